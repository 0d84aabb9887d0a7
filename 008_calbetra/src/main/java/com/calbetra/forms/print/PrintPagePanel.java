/*
 * Draws the sections of one form page stacked top to bottom, either onto an AWT Graphics
 * (paintSections) or into a PrintSession (printSections), and reports the height such a page needs
 * (computeHeight). Both drawing paths walk the same order: optional page header, header, body,
 * footer. Each section's height is added to a running offset, while the optional page footer is
 * anchored to the bottom of the bounds instead. The body height comes from setBodyHeight, the
 * other heights from the section components or the descriptor. release calls releaseSections on
 * the descriptor and drops it.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Panel holding the sections of one print page: page header, header,
 * body, footer and page footer.
 */
public class PrintPagePanel extends JPanel
{

	/**
	 * Source of all sections and their heights; null after release, when every height and drawing
	 * method would fail on it.
	 */
	private FormDescriptor	formModel;
	/**
	 * With -1, each section prints whole; any other value prints that page's region of the
	 * section, passing the two margins along.
	 */
	private int		pageNumber;
	private int             leftMargin,rightMargin;
	
	/**
	 * Not derived from the body component; it stays 0 until setBodyHeight is called, so the body
	 * takes no space before that.
	 */
	private int bodyHeight;


	public PrintPagePanel(FormDescriptor descriptor, int pageNum, int left, int right)
	{
		super();
		formModel	= descriptor;
		pageNumber = pageNum;
		leftMargin  = left;
		rightMargin = right;
	}
	
	public void release() {
		if (formModel != null) {
			formModel.releaseSections();
			formModel = null;
		}
	}
	
	/**
	 * Example: body 500, header 40, footer 30, page header 20, page footer 25; the call (true,
	 * false) returns 500+40+30+20 = 590. Header and footer always count; the flags only add the
	 * page-level sections.
	 */
	public int computeHeight(boolean withPageHeader, boolean withPageFooter) {
		int h = bodyHeight + formModel.getHeaderHeight() + formModel.getFooterHeight();
		if (withPageHeader) {
			h += formModel.getPageHeaderHeight();
		}
		if (withPageFooter) {
			h += formModel.getPageFooterHeight();
		}
		return h;
	}
	
	/**
	 * Same sum, but each height except the body's comes from the descriptor for this session, so
	 * it can differ from the unscaled sum.
	 */
	public int computeHeight(PrintSession session, boolean withPageHeader, boolean withPageFooter) {
		int h = bodyHeight + formModel.getHeaderHeightFor(session) + formModel.getFooterHeightFor(session);
		if (withPageHeader) {
			h += formModel.getPageHeaderHeightFor(session);
		}
		if (withPageFooter) {
			h += formModel.getPageFooterHeightFor(session);
		}
		return h;
	}


