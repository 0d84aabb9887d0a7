/*
 * Builds a Swing panel where one partner's other professional expenses are entered in one of two
 * ways: as a flat amount, shown in read-only canton and federal fields, or as an itemised table
 * whose total appears in a read-only field. Each component is created lazily by its getter and
 * bound to a model id. setInitParameters must run before initContent, because it composes every id
 * from the suffix "02" and a partner prefix, and the table columns reuse that same prefix and
 * suffix. A change on the radio panel calls back into inputValueChanged, which runs updateFields
 * to enable the active mode's components and disable the others, and getAmount reads the value
 * that belongs to the active mode. The INFOPAUSCHABZ action opens an InfoBAAnderePauschalAbzug
 * dialog.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.messages.MessageDialogs;
import com.calbetra.ui.dialogs.BaseDialog;
import com.calbetra.values.ValueUtils;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.SummaryTable;
import com.calbetra.swing.table.StringTableColumn;
import com.calbetra.swing.table.AmountTableColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Hashtable;

/**
 * <p/>
 * Diese Klasse enthält das angepasste UI für die Rubrik zum Hinzufügen von Abzügen
 */
public class BAUebrigePanel extends BaseDialog
    implements InputValueListener
{

    private static final long serialVersionUID = -7833989467005852869L;
    private SummaryTable summaryTable = null;

    /**
     * Stored so that initContent can build the table column ids with the same prefix and suffix as
     * the fields; both stay null until setPrefix or setSuffix runs.
     */
    private String prefix = null;
    private String suffix = null;

    private javax.swing.JPanel totalPanel = null;
    private javax.swing.JPanel locationPanel = null;

    private IFIntegerField totalField = null;
    private com.calbetra.swing.IFIntegerField federalField = null;
    private com.calbetra.swing.IFRadioButton effectiveRadio = null;
    private com.calbetra.swing.IFIntegerField cantonField = null;
    private com.calbetra.swing.IFRadioButton flatRadio = null;
    private com.calbetra.swing.IFRadioPanel flatRadioPanel = null;
    private javax.swing.JLabel federalLabel = null;
    private javax.swing.JLabel cantonLabel = null;
    private javax.swing.JLabel threeLabel = null;
    private javax.swing.JLabel twentyLabel = null;
    private com.calbetra.swing.table.TablePanel table = null;
    private javax.swing.JLabel totalLabel = null;

    /**
     * 0 makes initDialog use the husband title; setInitParameters sets it to 1 for any partner
     * value other than HUSBAND.
     */
    private int partnerIndex = 0;

    public BAUebrigePanel()
    {
        super();
        initLayout();
    }

    /**
     * This method initializes federalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getFederalField()
    {
        if (federalField == null)
        {
            federalField = new com.calbetra.swing.IFIntegerField();
            federalField.setName("Bund");
            federalField.setUpdateMode(3);
            // Shown for reading only; the value comes through the model id, which setSuffix and
            // setPrefix later extend, e.g. to F41_BBAUEBRIGPA02 for the husband.
            federalField.setEditable(false);
            federalField.setColumns(8);
            federalField.setModelId("BBAUEBRIGPA");
        }
        return federalField;
    }

    /**
     * This method initializes federalLabel
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getFederalLabel()
    {
        if (federalLabel == null)
        {
            federalLabel = new javax.swing.JLabel();
            federalLabel.setName("BundLabel");
            federalLabel.setText("Bund:");
        }
        return federalLabel;
    }

    /**
     * This method initializes effectiveRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getEffectiveRadio()
    {
        if (effectiveRadio == null)
        {
            effectiveRadio = new com.calbetra.swing.IFRadioButton();
            effectiveRadio.setName("EffektivRadio");
            effectiveRadio.setText("effektiv gemäss folgender Liste");
        }
        return effectiveRadio;
    }

    /**
     * This method initializes totalPanel
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getTotalPanel()
    {
        if (totalPanel == null)
        {
            totalPanel = new javax.swing.JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            // The label is anchored right and takes all spare width (weightx 1), so it sits
            // directly to the left of the total field.
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new java.awt.Insets(0,0,0,8);
            // getTotalPanel() is called again while the panel is being built; the field is already
            // assigned at this point, so the call returns the same panel and does not recurse
            // further.
            getTotalPanel().add(getTotalLabel(), gridBagConstraints1);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new java.awt.Insets(0,8,0,18);
            getTotalPanel().add(getTotalField(), gridBagConstraints2);
        }
        return totalPanel;
    }

    /**
     * This method initializes locationPanel
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLocationPanel()
    {
        if (locationPanel == null)
        {
            locationPanel = new javax.swing.JPanel();
            locationPanel.setName("JPanel2");
            locationPanel.setLayout(new java.awt.GridBagLayout());
            // Two rows by three columns: canton label, twenty-percent text and canton field on row
            // 0, then federal label, three-percent text and federal field on row 1.
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.insets = new java.awt.Insets(0,0,2,4);
            getLocationPanel().add(getCantonLabel(), gridBagConstraints1);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(0,0,0,4);
            getLocationPanel().add(getFederalLabel(), gridBagConstraints2);
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            // Only the text column has horizontal weight, so the labels and amount fields keep
            // their preferred width and the text column absorbs any extra.
            gridBagConstraints3.insets = new java.awt.Insets(0,0,2,8);
            getLocationPanel().add(getTwentyLabel(), gridBagConstraints3);
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new java.awt.Insets(0,0,0,8);
            getLocationPanel().add(getThreeLabel(), gridBagConstraints4);
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new java.awt.Insets(0,0,2,0);
            getLocationPanel().add(getCantonField(), gridBagConstraints5);
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 1;
            getLocationPanel().add(getFederalField(), gridBagConstraints6);
        }
        return locationPanel;
    }

    /**
     * This method initializes cantonField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private com.calbetra.swing.IFIntegerField getCantonField()
    {
        if (cantonField == null)
        {
            cantonField = new com.calbetra.swing.IFIntegerField();
            cantonField.setName("Kanton");
            cantonField.setUpdateMode(3);
            cantonField.setEditable(false);
            cantonField.setColumns(8);
            cantonField.setModelId("KBAUEBRIGPA");
        }
        return cantonField;
    }

    /**
     * This method initializes cantonLabel
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getCantonLabel()
    {
        if (cantonLabel == null)
        {
            cantonLabel = new javax.swing.JLabel();
            cantonLabel.setName("KantonLabel");
            cantonLabel.setText("Kanton:");
        }
        return cantonLabel;
    }

    /**
     * This method initializes flatRadioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private com.calbetra.swing.IFRadioPanel getFlatRadioPanel()
    {
        if (flatRadioPanel == null)
        {
            flatRadioPanel = new com.calbetra.swing.IFRadioPanel();
            flatRadioPanel.setName("Pauschal");
            flatRadioPanel.setDefaultIndex(0);
            flatRadioPanel.setLayout(new java.awt.GridBagLayout());
            flatRadioPanel.setUpdateMode(3);
            flatRadioPanel.setModelId("BAUEBRIGPAUSCHAL");
            // Rows follow gridy rather than the order of the add calls: the flat radio is row 0,
            // the location panel is row 1, and the effective radio is row 2.
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            getFlatRadioPanel().add(getEffectiveRadio(), gridBagConstraints3);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            getFlatRadioPanel().add(getFlatRadio(), gridBagConstraints);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            // The 40-pixel left inset places the canton and federal lines under the flat radio, so
            // they read as belonging to that choice.
            gridBagConstraints2.insets = new java.awt.Insets(0,40,4,18);
            getFlatRadioPanel().add(getLocationPanel(), gridBagConstraints2);
        }
        return flatRadioPanel;
    }

    /**
     * This method initializes flatRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private com.calbetra.swing.IFRadioButton getFlatRadio()
    {
        if (flatRadio == null)
        {
            flatRadio = new com.calbetra.swing.IFRadioButton();
            flatRadio.setName("PauschalRadio");
            flatRadio.setText("pauschal");
        }
        return flatRadio;
    }

    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.TablePanel
     */
    private com.calbetra.swing.table.TablePanel getTable()
    {
        if (table == null)
        {
            table = new com.calbetra.swing.table.TablePanel();
            table.setName("Table");
            // The table id is extended by setSuffix and setPrefix like the field ids; the columns
            // added in initContent carry their own ids built from the stored prefix and suffix.
            table.setTableModelId("BAUEBTAB");
            table.setUpdateMode(3);
        }
        return table;
    }

    /**
     * This method initializes threeLabel
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getThreeLabel()
    {
        if (threeLabel == null)
        {
            threeLabel = new javax.swing.JLabel();
            threeLabel.setName("ThreeLabel");
            threeLabel.setText("3% des Nettolohns (min. CHF 2'000.-/max. CHF 4'000.-)");
        }
        return threeLabel;
    }

    /**
     * This method initializes totalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField()
    {
        if (totalField == null)
        {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("BAUebrigeTotal");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes totalLabel
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new javax.swing.JLabel();
            totalLabel.setName("TotalLabel");
            totalLabel.setText("Total der Berufsauslagen");
        }
        return totalLabel;
    }

    /**
     * Returns the amount for the chosen mode. In flat mode it is the canton field's value.
     * Otherwise it is the list total shown in the total field.
     */
    public Number getAmount()
    {
        // Uses the same mode test as updateFields. In flat mode only the canton amount is returned
        // and the federal field is not read. Both branches cast the field value to Number, so a
        // null value is returned as null.
        if (ValueUtils.isSet(getFlatRadioPanel().getValue()))
        {
            return (Number) getCantonField().getValue();
        }
        else
        {
            return (Number) getTotalField().getValue();
        }
    }

    /**
     * This method initializes twentyLabel
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getTwentyLabel()
    {
        if (twentyLabel == null)
        {
            twentyLabel = new javax.swing.JLabel();
            twentyLabel.setName("TwentyLabel");
            twentyLabel.setText("20% des Nettolohns, max. aber CHF 6'900,-");
        }
        return twentyLabel;
    }

    /**
     * This method initializes this
     *
     */
    private void initLayout()
    {
        // Stacks three full-width rows: the radio section, the table and the total panel.
        this.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;

        this.add(getFlatRadioPanel(), gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        // Only the table row has vertical weight, so the table takes all extra height when the
        // dialog grows and the radio and total rows keep their height.
        gridBagConstraints.weighty = 1.0d;

        this.add(getTable(), gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.insets = new java.awt.Insets(4,0,0,0);

        this.add(getTotalPanel(), gridBagConstraints2);

        // Registered after all components exist. From then on each radio change reaches
        // inputValueChanged.
        getFlatRadioPanel().addInputValueListener(this);
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent event)
    {
        // Passes true so that a user switch to the effective list shows the reminder message;
        // initContent passes false, so the initial setup stays silent.
        updateFields(true);
    }

    /* (non-Javadoc)
     * @see com.calbetra.ui.dialogs.BaseDialog#initContent()
     */
    @Override
    public void initContent()
    {
        // Column ids are built here from the stored prefix and suffix, e.g. F41_ + BAUEBART + 02
        // gives F41_BAUEBART02 for the husband. The prefix and suffix must therefore be set by
        // setInitParameters before this runs.
        getTable().addColumn(
            new StringTableColumn("Art der Berufsauslagen", prefix + "BAUEBART" + suffix, 65));
        getTable().addColumn(
            new AmountTableColumn("Betrag", prefix + "BAUEBBET" + suffix, 10));
        // Lets the table take rows through the shared ExcelImporter instance.
        getTable().setImporter(ExcelImporter.getInstance());

        // Sets the initial enabled state for the stored mode without showing the message.
        updateFields(false);
    }

    /* (non-Javadoc)
     * @see com.calbetra.ui.dialogs.BaseDialog#handleAction(java.awt.Component, java.lang.String, java.lang.Object)
     */
    @Override
    public void handleAction(Component source, String key, Object event)
    {
        // key is compared with equals on itself, so it must not be null; every other key goes to
        // BaseDialog.
        if (key.equals("INFOPAUSCHABZ"))
        {
            // A new info dialog is created on every action and is owned by this dialog's frame.
            InfoBAAnderePauschalAbzug infoPauschalAbzug = new InfoBAAnderePauschalAbzug(getOwnerFrame());
            infoPauschalAbzug.setVisible(true);
        }
        else
        {
            super.handleAction(source, key, event);
        }
    }

    /**
     * Hängt das Suffix an die Model-Ids der Felder und der Tabelle an.
     *
     * @param suffix
     *            der gesetzt wird
     */
    public void setSuffix(String suffix)
    {
        // Each call appends to the current ids, so a second call would add the suffix again.
        // setInitParameters calls it once, before setPrefix.
        this.suffix = suffix;
        getFlatRadioPanel().setModelId(getFlatRadioPanel().getModelId() + this.suffix);
        getCantonField().setModelId(getCantonField().getModelId() + this.suffix);
        getFederalField().setModelId(getFederalField().getModelId() + this.suffix);
        getTable().setTableModelId(getTable().getTableModelId() + this.suffix);
        getTotalField().setModelId(getTotalField().getModelId() + this.suffix);
    }

    /**
     * Stellt das Präfix den Model-Ids der Felder und der Tabelle voran.
     *
     * @param prefix
     *            das gesetzt wird
     */
    public void setPrefix(String prefix)
    {
        // Prepends to ids that already carry the suffix: BAUEBRIGPAUSCHAL becomes
        // BAUEBRIGPAUSCHAL02, then F41_BAUEBRIGPAUSCHAL02 for the husband or
        // F41_EFBAUEBRIGPAUSCHAL02 for the other partner. As with setSuffix, a repeated call
        // prepends the prefix again.
        this.prefix = prefix;
        getFlatRadioPanel().setModelId(this.prefix + getFlatRadioPanel().getModelId());
        getCantonField().setModelId(this.prefix + getCantonField().getModelId());
        getFederalField().setModelId(this.prefix + getFederalField().getModelId());
        getTable().setTableModelId(this.prefix + getTable().getTableModelId());
        getTotalField().setModelId((this.prefix + getTotalField().getModelId()));
    }

    /**
     * Flat mode enables the four location labels and both amount fields and disables the table,
     * total label and total field. Effective mode reverses each of these nine states.
     */
    public void updateFields(boolean showInfo)
    {
        if (ValueUtils.isSet(getFlatRadioPanel().getValue()))
        {
            getCantonLabel().setEnabled(true);
            getFederalLabel().setEnabled(true);
            getTwentyLabel().setEnabled(true);
            getThreeLabel().setEnabled(true);
            getFederalField().setEnabled(true);
            getCantonField().setEnabled(true);
            getTable().setEnabled(false);
            getTotalLabel().setEnabled(false);
            getTotalField().setEnabled(false);
        }
        else
        {
            getCantonLabel().setEnabled(false);
            getFederalLabel().setEnabled(false);
            getTwentyLabel().setEnabled(false);
            getThreeLabel().setEnabled(false);
            getFederalField().setEnabled(false);
            getCantonField().setEnabled(false);
            getTable().setEnabled(true);
            getTotalLabel().setEnabled(true);
            getTotalField().setEnabled(true);
            // The message appears only when the change comes from the radio listener and the
            // effective list is the chosen mode.
            if (showInfo)
            {
                MessageDialogs.showMessage(getOwnerFrame(),
                    "Wenn Sie die effektiven Berufskosten geltend machen," + "\n" +
                    "ist ein angemessener Privatanteil zu berücksichtigen." +
                    "\n\n" + "Die detaillierten Rechnungen sind der Steuererklärung beizulegen.");
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.ui.dialogs.BaseDialog#setInitParameters(java.util.Hashtable)
     */
    @Override
    public void setInitParameters(Hashtable initParameters)
    {
        // The suffix is always applied. A prefix is applied only when a partner key is present,
        // and it then wraps ids that already end in 02.
        setSuffix("02");

        if (initParameters.containsKey("partner"))
        {
            // Any partner value other than the exact string HUSBAND takes the EF prefix and
            // partner index 1.
            if ("HUSBAND".equals(initParameters.get("partner")))
            {
                setPrefix("F41_");
            }
            else
            {
                setPrefix("F41_EF");
                partnerIndex = 1;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.ui.dialogs.BaseDialog#initDialog()
     */
    @Override
    public void initDialog()
    {
        DialogUtilities.configureWindow(getDialogWindow());

        // The title suffix depends on partnerIndex, so it is correct only if setInitParameters ran
        // before this.
        setDialogTitle("Übrige Berufskosten - " + (partnerIndex == 0 ? DialogUtilities.FOR_HUSBAND : DialogUtilities.FOR_WIFE));
        this.setHelpId("berufsauslagen_uebrige");
        this.setSectionTitle("B. Berufsauslagen");


        // Registers this dialog for main help, after its help id has been set.
        HelpUtils.getInstance().register(HelpUtils.HelpItemType.MAIN_HELP, this);
    }
} //  @jve:decl-index=0:visual-constraint="10,10"
