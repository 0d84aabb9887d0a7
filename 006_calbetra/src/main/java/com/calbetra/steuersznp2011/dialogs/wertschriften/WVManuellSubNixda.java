package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;

import com.calbetra.ui.dialog.FormDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel showing the note to first make the necessary entries on the left.
 */
public class WVManuellSubNixda
    extends FormDialog
    implements WVManuellSubIfc
{

    private JLabel noteLabel = null;

    /**
     * This is the default constructor.
     */
    public WVManuellSubNixda()
    {
        super();
        initComponents();
    }

    /**
     * This is the constructor with a layout manager.
     */
    public WVManuellSubNixda(LayoutManager layout)
    {
        super();
        setLayout(layout);
        initComponents();
    }

    /**
     * This is the constructor with a layout manager and double buffering.
     */
    public WVManuellSubNixda(LayoutManager layout, boolean isDoubleBuffered)
    {
        super();
        setLayout(layout);
        setDoubleBuffered(isDoubleBuffered);
        initComponents();
    }

    /**
     * This panel has no inputs, so it always passes validation.
     */
    public boolean checkMandatoryFields()
    {
        return true;
    }

    public void reset()
    {
        // Nothing to do.
    }

    /**
     * This method initializes noteLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNoteLabel()
    {
        if (noteLabel == null)
        {
            noteLabel = new JLabel();
            noteLabel.setName("JLabel1");
            noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            noteLabel.setText("Bitte machen Sie links zuerst die nötigen Angaben.");
            noteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return noteLabel;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initComponents()
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.setName("WVManuellSubNixda");
        this.setLayout(new GridBagLayout());
        this.setSize(446, 288);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.add(getNoteLabel(), gridBagConstraints);
    }

    /**
     * Returns null because this panel has no closing date. Callers must handle null.
     */
    public String getEndLabelText()
    {
        return null;
    }

    /**
     * Does nothing, because this panel has no date fields to focus.
     */
    public void focusOpeningDate()
    {}

    public void focusEndField()
    {}

}
