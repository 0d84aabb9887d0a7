/*
 * Builds the Swing panel where commuting trips by private vehicle are entered as table rows, each
 * marked "A" or "M", and turns those rows into deduction amounts. Table model events and edits to
 * the separate bicycle amount field both lead into recalculateDeductions, which sums the rows and
 * fills the read-only distance and amount fields. The table model is only known after
 * afterModelSet runs and is released by disconnect, so every model-driven method needs that call
 * first. The prefix set by setPrefix is shared state: it is prepended to model ids and also picks
 * the justification keys, the dialog parameter and the warning title.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.wertschriften.IFCustomInfoAction;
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
import javax.swing.JTextField;

/**
 * Berufskosten Ziffer 2.2: Panel für die Fahrten mit dem Privatfahrzeug
 * (Auto, Motorrad sowie Velo/Mofa).
 */
public class BKPrivatfahrzeugPanel extends IFPanel implements IFTableModelListener, InputValueListener
{
	private static final long serialVersionUID = 5040639221157096770L;
	
	/**
	 * Table column indexes; they only hold because initialize adds the columns in this exact order
	 * (type first, total km ninth), so inserting or reordering a column there must be matched
	 * here.
	 */
	private static final int TYPE_COLUMN = 0;
	private static final int KM_PER_DAY_COLUMN = 6;
	private static final int DAYS_COLUMN = 7;
	private static final int TOTAL_KM_COLUMN = 8;

	private IFTableModel tableModel;
	/**
	 * Empty by default; setPrefix stores it and prepends it to model ids, and validateMandatory
	 * treats "F42_" as the spouse's copy of the form.
	 */
	private String prefix = "";
	private FormsManualButton helpButton = null;
	private JLabel ifLabel8 = null;
	private JPanel carPanel = null;
	private JButton bestimmenButton = null;
	private IFCheckBox checkBoxBegruendung = null;
	private JLabel labelMotorfahrzeug = null;
	private JPanel begruendungPanel = null;
	private JTextArea textBegruendung = null;
	private JLabel ifLabelKm0 = null;
	private JLabel ifLabelKm00 = null;
	private FormsManualButton formsManualButton = null;
	private IFTable table = null;
	private IFIntegerField amountField = null;
	private IFIntegerField totalDistanceField = null;
	private JScrollPane ifScrollPane = null;
	private EditorButtons editorButtons = null;
	private IFIntegerField speedField = null;
	/**
	 * Days of a 220-day working year not yet covered by any row; assignRemainingDays hands them to
	 * one row and then zeroes this, and updateRemainingDays recomputes it from the days column.
	 */
	private int remainingDays = 220;
	private IFInfoButton infoButton = null;
	private IFCustomInfoAction infoAction;
	private JLabel ifLabelUpTo15k = null;
	private JLabel ifLabelOver15k = null;
	private JLabel motorcycleLabel = null;
	private IFIntegerField upTo15kDeductionField = null;
	private IFIntegerField over15kDeductionField = null;
	private IFIntegerField motorcycleDeductionField = null;
	private JLabel ifLabelUpTo15k1 = null;
	private JLabel ifLabelOver15k1 = null;
	private JLabel ifLabelMotorcycle1 = null;
	private IFIntegerField upTo15kDistanceField = null;
	private IFIntegerField over15kDistanceField = null;
	private IFIntegerField motorcycleDistanceField = null;

	/**
	 * Both constructors end in initialize, so the full component tree and table columns exist
	 * right after construction, but no table model is attached yet.
	 */
	public BKPrivatfahrzeugPanel()
	{
		super();
		initialize();
	}

	public BKPrivatfahrzeugPanel(LayoutManager manager, boolean bo)
	{
		super(manager, bo);
		initialize();
	}

	/**
	 * Undoes the registration done in afterModelSet; afterwards tableModel is null, so
	 * afterModelSet must run again before any listener callback or validateMandatory is reached.
	 */
	@Override
	public void disconnect()
	{
		if (tableModel != null)
			tableModel.removeModelListener(this);

		tableModel = null;
	}

