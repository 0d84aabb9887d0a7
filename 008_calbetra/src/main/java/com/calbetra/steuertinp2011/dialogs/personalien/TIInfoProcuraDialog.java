/*
 * Builds a modal, fixed-size information dialog about procura. An info icon sits beside a
 * read-only paragraph, and below them three label rows form one sentence when read left to right,
 * pointing to two document icons marked "P" and "PE". A default button panel spans the bottom.
 * Each widget comes from a lazy getter, and getContentPanel places them all in one GridBagLayout.
 * initializeDialog sets the dialog flags, installs that panel, packs the dialog and positions it
 * near its owner frame.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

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

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TIInfoProcuraDialog extends IFDialog {
    private static final long serialVersionUID16 = -5431748652844399119L;
    private JPanel contentPanel = null;
    private IFLabel infoIcon = null;
    private IFDefaultButtonPanel buttonPanel = null;
    private IFTextArea display = null;
    private IFLabel referenceIcon = null;
    private JLabel modulesLabel = null;
    private JLabel generalLabel = null;
    private JLabel foreignLabel = null;
    private IFLabel foreignReferenceIcon = null;

    public TIInfoProcuraDialog() {
        // Delegates with a null owner, so the dialog is built the same way as with a frame.
        this(null);
    }

    public TIInfoProcuraDialog(Frame owner) {
        super(owner);
        initializeDialog();
    }

    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new IFDefaultButtonPanel();
            buttonPanel.setName("ButtonSchliessen");
        }
        return buttonPanel;
    }

    /**
     * This method initializes display
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getDisplay() {
        if (display == null) {
            display = new IFTextArea();
            display.setName("Display");
            // Word wrapping at 40 columns gives the text area a preferred width for pack, so the
            // paragraph breaks into lines instead of widening the dialog.
            display.setLineWrap(true);
            display.setOpaque(false);
            display.setWrapStyleWord(true);
            display.setText("La rappresentanza contrattuale è ammessa unicamente in presenza di una procura scritta.");
            display.setColumns(40);
            // The area is disabled and not editable, so it cannot take focus or be changed. Its
            // disabled text colour is forced to black and it is transparent, so it reads like a
            // label on the panel background.
            display.setDisabledTextColor(Color.black);
            display.setEnabled(false);
            display.setEditable(false);
        }
        return display;
    }

    /**
     * This method initializes generalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getGeneralLabel() {
        if (generalLabel == null) {
            generalLabel = new JLabel();
            generalLabel.setName("JLabel");
            generalLabel.setText("per casi di procura generale o limitata, oppure tramite il pulsante");
            generalLabel.setVerticalTextPosition(JLabel.TOP);
        }
        return generalLabel;
    }

    /**
     * This method initializes modulesLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getModulesLabel() {
        if (modulesLabel == null) {
            modulesLabel = new JLabel();
            modulesLabel.setName("JLabel1");
            modulesLabel.setText("I moduli per la procura possono essere richiamati tramite il pulsante");
            modulesLabel.setVerticalTextPosition(JLabel.TOP);
        }
        return modulesLabel;
    }

    /**
     * This method initializes infoIcon
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoIcon() {
        if (infoIcon == null) {
            infoIcon = new IFLabel();
            infoIcon.setName("JLabel2");
            infoIcon.setIconName("information2");
            infoIcon.setText("");
        }
        return infoIcon;
    }

    /**
     * This method initializes foreignLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getForeignLabel() {
        if (foreignLabel == null) {
            foreignLabel = new JLabel();
            foreignLabel.setName("JLabel3");
            foreignLabel.setText("per la procura domiciliati all'estero");
            foreignLabel.setVerticalTextPosition(JLabel.TOP);
        }
        return foreignLabel;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            // Layout: row 0 holds the info icon in column 0 and the text across columns 1 and 2.
            // Rows 1 and 2 each pair a label in column 1 with a document icon in column 2. Row 3
            // holds the last label, and row 4 holds the button panel across all three columns.
            GridBagConstraints gridBagConstraints4 = null;
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.gridwidth = 3;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new java.awt.Insets(12, 12, 12, 12);
            GridBagConstraints gridBagConstraints11 = null;
            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            // NORTH keeps the icon at the top of row 0 when the wrapped text is taller than the
            // icon.
            gridBagConstraints11.anchor = GridBagConstraints.NORTH;
            gridBagConstraints11.insets = new java.awt.Insets(18, 16, 4, 16);
            // contentPanel is already assigned here, so these nested getter calls add to the same
            // panel.
            getContentPanel().add(getInfoIcon(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints2 = null;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            // Horizontal fill lets the wrapping text use the full width of columns 1 and 2.
            gridBagConstraints2.insets = new java.awt.Insets(16, 4, 0, 16);
            getContentPanel().add(getDisplay(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints31 = null;
            gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 4, 4, 16);
            getContentPanel().add(getReferenceIcon(), gridBagConstraints31);
            GridBagConstraints gridBagConstraints3 = null;
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 4);
            getContentPanel().add(getModulesLabel(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints41 = null;
            gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 2;
            gridBagConstraints41.gridy = 2;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new java.awt.Insets(0, 4, 0, 12);
            getContentPanel().add(getForeignReferenceIcon(), gridBagConstraints41);
            GridBagConstraints gridBagConstraints1 = null;
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 4);
            getContentPanel().add(getGeneralLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints5 = null;
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 3;
            // The last label has no icon after it and sits in column 1 under the two paired rows,
            // which ends the sentence started above.
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new java.awt.Insets(0, 4, 4, 4);
            // These two are added last, but GridBagLayout places them by their constraints, not by
            // the order in which they are added.
            contentPanel.add(getButtonPanel(), gridBagConstraints4);
            contentPanel.add(getForeignLabel(), gridBagConstraints5);
        }
        return contentPanel;
    }

    /**
     * This method initializes referenceIcon
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getReferenceIcon() {
        if (referenceIcon == null) {
            referenceIcon = new IFLabel();
            referenceIcon.setName("ReferenceIcon");
            // "P" is centred over the document icon both horizontally and vertically, so it
            // appears printed on the document.
            referenceIcon.setText("P");
            referenceIcon.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            referenceIcon.setIconName("document_plain");
            referenceIcon.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        }
        return referenceIcon;
    }

    /**
     * This method initializes foreignReferenceIcon
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getForeignReferenceIcon() {
        if (foreignReferenceIcon == null) {
            foreignReferenceIcon = new IFLabel();
            foreignReferenceIcon.setName("ReferenceIcon1");
            // Looks the same as referenceIcon; the two differ only in name and in the text "PE".
            foreignReferenceIcon.setText("PE");
            foreignReferenceIcon.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            foreignReferenceIcon.setIconName("document_plain");
            foreignReferenceIcon.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        }
        return foreignReferenceIcon;
    }

    /**
     * DISPOSE_ON_CLOSE releases the dialog when the user closes it. The dialog is modal and not
     * resizable, so its size stays what pack computes.
     */
    private void initializeDialog() {
        setName("AntragBesteuerung");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        setModal(true);
        // The title comes from the shared FormsMessages bundle under the key "infodialog.title".
        setTitle(FormsMessages.getString("infodialog.title"));
        setContentPane(getContentPanel());
        // pack sizes the dialog from the content panel's preferred layout. It runs before
        // positionNear so the dialog already has its final size when it is placed.
        pack();
        this.positionNear(this.getOwnerFrame());
    }
}
