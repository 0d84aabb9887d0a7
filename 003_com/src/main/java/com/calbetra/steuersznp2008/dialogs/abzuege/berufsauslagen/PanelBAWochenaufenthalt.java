/*
 * Builds a Swing form panel where one spouse enters weekly-residence costs: a table of rented
 * addresses with periods and rent, a read-only rent total, and day counts plus a total for extra
 * meals away from home. The constructor lays out the whole component tree once, through getters
 * that create each part on first use. setDipData then picks the spouse from its "type" entry,
 * which fixes the model-key prefix and binds each field to a model key. afterModelSet adds the
 * table columns from that same prefix, so a recognized type should be applied before afterModelSet
 * runs. updateTitle replaces the placeholder title with the spouse's name read from the form
 * model.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel for the weekly residence costs (rent and additional meals)
 * of the husband or the wife.
 */
public class PanelBAWochenaufenthalt extends FormMainPanel {
				/**
				 * Type codes used by applyType and updateTitle; 0 is also the default value of
				 * typ, so a panel that never got a type behaves as TYPE_MANN in updateTitle.
				 */
				public static final int TYPE_MANN= 0;
				public static final int TYPE_FRAU= 1;
				/**
				 * Upper bound for each meal-day field, matching the 240-day limit stated to the
				 * user in hinweisLabel.
				 */
				public static final int MAX_TAGE_JAHR = 240; 
				
	
				/**
				 * Current spouse type; only applyType assigns it.
				 */
				private int typ;
				private javax.swing.JPanel wochenPanel = null;
				private javax.swing.JPanel mietkostenPanel = null;
				private javax.swing.JTextArea hinweisArea = null;
				/**
				 * Editable table of address, start date, end date and rent, whose column keys are
				 * built from formPrefix.
				 */
				private TableEditorPanel wochenTable = null;
				private IFIntegerField mietTotalField = null;
				private javax.swing.JPanel verpflegungPanel = null;
				private javax.swing.JPanel tagePanel = null;
				private javax.swing.JLabel kantineLabel = null;
				private javax.swing.JLabel labelAnzahl15 = null;
				private javax.swing.JLabel tageLabel750 = null;
				private javax.swing.JLabel tageLabel15 = null;
				private javax.swing.JLabel tageLabel750Total = null;
				private javax.swing.JLabel tageLabel15Total = null;
				private IFIntegerField tage750Field = null;
				private IFIntegerField tage15Field = null;
				private javax.swing.JLabel hinweisLabel = null;
				private IFIntegerField mehrkostenField = null;
				private javax.swing.JLabel mehrkostenTotalLabel = null;
				
				/**
				 * Model-key prefix: "F41_" for the husband and "F41_EF" for the wife. It stays
				 * null until applyType or updateTitle sets it, so every key built from it depends
				 * on one of them having run first.
				 */
				private String formPrefix = null;
				private JLabel mietTotalLabel = null;


				/**
				 * Creates and arranges the components but binds no model keys; setDipData does
				 * that later.
				 */
				public PanelBAWochenaufenthalt() {
								super();
								// Create form components
								buildLayout();
				}

				/**
				 * Places the content panel in the single grid cell of this panel with weights 1
				 * and fill BOTH, so it resizes with the panel; setBounds only gives a starting
				 * size.
				 */
				private void buildLayout() {
								GridBagConstraints constraints = new GridBagConstraints();
								constraints.gridx = 0;
								constraints.fill = GridBagConstraints.BOTH;
								constraints.weightx = 1.0;
								constraints.weighty = 1.0;
								constraints.gridy = 0;
								this.setLayout(new GridBagLayout());
								this.setBounds(new Rectangle(0, 0, 716, 508));
								add(getWochenPanel(), constraints);
				}

				/**
				 * Sets the prefix for the current type again. When the form model holds a name for
				 * that spouse, the title becomes "Wochenaufenthalt " followed by the name; a null
				 * name keeps the placeholder set by applyType. Any typ other than the two
				 * constants throws UnsupportedOperationException.
				 */
				public void updateTitle() {
								switch (typ) {
												case TYPE_MANN:
												{
																formPrefix= "F41_";
																// The cast throws ClassCastException if the model
																// stores something other than a String under this
																// key.
																String value= (String)getFormModel().getValue(
																				"K1_EhemannName");
																if (value != null) {
																				setPanelTitle("Wochenaufenthalt "
																								+ value);
																}
																break;
												}
												case TYPE_FRAU:
												{
																formPrefix= "F41_EF";
																String value= (String)getFormModel().getValue(
																				"K1_EhefrauName");
																if (value != null) {
																				setPanelTitle("Wochenaufenthalt "
																								+ value);
																}
																break;
												}
												default:
																throw new UnsupportedOperationException("Type "
																				+typ+" is not supported!");
								}

				}

