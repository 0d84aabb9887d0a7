/*
 * This dialog lists medical and accident costs not covered by the flat deduction. Each row holds a
 * cost type, a payment date and an amount, stored in the model table "F62_KRANK". The layout,
 * header, editor buttons and action listeners are wired in the constructor. Columns, translated
 * labels, the importer and the minimum-deduction note wait for afterModelSet, because they need
 * the model. Button commands reach handleAction, which either opens an info dialog, opens a
 * Pflegekosten dialog sharing this model, or defers to the superclass. registerModelIds declares
 * the net income ids that the deduction note reads.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.steuersznp2011.dialogs.abzuege.InfoAbzugUngedecktKrankUnfall;
import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Nicht Gedeckte Krankheits- und Unfallkosten
 */
public class AbzugUngedecktKrankUnfall extends FormDialog {
	private IFInfoButton infoButton = null;
	private JPanel contentPanel = null;
	private TableView table = null;
	private JScrollPane tableScroller = null;
	private JLabel secondYearTitle = null;
	private EditorButtons editorButtons = null;
	private IFDialogButton pflegekostenButton = null;
	private IFLabel noteLabel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugUngedecktKrankUnfall() {
		super();
		initialize();
	}
	
    /**
     * This method initializes editorButtons 
     *
     * @return EditorButtons
     */
    private EditorButtons getEditorButtons() {
        if (editorButtons==null) {
            editorButtons = new EditorButtons();
            editorButtons.setName("EditorButtons");
        }
        return editorButtons;
    }
    
