package com.calbetra.steuertinp2012.model;

import com.calbetra.tijp.support.ComuneCatalog;

import java.util.Vector;

/**
 * The list of communes for the year 2012.
 */
public class Communes2012 extends Vector {

	private static final long serialVersionUID = 7395628620084548050L;

	public Communes2012() {
		super();
		// The list is filled once, at construction, with the catalog names for 2012.
		addAll(ComuneCatalog.namesForYear(2012));
	}
	
	
}
