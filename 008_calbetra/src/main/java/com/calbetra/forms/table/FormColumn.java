/*
 * Base class for typed table columns on a form: it builds columns from design or saved XML, keeps
 * screen and print geometry derived from a base size and offset, and hands out fonts. fromElement
 * picks a subclass by the type attribute and then reads the design attributes, while readXml and
 * writeXml round-trip the saved form. The applyScreen and applyPrint methods must run before the
 * scaled or print getters hold layout values, and they also rebuild or clear the cached fonts that
 * the font getters return.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableColumn;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public abstract class FormColumn extends IFTableColumn implements
        FormComponentAttributes, Cloneable {
    private double scale = 1.0;

    private int xOffset;
    private int yOffset;
    private int scaledX;
    private int scaledY;
    private int scaledWidth;
    /**
     * Starts from the inherited height, so getScaledHeight has a value before any layout call.
     */
    private int scaledHeight = height;
    private int printX;
    private int printY;
    private int printWidth;
    private int printHeight;
    private Font scaledFont;
    private Font baseFont;
    private Font printFont;
    /**
     * When set and holding a font, this overrides baseFont for both screen and print.
     */
    private CellFont fontSource;

    public FormColumn() {
        super(null, -1);
        setMinWidth(0);
        setMaxWidth(Integer.MAX_VALUE);
        // 40 is also the size that readXml assumes when font-size is absent and that writeXml
        // omits.
        setBaseFontSize(40);
    }

    public Object clone() throws CloneNotSupportedException {
        return (FormColumn) super.clone();
    }

    @Override
    protected JComponent createHeaderLabel(Object val) {
        MultiLineCell label = new MultiLineCell(10, 10);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText((val != null) ? val.toString() : "");
        label.setOpaque(false);
        return label;
    }

    public static FormColumn fromElement(Element elem) {
        FormColumn newCol;
        String type = elem.getAttribute("type");
        // Row-number columns are integer columns bound to the id "index" with digit grouping off.
        // Matching is case-insensitive, and an unknown type returns null without reading any
        // attributes.
        if (type.equalsIgnoreCase("row-number")) {
            IntegerColumn col = new IntegerColumn();
            newCol = col;
            col.setId("index");
            col.setDigitGrouping(false);
        } else if (type.equalsIgnoreCase("integer")) {
            newCol = new IntegerColumn();
        } else if (type.equalsIgnoreCase("float")) {
            newCol = new FloatColumn();
        } else if (type.equalsIgnoreCase("string")) {
            newCol = new TextColumn2();
        } else if (type.equalsIgnoreCase("text")) {
            newCol = new TextColumn2();
        } else if (type.equalsIgnoreCase("date")) {
            newCol = new DateColumn2();
        } else if (type.equalsIgnoreCase("combo")) {
            newCol = new ComboColumn();
        } else {
            return null;
        }

        newCol.readDesignXml(elem);
        return newCol;
    }

    public Font getScreenFont() {
        if (fontSource != null && fontSource.hasFont()) {
            return fontSource.getScaledFont();
        } else {
            // Cached until applyScreenScale rebuilds it or setBaseFontSize clears it.
            if (scaledFont == null) {
                scaledFont = FormUtils.scaleFont(baseFont, scale);
            }
            return scaledFont;
        }
    }

    /** As getScreenFont. */
    public Font getCellFont() { return getScreenFont(); }

    /** As getScreenFont. */
    public Font getColumnFont() { return getScreenFont(); }

    /** As getPrintFont. */
    public Font getExportFont(PrintSession session) { return getPrintFont(session); }

    public Font getDefaultPrintFont() {
        if (fontSource != null && fontSource.hasFont()) {
            return fontSource.getPrintFont();
        } else {
            // printFont is shared with getPrintFont, so whichever of the two runs first fixes the
            // scale of the cached font until applyPrintScale or setBaseFontSize clears it.
            if (printFont == null) {
                printFont = FormUtils.scaleFont(baseFont, PrintUtils
                        .getPrintScale());
            }
            return printFont;
        }
    }

    public Font getPrintFont(PrintSession session) {
        if (fontSource != null && fontSource.hasFont()) {
            return fontSource.getPrintFont(session);
        } else {
            if (printFont == null) {
                printFont = FormUtils.scaleFont(baseFont, session
                        .getPrintScaleFactor());
            }
            return printFont;
        }
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public int getPrintHeight() {
        return printHeight;
    }

    public int getPrintX() {
        return printX;
    }

    public int getPrintY() {
        return printY;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaledX() {
        return scaledX;
    }

    public int getScaledY() {
        return scaledY;
    }

    public abstract String getTypeName();

    public int getXOffset() {
        return xOffset;
    }

    /**
     * Any failure, including a null or empty string, yields 0 instead of an exception.
     */
    public static int parseIntOrZero(String value) {
        int retval;
        try {
            retval = Integer.parseInt(value);
        } catch (Throwable t) {
            retval = 0;
        }
        return retval;
    }

    public void readDesignXml(Element elem) {
        // Design XML sizes are multiplied by five, so a width of 20 becomes 100; a missing width
        // reads as 0.
        setWidth(parseIntOrZero(elem.getAttribute("width")) * 5);
        if (elem.hasAttribute("height")) {
            setHeight(parseIntOrZero(elem.getAttribute("height")) * 5);
        }
        // Only editable="no", in any case, makes the column read-only.
        setReadonly("no".equalsIgnoreCase(elem.getAttribute("editable")));

        if (elem.hasAttribute("list-id")) {
            setId(V2ComponentFactory.convertIndex(elem.getAttribute("list-id")));
        }

    }

    /** As readXml. */
    public void readAttributes(Element elem) { readXml(elem); }

    public void readXml(Element elem) {
        setWidth(parseIntOrZero(elem.getAttribute("width")));
        if (elem.hasAttribute("height")) {
            setHeight(parseIntOrZero(elem.getAttribute("height")));
        }
        // Only the exact value "yes" sets read-only.
        setReadonly("yes".equals(elem.getAttribute("readonly")));
        setId(elem.getAttribute("model-id"));
        int fontSize = 40;
        if (elem.hasAttribute("font-size")) {
            // Parsed without the zero fallback used for sizes, so a non-numeric font-size throws
            // NumberFormatException.
            fontSize = Integer.parseInt(elem.getAttribute("font-size"));
        }
        baseFont = FormUtils.getFont(fontSize, false, false);
    }

    public void applyScreenScale(int x, int rulerWidth, double scale) {
        this.scale = scale;
        // Example: scale 2, x 10, xOffset 0, width 50 and rulerWidth 5 give scaledX 15 and
        // scaledWidth round(120) - 15 - 5 = 100. Taking the width as the difference of two rounded
        // edges keeps neighbouring columns meeting without gaps.
        scaledX = ((int) Math.round(scale * (x + xOffset))) - rulerWidth;
        scaledWidth = (int) Math.round(scale * (x + xOffset + width)) - scaledX
                - rulerWidth;
        scaledFont = FormUtils.scaleFont(baseFont, scale);
    }

    public void applyScreenLayout(int x, int left, int y, int top, double scale) {
        applyScreenScale(x, left, scale);
        // The same edge-difference method applied vertically, with top subtracted as rulerWidth is
        // for x.
        scaledY = ((int) Math.round(scale * (y + yOffset))) - top;
        scaledHeight = (int) Math.round(scale * (y + yOffset + height))
                - scaledY - top;
    }

    public void applyPrintScale(int x, int rulerWidth, double scale) {
        printX = ((int) Math.round(scale * (x + xOffset))) - rulerWidth;
        printWidth = (int) Math.round(scale * (x + xOffset + width)) - printX
                - rulerWidth;
        // Only discards the cached print font; it is rebuilt lazily with the scale of whichever
        // print-font getter is called next.
        printFont = null;
    }

    public void applyPrintLayout(int x, int left, int y, int top, double scale) {
        applyPrintScale(x, left, scale);
        printY = ((int) Math.round(scale * (y + yOffset))) - top;
        printHeight = (int) Math.round(scale * (y + yOffset + height))
                - printY - top;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
        // The scaled position holds the raw offset until the next apply call recomputes it.
        scaledX = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
        scaledY = yOffset;
    }

    public int getBaseFontSize() {
        return baseFont.getSize();
    }

    public void setBaseFontSize(int size) {
        baseFont = FormUtils.getFont(size, false, false);
        scaledFont = null;
        printFont = null;
    }

    public void writeXml(Element elem) {
        elem.setAttribute("width", String.valueOf(getWidth()));
        if (readonly) {
            elem.setAttribute("readonly", "yes");
        }
        // -1 marks an unset height, which is not written.
        if (getHeight() != -1) {
            elem.setAttribute("height", String.valueOf(getHeight()));
        }
        String id = getId();
        // A null id is written as an empty attribute, which readXml reads back as an empty id.
        elem.setAttribute("model-id", (id != null) ? id : "");

        int fontSize = getBaseFontSize();
        // Omitting the default keeps the output in step with readXml, which falls back to 40.
        if (fontSize != 40) {
            elem.setAttribute("font-size", String.valueOf(fontSize));
        }
    }

    public CellFont getFontSource() {
        return fontSource;
    }

    public void setFontSource(CellFont fontSource) {
        this.fontSource = fontSource;
    }

    public double getScale() {
        return scale;
    }
}
