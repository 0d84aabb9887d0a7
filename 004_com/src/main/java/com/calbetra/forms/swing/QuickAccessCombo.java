/*
 * Offers an editable combo box for jumping to a form or running an action by typing part of its
 * name. The items come from two properties files under the doc type's resource path:
 * keywords.properties maps keywords to screen ids, and labels.properties maps screen ids to
 * labels. refreshItems keeps an entry only if its id is a registered form available for the
 * session's data set, or resolves to an enabled action, and adds a blank item before sorting. Each
 * edit schedules updateFilter, which rebuilds the list and keeps the items whose description or
 * label contains the typed text, ignoring case. Accepting a selection clears the editor, then
 * opens the form or runs the action later on the event thread and rebuilds the list.
 */
package com.calbetra.forms.swing;

import com.calbetra.core.DocType;
import com.calbetra.core.registry.FormRegistry;
import com.calbetra.data.DataSet;
import com.calbetra.fk.impl.scope.GlobalScope;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.messages.Messages;
import com.calbetra.swing.BackgroundTextPainter;
import com.calbetra.swing.FilterComboBox;
import com.calbetra.util.ActionScope;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class QuickAccessCombo extends FilterComboBox {

  private static final long serialVersionUID = 3360339207552937805L;
  
  /**
   * Shared placeholder added to every rebuilt item list.
   */
  private static final ScreenId BLANK_ITEM = new DefaultButton();
  
  public static final String KEYWORDS_MAPPING_FILE = "keywords.properties"; 
  
  public static final String LABELS_MAPPING_FILE = "labels.properties";
  
  private final FormsDesktop formsDesktop;
  
  private final DocType docType;
  
  /**
   * %s is replaced by the typed text, which \Q...\E makes literal, and (?i) ignores case; the
   * leading and trailing .* turn String.matches, which must match the whole string, into a
   * contains test. Example: typing "a+b" gives (?i).*\Qa+b\E.*, which matches "Data+Backup".
   */
  private final String matchPattern = "(?i).*\\Q%s\\E.*";
  
  private String filterPattern = matchPattern;
  
  private Properties keywordsMapping;
  
  private Properties labelsMapping;
  
  
  /**
   * Throws QuickAccessComboException when either mappings file cannot be loaded.
   */
  public QuickAccessCombo(FormsDesktop formsDesktop) 
      throws QuickAccessComboException
  {
    this.formsDesktop = formsDesktop;
    this.docType = formsDesktop.getDocType();
    setUpCombo();
  }
    
  private void setUpCombo() 
     throws QuickAccessComboException {
    
    addHighlightPainter(
        new BackgroundTextPainter(Messages.format("quickaccess.backgroundtext"), 10));
    setMaximumRowCount(25);
    putClientProperty("JComboBox.isTableCellEditor", true);
    
    // Both mappings must be loaded before refreshItems, which reads them.
    this.keywordsMapping = loadProperties(KEYWORDS_MAPPING_FILE);
    this.labelsMapping = loadProperties(LABELS_MAPPING_FILE);
    
    setEditable(true);
    refreshItems();
    
    getEditorComponent().getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent evt) {
        documentChanged();
      }
  
      public void insertUpdate(DocumentEvent evt) {
        documentChanged();
      }
    
      public void changedUpdate(DocumentEvent e) {
        documentChanged();
      }
    });
  }
  
  /**
   * Builds an absolute classpath name and collapses repeated slashes in the directory part.
   * Example: resource path "forms/tax/" gives "forms/tax/quickAccess" and the file
   * "/forms/tax/quickAccess/keywords.properties". A missing resource yields a null stream,
   * Properties.load then throws, and the error is logged and rethrown as
   * QuickAccessComboException.
   */
  private Properties loadProperties(String propertiesFile) 
      throws QuickAccessComboException
  {
    Properties properties = new Properties();
    String directory = String.format("%s/%s", this.docType.getResourcePath(), "quickAccess");
    directory = directory.replaceAll("/+", "/");
    String fileName = String.format("/%s/%s", directory, propertiesFile);
    InputStream in = getClass().getResourceAsStream(fileName);
    try {
      properties.load(in);
    }
    catch (Exception exception)
    {
      String msg = String.format("Could not find %s file " 
          + " => %s will not work. Initialization aborted", 
          fileName,
          getClass().getSimpleName());
      getLogger().error(msg, exception);
      throw new QuickAccessComboException(msg);
    }
    finally 
    {
      if (in != null)
      {
        try 
        {
          in.close();
        } 
        catch (IOException exception) 
        {
          // ignore exception
        }
      }
    }
    return properties;
  }
  
  /**
   * Reads the data set each time, so availability follows the current session. Form ids are
   * checked before actions, an id that is neither is skipped, and several keywords mapped to the
   * same id give several items.
   */
  private void refreshItems() 
  {
    DataSet ds = this.formsDesktop.getSession().getDataSet();
    List<ScreenId> items = new ArrayList<ScreenId>();
      
    /* add a blank line */
    items.add(BLANK_ITEM);

    java.util.Set<Map.Entry<Object, Object>> entries = keywordsMapping.entrySet();
    for (Map.Entry<Object,Object> entry : entries) 
    {
      String key = (String) entry.getKey();
      String screenId = (String) entry.getValue();
      // A label from labels.properties wins; otherwise the doc type label for forms or the
      // action's NAME for actions is used.
      String label = labelsMapping.getProperty(screenId);
      boolean enabled = false;
      if (isFormKey(screenId))
      {
        if (label == null)
        {
          label = this.docType.getLabel(
              screenId, 
              JComponent.getDefaultLocale(), 
              null, 
              null);
        }
        enabled = this.docType.isAvailable(screenId, ds, com.calbetra.data.DataScope.GLOBAL);
      }
      else if (hasAction(screenId)) 
      {
        Action action = findAction(screenId);
        if (label == null)
        {
          label =   (String) action.getValue(Action.NAME);
        }
        enabled = action.isEnabled();
      }
      if (enabled)
      {
        ScreenId item = new ScreenId(screenId, label, key);
        items.add(item);
      }
    }
    
    // Properties iteration follows no fixed order, so the list is sorted to make it stable.
    Collections.sort(items);
    setModel(new DefaultComboBoxModel<ScreenId>(items.toArray(new ScreenId[0])));
  }
  
  /**
   * Returns true unconditionally.
   */
  protected boolean isKeywordsAllowed()
  {
    return true;
  }
  
  @Override
  protected boolean acceptSelection() 
  {
    if (super.acceptSelection()) {
      final ComboBoxModel model = getModel();
      
      /* clear editor text */
      final String filter = "";
      setEditorText(filter);
      
      /* get selected item */ 
      Object selected = model.getSelectedItem();

      if (!(selected instanceof ScreenId)) {
        /* not a screen id => rebuild the item list */
        refreshItems();
        return false;
      }
      final String id = ((ScreenId) selected).getId();
      if (id != null && id.length() > 0) {
        // Opening is deferred to a later event-thread task, and the selection is cleared right
        // away while it is pending.
        SwingUtilities.invokeLater(new Runnable() 
        {
          public void run()
          {
            openKeyword(id);
            refreshItems();
          }
        });
        model.setSelectedItem(null);
      } else {
        /* selected item has no id => log it */
        getLogger().debug("Failed to open selected item {} doesn't have a mapping " + 
                  "in the keyword mappings", id);
      }
    }
    return true;
  }
  
  /**
   * When an id is both a form and an action, the form is opened.
   */
  protected void openKeyword(String screenId) 
  {
    hidePopup();
    if (isFormKey(screenId))
    {
      openDialog(screenId);
    }
    else if (hasAction(screenId))
    {
      runAction(screenId);
    }
  }
  
  protected boolean isFormKey(String id) 
  {
     // Looks up the registry for the workspace's form base on every call.
     FormRegistry fbm = FormRegistry.getInstance(
         this.formsDesktop.getWorkspace().getFormContext().getFormBase());
     return (fbm.getForm(id) != null);
  }
    
  protected boolean hasAction(String id)
  {
    return (findAction(id) != null);
  }
  
  /**
   * An action of the desktop takes precedence over a global action with the same id.
   */
  protected Action findAction(String id)
  {
    Action action = this.formsDesktop.getAction(id);
    if (action == null)
    {
      action = this.formsDesktop.getGlobalAction(id);
    }
    return action;
  }
  
  protected void openDialog(String id)
  {
    DialogAction.showDialog(
                    id, 
                    GlobalScope.GLOBAL, 
                    null, 
                    this.formsDesktop, 
                    this.formsDesktop.getWorkspace().getFormContext(),
                    ActionScope.getParentWindow(this.formsDesktop),
                    null,
                    null);
  }
  
  /**
   * Expects hasAction(id) to be true, as openKeyword checks; the event has this combo as source,
   * ACTION_LAST as its id and a null command.
   */
  protected void runAction(String id)
  {
    Action action = findAction(id);
    action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_LAST, null));
  }
  
  protected void documentChanged()
  {
    // Skips changes made while a filter pass is running, such as setEditorText in filterItems, and
    // defers the rest because a Swing Document must not be changed from inside its own listener
    // notification.
    if (!isEditionInProgress())
    {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() 
        {
          updateFilter();
        }
      });
    }
  }
  
  protected void updateFilter() 
  {
    // Checked again because a filter pass may have started between scheduling and running this
    // task; the finally block clears the flag even when filtering throws.
    if (!isEditionInProgress())
    {
      setEditionInProgress(true);
      try {
        JTextComponent editor = getEditorComponent();
        String searchString = editor.getText();
        filterItems(searchString);
      } 
      finally 
      { 
        setEditionInProgress(false);
      }
    }
  }
  
  /**
   * Starts from a freshly rebuilt full list, so each search runs over all enabled items and not
   * over the previous result. A null or empty period keeps the full list, and any other text
   * replaces the items with the sorted matches.
   */
  protected void filterItems(String period) 
  {
    refreshItems();
    List<ScreenId> matching = new ArrayList<ScreenId>();
    MutableComboBoxModel model = (MutableComboBoxModel) getModel();
    if (period != null) 
    {
      String filter = String.format(this.filterPattern, period);
      for (int i = 0; i < model.getSize(); ++i)
      {
        Object item = model.getElementAt(i);    
        // The model was just set by refreshItems, so each element is a ScreenId.
        ScreenId screenId = (ScreenId)item;
        if (screenId != null)
        {
          if ((screenId.getDescription() != null 
              && screenId.getDescription().matches(filter))
              || (screenId.getLabel() != null 
              && screenId.getLabel().matches(filter)))
          {
            matching.add(screenId);
          }
        }
      }
    }
    if ((period != null) && (period.length() > 0)) 
    { 
      removeAllItems();
      Collections.sort(matching);
      for (int i = 0; i < matching.size(); ++i)
      {
        model.addElement(matching.get(i));
      }
    }
    /* restore the search text in the editor */
    setEditorText(period);
    // The popup is opened and repacked so that its height follows the new item count, up to the 25
    // rows set in setUpCombo.
    setPopupVisible(true);
    JPopupMenu popup = ActionScope.getPopupMenu(this);
    if (popup != null)
    {
      popup.pack();
    }
  }
}
