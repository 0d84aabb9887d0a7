/*
 * Builds a form that records received gifts, advance inheritances and inheritances. It has a
 * table, a read-only total field, a yes/no question about an heirs' community, an info button and
 * a note. The constructor calls buildLayout(), which reaches every widget through lazy getters
 * that start from getContentPanel(). The table gets its five columns and its importer only when
 * afterModelSet() runs, so it has no columns until then. The inputs carry model ids and use update
 * mode 3.
 */
package com.calbetra.steuersznp2010.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The content panel is added with BorderLayout.CENTER, so this dialog's own layout takes
 * BorderLayout constraints, not the grid constraints used inside the panels.
 */
public class SpezErbschaft extends FormDialog {

	/**
	 * Every widget field stays null until its getter first runs; each getter creates it once and
	 * then returns the cached instance.
	 */
	private IFInfoButton infoButton = null;
	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private IFRadioPanel beteiligtRadioPanel = null;
	private IFRadioButton jaButton = null;
	private IFRadioButton neinButton = null;
	private JLabel erbengemeinschaftLabel = null;
	private JPanel beteiligtPanel = null;
	private ColumnTable erbTable = null;
	private JLabel bemerkungLabel = null;

	/**
	 * This is the default constructor
	 */
	public SpezErbschaft() {
		super();
		buildLayout();
	}
	
