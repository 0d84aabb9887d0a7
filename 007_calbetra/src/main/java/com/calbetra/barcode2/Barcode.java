package com.calbetra.barcode2;

import com.barcode.engine.BarcodeSettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * Component holding barcode settings; getters read them and most setters store them, some without
 * repainting.
 */
public class Barcode extends JComponent {

	public static final String BAR39 = "bar39";
	public static final String BAR39EXT = "bar39ext";
	public static final String INTERLEAVED25 = "interleaved25";
	public static final String CODE11 = "code11";
	public static final String CODABAR = "codabar";
	public static final String MSI = "msi";
	public static final String UPCA = "upca";
	public static final String IND25 = "ind25";
	public static final String MAT25 = "mat25";
	public static final String CODE93 = "code93";
	public static final String EAN13 = "ean13";
	public static final String EAN8 = "ean8";
	public static final String UPCE = "upce";
	public static final String CODE128 = "code128";
	public static final String CODE93EXT = "code93ext";
	public static final String POSTNET = "postnet";
	
	public static final int TYPE_BAR39 = 0;
	public static final int TYPE_BAR39EXT = 1;
	public static final int TYPE_INTERLEAVED25 = 2;
	public static final int TYPE_CODE11 = 3;
	public static final int TYPE_CODABAR = 4;
	public static final int TYPE_MSI = 5;
	public static final int TYPE_UPCA = 6;
	public static final int TYPE_IND25 = 7;
	public static final int TYPE_MAT25 = 8;
	public static final int TYPE_CODE93 = 9;
	public static final int TYPE_EAN13 = 10;
	public static final int TYPE_EAN8 = 11;
	public static final int TYPE_UPCE = 12;
	public static final int TYPE_CODE128 = 13;
	public static final int TYPE_CODE93EXT = 14;
	public static final int TYPE_POSTNET = 15;

	/**
	 * Has the same value as TYPE_POSTNET, so it is no separate type.
	 */
	public static final int TYPE_POSTNET_ALT = 15;
	
	protected BarcodeSettings config = new BarcodeSettings();
	
	/**
	 * Get the status of the Checksum option
	 * @return <code>true</code> if barcode checksum will be calculated
	 */
	public boolean isChecksumEnabled() {
		return config.checksum;
	}
	
	/**
	 * Get the barcode wide bar ratio
	 */
	public double getWideBarRatio() {
		return config.wideBarRatio;
	}

	/**
	 * Get the barcode quiet zone setting
	 * @return The <code>double</code> value
	 */
	public double getQuietZone() {
		return config.quietZone;
	}
	
	/**
	 * Get the barcode type
	 * @return One of the <strong>TYPE_*</strong> constants
	 */
	public int getBarType() {
		return config.barType;
	}
	
	/**
	 * Get the barcode type identifier
	 * @param type One of the <strong>TYPE_*</strong> constants
	 * @return One of the <strong>TYPE_*</strong> string identifiers
	 */
	public static String getTypeName(final int type) {
		// Unknown type values give an empty string.
		switch (type) {
		case TYPE_BAR39: return "bar39";
		case TYPE_BAR39EXT: return "bar39ext";
		case TYPE_INTERLEAVED25: return "interleaved25";
		case TYPE_CODE11: return "code11";
		case TYPE_CODABAR: return "codabar";
		case TYPE_MSI: return "msi";
		case TYPE_UPCA: return "upca";
		case TYPE_IND25: return "ind25";
		case TYPE_MAT25: return "mat25";
		case TYPE_CODE93: return "code93";
		case TYPE_EAN13: return "ean13";
		case TYPE_EAN8: return "ean8";
		case TYPE_UPCE: return "upce";
		case TYPE_CODE128: return "code128";
		case TYPE_CODE93EXT: return "code93ext";
		case TYPE_POSTNET: return "postnet";
		default:
			return "";
		}
	}
	
	/**
	 * Get the barcode narrow bar width setting
	 * @return The <code>double</code> width value
	 */
	public double getNarrowBarWidth() {
		return config.narrowBarWidth;
	}
	
