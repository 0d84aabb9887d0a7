/*
 * Builds a form for one spouse's weekly-stay costs. It has a table of rented lodgings with a
 * read-only rent total, and a meals block with day counts at two rates plus a deduction amount.
 * The constructor builds the whole widget tree at once through lazy getters. setParameters then
 * picks the spouse from the "type" parameter, and setType binds the fields and the table to model
 * ids built from the prefix F41_ or F41_EF. applyDefaultTexts sets the prefix again and puts the
 * spouse's name in the title, and afterModelSet adds table columns whose ids use that same shared
 * prefix.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PanelBAWochenaufenthalt extends FormDialog {

	/**
	 * Spouse selectors stored in type. setParameters maps its two parameter strings onto them, and
	 * both switch statements throw UnsupportedOperationException for any other value.
	 */
	public static final int TYPE_HUSBAND = 0;
	public static final int TYPE_WIFE = 1;

	/**
	 * Yearly cap on meal days. It is the same 240 that the two day-count fields pass to
	 * setMaxValue and that maxLabel2 states to the user.
	 */
	public static final int MAX_DAYS = 240;

	/**
	 * Selected spouse. If setParameters finds no known type string, it keeps the int default 0,
	 * which applyDefaultTexts handles as TYPE_HUSBAND.
	 */
	private int type;
	
	private JPanel wochenPanel = null;
	private JPanel mietPanel = null;
	private JTextArea hintArea = null;
	private ColumnTable wochenTable = null;
	private IFIntegerField totalField = null;
	private JPanel verpflegungPanel = null;
	private JPanel tagePanel = null;
	private JLabel label750 = null;
	private JLabel label15 = null;
	private JLabel unitLabel7 = null;
	private JLabel unitLabel15 = null;
	private IFIntegerField essen7Field = null;
	private IFIntegerField essen14Field = null;
	private IFIntegerField abzugEssenField = null;
	private JLabel totalLabel = null;
	/**
	 * Model id prefix: F41_ for the husband or F41_EF for the wife. setType and applyDefaultTexts
	 * assign it, and afterModelSet reads it to build the column ids.
	 */
	private String prefix = null;
	private JLabel totalMietLabel = null;
	private JLabel hinweisLabel = null;
	private JLabel maxLabel2 = null;
	private JLabel maxLabel1 = null;
	private JPanel hinweisPanel = null;

	/**
	 * This is the default constructor
	 */
	public PanelBAWochenaufenthalt() {
		super();
		// Builds the full widget tree immediately. Later getter calls from setType and
		// afterModelSet return these same instances rather than new ones.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.weighty = 1.0D;
		gridBagConstraints5.gridy = 0;
		// The single wochenPanel has weight 1 on both axes with fill BOTH, so it takes all of the
		// 706 by 508 starting area and any later resizing.
		this.setLayout(new GridBagLayout());
		this.setBounds(new java.awt.Rectangle(0,0,706,508));
		this.add(getWochenPanel(), gridBagConstraints5);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.gui.dialog.FormDialog#afterModelSet()
	 */
	@Override
	public void applyDefaultTexts() {
		String name = "";
		// Repeats setType's prefix choice so the prefix always matches type. It then replaces the
		// placeholder title with the spouse's name from the data model; if that value is null, the
		// earlier title stays.
		switch (type) {
			case TYPE_HUSBAND:
				prefix = "F41_";
				name = (String) getDataModel().getValue("K1_EhemannName");
				if (name != null)
					this.setDialogTitle("Wochenaufenthalt " + name);
				break;
			case TYPE_WIFE:
				prefix = "F41_EF";
				name = (String) getDataModel().getValue("K1_EhefrauName");
				if (name != null)
					this.setDialogTitle("Wochenaufenthalt " + name);
				break;
			default:
				// Reached only when type holds a value other than the two constants.
				throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.gui.dialog.FormDialog#afterModelSet()
	 */
	@Override
	public void afterModelSet() {
		// Every column id depends on prefix, so this relies on setType or applyDefaultTexts having
		// run first. For the wife, the address column binds to F41_EFWAAdresse and the rent column
		// to F41_EFWAMiete02.
		this.getWochenTable().addColumn(
				new TextColumn("Adresse", prefix + "WAAdresse", 30));
		this.getWochenTable().addColumn(
				new DateColumn("Von", prefix + "WAVon", 8));
		this.getWochenTable().addColumn(
				new DateColumn("Bis", prefix + "WABis", 8));
		this.getWochenTable().addColumn(
				new NumberColumn("Miete ", prefix + "WAMiete02", 8));
		// Lets the table take rows from the shared sheet importer instance.
		this.getWochenTable().setImporter(
				SheetImporter.getInstance());
	}

	@Override
	public void setParameters(Hashtable params) {
		// The base class receives the parameters before the type key is read.
		super.setParameters(params);
		// With null parameters or an unrecognised type string, setType is not called. The model
		// ids and table id then keep the values the getters gave them.
		if (params != null) {
			Object typeval = params.get("type");
			if ("wochenaufenthaltMann".equals(typeval))
				setType(TYPE_HUSBAND);
			else if ("wochenaufenthaltFrau".equals(typeval))
				setType(TYPE_WIFE);
		}
	}
	
	/**
	 * Binds every model-backed widget to the chosen spouse. For example, TYPE_WIFE gives the total
	 * field F41_EFWAMieteTotal02, the table F41_EFWAAufstellung and the deduction field
	 * F41_EFWAAbzugEssen02.
	 */
	private void setType(int type) {
		this.type = type;
		String name = "";
		switch (type) {
			case TYPE_HUSBAND:
				prefix = "F41_";
				name = "l_Name";
				// The title uses the literal l_Name here; applyDefaultTexts later swaps in the
				// real name from the data model when one is present.
				this.setDialogTitle("Wochenaufenthalt " + name);
				getTotalField().setModelId(prefix + "WAMieteTotal02");
				getWochenTable().setTableId(prefix + "WAAufstellung");
				getEssen7Field().setModelId(
						prefix + "WAEssenTage7Fr02");
				getEssen14Field().setModelId(
						prefix + "WAEssenTage14Fr02");
				getAbzugEssenField().setModelId(
						prefix + "WAAbzugEssen02");
				break;
			case TYPE_WIFE:
				prefix = "F41_EF";
				name = "l_Name";
				this.setDialogTitle("Wochenaufenthalt " + name);
				getTotalField().setModelId(prefix + "WAMieteTotal02");
				getWochenTable().setTableId(prefix + "WAAufstellung");
				getEssen7Field().setModelId(
						prefix + "WAEssenTage7Fr02");
				getEssen14Field().setModelId(
						prefix + "WAEssenTage14Fr02");
				getAbzugEssenField().setModelId(
						prefix + "WAAbzugEssen02");
				break;
			default:
				throw new UnsupportedOperationException("Type " + type + " is not supported!");
		}
	}
	/**
	 * This method initializes wochenPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getWochenPanel() {
		// Stacks the rent block in row 0, which takes all spare height, above the meals block in
		// row 1, which stretches only horizontally.
		if (wochenPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new java.awt.Insets(0,0,0,0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,8,0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			wochenPanel = new JPanel();
			wochenPanel.setLayout(new GridBagLayout());
			wochenPanel.setName("WochenPanel");
			wochenPanel.add(getMietPanel(), gridBagConstraints1);
			wochenPanel.add(getVerpflegungPanel(), gridBagConstraints);
		}
		return wochenPanel;
	}
	/**
	 * This method initializes mietPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getMietPanel() {
		// Row 1 holds the hint text. Row 2 holds the table, spanning three columns and growing
		// with the panel. Row 3 holds the Total label, right-aligned in column 0, beside the total
		// field in column 2.
		if (mietPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new java.awt.Insets(4,4,4,4);
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 3;
			totalMietLabel = new JLabel();
			totalMietLabel.setText("Total:");
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.anchor = GridBagConstraints.EAST;
			gridBagConstraints62.gridx = 2;
			gridBagConstraints62.gridy = 3;
			gridBagConstraints62.insets = new Insets(0,1,0,22);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0,4,4,4);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0,8,4,8);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			mietPanel = new JPanel();
			mietPanel.setLayout(new GridBagLayout());
			mietPanel.setName("JPanel61");
			mietPanel.setBorder(BorderFactory.createTitledBorder(null, "Mietkosten am Wochenaufenthaltsort", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			mietPanel.add(getHintArea(), gridBagConstraints3);
			mietPanel.add(getWochenTable(), gridBagConstraints5);
			mietPanel.add(getTotalField(), gridBagConstraints62);
			mietPanel.add(totalMietLabel, gridBagConstraints2);
		}
		return mietPanel;
	}
	/**
	 * This method initializes hintArea	
	 * 	
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getHintArea() {
		if (hintArea == null) {
			hintArea = new JTextArea();
			// Disabled and transparent so it reads like a wrapping label. The black disabled-text
			// colour stops the text from appearing greyed out.
			hintArea.setEnabled(false);
			hintArea.setOpaque(false);
			hintArea.setText("Anstelle einer Wohnung k\u00f6nnen nur die orts\u00fcblichen Auslagen f\u00fcr ein Zimmer geltend gemacht werden. Eine Kopie des Mietvertrages ist der Steuererkl\u00e4rung beizulegen.");
			hintArea.setDisabledTextColor(Color.black);
			hintArea.setEditable(false);
			hintArea.setColumns(20);
			hintArea.setLineWrap(true);
			hintArea.setWrapStyleWord(true); 
			hintArea.setName("JLabel12");
		}
		return hintArea;
	}
	/**
	 * This method initializes wochenTable	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getWochenTable() {
		if (wochenTable == null) {
			wochenTable = new ColumnTable();
			wochenTable.setName("WochenATable");
			wochenTable.setUpdateMode(3);
			wochenTable.setVisibleRowCount(5);
			
		}
		return wochenTable;
	}
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new com.calbetra.swing.IFIntegerField();
			totalField.setName("WochenTot02");
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// Read-only, because the rent total is shown rather than typed. Its model id is
			// assigned later by setType.
			totalField.setEditable(false);
		}
		return totalField;
	}
	/**
	 * This method initializes verpflegungPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getVerpflegungPanel() {
		// Only a titled border around tagePanel, which spans two columns and stretches
		// horizontally.
		if (verpflegungPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new java.awt.Insets(0,4,4,4);
			verpflegungPanel = new JPanel();
			verpflegungPanel.setLayout(new GridBagLayout());
			verpflegungPanel.setBorder(BorderFactory.createTitledBorder(null, "Zus\u00e4tzliche ausw\u00e4rtige Verpflegung als Wochenaufenthalter(in)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			verpflegungPanel.add(getTagePanel(), gridBagConstraints7);
		}
		return verpflegungPanel;
	}
	/**
	 * This method initializes tagePanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getTagePanel() {
		// Three columns: labels in 0, number fields in 1, and the unit Tage in 2. Row 0 is the
		// 7.50 rate, row 1 the 15 rate, row 2 the total label with the deduction field, and row 4
		// the note panel, right-aligned across columns 0 and 1.
		if (tagePanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.anchor = GridBagConstraints.EAST;
			gridBagConstraints16.gridy = 4;
			maxLabel1 = new JLabel();
			maxLabel1.setText("Der maximal zul\u00e4ssige Abzug betr\u00e4gt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
			maxLabel2 = new JLabel();
			maxLabel2.setText("Gesamthaft max. 240 Tage pro Jahr resp. 20 Tage pro Monat.");
			hinweisLabel = new JLabel();
			hinweisLabel.setText("Hinweis: ");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new java.awt.Insets(0,0,8,8);
			totalLabel = new JLabel();
			totalLabel.setText("Total zus\u00e4tzliche Mehrkosten CHF");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.CENTER;
			gridBagConstraints12.insets = new Insets(0,0,8,4);
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 0.0D;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.insets = new java.awt.Insets(0,0,2,4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new java.awt.Insets(0,0,2,4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new java.awt.Insets(0,0,2,12);
			unitLabel15 = new JLabel();
			unitLabel15.setText("Tage");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new java.awt.Insets(0,0,2,12);
			unitLabel7 = new JLabel();
			unitLabel7.setText("Tage");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new java.awt.Insets(0,0,2,8);
			label15 = new JLabel();
			label15.setText("Anzahl Tage \u00e0 CHF 15");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			// Only this constraint carries horizontal weight, so spare width goes to the label
			// column and the fields keep their five-column size.
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new java.awt.Insets(0,0,2,8);
			label750 = new JLabel();
			label750.setText("Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
			tagePanel = new JPanel();
			tagePanel.setLayout(new GridBagLayout());
			tagePanel.add(label750, gridBagConstraints4);
			tagePanel.add(label15, gridBagConstraints6);
			tagePanel.add(unitLabel7, gridBagConstraints8);
			tagePanel.add(unitLabel15, gridBagConstraints9);
			tagePanel.add(getEssen7Field(), gridBagConstraints11);
			tagePanel.add(getEssen14Field(), gridBagConstraints10);
			tagePanel.add(getAbzugEssenField(), gridBagConstraints12);
			tagePanel.add(totalLabel, gridBagConstraints13);
			tagePanel.add(getHinweisPanel(), gridBagConstraints16);
		}
		return tagePanel;
	}
	/**
	 * This method initializes essen7Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEssen7Field() {
		if (essen7Field == null) {
			essen7Field = new IFIntegerField();
			essen7Field.setColumns(5);
			essen7Field.setMaxValue(240.0D);
			essen7Field.setUpdateMode(3);
			// Empty placeholder id; setType replaces it with the prefix plus WAEssenTage7Fr02.
			essen7Field.setModelId("");
			essen7Field.setMaxValue(240.0D);
		}
		return essen7Field;
	}
	/**
	 * This method initializes essen14Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEssen14Field() {
		if (essen14Field == null) {
			essen14Field = new IFIntegerField();
			essen14Field.setColumns(5);
			essen14Field.setMaxValue(240.0D);
			essen14Field.setUpdateMode(3);
			essen7Field.setMaxValue(240.0D);
		}
		return essen14Field;
	}
	/**
	 * This method initializes abzugEssenField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAbzugEssenField() {
		// Unlike the two day fields, this field gets no maximum. setType binds it to the prefix
		// plus WAAbzugEssen02.
		if (abzugEssenField == null) {
			abzugEssenField = new IFIntegerField();
			abzugEssenField.setColumns(5);
			abzugEssenField.setUpdateMode(3);
		}
		return abzugEssenField;
	}
	/**
	 * This method initializes hinweisPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getHinweisPanel() {
		// Puts the Hinweis label in row 0, column 0, right-aligned with all spare width, followed
		// by the 240-day line. The CHF limit line sits beneath that in row 1.
		if (hinweisPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.gridx = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.gridwidth = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.gridwidth = 2;
			hinweisPanel = new JPanel();
			hinweisPanel.setLayout(new GridBagLayout());
			hinweisPanel.add(maxLabel1, gridBagConstraints14);
			hinweisPanel.add(maxLabel2, gridBagConstraints15);
			hinweisPanel.add(hinweisLabel, gridBagConstraints17);
		}
		return hinweisPanel;
	}

}
