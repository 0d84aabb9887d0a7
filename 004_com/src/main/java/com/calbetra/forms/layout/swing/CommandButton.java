/*
 * A button that forwards its command string to the nearest ancestor implementing CommandHandler in
 * the Swing container tree. The command comes from the command attribute of its XML element, can
 * be renamed by remap, and sets the preferred component prefix.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.core.CommandHandler;
import com.calbetra.swing.ComponentPrefix;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import org.w3c.dom.Element;

public class CommandButton extends BaseButton {

  private static final long serialVersionUID = 3443364320762714857L;

  public static final String TAGNAME = "command-button";

  protected String command;

  public CommandButton() {
    super();
    setImagePath(null);
  }

  @Override
  public void actionPerformed(ActionEvent anEvent) {
    // Re-entrancy guard: if handling the command fires another action event on this button, the
    // nested call returns at once. The finally block clears the flag even when the handler throws.
    if (inHandler) return;
    try {
      inHandler = true;
      // Walk up the component tree to the nearest command handler.
      Component parent = getParent();
      // Stops at the first CommandHandler ancestor. If none exists up to the root, the event is
      // dropped without notice.
      while (parent != null && !(parent instanceof CommandHandler)) {
        parent = parent.getParent();
      }
      if (parent != null) {
        ((CommandHandler) parent).handleCommand(this, command, null);
      }
    } catch (Exception e) {
      // Handler failures are logged here and do not reach the event dispatch code.
      getLogger().error("Can't handle event actionPerformed.", e);
    } finally {
      inHandler = false;
    }
  }

  public String getCommand() {
    return command;
  }

  @Override
  public void readFromDOM(Element anElement) {
    super.readFromDOM(anElement);
    // An absent attribute yields an empty string, which getPreferredPrefix treats the same as
    // having no command.
    command = anElement.getAttribute(ConfigurableTable.COMMAND_ATTR);
  }

  /**
   * @param command
   *            the command to set
   */
  public void setCommand(String command) {
    this.command = command;
  }

  /**
   * Affecte les propriétés relatives aux images ou aux autres clefs de
   * resources réparties.
   * 
   * @param map
   *            map<clefDActif,clefDArchive>
   */
  @Override
  public void remap(Map<String, String> map) {
    super.remap(map);
    // The current command is the lookup key and also the default. With map {"save"->"store"},
    // "save" becomes "store", and an unmapped command stays as it is.
    command = (String) CollectionUtils.getOrDefault(map, command, command);
  }

  @Override
  public String getPreferredPrefix() {
    String result;
    // For example, command "save" gives the COMMAND prefix followed by "_save". A null or empty
    // command falls back to the superclass prefix.
    if (!StringUtils.isEmpty(command)) {
      result = ComponentPrefix.COMMAND.getPrefix() + "_" + command;
    } else {
      result = super.getPreferredPrefix();
    }
    return result;
  }

}
