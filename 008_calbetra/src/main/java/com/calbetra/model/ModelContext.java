package com.calbetra.model;

import com.calbetra.descriptor.PackageLoader;

/**
 * IFactory model context.
 *
 */

public interface ModelContext
	extends CommandHandler 
{
	/**
	 * Looks up an element by path; findElement looks one up by id.
	 */
	public ValueModel getElement( String path );
	public IFApplication getApplication();
	/** As getApplication. */
	public default IFApplication getApplicationModel() { return getApplication(); }
	public Object getTempValue( String id );
	public ValueModel findElement( String id );
	/** As findElement. */
	default ValueModel getModelValue(String id) {
		return findElement(id);
	}

	/** As findElement. */
	default ValueModel getModel(String id) {
		return findElement(id);
	}

	/** As findElement. */
	default ValueModel getField(String id) {
		return findElement(id);
	}

	/** As findElement. */
	default ValueModel getModelById(String id) {
		return findElement(id);
	}

	/** As findElement. */
	default ValueModel getModelObject(String id) {
		return findElement(id);
	}
	/** The container under the given id; a shadow model gives the return's own form nodes. */
	public default Object getValueContainer( String id ) { return findElement(id); }
	/** The element itself, not its value: the 2011 dialogs count a list's entries so. */
	public default Object tryGet( String id ) { return getValueContainer(id); }
	public void setApplication( IFApplication anApplication );
	public void setTempValue( String id, Object value );
	/** The year code reads and writes values by id under these names. */
	public default Object getValue( String id ) { return getTempValue(id); }
	public default void setValue( String id, Object value ) { setTempValue(id, value); }
	/** The value of a template constant (a CONST_ id), read as its value. */
	public default Object getConstantValue( String id ) { return getValue(id); }
	/** As getConstantValue. */
	public default Object getConstant( String id ) { return getConstantValue(id); }
	/** As setValue. */
	default void putAttribute(String id, Object value) {
		setValue(id, value);
	}
	/**
	 * The undo manager is typed as a PackageLoader.
	 */
	public PackageLoader getUndoManager();
	public IFModelSupport getModelSupport();
}
