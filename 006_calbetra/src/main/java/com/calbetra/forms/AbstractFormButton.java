/*
 * Implements a form push button that keeps its geometry in unscaled form units and turns it into
 * pixel bounds, font size and icon size whenever scale is called. Layout and look come from a form
 * description element, read either by readV1Attributes or by readFromDOM. connect looks up the
 * linked model component by id, reconnect copies its enabled and visible state and registers for
 * its changes, and disconnect unregisters again. The display mode decides whether the button
 * paints, listens to its own clicks and counts as printed, while the data-input methods required
 * by FormInputComponent do nothing.
 */
package com.calbetra.forms;

import com.calbetra.validation.InvalidRequest;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.util.ImagePathResolver;
import com.calbetra.util.Debug;
import com.calbetra.forms.model.InstanceGroup;
import com.calbetra.forms.print.FormExporter;
import com.calbetra.model.DataModel;
import com.calbetra.model.ModelComponent;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

import org.w3c.dom.Element;

public class AbstractFormButton extends JButton implements FormInputComponent, ActionListener,
		ValueChangedListener {
	/**
	 * Text shown on the button; kept null rather than empty, see setCaption.
	 */
	protected String caption;

	protected transient DataModel model;

	/**
	 * Factor last passed to scale; setUnscaledBounds and applyScaledIcon reuse it.
	 */
	protected double scaleFactor = 1.0;

	/**
	 * Position and size in unscaled form units; scale and getBounds multiply them by the factor
	 * and round to pixels.
	 */
	protected int unscaledX;

	protected int unscaledY;

	protected int unscaledWidth;

	protected int unscaledHeight;

	/**
	 * Null means the default button look; a value containing '/' is loaded directly as a class
	 * resource, any other is resolved against the current size.
	 */
	protected String imagePath;

	protected boolean focusTraversable = false;

	/**
	 * Reentry guard for action handling in subclasses, as FormCommandButton uses it.
	 */
	protected transient boolean actionRunning = false;

	protected String modelId = null;

	/**
	 * Is -1 only until the constructor's first setDisplayMode call, which lets setDisplayMode
	 * treat the button as not yet displayed and register the action listener once.
	 */
	protected int displayMode = -1;

	protected transient ModelComponent modelComponent;

	protected String rolloverIconName;

	/**
	 * Unscaled icon loaded from a slash path; each rescale in applyScaledIcon starts from this
	 * image rather than from a previously scaled one.
	 */
	private javax.swing.ImageIcon imageIcon;

	public AbstractFormButton() {
		super();
		setDefaultCapable(false);
		setCaption(null);
		// With displayMode still -1, switching to 1 counts as becoming displayed, so this call
		// adds the button as its own action listener.
		setDisplayMode(1);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Copies only visibility from the component found by id; enabled state and the change listener
	 * follow in reconnect, which depends on the component found here.
	 */
	public void connect(DataModel aModel) {
		model = aModel;
		if (modelId != null) {
			modelComponent = model.findComponent(modelId);
			if (modelComponent != null)
				setVisible(modelComponent.isVisible());
		}
	}

	/**
	 * Does nothing when connect found no component; otherwise undoes the registration made by
	 * reconnect.
	 */
	public void disconnect() {
		if (modelComponent == null)
			return;
		modelComponent.removeValueChangedListener(this);
	}

	public String getCaption() {
		return caption;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Checks InstanceGroup before IFAbstractNode; returns -1 when neither applies, including when
	 * no component is linked.
	 */
	public int getInstanceIndex() {
		if (modelComponent instanceof InstanceGroup)
			return ((InstanceGroup) modelComponent).getInstanceIndex();
		if (modelComponent instanceof IFAbstractNode)
			return ((IFAbstractNode) modelComponent).getInstanceIndex();
		return -1;
	}

	public String getModelId() {
		return modelId;
	}

	/**
	 * Computes pixel bounds for any factor without changing the button; e.g. unscaledX 101 at
	 * factor 0.5 gives 50.5, rounded to 51.
	 */
	public Rectangle getBounds(double aScaleFactor) {
		int mX = (int) Math.round(unscaledX * aScaleFactor);
		int mY = (int) Math.round(unscaledY * aScaleFactor);
		int mWidth = (int) Math.round(unscaledWidth * aScaleFactor);
		int mHeight = (int) Math.round(unscaledHeight * aScaleFactor);
		return new Rectangle(mX, mY, mWidth, mHeight);
	}

	public boolean isFocusTraversable() {
		return focusTraversable;
	}

	/**
	 * Every mode except 1 counts as printed, including 2 and the initial -1.
	 */
	public boolean isPrinted() {
		return displayMode != 1;
	}

	public void doPaint(Graphics aGraphics) {
		super.paint(aGraphics);
	}

	public void paint(Graphics aGraphics) {
		if (displayMode != 2) {
			this.doPaint(aGraphics);
		}
	}

	public void printScaled(Graphics aGraphics) {
	}

	public void export(FormExporter anExporter) {
	}

	/**
	 * Reads the older uppercase attribute set, multiplying coordinates by 5 into unscaled units,
	 * e.g. X="12" becomes 60. A missing CAPTION reads as an empty string and clears the caption; a
	 * missing coordinate makes Integer.parseInt throw NumberFormatException.
	 */
	public void readV1Attributes(Element anElement) {

		if (anElement.hasAttribute("IMAGE"))
			setImagePath(anElement.getAttribute("IMAGE"));

		setCaption(anElement.getAttribute("CAPTION"));

		unscaledX = Integer.parseInt(anElement.getAttribute("X")) * 5;
		unscaledY = Integer.parseInt(anElement.getAttribute("Y")) * 5;
		unscaledWidth = Integer.parseInt(anElement.getAttribute("WIDTH")) * 5;
		unscaledHeight = Integer.parseInt(anElement.getAttribute("HEIGHT")) * 5;

		if (anElement.hasAttribute("MODEL_ID"))
			setModelId(V2ComponentFactory.convertIndex(anElement.getAttribute("MODEL_ID")));
		// Compared case-insensitively; focus traversal is only ever switched on here, never off.
		if ("YES".equalsIgnoreCase(anElement.getAttribute("FOCUSABLE")))
			setFocusTraversable(true);
	}

	/**
	 * Coordinates are taken as unscaled units without conversion, and a missing one throws
	 * NumberFormatException; unlike the V1 reader, absent image and caption keep the current
	 * values.
	 */
	public void readFromDOM(Element anElement, String anInstance) {
		if (anElement.hasAttribute("model-id"))
			setModelId(anElement.getAttribute("model-id"));

		unscaledX = Integer.parseInt(anElement.getAttribute("x"));
		unscaledY = Integer.parseInt(anElement.getAttribute("y"));
		unscaledWidth = Integer.parseInt(anElement.getAttribute("width"));
		unscaledHeight = Integer.parseInt(anElement.getAttribute("height"));
		if (anElement.hasAttribute("image"))
			setImagePath(anElement.getAttribute("image"));
		if (anElement.hasAttribute("caption"))
			setCaption(anElement.getAttribute("caption"));
		if ("yes".equals(anElement.getAttribute("focussable")))
			setFocusTraversable(true);
		// The id is adjusted to the instance only after it has been read; with no instance or no
		// id it stays as read.
		if ((modelId != null) && (anInstance != null))
			modelId = V2ComponentFactory.adjustIndex(modelId, anInstance);
	}

	/**
	 * Font and bounds are set before any icon work because applyImageIcon and applyRolloverIcon
	 * resolve images by the new getSize(); in the reverse order they would pick images for the old
	 * size.
	 */
	public void scale(double aScaleFactor) {
		scaleFactor = aScaleFactor;
		int mX = (int) Math.round(unscaledX * aScaleFactor);
		int mY = (int) Math.round(unscaledY * aScaleFactor);
		int mWidth = (int) Math.round(unscaledWidth * aScaleFactor);
		int mHeight = (int) Math.round(unscaledHeight * aScaleFactor);
		// E.g. factor 0.5 gives a font size of 20.
		super.setFont(FormUtils.getFont((float) (40.0 * aScaleFactor), false,
				false));
		super.setBounds(mX, mY, mWidth, mHeight);
		if (imagePath != null) {
			if (imagePath.indexOf('/') < 0)
				applyImageIcon();
			else
				applyScaledIcon();
		}
		applyRolloverIcon();
	}

	/**
	 * Uses the unscaled icon as is when the factor is within 0.001 of 1.0; otherwise each side is
	 * scaled by factor / 0.32, e.g. a 32-pixel image at factor 0.64 becomes 64 pixels. A null
	 * imageIcon clears the icon.
	 */
	private void applyScaledIcon() {
		ImageIcon mIcon = imageIcon;
		if ((mIcon != null) && (Math.abs(scaleFactor - 1.0) > 0.001)) {
			Image mImage = mIcon.getImage();
			final int mImageWidth = mImage.getWidth(null);
			final int mImageHeight = mImage.getHeight(null);
			mIcon = new ImageIcon(mImage.getScaledInstance((int) Math.round(mImageWidth
					* scaleFactor / 0.32), (int) Math.round(mImageHeight * scaleFactor / 0.32),
					java.awt.Image.SCALE_SMOOTH));
		}
		setIcon(mIcon);
	}

	/**
	 * Null and empty captions both show no text and store null, so getCaption never returns an
	 * empty string.
	 */
	public void setCaption(String aCaption) {
		if ((aCaption == null) || (aCaption.length() <= 0)) {
			setText("");
			caption = null;
		} else {
			setText(aCaption);
			caption = aCaption;
		}
	}

	public void setFocusTraversable(boolean aState) {
		focusTraversable = aState;
	}

	/**
	 * A non-empty path makes the button flat and transparent on the form background before the
	 * icon is set; any failure while loading is only logged and leaves that styling in place.
	 */
	public void setImagePath(String aPath) {
		if ((aPath == null) || (aPath.length() <= 0)) {
			// defaulting to look of new JButton
			imagePath = null;
			setIcon(null);
			setMargin((Insets) UIManager.get("Button.margin"));
			setBorderPainted(true);
			setFocusPainted(true);
			setContentAreaFilled(true);
			setOpaque(true);
			setBackground((Color) UIManager.get("Button.background"));
		} else {
			imagePath = aPath;
			try {
				setMargin(new Insets(0, 0, 0, 0));
				setBorderPainted(false);
				setFocusPainted(false);
				setContentAreaFilled(false);
				setOpaque(false);
				setBackground(FormUtils.getFormBackground());
				// paths containing a '/' are loaded as class resources and
				// scaled directly, others are resolved by size
				if (aPath.indexOf('/') >= 0) {
					imageIcon = new ImageIcon(getClass().getResource(aPath));
					applyScaledIcon();
				} else {
					applyImageIcon();
				}
			} catch (Exception e) {
				Debug.print("DialogButton: cannot set icon '" + aPath + "'");
			}
		}
	}

	/**
	 * The image chosen depends on the size at call time, so scale calls this again after setting
	 * bounds; an unresolved path or missing resource is only logged and keeps the previous icon.
	 */
	protected void applyImageIcon() {
		if (imagePath != null) {
			try {
				String mImagePath = ImagePathResolver.resolve(imagePath, getSize(), true);
				if (mImagePath != null) {
					java.net.URL mIconURL = getClass().getResource(mImagePath);
					if (mIconURL != null)
						setIcon(new ImageIcon(mIconURL));
					else
						Debug.print("No image resource found for path " + mImagePath);
				} else
					Debug.print("No image path found for " + imagePath + ", size " + getSize());
			} catch (Exception e) {
				Debug.printException(e);
			}
		}
	}

	/**
	 * Turns an empty id into null so callers need only a null check.
	 */
	public void setModelId(String aModelId) {
		modelId = aModelId;
		if ((modelId != null) && (modelId.length() == 0)) {
			modelId = null;
		}
	}

	/**
	 * Instance groups never drive enabled or visible state, matching reconnect.
	 */
	public void valueChanged(ValueChangedEvent anEvent) {
		if (modelComponent instanceof InstanceGroup)
			return;
		setEnabled(modelComponent.isEnabled());
		setVisible(modelComponent.isVisible());
	}

	public void addInputValueListener(InputValueListener aListener) {
	}

	/**
	 * Needs a prior connect that found the component, otherwise nothing happens; instance groups
	 * still get the listener but their state is not copied.
	 */
	public void reconnect() {
		if (modelComponent == null)
			return;
		if (!(modelComponent instanceof InstanceGroup)) {
			setEnabled(modelComponent.isEnabled());
			setVisible(modelComponent.isVisible());
		}
		modelComponent.addValueChangedListener(this);
	}

	/**
	 * The button holds no input value: the value, validation and persistence methods below do
	 * nothing or return neutral results.
	 */
	public Object getValue() {
		return null;
	}

	public boolean inputValid() {
		return true;
	}

	public void internalizeValue() {
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public void removeInputValueListener(InputValueListener aListener) {
	}

	public void save() {
	}

	public void setImported(boolean aValue) {
	}

	public void setMandatory(boolean aValue) {
	}

	public void setValue(Object anObject) {
	}

	public int getDisplayMode() {
		return displayMode;
	}

	/**
	 * The action listener changes only when the displayed state flips, where -1 counts as not
	 * displayed and 2 as hidden; e.g. -1 to 1 adds it, 1 to 2 removes it, 1 to 3 changes nothing.
	 * Setting the current mode again does nothing, not even a repaint.
	 */
	public void setDisplayMode(int aMode) {
		if (aMode != displayMode) {
			boolean mWasDisplayed = (displayMode != 2)
					&& (displayMode != -1);
			boolean mIsDisplayed = (aMode != 2);
			if (mIsDisplayed != mWasDisplayed) {
				if (mIsDisplayed)
					addActionListener(this);
				else
					removeActionListener(this);
			}
			displayMode = aMode;
			repaint();
		}
	}

	public boolean showAsMarked(InvalidRequest anInvalidRequest) {
		return true;
	}

	public void showAsUnmarked() {
	}

	public int getUpdateMode() {
		return 0;
	}

	public void setUpdateMode(int aMode) {
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	/**
	 * Re-applies the current factor so pixel bounds, font and icons follow the new unscaled bounds
	 * at once.
	 */
	public void setUnscaledBounds(Rectangle aRectangle) {
		unscaledX = aRectangle.x;
		unscaledY = aRectangle.y;
		unscaledWidth = aRectangle.width;
		unscaledHeight = aRectangle.height;
		scale(scaleFactor);
	}

	public void permanentDisable() {
	}

	public String getRolloverIconName() {
		return rolloverIconName;
	}

	/**
	 * Rollover is enabled exactly when a name is set; a null name disables rollover but does not
	 * clear an icon set earlier.
	 */
	public void setRolloverIconName(String rolloverIconName) {
		this.rolloverIconName = rolloverIconName;
		setRolloverEnabled(rolloverIconName != null);
		applyRolloverIcon();
	}

	/**
	 * Resolves by the current size like applyImageIcon, so scale calls it again after resizing;
	 * failures are only logged.
	 */
	protected void applyRolloverIcon() {
		if (rolloverIconName != null) {
			try {
				String mIconPath = ImagePathResolver.resolve(rolloverIconName, getSize(), true);
				if (mIconPath != null) {
					java.net.URL mIconURL = getClass().getResource(mIconPath);
					if (mIconURL != null)
						setRolloverIcon(new ImageIcon(mIconURL));
					else
						Debug.print("No image resource found for path " + mIconPath);
				} else
					Debug.print("No image path found for " + rolloverIconName + ", size " + getSize());
			} catch (Exception e) {
				Debug.printException(e);
			}
		}
	}

}
