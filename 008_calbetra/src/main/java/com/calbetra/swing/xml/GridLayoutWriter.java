/*
 * Writes a GridLayout panel as a grid-layout element carrying the layout's rows, cols, hgap and
 * vgap. Its children follow in row-major order as row elements of col elements, with the last row
 * padded by empty col elements.
 */
package com.calbetra.swing.xml;

import java.awt.GridLayout;

import javax.swing.JComponent;

public class GridLayoutWriter implements LayoutWriter {
    public void writeLayout(XmlExporter writer, JComponent panel) {
        GridLayout gl;
        JComponent child;
        int rowCount;
        int columnCount;
        int maxCount;

        gl = (GridLayout) panel.getLayout();

        writer.startTag(LayoutKeys.gridLayoutKey);
        // These attributes hold the configured counts, which can differ from the counts used
        // below. For example, configured cols 5 with rows 3 and 7 children still writes three col
        // elements per row.
        writer.writeAttribute(LayoutKeys.rowsKey, String.valueOf(gl.getRows()));
        writer.writeAttribute(LayoutKeys.colsKey, String.valueOf(gl.getColumns()));
        writer.writeAttribute(LayoutKeys.hgapKey, String.valueOf(gl.getHgap()));
        writer.writeAttribute(LayoutKeys.vgapKey, String.valueOf(gl.getVgap()));
        writer.endStartTag();

        maxCount = panel.getComponentCount();
        rowCount = gl.getRows();
        columnCount = gl.getColumns();

        // As in GridLayout itself, a nonzero row count wins and the column count is derived by
        // ceiling division. For example, 7 children with rows 3 give columns (7+2)/3 = 3, and rows
        // 0 with columns 4 and 10 children give rows 3. GridLayout forbids both counts being zero,
        // so the divisor is nonzero. With no children and rows 2, columns become 0 and two empty
        // row elements are written.
        if (rowCount > 0) {
            columnCount = (maxCount + rowCount - 1) / rowCount;
        } else {
            rowCount = (maxCount + columnCount - 1) / columnCount;
        }

        for (int i = 0; i < rowCount; i++) {
            writer.startTag(LayoutKeys.rowAltKey);
            writer.endStartTag();

            for (int j = 0; j < columnCount; j++) {
                writer.startTag(LayoutKeys.colAltKey);
                writer.endStartTag();

                // Index i*columnCount+j walks the children row by row; with 7 children in a 3x3
                // grid, positions 7 and 8 become empty col elements.
                if (i * columnCount + j < maxCount) {
                    child = (JComponent) panel.getComponent(i * columnCount + j);
                    writer.writeComponent(child);
                }

                writer.endElement(LayoutKeys.colAltKey);
            }
            writer.endElement(LayoutKeys.rowAltKey);
        }
        writer.endElement(LayoutKeys.gridLayoutKey);
    }
}
