/*
 * Lays out styled text as rows of labels that wrap at a given width, and lays them out again
 * whenever the scale or the top inset changes. The constructor stores the text, font and sizes,
 * then builds the rows once. rebuild splits the text into runs, measures each run with the scaled
 * font, and starts a new GridBagLayout row when the running width passes the scaled visible width
 * or a "<br>" run appears. scale and setUnscaledBounds turn the stored unscaled rectangle into
 * bounds and call rebuild, so the rows follow the last scale factor set.
 */
package com.calbetra.forms.layout.swing.voucher;

import com.calbetra.forms.layout.swing.FormElement2;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.table.HtmlLabel;
import com.calbetra.forms.swing.text.runs.StyledRun;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ScalableTextPanel extends JPanel implements FormElement2 {
	
	
		private static final long serialVersionUID = -896962300393947218L;
	private static final boolean debug = false;

    /**
     * Unscaled bounds, set only by setUnscaledBounds; scaledBounds multiplies them by the scale
     * factor.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private double scale = 1.0;
    private int displayMode;
    private boolean opaque = true;
    private Font font;
    private String text;
    private double fontSize;
    /**
     * Unscaled width available for text; rebuild multiplies it by scale before comparing it with
     * run widths measured in the scaled font.
     */
    private double visibleWidth;
    private int topInset;


	public ScalableTextPanel(String text, Font font, double fontSize, double visibleWidth, double scale) {
        this.text = text;
        this.font = font;
        this.fontSize = fontSize;
        this.visibleWidth = visibleWidth;
        this.scale = scale;
        setBackground(FormDefaults.getFallbackCellBackground());
        setOpaque(opaque);
        rebuild();
    }

     /**
      * Calls rebuild, so the new inset shows on the first row at once.
      */
     public void setTopInset(int topMargin)  {
         this.topInset = topMargin;
         rebuild();
     }

    public void rebuild() {
        // Example: visibleWidth 200 and scale 1.5 give a wrap limit of 300, and fontSize 10 gives
        // a 15-point font.
        double srcVisibleArea = visibleWidth * this.scale;
        double scaledFontSize= fontSize * scale;
        Font f = font.deriveFont((float)scaledFontSize);
        log("Rebuild with scale=" +scale + ", visibleArea=" + visibleWidth + ", scaledVisibleArea=" + srcVisibleArea + ", scaledFontSize=" + scaledFontSize);
        // Clears the rows of any earlier build so that repeated rebuilds don't stack them.
        removeAll();
        revalidate();
        setLayout(new GridBagLayout());
        List<StyledRun> runs = RichTextLabels.parseRuns(text);
        double width = 0.0;
        JPanel firstRow = createRowPanel();
        int jRow = 0;
        int colIndex = 0;
        for (StyledRun styledRun : runs) {
            boolean br = styledRun.getText().equals("<br>");
            double w = RichTextLabels.measureWidth(styledRun, f );
            width += w;
            // A row closes when this run pushes the width past the limit and the row already holds
            // a run, or when the run is a break. The run that caused the overflow then starts the
            // next row, with width set to its own width. The colIndex check keeps a single run
            // wider than the limit on its own row instead of adding an empty row first.
            if ((width > srcVisibleArea && colIndex > 0) | br) {
                GridBagConstraints c = new GridBagConstraints();
                c.fill = GridBagConstraints.HORIZONTAL;
                c.weightx = 1.0;
                c.gridy = jRow++;
                // Only the row placed at grid position 0 gets the top inset.
                c.insets = new Insets(c.gridy == 0 ? topInset : 0, 0, 0, 0);
                add(firstRow , c);
                firstRow = createRowPanel();
                colIndex = 0;
                width = w;
            }
            // A break run adds no label but still raises colIndex, so the row it opens counts as
            // non-empty for the next overflow test.
            if (!br) {
                JLabel label = RichTextLabels.createLabel(styledRun, f );
                // The label built from the run supplies the text and font; the row shows an
                // HtmlLabel made from them.
                HtmlLabel area = new HtmlLabel(label.getText());
                area.setFont(label.getFont());
                firstRow.add(area );
            }
            colIndex++;
        }
        // The first row gets the top inset; only the last row gets ipady. With no runs, nothing is
        // added.
        if (colIndex > 0) {
            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.gridy = jRow++;
            c.ipady = 1;
            c.insets = new Insets(c.gridy == 0 ? topInset : 0, 0, 0, 0);
            add(firstRow , c);
        }
        revalidate();
        repaint();
    }


    /**
     * A left-aligned FlowLayout with no horizontal gap places adjacent runs side by side with no
     * space between them; the row uses the same background and opacity as the panel.
     */
    private JPanel createRowPanel() {
        JPanel row = new JPanel();
        FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
        layout.setHgap(0);
        layout.setVgap(1);
        row .setLayout(layout );
        row .setBackground(FormDefaults.getFallbackCellBackground());
        row .setOpaque(opaque);
        return row;
    }
	


	@Override
	public void readFromDOM(Element element) {
	}

	@Override
	public boolean acceptsFirstFocus() {
		return true;
	}

	@Override
	public void scale(double s) {
        // Stored first because rebuild reads this field for font size and wrap width.
        this.scale = s;
        setBounds(scaledBounds(s));
        rebuild();
	}
	
	/**
	 * Scales the edge coordinates rather than the size, so elements that share an edge round to
	 * the same pixel. Example: x 10, width 33, scale 1.5 gives sx 15 and sx2 round(64.5)=65, so
	 * the width is 50. For y 0 and height 21, the bottom edge is round(20*1.5)+1=31.
	 */
	public java.awt.Rectangle scaledBounds(double s) {
	    int sx = (int)Math.round(x * s);
	    int sy = (int)Math.round(y * s);
	    int sx2 = (int)Math.round((x + width) * s);
	    int sy2 = (int)Math.round((y + height-1) * s) + 1;
	    return new Rectangle(sx, sy, sx2 - sx, sy2 - sy);
	}

	
	/**
	 * {@inheritDoc}
	 */
	public int getDisplayMode() {
		return displayMode;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * {@inheritDoc}
	 */
	public java.awt.Rectangle getUnscaledBounds() {
		return new java.awt.Rectangle(x, y, width, height);
	}

    /**
     * Stores the rectangle, then reapplies the current scale, which resizes the panel and rebuilds
     * its rows.
     */
    public void setUnscaledBounds(Rectangle rectangle) {
        this.x = (int) rectangle.getX();
        this.y = (int) rectangle.getY();
        this.width = (int) rectangle.getWidth();
        this.height = (int) rectangle.getHeight();
        scale(scale);
        validate();
    }


	@Override
	public boolean isPainted() {
		// Returns false only for display mode 2.
		return getDisplayMode() != 2;
	}

    private void log(String message) {
        if (debug) {
        	System.out.println(getClass().getName() + "\t" + message);
        }
    }


}
