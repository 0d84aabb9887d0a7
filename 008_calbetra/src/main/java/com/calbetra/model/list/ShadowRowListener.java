/*
 * Steps that tie a row copy to its source: set it, load, bind expressions, write back, release.
 */
package com.calbetra.model.list;

import com.calbetra.model.ValueModel;

public interface ShadowRowListener {

	public void writeToSource();
	public void setSource(ValueModel source);
	public void loadFromSource();
	public void bindExpressions();
	public void release();

}