	public void paintSections(Graphics g, Rectangle bounds, boolean headerOnPage, boolean footerOnPage) 
	{
		// Sections are drawn relative to g's origin, while PrintUtils.setYOffset gets the offset
		// plus bounds.y; with bounds.y 50 and a page header of 20, the header draws at 20 in g and
		// 70 is recorded.
		int yOffset = 0;
		if (headerOnPage) {
			FormContainer pageHeader = formModel.getPageHeader();
			if (pageHeader != null) {
                                PrintUtils.setYOffset(bounds.y + yOffset);
				int h= pageHeader.getScaledHeight();
				// A translated, clipped copy lets each section paint from its own 0,0; disposing
				// it in finally frees it even when printing throws.
				Graphics gr= g.create(0, yOffset, bounds.width, h);
				yOffset+= h;
				try {
					if (pageNumber == -1) {
						pageHeader.print(gr);
					}else {	
						pageHeader.printRegion(gr, pageNumber,leftMargin, rightMargin);
					}	
				} finally {
					gr.dispose();
				}
			}
		}
		
		FormContainer header = formModel.getHeader();
		if (header != null) {
                    PrintUtils.setYOffset(bounds.y + yOffset);
			int h= header.getScaledHeight();
			 Graphics gr= g.create(0, yOffset, bounds.width, h);
			 yOffset+= h;  
			try {
				if (pageNumber == -1) {	
					header.print(gr);		
				}else {
					header.printRegion(gr, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				gr.dispose();
			}
		}

		FormContainer body = formModel.getBody();
		if (body != null) {
                    PrintUtils.setYOffset(bounds.y + yOffset);
			// The body's slice is the stored bodyHeight, not its scaled height.
			int h= bodyHeight;
			Graphics gr= g.create(0, yOffset, bounds.width, h);
			yOffset+= h;
			try {
				if (pageNumber == -1) {
					body.print(gr);
				}else{	
					body.printRegion(gr, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				gr.dispose();
			}
		}

		FormContainer footer = formModel.getFooter();
		if (footer != null) {
                    PrintUtils.setYOffset(bounds.y + yOffset);
			int h= footer.getScaledHeight();
			Graphics gr= g.create(0, yOffset, bounds.width, h);
			yOffset += h;
			try {
				if (pageNumber ==  -1) {
					footer.print(gr);
				}else {			
					footer.printRegion(gr, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				gr.dispose();
			}
		}
		
		if (footerOnPage) {
			FormContainer pageFooter = formModel.getPageFooter();
			if (pageFooter != null) {
				int h= pageFooter.getScaledHeight();
                                // The footer's top is bounds.height minus its height, whatever the
                                // sections above reached; a height of 800 and a footer of 25 put
                                // it at 775.
                                PrintUtils.setYOffset(bounds.y + bounds.height - h);
				// the page footer is anchored to the bottom of the page
				 Graphics gr= g.create(0, bounds.height - h, bounds.width, h);
				 yOffset += h;
				try {
					if (pageNumber ==  -1) {
						pageFooter.print(gr);
					} else {
						pageFooter.printRegion(gr, pageNumber,leftMargin, rightMargin);
					}	
				} finally {
					gr.dispose();
				}
			}
		}
					
	}

	public void setBodyHeight(int height) {
		bodyHeight = height;
	}
	
	/*
	 * Prints the sections of this page to the given print session.
	 */
	public void printSections(PrintSession session, Rectangle bounds, boolean headerOnPage, boolean footerOnPage) 
	{
		int yOffset = 0;
		if (headerOnPage) {
			FormContainer pageHeader = formModel.getPageHeader();
			if (pageHeader != null) {
				// Heights here use the session's print scale factor, not getScaledHeight, so this
				// path can lay out differently from paintSections.
				int h= pageHeader.getHeightAtScale(session.getPrintScaleFactor());
				session.drawFrame(0, yOffset, bounds.width, h);
				yOffset+= h;
				try {
					if (pageNumber == -1) {
						pageHeader.printTo(session);
					}else {	
						pageHeader.printRegionTo(session, pageNumber,leftMargin, rightMargin);
					}	
				} finally {
					// clearOverlay runs in finally after each section's drawFrame, even when that
					// section's printing throws.
					session.clearOverlay();
				}
			}
		}
		
		FormContainer header = formModel.getHeader();
		if (header != null) {
			int h= header.getHeightAtScale(session.getPrintScaleFactor());
			session.drawFrame(0, yOffset, bounds.width, h);
			
			yOffset+= h;  
			try {
				if (pageNumber == -1) {	
					header.printTo(session);		
				}else {
					header.printRegionTo(session, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				session.clearOverlay();
			}
		}

		FormContainer body = formModel.getBody();
		if (body != null) {
			// As in paintSections, the body's slot is the stored bodyHeight.
			int h= bodyHeight;
			session.drawFrame(0, yOffset, bounds.width, h);
			yOffset+= h;
			try {
				if (pageNumber == -1) {
					body.printTo(session);
				}else{	
					body.printRegionTo(session, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				session.clearOverlay();
			}
		}

		FormContainer footer = formModel.getFooter();
		if (footer != null) {
			int h= footer.getHeightAtScale(session.getPrintScaleFactor());
			session.drawFrame(0, yOffset, bounds.width, h);
			yOffset += h;
			try {
				if (pageNumber ==  -1) {
					footer.printTo(session);
				}else {			
					footer.printRegionTo(session, pageNumber,leftMargin, rightMargin);
				}	
			} finally {
				session.clearOverlay();
			}
		}
		
		if (footerOnPage) {
			FormContainer pageFooter = formModel.getPageFooter();
			if (pageFooter != null) {
				int h= pageFooter.getHeightAtScale(session.getPrintScaleFactor());
				// The page footer again sits at the bottom of bounds, placed with its height at
				// the session's scale.
				session.drawFrame(0, bounds.height - h, bounds.width, h);
				yOffset += h;
				try {
					if (pageNumber ==  -1) {
						pageFooter.printTo(session);
					} else {
						pageFooter.printRegionTo(session, pageNumber,leftMargin, rightMargin);
					}	
				} finally {
					session.clearOverlay();
				}
			}
		}
					
	}

}
