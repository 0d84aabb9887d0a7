/*
 * Builds a small modal information dialog. It tells the user that contractual representation needs
 * a written procura, and it points to the button where procura forms can be opened. Each lazy
 * getter creates and configures one component on its first call and caches it in a field.
 * getWizardContentPane calls the other getters and places every component in one GridBagLayout
 * grid. initialize, run by both constructors, installs that pane, packs the dialog and positions
 * it near its owner frame.
 */
package com.calbetra.steuertice2012.dialogs.personalien;

import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class TIInfoProcuraDialog extends IFDialog {
	private static final long serialVersionUID = -4778778076668211143L;
	/**
	 * All component fields start as null and are filled by their getters, so other code should use
	 * the getters instead of reading the fields directly.
	 */
	private JPanel wizardContentPane = null;
    private IFLabel infoIcon = null;
    private IFDefaultButtonPanel closeButtonPanel = null;
    private IFTextArea displayArea = null;
    private IFLabel referenceIcon = null;
    private JLabel moduleHintLabel = null;
    private JLabel limitedHintLabel = null;
    
    /**
     * Both constructors call initialize right after super, so the window settings and content pane
     * exist before the caller can show the dialog.
     */
    public TIInfoProcuraDialog() {
        super();
        initialize();
    }

    public TIInfoProcuraDialog(Frame owner) {
        super(owner);
        initialize();
    }

    private IFDefaultButtonPanel getCloseButtonPanel() {
        if (closeButtonPanel == null) {
            closeButtonPanel = new IFDefaultButtonPanel();
            closeButtonPanel.setName("ButtonSchliessen");
        }
        return closeButtonPanel;
    }

    private IFTextArea getDisplayArea() {
        if (displayArea == null) {
            displayArea = new IFTextArea();
            displayArea.setName("Display");
            // With word wrapping on and 40 columns, the area's preferred width is 40 times the
            // font's column width. pack then gives the area enough height for the sentence to wrap
            // inside that width.
            displayArea.setLineWrap(true);
            displayArea.setOpaque(false);
            displayArea.setWrapStyleWord(true);
            displayArea.setText("La rappresentanza contrattuale è ammessa unicamente in presenza di una procura scritta.");
            displayArea.setColumns(40);
            // The area is disabled, so it can neither be edited nor take focus. Setting the
            // disabled text color to black stops the text from being drawn greyed out, and the
            // non-opaque area lets the panel background show through.
            displayArea.setDisabledTextColor(Color.black);
            displayArea.setEnabled(false);
            displayArea.setEditable(false);
        }
        return displayArea;
    }

    private JLabel getLimitedHintLabel() {
        if (limitedHintLabel == null) {
            limitedHintLabel = new JLabel();
            limitedHintLabel.setName("JLabel");
            limitedHintLabel.setText("per casi di procura generale o limitata.");
            limitedHintLabel.setVerticalTextPosition(JLabel.TOP);
        }
        return limitedHintLabel;
    }

    /**
     * This label and the limited hint label form one sentence around the reference icon. This
     * label sits in row 1 beside the icon, and the limited hint continues in the row below.
     */
    private JLabel getModuleHintLabel() {
        if (moduleHintLabel == null) {
            moduleHintLabel = new JLabel();
            moduleHintLabel.setName("JLabel1");
            moduleHintLabel.setText("I moduli per la procura possono essere richiamati tramite il pulsante");
            moduleHintLabel.setVerticalTextPosition(JLabel.TOP);
        }
        return moduleHintLabel;
    }

    private IFLabel getInfoIcon() {
        if (infoIcon == null) {
            infoIcon = new IFLabel();
            infoIcon.setName("JLabel2");
            infoIcon.setIconName("information2");
            // The text is empty, so only the icon is drawn.
            infoIcon.setText("");
        }
        return infoIcon;
    }

    private JPanel getWizardContentPane() {
        if (wizardContentPane == null) {
            wizardContentPane = new JPanel();
            wizardContentPane.setName("JWizardDialogContentPane");
            wizardContentPane.setLayout(new GridBagLayout());
            // Row 0 holds the info icon in column 0 and the text area across columns 1 and 2. Row
            // 1 holds the module hint in column 1 and the reference icon in column 2. Row 2 holds
            // the limited hint under the module hint. Row 4 holds the button panel across all
            // three columns. Row 3 has no component, so it takes no height.
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.gridy = 4;
            gridBagConstraints33.gridwidth = 3;
            gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints33.insets = new Insets(12, 12, 12, 12);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.insets = new Insets(12, 12, 4, 12);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(12, 4, 0, 12);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 12);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(0, 4, 0, 4);
            // Calling the getter here does not recurse, because wizardContentPane is already
            // assigned and the call returns the same panel.
            this.getWizardContentPane().add(getModuleHintLabel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
            wizardContentPane.add(getCloseButtonPanel(), gridBagConstraints33);
            wizardContentPane.add(getInfoIcon(), gridBagConstraints3);
            wizardContentPane.add(getDisplayArea(), gridBagConstraints2);
            wizardContentPane.add(getReferenceIcon(), gridBagConstraints1);
            this.getWizardContentPane().add(getLimitedHintLabel(), gridBagConstraints11);
        }
        return wizardContentPane;
    }

    private IFLabel getReferenceIcon() {
        if (referenceIcon == null) {
            referenceIcon = new IFLabel();
            referenceIcon.setName("ReferenceIcon");
            // Both text positions are CENTER, so the text P is drawn on top of the middle of the
            // icon.
            referenceIcon.setText("P");
            referenceIcon.setHorizontalTextPosition(SwingConstants.CENTER);
            referenceIcon.setIconName("document_plain");
            referenceIcon.setVerticalTextPosition(SwingConstants.CENTER);
        }
        return referenceIcon;
    }

    private void initialize() {
        this.setName("AntragBesteuerung");
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setSize(542, 263);
        // Because the dialog is modal, showing it blocks input to its owner until it is closed.
        this.setModal(true);
        this.setTitle(FormsMessages.getString("infodialog.title"));
        this.setContentPane(getWizardContentPane());
        // pack resizes the dialog to the layout's preferred size, so positionNear is called with
        // the packed size rather than the size set above.
        pack();
        positionNear(getOwnerFrame());
    }
}
