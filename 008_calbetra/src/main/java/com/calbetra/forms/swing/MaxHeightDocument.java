/*
 * Rejects an edit when the whole text after the edit, wrapped to the print width in the print font
 * size, would be taller than the maxheight property. All three limits are read from document
 * properties. If maxheight is absent the check is off; if it is set but either of the other two is
 * absent, an error is logged and the edit is accepted. Height is measured with font metrics from a
 * shared off-screen graphics.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.util.Log;
import com.calbetra.swing.IFPlainDocument;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.text.BadLocationException;

/**
 * Plain document that rejects text whose printed height would exceed
 * the value of the "maxheight" property.
 */
public class MaxHeightDocument extends IFPlainDocument
{
    private static final long serialVersionUID4 = 4200459756219900346L;

    /**
     * Property values must be Numbers, because the getters cast them to Number.
     */
    public static final String MAX_HEIGHT_PROPERTY = "maxheight";
    public static final String PRINT_WIDTH_PROPERTY = "printwidth";
    public static final String PRINT_FONT_SIZE_PROPERTY = "printfontsize";

    public MaxHeightDocument()
    {
        super();
    }

    public MaxHeightDocument( Component component )
    {
        super(component);
    }

    @Override
    protected boolean isTextAcceptable( String string, int offset ) throws BadLocationException
    {
        // A rejection by the base check stands, whatever the height.
        if (!super.isTextAcceptable(string, offset))
            return false;
        if (!hasRequiredProperties())
            return true;
        // Builds the text as it would be after insertion: "abc" with "X" inserted at offset 1
        // becomes "aXbc".
        String value = new StringBuffer(getText(0, offset)).append(string).append(getText(offset, getLength() - offset)).toString();
        return fitsMaxHeight(value);
    }

    public int getMaxHeight()
    {
        Number maxHeight = (Number) getProperty(MAX_HEIGHT_PROPERTY);
        // -1 means the property is not set.
        return maxHeight != null ? maxHeight.intValue() : -1;
    }

    public int getPrintWidth()
    {
        Number printWidth = (Number) getProperty(PRINT_WIDTH_PROPERTY);
        return printWidth != null ? printWidth.intValue() : -1;
    }

    public int getPrintFontSize()
    {
        Number fontSize = (Number) getProperty(PRINT_FONT_SIZE_PROPERTY);
        return fontSize != null ? fontSize.intValue() : -1;
    }

    protected boolean hasRequiredProperties()
    {
        int maxHeight = getMaxHeight();
        // A missing or negative maxheight turns the check off without logging.
        if (maxHeight < 0)
            return false;
        if (getPrintWidth() < 0) {
            Log.error(String.format("%s: property '%s' is %d but required property '%s' is not defined, so '%s' cannot be applied",
                    Log.callerSignature(this),
                    MAX_HEIGHT_PROPERTY,
                    maxHeight,
                    PRINT_WIDTH_PROPERTY,
                    MAX_HEIGHT_PROPERTY));
            return false;
        }
        if (getPrintFontSize() < 0) {
            Log.error(String.format("%s: property '%s' is %d but required property '%s' is not defined, so '%s' cannot be applied",
                    Log.callerSignature(this),
                    MAX_HEIGHT_PROPERTY,
                    maxHeight,
                    PRINT_FONT_SIZE_PROPERTY,
                    MAX_HEIGHT_PROPERTY));
            return false;
        }
        return true;
    }

    protected boolean fitsMaxHeight(String value)
    {
        int height = measureHeight(value, getPrintWidth());
        // Height is the line count times the line height, and equality is accepted. For example, 3
        // lines at a metrics height of 15 give 45, which fits a maxheight of 45.
        if (height<= getMaxHeight())
            return true;
        return false;
    }

    private int measureHeight(String value, int width)
    {
        Font font = FormUtils.getFont(getPrintFontSize(), false, false);
        FontMetrics metrics = getScratchGraphics().getFontMetrics(font);
        // The length of the array that PrintUtils returns for this width is taken as the number of
        // printed lines.
        int[] lines = PrintUtils.computeLineBreaks(value, width, metrics);
        return lines.length * metrics.getHeight();
    }

    protected static Graphics2D scratchGraphics;
    protected static Graphics2D getScratchGraphics()
    {
        // Created once on first use and shared by every instance; a 2×2 image is enough because
        // only its font metrics are read.
        if (scratchGraphics == null) {
            BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
            scratchGraphics = image.createGraphics();
        }
        return scratchGraphics;
    }

    @Override
	protected IFPlainDocument createCopy() {
        // The copy is made without a component, and this method passes on none of the properties.
        return new MaxHeightDocument();
    }
}
