/*
 * Shows a one-dimensional barcode on a form whose data comes from a model value container rather
 * than from user input. readFromDOM loads unscaled geometry and barcode options from an XML
 * element, connect looks the container up by model id, and reconnect and valueChanged push
 * container values into the barcode data. scale and computeBounds turn unscaled coordinates into
 * pixels. getBounds must run before printScaled or export, because those read the bounds and
 * scaledFont it caches. While printing or exporting, the printing flag stops normal painting, and
 * settings are switched to print rotation, size and font, then restored in finally blocks from the
 * screen scale.
 */
package com.calbetra.forms.barcode;

import com.image.io.ImageFileWriter;
import com.calbetra.barcode.BarcodeComponent;
import com.calbetra.common.PlatformUtils;
import com.calbetra.mark.CellMark;
import com.calbetra.common.Log;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;

import org.w3c.dom.Element;

public class FormBarcode1D extends BarcodeComponent implements FormInputComponent, ValueChangedListener {
  /**
   * Read only in the constructor, so setDefaultFontSize affects only fields created afterwards;
   * the value is shared by all instances.
   */
  protected static int defaultFontSize = 40;
  protected String modelId;
  protected transient IFValueContainer valueContainer;
  protected double scale = 1.0;
  protected int x, y, width, height;
  protected Font baseFont, scaledFont;
  protected Rectangle bounds;
  /**
   * Appended to temporary GIF names so two exports within the same millisecond get distinct files.
   */
  private int fileCounter = 0;

  protected int displayMode = 0;
  protected boolean printing = false;

  
	public FormBarcode1D() {
		super();
		baseFont = FormUtils.getFont(defaultFontSize, false, false);
		this.setBarType(0);		
		setSpaceWidth(0.0);
		setHumanTextGap(0.0);
		this.setTextVisible(true);
		// Starts with fixed data, which setValue replaces once a container is connected and
		// reconnect runs.
		setValue("02+0009100515");
	}

	/**
	 * Does nothing until connect has found a container; the listener registered here is what makes
	 * valueChanged safe to dereference valueContainer.
	 */
	public void reconnect() {
		if (valueContainer == null) return;
		setValue(valueContainer.getValue());
		valueContainer.addValueChangedListener(this);
	}

	public void disconnect() {
		if (valueContainer != null)valueContainer.removeValueChangedListener(this);
	}

	
  public int getDisplayMode(){ return displayMode; }
  public String getModelId(){ return modelId; }
  
  /**
   * Caches scaledFont and bounds as a side effect; printScaled and export rely on both, so this
   * must be called first.
   */
  public Rectangle getBounds(double scale) {
    scaledFont = FormUtils.scaleFont(baseFont, scale);
    bounds = computeBounds(scale);
    return bounds;
  }
  /**
   * A display mode of 1 excludes the field from printing; every other mode prints it.
   */
  public boolean isPrinted() { return displayMode != 1; }

  public void paint(Graphics g) {
    // while printing or exporting, the barcode is drawn by the print code
    if (!printing) settings.paint(g);
  }

  public void printScaled(Graphics g){
  	try {
    printing = true;
    if (valueContainer != null)setValue(valueContainer.getValue());
    else {
    	Log.debug("NOT FOUND: " + modelId);
    }
		// The print rotation uses 360 * scale / 2.5, so a print scale of 1.0 gives 144; export
		// truncates the same formula instead of rounding it.
		int r = (int) Math.round((360.0 * PrintUtils.getPrintScale() / 2.5));
    setRotation(r);
    settings.setSize(bounds.width, bounds.height);
    settings.textFont = scaledFont;
    settings.paint(g);
  	} finally {
    printing = false;
    // Restores the screen values derived from this.scale, so the component paints as before even
    // if print painting throws.
    setRotation((int)(360.0 * scale / 2.5));
    settings.textFont = FormUtils.scaleFont(baseFont, scale);
    settings.setSize(getSize().width, getSize().height);    		
  	}
  }

	public void export(PrintRenderer renderer){
    double oldScaleFactor = settings.scaleFactor;
		try {
			printing = true;
			if (valueContainer != null) setValue(valueContainer.getValue());
			else {
				Log.debug("NOT FOUND: " + modelId);
			}
			int r = (int) (360.0 * renderer.getScale() / 2.5);
			setRotation(r);
			settings.setSize(bounds.width, bounds.height);
			settings.textFont = scaledFont;
			// A renderer scale below about 0.694 gives r under 100; for example scale 0.5 gives r
			// = 72, and scaleFactor is raised to at least 0.04, then restored from oldScaleFactor
			// in finally.
			if (r < 100) settings.scaleFactor = Math.max(settings.scaleFactor, 0.04);
			java.awt.Graphics g = renderer.getGraphics();
			if (g != null) {
				try {
					settings.paint(g);
				} finally {
					// The graphics obtained from the renderer is disposed here even when painting
					// fails.
					g.dispose();
				}

			}
			else {
				// no graphics available: render the barcode to a temporary GIF and embed it
				String path = PlatformUtils.getTempDirectory() + "bc" + System.currentTimeMillis() + (fileCounter++) + ".gif";
				File f = new File(path);
				// Any leftover file with that name is removed first, and the new one is removed
				// when the JVM exits; the image is embedded only if the writer reports success.
				f.delete();
				f.deleteOnExit();
				try {
					if (new ImageFileWriter(settings, "GIF", path).success) {
						renderer.drawImage(PlatformUtils.toFileUrl(f), 0, 0, bounds.width, bounds.height, this);
					}
				} catch (MalformedURLException e) {
					Log.error(e);
				}
			}
		} finally {
			printing = false;
			setRotation((int)(360.0 * scale / 2.5));
      settings.scaleFactor = oldScaleFactor;
			settings.textFont = FormUtils.scaleFont(baseFont, scale);
			settings.setSize(getSize().width, getSize().height);
		}
	}

