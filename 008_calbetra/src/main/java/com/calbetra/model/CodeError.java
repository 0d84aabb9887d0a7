package com.calbetra.model;

/**
 * Class extends Error and adds an integer code field
 */

public class CodeError extends Error {
	/**
	 * This is the code used when none is given.
	 */
	public static final int UNSPECIFIED_CODE = -1;
	/**
	 * Extends Error rather than Exception, so callers are not forced to catch it.
	 */
	protected int code;


	/**
	 * CodeError constructor comment.
	 */
	public CodeError(String theMessage) 
	{
		this(theMessage, UNSPECIFIED_CODE);
	}

	/**
	 * CodeError constructor comment.
	 */
	public CodeError(String theMessage, int theCode) 
	{
		super(theMessage);
		this.code = theCode;
	}
	public int getCode() {
		return code;
	}
}
