/*
 * Builds the flat-rate expense dialog for one partner on top of FormDialog. initLayout creates
 * every component through lazy getters: a title row holding a label and an info button, and below
 * it a grid of explanatory labels with four integer fields bound to model ids ending in "02".
 * setParameters prepends a per-partner prefix to those ids and sets partnerFlag, which
 * afterModelSet later reads to build the title. A click on the info button comes back as the
 * command matched in handleAction, which opens an info dialog and hands every other command to the
 * superclass.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.InfoBAAnderePauschalAbzug;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for the flat-rate deduction of one partner: three read-only cantonal amounts and one
 * federal field, all bound to model ids that setParameters prefixes per partner.
 */
public class BAPauschalPanel extends com.calbetra.ui.dialog.FormDialog {

	private JPanel deductionPanel = null;
	private JLabel cantonTaxLabel = null;
	private JLabel tenPercentNoteLabel = null;
	private JLabel claimedLimitLabel = null;
	private JLabel totalDeductionLabel = null;
	private JLabel fivePercentNoteLabel = null;
	private JPanel flatRatePanel = null;
	private JLabel flatRateLabel = null;
	private IFIntegerField federalFlatRateField = null;
	private IFIntegerField tenPercentField = null;
	private IFIntegerField fivePercentField = null;
	private JLabel federalNoteLabel = null;
	private IFIntegerField totalExpensesField = null;
	private JLabel maxLimitLabel = null;
	private IFInfoButton infoButton = null;
	private String modelPrefix;
	/**
	 * Holds 0 until setParameters sees a partner value other than "HUSBAND", then holds 1;
	 * afterModelSet uses 0 for the husband's name and 1 for the wife's name in the title.
	 */
	private int partnerFlag = 0;

	public BAPauschalPanel()
	{
		super();
		// Every component is created and placed here, so the later getter calls in
		// applyModelPrefix return these same instances instead of building new ones.
		initLayout();
	}

	private void initLayout()
	{
		this.setName("PauschalPanel");
		this.setLayout(new GridBagLayout());

		// The title row puts the label in column 0 and the info button in column 1; weightx 1.0 on
		// the button's cell takes the spare width, so both items stay at the left edge.
		java.awt.GridBagConstraints labelCons = new java.awt.GridBagConstraints();
		labelCons.gridx = 0;
		labelCons.gridy = 0;
		labelCons.anchor = java.awt.GridBagConstraints.WEST;
		labelCons.insets = new java.awt.Insets(4,8,0,4);

		java.awt.GridBagConstraints infoBtnCons = new java.awt.GridBagConstraints();
		infoBtnCons.gridx = 1;
		infoBtnCons.gridy = 0;
		infoBtnCons.anchor = java.awt.GridBagConstraints.WEST;
		infoBtnCons.weightx = 1.0;
		infoBtnCons.insets = new java.awt.Insets(4,4,0,0);

		// This panel spans both title columns on row 1 and stretches horizontally;
		// getFlatRatePanel adds no children to it.
		java.awt.GridBagConstraints pauschalpanelCons = new java.awt.GridBagConstraints();
		pauschalpanelCons.gridx = 0;
		pauschalpanelCons.gridy = 1;
		pauschalpanelCons.gridwidth = 2;
		pauschalpanelCons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		pauschalpanelCons.anchor = java.awt.GridBagConstraints.WEST;
		pauschalpanelCons.insets = new java.awt.Insets(4,8,4,4);
		this.add(this.getFlatRateLabel(), labelCons);
		this.add(this.getInfoButton(), infoBtnCons);
		this.add(this.getFlatRatePanel(), pauschalpanelCons);

		// The deduction grid gets weightx and weighty of 1.0 with fill BOTH, so it takes all spare
		// space in the dialog.
		java.awt.GridBagConstraints panelCons = new java.awt.GridBagConstraints();
		panelCons.gridy = 1;
		panelCons.gridx = 0;
		panelCons.gridwidth = 2;
		panelCons.fill = java.awt.GridBagConstraints.BOTH;
		panelCons.anchor = java.awt.GridBagConstraints.NORTHWEST;
		panelCons.weightx = 1.0;
		panelCons.weighty = 1.0;
		panelCons.insets = new java.awt.Insets(0,8,8,8);
		this.add(this.getDeductionPanel(), panelCons);

		// The button carries the action command "INFOPAUSCHABZ" set in getInfoButton; registering
		// the dialog as its listener is how that command reaches handleAction.
		getInfoButton().addActionListener(this);
	}