				/**
				 * Appends four columns: address, from, to and rent. Each key is formPrefix plus a
				 * fixed suffix, so "F41_" gives "F41_WAAdresse" and "F41_WAMiete02". Every call
				 * appends the four columns again.
				 */
				public void addTableColumns() {
								getWochenTable().addColumn(new TextColumn("Adresse", formPrefix+"WAAdresse", 30));
								getWochenTable().addColumn(new DateTableColumn("Von", formPrefix+"WAVon", 8));
								getWochenTable().addColumn(new DateTableColumn("Bis", formPrefix+"WABis", 8));
								getWochenTable().addColumn(new IntegerColumn("Miete ", formPrefix+"WAMiete02", 8));
				}

				/**
				 * Hook that adds the table columns; it relies on formPrefix having already been
				 * set by setDipData.
				 */
				protected void afterModelSet() {
								addTableColumns();
				}

				/**
				 * Passes the data to the superclass first, then selects the spouse from the "type"
				 * entry, either "wochenaufenthaltMann" or "wochenaufenthaltFrau". A null table, a
				 * missing entry or any other value leaves type, prefix and bindings unchanged.
				 */
				public void setDipData(Hashtable hashtable) {
								super.setDipData(hashtable);
								if (hashtable != null) {
												Object o= hashtable.get("type");
												// Calling equals on the literal means a null or
												// non-String entry simply fails the comparison
												// instead of throwing.
												if ("wochenaufenthaltMann".equals(o)) {
																applyType(TYPE_MANN);
												} else if ("wochenaufenthaltFrau".equals(o)) {
																applyType(TYPE_FRAU);
												}
								}

				}

