/*
 * Shows and edits business losses carried forward from the seven prior years, with one Kanton and
 * one Bund amount per year, for one indexed instance of form F101. The constructor's initialize()
 * builds the whole grid through getPanel(), which also creates the heading and description labels
 * that load() later styles. A caller sets the model, then the period with setPeriod(), then calls
 * load() to fill the fields and save() to write them back. Both methods turn each field's model id
 * into a key by replacing its "F101.." prefix with formId plus the two-digit period, so every key
 * depends on instanceIndex at the time of the call.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Relies on the inherited model and instanceIndex fields: the first holds the values, the second
 * chooses which period's keys are read and written.
 */
public class VorjaehrigeGeschaeftsVerluste extends FormMainPanel {

	/**
	 * Fields are created lazily by their getters; getPanel(), load() and save() all go through the
	 * getters, so every call gets the same instance that sits in the grid.
	 */
	private IFIntegerField verlustKanton1 = null;
	private JLabel titleLabel = null;
	/**
	 * The only year label with its own getter; the other year labels are created inline in
	 * getPanel().
	 */
	private JLabel label2008 = null;
	private JPanel panel = null;
	private JLabel label2007 = null;
	private JLabel label2006 = null;
	private JLabel label2005 = null;
	private JLabel label2004 = null;
	private JLabel label2003 = null;
	private JLabel label2002 = null;
	/**
	 * Kanton fields 1 to 7 sit in grid column 2, in the rows of the years 2008 down to 2002, so
	 * index 1 is the most recent year.
	 */
	private IFIntegerField verlustKanton2 = null;
	private IFIntegerField verlustKanton3 = null;
	private IFIntegerField verlustKanton4 = null;
	private IFIntegerField verlustKanton5 = null;
	private IFIntegerField verlustKanton6 = null;
	private IFIntegerField verlustKanton7 = null;
	/**
	 * Bund fields 1 to 7 mirror the Kanton ones in column 3, row for row.
	 */
	private IFIntegerField verlustBund1 = null;
	private IFIntegerField verlustBund2 = null;
	private IFIntegerField verlustBund3 = null;
	private IFIntegerField verlustBund4 = null;
	private IFIntegerField verlustBund5 = null;
	private IFIntegerField verlustBund6 = null;
	private IFIntegerField verlustBund7 = null;
	/**
	 * These labels have no getter, and neither do the two below; only getPanel() creates them, so
	 * load() must not run before initialize() has built the panel.
	 */
	private JLabel kantonLabel = null;
	private JLabel bundLabel = null;
	private JLabel tableTitleLabel = null;
	/**
	 * Gets its text in load() from the model, not at build time, so it stays empty until load()
	 * has run for a period.
	 */
	private JLabel descriptionLabel = null;
	/**
	 * Prefix of every model key. It must match the six-character "F101.." prefix in the field
	 * model ids, because loadField and saveField cut exactly six characters and put this value
	 * plus the period in their place.
	 */
	private static String formId = "F101";
	
	public VorjaehrigeGeschaeftsVerluste() {
		super();
		initialize();
	}

	/**
	 * initialize() does not read the model, so assigning it after the panel is built is enough;
	 * load() and save() are the first code here to use it.
	 */
	public VorjaehrigeGeschaeftsVerluste(ModelContext model) {
		super();
		initialize();
		this.model = model;
	}

	/**
	 * load() and save() build every key from the period, so call this before them. If the model is
	 * a ExtendedFormData, it also gets the period as its id index.
	 */
	public void setPeriod(int period) {
		// instanceIndex is read again on each load() and save(). Changing the period afterwards
		// makes later calls address other keys, but it leaves the values already shown in the
		// fields as they are.
		this.instanceIndex = period;
		if (model instanceof ExtendedFormData) {
			((ExtendedFormData)model).setIndex(period);
		}
	}
	
