/*
 * Shows a fixed-size information dialog with two read-only notes on other professional expense
 * deductions, labelled 5.1 and 5.2, plus a "Correggi" button and a "Chiudi" button. Both buttons
 * register this dialog as their action listener and carry the command strings that executeCommand
 * compares. applyParameters records the "prefix" parameter in sourcePrefix and hides the
 * correction button when the dialog was opened from another dialog. On "OPEN_DIALOG" the dialog
 * disposes itself and opens a wizard dialog built from EMBKUebrige or EFBKUebrige, chosen by
 * sourcePrefix, and passes on its owner frame and model.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows information on other professional expenses and can open the
 * matching correction dialog.
 */
public class BKUebrigeInfoDialog extends IFDialog implements InputValueListener {

    /**
     * The main panel is created lazily by getMainPanel7, which also creates the icon and the two
     * section labels stored in the fields below.
     */
    private JPanel mainPanel = null;
    private JLabel infoIconLabel = null;
    private JLabel label51 = null;
    private IFTextArea pauschaleTextArea = null;
    private JLabel label52 = null;
    private IFTextArea ueberschussTextArea = null;
    private IFButton correctButton = null;
    private IFButton closeButton = null;
    private JPanel buttonPanel = null;
    /**
     * Held per instance. The last applyParameters call on this instance decides which correction
     * dialog it will launch.
     */
    private String sourcePrefix = null;

    /**
     * This is the default constructor
     */
    public BKUebrigeInfoDialog() {
        super();
        initialize();
    }

    /**
     * Creates the dialog for the given owner frame
     */
    public BKUebrigeInfoDialog(Frame frame) {
        super(frame);
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // This is only a starting size: beforeBinding later calls pack, which replaces it with the
        // preferred size.
        this.setSize(new Dimension(511, 465));
        this.setContentPane(getMainPanel7());
        this.setTitle("Altre spese professionali");
        this.setWantsShadowModel(false);
        this.setResizable(false);
        // Both buttons report their clicks to this dialog. The action commands set in their
        // getters tell the two buttons apart.
        getCloseButton().addActionListener(this);
        getCorrectButton().addActionListener(this);
    }

    /**
     * This method initializes mainPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getMainPanel7() {
        if (mainPanel == null) {
            // The layout is a three-column grid: the icon in column 0 row 0, the labels 5.1 and
            // 5.2 in column 1 rows 0 and 1, their texts in column 2, and the button panel across
            // all three columns in row 2. The constraints are declared out of order, so match each
            // one by its gridx and gridy, not by its name.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridwidth = 3;
            gridBagConstraints9.insets = new Insets(12, 16, 16, 16);
            gridBagConstraints9.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            // weightx and weighty of 1 with fill NONE give the text cells all the spare space. The
            // text stays anchored at the top left instead of being stretched.
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(16, 4, 0, 16);
            gridBagConstraints.weightx = 1.0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.insets = new Insets(16, 4, 0, 16);
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.insets = new Insets(18, 16, 4, 16);
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints1.insets = new Insets(16, 4, 0, 16);
            gridBagConstraints1.gridx = 1;
            label52 = new JLabel();
            label52.setText("5.2");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.gridwidth = 1;
            gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints8.insets = new Insets(16, 4, 0, 16);
            gridBagConstraints8.weightx = 1.0;
            label51 = new JLabel();
            label51.setText("5.1");
            infoIconLabel = new JLabel();
            // The icon path comes from PlatformUtils, given a name and a size code, and is loaded
            // through this class's getResource.
            infoIconLabel.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("information2", 2, false))));
            infoIconLabel.setText("");
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(infoIconLabel, gridBagConstraints2);
            mainPanel.add(label51, gridBagConstraints3);
            mainPanel.add(getPauschaleTextArea(), gridBagConstraints8);
            mainPanel.add(label52, gridBagConstraints1);
            mainPanel.add(getUeberschussTextArea(), gridBagConstraints);
            mainPanel.add(getButtonPanel(), gridBagConstraints9);
        }
        return mainPanel;
    }

    /**
     * This method initializes pauschaleTextArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getPauschaleTextArea() {
        if (pauschaleTextArea == null) {
            pauschaleTextArea = new IFTextArea();
            pauschaleTextArea.setLineWrap(true);
            pauschaleTextArea.setOpaque(false);
            pauschaleTextArea.setWrapStyleWord(true);
            pauschaleTextArea.setColumns(40);
            // Disabled so the note cannot be edited or focused. The disabled text color is the
            // system text color, so it still looks like normal text.
            pauschaleTextArea.setDisabledTextColor(SystemColor.textText);
            pauschaleTextArea.setEnabled(false);
            pauschaleTextArea.setText("La deduzione forfetaria viene negata in presenza di rifusione spese di rappresentanza versata forfetariamente dal datore di lavoro (es. attraverso regolamento spese approvato dall'autorit\u00e0 fiscale) pari o superiore all'ammontare della deduzione.\nQualora invece l'indennit\u00e0 forfetaria versata dal datore di lavoro fosse inferiore, potr\u00e0 essere dedotta la differenza.");
        }
        return pauschaleTextArea;
    }

    /**
     * This method initializes ueberschussTextArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getUeberschussTextArea() {
        if (ueberschussTextArea == null) {
            ueberschussTextArea = new IFTextArea();
            ueberschussTextArea.setLineWrap(true);
            ueberschussTextArea.setOpaque(false);
            ueberschussTextArea.setWrapStyleWord(true);
            ueberschussTextArea.setColumns(40);
            ueberschussTextArea.setDisabledTextColor(SystemColor.textText);
            ueberschussTextArea.setEnabled(false);
            ueberschussTextArea.setText("Se viene comprovato che le spese effettive sopportate superano l'indennit\u00e0 forfetaria ricevuta dal datore di lavoro, potr\u00e0 essere dedotta unicamente la parte che eccede tale indennit\u00e0.");
        }
        return ueberschussTextArea;
    }

    /**
     * This method initializes correctButton	
     * 	
     * @return com.calbetra.swing.IFButton	
     */
    private IFButton getCorrectButton() {
        if (correctButton == null) {
            correctButton = new IFButton();
            correctButton.setText("Correggi");
            // OPEN_DIALOG is the one command that executeCommand handles itself.
            correctButton.setActionCommand("OPEN_DIALOG");
        }
        return correctButton;
    }

