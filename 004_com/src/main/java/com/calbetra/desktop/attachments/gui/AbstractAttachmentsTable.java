/*
 * Builds and configures the JTable that lists attachments and turns clicks in its last column into
 * open, delete or move calls on the owning panel. getTable lazily creates the AttachmentTableModel
 * and the table, applies configureTable and installs a click listener; initHeaders then localizes
 * the header texts and sizes the action column from the icon list. Subclasses supply the
 * attachment list, and setMessages must be called before initHeaders, because both the header
 * texts and the icons come from that message source.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.desktop.attachments.files.TableColumnSizer;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.model.AttachmentIconList;
import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.renderers.ActionCellRenderer;
import com.calbetra.desktop.attachments.renderers.TextCellRenderer;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.util.TextUtils;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Builds a JTable configured to use our Attachment class.
 * 
 */
public abstract class AbstractAttachmentsTable {
	private String[] headers;
	private AttachmentTableModel model;
	private JTable table;
	private ModelSource messages;
	/**
	 * Header message keys in column order; the last key is the action column, which initHeaders
	 * and the click listener find as the last index.
	 */
	private static final String[] COLUMN_KEYS = { "attachment.file",
		"attachment.size", "attachment.date", "attachment.actions" };
	private AbstractAttachmentsMainPanel panel;

	/**
	 * @param panel
	 */
	public AbstractAttachmentsTable(AbstractAttachmentsMainPanel panel) {
		this.panel = panel;
	}

	/**
	 * Sets up the column headers. Also determines the max
	 * width for the Action Column and adjusts the header.
	 */
	public void initHeaders() {
		// Calling getTable first builds and configures the table if needed, so the action-column
		// width set below overrides the minimum from configureTable.
		JTableHeader header = getTable().getTableHeader();
		TableColumnModel columnModel = header.getColumnModel();
		// Each key is resolved for the panel's locale, and the header shows TextUtils.formatHeader
		// of that text.
		headers = new String[getColumnKeys().length];
		for (int i = 0; i < getColumnKeys().length; i++) {
			headers[i] = getMessages().getMetaModel().getText(getPanel().getLocale(),getColumnKeys()[i]);
			columnModel.getColumn(i).setHeaderValue(TextUtils.formatHeader(headers[i]));
		}
		//
		// Adjust the size of the Action Column Header
		//		
		AttachmentIconList actions = new AttachmentIconList(getMessages(), getPanel().getLocale());
		// Rows are made at least as tall as the first action icon, so the action list must contain
		// at least one entry.
		int iconHeight = actions.get(0).getIcon().getIconHeight();
		int rowHeight = getTable().getRowHeight();
		getTable().setRowHeight(Math.max(iconHeight, rowHeight));
		// The width is one pixel per action plus each action's maximum width: three actions 20
		// pixels wide give 3 + 60 = 63, and setting both min and max to it fixes the column at
		// that width.
		int initSize = actions.size();
		for (int i=0; i<actions.size(); i++)
			initSize += actions.get(i).getMaximumSize().width;
		TableColumn actionColumn = columnModel.getColumn(getColumnKeys().length-1);
		actionColumn.setMinWidth(initSize);
		actionColumn.setMaxWidth(initSize);
		header.repaint();
	}

	/**
	 * Returns the column keys.
	 * 
	 * @return
	 */
	protected String[] getColumnKeys() {
		return COLUMN_KEYS;
	}

	protected List<String> getHeaders() {
		if (headers == null) {
			// Until initHeaders fills headers, the raw message keys are returned, so a model built
			// earlier uses the keys as column names.
			return Arrays.asList(getColumnKeys());
		}
		return Arrays.asList(headers);
	}

	public AttachmentTableModel getModel() {
		if (model == null) {
			// Built once; later changes to headers do not rebuild it.
			model = new AttachmentTableModel(getHeaders(), getAttachments(), getPanel().getLocale());
		}
		return model;
	}

	protected abstract List<Attachment> getAttachments();