	/**
	 * Every integer field is built the same way: eight columns wide, the same update mode, and a
	 * model id whose part after "F101.." becomes the key suffix, here "_VerlustKanton1".
	 */
	private IFIntegerField getVerlustKanton1() {
		if (verlustKanton1 == null) {
			verlustKanton1 = new IFIntegerField();
			verlustKanton1.setUpdateMode(3);
			verlustKanton1.setModelId("F101.._VerlustKanton1");
			verlustKanton1.setColumns(8);
		}
		return verlustKanton1;
	}
	/**
	 * Placed in grid row 2, column 0, so it shares the header row with the Kanton and Bund
	 * headings instead of sitting above the table.
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel1");
			titleLabel.setText("Geschäftsverluste für die Jahre 2002 bis 2008");
		}
		return titleLabel;
	}
	/**
	 * Builds the GridBagLayout grid. Row 0 holds the table title, row 1 the description, row 2 the
	 * title label and the Kanton and Bund headings, and rows 4, 6, 7, 8, 9, 10 and 12 the years
	 * 2008 to 2002. Rows 3, 5 and 11 and column 1 hold no component, and GridBagLayout gives such
	 * rows and columns no size, so the gaps leave no visible space.
	 */
	private JPanel getPanel() {
		if (panel == null) {
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 0;
			// The 20-pixel bottom inset separates the description from the header row below it.
			gridBagConstraints63.insets = new Insets(4, 4, 20, 0);
			gridBagConstraints63.anchor = GridBagConstraints.WEST;
			gridBagConstraints63.gridy = 1;
			descriptionLabel = new JLabel();
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.anchor = GridBagConstraints.WEST;
			gridBagConstraints62.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints62.gridy = 0;
			tableTitleLabel = new JLabel();
			tableTitleLabel.setText("Aufstellung der Verlustvorträge");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.CENTER;
			gridBagConstraints9.insets = new Insets(0, 0, 6, 0);
			gridBagConstraints9.gridy = 2;
			bundLabel = new JLabel();
			bundLabel.setName("LabelFrau");
			bundLabel.setText("Bund");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.anchor = GridBagConstraints.CENTER;
			gridBagConstraints8.insets = new Insets(0, 0, 6, 0);
			gridBagConstraints8.gridy = 2;
			kantonLabel = new JLabel();
			kantonLabel.setName("LabelMann");
			kantonLabel.setText("Kanton");
			// Columns 0, 2 and 3 each have cells with weightx 1.0, so GridBagLayout shares extra
			// width among them. Because fill is NONE, each field keeps its eight-column width and
			// stays centered in its cell.
			GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
			gridBagConstraints161.fill = GridBagConstraints.NONE;
			gridBagConstraints161.gridy = 12;
			gridBagConstraints161.weightx = 1.0D;
			gridBagConstraints161.anchor = GridBagConstraints.CENTER;
			gridBagConstraints161.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints161.gridx = 3;
			GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
			gridBagConstraints151.fill = GridBagConstraints.NONE;
			gridBagConstraints151.gridy = 10;
			gridBagConstraints151.weightx = 1.0D;
			gridBagConstraints151.anchor = GridBagConstraints.CENTER;
			gridBagConstraints151.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints151.gridx = 3;
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			gridBagConstraints141.fill = GridBagConstraints.NONE;
			gridBagConstraints141.gridy = 9;
			gridBagConstraints141.weightx = 1.0D;
			gridBagConstraints141.anchor = GridBagConstraints.CENTER;
			gridBagConstraints141.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints141.gridx = 3;
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.fill = GridBagConstraints.NONE;
			gridBagConstraints131.gridy = 8;
			gridBagConstraints131.weightx = 1.0D;
			gridBagConstraints131.anchor = GridBagConstraints.CENTER;
			gridBagConstraints131.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints131.gridx = 3;
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.fill = GridBagConstraints.NONE;
			gridBagConstraints121.gridy = 7;
			gridBagConstraints121.weightx = 1.0D;
			gridBagConstraints121.anchor = GridBagConstraints.CENTER;
			gridBagConstraints121.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints121.gridx = 3;
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.fill = GridBagConstraints.NONE;
			gridBagConstraints111.gridy = 6;
			gridBagConstraints111.weightx = 1.0D;
			gridBagConstraints111.anchor = GridBagConstraints.CENTER;
			gridBagConstraints111.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints111.gridx = 3;
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.fill = GridBagConstraints.NONE;
			gridBagConstraints101.gridy = 4;
			gridBagConstraints101.weightx = 1.0D;
			gridBagConstraints101.anchor = GridBagConstraints.CENTER;
			gridBagConstraints101.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints101.gridx = 3;
			// Kanton constraints for rows 6 to 12; the 2008 row uses gridBagConstraints7 further
			// down, which has no weight.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 12;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints16.anchor = GridBagConstraints.CENTER;
			gridBagConstraints16.gridx = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 10;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.CENTER;
			gridBagConstraints15.gridx = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 9;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints14.anchor = GridBagConstraints.CENTER;
			gridBagConstraints14.gridx = 2;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 8;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.CENTER;
			gridBagConstraints13.gridx = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints12.anchor = GridBagConstraints.CENTER;
			gridBagConstraints12.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 6;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.CENTER;
			gridBagConstraints11.gridx = 2;
			// Year labels get 4-pixel insets on all sides, which sets the spacing between rows
			// because the field constraints have zero insets.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints6.gridy = 12;
			label2002 = new JLabel();
			label2002.setText("Verrechenbare Verluste vom Jahr 2002");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints5.gridy = 10;
			label2003 = new JLabel();
			label2003.setText("Verrechenbare Verluste vom Jahr 2003");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints4.gridy = 9;
			label2004 = new JLabel();
			label2004.setText("Verrechenbare Verluste vom Jahr 2004");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints3.gridy = 8;
			label2005 = new JLabel();
			label2005.setText("Verrechenbare Verluste vom Jahr 2005");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints2.gridy = 7;
			label2006 = new JLabel();
			label2006.setText("Verrechenbare Verluste vom Jahr 2006");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints1.gridy = 6;
			label2007 = new JLabel();
			label2007.setText("Verrechenbare Verluste vom Jahr 2007");
			// The panel is created only after all labels exist, and the components are added at
			// the end, so none of the add calls below receives a null label.
			panel = new JPanel();
			panel.setName("JPanel1");
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints.weightx = 1.0D;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.anchor = GridBagConstraints.CENTER;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			// The title label also carries weightx 1.0, so column 0's width is shared with the
			// year labels and not set by the title alone.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.gridwidth = 1;
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 6, 0);
			// The order of the add calls does not set the layout; each component's position comes
			// from its own constraints object.
			panel.add(getTitleLabel(), gridBagConstraints17);
			panel.add(getLabel2008(), gridBagConstraints);
			panel.add(label2007, gridBagConstraints1);
			panel.add(label2006, gridBagConstraints2);
			panel.add(label2005, gridBagConstraints3);
			panel.add(label2004, gridBagConstraints4);
			panel.add(label2003, gridBagConstraints5);
			panel.add(label2002, gridBagConstraints6);
			panel.add(getVerlustKanton1(), gridBagConstraints7);
			panel.add(getVerlustKanton2(), gridBagConstraints11);
			panel.add(getVerlustKanton3(), gridBagConstraints12);
			panel.add(getVerlustKanton4(), gridBagConstraints13);
			panel.add(getVerlustKanton5(), gridBagConstraints14);
			panel.add(getVerlustKanton6(), gridBagConstraints15);
			panel.add(getVerlustKanton7(), gridBagConstraints16);
			panel.add(getVerlustBund1(), gridBagConstraints101);
			panel.add(getVerlustBund2(), gridBagConstraints111);
			panel.add(getVerlustBund3(), gridBagConstraints121);
			panel.add(getVerlustBund4(), gridBagConstraints131);
			panel.add(getVerlustBund5(), gridBagConstraints141);
			panel.add(getVerlustBund6(), gridBagConstraints151);
			panel.add(getVerlustBund7(), gridBagConstraints161);
			// Headings go in row 2, above the field columns they name, and are centered to match
			// the fields below them.
			panel.add(kantonLabel, gridBagConstraints8);
			panel.add(bundLabel, gridBagConstraints9);
			panel.add(tableTitleLabel, gridBagConstraints62);
			panel.add(descriptionLabel, gridBagConstraints63);
		}
		return panel;
	}
	private JLabel getLabel2008() {
		if (label2008 == null) {
			label2008 = new JLabel();
			label2008.setText("Verrechenbare Verluste vom Jahr 2008");
		}
		return label2008;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        this.setName("VorjaehrigeGeschaeftsVerluste");
        this.setFooter("Es können Verluste aus den der Steuerperiode vorangegangenen sieben Geschäftsjahren " +
        		"abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens dieser Jahre nicht " +
        		"berücksichtigt wurden.");
        this.setSubtitle(null);
        // Sets a starting size of 495 by 269 pixels; the grid inside is laid out by its
        // GridBagLayout.
        this.setSize(495, 269);
        // getPanel() runs here, inside the constructor, and this is what creates the heading and
        // description labels that load() uses.
        this.add(getPanel(), "Center");
        setTitle("Verrechenbare Verluste aus Vorjahren");
	}

	/**
	 * Fills the dialog for the current instanceIndex: first the description from the
	 * "_Bezeichnung" key, then each Kanton/Bund pair year by year. No field is cleared first; each
	 * field is set to whatever model.getValue returns for its key.
	 */
	public void load() {
		// Fonts are set on every load() call rather than at build time, so calling load() again
		// just applies the same font again.
		kantonLabel.setFont(BoldFonts.getBoldFont());
		bundLabel.setFont(BoldFonts.getBoldFont());
		descriptionLabel.setFont(BoldFonts.getBoldFont());
		// The value is cast to String, so a non-String value under this key throws a
		// ClassCastException. Example: formId "F101" and period 3 give the key
		// "F10103_Bezeichnung".
		String value = (String) model.getValue(formId + formatTwoDigits(instanceIndex) + "_Bezeichnung");
		descriptionLabel.setText(value);
		
		// Pairs are read in index order, 1 (2008) to 7 (2002); the order does not change the
		// result because each field reads only its own key.
		loadField(getVerlustKanton1());
		loadField(getVerlustBund1());

		loadField(getVerlustKanton2());
		loadField(getVerlustBund2());

		loadField(getVerlustKanton3());
		loadField(getVerlustBund3());

		loadField(getVerlustKanton4());
		loadField(getVerlustBund4());

		loadField(getVerlustKanton5());
		loadField(getVerlustBund5());

		loadField(getVerlustKanton6());
		loadField(getVerlustBund6());

		loadField(getVerlustKanton7());
		loadField(getVerlustBund7());

	}
	
	/**
	 * Example: for "F101.._VerlustBund4" and period 12, substring(6) yields "_VerlustBund4" and
	 * the key is "F10112_VerlustBund4".
	 */
	private void loadField(IFComponent field) {
		// drop the "F101.." prefix; the two dots are replaced by the period
		String id = field.getModelId().substring(6);
		// The value from the model is handed to the field without any check or conversion.
		field.setValue(model.getValue(formId + formatTwoDigits(instanceIndex) + id));
	}

	/**
	 * Writes all fourteen amounts back under the keys for the current instanceIndex, using the
	 * same key rule as load(). The description is only read in load() and is never saved.
	 */
	public void save() {
		saveField(getVerlustKanton1());
		saveField(getVerlustBund1());

		saveField(getVerlustKanton2());
		saveField(getVerlustBund2());

		saveField(getVerlustKanton3());
		saveField(getVerlustBund3());

		saveField(getVerlustKanton4());
		saveField(getVerlustBund4());

		saveField(getVerlustKanton5());
		saveField(getVerlustBund5());

		saveField(getVerlustKanton6());
		saveField(getVerlustBund6());

		saveField(getVerlustKanton7());
		saveField(getVerlustBund7());
	}
	private void saveField(IFComponent field) {
		// Same six-character cut as loadField, so a model id with a prefix of a different length
		// would give a wrong key in both places.
		String id = field.getModelId().substring(6);
		// Example: period 7 and "_VerlustKanton2" give "F10107_VerlustKanton2"; the field's value
		// is stored exactly as getValue() returns it.
		model.setValue(formId + formatTwoDigits(instanceIndex) + id, field.getValue());
	}

	/**
	 * Same setup as getVerlustKanton1; only the order of the setter calls differs.
	 */
	private IFIntegerField getVerlustKanton2() {
		if (verlustKanton2 == null) {
			verlustKanton2 = new IFIntegerField();
			verlustKanton2.setColumns(8);
			verlustKanton2.setModelId("F101.._VerlustKanton2");
			verlustKanton2.setUpdateMode(3);
		}
		return verlustKanton2;
	}
	private IFIntegerField getVerlustKanton3() {
		if (verlustKanton3 == null) {
			verlustKanton3 = new IFIntegerField();
			verlustKanton3.setColumns(8);
			verlustKanton3.setModelId("F101.._VerlustKanton3");
			verlustKanton3.setUpdateMode(3);
		}
		return verlustKanton3;
	}
	private IFIntegerField getVerlustKanton4() {
		if (verlustKanton4 == null) {
			verlustKanton4 = new IFIntegerField();
			verlustKanton4.setColumns(8);
			verlustKanton4.setModelId("F101.._VerlustKanton4");
			verlustKanton4.setUpdateMode(3);
		}
		return verlustKanton4;
	}
	private IFIntegerField getVerlustKanton5() {
		if (verlustKanton5 == null) {
			verlustKanton5 = new IFIntegerField();
			verlustKanton5.setColumns(8);
			verlustKanton5.setModelId("F101.._VerlustKanton5");
			verlustKanton5.setUpdateMode(3);
		}
		return verlustKanton5;
	}
	private IFIntegerField getVerlustKanton6() {
		if (verlustKanton6 == null) {
			verlustKanton6 = new IFIntegerField();
			verlustKanton6.setColumns(8);
			verlustKanton6.setModelId("F101.._VerlustKanton6");
			verlustKanton6.setUpdateMode(3);
		}
		return verlustKanton6;
	}
	private IFIntegerField getVerlustKanton7() {
		if (verlustKanton7 == null) {
			verlustKanton7 = new IFIntegerField();
			verlustKanton7.setColumns(8);
			verlustKanton7.setModelId("F101.._VerlustKanton7");
			verlustKanton7.setUpdateMode(3);
		}
		return verlustKanton7;
	}
	/**
	 * Bund fields use the suffix "_VerlustBund" plus their row number, so the Kanton and Bund
	 * amounts of the same year stay under separate keys.
	 */
	private IFIntegerField getVerlustBund1() {
		if (verlustBund1 == null) {
			verlustBund1 = new IFIntegerField();
			verlustBund1.setColumns(8);
			verlustBund1.setModelId("F101.._VerlustBund1");
			verlustBund1.setUpdateMode(3);
		}
		return verlustBund1;
	}
	private IFIntegerField getVerlustBund2() {
		if (verlustBund2 == null) {
			verlustBund2 = new IFIntegerField();
			verlustBund2.setColumns(8);
			verlustBund2.setModelId("F101.._VerlustBund2");
			verlustBund2.setUpdateMode(3);
		}
		return verlustBund2;
	}
	private IFIntegerField getVerlustBund3() {
		if (verlustBund3 == null) {
			verlustBund3 = new IFIntegerField();
			verlustBund3.setColumns(8);
			verlustBund3.setModelId("F101.._VerlustBund3");
			verlustBund3.setUpdateMode(3);
		}
		return verlustBund3;
	}
	private IFIntegerField getVerlustBund4() {
		if (verlustBund4 == null) {
			verlustBund4 = new IFIntegerField();
			verlustBund4.setColumns(8);
			verlustBund4.setModelId("F101.._VerlustBund4");
			verlustBund4.setUpdateMode(3);
		}
		return verlustBund4;
	}
	private IFIntegerField getVerlustBund5() {
		if (verlustBund5 == null) {
			verlustBund5 = new IFIntegerField();
			verlustBund5.setColumns(8);
			verlustBund5.setModelId("F101.._VerlustBund5");
			verlustBund5.setUpdateMode(3);
		}
		return verlustBund5;
	}
	private IFIntegerField getVerlustBund6() {
		if (verlustBund6 == null) {
			verlustBund6 = new IFIntegerField();
			verlustBund6.setColumns(8);
			verlustBund6.setModelId("F101.._VerlustBund6");
			verlustBund6.setUpdateMode(3);
		}
		return verlustBund6;
	}
	private IFIntegerField getVerlustBund7() {
		if (verlustBund7 == null) {
			verlustBund7 = new IFIntegerField();
			verlustBund7.setColumns(8);
			verlustBund7.setModelId("F101.._VerlustBund7");
			verlustBund7.setUpdateMode(3);
		}
		return verlustBund7;
	}

	
	
    /**
     * Pads to at least two characters by putting one zero in front: 3 gives "03" and 0 gives "00",
     * while 12 stays "12", 123 stays "123", and -1 stays "-1" because its text already has two
     * characters.
     */
    public String formatTwoDigits(int amount) {
        
        String s;
        
        s = String.valueOf(amount);
        
        if (s.length() < 2) {
            s = "0" + s;
        }
        
        return s;
    }
    
}
