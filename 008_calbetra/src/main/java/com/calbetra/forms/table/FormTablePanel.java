/*
 * Shows a FormNoteTable inside a transparent, borderless scroll pane and places it on a form using
 * unscaled bounds that scale() converts for display. readFromDOM or readV1Attributes fills
 * geometry, flags and columns. connect then looks up the model element by modelId and installs a
 * table model built from it. The computeStopIndex, getHeight, printScaled, print and export
 * methods split rows across page areas, subtracting the header height when a header view exists.
 * An optional button panel is added to the parent container, not to this panel, and is positioned
 * beside it.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.forms.swing.FormTableComponent;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.util.DipHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A form component displaying a table inside of a form.
 */

public class FormTablePanel extends JPanel 
	implements FormComponentAttributes, FormDynamicComponent, FormTableComponent {
	private static final long serialVersionUID = -2058520757190358777L;
	/**
	 * The XML tag corresponding to tables.
	 */
  public static final String TABLE_TAG = "table";
  /**
   * When this log category is enabled, empty tables are still laid out and getFinalStopIndex
   * reports at least 10 rows.
   */
  public static final int DEBUG_CATEGORY = 16;

  /**
   * The width of the scroll bar that can be displayed with a table.
   */
  public static final int SCROLLBAR_WIDTH = 17;
  /**
   * Values for buttonsLocation; readFromDOM creates a button panel for any value other than
   * NO_BUTTONS.
   */
  public static final int NO_BUTTONS = -1;
  public static final int BUTTONS_TOP = 0;
  public static final int BUTTONS_LEFT = 1;

  /**
   * The table shown inside the scroll pane.
   */
  private FormNoteTable table;

  /**
   * Unscaled bounds of the component.
   */
  protected int x;
  protected int y;
  protected int width;
  protected int height;
  /**
   * Current display scale, reapplied by setUnscaledBounds.
   */
  protected double scale = 1.0;
  /**
   * Toggled only by reconnect and disconnect, each of which returns early when the flag already
   * has the target state.
   */
  protected boolean connected = false;
  protected String modelId;
  /**
   * Set by connect; computeStopIndex and getFinalStopIndex call contentShown on it, so connect
   * must have found a model element first.
   */
  protected DynamicElement modelObj;
  /**
   * Last scaled bounds cached by getBounds(double); printScaled, print and export read it, so
   * getBounds must run before them.
   */
  protected Rectangle bounds;
  protected int buttonsLocation = NO_BUTTONS;
  protected FormTableButtonPanel buttonPanel;
  protected int index = 0;
  protected FormTableHeader headerView = null;
  /**
   * Maps a preset class to the name listed in use-presets; connect checks it for the IFTableModel
   * key.
   */
  protected HashMap presets = new HashMap();
  /**
   * Class name that connect instantiates reflectively, but only while printing is true.
   */
  private String tableModelClass = null;
  private boolean printing = false;
  
  // Misc. methods
  public FormTablePanel() {
	setBackground(FormUtils.getFormBackground());  
	setOpaque(false);

	setLayout(new BorderLayout());

	// The scroll pane is the first component added, so createHeaderView can fetch it with
	// getComponent(0).
	final FormTableScrollPane scrollPane = new FormTableScrollPane();
	scrollPane.setBorder(BorderFactory.createEmptyBorder());
	scrollPane.setBackground(FormUtils.getFormBackground());
	scrollPane.setOpaque(false);

	// createTable runs inside the constructor, so an override executes before any subclass field
	// initializers.
	table = createTable();
	scrollPane.setViewportView(table);
	scrollPane.getViewport().setOpaque(false);

	this.add(scrollPane, BorderLayout.CENTER);

	// Runs after the table exists, so setLineColor can pass the grid color to it.
	this.setLineColor(SystemColor.textText);
    }

	protected FormNoteTable createTable() {
		return new FormNoteTable();
	}

    /**
     * We need to add the button panel at this point, because the parent isn't
     * set until the component is added to the container.
     */
    
    @Override
    public void addNotify() {
    	super.addNotify();
    	// The button panel goes into the parent container so it can sit outside this panel's
    	// bounds; without a parent it is not added.
    	if (buttonPanel != null && getParent() != null) 
    		getParent().add(buttonPanel);
    }
  
    /**
     * Creates the header only once. A transposed table gets it as a row header on the left, any
     * other table as a column header on top.
     */
    public void createHeaderView() {
    	if (headerView == null) {
    		headerView = new FormTableHeader(getTable().getFormColumnModel(), table.isTransposed());
    		FormTableScrollPane scrollPane = (FormTableScrollPane) getComponent(0);
    		if (table.isTransposed()) 
    			scrollPane.setRowHeaderView(headerView);
    		else
    			scrollPane.setColumnHeaderView(headerView);
    	}
    }

    public FormTableHeader getHeaderView() {
    	return headerView;
    }

	// Column creation
	/**
	 * Convert a DOM <column> element into a FormColumn.
	 */
	public FormColumn createColumn(Element element){
    	// Any tag not listed returns null without reading attributes; readFromDOM stores that null
    	// in the column array as it is.
    	FormColumn column;
    	String tagName = element.getTagName();
    	if (tagName.equals("integer-column"))
    	  column = new IntegerColumn();
    	else if (tagName.equals("float-column"))
    	  column = new FloatColumn();
    	else if (tagName.equals("text-column"))
    	  column = new TextColumn2();
    	else if (tagName.equals("string-column"))
      	column = new TextColumn();
    	else if (tagName.equals("date-column"))
    	  column = new DateColumn2();
    	else if (tagName.equals("partial-date-column"))
    	  column =  new PartialDateColumn();
    	else if (tagName.equals("combo-column"))
    	  column = new ComboColumn();
    	else if (tagName.equals("checkbox-column"))
    	  column = new CheckboxColumn();
    	else if (tagName.equals("text-label-column"))
    	  column = new FormTextTableColumn();
    	else
    	  return null;
    	column.readAttributes(element);
    	return column;
    }

    /**
     * Returns the display row at which a screen page area filled from row n stops. Returns n when
     * content is hidden, so no rows are used up. Returns 0 for a first area whose displayed row
     * count does not exceed the table minimum. A transposed table lays rows along the width, so
     * rows are fitted to the width. Otherwise, the header height is subtracted and clamped at
     * zero. For example, 100 available with a 120 header leaves 0.
     */
    public int computeStopIndex(double scale, int n, Dimension newMaxUnitSize) {
      // content not shown: nothing to lay out
      if (!modelObj.contentShown())
        return n;
      this.validate();

      // check for empty table unless debugging
      if (n == 0 && !com.calbetra.util.Log.isCategoryEnabled(DEBUG_CATEGORY)) {
        if (table.getDisplayRowCount() <= table.getMinimumRowCount())
          return 0;
      }

      if (table.isTransposed())
        return table.findRowFittingHeight(scale, n, newMaxUnitSize.width);

        int height = newMaxUnitSize.height;
        if (headerView != null)
          height = Math.max(0, newMaxUnitSize.height - headerView.computeHeaderHeight(scale));
        return table.findRowFittingHeight(scale, n, height);
    }

    /**
     * Print-session variant. With canCut the emptiness threshold drops to 0, so only a table with
     * no displayed rows returns 0. The header is measured at the session's print scale factor.
     */
    public int computeStopIndex(com.calbetra.forms.print.PrintSession session, int n, Dimension newMaxUnitSize, boolean canCut) {
      // content not shown: nothing to lay out
      if (!modelObj.contentShown())
        return n;
      this.validate();

      // check for empty table unless debugging
      if (n == 0 && !com.calbetra.util.Log.isCategoryEnabled(DEBUG_CATEGORY)) {
        if (table.getDisplayRowCount() <= (canCut ? 0 : table.getMinimumRowCount()))
          return 0;
      }

      if (table.isTransposed())
        return table.findPrintRowFitting(session, n, newMaxUnitSize.width);

        int height = newMaxUnitSize.height;
        if (headerView != null)
          height = Math.max(0, height - headerView.computeHeaderHeight(session.getPrintScaleFactor()));
        return table.findPrintRowFitting(session, n, height);
    }
    
    /**
     * Converts a display row index from the stop-index methods into the table model's row index.
     */
    public int getRealStopIndex(int estimatedStopIndex) {
        return table.toModelRowIndex(estimatedStopIndex);
    }
  
  /**
   * Interaction with other components;
   */

  public void reconnect() {
    // Without a table model, or when already connected, nothing happens, so repeated calls
    // reconnect the table only once.
    if (table.getTableModel() == null || connected)
      return;
    connected = true;
    table.reconnect();
    revalidate();
  }

  /**
   * Only creates and links the panel; addNotify puts it into the parent container.
   */
  public void createButtonPanel() {
  	buttonPanel = new FormTableButtonPanel();
  	buttonPanel.setTableArea(table);
  }

  public void disconnect() {
    if (table.getTableModel() == null || !connected)
      return;
    connected = false;
    table.disconnect();
  }

  public void finishedPrinting() {
	  // Clearing the flag makes later connect calls stop building the tableModelClass model.
	  setPrinting(false);
	  table.resetOverflowStartIndex();  	  
  }
  
  public int getColumnSpacing() {
    TableColumnModel mod = table.getFormColumnModel();
    if (mod != null)
      return mod.getColumnSpacing();
    return 0;
  }
  
  /**
   * The array is sized by getFormColumnCount and filled in order from the table's row enumeration,
   * each element cast to FormColumn.
   */
  public FormColumn[] getColumns() {
    FormColumn[] cols = new FormColumn[table.getFormColumnCount()];
    int i = 0;
    for (Enumeration e = table.getRowEnumeration(); e.hasMoreElements();) {
      cols[i++] = (FormColumn) e.nextElement();
    }
    return cols;
  }

  public int getRowLimit() {
    return table.getVisibleRowCount();
  }

  /**
   * Returns 0 when content is hidden, meaning the table is not displayed. With the debug category
   * on, the count is raised to at least the larger of the minimum row count and 10; for example, 3
   * rows with a minimum of 5 gives 10.
   */
  public int getFinalStopIndex() {
    // indicate that table doesn't need to be displayed.
    if (!modelObj.contentShown()) {
      return 0;
    }
    int n = table.getDisplayRowCount();
    if (com.calbetra.util.Log.isCategoryEnabled(DEBUG_CATEGORY)) {
      n = Math.max(n, Math.max(table.getMinimumRowCount(), 10));
    } 
    return n;
  }
  
  public Color getLineColor() {
	  if(table != null)
		  return table.getGridColor();
	  else
		  return Color.black;
  }

  /**
   * Screen variant: row height plus header height. The print-session variant below adds no header.
   */
  public int getMinimumHeight(double scale, int width) {
    this.validate();
    
    int n = table.getRowHeight(scale, width);
    if (headerView != null)
      n += headerView.computeHeaderHeight(scale);
    return n;
  }
  
  public int getMinimumHeight(com.calbetra.forms.print.PrintSession session, int width) {
    this.validate();
    
    return table.getPrintRowHeight(session, width);
  }
  
  public String getModelId() {
    return modelId;
  }

  public Rectangle getBounds(double scale) {
    bounds = getScaledBounds(scale);
    return bounds;
  }

  /**
   * Height from row y for the given width, plus the header height at that scale when a header view
   * exists.
   */
  public int getHeight(double scale, int y, int width) {
      this.validate();
      
      int n = table.getPrintHeight(scale, y, width);
      if (headerView != null)
        n += headerView.computeHeaderHeight(scale);
      return n;
  }
  
  public int getHeight(com.calbetra.forms.print.PrintSession session, int y, int width) {
    this.validate();
    
    return table.getPrintHeight(session, y, width);
  }

  public int getRowCount() {
    return table.getDisplayRowCount();
  }
  
  public String getTableModelId() {
    return table.getModelId();
  }

  public FormNoteTable getTable() {
    return table;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isSortable() {
    return table.isSortable();
  }

  public boolean isGridBordered() {
    return table.isGridVisible();
  }

  public boolean isTransposed() {
    return table.isTransposed();
  }

  public boolean isLazy() {
    return table.isLazyModel();
  }

  public boolean isPrinted() {
    return true;
  }

  public boolean isPrintCarryoverRow() {
      return table.isInsertMode();
  }

  /**
   * The grid border leaves SCROLLBAR_WIDTH free on the scroll bar side: the bottom for transposed
   * tables, the right side otherwise. For a panel 200 wide, the untransposed frame runs from x 0
   * to 182.
   */
  public void paint(Graphics g) {
    super.paint(g);
    if (table.isGridVisible()) {
      g.setColor(getLineColor());
      if (isTransposed()) {
        g.drawRect(0, 0, getSize().width - 1, getSize().height - SCROLLBAR_WIDTH - 1);
      } else {
        g.drawRect(0, 0, getSize().width - SCROLLBAR_WIDTH - 1, getSize().height - 1);
      }
    }
  }

  /**
   * Requires buttonPanel to be non-null. BUTTONS_TOP right-aligns the panel above the table, just
   * left of the scroll bar strip: with bounds x 10, width 200 and panel width 50, x is 143.
   * BUTTONS_LEFT puts it left of the table, top-aligned. Any other value keeps the current
   * location.
   */
  public void updateButtonsPosition() {
  	Point location = buttonPanel.getLocation();
  	Rectangle bounds = getBounds();
  	
  	switch (buttonsLocation) {
		case BUTTONS_TOP:
			buttonPanel.setHorizontalLayout(true);
			Dimension size = buttonPanel.getSize();
			location.x = bounds.x + bounds.width - size.width - SCROLLBAR_WIDTH;
			location.y = bounds.y - size.height;
		break;
		case BUTTONS_LEFT:
			buttonPanel.setHorizontalLayout(false);
			size = buttonPanel.getSize();
			location.x = bounds.x - size.width;
			location.y = bounds.y;
		break;
	}
	
	buttonPanel.setLocation(location);
  }
  
  // Printing
  public void printScaled(Graphics g) {
    // Prints the rows from 0 that fit in the cached bounds at the print scale. For untransposed
    // tables, the header height is taken off first. The result is passed to print as the last
    // index.
    this.validate();

    int height = 0;
    if (table.isTransposed()) {
      height = table.findRowFittingHeight(com.calbetra.forms.print.PrintUtils.getPrintScale(), 0, bounds.width);
      print(g, 0, height);
    } else {
      int n = bounds.height;
      if (headerView != null)
        n -= headerView.computeHeaderHeight(com.calbetra.forms.print.PrintUtils.getPrintScale());
      height = table.findRowFittingHeight(com.calbetra.forms.print.PrintUtils.getPrintScale(), 0, n);
      print(g, 0, height);
    }
  }

  /**
   * The frame covers the whole cached bounds. endArea sits in finally so each drawFrame is closed
   * even when exporting throws.
   */
  public void export(com.calbetra.forms.print.PrintSession session) {
    this.validate();

    session.drawFrame(0, 0, bounds.width, bounds.height);
    try {
      if (table.isTransposed()) {
        table.exportTable(session, 0, table.findPrintRowFitting(session, 0, bounds.width));
      } else {
        table.exportTable(session, 0, table.findPrintRowFitting(session, 0, bounds.height));
      }
    } finally {
      session.endArea();
    }
  }

  public void print(Graphics g, int firstIndex, int lastIndex) {
    this.validate();

    // The header is drawn clipped to the width minus the scroll bar. Rows are drawn into a second
    // graphics context shifted down by the header height.
    if (headerView != null) {
      int height = headerView.computeHeaderHeight(com.calbetra.forms.print.PrintUtils.getPrintScale());
      Rectangle r = new Rectangle(0, 0, bounds.width - SCROLLBAR_WIDTH, height);
      Graphics g2 = g.create(0, 0, bounds.width - SCROLLBAR_WIDTH, height);
      try {
        headerView.printHeader(g2, r);
      } finally {
        g2.dispose();
      }

      g2 = g.create(0, height, bounds.width, bounds.height - height);
      try {
        table.printRows(g2, firstIndex, lastIndex);
      } finally {
        g2.dispose();
      }
    } else {
      table.printRows(g, firstIndex, lastIndex);
    }
  }

  public void export(com.calbetra.forms.print.PrintSession session, int firstIndex, int lastIndex) {
    this.validate();

    // The frame height comes from the table's print height for the given row range, not from the
    // cached bounds.
    session.drawFrame(0, 0, bounds.width, table.getPrintHeight(session, firstIndex, lastIndex));
    try {
      table.exportTable(session, firstIndex, lastIndex);
    } finally {
      session.endArea();
    }
  }

  /**
   * Old-format units are multiplied by 5. Width also gets the scroll bar width, and height gets
   * one extra unit. For example, x 4 becomes 20, width 30 becomes 167 and height 9 becomes 50.
   */
  public void readV1Attributes(Element e) {
    x = Integer.parseInt(e.getAttribute("x")) * 5;
    y = Integer.parseInt(e.getAttribute("y")) * 5;
    width = Integer.parseInt(e.getAttribute("width")) * 5 + SCROLLBAR_WIDTH;
    height = (Integer.parseInt(e.getAttribute("height")) + 1) * 5;
    setModelId(V2ComponentFactory.convertIndex(e.getAttribute("id")));
    table.setArea(new Rectangle(x, y, width, height));
    table.setExtendable(!"no".equals(e.getAttribute("extendable")));
    // Here editable="no" means read-only, while readFromDOM uses readonly="yes".
    table.setReadonly("no".equals(e.getAttribute("editable")));
    table.setTransposed("yes".equals(e.getAttribute("transposed")));
    table.setInsertMode("yes".equals(e.getAttribute("print-carryover-row")));

    // getElementsByTagName returns every descendant named column, in document order.
    NodeList cols = e.getElementsByTagName("column");
    final int n = cols.getLength();
    final FormColumn[] cls = new FormColumn[n];
    for (int i = 0; i < n; i++)
      cls[i] = FormColumn.fromElement((Element) cols.item(i));
    setColumns(cls);
  }

  public void readFromDOM(Element e, String resourceIndex) {
    {
      // Coordinates are taken unchanged as unscaled units; a missing or non-numeric attribute
      // throws NumberFormatException.
      x = Integer.parseInt(e.getAttribute("x"));
      y = Integer.parseInt(e.getAttribute("y"));
      width = Integer.parseInt(e.getAttribute("width"));
      height = Integer.parseInt(e.getAttribute("height"));
      table.setArea(new Rectangle(x, y, width, height));
      setModelId(e.getAttribute("model-id"));
      if(e.hasAttribute("use-presets"))
    	  setPresets(e.getAttribute("use-presets"));
      
      table.setArea(new Rectangle(x, y, width, height));
      table.setExtendable(!"no".equals(e.getAttribute("extendable")));
      table.setGridVisible(!"no".equals(e.getAttribute("grid-visible")));
      table.setReadonly("yes".equals(e.getAttribute("readonly")));
      
      if(e.hasAttribute("transposed")) {
        table.setTransposed("yes".equals(e.getAttribute("transposed")));
      }
      if(e.hasAttribute("column-margin"))
    	  setColumnMargin(Integer.parseInt(e.getAttribute("column-margin")));
      
      if (e.hasAttribute("column-margin"))
        setColumnMargin(Integer.parseInt(e.getAttribute("column-margin")));
      
      // The color is parsed as a hexadecimal RGB value, so "ff0000" gives red.
      if (e.hasAttribute("line-color"))
        setLineColor(new Color(Integer.parseInt(e.getAttribute("line-color"), 16)));
      
      if (e.hasAttribute("extra-row-height"))
        setExtraRowHeight(Integer.parseInt(e.getAttribute("extra-row-height")));
      
      if (e.hasAttribute("table-model"))
        setTableModelClass(e.getAttribute("table-model"));
      
      table.setInsertMode("yes".equals(e.getAttribute("print-carryover-row")));

      // Each child node of the table element is passed to createColumn in document order.
      Vector cols = new Vector();
      Enumeration newColumns = new NodeListEnumeration(e.getChildNodes());
      while (newColumns.hasMoreElements()) {
        cols.addElement(createColumn((Element) newColumns.nextElement()));
      }
      FormColumn[] cls = new FormColumn[cols.size()];
      for (int i = 0; i < cls.length; i++)
        cls[i] = (FormColumn) cols.elementAt(i);
      setColumns(cls);
      
		if(e.hasAttribute("buttons-location")) {
			buttonsLocation = Integer.parseInt(e.getAttribute("buttons-location"));
		}

		// The panel is only created here; addNotify adds it, so this must run before the component
		// joins a container.
		if(buttonsLocation != NO_BUTTONS)
			createButtonPanel();
		
	    if (e.hasAttribute("index"))
	      index = Integer.parseInt(e.getAttribute("index"));

        if (e.hasAttribute("row-height"))
            table.setFormRowHeight(Integer.parseInt(e.getAttribute("row-height")));
        
        if (e.hasAttribute("row-template"))
            table.setLayoutName(e.getAttribute("row-template"));
	}

    // Runs after setColumns so that the column ids exist. The model id and each column id are
    // rewritten through adjustIndex with the resource index.
    if (resourceIndex != null) {
      modelId = V2ComponentFactory.adjustIndex(modelId, resourceIndex);
      for (int i = 0; i < table.getFormColumnCount(); i++) {
        FormColumn c = table.getFormColumn(i);
        c.setId(V2ComponentFactory.adjustIndex(c.getId(), resourceIndex));
      }
    }

    if (e.hasAttribute("style-column-id") )
    	table.setOverflowColumnName(e.getAttribute("style-column-id"));
  }

  public void requestFocus() {
    // Focuses the first cell of row 0 when that row exists; with no row 0 nothing happens.
    final FormTableRow r = table.getFormRow(0);
    if (r != null)
      r.requestFirstCellFocus();
  }

  /**
   * setBounds comes before updateButtonsPosition because the button position is computed from
   * getBounds.
   */
  public void scale(double scale) {
	    this.scale = scale;
	    setBounds(getScaledBounds(scale));
	    if (headerView != null)
            headerView.setScale(scale);
	    table.setScale(scale);
	    revalidate();
	    if (buttonPanel != null)
	    	updateButtonsPosition();	    
  }

  /**
   * The scroll bar width stays unscaled, and width is the difference of the rounded right and left
   * edges. For x 10, width 117 and scale 1.5: x becomes 15, the right edge round(110*1.5) is 165,
   * so width is 165-15+17=167. For y 0, height 50 and scale 1.5: height is round(49*1.5)+1=75.
   */
  public Rectangle getScaledBounds(double scale) {
    int scaledx = (int) Math.round(x * scale);
    int scaledy = (int) Math.round(y * scale);
    int scaledwidth = (int) Math.round((x + width - SCROLLBAR_WIDTH) * scale) - (int) Math.round(x * scale) + SCROLLBAR_WIDTH;
    int scaledheight = (int) Math.round((y + height - 1) * scale) - (int) Math.round(y * scale) + 1;
    return new Rectangle(scaledx, scaledy, scaledwidth, scaledheight);
  }
  
  public void setColumnMargin(int margin) {
    TableColumnModel mod = table.getFormColumnModel();
    if (mod != null)
      mod.setColumnSpacing(margin);
  }

  public void setColumns(FormColumn[] c) {
    table.setRowComponents(c);
  }

  public void setExtendable(boolean extendable) {
    table.setExtendable(extendable);
  }

  public void setTransposed(boolean v) {
    table.setTransposed(v);
  }

  public void setExtraRowHeight(int v) {
    table.setRowGap(v);
  }

  public void setLineColor(Color c) {
	if (table != null)
	  table.setGridColor(c);
	 repaint();
  }

  public void setGridVisible(boolean v) {
	  table.setGridVisible(v);
  }

  public void connect(ModelContext model) {
	// getFormPanel must find an enclosing FormContainer, so connect needs the panel to be inside
	// one.
	table.setFormContext(getFormPanel().getModel());

    table.connect(model);
    if (modelId != null) {
    	try {
        modelObj = (DynamicElement) model.findElement(modelId);
        // Voucher nodes get a voucher table model. IFTableModel elements are wrapped in an
        // IndexedTableModel using the table's sortable flag.
        if (modelObj instanceof VoucherTableNode) {
          table.setTableModel(new FormVoucherTableModel(model, (VoucherTableNode) modelObj));
        } else if (modelObj instanceof IFTableModel) {
        	// While printing with a configured class, that class is built through its
        	// (ModelContext, IFTableModel) constructor around an IndexedTableModel. Any failure is
        	// logged and no table model is installed.
        	if(printing && tableModelClass != null) {
        		try {
					Class cls = Class.forName(tableModelClass);
					Object o = cls.getConstructor(new Class[] { ModelContext.class, IFTableModel.class }).newInstance(new Object[] { model, new IndexedTableModel((IFTableModel) modelObj, table.isSortable()) });
					table.setTableModel((IFTableModel) o);
				} catch (Exception e) {
					com.calbetra.util.Log.errorWithCause(this.getClass().getName()+".createTableModel: ",e);
				}
        	} else {
        		if(presets.containsKey(IFTableModel.class)) {
        			// A copy of the preset holder is configured with the Map preset, the model and
        			// this id. It replaces modelObj, so contentShown queries go to the holder.
        			DipHolder dipHolder = (DipHolder) FormUtils.getPreset(IFTableModel.class);
        			dipHolder = dipHolder.copy();
        			dipHolder.setProperties((Map) FormUtils.getPreset(Map.class));
        			dipHolder.setModel(model);
        			dipHolder.setDipId(modelId);
        			modelObj = (DynamicElement) dipHolder;
        			IndexedTableModel tableModel = new IndexedTableModel((IFTableModel) dipHolder, table.isSortable());
        			table.setTableModel(tableModel);
        			table.refreshAllRows();
        		} else {
        			table.setTableModel(new IndexedTableModel((IFTableModel) modelObj, table.isSortable()));
        		}
			}
        } else if (modelObj != null) {
          com.calbetra.util.Log.error("FormTablePanel.setModel(): modelObj has wrong type - " + modelId);
        } else {
          com.calbetra.util.Log.error("FormTablePanel.setModel(): modelObj not found - " + modelId);
        }
      } catch (ClassCastException ex) {
        com.calbetra.util.Log.error("FormTablePanel.setModel(): modelObj is not a DynamicElement - " + modelId);
      }

    }
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }

  public void setUndefinedReadonly(boolean b) {
    table.setReadonly(b);
  }

  public void setRowTemplate(String id) {
    table.setLayoutName(id);
  }
  
  public void setRowHeight(int v) {
	  table.setFormRowHeight(v);
  }

  public void updateLazy(boolean showAll) {
    table.setLazyUpdating(showAll);
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
  
  /**
   * Finds the nearest enclosing form container by walking up the parent tree.
   */
  protected FormContainer getFormPanel() {
    for (Component c = getParent(); c != null; c = c.getParent())
      if (c instanceof FormContainer)
        return (FormContainer) c;
    return null;
  }
  
    // Input component methods a table does not support
    public void addInputValueListener(InputValueListener l) {}

    public Object getValue() { return null; }

    public boolean inputValid() { return false; }

    public void internalizeValue() {}

    public boolean isImported() { return false; }

    public boolean isMandatory() { return false; }

    /**
     * Always false, because isMandatory here returns false.
     */
    public boolean isDisplayingMandatory() { return isMandatory(); }

    public void removeInputValueListener(InputValueListener l) {}

    public void save() {}

    public void setImported(boolean b) {}

    public void setMandatory(boolean b) {}

    public void setValue(Object v) {}

    public int getDisplayMode() { return 0; }

    public void setDisplayMode(int mode) {}

    public boolean showAsMarked(com.calbetra.tooltip.TooltipSpec t) { return true; }

    public void showAsUnmarked() {}

    public int getUpdateMode() { return 0; }

    public void setUpdateMode(int mode) {}

    public Rectangle getUnscaledBounds() {
    	return new Rectangle(x, y, width, height);
	}

	public void setUnscaledBounds(Rectangle r) { 
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
		// Reapplying the current scale makes the new unscaled bounds take effect on screen
		// immediately.
		scale(scale);
		this.validate();
	}

	/**
	 * Makes the table read-only and disabled. For tables configured with buttons, it also unlinks
	 * and drops the button panel, so scale no longer repositions it.
	 */
	public void permanentDisable() {
		table.setReadonly(true);
		table.setEnabled(false);
		if(buttonsLocation != NO_BUTTONS) {
			buttonsLocation = NO_BUTTONS;
			if(buttonPanel != null) {
				buttonPanel.setTableArea(null);
				buttonPanel = null;
			}
		}		
	}
	
	public String getTableModelName() {
		return table.getTableModelName();
	}

	public void setStyleColumnId(String v) {
		table.setOverflowColumnName(v);
	}
	
	/**
	 * Splits on commas without trimming. Only names that FormUtils.hasPreset resolves are kept,
	 * keyed by their class, so a later name with the same class replaces an earlier one.
	 */
	public void setPresets(String names) {
		String[] list = names.split(",");
		for(int i = 0; i < list.length; i++) {
			Class cls = FormUtils.hasPreset(list[i]);
			if(cls != null) {
				presets.put(cls, list[i]);
			}
		}
	}
	
	public String getTableModelClass() {
		return tableModelClass;
	}
	
	public void setTableModelClass(String tableModelClass) {
		this.tableModelClass = tableModelClass;
	}

	public void setPrinting(boolean printing) {
		this.printing = printing;
	}
	
	public boolean hasColumnHeader() {
		return table.hasColumnHeader();
	}
	
	public void setPrintCarryoverRow(boolean v) {
		table.setInsertMode(v);
	}

    @Override
    public String toString() {
        // Shows the runtime class name and the model id, such as "...FormTablePanel[id=x]".
        return String.format("%s[id=%s]", this.getClass().getName(), this.getModelId());
    }
}
