/*
 * Hosts a FormTable in a transparent scroll pane and adapts it to the form component interfaces.
 * It loads geometry and column definitions from DOM elements, binds the table to a model value,
 * and drives on-screen scaling and paged printing or export. Geometry is kept unscaled in x, y,
 * width and height. scale() and computeBounds turn that into on-screen bounds, and
 * getBounds(double) caches the result in bounds, which the print and export methods read. A reader
 * method must set modelId before connect looks up the model value. computeStopIndex and the height
 * methods then split rows into pages, allowing for header space when a header exists.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.marking.CellMark;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableColumnModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormTablePanel extends JPanel
  implements FormComponentAttributes, FormDynamicComponent
{
  public static final String TABLE_TAG = "table";

  public static final int BUTTONS_LEFT_OFFSET = 16;
  /**
   * 17 pixels kept unscaled along the right edge, or along the bottom when transposed.
   * computeBounds scales the width without it and adds it back afterwards, paint leaves it outside
   * the grid frame, and readV1Attributes adds it to the legacy width.
   */
  public static final int BUTTON_SIZE = BUTTONS_LEFT_OFFSET + 1;

  // Button locations
  
  public static final int BUTTONS_NONE = -1;
  public static final int BUTTONS_TOP = 0;
  public static final int BUTTONS_BOTTOM = 1;
  
  /**
   * Holds one of the BUTTONS_ constants, read from the buttons-location attribute. readFromDOM
   * creates the button panel for any value other than BUTTONS_NONE. For values other than TOP and
   * BOTTOM, positionButtonPanel leaves the panel where it is.
   */
  protected int buttonsLocation = BUTTONS_NONE;

  private FormTable table;

  /**
   * addNotify adds this panel to the table panel's parent as a sibling, so it can sit outside the
   * table's bounds.
   */
  protected FormTableButtonPanel buttonPanel;

  protected String modelId;

  /**
   * Makes reconnect and disconnect act only when the state actually changes. Both return early
   * when the table has no model.
   */
  protected boolean connected = false;

  /**
   * The factor from the last scale() call. setUnscaledBounds applies it again after the geometry
   * changes.
   */
  protected double scale = 1.0;

  /**
   * Form coordinates before scaling. readFromDOM takes them as given, while readV1Attributes
   * multiplies legacy units by 5.
   */
  protected int x, y, width, height;

  /**
   * The scaled rectangle cached by getBounds(double). printScaled, print and export read its width
   * and height, so getBounds(double) must be called before them.
   */
  protected Rectangle bounds;

  /**
   * The value container found by connect. computeStopIndex and getFinalStopIndex dereference it,
   * so connect must have found a value first.
   */
  protected DynamicElement modelObject;

  protected int index = 0;

  /**
   * Created lazily by ensureHeader. While it is null, the height, pagination and print code
   * reserves no header space.
   */
  protected FormTableHeader header = null;

  {
    // An instance initializer runs before any constructor body, so every instance has its table
    // and scroll pane. The panel, the scroll pane and the viewport are all non-opaque so the form
    // background shows through.
    setBackground(FormUtils.getFormBackground());
    setOpaque(false);
    setLayout(new BorderLayout());
    FormTableScrollPane scrollPane = new FormTableScrollPane();
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    scrollPane.setBackground(FormUtils.getFormBackground());
    scrollPane.setOpaque(false);
    // createTable is called during initialization, so a subclass override runs before that
    // subclass's own field initializers.
    table = createTable();
    scrollPane.setViewportView(table);
    scrollPane.getViewport().setOpaque(false);
    add(scrollPane, BorderLayout.CENTER);
    // Runs after table is assigned, so the colour reaches the table's grid colour.
    setLineColor(SystemColor.textText);
  }

  protected FormTable createTable()
  {
    return new FormTable();

  }

  @Override
  public void addNotify()
  {
    super.addNotify();
    // The button panel can join the parent only once this panel has one; without a parent nothing
    // is added.
    if ((buttonPanel != null) && (getParent() != null))
      getParent().add(buttonPanel);
  }

  /**
   * This and the following listener, value, mode and marking methods do nothing or return fixed
   * values.
   */
  public void addInputValueListener(InputValueListener listener)
  {
  };

  public boolean inputValid()
  {
    return false;
  }

  public Object getValue()
  {
    return null;
  };

  public void setValue(Object value)
  {
  };

  public boolean isMandatory()
  {
    return false;
  }

  public void internalizeValue()
  {
  };

  public void save()
  {
  };

  public boolean isImported()
  {
    return false;
  }

  public int getDisplayMode()
  {
    return 0;
  }

  public int getUpdateMode()
  {
    return 0;
  }

  public void removeInputValueListener(InputValueListener listener)
  {
  };

  public void setDisplayMode(int mode)
  {
  }

  public void setImported(boolean imported)
  {
  }

  public void setMandatory(boolean mandatory)
  {
  }

  public void setUpdateMode(int mode)
  {
  };

  public void showAsMarked(CellMark mark)
  {
  }

  public void showAsUnmarked()
  {
  }

  public void ensureHeader()
  {
    // The header is built only once, from the table's column model.
    if (header == null)
    {
      header = new FormTableHeader(getTable().getColumnModel(), table.isVerticalLayout());
      // Child 0 is the scroll pane added in the initializer.
      FormTableScrollPane scrollPane = (FormTableScrollPane)getComponent(0);
      // A transposed table gets its header as a row header on the left, otherwise as a column
      // header on top.
      if (table.isVerticalLayout())
        scrollPane.setRowHeaderView(header);
      else
        scrollPane.setColumnHeaderView(header);
    }
  }

  public FormTableHeader getHeader()
  {
    return header;
  }

  /**
   * Maps the element's tag name to a column class and loads it from the element. For an
   * unrecognised tag it returns null without reading the element.
   */
  public FormColumnBase createColumn(Element el)
  {
    FormColumnBase col;
    String tag = el.getTagName();

    if (tag.equals("integer-column"))
      col = new IntegerColumn();
    else if (tag.equals("float-column"))
      col = new FloatColumn();
    else if (tag.equals("text-column"))
      col = new StringColumn();
    else if (tag.equals("string-column"))
      col = new StringColumn2();
    else if (tag.equals("date-column"))
      col = new DateColumn2();
    else if (tag.equals("partial-date-column"))
      col = new PartialDateColumn();
    else if (tag.equals("combo-column"))
      col = new FormComboColumn();
    else if (tag.equals("checkbox-column"))
      col = new CheckboxColumn();
    else
      return null;
    
    col.loadFromModelXml(el);
    return col;
  }

  /**
   * Returns the row index where the page that begins at start ends. When content is not shown it
   * returns start, so no rows are consumed.
   */
  public int computeStopIndex(double scale, int start, Dimension pageSize)
  {
    if (!modelObject.contentShown())
      return start;
    // Brings layout sizes up to date before rows are measured.
    validate();
    // Only draw an empty table if forced printing
    if ((start == 0) && !Log.isEnabled(16)
        && (table.getRowCount2() <= table.getMinRowCount()))
      return 0;
    else if (table.isVerticalLayout())
      return table.findPageEnd(scale, start, pageSize.width);
    else
    {
      // Rows get the page height minus the header height, clamped at 0. For example, 700 minus a
      // 40 header leaves 660, and a header taller than the page leaves 0.
      int pageHeight = pageSize.height;
      if (header != null)
        pageHeight = Math.max(0, pageSize.height - header.measureHeight(scale));
      return table.findPageEnd(scale, start, pageHeight);
    }
  }

  /**
   * Renderer variant. When scaled is true, the empty-table cut-off is 0 rows instead of the
   * minimum row count, and the header is measured at the renderer's scale.
   */
  public int computeStopIndex(PrintRenderer renderer, int start, Dimension pageSize, boolean scaled)
  {
    if (!modelObject.contentShown())
      return start;
    validate();
    // Only draw an empty table if forced printing
    if ((start == 0) && !Log.isEnabled(16)
        && (table.getRowCount2() <= (scaled ? 0 : table.getMinRowCount())))
      return 0;
    else if (table.isVerticalLayout())
      return table.findPrintPageEnd(renderer, start, pageSize.width);
    else
    {
      int pageHeight = pageSize.height;
      if (header != null)
        pageHeight = Math.max(0, pageHeight - header.measureHeight(renderer.getScale()));
      return table.findPrintPageEnd(renderer, start, pageHeight);
    }
  }

  /**
   * After attaching the table, it revalidates so layout is recomputed.
   */
  public void reconnect()
  {
    if ((table.getModel() == null) || connected)
      return;
    connected = true;
    table.reconnect();
    revalidate();
  }

  /**
   * Only binds the panel to the table. addNotify or the caller places it in a container.
   */
  public void createButtonPanel()
  {
    buttonPanel = new FormTableButtonPanel();
    buttonPanel.setTable(table);
  }

  public void disconnect()
  {
    if ((table.getModel() == null) || !connected)
      return;
    connected = false;
    table.disconnect();
  }

  public void finishedPrinting()
  {
    table.resetOverflowStart();
  }

  public int getRowCount()
  {
    IFTableColumnModel cmodel = table.getColumnModel();
    return (cmodel != null) ? cmodel.getColumnMargin() : 0;
  }

  /**
   * The array is sized from getColumnCount and filled from the cell enumeration, which must yield
   * exactly that many FormColumnBase items.
   */
  public FormColumnBase[] getColumns()
  {
    FormColumnBase[] result = new FormColumnBase[table.getColumnCount()];
    int index = 0;
    Enumeration en = table.getCellEnumeration();
    while (en.hasMoreElements())
      result[index++] = (FormColumnBase)en.nextElement();
    return result;
  }

  public int getRowsPerPage()
  {
    return table.getCellSpacing();
  }

  /**
   * Returns the table's working row index. When Log.isEnabled(16) is true it is raised to at least
   * max(minRowCount, 10); for example, working 3 with minimum 5 gives 10.
   */
  public int getFinalStopIndex()
  {
    if (!modelObject.contentShown())
      return 0;

    int finalIndex = table.getWorkingRowIndex();
    if (Log.isEnabled(16))
      finalIndex = Math.max(finalIndex,
          Math.max(table.getMinRowCount(), 10));
    return finalIndex;
  }

  public Color getLineColor()
  {
    // Falls back to black if the table is not yet assigned.
    if (table != null)
      return table.getGridColor();
    else
      return Color.black;
  }

  public int getMinimumHeight(double scale, int rows)
  {
    validate();
    // Row height for the given row count at the given scale, plus the header height when there is
    // one. The renderer overload below adds no header.
    int myHeight = table.getRowHeight(scale, rows);
    if (header != null)
      myHeight += header.measureHeight(scale);
    return myHeight;
  }

  public int getMinimumHeight(PrintRenderer renderer, int rows)
  {
    validate();
    return table.getPrintRowHeight(renderer, rows);
  }

  public String getModelId()
  {
    return modelId;
  }

  public Rectangle getBounds(double scale)
  {
    // Recomputes the scaled bounds and stores them for later print and export calls.
    bounds = computeBounds(scale);
    return bounds;
  }

  public int getHeight(double scale, int start, int end)
  {
    validate();
    // Height of rows start to end plus any header. The renderer overload below adds no header.
    int myHeight = table.getRangeHeight(scale, start, end);
    if (header != null)
      myHeight += header.measureHeight(scale);
    return myHeight;
  }

  public int getHeight(PrintRenderer renderer, int start, int end)
  {
    validate();
    return table.getPrintRangeHeight(renderer, start, end);
  }

  public int getRowFactoryMode()
  {
    return table.getRowFactoryMode();
  }

  public String getRowFactoryName()
  {
    return table.getRowFactoryName();
  }

  public com.calbetra.forms.table.FormTable getTable()
  {
    return table;
  }

  public boolean isConnected()
  {
    return connected;
  }

  public boolean isFormEditable()
  {
    return table.isFormEditable();
  }

  public boolean hasScrollBar()
  {
    return table.isGridVisible();
  }

  public boolean isTransposed()
  {
    return table.isVerticalLayout();
  }

  public boolean isLazy()
  {
    return table.isLazyModel();
  }

  public boolean isPrinted()
  {
    return true;
  }

  public boolean isGridHidden()
  {
    return table.isReadonly();
  }

  @Override
  public void paint(Graphics gc)
  {
    // The frame is drawn after the children so it lies on top. It leaves out the button strip: the
    // bottom strip when transposed, the right strip otherwise. For example, a width of 200 gives a
    // frame 182 wide.
    super.paint(gc);
    if (table.isGridVisible())
    {
      gc.setColor(getLineColor());
      if (isTransposed())
        gc.drawRect(0, 0, getSize().width - 1, getSize().height - BUTTON_SIZE - 1);
      else
        gc.drawRect(0, 0, getSize().width - BUTTON_SIZE - 1, getSize().height - 1);
    }
  }

  /**
   * Positions the panel in parent coordinates relative to this panel's bounds; buttonPanel must be
   * non-null.
   */
  public void positionButtonPanel()
  {
    Point loc = buttonPanel.getLocation();
    Rectangle bounds = getBounds();
    switch (buttonsLocation)
    {
    case BUTTONS_TOP:
      buttonPanel.setHorizontal(true);
      Dimension size = buttonPanel.getSize();
      // Sits directly above, with its right edge BUTTON_SIZE left of the table's right edge. For
      // example, bounds x 100 and width 300 with a 60-wide panel give x 323.
      loc.x = bounds.x + bounds.width - size.width - BUTTON_SIZE;
      loc.y = bounds.y - size.height;
      break;
    case BUTTONS_BOTTOM:
      buttonPanel.setHorizontal(false);
      size = buttonPanel.getSize();
      // Stacked vertically, directly left of the table and top-aligned.
      loc.x = bounds.x - size.width;
      loc.y = bounds.y;
      break;
    }
    buttonPanel.setLocation(loc);
  }

  /**
   * Prints the rows from row 0 that fit in the cached bounds at the print scale, leaving room for
   * the header in the normal layout.
   */
  public void printScaled(Graphics gc)
  {
    validate();
    if (table.isVerticalLayout())
      print(gc, 0, table.findPageEnd(PrintUtils.getPrintScale(), 0, bounds.width));
    else
    {
      int height = bounds.height;
      if (header != null)
        height -= header.measureHeight(PrintUtils.getPrintScale());
      print(gc, 0, table.findPageEnd(PrintUtils.getPrintScale(), 0, height));
    }
  }

  public void export(PrintRenderer renderer)
  {
    validate();
    // Frames the full cached bounds before exporting the rows that fit in them.
    renderer.drawFrame(0, 0, bounds.width, bounds.height);
    try
    {
      if (table.isVerticalLayout())
        table.exportTable(renderer, 0, table.findPrintPageEnd(renderer, 0, bounds.width));
      else
        table.exportTable(renderer, 0, table.findPrintPageEnd(renderer, 0, bounds.height));
    }
    finally
    {
      // The renderer is reset even when export throws.
      renderer.reset();
    }
  }

  public void print(Graphics gc, int start, int end)
  {
    validate();
    if (header != null)
    {
      // The header is drawn into a child graphics 17 pixels narrower than the bounds. The rows go
      // into a second child graphics shifted down by the header height.
      int headerHeight = header.measureHeight(PrintUtils.getPrintScale());
      Rectangle hBounds = new Rectangle(0, 0, bounds.width - 17, headerHeight);
      Graphics hgc = gc.create(0, 0, bounds.width - 17, headerHeight);
      try
      {
        header.paintHeader(hgc, hBounds);
      }
      finally
      {
        // Disposes only the child graphics created here, never the caller's gc.
        hgc.dispose();
      }
      gc = gc.create(0, headerHeight, bounds.width, bounds.height - headerHeight);
      try
      {
        table.printRows(gc, start, end);
      }
      finally
      {
        gc.dispose();
      }
    }
    else
      table.printRows(gc, start, end);
  }

  public void export(PrintRenderer renderer, int start, int end)
  {
    validate();
    // The frame height is measured for exactly the exported row range.
    renderer.drawFrame(0, 0, bounds.width, table.getPrintRangeHeight(renderer, start, end));
    try
    {
      table.exportTable(renderer, start, end);
    }
    finally
    {
      renderer.reset();
    }
  }

  public void readV1Attributes(Element e)
  {
    // Legacy units are multiplied by 5, the width gains BUTTON_SIZE, and the height gains one unit
    // first. For example, x 4, width 40 and height 10 give 20, 217 and 55. A missing or
    // non-numeric attribute throws NumberFormatException.
    x = 5 * Integer.parseInt(e.getAttribute("x"));
    y = 5 * Integer.parseInt(e.getAttribute("y"));
    width = 5 * Integer.parseInt(e.getAttribute("width")) + BUTTON_SIZE;
    height = 5 * (Integer.parseInt(e.getAttribute("height")) + 1);

    setModelId(V2ComponentFactory.convertIndex(e.getAttribute("id")));
    table.setOriginBounds(new Rectangle(x, y, width, height));
    // Extendable unless set to "no". A value of "no" for editable makes the table read-only.
    table.setGridVisible2(!"no".equals(e.getAttribute("extendable")));
    table.setReadonly("no".equals(e.getAttribute("editable")));
    table.setVerticalLayout("yes".equals(e.getAttribute("transposed")));
    // getElementsByTagName also matches deeper descendants, not only direct children.
    NodeList columns = e.getElementsByTagName("column"); // V1
    int count = columns.getLength();
    FormColumnBase[] cols = new FormColumnBase[count];
    for (int i = 0; i < count; i++)
      cols[i] = FormColumnBase.createColumn((Element)columns.item(i));
    setColumns(cols);
  }
  
  public void readFromDOM(Element e, String oldSuffix)
  {
    // x, y, width and height are required integers; the other attributes keep their current
    // settings when absent.
    x = Integer.parseInt(e.getAttribute("x"));
    y = Integer.parseInt(e.getAttribute("y"));
    width = Integer.parseInt(e.getAttribute("width"));
    height = Integer.parseInt(e.getAttribute("height"));
    table.setOriginBounds(new Rectangle(x, y, width, height));
    
    setModelId(e.getAttribute("model-id"));
    table.setOriginBounds(new Rectangle(x, y, width, height));
    table.setGridVisible2(!"no".equals(e.getAttribute("extendable")));
    table.setGridVisible(!"no".equals(e.getAttribute("grid-visible")));
    table.setReadonly("yes".equals(e.getAttribute("readonly")));
    if (e.hasAttribute("transposed"))
      table.setVerticalLayout("yes".equals(e.getAttribute("transposed")));
    if (e.hasAttribute("column-margin"))
      setColumnMargin(Integer.parseInt(e.getAttribute("column-margin")));
    if (e.hasAttribute("column-margin"))
      setColumnMargin(Integer.parseInt(e.getAttribute("column-margin")));
    // Parsed as a hexadecimal RGB value; for example, "ff0000" gives red.
    if (e.hasAttribute("line-color"))
      setLineColor(new Color(Integer.parseInt(e.getAttribute("line-color"), 16)));
    if (e.hasAttribute("extra-row-height"))
      setExtraRowHeight(Integer.parseInt(e.getAttribute("extra-row-height")));

    Vector temp = new Vector();
    // Each child element yields a column through createColumn, in document order.
    ElementEnumeration en = new ElementEnumeration(e.getChildNodes());
    while (en.hasMoreElements())
      temp.addElement(createColumn((Element)en.nextElement()));

    FormColumnBase[] cols = new FormColumnBase[temp.size()];
    for (int i = 0; i < cols.length; i++)
      cols[i] = (FormColumnBase)temp.elementAt(i);
    setColumns(cols);

    if (e.hasAttribute("buttons-location"))
      buttonsLocation = Integer.parseInt(e.getAttribute("buttons-location"));
    if (buttonsLocation != BUTTONS_NONE)
      createButtonPanel();

    if (e.hasAttribute("index"))
      index = Integer.parseInt(e.getAttribute("index"));
    if (e.hasAttribute("row-height"))
      table.setRowFactoryMode(Integer.parseInt(e.getAttribute("row-height")));
    if (e.hasAttribute("row-template"))
      table.setRowFactoryName(e.getAttribute("row-template"));
    
    // Ids are adjusted after setColumns, because the loop reads the columns that setColumns
    // installed on the table.
    if (oldSuffix != null)
    {
      modelId = V2ComponentFactory.adjustIndex(modelId, oldSuffix);
      for (int i = 0; i < table.getColumnCount(); i++)
      {
        FormColumnBase col = ((FormColumnBase)table.getColumn(i));
        col.setId(V2ComponentFactory.adjustIndex(col.getId(), oldSuffix));
      }
    }
    if (e.hasAttribute("style-column-id"))
      table.setKeyColumnName(e.getAttribute("style-column-id"));  
  }

  public void requestFocus()
  {
    // Focuses the first cell of row 0. Does nothing when there is no such row.
    FormTableRow row = table.getFormRow(0);
    if (row != null)
      row.requestFirstCellFocus();
  }

  public void scale(double scale)
  {
    this.scale = scale;
    // Bounds are set before the button panel is positioned, because positionButtonPanel reads
    // getBounds().
    setBounds(computeBounds(scale));
    if (header != null)
      header.setScale(scale);
    table.setScale(scale);
    revalidate();
    if (buttonPanel != null)
      positionButtonPanel();
  }

  public Rectangle computeBounds(double scale)
  {
    // The end points are rounded rather than the sizes. For example, x 10, y 20, width 117, height
    // 50 at scale 2 give xEnd 220 and yEnd 139, so the result is Rectangle(20, 40, 217, 99).
    int xStart = (int)Math.round(x * scale);
    int yStart = (int)Math.round(y * scale);
    int xEnd = (int)Math.round((x + width - BUTTON_SIZE) * scale);
    int yEnd = (int)Math.round((y + height - 1) * scale) + 1;
    return new Rectangle(xStart, yStart, xEnd - xStart + BUTTON_SIZE, yEnd - yStart);
  }

  public void setColumnMargin(int v)
  {
    IFTableColumnModel columnModel = table.getColumnModel();
    // Ignored when the table has no column model.
    if (columnModel != null)
      columnModel.setColumnMargin(v);
  }

  public void setColumns(FormColumnBase[] colSpecs)
  {
    table.setColumns(colSpecs);
  }

  public void setExtendable(boolean v)
  {
    table.setGridVisible2(v);
  }

  public void setTransposed(boolean v)
  {
    table.setVerticalLayout(v);
  }

  public void setExtraRowHeight(int v)
  {
    table.setCellSpacing(v);
  }

  public void setRowHeight(int v)
  {
    table.setRowFactoryMode(v);
  }

  public void setGridVisible(boolean v)
  {
    table.setGridVisible(v);
  }

  public void setLineColor(Color c)
  {
    if (table != null)
      table.setGridColor(c);
    repaint();
  }

  public void setReadonly(boolean v)
  {
    table.setReadonly(v);
  }

  public void connect(IFModel model)
  {
    // Expects this panel to sit inside a SpreadPanel, because findOwnerPanel returns null
    // otherwise.
    table.setGridColor2(findOwnerPanel().getPaperColor());
    table.connect(model);
    if (modelId != null)
    {
      try
      {
        modelObject = (DynamicElement)model.getValueContainer(modelId);
        // VoucherTableNode is tested first, so a value that is also an IFTableModel gets
        // FormTableDataModel. Any other type, or no value, is logged and leaves the table model
        // unset.
        if (modelObject instanceof VoucherTableNode)
        {
          table.setModel2(
              new FormTableDataModel(model, (VoucherTableNode)modelObject));
        } 
        else if (modelObject instanceof IFTableModel)
          table.setModel2(
              new FormTableIndexedModel((IFTableModel)modelObject, table.isFormEditable()));
        else if (modelObject != null)
          Log.error("FormTablePanel.setModel(): modelObj has wrong type - " + modelId);
        else
          Log.error("FormTablePanel.setModel(): modelObj not found - " + modelId);
      }
      catch (ClassCastException ex)
      {
        // The cast fails before the assignment, so modelObject keeps its earlier value.
        Log.error("FormTablePanel.setModel(): modelObj is not a DynamicElement - " + modelId);
      }
    }
  }

  public void setModelId(String id)
  {
    modelId = id;
  }

  public void setRowTemplate(String template)
  {
    table.setRowFactoryName(template);
  }

  public void updateLazy(boolean v)
  {
    table.setLazy(v);
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int index)
  {
    this.index = index;
  }

  /** Retrieve the SpreadPanel containing this form. */
  protected SpreadPanel findOwnerPanel()
  {
    // Walks up the ancestors one at a time and returns the nearest SpreadPanel, or null at the
    // top.
    for (Component parent = getParent(); parent != null; parent = parent
        .getParent())
    {
      if (parent instanceof SpreadPanel)
        return (SpreadPanel)parent;
    }
    return null;
  }

  public Rectangle getUnscaledBounds()
  {
    return new Rectangle(x, y, width, height);
  }

  public void setUnscaledBounds(Rectangle bounds)
  {
    x = bounds.x;
    y = bounds.y;
    width = bounds.width;
    height = bounds.height;
    // Applies the stored scale again so the on-screen bounds and button panel follow the new
    // geometry.
    scale(scale);
    validate();  
  }
  
  public void permanentDisable()
  {
    // Makes the table read-only and stops it extending itself, then drops the button setup and
    // detaches the panel from the table.
    table.setReadonly(true);
    table.setSelfExtending(false);
    if (buttonsLocation != BUTTONS_NONE)
    {
      buttonsLocation = BUTTONS_NONE;
      if (buttonPanel != null)
      {
        buttonPanel.setTable(null);
        buttonPanel = null;
      }
    }
  }

  public String getStyleColumnId()
  {
    return table.getKeyColumnName();
  }

  public void setStyleColumnId(String columnId)
  {
    table.setKeyColumnName(columnId);
  }
}
