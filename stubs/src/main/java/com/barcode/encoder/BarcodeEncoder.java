/*
 * Stand-in for an outside library that no registry serves (a 1D barcode encoder). Written from
 * the project's callers only (com.calbetra.barcode.BarcodeComponent and
 * com.calbetra.forms.barcode.FormBarcode1D in 008_calbetra): it has just the fields and methods
 * they use, plus getSize() for the image writer com.imaging.gif.writer.CreateGif.
 */
package com.barcode.encoder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Encodes {@link #text} in the symbology {@link #barType} and paints the bars, fitted to the
 * size given by {@link #setSize(int, int)}, with the human-readable text below them.
 * Bar types: 0 Code 39, 1 Code 39 full ASCII, 2 Interleaved 2 of 5, 3 Code 11, 4 Codabar,
 * 5 MSI, 6 UPC-A, 7 Industrial 2 of 5, 8 Matrix 2 of 5, 9 Code 93, 10 EAN-13, 11 EAN-8,
 * 12 UPC-E, 13 Code 128, 14 Code 93 full ASCII, 15 Postnet.
 * Lengths (margins, gaps, heights, offsets, line width) are in pixels of the painted area.
 */
public class BarcodeEncoder {

	/** The data to encode. */
	public String text;
	/** The text last encoded, with its check characters; set by {@link #paint(Graphics)}. */
	public String dataText;
	/** A text shown below the bars instead of the encoded text, when not null. */
	public String label;

	/** The symbology, 0 to 15 (see the class comment). */
	public int barType;
	/** The Code 128 code set to start with: 'A', 'B' or 'C'. */
	public char codeSet = 'B';
	/** Codabar start and stop characters ('A' to 'D'); 'A' when not set. */
	public char startCharacter = 'A', stopCharacter = 'A';
	/** Adds the optional check character (Code 39, 2 of 5, Code 11, Codabar, MSI, Postnet). */
	public boolean checksumEnabled;
	/** Encodes Code 39 and Code 93 in full ASCII, as types 1 and 14 do. */
	public boolean extended;

	/** Paints the symbol turned by 90 degrees clockwise. */
	public boolean rotated;
	/** Paints the background colour over the whole area first. */
	public boolean filled;
	/** Shows the human-readable text below the bars. */
	public boolean textVisible = true;

	/** Greatest bar height; 0 lets the bars fill the height left. */
	public double barHeight;
	/** White space left and right of the bars. */
	public double horizontalMargin;
	/** Quiet zone added left and right of the bars. */
	public double quietZone;
	/** White space above the bars. */
	public double topMargin;
	/** White space below the text (or the bars). */
	public double bottomMargin;
	/** Gap between the bars and the text. */
	public double spacing;
	/** Gap between the characters of Code 39, Code 11, Codabar and Matrix 2 of 5, in narrow bars; 0 means one. */
	public double interCharacterGap;
	/** Width of a border line around the area; 0 draws none. */
	public double lineWidth;
	/** Shift of the whole drawing. */
	public double offsetX, offsetY;
	/** Kept for the callers; the bars are fitted to the painted width. */
	public double narrowBarWidth, moduleWidth;
	/** Kept for the callers; not used by this stand-in. */
	public char separator;

	/** Alignment of the text: SwingConstants.LEFT, RIGHT, or else centred. */
	public int textAlignment;
	/** Size of the text font when {@link #font} is null. */
	public int fontSize = 12;
	public Font font;
	public Color background = Color.white;
	/** Colour of the text, and of the bars when {@link #barColor} is null. */
	public Color foreground = Color.black;
	public Color barColor;

	private int width;
	private int height;

	private static final double WIDE = 3.0;

	/** Sets the size of the area that {@link #paint(Graphics)} draws into. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** @return the size last given to {@link #setSize(int, int)} */
	public Dimension getSize() {
		return new Dimension(width, height);
	}

	/** Paints the symbol into the area (0, 0, width, height) of the graphics. */
	public void paint(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.translate(offsetX, offsetY);
			double w = width;
			double h = height;
			if (rotated) {
				g.translate(w, 0);
				g.rotate(Math.PI / 2);
				w = height;
				h = width;
			}
			if (filled && background != null) {
				g.setColor(background);
				g.fill(new Rectangle2D.Double(0, 0, w, h));
			}
			Font textFont = font != null ? font : new Font("SansSerif", Font.PLAIN, fontSize > 0 ? fontSize : 12);
			g.setFont(textFont);
			FontMetrics fm = g.getFontMetrics();
			Color barPaint = barColor != null ? barColor : (foreground != null ? foreground : Color.black);
			Color textPaint = foreground != null ? foreground : Color.black;

			Bars bars;
			try {
				bars = encode(text == null ? "" : text);
			} catch (IllegalArgumentException e) {
				dataText = null;
				g.setColor(Color.red);
				g.drawString(e.getMessage(), 2, fm.getAscent());
				return;
			}
			dataText = bars.human.toString();

			double side = horizontalMargin + quietZone;
			double textHeight = textVisible ? fm.getHeight() + spacing : 0;
			double barTop = topMargin;
			double barsHeight = h - topMargin - bottomMargin - textHeight;
			if (barHeight > 0) {
				barsHeight = Math.min(barsHeight, barHeight);
			}
			double unit = (w - 2 * side) / bars.total();
			double x = side;
			if (unit >= 1) {
				// whole pixels per narrow bar keep the bar widths even; centre what is left over
				unit = Math.floor(unit);
				x = (w - unit * bars.total()) / 2;
			}
			if (unit > 0 && barsHeight > 0) {
				g.setColor(barPaint);
				for (int i = 0; i < bars.n; i++) {
					if (i % 2 == 0) {
						double top = bars.half[i] ? barTop + barsHeight * 0.6 : barTop;
						g.fill(new Rectangle2D.Double(x, top, bars.w[i] * unit, barTop + barsHeight - top));
					}
					x += bars.w[i] * unit;
				}
			}
			if (textVisible) {
				String shown = label != null ? label : dataText;
				int textWidth = fm.stringWidth(shown);
				double tx;
				if (textAlignment == SwingConstants.LEFT) {
					tx = side;
				} else if (textAlignment == SwingConstants.RIGHT) {
					tx = w - side - textWidth;
				} else {
					tx = (w - textWidth) / 2;
				}
				g.setColor(textPaint);
				g.drawString(shown, (float) tx, (float) (barTop + Math.max(barsHeight, 0) + spacing + fm.getAscent()));
			}
			if (lineWidth > 0) {
				g.setColor(barPaint);
				g.setStroke(new BasicStroke((float) lineWidth));
				g.draw(new Rectangle2D.Double(lineWidth / 2, lineWidth / 2, w - lineWidth, h - lineWidth));
			}
		} finally {
			g.dispose();
		}
	}

	// ------------------------------------------------------------------------------------------
	// the element widths of a symbol: bars at even, spaces at odd positions, in narrow bars

	private static final class Bars {
		double[] w = new double[256];
		boolean[] half = new boolean[256];
		int n;
		StringBuilder human = new StringBuilder();

		void add(boolean bar, double width, boolean shortBar) {
			if (n > 0 && ((n - 1) % 2 == 0) == bar) {
				w[n - 1] += width;
				return;
			}
			if (n == 0 && !bar) {
				return;
			}
			if (n == w.length) {
				w = java.util.Arrays.copyOf(w, n * 2);
				half = java.util.Arrays.copyOf(half, n * 2);
			}
			half[n] = shortBar;
			w[n++] = width;
		}

		/** Modules: '1' a bar module, '0' a space module. */
		void modules(String bits) {
			for (int i = 0; i < bits.length(); i++) {
				add(bits.charAt(i) == '1', 1, false);
			}
		}

		/** Wide/narrow pattern, bar first: bit set = wide, highest of count bits first. */
		void wideNarrow(int pattern, int count) {
			for (int i = count - 1; i >= 0; i--) {
				add((count - 1 - i) % 2 == 0, ((pattern >> i) & 1) != 0 ? WIDE : 1, false);
			}
		}

		/** Element widths given as digits, bar first. */
		void widths(String digits) {
			for (int i = 0; i < digits.length(); i++) {
				add(i % 2 == 0, digits.charAt(i) - '0', false);
			}
		}

		void space(double width) {
			add(false, width, false);
		}

		double total() {
			double sum = 0;
			// a trailing space adds nothing to the drawn width
			for (int i = 0; i < n; i++) {
				if (i % 2 == 0 || i < n - 1) {
					sum += w[i];
				}
			}
			return sum;
		}
	}

	private Bars encode(String data) {
		switch (barType) {
			case 0: return code39(data, extended);
			case 1: return code39(data, true);
			case 2: return interleaved25(data);
			case 3: return code11(data);
			case 4: return codabar(data);
			case 5: return msi(data);
			case 6: return upcA(data);
			case 7: return industrial25(data);
			case 8: return matrix25(data);
			case 9: return code93(data, extended);
			case 10: return ean13(data);
			case 11: return ean8(data);
			case 12: return upcE(data);
			case 13: return code128(data);
			case 14: return code93(data, true);
			case 15: return postnet(data);
			default: throw new IllegalArgumentException("Unknown bar type " + barType);
		}
	}

	private double gap() {
		return interCharacterGap > 0 ? interCharacterGap : 1;
	}

	private static void digitsOnly(String data, String symbology) {
		if (data.isEmpty()) {
			throw new IllegalArgumentException(symbology + ": no data");
		}
		for (int i = 0; i < data.length(); i++) {
			if (data.charAt(i) < '0' || data.charAt(i) > '9') {
				throw new IllegalArgumentException(symbology + ": only digits allowed: " + data);
			}
		}
	}

	/** Check digit with weights 3, 1, 3, ... from the right (EAN, UPC, 2 of 5). */
	private static int mod10Weight3(String digits) {
		int sum = 0;
		for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
			sum += (digits.charAt(i) - '0') * weight;
		}
		return (10 - sum % 10) % 10;
	}

	// ---- Code 39 ------------------------------------------------------------------------------

	private static final String CODE39_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%*";
	private static final int[] CODE39 = {
		0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064,
		0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C,
		0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016,
		0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x0A8,
		0x0A2, 0x08A, 0x02A, 0x094 };

	/** Full ASCII: the pairs for characters 0 to 127 ("" = the character itself). */
	private static String fullAscii(char c, char dollar, char percent, char slash, char plus) {
		if (c == 0) return "" + percent + 'U';
		if (c < 27) return "" + dollar + (char) ('A' + c - 1);
		if (c < 32) return "" + percent + (char) ('A' + c - 27);
		if (c == ' ' || c == '-' || c == '.' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) return "" + c;
		if (c <= ',' || c == '/') return "" + slash + (char) ('A' + c - '!');
		if (c == ':') return "" + slash + 'Z';
		if (c <= '?') return "" + percent + (char) ('F' + c - ';');
		if (c == '@') return "" + percent + 'V';
		if (c <= '_') return "" + percent + (char) ('K' + c - '[');
		if (c == '`') return "" + percent + 'W';
		if (c <= 'z') return "" + plus + (char) ('A' + c - 'a');
		if (c <= 127) return "" + percent + (char) ('P' + c - '{');
		throw new IllegalArgumentException("Not an ASCII character: " + c);
	}

	private Bars code39(String data, boolean fullAscii) {
		StringBuilder chars = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (fullAscii) {
				chars.append(fullAscii(c, '$', '%', '/', '+'));
			} else if (CODE39_CHARS.indexOf(c) < 0 || c == '*') {
				throw new IllegalArgumentException("Code 39: character '" + c + "' not allowed");
			} else {
				chars.append(c);
			}
		}
		Bars bars = new Bars();
		bars.human.append(data);
		if (checksumEnabled) {
			int sum = 0;
			for (int i = 0; i < chars.length(); i++) {
				sum += CODE39_CHARS.indexOf(chars.charAt(i));
			}
			char check = CODE39_CHARS.charAt(sum % 43);
			chars.append(check);
			bars.human.append(check);
		}
		chars.insert(0, '*').append('*');
		for (int i = 0; i < chars.length(); i++) {
			if (i > 0) {
				bars.space(gap());
			}
			bars.wideNarrow(CODE39[CODE39_CHARS.indexOf(chars.charAt(i))], 9);
		}
		return bars;
	}

	// ---- Code 93 ------------------------------------------------------------------------------

	/** The 43 data characters, then the shifts ($) (%) (/) (+) written a b c d, then the start/stop. */
	private static final String CODE93_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*";
	private static final int[] CODE93 = {
		0x114, 0x148, 0x144, 0x142, 0x128, 0x124, 0x122, 0x150, 0x112, 0x10A,
		0x1A8, 0x1A4, 0x1A2, 0x194, 0x192, 0x18A, 0x168, 0x164, 0x162, 0x134,
		0x11A, 0x158, 0x14C, 0x146, 0x12C, 0x116, 0x1B4, 0x1B2, 0x1AC, 0x1A6,
		0x196, 0x19A, 0x16C, 0x166, 0x136, 0x13A, 0x12E, 0x1D4, 0x1D2, 0x1CA,
		0x16E, 0x176, 0x1AE, 0x126, 0x1DA, 0x1D6, 0x132, 0x15E };

	private Bars code93(String data, boolean fullAscii) {
		StringBuilder chars = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (fullAscii) {
				chars.append(fullAscii(c, 'a', 'b', 'c', 'd'));
			} else if (CODE93_CHARS.indexOf(c) < 0 || CODE93_CHARS.indexOf(c) > 42) {
				throw new IllegalArgumentException("Code 93: character '" + c + "' not allowed");
			} else {
				chars.append(c);
			}
		}
		// check characters C (weights 1 to 20) and K (weights 1 to 15), from the right
		for (int maxWeight = 20; maxWeight >= 15; maxWeight -= 5) {
			int sum = 0;
			for (int i = chars.length() - 1, weight = 1; i >= 0; i--) {
				sum += CODE93_CHARS.indexOf(chars.charAt(i)) * weight;
				weight = weight == maxWeight ? 1 : weight + 1;
			}
			chars.append(CODE93_CHARS.charAt(sum % 47));
		}
		chars.insert(0, '*').append('*');
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < chars.length(); i++) {
			String b = Integer.toBinaryString(CODE93[CODE93_CHARS.indexOf(chars.charAt(i))]);
			bits.append(b);
		}
		bits.append('1'); // termination bar
		Bars bars = new Bars();
		bars.modules(bits.toString());
		bars.human.append(data);
		return bars;
	}

	// ---- Code 128 -----------------------------------------------------------------------------

	private static final String[] CODE128 = {
		"212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
		"221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
		"221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
		"212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
		"231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
		"231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
		"314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
		"112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
		"111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
		"214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
		"114131", "311141", "411131", "211412", "211214", "211232", "2331112" };

	private static boolean isDigit(String s, int i) {
		return i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9';
	}

	private Bars code128(String data) {
		if (data.isEmpty()) {
			throw new IllegalArgumentException("Code 128: no data");
		}
		for (int i = 0; i < data.length(); i++) {
			if (data.charAt(i) > 127) {
				throw new IllegalArgumentException("Code 128: character '" + data.charAt(i) + "' not allowed");
			}
		}
		char wanted = codeSet == 'A' || codeSet == 'C' ? codeSet : 'B';
		char set;
		if (wanted == 'C' && isDigit(data, 0) && isDigit(data, 1)) {
			set = 'C';
		} else if (wanted == 'A' ? data.charAt(0) < 96 : data.charAt(0) < 32) {
			set = 'A';
		} else {
			set = 'B';
		}
		List<Integer> codes = new ArrayList<Integer>();
		codes.add(set == 'A' ? 103 : set == 'B' ? 104 : 105);
		int i = 0;
		while (i < data.length()) {
			char c = data.charAt(i);
			if (set == 'C') {
				if (isDigit(data, i) && isDigit(data, i + 1)) {
					codes.add((c - '0') * 10 + data.charAt(i + 1) - '0');
					i += 2;
				} else {
					set = c < 32 ? 'A' : 'B';
					codes.add(set == 'A' ? 101 : 100);
				}
			} else if (wanted == 'C' && isDigit(data, i) && isDigit(data, i + 1)) {
				set = 'C';
				codes.add(99);
			} else if (set == 'A' ? c < 96 : c >= 32) {
				codes.add(c < 32 ? c + 64 : c - 32);
				i++;
			} else {
				set = set == 'A' ? 'B' : 'A';
				codes.add(set == 'A' ? 101 : 100);
			}
		}
		int sum = codes.get(0);
		for (int k = 1; k < codes.size(); k++) {
			sum += k * codes.get(k);
		}
		codes.add(sum % 103);
		codes.add(106);
		Bars bars = new Bars();
		for (int code : codes) {
			bars.widths(CODE128[code]);
		}
		bars.human.append(data);
		return bars;
	}

	// ---- 2 of 5 -------------------------------------------------------------------------------

	/** Wide/narrow pattern of the digits, 5 elements, first element highest bit. */
	private static final int[] TWO_OF_FIVE = { 0x06, 0x11, 0x09, 0x18, 0x05, 0x14, 0x0C, 0x03, 0x12, 0x0A };

	private String withCheck25(String data, String symbology) {
		digitsOnly(data, symbology);
		return checksumEnabled ? data + mod10Weight3(data) : data;
	}

	private Bars interleaved25(String data) {
		String digits = withCheck25(data, "Interleaved 2 of 5");
		if (digits.length() % 2 != 0) {
			digits = "0" + digits;
		}
		Bars bars = new Bars();
		bars.wideNarrow(0x0, 4); // start: narrow bar, space, bar, space
		for (int i = 0; i < digits.length(); i += 2) {
			int barsOf = TWO_OF_FIVE[digits.charAt(i) - '0'];
			int spacesOf = TWO_OF_FIVE[digits.charAt(i + 1) - '0'];
			for (int k = 4; k >= 0; k--) {
				bars.add(true, ((barsOf >> k) & 1) != 0 ? WIDE : 1, false);
				bars.add(false, ((spacesOf >> k) & 1) != 0 ? WIDE : 1, false);
			}
		}
		bars.wideNarrow(0x4, 3); // stop: wide bar, narrow space, narrow bar
		bars.human.append(digits);
		return bars;
	}

	private Bars industrial25(String data) {
		String digits = withCheck25(data, "Industrial 2 of 5");
		Bars bars = new Bars();
		// start: wide bar, wide bar, narrow bar; stop: wide bar, narrow bar, wide bar; all spaces narrow
		for (double w : new double[] { WIDE, WIDE, 1 }) {
			bars.add(true, w, false);
			bars.space(1);
		}
		for (int i = 0; i < digits.length(); i++) {
			int pattern = TWO_OF_FIVE[digits.charAt(i) - '0'];
			for (int k = 4; k >= 0; k--) {
				bars.add(true, ((pattern >> k) & 1) != 0 ? WIDE : 1, false);
				bars.space(1);
			}
		}
		bars.add(true, WIDE, false);
		bars.space(1);
		bars.add(true, 1, false);
		bars.space(1);
		bars.add(true, WIDE, false);
		bars.human.append(digits);
		return bars;
	}

	private Bars matrix25(String data) {
		String digits = withCheck25(data, "Matrix 2 of 5");
		Bars bars = new Bars();
		bars.wideNarrow(0x10, 5); // start: wide bar, then narrow elements
		for (int i = 0; i < digits.length(); i++) {
			bars.space(gap());
			bars.wideNarrow(TWO_OF_FIVE[digits.charAt(i) - '0'], 5);
		}
		bars.space(gap());
		bars.wideNarrow(0x10, 5); // stop
		bars.human.append(digits);
		return bars;
	}

	// ---- Code 11 ------------------------------------------------------------------------------

	private static final String CODE11_CHARS = "0123456789-";
	private static final int[] CODE11 = { 0x01, 0x11, 0x09, 0x18, 0x05, 0x14, 0x0C, 0x03, 0x12, 0x10, 0x04 };

	private static char code11Check(String chars, int maxWeight) {
		int sum = 0;
		for (int i = chars.length() - 1, weight = 1; i >= 0; i--) {
			sum += CODE11_CHARS.indexOf(chars.charAt(i)) * weight;
			weight = weight == maxWeight ? 1 : weight + 1;
		}
		return CODE11_CHARS.charAt(sum % 11);
	}

	private Bars code11(String data) {
		if (data.isEmpty()) {
			throw new IllegalArgumentException("Code 11: no data");
		}
		for (int i = 0; i < data.length(); i++) {
			if (CODE11_CHARS.indexOf(data.charAt(i)) < 0) {
				throw new IllegalArgumentException("Code 11: character '" + data.charAt(i) + "' not allowed");
			}
		}
		String chars = data;
		if (checksumEnabled) {
			chars += code11Check(chars, 10);
			if (data.length() >= 10) {
				chars += code11Check(chars, 9);
			}
		}
		Bars bars = new Bars();
		bars.wideNarrow(0x06, 5); // start
		for (int i = 0; i < chars.length(); i++) {
			bars.space(gap());
			bars.wideNarrow(CODE11[CODE11_CHARS.indexOf(chars.charAt(i))], 5);
		}
		bars.space(gap());
		bars.wideNarrow(0x06, 5); // stop
		bars.human.append(chars);
		return bars;
	}

	// ---- Codabar ------------------------------------------------------------------------------

	private static final String CODABAR_CHARS = "0123456789-$:/.+ABCD";
	private static final int[] CODABAR = {
		0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048,
		0x00C, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E };

	private static char startStop(char c) {
		c = Character.toUpperCase(c);
		return c >= 'A' && c <= 'D' ? c : 'A';
	}

	private Bars codabar(String data) {
		String body = data.toUpperCase();
		char start = startStop(startCharacter);
		char stop = startStop(stopCharacter);
		if (body.length() >= 2 && "ABCD".indexOf(body.charAt(0)) >= 0 && "ABCD".indexOf(body.charAt(body.length() - 1)) >= 0) {
			start = body.charAt(0);
			stop = body.charAt(body.length() - 1);
			body = body.substring(1, body.length() - 1);
		}
		for (int i = 0; i < body.length(); i++) {
			int index = CODABAR_CHARS.indexOf(body.charAt(i));
			if (index < 0 || index > 15) {
				throw new IllegalArgumentException("Codabar: character '" + body.charAt(i) + "' not allowed");
			}
		}
		if (checksumEnabled) {
			int sum = CODABAR_CHARS.indexOf(start) + CODABAR_CHARS.indexOf(stop);
			for (int i = 0; i < body.length(); i++) {
				sum += CODABAR_CHARS.indexOf(body.charAt(i));
			}
			body += CODABAR_CHARS.charAt((16 - sum % 16) % 16);
		}
		String chars = start + body + stop;
		Bars bars = new Bars();
		for (int i = 0; i < chars.length(); i++) {
			if (i > 0) {
				bars.space(gap());
			}
			bars.wideNarrow(CODABAR[CODABAR_CHARS.indexOf(chars.charAt(i))], 7);
		}
		bars.human.append(body);
		return bars;
	}

	// ---- MSI ----------------------------------------------------------------------------------

	private Bars msi(String data) {
		digitsOnly(data, "MSI");
		String digits = data;
		if (checksumEnabled) {
			// Luhn: double every second digit, starting with the rightmost
			int sum = 0;
			for (int i = digits.length() - 1, twice = 1; i >= 0; i--, twice ^= 1) {
				int d = (digits.charAt(i) - '0') * (twice + 1);
				sum += d / 10 + d % 10;
			}
			digits += (10 - sum % 10) % 10;
		}
		StringBuilder bits = new StringBuilder("110");
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			for (int k = 3; k >= 0; k--) {
				bits.append(((d >> k) & 1) != 0 ? "110" : "100");
			}
		}
		bits.append("1001");
		Bars bars = new Bars();
		bars.modules(bits.toString());
		bars.human.append(digits);
		return bars;
	}

	// ---- EAN / UPC ----------------------------------------------------------------------------

	private static final String[] EAN_L = {
		"0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011" };
	/** Which of the six left digits of EAN-13 use the G set (bit 5 = first), by the first digit. */
	private static final int[] EAN13_PARITY = { 0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A };
	/** Which of the six UPC-E digits use the G set (bit 5 = first), by check digit, number system 0. */
	private static final int[] UPCE_PARITY = { 0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25 };

	private static String eanR(int digit) {
		StringBuilder r = new StringBuilder();
		for (char c : EAN_L[digit].toCharArray()) {
			r.append(c == '0' ? '1' : '0');
		}
		return r.toString();
	}

	private static String eanG(int digit) {
		return new StringBuilder(eanR(digit)).reverse().toString();
	}

	/** Digits of the given length, the last being the check digit (computed when left out). */
	private static String withEanCheck(String data, int length, String symbology) {
		digitsOnly(data, symbology);
		if (data.length() == length) {
			data = data.substring(0, length - 1);
		} else if (data.length() != length - 1) {
			throw new IllegalArgumentException(symbology + ": " + (length - 1) + " or " + length + " digits needed: " + data);
		}
		return data + mod10Weight3(data);
	}

	private Bars ean13(String data) {
		return ean13Digits(withEanCheck(data, 13, "EAN-13"));
	}

	private static Bars ean13Digits(String digits) {
		int parity = EAN13_PARITY[digits.charAt(0) - '0'];
		StringBuilder bits = new StringBuilder("101");
		for (int i = 1; i <= 6; i++) {
			int d = digits.charAt(i) - '0';
			bits.append(((parity >> (6 - i)) & 1) != 0 ? eanG(d) : EAN_L[d]);
		}
		bits.append("01010");
		for (int i = 7; i <= 12; i++) {
			bits.append(eanR(digits.charAt(i) - '0'));
		}
		bits.append("101");
		Bars bars = new Bars();
		bars.modules(bits.toString());
		bars.human.append(digits);
		return bars;
	}

	private Bars upcA(String data) {
		String digits = withEanCheck(data, 12, "UPC-A");
		Bars bars = ean13Digits("0" + digits);
		bars.human.setLength(0);
		bars.human.append(digits);
		return bars;
	}

	private Bars ean8(String data) {
		String digits = withEanCheck(data, 8, "EAN-8");
		StringBuilder bits = new StringBuilder("101");
		for (int i = 0; i < 4; i++) {
			bits.append(EAN_L[digits.charAt(i) - '0']);
		}
		bits.append("01010");
		for (int i = 4; i < 8; i++) {
			bits.append(eanR(digits.charAt(i) - '0'));
		}
		bits.append("101");
		Bars bars = new Bars();
		bars.modules(bits.toString());
		bars.human.append(digits);
		return bars;
	}

	/** UPC-E from 6 digits (number system 0), 7 (number system and 6) or 8 (with check digit). */
	private Bars upcE(String data) {
		digitsOnly(data, "UPC-E");
		if (data.length() == 6) {
			data = "0" + data;
		} else if (data.length() == 8) {
			data = data.substring(0, 7);
		} else if (data.length() != 7) {
			throw new IllegalArgumentException("UPC-E: 6, 7 or 8 digits needed: " + data);
		}
		int system = data.charAt(0) - '0';
		if (system > 1) {
			throw new IllegalArgumentException("UPC-E: number system must be 0 or 1: " + data);
		}
		String six = data.substring(1);
		char last = six.charAt(5);
		String upcA;
		if (last <= '2') {
			upcA = six.substring(0, 2) + last + "0000" + six.substring(2, 5);
		} else if (last == '3') {
			upcA = six.substring(0, 3) + "00000" + six.substring(3, 5);
		} else if (last == '4') {
			upcA = six.substring(0, 4) + "00000" + six.charAt(4);
		} else {
			upcA = six.substring(0, 5) + "0000" + last;
		}
		int check = mod10Weight3(system + upcA);
		int parity = UPCE_PARITY[check];
		if (system == 1) {
			parity ^= 0x3F;
		}
		StringBuilder bits = new StringBuilder("101");
		for (int i = 0; i < 6; i++) {
			int d = six.charAt(i) - '0';
			bits.append(((parity >> (5 - i)) & 1) != 0 ? eanG(d) : EAN_L[d]);
		}
		bits.append("010101");
		Bars bars = new Bars();
		bars.modules(bits.toString());
		bars.human.append(data).append(check);
		return bars;
	}

	// ---- Postnet ------------------------------------------------------------------------------

	/** Tall (1) and short (0) bars of each digit, first bar highest bit. */
	private static final int[] POSTNET = { 0x18, 0x03, 0x05, 0x06, 0x09, 0x0A, 0x0C, 0x11, 0x12, 0x14 };

	private Bars postnet(String data) {
		digitsOnly(data, "Postnet");
		String digits = data;
		if (checksumEnabled) {
			int sum = 0;
			for (int i = 0; i < digits.length(); i++) {
				sum += digits.charAt(i) - '0';
			}
			digits += (10 - sum % 10) % 10;
		}
		Bars bars = new Bars();
		bars.add(true, 1, false); // frame bar
		for (int i = 0; i < digits.length(); i++) {
			int pattern = POSTNET[digits.charAt(i) - '0'];
			for (int k = 4; k >= 0; k--) {
				bars.space(1.5);
				bars.add(true, 1, ((pattern >> k) & 1) == 0);
			}
		}
		bars.space(1.5);
		bars.add(true, 1, false); // frame bar
		bars.human.append(digits);
		return bars;
	}
}
