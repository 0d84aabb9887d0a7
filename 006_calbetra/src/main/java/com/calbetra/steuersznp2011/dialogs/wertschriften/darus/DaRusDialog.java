/*
 * Builds a form dialog that asks two yes/no questions in a single column. Each question is a
 * read-only, word-wrapped text area, followed by a radio panel bound to a model id. The
 * constructor runs buildLayout, which fills rows 0 to 3 by calling lazy getters. Each getter
 * creates its component on the first call and returns the stored instance after that. Each radio
 * panel getter builds its two buttons through their own lazy getters. When the form data changes,
 * the dialog passes the model to a shared utility.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften.darus;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DaRusDialog extends FormDialog
{
	/**
	 * Every component field stays null until its getter first runs, so the dialog ends up with one
	 * instance of each.
	 */
	private IFTextArea	      pauschalQuestion	    = null;
	private IFRadioPanel      pauschalPanel	        = null;
	private IFRadioButton     pauschalJaButton	 = null;
	private IFRadioButton     pauschalNeinButton	= null;
	private IFTextArea	      gemeinschaftQuestion	= null;
	private IFRadioPanel      gemeinschaftPanel	    = null;
	private IFRadioButton     gemeinschaftNeinButton	= null;
	private IFRadioButton     gemeinschaftJaButton	= null;

	public DaRusDialog()
	{
		// All components are created here, so they exist as soon as the constructor returns.
		this.buildLayout();
	}

	/**
	 * This method initializes this
	 */
	private void buildLayout()
	{
		// There is one constraint object per row of column 0: rows 0 and 2 hold the questions and
		// rows 1 and 3 hold the radio panels. The row 3 entry sets no insets, so it keeps the
		// GridBagConstraints default of zero on every side.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.gridy = 3;
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.fill = GridBagConstraints.NONE;
		gridBagConstraints13.gridy = 2;
		gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
		// The second question gets a left inset of 4 pixels, while the other rows use 2.
		gridBagConstraints13.insets = new Insets(2, 4, 2, 2);
		gridBagConstraints13.gridwidth = 1;
		gridBagConstraints13.gridx = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridy = 1;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
		gridBagConstraints2.gridwidth = 1;
		// The layout is installed before the add calls below, so the constraints passed with each
		// component are handed to this GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.setName("DaRusDialog");
		this.setSize(543, 223);
		this.setDialogTitle("Pauschale Steueranrechnung und zusätzlicher Steuerrückbehalt USA");
		this.setFormTitle("Formular 2.3 Antrag auf pauschale Steueranrechnung und zusätzlichen Steuerrückbehalt USA");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		// The components are added in row order. Each getter is called here for the first time, so
		// each call creates its component.
		this.add(this.getPauschalQuestion(), gridBagConstraints2);
		this.add(this.getPauschalPanel(), gridBagConstraints);
		this.add(this.getGemeinschaftQuestion(), gridBagConstraints13);
		this.add(this.getGemeinschaftPanel(), gridBagConstraints3);
	}

	/**
	 * The dialog does no model binding of its own here and only forwards the changed model to
	 * DialogUtilities.loadMaritalData.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData model)
	{
		DialogUtilities.loadMaritalData(model);
	}

	/**
	 * This method initializes pauschalQuestion
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getPauschalQuestion()
	{
		// The text area is created and configured on the first call only; later calls return the
		// same object.
		if (this.pauschalQuestion == null)
		{
			this.pauschalQuestion = new IFTextArea();
			// Disabled and non-editable, the text area acts as a label. The black disabled text
			// colour keeps the text from being drawn in the greyed disabled colour.
			this.pauschalQuestion.setEnabled(false);
			this.pauschalQuestion
			        .setText("Stehen Sie im Genuss einer Pauschalsteuer bzw. einer Besteuerung nach dem Aufwand?");
			this.pauschalQuestion.setDisabledTextColor(Color.black);
			// Fifty columns sets the preferred width. Longer text wraps between words rather than
			// inside them.
			this.pauschalQuestion.setColumns(50);
			this.pauschalQuestion.setLineWrap(true);
			this.pauschalQuestion.setWrapStyleWord(true);
			this.pauschalQuestion.setEditable(false);
			this.pauschalQuestion.setName("IFLabel1");
		}
		return this.pauschalQuestion;
	}

	/**
	 * This method initializes pauschalPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getPauschalPanel()
	{
		if (this.pauschalPanel == null)
		{
			// Nein is placed in column 0 and Ja in column 1, so Nein appears left of Ja even
			// though Ja is added first. Nein's 4-pixel right inset separates the two buttons.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.gridx = 1;
			this.pauschalPanel = new IFRadioPanel();
			this.pauschalPanel.setLayout(new GridBagLayout());
			this.pauschalPanel.setName("PauschalPanel");
			// This id is the same string as the Nein entry of the DARUS21 group in
			// DaRusGenussPauschalSteuerFormularChecker.
			this.pauschalPanel.setModelId("DARUS21_PauschsteuerNein");
			this.pauschalPanel.setUpdateMode(3);
			this.pauschalPanel.setSelectedIndex(0);
			this.pauschalPanel.add(this.getPauschalJaButton(), gridBagConstraints12);
			this.pauschalPanel.add(this.getPauschalNeinButton(), gridBagConstraints11);
		}
		return this.pauschalPanel;
	}

	/**
	 * This method initializes pauschalJaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalJaButton()
	{
		if (this.pauschalJaButton == null)
		{
			// getPauschalPanel is the only caller, so this button belongs to exactly one panel.
			this.pauschalJaButton = new IFRadioButton();
			this.pauschalJaButton.setName("IFRadioButton31");
			this.pauschalJaButton.setText("Ja");
		}
		return this.pauschalJaButton;
	}

	/**
	 * This method initializes pauschalNeinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalNeinButton()
	{
		if (this.pauschalNeinButton == null)
		{
			this.pauschalNeinButton = new IFRadioButton();
			this.pauschalNeinButton.setName("IFRadioButton41");
			this.pauschalNeinButton.setText("Nein");
		}
		return this.pauschalNeinButton;
	}

	/**
	 * This method initializes gemeinschaftQuestion
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getGemeinschaftQuestion()
	{
		if (this.gemeinschaftQuestion == null)
		{
			this.gemeinschaftQuestion = new IFTextArea();
			this.gemeinschaftQuestion.setEnabled(false);
			this.gemeinschaftQuestion
			        .setText("Werden im Antrag Erträge aus einem Gemeinschaftsdepot oder einem Erbfall geltend gemacht?");
			this.gemeinschaftQuestion.setDisabledTextColor(Color.black);
			// Forty columns makes this question narrower than the first one, which uses 50.
			this.gemeinschaftQuestion.setColumns(40);
			this.gemeinschaftQuestion.setLineWrap(true);
			this.gemeinschaftQuestion.setWrapStyleWord(true);
			this.gemeinschaftQuestion.setEditable(false);
			this.gemeinschaftQuestion.setName("IFTextArea2");
		}
		return this.gemeinschaftQuestion;
	}

	/**
	 * This method initializes gemeinschaftPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getGemeinschaftPanel()
	{
		if (this.gemeinschaftPanel == null)
		{
			// Both buttons get a 4-pixel right inset. As in the first panel, Nein sits in column 0
			// left of Ja, but here it is also added first.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.insets = new Insets(0, 0, 0, 4);
			this.gemeinschaftPanel = new IFRadioPanel();
			this.gemeinschaftPanel.setLayout(new GridBagLayout());
			this.gemeinschaftPanel.setName("GemeinschdepPanel");
			// The panel binds to a different model id from the first panel but uses the same
			// update mode and preselected index.
			this.gemeinschaftPanel.setModelId("DARUS22_Gemeinschaftsdepot");
			this.gemeinschaftPanel.setUpdateMode(3);
			this.gemeinschaftPanel.setSelectedIndex(0);
			this.gemeinschaftPanel.add(this.getGemeinschaftNeinButton(), gridBagConstraints22);
			this.gemeinschaftPanel.add(this.getGemeinschaftJaButton(), gridBagConstraints21);
		}
		return this.gemeinschaftPanel;
	}

	/**
	 * This method initializes gemeinschaftNeinButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getGemeinschaftNeinButton()
	{
		if (this.gemeinschaftNeinButton == null)
		{
			this.gemeinschaftNeinButton = new IFRadioButton();
			this.gemeinschaftNeinButton.setName("IFRadioButton42");
			this.gemeinschaftNeinButton.setText("Nein");
		}
		return this.gemeinschaftNeinButton;
	}

	/**
	 * This method initializes gemeinschaftJaButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getGemeinschaftJaButton()
	{
		if (this.gemeinschaftJaButton == null)
		{
			// getGemeinschaftPanel is the only caller of this getter.
			this.gemeinschaftJaButton = new IFRadioButton();
			this.gemeinschaftJaButton.setName("IFRadioButton32");
			this.gemeinschaftJaButton.setText("Ja");
		}
		return this.gemeinschaftJaButton;
	}

}