				/**
				 * Stores the type, then binds the rent total, the table, both day fields and the
				 * extra-cost field to keys built from the prefix. For TYPE_FRAU the rent total
				 * becomes "F41_EFWAMieteTotal02" and the 7.50 field becomes
				 * "F41_EFWAEssenTage7Fr02". The title holds a placeholder until updateTitle
				 * supplies the name.
				 */
				private void applyType(int type) {
								this.typ= type;
								switch (type) {
												case TYPE_MANN:
												{
																formPrefix= "F41_";
																setPanelTitle("Wochenaufenthalt l_Name");
																getMietTotalField().setModelId(formPrefix+"WAMieteTotal02");
																// The table's list key is set through setModelId2,
																// while its column keys are set separately in
																// addTableColumns.
																getWochenTable().setModelId2(formPrefix+"WAAufstellung");
																getTage750Field().setModelId(formPrefix+"WAEssenTage7Fr02");
																getTage15Field().setModelId(formPrefix+"WAEssenTage14Fr02");
																getMehrkostenField().setModelId(formPrefix+"WAAbzugEssen02");
																break;
												}
												case TYPE_FRAU:
												{
																formPrefix= "F41_EF";
																setPanelTitle("Wochenaufenthalt l_Name");
																getMietTotalField().setModelId(formPrefix+"WAMieteTotal02");
																getWochenTable().setModelId2(formPrefix+"WAAufstellung");
																getTage750Field().setModelId(formPrefix+"WAEssenTage7Fr02");
																getTage15Field().setModelId(formPrefix+"WAEssenTage14Fr02");
																getMehrkostenField().setModelId(formPrefix+"WAAbzugEssen02");
																break;
												}
												// Reached for any value other than TYPE_MANN or
												// TYPE_FRAU. typ already holds that value by then,
												// so a later updateTitle throws as well.
												default:
																throw new UnsupportedOperationException("Type "
																				+type+" is not supported!");
								}

				}
				/**
	 * This method initializes wochenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
				private javax.swing.JPanel getWochenPanel() {
								// Created on the first call only; later calls return the same
								// instance.
								if (wochenPanel == null) {
												GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
												gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
												gridBagConstraints1.gridx = 0;
												// The meal section in row 1 stretches only
												// horizontally and keeps its natural height.
												gridBagConstraints1.gridy = 1;
												gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
												GridBagConstraints gridBagConstraints = new GridBagConstraints();
												gridBagConstraints.anchor = GridBagConstraints.WEST;
												gridBagConstraints.insets = new Insets(0, 0, 8, 0);
												gridBagConstraints.gridx = 0;
												gridBagConstraints.gridy = 0;
												gridBagConstraints.weightx = 1.0D;
												gridBagConstraints.weighty = 1.0D;
												// The rent section in row 0 gets all spare space
												// (weights 1, fill BOTH), so the table grows when
												// the panel is enlarged.
												gridBagConstraints.fill = GridBagConstraints.BOTH;
												wochenPanel = new JPanel();
												wochenPanel.setLayout(new GridBagLayout());
												wochenPanel.setName("WochenPanel");
												wochenPanel.add(getMietkostenPanel(), gridBagConstraints);
												wochenPanel.add(getVerpflegungPanel(), gridBagConstraints1);
								}
								return wochenPanel;
				}
				/**
	 * This method initializes mietkostenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
				private javax.swing.JPanel getMietkostenPanel() {
								if (mietkostenPanel == null) {
												GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
												gridBagConstraints5.gridx = 0;
												gridBagConstraints5.anchor = GridBagConstraints.EAST;
												gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
												gridBagConstraints5.weightx = 1.0D;
												// Total row: the label sits in column 0 with weightx
												// 1 and anchor EAST, which pushes "Total:" right,
												// next to the field in column 2. Column 1 holds
												// nothing.
												gridBagConstraints5.gridy = 3;
												mietTotalLabel = new JLabel();
												mietTotalLabel.setText("Total:");
												GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
												gridBagConstraints4.anchor = GridBagConstraints.EAST;
												gridBagConstraints4.gridx = 2;
												gridBagConstraints4.gridy = 3;
												// The 22-pixel right inset sets the total field in
												// from the panel's right edge.
												gridBagConstraints4.insets = new Insets(0, 1, 0, 22);
												GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
												gridBagConstraints3.anchor = GridBagConstraints.WEST;
												gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
												gridBagConstraints3.gridx = 0;
												gridBagConstraints3.gridy = 2;
												gridBagConstraints3.weightx = 1.0D;
												gridBagConstraints3.weighty = 1.0D;
												// The table spans all three columns and is the only
												// cell with weighty, so it takes the vertical slack.
												gridBagConstraints3.gridwidth = 3;
												gridBagConstraints3.fill = GridBagConstraints.BOTH;
												GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
												gridBagConstraints2.anchor = GridBagConstraints.WEST;
												gridBagConstraints2.insets = new Insets(0, 8, 4, 8);
												gridBagConstraints2.gridx = 0;
												gridBagConstraints2.gridy = 1;
												gridBagConstraints2.weightx = 1.0D;
												gridBagConstraints2.gridwidth = 3;
												gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
												mietkostenPanel = new JPanel();
												mietkostenPanel.setLayout(new GridBagLayout());
												mietkostenPanel.setName("JPanel61");
												mietkostenPanel.setBorder(BorderFactory.createTitledBorder(
																null, "Mietkosten am Wochenaufenthaltsort", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
																javax.swing.border.TitledBorder.DEFAULT_POSITION,
																null, null));
												// Components are added in row order: note in row 1,
												// table in row 2, total field and label in row 3.
												mietkostenPanel.add(getHinweisArea(), gridBagConstraints2);
												mietkostenPanel.add(getWochenTable(), gridBagConstraints3);
												mietkostenPanel.add(getMietTotalField(), gridBagConstraints4);
												mietkostenPanel.add(mietTotalLabel, gridBagConstraints5);
								}
								return mietkostenPanel;
				}
				/**
	 * This method initializes hinweisArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
				private javax.swing.JTextArea getHinweisArea() {
								if (hinweisArea == null) {
												hinweisArea = new JTextArea();
												// Disabled, non-opaque and non-editable, the text
												// area serves as a multi-line label that wraps at
												// word boundaries.
												hinweisArea.setEnabled(false);
												hinweisArea.setOpaque(false);
												hinweisArea.setText("Anstelle einer Wohnung k\u00f6nnen nur die " +
												"orts\u00fcblichen Auslagen f\u00fcr ein Zimmer geltend " +
												"gemacht werden. Eine Kopie des Mietvertrages ist der " +
												"Steuererkl\u00e4rung beizulegen.");
												// Without this the disabled text would be drawn in
												// the grey disabled colour.
												hinweisArea.setDisabledTextColor(Color.black);
												hinweisArea.setEditable(false);
												// Twenty columns set the preferred width; wrapping
												// then breaks the long note into several lines.
												hinweisArea.setColumns(20);
												hinweisArea.setLineWrap(true);
												hinweisArea.setWrapStyleWord(true);
												hinweisArea.setName("JLabel12");
								}
								return hinweisArea;
				}
				/**
	 * This method initializes wochenTable	
	 * 	
	 * @return TableEditorPanel	
	 */
				private TableEditorPanel getWochenTable() {
								// Created once and reused; its model key is assigned later in
								// applyType.
								if (wochenTable == null) {
												wochenTable= new TableEditorPanel();
												wochenTable.setName("WochenATable");
												wochenTable.setUpdateMode2(3);
												wochenTable.setColumnIndex(5);
								}
								return wochenTable;
				}

