/*
 * Lays out one form page as two FormPanels stacked in the same grid cell, an input foreground over
 * a static background, sized as a page of 2975 by 4205 base units times a scale. Content comes
 * either from XML through loadFromXml or from panels passed in. The print and export methods
 * connect a disconnected foreground to the model and disconnect it again afterwards, so screen
 * display keeps its state. An optional PDF page can be painted beneath the child panels.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.V2ComponentFactory;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;

import java.awt.Component;
import java.awt.RenderingHints;
import java.util.Enumeration;

import org.w3c.dom.Element;

public class SpreadPanel extends com.calbetra.swing.IFPanel implements com.calbetra.forms.FormComponentAttributes {

	/** Konstruktor
	 * 
	 * @param bPanel Hintergrund-Panel
	 * @param fPanel Vordergrund-Panel
	 */
	public SpreadPanel(FormPanel bPanel, FormPanel fPanel) {
		super(new java.awt.GridBagLayout());
		this.setBackground(FormUtils.getFormBackground());
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		// Both panels share cell (0,0); the foreground is added first, so it has the lower index
		// and paints on top.
		foregroundPanel = fPanel;
		add(foregroundPanel,gbc);
		backgroundPanel = bPanel;
		add(backgroundPanel,gbc);
		// Must follow the panel assignments, because setScale also scales both panels.
		setScale(0.2d);
	}

	/**
	 * Konstruktor
	 * 
	 * @param model  Das Model, mit dem das Spreadpanel verheiratet wird
	 * @param orientation  Ausrichtung (1 = Querformat, sonst Hochformat)
	 * @param forPrint wird an das Vordergrund-Panel weitergegeben
	 */
	public SpreadPanel(ModelContext model, int orientation, boolean forPrint) {
		super(new java.awt.GridBagLayout());
		// Orientation is set first so that setScale below uses the swapped width and height.
		setOrientation(orientation);
		setModel(model);
		this.setBackground(FormUtils.getFormBackground());
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.fill = java.awt.GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		foregroundPanel = new FormPanel(true,forPrint);
		foregroundPanel.setSize(foregroundPanel.getPreferredSize());
		// Transparent so the background panel shows through.
		foregroundPanel.setOpaque(false);
		add(foregroundPanel, gbc);
		backgroundPanel = new FormPanel();
		backgroundPanel.setSize(backgroundPanel.getPreferredSize());
		add(backgroundPanel, gbc);
		setScale(0.2d);
	}
	
	/** Übergibt das Modell an das Vordergrund-Panel. */
	public void prepareForeground() {
		foregroundPanel.setModel(getModel());
	}
	
	/** Components neu verbinden. */
	public void reconnectAll() {
		foregroundPanel.reconnectAll();
	}

	/** Components detaschieren. */
	public void disconnect() {
		foregroundPanel.disconnect();
	}

	public void applyParameters(String[] attrvalues) {
		backgroundPanel.applyParameters(attrvalues);
	}

	public void visitInputs(com.calbetra.forms.model.FormSupport support) {
		foregroundPanel.visitInputs(support);
	}

	public void finalize() throws Throwable {
		super.finalize();
		Log.log(1, this.getClass().getName()+" finalized.");
	}
	
	public void releaseForeground() {
		foregroundPanel.finishPrinting();
	}
	public com.calbetra.forms.swing.FormPanel getBackgroundPanel() {
		return backgroundPanel;
	}
	public java.util.Hashtable getForegroundValues() {
		return foregroundPanel.getComponentsByKey();
	}
	public com.calbetra.forms.swing.FormPanel getForegroundPanel() {
		return foregroundPanel;
	}

	public int getScaledHeight() {
		double scale = PrintUtils.getPrintScale(); 
		return (int)Math.round(height * scale);
	}
	
	public int scaledHeight(double scale) {
		return (int)Math.round(height * scale);
	}

	/** Verbindungsstatus der Komponenten */
	public boolean isForegroundConnected() {
		return foregroundPanel.isConnected();
	}

	public void paintComponent(java.awt.Graphics g) {
		// req'd for anti-aliased text
		((java.awt.Graphics2D)g).setRenderingHint(
			RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);
		((java.awt.Graphics2D)g).setRenderingHint(
			RenderingHints.KEY_TEXT_ANTIALIASING, 
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		// Runs after the background fill and before the children paint, so the PDF page lies under
		// the form panels; the last argument is scale*5, e.g. 1.0 at scale 0.2.
		if (pdfPainter!=null && pdfPageIndex!=-1) {
			pdfPainter.paintPage(pdfPageIndex, g, 
					IcePdfRenderer.screenRenderingHint, 
					IcePdfRenderer.cropBoxBoundary, 0f, (float)scale*5f);
		}
	}
	
	/**
	 * The background prints first and the foreground on top. comp records whether the foreground
	 * was connected, so finally disconnects only a panel that was connected here.
	 */
	public void print(java.awt.Graphics g) {
		boolean comp = true;
		try {
			backgroundPanel.print(g);
			comp = foregroundPanel.isConnected();
			if(!comp) {foregroundPanel.setModel(getModel());}
			foregroundPanel.setOpaque(false);
			foregroundPanel.print(g);
		} finally {
			if(!comp) { // Verbindungsstatus für Bildschirmanzeige wiederherstellen
				foregroundPanel.disconnect();
			}
		}
	}

	/**
	 * Like print, except the foreground prints only the region given by regionX and regionY.
	 */
	public void printRegion(java.awt.Graphics g,int regionX,int regionY) {
		boolean comp = true;
		try {
			backgroundPanel.print(g);
			comp = foregroundPanel.isConnected();
			if (!comp) {
				foregroundPanel.setModel(getModel());
			}
			foregroundPanel.setOpaque(false);
			foregroundPanel.printPage(g, regionX, regionY);
		} finally {
			if (!comp) {
				foregroundPanel.disconnect();
			}
		}
	}
	
	/**
	 * A missing or non-numeric height attribute leaves the current height. Components are built
	 * from the children of the first background and foreground elements, null results are skipped,
	 * and the foreground factory also receives atb.
	 */
	public void loadFromXml(com.calbetra.model.ModelContext caller, org.w3c.dom.Element e,
			String atb) {
		try {
			height = Integer.parseInt(e.getAttribute("height"));
		} catch (Exception ignore) {}

		V2ComponentFactory factory = new V2ComponentFactory();
		// Dateifragment entlang der Elementknoten verzweigen
		Element element = (Element) e.getElementsByTagName("background").item(0);
		Enumeration c = new ElementEnumeration(element.getChildNodes());
		while(c.hasMoreElements()) {
			Element record = (Element) c.nextElement();
			Component comp = factory.createBackgroundComponent(record);
			if (comp != null) {
				backgroundPanel.add(comp);
			}
		}

		

	    // Dateifragment entlang der Elementknoten verzweigen
	    element = (Element) e.getElementsByTagName("foreground").item(0);
	    c = new ElementEnumeration(element.getChildNodes());
	    while(c.hasMoreElements()) {
	      Element record = (Element) c.nextElement();
	      Component comp = factory.createForegroundComponent(record, atb);
	      if (comp != null) {
	    	  foregroundPanel.add(comp);
	      }
	    }
	}

	/**
	 * Each side is the base size times the scale, e.g. portrait at 0.2 gives 595 by 841 pixels.
	 * Size, minimum and preferred size are set alike so the layout keeps that size.
	 */
	public void setScale(double scl) {
		scale = scl;
		int ipixw = (int)Math.round(width * scl);
		int ipixh = (int)Math.round(height * scl);
		setSize(new java.awt.Dimension(ipixw, ipixh));
		setMinimumSize(new java.awt.Dimension(ipixw, ipixh));
		setPreferredSize(new java.awt.Dimension(ipixw, ipixh));
		backgroundPanel.setScale(scl);
		foregroundPanel.setScale(scl);
	}

	public void setForegroundOpaque(boolean opaque) {
		foregroundPanel.setOpaque(opaque);
	}

	public void setPaperColor(java.awt.Color newColor) {paperColor = newColor;}
	public void setForegroundEnabled(boolean editable) { foregroundPanel.setEditable(editable); }

	public java.awt.Color getPaperColor() {
		return paperColor;
	}

	/**
	 * Exports to the print session with the same connect-then-restore handling as print.
	 */
	public void printPages(PrintSession pr) {
		boolean comp = true;
		try {
			backgroundPanel.exportTo(pr);
			comp = foregroundPanel.isConnected();
			if(!comp) {foregroundPanel.setModel(getModel());}
			foregroundPanel.setOpaque(false);
			foregroundPanel.exportTo(pr);
		} finally {
			if(!comp) { // Verbindungsstatus für Bildschirmanzeige wiederherstellen
				foregroundPanel.disconnect();
			}
		}
	}
	
	public void printPagesRange(PrintSession pr, int fromPage, int toPage) {
		boolean comp = true;
		try {
			backgroundPanel.exportTo(pr);
			comp = foregroundPanel.isConnected();
			if (!comp) {
				foregroundPanel.setModel(getModel());
			}
			foregroundPanel.setOpaque(false);
			foregroundPanel.exportPage(pr, fromPage, toPage);
		} finally {
			if (!comp) {
				foregroundPanel.disconnect();
			}
		}
	}

	/**
	 * Page size in unscaled units, portrait by default; setOrientation swaps the two values.
	 */
	protected int width = 2975;
	protected int height = 4205;
	protected double scale = 0.2d;
	protected int orientation = 0;

	protected java.awt.Color paperColor = FormsDocumentRegistry.LIGHT_YELLOW;

	protected com.calbetra.forms.swing.FormPanel backgroundPanel;
	protected com.calbetra.forms.swing.FormPanel foregroundPanel;
	private IcePdfRenderer pdfPainter;
	/**
	 * -1 turns PDF painting off.
	 */
	private int pdfPageIndex = -1;

	public void setPdfPainter(IcePdfRenderer pdfPainter) {
		this.pdfPainter = pdfPainter;
	}
	
	public void setPdfPageIndex(int index) {
		this.pdfPageIndex  = index;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * 1 selects landscape (4205 wide by 2975 high); any other value selects portrait.
	 */
	public void setOrientation(int val) {
		orientation = val;
		if (val == 1) {
			height = 2975;
			width = 4205;
		} else {
			height = 4205;
			width = 2975;
		}
	}
}