	/**
	 * Read-only grand total of the whole section, written by recalculateDeductions and read back
	 * by getDeduction; disabled, with black disabled text so the value stays readable.
	 */
	private IFIntegerField getAmountField()
	{
		if (amountField == null) 
		{
			try 
			{
				amountField = new IFIntegerField();
				amountField.setName("AbzugPF");
				amountField.setOpaque(false);
				amountField.setColumns(10);
				amountField.setDisabledTextColor(java.awt.Color.black);
				amountField.setEditable(false);
				amountField.setHorizontalAlignment(JTextField.RIGHT);
				amountField.setEnabled(false);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return amountField;
	}

	/**
	 * The action command "BESTIMMEN" is what executeCommand checks to open the justification
	 * dialog; initialize registers this panel as its listener.
	 */
	private JButton getBestimmenButton()
	{
		if (bestimmenButton == null) 
		{
			try 
			{
				bestimmenButton = new JButton();
				bestimmenButton.setName("BestimmenButton");
				bestimmenButton.setText("Motivazione...");
				bestimmenButton.setActionCommand("BESTIMMEN");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return bestimmenButton;
	}

	/**
	 * Disabled, so the user cannot tick it; only updateJustificationCheckBox sets it from the
	 * answers stored by the justification dialog.
	 */
	private IFCheckBox getCheckBoxBegruendung()
	{
		if (checkBoxBegruendung == null) 
		{
			try 
			{
				checkBoxBegruendung = new IFCheckBox();
				checkBoxBegruendung.setName("CheckBoxBegruendung");
				checkBoxBegruendung.setOpaque(false);
				checkBoxBegruendung.setText("");
				checkBoxBegruendung.setEnabled(false);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return checkBoxBegruendung;
	}

	private IFIntegerField getTotalDistanceField()
	{
		if (totalDistanceField == null) 
		{
			try 
			{
				totalDistanceField = new IFIntegerField();
				totalDistanceField.setName("DistanzPFTotal");
				totalDistanceField.setOpaque(false);
				totalDistanceField.setColumns(10);
				totalDistanceField.setDisabledTextColor(java.awt.Color.black);
				totalDistanceField.setEditable(false);
				totalDistanceField.setHorizontalAlignment(JTextField.RIGHT);
				totalDistanceField.setEnabled(false);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return totalDistanceField;
	}

	private EditorButtons getEditorButtons()
	{
		if (editorButtons == null) 
		{
			try 
			{
				editorButtons = new EditorButtons();
				editorButtons.setName("EditorButtons");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return editorButtons;
	}

	/**
	 * Both manual buttons follow the same lazy pattern; this one points to page spese_2_3 and sits
	 * beside the bicycle row, the other to spese_2_2 beside the total row.
	 */
	private FormsManualButton getFormsManualButton()
	{
		if (formsManualButton == null) 
		{
			try 
			{
				formsManualButton = new FormsManualButton();
				formsManualButton.setName("FormsManualButton");
				formsManualButton.setManualPage("spese_2_3");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return formsManualButton;
	}

	private FormsManualButton getHelpButton()
	{
		if (helpButton == null) 
		{
			try 
			{
				helpButton = new FormsManualButton();
				helpButton.setName("HelpButtonFahrzeug");
				helpButton.setManualPage("spese_2_2");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return helpButton;
	}

	private JLabel getTotalDistanceLabel()
	{
		if (ifLabelKm0 == null) 
		{
			try 
			{
				ifLabelKm0 = new JLabel();
				ifLabelKm0.setName("JLabel");
				ifLabelKm0.setText("Totale distanza percorsa con il veicolo privato");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return ifLabelKm0;
	}

	private JLabel getBicycleLabel()
	{
		if (ifLabelKm00 == null) 
		{
			try 
			{
				ifLabelKm00 = new JLabel();
				ifLabelKm00.setName("LabelFahrdistanz1");
				ifLabelKm00.setText("Bicicletta, ciclomotore o motoleggera (fino a 50 cm³ con targa su fondo giallo) massimo Fr. 700.-");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return ifLabelKm00;
	}

	private JLabel getVehicleLabel()
	{
		if (labelMotorfahrzeug == null) 
		{
			try 
			{
				labelMotorfahrzeug = new JLabel();
				labelMotorfahrzeug.setName("LabelMotorfahrzeug");
				labelMotorfahrzeug.setText("2.2 Veicolo privato");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return labelMotorfahrzeug;
	}

	private JLabel getTotalLabel()
	{
		if (ifLabel8 == null) 
		{
			try 
			{
				ifLabel8 = new JLabel();
				ifLabel8.setName("LabelTotalFahrzeug");
				ifLabel8.setText("Totale veicolo privato");
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return ifLabel8;
	}

	/**
	 * The nested getJustificationPanel calls below return the panel already stored in
	 * begruendungPanel, so they do not recurse; the field must be assigned before the first add.
	 * Columns from left to right: text, button, check box, editor buttons, the last taking spare
	 * width.
	 */
	private JPanel getJustificationPanel()
	{
		if (begruendungPanel == null) 
		{
			try 
			{
				begruendungPanel = new JPanel();
				begruendungPanel.setName("PanelBegründung");
				begruendungPanel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsBestimmenButton = new java.awt.GridBagConstraints();
				constraintsBestimmenButton.gridx = 1;
				constraintsBestimmenButton.gridy = 0;
				constraintsBestimmenButton.insets = new Insets(0, 8, 0, 0);
				getJustificationPanel().add(getBestimmenButton(), constraintsBestimmenButton);
				java.awt.GridBagConstraints constraintsCheckBoxBegruendung = new java.awt.GridBagConstraints();
				constraintsCheckBoxBegruendung.gridx = 2;
				constraintsCheckBoxBegruendung.gridy = 0;
				constraintsCheckBoxBegruendung.insets = new Insets(0, 4, 0, 0);
				getJustificationPanel().add(getCheckBoxBegruendung(), constraintsCheckBoxBegruendung);
				java.awt.GridBagConstraints constraintsTextBegruendung = new java.awt.GridBagConstraints();
				constraintsTextBegruendung.gridx = 0;
				constraintsTextBegruendung.gridy = 0;
				constraintsTextBegruendung.anchor = java.awt.GridBagConstraints.WEST;
				getJustificationPanel().add(getJustificationText(), constraintsTextBegruendung);
				java.awt.GridBagConstraints constraintsEditorButtons = new java.awt.GridBagConstraints();
				constraintsEditorButtons.gridx = 3;
				constraintsEditorButtons.gridy = 0;
				constraintsEditorButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsEditorButtons.weightx = 1.0D;
				constraintsEditorButtons.weighty = 1.0D;
				constraintsEditorButtons.insets = new Insets(0, 4, 0, 0);
				getJustificationPanel().add(getEditorButtons(), constraintsEditorButtons);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return begruendungPanel;
	}

	/**
	 * Lays out a five-column grid: row 0 total distance, rows 1 to 3 the car up to 15'000 km, car
	 * over 15'000 km and motorcycle lines (label, distance, rate text, amount), row 4 bicycle
	 * label and editable amount, row 5 grand total. The help buttons sit in column 0 of rows 4 and
	 * 5.
	 */
	private JPanel getVehiclePanel()
	{
		if (carPanel == null) 
		{
			java.awt.GridBagConstraints constraintsIfLabel61 = new java.awt.GridBagConstraints();
			constraintsIfLabel61.fill = java.awt.GridBagConstraints.NONE;
			constraintsIfLabel61.gridy = 3;
			constraintsIfLabel61.weightx = 1.0D;
			constraintsIfLabel61.anchor = java.awt.GridBagConstraints.EAST;
			constraintsIfLabel61.insets = new Insets(0, 0, 2, 4);
			constraintsIfLabel61.gridx = 2;
			java.awt.GridBagConstraints constraintsOverRate = new java.awt.GridBagConstraints();
			constraintsOverRate.fill = java.awt.GridBagConstraints.NONE;
			constraintsOverRate.gridy = 2;
			constraintsOverRate.weightx = 1.0D;
			constraintsOverRate.anchor = java.awt.GridBagConstraints.EAST;
			constraintsOverRate.insets = new Insets(0, 0, 2, 4);
			constraintsOverRate.gridx = 2;
			java.awt.GridBagConstraints constraintsUpToRate = new java.awt.GridBagConstraints();
			constraintsUpToRate.fill = java.awt.GridBagConstraints.NONE;
			constraintsUpToRate.gridy = 1;
			constraintsUpToRate.weightx = 1.0D;
			constraintsUpToRate.anchor = java.awt.GridBagConstraints.EAST;
			constraintsUpToRate.insets = new Insets(12, 0, 2, 4);
			constraintsUpToRate.gridx = 2;
			java.awt.GridBagConstraints constraintsMotorcycleRate = new java.awt.GridBagConstraints();
			constraintsMotorcycleRate.gridx = 3;
			constraintsMotorcycleRate.anchor = java.awt.GridBagConstraints.WEST;
			constraintsMotorcycleRate.insets = new Insets(0, 0, 2, 0);
			constraintsMotorcycleRate.gridy = 3;
			ifLabelMotorcycle1 = new JLabel();
			ifLabelMotorcycle1.setText("km x Fr. 0.40 / km = ");
			java.awt.GridBagConstraints constraintsOverRate2 = new java.awt.GridBagConstraints();
			constraintsOverRate2.gridx = 3;
			constraintsOverRate2.anchor = java.awt.GridBagConstraints.WEST;
			constraintsOverRate2.insets = new Insets(0, 0, 2, 0);
			constraintsOverRate2.gridy = 2;
			ifLabelOver15k1 = new JLabel();
			ifLabelOver15k1.setText("km x Fr. 0.65 / km = ");
			java.awt.GridBagConstraints constraintsUpToRate2 = new java.awt.GridBagConstraints();
			constraintsUpToRate2.gridx = 3;
			constraintsUpToRate2.insets = new Insets(12, 0, 2, 20);
			constraintsUpToRate2.anchor = java.awt.GridBagConstraints.WEST;
			constraintsUpToRate2.gridy = 1;
			ifLabelUpTo15k1 = new JLabel();
			ifLabelUpTo15k1.setText("km x Fr. 0.70 / km = ");
			java.awt.GridBagConstraints constraintsMotorcycleAmount = new java.awt.GridBagConstraints();
			constraintsMotorcycleAmount.fill = java.awt.GridBagConstraints.NONE;
			constraintsMotorcycleAmount.gridy = 3;
			constraintsMotorcycleAmount.weightx = 0.0D;
			constraintsMotorcycleAmount.anchor = java.awt.GridBagConstraints.EAST;
			constraintsMotorcycleAmount.insets = new Insets(0, 0, 2, 0);
			constraintsMotorcycleAmount.gridx = 4;
			java.awt.GridBagConstraints constraintsOverAmount = new java.awt.GridBagConstraints();
			constraintsOverAmount.fill = java.awt.GridBagConstraints.NONE;
			constraintsOverAmount.gridy = 2;
			constraintsOverAmount.weightx = 0.0D;
			constraintsOverAmount.insets = new Insets(0, 0, 2, 0);
			constraintsOverAmount.anchor = java.awt.GridBagConstraints.EAST;
			constraintsOverAmount.gridx = 4;
			java.awt.GridBagConstraints constraintsUpToAmount = new java.awt.GridBagConstraints();
			constraintsUpToAmount.fill = java.awt.GridBagConstraints.NONE;
			constraintsUpToAmount.gridy = 1;
			constraintsUpToAmount.weightx = 0.0D;
			constraintsUpToAmount.anchor = java.awt.GridBagConstraints.EAST;
			constraintsUpToAmount.insets = new Insets(12, 0, 2, 0);
			constraintsUpToAmount.gridx = 4;
			java.awt.GridBagConstraints constraintsUpToDistance = new java.awt.GridBagConstraints();
			constraintsUpToDistance.fill = java.awt.GridBagConstraints.NONE;
			constraintsUpToDistance.gridy = 1;
			constraintsUpToDistance.weightx = 0.0D;
			constraintsUpToDistance.anchor = java.awt.GridBagConstraints.EAST;
			constraintsUpToDistance.gridx = 3;
			java.awt.GridBagConstraints constraintsIfLabelMotorcycle = new java.awt.GridBagConstraints();
			constraintsIfLabelMotorcycle.gridx = 1;
			constraintsIfLabelMotorcycle.anchor = java.awt.GridBagConstraints.WEST;
			constraintsIfLabelMotorcycle.insets = new Insets(0, 4, 2, 0);
			constraintsIfLabelMotorcycle.gridy = 3;
			motorcycleLabel = new JLabel();
			motorcycleLabel.setText("Deduzione motocicletta:");
			java.awt.GridBagConstraints constraintsIfLabelOver15k = new java.awt.GridBagConstraints();
			constraintsIfLabelOver15k.gridx = 1;
			constraintsIfLabelOver15k.anchor = java.awt.GridBagConstraints.WEST;
			constraintsIfLabelOver15k.insets = new Insets(0, 4, 2, 12);
			constraintsIfLabelOver15k.gridy = 2;
			ifLabelOver15k = new JLabel();
			ifLabelOver15k.setText("Deduzione automobile oltre i 15'000 km:");
			java.awt.GridBagConstraints constraintsIfLabelUpTo15k = new java.awt.GridBagConstraints();
			constraintsIfLabelUpTo15k.gridx = 1;
			constraintsIfLabelUpTo15k.anchor = java.awt.GridBagConstraints.WEST;
			constraintsIfLabelUpTo15k.insets = new Insets(12, 4, 2, 12);
			constraintsIfLabelUpTo15k.gridy = 1;
			ifLabelUpTo15k = new JLabel();
			ifLabelUpTo15k.setText("Deduzione automobile fino a 15'000 km:");
			java.awt.GridBagConstraints constraintsIfInfoButton = new java.awt.GridBagConstraints();
			constraintsIfInfoButton.gridx = 2;
			constraintsIfInfoButton.anchor = java.awt.GridBagConstraints.WEST;
			constraintsIfInfoButton.insets = new Insets(0, 0, 2, 12);
			constraintsIfInfoButton.gridwidth = 2;
			constraintsIfInfoButton.gridy = 0;
			carPanel = new JPanel();
			carPanel.setName("PanelFahrzeug");
			carPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 12);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 12);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
			carPanel.add(getHelpButton(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 12);
			carPanel.add(getTotalLabel(), gridBagConstraints2);
			carPanel.add(getAmountField(), gridBagConstraints3);
			carPanel.add(getBicycleLabel(), gridBagConstraints4);
			carPanel.add(getSpeedField(), gridBagConstraints5);
			carPanel.add(getFormsManualButton(), gridBagConstraints7);
			carPanel.add(getTotalDistanceField(), gridBagConstraints8);
			// Calling getVehiclePanel here is not recursive because carPanel was already assigned
			// a few lines above.
			getVehiclePanel().add(getTotalDistanceLabel(), gridBagConstraints9);
			carPanel.add(getInfoButton(), constraintsIfInfoButton);
			carPanel.add(ifLabelUpTo15k, constraintsIfLabelUpTo15k);
			carPanel.add(ifLabelOver15k, constraintsIfLabelOver15k);
			carPanel.add(motorcycleLabel, constraintsIfLabelMotorcycle);
			carPanel.add(getUpTo15kDeductionField(), constraintsUpToAmount);
			carPanel.add(getOver15kDeductionField(), constraintsOverAmount);
			carPanel.add(getMotorcycleDeductionField(), constraintsMotorcycleAmount);
			carPanel.add(ifLabelUpTo15k1, constraintsUpToRate2);
			carPanel.add(ifLabelOver15k1, constraintsOverRate2);
			carPanel.add(ifLabelMotorcycle1, constraintsMotorcycleRate);
			carPanel.add(getUpTo15kDistanceField(), constraintsUpToRate);
			carPanel.add(getOver15kDistanceField(), constraintsOverRate);
			carPanel.add(getMotorcycleDistanceField(), constraintsIfLabel61);
		}
		return carPanel;
	}

	/**
	 * The model id "TAB22" gets the prefix prepended by setPrefix, so the table binds to a
	 * different model entry for each prefix.
	 */
	private IFTable getTable()
	{
		if (table == null) 
		{
			try 
			{
				table = new IFTable();
				table.setName("Table");
				table.setLocation(0, 0);
				table.setModelId("TAB22");
				table.setUpdateMode(2);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return table;
	}

	private JScrollPane getTableScroller()
	{
		if (ifScrollPane == null) 
		{
			try 
			{
				ifScrollPane = new JScrollPane();
				ifScrollPane.setName("TableScroller");
				ifScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// The nested getTableScroller call returns the scroll pane just stored in
				// ifScrollPane, so the table becomes its viewport without recursion.
				getTableScroller().setViewportView(getTable());
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return ifScrollPane;
	}

	private JTextArea getJustificationText()
	{
		if (textBegruendung == null) 
		{
			try 
			{
				textBegruendung = new JTextArea();
				textBegruendung.setName("TextBegruendung");
				textBegruendung.setOpaque(false);
				textBegruendung.setText("Motivazione per uso veicolo privato");
				textBegruendung.setDisabledTextColor(java.awt.Color.black);
				textBegruendung.setEnabled(false);
				textBegruendung.setEditable(false);
			}
			catch (Throwable e) 
			{
				logError(e);
			}
		}
		return textBegruendung;
	}

	/**
	 * Returns whatever recalculateDeductions last wrote into the amount field, so it is only
	 * current after a recalculation has run for the present table data.
	 */
	public Number getDeduction()
	{
		return (Number) getAmountField().getValue();
	}

	/**
	 * Despite its name this field holds the bicycle, moped or light motorcycle amount typed by the
	 * user, clamped to 0 through 700 to match the Fr. 700 cap in its label; it is bound to
	 * "_23Abzug" and added as a whole to the grand total.
	 */
	private IFIntegerField getSpeedField()
	{
		if (speedField == null)
		{
			try
			{
				speedField = new IFIntegerField();
				speedField.setName("Velo");
				speedField.setMaxValue(700.0);
				speedField.setOpaque(false);
				speedField.setColumns(10);
				speedField.setDisabledTextColor(java.awt.Color.black);
				speedField.setMinValue(0.0);
				speedField.setUpdateMode(2);
				speedField.setEditable(true);
				speedField.setHorizontalAlignment(JTextField.RIGHT);
				speedField.setEnabled(true);
				// setPrefix later prepends the prefix to this id, just as it does for the table
				// and its columns.
				speedField.setModelId("_23Abzug");

			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return speedField;
	}

	@Override
	protected void logError(Throwable e)
	{
		super.logError(e);
	}

	/**
	 * The try block only builds the layout: label in row 0, justification panel in row 1, table in
	 * row 2 taking all spare space, vehicle sums in row 3. Header, columns and listeners are set
	 * up after it, so they still run if the layout throws.
	 */
	private void initialize()
	{
		try 
		{
			setName("BerufskostenPanel");
			setLayout(new GridBagLayout());
			setSize(906, 446);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			add(getVehicleLabel(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			add(getJustificationPanel(), gridBagConstraints2);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 20);
			add(getVehiclePanel(), gridBagConstraints3);
			java.awt.GridBagConstraints constraintsIfScrollPane = new java.awt.GridBagConstraints();
			constraintsIfScrollPane.gridx = 0;
			constraintsIfScrollPane.gridy = 2;
			constraintsIfScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsIfScrollPane.weightx = 1.0D;
			constraintsIfScrollPane.weighty = 1.0D;
			add(getTableScroller(), constraintsIfScrollPane);
		}
		catch (Throwable e) 
		{
			logError(e);
		}
		IFTableHeader tableHeader = new IFTableHeader(getTable().getColumnModel(), getTable());
		getTableScroller().setColumnHeaderView(tableHeader);
		getEditorButtons().setTable(getTable());
		// Index 0: only "A" (car) and "M" (motorcycle) are offered, and recalculateDeductions
		// ignores rows holding any other value.
		ComboColumn typeColumn = new ComboColumn("Veicolo\nAuto/Moto", "_22Art", 60);
		typeColumn.putEmptyValue("A");
		typeColumn.putEmptyValue("M");
		typeColumn.setMandatory(true);
		getTable().addColumn(typeColumn);
		DateColumn startDateColumn = new DateColumn("Data da", "_22Beginn", 9);
		startDateColumn.setMandatory(true);
		// Start and end dates are both limited to 2011, the tax year this panel belongs to.
		startDateColumn.setMaxYear(2011);
		startDateColumn.setMinYear(2011);
		getTable().addColumn(startDateColumn);
		DateColumn endDateColumn = new DateColumn("Data a", "_22Ende", 9);
		endDateColumn.setMandatory(true);
		endDateColumn.setMaxYear(2011);
		endDateColumn.setMinYear(2011);
		getTable().addColumn(endDateColumn);
		IFTableColumn homeColumn = new TextColumn("Luogo di domicilio", "_22Wohnort", 15);
		homeColumn.setMandatory(true);
		getTable().addColumn(homeColumn);
		IFTableColumn dayColumn = new TextColumn("Luogo di lavoro", "_22Arbeitsort", 15);
		dayColumn.setMandatory(true);
		getTable().addColumn(dayColumn);
		// Index 5, the one-way distance; no code in this panel reads it, the per-day km in index 6
		// is what feeds the total.
		IFTableColumn distanceColumn = new NumberColumn("km\ntragitto", "_22KmWeg", 7);
		distanceColumn.setMandatory(true);
		getTable().addColumn(distanceColumn);
		IFTableColumn distancePerDayColumn = new NumberColumn("km al\ngiorno", "_22kmTag", 7);
		distancePerDayColumn.setMandatory(true);
		getTable().addColumn(distancePerDayColumn);
		NumberColumn daysColumn = new NumberColumn("Giorni", "_22Tage", 7);
		daysColumn.setMandatory(true);
		// Index 7; 360 is the per-row cap, while updateRemainingDays measures the column against
		// 220 working days.
		daysColumn.setMaxValue(360D);
		getTable().addColumn(daysColumn);
		// Index 8, filled only by computeRowTotal as km per day times days; it is made read-only
		// so the user cannot type over the product.
		NumberColumn totalColumn = new NumberColumn("Totale\nkm", "_22Km", 8);
		getTable().readonlyColumn(totalColumn);
		// Editing the bicycle amount triggers inputValueChanged and thus a full recalculation of
		// the grand total.
		getSpeedField().addInputValueListener(this);
		getBestimmenButton().addActionListener(this);
	}

	/**
	 * Depends on tableModel, so afterModelSet must have run. With more than one model row and no
	 * justification ticked, asks the user; answer 0 (the first button) lets validation pass,
	 * anything else blocks it.
	 */
	@Override
	public boolean validateMandatory()
	{
		if (tableModel.getRowCount() > 1) 
		{
			if (!getCheckBoxBegruendung().isSelected()) 
			{
				// The title starts with "Coniuge" for the "F42_" prefix and "Contribuente" for any
				// other prefix, including the empty default.
				int ret = Alert.showOkCancelText(this, new StringBuilder(
						"F42_".equals(prefix) ? "Coniuge" : "Contribuente").append("Indicazione non completa").toString(),
                    "Lei vuole dedurre costi per un veicolo privato,\n" +
                    "ma non ha fornito una motivazione per l'uso di un veicolo privato.\n" +
                    "Vuole continuare ugualmente?");
				if (ret == 0) 
				{
					return true;
				}
				else 
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Called for the bicycle amount field; the recalculation comes before notifying listeners so
	 * they read the new total.
	 */
	@Override
	public void inputValueChanged(InputValueEvent evt)
	{
		recalculateDeductions();
		notifySubpanelListeners();
	}

	/**
	 * Fills an empty days cell with all remaining days, then zeroes the pool so a second insert
	 * cannot hand them out again until updateRemainingDays recomputes them. A negative row, a
	 * filled cell or a pool of 0 or less leaves everything unchanged. Example: rows holding 100
	 * and 80 days leave 40, which the next empty row receives.
	 */
	public void assignRemainingDays(int row)
	{
		if ((row >= 0) && (remainingDays > 0) && (tableModel.getValue(row, DAYS_COLUMN) == null)) 
		{
			tableModel.setValue(row, DAYS_COLUMN, new Integer(remainingDays));
			remainingDays = 0;
		}
	}

	/**
	 * Order matters: the model must be stored and listened to before updateRemainingDays and
	 * recalculateDeductions read it, and the check box is refreshed from stored answers last.
	 */
	@Override
	public void afterModelSet()
	{
		tableModel = getTable().getModel();
		tableModel.addModelListener(this);
		updateRemainingDays();
		recalculateDeductions();
		updateJustificationCheckBox();
	}

	/**
	 * After an accepted dialog the check box is refreshed from the model values the dialog wrote;
	 * a cancelled dialog leaves it as it was. All other commands go to the base panel.
	 */
	@Override
	public void executeCommand(java.awt.Component invoker, String command, Object param)
	{
		if (command.equals("BESTIMMEN")) 
		{
			// The justification panel gets the prefix as a parameter and shares this panel's model
			// adapter, so it reads and writes the same prefixed keys that
			// updateJustificationCheckBox checks.
			IFDialog dialog = WizardFormDialog.createFromPanel(new BKPWBegruendung(), getParentFrame());
			Hashtable<String, String> parameters = new Hashtable<String, String>();
			parameters.put("prefix", prefix);
			dialog.applyParameters(parameters);
			dialog.setModel2(getModelAdapter());
			dialog.setVisible(true);
			if (dialog.getAccepted()) 
			{
				updateJustificationCheckBox();
			}
		}
		else 
		{
			super.executeCommand(invoker, command, param);
		}
	}

	@Override
	public void rowsInserted(IFTableModelEvent evt)
	{
		// At the end the row before the inserted one gets the days, otherwise the inserted row.
		if (evt.getStart() == tableModel.getRowCount() - 1) 
		{
			// Example: with 3 rows and the insert at index 2, row 1 gets the remaining days. If
			// the inserted row is the only one, start minus one is -1 and assignRemainingDays does
			// nothing.
			assignRemainingDays(evt.getStart() - 1);
		}
		else 
		{
			assignRemainingDays(evt.getStart());
		}
		recalculateDeductions();
		notifySubpanelListeners();
	}

	/**
	 * Dispatches on the event's column: type or total km changes recompute all sums, a km-per-day
	 * change recomputes that row's total, a days change first refreshes the remaining days and
	 * then the row total. Events for any other column are ignored.
	 */
	@Override
	public void rowsDeleted(IFTableModelEvent evt)
	{
		switch(evt.getColumn()){
		case TYPE_COLUMN:
		case TOTAL_KM_COLUMN:
		{
			recalculateDeductions();
			notifySubpanelListeners();
			break;
		}
		case KM_PER_DAY_COLUMN:
			computeRowTotal(evt.getStart());
			break;
		case DAYS_COLUMN:
			updateRemainingDays();
			computeRowTotal(evt.getStart());
			break;
		}
	}

	@Override
	public void tableChanged(IFTableModelEvent evt)
	{
		// (Dummy) zwingend von IFTableModelListener gefordert
	}

	/**
	 * recalculateDeductions does not read remainingDays, so updating the days pool afterwards does
	 * not change the sums.
	 */
	@Override
	public void rowsUpdated(IFTableModelEvent evt)
	{
		recalculateDeductions();
		updateRemainingDays();
		notifySubpanelListeners();
	}

	/**
	 * Prepends the prefix to the table, every column id and the bicycle field, so it is meant to
	 * be called once; a second call would prepend the prefix again. The stored prefix is also used
	 * for the justification keys and the dialog.
	 */
	public void setPrefix(String newPrefix)
	{
		prefix = newPrefix;
		getTable().setModelId(prefix + getTable().getModelId());
		Enumeration<IFTableColumn> columns = getTable().getColumnModel().getTableColumns();
		while(columns.hasMoreElements()){
			IFTableColumn col = columns.nextElement();
			col.setId(prefix + col.getId());
		}
		
		getSpeedField().setModelId(prefix + getSpeedField().getModelId());
	}

	/**
	 * Ticks the check box when any of the five prefixed justification answers in the model's
	 * temporary values reads as true, and clears it only when all five are false; which answer is
	 * checked first does not change the outcome.
	 */
	public void updateJustificationCheckBox()
	{
		ModelContext context = getModelAdapter();
		Object value;
		value = context.getTempValue(prefix + "_22KeinOeV");
		if (IFDialog.asBoolean(value))
		{
			getCheckBoxBegruendung().setSelected(true);
		}
		else
		{
			value = context.getTempValue(prefix + "_22ZuWeit");
			if (IFDialog.asBoolean(value))
			{
				getCheckBoxBegruendung().setSelected(true);
			}
			else
			{
				value = context.getTempValue(prefix + "_22AutoBeruf");
				if (IFDialog.asBoolean(value))
				{
					getCheckBoxBegruendung().setSelected(true);
				}
				else
				{
					value = context.getTempValue(prefix + "_22Behindert");
					if (IFDialog.asBoolean(value))
					{
						getCheckBoxBegruendung().setSelected(true);
					}
					else
					{
						value = context.getTempValue(prefix + "_22Andere");
						if (IFDialog.asBoolean(value))
						{
							getCheckBoxBegruendung().setSelected(true);
						}
						else
						{
							getCheckBoxBegruendung().setSelected(false);
						}
					}
				}
			}
		}
	}

	// 220 Arbeitstage abzüglich der bereits erfassten Tage
	private void updateRemainingDays()
	{
		// Example: days totals of 150 and 50 leave 20. Totals above 220 give a negative number,
		// which assignRemainingDays then refuses to hand out.
		remainingDays = 220 - NumberMath.toIntOrZero(tableModel.getColumn(DAYS_COLUMN).getTotal());
	}

	/**
	 * Example: 30 km per day over 200 days puts 6000 into the total km column of that row.
	 */
	private void computeRowTotal(int row)
	{
		tableModel.setValue(row, TOTAL_KM_COLUMN, NumberMath.multiplyObjects(tableModel.getValue(row, KM_PER_DAY_COLUMN), tableModel.getValue(row,
				DAYS_COLUMN)));
	}

	/**
	 * Sums the total km of every row except the last model row, split by type: "A" rows into
	 * carTotal, "M" rows into motorcycle distance and motorcycle amount at 0.40 per km. The car
	 * distance is split at 15'000 km: the first part at 0.70, the rest at 0.65. Example: 18'000
	 * car km give 15'000 x 0.70 = 10'500 plus 3'000 x 0.65 = 1'950; 1'000 motorcycle km add 400,
	 * and a bicycle amount of 500 makes a grand total of 13'350.
	 */
	private void recalculateDeductions()
	{
		Number distance, total;
		Object type;

		int rowCount = tableModel.getRowCount() - 1;
		// The sums start as NaN instead of 0; Math.min and Math.max pass NaN through, so with no
		// car rows the split below stays NaN rather than showing 15'000 or 0.
		double carTotal = Double.NaN;
		double bicycleTotal = Double.NaN;
		double speed = Double.NaN;
		double motorcycleTotal = Double.NaN;
		double over15kKm = Double.NaN;

		Double carDeductionPerKm1 = new Double(0.7);
		Double carDeductionPerKm2 = new Double(0.65);
		Double bicycleDeductionPerKm = new Double(0.4);

		for(int i = 0; i < rowCount; i++)
		{
			type = tableModel.getValue(i, TYPE_COLUMN);
			total = (Number) tableModel.getValue(i, TOTAL_KM_COLUMN);
			// Despite its name, over15kKm collects the total km of every row whatever its type,
			// and it becomes the total distance shown at the top of the sums.
			over15kKm = NumberMath.addNumberToDouble(over15kKm, total);
			if ("A".equals(type))
			{
				carTotal = NumberMath.addNumberToDouble(carTotal, total);
			}
			else if ("M".equals(type))
			{
				motorcycleTotal = NumberMath.addNumberToDouble(motorcycleTotal, NumberMath.multiplyNumbers(total, bicycleDeductionPerKm));
				bicycleTotal = NumberMath.addNumberToDouble(bicycleTotal, total);
			}
		}
		distance = NumberMath.toDoubleOrNull(Math.min(15000D, carTotal));
		getUpTo15kDistanceField().setValue(distance);
		Number value = NumberMath.multiplyNumberByDouble(carDeductionPerKm1, Math.min(15000, carTotal));
		getUpTo15kDeductionField().setValue(value);
		// With 15'000 car km or fewer this is 0, so the over-15'000 distance is shown empty and
		// its amount is computed from null.
		double excessKm = Math.max(carTotal - 15000, 0);
		if (excessKm != 0)
		{
			distance = NumberMath.toDoubleOrNull(excessKm);
		}
		else
		{
			distance = null;
		}
		getOver15kDistanceField().setValue(distance);
		Number carAmount2 = NumberMath.multiplyNumbers(carDeductionPerKm2, distance);
		getOver15kDeductionField().setValue(carAmount2);
		getMotorcycleDistanceField().setValue(NumberMath.toDoubleOrNull(bicycleTotal));
		getMotorcycleDeductionField().setValue(NumberMath.toDoubleOrNull(motorcycleTotal));
		Number carAmount = NumberMath.addNumbers(value, carAmount2);
		double atotal = 0d;
		if (carAmount != null)
		{
			atotal = carAmount.doubleValue();
		}
		// The check box is marked mandatory under the same rule validateMandatory uses: more than
		// one model row.
		getCheckBoxBegruendung().setMandatory(tableModel.getRowCount() > 1);
		getTotalDistanceField().setValue(NumberMath.toDoubleOrNull(over15kKm));
		// The car amount (0 when null), the motorcycle amount and the user-typed bicycle amount
		// are added; sumIgnoringNaN keeps a missing motorcycle sum from wiping out the car amount.
		getAmountField().setValue(NumberMath.toDoubleOrNull(NumberMath.addNumberToDouble(NumberMath.sumIgnoringNaN(atotal,
				motorcycleTotal), (Number) getSpeedField().getValue())));
	}

	/**
	 * Display mode 0 is the mode this button is set to; the button opens the text from
	 * getInfoAction, which restates the two car rates used in recalculateDeductions.
	 */
	private IFInfoButton getInfoButton()
	{
		if (infoButton == null)
		{
			infoButton = new IFInfoButton();
			infoButton.setAction(getInfoAction());
			infoButton.setDisplayMode(0);
		}
		return infoButton;
	}

	private IFCustomInfoAction getInfoAction()
	{
		if (infoAction == null)
		{
			infoAction = new IFCustomInfoAction(this);
			infoAction.setTitle("Uso dell'automobile privato");
			infoAction.setText("<html>Deduzione uso automobile:<br>" +
					"<br>" +
					"- per i primi 15'000 km la deduzione è di fr. 0.70 al km<br>" +
					"<br>" +
					"- per i km eccedenti i 15'000 la deduzione è di fr. 0.65 al km</html>");
		}
		return infoAction;
	}

	/**
	 * This and the five getters below build identical read-only numeric fields and share the
	 * component name DistanzPFTotal with the total distance field; only recalculateDeductions
	 * writes their values.
	 */
	private IFIntegerField getUpTo15kDeductionField()
	{
		if (upTo15kDeductionField == null)
		{
			upTo15kDeductionField = new IFIntegerField();
			upTo15kDeductionField.setEnabled(false);
			upTo15kDeductionField.setOpaque(false);
			upTo15kDeductionField.setDisabledTextColor(java.awt.Color.black);
			upTo15kDeductionField.setEditable(false);
			upTo15kDeductionField.setColumns(10);
			upTo15kDeductionField.setHorizontalAlignment(JTextField.RIGHT);
			upTo15kDeductionField.setName("DistanzPFTotal");
		}
		return upTo15kDeductionField;
	}

	private IFIntegerField getOver15kDeductionField()
	{
		if (over15kDeductionField == null)
		{
			over15kDeductionField = new IFIntegerField();
			over15kDeductionField.setEnabled(false);
			over15kDeductionField.setOpaque(false);
			over15kDeductionField.setDisabledTextColor(java.awt.Color.black);
			over15kDeductionField.setEditable(false);
			over15kDeductionField.setColumns(10);
			over15kDeductionField.setHorizontalAlignment(JTextField.RIGHT);
			over15kDeductionField.setName("DistanzPFTotal");
		}
		return over15kDeductionField;
	}

	private IFIntegerField getMotorcycleDeductionField()
	{
		if (motorcycleDeductionField == null)
		{
			motorcycleDeductionField = new IFIntegerField();
			motorcycleDeductionField.setEnabled(false);
			motorcycleDeductionField.setOpaque(false);
			motorcycleDeductionField.setDisabledTextColor(java.awt.Color.black);
			motorcycleDeductionField.setEditable(false);
			motorcycleDeductionField.setColumns(10);
			motorcycleDeductionField.setHorizontalAlignment(JTextField.RIGHT);
			motorcycleDeductionField.setName("DistanzPFTotal");
		}
		return motorcycleDeductionField;
	}

	/**
	 * Shows the car km up to the 15'000 km limit, i.e. the smaller of 15'000 and the summed car
	 * km.
	 */
	private IFIntegerField getUpTo15kDistanceField()
	{
		if (upTo15kDistanceField == null)
		{
			upTo15kDistanceField = new IFIntegerField();
			upTo15kDistanceField.setEnabled(false);
			upTo15kDistanceField.setOpaque(false);
			upTo15kDistanceField.setDisabledTextColor(java.awt.Color.black);
			upTo15kDistanceField.setEditable(false);
			upTo15kDistanceField.setColumns(10);
			upTo15kDistanceField.setHorizontalAlignment(JTextField.RIGHT);
			upTo15kDistanceField.setName("DistanzPFTotal");
		}
		return upTo15kDistanceField;
	}

	/**
	 * Shows only the car km above 15'000, or stays empty when there are none.
	 */
	private IFIntegerField getOver15kDistanceField()
	{
		if (over15kDistanceField == null)
		{
			over15kDistanceField = new IFIntegerField();
			over15kDistanceField.setEnabled(false);
			over15kDistanceField.setOpaque(false);
			over15kDistanceField.setDisabledTextColor(java.awt.Color.black);
			over15kDistanceField.setEditable(false);
			over15kDistanceField.setColumns(10);
			over15kDistanceField.setHorizontalAlignment(JTextField.RIGHT);
			over15kDistanceField.setName("DistanzPFTotal");
		}
		return over15kDistanceField;
	}

	/**
	 * Shows the summed total km of the "M" rows, the base for the 0.40 per km motorcycle amount.
	 */
	private IFIntegerField getMotorcycleDistanceField()
	{
		if (motorcycleDistanceField == null)
		{
			motorcycleDistanceField = new IFIntegerField();
			motorcycleDistanceField.setEnabled(false);
			motorcycleDistanceField.setOpaque(false);
			motorcycleDistanceField.setDisabledTextColor(java.awt.Color.black);
			motorcycleDistanceField.setEditable(false);
			motorcycleDistanceField.setColumns(10);
			motorcycleDistanceField.setHorizontalAlignment(JTextField.RIGHT);
			motorcycleDistanceField.setName("DistanzPFTotal");
		}
		return motorcycleDistanceField;
	}
}
