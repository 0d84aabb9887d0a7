/*
 * Converts a GridBagLayout panel into a gridbag-layout element. Each child's constraints, taken
 * from the layout, place it in a sparse grid of rows (a Vector of Vectors of GridCell) keyed by
 * gridy and gridx, and the grid is then written row by row. Each child's origin cell becomes a col
 * element with its constraints as attributes and the child's XML inside; cells covered by a span
 * are skipped, and never-filled positions become empty col elements. The grid lives in the
 * instance field rows, which nothing in this class clears, so cells accumulate across writeLayout
 * calls on the same instance.
 */
package com.calbetra.swing.xml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

public class GridBagLayoutWriter implements LayoutWriter {
    /**
     * Per-child record. column mirrors constraints.gridx, but writeRow locates cells by their
     * position in the row Vector, not by this field.
     */
    private static class GridCell {
        JComponent component;
        int column;
        GridBagConstraints constraints;

        public int getColumn() {
            return column;
        }

        public JComponent getComponent() {
            return component;
        }

        public GridBagConstraints getConstraints() {
            return constraints;
        }
    }

    // marks cells covered by a component spanning several columns or rows
    private static final GridCell EMPTY_CELL = new GridCell();
    /**
     * Zero insets written on placeholder columns, giving the attribute value "0 0 0 0".
     */
    private static final Insets emptyInsets = new Insets(0, 0, 0, 0);

    /**
     * Index is gridy. Each entry is null or a Vector indexed by gridx, whose entries are null
     * (never filled), EMPTY_CELL (covered by a span) or a child's own GridCell.
     */
    Vector rows = new Vector();

    /**
     * Pads rows with nulls up to the index and then creates the row Vector on demand, so it never
     * returns null. For example, on an empty rows, getRow(2) adds three nulls and sets index 2 to
     * a new Vector.
     */
    private Vector getRow(int row) {
        Vector result;

        while (row >= rows.size()) {
            rows.add(null);
        }

        result = (Vector) rows.get(row);

        if (result == null) {
            result = new Vector();
            rows.set(row, result);
        }

        return result;
    }

    /**
     * Pads the row with nulls up to the column and returns whatever is there, which may be null or
     * EMPTY_CELL. With createIfNeccessary set, it creates a missing cell; for an occupied position
     * it prints an error and returns the existing cell.
     */
    private GridCell getCell(Vector row, int column, boolean createIfNeccessary) {
        GridCell result;

        while (column >= row.size()) {
            row.add(null);
        }

        result = (GridCell) row.get(column);

        if (createIfNeccessary) {
            if (result == null) {
                result = new GridCell();
                row.set(column, result);
            } else {
                System.err.println("ERROR: grid cell used twice: " + column);
            }
        }

        return result;
    }

    /**
     * Puts the cell at its origin, fills the rest of its first row with EMPTY_CELL, and marks
     * every further spanned row across the full width. For example, gridx 1, gridy 0, gridwidth 2,
     * gridheight 2 gives row 0 = [null, cell, EMPTY] and row 1 = [null, EMPTY, EMPTY]. A gridwidth
     * or gridheight of REMAINDER (0) marks nothing beyond the origin. A RELATIVE (-1) gridx or
     * gridy makes a negative index, which Vector rejects with an exception.
     */
    private void registerCell(GridCell cell) {
        fillCells(cell.constraints.gridx, cell.constraints.gridy, 1, cell);

        if (cell.constraints.gridwidth > 1) {
            fillCells(
                cell.constraints.gridx + 1,
                cell.constraints.gridy,
                cell.constraints.gridwidth - 1,
                EMPTY_CELL
            );
        }

        for (int i = 1; i < cell.constraints.gridheight; i++) {
            fillCells(
                cell.constraints.gridx,
                cell.constraints.gridy + i,
                cell.constraints.gridwidth,
                EMPTY_CELL
            );
        }

    }

    /**
     * Overwrites without checking. A later child's cells replace earlier entries at the same
     * positions, and an origin replaced this way is never written.
     */
    private void fillCells(int col, int row, int width, GridCell cell) {
        Vector vector;

        vector = getRow(row);

        while (col + width > vector.size()) {
            vector.add(null);
        }

        for (int i = 0; i < width; i++) {
            vector.set(col + i, cell);
        }
    }

    /**
     * Writes top, left, bottom and right separated by single spaces; for example, Insets(2, 4, 0,
     * 6) gives "2 4 0 6".
     */
    private void writeInsets(XmlExporter writer, Insets insets) {
        writer.writeAttribute(
            LayoutKeys.insetsKey,
            insets.top
            + " "
            + insets.left
            + " "
            + insets.bottom
            + " "
            + insets.right
        );
    }

    /**
     * column-index is always written. Spans appear only above 1, so the default of 1 and the
     * REMAINDER and RELATIVE values produce no span attribute.
     */
    private void writeConstraints(XmlExporter writer, GridBagConstraints constraints) {
        writer.writeAttribute(LayoutKeys.columnIndexKey, String.valueOf(constraints.gridx));

        if (constraints.gridwidth > 1) {
            writer.writeAttribute(LayoutKeys.colSpanKey, String.valueOf(constraints.gridwidth));
        }
        if (constraints.gridheight > 1) {
            writer.writeAttribute(LayoutKeys.rowSpanKey, String.valueOf(constraints.gridheight));
        }

        writeAnchor(writer, constraints.anchor);
        writeFill(writer, constraints.fill);
        writeInsets(writer, constraints.insets);
    }