	/**
	 * Get the barcode wide bar width setting
	 * @return The <code>double</code> width value
	 */
	public double getWideBarWidth() {
		return config.wideBarWidth;
	}

	/**
	 * Get the barcode start character setting
	 * @return The start character
	 */
	public char getStartChar() {
		return config.startChar;
	}
	
	/**
	 * Get the barcode stop character setting
	 * @return The stop character
	 */
	public char getStopChar() {
		return config.stopChar;
	}

	/**
	 * Get the barcode symbol character set as string
	 * @return The String representation of the character
	 */
	public String getSymbolChar() {
		return String.valueOf(config.codeSet);
	}

	/**
	 * Get the barcode symbol character set used when encoding
	 * @return The <code>int</code> character set ASCII index starting at 'A'
	 */
	public int getSymbolIndex() {
		// Maps code set 'A', 'B', 'C' to 0, 1, 2.
		return config.codeSet - 'A';
	}

	/**
	 * Get the barcode alternative text setting
	 * @return The String used if any
	 */
	public String getAlternateText() {
		return config.alternateText;
	}
	
	/**
	 * Get the data set used to generate the barcode
	 * @return The String that was used
	 */
	public String getData() {
		return config.data;
	}
	
	/**
	 * Get the barcode height setting
	 * @return The <code>double</code> height value
	 */
	public double getBarHeight() {
		return config.barHeight;
	}
	
	/**
	 * Get the barcode X dimension setting
	 * @return The <code>double</code> width value
	 */
	public double getXDimension() {
		return config.xDimension;
	}

	/**
	 * Get the barcode text gap
	 * @return The <code>double</code> gap value
	 */
	public double getTextGap() {
		return config.textGap;
	}
	
	/**
	 * Get the barcode scaled magnification setting
	 * @return The <code>double</code> scaled magnification value
	 */
	public double getMagnification() {
		return config.magnification;
	}
	
	/**
	 * Get the barcode rotation setting
	 * @return The rotation angle
	 */
	public int getRotation() {
		return config.rotation;
	}

	/**
	 * Get the barcode border width
	 * @return The border width
	 */
	public int getBorderWidth() {
		return config.borderWidth;
	}

	/**
	 * Get the barcode caption text
	 * @return The caption text
	 */
	public String getCaption() {
		return config.caption;
	}
	
	/**
	 * Get the barcode top margin setting
	 * @return The <code>double</code> margin value
	 */
	public double getTopMargin() {
		return config.topMargin;
	}

	/**
	 * Get the barcode bottom margin setting
	 * @return The <code>double</code> margin value
	 */
	public double getBottomMargin() {
		return config.bottomMargin;
	}

	/**
	 * Get the barcode left side margin setting
	 * @return The <code>double</code> margin value
	 */
	public double getLeftMargin() {
		return config.leftMargin;
	}

	/**
	 * Get the barcode bar/character rendering color
	 * @return The <code>Color</code> used
	 */
	public Color getBarColor() {
		return config.barColor;
	}
	
	/**
	 * Get the status of the barcode labeling option
	 * @return The <code>boolean</code> value of the setting
	 */
	public boolean isCaptionVisible() {
		return config.showCaption;
	}

	/**
	 * Get the barcode bar spacing setting
	 * @return The <code>double</code> value
	 */
	public double getBarSpacing() {
		return config.barSpacing;
	}
	
	/**
	 * Get the status of the human readable option
	 * @return The <code>boolean</code> value of the setting
	 */
	public boolean isHumanReadable() {
		return config.humanReadable;
	}

	/**
	 * Get the status of the guard bars option
	 * @return The <code>boolean</code> value of the setting
	 */
	public boolean isGuardBarsEnabled() {
		return config.guardBars;
	}

	/**
	 * Get the status of the start and stop character option
	 * @return The <code>boolean</code> value of the setting
	 */
	public boolean isStartStopEnabled() {
		return config.startStop;
	}

	/**
	 * Get the barcode checksum character used when encoding
	 * @return The character used if any
	 */
	public char getCheckChar() {
		return config.checkChar;
	}

