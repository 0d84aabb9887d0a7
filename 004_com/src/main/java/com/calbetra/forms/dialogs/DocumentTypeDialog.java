/*
 * Modal dialog that asks for a document type before a new document is created. One row holds a
 * label and a combo box of the known types, and an info panel below spans both columns.
 * confirmSelection stores the type id behind the selected combo entry as the dialog result. Each
 * component is created lazily by its getter, and the constructor's initialize call builds them
 * all.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.InfoPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This dialog lets user to select a document type before creating a new document.
 */
public class DocumentTypeDialog extends IFDialog implements PreferenceKeys {

    private static final long serialVersionUID = -9204565059780004740L;
    /**
     * Created together with the combo box in getCategoryCombo, so it is set once the constructor
     * has run.
     */
    private DocumentTypeListModel categoryModel = null;
    private JPanel contentPanel = null;
    private InfoPanel infoPanel = null;
    private IFComboBox categoryCombo = null;
    private JLabel categoryLabel = null;

    /**
     * This is the default constructor
     */
    public DocumentTypeDialog() {
        super();
        initialize();  
    }

    /**
     * Constructor
     * 
     * @param owner
     *            Frame
     */
    public DocumentTypeDialog(Frame owner) {
        super(owner);
        initialize();
        // Centered only when an owner frame is given; the no-argument constructor does not center
        // the dialog.
        centerOn(owner);
    }

    private IFComboBox getCategoryCombo() {
        if (categoryCombo == null) {
            categoryCombo = new IFComboBox();
            categoryModel = new DocumentTypeListModel();
            categoryCombo.setModel(categoryModel);
            // The first type is preselected when any exist, so a selection is present unless the
            // list is empty.
            if (categoryCombo.getItemCount() > 0) {
                categoryCombo.setSelectedIndex(0);
            }
        }
        return categoryCombo;
    }

    private JLabel getCategoryLabel() {
        if (categoryLabel == null) {
            categoryLabel = new JLabel();
            categoryLabel.setText(Messages2.getMessage(getLocale(), "newdialog.categorylabel", new Object[0]));
        }
        return categoryLabel;
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(6, 4, 0, 4);

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(6, 4, 0, 4);

            GridBagConstraints g2 = new GridBagConstraints();
            g2.gridx = 0;
            g2.gridy = 1;
            g2.gridwidth = 2;
            g2.anchor = GridBagConstraints.EAST;
            // The fifteen pixels above separate the info panel from the row above it; the panel
            // stretches horizontally across both columns.
            g2.insets = new Insets(15, 6, 6, 4);
            g2.fill = GridBagConstraints.HORIZONTAL;

            contentPanel.add(getCategoryLabel(), gridBagConstraints);
            contentPanel.add(getCategoryCombo(), gridBagConstraints1);
            contentPanel.add(getInfoPanel(), g2);
        }
        return contentPanel;
    }

    private InfoPanel getInfoPanel() {
        if (infoPanel == null) {

            infoPanel = new InfoPanel();
        }
        return infoPanel;
    }

    private String getSelectedDocumentType() {
        // Maps the combo's selected index to its type id through the list model, not through the
        // displayed label.
        return categoryModel.getDocumentType(getCategoryCombo().getSelectedIndex());
    }

    /**
     * This method initializes this
     * 
     * @return void
     */

    private void initialize() {

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        // The pack() at the end of initialize replaces this size with the layout's preferred size.
        setSize(300, 130);
        setModal(true);
        setTitle(Messages2.getMessage(getLocale(), "newdialog.title", new Object[0]));
        setContentPane(getContentPanel());

        // Ties the label to the combo box, so Swing's label mnemonic and accessibility point at
        // the combo.
        getCategoryLabel().setLabelFor(getCategoryCombo());

        pack();
    }

    public void recenter() {
        // Repacks before centering, so the position is computed from the current size.
        pack();
        centerOn(getOwner());
    }

    public void confirmSelection() {
        setResult(getSelectedDocumentType());
    }

    protected void setSelectedCategory(int index) {
        getCategoryCombo().setSelectedIndex(index);
    }
}
