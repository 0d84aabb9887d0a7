/*
 * Maintains a list of private real-estate properties: a table bound to per-property lists of the
 * return, plus a detail form for the selected row. loadRow copies the selected row's table columns
 * into the form and creates a fresh ExtendedFormData shadow over the panel's model. Edits flow
 * through onInputValueChanged into per-row keys built as "F5E1" plus a two-digit row key plus a
 * suffix, and they mark the panel modified. saveCurrentRow validates the input, commits the shadow
 * with saveClones and writes the form back into the table columns. Selection changes, closing and
 * the new-row action ask before an unsaved or new row is lost, and the income, maintenance and
 * mortgage buttons open sub-dialogs on the same shadow model and record index. onModelChanged must
 * run registerListeners before initializeData, which builds the table and the mortgage total
 * binding before the first loadRow.
 */
package com.calbetra.steuersznp2009.dialogs.liegenschaften;

import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.util.QuickSortVector;
import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.util.Alert;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableColumnTotalizer;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Dialog listing the private real estate properties.
 */
public class PrivLiegErfassung extends FormMainPanel implements IFTableSelectionListener,IFTableSelectionController,InputValueListener {
    /**
     * Shadow model over getModel(), replaced by a new instance each time loadRow gets a valid
     * index. Per-row reads and writes go through it until saveCurrentRow calls saveClones, and the
     * sub-dialogs receive this same instance.
     */
    private ExtendedFormData dataModel=null;
    /**
     * Index of the row shown in the form, or -1 when no row is selected. formatRowKey turns it
     * into the two-digit part of every per-row key, and it is passed to the sub-dialogs as their
     * record index.
     */
    private int selectedRow=-1;
    /**
     * Set to true by NewPropertyAction after a row is appended, and cleared by loadRow,
     * saveCurrentRow and the discard and delete paths. While it is true, canClose and
     * isSelectionAllowed validate the row first and offer to save it.
     */
    private boolean newEntryPending=false;
    private JPanel contentPane = null;
    private IFTable propertyTable = null;
    private IFPanel detailsPanel = null;
    private JLabel nrLabel = null;
    private JLabel kantonLabel = null;
    private JLabel hypothekLabel = null;
    private JLabel gemeindeLabel = null;
    private JLabel ertraegeLabel = null;
    private JLabel unterhaltLabel = null;
    private JLabel gbNrLabel = null;
    private JLabel baujahrLabel = null;
    private IFIntegerField nrField = null;
    private IFIntegerField baujahrField = null;
    private JButton erfassenButton = null;
    private IFTextField gbNummerField = null;
    private IFComboBox gemeindeCombo = null;
    private IFIntegerField steuerwertField = null;
    private IFDialogButton ertragButton = null;
    private IFIntegerField ertragField = null;
    private IFIntegerField hypothekField = null;
    private IFDialogButton unterhaltButton = null;
    private IFIntegerField unterhaltField = null;
    private JLabel steuerwertLabel = null;
    private IFComboBox kantonCombo = null;
    private JScrollPane tableScroll = null;
    private JButton loeschenButton = null;
    private JButton neueButton = null;
    private JPanel tablePanel = null;
    private IFLine line = null;
    private IFDialogButton hypothekButton = null;
    private IFPanel buttonPanel = null;
    private IFPanel addressPanel = null;
    private JLabel strasseLabel = null;
    private IFTextField bezeichnungField = null;
    private JLabel antrittLabel = null;
    private JLabel veraeusserungLabel = null;
    private IFDateField antrittField = null;
    private IFDateField veraeusserungField = null;
    private IFInfoButton infoButton = null;
    private JPanel valuesPanel = null;
    private JPanel ertragPanel = null;
	/**
	 * Created in initializeData just before the first loadRow, which dereferences it. Each loadRow
	 * points it at the current property and reattaches it to the mortgage table, so hypothekField
	 * shows that property's mortgage total.
	 */
	private PropertyTotalBinding totalBinding=null;
    private IFNoteButton noteButton = null;
    private JLabel bezugLabel = null;
    private JLabel fertigstellungLabel = null;
    private IFDateField bezugField = null;
    private IFDateField fertigstellungField = null;
    private JLabel bauLabel = null;
    private IFAutoCompleteField gemeindeAutoField = null;
    private JLabel kaufpreisLabel = null;
    private IFIntegerField kaufpreisField = null;
    private JLabel verkaufspreisLabel = null;
    private IFIntegerField verkaufspreisField = null;
    private JLabel investitionenLabel = null;
    private IFIntegerField investitionenField = null;
    private JLabel landLabel = null;
    private IFComboBox landCombo = null;

    /**
     * Static, so the country bundle is loaded lazily once and then shared by every instance of
     * this panel.
     */
    private static ResourceBundle countryNames;

    /**
     * This is the default constructor
     */
    public PrivLiegErfassung() {
        // Only the component tree and the button actions are set up here. Listeners and data come
        // later, through onModelChanged once a model is present.
        super();
        initUi();
        initButtonActions();
    }
    
    /**
     * One action instance backs both the button and the table key binding, so a click and the key
     * run exactly the same code, including the unsaved-changes prompt.
     */
    private void initButtonActions() {
		NewPropertyAction newAction=new NewPropertyAction(this,"Neue Liegenschaft hinzuf\u00fcgen");
		getNeueButton().setAction(newAction);
        getPropertyTable().setKeyAction("TAB_ADD_ROW",newAction);
		DeletePropertyAction deleteAction=new DeletePropertyAction(this,"Ausgew\u00e4hlte Liegenschaft l\u00f6schen");
		getLoeschenButton().setAction(deleteAction);
        getPropertyTable().setKeyAction("TAB_DEL_ROW",deleteAction);
    }

	/**
	 * Switches every user input of the detail form together. nrField is left out and keeps the
	 * read-only state set in its getter, and the income, maintenance and mortgage total fields
	 * stay read-only because only their buttons are toggled here.
	 */
	private void setEditingEnabled(boolean newState) {
        getKantonCombo().setEnabled(newState);
		getGemeindeCombo().setEnabled(newState);
        getLandCombo().setEnabled(newState);
		getBezeichnungField().setEditable(newState);
		getBaujahrField().setEditable(newState);
		getGbNummerField().setEditable(newState);
		getAntrittField().setEditable(newState);
		getVeraeusserungField().setEditable(newState);
		getSteuerwertField().setEditable(newState);
        getBezugField().setEditable(newState);
		getFertigstellungField().setEditable(newState);
        getKaufpreisField().setEditable(newState);
		getVerkaufspreisField().setEditable(newState);
		getGemeindeAutoField().setEditable(newState);
		getInvestitionenField().setEditable(newState);
		getHypothekButton().setEnabled(newState);
		getErtragButton().setEnabled(newState);
		getUnterhaltButton().setEnabled(newState);
		getErfassenButton().setEnabled(newState);
		getNoteButton().setEnabled(newState);
	}

	/**
	 * Makes the form show table row index, or clears it for -1. selectedRow is assigned first
	 * because updateErtragField, updateUnterhaltField and the key built below all derive their
	 * model keys from it. The column numbers read here follow the order of m.addColumn in
	 * initializeData: 0 number, 1 canton, 2 municipality, 3 country, 4 description, 5
	 * land-register number, 6 build year, 7 to 10 dates, 11 purchase price, 12 sale price and 13
	 * investments.
	 */
	private void loadRow(int index) {
        selectedRow=index;
        setEditingEnabled(index!=-1);
        if (index!=-1) {
            // A new shadow is created per loaded row, so uncommitted edits from the previously
            // shown row do not carry over into this one.
            dataModel=new ExtendedFormData(getModel());
            getNoteButton().connect(dataModel);
            getNoteButton().setNoteIndex(index);
            
            IFTableModel m=getPropertyTable().getModel();
            // load per liegenschaft fields
            getNrField().setValue(m.getValue(index,0));
            String kanton=(String)m.getValue(index,1);
            getKantonCombo().setValue(kanton);  
            String land = (String) m.getValue(index,3);
            getLandCombo().setValue(land);
            // Schwyz rows pick the municipality from the fixed list that registerListeners puts
            // into gemeindeCombo, so the combo is not editable for them. Rows of other cantons
            // allow free entry.
            if ("SZ".equals(kanton)) {
                getGemeindeCombo().setEditable(false);
            }
            else {
                getGemeindeCombo().setEditable(true);
            }
            // The municipality goes into both the combo and the autocomplete field because the
            // canton decides which of the two is visible. onInputValueChanged and saveCurrentRow
            // read it back from the matching one.
            getGemeindeCombo().setValue(m.getValue(index,2));
            getGemeindeAutoField().setValue(m.getValue(index,2));
            getBezeichnungField().setValue(m.getValue(index,4));
            getGbNummerField().setValue(m.getValue(index,5));
            getBaujahrField().setValue(m.getValue(index,6));
            
            getAntrittField().setValue(m.getValue(index,7));
            getVeraeusserungField().setValue(m.getValue(index,8));
            getBezugField().setValue(m.getValue(index,9));
            getFertigstellungField().setValue(m.getValue(index,10));
            getKaufpreisField().setValue(m.getValue(index,11));
            getVerkaufspreisField().setValue(m.getValue(index,12));
            getInvestitionenField().setValue(m.getValue(index,13));
			if ("SZ".equals(kanton)) {
				getGemeindeCombo().setEditable(false);
			}
			else {
				getGemeindeCombo().setEditable(true);
			}
            
            // load aggregated table columns for this liegenschaft                
            String key=formatRowKey(index);
            // Mortgage entries are matched by a 1-based property number, so row index 0 totals the
            // entries whose F31_PRIVGRUNDLIEGNR is 1. The number is set before attachTo so that a
            // total computed while attaching already uses the new property.
            totalBinding.setRowIndex(index+1);
            totalBinding.attachTo((IFTableModel)dataModel.findElement("F31_PRIVGRUND"));
            
            // load single value fields via shadow model
            getSteuerwertField().setValue(dataModel.getValue("F5E1"+key+"_STEUER02"));
            // The income field is first marked as imported when its model element is persistent.
            // updateErtragField then removes that mark again if the element holds a current value.
            getErtragField().setImported(dataModel.findElement( "F5E1"+key+"_ERTRAGTOT02").isPersistent());            
            updateErtragField();            
            updateUnterhaltField();
            updateSteuerwertEditable();
        }
        else {
            getNrField().setValue(null);
            getKantonCombo().setValue(null);
            getLandCombo().setValue(null);
            getGemeindeCombo().setValue(null);
            getGemeindeAutoField().setValue(null);
            getBezeichnungField().setValue(null);
            getGbNummerField().setValue(null);
            getBaujahrField().setValue(null);
            getAntrittField().setValue(null);
            getVeraeusserungField().setValue(null);
            getBezugField().setValue(null);
            getFertigstellungField().setValue(null);
            getSteuerwertField().setValue(null);
            getInvestitionenField().setValue(null);
            getNoteButton().setNoteIndex(-1);
        }
        // The button reads "Ändern" when a Schwyz municipality is already set and "Erfassen"
        // otherwise. Only the combo is checked here, not the autocomplete field.
        if (getGemeindeCombo().getValue()!=null) {
            getErfassenButton().setText("\u00C4ndern");            
        }
        else {
            getErfassenButton().setText("Erfassen");            
        }
		// Both flags are cleared last, so a freshly loaded or cleared row counts as unchanged and
		// not new, whatever the value assignments above did.
		setNewEntryPending(false);
		setModified(false);
	}

