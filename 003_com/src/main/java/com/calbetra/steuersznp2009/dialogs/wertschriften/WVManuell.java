package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuer.wv.ModelFilterPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The manual entry of one position of the securities directory: the asset type (ValorKind) and
 * currency, the details panel of that type, and the buttons that write the entry into the table
 * of the enclosing Wertschriften panel (ADD_ENTRY, MODIFY_ENTRY). Only the position is taken as
 * model.
 */
public class WVManuell extends ModelFilterPanel implements ActionListener, ValueChangedListener {

	private SZnPWVData data;
	private final IFComboBox kindCombo = new IFComboBox();
	private final IFTextField currencyField = new IFTextField();
	private final JPanel detailsPanel = new JPanel(new CardLayout());
	private final Hashtable subPanels = new Hashtable();
	private WVManuellSubIfc currentSubPanel;
	private final IFButton newEntryButton = new IFButton();
	private final IFButton changeButton = new IFButton();
	private final CommandButton saleButton = new CommandButton();

	public WVManuell() {
		setLayout(new BorderLayout());
		IFStaticComboModel kinds = new IFStaticComboModel();
		kinds.addItem(" ");
		ComboUtilities.fillAssetTypeModel(kinds);
		kindCombo.setBaseModel(kinds);
		kindCombo.setName("VermoegensartCombo");
		kindCombo.setModelId("ValorKind");
		kindCombo.setUpdateMode(3);
		currencyField.setName("FremdwaehrungFeld");
		currencyField.setColumns(4);
		currencyField.setModelId("Currency");
		currencyField.setUpdateMode(3);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Vermögensart"));
		top.add(kindCombo);
		top.add(new JLabel("Währung"));
		top.add(currencyField);
		add(top, BorderLayout.NORTH);
		addSubPanel(null, new WVManuellSubNixda());
		addSubPanel("AK", new WVManuellSubAktien());
		addSubPanel("AF", new WVManuellSubAnlagefonds());
		addSubPanel("EG", new WVManuellSubAnteilStockwerkEigenGem());
		addSubPanel("US", new WVManuellSubDARUS());
		addSubPanel("DA", new WVManuellSubDarlehen());
		addSubPanel("DF", new WVManuellSubDerivate());
		addSubPanel("FG", new WVManuellSubFestCallgeld());
		addSubPanel("GF", new WVManuellSubGrabfonds());
		addSubPanel("KK", new WVManuellSubKontokorrent());
		addSubPanel("LK", new WVManuellSubLiegenschaftsKonto());
		addSubPanel("PC", new WVManuellSubPostKonto());
		addSubPanel("PK", new WVManuellSubPrivatKonto());
		addSubPanel("SK", new WVManuellSubSparKonto());
		addSubPanel("ST", new WVManuellSubStammanteilGmbH());
		addSubPanel("DV", new WVManuellSubSteuerauszug());
		addSubPanel("TB", new WVManuellSubTeilbesteuerung());
		addSubPanel("UE", new WVManuellSubUebrige());
		// the listed securities without a panel of their own take the share panel, the savings
		// plan the savings account panel
		String[] listed = {"OB", "KO", "OP", "PS", "AS", "GS"};
		for (int i = 0; i < listed.length; i++)
			subPanels.put(listed[i], subPanels.get("AK"));
		subPanels.put("SP", subPanels.get("SK"));
		add(detailsPanel, BorderLayout.CENTER);
		newEntryButton.setText("Neu erfassen");
		newEntryButton.setActionCommand("ADD_ENTRY");
		changeButton.setText("Ändern");
		changeButton.setActionCommand("MODIFY_ENTRY");
		saleButton.setText("Verkauf");
		saleButton.setActionCommand("MUTATIONS");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saleButton);
		buttons.add(newEntryButton);
		buttons.add(changeButton);
		add(buttons, BorderLayout.SOUTH);
		newEntryButton.addActionListener(this);
		changeButton.addActionListener(this);
		showSubPanel(null);
	}

	private void addSubPanel(String kind, WVManuellSubIfc panel) {
		detailsPanel.add((Component) panel, panel.getClass().getName());
		subPanels.put(kind == null ? " " : kind, panel);
	}

	/** Shows the details panel of the asset type. */
	private void showSubPanel(Object kind) {
		WVManuellSubIfc panel = (WVManuellSubIfc) subPanels.get(kind == null ? " " : kind);
		if (panel == null)
			panel = (WVManuellSubIfc) subPanels.get(" ");
		currentSubPanel = panel;
		((CardLayout) detailsPanel.getLayout()).show(detailsPanel, panel.getClass().getName());
	}

	public void setData(SZnPWVData data) {
		this.data = data;
		setModel(data);
		data.getValueContainer("ValorKind").addValueChangedListener(this);
		showSubPanel(data.getValorKind());
	}

	public void valueChanged(ValueChangedEvent event) {
		showSubPanel(data.getValorKind());
	}

	/** An entry needs an asset type and the mandatory fields of its details. */
	public boolean isEntryValid() {
		if (data == null || data.getValorKind() == null || " ".equals(data.getValorKind())) {
			Alert.showInfo(this, "Die Vermögensart muss zwingend ausgefüllt werden.");
			return false;
		}
		return currentSubPanel.checkMandatoryFields();
	}

	public boolean containsComponent(Component component) {
		return component != null && SwingUtilities.isDescendingFrom(component, this);
	}

	/** Makes the button of the command (ADD_ENTRY or MODIFY_ENTRY) the dialog's default button. */
	public void setDefaultCommand(String command) {
		JRootPane root = getRootPane();
		if (root != null)
			root.setDefaultButton(command.equals(changeButton.getActionCommand()) ? changeButton : newEntryButton);
	}

	/** The field of the details panel a rules-check mark names. */
	public IFComponent createComponent(TooltipSpec mark) {
		return currentSubPanel.findComponent(mark);
	}

	/** The control that records a sale of the position: it opens the position's mutations. */
	public AbstractButton getSaleEntryControl() {
		return saleButton;
	}

	/** ADD_ENTRY and MODIFY_ENTRY are carried out by the enclosing securities directory. */
	public void actionPerformed(ActionEvent event) {
		Wertschriften owner = (Wertschriften) SwingUtilities.getAncestorOfClass(Wertschriften.class, this);
		if (owner != null)
			owner.executeCommand((Component) event.getSource(), event.getActionCommand(), null);
	}
}
