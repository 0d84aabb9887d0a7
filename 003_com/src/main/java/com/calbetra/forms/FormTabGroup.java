/*
 * Groups form components under one unvalued panel that passes model, lifecycle, print, export and
 * scale calls down to each child. readFromDOM reads the group's own box and creates the children
 * from its child elements through V2ComponentFactory. Each child is cast to IFComponent,
 * FormComponent or Scalable as the call needs. The value, listener, mandatory and marking methods
 * do nothing or return fixed results, since the group holds no value of its own.
 */
package com.calbetra.forms;

import com.calbetra.marks.CellMark;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * A panel which acts as a container for other FormComponents.
 * While it is connected to, and serializable as part of the
 * form definition, it has no value of its own.
 */
public class FormTabGroup extends JPanel implements FormInputComponent {

  public final static String TAGNAME = "tab-group";

  protected double scaleFactor = 1.0;

  protected int unscaledX;
  protected int unscaledY;
  protected int unscaledWidth;
  protected int unscaledHeight;

  protected Rectangle bounds;
  protected String groupId;

  public FormTabGroup() {
    // A null layout manager leaves the children at the bounds their own scale calls set.
    super(null);
    // Not opaque, so the form behind the group shows through.
    setOpaque(false);
  }

  public void addInputValueListener(InputValueListener il) {
  }

  public void reconnect() {
    // Each child must implement IFComponent for this cast; children are reconnected in insertion
    // order.
    for (int i = 0; i < getComponentCount(); i ++) {
      ((IFComponent)getComponent(i)).reconnect();
    }
  }

  public void disconnect() {
    for (int i = 0; i < getComponentCount(); i ++) {
      ((IFComponent)getComponent(i)).disconnect();
    }
  }

  public int getUpdateMode() {
    return 0;
  }

  public Object getValue() {
    return null;
  }

  public boolean inputValid() {
    return true;
  }

  public void internalizeValue() {
    for (int i = 0; i < getComponentCount(); i ++) {
      ((IFComponent)getComponent(i)).internalizeValue();
    }
  }

  public boolean isImported() {
    return false;
  }

  public boolean isMandatory() {
    return false;
  }

  public void removeInputValueListener(InputValueListener il) {
  }

  public void save() {
  }

  public void setImported(boolean pBool) {
  }

  public void setMandatory(boolean pBool) {
  }

  public void connect(IFModel caygnaModel) {
    for (int i = 0; i < getComponentCount(); i ++) {
      ((IFComponent)getComponent(i)).connect(caygnaModel);
    }
  }

  public void setUpdateMode(int pMode) {
  }

  public void setValue(Object pValue) {
    return;
  }

  public String getModelId() {
    return null;
  }

  public void setModelId(String pModelId) {
  }

  public void showAsMarked(CellMark m) {
  }

  public void showAsUnmarked() {
  }

  // FormComponent Implementation

  public Rectangle getBounds(double scale) {
    bounds = scaleBounds(scale);
    return bounds;
  }

  public boolean isPrinted() {
    return true;
  }

  public void printScaled(Graphics pg) {
    // Swing paints the child at index 0 on top, so drawing from the last index to the first keeps
    // the same stacking in print.
    for (int i = getComponentCount() - 1; i >= 0; i --) {
      FormComponent fc = (FormComponent)getComponent(i);
      if (fc.isPrinted()) {
        // getBounds also stores the child's bounds, which the child's own printScaled draws into,
        // so it has to run first.
        Rectangle r = fc.getBounds(PrintUtils.getScale());
        // Each child draws into its own Graphics, translated and clipped to the child's rectangle
        // and disposed after use.
        Graphics fcg = pg.create(r.x, r.y, r.width, r.height);
        fc.printScaled(fcg);
        fcg.dispose();
      }
    }
  }

  public void export(PrintRenderer pr) {
    for (int i = getComponentCount() - 1; i >= 0; i --) {
      FormComponent fc = (FormComponent)getComponent(i);
      if (fc.isPrinted()) {
        Rectangle r = fc.getBounds(pr.getScale());
        // The child's rectangle goes to the renderer before export, and reset in finally clears
        // that state even if the child throws.
        pr.drawBox(r.x, r.y, r.width, r.height);
        try {
          fc.export(pr);
        } finally {
          pr.reset();
        }
      }
    }
  }

  // DOM Initialization

  public void readV1Attributes(Element e) {
                // just ignore tab groups in V1
    return;
  }

  public void readFromDOM(Element e, String prefix) {
    setId(e.getAttribute("id"));
    unscaledX = Integer.parseInt(e.getAttribute("x"));
    unscaledY = Integer.parseInt(e.getAttribute("y"));
    unscaledWidth = Integer.parseInt(e.getAttribute("width"));
    unscaledHeight = Integer.parseInt(e.getAttribute("height"));

    // Nested elements get the same prefix the group received, so their model ids are adjusted the
    // same way.
    V2ComponentFactory componentFactory = new V2ComponentFactory();
    Enumeration children = new ElementEnumeration(e.getChildNodes());
    while (children.hasMoreElements()) {
      Element ce = (Element)children.nextElement();
      Component fc = componentFactory.createForegroundComponent(ce, prefix);
      // Elements for which the factory returns null are skipped.
      if (fc != null) {
        add(fc);
      }
    }
  }

  public int getDisplayMode() {
    return 0;
  }

  public void setDisplayMode(int mode) {
  }

  public void scale(double factor) {
    scaleFactor = factor;
    // The group is resized first, then each child scales its own unscaled box by the same factor.
    setBounds(scaleBounds(factor));
    for (int i = getComponentCount() - 1; i >= 0; i --) {
      Scalable scalable = (Scalable)getComponent(i);
      scalable.scale(factor);
    }
  }

  public Rectangle scaleBounds(double factor) {
    int xa = (int)Math.round(unscaledX * factor);
    int ya = (int)Math.round(unscaledY * factor);
    int xb = (int)Math.round((unscaledX + unscaledWidth) * factor);
    int yb = (int)Math.round((unscaledY + unscaledHeight) * factor);
    // As for the fields, the width here is the rounded corner difference.
    return new Rectangle(xa, ya, xb - xa, yb - ya);
  }

  public String getId() {
    return groupId;
  }

  public void setId(String s) {
    groupId = s;
  }

  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle r) {
    unscaledX = r.x;
    unscaledY = r.y;
    unscaledWidth = r.width;
    unscaledHeight = r.height;
    // Reapplying the last factor also rescales every child.
    scale(scaleFactor);
  }

  // Overrides

  public void permanentDisable() {
  }
}
