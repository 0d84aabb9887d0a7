/*
 * A form text field that shows the current date, optionally with the time. It follows the clock
 * through BaseApplication time events while it is on screen. The static flags are read only in the
 * constructor, so they must be set before fields are created, and later changes do not affect
 * existing fields. Print and export take a fresh time when they are drawn, formatted with
 * printFormat.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
	Text field that automatically updates itself to display the current
	time.
*/
public class STGCurrentTime extends STGText implements TimeListener {
	private static boolean printTime = true;
	private static boolean displayTime = true;
	public static final String TAGNAME = "time-stamp";
	
	public static void setPrintTime(boolean doPrintTime) {
		printTime = doPrintTime;
	}
	
	public static void setDisplayTime(boolean doDisplayTime) {
		displayTime = doDisplayTime;
	}

	private DateFormat displayFormat;
	private DateFormat printFormat;
	private Date currentDate;

	public STGCurrentTime() {
		if (displayTime) {
			displayFormat = DateFormat.getDateTimeInstance();
		} else {
			displayFormat = DateFormat.getDateInstance();
		}
		if (printTime) {
			printFormat = DateFormat.getDateTimeInstance();
		} else {
			printFormat = DateFormat.getDateInstance();
		}
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	protected String getDisplayText(){
		currentDate = BaseApplication.getCurrentTime();
		// Reads the clock again, so each call reflects the moment of drawing rather than the last
		// tick.
		return printFormat.format(currentDate);
	}

	@Override
	protected String getExportText(PrintSession session) {
		currentDate = BaseApplication.getCurrentTime();
		return printFormat.format(currentDate);
	}

	@Override
	public void readFromDOM(Element node, String baseIndex) {
		x = Integer.parseInt( node.getAttribute("x") );
		y = Integer.parseInt( node.getAttribute("y") );
		width = Integer.parseInt( node.getAttribute("width") );
		height = Integer.parseInt( node.getAttribute("height") );
		if( node.hasAttribute("print") ) {
			boolean print_to_pdf = "no".equals( node.getAttribute("print") );
			if( print_to_pdf )
				setDisplayMode( 1 );
		} else if( node.hasAttribute("display") ) {
			String displayStr = node.getAttribute("display");
			setDisplayMode(FormUtils.getDisplayMode(displayStr));
		}
				
		boolean isBold = "yes".equalsIgnoreCase( node.getAttribute("bold") );
		boolean isItalic = "yes".equalsIgnoreCase( node.getAttribute("italic") );
		// Defaults to 40 when font-size is absent. The value sets font rather than calling
		// setFont.
		int fontSize = 40;
		if(  node.hasAttribute("font-size") ){
			fontSize = Integer.parseInt( node.getAttribute("font-size") );
		}
		font = FormUtils.getFont( fontSize, isBold, isItalic);

		if( node.hasAttribute( "text-color" ) ){
			// The colour is parsed as a hexadecimal RGB value, so "FF0000" gives red.
			Color c = new Color( Integer.parseInt( node.getAttribute("text-color"), 16) );
			setForeground(c);
		}
	}

	/**
		Implements TimeListener.
	*/
	public void timeChanged(TimeChangedEvent event) {
		currentDate = event.getDate();
		String currentTimeString = displayFormat.format(currentDate);
		String oldString = getText();
		// setText runs only when the formatted string changes, so ticks that leave the displayed
		// text the same cause no update.
		if (!currentTimeString.equals(oldString)) {
			setText(currentTimeString);
		}
	}

	/**
		Register as a TimeListener when we are added to the screen.
	*/
	@Override
	public void addNotify() {
		super.addNotify();
		// Registers only while the field is in a displayed hierarchy. removeNotify unregisters it
		// before the parent teardown.
		BaseApplication.addTimeListener(this);
	}
	
	@Override
	public void removeNotify() {
		BaseApplication.removeTimeListener(this);
		super.removeNotify();
	}
	
	@Override
	public Rectangle getUnscaledBounds(){
		return new Rectangle(x, y, width, height);
	}
	
	@Override
	public void setUnscaledBounds(Rectangle r){
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
		// Re-applies the inherited current scale so the on-screen bounds follow the new rectangle.
		scale( scale );
	}

}
