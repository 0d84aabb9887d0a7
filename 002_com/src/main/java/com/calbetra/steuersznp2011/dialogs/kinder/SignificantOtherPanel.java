/*
 * Form panel with a fixed title that shows a labelled text field for the partner's name, bound to
 * the model id K1_KonkubinatName02, above an image. The layout is built once in the constructor.
 * The name label, field and their inner panel are created lazily by getters that return the same
 * instance on later calls.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.forms.swing.FormPanel;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SignificantOtherPanel extends FormPanel {

	private static final long serialVersionUID = 458497516333598913L;
	private JLabel nameLabel = null;
    private IFTextField nameField = null;

    private JLabel imageLabel = null;
    
    private JPanel namePanel = null;
    
    public SignificantOtherPanel() {
        super();
        setTitle("Konkubinatspartner");        
        buildLayout();
    }

    private void buildLayout() {
        // Only rows 2 and 3 are used, so the name panel sits right above the image, since
        // GridBagLayout gives empty rows no height.
        GridBagConstraints indentConstraints = new GridBagConstraints();
        indentConstraints.gridx = 0;
        indentConstraints.insets = new Insets(5, 0, 0, 0);
        indentConstraints.gridy = 2;
        
        GridBagConstraints imageConstraints = new GridBagConstraints();
        imageConstraints.gridx = 0;
        imageConstraints.insets = new Insets(15, 5, 5, 5);
        imageConstraints.gridy = 3;
        imageLabel = new JLabel();
        // DialogUtilities resolves the {Jahr02} placeholder in the path before the resource
        // lookup.
        imageLabel.setIcon(new ImageIcon(this.getClass().getResource(DialogUtilities.replacePlaceholders("/imagesSZnP{Jahr02}/Postit_Konkubinatspaaren.png"))));
        
        setLayout(new GridBagLayout());
        add(imageLabel, imageConstraints);
        add(getNamePanel(), indentConstraints);
    }

    private JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel();
            nameLabel.setText("Name und Vorname des Konkubinatspartners:");
        }
        return nameLabel;
    }

    private IFTextField getNameField() {
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setColumns(40);
            // The model id ties the field to the data model entry of that name.
            nameField.setModelId("K1_KonkubinatName02");
            nameField.setUpdateMode(3);
        }
        return nameField;
    }
    private JPanel getNamePanel() {
        if (namePanel == null) {
            
            // The label is in row 0 and the field in row 1 of a single column, both anchored west
            // so they line up on the left, with 4 pixels between them.
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.anchor = GridBagConstraints.WEST;
            labelConstraints.gridx = 0;
            labelConstraints.gridy = 0;
            labelConstraints.insets = new Insets(0, 0, 4, 0);
            
            GridBagConstraints fieldConstraints = new GridBagConstraints();
            fieldConstraints.anchor = GridBagConstraints.WEST;
            fieldConstraints.gridy = 1;
            fieldConstraints.gridx = 0;
            
            namePanel = new JPanel();
            namePanel.setLayout(new GridBagLayout());

            namePanel.add(getNameLabel(), labelConstraints);
            namePanel.add(getNameField(), fieldConstraints);
        }
        return namePanel;
    }
}
