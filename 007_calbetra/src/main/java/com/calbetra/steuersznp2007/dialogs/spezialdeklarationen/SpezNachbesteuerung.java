/*
 * Builds the dialog for reporting income and assets not taxed so far, with two tables side by side
 * under the titled panels Einkommen and Vermögen. In onModelChanged each table gets a lookup
 * column, an amount column and a MergeCopyTableModel that merges one model list per period. These
 * are twelve income lists, F71_NACHEINKOM95 to F71_NACHEINKOM06, keyed by year, and eight asset
 * lists, F71_NACHVERM97 to F71_NACHVERM06, keyed by reference date; each list id is first passed
 * to exclude on the model. The two merged models are kept in fields so that afterSave can rebuild
 * their rows through loadData, which needs onModelChanged to have run first.
 */
package com.calbetra.steuersznp2007.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.AbstractCopyTable;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.MergeCopyTableModel;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SpezNachbesteuerung extends FormDialog {

	/**
	 * Merged income model; it is null until onModelChanged and is dereferenced in loadData, so
	 * afterSave before onModelChanged throws NullPointerException.
	 */
	private AbstractCopyTable einkommenController = null;
	/**
	 * Merged asset model, with the same null-until-onModelChanged rule as einkommenController.
	 */
	private AbstractCopyTable vermoegenController = null;
	private JPanel einkommenPanel = null;
	private TableEditorPanel einkommenTable = null;
	private IFInfoButton ifInfoButton = null;
	private JPanel contentPane = null;
	private JLabel jLabel1 = null;
	private JPanel vermoegenPanel = null;
	private TableEditorPanel vermoegenTable = null;
	/**
	 * This is the default constructor
	 */
	public SpezNachbesteuerung() {
		super();
		initialize();
	}
	/**
	 * This method initializes einkommenPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getEinkommenPanel() {
		if (einkommenPanel == null) {
			einkommenPanel = new JPanel();
			einkommenPanel.setName("EinkommenPanel");
			einkommenPanel.setBorder(BorderFactory.createTitledBorder(null, "Einkommen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			einkommenPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 4, 4, 4);
			// getEinkommenPanel() returns the field already assigned above, so the table is added
			// to this same panel.
			getEinkommenPanel().add(getEinkommenTable(), gridBagConstraints);
		}
		return einkommenPanel;
	}
	/**
	 * This method initializes einkommenTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getEinkommenTable() {
		if (einkommenTable == null) {
			einkommenTable = new TableEditorPanel();
			// Gets no model id here; its table model is set to einkommenController at the end of
			// onModelChanged.
			einkommenTable.setName("EinkommenTable");
		}
		return einkommenTable;
	}
	/**
     * This method initializes ifInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getIFInfoButton() {
        if (ifInfoButton == null) {
            ifInfoButton = new IFInfoButton();
            ifInfoButton.setName("FormsInfoButton1");
            ifInfoButton.setInfoText("Bitte legen Sie die entsprechenden Belege resp. Bankauszüge der Steuererklärung bei.");
        }
        return ifInfoButton;
    }
    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // Grid by row: 0 info button, 1 heading across both columns, 2 income panel (column 0)
            // and asset panel (column 1). Both panels have weightx and weighty 1.0, so they share
            // extra width equally and take all extra height; the income panel's 8-pixel right
            // inset separates them.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 8, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
            contentPane.add(getJLabel1(), gridBagConstraints2);
            contentPane.add(getEinkommenPanel(), gridBagConstraints1);
            contentPane.add(getVermoegenPanel(), gridBagConstraints);
            contentPane.add(getIFInfoButton(), gridBagConstraints3);
        }
        return contentPane;
    }
    /**
     * This method initializes jLabel1	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel1() {
        if (jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setName("JLabel1");
            jLabel1.setText("Anmeldung zur Nachbesteuerung von bisher nicht versteuerten Einkommen und Vermögen");
        }
        return jLabel1;
    }
    /**
     * This method initializes vermoegenPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getVermoegenPanel() {
        if (vermoegenPanel == null) {
            vermoegenPanel = new JPanel();
            vermoegenPanel.setName("VermoegenPanel");
            vermoegenPanel.setBorder(BorderFactory.createTitledBorder(null, "Vermögen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
            vermoegenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
            getVermoegenPanel().add(getVermoegenTable(), gridBagConstraints3);
        }
        return vermoegenPanel;
    }
	/**
	 * This method initializes vermoegenTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getVermoegenTable() {
		if (vermoegenTable == null) {
			vermoegenTable = new TableEditorPanel();
			vermoegenTable.setName("VermoegenTable");
		}
		return vermoegenTable;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The dialog keeps the fixed 619x316 size set below, because it cannot be resized.
		setResizable(false);
		setFormId("spezialdeklarationen");
		this.setName("SpezNachbesteuerung");
		this.setSize(619, 316);
		this.setDialogTitle("Anmeldung zur Nachbesteuerung");
		this.add(getContentPane(), BorderLayout.CENTER);
	}
    public void onModelChanged()
    {
	    DialogUtilities.loadSpouseInfo(getModel());
	    
	    // Year choices 1995 to 2006, the same twelve labels as the list array that later feeds the
	    // merged model.
	    LookupColumn col1 = new LookupColumn("Aus dem Jahr", -1, 80);
        col1.addLookupValue("1995");
        col1.addLookupValue("1996");
        col1.addLookupValue("1997");
        col1.addLookupValue("1998");
        col1.addLookupValue("1999");
        col1.addLookupValue("2000");
        col1.addLookupValue("2001");
        col1.addLookupValue("2002");
        col1.addLookupValue("2003");
        col1.addLookupValue("2004");
        col1.addLookupValue("2005");
        col1.addLookupValue("2006");
        getEinkommenTable().addColumn(col1);
		getEinkommenTable().addColumn(new NumberColumn3("Betrag in Fr.", -1, 15));
		// One merged model backs the whole income table; it is stored in einkommenController for
		// setModel and loadData.
		MergeCopyTableModel table = new MergeCopyTableModel(getModel(), true);
		einkommenController = table;
		// substring(2) drops the century for the excluded ids: "1995" gives "95" and so
		// F71_NACHEINKOM95. The cast in the loop requires the model to be an ExtendedFormData,
		// otherwise it throws ClassCastException.
		String[] list = {"1995", "1996", "1997", "1998", "1999", "2000", "2001", "2002", "2003", "2004", "2005", "2006"};
		// a year's list grows by the rows typed for it, so OK writes the lists into the return itself
		for (int i = 0; i < list.length; i++)
			((com.calbetra.model.list.ExtendedFormData) getModel()).exclude("F71_NACHEINKOM" + list[i].substring(2));
		String[] spouseItem = null;
		// values is a separate array holding the same twelve labels, which is what addDimension
		// receives.
		String[] values = new String[list.length];
		System.arraycopy(list, 0, values, 0, list.length);
		values[values.length-1] = "2006";
		table.addDimension(values, false);
		// val1[i] belongs to list[i]: for example, index 0 pairs "1995" with F71_NACHEINKOM95.
		// Both values and vals1 hold 12 entries, one a year, so each year's rows show once.
		IFList[] val1 = {(IFList) getModel().findElement("F71_NACHEINKOM95"), (IFList) getModel().findElement("F71_NACHEINKOM96"), (IFList) getModel().findElement("F71_NACHEINKOM97"), (IFList) getModel().findElement("F71_NACHEINKOM98"), (IFList) getModel().findElement("F71_NACHEINKOM99"),
		                 (IFList) getModel().findElement("F71_NACHEINKOM00"), (IFList) getModel().findElement("F71_NACHEINKOM01"), (IFList) getModel().findElement("F71_NACHEINKOM02"), (IFList) getModel().findElement("F71_NACHEINKOM03"), (IFList) getModel().findElement("F71_NACHEINKOM04"),
		                 (IFList) getModel().findElement("F71_NACHEINKOM05"), (IFList) getModel().findElement("F71_NACHEINKOM06")};
			IFList[] spouseVal1 = null;
			IFList[] vals1 = new IFList[val1.length];
			System.arraycopy(val1, 0, vals1, 0, val1.length);
			vals1[vals1.length-1] = (IFList) getModel().findElement("F71_NACHEINKOM06");
			// Attaches the twelve lists in label order with the value type "integer". A found
			// element that is not an IFList fails its cast above with ClassCastException.
			table.addColumnSet(vals1, "integer");
		
		
		// Reference dates for assets, eight choices with the same labels as vvalues below.
		LookupColumn col2 = new LookupColumn("Bestand am", -1, 80);
        col2.addLookupValue("1.1.1997");
        col2.addLookupValue("1.1.1999");
        col2.addLookupValue("31.12.2001");
        col2.addLookupValue("31.12.2002");
        col2.addLookupValue("31.12.2003");
        col2.addLookupValue("31.12.2004");
        col2.addLookupValue("31.12.2005");
        col2.addLookupValue("31.12.2006");
        getVermoegenTable().addColumn(col2);
		getVermoegenTable().addColumn(new NumberColumn3("Betrag in Fr.", -1, 15));
		MergeCopyTableModel vtable = new MergeCopyTableModel(getModel(), true);
		vermoegenController = vtable;
		// The excluded id takes the last two characters of each date. "1.1.1997" (length 8) gives
		// substring(6) = "97", so F71_NACHVERM97; "31.12.2001" (length 10) gives substring(8) =
		// "01", so F71_NACHVERM01.
		String[] vvalues = {"1.1.1997", "1.1.1999", "31.12.2001", "31.12.2002", "31.12.2003", "31.12.2004", "31.12.2005", "31.12.2006"};
		for (int i = 0; i < vvalues.length; i++)
			((com.calbetra.model.list.ExtendedFormData) getModel()).exclude("F71_NACHVERM" + vvalues[i].substring(vvalues[i].length() - 2));
		String[] sv1 = null;
		String[] vv1 = new String[vvalues.length];
		System.arraycopy(vvalues, 0, vv1, 0, vvalues.length);
		vv1[vv1.length-1] = "31.12.2006";
		// Registers the eight date labels with the asset model, mirroring the income setup.
		vtable.addDimension(vv1, false);
		// vval1[i] belongs to vvalues[i]: for example, 1.1.1997 pairs with F71_NACHVERM97 and
		// 31.12.2001 with F71_NACHVERM01. vv1 and vvals1 each hold 8 entries.
		IFList[] vval1 = {(IFList) getModel().findElement("F71_NACHVERM97"), (IFList) getModel().findElement("F71_NACHVERM99"), (IFList) getModel().findElement("F71_NACHVERM01"), (IFList) getModel().findElement("F71_NACHVERM02"), (IFList) getModel().findElement("F71_NACHVERM03"),
		                  (IFList) getModel().findElement("F71_NACHVERM04"), (IFList) getModel().findElement("F71_NACHVERM05"), (IFList) getModel().findElement("F71_NACHVERM06")};
			IFList[] spouseVval1 = null;
			IFList[] vvals1 = new IFList[vval1.length];
			System.arraycopy(vval1, 0, vvals1, 0, vval1.length);
			vvals1[vvals1.length-1] = (IFList) getModel().findElement("F71_NACHVERM06");
			// Attaches the eight asset lists in date order as integer columns.
			vtable.addColumnSet(vvals1, "integer");
		
        // The tables are bound only now, after both merged models have their dimension and their
        // lists.
        getVermoegenTable().setModel(vermoegenController);
		getEinkommenTable().setModel(einkommenController);
        
    }
    /**
     * After a save, both tables rebuild their rows through loadData.
     */
    public void afterSave()
    {
        loadData();
    }
    /**
     * Asset rows are rebuilt before income rows. Both controllers must already exist, which only
     * onModelChanged ensures.
     */
    protected void loadData()
    {
        vermoegenController.initializeRows();
        einkommenController.initializeRows();
    }

}
