/*
 * Unchecked exception marking a cancelled operation; XLS97Exporter.write catches it without
 * reporting anything.
 */
package com.calbetra.poicommon;

public class CancelException extends RuntimeException {

	public CancelException() {
		super();
	}
}
