/*
 * Builds the Swing frame that lists the tax declaration forms, with one button per form, and shows
 * whether each form is completed by swapping that button's icon. The constructor loads two state
 * icons, and then initialize() builds the whole component tree through lazy getters rooted at
 * getFramePanel() and registers this object as the listener of every button. executeCommand
 * handles command strings. It opens dialogs for personal data, children, persons in care, form
 * info and status, passes PRINT and CANCEL to the superclass, and forwards every other command
 * with a FORM_ prefix. setStatus maps a form key back to its button's icon.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsManagerFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2012.dialogs.personalien.Personalien;
import com.calbetra.steuertinp2012.dialogs.personalien.UnterstuetztePersonen;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.MainDialog;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Serves as both the view and the FormsActions handler. The state it shares is the set of widget
 * fields: each one is filled on first call by the method that builds it, and is reused after that,
 * so every later getter call returns the instance the layout already holds.
 */
public class Formularmanager extends FormsManagerFrame implements FormsActions {
	
	private static final long serialVersionUID = 5568956048357475752L;
	
	/**
	 * Shown on a form button once setStatus reports that form as completed. It is loaded once in
	 * the constructor and shared by all form buttons.
	 */
	private ImageIcon documentOkIcon;
	/**
	 * Shown on a form button while its form is not completed. setStatus switches back to it when
	 * completed is false.
	 */
	private ImageIcon documentPlainIcon;
	/**
	 * Row that holds the personal-data label and the three personal-data buttons. It sits in row 1
	 * of framePanel.
	 */
	private JPanel firstTippPanel = null;
	/**
	 * Two-column grid of secondary and final forms, each row a description beside its form button.
	 * It is built in getSecondTippPanel.
	 */
	private JPanel secondTippPanel = null;
	/**
	 * Bottom section with the P, PE and No buttons, the further-forms label and the info button.
	 */
	private JPanel andereFormularePanel = null;
	/**
	 * Children button. The field name differs from its getter, getButtonKinder, which is the only
	 * place it is created.
	 */
	private JButton buttonS = null;
	private JButton buttonSteuerpflichtiger = null;
	private JLabel labelText1 = null;
	private JLabel labelText10Label = null;
	private JTextArea labelText2 = null;
	private JLabel labelText3 = null;
	private JLabel labelText6 = null;
	private JLabel labelText8 = null;

	/**
	 * Fires INFOFORM, which executeCommand answers itself by opening the WeitereFormulare dialog
	 * instead of forwarding it.
	 */
	private IFInfoButton infoButtonFormulare = null;

	/**
	 * Root content pane. It stacks all sections in a single GridBagLayout column.
	 */
	private JPanel framePanel = null;
	private JLabel labelWeitereFormulare = null;
	private JPanel steuerpflichtigerKinderPanel = null;
	private JButton buttonDrucken = null;
	private JButton buttonSchliessen = null;

	/**
	 * Holds print and close side by side in a one-row GridLayout, so both buttons get the same
	 * width.
	 */
	private JPanel druckenSchliessenPanel = null;
	private IFButton buttonF2 = null;
	private IFButton buttonF4 = null;
	private IFButton buttonF5 = null;
	private IFButton buttonF6 = null;
	private IFButton buttonF7 = null;
	private IFButton buttonV = null;
	private IFButton buttonF1 = null;
	/**
	 * Two-line description beside button F5. A text area is used because a JLabel does not break
	 * plain text at a newline.
	 */
	private JTextArea jTextArea = null;
	private IFTitledLine iftitledLine1 = null;
	private IFTitledLine iftitledLine2 = null;
	private IFTitledLine iftitledLine3 = null;
	private IFTitledLine iftitledLine4 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JPanel jPanel2 = null;
	private IFButton buttonPE = null;
	private JButton buttonPflege = null;
	/**
	 * Created inside getSecondTippPanel rather than by a getter of its own, so it stays null until
	 * that panel is built.
	 */
	private JLabel questionarioLabel = null;
	private IFButton buttonF10 = null;
	private IFButton buttonNo = null;
	private IFButton buttonF6Z = null;
	/**
	 * Like questionarioLabel, this is only created when getSecondTippPanel first runs.
	 */
	private JLabel speseDisabilitaLabel = null;


	public Formularmanager() {
		super();
		// The icons are loaded before initialize() so that both icon fields are set before
		// setStatus can hand them to setButtonIcon.
		documentOkIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_ok", 1, false))); //$NON-NLS-1$
		documentPlainIcon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain", 1, false))); //$NON-NLS-1$
		initialize();
	}