    /**
     * This method initializes infoButton 
     *
     * @return IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setActionCommand("INFO");
        }
        return infoButton;
    }
    
    /**
     * This method initializes contentPanel 
     *
     * @return JPanel
     */
    private JPanel getContentPanel() {
        // The info button and the editor buttons share grid cell (0,0), one anchored north-west
        // and the other east, so they sit at opposite ends of the top row. The scrolling table is
        // in row 1 with weighty 1.0, so it takes all spare height. The note label is in row 2 and
        // stretches across horizontally.
        if (contentPanel == null) {
        	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        	gridBagConstraints7.gridx = 0;
        	gridBagConstraints7.insets = new Insets(10, 3, 10, 3);
        	gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints7.anchor = GridBagConstraints.WEST;
        	gridBagConstraints7.gridy = 2;
        	noteLabel = new IFLabel();
        	GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets=new Insets(0, 0, 4, 0);
            
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 0);            
            gridBagConstraints51.gridx = 0;
            gridBagConstraints51.gridy = 4;
            gridBagConstraints51.fill = GridBagConstraints.BOTH;
            gridBagConstraints51.insets = new Insets(0,0,0,0);
                                            
            contentPanel.add(getTableScroller(), gridBagConstraints);
            contentPanel.add(getInfoButton(), gridBagConstraints6);
            contentPanel.add(getEditorButtons(), gridBagConstraints5);
            contentPanel.add(noteLabel, gridBagConstraints7);
        }
        return contentPanel;
    }
	
	/**
     * This method initializes secondYearTitle 
     *
     * @return JLabel
     */
    private JLabel getSecondYearTitle() {
        if (secondYearTitle == null) {
        	secondYearTitle = new JLabel();
        	secondYearTitle.setName("SecondYearTitle");
        	// The brace text is replaced in afterModelSet by DialogUtilities.translateLabels.
        	secondYearTitle.setText("{Jahr02}");
        }
        return secondYearTitle;
    }
	
	/**
     * This method initializes table
     *
     * @return TableView
     */
    private TableView getTable() {
    	// The table is bound to the model id "F62_KRANK". Its columns are added later, in
    	// afterModelSet.
    	if (table == null) {
    		table = new TableView();
    		table.setName("Table");
    		table.setBounds(0, 0, 160, 120);
            table.setUpdateMode(3);
            table.setModelId("F62_KRANK");
    	}
    	return table;
    }
    
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // tableScroller is already assigned at this point, so the nested getter call just
            // returns it and does not build a second scroller.
            getTableScroller().setViewportView(getTable());
        }
        return tableScroller;
    }
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setName("AbzugUngedecktKrankUnfall");
        this.setDialogTitle("Nicht durch Pauschalabzug gedeckte Krankheits- und Unfallkosten");
        this.add(getContentPanel(), BorderLayout.CENTER);
        
        this.getSecondYearTitle().setFont(AppSettings.getTitleFont());
        
        // The header uses the table's column definitions and sits in the scroller's column header
        // view, so it stays fixed while the rows scroll vertically.
        TableHeader th = new TableHeader(this.getTable().getColumnDefinitions(),
            		this.getTable());
        
        this.setHelpId("krankheits_und_unfallkosten");
        
        this.getTableScroller().setColumnHeaderView(th);
        // This ties the editor buttons to the table so they act on its rows.
        this.getEditorButtons().setTab(this.getTable());
        // Both buttons send their action commands, "INFO" and "PFLEGEKOSTEN", to this dialog, and
        // handleAction dispatches them.
        this.getInfoButton().addActionListener(this);
        this.getPflegekostenButton().addActionListener(this);
	}
	
	public void afterModelSet() {
		DialogUtilities.loadMaritalData(getModel());
		
		DialogUtilities.translateLabels(
				new JLabel[] { getSecondYearTitle()}
			);
		
        // The amount column header is the text "Betrag\n" followed by 2010, and the column binds
        // to the year-02 id "F62_KRANKBETRAG02".
        this.getTable().addColumn
        (new TextColumn("Art der Kosten nach Abzug allfälliger Versicherungsleistungen",
				"F62_KRANKKOSTART", 40));
        this.getTable().addColumn
        (new DateColumn("Zahlungs-\ndatum","F62_KRANKKOSTDATUM",10));
        this.getTable().addColumn
        (new NumberColumn
				("Betrag\n" + 2010,"F62_KRANKBETRAG02",8));
        
        this.getTable().setImporter(SheetImporter.getInstance());
        
        // The argument 2 selects the year-02 income ids, the same ones that registerModelIds
        // declares.
        noteLabel.setText("Der Selbstbehalt beträgt im Minimum CHF" + getMinimumDeduction(2));
	}
	
	/**
	 * This reads "K3_KENETTO0" + year and "K3_BENETTO0" + year, so year 2 gives K3_KENETTO02 and
	 * K3_BENETTO02. The first value is scaled by 0.03 and the second by 0.05, and
	 * BooleanUtil.combine joins the two results. A null or negative combined value yields 0, so
	 * the note never shows a negative minimum. The "0" prefix yields a two-digit suffix only for
	 * years 0 to 9.
	 */
	private long getMinimumDeduction(int year) {
        Number nd = BooleanUtil.combine(
        		BooleanUtil.multiply(getModel().getValue("K3_KENETTO0" + year), 0.03),
        		BooleanUtil.multiply(getModel().getValue("K3_BENETTO0" + year), 0.05));
        if (nd == null || nd.longValue() < 0) return 0L;
        return nd.longValue();
    }


	/* (non-Javadoc)
	 * @see com.calbetra.forms.swing.FormDialog#handleAction(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void handleAction(Component source, String command, Object param) {
		// The command must not be null. Only "INFO" and "PFLEGEKOSTEN" are handled here; anything
		// else goes to the superclass.
		if(command.equals("INFO")){
			new InfoAbzugUngedecktKrankUnfall(getFrame()).setVisible(true);
		} else if (command.equals("PFLEGEKOSTEN")) {
			// The Pflegekosten dialog gets this dialog's model, so both dialogs read and write the
			// same data.
			IFDialog dlg = DialogFactory.createDialog(new Pflegekosten(), getFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else {
			super.handleAction(source, command, param);
		}		
	}
	
	 /**
     * This method initializes pflegekostenButton   
     *  
     * @return IFDialogButton  
     */
    private IFDialogButton getPflegekostenButton() {
        if (pflegekostenButton == null) {
        	pflegekostenButton = new IFDialogButton();
        	pflegekostenButton.setActionCommand("PFLEGEKOSTEN");
        	pflegekostenButton.setMargin(new Insets(0, 0, 0, 0));
        	pflegekostenButton.setDefaultCapable(false);
        }
        return pflegekostenButton;
    }
    
	/**
	 * These ids include the two net income values that getMinimumDeduction(2) reads, so the model
	 * has to hold them.
	 */
	public void registerModelIds(ExtendedFormData mdl) {
		mdl.addModelId("F62_ABZSELBSTKT02");
		mdl.addModelId("F62_ABZSELBSTBUND02");
		mdl.addModelId("K3_KENETTO02");
		mdl.addModelId("K3_BENETTO02");
    }

}
