/*
 * Keeps a button's popup menu in step with a PopupButtonModel whose elements are Actions, and
 * opens that menu below the button on mouse presses or releases. setPopupModel builds one menu
 * item per model element and then listens for list changes. Additions and removals are mirrored at
 * the same positions, and any other content change rebuilds the whole menu. Menu positions are
 * taken to equal model positions, so items added to the menu by other means shift that mapping.
 * The button listens for property changes on the actions that addMenuItem adds, and removeMenuItem
 * drops that listener.
 */
package com.calbetra.swing;

import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class IFSimplePopupButton extends IFButton implements ListDataListener, PropertyChangeListener{
    protected JPopupMenu popupMenu;
    protected PopupButtonModel   popupModel;
    /**
     * When true, any press opens the menu, not only a popup trigger.
     */
    protected boolean				alwaysShowMenu=false;

    public IFSimplePopupButton(){
        super();
        this.popupMenu=new JPopupMenu();
    }
    
    public IFSimplePopupButton(Action action){
        super(action);
        this.popupMenu=new JPopupMenu();
    }

    public JMenuItem addMenuItem(Action mia){
        mia.addPropertyChangeListener(this);
        return this.popupMenu.add(mia);

    }

    protected void addModelActions(){
        int si=popupModel.getSize();
        for (int i=0; i<si;i++){
            addMenuItem((Action)popupModel.getElementAt(i));
        }
    }

     public void contentsChanged(ListDataEvent e){
        this.removeAllMenuItems();
        addModelActions();
    }

    public PopupButtonModel  getPopupModel(){
        return this.popupModel;
    }

    /**
     * The model's selection may be a menu item or a Number giving a menu position, e.g. 2 for the
     * third item; a missing model, any other type, or an index that fails the lookup or cast gives
     * null.
     */
    public JMenuItem getSelectedMenuItem(){
        try{
            if (popupModel==null)
               return null;
             Object value=popupModel.getSelectedItem();
             if (value instanceof JMenuItem)
                return (JMenuItem)value;
             else if (value instanceof Number){
                int i=((Number)value).intValue();
                return (JMenuItem)this.popupMenu.getComponent(i);
             }
            return null;
        }
            catch (Exception e){
                return null;
            }
    }

    public void insertMenuItem(Action mia, int i) {
        this.popupMenu.insert(mia, i);
    }

        public void intervalAdded(ListDataEvent e){
        for (int i=e.getIndex0();i<=e.getIndex1();i++){
            Action c=(Action)popupModel.getElementAt(i);
            insertMenuItem(c, i);
        }
    }

    public void intervalRemoved(ListDataEvent e){
        // Removes from the highest index down, so each removal leaves the lower indices of the
        // range where they were; e.g. 1..3 removes 3, then 2, then 1.
        for (int i=e.getIndex1();i>=e.getIndex0();i--){
            removeMenuItem(i);
        }
    }
 /**
     * Processes mouse events occurring on this button. Popup triggers
     * (or any press, if the menu is always shown) open the popup menu
     * below the button; other events go to the default processing.
     */
    public void processMouseEvent(MouseEvent evt) {
        switch (evt.getID()){
        case MouseEvent.MOUSE_PRESSED:
            if (alwaysShowMenu || evt.isPopupTrigger()){
                // A press opens the menu only with alwaysShowMenu or on platform type 1; otherwise
                // the press is consumed here and the menu waits for the release branch.
                if (alwaysShowMenu || PlatformUtils.getPlatformType()==1){
                if (popupMenu!=null && isEnabled() && popupMenu.getComponentCount()>0) {
                        if (this.popupModel!=null){
                            this.popupMenu.setSelected(this.getSelectedMenuItem());
                        }
                        // show the popup menu
                        popupMenu.show(this, 0, this.getSize().height);
                    }
                }
                else
                    evt.consume();
            }
            else
                 super.processMouseEvent(evt);
            break;
        case MouseEvent.MOUSE_RELEASED:
             if (evt.isPopupTrigger()){
                 // Mirrors the press branch: a release trigger shows the menu only where a press
                 // would not have, and is consumed otherwise.
                 if (!alwaysShowMenu && PlatformUtils.getPlatformType()!=1){
                     if (popupMenu!=null && isEnabled() && popupMenu.getComponentCount()>0) {
                         if (this.popupModel!=null){
                             this.popupMenu.setSelected(this.getSelectedMenuItem());
                         }
                        // show the popup menu
                        popupMenu.show(this, 0, this.getSize().height);
                    }
                 }
                 else
                    evt.consume();
            }
             else
              super.processMouseEvent(evt);
            break;
         default:
            super.processMouseEvent(evt);
            break;
       }
    }

    public void removeAllMenuItems(){
        while (this.popupMenu.getComponentCount()>0) removeMenuItem(0);
    }

    public void removeMenuItem(int i){
        Component c=this.popupMenu.getComponent(i);
        // The button stops listening to the item's action before the item goes, so a removed
        // action keeps no listener pointing back to this button.
        if (c instanceof JMenuItem && ((JMenuItem)c).getAction()!=null)
            ((JMenuItem)c).getAction().removePropertyChangeListener(this);
        this.popupMenu.remove(i);
    }
    
    public void setPopupModel(PopupButtonModel  model){
        if (this.popupModel!=null){
            this.popupModel.removeListDataListener(this);
            // The old model's listener and items go first, so events from it no longer reach this
            // menu.
            this.removeAllMenuItems();
        }
        this.popupModel=model;
        if (this.popupModel!=null){
            this.addModelActions();
            this.popupModel.addListDataListener(this);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }
    
    public boolean isAlwaysShowMenu() {
        return alwaysShowMenu;
    }

    public void setAlwaysShowMenu(boolean b) {
        alwaysShowMenu = b;
    }


}
