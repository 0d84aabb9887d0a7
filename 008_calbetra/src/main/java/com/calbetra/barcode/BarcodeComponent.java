/*
 * Swing component whose barcode settings all live in one BarcodeEncoder. Each getter reads an
 * encoder field and each setter writes one, and some setters then call repaint so the new value is
 * redrawn. Barcode symbologies are named both by int codes 0 to 15 and by lowercase names, and the
 * static getBarTypeName and parseBarType convert between the two. The background, foreground and
 * font setters set Swing's own property and also copy it into the encoder, so both report the same
 * value.
 */
package com.calbetra.barcode;

import com.barcode.encoder.BarcodeEncoder;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

public class BarcodeComponent extends JComponent {
    /**
     * Lowercase names returned by getBarTypeName. parseBarType accepts the same words in any
     * letter case, so "Code128" gives 13.
     */
    public static final String BAR39_NAME = "bar39";
    public static final String BAR39EXT_NAME = "bar39ext";
    public static final String INTERLEAVED25_NAME = "interleaved25";
    public static final String CODE11_NAME = "code11";
    public static final String CODABAR_NAME = "codabar";
    public static final String MSI_NAME = "msi";
    public static final String UPCA_NAME = "upca";
    public static final String IND25_NAME = "ind25";
    public static final String MAT25_NAME = "mat25";
    public static final String CODE93_NAME = "code93";
    public static final String EAN13_NAME = "ean13";
    public static final String EAN8_NAME = "ean8";
    public static final String UPCE_NAME = "upce";
    public static final String CODE128_NAME = "code128";
    public static final String CODE93EXT_NAME = "code93ext";
    public static final String POSTNET_NAME = "postnet";

    // 1D Barcodes
    public static final int BAR39_TYPE = 0;
    /**
     * Codes run consecutively from 0 to 15, the range setBarType accepts, and each pairs with the
     * name constant of the same prefix.
     */
    public static final int BAR39EXT_TYPE = 1;
    public static final int INTERLEAVED25_TYPE = 2;
    public static final int CODE11_TYPE = 3;
    public static final int CODABAR_TYPE = 4;
    public static final int MSI_TYPE = 5;
    public static final int UPCA_TYPE = 6;
    public static final int IND25_TYPE = 7;
    public static final int MAT25_TYPE = 8;
    public static final int CODE93_TYPE = 9;
    public static final int EAN13_TYPE = 10;
    public static final int EAN8_TYPE = 11;
    public static final int UPCE_TYPE = 12;
    public static final int CODE128_TYPE = 13;
    public static final int CODE93EXT_TYPE = 14;
    public static final int POSTNET_TYPE = 15;
    /**
     * Has the same value as POSTNET_TYPE, so it resolves to the postnet name through that case.
     */
    public static final int POSTNET_TYPE_ALIAS = 15;
    
    /**
     * Holds every setting. The accessors below read or write its fields directly, so this
     * component keeps no copy of its own apart from the Swing properties mirrored in the
     * overrides.
     */
    protected BarcodeEncoder encoder;

    public BarcodeComponent() {
        super();
        // Created once here and not reassigned anywhere in this class, so the accessors
        // dereference it without null checks.
        encoder = new BarcodeEncoder();
    }

    public boolean isRotated() {
        return encoder.rotated;
    }

    public double getBarHeight() {
        return encoder.barHeight;
    }
    public double getHorizontalMargin() {
        return encoder.horizontalMargin;
    }
    public int getBarType() {
        return encoder.barType;
    }
    
    /**
     * Maps a type code to its lowercase name. Any code outside 0 to 15, including the -1 from
     * parseBarType, yields an empty string.
     */
    public static String getBarTypeName(int type) {
        switch (type) {
            case BAR39_TYPE: 
                return BAR39_NAME;
            case BAR39EXT_TYPE: 
                return BAR39EXT_NAME;
            case INTERLEAVED25_TYPE: 
                return INTERLEAVED25_NAME;
            case CODE11_TYPE: 
                return CODE11_NAME;
            case CODABAR_TYPE: 
                return CODABAR_NAME;
            case MSI_TYPE: 
                return MSI_NAME;
            case UPCA_TYPE: 
                return UPCA_NAME;
            case IND25_TYPE: 
                return IND25_NAME;
            case MAT25_TYPE: 
                return MAT25_NAME;
            case CODE93_TYPE: 
                return CODE93_NAME;
            case EAN13_TYPE: 
                return EAN13_NAME;
            case EAN8_TYPE: 
                return EAN8_NAME;
            case UPCE_TYPE: 
                return UPCE_NAME;
            case CODE128_TYPE: 
                return CODE128_NAME;
            case CODE93EXT_TYPE: 
                return CODE93EXT_NAME;
            // POSTNET_TYPE_ALIAS has this same value, so it also lands here.
            case POSTNET_TYPE: 
                return POSTNET_NAME;
            default:
                return "";
        }
    }

