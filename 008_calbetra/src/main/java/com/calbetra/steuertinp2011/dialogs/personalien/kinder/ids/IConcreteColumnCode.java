package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * A column code that maps to one model element id, as opposed to a shared code that must first be
 * resolved per table.
 */
public interface IConcreteColumnCode extends IColumnCode {

	/**
	 * Returns the id of the model element that represents the tables column.
	 * 
	 * @return the id of the model element that represents the tables column.
	 */
	public String getModelId();

}