				private IFIntegerField getMietTotalField() {
								// The total field is set not editable, so the user cannot type in
								// it.
								if (mietTotalField == null) {
												mietTotalField= new IFIntegerField();
												mietTotalField.setName("WochenTot02");
												mietTotalField.setColumns(8);
												mietTotalField.setUpdateMode(3);
												mietTotalField.setEditable(false);

								}
								return mietTotalField;
				}
				/**
	 * This method initializes verpflegungPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
				private javax.swing.JPanel getVerpflegungPanel() {
								if (verpflegungPanel == null) {
												GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
												gridBagConstraints16.fill = GridBagConstraints.BOTH;
												gridBagConstraints16.gridx = 0;
												gridBagConstraints16.gridy = 1;
												gridBagConstraints16.weightx = 1.0D;
												// The day grid fills the width of the meal section,
												// with 4-pixel insets on the left, right and bottom.
												gridBagConstraints16.insets = new Insets(0, 4, 4, 4);
												verpflegungPanel = new JPanel();
												verpflegungPanel.setLayout(new GridBagLayout());
												verpflegungPanel.setBorder(BorderFactory.createTitledBorder(
																null, "Zus\u00e4tzliche ausw\u00e4rtige Verpflegung als Wochenaufenthalter(in)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
																javax.swing.border.TitledBorder.DEFAULT_POSITION,
																null, null));
												verpflegungPanel.add(getTagePanel(), gridBagConstraints16);
								}
								return verpflegungPanel;
				}
				/**
	 * This method initializes tagePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
				private javax.swing.JPanel getTagePanel() {
								// Grid layout: column 0 holds the descriptions in rows 1 to 3, and
								// column 4 holds the two day fields and the extra-cost field.
								// Columns 3 and 5 hold "Tage" labels for rows 1 and 2, and row 4
								// carries the 240-day note across five columns, anchored east.
								// Columns 1 and 2 hold no components.
								if (tagePanel == null) {
												GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
												gridBagConstraints15.anchor = GridBagConstraints.WEST;
												gridBagConstraints15.gridx = 0;
												gridBagConstraints15.gridy = 3;
												gridBagConstraints15.insets = new Insets(0, 0, 8, 8);
												mehrkostenTotalLabel = new JLabel();
												mehrkostenTotalLabel.setText("Total zus\u00e4tzliche Mehrkosten CHF");
												GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
												gridBagConstraints14.anchor = GridBagConstraints.WEST;
												gridBagConstraints14.insets = new Insets(0, 0, 8, 4);
												gridBagConstraints14.gridwidth = 1;
												gridBagConstraints14.gridx = 4;
												gridBagConstraints14.gridy = 3;
												gridBagConstraints14.weightx = 0.0D;
												// The extra-cost field keeps its preferred width
												// (fill NONE, weightx 0), so it lines up with the
												// day fields above it.
												gridBagConstraints14.fill = GridBagConstraints.NONE;
												GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
												gridBagConstraints13.anchor = GridBagConstraints.EAST;
												gridBagConstraints13.gridx = 0;
												gridBagConstraints13.gridy = 4;
												gridBagConstraints13.gridwidth = 5;
												hinweisLabel = new JLabel();
												hinweisLabel.setText("Hinweis: Gesamthaft max. 240 Tage pro Jahr resp. 20 Tage pro Monat.");
												GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
												gridBagConstraints12.fill = GridBagConstraints.NONE;
												gridBagConstraints12.gridx = 4;
												gridBagConstraints12.gridy = 2;
												gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
												GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
												gridBagConstraints11.fill = GridBagConstraints.NONE;
												gridBagConstraints11.gridx = 4;
												gridBagConstraints11.gridy = 1;
												gridBagConstraints11.insets = new Insets(0, 0, 2, 4);
												GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
												gridBagConstraints10.anchor = GridBagConstraints.WEST;
												gridBagConstraints10.gridx = 5;
												gridBagConstraints10.gridy = 2;
												gridBagConstraints10.insets = new Insets(0, 0, 2, 12);
												tageLabel15Total = new JLabel();
												tageLabel15Total.setText("Tage");
												GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
												gridBagConstraints9.anchor = GridBagConstraints.WEST;
												gridBagConstraints9.gridx = 5;
												gridBagConstraints9.gridy = 1;
												gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
												tageLabel750Total = new JLabel();
												tageLabel750Total.setText("Tage");
												GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
												gridBagConstraints8.anchor = GridBagConstraints.WEST;
												gridBagConstraints8.gridx = 3;
												gridBagConstraints8.gridy = 2;
												gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
												tageLabel15 = new JLabel();
												tageLabel15.setText("Tage");
												GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
												gridBagConstraints7.anchor = GridBagConstraints.WEST;
												gridBagConstraints7.gridx = 3;
												gridBagConstraints7.gridy = 1;
												gridBagConstraints7.insets = new Insets(0, 0, 2, 12);
												tageLabel750 = new JLabel();
												tageLabel750.setText("Tage");
												GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
												gridBagConstraints6.anchor = GridBagConstraints.WEST;
												gridBagConstraints6.gridx = 0;
												gridBagConstraints6.gridy = 2;
												gridBagConstraints6.insets = new Insets(0, 0, 2, 8);
												labelAnzahl15 = new JLabel();
												labelAnzahl15.setText("Anzahl Tage \u00e0 CHF 15");
												GridBagConstraints gridBagConstraints = new GridBagConstraints();
												gridBagConstraints.anchor = GridBagConstraints.WEST;
												gridBagConstraints.gridx = 0;
												gridBagConstraints.gridy = 1;
												// Only this cell has weightx, so column 0 takes the
												// spare width and pushes the fields and "Tage"
												// labels to the right.
												gridBagConstraints.weightx = 1.0D;
												gridBagConstraints.insets = new Insets(0, 0, 2, 8);
												kantineLabel = new JLabel();
												kantineLabel.setText("Anzahl Tage \u00e0 CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
												tagePanel = new JPanel();
												tagePanel.setLayout(new GridBagLayout());
												tagePanel.add(kantineLabel, gridBagConstraints);
												tagePanel.add(labelAnzahl15, gridBagConstraints6);
												tagePanel.add(tageLabel750, gridBagConstraints7);
												tagePanel.add(tageLabel15, gridBagConstraints8);
												tagePanel.add(tageLabel750Total, gridBagConstraints9);
												tagePanel.add(tageLabel15Total, gridBagConstraints10);
												tagePanel.add(getTage750Field(), gridBagConstraints11);
												tagePanel.add(getTage15Field(), gridBagConstraints12);
												tagePanel.add(hinweisLabel, gridBagConstraints13);
												tagePanel.add(getMehrkostenField(), gridBagConstraints14);
												tagePanel.add(mehrkostenTotalLabel, gridBagConstraints15);
								}
								return tagePanel;
				}
				/**
	 * This method initializes tage750Field	
	 * 	
	 * @return IFIntegerField	
	 */
				private IFIntegerField getTage750Field() {
								// The day count is capped at MAX_TAGE_JAHR. The model key starts
								// empty and applyType binds the real key.
								if (tage750Field == null) {
												tage750Field= new IFIntegerField();
												tage750Field.setColumns(5);
												tage750Field.setMaxValue((double)MAX_TAGE_JAHR);
												tage750Field.setUpdateMode(3);
												tage750Field.setModelId("");

												tage750Field.setMaxValue((double)MAX_TAGE_JAHR);
								}
								return tage750Field;
				}
				/**
	 * This method initializes tage15Field	
	 * 	
	 * @return IFIntegerField	
	 */
				private IFIntegerField getTage15Field() {
								// Built with the same width and upper bound as tage750Field; its
								// model key is assigned only in applyType.
								if (tage15Field == null) {
												tage15Field= new IFIntegerField();
												tage15Field.setColumns(5);
												tage15Field.setMaxValue((double)MAX_TAGE_JAHR);
												tage15Field.setUpdateMode(3);

												// tage750Field must already exist here. getTagePanel
												// and applyType both call getTage750Field before
												// this getter.
												tage750Field.setMaxValue((double)MAX_TAGE_JAHR);
								}
								return tage15Field;
				}
				/**
	 * This method initializes mehrkostenField	
	 * 	
	 * @return IFIntegerField	
	 */
				private IFIntegerField getMehrkostenField() {
								// No upper bound is set on this field, unlike the day fields;
								// applyType binds its key to the prefix plus "WAAbzugEssen02".
								if (mehrkostenField == null) {
												mehrkostenField= new IFIntegerField();
												mehrkostenField.setColumns(5);
												mehrkostenField.setUpdateMode(3);

								}
								return mehrkostenField;
				}

}