	/**
	 * This method initializes baujahrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBaujahrField() {
		// Like the other component getters below, this creates the component on first call and
		// returns the cached instance afterwards, so layout code and logic code share one object.
		if (baujahrField == null) {
			baujahrField = new IFIntegerField();
			baujahrField.setName("Baujahr");
			baujahrField.setColumns(10);
			baujahrField.setFormatMode(2);
			baujahrField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return baujahrField;
	}

	/**
	 * This method initializes erfassenButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getErfassenButton() {
		if (erfassenButton == null) {
			erfassenButton = new JButton();
			erfassenButton.setName("ErfassenButton");
			erfassenButton.setText("Erfassen");
			// The action command is the string that executeCommand branches on for saving the
			// current row. The button is wired in registerListeners.
			erfassenButton.setActionCommand("ERFASSEN");
			erfassenButton.setDefaultCapable(false);
		}
		return erfassenButton;
	}

	/**
	 * This method initializes ertragButton	
	 * 	
	 * @return IFDialogButton
	 */
	private IFDialogButton getErtragButton() {
		if (ertragButton == null) {
			ertragButton = new IFDialogButton();
			ertragButton.setName("ErtragButton");
			ertragButton.setMargin(new java.awt.Insets(0,0,0,0));
			// "ERTRAG" is the executeCommand branch that opens the income dialog. The margin of
			// zero keeps the small dialog button compact.
			ertragButton.setActionCommand("ERTRAG");
			ertragButton.setDefaultCapable(false);
		}
		return ertragButton;
	}

	/**
	 * This method initializes ertragField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErtragField() {
		if (ertragField == null) {
			ertragField = new IFIntegerField();
			ertragField.setName("ErtragField02");
			// Read-only, because its value comes from the _ERTRAGTOT02 element through
			// updateErtragField and not from typing.
			ertragField.setEditable(false);
			ertragField.setColumns(9);
		}
		return ertragField;
	}

	/**
	 * This method initializes gbNummerField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getGbNummerField() {
		if (gbNummerField == null) {
			gbNummerField = new IFTextField();
			gbNummerField.setName("GBNummer");
			gbNummerField.setColumns(10);
		}
		return gbNummerField;
	}

	/**
	 * This method initializes gemeindeCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getGemeindeCombo() {
		if (gemeindeCombo == null) {
			gemeindeCombo = new IFComboBox();
			gemeindeCombo.setName("GemeindeField");
			// The model id is the same key that createComponent compares a mark's key against when
			// it routes municipality marks.
			gemeindeCombo.setModelId("F5E1.._GEMEINDE");
            gemeindeCombo.setMandatory(false);
            
		}
		return gemeindeCombo;
	}
    
	/**
	 * This method initializes gemeindeAutoField	
	 * 	
	 * @return com.calbetra.swing.IFAutoCompleteField	
	 */
	private IFAutoCompleteField getGemeindeAutoField() {
		if (gemeindeAutoField == null) {
			// Alternative to gemeindeCombo, shown for every canton other than "SZ", with
			// suggestions taken from the configured municipality list. It shares the combo's name
			// and model id, and it starts hidden until canton logic makes it visible.
			gemeindeAutoField = new IFAutoCompleteField();
			gemeindeAutoField.setName("GemeindeField");
			gemeindeAutoField.setColumns(20);
			gemeindeAutoField.setModelId("F5E1.._GEMEINDE");
			// Mandatory by default. updateMandatoryFlags later moves the mandatory flag between
			// this field, the combo and the country combo depending on the canton.
			gemeindeAutoField.setMandatory(true);
            gemeindeAutoField.setVisible(false);
            gemeindeAutoField.setKnownEntryList("/config/GemeindeVerz.txt");
		}
		return gemeindeAutoField;
	}

	/**
	 * This method initializes hypothekButton	
	 * 	
	 * @return IFDialogButton	
	 */
	private IFDialogButton getHypothekButton() {
		if (hypothekButton == null) {
			hypothekButton = new IFDialogButton();
			hypothekButton.setName("HypothekButton");
			hypothekButton.setMargin(new java.awt.Insets(0,0,0,0));
			// "HYPO" is the executeCommand branch that opens the mortgage-debt dialog on the
			// shadow model.
			hypothekButton.setActionCommand("HYPO");
			hypothekButton.setDefaultCapable(false);
		}
		return hypothekButton;
	}

