package com.calbetra.forms.swing;

import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.BaseToolBar;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.IdentifiedComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;

/**
 * Toolbar that keeps its identified components by id and can highlight
 * buttons on mouseover.
 */
public class ToolbarPanel extends BaseToolBar
{
  private static final long serialVersionUID = 4451963975579944276L;
  private Map<String, IdentifiedComponent> componentsById = new HashMap<String, IdentifiedComponent>();


  /**
   * Sets a color on the background to detect buttons easier.
   * The color is read from the application preferences.
   * Global mouseover color is "toolbar.mouseoverColor.GLOBAL"
   * Mouseover color for a specific button is:
   * "toolbar.mouseoverColor.***".
   * For example "toolbar.mouseoverColor.NEW_FORM"
   * The value for the preference is a color string, e.g. "#F0F0F0"
   */
  @Override
  public void addImpl(Component component, Object constraints, int index)
  {
    if (component instanceof IdentifiedButton) {
      String id = ((IdentifiedButton) component).getId();
      String globalColor = Preferences2.getInstance().getString("toolbar.mouseoverColor.GLOBAL");
      // A button-specific color takes precedence over the GLOBAL one, and the listener is added
      // only if at least one is set.
      final String componentColor = Preferences2.getInstance().getString("toolbar.mouseoverColor." + id);
      if (componentColor != null | globalColor != null) {
        component.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseEntered(MouseEvent e)
          {
            if (componentColor == null) {
              // Color.decode throws NumberFormatException when the preference string is not a
              // valid color, and it is only read on mouse entry.
              Color color = Color.decode(globalColor);
              component.setBackground(color);
            } else {
              Color color = Color.decode(componentColor);
              component.setBackground(color);
            }
          }


          @Override
          public void mouseExited(MouseEvent e)
          {
            // On exit the background goes back to the look-and-feel "control" color, not to the
            // button's earlier background.
            component.setBackground(UIManager.getColor("control"));
          }
        });
      }
    }
    super.addImpl(component, constraints, index);

    // Only components with a non-null id are indexed. A later component with the same id replaces
    // the earlier one in the lookup.
    if (component instanceof IdentifiedComponent) {
      IdentifiedComponent idc = (IdentifiedComponent) component;
      if (idc.getId() != null) {
        componentsById.put(idc.getId(), idc);
      }
    }
  }


  /**
   * Finds a component by id
   * 
   * @param id
   */
  public Component findComponent(String id)
  {
    // This returns null when no component was registered under the id.
    return (Component) componentsById.get(id);
  }
}
