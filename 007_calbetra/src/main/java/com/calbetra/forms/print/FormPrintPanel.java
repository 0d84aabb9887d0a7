/*
 * Lays out the sections of one form on a printed page and draws them, either onto an AWT Graphics
 * through printSections or into a PrintSession through printSectionsTo. In both, the optional page
 * header, the header, the body and the footer are stacked from the top in that order, and the
 * optional page footer is pinned to the bottom of the page bounds. The measureHeight methods add
 * up the same sections under the same two flags. Call setBodyHeight before measuring or printing,
 * because the body height is not read from the body container. After release the model is null, so
 * the other methods can no longer be used.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class FormPrintPanel extends JPanel {
	/**
	 * A pageIndex of -1 means every section is printed whole with print or printTo; any other
	 * value is passed with pageCount to printRegion or printRegionTo so that the section draws
	 * only that page's part.
	 */
	public FormPrintPanel(FormDescriptor model, int pageIndex, int pageCount) {
		this.model = model;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}
	
	/**
	 * Frees the model's sections once and drops the reference, so a second call does nothing.
	 */
	public void release() {
		if (model != null) {
			model.releaseSections();
			model = null;
		}
	}
	
	/**
	 * Sums the stored body height with the header and footer heights, and adds the page header
	 * only when pagesAreSectioned and the page footer only when compactSections; for example body
	 * 400, header 50, footer 40, page header 30 and page footer 20 with both flags set give 540.
	 */
	public int measureHeight(boolean pagesAreSectioned, boolean compactSections) {
		int totalH = bodyHeight + model.getHeaderHeight() + model.getFooterHeight();

		if (pagesAreSectioned) {
			totalH += model.getPageHeaderHeight();
		}

		if (compactSections) {
			totalH += model.getPageFooterHeight();
		}
		
		return totalH;
	}
	
	/**
	 * Same sum as measureHeight, but each section height except the body comes from the model's
	 * per-session getter, so the session's scale can differ from the on-screen scaled heights.
	 */
	public int measureHeightFor(PrintSession pe, 
                          boolean pagesAreSectioned, boolean compactSections) {
		int totalH = bodyHeight;
		totalH += model.getHeaderHeightFor(pe) + model.getFooterHeightFor(pe);

		if (pagesAreSectioned) {
			totalH += model.getPageHeaderHeightFor(pe);
		}

		if (compactSections) {
			totalH += model.getPageFooterHeightFor(pe);
		}
		return totalH;
	}
	
	/**
	 * Each present section gets its own child Graphics at the running offsetY; with page header
	 * 30, header 50, body 400 and footer 40 they start at y 0, 30, 80 and 480. Sections that are
	 * null are skipped and take no space.
	 */
	public void printSections(Graphics g, Rectangle pageBounds, boolean pagesAreSectioned, boolean compactSections) {
		int offsetY = 0;

		if (pagesAreSectioned) {
			FormContainer pageHeader = model.getPageHeader();
			if (pageHeader != null) {
				// The offset handed to PrintUtils is absolute (page top plus running offset),
				// while the child Graphics below is placed relative to g.
				PrintUtils.setYOffset(pageBounds.y + offsetY);
				int pageHeaderHeight = pageHeader.getScaledHeight();
				// Graphics.create translates the origin to the section top and clips to its
				// height; disposing in finally frees the child context even when printing the
				// section throws.
				Graphics pg = g.create(0, offsetY, pageBounds.width, pageHeaderHeight);
				offsetY += pageHeaderHeight;
				try {
					if (pageIndex == -1) {
						pageHeader.print(pg);
					} else {
						pageHeader.printRegion(pg, pageIndex, pageCount, -1);
					}
				} finally {
					pg.dispose();
				}
			}
		}

		FormContainer header = model.getHeader();
		if (header != null) {
			PrintUtils.setYOffset(pageBounds.y + offsetY);
			int headerHeight = header.getScaledHeight();
			Graphics hg = g.create(0, offsetY, pageBounds.width, headerHeight);
			offsetY += headerHeight;
			try {
				if (pageIndex == -1) {
					header.print(hg);
				} else {
					header.printRegion(hg, pageIndex, pageCount, -1);
				}
			} finally {
				hg.dispose();
			}
		}
		

		FormContainer body = model.getBody();
		if (body != null) {
			PrintUtils.setYOffset(pageBounds.y + offsetY);
			// The body takes the height set through setBodyHeight, not a height from the
			// container, so body content beyond it is clipped; that height is 0 until
			// setBodyHeight is called.
			int bh = bodyHeight;
			Graphics bg = g.create(0, offsetY, pageBounds.width, bh);
			offsetY += bh;
			try {
				if (pageIndex == -1) {
					body.print(bg);
				} else {
					body.printRegion(bg, pageIndex, pageCount, -1);
				}
			} finally {
				bg.dispose();
			}
		}
		
		
		FormContainer footer = model.getFooter();
		if (footer != null) {
			PrintUtils.setYOffset(pageBounds.y + offsetY);
			int footerHeight = footer.getScaledHeight();
			Graphics fg = g.create(0, offsetY, pageBounds.width, footerHeight);
			offsetY += footerHeight;
			try {
				if (pageIndex == -1) {
					footer.print(fg);
				} else {
					footer.printRegion(fg, pageIndex, pageCount, -1);
				}
			} finally {
				fg.dispose();
			}
		}

		if (compactSections) {
			FormContainer pageFooter = model.getPageFooter();
			if (pageFooter != null) {
				int pageFooterHeight = pageFooter.getScaledHeight();
				// The page footer ignores the running offset and is anchored to the page bottom;
				// on a 792-high page a 20-high footer starts at y 772.
				PrintUtils.setYOffset(pageBounds.y + pageBounds.height - pageFooterHeight);
				// the page footer sits at the bottom of the page
				Graphics pfg = g.create(0, pageBounds.height - pageFooterHeight, 
					pageBounds.width, pageFooterHeight);
				offsetY += pageFooterHeight;
				try {
					if (pageIndex == -1) {
						pageFooter.print(pfg);
					} else {
						pageFooter.printRegion(pfg, pageIndex, pageCount, -1);
					}
				} finally {
					pfg.dispose();
				}
			}
		}
	}

	/**
	 * Fixes the body height used by both measure methods and both print methods.
	 */
	public void setBodyHeight(int idealHeight) {
		this.bodyHeight = idealHeight;
	}
    
    /**
     * Mirrors printSections for a PrintSession: each section is opened as a region with
     * beginRegion and drawn with printTo or printRegionTo.
     */
    public void printSectionsTo( PrintSession pe,
                                 Rectangle pageBounds, 
                                 boolean pagesAreSectioned, boolean compactSections) {
        int offsetY = 0;
        
        if (pagesAreSectioned) {
            FormContainer pageHeader = model.getPageHeader() ;
            if (pageHeader != null) 
            {
                // Heights here come from getHeightAtScale with the session's print scale factor
                // rather than getScaledHeight, so layout follows the session's scale.
                int pageHeaderHeight = pageHeader.getHeightAtScale(pe.getPrintScaleFactor());
                // Every beginRegion is matched by endRegion in finally, so an exception in a
                // section still closes its region before it propagates.
                pe.beginRegion( 0, offsetY, pageBounds.width, pageHeaderHeight);
                offsetY += pageHeaderHeight;
                try {
                    if (pageIndex == -1) {
                        pageHeader.printTo(pe);
                    } else {
                        pageHeader.printRegionTo(pe, pageIndex, pageCount, -1);
                    }
                }
                finally
                {
                    pe.endRegion();
                }
            }
        }

        FormContainer header = model.getHeader();
        if (header != null) {
            int headerHeight = header.getHeightAtScale(pe.getPrintScaleFactor());
            pe.beginRegion(0, offsetY, pageBounds.width, headerHeight);
            offsetY += headerHeight;
            try {
                if (pageIndex == -1) {
                    header.printTo(pe);
                } else {
                    header.printRegionTo(pe, pageIndex, pageCount, -1);
                }
            } 
            finally
            {
                pe.endRegion();
            }
        }
        

        FormContainer body = model.getBody();
        if (body != null) {
            int bh = bodyHeight;
            pe.beginRegion( 0, offsetY, pageBounds.width, bh);
            offsetY += bh;
            try {
                if (pageIndex == -1) {
                    body.printTo(pe);
                } else {
                    body.printRegionTo(pe, pageIndex, pageCount, -1);
                }
            } 
            finally
            {
                pe.endRegion() ;
            }
        }
        
        
        FormContainer footer = model.getFooter();
        if (footer != null) 
        {
            int footerHeight = footer.getHeightAtScale(pe.getPrintScaleFactor());
            pe.beginRegion( 0, offsetY, pageBounds.width, footerHeight);
            offsetY += footerHeight;
            try {
                if (pageIndex == -1) {
                    footer.printTo(pe) ;
                } else {
                    footer.printRegionTo(pe, pageIndex, pageCount, -1);
                }
            } 
            finally
            {
                pe.endRegion();
            }
        }

        if (compactSections) {
            FormContainer pageFooter = model.getPageFooter();
            if (pageFooter != null) {
                int pageFooterHeight = pageFooter.getHeightAtScale(pe.getPrintScaleFactor());
                // the page footer sits at the bottom of the page
                pe.beginRegion( 0, pageBounds.height - pageFooterHeight, 
                    pageBounds.width, pageFooterHeight);
                offsetY += pageFooterHeight;
                try {
                    if (pageIndex == -1) {
                        pageFooter.printTo(pe);
                    } else {
                        pageFooter.printRegionTo(pe, pageIndex, pageCount, -1);
                    }
                } 
                finally
                {
                    pe.endRegion() ;
                }
            }
        }
    }
	
	/**
	 * Form whose sections are printed; set to null by release.
	 */
	private FormDescriptor model;
	private int pageIndex;
	private int pageCount;
	/**
	 * Height of the body region; 0 until setBodyHeight is called.
	 */
	private int bodyHeight;
}
