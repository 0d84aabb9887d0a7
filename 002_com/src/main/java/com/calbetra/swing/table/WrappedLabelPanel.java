/*
 * Shows a header text wrapped to the panel's current width by rendering it as HTML in a centered
 * JLabel, with a second, empty label on the east side. wrapLines uses font metrics to split the
 * text into lines that fit, and updateLabelHtml joins those lines with line breaks inside an
 * aligned div that can be underlined. setText, setHorizontalAlignment, setUnderlined and any
 * change of width through reshape all end in a rebuild of that HTML.
 */
package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

public class WrappedLabelPanel extends JPanel implements HeaderLabel
{
    private static final long serialVersionUID = 6012694496113092086L;

    protected JLabel label = null;
    protected JLabel eastLabel = null;
    private String text = "";
    private int alignment = SwingConstants.CENTER;
    /**
     * Holds the lines from the last wrapLines call, already trimmed and with no blank entries.
     */
    private Vector lines = new Vector();
    /**
     * Any nonzero value underlines the whole text.
     */
    private int underlined = 0;
    
    public WrappedLabelPanel(int hgap, int vgap)
    {
    	// The panel and both labels are non-opaque, so whatever lies behind them shows through.
    	super(new BorderLayout(hgap,vgap));
    	this.setOpaque(false);
        label = new JLabel("");
        label.setOpaque(false);
        add(label,BorderLayout.CENTER);
        // The east label is created empty, and nothing in this class sets its text.
        eastLabel = new JLabel("");
	    eastLabel.setOpaque(false);
        add(eastLabel,BorderLayout.EAST);
    }

    /* (non-Javadoc)
	 * @see com.calbetra.swing.table.HeaderLabel#getHorizontalAlignment()
	 */
    @Override
	public int getHorizontalAlignment()
    {
        return alignment; 
    }
    
    protected int getLineCount()
    {
        return lines.size();
    }
    
    protected String getLine(int idx)
    {
        // An index out of range returns null instead of throwing.
        if (idx >= 0 && idx < lines.size())
            return (String)lines.get(idx);
        return null;
    }

    /* (non-Javadoc)
	 * @see com.calbetra.swing.table.HeaderLabel#getText()
	 */
    @Override
	public String getText()
    {
        return text;
    }

    public void reshape(int x, int y, int w, int h)
    {
        // The old size is read before reshaping, so that only a change in width triggers a rewrap;
        // a change in height alone keeps the current lines.
        Dimension d = getSize();
        
        super.reshape(x,y,w,h);

        if (w != d.width)
        {
            wrapLines();
            // Validating the root pane lets layout pick up the label's new preferred height after
            // the rewrap; before the panel is in a window there is no root pane, and this step is
            // skipped.
            JRootPane rp = getRootPane();
            if (rp != null)
                rp.validate();
        }
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // label is still null while the JPanel constructor runs, and Swing may call these setters
        // at that time, before the field is assigned.
        if (label == null)
            return;
        label.setEnabled(enabled);
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        if (label == null)
            return;
        label.setFont(font);
    }

    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        if (label == null)
            return;
        label.setForeground(fg);
    }
    
    /* (non-Javadoc)
	 * @see com.calbetra.swing.table.HeaderLabel#setHorizontalAlignment(int)
	 */
    @Override
	public void setHorizontalAlignment(int alignment)
    {
        this.alignment = alignment;
        if (label == null)
            return;
        label.setHorizontalAlignment(alignment);
        // The HTML is rebuilt because the alignment is encoded in its div as well as set on the
        // label.
        updateLabelHtml();
    }

    /* (non-Javadoc)
	 * @see com.calbetra.swing.table.HeaderLabel#setText(java.lang.String)
	 */
    @Override
	public void setText(String text)
    {
        this.text = text;
        wrapLines();
    }
    
    
    public void wrapLines()
    {
        lines.clear();
        if (text == null)
        {
            updateLabelHtml();
            return;
        }
        // Before the panel is laid out its width is 0, which is below the font's maximum advance,
        // so the text is then broken only at CR or LF.
        int maxWidth = getSize().width;
        FontMetrics fm = getFontMetrics(getFont());

        // if the maxWidth is not more than the max advance, then don't do any wrapping
        if (maxWidth <= fm.getMaxAdvance())
            maxWidth = Integer.MAX_VALUE;

        String workStr = text;
        
        while (workStr.length() > 0)
        {
            int prevBreak = 0; // position of the previous (allowed) break, if exists
            int breakPos = 0; // position of the current break
            String currentStr = ""; // the string whose width is currently checked
            
            // The prefix grows one character at a time and stops in three cases: when it is too
            // wide, when the whole rest fits, or right after a CR or LF, which ends the line at
            // once. A space only records a candidate break.
            do
            {
                currentStr = workStr.substring(0,breakPos);
                if (fm.getStringBounds(currentStr, getGraphics()).getWidth() > maxWidth)
                    break;
                breakPos++;
                
                if (breakPos > workStr.length())
                {
                    breakPos--;
                    break;
                }
                currentStr = workStr.substring(0,breakPos);
                if (workStr.charAt(breakPos -1 ) == ' ')
                    prevBreak = breakPos;
                else if (workStr.charAt(breakPos - 1) == '\r' || workStr.charAt(breakPos - 1) == '\n')
                {
                    prevBreak = breakPos;
                    break;
                }
            } while (true);
            // If the prefix overflowed and a space was seen, the line ends just after the last
            // space. For example, with room for three characters, "ab cd" overflows at "ab c",
            // breaks at 3, and gives the lines "ab" and "cd".
            if(fm.getStringBounds(currentStr, getGraphics()).getWidth() > maxWidth &&  prevBreak > 0)
                    breakPos = prevBreak;
            // Trimming drops spaces and line break characters at both ends, so a piece that is
            // blank, such as the gap between two newlines, adds no line.
            if (workStr.substring(0,breakPos).trim().length() > 0)
              lines.add(workStr.substring(0,breakPos).trim());
            currentStr = "";
            // The text after the break becomes the next work string; once breakPos reaches the
            // end, the outer loop stops.
            if (breakPos < workStr.length())
                workStr = workStr.substring(breakPos, workStr.length());
            else
                workStr = "";
        }  
        
        updateLabelHtml();
    }

    public void updateLabelHtml()
    {
        String html = "<html>";
        
        // Alignments other than RIGHT and CENTER get a div with no align attribute.
        switch (alignment)
        {
	        case SwingConstants.RIGHT :
	            html += "<div align=\"right\">";
	            break;
	        case SwingConstants.CENTER :
	            html += "<div align=\"center\">";
	            break;
	        default :
	            html += "<div>";
        }
        if (underlined != 0)
            html += "<u>";
        
        // Lines are separated by a br tag, with none after the last line; for example, the lines
        // Net and amount become Net, a break, then amount inside the div.
        for (int i = 0; i < lines.size(); i++)
        {
            html += lines.get(i);
            if (i < lines.size() - 1)
                html += "<br>";
        }
        if (underlined != 0)
            html += "</u>";
        
        html += "</div></html>";
        label.setText(html);
    }
    
        /* (non-Javadoc)
	 * @see com.calbetra.swing.table.HeaderLabel#setUnderlined(int)
	 */
    @Override
	public void setUnderlined(int underlined)
    {
        this.underlined = underlined;
        updateLabelHtml();
    }
}
