package com.calbetra.barcode;

import com.barcode.core.BarcodeSettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A Swing bar code component.
 */
public class BarcodeComponent extends JComponent 
{

    /**
     * String constant for the Bar 3 of 9 bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_BAR39 = "bar39";

    /**
     * String constant for the Bar 3 of 9 Extended bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_BAR39_EXT = "bar39ext";
    /**
     * String constant for the bar interleaved 2 of 5 bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_INTERLEAVED25 = "interleaved25";
    /**
     * String constant for the Code 11 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_CODE11 = "code11";
    /**
     * String constant for the Codabar bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_CODABAR = "codabar";
    /**
     * String constant for the MSI/Plessy bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_MSI = "msi";
    /**
     * String constant for the UPC-A bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final String TYPE_UPCA = "upca";
    /**
     * String constant for the Industrial 2 of 5 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_IND25 = "ind25";
    /**
     * String constant for the Matrix 2 of 5 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_MAT25 = "mat25";
    /**
     * String constant for the Code 93 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_CODE93 = "code93";
    /**
     * String constant for the EAN-13 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_EAN13 = "ean13";
    /**
     * String constant for the EAN-8 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final String TYPE_EAN8 = "ean8";
    /**
     * String constant for the UPC-E bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final String TYPE_UPCE = "upce";
    /**
     * String constant for the Code 128 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final String TYPE_CODE128 = "code128";
    /**
     * String constant for the Extended Code 93 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final String TYPE_CODE93_EXT = "code93ext";
    /**
     * String constant for the USPS Postnet bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final String TYPE_POSTNET = "postnet";

    /**
     * Constant for the Bar 3 of 9 bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_BAR39 = 0;

    /**
     * Constant for the Bar 3 of 9 Extended bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_BAR39_EXT = 1;
    /**
     * Constant for the bar interleaved 2 of 5 bar code type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_INTERLEAVED25 = 2;
    /**
     * Constant for the Code 11 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_CODE11 = 3;
    /**
     * Constant for the Codabar bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_CODABAR = 4;
    /**
     * Constant for the MSI/Plessy bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_MSI = 5;
    /**
     * Constant for the UPC-A bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_UPCA = 6;
    /**
     * Constant for the Industrial 2 of 5 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_IND25 = 7;
    /**
     * Constant for the Matrix 2 of 5 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_MAT25 = 8;
    /**
     * Constant for the Code 93 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_CODE93 = 9;
    /**
     * Constant for the EAN-13 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_EAN13 = 10;
    /**
     * Constant for the EAN-8 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */
    public static final int TYPE_INDEX_EAN8 = 11;
    /**
     * Constant for the UPC-E bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_UPCE = 12;
    /**
     * Constant for the Code 128 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_CODE128 = 13;
    /**
     * Constant for the Extended Code 93 bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_CODE93_EXT = 14;
    /**
     * Constant for the USPS Postnet bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_POSTNET = 15;

    /**
     * Constant for the Postnet bar type.
     * @see #setBarType(int)
     * @see #getBarType()
     */    
    public static final int TYPE_INDEX_LAST = 15;
    /**
     * The bar code settings.
     */
    protected BarcodeSettings settings = new BarcodeSettings();

    
    /**
     * Gets whether the human-readable text is visible.
     *
     * @return true if visible
     */
    public boolean isTextVisible()
    {
        // Getters in this class read the shared settings object directly, so a value set by a
        // setter is returned as stored, with no clamping or conversion.
        return settings.hrTextVisible;
    }

    /**
     * Gets the height of the bar code
     *
     * @return the bar height
     */
    public double getBarHeight()
    {
        return settings.barHeight;
    }

    /**
     * Gets the left margin of the bar code.
     *
     * @return the left margin
     */
    public double getLeftMargin()
    {
        return settings.leftMargin;
    }

    /**
     * Gets the type of the bar code.
     * - TYPE_INDEX_BAR39 = 0
     * - TYPE_INDEX_BAR39_EXT = 1
     * - TYPE_INDEX_INTERLEAVED25 = 2
     * - TYPE_INDEX_CODE11 = 3
     * - TYPE_INDEX_CODABAR = 4
     * - TYPE_INDEX_MSI = 5
     * - TYPE_INDEX_UPCA = 6
     * - TYPE_INDEX_IND25 = 7
     * - TYPE_INDEX_MAT25 = 8
     * - TYPE_INDEX_CODE93 = 9
     * - TYPE_INDEX_EAN13 = 10
     * - TYPE_INDEX_EAN8 = 11
     * - TYPE_INDEX_UPCE = 12
     * - TYPE_INDEX_CODE128 = 13
     * - TYPE_INDEX_CODE93_EXT = 14
     * - TYPE_INDEX_POSTNET = 15
     *
     * @return The type.
     */
    public int getBarType()
    {
        return settings.barType;
    }

