/*
 * A form component that draws an image, stretched to its bounds, from a classpath resource path.
 * The path arrives through setValue or remap, or through update when the layout element sets
 * image-updates-with-model-value to "yes". loadImage resolves the path with getResource and loads
 * it through the AWT Toolkit, tracked by a MediaTracker. paint starts a load that does not wait
 * whenever no image is held, and fills the area with a fallback colour until an image exists.
 * Geometry is kept unscaled, and scale converts it to bounds. The input-related FormElement
 * methods do nothing, since the component reports itself as not editable.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.event.InputValueAttemptListener;
import com.calbetra.event.InputValueListener;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.data.ModelField;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.ProblemMarker;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.ComponentNames;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.Map;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public class ImageViewer 
extends JComponent 
implements FormElement, PageRenderer {

  private static final long serialVersionUID = -6734339969183380254L;

  /**
   * The original position and size of the image viewer.
   */
  protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight; 
  
  /**
   * The last scale applied. setUnscaledBounds reuses it, so the bounds can be recomputed without a
   * new scale call.
   */
  protected double scaleFactor = 1.0;
  
  /**
   * Set from the layout element. update ignores model events while it is false.
   */
  protected boolean updatesWithModelValue = false;
  
  public ImageViewer() {
    super();
  }
  
  /**
   * Returns the display mode of this component.
   */
  public int getDisplayMode() {
  	return displayMode;
  }
  
  public Dimension getMinimumSize() {
    return new Dimension(30,30);
  }
  
  /**
   * Load the image from the actual path information.
   * The operation is performed synchronously or asynchronously depending on the
   * wait parameter.
   * @param wait alows to select the synchronous or asynchronous behavior
   */
  public void loadImage(boolean wait) {
    // A null path, a missing resource or any load failure leaves image null, so the next paint
    // draws the fallback fill.
    if (imagePath != null) {
      try {  
        // Class.getResource resolves a path without a leading "/" relative to this class's
        // package.
        URL logoURL = getClass().getResource(imagePath);
        if (logoURL != null) {
          image = Toolkit.getDefaultToolkit().getImage(logoURL);
          // The image is registered under id 0. With wait true, waitForID blocks until loading
          // finishes or fails. With wait false, loading continues in the background, and
          // drawImage, with this component as observer, repaints as data arrives.
          MediaTracker media = new MediaTracker(ImageViewer.this);
          media.addImage(image, 0);
          if (wait) {
            media.waitForID(0);
          }
        }
        else {
        	getLogger().debug("Image not found:{}", imagePath);
          this.image = null;
        }
      }
      catch (Throwable t) {
        this.image = null;
      }
    }
    else
      this.image = null;
  }
  /**
   * Indicates whether the component is painted or not.
   * 
   *  @see com.calbetra.forms.layout.swing.FormElement
   */
  public boolean isPainted() {
    // Display mode 2 suppresses drawing, and every other mode draws.
    return (getDisplayMode() != 2);
  }
  
  /**
   * Paints the image, starting an asynchronous load when it is not loaded yet.
   * @param g
   */
  public void paint(Graphics g) {
    if (isPainted()) {
      // While image stays null, for example when the resource is missing, every paint calls
      // loadImage again and then draws the fallback rectangle.
      if (image == null)
      	loadImage(false);
      Dimension d = getSize();
      if (image != null)
        g.drawImage(image, 0,0, d.width, d.height, this);
      else {
        g.setColor(FormDefaults.getFallbackCellBackground());
        g.fillRect(0,0, d.width, d.height);
      }
    }
  }
  
  /**
   * Initize the layout of the image viewer from the corresponding
   * layout element.
   */
  public void readFromDOM(Element e) {
    this.setModelId(e.getAttribute("model-id"));
    if (e.hasAttribute("context"))
      this.setValueContext(e.getAttribute("context"));
    unscaledX = Integer.parseInt(e.getAttribute("x"));
    unscaledY = Integer.parseInt(e.getAttribute("y"));
    unscaledWidth = Integer.parseInt(e.getAttribute("width"));
    unscaledHeight = Integer.parseInt(e.getAttribute("height"));
    // A print attribute takes precedence. print="no" sets mode 1, any other print value leaves the
    // mode unchanged, and display is read only when print is absent.
    if (e.hasAttribute("print")) {
      if ("no".equals(e.getAttribute("print")))
        setDisplayMode(1);
    }
    else if (e.hasAttribute("display")) {
      setDisplayMode(FormDefaults.parseMode(e.getAttribute("display")));
    }
    // Only the exact value "yes" turns on model-driven updates.
    this.updatesWithModelValue = 
      "yes".equals(e.getAttribute(ATTR_IMAGE_UPDATES_WITH_MODEL_VALUE));
  }
  

  /**
   * Scales the image viewer according to the given parameter.
   */
	public void scale(double scale) {
    scaleFactor = scale;
    setBounds(getScaledBounds(scale));
  }
  
  /**
   * Computes the scaled bounds of the component according to the scale factor.
   */
  public Rectangle getScaledBounds(double scale) {
    // The same corner rounding as in other form elements: unscaledX 1, width 1 and scale 1.5 give
    // x 2 and width 1, so adjacent elements stay edge to edge.
    int x1 = (int) Math.round(unscaledX * scale);
    int y1 = (int) Math.round(unscaledY * scale);
    int x2 = (int) Math.round((unscaledX + unscaledWidth) * scale);
    int y2 = (int) Math.round((unscaledY + unscaledHeight) * scale);
    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
  }
  
  /**
   * Set the display mode of the image viewer according to provided mode.
   */
  public void setDisplayMode(int mode) {
  	this.displayMode = mode;
  }
  
  /**
   * Retrieve parent form.
   * 
   * @return form instance.
   */
  protected ScaledLayeredPanel getParentForm() {
    // Walks up the ancestors and returns the nearest ScaledLayeredPanel, or null if none encloses
    // this component.
    for (Component comp = getParent(); comp != null; comp = comp.getParent()) {
      if (comp instanceof ScaledLayeredPanel) {
        return (ScaledLayeredPanel) comp;
      }
    }
    return null;
  }
  
  /**
   * @see FormElement
   */
  public void addInputValueListener(InputValueListener l) {
  }
  /**
   * @see FormElement
   */
  public void addInputValueAttemptListener(InputValueAttemptListener l) {
  }
  /**
   * @see FormElement
   */
  public Object getValue() {
    // The value is the image path, not the loaded image.
    return imagePath;
  }
  /** @see FormElement */
  public boolean inputValid() {
    return true;
  }
  /** @see FormElement */
  public boolean internalizeValue() {
    return true;
  }
  /**
   * @see FormElement
   */
  public boolean isEditable() {
    return false;
  }
  /**
   * @see FormElement
   */
  public boolean isMandatory() {
    return false;
  }
  
  /**
   * @see FormElement
   */
  public void removeInputValueListener(InputValueListener l) {
  }
  /**
   * @see FormElement
   */
  public void removeInputValueAttemptListener(InputValueAttemptListener l) {
  }
  /**
   * @see FormElement
   */
  public void clearValue() {
  }

  /** @see FormElement */
  public void setEnabledState(boolean enabled) {
  }

  /**
   * @see FormElement
   */
  public void setMandatory(boolean mandatory) {
  }

  /**
   * @see FormElement
   */
  public void setLayoutOption(int option) {
  }

  /**
   * @see FormElement
   */
  public void setValue(Object value) {
    // A reload happens only when the value differs from the stored path under equals, so setting
    // the same path again does nothing.
    if (value != null) {
      if (!value.equals(imagePath)) {
        imagePath = value.toString();
        loadImage(false);
        repaint();
      }
    }
    else {
      // Clearing the path makes loadImage drop the image, so paint shows the fallback fill.
      if (imagePath != null) {
        imagePath = null;
        loadImage(false);
        repaint();
      }
    }
  }
  
  public String getModelId() {
    return modelId;
  }
  public void setModelId(String v) {
    modelId = v;
    ComponentNames.assign(this, modelId);
  }
  
  public boolean showAsMarked(Validation v) {
    // nothing
    return false;
  }
  public void showAsUnmarked() {
  }
  /**
   * @see FormElement2
   */
  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }
  /**
   * @see FormElement2
   */
  public void setUnscaledBounds(Rectangle bounds) {
    unscaledX = bounds.x;
    unscaledY = bounds.y;
    unscaledWidth = bounds.width;
    unscaledHeight = bounds.height;
    // Re-applies the last scale so the on-screen bounds follow the new unscaled rectangle at once.
    scale(scaleFactor);
  }
  /**
   * @see FormElement
   */
  public void permanentDisable() {
  }
  
  protected String modelId = null;
  protected String valueContext = null;

  /**
   * @see FormElement
   */
  public FocusLink getNextComponent() {
    return nextComponent;
  }

  /**
   * @see FormElement
   */
  public String getValueContext() {
    return valueContext;
  }

  /**
   * @see FormElement
   */
  public void setValueContext(String valueContext) {
    this.valueContext = valueContext;
  }

  /**
   * @see FormElement
   */
  public String getValueContextOperation() {
    return valueContextOperation;
  }

  /**
   * @see FormElement
   */
  public void setValueContextOperation(String v) {
    valueContextOperation = v;
  }

  public void setNextComponent(FocusLink field) {
    this.nextComponent = field;
  }
  
  /**
   * Unlike setValue, this loads with wait true, so the caller blocks until the image is ready.
   * Errors, including a non-ModelField event, are logged and turn the background red.
   */
  public void update(ModelEvent e) {
    if (updatesWithModelValue) {
      try {
        modelField = (ModelField) e;
        Object obj = modelField.getValue();
        imagePath = (obj==null)?null:obj.toString();
        loadImage(true);
        repaint();
      }
      catch (Exception x) {
        getLogger().error("Error updating image:{}", getModelId(), x);
        setBackground(Color.red);
      }
    }
  }
  
  public DataValue getCurrentModelContext() {
    return null;
  }
  
  private ModelField modelField;
  private String valueContextOperation;
  
  public void setInhibitEdition(boolean inhibit) {
  }
  
  public boolean getInhibitEdition() {
    return true;
  }
  
  public void updateAccessibilityInfo(AccessibilityInfo info, ModelEvent event) {
  }
  
  public void onValueChanged(Object oldValue) {
  }

  public void notifyConstraintsError() {
  }

  public void updateTooltipText(AccessibilityInfo info) {
  }

  public void setProblemMarkerPosition(ProblemMarker.MarkerPosition position) {
  }

  /**
   * @see FormElement
   */
  public boolean acceptsFirstFocus() {
    return false;
  }

  public void processFocusEvent(FocusEvent fe) {
  	super.processFocusEvent(fe);
  }
  
  public String getFormatExample() {
    return null;
  }
  
  /**
   * Each of the four strings is passed to getOrDefault with its current value as the key and as
   * the fallback. The image already loaded is not touched here.
   */
  public void remap(Map<String,String> mappingTable) {
    setModelId((String)CollectionUtils.getOrDefault(mappingTable, 
        modelId, modelId));
    valueContext = (String)CollectionUtils.getOrDefault(mappingTable, 
        valueContext, valueContext);
    valueContextOperation = (String)CollectionUtils.getOrDefault(mappingTable, 
        valueContextOperation, valueContextOperation);
    imagePath = (String)CollectionUtils.getOrDefault(mappingTable, 
        imagePath, imagePath);
  }
  
	/**
	 * The image path.
	 */
	protected String imagePath;

	/**
	 * The main image.
	 */
	transient protected Image image;

	/**
	 * Display mode of this component.
	 */
	protected int displayMode = 0;

	public final static String TAGNAME = "image-viewer";
	
	/**
	 * The attribute readFromDOM checks to set updatesWithModelValue.
	 */
	public final static String ATTR_IMAGE_UPDATES_WITH_MODEL_VALUE =
	  "image-updates-with-model-value";

	/**
	 * The next component in form.
	 */
	private FocusLink nextComponent;
}