	/**
	 * Parse a barcode type identifier into type constants.
	 * @param type String identifier
	 * @return One of the <strong>TYPE_*</strong> constants
	 */
	public static int parseType(final String type) {
		// Matching ignores case; unknown names give -1, and a null type throws
		// NullPointerException.
		if (type.equalsIgnoreCase("BAR39"))
			return TYPE_BAR39;
		if (type.equalsIgnoreCase("BAR39EXT"))
			return TYPE_BAR39EXT;
		if (type.equalsIgnoreCase("INTERLEAVED25"))
			return TYPE_INTERLEAVED25;
		if (type.equalsIgnoreCase("CODE11"))
			return TYPE_CODE11;
		if (type.equalsIgnoreCase("CODABAR"))
			return TYPE_CODABAR;
		if (type.equalsIgnoreCase("MSI"))
			return TYPE_MSI;
		if (type.equalsIgnoreCase("UPCA"))
			return TYPE_UPCA;
		if (type.equalsIgnoreCase("IND25"))
			return TYPE_IND25;
		if (type.equalsIgnoreCase("MAT25"))
			return TYPE_MAT25;
		if (type.equalsIgnoreCase("CODE93"))
			return TYPE_CODE93;
		if (type.equalsIgnoreCase("EAN13"))
			return TYPE_EAN13;
		if (type.equalsIgnoreCase("EAN8"))
			return TYPE_EAN8;
		if (type.equalsIgnoreCase("UPCE"))
			return TYPE_UPCE;
		if (type.equalsIgnoreCase("CODE128"))
			return TYPE_CODE128;
		if (type.equalsIgnoreCase("CODE93EXT"))
			return TYPE_CODE93EXT;
		if (type.equalsIgnoreCase("POSTNET"))
			return TYPE_POSTNET;
		return -1;
	}
	
	/**
	 * Set the Checksum option
	 * @param option If <code>true</code> barcode checksum will be calculated
	 */
	public void setChecksumEnabled(boolean option) {
		config.checksum = option;
		repaint();
	}
	
	/**
	 * Set the barcode background color
	 * @param color <code>Color</code> to use for background
	 */
	public void setBackground(Color color) {
		// Kept in the settings as well so the rendering reads the same color as the component.
		super.setBackground(color);
		config.background = color;
	}
	
	/**
	 * Set the barcode quiet zone
	 * @param width The quiet zone size
	 */
	public void setQuietZone(double width) {
		config.quietZone = width;
		repaint();
	}

	/**
	 * Set the barcode wide bar ratio
	 * @param ratio The value to use
	 */
	public void setWideBarRatio(double ratio) {
		config.wideBarRatio = ratio;
		repaint();
	}

	/**
	 * Set the barcode type
	 * @param type One of the <strong>TYPE_*</strong> constants
	 */
	public void setBarType(final int type) {
		// Accepts only 0 through TYPE_POSTNET; so the type constants must stay contiguous.
		if (type < 0 || type > TYPE_POSTNET)
			throw new IllegalArgumentException("Illegal 1D bar type: " + type);
		config.barType = type;
		repaint();
	}

	/**
	 * Set the barcode narrow bar width
	 * @param width The width value
	 */
	public void setNarrowBarWidth(double width) {
		config.narrowBarWidth = width;
		repaint();
	}

	/**
	 * Set the barcode wide bar width
	 * @param width The width value
	 */
	public void setWideBarWidth(double width) {
		// Unlike setNarrowBarWidth, this and the following setters do not repaint, so the change
		// shows on the next paint.
		config.wideBarWidth = width;
	}

	/**
	 * Set the barcode start character
	 * @param ch The start character
	 */
	public void setStartChar(char ch) {
		config.startChar = ch;
	}
	
	/**
	 * Set the barcode stop character
	 * @param ch The stop character
	 */
	public void setStopChar(char ch) {
		config.stopChar = ch;
	}
	
	/**
	 * Set the barcode symbol character set using a single-letter String
	 * @param s The String representation of a character
	 */
	public void setSymbolChar(final String s) {
		// Only the first character is kept; an empty string throws
		// StringIndexOutOfBoundsException.
		config.codeSet = s.charAt(0);
		repaint();
	}