    /**
     * This method initializes closeButton	
     * 	
     * @return com.calbetra.swing.IFButton	
     */
    private IFButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new IFButton();
            closeButton.setText("Chiudi");
            // OK is not matched in executeCommand and so goes to the inherited handling.
            closeButton.setActionCommand("OK");
        }
        return closeButton;
    }

    /**
     * This method initializes buttonPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // gridx and gridy of -1 equal GridBagConstraints.RELATIVE, which places the buttons
            // side by side in one row. Both have weightx 1, so spare width is split evenly.
            // Anchoring the first button EAST and the second WEST pulls them together at the
            // centre.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridy = -1;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.gridx = -1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.gridy = -1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.gridx = -1;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getCorrectButton(), gridBagConstraints10);
            buttonPanel.add(getCloseButton(), gridBagConstraints11);
        }
        return buttonPanel;
    }

    public void inputValueChanged(InputValueEvent e) {
        
    }

    @Override
    public void executeCommand(Component source, String command, Object commandContext) {
        if (command.equals("OPEN_DIALOG")) {
            IFDialog dialog = null;
            // The owner frame and model are read before dispose, so the new dialog can be given
            // the same ones after this dialog is released.
            Frame frame = this.getOwnerFrame();
            ModelContext modelContext = this.getModel();
            this.dispose();
            // show the correct dialog
            String sourcePrefix = this.sourcePrefix;
            if ("EM".equals(sourcePrefix)) {
                dialog = WizardFormDialog.createFromPanel(new EMBKUebrige(), frame);
            }
            else if ("EF".equals(sourcePrefix)) {
                dialog = WizardFormDialog.createFromPanel(new EFBKUebrige(), frame);
            }
            // set the model for the dialog
            dialog.setModel2(modelContext);
            dialog.setVisible(true);
        }
        else {
            // Other commands, such as "OK" from the close button, use the inherited handling.
            super.executeCommand(source, command, commandContext);
        }
    }

    @Override
    public void applyParameters(Hashtable parameters) {
        // When opened from another dialog ("source" equals "dialog"), the correction button is
        // hidden, so no further dialog can be started from here.
        if ("dialog".equals(parameters.get("source"))) {
            getCorrectButton().setVisible(false);
        }
        // This runs on every call. A missing "prefix" entry makes Hashtable.get return null, which
        // replaces any earlier value.
        setPrefix((String)parameters.get("prefix"));
        super.applyParameters(parameters);
    }

    private void setPrefix(String prefix) {
        this.sourcePrefix = prefix;
    }

    @Override
    protected void beforeBinding() {
        // pack is called twice because a line-wrapping text area computes its preferred height
        // from its current width. The second pass measures with the widths set by the first.
        pack();
        pack();
        // The dialog is positioned near the owner frame only after packing, so the final size is
        // used.
        positionNear(getOwnerFrame());
        super.beforeBinding();
    }

}