	private JPanel getDeductionPanel()
	{
		if (deductionPanel == null)
		{
			// The field is assigned before the add calls below, and each of those calls invokes
			// getDeductionPanel() again. Because the field is already non-null, those calls return
			// at once instead of recursing without end.
			deductionPanel = new JPanel();
			deductionPanel.setName("JPanel1");
			deductionPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();

			// Labels sit in column 0 on rows 0 to 6. Amounts sit in column 2 beside rows 1, 3, 5
			// and 6, and column 1 stays empty.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0,0,4,4);
			getDeductionPanel().add(getCantonTaxLabel(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0,16,0,4);
			// A left inset of 16 indents rows 1 to 4 under the "Kantonssteuer" heading on row 0.
			// Rows 1 and 2 form one two-line note, and rows 3 and 4 form another.
			getDeductionPanel().add(getTenPercentNoteLabel(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0,16,6,4);
			getDeductionPanel().add(getClaimedLimitLabel(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0,16,0,4);
			getDeductionPanel().add(getFivePercentNoteLabel(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0,16,4,4);
			getDeductionPanel().add(getMaxLimitLabel(),gridBagConstraints);


			// Row 6 is added before row 5. Only gridy decides the position, so the order of the
			// add calls does not matter. weighty 1.0 gives row 6 the spare height, and the
			// NORTHWEST anchor keeps the note at the top of that tall cell.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(12,0,0,4);
			getDeductionPanel().add(getFederalNoteLabel(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4,0,0,4);
			getDeductionPanel().add(getTotalDeductionLabel(),gridBagConstraints);

			// Each amount field takes the row of the note it belongs to. The 10% field sits on row
			// 1 beside the first line of its note, not on row 2.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0,4,0,0);
			getDeductionPanel().add(getTenPercentField(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.insets = new Insets(0,4,0,0);
			getDeductionPanel().add(getFivePercentField(),gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.insets = new Insets(4,4,0,0);
			getDeductionPanel().add(getTotalExpensesField(),gridBagConstraints);

			// The NORTH anchor and the same top inset of 12 keep the federal field level with its
			// note on the stretched row 6.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(12,4,0,0);
			getDeductionPanel().add(getFederalFlatRateField(),gridBagConstraints);
		}
		return deductionPanel;
	}

	private JLabel getCantonTaxLabel()
	{
		if (cantonTaxLabel == null)
		{
			cantonTaxLabel = new JLabel();
			cantonTaxLabel.setName("JLabel5");
			cantonTaxLabel.setText("Kantonssteuer");
		}
		return cantonTaxLabel;
	}

	private JLabel getTenPercentNoteLabel()
	{
		if (tenPercentNoteLabel == null)
		{
			tenPercentNoteLabel = new JLabel();
			tenPercentNoteLabel.setName("PAText1");
			tenPercentNoteLabel.setText("10% des Nettolohnes abzüglich des unter 'Uebrige Berufsauslagen'");
		}
		return tenPercentNoteLabel;
	}

	private JLabel getClaimedLimitLabel()
	{
		if (claimedLimitLabel == null)
		{
			claimedLimitLabel = new JLabel();
			claimedLimitLabel.setName("PAText3");
			claimedLimitLabel.setText("geltend gemachten Abzugs, maximal Fr. 4200.-");
		}
		return claimedLimitLabel;
	}

	private JLabel getFivePercentNoteLabel()
	{
		if (fivePercentNoteLabel == null)
		{
			fivePercentNoteLabel = new JLabel();
			fivePercentNoteLabel.setName("PAText4");
			fivePercentNoteLabel.setText("5% des Fr. 111'000 übersteigenden Nettolohnes, ");
			fivePercentNoteLabel.setEnabled(true);
		}
		return fivePercentNoteLabel;
	}

	private JLabel getTotalDeductionLabel()
	{
		if (totalDeductionLabel == null)
		{
			totalDeductionLabel = new JLabel();
			totalDeductionLabel.setName("PAText5");
			totalDeductionLabel.setText("Total Spesenabzug");
		}
		return totalDeductionLabel;
	}

	private JPanel getFlatRatePanel()
	{
		if (flatRatePanel == null)
		{
			flatRatePanel = new JPanel();
			flatRatePanel.setName("PauschalBerechnungPanel");
			flatRatePanel.setLayout(new GridBagLayout());
		}
		return flatRatePanel;
	}

	private JLabel getFlatRateLabel()
	{
		if (flatRateLabel == null)
		{
			flatRateLabel = new JLabel();
			flatRateLabel.setName("PauschalLabel");
			flatRateLabel.setText("Pauschalspesenabzug");
		}
		return flatRateLabel;
	}

	private IFIntegerField getFederalFlatRateField()
	{
		// This is the only field the dialog leaves editable; the three cantonal amount fields are
		// set non-editable.
		if (federalFlatRateField == null)
		{
			federalFlatRateField = new IFIntegerField();
			federalFlatRateField.setName("PauschalBund02");
			federalFlatRateField.setUpdateMode(3);
			federalFlatRateField.setModelId("PAUSCHBUND02");
			federalFlatRateField.setColumns(8);
		}
		return federalFlatRateField;
	}

	private IFIntegerField getTenPercentField()
	{
		if (tenPercentField == null)
		{
			tenPercentField = new IFIntegerField();
			tenPercentField.setName("Pauschal10P02");
			tenPercentField.setUpdateMode(3);
			tenPercentField.setEditable(false);
			tenPercentField.setModelId("KPAUSCHABZ1_02");
			tenPercentField.setColumns(8);
		}
		return tenPercentField;
	}

	private IFIntegerField getFivePercentField()
	{
		if (fivePercentField == null)
		{
			fivePercentField = new IFIntegerField();
			fivePercentField.setName("Pauschal5P02");
			fivePercentField.setUpdateMode(3);
			fivePercentField.setEditable(false);
			fivePercentField.setModelId("KPAUSCHABZ2_02");
			fivePercentField.setColumns(8);
		}
		return fivePercentField;
	}

	private JLabel getFederalNoteLabel()
	{
		if (federalNoteLabel == null)
		{
			federalNoteLabel = new JLabel();
			federalNoteLabel.setName("JLabel6");
			federalNoteLabel.setText("Bundessteuer: effektiver Abzug gemäss Belegen/Aufstellung");
		}
		return federalNoteLabel;
	}

	private IFIntegerField getTotalExpensesField()
	{
		if (totalExpensesField == null)
		{
			totalExpensesField = new IFIntegerField();
			totalExpensesField.setName("PauschalTotalSpesen02");
			totalExpensesField.setUpdateMode(3);
			totalExpensesField.setEditable(false);
			totalExpensesField.setModelId("KPAUSCHABZ02");
			totalExpensesField.setColumns(8);
		}
		return totalExpensesField;
	}

	private JLabel getMaxLimitLabel()
	{
		if (maxLimitLabel == null)
		{
			maxLimitLabel = new JLabel();
			maxLimitLabel.setName("PAText2");
			maxLimitLabel.setText("maximal Fr. 5'600.-");
		}
		return maxLimitLabel;
	}

	private IFInfoButton getInfoButton()
	{
		if (infoButton == null)
		{
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButtonPauschal");
			infoButton.setActionCommand("INFOPAUSCHABZ");
		}
		return infoButton;
	}

	/**
	 * The command is compared with the one set on the info button. A null command would throw
	 * NullPointerException from equals. Each click creates a new info dialog owned by this
	 * dialog's frame.
	 */
	public void handleAction(java.awt.Component src, String actionCommand, Object data)
	{
		if (actionCommand.equals("INFOPAUSCHABZ"))
		{
			InfoBAAnderePauschalAbzug panel = new InfoBAAnderePauschalAbzug(getOwnerFrame());
			panel.setVisible(true);
		}
		else
		{
			super.handleAction(src, actionCommand, data);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	//
	// Init data
	//

	private void applyModelPrefix(String modelPrefix)
	{
		// Each call prepends once more. For example, "F41_" on "KPAUSCHABZ1_02" gives
		// "F41_KPAUSCHABZ1_02", and a second call would give "F41_F41_KPAUSCHABZ1_02". The ids are
		// therefore only right after exactly one call.
		this.modelPrefix = modelPrefix;

		getTenPercentField().setModelId(modelPrefix + getTenPercentField().getModelId());
		getFivePercentField().setModelId(modelPrefix + getFivePercentField().getModelId());
		getTotalExpensesField().setModelId(modelPrefix + getTotalExpensesField().getModelId());
		getFederalFlatRateField().setModelId(modelPrefix + getFederalFlatRateField().getModelId());
	}

	public void setParameters(Hashtable initData)
	{
		// Without a "partner" key the ids stay unprefixed and partnerFlag stays 0, so the title
		// shows the husband's name. A null initData throws NullPointerException here.
		if (initData.containsKey("partner"))
		{
			if ("HUSBAND".equals(initData.get("partner")))
			{
				this.applyModelPrefix("F41_");
			}
			else
			{
				// Any partner value other than "HUSBAND" takes this branch. For example, the
				// federal id becomes "F41_EFPAUSCHBUND02".
				this.applyModelPrefix("F41_EF");
				partnerFlag = 1;
			}
		}
	}

	/**
	 * Must run after setParameters, because the title reads partnerFlag, which only that method
	 * sets.
	 */
	public void afterModelSet()
	{
		// loadMaritalData receives the current model before the title reads the static husbandName
		// and wifeName fields of DialogUtilities.
		com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.loadMaritalData(getModel());
		setDialogTitle("Pauschalspesenabzug - " + (partnerFlag == 0 ? com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.husbandName : com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.wifeName));
		// This uses the same help topic key that BAUebrigePanel sets.
		setHelpTopic("berufsauslagen_uebrige");
	}

}
