/*
 * Stand-in for an outside library that no registry serves (the image writer of an obfuscated
 * PDF417 barcode library, package com.a.a.a). Written from the project's callers only
 * (com.calbetra.forms.barcode.FormBarcode in 003_com and 008_calbetra).
 */
package com.a.a.a;

import com.a.a.d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the encoder's current symbol ({@code d.aW}) to an image file, at the size last given to
 * {@code d.setSize}, through javax.imageio.
 */
public class g {

	/** True when the image file was written. */
	public boolean a;

	/**
	 * @param encoder the encoder whose current symbol is written
	 * @param format an image format name known to javax.imageio, e.g. "GIF" or "PNG"
	 * @param fileName the file to write
	 */
	public g(d encoder, String format, String fileName) {
		Dimension size = encoder.getSize();
		if (size.width <= 0 || size.height <= 0 || encoder.aW < 0 || encoder.aW >= encoder.aS) {
			a = false;
			return;
		}
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D graphics = image.createGraphics();
		try {
			graphics.setColor(Color.white);
			graphics.fillRect(0, 0, size.width, size.height);
			encoder.paint(graphics);
		} finally {
			graphics.dispose();
		}
		try {
			a = ImageIO.write(image, format, new File(fileName));
		} catch (IOException e) {
			a = false;
		}
	}
}
