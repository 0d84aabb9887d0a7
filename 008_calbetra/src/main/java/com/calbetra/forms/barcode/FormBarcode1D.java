package com.calbetra.forms.barcode;

import com.imaging.gif.writer.CreateGif;
import com.calbetra.barcode.BarcodeComponent;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;

import org.w3c.dom.Element;

/**
 * A form component that renders a one-dimensional barcode bound to a
 * model value.
 */
public class FormBarcode1D extends BarcodeComponent implements FormInputComponent,
    ValueChangedListener {

    /**
     * Default size for the human-readable font; read only when an instance is constructed, so
     * setFontSize2 affects only components created afterwards.
     */
    protected static int fontSize = 40;

    protected String modelId;
    protected transient ValueModel model;
    protected double scale = 1.0;
    protected int left, top;
    protected int barWidth, barHeight;
    protected Font font;
    protected Font scaledFont;
    protected Rectangle scaledBounds;
    private int exportCount = 0;

    /* Display mode as set through setDisplayMode(). */
    protected int displayMode = 0;

    /* True while printing. */
    protected boolean printing = false;

    public FormBarcode1D() {
        super();
        font = FormUtils.getFont(fontSize, false, false);
        setBarType(0);
        setQuietZone(0.0);
        setModuleWidth(0.0);
        setRotated(true);
        setValue("02+0009100515");
    }

    /**
     * Re-reads the model value and listens to the model again.
     */
    public void reconnect() {
        if (model == null) {
            return;
        }
        setValue(model.getCurrentValue());
        model.addValueChangedListener(this);
    }

    /**
     * Stops listening to the model.
     */
    public void disconnect() {
        if (model != null) {
            model.removeValueChangedListener(this);
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Computes and remembers the font and bounds used for printing at
     * the given scale.
     */
    public Rectangle getBounds(double scaleFactor) {
        scaledFont = FormUtils.scaleFont(font, scaleFactor);
        scaledBounds = computeBounds(scaleFactor);
        return scaledBounds;
    }

    public boolean isPrinted() {
        return displayMode != 1;
    }

    /**
     * Paints the barcode unless a print is in progress.
     */
    public void paint(Graphics g) {
        if (!printing) {
            encoder.paint(g);
        }
    }

    /**
     * Implements the FormsComponent interface: paints the barcode with
     * the print scale and the bounds computed for printing, then
     * restores the display settings.
     */
    public void printScaled(Graphics g) {

        try {
            printing = true;

            if (model != null) {
                setValue(model.getCurrentValue());
            } else {
                Log.info("NOT FOUND: " + modelId);
            }

            // Text alignment follows the print scale, e.g. a print scale of 5.0 gives round(360 *
            // 5.0 / 2.5) = 720.
            int alignment = (int) Math.round(360.0 * PrintUtils.getPrintScale() / 2.5);
            setTextAlignment(alignment);
            // scaledBounds and scaledFont come from getBounds(double), which must run before
            // printing or this dereferences null.
            encoder.setSize(scaledBounds.width, scaledBounds.height);
            encoder.font = scaledFont;

            encoder.paint(g);

        } finally {
            printing = false;
            // Restores the on-screen alignment, font and size for the current display scale, even
            // when painting throws.
            setTextAlignment((int) (360.0 * scale / 2.5));
            encoder.font = FormUtils.scaleFont(font, scale);
            encoder.setSize(getSize().width, getSize().height);
        }
    }

    /**
     * Exports this component through the print session, at the print
     * session's scale factor. Paints directly into the session's graphics
     * context, or, when there is none, passes a temporary GIF image to it.
     */
    public void export(PrintSession printSession) {

        // Saved so the minimum bar width forced below for low resolutions does not stick after the
        // export.
        double barcodeBarWidth = encoder.narrowBarWidth;

        try {
            printing = true;

            if (model != null) {
                setValue(model.getCurrentValue());
            } else {
                Log.info("NOT FOUND: " + modelId);
            }

            // Truncated here rather than rounded, e.g. a factor of 0.6 gives (int) 86.4 = 86,
            // which is below 100 and triggers the minimum bar width.
            int alignment = (int) (360.0 * printSession.getPrintScaleFactor() / 2.5);
            setTextAlignment(alignment);
            encoder.setSize(scaledBounds.width, scaledBounds.height);
            encoder.font = scaledFont;

            if (alignment < 100) {
                // Keep a minimum narrow bar width at low resolutions.
                encoder.narrowBarWidth = Math.max(encoder.narrowBarWidth, .04);
            }

            Graphics g = printSession.getGraphics();

            if (g != null) {

                try {
                    encoder.paint(g);
                } finally {
                    // The session's graphics context is disposed here whether or not painting
                    // succeeds.
                    g.dispose();
                }

            } else {

                String tmpDir = String.valueOf(PlatformUtils.getTempDirectory());

                // The counter keeps names distinct when two exports fall in the same millisecond.
                String tmpImagePath = tmpDir + "bc" + System.currentTimeMillis() + (exportCount++) + ".gif";

                File tmpImageFile = new File(tmpImagePath);
                tmpImageFile.delete(); // remove a file left with the same name
                tmpImageFile.deleteOnExit();

                try {

                    // The image is handed to the session only when the GIF was written; otherwise
                    // nothing is drawn and no error is logged.
                    if (new CreateGif(encoder, "GIF", tmpImagePath).success) {
                        printSession.drawImage(
                                PlatformUtils.toFileUrl(tmpImageFile),
                                0,
                                0,
                                scaledBounds.width, scaledBounds.height,
                                this);
                    }

                } catch (MalformedURLException ex) {
                    Log.errorThrowable(ex);
                }
            }

        } finally {

            printing = false;
            setTextAlignment((int) (360.0 * scale / 2.5));
            // Every encoder setting changed for the export is put back so later screen painting is
            // unaffected.
            encoder.narrowBarWidth = barcodeBarWidth;
            encoder.font = FormUtils.scaleFont(font, scale);
            encoder.setSize(getSize().width, getSize().height);
        }
    }

    /**
     * Format V1 attributes are not read by this component.
     */
    public void readV1Attributes(Element node) {
    }

    /**
     * Read format V2 attributes.
     */
    public void readFromDOM(Element domNode, String instanceName) {

        modelId = domNode.getAttribute("model-id");
        // The position and size attributes are required; a missing or non-numeric value throws
        // NumberFormatException.
        left = Integer.parseInt(domNode.getAttribute("x"));
        top = Integer.parseInt(domNode.getAttribute("y"));
        barWidth = Integer.parseInt(domNode.getAttribute("width"));
        barHeight = Integer.parseInt(domNode.getAttribute("height"));

        if (domNode.hasAttribute("type")) {
            setBarType(parseBarType(domNode.getAttribute("type")));
        }

        if (domNode.hasAttribute("barheight-cm")) {
            setHorizontalMargin(Double.valueOf(domNode.getAttribute("barheight-cm")));
        }

        if (domNode.hasAttribute("code128-set")) {
            setCodeSet(domNode.getAttribute("code128-set"));
        }

        // Any value other than "no", including an absent attribute, turns the check character on.
        if (!"no".equals(domNode.getAttribute("check-char"))) {
            setRotated(true);
        } else {
            setRotated(false);
        }

        if (domNode.hasAttribute("narrow-barwidth-cm")) {
            setBottomMargin(Double.valueOf(domNode.getAttribute("narrow-barwidth-cm")));
        }

        if (domNode.hasAttribute("barwidth-ratio")) {
            setNarrowBarWidth(new Double(domNode.getAttribute("barwidth-ratio")));
        }

        if (instanceName != null) {
            // Form instances get their own model id, so connect() must run after this.
            modelId = V2ComponentFactory.adjustIndex(modelId, instanceName);
        }
    }

    public void scale(double scaleFactor) {
        scale = scaleFactor;
        setFont(FormUtils.scaleFont(font, scaleFactor));
        setBounds(computeBounds(scaleFactor));
        setTextAlignment((int) (360.0 * scale / 2.5));

        encoder.setSize(getSize().width, getSize().height);
    }

    /**
     * Computes the unscaled bounds multiplied by <code>scaleFactor</code>.
     */
    public Rectangle computeBounds(double scaleFactor) {
        // Start and end coordinates.
        int sX, sY, eX, eY;
        // Both corners are rounded, then the width is their difference, so adjacent components
        // keep a shared edge; e.g. left 10, width 15 at 1.5 gives x 15, end 38, width 23.
        sX = (int) Math.round(left * scaleFactor);
        sY = (int) Math.round(top * scaleFactor);
        eX = (int) Math.round((left + barWidth) * scaleFactor);
        eY = (int) Math.round((top + barHeight) * scaleFactor);
        return new Rectangle(sX, sY, eX - sX, eY - sY);
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void connect(ModelContext context) {
        if (modelId != null) {
            model = context.findElement(modelId);
        }
        // A missing model is reported and marked with a red background instead of failing; the
        // component then keeps its previous value.
        if (model == null) {
            Log.error("<string id=\"" + modelId + "\"/>");
            setBackground(Color.red);
        }
    }

    public void setModelId(String id) {
        modelId = id;
    }

    public void setValue(Object v) {
        String s;
        try {
            // Strings are used as they are and null shows as empty text.
            s = (v != null ? (String) v : "");
        } catch (ClassCastException ccex) {
            // Make sure that anything can be rendered this way.
            s = (v != null ? v.toString() : "");
        }
        setText(s);
        repaint();
    }

    /**
     * Implements the <code>ValueChangedListener</code> interface.
     */
    public void valueChanged(ValueChangedEvent event) {
        // The listener is registered only once connected, and it renders the model's current value.
        setValue(model.getCurrentValue());
    }

    // Place holder methods.

    public void addInputValueListener(InputValueListener listener) {
    }

    public Object getValue() {
        return null;
    }

    public boolean inputValid() {
        return false;
    }

    public void internalizeValue() {
    }

    public boolean isImported() {
        return false;
    }

    public boolean isMandatory() {
        return false;
    }

    public boolean isDisplayingMandatory() {
        return isMandatory();
    }

    public void removeInputValueListener(InputValueListener listener) {
    }

    public void save() {
    }

    public void setImported(boolean imported) {
    }

    public void setMandatory(boolean mandatory) {
    }

    public boolean showAsMarked(TooltipSpec lastSpec) {
        return true;
    }

    public void showAsUnmarked() {
    }

    public int getUpdateMode() {
        return 3;
    }

    public void setUpdateMode(int mode) {
    }

	public Rectangle getUnscaledBounds() {
		return new Rectangle(left, top, barWidth, barHeight);
	}

	public void setUnscaledBounds(Rectangle bounds) {
		left = bounds.x;
		top = bounds.y;
		barWidth = bounds.width;
		barHeight = bounds.height;
		// Reapplies the current scale so the on-screen bounds follow the new unscaled bounds.
		scale(scale);
	}

	public void permanentDisable() {
		// nothing to do
	}

    /**
     * Sets the size of the default font used for rendering the
     * human-readable part of any barcode.
     */
    public static void setFontSize2(int size) {
        fontSize = size;
    }

}
