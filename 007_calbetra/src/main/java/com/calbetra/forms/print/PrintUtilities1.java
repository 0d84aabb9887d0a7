/*
 * Prints form pages through an AWT PrintJob, either painting each page as soon as it is produced
 * or queuing it in pages for printAll or a preview window. Form set nodes add extra pages into
 * five layered pending queues, and flushLayer empties each queue at its own point: after each
 * form, at the end of an instance, at the end of a form set and at the end of the job. Each page
 * is painted in the same order: watermark, then an optional PDF background loaded from class
 * resources and cached by name, then the page itself. startPrinting must run first, because every
 * print method does nothing while printJob is null; stopPrinting then flushes what remains, prints
 * any queued pages and calls release.
 */
package com.calbetra.forms.print;

import com.calbetra.util.Log;
import com.calbetra.util.Platform;
import com.calbetra.awt.IFPrinter;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormSetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.pdf.PdfDocument;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class PrintUtilities1 implements PrintUtilitiesImpl
{
	/**
	 * A4 size in points (72 per inch, 25.4 mm per inch), truncated: 210 * 72 / 25.4 = 595.27 gives
	 * 595, and 297 gives 841.
	 */
	public static final int PAGE_WIDTH = (int)(210 * 72 / 25.4);
	public static final int PAGE_HEIGHT = (int)(297 * 72 / 25.4);

	/**
	 * 10 mm in points: 720 / 25.4 = 28.3, truncated to 28; used as the left offset of the vertical
	 * watermark.
	 */
	public static final int MARGIN = (int)(72 * 10 / 25.4);

	private static final Insets cellInsets = new Insets(1, 2, 1, 1);
	private static final Dimension pageSize = new Dimension(PAGE_WIDTH, PAGE_HEIGHT);
	
	/**
	 * Indexes into pendingByLayer; LAYER_APPEND_LAST must stay the highest, because the
	 * constructor sizes the array from it.
	 */
	private static final int LAYER_PER_FORM        = 0;
	private static final int LAYER_PER_FORMSET     = 1;
	private static final int LAYER_PER_FORMSET_SET = 2;
	private static final int LAYER_APPEND_FIRST    = 3;
	private static final int LAYER_APPEND_LAST     = 4;

	private boolean immediate = true;
	private PrintJob printJob = null;
	private int copies = 1;
	private boolean collated = true;
	
	/**
	 * Pages kept for later printing when immediate is false; the same PrintItem may appear several
	 * times, once per copy.
	 */
	private Vector pages;	
	private Vector[] pendingByLayer;
	private PreviewWindow previewWindow;
	private boolean cancelled = false;
		
	private Runnable onFinished;
	
	private String configName;
	
	private PdfDocument backgroundPdf = null;
	private String currentPdfName;
	private PrintItem currentPage;
	
	
	public PrintUtilities1()
	{
		super();
		pages = new Vector();
		// Five queues, indexes 0 to 4, one per LAYER_ constant.
		pendingByLayer = new Vector[LAYER_APPEND_LAST + 1];
		for (int i = 0; i < pendingByLayer.length; i++)
			pendingByLayer[i] = new Vector();		
	}
	
	public void doNothing()
	{
	}

	public void release()
	{
		releaseBackground();
		if (printJob != null)
			printJob.end();
		printJob = null;
		previewWindow = null;
		// Queued pages are disposed here, so they cannot be printed again after release.
		Enumeration enumeration = pages.elements();
		while (enumeration.hasMoreElements())
		{
			PrintItem o = (PrintItem)enumeration.nextElement();
			o.dispose();
		}
		// The callback runs at most once, because it is cleared after running.
		if (onFinished != null) 
		{
			onFinished.run();
			onFinished = null;
		}
	}

	public boolean printAll()
	{
		if (printJob != null)
		{
			// LAYER_APPEND_LAST is not flushed here; stopPrinting flushes it before calling
			// printAll.
			flushLayer(LAYER_PER_FORMSET);
			flushLayer(LAYER_PER_FORMSET_SET);
			flushLayer(LAYER_APPEND_FIRST);
			
			// With 2 copies of 3 pages, collated prints 1,2,3,1,2,3 while the other branch prints
			// 1,1,2,2,3,3. cancelled is checked after every page, so a cancel stops the run with
			// false.
			if (collated)
			{
				for (int c = 0; c < copies; c++)
				{
					for (int page = 0; page < getNumberOfPages(); page++)
					{
						Graphics g = createPageGraphics();
						try { printPageAt(g, page); }
						finally { g.dispose(); }
						if (cancelled) return false;
					}
					if (cancelled) return false;
				}
				return true;
			}
			else
			{ 
				for (int page = 0; page < getNumberOfPages(); page++)
				{
					for (int c = 0; c < copies; c++)
					{ 
						Graphics g = createPageGraphics();
						try { printPageAt(g, page); }
						finally { g.dispose(); }
						if (cancelled) return false;
					}
					if (cancelled) return false;
				}
				return true;
			}			
			
			
		}
		return false;
	}
	
	public void printFormPage(IFFrame frame, FormsetNode formset, int form, boolean force)
	{
		if (printJob != null)
		{
			// Holds the frame's tree lock so the form tree does not change while its page is
			// built.
			synchronized(frame.getTreeLock())
			{
				String formName = formset.getInstanceName(form);
				
				FormNode fixedForm = formset.getForm(formName);			
				
				// Lazy elements are brought up to date before the page is built or isPrinted is
				// checked.
				fixedForm.updateLazyElements(formName, false);
				
				FieldResolver fr = formset.getFormsetDefinition();
				
				IFModel model = formset.getModel();
	
				FormSetNode formSetNode = fr.getFormSetNode(formName, null);
				
				if (force || fixedForm.isPrinted(formName))
				{
					if (previewWindow != null)
						previewWindow.setFormset(formset);
					
					PrintItem pp = formSetNode.newFixedPage();
					if (pp != null)
					{
						// A forced print makes one copy; otherwise the form set's own copy count
						// decides, and the same PrintItem is printed or queued that many times.
						int n = (force) ? 1 : formSetNode.getCopies();
						for (int i = 0; i < n; i++)
						{
							if (immediate)
								printPageNow(pp);
							else
								pages.addElement(pp);
						}
					}
					
					// Extra pages go into the layer queues, and only the per-form layer is emptied
					// at once; the other layers wait for the checks below.
					formSetNode.collectExtraPrintPages(pendingByLayer, model, fr, formName, -1);
					
					flushLayer(LAYER_PER_FORM);
				}
				
				if (formSetNode.isLastOfInstance())
					flushLayer(LAYER_PER_FORMSET);
				
				// In page goto mode 0 the formset, formset-set and append-first layers are flushed
				// after every form instead of waiting.
				if (FunctionContextHolder.getPageGotoMode() == 0)
				{
					flushLayer(LAYER_PER_FORMSET); 
					flushLayer(LAYER_PER_FORMSET_SET);
					flushLayer(LAYER_APPEND_FIRST);			
				}
			}			
		}
	}
	
	/**
	 * Same flow as printFormPage for a form found by name, without the isPrinted and copy-count
	 * checks and without locking the frame's tree.
	 */
	public void printNamedForm(IFFrame frame, FieldResolver fr, String formName)
	{
		if (printJob != null)
		{
			IFModel model = fr.getModel();
			
			FormSetNode fixedForm = fr.getFormSetNode(formName, null);
			if (previewWindow != null)
				previewWindow.setFormset(null);
			
			PrintItem pp = fixedForm.newFixedPage();
					
			if (pp != null)
			{ 
				if (immediate)
					printPageNow(pp);
				else
					pages.addElement(pp);
			}
			
			fixedForm.collectExtraPrintPages(pendingByLayer, model, fr, formName, -1);
			
			flushLayer(LAYER_PER_FORM);

			if (fixedForm.isLastOfInstance())
				flushLayer(LAYER_PER_FORMSET);
			
			if (FunctionContextHolder.getPageGotoMode() == 0)
			{
				flushLayer(LAYER_PER_FORMSET); 
				flushLayer(LAYER_PER_FORMSET_SET);
				flushLayer(LAYER_APPEND_FIRST);			
			}
		}
	}	
	
	public void printFormSet2(IFFrame frame, FormsetNode formset, boolean force)
	{
		if (printJob != null)
		{
			int numForms = formset.countInstances();
			// Prints every instance in order, then empties the formset-set layer; in goto mode 2
			// the append-first layer is also emptied here.
			for (int i = 0; i < numForms; i++)
				printFormPage(frame, formset, i, force);
			flushLayer(LAYER_PER_FORMSET_SET);
			if (FunctionContextHolder.getPageGotoMode() == 2)
				flushLayer(LAYER_APPEND_FIRST);
		}
	}
	
	public void flushLayer(int i)
	{
		// When printing is suppressed the layer's pages are neither printed nor queued, but the
		// queue below is still replaced, so they are dropped.
		if (! FunctionContextHolder.isPrintingSuppressed())
		{
			Vector v = pendingByLayer[i];
			if (immediate)
			{
				Enumeration enumeration = v.elements();
				while (enumeration.hasMoreElements())
				{
					PrintItem o = (PrintItem)enumeration.nextElement();
					printPageNow(o);			
				}
			}
			else
			{ 
				Enumeration enumeration = v.elements();
				while (enumeration.hasMoreElements())
					pages.addElement(enumeration.nextElement());
			}
		}
		// A new Vector replaces the old one, leaving the layer empty for the next form.
		pendingByLayer[i] = new Vector();
	}		
	
	public Insets getCellInsets()
	{
		return cellInsets;
	}

	public float getFontMetricsCorrection()
	{
		return 0.95f;
	}
	
	public PrintJob getPrintJob()
	{
		return printJob;
	}

	public int getNumberOfPages()
	{
		if (pages == null) return 0;
		return pages.size();
	}
	
	
    private PrintItem getPage(int pageIndex)
    {
    	// Vector.elementAt reports a bad index with ArrayIndexOutOfBoundsException; it is rethrown
    	// as the plainer IndexOutOfBoundsException.
    	if (pages == null) throw new IndexOutOfBoundsException();
    	try
    	{ 
    		return (PrintItem)pages.elementAt(pageIndex);
    	}
    	catch (ArrayIndexOutOfBoundsException e) 
    	{
    		throw new IndexOutOfBoundsException();
    	}
    }
		

	private Graphics createPageGraphics()
	{
		Graphics g = printJob.getGraphics();
		// Clips drawing to the page area starting at (0, 0), taken from the print job.
		g.setClip(new Rectangle(new Point(0, 0), printJob.getPageDimension()));
		
		// platform-specific printer offset
		switch (Platform.getLookAndFeelType())
		{
			// Only look-and-feel type 1 shifts the origin; other types leave it at (0, 0).
			case 1:
				if (Platform.isMacOS())
					g.translate(-14, -28);
				else
					g.translate(-7, -14);
				break;
		}
		
		return g;
	}


	public Dimension getPageSize(int pageIndex)
	{	
		return pageSize;
	}
	
	/**
	 * Scale from form coordinates to printer coordinates; for example a watermark at x = 1000 is
	 * drawn at 200.
	 */
	public double getPrintScale()
	{
		return 0.20;
	}	
	
	public boolean hasPageSetup()
	{
		return false;
	}

	public boolean pageSetup(IFPreferencesModel preferences)
	{
		return false;
	}
	
	private void printPageAt(Graphics g, int pageIndex)
	{
		try
		{
			// Uses the preview's tree lock when a preview exists; without a preview it locks a new
			// object, so no other thread is held off.
			synchronized ((previewWindow != null) ? previewWindow.getTreeLock() : new Object())
			{
				// currentPage stays set after painting, and getCurrentOccurrenceIndex reads it.
				currentPage = getPage(pageIndex);
				// Page numbers are one-based, so index 0 is page 1.
				FunctionContextHolder.setPageNumber(pageIndex + 1);
				if (previewWindow != null) previewWindow.setCurrentPage(pageIndex + 1);
				

				drawWatermark(g);
				
				loadBackground(currentPage);
				if (currentPage.getBackgroundName() != null && currentPage.getBackgroundPage() >= 0 && backgroundPdf != null)
				{
					backgroundPdf.drawPage(currentPage.getBackgroundPage(), g, PdfDocument.ORIGIN_X, PdfDocument.ORIGIN_Y, 0.0f, 1.0f);
				}
				currentPage.paint(g);
			}			
		}
		catch (Throwable e)
		{
			Log.error(e);
		}
	}

	public void printForm(IFFrame frame, FormsetNode formset, int form, boolean force)
	{
		if (printJob != null)
		{
			if (previewWindow != null && ! immediate)
			{
				previewWindow.printForm(formset, form, force);
			}
			else
				printFormPage(frame, formset, form, force);
		}
	}

	public void printForm(IFFrame frame, FieldResolver fr, String formName)
	{
		if (printJob != null)
		{
			if (previewWindow != null && ! immediate)
			{
				previewWindow.printForm(fr, formName);
			}
			else
				printNamedForm(frame, fr, formName);
		}
	}
	
	public void printFormSet(IFFrame frame, FormsetNode formset, boolean force)
	{
		if (printJob != null)
		{
			if (previewWindow != null && ! immediate)
			{
				previewWindow.printFormSet(formset, force);
			}
			else
				printFormSet2(frame, formset, force);
		}
	}


	private void printPageNow(PrintItem pp)
	{
		Graphics g = createPageGraphics();
		try											
		{ 
			// Adds one to the page counter that startPrinting resets to 0, so the first page
			// printed this way is page 1.
			FunctionContextHolder.setPageNumber(FunctionContextHolder.getPageNumber() + 1);
			drawWatermark(g);
			loadBackground(pp);
			if (pp.getBackgroundName() != null && pp.getBackgroundPage() >= 0 && backgroundPdf != null)
			{
				backgroundPdf.drawPage(pp.getBackgroundPage(), g, PdfDocument.ORIGIN_X, PdfDocument.ORIGIN_Y, 0.0f, 1.0f);
			}
			pp.paint(g);
		}
		catch (Throwable e)
		{
			Log.error(e);
		}
		finally
		{ 
			// The Graphics object is disposed even when painting fails.
			g.dispose();
		}
	}
	
	public void printPage(IFFrame frame, PrintItem pp)
	{
		if (printJob != null)
		{				
			if (immediate)
				printPageNow(pp);
			else
				pages.addElement(pp);
		}
	}

	
	public boolean printTextGlobal()
	{
		return Platform.isJava13();
	}
	
	// type 1: centered text, 2: vertical letters along the left margin, 3: text at a scaled position
	private void drawWatermark(Graphics g)
	{
		// When there are no print options, or the type is not 1, 2 or 3, no watermark is drawn.
		PrintOptions po = FunctionContextHolder.getPrintOptions();
		if (po != null)
		{
			if (po.type == 1)
			{
				g.setFont(FormUtils.getFont(100, false, false));
				g.setColor(Color.black);
				
				FontMetrics fm = g.getFontMetrics();
				Dimension d = printJob.getPageDimension();
				
				// Centers the text across the page; y is the baseline, so the text sits just above
				// the middle of the page.
				int x = (d.width - fm.stringWidth(po.text)) / 2;
				int y = d.height / 2;
				
				FunctionContextHolder.drawString(g, po.text, x, y);
			}
			else if (po.type == 2)
			{
				g.setFont(FormUtils.getFont(100, false, false));
				g.setColor(Color.lightGray);
				
				FontMetrics fm = g.getFontMetrics();
				Dimension d = printJob.getPageDimension();
				
				int x = MARGIN + fm.getMaxAdvance() / 2;
				// Centers the column of letters vertically: with 4 letters of line height 100 on
				// an 842-high page, the first baseline is (842 - 400) / 2 + max ascent = 221 + max
				// ascent.
				int y = (d.height - po.text.length() * fm.getHeight()) / 2 + fm.getMaxAscent();
				
				for (int i = 0; i < po.text.length(); i++)
				{
					// Each letter is centered on the same x, half the widest advance to the right
					// of MARGIN.
					int cx = x - fm.charWidth(po.text.charAt(i)) / 2;
					
					FunctionContextHolder.drawString(g, po.text.substring(i, i + 1), cx, y);
					y += fm.getHeight();
					
				}
			}
			else if (po.type == 3)
			{
				// Both the font size and the position are given in form units and scaled by
				// getPrintScale.
				g.setFont(FormUtils.scaleFont(FormUtils.getFont(po.fontSize, false, false), getPrintScale()));
				g.setColor(po.color);
				
				int x = (int)Math.round(po.x * getPrintScale());
				int y = (int)Math.round(po.y * getPrintScale());
				
				FunctionContextHolder.drawString(g, po.text, x, y);
			}
		}
	}
	
	
	public boolean startPrinting(IFFrame frame, IFPreferencesModel preferences)
	{ 
		// The config name chooses the resource folder that loadBackground uses for background
		// PDFs.
		configName = ((FormsDocument)frame.getDocument()).getConfigName();		
		cancelled = false;

		FunctionContextHolder.setPageNumber(0);
		
		// Clears queued pages and every layer left over from an earlier job.
		pages = new Vector();
		for (int i = 0; i < pendingByLayer.length; i++)
			pendingByLayer[i] = new Vector();
		
		Properties props = new Properties();
		
		String jobTitle = null;
		// The document's file name is the job title; a localized default is used when there is
		// none.
		if (frame != null && frame.getDocument() != null)
			jobTitle = frame.getDocument().getFilename();
		if (jobTitle == null)
			jobTitle = com.calbetra.text.Messages.getString("print.jobtitle");

		// When no print job is returned, the method returns false and printJob stays null, so the
		// other print methods do nothing.
		printJob = IFPrinter.getPrintJob(frame, jobTitle, props);
		if (printJob != null)
		{
			Object o = props.get("awt.print.numCopies");
			// Uses the copy count the print dialog stores under awt.print.numCopies, or 1 when it
			// is missing or not an Integer.
			copies = (o instanceof Integer) ? ((Integer)o).intValue() : 1;
			
							
			// A preview window is made only for a preview with deferred printing; that is the case
			// in which the printForm methods pass work to it.
			if (FunctionContextHolder.preview && ! immediate) // preview
			{
				previewWindow = new PreviewWindow(frame);
				previewWindow.setPrintUtilities(this);
				previewWindow.setVisible(true);
			}
			else
				previewWindow = null;
			
			return true;
		}
		
		return false;
	}

	
	public void stopPrinting(IFFrame frame, Runnable runnable)
	{
		// Stored before anything else, so release runs it even when there is no preview window.
		onFinished = runnable;
		if (printJob != null)
		{ 
			if (previewWindow != null)
				previewWindow.finishPrinting();	
			else
			{
				try
				{
					// Flushes the four remaining layers in fixed order, append-last after all the
					// others, before the deferred pages are printed.
					flushLayer(LAYER_PER_FORMSET);
					flushLayer(LAYER_PER_FORMSET_SET);
					flushLayer(LAYER_APPEND_FIRST);
					flushLayer(LAYER_APPEND_LAST);
					
					if (! immediate)
						printAll();
					
					FunctionContextHolder.finishJob(frame);
				}
				finally 
				{
					// In a finally block, so the job is ended and onFinished runs even when
					// printing throws.
					release();
				}
			}
		}
	}

	public boolean supportsTextRotation()
	{
		return false;
	}

	public void finishJob(IFFrame frame)
	{
		FunctionContextHolder.finishJob(frame);
	}


	public boolean isPreview()
	{
		return FunctionContextHolder.preview;
	}
	

	public void loadBackground(PrintItem page)
	{
		// A page with a different background, or with none, closes the cached PDF first.
		if (currentPdfName != null && ! currentPdfName.equals(page.getBackgroundName()))
		{
			releaseBackground();
		}		
		if (page.getBackgroundName() != null && ! page.getBackgroundName().equals(currentPdfName))
		{
			currentPdfName = page.getBackgroundName();
			// For config X and background a.pdf the resource is /config/pdfX/a.pdf.
			String name = "/config/pdf" + configName + "/" + currentPdfName;
			InputStream in = getClass().getResourceAsStream(name);
			if (in != null)
			{
				BufferedInputStream bin = new BufferedInputStream(in);
				backgroundPdf = new PdfDocument();
				// If loading fails, backgroundPdf is null while currentPdfName keeps the name, so
				// later pages with that name skip loading and are printed without a background.
				try { backgroundPdf.load(bin, currentPdfName); } 
				catch (Exception e) { e.printStackTrace(); backgroundPdf = null; }
			}
			else
				Log.warning("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + name + " not found");
		}
	}


	public void releaseBackground()
	{
		if (backgroundPdf != null) backgroundPdf.close();
		backgroundPdf = null;
		// Clearing the name makes the next loadBackground open the PDF again.
		currentPdfName = null;
	}


	/**
	 * Returns 0 until printPageAt has set a page; pages printed through printPageNow do not change
	 * currentPage.
	 */
	public int getCurrentOccurrenceIndex()
	{ 
		if (currentPage != null)
			return currentPage.getOccurrenceIndex();
		return 0;
	}
}
