/*
 * Base for table column descriptors. It holds width limits, the header component, alignment, and
 * the read-only, mandatory, sort and layout flags, and serialises these settings as XML
 * attributes. Subclasses create each cell anew in getCellRenderer and call attachListeners, which
 * copies the column's registered input value and mouse listeners and its icon anchors onto the
 * cell. The three width setters call each other to keep width between minWidth and maxWidth.
 * Read-only state combines the readonly flag with the writability of a data model found by id in
 * setModel.
 */
package com.calbetra.swing.table;

import com.calbetra.e.AppFonts;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelValue;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.Anchor;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDipComponent;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.b.XmlWritable;
import com.calbetra.swing.b.XmlWriter;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.PropertySensor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.EventListenerList;

public abstract class IFTableColumn implements Cloneable, IFDipComponent, XmlWritable {
  /**
   * Sort directions used by setSortMode and passed to the header panel for its underline.
   */
  public static final int SORT_ASCENDING = 1,
                          SORT_NONE = 0,
                          SORT_DESCENDING = -1;

  protected int width;
  /** Width in columns, or -1 if not set. */
  protected int columns = -1;
  protected int minWidth, maxWidth;
  /**
   * Nesting counter for lock and unlock; the column counts as unlocked only at zero.
   */
  transient protected int lockCount = 0;
  transient JComponent headerComponent = null;
  protected Color background;
  protected int alignment = SwingConstants.LEFT;
  protected boolean readonly = false;
  protected boolean labelMultilined = false;
  protected boolean mandatory = false;
  protected boolean sortable = false;
  protected int sortMode = SORT_NONE;
  protected int modelIndex = -1;
  private String id;
  protected boolean nativeCellBorders = false;
  protected ModelValue dataModel;
  protected int height = -1;
  /**
   * String flags read by writeAttributes: fillVertical is written as vertical unless it is "no",
   * enabledColor only when it is "yes" or "no", and multiline only when it is "yes".
   */
  protected String fillVertical ="no";
  protected String enabledColor= "";
  protected String multiline="";
  protected String dipId;
  protected boolean focusable = true;
  protected Anchor mandatoryIconAnchor;
  protected Anchor importedIconAnchor;

  public void setFillVertical(String fillVertical ){
    this.fillVertical = fillVertical;
  }
  public void setEnabledCellColor(String enabledCellColor){
    this.enabledColor = enabledCellColor;
    }
  public void setMultiline(String multiline){
    this.multiline = multiline;
  }


  /**
   * Holds input value and mouse listeners, which reach only cells built after registration,
   * through attachListeners.
   */
  protected EventListenerList listenerList =
      new EventListenerList();

  protected PropertyChangeSupport
    propertySupport = new PropertyChangeSupport(this);

  /**
   * The header is set up while width, minWidth and maxWidth are still 0, so its size is 0 by 20.
   * setMinWidth(10) then raises width to 10 through setWidth.
   */
  public IFTableColumn(Object header, int modelIndex) {
    this.modelIndex = modelIndex;
    setHeaderRenderer(header);
    setMinWidth(10);
  }

  public IFTableColumn(Object header, String id) {
    // Id-based columns start with model index -1.
    this(header, -1);
    this.id = id;
  }

  public Object clone() throws CloneNotSupportedException {
    IFTableColumn col;
    // super.clone shares all fields, so the copy gets its own listener list and property support
    // holding the same listeners. Later registrations on either column therefore do not reach the
    // other. The header is not shared and stays null until setHeaderRenderer is called.
    col = (IFTableColumn) super.clone();
    col.listenerList = new EventListenerList();
    for (InputValueListener l : listenerList.getListeners(InputValueListener.class))
      col.listenerList.add(InputValueListener.class, l);
    for (MouseListener l : listenerList.getListeners(MouseListener.class))
      col.listenerList.add(MouseListener.class, l);
    col.propertySupport = new PropertyChangeSupport(col);
    for (PropertyChangeListener l : propertySupport.getPropertyChangeListeners())
      col.propertySupport.addPropertyChangeListener(l);
    col.headerComponent = null;
    return col;
  }