	/**
	 * This method initializes andereFormularePanel 
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAndereFormularePanel() {
		// Two grid rows. Row 0 is the Altri moduli title line spanning all six columns. Row 1
		// holds, left to right, the Procura label (col 0), buttons P, PE and No (cols 1 to 3), the
		// further-forms label (col 4) and the info button (col 5).
		if (andereFormularePanel == null) {
			GridBagConstraints gridbag87 = new GridBagConstraints();
			andereFormularePanel = new JPanel();
			andereFormularePanel.setName("AndereFormularePanel"); //$NON-NLS-1$
			andereFormularePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbag10 = new GridBagConstraints();
			gridbag10.gridx = 0;
			gridbag10.gridy = 1;
			gridbag10.anchor = GridBagConstraints.WEST;
			gridbag10.insets = new Insets(0, 16, 0, 20);
			GridBagConstraints gridbag38 = new GridBagConstraints();
			gridbag38.gridx = 4;
			gridbag38.gridy = 1;
			gridbag38.anchor = GridBagConstraints.EAST;
			// Only column 4 has weightx 1.0, and it is anchored EAST. Surplus width therefore
			// opens a gap in front of the label and keeps the label and info button against the
			// right edge.
			gridbag38.weightx = 1.0;
			gridbag38.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridbag15 = new GridBagConstraints();
			gridbag15.gridx = 5;
			gridbag15.gridy = 1;
			gridbag15.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridbag3 = new GridBagConstraints();
			gridbag3.gridx = 1;
			gridbag3.gridy = 1;
			gridbag3.insets = new Insets(0, 0, 0, 4);
			// GridBagLayout copies the constraints when add() is called, so each constraint object
			// only has to be complete before its own add. gridbag87 is created first but filled in
			// further down, before the No button is added with it.
			andereFormularePanel.add(getLabelText10(), gridbag10);
			GridBagConstraints gridbag25 = new GridBagConstraints();
			gridbag25.gridx = 0;
			gridbag25.gridy = 0;
			gridbag25.gridwidth = 6;
			gridbag25.fill = GridBagConstraints.HORIZONTAL;
			gridbag25.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridbag98 = new GridBagConstraints();
			gridbag98.gridx = 2;
			gridbag98.gridy = 1;
			gridbag98.insets = new Insets(0, 0, 0, 4);
			gridbag87.gridx = 3;
			gridbag87.gridy = 1;
			gridbag87.insets = new Insets(0, 0, 0, 4);
			andereFormularePanel.add(getButtonV(), gridbag3);
			andereFormularePanel.add(getIFTitledLine4(), gridbag25);
			andereFormularePanel.add(getLabelWeitereFormulare(), gridbag38);
			andereFormularePanel.add(getInfoButtonFormulare(), gridbag15);
			andereFormularePanel.add(getButtonPE(), gridbag98);
			andereFormularePanel.add(getButtonNo(), gridbag87);
		}
		return andereFormularePanel;
	}

	/**
	 * This method initializes buttonDrucken
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getButtonDrucken() {
		// Its PRINT command is handed to the superclass unchanged by executeCommand.
		if (buttonDrucken == null) {
			buttonDrucken = new JButton();
			buttonDrucken.setName("ButtonDrucken"); //$NON-NLS-1$
			buttonDrucken.setText("Stampa..."); //$NON-NLS-1$
			buttonDrucken.setActionCommand("PRINT"); //$NON-NLS-1$
		}
		return buttonDrucken;
	}

	/**
	 * This method initializes buttonF1	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF1() {
		// Form buttons share one pattern. Zero margin and centered text positions draw the short
		// form number on top of the icon. The action command is also the form key that setStatus
		// matches, here F1. The icon name is the same one the constructor uses for the plain icon.
		if (buttonF1 == null) {
			buttonF1 = new IFButton();
			buttonF1.setName("ButtonF1"); //$NON-NLS-1$
			buttonF1.setToolTipText("Dichiarazione d'imposta"); //$NON-NLS-1$
			buttonF1.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF1.setActionCommand("F1"); //$NON-NLS-1$
			buttonF1.setVerticalAlignment(SwingConstants.CENTER);
			buttonF1.setMargin(new Insets(0, 0, 0, 0));
			buttonF1.setText("1"); //$NON-NLS-1$
			buttonF1.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF1.setIconName("document_plain"); //$NON-NLS-1$
			buttonF1.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF1;
	}

	/**
	 * This method initializes buttonF2	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF2() {
		// Same pattern as F1. Command and status key are F2, and the button sits in row 1 of the
		// second tipp panel.
		if (buttonF2 == null) {
			buttonF2 = new IFButton();
			buttonF2.setName("ButtonF2"); //$NON-NLS-1$
			buttonF2.setToolTipText("Elenco titoli"); //$NON-NLS-1$
			buttonF2.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF2.setActionCommand("F2"); //$NON-NLS-1$
			buttonF2.setVerticalAlignment(SwingConstants.CENTER);
			buttonF2.setMargin(new Insets(0, 0, 0, 0));
			buttonF2.setText("2"); //$NON-NLS-1$
			buttonF2.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF2.setIconName("document_plain"); //$NON-NLS-1$
			buttonF2.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF2;
	}

	/**
	 * This method initializes buttonF4	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF4() {
		// Command and status key are F4, in row 2 beside the professional-expenses label.
		if (buttonF4 == null) {
			buttonF4 = new IFButton();
			buttonF4.setName("ButtonF4"); //$NON-NLS-1$
			buttonF4.setToolTipText("Spese professionali"); //$NON-NLS-1$
			buttonF4.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF4.setActionCommand("F4"); //$NON-NLS-1$
			buttonF4.setVerticalAlignment(SwingConstants.CENTER);
			buttonF4.setMargin(new Insets(0, 0, 0, 0));
			buttonF4.setText("4"); //$NON-NLS-1$
			buttonF4.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF4.setIconName("document_plain"); //$NON-NLS-1$
			buttonF4.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF4;
	}

	/**
	 * This method initializes buttonF5	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF5() {
		// Command and status key are F5, in row 3 beside the two-line text area.
		if (buttonF5 == null) {
			buttonF5 = new IFButton();
			buttonF5.setName("ButtonF5"); //$NON-NLS-1$
			buttonF5.setToolTipText("Elenco debiti"); //$NON-NLS-1$
			buttonF5.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF5.setActionCommand("F5"); //$NON-NLS-1$
			buttonF5.setVerticalAlignment(SwingConstants.CENTER);
			buttonF5.setMargin(new Insets(0, 0, 0, 0));
			buttonF5.setText("5"); //$NON-NLS-1$
			buttonF5.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF5.setIconName("document_plain"); //$NON-NLS-1$
			buttonF5.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF5;
	}

	/**
	 * This method initializes buttonF6	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF6() {
		// F6 and F6Z share the same tooltip text. They are told apart only by action command and
		// status key.
		if (buttonF6 == null) {
			buttonF6 = new IFButton();
			buttonF6.setName("ButtonF6"); //$NON-NLS-1$
			buttonF6.setToolTipText("Oneri assicurativi"); //$NON-NLS-1$
			buttonF6.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF6.setActionCommand("F6"); //$NON-NLS-1$
			buttonF6.setVerticalAlignment(SwingConstants.CENTER);
			buttonF6.setMargin(new Insets(0, 0, 0, 0));
			buttonF6.setText("6"); //$NON-NLS-1$
			buttonF6.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF6.setIconName("document_plain"); //$NON-NLS-1$
			buttonF6.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF6;
	}

	/**
	 * This method initializes buttonF7	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonF7() {
		// Command and status key are F7, in row 6 beside the Immobili label.
		if (buttonF7 == null) {
			buttonF7 = new IFButton();
			buttonF7.setName("ButtonF7"); //$NON-NLS-1$
			buttonF7.setToolTipText("Immobili"); //$NON-NLS-1$
			buttonF7.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF7.setActionCommand("F7"); //$NON-NLS-1$
			buttonF7.setVerticalAlignment(SwingConstants.CENTER);
			buttonF7.setMargin(new Insets(0, 0, 0, 0));
			buttonF7.setText("7"); //$NON-NLS-1$
			buttonF7.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF7.setIconName("document_plain"); //$NON-NLS-1$
			buttonF7.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonF7;
	}

	/**
	 * This method initializes buttonS
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getButtonKinder() {
		// Fires CHILDREN. executeCommand wraps the kinder MainDialog panel in a WizardFormDialog
		// rather than forwarding the command as a form.
		if (buttonS == null) {
			buttonS = new JButton();
			buttonS.setName("ButtonKinder"); //$NON-NLS-1$
			buttonS.setToolTipText("Dati riguardanti figli a carico"); //$NON-NLS-1$
			buttonS.setText("Figli a carico"); //$NON-NLS-1$
			buttonS.setActionCommand("CHILDREN"); //$NON-NLS-1$
		}
		return buttonS;
	}

	/**
	 * This method initializes buttonPE	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonPE() {
		// The action command is VE, not PE. executeCommand therefore forwards FORM_VE, and
		// setStatus must be called with VE to change this button's icon.
		if (buttonPE == null) {
			buttonPE = new IFButton();
			buttonPE.setName("ButtonPE"); //$NON-NLS-1$
			buttonPE.setToolTipText("Procura per domiciliati all'estero"); //$NON-NLS-1$
			buttonPE.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonPE.setActionCommand("VE"); //$NON-NLS-1$
			buttonPE.setVerticalAlignment(SwingConstants.CENTER);
			buttonPE.setMargin(new Insets(0, 0, 0, 0));
			buttonPE.setText("PE"); //$NON-NLS-1$
			buttonPE.setVerticalTextPosition(SwingConstants.CENTER);
			buttonPE.setIconName("document_plain"); //$NON-NLS-1$
			buttonPE.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonPE;
	}

	/**
	 * This method initializes buttonPflege	
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getButtonPflege() {
		// Fires CARE, which opens the UnterstuetztePersonen panel in a wizard dialog.
		if (buttonPflege == null) {
			buttonPflege = new JButton();
			buttonPflege.setName("ButtonPflege"); //$NON-NLS-1$
			buttonPflege.setToolTipText("Dati riguardanti persone a carico"); //$NON-NLS-1$
			buttonPflege.setText("Persone a carico"); //$NON-NLS-1$
			buttonPflege.setActionCommand("CARE"); //$NON-NLS-1$
		}
		return buttonPflege;
	}

	/**
	 * This method initializes buttonSchliessen
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getButtonSchliessen() {
		// CANCEL goes to the superclass unchanged. Closing through the frame's own close control
		// disposes it as well, because of DISPOSE_ON_CLOSE.
		if (buttonSchliessen == null) {
			buttonSchliessen = new JButton();
			buttonSchliessen.setName("ButtonSchliessen"); //$NON-NLS-1$
			buttonSchliessen.setText("Chiudi"); //$NON-NLS-1$
			buttonSchliessen.setActionCommand("CANCEL"); //$NON-NLS-1$
		}
		return buttonSchliessen;
	}

	/**
	 * This method initializes buttonSteuerpflichtiger	
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getButtonSteuerpflichtiger() {
		// Fires TAXPAYER, which opens the Personalien panel in a wizard dialog.
		if (buttonSteuerpflichtiger == null) {
			buttonSteuerpflichtiger = new JButton();
			buttonSteuerpflichtiger.setName("ButtonSteuerpflichtiger"); //$NON-NLS-1$
			buttonSteuerpflichtiger.setToolTipText("Dati personali"); //$NON-NLS-1$
			buttonSteuerpflichtiger.setText("Contribuente / Moglie - \nPartner registrato"); //$NON-NLS-1$
			buttonSteuerpflichtiger.setActionCommand("TAXPAYER"); //$NON-NLS-1$
		}
		return buttonSteuerpflichtiger;
	}


	/**
	 * This method initializes buttonV	
	 *
	 * @return IFButton
	 */
	private IFButton getButtonV() {
		// The label shows P while the command and status key are V. executeCommand forwards it as
		// FORM_V.
		if (buttonV == null) {
			buttonV = new IFButton();
			buttonV.setName("ButtonV"); //$NON-NLS-1$
			buttonV.setToolTipText("Aprire modulo Procura Generale/Limitata"); //$NON-NLS-1$
			buttonV.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonV.setActionCommand("V"); //$NON-NLS-1$
			buttonV.setVerticalAlignment(SwingConstants.CENTER);
			buttonV.setMargin(new Insets(0, 0, 0, 0));
			buttonV.setText("P"); //$NON-NLS-1$
			buttonV.setVerticalTextPosition(SwingConstants.CENTER);
			buttonV.setIconName("document_plain"); //$NON-NLS-1$
			buttonV.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return buttonV;
	}

	/**
	 * This method initializes druckenSchliessenPanel	
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDruckenSchliessenPanel() {
		// The grid has its rows fixed to 1 and its columns left at 0, so it adds one equal-width
		// column per button: print first, then close, with 4 px between them.
		if (druckenSchliessenPanel == null) {
			GridLayout gridLayout6 = new GridLayout();
			gridLayout6.setRows(1);
			gridLayout6.setHgap(4);
			GridLayout gridLayout18 = new GridLayout();
			gridLayout18.setRows(1);
			gridLayout18.setHgap(4);
			druckenSchliessenPanel = new JPanel();
			druckenSchliessenPanel.setName("DruckenSchliessenPanel"); //$NON-NLS-1$
			druckenSchliessenPanel.setLayout(gridLayout6);
			druckenSchliessenPanel.add(getButtonDrucken(), null);
			druckenSchliessenPanel.add(getButtonSchliessen(), null);
		}
		return druckenSchliessenPanel;
	}
	
	/**
	 * Places the Compilare label on the left and the three personal-data buttons on the right. The
	 * button panel has weightx 1.0 and an EAST anchor, so all surplus width goes into the gap
	 * between the two.
	 */
	private JPanel getFirstTippPanel() {
		if (firstTippPanel == null) {
			firstTippPanel = new JPanel();
			firstTippPanel.setName("FirstTippPanel"); //$NON-NLS-1$
			firstTippPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbag28 = new GridBagConstraints();
			gridbag28.gridx = 0;
			gridbag28.gridy = 0;
			gridbag28.anchor = GridBagConstraints.WEST;
			gridbag28.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridbag55 = new GridBagConstraints();
			gridbag55.gridx = 1;
			gridbag55.gridy = 0;
			gridbag55.anchor = GridBagConstraints.EAST;
			gridbag55.weightx = 1.0;
			gridbag55.insets = new Insets(0, 4, 0, 0);
			firstTippPanel.add(getLabelText1(), gridbag28);
			firstTippPanel.add(getSteuerpflichtigerKinderPanel(), gridbag55);
		}
		return firstTippPanel;
	}

	private JPanel getFramePanel() {
		if (framePanel == null) {
			GridBagConstraints gridbag108 = new GridBagConstraints();
			gridbag108.fill = GridBagConstraints.BOTH;
			gridbag108.gridx = 0;
			gridbag108.gridy = 3;
			gridbag108.weightx = 0.0;
			gridbag108.insets = new Insets(0, 12, 4, 12);
			framePanel = new JPanel();
			framePanel.setName("FramePanel"); //$NON-NLS-1$
			framePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbag115 = new GridBagConstraints();
			gridbag115.gridx = 0;
			gridbag115.gridy = 1;
			gridbag115.gridwidth =1;
			gridbag115.fill = GridBagConstraints.HORIZONTAL;
			gridbag115.insets = new Insets(0, 16, 4, 16);
			GridBagConstraints gridbag107 = new GridBagConstraints();
			gridbag107.gridx = 0;
			gridbag107.gridy = 5;
			gridbag107.anchor = GridBagConstraints.CENTER;
			// Wider insets of 12 on all sides set the centered print/close row apart from the
			// sections above it.
			gridbag107.insets = new Insets(12, 12, 12, 12);
			GridBagConstraints gridbag1 = new GridBagConstraints();
			gridbag1.gridx = 0;
			gridbag1.gridy = 4;
			gridbag1.gridwidth = 1;
			gridbag1.fill = GridBagConstraints.BOTH;
			gridbag1.insets = new Insets(0, 12, 0, 12);
			GridBagConstraints gridbag4 = new GridBagConstraints();
			gridbag4.gridx = 0;
			gridbag4.gridy = 0;
			gridbag4.gridwidth = 1;
			gridbag4.fill = GridBagConstraints.HORIZONTAL;
			gridbag4.insets = new Insets(8, 12, 0, 12);
			framePanel.add(getFirstTippPanel(), gridbag115);
			framePanel.add(getDruckenSchliessenPanel(), gridbag107);
			framePanel.add(getAndereFormularePanel(), gridbag1);
			framePanel.add(getIFTitledLine1(), gridbag4);
			framePanel.add(getSecondTippPanel(), gridbag108);
		}
		return framePanel;
	}

	/**
	 * This method initializes iftitledLine1	
	 *
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getIFTitledLine1() {
		// Heads the personal-data row in row 0 of framePanel.
		if (iftitledLine1 == null) {
			iftitledLine1 = new IFTitledLine();
			iftitledLine1.setName("IFTitledLine1"); //$NON-NLS-1$
			iftitledLine1.setTitle("1. Completi i dati personali"); //$NON-NLS-1$
		}
		return iftitledLine1;
	}

	/**
	 * This method initializes iftitledLine2	
	 *
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getIFTitledLine2() {
		// Heads row 0 of the second tipp panel, above the secondary form buttons.
		if (iftitledLine2 == null) {
			iftitledLine2 = new IFTitledLine();
			iftitledLine2.setName("IFTitledLine2"); //$NON-NLS-1$
			iftitledLine2.setTitle("2. Compili i moduli secondari"); //$NON-NLS-1$
		}
		return iftitledLine2;
	}

	/**
	 * This method initializes iftitledLine3	
	 *
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getIFTitledLine3() {
		// Heads row 8 of the second tipp panel, directly above the Dichiarazione label and button
		// F1.
		if (iftitledLine3 == null) {
			iftitledLine3 = new IFTitledLine();
			iftitledLine3.setName("IFTitledLine3"); //$NON-NLS-1$
			iftitledLine3.setTitle("3. Completi la dichiarazione"); //$NON-NLS-1$
		}
		return iftitledLine3;
	}

	/**
	 * This method initializes iftitledLine4	
	 *
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getIFTitledLine4() {
		// Heads row 0 of the other-forms panel and spans its six columns.
		if (iftitledLine4 == null) {
			iftitledLine4 = new IFTitledLine();
			iftitledLine4.setName("IFTitledLine4"); //$NON-NLS-1$
			iftitledLine4.setTitle("Altri moduli"); //$NON-NLS-1$
		}
		return iftitledLine4;
	}
	
	private IFInfoButton getInfoButtonFormulare() {
		if (infoButtonFormulare == null) {
			infoButtonFormulare = new IFInfoButton();
			infoButtonFormulare.setName("InfoButtonFormulare"); //$NON-NLS-1$
			// INFOFORM is answered by executeCommand directly and never receives the FORM_ prefix.
			infoButtonFormulare.setActionCommand("INFOFORM"); //$NON-NLS-1$
			infoButtonFormulare.setIconSize(1);
		}
		return infoButtonFormulare;
	}

	/**
	 * This method initializes jLabel	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		// Upper of the two stacked labels that share the single F6 button.
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setName("JLabel"); //$NON-NLS-1$
			jLabel.setText("Oneri assicurativi e interesssi su capitali a risparmio"); //$NON-NLS-1$
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setName("JLabel1"); //$NON-NLS-1$
			jLabel1.setText("Spese per malattia e infortunio"); //$NON-NLS-1$
		}
		return jLabel1;
	}

	/**
	 * This method initializes jPanel2	
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// Stacks two description labels in rows 0 and 1. Both therefore sit next to the one F6
		// button in row 4 of the second tipp panel.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setName("JPanel2"); //$NON-NLS-1$
			jPanel2.setLayout(new GridBagLayout());
			GridBagConstraints gridbag77 = new GridBagConstraints();
			gridbag77.gridx = 0;
			gridbag77.gridy = 0;
			gridbag77.anchor = GridBagConstraints.WEST;
			gridbag77.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridbag76 = new GridBagConstraints();
			gridbag76.gridx = 0;
			gridbag76.gridy = 1;
			gridbag76.anchor = GridBagConstraints.WEST;
			gridbag76.weightx = 1.0;
			gridbag76.insets = new Insets(0, 0, 0, 4);
			jPanel2.add(getJLabel(), gridbag77);
			// Calling getJPanel2() here does not recurse. The field was already assigned at the
			// start of this block, so the null check fails and the same panel comes back.
			getJPanel2().add(getJLabel1(), gridbag76);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jTextArea	
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		// Disabled and non-editable, so the text cannot be changed or selected. With opaque false
		// the panel background shows through, and the black disabled text color keeps it from
		// looking greyed out the way a disabled component normally does.
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setName("JTextArea"); //$NON-NLS-1$
			jTextArea.setOpaque(false);
			jTextArea.setText("Elenco debiti\nLiberalit\u00e0 a enti di pubblica utilit\u00e0"); //$NON-NLS-1$
			jTextArea.setDisabledTextColor(java.awt.Color.black);
			jTextArea.setEditable(false);
			jTextArea.setEnabled(false);
		}
		return jTextArea;
	}
	
	/**
	 * This method initializes labelText1	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelText1() {
		if (labelText1 == null) {
			labelText1 = new JLabel();
			labelText1.setName("LabelText1"); //$NON-NLS-1$
			labelText1.setText("Compilare dati personali"); //$NON-NLS-1$
		}
		return labelText1;
	}

	/**
	 * This method initializes labelText10	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelText10() {
		if (labelText10Label == null) {
			labelText10Label = new JLabel();
			labelText10Label.setName("LabelText10"); //$NON-NLS-1$
			labelText10Label.setText("Procura"); //$NON-NLS-1$
		}
		return labelText10Label;
	}

	/**
	 * This method initializes labelText2	
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getLabelText2() {
		// Styled like jTextArea so the text reads as a plain label beside button F2 in row 1.
		if (labelText2 == null) {
			labelText2= new JTextArea();
			labelText2.setName("LabelText2"); //$NON-NLS-1$
			labelText2.setOpaque(false);
			labelText2.setText("Elenco titoli (deve essere compilato in ogni caso)"); //$NON-NLS-1$
			labelText2.setDisabledTextColor(java.awt.Color.black);
			labelText2.setEditable(false);
			labelText2.setEnabled(false);

		}
		return labelText2;
	}

	/**
	 * This method initializes labelText3	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelText3() {
		// Describes row 2, beside button F4.
		if (labelText3 == null) {
			labelText3 = new JLabel();
			labelText3.setName("LabelText3"); //$NON-NLS-1$
			labelText3.setText("Spese professionali da attivit\u00e0 dipendente"); //$NON-NLS-1$
		}
		return labelText3;
	}

	/**
	 * This method initializes labelText6	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelText6() {
		// Describes row 6, beside button F7.
		if (labelText6 == null) {
			labelText6 = new JLabel();
			labelText6.setName("LabelText6"); //$NON-NLS-1$
			labelText6.setText("Immobili"); //$NON-NLS-1$
		}
		return labelText6;
	}

	/**
	 * This method initializes labelText8	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelText8() {
		if (labelText8 == null) {
			labelText8 = new JLabel();
			labelText8.setName("LabelText8"); //$NON-NLS-1$
			labelText8.setText("Dichiarazione"); //$NON-NLS-1$
		}
		return labelText8;
	}

	/**
	 * This method initializes labelWeitereFormulare	
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelWeitereFormulare() {
		// Right-aligned in column 4 next to the info button, through the weighted EAST constraint
		// in getAndereFormularePanel.
		if (labelWeitereFormulare == null) {
			labelWeitereFormulare = new JLabel();
			labelWeitereFormulare.setName("LabelWeitereFormulare"); //$NON-NLS-1$
			labelWeitereFormulare.setText("Altri moduli"); //$NON-NLS-1$
		}
		return labelWeitereFormulare;
	}
	
	/**
	 * Builds a two-column grid with descriptions in column 0 and buttons in column 1. Rows: 0
	 * title 2; 1 labelText2/F2; 2 labelText3/F4; 3 jTextArea/F5; 4 jPanel2/F6; 5 disability
	 * label/F6Z; 6 labelText6/F7; 7 questionnaire label/F10; 8 title 3; 9 labelText8/F1. Position
	 * comes from gridx and gridy, not from the order of the add calls.
	 */
	private JPanel getSecondTippPanel() {
		if (secondTippPanel == null) {
			GridBagConstraints gridbag61 = new GridBagConstraints();
			gridbag61.gridx = 0;
			gridbag61.insets = new Insets(0, 4, 1, 4);
			gridbag61.anchor = GridBagConstraints.WEST;
			gridbag61.gridy = 5;
			// This label and its constraint are made here instead of in a getter. Row 5 pairs it
			// with button F6Z.
			speseDisabilitaLabel = new JLabel();
			speseDisabilitaLabel.setName("JLabel1"); //$NON-NLS-1$
			speseDisabilitaLabel.setText("Spese per disabilit\u00e0"); //$NON-NLS-1$
			GridBagConstraints gridbag131 = new GridBagConstraints();
			gridbag131.gridx = 1;
			gridbag131.insets = new Insets(0, 0, 1, 4);
			gridbag131.gridy = 5;
			GridBagConstraints gridbag104 = new GridBagConstraints();
			gridbag104.insets = new Insets(0, 0, 0, 4);
			gridbag104.gridy = 9;
			gridbag104.gridx = 1;
			GridBagConstraints gridbag9 = new GridBagConstraints();
			gridbag9.anchor = GridBagConstraints.WEST;
			gridbag9.gridx = 0;
			gridbag9.gridy = 9;
			gridbag9.weightx = 1.0;
			gridbag9.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridbag11 = new GridBagConstraints();
			gridbag11.fill = GridBagConstraints.HORIZONTAL;
			gridbag11.gridwidth = 2;
			gridbag11.gridx = 0;
			gridbag11.gridy = 8;
			gridbag11.insets = new Insets(0, 0, 0, 12);
			// Its text and constraint are set further down, before it is added to row 7 beside
			// F10.
			questionarioLabel = new JLabel();
			GridBagConstraints questionarioConstraints = new GridBagConstraints();
			GridBagConstraints f10Constraints = new GridBagConstraints();
			secondTippPanel = new JPanel();
			secondTippPanel.setName("SecondTippPanel"); //$NON-NLS-1$
			secondTippPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridbag14 = new GridBagConstraints();
			gridbag14.gridx = 0;
			gridbag14.gridy = 1;
			gridbag14.anchor = GridBagConstraints.WEST;
			gridbag14.weightx = 1.0;
			gridbag14.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridbag16 = new GridBagConstraints();
			gridbag16.gridx = 0;
			gridbag16.gridy = 2;
			gridbag16.anchor = GridBagConstraints.WEST;
			gridbag16.weightx = 1.0;
			gridbag16.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridbag17 = new GridBagConstraints();
			gridbag17.gridx = 0;
			gridbag17.gridy = 6;
			gridbag17.anchor = GridBagConstraints.WEST;
			gridbag17.weightx = 1.0;
			gridbag17.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridbag18 = new GridBagConstraints();
			gridbag18.gridx = 1;
			gridbag18.gridy = 1;
			gridbag18.insets = new Insets(0, 0, 1, 4);
			secondTippPanel.add(getLabelText2(), gridbag14);
			GridBagConstraints gridbag19 = new GridBagConstraints();
			gridbag19.gridx = 1;
			gridbag19.gridy = 2;
			gridbag19.insets = new Insets(0, 0, 1, 4);
			GridBagConstraints gridbag110 = new GridBagConstraints();
			gridbag110.gridx = 1;
			gridbag110.gridy = 3;
			gridbag110.insets = new Insets(0, 0, 1, 4);
			GridBagConstraints gridbag111 = new GridBagConstraints();
			gridbag111.gridx = 1;
			gridbag111.gridy = 4;
			gridbag111.insets = new Insets(0, 0, 1, 4);
			secondTippPanel.add(getLabelText3(), gridbag16);
			secondTippPanel.add(getLabelText6(), gridbag17);
			GridBagConstraints gridbag112 = new GridBagConstraints();
			gridbag112.gridx = 1;
			gridbag112.gridy = 6;
			gridbag112.insets = new Insets(0, 0, 1, 4);
			secondTippPanel.add(getButtonF2(), gridbag18);
			GridBagConstraints gridbag113 = new GridBagConstraints();
			gridbag113.gridx = 0;
			gridbag113.gridy = 3;
			gridbag113.anchor = GridBagConstraints.WEST;
			gridbag113.weightx = 1.0;
			gridbag113.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridbag114 = new GridBagConstraints();
			gridbag114.gridx = 0;
			gridbag114.gridy = 0;
			gridbag114.gridwidth = 2;
			gridbag114.fill = GridBagConstraints.HORIZONTAL;
			gridbag114.insets = new Insets(0, 0, 0, 12);
			secondTippPanel.add(getButtonF4(), gridbag19);
			GridBagConstraints gridbag116 = new GridBagConstraints();
			gridbag116.gridx = 0;
			gridbag116.gridy = 4;
			// Only row 4 has weighty 1.0 with fill BOTH, so any extra height goes to the two-label
			// panel beside F6 instead of being spread over all rows.
			gridbag116.fill = GridBagConstraints.BOTH;
			gridbag116.weightx = 1.0;
			gridbag116.weighty = 1.0;
			gridbag116.insets = new Insets(0, 4, 1, 4);
			questionarioConstraints.gridx = 0;
			questionarioConstraints.gridy = 7;
			questionarioConstraints.anchor = GridBagConstraints.WEST;
			questionarioConstraints.insets = new Insets(0, 4, 0, 4);
			questionarioLabel.setText("Questionario per indipendenti senza contabilit\u00e0"); //$NON-NLS-1$
			f10Constraints.gridx = 1;
			f10Constraints.gridy = 7;
			f10Constraints.insets = new Insets(0, 0, 0, 4);
			secondTippPanel.add(getButtonF5(), gridbag110);
			secondTippPanel.add(getButtonF6(), gridbag111);
			secondTippPanel.add(getButtonF7(), gridbag112);
			secondTippPanel.add(getJTextArea(), gridbag113);
			// Rows 0 and 8 are the two title lines spanning both columns.
			secondTippPanel.add(getIFTitledLine2(), gridbag114);
			secondTippPanel.add(getJPanel2(), gridbag116);
			secondTippPanel.add(questionarioLabel, questionarioConstraints);
			secondTippPanel.add(getButtonF10(), f10Constraints);
			secondTippPanel.add(getIFTitledLine3(), gridbag11);
			secondTippPanel.add(getLabelText8(), gridbag9);
			secondTippPanel.add(getButtonF1(), gridbag104);
			secondTippPanel.add(getButtonF6Z(), gridbag131);
			secondTippPanel.add(speseDisabilitaLabel, gridbag61);
		}
		return secondTippPanel;
	}
	
	/**
	 * This method initializes steuerpflichtigerKinderPanel	
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSteuerpflichtigerKinderPanel() {
		// One row and no fixed column count give the three personal-data buttons equal widths with
		// 4 px gaps, in the order taxpayer, children, persons in care.
		if (steuerpflichtigerKinderPanel == null) {
			GridLayout gridLayout5 = new GridLayout();
			gridLayout5.setRows(1);
			gridLayout5.setHgap(4);
			GridLayout gridLayout4 = new GridLayout();
			gridLayout4.setRows(1);
			gridLayout4.setHgap(4);
			gridLayout4.setColumns(3);
			steuerpflichtigerKinderPanel = new JPanel();
			steuerpflichtigerKinderPanel.setName("SteuerpflichtigerKinderPanel"); //$NON-NLS-1$
			steuerpflichtigerKinderPanel.setLayout(gridLayout5);
			steuerpflichtigerKinderPanel.add(getButtonSteuerpflichtiger(), null);
			steuerpflichtigerKinderPanel.add(getButtonKinder(), null);
			steuerpflichtigerKinderPanel.add(getButtonPflege(), null);
		}
		return steuerpflichtigerKinderPanel;
	}
	private void initialize() {
		// setContentPane(getFramePanel()) below builds the entire tree. Each getter called after
		// it therefore returns an existing instance, and those calls only register listeners.
		this.setName("Formularmanager"); //$NON-NLS-1$
		// Closing the frame disposes it rather than hiding it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Procedura per la compilazione diretta nei moduli"); //$NON-NLS-1$
		this.setClosable(true);
		this.setVisible(false);
		this.setSize(871, 547);
		// The frame is fixed in size by the user; setMaximum below also refuses maximize requests.
		this.setResizable(false);
		this.setContentPane(getFramePanel());
		// This frame listens to all seventeen buttons, the info button included. A newly added
		// button needs its own registration here too.
		getButtonSteuerpflichtiger().addActionListener(this);
		getButtonKinder().addActionListener(this);
		getButtonPflege().addActionListener(this);
		getButtonF1().addActionListener(this);
		getButtonF2().addActionListener(this);
		getButtonF4().addActionListener(this);
		getButtonF5().addActionListener(this);
		getButtonF6().addActionListener(this);
		getButtonF6Z().addActionListener(this);
		getButtonF7().addActionListener(this);
		getButtonF10().addActionListener(this);
		getButtonV().addActionListener(this);
		getButtonPE().addActionListener(this);
		getButtonNo().addActionListener(this);
		getInfoButtonFormulare().addActionListener(this);
		getButtonDrucken().addActionListener(this);
		getButtonSchliessen().addActionListener(this);
		// Sizes the frame to the preferred size of the laid-out panels, which takes the place of
		// the fixed size set earlier.
		pack();
	}
	
	@Override
	public void executeCommand(Component sender, String command, 
			Object recipient)
	{
		// command must not be null, since equals is called on it. INFOSTATUS and INFOFORM open
		// info dialogs; CHILDREN, CARE and TAXPAYER open wizard dialogs; PRINT and CANCEL go to
		// the superclass unchanged.
		if (command.equals("INFOSTATUS")) { //$NON-NLS-1$
			// A new dialog is created for each command, parented on getParentFrame(), and given
			// the command handler through setModel2 before it is shown.
			FormularStatus formularStatus = 
				new FormularStatus(getParentFrame());
			formularStatus.setModel2(getCommandHandler());
			formularStatus.setVisible(true);
		} else if (command.equals("INFOFORM")) { //$NON-NLS-1$
			WeitereFormulare weitereFormulare =
				new WeitereFormulare(getParentFrame());
			weitereFormulare.setModel2(getCommandHandler());
			weitereFormulare.setVisible(true);
		} else if (command.equals("CHILDREN")) { //$NON-NLS-1$
			MainDialog mainDialog = new MainDialog();
			// createFromPanel wraps the panel in a dialog. setModel2 is then called on that
			// returned dialog, not on the panel.
			IFDialog dialog = WizardFormDialog.createFromPanel(
					mainDialog, getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("CARE")) { //$NON-NLS-1$
			UnterstuetztePersonen unterstuetztePersonen = 
				new UnterstuetztePersonen();
			IFDialog dialog = WizardFormDialog.createFromPanel(
					unterstuetztePersonen, getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("TAXPAYER")) { //$NON-NLS-1$
			Personalien personalien = new Personalien();
			IFDialog dialog = WizardFormDialog.createFromPanel(
					personalien, getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("PRINT")) { //$NON-NLS-1$
			super.executeCommand(sender, "PRINT", recipient); //$NON-NLS-1$
		} else if (command.equals("CANCEL")) { //$NON-NLS-1$
			super.executeCommand(sender, "CANCEL", recipient); //$NON-NLS-1$
		} else {
			// Any other command gets the FORM_ prefix. For example, button F4 sends FORM_F4, the
			// PE button sends FORM_VE, and the No button sends FORM_NO.
			super.executeCommand(sender, "FORM_" + command, recipient); //$NON-NLS-1$
		}
	}
	
	private void setButtonIcon(final JButton button, final boolean completed) {
		// completed true selects the ok icon and false the plain one. Both were loaded in the
		// constructor.
		if (completed) {
			button.setIcon(documentOkIcon);
		} else {
			button.setIcon(documentPlainIcon);
		}
	}

	@Override
	public void setStatus(String formKeyId, boolean completed) {

		// Form keys are the buttons' action commands, for example VE for the PE button and NO for
		// the No button. A key that matches no branch, such as PE, leaves every icon unchanged.
		// formKeyId must not be null.
		if (formKeyId.equals("F1")) { //$NON-NLS-1$
			setButtonIcon(getButtonF1(), completed);
		} else if (formKeyId.equals("F2")) { //$NON-NLS-1$
			setButtonIcon(getButtonF2(), completed);
		} else if (formKeyId.equals("F4")) { //$NON-NLS-1$
			setButtonIcon(getButtonF4(), completed);
		} else if (formKeyId.equals("F5")) { //$NON-NLS-1$
			setButtonIcon(getButtonF5(), completed);
		} else if (formKeyId.equals("F6")) { //$NON-NLS-1$
			setButtonIcon(getButtonF6(), completed);
		} else if (formKeyId.equals("F6Z")) { //$NON-NLS-1$
			setButtonIcon(getButtonF6Z(), completed);
		} else if (formKeyId.equals("F7")) { //$NON-NLS-1$
			setButtonIcon(getButtonF7(), completed);
		} else if (formKeyId.equals("F10")) { //$NON-NLS-1$
			setButtonIcon(getButtonF10(), completed);
		} else if (formKeyId.equals("V")) { //$NON-NLS-1$
			setButtonIcon(getButtonV(), completed);
		} else if (formKeyId.equals("VE")) { //$NON-NLS-1$
			setButtonIcon(getButtonPE(), completed);
		} else if (formKeyId.equals("NO")) { //$NON-NLS-1$
			setButtonIcon(getButtonNo(), completed);
		}
		

	}
	
	@Override
	public void setMaximum(boolean maximum) throws java.beans.PropertyVetoException {
		// Only a request to leave the maximized state reaches the superclass. A request to
		// maximize is dropped without a veto, which together with setResizable(false) keeps the
		// frame at its packed size.
		if (maximum == false) {
			super.setMaximum(maximum);
		} 
		// Do nothing if maximize is requested
	}

	/**
	 * This method initializes buttonF10	
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getButtonF10() {
		// Command and status key are F10, in row 7 of the second tipp panel next to the
		// questionnaire label.
		if (buttonF10 == null) {
			buttonF10 = new IFButton();
			buttonF10.setMargin(new Insets(0, 0, 0, 0));
			buttonF10.setActionCommand("F10"); //$NON-NLS-1$
			buttonF10.setToolTipText("Questionario per indipendenti senza contabilit\u00e0"); //$NON-NLS-1$
			buttonF10.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF10.setName("ButtonF10"); //$NON-NLS-1$
			buttonF10.setIconName("document_plain"); //$NON-NLS-1$
			buttonF10.setText("10"); //$NON-NLS-1$
		}
		return buttonF10;
	}

	/**
	 * This method initializes buttonNo	
	 *
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getButtonNo() {
		// Command and status key are NO in upper case while the label reads No, so setStatus must
		// be called with NO.
		if (buttonNo == null) {
			buttonNo = new IFButton();
			buttonNo.setName("ButonNo"); //$NON-NLS-1$
			buttonNo.setText("No"); //$NON-NLS-1$
			buttonNo.setMargin(new Insets(0, 0, 0, 0));
			buttonNo.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonNo.setToolTipText("Note per l'Ufficio di tassazione"); //$NON-NLS-1$
			buttonNo.setIconName("document_plain"); //$NON-NLS-1$
			buttonNo.setActionCommand("NO"); //$NON-NLS-1$
		}
		return buttonNo;
	}

	/**
	 * This method initializes buttonF6Z	
	 *
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getButtonF6Z() {
		// Labelled 6.1. Command and status key are F6Z, and it sits in row 5 beside the
		// disability-costs label.
		if (buttonF6Z == null) {
			buttonF6Z = new IFButton();
			buttonF6Z.setName("ButtonF6"); //$NON-NLS-1$
			buttonF6Z.setActionCommand("F6Z"); //$NON-NLS-1$
			buttonF6Z.setHorizontalAlignment(SwingConstants.CENTER);
			buttonF6Z.setHorizontalTextPosition(SwingConstants.CENTER);
			buttonF6Z.setMargin(new Insets(0, 0, 0, 0));
			buttonF6Z.setText("6.1"); //$NON-NLS-1$
			buttonF6Z.setVerticalAlignment(SwingConstants.CENTER);
			buttonF6Z.setVerticalTextPosition(SwingConstants.CENTER);
			buttonF6Z.setIconName("document_plain"); //$NON-NLS-1$
			buttonF6Z.setToolTipText("Oneri assicurativi"); //$NON-NLS-1$
		}
		return buttonF6Z;
	}
}
