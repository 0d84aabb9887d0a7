/*
 * Extends JTable so that rows whose attachment is a DirectoryAttachment render with a light grey
 * background and a bold font, while all other rows keep the renderer's normal look.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.model.DirectoryAttachment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AttachmentTable extends JTable {

	private static final long serialVersionUID = 5769444473049982857L;
	private AttachmentTableModel model;
	private Color defaultBackground;
	private Color defaultForeground;
	private Font defaultFont;

    public AttachmentTable(AttachmentTableModel model) {
        super(model);
        // Kept so each row's attachment can be looked up while rendering.
        this.model = model;
    }
    
    /** Overriding this so I can highlight folders */
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,
                                     int vColIndex) {
        Component comp = super.prepareRenderer(renderer, rowIndex, vColIndex);
        // The first prepared component's colours and font are cached and reused for every later
        // cell, because renderer components are shared and keep whatever was set on them for the
        // previous cell.
        defaultBackground = defaultBackground == null ? comp.getBackground() : defaultBackground;
        defaultFont = defaultFont == null ? comp.getFont() : defaultFont;
        defaultForeground = defaultForeground == null ? comp.getForeground() : defaultForeground;
        // rowIndex goes straight to the model, so view rows and model rows are taken to be the
        // same.
        if(model.getAttachment(rowIndex) instanceof DirectoryAttachment) {
        	// highlight a cell if it is a folder
        	comp.setBackground(new Color(0xEE, 0xEE, 0xEE));
        	// A bold copy of the cached default font, at the same size.
        	Font physFont = new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
        	comp.setFont(physFont);
        } else {
        	comp.setBackground(defaultBackground);
        	comp.setFont(defaultFont);
        }
        // The foreground is always reset, since only the background and font differ between
        // folders and files.
        comp.setForeground(defaultForeground);
        return comp;
    }
    
}
