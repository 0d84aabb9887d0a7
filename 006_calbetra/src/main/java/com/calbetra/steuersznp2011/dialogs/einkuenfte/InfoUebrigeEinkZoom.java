/*
 * Builds a read-only information dialog. It lists, in German, the kinds of income counted as
 * further income, followed by a note on pillar capital payments. Each constructor runs
 * initialize(), which sets the dialog properties and installs the panel from
 * getDialogContentPane(). That method pulls every label, text area and the button panel through
 * lazy getters, which create a component on the first call and return the same instance
 * afterwards. The panel is a two-column GridBagLayout: an icon and dash markers on the left,
 * wrapped non-editable text on the right, and the button panel across both columns in the last
 * row. The class reads and writes no data; it only shows fixed text.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InfoUebrigeEinkZoom extends IFDialog {

	/**
	 * Every field starts null and is assigned only inside its own getter. Each component is
	 * therefore built once, on the first call, and later calls reuse it. Code that needs a
	 * component should go through the getter rather than the field, because the field may still be
	 * null.
	 */
	private JPanel contentPane = null;
	private IFLabel infoLabel = null;
	private JTextArea departureCompensationArea = null;
	private JTextArea otherIncomeArea = null;
	private JLabel valueLabel2 = null;
	private JTextArea rightCompensationArea = null;
	private JTextArea patentIncomeArea = null;
	private JLabel valueLabel = null;
	private JLabel valueLabel5 = null;
	private JLabel valueLabel3 = null;
	private JLabel valueLabel4 = null;
	private JLabel valueLabel6 = null;
	private JLabel valueLabel7 = null;
	private JTextArea movableRentalArea = null;
	private JTextArea benefitsArea = null;
	private JTextArea deathPaymentsArea = null;
	private JTextArea surrenderInsuranceArea = null;
	private JLabel valueLabel8 = null;
	private JTextArea tipsArea = null;
	private JTextArea noteArea = null;
	private IFDefaultButtonPanel closeButtonPanel = null;

	/**
	 * Builds the dialog without an owner frame. initialize() runs after the superclass
	 * constructor, so the content pane is set on a fully constructed IFDialog.
	 */
	public InfoUebrigeEinkZoom() {
		super();
		initialize();
	}
	
	/**
	 * Constructor
	 * 
	 * @param frame the owner frame
	 */
	public InfoUebrigeEinkZoom(Frame frame) {
		// super(frame) runs before initialize(), whose last step positions the dialog relative to
		// getOwnerFrame().
		super(frame);
		initialize();
	}

    /**
     * Lazily creates the button panel for the bottom row. This class only names the panel; its
     * buttons come from IFDefaultButtonPanel itself.
     */
    private IFDefaultButtonPanel getCloseButtonPanel() {
        if (closeButtonPanel == null) {
            closeButtonPanel = new IFDefaultButtonPanel();
            closeButtonPanel.setName("CloseButton");
        }
        return closeButtonPanel;
    }

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		// The field is assigned at once, before any add call, because every add below goes through
		// getDialogContentPane() again. That nested call finds contentPane non-null and returns it
		// instead of recursing without end.
		if (contentPane == null) {

			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			// Column 0 holds the icon and the dash markers, and column 1 holds the text.
			// GridBagLayout places each component by its gridx/gridy, not by the order of the add
			// calls. That is why the adds below can jump between rows: for example, tips at row 6
			// is added after death payments at row 7.
			GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
			gridBagConstraints100.gridx = 1;
			gridBagConstraints100.gridy = 0;
			gridBagConstraints100.fill = GridBagConstraints.BOTH;
			// This weightx of 1.0 on the row-0 text area is the only weight in column 1. It makes
			// that column take up extra horizontal space, while column 0 keeps the width of its
			// widest marker.
			gridBagConstraints100.weightx = 1.0D;
			// The top inset of 16 frames the first row. The other text areas reuse left 4 and
			// right 16 so that the right-hand edges line up.
			gridBagConstraints100.insets = new Insets(16, 4, 2, 16);
			getDialogContentPane().add(getOtherIncomeArea(), gridBagConstraints100);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// NORTHWEST keeps the icon at the top-left of its cell when the intro text beside it
			// wraps to several lines.
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(16, 16, 4, 4);
			getDialogContentPane().add(getInfoLabel(), gridBagConstraints);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getDepartureCompensationArea(), gridBagConstraints1);

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getRightCompensationArea(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getPatentIncomeArea(), gridBagConstraints3);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			// NORTHEAST pushes each dash to the right edge of column 0 and to the top of its row,
			// so it sits next to the first line of a wrapped item.
			gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel2(), gridBagConstraints4);

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel(), gridBagConstraints5);

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel5(), gridBagConstraints6);

			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getMovableRentalArea(), gridBagConstraints7);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel3(), gridBagConstraints8);

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getBenefitsArea(), gridBagConstraints9);

			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getDeathPaymentsArea(), gridBagConstraints10);

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel4(), gridBagConstraints11);

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel6(), gridBagConstraints12);

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 8;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			// A bottom inset of 4 instead of 2 adds a little space after the last listed item,
			// before the note in row 9.
			gridBagConstraints13.insets = new Insets(0, 4, 4, 16);
			getDialogContentPane().add(getSurrenderInsuranceArea(), gridBagConstraints13);

			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 8;
			gridBagConstraints14.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints14.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel7(), gridBagConstraints14);

			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 6;
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.insets = new Insets(0, 4, 2, 16);
			getDialogContentPane().add(getTipsArea(), gridBagConstraints15);

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints16.insets = new Insets(0, 4, 2, 4);
			getDialogContentPane().add(getValueLabel8(), gridBagConstraints16);

			// The note in row 9 has no marker in column 0, which sets it apart from the
			// dash-marked items above. Its top inset of 4 adds a further gap.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 9;
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.insets = new Insets(4, 4, 4, 16);
			getDialogContentPane().add(getNoteArea(), gridBagConstraints17);

			GridBagConstraints gridBagConstraints200 = new GridBagConstraints();
			gridBagConstraints200.gridx = 0;
			gridBagConstraints200.gridy = 10;
			// gridwidth 2 lets the button panel span both columns. HORIZONTAL fill with weightx
			// 1.0 stretches it across the full width of row 10, the last row.
			gridBagConstraints200.gridwidth = 2;
			gridBagConstraints200.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints200.weightx = 1.0D;
			gridBagConstraints200.insets = new Insets(12, 12, 12, 12);
			getDialogContentPane().add(getCloseButtonPanel(), gridBagConstraints200);

		}
		return contentPane;
	}

	/**
	 * This method initializes valueLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel() {
		// Each value label holds only a dash and serves as a list marker. These getters differ
		// only in field and component name. The row each label lands in is set in
		// getDialogContentPane(): for example, valueLabel goes in row 2 and valueLabel2 in row 1.
		if (valueLabel == null) {
			valueLabel = new JLabel();
			valueLabel.setName("JLabel");
			valueLabel.setText("-");
		}
		return valueLabel;
	}

	/**
	 * This method initializes infoLabel.
	 * 
	 * @return IFLabel
	 */
	private IFLabel getInfoLabel() {
		// The label shows an icon and no text, and fills cell (0,0) beside the intro sentence.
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
	 * This method initializes valueLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel2() {
		if (valueLabel2 == null) {
			valueLabel2 = new JLabel();
			valueLabel2.setName("JLabel2");
			valueLabel2.setText("-");
		}
		return valueLabel2;
	}

	/**
	 * This method initializes valueLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel3() {
		if (valueLabel3 == null) {
			valueLabel3 = new JLabel();
			valueLabel3.setName("JLabel3");
			valueLabel3.setText("-");
		}
		return valueLabel3;
	}

	/**
	 * This method initializes valueLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel4() {
		if (valueLabel4 == null) {
			valueLabel4 = new JLabel();
			valueLabel4.setName("JLabel4");
			valueLabel4.setText("-");
		}
		return valueLabel4;
	}

	/**
	 * This method initializes valueLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel5() {
		if (valueLabel5 == null) {
			valueLabel5 = new JLabel();
			valueLabel5.setName("JLabel5");
			valueLabel5.setText("-");
		}
		return valueLabel5;
	}

	/**
	 * This method initializes valueLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel6() {
		if (valueLabel6 == null) {
			valueLabel6 = new JLabel();
			valueLabel6.setName("JLabel6");
			valueLabel6.setText("-");
		}
		return valueLabel6;
	}

	/**
	 * This method initializes valueLabel7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel7() {
		if (valueLabel7 == null) {
			valueLabel7 = new JLabel();
			valueLabel7.setName("JLabel7");
			valueLabel7.setText("-");
		}
		return valueLabel7;
	}

	/**
	 * This method initializes valueLabel8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getValueLabel8() {
		if (valueLabel8 == null) {
			valueLabel8 = new JLabel();
			valueLabel8.setName("JLabel8");
			valueLabel8.setText("-");
		}
		return valueLabel8;
	}

	/**
	 * This method initializes departureCompensationArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDepartureCompensationArea() {
		// Every text area below is set up the same way: word wrap, a transparent background so the
		// panel colour shows through, no editing, and fixed sizing hints. Only the component name
		// and the text differ.
		if (departureCompensationArea == null) {
			departureCompensationArea = new JTextArea();
			departureCompensationArea.setName("JTextArea");
			departureCompensationArea.setLineWrap(true);
			// setOpaque(false) stops the area painting its own background, so it reads as plain
			// label text rather than an input field.
			departureCompensationArea.setOpaque(false);
			departureCompensationArea.setWrapStyleWord(true);
			departureCompensationArea.setText("Entschädigung für die Aufgabe oder Nichtausübung einer Tätigkeit (Abgangsentschädigungen)");
			// setColumns(40) fixes the preferred width at 40 column widths of the current font.
			// With line wrap on, longer text grows in height instead of width.
			departureCompensationArea.setColumns(40);
			// Rows 0 sets no minimum row count, so the preferred height comes from the wrapped
			// text alone.
			departureCompensationArea.setRows(0);
			// Non-editable, so the user can select the fixed text but cannot change it.
			departureCompensationArea.setEditable(false);
		}
		return departureCompensationArea;
	}

	/**
	 * This method initializes otherIncomeArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getOtherIncomeArea() {
		// The row-0 intro sentence, which the dash-marked items below complete. It also carries
		// the column's weight.
		if (otherIncomeArea == null) {
			otherIncomeArea = new JTextArea();
			otherIncomeArea.setName("JTextArea1");
			otherIncomeArea.setLineWrap(true);
			otherIncomeArea.setOpaque(false);
			otherIncomeArea.setWrapStyleWord(true);
			otherIncomeArea.setText("Als weitere Einkünfte und Gewinne gelten sämtliche vorstehende nicht aufgeführten Erträge, so insbesondere:");
			otherIncomeArea.setColumns(40);
			otherIncomeArea.setRows(0);
			otherIncomeArea.setEditable(false);
		}
		return otherIncomeArea;
	}

	/**
	 * This method initializes rightCompensationArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getRightCompensationArea() {
		if (rightCompensationArea == null) {
			rightCompensationArea = new JTextArea();
			rightCompensationArea.setName("JTextArea2");
			rightCompensationArea.setLineWrap(true);
			rightCompensationArea.setOpaque(false);
			rightCompensationArea.setWrapStyleWord(true);
			rightCompensationArea.setText("Entschädigung für die Nichtausübung eines Rechtes");
			rightCompensationArea.setColumns(40);
			rightCompensationArea.setRows(0);
			rightCompensationArea.setEditable(false);
		}
		return rightCompensationArea;
	}

	/**
	 * This method initializes patentIncomeArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getPatentIncomeArea() {
		if (patentIncomeArea == null) {
			patentIncomeArea = new JTextArea();
			patentIncomeArea.setName("JTextArea3");
			patentIncomeArea.setLineWrap(true);
			patentIncomeArea.setOpaque(false);
			patentIncomeArea.setWrapStyleWord(true);
			patentIncomeArea.setText("Einkünfte aus Patenten, Lizenzen und Autorenrechten");
			patentIncomeArea.setColumns(40);
			patentIncomeArea.setRows(0);
			patentIncomeArea.setEditable(false);
		}
		return patentIncomeArea;
	}

	/**
	 * This method initializes movableRentalArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getMovableRentalArea() {
		if (movableRentalArea == null) {
			movableRentalArea = new JTextArea();
			movableRentalArea.setName("JTextArea4");
			movableRentalArea.setLineWrap(true);
			movableRentalArea.setOpaque(false);
			movableRentalArea.setWrapStyleWord(true);
			movableRentalArea.setText("Erträge aus Vermietung von beweglichen Sachen");
			movableRentalArea.setColumns(40);
			movableRentalArea.setRows(0);
			movableRentalArea.setEditable(false);
		}
		return movableRentalArea;
	}

	/**
	 * This method initializes benefitsArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getBenefitsArea() {
		if (benefitsArea == null) {
			benefitsArea = new JTextArea();
			benefitsArea.setName("JTextArea5");
			benefitsArea.setLineWrap(true);
			benefitsArea.setOpaque(false);
			benefitsArea.setWrapStyleWord(true);
			benefitsArea.setText("Geldwerte Leistungen");
			benefitsArea.setColumns(40);
			benefitsArea.setRows(0);
			benefitsArea.setEditable(false);
		}
		return benefitsArea;
	}

	/**
	 * This method initializes deathPaymentsArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDeathPaymentsArea() {
		if (deathPaymentsArea == null) {
			deathPaymentsArea = new JTextArea();
			deathPaymentsArea.setName("JTextArea6");
			deathPaymentsArea.setLineWrap(true);
			deathPaymentsArea.setOpaque(false);
			deathPaymentsArea.setWrapStyleWord(true);
			deathPaymentsArea.setText("Einmalige oder wiederkehrende Zahlungen bei Tod sowie für bleibende körperliche oder gesundheitliche Nachteile");
			deathPaymentsArea.setColumns(40);
			deathPaymentsArea.setRows(0);
			deathPaymentsArea.setEditable(false);
		}
		return deathPaymentsArea;
	}

	/**
	 * This method initializes surrenderInsuranceArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getSurrenderInsuranceArea() {
		if (surrenderInsuranceArea == null) {
			surrenderInsuranceArea = new JTextArea();
			surrenderInsuranceArea.setName("JTextArea7");
			surrenderInsuranceArea.setLineWrap(true);
			surrenderInsuranceArea.setOpaque(false);
			surrenderInsuranceArea.setWrapStyleWord(true);
			surrenderInsuranceArea.setText("Erträge aus rückkaufsfähigen Kapitalversicherungen mit Einmalprämie, soweit diese Kapitalversicherungen nicht der Vorsorge dienen");
			surrenderInsuranceArea.setColumns(40);
			surrenderInsuranceArea.setRows(0);
			surrenderInsuranceArea.setEditable(false);
		}
		return surrenderInsuranceArea;
	}

	/**
	 * This method initializes tipsArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getTipsArea() {
		if (tipsArea == null) {
			tipsArea = new JTextArea();
			tipsArea.setName("JTextArea8");
			tipsArea.setLineWrap(true);
			tipsArea.setOpaque(false);
			tipsArea.setWrapStyleWord(true);
			tipsArea.setText("Trinkgelder, die im Lohnausweis nicht enthalten sind");
			tipsArea.setColumns(40);
			tipsArea.setRows(0);
			tipsArea.setEditable(false);
		}
		return tipsArea;
	}

	/**
	 * This method initializes noteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNoteArea() {
		// The note is the longest text. Its wrapped height at the 40-column width decides much of
		// the dialog's final height, since pack() sizes to preferred sizes.
		if (noteArea == null) {
			noteArea = new JTextArea();
			noteArea.setName("JTextArea9");
			noteArea.setLineWrap(true);
			noteArea.setOpaque(false);
			noteArea.setWrapStyleWord(true);
			noteArea.setText("Hinweis: Kapitalleistungen aus der 2. Säule (Pensionskasse und Freizügigkeit) sowie aus der Säule 3a (gebundene Selbstvorsorge) sind auf Formular 10 anzugeben. Diese werden ausserhalb der Steuererklärung als Sondersteuer veranlagt.");
			noteArea.setColumns(40);
			noteArea.setRows(0);
			noteArea.setEditable(false);
		}
		return noteArea;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setWantsShadowModel(false);
		this.setName("InfoAbzugFreiBeitrag");
		// DISPOSE_ON_CLOSE frees the dialog's resources when the user closes it, instead of only
		// hiding it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// This size does not last: the pack() calls below replace it with the layout's preferred
		// size.
		this.setSize(544, 524);
		this.setTitle("Info");
		this.setContentPane(getDialogContentPane());
        // pack() runs twice. The first pass gives the wrapping text areas a width, and the second
        // recomputes their wrapped heights from that width, so no text is cut off.
        pack();
        pack();
        // Positioning comes last so that it uses the final packed size.
        positionNear(getOwnerFrame());
	}
}
