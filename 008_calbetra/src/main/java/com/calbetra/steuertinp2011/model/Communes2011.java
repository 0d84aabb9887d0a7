/*
 * Builds a list filled at construction with the commune names ComuneCatalog gives for the tax
 * year.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.tijp.support.ComuneCatalog;

import java.util.Vector;

public class Communes2011 extends Vector {
	private static final long serialVersionUID = 3298496244244477569L;

	public Communes2011() {
		super();
		this.addAll(ComuneCatalog.namesForYear(DocumentSupport.TAX_YEAR));
	}
}
