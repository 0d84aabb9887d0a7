/*
 * Builds a form panel with a two-column editable table, a caption label, and an editor button bar
 * beside the table. initialize sets the form title, name and title, and adds the grid-based
 * content panel. It then installs an IFTableHeader in the scroller, binds the editor buttons to
 * the table, and defines the two mandatory columns. The table and its columns carry model ids, so
 * row data is bound through the table rather than kept in fields of this class.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class InformazioniComplementari extends FormsMainPanel {

  private static final long serialVersionUID = -6461739312008867895L;

  /**
   * Each of these fields is created lazily by its getter and reused afterwards; initialize calls
   * getTable several times and gets the same instance each time.
   */
  private IFTable table = null;

  private JPanel contentPanel = null;

  private JScrollPane tableScroller = null;

  private JLabel rentLabel = null;

  private EditorButtons tableButtonPanel = null;

  /**
   * This is the default constructor
   */
  public InformazioniComplementari() {
    super();
    initialize();
  }

  /**
   * This method initializes Table    
   *  
   * @return com.calbetra.swing.table.IFTable 
   */
  private IFTable getTable() {
    if (table == null) {
      table = new IFTable();
      table.setName("Table");
      // Six rows are visible before scrolling; the scroller shows its vertical bar at all times
      // anyway.
      table.setVisibleRowCount(6);
      table.setUpdateMode(3);
      table.setModelId("F11OV3TAB");
    }
    return table;
  }

  /**
   * This method initializes VinciteLabel   
   *    
   * @return javax.swing.JLabel  
   */
  private JLabel getRentLabel() {
    if (rentLabel == null) {
      rentLabel = new JLabel();
      rentLabel.setName("VinciteLabel");
      rentLabel.setText("<html>Se abita in casa di affitto: pigione annua 2011 (senza spese<br>accessorie)</html>");
    }
    return rentLabel;
  }
  
  /**
   * This method initializes Scroller    
   *  
   * @return javax.swing.JScrollPane 
   */
  private JScrollPane getTableScroller() {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("Scroller");
      tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      tableScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      tableScroller.setViewportView(getTable());
    }
    return tableScroller;
  }
  
  /**
   * This method initializes tableButtons
   * 
   * @return com.calbetra.swing.table.EditorButtons 
   */
  private EditorButtons getTableButtonPanel() {
    if (tableButtonPanel == null) {
      tableButtonPanel = new EditorButtons();
      tableButtonPanel.setName("tableButtons");
    }
    return tableButtonPanel;
  }
  
  
  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    setFormTitle("informazioni_compl");
    setSize(501,320);
    setName("ErfassungKinder");
    setTitle("Informazioni complementari");
    this.add(getContentPanel(), BorderLayout.CENTER);
    
    // The header is built from the table's header column model and set explicitly as the
    // scroller's column header view.
    IFTableHeader tableHeader = new IFTableHeader(getTable().getHeaderColumnModel(), getTable());
    getTableScroller().setColumnHeaderView(tableHeader);
    // The button bar must act on the same table instance that the scroller shows, which the lazy
    // caching in getTable ensures.
    getTableButtonPanel().bindTableActions(getTable());
    // Each column ties a header caption to a model id and a width argument: 10 for the amount and
    // 40 for the owner text. setMandatory marks both as required.
    IFTableColumn priceColumn = new NumberColumn("Pigione 2011", "F11_AffPigione", 10);
    priceColumn.setMandatory(true);
    getTable().addColumn(priceColumn);
    IFTableColumn ownerColumn = new TextColumn("Generalità e indirizzo del proprietario dello stabile", "F11_AffProp", 40);
    ownerColumn.setMandatory(true);
    getTable().addColumn(ownerColumn);
  }

  /**
   * This method initializes contentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setName("contentPane");
      contentPanel.setLayout(new GridBagLayout());
      
      // Layout: the caption label sits at column 0, row 0, the button bar at column 2 anchored
      // south-east, and the table scroller on row 2 across three columns with fill BOTH. No
      // constraint sets a weight, so the grid keeps its preferred size and GridBagLayout centres
      // it in any extra space.
      GridBagConstraints c1 = new GridBagConstraints();
      c1.gridx = 0;
      c1.gridy = 0;
      c1.insets = new Insets(0, 0, 0, 0);
      
      GridBagConstraints c9 = new GridBagConstraints();
      c9.gridx = 2;
      c9.gridy = 0;
      c9.anchor = GridBagConstraints.SOUTHEAST;
      c9.insets = new Insets(0, 4, 4, 0);

      GridBagConstraints c6 = new GridBagConstraints();
      c6.gridx = 0;
      c6.gridy = 2;
      c6.gridwidth = 3;
      c6.fill = GridBagConstraints.BOTH;
      c6.insets = new Insets(0,0,4,0); 
      
      GridBagConstraints c1a = new GridBagConstraints();
      // This sets gridheight 2 on c9 before the add call below uses c9, so the button bar spans
      // rows 0 and 1.
      c9.gridheight = 2;
      c1a.gridx = 2;
      c1a.gridy = 3;
      c1a.gridwidth = 1;
      c1a.anchor = GridBagConstraints.EAST;
      c1a.insets = new Insets(0,4,0,18); 
      
      contentPanel.add(getRentLabel(), c1);
      contentPanel.add(getTableButtonPanel(), c9);
      contentPanel.add(getTableScroller(), c6);
    }
    return contentPanel;
  }

}
