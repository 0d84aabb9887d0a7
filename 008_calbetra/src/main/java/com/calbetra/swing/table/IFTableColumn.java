/*
 * Abstract base for table columns. It holds width limits, display flags, header component, sort
 * state and an optional model binding, and stores input-value and mouse listeners. Subclasses
 * supply getCellRenderer and compareValues; a renderer passes its new cell to addCellListeners, so
 * the column's listeners and icon anchors reach every cell built that way. Read-only state comes
 * from the column flag or, when bound via setModel, from the bound value's binding.
 * writeAttributes exports the settings that differ from defaults for subclasses' writeXML.
 */
package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.Anchor;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDipComponent;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public abstract class IFTableColumn implements Cloneable, IFDipComponent, XmlWritable
{
  /**
   * Sort modes are also handed to WrappedLabel.setUnderlined when the header is a WrappedLabel.
   */
  public static final int SORT_ASCENDING = 1;
  public static final int SORT_NONE = 0;
  public static final int SORT_DESCENDING = -1;

  /**
   * setWidth clamps to max first and then to min, so the min wins if it exceeds the max.
   */
  protected int width;
  /**
   * -1 means unset; writeAttributes then omits the columns attribute.
   */
  protected int columns = -1;
  protected int minWidth;
  protected int maxWidth;
  /**
   * Nesting counter for beginUpdate/endUpdate pairs; isNotUpdating reports true only at 0, so
   * every begin needs a matching end.
   */
  protected transient int updateDepth;

  /**
   * Reset to null by clone, so a copy never reuses this component.
   */
  transient JComponent headerRenderer = null;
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
  /**
   * Set by setModel and read by both isReadonly methods; null means the column is unbound.
   */
  protected ValueModel boundValue;

  /**
    Height of the cell, -1 if unset.
  **/
  protected int height = -1;

  /**
   * Any value other than "no" exports vertical="yes".
   */
  protected String fillVertical = "no";
  /**
   * Only "yes" or "no" are exported; the default empty string writes nothing.
   */
  protected String enabledColor = "";
  
  protected String multiline = "";
  
  protected String dipId;
  protected boolean focusable = true;
  								 
  protected Anchor mandatoryIconAnchor, importedIconAnchor;

  /**
   * Holds InputValueListener and MouseListener entries, which addCellListeners copies onto each
   * new cell.
   */
  protected javax.swing.event.EventListenerList listenerList = new javax.swing.event.EventListenerList();

  protected java.beans.PropertyChangeSupport propertySupport = new java.beans.PropertyChangeSupport(this);

  /**
   *
   * @param fillVertical String
   */
  public void setFillVertical(String fillVertical) {
    this.fillVertical = fillVertical;
  }

  /**
   *
   * @param enabledColor String
   */
  public void setEnabledCellColor(String enabledColor) {
    this.enabledColor = enabledColor;
  }

  /**
   *
   * @param multiline String
   */
  public void setMultiline(String multiline) {
    this.multiline = multiline;
  }
  
	public IFTableColumn(Object label, int modelIndex)
	{
		// setHeaderRenderer runs while width, min and max are all 0. setMinWidth(10) then lifts
		// the width: setWidth(10) clamps to max 0 first and back up to 10, leaving width 10 with
		// max 0 until a max is set.
		this.modelIndex = modelIndex;
		setHeaderRenderer(label);
		setMinWidth(10);
	}

  public IFTableColumn(Object label, String id) {
    // Id-based columns have no model index (-1).
    this(label, -1);
    this.id = id;
  }

  /**
    Uses super.clone() and sets headerRenderer = null;
  **/
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone would share the listener containers, so fresh ones are built. The same listener
    // objects are re-added, and adding a listener to the copy later leaves the original untouched.
    IFTableColumn clone = (IFTableColumn) super.clone();
    clone.listenerList = new javax.swing.event.EventListenerList();
    for (InputValueListener l : listenerList.getListeners(InputValueListener.class))
      clone.listenerList.add(InputValueListener.class, l);
    for (MouseListener l : listenerList.getListeners(MouseListener.class))
      clone.listenerList.add(MouseListener.class, l);
    // The new support object names the clone as event source.
    clone.propertySupport = new java.beans.PropertyChangeSupport(clone);
    for (java.beans.PropertyChangeListener l : propertySupport.getPropertyChangeListeners())
      clone.propertySupport.addPropertyChangeListener(l);
    clone.headerRenderer = null;
    return clone;
  }

  /**
   * No-op hooks for subclasses to override.
   */
  public void connect()
  {
  }

  public void disconnect()
  {
  }

  /**
   * Sets the data source for this column. The data source
   * is deduced from the column's ID.
   *
   * @param modelCtx the model context.
   */
  public void setModel(ModelContext modelCtx)
  {
    // An id containing ".." is not looked up, as with "a..b". In that case and for a null id, any
    // earlier boundValue is kept.
    if ((getId() != null) && (getId().indexOf("..") < 0))
      boundValue = modelCtx.findElement(getId());
  }

  protected void beginUpdate()
  {
    updateDepth++;
  }

  protected void endUpdate()
  {
    updateDepth--;
  }

  public abstract IFTableCell getCellRenderer();

  protected void addCellListeners(IFTableCell value)
  {
    if (value != null)
    {
      if (value instanceof IFComponent)
      {
        IFComponent comp = (IFComponent) value;
        // Listeners are copied at this moment, so ones added to the column later never reach cells
        // already created.
        Object listeners[] = listenerList.getListeners(InputValueListener.class);
        for (int i = 0; i < listeners.length; i++)
          comp.addInputValueListener((InputValueListener) listeners[i]);
      }

      Object listeners[] = listenerList.getListeners(MouseListener.class);
      for (int i = 0; i < listeners.length; i++)
        value.addMouseListener((MouseListener) listeners[i]);
      
	  if(value instanceof AbstractTextField) {
		  AbstractTextField f = (AbstractTextField) value;
		  applyIconAnchors(f);
	  }
    }
  }

	/**
	 * Unset anchors leave the field's own anchors in place.
	 */
	protected void applyIconAnchors(AbstractTextField value) {
		if (mandatoryIconAnchor != null)
			value.setMandatoryIconAnchor(mandatoryIconAnchor);
		
		if (importedIconAnchor != null)
			value.setImportedIconAnchor(importedIconAnchor);
	}

  public JComponent getHeaderRenderer() {
    return headerRenderer;
  }

  public String getHeaderText() {
    // Returns null when the header was supplied as some other JComponent.
    if (headerRenderer instanceof HeaderLabel)
      return ( (HeaderLabel) headerRenderer).getText();
    else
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

  /**
   * Always true; the width limits are the only constraint.
   */
  public boolean getResizable() {
    return true;
  }

  public int getWidth() {
    return width;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  protected boolean isNotUpdating() {
    if (updateDepth == 0)
      return true;
    else
      return false;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }
  /** As setAlignment. */
  public void setHorizontalAlignment(int alignment) {
      setAlignment(alignment);
  }

  /** As setAlignment. */
  public void setCellAlignment(int alignment) {
      setAlignment(alignment);
  }

  public void setBackground(Color color) {
    background = color;
  }

  /**
   * Only the header is affected; cells are not touched.
   */
  public void setEnabled(boolean enable) {
    if (headerRenderer != null)
      headerRenderer.setEnabled(enable);
  }

  protected JComponent createHeaderLabel(Object label)
  {
    WrappedLabel headerLabel = new WrappedLabel(2, 2);
    // Any non-component label is shown through its toString.
    String labelStr = (label != null) ? label.toString() : "";
    configureHeaderRenderer(headerLabel,labelStr) ;
    return headerLabel;
  }

  public static void configureHeaderRenderer(HeaderLabel comp, String textStr) {
    comp.setHorizontalAlignment(SwingConstants.CENTER);
    comp.setText(textStr);
    comp.setOpaque(false);
    // The raised bevel border is used under the system look and feel; otherwise the look and
    // feel's table-header cell border is used.
    if(PlatformUtils.isSystemLookAndFeel())
    	comp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    else
    	comp.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
  }
 
  public void setHeaderRenderer(Object label)
  {
    // A JComponent label becomes the header itself; null leaves the column without a header.
    if (label instanceof JComponent)
      headerRenderer = (JComponent) label;
    else
      headerRenderer = (label != null) ? createHeaderLabel(label) : null;
    
    if(headerRenderer!=null) {
      Dimension dim = new Dimension();
      // Headers get a fixed height of 20 and the column's width limits at the time of this call.
      dim.height = 20;
      dim.width = width;
      headerRenderer.setSize(dim);
      dim.width = minWidth;
      headerRenderer.setMinimumSize(dim);
      dim.width = maxWidth;
      headerRenderer.setMaximumSize(dim);
    }
  }

  public void setMandatory(boolean state) {
    mandatory = state;
  }
  /** As setMandatory. */
  public void setRequired(boolean state) {
      setMandatory(state);
  }

  public void setMaxWidth(int aMaxWidth) {
    maxWidth = aMaxWidth;

    // Negative values become 0, and values below the min rise to it: with min 10, setMaxWidth(5)
    // stores 10. A width above the new max is then shrunk.
    if (maxWidth < 0)
      maxWidth = 0;
    else
    if (maxWidth < minWidth)
      maxWidth = minWidth;

    if (width > maxWidth)
      setWidth(maxWidth);
  }

  public void setMinWidth(int amin_width) {
    minWidth = amin_width;

    // Only negatives are corrected, and the max is not adjusted, so the min can end up above the
    // max. Example: min 50, max 30, setWidth(40) gives 30 and then 50.
    if (minWidth < 0)
      minWidth = 0;

    if (width < minWidth)
      setWidth(minWidth);
  }

  public void setModelIndex(int aModelIndex)
  {
    modelIndex = aModelIndex;
  }

	/**
	 * Sets this column and the cells it creates readonly.
	 * */
  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
  }
  /** As setReadonly. */
  public void setReadOnly(boolean readonly) {
      setReadonly(readonly);
  }

	/**
	 * Sets the width, clamped between the minimum and the maximum width.
	 * */
	public void setWidth(int width) {
		
	    // An unchanged value returns early without clamping.
	    if(this.width == width)
    		return;
	    
		this.width = width;

		if (this.width > maxWidth)
			this.width = maxWidth;
		if (this.width < minWidth)
			this.width = minWidth;
	}

  public boolean hasNativeCellBorders() {
    return nativeCellBorders;
  }

  public void setNativeCellBorders(boolean nativeCellBorders) {
    this.nativeCellBorders = nativeCellBorders;
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public Color getBackground()
  {
    return background;
  }

  public boolean isReadonly()
  {
    // The explicit flag wins; otherwise a bound column is read-only when its binding is disabled,
    // and an unbound one never is.
    if (readonly)
    	return true;
    if (boundValue != null)
      return !IFSwingUtils.isBindingEnabled(boundValue);
    else
      return false;
  }
  
  public boolean isFocusable()
  {
  	return focusable;
  }
  
  public void setFocusable(boolean state)
  {
  	focusable = state;
  }
  
  /**
   * Returns whether the cell in the given row is readonly.
   */
  public boolean isReadonly(int row)
  {
    // A row is read-only only when the binding is disabled and that row of the list is also
    // disabled. The cast requires boundValue to be an IFList, or a ClassCastException is thrown.
    if (readonly)
      return true;

    if (boundValue != null)
      return !IFSwingUtils.isBindingEnabled(boundValue) && !((IFList)boundValue).isEnabled(row);
    else
      return false;
  }

  public void removeCell(IFTableCell cell)
  {
  }

  public boolean isSortable() {
    return sortable;
  }

  public void setSortable(boolean sortable) {
    this.sortable = sortable;
  }

  public int getSortMode() {
    return sortMode;
  }

  public void setSortMode(int sortMode) {
    this.sortMode = sortMode;
    // Header underlining follows the sort mode only for WrappedLabel headers.
    JComponent header = getHeaderRenderer();
    if(header instanceof WrappedLabel)
    	((WrappedLabel)header).setUnderlined(sortMode);
  }

  public void setHeight(int i) {
    height = i;
  }

  public int getHeight() {
    return height;
  }

  public void setHeaderAlignment(int align) {
    JComponent header = getHeaderRenderer();
    if(header instanceof WrappedLabel)
      ((WrappedLabel)header).setHorizontalAlignment(align);
  }

  public abstract int compareValues(Object value1, Object value2);

  public boolean checkConstraints(Object value) {
    return true;
  }

  //XML2GUI - Interface
  public void writeAttributes(XmlExporter exporter) {

    if (getWidth() == -1 && columns == -1) {
      // The warning goes to standard error and export continues.
      System.err.println("ERROR: width is neither defined in pixels nor in columns");
    }

    // The key is written with this exact spelling; left alignment is the default and is omitted.
    if (alignment != SwingConstants.LEFT)
      exporter.writeAttribute("alignement", exporter.alignmentToString(alignment));

    if (!fillVertical.equals("no"))
      exporter.writeAttribute("vertical", "yes");

    if (enabledColor.equals("yes"))
      exporter.writeAttribute("enabled_color", "yes");
    else if (enabledColor.equals("no"))
      exporter.writeAttribute("enabled_color", "no");

    if (multiline.equals("yes"))
      exporter.writeAttribute("multiline", "yes");

    if (getBackground() != null)
      exporter.writeAttribute("background", exporter.colorToString(getBackground()));

    if (getHeight() != -1)
      exporter.writeAttribute("height", String.valueOf(getHeight()));

    if (columns != -1)
      exporter.writeAttribute("columns", String.valueOf(columns));

    if (getId() != null)
      exporter.writeAttribute("id", getId());

    if (isMandatory())
      exporter.writeAttribute("mandatory", "yes");

    // The defaults omitted here are 2000 for the max and 15 for the min. Columns left at the
    // constructor's min of 10 therefore export min-width="10".
    if (getMaxWidth() != 500*4)
      exporter.writeAttribute("max-width", String.valueOf(getMaxWidth()));

    if (getMinWidth() != 15)
      exporter.writeAttribute("min-width", String.valueOf(getMinWidth()));

    // The key is written with this exact spelling.
    if (hasNativeCellBorders())
      exporter.writeAttribute("native-cell-boarders", "yes");

    // Uses isReadonly(), so a disabled binding also exports read-only="yes".
    if (isReadonly())
      exporter.writeAttribute("read-only", "yes");

    if (isSortable())
      exporter.writeAttribute("sortable", "yes");

    if (getSortMode() != SORT_NONE)
      exporter.writeAttribute("sort-mode", exporter.sortModeToString(getSortMode()));

  }

  /**
   * Writes nothing here; subclasses such as AutoCompleteColumn emit their own element.
   */
  public void writeXML(XmlExporter exporter)  {
  }

  public int getAlignment() {
    return alignment;
  }

  public String getFillVertical() {
    return fillVertical;
  }

  public String getEnabledColor() {
    return enabledColor;
  }

  public String getMultiline() {
    return multiline;
  }

  public boolean getLabelMultilined() {
    return labelMultilined;
  }

  public void setLabelMultilined(boolean labelMultilined) {
    this.labelMultilined = labelMultilined;
  }

  //================================================================
  // PropertySensor
  //================================================================

  public void addPropertySensor(com.calbetra.swing.event.PropertySensor ps)	{
    // A PropertySensor is registered as a property-change listener, with this column as event
    // source.
    propertySupport.addPropertyChangeListener(ps);
  }

  public void removePropertySensor(com.calbetra.swing.event.PropertySensor ps) {
    propertySupport.removePropertyChangeListener(ps);
  }

 //==========================================================================
 // Listener
 //==========================================================================
  public void addInputValueListener(InputValueListener listener) {
    // Reaches cells only through addCellListeners when a renderer is created.
    listenerList.add(InputValueListener.class, listener);
  }

  public void addMouseListener(java.awt.event.MouseListener listener) {
    listenerList.add(java.awt.event.MouseListener.class, listener);
  }

  public void removeInputValueListener(InputValueListener listener) {
    listenerList.remove(InputValueListener.class, listener);
  }

  public void removeMouseListener(java.awt.event.MouseListener listener) {
    listenerList.remove(java.awt.event.MouseListener.class, listener);
  }

  public String toString() {
    return String.format("%s[id=%s]", getClass().getName(), getId());
  }

  /* (non-Javadoc)
 * @see com.calbetra.swing.IFDipComponent#getDipId()
 */
public String getDipId() {
	return dipId;
}

/* (non-Javadoc)
 * @see com.calbetra.swing.IFDipComponent#setDipId(java.lang.String)
 */
public void setDipId(String id) {
	this.dipId = id;
}

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFDipComponent#updateDip(java.lang.Object, java.lang.String, java.util.List)
   */
 public void updateDip(Object tr, String value, List<String> t) {}

  /* (non-Javadoc)
 * @see com.calbetra.swing.IFDipComponent#handleFocus(int)
 */
public void handleFocus(int type) {
	
}

/**
 * Sets position for anchor for mandatory icon.
 * @param mandatoryIconAnchor anchor
 */
  public void setMandatoryIconAnchor(Anchor mandatoryIconAnchor) {
    this.mandatoryIconAnchor = mandatoryIconAnchor;
  }

  /**
   * Sets position for anchor for imported icon.
   * @param importedIconAnchor anchor
   */
  public void setImportedIconAnchor(Anchor importedIconAnchor) {
    this.importedIconAnchor = importedIconAnchor;
  }
}
