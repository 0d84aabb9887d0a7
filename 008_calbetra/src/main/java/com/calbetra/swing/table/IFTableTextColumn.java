package com.calbetra.swing.table;

import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFPlainDocument;
import com.calbetra.util.Log;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/**
 * Abstract super class for text columns.
 */
public abstract class IFTableTextColumn extends IFTableColumn
{
	/**
	 * A template: each cell gets its own clone, never this instance, so cells do not share text.
	 */
	protected IFPlainDocument document;
	/**
	 * Null means unset; then cells keep their own mandatory-requires-text setting.
	 */
	protected Boolean embeddedValue;
/**
 * Constructor method.
 */
public IFTableTextColumn(Object descriptor, int columns)
{
	super(descriptor, columns);
}
/**
 * Constructor method.
 */
public IFTableTextColumn(Object descriptor, String columnCaption)
{
	super(descriptor, columnCaption);
}
/**
 * Gives the cell a copy of the column's document and applies the embedded value.
 */
@Override
protected void addCellListeners(IFTableCell cell) 
{
	super.addCellListeners(cell);
	if (document != null)
		try
		{
			// Fails with ClassCastException, which is logged, if the cell is not a JTextComponent;
			// the embedded value is still applied afterwards.
			IFPlainDocument clonedDocument= (IFPlainDocument) document.clone();
			((JTextComponent) cell).setDocument(clonedDocument);
			clonedDocument.setParentComponent((Component) cell);
		}
		catch (ClassCastException cce)
		{
			Log.errorWithCause
			(
				Log.callerSignature(this, "cell", cell) +
				((cell instanceof JTextComponent) ? "" :
					(": "
					 + cell
					 + " is not a "
					 + JTextComponent.class.getName()
					 + " even though this is an "
					 + IFTableTextColumn.class.getName() )),
				cce
			);
		}
	if (embeddedValue != null && cell instanceof AbstractTextField)
		((AbstractTextField) cell).setMandatoryRequiresText(embeddedValue);
}
/**
 * @param document IFPlainDocument
 */
public void setCellDocument(IFPlainDocument document)
{
	this.document = document;
}
/**
 * Sets the embedded value.
 * @param embeddedValue the embedded value
 */
public void setEmbeddedValue(boolean embeddedValue)
{
	this.embeddedValue= Boolean.valueOf(embeddedValue);
}
}
