/*
 * Shows a read-only info dialog that lists which incomes count as further taxable income. An icon
 * and an introductory sentence head the list, followed by eight dash-marked entries, a note and a
 * button panel. All content is fixed text in non-editable, non-opaque text areas laid out on one
 * GridBagLayout. Both constructors build everything through layoutDialog, which sets the content
 * pane, packs the dialog to its preferred size and then positions it near the owner frame.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Provides a dialog showing disambiguation information about the field/section
 * "additional taxable incomes" on the income page.
 */
public class InfoUebrigeEinkZoom extends IFDialog {

	/**
	 * Each field starts null and is created on the first call of its getter. getContentPanel is
	 * the only caller of these getters, so each component is built once, during layout.
	 */
	private JPanel contentPanel = null;
	private IFLabel infoIconLabel = null;
	private JTextArea compensationText = null;
	private JTextArea furtherIncomeText = null;
	private JLabel row1Label = null;
	private JTextArea rightCompensationText = null;
	private JTextArea patentIncomeText = null;
	private JLabel row2Label = null;
	private JLabel row5Label = null;
	private JLabel row3Label = null;
	private JLabel row4Label = null;
	private JLabel row6Label = null;
	private JLabel row7Label = null;
	private JTextArea rentalIncomeText = null;
	private JTextArea benefitsText = null;
	private JTextArea deathPaymentsText = null;
	private JTextArea insuranceIncomeText = null;
	private JLabel row8Label = null;
	private JTextArea tipsText = null;
	private JTextArea noteText = null;
	private IFDefaultButtonPanel closeButtonPanel = null;

	public InfoUebrigeEinkZoom() {
		super();
		// Both constructors end in layoutDialog, so the dialog is complete as soon as it is
		// constructed.
		layoutDialog();
	}

	/**
	 * @param frame the owner frame
	 */
	public InfoUebrigeEinkZoom(Frame frame) {
		// The owner frame goes to the base dialog before layout runs.
		super(frame);
		layoutDialog();
	}

