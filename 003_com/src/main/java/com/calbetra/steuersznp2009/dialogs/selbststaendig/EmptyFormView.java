/*
 * Placeholder panel with an info text, an instruction line and an icon-only button, shown when no
 * business exists yet. Only the no-argument constructor builds this layout; the other two
 * constructors leave the panel empty. buildLayout registers the panel as the button's action
 * listener. executeCommand reacts to the "CREATE" command, the same string set on the button, by
 * opening a dialog around a new Grundangaben panel that shares this panel's model. All other
 * commands go to the superclass.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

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

/**
 * Empty form view. Shows an info text and a button that opens the dialog
 * to create a business.
 */
public class EmptyFormView extends IFPanel implements FormNodeConstants {
    /**
     * Created lazily by their getters, which only buildLayout calls.
     */
    private JLabel instructionLabel = null;
    private JLabel infoLabel = null;
    private IFButton createButton = null;
    
    /**
     * Constructor
     */
    public EmptyFormView() {
        // This is the only constructor that calls buildLayout, so only panels built this way show
        // the labels and the button.
        super();
        this.buildLayout();
    }
    
    /**
     * Constructor
     * @param layout
     */
    public EmptyFormView(LayoutManager layout) {
        // buildLayout is not called, so no label or button is added.
        super(layout);
    }
    /**
     * Constructor
     * @param layout
     * @param isDoubleBuffered
     */
    public EmptyFormView(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }
    
    /**
     * Return the createButton
     * @return
     */
    private IFButton getCreateButton() {
        // Any Throwable during setup is logged and not rethrown; the getter then returns whatever
        // createButton holds at that point.
        if (createButton == null) {
            try {
                createButton = new IFButton();
                createButton.setName("CreateButton");
                createButton.setText("");
                createButton.setMargin(new Insets(1, 1, 1, 1));
                createButton.setIconName("document_add");
                // The "CREATE" action command is the string that executeCommand compares against.
                createButton.setActionCommand("CREATE");
            } catch (Throwable e) {
                Log.logThrowable(e);
            }
        }
        return createButton;
    }
    
    /**
     * Return the instructionLabel
     * @return
     */
    private JLabel getInstructionLabel() {
        if (instructionLabel == null) {
            instructionLabel = new JLabel();
            instructionLabel.setName("JLabel");
            instructionLabel.setText("Klicken Sie auf das folgende Symbol, um ein Geschäft zu erstellen.");
        }
        return instructionLabel;
    }
    
    /**
     * Return the infoLabel
     * @return
     */
    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
            infoLabel.setName("JLabel1");
            // The text comes from the forms bundle under the "emptyform.info" key, while the
            // instruction text is fixed here.
            infoLabel.setText(FormsBundle.getText("emptyform.info"));
        }
        return infoLabel;
    }
    
    
    /**
     * Once the panel has a parent, it reports the parent's current size as its minimum so that it
     * fills the parent. Without a parent it falls back to the default.
     */
    public Dimension getMinimumSize() {
        if (getParent() != null) {
            return this.getParent().getSize();
        }
        return super.getMinimumSize();
    }
    
    /**
     * Same rule as getMinimumSize: use the parent's size when attached, otherwise the default.
     */
    public Dimension getPreferredSize() {
        if (getParent() != null) {
            return this.getParent().getSize();
        }
        return super.getPreferredSize();
    }
    
    /**
     * Build Layout
     */
    private void buildLayout() {
        // Three rows in column 0 with no fill or anchor, so each component stays centered: info in
        // row 0, instruction in row 1, button in row 2.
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
        this.setName("EmptyFormView");
        this.setLayout(new GridBagLayout());
        this.setSize(540, 394);
        this.add(getInfoLabel(), gridBagConstraints);
        this.add(getInstructionLabel(), gridBagConstraints1);
        this.add(getCreateButton(), gridBagConstraints2);

        getCreateButton().addActionListener(this);
    }

    /**
     * @param source
     * @param command
     * @param value
     */
    public void executeCommand(Component source, String command, Object value) {
        // Opens a dialog built by DialogFactory around a new Grundangaben panel, owned by this
        // panel's parent frame.
        if ("CREATE".equals(command)) {
            IFDialog dialog = DialogFactory.createDialog(new Grundangaben(), this.getParentFrame());
            // The model is passed in before setVisible, so the dialog works on this view's model
            // from the moment it is shown.
            dialog.setModel2(getModel());
        
            dialog.setVisible(true);
        } else {
            // Commands other than "CREATE" are handled by the superclass.
            super.executeCommand(source, command, value);
        }
    }
}
