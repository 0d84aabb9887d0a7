/*
 * Shows a fixed-size, non-resizable dialog that explains how to add and remove instances. It
 * contains two sample icon buttons, three read-only text areas, a "don't show again" checkbox and
 * an OK panel. Each child is built lazily by its getter and cached in a field. initialize, which
 * both constructors call, assembles the children through getContentPanel and registers the dialog
 * itself as the action listener on the buttons and the checkbox. executeCommand handles the
 * 'HINT_ONLY' and 'DONT_SHOW' commands those controls carry: the sample buttons only show a
 * notice, and the checkbox saves the 'hintinstances' preference. updateHints can later replace the
 * main text and the title from the document configuration.
 */
package com.calbetra.forms.swing;

import com.calbetra.model.ModelContext;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormSet;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFNonFocussingButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog for displaying hints on navigating instances.
 * The dialog presents instructions for navigation.
 */
public class NavigationHintDialog extends IFDialog 
{
    /**
     * Each component field stays null until its getter first runs, so code should use the getters
     * rather than the fields to be sure the component exists.
     */
    private JPanel contentPanel = null;
    private JTextArea newText = null;
    private JTextArea deleteText = null;
    private IFDefaultButtonPanel okPanel = null;

    private JPanel checkPanel = null;
    private IFCheckBox dontShowCheck = null;
    private IFNonFocussingButton createButton = null;
    private IFNonFocussingButton deleteButton = null;
    private JTextArea mainText = null;
    
    public NavigationHintDialog () 
    {
        super ();
        // Both constructors end with initialize, which builds the whole component tree, sizes the
        // dialog and positions it.
        initialize();
    }
    
    public NavigationHintDialog (Frame owner) 
    {
        super (owner);
        initialize();
    }
     
    /**
     * Builds the icon-only 'add' sample button once. Its 'HINT_ONLY' command makes it a
     * demonstration that only shows a notice. A Throwable during setup is logged rather than
     * rethrown, and whatever the field then holds is returned.
     */
    private IFNonFocussingButton getCreateButton() 
    {
        if (createButton == null) 
        {
            try 
            {
                createButton = new IFNonFocussingButton();
                createButton.setName ("CreateInstance");
                createButton.setText ("");
                createButton.setMargin (new java.awt.Insets (0, 0, 0, 0));
                createButton.setActionCommand ("HINT_ONLY");
                createButton.setIconName ("document_add");
                createButton.setIconSize (1);
            } 
            catch (Throwable t) 
            {
                ErrorLog.error (t);
            }
        }
        return createButton;
    }   

    /**
     * Works like getCreateButton but uses the delete icon. Both buttons share 'HINT_ONLY', so
     * executeCommand treats them the same way.
     */
    private IFNonFocussingButton getDeleteButton() 
    {
        if (deleteButton == null) 
        {
            try 
            {
                deleteButton = new IFNonFocussingButton();
                deleteButton.setName ("DeleteInstance");
                deleteButton.setText ("");
                deleteButton.setMargin (new java.awt.Insets (0, 0, 0, 0));
                deleteButton.setActionCommand ("HINT_ONLY");
                deleteButton.setIconName ("document_delete");
                deleteButton.setIconSize (1);
            } 
            catch (Throwable t) 
            {
                ErrorLog.error (t);
            }
        }
        return deleteButton;
    }   


