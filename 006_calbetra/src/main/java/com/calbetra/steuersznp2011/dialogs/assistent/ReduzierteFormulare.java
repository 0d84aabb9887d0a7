/*
 * Presents a form dialog that explains the option of receiving only the main tax form instead of
 * the full paper set. It offers one checkbox for waiving form delivery in the following year. The
 * checkbox is bound to the model field K1_WantsNoForms, so the form model keeps its state, not the
 * dialog. initialize adds the content panel to the center of the dialog, and each part is created
 * lazily on first access and cached in its field.
 */
package com.calbetra.steuersznp2011.dialogs.assistent;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ReduzierteFormulare extends FormDialog
{
	private JPanel contentPanel = null;
	private JTextArea descriptionArea = null;
	private IFPanel checkBoxPanel = null;
	private IFCheckBox formCheckBox = null;

	public ReduzierteFormulare()
	{
		super();
		initialize();
	}
	
	private JPanel getContentPanel()
	{
		if(contentPanel == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
		    contentPanel = new JPanel();
		    contentPanel.setName("IFDialogContentPane");
		    contentPanel.setLayout(new GridBagLayout());
			// The description sits at row 0, stretches in both directions and keeps a 12-pixel gap
			// below it.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 0);
			// The checkbox panel sits at row 2 and row 1 stays empty, so only the insets separate
			// the two parts.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 0);
			contentPanel.add(getDescriptionArea(), gridBagConstraints1);
			contentPanel.add(getCheckBoxPanel(), gridBagConstraints);
		}
		return contentPanel;
	}
	private JTextArea getDescriptionArea()
	{
		if(descriptionArea == null)
		{
			descriptionArea = new JTextArea();
			descriptionArea.setName("JTextAreaDescription");
			// Word wrapping breaks the long text at word boundaries inside the 40-column preferred
			// width.
			descriptionArea.setLineWrap(true);
			descriptionArea.setOpaque(false);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea.setText("Bei Einsatz der elektronischen Steuererklärung werden die zugestellten " +
				"Papierformulare grundsätzlich nicht mehr benötigt. Der Ausdruck aus eTax.schwyz entspricht " +
				"den Papierformularen." +
				"\n\nSie können auf die Zustellung der nicht benötigten Formulare verzichten und erhalten " +
				"künftig nur noch das Hauptformular mit Rücksendecouvert." +
				"\n\nDiesen Verzicht können Sie mit dem Einreichen der nächsten eTax.schwyz-Steuererklärung " +
				"jederzeit widerrufen.");
			descriptionArea.setColumns(40);
			// Disabled and not editable, so the area takes no edits; the black disabled text color
			// keeps the text readable instead of greyed out.
			descriptionArea.setDisabledTextColor(Color.black);
			descriptionArea.setEditable(false);
			descriptionArea.setEnabled(false);
		}
		return descriptionArea;
	}

	private void initialize()
	{
		this.setName("ReduzierteFormulare");
		setScrollable(false);
		this.setSize(534, 521);
        setTitle("Reduzierte Formularzustellung");
        this.add(getContentPanel(), BorderLayout.CENTER);
	}	
	private IFPanel getCheckBoxPanel()
	{
		if(checkBoxPanel == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			// Weight 1.0 with a WEST anchor keeps the checkbox at the left edge while its panel
			// spans the full width.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 1;
			checkBoxPanel = new IFPanel();
			checkBoxPanel.setLayout(new GridBagLayout());
			checkBoxPanel.add(getFormCheckBox(), gridBagConstraints);
		}
		return checkBoxPanel;
	}
	private IFCheckBox getFormCheckBox()
	{
		if(formCheckBox == null)
		{
			formCheckBox = new IFCheckBox();
			formCheckBox.setText("Ich verzichte im Folgejahr auf die Formularzustellung");
			formCheckBox.setUpdateMode(3);
			formCheckBox.setModelId("K1_WantsNoForms");
		}
		return formCheckBox;
	}
}
