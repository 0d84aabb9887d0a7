package com.calbetra.swing.table;

import javax.swing.JLabel;

/** Displays header using HTML word wrap; default is left-justified on single line. */
public class WrappedHtmlLabel extends JLabel implements HeaderLabel {

	private static final long serialVersionUID = -90644231192563946L;
private String rawText;
	
	/** Constructs contents of label as HTML text, wrapping text width whitespace. */
	@Override
	public void setText( String text ) {
		// Null is treated as empty text.
		if( text == null ) text = "";
		text = text.trim();
		// The pattern matches both <html> and </html>, so wrapped input is not nested again inside
		// the new wrapper.
		if( text.startsWith( "<html>" )) text = text.replaceAll( "<.?html>", "" );
		
		rawText = text;
		updateHtml();
	}

	public String getRawText() {
		return rawText;
	}
	
	/** Reconstructs text for inner contents, taking the horizontal alignment into account. */
	protected void updateHtml() {
		StringBuffer html = new StringBuffer( "<html>" );
		// Alignment is read when the text is set. A later alignment change takes effect only when
		// updateHtml runs again.
		switch( getHorizontalAlignment() ) {
		  case JLabel.CENTER:
			html.append( "<div align=\"center\">" );
			break;
		  case JLabel.RIGHT:
		  case JLabel.TRAILING:
			html.append( "<div align=\"right\">" );
			break;
		  default:
			html.append( "<div>" );
		}
		html.append( rawText ).append( "</div></html>" );
		super.setText( html.toString() );
	}
	
}
