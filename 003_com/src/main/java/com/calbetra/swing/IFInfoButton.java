package com.calbetra.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.Log;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 *     User Interface button which shows a {@link IFInfoDialog}.
 *  
 *     <p>{@link IFInfoButton} implements ActionListener, ensuring that when
 *     performed, the {@link IFInfoDialog} is shown with the information text
 *     set by {@link #setInfoText(String)}.
 *     </p>
 *     <p>To set up other than the default properties, use accessor methods
 *     provided.
 *     </p>
 */
public class IFInfoButton
	extends IFButton
	implements ActionListener, XmlWritable
{
	private String infoText;
    private String dialogTitle = CoreBundle.getText("infodialog.title");
    private boolean modal = true;
    
    
    /**
     *    IFInfoButton Constructor
     */
    public IFInfoButton()
    {
        super();
        
        setMargin(new Insets(0,0,0,0));
        setHorizontalTextPosition(SwingConstants.CENTER);
        setDefaultCapable(false);
        setRequestFocusEnabled(false);
        setFocusableFlag(false);
        setToolTipText(CoreBundle.getText("infodialog.tooltip"));
        
        setBorderPainted(false);
        setContentAreaFilled(false);
        setIconName("information2");
        setIconSize(1);
    }
    
    /**
     *    Performs the action of showing the {@link IFInfoDialog}.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Frame owner = getOwnerFrame();

        // A missing owner is only logged; the dialog is still shown without an owner.
        if(owner == null) {
            Log.warn("No owner frame found for IFInfoButton");
        }
        IFInfoDialog dialog = new IFInfoDialog(owner);
        
        if(dialogTitle != null && dialogTitle.length() > 0) {
            dialog.setTitle(dialogTitle);
        }

        dialog.setModal(modal);
        dialog.setInfoText(getInfoText());
        
        
        dialog.setVisible(true);
    }
    
    /**
     *    Gets the value of modal
     *    @return whether infoButton activates modally or not
     */
    public boolean isModal()
    {
        return this.modal;
    }
    
	/**
	 *	Gets the info text to display 
	 *	@return the info text to display
	 */
	public String getInfoText()
	{
		return this.infoText;
	}
    
    /**
     *    Gets the dialogTitle
     *    @return the title for the dialog
     */
    public String getDialogTitle()
	{
		return this.dialogTitle;
	}
    
	/**
	 *	Gets the owner frame of the {@link IFInfoButton}.
	 *	@return the owner frame of the {@link IFInfoButton}.
	 */
	public Frame getOwnerFrame()
	{
		Component owner = this.getParent();

		while(!(owner instanceof Frame) && (owner != null)) {
			owner = owner.getParent();
		}

		return (Frame) owner;
	}

    /**
     *    Sets the value of modal
     *    @param modal whether infoButton clicks are modal or not
     */
    public void setModal(boolean modal)
    {
        this.modal = modal;
    }
    
	/**
	 *	Sets the info text to the input value
	 *	@param str the information text to be displayed
	 */
	public void setInfoText(String str)
	{
        // The listener is only attached while the text is non-empty, so a button without info text
        // does nothing when clicked; removing before adding keeps at most one registration.
        if(!"".equals(getInfoText()) && getInfoText() != null) {
            removeActionListener(this);
        }
        
		this.infoText = str;
        
        if(!"".equals(getInfoText()) && getInfoText() != null) {
            addActionListener(this);
        }
	}
    
    /**
     *    Sets the dialogTitle to the input value
     *    @param str the title to be displayed on the dialog
     */
    public void setDialogTitle(String str)
    {
        this.dialogTitle = str;
    }

    
    public void writeAttributes(XmlWriter out) {
        super.writeAttributes(out);
        
        // The title is written only when it differs from the default bundle text; a null title
        // is not written.
        if(getDialogTitle() != null && !getDialogTitle().equals(
            CoreBundle.getText("infodialog.title"))) {
            out.writeAttribute("info-title",
                getDialogTitle());
        }
    }
    
    // ///////  XmlWritable Implementation //////
    public void writeXML(XmlWriter out)
    {
        out.writeStartTag("info-button");
        writeAttributes(out);
        out.endStartTagAndIndent();
        
        if(getInfoText() != null) {
            
        }
        // The text is written even when it is null.
        out.writeText(getInfoText());
        
        out.writeEndTag("info-button");
    }
    
}
