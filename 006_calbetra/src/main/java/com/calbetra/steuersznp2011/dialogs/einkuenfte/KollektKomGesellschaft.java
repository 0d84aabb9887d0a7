/*
 * Shows a form dialog for partnership income. It holds one income table with table id
 * E1_KommanditTable. Construction only sets titles, help, size and the panel that holds the table.
 * The columns and the radio listener are added in afterModelSet(), which loads marital data from
 * the model first. The yes/no radio panel reports changes through inputValueChanged(), which calls
 * refreshTableEnabled() to switch the table on or off. A button column opens a KollektKomVerluste
 * dialog for the clicked row, sharing the table model and this dialog's model.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class KollektKomGesellschaft extends FormDialog implements InputValueListener {

	/**
	 * Each component field stays null until its getter first builds it, and later calls return the
	 * same instance.
	 */
	private JPanel contentPane = null;
	private IFRadioPanel partnerRadioPanel = null;
	private IFRadioButton yesRadioButton = null;
	private IFRadioButton noRadioButton = null;
	private ColumnTable incomeTable = null;
	 
	/**
	 * The Constructor
	 */
	public KollektKomGesellschaft() {
		super();
		initialize();
	}

	/**
	 * This method initializes partnerRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getPartnerRadioPanel() {
		// Lazily builds the radio panel, with Nein in grid row 0 and Ja in row 1 of its own
		// GridBagLayout, under model id W4_KOLLEKTIVKOMMAND.
		if (partnerRadioPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			partnerRadioPanel = new IFRadioPanel();
			partnerRadioPanel.setName("BeteiligtKollektivGesellschaft");
			partnerRadioPanel.setOrientation(0);
			partnerRadioPanel.setLayout(new GridBagLayout());
            partnerRadioPanel.setUpdateMode(3);
            partnerRadioPanel.setModelId("W4_KOLLEKTIVKOMMAND");
			partnerRadioPanel.add(getNoRadioButton(), gridBagConstraints);
			partnerRadioPanel.add(getYesRadioButton(), gridBagConstraints2);
		}
		return partnerRadioPanel;
	}

	/**
	 * This method initializes yesRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesRadioButton() {
		if (yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName("IFRadioButton");
			yesRadioButton.setText("Ja");
			yesRadioButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return yesRadioButton;
	}

	/**
	 * This method initializes noRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoRadioButton() {
		if (noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName("IFRadioButton1");
			noRadioButton.setText("Nein");
			noRadioButton.setMargin(new Insets(0, 2, 0, 2));
		}
		return noRadioButton;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		// The panel holds only the income table, and fill BOTH stretches the table over the whole
		// panel.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			// Both weights of 1 let the table take all spare space.
			gridBagConstraints7.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints7.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.gridwidth = 3;
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getIncomeTable(), gridBagConstraints7);
		}
		return contentPane;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        setTitleText("C.3  Einkünfte aus Kollektiv- und Kommanditgesellschaft");
        
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("GeschaeftsAktiven");
		this.setSize(700, 185);
		setTitle("Kollektiv- oder Kommanditgesellschaften");
        // The content pane goes in the CENTER of the dialog's own layout.
        add(getDialogContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Registers the listener on the radio panel and sets up the columns of the income table.
	 */
	@Override
	public void afterModelSet() {
		getPartnerRadioPanel().addInputValueListener(this);
		// Marital data is loaded before any DialogUtilities.isMarried() call below, in
		// addOwnerField() and in the spouse-column check.
		DialogUtilities.loadMaritalData(getModel());

		// Columns appear in the order they are added: firm name, owner, income share, asset share,
		// the spouse column when married, and the losses button last.
		getIncomeTable().addDataColumn(new TextColumn("Name/Ort der Firma", "E1_KommanditFirma", 25));
        addOwnerField();
		NumberColumn shareInc = new NumberColumn("Anteil Einkünfte", "E1_KommanditEinkuenfte", 15);
		shareInc.setMinValue(Double.NaN);
		getIncomeTable().addDataColumn(shareInc);
		NumberColumn shareAssets = new NumberColumn("Vermögensanteile", "E1_KommanditVermoegen", 15);
		shareAssets.setMinValue(Double.NaN);
		getIncomeTable().addDataColumn(shareAssets);
        // For a married taxpayer the table gets one extra yes/no column, asking whether the spouse
        // works in the firm to a large extent.
        if (DialogUtilities.isMarried()) {
            ComboColumn mitarbeitendEhepartner = new ComboColumn("Erhebliche Mitarbeit des Ehepartners", "E1_KommanditErheblicheMitarbeit", 90);
            ComboUtilities.fillYesNoTable(mitarbeitendEhepartner);
            getIncomeTable().addDataColumn(mitarbeitendEhepartner);
        }
		// Each click builds a new KollektKomVerluste on this table's model and points it at the
		// clicked row through setShadowIndex. It then hands over this dialog's model before
		// showing it.
		TableButtonListener buttonListener = new TableButtonListener() {
			public void onButtonEvent(TableButtonEvent event) {
				IFDialog dia = DialogFactory.createDialog(new KollektKomVerluste(getIncomeTable().getTableModel()), getOwnerWindow());
                dia.setShadowIndex(event.getRow());
                dia.setModel2(getModel());
                dia.setVisible(true);
			}
		};
		ButtonColumn buttonColumn = new ButtonColumn("Verluste", "E1_VerlustKantonTotal",
			new ImageIcon(this.getClass().getResource(AppSettings.getIconPath("view", 0, false))),
			buttonListener, new NumberColumn("Verluste", "E1_VerlustKantonTotal", 15));
		// The cell is read-only, so the loss total is not typed in here; the row's button opens
		// the losses dialog instead.
		buttonColumn.setReadonly(true);
		getIncomeTable().addButtonColumn(buttonColumn);
	}

    /**
     * Adds the owner combo column.
     */
    private void addOwnerField() {
        // The owner choices depend on the married flag that is passed to fillOwnershipTable.
        ComboColumn col  = new ComboColumn("Eigentümer", "E1_KommanditEigentuemer", 170);
        ComboUtilities.fillOwnershipTable(col  , DialogUtilities.isMarried());
        getIncomeTable().addDataColumn(col);
    }

    /* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent event) {
		// Events from any other source are ignored.
		if (event.getSource() == getPartnerRadioPanel()) {
			refreshTableEnabled();
		}
	}

	/**
	 * Refresh the enabled and disabled state of the income table.
	 */
	public void refreshTableEnabled() {
		// A selected index of -1 (nothing selected) or 0 leaves the table disabled; any other
		// index, for example 1, enables it.
		int value = getPartnerRadioPanel().getSelectedIndex();
		boolean enabled = (value != 0) && (value != -1);
		getIncomeTable().setEnabled(enabled);
	}

	/**
	 * This method initializes incomeTable	
	 * 	
	 * @return com.calbetra.swing.table.ColumnTable	
	 */
	private ColumnTable getIncomeTable() {
		if (incomeTable == null) {
			incomeTable = new ColumnTable();
			incomeTable.setName("EinkuenfteTable");
			incomeTable.setVisibleRowCount(6);
			incomeTable.setTableId("E1_KommanditTable");
			incomeTable.setUpdateMode(3);
		}
		return incomeTable;
	}

}
