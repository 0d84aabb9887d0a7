/*
 * Builds a panel of message labels, read from FormsMessages under emptyform keys, arranged around
 * a create button and a delete icon. Each child is created lazily by its private getter.
 * initialize, which only the no-argument constructor runs, places the children in a single
 * GridBagLayout column by row. The panel reports its parent's size as its own, so it fills
 * whatever container holds it. It also listens to its own create button, whose action command is
 * NEW_FORM.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;

public class EmptyFormPanel extends IFPanel
    implements FormNodeConstants 
{
    /**
     * Each child field stays null until its getter first runs; after that the getter returns the
     * same instance, so initialize and any later caller share one component.
     */
    private JLabel newFormUpperLabel = null;
    private JLabel infoLabel = null;
    private JLabel newFormLowerLabel = null;
    private JLabel deleteFormUpperLabel = null;
    private JLabel deleteFormLowerLabel = null;
    /**
     * The create control is a real button with an action command, while the delete control is an
     * IFLabel that only shows an icon, and no listener is attached to it here.
     */
    private IFButton createButton = null;
    private IFLabel deleteButton = null;

    /**
     * This is the default constructor
     */
    public EmptyFormPanel()
    {
        // Only this constructor calls initialize, so only panels built this way get their children
        // and layout.
        super();
        initialize();
    }

    /**
     * Passes the layout on and creates none of the child components.
     */
    public EmptyFormPanel(LayoutManager layout)
    {
        super(layout);
    }

    public EmptyFormPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }
    /**
     * This method initializes createButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getCreateButton()
    {
        // Any Throwable raised while configuring the button is logged here instead of propagating
        // to initialize.
        if (createButton == null)
        {
            try
            {
                createButton = new IFButton();
                createButton.setName("CreateButton");
                // The empty text and 1-pixel margin leave only the icon, closely framed by the
                // button.
                createButton.setText("");
                createButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
                createButton.setIconName("document_add");
                // initialize registers the panel as this button's listener, so the panel receives
                // the NEW_FORM command.
                createButton.setActionCommand("NEW_FORM");
            }
            catch (Throwable e)
            {
                Log.errorThrowable(e);
            }
        }
        return createButton;
    }

    /**
     * This method initializes deleteButton
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getDeleteButton()
    {
        if (deleteButton == null)
        {
            try
            {
                deleteButton = new IFLabel();
                deleteButton.setName("DeleteButton");
                deleteButton.setIconName("document_delete");
                deleteButton.setText("");
            }
            catch (Throwable e)
            {
                Log.errorThrowable(e);
            }
        }
        return deleteButton;
    }

    /**
     * This method initializes newFormUpperLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNewFormUpperLabel()
    {
        if (newFormUpperLabel == null)
        {
            newFormUpperLabel = new JLabel();
            newFormUpperLabel.setName("JLabel");
            // The message is looked up once, when the label is first created.
            newFormUpperLabel.setText(FormsMessages
                    .getString("emptyform.new.upper"));
        }
        return newFormUpperLabel;
    }

    /**
     * This method initializes infoLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getInfoLabel()
    {
        if (infoLabel == null)
        {
            infoLabel = new JLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setText(FormsMessages.getString("emptyform.info"));
        }
        return infoLabel;
    }

    /**
     * This method initializes newFormLowerLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNewFormLowerLabel()
    {
        if (newFormLowerLabel == null)
        {
            newFormLowerLabel = new JLabel();
            newFormLowerLabel.setName("JLabel2");
            newFormLowerLabel.setText(FormsMessages
                    .getString("emptyform.new.lower"));
        }
        return newFormLowerLabel;
    }

    /**
     * This method initializes deleteFormUpperLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDeleteFormUpperLabel()
    {
        if (deleteFormUpperLabel == null)
        {
            deleteFormUpperLabel = new JLabel();
            deleteFormUpperLabel.setName("JLabel4");
            deleteFormUpperLabel.setText(FormsMessages
                    .getString("emptyform.delete.upper"));
        }
        return deleteFormUpperLabel;
    }

    /**
     * This method initializes deleteFormLowerLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDeleteFormLowerLabel()
    {
        if (deleteFormLowerLabel == null)
        {
            deleteFormLowerLabel = new JLabel();
            deleteFormLowerLabel.setName("JLabel6");
            deleteFormLowerLabel.setText(FormsMessages
                    .getString("emptyform.delete.lower"));
        }
        return deleteFormLowerLabel;
    }
    
    @Override
    public Dimension getMinimumSize()
    {
        // Returning the parent's current size makes a layout that honours it stretch the panel
        // over the whole parent: a parent of 800x600 yields 800x600, and the unweighted GridBag
        // column then sits centred inside. With no parent yet, the normally computed size is used.
        if(getParent() != null)
            return getParent().getSize();
        else
            return super.getMinimumSize();
    }

    @Override
    public Dimension getPreferredSize()
    {
        if(getParent() != null)
            return getParent().getSize();
        else
            return super.getPreferredSize();
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        this.setName("EmptyFormView");
        this.setLayout(new GridBagLayout());
        // pack or a parent layout can replace this initial size, and the size overrides above tie
        // it to the parent once added.
        this.setSize(540, 394);
        // Position comes from gridy, not from the order of the add calls: info 0, upper text 1,
        // create button 2, lower text 3, delete heading 4, delete icon 5, delete text 6.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.insets = new Insets(0, 0, 4, 0);
        // No constraint sets a weight, so GridBagLayout keeps the whole column at its preferred
        // size, centred in the panel.
        this.add(getInfoLabel(), gridBagConstraints9);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.insets = new Insets(0, 0, 8, 0);
        this.add(getNewFormUpperLabel(), gridBagConstraints10);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 3;
        this.add(getNewFormLowerLabel(), gridBagConstraints11);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.insets = new Insets(0, 0, 8, 0);
        this.add(getCreateButton(), gridBagConstraints12);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        // The 20-pixel top inset separates the delete group from the create group above it.
        gridBagConstraints13.insets = new Insets(20, 0, 8, 0);
        this.add(getDeleteFormUpperLabel(), gridBagConstraints13);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 5;
        gridBagConstraints14.insets = new Insets(0, 0, 8, 0);
        this.add(getDeleteButton(), gridBagConstraints14);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 6;
        this.add(getDeleteFormLowerLabel(), gridBagConstraints15);

        // The panel itself is passed as the listener, so IFPanel must act as an ActionListener.
        getCreateButton().addActionListener(this);
    }

}