    /**
     * Returns the bar type name from the bar type index.
     *
     * @return The bar type name
     */
    public static String typeName(int index)
    {
         // Maps a type index back to its lowercase name constant, the inverse of typeIndexOf; for
         // example typeName(typeIndexOf("EAN13")) gives "ean13".
         switch (index)
        {
            case TYPE_INDEX_BAR39 :
                return TYPE_BAR39;
            case TYPE_INDEX_BAR39_EXT :
                return TYPE_BAR39_EXT;
            case TYPE_INDEX_INTERLEAVED25 :
                return TYPE_INTERLEAVED25;
            case TYPE_INDEX_CODE11 :
                return TYPE_CODE11;
            case TYPE_INDEX_CODABAR :
                 return TYPE_CODABAR;
            case TYPE_INDEX_MSI :
                return TYPE_MSI;
            case TYPE_INDEX_UPCA :
                return TYPE_UPCA;
            case TYPE_INDEX_IND25 :
                return TYPE_IND25;
            case TYPE_INDEX_MAT25 :
                return TYPE_MAT25;
            case TYPE_INDEX_CODE93 :
                return TYPE_CODE93;
            case TYPE_INDEX_EAN13 :
                return TYPE_EAN13;
            case TYPE_INDEX_EAN8 :
                return TYPE_EAN8;
            case TYPE_INDEX_UPCE :
                return TYPE_UPCE;
            case TYPE_INDEX_CODE128 :
                return TYPE_CODE128;
            case TYPE_INDEX_CODE93_EXT :
                return TYPE_CODE93_EXT;
            case TYPE_INDEX_POSTNET :
                return TYPE_POSTNET;
        }
        // An index outside 0 to TYPE_INDEX_LAST gives an empty string rather than an exception, so
        // callers must check for "" before using the name.
        return "";
    }
    
    /**
     * Gets the width of the shortest bar.
     *
     * @return Width of narrow bar.
     */
    public double getNarrowBarWidth()
    {
        return settings.narrowBarWidth;
    }

    /**
     * Gets the ratio of the width of a wide bar to the width of a narrow bar.
     *
     * @return Wide bar ratio
     */
    public double getWideBarRatio()
    {
        return settings.wideBarRatio;
    }

    /**
     * Gets the start code for all Code 128 variations.
     *
     * @return Start code
     */
    public char getStartCode()
    {
        return settings.startCode;
    }

    /**
     * Gets the stop code for all Code 128 variations.
     *
     * @return Stop code
     */
    public char getStopCode()
    {
        return settings.stopCode;
    }

    /**
     * Gets the set of Code 128 characters to use. Valid set designators are:
     * - A
     * - B
     * - C
     * 
     * @return Code set
     */
    public String getCodeSet()
    {
        // The code set is stored as a single char, so this always returns a one-character string.
        return String.valueOf(settings.codeSet);
    }

    /**
     * Gets the set of Code 128 character to use as an index value:
     * - 0 : A
     * - 1 : B
     * - 2 : C
     *
     * @return Code set index
     */
    public int getCodeSetIndex()
    {
        // Converts the stored letter to an index by subtracting the code of 'A' (65): 'A' gives 0,
        // 'B' gives 1, 'C' gives 2. Only uppercase letters map into that range; a lowercase 'a'
        // set through setCodeSet would give 32.
        return settings.codeSet - 65;
    }

    /**
     * Returns the human-readable caption for the bar code.
     */
    public String getCaption()
    {
        return settings.caption;
    }

    /**
     * Gets the bar code value to be encoded.
     * 
     * @return Data to encode.
     */
    public String getData()
    {
        return settings.data;
    }

    /**
     * Gets the space between the human-readable text and the bars.
     *
     * @return the gap size
     */
    public double getHumanTextGap()
    {
        return settings.humanTextGap;
    }

    /**
     * Gets the border width
     * @return the border width.
     */
    public double getBorderWidth()
    {
        return settings.borderWidth;
    }

    /**
     * Gets the top white space margin to place above the bars.
     * @return the margin.
     */
    public double getTopMargin()
    {
        return settings.topMargin;
    }

    /**
     * Gets the bottom white space margin to place below the bars.
     * @return the margin.
     */
    public double getBottomMargin()
    {
        return settings.bottomMargin;
    }

    /**
     * Gets the number of degrees to rotate the bar code.
     * @return the number of degrees.
     */
    public int getRotation()
    {
        return settings.rotation;
    }

