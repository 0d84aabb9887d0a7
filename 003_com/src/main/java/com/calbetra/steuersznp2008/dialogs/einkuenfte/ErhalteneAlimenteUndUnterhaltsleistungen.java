/*
 * Builds the form page for support payments received: a read-only amount from a divorced or
 * separated spouse and one for children, each beside a zoom button that opens a sub-dialog on the
 * same data model. The constructor lays out the panel once from lazily created components.
 * loadValues runs again from onModelChanged; it reloads spouse info and recomputes whether the
 * spouse amount is flagged as imported. executeCommand dispatches on the two buttons' action
 * commands. The children dialog opens only when the children table has a row that is not empty.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ErhalteneAlimenteUndUnterhaltsleistungen extends FormMainPanel {

	/**
	 * Every component field starts null and is built on the first call of its getter, which then
	 * returns that same instance.
	 */
	private JLabel childSupportLabel = null;
	private JLabel spouseSupportLabel = null;
	private IFIntegerField partnerSupportField = null;
	private IFIntegerField childSupportField = null;
	private IFDialogButton childZoomButton = null;
	private JPanel contentPanel = null;
	private IFDialogButton parentZoomButton = null;

	/**
	 * This is the default constructor
	 */
	public ErhalteneAlimenteUndUnterhaltsleistungen() {
		super();
		// Layout runs once, after the base panel is constructed; it is the first caller of every
		// component getter.
		initLayout();
	}

	/**
	 * This method initializes childSupportLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getChildSupportLabel() {
		if (childSupportLabel == null) {
			childSupportLabel = new JLabel();
			childSupportLabel.setName("JLabel5");
			childSupportLabel.setText("Erhaltene Unterhaltsbeiträge für Kinder");
		}
		return childSupportLabel;
	}

	/**
	 * This method initializes spouseSupportLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseSupportLabel() {
		if (spouseSupportLabel == null) {
			spouseSupportLabel = new JLabel();
			spouseSupportLabel.setName("JLabel6");
			spouseSupportLabel.setText("Erhaltene Unterhaltsbeiträge vom geschiedenen oder getrennt lebenden Ehegatten");
		}
		return spouseSupportLabel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// contentPanel is assigned before the add calls below, which reach the panel through
			// getContentPanel() again; that inner call finds the field set and returns it instead
			// of recursing.
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Grid plan: column 0 holds the two labels and takes spare width through weightx 1.0,
			// column 1 the zoom buttons, column 3 the amount fields. Row 1 is the spouse line and
			// row 2 the children line.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 6);
			this.getContentPanel().add(getSpouseSupportLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 6);
			this.getContentPanel().add(getChildSupportLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 2);
			this.getContentPanel().add(getChildZoomButton(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 2, 2, 0);
			this.getContentPanel().add(getPartnerSupportField(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(0, 2, 2, 0);
			this.getContentPanel().add(getChildSupportField(), gridBagConstraints5);
			// The constraints object created first is only filled in here; it puts the parent zoom
			// button at column 1, row 1, beside the spouse label.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 2, 2);
			contentPanel.add(getParentZoomButton(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes partnerSupportField	
	 * 	
	 * @return IFIntegerField
	 */
	private IFIntegerField getPartnerSupportField() {
		if (partnerSupportField == null) {
			partnerSupportField = new IFIntegerField();
			partnerSupportField.setName("UnterhaltGesch02");
			partnerSupportField.setColumns(8);
			partnerSupportField.setUpdateMode(6);
			// Read-only; the amount is tied to model id AU1_ErhaltenPartner and is not typed in
			// here.
			partnerSupportField.setEditable(false);
			partnerSupportField.setModelId("AU1_ErhaltenPartner");
		}
		return partnerSupportField;
	}

	/**
	 * This method initializes childSupportField	
	 * 	
	 * @return IFIntegerField
	 */
	private IFIntegerField getChildSupportField() {
		if (childSupportField == null) {
			childSupportField = new IFIntegerField();
			childSupportField.setName("UnterhaltMinder02");
			// Read-only like the spouse field, tied to model id K2_UNTKIN02.
			childSupportField.setEditable(false);
			childSupportField.setModelId("K2_UNTKIN02");
			childSupportField.setColumns(8);
			childSupportField.setUpdateMode(3);
		}
		return childSupportField;
	}
	
	private IFDialogButton getChildZoomButton() {
		if (childZoomButton == null) {
			childZoomButton = new IFDialogButton();
			childZoomButton.setName("UnterhaltZoomButton");
			childZoomButton.setMargin(new Insets(0, 0, 0, 0));
			// executeCommand matches this exact string to open the children dialog, so the two
			// must stay in step.
			childZoomButton.setActionCommand("UNTERHALTKIND");
			childZoomButton.setDefaultCapable(false);
			childZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		return childZoomButton;
	}

	/**
	 * Sets up the panel and wires the zoom buttons.
	 */
	private void initLayout() {
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizAlimenteErhalten");
		this.setHelpTopic("alimente_und_unterhaltsleistungen");
		this.setName("Alimente");
		this.setFooterVisible(false);
		this.setSize(676, 306);
		// Placing the content panel in the CENTER region of the panel's BorderLayout lets it take
		// the space left by other regions.
		this.add(getContentPanel(), BorderLayout.CENTER);
		this.setCaption("Erhaltene Alimente und Unterhaltsleistungen");
		getParentZoomButton().setDefaultCapable(false);
		getChildZoomButton().setDefaultCapable(false);
		// Both buttons report to this panel; their commands UNTERHALTKIND and UNTERHALTELTERN are
		// the strings executeCommand tests.
		getChildZoomButton().addActionListener(this);
		getParentZoomButton().addActionListener(this);
	}
	

	public void loadValues() {
		// Spouse info is loaded into the data model before the imported flag is recomputed from
		// model values.
		DialogUtilities.loadSpouseInfo(getDataModel());
		refreshImportedState();
	}

	public void executeCommand(Component source, String actionCommand, Object actionArgument) {
		// Commands other than the two zoom commands fall through to the base class handler.
		if (actionCommand.equals("UNTERHALTKIND")) {
			IFTableModel model = (IFTableModel) getModel().findElement("K1_KinderTable");
			boolean hasChildren = false;
			// The scan stops at the first non-empty row. A table with zero rows, or with only
			// empty rows, leaves hasChildren false and shows the hint instead of the dialog.
			for (int row = 0; row < model.getRowCount(); row++) {
				if (!model.rowEmpty(row)) {
					hasChildren = true;
					break;
				}
			}
			if (!hasChildren) {
				Alert.showInfo(
								this,
								"Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
				return;
			}


			// invoke sub-dialog for children
			IFDialog dlg = DialogFactory.createDialog(new ErhalteneAlimenteKinder(), getParentFrame());
			dlg.setDataModel(getDataModel());
			dlg.setVisible(true);

		} else if (actionCommand.equals("UNTERHALTELTERN")) {
			IFDialog dlg = DialogFactory.createDialog(new ErhalteneAlimenteEltern(), getParentFrame());
			dlg.setDataModel(getDataModel());
			dlg.setVisible(true);
			// After the parent dialog closes, an accepted result re-derives the imported flag. A
			// cancelled one leaves it unchanged.
			if (dlg.getAccepted()) 
				refreshImportedState();
		} else 
			super.executeCommand(source, actionCommand, actionArgument);
	}


	/**
	 * This method initializes parentZoomButton	
	 * 	
	 * @return IFDialogButton
	 */
	private IFDialogButton getParentZoomButton() {
		if (parentZoomButton == null) {
			parentZoomButton = new IFDialogButton();
			parentZoomButton.setMargin(new Insets(0, 0, 0, 0));
			parentZoomButton.setActionCommand("UNTERHALTELTERN");
			parentZoomButton.setDefaultCapable(false);
		}
		return parentZoomButton;
	}
	
	private boolean isValueImported(String name) {
		// A name with no model element counts as not imported. Otherwise the element's persistent
		// flag is the answer.
		ValueModel c = getModel().findElement(name);
		if (c != null)
			return c.isPersistent();
		return false;
	}

	private void refreshImportedState() {
		// Either amount is enough. For example, if AU1_ErhaltenBetrag0 is persistent and
		// AU1_ErhaltenBetrag1 has no element, the result is true || false, so the spouse field is
		// marked imported.
		boolean imported = isValueImported("AU1_ErhaltenBetrag0") || isValueImported("AU1_ErhaltenBetrag1");
		getPartnerSupportField().setImported(imported);
	}


	public void onModelChanged() {
		// The base handling runs first, then loadValues refreshes spouse info and the imported
		// flag for the new model.
		super.onModelChanged();
		loadValues();
	}
}  //  @jve:decl-index=0:visual-constraint="4,0"
