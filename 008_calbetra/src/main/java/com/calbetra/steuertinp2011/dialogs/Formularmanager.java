/*
 * Builds and runs a form-manager window for a tax return. It holds one button per form, grouped
 * into personal data, secondary forms, the declaration and other forms, plus print and close.
 * Every component is created lazily by its own getter and cached in a field. getFramePanel
 * assembles the whole tree, and initialize installs it as the content pane and registers this
 * frame as the action listener of every clickable button. The action commands given to the buttons
 * are the strings executeCommand checks: it opens a personal-data dialog itself or passes the
 * command to the superclass, with form commands prefixed by FORM_. setStatus works the other way,
 * mapping a form id to its button and switching that button's icon between the ok and the plain
 * document image.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsManagerFrame;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2011.dialogs.personalien.Personalien;
import com.calbetra.steuertinp2011.dialogs.personalien.UnterstuetztePersonen;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.MainDialog;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.util.PlatformUtils;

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

/**
 * Anpassungen für das Frame Formularmanager
 * 
 */
public class Formularmanager extends FormsManagerFrame implements FormsActions
{
	private static final long serialVersionUID = 5568956048357475752L;

	/**
	 * Put on a form button by setButtonIcon when setStatus reports that form with true; it is
	 * loaded once per frame from the path PlatformUtils builds for the name document_ok, through
	 * this class's getResource.
	 */
	private ImageIcon		documentOkIcon		= new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("document_ok", 1, false)));

	/**
	 * Put on a form button by setButtonIcon when setStatus reports that form with false; it is
	 * loaded the same way as documentOkIcon, from the name document_plain.
	 */
	private ImageIcon		documentPlainIcon	= new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("document_plain", 1, false)));

	/**
	 * Each component field from here on stays null until its getter first builds it, so other code
	 * must go through the getter. The exceptions are questionarioLabel and disabilitaLabel, which
	 * only getSecondTippPanel creates, inline.
	 */
	private JPanel			firstTippPanel		= null;

	private JPanel			secondTippPanel		= null;

	private JPanel			andereFormularePanel= null;

	private JButton			childrenButton		= null;

	private JButton			taxpayerButton		= null;

	private JLabel			labelText1			= null;

	private JLabel			procuraLabel		= null;

	private JTextArea		labelText2			= null;

	private JLabel			labelText3			= null;

	private JLabel			immobiliLabel		= null;

	private JLabel			dichiarazioneLabel	= null;

	private IFInfoButton	infoButtonFormulare	= null;

	private JPanel			framePanel			= null;

	private JLabel			weitereFormulareLabel	= null;

	private JPanel			steuerpflichtigerKinderPanel	= null;

	private JButton			printButton			= null;

	private JButton			closeButton			= null;

	private JPanel			druckenSchliessenPanel	= null;

	private IFButton		f2Button			= null;

	private IFButton		f4Button			= null;

	private IFButton		f5Button			= null;

	private IFButton		f6Button			= null;

	private IFButton		f7Button			= null;

	private IFButton		vButton				= null;

	private IFButton		f1Button			= null;

	private JTextArea		debitiTextArea		= null;

	private IFTitledLine	titledLine1			= null;

	private IFTitledLine	titledLine2			= null;

	private IFTitledLine	titledLine3			= null;

	private IFTitledLine	titledLine4			= null;

	private JLabel			oneriLabel			= null;

	private JLabel			malattiaLabel		= null;

	private JPanel			panel2				= null;

	private IFButton		peButton			= null;

	private JButton			careButton			= null;

	private JLabel			questionarioLabel	= null;

	private IFButton		f10Button			= null;

	private IFButton		noButton			= null;

	private IFButton		f6ZButton			= null;

	private JLabel			disabilitaLabel		= null;
	
		/**
	 * This is the default constructor
	 */
	public Formularmanager()
	{
		super();
		// Field initializers have run by this point, so both document icons are loaded before
		// initialize builds any button that setStatus may later change.
		initialize();
	}

	/**
	 * Lays out the other-forms block. Row 0 holds titledLine4 across all six columns. Row 1 holds
	 * the Procura label, then the P, PE and No buttons in columns 1 to 3, then the label and the
	 * info button in columns 4 and 5. Only column 4 has weightx 1.0, so all spare width goes
	 * there. Its EAST anchor pushes the label and the info button to the right edge, while the
	 * form buttons stay packed next to the Procura label.
	 */
	private JPanel getAndereFormularePanel()
	{
		if (this.andereFormularePanel == null)
		{
			GridBagConstraints noBT = new GridBagConstraints();
			this.andereFormularePanel = new JPanel();
			this.andereFormularePanel.setName("AndereFormularePanel");
			this.andereFormularePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 1;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			// The 16 pixel left inset indents the Procura label under the title line; the 20 pixel
			// right inset separates it from the first form button.
			gridBagConstraints29.insets = new Insets(0, 16, 0, 20);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 4;
			gridBagConstraints28.gridy = 1;
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.weightx = 1.0D;
			gridBagConstraints28.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 5;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.insets = new Insets(0, 4, 4, 4);

			GridBagConstraints titledLine = new GridBagConstraints();
			titledLine.gridx = 1;
			titledLine.gridy = 1;
			titledLine.insets = new Insets(0, 0, 0, 4);

			this.andereFormularePanel.add(this.getProcuraLabel(), gridBagConstraints29);

			GridBagConstraints procuraPE = new GridBagConstraints();
			procuraPE.gridx = 0;
			procuraPE.gridy = 0;
			// gridwidth 6 covers columns 0 to 5 of row 1, and with HORIZONTAL fill the title line
			// runs the full width of the panel.
			procuraPE.gridwidth = 6;
			procuraPE.fill = GridBagConstraints.HORIZONTAL;
			procuraPE.insets = new Insets(0, 0, 0, 0);
			
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 2;
			gridBagConstraints30.gridy = 1;
			gridBagConstraints30.insets = new Insets(0, 0, 0, 4);

			noBT.gridx = 3;
			noBT.gridy = 1;
			noBT.insets = new Insets(0, 0, 0, 4);
			
			this.andereFormularePanel.add(this.getVButton(), titledLine);
			this.andereFormularePanel.add(this.getTitledLine4(), procuraPE);
			this.andereFormularePanel.add(this.getWeitereFormulareLabel(), gridBagConstraints28);
			this.andereFormularePanel.add(this.getInfoButton(), gridBagConstraints23);
			this.andereFormularePanel.add(this.getPeButton(), gridBagConstraints30);
			this.andereFormularePanel.add(this.getNoButton(), noBT);
		}
		return this.andereFormularePanel;
	}

	/**
	 * Its PRINT command is one of two that executeCommand passes to the superclass without the
	 * FORM_ prefix.
	 */
	private JButton getPrintButton()
	{
		if (this.printButton == null)
		{
			this.printButton = new JButton();
			this.printButton.setName("ButtonDrucken");
			this.printButton.setText("Stampa...");
			this.printButton.setActionCommand("PRINT");
		}
		return this.printButton;
	}

	/**
	 * The numbered form buttons share one pattern. The action command is the form id, the short
	 * number is drawn centred over the icon, and zero margins keep the button tight around it. A
	 * click with command F1 falls through to the last branch of executeCommand and is forwarded as
	 * FORM_F1. A later setStatus call with id F1 changes this same button's icon.
	 */
	private IFButton getF1Button()
	{
		if (this.f1Button == null)
		{
			this.f1Button = new IFButton();
			this.f1Button.setName("ButtonF1");
			this.f1Button.setToolTipText("Dichiarazione d'imposta");
			this.f1Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f1Button.setActionCommand("F1");
			this.f1Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f1Button.setMargin(new Insets(0, 0, 0, 0));
			this.f1Button.setText("1");
			this.f1Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f1Button.setIconName("document_plain");
			this.f1Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f1Button;
	}

	/**
	 * Same pattern as the F1 button; command F2 is forwarded as FORM_F2, and status id F2 selects
	 * this button.
	 */
	private IFButton getF2Button()
	{
		if (this.f2Button == null)
		{
			this.f2Button = new IFButton();
			this.f2Button.setName("ButtonF2");
			this.f2Button.setToolTipText("Elenco titoli");
			this.f2Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f2Button.setActionCommand("F2");
			this.f2Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f2Button.setMargin(new Insets(0, 0, 0, 0));
			this.f2Button.setText("2");
			this.f2Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f2Button.setIconName("document_plain");
			this.f2Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f2Button;
	}

	/**
	 * Command F4 is forwarded as FORM_F4; this button sits in row 2 of secondTippPanel next to the
	 * professional-expenses label.
	 */
	private IFButton getF4Button()
	{
		if (this.f4Button == null)
		{
			this.f4Button = new IFButton();
			this.f4Button.setName("ButtonF4");
			this.f4Button.setToolTipText("Spese professionali");
			this.f4Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f4Button.setActionCommand("F4");
			this.f4Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f4Button.setMargin(new Insets(0, 0, 0, 0));
			this.f4Button.setText("4");
			this.f4Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f4Button.setIconName("document_plain");
			this.f4Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f4Button;
	}

	/**
	 * Command F5 is forwarded as FORM_F5; this button sits in row 3 of secondTippPanel beside
	 * debitiTextArea.
	 */
	private IFButton getF5Button()
	{
		if (this.f5Button == null)
		{
			this.f5Button = new IFButton();
			this.f5Button.setName("ButtonF5");
			this.f5Button.setToolTipText("Elenco debiti");
			this.f5Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f5Button.setActionCommand("F5");
			this.f5Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f5Button.setMargin(new Insets(0, 0, 0, 0));
			this.f5Button.setText("5");
			this.f5Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f5Button.setIconName("document_plain");
			this.f5Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f5Button;
	}

	/**
	 * Command F6 is forwarded as FORM_F6; this button sits in row 4 beside panel2, whose two
	 * labels describe it.
	 */
	private IFButton getF6Button()
	{
		if (this.f6Button == null)
		{
			this.f6Button = new IFButton();
			this.f6Button.setName("ButtonF6");
			this.f6Button.setToolTipText("Oneri assicurativi");
			this.f6Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f6Button.setActionCommand("F6");
			this.f6Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f6Button.setMargin(new Insets(0, 0, 0, 0));
			this.f6Button.setText("6");
			this.f6Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f6Button.setIconName("document_plain");
			this.f6Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f6Button;
	}

	/**
	 * Command F7 is forwarded as FORM_F7; this button sits in row 6 of secondTippPanel beside
	 * immobiliLabel.
	 */
	private IFButton getF7Button()
	{
		if (this.f7Button == null)
		{
			this.f7Button = new IFButton();
			this.f7Button.setName("ButtonF7");
			this.f7Button.setToolTipText("Immobili");
			this.f7Button.setHorizontalTextPosition(SwingConstants.CENTER);
			this.f7Button.setActionCommand("F7");
			this.f7Button.setVerticalAlignment(SwingConstants.CENTER);
			this.f7Button.setMargin(new Insets(0, 0, 0, 0));
			this.f7Button.setText("7");
			this.f7Button.setVerticalTextPosition(SwingConstants.CENTER);
			this.f7Button.setIconName("document_plain");
			this.f7Button.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.f7Button;
	}

	/**
	 * This is a plain JButton with text and no form icon. executeCommand handles its CHILDREN
	 * command itself by opening the children wizard. setStatus has no id for it, so its look never
	 * changes.
	 */
	private JButton getChildrenButton()
	{
		if (this.childrenButton == null)
		{
			this.childrenButton = new JButton();
			this.childrenButton.setName("ButtonKinder");
			this.childrenButton.setToolTipText("Dati riguardanti figli a carico");
			this.childrenButton.setText("Figli a carico");
			this.childrenButton.setActionCommand("CHILDREN");
		}
		return this.childrenButton;
	}

	/**
	 * The button shows PE but uses the command VE. A click is forwarded as FORM_VE, and status
	 * updates for this button must arrive under the id VE, not PE.
	 */
	private IFButton getPeButton()
	{
		if (this.peButton == null)
		{
			this.peButton = new IFButton();
			this.peButton.setName("ButtonPE");
			this.peButton.setToolTipText("Procura per domiciliati all'estero");
			this.peButton.setHorizontalTextPosition(SwingConstants.CENTER);
			this.peButton.setActionCommand("VE");
			this.peButton.setVerticalAlignment(SwingConstants.CENTER);
			this.peButton.setMargin(new Insets(0, 0, 0, 0));
			this.peButton.setText("PE");
			this.peButton.setVerticalTextPosition(SwingConstants.CENTER);
			this.peButton.setIconName("document_plain");
			this.peButton.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.peButton;
	}

	/**
	 * CARE is handled inside executeCommand, which opens the UnterstuetztePersonen wizard; like
	 * the children button, this button has no status icon.
	 */
	private JButton getCareButton()
	{
		if (this.careButton == null)
		{
			this.careButton = new JButton();
			this.careButton.setName("ButtonPflege");
			this.careButton.setToolTipText("Dati riguardanti persone a carico");
			this.careButton.setText("Persone a carico");
			this.careButton.setActionCommand("CARE");
		}
		return this.careButton;
	}

	/**
	 * CANCEL is passed to the superclass unchanged, without the FORM_ prefix, just like PRINT.
	 */
	private JButton getCloseButton()
	{
		if (this.closeButton == null)
		{
			this.closeButton = new JButton();
			this.closeButton.setName("ButtonSchliessen");
			this.closeButton.setText("Chiudi");
			this.closeButton.setActionCommand("CANCEL");
		}
		return this.closeButton;
	}

	/**
	 * TAXPAYER opens the Personalien wizard in executeCommand. It is the first of the three
	 * buttons in steuerpflichtigerKinderPanel.
	 */
	private JButton getTaxpayerButton()
	{
		if (this.taxpayerButton == null)
		{
			this.taxpayerButton = new JButton();
			this.taxpayerButton.setName("ButtonSteuerpflichtiger");
			this.taxpayerButton.setToolTipText("Dati personali");
			this.taxpayerButton.setText("Contribuente / Moglie - \nPartner registrato");
			this.taxpayerButton.setActionCommand("TAXPAYER");
		}
		return this.taxpayerButton;
	}

	/**
	 * The button shows P but uses the command V. A click is forwarded as FORM_V, and setStatus id
	 * V selects this button.
	 */
	private IFButton getVButton()
	{
		if (this.vButton == null)
		{
			this.vButton = new IFButton();
			this.vButton.setName("ButtonV");
			this.vButton.setToolTipText("Aprire modulo Procura Generale/Limitata");
			this.vButton.setHorizontalTextPosition(SwingConstants.CENTER);
			this.vButton.setActionCommand("V");
			this.vButton.setVerticalAlignment(SwingConstants.CENTER);
			this.vButton.setMargin(new Insets(0, 0, 0, 0));
			this.vButton.setText("P");
			this.vButton.setVerticalTextPosition(SwingConstants.CENTER);
			this.vButton.setIconName("document_plain");
			this.vButton.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.vButton;
	}

	/**
	 * The GridLayout has one row and no fixed column count, so the two buttons get equal cells 4
	 * pixels apart. The panel keeps its preferred size and sits centred in the last row of
	 * framePanel.
	 */
	private JPanel getDruckenSchliessenPanel()
	{
		if (this.druckenSchliessenPanel == null)
		{
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			gridLayout1.setHgap(4);
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setHgap(4);
			this.druckenSchliessenPanel = new JPanel();
			this.druckenSchliessenPanel.setName("DruckenSchliessenPanel");
			this.druckenSchliessenPanel.setLayout(gridLayout1);
			this.druckenSchliessenPanel.add(this.getPrintButton(), null);
			this.druckenSchliessenPanel.add(this.getCloseButton(), null);
		}
		return this.druckenSchliessenPanel;
	}

	/**
	 * Puts the label on the left and the three personal-data buttons on the right. The button
	 * panel's cell has weightx 1.0 and an EAST anchor, so any extra width pushes the buttons to
	 * the right edge.
	 */
	private JPanel getFirstTippPanel()
	{
		if (this.firstTippPanel == null)
		{
			this.firstTippPanel = new JPanel();
			this.firstTippPanel.setName("FirstTippPanel");
			this.firstTippPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			this.firstTippPanel.add(this.getLabelText1(), gridBagConstraints5);
			this.firstTippPanel.add(this.getSteuerpflichtigerKinderPanel(), gridBagConstraints1);
		}
		return this.firstTippPanel;
	}

	private JPanel getFramePanel()
	{
		if (this.framePanel == null)
		{
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.BOTH;
			gridBagConstraints34.gridx = 0;
			gridBagConstraints34.gridy = 3;
			gridBagConstraints34.weightx = 0.0D;
			gridBagConstraints34.insets = new Insets(0, 12, 4, 12);
			this.framePanel = new JPanel();
			this.framePanel.setName("FramePanel");
			this.framePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 1;
			gridBagConstraints33.gridwidth = 1;
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.insets = new Insets(0, 16, 4, 16);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 5;
			gridBagConstraints32.anchor = GridBagConstraints.CENTER;
			gridBagConstraints32.insets = new Insets(12, 12, 12, 12);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.gridwidth = 1;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.insets = new Insets(0, 12, 0, 12);
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 0;
			gridBagConstraints35.gridy = 0;
			gridBagConstraints35.gridwidth = 1;
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.insets = new Insets(8, 12, 0, 12);
			// The order of the add calls does not set the vertical order; the gridy values do.
			this.framePanel.add(this.getFirstTippPanel(), gridBagConstraints33);
			this.framePanel.add(this.getDruckenSchliessenPanel(), gridBagConstraints32);
			this.framePanel.add(this.getAndereFormularePanel(), gridBagConstraints31);
			this.framePanel.add(this.getTitledLine1(), gridBagConstraints35);
			this.framePanel.add(this.getSecondTippPanel(), gridBagConstraints34);
		}
		return this.framePanel;
	}

	/**
	 * Section title 1 heads row 0 of framePanel, above the personal-data buttons.
	 */
	private IFTitledLine getTitledLine1()
	{
		if (this.titledLine1 == null)
		{
			this.titledLine1 = new IFTitledLine();
			this.titledLine1.setName("IFTitledLine1");
			this.titledLine1.setTitle("1. Completi i dati personali");
		}
		return this.titledLine1;
	}

	/**
	 * Section title 2 heads row 0 of secondTippPanel and spans both of its columns.
	 */
	private IFTitledLine getTitledLine2()
	{
		if (this.titledLine2 == null)
		{
			this.titledLine2 = new IFTitledLine();
			this.titledLine2.setName("IFTitledLine2");
			this.titledLine2.setTitle("2. Compili i moduli secondari");
		}
		return this.titledLine2;

	}

	/**
	 * Section title 3 sits in row 8 of secondTippPanel, directly above the declaration row with
	 * the F1 button.
	 */
	private IFTitledLine getTitledLine3()
	{
		if (this.titledLine3 == null)
		{
			this.titledLine3 = new IFTitledLine();
			this.titledLine3.setName("IFTitledLine3");
			this.titledLine3.setTitle("3. Completi la dichiarazione");
		}
		return this.titledLine3;
	}

	/**
	 * Unnumbered title over the other-forms block, placed in row 0 of andereFormularePanel.
	 */
	private IFTitledLine getTitledLine4()
	{
		if (this.titledLine4 == null)
		{
			this.titledLine4 = new IFTitledLine();
			this.titledLine4.setName("IFTitledLine4");
			this.titledLine4.setTitle("Altri moduli");
		}
		return this.titledLine4;
	}

	/**
	 * Its INFOFORM command makes executeCommand open the WeitereFormulare dialog instead of
	 * forwarding anything to the superclass.
	 */
	private IFInfoButton getInfoButton()
	{
		if (this.infoButtonFormulare == null)
		{
			this.infoButtonFormulare = new IFInfoButton();
			this.infoButtonFormulare.setName("InfoButtonFormulare");
			this.infoButtonFormulare.setActionCommand("INFOFORM");
			this.infoButtonFormulare.setIconSize(1);
		}
		return this.infoButtonFormulare;
	}

	private JLabel getOneriLabel()
	{
		if (this.oneriLabel == null)
		{
			this.oneriLabel = new JLabel();
			this.oneriLabel.setName("JLabel");
			this.oneriLabel.setText("Oneri assicurativi e interesssi su capitali a risparmio");
		}
		return this.oneriLabel;
	}

	/**
	 * Second label of panel2; it is placed under oneriLabel in the same column.
	 */
	private JLabel getMalattiaLabel()
	{
		if (this.malattiaLabel == null)
		{
			this.malattiaLabel = new JLabel();
			this.malattiaLabel.setName("JLabel1");
			this.malattiaLabel.setText("Spese per malattia e infortunio");
		}
		return this.malattiaLabel;
	}

	/**
	 * Stacks two labels in one column; the panel sits beside the F6 button in row 4 of
	 * secondTippPanel. The nested getPanel2() call runs after panel2 has been assigned, so it
	 * returns the same panel instead of building a new one.
	 */
	private JPanel getPanel2()
	{
		if (this.panel2 == null)
		{
			this.panel2 = new JPanel();
			this.panel2.setName("JPanel2");
			this.panel2.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 4);
			this.panel2.add(this.getOneriLabel(), gridBagConstraints17);
			this.getPanel2().add(this.getMalattiaLabel(), gridBagConstraints18);
		}
		return this.panel2;
	}

	/**
	 * A read-only JTextArea serves as a two-line label because it breaks at the newline. Disabling
	 * it removes editing and focus. The black disabled text colour stops the text from being
	 * greyed out, and setOpaque(false) lets the panel background show through.
	 */
	private JTextArea getDebitiTextArea()
	{
		if (this.debitiTextArea == null)
		{
			this.debitiTextArea = new JTextArea();
			this.debitiTextArea.setName("JTextArea");
			this.debitiTextArea.setOpaque(false);
			this.debitiTextArea.setText("Elenco debiti\nLiberalità a enti di pubblica utilità");
			this.debitiTextArea.setDisabledTextColor(Color.black);
			this.debitiTextArea.setEditable(false);
			this.debitiTextArea.setEnabled(false);
		}
		return this.debitiTextArea;
	}

	private JLabel getLabelText1()
	{
		if (this.labelText1 == null)
		{
			this.labelText1 = new JLabel();
			this.labelText1.setName("LabelText1");
			this.labelText1.setText("Compilare dati personali");
		}
		return this.labelText1;
	}

	private JLabel getProcuraLabel()
	{
		if (this.procuraLabel == null)
		{
			this.procuraLabel = new JLabel();
			this.procuraLabel.setName("LabelText10");
			this.procuraLabel.setText("Procura");
		}
		return this.procuraLabel;
	}

	/**
	 * Uses the same read-only text area pattern as getDebitiTextArea, here for the long F2
	 * description in row 1 of secondTippPanel.
	 */
	private JTextArea getLabelText2()
	{
		if (this.labelText2 == null)
		{
			this.labelText2 = new JTextArea();
			this.labelText2.setName("LabelText2");
			this.labelText2.setOpaque(false);
			this.labelText2.setText("Elenco titoli (deve essere compilato in ogni caso)");
			this.labelText2.setDisabledTextColor(Color.black);
			this.labelText2.setEditable(false);
			this.labelText2.setEnabled(false);
		}
		return this.labelText2;
	}

	private JLabel getLabelText3()
	{
		if (this.labelText3 == null)
		{
			this.labelText3 = new JLabel();
			this.labelText3.setName("LabelText3");
			this.labelText3.setText("Spese professionali da attività dipendente");
		}
		return this.labelText3;
	}

	private JLabel getImmobiliLabel()
	{
		if (this.immobiliLabel == null)
		{
			this.immobiliLabel = new JLabel();
			this.immobiliLabel.setName("LabelText6");
			this.immobiliLabel.setText("Immobili");
		}
		return this.immobiliLabel;
	}

	private JLabel getDichiarazioneLabel()
	{
		if (this.dichiarazioneLabel == null)
		{
			this.dichiarazioneLabel = new JLabel();
			this.dichiarazioneLabel.setName("LabelText8");
			this.dichiarazioneLabel.setText("Dichiarazione");
		}
		return this.dichiarazioneLabel;
	}

	/**
	 * Same text as titledLine4; it sits in the stretching column 4 of andereFormularePanel,
	 * right-aligned just before the info button.
	 */
	private JLabel getWeitereFormulareLabel()
	{
		if (this.weitereFormulareLabel == null)
		{
			this.weitereFormulareLabel = new JLabel();
			this.weitereFormulareLabel.setName("LabelWeitereFormulare");
			this.weitereFormulareLabel.setText("Altri moduli");
		}
		return this.weitereFormulareLabel;
	}

	private JPanel getSecondTippPanel()
	{
		if (this.secondTippPanel == null)
		{
			GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
			gridBagConstraints114.gridx = 0;
			gridBagConstraints114.insets = new Insets(0, 4, 1, 4);
			gridBagConstraints114.anchor = GridBagConstraints.WEST;
			gridBagConstraints114.gridy = 5;
			// Created directly rather than through a getter, so this label exists only after this
			// method has run once.
			this.disabilitaLabel = new JLabel();
			this.disabilitaLabel.setName("JLabel1");
			this.disabilitaLabel.setText("Spese per disabilità");
			GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
			gridBagConstraints115.gridx = 1;
			gridBagConstraints115.insets = new Insets(0, 0, 1, 4);
			gridBagConstraints115.gridy = 5;
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints87.gridy = 9;
			gridBagConstraints87.gridx = 1;
			GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
			gridBagConstraints83.anchor = GridBagConstraints.WEST;
			gridBagConstraints83.gridx = 0;
			gridBagConstraints83.gridy = 9;
			gridBagConstraints83.weightx = 1.0D;
			gridBagConstraints83.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints80.gridwidth = 2;
			gridBagConstraints80.gridx = 0;
			gridBagConstraints80.gridy = 8;
			gridBagConstraints80.insets = new Insets(0, 0, 0, 12);
			// Like disabilitaLabel, this label has no getter; it is created here and gets its text
			// further down before it is added in row 7.
			this.questionarioLabel = new JLabel();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			this.secondTippPanel = new JPanel();
			this.secondTippPanel.setName("SecondTippPanel");
			this.secondTippPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.weightx = 1.0D;
			gridBagConstraints25.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 6;
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.weightx = 1.0D;
			gridBagConstraints52.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 1, 4);
			this.secondTippPanel.add(this.getLabelText2(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(0, 0, 1, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.insets = new Insets(0, 0, 1, 4);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridy = 4;
			gridBagConstraints28.insets = new Insets(0, 0, 1, 4);
			this.secondTippPanel.add(this.getLabelText3(), gridBagConstraints25);
			this.secondTippPanel.add(this.getImmobiliLabel(), gridBagConstraints52);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 6;
			gridBagConstraints5.insets = new Insets(0, 0, 1, 4);
			this.secondTippPanel.add(this.getF2Button(), gridBagConstraints);
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.gridy = 3;
			gridBagConstraints62.anchor = GridBagConstraints.WEST;
			gridBagConstraints62.weightx = 1.0D;
			gridBagConstraints62.insets = new Insets(0, 4, 1, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.insets = new Insets(0, 0, 0, 12);
			this.secondTippPanel.add(this.getF4Button(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridx = 0;
			gridBagConstraints58.gridy = 4;
			gridBagConstraints58.fill = GridBagConstraints.BOTH;
			gridBagConstraints58.weightx = 1.0D;
			// This is the only vertical weight in the panel, so extra height goes to the row of
			// panel2 and F6 instead of being spread between all the rows.
			gridBagConstraints58.weighty = 1.0D;
			gridBagConstraints58.insets = new Insets(0, 4, 1, 4);
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
			this.questionarioLabel.setText("Questionario per indipendenti senza contabilità");
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 7;
			gridBagConstraints29.insets = new Insets(0, 0, 0, 4);
			this.secondTippPanel.add(this.getF5Button(), gridBagConstraints12);
			this.secondTippPanel.add(this.getF6Button(), gridBagConstraints28);
			this.secondTippPanel.add(this.getF7Button(), gridBagConstraints5);
			// The text area fills row 3, column 0, beside F5. Because it has no fill, it keeps its
			// preferred size and is anchored WEST.
			this.secondTippPanel.add(this.getDebitiTextArea(), gridBagConstraints62);
			this.secondTippPanel.add(this.getTitledLine2(), gridBagConstraints18);
			this.secondTippPanel.add(this.getPanel2(), gridBagConstraints58);
			this.secondTippPanel.add(this.questionarioLabel, gridBagConstraints13);
			this.secondTippPanel.add(this.getF10Button(), gridBagConstraints29);
			this.secondTippPanel.add(this.getTitledLine3(), gridBagConstraints80);
			this.secondTippPanel.add(this.getDichiarazioneLabel(), gridBagConstraints83);
			this.secondTippPanel.add(this.getF1Button(), gridBagConstraints87);
			this.secondTippPanel.add(this.getF6ZButton(), gridBagConstraints115);
			this.secondTippPanel.add(this.disabilitaLabel, gridBagConstraints114);
		}
		return this.secondTippPanel;
	}

	/**
	 * One row and no fixed column count give the three buttons equal cells, each as wide as the
	 * widest preferred button, 4 pixels apart. For example, a widest button of 150 pixels makes
	 * the row 3 × 150 + 2 × 4 = 458 pixels wide.
	 */
	private JPanel getSteuerpflichtigerKinderPanel()
	{
		if (this.steuerpflichtigerKinderPanel == null)
		{
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.setRows(1);
			gridLayout2.setHgap(4);
			GridLayout gridLayout4 = new GridLayout();
			gridLayout4.setRows(1);
			gridLayout4.setHgap(4);
			gridLayout4.setColumns(3);
			this.steuerpflichtigerKinderPanel = new JPanel();
			this.steuerpflichtigerKinderPanel.setName("SteuerpflichtigerKinderPanel");
			this.steuerpflichtigerKinderPanel.setLayout(gridLayout2);
			this.steuerpflichtigerKinderPanel.add(this.getTaxpayerButton(), null);
			this.steuerpflichtigerKinderPanel.add(this.getChildrenButton(), null);
			this.steuerpflichtigerKinderPanel.add(this.getCareButton(), null);
		}
		return this.steuerpflichtigerKinderPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Sets up the frame. It stays hidden until a caller makes it visible, and closing it
		// disposes it rather than only hiding it.
		this.setName("Formularmanager");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Procedura per la compilazione diretta nei moduli");
		this.setClosable(true);
		this.setVisible(false);
		// pack at the end of this method sizes the frame to the preferred size of its content, so
		// this size holds only until then.
		this.setSize(871, 547);
		// Together with the setMaximum override, this keeps the frame at the size of its fixed
		// grid layout.
		this.setResizable(false);
		this.setContentPane(this.getFramePanel());
		// Each registration also builds its button if that has not happened yet. Every action
		// command set on these buttons is checked in executeCommand. Registering this listener a
		// second time would deliver each click twice, so initialize must run once only, as the
		// constructor does.
		this.getTaxpayerButton().addActionListener(this);
		this.getChildrenButton().addActionListener(this);
		this.getCareButton().addActionListener(this);
		this.getF1Button().addActionListener(this);
		this.getF2Button().addActionListener(this);
		this.getF4Button().addActionListener(this);
		this.getF5Button().addActionListener(this);
		this.getF6Button().addActionListener(this);
		this.getF6ZButton().addActionListener(this);
		this.getF7Button().addActionListener(this);
		this.getF10Button().addActionListener(this);
		this.getVButton().addActionListener(this);
		this.getPeButton().addActionListener(this);
		this.getNoButton().addActionListener(this);
		this.getInfoButton().addActionListener(this);
		this.getPrintButton().addActionListener(this);
		this.getCloseButton().addActionListener(this);
		this.pack();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.calbetra.forms.model.FormsActions#executeCommand(java.awt.Component,
	 * java.lang.String, java.lang.Object)
	 */
	@Override
	public void executeCommand(Component source, String command, Object actionValue)
	{
		// command must not be null, since equals is called on it. None of the buttons built here
		// carries INFOSTATUS; this branch opens a FormularStatus dialog.
		if (command.equals("INFOSTATUS"))
		{
			// Each branch creates a new dialog parented to getParentFrame. It receives the command
			// handler through setModel2 before setVisible, so the handler is in place when the
			// dialog opens.
			FormularStatus f = new FormularStatus(getParentFrame());
			f.setModel2(getCommandHandler());
			f.setVisible(true);
		}
		else if (command.equals("INFOFORM"))
		{
			WeitereFormulare wf = new WeitereFormulare(getParentFrame());
			wf.setModel2(getCommandHandler());
			wf.setVisible(true);
		}
		else if (command.equals("CHILDREN"))
		{
			// The children, care and personal-data panels are each wrapped in a dialog by
			// WizardFormDialog.createFromPanel. A new panel is created on every click, and nothing
			// is reused between clicks here.
			IFDialog d = WizardFormDialog.createFromPanel(new MainDialog(), getParentFrame());
			d.setModel2(getCommandHandler());
			d.setVisible(true);
		}
		else if (command.equals("CARE"))
		{
			IFDialog d = WizardFormDialog.createFromPanel(new UnterstuetztePersonen(), getParentFrame());
			d.setModel2(getCommandHandler());
			d.setVisible(true);
		}
		else if (command.equals("TAXPAYER"))
		{
			IFDialog d = WizardFormDialog.createFromPanel(new Personalien(), getParentFrame());
			d.setModel2(getCommandHandler());
			d.setVisible(true);
		}
		else if (command.equals("PRINT"))
		{
			// PRINT and CANCEL are passed to the superclass unchanged.
			super.executeCommand(source, "PRINT", actionValue);
		}
		else if (command.equals("CANCEL"))
		{
			super.executeCommand(source, "CANCEL", actionValue);
		}
		else
		{
			// Every other command is forwarded with a FORM_ prefix. For example, F7 becomes
			// FORM_F7, VE becomes FORM_VE and NO becomes FORM_NO, and an unmatched string gets the
			// same prefix.
			super.executeCommand(source, "FORM_" + command, actionValue);
		}
	}

	/**
	 * Setzt das Icon abhaengig vom Status auf dem Button
	 */
	private void setButtonIcon(JButton b, boolean status)
	{
		// true selects documentOkIcon and false selects documentPlainIcon. The icon is replaced on
		// each call, so the last status reported for a form decides its look.
		if (status)
		{
			b.setIcon(documentOkIcon);
		}
		else
		{
			b.setIcon(documentPlainIcon);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.calbetra.forms.model.FormsActions#setFormularStatus(java.lang.String,
	 * boolean)
	 */
	@Override
	public void setStatus(String formularId, boolean statusOk)
	{
		// formularId must not be null, since equals is called on it. The ids are the strings the
		// buttons use as action commands, so VE selects the PE button and NO selects the No
		// button. An id that matches none of the eleven branches changes nothing.
		if (formularId.equals("F1"))
		{
			setButtonIcon(this.getF1Button(), statusOk);
		}
		else if (formularId.equals("F2"))
		{
			setButtonIcon(this.getF2Button(), statusOk);
		}
		else if (formularId.equals("F4"))
		{
			setButtonIcon(this.getF4Button(), statusOk);
		}
		else if (formularId.equals("F5"))
		{
			setButtonIcon(this.getF5Button(), statusOk);
		}
		else if (formularId.equals("F6"))
		{
			setButtonIcon(this.getF6Button(), statusOk);
		}
		else if (formularId.equals("F6Z"))
		{
			setButtonIcon(this.getF6ZButton(), statusOk);
		}		
		else if (formularId.equals("F7"))
		{
			setButtonIcon(this.getF7Button(), statusOk);
		}
		else if (formularId.equals("F10"))
		{
			setButtonIcon(this.getF10Button(), statusOk);
		}
		else if (formularId.equals("V"))
		{
			setButtonIcon(this.getVButton(), statusOk);
		}
		else if (formularId.equals("VE"))
		{
			setButtonIcon(this.getPeButton(), statusOk);
		}
		else if (formularId.equals("NO"))
		{
			setButtonIcon(this.getNoButton(), statusOk);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JInternalFrame#setMaximum(boolean)
	 */
	@Override
	public void setMaximum(boolean b) throws PropertyVetoException
	{
		// wird ignoriert, deshalb kommt kein Fehler
		if (b == false)
		{
			// Only a false value, which restores the frame from maximised, reaches JInternalFrame.
			// A request to maximise returns with the frame unchanged.
			super.setMaximum(b);
		}
	}

	/**
	 * This method initializes f10Button
	 *
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getF10Button() {
		// Command F10 is forwarded as FORM_F10, and status id F10 selects this button. Unlike F1
		// to F7, it sets no vertical alignment, vertical text position or horizontal alignment, so
		// the IFButton defaults apply.
		if(f10Button == null) {
			f10Button = new IFButton();
			f10Button.setMargin(new Insets(0, 0, 0, 0));
			f10Button.setActionCommand("F10");
			f10Button.setToolTipText("Questionario per indipendenti senza contabilità");
			f10Button.setHorizontalTextPosition(SwingConstants.CENTER);
			f10Button.setName("ButtonF10");
			f10Button.setIconName("document_plain");
			f10Button.setText("10");
		}
		return f10Button;
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getNoButton() {
		// Command NO is forwarded as FORM_NO, and status id NO selects this button. It sits in
		// column 3 of the other-forms row, after the P and PE buttons.
		if (noButton == null) {
			noButton = new IFButton();
			noButton.setName("ButonNo");
			noButton.setText("No");
			noButton.setMargin(new java.awt.Insets(0,0,0,0));
			noButton.setHorizontalTextPosition(SwingConstants.CENTER);
			noButton.setToolTipText("Note per l'Ufficio di tassazione");
			noButton.setIconName("document_plain");
			noButton.setActionCommand("NO");
		}
		return noButton;
	}

	/**
	 * This method initializes f6ZButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getF6ZButton() {
		// Shows 6.1 and shares its tooltip with the F6 button, but its command and status id F6Z
		// keep the two apart. A click is forwarded as FORM_F6Z. The button sits in row 5 of
		// secondTippPanel beside disabilitaLabel.
		if (f6ZButton == null) {
			f6ZButton = new IFButton();
			f6ZButton.setName("ButtonF6");
			f6ZButton.setActionCommand("F6Z");
			f6ZButton.setHorizontalAlignment(SwingConstants.CENTER);
			f6ZButton.setHorizontalTextPosition(SwingConstants.CENTER);
			f6ZButton.setMargin(new Insets(0, 0, 0, 0));
			f6ZButton.setText("6.1");
			f6ZButton.setVerticalAlignment(SwingConstants.CENTER);
			f6ZButton.setVerticalTextPosition(SwingConstants.CENTER);
			f6ZButton.setIconName("document_plain");
			f6ZButton.setToolTipText("Oneri assicurativi");
		}
		return f6ZButton;
	}

}