  public void connect() {
  }

  public void disconnect() {
  }

  public void setModel(DataModel model){
    // No lookup is done for a missing id or one containing "..", and dataModel then keeps its
    // previous value.
    if (getId()==null || getId().indexOf("..")>=0)
      return;
        dataModel = model.getValue(getId());
  }

  protected void lock() {
    lockCount++;
  }

  protected void unlock() {
    lockCount--;
  }

  public abstract IFTableCell getCellRenderer();

  /**
   * Input value listeners are attached only to IFComponent cells, mouse listeners to every cell,
   * and icon anchors only to AbstractTextField cells; a null cell is ignored.
   */
  protected void attachListeners(IFTableCell ifCell) {
    if (ifCell != null) {
      if (ifCell instanceof IFComponent) {
        IFComponent cell = (IFComponent) ifCell;
        EventListener[] list = listenerList.getListeners(InputValueListener.
            class);
        for (EventListener ev : list)
          cell.addInputValueListener((InputValueListener) ev);
      }
      EventListener[] list = listenerList.getListeners(MouseListener.
          class);
      for (EventListener ev : list)
        ifCell.addMouseListener((MouseListener) ev);

      // apply icon anchors to textfield cell
      if (ifCell instanceof AbstractTextField)
        applyIconAnchors((AbstractTextField) ifCell);
    }

  }

  protected void applyIconAnchors(AbstractTextField textField)
  {
    // Null anchors are skipped, so the text field's anchor is left unchanged.
    if (mandatoryIconAnchor != null) {
      textField.setMandatoryIconAnchor(mandatoryIconAnchor);
    }

    if (importedIconAnchor != null) {
      textField.setImportedIconAnchor(importedIconAnchor);
    }
  }

  public JComponent getHeaderRenderer() {
    return headerComponent;
  }

