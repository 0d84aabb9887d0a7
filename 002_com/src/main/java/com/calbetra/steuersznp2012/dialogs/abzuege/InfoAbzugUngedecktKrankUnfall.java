/*
 * Shows a fixed information dialog about deducting illness, accident, invalidity and dental costs
 * not covered by insurance. An icon label sits in column 0 beside four wrapped, read-only text
 * areas in column 1, and a default button panel lies below them. initialize builds the panel, sets
 * it as content pane, packs the window and registers the default button.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InfoAbzugUngedecktKrankUnfall extends IFDialog {

	private JPanel contentPanel = null;

	private IFDefaultButtonPanel buttonPanel = null;
	
	private IFLabel infoLabel = null;

	private JTextArea notCoveredArea = null;

	private JTextArea introArea = null;

	private JTextArea detailArea = null;

	private JTextArea deductibleArea = null;

	private JTextArea excludedArea = null;

	/**
	 * This is the default constructor
	 */
	public InfoAbzugUngedecktKrankUnfall() {
		// Both constructors only differ in the owner passed to the base class and then run the
		// same initialize.
		super();
		initialize();
	}

	/**
	 * @param owner the owning frame
	 */
	public InfoAbzugUngedecktKrankUnfall(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Built once and cached. contentPanel is assigned before the nested getContentPanel()
		// calls further down, so those calls find it non-null and return the same panel. Moving
		// the assignment later would make the method call itself without end.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// The button panel is placed in row 6 and spans both columns, below the text rows 0 to
			// 4. The 12-pixel insets set it off from the text.
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.insets = new Insets(12, 12, 12, 12);
			
			getContentPanel().add(getButtonPanel(), gridBagConstraints7);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(16, 4, 4, 16);
			getContentPanel().add(getIntroArea(), gridBagConstraints2);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			// NORTHWEST keeps the icon at the top of row 0 next to the first text block instead of
			// centering it vertically.
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(16, 16, 4, 4);
			getContentPanel().add(getInfoLabel(), gridBagConstraints3);
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(4, 4, 2, 16);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 16);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(0, 4, 2, 16);
			// Only this constraint has weighty 1 and fill BOTH, so any extra height goes to the
			// last text area in row 4. Rows 1 to 3 keep their wrapped height.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(8, 4, 2, 16);
			contentPanel.add(getNotCoveredArea(), gridBagConstraints21);
			contentPanel.add(getDetailArea(), gridBagConstraints4);
			contentPanel.add(getDeductibleArea(), gridBagConstraints14);
			contentPanel.add(getExcludedArea(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			// Holds the dialog's buttons. It is added to the content panel in row 6.
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes infoLabel
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoLabel() {
		// The text is empty, so the label shows only the information icon.
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(2);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * This method initializes notCoveredArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getNotCoveredArea() {
		// Non-opaque, so the dialog background shows through and the text reads like a label. It
		// is also non-editable, so the user cannot change it.
		if (notCoveredArea == null) {
			notCoveredArea = new JTextArea();
			notCoveredArea.setName("JTextArea");
			notCoveredArea.setLineWrap(true);
			notCoveredArea.setOpaque(false);
			notCoveredArea.setWrapStyleWord(true);
			notCoveredArea.setText("... die Kosten nicht durch Leistungen von Versicherungen gedeckt worden sind;");
			notCoveredArea.setColumns(40);
			// Zero rows lets the preferred height follow the wrapped text. Like its siblings, this
			// block wraps at word boundaries within 40 columns.
			notCoveredArea.setRows(0);
			notCoveredArea.setEditable(false);
		}
		return notCoveredArea;
	}

	/**
	 * This method initializes introArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getIntroArea() {
		// Row 0 beside the icon. Its text ends with "..." and is continued by the three conditions
		// in rows 1 to 3.
		if (introArea == null) {
			introArea = new JTextArea();
			introArea.setName("JTextArea1");
			introArea.setLineWrap(true);
			introArea.setOpaque(false);
			introArea.setWrapStyleWord(true);
			introArea.setText("Die Kosten, die durch Krankheit, Unfall, Invalidität und Zahnbehandlung der Steuerpflichtigen und der von ihnen unterhaltenen Kinder verursacht werden, können abgezogen werden, wenn...");
			introArea.setColumns(40);
			introArea.setRows(0);
			introArea.setEditable(false);
		}
		return introArea;
	}

	/**
	 * This method initializes detailArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDetailArea() {
		// The second condition, in row 2, with the same wrapping and read-only setup as the other
		// blocks.
		if (detailArea == null) {
			detailArea = new JTextArea();
			detailArea.setName("JTextArea2");
			detailArea.setLineWrap(true);
			detailArea.setOpaque(false);
			detailArea.setWrapStyleWord(true);
			detailArea.setText("... die Kosten detailliert unter Angabe der Art der Kosten aufgelistet werden;");
			detailArea.setColumns(40);
			detailArea.setRows(0);
			detailArea.setEditable(false);
		}
		return detailArea;
	}

	/**
	 * This method initializes deductibleArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDeductibleArea() {
		// The third condition, in row 3, closing the list that begins in the intro text.
		if (deductibleArea == null) {
			deductibleArea = new JTextArea();
			deductibleArea.setName("JTextArea3");
			deductibleArea.setLineWrap(true);
			deductibleArea.setOpaque(false);
			deductibleArea.setWrapStyleWord(true);
			deductibleArea.setText("... die Selbstbehalte gemäss Wegleitung berücksichtigt werden.");
			deductibleArea.setColumns(40);
			deductibleArea.setRows(0);
			deductibleArea.setEditable(false);
		}
		return deductibleArea;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The content pane is set before pack, so pack measures the wrapped text areas to size the
		// window. Resizing is turned off, so the packed size is the one the user sees.
		setAutoCenter(false);
		setName("InfoAbzugFreiBeitrag");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(618, 323);
		setTitle("Ungedeckte Krankheits-, Unfall- und Invaliditätskosten");
		setContentPane(getContentPanel());
		pack();
		pack();
		// Runs last, once the button panel is already part of the content pane.
		registerDefaultButton(getDefaultButton());
	}

	/**
	 * This method initializes excludedArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getExcludedArea() {
		// Unlike the other blocks, it sets no name, columns or rows. In row 4 it fills the width
		// that the other 40-column areas set, and any spare height.
		if (excludedArea == null) {
			excludedArea = new JTextArea();
			excludedArea.setLineWrap(true);
			excludedArea.setWrapStyleWord(true);
			excludedArea.setEditable(false);
			excludedArea.setOpaque(false);
			excludedArea.setText("Nicht als Krankheitskosten gelten Auslagen für medizinisch nicht notwendige Massnahmen, wie Schlankheits- oder Fitnesskuren, Schönheitsbehandlungen, Selbsterfahrungskurse, Lebensberatung und andere ärztlich nicht verordnete Vorkehren.");
		}
		return excludedArea;
	}

}
