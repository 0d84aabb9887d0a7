package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;

import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.alimente.AlimenteEltern;
import com.calbetra.steuersznp2010.dialogs.alimente.AlimenteKinder;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog containing controls relating to "Bezahlte Alimente und
 * Unterhaltszahlungen".
 */
public class BezahlteAlimenteUndUnterhaltsleistungen extends FormDialog
        implements ValueChangedListener
{

    // =========================================================================
    // Fields
    // =========================================================================

    private JLabel childrenLabel = null;

    private JLabel spouseLabel = null;

    private JPanel paymentsPanel = null;

    private IFIntegerField spousePaidField = null;

    private IFIntegerField childrenPaidField = null;

    private IFDialogButton spouseButton = null;

    private IFDialogButton childrenButton = null;

    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * A dialog containing controls relating to "Bezahlte Alimente und
     * Unterhaltszahlungen".
     */
    public BezahlteAlimenteUndUnterhaltsleistungen()
    {
        super();
        buildLayout();
    }

    // =========================================================================
    // Private Methods
    // =========================================================================

    /**
     * Return the UI field label for 'Bezahlte Unterhaltsbeiträge für Kinder'.
     * 
     * @return the UI widget providing the label for 'Bezahlte
     *         Unterhaltsbeiträge für Kinder'.
     */
    private JLabel getChildrenLabel()
    {
        if (childrenLabel == null)
        {
            childrenLabel = new JLabel();
            childrenLabel.setName("JLabel5");
            childrenLabel.setText("Bezahlte Unterhaltsbeitr\u00e4ge f\u00fcr Kinder");
        }
        return childrenLabel;
    }

    /**
     * Return the UI field label for 'Bezahlte Unterhaltsbeiträge an den
     * geschiedenen oder getrennt lebenden Ehegatten'.
     * 
     * @return the UI widget providing the label for <i>Bezahlte
     *         Unterhaltsbeiträge an den geschiedenen oder getrennt lebenden
     *         Ehegatten</i>.
     */
    private JLabel getSpouseLabel()
    {
        if (spouseLabel == null)
        {
            spouseLabel = new JLabel();
            spouseLabel.setName("JLabel6");
            spouseLabel
                    .setText("Bezahlte Unterhaltsbeitr\u00e4ge an den geschiedenen oder getrennt lebenden Ehegatten");
        }
        return spouseLabel;
    }

    /**
     * Marks the data for Kinder paid model field.
     * 
     * @param shadowModel
     *            is the <code>ExtendedFormData</code> instance
     */
    public void markChildPaymentsPaid(ExtendedFormData shadowModel)
    {
        shadowModel.addShadowedId("AU1_KindMinderjBezahlt");
    }

    /**
     * Return the UI field for payments panel.
     * 
     * @return the UI field for payments panel
     */
    private JPanel getPaymentsPanel()
    {
        if (paymentsPanel == null)
        {
            GridBagConstraints gridBagConstraints6_1 = new GridBagConstraints();
            gridBagConstraints6_1.gridx = 1;
            gridBagConstraints6_1.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints6_1.gridy = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints5.gridy = 1;
            GridBagConstraints gridBagConstraints4_1 = new GridBagConstraints();
            gridBagConstraints4_1.fill = GridBagConstraints.NONE;
            gridBagConstraints4_1.gridy = 2;
            gridBagConstraints4_1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints4_1.gridx = 3;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridx = 3;
            paymentsPanel = new JPanel();
            paymentsPanel.setName("JPanel1");
            paymentsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 2, 6);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 6);
            paymentsPanel.add(getSpouseLabel(), gridBagConstraints4);
            paymentsPanel.add(getChildrenLabel(), gridBagConstraints);
            paymentsPanel.add(getSpousePaidField(), gridBagConstraints3);
            paymentsPanel.add(getChildrenPaidField(), gridBagConstraints4_1);
            paymentsPanel.add(getSpouseButton(), gridBagConstraints5);
            paymentsPanel.add(getChildrenButton(), gridBagConstraints6_1);
        }
        return paymentsPanel;
    }

    /**
     * Construct the panel layout and configure its components.
     */
    private void buildLayout()
    {
        setNoteCategory("Hauptnotizen");
        setHelpTopic("NotizAlimenteBezahlt");
        setTitle("alimente_und_unterhaltsleistungen_bezahlt");
        setName("UebrigeEinkuenfte");
        setScrollable(false);
        setSize(676, 306);
        add(getPaymentsPanel(), BorderLayout.CENTER);

        setHeading("Bezahlte Alimente und Unterhaltszahlungen (Abz\u00fcge)");
        // The buttons route their commands to this dialog, where handleCommand picks the "Kinder"
        // or "Eheteil" sub-dialog.
        getChildrenButton().setDefaultCapable(false);
        getChildrenButton().addActionListener(this);
        getSpouseButton().setDefaultCapable(false);
        getSpouseButton().addActionListener(this);
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    /**
     * Update the data displayed by the panel.
     */

    public void updateData()
    {
        DialogUtilities.loadMaritalData(getModel());
        // The imported mark is refreshed when the dialog opens, so it matches the current spouse
        // amounts before any user action.
        refreshPaidAmount();

        /*
         * Listen for changes to top level fields that affect the state of
         * panels and controls.
         */
        getModel().getField("AU1_BezahltPartner").addValueChangedListener(this);
        getModel().getField("K3_UNTKIN02").addValueChangedListener(this);
    }

    /**
     * Handle *Button command.
     */

    public void handleCommand(Component component, String commandKey,
            Object value)
    {
        if (commandKey.equals("Kinder"))
        {
            // Kinder button
            IFTableModel table = (IFTableModel) getModel().getField(
                    "K1_KinderTable");
            boolean found = false;
            // One non-empty row is enough; the sub-dialog opens only when at least one child has
            // been entered.
            for (int index = 0; index < table.getRowCount(); index++)
            {
                if (!table.rowEmpty(index))
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                MessageBox
                        .show(
                                this,
                                "Zur Zeit haben Sie keine Kinder erfasst.\nKinder k\u00f6nnen auf Seite 1 der Steuererkl\u00e4rung erfasst werden.");
                // The children dialog is not shown when no child is entered, because it would have
                // no rows to fill.
                return;
            }
            IFDialog dialog = DialogFactory.createDialog(
                    new AlimenteKinder(), getDialogOwner());
            Hashtable property = new Hashtable();
            // The "bezahlt" property tells the shared children dialog to work on paid support
            // rather than received support.
            property.put("kind", "bezahlt");
            dialog.setProperties(property);
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        }
        else if (commandKey.equals("Eheteil"))
        {
            // Eheteil button
            AlimenteEltern eltern = new AlimenteEltern();
            Hashtable elternProperty = new Hashtable();
            elternProperty.put(AlimenteEltern.TYPE_KEY, "Bezahlt");
            eltern.setProperties(elternProperty);
            IFDialog dialog = DialogFactory.createDialog(eltern, getDialogOwner());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            // The imported mark is recomputed only when the spouse dialog was accepted; cancelling
            // leaves it as it was.
            if (dialog.getAccepted())
            {
                refreshPaidAmount();
            }
        }
        else
        {
            // pass to superclass...
            super.handleCommand(component, commandKey, value);
        }
    }

    /**
     * The amount of alimony paid to spouse.
     * 
     * @return the widget corresponding to model 'AU1_BezahltPartner'
     */

    private IFIntegerField getSpousePaidField()
    {
        if (spousePaidField == null)
        {
            spousePaidField = new IFIntegerField();
            spousePaidField.setName("Eheteil02");
            spousePaidField.setColumns(8);
            spousePaidField.setModelId("AU1_BezahltPartner");
            spousePaidField.setUpdateMode(6);
            spousePaidField.setEditable(false);
        }
        return spousePaidField;
    }

    /**
     * The amount of support paid to children.
     * 
     * @return the widget corresponding to model 'K3_UNTKIN02'
     */

    private IFIntegerField getChildrenPaidField()
    {
        if (childrenPaidField == null)
        {
            childrenPaidField = new IFIntegerField();
            childrenPaidField.setName("Kinder02");
            childrenPaidField.setColumns(8);
            childrenPaidField.setModelId("K3_UNTKIN02");
            childrenPaidField.setUpdateMode(6);
            childrenPaidField.setEditable(false);
        }
        return childrenPaidField;
    }

    /**
     * Return the UI field for spouse button.
     * 
     * @return the UI field for spouse button
     */
    private IFDialogButton getSpouseButton()
    {
        if (spouseButton == null)
        {
            spouseButton = new IFDialogButton();
            spouseButton.setName("EheteilButton");
            spouseButton.setMargin(new Insets(0, 0, 0, 0));
            spouseButton.setText("");
            spouseButton.setDefaultCapable(false);
            spouseButton.setActionCommand("Eheteil");
        }
        return spouseButton;
    }

    /**
     * Return the UI field for children button.
     * 
     * @return the UI field for children button
     */
    private IFDialogButton getChildrenButton()
    {
        if (childrenButton == null)
        {
            childrenButton = new IFDialogButton();
            childrenButton.setName("KinderButton");
            childrenButton.setMargin(new Insets(0, 0, 0, 0));
            childrenButton.setText("");
            childrenButton.setDefaultCapable(false);
            childrenButton.setActionCommand("Kinder");
        }
        return childrenButton;
    }

    /**
     * Determine if the named model field is set.
     * 
     * @param fieldName
     *            the name of the model field to check
     * @return <code>true</code> if the field exists and is set.
     *         <code>false</code> otherwise.
     */
    private boolean isFieldSet(String fieldName)
    {
        ValueModel field = getModel().getField(fieldName);
        // A missing field counts as not set, so refreshPaidAmount never needs to check for null.
        if (field != null)
        {
            return (field.getCurrentValue() != null);
        }
        else
        {
            return false;
        }
    }

    /*
     * Marks the spouse amount as imported when either paid amount field is
     * set.
     */
    private void refreshPaidAmount()
    {
        // The spouse total is marked imported when either of the two detailed amounts is set, and
        // not marked when neither is.
        boolean amountPaid = isFieldSet("AU1_BezahltBetrag0")
                || isFieldSet("AU1_BezahltBetrag1");
        getSpousePaidField().setImported(amountPaid);
    }

    /*
     * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
     */
    public void valueChanged(ValueChangedEvent event)
    {
        // Any change to the spouse or children total flags the dialog as modified, even if the
        // value ends up the same.
        this.setModified(true);
    }

}