    /**
     * Gets the desired resolution of the barcode, in dots per inch (DPI).
     * @return the resolution.
     */
    public int getResolution()
    {
        return settings.resolution;
    }
    
    
    /**
     * The getters below read settings fields that have no range checks here; each returns whatever
     * the matching setter last stored.
     */
    public String getFormatPattern()
    {
        return settings.formatPattern;
    }

    
    public double getScale()
    {
        return settings.scale;
    }

    
    public double getModuleSize()
    {
        return settings.moduleSize;
    }

    
    public double getRatio()
    {
        return settings.ratio;
    }

    
    public Color getBarColor()
    {
        return settings.barColor;
    }

    
    public boolean isShowBorder()
    {
        return settings.showBorder;
    }

    
    public double getSpaceWidth()
    {
        return settings.spaceWidth;
    }

    
    public boolean isInvertColors()
    {
        return settings.invertColors;
    }

    
    public boolean isChecksumEnabled()
    {
        return settings.checksumEnabled;
    }
    
    public boolean isFilled()
    {
        return settings.filled;
    }

    
    public char getTerminator()
    {
        return settings.terminator;
    }

    /**
     * Matches the name case-insensitively against the TYPE_ string constants and returns the
     * matching TYPE_INDEX_ value, or -1 when nothing matches. Passing -1 on to setBarType throws
     * IllegalArgumentException. A null name throws NullPointerException from equalsIgnoreCase.
     */
    public static int typeIndexOf(String barType)
    {
         // Retrieve bar type
        if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_BAR39))
            return BarcodeComponent.TYPE_INDEX_BAR39;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_BAR39_EXT))
            return BarcodeComponent.TYPE_INDEX_BAR39_EXT;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_INTERLEAVED25))
            return BarcodeComponent.TYPE_INDEX_INTERLEAVED25;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_CODE11))
            return BarcodeComponent.TYPE_INDEX_CODE11;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_CODABAR))
            return BarcodeComponent.TYPE_INDEX_CODABAR;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_MSI))
            return BarcodeComponent.TYPE_INDEX_MSI;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_UPCA))
            return BarcodeComponent.TYPE_INDEX_UPCA;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_IND25))
            return BarcodeComponent.TYPE_INDEX_IND25;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_MAT25))
            return BarcodeComponent.TYPE_INDEX_MAT25;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_CODE93))
            return BarcodeComponent.TYPE_INDEX_CODE93;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_EAN13))
            return BarcodeComponent.TYPE_INDEX_EAN13;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_EAN8))
            return BarcodeComponent.TYPE_INDEX_EAN8;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_UPCE))
            return BarcodeComponent.TYPE_INDEX_UPCE;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_CODE128))
            return BarcodeComponent.TYPE_INDEX_CODE128;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_CODE93_EXT))
            return BarcodeComponent.TYPE_INDEX_CODE93_EXT;
        else if (barType.equalsIgnoreCase(BarcodeComponent.TYPE_POSTNET))
            return BarcodeComponent.TYPE_INDEX_POSTNET;
        else
            return -1;
    }
    
    // Set functions
    /**
     * Sets whether the human-readable text is visible.
     *
     * @param isTextVisible true if visible
     */
    public void setTextVisible(boolean isTextVisible)
    {
        // Setters that change how the bars look call repaint so the component redraws with the new
        // settings.
        settings.hrTextVisible = isTextVisible;
        repaint();
    }

    /**
     * Overrides
     * @see java.awt.Component#setBackground(java.awt.Color)
     */
    public void setBackground(Color color)
    {
        // The colour goes both to the Swing component and to the settings object, so the component
        // background and the settings value stay the same.
        super.setBackground(color);
        settings.backgroundColor = color;
    }

    /**
     * Sets the left margin.
     *
     * @param leftMargin the left margin
     */
    public void setLeftMargin(double leftMargin)
    {
        settings.leftMargin = leftMargin;
        repaint();
    }

    /**
     * Sets the height of the bars.
     *
     * @param barHeight Bar height
     */                           
    public void setBarHeight(double barHeight)
    {
        settings.barHeight = barHeight;
        repaint();
    }

    /**
     * Sets the type of the bar code.
     *
     * @param barType The type.
     */
    public void setBarType(int barType)
    {
        // Valid indexes are 0 to TYPE_INDEX_LAST inclusive. TYPE_INDEX_LAST must equal the highest
        // type index (now POSTNET, 15), so a new type needs this constant raised as well as a case
        // in typeName and typeIndexOf.
        if (barType < 0 || barType > TYPE_INDEX_LAST) 
            throw new IllegalArgumentException("Illegal 1D bar type: " + barType);
        
        settings.barType = barType;
        repaint();
    }

    /**
     * Sets the width of the shortest bar.
     *
     * @param narrowBarWidth Width of narrow bar.
     */
    public void setNarrowBarWidth(double narrowBarWidth)
    {
        settings.narrowBarWidth = narrowBarWidth;
        repaint();
    }

    /**
     * Sets the ratio of the width of a wide bar to the width of a narrow bar.
     *
     * @param wideBarRatio the wide bar ratio
     */
    public void setWideBarRatio(double wideBarRatio)
    {
        settings.wideBarRatio = wideBarRatio;
    }

    /**
     * Sets the start code for all Code 128 variations.
     *
     * @param startCode Start code
     */
    public void setStartCode(char startCode)
    {
        settings.startCode = startCode;
    }

    /**
     * Sets the stop code for all Code 128 variations.
     *
     * @param stopCode Stop code
     */
    public void setStopCode(char stopCode)
    {
        settings.stopCode = stopCode;
    }

    /**
     * Sets the set of Code 128 character to use.
     * Valid set designators are:
     * - A
     * - B
     * - C
     *
     * @param codeSet code set; only its first character is used
     */
    public void setCodeSet(String codeSet)
    {
        // Only the first character is kept, for example "B128" stores 'B'. No case or letter check
        // is made here. An empty string throws StringIndexOutOfBoundsException and null throws
        // NullPointerException.
        settings.codeSet = codeSet.charAt(0);
        repaint();
    }
    
    /**
     * Sets the set of Code 128 character to use.
     * - 0 : A
     * - 1 : B
     * - 2 : C
     * Any other index selects B.
     *
     * @param  index Computed index
     */
    public void setCodeSetIndex(int index)
    {
        // Index 0, 1 and 2 map to 'A', 'B' and 'C', matching what getCodeSetIndex returns.
        switch (index)
        {
            case 0 : settings.codeSet = 'A'; break;
            case 1 : settings.codeSet = 'B'; break;
            case 2 : settings.codeSet = 'C'; break;
            // Any other index, negative ones included, falls back to code set B instead of
            // throwing.
            default: settings.codeSet = 'B'; break;
        }
        repaint();
    }    

    /**
     * Sets the bar code value to encode.
     * 
     * @param data Data to encode
     */
    public void setData(String data)
    {
        settings.data = data;
        repaint();
    }
    
    /**
     * Sets the font to use for the human-readable text.
     * @param font the font.
     */
    public void setFont(Font font)
    {
        // The font is kept both on the component and in the settings, so both always hold the same
        // font.
        super.setFont(font);
        settings.font = font;
    }
    
    /**
     * Overrides
     * @see java.awt.Component#setForeground(java.awt.Color)
     */
    public void setForeground(Color color)
    {
        // Like setBackground, this keeps the Swing foreground and the settings foreground colour
        // the same.
        super.setForeground(color);
        settings.foregroundColor = color;
    }

    /**
     * Sets the space between the human-readable text and the bars.
     * @param gap the gap size.
     */
    public void setHumanTextGap(double gap)
    {
        settings.humanTextGap = gap;
    }

    /**
     * Sets the border width
     * @param width the border width
     */
    public void setBorderWidth(double width)
    {
        settings.borderWidth = width;
    }

    /**
     * Sets the top margin to place above the bars.
     * @param  margin The margin
     */
    public void setTopMargin(double margin)
    {
        settings.topMargin = margin;
    }

    /**
     * Sets the bottom margin to place below the bars.
     * @param margin the margin
     */
    public void setBottomMargin(double margin)
    {
        settings.bottomMargin = margin;
    }

    /**
     * Sets the number of degrees to rotate the bar code.
     *
     * @param degrees the number of degrees
     */
    public void setRotation(int degrees)
    {
        settings.rotation = degrees;
    }

    /**
     * Sets the desired resolution of the barcode, in dots per inch (DPI).
     * @param resolution the dots per inch.
     */
    public void setResolution(int resolution)
    {
        settings.resolution = resolution;
    }

    
    
    public void setFormatPattern(String formatPattern)
    {
        settings.formatPattern = formatPattern;
    }

    
    public void setScale(double scale)
    {
        settings.scale = scale;
    }
    

    public void setModuleSize(double moduleSize)
    {
        settings.moduleSize = moduleSize;
    }
    

    public void setRatio(double ratio)
    {
        settings.ratio = ratio;
    }
    

    public void setBarColor(Color color)
    {
        settings.barColor = color;
    }
    

    public void setShowBorder(boolean flag)
    {
       // Turning the border on or off changes the painted output, so the component is repainted at
       // once.
       settings.showBorder = flag;
       repaint();
    }
    

    public void setSpaceWidth(double width)
    {
        settings.spaceWidth = width;
    }
    

    public void setInvertColors(boolean flag)
    {
        settings.invertColors = flag;
    }
    

    public void setChecksumEnabled(boolean flag)
    {
        settings.checksumEnabled = flag;
    }
    
    public void setFilled(boolean flag)
    {
        settings.filled = flag;
    }
    

    public void setTerminator(char terminator)
    {
        settings.terminator = terminator;
    }


}
