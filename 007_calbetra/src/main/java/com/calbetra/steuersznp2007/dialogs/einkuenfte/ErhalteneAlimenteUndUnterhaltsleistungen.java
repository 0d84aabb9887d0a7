/*
 * Shows a form panel with two read-only received-alimony amounts, one from a divorced or
 * separately living spouse and one for children, plus two buttons that open detail wizards.
 * buildDialog runs from the constructor. It builds the lazily created components, lays them out
 * once and registers the dialog as the listener of both buttons. executeCommand handles the
 * buttons' two command strings. The children path first checks the shared model's children table,
 * and both paths pass this dialog's model on to the wizard they open.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.steuersznp2008.dialogs.einkuenfte.ErhalteneAlimenteKinder;
import com.calbetra.steuersznp2008.dialogs.einkuenfte.ErhalteneAlimenteEltern;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ErhalteneAlimenteUndUnterhaltsleistungen extends FormDialog
{
	/**
	 * Each component field stays null until its getter first runs and is reused from then on, so
	 * the layout in getAlimonyPanel and the listener setup in buildDialog work on the same widget
	 * instances.
	 */
	private JLabel kinderLabel = null;
	private JLabel spouseLabel = null;
	private IFIntegerField spouseAlimonyField = null;
	private IFIntegerField childAlimonyField = null;
	private IFDialogButton childZoomButton = null;
	private JPanel alimonyPanel = null;
	private IFDialogButton parentsButton = null;

	/**
	 * Class constructor.
	 */
	public ErhalteneAlimenteUndUnterhaltsleistungen()
	{
		super();
		buildDialog();
	}

	private JLabel getKinderLabel()
	{
		if (kinderLabel == null)
		{
			kinderLabel = new JLabel();
			kinderLabel.setName("JLabel5");
			kinderLabel.setText("Erhaltene Unterhaltsbeiträge für Kinder");
		}
		return kinderLabel;
	}

	private JLabel getSpouseLabel()
	{
		if (spouseLabel == null)
		{
			spouseLabel = new JLabel();
			spouseLabel.setName("JLabel6");
			spouseLabel.setText("Erhaltene Unterhaltsbeiträge vom geschiedenen oder getrennt lebenden Ehegatten");
		}
		return spouseLabel;
	}

	/**
	 * Builds a two-row grid. Row 1 holds the spouse label, parents button and spouse amount, and
	 * row 2 holds the children label, zoom button and children amount. Labels sit in column 0,
	 * buttons in column 1 and amounts in column 3, and no component is placed in column 2.
	 */
	private JPanel getAlimonyPanel()
	{
		
		if (alimonyPanel == null)
		{
			// Created first but only filled in at the end, where it places the parents button at
			// column 1, row 1 beside the spouse label.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			alimonyPanel = new JPanel();
			alimonyPanel.setName("JPanel1");
			alimonyPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// Only the two labels carry horizontal weight, so extra width goes to column 0 while
			// the buttons and amount fields keep their preferred sizes on the right.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 6);
			// This inner getAlimonyPanel() call returns the panel assigned above instead of
			// recursing again, because the field is no longer null at this point.
			getAlimonyPanel().add(getSpouseLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 6);
			getAlimonyPanel().add(getKinderLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 2);
			getAlimonyPanel().add(getChildZoomButton(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = new Insets(0, 2, 2, 0);
			getAlimonyPanel().add(getSpouseAlimonyField(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(0, 2, 2, 0);
			getAlimonyPanel().add(getChildAlimonyField(), gridBagConstraints5);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 0, 2, 2);
			alimonyPanel.add(getParentsButton(), gridBagConstraints);
		}
		return alimonyPanel;
	}

	/**
	 * Read-only amount on the spouse row, eight columns wide, whose value comes from the model
	 * element named by its model id.
	 */
	private IFIntegerField getSpouseAlimonyField()
	{
		if (spouseAlimonyField == null)
		{
			spouseAlimonyField = new IFIntegerField();
			spouseAlimonyField.setName("UnterhaltGesch02");
			spouseAlimonyField.setColumns(8);
			spouseAlimonyField.setUpdateMode(6);
			spouseAlimonyField.setEditable(false);
			spouseAlimonyField.setModelId("AU1_ErhaltenPartner");
		}
		return spouseAlimonyField;
	}

	/**
	 * Read-only amount on the children row, built like the spouse field but with its own model id
	 * and update mode.
	 */
	private IFIntegerField getChildAlimonyField()
	{
		if (childAlimonyField == null)
		{
			childAlimonyField = new IFIntegerField();
			childAlimonyField.setName("UnterhaltMinder02");
			childAlimonyField.setEditable(false);
			childAlimonyField.setModelId("K2_UNTKIN02");
			childAlimonyField.setColumns(8);
			childAlimonyField.setUpdateMode(3);
		}
		return childAlimonyField;
	}

	/**
	 * Zoom button on the children row. Its action command must stay equal to the string
	 * executeCommand compares against, or the click will fall through to the default handling.
	 */
	private IFDialogButton getChildZoomButton()
	{
		if (childZoomButton == null)
		{
			childZoomButton = new IFDialogButton();
			childZoomButton.setName("UnterhaltZoomButton");
			childZoomButton.setMargin(new Insets(0, 0, 0, 0));
			childZoomButton.setActionCommand("UNTERHALTKIND");
			childZoomButton.setDefaultCapable(false);
			childZoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		return childZoomButton;
	}

	/**
	 * Build the graphical components.
	 */
	private void buildDialog()
	{
		setPanelTitle("Hauptnotizen");
		setExportName("NotizAlimenteErhalten");
		setFormId("alimente_und_unterhaltsleistungen");
		setName("Alimente");
		setScrollable(false);
		setSize(676, 306);
		add(getAlimonyPanel(), java.awt.BorderLayout.CENTER);
		setDialogTitle("Erhaltene Alimente und Unterhaltsleistungen");
		getParentsButton().setDefaultCapable(false);
		getChildZoomButton().setDefaultCapable(false);
		// Registers this dialog as the listener of both buttons, whose action command strings are
		// the two that executeCommand handles.
		getChildZoomButton().addActionListener(this);
		getParentsButton().addActionListener(this);
	}

	/**
	 * Prepare the graphical components for printing.
	 */
	public void onModelChanged()
	{
		// Passes the current model to DialogUtilities.loadSpouseInfo on every model change.
		DialogUtilities.loadSpouseInfo(getModel());
	}

	/**
	 * Handles the children and parents commands and hands every other command to FormDialog
	 * unchanged.
	 */
	public void executeCommand(Component c, String command, Object param)
	{
		if (command.equals("UNTERHALTKIND"))
		{
			IFTableModel table = (IFTableModel) getModel().findElement("K1_KinderTable");
			boolean needChild = false;
			// Scans rows until the first non-empty one. For example, with row 0 empty and row 1
			// filled, the loop stops at i = 1 with needChild true, while a table with no rows or
			// only empty rows leaves it false.
			for (int i = 0; i < table.getRowCount(); i++)
			{
				if (!table.rowEmpty(i))
				{
					needChild = true;
					break;
				}
			}

			if (!needChild)
			{
				// With no child entered, the user sees a hint pointing to page 1 of the return and
				// no wizard is opened.
				Dialogs.showMessage(this, "Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
				return;
			}

			// Wraps the children panel in a wizard dialog owned by this dialog's parent frame and
			// gives it this dialog's model, so the wizard works on the same data.
			IFDialog wizard = FormWizardDialog.wrapPanel(new ErhalteneAlimenteKinder(), getParentFrame());
			wizard.setModel2(getModel());
			wizard.setVisible(true);
		}
		else if (command.equals("UNTERHALTELTERN"))
		{
			// The parents wizard opens without any precondition check and receives the same model
			// as the children wizard.
			IFDialog wizard = FormWizardDialog.wrapPanel(new ErhalteneAlimenteEltern(), getParentFrame());
			wizard.setModel2(getModel());
			wizard.setVisible(true);
		}
		else
		{
			// default behavior
			super.executeCommand(c, command, param);
		}
	}

	/**
	 * Button in column 1 of the spouse row. Its command string is the one executeCommand maps to
	 * the parents wizard.
	 */
	private IFDialogButton getParentsButton()
	{
		if (parentsButton == null)
		{
			parentsButton = new IFDialogButton();
			parentsButton.setMargin(new Insets(0, 0, 0, 0));
			parentsButton.setActionCommand("UNTERHALTELTERN");
			parentsButton.setDefaultCapable(false);
		}
		return parentsButton;
	}
}
