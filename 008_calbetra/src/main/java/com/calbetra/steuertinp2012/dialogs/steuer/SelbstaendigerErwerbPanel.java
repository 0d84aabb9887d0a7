/*
 * Lays out one person's self-employment income as three numbered sections: 2.1 main activity, 2.2
 * accessory activity and 2.3 partnerships. Each section has a caption, an info button, an integer
 * income field and a button that opens a details dialog; 2.3 also has a company name field. Each
 * component is created lazily by its own getter, and buildLayout places them all in one
 * GridBagLayout. setFemale picks which of two sets of model ids the four fields bind to, and which
 * family of dialogs executeCommand opens for the buttons' action commands.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelbstaendigerErwerbPanel extends IFPanel {
	/**
	 * Set by setFemale and read by executeCommand to choose between the SEEF and SEEM dialog
	 * classes; it starts out false.
	 */
	private boolean female = false;
	private JLabel labelMainActivity = null;
	private JLabel labelAccessoryActivity = null;
	private JLabel labelSection21 = null;
	private JLabel labelSection22 = null;
	private JLabel labelSection23 = null;
	private JLabel labelCompanySource = null;
	private IFInfoButton infoButtonIncome = null;
	private IFInfoButton infoButtonMain = null;
	private IFInfoButton infoButtonCompany = null;
	private JPanel mainActivityPanel = null;
	private JPanel accessoryActivityPanel = null;
	private JPanel companyPanel = null;
	private JLabel labelCompanyName = null;
	private JLabel labelCompanyIncome = null;
	/**
	 * The three income fields and the name field; they get their model ids only in setFemale.
	 */
	private IFIntegerField fieldAccessoryIncome = null;
	private IFIntegerField fieldMainIncome = null;
	private IFTextField fieldCompanyName = null;
	private IFIntegerField fieldCompanyIncome = null;
	/**
	 * These buttons open the details dialogs for sections 2.1, 2.2 and 2.3 through their action
	 * commands.
	 */
	private IFDialogButton buttonMain = null;
	private IFDialogButton buttonAccessory = null;
	private IFDialogButton buttonCompany = null;

	/**
	 * The fields have no model ids after construction until setFemale is called.
	 */
	public SelbstaendigerErwerbPanel() {
		buildLayout();
	}

	/**
	 * This method initializes fieldAttAccessReddito
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldAccessoryIncome() {
		// Like the other field and label getters, this builds its component on the first call and
		// returns the same instance afterwards. If a setup step throws, the error goes to logError
		// and the field may be null or only partly configured.
		if (fieldAccessoryIncome == null) {
			try {
				fieldAccessoryIncome = new com.calbetra.swing.IFIntegerField();
				fieldAccessoryIncome.setName("FieldAttAccessReddito");
				fieldAccessoryIncome.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				fieldAccessoryIncome.setColumns(12);
				fieldAccessoryIncome.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return fieldAccessoryIncome;
	}

	/**
	 * This method initializes fieldAttPrincipReddito
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldMainIncome() {
		// Right-aligned and 12 columns wide, set up the same way as the accessory income field; it
		// sits on row 0 across columns 4 and 5.
		if (fieldMainIncome == null) {
			try {
				fieldMainIncome = new com.calbetra.swing.IFIntegerField();
				fieldMainIncome.setName("FieldAttPrincipReddito");
				fieldMainIncome.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				fieldMainIncome.setColumns(12);
				fieldMainIncome.setUpdateMode(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return fieldMainIncome;
	}

	/**
	 * This method initializes fieldColletNome
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getFieldCompanyName() {
		// This is the only text field in the panel, left-aligned and 20 columns wide. It holds the
		// partnership name on row 5, column 2, and is bound in setFemale.
		if (fieldCompanyName == null) {
			try {
				fieldCompanyName = new com.calbetra.swing.IFTextField();
				fieldCompanyName.setName("FieldColletNome");
				fieldCompanyName.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				fieldCompanyName.setColumns(20);
				fieldCompanyName.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return fieldCompanyName;
	}

	/**
	 * This method initializes fieldColletReddito
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFieldCompanyIncome() {
		// It sits on row 5 next to the company name, not on row 4 with the 2.3 caption.
		// buildLayout also gives it NaN as its empty value.
		if (fieldCompanyIncome == null) {
			try {
				fieldCompanyIncome = new com.calbetra.swing.IFIntegerField();
				fieldCompanyIncome.setName("FieldColletReddito");
				fieldCompanyIncome.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				fieldCompanyIncome.setColumns(12);
				fieldCompanyIncome.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return fieldCompanyIncome;
	}

	/**
	 * This method initializes IFInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButtonIncome() {
		// Placed in the accessory activity panel of section 2.2, although its title and text match
		// those of the main activity info button.
		if (infoButtonIncome == null) {
			try {
				infoButtonIncome = new com.calbetra.swing.IFInfoButton();
				infoButtonIncome.setName("IFInfoButton");
				infoButtonIncome.setTitle("Reddito da attivit\u00e0 indipendente");
				infoButtonIncome
								.setInfo("Redditi da attivit\u00e0 industriali, commerciali, artistiche, agricole e liberi professionisti.\nPer inserire i redditi cliccare sulla lente a destra del campo d'immissione.\nAllegare rendiconti.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButtonIncome;
	}

	/**
	 * This method initializes FormsInfoButton1
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButtonMain() {
		// Info button of section 2.1, placed inside the main activity panel.
		if (infoButtonMain == null) {
			try {
				infoButtonMain = new com.calbetra.swing.IFInfoButton();
				infoButtonMain.setName("FormsInfoButton1");
				infoButtonMain.setTitle("Reddito da attivit\u00e0 indipendente");
				infoButtonMain
								.setInfo("Redditi da attivit\u00e0 industriali, commerciali, artistiche, agricole e liberi professionisti.\nPer inserire i redditi cliccare sulla lente a destra del campo d'immissione.\nAllegare rendiconti.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButtonMain;
	}

	/**
	 * This method initializes FormsInfoButton2
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButtonCompany() {
		// Info button of section 2.3, placed inside the company panel.
		if (infoButtonCompany == null) {
			try {
				infoButtonCompany = new com.calbetra.swing.IFInfoButton();
				infoButtonCompany.setName("FormsInfoButton2");
				infoButtonCompany.setTitle("Reddito da societ\u00e0 in nome collettivo, ecc.");
				infoButtonCompany.setInfo("Riportare quota parte da modulo 30");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return infoButtonCompany;
	}

	/**
	 * This method initializes JLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelSection21() {
		// The section numbers 2.1, 2.2 and 2.3 go into column 0 on rows 0, 2 and 4 of the outer
		// grid.
		if (labelSection21 == null) {
			try {
				labelSection21 = new javax.swing.JLabel();
				labelSection21.setName("JLabel1");
				labelSection21.setText("2.1");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelSection21;
	}

	/**
	 * This method initializes JLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelSection22() {
		if (labelSection22 == null) {
			try {
				labelSection22 = new javax.swing.JLabel();
				labelSection22.setName("JLabel2");
				labelSection22.setText("2.2");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelSection22;
	}

	/**
	 * This method initializes JLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelSection23() {
		if (labelSection23 == null) {
			try {
				labelSection23 = new javax.swing.JLabel();
				labelSection23.setName("JLabel3");
				labelSection23.setText("2.3");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelSection23;
	}

	/**
	 * This method initializes JPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainActivityPanel() {
		// Inner grid with the caption on the left and the info button on the right. The button
		// cell has weightx 1 and an EAST anchor, so extra width pushes the button to the far
		// right.
		if (mainActivityPanel == null) {
			try {
				mainActivityPanel = new javax.swing.JPanel();
				mainActivityPanel.setName("JPanel1");
				mainActivityPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
				gridBagConstraints37.gridx = 0;
				gridBagConstraints37.gridy = 0;
				gridBagConstraints37.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
				gridBagConstraints36.gridx = 1;
				gridBagConstraints36.gridy = 0;
				gridBagConstraints36.anchor = GridBagConstraints.EAST;
				gridBagConstraints36.weightx = 1.0;
				gridBagConstraints36.insets = new Insets(0, 4, 0, 0);
				// getMainActivityPanel() returns the field assigned above, so these calls add to
				// the same panel and do not create another one.
				getMainActivityPanel().add(getLabelMainActivity(),
								gridBagConstraints37);
				getMainActivityPanel().add(getInfoButtonMain(),
								gridBagConstraints36);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return mainActivityPanel;
	}

	/**
	 * This method initializes JPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAccessoryActivityPanel() {
		// Same arrangement as the main activity panel, but on row 1 of its own grid. Since that is
		// its only occupied row, the empty row 0 has no height and the panel lays out the same
		// way.
		if (accessoryActivityPanel == null) {
			try {
				accessoryActivityPanel = new javax.swing.JPanel();
				accessoryActivityPanel.setName("JPanel2");
				accessoryActivityPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
				gridBagConstraints39.gridx = 0;
				gridBagConstraints39.gridy = 1;
				gridBagConstraints39.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
				gridBagConstraints38.gridx = 1;
				gridBagConstraints38.gridy = 1;
				gridBagConstraints38.anchor = GridBagConstraints.EAST;
				gridBagConstraints38.weightx = 1.0;
				gridBagConstraints38.insets = new Insets(0, 4, 0, 0);
				accessoryActivityPanel.add(getLabelAccessoryActivity(),
								gridBagConstraints39);
				accessoryActivityPanel.add(getInfoButtonIncome(),
								gridBagConstraints38);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return accessoryActivityPanel;
	}

	/**
	 * This method initializes JPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCompanyPanel() {
		// Here the info button cell spans two columns; with weightx 1 and an EAST anchor it is
		// still pushed to the right edge.
		if (companyPanel == null) {
			try {
				companyPanel = new javax.swing.JPanel();
				companyPanel.setName("JPanel3");
				companyPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
				gridBagConstraints41.gridx = 0;
				gridBagConstraints41.gridy = 0;
				gridBagConstraints41.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
				gridBagConstraints40.gridx = 1;
				gridBagConstraints40.gridy = 0;
				gridBagConstraints40.gridwidth = 2;
				gridBagConstraints40.anchor = GridBagConstraints.EAST;
				gridBagConstraints40.weightx = 1.0;
				gridBagConstraints40.insets = new Insets(0, 4, 0, 0);
				getCompanyPanel().add(getLabelCompanySource(),
								gridBagConstraints41);
				getCompanyPanel().add(getInfoButtonCompany(),
								gridBagConstraints40);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return companyPanel;
	}

	/**
	 * This method initializes LabelText1
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelMainActivity() {
		// Caption of section 2.1, shown inside the main activity panel rather than directly on the
		// outer grid.
		if (labelMainActivity == null) {
			try {
				labelMainActivity = new javax.swing.JLabel();
				labelMainActivity.setName("LabelText1");
				labelMainActivity.setText("Attivit\u00e0 principale");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelMainActivity;
	}

	/**
	 * This method initializes LabelText2
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelAccessoryActivity() {
		// Caption of section 2.2, shown inside the accessory activity panel.
		if (labelAccessoryActivity == null) {
			try {
				labelAccessoryActivity = new javax.swing.JLabel();
				labelAccessoryActivity.setName("LabelText2");
				labelAccessoryActivity.setText("Attivit\u00e0 accessoria");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelAccessoryActivity;
	}

	/**
	 * This method initializes LabelText3
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelCompanySource() {
		// Caption of section 2.3, shown inside the company panel.
		if (labelCompanySource == null) {
			try {
				labelCompanySource = new javax.swing.JLabel();
				labelCompanySource.setName("LabelText3");
				labelCompanySource
								.setText("Da societ\u00e0 in nome collettivo, in accomandita o semplici");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelCompanySource;
	}

	/**
	 * This method initializes LabelText3NomeSocieta
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelCompanyName() {
		// Labels the company name field; it sits on row 5, column 1.
		if (labelCompanyName == null) {
			try {
				labelCompanyName = new javax.swing.JLabel();
				labelCompanyName.setName("LabelText3NomeSocieta");
				labelCompanyName.setText("Nome societ\u00e0");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelCompanyName;
	}

	/**
	 * This method initializes LabelText3Reddito
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelCompanyIncome() {
		// Labels the company income amount on row 5, column 3, next to the field in columns 4 and
		// 5.
		if (labelCompanyIncome == null) {
			try {
				labelCompanyIncome = new javax.swing.JLabel();
				labelCompanyIncome.setName("LabelText3Reddito");
				labelCompanyIncome.setText("Reddito");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return labelCompanyIncome;
	}

	/**
	 * This method initializes this
	 */
	private void buildLayout() {
		// Uses a grid of columns 0 to 6: the section number in column 0, the caption panel across
		// columns 1 to 3, the income field across 4 and 5, and the dialog button in column 6. Rows
		// 0, 2 and 4 carry the three sections. Rows 1 and 3 stay empty and so have no height. Row
		// 5 holds the company name label, the name field, the "Reddito" label and the company
		// income field of section 2.3.
		try {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			this.setName("SelbstaendigerErwerbPanel");
			this.setOpaque(true);
			this.setLayout(new GridBagLayout());
			this.setEnabled(false);
			// Income field cells are on rows 0, 2 and 5, two columns wide, with horizontal fill.
			// The top inset is 8 only on row 0 and the bottom inset is 8 only on row 5, which
			// gives a margin at the panel's top and bottom edges.
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 4;
			constraints6.gridy = 0;
			constraints6.gridwidth = 2;
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			constraints6.anchor = GridBagConstraints.EAST;
			constraints6.insets = new Insets(8, 8, 4, 0);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 4;
			constraints7.gridy = 2;
			constraints7.gridwidth = 2;
			constraints7.fill = GridBagConstraints.HORIZONTAL;
			constraints7.anchor = GridBagConstraints.EAST;
			constraints7.insets = new Insets(0, 8, 4, 0);
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 4;
			constraints10.gridy = 5;
			constraints10.gridwidth = 2;
			constraints10.fill = GridBagConstraints.HORIZONTAL;
			constraints10.anchor = GridBagConstraints.EAST;
			constraints10.insets = new Insets(0, 8, 8, 0);
			// Section number cells in column 0; only row 0 has a top inset of 8.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(8, 8, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.insets = new Insets(0, 8, 4, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.insets = new Insets(0, 8, 4, 4);
			// The company name label gets weightx 1 and sits west in column 1. The name field in
			// column 2 and the "Reddito" label in column 3 follow it, so the name and the amount
			// of section 2.3 read left to right on one row.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 5;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 4, 8, 8);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 5;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.insets = new Insets(0, 8, 8, 0);
			// The caption panels span columns 1 to 3 with horizontal fill and weightx 1, on rows
			// 0, 2 and 4.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(8, 4, 4, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(0, 8, 8, 0);
			// Dialog buttons go in column 6 on rows 0, 2 and 5, each with a right inset of 8. The
			// third button lines up with the company income field, not with the 2.3 caption.
			gridBagConstraints13.gridx = 6;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.insets = new Insets(8, 8, 4, 8);
			gridBagConstraints11.gridx = 6;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.insets = new Insets(0, 8, 4, 8);
			gridBagConstraints9.gridx = 6;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.insets = new Insets(0, 8, 8, 8);
			this.add(getLabelSection21(), gridBagConstraints);
			this.add(getMainActivityPanel(), gridBagConstraints3);
			this.add(getFieldMainIncome(), constraints6);
			this.add(getFieldAccessoryIncome(), constraints7);
			this.add(getFieldCompanyIncome(), constraints10);
			this.add(getLabelSection22(), gridBagConstraints1);
			this.add(getLabelSection23(), gridBagConstraints2);
			this.add(getLabelCompanyName(), constraints);
			this.add(getFieldCompanyName(), constraints2);
			this.add(getAccessoryActivityPanel(), gridBagConstraints4);
			this.add(getCompanyPanel(), gridBagConstraints5);
			this.add(getLabelCompanyIncome(), gridBagConstraints6);
			this.add(getButtonMain(), gridBagConstraints13);
			this.add(getButtonAccessory(), gridBagConstraints11);
			this.add(getButtonCompany(), gridBagConstraints9);
		} catch (java.lang.Throwable e) {
			logError(e);
		}

		// This runs after the try block, whether or not the block finished. It registers this
		// panel with the three dialog buttons, whose action commands HAUPTERWERB, NEBENERWERB and
		// GESELLSCHAFT are the ones executeCommand handles.
		getButtonMain().addActionListener(this);
		getButtonAccessory().addActionListener(this);
		getButtonCompany().addActionListener(this);
		
		// Only the company income field gets NaN as its empty value; the main and accessory income
		// fields keep the IFIntegerField default.
		getFieldCompanyIncome().setEmptyValue(Double.NaN);
	}

	/**
	 * This does nothing: the fields are bound by model id in setFemale, and a dialog receives the
	 * model only when a button is used.
	 */
	@Override
	public void afterModelSet() {
		// nothing to do
	}

	/**
	 * For each known command, this builds a details dialog from a new form panel, parented to this
	 * panel's frame. It passes this panel's model with setModel2 so the dialog works on the same
	 * data, then shows it. female picks the SEEF form, otherwise the SEEM form. For example, the
	 * accessory button on the contributor tab (female false) opens SEEMNebenerwerb. Any other
	 * command goes to the superclass. command must not be null, since equals is called on it.
	 */
	@Override
	public void executeCommand(Component comp, String command, Object command_object) {
		if (command.equals("HAUPTERWERB")) {
			if (female) {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEFHaupterwerb(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			} else {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEMHaupterwerb(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			}
		} else if (command.equals("NEBENERWERB")) {
			if (female) {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEFNebenerwerb(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			} else {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEMNebenerwerb(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			}
		} else if (command.equals("GESELLSCHAFT")) {
			if (female) {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEFGesellschaften(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			} else {
				IFDialog dialog = WizardFormDialog.createFromPanel(new SEEMGesellschaften(), getParentFrame());
				dialog.setModel2(getModel());
				dialog.setVisible(true);
			}
		} else {
			super.executeCommand(comp, command, command_object);
		}
	}

	/**
	 * Binds the four fields to the model ids of the chosen role and keeps the flag for
	 * executeCommand; the owning form calls it once per panel after the layout is built.
	 */
	public void setFemale(boolean value) {
		this.female = value;
		if (value) {
			getFieldMainIncome().setModelId("F12_21HauptberufEF");
			getFieldAccessoryIncome().setModelId("F12_22NebenberufEF");
			getFieldCompanyIncome().setModelId("F12_23GesellschaftEFBetrag.0");
			getFieldCompanyName().setModelId("F12_23GesellschaftEFArt.0");
		} else {
			getFieldMainIncome().setModelId("F12_21HauptberufEM");
			getFieldAccessoryIncome().setModelId("F12_22NebenberufEM");
			getFieldCompanyIncome().setModelId("F12_23GesellschaftEMBetrag.0");
			getFieldCompanyName().setModelId("F12_23GesellschaftEMArt.0");
		}

	}

	/**
	 * This method initializes buttonMain
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonMain() {
		// The button getters have no try block, so a failure while building a button goes to the
		// caller instead of being logged. The zero margins and setAddMode(false) are the same for
		// all three buttons; only the action command differs.
		if (buttonMain == null) {
			buttonMain = new IFDialogButton();
			buttonMain.setMargin(new java.awt.Insets(0, 0, 0, 0));
			buttonMain.setAddMode(false);
			buttonMain.setActionCommand("HAUPTERWERB");
		}
		return buttonMain;
	}

	/**
	 * This method initializes buttonAccessory
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonAccessory() {
		if (buttonAccessory == null) {
			buttonAccessory = new IFDialogButton();
			buttonAccessory.setMargin(new java.awt.Insets(0, 0, 0, 0));
			buttonAccessory.setAddMode(false);
			buttonAccessory.setActionCommand("NEBENERWERB");
		}
		return buttonAccessory;
	}

	/**
	 * This method initializes buttonCompany
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getButtonCompany() {
		if (buttonCompany == null) {
			buttonCompany = new IFDialogButton();
			buttonCompany.setMargin(new java.awt.Insets(0, 0, 0, 0));
			buttonCompany.setAddMode(false);
			buttonCompany.setActionCommand("GESELLSCHAFT");
		}
		return buttonCompany;
	}

}