	public void readV1Attributes(Element e) {
	}
	
	public void readFromDOM(Element e, String tableIndex) {
		this.modelId = e.getAttribute("model-id");
		// DOM getAttribute returns an empty string for a missing attribute, so a missing x, y,
		// width or height makes parseInt throw NumberFormatException.
		this.x = Integer.parseInt(e.getAttribute("x"));
		this.y = Integer.parseInt(e.getAttribute("y"));
		this.width = Integer.parseInt(e.getAttribute("width"));
		this.height = Integer.parseInt(e.getAttribute("height"));
		if (e.hasAttribute("type")) {
			String t = e.getAttribute("type");
			setBarType(typeIndexOf(t));
		}
		if (e.hasAttribute("barheight-cm")) {
			String s = e.getAttribute("barheight-cm"); 
			double d = Double.valueOf(s).doubleValue();
			setLeftMargin(d);
			
		}
		if (e.hasAttribute("code128-set")) {
			setCodeSet(e.getAttribute("code128-set"));
		}
		if ("no".equals(e.getAttribute("check-char"))) {
			setTextVisible(false);
		} else {
			setTextVisible(true);
		}
		if (e.hasAttribute("narrow-barwidth-cm")) {
			setBorderWidth(Double.valueOf(e.getAttribute("narrow-barwidth-cm")).doubleValue());
		}
		if (e.hasAttribute("barwidth-ratio")) {
			setNarrowBarWidth(new Double(e.getAttribute("barwidth-ratio")));
		}
		// Table rows derive their own model id from the base id and the row index.
		if (tableIndex != null) {
			modelId = V2ComponentFactory.adjustIndex(modelId, tableIndex);
		}
	}

  public void scale(double scale) {
    this.scale = scale;
    setFont(FormUtils.scaleFont(baseFont, scale));
    setBounds(computeBounds(scale));
		setRotation((int)(360.0 * scale / 2.5));
    settings.setSize(getSize().width, getSize().height);
  }

  /**
   * Both corners are rounded before subtracting, so neighbouring fields keep shared edges; x = 11,
   * width = 15, scale 1.5 gives x1 = 17, x2 = 39, width 22, not round(22.5) = 23.
   */
  public Rectangle computeBounds(double scale) {
    int x1 = (int)Math.round(x * scale);
    int y1 = (int)Math.round(y * scale);
    int x2 = (int)Math.round((x + width) * scale);
    int y2 = (int)Math.round((y + height) * scale);
    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
  }

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
  }

  public void connect(IFModel model) {
    if (modelId != null) valueContainer = model.getValueContainer(modelId);
    // A field whose model id is null or unknown stays unconnected and is shown with a red
    // background.
    if (valueContainer == null) {
    	Log.info("<string id=\"" + modelId + "\"/>");
      setBackground(Color.red);
    }
  }

  public void setModelId(String modelId) { this.modelId = modelId; }


  public void setValue(Object value) {
  	String t;
  	try {
  		// Non-String values fall back to toString, and null becomes empty data.
  		t = value != null ? (String)value : "";
  	} catch (ClassCastException e) {
  		if (value != null) t = value.toString();
  		else t = "";
  	}
  	this.setData(t);
  	repaint();
  }



  public void valueChanged(ValueChangedEvent e) {
    // Uses the display value, while reconnect uses the raw value.
    setValue(valueContainer.getDisplayValue());
  }

	/**
	 * The input-related contract methods are no-ops or fixed answers; this field never accepts
	 * input, getValue always returns null and inputValid always returns false.
	 */
	public void addInputValueListener(InputValueListener l) {}
	public Object getValue() { return null; }
	public boolean inputValid() { return false; }
	public void internalizeValue() {}
	public boolean isImported() { return false; }
	public boolean isMandatory() { return false; }
	public void removeInputValueListener(InputValueListener l) {}
	public void save() {}
	public void setImported(boolean imported) {}
	public void setMandatory(boolean mandatory) {}
	public void showAsMarked(CellMark cellMark) {}
	public void showAsUnmarked() {}
  public int getUpdateMode(){ return 3; }
  public void setUpdateMode(int mode){}


	public Rectangle getUnscaledBounds() {
		return new Rectangle(x, y, width, height);
	}
	public void setUnscaledBounds(Rectangle bounds) {
		this.x = bounds.x;
    this.y = bounds.y;
    this.width = bounds.width;
    this.height = bounds.height;
    // Re-applies the current scale so the on-screen bounds, font and settings size follow the new
    // unscaled rectangle.
    scale(scale);
	}
	public void permanentDisable() {}
  
  public static void setDefaultFontSize(int size) { defaultFontSize = size; }

}