    private void writeRow(XmlExporter writer, Vector row) {
        GridCell cell;

        for (int i = 0; i < row.size(); i++) {
            cell = getCell(row, i, false);

            if (cell != null) {
                // A covered position writes nothing at all, so a row crossed by a span has fewer
                // col elements than positions.
                if (cell != EMPTY_CELL) {
                    writer.startTag(LayoutKeys.colKey);
                    writeConstraints(writer, cell.constraints);
                    writer.endStartTag();
                    writer.writeComponent(cell.component);
                    writer.endElement(LayoutKeys.colKey);
                }
            } else {
                // unused cell: write an empty column
                writer.startTag(LayoutKeys.colKey);
                writeInsets(writer, emptyInsets);
                writer.endStartTag();
                writer.endElement(LayoutKeys.colKey);
            }
        }
    }

    /**
     * Builds the record for one child; its position in the grid comes from the constraints,
     * through registerCell.
     */
    private void addCell(Vector row, JComponent component, GridBagConstraints constraints) {
        GridCell cell;

        cell = new GridCell();
        cell.column = constraints.gridx;
        cell.component = component;
        cell.constraints = constraints;

        registerCell(cell);
    }

    private void addComponent(JComponent component, GridBagConstraints constraints) {
        Vector row;

        row = getRow(constraints.gridy);
        addCell(row, component, constraints);
    }

    public void writeLayout(XmlExporter writer, JComponent panel) {
        JComponent child;
        GridBagLayout gb;
        GridBagConstraints constraints;

        // Requires the panel's layout to be a GridBagLayout and every child to be a JComponent;
        // otherwise the casts throw ClassCastException.
        gb = (GridBagLayout) panel.getLayout();

        writer.startTag(LayoutKeys.gridbagLayoutKey);
        writer.endStartTag();

        for (int i = 0; i < panel.getComponentCount(); i++) {
            child = (JComponent) panel.getComponent(i);
            // GridBagLayout.getConstraints returns a copy, so the stored constraints are a
            // snapshot taken at this moment.
            constraints = gb.getConstraints(child);
            addComponent(child, constraints);
        }

        for (int i = 0; i < rows.size(); i++) {
            // getRow creates an empty Vector for any index never filled, so the null check always
            // passes and an unused gridy still produces an empty row element. For example,
            // children only at gridy 1 yield an empty first row.
            Vector row = getRow(i);

            if (row != null) {
                writer.startTag(LayoutKeys.rowKey);
                writer.endStartTag();
                writeRow(writer, row);
                writer.endElement(LayoutKeys.rowKey);
            }
        }

        writer.endElement(LayoutKeys.gridbagLayoutKey);
    }

    /**
     * Only the nine compass constants produce an anchor attribute, and CENTER maps to centerKey.
     * Other values, such as PAGE_START or BASELINE, write no attribute.
     */
    private final static void writeAnchor(XmlExporter writer, int anchor) {
        String aText = "";

        switch (anchor) {
            case GridBagConstraints.CENTER:
                aText = LayoutKeys.centerKey;
                break;
            case GridBagConstraints.NORTH:
                aText = LayoutKeys.northKey;
                break;
            case GridBagConstraints.NORTHEAST:
                aText = LayoutKeys.northeastKey;
                break;
            case GridBagConstraints.EAST:
                aText = LayoutKeys.eastKey;
                break;
            case GridBagConstraints.SOUTHEAST:
                aText = LayoutKeys.southeastKey;
                break;
            case GridBagConstraints.SOUTH:
                aText = LayoutKeys.southKey;
                break;
            case GridBagConstraints.SOUTHWEST:
                aText = LayoutKeys.southwestKey;
                break;
            case GridBagConstraints.WEST:
                aText = LayoutKeys.westKey;
                break;
            case GridBagConstraints.NORTHWEST:
                aText = LayoutKeys.northwestKey;
                break;
            default:
                aText = "";
        }

        if (!aText.equals("")) {
            writer.writeAttribute(LayoutKeys.anchorKey, aText);
        }
    }

    /**
     * Each of the four fill constants, including NONE, is written explicitly; any other value
     * writes no fill attribute.
     */
    private final static void writeFill(XmlExporter writer, int fill) {
        String fText = "";

        switch (fill) {
            case GridBagConstraints.NONE:
                fText = LayoutKeys.noneKey;
                break;
            case GridBagConstraints.HORIZONTAL:
                fText = LayoutKeys.horizontalAltKey;
                break;
            case GridBagConstraints.VERTICAL:
                fText = LayoutKeys.verticalAltKey;
                break;
            case GridBagConstraints.BOTH:
                fText = LayoutKeys.bothPolicyKey;
                break;
            default:
                fText = "";
        }

        if (!fText.equals("")) {
            writer.writeAttribute(LayoutKeys.fillKey, fText);
        }
    }
}
