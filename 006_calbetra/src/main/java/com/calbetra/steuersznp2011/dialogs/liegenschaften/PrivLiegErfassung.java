/*
 * Runs the dialog for entering privately held properties: a table of properties at the top, and a
 * detail form below that edits the selected row. Selecting a row builds a per-row ExtendedFormData
 * over the form model. It fills the widgets from the table columns and from keys formed as "F5E1"
 * plus a two-digit row suffix, then resets the dirty state. Each widget edit is copied straight
 * into that form data, but the table columns and the tax value in the form model are written only
 * by saveCurrentLiegenschaft. The Erfassen button, the unsaved-change prompts and row switching
 * call it once validateCurrentEntry passes. Income, maintenance and mortgage details open in
 * sub-dialogs that share the same form data, and the canton value decides which municipality
 * widget is shown and required and whether a country is asked for.
 */
package com.calbetra.steuersznp2011.dialogs.liegenschaften;

import com.calbetra.util.AppSettings;
import com.calbetra.util.StringComparator;
import com.calbetra.util.MessageBox;
import com.calbetra.util.FileListModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelException;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2011.dialogs.schulden.PrivGrundpfandSchulden;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.AbstractTextField;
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
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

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
import javax.swing.SwingConstants;

/**
 * Acts as its own table selection listener and selection controller, so it is told of row changes
 * and can veto them through isSelectionAllowed. It is also the input listener of every edit widget
 * once applyDefaultTexts has registered it.
 */
