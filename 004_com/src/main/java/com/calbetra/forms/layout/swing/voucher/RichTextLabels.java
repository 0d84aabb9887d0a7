package com.calbetra.forms.layout.swing.voucher;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.calbetra.forms.swing.text.runs.StyledRun;
import com.calbetra.forms.swing.text.runs.tags.BoldTag;
import com.calbetra.forms.swing.text.runs.tags.ItalicTag;

/**
 * Splits tagged text into styled runs, shows them as labels and inserts <br> tags by measured
 * width; all methods are static.
 */
public class RichTextLabels {
    private static boolean debugEnabled = false;
    public static void main(String[] _args) {
    	List runs = parseRuns("<b>Ungedeckte pauschale behinderungsbedingte Kosten<i>... anstelle der effektiven Kosten:</i></b><i> " +
    			"Pauschalabzüge können behinderte Personen an Stelle der effektiven selbst getragenen Kosten " +
    			"geltend machen. Bei erstmaliger Geltendmachung oder Veränderung ist der Grund der Behinderung " +
    			"zu bescheinigen.</i>");
        JFrame frame	= new JFrame("JFrame Example");
        JPanel panel	= new JPanel();
        FlowLayout l	= new FlowLayout(FlowLayout.LEFT);
        l.setHgap(0);
		panel.setLayout(l);
        Font baseFont = panel.getFont();
        for(int i=0, len=runs.size(); i < len; i++) {
        	panel.add(createLabel((StyledRun)runs.get(i)
        						,baseFont
        						));
        }
        frame.add(panel);
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

	/**
	 * This method creates a JLabel showing the text of the StyledRun in its style.
	 * @param _run : run to show
	 * @param _baseFont : font the style is derived from
	 * @return the label
	 */
    public static JLabel createLabel(StyledRun _run,Font _baseFont) {
    	JLabel label = new JLabel(_run.getText());
    	// Maps the two flags to a Font style constant; bold and italic together give BOLD|ITALIC,
    	// neither gives PLAIN.
    	int style = (_run.isBold() & _run.isItalic() ? Font.BOLD|Font.ITALIC : (_run.isBold() ? Font.BOLD : (_run.isItalic() ? Font.ITALIC : Font.PLAIN)));
    	Font f = _baseFont.deriveFont(style);
    	label.setFont(f);
    	
    	return label;
    }
    /**
     * This method splits up a piece of text in multiple styled runs.
     * A run ends at a space, at a tag or at a line break.
     * @param _textWithTags : textfragment including <b>, <i> and <br> tags.
     * @return List : List of styledRun's.
     */
    public static List<StyledRun> parseRuns(String _textWithTags) {
    	// Tags are matched at each index before the character is taken as text, so "<b>" never
    	// reaches a token.
    	List<StyledRun> list=new ArrayList<StyledRun>();
    	boolean isBold = false;
    	boolean isItalic = false;
    	String token = "";
    	String ch;
    	for(int i=0; i < _textWithTags.length(); i++) {
    		ch = _textWithTags.substring(i,i+1);
    		//Space is a terminator:
    		if(  " ".equals(ch) ) {
    			// The space stays at the end of its word, so the measured width in wrapText
    			// includes the gap after each word.
    			StyledRun run = makeRun(token+ch,isBold,isItalic);
    			// Runs with empty text are dropped, so two spaces in a row add one run of " " but
    			// no empty run.
    			if (run.getText().length()>0) {
    				list.add( run );
    			}
    			token = "";
    		} else if( _textWithTags.substring(i).startsWith("<br>" )) {
    			StyledRun run = makeRun(token,isBold,isItalic);
    			if (run.getText().length()>0) {
    				list.add(run);
    			}
    			//Add line break here
    			list.add(makeRun("<br>",isBold,isItalic));
    			token="";
    			//adjust token index-counter
    			i+=3;
    		} else if( _textWithTags.substring(i).startsWith(BoldTag.openTag()) ) {
    			StyledRun run = makeRun(token,isBold,isItalic);
    			if (run.getText().length()>0) {
    				list.add(run);
    			}
    			token="";
    			//Enable bold mode
    			isBold=true;
    			//adjust token index-counter
    			i+= BoldTag.openTag().length()-1;
    		} else if( _textWithTags.substring(i).startsWith(BoldTag.closeTag()) ) {
    			StyledRun run = makeRun(token,isBold,isItalic);
    			if (run.getText().length()>0) {
    				list.add(run);
    			}
    			token="";
    			isBold=false;
    			//adjust token index-counter
    			i+= BoldTag.closeTag().length()-1;
    		} else if( _textWithTags.substring(i).startsWith(ItalicTag.openTag()) ) {
    			StyledRun run = makeRun(token,isBold,isItalic);
    			if (run.getText().length()>0) {
    				list.add(run);
    			}
    			token="";
    			isItalic=true;
    			i+= ItalicTag.openTag().length()-1;
    		} else if( _textWithTags.substring(i).startsWith(ItalicTag.closeTag()) ) {
    			// Unlike the other tags, this adds the run even when the token is empty, so "</i>"
    			// right after a space yields a run with empty text.
    			list.add(makeRun(token,isBold,isItalic));
    			token="";
    			isItalic=false;
    			i+= ItalicTag.closeTag().length()-1;
    		} else {
    			token+=ch;
    		}
    	}
    	
    	// Text after the last space or tag would be lost without this final flush.
    	if(token.length()>0) {
    		list.add(makeRun(token,isBold,isItalic));
    	}
    	
    	return list;
    }
	/**
	 * Builds a run with the given text and style flags.
	 */
	private static StyledRun makeRun(String _value, boolean _bold,boolean _italic) {
		StyledRun run = new StyledRun(_value);
		run.setBold(_bold);
		run.setItalic(_italic);
		return run;
	}

	/**
	 * This method inserts <br> tags into a piece of text wherever the accumulated width
	 * of its styled runs exceeds the maximum width.
	 * @param text : textfragment including tags
	 * @param _font : Font to use for measuring the width.
	 * @param _maxWidth : Maximum width for a line
	 * @return String : the text with line breaks.
	 */ 
	public static String wrapText(String text,Font _font, double _maxWidth) {
		// Width of the current line so far, in the units returned by measureWidth.
		double currentWidth		= 0D;
		StringBuffer wrapped	= new StringBuffer(); 
		List<StyledRun> runs = parseRuns(text);
		for(int i=0, len=runs.size(); i < len; i++) {
			StyledRun currentRun = runs.get(i);
			if ("<br>".equals(currentRun.getText())) {
				wrapped.append("<br>");
				currentWidth = 0D;
				continue;
			}
			double nextWidth = measureWidth(currentRun,_font);
			debugLog(""+currentRun+"\t"+nextWidth );
			currentWidth += nextWidth;
			// A run that overflows starts the next line and its width opens the new count; a
			// single run wider than the limit still stays on one line, so lines can exceed
			// _maxWidth. For example, with a limit of 100, runs of 60 and 50 give "run1<br>run2"
			// and a current width of 50.
			if (currentWidth > _maxWidth && currentWidth > nextWidth) {
				//Add line-break and reset width
				wrapped.append("<br>");
				debugLog("-- <br> --");
				currentWidth=nextWidth;
			}
			wrapped.append(currentRun.toMarkup()); 
			debugLog(""+currentRun+"\t"+nextWidth );
		}
		return wrapped.toString();
	}
	/**
	 * Measures the run's text in the style createLabel would give it, using an identity transform
	 * with antialiasing and fractional metrics on.
	 */
	public static double measureWidth(StyledRun run,Font baseFont) {
		JLabel tmp = createLabel(run, baseFont);
		AffineTransform affinetransform = new AffineTransform();     
	    FontRenderContext frc = new FontRenderContext(affinetransform,true,true);     
	    return tmp.getFont().getStringBounds(run.getText(), frc).getWidth();
	}
	private static void debugLog(String msg) {
		if ( debugEnabled ) System.out.println(msg);
	}
}
