/*
 * Stand-in for an outside library that no registry serves (an image writer for the barcode
 * encoder com.barcode.encoder.BarcodeEncoder). Written from the project's caller only
 * (com.calbetra.forms.barcode.FormBarcode1D in 008_calbetra).
 */
package com.imaging.gif.writer;

import com.barcode.encoder.BarcodeEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Paints the encoder's barcode, at the size last given to its setSize, on a white image and
 * writes that image to a file through javax.imageio.
 */
public class CreateGif {

	/** True when the image file was written. */
	public boolean success;

	/**
	 * @param encoder the barcode to write
	 * @param format an image format name known to javax.imageio, e.g. "GIF" or "PNG"
	 * @param fileName the file to write
	 */
	public CreateGif(BarcodeEncoder encoder, String format, String fileName) {
		Dimension size = encoder.getSize();
		if (size.width <= 0 || size.height <= 0) {
			return;
		}
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		try {
			graphics.setColor(Color.white);
			graphics.fillRect(0, 0, size.width, size.height);
			encoder.paint(graphics);
		} finally {
			graphics.dispose();
		}
		try {
			success = ImageIO.write(image, format, new File(fileName));
		} catch (IOException e) {
			success = false;
		}
	}
}
