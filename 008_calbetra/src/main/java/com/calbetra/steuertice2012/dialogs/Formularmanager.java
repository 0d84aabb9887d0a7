/*
 * Builds a fixed-size window that guides the user through filling in a set of forms in three
 * numbered steps and an extra "Altri moduli" section. Each form is reached through a small
 * numbered button. The constructor calls initComponents, which builds the whole component tree
 * through lazy getters, starting at getFramePanel and descending into nested GridBagLayout panels;
 * each getter builds its component once and caches it in a field. Every button's action command
 * reaches executeCommand, which opens the info and personal-data dialogs itself and passes all
 * other commands to the superclass. setStatus then switches a form button between the two icons
 * loaded when the object is created.
 */
package com.calbetra.steuertice2012.dialogs;

import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsManagerFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertice2012.dialogs.personalien.Personalien;
import com.calbetra.steuertinp2012.dialogs.FormularStatus;
import com.calbetra.steuertinp2012.dialogs.WeitereFormulare;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTitledLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Registers itself as the action listener of every button and answers the FormsActions callbacks.
 * It relies on the inherited getParentFrame and getCommandHandler for the dialogs it opens.
 */
public class Formularmanager extends FormsManagerFrame implements FormsActions {

	private static final long serialVersionUID = -1387129997473717337L;

	/**
	 * Shown on a form button once setStatus reports that form as checked. It is loaded from the
	 * classpath during field initialisation, before the constructor body runs, so a missing
	 * resource makes getResource return null and the ImageIcon constructor fail outside any
	 * handleException guard.
	 */
	private ImageIcon okIcon =
		new ImageIcon(
			this.getClass().getResource(
					PlatformUtils.getIconPath("document_ok", 1, false)));
	
	/**
	 * Shown for a form that is not checked. It uses the same icon name the form buttons get when
	 * they are created, so the starting look and the unchecked look match.
	 */
	private ImageIcon plainIcon =
		new ImageIcon(
				this.getClass().getResource(
					PlatformUtils.getIconPath("document_plain", 1, false)));
	
	/**
	 * Each component field below stays null until its getter first runs. Code should call the
	 * getter rather than read the field.
	 */
	private JPanel firstTippPanel = null;
	private JPanel secondTippPanel = null;
	private JPanel otherFormsPanel = null;
	private JButton taxpayerButton = null;
	private JLabel personalDataLabel = null;
	private JLabel procuraLabel = null;
	private JTextArea titlesArea = null;
	private JLabel freelancerLabel = null;
	private JLabel propertyLabel = null;
	private JLabel inheritanceLabel = null;
	private JPanel statusPanel = null;
	private IFInfoButton infoButton = null;
	private JPanel framePanel = null;
	private JLabel otherFormsLabel = null;
	private JPanel middlePanel = null;
	private JPanel taxpayerChildrenPanel = null;
	private JButton printButton = null;
	private JButton closeButton = null;
	private JPanel printClosePanel = null;
	private IFButton f2Button = null;
	private IFButton f10Button = null;
	private IFButton f5Button = null;
	private IFButton f7Button = null;
	private IFButton powerOfAttorneyButton = null;
	private IFButton f20Button = null;
	private JTextArea debtsArea = null;
	private JPanel thirdTippPanel = null;
	private JPanel panel1 = null;
	private IFTitledLine titledLine1 = null;
	private IFTitledLine titledLine2 = null;
	private IFTitledLine titledLine3 = null;
	private IFTitledLine titledLine4 = null;

	/**
	 * This is the default constructor
	 */
	public Formularmanager() {
		super();
		// Runs after the superclass constructor, because it sets the title, closability and
		// content pane on this already-constructed frame.
		initComponents();
	}
	
