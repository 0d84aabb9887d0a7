/*
 * Rotates a button's icon about the centre of its image and draws the result onto a new canvas of
 * the original width and height, each capped at 2000 pixels, so rotated corners falling outside
 * that canvas are cut off. The button's icon must be an ImageIcon.
 */
package com.calbetra.util;

import com.calbetra.swing.IFButton;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageRotator {
	public static ImageIcon rotateIcon(IFButton button, int angle) {
		
		AffineTransform transform = new java.awt.geom.AffineTransform();
		ImageIcon icon = (ImageIcon) button.getIcon();
		Image im = icon.getImage();
		int width = im.getWidth(null);
		int height = im.getHeight(null);
		transform.rotate(Math.toRadians(angle),
		                 width / 2,
		                 height / 2);
		width = Math.min(2000, width);
		height = Math.min(2000, height);
		BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
		((Graphics2D)b.getGraphics()).drawImage(im, transform, null);
		icon = new ImageIcon(b);
		return icon;
	}

}