    /**
     * The 'DONT_SHOW' command is what executeCommand uses to save the preference each time the box
     * is toggled.
     */
    private IFCheckBox getDontShowCheck()
    {
        if (dontShowCheck == null) 
        {
            dontShowCheck = new IFCheckBox();
            dontShowCheck.setName ("DontShowCheck");
            dontShowCheck.setText (FormsMessages.getString("hints.dontshow.label"));
            dontShowCheck.setActionCommand ("DONT_SHOW");
        }
        return dontShowCheck;
    }


    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel ()
    {
        if (contentPanel == null) 
        {
            // contentPanel is assigned before the add calls below, and that is what stops the
            // getContentPanel calls inside this block from recursing. Moving the assignment after
            // them would make the method call itself endlessly.
            contentPanel = new JPanel();
            contentPanel.setName ("IFDialogContentPane");
            contentPanel.setLayout (new GridBagLayout ());
            GridBagConstraints gc;
            
            // Row 0 holds the main text across both columns. Rows 1 and 2 pair each sample button
            // in column 0 with its explanation in column 1. Row 3 spans the checkbox panel across
            // both columns.
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            gc.gridwidth = 2;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1;
            gc.insets = new Insets (8, 12, 4, 12);
            
            getContentPanel().add (getMainText(), gc);
            
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 1;
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.insets = new Insets (4, 12, 4, 4);
            getContentPanel().add (getCreateButton(), gc);
            
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 2;
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.insets = new Insets (0, 12, 4, 4);
            getContentPanel().add (getDeleteButton(), gc);
            
            gc = new GridBagConstraints();
            // The explanation texts fill horizontally with weightx 1, while the buttons have
            // neither setting, so the buttons stay at their preferred size.
            gc.gridx = 1;
            gc.gridy = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            gc.weightx = 1;
            gc.insets = new Insets (4, 4, 4, 12);
            getContentPanel().add (getNewText(), gc);
            
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = 2;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.anchor = GridBagConstraints.WEST;
            gc.weightx = 1;
            gc.insets = new Insets (0, 4, 4, 12);
            getContentPanel().add (getDeleteText(), gc);
            
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 3;
            gc.gridwidth = 2;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1;
            gc.insets = new Insets (4, 12, 12, 12);
            getContentPanel().add (getCheckPanel(), gc);
        }
        return contentPanel;
    }    

    private JPanel getCheckPanel()
    {
        if (checkPanel == null) 
        {
            // As in getContentPanel, checkPanel is assigned before the nested getCheckPanel calls,
            // which would otherwise recurse.
            checkPanel = new JPanel();
            checkPanel.setName ("JPanel1");
            checkPanel.setLayout (new GridBagLayout ());
            GridBagConstraints gc;
            
            gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            gc.insets = new Insets (0, 0, 0, 4);
            getCheckPanel().add (getDontShowCheck(), gc);
            
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = 0;
            // The EAST anchor with weightx 1 pushes the OK panel to the right edge and leaves the
            // checkbox at the left.
            gc.anchor = GridBagConstraints.EAST;
            gc.weightx = 1;
            gc.weighty = 1;
            gc.insets = new Insets (0, 4, 0, 0);
            getCheckPanel().add (getOkPanel(), gc);
        }
        return checkPanel;
    }


    /**
     * This method initializes newText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getNewText()
    {
        if (newText == null) 
        {
            newText = new JTextArea();
            newText.setName ("JTextArea");
            newText.setLineWrap (true);
            // A non-opaque, word-wrapped area shows the dialog background behind it, so the text
            // reads like a multi-line label.
            newText.setOpaque (false);
            newText.setWrapStyleWord (true);
            newText.setText (FormsMessages.getString("hints.instances.new"));
            // Disabled Swing text is normally drawn in a greyed colour. The system text colour
            // keeps it readable after setEnabled(false), which blocks editing and focus.
            newText.setDisabledTextColor (SystemColor.textText);
            newText.setEditable (false);
            newText.setEnabled (false);
        }
        return newText;
    }
    /**
     * This method initializes deleteText	
     * 	
     * @return javax.swing.JTextArea	
     */
    private JTextArea getDeleteText()
    {
        if (deleteText == null) 
        {
            deleteText = new JTextArea();
            deleteText.setName ("JTextArea3");
            deleteText.setLineWrap (true);
            deleteText.setOpaque (false);
            deleteText.setWrapStyleWord (true);
            deleteText.setText (FormsMessages.getString("hints.instances.delete"));
            deleteText.setDisabledTextColor (SystemColor.textText);
            deleteText.setEditable (false);
            deleteText.setEnabled (false);
        }
        return deleteText;
    }