    public double getNarrowBarWidth() {
        return encoder.narrowBarWidth;
    }

    public double getInterCharacterGap() {
        return encoder.interCharacterGap;
    }

    public char getStartCharacter() {
        return encoder.startCharacter;
    }

    public char getStopCharacter() {
        return encoder.stopCharacter;
    }

    public String getCodeSet() {
        // Wraps the single code-set letter as a one-character string, such as "B".
        return String.valueOf(encoder.codeSet);
    }

    public int getCodeSetIndex() {
        // Turns the letter into a zero-based index by its offset from 'A': 'A' gives 0 and 'C'
        // gives 2, the reverse of setCodeSetIndex.
        return encoder.codeSet - 'A';
    }

    public String getDataText() {
        return encoder.dataText;
    }

    public String getText() {
        return encoder.text;
    }

    public double getModuleWidth() {
        return encoder.moduleWidth;
    }

    public double getBottomMargin() {
        return encoder.bottomMargin;
    }

    public double getTopMargin() {
        return encoder.topMargin;
    }

    public double getSpacing() {
        return encoder.spacing;
    }

    public int getTextAlignment() {
        return encoder.textAlignment;
    }

    public int getFontSize() {
        return encoder.fontSize;
    }

    public String getLabel() {
        return encoder.label;
    }

    public double getLineWidth() {
        return encoder.lineWidth;
    }

    public double getOffsetX() {
        return encoder.offsetX;
    }

    public double getOffsetY() {
        return encoder.offsetY;
    }

    public Color getBarColor() {
        return encoder.barColor;
    }

    public boolean isChecksumEnabled() {
        return encoder.checksumEnabled;
    }

    public double getQuietZone() {
        return encoder.quietZone;
    }

    public boolean isTextVisible() {
        return encoder.textVisible;
    }

    public boolean isExtended() {
        return encoder.extended;
    }

    public boolean isFilled() {
        return encoder.filled;
    }

    public char getSeparator() {
        return encoder.separator;
    }

    /**
     * Case-insensitive reverse of getBarTypeName that tests the words in code order and returns -1
     * for an unknown word. A null argument throws NullPointerException at the first
     * equalsIgnoreCase call.
     */
    public static int parseBarType(String type) {
        if (type.equalsIgnoreCase("BAR39")) 
            return BAR39_TYPE;
        if (type.equalsIgnoreCase("BAR39EXT")) 
            return BAR39EXT_TYPE;
        if (type.equalsIgnoreCase("INTERLEAVED25")) 
            return INTERLEAVED25_TYPE;
        if (type.equalsIgnoreCase("CODE11")) 
            return CODE11_TYPE;
        if (type.equalsIgnoreCase("CODABAR")) 
            return CODABAR_TYPE;
        if (type.equalsIgnoreCase("MSI")) 
            return MSI_TYPE;
        if (type.equalsIgnoreCase("UPCA")) 
            return UPCA_TYPE;
        if (type.equalsIgnoreCase("IND25")) 
            return IND25_TYPE;
        if (type.equalsIgnoreCase("MAT25")) 
            return MAT25_TYPE;
        if (type.equalsIgnoreCase("CODE93")) 
            return CODE93_TYPE;
        if (type.equalsIgnoreCase("EAN13")) 
            return EAN13_TYPE;
        if (type.equalsIgnoreCase("EAN8")) 
            return EAN8_TYPE;
        if (type.equalsIgnoreCase("UPCE")) 
            return UPCE_TYPE;
        if (type.equalsIgnoreCase("CODE128")) 
            return CODE128_TYPE;
        if (type.equalsIgnoreCase("CODE93EXT")) 
            return CODE93EXT_TYPE;
        if (type.equalsIgnoreCase("POSTNET")) 
            return POSTNET_TYPE;
        // -1 is outside the range setBarType accepts, so handing it on unchecked makes that setter
        // throw.
        return -1;
    }
    
