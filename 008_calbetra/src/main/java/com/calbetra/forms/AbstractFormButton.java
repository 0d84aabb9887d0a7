/*
 * Form button that keeps its position and size in unscaled form units, read from upper-case or
 * lower-case XML attributes, and recomputes pixel bounds, font and icons whenever scale is called.
 * Its image comes either from a class resource path containing '/', rescaled relative to scale
 * 0.32, or from a name that PlatformUtils resolves for the current size. After connect finds the
 * bound ValueModel, reconnect registers the button for value changes and disconnect removes it;
 * enabled state and visibility then follow the model. The display mode decides whether it paints,
 * whether it counts as printed and whether it listens to its own actions.
 */
package com.calbetra.forms;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.Log;
import com.calbetra.forms.model.IndexedFormEntry;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

import org.w3c.dom.Element;

/**
 * Abstract definition for buttons.
 * Can contain an image, a text, delegates ActionDelivery and defines
 * ValueChanged/Caption Changed Delegation
 */
public class AbstractFormButton extends JButton implements FormInputComponent, ActionListener, ValueChangedListener {

	protected transient ValueModel node;
	protected String modelId;
	protected String caption;

	protected boolean focusTraversable = false;
	protected String imagePath;
	protected String rolloverIconName;
	protected double scaleFactor = 1.0;
	/**
	 * Layout in form units before scaling; scale and getBounds multiply these by the scale factor
	 * and round.
	 */
	protected int unscaledX, unscaledY;
	protected int unscaledWidth, unscaledHeight;
	protected transient ModelContext model;
	/**
	 * Stays -1 only until the constructor calls setDisplayMode(1); mode 2 stops painting and
	 * action listening, and only mode 1 makes isPrinted return false.
	 */
	protected int displayMode = -1; // unknown

	/**
	 * Set by subclasses while an action runs, to block re-entry.
	 */
	protected transient boolean running = false;
	/**
	 * Icon loaded from a resource path; it is never replaced by its scaled copy, so every rescale
	 * starts from the original image.
	 */
	private ImageIcon icon;

	public AbstractFormButton() {
		super();
		setDefaultCapable(false);
		setCaption(null);
		// Moving from -1 to 1 registers the button as its own action listener.
		setDisplayMode(1);
	}


	public void actionPerformed(ActionEvent e) {
	}
	
	public void addInputValueListener(InputValueListener listener) {
	}

	public void connect(ModelContext containerModel) {
		model = containerModel;
		if (modelId != null) {
			node = containerModel.findElement(modelId);
			if (node != null) {
				// Visibility comes from the model's isMandatory2; no listener is added here, so
				// later changes arrive only after reconnect.
				setVisible(node.isMandatory2());
			}
		}
	}

	public void disconnect() {
		if (node == null) {
			return;
		}
		node.removeValueChangedListener(this);
	}

	public String getCaption() {
		return caption;
	}
	public Object getValue() {
		return null;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getInstanceIndex() {
		// Indexed entries are checked first, so they report their display index; a null or other
		// node yields -1.
		if (node instanceof IndexedFormEntry) {
			return ((IndexedFormEntry) node).getDisplayIndex();
		} else if (node instanceof IFAbstractNode) {
			return ((IFAbstractNode)node).getInstanceIndex();
		} else {
			return -1;
		}
	}


	public String getModelId() {
		return modelId;
	}

	public Rectangle getBounds(double scale) {
		// Example: unscaledX 105 at scale 0.5 gives Math.round(52.5) = 53; the component's own
		// bounds stay unchanged.
		int x = (int) Math.round(unscaledX * scale);
		int y = (int) Math.round(unscaledY * scale);

		int width = (int) Math.round(unscaledWidth * scale);
		int height = (int) Math.round(unscaledHeight * scale);

		return new Rectangle(x, y, width, height);
	}

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
	}