	public JTable getTable() {
		if (table == null) {
			table = new AttachmentTable(getModel());
			configureTable(table);
			
			table.addMouseListener(new MouseListener() {
				
				public void mouseReleased(MouseEvent event) {}
				
				public void mousePressed(MouseEvent event) {}
				
				public void mouseExited(MouseEvent event) {}
				
				public void mouseEntered(MouseEvent event) {}
				
				// Only clicks in the last visible column trigger an action.
				public void mouseClicked(MouseEvent event) {
					final JTable source = (JTable)event.getSource();
					final int row = source.rowAtPoint(event.getPoint());
					final int vCol = source.columnAtPoint(event.getPoint());
					// Only on the last column
					if (vCol == source.getColumnModel().getColumnCount()-1) {
						final TableColumn column = source.getColumnModel().getColumn(vCol);
						// Converts the click x into an offset inside the action column, assuming
						// the column ends at the table's right edge: with a table 800 wide, a
						// column 250 wide and a click at x 700, relPoint is 250 - (800 - 700) =
						// 150.
						final double relPoint = column.getWidth() - (event.getComponent().getWidth() - event.getPoint().getX());
						// The action column's renderer must be an ActionCellRenderer, which
						// configureTable installs.
						final int clickAction = ((ActionCellRenderer)column.getCellRenderer()).getActionAt(relPoint);
						final String path = getModel().getFilePath(row);
						// Rows without a file path are ignored.
						if (path != null)
							handleCellAction(clickAction, row, new File(path));
					}
				}
			});
		}
		return table;
	}

	/**
	 * Configures the JTable
	 * 
	 * @param table
	 */
	protected void configureTable(JTable table) {
		// File Path is our only multi-line column
		table.setDefaultRenderer(String.class,
				new TextCellRenderer(10, 3, 4));
		// Column indexes here follow COLUMN_KEYS: file, size, date, actions.
		TableColumnModel columnModel = table.getColumnModel();
		// set min widths for the file path, date and action columns
		columnModel
				.getColumn(0)
				.setMinWidth(337);
		// Set alignment on the File Size column
		DefaultTableCellRenderer leftJustify = new DefaultTableCellRenderer();
		// Column 1 uses a plain renderer aligned left instead of the multi-line String renderer.
		leftJustify.setHorizontalAlignment(SwingConstants.LEFT);
		columnModel.getColumn(1).setCellRenderer(leftJustify);
		columnModel
				.getColumn(2)
				.setMinWidth(50);
		columnModel
				.getColumn(3)
				.setMinWidth(88);
		ActionCellRenderer actionCellRenderer = 
				new ActionCellRenderer();
		// The last column is index 3, so its minimum of 250 replaces the 88 set just before, and
		// initHeaders later fixes it to the icon-based width.
		TableColumn col = columnModel.getColumn(columnModel.getColumnCount()-1);
		col.setMinWidth(250);
		col.setCellRenderer(actionCellRenderer);
		
		// Set the size of the first row
		table.setRowHeight(Math.max(table.getRowHeight(), 18));

		// Set the Paddings
		Insets insets = new Insets(1, 2, 1, 2);
		// Sizes the columns to their content with 1 pixel of vertical and 2 pixels of horizontal
		// padding, after the minimum widths are set.
		TableColumnSizer.fitColumnsToContent(table, insets, false, false);

		// With auto-resize off, columns keep their own widths and the table can grow wider than
		// its viewport instead of squeezing the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Handles actions in the Table Cells: 0 opens, 1 deletes and
	 * 2 adds the file to another category.
	 * 
	 * @param clickAction
	 * @param row
	 * @param file
	 */
	protected void handleCellAction(int clickAction, int row, File file) {
		// The action index comes from ActionCellRenderer.getActionAt; any value other than 0, 1 or
		// 2 does nothing.
		if (clickAction == 0)
			getPanel().openFile(file);
		else if (clickAction == 1)
			getPanel().deleteFile(file);	
		else if (clickAction == 2)
			getPanel().addFile(file);			
	}

	protected ModelSource getMessages() {
		return messages;
	}

	/**
	 * @param messages
	 */
	public void setMessages(ModelSource messages) {
		this.messages = messages;
	}

	protected final AbstractAttachmentsMainPanel getPanel() {
		return panel;
	}
}
