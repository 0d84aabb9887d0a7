/*
 * Shows received maintenance as two read-only amounts, one from a divorced or separated spouse and
 * one for children, each next to a button that opens a detail dialog. Construction builds the
 * whole panel from lazily created components. Only once a model is attached does afterModelSet
 * subscribe to both amount fields and mark the spouse amount as imported when source amounts
 * exist. Button presses reach handleCommand, which opens the children or parents dialog on the
 * same model. Accepting the parents dialog refreshes the imported marking, and any later change to
 * either amount flags the dialog as modified.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2011.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.util.Hashtable;

/**
 * Acts as its own ValueChangedListener, so the two model fields it subscribes to report straight
 * back to valueChanged.
 */
public class ErhalteneAlimenteUndUnterhaltsleistungen extends FormDialog implements ValueChangedListener{

	private javax.swing.JLabel labelChildMaintenance = null;
	private javax.swing.JLabel labelSpouseMaintenance = null;
	private IFIntegerField spouseMaintenanceField = null;
	private IFIntegerField childMaintenanceField = null;
	private IFDialogButton childZoomButton = null;
	private javax.swing.JPanel maintenancePanel = null;
	private IFDialogButton parentsButton = null;

	/**
	 * This method initializes this
	 * 
	 */
	public ErhalteneAlimenteUndUnterhaltsleistungen() {
		// Only widgets, layout and button listeners are set up here; all model access waits for
		// afterModelSet.
		initUi();
	}
	/**
	 * This method initializes labelChildMaintenance	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getChildMaintenanceLabel() {
		if (labelChildMaintenance == null) {
			labelChildMaintenance = new javax.swing.JLabel();
			labelChildMaintenance.setName("JLabel5");
			labelChildMaintenance.setText("Erhaltene Unterhaltsbeiträge für Kinder");
		}
		return labelChildMaintenance;
	}
	/**
	 * This method initializes labelSpouseMaintenance	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getSpouseMaintenanceLabel() {
		if (labelSpouseMaintenance == null) {
			labelSpouseMaintenance = new javax.swing.JLabel();
			labelSpouseMaintenance.setName("JLabel6");
			labelSpouseMaintenance.setText("Erhaltene Unterhaltsbeiträge vom geschiedenen oder getrennt lebenden Ehegatten");
		}
		return labelSpouseMaintenance;
	}
	/**
	 * This method initializes maintenancePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getMaintenancePanel() {
		// Lays out two rows. Row 1 holds the spouse label in column 0, the parents button in
		// column 1 and the spouse field in column 3; row 2 holds the children label, the children
		// button and the children field in the same columns. Only the labels fill horizontally,
		// and the 2-pixel bottom insets on row 1 separate the rows.
		if (maintenancePanel == null) {
			java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();
			maintenancePanel = new javax.swing.JPanel();
			maintenancePanel.setName("JPanel1");
			maintenancePanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints22.insets = new java.awt.Insets(0, 0, 2, 6);
			java.awt.GridBagConstraints gridBagConstraints51 = new java.awt.GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 2;
			gridBagConstraints51.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints51.insets = new java.awt.Insets(0, 0, 0, 6);
			maintenancePanel.add(getSpouseMaintenanceLabel(), gridBagConstraints22);
			java.awt.GridBagConstraints buttonGridBagConstraints = new java.awt.GridBagConstraints();
			buttonGridBagConstraints.gridx = 1;
			buttonGridBagConstraints.gridy = 2;
			buttonGridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 2, 0);
			maintenancePanel.add(getChildMaintenanceLabel(), gridBagConstraints51);
			maintenancePanel.add(getChildZoomButton(), buttonGridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints52 = new java.awt.GridBagConstraints();
			gridBagConstraints52.gridx = 3;
			gridBagConstraints52.gridy = 2;
			gridBagConstraints52.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 1;
			gridBagConstraints44.insets = new java.awt.Insets(0, 0, 2, 4);
			maintenancePanel.add(getSpouseMaintenanceField(), gridBagConstraints8);
			maintenancePanel.add(getChildMaintenanceField(), gridBagConstraints52);
			maintenancePanel.add(getParentsButton(), gridBagConstraints44);
		}
		return maintenancePanel;
	}
	/**
	 * This method initializes spouseMaintenanceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSpouseMaintenanceField() {
		if (spouseMaintenanceField == null) {
			spouseMaintenanceField = new IFIntegerField();
			spouseMaintenanceField.setName("UnterhaltGesch02");
			spouseMaintenanceField.setColumns(8);
			spouseMaintenanceField.setUpdateMode(6);
			// The user cannot type here; the value comes from model field AU1_ErhaltenPartner,
			// which afterModelSet also listens to.
			spouseMaintenanceField.setEditable(false);
			spouseMaintenanceField.setModelId("AU1_ErhaltenPartner");
		}
		return spouseMaintenanceField;
	}
	/**
	 * This method initializes childMaintenanceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getChildMaintenanceField() {
		if (childMaintenanceField == null) {
			childMaintenanceField = new IFIntegerField();
			childMaintenanceField.setName("UnterhaltMinder02");
			childMaintenanceField.setEditable(false);
			// K2_UNTKIN02 is the second field afterModelSet subscribes to, so a change to the
			// children amount marks the dialog modified.
			childMaintenanceField.setModelId("K2_UNTKIN02");
			childMaintenanceField.setColumns(8);
			childMaintenanceField.setUpdateMode(3);
		}
		return childMaintenanceField;
	}
	/**
	 * This method initializes childZoomButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getChildZoomButton() {
		if (childZoomButton == null) {
			childZoomButton = new com.calbetra.swing.IFDialogButton();
			childZoomButton.setName("UnterhaltZoomButton");
			childZoomButton.setMargin(new Insets(0,0,0,0));
			// This action command is the string handleCommand matches to open the children dialog.
			childZoomButton.setActionCommand("UNTERHALTKIND");
			childZoomButton.setDefaultCapable(false);
			childZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
		return childZoomButton;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initUi() {
		this.setNotesCategory("Hauptnotizen");
		this.setNotesKey("NotizAlimenteErhalten");
		this.setFormReference("Formular 6 Alimente und Unterhaltsleistungen");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("Alimente");
		this.setScrollable(false);
		this.setSize(676, 306);
		this.add(getMaintenancePanel(), java.awt.BorderLayout.CENTER);
		this.setHeading("Erhaltene Alimente und Unterhaltszahlungen (Einkünfte)");
		
		getParentsButton().setDefaultCapable(false);
		getChildZoomButton().setDefaultCapable(false);
		//attach action listeners
		getChildZoomButton().addActionListener(this);
		getParentsButton().addActionListener(this);
		
			
	}

	@Override
	public void afterModelSet() {

		// Listener registration needs the model, so it happens here rather than in initUi;
		// getField is dereferenced without a null check, so both aliases must exist in the model.
		DialogUtilities.prepareModel(getModel());
		getModel().getField("AU1_ErhaltenPartner").addValueChangedListener(this);
		getModel().getField("K2_UNTKIN02").addValueChangedListener(this);
		// Sets the initial imported marking from the model's current values before the user does
		// anything.
		updateImportedState();	
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void handleCommand(Component comp, String command, Object value) {
		if (command.equals("UNTERHALTKIND")){
			// The K1_KinderTable field is cast to a table model so its rows can be scanned below.
			IFTableModel childrenTableModel = (IFTableModel) getModel().getField("K1_KinderTable");
			// looks for at least one child row with data
			boolean onlyChildwithAtLeastValue=false;
			// Stops at the first non-empty row; a table with zero rows leaves the flag false.
			for (int row=0;row<childrenTableModel.getRowCount();row++){
				if (!childrenTableModel.rowEmpty(row)){
					onlyChildwithAtLeastValue=true;
					break;
				}
			}
			IFDialog childrenDialog = DialogFactory.createDialog(new AlimenteKinder(), this
					.getParentWindow());
			// Passes kind=erhalten as a dialog property. The parents branch below sets its value
			// through AlimenteEltern.typeKey and setParameters on the form before wrapping it.
			Hashtable<String, String> p = new Hashtable<String, String>();
			p.put("kind", "erhalten");
			childrenDialog.setProperties(p);
			// The sub-dialog works on this dialog's own model, so its edits land in the same
			// fields shown here.
			childrenDialog.setModel2(this.getModel());
			childrenDialog.setVisible(true);
		}else
		if (command.equals("UNTERHALTELTERN")){
			AlimenteEltern parentsDlg = new AlimenteEltern();
			Hashtable<String, String> p = new Hashtable<String, String>();
			p.put((String) AlimenteEltern.typeKey, "Erhalten");
			parentsDlg.setParameters(p);
			IFDialog parentDialog = DialogFactory.createDialog(parentsDlg, this.getParentWindow());
			parentDialog.setModel2(this.getModel());
			parentDialog.setVisible(true);
			// Checked right after setVisible returns. Only an accepted parents dialog refreshes
			// the imported marking, and the children branch does no refresh.
			if (parentDialog.getAccepted()){
				updateImportedState();
			}
		}else{
			// Unrecognised commands fall through to FormDialog's handling.
			super.handleCommand(comp, command, value);
		}
	}
	/**
	 * This method initializes parentsButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getParentsButton() {
		if (parentsButton == null) {
			parentsButton = new IFDialogButton();
			parentsButton.setMargin(new Insets(0,0,0,0));
			parentsButton.setActionCommand("UNTERHALTELTERN");
			parentsButton.setDefaultCapable(false);
		}
		return parentsButton;
	}
	/**
	 * True only when the model has a field for the alias and its current value is non-null. An
	 * unknown alias yields false instead of an exception, and a value of 0 still counts as filled
	 * because only null is tested.
	 */
	private boolean isFieldFilled(String alias){
        ValueModel f=getModel().getField(alias);
        if (f!=null)
        	return (f.getCurrentValue() != null);
        return false;
    }
	/** If the user has imported any data at all, then indicate via necessary views */
	private void updateImportedState()
	{
		// Either source amount suffices. With AU1_ErhaltenBetrag0 null and AU1_ErhaltenBetrag1
		// set, filled is true and the spouse field is marked imported; with both null, the marking
		// is cleared.
		boolean filled = isFieldFilled("AU1_ErhaltenBetrag0") ||isFieldFilled("AU1_ErhaltenBetrag1");
		getSpouseMaintenanceField().setImported(filled);
	}
	@Override
	public void valueChanged(ValueChangedEvent event) {
		// The event's contents are ignored; any change on either subscribed field only flags the
		// form as modified.
		setModified(true);
	}
	
}