    private JTextArea getMainText()
    {
        if (mainText == null) 
        {
            mainText = new JTextArea();
            mainText.setName ("MainText");
            mainText.setLineWrap (true);
            mainText.setOpaque (false);
            mainText.setWrapStyleWord (true);
            mainText.setText (FormsMessages.getString("hints.instances.maintext"));
            // Forty columns give the main text a preferred width that does not depend on the
            // message length, and the wrapped text fills that width.
            mainText.setColumns (40);
            mainText.setDisabledTextColor (SystemColor.textText);
            mainText.setEditable (false);
            mainText.setEnabled (false);
        }
        return mainText;
    }


    
    /**
     * This method initializes okPanel	
     * 	
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getOkPanel()
    {
        if (okPanel == null) 
        {
            okPanel = new IFDefaultButtonPanel();
            okPanel.setName ("OKButton");
        }
        return okPanel;
    }
    
    /**
    * Hides the "don't show again" checkbox.
    */
    public void hideDontShowCheck ()
    {
        // Only hides the checkbox; the stored preference is not changed.
        getDontShowCheck ().setVisible (false);
    }
    
    /**
     * Initializes the dialog.
     */
    private void initialize()
    {
        setWantsShadowModel (false);
        setName ("FormsNavigationHint");
        setDefaultCloseOperation (javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable (false);
        // The pack calls that follow replace this size with the preferred size of the layout.
        this.setSize (499, 337);
        setTitle (FormsMessages.getString("hints.instances.title"));
        // getContentPanel builds every child here, so the listener registrations below attach to
        // the same cached buttons and checkbox that are shown.
        setContentPane (getContentPanel());
        getCreateButton().addActionListener (this);
        getDeleteButton().addActionListener (this);
        getDontShowCheck().addActionListener (this);
        pack();
        pack ();
        // Positioning comes after pack so that it uses the final size.
        positionNear (getOwnerFrame());
    }


    /**
     * Updates form instance hint texts from the document configuration.
     */
    public void updateHints ()
    {
        // getModel must return a FormsDocument, or the cast throws; a null model throws
        // NullPointerException.
        FormSet dsf = ((FormsDocument) getModel()).getConfig ();
        String hint = dsf.getOption ("instances.hint");
        String hint_title= dsf.getOption ("instances.hint.title");
        // When both options are absent, nothing changes, not even the layout. Either option alone
        // triggers a repack and repositioning, because a new text or title can change the packed
        // size.
        if (hint != null || hint_title != null)
        {
            if (hint != null)
                getMainText().setText (hint);
            if (hint_title != null)
                setTitle (hint_title);
                
            pack();
            pack ();
            positionNear (getOwnerFrame());
        }
    }

    public void executeCommand (Component src, String command, Object arg)
    {
        // command must not be null, because equals is called on it. Commands other than the two
        // handled here go to IFDialog.
        if (command.equals ("HINT_ONLY"))
        {
            Dialogs.showMessage (src, FormsMessages.getString("hints.exampleonly"));
        }
        else if (command.equals ("DONT_SHOW"))
        {
            // The reactivation notice appears only when the box becomes checked. The preference is
            // written on every toggle as the inverse of the box, so checking it stores false under
            // 'hintinstances'.
            boolean dontshow = getDontShowCheck().isSelected();
            if (dontshow)
            {
                Dialogs.showMessage (src, FormsMessages.getString("hints.reactivate"));
            }
            
            ModelContext model = getModel();
            // Without a model the notice still shows, but the choice is not saved.
            if (model != null)
            {
                model.getApplication().getPreferences().setBoolean (
                    "hintinstances", !dontshow
                );
            }
        }
        else
        {
            super.executeCommand (src, command, arg);
        }
    }
    
}
