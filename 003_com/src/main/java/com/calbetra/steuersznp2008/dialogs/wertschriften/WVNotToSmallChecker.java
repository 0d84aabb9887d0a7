/*
 * Rejects numeric input below a fixed negative limit: -100 or -1000 for the two shared instances.
 * validate returns -1 in that case and 0 otherwise, including for null and for non-numbers.
 * markComponent shows an info message.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFInputVerifier;

import java.awt.Component;

public class WVNotToSmallChecker implements IFInputVerifier {
	public static final IFInputVerifier HUNDRED_LIMIT_CHECKER = new WVNotToSmallChecker( -100);
	public static final IFInputVerifier THOUSAND_LIMIT_CHECKER = new WVNotToSmallChecker( -1000);
	private int threshold;
  	/* (non-Javadoc)
  	 * @see com.calbetra.swing.IFInputVerifier#markComponent(java.awt.Component, int)
  	 */
  	public void markComponent( Component component, int flags) {
  		Alert.showInfo( component, "Minus-Beträge sind im Schuldenverzeichnis zu deklarieren");
  	} // markComponent
  	/* (non-Javadoc)
  	 * @see com.calbetra.swing.IFInputVerifier#validate(java.lang.Object)
  	 */
  	public int validate( Object input) {
		if ( input == null) return 0;
  		if ( !(input instanceof Number)) return 0;
  		// longValue truncates the fraction, so -100.7 becomes -100, which is not below -100, and
  		// passes.
  		if ( ((Number)input).longValue() < threshold) return -1;
  		return 0;
  	} // validate
    
  	public WVNotToSmallChecker( int threshold) {
  		this.threshold = threshold;
  	} // WVNotToSmallChecker
}
