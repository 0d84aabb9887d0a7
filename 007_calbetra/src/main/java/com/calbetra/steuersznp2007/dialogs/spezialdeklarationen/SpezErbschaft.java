/*
 * Builds the dialog for gifts, advance inheritances and inheritances received. It has a table
 * bound to the model list F71_ERBSCHTAB, a read-only total bound to F71_ERBSCHAFTTOT, and a yes/no
 * question on taking part in an undivided inheritance, with name/address and date-of-death fields.
 * Every component is created lazily by its getter, and the constructor's initialize() call builds
 * the whole tree by asking for the content pane. The table gets its columns only in
 * onModelChanged, which then calls refreshEnabledState. That method runs again whenever the radio
 * panel reports a change through inputValueChanged, keeping the two labels' enabled state in step
 * with the selection.
 */
package com.calbetra.steuersznp2007.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Registers itself in initialize() as the input listener of the participation radio panel, so that
 * panel's changes arrive through inputValueChanged.
 */
public class SpezErbschaft extends FormDialog implements InputValueListener {
	private IFInfoButton ifInfoButton = null;
	private JPanel contentPane = null;
	private JLabel jLabel1 = null;
	/**
	 * Shows the total from model element F71_ERBSCHAFTTOT; getIFTotal makes it non-editable, so
	 * the value comes only from the model.
	 */
	private IFIntegerField IFTotal = null;
	/**
	 * Yes/no choice bound to F71_ERBSCHBETEILIGT; its selected index decides in
	 * refreshEnabledState whether the name and date labels are enabled.
	 */
	private IFRadioPanel ifBeteilgtRadioPanel = null;
	private IFRadioButton ifJaButton = null;
	private IFRadioButton ifNeinButton = null;
	private JLabel jLabel2 = null;
	private JPanel jPanel1 = null;
	private IFTextField IFNameAdresse = null;
	private IFDateField IFTodestag = null;
	private JLabel JLabelName = null;
	private JLabel JLabelTodestag = null;
	/**
	 * Table bound to F71_ERBSCHTAB; it has no columns until onModelChanged adds them.
	 */
	private TableEditorPanel ifErbTable = null;
	private JLabel JLabelBemerkung = null;
	private JPanel JPanelAdressen = null;
    /**
     * This is the default constructor
     * 
     */
    public SpezErbschaft() {
        super();
        // Builds the full component tree at construction time; only the table columns wait for
        // onModelChanged.
        initialize();
    }
    /**
     * This method initializes ifBeteilgtRadioPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getIFBeteilgtRadioPanel() {
        // Created once and cached in the field, so later calls return the same panel;
        // inputValueChanged relies on this to compare the event source by reference.
        if (ifBeteilgtRadioPanel == null) {
            ifBeteilgtRadioPanel = new IFRadioPanel();
            ifBeteilgtRadioPanel.setName("BeteiligtRadioPanel");
            // Preselects index 0 before any model data is loaded; index 0 is one of the two cases
            // in which refreshEnabledState disables the labels.
            ifBeteilgtRadioPanel.setSelectedIndex(0);
            ifBeteilgtRadioPanel.setLayout(new GridBagLayout());
            ifBeteilgtRadioPanel.setUpdateMode(3);
            ifBeteilgtRadioPanel.setModelId("F71_ERBSCHBETEILIGT");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // Calling the getter again here does not recurse further, because the field was
            // assigned above and the same panel is returned. Nein goes in row 0 and Ja below it in
            // row 1, both left-aligned.
            getIFBeteilgtRadioPanel().add(getIFNeinButton(), gridBagConstraints);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            getIFBeteilgtRadioPanel().add(getIFJaButton(), gridBagConstraints1);
        }
        return ifBeteilgtRadioPanel;
    }
	/**
	 * This method initializes ifErbTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getIFErbTable() {
		if (ifErbTable == null) {
			ifErbTable = new TableEditorPanel();
			ifErbTable.setName("ErbTable");
			ifErbTable.setTitle("");
			// Binds the table to the list F71_ERBSCHTAB; the date, sender, kind and value columns
			// are added later in onModelChanged, not here.
			ifErbTable.setModelIdentifier("F71_ERBSCHTAB");
			ifErbTable.setUpdateMode2(3);
		}
		return ifErbTable;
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
            // The text says the entries are not carried into the tax return, which the remark
            // label in row 3 of the content pane repeats.
            ifInfoButton.setInfoText("Bitte geben Sie an, ob es sich um einen Erbvorbezug oder um eine Erbschaft handelt. Bei Erbschaft benötigen wir das entsprechende Todesdatum des Erblassers.\n\nBitte beachten Sie: Diese Daten werden nicht in die Steuererklärung übertragen.");
        }
        return ifInfoButton;
    }
    /**
     * This method initializes ifJaButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getIFJaButton() {
        if (ifJaButton == null) {
            ifJaButton = new IFRadioButton();
            ifJaButton.setName("IFRadioButton");
            ifJaButton.setText("Ja");
            // Zero margins keep Ja and Nein flush with the panel's left edge so they line up under
            // each other.
            ifJaButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return ifJaButton;
    }
    /**
     * This method initializes ifNeinButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getIFNeinButton() {
        if (ifNeinButton == null) {
            ifNeinButton = new IFRadioButton();
            ifNeinButton.setName("IFRadioButton1");
            ifNeinButton.setText("Nein");
            ifNeinButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return ifNeinButton;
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
            // Content grid by row: 0 info button, 1 table, 2 Total label and field, 3 remark
            // label, 4 participation panel. Only the table's constraints (gridBagConstraints2)
            // have weighty 1.0, so the table takes all extra height.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
            gridBagConstraints123.gridx = 0;
            gridBagConstraints123.gridy = 0;
            gridBagConstraints123.anchor = GridBagConstraints.WEST;
            gridBagConstraints123.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Column 1 with weightx 1.0 and an EAST anchor pushes the total field toward the right
            // edge, 30 pixels in from it, while its label stays left in column 0.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(4, 4, 0, 30);
            // As with the radio panel, getContentPane() returns the field already assigned above,
            // so the field is added to the same panel.
            getContentPane().add(getIFTotal(), gridBagConstraints);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(12, 0, 0, 0);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(6, 0, 0, 0);
            // These calls run in a different order from the rows; GridBagLayout places each
            // component by its gridx/gridy, so reordering the calls moves nothing.
            contentPane.add(getIFErbTable(), gridBagConstraints2);
            contentPane.add(getIFInfoButton(), gridBagConstraints123);
            contentPane.add(getJLabel1(), gridBagConstraints1);
            contentPane.add(getJPanel1(), gridBagConstraints3);
            contentPane.add(getJLabelBemerkung(), gridBagConstraints4);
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
            jLabel1.setText("Total");
        }
        return jLabel1;
    }
    /**
     * This method initializes jLabel2	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel2() {
        if (jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setName("JLabel2");
            jLabel2.setText("Sind Sie beteiligt an einer Erbengemeinschaft oder unverteilten Erbschaft?");
        }
        return jLabel2;
    }
    /**
     * This method initializes jPanel1	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            // Inner grid: row 0 holds the question label across both columns. Row 1 holds the
            // Ja/Nein panel in column 0 and the name/date panel in column 1, which takes the spare
            // width (weightx 1.0) and sits at the bottom-left of its cell.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints5.gridy = 1;
            jPanel1 = new JPanel();
            jPanel1.setName("JPanel1");
            jPanel1.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 0.0D;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 4, 21, 8);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridwidth = 2;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 0);
            jPanel1.add(getIFBeteilgtRadioPanel(), gridBagConstraints2);
            jPanel1.add(getJLabel2(), gridBagConstraints21);
            jPanel1.add(getJPanelAdressen(), gridBagConstraints5);
        }
        return jPanel1;
    }
	/**
	 * This method initializes JLabelBemerkung	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelBemerkung() {
		if (JLabelBemerkung == null) {
			JLabelBemerkung = new JLabel();
			JLabelBemerkung.setName("LabelBemerkung");
			JLabelBemerkung.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
		}
		return JLabelBemerkung;
	}
	/**
	 * This method initializes IFNameAdresse	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getIFNameAdresse() {
		if (IFNameAdresse == null) {
			IFNameAdresse = new IFTextField();
			IFNameAdresse.setName("NameAdresse");
			IFNameAdresse.setUpdateMode(3);
			// Bound to F71_ERBGEMEINNAME; refreshEnabledState changes only the label beside this
			// field, not the field itself.
			IFNameAdresse.setModelId("F71_ERBGEMEINNAME");
			IFNameAdresse.setColumns(20);
		}
		return IFNameAdresse;
	}
	/**
	 * This method initializes JLabelName	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelName() {
		if (JLabelName == null) {
			JLabelName = new JLabel();
			JLabelName.setName("NameLabel");
			JLabelName.setText("Name / Adresse");
		}
		return JLabelName;
	}
	/**
	 * This method initializes IFTodestag	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getIFTodestag() {
		if (IFTodestag == null) {
			IFTodestag = new IFDateField();
			IFTodestag.setName("Todestag");
			IFTodestag.setUpdateMode(3);
			// Bound to F71_TODERBLASSTG, the date of death that the info text asks for when the
			// entry is an inheritance.
			IFTodestag.setModelId("F71_TODERBLASSTG");
			IFTodestag.setColumns(8);
		}
		return IFTodestag;
	}
	/**
	 * This method initializes JLabelTodestag	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelTodestag() {
		if (JLabelTodestag == null) {
			JLabelTodestag = new JLabel();
			JLabelTodestag.setName("TodestagLabel");
			JLabelTodestag.setText("Todestag des Erblassers");
		}
		return JLabelTodestag;
	}
	/**
	 * This method initializes IFTotal	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIFTotal() {
		if (IFTotal == null) {
			IFTotal = new IFIntegerField();
			IFTotal.setName("Total");
			// The user cannot type a total here; the field only displays F71_ERBSCHAFTTOT.
			IFTotal.setEditable(false);
			IFTotal.setColumns(8);
			IFTotal.setModelId("F71_ERBSCHAFTTOT");
			IFTotal.setUpdateMode(3);
		}
		return IFTotal;
	}
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Uses the same form id, spezialdeklarationen, as SpezNachbesteuerung.
        setFormId("spezialdeklarationen");
        this.setName("SpezErhaltKapital");
        this.setScrollable(true);
        this.setSize(462, 406);
        this.setDialogTitle("Erhaltene Schenkungen, Erbvorbezüge und Erbschaften");
        // Asking for the content pane builds every lazily created component in one pass.
        this.add(getContentPane(), BorderLayout.CENTER);
        // Registered after the tree is built; the getter returns the same instance already placed
        // in jPanel1.
        getIFBeteilgtRadioPanel().addInputValueListener(this);
    }
    /**
     * Reacts only to the participation panel and ignores events from any other source. The
     * reference comparison works because the getter always returns the cached instance.
     */
    public void inputValueChanged(InputValueEvent arg0) {
        if (arg0.getSource() == getIFBeteilgtRadioPanel())
            refreshEnabledState();
    }
    /**
     * Adds four columns, each bound to its own model id: Datum (width 10), Erhalten von (25), Art
     * (100) and Wert Fr. (10). It then brings the labels in line with the radio value.
     */
    public void onModelChanged()
    {
        getIFErbTable().addColumn(new DateColumn2("Datum", "F71_ERBSCHDAT", 10));
        getIFErbTable().addColumn(new TextFieldColumn("Erhalten von", "F71_ERBSCHVON", 25));
        LookupColumn col3 = new LookupColumn("Art", "F71_ERBSCHART", 100);
        // The empty first entry lets a row's kind stay blank beside Schenkung, Erbvorbezug and
        // Erbschaft.
        col3.addLookupValue("");
        col3.addLookupValue("Schenkung");
        col3.addLookupValue("Erbvorbezug");
        col3.addLookupValue("Erbschaft");
        getIFErbTable().addColumn(col3);
        getIFErbTable().addColumn(new NumberColumn3("Wert Fr.", "F71_ERBSCHBET", 10));
        // By this point the radio selection may differ from the preselected index 0, so the labels
        // are recomputed from the current value.
        refreshEnabledState();
        
    }
    /**
     * Enables the name and date labels only when a participation is selected.
     */
    public void refreshEnabledState()
    {
        // Index -1 (nothing selected) is handled like 0. For example, index 1 takes the else
        // branch and enables both labels, while index 0 or -1 disables them. Only the two labels
        // change; the name and date fields keep their state.
        if (getIFBeteilgtRadioPanel().getSelectedIndex() == 0 || getIFBeteilgtRadioPanel().getSelectedIndex() == -1) {
	        getJLabelName().setEnabled(false);
	        getJLabelTodestag().setEnabled(false);
	    } else {
	        getJLabelName().setEnabled(true);
	        getJLabelTodestag().setEnabled(true);
	    }

    }
	/**
	 * This method initializes JPanelAdressen	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelAdressen() {
		if (JPanelAdressen == null) {
			// Two-by-two grid: column 0 holds the labels (Name / Adresse in row 0, Todestag des
			// Erblassers in row 1) and column 1 the matching fields. The date field's weightx 1.0
			// gives column 1 the spare width.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
			JPanelAdressen = new JPanel();
			JPanelAdressen.setLayout(new GridBagLayout());
			JPanelAdressen.add(getIFNameAdresse(), gridBagConstraints6);
			JPanelAdressen.add(getIFTodestag(), gridBagConstraints7);
			JPanelAdressen.add(getJLabelName(), gridBagConstraints8);
			JPanelAdressen.add(getJLabelTodestag(), gridBagConstraints9);
		}
		return JPanelAdressen;
	}

}
