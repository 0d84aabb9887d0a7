/*
 * Shows two read-only amounts, each bound to a model element, with a button beside each that opens
 * a sub-dialog. The buttons report to this panel, and executeCommand dispatches on their command
 * strings. UNTERHALTKIND first checks K1_KinderTable for a non-empty row and shows an info message
 * if there is none; UNTERHALTELTERN opens a dialog and, if it is accepted, recomputes the imported
 * marker on the partner field. Whenever the model changes, onModelChanged calls refreshValues,
 * which loads spouse data and recomputes the same marker. Widgets are created lazily by getters
 * and cached in fields, so each getter returns one instance for the panel's lifetime.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ErhalteneAlimenteUndUnterhaltsleistungen extends FormMainPanel
{

    /**
     * Caption for row 2, placed beside the child zoom button and the child amount field.
     */
    private JLabel childSupportLabel = null;

    /**
     * Caption for row 1, placed beside the parents button and the partner amount field.
     */
    private JLabel spouseSupportLabel = null;

    /**
     * Read-only amount in row 1; updatePartnerImported sets its imported marker from two other
     * model elements.
     */
    private IFIntegerField partnerMaintenanceField = null;

    /**
     * Read-only amount in row 2, bound to model element K2_UNTKIN02.
     */
    private IFIntegerField childMaintenanceField = null;

    /**
     * Sends UNTERHALTKIND, which executeCommand answers with the child check and then the child
     * sub-dialog.
     */
    private IFDialogButton childZoomButton = null;

    private JPanel contentPanel = null;

    /**
     * Sends UNTERHALTELTERN; after that dialog is accepted, the partner marker is recomputed.
     */
    private IFDialogButton parentsButton = null;

    /**
     * This is the default constructor
     */
    public ErhalteneAlimenteUndUnterhaltsleistungen()
    {
        super();
        // initialize calls setters inherited from FormMainPanel, so it runs only after super() has
        // built the base panel.
        initialize();
    }

    /**
     * This method initializes childSupportLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getChildSupportLabel()
    {
        // Created on the first call and cached, so getContentPanel and any later caller share the
        // same label.
        if (childSupportLabel == null)
        {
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
    private JLabel getSpouseSupportLabel()
    {
        if (spouseSupportLabel == null)
        {
            spouseSupportLabel = new JLabel();
            spouseSupportLabel.setName("JLabel6");
            spouseSupportLabel
                    .setText("Erhaltene Unterhaltsbeiträge vom geschiedenen oder getrennt lebenden Ehegatten");
        }
        return spouseSupportLabel;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        // Two-row grid. Row 1 holds the spouse caption, the parents button and the partner field;
        // row 2 holds the child caption, the zoom button and the child field. Captions sit in
        // column 0 and stretch horizontally, buttons sit in column 1 and fields in column 3;
        // nothing is placed in column 2. The 2-pixel bottom inset on row 1 separates the two rows,
        // and the right insets of 6 and 4 keep each caption and button apart from its right-hand
        // neighbour.
        if (contentPanel == null)
        {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 6);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 6);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 3;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            contentPanel = new JPanel();
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getSpouseSupportLabel(), gridBagConstraints9);
            contentPanel.add(getChildSupportLabel(), gridBagConstraints8);
            contentPanel.add(getChildZoomButton(), gridBagConstraints);
            contentPanel.add(getPartnerMaintenanceField(), gridBagConstraints7);
            contentPanel.add(getChildMaintenanceField(), gridBagConstraints6);
            // This is added last, but its gridx and gridy put it at column 1, row 1, next to the
            // partner field. In GridBagLayout, the constraints decide where a component goes, not
            // the order it is added.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
            contentPanel.add(getParentsButton(), gridBagConstraints1);
        }
        return contentPanel;
    }

    /**
     * This method initializes partnerMaintenanceField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPartnerMaintenanceField()
    {
        if (partnerMaintenanceField == null)
        {
            // The field is not editable here. Its value comes from model element
            // AU1_ErhaltenPartner, and 8 columns set its preferred width.
            partnerMaintenanceField = new IFIntegerField();
            partnerMaintenanceField.setName("UnterhaltGesch02");
            partnerMaintenanceField.setColumns(8);
            partnerMaintenanceField.setUpdateMode(6);
            partnerMaintenanceField.setEditable(false);
            partnerMaintenanceField.setModelId("AU1_ErhaltenPartner");
        }
        return partnerMaintenanceField;
    }

    /**
     * This method initializes childMaintenanceField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getChildMaintenanceField()
    {
        if (childMaintenanceField == null)
        {
            childMaintenanceField = new IFIntegerField();
            childMaintenanceField.setName("UnterhaltMinder02");
            childMaintenanceField.setEditable(false);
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
    private IFDialogButton getChildZoomButton()
    {
        if (childZoomButton == null)
        {
            // The action command must equal the string compared in executeCommand, or the click is
            // passed on to the superclass.
            childZoomButton = new IFDialogButton();
            childZoomButton.setName("UnterhaltZoomButton");
            childZoomButton.setMargin(new Insets(0, 0, 0, 0));
            childZoomButton.setActionCommand("UNTERHALTKIND");
            childZoomButton.setDefaultCapable(false);
            childZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        return childZoomButton;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizAlimenteErhalten");
        this.setHelpTopic("alimente_und_unterhaltsleistungen");
        this.setName("Alimente");
        this.setFooterVisible(false);
        this.setSize(676, 306);
        // The two-row grid fills the panel's center region; the footer is hidden above.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
        this.setHeading("Erhaltene Alimente und Unterhaltsleistungen");
        getParentsButton().setDefaultCapable(false);
        getChildZoomButton().setDefaultCapable(false);
        // Registers this panel as the action listener for both buttons. Without these two calls,
        // neither command would reach this panel.
        getChildZoomButton().addActionListener(this);
        getParentsButton().addActionListener(this);
    }


    // Loads the spouse data and refreshes the imported marker of the partner field
    public void refreshValues()
    {
        // Spouse data is loaded into the model before the partner marker is recomputed from the
        // model.
        DialogUtilities.loadSpouseData(getModel());
        updatePartnerImported();
    }

    public void executeCommand(Component comp, String cmdId, Object valueObj)
    {
        // The command strings match the action commands set on the two buttons; any other command
        // goes to the superclass.
        if (cmdId.equals("UNTERHALTKIND"))
        {
            // This requires the model to hold K1_KinderTable as an IFTableModel.
            IFTableModel tm = (IFTableModel) getModel().findElement("K1_KinderTable");

            boolean hasChildren = false;
            // The loop stops at the first non-empty row. For example, rows that are empty, empty
            // and then filled set hasChildren to true at i = 2. A table with zero rows, or with
            // only empty rows, leaves it false.
            for (int i = 0; i < tm.getRowCount(); i++)
            {
                if (!tm.rowEmpty(i))
                {
                    hasChildren = true;
                    break;
                }
            }

            if (!hasChildren)
            {
                // When no child has been entered, an info message is shown and no dialog opens.
                Alert.showInfo(this,
                        "Zur Zeit haben Sie keine Kinder erfasst.\n"
                                + "Kinder können auf Seite 1 der Steuererklärung erfasst werden.");
                return;
            }

            // The sub-dialog gets this panel's model through setModel2; whether it was accepted is
            // not checked here.
            IFDialog dialog = DialogFactory.createDialog(new ErhalteneAlimenteKinder(), getParentFrame());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        }
        else if (cmdId.equals("UNTERHALTELTERN"))
        {
            IFDialog dialog = DialogFactory.createDialog(new ErhalteneAlimenteEltern(), getParentFrame());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            // getAccepted is read after setVisible returns, and only an accepted dialog triggers a
            // recompute of the partner marker.
            if (dialog.getAccepted())
            {
                updatePartnerImported();
            }
        }
        else
            super.executeCommand(comp, cmdId, valueObj);
    }

    /**
     * This method initializes parentsButton
     * 
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getParentsButton()
    {
        if (parentsButton == null)
        {
            parentsButton = new IFDialogButton();
            parentsButton.setMargin(new Insets(0, 0, 0, 0));
            parentsButton.setActionCommand("UNTERHALTELTERN");
            parentsButton.setDefaultCapable(false);
        }
        return parentsButton;
    }

    /**
     * Returns whether or not the indicated model ID has been imported.
     * 
     * @param modelId The model ID.
     * @return True if the indicated model ID has been imported, false otherwise
     */
    private boolean isContainerImported(String modelId)
    {
        // A missing element counts as not imported; otherwise the element's isPersistent flag is
        // the result.
        ValueModel vc = getModel().findElement(modelId);
        if (vc == null)
        {
            return false;
        }
        else
        {
            return vc.isPersistent();
        }
    }

    /**
     * Examines whether or not the received maintenance amounts are imported
     * and marks the partner field accordingly.
     */
    private void updatePartnerImported()
    {
        // Either amount is enough. For example, if AU1_ErhaltenBetrag0 is absent and
        // AU1_ErhaltenBetrag1 is persistent, the result is false || true = true, so the field is
        // marked as imported.
        boolean imported = isContainerImported("AU1_ErhaltenBetrag0")
                || isContainerImported("AU1_ErhaltenBetrag1");
        IFIntegerField ifield = getPartnerMaintenanceField();
        ifield.setImported(imported);
    }

	public void onModelChanged() {
		// The base handling runs first; then the panel reloads spouse data and recomputes the
		// marker.
		super.onModelChanged();
		refreshValues();
	}
}
