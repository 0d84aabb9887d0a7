/*
 * Lets the user choose which case attributes make up a case folder's sort order, and arrange them,
 * using an available list on the left and a selected list on the right. setSortOrder stores the
 * CaseFolder and calls reload. reload builds the available model from the folder and the selected
 * model from the available model, so both models are null until then. Each button carries a
 * SortAction name as its action command. performAction hands an action name to ActionDispatcher
 * with the SortAction constants, which edit the selected model while an ActionScope is bound.
 * Selection changes in either list enable or disable the buttons, and onOk writes the selected
 * model's sort string back to the folder and to the application default.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.CollectionUtils;
import com.calbetra.util.ActionScope;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.messages.Messages2;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.DialogButtonBar;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Select and sort the case attributes displayed in the case list view. Two lists 
 * are displayed, The first lists the <b>available</b> attributes and
 * the second lists the <b>selected</b> attributes in the sort order.
 */
@SuppressWarnings("deprecation")
public class CLAttributesConfig extends IFDialog 
          implements PreferenceKeys, ListSelectionListener
{
  private static final long serialVersionUID = -5977027754525978743L;
  
  /**
   * Each widget field stays null until its build or get method first creates it; after that the
   * same instance is returned, so initialize and the layout code can call the getters in any
   * order.
   */
  private JPanel mainPanel = null;
  private JScrollPane availableScrollPane = null;
  private JList availableList = null;
  private JScrollPane selectedScrollPane = null;
  private JList selectedList = null;
  private DialogButtonBar sortWidget = null;
  private JPanel addRemovePanel = null;
  private IdentifiedButton addButton = null;
  private IdentifiedButton removeButton = null;
  private JLabel selectedLabel = null;
  private JLabel sortedLabel = null;
  private JPanel arrowPanel = null;
  private IdentifiedButton upButton = null;
  private IdentifiedButton downButton = null;
  private IdentifiedButton forwardButton = null;
  private IdentifiedButton reverseButton = null;
  
  /**
   * Both models are replaced on every reload, and the selected model is constructed from the
   * available model, so the two must always come from the same reload.
   */
  private AvailableAttributesModel availableModel;
  private SelectedAttributesModel selectedModel;
  /**
   * The folder supplies the attributes when the lists are built and receives the new sort string
   * in onOk; set it through setSortOrder so the lists are rebuilt.
   */
  private CaseFolder sortOrder;

  /**
   * This is the default constructor
   */
  public CLAttributesConfig() {
    super();
    initialize();
  }

  /**
   * This is the constructor that defines the dialog's owner.
   * 
   * @param owner
   */
  public CLAttributesConfig(Frame owner) {
    super(owner);
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    setContentPane(buildMainPanel());
    setTitle(Messages2.getString(getLocale(), "sortdialog.title"));
    // This size only holds until reload runs, because reload calls pack, which resizes the dialog
    // to the panels' preferred sizes.
    setSize(533, 327);

    // Only the selected list gets the custom renderer; the available list keeps the default JList
    // renderer.
    getSelectedList().setCellRenderer(new AttributeCellRenderer());
    // All six buttons report to this dialog, and their action commands are the SortAction constant
    // names set in their getters.
    getAddButton().addActionListener(this);
    getRemoveButton().addActionListener(this);
    getUpButton().addActionListener(this);
    getDownButton().addActionListener(this);
    getForwardButton().addActionListener(this);   
    getReverseButton().addActionListener(this);  
    // Both lists share one listener; valueChanged tells them apart by event source.
    getAvailableList().addListSelectionListener(this);
    getSelectedList().addListSelectionListener(this);
  }
  
  /**
   * Rebuild the two case attribute lists and refresh the 
   * dialog.
   */
  public void reload() {
    // This local shadows the field but holds the same folder, read through the getter.
    CaseFolder sortOrder = getSortOrder();
    // The available model must be built first, because the selected model on the next lines is
    // created from it.
    availableModel = new AvailableAttributesModel(sortOrder);
    getAvailableList().setModel(availableModel);
    selectedModel = new SelectedAttributesModel(availableModel);
    getSelectedList().setModel(selectedModel);
    // Button states are recomputed here because new models start with no selection; otherwise
    // buttons could stay enabled from the previous lists.
    updateAddRemoveState();
    updateArrowState();
    pack();
    centerOn(getOwnerFrame());
  }
  
  /**
   * Store the sort string of the selected attributes in the sort order
   * and save it as the application default.
   */
  public void onOk() {
    // The same sort string goes to the folder and to the "casemanagersort" application default, so
    // the next dialog can start from it.
    getSortOrder().setSortString(selectedModel.getSortString());
    IFDefaultApplication.getInstance().setDefault("casemanagersort", selectedModel.getSortString());
  }

  /**
   * To handle case attribute sorting.
   */
  public static enum SortAction implements ActionCommand {
    ADD {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        // Takes the attribute at the available list's selection; the Add button is enabled only
        // while that index is at least 0.
        SortAttribute attribute = (SortAttribute)cat.availableModel.getElementAt(cat.getAvailableList().getSelectedIndex());
        // After changing the selected model, both button groups are refreshed because the sizes
        // and selections they depend on may have changed.
        cat.selectedModel.add(attribute);
        cat.updateAddRemoveState();
        cat.updateArrowState();
      }
    },
    REMOVE {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        // Removes the highlighted entry of the selected list; Remove is enabled only while that
        // list has a selection.
        cat.selectedModel.removeAt(cat.getSelectedList().getSelectedIndex());
        cat.updateAddRemoveState();
        cat.updateArrowState();
      }
    },
    FORWARD {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        // FORWARD and REVERSE pass the same index and differ only in the boolean given to move;
        // unlike ADD and REMOVE they do not refresh the buttons themselves.
        cat.selectedModel.move(cat.getSelectedList().getSelectedIndex(), false);
      }
    },
    REVERSE {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        cat.selectedModel.move(cat.getSelectedList().getSelectedIndex(), true);
      }
    },
    UP {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        // UP and DOWN change the order in the model and move the selection with the attribute;
        // the selection event then refreshes the arrow buttons.
        int index = cat.getSelectedList().getSelectedIndex();
        if (cat.selectedModel.canMoveUp(index)) {
          // Moves the selected attribute one place up by taking it out and reinserting it one slot
          // earlier, for example [A,B,C] with index 2 becomes [A,C,B] with index 1 selected.
          cat.selectedModel.add(index-1, cat.selectedModel.removeAt(index));
          cat.getSelectedList().setSelectedIndex(index-1);
        }
      }
    },
    DOWN {
      @Override
      protected void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map) {
        int index = cat.getSelectedList().getSelectedIndex();
        if (cat.selectedModel.canMoveDown(index)) {
          // Instead of moving the selected entry, the entry below it is taken out and reinserted
          // at the selected index, for example [A,B,C] with index 0 gives [B,A,C]. Selecting
          // index+1 then keeps A highlighted.
          cat.selectedModel.add(index, cat.selectedModel.removeAt(index+1));
          cat.getSelectedList().setSelectedIndex(index+1);
        }
      }
    };

    /**
     * Only the action name is compared; the scope argument is ignored, so any constant whose name
     * equals the action matches.
     */
    public boolean matches(String action, ActionTarget scope) {
      return CollectionUtils.isEqual(action, getActionName());
    }
    
    public String getActionName() {
      // The enum constant name is both the dispatch key and the buttons' action command, so
      // renaming a constant changes the command string the buttons send.
      return name();
    }
    
    /**
     * Bind the scope before executing the real command
     * implementation.
     */
    public <T extends ActionTarget> boolean invokeOn(T scope, Component source, String action, ActionTarget.Parameters map) {
      // Only a CLAttributesConfig is handled; any other target returns false, which reports that
      // this command did not run.
      if (scope instanceof CLAttributesConfig) {
        CLAttributesConfig cat = (CLAttributesConfig)scope;
        ScopeHandle handle = ActionScope.create(source, cat);
        ActionScope.bind(handle);
        try {
          execute(cat, source, action, map);
        }
        finally {
          // Unbinding in finally releases the scope even when execute throws, so a failed command
          // does not leave the dialog bound.
          ActionScope.unbind(handle);
        }
        return true;
      }
      return false;
    }
    
    protected abstract void execute(CLAttributesConfig cat, Component source, String action, ActionTarget.Parameters map);
  };
  
  public void performAction(Component source, String action, ActionTarget.Parameters map) {
    // The sort commands are tried first; any action none of them handles falls through to the
    // inherited executeCommand.
    if (!ActionDispatcher.dispatch(this, SortAction.values(), source, action, map)) {
      executeCommand(source, action, map);
    }
  }

  public ActionCommand findCommand(String action) {
    // Only the sort commands are looked up; other actions go to the dialog's executeCommand.
    ActionCommand cmd = ActionDispatcher.lookup(this, SortAction.values(), action);
    return cmd;
  }
  
  private JPanel buildMainPanel() {
    if (mainPanel == null) {
      selectedLabel = new JLabel();
      sortedLabel = new JLabel();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      mainPanel = new JPanel();
      // The grid has four rows: labels in row 0, the two lists with the add/remove buttons between
      // them in row 1, the arrow buttons under the selected list in row 2, and the button bar
      // across all three columns in row 3.
      mainPanel.setLayout(new GridBagLayout());
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      // Both scroll panes have weight 1 in each direction, while the middle button column has
      // none, so extra space on resize is split between the two lists.
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.weighty = 1.0;
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.insets = new Insets(0, 12, 0, 0);
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 3;
      // gridwidth 3 lets the button bar span the available, middle and selected columns.
      gridBagConstraints1.gridwidth = 3;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.insets = new Insets(0, 4, 0, 4);
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.insets = new Insets(12, 12, 4, 0);
      selectedLabel.setText(Messages2.getString(getLocale(), "sortdialog.unsorted.title"));
      gridBagConstraints5.gridx = 2;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.insets = new Insets(12, 0, 4, 12);
      sortedLabel.setText(Messages2.getString(getLocale(), "sortdialog.sorted.title"));
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.insets = new Insets(4, 0, 0, 12);
      mainPanel.add(buildAvailableScrollPane(), gridBagConstraints3);
      mainPanel.add(buildSelectedScrollPane(), gridBagConstraints2);
      mainPanel.add(buildSortWidget(), gridBagConstraints1);
      mainPanel.add(buildAddRemovePanel(), gridBagConstraints);
      mainPanel.add(selectedLabel, gridBagConstraints4);
      mainPanel.add(sortedLabel, gridBagConstraints5);
      mainPanel.add(buildArrowPanel(), gridBagConstraints6);
    }
    return mainPanel;
  }

  /**
   * This method initializes availableScrollPane    
   *  
   * @return javax.swing.JScrollPane  
   */
  private JScrollPane buildAvailableScrollPane() {
    if (availableScrollPane == null) {
      availableScrollPane = new JScrollPane();
      availableScrollPane.setViewportView(getAvailableList());
      // Both lists share a 200 by 170 preferred size so the two columns start equally wide; pack
      // in reload uses these sizes.
      availableScrollPane.setPreferredSize(new Dimension(200, 170));
      // An always-visible vertical scroll bar keeps the viewport width from changing as the list
      // grows past its height.
      availableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    }
    return availableScrollPane;
  }

  /**
   * This method initializes availableList    
   *  
   * @return javax.swing.JList  
   */
  @SuppressWarnings("unchecked")
  private JList getAvailableList() {
    if (availableList == null) {
      availableList = new JList();
      // Single selection is required because the commands and the button-state checks read only
      // getSelectedIndex.
      availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return availableList;
  }

  /**
   * This method initializes selectedScrollPane    
   *  
   * @return javax.swing.JScrollPane  
   */
  private JScrollPane buildSelectedScrollPane() {
    if (selectedScrollPane == null) {
      selectedScrollPane = new JScrollPane();
      selectedScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      selectedScrollPane.setViewportView(getSelectedList());
      selectedScrollPane.setPreferredSize(new Dimension(200, 170));
    }
    return selectedScrollPane;
  }

  /**
   * This method initializes selectedList    
   *  
   * @return javax.swing.JList  
   */
  @SuppressWarnings("unchecked")
  private JList getSelectedList() {
    if (selectedList == null) {
      selectedList = new JList();
      selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    return selectedList;
  }

  /**
   * This method initializes sortWidget    
   *  
   * @return com.calbetra.swing.DialogButtonBar  
   */
  private DialogButtonBar buildSortWidget() {
    if (sortWidget == null) {
      sortWidget = new DialogButtonBar();
    }
    return sortWidget;
  }

  /**
   * This method initializes addRemovePanel    
   *  
   * @return javax.swing.JPanel  
   */
  private JPanel buildAddRemovePanel() {
    if (addRemovePanel == null) {
      addRemovePanel = new JPanel();
      GridBagConstraints constraints1 = new GridBagConstraints();
      GridBagConstraints constraints0 = new GridBagConstraints();
      addRemovePanel.setLayout(new GridBagLayout());
      constraints0.gridx = 0;
      constraints0.gridy = 0;
      // A 2-pixel bottom inset puts a small gap between the add button above and the remove button
      // below.
      constraints0.insets = new Insets(0, 0, 2, 0);
      constraints1.gridx = 0;
      constraints1.gridy = 1;
      addRemovePanel.add(getAddButton(), constraints0);
      addRemovePanel.add(getRemoveButton(), constraints1);
    }
    return addRemovePanel;
  }

  /**
   * This method initializes addButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getAddButton() {
    if (addButton == null) {
      addButton = new IdentifiedButton();
      addButton.setMacOSButtonType(1);
      addButton.setMargin(new Insets(0, 0, 0, 0));
      // Using the enum's own name as the action command is what lets SortAction.matches recognise
      // this button's action.
      addButton.setActionCommand(SortAction.ADD.getActionName());
      // Zero margin and an unfilled content area leave only the icon visible.
      addButton.setContentAreaFilled(false);
      addButton.setIconName("nav_right_blue");
      addButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.add.tooltip"));
    }
    return addButton;
  }

  /**
   * This method initializes removeButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getRemoveButton() {
    if (removeButton == null) {
      removeButton = new IdentifiedButton();
      removeButton.setMacOSButtonType(1);
      removeButton.setMargin(new Insets(0, 0, 0, 0));
      removeButton.setActionCommand(SortAction.REMOVE.getActionName());
      removeButton.setContentAreaFilled(false);
      removeButton.setIconName("nav_left_blue");
      removeButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.remove.tooltip"));
    }
    return removeButton;
  }

  /**
   * This method initializes arrowPanel    
   *  
   * @return javax.swing.JPanel  
   */
  private JPanel buildArrowPanel() {
    if (arrowPanel == null) {
      GridBagConstraints constraints3 = new GridBagConstraints();
      GridBagConstraints constraints2 = new GridBagConstraints();
      GridBagConstraints constraints1 = new GridBagConstraints();
      GridBagConstraints constraints = new GridBagConstraints();
      arrowPanel = new JPanel();
      arrowPanel.setLayout(new GridBagLayout());
      // Forward and reverse sit in columns 0 and 1 with no weight. Up and down share the extra
      // width in columns 2 and 3, with up anchored east and down anchored west so the two stay
      // side by side.
      constraints3.gridx = 2;
      constraints3.gridy = 0;
      constraints3.insets = new Insets(0, 0, 0, 2);
      constraints3.anchor = GridBagConstraints.EAST;
      constraints3.weightx = 1.0D;
      constraints2.gridx = 3;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.WEST;
      constraints2.weightx = 1.0D;
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 0, 2);
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.insets = new Insets(0, 0, 0, 2);
      arrowPanel.add(getUpButton(), constraints3);
      arrowPanel.add(getDownButton(), constraints2);
      arrowPanel.add(getForwardButton(), constraints1);      
      arrowPanel.add(getReverseButton(), constraints);
    }
    return arrowPanel;
  }

  /**
   * This method initializes upButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getUpButton() {
    if (upButton == null) {
      upButton = new IdentifiedButton();
      upButton.setMacOSButtonType(1);
      upButton.setMargin(new Insets(0, 0, 0, 0));
      upButton.setActionCommand(SortAction.UP.getActionName());
      upButton.setContentAreaFilled(false);
      upButton.setIconName("nav_up_blue");
      upButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.up.tooltip"));
    }
    return upButton;
  }

  /**
   * This method initializes downButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getDownButton() {
    if (downButton == null) {
      downButton = new IdentifiedButton();
      downButton.setMargin(new Insets(0, 0, 0, 0));
      downButton.setMacOSButtonType(1);
      downButton.setActionCommand(SortAction.DOWN.getActionName());
      downButton.setContentAreaFilled(false);
      downButton.setIconName("nav_down_blue");
      downButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.down.tooltip"));
    }
    return downButton;
  }

  /**
   * This method initializes forwardButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getForwardButton() {
    if (forwardButton == null) {
      forwardButton = new IdentifiedButton();
      forwardButton.setMargin(new Insets(0, 0, 0, 0));
      forwardButton.setMacOSButtonType(1);
      forwardButton.setActionCommand(SortAction.FORWARD.getActionName());
      forwardButton.setContentAreaFilled(false);
      forwardButton.setIconName("sort_ascending");
      forwardButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.forward.tooltip"));
    }
    return forwardButton;
  }

  /**
   * This method initializes reverseButton    
   *  
   * @return com.calbetra.swing.IdentifiedButton  
   */
  private IdentifiedButton getReverseButton() {
    if (reverseButton == null) {
      reverseButton = new IdentifiedButton();
      reverseButton.setMacOSButtonType(1);
      reverseButton.setMargin(new Insets(0, 0, 0, 0));
      reverseButton.setActionCommand(SortAction.REVERSE.getActionName());
      reverseButton.setContentAreaFilled(false);
      reverseButton.setIconName("sort_descending");
      reverseButton.setToolTipText(Messages2.getString(getLocale(), "sortdialog.reverse.tooltip"));
    }
    return reverseButton;
  }
  
  /**
   * Make sure we update the button state when the selection of either list changes.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    // This also fires for selection changes made in code, such as setSelectedIndex in UP and DOWN,
    // which is how those commands get their arrow buttons refreshed.
    if (e.getSource() == getAvailableList()) {
      updateAddRemoveState();
    }
    else if (e.getSource() == getSelectedList()) {
      updateArrowState();
    }
  }
  
  private void updateAddRemoveState() {
    int selectedIndex = getAvailableList().getSelectedIndex();
    // This reads availableModel, which only reload assigns, so it relies on reload having run.
    int elementCount = availableModel.getSize();
    // Add needs both a selection and at least one element; with no selection the index is -1 and
    // Add is disabled.
    getAddButton().setEnabled(selectedIndex >= 0 && elementCount > 0);  
  }

  private void updateArrowState() {
    int selectedIndex = getSelectedList().getSelectedIndex();
    int elementCount = selectedModel.getSize();
    getRemoveButton().setEnabled(selectedIndex >= 0 && elementCount > 0);  
    getForwardButton().setEnabled(selectedIndex >= 0 && elementCount > 0);  
    getReverseButton().setEnabled(selectedIndex >= 0 && elementCount > 0);  
    // Up needs an index above 0, because the first entry cannot move higher. With three entries,
    // index 0 disables Up and index 2 enables it.
    getUpButton().setEnabled(selectedIndex > 0 && elementCount > 0);  
    // Down needs an index below size-1. With three entries, index 2 disables Down and index 0
    // enables it, and a single entry disables both Up and Down.
    getDownButton().setEnabled(selectedIndex >= 0 && selectedIndex < selectedModel.getSize()-1 && elementCount > 0);  
  }
  
  /**
   * This method returns the {@link CaseFolder} whose sort order is being configured.
   * 
   * @return CaseFolder
   */
  public com.calbetra.forms.casemanager.CaseFolder getSortOrder() {
    return sortOrder;
  }
  /**
   * This method sets the {@link CaseFolder} whose sort order is to be configured
   * and reloads the attribute lists.
   * 
   * @param sortOrder the new {@link CaseFolder}
   */
  public void setSortOrder(com.calbetra.forms.casemanager.CaseFolder sortOrder) {
    // Assigning the folder before calling reload matters because reload reads it through
    // getSortOrder to build the available model.
    this.sortOrder = sortOrder;
    reload();
  }
}