	/**
	 * This method initializes hypothekField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHypothekField() {
		if (hypothekField == null) {
			hypothekField = new IFIntegerField();
			hypothekField.setName("HypothekField02");
			// Read-only, because totalBinding writes the summed mortgage amount for the current
			// property into it.
			hypothekField.setEditable(false);
			hypothekField.setColumns(9);
		}
		return hypothekField;
	}

	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		if (line == null) {
			line = new IFLine();
			line.setName("IFLine1");
            line.setOrientation(1);
		}
		return line;
	}

	/**
	 * This method initializes detailsPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getDetailsPanel() {
		// The details panel puts the address row across three columns at the top. Below it, the
		// values panel sits on the left, the vertical line in the middle and the income panel on
		// the right, and the save button sits in the bottom row.
		if (detailsPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			veraeusserungLabel = new JLabel();
			antrittLabel = new JLabel();
			IFTitledBorder t= new IFTitledBorder(); 
			t.setTitle("Liegenschaftsdetails");
			detailsPanel = new IFPanel();
			detailsPanel.setName("IFPanel");
			// Both labels are created here, before getValuesPanel adds them, because
			// getValuesPanel is only called further down in this block.
			detailsPanel.setToolTipText("Erfassen");
			detailsPanel.setBorder(t);
			detailsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.insets = new Insets(20, 4, 4, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints10.insets = new Insets(20,10,4,10);
			gridBagConstraints10.gridheight = 1;
			gridBagConstraints10.weightx = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			antrittLabel.setText("Antrittsdatum");
			veraeusserungLabel.setText("Ver\u00e4usserung");

			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.NORTH;
			gridBagConstraints8.gridy = 1;
			
			gridBagConstraints8.insets = new Insets(10, 4, 0, 0);
			gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.anchor = GridBagConstraints.NORTH;
			gridBagConstraints9.gridy = 1;
			
			gridBagConstraints9.insets = new Insets(10, 0, 0, 4);
			// Only the line has weightx 1.0, so extra width goes to the middle column and the two
			// side panels keep their preferred widths.
			detailsPanel.add(getLine(), gridBagConstraints10);
			detailsPanel.add(getAddressPanel(), gridBagConstraints2);
			detailsPanel.add(getErfassenButton(), gridBagConstraints1);
			detailsPanel.add(getValuesPanel(), gridBagConstraints8);
			detailsPanel.add(getErtragPanel(), gridBagConstraints9);
		}
		return detailsPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFPanel();
			buttonPanel.setName("IFPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 1;
			// buttonPanel is already assigned above, so the nested getButtonPanel() calls return
			// the same panel instead of recursing.
			getButtonPanel().add(getLoeschenButton(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			// The new-row button at gridx 0 and the delete button at gridx 2 share row 1. The
			// right inset of 4 on the new-row button spaces the two apart.
			getButtonPanel().add(getNeueButton(), gridBagConstraints3);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes nrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNrLabel() {
		if (nrLabel == null) {
			nrLabel = new JLabel();
			nrLabel.setName("JLabel13");
			nrLabel.setText("Nr.");
		}
		return nrLabel;
	}

	/**
	 * This method initializes kantonLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel21");
			kantonLabel.setText("Kanton");
		}
		return kantonLabel;
	}

	/**
	 * This method initializes hypothekLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHypothekLabel() {
		if (hypothekLabel == null) {
			hypothekLabel = new JLabel();
			hypothekLabel.setName("JLabel31");
			hypothekLabel.setText("Hypotheken");
		}
		return hypothekLabel;
	}

	/**
	 * This method initializes gemeindeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGemeindeLabel() {
		if (gemeindeLabel == null) {
			gemeindeLabel = new JLabel();
			gemeindeLabel.setName("JLabel41");
			gemeindeLabel.setText("Gemeinde");
		}
		return gemeindeLabel;
	}

	/**
	 * This method initializes ertraegeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getErtraegeLabel() {
		if (ertraegeLabel == null) {
			ertraegeLabel = new JLabel();
			ertraegeLabel.setName("JLabel51");
			ertraegeLabel.setText("Ertr\u00e4ge / Eigenmietwert");
		}
		return ertraegeLabel;
	}

	/**
	 * This method initializes unterhaltLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getUnterhaltLabel() {
		if (unterhaltLabel == null) {
			unterhaltLabel = new JLabel();
			unterhaltLabel.setName("JLabel61");
			unterhaltLabel.setText("Unterhalt");
		}
		return unterhaltLabel;
	}

	/**
	 * This method initializes gbNrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGbNrLabel() {
		if (gbNrLabel == null) {
			gbNrLabel = new JLabel();
			gbNrLabel.setName("JLabel71");
			gbNrLabel.setText("GB-,Kat-Nr.");
		}
		return gbNrLabel;
	}

	/**
	 * This method initializes baujahrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBaujahrLabel() {
		if (baujahrLabel == null) {
			baujahrLabel = new JLabel();
			baujahrLabel.setName("JLabel81");
			baujahrLabel.setText("Baujahr");
		}
		return baujahrLabel;
	}

	/**
	 * This method initializes tableScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroll() {
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setName("JScrollPane1");
			// The vertical scroll bar is always shown, so the table width does not change when
			// rows are added.
			tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// tableScroll is already assigned, so calling the getter again here returns the same
			// scroll pane.
			getTableScroll().setViewportView(getPropertyTable());
		}
		return tableScroll;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		// Rows are stacked as buttons (0), details (2) and table (3), and row 1 is left unused.
		// Only the table row has weighty 1.0, so it takes all extra height while the details panel
		// keeps its height and stretches horizontally.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 2, 0, 2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx=1.0;
			gridBagConstraints.insets =new Insets(0,0,4,0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.fill=GridBagConstraints.BOTH;
			gridBagConstraints7.weightx=1.0;
			gridBagConstraints7.weighty=1.0;
			gridBagConstraints7.insets=new Insets(4,0,0,0);
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getButtonPanel(), gridBagConstraints6);
			contentPane.add(getTablePanel(), gridBagConstraints7);
			contentPane.add(getDetailsPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	/**
	 * This method initializes kantonCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getKantonCombo() {
		if (kantonCombo == null) {
			kantonCombo = new IFComboBox();
			kantonCombo.setName("KantonCombo");
		}
		return kantonCombo;
	}

	/**
	 * This method initializes loeschenButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getLoeschenButton() {
		if (loeschenButton == null) {
			loeschenButton = new JButton();
			loeschenButton.setName("LiegLoeschenButton");
			loeschenButton.setDefaultCapable(false);
		}
		return loeschenButton;
	}

	/**
	 * This method initializes propertyTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */
	private IFTable getPropertyTable() {
		if (propertyTable == null) {
			propertyTable = new IFTable();
			propertyTable.setName("LiegTable");
			// Five visible rows set the table's preferred height inside the scroll pane.
			propertyTable.setVisibleRowCount(5);
			propertyTable.setBounds(0, 0, 543, 194);
		}
		return propertyTable;
	}

	/**
	 * This method initializes neueButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNeueButton() {
		if (neueButton == null) {
			neueButton = new JButton();
			neueButton.setName("NeueLiegButton");
			neueButton.setDefaultCapable(false);
		}
		return neueButton;
	}

	/**
	 * This method initializes nrField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNrField() {
		if (nrField == null) {
			nrField = new IFIntegerField();
			nrField.setName("NrField");
			// Read-only, because the number comes from table column 0 in loadRow or from the row
			// count in NewPropertyAction.
			nrField.setEditable(false);
			nrField.setColumns(3);
		}
		return nrField;
	}

	/**
	 * This method initializes steuerwertField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSteuerwertField() {
		if (steuerwertField == null) {
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("Steuerwert02");
			steuerwertField.setColumns(9);
			// Mandatory, and bound to the per-property tax value key. updateSteuerwertEditable may
			// force its value to 0 and lock it depending on the acquisition and sale dates.
			steuerwertField.setModelId("F5E1.._STEUER02");
            steuerwertField.setMandatory(true);
		}
		return steuerwertField;
	}

	/**
	 * This method initializes steuerwertLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSteuerwertLabel() {
		if (steuerwertLabel == null) {
			steuerwertLabel = new JLabel();
			steuerwertLabel.setName("SteuerwertLabel01");
			steuerwertLabel.setText("Steuerwert am 31.12.");
		}
		return steuerwertLabel;
	}
	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx=1;
			gridBagConstraints11.weighty=1;
			tablePanel = new JPanel();
			tablePanel.setName("TablePanel");
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.add(getTableScroll(), gridBagConstraints11);
		}
		return tablePanel;
	}

	/**
	 * This method initializes unterhaltButton	
	 * 	
	 * @return IFDialogButton
	 */
	private IFDialogButton getUnterhaltButton() {
		if (unterhaltButton == null) {
			unterhaltButton = new IFDialogButton();
			unterhaltButton.setName("UnterhaltButton");
			unterhaltButton.setMargin(new java.awt.Insets(0,0,0,0));
			unterhaltButton.setActionCommand("UNTERHALT");
			unterhaltButton.setDefaultCapable(false);
		}
		return unterhaltButton;
	}

	/**
	 * This method initializes unterhaltField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getUnterhaltField() {
		if (unterhaltField == null) {
			unterhaltField = new IFIntegerField();
			unterhaltField.setName("UnterhaltField02");
			unterhaltField.setEditable(false);
			unterhaltField.setColumns(9);
		}
		return unterhaltField;
	}
	
	/**
	 * Left-pads the row index to at least two characters. For example, 7 gives "07", 12 gives "12"
	 * and 123 gives "123", so longer numbers are not cut. saveCurrentRow builds the same padding
	 * inline.
	 */
	private String formatRowKey(int row) {
		String s=String.valueOf(row);
		if(s.length()<2)
			s="0"+s;
		return s;
	}

	/** This method initializes UI of the panel.*/
    private void initUi() {
        // Sets the panel's name, size, title and help topic, and places the whole component tree
        // through getContentPane. Building the content pane here also creates landLabel, which
        // updateLandVisibility uses directly.
        setName("LiegErfassung");
		setSize(790, 578);
		setDialogTitle("Verzeichnis der privaten Liegenschaften ");
		add(getContentPane(),BorderLayout.CENTER);
		setHelpTopic("liegenschaften_im_privatevermoegen");
                setOptional(false);
                setOptional(false);
    }

    /**
     * The method registers the action listener to allow handling all the actions.
     */
    public void registerListeners() {
    	// Fills the canton combo and the Schwyz municipality combo, then installs a header panel
    	// above the table. Every value-bearing input reports to onInputValueChanged, and the four
    	// command buttons report to this panel as action listeners. This runs from onModelChanged
    	// before initializeData, so the combos already hold their items when loadRow sets their
    	// values.
    	ComboUtilities.addCantonItems(getKantonCombo());
    	ComboUtilities.addSchwyzMunicipalityItems(getGemeindeCombo());
    	TableHeaderPanel t=new TableHeaderPanel(getPropertyTable().getColumnModel(),getPropertyTable());
    	getTableScroll().setColumnHeaderView(t);
		getLoeschenButton().setDefaultCapable(false);
		getNeueButton().setDefaultCapable(false);
    	
		getAntrittField().addInputValueListener(this);
		getVeraeusserungField().addInputValueListener(this);
		getBezugField().addInputValueListener(this);
		getFertigstellungField().addInputValueListener(this);
		getGemeindeCombo().addInputValueListener(this);
        getLandCombo().addInputValueListener(this);
		getGbNummerField().addInputValueListener(this);
		getBaujahrField().addInputValueListener(this);
		getNrField().addInputValueListener(this);
		getKantonCombo().addInputValueListener(this);
		getBezeichnungField().addInputValueListener(this);
		getSteuerwertField().addInputValueListener(this);
		getInvestitionenField().addInputValueListener(this);
		getKaufpreisField().addInputValueListener(this);
		getVerkaufspreisField().addInputValueListener(this);
		
		getErfassenButton().addActionListener(this);
		getErtragButton().addActionListener(this);
		getUnterhaltButton().addActionListener(this);
		getHypothekButton().addActionListener(this);
    
    }