	/**
	 * Set the barcode symbol character set used when encoding
	 * @param n One of the code sets (0 through 2)
	 */
	public void setCodeSet(int n) {
		switch (n) {
		case 0: config.codeSet = 'A'; break;
		case 1: config.codeSet = 'B'; break;
		case 2: config.codeSet = 'C'; break;
		// Values outside 0 to 2 fall back to code set B.
		default:
			config.codeSet = 'B';
		}
		repaint();
	}

	/**
	 * Set the data set used to generate the barcode
	 * @param data The data to use when generating the barcode
	 */
	public void setData(String data) {
		config.data = data;
	}
	
	/**
	 * Set the barcode font
	 * @param font The <code>Font</code> to use
	 */
	public void setFont(Font font) {
		// Kept in the settings as well so the rendering reads the same font as the component.
		super.setFont(font);
		config.font = font;
	}
	
	/**
	 * Set the barcode foreground color
	 * @param color The <code>Color</code> to use
	 */
	public void setForeground(Color color) {
		super.setForeground(color);
		config.foreground = color;
	}
	
	/**
	 * Set the barcode height setting
	 * @param value The <code>double</code> height value
	 */
	public void setBarHeight(double value) {
		config.barHeight = value;
	}
	
	/**
	 * Set the barcode X dimension
	 * @param value The <code>double</code> width value
	 */
	public void setXDimension(double value) {
		config.xDimension = value;
	}

	/**
	 * Set the barcode text gap
	 * @param value The <code>double</code> gap value
	 */
	public void setTextGap(double value) {
		config.textGap = value;
	}
	
	/**
	 * Set the barcode magnification
	 * @param factor The <code>double</code> scale factor
	 */
	public void setMagnification(double factor) {
		config.magnification = factor;
	}

	/**
	 * Set the barcode rotation setting
	 * @param deg The rotation angle
	 */
	public void setRotation(int deg) {
		config.rotation = deg;
	}

	/**
	 * Set the barcode border width
	 * @param width The border width
	 */
	public void setBorderWidth(int width) {
		config.borderWidth = width;
	}

	/**
	 * Set the barcode caption text
	 * @param text The caption text
	 */
	public void setCaption(String text) {
		config.caption = text;
	}
	
	/**
	 * Set the barcode top margin setting
	 * @param value The <code>double</code> margin value
	 */
	public void setTopMargin(double value) {
		config.topMargin = value;
	}

	/**
	 * Set the barcode bottom margin setting
	 * @param value The <code>double</code> margin value
	 */
	public void setBottomMargin(double value) {
		config.bottomMargin = value;
	}

	/**
	 * Set the barcode left side margin setting
	 * @param value The <code>double</code> margin value
	 */
	public void setLeftMargin(double value) {
		config.leftMargin = value;
	}

	/**
	 * Set the barcode bar/character rendering color
	 * @param color The <code>Color</code> used
	 */
	public void setBarColor(Color color) {
		config.barColor = color;
	}
	
	/**
	 * Set the barcode labeling option
	 * @param option If <code>true</code>, the caption is shown
	 */
	public void setCaptionVisible(boolean option) {
		config.showCaption = option;
		repaint();
	}
	
	/**
	 * Set the barcode bar spacing
	 * @param value The <code>double</code> value
	 */
	public void setBarSpacing(double value) {
		config.barSpacing = value;
	}

	/**
	 * Set the human readable option
	 * @param option The <code>boolean</code> value of the setting
	 */
	public void setHumanReadable(boolean option) {
		config.humanReadable = option;
	}
	
	/**
	 * Set the guard bars option
	 * @param option The <code>boolean</code> value of the setting
	 */
	public void setGuardBarsEnabled(boolean option) {
		config.guardBars = option;
	}
	
	/**
	 * Set the start and stop character option
	 * @param option The <code>boolean</code> value of the setting
	 */
	public void setStartStopEnabled(boolean option) {
		config.startStop = option;
	}
	
	/**
	 * Set the barcode checksum character to use when encoding
	 * @param checkChar The checksum character
	 */
	public void setCheckChar(char checkChar) {
		config.checkChar = checkChar;
	}
}