	/**
	 * This method initializes beteiligtRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getBeteiligtRadioPanel() {
		// The field is assigned before the buttons are added, so the calls to
		// this.getBeteiligtRadioPanel() below return that same instance and do not build a second
		// panel. "Nein" is added first, in grid row 0, and "Ja" second, in row 1.
		if (beteiligtRadioPanel == null) {
			beteiligtRadioPanel = new IFRadioPanel();
			beteiligtRadioPanel.setName("BeteiligtRadioPanel");
			beteiligtRadioPanel.setDefaultIndex(0);
			beteiligtRadioPanel.setLayout(new GridBagLayout());
			beteiligtRadioPanel.setUpdateMode(3);
			beteiligtRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			this.getBeteiligtRadioPanel().add(this.getNeinButton(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			this.getBeteiligtRadioPanel().add(this.getJaButton(), gridBagConstraints1);
		}
		return beteiligtRadioPanel;
	}
	
	/**
	 * This method initializes erbTable	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getErbTable() {
		// The table starts with no columns; afterModelSet() adds them.
		if (erbTable == null) {
			erbTable = new ColumnTable();	
			erbTable.setName("ErbTable");
			erbTable.setToolTipText("");	
			erbTable.setTableModelId("F71_ERBSCHTAB");	
			erbTable.setTableUpdateMode(3);
		}
		return erbTable;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// The text refers to the "Art" and "Todestag" columns that afterModelSet() adds. It also
		// states, as bemerkungLabel does, that this data is not carried into the tax return.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setInfoText("Bitte geben Sie an, ob es sich um einen Erbvorbezug oder um eine Erbschaft handelt. Bei Erbschaft benötigen wir das entsprechende Todesdatum des Erblassers.\n\nBitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
		}
		return infoButton;
	}

	/**
	 * This method initializes jaButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getJaButton() {
		// A zero margin keeps the two stacked radio buttons close together.
		if (jaButton == null) {
			jaButton = new IFRadioButton();
			jaButton.setName("IFRadioButton");
			jaButton.setText("Ja");
			jaButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return jaButton;
	}

	/**
	 * This method initializes neinButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNeinButton() {
		if (neinButton == null) {
			neinButton = new IFRadioButton();
			neinButton.setName("IFRadioButton1");
			neinButton.setText("Nein");
			neinButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return neinButton;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Grid layout from top to bottom: row 0 is the info button, row 1 is the table, row 2 is
		// the total label and field, row 3 is the note and row 4 is the yes/no question. The table
		// spans both columns, fills both ways and has weight 1 in x and y, so it takes all the
		// spare space when the dialog is resized.
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.weightx = 1.0D;
			// The total field is anchored EAST with a 16-pixel right inset, which keeps it clear
			// of the table's right edge.
			gridBagConstraints6.insets = new Insets(4, 4, 0, 16);
			// The field was already assigned above, so this.getContentPanel() returns the same
			// panel here and nothing is built again.
			this.getContentPanel().add(this.getTotalField(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(12, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(6, 0, 0, 0);
			// The remaining widgets are added after the constraints are built; each one's position
			// comes from its constraint, not from the order of these calls.
			contentPane.add(getErbTable(), gridBagConstraints3);
			contentPane.add(getInfoButton(), gridBagConstraints2);
			contentPane.add(getTotalLabel(), gridBagConstraints5);
			contentPane.add(getBeteiligtPanel(), gridBagConstraints7);
			contentPane.add(getBemerkungLabel(), gridBagConstraints8);
		}
		return contentPane;
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * This method initializes erbengemeinschaftLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getErbengemeinschaftLabel() {
		if (erbengemeinschaftLabel == null) {
			erbengemeinschaftLabel = new JLabel();
			erbengemeinschaftLabel.setName("JLabel2");
			erbengemeinschaftLabel.setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
		}
		return erbengemeinschaftLabel;
	}

	/**
	 * This method initializes beteiligtPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBeteiligtPanel() {
		if (beteiligtPanel == null) {
			// Inner grid: the question label sits in row 0 and spans two columns; the radio panel
			// sits below it in row 1, column 0.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints10.gridy = 1;
			beteiligtPanel = new JPanel();
			beteiligtPanel.setName("JPanel1");
			beteiligtPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weighty = 1.0D;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
			beteiligtPanel.add(this.getBeteiligtRadioPanel(), gridBagConstraints9);
			beteiligtPanel.add(this.getErbengemeinschaftLabel(), gridBagConstraints8);

		}
		return beteiligtPanel;
	}

	/**
	 * This method initializes bemerkungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBemerkungLabel() {
		if (bemerkungLabel == null) {
			bemerkungLabel = new JLabel();
			bemerkungLabel.setName("LabelBemerkung");
			bemerkungLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
		}
		return bemerkungLabel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// Not editable, so the user cannot type into it. Its 8 columns make it narrower than the
		// table's number column.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("F71_ERBSCHAFTTOT");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * Sets the dialog's name, a fixed size of 462 by 406 and scrolling. It then places the whole
	 * content panel in the center.
	 */
	private void buildLayout() {

		this.setSubtitle("spezialdeklarationen");
		this.setName("SpezErhaltKapital");
		this.setScrollable(true);
		this.setSize(462, 406);
		setFormTitle("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
		this.add(getContentPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Adds the table columns in this order: date, giver, kind, date of death and value. Each
	 * column is given a model id and a numeric width argument, and the columns should be added
	 * only once.
	 */
	public void afterModelSet()
	{
		getErbTable().addTableColumn(new DateColumn("Datum", "F71_ERBSCHDAT", 10));
		getErbTable().addTableColumn(new TextColumn("Erhalten von", "F71_ERBSCHVON", 25));
		// Besides the leading blank entry, it offers the three kinds named in the title:
		// Schenkung, Erbvorbezug and Erbschaft. The info text says a date of death is needed only
		// for Erbschaft, and the next column holds that date.
		ComboColumn artColumn = new ComboColumn("Art", "F71_ERBSCHART", 100);
		artColumn.addItem("");
		artColumn.addItem("Schenkung");
		artColumn.addItem("Erbvorbezug");
		artColumn.addItem("Erbschaft");
		getErbTable().addTableColumn(artColumn);
		getErbTable().addTableColumn(new DateColumn("Todestag", "F71_ERBSCHDATUM", 8));
		getErbTable().addTableColumn(new NumberColumn("Wert Fr.", "F71_ERBSCHBET", 10));
		// The importer is attached after all the columns are in place.
		getErbTable().setImporter(SheetImporter.getInstance());
	}
}