	/**
	 * This method initializes closeButtonPanel
	 *
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			// This panel fills grid row 10, below the note.
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("CloseButton");
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Grid plan: column 0 holds the icon in row 0 and one dash label in each of rows 1 to
			// 8. Column 1 holds the introduction in row 0, one entry text in each of rows 1 to 8
			// and the note in row 9. Row 10 spans both columns for the button panel.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridwidth = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.weightx = 1.0D;
			// weightx 1.0 on this cell gives column 1 the extra width. The 16-pixel top and right
			// insets leave a margin at the dialog's top and right edges.
			gridBagConstraints17.insets = new Insets(16, 4, 2, 16);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 0;
			gridBagConstraints43.anchor = GridBagConstraints.NORTHWEST;
			// The icon is anchored to the top left of cell (0,0). Its 16-pixel top inset matches
			// the introduction's, so both start at the same height.
			gridBagConstraints43.insets = new Insets(16, 16, 4, 4);
			GridBagConstraints gridBagConstraints143 = new GridBagConstraints();
			gridBagConstraints143.gridx = 1;
			gridBagConstraints143.gridy = 1;
			gridBagConstraints143.fill = GridBagConstraints.BOTH;
			gridBagConstraints143.anchor = GridBagConstraints.NORTHWEST;
			// Entry texts fill their cell, sit 4 pixels right of the dash column and keep the
			// 16-pixel right margin. The 2 pixels below separate consecutive entries.
			gridBagConstraints143.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints1431 = new GridBagConstraints();
			gridBagConstraints1431.gridx = 1;
			gridBagConstraints1431.gridy = 2;
			gridBagConstraints1431.fill = GridBagConstraints.BOTH;
			gridBagConstraints1431.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints1432 = new GridBagConstraints();
			gridBagConstraints1432.gridx = 1;
			gridBagConstraints1432.gridwidth = 1;
			gridBagConstraints1432.gridy = 3;
			gridBagConstraints1432.fill = GridBagConstraints.BOTH;
			gridBagConstraints1432.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			gridBagConstraints141.gridx = 0;
			gridBagConstraints141.gridy = 1;
			// Dash labels are anchored NORTHEAST, so each dash sits against the right edge of
			// column 0, level with the first line of the wrapped text beside it.
			gridBagConstraints141.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints141.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints142 = new GridBagConstraints();
			gridBagConstraints142.gridx = 0;
			gridBagConstraints142.gridy = 2;
			gridBagConstraints142.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints142.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints144 = new GridBagConstraints();
			gridBagConstraints144.gridx = 0;
			gridBagConstraints144.gridy = 3;
			gridBagConstraints144.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints144.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints1421 = new GridBagConstraints();
			gridBagConstraints1421.gridx = 1;
			gridBagConstraints1421.gridwidth = 1;
			gridBagConstraints1421.gridy = 4;
			gridBagConstraints1421.insets = new Insets(0, 4, 2, 16);
			gridBagConstraints1421.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints145 = new GridBagConstraints();
			gridBagConstraints145.gridx = 0;
			gridBagConstraints145.gridy = 4;
			gridBagConstraints145.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints145.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints1422 = new GridBagConstraints();
			gridBagConstraints1422.gridx = 1;
			gridBagConstraints1422.gridwidth = 1;
			gridBagConstraints1422.gridy = 5;
			gridBagConstraints1422.fill = GridBagConstraints.BOTH;
			gridBagConstraints1422.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints1423 = new GridBagConstraints();
			gridBagConstraints1423.gridx = 1;
			gridBagConstraints1423.gridwidth = 1;
			// Grid rows are not in creation order: this text lands in row 7, while the constraints
			// made later put tips text in row 6.
			gridBagConstraints1423.gridy = 7;
			gridBagConstraints1423.fill = GridBagConstraints.BOTH;
			gridBagConstraints1423.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints146 = new GridBagConstraints();
			gridBagConstraints146.gridx = 0;
			gridBagConstraints146.gridy = 5;
			gridBagConstraints146.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints146.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints147 = new GridBagConstraints();
			gridBagConstraints147.gridx = 0;
			gridBagConstraints147.gridy = 7;
			gridBagConstraints147.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints147.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints1424 = new GridBagConstraints();
			gridBagConstraints1424.gridx = 1;
			gridBagConstraints1424.gridwidth = 1;
			gridBagConstraints1424.gridy = 8;
			gridBagConstraints1424.fill = GridBagConstraints.BOTH;
			// The last entry gets a 4-pixel bottom inset instead of 2, widening the gap before the
			// note.
			gridBagConstraints1424.insets = new Insets(0, 4, 4, 16);
			GridBagConstraints gridBagConstraints148 = new GridBagConstraints();
			gridBagConstraints148.gridx = 0;
			gridBagConstraints148.gridy = 8;
			gridBagConstraints148.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints148.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints1412 = new GridBagConstraints();
			gridBagConstraints1412.gridx = 1;
			gridBagConstraints1412.gridwidth = 1;
			gridBagConstraints1412.gridy = 6;
			gridBagConstraints1412.fill = GridBagConstraints.BOTH;
			gridBagConstraints1412.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints149 = new GridBagConstraints();
			gridBagConstraints149.gridx = 0;
			gridBagConstraints149.gridy = 6;
			gridBagConstraints149.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints149.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints14123 = new GridBagConstraints();
			gridBagConstraints14123.gridx = 1;
			gridBagConstraints14123.gridwidth = 1;
			gridBagConstraints14123.gridy = 9;
			gridBagConstraints14123.fill = GridBagConstraints.BOTH;
			// The note has no dash beside it. Its 4-pixel top inset adds to the gap above it.
			gridBagConstraints14123.insets = new Insets(4, 4, 4, 16);
			GridBagConstraints gridBagConstraints14124 = new GridBagConstraints();
			gridBagConstraints14124.gridx = 0;
			gridBagConstraints14124.gridy = 10;
			// gridwidth 2 lets the button panel span both columns; with horizontal fill and
			// 12-pixel insets it stretches across the dialog's width.
			gridBagConstraints14124.weightx = 1.0;
			gridBagConstraints14124.gridwidth = 2;
			gridBagConstraints14124.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints14124.fill = GridBagConstraints.HORIZONTAL;
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Components are added out of display order; only the constraints decide placement.
			// Top to bottom, the entries read compensation, right compensation, patents, rental,
			// benefits, tips, death payments and insurance. Their dashes are row1, row2, row5,
			// row3, row4, row8, row6 and row7Label.
			contentPanel.add(getFurtherIncomeText(), gridBagConstraints17);
			contentPanel.add(getInfoIconLabel(), gridBagConstraints43);
			contentPanel.add(getCompensationText(), gridBagConstraints143);
			contentPanel.add(getRightCompensationText(), gridBagConstraints1431);
			contentPanel.add(getPatentIncomeText(), gridBagConstraints1432);
			contentPanel.add(getRow1Label(), gridBagConstraints141);
			contentPanel.add(getRow2Label(), gridBagConstraints142);
			contentPanel.add(getRow5Label(), gridBagConstraints144);
			contentPanel.add(getRentalIncomeText(), gridBagConstraints1421);
			contentPanel.add(getRow3Label(), gridBagConstraints145);
			contentPanel.add(getBenefitsText(), gridBagConstraints1422);
			contentPanel.add(getDeathPaymentsText(), gridBagConstraints1423);
			contentPanel.add(getRow4Label(), gridBagConstraints146);
			contentPanel.add(getRow6Label(), gridBagConstraints147);
			contentPanel.add(getInsuranceIncomeText(), gridBagConstraints1424);
			contentPanel.add(getRow7Label(), gridBagConstraints148);
			contentPanel.add(getTipsText(), gridBagConstraints1412);
			contentPanel.add(getRow8Label(), gridBagConstraints149);
			contentPanel.add(getNoteText(), gridBagConstraints14123);
			contentPanel.add(getCloseButtonPanel(), gridBagConstraints14124);
		}
		return contentPanel;
	}

	/**
	 * This method initializes row2Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow2Label() {
		if (row2Label == null) {
			row2Label = new JLabel();
			row2Label.setName("JLabel");
			// The dash is the bullet for the entry in grid row 2.
			row2Label.setText("-");
		}
		return row2Label;
	}

	/**
	 * This method initializes infoIconLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIconLabel() {
		if (infoIconLabel == null) {
			infoIconLabel = new IFLabel();
			infoIconLabel.setName("JLabel1");
			// The icon is looked up by name; the label is placed beside the introduction at grid
			// cell (0,0).
			infoIconLabel
					.setIconName("information2");
			infoIconLabel.setIconStyle(2);
			infoIconLabel.setText("");
		}
		return infoIconLabel;
	}

	/**
	 * This method initializes row1Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow1Label() {
		if (row1Label == null) {
			row1Label = new JLabel();
			row1Label.setName("JLabel2");
			row1Label.setText("-");
		}
		return row1Label;
	}

	/**
	 * This method initializes row3Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow3Label() {
		if (row3Label == null) {
			row3Label = new JLabel();
			row3Label.setName("JLabel3");
			row3Label.setText("-");
		}
		return row3Label;
	}

	/**
	 * This method initializes row4Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow4Label() {
		if (row4Label == null) {
			row4Label = new JLabel();
			row4Label.setName("JLabel4");
			row4Label.setText("-");
		}
		return row4Label;
	}

	/**
	 * This method initializes row5Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow5Label() {
		if (row5Label == null) {
			row5Label = new JLabel();
			row5Label.setName("JLabel5");
			// Despite its name, this dash sits in grid row 3, beside the patents text.
			row5Label.setText("-");
		}
		return row5Label;
	}

	/**
	 * This method initializes row6Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow6Label() {
		if (row6Label == null) {
			row6Label = new JLabel();
			row6Label.setName("JLabel6");
			// This dash sits in grid row 7, beside the death payments text.
			row6Label.setText("-");
		}
		return row6Label;
	}

	/**
	 * This method initializes row7Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow7Label() {
		if (row7Label == null) {
			row7Label = new JLabel();
			row7Label.setName("JLabel7");
			row7Label.setText("-");
		}
		return row7Label;
	}

	/**
	 * This method initializes row8Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRow8Label() {
		if (row8Label == null) {
			row8Label = new JLabel();
			row8Label.setName("JLabel8");
			// This dash sits in grid row 6, beside the tips text.
			row8Label.setText("-");
		}
		return row8Label;
	}

	/**
	 * This method initializes compensationText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getCompensationText() {
		if (compensationText == null) {
			compensationText = new JTextArea();
			compensationText.setName("JTextArea");
			// Line wrap with word wrap breaks long sentences at word boundaries instead of
			// mid-word.
			compensationText.setLineWrap(true);
			// A non-opaque, non-editable text area lets the dialog background show through, so it
			// reads like a multi-line label.
			compensationText.setOpaque(false);
			compensationText.setWrapStyleWord(true);
			compensationText
					.setText("Entschädigung für die Aufgabe oder Nichtausübung einer Tätigkeit (Abgangsentschädigungen)");
			// With 40 columns and 0 rows, the preferred width follows the column count and the
			// preferred height comes from the wrapped text alone, so longer entries take more
			// lines. The other text areas use the same settings.
			compensationText.setColumns(40);
			compensationText.setRows(0);
			compensationText.setEditable(false);
		}
		return compensationText;
	}

	/**
	 * This method initializes furtherIncomeText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getFurtherIncomeText() {
		if (furtherIncomeText == null) {
			furtherIncomeText = new JTextArea();
			furtherIncomeText.setName("JTextArea1");
			furtherIncomeText.setLineWrap(true);
			furtherIncomeText.setOpaque(false);
			furtherIncomeText.setWrapStyleWord(true);
			// Introductory sentence in row 0, the only text in column 1 with weightx set.
			furtherIncomeText.setText("Als weitere Einkünfte und Gewinne gelten sämtliche vorstehende nicht aufgeführten Erträge, so insbesondere:");
			furtherIncomeText.setColumns(40);
			furtherIncomeText.setRows(0);
			furtherIncomeText.setEditable(false);
		}
		return furtherIncomeText;
	}

	/**
	 * This method initializes rightCompensationText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getRightCompensationText() {
		if (rightCompensationText == null) {
			rightCompensationText = new JTextArea();
			rightCompensationText.setName("JTextArea2");
			rightCompensationText.setLineWrap(true);
			rightCompensationText.setOpaque(false);
			rightCompensationText.setWrapStyleWord(true);
			// Shown in grid row 2, under the compensation text.
			rightCompensationText.setText("Entschädigung für die Nichtausübung eines Rechtes");
			rightCompensationText.setColumns(40);
			rightCompensationText.setRows(0);
			rightCompensationText.setEditable(false);
		}
		return rightCompensationText;
	}

	/**
	 * This method initializes patentIncomeText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getPatentIncomeText() {
		if (patentIncomeText == null) {
			patentIncomeText = new JTextArea();
			patentIncomeText.setName("JTextArea3");
			patentIncomeText.setLineWrap(true);
			patentIncomeText.setOpaque(false);
			patentIncomeText.setWrapStyleWord(true);
			// Shown in grid row 3.
			patentIncomeText.setText("Einkünfte aus Patenten, Lizenzen und Autorenrechten");
			patentIncomeText.setColumns(40);
			patentIncomeText.setRows(0);
			patentIncomeText.setEditable(false);
		}
		return patentIncomeText;
	}

	/**
	 * This method initializes rentalIncomeText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getRentalIncomeText() {
		if (rentalIncomeText == null) {
			rentalIncomeText = new JTextArea();
			rentalIncomeText.setName("JTextArea4");
			rentalIncomeText.setLineWrap(true);
			rentalIncomeText.setOpaque(false);
			rentalIncomeText.setWrapStyleWord(true);
			// Shown in grid row 4, beside row3Label.
			rentalIncomeText.setText("Erträge aus Vermietung von beweglichen Sachen");
			rentalIncomeText.setColumns(40);
			rentalIncomeText.setRows(0);
			rentalIncomeText.setEditable(false);
		}
		return rentalIncomeText;
	}

	/**
	 * This method initializes benefitsText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getBenefitsText() {
		if (benefitsText == null) {
			benefitsText = new JTextArea();
			benefitsText.setName("JTextArea5");
			benefitsText.setLineWrap(true);
			benefitsText.setOpaque(false);
			benefitsText.setWrapStyleWord(true);
			// Shown in grid row 5, beside row4Label.
			benefitsText.setText("Geldwerte Leistungen");
			benefitsText.setColumns(40);
			benefitsText.setRows(0);
			benefitsText.setEditable(false);
		}
		return benefitsText;
	}

	/**
	 * This method initializes deathPaymentsText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDeathPaymentsText() {
		if (deathPaymentsText == null) {
			deathPaymentsText = new JTextArea();
			deathPaymentsText.setName("JTextArea6");
			deathPaymentsText.setLineWrap(true);
			deathPaymentsText.setOpaque(false);
			deathPaymentsText.setWrapStyleWord(true);
			// Shown in grid row 7, after the tips text.
			deathPaymentsText.setText("Einmalige oder wiederkehrende Zahlungen bei Tod sowie für bleibende körperliche oder gesundheitliche Nachteile");
			deathPaymentsText.setColumns(40);
			deathPaymentsText.setRows(0);
			deathPaymentsText.setEditable(false);
		}
		return deathPaymentsText;
	}

	/**
	 * This method initializes insuranceIncomeText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getInsuranceIncomeText() {
		if (insuranceIncomeText == null) {
			insuranceIncomeText = new JTextArea();
			insuranceIncomeText.setName("JTextArea7");
			insuranceIncomeText.setLineWrap(true);
			insuranceIncomeText.setOpaque(false);
			insuranceIncomeText.setWrapStyleWord(true);
			// Shown in grid row 8, the last dash-marked entry.
			insuranceIncomeText.setText("Erträge aus rückkaufsfähigen Kapitalversicherungen mit Einmalprämie, soweit diese Kapitalversicherungen nicht der Vorsorge dienen");
			insuranceIncomeText.setColumns(40);
			insuranceIncomeText.setRows(0);
			insuranceIncomeText.setEditable(false);
		}
		return insuranceIncomeText;
	}

	/**
	 * This method initializes tipsText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getTipsText() {
		if (tipsText == null) {
			tipsText = new JTextArea();
			tipsText.setName("JTextArea8");
			tipsText.setLineWrap(true);
			tipsText.setOpaque(false);
			tipsText.setWrapStyleWord(true);
			// Shown in grid row 6, between benefits and death payments.
			tipsText.setText("Trinkgelder, die im Lohnausweis nicht enthalten sind");
			tipsText.setColumns(40);
			tipsText.setRows(0);
			tipsText.setEditable(false);
		}
		return tipsText;
	}

	/**
	 * This method initializes noteText
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNoteText() {
		if (noteText == null) {
			noteText = new JTextArea();
			noteText.setName("JTextArea9");
			noteText.setLineWrap(true);
			noteText.setOpaque(false);
			noteText.setWrapStyleWord(true);
			// The note is joined from several literals into one string; the text area's word wrap
			// decides the line breaks.
			noteText.setText("Hinweis: Kapitalleistungen aus der 2. Säule " +
					"(Pensionskasse und Freizügigkeit) sowie aus der Säule 3a " +
					"(gebundene Selbstvorsorge) sind auf Formular 7 anzugeben. " +
					"Diese werden ausserhalb der Steuererklärung als Sondersteuer " +
					"veranlagt."
			);
			noteText.setColumns(40);
			noteText.setRows(0);
			noteText.setEditable(false);
		}
		return noteText;
	}

	/**
	 * Lays out the dialog's components.
	 */
	private void layoutDialog() {
		setUseShadowModel(false);
		setName("InfoAbzugFreiBeitrag");
		// Closing the window disposes of it instead of only hiding it.
		setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		setSize(544, 524);
        setTitle("Info");
        setContentPane(getContentPanel());
        // pack() sizes the dialog to its layout's preferred size, which the wrapped text areas
        // set.
        pack();
        pack();
		// Positioning comes last, once the dialog has its packed size.
		this.positionNear(getOwnerFrame());
	}

}  //  @jve:decl-index=0:visual-constraint="102,-28"
