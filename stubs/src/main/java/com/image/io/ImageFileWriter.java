/*
 * Stand-in for an outside library that no registry serves (an image writer for the barcode
 * settings com.barcode.core.BarcodeSettings). Written from the project's caller only
 * (com.calbetra.forms.barcode.FormBarcode1D in 003_com).
 */
package com.image.io;

import com.barcode.core.BarcodeSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Paints the barcode of the settings, at the size last given to their setSize, on a white image
 * and writes that image to a file through javax.imageio.
 */
public class ImageFileWriter {

	/** True when the image file was written. */
	public boolean success;

	/**
	 * @param settings the barcode to write
	 * @param format an image format name known to javax.imageio, e.g. "GIF" or "PNG"
	 * @param fileName the file to write
	 */
	public ImageFileWriter(BarcodeSettings settings, String format, String fileName) {
		Dimension size = settings.getSize();
		if (size.width <= 0 || size.height <= 0) {
			return;
		}
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		try {
			graphics.setColor(Color.white);
			graphics.fillRect(0, 0, size.width, size.height);
			settings.paint(graphics);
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
