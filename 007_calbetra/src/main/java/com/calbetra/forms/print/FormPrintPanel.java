package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSetNode;
import com.calbetra.forms.swing.TableContext;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Lays out one printed page of a form set as stacked sections, from top to bottom: page header,
 * header, body, footer and page footer. printSections draws them to Graphics and printSectionsTo
 * sends them to an exporter.
 */
public class FormPrintPanel extends JPanel {
	/**
	 * A pageIndex of -1 makes every section print through its overload that takes no page numbers.
	 */
	public FormPrintPanel(FormSetNode model, int pageIndex, int pageCount) {
		this.model = model;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}
	
	/**
	 * After release the model is null, so any later measure or print call throws
	 * NullPointerException. A second release does nothing.
	 */
	public void release() {
		if (model != null) {
			model.refreshSections();
			model = null;
		}
	}
	
	/**
	 * bodyHeight is 0 until setBodyHeight is called. The page footer counts only with
	 * compactSections, the same flag printSections uses. Example: body 500, header 40, footer 30
	 * and page header 20, sectioned and not compact, gives 590.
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
	 * Same sum and flags as measureHeight, but each section's height is measured through the
	 * exporter.
	 */
	public int measureHeightFor(PrintExporter2 pe, 
                          boolean pagesAreSectioned, boolean compactSections) {
		int totalH = bodyHeight;
		totalH += model.measureHeader(pe) + model.measureFooter(pe);

		if (pagesAreSectioned) {
			totalH += model.measurePageHeader(pe);
		}

		if (compactSections) {
			totalH += model.measurePageFooter(pe);
		}
		return totalH;
	}
	
	/**
	 * Sections are stacked by adding each height to offsetY, in the same order measureHeight sums
	 * them. The body gets bodyHeight rather than its own print height.
	 */
	public void printSections(Graphics g, Rectangle pageBounds, boolean pagesAreSectioned, boolean compactSections) {
		int offsetY = 0;

		if (pagesAreSectioned) {
			TableContext pageHeader = model.getPageHeader();
			if (pageHeader != null) {
				// Publishes the section's page-relative top before it prints, because
				// drawAlignedText and drawWrappedText add PrintUtils.getOffsetY when the
				// implementation places text in page coordinates.
				PrintUtils.setOffsetY(pageBounds.y + offsetY);
				int pageHeaderHeight = pageHeader.getPrintHeight();
				// Graphics.create gives a translated, clipped copy, so the section draws from its
				// own origin. Disposing it in finally releases the copy even when printing throws.
				Graphics pg = g.create(0, offsetY, pageBounds.width, pageHeaderHeight);
				offsetY += pageHeaderHeight;
				try {
					if (pageIndex == -1) {
						pageHeader.print(pg);
					} else {
						pageHeader.print(pg, pageIndex, pageCount);
					}
				} finally {
					pg.dispose();
				}
			}
		}

		TableContext header = model.getHeader();
		if (header != null) {
			PrintUtils.setOffsetY(pageBounds.y + offsetY);
			int headerHeight = header.getPrintHeight();
			Graphics hg = g.create(0, offsetY, pageBounds.width, headerHeight);
			offsetY += headerHeight;
			try {
				if (pageIndex == -1) {
					header.print(hg);
				} else {
					header.print(hg, pageIndex, pageCount);
				}
			} finally {
				hg.dispose();
			}
		}
		

		TableContext body = model.getBody();
		if (body != null) {
			PrintUtils.setOffsetY(pageBounds.y + offsetY);
			int bh = bodyHeight;
			Graphics bg = g.create(0, offsetY, pageBounds.width, bh);
			offsetY += bh;
			try {
				if (pageIndex == -1) {
					body.print(bg);
				} else {
					body.print(bg, pageIndex, pageCount);
				}
			} finally {
				bg.dispose();
			}
		}
		
		
		TableContext footer = model.getFooter();
		if (footer != null) {
			PrintUtils.setOffsetY(pageBounds.y + offsetY);
			int footerHeight = footer.getPrintHeight();
			Graphics fg = g.create(0, offsetY, pageBounds.width, footerHeight);
			offsetY += footerHeight;
			try {
				if (pageIndex == -1) {
					footer.print(fg);
				} else {
					footer.print(fg, pageIndex, pageCount);
				}
			} finally {
				fg.dispose();
			}
		}

		if (compactSections) {
			TableContext pageFooter = model.getPageFooter();
			if (pageFooter != null) {
				PrintUtils.setOffsetY(pageBounds.y + offsetY);
				int pageFooterHeight = pageFooter.getPrintHeight();
				// the page footer sits at the bottom of the page
				Graphics pfg = g.create(0, pageBounds.height - pageFooterHeight, 
					pageBounds.width, pageFooterHeight);
				offsetY += pageFooterHeight;
				try {
					if (pageIndex == -1) {
						pageFooter.print(pfg);
					} else {
						pageFooter.print(pfg, pageIndex, pageCount);
					}
				} finally {
					pfg.dispose();
				}
			}
		}
	}