	/**
	 * This method initializes otherFormsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOtherFormsPanel() {
		if (otherFormsPanel == null) {
			try {
				otherFormsPanel = new JPanel();
				otherFormsPanel.setName("AndereFormularePanel");
				otherFormsPanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints s4 = new GridBagConstraints();
					s4.gridx = 0;
					s4.gridy = 1;
					s4.anchor = GridBagConstraints.WEST;			
					s4.insets = new Insets(0, 16, 4, 4);
					// Calling the getter from inside its own build is harmless here: the field is
					// already assigned above, so it returns this same panel instead of building
					// another.
					getOtherFormsPanel().add(getProcuraLabel(), s4);
				}
				{
					// Row 1 of this section: procura label in column 0, power-of-attorney button
					// in column 1, and the "Altri moduli" label in column 3. The label takes all
					// spare width (weightx 1) but is anchored east, so it sits right next to the
					// info button in column 4.
					GridBagConstraints s5 = new GridBagConstraints();
					s5.gridx = 3;
					s5.gridy = 1;
					s5.anchor = GridBagConstraints.EAST;
					s5.weightx = 1.0;			
					s5.insets = new Insets(0, 4, 4, 4);
					{
						GridBagConstraints s50 = new GridBagConstraints();
						s50.gridx = 4;
						s50.gridy = 1;
						s50.insets = new Insets(0, 4, 4, 4);
						// The label uses the outer constraints s5 and the info button uses s50.
						// The block nesting has no effect on placement.
						otherFormsPanel.add(getOtherFormsLabel(), s5);
						getOtherFormsPanel().add(getInfoButton(), s50);
					}
				}
				{
					GridBagConstraints s6 = new GridBagConstraints();
					s6.gridx = 1;
					s6.gridy = 1;
					s6.insets = new Insets(0, 16, 4, 4);
					getOtherFormsPanel().add(getPowerOfAttorneyButton(), s6);
				}
				{
					GridBagConstraints s26 = new GridBagConstraints();
					s26.gridx = 0;
					s26.gridy = 0;
					// Spanning the five columns 0 to 4 lets the section heading run across the
					// whole row above the controls.
					s26.gridwidth = 5;
					s26.fill = GridBagConstraints.HORIZONTAL;
					s26.insets = new Insets(4, 8, 4, 4);
					getOtherFormsPanel().add(getTitledLine4(), s26);
				}
			} catch (Throwable e) {
				// handleException only prints the error, so the getter still returns the field as
				// it stands.
				handleException(e);
			}
		}
		return otherFormsPanel;
	}
	
	/**
	 * This method initializes printButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getPrintButton() {
		if (printButton == null) {
			try {
				printButton = new JButton();
				printButton.setName("ButtonDrucken");
				printButton.setText("Stampa...");
				// PRINT is one of the two commands that executeCommand forwards to the superclass
				// unchanged.
				printButton.setActionCommand("PRINT");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return printButton;
	}
	
	/**
	 * This method initializes f20Button
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getF20Button() {
		if (f20Button == null) {
			try {
				f20Button = new IFButton();
				// The component name differs from the action command. Dispatch in executeCommand
				// and lookup in setStatus both use the action command "F20", not this name.
				f20Button.setName("ButtonF1");
				f20Button.setToolTipText("Dichiarazione d'imposta");
				f20Button.setHorizontalTextPosition(SwingConstants.CENTER);
				// The action command doubles as the form id: executeCommand forwards it as
				// FORM_F20, and setStatus("F20", ...) swaps this button's icon.
				f20Button.setActionCommand("F20");
				f20Button.setVerticalAlignment(SwingConstants.CENTER);
				// A zero margin plus centred text positions draws the short number on top of the
				// document icon rather than beside it.
				f20Button.setMargin(new Insets(0, 0, 0, 0));
				f20Button.setText("20");
				f20Button.setVerticalTextPosition(SwingConstants.CENTER);
				f20Button.setIconName("document_plain");
				f20Button.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return f20Button;
	}

	/**
	 * This method initializes f2Button
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getF2Button() {
		if (f2Button == null) {
			try {
				f2Button = new IFButton();
				f2Button.setName("ButtonF2");
				f2Button.setToolTipText("Elenco titoli");
				f2Button.setHorizontalTextPosition(SwingConstants.CENTER);
				// Forwarded as FORM_F2; setStatus with id F2 updates this button's icon.
				f2Button.setActionCommand("F2");
				f2Button.setVerticalAlignment(SwingConstants.CENTER);
				f2Button.setMargin(new Insets(0, 0, 0, 0));
				f2Button.setText("2");
				f2Button.setVerticalTextPosition(SwingConstants.CENTER);
				f2Button.setIconName("document_plain");
				f2Button.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return f2Button;
	}

	/**
	 * This method initializes f10Button
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getF10Button() {
		if (f10Button == null) {
			try {
				f10Button = new IFButton();
				f10Button.setName("ButtonF4");
				f10Button.setToolTipText("Spese professionali");
				f10Button.setHorizontalTextPosition(SwingConstants.CENTER);
				// Forwarded as FORM_F10; setStatus with id F10 updates this button's icon.
				f10Button.setActionCommand("F10");
				f10Button.setVerticalAlignment(SwingConstants.CENTER);
				f10Button.setMargin(new Insets(0, 0, 0, 0));
				f10Button.setText("10");
				f10Button.setVerticalTextPosition(SwingConstants.CENTER);
				f10Button.setIconName("document_plain");
				f10Button.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return f10Button;
	}

	/**
	 * This method initializes f5Button
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getF5Button() {
		if (f5Button == null) {
			try {
				f5Button = new IFButton();
				f5Button.setName("ButtonF5");
				f5Button.setToolTipText("Elenco debiti");
				f5Button.setHorizontalTextPosition(SwingConstants.CENTER);
				// Forwarded as FORM_F5; setStatus with id F5 updates this button's icon.
				f5Button.setActionCommand("F5");
				f5Button.setVerticalAlignment(SwingConstants.CENTER);
				f5Button.setMargin(new Insets(0, 0, 0, 0));
				f5Button.setText("5");
				f5Button.setVerticalTextPosition(SwingConstants.CENTER);
				f5Button.setIconName("document_plain");
				f5Button.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return f5Button;
	}

	/**
	 * This method initializes f7Button
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getF7Button() {
		if (f7Button == null) {
			try {
				f7Button = new IFButton();
				f7Button.setName("ButtonF7");
				f7Button.setToolTipText("Immobili");
				f7Button.setHorizontalTextPosition(SwingConstants.CENTER);
				// Forwarded as FORM_F7; setStatus with id F7 updates this button's icon.
				f7Button.setActionCommand("F7");
				f7Button.setVerticalAlignment(SwingConstants.CENTER);
				f7Button.setMargin(new Insets(0, 0, 0, 0));
				f7Button.setText("7");
				f7Button.setVerticalTextPosition(SwingConstants.CENTER);
				f7Button.setIconName("document_plain");
				f7Button.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return f7Button;
	}

	/**
	 * This method initializes closeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			try {
				closeButton = new JButton();
				closeButton.setName("ButtonSchliessen");
				closeButton.setText("Chiudi");
				// CANCEL is forwarded unchanged to the superclass; this class does not dispose of
				// the window itself.
				closeButton.setActionCommand("CANCEL");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return closeButton;
	}

	/**
	 * This method initializes taxpayerButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getTaxpayerButton() {
		if (taxpayerButton == null) {
			try {
				taxpayerButton = new JButton();
				taxpayerButton.setName("ButtonSteuerpflichtiger");
				taxpayerButton.setToolTipText("Dati personali");
				taxpayerButton.setText("Dati generali");
				// executeCommand handles TAXPAYER locally by opening a wizard dialog rather than
				// forwarding it as a form.
				taxpayerButton.setActionCommand("TAXPAYER");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return taxpayerButton;
	}

	/**
	 * This method initializes powerOfAttorneyButton
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getPowerOfAttorneyButton() {
		if (powerOfAttorneyButton == null) {
			try {
				powerOfAttorneyButton = new IFButton();
				powerOfAttorneyButton.setName("ButtonV");
				powerOfAttorneyButton.setToolTipText("Aprire modulo Procura Generale/Limitata");
				powerOfAttorneyButton.setHorizontalTextPosition(SwingConstants.CENTER);
				// The command is V even though the visible text is P. executeCommand forwards
				// FORM_V, and setStatus expects the id V for this button.
				powerOfAttorneyButton.setActionCommand("V");
				powerOfAttorneyButton.setVerticalAlignment(SwingConstants.CENTER);
				powerOfAttorneyButton.setMargin(new Insets(0, 0, 0, 0));
				powerOfAttorneyButton.setText("P");
				powerOfAttorneyButton.setVerticalTextPosition(SwingConstants.CENTER);
				powerOfAttorneyButton.setIconName("document_plain");
				powerOfAttorneyButton.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return powerOfAttorneyButton;
	}

	/**
	 * This method initializes printClosePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPrintClosePanel() {
		if (printClosePanel == null) {
			try {
				printClosePanel = new JPanel();
				printClosePanel.setName("DruckenSchliessenPanel");
				// Print is added before close, so it takes the left cell of the one-row grid. The
				// name string passed with it is a constraint that GridLayout does not use for
				// placement.
				printClosePanel.setLayout(buildPrintLayout());
				this.getPrintClosePanel().add(this.getPrintButton(), this.getPrintButton().getName());
				printClosePanel.add(this.getCloseButton());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return printClosePanel;
	}
	/**
	 * A no-argument GridLayout has one row. While the row count is nonzero the column count is
	 * derived from the number of components, so setColumns(2) does not change placement: two
	 * buttons share the row at equal widths with a 4-pixel gap. The method returns null only if
	 * building the layout threw.
	 */
	private GridLayout buildPrintLayout() {
		GridLayout s1 = null;
		try {
			s1 = new GridLayout();
			s1.setHgap(4);
			s1.setColumns(2);
		} catch (Throwable e) {
			handleException(e);
		}
		return s1;
	}
	/**
	 * This method initializes firstTippPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFirstTippPanel() {
		if (firstTippPanel == null) {
			try {
				firstTippPanel = new JPanel();
				firstTippPanel.setName("FirstTippPanel");
				firstTippPanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints s1 = new GridBagConstraints();
					s1.gridx = 0;
					s1.gridy = 0;
					s1.anchor = GridBagConstraints.WEST;			
					s1.insets = new Insets(0, 16, 0, 4);
					getFirstTippPanel().add(getPersonalDataLabel(), s1);
				}
				
				{
					GridBagConstraints s2 = new GridBagConstraints();
					s2.gridx = 1;
					s2.gridy = 0;
					s2.anchor = GridBagConstraints.WEST;
					s2.weightx = 1.0;			
					s2.insets = new Insets(0, 4, 4, 4);
					getFirstTippPanel().add(getTaxpayerChildrenPanel(), s2);
				}
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return firstTippPanel;
	}

	/**
	 * This method initializes framePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFramePanel() {
		if (framePanel == null) {
			// This getter has no try block of its own, so a failure in its body propagates to the
			// catch in initComponents, and setContentPane is then never called.
			framePanel = new JPanel();
			framePanel.setName("FramePanel");
			framePanel.setLayout(new GridBagLayout());
			{
				// Vertical order follows gridy, not the order of the add calls: 0 step-one
				// heading, 1 step-one row, 2 middle panel with steps two and three, 3 other forms,
				// 4 print and close.
				GridBagConstraints pc1 = new GridBagConstraints();
				pc1.gridx = 0;
				pc1.gridy = 1;
				pc1.gridwidth = 1;
				pc1.fill = GridBagConstraints.HORIZONTAL;			
				pc1.insets = new Insets(8, 0, 0, 12);
				framePanel.add(getFirstTippPanel(), pc1);
			}
			{
				GridBagConstraints pc2 = new GridBagConstraints();
				pc2.gridx = 0;
				pc2.gridy = 2;
				pc2.fill = GridBagConstraints.BOTH;
				pc2.insets = new Insets(12, 0, 0, 12);
				framePanel.add(getMiddlePanel(), pc2);
			}
			{
				GridBagConstraints pc3 = new GridBagConstraints();
				pc3.gridx = 0;
				pc3.gridy = 4;
				// The east anchor puts the print and close buttons at the bottom-right of the
				// window.
				pc3.anchor = GridBagConstraints.EAST;			
				pc3.insets = new Insets(4, 4, 12, 12);
				getFramePanel().add(getPrintClosePanel(), pc3);
			}
			{
				GridBagConstraints s3 = new GridBagConstraints();
				s3.gridx = 0;
				s3.gridy = 3;
				s3.gridwidth = 1;
				s3.fill = GridBagConstraints.BOTH;			
				s3.insets = new Insets(0, 0, 4, 12);
				{
					// panel1 goes into column 1 at row 2, beside the middle panel. It is the only
					// cell in this grid with a nonzero weightx, so column 1 receives any extra
					// width.
					GridBagConstraints ch1 = new GridBagConstraints();
					ch1.gridx = 1;
					ch1.gridy = 2;
					ch1.fill = GridBagConstraints.HORIZONTAL;
					ch1.weightx = 1.0;
					framePanel.add(getOtherFormsPanel(), s3);
					getFramePanel().add(getPanel1(), ch1);
				}
			}
			{
				GridBagConstraints s27 = new GridBagConstraints();
				s27.gridx = 0;
				s27.gridy = 0;
				s27.gridwidth = 1;
				s27.fill = GridBagConstraints.HORIZONTAL;			
				s27.insets = new Insets(8, 8, 4, 12);
				framePanel.add(getTitledLine1(), s27);
			}
		}
		return framePanel;
	}
	
	/**
	 * The headings are built lazily like every other component; setTitle2 carries the step text.
	 */
	private IFTitledLine getTitledLine1() {
		if (titledLine1 == null) {
			try {
				titledLine1 = new IFTitledLine();
				titledLine1.setName("IFTitledLine1");
				titledLine1.setTitle2("1. Completi i dati personali");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return titledLine1;
	}
	
	private IFTitledLine getTitledLine2() {
		if (titledLine2 == null) {
			try {
				titledLine2 = new IFTitledLine();
				titledLine2.setName("IFTitledLine2");
				titledLine2.setTitle2("2. Compili i moduli secondari");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return titledLine2;
	}
	
	private IFTitledLine getTitledLine3() {
		if (titledLine3 == null) {
			try {
				titledLine3 = new IFTitledLine();
				titledLine3.setName("IFTitledLine3");
				titledLine3.setTitle2("3. Completi la dichiarazione");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return titledLine3;
	}
	
	/**
	 * This heading is unnumbered, unlike the three step headings, and sits above the other-forms
	 * row.
	 */
	private IFTitledLine getTitledLine4() {
		if (titledLine4 == null) {
			try {
				titledLine4 = new IFTitledLine();
				titledLine4.setName("IFTitledLine4");
				titledLine4.setTitle2("Altri moduli");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return titledLine4;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// There is no try block here, so any failure goes to the caller's handler:
		// getOtherFormsPanel on first use, or initComponents when listeners are registered.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButtonFormulare");
			// INFOFORM makes executeCommand open a fresh WeitereFormulare dialog.
			infoButton.setActionCommand("INFOFORM");
		}
		return infoButton;
	}
	
	/**
	 * This method initializes panel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel1() {
		// An empty panel with a GridBagLayout. With no children it has no visible content and only
		// occupies its grid cell.
		if (panel1 == null) {
			try {
				panel1 = new JPanel();
				panel1.setName("JPanel1");
				panel1.setLayout(new GridBagLayout());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return panel1;
	}

	/**
	 * This method initializes debtsArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDebtsArea() {
		if (debtsArea == null) {
			try {
				// A read-only, disabled text area is used instead of a label so that the embedded
				// newline splits the text into two lines. The disabled text colour keeps the text
				// black rather than greyed, and non-opacity lets the panel background show
				// through.
				debtsArea = new JTextArea();
				debtsArea.setName("JTextArea");
				debtsArea.setOpaque(false);
				debtsArea.setText("Elenco debiti\nLiberalit\u00e0 a enti di pubblica utilit\u00e0");
				debtsArea.setDisabledTextColor(Color.black);
				debtsArea.setEditable(false);
				debtsArea.setEnabled(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return debtsArea;
	}
	
	private JLabel getPersonalDataLabel() {
		if (personalDataLabel == null) {
			try {
				personalDataLabel = new JLabel();
				personalDataLabel.setName("LabelText1");
				personalDataLabel.setText("Compilare dati personali");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return personalDataLabel;
	}

	/**
	 * This method initializes procuraLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getProcuraLabel() {
		if (procuraLabel == null) {
			try {
				procuraLabel = new JLabel();
				procuraLabel.setName("LabelText10");
				procuraLabel.setText("Procura");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return procuraLabel;
	}

	/**
	 * This method initializes titlesArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTitlesArea() {
		if (titlesArea == null) {
			try {
				// Uses the same read-only text-area technique as the debts list, here for a single
				// line of text.
				titlesArea = new JTextArea();
				titlesArea.setName("LabelText2");
				titlesArea.setOpaque(false);
				titlesArea.setText("Elenco titoli (deve essere compilato in ogni caso)");
				titlesArea.setDisabledTextColor(Color.black);
				titlesArea.setEditable(false);
				titlesArea.setEnabled(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return titlesArea;
	}

	/**
	 * This method initializes freelancerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFreelancerLabel() {
		if (freelancerLabel == null) {
			try {
				freelancerLabel = new JLabel();
				freelancerLabel.setName("LabelText3");
				freelancerLabel.setText("Questionario per indipendenti senza contabilit\u00e0");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return freelancerLabel;
	}

	/**
	 * This method initializes propertyLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPropertyLabel() {
		if (propertyLabel == null) {
			try {
				propertyLabel = new JLabel();
				propertyLabel.setName("LabelText6");
				propertyLabel.setText("Immobili");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return propertyLabel;
	}

	/**
	 * This method initializes inheritanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInheritanceLabel() {
		if (inheritanceLabel == null) {
			try {
				inheritanceLabel = new JLabel();
				inheritanceLabel.setName("LabelText8");
				inheritanceLabel.setText("Comunioni ereditarie");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return inheritanceLabel;
	}

	/**
	 * This method initializes otherFormsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherFormsLabel() {
		if (otherFormsLabel == null) {
			try {
				otherFormsLabel = new JLabel();
				otherFormsLabel.setName("LabelWeitereFormulare");
				otherFormsLabel.setText("Altri moduli");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return otherFormsLabel;
	}

	/**
	 * This method initializes middlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMiddlePanel() {
		if (middlePanel == null) {
			try {
				middlePanel = new JPanel();
				middlePanel.setName("MiddlePanel");
				middlePanel.setLayout(new GridBagLayout());
				{
					// The status panel fills column 1 across both rows (gridheight 2) and holds
					// all the vertical weight. Steps two and three stack in column 0 and share its
					// horizontal weight.
					GridBagConstraints s0 = new GridBagConstraints();
					s0.gridx = 1;
					s0.gridy = 0;
					s0.gridheight = 2;
					s0.fill = GridBagConstraints.BOTH;
					s0.weighty = 1.0;
					middlePanel.add(getStatusPanel(), s0);
				}
				{
					GridBagConstraints s1 = new GridBagConstraints();
					s1.gridx = 0;
					s1.gridy = 0;
					s1.fill = GridBagConstraints.BOTH;
					s1.weightx = 1.0;
					s1.insets = new Insets(0, 0, 0, 4);
					middlePanel.add(getSecondTippPanel(), s1);
				}
				{
					GridBagConstraints s2 = new GridBagConstraints();
					s2.gridx = 0;
					s2.gridy = 1;
					s2.fill = GridBagConstraints.HORIZONTAL;
					// The north anchor with horizontal fill keeps step three at the top of its
					// cell when the row gets extra height.
					s2.anchor = GridBagConstraints.NORTH;
					s2.weightx = 1.0;			
					s2.insets = new Insets(0, 0, 12, 4);
					getMiddlePanel().add(getThirdTippPanel(), s2);
				}
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return middlePanel;
	}

	/**
	 * This method initializes secondTippPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSecondTippPanel() {
		if (secondTippPanel == null) {
			try {
				secondTippPanel = new JPanel();
				secondTippPanel.setName("SecondTippPanel");
				secondTippPanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints s11 = new GridBagConstraints();
					s11.gridx = 0;
					s11.gridy = 1;
					s11.anchor = GridBagConstraints.WEST;
					s11.weightx = 1.0;			
					s11.insets = new Insets(0, 16, 1, 4);
					secondTippPanel.add(getTitlesArea(), s11);
				}
				{
					// s72 and s92 are built in outer blocks but only used at the end. Only gridx
					// and gridy decide placement, not the nesting or the order of the add calls.
					GridBagConstraints s72 = new GridBagConstraints();
					s72.gridx = 0;
					s72.gridy = 6;
					s72.anchor = GridBagConstraints.WEST;
					s72.weightx = 1.0;			
					s72.insets = new Insets(0, 16, 1, 4);
					{
						GridBagConstraints s71 = new GridBagConstraints();
						s71.gridx = 0;
						s71.gridy = 5;
						s71.anchor = GridBagConstraints.WEST;
						s71.weightx = 1.0;			
						s71.insets = new Insets(0, 16, 1, 4);
						secondTippPanel.add(getPropertyLabel(), s71);
					}
					{
						GridBagConstraints s7 = new GridBagConstraints();
						s7.gridx = 1;
						s7.gridy = 1;
						s7.insets = new Insets(0, 4, 6, 4);
						secondTippPanel.add(getF2Button(), s7);
						{
							GridBagConstraints s92 = new GridBagConstraints();
							s92.gridx = 1;
							s92.gridy = 6;
							s92.insets = new Insets(0, 4, 6, 4);
							{
								GridBagConstraints s9 = new GridBagConstraints();
								s9.gridx = 1;
								s9.gridy = 3;
								s9.insets = new Insets(0, 4, 6, 4);
								secondTippPanel.add(getF5Button(), s9);
							}
							{
								GridBagConstraints s8 = new GridBagConstraints();
								s8.gridx = 1;
								s8.gridy = 5;
								s8.insets = new Insets(0, 4, 6, 4);
								secondTippPanel.add(getF7Button(), s8);
							}
							{
								GridBagConstraints s6 = new GridBagConstraints();
								s6.gridx = 0;
								s6.gridy = 3;
								s6.anchor = GridBagConstraints.WEST;
								s6.weightx = 1.0;			
								s6.insets = new Insets(0, 16, 6, 4);
								secondTippPanel.add(getDebtsArea(), s6);
							}
							{
								GridBagConstraints c40 = new GridBagConstraints();
								c40.gridx = 0;
								c40.gridy = 0;
								c40.gridwidth = 2;
								c40.fill = GridBagConstraints.HORIZONTAL;
								c40.insets = new Insets(0, 8, 4, 4);
								secondTippPanel.add(getTitledLine2(), c40);
							}
							secondTippPanel.add(this.getFreelancerLabel(), s72);
							secondTippPanel.add(this.getF10Button(), s92);
						}
					}
				}
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return secondTippPanel;
	}

	/**
	 * This method initializes statusPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStatusPanel() {
		// Empty status area with a GridBagLayout; it is still the cell in the middle panel that
		// takes all the vertical weight.
		if (statusPanel == null) {
			try {
				statusPanel = new JPanel();
				statusPanel.setName("StatusPanel");
				statusPanel.setLayout(new GridBagLayout());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return statusPanel;
	}

	/**
	 * This method initializes taxpayerChildrenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTaxpayerChildrenPanel() {
		if (taxpayerChildrenPanel == null) {
			try {
				taxpayerChildrenPanel = new JPanel();
				taxpayerChildrenPanel.setName("SteuerpflichtigerKinderPanel");
				// The panel holds only the taxpayer button, in a one-row grid. The name passed on
				// add is ignored by GridLayout, as with the print button.
				taxpayerChildrenPanel.setLayout(buildTaxpayerLayout());
				this.getTaxpayerChildrenPanel().add(this.getTaxpayerButton(), this.getTaxpayerButton().getName());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return taxpayerChildrenPanel;
	}
	
	/**
	 * Same settings as buildPrintLayout, but a separate instance, because each container needs its
	 * own layout manager.
	 */
	private GridLayout buildTaxpayerLayout() {
		GridLayout s1 = null;
		try {
			s1 = new GridLayout();
			s1.setHgap(4);
			s1.setColumns(2);
		} catch (Throwable e) {
			handleException(e);
		}
		return s1;
	}
	
	/**
	 * This method initializes thirdTippPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getThirdTippPanel() {
		if (thirdTippPanel == null) {
			try {
				thirdTippPanel = new JPanel();
				thirdTippPanel.setName("ThirdTippPanel");
				thirdTippPanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints s10 = new GridBagConstraints();
					s10.gridx = 0;
					s10.gridy = 1;
					s10.anchor = GridBagConstraints.WEST;
					s10.weightx = 1.0;			
					s10.insets = new Insets(0, 16, 0, 4);
					thirdTippPanel.add(getInheritanceLabel(), s10);
				}
				{
					GridBagConstraints s20 = new GridBagConstraints();
					s20.gridx = 1;
					s20.gridy = 1;
					s20.insets = new Insets(0, 4, 0, 4);
					getThirdTippPanel().add(getF20Button(), s20);
				}
				{
					GridBagConstraints c41 = new GridBagConstraints();
					c41.gridx = 0;
					c41.gridy = 0;
					c41.gridwidth = 2;
					c41.fill = GridBagConstraints.HORIZONTAL;
					c41.insets = new Insets(0, 8, 4, 4);
					thirdTippPanel.add(getTitledLine3(), c41);
				}
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return thirdTippPanel;
	}

	/**
	 * Prints the stack trace to standard output and returns normally. The calling getter therefore
	 * continues and returns its field: null if the component's constructor failed, otherwise a
	 * partly configured component that later calls will not rebuild.
	 */
	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	private void initComponents() {
		try {
			this.setName("Formularmanager");
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			this.setTitle("Procedura per la compilazione diretta nei moduli");
			this.setClosable(true);
			// The frame is built hidden; showing it is left to the caller.
			this.setVisible(false);
			// pack is called last, and in standard Swing it sizes the frame to the preferred size
			// of its content, replacing this 731 by 547 size.
			this.setSize(731, 547);
			setResizable(false);
			this.setContentPane(getFramePanel());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
		
		/* register listeners on buttons */
		getTaxpayerButton().addActionListener(this);
		// Registration sits outside the try, so a failure here propagates out of the constructor.
		// Each getter returns the instance already placed in the content pane, so listeners attach
		// to the buttons that are displayed.
		getF20Button().addActionListener(this);
		getF2Button().addActionListener(this);
		getF10Button().addActionListener(this);
		getF5Button().addActionListener(this);
		getF7Button().addActionListener(this);
		getPowerOfAttorneyButton().addActionListener(this);
		getInfoButton().addActionListener(this);
		getPrintButton().addActionListener(this);
		getCloseButton().addActionListener(this);
	
		this.pack();
	}

	@Override
	public void executeCommand(Component component, String command, Object arg) {
		
		// command must be non-null, or equals throws. Each locally handled command builds a new
		// dialog, gives it the same command handler through setModel2 and shows it; no dialog is
		// kept between calls.
		if (command.equals("INFOSTATUS")) {
			FormularStatus dialog = new FormularStatus(this.getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("INFOFORM")) {
			WeitereFormulare dialog = new WeitereFormulare(this.getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("TAXPAYER")) {
			// The personal-data panel is wrapped in a wizard dialog owned by the parent frame.
			IFDialog dialog = WizardFormDialog.createFromPanel(new Personalien(), this.getParentFrame());
			dialog.setModel2(getCommandHandler());
			dialog.setVisible(true);
		} else if (command.equals("PRINT")) { 
			// PRINT and CANCEL reach the superclass under their own names, without the FORM_
			// prefix.
			super.executeCommand(component, "PRINT", arg);
		} else if (command.equals("CANCEL")) { 
			super.executeCommand(component, "CANCEL", arg);
		} else {	/* open specific form */
			// Any other command is treated as a form id and prefixed. For example, F7 from the
			// property button becomes FORM_F7, and V from the power-of-attorney button becomes
			// FORM_V.
			super.executeCommand(component, "FORM_" + command, arg);
		}
	}

	private void setButtonIcon(JButton b, boolean isChecked) {
		if (isChecked)
			b.setIcon(okIcon);
		else
			b.setIcon(plainIcon);
	}
	
	@Override
	public void setStatus(String id, boolean isChecked) {
		// Ids match the buttons' action commands. Any other id, such as TAXPAYER or INFOFORM, is
		// ignored, and a null id throws on equals. For example, setStatus("F5", true) puts the ok
		// icon on the debts button, and a later setStatus("F5", false) restores the plain icon.
		if (id.equals("F20")) {
			setButtonIcon(getF20Button(), isChecked);
		} else if (id.equals("F2")) {
			setButtonIcon(getF2Button(), isChecked);
		} else if (id.equals("F10")) {
			setButtonIcon(getF10Button(), isChecked);
		} else if (id.equals("F5")) {
			setButtonIcon(getF5Button(), isChecked);
		} else if (id.equals("F7")) {
			setButtonIcon(getF7Button(), isChecked);
		} else if (id.equals("V")) {
			setButtonIcon(getPowerOfAttorneyButton(), isChecked);
		}
	}
	
	// suppress fullscreen
	@Override
	public void setMaximum(boolean b) throws PropertyVetoException {
		// Only false is passed on. A request to maximise is dropped without a veto exception,
		// while restoring from the maximised state still works.
		if (b == false)
			super.setMaximum(b);
	}
	
}
