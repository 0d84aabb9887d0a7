/*
 * Stand-in for an outside library that no registry serves (an obfuscated PDF417 barcode
 * encoder, package com.a.a). Written from the project's callers only
 * (com.calbetra.forms.barcode.BarcodeGroupNode and FormBarcode in 003_com and 008_calbetra);
 * it has just the members they use, plus getSize() for the image writer com.a.a.a.g.
 * The PDF417 symbols are built by ZXing (com.google.zxing:core).
 */
package com.a.a;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF417 encoder. {@link #do__3()} splits the bytes in {@link #aX} over as many PDF417 symbols
 * as needed ({@link #aS}), each with {@link #aG} data columns and at most {@link #a2} rows;
 * {@link #paint(Graphics)} draws symbol number {@link #aW}.
 */
public class d {

	/** Width of the narrow bar (one module), in cm. */
	public double K = 0.033;

	/** Height of one symbol row, in cm. */
	public double al = 0.08;

	/** Painting resolution in pixels per cm. */
	public int p = 38;

	/** Maximum number of rows of one symbol (3 to 90). */
	public int a2 = 80;

	/** Number of data columns of a symbol (1 to 30). */
	public int aG = 11;

	/** Error correction level (0 to 8). */
	public int aK = 4;

	/** Left offset of the symbol inside the painted area, in cm. */
	public double if_;

	/** Top offset of the symbol inside the painted area, in cm. */
	public double aB;

	/** Set by the callers and kept; this stand-in does not use them. */
	public int aZ, a1, at;

	/** Character data (the callers keep a file name here); kept, not encoded. */
	public int[] aR;

	/** The data bytes to encode; read by {@link #do__3()}. */
	public byte[] aX;

	/** Number of symbols made by the last {@link #do__3()}. */
	public int aS;

	/** Index of the symbol that {@link #paint(Graphics)} draws. */
	public int aW;

	private int width;
	private int height;
	/** One matrix per symbol: rows of modules, 1 = bar, top row first. */
	private byte[][][] symbols = new byte[0][][];

	/** Encodes {@link #aX} into {@link #aS} PDF417 symbols. */
	public void do__3() {
		symbols = new byte[0][][];
		aS = 0;
		if (aX == null || aX.length == 0) {
			return;
		}
		int columns = Math.max(1, Math.min(30, aG));
		int maxRows = Math.max(3, Math.min(90, a2));
		int level = Math.max(0, Math.min(8, aK));

		// byte compaction: 6 bytes take 5 codewords, a rest byte one codeword each; one codeword
		// for the symbol length and one for the mode latch
		int codewords = Math.min(columns * maxRows, 928) - (2 << level) - 2;
		int chunk = Math.max(1, codewords / 5 * 6 + codewords % 5);

		List<byte[][]> made = new ArrayList<byte[][]>();
		int pos = 0;
		while (pos < aX.length) {
			int n = Math.min(chunk, aX.length - pos);
			byte[][] matrix = encode(pos, n, columns, maxRows, level);
			while (matrix == null) {
				if (n == 1) {
					throw new IllegalStateException("PDF417: " + columns + " columns and " + maxRows
							+ " rows cannot hold data at error correction level " + level);
				}
				n--;
				chunk = n;
				matrix = encode(pos, n, columns, maxRows, level);
			}
			made.add(matrix);
			pos += n;
		}
		symbols = made.toArray(new byte[made.size()][][]);
		aS = symbols.length;
	}

	private byte[][] encode(int offset, int length, int columns, int maxRows, int level) {
		PDF417 pdf = new PDF417();
		pdf.setCompaction(Compaction.BYTE);
		pdf.setDimensions(columns, columns, maxRows, 3);
		try {
			// ISO-8859-1 maps each byte to one char, and back again in the encoder
			pdf.generateBarcodeLogic(new String(aX, offset, length, StandardCharsets.ISO_8859_1), level);
		} catch (WriterException e) {
			return null;
		}
		byte[][] bottomUp = pdf.getBarcodeMatrix().getMatrix();
		byte[][] matrix = new byte[bottomUp.length][];
		for (int i = 0; i < bottomUp.length; i++) {
			matrix[i] = bottomUp[bottomUp.length - 1 - i];
		}
		return matrix;
	}

	/** Sets the size of the area that {@link #paint(Graphics)} draws into. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** @return the size last given to {@link #setSize(int, int)} */
	public Dimension getSize() {
		return new Dimension(width, height);
	}

	/**
	 * Paints symbol {@link #aW} at K by al cm per module and row, scaled down when it would not
	 * fit in the size set by {@link #setSize(int, int)}. A quiet zone of two modules is painted
	 * white around it.
	 */
	public void paint(Graphics graphics) {
		if (aW < 0 || aW >= symbols.length) {
			return;
		}
		byte[][] matrix = symbols[aW];
		int rows = matrix.length;
		int modules = matrix[0].length;
		double pixelsPerCm = p > 0 ? p : 38;
		double moduleWidth = K * pixelsPerCm;
		double rowHeight = al * pixelsPerCm;
		double x0 = if_ * pixelsPerCm;
		double y0 = aB * pixelsPerCm;
		double fullWidth = (modules + 4) * moduleWidth;
		double fullHeight = rows * rowHeight + 4 * moduleWidth;
		if (width > 0 && height > 0) {
			double f = Math.min(1.0, Math.min((width - x0) / fullWidth, (height - y0) / fullHeight));
			if (f > 0) {
				moduleWidth *= f;
				rowHeight *= f;
				fullWidth *= f;
				fullHeight *= f;
			}
		}
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.setColor(Color.white);
			g.fill(new Rectangle2D.Double(x0, y0, fullWidth, fullHeight));
			g.setColor(Color.black);
			double top = y0 + 2 * moduleWidth;
			double left = x0 + 2 * moduleWidth;
			for (int r = 0; r < rows; r++) {
				byte[] row = matrix[r];
				int c = 0;
				while (c < modules) {
					if (row[c] != 1) {
						c++;
						continue;
					}
					int start = c;
					while (c < modules && row[c] == 1) {
						c++;
					}
					g.fill(new Rectangle2D.Double(left + start * moduleWidth, top + r * rowHeight,
							(c - start) * moduleWidth, rowHeight));
				}
			}
		} finally {
			g.dispose();
		}
	}
}