    // Mutators
    
    public void setRotated(boolean r) {
        encoder.rotated = r;
        repaint();
    }
    public void setBackground(Color color) {
        // Sets Swing's property first, then copies the same Color into the encoder so both hold
        // it.
        super.setBackground(color);
        encoder.background = color;
    }
    public void setHorizontalMargin(double margin) {
        encoder.horizontalMargin = margin;
        repaint();
    }
    public void setBarHeight(double height) {
        // Any double is stored as given; no range check is made here.
        encoder.barHeight = height;
        repaint();
    }
    public void setBarType(int type) {
        // Only codes 0 to 15 are stored. Any other code throws before repaint, and the previous
        // type stays in place.
        if (type >= 0 && type <= 15)
            encoder.barType = type;
        else
            throw new IllegalArgumentException("Illegal 1D bar type: " + type);
        repaint();
    }
    public void setNarrowBarWidth(double n) {
        encoder.narrowBarWidth = n;
        repaint();
    }
    public void setInterCharacterGap(double gap) {
        encoder.interCharacterGap = gap;
    }
    public void setStartCharacter(char startChar) {
        encoder.startCharacter = startChar;
    }
    public void setStopCharacter(char stopChar) {
        encoder.stopCharacter = stopChar;
    }
    public void setCodeSet(String value) {
        // Only the first character is kept, so "Bxyz" sets 'B'. An empty string throws
        // StringIndexOutOfBoundsException.
        encoder.codeSet = value.charAt(0);
        repaint();
    }
    public void setCodeSetIndex(int index) {
        // Maps 0, 1 and 2 to A, B and C. Any other index, negative or larger, falls back to B
        // instead of throwing.
        switch (index) {
        case 0: 
            encoder.codeSet = 'A';
            break;
        case 1:
            encoder.codeSet = 'B';
            break;
        case 2:
            encoder.codeSet = 'C';
            break;
        default:
            encoder.codeSet = 'B';
        }
        repaint();
    }
    public void setText(String value) {
        encoder.text = value;
    }
    public void setFont(Font font) {
        // Set on the superclass first so getFont reports it, then copied to the encoder.
        super.setFont(font);
        encoder.font = font;
    }
    public void setForeground(Color color) {
        super.setForeground(color);
        encoder.foreground = color;
    }
    public void setModuleWidth(double width) {
        encoder.moduleWidth = width;
    }
    public void setBottomMargin(double margin) {
        encoder.bottomMargin = margin;
    }
    public void setTopMargin(double margin) {
        encoder.topMargin = margin;
    }
    public void setSpacing(double spacing) {
        encoder.spacing = spacing;
    }
    /**
     * Any int is stored as given; no range check is made here.
     */
    public void setTextAlignment(int alignment) {
        encoder.textAlignment = alignment;
    }
    public void setFontSize(int fontSize) {
        encoder.fontSize = fontSize;
    }
    public void setLabel(String label) {
        encoder.label = label;
    }
    public void setLineWidth(double width) {
        encoder.lineWidth = width;
    }
    public void setOffsetX(double offsetX) {
        encoder.offsetX = offsetX;
    }
    public void setOffsetY(double offsetY) {
        encoder.offsetY = offsetY;
    }
    public void setBarColor(Color color) {
        encoder.barColor = color;
    }
    public void setChecksumEnabled(boolean calcCheckDigit) {
        encoder.checksumEnabled = calcCheckDigit;
        repaint();
    }
    public void setQuietZone(double value) {
        encoder.quietZone = value;
    }
    public void setTextVisible(boolean value) {
        encoder.textVisible = value;
    }
    public void setExtended(boolean extend) {
        encoder.extended = extend;
    }
    public void setFilled(boolean fill) {
        encoder.filled = fill;
    }
    public void setSeparator(char separator) {
        encoder.separator = separator;
    }
    
}
