/*
 * Shows one form page as two panels stacked in a single grid cell, with an optional PDF page
 * painted underneath them. The background panel holds fixed content and the foreground panel holds
 * the model-bound inputs. Scale and orientation set the container's size from its base dimensions
 * and pass the scale down to both panels. Every printing path follows one pattern: switch on
 * printing mode, output the background, connect the foreground to the model if it was not already
 * connected, refresh its lazy components and output it. A finally block then disconnects only what
 * that path connected, while printing mode stays on until reset() clears it.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class FormContainer extends IFPanel implements FormComponentAttributes,
    PrintModeAware {

  /**
   * Current zoom factor, overwritten by setScale. paintComponent multiplies it by 5 for the PDF
   * page, so the starting 0.2 renders the PDF at 1.0.
   */
  protected double scale = 0.2d;

  protected PageRangeContainer backgroundPanel, foregroundPanel;
  /**
   * Unscaled portrait size, which setOrientation swaps for landscape. These values become
   * on-screen pixels only through setScale.
   */
  protected int baseWidth = 2975, baseHeight = 4205;
  // 1 is landscape
  protected int orientation = 0;
  protected Color backgroundColor = FormsDocumentRegistry.LIGHT_YELLOW;

  private IcePdfRenderer pdfRenderer;
  /**
   * A value of -1 means no PDF page. paintComponent draws a PDF background only once a renderer is
   * set and this is something other than -1.
   */
  private int pdfPage = -1;

  /**
   * Last mode passed to setPrinting, kept so that only real changes reach the panels.
   */
  protected boolean printing = false;

  public FormContainer(PageRangeContainer bg, PageRangeContainer fg) {
    super(new GridBagLayout());

    setBackground(FormUtils.getFormBackground());

    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1;
    c.weighty = 1;
    foregroundPanel = fg;
    // Both panels take the same cell with fill BOTH and full weights, so they overlap at the same
    // size. Swing paints the child added first on top, which puts the foreground over the
    // background.
    add(foregroundPanel, c);
    backgroundPanel = bg;
    add(backgroundPanel, c);
    // Sizes the container from the base size: a portrait form at 0.2 gets round(2975 × 0.2) = 595
    // by round(4205 × 0.2) = 841.
    setScale(0.2d);
  }

  public FormContainer(ModelContext context, int orientation,
      boolean usePdfBackground) {
    super(new GridBagLayout());

    // Orientation is set first because it fixes baseWidth and baseHeight, which setScale below
    // reads.
    setOrientation(orientation);

    setModel(context);
    setBackground(FormUtils.getFormBackground());

    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1;
    c.weighty = 1;
    foregroundPanel = new PageRangeContainer(true, usePdfBackground);
    foregroundPanel.setSize(foregroundPanel.getPreferredSize());
    // A transparent foreground lets the background panel and any PDF page show through between the
    // inputs.
    foregroundPanel.setOpaque(false);
    add(foregroundPanel, c);
    backgroundPanel = new PageRangeContainer();
    backgroundPanel.setSize(backgroundPanel.getPreferredSize());
    add(backgroundPanel, c);
    setScale(0.2d);
  }

  public void refreshForeground() {
    ModelContext model = getModel();
    foregroundPanel.connectModel(model);
  }

  @Override
  public void reconnectComponents() {
    foregroundPanel.reconnectComponents();
  }

  @Override
  public void disconnect() {
    foregroundPanel.disconnect();
  }

  public void setBackgroundText(String[] data) {
    backgroundPanel.applyParams(data);
  }

  public void setDocument(FormsDocumentSupport document) {
    foregroundPanel.registerInputs(document);
  }

  /**
   * Disables for good the foreground inputs whose model id is one of the given keys (the
   * document support's disabled keys).
   */
  public void setDisabledKeys(String[] keys) {
    // Each input is checked against every key, and null keys are skipped. The first match disables
    // the input and stops the inner loop, so duplicate keys have no further effect.
    for (int i = 0; i < foregroundPanel.getComponentCount(); i++) {
      Component comp = foregroundPanel.getComponent(i);
      if (comp instanceof FormInputComponent) {
        String id = ((FormInputComponent) comp).getModelId();
        for (int k = 0; k < keys.length; k++) {
          if (keys[k] != null && keys[k].equals(id)) {
            ((FormInputComponent) comp).permanentDisable();
            break;
          }
        }
      }
    }
  }

  /**
   * True when the foreground holds no components.
   */
  public boolean isEmpty() {
    return foregroundPanel.getComponentCount() == 0;
  }

  @Override
  public void finalize() throws Throwable {
    super.finalize();
    Log.log(1, getClass().getName() + " finalized.");
  }

  public void reset() {
    foregroundPanel.finishPrinting();
    setPrinting(false);
  }

  public PageRangeContainer getBackgroundPanel() {
    return backgroundPanel;
  }

  public Hashtable getFormValues() {
    return foregroundPanel.getComponentsByKey();
  }

  public PageRangeContainer getForegroundPanel() {
    return foregroundPanel;
  }

  public int getScaledHeight() {
    // Uses the print scale from PrintUtils, not this container's scale field, so the result does
    // not follow setScale.
    return (int) Math.round(baseHeight * PrintUtils.getPrintScale());
  }

  public int getHeightAtScale(double scale) {
    return (int) Math.round(baseHeight * scale);
  }

  /** As getHeightAtScale. */
  public int heightFor(double scale) { return getHeightAtScale(scale); }

  public boolean isReady() {
    return foregroundPanel.isConnected();
  }

  @Override
  public void paintComponent(Graphics g) {
    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    super.paintComponent(g);
    // paint pdf background
    if (pdfRenderer != null && pdfPage != -1) {
      // Landscape pages are drawn rotated by -90 degrees.
      float rotation = (getOrientation() == 1) ? -90f : 0f;
      pdfRenderer.paintPage(pdfPage, g, IcePdfRenderer.screenRenderingHint,
          IcePdfRenderer.cropBoxBoundary, rotation, (float) scale * 5f);
    }
  }

  @Override
  public void print(Graphics g) {
    // Turns printing mode on for both panels; nothing in this method turns it off again.
    setPrinting(true);
    boolean wasConnectedOnArrival = true;
    try {
      // The background goes out before the foreground so that the inputs land on top of it.
      backgroundPanel.print(g);
      // print the foreground
      if (!(wasConnectedOnArrival = foregroundPanel.isConnected())) {
        foregroundPanel.connectModel(getModel());

      }
      // This path updates lazy components with true, while the region and session paths pass
      // false.
      foregroundPanel.updateLazyComponents(true);
      foregroundPanel.print(g);
    } finally {
      // Restores the connection state the panel had on arrival, so a panel that was already
      // connected stays connected. If the background print throws first, the flag is still true
      // and nothing is disconnected.
      if (!wasConnectedOnArrival) {
        foregroundPanel.disconnect();
      }
    }
  }

  /**
   * Prints one region of the form to the given graphics.
   * 
   * @param g
   * @param page
   * @param width
   * @param part
   */
  public void printRegion(Graphics g, int page, int width, int part) {
    setPrinting(true);
    boolean wasConnectedOnArrival = true;
    try {
      backgroundPanel.print(g);
      if (!(wasConnectedOnArrival = foregroundPanel.isConnected())) {
        foregroundPanel.connectModel(getModel());
      }

      foregroundPanel.updateLazyComponents(false);
      // Only the requested region is output; page, width and part go unchanged to the foreground's
      // printPart.
      foregroundPanel.printPart(g, page, width, part);

    } finally {
      if (!wasConnectedOnArrival) {
        foregroundPanel.disconnect();
      }

    }
  }

  public void loadFromXml(ModelContext model, Element root, String prefix) {
    try {
      // A missing or non-numeric height attribute is ignored and baseHeight keeps its value. The
      // container's size changes only at the next setScale.
      baseHeight = Integer.parseInt(root.getAttribute("height"));
    } catch (Exception ex) {
    }
    V2ComponentFactory factory = new V2ComponentFactory();

    // Only the first background element is read. Each child goes to the factory and is added only
    // when the factory returns a component, so children it returns null for are dropped.
    Element background = (Element) root.getElementsByTagName("background")
        .item(0);
    Enumeration items = new NodeListEnumeration(background.getChildNodes());
    while (items.hasMoreElements()) {
      Element el = (Element) items.nextElement();
      Component comp = factory.createBackgroundComponent(el);
      if (comp != null)
        backgroundPanel.add(comp);
    }
    // now the same for the foreground
    Element foreground = (Element) root.getElementsByTagName("foreground")
        .item(0);
    items = new NodeListEnumeration(foreground.getChildNodes());
    while (items.hasMoreElements()) {
      Element el = (Element) items.nextElement();
      // Foreground components are built the same way, except the factory also receives the prefix
      // with each element.
      Component comp = factory.createForegroundComponent(el, prefix);
      if (comp != null)
        foregroundPanel.add(comp);
    }
  }

  public void setScale(double scale) {
    this.scale = scale;
    int width = (int) Math.round(baseWidth * scale);
    int height = (int) Math.round(baseHeight * scale);
    // Size, minimum size and preferred size all get the same value, so a layout manager asking for
    // any of them sees the scaled size.
    setSize(new Dimension(width, height));
    setMinimumSize(new Dimension(width, height));
    setPreferredSize(new Dimension(width, height));
    // Both panels get the same scale so that their contents stay aligned with each other.
    backgroundPanel.setScale(scale);
    foregroundPanel.setScale(scale);
  }

  public void setForegroundEnabled(boolean enabled) {
    // This is the same call the print paths make before output.
    foregroundPanel.updateLazyComponents(enabled);
  }

  public void setFieldBorders(boolean enabled) {
    foregroundPanel.setInputEnabled(enabled);
  }

  public void setBackgroundColor(Color color) {
    backgroundColor = color;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  /** As getBackgroundColor. */
  public Color getInputBackground() { return getBackgroundColor(); }

  public void printTo(PrintSession session) {
    setPrinting(true);
    boolean wasConnectedOnArrival = true;
    try {
      // Session variant of print: each panel exports a page into the session instead of painting
      // to a Graphics.
      backgroundPanel.exportPage(session);
      // print the foreground
      if (!(wasConnectedOnArrival = foregroundPanel.isConnected())) {
        foregroundPanel.connectModel(getModel());
      }
      foregroundPanel.updateLazyComponents(false);
      foregroundPanel.exportPage(session);
    } finally {
      if (!wasConnectedOnArrival) {
        foregroundPanel.disconnect();
      }
    }
  }

  public void printRegionTo(PrintSession session, int page, int width, int part) {
    setPrinting(true);
    boolean wasConnectedOnArrival = true;
    try {
      backgroundPanel.exportPage(session);
      if (!(wasConnectedOnArrival = foregroundPanel.isConnected())) {
        foregroundPanel.connectModel(getModel());
      }

      foregroundPanel.updateLazyComponents(false);
      // Region variant for sessions; page, width and part go unchanged to exportPart.
      foregroundPanel.exportPart(session, page, width, part);

    } finally {
      if (!wasConnectedOnArrival) {
        foregroundPanel.disconnect();
      }

    }
  }

  public void setPdfRenderer(IcePdfRenderer pdfRenderer) {
    this.pdfRenderer = pdfRenderer;
  }

  public void setPdfPage(int pdfPage) {
    this.pdfPage = pdfPage;
  }

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;

    // Any value other than 1 selects portrait. The container's size does not change here, so
    // setScale must be called afterwards.
    if (orientation == 1) {
      baseHeight = 2975;
      baseWidth = 4205;
    } else {
      baseHeight = 4205;
      baseWidth = 2975;
    }
  }

  @Override
  public void setPrinting(boolean printing) {
    // Panels are notified only when the mode changes, and a panel that is still null is skipped.
    if (printing != this.printing) {
      this.printing = printing;
      if (backgroundPanel != null)
        backgroundPanel.setPrinting(printing);
      if (foregroundPanel != null)
        foregroundPanel.setPrinting(printing);
    }
  }

}
