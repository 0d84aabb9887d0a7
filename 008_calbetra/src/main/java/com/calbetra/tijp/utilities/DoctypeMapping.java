package com.calbetra.tijp.utilities;

/**
 * Enumeration casi e istanze possibili per i variaibli e i tipi di progetto
 */
public enum DoctypeMapping {
	TIjPSA("A"),
	TIjPSucc("B"),
	TIjPAss("C");
	
	/**
	 * Set once by the constructor and never reassigned, so getType and getExtension always see the
	 * same letter.
	 */
	String m_type = null;
	
	DoctypeMapping(String type) {
		m_type = type;
	}
	
	public String getType() {
		return m_type;
	}
	
	public String getType(String absPath) {
		return m_type.concat(absPath);
	}
	
	
	/**
	 * The letter follows the suffix, then the path is appended; for TIjPSucc and "x" the result is
	 * ".tipgBx".
	 */
	public String getExtension(String absPath) {
		return ".tipg".concat(m_type).concat(absPath);
	}
	
	
}