	public void setBodyHeight(int idealHeight) {
		this.bodyHeight = idealHeight;
	}
    
    /**
     * Exporter counterpart of printSections, with the same order and offsets. Heights come from
     * getExportHeight on the exporter's drawing context. Every beginRegion is matched by endRegion
     * in a finally block. PrintUtils.setOffsetY is not set here.
     */
    public void printSectionsTo( PrintExporter2 pe,
                                 Rectangle pageBounds, 
                                 boolean pagesAreSectioned, boolean compactSections) {
        int offsetY = 0;
        
        if (pagesAreSectioned) {
            TableContext pageHeader = model.getPageHeader() ;
            if (pageHeader != null) 
            {
                int pageHeaderHeight = pageHeader.getExportHeight( pe.getDrawingContext() );
                pe.beginRegion( 0, offsetY, pageBounds.width, pageHeaderHeight);
                offsetY += pageHeaderHeight;
                try {
                    if (pageIndex == -1) {
                        pageHeader.exportTo(pe);
                    } else {
                        pageHeader.exportTo(pe, pageIndex, pageCount);
                    }
                }
                finally
                {
                    pe.endRegion();
                }
            }
        }

        TableContext header = model.getHeader();
        if (header != null) {
            int headerHeight = header.getExportHeight( pe.getDrawingContext() );
            pe.beginRegion(0, offsetY, pageBounds.width, headerHeight);
            offsetY += headerHeight;
            try {
                if (pageIndex == -1) {
                    header.exportTo(pe);
                } else {
                    header.exportTo(pe, pageIndex, pageCount);
                }
            } 
            finally
            {
                pe.endRegion();
            }
        }
        

        TableContext body = model.getBody();
        if (body != null) {
            int bh = bodyHeight;
            pe.beginRegion( 0, offsetY, pageBounds.width, bh);
            offsetY += bh;
            try {
                if (pageIndex == -1) {
                    body.exportTo(pe);
                } else {
                    body.exportTo(pe, pageIndex, pageCount);
                }
            } 
            finally
            {
                pe.endRegion() ;
            }
        }
        
        
        TableContext footer = model.getFooter();
        if (footer != null) 
        {
            int footerHeight = footer.getExportHeight( pe.getDrawingContext() );
            pe.beginRegion( 0, offsetY, pageBounds.width, footerHeight);
            offsetY += footerHeight;
            try {
                if (pageIndex == -1) {
                    footer.exportTo(pe) ;
                } else {
                    footer.exportTo(pe, pageIndex, pageCount);
                }
            } 
            finally
            {
                pe.endRegion();
            }
        }

        if (compactSections) {
            TableContext pageFooter = model.getPageFooter();
            if (pageFooter != null) {
                int pageFooterHeight = pageFooter.getExportHeight( pe.getDrawingContext() );
                // the page footer sits at the bottom of the page
                pe.beginRegion( 0, pageBounds.height - pageFooterHeight, 
                    pageBounds.width, pageFooterHeight);
                offsetY += pageFooterHeight;
                try {
                    if (pageIndex == -1) {
                        pageFooter.exportTo(pe );
                    } else {
                        pageFooter.exportTo(pe, pageIndex, pageCount);
                    }
                } 
                finally
                {
                    pe.endRegion() ;
                }
            }
        }
    }
	
	private FormSetNode model;
	private int pageIndex;
	private int pageCount;
	private int bodyHeight;
}
