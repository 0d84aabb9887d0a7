package com.calbetra.barcode;

import com.calbetra.model.ModelContext;
import com.calbetra.util.ErrorLog;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.IFList;

/**
 * Maps SES node values to barcode parts by looking up each row's owner and income type; the four
 * slot indexes are resolved once on first use and cached for the life of this reader.
 */
public class SesIndexResolver extends BarcodeReader {

	/**
	 * the husband Index used in the barcode for the first SES tab
	 */
	private int husbandMainIndex = -1;
	
	/**
	 * the wife Index used in the barcode for the first SES tab
	 */
	private int wifeMainIndex = -1;
	
	/**
	 * the husband Index used in the barcode for the second SES tab
	 */
	private int husbandSideIndex = -1;
	
	/**
	 * the wife Index used in the barcode for the second SES tab
	 */
	private int wifeSideIndex = -1;

	

	/**
	 * flag that indicates whether the indexes have already been resolved
	 */
	private boolean indexesResolved = false;

	/**
	 * create a new SesIndexResolver
	 * @param settings	the settings for the scanTax export
	 * @param document the XmlDocumentModel of the to be exported document
	 */
	public SesIndexResolver (ScanTaxSettings settings, XmlDocumentModel document) {
		super (settings, document);
	}

	/**
	 * return the resolved index for the given node
	 * @param value the value of the node that determines the index
	 * @param node	the node
	 * @return the resolved index
	 */
	public int resolveIndex(int value, IFAbstractNode node) {
		// we can only resolve the index for SES nodes
		if (!node.getId().startsWith("SES")) {
			// Non-SES nodes keep their value unchanged, matching the base reader's behaviour.
			return value;
		}
			
		// we have Ids like SES11.. or SES23, so the index is to be found at position 4 and 5 
		int sesIndex = -1;
		String id = node.getId();
		if (id != null) {
			// Takes characters 4 and 5 of the id, so "SES123" gives 23; an id shorter than six
			// characters gives -1.
			try {
				sesIndex = Integer.parseInt(id.substring(4, 6));
			} catch (Exception e) {
				sesIndex = -1;
				ErrorLog.error("IFBarcodeExpertLuzern: Der Index konnte nicht aus der ID herausgelesen werden!");
			}
		}
		
		// Resolution reads the model of the first node passed in; later nodes from another model
		// reuse those cached indexes.
		if (!indexesResolved) {
			resolveIndexes(node);
		}
		
		// Checked in this order, so if two slots share a row index the earlier part wins.
		if (sesIndex < 0)
			return -1;
		if (husbandMainIndex == sesIndex)
			return PART_MAIN;
		if (wifeMainIndex == sesIndex)
			return PART_SIDE;
		if (husbandSideIndex == sesIndex)
			return PART_THIRD;
		if (wifeSideIndex == sesIndex)
			return PART_FOURTH;
		
		// if we came so far, we give an invalid result
		return -1;
	}

	/**
	 * walks through the owner and income type lists and resolves the indexes
	 * @param node
	 */
	private void resolveIndexes(IFAbstractNode node) {
		// Both lists are read by the same key, so they are assumed to be parallel and at least as
		// long as the owner list.
		ModelContext model = node.getModel();
		
		// find the nodes which holds the type of work
		IFList erwerbsartList = (IFList) model.findElement("SES1_Erwerbsart");
		
		// find the nodes which holds the type of owner
		IFList inhaberList = (IFList) model.findElement("SES1_Inhaber");
		
		// we first check for those which are main/main and side/side
		for (int key = 0; key < inhaberList.size(); key++) {
			
			String inhaber = (String) inhaberList.getValue(key);
			String erwerbsart = (String) erwerbsartList.getValue(key);
			
			// look if the current owner is husband/alone or wife and write their key in the correct index
			if ("Ehemann / Alleinstehende(r)".equals(inhaber)) {
				
				// decide which index to use for the husband
				if ("Haupterwerb".equals(erwerbsart)) {
					// Only the first matching row fills a slot; later rows of the same kind are
					// ignored.
					if (husbandMainIndex < 0) {
						husbandMainIndex = key;
					}
				} else if ("Nebenerwerb".equals(erwerbsart)) {
					if (husbandSideIndex < 0) {
						husbandSideIndex = key;
					}
				}
				
			} else if ("Ehefrau".equals(inhaber)) {
				
				// decide which index to use for the wife
				if ("Haupterwerb".equals(erwerbsart)) {
					if (wifeMainIndex < 0) {
						wifeMainIndex = key;
					}
				} else if ("Nebenerwerb".equals(erwerbsart)) {
					if (wifeSideIndex < 0) {
						wifeSideIndex = key;
					}
				}
			}
		}
		
		// now we look for missing main or missing side indexes
		for (int key = 0; key < inhaberList.size(); key++) {
			
			String inhaber = (String) inhaberList.getValue(key);
			String erwerbsart = (String) erwerbsartList.getValue(key);
			
			// look if the current owner is husband/alone or wife and write their key in the correct index
			if ("Ehemann / Alleinstehende(r)".equals(inhaber)) {
				
				// decide which index to use for the husband
				if ("Nebenerwerb".equals(erwerbsart)) {
					
					// if we did not find a indexing husband main, we use this one
					if (husbandMainIndex < 0 && husbandSideIndex != key) {
						// Example: a husband with only one side row at key 2 gets husbandSideIndex
						// 2 in pass one; here the check against key 2 keeps main at -1.
						husbandMainIndex = key;
					}
				} else if ("Haupterwerb".equals(erwerbsart)) {
				
					// if we did not find a indexing husband side, we use this one
					if (husbandSideIndex < 0 && husbandMainIndex != key) {
						husbandSideIndex = key;
					}
				}
				
			} else if ("Ehefrau".equals(inhaber)) {
				
				if ("Nebenerwerb".equals(erwerbsart)) {
					
					// if we did not find a indexing wife main, we use this one
					if (wifeMainIndex < 0 && wifeSideIndex != key) {
						wifeMainIndex = key;
					}
				} else if ("Haupterwerb".equals(erwerbsart)) {
					
					// if we did not find a indexing wife side, we use this one
					if (wifeSideIndex < 0 && wifeMainIndex != key) {
						wifeSideIndex = key;
					}
				}
			}
		}
		
		// Set even when no slot was found, so unresolved slots stay -1 and resolution is never
		// retried.
		indexesResolved = true;
	}
}
