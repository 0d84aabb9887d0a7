/*
 * Shows a panel with an info text, a hint and an icon-only button; pressing the button opens a
 * Grundangaben dialog bound to this panel's model. initialize builds the three components and
 * registers the panel as the button's action listener. executeCommand handles the CREATE command
 * and passes any other command on to IFPanel. Both size methods follow the parent's size, so the
 * panel fills the area it is placed in.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.Log;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

public class EmptyFormView extends IFPanel implements FormNodeConstants {
    
    private JLabel createHintLabel = null;
    private JLabel infoLabel = null;
    private IFButton createButton = null;
    
    /**
     * This is the default constructor
     */
    public EmptyFormView() {
        super();
        initialize();
    }

    /**
     * Unlike the no-argument constructor, this one and the next skip initialize, so the panel
     * starts with no labels and no button.
     */
    public EmptyFormView(LayoutManager layout) {
        super(layout);
    }

    public EmptyFormView(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * This method initializes createButton	
     * 	
     * @return com.calbetra.swing.IFButton	
     */
    private IFButton getCreateButton() {
        // If building or configuring the button throws, the error is logged and the field may stay
        // null or hold a partly configured button; a later call retries only if the field is still
        // null.
        if (createButton == null) {
            try {
                createButton = new IFButton();
                createButton.setName("CreateButton");
                // Empty text and a 1-pixel margin leave an icon-only button that sits close around
                // its icon.
                createButton.setText("");
                createButton.setMargin(new Insets(1, 1, 1, 1));
                createButton.setIconName("document_add");
                // This string must match the command that executeCommand tests for.
                createButton.setActionCommand("CREATE");
            } catch (Throwable e) {
                Log.errorThrowable(e);
            }
        }
        return createButton;
    }

    /**
     * This method initializes createHintLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getCreateHintLabel() {
        if (createHintLabel == null) {
            createHintLabel = new JLabel();
            createHintLabel.setName("JLabel");
            createHintLabel.setText("Klicken Sie auf das folgende Symbol, um ein Geschäft zu erstellen.");
        }
        return createHintLabel;
    }

    /**
     * This method initializes infoLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
            infoLabel.setName("JLabel1");
            // The text comes from FormsBundle under the key emptyform.info.
            infoLabel.setText(FormsBundle.getText("emptyform.info"));
        }
        return infoLabel;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getMinimumSize()
     */
    public Dimension getMinimumSize() {
        // Whenever there is a parent, this returns the parent's current size; for example, a 600
        // by 400 parent gives 600 by 400. Before the parent is laid out, that size can be 0 by 0.
        if (this.getParent()!=null) {
            return this.getParent().getSize();
        } else {
            return super.getMinimumSize();
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        // This follows the same rule as getMinimumSize, so preferred and minimum sizes agree while
        // the panel has a parent.
        if (this.getParent()!=null) {
            return this.getParent().getSize();
        } else {
            return super.getPreferredSize();
        }
    }
    
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setName("EmptyFormView");
        this.setLayout(new GridBagLayout());
        this.setSize(540, 394);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 4, 0);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0, 0, 8, 0);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new Insets(0, 0, 8, 0);
        this.add(getInfoLabel(), gridBagConstraints);
        this.add(getCreateHintLabel(), gridBagConstraints1);
        this.add(getCreateButton(), gridBagConstraints2);
        
        // Passing this as the listener requires IFPanel to implement ActionListener.
        this.getCreateButton().addActionListener(this);
    }
    
    public void executeCommand(Component src, String command, Object data) {
        // Only the button's CREATE command opens the dialog. The dialog receives this panel's
        // model through setModel2 before it is shown.
        if ("CREATE".equals(command)) {
            IFDialog dialog = DialogFactory.createDialog(
                    new Grundangaben(), getParentFrame());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else {
            // Any other command falls back to IFPanel's handling.
            super.executeCommand(src, command, data);
        }
    }

}