    /**
     * This method overrides the canClose() of the superclass to inhibit closing of the dialog
     * in cases where details of an asset haven't been saved yet.
     */
    public boolean canClose() {
		// Vetoes closing while a new row is still invalid, because validateInput has already shown
		// its message by then.
		if (isNewEntryPending() && !validateInput()) {
			return false;
		} 
		// For a new row, the result index follows the button order: 0 saves and closes only if
		// saveCurrentRow succeeds, 1 drops the new row by deleting the selected row, and any other
		// result keeps the dialog open.
		if (isNewEntryPending()) {
 			String message="Sie haben eine neue Liegenschaft eingetragen, aber diese" +
 					       " Liegenschaft noch nicht gespeichert.\n" +
 					       "M\u00F6chten Sie diese neue Liegenschaft vor dem Verlassen des Dialogs" +
 					       " noch speichern?";
			String title="Ungesicherte \u00C4nderungen";
			String [] buttons=new String[]{"Speichern","Verwerfen","Abbrechen"};
			int result=Alert.showThreeButtons(this,title,message,buttons);
			switch (result) {
			case 0 : {
				return saveCurrentRow();
			}
			case 1 : {
				setModified(false);
				setNewEntryPending(false);
				getPropertyTable().deleteSelectedRow();
				return true;
			}
			default : return false;
			}
		} else if (isModified()) {
			String message="Sie haben in der aktiven Liegenschaft \u00C4nderungen " +
					"vorgenommen, ohne die \u00C4nderungen zu speichern.\n" +
					"M\u00F6chten Sie diese \u00C4nderungen vor dem" +
					" Verlassen des Dialogs noch speichern?";
			String title="Ungesicherte \u00C4nderungen";
			String [] buttons=new String[]{"Speichern","Verwerfen","Abbrechen"};
			int result=Alert.showThreeButtons(this,title,message,buttons);
			switch (result) {
			case 0 : {
				return saveCurrentRow();
			}
			case 1 : return true;
			default: return false;
			}
		}
        return true;
    }

