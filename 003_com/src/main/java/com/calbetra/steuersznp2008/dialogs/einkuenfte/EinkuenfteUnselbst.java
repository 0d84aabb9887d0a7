/*
 * A Swing form panel for income from employed work shows read-only totals for main and side
 * employment, in one column for the husband or single person and one for the wife. Each total has
 * a button that opens an AngabenEinkuenfte dialog on the shared model, with a "type" parameter
 * naming which of the four lists to edit. The getters build components lazily, and initialize
 * assembles them and registers the four buttons. loadValues runs on every model change: it sets
 * the column headers from spouse data, enables the wife's buttons only for a married couple, and
 * marks a total mandatory when the first row of its backing table holds data. validateInput checks
 * only the two main-income totals, and the user may continue past an empty mandatory one after
 * confirming.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.util.Alert;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel containing the fields and actions related to unselbstständiger Erwerbstätigkeit.
 */
public class EinkuenfteUnselbst
	extends FormMainPanel
{

	private IFInfoButton hauptInfoButton = null;
	private IFInfoButton nebenInfoButton = null;
	private JLabel nebenErwerbLabel = null;
	private JLabel hauptErwerbLabel = null;
	private JPanel einkuenftePanel = null;
	private IFIntegerField hauptErwerbField = null;
	private IFIntegerField nebenErwerbField = null;
	private IFDialogButton hauptButton = null;
	private IFDialogButton nebenButton = null;
	/**
	 * Components with the ef prefix make up the wife's column, grid column 5 for fields and 6 for
	 * buttons, under ehefrauLabel.
	 */
	private IFIntegerField efHauptErwerbField = null;
	private IFDialogButton efHauptButton = null;
	private IFIntegerField efNebenErwerbField = null;
	private IFDialogButton efNebenButton = null;
	/**
	 * The two header labels are not lazily built; initialize creates them, and getEinkuenftePanel
	 * adds the fields directly, so they must exist before that getter first runs.
	 */
	private JLabel ehefrauLabel = null;
	private JLabel ehemannLabel = null;

	/**
	 * Creates a <code>EinkuenfteUnselbst</code> panel.
	 */
	public EinkuenfteUnselbst()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes hauptButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getHauptButton()
	{
		// Each getter creates its component once and then returns the same instance, so the layout
		// code and the listener registration in initialize work on the same button.
		if (hauptButton == null)
		{
			hauptButton = new IFDialogButton();
			hauptButton.setName("ErfassungH");
			hauptButton.setText("");
			hauptButton.setMargin(new Insets(0, 0, 0, 0));
			// executeCommand compares against this command string to decide which dialog to open;
			// the two must stay identical.
			hauptButton.setActionCommand("HAUPT");
			hauptButton.setDefaultCapable(false);
		}
		return hauptButton;
	}

	/**
	 * This method initializes nebenButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getNebenButton()
	{
		if (nebenButton == null)
		{
			nebenButton = new IFDialogButton();
			nebenButton.setName("ErfassungN");
			nebenButton.setText("");
			nebenButton.setMargin(new Insets(0, 0, 0, 0));
			nebenButton.setActionCommand("NEBEN");
			nebenButton.setDefaultCapable(false);
		}
		return nebenButton;
	}

	/**
	 * This method initializes hauptErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHauptErwerbField()
	{
		if (hauptErwerbField == null)
		{
			hauptErwerbField = new IFIntegerField();
			hauptErwerbField.setName("HauptErwerb02");
			hauptErwerbField.setDisabledTextColor(java.awt.Color.black);
			hauptErwerbField.setColumns(8);
			// The field is read-only here; its value comes through the model id below, and the
			// button beside it edits the data.
			hauptErwerbField.setEditable(false);
			hauptErwerbField.setModelId("K2_NETTOII02");
			hauptErwerbField.setUpdateMode(3);
			// Only the two main-income fields force the mandatory display, and they are also the
			// only fields validateInput checks.
			hauptErwerbField.setForceMandatoryDisplay(true);
		}
		return hauptErwerbField;
	}

	/**
	 * This method initializes hauptInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getHauptInfoButton()
	{
		if (hauptInfoButton == null)
		{
			hauptInfoButton = new IFInfoButton();
			hauptInfoButton.setName("InfoButtonHaupterwerb1");
			hauptInfoButton.setText("");
			hauptInfoButton.setActionCommand("HAUPTINFO");
			hauptInfoButton.setMargin(new Insets(0, 0, 0, 0));
			hauptInfoButton.setInfoText("Einzutragen ist der Nettolohn II gemäss Lohnausweis.\n\nBeispiel: Zum Hauptberuf zählt auch eine Hausfrau, welche gelegentlich im Verkauf tätig ist sowie der Selbstständige, welcher nebenbei noch ein unselbstständiges Einkommen erzielt.");

		}
		return hauptInfoButton;
	}

	/**
	 * This method initializes nebenInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getNebenInfoButton()
	{
		if (nebenInfoButton == null)
		{
			nebenInfoButton = new IFInfoButton();
			nebenInfoButton.setName("InfoButtonNebenerwerb1");
			nebenInfoButton.setText("");
			nebenInfoButton.setActionCommand("NEBENINFO");
			nebenInfoButton.setMargin(new Insets(0, 0, 0, 0));
			nebenInfoButton.setInfoText("Hier ist das unselbstständige Erwerbseinkommen einzutragen, das nicht mit dem Hauptberuf zusammenhängt (Beispiel: Eine hauptberufliche kaufmännische Angestellte arbeitet abends nebenbei im Service).");
		}
		return nebenInfoButton;
	}

	/**
	 * This method initializes nebenErwerbLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNebenErwerbLabel()
	{
		if (nebenErwerbLabel == null)
		{
			nebenErwerbLabel = new JLabel();
			nebenErwerbLabel.setName("JLabel211");
			nebenErwerbLabel.setText("Nebenerwerb");
		}
		return nebenErwerbLabel;
	}

	/**
	 * This method initializes hauptErwerbLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHauptErwerbLabel()
	{
		if (hauptErwerbLabel == null)
		{
			hauptErwerbLabel = new JLabel();
			hauptErwerbLabel.setName("JLabel22");
			hauptErwerbLabel.setText("Haupterwerb");
		}
		return hauptErwerbLabel;
	}

	/**
	 * This method initializes nebenErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNebenErwerbField()
	{
		if (nebenErwerbField == null)
		{
			nebenErwerbField = new IFIntegerField();
			nebenErwerbField.setName("NebenErwerb02");
			nebenErwerbField.setDisabledTextColor(java.awt.Color.black);
			nebenErwerbField.setEditable(false);
			nebenErwerbField.setColumns(8);
			nebenErwerbField.setModelId("K2_NEBENUS02");
			nebenErwerbField.setUpdateMode(3);
		}
		return nebenErwerbField;
	}

	/**
	 * This method initializes einkuenftePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getEinkuenftePanel()
	{
		if (einkuenftePanel == null)
		{
			// Grid layout: column 0 holds the row labels, 1 the info buttons, 3 and 4 the
			// husband's total and button, 5 and 6 the wife's total and button; column 2 stays
			// empty. Row 1 holds the name headers, row 2 main employment and row 3 side
			// employment.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 5;
			gridBagConstraints18.gridy = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 6;
			gridBagConstraints24.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints24.gridy = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.anchor = GridBagConstraints.EAST;
			gridBagConstraints23.insets = new Insets(8, 0, 8, 2);
			gridBagConstraints23.gridx = 5;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 6;
			gridBagConstraints20.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.insets = new Insets(0, 0, 8, 2);
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.gridx = 5;
			einkuenftePanel = new JPanel();
			einkuenftePanel.setName("USEinkuenftePanel");
			einkuenftePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// weightx 1.0 on the label column takes up any extra width, which keeps the amount and
			// button columns packed at the right.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 10);
			einkuenftePanel.add(getHauptErwerbLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 8, 8);
			einkuenftePanel.add(getHauptInfoButton(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(8, 8, 8, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(8, 0, 8, 8);
			einkuenftePanel.add(getHauptButton(), gridBagConstraints7);
			einkuenftePanel.add(getHauptErwerbField(), gridBagConstraints2);
			einkuenftePanel.add(getNebenErwerbLabel(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(8, 0, 8, 2);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(8, 0, 8, 10);
			einkuenftePanel.add(getNebenButton(), gridBagConstraints8);
			einkuenftePanel.add(getNebenErwerbField(), gridBagConstraints12);
			einkuenftePanel.add(getNebenInfoButton(), gridBagConstraints13);
			einkuenftePanel.add(getEfHauptErwerbField(), gridBagConstraints19);
			einkuenftePanel.add(getEfHauptButton(), gridBagConstraints20);
			einkuenftePanel.add(getEfNebenErwerbField(), gridBagConstraints23);
			einkuenftePanel.add(getEfNebenButton(), gridBagConstraints24);
			// These labels are added by field, not by getter, because initialize has already
			// created them; called before that, the add would receive null.
			einkuenftePanel.add(ehemannLabel, gridBagConstraints17);
			einkuenftePanel.add(ehefrauLabel, gridBagConstraints18);
		}
		return einkuenftePanel;
	}

	/**
	 * This method initializes this.
	 */
	private void initialize()
	{
		// Creates the headers before getEinkuenftePanel runs below, which adds them straight to
		// the grid.
		ehemannLabel = new JLabel();
		ehemannLabel.setText("Ehemann / Alleinstehende(r)");
		ehefrauLabel = new JLabel();
		ehefrauLabel.setText("Ehefrau");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 13, 0);
		gridBagConstraints.gridy = 2;
		// ipadx widens the inner panel by 140 pixels beyond its preferred width inside this outer
		// grid.
		gridBagConstraints.ipadx = 140;
		gridBagConstraints.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setHelpTopic("einkuenfte_aus_unselbstaendiger_erwaerbstaetigkeit");
		this.setSubtitle("Hauptnotizen");
		this.setHint("Notzi_UEEinkommen");
		this.setName("EinkuenfteUnselbst" );
        setFooterVisible(false);
		this.setSize(551, 115);
		setCaption("Einkünfte aus unselbstständiger Tätigkeit");
		this.add(getEinkuenftePanel(), gridBagConstraints);
		// The panel itself listens to all four buttons, and the action commands set in their
		// getters are the strings executeCommand tests.
		this.getHauptButton().addActionListener(this);
		this.getNebenButton().addActionListener(this);
		this.getEfHauptButton().addActionListener(this);
		this.getEfNebenButton().addActionListener(this);
	}

	public void loadValues()
	{
		// Runs before the name and marital-status queries below so they reflect the current model.
		DialogUtilities.loadSpouseInfo(this.getModel());
		ehemannLabel.setFont(BoldFonts.getLabelFont());
		ehefrauLabel.setFont(BoldFonts.getLabelFont());
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		ehefrauLabel.setText(DialogUtilities.getWifeName());
		// The husband's two totals become mandatory when the first row of their tables holds data.
		updateMandatory("K2_HEAufstellung", getHauptErwerbField());
		updateMandatory("K2_NEAufstellung", getNebenErwerbField());
		// When not married, the wife's buttons are disabled, but her fields keep whatever
		// mandatory flags they already had; the flags are only recomputed in the married branch.
		if (!DialogUtilities.isMarried())
		{
			getEfHauptButton().setEnabled(false);
			getEfNebenButton().setEnabled(false);
		}
		else
		{
			getEfHauptButton().setEnabled(true);
			getEfNebenButton().setEnabled(true);
			updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
		}
	}

	/**
	 * Checks that the mandatory fields have been filled.
	 * 
	 * @return <code>true</code> if the fields have been filled or the user chooses to continue anyway; <code>false</code> otherwise
	 */
	public boolean validateInput()
	{
		// b turns true at the first mandatory main-income field that is empty, and fieldToFocus
		// then stays on that field. Example: year detail enabled and married, the husband's total
		// filled and the wife's mandatory total empty, so the first check leaves b false, the
		// second sets fieldToFocus to the wife's field and b to true.
		boolean b = false;
		IFComponent fieldToFocus = null;

		if ((DialogUtilities.isYearDetailEnabled()) && (!b))
		{
			fieldToFocus = getHauptErwerbField();
			// A field counts as missing only when it is both mandatory and has a null value; a
			// non-mandatory empty field passes.
			b = (b || ((fieldToFocus.isMandatory()) && (fieldToFocus.getValue() == null)));
		}
		// Because of the !b guard, the wife's field is skipped once the husband's field has
		// already failed, so focus goes to the first failing field.
		if ((DialogUtilities.isMarried()) && (!b))
		{
			fieldToFocus = getEfHauptErwerbField();
			b = (b || ((fieldToFocus.isMandatory()) && (fieldToFocus.getValue() == null)));
		}

		if (b)
		{
			if (fieldToFocus != null)
			{
				this.showComponent((Component) fieldToFocus);
			}
			// A result of 0 from the yes/no dialog is taken as the user choosing to continue and
			// accepts the input anyway; any other result returns false.
			if (
					Alert.showYesNoDialog(
							this,
							"Unvollständige Eingabe",
							"Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?")
							== 0)
			{
				return true;
			}
			return false;
		}

		// Reached only when b is false, so this always returns true.
		return !b;
	}

	public void executeCommand(Component c, String cmdStr, Object param)
	{
		Object o = null;
		IFDialog dialog;
		Hashtable parameters;
        // All four branches follow one pattern: a new AngabenEinkuenfte dialog on the parent
        // frame, a "type" parameter naming the list, the shared model, then display. Once
        // setVisible returns, an accepted dialog rechecks the matching table so the total's
        // mandatory flag follows the edited rows; a dialog not accepted changes nothing.
        if (cmdStr.equals("HAUPT"))
        {
        	dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), this.getParentFrame());
			parameters = new Hashtable();
			// The "type" values haupt, neben, efhaupt and efneben match the four buttons in the
			// same order as their command strings.
			parameters.put("type", "haupt");
			dialog.applyParameters(parameters);
			dialog.setModel4(getModel());
			dialog.setVisible(true);
			// Only the flag is refreshed here; the field's displayed value arrives through its
			// model binding.
			if (dialog.getAccepted())
			{
				updateMandatory("K2_HEAufstellung", getHauptErwerbField());
			}
        }
        else if (cmdStr.equals("NEBEN"))
        {
            dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), this.getParentFrame());
			parameters = new Hashtable();
			parameters.put("type", "neben");
			dialog.applyParameters(parameters);
			dialog.setModel4(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted())
			{
				updateMandatory("K2_NEAufstellung", getNebenErwerbField());
			}
        }
		else if (cmdStr.equals("EFHAUPT"))
		{
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), this.getParentFrame());
			parameters = new Hashtable();
			parameters.put("type", "efhaupt");
			dialog.applyParameters(parameters);
			dialog.setModel4(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted())
			{
				// The wife's flags are recomputed only when her button is used, and loadValues
				// disables that button for an unmarried user.
				updateMandatory("K2_EFHEAufstellung", getEfHauptErwerbField());
			}
		}
		else if (cmdStr.equals("EFNEBEN"))
		{
			dialog = DialogAction.createDialogForPanel(new AngabenEinkuenfte(), this.getParentFrame());
			parameters = new Hashtable();
			parameters.put("type", "efneben");
			dialog.applyParameters(parameters);
			dialog.setModel4(getModel());
			dialog.setVisible(true);
			if (dialog.getAccepted())
			{
				updateMandatory("K2_EFNEAufstellung", getEfNebenErwerbField());
			}
		}
        else
        {
            // Any command other than the four dialog commands is left to the superclass.
            super.executeCommand(c, cmdStr, param);
        }
    }

	/**
	 * Makes the field mandatory when the first row of the given table is not empty.
	 */
	private void updateMandatory(String containerId, IFComponent comp)
	{
		// The container id must name an IFTableModel element in the model: another element type
		// fails the cast, and a null result fails on rowEmpty.
		IFTableModel model = (IFTableModel) getModel().findElement(containerId);
		// Only row 0 decides the result. A table whose first row has data makes the field
		// mandatory. A table whose first row is empty leaves it optional, even if later rows have
		// data.
		boolean isEmpty = model.rowEmpty(0);
		comp.setMandatory(!isEmpty);
	}

	/**
	 * This method initializes efHauptErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEfHauptErwerbField()
	{
		if (efHauptErwerbField == null)
		{
			efHauptErwerbField = new IFIntegerField();
			efHauptErwerbField.setName("EFHauptErwerb02");
			efHauptErwerbField.setEditable(false);
			efHauptErwerbField.setColumns(8);
			efHauptErwerbField.setModelId("K2_EFNETTOII02");
			efHauptErwerbField.setUpdateMode(3);
			efHauptErwerbField.setDisabledTextColor(java.awt.Color.black);
			efHauptErwerbField.setForceMandatoryDisplay(true);
		}
		return efHauptErwerbField;
	}

	/**
	 * This method initializes efHauptButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getEfHauptButton()
	{
		if (efHauptButton == null)
		{
			efHauptButton = new IFDialogButton();
			efHauptButton.setName("ErfassungEFH");
			efHauptButton.setMargin(new Insets(0, 0, 0, 0));
			efHauptButton.setText("");
			efHauptButton.setDefaultCapable(false);
			efHauptButton.setActionCommand("EFHAUPT");
		}
		return efHauptButton;
	}

	/**
	 * This method initializes efNebenErwerbField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEfNebenErwerbField()
	{
		if (efNebenErwerbField == null)
		{
			efNebenErwerbField = new IFIntegerField();
			efNebenErwerbField.setName("EFNebenErwerb02");
			efNebenErwerbField.setEditable(false);
			efNebenErwerbField.setColumns(8);
			efNebenErwerbField.setModelId("K2_EFNEBENUS02");
			efNebenErwerbField.setUpdateMode(3);
			efNebenErwerbField.setDisabledTextColor(java.awt.Color.black);
		}
		return efNebenErwerbField;
	}

	/**
	 * This method initializes efNebenButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getEfNebenButton()
	{
		if (efNebenButton == null)
		{
			efNebenButton = new IFDialogButton();
			efNebenButton.setName("ErfassungEFN");
			efNebenButton.setMargin(new Insets(0, 0, 0, 0));
			efNebenButton.setText("");
			efNebenButton.setDefaultCapable(false);
			efNebenButton.setActionCommand("EFNEBEN");
		}
		return efNebenButton;
	}
    
    public void onFormDataChanged(ExtendedFormData parent) {
        // Registers these two ids as saved ids on the parent form data each time the data changes;
        // adding the same id twice is left to ExtendedFormData to handle.
        parent.addSavedId("F41_MAuto");
        parent.addSavedId("F41_FAuto");
    }


	public void onModelChanged() {
		// Calls the superclass first and then reloads, so headers, button states and mandatory
		// flags always match the newly set model.
		super.onModelChanged();
		loadValues();
	}
}
