/*
 * Hosts a form table inside a transparent scroll pane and places it on the form from its XML
 * description, with an optional second header row and a button panel. readFromDOM or
 * readV1Attributes fill the unscaled x, y, width and height and the columns. scale turns these
 * into on-screen bounds. connect then looks up the model element and gives the table a matching
 * table model. The paging and print methods read modelElement and unscaledBounds, so connect and
 * getBounds must run before them. Otherwise those fields are still null.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.FormRowSource;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.mark.Marker;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableColumnModel;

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
    implements FormComponentAttributes, FormDynamicComponent {

    public final static String TABLE_TAG = "table";
    /**
     * Flag bit tested through ErrorLog.isFlagSet; when set, paging keeps even a short table on the
     * page and getFinalStopIndex pads the row count.
     */
    public final static int FLAG_DEFAULT = 16;

    /**
     * Created once in the constructor through createTable; every delegating method assumes it is
     * non-null.
     */
    private FormTable table;

    ///////////////////////////////////////////////////////////////////////////
    //
    // unscaled bounds and model connection
    //
    protected int x, y, width, height;
    /**
     * Last zoom given to scale; setUnscaledBounds reuses it to rebuild the on-screen bounds after
     * the unscaled rectangle changes.
     */
    protected double scale = 1.0;
    /**
     * Guards reconnect and disconnect so that repeated calls of either do nothing.
     */
    protected boolean connected = false;
    protected String modelId;		// id of model object in model
    /**
     * Set by connect; computeStopIndex and getFinalStopIndex call contentShown on it, so they need
     * connect to have found the element.
     */
    protected DynamicElement modelElement;
    /**
     * Only assigned in getBounds; printScaled, both export methods and print read its width and
     * height, so getBounds must be called first.
     */
    protected Rectangle unscaledBounds;

    ///////////////////////////////////////////////////////////////////////////
    //
    // buttons panel
    //
    public final static int BUTTONS_ABOVE = 0;
    public final static int BUTTONS_LEFT  = 1;
    public final static int NO_LOCATION   = -1;// used to indicate that a table
                                    			// has no control panel
    protected int buttonsLocation = NO_LOCATION;
    /**
     * Non-null only after createButtonPanel; addNotify puts it into the parent container, not into
     * this panel.
     */
    protected FormTableButtonPanel buttonPanel;
    /**
     * Read from the optional index attribute and exposed through getIndex and setIndex; nothing
     * else here reads it.
     */
    protected int index= 0;
    //
    ///////////////////////////////////////////////////////////////////////////
    //
    // header panel
    //

    /** Holds the optional second row of column header cells. Null if no second
     * row is present.
     */
    protected HeaderPanel header = null;
    //
    ///////////////////////////////////////////////////////////////////////////

    public final static int SCROLLBAR_WIDTH = 17;


    /** Constructor.
     */
    public FormTablePanel() {
        setBackground(FormUtils.getFormBackground());
        setOpaque(false);
        setLayout(new BorderLayout());
        FormTableScrollPane sp = new FormTableScrollPane();
        sp.setBorder(BorderFactory.createEmptyBorder());
        sp.setBackground(FormUtils.getFormBackground());
        sp.setOpaque(false);
        // Runs inside the constructor, so an override of createTable runs before the subclass's
        // own field initialisers and must not rely on them.
        table = createTable();

        sp.setViewportView(table);
        sp.getViewport().setOpaque(false);

        // The scroll pane becomes child 0, which ensureHeader depends on when it fetches it with
        // getComponent(0).
        add(sp, "Center");//NOI18N
        // Comes after the table is assigned because setGridColor only forwards the color when
        // table is non-null.
        setGridColor(SystemColor.textText);	// sets also table grid color
    }
	
    /** Overwrite this method if you want to create a different table
     * in your subclass
     */
    protected FormTable createTable() {
        return new FormTable();
    }

    /** the button panel is added to the parent container outside of the
     * table panel
     */
    public void addNotify() {
        // addNotify runs when the panel joins a displayable hierarchy. Adding the buttons to the
        // parent at that point lets positionButtonPanel place them above or to the left, outside
        // this panel's bounds.
        super.addNotify();
        if (buttonPanel != null && getParent() != null )
        {	getParent().add(buttonPanel);
        }
    }

    //
    ///////////////////////////////////////////////////////////////////////////
    //
    /** Ensures that a column header exists.
     */
    //__________________________________________________________________________
    public void ensureHeader() {
        // Idempotent: the header is built once from the table's column model and installed as the
        // scroll pane's column header view.
        if (header == null) {
            header = new HeaderPanel(getTable().getColumnModel());
            ((FormTableScrollPane) getComponent(0)).setColumnHeaderView(header);
        }
    }

    public HeaderPanel getHeader() {
        return header;
    }
    //
    ///////////////////////////////////////////////////////////////////////////

    public FormTableColumn createColumn(Element columnElement) {
        // Maps each known column tag to its column class. An unknown tag returns null before any
        // attributes are loaded, so callers must expect null.
        String tag = columnElement.getTagName();
        FormTableColumn column = null;
        if (tag.equals("integer-column"))
            column =  new FormNumberColumn();
        else if (tag.equals("float-column"))
            column =  new FloatColumn();
        else if (tag.equals("text-column"))
            column =  new DefaultColumnSpec();
        else if (tag.equals("date-column"))
            column =  new DateColumn();
        else if (tag.equals("partial-date-column"))
            column =  new PartialDateColumn();
        else if (tag.equals("combo-column"))
            column =  new ComboColumn();
        else if (tag.equals("checkbox-column"))
            column =  new CheckBoxColumn();
        else
            return null;
        column.loadXmlAttributesExact(columnElement);
        return column;
    }

    /**
     * Returns the index of the first row that does not fit into height starting at row y. If the
     * model element's content is hidden, it returns y, so no rows are consumed.
     */
    public int computeStopIndex(double windowZoomFactor, int y, int height) {
        if (modelElement.contentShown()) {
            validate();
            if (y == 0 && !ErrorLog.isFlagSet(FLAG_DEFAULT) &&
                table.getRowCount2() <= table.getMinimumRowCount()) {
                // don't page-break table with minimum number of rows if
                // the table is empty and we have no default flag.
                return 0;
            } else {
                // The header repeats on each page, so its height is taken from the space first.
                // For example 100 minus a 30 header leaves 70 for rows. A header taller than the
                // space clamps at 0 instead of going negative.
                if (header != null) {
                    height = Math.max(0, height - header.computeHeaderHeight(windowZoomFactor));
                }
                return table.findOverflowRow(windowZoomFactor, y,
                                                            height);
            }
        } else {
            return y;
        }
    }


    /**
     * Exporter variant of the paging above. With repeatParents the empty-table shortcut needs zero
     * rows instead of the table's minimum row count.
     */
    public int computeStopIndex(PrintExporter2 pe, int y, int height,
                                    boolean repeatParents ) {
        if (modelElement.contentShown()) {
            validate();
            if (y == 0 && !ErrorLog.isFlagSet(FLAG_DEFAULT) &&
                table.getRowCount2() <= (repeatParents ? 0 : table.getMinimumRowCount()) ) {
                // don't page-break table with minimum number of rows if
                // the table is empty and we have no default flag.
                return 0;
            } else {
                if (header != null) {
                    height = Math.max(0, height - header.computeHeaderHeight(pe.getZoom()));
                }
                return table.findPrintOverflowRow(pe, y, height);
            }
        } else {
            return y;
        }
    }



    /** Reconnects table model to table. */
    public void reconnect() {
        // Acts only if a table model exists and the table is not already connected; revalidate
        // lets the layout pick up the reattached rows.
        if (table.getTableModel() != null && !connected) {
            connected = true;
            table.reconnect();
            revalidate();
        }
    }

    public void createButtonPanel() {
        buttonPanel = new FormTableButtonPanel();
        buttonPanel.setTable(table);
    }

    /** Disconnects table model from table. */
    public void disconnect() {
        // Mirror of reconnect: only a connected table with a model is detached. No revalidate is
        // done here.
        if (table.getTableModel() != null && connected) {
            connected = false;
            table.disconnect();
        }
    }
	
	
    public void finishedPrinting() {
        // Resets the table's overflow start once paging is over, so the next print run starts
        // fresh.
        table.clearOverflowStart();
    }

	
    public int getRowCount() {
        TableColumnModel cm = table.getColumnModel();
        if (cm != null)
            return cm.getColumnSpacing();
        else
            return 0;
    }

    public FormTableColumn[] getColumns() {
        // The array is sized from the column count and filled from the column enumeration in
        // order. Each element is cast to FormTableColumn, so every column in the table must be
        // one.
        FormTableColumn[] columns = new FormTableColumn[table.getColumnCount()];
        int j = 0;
        for (
            Enumeration e = table.getColumns();
            e.hasMoreElements();
            )
            columns[j++] = (FormTableColumn)e.nextElement();
        return columns;
    }

    public int getTotalHeight() {
        return table.getRowGap();
    }
	
    public int getFinalStopIndex() {
        // Number of rows that printing ends at. With FLAG_DEFAULT set it is raised to at least the
        // larger of the minimum row count and 10. For example, 3 data rows with a minimum of 5
        // give 10.
        if (modelElement.contentShown()) {
            int rows = table.getDataRowCount();
            if (ErrorLog.isFlagSet(FLAG_DEFAULT))
                rows = Math.max(rows, Math.max(table.getMinimumRowCount(), 10));
            return rows;
        } else {
            return 0;
        }

    }

    public Color getGridColor() {
        return table != null ? table.getGridColor() : Color.black;
    }

    public int getMinimumHeight(double windowZoomFactor, int y) {
        validate();
        // Adds the header height because the header is printed above the rows on every page; the
        // exporter overload below returns the table value alone.
        int height = table.getRowHeight(windowZoomFactor, y);
        if (header != null) {
            height += header.computeHeaderHeight(windowZoomFactor);
        }
        return height;
    }

    public int getMinimumHeight(PrintExporter2 pe, int y) {
        validate();
        return table.getRowHeight(pe, y);
    }

    public String getModelId() {
        return modelId;
    }

    public Rectangle getBounds(double windowZoomFactor) {
        // Caches the computed rectangle in unscaledBounds, which the print and export methods
        // later use as their clip and page size.
        unscaledBounds = computeBounds(windowZoomFactor);
        return unscaledBounds;
    }

    public int getHeight(double windowZoomFactor, int yStart, int yEnd) {
        validate();
        // Same header allowance as getMinimumHeight: the rows between yStart and yEnd plus one
        // header strip.
        int height = table.getPrintHeight(windowZoomFactor, yStart, yEnd);
        if (header != null) {
            height += header.computeHeaderHeight(windowZoomFactor);
        }
        return height;
    }

    public int getHeight(PrintExporter2 pe, int yStart, int yEnd) {
        validate();
        return table.getPrintHeight(pe, yStart, yEnd);
    }


    public int getRowTemplateCount() {
        return table.getSpacing();
    }


    public String getRowTemplate() {
        return table.getStyleName();
    }


    public FormTable getTable() {
        return table;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isGridVisible() {
        return table.isRowAddAllowed();
    }

    public boolean isExtendable() {
        return table.isGridVisible();
    }

    public boolean isLazy() {
        return table.isLazy2();
    }

    public boolean isPrinted() {
        return true;
    }

    public boolean isEditable() {
        return table.isReadonly();
    }


    public void paint(Graphics graphics) {
        super.paint(graphics);
        if (table.isGridVisible()) {
            graphics.setColor(getGridColor());
            // The frame stops short of the right edge by the scroll bar width, and one more pixel
            // keeps the right and bottom lines inside the component.
            graphics.drawRect(0, 0,
                               getSize().width - 17 - 1, // -1!!!
                               getSize().height - 1);
        }
    }


    /**
     * Needs buttonPanel to be non-null and this panel's bounds to be set already. A
     * buttonsLocation other than the two constants leaves the panel where it is.
     */
    public void positionButtonPanel() {
        Point p = buttonPanel.getLocation();
        Rectangle r = getBounds();
        switch (buttonsLocation) {
            case BUTTONS_ABOVE:
                    buttonPanel.setHorizontalLayout(true);
                    Dimension d = buttonPanel.getSize();
                    // Right-aligns the buttons with the table area left of the scroll bar and sits
                    // them just above it. For bounds (100, 200, 300, 150) and an 80x20 panel the
                    // location is (303, 180).
                    p.x = r.x + r.width - d.width - SCROLLBAR_WIDTH;
                    p.y = r.y - d.height;
                    break;
            case BUTTONS_LEFT:
                    buttonPanel.setHorizontalLayout(false);
                    d = buttonPanel.getSize();
                    // Puts the vertical button strip directly left of the table, with its top
                    // aligned to the table's top.
                    p.x = r.x - d.width;
                    p.y = r.y;
                    break;
        }
        buttonPanel.setLocation(p);
    }


    public void printScaled(Graphics graphics) {
        validate();
        
        // Prints from row 0 up to the first row that overflows the cached height left after the
        // header.
        int height = unscaledBounds.height;
        if (header != null) {
            height -= header.computeHeaderHeight(PrintUtils.getPrintZoom());
        }
        print(graphics, 0, table.findOverflowRow(PrintUtils.getPrintZoom(), 0, height));
    }


    public void export(PrintExporter2 pe) {
        validate();
        // Clips to the cached bounds and exports rows 0 up to the first overflow row. finish is in
        // finally so the exporter is closed even if exporting throws.
        pe.clipRect(0, 0, unscaledBounds.width, unscaledBounds.height);
        try {
            table.exportRange(pe, 0,
                            table.findPrintOverflowRow(pe, 0, unscaledBounds.height));
        } finally {
            pe.finish();
        }
    }


    public void print(Graphics graphics, int startY, int endY) {
        validate();
        if (header != null) {
            // The header strip is drawn at the top, without the scroll bar width. The rows are
            // then drawn into a second Graphics moved down by the header height. Each derived
            // Graphics is disposed in finally.
            int headerHeight = header.computeHeaderHeight(PrintUtils.getPrintZoom());
            Rectangle headerBounds = new Rectangle(0,0, unscaledBounds.width - SCROLLBAR_WIDTH, headerHeight);
            Graphics g = graphics.create(0,0, unscaledBounds.width - SCROLLBAR_WIDTH, headerHeight); 
            try {
                header.paintHeaderCells(g, headerBounds);
            } finally {
                g.dispose();
            }
            Graphics tableGraphics = graphics.create(0,headerHeight, unscaledBounds.width, unscaledBounds.height - headerHeight);
            try {
                table.printRange(tableGraphics, startY, endY);
            } finally {
                tableGraphics.dispose();
            }
        } else {
            // the table has no second level header
            table.printRange(graphics, startY, endY);
        }
    }


    public void export(PrintExporter2 pe, int startY, int endY) {
        validate();
        // The clip height is the table's own print height for this row range, so nothing below the
        // printed rows is drawn.
        pe.clipRect(0, 0, unscaledBounds.width, table.getPrintHeight(pe, startY, endY));
        try {
            table.exportRange(pe, startY, endY);
        } finally {
            pe.finish();
        }
    }



    public void readV1Attributes(Element tableElement) {
        // Reads the older layout, whose coordinates are multiplied by 5. Width gains 17 and height
        // gains one unit. For example x="4" gives 20 and height="3" gives 5*(1+3)=20. A missing or
        // non-numeric attribute makes parseInt throw NumberFormatException.
        x = 5 * Integer.parseInt(tableElement.getAttribute("x"));
        y = 5 * Integer.parseInt(tableElement.getAttribute("y"));
        width = 5 * Integer.parseInt(tableElement.getAttribute("width")) + 17;
        height = 5 * (1 + Integer.parseInt(tableElement.getAttribute("height")));
        setModelId(V2ComponentFactory.convertIndex(
                        tableElement.getAttribute("id")));
        table.setContentBounds(new Rectangle(x, y, width, height));
        // Extendable unless the attribute is exactly "no", read-only only when editable is exactly
        // "no"; an absent attribute therefore means extendable and editable.
        table.setLazyMode(!"no".equals(tableElement.getAttribute("extendable")));
        table.setReadonly("no".equals(tableElement.getAttribute("editable")));

        NodeList columnList = tableElement.getElementsByTagName("column");
        FormTableColumn[] columns = new FormTableColumn[columnList.getLength()];
        int i;
        for (i = 0; i < columns.length; ++i) {
            Element col = (Element)columnList.item(i);
            // Columns are built in document order from every descendant column element, then
            // installed together by setColumns.
            columns[i] = FormTableColumn.createFromXml(col);
        }
        setColumns(columns);
    }



    public void readFromDOM(Element tableElement, String prefix) {
        // The four bounds attributes are required: a missing one gives an empty string, and
        // parseInt throws NumberFormatException on it.
        x = Integer.parseInt(tableElement.getAttribute("x"));
        y = Integer.parseInt(tableElement.getAttribute("y"));
        width = Integer.parseInt(tableElement.getAttribute("width"));
        height = Integer.parseInt(tableElement.getAttribute("height"));
        table.setContentBounds(new Rectangle(x, y, width, height));
        setModelId(tableElement.getAttribute("model-id"));
        table.setContentBounds(new Rectangle(x, y, width, height));
        table.setLazyMode(!"no".equals(tableElement.getAttribute("extendable")));
        table.setGridVisible(!"no".equals(tableElement.getAttribute("grid-visible")));
        // Grid visible and extendable unless set to "no"; read-only only when exactly "yes".
        table.setReadonly("yes".equals(tableElement.getAttribute("readonly")));
        if (tableElement.hasAttribute("column-margin"))
            setColumnMargin(Integer.parseInt(
                            tableElement.getAttribute("column-margin")));

        if (tableElement.hasAttribute("column-margin"))
            setColumnMargin(
                            Integer.parseInt(
                            tableElement.getAttribute("column-margin")
                            )
                        );

        if (tableElement.hasAttribute("line-color")) {
            // The color is parsed as a base-16 RGB number, so "FF0000" gives red.
            setGridColor(new Color(Integer.parseInt(
                            tableElement.getAttribute("line-color"), 16)));
        }

        if (tableElement.hasAttribute("extra-row-height"))
        {	setExtraRowHeight(Integer.parseInt(
                            tableElement.getAttribute("extra-row-height")));
        }
        Vector columns = new Vector();
        for (
            Enumeration children
                = new ElementEnumeration(tableElement.getChildNodes());
                children.hasMoreElements();
            ) {
            // Every child element becomes a column through createColumn; a child with an
            // unrecognised tag contributes a null entry to the array.
            columns.addElement(createColumn((Element)children.nextElement()));
        }

        FormTableColumn[] columnArr = new FormTableColumn[columns.size()];
        for (int i = 0; i < columnArr.length; ++i) {
            columnArr[i] = (FormTableColumn)columns.elementAt(i);
        }
        setColumns(columnArr);
        // Any value other than NO_LOCATION (-1) creates a button panel, even when the value
        // matches neither BUTTONS_ABOVE nor BUTTONS_LEFT.
        if (tableElement.hasAttribute("buttons-location"))
            buttonsLocation = Integer.parseInt(
                tableElement.getAttribute("buttons-location"));
        if (buttonsLocation != NO_LOCATION)
            createButtonPanel();
        if (tableElement.hasAttribute("index"))
            index = Integer.parseInt(tableElement.getAttribute("index"));
        if (tableElement.hasAttribute("row-height"))
            table.setSpacing(Integer.parseInt(tableElement.getAttribute("row-height")));
        if (tableElement.hasAttribute("row-template"))
            table.setStyleName(tableElement.getAttribute("row-template"));

        
        // Runs after setColumns because it walks the columns already installed in the table,
        // rewriting each column id and the table's own model id with the prefix.
        if (prefix != null) {
            // adjust model id for table object
            modelId = V2ComponentFactory.adjustIndex(modelId, prefix);
            // adjust model ids for table columns
            for (int col = 0; col < table.getColumnCount(); col++) {
                FormTableColumn column = (FormTableColumn)table.getColumn(col);
                String id = column.getId();
                column.setId(V2ComponentFactory.adjustIndex(
                                            id, prefix));
            }
        }
        if (tableElement.hasAttribute("style-column-id"))
        	table.setColumnName(tableElement.getAttribute("style-column-id"));
    }


    public void requestFocus() {
        // Focuses the first cell of row 0. With no row 0 it does nothing.
        FormTableRow r = table.getRow2(0);
        if (r != null) {
            r.requestFirstCellFocus();
        } 
    }

    public void scale(double windowZoomFactor) {
        scale = windowZoomFactor;
        // Bounds are set before positionButtonPanel, which reads getBounds to place the buttons.
        // The header and table get the same zoom so their row and header heights agree.
        setBounds(computeBounds(scale));
        if (header != null)
            header.setScale(windowZoomFactor);
        table.setScale(windowZoomFactor);
        revalidate();
        if (buttonPanel != null)
            positionButtonPanel();
    }


    /**
     * Scales the position and the last pixel row, but adds the scroll bar width back unscaled.
     * With x=10, width=117 and sc=2 the result x is 20 and width 220-20+17=217. With y=5,
     * height=20 and sc=1.5, minY is 8 and maxY is 37, so the height is 29.
     */
    public Rectangle computeBounds(double sc) {
        int minX = (int)Math.round(x * sc);
        int maxX = (int)Math.round((x + width - SCROLLBAR_WIDTH) * sc);
        int minY = (int)Math.round(y * sc);
        int maxY = (int)Math.round((y + height - 1) * sc) + 1;
        return new Rectangle(minX, minY, maxX - minX + SCROLLBAR_WIDTH, maxY -minY);
    }


    public void setColumnMargin(int columnMargin) {
        TableColumnModel cm = table.getColumnModel();
        if (cm != null)
            cm.setColumnSpacing(columnMargin);
    }


    public void setColumns(FormTableColumn[] columns) {
        table.setColumns(columns);
    }


    public void setExtendable(boolean lazy) {
        table.setLazyMode(lazy);
    }

    public void setExtraRowHeight(int h)
    {	table.setRowGap(h);
    }

    public void setGridColor(Color color) {
        if (table != null)
            table.setGridColor(color);
        repaint();
    }


    public void setGridVisible(boolean gridVisible) {
        table.setGridVisible(gridVisible);
    }


    public void connect(IFModel model) {
        // findParentForm must find an enclosing FormPanel, since its background color is read
        // straight away.
        table.setBackgroundColor(findParentForm().getBackgroundColor());
        table.connect(model);
        if (modelId != null) {
            try {
                modelElement = (DynamicElement)model.getValueContainer(modelId);
                // A FormRowSource gets a lazy table model and an IFTableModel gets a row-numbering
                // model. Any other type, or a missing element, is only logged and the table keeps
                // its previous model.
                if (modelElement instanceof FormRowSource) {
                    table.setTableModel(
                        new LazyFormTableModel(model,
                            (FormRowSource)modelElement));
                } else if (modelElement instanceof IFTableModel) {
                    table.setTableModel(new RowNumberTableModel(
                                        (IFTableModel)modelElement, table.isRowAddAllowed()));
                } else if (modelElement != null) {
                    ErrorLog.log(new StringBuffer("FormTablePanel.setModel(): ")
                                    .append("modelObj has wrong type - ")
                                    .append(modelId).toString());
                } else {
                    ErrorLog.log(new StringBuffer("FormTablePanel.setModel(): ")
                                    .append("modelObj not found - ")
                                    .append(modelId).toString());
                }
            }
            catch (ClassCastException e) {
                ErrorLog.log(new StringBuffer("FormTablePanel.setModel(): ")
                                .append("modelObj is not a DynamicElement - ")
                                .append(modelId).toString());
            }
        }
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setReadonly(boolean readonly) {
        table.setReadonly(readonly);
    }


    public void setRowTemplate(String rowTemplate) {
        table.setStyleName(rowTemplate);
    }


    public void setRowHeight(int rowHeight) {
        table.setSpacing(rowHeight);
    }

    public void updateLazy(boolean lazy) {
        table.setLazyUpdate(lazy);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    protected FormPanel findParentForm() {
        // Walks up the parent chain and returns the nearest FormPanel ancestor, or null if there
        // is none.
        FormPanel result = null;
        Component c = getParent();
        while (c != null) {
            if (c instanceof FormPanel) {
                result = (FormPanel)c;
                break;
            } else {
                c = c.getParent();
            }
        }
        return result;
    }



/* ======== interface methods without function for tables ========= */
    public void addInputValueListener(InputValueListener l)
    {
    }

    /**
     * A table holds no single field value here, so value access, validation and marking are no-ops
     * with fixed results.
     */
    public Object getValue()
    {return null;
    }

    public boolean inputValid()
    {return false;
    }

    public void internalizeValue()
    {
    }

    public boolean isImported()
    {return false;
    }

    public boolean isMandatory()
    {return false;
    }

    public void removeInputValueListener(InputValueListener l)
    {
    }

    public void save()
    {
    }

    public void setImported(boolean imported)
    {
    }

    public void setMandatory(boolean mandatory)
    {
    }

    public void setValue(Object value)
    {
    }
    public int getDisplayMode() {
        return 0;
    }

    public void setDisplayMode(int mode) {}
    public void showAsMarked(Marker errorMessage) {}
    public void showAsUnmarked() {}

    public int getUpdateMode() {
        return 0;
    }

    public void setUpdateMode(int mode) {
    }

    public Rectangle getUnscaledBounds() {
        // Returns a new rectangle each call, so callers can change it without touching this
        // panel's fields.
        return new Rectangle(x, y, width, height);
    }

    public void setUnscaledBounds(Rectangle r) {
        x = r.x;
        y = r.y;
        width = r.width;
        height = r.height;
        // Rescales at the current zoom so the on-screen bounds follow the new unscaled rectangle,
        // then lays out again.
        scale(scale);
        validate();
    }

    public void permanentDisable() {
        table.setReadonly(true);
        table.setSelfExtending(false);
        // Drops the button panel and unlinks it from the table, and sets buttonsLocation to
        // NO_LOCATION so later code sees no buttons.
        if (buttonsLocation != NO_LOCATION) {
            buttonsLocation = NO_LOCATION;
            if (buttonPanel != null) {
                buttonPanel.setTable((FormTable)null);
                buttonPanel = null;
            }
        }
    }
    
    public String getStyleColumnId() {
    	return table.getColumnName();
    }
    
    public void setStyleColumnId(String col) {
    	table.setColumnName(col);
    }
}
