package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.steuer.securities.ModelFilterPanel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The manual entry of one position of the securities directory: its currency and details
 * (WVManuellSubOptionen), bound to the position (SZnPWVData) by their model ids, and the
 * button that writes the entry into the table of the enclosing Wertschriften panel (ADD_ENTRY for
 * the new-entry row, MODIFY_ENTRY for a saved row).
 */
public class WVManuell extends ModelFilterPanel implements ActionListener {

	private SZnPWVData data;
	private int mode;
	private final IFButton entryButton = new IFButton();
	private final WVManuellSubOptionen details = new WVManuellSubOptionen();

	public WVManuell() {
		setLayout(new java.awt.BorderLayout());
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addField(fields, "W\u00e4hrung", new IFTextField(), "Currency");
		add(fields, java.awt.BorderLayout.NORTH);
		// valor, name, dates, amount, price, tax value, return and the buttons of the price list
		// search, the buys and sales and the dividends
		add(details, java.awt.BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		entryButton.setName("EntryButton");
		entryButton.addActionListener(this);
		buttons.add(entryButton);
		add(buttons, java.awt.BorderLayout.SOUTH);
		setEntryCommand(null);
	}

	private void addField(JPanel fields, String label, IFComponent field, String modelId) {
		field.setModelId(modelId);
		field.setUpdateMode(3);
		((Component) field).setName(modelId);
		fields.add(new JLabel(label));
		fields.add((Component) field);
	}

	public void setData(SZnPWVData data) {
		this.data = data;
		setModel(data);
		connectModel(data);
		details.registerListeners();
	}

	/** The dialog connects its panels to the return; the fields stay on the position. */
	public void connectModel(com.calbetra.model.ModelContext model) {
		if (model == data)
			super.connectModel(model);
	}

	/** The person whose securities the panel enters (DialogUtilities' spouse index). */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** ADD_ENTRY or MODIFY_ENTRY names the entry button's command; null disables it. */
	public void setEntryCommand(String command) {
		entryButton.setActionCommand(command);
		entryButton.setEnabled(command != null);
		entryButton.setText("MODIFY_ENTRY".equals(command) ? "\u00c4ndern" : "Neu erfassen");
	}

	/** A started entry needs a valor number or a name; an empty one is left alone. */
	public boolean isInputValid() {
		if (data != null && data.isUpdating() && data.getValorNumber() == null && data.getValue("ValorName") == null) {
			Dialogs.showMessage(this, "Die Valor-Nummer oder die Bezeichnung muss ausgef\u00fcllt werden.");
			return false;
		}
		return true;
	}

	/** The entry commands are carried out by the enclosing securities directory. */
	public void actionPerformed(ActionEvent event) {
		Wertschriften owner = (Wertschriften) SwingUtilities.getAncestorOfClass(Wertschriften.class, this);
		if (owner != null)
			owner.executeCommand((Component) event.getSource(), event.getActionCommand(), null);
	}
}