	@Override
	public boolean isFocusTraversable() {
		return focusTraversable;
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

	public boolean isPrinted() {
		// Modes 2 and -1 both count as printed; only mode 1 does not.
		if (displayMode != 1) {
			return true;
		} else {
			return false;
		}
	}
	
	public void doPaint(Graphics g) {
		super.paint(g);
	}

	@Override
	public void paint(Graphics g) {
		// Mode 2 paints nothing at all; doPaint holds the actual painting.
		if (displayMode != 2){
			doPaint(g);
		}
	}

	public void printScaled(Graphics g) {
	}

	public void export(PrintSession session) {
	}

	public void readV1Attributes(Element e) {
		if (e.hasAttribute("IMAGE")) {
			setImagePath(e.getAttribute("IMAGE"));
		}
		// A missing CAPTION reads as an empty string, which setCaption turns into no caption.
		setCaption(e.getAttribute("CAPTION"));
		// v1 coordinates are multiplied by 5
		unscaledX = Integer.parseInt(e.getAttribute("X")) * 5;
		unscaledY = Integer.parseInt(e.getAttribute("Y")) * 5;
		unscaledWidth = Integer.parseInt(e.getAttribute("WIDTH")) * 5;
		unscaledHeight = Integer.parseInt(e.getAttribute("HEIGHT")) * 5;
		if (e.hasAttribute("MODEL_ID")) {
			setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
		}
		// Compared ignoring case; any other value leaves the focus flag as it was instead of
		// clearing it.
		if ("YES".equalsIgnoreCase(e.getAttribute("FOCUSABLE"))) {
			setFocusTraversable(true);
		}
	}

	public void readFromDOM(Element e, String instance) {
		if (e.hasAttribute("model-id")) {
			setModelId(e.getAttribute("model-id"));
		}
		// A missing coordinate attribute reaches parseInt as an empty string and throws
		// NumberFormatException.
		unscaledX = Integer.parseInt(e.getAttribute("x"));
		unscaledY = Integer.parseInt(e.getAttribute("y"));
		unscaledWidth = Integer.parseInt(e.getAttribute("width"));
		unscaledHeight = Integer.parseInt(e.getAttribute("height"));
		if (e.hasAttribute("image")) {
			setImagePath(e.getAttribute("image"));
		}
		if (e.hasAttribute("caption")) {
			setCaption(e.getAttribute("caption"));
		}
		// Only the exact lower-case value enables focus here.
		if ("yes".equals(e.getAttribute("focussable"))) {
			setFocusTraversable(true);
		}
		// Runs after all attributes are read, so the instance adjustment applies only when both a
		// model id and an instance are present.
		if (modelId != null && instance != null) {
			modelId = V2ComponentFactory.adjustIndex(modelId, instance);
		}
	}

	public void removeInputValueListener(InputValueListener listener) {
	}



	public void save() {
	}


	public void scale(double d) {

		scaleFactor = d;

		// Example: unscaledWidth 300 at scale 0.5 gives 150 pixels, and the font becomes 40 * 0.5
		// = 20 points.
		int x = (int) Math.round(unscaledX * d);

		int y = (int) Math.round(unscaledY * d);

		int width = (int) Math.round(unscaledWidth * d);

		int height = (int) Math.round(unscaledHeight * d);

		super.setFont(com.calbetra.forms.FormUtils.getFont((float) (40.0 * d), false, false));

		// Bounds are set before icons load, because loadIcon and loadRolloverIcon choose the icon
		// file by getSize.
		super.setBounds(x, y, width, height);

		if (imagePath != null) {

			// A name without '/' is looked up again for the new size; a resource path keeps its
			// original image and is rescaled.
			if (imagePath.indexOf('/') < 0) {
				loadIcon();
			} else {
				// resource path: rescale the loaded icon

				updateScaledIcon();
			}
		}
		loadRolloverIcon();

	}


	private void updateScaledIcon() {
		ImageIcon icon = this.icon;
		if (icon != null){
			// Below 0.001 difference from scale 0.32 the original icon is kept unscaled.
			if (Math.abs(scaleFactor - 0.32) > 0.001) 
			{
				// Example: at scale 0.64 a 50 by 20 image becomes 100 by 40, twice its size at
				// 0.32.
				Image img = icon.getImage();
				int iWidth = img.getWidth(null);
				int iHeight = img.getHeight(null);
				img = img.getScaledInstance((int) Math.round(iWidth * scaleFactor / 0.32), (int)
												Math.round(iHeight * scaleFactor / 0.32), Image.SCALE_SMOOTH);
				icon = new ImageIcon(img);
			}
		}
		// With no loaded icon this clears the button's icon.
		setIcon(icon);
	}

	public void setCaption(String v) {
		// Null and empty both clear the text and store null, so getCaption never returns an empty
		// string.
		if (v != null && v.length() > 0){
			setText(v);
			caption = v;
		} else {
			setText("");
			caption = null;
		}
	}

	public void setValue(Object value) {
	}

	public void setFocusTraversable(boolean f) {
		this.focusTraversable = f;
	}

	public void setImagePath(String path) {
		if (path != null && path.length() > 0){
			imagePath = path;
			try {
				// A path containing '/' is read as a class resource and kept in the icon field;
				// any other name is resolved by size through loadIcon.
				if (path.indexOf('/')>=0) {
					icon = new ImageIcon(getClass().getResource(path));
					updateScaledIcon();
				} else {
					loadIcon();
				}
				// Image buttons lose margin, border, content fill, focus painting and opacity but
				// take the form background; all of this is skipped if loading throws.
				setMargin(new Insets(0, 0, 0, 0));
				updateBorderAndFill();
				setFocusPainted(false);
				setOpaque(false);
				setBackground(FormUtils.getFormBackground());
			} catch (Exception e) {
				Log.error("DialogButton: cannot set icon '" + path + "'");
			}
		} else {
			// A null or empty path restores the look-and-feel defaults for margin, background and
			// focus painting.
			imagePath = null;
			setIcon(null);
			setMargin((Insets)UIManager.get("Button.margin"));
			setFocusPainted(true);
			updateBorderAndFill();
			setOpaque(true);
			setBackground((Color)UIManager.get("Button.background"));
		}
	}
	
	protected void updateBorderAndFill(){
		boolean opaque = imagePath == null;
		setBorderPainted(opaque);
		setContentAreaFilled(opaque);
	}
	protected void loadIcon()  {
		if (imagePath != null) {
			try{
				// Before the first scale the size may still be zero, and the chosen path depends
				// on it; failures are only logged and leave the previous icon in place.
				String scaledPath = PlatformUtils.getIconPathForSize(imagePath, getSize(), true);
				if (scaledPath != null){
					URL iconLocation = getClass().getResource(scaledPath);
					if (iconLocation != null){
						setIcon(new ImageIcon(iconLocation));
					}else{
						Log.error("No image resource found for path " + scaledPath);
					}
				}else{
					Log.error("No image path found for " + imagePath + ", size " + getSize());
				}
			} catch (Exception e){
				Log.errorThrowable(e);
			}
		}
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
		// Empty ids become null, so every null check on modelId also treats an empty id as absent.
		if (this.modelId != null && this.modelId.length() == 0) {
            this.modelId = null;
        }
	}

	public void setMandatory(boolean b) {
	}

	public void setImported(boolean b) {
	}

	public void valueChanged(ValueChangedEvent evt) {
		// Indexed entries keep their current enabled and visible state.
		if (!(node instanceof IndexedFormEntry)){
			setEnabled(node.isEditable());
	        setVisible(node.isMandatory2());
		}
	}

	public void reconnect() {
		if (node == null) {
			return;
		}
		if (!(node instanceof IndexedFormEntry)){
			setEnabled(node.isEditable());
	        setVisible(node.isMandatory2());
		}
		// Registration for value changes happens only here; disconnect undoes it.
		node.addValueChangedListener(this);
	}

	public int getDisplayMode() {
		return displayMode;
	}


	public void setDisplayMode(int displayMode) {
		if (displayMode != this.displayMode) {
			// -1 counts as not listening, so the first change to any mode other than 2 adds the
			// listener, and later switches add or remove it only when crossing mode 2.
			boolean old = this.displayMode != 2 && this.displayMode != -1;
			boolean next = displayMode != 2;
			if (next != old){
				if (next){
					addActionListener(this);
				} else{
					removeActionListener(this);
				}
			} 
			this.displayMode = displayMode;
			repaint();
		}
	}
	
	public boolean showAsMarked(TooltipSpec spec) {
		return true;
	}
	public void showAsUnmarked() {
	}

	public int getUpdateMode() {
		return 0;
	}

	public void permanentDisable() {
		// nop
	}
	
	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle bounds) {
		// Fractional coordinates are truncated, then the current scale is re-applied to update
		// pixel bounds and icons.
		this.unscaledX = (int)bounds.getX();
		this.unscaledY = (int)bounds.getY();;
		this.unscaledWidth = (int)bounds.getWidth();
		this.unscaledHeight = (int)bounds.getHeight();

		scale(scaleFactor);
	}

	public void setUpdateMode(int updateMode) {
	}

	public String getRolloverIconName() {
		return rolloverIconName;
	}

	public void setRolloverIconName(String rolloverIconName) {
		this.rolloverIconName = rolloverIconName;
		// A null name turns rollover off, and loadRolloverIcon then does nothing.
		setRolloverEnabled(rolloverIconName != null);
		loadRolloverIcon();
	}

	protected void loadRolloverIcon()  {
		if (rolloverIconName != null) {
			try{
				String scaledPath = PlatformUtils.getIconPathForSize(rolloverIconName, getSize(), true);
				if (scaledPath != null){
					URL iconLocation = getClass().getResource(scaledPath);
					if (iconLocation != null){
						setRolloverIcon(new ImageIcon(iconLocation));
					}else{
						Log.error("No image resource found for path " + scaledPath);
					}
				}else{
					Log.error("No image path found for " + rolloverIconName + ", size " + getSize());
				}
			} catch (Exception e){
				Log.errorThrowable(e);
			}
		}
	}
}
