/*
 * Shows a read-only table of the currencies that have a stored conversion rate to CHF, with an
 * explanatory text above it and a close button below. The constructor that takes a Valor builds
 * the layout. It then uses that Valor's connection to load the table model through
 * KurslisteQueries and adds three display columns. The no-argument constructor builds only the
 * empty layout. Each lazy getter creates its component once, and the content panel must exist
 * before initialize uses the table field directly.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Dialog listing the currencies for which a conversion rate to CHF is stored.
 */
public class IWaehrungen extends IFDialog
{
    private IFPanel contentPanel = null;
    private JScrollPane scrollPane = null;
    /**
     * Assigned by getTable while getContentPanel builds the layout; initialize reads the field
     * directly, so it is non-null only after setContentPane(getContentPanel()) has run.
     */
    private IFTable table = null;
    private IFButton closeButton = null;
    /**
     * Source of the connection for the currency query; it is null with the default constructor,
     * which leaves the table without a model or columns.
     */
    private Valor currencyData;
    private IFTextArea infoText = null;
    /**
     * This is the default constructor
     */
    public IWaehrungen()
    {
        super();
        initialize();
    }

    public IWaehrungen(Frame owner, Valor currencyData)
    {
        super(owner);
        this.currencyData = currencyData;
        initialize();
    }

    public void executeCommand(Component source, String command, Object reference)
    {
        // CLOSE comes from the close button. Hiding instead of disposing keeps the dialog and its
        // loaded table, so the same instance can be shown again. Every other command goes to
        // IFDialog.
        if("CLOSE".equals(command)){
            this.setVisible(false);
        }else{
           super.executeCommand(source,command,reference);
        }
    }
    /**
     * This method initializes this
     * 
     */
    private void initialize()
    {
        this.setTitle("W\u00e4hrungen");
        this.setSize(new java.awt.Dimension(443,707));
        this.setContentPane(getContentPanel());
        getCloseButton().addActionListener(this);
        // Making close the default button lets Enter dismiss the dialog.
        this.getRootPane().setDefaultButton(getCloseButton());
        
        //nun die TabellenMetadaten erstellen
	    if(currencyData != null){
		    // Replaces the 10 visible rows set in getTable before the model is attached.
		    table.setVisibleRowCount(0);	        
	        // The query runs on the connection held by currencyData, so the table's contents
	        // depend on that connection being usable at construction time.
	        IFTableModel model = KurslisteQueries.getCurrencyCountryTable(currencyData.getConnection());
	        table.setModel(model);
	        
	        // The header panel is built from the table's column model before the columns are
	        // added, and the three columns below are then added to that same model.
	        getScrollPane().setColumnHeaderView(new TableHeaderPanel(table.getColumnModel(),table));
	        
	        // Columns are added in display order Kürzel, Währung, Land, with the second argument
	        // running 0, 1, 2.
	        TextLabelColumn iColumn = new TextLabelColumn("K\u00fcrzel",0,6);
	        table.addColumn(iColumn);
	        
	        iColumn = new TextLabelColumn("W\u00e4hrung",1,14);
	        table.addColumn(iColumn);
	        
	        iColumn = new TextLabelColumn("Land",2,20);
	        table.addColumn(iColumn);
	        
	        // pack sizes the dialog to the filled table and replaces the 443 x 707 size set above;
	        // without a Valor, that fixed size stays.
	        pack();
	        positionNear(getOwner());
	    }
    }
    /**
     * This method initializes contentPanel	
     * 	
     * @return com.calbetra.swing.IFPanel	
     */
    private IFPanel getContentPanel()
    {
        // Grid layout: the info text sits at row 0, column 2. The table's scroll pane is at row 1
        // across columns 1 and 2, filling both ways with weight 1.0 so it takes all extra space.
        // The close button is at row 2, spanning three columns and centred.
        if(contentPanel == null){
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 0.0;
            gridBagConstraints3.insets = new java.awt.Insets(10,10,0,10);
            gridBagConstraints3.gridx = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.insets = new java.awt.Insets(10,10,10,10);
            gridBagConstraints2.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new java.awt.Insets(10,10,3,10);
            gridBagConstraints.gridx = 1;
            contentPanel = new IFPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getScrollPane(), gridBagConstraints);
            contentPanel.add(getCloseButton(), gridBagConstraints2);
            contentPanel.add(getInfoText(), gridBagConstraints3);
        }
        return contentPanel;
    }

    /**
     * This method initializes scrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getScrollPane()
    {
        if(scrollPane == null){
            scrollPane = new JScrollPane();
            // Placing the table in the viewport here means getScrollPane also creates the table
            // field.
            scrollPane.setViewportView(getTable());
        }
        return scrollPane;
    }

    /**
     * This method initializes table	
     * 	
     * @return com.calbetra.swing.table.IFTable	
     */
    private IFTable getTable()
    {
        if(table == null){
            table = new IFTable();
            table.setSelfExtending(false);
            table.setGridVisible(false);
            table.setReadonly(true);
            table.setVisibleRowCount(10);
        }
        return table;
    }
    
    /**
     * This method initializes closeButton	
     * 	
     * @return com.calbetra.swing.IFButton	
     */
    private IFButton getCloseButton()
    {
        if(closeButton == null){
            closeButton = new IFButton();
            closeButton.setText("Schliessen");
            // executeCommand matches this command to hide the dialog.
            closeButton.setActionCommand("CLOSE");
        }
        return closeButton;
    }
    /**
     * This method initializes infoText	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getInfoText()
    {
        if(infoText == null){
            infoText = new IFTextArea();
            infoText.setText("Der Umrechnungskurs zu CHF ist f\u00fcr die W\u00e4hrungen der folgenden Tabelle hinterlegt." +
            		"\nDer Umrechnungskurs wird angezeigt, sobald Sie das W\u00e4hrungsk\u00fcrzel gem\u00e4ss Tabelle im Eingabefeld eingetragen haben." +
            		"\nFalls Sie keine W\u00e4hrung angeben, wird mit CHF gerechnet.");
            infoText.setColumns(40);
            // Word wrapping at 40 columns keeps the three sentences of text within the dialog
            // width.
            infoText.setLineWrap(true);
            infoText.setWrapStyleWord(true);
            infoText.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            // The area is disabled so it acts as plain text; its disabled colour is set to black
            // so the text is not greyed out.
            infoText.setDisabledTextColor(Color.black);
            infoText.setEnabled(false);
            infoText.setEditable(false);
        }
        return infoText;
    }

}
