/*
 * Turns a given IdentifiedButton into a flat, borderless, non-focusable icon button for adding
 * attachments. The constructor styles the button and installs an anonymous Action. It then
 * registers F4 without modifiers through ActionScope and sets the icon and a localized tooltip.
 * The Action does its work inside the button's action scope and takes its enabled state from the
 * button.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.render.PageRenderer;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/** Sets up a button for adding attachments. */
public class AttachmentButton implements PageRenderer {
  
  // icon name for the attachment button
  public static final String  ATTACHMENT_BUTTON_ICON         = "paperclip_add";
  /** icon to show on manual attachment button. */
  public static String  s_attachmentButtonIcon = ATTACHMENT_BUTTON_ICON; 
  /* hold internal the button */
  private IdentifiedButton button;
  
  /**
   * Configures the passed button in place and keeps it, because the Action installed below reads
   * this same instance.
   */
  public AttachmentButton (IdentifiedButton button){
    this.button = button ;
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setDefaultCapable(false);
    button.setRequestFocusEnabled(false);
    button.setFocusTraversable(false);
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);
    installAction();
    ActionScope.registerKeyStroke(button, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),null);
    // Reads the static s_attachmentButtonIcon at construction time, so a change to that field
    // affects only buttons built afterwards.
    button.setIconName(s_attachmentButtonIcon);
    button.setIconSize(1);
    button.setToolTipText(Messages2.getMessage(button.getLocale(),"manualbutton.tooltip"));
  }
  
  /**
   * Called from the constructor, so an override runs before any subclass field initializers.
   */
  protected void installAction() {
    button.setAction (new Action () {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The handle comes from the button and is exited in the finally block, so the scope is
        // left even if the ancestor lookup or the Window cast throws.
        ScopeHandle h = ActionScope.getScope (button);
        ActionScope.enterScope(h);
        try {
          Window w = (Window) ActionScope.findAncestor(Window.class, button);
          if (w == null) {
            getLogger().debug("No parent.");
          }
        } finally {
          ActionScope.exitScope(h);
        }
      }

      @Override
      public void addPropertyChangeListener(PropertyChangeListener listener) {/*not used*/}

      // Returns null for every key and ignores putValue and listeners, so this Action carries no
      // name, icon or tooltip of its own.
      @Override
      public Object getValue(String key) { return null; }

      // Mirrors the button, and setEnabled below is ignored, so enabling or disabling must be done
      // on the button itself.
      @Override
      public boolean isEnabled() {return button.isEnabled();}

      @Override
      public void putValue(String key, Object value) {/*not used*/}

      @Override
      public void removePropertyChangeListener(PropertyChangeListener listener) {/*not used*/}

      @Override
      public void setEnabled(boolean b) {/*not used*/}

    });
  }
}