  /**
   * Only a HeaderLabel header has text; any other header, or no header, gives null.
   */
  public String getHeaderText() {
    if (headerComponent instanceof HeaderLabel)
      return ((HeaderLabel) headerComponent).getText();
    return null;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public int getMinWidth() {
    return minWidth;
  }

  public int getModelIndex() {
    return modelIndex;
  }

  public boolean getResizable() {
    return true;
  }

  public int getWidth() {
    return width;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  /**
   * An unlock without a matching lock makes the count negative, which also keeps this false.
   */
  protected boolean isUnlocked() {
    if (lockCount == 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public void setAlignment(int align) {
    alignment = align;
  }

  public void setBackground(Color back) {
    background = back;
  }

  public void setEnabled(boolean enabled) {
    if (headerComponent != null) {
      headerComponent.setEnabled(enabled);
    }
  }

  protected JComponent createHeaderComponent(Object value) {
    WrappedLabelPanel wlp = new WrappedLabelPanel(2, 2);
    // A null value gives an empty header text.
    configureHeaderRenderer(wlp, value != null? value.toString(): "");
    return wlp;
  }


  /**
   * Centres the text on a transparent label and gives it either a raised bevel border or the look
   * and feel's table header cell border, depending on AppFonts.isBevelHeader.
   */
  public static void configureHeaderRenderer(HeaderLabel label, String text) {
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setText(text);
    label.setOpaque(false);
    if (AppFonts.isBevelHeader()) {
      label.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }
    else {
      label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }
  }

  /**
   * A component is used as it is, any other non-null object becomes a wrapped label panel built
   * from its toString, and null removes the header. The header gets height 20, with the current
   * width, minWidth and maxWidth as its size, minimum and maximum widths. Later width changes do
   * not update it.
   */
  public void setHeaderRenderer(Object headerRenderer) {
    if (headerRenderer instanceof JComponent) {
      headerComponent = (JComponent) headerRenderer;
    } else if (headerRenderer != null) {
      headerComponent = createHeaderComponent(headerRenderer);
    } else {
      headerComponent = null;
    }

    if (headerComponent != null) {
      Dimension fixSize = new Dimension();
      fixSize.height = 20;
      fixSize.width = width;
      headerComponent.setSize(fixSize);
      fixSize.width = minWidth;
      headerComponent.setMinimumSize(fixSize);
      fixSize.width = maxWidth;
      headerComponent.setMaximumSize(fixSize);
    }

  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public void setMaxWidth(int max) {
    maxWidth = max;
    // A negative maximum becomes 0 without being raised to minWidth. A maximum below minWidth is
    // raised to it, e.g. min 10 and max 5 gives 10. A width above the new maximum is then pulled
    // down through setWidth.
    if (maxWidth < 0) {
      maxWidth = 0;
    }
    else
      if (maxWidth < minWidth)
        maxWidth = minWidth;
    if (width > maxWidth)
      setWidth(maxWidth);
  }

  public void setMinWidth(int min) {
    minWidth = min;
    // A negative minimum becomes 0, and a width below the new minimum is raised through setWidth.
    if (minWidth < 0) {
      minWidth = 0;
    }
    if (width < minWidth) {
      setWidth(minWidth);
    }
  }

  public void setModelIndex(int index) {
    modelIndex = index;
  }

  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
  }

  /**
   * Clamps to [minWidth, maxWidth]; minWidth takes precedence, so with maxWidth still 0 from
   * construction the width is raised to minWidth.
   */
  public void setWidth(int width) {
    if (this.width == width) {
      return;
    }
    this.width = width;
    if (this.width > maxWidth) {
      this.width = maxWidth;
    }
    if (this.width < minWidth) {
      this.width = minWidth;
    }
  }

  public boolean hasNativeCellBorders() {
    return nativeCellBorders;
  }

  public void setNativeCellBorders(boolean nativeBorders) {
    this.nativeCellBorders = nativeBorders;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Color getBackground() {
    return background;
  }

  public boolean isReadonly () {
    // A column without the readonly flag is still read-only when its data model is not writable.
    if (readonly)
      return true;
    else if (dataModel != null)
      return !IFSwingUtils.isWritable(dataModel);
    return false;
  }

  public boolean isFocusable() {
    return focusable;
  }

  public void setFocusable(boolean focusable) {
    this.focusable = focusable;
  }

  public boolean isReadonly(int index) {
    if (readonly)
      return true;
    else if (dataModel != null) {
      // Per-row check: a model that is not writable still allows editing of a row the model
      // enables. This cast requires the data model to be an IFList whenever it is not writable.
      if (IFSwingUtils.isWritable(dataModel) || ((IFList)dataModel).isEnabled(index))
        return false;
      return true;
    }
    return false;
  }

  public void removeCell(IFTableCell cell) {
    // nothing to do
  }

  public boolean isSortable() {
    return sortable;
  }

  public void setSortable(boolean sortable) {
    this.sortable = sortable;
  }

  /**
   * @return SORT_NONE SORT_ASCENDING or SORT_DESCENDING
   */
  public int getSortMode() {
    return sortMode;
  }

  /**
   * @see #SORT_NONE
   * @see #SORT_ASCENDING
   * @see #SORT_DESCENDING
   */
  public void setSortMode(int sortMode) {
    // Only a WrappedLabelPanel header shows the sort mode, through its underline.
    this.sortMode = sortMode;
    JComponent header = getHeaderRenderer();
    if (header instanceof WrappedLabelPanel) {
      ((WrappedLabelPanel) header).setUnderlined(sortMode);
    }
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public void setHeaderAlignment(int alignment) {
    JComponent header = getHeaderRenderer();
    if (header instanceof WrappedLabelPanel) {
      ((WrappedLabelPanel) header).setHorizontalAlignment(alignment);
    }
  }

  public abstract int compareValues(Object v1, Object v2);

  public boolean checkConstraints(Object value){
    return true;
  }
  public void writeAttributes(XmlWriter xml){
    // Prints an error message to standard error when width and columns are both -1, and then
    // continues.
    if (getWidth() ==-1 && columns ==-1)
      System.err.println("ERROR: width is neither defined in pixels nor in columns");
    // Values equal to their defaults are omitted: left alignment, height -1, columns -1, max width
    // 2000 and min width 15.
    if (alignment != SwingConstants.LEFT )
      xml.attribute("alignement", xml.alignmentName(alignment));
    if (!fillVertical.equals("no"))
      xml.attribute("vertical","yes");

    if(enabledColor.equals("yes")) 
      xml.attribute("enabled_color","yes");
    else if(enabledColor.equals("no"))
      xml.attribute("enabled_color","no");

    if(multiline.equals(("yes")))
      xml.attribute("multiline","yes");


    if (getBackground()!=null)
      xml.attribute("background", xml.colorValue(getBackground()));
    if (getHeight()!=-1)
      xml.attribute("height", String.valueOf(getHeight()));
    if (columns !=-1)
      xml.attribute("columns", String.valueOf(columns ));
    if (getId()!=null)
      xml.attribute("id", getId());
    if (isMandatory())
      xml.attribute("mandatory","yes");

    if (getMaxWidth()!=2000)
      xml.attribute("max-width", String.valueOf(getMaxWidth()));
    if (getMinWidth()!=15)
      xml.attribute("min-width", String.valueOf(getMinWidth()));
    if (hasNativeCellBorders()) 
      xml.attribute("native-cell-boarders", "yes");
    // read-only is written whenever isReadonly is true, including when only the data model is not
    // writable.
    if (isReadonly() ) 
      xml.attribute("read-only", "yes");
    if (isSortable()) 
      xml.attribute("sortable", "yes");
    if (getSortMode()!= SORT_NONE) 
      xml.attribute("sort-mode", xml.sortModeName(getSortMode()));
  }

  /**
   * Writes nothing here; AutoCompleteColumn, for example, writes its own element around
   * writeAttributes.
   */
  public void writeXML(XmlWriter xml){

  }

  public int getAlignment() {
    return alignment;
  }

  public String getFillVertical() {
    return this.fillVertical;
  }

  public String  getEnabledColor(){
    return this.enabledColor;
  }

  public String getMultiline(){
    return this.multiline;
  }
  
  public boolean getLabelMultilined() {
    return labelMultilined;
  }

  public void setLabelMultilined(boolean multilined) {
    this.labelMultilined = multilined;
  }

  public void addPropertySensor(PropertySensor sensor) {
    propertySupport.addPropertyChangeListener(sensor);
  }

  public void removePropertySensor(PropertySensor sensor) {
    propertySupport.removePropertyChangeListener(sensor);
  }

  public void addInputValueListener(InputValueListener ivListener) {
    listenerList.add(InputValueListener.class, ivListener);

  }

  public void addMouseListener(MouseListener mouseListener) {
    listenerList.add(MouseListener.class, mouseListener);

  }

  public void removeInputValueListener(InputValueListener ivListener) {
    listenerList.remove(InputValueListener.class, ivListener);
  }

  public void removeMouseListener(MouseListener mouseListener) {
    listenerList.remove(MouseListener.class, mouseListener);

  }

  public String toString() {
    return String.format("%s[id=%s]", getClass().getName(), getId());
  }

	@Override
	public String getDipId() {
		return dipId;
	}

	@Override
	public void setDipId(String dipId) {
		this.dipId = dipId;
	}

	@Override
	public void updateDip(Object dip, String attribute, List<String> triggers) {
		// nothing to do
	}

	public void handleFocus(int row) {
		// nothing to do
	}
	
  public void setMandatoryIconAnchor(Anchor mandatoryIconAnchor)
  {
    this.mandatoryIconAnchor = mandatoryIconAnchor;
  }
  
  public void setImportedIconAnchor(Anchor importedIconAnchor)
  {
    this.importedIconAnchor = importedIconAnchor;
  }
}
