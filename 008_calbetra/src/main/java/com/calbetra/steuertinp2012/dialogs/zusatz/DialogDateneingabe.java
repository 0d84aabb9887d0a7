/*
 * Builds an introductory form that asks six yes-or-no questions under three lines of read-only
 * text. Each question is an IFCheckBox bound by setModelId to its own model key, such as
 * HatBerufskosten or HatSchulden. The constructor runs buildDialog, which adds a content panel
 * built by the lazy getters. That panel puts the three text areas in grid rows 0 to 2 and the
 * check box panel in row 3, which stacks the boxes left-aligned in rows 0 to 5. The form is marked
 * not navigable and overrides no model or save hooks.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class DialogDateneingabe extends FormsMainPanel
{
	private static final long serialVersionUID = 8489088519976423506L;

	/**
	 * Holds the six check boxes in a single column, in the order laid out by getCheckBoxPanel.
	 */
	private JPanel checkBoxPanel = null;

	private JTextArea probablyTextArea = null;

	private JTextArea guideTextArea = null;

	private JTextArea choiceTextArea = null;

	private JPanel contentPanel = null;

	private IFCheckBox professionalCostsCheckBox = null;

	private IFCheckBox illnessCheckBox = null;

	private IFCheckBox propertyCheckBox = null;

	private IFCheckBox debtsCheckBox = null;

	private IFCheckBox representativeCheckBox = null;

	private IFCheckBox donationCheckBox = null;

	public DialogDateneingabe()
	{
		super();
		buildDialog();
	}

	/**
	 * This method initializes professionalCostsCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getProfessionalCostsCheckBox()
	{
		if (professionalCostsCheckBox == null)
		{
			professionalCostsCheckBox = new IFCheckBox();
			professionalCostsCheckBox.setName("CheckBoxBerufskosten");
			// All six check boxes use update mode 3 and a model id beginning with Hat, one id per
			// question.
			professionalCostsCheckBox.setUpdateMode(3);
			professionalCostsCheckBox.setText("Svolge un'attività dipendente e desidera dedurre costi professionali?");
			// Only this box sets left alignment explicitly; the other five keep their default
			// alignment.
			professionalCostsCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			professionalCostsCheckBox.setModelId("HatBerufskosten");
		}
		return professionalCostsCheckBox;
	}

	/**
	 * This method initializes donationCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDonationCheckBox()
	{
		if (donationCheckBox == null)
		{
			donationCheckBox = new IFCheckBox();
			donationCheckBox.setName("CheckBoxFreiwZuwend");
			donationCheckBox.setUpdateMode(3);
			donationCheckBox.setText("Vuole dedurre liberalità ad enti pubblici?");
			donationCheckBox.setModelId("HatFreiwZuwend");
		}
		return donationCheckBox;
	}

	/**
	 * This method initializes illnessCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getIllnessCheckBox()
	{
		if (illnessCheckBox == null)
		{
			illnessCheckBox = new IFCheckBox();
			illnessCheckBox.setName("CheckBoxKrankheit");
			illnessCheckBox.setUpdateMode(3);
			illnessCheckBox.setText("Vuole dedurre costi di malattia, infortunio o invalidità?");
			illnessCheckBox.setModelId("HatKrankheit");
		}
		return illnessCheckBox;
	}

	/**
	 * This method initializes propertyCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getPropertyCheckBox()
	{
		if (propertyCheckBox == null)
		{
			propertyCheckBox = new IFCheckBox();
			propertyCheckBox.setName("CheckBoxLiegenschaften");
			propertyCheckBox.setUpdateMode(3);
			propertyCheckBox.setText("Possiede  terreni o immobili?");
			propertyCheckBox.setModelId("HatLiegenschaften");
		}
		return propertyCheckBox;
	}

	/**
	 * This method initializes debtsCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDebtsCheckBox()
	{
		if (debtsCheckBox == null)
		{
			debtsCheckBox = new IFCheckBox();
			debtsCheckBox.setName("CheckBoxSchulden");
			debtsCheckBox.setUpdateMode(3);
			debtsCheckBox.setText("Dichiara debiti e interessi passivi?");
			debtsCheckBox.setModelId("HatSchulden");
		}
		return debtsCheckBox;
	}

	/**
	 * This method initializes representativeCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getRepresentativeCheckBox()
	{
		if (representativeCheckBox == null)
		{
			representativeCheckBox = new IFCheckBox();
			representativeCheckBox.setName("CheckBoxVertreter");
			representativeCheckBox.setUpdateMode(3);
			representativeCheckBox.setText("Rappresenta qualcuno nella compilazione della dichiarazione?");
			representativeCheckBox.setModelId("HatVertreter");
		}
		return representativeCheckBox;
	}

	/**
	 * This method initializes checkBoxPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCheckBoxPanel()
	{
		if (checkBoxPanel == null)
		{
			checkBoxPanel = new JPanel();
			checkBoxPanel.setName("JPanel1");
			checkBoxPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			// Each box gets its own constraint with gridx 0 and a rising gridy. The WEST anchor
			// lines up the left edges of boxes whose text lengths differ, because none of them
			// fills the cell.
			c.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getProfessionalCostsCheckBox(), c);
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 1;
			c1.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getPropertyCheckBox(), c1);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 2;
			c2.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getIllnessCheckBox(), c2);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 0;
			c3.gridy = 3;
			c3.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getDebtsCheckBox(), c3);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 0;
			c4.gridy = 4;
			c4.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getDonationCheckBox(), c4);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 0;
			c5.gridy = 5;
			c5.anchor = GridBagConstraints.WEST;
			getCheckBoxPanel().add(getRepresentativeCheckBox(), c5);
		}
		return checkBoxPanel;
	}

	/**
	 * This method initializes probablyTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getProbablyTextArea()
	{
		if (probablyTextArea == null)
		{
			probablyTextArea = new JTextArea();
			probablyTextArea.setName("JTextArea1");
			// All three text areas are styled as static text. They are not opaque, not editable
			// and disabled so they take no input, and the disabled text colour is set to black so
			// the text does not appear greyed out.
			probablyTextArea.setOpaque(false);
			probablyTextArea
							.setText("Probabilmente desidera compilare ulteriori formulari aggiuntivi.");
			probablyTextArea.setDisabledTextColor(Color.black);
			probablyTextArea.setEditable(false);
			probablyTextArea.setEnabled(false);

		}
		return probablyTextArea;
	}

	/**
	 * This method initializes guideTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getGuideTextArea()
	{
		if (guideTextArea == null)
		{
			guideTextArea = new JTextArea();
			guideTextArea.setName("JTextArea2");
			guideTextArea.setOpaque(false);
			// The line break is written into the text because these areas do not turn on line
			// wrapping.
			guideTextArea
							.setText("Per essere guidato automaticamente sui dialoghi confacenti, la invitiamo\na rispondere alle seguenti domande.");
			guideTextArea.setDisabledTextColor(Color.black);
			guideTextArea.setEditable(false);
			guideTextArea.setEnabled(false);

		}
		return guideTextArea;
	}

	/**
	 * This method initializes choiceTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getChoiceTextArea()
	{
		if (choiceTextArea == null)
		{
			choiceTextArea = new JTextArea();
			choiceTextArea.setName("JTextArea3");
			choiceTextArea.setOpaque(false);
			choiceTextArea
							.setText("Scelga cliccando sui riquadri se può rispondere allla domanda con un sì\nper l'anno 2012:");
			choiceTextArea.setDisabledTextColor(Color.black);
			choiceTextArea.setEditable(false);
			choiceTextArea.setEnabled(false);

		}
		return choiceTextArea;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// The constraints are declared out of visual order. c puts the check box panel in row
			// 3, c1 the first text in row 0, c2 the guide text in row 1 and c3 the choice text in
			// row 2. Because gridy fixes each row, the order of the add calls does not change the
			// layout.
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 3;
			c.fill = GridBagConstraints.BOTH;
			// Only the check box panel gets 4 pixels on top and on the left; every row keeps an
			// 8-pixel gap below it.
			c.insets = new Insets(4, 4, 8, 0);
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.fill = GridBagConstraints.BOTH;
			c1.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 1;
			c2.fill = GridBagConstraints.BOTH;
			c2.insets = new Insets(0, 0, 8, 0);
			contentPanel.add(getCheckBoxPanel(), c);
			contentPanel.add(getProbablyTextArea(), c1);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 0;
			c3.gridy = 2;
			c3.fill = GridBagConstraints.BOTH;
			c3.insets = new Insets(0, 0, 8, 0);
			contentPanel.add(getGuideTextArea(), c2);
			contentPanel.add(getChoiceTextArea(), c3);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void buildDialog()
	{
		setName("DialogDateneingabe");
		setNavigable(false);
		setSize(528, 344);
		setFormTitle("Dati per la compilazione assistita tramite dialoghi");
		add(getContentPanel(), BorderLayout.CENTER);
	}
}
