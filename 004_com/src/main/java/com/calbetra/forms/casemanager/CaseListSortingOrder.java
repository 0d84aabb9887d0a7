package com.calbetra.forms.casemanager;

import com.calbetra.forms.OkEventHandler;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.DialogButtonBar;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class provides a user interface mechanism to modify the order in which
 * the CaseManager sorts cases. It accomplished this by creating a set of
 * combo box elements and populating them with each of the case attribute types.
 */
class CaseListSortingOrder extends IFDialog implements OkEventHandler, PreferenceKeys 
{
  private static final long serialVersionUID = -5428466732828975295L;
  private CaseFolder sortOrder = null;
  private JPanel mainPanel = null;
  private JLabel label = null;
  private DialogButtonBar sortWidget = null;
  private JPanel comboPanel = null;

  /**
   * This is the default constructor
   */
  public CaseListSortingOrder() {
    super();
    initialize();
  }

  /**
   * This is the constructor used to openthe dialog.
   * The parent argument should specify the frame from
   * which the dialog is invoked.
   * 
   * @param parent the parent Frame of this dialog
   * @param co the case order to be displayed by this dialog.
   */
  public CaseListSortingOrder(Frame parent, CaseFolder co) {
    super(parent);
    // initialize packs and centres the dialog before any combo boxes exist, so the constructor
    // packs and centres again once they are added.
    initialize();
    sortOrder = co;
    // initialize the number of sort columns
    for (int i = 0; i < co.getSortKeyCount(); i++){
      JComboBox aComboBox = new JComboBox();
      SortKeyComboModel scmm = new SortKeyComboModel();
      aComboBox.setModel(scmm);
      buildComboPanel().add(aComboBox);
    }
    
    // The current order is loaded only after every combo box exists, as setSortString skips tokens
    // that have no box.
    setSortString(co.getSortString());
    
    pack();
    centerOn(parent);
  }
  

  /**
   * This method initializes comboPanel    
   *  
   * @return javax.swing.JPanel  
   */
  private JPanel buildComboPanel() {
    if (comboPanel == null) {
      comboPanel = new JPanel();
      comboPanel.setLayout(buildComboLayout());
    }
    return comboPanel;
  }

  /**
   * This method builds the layout used by the comboPanel.
   *  
   * @return java.awt.GridLayout 
   */
  private GridLayout buildComboLayout() {
    GridLayout layout = null;
    if (layout == null) {
      // Zero rows with one column stacks the combo boxes vertically, one per sort key, however
      // many are added.
      layout = new GridLayout(0, 1);
      layout.setVgap(2);
      layout.setHgap(0);
    }
    return layout;
  }

  /**
   * This method initializes mainPanel    
   *  
   * @return javax.swing.JPanel  
   */
  private JPanel buildMainPanel() {
    if (mainPanel == null) {
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints c0 = new GridBagConstraints();
      c0.gridx = 0;
      c0.gridy = 0;
      c0.gridwidth = 3;
      c0.anchor = GridBagConstraints.WEST;
      c0.insets = new Insets(8, 12, 8, 12);
      
      // mainPanel is already assigned here, so these nested calls return the same panel instead of
      // building it again.
      buildMainPanel().add(buildLabel(), c0);
      
      GridBagConstraints c2 = new GridBagConstraints();
      c2.gridx = 0;
      c2.gridy = 2;
      c2.anchor = GridBagConstraints.EAST;
      c2.weightx = 1.0D;
      c2.insets = new Insets(8, 12, 12, 12);
      buildMainPanel().add(buildSortWidget(), c2);

      GridBagConstraints d = new GridBagConstraints();
      d.gridx = 0;
      d.gridy = 1;
      d.fill = GridBagConstraints.BOTH;
      d.weightx = 1.0D;
      d.weighty = 1.0D;
      d.insets = new Insets(0, 12, 0, 12);

      buildMainPanel().add(buildComboPanel(), d);

   }
    return mainPanel;
  }

  /**
   * This method initializes label    
   *  
   * @return javax.swing.JLabel  
   */
  private JLabel buildLabel() {
    if (label == null) {
      label = new JLabel();
      label.setText(Messages2.getString(getLocale(), "casemgr.sort.text"));
    }
    return label;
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
   * This method returns the value of the sort string 
   * as defined by the user in the widget set defined by
   * this dialog.
   * 
   *  
   * @return java.lang.String
   */
  public String getSortString() {
    // Keys are joined by single spaces in combo order, the same form setSortString reads back; for
    // example keys a and b give "a b". With no combo boxes the result is empty.
    String result = "";
    int controlCount = buildComboPanel().getComponentCount();
    for (int j = 0; j < controlCount; j++){
      if (j > 0)
        result += " ";
      JComboBox comp = (JComboBox)buildComboPanel().getComponent(j);
      SortKeyComboModel cm = (SortKeyComboModel)comp.getModel();
      result += cm.getSortKey();
    }
    return result;    
  }
  
  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setResizable(false);
    setSize(434, 127);
    // The dialog is modal, so code that opens it waits until it is closed.
    setModal(true);
    setTitle(Messages2.getString(getLocale(), "casemgr.sort.title"));
    setContentPane(buildMainPanel());
    
    pack();
    centerOn(getOwnerFrame());
  }

  /**
   * This method implements the OkEventHandler interface. When the dialog is committed
   * this method instructs the CaseFolder handle to update itself by calling
   * {@link CaseFolder#setSortString(String)}.
   * 
   */
  public void onOk() {
    
    // Update the new sorting order.
    sortOrder.setSortString(getSortString());
    
    // Update the default so that the settings are automatically
    // reused if this process is repeated
    com.calbetra.core.IFDefaultApplication.getInstance().setDefault("casemanagersort", getSortString());
    
  }

  /**
   * This method sets the value of the currently selected sort order.
   * It provides a means to set the default that would be presented and to
   * reset the dialog prior to repopulating it to back out any changes
   * previously made by the user.
   * 
   * @param map String
   */
  public void setSortString(String map) {
    // Tokens are split on spaces only; the first token goes to the first combo box, the second to
    // the second, and so on. Boxes with no matching token keep their current key.
    StringTokenizer st = new StringTokenizer(map, " ");
    JPanel panel = buildComboPanel();
    int col = 0;
    while (st.hasMoreTokens()) {
      String hc = st.nextToken();
     
      // tokens beyond the number of sort columns are ignored
      if (col < panel.getComponentCount())
        ((SortKeyComboModel)((JComboBox)buildComboPanel().getComponent(col)).getModel()).setSortKey(hc);
      col++;
    }   
  }
  
}
