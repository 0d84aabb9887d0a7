/*
 * Builds a fixed-size form panel for federal and cantonal special payments to a farm: a business
 * name, three whole-number amounts, a free-text name for the "other" amount, and an info button.
 * The constructor runs initialize, which calls getMainPanel. That method lays everything out on a
 * GridBagLayout and gets each input from its lazy getter, so every getter hands back one shared
 * instance. Each of the five inputs gets a model id and update mode 3 when it is created. On every
 * model change the superclass handles the change first, and then the panel is passed to
 * DialogUtilities.setVisibleIfMarried.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BesondereLeistungen extends FormMainPanel {

	/**
	 * The fields below stay null until getMainPanel calls their getters, since each getter builds
	 * its component on first use.
	 */
	private IFIntegerField allgemeineDirektzahlungField = null;
	private IFInfoButton infoButton = null;
	private JPanel mainPanel = null;
	private JLabel allgemeineDirektzahlungLabel = null;
	private JLabel soemmerungsbeitraegeLabel = null;
	private JLabel weitereBeitraegeLabel = null;
	private IFIntegerField weitereField = null;
	private IFIntegerField soemmerungField = null;
	private IFTextField weitereBezeichnungField = null;
	private IFTextField bezeichnungField = null;
	/**
	 * Unlike the other components, this label has no getter and is assigned only inside
	 * getMainPanel.
	 */
	private JLabel geschaeftLabel = null;

	/**
	 * This is the default constructor
	 */
	public BesondereLeistungen() {
		// initialize runs after the superclass constructor, so its title, size and content setters
		// act on a fully built base panel.
		super();
		initialize();
	}

	/**
	 * This method initializes allgemeineDirektzahlungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAllgemeineDirektzahlung() {
		// The null check means the field is built once, and every later call returns that same
		// instance to the grid and to any other caller.
		if (allgemeineDirektzahlungField == null) {
			allgemeineDirektzahlungField = new IFIntegerField();
			allgemeineDirektzahlungField.setName("Allg");
			allgemeineDirektzahlungField
					.setUpdateMode(3);
			// This is one of three amount model ids under the F105 prefix; the other two differ
			// only in suffix.
			allgemeineDirektzahlungField.setModelId("F105.._AllgemeineDirektzahlung");
			allgemeineDirektzahlungField.setColumns(8);
		}
		return allgemeineDirektzahlungField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			// The text asks the user to attach detailed statements or the agriculture office's
			// overview.
			infoButton.setInfoText("Bitte detaillierte Abrechnungen oder Übersicht des Landwirtschaftsamtes beilegen");
		}
		return infoButton;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// The panel is built on the first call only, and initialize is the only caller in this
		// class.
		if (mainPanel == null) {
			// Grid plan: row 0 holds the business label and the name field spanning columns 1 to
			// 4. Row 1 holds the info button. Rows 2 to 4 each put a label on the left and an
			// amount in column 4. On row 4 the label spans only columns 0 and 1, so the free-text
			// name fits in column 2.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 0;
			geschaeftLabel = new JLabel();
			geschaeftLabel.setName("JLabel82");
			geschaeftLabel.setText("Geschaeft");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			// Horizontal fill with weightx 1 lets the name field take any extra width the panel
			// gets beyond its preferred size.
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.gridwidth = 4;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			// The free-text name field in column 2 also fills and carries weight, so it shares
			// extra width with the name field.
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.gridx = 2;
			mainPanel = new JPanel();
			mainPanel.setName("IFWizardDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			// The info button spans two columns and is anchored to the top left, with 4-pixel gaps
			// above and below.
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(4, 0, 4, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			// All three amounts sit in column 4 with an 8-pixel left gap, so they line up in one
			// column whatever the label widths.
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.insets = new Insets(0, 8, 4, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.insets = new Insets(0, 8, 4, 0);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints18.insets = new Insets(0, 8, 4, 0);
			// The add order does not set positions, because each component's cell comes from the
			// gridx and gridy of its constraints.
			mainPanel.add(getInfoButton(), gridBagConstraints);
			mainPanel.add(getAllgemeineDirektzahlungLabel(), gridBagConstraints9);
			mainPanel.add(getSoemmerungsbeitraegeLabel(), gridBagConstraints10);
			mainPanel.add(getWeitereBeitraegeLabel(), gridBagConstraints11);
			mainPanel.add(getAllgemeineDirektzahlung(), gridBagConstraints16);
			mainPanel.add(getSoemmerungField(), gridBagConstraints17);
			mainPanel.add(getWeitereField(), gridBagConstraints18);
			mainPanel.add(getWeitereBezeichnungField(), gridBagConstraints12);
			mainPanel.add(getBezeichnungField(), gridBagConstraints13);
			// geschaeftLabel is only non-null after this point.
			mainPanel.add(geschaeftLabel, gridBagConstraints20);
		}
		return mainPanel;
	}

	/**
	 * This method initializes allgemeineDirektzahlungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAllgemeineDirektzahlungLabel() {
		if (allgemeineDirektzahlungLabel == null) {
			allgemeineDirektzahlungLabel = new JLabel();
			allgemeineDirektzahlungLabel.setName("JLabel1");
			allgemeineDirektzahlungLabel.setText("Allgemeine Direktzahlungen");
		}
		return allgemeineDirektzahlungLabel;
	}

	/**
	 * This method initializes soemmerungsbeitraegeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSoemmerungsbeitraegeLabel() {
		if (soemmerungsbeitraegeLabel == null) {
			soemmerungsbeitraegeLabel = new JLabel();
			soemmerungsbeitraegeLabel.setName("JLabel2");
			soemmerungsbeitraegeLabel.setText("Sömmerungsbeiträge");
		}
		return soemmerungsbeitraegeLabel;
	}

	/**
	 * This method initializes weitereBeitraegeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWeitereBeitraegeLabel() {
		if (weitereBeitraegeLabel == null) {
			weitereBeitraegeLabel = new JLabel();
			weitereBeitraegeLabel.setName("JLabel3");
			weitereBeitraegeLabel.setText("Weitere Beiträge: ");
		}
		return weitereBeitraegeLabel;
	}

	/**
	 * This method initializes weitereField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWeitereField() {
		if (weitereField == null) {
			weitereField = new IFIntegerField();
			weitereField.setName("Weitere");
			weitereField
					.setUpdateMode(3);
			weitereField.setModelId("F105.._Weitere");
			weitereField.setColumns(8);
		}
		return weitereField;
	}

	/**
	 * This method initializes soemmerungField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSoemmerungField() {
		if (soemmerungField == null) {
			soemmerungField = new IFIntegerField();
			soemmerungField.setName("Soem");
			soemmerungField
					.setUpdateMode(3);
			soemmerungField.setModelId("F105.._Soemmerungsbeitrag");
			soemmerungField.setColumns(8);
		}
		return soemmerungField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setHelpTopic("allgemeine_erlaeuterungen_landwirte");
        this.setName("BesondereLeistungen");
        // Turning off resizing and fixing the size at 426 by 240 keeps the grid at the dimensions
        // its insets were chosen for.
        this.setResizable(false);
        this.setSize(426, 240);
        this.setTitle("Besondere Leistungen des Bundes und des Kantons");
        // This first call to getMainPanel builds the whole grid, and with it every input field.
        this.add(getMainPanel(), BorderLayout.CENTER);
		
	}

	/**
	 * The panel is handed to DialogUtilities.setVisibleIfMarried; onModelChanged calls this after
	 * each model change.
	 */
	public void openUtilityDialog() {
		DialogUtilities.setVisibleIfMarried(this);
	}

	/**
	 * This method initializes weitereBezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getWeitereBezeichnungField() {
		if (weitereBezeichnungField == null) {
			weitereBezeichnungField = new IFTextField();
			weitereBezeichnungField.setName("Weitere");
			weitereBezeichnungField.setModelId("F105.._WeitereBezeichnung");
			weitereBezeichnungField.setUpdateMode(3);
			// 18 columns leaves room for a short name between the "other" label and its amount.
			weitereBezeichnungField.setColumns(18);
		}
		return weitereBezeichnungField;
	}

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			// This text field has no setName call, and its model id uses the F101 prefix rather
			// than F105.
			bezeichnungField.setColumns(30);
			bezeichnungField
					.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungField;
	}


	public void onModelChanged() {
		// The superclass processes the change before visibility is decided again, so that decision
		// sees the updated model.
		super.onModelChanged();
		openUtilityDialog();
	}
}
