package com.calbetra.swing;

import com.calbetra.util.ComponentHelper;
import com.calbetra.util.PlatformUtils;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

public class IFRadioButton extends JRadioButton implements IFDipComponent {
     private static final long serialVersionUID = 4903118880986214594L;

    protected String dipId;
    protected Boolean dipBound;
    
    public String getHelp(){
    		return IFHelp.getHelpId(this);
    }
    public void setHelp(String helpId){
    		IFHelp.setHelpId(this, helpId);
    }
    public IFRadioButton() {
        super();
    }
    
    public void setMnemonic(int mnemonic){
        // On platform type 1 mnemonics are dropped, yet setText still strips the underscore, so
        // the label looks the same on every platform.
        if (PlatformUtils.getPlatformType()!=1)
            super.setMnemonic(mnemonic);
    }
    

    /**
     * Sets the text of the button. An underscore marks the following
     * character as the mnemonic and is removed from the text.
     *
     * @param text the text of the button
     * @beaninfo
     *        bound: true
     *    preferred: true
     *    attribute: visualUpdate true
     *  description: the text of the button
     */
    public void setText(String s) {
    	 if (s!=null){
    	 	int pos=s.indexOf("_");
    	 	// Only the first underscore counts, and a trailing one is kept: "_Yes" gives mnemonic
    	 	// 'Y' and text "Yes", while "Yes_" stays unchanged.
    	 	if (pos != -1 && pos < s.length()-1){
    	 		this.setMnemonic((int)Character.toUpperCase(s.charAt(pos+1)));
    	 		s=s.substring(0,pos)+s.substring(pos+1, s.length());
    	 	}
    	 }
        super.setText(s);
    }



    /**
     * Walks the whole parent chain, so the button may sit in nested containers below the panel;
     * null when no panel encloses it.
     */
    public IFRadioPanel getRadioPanel(){
        Container current=this.getParent();
        while (current!=null){
           if (current instanceof IFRadioPanel){
                return (IFRadioPanel)current;
            }
           current=current.getParent();
        }
        return null;
    }

    /**
     * Processes mouse events occurring on this button and shows the
     * information popup menu on an alt right click.
     */
   protected void processMouseEvent(MouseEvent e) {
          // Default handling runs first, so an alt right click is still processed normally before
          // the info popup opens.
          super.processMouseEvent(e);
           if (ComponentHelper.isAltRightClick(e)) {
                JPopupMenu menu=createPopupMenu();
                menu.show(this, e.getX(), e.getY());
           }

    }
    
      protected JPopupMenu createPopupMenu(){
           JPopupMenu menu=new JPopupMenu();

           IFRadioPanel radioPan=getRadioPanel();
           if (radioPan==null){
              // Without a panel none of the model values can be shown, so the menu holds only this
              // notice.
              JMenuItem lidel=new JMenuItem("Could not find associated radio panel, so the model id is unknown");
              menu.add(lidel);
           }
           else{
            JMenuItem label=ComponentHelper.createLabeledCopyItem("Model id: ", (Object)radioPan.getModelId());
            menu.add(label);            
            label=ComponentHelper.createLabeledCopyItem("DIP id: ", (Object)this.getDipId());
            menu.add(label);           
            label=ComponentHelper.createLabeledCopyItem("Full DIP id: ", (Object)ComponentHelper.getFullDipId(this));
            menu.add(label);             
            label=ComponentHelper.createLabeledCopyItem("Current value: ", radioPan.getValue());
            menu.add(label);             
           }
         return menu;
        }

    protected void processFocusEvent(FocusEvent e){
        super.processFocusEvent(e);
        handleFocus(e.getID());
    }
    

    public void handleFocus(int id) {
        if (isDipBound()) {
            if (id == FocusEvent.FOCUS_GAINED) {
                // Focus gain reports this button's id, which may be the panel's; focus loss clears
                // it with a null id.
                updateDip(this, getDipId(),null);
            }
            else if(id == FocusEvent.FOCUS_LOST) {
                updateDip(this, null,null);
            }
        }
    }
    
	/** Returns the DIP id of this button; if none is set, the DIP id
	 * of the enclosing radio panel is taken.
	 */
	public String getDipId(){
		// The panel's id is cached on the first successful lookup, so later changes to the panel's
		// id are not seen; while no panel is found the lookup repeats on every call.
		if (this.dipId==null){
			IFRadioPanel rp=getRadioPanel();
			if (rp!=null) this.dipId=rp.getDipId();
		}
		return dipId;
	} 
 	
	/**
	 * Sets the DIP id of this button.
	 */
	public void setDipId(String dipId){
		this.dipId=dipId;
	}
	    public void updateDip(Object eventSource, String id,List<String> ids) {
        ComponentHelper.updateDipTree(this,eventSource,id,ids);
    }

    protected boolean isDipBound(){
        // The DIP-enabled check runs once and is cached; only a null dipBound triggers a new
        // check.
        if (dipBound==null){
            dipBound=ComponentHelper.isDipEnabled(this);
        }
        return Boolean.TRUE.equals(dipBound);
    }

    /** A form's style; it carries no setting that a radio button takes. */
    public void applyStyle(com.calbetra.fk.api.form.FormStyle style) {
    }
}
