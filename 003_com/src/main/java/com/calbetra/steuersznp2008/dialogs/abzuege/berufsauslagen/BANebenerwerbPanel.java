/*
 * Builds the panel for Nebenerwerb professional expenses. It offers a radio choice between
 * pauschal, shown with read-only Kanton and Bund texts, and effektiv, with an info button beside
 * it. Below is a table of expense kinds and amounts with a read-only total. The radio panel, table
 * and total field are bound to model ids that setPrefix and setSuffix extend, and onModelChanged
 * builds the two table column ids from the same prefix and suffix, so both setters must run before
 * that. Radio changes reach inputValueChanged, which runs updateEnabled to switch the table and
 * total on or off and, for a non-empty choice, shows a reminder alert.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BANebenerwerbPanel extends IFPanel implements InputValueListener {
	/**
	 * Both start as null and are concatenated into the column ids in onModelChanged, so an unset
	 * one becomes the text null inside those ids.
	 */
	private String prefix = null;
	private String suffix = null;
	private JPanel nebenPanel = null;
	private JLabel kantonLabel = null;
	private IFRadioButton effektivRadio = null;
	private IFTextArea kantonArea = null;
	private IFTextArea bundArea = null;
	private JLabel bundLabel = null;
	private JPanel kantonBundPanel = null;
	private IFRadioButton pauschalRadio = null;
	private IFRadioPanel pauschalPanel = null;
	private TableEditorPanel table = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private IFInfoButton infoButton = null;

	public BANebenerwerbPanel() {
		super();
		buildUi();
	}
	/**
	 * This method initializes kantonArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getKantonArea() {
		if (kantonArea == null) {
			kantonArea = new IFTextArea();
			kantonArea.setName("IFTextArea");
			kantonArea.setLineWrap(true);
			kantonArea.setWrapStyleWord(true);
			kantonArea.setText("20% des Netto-Nebenerwerbseinkommen,\nsofern Abzug f\u00fcr allgemeine Berufsauslagen noch nicht ausgesch\u00f6pft");
			kantonArea.setColumns(30);
			// Disabled and not editable, with black disabled text, so the explanation reads like
			// normal text but cannot be edited or focused.
			kantonArea.setDisabledTextColor(Color.black);
			kantonArea.setEditable(false);
			kantonArea.setEnabled(false);
		}
		return kantonArea;
	}

	/**
	 * This method initializes bundArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getBundArea() {
		if (bundArea == null) {
			bundArea = new IFTextArea();
			bundArea.setName("IFTextArea1");
			bundArea.setLineWrap(true);
			bundArea.setWrapStyleWord(true);
			bundArea.setText("20% des Netto-Nebenerwerbseinkommen (min. Fr. 800.-, max. Fr. 2400.-)");
			bundArea.setColumns(20);
			bundArea.setDisabledTextColor(Color.black);
			bundArea.setEditable(false);
			// Same read-only styling as the Kanton text, so both explanations look alike.
			bundArea.setEnabled(false);
		}
		return bundArea;
	}

	/**
	 * This method initializes kantonLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getKantonLabel() {
		if (kantonLabel == null) {
			kantonLabel = new JLabel();
			kantonLabel.setName("JLabel");
			kantonLabel.setText("Kanton:");
		}
		return kantonLabel;
	}
	/**
	 * This method initializes bundLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBundLabel() {
		if (bundLabel == null) {
			bundLabel = new JLabel();
			bundLabel.setName("JLabel1");
			bundLabel.setText("Bund:");
		}
		return bundLabel;
	}
	/**
	 * This method initializes kantonBundPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getKantonBundPanel() {
		if (kantonBundPanel == null) {
			kantonBundPanel = new JPanel();
			kantonBundPanel.setName("JPanel1");
			kantonBundPanel.setLayout(new GridBagLayout());

			// The labels sit in column 0, anchored top-left; the text areas in column 1 take all
			// extra width.
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.anchor = GridBagConstraints.NORTHWEST;
			c1.weighty = 1.0D;
			c1.insets = new Insets(0, 0, 2, 8);
			// The getter returns the panel already stored in the field, so this does not re-enter
			// the setup.
			getKantonBundPanel().add(getKantonLabel(), c1);

			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 1;
			c2.anchor = GridBagConstraints.NORTHWEST;
			c2.weighty = 1.0D;
			c2.insets = new Insets(0, 0, 0, 8);
			getKantonBundPanel().add(getBundLabel(), c2);

			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 1;
			c3.gridy = 0;
			c3.fill = GridBagConstraints.HORIZONTAL;
			c3.anchor = GridBagConstraints.NORTHWEST;
			c3.weightx = 1.0D;
			c3.insets = new Insets(0, 0, 2, 0);
			getKantonBundPanel().add(getKantonArea(), c3);

			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 1;
			c4.gridy = 1;
			c4.fill = GridBagConstraints.HORIZONTAL;
			c4.anchor = GridBagConstraints.NORTHWEST;
			c4.weightx = 1.0D;
			getKantonBundPanel().add(getBundArea(), c4);

		}
		return kantonBundPanel;
	}
	/**
	 * This method initializes nebenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNebenPanel() {
		if (nebenPanel == null) {
			nebenPanel = new JPanel();
			nebenPanel.setName("NebenPanel");
			nebenPanel.setLayout(new GridBagLayout());

			// The total label and field share row 1, aligned right under the table, which spans
			// both columns on row 0 and takes all extra space.
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 0;
			c5.gridy = 1;
			c5.anchor = GridBagConstraints.EAST;
			c5.weightx = 1.0D;
			c5.insets = new Insets(0, 0, 0, 8);
			getNebenPanel().add(getTotalLabel(), c5);

			GridBagConstraints c6 = new GridBagConstraints();
			c6.gridx = 1;
			c6.gridy = 1;
			c6.anchor = GridBagConstraints.EAST;
			c6.insets = new Insets(0, 4, 0, 20);
			getNebenPanel().add(getTotalField(), c6);

			GridBagConstraints c7 = new GridBagConstraints();
			c7.gridx = 0;
			c7.gridy = 0;
			c7.gridwidth = 2;
			c7.fill = GridBagConstraints.BOTH;
			c7.anchor = GridBagConstraints.NORTHWEST;
			c7.weightx = 1.0D;
			c7.weighty = 1.0D;
			c7.insets = new Insets(4, 0, 4, 0);
			nebenPanel.add(getTable(), c7);

		}
		return nebenPanel;
	}
	/**
	 * This method initializes pauschalPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getPauschalPanel() {
		if (pauschalPanel == null) {

			// Radio panel grid: the pauschal radio on row 0 across both columns, the Kanton/Bund
			// texts indented 40 pixels on row 1, and the effektiv radio on row 2 with the info
			// button beside it.
			GridBagConstraints infobuttonLayout = new GridBagConstraints();
			infobuttonLayout.gridx = 1;
			infobuttonLayout.anchor = GridBagConstraints.WEST;
			infobuttonLayout.gridy = 2;

			pauschalPanel = new IFRadioPanel();
			pauschalPanel.setName("Pauschal");
			pauschalPanel.setDefaultIndex(0);
			pauschalPanel.setLayout(new GridBagLayout());
			pauschalPanel.setUpdateMode(3);
			pauschalPanel.setModelId("BANEBENPAUSCHAL");

			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx = 0;
			c9.gridy = 2;
			c9.anchor = GridBagConstraints.WEST;

			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx = 0;
			c11.gridy = 0;
			c11.anchor = GridBagConstraints.WEST;
			c11.gridwidth = 2;
			c11.weightx = 1.0D;

			GridBagConstraints c12 = new GridBagConstraints();
			c12.gridx = 0;
			c12.gridy = 1;
			c12.gridwidth = 2;
			c12.fill = GridBagConstraints.HORIZONTAL;
			c12.weightx = 1.0D;
			c12.insets = new Insets(0, 40, 4, 0);

			// Buttons are added effektiv first, then pauschal; their rows in the grid, not this
			// order, decide where they appear.
			pauschalPanel.add(getEffektivRadio(), c9);

			pauschalPanel.add(getPauschalRadio(), c11);

			getPauschalPanel().add(getKantonBundPanel(), c12);
			
			pauschalPanel.add(getInfoButton(), infobuttonLayout);
		}
		return pauschalPanel;
	}
	/**
	 * This method initializes PauschalRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalRadio() {
		if (pauschalRadio == null) {
			pauschalRadio = new IFRadioButton();
			pauschalRadio.setName("PauschalRadio");
			pauschalRadio.setText("pauschal");
		}
		return pauschalRadio;
	}
	/**
	 * This method initializes EffektivRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getEffektivRadio() {
		if (effektivRadio == null) {
			effektivRadio = new IFRadioButton();
			effektivRadio.setName("RadioUebrigeEf1");
			effektivRadio.setText("effektiv gem\u00e4ss folgender Liste oder Beh\u00f6rdenabzug f\u00fcr nicht vollamtliche Mitglieder von Beh\u00f6rden");
		}
		return effektivRadio;
	}
	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getTable() {
		if (table == null) {
			table = new TableEditorPanel();
			table.setName("Table");
			table.setColumnIndex(5);
			table.setModelId2("BANEBTAB");
			table.setUpdateMode2(3);
		}
		return table;
	}
	/**
	 * This method initializes Total
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("BANEBTOT");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	/**
	 * This method initializes TotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	/**
	 * Stacks the radio panel above the table panel. Only the table panel takes extra height.
	 */
	private void buildUi() {
		setName("BAAnderePanel");
		setLayout(new GridBagLayout());
		setSize(628, 557);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridx = 0;
		c1.gridy = 0;
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.weightx = 1.0D;
		add(getPauschalPanel(), c1);

		GridBagConstraints c2 = new GridBagConstraints();
		c2.gridx = 0;
		c2.gridy = 1;
		c2.fill = GridBagConstraints.BOTH;
		c2.anchor = GridBagConstraints.NORTHWEST;
		c2.weighty = 1.0D;
		c2.insets = new Insets(4, 0, 0, 0);
		add(getNebenPanel(), c2);
		// Only the radio panel is listened to, so edits in the table never call updateEnabled.
		getPauschalPanel().addInputValueListener(this);
	}

	/**
	 * User changes pass notify as true, so every non-empty choice shows the reminder alert again.
	 */
	public void inputValueChanged(InputValueEvent e) {
		updateEnabled(true);
	}

	/**
	 * Adds the kind and amount columns with ids built from prefix and suffix; for example, prefix
	 * P and suffix 2 give PBANEBART2 and PBANEBENBET2. updateEnabled(false) then sets the enabled
	 * state without an alert.
	 */
	public void onModelChanged() {
		getTable().addColumn(new TextColumn("Art der Berufsauslagen",prefix+"BANEBART"+suffix,65));
		getTable().addColumn(new IntegerColumn("Betrag",prefix+"BANEBENBET"+suffix,10));
		updateEnabled(false);
	}
	/** Bound to the model, the panel sets itself up once a model (onModelChanged). */
	protected void afterModelSet() {
		onModelChangedOnce();
	}

	/**
	 * Appends to the current ids, so a second call appends again. Combined with setPrefix, the
	 * result is prefix + base + suffix in either call order; for example, BANEBTOT becomes
	 * PBANEBTOT2.
	 */
	public void setSuffix(String s) {
		this.suffix = s;
		getPauschalPanel().setModelId(getPauschalPanel().getModelId()+suffix);
		getTable().setModelId2(getTable().getModelId2()+suffix);
		getTotalField().setModelId(getTotalField().getModelId()+suffix);
	}

	/**
	 * Prepends to the current ids; see setSuffix for the combined form.
	 */
	public void setPrefix(String s) {
		this.prefix = s;
		getPauschalPanel().setModelId(prefix+getPauschalPanel().getModelId());
		getTable().setModelId2(prefix+getTable().getModelId2());
		getTotalField().setModelId(prefix+getTotalField().getModelId());
	}

	/**
	 * Enables the table and total only when the effective (non-flat) option is chosen.
	 */
	public void updateEnabled(boolean notify) {
		// Null and the empty string both count as no choice, and table, total label and total
		// field are then disabled.
		if(getPauschalPanel().getValue() == null || "".equals(getPauschalPanel().getValue())) {
			getTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
		} else {
			getTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			// The alert appears only on user-driven calls; the setup call from onModelChanged
			// passes false.
			if (notify) {
				Alert.showInfo(this.getParentFrame(),"Wenn Sie die effektiven Berufskosten geltend machen,\nist ein angemessener Privatanteil zu ber\u00fccksichtigen.\n\nDie detaillierten Rechnungen sind der Steuererkl\u00e4rung beizulegen.");
			}
		}
	}
	/**
	 * @return  com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// Holds the info text shown by the button next to the effektiv radio.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Nicht vollamtliche Beh\u00f6rdenmitglieder des Kantons, der politischen Gemeinden und der Kirchgemeinden (Kantonsrat, Gerichte, Exekutivbeh\u00f6rden und Kommissionen) k\u00f6nnen die Eink\u00fcnfte aus dieser T\u00e4tigkeit bis max. CHF 5'000.-- in Abzug bringen (Weisung StB 60.10).");
		}
		return infoButton;
	}	
}
