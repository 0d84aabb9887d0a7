/*
 * Shows the page where the taxpayer can waive delivery of the paper forms for the following year:
 * a wrapped explanatory text above a single checkbox. The checkbox is tied to the form model
 * through its model id K1_WantsNoForms, so no code here reads or stores its state. Components are
 * built lazily by their getters, and init places the content panel in the centre of the form
 * panel.
 */
package com.calbetra.steuersznp2008.dialogs.assistent;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ReduzierteFormulare extends FormMainPanel
{
    private JPanel contentPanel = null;

    private JTextArea descriptionArea = null;

    private IFPanel checkPanel = null;

    private IFCheckBox noFormsCheckBox = null;

    public ReduzierteFormulare()
    {
        super();
        init();
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        if (contentPanel == null) {
            GridBagConstraints gridBagCheckPanel = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagDescriptionArea = new GridBagConstraints();
            // The description sits in row 0 and takes all horizontal space. The check panel sits
            // in row 2, leaving row 1 empty with zero height. The 12-pixel bottom inset of the
            // text plus the 12-pixel top inset of the check panel give 24 pixels between them.
            gridBagDescriptionArea.gridx = 0;
            gridBagDescriptionArea.gridy = 0;
            gridBagDescriptionArea.fill = GridBagConstraints.BOTH;
            gridBagDescriptionArea.weightx = 1.0;
            gridBagDescriptionArea.insets = new Insets(
                    0,
                    0,
                    12,
                    0);

            gridBagCheckPanel.gridx = 0;
            gridBagCheckPanel.gridy = 2;
            gridBagCheckPanel.fill = GridBagConstraints.HORIZONTAL;
            gridBagCheckPanel.insets = new Insets(
                    12,
                    0,
                    0,
                    0);
            contentPanel.add(getDescriptionArea(), gridBagDescriptionArea);
            contentPanel.add(getCheckPanel(), gridBagCheckPanel);
        }
        return contentPanel;
    }

    /**
     * This method initializes descriptionArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getDescriptionArea()
    {
        if (descriptionArea == null) {
            descriptionArea = new JTextArea();
            descriptionArea.setName("JTextAreaDescription");
            // Word wrapping combined with 40 columns keeps the preferred width near 40 characters.
            // Lines break between words, so the long paragraphs flow downward instead of widening
            // the page.
            descriptionArea.setLineWrap(true);
            descriptionArea.setOpaque(false);
            descriptionArea.setWrapStyleWord(true);
            descriptionArea
                    .setText("Bei Einsatz der elektronischen Steuererklärung "
                            + "werden die zugestellten Papierformulare grundsätzlich nicht mehr benötigt. "
                            + "Der Ausdruck aus eTax.schwyz entspricht den Papierformularen.\n\n"
                            + "Sie können auf die Zustellung der nicht benötigten Formulare verzichten und "
                            + "erhalten künftig nur noch das Hauptformular mit Rücksendecouvert.\n\n"
                            + "Diesen Verzicht können Sie mit dem Einreichen der nächsten "
                            + "eTax.schwyz-Steuererklärung jederzeit wiederrufen.");
            descriptionArea.setColumns(40);
            // Disabled and not editable, the area can be neither focused nor selected. The black
            // disabled text colour stops it from being drawn greyed out.
            descriptionArea.setDisabledTextColor(Color.black);
            descriptionArea.setEditable(false);
            descriptionArea.setEnabled(false);
        }
        return descriptionArea;
    }

    /**
     * This method initializes this
     * 
     */
    private void init()
    {
        setName("ReduzierteFormulare");
        setScrollable(false);
        setSize(534, 521);
        setTitle("Reduzierte Formularzustellung");
        this.add(getContentPanel(), BorderLayout.CENTER);
    }

    private IFPanel getCheckPanel()
    {
        if (checkPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // weightx 1 with a west anchor keeps the checkbox at the left edge while its cell
            // absorbs the spare width.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridy = 1;
            checkPanel = new IFPanel();
            checkPanel.setLayout(new GridBagLayout());
            checkPanel.add(getNoFormsCheckBox(), gridBagConstraints);
        }
        return checkPanel;
    }

    private IFCheckBox getNoFormsCheckBox()
    {
        if (noFormsCheckBox == null) {
            noFormsCheckBox = new IFCheckBox();
            noFormsCheckBox
                    .setText("Ich verzichte im Folgejahr auf die Formularzustellung");
            // The note area in Notizfunktion uses the same update mode value, 3. The model id
            // names the model entry that holds the waiver choice.
            noFormsCheckBox.setUpdateMode(3);
            noFormsCheckBox.setModelId("K1_WantsNoForms");
        }
        return noFormsCheckBox;
    }

}
