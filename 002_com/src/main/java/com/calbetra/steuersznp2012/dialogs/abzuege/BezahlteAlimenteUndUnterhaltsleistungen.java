/*
 * Builds a form dialog with two read-only totals of paid maintenance: one to a divorced or
 * separated spouse and one for children. Each total has a button that opens a detail dialog on the
 * same model. The buttons' action commands "Eheteil" and "Kinder" reach handleAction, which opens
 * AlimenteEltern or AlimenteKinder. afterModelSet binds the fields and subscribes to both total
 * elements, so that any change marks this dialog modified. The imported mark on the partner field
 * is recomputed only when the model is set and after the partner dialog is accepted.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2012.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2012.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ValueChangedListener so the dialog can register itself on the two total elements of
 * the model.
 */
public class BezahlteAlimenteUndUnterhaltsleistungen extends FormDialog implements ValueChangedListener {

	private JLabel bezahlterKinderUnterhaltLabel = null;

	private JLabel bezahlterPartnerUnterhaltLabel = null;

	private JPanel contentPanel = null;

	private IFIntegerField bezahlterPartnerUnterhaltField = null;

	private IFIntegerField bezahlterKinderUnterhaltField = null;

	private IFDialogButton bezahlterPartnerUnterhaltButton = null;

	private IFDialogButton bezahlterKinderUnterhaltButton = null;

	/**
	 * This is the default constructor
	 */
	public BezahlteAlimenteUndUnterhaltsleistungen() {
		super();
		initialize();
	}