public class PrivLiegErfassung extends FormDialog
    implements IFTableSelectionListener, IFTableSelectionController, InputValueListener {
    private JPanel mainPanel = null;
    private TableView liegTable = null;
    private IFPanel detailsPanel = null;
    private JLabel nrLabel = null;
    private JLabel kantonLabel = null;
    private JLabel hypothekLabel = null;
    private JLabel gemeindeLabel = null;
    private JLabel ertragLabel = null;
    private JLabel unterhaltLabel = null;
    private JLabel gbLabel = null;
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
    private JScrollPane tableScrollPane = null;
    private JButton deleteButton = null;
    private JButton newButton = null;
    private JPanel tablePanel = null;
    private IFLine separatorLine = null;
    private IFDialogButton hypothekButton = null;
    private IFPanel buttonPanel = null;
    private IFPanel addressPanel = null;
    private JLabel strasseLabel = null;
    private IFTextField bezeichnungField = null;
    /**
     * Per-row form data, replaced on each load of a row other than -1. Every key built from it
     * appends padRowNumber(selectedRow), so it must always belong to the row in selectedRow. It
     * stays null until the first row is loaded.
     */
    private ExtendedFormData formData = null;
    private JLabel antrittLabel = null;
    private JLabel veraeusserungLabel = null;
    private IFDateField antrittField = null;
    private IFDateField veraeusserungField = null;
    private IFInfoButton infoButton = null;
    private JPanel valuePanel = null;
    private JPanel incomePanel = null;
    /**
     * Created in afterModelSet before the first loadLiegenschaft, which points it at the selected
     * property.
     */
    private HypoTotalizer hypoTotalizer = null;
    private IFNoteButton noteButton = null;
    private JLabel bezugLabel = null;
    private JLabel fertigstellungLabel = null;
    private IFDateField bezugField = null;
    private IFDateField fertigstellungField = null;
    private JLabel neubauLabel = null;
    
    /**
     * Alternative municipality input that shares its grid cell and model id with gemeindeCombo;
     * the visibility switches keep only one of the two shown at a time.
     */
    private IFAutoCompleteField gemeindeAutoField = null;
    private JLabel kaufpreisLabel = null;
    private IFIntegerField kaufpreisField = null;
    private JLabel verkaufspreisLabel = null;
    private IFIntegerField verkaufspreisField = null;
    private JLabel investitionLabel = null;
    private IFIntegerField investitionField = null;
    private JLabel landLabel = null;
    private IFComboBox landCombo = null;
	/**
	 * A single instance is kept so that unbindPauschalListener removes exactly the listener that
	 * bindPauschalListener added.
	 */
	private ValueChangedListener valueChangedListener;
    
    /**
     * Set by any edit other than the Antritt date, and by accepted sub-dialogs that changed data.
     * Antritt changes are detected separately by comparing with originalAntritt.
     */
    private boolean dataChanged = false;
    
    /**
     * Created in applyDefaultTexts; validateCurrentEntry skips its year check while this is still
     * null.
     */
    private AntrittsdatumVerifier antrittsdatumVerifier;
    /**
     * Static, so the bundle is loaded once and then shared by every instance of this dialog.
     */
    private static ResourceBundle countryNames;
    
    /**
     * True from the moment a new row is added until it is saved, discarded or deleted, or another
     * row is loaded.
     */
    private boolean newEntryPending = false;
    /**
     * Index of the row shown in the form, or -1 when none is. It drives the key suffix and the row
     * that saveCurrentLiegenschaft writes back.
     */
    private int selectedRow = -1;
    
    /**
     * Antritt value captured right after the last load; it is the baseline for hasUnsavedChanges.
     */
    private Object originalAntritt;

    /**
     * Builds the widget tree first. The listener is assigned last, which works because it is only
     * attached when a row is loaded from afterModelSet onwards.
     */
    public PrivLiegErfassung() {
        super();
        initLayout();
        initActions();
        valueChangedListener = new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				updateBaujahrMandatory();
			}
		};		
    }
    
    /**
     * One action instance per command serves both the button and the table's add-row or delete-row
     * keystroke, so both paths run the same checks and prompts.
     */
    private void initActions() {
        AbstractAction action = new AddLiegenschaftAction("Neue Liegenschaft hinzuf\u00fcgen");
        getNewButton().setAction(action);
        getLiegTable().registerAction("TAB_ADD_ROW", action);

        action = new DeleteLiegenschaftAction("Ausgew\u00e4hlte Liegenschaft l\u00f6schen");
        getDeleteButton().setAction(action);
        getLiegTable().registerAction("TAB_DEL_ROW", action);
    }
    

    /**
     * Toggles all editing widgets together. The Nr field and the three total fields are not
     * touched, so they stay read-only whatever the argument.
     */
    private void setFormEnabled(boolean enabled) {
        getKantonCombo().setEnabled(enabled);
        getGemeindeCombo().setEnabled(enabled);
        getLandCombo().setEnabled(enabled);
        getBezeichnungField().setEditable(enabled);
        getBaujahrField().setEditable(enabled);
        getGbNummerField().setEditable(enabled);
        getAntrittField().setEditable(enabled);
        getVeraeusserungField().setEditable(enabled);
        getSteuerwertField().setEditable(enabled);
        getBezugField().setEditable(enabled);
        getFertigstellungField().setEditable(enabled);
        getKaufpreisField().setEditable(enabled);
        getVerkaufspreisField().setEditable(enabled);
        getGemeindeAutoField().setEditable(enabled);
        getInvestitionField().setEditable(enabled);
        getHypothekButton().setEnabled(enabled);
        getErtragButton().setEnabled(enabled);
        getUnterhaltButton().setEnabled(enabled);
        getErfassenButton().setEnabled(enabled);
        getNoteButton().setEnabled(enabled);
    }
    
    /**
     * Shows the given table row in the form or, for -1, clears and disables it. This is the only
     * place that creates formData, so anything reading per-row keys must run after it for the
     * current row. It ends by resetting the pending, dirty and change-tracking state.
     */
    private void loadLiegenschaft(int row) {
        selectedRow = row;
        setFormEnabled(row != -1);
		if (row != -1) {
		    // A fresh wrapper is made on each selection; the sub-dialogs and the write-back later
		    // use this same object.
		    formData = new ExtendedFormData(getFormModel());
		    
		    this.getNoteButton().connect(formData);
		    this.getNoteButton().setRow(row);
		    final IFTableModel model = getLiegTable().getTableModel();
		    // Column indexes follow the addColumn order in afterModelSet: 0 index, 1 canton, 2
		    // municipality, 3 country, 4 description, 5 GB number, 6 Baujahr, 7 Antritt, 8
		    // Veräusserung, 9 Bezug, 10 Fertigstellung, 11 purchase price, 12 sale price, 13
		    // investments.
		    getNrField().setValue(model.getValue(row, 0));
	        String kantonValue = (String) model.getValue(row, 1);
		    getKantonCombo().setValue(kantonValue);
		    String landValue = (String) model.getValue(row, 3);
            getLandCombo().setValue(landValue);
		    // With canton "SZ" the municipality comes from the combo's fixed list; for any other
		    // canton the combo is left editable.
		    if ("SZ".equals(kantonValue))
		    {
		    	getGemeindeCombo().setEditable(false);
	    	}
	    	else
	    	{
	    		getGemeindeCombo().setEditable(true);
	    	}
    		// Both municipality widgets receive the stored value, because the caller decides
    		// afterwards which of them is visible.
    		getGemeindeCombo().setValue(model.getValue(row, 2));
	        getGemeindeAutoField().setValue(model.getValue(row, 2));
		    getBezeichnungField().setValue(model.getValue(row, 4));
	        getGbNummerField().setValue(model.getValue(row, 5));
	        getBaujahrField().setValue(model.getValue(row, 6));
	        getAntrittField().setValue(model.getValue(row, 7));
	        getVeraeusserungField().setValue(model.getValue(row, 8));
	        getBezugField().setValue(model.getValue(row, 9));
	        getFertigstellungField().setValue(model.getValue(row, 10));
	        getKaufpreisField().setValue(model.getValue(row, 11));
	        getVerkaufspreisField().setValue(model.getValue(row, 12));
	        getInvestitionField().setValue(model.getValue(row, 13));
	        
	        getGemeindeCombo().setEditable(!"SZ".equals(kantonValue));
	        
	        // Example: row 0 gives "00", so the tax value below is read from "F5E100_STEUER02".
	        String suffix = padRowNumber(row);
	        
	        // The mortgage list numbers properties from 1, so row 0 is property 1. The totalizer
	        // then sums only mortgage entries carrying that number into the mortgage field.
	        hypoTotalizer.setLiegenschaftNr(row + 1);
	        hypoTotalizer.attach((IFTableModel) formData.getField("F31_PRIVGRUND"));
	        
	        getSteuerwertField().setValue(formData.getValue("F5E1"+suffix+"_STEUER02"));
	        loadErtragTotal();
	        loadUnterhaltTotal();
	        
	        // Attaches the flat-rate listener for this row and sets the Baujahr mandatory flag
	        // from its current value.
	        bindPauschalListener();
	        
	        // Runs after the date fields are filled, because it reads them together with this
	        // row's tax value entry.
	        updateSteuerwertEditable();
		} else {
	        // No row is selected, so the widgets are blanked; formData and the totalizer keep
	        // whatever they last pointed at.
	        getNrField().setValue(null);
	        getKantonCombo().setValue(null);
	        getLandCombo().setValue(null);
	        getGemeindeCombo().setValue(null);
	        getGemeindeAutoField().setValue(null);
	        getBezeichnungField().setValue(null);
	        getBaujahrField().setValue(null);
	        getBaujahrField().setMandatory(false);
	        getGbNummerField().setValue(null);
	        getAntrittField().setValue(null);
	        getVeraeusserungField().setValue(null);
	        getBezugField().setValue(null);
	        getFertigstellungField().setValue(null);
	        getSteuerwertField().setValue(null);
	        getSteuerwertField().setAnnotation(null);
	        getInvestitionField().setValue(null);
	        getNoteButton().setRow(-1);
	    }
		
		// The button reads "Ändern" when the municipality combo holds a value after loading, and
		// "Erfassen" otherwise.
		String buttonText;
		if (getGemeindeCombo().getValue() != null) {
		    buttonText = "\u00c4ndern";
		} else {
		    buttonText= "Erfassen";
		}
		getErfassenButton().setText(buttonText);
		getErfassenButton().setToolTipText(buttonText);
		
		// The flags are reset after all fields are filled, so the freshly loaded row counts as
		// unchanged and originalAntritt becomes the baseline for hasUnsavedChanges.
		setNewEntryPending(false);
		setDirty(false);
		originalAntritt = getAntrittField().getValue();
		dataChanged = false;
	}
    
    /**
     * A year-mode field whose maximum is set later in afterModelSet. Its model id has the shape of
     * the per-row keys, with ".." where those keys carry the two-digit suffix.
     */
    private IFIntegerField getBaujahrField() {
        if (baujahrField == null) {
            baujahrField = new IFIntegerField();
            baujahrField.setName("Baujahr");
            baujahrField.setColumns(10);
            baujahrField.setMode(IFIntegerField.MODE_YEAR);
            baujahrField.setModelId("F5E1.._BAUJAHR");
            baujahrField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return baujahrField;
    }

    /**
     * Its "ERFASSEN" command reaches handleCommand once applyDefaultTexts registers the dialog as
     * action listener; not default-capable, so the Enter key does not press it.
     */
    private JButton getErfassenButton() {
        if (erfassenButton == null) {
            erfassenButton = new JButton();
            erfassenButton.setName("ErfassenButton");
            erfassenButton.setText("Erfassen");
            erfassenButton.setActionCommand("ERFASSEN");
            erfassenButton.setDefaultCapable(false);
        }
        return erfassenButton;
    }

    /**
     * Opens the income sub-dialog through the "ERTRAG" command.
     */
    private IFDialogButton getErtragButton() {
        if (ertragButton == null) {
            ertragButton = new IFDialogButton();
            ertragButton.setName("ErtragButton");
            ertragButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            ertragButton.setActionCommand("ERTRAG");
            ertragButton.setDefaultCapable(false);
        }
        return ertragButton;
    }

    /**
     * Read-only display of this row's income total, filled by loadErtragTotal.
     */
    private IFIntegerField getErtragField() {
        if (ertragField == null) {
            ertragField = new IFIntegerField();
            ertragField.setName("ErtragField02");
            ertragField.setEditable(false);
            ertragField.setColumns(9);
        }
        return ertragField;
    }

    private IFTextField getGbNummerField() {
        if (gbNummerField == null) {
            gbNummerField = new IFTextField();
            gbNummerField.setName("GBNummer");
            gbNummerField.setColumns(10);
        }
        return gbNummerField;
    }

    /**
     * Municipality selector used when the canton is "SZ"; applyDefaultTexts fills its list through
     * ComboUtilities.
     */
    private IFComboBox getGemeindeCombo() {
        if (gemeindeCombo == null) {
            gemeindeCombo = new IFComboBox();
            gemeindeCombo.setName("GemeindeField");
            gemeindeCombo.setModelId("F5E1.._GEMEINDE");
            gemeindeCombo.setMandatory(false);
        }
        return gemeindeCombo;
    }
    
    /**
     * Free-text municipality entry used for every canton other than "SZ". It starts hidden and
     * completes from the entries in the configured list resource.
     */
    private com.calbetra.swing.IFAutoCompleteField getGemeindeAutoField()
    {
        if (gemeindeAutoField == null)
        {
        	gemeindeAutoField = new IFAutoCompleteField();
        	gemeindeAutoField.setName("GemeindeField");
        	gemeindeAutoField.setColumns(20);
        	gemeindeAutoField.setModelId("F5E1.._GEMEINDE");
        	gemeindeAutoField.setMandatory(true);
        	gemeindeAutoField.setVisible(false);
        	gemeindeAutoField.setKnownEntryList("/config/GemeindeVerz.txt");
        }
        return gemeindeAutoField;
    }

    
    /**
     * Opens the mortgage sub-dialog through the "HYPO" command.
     */
    private IFDialogButton getHypothekButton() {
        if (hypothekButton == null) {
            hypothekButton = new IFDialogButton();
            hypothekButton.setName("HypothekButton");
            hypothekButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            hypothekButton.setActionCommand("HYPO");
            hypothekButton.setDefaultCapable(false);
        }
        return hypothekButton;
    }

    /**
     * Read-only display of the sum that hypoTotalizer computes for the current property.
     */
    private IFIntegerField getHypothekField() {
        if (hypothekField == null) {
            hypothekField = new IFIntegerField();
            hypothekField.setName("HypothekField02");
            hypothekField.setEditable(false);
            hypothekField.setColumns(9);
        }
        return hypothekField;
    }

    private IFLine getSeparatorLine() {
        if (separatorLine == null) {
            separatorLine = new IFLine();
            separatorLine.setName("IFLine1");
            separatorLine.setOrientation(1);
        }
        return separatorLine;
    }

    /**
     * Three-column grid: the address panel across the top, the value and income panels on row 1
     * with the separator line between them, and the Erfassen button centred below across all three
     * columns.
     */
    private IFPanel getDetailsPanel() {
        if (detailsPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            // These two labels are created here rather than in their own getters; getValuePanel,
            // called further down, places them.
            veraeusserungLabel = new JLabel();
            antrittLabel = new JLabel();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            com.calbetra.swing.IFTitledBorder ifTitledBorder1 = new com.calbetra.swing.IFTitledBorder();
            ifTitledBorder1.setTitle("Liegenschaftsdetails");
            detailsPanel = new IFPanel();
            detailsPanel.setName("IFPanel");
            detailsPanel.setBorder(ifTitledBorder1);
            detailsPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.insets = new Insets(20, 4, 4, 4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints5.insets = new Insets(20, 10, 4, 10);
            gridBagConstraints5.gridheight = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 4);
            antrittLabel.setText("Antrittsdatum");
            veraeusserungLabel.setText("Ver\u00e4usserung");
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTH;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.insets = new Insets(10, 4, 0, 0);
            gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.insets = new Insets(10, 0, 0, 4);
            detailsPanel.add(getSeparatorLine(), gridBagConstraints5);
            detailsPanel.add(getAddressPanel(), gridBagConstraints2);
            detailsPanel.add(getErfassenButton(), gridBagConstraints);
            detailsPanel.add(getValuePanel(), gridBagConstraints7);
            detailsPanel.add(getIncomePanel(), gridBagConstraints6);
        }
        return detailsPanel;
    }
    private IFPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new IFPanel();
            buttonPanel.setName("IFPanel1");
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 1;
            // The nested getButtonPanel calls return the field assigned above, so they do not
            // recurse.
            getButtonPanel().add(getDeleteButton(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            getButtonPanel().add(getNewButton(), gridBagConstraints3);
        }
        return buttonPanel;
    }
    private JLabel getNrLabel() {
        if (nrLabel == null) {
            nrLabel = new JLabel();
            nrLabel.setName("JLabel13");
            nrLabel.setText("Nr.");
        }
        return nrLabel;
    }
    private JLabel getKantonLabel() {
        if (kantonLabel == null) {
            kantonLabel = new JLabel();
            kantonLabel.setName("JLabel21");
            kantonLabel.setText("Kanton");
        }
        return kantonLabel;
    }
    
    private JLabel getHypothekLabel() {
        if (hypothekLabel == null) {
            hypothekLabel = new JLabel();
            hypothekLabel.setName("JLabel31");
            hypothekLabel.setText("Hypotheken");
        }
        return hypothekLabel;
    }
    
    private JLabel getGemeindeLabel() {
        if (gemeindeLabel == null) {
            gemeindeLabel = new JLabel();
            gemeindeLabel.setName("JLabel41");
            gemeindeLabel.setText("Gemeinde");
        }
        return gemeindeLabel;
    }
    
    private JLabel getErtragLabel() {
        if (ertragLabel == null) {
            ertragLabel = new JLabel();
            ertragLabel.setName("JLabel51");
            ertragLabel.setText("Ertr\u00e4ge / Eigenmietwert");
        }
        return ertragLabel;
    }
    
    private JLabel getUnterhaltLabel() {
        if (unterhaltLabel == null) {
            unterhaltLabel = new JLabel();
            unterhaltLabel.setName("JLabel61");
            unterhaltLabel.setText("Unterhalt");
        }
        return unterhaltLabel;
    }
    
    private JLabel getGbLabel() {
        if (gbLabel == null) {
            gbLabel = new JLabel();
            gbLabel.setName("JLabel71");
            gbLabel.setText("GB-,Kat-Nr.");
        }
        return gbLabel;
    }

    private JLabel getBaujahrLabel() {
        if (baujahrLabel == null) {
            baujahrLabel = new JLabel();
            baujahrLabel.setName("JLabel81");
            baujahrLabel.setText("Baujahr");
        }
        return baujahrLabel;
    }

    /**
     * The nested getter call is safe because the field is already assigned.
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("JScrollPane1");
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            getTableScrollPane().setViewportView(getLiegTable());
        }
        return tableScrollPane;
    }

    /**
     * Buttons go in row 0, the details panel in row 2 and the table in row 3; only the table row
     * takes extra vertical space.
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setName("JWizardDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 2, 0, 2);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.insets = new java.awt.Insets(4, 0, 0, 0);
            
            mainPanel.add(getButtonPanel(), gridBagConstraints);
            mainPanel.add(getTablePanel(), gridBagConstraints3);
            mainPanel.add(getDetailsPanel(), gridBagConstraints1);
     
        }
        return mainPanel;
    }

    private IFComboBox getKantonCombo() {
        if (kantonCombo == null) {
            kantonCombo = new IFComboBox();
            kantonCombo.setName("KantonCombo");
        }
        return kantonCombo;
    }

    private JButton getDeleteButton() {
        if (deleteButton == null) {
        	deleteButton = new JButton();
        	deleteButton.setName("LiegLoeschenButton");
        	deleteButton.setDefaultCapable(false);
        }
        return deleteButton;
    }

    /**
     * Starts without columns or model; afterModelSet adds both.
     */
    private TableView getLiegTable() {
        if (liegTable == null) {	
            liegTable = new TableView();
            liegTable.setName("LiegTable");
            liegTable.setVisibleRows(5);
            liegTable.setBounds(0,0,543,194);
        }
        return liegTable;
    }

    private JButton getNewButton() {
        if (newButton == null) {
            newButton = new JButton();
            newButton.setName("NeueLiegButton");
            newButton.setDefaultCapable(false);
        }
        return newButton;
    }

    /**
     * Display only. The number comes from table column 0 or, for a new row, from the row count.
     */
    private IFIntegerField getNrField() {
        if (nrField == null) {
            nrField = new IFIntegerField();
            nrField.setName("NrField");
            nrField.setEditable(false);
            nrField.setColumns(3);
        }
        return nrField;
    }

    /**
     * Marked mandatory, but validateCurrentEntry only asks for confirmation when it is empty, and
     * updateSteuerwertEditable can lock it at 0.
     */
    private IFIntegerField getSteuerwertField() {
        if (steuerwertField == null) {
            steuerwertField = new IFIntegerField();
            steuerwertField.setName("Steuerwert02");
            steuerwertField.setColumns(9);
            steuerwertField.setModelId("F5E1.._STEUER02");
            steuerwertField.setMandatory(true);
        }
        return steuerwertField;
    }

    private JLabel getSteuerwertLabel() {
        if (steuerwertLabel == null) {
            steuerwertLabel = new JLabel();
            steuerwertLabel.setName("SteuerwertLabel01");
            steuerwertLabel.setText("Steuerwert am 31.12.");
        }
        return steuerwertLabel;
    }
    
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel();
            tablePanel.setName("TablePanel");
            tablePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            tablePanel.add(getTableScrollPane(), gridBagConstraints2);
        }
        return tablePanel;
    }
    private IFDialogButton getUnterhaltButton() {
        if (unterhaltButton == null) {
            unterhaltButton = new IFDialogButton();
            unterhaltButton.setName("UnterhaltButton");
            unterhaltButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            unterhaltButton.setActionCommand("UNTERHALT");
            unterhaltButton.setDefaultCapable(false);
        }
        return unterhaltButton;
    }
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
     * Builds the two-character row suffix for per-row keys: row 3 becomes "03" and row 12 stays
     * "12". Rows of 100 or more give three characters, and -1 stays "-1" because it is already two
     * characters long.
     */
    private String padRowNumber(int row)
    {
	    String suffix = String.valueOf(row);
	    if (suffix.length() < 2) {
	        suffix = "0" + suffix;
	    }
	    return suffix;
    }
    
    /**
     * Building the main panel here creates every panel, every widget and the label fields assigned
     * inside the panel getters, which afterModelSet and updateLandVisibility rely on later.
     */
    private void initLayout() {
        this.setName("LiegErfassung");
        setSize(790, 578);
        setDialogTitle("Verzeichnis der privaten Liegenschaften ");
        add(getMainPanel(), BorderLayout.CENTER);
        setFormTitle("Formular 5/5.2 Liegenschaften im Privatverm\u00f6gen");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        setBackButtonVisible(false);
        setNextButtonVisible(false);
    }

    /**
     * Fills the canton and municipality combos and installs the column header, then registers the
     * dialog for input and action events. The Antritt field also gets the verifier as a second
     * listener, which rejects dates after the tax year.
     */
    @Override
    public void applyDefaultTexts() {
        ComboUtilities.fillCantonCombo(getKantonCombo());
        ComboUtilities.fillMunicipalityCombo(getGemeindeCombo());
        
        TableHeader tkh = new TableHeader(getLiegTable().getColumnHeaderModel(), getLiegTable());
        this.getTableScrollPane().setColumnHeaderView(tkh);
        
        this.getDeleteButton().setDefaultCapable(false);
    	this.getNewButton().setDefaultCapable(false);
    	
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
        getInvestitionField().addInputValueListener(this);
        
        getKaufpreisField().addInputValueListener(this);
        getVerkaufspreisField().addInputValueListener(this);
        
        // The four action commands of these buttons arrive in handleCommand.
        getErfassenButton().addActionListener(this);
        
        getErtragButton().addActionListener(this);
        getUnterhaltButton().addActionListener(this);
        getHypothekButton().addActionListener(this);
        
        this.antrittsdatumVerifier = new AntrittsdatumVerifier();
        getAntrittField().addInputValueListener(this.antrittsdatumVerifier);
        
    }

        
    /**
     * Decides whether the dialog may close. A pending new row must first pass validation; the user
     * then chooses to save, discard or stay, and saving allows closing only when
     * saveCurrentLiegenschaft succeeds.
     */
    @Override
    public boolean canClose() {
    	if ( isNewEntryPending() && !validateCurrentEntry() ) {
    		return false;
    	}
    	
        if ( isNewEntryPending() ) {

        	String msg = "Sie haben eine neue Liegenschaft eingetragen, aber diese Liegenschaft noch nicht gespeichert.\n" +
        		 "M\u00f6chten Sie diese neue Liegenschaft vor dem Verlassen des Dialogs noch speichern?";
            String caption = "Ungesicherte \u00c4nderungen";
            int result =  MessageBox.showOptionDialog( this, caption, msg, new String[] { "Speichern", "Verwerfen", "Abbrechen" } );
            if (result == MessageBox.RESULT_FIRST) {
            	return saveCurrentLiegenschaft();
            }
            else if (result == MessageBox.RESULT_SECOND) {
            	setDirty(false);
            	setNewEntryPending(false);
            	// Discarding a pending entry deletes the currently selected table row.
            	getLiegTable().deleteSelectedRow();
            	return true;
            }
        	return false;
        } 
        else if ( hasUnsavedChanges() ) {
        	String msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen vorgenommen, ohne die \u00c4nderungen zu speichern.\n" +
       		 "M\u00f6chten Sie diese \u00c4nderungen vor dem Verlassen des Dialogs noch speichern?";
            String caption = "Ungesicherte \u00c4nderungen";
            int result =  MessageBox.showOptionDialog( this, caption, msg, new String[] { "Speichern", "Verwerfen", "Abbrechen" } );
            if (result == MessageBox.RESULT_FIRST) {
            	return saveCurrentLiegenschaft();
            }    
            else if (result == MessageBox.RESULT_SECOND) {
            	// Discarding edits of an existing row lets the dialog close without committing
            	// formData.
            	return true;
            }
            else {
            	return false;
            }
        }
        
        return true;
    }
    
    /**
     * Needs the base dirty flag plus either a change to a field other than Antritt or an Antritt
     * value unlike the one loaded. Example: originalAntritt null with the field still null is no
     * change; originalAntritt set and the field cleared counts as a change, because equals(null)
     * is false.
     */
    protected boolean hasUnsavedChanges() {
    	if (isChanged() 
    			&& ( dataChanged 
    					|| ( (originalAntritt != null || getAntrittField().getValue() != null)
    						&& ( originalAntritt == null 
    								|| !originalAntritt.equals(getAntrittField().getValue()))))) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Handles every edit by copying all widget values into formData under the current row's keys,
     * so sub-dialogs and totals see them before anything is saved. It then runs the follow-up that
     * the edited source needs and marks the dialog dirty.
     */
    public void inputValueChanged(InputValueEvent event) {
        String suffix = padRowNumber( selectedRow );

        // The municipality is taken from whichever widget matches the canton, since only that one
        // is shown.
        if ("SZ".equals(getKantonCombo().getValue()))
        {
        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeCombo().getValue());
        }
        else
        {
        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeAutoField().getValue());
        }
        formData.setValue("F5E1"+suffix+"_KANTON", getKantonCombo().getValue());
        formData.setValue("F5E1"+suffix+"_LAND", getLandCombo().getValue());
        formData.setValue("F5E1"+suffix+"_Bezeichnung", getBezeichnungField().getValue());
        formData.setValue("F5E1"+suffix+"_AntrittDat", getAntrittField().getValue());
        
        formData.setValue("F5E1"+suffix+"_Kaufpreis", getKaufpreisField().getValue());
            
        formData.setValue("F5E1"+suffix+"_VeraeusserungDat", getVeraeusserungField().getValue());
        formData.setValue("F5E1"+suffix+"_Verkaufspreis", getVerkaufspreisField().getValue());
        formData.setValue("F5E1"+suffix+"_BAUJAHR", getBaujahrField().getValue());
        formData.setValue("F5E1"+suffix+"_FertigstellungsDatum", getFertigstellungField().getValue());
        formData.setValue("F5E1"+suffix+"_BezugsDatum", getBezugField().getValue());
        formData.setValue("F5E1"+suffix+"_WertvermehrendeInvestitionen", getInvestitionField().getValue());
        
        // The maintenance total is reloaded after Baujahr has been written to formData above.
        if (event.getSource() == getBaujahrField())
        {
        	loadUnterhaltTotal();
        }
        // A date change can lock or unlock the tax value and is followed by a reload of the income
        // and maintenance totals.
        if (event.getSource() == getAntrittField() ||
        		event.getSource() == getVeraeusserungField())
        {
        	updateSteuerwertEditable();
        	loadErtragTotal();
        	loadUnterhaltTotal();
        }
        // Switching to "SZ" stores default surcharge labels only where none are set, so existing
        // choices survive. Any other canton clears them and swaps to the free-text municipality
        // field.
        if (event.getSource() == getKantonCombo()) {
        	if ("SZ".equals(getKantonCombo().getValue())) {
        		if ( formData.getValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundMietwert") == null) {
	        		formData.setValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundMietwert", ComboUtilities.nonAgriculturalRentalValueLabel);
        		}
        		if ( formData.getValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundWohnrecht") == null ) {
        			formData.setValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundWohnrecht", ComboUtilities.nonAgriculturalUsufructLabel);
        		}
        		getGemeindeCombo().setEditable(false);
        		
        		getGemeindeCombo().setVisible(true);
        		getGemeindeAutoField().setVisible(false);
        	}
        	else {
        		formData.setValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundMietwert", null);
        		formData.setValue("F5E1"+padRowNumber(selectedRow)+"_ZuschlagBundWohnrecht", null);
        		getGemeindeCombo().setEditable(true);
        		getGemeindeCombo().setVisible(false);
        		getGemeindeAutoField().setVisible(true);
        	}
        	updateLandVisibility();
        	loadErtragTotal();
        	updateGemeindeMandatory();
        	
        }

        setDirty(true);
        // Antritt edits are tracked through originalAntritt instead, so typing the same date again
        // is not seen as a change.
        if (event.getSource() != getAntrittField() ) {
        	dataChanged = true;
        }
    }

    /**
     * The mandatory flags follow the active municipality widget. "Ausl." also requires a country.
     */
    private void updateGemeindeMandatory() {
        if ("SZ".equals(getKantonCombo().getValue())) {
        	getGemeindeAutoField().setMandatory(false);
        	getGemeindeCombo().setMandatory(true);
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
     * landLabel is created in getAddressPanel, so this must not run before the layout has been
     * built.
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
     * Runs once the form model is available. It adds the table columns, builds the list-backed
     * table model from the root model, selects the starting row and hooks up selection handling.
     * It then fills the country combo, creates the mortgage totalizer and loads the selected row.
     */
    @Override
    public void afterModelSet() {
		DialogUtilities.prepareModel(getFormModel());

		// neubauLabel already exists, because initLayout built the value panel in the constructor.
		neubauLabel.setFont(AppSettings.getHeadingFont());

		// Uses the same maximum year as the table's Baujahr column below.
		getBaujahrField().setMaximum(2011.0);
        IFTableColumn column = new NumberColumn("Nr.", 0, 5);
        column.setReadonly(true);
        getLiegTable().addTableColumn(column);

        column = new TextColumn("Kt.", 1, 4);
        column.setReadonly(true);
        getLiegTable().addTableColumn(column);

        column = new TextColumn("Gemeinde", 2, 20);
        column.setReadonly(true);
        getLiegTable().addTableColumn(column);

        column = new TextColumn("Bezeichnung", 4, 20);
        column.setReadonly(true);
        getLiegTable().addTableColumn(column);
        
        column = new TextColumn("GB-, Kat-Nr.", 5, 10);
        column.setReadonly(true);
        getLiegTable().addTableColumn(column);

		NumberColumn baujahrColumn = new NumberColumn("Baujahr", 6, 7);
		baujahrColumn.setMinimum(0.0);
		baujahrColumn.setMaximum(2011.0);
		baujahrColumn.setReadonly(true);
		baujahrColumn.setGroupingUsed(false);
		getLiegTable().addTableColumn(baujahrColumn);

        // The note column uses index 14, one past the list columns 0 to 13 added to the table
        // model below.
        getLiegTable().addTableColumn(new NoteButtonColumn("", 14, "NotizLiegenschaft", true));

        // The order of addColumnList calls fixes the column indexes used by loadLiegenschaft and
        // saveCurrentLiegenschaft; reordering them shifts every index.
        // the real estate group and its per-property lists of the return itself: the dialog's
        // shadow model holds neither
        ModelContext data = getRootModel();
        // Rows come from the "F5" formset node under the repository name "F5E1", the same name the
        // note button uses.
        ListTableModel tableModel = new ListTableModel( (FormsetNode)data.findElement("F5"), "F5E1");
        tableModel.addColumn((IFList) data.findElement("F52_Index"));
        tableModel.addColumn((IFList) data.findElement("F52_Kanton"));
        tableModel.addColumn((IFList) data.findElement("F52_Gemeinde"));
        tableModel.addColumn((IFList) data.findElement("F52_Land"));
        tableModel.addColumn((IFList) data.findElement("F52_Bezeichnung"));
        tableModel.addColumn((IFList) data.findElement("F52_GBNR"));
        tableModel.addColumn((IFList) data.findElement("F52_Baujahr"));
        tableModel.addColumn((IFList) data.findElement("F52_Antritt"));
        tableModel.addColumn((IFList) data.findElement("F52_Veraeusserung"));
        tableModel.addColumn((IFList) data.findElement("F52_Bezug"));
        tableModel.addColumn((IFList) data.findElement("F52_Fertigstellung"));
        tableModel.addColumn((IFList) data.findElement("F52_Kaufpreis"));
        tableModel.addColumn((IFList) data.findElement("F52_Verkaufspreis"));
        tableModel.addColumn((IFList) data.findElement("F5E1_WertvermehrendeInvestitionen"));
        tableModel.setDomSource("Hauptnotizen", "NotizLiegenschaft");
        getLiegTable().setFormTableModel(tableModel);
        
        // A non-negative instanceIndex asks for a specific property to be selected; otherwise the
        // table picks its default row.
        if(instanceIndex >= 0)
        {
            getLiegTable().selectRow(instanceIndex);
        }
        else
        {
            getLiegTable().selectDefaultRow();
        }
        // The listener and controller are added after the initial selection, so that selection
        // reaches neither selectionChanged nor isSelectionAllowed; loadLiegenschaft is called
        // explicitly below instead.
        getLiegTable().getSelectionHandler().addSelectionListener((IFTableSelectionListener) this);
        getLiegTable().getSelectionHandler().addSelectionController((IFTableSelectionController) this);
        // The static bundle is loaded only on first use.
        if ( countryNames == null )
        {
        	countryNames = ResourceBundle.getBundle( "config/iso-3166-alpha-3");
        }
        // country names sorted for display, mapped back to their ISO codes
        FileListModel l = new FileListModel(new StringComparator());
        // If two codes share a display name, the list holds the name twice and the map keeps
        // whichever code was put last.
        Hashtable codes = new Hashtable();
        for(Enumeration keys = countryNames.getKeys(); keys.hasMoreElements();)
        {
            String key = String.valueOf(keys.nextElement());
            String country = countryNames.getString(key);
            l.add(country);
            codes.put(country, key);
        }
        l.sort();
        IFStaticComboModel comboModel = new IFStaticComboModel();
        for(Enumeration k = l.elements(); k.hasMoreElements();)
        {
            String val = (String)k.nextElement();
            comboModel.addItemWithValue(val, codes.get(val));
        }
        getLandCombo().setBaseModel(comboModel);
        // Must exist before the loadLiegenschaft call below, which sets its property number and
        // attaches it to the mortgage table.
        hypoTotalizer =
                new HypoTotalizer("F31_PRIVGRUNDSCHULD02", getHypothekField(),
                        "F31_PRIVGRUNDLIEGNR");

        
        loadLiegenschaft(getLiegTable().getSelectedIndex());
        
     	// Widget visibility is set after the load because it depends on the canton just loaded.
     	getNoteButton().setVisible(false);
     	if (!"SZ".equals(getKantonCombo().getValue())) {
     		getGemeindeCombo().setVisible(false);
     		getGemeindeAutoField().setVisible(true);
     	}
     	else {
     		getGemeindeCombo().setVisible(true);
     		getGemeindeAutoField().setVisible(false);
     	}
     	updateLandVisibility();
     	updateGemeindeMandatory();
    }
    
    /**
     * Dispatches the dialog's button commands; anything not handled here is passed on to the base
     * dialog.
     */
    @Override
    public void handleCommand(Component source, String command, Object arg) {
    	if (command.equals("ERFASSEN")) {
            // With no row selected the command does nothing. A failed save returns early and keeps
            // the dirty state, so the later prompts still appear.
            if(getLiegTable().getSelectedIndex() != -1)
            {
            	if (!saveCurrentLiegenschaft()) {
            		return;
				}
            	
                getErfassenButton().setText("\u00c4ndern");

                setDirty(false);
                dataChanged = false;
            }
            
    	}
    	
    	else if (command.equals("MASKELOESCHEN")) {
					
    	}

		else if (command.equals("ERTRAG")) {
			// Notes are saved and the current header values copied into formData first, so the
			// income sub-dialog works with what is on screen even before the row is saved.
			this.noteButton.save();
            
	        String suffix = padRowNumber(selectedRow);
			
	        if ("SZ".equals(getKantonCombo().getValue()))
	        {
	        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeCombo().getValue());
	        }
	        else
	        {
	        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeAutoField().getValue());
	        }
	        formData.setValue("F5E1"+suffix+"_KANTON", getKantonCombo().getValue());
	        formData.setValue("F5E1"+suffix+"_Bezeichnung", getBezeichnungField().getValue());
	        formData.setValue("F5E1"+suffix+"_AntrittDat", getAntrittField().getValue());
	        formData.setValue("F5E1"+suffix+"_VeraeusserungDat", getVeraeusserungField().getValue());
	        formData.setValue("F5E1"+suffix+"_BezugsDatum", getBezugField().getValue());
	        formData.setValue("F5E1"+suffix+"_FertigstellungsDatum", getFertigstellungField().getValue());
	        
	        // The sub-dialog receives the row index and this row's formData, so its edits land in
	        // the same object the totals are read from.
	        IFDialog dlg = DialogFactory.createDialog(new LiegErtrag(), getOwnerWindow());
	        dlg.setModelIndex(selectedRow);
	        dlg.setModel2(formData);
	        dlg.setVisible(true);

	        // Cancelling the sub-dialog leaves the dirty flags alone; only an accepted dialog
	        // that changed a value marks the row as changed.
	        if (dlg.getAccepted() && formData.differs()) {
	            setDirty(true);
	            dataChanged = true;
			
	            loadErtragTotal();
	            loadUnterhaltTotal();

			    this.noteButton.reconnect();
	        }
		}
        
        
        else if (command.equals("HYPO")) {
            // The mortgage sub-dialog works on formData as it stands; no header values are copied
            // before it opens.
            IFDialog hyposchulden = DialogFactory.createDialog(new PrivGrundpfandSchulden(), getOwnerWindow());
            hyposchulden.setModelIndex(selectedRow);
            hyposchulden.setModel2(formData);
            hyposchulden.setVisible(true);
            
            if (hyposchulden.getAccepted() && formData.differs()) {
                setDirty(true);
                dataChanged = true;
            }
		} 
		else if (command.equals("UNTERHALT")) {
			// Municipality, description and Baujahr are copied first so the maintenance sub-dialog
			// sees the values on screen.
			IFDialog unterhaltkosten = DialogFactory.createDialog(new LiegUnterhaltKosten(), getOwnerWindow());
			this.noteButton.save();
			
		    String suffix = padRowNumber(selectedRow);
	        if ("SZ".equals(getKantonCombo().getValue()))
	        {
	        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeCombo().getValue());
	        }
	        else
	        {
	        	formData.setValue("F5E1"+suffix+"_GEMEINDE", getGemeindeAutoField().getValue());
	        }
	        formData.setValue("F5E1"+suffix+"_Bezeichnung", getBezeichnungField().getValue());
		    formData.setValue("F5E1"+suffix+"_BAUJAHR", getBaujahrField().getValue());
			
	        unterhaltkosten.setModelIndex(selectedRow);
	        unterhaltkosten.setModel2(formData);
	        unterhaltkosten.setVisible(true);
            
            if (unterhaltkosten.getAccepted() && formData.differs()) {
                setDirty(true);
                dataChanged = true;
		
			    // After an accepted change the note button reconnects and the maintenance total is
			    // read again from formData.
			    this.noteButton.reconnect();
				loadUnterhaltTotal();
            }
		} 
		
		else {
            super.handleCommand(source, command, arg);
        }
    }

    /**
     * Reads this row's income total from formData into the read-only field, together with its
     * annotation, and passes the model's persistent flag on as the field's imported flag.
     */
    private void loadErtragTotal() {
        ValueModel m = formData.findElement
            ("F5E1" + padRowNumber(selectedRow) + "_ERTRAGTOT02");
        getErtragField().setValue(m.getCurrentValue());
        getErtragField().setAnnotation(m.getAnnotation());
        getErtragField().setImported(m.isPersistent());
    }
    
    /**
     * Only the value of the maintenance total is shown; unlike the income total, annotation and
     * imported state are not copied.
     */
    private void loadUnterhaltTotal() {
        ValueModel m = formData.findElement
            ("F5E1" + padRowNumber(selectedRow) + "_UnterhaltTotKanton02");
        getUnterhaltField().setValue(m.getCurrentValue());
    }
    
    /**
     * Watches this row's flat-rate maintenance value, so that the Baujahr mandatory flag follows
     * it while the row is shown.
     */
    private void bindPauschalListener() {
    	ValueModel field = formData.findElement("F5E1" + padRowNumber(selectedRow) + "_UnterhaltPauschalKanton02");
    	
    	// The same listener instance is added on each load; unbindPauschalListener removes it from
    	// the same row key before another row is bound.
    	field.addValueChangedListener(valueChangedListener);

    	updateBaujahrMandatory();
    }
    
    /**
     * Baujahr becomes mandatory whenever BooleanUtil.sign reports a non-zero result for the
     * flat-rate maintenance value.
     */
    private void updateBaujahrMandatory() {
    	ValueModel field = formData.findElement("F5E1" + padRowNumber(selectedRow) + "_UnterhaltPauschalKanton02");

    	Number value = (Number)field.getCurrentValue();
    	boolean mandatory = BooleanUtil.sign(value) != 0;

    	getBaujahrField().setMandatory(mandatory);
    }
    

    /**
     * Must run while selectedRow and formData still name the old row, because the key it removes
     * from is built from them. With no row loaded there is nothing to remove.
     */
    private void unbindPauschalListener() {
    	if (formData != null && selectedRow >= 0) {
    		ValueModel field = formData.findElement("F5E1" + padRowNumber(selectedRow) + "_UnterhaltPauschalKanton02");

    		field.removeValueChangedListener(valueChangedListener);
    	}
    }
    
    /**
     * Called after the selection has moved. The old row's listener is removed while selectedRow
     * still names it, then the new row is loaded, and the municipality and country widgets follow
     * its canton.
     */
    public void selectionChanged(IFTableSelectionEvent event) {
    	unbindPauschalListener();
    	
		loadLiegenschaft(getLiegTable().getSelectedIndex());
		if ("SZ".equals(getKantonCombo().getValue()))
		{
			getGemeindeCombo().setVisible(true);
			getGemeindeAutoField().setVisible(false);
		}
		else
		{
			getGemeindeCombo().setVisible(false);
			getGemeindeAutoField().setVisible(true);
		}
		updateLandVisibility();


    }
    
    /**
     * Decides whether the table may leave the current row. With no row loaded it always allows the
     * move; a pending new row must validate first. Unsaved edits or a modified note lead to a
     * prompt, where saving allows the switch only if it succeeds.
     */
    public boolean isSelectionAllowed() {
    	updateLandVisibility();
    	
    	if(selectedRow == -1)
             return true;
    	
    	if ( isNewEntryPending() ) {
        	if ( !validateCurrentEntry() ) {
        	    return false;
        	}
        }
		
    	// A modified note alone also brings up the prompt, even when hasUnsavedChanges is false.
    	if (hasUnsavedChanges() || getNoteButton().isModified()) {
    		
    		String msg, caption;
    		String[] options;
    		int result;
    		
    		// A pending new row cannot be discarded by switching rows; the user can only save it
    		// or stay on it.
    		if (isNewEntryPending()) {
            	msg = "Sie haben eine neue Liegenschaft eingetragen, ohne sie zu speichern.\n" + 
            			"M\u00f6chten Sie diese Liegenschaft vor dem Wechseln der aktiven Liegenschaft noch speichern?"; 
                caption = "Ungesicherte \u00c4nderungen";
                options = new String[] { "Speichern", "Abbrechen" };

                result = MessageBox.showChoiceDialog(this, caption, msg, options);
                
                switch (result) {
	                case MessageBox.RESULT_FIRST:
	                	return saveCurrentLiegenschaft();
	                case MessageBox.RESULT_SECOND:
	                    return false;
	            }
            } else {
            	msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen vorgenommen, ohne die \u00c4nderungen zu speichern.\n" + 
            			"M\u00f6chten Sie diese \u00c4nderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?"; 

            	caption = "Ungesicherte \u00c4nderungen";
                options = new String[] { "Speichern", "Verwerfen" };
                
                result = MessageBox.showChoiceDialog(this, caption, msg, options);
                
            	// Discarding edits of an existing row allows the switch, and the next load
            	// replaces formData.
            	switch (result) {
	                case MessageBox.RESULT_FIRST:
	                    return saveCurrentLiegenschaft();
	                case MessageBox.RESULT_SECOND:
	                    return true;
	            }
            }
    	}
        // Also reached when the prompt returns a result other than the two handled above.
        return true;
    }
    
    /**
     * Validates, then commits formData and writes the widget values into the table columns in the
     * order set up in afterModelSet. Returns false and changes nothing when no row is selected or
     * validation fails.
     */
    private boolean saveCurrentLiegenschaft() {
        if (selectedRow >= 0 && validateCurrentEntry())
        {
            // dataChanged is not touched here; handleCommand resets it after a successful save.
            setNewEntryPending(false);
            setDirty(false);
            formData.commit();
            IFTableModel model = getLiegTable().getTableModel();
            model.setValue(selectedRow, 1, getKantonCombo().getValue());

	    	if ("SZ".equals(getKantonCombo().getValue()))
	    	{
		        model.setValue(selectedRow, 2, getGemeindeCombo().getValue());
	    	}
	    	else
	    	{
		        model.setValue(selectedRow, 2, getGemeindeAutoField().getValue());
	    	}
	    	
	    	// The country column is kept only for the "Ausl." canton and cleared otherwise, so a
	    	// hidden country choice is not stored in the table.
	    	if ("Ausl.".equals(getKantonCombo().getValue()))
	    	{
		        model.setValue(selectedRow, 3, getLandCombo().getValue());
	    	}
	    	else
	    	{
		        model.setValue(selectedRow, 3, null);
	    	}
	    	
            model.setValue(selectedRow, 4, getBezeichnungField().getValue());
            model.setValue(selectedRow, 5, getGbNummerField().getValue());
            model.setValue(selectedRow, 6, getBaujahrField().getValue());
            model.setValue(selectedRow, 7, getAntrittField().getValue());
            model.setValue(selectedRow, 8, getVeraeusserungField().getValue());
            model.setValue(selectedRow, 9, getBezugField().getValue());
            model.setValue(selectedRow, 10, getFertigstellungField().getValue());
            model.setValue(selectedRow, 11, getKaufpreisField().getValue());
            model.setValue(selectedRow, 12, getVerkaufspreisField().getValue());
            model.setValue(selectedRow, 13, getInvestitionField().getValue());
            
            // Same two-character suffix as padRowNumber. The tax value goes into the form model
            // itself rather than into formData.
            String suffix = String.valueOf(selectedRow);
   	        if (suffix.length() < 2) {
   	            suffix = "0" + suffix;
            }
            getFormModel().setValue("F5E1" + suffix + "_STEUER02", getSteuerwertField().getValue());
            return true;
        }
        else {
        	return false;
        }
    }
    
    /**
     * Adds a table row for a new property after settling the current one: a pending new row must
     * validate, and unsaved edits of an existing row prompt to save, discard or cancel.
     */
    public class AddLiegenschaftAction extends AbstractAction {
        public AddLiegenschaftAction(String description) {
            putValue(SHORT_DESCRIPTION, description);
            putValue(NAME, description);
        }
        public void actionPerformed(ActionEvent e) {
        	getGemeindeCombo().setVisible(true);
            	
        	if (isNewEntryPending() && !validateCurrentEntry()) {
        		return;
        	}
        	
        	else if ( hasUnsavedChanges() && selectedRow != -1 ) {
        		String msg = "Sie haben in der aktiven Liegenschaft \u00c4nderungen vorgenommen, ohne diese zu erfassen.\n" + 
        					 "M\u00f6chten Sie diese \u00c4nderungen vor dem Wechseln der aktiven Liegenschaft noch speichern?"; 
                String caption = "Ungesicherte \u00c4nderungen";
                String[] options = new String[] { "Speichern", "Verwerfen", "Abbrechen" };
                
                int result = MessageBox.showOptionDialog(PrivLiegErfassung.this, caption, msg, options);
                
                switch (result) {
                case MessageBox.RESULT_FIRST:
                	if ( !saveCurrentLiegenschaft() ) {
                		return;
                	}
                	setDirty(false);
                	break;
                case MessageBox.RESULT_SECOND:
                	setDirty(false);
                	break;
                case MessageBox.RESULT_THIRD:
                	return;
                default:
                    // Only the three prompt buttons are expected; any other result is logged and
                    // the add goes ahead.
                    com.calbetra.util.ErrorLog.log("Case "+ result+" mustn't happen!");
                    break;
                }
        	}
        	
        	// The listener of the row being left is removed before the new row can change the
        	// selection.
        	unbindPauschalListener();
            getLiegTable().addRow();
            // The new row is the last one, so the row count is its 1-based number; with two rows
            // before the add, the field shows 3.
            getNrField().setValue(new Integer(getLiegTable().getTableModel().getRowCount()));
            getErfassenButton().setText("Erfassen");

            // Marks the row as unsaved, so canClose, isSelectionAllowed and the next add insist on
            // validation before moving on.
            setNewEntryPending(true);
            

            updateGemeindeMandatory();
        }
    }

    /**
     * Deletes the selected property after a confirmation that names it by its 1-based number, then
     * selects the last remaining row.
     */
    public class DeleteLiegenschaftAction extends AbstractAction {
        public DeleteLiegenschaftAction(String description) {
            putValue(SHORT_DESCRIPTION, description);
            putValue(NAME, description);
        }
        public void actionPerformed(ActionEvent e) {
            int selectedLiegenschaft = getLiegTable().getSelectedIndex();
            
            String msg =
                "Sie sind dabei, die Liegenschaft " + (selectedLiegenschaft + 1) + " " +
                "vollst\u00e4ndig zu l\u00f6schen.\n" + 
                "Sind Sie sicher?";
            
            if (MessageBox.showConfirmDialog(PrivLiegErfassung.this, "Sicherheitsabfrage", msg) == MessageBox.RESULT_FIRST) {
            	// Unbinding and clearing the dirty and pending flags come before the deletion and
            	// reselection, so no pending or dirty state of the deleted row is left when the
            	// selection moves.
            	unbindPauschalListener();
            	
            	setDirty(false);
            	setNewEntryPending(false);
            	
            	getLiegTable().deleteSelectedRow();
                
            	// With no rows left this asks for index -1, and the check below then disables the
            	// form.
            	getLiegTable().selectRow(getLiegTable().getTableModel().getRowCount() - 1);
                
            	if (getLiegTable().getSelectedIndex() == -1) {
					getErfassenButton().setText("Erfassen");
                    setFormEnabled(false);
				}
            }
           
        }
    }
    
    /**
     * Row 0 holds Nr, canton, municipality and country; row 1 holds the note button on the left
     * and the description on the right. Both municipality widgets share one cell, and their
     * visibility decides which one shows.
     */
    private IFPanel getAddressPanel() {
        if (addressPanel == null) {
        	GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        	gridBagConstraints10.insets = new java.awt.Insets(0, 4, 2, 4);
        	gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        	gridBagConstraints10.gridy = 0;
        	gridBagConstraints10.gridwidth = 2;
        	gridBagConstraints10.gridx = 5;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 4;
            gridBagConstraints.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints.gridy = 0;
            // landLabel is created here, so updateLandVisibility depends on this panel having been
            // built.
            landLabel = new JLabel();
            landLabel.setText("Land");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            strasseLabel = new JLabel();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            addressPanel = new IFPanel();
            addressPanel.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints5.gridx = 6;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints6.gridx = 7;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridx = 5;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints8.gridx = 7;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(0, 4, 0, 0);
            strasseLabel.setText("Strasse / Bezeichnung");
            gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            addressPanel.add(getNrLabel(), gridBagConstraints1);
            addressPanel.add(getNrField(), gridBagConstraints2);
            addressPanel.add(getKantonLabel(), gridBagConstraints3);
            addressPanel.add(getGemeindeCombo(), gridBagConstraints6);
            addressPanel.add(getGemeindeAutoField(), gridBagConstraints6);
            addressPanel.add(strasseLabel, gridBagConstraints7);
            addressPanel.add(getLandCombo(), gridBagConstraints10);
            addressPanel.add(getBezeichnungField(), gridBagConstraints8);
            addressPanel.add(getKantonCombo(), gridBagConstraints4);
            addressPanel.add(getGemeindeLabel(), gridBagConstraints5);
            addressPanel.add(getNoteButton(), gridBagConstraints9);
            addressPanel.add(landLabel, gridBagConstraints);
        }
        return addressPanel;
    }
    private IFTextField getBezeichnungField() {
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(20);
        }
        return bezeichnungField;
    }
    
    /**
     * Mandatory. Besides the dialog itself, the AntrittsdatumVerifier registered in
     * applyDefaultTexts also listens to this field.
     */
    private IFDateField getAntrittField() {
        if (antrittField == null) {
            antrittField = new IFDateField();
            antrittField.setColumns(10);
            antrittField.setModelId("F5E1.._AntrittDat");
            antrittField.setMandatory(true);
        }
        return antrittField;
    }
    private IFDateField getVeraeusserungField() {
        if (veraeusserungField == null) {
            veraeusserungField = new IFDateField();
            veraeusserungField.setColumns(10);
            veraeusserungField.setModelId("F5E1.._VeraeusserungDat");
        }
        return veraeusserungField;
    }
    
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setInfoText("Als Antrittstag gilt der Tag, an dem Nutzen und Gefahr auf den K\u00e4ufer \u00fcbergehen. " +
                    "Als Ver\u00e4usserungsdatum gilt der letzte Tag, bevor Nutzen und Gefahr auf den K\u00e4ufer \u00fcbergehen.");
        }
        return infoButton;
    }
    
    /**
     * Locks the tax value at 0 when the dates rule out a value at year end, otherwise unlocks it,
     * and then refreshes its annotation and imported flag from this row's entry.
     */
    private void updateSteuerwertEditable() {
    	Calendar veaEnd = (Calendar) getVeraeusserungField().getValue();
    	Calendar antritt = (Calendar) getAntrittField().getValue();
    	
    	// Month 11 is the last month because Calendar counts months from zero, and the time fields
    	// are midnight. A sale dated earlier that year is before this point and locks the field at
    	// 0; a sale dated exactly on this day is not before it and leaves the field editable.
    	GregorianCalendar lastDay2011 = new GregorianCalendar( Integer.parseInt("2011"), 11, 31);
    	
        // no tax value if the property was sold before or acquired after the end of the tax year
        if ((veaEnd != null && veaEnd.before(lastDay2011))
            || (antritt != null && antritt.after(lastDay2011))) {
            // The forced 0 is set on the widget; it reaches the form model when
            // saveCurrentLiegenschaft writes the field.
            getSteuerwertField().setValue(new Integer(0));
            getSteuerwertField().setEditable(false);
        } else {
            getSteuerwertField().setEditable(true);
        }
        
        // The annotation and imported flag are refreshed in both branches.
        String suffix = padRowNumber(selectedRow);
        ValueModel m = formData.findElement("F5E1" + suffix + "_STEUER02");

        getSteuerwertField().setAnnotation(m.getAnnotation());
        getSteuerwertField().setImported(m.isPersistent());
    }

    /**
     * Runs the checks in order and stops at the first failure, which has already shown its
     * message: a municipality in either widget, an Antritt year not after the tax year, Antritt
     * not after Veräusserung, and a confirmation when the tax value is empty.
     */
    private boolean validateCurrentEntry()
    {
        if (getGemeindeCombo().getValue() == null
        		&& getGemeindeAutoField().getValue() == null) {
            MessageBox.showMessage(PrivLiegErfassung.this, "Bitte erfassen Sie die Gemeinde oder l\u00f6schen Sie die Liegenschaft!");
            return false;
        }
        

        Calendar antritt = (Calendar) getAntrittField().getValue();
        Calendar veraeusserung = (Calendar) getVeraeusserungField().getValue();
        if (this.antrittsdatumVerifier != null) {
        	if ( ! this.antrittsdatumVerifier.isNotAfterTaxYear(antritt) ) {
        		return false;
        	}
        }
        // Calendar.after returns false for a null argument, so an empty sale date passes, and
        // equal dates pass as well.
        if (antritt != null && antritt.after(veraeusserung)) {
            MessageBox.showMessage(this,
                "Ver\u00e4usserungsdatum darf nicht \u00e4lter sein als das Antrittsdatum.\n"
                + "Bitte erfassen Sie nur ein Ver\u00e4usserungsdatum, wenn Sie die Liegenschaft verkauft haben.");
            return false;
        }
        
        if ( ! checkMandatoryField(getSteuerwertField(), "Steuerwert 2011") ) {
        	return false;
        }
        
        return true;
    }

    /**
     * Only a field that is visible, enabled, mandatory and empty triggers the question, and
     * answering with the first option lets validation continue despite the gap.
     */
    private boolean checkMandatoryField(AbstractTextField field, String label) {
    	if (field.isVisible() && field.isEnabled() && field.isMandatory() && field.getValue() == null) {
    		String msg = "Das Feld \"" + label + "\" wurde nicht ausgef\u00fcllt. M\u00f6chten Sie trotzdem weiterfahren?";
    		if (MessageBox.showConfirmDialog(PrivLiegErfassung.this, "Warnung", msg) != MessageBox.RESULT_FIRST) {
    			return false;
    		}
    	}
    	
    	return true;
    }

    
    
    /**
     * Labels sit in column 0 and fields in column 2. The info button is in column 1, spanning the
     * two date rows, with purchase and sale prices in columns 3 and 4 beside them; the
     * new-building section starts at row 5.
     */
    private JPanel getValuePanel() {
        if (valuePanel == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints19.gridy = 6;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new java.awt.Insets(0, 4, 2, 4);
			gridBagConstraints19.gridx = 2;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints20.gridwidth = 2;
            gridBagConstraints20.gridy = 6;
            investitionLabel = new JLabel();
            investitionLabel.setText("Wertvermehrende Investitionen im Steuerjahr");
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 4;
            gridBagConstraints17.weightx = 0.0;
            gridBagConstraints17.gridx = 4;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 3;
            gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints21.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints21.gridy = 4;
            verkaufspreisLabel = new JLabel();
            verkaufspreisLabel.setText("Verkaufspreis");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 3;
            gridBagConstraints18.weightx = 0.0;
            gridBagConstraints18.gridx = 4;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 3;
            gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints22.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints22.gridy = 3;
            kaufpreisLabel = new JLabel();
            kaufpreisLabel.setText("Kaufpreis");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new java.awt.Insets(16, 0, 2, 0);
            gridBagConstraints16.gridy = 5;
            // afterModelSet later gives this label the heading font.
            neubauLabel = new JLabel();
            neubauLabel.setText("Bei Neu- und Umbau:");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridy = 8;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.gridx = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridy = 7;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints13.gridx = 2;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 8;
            fertigstellungLabel = new JLabel();
            fertigstellungLabel.setText("Fertigstellungsdatum");
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 7;
            bezugLabel = new JLabel();
            bezugLabel.setText("Bezugsdatum");
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            valuePanel = new JPanel();
            valuePanel.setLayout(new GridBagLayout());
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new java.awt.Insets(0, 0, 4, 4);
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.gridheight = 2;
            gridBagConstraints12.insets = new java.awt.Insets(0, 4, 0, 4);
            valuePanel.add(getGbLabel(), gridBagConstraints3);
            valuePanel.add(getGbNummerField(), gridBagConstraints4);
            valuePanel.add(getBaujahrLabel(), gridBagConstraints5);
            valuePanel.add(antrittLabel, gridBagConstraints6);
            valuePanel.add(veraeusserungLabel, gridBagConstraints7);
            valuePanel.add(getAntrittField(), gridBagConstraints8);
            valuePanel.add(getVeraeusserungField(), gridBagConstraints9);
            valuePanel.add(getBaujahrField(), gridBagConstraints10);
            valuePanel.add(getInfoButton(), gridBagConstraints12);
            valuePanel.add(bezugLabel, gridBagConstraints15);
            valuePanel.add(fertigstellungLabel, gridBagConstraints14);
            valuePanel.add(getBezugField(), gridBagConstraints13);
            valuePanel.add(getFertigstellungField(), gridBagConstraints11);
            valuePanel.add(neubauLabel, gridBagConstraints16);
            valuePanel.add(kaufpreisLabel, gridBagConstraints22);
            valuePanel.add(getKaufpreisField(), gridBagConstraints18);
            valuePanel.add(verkaufspreisLabel, gridBagConstraints21);
            valuePanel.add(getVerkaufspreisField(), gridBagConstraints17);
            valuePanel.add(investitionLabel, gridBagConstraints20);
            valuePanel.add(getInvestitionField(), gridBagConstraints19);            
        }
        return valuePanel;
    }
    
    /**
     * Three rows of label, dialog button and read-only total, for income, maintenance and
     * mortgages, then the tax value label and field in row 4.
     */
    private JPanel getIncomePanel() {
        if (incomePanel == null) {
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            incomePanel = new JPanel();
            incomePanel.setLayout(new GridBagLayout());
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints17.insets = new java.awt.Insets(0, 4, 2, 4);
            gridBagConstraints18.gridx = 3;
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints18.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 2;
            gridBagConstraints19.anchor = GridBagConstraints.EAST;
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.anchor = GridBagConstraints.EAST;
            gridBagConstraints20.insets = new java.awt.Insets(0, 0, 2, 4);
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.gridwidth = 1;
            gridBagConstraints21.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.gridy = 2;
            gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints22.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 3;
            gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints23.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints24.gridx = 3;
            gridBagConstraints24.gridy = 2;
            gridBagConstraints24.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints24.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints25.gridx = 3;
            gridBagConstraints25.gridy = 3;
            gridBagConstraints25.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints25.insets = new Insets(0, 4, 2, 0);
            gridBagConstraints26.gridx = 3;
            gridBagConstraints26.gridy = 4;
            gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints26.insets = new Insets(0, 4, 2, 0);
            incomePanel.add(getErtragLabel(), gridBagConstraints16);
            incomePanel.add(getErtragButton(), gridBagConstraints17);
            incomePanel.add(getErtragField(), gridBagConstraints18);
            incomePanel.add(getUnterhaltLabel(), gridBagConstraints19);
            incomePanel.add(getHypothekLabel(), gridBagConstraints20);
            incomePanel.add(getSteuerwertLabel(), gridBagConstraints21);
            incomePanel.add(getUnterhaltButton(), gridBagConstraints22);
            incomePanel.add(getHypothekButton(), gridBagConstraints23);
            incomePanel.add(getUnterhaltField(), gridBagConstraints24);
            incomePanel.add(getHypothekField(), gridBagConstraints25);
            incomePanel.add(getSteuerwertField(), gridBagConstraints26);
        }
        return incomePanel;
    }

    /**
     * Title, note id and repository name match the values the table model and the note column use
     * in afterModelSet.
     */
    private IFNoteButton getNoteButton() {
        if (noteButton == null) {
            noteButton = new IFNoteButton();
            noteButton.setNoteTitle("Hauptnotizen");
            noteButton.setNoteId("NotizLiegenschaft");
            noteButton.setRepositoryName("F5E1");
        }
        return noteButton;
    }
    
    private IFDateField getBezugField() {
        if (bezugField == null) {
            bezugField = new IFDateField();
            bezugField.setHorizontalAlignment(SwingConstants.LEFT);
            bezugField.setColumns(10);
        }
        return bezugField;
    }
    private IFDateField getFertigstellungField() {
        if (fertigstellungField == null) {
        	fertigstellungField = new IFDateField();
        	fertigstellungField.setHorizontalAlignment(SwingConstants.LEFT);
        	fertigstellungField.setColumns(10);
        }
        return fertigstellungField;
    }
    

    /**
     * Moves the form to the row and field that a tooltip request points at. Leaving a changed row
     * saves it first; if that save fails, null is returned and no row is selected.
     */
    @Override
    public IFComponent findComponent(TooltipSpec request)
    {
    	boolean closedOK = true;
    	

        // Only a change of row forces the save; a request for the row already shown keeps its
        // unsaved edits.
        if ( request.getOrder() != getLiegTable().getSelectedIndex()
        		&& isChanged() )
        {
    		closedOK = saveCurrentLiegenschaft();
        }

        
        if ( closedOK )
        {
            getLiegTable().selectRow(request.getOrder());
	        // Both municipality widgets carry this model id, so for cantons other than "SZ" the
	        // free-text field is marked and returned directly instead of searching the panel.
	        if("F5E1.._GEMEINDE".equals(request.getKey()))
	        {
	        	if ("SZ".equals(getKantonCombo().getValue()))
	        	{
	        		return getDetailsPanel().findComponent(request);
	        	}
	        	else
	        	{
	        		getGemeindeAutoField().showAsMarked(request);
	        		return getGemeindeAutoField();
	        	}
	        }
	        else
	        {
	            return getDetailsPanel().findComponent(request);
	        }
        }
        else
        {
        	return null;
        }
    }    
    

    public void setNewEntryPending(boolean newEntryPending) {
        this.newEntryPending = newEntryPending;
    }

    public boolean isNewEntryPending() {
        return newEntryPending;
    }
    
    /**
     * Totalizer over the mortgage table that adds only the rows whose property-number column
     * equals liegenschaftNr, writing the sum and an imported flag into the total field.
     */
    private class HypoTotalizer extends ColumnTotalizer {
        public HypoTotalizer(String columnName, IFNumberField totalField, String liegColumn) {
            super(columnName, totalField);
            liegColumnName = liegColumn;
        }

        public HypoTotalizer(String columnName, IFNumberField totalField, String liegColumn, int liegIndex) {
            super(columnName, totalField);
            liegColumnName = liegColumn;
            liegenschaftNr = liegIndex;
        }

        @Override
        public void attach(IFTableModel model) {
            // The property column is resolved by name before the base attach, so liegColumn is set
            // before the base class works with the model.
            liegColumn = model.getColumnIndex(liegColumnName);
            super.attach(model);
        }

        // sums only the mortgage rows that belong to the current property
        @Override
        public void updateTotal2(IFTableModel model) {
            if (liegenschaftNr == -1) {
                ErrorLog.log("no Liegenschaft specified.");
            }
            
            // Example: property numbers 1, 2, 1 with amounts 100, 50, 200 and liegenschaftNr 1
            // give 300. If no row matches, the sum stays null and the field is cleared; the field
            // is marked imported when any matching amount is.
            Number sum = null;
            boolean imported = false;
            
            // Both lists are read at the same index i, so they must be parallel; the loop length
            // follows the amount column.
            IFList lcol = model.getColumn(liegColumn);
            IFList tcol = model.getColumn(columnIndex);
            for(int i = 0; i < tcol.size(); ++i) {
                Number l = (Number)lcol.getValue(i);
                if(l != null && l.intValue() == liegenschaftNr) {
                    sum = BooleanUtil.add(sum, tcol.getValue(i));
                    imported |= tcol.isImported(i);
                }
            }
            totalField.setValue(sum);
            totalField.setImported(imported);
        }

        @Override
        public void rowsDeleted(IFTableModelEvent e) {
            // A change of a row's property number recomputes the property-filtered total here,
            // otherwise the base class handles the event.
            if(e.getColumn() == liegColumn) {
                updateTotal2((IFTableModel)e.getSource());
            } else {
                super.rowsDeleted(e);
            }
        }

        /**
         * loadLiegenschaft passes row + 1 here before attaching the model.
         */
        public void setLiegenschaftNr(int liegenschaftNr) {
            this.liegenschaftNr = liegenschaftNr;
        }

        /**
         * Stays -1 until a property number is set; updateTotal2 logs that case but still runs the
         * sum.
         */
        private int liegenschaftNr = -1;
        private String liegColumnName;
        private int liegColumn;
    }
    

    private IFIntegerField getKaufpreisField() {
        if (kaufpreisField == null) {
            kaufpreisField = new IFIntegerField();
            kaufpreisField.setName("Kaufpreis");
            kaufpreisField.setModelId("F5E1.._Kaufpreis");
            kaufpreisField.setColumns(10);
        }
        return kaufpreisField;
    }

    private IFIntegerField getVerkaufspreisField() {
        if (verkaufspreisField == null) {
            verkaufspreisField = new IFIntegerField();
            verkaufspreisField.setName("Verkaufspreis");
            verkaufspreisField.setColumns(10);
        }
        return verkaufspreisField;
    }

    private IFIntegerField getInvestitionField() {
        if (investitionField == null) {
            investitionField = new IFIntegerField();
            investitionField.setName("Verkaufspreis");
            investitionField.setColumns(10);
        }
        return investitionField;
    }

    /**
     * Second input listener on the Antritt field. It rejects dates whose year lies after the tax
     * year, shows a message and clears the field; validateCurrentEntry also calls
     * isNotAfterTaxYear.
     */
    public class AntrittsdatumVerifier implements InputValueListener {
    	protected Object valueLock = new Object();
    	
    	protected Object lastValue;


        public void inputValueChanged(InputValueEvent evt) {

        	IFComponent f = (IFComponent)evt.getSource();
        	Object value = f.getValue();
        	boolean verify = false;

        	// lastValue keeps the message from repeating for an unchanged value: only a non-null
        	// value that differs from the last one is verified, and null resets it.
        	synchronized (this.valueLock) {
        		if (value == null) {
        			this.lastValue = null;
        		}
        		else if ( ! value.equals(this.lastValue) ) {
        			verify = true;
        			this.lastValue = value;
        		}
        	}

        	try {
        		if (verify && !isNotAfterTaxYear((Calendar)value)) {
        			MessageBox.showMessage(PrivLiegErfassung.this.getRootPane(),
    					"Nach dem Steuerjahr erworbene Liegenschaften resp. Grundst\u00fccke k\u00f6nnen nicht ber\u00fccksichtigt werden.\n" +
    					"Bitte erfassen Sie allf\u00e4llige Anzahlungen im Wertschiftenverzeichnis oder korrigieren Sie das Antritts- resp.\n" +
    			        "Erwerbsdatum.");
        			// After a rejection the field is emptied and lastValue cleared, so entering
        			// the same wrong date again is checked again.
        			f.setValue(null);
        			this.lastValue = null;
        			((Component)f).requestFocus();
        		}
        	}
        	
        	catch (Exception e) {
                // Any exception while checking, such as a value that is not a Calendar, is logged
                // here instead of leaving the listener.
                com.calbetra.util.ErrorLog.logException(getClass().getName() + ".inputValueChanged: error verifying \"Antrittsdatum\" value in " +
                        PrivLiegErfassung.class.getName(), e);
        	}
        }
        
        /**
         * Null counts as acceptable. Only the year is compared with the constant, so any day of
         * that year passes and any day of a later year fails.
         */
        public boolean isNotAfterTaxYear(Calendar date) {
            if ((date != null) && (date.get(Calendar.YEAR) > 2011)) { 
            	return false; 
            }
            else {
            	return true;
            }
        }
        
    }

    /**
     * afterModelSet fills it with sorted country names, each mapped back to its code; it is shown
     * only for the "Ausl." canton, and updateGemeindeMandatory marks it mandatory for that canton.
     */
    private IFComboBox getLandCombo() {
        if (landCombo == null) {
            landCombo = new IFComboBox();
            landCombo.setModelId("F5E1.._LAND");
        }
        return landCombo;
    }



}
