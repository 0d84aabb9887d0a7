/*
 * A Swing form panel for keeping a list of businesses: a table lists the rows of a form table
 * model, and an editing panel above it shows the selected row's fields. loadData builds a
 * FormTableModel over the F10 formset with eleven list columns and installs it in the table. Each
 * selection change runs loadEntry, which copies the row into the fields; edits mark the entry as
 * changed, and the Erfassen button validates the entry and writes it back into the row. The flags
 * activeChanged and newEntryPending decide when leaving the dialog, switching rows or creating a
 * row must first ask whether to save, and ignoreInputEvents lets code-driven row changes pass
 * without those prompts.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormTableModel;
import com.calbetra.model.IFList;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Main panel of the dialog. As selection controller it can veto row changes through
 * isSelectionAllowed, as selection listener it reloads the fields after a change, and as input
 * listener it tracks unsaved edits.
 */
public class Grundangaben extends FormMainPanel implements 
                                             IFTableSelectionListener, 
                                             IFTableSelectionController,
                                             InputValueListener{
    /**
     * Positional column indices into dataModel. loadData adds the lists in the order GESNAME,
     * INHABER, InhaberName, GESADR, BRANCHE, GESJAHRVON, GESJAHRBIS, KAUFBUCH02, MDE02,
     * IsLandwirt, GeschOrt, so index 0 is the name and index 10 is the business location.
     * loadEntry and writeEntryToModel depend on that order.
     */
    public static final int COLUMN_INDEX_0 = 0;
    public static final int COLUMN_INDEX_1= 1;
    public static final int COLUMN_INDEX_2= 2;
    public static final int COLUMN_INDEX_3= 3;
    public static final int COLUMN_INDEX_4= 4;
    public static final int COLUMN_INDEX_5= 5;
    public static final int COLUMN_INDEX_6= 6;
    public static final int COLUMN_INDEX_7= 7;
    public static final int COLUMN_INDEX_8= 8;
    public static final int COLUMN_INDEX_9= 9;
    public static final int COLUMN_INDEX_10= 10;
    public static final int COLUMN_INDEX_11= 11;
    
    /**
     * Stays null until loadData runs, so canClose, storeData, loadEntry and writeEntryToModel may
     * only be called after loadData.
     */
    private BaseTableModel dataModel = null;
    private IFRadioButton buchhaltungYesRadio = null;
    private IFRadioButton buchhaltungNoRadio = null;
    private JPanel contentPane = null;
    private JLabel inhaberLabel = null;
    private JLabel bisLabel = null;
    private JLabel geschaeftsnameLabel = null;
    private JLabel filialeOrtLabel = null;
    private JLabel branchenLabel = null;
    private JLabel geschaeftsjahrLabel = null;
    private JLabel vonLabel = null;
    private JPanel erfassungPanel = null;
    private IFTextField branchenField = null;
    private IFTable geschaeftsTable = null;
    private IFTextField adresseField = null;
    private IFTextField nameField = null;
    private IFTextField jahrBisField = null;
    private IFTextField jahrVonField = null;
    private JScrollPane tableScrollPane = null;
    private IFRadioPanel buchhaltungRadioPanel = null;
    private JButton deleteButton = null;
    private JButton erfassenButton = null;
    private JButton newButton = null;

    /**
     * Set by every input event and cleared by loadEntry, saveEntry and deleteEntry; it marks edits
     * in the fields that are not yet written to the model.
     */
    private boolean activeChanged = false;
    /**
     * Set after newEntry appends a blank row and cleared once that row is saved, discarded or
     * replaced by loadEntry.
     */
    private boolean newEntryPending = false;
    /**
     * Read only in isSelectionAllowed. While true, row deletions and appends made by code are
     * allowed without prompting about unsaved data.
     */
    private boolean ignoreInputEvents = false;
    private IFRadioButton ehepartnerYesRadio = null;
    private IFRadioButton ehepartnerNoRadio = null;
    private JLabel buchhaltungQuestionLabel = null;
    private JLabel ehepartnerQuestionLabel = null;
    private IFRadioPanel mdeRadioPanel = null;
    private JPanel inhaberPanel = null;
    private IFComboBox inhaberComboBox = null;
    private JPanel buttonPanel = null;
    private JPanel gridButtonPanel = null;
    private IFCheckBox landwirtCheckBox = null;
    private JLabel geschaeftsortLabel = null;
    private IFTextField geschaeftsortField = null;

	/**
	 * Builds only the components and listeners. Table data and the spouse-dependent parts come
	 * later from loadData.
	 */
	public Grundangaben() {
		super();
		initialize();
	}

    /**
     * Text fields are switched through setEditable and the other controls through setEnabled. When
     * enabling, the two radio panels follow updateMdeEnablement rather than the flag, so they stay
     * disabled whenever isMdeApplicable is false.
     */
    private void setFieldsEnabled(boolean enable) {
        this.getInhaberComboBox().setEnabled(enable);
        this.getNameField().setEditable(enable);
        this.getAdresseField().setEditable(enable);
        this.getJahrVonField().setEditable(enable);
        this.getJahrBisField().setEditable(enable);
        this.getBranchenField().setEditable(enable);
        this.getErfassenButton().setEnabled(enable);
        this.getLandwirtCheckBox().setEnabled(enable);
        this.getGeschaeftsortField().setEnabled(enable);
        
        if (enable) {
            this.updateMdeEnablement();
        } else {
            this.getBuchhaltungRadioPanel().setEnabled(enable);
            this.getMdeRadioPanel().setEnabled(enable);
        }

    }
    
    /**
     * Copies row rowIndex into the editing fields. A value of -1 (no selection) disables the
     * fields, as the call to setFieldsEnabled shows.
     */
    private void loadEntry(int rowIndex) {
        // The owner combo's listener is detached while values are set, so loading a row does not
        // run through inputValueChanged and its radio-panel update. It is reattached once
        // setFieldsEnabled has fixed the enablement.
        this.getInhaberComboBox().removeInputValueListener(this);
        
        this.getNameField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_0));
        String inhaberCodeValue = (String) dataModel.getValue(rowIndex, COLUMN_INDEX_1);
        this.getInhaberComboBox().setValue(inhaberCodeValue);
        this.getAdresseField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_3));
        this.getBranchenField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_4));
        this.getJahrVonField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_5));
        this.getJahrBisField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_6));
        this.getBuchhaltungRadioPanel().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_7));
        this.getMdeRadioPanel().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_8));
        this.getLandwirtCheckBox().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_9));
        this.getGeschaeftsortField().setValue(dataModel.getValue(rowIndex, COLUMN_INDEX_10));
        // Any input events that other fields raise while loading are cancelled by the flag resets
        // at the end of this method.
        this.setFieldsEnabled(rowIndex != -1);

        this.getInhaberComboBox().addInputValueListener(this);
        
        // A row that already has a business name shows the button as "Ändern"; a blank or new row
        // shows "Erfassen".
        if (this.getNameField().getValue() != null) {
            this.getErfassenButton().setText("\u00C4ndern");
        } else {
            this.getErfassenButton().setText("Erfassen");
        }
        // Both flags are reset last, so a freshly loaded row counts as unchanged no matter which
        // events fired while it was loaded.
        this.setActiveChanged(false);
        this.setNewEntryPending(false);
    }

	/**
	 * Each getter creates its component on first call and returns the same instance after that, so
	 * layout code and initialize may call the getters in any order.
	 */
	private IFTextField getBranchenField() {
		if (branchenField == null) {
			branchenField = new IFTextField();
			branchenField.setName("Branche");
			branchenField.setColumns(45);
		}
		return branchenField;
	}

    private JLabel getBuchhaltungQuestionLabel() {
        if (buchhaltungQuestionLabel == null) {
            buchhaltungQuestionLabel = new JLabel();
            buchhaltungQuestionLabel.setName("BuchLabel02");
            buchhaltungQuestionLabel.setText("F\u00FChrten Sie eine kaufm\u00E4nnische Buchhaltung?");
        }
        return buchhaltungQuestionLabel;
    }

	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setName("ButtonEintragLoeschen");
			deleteButton.setText("Gesch\u00E4ft l\u00F6schen...");
			deleteButton.setActionCommand("DELETE");
			deleteButton.setDefaultCapable(false);
		}
		return deleteButton;
	}

	private JButton getErfassenButton() {
		if (erfassenButton == null) {
			erfassenButton = new JButton();
			erfassenButton.setName("ButtonErfassen");
			erfassenButton.setText("Erfassen");
			erfassenButton.setActionCommand("ERFASSEN");
			erfassenButton.setDefaultCapable(false);
		}
		return erfassenButton;
	}

	private JButton getNewButton() {
		if (newButton == null) {
			newButton = new JButton();
			newButton.setName("ButtonNeuerEintrag");
			newButton.setText("Neues Gesch\u00E4ft erstellen");
			newButton.setActionCommand("NEW");
			newButton.setDefaultCapable(false);
		}
		return newButton;
	}

	/**
	 * Registering this panel as controller of the selection model means each attempted selection
	 * change is first checked by isSelectionAllowed.
	 */
	private IFTable getGeschaeftsTable() {
		if (geschaeftsTable == null) {
			geschaeftsTable = new IFTable();
			geschaeftsTable.setName("ErfTable");
			geschaeftsTable.setLocation(0, 0);
			geschaeftsTable.getSelectionModel().setController(this);
		}
		return geschaeftsTable;
	}

	private IFTextField getAdresseField() {
		if (adresseField == null) {
			adresseField = new IFTextField();
			adresseField.setName("GAdresse");
			adresseField.setColumns(45);
		}
		return adresseField;
	}

	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("GName");
			nameField.setColumns(45);
		}
		return nameField;
	}

    private IFRadioButton getEhepartnerYesRadio() {
        if (ehepartnerYesRadio == null) {
            ehepartnerYesRadio = new IFRadioButton();
            ehepartnerYesRadio.setName("radioMitEhepartnerYes02");
            ehepartnerYesRadio.setText("Ja");
        }
        return ehepartnerYesRadio;
    }

    private IFRadioButton getEhepartnerNoRadio() {
        if (ehepartnerNoRadio == null) {
            ehepartnerNoRadio = new IFRadioButton();
            ehepartnerNoRadio.setName("radioMitEhepartnerNo02");
            ehepartnerNoRadio.setText("Nein");
        }
        return ehepartnerNoRadio;
    }

	private IFRadioButton getBuchhaltungYesRadio() {
		if (buchhaltungYesRadio == null) {
			buchhaltungYesRadio = new IFRadioButton();
			buchhaltungYesRadio.setName("radioBuchhaltungYes02");
			buchhaltungYesRadio.setText("Ja");
		}
		return buchhaltungYesRadio;
	}

	private IFRadioButton getBuchhaltungNoRadio() {
		if (buchhaltungNoRadio == null) {
			buchhaltungNoRadio = new IFRadioButton();
			buchhaltungNoRadio.setName("radioBuchhaltungNo02");
			buchhaltungNoRadio.setText("Nein");
		}
		return buchhaltungNoRadio;
	}

	/**
	 * Layout: the new/delete button row sits at (1,0), the editing panel at (1,1), and the table
	 * at row 2 across both columns. The table gets all the extra weight, so it takes any spare
	 * height and width.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.gridwidth = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.weighty = 1.0D;
			gridBagConstraints22.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 8, 0);
			contentPane.add(getErfassungPanel(), gridBagConstraints21);
			contentPane.add(getTableScrollPane(), gridBagConstraints22);
			contentPane.add(getGridButtonPanel(), gridBagConstraints6);
		}
		return contentPane;
	}

	/**
	 * The owner combo is mandatory. Its items are installed in loadData by
	 * ComboUtilities.setSpouseModel, and isMdeApplicable treats selected index 1 specially.
	 */
	private IFComboBox getInhaberComboBox() {
		if (inhaberComboBox == null) {
			inhaberComboBox = new IFComboBox();
			inhaberComboBox.setName("InhaberComboBox");
			inhaberComboBox.setMandatory(true);
		}
		return inhaberComboBox;
	}

	/**
	 * The end and start year fields are both mandatory, 8 columns wide, and checked for null in
	 * validateEntry.
	 */
	private IFTextField getJahrBisField() {
		if (jahrBisField == null) {
			jahrBisField = new IFTextField();
			jahrBisField.setName("JahrBis");
			jahrBisField.setMandatory(true);
			jahrBisField.setColumns(8);
		}
		return jahrBisField;
	}

	private IFTextField getJahrVonField() {
		if (jahrVonField == null) {
			jahrVonField = new IFTextField();
			jahrVonField.setName("JahrVon");
			jahrVonField.setMandatory(true);
			jahrVonField.setColumns(8);
		}
		return jahrVonField;
	}

	private JLabel getInhaberLabel() {
		if (inhaberLabel == null) {
			inhaberLabel = new JLabel();
			inhaberLabel.setName("JLabel1");
			inhaberLabel.setText("Inhaber");
		}
		return inhaberLabel;
	}

	private JLabel getBisLabel() {
		if (bisLabel == null) {
			bisLabel = new JLabel();
			bisLabel.setName("JLabel10");
			bisLabel.setText("bis");
		}
		return bisLabel;
	}

	private JLabel getGeschaeftsnameLabel() {
		if (geschaeftsnameLabel == null) {
			geschaeftsnameLabel = new JLabel();
			geschaeftsnameLabel.setName("JLabel2");
			geschaeftsnameLabel.setText("Gesch\u00E4ftsname");
		}
		return geschaeftsnameLabel;
	}

	private JLabel getFilialeOrtLabel() {
		if (filialeOrtLabel == null) {
			filialeOrtLabel = new JLabel();
			filialeOrtLabel.setName("JLabel3");
			filialeOrtLabel.setText("Filiale, Ort");
		}
		return filialeOrtLabel;
	}

	private JLabel getBranchenLabel() {
		if (branchenLabel == null) {
			branchenLabel = new JLabel();
			branchenLabel.setName("JLabel4");
			branchenLabel.setText("Branche");
		}
		return branchenLabel;
	}

	private JLabel getGeschaeftsjahrLabel() {
		if (geschaeftsjahrLabel == null) {
			geschaeftsjahrLabel = new JLabel();
			geschaeftsjahrLabel.setName("JLabel6");
			geschaeftsjahrLabel.setText("Gesch\u00E4ftsjahr");
		}
		return geschaeftsjahrLabel;
	}

	private JLabel getVonLabel() {
		if (vonLabel == null) {
			vonLabel = new JLabel();
			vonLabel.setName("JLabel9");
			vonLabel.setText("von");
		}
		return vonLabel;
	}

	/**
	 * Grid rows of the editing panel: 0 owner, 1 name, 2 branch/place, 3 business location, 4
	 * industry, 5 business year from/to, 7 spouse question and radios, 9 bookkeeping question and
	 * radios, 10 save button. Constraints are created out of order, so each add call must be
	 * paired with its constraint by variable name and not by position in the code.
	 */
	private JPanel getErfassungPanel() {
		if (erfassungPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.gridwidth = 5;
			gridBagConstraints17.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints17.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 8, 2, 4);
			gridBagConstraints14.gridy = 3;
			// This label is built inline instead of through a getter, and only this method holds a
			// reference to it.
			geschaeftsortLabel = new JLabel();
			geschaeftsortLabel.setName("JLabel3");
			geschaeftsortLabel.setText("Gesch\u00E4ftsort");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			erfassungPanel = new JPanel();
			erfassungPanel.setName("JPanel1");
			erfassungPanel.setBorder(BorderFactory.createTitledBorder(null, "Erfassung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			erfassungPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 8, 0, 4);
			// The call to getErfassungPanel inside its own builder returns the panel already
			// stored in the field, so it adds to the same panel and does not recurse.
			getErfassungPanel().add(getInhaberLabel(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 8, 2, 4);
			getErfassungPanel().add(getGeschaeftsnameLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 8, 2, 4);
			getErfassungPanel().add(getFilialeOrtLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 8, 4, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 5;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 8, 4, 4);
			erfassungPanel.add(getBranchenLabel(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 9;
			gridBagConstraints18.gridwidth = 5;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(0, 8, 4, 4);
			erfassungPanel.add(getGeschaeftsjahrLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.gridwidth = 5;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new Insets(4, 4, 2, 8);
			// gridBagConstraints18 places the bookkeeping question in row 9; its radio panel goes
			// in the same row at column 5 through gridBagConstraints5.
			erfassungPanel.add(getBuchhaltungQuestionLabel(), gridBagConstraints18);
			getErfassungPanel().add(getNameField(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.gridwidth = 5;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 4, 2, 8);
			getErfassungPanel().add(getAdresseField(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.gridwidth = 5;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 5;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getBranchenField(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getVonLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 4);
			erfassungPanel.add(getBisLabel(), gridBagConstraints4);
			erfassungPanel.add(getJahrVonField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 5;
			gridBagConstraints5.gridy = 9;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 8);
			erfassungPanel.add(getJahrBisField(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.gridwidth = 5;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 5;
			gridBagConstraints7.gridy = 7;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 8);
			erfassungPanel.add(getBuchhaltungRadioPanel(), gridBagConstraints5);
			erfassungPanel.add(getEhepartnerQuestionLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.gridwidth = 5;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.weighty = 1.0;
			gridBagConstraints20.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 10;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 6;
			gridBagConstraints1.insets = new Insets(0, 8, 4, 8);
			erfassungPanel.add(getMdeRadioPanel(), gridBagConstraints7);
			erfassungPanel.add(getInhaberPanel(), gridBagConstraints20);
			erfassungPanel.add(getButtonPanel(), gridBagConstraints1);
			erfassungPanel.add(geschaeftsortLabel, gridBagConstraints14);
			erfassungPanel.add(getGeschaeftsortField(), gridBagConstraints17);
		}
		return erfassungPanel;
	}

	/**
	 * The combo in column 0 takes all horizontal weight and keeps 20 pixels of space before the
	 * checkbox in column 1.
	 */
	private JPanel getInhaberPanel() {
		if (inhaberPanel == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 0;
			inhaberPanel = new JPanel();
			inhaberPanel.setName("JPanel2");
			inhaberPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 20);
			inhaberPanel.add(getInhaberComboBox(), gridBagConstraints24);
			inhaberPanel.add(getLandwirtCheckBox(), gridBagConstraints25);
		}
		return inhaberPanel;
	}

    private JLabel getEhepartnerQuestionLabel() {
        if (ehepartnerQuestionLabel == null) {
            ehepartnerQuestionLabel = new JLabel();
            ehepartnerQuestionLabel.setName("MdELabel02");
            ehepartnerQuestionLabel.setText("Erhebliche Mitarbeit des Ehepartners?");
        }
        return ehepartnerQuestionLabel;
    }

	/**
	 * "Ja" is placed at gridx 0 with a 16-pixel left inset and "Nein" at gridx 1. The grid
	 * positions decide their order on screen, not the order of the add calls.
	 */
	private IFRadioPanel getBuchhaltungRadioPanel() {
		if (buchhaltungRadioPanel == null) {
			buchhaltungRadioPanel = new IFRadioPanel();
			buchhaltungRadioPanel.setName("RadioPanelBuch02");
			buchhaltungRadioPanel.setOrientation(0);
			buchhaltungRadioPanel.setValueType(0);
			buchhaltungRadioPanel.setLayout(new GridBagLayout());
			buchhaltungRadioPanel.setMandatory(true);
			buchhaltungRadioPanel.setSpacing(7);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			// This returns the panel already stored in the field, so the radio button is added to
			// the panel being built.
			getBuchhaltungRadioPanel().add(getBuchhaltungNoRadio(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 16, 0, 4);
			buchhaltungRadioPanel.add(getBuchhaltungYesRadio(), gridBagConstraints10);
		}
		return buchhaltungRadioPanel;
	}

    /**
     * Built the same way as the bookkeeping panel, holding the spouse yes/no radios. loadData
     * shows it only for a married taxpayer via setVisibleIfMarried.
     */
    private IFRadioPanel getMdeRadioPanel() {
        if (mdeRadioPanel == null) {
            mdeRadioPanel = new IFRadioPanel();
            mdeRadioPanel.setName("RadioPanelMDE02");
            mdeRadioPanel.setOrientation(0);
            mdeRadioPanel.setValueType(0);
            mdeRadioPanel.setLayout(new GridBagLayout());
            mdeRadioPanel.setMandatory(true);
            mdeRadioPanel.setSpacing(7);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 4);
            getMdeRadioPanel().add(getEhepartnerNoRadio(), gridBagConstraints12);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 16, 0, 4);
            mdeRadioPanel.add(getEhepartnerYesRadio(), gridBagConstraints13);
        }
        return mdeRadioPanel;
    }

	/**
	 * The vertical scrollbar is always shown. initialize later replaces the column header with a
	 * TableHeaderPanel.
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScrollPane().setViewportView(getGeschaeftsTable());
		}
		return tableScrollPane;
	}

    private boolean hasActiveChanges() {
        return this.activeChanged;
    }
    
    private boolean isNewEntryPending() {
        return this.newEntryPending;
    }

    /**
     * Returns true only when DialogUtilities.isYear2010Enabled() is true. If the owner combo has
     * index 1 selected, the taxpayer must also be married. Example: year flag true, not married,
     * index 1 gives false, while index 0 gives true. The result gates both radio panels and the
     * bookkeeping check in validateEntry.
     */
    private boolean isMdeApplicable() {
        boolean applicable = DialogUtilities.isYear2010Enabled();
        if (this.getInhaberComboBox().getSelectedIndex() == 1) {
            applicable = applicable && DialogUtilities.isMarried();
        }
        return applicable;
    }
    
    /**
     * Both radio panels are switched together, so the bookkeeping question is also disabled
     * whenever isMdeApplicable returns false.
     */
    private void updateMdeEnablement() {
        boolean applicable = this.isMdeApplicable();
        this.getMdeRadioPanel().setEnabled(applicable);
        this.getBuchhaltungRadioPanel().setEnabled(applicable);        
    }
    
    
	/**
	 * Sets up size, heading, help topic and table columns. Only the table's selection listener is
	 * left for loadData, which runs after the model exists.
	 */
	private void initialize() {
        this.setName("Grundangaben");
		this.setSize(700, 612);
		this.setHeading("Grundangaben selbstst\u00E4ndige T\u00E4tigkeit");
		this.add(getContentPane(), BorderLayout.CENTER);
		setScrollable(false);
        this.setHelpTopic("grundlagen");

        TableHeaderPanel tableHeader = new TableHeaderPanel(getGeschaeftsTable().getColumnModel(), getGeschaeftsTable());
        getTableScrollPane().setColumnHeaderView( tableHeader );

        // The two visible read-only text columns are bound to the name list and the owner
        // display-name list. The note button column is bound to NotizGeschaeft, the same key
        // loadData passes to loadNoteColumn.
        TextColumn nameColumn = new TextColumn("Gesch\u00E4ftsname", "F101_GESNAME", 35);
        this.getGeschaeftsTable().addReadonlyColumn(nameColumn);
        TextColumn holderColumn = new TextColumn("Inhaber", "F101_InhaberName", 20);
        this.getGeschaeftsTable().addReadonlyColumn(holderColumn);
        this.getGeschaeftsTable().addColumn(new NoteButtonColumn("", "NotizGeschaeft", true));
        
        // Every editable control reports to inputValueChanged, which sets activeChanged. The
        // buttons report their action commands, which executeCommand handles.
        this.getInhaberComboBox().addInputValueListener(this);
        this.getNameField().addInputValueListener(this);
        this.getAdresseField().addInputValueListener(this);
        this.getBranchenField().addInputValueListener(this);
        this.getJahrVonField().addInputValueListener(this);
        this.getJahrBisField().addInputValueListener(this);
        this.getBuchhaltungRadioPanel().addInputValueListener(this);
        this.getMdeRadioPanel().addInputValueListener(this);
        this.getErfassenButton().addActionListener(this);
        this.getNewButton().addActionListener(this);
        this.getDeleteButton().addActionListener(this);
        this.getLandwirtCheckBox().addInputValueListener(this);
        this.getGeschaeftsortField().addInputValueListener(this);
	}

    /**
     * Decides whether the dialog may be left. A pending new row takes precedence over plain edits.
     * In both prompts choice 0 leaves only if saveEntry passes validation, choice 1 leaves without
     * saving, and any other value stays.
     */
    public boolean canLeave() {
        if (this.isNewEntryPending()) {
            int choice = Alert.showYesNoCancelDialog(this, "Ungesichertes Gesch\u00E4ft",
              "Sie haben ein neues Gesch\u00E4ft eingetragen, ohne dieses zu erfassen. \nM\u00F6chten Sie dieses neue Gesch\u00E4ft vor dem Verlassen des Dialogs noch speichern?");
            if (choice == 0) {
                return this.saveEntry();
            } else if (choice == 1) {
                // Discarding the blank row deletes it with ignoreInputEvents set, so the resulting
                // selection change is not vetoed by a second prompt from isSelectionAllowed.
                this.ignoreInputEvents = true;
                this.setActiveChanged(false);
                this.setNewEntryPending(false);
                this.getGeschaeftsTable().deleteSelectedRow();
                this.ignoreInputEvents = false;
                return true;
            } else {
                return false;
            }
        } else if (this.hasActiveChanges()) {
            int choice = Alert.showYesNoCancelDialog(this, "Ungesicherte \u00C4nderungen",
                "Sie haben im aktiven Gesch\u00E4ft \u00C4nderungen vorgenommen, ohne diese zu erfassen. \nM\u00F6chten Sie diese \u00C4nderungen vor dem Verlassen des Dialogs noch speichern?");
            if (choice == 0) {
                return this.saveEntry();
            } else if (choice == 1) {
                // The field edits are not written anywhere; the model row keeps its last saved
                // values.
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /**
     * With zero rows the user must confirm skipping the whole self-employment part; an answer of 1
     * blocks closing. Otherwise, or after any other answer, the superclass decides.
     */
    public boolean canClose() {
        if (dataModel.getRowCount() == 0){
            int antwort = Alert.showYesNoDialog(this,
                    "Kein Gesch\u00E4ft vorhanden.",
                    "Sie haben kein Gesch\u00E4ft erfasst." +
                    " Wenn Sie jetzt weiterfahren, \u00FCberspringen Sie den kompletten Teil f\u00FCr Selbstst\u00E4ndigerwerbende.\n Wollen Sie dies wirklich tun?"
                    );
            if (antwort == 1){
                return false;
            }
        }
        return super.canClose();
    }

    /**
     * The owner combo also triggers a new enablement check, because isMdeApplicable depends on its
     * selected index.
     */
    public void inputValueChanged(InputValueEvent e) {
        this.setActiveChanged(true);
        if (e.getSource() == this.getInhaberComboBox()) {
            this.updateMdeEnablement();
        }
    }

	public void loadData() {
        // The formset and its per-business lists are read from the return itself, behind the
        // dialog's shadow model.
        com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
        // The table model reads the F10 formset node under key "F101". Each list added below
        // becomes one column.
        this.dataModel = new FormTableModel(
                (FormsetNode)document.findElement("F10"),
                "F101");

        // Spouse data is loaded before the labels are localized and before isMarried() is passed
        // to setSpouseModel further down.
        DialogUtilities.loadSpouseData(getModel());
        DialogUtilities.localizeLabels(new JLabel[]{
                getEhepartnerQuestionLabel(),
                getBuchhaltungQuestionLabel()
        });
        DialogUtilities.setVisibleIfMarried(this.getEhepartnerQuestionLabel());
        DialogUtilities.setVisibleIfMarried(this.getMdeRadioPanel());
        
        
        // The order of these eleven addColumn2 calls defines the COLUMN_INDEX_0..10 mapping;
        // inserting or reordering a call shifts every index used in loadEntry and
        // writeEntryToModel.
        this.dataModel.addColumn2((IFList)document.findElement("F101_GESNAME"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_INHABER"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_InhaberName"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_GESADR"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_BRANCHE"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_GESJAHRVON"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_GESJAHRBIS"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_KAUFBUCH02"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_MDE02"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_IsLandwirt"));
        this.dataModel.addColumn2((IFList)document.findElement("F101_GeschOrt"));
        ((FormTableModel) this.dataModel).loadNoteColumn("Hauptnotizen", "NotizGeschaeft");
        
        // The owner choices depend on marital state, so the combo is refilled on each load.
        ComboUtilities.setSpouseModel(this.getInhaberComboBox(), DialogUtilities.isMarried());
        
        // The model is installed before the selection listener is added, and loadEntry then shows
        // whatever row is selected; -1 leaves the fields disabled.
        this.getGeschaeftsTable().setModel2(this.dataModel);
        this.getGeschaeftsTable().getSelectionModel().addSelectionListener(this);
        loadEntry(this.getGeschaeftsTable().getSelectedRowIndex());
        
    }

    /**
     * DELETE and NEW run with ignoreInputEvents set, so the selection changes they cause pass
     * isSelectionAllowed without prompts. The flag is reset right after. ERFASSEN only validates
     * and writes, and any other command goes to the superclass.
     */
    public void executeCommand(Component source, String action, Object param) {
        if (action.equals("DELETE")) {
            this.ignoreInputEvents = true;
            this.deleteEntry();
            this.ignoreInputEvents = false;
        } else if (action.equals("NEW")) {
            this.ignoreInputEvents = true;
            this.newEntry();
            this.ignoreInputEvents = false;
        } else if (action.equals("ERFASSEN")) {
            this.saveEntry();
        } else {
            super.executeCommand(source, action, param);
        }
    }

    /**
     * A confirmation result other than 0 cancels the deletion. Flags and the bookkeeping selection
     * are cleared before the row is removed. If nothing is selected afterwards, for example after
     * deleting the last row, the fields are disabled.
     */
    private void deleteEntry() {
        if (Alert.showOkCancelText(this, "Sicherheitsabfrage",
                "Sie sind dabei dieses Gesch\u00E4ft vollst\u00E4ndig zu l\u00F6schen. Sind Sie sicher?") != 0) {
            return;
        }
        this.setActiveChanged(false);
        this.getBuchhaltungRadioPanel().selectIndex(-1);
        this.getGeschaeftsTable().deleteSelectedRow();
        if (this.getGeschaeftsTable().getSelectedRowIndex() == -1) {
            this.setActiveChanged(false);
            this.setFieldsEnabled(false);
        }
    }
    
    /**
     * Appends a blank row in four cases: no row selected, a pending new row (ask to save or
     * discard it), unsaved edits (ask to save or drop them), or a clean row. In each append path
     * the pending flag is set after appendRow, so it survives any loadEntry the selection change
     * triggers, since loadEntry clears it.
     */
    private void newEntry() {
        if (this.getGeschaeftsTable().getSelectedRow() == null) {
            this.getGeschaeftsTable().appendRow();
            this.setNewEntryPending(true);
        } else if (this.isNewEntryPending()) {
            int choice = Alert.showYesNoCancelDialog(this, "Ungesicherte Ver\u00E4nderungen",
              "Sie haben ein neues Gesch\u00E4ft eingetragen, ohne dieses zu erfassen. \nM\u00F6chten Sie das aktive Gesch\u00E4ft vor dem Wechsel noch speichern?");
            if (choice == 0) {
                if (this.saveEntry()) {
                    this.getGeschaeftsTable().appendRow();
                    this.setNewEntryPending(true);
                }
            } else if (choice == 1) {
                // When discarding, the old blank row's index is stored first, the new row is
                // appended, and then the old row is removed by that stored index.
                int idx = this.geschaeftsTable.getSelectedRowIndex();
                this.geschaeftsTable.appendRow();
                this.geschaeftsTable.getModel().removeRow(idx);
                this.setNewEntryPending(true);
            }
        } else if (this.hasActiveChanges()) {
            // Both flags are cleared before the prompt and restored to their prior values if
            // saving fails or the user cancels, so the entry still counts as changed afterwards.
            boolean newEntryPending = this.isNewEntryPending();
            this.setNewEntryPending(false);
            this.setActiveChanged(false);
            int choice = Alert.showYesNoCancelDialog(this, "Ungesicherte Ver\u00E4nderungen",
              "Sie haben im aktiven Gesch\u00E4ft \u00C4nderungen vorgenommen, ohne diese zu erfassen. \nM\u00F6chten Sie diese \u00C4nderungen noch speichern?");
            if (choice == 0) {
                if (this.saveEntry()) {
                    this.getGeschaeftsTable().appendRow();
                    this.setNewEntryPending(true);
                } else {
                    this.setActiveChanged(true);
                    this.setNewEntryPending(newEntryPending);
                }
            } else if (choice == 1) {
                this.getGeschaeftsTable().appendRow();
                this.setNewEntryPending(true);
            } else {
                this.setActiveChanged(true);
                this.setNewEntryPending(newEntryPending);
            }
        } else {
            this.getGeschaeftsTable().appendRow();
            this.setNewEntryPending(true);
        }
    }

    /**
     * Writes the fields into the model only when validation passes, then sets the button caption
     * and clears both flags. The boolean lets canLeave, newEntry and isSelectionAllowed proceed
     * only after a successful save.
     */
    private boolean saveEntry() {
        if (this.validateEntry()) {
            this.writeEntryToModel();
            this.getErfassenButton().setText("\u00C4ndern");
            this.setActiveChanged(false);
            this.setNewEntryPending(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Collects every missing mandatory item into one message instead of stopping at the first.
     * Example: no owner and no end year give errCount 2 and the plural text followed by "\n    -
     * Inhaber\n    - Ende des Geschäftsjahres". Name, address and industry are not checked.
     */
    private boolean validateEntry() {
        String listing="";
        int errCount=0;
        String iterator="\n    - ";
            
        if (this.getInhaberComboBox().getSelectedIndex() == -1) {
            listing = iterator+"Inhaber";
            errCount++;
        }
        if (this.getGeschaeftsortField().getValue() == null) {
            listing += iterator+"Gesch\u00E4ftsort";
            errCount++;
        }            
        if (this.getJahrVonField().getValue() == null) {
            listing += iterator+"Beginn des Gesch\u00E4ftsjahres";
            errCount++;
        }
        if (this.getJahrBisField().getValue() == null) {
            listing += iterator+"Ende des Gesch\u00E4ftsjahres";
            errCount++;
        }
        // The spouse question is required only when the year flag is set and the taxpayer is
        // married. It checks the individual radio buttons, not the panel value.
        if (DialogUtilities.isYear2010Enabled()) {
            if (DialogUtilities.isMarried()
                    && !this.getEhepartnerNoRadio().isSelected()
                    && !this.getEhepartnerYesRadio().isSelected()) {
                listing += iterator+"Erhebliche Mitarbeit des Ehepartners im Jahr "+"2009";
                errCount++;
            }
        }
        // The bookkeeping answer is required only under isMdeApplicable, the same condition that
        // enables its radio panel.
        if (this.isMdeApplicable()) {
            if (!this.getBuchhaltungNoRadio().isSelected()
                    && !this.getBuchhaltungYesRadio().isSelected()) {
                listing += iterator+"Kaufm\u00E4nnische Buchhaltung im Jahr "+"2009";
                errCount++;
            }
        }
        
        if (errCount > 0) {
            String message;
            if (errCount == 1) {
                message ="Bitte f\u00FCllen sie noch folgendes Feld aus:"+listing;
            } else {
                message ="Bitte f\u00FCllen Sie noch folgende Felder aus:"+listing;
            }
            Alert.showInfo(this, message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calls initialize on the table model; afterSave invokes this after the superclass has saved.
     */
    public void storeData() {
        this.dataModel.initialize();
    }

    /**
     * Only events from the table's own selection model reload the fields from the newly selected
     * row.
     */
    public void selectionChanged(IFTableSelectionEvent event) {
        if (event.getSource() == this.getGeschaeftsTable().getSelectionModel()) {
            this.loadEntry(this.getGeschaeftsTable().getSelectedRowIndex());
        }
    }

    /**
     * Selects the row a validation mark refers to and returns the editing component to highlight.
     * The value from mark.getColumnCount() is used as the row index. Only four field paths map to
     * a component; any other path or a null key returns null and marks nothing.
     */
    public IFComponent showMarkedField(TooltipSpec mark) {
        String fieldPath = mark.getKey();
        int selectedRow = this.getGeschaeftsTable().getSelectedRowIndex();
        int requestRow = mark.getColumnCount();
        if (requestRow != selectedRow) {
            this.getGeschaeftsTable().selectRow(requestRow);
        }
        
        IFComponent field = null;
        if (fieldPath != null) {
            if ("F101.._GESJAHRVON".equals(fieldPath)) {
                field = this.getJahrVonField();
            } else if ("F101.._GESJAHRBIS".equals(fieldPath)) {
                field = this.getJahrBisField();
            } else if ("F101.._MDE02".equals(fieldPath)) {
                field = this.getMdeRadioPanel();
            } else if ("F101.._GeschOrt".equals(fieldPath)) {
                field = this.getGeschaeftsortField();
            }
        }        
        if (field != null) {
            field.showAsMarked(mark);
        }
        
        return field;
    }

    /**
     * Called before each selection change. Code-driven changes pass while ignoreInputEvents is
     * set, and with no current row nothing can be lost. Otherwise choice 0 allows the change only
     * if saving succeeds, choice 1 allows it and discards, and any other value vetoes it.
     */
    public boolean isSelectionAllowed() {
        if(this.ignoreInputEvents) {
            return true;
        }
        
        if (this.geschaeftsTable.getSelectedRow() != null) {
            if (this.isNewEntryPending()) {
                int choice = Alert.showYesNoCancelDialog(this, "Ungesichertes Gesch\u00E4ft",
                  "Sie haben ein neues Gesch\u00E4ft erstellt, aber noch nicht gesichert.\n" +
                  "M\u00F6chten Sie das neue Gesch\u00E4ft noch vor dem Wechsel des aktiven Gesch\u00E4fts sichern?");
                if (choice == 0) {
                    return this.saveEntry();
                } else if (choice == 1) {
                    // The blank row's index is captured in a final local for the Runnable.
                    // invokeLater removes the row only after the current selection change has
                    // finished.
                    final int lRow = geschaeftsTable.getSelectedRowIndex();
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () {
                            Grundangaben.this.geschaeftsTable.getModel().removeRow(lRow);
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            } else if (this.hasActiveChanges()) {
                int choice = Alert.showYesNoCancelDialog(this, "Ungesicherte \u00C4nderungen",
                      "Sie haben im aktiven Gesch\u00E4ft \u00C4nderungen vorgenommen, ohne diese zu erfassen. \n" +
                      "M\u00F6chten Sie diese \u00C4nderungen vor dem Wechseln des aktiven Gesch\u00E4fts noch speichern?");
                if (choice == 0) {
                    return this.saveEntry();
                } else if (choice == 1) {
                    // Allowing the switch lets the next loadEntry overwrite the unsaved field
                    // values.
                    return true;
                } else {
                    return false;
                }
            }
        }
        
        return true;
    }

    private void setActiveChanged(boolean dataChanged) {
        this.activeChanged = dataChanged;
    }
    
    private void setNewEntryPending(boolean newEntryPending) {
        this.newEntryPending = newEntryPending;
    }
    
    /**
     * Target row: the first selected row if one exists, otherwise the last row. Example: 3 rows
     * and no selection write to row 2.
     */
    private void writeEntryToModel() {
        int rowIndex = this.dataModel.getRowCount() - 1;
        if (this.geschaeftsTable.getSelectionModel().getFirstSelectedRow() != null) {
            rowIndex = this.geschaeftsTable.getSelectionModel().getFirstSelectedRow().getRowIndex();
        }
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_0, this.getNameField().getValue());
        // Column 1 receives the combo's value and column 2 its selected item. Column 2 feeds the
        // table's owner column, and loadEntry never reads it back.
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_1, this.getInhaberComboBox().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_2, this.getInhaberComboBox().getSelectedItem());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_3, this.getAdresseField().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_4, this.getBranchenField().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_5, this.getJahrVonField().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_6, this.getJahrBisField().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_7, this.getBuchhaltungRadioPanel().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_8, this.getMdeRadioPanel().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_9, this.getLandwirtCheckBox().getValue());
        this.dataModel.setValue(rowIndex, COLUMN_INDEX_10, this.getGeschaeftsortField().getValue());
    }
    
    /**
     * Holds only the save button, placed at gridx 1 of its own grid.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.gridwidth = 1;
            gridBagConstraints23.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(getErfassenButton(), gridBagConstraints23);
        }
        return buttonPanel;
    }

    /**
     * A 1x2 GridLayout with a 4-pixel gap gives the new and delete buttons equal widths.
     */
    private JPanel getGridButtonPanel() {
        if (gridButtonPanel == null) {
            gridButtonPanel = new JPanel();
            GridLayout gridLayout1 = new GridLayout();
            gridButtonPanel.setLayout(gridLayout1);
            gridLayout1.setRows(1);
            gridLayout1.setColumns(2);
            gridLayout1.setHgap(4);
            gridButtonPanel.add(getNewButton(), null);
            gridButtonPanel.add(getDeleteButton(), null);
        }
        return gridButtonPanel;
    }

    private IFCheckBox getLandwirtCheckBox() {
        if (landwirtCheckBox == null) {
            landwirtCheckBox = new IFCheckBox();
            landwirtCheckBox.setUpdateMode(0);
            landwirtCheckBox.setText("F\u00FChren Sie einen landwirtschaftlichen Betrieb?");
        }
        return landwirtCheckBox;
    }

    /**
     * The business-location field is mandatory and required by validateEntry, which lists it as
     * Geschäftsort when its value is null.
     */
    private IFTextField getGeschaeftsortField() {
        if (geschaeftsortField == null) {
            geschaeftsortField = new IFTextField();
            geschaeftsortField.setName("GAdresse");
            geschaeftsortField.setMandatory(true);
            geschaeftsortField.setColumns(45);
        }
        return geschaeftsortField;
    }


	/**
	 * The superclass save runs first, then storeData runs on the table model.
	 */
	public void afterSave() {
		super.afterSave();
		storeData();
	}
}
