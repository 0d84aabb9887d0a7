/*
 * Lays out a panel of guidance text and six yes/no checkboxes that the user ticks to say which
 * extra forms apply for the year. Three read-only text areas sit on top and the checkbox panel
 * sits below them, all placed by gridy in one GridBagLayout column. Each checkbox gets a component
 * name, an update mode of 3, its label and a model id. The class adds no listeners and overrides
 * no methods; it only builds the widgets.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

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
	 * Container for the six checkboxes, placed at row 3 of the content pane.
	 */
	private JPanel checkboxPanel = null;
	private JTextArea probablyTextArea = null;
	private JTextArea guidanceTextArea = null;
	private JTextArea choiceTextArea = null;
	private JPanel wizardContentPane = null;
	private IFCheckBox professionalExpensesCheckBox = null;
	private IFCheckBox illnessCheckBox = null;
	private IFCheckBox propertyCheckBox = null;
	private IFCheckBox debtsCheckBox = null;
	private IFCheckBox representativeCheckBox = null;
	private IFCheckBox donationCheckBox = null;

	public DialogDateneingabe()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes professionalExpensesCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getProfessionalExpensesCheckBox()
	{
		if (professionalExpensesCheckBox == null)
		{
			// Each checkbox getter follows the same recipe: component name, update mode 3, label
			// text and a model id of the form Hat...; changing a model id changes which model
			// entry the box carries.
			professionalExpensesCheckBox = new IFCheckBox();
			professionalExpensesCheckBox.setName("CheckBoxBerufskosten"); //$NON-NLS-1$
			professionalExpensesCheckBox.setUpdateMode(3);
			professionalExpensesCheckBox.setText("Svolge un'attivit\u00e0 dipendente e desidera dedurre costi professionali?"); //$NON-NLS-1$
			// Only this box sets left horizontal alignment explicitly; the others keep their
			// default.
			professionalExpensesCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			professionalExpensesCheckBox.setModelId("HatBerufskosten"); //$NON-NLS-1$
		}
		return professionalExpensesCheckBox;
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
			donationCheckBox.setName("CheckBoxFreiwZuwend"); //$NON-NLS-1$
			donationCheckBox.setUpdateMode(3);
			donationCheckBox.setText("Vuole dedurre liberalit\u00e0 ad enti pubblici?");
			donationCheckBox.setModelId("HatFreiwZuwend"); //$NON-NLS-1$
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
			illnessCheckBox.setName("CheckBoxKrankheit"); //$NON-NLS-1$
			illnessCheckBox.setUpdateMode(3);
			illnessCheckBox.setText("Vuole dedurre costi di malattia, infortunio o invalidit\u00e0?");
			illnessCheckBox.setModelId("HatKrankheit"); //$NON-NLS-1$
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
			propertyCheckBox.setName("CheckBoxLiegenschaften"); //$NON-NLS-1$
			propertyCheckBox.setUpdateMode(3);
			propertyCheckBox.setText("Possiede  terreni o immobili?");
			propertyCheckBox.setModelId("HatLiegenschaften"); //$NON-NLS-1$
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
			debtsCheckBox.setName("CheckBoxSchulden"); //$NON-NLS-1$
			debtsCheckBox.setUpdateMode(3);
			debtsCheckBox.setText("Dichiara debiti e interessi passivi?");
			debtsCheckBox.setModelId("HatSchulden"); //$NON-NLS-1$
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
			representativeCheckBox.setName("CheckBoxVertreter"); //$NON-NLS-1$
			representativeCheckBox.setUpdateMode(3);
			representativeCheckBox.setText("Rappresenta qualcuno nella compilazione della dichiarazione?");
			representativeCheckBox.setModelId("HatVertreter"); //$NON-NLS-1$
		}
		return representativeCheckBox;
	}

	/**
	 * This method initializes checkboxPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCheckboxPanel()
	{
		if (checkboxPanel == null)
		{
			checkboxPanel = new JPanel();
			checkboxPanel.setName("JPanel1"); //$NON-NLS-1$
			checkboxPanel.setLayout(new GridBagLayout());
			// Rows follow gridy, not field order: professional expenses, property, illness, debts,
			// donations, representative. To insert a box, give it a free gridy and renumber the
			// rows below it.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			// WEST anchoring with no fill keeps each box at its preferred width and aligned to the
			// left edge of the column, so short and long labels line up.
			constraints.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getProfessionalExpensesCheckBox(), constraints);

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getPropertyCheckBox(), constraints1);

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getIllnessCheckBox(), constraints2);

			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 3;
			constraints3.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getDebtsCheckBox(), constraints3);

			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 4;
			constraints4.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getDonationCheckBox(), constraints4);

			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 5;
			constraints5.anchor = GridBagConstraints.WEST;
			getCheckboxPanel().add(getRepresentativeCheckBox(), constraints5);
		}
		return checkboxPanel;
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
			// The three text areas share one recipe: not opaque, so the background shows through;
			// not editable and disabled, so they take no input; and a black disabled text colour,
			// so the disabled state does not grey the text.
			probablyTextArea = new JTextArea();
			probablyTextArea.setName("JTextArea1"); //$NON-NLS-1$
			probablyTextArea.setOpaque(false);
			probablyTextArea.setText("Probabilmente desidera compilare ulteriori formulari aggiuntivi."); //$NON-NLS-1$
			probablyTextArea.setDisabledTextColor(Color.black);
			probablyTextArea.setEditable(false);
			probablyTextArea.setEnabled(false);
		}
		return probablyTextArea;
	}

	/**
	 * This method initializes guidanceTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getGuidanceTextArea()
	{
		if (guidanceTextArea == null)
		{
			guidanceTextArea = new JTextArea();
			guidanceTextArea.setName("JTextArea2"); //$NON-NLS-1$
			guidanceTextArea.setOpaque(false);
			// The embedded newline sets where the sentence breaks, since line wrap is not turned
			// on for this area.
			guidanceTextArea.setText("Per essere guidato automaticamente sui dialoghi confacenti, la invitiamo\n"
					+ "a rispondere alle seguenti domande."); //$NON-NLS-1$
			guidanceTextArea.setDisabledTextColor(Color.black);
			guidanceTextArea.setEditable(false);
			guidanceTextArea.setEnabled(false);
		}
		return guidanceTextArea;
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
			choiceTextArea.setText("Scelga cliccando sui riquadri se pu\u00f2 rispondere allla domanda con un s\u00ec\n"
					+ "per l'anno 2011:");
			choiceTextArea.setDisabledTextColor(Color.black);
			choiceTextArea.setEditable(false);
			choiceTextArea.setEnabled(false);
		}
		return choiceTextArea;
	}

	/**
	 * This method initializes wizardContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWizardContentPane()
	{
		if (wizardContentPane == null)
		{
			wizardContentPane = new JPanel();
			wizardContentPane.setName("JWizardDialogContentPane"); //$NON-NLS-1$
			wizardContentPane.setLayout(new GridBagLayout());
			// Constraints are created out of order: constraints places the checkbox panel at row
			// 3, constraints1 the first text area at row 0, constraints2 and constraints3 the
			// other two text areas at rows 1 and 2. GridBagLayout places by gridy, so the add
			// order below does not change the visual order.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.fill = GridBagConstraints.BOTH;
			// Left inset 4 indents the checkboxes slightly against the text above; bottom inset 8
			// matches the 8-pixel gap after each text area.
			constraints.insets = new Insets(4, 4, 8, 0);

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.fill = GridBagConstraints.BOTH;
			// Fill BOTH with no weights: each cell is as wide as the widest component in the
			// column, and the whole grid is centred in the pane because no row or column claims
			// extra space.
			constraints1.insets = new Insets(0, 0, 8, 0);

			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.insets = new Insets(0, 0, 8, 0);

			// Each constraints object goes to exactly one add call; GridBagLayout copies the
			// constraints on add, so later changes to the object would not move an added
			// component.
			wizardContentPane.add(getCheckboxPanel(), constraints);
			wizardContentPane.add(getProbablyTextArea(), constraints1);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 2;
			constraints3.fill = GridBagConstraints.BOTH;
			constraints3.insets = new Insets(0, 0, 8, 0);

			wizardContentPane.add(getGuidanceTextArea(), constraints2);
			wizardContentPane.add(getChoiceTextArea(), constraints3);
		}
		return wizardContentPane;
	}

	/**
	 * This method initializes this	
	 * 	
	 */
	private void initialize()
	{
		// The panel is named, requested at 528 by 344 and marked not resizable, then titled before
		// the content pane is added in the CENTER of the BorderLayout.
		this.setName("DialogDateneingabe"); //$NON-NLS-1$
		this.setResizable(false);
		this.setSize(528, 344);
		this.setTitle("Dati per la compilazione assistita tramite dialoghi");
		this.add(getWizardContentPane(), BorderLayout.CENTER);
	}

}
