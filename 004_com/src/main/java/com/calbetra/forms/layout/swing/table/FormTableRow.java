/*
 * Renders one table row as a form page and binds its form elements to table columns. The
 * constructor lays out the page, then matches each FormElement to a column index through its model
 * id. It registers this row for focus and value events, so entering a cell selects the row and
 * edits flow back to the table model via onCellValueChanged. The cells list is indexed by column
 * position and holds null for columns that have no element, which is why most methods null-check.
 * Selection state is drawn as an XOR highlight behind the content.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.core.DocTypes;
import com.calbetra.forms.layout.swing.ActionIdProvider;
import com.calbetra.forms.layout.swing.FormElement;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.forms.swing.ScalablePanel;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.ComponentEnumeration;
import com.calbetra.swing.Editable;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.Importable;
import com.calbetra.swing.MetaModelAware;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.table.CellValueChecker;
import com.calbetra.swing.table.ColumnModel;
import com.calbetra.swing.table.TableComponent;
import com.calbetra.swing.table.TableDataModel;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ValueMeta;
import com.calbetra.fk.api.model.AccessibilityInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import com.calbetra.fk.api.validation.Validation;

public class FormTableRow extends BasePanel implements Cell,FocusListener,InputValueListener
{

	private static final long serialVersionUID = -3771169228036818863L;

	protected ScaledLayeredPanel content;
	protected double scale = 1.0;
	
	protected CellBinding tableView;
	protected List<FormElement> cells; 
	protected boolean selected;
	protected int baseHeight;
	protected int scaledHeight;

    private int markedCell = -1; 

    protected CellValueChecker valueChecker;

    private Color highlightColor;
	
	/**
	 * Elements with a null or unknown model id are logged and skipped before the mouse listener is
	 * added, so clicks on them do not select the row.
	 */
	public FormTableRow(String docType, String pageId, int baseHeight, CellBinding tableView) {
		super();
		setOpaque(false);
		setLayout(new BorderLayout());
		this.baseHeight = baseHeight;		
		this.tableView = tableView;
        // The highlight color is derived once from the binding's selection background when the row
        // is created.
        highlightColor = toRowColor(tableView.getSelectionBackground());
		
		FormLayout layout = FormLayout.fromDocument(DocTypes.forType(docType).getPage(pageId));
		layout.setPageId(pageId);
		
		content = layout.getPageForm();
		content.setOpaque(false);
		
		add(content,BorderLayout.CENTER);		
		// scaledHeight stays 0 until setZoom is called, so the preferred height is 0 before then.
		content.setScale(scale);

        ScalablePanel foreground = content.getForegroundPanel();

        ColumnModel cmodel = tableView.getColumnModel();
        
		// A click selects the row only when it is not already selected. Without a binding or a row
		// selection, the click is ignored.
		MouseAdapter mouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (FormTableRow.this.tableView == null)
					return;
                if (FormTableRow.this.tableView.getRowSelection() == null)
                    return;
                if (!selected)
				    FormTableRow.this.tableView.getRowSelection().selectRow(FormTableRow.this,false,false);
			}
		};		
		addMouseListener(mouseListener);
		
		// Sized to the current column count so that getColumnIndex results can be used directly as
		// slots.
		FormElement[] tmp = new FormElement[cmodel.getColumnCount()];
		
		for (ComponentEnumeration i = new ComponentEnumeration(foreground,true);i.hasMoreElements();)
		{
			Component c = (Component)i.nextElement();
			if (c instanceof FormElement)
			{
				FormElement element = (FormElement)c;
				String id = element.getModelId();
				if (id == null)
				{
					getLogger().error("Row contains component with null id:{}",c.getClass().getName());
					continue;
				}
				int index = cmodel.getColumnIndex(id);
				if (index < 0)
				{
					getLogger().error("Row contains component with id '{}', but the column model does not contain that id.",id);
					continue;
				}
				// When two elements share an id, the later one takes the slot, and the earlier one
				// stops reporting focus and value changes to this row.
				if (tmp[index] != null)
				{
					((Component)tmp[index]).removeFocusListener(this);
					tmp[index].removeInputValueListener(this);
				}
				tmp[index] = element;
                c.addFocusListener(this);
                element.addInputValueListener(this);
			}
			c.addMouseListener(mouseListener);
		}
		// Holds one entry per column, including null entries. The size is fixed at the column
		// count seen during construction.
		cells = new ArrayList<FormElement>();
		for (FormElement n : tmp)
			cells.add(n);
	}

    /**
     * Black maps to a fixed light gray because brightening black barely changes it. Other colors
     * are brightened twice, e.g. a blue component of 128 becomes 182 and then 255, since the
     * result is capped. Null gives white.
     */
    private Color toRowColor(Color rowtoi) {
        if (rowtoi != null)
        {
            if (Color.BLACK.equals(rowtoi))
                return new Color(240,240,240);
            else 
                return rowtoi.brighter().brighter();
        }
        else 
            return Color.WHITE;
    }

    /**
     * Width 0 leaves the horizontal size to the layout, and the height comes from setZoom.
     */
    @Override
    public Dimension getPreferredSize() {
		return new Dimension(0,scaledHeight);
	}

	/**
	 * Returns false at the first non-null cell that reports invalid input. Rows without cells
	 * count as valid.
	 */
	public boolean isInputValid() {
		for (int i = 0; i < getCellCount(); i++ )
		{
			FormElement element = getCell(i);
			if (element != null && !element.inputValid())
				return false;
		}
		return true;
	}

	public JPopupMenu customizePopupMenu(JPopupMenu popup) {
		if (tableView != null)
			return tableView.customizePopupMenu(popup);
		else return popup;
	}

	public int getCellCount() {
		return cells.size();
	}

	/**
	 * Scales the row's base height rather than the argument, e.g. a baseHeight of 20 and v = 1.5
	 * gives 30.
	 */
	public int scaleValue(double v) {
		return (int)Math.round(baseHeight * v);
	}

	public int getRowIndex() {
		return tableView.indexOfRow(this);
	}

	/**
	 * The table argument is not used. The binding is told that this row changed.
	 */
	public void notifyTable(TableComponent table) {
		tableView.rowChanged(this);
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void focusFirstEnabled() {
        for (int i = 0; i < cells.size(); i++)
        {
            // Null cells are skipped, as in the other loops in this class.
            Component component = (Component)getCell(i);
            if (component != null && component.isEnabled())
            {
                component.requestFocus();
                break;
            }
        }
	}

	/**
	 * Example: a baseHeight of 24 at scale 1.25 gives a scaledHeight of 30.
	 */
	@Override
	public void setZoom(double scale) {
		this.scale = scale;
		this.scaledHeight = (int)Math.round(baseHeight * scale);
		content.setScale(this.scale);
	}

	public void setCellBackground(int column, Color color) {
	}

	/**
	 * Acts only on a real change. Scrolling into view happens only when the row becomes selected
	 * through a triggered change, and requires the parent to be a JComponent.
	 */
	public void setSelected(boolean selected, boolean triggered) {

		if (selected != this.selected)
		{
			this.selected = selected;
			if (selected && triggered)
			{
				JComponent parent = (JComponent)getParent();
				if (parent != null)
				{
					parent.scrollRectToVisible(getBounds());
				}
			}
		}
	}

	public void requestSelection() {
		try {
			tableView.setSelectedRow(tableView.indexOfRow(this));
		}
		catch(Exception e)
		{
			getLogger().error("Can't request selection in table.",e);
		}
	}


	/**
	 * Paints on a copy of the Graphics so the XOR mode does not affect super.paintComponent. The
	 * form content is then painted over the highlight.
	 */
	@Override
	protected void paintComponent(Graphics g) {
        if (isSelected())
        {
            Graphics gx = g.create();

            try {
                gx.setXORMode(Color.WHITE);
                gx.setColor(highlightColor);
                gx.fillRect(0,0,getWidth() - getScrollBarWidth(),getHeight());
            }
            finally { gx.dispose(); }
        }
        super.paintComponent(g);
	}
	
	// leaves room for the vertical scroll bar unless it is never shown
	protected int getScrollBarWidth() {
	    // Requires a table binding. A fixed 17 pixels is reserved whenever the vertical scroll bar
	    // may appear.
	    JScrollPane scroller = getTable().getScrollPane();
	    if (scroller != null && scroller.getVerticalScrollBarPolicy() != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
	        return 17;
	    else return 0;
	}
		

	@Override
	public void activateCell(int column) {
	}

	/**
	 * Columns past the end are ignored. The column must not be negative, because getCell only
	 * checks the upper bound.
	 */
	public void setCellValue(int column, Object value) {
		if (column < cells.size())
		{
			FormElement comp = getCell(column);
			if (comp != null)
				comp.setValue(value);
		}
		
	}

	public void setCellDisabled(int column, boolean disabled) {
		setCellEnabled(column,!disabled);
	}

	public void setCellTemplate(int column, TableComponent template) 
    { 
        // We intentionally do nothing here.
    }

	public void onCellRemoved(int column) {
	}

	public void setCellImported(int column, boolean imported) {
		if (column < cells.size())
		{
			FormElement ftcomp = getCell(column);
			if (ftcomp != null && ftcomp instanceof Importable)
				((Importable)ftcomp).setImported(imported);
		}
	}

	public void setCellEnabled(int column, boolean enabled) {
		if (column < cells.size())
		{
			FormElement comp = getCell(column);
			if (comp != null)
				((JComponent)comp).setEnabled(enabled);
		}
	}

	public void setAllEditable(boolean isEditable) {
	}

	public void setRowBackground(Color color) {
		// do nothing.
	}

	public void clearMandatory() {
		for (int i = 0; i < getCellCount(); i++ )
		{
			FormElement element = getCell(i);
			if (element != null)
				element.setMandatory(false);
		}
	}

	public void setCellVisible(int column, boolean visible) {
		// Do nothing.
	}

	/**
	 * Remembers the column for unmarkCell, and a later call replaces it. Focus is requested on the
	 * event queue, after the current event has been handled.
	 */
	public void markCell(int column, final Validation v) {
		final FormElement element = getCell(column);
		if (element != null)
		{
            markedCell  = column;
			element.showAsMarked(v);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					((Component)element).requestFocus();
				}
			});
		}
		else
			getLogger().error("No such column:{}",column);	
	}

	/**
	 * The marker is reset before the cell is told, so a second call does nothing.
	 */
	public void unmarkCell() {
        if (markedCell >= 0)
        {
            FormElement c = getCell(markedCell);
            markedCell = -1;
            c.showAsUnmarked();
        }
	}

	/**
	 * Returns -1 when no cell holds focus.
	 */
	public int getFocusedCellIndex() {
		for (int i = 0; i < cells.size(); i++)
		{
			Component comp = (Component)getCell(i);
			if (comp != null && comp.hasFocus())
				return i;
		}
		return -1;
	}

	public void focusCell(int column) {
		if (column >= 0 && column < cells.size())
		{
			FormElement comp = getCell(column);
			if (comp != null)
				((Component)comp).requestFocus();
		}
	}

	@Override
	public double getZoom() {
		return scale;
	}

	public Object getProperty(String key) {
		return null;
	}

	@Override
	public void setCellFont(int column, Font font) {
		// do nothing
	}

	public void handleCellAction(int column) {
		// Any failure from the table action is logged and not passed on.
		try {
			if (tableView != null)
				tableView.performCellAction(column,this);
		}
		catch(Throwable t)
		{
			getLogger().error("Cell action failed in table.",t);
		}
	}

    
	/**
	 * The instanceof check also covers null cells.
	 */
	public void setCellImportedValue(int column, Object object) {
		if (column < cells.size())
		{
			FormElement comp = getCell(column);
			if (comp instanceof Importable)
				((Importable)comp).setImportedValue(object);
		}
	}

	public void updateCellTooltip(int column, AccessibilityInfo tooltip) {
		if (column < cells.size())
		{
			FormElement comp = getCell(column);
			// Columns without a cell are skipped.
			if (comp != null)
				comp.updateTooltipText(tooltip);
		}
		
	}

	public boolean checkCellValue(int column, String relation, Object value) {
		return false;
	}

	/**
	 * Applies the row's actions using the row data at this row's current index, then gives the
	 * model's meta model to each MetaModelAware cell.
	 */
	public void updateMetaModel() {
		
		TableDataModel model = tableView.getTableModel();
		applyActions(model.getRowData(getRowIndex()));
		AccessibilityInfo tooltip = model.getMetaModel();
		for (FormElement comp : cells)
		{
			if (comp instanceof MetaModelAware)
				((MetaModelAware)comp).setMetaModel(tooltip);
		}
	}

	/**
	 * Undoes the listener registration done in the constructor.
	 */
	public void removeCellListeners() {
		for (int i = 0; i < cells.size(); i++)
		{
			FormElement comp = getCell(i);
			if (comp != null)
			{
                ((Component)comp).removeFocusListener(this);
                comp.removeInputValueListener(this);
            }
		}
		
	}

	/**
	 * The argument selects the cell by column position.
	 */
	public void updateCell(int row, ValueMeta meta) {
		FormElement comp = getCell(row);
		if (comp != null)
			comp.update(meta);
	}
	
	public void updateCellAccessibility(AccessibilityInfo mmodel, int row, ValueMeta meta) {
		FormElement comp = getCell(row);
		if (comp != null)
			comp.updateAccessibilityInfo(mmodel,meta);
	}

	/**
	 * Returns null both past the last column and for columns that have no element.
	 */
	public FormElement getCell(int column) {
		if (column < cells.size())
			return cells.get(column);
		else 
			return null;
	}

	/**
	 * Only cells that are both IdentifiedButton and ActionIdProvider, and that have a non-null id,
	 * get an action for this row. When no action is found, the button keeps its previous one. The
	 * accessible name is taken from the action's "Name" value.
	 */
	public void applyActions(DataValue rowdata) {
		
		for (FormElement comp : cells)
		{
			if (comp instanceof IdentifiedButton)
			{
				String actionId = null;
				if (comp instanceof ActionIdProvider)
				{
					actionId = ((ActionIdProvider)comp).getActionId();
				}
				
				if (actionId != null)
				{
					IdentifiedButton button = (IdentifiedButton)comp;
					
					ISwingAction action = tableView.getAction(rowdata,actionId);
					
					if (action != null)
					{
						button.setAction(action);
						button.getAccessibleContext().setAccessibleName((String)action.getValue("Name"));
					}
				}
			}
		}
	}

	/**
	 * Focus entering any cell selects the row, unless the row is already selected.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		if (tableView == null)
			return;
        if (tableView.getRowSelection() == null)
            return;
		if (!selected && hasFocusWithin())
		{
			tableView.getRowSelection().selectRow(this,false,false);
		}
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		// Do nothing
	}

	public boolean hasFocusWithin() {
		if (hasFocus())
			return true;
		
		
		for (int i = 0; i < cells.size(); i++)
		{
			Component c = (Component)getCell(i);
			
			if (c != null && c.hasFocus())
				return true;
		}
		return false;
	}

	/**
	 * The event source is expected to be one of this row's cells.
	 */
	@Override
	public void inputValueChanged(InputValueEvent meta) {
		onCellValueChanged((JComponent) meta.getSource());			
	}

	protected ColumnModel getColumnModel() {
		if (getTable() != null)
			return getTable().getColumnModel();
		else 
			return null;
	}

    public CellBinding getTable()
    {
        return tableView;
    }

	/**
	 * An accepted value is written to the model at the column's model index, together with its
	 * imported flag. A null value is then refreshed from the model. If the write appended a row,
	 * focus may move on. A rejected value is replaced with the model's current value.
	 */
	public void onCellValueChanged(final JComponent cell) {
        if (tableView == null)
        {
            return;
        }
		int column = cells.indexOf(cell);

        FormElement editor = (FormElement)cell;
		int row = tableView.indexOfRow(this);

		Object value = editor.getValue();
        if (valueChecker == null ||  valueChecker.accept(this, column, value))
        {
            TableDataModel model = tableView.getTableModel();
            int colindex = tableView.getColumnAt(column).getModelIndex();
            int oldcount = model.getRowCount();
            
            model.setValueAt(row,colindex,value,editor);

            model.setImportedAt(row,colindex,editor instanceof Importable && ((Importable)editor).isImported());
            
            if (value == null)
            {
                setCellValue(column, tableView.getTableModel().getValueAt(row, colindex));            
                updateCell(column, tableView.getTableModel().getValueMetaAt(row, colindex));
            }

            // Example: editing the last editable column of row 4 when the table reports 6 rows
            // means this is the second-to-last row, so focus moves past the cell.
            if (model.getRowCount() > oldcount )
            {
                if (getRowIndex() == getTable().getRowCount() - 2 && column == findLastEditableIndex())
                {
                    SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        Window window = getParentWindow();
                        // If focus has not already moved to a TableComponent, focus is first
                        // placed on the edited cell, then moved to the next focusable component.
                        if (!(window.getFocusOwner() instanceof TableComponent))
                        {
                        	cell.requestFocusInWindow();
                        	cell.transferFocus();
                        }
                    }
                        
                    });         
                }
            }
        }
        else 
        {
            int colindex = tableView.getColumnAt(column).getModelIndex();
            editor.setValue(tableView.getTableModel().getValueAt(row, colindex));
        }
		
	}
	
	
	

	/**
	 * Rows are equal only when they are the same instance, which is how lookups such as indexOf
	 * match a row.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == this;
	}
	
	/**
	 * Walks back from the last column while cells are non-null and not editable, and stops at a
	 * null cell. Example: [editable, not editable, not editable] gives 0, and a null last cell
	 * gives the last index.
	 */
	private int findLastEditableIndex() {

		int index = getCellCount() - 1;
		
		FormElement element = getCell(index);
		
		while (element != null && !((Editable)element).isEditable())
		{
			index--;
			element = getCell(index);
		}
		return index;
	}

    public FocusLink getRowCell(int column)
    {
        return getCell(column);
    }


}