	/**
	 * This method initializes bezahlterKinderUnterhaltLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBezahlterKinderUnterhaltLabel() {
		if (bezahlterKinderUnterhaltLabel == null) {
			bezahlterKinderUnterhaltLabel = new JLabel();
			bezahlterKinderUnterhaltLabel.setName("JLabel5");
			bezahlterKinderUnterhaltLabel.setText("Bezahlte Unterhaltsbeiträge für Kinder");
		}
		return bezahlterKinderUnterhaltLabel;
	}

	/**
	 * This method initializes bezahlterPartnerUnterhaltLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBezahlterPartnerUnterhaltLabel() {
		if (bezahlterPartnerUnterhaltLabel == null) {
			bezahlterPartnerUnterhaltLabel = new JLabel();
			bezahlterPartnerUnterhaltLabel.setName("JLabel6");
			bezahlterPartnerUnterhaltLabel
					.setText("Bezahlte Unterhaltsbeiträge an den geschiedenen oder getrennt lebenden Ehegatten");
		}
		return bezahlterPartnerUnterhaltLabel;
	}

	@Override
	public void onFormDataChanged(ExtendedFormData values) {
		// Adds the key "AU1_KindMinderjBezahlt" to the form data whenever the form data changes.
		values.addKey("AU1_KindMinderjBezahlt");
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Two grid rows, partner in row 1 and children in row 2. Each row has its label in column
		// 0, its button in column 1 and its total field in column 3. Column 2 holds nothing.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			// The bottom inset of 2 on the row-1 button and field separates the two rows.
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridx = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints2.gridx = 3;
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 2, 6);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
			// GridBagLayout places each component by its own constraints, so the order of these
			// add calls does not affect the layout.
			contentPanel.add(getBezahlterPartnerUnterhaltLabel(), gridBagConstraints);
			contentPanel.add(getBezahlterKinderUnterhaltLabel(), gridBagConstraints1);
			contentPanel.add(getBezahlterPartnerUnterhaltField(), gridBagConstraints2);
			contentPanel.add(getBezahlterKinderUnterhaltField(), gridBagConstraints3);
			contentPanel.add(getBezahlterPartnerUnterhaltButton(), gridBagConstraints4);
			contentPanel.add(getBezahlterKinderUnterhaltButton(), gridBagConstraints6);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setNoteCategory("Hauptnotizen");
		this.setNoteId("NotizAlimenteBezahlt");
		
		this.setTitle("Formular 6 Alimente und Unterhaltsleistungen");
		
		// Attaches the main help to this dialog.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

		this.setName("UebrigeEinkuenfte");
		this.setLayout(new java.awt.BorderLayout());
		this.setSize(676, 306);
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		this.setHeaderText("Bezahlte Alimente und Unterhaltszahlungen (Abzüge)");
		getBezahlterKinderUnterhaltButton().setDefaultCapable(false);
		// Registers this dialog as listener. The commands "Kinder" and "Eheteil" set in the button
		// getters are the events compared in handleAction.
		getBezahlterKinderUnterhaltButton().addActionListener(this);
		getBezahlterPartnerUnterhaltButton().setDefaultCapable(false);
		getBezahlterPartnerUnterhaltButton().addActionListener(this);
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(this.getModel());
		 
		// Runs after connectComponents, so the partner field is bound when its imported mark is
		// set.
		refreshImportedFlag();
		
		// Both elements are watched, and every change on either one calls valueChanged.
		getModel().findElement("AU1_BezahltPartner").addValueChangedListener(this);
		getModel().findElement("K3_UNTKIN02").addValueChangedListener(this);
	}

	@Override
	public void handleAction(Component c, String event, Object data) {
		if (event.equals("Kinder")) {

			IFTableModel table = (IFTableModel) getModel().findElement("K1_KinderTable");
			
            boolean data_exists = false;
            for (int i = 0; i < table.getRowCount(); i++) {
                if (!table.rowEmpty(i)) {
                    data_exists = true;
                    break;
                }
            }
			
            // The children dialog gets the parameter "kind" = "bezahlt" and the shared model
            // before it is shown. Unlike the partner branch, nothing is refreshed afterwards.
            IFDialog dlg = DialogFactory.createDialog(new AlimenteKinder(), getParentFrame());
            Hashtable map = new Hashtable();
            map.put("kind", "bezahlt");
            dlg.applyParameters(map);
    			
			dlg.setDataModel(this.getModel());
            dlg.setVisible(true);
		} else if (event.equals("Eheteil")) {

			AlimenteEltern panel = new AlimenteEltern();
			Hashtable map = new Hashtable();
			// The partner panel is set to the "Bezahlt" type through AlimenteEltern.typeKey before
			// it is wrapped in a dialog.
			map.put(AlimenteEltern.typeKey, "Bezahlt");
			panel.setParameters(map);

			IFDialog dialog = DialogFactory.createDialog(panel,
					getParentFrame());
			dialog.setDataModel(this.getModel());
			dialog.setVisible(true);

			// getAccepted is read once setVisible returns. The imported mark is recomputed only
			// when the dialog was accepted.
			if (dialog.getAccepted()) {
				refreshImportedFlag();
			}
		} else {
			// Any other event goes to FormDialog's own handling.
			super.handleAction(c, event, data);
		}
	}

	/**
	 * This method initializes bezahlterPartnerUnterhaltField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBezahlterPartnerUnterhaltField() {
		if (bezahlterPartnerUnterhaltField == null) {
			bezahlterPartnerUnterhaltField = new IFIntegerField();
			bezahlterPartnerUnterhaltField.setName("Eheteil02");
			bezahlterPartnerUnterhaltField.setColumns(8);
			// Bound to "AU1_BezahltPartner", the same element afterModelSet listens to. The user
			// cannot edit it; the value comes from the partner detail dialog.
			bezahlterPartnerUnterhaltField.setModelId("AU1_BezahltPartner");
			bezahlterPartnerUnterhaltField.setUpdateMode(6);
			bezahlterPartnerUnterhaltField.setEditable(false);
		}
		return bezahlterPartnerUnterhaltField;
	}

	/**
	 * This method initializes bezahlterKinderUnterhaltField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBezahlterKinderUnterhaltField() {
		if (bezahlterKinderUnterhaltField == null) {
			bezahlterKinderUnterhaltField = new IFIntegerField();
			bezahlterKinderUnterhaltField.setName("Kinder02");
			bezahlterKinderUnterhaltField.setColumns(8);
			// Bound to "K3_UNTKIN02", the same element afterModelSet listens to. It is never
			// marked as imported.
			bezahlterKinderUnterhaltField.setModelId("K3_UNTKIN02");
			bezahlterKinderUnterhaltField.setUpdateMode(6);
			bezahlterKinderUnterhaltField.setEditable(false);
		}
		return bezahlterKinderUnterhaltField;
	}

	/**
	 * This method initializes bezahlterPartnerUnterhaltButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getBezahlterPartnerUnterhaltButton() {
		if (bezahlterPartnerUnterhaltButton == null) {
			bezahlterPartnerUnterhaltButton = new IFDialogButton();
			bezahlterPartnerUnterhaltButton.setName("EheteilButton");
			bezahlterPartnerUnterhaltButton.setMargin(new Insets(0, 0, 0, 0));
			bezahlterPartnerUnterhaltButton.setText("");
			bezahlterPartnerUnterhaltButton.setDefaultCapable(false);
			// This command is the "Eheteil" event that handleAction compares against.
			bezahlterPartnerUnterhaltButton.setActionCommand("Eheteil");
		}
		return bezahlterPartnerUnterhaltButton;
	}

	/**
	 * This method initializes bezahlterKinderUnterhaltButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getBezahlterKinderUnterhaltButton() {
		if (bezahlterKinderUnterhaltButton == null) {
			bezahlterKinderUnterhaltButton = new IFDialogButton();
			bezahlterKinderUnterhaltButton.setName("KinderButton");
			bezahlterKinderUnterhaltButton.setMargin(new Insets(0, 0, 0, 0));
			bezahlterKinderUnterhaltButton.setText("");
			bezahlterKinderUnterhaltButton.setDefaultCapable(false);
			// This command is the "Kinder" event that handleAction compares against.
			bezahlterKinderUnterhaltButton.setActionCommand("Kinder");
		}
		return bezahlterKinderUnterhaltButton;
	}

	/**
	 * Returns false both when the model has no element for the key and when the element's current
	 * value is null.
	 */
	private boolean hasValue(String key) {
		ValueModel value = getModel().findElement(key);
		if (value != null)
			return (value.getCurrentValue() != null);
		return false;
	}

	/**
	 * Marks the partner field as imported if either "AU1_BezahltBetrag0" or "AU1_BezahltBetrag1"
	 * has a value. For example, 0 = null and 1 = 1200 give true, and both null give false.
	 */
	private void refreshImportedFlag() {
		boolean imported = hasValue("AU1_BezahltBetrag0")
		|| hasValue("AU1_BezahltBetrag1");
		getBezahlterPartnerUnterhaltField().setImported(imported);
	}

	/**
	 * Ignores the event's content and only flags the dialog as modified.
	 */
	public void valueChanged(ValueChangedEvent event) {
		setModified(true);
	}
}
