/*
 * A form combo-box field that is loaded from form XML, placed in unscaled form coordinates that
 * are scaled on demand, bound to a model attribute whose value it mirrors, and drawn into print
 * and export output. readFromDOM or readV1Attributes fill in the geometry, items and model id.
 * connect then binds the model, loads the optional change processor and sets colours. valueChanged
 * and updateValueFromModel pull values in, and writeModelValue pushes them out and then runs the
 * processor. printScaled and export draw into scaledBounds, which only getBounds(double) fills, so
 * getBounds(double) must be called before either of them.
 */
package com.calbetra.forms;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class STGComboBox extends IFComboBox implements FormInputComponent, ActionListener{
	private static final Border formsBorder = new FormsComboBorder();
	public static final String TAGNAME = "combo";

	protected double scaleFactor = 1.0;
	
	protected int unscaledX;
	protected int unscaledY;
	protected int unscaledWidth;
	protected int unscaledHeight;

	protected Font textFont;

	/**
	 * Stays null until getBounds(double) runs, and scale() does not update it.
	 */
	protected Rectangle scaledBounds; //cached from last getBounds(double) call
	
	protected int displayMode;
	protected boolean showTemplate = true;
	
	protected String changeProcessorClass;
	protected FCChangeProcessor changeProcessor;

	public STGComboBox(){
		super();
		// The value is stored as the item itself. "value-type=index" switches to MODE_INDEX.
		setSelectionMode( MODE_ITEM );
		setUpdateMode( 3 );
		textFont = FormUtils.getFont( (float) 40.0, false, false );
		setOpaque(false);
		if( PlatformUtils.useSystemLookAndFeel() )
			setBorder(null);
		else
			setBorder(formsBorder);
	}
	
	/**
	 * Re-reads the value from the model and registers as a listener again.
	 */
	@Override
	public void reconnect() {
		if (modelAttribute == null)
			return;
		updateValueFromModel();
		modelAttribute.addValueChangedListener(this);
	}


	public int getDisplayMode(){
		return displayMode;
	}

	public String[] getItems(){
		String[] items = new String[getItemCount()];
		for(int i=0; i<getItemCount(); i++) 
			items[i] = getItemAt(i).toString();
		return items;
	}

	/**
	 * Returns the bounds scaled by the given factor and caches them.
	 */
	public Rectangle getBounds(double scale) {
		// Caches the rectangle so the later printScaled or export call draws at this scale.
		scaledBounds = scaleBounds(scale);
		return scaledBounds;
	}

	/******************************************************
	 * drawing methods, used both for printing and display
	 ******************************************************/
	
	/**
	 * whether this field should be included when printing/exporting the form.
	 */
	public boolean isPrinted(){
		// A display mode of 1 is what readFromDOM sets for print="no".
		return displayMode != 1;
	}

	public void printScaled( Graphics g ) {
		// check the model to see if the combobox value has changed
		if ( modelAttribute != null ) {
			// Refreshes from the model before drawing, so the output matches the model even
			// without a valueChanged event.
			updateValueFromModel();
		} else {
			Log.warn("[STGComboBox] missing model id: " + modelId);
		}
		Object item = getSelectedItem();
		String value = item != null ? item.toString() : null;
		if( value !=null && value.length() > 0 ) {
			g.setFont( FormUtils.scaleFont( textFont, PrintUtils.getPrintScale() ) );
			g.setColor( Color.black );
			// Empty or null values print nothing. Unlike export, no template box is drawn.
			PrintUtils.drawAlignedString( g, scaledBounds, null,
											 value, SwingConstants.LEFT);
		}
	}

	// draws the field into an export session
	public void export( PrintSession session ) {
		// check the model to see if the combobox value has changed
		if ( modelAttribute != null ) {
			updateValueFromModel();
		} else {
			Log.warn("[STGComboBox] missing model id: " + modelId);
		}

		// draw the field data, or maybe the template box
		if( isVisible() ) {
			Object item = getSelectedItem();
			String value = item != null ? item.toString() : null;
			if( value !=null && value.length() > 0 ) {
				Font scaledFont =
					FormUtils.scaleFont( textFont, session.getPrintScaleFactor() );
				session.drawText( scaledBounds, null, value,
												  SwingConstants.LEFT, scaledFont);
			} else {
				// An empty field draws only its cell outline, and only when both the session and
				// the template are visible.
				if ( session.isVisible() && showTemplate )
					session.drawCellBorder( scaledBounds, null );
			}
		}
	}

	@Override
	public void processFocusEvent(FocusEvent fe) {
		super.processFocusEvent(fe);
		if (fe.getID() == FocusEvent.FOCUS_GAINED) {
			JComponent parent = (JComponent) getParent();
			if (parent != null) {
				// getBounds() is in the parent's coordinates, which is what scrollRectToVisible on
				// the parent expects.
				parent.scrollRectToVisible(getBounds());
			}
		}
	}


	/************** serialization code ***************/
	public void readV1Attributes( Element node ){
		textFont = FormUtils.getFont( (float) 40.0, false, false );
		setModelId(V2ComponentFactory.convertIndex(node.getAttribute("MODEL_ID")));
		// Version-1 coordinates are multiplied by 5 to reach the current unit, so X=12 becomes 60.
		unscaledX = Integer.parseInt( node.getAttribute("X") ) * 5;
		unscaledY = Integer.parseInt( node.getAttribute("Y") ) * 5;
		unscaledWidth = Integer.parseInt( node.getAttribute("WIDTH") ) * 5;
		unscaledHeight = Integer.parseInt( node.getAttribute("HEIGHT") ) * 5;
		//editable
		if("YES".equals( node.getAttribute("EDITABLE") ))
			setEditable(true);
		else
		setEditable(false);	
		
		if( node.hasAttribute("TOOLTIP") ){
			setToolTipText( node.getAttribute("TOOLTIP") );
		}

		NodeList items = node.getElementsByTagName( "STG_COMBO_BOX_VALUE" );
		Hashtable itemHash = new Hashtable();
		Enumeration en = new NodeListEnumeration( items );
		while( en.hasMoreElements() ){
			Element e = (Element) en.nextElement();
			// A non-numeric SEQ_NUMBER throws NumberFormatException. Numbers are 1-based and are
			// stored as 0-based keys.
			int index = Integer.parseInt( e.getAttribute("SEQ_NUMBER") );
			String str = e.getAttribute("VALUE");
			
			// A repeated SEQ_NUMBER overwrites the earlier value, so only the last one is kept.
			itemHash.put( new Integer( index-1 ), str );
		}

		// Items are added in key order from 0 up to the highest key. A gap in the
		// sequence (for example 1, 2, 4) is skipped.
		int sz = 0;
		Enumeration keys = itemHash.keys();
		while( keys.hasMoreElements() )
			sz = Math.max( sz, ((Integer) keys.nextElement()).intValue() + 1 );
		for(int i=0; i<sz; i++){
			Object item = itemHash.get( new Integer( i ) );
			if( item != null )
				addItem( item );
		}
	}


	public void readFromDOM( Element node, String baseIndex ){
		setModelId(node.getAttribute("model-id"));
			
		unscaledX = Integer.parseInt( node.getAttribute("x") );
		unscaledY = Integer.parseInt( node.getAttribute("y") );
		unscaledWidth = Integer.parseInt( node.getAttribute("width") );
		unscaledHeight = Integer.parseInt( node.getAttribute("height") );
		if( node.hasAttribute("show-template") ){
			// Any value other than exactly "no" turns the template on.
			boolean show = !("no".equals( node.getAttribute("show-template") ));
			setShowTemplate( show );
		}
		
		// A "print" attribute takes precedence, and "display" is read only when "print" is absent.
		// print="yes" leaves the display mode unchanged.
		if( node.hasAttribute("print") ) {
			boolean print_to_pdf = "no".equals( node.getAttribute("print") );
			if( print_to_pdf )
				setDisplayMode( 1 );
		} else if( node.hasAttribute("display") ) {
			String displayStr = node.getAttribute("display");
			setDisplayMode(FormUtils.getDisplayMode(displayStr));
		}

		if (node.hasAttribute("on-change")) {
			setChangeProcessorClass(node.getAttribute("on-change"));
		}

		if( node.hasAttribute("tooltip") ){
			setToolTipText( node.getAttribute("tooltip") );
		}
			
		textFont = FormUtils.getFont( (float) 40.0, false, false );
		
		// Only the exact lowercase "yes" makes the combo editable, and a missing attribute means
		// not editable.
		setEditable("yes".equals(node.getAttribute("editable")) );
		
		NodeList items = node.getElementsByTagName("item");
		Enumeration en = new NodeListEnumeration( items );
		while( en.hasMoreElements() ){
			Element e = (Element) en.nextElement();
			String str = e.getAttribute("value");
			addItem( str );
		}
		
		if (node.hasAttribute("value-type")){
			String valueType = node.getAttribute("value-type"); 
			// Applied after the items are added. Any other value-type keeps the item mode set in
			// the constructor.
			if (valueType.equals("index"))
				setSelectionMode( MODE_INDEX );
		}

		if (baseIndex!=null)
			modelId = V2ComponentFactory.adjustIndex( modelId, baseIndex);
				}

	public void scale(double s){
		scaleFactor = s;
		
		// The on-screen font is 40 × scale, for example 10 at 0.25. Printing uses textFont
		// instead.
		setFont( FormUtils.getFont( (float) (40.0 * s), false, false ) );
		
		setBounds( scaleBounds(s) );
		revalidate();
		repaint();
	}

	public Rectangle scaleBounds( double scale ) {
		// Both corners are rounded, and the size is taken as their difference. With x=11, width=15
		// and scale 0.5, x1=6 and x2=13, giving width 7 rather than round(7.5)=8. Adjacent fields
		// therefore share edges without gaps or overlaps.
		int x1 = (int)Math.round( (double)unscaledX * scale );
		int y1 = (int)Math.round( (double)unscaledY * scale);
		int x2 = (int)Math.round((double)(unscaledX+unscaledWidth)*scale);
		int y2 = (int)Math.round((double)(unscaledY+unscaledHeight)*scale);
		return new Rectangle( x1, y1, x2-x1, y2-y1 );
	}

	@Override
	public void setBackground(Color c){
		super.setBackground(c);
		ComboBoxEditor editor = getEditor();
		// Keeps the editor's text area the same colour as the combo.
		if (editor instanceof Component){
			((Component)editor).setBackground(c);
		}
	}

	@Override
	public void setEditable(boolean b) {
		super.setEditable(b);
		if (b) {
			// When editing is turned on, the combo's current background is copied to the editor
			// component.
			ComboBoxEditor editor = getEditor();
			if (editor instanceof Component){
				((Component)editor).setBackground(getBackground());
			}
		}
	}
		
	public void setDisplayMode(int mode){
		displayMode = mode;
	}
	
	public void setItems( String[] items ){
		if( getItemCount() > 0 )
			removeAllItems();
		for(int i=0; i<items.length; i++){
			if( items[i] !=null )
				addItem( items[i] );
		}
	}

	@Override
	public void connect(ModelContext d){
		super.connect( d );
		// A missing model attribute is flagged with a debugger mark and a red background, and no
		// change processor is loaded.
		if( modelAttribute == null ){
			FormDebugger.addMark("<string id=\""+modelId+"\"/>");
			setBackground( Color.red );
		} else {
			createChangeProcessor();

			// take the container's background unless the platform look and feel is used
			if( !PlatformUtils.useSystemLookAndFeel() ) {
				// This assumes a FormContainer ancestor exists, because findContainer returns null
				// otherwise.
				setBackground( findContainer().getBackgroundColor() );
			}
				
		}
	}
	
	/**
	 * Adds a value that is missing from the item list of an editable combo
	 * before selecting it.
	 */
	@Override
	public void setValue(Object value) {
		if( value != null && selectionMode == 1 &&
				isEditable() ) {
			boolean found = false;
			// A linear equals() search over the items. An unknown value is appended once, so
			// super.setValue can select it. Values already present are not duplicated.
			for( int index = 0, count = getItemCount(); index < count; ++index ) {
				if (getItemAt(index).equals( value )) {
					found = true;
					break;
				}
			}
			if ( !found ) {
				addItem(value);
			}
		}
		super.setValue(value);
	}

	/**
	 * Asks model for value, and sets component value accordingly. 
	 */
	protected void updateValueFromModel()
	{
		if ( modelAttribute != null )
		{
			boolean hiddenDueToDependency = !IFSwingUtils.isModelEnabled(modelAttribute);
			// Only update mode 3 lets the model's enabled state drive setEnabled. permanentDisable
			// switches away from it.
			if (updateMode == 3) {
				setEnabled( !hiddenDueToDependency );
			}
			if (hiddenDueToDependency) {
				// While the model is disabled, the attribute's max value replaces the current
				// value.
				Object nuValue = modelAttribute.getMaxValue();
				if (isEditable()) {
					setValue(nuValue);
				} 
				else if (nuValue != null) {
					ComboBoxModel model = getModel();
					int size = model.getSize();
					for (int index = 0; index < size; ++index) {
						if (nuValue.equals(model.getElementAt(index))) {
							setValue(nuValue);
							return;
						}
					}
					// For a non-editable combo, the max value is used only if it is one of the
					// items. With items {"A","B"} and a max of "C", the selection is cleared.
					setValue(null);
				}
				else {
					setValue(null);
				}
			} 
			else {
				Object nuStr = modelAttribute.getCurrentValue();
				setValue(nuStr);
			}
			repaint();
		}
	}
	
	@Override
	public void valueChanged(ValueChangedEvent ev){
		updateValueFromModel();
	}
	
	protected FormContainer findContainer(){
		// Walks up the parent chain and stops at the first FormContainer.
		for(Component c = getParent(); c != null; c=c.getParent() ){
			if( c instanceof FormContainer )
				return (FormContainer) c;
		}
		return null;
	}
		
	public boolean getShowTemplate(){
		return showTemplate;
	}
	
	public void setShowTemplate( boolean doShow ){
		showTemplate = doShow;
	}

	public Rectangle getUnscaledBounds(){
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}
	
	public void setUnscaledBounds(Rectangle r){
		unscaledX = r.x;
		unscaledY = r.y;
		unscaledWidth = r.width;
		unscaledHeight = r.height;
		// Re-applies the current scale so the component's on-screen bounds follow the new unscaled
		// rectangle.
		scale( scaleFactor );
	}

	public void permanentDisable(){
		// Leaving update mode 3 means updateValueFromModel no longer re-enables the component.
		updateMode = 6;
		setEnabled(false);
	}

	/**
	 * Uses the forms combo UI unless the platform look and feel is used.
	 */
	@Override
	public void updateUI() {
		if( PlatformUtils.useSystemLookAndFeel() ) {
			super.updateUI();
		} else {
			setUI(new FormsComboBoxUI());
		}
	}

	/**
	 * Lookup the changeProcessorClass and try to load it.
	 */
	protected void createChangeProcessor() {
		if (changeProcessorClass != null) {
			try {
				// Uses a reflective no-argument instantiation. On any of the caught failures the
				// error is logged and changeProcessor keeps its previous value (null if none was
				// loaded), so writeModelValue skips it.
				changeProcessor = (FCChangeProcessor)
					(Class.forName(changeProcessorClass).newInstance());
			} catch (ClassCastException e) {
				Log.error("class is not an FCChangeProcessor: " +
						 changeProcessorClass);
			} catch (IllegalAccessException e) {
				Log.error(
					"IllegalAccessException instantiating FCChangeProcessor: " +
					changeProcessorClass);
			} catch (InstantiationException e) {
				Log.error(
					"InstantiationException instantiating FCChangeProcessor: " +
					changeProcessorClass);
			} catch (ClassNotFoundException e) {
				Log.error(
					"ClassNotFoundException instantiating FCChangeProcessor: " +
					changeProcessorClass);
			}
		}
	}

	public String getChangeProcessorClass() {
		return changeProcessorClass;
	}

	public void setChangeProcessorClass(String changeProcessorClass) {
		this.changeProcessorClass = changeProcessorClass;
	}


	/**
	 * Run the change processor, if we've loaded one.
	 */
	@Override
	public void writeModelValue() {
		// The value is written to the model first, so the processor sees the updated model.
		super.writeModelValue();
		if ( changeProcessor != null && modelAttribute != null) {
			changeProcessor.processChange( this,
					modelAttribute.getModel() );
		}
	}

}