	/**
	 * Any input event copies every mapped form value into the shadow model under the current row's
	 * keys, not only the value that changed. The municipality is taken from whichever of the combo
	 * or autocomplete field matches the canton. The land-register number and tax value are not
	 * copied here; saveCurrentRow writes them. Every event ends by marking the panel modified.
	 */
	public void onInputValueChanged(InputValueEvent evt) {
			if ("SZ".equals(getKantonCombo().getValue())) {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeCombo().getValue());
			}
			else {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeAutoField().getValue());
			}
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_KANTON",getKantonCombo().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_LAND",getLandCombo().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_Bezeichnung",getBezeichnungField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_AntrittDat",getAntrittField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_Kaufpreis",getKaufpreisField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_VeraeusserungDat",getVeraeusserungField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_Verkaufspreis",getVerkaufspreisField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_BAUJAHR",getBaujahrField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_FertigstellungsDatum",getFertigstellungField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_BezugsDatum",getBezugField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_WertvermehrendeInvestitionen",getInvestitionenField().getValue());
			// A build year change refreshes the maintenance total shown from the shadow model.
			if(evt.getSource()==getBaujahrField())
				updateUnterhaltField();
			// Acquisition or sale date changes can make the tax value forced to 0 or editable
			// again, and they also refresh the income and maintenance totals shown.
			if(evt.getSource()==getAntrittField() || evt.getSource()==getVeraeusserungField()) {
				updateSteuerwertEditable();
				updateErtragField();
				updateUnterhaltField();
			}
            
            
            // Switching to "SZ" fills both supplement choices only where they are still null, so
            // existing choices survive. Any other canton resets both to null and swaps the combo
            // for the autocomplete field. The visibility and mandatory flags are refreshed
            // afterwards so that they follow the new canton.
            if (evt.getSource()==getKantonCombo()) {
                if ("SZ".equals(getKantonCombo().getValue())) {
                    if (dataModel.getValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundMietwert")==null) {
                        dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundMietwert","Nicht landwirtschaftlich gesch\u00e4tzte" +
                                " Liegenschaften (5%)");
                    }
                    if (dataModel.getValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundWohnrecht")==null) {
                        dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundWohnrecht","Nicht landwirtschaftlich gesch\u00e4tzte" +
                                " Liegenschaften (5%)");
                    }
		            getGemeindeCombo().setEditable(false);                
		            getGemeindeCombo().setVisible(true);
                    getGemeindeAutoField().setVisible(false);
                }
                else {
                    dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundMietwert",null);
                    dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_ZuschlagBundWohnrecht",null);
		            getGemeindeCombo().setEditable(true);
		            getGemeindeCombo().setVisible(false);
                    getGemeindeAutoField().setVisible(true);
                }
                updateLandVisibility();
                updateMandatoryFlags();
            }
		setModified(true);
	}

    /**
     * Decides which location inputs are mandatory: "SZ" requires the municipality combo, "Ausl."
     * requires the autocomplete municipality and the country, and every other value, including
     * null, requires only the autocomplete municipality.
     */
    private void updateMandatoryFlags() {
        if ("SZ".equals(getKantonCombo().getValue())) {
            getGemeindeAutoField().setMandatory(false);
            getGemeindeCombo().setMandatory(true);
            getLandCombo().setMandatory(false);
        }
        else if ("Ausl.".equals(getKantonCombo().getValue())) {
            getGemeindeCombo().setMandatory(false);
            getGemeindeAutoField().setMandatory(true);
            getLandCombo().setMandatory(true);
        }
        else {
            getGemeindeCombo().setMandatory(false);
            getLandCombo().setMandatory(false);
            getGemeindeAutoField().setMandatory(true);
        }
    }
    
    /**
     * Shows the country label and combo only for the canton value "Ausl.". landLabel is used
     * directly, so this relies on getAddressPanel having created it during initUi.
     */
    private void updateLandVisibility() {
        if ("Ausl.".equals(getKantonCombo().getValue())) {
            landLabel.setVisible(true);
            getLandCombo().setVisible(true);
        }
        else {
            landLabel.setVisible(false);
            getLandCombo().setVisible(false);
        }
    }
    
    /**
     * Sets up the table, the country list and the mortgage binding, then shows the first row. The
     * steps run in this order because loadRow at the end needs both the table model and
     * totalBinding.
     */
    public void initializeData() {
        DialogUtilities.loadSpouseData(getFormModel());
        
        // bauLabel is created in getValuesPanel, so it exists here because the layout was built in
        // initUi.
        bauLabel.setFont(PlatformUtils.getDefaultFont());
                
        // Caps the build-year input at the value DialogUtilities.parseYear returns for "2009". The
        // table column below uses the same limit.
        getBaujahrField().setMaxValue(new Integer (DialogUtilities.parseYear("2009")).doubleValue());
		// initialize property table
		IFTableColumn n=new IntegerColumn("Nr.",0,5);
        n.setReadonly(true);
		getPropertyTable().addColumn(n);
		n=new TextColumn("Kt.",1,4);
        n.setReadonly(true);
		getPropertyTable().addColumn(n);
		n=new TextColumn("Gemeinde",2,20);
        n.setReadonly(true);
		getPropertyTable().addColumn(n);
		n=new TextColumn("Bezeichnung",4,20);
        n.setReadonly(true);
		getPropertyTable().addColumn(n);
		n=new TextColumn("GB-, Kat-Nr.",5,10);
        n.setReadonly(true);
		getPropertyTable().addColumn(n);
		// The build-year column accepts 0 up to the parsed year limit, with grouping turned off.
		IntegerColumn n1=new IntegerColumn("Baujahr",6,7);
		n1.setMinValue(0.0D);
		n1.setMaxValue(DialogUtilities.parseYear("2009"));
        n1.setReadonly(true);
        n1.setGrouping(false);
		getPropertyTable().addColumn(n1);
        // The note column at model index 14 uses the note id "NotizLiegenschaft", which matches
        // the DOM source set on the table model and the id of the form's note button.
        getPropertyTable().addColumn(new NoteButtonColumn("",14,"NotizLiegenschaft",true));
        // The order of addColumn fixes the column indices used by loadRow and saveCurrentRow.
        // Inserting a column here shifts every later index.
        // The formset and its per-property lists are read from the return itself, behind the
        // dialog's shadow model.
        com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
        // The table rows come from the F5 formset using the "F5E1" repository name, which the note
        // button also uses. Each addColumn binds one per-property list and fixes its model column
        // number.
        ListTableModel m=new ListTableModel((FormsetNode)document.findElement("F5"),"F5E1");
        m.addColumn((IFList)document.findElement("F52_Index"));
        m.addColumn((IFList)document.findElement("F52_Kanton"));
        m.addColumn((IFList)document.findElement("F52_Gemeinde"));
        m.addColumn((IFList)document.findElement("F52_Land"));
        m.addColumn((IFList)document.findElement("F52_Bezeichnung"));
        m.addColumn((IFList)document.findElement("F52_GBNR"));
        m.addColumn((IFList)document.findElement("F52_Baujahr"));
        m.addColumn((IFList)document.findElement("F52_Antritt"));
        m.addColumn((IFList)document.findElement("F52_Veraeusserung"));
        m.addColumn((IFList)document.findElement("F52_Bezug"));
        m.addColumn((IFList)document.findElement("F52_Fertigstellung"));
        m.addColumn((IFList)document.findElement("F52_Kaufpreis"));
        m.addColumn((IFList)document.findElement("F52_Verkaufspreis"));
        m.addColumn((IFList)document.findElement("F5E1_WertvermehrendeInvestitionen"));
        m.setDomSource("Hauptnotizen","NotizLiegenschaft");
		getPropertyTable().setModel2(m);
        // Selects instanceIndex when it is non-negative, and otherwise asks the table to make sure
        // some row is selected.
        if(instanceIndex>=0)
          getPropertyTable().selectRow(instanceIndex);
        else
          getPropertyTable().ensureRowSelected();
        // The listeners are added after the initial selection, so that selection does not pass
        // through isSelectionAllowed or selectionChanged. loadRow below is called directly
        // instead.
        getPropertyTable().getSelectionModel().addSelectionListener((IFTableSelectionListener)this);
        getPropertyTable().getSelectionModel().addSelectionController((IFTableSelectionController)this);

        // Bundle keys are country codes and values are display names. The names are sorted
        // case-insensitively, and transTable maps each name back to its key. If two keys share one
        // name, the name appears twice in the list, but the table keeps only the last key put for
        // it.
        if (countryNames==null) {
            countryNames=ResourceBundle.getBundle("config/iso-3166-alpha-3");
        }
        QuickSortVector list=new QuickSortVector(new CaseInsensitiveComparator2());
        Hashtable transTable=new Hashtable();
        for (Enumeration en=countryNames.getKeys();en.hasMoreElements();) {
            String key=String.valueOf(en.nextElement());
            String value=countryNames.getString(key);
            list.add(value);
            transTable.put(value,key);
        }
        list.sort();
        
        // Each combo entry pairs a sorted display name with its bundle key.
        IFStaticComboModel cModel=new IFStaticComboModel();
        for (Enumeration en=list.elements();en.hasMoreElements();) {
            String value=(String)en.nextElement();
            cModel.addEntry(value,transTable.get(value));
        }
        getLandCombo().setStaticModel(cModel);
        
        // Totals column F31_PRIVGRUNDSCHULD02 into hypothekField, matching rows on
        // F31_PRIVGRUNDLIEGNR.
        totalBinding=new PropertyTotalBinding("F31_PRIVGRUNDSCHULD02",getHypothekField(),"F31_PRIVGRUNDLIEGNR");
        loadRow(getPropertyTable().getSelectedRowIndex());
        
        // The note button stays hidden in the form, although loadRow still connects it and its
        // notes are reachable through the table's note column.
        getNoteButton().setVisible(false);
        // Only one of the two municipality inputs is shown, chosen from the canton of the row just
        // loaded; an empty canton shows the autocomplete field.
        if (!"SZ".equals(getKantonCombo().getValue())) {
            getGemeindeCombo().setVisible(false);
            getGemeindeAutoField().setVisible(true);
        }
        else {
            getGemeindeCombo().setVisible(true);
            getGemeindeAutoField().setVisible(false);
        }
        updateLandVisibility();
        updateMandatoryFlags();
    }

    /*
     * @see com.calbetra.forms.swing.FormMainPanel#handleAction(java.awt.Component, java.lang.String, java.lang.Object)
     */
    public void executeCommand(Component c, String action, Object data) {
        // The save command acts only with a selected row. A failed save returns early, so the
        // button text and the modified flag stay as they were.
        if (action.equals("ERFASSEN")) {
			if (getPropertyTable().getSelectedRowIndex()!=-1) {
				if (!saveCurrentRow()) {
					return;
				}
                
                getErfassenButton().setText("\u00C4ndern");
				setModified(false);
			}
        }
		else if (action.equals("MASKELOESCHEN")) {
			// nothing to do
		}
		else if (action.equals("ERTRAG")) {
			// Before the income dialog opens, the note is saved and the current location,
			// description and dates are pushed into the shadow model, so the dialog sees values
			// that were typed but not yet saved.
			noteButton.save();
			if ("SZ".equals(getKantonCombo().getValue())) {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeCombo().getValue());
			}
			else {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeAutoField().getValue());
			}
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_KANTON",getKantonCombo().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_Bezeichnung",getBezeichnungField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_AntrittDat",getAntrittField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_VeraeusserungDat",getVeraeusserungField().getValue());            
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_BezugsDatum",getBezugField().getValue());
			dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_FertigstellungsDatum",getFertigstellungField().getValue());
			// The dialog gets the current row index and the shared shadow model. getAccepted is
			// read right after setVisible(true), so this code relies on that call returning once
			// the dialog is closed.
			IFDialog dialog = DialogFactory.createDialog(new LiegErtrag(),getParentFrame());
            dialog.setRecordIndex(selectedRow);
			dialog.setModel4(dataModel);
            dialog.setVisible(true);
			// On acceptance the row is marked modified, because the dialog's changes sit only in
			// the shadow model until saveCurrentRow. The shown totals and the note are refreshed
			// from the model.
			if (dialog.getAccepted()) {
				setModified(true);
				updateErtragField();
				updateUnterhaltField();
                noteButton.reloadValue();
			}
		}
		else if (action.equals("HYPO")) {
        	// The mortgage dialog edits the same shadow model. Accepting it only marks the row
        	// modified, and no total field is refreshed here.
        	IFDialog dialog = DialogFactory.createDialog(new PrivGrundpfandSchulden(),getParentFrame());
            dialog.setRecordIndex(selectedRow);
        	dialog.setModel4(dataModel);
        	dialog.setVisible(true);
			if (dialog.getAccepted()) {
				setModified(true);
			}
		}
		else if (action.equals("UNTERHALT")) {
        	// The maintenance dialog receives the current municipality, description and build year
        	// through the shadow model, and accepting it refreshes the maintenance total and the
        	// note.
        	IFDialog dialog = DialogFactory.createDialog(new LiegUnterhaltKosten(),getParentFrame());
            noteButton.save();
			if ("SZ".equals(getKantonCombo().getValue())) {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeCombo().getValue());
			}
			else {
				dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_GEMEINDE",getGemeindeAutoField().getValue());
			}
			dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_Bezeichnung",getBezeichnungField().getValue());
            dataModel.setValue("F5E1"+ formatRowKey(selectedRow)+"_BAUJAHR",getBaujahrField().getValue());
            dialog.setRecordIndex(selectedRow);
            dialog.setModel4(dataModel);
            dialog.setVisible(true);
			if (dialog.getAccepted()) {
				setModified(true);
                noteButton.reloadValue();
				updateUnterhaltField();
			}
		}
		else { 
			// Unknown commands go to the superclass.
			super.executeCommand(c,action,data);
		}
    }

	/**
	 * Shows the current value of the row's _ERTRAGTOT02 element. A non-null value clears the
	 * imported mark, while a null value keeps the mark that loadRow set from the element's
	 * persistence. findElement must return an element for this key, or the call on con fails.
	 */
	private void updateErtragField() {
		ValueModel con=dataModel.findElement("F5E1"+ formatRowKey(selectedRow)+"_ERTRAGTOT02");
		getErtragField().setValue(con.getCurrentValue());
		if(con.getCurrentValue()!=null)
			getErtragField().setImported(false);
	}
	
	/**
	 * Shows the row's _UnterhaltTotKanton02 value from the shadow model; the same non-null
	 * requirement as for the income element applies to findElement.
	 */
	private void updateUnterhaltField() {
	    ValueModel field=dataModel.findElement("F5E1"+ formatRowKey(selectedRow)+"_UnterhaltTotKanton02");
        getUnterhaltField().setValue(field.getCurrentValue());
	}

    /*
     * @see com.calbetra.swing.event.IFTableSelectionListener#onTableSelectionChanged(com.calbetra.swing.event.IFTableSelectionEvent)
     */
    public void selectionChanged(IFTableSelectionEvent evt) {
        // Reloads the form for the newly selected row, then shows the municipality input and
        // country controls that match the loaded canton.
        loadRow(getPropertyTable().getSelectedRowIndex());
        if (!"SZ".equals(getKantonCombo().getValue())) {
            getGemeindeCombo().setVisible(false);
            getGemeindeAutoField().setVisible(true);
        }
        else {
            getGemeindeCombo().setVisible(true);
            getGemeindeAutoField().setVisible(false);
        }
        updateLandVisibility();
    }

    /*
     * @see com.calbetra.swing.event.IFTableSelectionController#canSwitchRow()
     */
    public boolean isSelectionAllowed() {
        // Acts as the table's veto before a selection change. With no row shown, any switch is
        // allowed.
        updateLandVisibility();
		if (selectedRow==-1) {
			return true;
		}
		// A new row that fails validation blocks the switch, and validateInput has already
		// explained why.
		if (isNewEntryPending() && !validateInput()) {
			return false;
		} 
		// A pending note change counts as unsaved work here, just like form edits.
		if (isModified()||getNoteButton().isModified()) {
			// A new row offers only save or cancel, so it cannot be left without being stored. A
			// cancel returns false and the selection stays.
			if (isNewEntryPending()) {
				String message="Sie haben eine neue Liegenschaft eingetragen, ohne sie zu " +
			       		"speichern.\nM\u00F6chten Sie diese Liegenschaft vor dem Wechseln der aktiven" +
						" Liegenschaft noch speichern?";
				String title="Ungesicherte \u00C4nderungen";
				String [] buttons=new String[]{"Speichern","Abbrechen"};
				switch (Alert.showYesNoChoices(this,title,message,buttons)) {
				case 0 : return saveCurrentRow();
				case 1 : return false;
				}
            } else {
				// An edited existing row offers save or discard, and discard allows the switch
				// without committing the shadow model. A result outside both cases falls through
				// to allow the switch.
				String message="Sie haben in der aktiven Liegenschaft \u00C4nderungen " +
						"vorgenommen, ohne die \u00C4nderungen zu speichern.\n" +
						"M\u00F6chten Sie diese \u00C4nderungen vor dem" +
						" Wechseln der aktiven Liegenschaft noch speichern?";
				String title="Ungesicherte \u00C4nderungen";
				String [] buttons=new String[]{"Speichern","Verwerfen"};
				switch (Alert.showYesNoChoices(this,title,message,buttons)) {
				case 0 : return saveCurrentRow();
				case 1 : return true;
				}
			}
		}
		return true;
    }

	/**
	 * Works only with a selected row and valid input, and returns false otherwise so that callers
	 * can keep the dialog open or the selection unchanged. The flags are cleared first, then
	 * saveClones commits the shadow edits, including those from the sub-dialogs.
	 */
	private boolean saveCurrentRow() {
		if (selectedRow>=0 && validateInput()) {
            setNewEntryPending(false);
			setModified(false);
			dataModel.saveClones();
			IFTableModel m=getPropertyTable().getModel();
			// The form values are written back to the table columns in the order built by
			// initializeData. Column 0, the property number, is left as it is.
			m.setValue(selectedRow,1,getKantonCombo().getValue());
			if ("SZ".equals(getKantonCombo().getValue())) {
				m.setValue(selectedRow,2,getGemeindeCombo().getValue());
			}
			else {
				m.setValue(selectedRow,2,getGemeindeAutoField().getValue());
			}
            // The country is stored only for "Ausl.", and other cantons store null, so a country
            // picked earlier does not stay after the canton changes.
            if ("Ausl.".equals(getKantonCombo().getValue())) {
                m.setValue(selectedRow,3,getLandCombo().getValue());
            }
            else {
                m.setValue(selectedRow,3,null);
            }
			m.setValue(selectedRow,4,getBezeichnungField().getValue());
			m.setValue(selectedRow,5,getGbNummerField().getValue());
			m.setValue(selectedRow,6,getBaujahrField().getValue());
			m.setValue(selectedRow,7,getAntrittField().getValue());
			m.setValue(selectedRow,8,getVeraeusserungField().getValue());
			m.setValue(selectedRow,9,getBezugField().getValue());
			m.setValue(selectedRow,10,getFertigstellungField().getValue());
			m.setValue(selectedRow,11,getKaufpreisField().getValue());
			m.setValue(selectedRow,12,getVerkaufspreisField().getValue());
			m.setValue(selectedRow,13,getInvestitionenField().getValue());
			// The tax value goes straight to the form model with the same two-digit key that
			// formatRowKey builds, e.g. row 4 gives "F5E104_STEUER02".
			String rowKey=String.valueOf(selectedRow);
			if(rowKey.length()<2)
				rowKey="0"+rowKey;
			getFormModel().setValue("F5E1"+rowKey+"_STEUER02",getSteuerwertField().getValue());
			return true;
		}
		return false;
	}

	/**
	 * This method initializes addressPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getAddressPanel() {
		// Lays out number, canton, municipality and country on row 0, and the description label,
		// field and note button on row 1. landLabel and strasseLabel are created here, which is
		// why updateLandVisibility depends on this method having run.
		if (addressPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.gridx = 5;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints18.gridy = 0;
			landLabel = new JLabel();
			landLabel.setText("Land");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			strasseLabel = new JLabel();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			addressPanel = new IFPanel();
			addressPanel.setLayout(new GridBagLayout());
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints11.gridx = 6;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints12.gridx = 7;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridx = 5;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.gridx = 7;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 4, 0, 0);
			strasseLabel.setText("Strasse / Bezeichnung");
			gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			addressPanel.add(getNrLabel(), gridBagConstraints7);
			addressPanel.add(getNrField(), gridBagConstraints8);
			addressPanel.add(getKantonLabel(), gridBagConstraints9);
			// The combo and the autocomplete field share one cell and one constraints object. Only
			// one is visible at a time, so they appear to occupy the same spot.
			addressPanel.add(getGemeindeCombo(), gridBagConstraints12);
			addressPanel.add(getGemeindeAutoField(), gridBagConstraints12);
			addressPanel.add(strasseLabel, gridBagConstraints13);
			addressPanel.add(getLandCombo(), gridBagConstraints17);
			addressPanel.add(getBezeichnungField(), gridBagConstraints14);
			addressPanel.add(getKantonCombo(), gridBagConstraints10);
			addressPanel.add(getGemeindeLabel(), gridBagConstraints11);
			addressPanel.add(getNoteButton(), gridBagConstraints1);
			addressPanel.add(landLabel, gridBagConstraints18);
		}
		return addressPanel;
	}

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			bezeichnungField.setColumns(20);
		}
		return bezeichnungField;
	}

	/**
	 * This method initializes antrittField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getAntrittField() {
		if (antrittField == null) {
			antrittField = new IFDateField();
			antrittField.setColumns(10);
			antrittField.setModelId("F5E1.._AntrittDat");
			antrittField.setMandatory(true);
			antrittField.setDefaultYear(2009);
		}
		return antrittField;
	}

	/**
	 * This method initializes veraeusserungField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getVeraeusserungField() {
		if (veraeusserungField == null) {
			veraeusserungField = new IFDateField();
			veraeusserungField.setColumns(10);
			veraeusserungField.setModelId("F5E1.._VeraeusserungDat");
		}
		return veraeusserungField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The tooltip text defines the acquisition and sale dates that validateInput and
			// updateSteuerwertEditable compare.
			infoButton.setInfoText("Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr auf den K\u00E4ufer \u00FCbergehen. " +
					"Als Ver\u00E4usserungsdatum gilt der letzte Tag, bevor Nutzen und Gefahr auf " +
					"den K\u00E4ufer \u00FCbergehen.");
		}
		return infoButton;
	}

	/**
	 * Forces the tax value to 0 and locks it when the property was sold before 31.12.2009 or
	 * acquired after it; otherwise it is unlocked without changing the value. Since && binds
	 * tighter than ||, each date is checked only when non-null. For example, a sale on 30.06.2009
	 * gives 0, an acquisition on 15.01.2010 gives 0, and dates on 31.12.2009 itself are neither
	 * before nor after the limit and leave the field editable.
	 */
	private void updateSteuerwertEditable() {
		Calendar verausserungDat = (Calendar) getVeraeusserungField().getValue();
		Calendar antrittDatum = (Calendar) getAntrittField().getValue();
		GregorianCalendar cmpDate=new GregorianCalendar(Integer.parseInt("2009"),Calendar.DECEMBER,31);
		if (verausserungDat!=null && verausserungDat.before(cmpDate)||
				antrittDatum!=null && antrittDatum.after(cmpDate)) {
			getSteuerwertField().setValue(new Integer(0));
			getSteuerwertField().setEditable(false);
		}
		else {
			getSteuerwertField().setEditable(true);
		}
	}

	/**
	 * Runs three checks in order and stops at the first failure, after showing its message. The
	 * municipality must be set in at least one of the two inputs.
	 */
	private boolean validateInput() {
		// Asserting Gemeinde input
		if (getGemeindeCombo().getValue()==null &&
			getGemeindeAutoField().getValue()==null) {
			Alert.showInfo(this,"Bitte erfassen Sie die Gemeinde " +
						"oder l\u00F6schen Sie die Liegenschaft!");
			return false;
		}
		Calendar antrittDatum = (Calendar) getAntrittField().getValue();
		Calendar veraeusserungsDatum = (Calendar) getVeraeusserungField().getValue();
		// Calendar.after returns false for a null argument, so a missing sale date passes. For
		// example, acquisition 01.05.2009 with sale 01.03.2009 is rejected, while equal dates
		// pass.
		if (antrittDatum!=null && antrittDatum.after(veraeusserungsDatum)) {
			Alert.showInfo(this,"Ver\u00E4usserungsdatum darf nicht \u00E4lter sein als das Antrittsdatum.\n" +
					"Bitte erfassen Sie nur ein Ver\u00E4usserungsdatum, wenn Sie die Liegenschaft verkauft haben.");
			return false;
		}
		// An empty tax value only warns, and any answer other than 0 cancels. A value that
		// updateSteuerwertEditable locked holds 0, so it does not trigger this warning.
		if (getSteuerwertField().isVisible()&&getSteuerwertField().isEnabled() && getSteuerwertField().getValue()==null) {
			if (Alert.showOkCancelText(this,"Warnung","Das Feld \"Steuerwert " + "2009" + "\" " +
					"wurde nicht ausgef\u00FCllt. M\u00F6chten Sie trotzdem weiterfahren?")
						!=0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method initializes valuesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getValuesPanel() {
		// Rows 0 and 1 hold the land-register number and build year. Rows 3 and 4 hold the dates
		// with the info button spanning both, plus the purchase and sale prices to the right. Rows
		// 5 to 8 hold the construction heading, investments, occupancy date and completion date.
		// The labels are created here and kept in fields.
		if (valuesPanel == null) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints20.gridy = 6;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints20.gridx = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.gridy = 6;
			investitionenLabel = new JLabel();
			investitionenLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.gridx = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints5.gridy = 4;
			verkaufspreisLabel = new JLabel();
			verkaufspreisLabel.setText("Verkaufspreis");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.gridx = 4;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints3.gridy = 3;
			kaufpreisLabel = new JLabel();
			kaufpreisLabel.setText("Kaufpreis");
			GridBagConstraints gridBagConstraints140 = new GridBagConstraints();
			gridBagConstraints140.gridx = 0;
			gridBagConstraints140.gridwidth = 2;
			gridBagConstraints140.anchor = GridBagConstraints.WEST;
			gridBagConstraints140.insets = new Insets(16, 0, 2, 0);
			gridBagConstraints140.gridy = 5;
			bauLabel = new JLabel();
			bauLabel.setText("Bei Neu- und Umbau:");
			GridBagConstraints gridBagConstraints130 = new GridBagConstraints();
			gridBagConstraints130.gridy = 8;
			gridBagConstraints130.weightx = 1.0;
			gridBagConstraints130.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints130.anchor = GridBagConstraints.WEST;
			gridBagConstraints130.gridx = 2;
			GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
			gridBagConstraints120.gridy = 7;
			gridBagConstraints120.weightx = 1.0;
			gridBagConstraints120.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints120.anchor = GridBagConstraints.WEST;
			gridBagConstraints120.gridx = 2;
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.gridx = 0;
			gridBagConstraints110.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints110.anchor = GridBagConstraints.WEST;
			gridBagConstraints110.gridy = 8;
			fertigstellungLabel = new JLabel();
			fertigstellungLabel.setText("Fertigstellungsdatum");
			GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
			gridBagConstraints100.gridx = 0;
			gridBagConstraints100.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints100.anchor = GridBagConstraints.WEST;
			gridBagConstraints100.gridy = 7;
			bezugLabel = new JLabel();
			bezugLabel.setText("Bezugsdatum");
			GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			valuesPanel = new JPanel();
			valuesPanel.setLayout(new GridBagLayout());
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 1;
			gridBagConstraints30.gridwidth = 2;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.gridy = 3;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.gridy = 4;
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints60.gridx = 2;
			gridBagConstraints60.gridy = 3;
			gridBagConstraints60.anchor = GridBagConstraints.WEST;
			gridBagConstraints60.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints70.gridx = 2;
			gridBagConstraints70.gridy = 4;
			gridBagConstraints70.anchor = GridBagConstraints.WEST;
			gridBagConstraints70.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints80.gridx = 2;
			gridBagConstraints80.anchor = GridBagConstraints.WEST;
			gridBagConstraints80.gridy = 1;
			gridBagConstraints80.weightx = 1.0;
			gridBagConstraints80.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints90.gridx = 1;
			gridBagConstraints90.anchor = GridBagConstraints.EAST;
			gridBagConstraints90.gridy = 3;
			gridBagConstraints90.gridheight = 2;
			gridBagConstraints90.insets = new Insets(0, 4, 0, 4);
			valuesPanel.add(getGbNrLabel(), gridBagConstraints0);
			valuesPanel.add(getGbNummerField(), gridBagConstraints2);
			valuesPanel.add(getBaujahrLabel(), gridBagConstraints30);
			valuesPanel.add(antrittLabel, gridBagConstraints40);
			valuesPanel.add(veraeusserungLabel, gridBagConstraints50);
			valuesPanel.add(getAntrittField(), gridBagConstraints60);
			valuesPanel.add(getVeraeusserungField(), gridBagConstraints70);
			valuesPanel.add(getBaujahrField(), gridBagConstraints80);
			valuesPanel.add(getInfoButton(), gridBagConstraints90);
			valuesPanel.add(bezugLabel, gridBagConstraints100);
			valuesPanel.add(fertigstellungLabel, gridBagConstraints110);
			valuesPanel.add(getBezugField(), gridBagConstraints120);
			valuesPanel.add(getFertigstellungField(), gridBagConstraints130);
			valuesPanel.add(bauLabel, gridBagConstraints140);
			valuesPanel.add(kaufpreisLabel, gridBagConstraints3);
			valuesPanel.add(getKaufpreisField(), gridBagConstraints4);
			valuesPanel.add(verkaufspreisLabel, gridBagConstraints5);
			valuesPanel.add(getVerkaufspreisField(), gridBagConstraints6);
			valuesPanel.add(investitionenLabel, gridBagConstraints19);
			valuesPanel.add(getInvestitionenField(), gridBagConstraints20);
		}
		return valuesPanel;
	}

	/**
	 * This method initializes ertragPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getErtragPanel() {
		// One row per amount: income in row 1, maintenance in row 2, mortgages in row 3 and tax
		// value in row 4. Each row has its label in column 0, its dialog button in column 1 (none
		// for the tax value) and its total field in column 3.
		if (ertragPanel == null) {
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints24A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2A = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1A = new GridBagConstraints();
			ertragPanel = new JPanel();
			ertragPanel.setLayout(new GridBagLayout());
			gridBagConstraints1A.gridx = 0;
			gridBagConstraints1A.gridy = 1;
			gridBagConstraints1A.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints2A.gridx = 1;
			gridBagConstraints2A.gridy = 1;
			gridBagConstraints2A.anchor = GridBagConstraints.EAST;
			gridBagConstraints2A.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints3A.gridx = 3;
			gridBagConstraints3A.gridy = 1;
			gridBagConstraints3A.anchor = GridBagConstraints.EAST;
			gridBagConstraints3A.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints4A.gridx = 0;
			gridBagConstraints4A.gridy = 2;
			gridBagConstraints4A.anchor = GridBagConstraints.EAST;
			gridBagConstraints4A.fill = GridBagConstraints.NONE;
			gridBagConstraints4A.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints5A.gridx = 0;
			gridBagConstraints5A.gridy = 3;
			gridBagConstraints5A.anchor = GridBagConstraints.EAST;
			gridBagConstraints5A.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints22A.gridx = 0;
			gridBagConstraints22A.gridy = 4;
			gridBagConstraints22A.gridwidth = 1;
			gridBagConstraints22A.anchor = GridBagConstraints.EAST;
			gridBagConstraints22A.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints23A.gridx = 1;
			gridBagConstraints23A.gridy = 2;
			gridBagConstraints23A.anchor = GridBagConstraints.EAST;
			gridBagConstraints23A.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints24A.gridx = 1;
			gridBagConstraints24A.gridy = 3;
			gridBagConstraints24A.anchor = GridBagConstraints.EAST;
			gridBagConstraints24A.insets = new Insets(0, 4, 2, 4);
			gridBagConstraints25A.gridx = 3;
			gridBagConstraints25A.gridy = 2;
			gridBagConstraints25A.anchor = GridBagConstraints.EAST;
			gridBagConstraints25A.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints31.gridx = 3;
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(0, 4, 2, 0);
			gridBagConstraints38.gridx = 3;
			gridBagConstraints38.gridy = 4;
			gridBagConstraints38.anchor = GridBagConstraints.WEST;
			gridBagConstraints38.insets = new Insets(0, 4, 2, 0);
			ertragPanel.add(getErtraegeLabel(), gridBagConstraints1A);
			ertragPanel.add(getErtragButton(), gridBagConstraints2A);
			ertragPanel.add(getErtragField(), gridBagConstraints3A);
			ertragPanel.add(getUnterhaltLabel(), gridBagConstraints4A);
			ertragPanel.add(getHypothekLabel(), gridBagConstraints5A);
			ertragPanel.add(getSteuerwertLabel(), gridBagConstraints22A);
			ertragPanel.add(getUnterhaltButton(), gridBagConstraints23A);
			ertragPanel.add(getHypothekButton(), gridBagConstraints24A);
			ertragPanel.add(getUnterhaltField(), gridBagConstraints25A);
			ertragPanel.add(getHypothekField(), gridBagConstraints31);
			ertragPanel.add(getSteuerwertField(), gridBagConstraints38);
		}
		return ertragPanel;
	}

	/**
	 * This method initializes noteButton	
	 * 	
	 * @return IFNoteButton	
	 */
	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			// The note title and id match the table model's DOM source and the note column, and
			// the repository name matches the table's "F5E1", so the button and the table column
			// address the same notes.
			noteButton.setNoteTitle("Hauptnotizen");
			noteButton.setNoteId("NotizLiegenschaft");
			noteButton.setRepositoryName("F5E1");
		}
		return noteButton;
	}

	/**
	 * This method initializes bezugField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getBezugField() {
		if (bezugField == null) {
			bezugField = new IFDateField();
			bezugField.setHorizontalAlignment(SwingConstants.LEFT);
			bezugField.setColumns(10);
		}
		return bezugField;
	}

	/**
	 * This method initializes fertigstellungField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getFertigstellungField() {
		if (fertigstellungField == null) {
			fertigstellungField = new IFDateField();
			fertigstellungField.setHorizontalAlignment(SwingConstants.LEFT);
			fertigstellungField.setColumns(10);
		}
		return fertigstellungField;
	}

	/*
	 * @see com.calbetra.forms.swing.FormMainPanel#createComponent(com.calbetra.marks.CellMark)
	 */
	public IFComponent createComponent(TooltipSpec mark) {
		// Switch to the matching row if required
		boolean done=true;
		// The mark's column count is used as the target row index. Unsaved edits on another row
		// are saved first, and a failed save aborts the command with CommandAbortedError instead
		// of switching rows.
		if(mark.getColumnCount()!=getPropertyTable().getSelectedRowIndex() && isModified()) {
			done=saveCurrentRow();
		}
		if(done) {
			getPropertyTable().selectRow(mark.getColumnCount());
			// Municipality marks on non-Schwyz rows go to the autocomplete field, because the
			// matching combo is hidden then. Other marks are resolved inside the details panel.
			if ("F5E1.._GEMEINDE".equals(mark.getKey())) {
				if ("SZ".equals(getKantonCombo().getValue())) {
					return getDetailsPanel().findComponent(mark);					
				}
				getGemeindeAutoField().showAsMarked(mark);
				return getGemeindeAutoField();
			}
			return getDetailsPanel().findComponent(mark);
		}
		throw new CommandAbortedError();
	}

	/**
	 * @param newEntryPending The newEntryPending to set.
	 */
	public void setNewEntryPending(boolean newEntryPending) {
		this.newEntryPending=newEntryPending;
	}

	/**
	 * @return Returns the newEntryPending.
	 */
	public boolean isNewEntryPending() {
		return this.newEntryPending;
	}


    /**
     * This method initializes kaufpreisField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getKaufpreisField() {
        if (kaufpreisField == null) {
            kaufpreisField = new IFIntegerField();
            kaufpreisField.setName("Kaufpreis");
            kaufpreisField.setModelId("F5E1.._Kaufpreis");
            kaufpreisField.setColumns(10);
        }
        return kaufpreisField;
    }

    /**
     * This method initializes verkaufspreisField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getVerkaufspreisField() {
        if (verkaufspreisField == null) {
            verkaufspreisField = new IFIntegerField();
            verkaufspreisField.setName("Verkaufspreis");
            verkaufspreisField.setColumns(10);
        }
        return verkaufspreisField;
    }

    /**
     * This method initializes investitionenField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getInvestitionenField() {
        if (investitionenField == null) {
            investitionenField = new IFIntegerField();
            investitionenField.setName("Verkaufspreis");
            investitionenField.setColumns(10);
        }
        return investitionenField;
    }

    /**
     * This method initializes landCombo	
     * 	
     * @return com.calbetra.swing.IFComboBox	
     */
    private IFComboBox getLandCombo() {
        // Its static country model is set in initializeData, and it is shown only for the canton
        // value "Ausl.".
        if (landCombo == null) {
            landCombo = new IFComboBox();
            landCombo.setModelId("F5E1.._LAND");
        }
        return landCombo;
    }
    
    /**
     * Appends a new property row after resolving any pending or unsaved one. The municipality
     * combo is made visible before anything else.
     */
    public static class NewPropertyAction extends AbstractAction {
        final PrivLiegErfassung owner;

        public NewPropertyAction(PrivLiegErfassung owner,String desc) {
            this.owner=owner;
			putValue("ShortDescription",desc);
			putValue("Name",desc);
        }
		public void actionPerformed(ActionEvent evt) {
			owner.getGemeindeCombo().setVisible(true);
			// A pending new row that fails validation stops here, so at most one unsaved new row
			// exists at a time.
			if (owner.isNewEntryPending() && !owner.validateInput()) {
				return;
			}
			// With unsaved edits on a shown row, the user can save (stop if the save fails),
			// discard, or cancel the append. Results outside 0 to 2 are logged and the append
			// proceeds.
			if (owner.isModified() && owner.selectedRow!=-1) {
				String question="Sie haben in der aktiven Liegenschaft \u00C4nderungen " +
				"vorgenommen, ohne diese zu erfassen.\n" +
				"M\u00F6chten Sie diese \u00C4nderungen vor dem" +
				" Wechseln der aktiven Liegenschaft noch speichern?";
				String title="Ungesicherte \u00C4nderungen";
				String [] buttons=new String[]{"Speichern","Verwerfen","Abbrechen"};
				int result=Alert.showThreeButtons(owner,title,question,buttons);
				switch (result) {
				case 0:
					if (!owner.saveCurrentRow())
						return;
					owner.setModified(false);
					break;
				case 1:
					owner.setModified(false);
					break;
				case 2: return;
				default: Log.error("Case "+result+" mustn't happen!");break;
				}
				
			}
			owner.getPropertyTable().appendRow();
			// The number of the new row is the row count after appending; for example, three
			// existing rows give 4.
			owner.getNrField().setValue(new Integer(owner.getPropertyTable().getModel().getRowCount()));
            owner.getErfassenButton().setText("Erfassen");
			// Set new entry dirty to force asking for saving on next row click
			owner.setNewEntryPending(true);
            owner.updateMandatoryFlags();
		}
    }

    /**
     * Deletes the selected property after confirmation, where 0 means OK. The message shows the
     * 1-based number, e.g. index 2 shows "Liegenschaft 3".
     */
    public static class DeletePropertyAction extends AbstractAction {
        final PrivLiegErfassung owner;

        public DeletePropertyAction(PrivLiegErfassung owner,String desc) {
            this.owner=owner;
			putValue("ShortDescription",desc);
			putValue("Name",desc);
        }
		public void actionPerformed(ActionEvent evt) {
			if (Alert.showOkCancelText(owner,"Sicherheitsabfrage","Sie sind dabei, die Liegenschaft "+
					(owner.getPropertyTable().getSelectedRowIndex()+1)+" vollst\u00E4ndig zu l\u00F6schen.\nSind Sie sicher?")
					==0) {
				// The flags are cleared before deleting, so the selection change that follows is
				// not vetoed by the unsaved-changes prompt.
				owner.setModified(false);
				owner.setNewEntryPending(false);
				owner.getPropertyTable().deleteSelectedRow();
				// The last remaining row is selected afterwards; for example, deleting from three
				// rows leaves two and selects index 1. With no rows left, the selection is -1, and
				// the form is set back to "Erfassen" with editing disabled.
				owner.getPropertyTable().selectRow(owner.getPropertyTable().getModel().getRowCount()-1);
				if(owner.getPropertyTable().getSelectedRowIndex()==-1)
			    {
                  owner.getErfassenButton().setText("Erfassen");
                  owner.setEditingEnabled(false);
			    }
			}
		}        
    }
    
    /**
     * Sums one column of the mortgage table over only the rows whose match column equals rowIndex,
     * and writes the sum to the total field it was built with. columnIndex and total are inherited
     * from TableColumnTotalizer.
     */
    private class PropertyTotalBinding extends TableColumnTotalizer {
        private String columnName3;
        private int columnIndex3;
        private int rowIndex=-1;
        
        public PropertyTotalBinding(String columnToTotal,IFNumberField field,String columnToMatch) {
            super(columnToTotal,field);
            columnName3=columnToMatch;
        }
        
        /**
         * Same as the first constructor, but fixes the property number immediately instead of
         * waiting for setRowIndex.
         */
        public PropertyTotalBinding(String columnToTotal,IFNumberField field,String columnToMatch,int matchIndex) {
            super(columnToTotal,field);
            columnName3=columnToMatch;
            rowIndex=matchIndex;
        }


        /*
         * @see com.calbetra.swing.table.TableColumnTotalizer#bindModel(com.calbetra.swing.table.IFTableModel)
         */
        public void attachTo(IFTableModel source) {
            // The match column index is resolved before the superclass attaches, so it is ready if
            // attaching already triggers updateTotal.
            columnIndex3=source.getColumnIndex(columnName3);
            super.attachTo(source);
        }
        
        /*
         * @see com.calbetra.swing.table.TableColumnTotalizer#recalculateTotal(com.calbetra.swing.table.IFTableModel)
         */
        public void updateTotal(IFTableModel model) {
            // A missing property number is only logged, and the loop still runs.
            if (rowIndex==-1) {
                Log.error("no Liegenschaft specified.");
            }
            // The total starts as null and stays null when no row matches. For example, with match
            // values [1, 2, 1], amounts [100, 50, 30] and rowIndex 1, the total is 130. The result
            // counts as imported if any contributing entry is imported.
            Number total=null;
            boolean imported=false;
            IFList matchList=model.getColumn(columnIndex3);
            IFList column=model.getColumn(columnIndex);
            for (int i=0;i<column.size();i++) {
                Number liegNr=(Number)matchList.getValue(i);
                if (liegNr!=null && liegNr.intValue()==rowIndex) {
                    total=NumberMath.add(total,column.getValue(i));
                    imported|=column.isImported(i);
                }
            }
            this.total.setValue(total);
            this.total.setImported(imported);
        }
        
        /**
         * An update event that starts at rowIndex triggers a full recount over the event's model,
         * and other events are left to the superclass.
         */
        public void rowsUpdated(IFTableModelEvent evt) {
            if (evt.getStart()==rowIndex) {
                updateTotal((IFTableModel)evt.getSource());
            }
            else {
                super.rowsUpdated(evt);
            }
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex=rowIndex;
        }
    }


	/**
	 * Each new model reruns listener registration and then data setup in this order, so combos and
	 * listeners exist before initializeData loads the first row.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		registerListeners();
		initializeData();
	}
}
