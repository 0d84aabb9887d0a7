/*
 * A panel that holds a CellBinding table in a TableScrollPane and is configured from a "table" DOM
 * element. readFromDOM reads the geometry and flags into the table, builds a column for each child
 * element through createColumn, and can create a button panel. scale() derives the panel bounds
 * from the unscaled rectangle, then scales the row header, the table and the viewport's extra row
 * height before placing the buttons. Most accessors delegate to the table, and many interface
 * methods do nothing or return fixed values.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.util.ActionScope;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.FormLayoutElement;
import com.calbetra.forms.layout.swing.RowSelectable;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.event.InputValueListener;
import com.calbetra.swing.FocusLink;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;

public class TablePanel extends JPanel implements FormLayoutElement, RowSelectable {

	private static final long serialVersionUID = 5021883501642722973L;

	public static final int SCROLLBAR_WIDTH = 16;

	/**
	 * The pixels kept for the scroll bar. They stay unscaled in getScaledBounds and are left out
	 * of the border drawn in paint and of the button placement.
	 */
	public static final int SCROLLBAR_EXTRA = 17;

	public static final String TAGNAME = "table";

	public static final int BUTTONS_NONE = -1;

	public static final int BUTTONS_NORTHEAST_HORIZONTAL = 0;

	public static final int BUTTONS_NORTHWEST_VERTICAL = 1;

	/**
	 * Built by the overridable createTable() in the constructor and never replaced.
	 */
	private CellBinding table;

	protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;

	protected double scaleFactor = 1;

	protected boolean selectable = false;

	protected String modelId;

	/**
	 * One of the BUTTONS_ constants. With any other value, repositionButtons keeps the panel where
	 * it is.
	 */
	protected int buttonsLocation = BUTTONS_NONE;

	protected TableButtonPanel buttonsPanel;

	protected int index = 0;

	protected TableHeaderPanel rowHeader = null;
	
	protected String context;

	public TablePanel() {
		setBackground(FormDefaults.getFallbackCellBackground());
		setOpaque(false);
		setLayout(new BorderLayout());
		TableScrollPane scrollpanel = new TableScrollPane();
		scrollpanel.setBorder(BorderFactory.createEmptyBorder());
		scrollpanel.setBackground(FormDefaults.getFallbackCellBackground());
		scrollpanel.setOpaque(false);
		// createTable runs inside this constructor, so an override must not depend on its own
		// subclass's fields, which are not yet initialised.
		table = createTable();
		scrollpanel.setViewportView(table);
		scrollpanel.getViewport().setOpaque(false);
		// The scroll pane is component 0; installRowHeader and scaleScrollViewport find it by that
		// index.
		add(scrollpanel, BorderLayout.CENTER);
		setLineColor(SystemColor.textText);
	}

	protected CellBinding createTable() {
		return new CellBinding();
	}

	// re-adds the buttons panel to the parent once this panel is attached
	public void addNotify() {
		super.addNotify();
		// The buttons panel goes into the parent as a sibling, so it can sit outside this panel's
		// bounds, for example to its left.
		if (buttonsPanel != null && getParent() != null) {
			getParent().add(buttonsPanel);
		}
	}

	public void installRowHeader() {
		// Repeated calls do nothing. A transposed table puts the header at the side; otherwise it
		// goes on top.
		if (rowHeader == null) {
			rowHeader = new TableHeaderPanel(getTable().getColumnLayout(), table.isTransposed());
			TableScrollPane scrollPane = (TableScrollPane)getComponent(0);
			if (table.isTransposed()) {
				scrollPane.setRowHeaderView(rowHeader);
			} else {
				scrollPane.setColumnHeaderView(rowHeader);
			}
		}
	}
	
	public TableHeaderPanel getRowHeader() {
		return rowHeader;
	}

	/**
	 * Maps a child tag name to a column type and reads its attributes. An unknown tag returns null
	 * without reading anything, and readFromDOM stores that null as it is.
	 */
	public TableColumnConfig createColumn(Element e) {
		String type = e.getTagName();
		TableColumnConfig column = null;
		if ("integer-column".equals(type)) {
			column = new IntegerColumn();
		} else if ("float-column".equals(type)) {
			column = new FloatColumn();
		} else if ("text-column".equals(type)) {
			column = new TextColumn();
		} else if ("string-column".equals(type)) {
			column = new StringColumn();
		} else if ("date-column".equals(type)) {
			column = new DateColumn();
		} else if ("combo-column".equals(type)) {
			column = new ComboColumn();
		} else if ("checkbox-column".equals(type)) {
			column = new CheckBoxColumn();
		} else if ("button-column".equals(type)) {
			column = new ButtonColumn();
		} else if ("wizard-button-column".equals(type)) {
			column = new WizardButtonColumn();
		} else if ("enum-label-column".equals(type)) {
			column = new EnumLabelColumn();
		} else if ("text-label-column".equals(type)) {
			column = new TextLabelColumn();
		} else {
			return null;
		}
		column.readFromElement(e);
		return column;
	}

	public void createButtons() {
		buttonsPanel = new TableButtonPanel();
		buttonsPanel.setBinding(table);
	}

	public int getHeaderSize() {
		ColumnLayout model = table.getColumnLayout();
		// Without a column layout the header size is 0.
		if (model != null) {
			return model.getHeaderSize();
		}
		return 0;
	}

	
	public int getRowSpacing() {
		return table.getRowSpacing();
	}

	public Color getLineColor() {
		if (table != null) {
			return table.getLineColor();
		}
		// Black is returned only while no table exists.
		return Color.black;
	}

	public String getModelId() {
		return modelId;
	}

	public int getExtraRowHeight() {
		return table.getExtraRowHeight();
	}

	public String getRowTemplate() {
		return table.getRowTemplate();
	}

	public CellBinding getTable() {
		return table;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public boolean isGridVisible() {
		return table.isGridVisible();
	}

	public boolean hasBorder() {
		return table.hasBorder();
	}

	public boolean isTransposed() {
		return table.isTransposed();
	};

	@Override
	public boolean isEditable() {
		return table.isEditable();
	}

	public boolean isSortable() {
		return table.isSortable();
	}

	public boolean isPainted() {
		// display mode 2 means the component is not painted
		return getDisplayMode() != 2;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// The border is drawn after the children so it lies on top of them. A transposed table
		// keeps the scroll bar strip at the bottom; otherwise it is on the right. Example: for
		// 200x100 untransposed, the rectangle spans 0..182 by 0..99.
		if (table.hasBorder()) {
			g.setColor(getLineColor());
			if (isTransposed()) {
				g.drawRect(0, 0, getSize().width - 1, getSize().height - SCROLLBAR_EXTRA - 1);
			} else {
				g.drawRect(0, 0, getSize().width - SCROLLBAR_EXTRA - 1, getSize().height - 1);
			}

		}
	}

	/**
	 * Requires buttonsPanel to be non-null. Example, horizontal: panel bounds x 100, y 50, width
	 * 300 with buttons 60x20 give x 100+300-60-17 = 323 and y 30, right-aligned just above the
	 * table.
	 */
	public void repositionButtons() {
		Point pos = buttonsPanel.getLocation();
		Rectangle bounds = getBounds();
		switch (buttonsLocation) {
		case BUTTONS_NORTHWEST_VERTICAL: {
			buttonsPanel.setCompact(false);
			Dimension buttonSize = buttonsPanel.getSize();
			// The vertical layout puts the buttons to the left of the panel, aligned with its top.
			pos.x = bounds.x - buttonSize.width;
			pos.y = bounds.y;
		}
			break;
		case BUTTONS_NORTHEAST_HORIZONTAL: {
			buttonsPanel.setCompact(true);
			Dimension buttonSize = buttonsPanel.getSize();
			pos.x = bounds.x + bounds.width - buttonSize.width - SCROLLBAR_EXTRA;
			pos.y = bounds.y - buttonSize.height;
		}
			break;
		}
		buttonsPanel.setLocation(pos);
	}

	/**
	 * x, y, width and height are required, because Integer.parseInt throws on the empty string the
	 * DOM returns for a missing attribute. extendable and grid-visible stay on unless they are
	 * "no", while readonly is on only for "yes".
	 */
	public void readFromDOM(Element definition) {
		unscaledX = Integer.parseInt(definition.getAttribute("x"));
		unscaledY = Integer.parseInt(definition.getAttribute("y"));
		unscaledWidth = Integer.parseInt(definition.getAttribute("width"));
		unscaledHeight = Integer.parseInt(definition.getAttribute("height"));
		table.setUnscaledBounds(new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight));
		String modelId = definition.getAttribute("model-id");
		setModelId(modelId);
		table.setModelId(modelId);
		table.setUnscaledBounds(new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight));
		table.setExtendable(!"no".equals(definition.getAttribute("extendable")));
		table.setGridVisible(!"no".equals(definition.getAttribute("grid-visible")));
		table.setReadonly("yes".equals(definition.getAttribute("readonly")));
		if(definition.hasAttribute("full-repaint")){
			table.setFullRepaint("true".equals(definition.getAttribute("full-repaint")));
		} 
		if (definition.hasAttribute("transposed")) {
			table.setTransposed("yes".equals(definition.getAttribute("transposed")));
		} 
		// The column margin goes to the column layout that exists now, before the columns are set
		// below.
		if (definition.hasAttribute("column-margin")) {
			setColumnMargin(Integer.parseInt(definition.getAttribute("column-margin")));
		}
		if (definition.hasAttribute("column-margin")) {
			setColumnMargin(Integer.parseInt(definition.getAttribute("column-margin")));
		}
		if (definition.hasAttribute("line-color")) {
			// Parsed as hex RGB, so "ff0000" becomes red.
			setLineColor(new Color(Integer.parseInt(definition.getAttribute("line-color"), 16)));
		}
		if (definition.hasAttribute("extra-row-height")) {
			setExtraRowHeight(Integer.parseInt(definition.getAttribute("extra-row-height")));
		}
		if (definition.hasAttribute("context")) {
			setContext(definition.getAttribute("context"));
		}
		
		List columns = new ArrayList();
		NodeListEnumeration e = new NodeListEnumeration(definition.getChildNodes());
		while (e.hasMoreElements()) {
			// Each child node is cast to Element, so the definition must contain only element
			// children.
			Element node = (Element) e.nextElement();
			columns.add(createColumn(node));
		}
		TableColumnConfig c[] = new TableColumnConfig[columns.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = (TableColumnConfig) columns.get(i);
		}
		setColumns(c);
		if (definition.hasAttribute("buttons-location")) {
			buttonsLocation = Integer.parseInt(definition.getAttribute("buttons-location"));
		}
		// The button panel is created only after buttons-location has been read, and only when it
		// is not BUTTONS_NONE.
		if (buttonsLocation != BUTTONS_NONE) {
			createButtons();
		}
		if (definition.hasAttribute("index")) {
			index = Integer.parseInt(definition.getAttribute("index"));
		}
		if (definition.hasAttribute("row-height")) {
			table.setRowHeight(Integer.parseInt(definition.getAttribute("row-height")));
		}
		if (definition.hasAttribute("row-template")) {
			table.setRowTemplate(definition.getAttribute("row-template"));
		}
		if (definition.hasAttribute("style-column-id")) {
			table.setStyleColumnId(definition.getAttribute("style-column-id"));
		}
		if (definition.hasAttribute("row-decorator")) {
			table.setRowDecorator(definition.getAttribute("row-decorator"));
		}
		if(definition.hasAttribute("inhibit-edition")){
			table.setInhibitEdition(Boolean.parseBoolean(definition.getAttribute("inhibit-edition")));
		}
		if(definition.hasAttribute("double-click-action-id")){
			table.setDoubleClickActionId(definition.getAttribute("double-click-action-id"));
		}

	}

	public void requestFocus() {
		// Focuses the editor of the first cell instead of this panel; when there is no first cell,
		// nothing receives focus.
		Cell cell0 = table.getCell(0);
		if (cell0 != null) {
			cell0.focusEditor();
		}
	}

	public void scale(double scaleFactor) {
		// Order matters: the panel bounds are set first, and repositionButtons at the end reads
		// them.
		this.scaleFactor = scaleFactor;
		setBounds(getScaledBounds(scaleFactor));
		if(rowHeader != null){
			rowHeader.scale(scaleFactor);
		}
		table.scale(scaleFactor);
		scaleScrollViewport(scaleFactor);
		revalidate();
		if (buttonsPanel != null) {
			repositionButtons();
		}
	}

	private void scaleScrollViewport(double scaleFactor) {
		if (table != null) {
			int h = table.getExtraRowHeight();
			// Only a positive extra row height reaches the viewport. The cast assumes the scroll
			// pane's viewport is a TableViewport.
			if (h > 0) {
				((TableViewport) ((JScrollPane) getComponent(0)).getViewport()).setExtraRowHeight(h * scaleFactor);
			}
		}
	}

	/**
	 * The scroll bar strip is excluded before scaling and added back unscaled. Example: x 10, y
	 * 20, width 217, height 101, factor 2 give x 20, y 40, x1 round(210*2) = 420 and y1
	 * round(120*2)+1 = 241, so the width is 420-20+17 = 417 and the height is 201.
	 */
	public Rectangle getScaledBounds(double scaleFactor) {
		int x = (int) Math.round(unscaledX * scaleFactor);
		int y = (int) Math.round(unscaledY * scaleFactor);
		int x1 = (int) Math.round((unscaledX + unscaledWidth - SCROLLBAR_EXTRA) * scaleFactor);
		int y1 = (int) Math.round((unscaledY + unscaledHeight - 1) * scaleFactor) + 1;

		return new Rectangle(x, y, x1 - x + SCROLLBAR_EXTRA, y1 - y);
	}

	public void setColumnMargin(int margin) {
		ColumnLayout model = table.getColumnLayout();
		// The margin is dropped when the table has no column layout.
		if (model != null) {
			model.setColumnSpacing(margin);
		}
	}

	public void setColumns(TableColumnConfig[] columns) {
		table.setColumns(columns);
	}

	public void setExtendable(boolean extendable) {
		table.setExtendable(extendable);
	}

	public void setTransposed(boolean transposed) {
		table.setTransposed(transposed);
	}

	public void setExtraRowHeight(int h) {
		table.setExtraRowHeight(h);
	}

	public void setLineColor(Color c) {
		// Called from the constructor only after the table exists; the null check covers any
		// earlier call, and repaint runs either way.
		if (table != null) {
			table.setLineColor(c);
		}
		repaint();
	}

	public void setGridVisible(boolean visible) {
		table.setGridVisible(visible);
	}

	public void setModelId(String id) {
		modelId = id;
		// Each call registers this panel with ActionScope under the given id.
		ActionScope.register(this, modelId);
	}

	public void setReadonly(boolean readonly) {
		table.setReadonly(readonly);
	}

	public void setRowTemplate(String rowTemplate) {
		table.setRowTemplate(rowTemplate);
	}

	public void setRowHeight(int rowHeight) {
		table.setRowHeight(rowHeight);
	}

	@Override
	public void setEditable(boolean editable) {
		table.setEditable(editable);
	}

	@Override
	public int getIndex() {
		return index;
	}

	public void setIndex(int i) {
		index = i;
	}

	@Override
	public boolean acceptsFirstFocus() {
		return true;
	}

	protected ScaledLayeredPanel findEnclosingPane() {
		// Walks up the ancestors and returns the nearest ScaledLayeredPanel, or null if there is
		// none.
		Component cont = getParent();
		while (cont != null) {
			if (cont instanceof ScaledLayeredPanel) {
				return (ScaledLayeredPanel) cont;
			}
			cont = cont.getParent();
		}
		return null;
	}

	public void setRowListener(InputValueListener e) {
	}

	public Object getCellData() {
		return null;
	}

	public boolean isSelectionEnabled() {
		return false;
	}

	public boolean isScrollable() {
		return true;
	}

	public boolean isResizable() {
		return false;
	}

	public boolean isHighlighted() {
		return false;
	}

	public void addRowListener(InputValueListener e) {
	}

	public void clearRowListeners() {
	}

	public void setHeaderVisible(boolean visible) {
	}

	public void setRowFocusable(boolean focusable) {
	}

	public void setDataObject(Object value) {
	}

	/**
	 * Always 0, and setDisplayMode ignores its argument, so isPainted always returns true for this
	 * panel.
	 */
	public int getDisplayMode() {
		return 0;
	}

	public void setDisplayMode(int mode) {
	}


	public boolean showMarked(Validation v) {
		// Marking for validation is handled entirely by the table.
		return getTable().showAsMarked(v);
	}

	public void showUnmarked() {
		getTable().showAsUnmarked();
	}

	public void setSortIndex(int sortIndex) {
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle bounds) {
		// Unlike readFromDOM, this updates only the panel's own rectangle, then rescales and
		// validates it at the current factor.
		unscaledX = bounds.x;
		unscaledY = bounds.y;
		unscaledWidth = bounds.width;
		unscaledHeight = bounds.height;
		scale(scaleFactor);	
		validate();
	}

	public void resetState() {
		// Leaves the table read-only and non-interactive. The buttons are detached from the table
		// and the reference is dropped, so a later addNotify will not re-add them.
		table.setReadonly(true);
		table.setInteractive(false);
		if (buttonsLocation != BUTTONS_NONE) {
			buttonsLocation = BUTTONS_NONE;
			if (buttonsPanel != null) {
				buttonsPanel.setBinding(null);
				buttonsPanel = null;
			}
		}
	}
	
	public String getStyleColumnId(){
		return table.getStyleColumnId();
	}
	
	public void setStyleColumnId(String styleColumnId){
		table.setStyleColumnId(styleColumnId);
	}

	@Override
	public int getPreferredIndex() {
		return 0;
	}

	public FocusLink getTooltipProvider() {
		return null;
	}
	
	public String getContext(){
		return context;
	}
	
	public void setTooltipProvider(FocusLink tooltipProvider){
		// ignored
	}
	
	public void setContext(String context){
		this.context = context;
		table.setContext(context);
	}

	/**
	 * -1 means no row is selected; this panel never reports a selection.
	 */
	public int getSelectedRow() {
		return -1;
	}

	public void setHeaderMargin(int margin) {
	}

	public String getRowDecoratorId() {
		return null;
	}

	public void setRowDecorator(String decoratorId) {
	}

	public void setFullRepaint(boolean fullRepaint) {
	}

	public void setDataSource(AccessibilityInfo accessInfo, ModelEvent source) {
		
	}

}
