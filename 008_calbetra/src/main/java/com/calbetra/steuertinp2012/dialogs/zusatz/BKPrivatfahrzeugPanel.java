/*
 * Builds a Swing panel where private-vehicle commuting rows are entered in a table and the derived
 * distance and deduction totals are shown beside them. initialize lays out a header label, a
 * justification strip, the table and a summary grid, and defines the nine table columns.
 * afterModelSet later binds the table model, whose listener callbacks then drive every
 * recalculation. Each change ends in updateTotals, which sums column 8 per row, splits car ("A")
 * and motorcycle ("M") distances, prices them at 0.70, 0.65 and 0.40 per km and adds the bicycle
 * field to give the total returned by getDeductionValue. A shared budget of 220, less the total of
 * column 7, is written into an empty column-7 cell when rows are inserted, and a read-only
 * checkbox mirrors five justification flags kept in the model context.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.wertschriften.IFCustomInfoAction;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Listens to two sources: the table model, registered in afterModelSet and removed in disconnect,
 * and the bicycle field, registered once in initialize.
 */
public class BKPrivatfahrzeugPanel extends IFPanel implements IFTableModelListener, InputValueListener{
	private static final long serialVersionUID = 5040639221157096770L;
	
	/**
	 * Indexes follow the order of the addColumn calls in initialize: 0 is "_22Art", 6 is
	 * "_22kmTag", 7 is "_22Tage" (the "Giorni" column) and 8 is "_22Km".
	 */
	private static final int ART_COLUMN = 0;
	private static final int      DAYS_COLUMN = 6;
	private static final int        KM_COLUMN = 7;
	private static final int KMTOTAL_COLUMN = 8;
	
	/**
	 * Table model bound by afterModelSet; null before that and after disconnect, while the
	 * listener callbacks, updateTotals and validateMandatory all dereference it, so they rely on
	 * afterModelSet having run.
	 */
	private IFTableModel model2;
	
	/**
	 * Empty by default; setPrefix prepends it to the table, column and bicycle ids,
	 * syncJustificationCheckBox prepends it to the flag keys, and validateMandatory compares it
	 * with "F42_" to pick the wording of its warning.
	 */
	private String prefix = "";

	private FormsManualButton helpButtonFahrzeug = null;
	private JLabel totalVehicleLabel = null;
	private JPanel vehiclePanel = null;
	private JButton bestimmenButton = null;
	private IFCheckBox checkBoxBegruendung = null;
	private JLabel vehicleLabel = null;
	private JPanel justificationPanel = null;
	private JTextArea justificationText = null;
	private JLabel totalDistanceLabel = null;   
	private JLabel bicycleLabel = null;
	private FormsManualButton formsManualButton = null;
	private IFTable table = null;
	private IFIntegerField abzugPF = null;
	private IFIntegerField distanzPFTotal = null;
	private JScrollPane tableScroller = null;
	private EditorButtons editorButtons = null;
	private IFIntegerField velo = null;
	/**
	 * Budget handed out by applyRemainingKm; computeRemainingKm sets it to 220 minus the column-7
	 * total (entries 100 and 60 leave 60), and applyRemainingKm resets it to 0 once it has been
	 * written into a cell.
	 */
	private int remainingKm = 220;
	
	private IFInfoButton infoButton = null;
	private IFCustomInfoAction infoAction;
	private JLabel deductionCarUpTo15000Label = null;
	private JLabel deductionCarOver15000Label = null;
	private JLabel deductionMotorcycleLabel = null;
	private IFIntegerField carDeductionUpTo15000Field = null;
	private IFIntegerField carDeductionOver15000Field = null;
	private IFIntegerField motorcycleDeductionField = null;
	private JLabel kmFeeCarOver15000Label = null;
	private JLabel kmFeeMotorcycleLabel = null;
	private JLabel kmFeeMotorcycleRowLabel = null;
	private IFIntegerField carKmUpTo15000Field = null;
	private IFIntegerField carKmOver15000Field = null;
	private IFIntegerField motorcycleKmField = null;

	public BKPrivatfahrzeugPanel() {
		super();
		initialize();
	}

	public BKPrivatfahrzeugPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Detaches from the model so later model events no longer reach this panel; the null check
	 * makes a second call, or a call before afterModelSet, harmless.
	 */
	@Override
	public void disconnect() {
		if (model2 != null) {
			model2.removeModelListener(this);
		}
		model2 = null;
	}

	
	/**
	 * Lazily creates the disabled, right-aligned field that shows the grand deduction written by
	 * updateTotals. If the constructor throws, handleException is called, the field stays null and
	 * null is returned; the other lazy getters follow the same pattern.
	 */
	private IFIntegerField getDeductionField() {
		if (abzugPF == null) {
			try {
				abzugPF = new com.calbetra.swing.IFIntegerField();
				abzugPF.setName("AbzugPF");
				abzugPF.setOpaque(false);
				abzugPF.setColumns(10);
				abzugPF.setDisabledTextColor(java.awt.Color.black);
				abzugPF.setEditable(false);
				abzugPF.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				abzugPF.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abzugPF;
	}


	/**
	 * The action command "BESTIMMEN" is the string executeCommand matches to open the
	 * justification wizard; the panel is added as action listener in initialize.
	 */
	private javax.swing.JButton getBestimmenButton() {
		if (bestimmenButton == null) {
			try {
				bestimmenButton = new javax.swing.JButton();
				bestimmenButton.setName("BestimmenButton");
				bestimmenButton.setText("Motivazione...");
				bestimmenButton.setActionCommand("BESTIMMEN");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return bestimmenButton;
	}

	/**
	 * Created disabled, so its state never comes from a click: syncJustificationCheckBox selects
	 * it from the model flags, and updateTotals marks it mandatory once rows exist.
	 */
	private IFCheckBox getCheckBoxBegruendung() {
		if (checkBoxBegruendung == null) {
			try {
				checkBoxBegruendung = new com.calbetra.swing.IFCheckBox();
				checkBoxBegruendung.setName("CheckBoxBegruendung");
				checkBoxBegruendung.setOpaque(false);
				checkBoxBegruendung.setText("");
				checkBoxBegruendung.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return checkBoxBegruendung;
	}

	/**
	 * Read-only field that updateTotals fills with the sum of column 8 over all counted rows.
	 */
	private IFIntegerField getDistanzPFTotal() {
		if (distanzPFTotal == null) {
			try {
				distanzPFTotal = new com.calbetra.swing.IFIntegerField();
				distanzPFTotal.setName("DistanzPFTotal");
				distanzPFTotal.setOpaque(false);
				distanzPFTotal.setColumns(10);
				distanzPFTotal.setDisabledTextColor(java.awt.Color.black);
				distanzPFTotal.setEditable(false);
				distanzPFTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				distanzPFTotal.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return distanzPFTotal;
	}

	/**
	 * Created bare here; initialize binds it to the table's actions with bindTableActions after
	 * the table exists.
	 */
	private EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			try {
				editorButtons = new com.calbetra.swing.table.EditorButtons();
				editorButtons.setName("EditorButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return editorButtons;
	}

	/**
	 * Manual button for topic "spese_2_3", placed at row 4 beside the bicycle line of the vehicle
	 * grid.
	 */
	private FormsManualButton getFormsManualButton() {
		if (formsManualButton == null) {
			try {
				formsManualButton = new com.calbetra.forms.swing.FormsManualButton();
				formsManualButton.setName("FormsManualButton");
				formsManualButton.setManualTopic("spese_2_3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return formsManualButton;
	}

	/**
	 * Manual button for topic "spese_2_2", placed at row 5 beside the total line of the vehicle
	 * grid.
	 */
	private FormsManualButton getHelpButtonFahrzeug() {
		if (helpButtonFahrzeug == null) {
			try {
				helpButtonFahrzeug = new com.calbetra.forms.swing.FormsManualButton();
				helpButtonFahrzeug.setName("HelpButtonFahrzeug");
				helpButtonFahrzeug.setManualTopic("spese_2_2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return helpButtonFahrzeug;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalDistanceLabel() {
		if (totalDistanceLabel == null) {
			try {
				totalDistanceLabel = new javax.swing.JLabel();
				totalDistanceLabel.setName("JLabel");
				totalDistanceLabel.setText("Totale distanza percorsa con il veicolo privato");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return totalDistanceLabel;
	}

	private JLabel getBicycleLabel() {
		if (bicycleLabel == null) {
			try {
				bicycleLabel = new javax.swing.JLabel();
				bicycleLabel.setName("LabelFahrdistanz1");
				bicycleLabel.setText("Bicicletta, ciclomotore o motoleggera (fino a 50 cm³ con targa su fondo giallo) massimo Fr. 700.-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return bicycleLabel;
	}
	private JLabel getVehicleLabel() {
		if (vehicleLabel == null) {
			try {
				vehicleLabel = new javax.swing.JLabel();
				vehicleLabel.setName("LabelMotorfahrzeug");
				vehicleLabel.setText("2.2 Veicolo privato");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return vehicleLabel;
	}

	private JLabel getTotalVehicleLabel() {
		if (totalVehicleLabel == null) {
			try {
				totalVehicleLabel = new javax.swing.JLabel();
				totalVehicleLabel.setName("LabelTotalFahrzeug");
				totalVehicleLabel.setText("Totale veicolo privato");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return totalVehicleLabel;
	}

	/**
	 * Lays out one row: the text at column 0, the wizard button at 1, the checkbox at 2 and the
	 * editor buttons at 3. Only the editor buttons get weight 1.0, so any extra width goes to that
	 * cell and they sit at its east edge. The inner getJustificationPanel() calls return the field
	 * just assigned, so they do not recurse.
	 */
	private JPanel getJustificationPanel() {
		if (justificationPanel == null) {
			try {
				justificationPanel = new javax.swing.JPanel();
				justificationPanel.setName("PanelBegründung");
				justificationPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints13 = new GridBagConstraints();
				constraints13.gridx = 1;
				constraints13.gridy = 0;
				constraints13.insets = new Insets(0, 8, 0, 0);
				getJustificationPanel().add(getBestimmenButton(), constraints13);
				GridBagConstraints constraints14 = new GridBagConstraints();
				constraints14.gridx = 2;
				constraints14.gridy = 0;
				constraints14.insets = new Insets(0, 4, 0, 0);
				getJustificationPanel().add(getCheckBoxBegruendung(), constraints14);
				GridBagConstraints constraints15 = new GridBagConstraints();
				constraints15.gridx = 0;
				constraints15.gridy = 0;
				constraints15.anchor = GridBagConstraints.WEST;
				getJustificationPanel().add(getJustificationText(), constraints15);
				GridBagConstraints constraints16 = new GridBagConstraints();
				constraints16.gridx = 3;
				constraints16.gridy = 0;
				constraints16.anchor = GridBagConstraints.EAST;
				constraints16.weightx = 1.0;
				constraints16.weighty = 1.0;
				constraints16.insets = new Insets(0, 4, 0, 0);
				getJustificationPanel().add(getEditorButtons(), constraints16);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return justificationPanel;
	}

	/**
	 * Grid of the summary panel: row 0 holds the distance label, info button and distance field;
	 * rows 1 to 3 hold a label at column 1, a km field at 2, a rate label at 3 and an amount at 4;
	 * row 4 is the bicycle line and row 5 the total. Unlike the other getters it has no try block.
	 */
	private JPanel getVehiclePanel() {
		if (vehiclePanel == null) {
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.NONE;
			constraints2.gridy = 3;
			constraints2.weightx = 1.0;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.insets = new Insets(0, 0, 2, 4);
			constraints2.gridx = 2;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.NONE;
			constraints1.gridy = 2;
			constraints1.weightx = 1.0;
			constraints1.anchor = GridBagConstraints.EAST;
			constraints1.insets = new Insets(0, 0, 2, 4);
			constraints1.gridx = 2;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridy = 1;
			constraints.weightx = 1.0;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(12, 0, 2, 4);
			constraints.gridx = 2;
			GridBagConstraints constraints41 = new GridBagConstraints();
			constraints41.gridx = 3;
			constraints41.anchor = GridBagConstraints.WEST;
			constraints41.insets = new Insets(0, 0, 2, 0);
			constraints41.gridy = 3;
			// The label at row 3 states the 0.40 rate, matching motorcycleRatio in updateTotals.
			kmFeeMotorcycleRowLabel = new JLabel();
			kmFeeMotorcycleRowLabel.setText("km x Fr. 0.40 / km = ");
			GridBagConstraints constraints40 = new GridBagConstraints();
			constraints40.gridx = 3;
			constraints40.anchor = GridBagConstraints.WEST;
			constraints40.insets = new Insets(0, 0, 2, 0);
			constraints40.gridy = 2;
			// The label at row 2 states the 0.65 rate, matching carOver15000Ratio in updateTotals.
			kmFeeMotorcycleLabel = new JLabel();
			kmFeeMotorcycleLabel.setText("km x Fr. 0.65 / km = ");
			GridBagConstraints constraints39 = new GridBagConstraints();
			constraints39.gridx = 3;
			constraints39.insets = new Insets(12, 0, 2, 20);
			constraints39.anchor = GridBagConstraints.WEST;
			constraints39.gridy = 1;
			// The label at row 1 states the 0.70 rate, matching carUpTo15000Ratio in updateTotals;
			// it is the only rate label with a right inset of 20.
			kmFeeCarOver15000Label = new JLabel();
			kmFeeCarOver15000Label.setText("km x Fr. 0.70 / km = ");
			GridBagConstraints constraints38 = new GridBagConstraints();
			constraints38.fill = GridBagConstraints.NONE;
			constraints38.gridy = 3;
			constraints38.weightx = 0.0;
			constraints38.anchor = GridBagConstraints.EAST;
			constraints38.insets = new Insets(0, 0, 2, 0);
			constraints38.gridx = 4;
			GridBagConstraints constraints37 = new GridBagConstraints();
			constraints37.fill = GridBagConstraints.NONE;
			constraints37.gridy = 2;
			constraints37.weightx = 0.0;
			constraints37.insets = new Insets(0, 0, 2, 0);
			constraints37.anchor = GridBagConstraints.EAST;
			constraints37.gridx = 4;
			GridBagConstraints constraints36 = new GridBagConstraints();
			constraints36.fill = GridBagConstraints.NONE;
			constraints36.gridy = 1;
			constraints36.weightx = 0.0;
			constraints36.anchor = GridBagConstraints.EAST;
			constraints36.insets = new Insets(12, 0, 2, 0);
			constraints36.gridx = 4;
			GridBagConstraints constraints35 = new GridBagConstraints();
			constraints35.fill = GridBagConstraints.NONE;
			constraints35.gridy = 1;
			constraints35.weightx = 0.0;
			constraints35.anchor = GridBagConstraints.EAST;
			constraints35.gridx = 3;
			GridBagConstraints constraints34 = new GridBagConstraints();
			constraints34.gridx = 1;
			constraints34.anchor = GridBagConstraints.WEST;
			constraints34.insets = new Insets(0, 4, 2, 0);
			constraints34.gridy = 3;
			deductionMotorcycleLabel = new JLabel();
			deductionMotorcycleLabel.setText("Deduzione motocicletta:");
			GridBagConstraints constraints33 = new GridBagConstraints();
			constraints33.gridx = 1;
			constraints33.anchor = GridBagConstraints.WEST;
			constraints33.insets = new Insets(0, 4, 2, 12);
			constraints33.gridy = 2;
			deductionCarOver15000Label = new JLabel();
			deductionCarOver15000Label.setText("Deduzione automobile oltre i 15'000 km:");
			GridBagConstraints constraints32 = new GridBagConstraints();
			constraints32.gridx = 1;
			constraints32.anchor = GridBagConstraints.WEST;
			constraints32.insets = new Insets(12, 4, 2, 12);
			constraints32.gridy = 1;
			deductionCarUpTo15000Label = new JLabel();
			deductionCarUpTo15000Label.setText("Deduzione automobile fino a 15'000 km:");
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 2;
			constraints31.anchor = GridBagConstraints.WEST;
			constraints31.insets = new Insets(0, 0, 2, 12);
			constraints31.gridwidth = 2;
			constraints31.gridy = 0;
			// The panel is assigned only here, after the constraint objects are built, so the
			// getVehiclePanel() call further down returns this same instance.
			vehiclePanel = new JPanel();
			vehiclePanel.setName("PanelFahrzeug");
			vehiclePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 0;
			constraints16.gridy = 5;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 1;
			constraints15.gridy = 5;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.weightx = 1.0;
			constraints15.gridwidth = 3;
			constraints15.insets = new Insets(0, 4, 0, 12);
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 4;
			constraints18.gridy = 5;
			constraints18.anchor = GridBagConstraints.EAST;
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 1;
			constraints17.gridy = 4;
			constraints17.anchor = GridBagConstraints.WEST;
			constraints17.gridwidth = 3;
			constraints17.insets = new Insets(0, 4, 2, 12);
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 4;
			constraints20.gridy = 4;
			constraints20.anchor = GridBagConstraints.EAST;
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 0;
			constraints19.gridy = 4;
			constraints19.insets = new Insets(0, 0, 2, 0);
			vehiclePanel.add(getHelpButtonFahrzeug(), constraints16);
			GridBagConstraints constraints22 = new GridBagConstraints();
			constraints22.gridx = 4;
			constraints22.gridy = 0;
			constraints22.anchor = GridBagConstraints.EAST;
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 1;
			constraints21.gridy = 0;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.insets = new Insets(0, 4, 2, 12);
			vehiclePanel.add(getTotalVehicleLabel(), constraints15);
			vehiclePanel.add(getDeductionField(), constraints18);
			vehiclePanel.add(getBicycleLabel(), constraints17);
			vehiclePanel.add(getVelo(), constraints20);
			vehiclePanel.add(getFormsManualButton(), constraints19);
			vehiclePanel.add(getDistanzPFTotal(), constraints22);
			// Goes through the getter rather than the field; since vehiclePanel is already set,
			// both reach the same panel.
			getVehiclePanel().add(getTotalDistanceLabel(), constraints21);
			vehiclePanel.add(getInfoButton(), constraints31);
			vehiclePanel.add(deductionCarUpTo15000Label, constraints32);
			vehiclePanel.add(deductionCarOver15000Label, constraints33);
			vehiclePanel.add(deductionMotorcycleLabel, constraints34);
			vehiclePanel.add(getCarDeductionUpTo15000Field(), constraints36);
			vehiclePanel.add(getCarDeductionOver15000Field(), constraints37);
			vehiclePanel.add(getMotorcycleDeductionField(), constraints38);
			vehiclePanel.add(kmFeeCarOver15000Label, constraints39);
			vehiclePanel.add(kmFeeMotorcycleLabel, constraints40);
			vehiclePanel.add(kmFeeMotorcycleRowLabel, constraints41);
			vehiclePanel.add(getCarKmUpTo15000Field(), constraints);
			vehiclePanel.add(getCarKmOver15000Field(), constraints1);
			vehiclePanel.add(getMotorcycleKmField(), constraints2);
		}
		return vehiclePanel;
	}

	/**
	 * The model id "TAB22" is the base that setPrefix later prepends the prefix to.
	 */
	private IFTable getTable() {
		if (table == null) {
			try {
				table = new com.calbetra.swing.table.IFTable();
				table.setName("Table");
				table.setLocation(0, 0);
				table.setModelId("TAB22");
				table.setUpdateMode(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return table;
	}

	/**
	 * Wraps the table with an always-visible vertical scrollbar; the column header is replaced in
	 * initialize with an IFTableHeader through setColumnHeaderView.
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			try {
				tableScroller = new javax.swing.JScrollPane();
				tableScroller.setName("TableScroller");
				tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				getTableScroller().setViewportView(getTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tableScroller;
	}

	private JTextArea getJustificationText() {
		if (justificationText == null) {
			try {
				justificationText = new javax.swing.JTextArea();
				justificationText.setName("TextBegruendung");
				justificationText.setOpaque(false);
				justificationText.setText("Motivazione per uso veicolo privato");
				justificationText.setDisabledTextColor(java.awt.Color.black);
				justificationText.setEnabled(false);
				justificationText.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return justificationText;
	}

	/**
	 * Returns whatever updateTotals last wrote into the total field, cast to Number; before the
	 * first update it is the field's initial value.
	 */
	public Number getDeductionValue(){
		return (Number)getDeductionField().getValue();
	}

	/**
	 * This method initializes velo	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVelo() {
		if (velo == null) {
			try {
				velo = new com.calbetra.swing.IFIntegerField();
				velo.setName("Velo");
				velo.setMaxValue(700.0);
				velo.setOpaque(false);
				velo.setColumns(10);
				velo.setDisabledTextColor(java.awt.Color.black);
				velo.setMinValue(0.0);
				velo.setUpdateMode(2);
				velo.setEditable(true);
				velo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				velo.setEnabled(true);
				velo.setModelId("_23Abzug");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return velo;
	}

	@Override
	protected void handleException(Throwable exception) {
		super.handleException(exception);
	}

	/**
	 * Builds the layout first and the table columns afterwards; the column setup sits outside the
	 * try, so it still runs if the layout step fails and handleException is called. The table is
	 * added last but is placed at gridy 2, between the justification strip and the summary panel.
	 */
	private void initialize() {
		try {
			setName("BerufskostenPanel");
			setLayout(new GridBagLayout());
			setSize(906, 446);

			/**
			 * Insert the static header label "2.2 Veicolo privato"
			 */
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 0;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(0, 0, 4, 0);
			add(getVehicleLabel(), constraints10);

			/**
			 * Insert a panel with explanation text and a justification checkbox
			 */
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 1;
			constraints12.fill = GridBagConstraints.HORIZONTAL;
			constraints12.anchor = GridBagConstraints.WEST;
			constraints12.insets = new Insets(0, 0, 4, 0);
			add(getJustificationPanel(), constraints12);

			/**
			 * Vehicle calculation panel
			 */
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 3;
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			constraints6.insets = new Insets(4, 0, 0, 20);
			add(getVehiclePanel(), constraints6);

			/**
			 * Input table and its scroller
			 */
			GridBagConstraints constraints11 = new GridBagConstraints();
			// The only cell with weight on both axes, so the table takes all spare space when the
			// panel is resized.
			constraints11.gridx = 0;
			constraints11.gridy = 2;
			constraints11.fill = GridBagConstraints.BOTH;
			constraints11.weightx = 1.0;
			constraints11.weighty = 1.0;
			add(getTableScroller(), constraints11);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
		// The header is built from the table's column model, so the columns added below appear in
		// it as they are added.
		IFTableHeader th = new IFTableHeader(getTable().getColumnModel(), getTable());
		getTableScroller().setColumnHeaderView(th);
		
		getEditorButtons().bindTableActions(getTable());

		// "A" and "M" are the two values updateTotals tests to tell car rows from motorcycle rows;
		// rows with another value count only toward the distance total.
		ComboColumn comboColumn = new ComboColumn("Veicolo\nAuto/Moto", "_22Art", 60);
		comboColumn.putEmptyValue("A");
		comboColumn.putEmptyValue("M");
		comboColumn.setMandatory(true);
		getTable().addColumn(comboColumn);

		// Both date columns accept only the year 2012.
		DateColumn dateColumn = new DateColumn("Data da", "_22Beginn", 9);
		dateColumn.setMandatory(true);
		dateColumn.setMinYear(2012);
		dateColumn.setMaxYear(2012);
		getTable().addColumn(dateColumn);

		DateColumn dateColumn1 = new DateColumn("Data a", "_22Ende", 9);
		dateColumn1.setMandatory(true);
		dateColumn1.setMinYear(2012);
		dateColumn1.setMaxYear(2012);
		getTable().addColumn(dateColumn1);

		IFTableColumn textColumn1 = new TextColumn("Luogo di domicilio", "_22Wohnort", 15);
		textColumn1.setMandatory(true);
		getTable().addColumn(textColumn1);

		IFTableColumn textColumn2 = new TextColumn("Luogo di lavoro", "_22Arbeitsort", 15);
		textColumn2.setMandatory(true);		
		getTable().addColumn(textColumn2);

		IFTableColumn numberColumn1 = new NumberColumn("km\ntragitto", "_22KmWeg", 7);
		numberColumn1.setMandatory(true);
		getTable().addColumn(numberColumn1);

		IFTableColumn numberColumn2 = new NumberColumn("km al\ngiorno", "_22kmTag", 7);
		numberColumn2.setMandatory(true);
		getTable().addColumn(numberColumn2);

		// Column 7, limited to 360; KM_COLUMN refers to it, and its total is what
		// computeRemainingKm subtracts from 220.
		NumberColumn numberColumn3 = new NumberColumn("Giorni", "_22Tage", 7);
		numberColumn3.setMandatory(true);
		numberColumn3.setMaxValue(360.0);
		getTable().addColumn(numberColumn3);

		// Column 8 is read-only; computeRowTotal fills it with column 6 times column 7, and
		// updateTotals sums it.
		NumberColumn numberColumn4 = new NumberColumn("Totale\nkm", "_22Km", 8);
		getTable().addReadonlyColumn(numberColumn4);

		// Registered after the columns exist, so the first bicycle edit can already recalculate,
		// provided afterModelSet has bound model2.
		getVelo().addInputValueListener(this);
		getBestimmenButton().addActionListener(this);
	}

	
	@Override
	public boolean validateMandatory(){
		if(model2.getRowCount() > 1){
			if(getCheckBoxBegruendung().isSelected()){
				return true;
			}
			// The prefix "F42_" selects "Coniuge", any other prefix "Contribuente", at the start
			// of the dialog title.
			String userInfo = "F42_".equals(prefix) ? "Coniuge" : "Contribuente";
			if(Alert.showOkCancelText(this, userInfo + "Indicazione non completa", "Lei vuole dedurre costi per un veicolo privato,\n" +
													"ma non ha fornito una motivazione per l'uso di un veicolo privato.\n" +
													"Vuole continuare ugualmente?") == 0){
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * A bicycle edit changes only the grand total, so just the totals are recalculated and the
	 * subpanel listeners told.
	 */
	public void inputValueChanged(InputValueEvent event) {
		updateTotals();
		notifySubpanelListeners();
	}

	/**
	 * Writes the remaining budget into column 7 of the given row only if that cell is empty, then
	 * sets the budget to 0 so it is used once. Example: budget 60 and row 2 empty gives row 2 the
	 * value 60; a negative row or a budget of 0 or less does nothing.
	 */
	public void applyRemainingKm(int row){
		if(row < 0 || remainingKm <= 0){
			return;
		}
		else if(model2.getValue(row, KM_COLUMN) == null){
			model2.setValue(row, KM_COLUMN, new Integer(remainingKm));
			remainingKm = 0;
		}
	}
	
	/**
	 * Binds the table model and refreshes the derived values.
	 */
	@Override
	public void afterModelSet() {
		model2 = getTable().getModel();
		model2.addModelListener(this);
		computeRemainingKm();
		updateTotals();
		syncJustificationCheckBox();
	}
	
	/**
	 * Handles action events from wizard button
	 */
	@Override
	public void executeCommand(Component source, String command, Object information) {
		// Opens the justification wizard with the prefix as parameter and the shared model
		// adapter, then refreshes the checkbox only when the dialog was accepted; other commands
		// go to the superclass.
		if (command.equals("BESTIMMEN")) {
			IFDialog dialog = WizardFormDialog.createFromPanel(new BKPWBegruendung(), getParentFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("prefix" , prefix);
			dialog.applyParameters(hashtable);
			dialog.setModel2(getModelAdapter());
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				syncJustificationCheckBox();
			}
		} else {
			super.executeCommand(source, command, information);
		}
	}
	
	/**
	 * Reacts on added rows
	 */
	public void rowsInserted(IFTableModelEvent event) {
		// At the end the row before the inserted one gets the rest, otherwise the inserted row.
		if (event.getStart() == model2.getRowCount() - 1) {
			applyRemainingKm(event.getStart()-1);
		} else {
			applyRemainingKm(event.getStart());
		}
		
		updateTotals();
		notifySubpanelListeners();
	}

	/**
	 * Reacts on deleted rows
	 */
	public void rowsDeleted(IFTableModelEvent event) {
		// Dispatches on the event's column: type or total changes only need the totals; a column-6
		// or column-7 change recomputes that row's column 8, and a column-7 change also refreshes
		// the budget first.
		switch (event.getColumn()) {
		case ART_COLUMN:
		case KMTOTAL_COLUMN:
			updateTotals();
			notifySubpanelListeners();
			break;
		case DAYS_COLUMN:
			computeRowTotal(event.getStart());
			break;
		// The budget is refreshed before the row total so it reflects the new column-7 value.
		case KM_COLUMN:
			computeRemainingKm();
			computeRowTotal(event.getStart());
			break;
		}
	}

	/**
	 * Reacts on table changes
	 */
	public void tableChanged(IFTableModelEvent event) {
	}

	/**
	 * Reacts on updated rows
	 */
	public void rowsUpdated(IFTableModelEvent event) {
		// Recomputes totals and the budget after any update, so a later insert sees the current
		// column-7 total.
		updateTotals();
		computeRemainingKm();
		notifySubpanelListeners();
	}

	/**
	 * Prepends the prefix to the table id, every column id and the bicycle id; each call prepends
	 * again, so a second call with "F42_" yields "F42_F42_…". Columns exist from the constructor,
	 * so all nine are reached.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		getTable().setModelId(this.prefix + getTable().getModelId());

		for (Enumeration e = getTable().getColumnModel().getColumns(); e.hasMoreElements(); ) {
			IFTableColumn element = (IFTableColumn)e.nextElement();
			element.setId(this.prefix + element.getId());
		}
		getVelo().setModelId(prefix + getVelo().getModelId());
	}

	/*
	 * Checks the justification box if any justification option is set
	 */
	public void syncJustificationCheckBox(){
		// Selects the checkbox if any of the five prefixed flags "_22KeinOeV", "_22ZuWeit",
		// "_22AutoBeruf", "_22Behindert" or "_22Andere" reads as true, and clears it only when
		// none does.
		ModelContext model = getModelAdapter();
		
		if(IFDialog.asBoolean(model.getTempValue(prefix + "_22KeinOeV"))){
			getCheckBoxBegruendung().setSelected(true);
		}
		else if(IFDialog.asBoolean(model.getTempValue(prefix + "_22ZuWeit"))){
			getCheckBoxBegruendung().setSelected(true);
		}
		else if(IFDialog.asBoolean(model.getTempValue(prefix + "_22AutoBeruf"))){
			getCheckBoxBegruendung().setSelected(true);
		}
		else if(IFDialog.asBoolean(model.getTempValue(prefix + "_22Behindert"))){
			getCheckBoxBegruendung().setSelected(true);
		}
		else if(IFDialog.asBoolean(model.getTempValue(prefix + "_22Andere"))){
			getCheckBoxBegruendung().setSelected(true);
		}
		else{
			getCheckBoxBegruendung().setSelected(false);
		}
	}

	/**
	 * A missing total counts as 0 via toIntOrZero, giving 220. A column-7 total of 250 gives -30,
	 * which applyRemainingKm treats like an exhausted budget.
	 */
	private void computeRemainingKm() {
		remainingKm = 220 - NumberMath.toIntOrZero(model2.getColumn(KM_COLUMN).getTotal());
	}

	/**
	 * Example: 30 in column 6 and 200 in column 7 give 6000 in column 8.
	 */
	private void computeRowTotal(int row) {
		model2.setValue(row, KMTOTAL_COLUMN, NumberMath.multiplyObjects(model2.getValue(row, DAYS_COLUMN), model2.getValue(row, KM_COLUMN)));
	}

	private void updateTotals() {
		// The last model row is left out of the sums; with only one row the loop does not run and
		// every accumulator stays NaN.
		int rowCount = model2.getRowCount() - 1;

		// NaN marks "nothing summed yet"; addNumberToDouble accumulates onto it. carOver15000 is
		// never accumulated; the over-15000 share is derived from carUpTo15000 below.
		double carUpTo15000 = Double.NaN;
		double carOver15000 = Double.NaN;
		double motorcycle   = Double.NaN;
		double motorcycleDeduction = Double.NaN;
		double deductionTotal = Double.NaN;
		
		Double carUpTo15000Ratio = new Double(0.70);
		Double carOver15000Ratio = new Double(0.65);
		Double motorcycleRatio  = new Double(0.40);
		
		for (int row = 0; row < rowCount; row++) {
			Object artObj    = model2.getValue(row, ART_COLUMN);
			// Only column 8 is read, so a row whose total has not been computed contributes
			// through whatever value that cell holds.
			Number kmObj     = (Number)model2.getValue(row, KMTOTAL_COLUMN);

			// total distance
			deductionTotal = NumberMath.addNumberToDouble(deductionTotal, kmObj);

			if ("A".equals(artObj)) {
				carUpTo15000 = NumberMath.addNumberToDouble(carUpTo15000, kmObj);
			}
			else if ("M".equals(artObj)) {
				// Motorcycle rows add to both the motorcycle distance and its deduction; 1000 km
				// gives 400.
				motorcycleDeduction = NumberMath.addNumberToDouble(motorcycleDeduction, NumberMath.multiplyNumbers(kmObj, motorcycleRatio));
				motorcycle = NumberMath.addNumberToDouble(motorcycle, kmObj);
			}
		}

		// Caps the car distance at 15000; Math.min returns NaN when no car row was summed. The
		// 0.70 amount uses the same capped value, so 18000 km gives 15000 and 10500.
		getCarKmUpTo15000Field().setValue(NumberMath.toDoubleOrNull(Math.min(15000, carUpTo15000)));
		Number deductionCarUpTo15000 = (NumberMath.multiplyNumberByDouble(carUpTo15000Ratio, Math.min(15000, carUpTo15000)));
		getCarDeductionUpTo15000Field().setValue(deductionCarUpTo15000);
		
		double deduction = Math.max(carUpTo15000 - 15000d,0);
		Double kmOver15000 = deduction != 0 ? NumberMath.toDoubleOrNull(deduction) : null;
		getCarKmOver15000Field().setValue(kmOver15000);
		Number deductionCarOver15000 = NumberMath.multiplyNumbers(carOver15000Ratio, kmOver15000);
		getCarDeductionOver15000Field().setValue(deductionCarOver15000);
		
		getMotorcycleKmField().setValue(NumberMath.toDoubleOrNull(motorcycle));
		getMotorcycleDeductionField().setValue(NumberMath.toDoubleOrNull(motorcycleDeduction));
		
		// total car deduction
		Number deductionCar = NumberMath.addNumbers(deductionCarUpTo15000, deductionCarOver15000);
		double d = deductionCar != null ? deductionCar.doubleValue() : 0;

		// The checkbox is mandatory exactly when validateMandatory would check it, more than one
		// model row.
		getCheckBoxBegruendung().setMandatory(model2.getRowCount() > 1);
		getDistanzPFTotal().setValue(NumberMath.toDoubleOrNull(deductionTotal));
		// Grand total is the car amount plus the motorcycle amount (NaN ignored) plus the bicycle
		// field. Example: 12450 + 400 + 700 = 13550.
		getDeductionField().setValue(NumberMath.toDoubleOrNull(NumberMath.addNumberToDouble(
				NumberMath.sumIgnoringNaN(d, motorcycleDeduction), (Number)getVelo().getValue())));
	}
	
	/**
	 * Lazily creates the info button placed at row 0 of the summary panel and wires it to the
	 * shared info action.
	 */
	private IFInfoButton getInfoButton() {
		if(infoButton == null){
			infoButton = new IFInfoButton();
			infoButton.setAction(getInfoAction());
			infoButton.setIconSize(0);
		}
		return infoButton;
	}
	
	/**
	 * The info text states the 0.70 and 0.65 per-km car rates and the 15000 km split that
	 * updateTotals applies.
	 */
	private IFCustomInfoAction getInfoAction() {
		if(infoAction == null){
			infoAction = new IFCustomInfoAction(this);
			infoAction.setTitle("Uso dell'automobile privato");
			infoAction.setText("<html>Deduzione uso automobile:<br><br>- per i primi 15'000 km la deduzione è di fr. 0.70 al km<br><br>- per i km eccedenti i 15'000 la deduzione è di fr. 0.65 al km</html>");
		}
		return infoAction;
	}

	/**
	 * This method initializes carDeductionUpTo15000Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarDeductionUpTo15000Field() {
		if (carDeductionUpTo15000Field == null) {
			carDeductionUpTo15000Field = new IFIntegerField();
			carDeductionUpTo15000Field.setEnabled(false);
			carDeductionUpTo15000Field.setOpaque(false);
			carDeductionUpTo15000Field.setDisabledTextColor(java.awt.Color.black);
			carDeductionUpTo15000Field.setEditable(false);
			carDeductionUpTo15000Field.setColumns(10);
			carDeductionUpTo15000Field.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			carDeductionUpTo15000Field.setName("DistanzPFTotal");
		}
		return carDeductionUpTo15000Field;
	}
	
	/**
	 * This method initializes carDeductionOver15000Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarDeductionOver15000Field() {
		if (carDeductionOver15000Field == null) {
			carDeductionOver15000Field = new IFIntegerField();
			carDeductionOver15000Field.setEnabled(false);
			carDeductionOver15000Field.setOpaque(false);
			carDeductionOver15000Field.setDisabledTextColor(java.awt.Color.black);
			carDeductionOver15000Field.setEditable(false);
			carDeductionOver15000Field.setColumns(10);
			carDeductionOver15000Field.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			carDeductionOver15000Field.setName("DistanzPFTotal");
		}
		return carDeductionOver15000Field;
	}

	/**
	 * This method initializes motorcycleDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMotorcycleDeductionField() {
		if (motorcycleDeductionField == null) {
			motorcycleDeductionField = new IFIntegerField();
			motorcycleDeductionField.setEnabled(false);
			motorcycleDeductionField.setOpaque(false);
			motorcycleDeductionField.setDisabledTextColor(java.awt.Color.black);
			motorcycleDeductionField.setEditable(false);
			motorcycleDeductionField.setColumns(10);
			motorcycleDeductionField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			motorcycleDeductionField.setName("DistanzPFTotal");
		}
		return motorcycleDeductionField;
	}

	/**
	 * This method initializes carKmUpTo15000Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarKmUpTo15000Field() {
		if (carKmUpTo15000Field == null) {
			carKmUpTo15000Field = new IFIntegerField();
			carKmUpTo15000Field.setEnabled(false);
			carKmUpTo15000Field.setOpaque(false);
			carKmUpTo15000Field.setDisabledTextColor(java.awt.Color.black);
			carKmUpTo15000Field.setEditable(false);
			carKmUpTo15000Field.setColumns(10);
			carKmUpTo15000Field.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			carKmUpTo15000Field.setName("DistanzPFTotal");
		}
		return carKmUpTo15000Field;
	}

	/**
	 * This method initializes carKmOver15000Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCarKmOver15000Field() {
		if (carKmOver15000Field == null) {
			carKmOver15000Field = new IFIntegerField();
			carKmOver15000Field.setEnabled(false);
			carKmOver15000Field.setOpaque(false);
			carKmOver15000Field.setDisabledTextColor(java.awt.Color.black);
			carKmOver15000Field.setEditable(false);
			carKmOver15000Field.setColumns(10);
			carKmOver15000Field.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			carKmOver15000Field.setName("DistanzPFTotal");
		}
		return carKmOver15000Field;
	}

	/**
	 * This method initializes motorcycleKmField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMotorcycleKmField() {
		if (motorcycleKmField == null) {
			motorcycleKmField = new IFIntegerField();
			motorcycleKmField.setEnabled(false);
			motorcycleKmField.setOpaque(false);
			motorcycleKmField.setDisabledTextColor(java.awt.Color.black);
			motorcycleKmField.setEditable(false);
			motorcycleKmField.setColumns(10);
			motorcycleKmField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			motorcycleKmField.setName("DistanzPFTotal");
		}
		return motorcycleKmField;
	}
	
}
