/*
 * Wraps a FormTable in a transparent scroll pane and acts as a form component. readFromDOM or
 * readV1Attributes load the bounds, flags and columns from XML. connect binds the table to an
 * entry of the DataModel, and scale maps the unscaled bounds onto the current zoom. Printing and
 * export first ask computeStopIndex how many rows fit the page, then print or export that range,
 * adding the optional header view's height where the code does so. A 17-pixel strip, the value of
 * SCROLLBAR_WIDTH, is kept free on the right, or at the bottom when transposed, in bounds, border
 * and header painting.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.FormListModel;
import com.calbetra.forms.print.PrintExporter;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormInputComponent;
import com.calbetra.forms.swing.FormPanel;
import com.calbetra.model.DataModel;
import com.calbetra.request.ComponentRequest;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.PresetTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormTablePanel extends JPanel implements FormComponentAttributes, FormDynamicComponent, FormInputComponent
{
    private static final long serialVersionUID = -2058520757190358777L;
    public static final String TABLE_TAG = "table";
    /**
     * Same value as the flag 16 that the stop-index methods pass to ErrorLog.isFlagSet.
     */
    public static final int FLAG_16 = 0x10;
    public static final int SCROLLBAR_WIDTH = 17;
    /**
     * With BUTTONS_NONE no button bar is created; TOP and LEFT are the two cases positionButtons
     * handles.
     */
    public static final int BUTTONS_NONE = -1;
    public static final int BUTTONS_TOP = 0;
    public static final int BUTTONS_LEFT = 1;

    private FormTable table;
    /**
     * Layout in unscaled form units; computeBounds turns these into pixel bounds for a given
     * scale.
     */
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
    protected double scale = 1.0;
    /**
     * Guards reconnect and disconnect so each forwards to the table only on a real change of
     * state.
     */
    protected boolean connected = false;
    protected String modelId;
    /**
     * Set by connect; the stop-index methods dereference it, so connect must have run and found
     * the entry before rows are counted for printing.
     */
    protected DynamicElement modelObj;
    /**
     * Set only by getBounds(double); printScaled, print and both export methods read it, so
     * getBounds must be called before them.
     */
    protected Rectangle scaledBounds;
    protected int buttonsLocation = BUTTONS_NONE;
    protected TableButtonBar buttonBar;
    protected int index = 0;
    protected TableHeaderView headerView = null;
    /**
     * Maps a preset's class to its name, filled by loadPresets; connect only checks whether
     * IFTableModel.class is a key.
     */
    protected HashMap presetClasses = new HashMap();
    private String tableModelClassName = null;
    /**
     * Decides in connect between the preset or direct wrapping and building tableModelClassName by
     * reflection; finishedPrinting sets it back to false.
     */
    private boolean usePresets = false;

    public FormTablePanel()
    {
        this.setBackground(FormUtils.getFormBackground());
        this.setOpaque(false);
        this.setLayout(new BorderLayout());
        TableScrollPane scrollPane = new TableScrollPane();
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBackground(FormUtils.getFormBackground());
        scrollPane.setOpaque(false);
        // createTable is an overridable factory, so a subclass can supply its own FormTable
        // subtype.
        table = createTable();
        scrollPane.setViewportView(table);
        scrollPane.getViewport().setOpaque(false);
        add(scrollPane, BorderLayout.CENTER);
        // Runs after the table exists because setLineColor forwards the colour to it.
        setLineColor(SystemColor.textText);
    }

    protected FormTable createTable()
    {
        return new FormTable();
    }

    public void addNotify()
    {
        super.addNotify();
        // The button bar is added to the parent, not to this panel, so it can sit outside the
        // panel's bounds; positionButtons then places it in the parent's coordinates.
        if (buttonBar != null && getParent() != null)
            getParent().add(buttonBar);
    }

    public void ensureHeaderView()
    {
        // Built only once. The transposed flag at that moment decides whether the header goes into
        // the row header or the column header of the scroll pane, which is child 0 as added by the
        // constructor.
        if (headerView == null) {
            headerView = new TableHeaderView(getTable().getTableColumnModel(),
                    table.isTransposed());
            TableScrollPane component = (TableScrollPane) this.getComponent(0);
            if (table.isTransposed())
                component.setRowHeaderView(headerView);
            else
                component.setColumnHeaderView(headerView);
        }
    }

    public TableHeaderView getHeaderView()
    {
        return headerView;
    }

    /**
     * Maps a column tag to its column class and lets the new column read its own attributes; any
     * other tag returns null without reading anything.
     */
    public FormTableColumn createColumn(Element element)
    {
        String tagName = element.getTagName();
        FormTableColumn column = null;
        if (tagName.equals("integer-column"))
            column = new IntegerColumn();
        else
            if (tagName.equals("float-column"))
                column = new FloatColumn();
            else
                if (tagName.equals("text-column"))
                    column = new TextColumn();
                else
                    if (tagName.equals("string-column"))
                        column = new StringColumn();
                    else
                        if (tagName.equals("date-column"))
                            column = new DateColumn();
                        else
                            if (tagName.equals("partial-date-column"))
                                column = new PartialDateColumn();
                            else
                                if (tagName.equals("combo-column"))
                                    column = new ComboColumn();
                                else
                                    if (tagName.equals("checkbox-column"))
                                        column = new CheckboxColumn();
                                    else
                                        return null;
        column.readAttributes(element);
        return column;
    }

    /**
     * Check how much of this table will fit in to the given clipping area, given the
     * given scaling factor.  Use the clip area to figure out how many rows of the
     * from row forward, can fit in it?
     *
     * @param start where to start.
     */
    public int computeStopIndex(double clockRate, int start, Dimension dimension)
    {
        // When content is not shown no rows are used up, so start itself is returned.
        if (modelObj.contentShown()) {
            validate();
            // On the first page, with flag 16 clear, a table whose filled rows do not exceed its
            // minimum row count gets 0 rows, e.g. 3 filled rows with a minimum of 5.
            if (start == 0 && !ErrorLog.isFlagSet(16)
                    && table.getFilledRowCount() <= table.getMinimumRowCount())
                return 0;
            // For a transposed table the available width is passed and the header is not
            // subtracted.
            if (table.isTransposed())
                return table.computeStopIndex(clockRate, start, dimension.width);
            int i = dimension.height;
            // Otherwise the header height at this scale is taken off the page height, clamped at
            // 0: a page height of 500 with a 30-pixel header leaves 470.
            if (headerView != null)
                i = Math.max(0, dimension.height - headerView.getHeaderHeight(clockRate));
            return table.computeStopIndex(clockRate, start, i);
        }
        return start;
    }

    public int computeStopIndex(PrintExporter exporter, int start, Dimension dimension, boolean b)
    {
        if (modelObj.contentShown()) {
            validate();
            // Works like the scale-based version, but when b is true the threshold is 0, so only a
            // table with no filled rows is skipped.
            if (start == 0
                    && !ErrorLog.isFlagSet(16)
                    && table.getFilledRowCount() <= (b ? 0 : table.getMinimumRowCount()))
                return 0;
            if (table.isTransposed())
                return table.computeStopIndex(exporter, start, dimension.width);
            int i = dimension.height;
            if (headerView != null)
                i = Math.max(0, i - headerView.getHeaderHeight(exporter.getScale()));
            return table.computeStopIndex(exporter, start, i);
        }
        return start;
    }

    public void reconnect()
    {
        // No-op without a table model or when already connected; revalidate re-runs layout after
        // the table has reconnected.
        if (!(table.getTableModel() == null || connected)) {
            connected = true;
            table.reconnect();
            revalidate();
        }
    }

    public void createButtons()
    {
        buttonBar = new TableButtonBar();
        buttonBar.setTable(table);
    }

    public void disconnect()
    {
        // Mirrors reconnect: forwards only when a model is set and the panel is connected.
        if (!(table.getTableModel() == null || !connected)) {
            connected = false;
            table.disconnect();
        }
    }

    public void finishedPrinting()
    {
        // Clearing usePresets means later connect calls no longer take the reflective table-model
        // path.
        this.setUsePresets(false);
        table.finishPrinting();
    }

    public int getRowHeaderWidth()
    {
        ColumnModel model = table.getTableColumnModel();
        // Uses the total width of all columns, or 0 when the table has no column model.
        return model == null ? 0 : model.getTotalWidth();
    }

    public FormTableColumn[] getColumns()
    {
        // Fills the array in the table's enumeration order and expects the enumeration to yield
        // exactly getColumnCount elements.
        FormTableColumn[] result = new FormTableColumn[table.getColumnCount()];
        int i = 0;
        for (Enumeration enumeration = table.getColumnEnumeration(); enumeration.hasMoreElements(); result[i++] = (FormTableColumn) enumeration.nextElement())
            ;
        return result;
    }

    public int getRowCount()
    {
        return table.getRowCount();
    }

    public int getFinalStopIndex()
    {
        if (modelObj.contentShown()) {
            // With flag 16 set, at least max(minimum row count, 10) rows are printed: 3 print rows
            // and a minimum of 5 give 10.
            int i = table.getPrintRowCount();
            if (ErrorLog.isFlagSet(16))
                i = Math.max(i, Math.max(table.getMinimumRowCount(), 10));
            return i;
        }
        return 0;
    }

    public Color getLineColor()
    {
        return table != null ? table.getLineColor() : Color.black;
    }

    public int getMinimumHeight(double clockRate, int width)
    {
        // Only the scale-based size methods add the header height; the exporter variants return
        // the table's figure alone.
        validate();
        int result = table.getMinimumHeight(clockRate, width);
        if (headerView != null)
            result += headerView.getHeaderHeight(clockRate);
        return result;
    }

    public int getMinimumHeight(PrintExporter exporter, int width)
    {
        validate();
        return table.getMinimumHeight(exporter, width);
    }

    public String getModelId()
    {
        return modelId;
    }

    public Rectangle getBounds(double clockRate)
    {
        // Caches the result in scaledBounds, which printing and export read later.
        this.scaledBounds = this.computeBounds(clockRate);
        return scaledBounds;
    }

    public int getHeight(double clockRate, int start, int stop)
    {
        validate();
        int result = table.getHeight(clockRate, start, stop);
        if (headerView != null)
            result += headerView.getHeaderHeight(clockRate);
        return result;
    }

    public int getHeight(PrintExporter exporter, int start, int stop)
    {
        validate();
        return table.getHeight(exporter, start, stop);
    }

    public int getRowOffset()
    {
        return table.getRowOffset();
    }

    public String getRowTemplate()
    {
        return table.getRowTemplate();
    }

    public FormTable getTable()
    {
        return table;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isReadonly()
    {
        return table.isReadonly();
    }

    public boolean hasBorder()
    {
        return table.hasBorder();
    }

    public boolean isTransposed()
    {
        return table.isTransposed();
    }

    public boolean isLazy()
    {
        return table.isLazy();
    }

    public boolean isPrinted()
    {
        return true;
    }

    public boolean isSelectable()
    {
        return table.isSelectable();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // The border leaves out the 17-pixel strip on the right, or at the bottom for a transposed
        // table; the extra -1 keeps the rectangle inside the panel, because drawRect covers width
        // plus one pixel.
        if (table.hasBorder()) {
            g.setColor(getLineColor());
            if (isTransposed())
                g.drawRect(0, 0, getSize().width - 1, getSize().height - 17 - 1);
            else
                g.drawRect(0, 0, getSize().width - 17 - 1, getSize().height - 1);
        }
    }

    public void positionButtons()
    {
        // Coordinates come from getBounds, in the parent's space where addNotify put the bar. TOP
        // makes the bar horizontal, ends it 17 pixels left of the panel's right edge and sets it
        // just above the panel: x=100, width=300 and a bar 80 wide give x=303. LEFT makes it
        // vertical, flush with the panel's left edge and top-aligned. BUTTONS_NONE leaves the
        // location as it was. buttonBar must not be null.
        Point point = buttonBar.getLocation();
        Rectangle rectangle = this.getBounds();
        switch (buttonsLocation) {
        case BUTTONS_TOP:
            buttonBar.setHorizontal(true);
            Dimension dimension = buttonBar.getSize();
            point.x = rectangle.x + rectangle.width
                    - dimension.width - 17;
            point.y = rectangle.y - dimension.height;
            break;
        case BUTTONS_LEFT:
            buttonBar.setHorizontal(false);
            dimension = buttonBar.getSize();
            point.x = rectangle.x - dimension.width;
            point.y = rectangle.y;
            break;
        }
        buttonBar.setLocation(point);
    }

    public void printScaled(Graphics g)
    {
        // Prints from row 0 as many rows as fit scaledBounds; for a non-transposed table the
        // header height is taken out of the available height first.
        validate();
        if (table.isTransposed())
            this.print(g, 0,
                    table.computeStopIndex(PrintUtils.getScale(), 0, scaledBounds.width));
        else {
            int i = scaledBounds.height;
            if (headerView != null)
                i -= headerView.getHeaderHeight(PrintUtils.getScale());
            this.print(g, 0,
                    table.computeStopIndex(PrintUtils.getScale(), 0, i));
        }
    }

    public void export(PrintExporter exporter)
    {
        validate();
        // The clip is popped in finally so the exporter's clip stack stays balanced even if export
        // throws.
        exporter.pushClip(0, 0, scaledBounds.width, scaledBounds.height);
        try {
            if (table.isTransposed())
                table.export(exporter, 0,
                        table.computeStopIndex(exporter, 0, scaledBounds.width));
            else
                table.export(exporter, 0,
                        table.computeStopIndex(exporter, 0, scaledBounds.height));
        } finally {
            exporter.popClip();
        }
    }

    public void print(Graphics g, int start, int stop)
    {
        validate();
        if (headerView == null)
            table.print(g, start, stop);
        else {
            // The header is painted into a band of header height that is 17 pixels narrower than
            // the bounds. The rows go into a second Graphics shifted down by that height, so row 0
            // starts under the header. Each Graphics is disposed in finally.
            int i = headerView.getHeaderHeight(PrintUtils.getScale());
            Rectangle rectangle = new Rectangle(0, 0, scaledBounds.width
                    - 17, i);
            Graphics graphics = g.create(0, 0, scaledBounds.width
                    - 17, i);
            try {
                headerView.paintHeader(graphics, rectangle);
            } finally {
                graphics.dispose();
            }
            graphics = g.create(0, i, scaledBounds.width, scaledBounds.height
                    - i);
            try {
                table.print(graphics, start, stop);
            } finally {
                graphics.dispose();
            }
        }
    }

    public void export(PrintExporter exporter, int start, int stop)
    {
        validate();
        // The clip height is the table's own height for rows start to stop, so nothing past the
        // last exported row shows.
        exporter.pushClip(0, 0, scaledBounds.width, table.getHeight(
                exporter, start, stop));
        try {
            table.export(exporter, start, stop);
        } finally {
            exporter.popClip();
        }
    }

    public void readV1Attributes(Element element)
    {
        // Legacy values are scaled by five, so x=10 becomes 50. The width also gains the 17-pixel
        // strip, and the height gets one extra unit before scaling, so height=20 becomes 105.
        this.unscaledX = Integer.parseInt(element.getAttribute("x")) * 5;
        this.unscaledY = Integer.parseInt(element.getAttribute("y")) * 5;
        this.unscaledWidth = Integer.parseInt(element.getAttribute("width")) * 5
                + 17;
        this.unscaledHeight = (Integer.parseInt(element.getAttribute("height")) + 1) * 5;
        // Legacy ids pass through V2ComponentFactory.convertIndex before being stored as the model
        // id.
        this.setModelId(V2ComponentFactory.convertIndex(element.getAttribute("id")));
        table.setUnscaledBounds(new Rectangle(unscaledX, unscaledY,
                unscaledWidth, unscaledHeight));
        // Legacy flags: selection is on unless extendable is no, readonly only when editable is
        // no, and transposed only when it is yes.
        table.setSelectionEnabled(!"no".equals(element.getAttribute("extendable")));
        table.setReadonly("no".equals(element.getAttribute("editable")));
        table.setTransposed("yes".equals(element.getAttribute("transposed")));
        // getElementsByTagName finds column elements at any depth in document order, and each is
        // built by FormTableColumn.createV1Column.
        NodeList childs = element.getElementsByTagName("column");
        int i = childs.getLength();
        FormTableColumn[] result = new FormTableColumn[i];
        for (int i2 = 0; i2 < i; i2++)
            result[i2] = FormTableColumn.createV1Column((Element) childs.item(i2));
        setColumns(result);
    }

    public void readFromDOM(Element element, String s)
    {
        // Missing or non-numeric geometry makes Integer.parseInt throw, since DOM getAttribute
        // returns an empty string for an absent attribute.
        this.unscaledX = Integer.parseInt(element.getAttribute("x"));
        this.unscaledY = Integer.parseInt(element.getAttribute("y"));
        this.unscaledWidth = Integer.parseInt(element.getAttribute("width"));
        this.unscaledHeight = Integer.parseInt(element.getAttribute("height"));
        table.setUnscaledBounds(new Rectangle(unscaledX, unscaledY,
                unscaledWidth, unscaledHeight));
        this.setModelId(element.getAttribute("model-id"));
        // Presets are loaded here, before connect looks them up in presetClasses.
        if (element.hasAttribute("use-presets"))
            loadPresets(element.getAttribute("use-presets"));
        table.setUnscaledBounds(new Rectangle(unscaledX, unscaledY,
                unscaledWidth, unscaledHeight));
        table.setSelectionEnabled(!"no".equals(element.getAttribute("extendable")));
        table.setGridVisible(!"no".equals(element.getAttribute("grid-visible")));
        table.setReadonly("yes".equals(element.getAttribute("readonly")));
        if (element.hasAttribute("transposed"))
            table.setTransposed("yes".equals(element.getAttribute("transposed")));
        if (element.hasAttribute("column-margin"))
            this.setColumnMargin(Integer.parseInt(element.getAttribute("column-margin")));
        if (element.hasAttribute("column-margin"))
            this.setColumnMargin(Integer.parseInt(element.getAttribute("column-margin")));
        // line-color is read as hex RGB: ff0000 gives new Color(0xFF0000), pure red.
        if (element.hasAttribute("line-color"))
            this.setLineColor(new Color(Integer.parseInt(element.getAttribute("line-color"), 16)));
        if (element.hasAttribute("extra-row-height"))
            this.setExtraRowHeight(Integer.parseInt(element.getAttribute("extra-row-height")));
        if (element.hasAttribute("table-model"))
            this.setTableModelClassName(element.getAttribute("table-model"));
        // Each child element becomes a column, in document order, through createColumn.
        Vector columns = new Vector();
        for (Enumeration enumeration = new ElementEnumeration(element.getChildNodes()); enumeration.hasMoreElements(); columns.addElement(createColumn((Element) enumeration.nextElement())))
            ;
        FormTableColumn[] order = new FormTableColumn[columns.size()];
        for (int i = 0; i < order.length; i++)
            order[i] = (FormTableColumn) columns.elementAt(i);
        this.setColumns(order);
        // Buttons are created only after the columns are set; createButtons binds the bar to the
        // table, and addNotify adds it to the parent later.
        if (element.hasAttribute("buttons-location"))
            buttonsLocation = Integer.parseInt(element.getAttribute("buttons-location"));
        if (buttonsLocation != BUTTONS_NONE)
            this.createButtons();
        if (element.hasAttribute("index"))
            index = Integer.parseInt(element.getAttribute("index"));
        if (element.hasAttribute("row-height"))
            table.setGap(Integer.parseInt(element.getAttribute("row-height")));
        if (element.hasAttribute("row-template"))
            table.setSortKey(element.getAttribute("row-template"));
        // When s is given, the model id and every column id are rewritten through
        // V2ComponentFactory.adjustIndex with s; this runs after setColumns so the columns can be
        // reached through the table.
        if (s != null) {
            this.modelId = V2ComponentFactory.adjustIndex(modelId, s);
            for (int i = 0; i < table.getColumnCount(); i++) {
                FormTableColumn column = (FormTableColumn) table.getColumn(i);
                column.setId(V2ComponentFactory.adjustIndex(column.getId(), s));
            }
        }
        if (element.hasAttribute("style-column-id"))
            table.setKeyColumnName(element.getAttribute("style-column-id"));
    }

    public void requestFocus()
    {
        // Focuses the first cell of row 0; when getRow(0) returns null nothing happens.
        FormTableRow row = table.getRow(0);
        if (row != null)
            row.requestFirstCellFocus();
    }

    public void scale(double clockRate)
    {
        // Stores the scale so setUnscaledBounds can reapply it. Order: bounds, header, table,
        // revalidate, then the button bar from the new bounds.
        this.scale = clockRate;
        this.setBounds(this.computeBounds(clockRate));
        if (headerView != null)
            headerView.setScale(clockRate);
        table.setScale(clockRate);
        this.revalidate();
        if (buttonBar != null)
            this.positionButtons();
    }

    public Rectangle computeBounds(double clockRate)
    {
        // The 17-pixel strip stays unscaled: it is removed before scaling and added back. At scale
        // 0.5 with x=100 and width=217: left 50, right round(300*0.5)=150, width 150-50+17=117.
        // With y=40 and height=60: top 20, bottom 1+round(99*0.5)=51, height 31.
        int i = (int) Math.round((double) unscaledX * clockRate);
        int i1 = (int) Math.round((double) unscaledY * clockRate);
        int i2 = (int) Math.round((double) (unscaledX + unscaledWidth - 17)
                * clockRate);
        int i3 = 1 + (int) Math.round((double) (unscaledY + unscaledHeight - 1)
                * clockRate);
        return new Rectangle(i, i1, i2 - i + 17, i3 - i1);
    }

    public void setColumnMargin(int i)
    {
        ColumnModel model = table.getTableColumnModel();
        if (model != null)
            model.setColumnMargin(i);
    }

    public void setColumns(FormTableColumn[] columns)
    {
        table.setColumns(columns);
    }

    public void setSelectionEnabled(boolean b)
    {
        table.setSelectionEnabled(b);
    }

    public void setTransposed(boolean b)
    {
        table.setTransposed(b);
    }

    public void setExtraRowHeight(int i)
    {
        table.setRowGap(i);
    }

    public void setLineColor(Color c)
    {
        if (table != null)
            table.setLineColor(c);
        this.repaint();
    }

    public void setGridVisible(boolean b)
    {
        table.setGridVisible(b);
    }

    public void connect(DataModel dataModel)
    {
        // Needs a FormPanel ancestor for the form context, so the panel must already sit in its
        // form when connect is called. The table is connected before the model entry is looked up.
        table.setFormContext(findFormPanel().getFormContext());
        table.connect(dataModel);
        if (modelId != null) {
            try {
                // A lookup result that is not a DynamicElement ends in the ClassCastException
                // handler, which logs it and leaves the table model unset.
                modelObj = (DynamicElement) dataModel.lookup(modelId);
                // FormListModel entries get a FormListTableModel; IFTableModel entries are wrapped
                // as below; any other non-null entry or a missing one is only logged.
                if (modelObj instanceof FormListModel) {
                    table.setTableModel(new FormListTableModel(dataModel,
                            (FormListModel) modelObj));
                }
                else {
                    if (modelObj instanceof IFTableModel) {
                        // When presets are not in use or no class name is set: if loadPresets
                        // registered an IFTableModel preset, a copy of it gets the Map preset, the
                        // data model and the model id, replaces modelObj, and refreshColumns runs
                        // for it. Otherwise the entry is wrapped directly, with readonly taken
                        // from the table.
                        if (!usePresets || tableModelClassName == null) {
                            if (presetClasses.containsKey(IFTableModel.class)) {
                                PresetTableModel sPreset = (PresetTableModel) FormUtils
                                        .getPreset(IFTableModel.class);
                                sPreset = sPreset.getCopy();
                                Map sMap = (Map) FormUtils
                                        .getPreset(Map.class);
                                sPreset.setPresets(sMap);
                                sPreset.setDataModel(dataModel);
                                sPreset.setModelId(modelId);
                                modelObj = (DynamicElement) sPreset;
                                IFTableModel ntm = (IFTableModel) sPreset;
                                TableModelWrapper tModel = new TableModelWrapper(ntm,
                                        table.isReadonly());
                                table.setTableModel(tModel);
                                table.refreshColumns();
                            }
                            else {
                                table.setTableModel(new TableModelWrapper(
                                        (IFTableModel) modelObj, table.isReadonly()));
                            }
                        }
                        else {
                            try {
                                // Reflective path: the named class needs a public constructor
                                // taking (DataModel, IFTableModel) and receives the wrapped entry.
                                // Any failure is logged and the table model stays unset.
                                Class oClass = Class.forName(tableModelClassName);
                                Constructor cons = oClass
                                        .getConstructor(new Class[] {
                                                DataModel.class,
                                                IFTableModel.class });
                                Object obj = cons
                                        .newInstance(new Object[] {
                                                dataModel,
                                                new TableModelWrapper(
                                                        (IFTableModel) modelObj,
                                                        table.isReadonly()) });
                                table.setTableModel((IFTableModel) obj);
                            }
                            catch (Exception ex) {
                                ErrorLog.logException(getClass().getName() + ".createTableModel: ", ex);
                                return;
                            }
                        }
                    }
                    else if (modelObj != null)
                        ErrorLog
                                .logError("FormTablePanel.setModel(): modelObj has wrong type - "
                                        + modelId);
                    else
                        ErrorLog.logError("FormTablePanel.setModel(): modelObj not found - "
                                + modelId);
                }
            } catch (ClassCastException e) {
                ErrorLog.logError("FormTablePanel.setModel(): modelObj is not a DynamicElement - "
                        + modelId);
                return;
            }
        }
    }

    public void setModelId(String modelId)
    {
        this.modelId = modelId;
    }

    public void setReadonly(boolean b)
    {
        table.setReadonly(b);
    }

    public void setRowTemplate(String rowTemplate)
    {
        table.setSortKey(rowTemplate);
    }

    public void setRowHeight(int rowHeight)
    {
        table.setGap(rowHeight);
    }

    public void updateLazy(boolean b)
    {
        table.updateLazy(b);
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    protected FormPanel findFormPanel()
    {
        // Walks up the parent chain and returns null when no FormPanel encloses this panel.
        for (Component parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof FormPanel)
                return (FormPanel) parent;
        }
        return null;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////// Input methods without effect for a table
    // ///////////////////////////////////////////////////////////////////////////////

    public void addInputValueListener(InputValueListener inputValueListener)
    {
    }

    /**
     * The input interface is served by fixed answers: getValue null, inputValid false,
     * showAsMarked true, both modes 0, and the setters and listener methods do nothing.
     */
    public Object getValue()
    {
        return null;
    }

    public boolean inputValid()
    {
        return false;
    }

    public void internalizeValue()
    {
    }

    public boolean isImported()
    {
        return false;
    }

    public boolean isMandatory()
    {
        return false;
    }

    public void removeInputValueListener(InputValueListener inputValueListener)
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

    public int getDisplayMode()
    {
        return 0;
    }

    public void setDisplayMode(int displayMode)
    {
    }

    public boolean showAsMarked(ComponentRequest request)
    {
        return true;
    }

    public void showAsUnmarked()
    {
    }

    public int getUpdateMode()
    {
        return 0;
    }

    public void setUpdateMode(int updateMode)
    {
    }

    public Rectangle getUnscaledBounds()
    {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth,
                unscaledHeight);
    }

    /**
     * Stores the new unscaled bounds and reapplies the current scale, so the on-screen bounds
     * follow at once.
     */
    public void setUnscaledBounds(Rectangle bounds)
    {
        unscaledX = bounds.x;
        unscaledY = bounds.y;
        unscaledWidth = bounds.width;
        unscaledHeight = bounds.height;
        scale(scale);
        validate();
    }

    public void permanentDisable()
    {
        // Makes the table read-only and non-editable. If a button bar exists it is detached from
        // the table and dropped, so scale no longer positions it, and buttonsLocation becomes
        // BUTTONS_NONE.
        table.setReadonly(true);
        table.setEditingEnabled(false);
        if (buttonsLocation != BUTTONS_NONE) {
            buttonsLocation = BUTTONS_NONE;
            if (buttonBar != null) {
                buttonBar.setTable(null);
                buttonBar = null;
            }
        }
    }

    public String getStyleColumnId()
    {
        return this.table.getKeyColumnName();
    }

    public void setStyleColumnId(String id)
    {
        this.table.setKeyColumnName(id);
    }

    public void loadPresets(String presets)
    {
        // Names are split on commas without trimming. Each name FormUtils.hasPreset recognises is
        // stored under its class, and a later name for the same class replaces an earlier one.
        // Unrecognised names are skipped.
        String[] presetArray = presets.split(",");
        for (int i = 0; i < presetArray.length; i++) {
            Class pClass = FormUtils.hasPreset(presetArray[i]);
            if (pClass != null)
                presetClasses.put(pClass, presetArray[i]);
        }
    }

    public String getTableModelClassName()
    {
        return tableModelClassName;
    }

    public void setTableModelClassName(String tableModelClassName)
    {
        this.tableModelClassName = tableModelClassName;
    }

    public void setUsePresets(boolean usePresets)
    {
        this.usePresets = usePresets;
    }

}
