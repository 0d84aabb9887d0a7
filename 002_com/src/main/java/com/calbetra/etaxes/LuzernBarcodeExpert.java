/*
 * Maps entries of SES lists to fixed part numbers, while other nodes keep their position. getIndex
 * reads the list position from the node id. On first use, indexSpouses scans the holder and
 * employment-kind lists to find each spouse's main and side employment entries, and keeps them in
 * four fields for all later calls.
 */
package com.calbetra.etaxes;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.FormDocument;
import com.calbetra.model.IFList;
import com.calbetra.model.DataModel;
import com.calbetra.util.ErrorLog;

/**
 * Barcode Expert implementation for eTaxes.
 */
public class LuzernBarcodeExpert extends BarcodeExpert
{

    /**
     * List positions of the entries chosen for each role; -1 until indexSpouses assigns one.
     */
    private int husbandMainIndex = -1;

    private int wifeMainIndex = -1;

    private int husbandSideIndex = -1;

    private int wifeSideIndex = -1;
    
    /**
     * Set once indexSpouses has run; positions are not recomputed, so later changes to the lists
     * are not reflected.
     */
    private boolean indexed = false;

    public LuzernBarcodeExpert(ETaxesOptions opt,FormDocument form)
    {
        super(opt, form);
    }

    /**
     * Retrieves the part index to use for the value found at position i.
     * Non-SES nodes keep their position; for SES nodes the index depends on
     * the holder and the kind of employment of the entry, or is -1.
     */
    @Override
    public int getIndex(int position, IFAbstractNode n)
    {
    	// check if SES Node
    	if(!n.getId().startsWith("SES"))
    		return position;
    	
    	
    	int id = -1;
		String sid = n.getId();
		if(null != sid){
			// Characters 4 and 5 of the id are taken as a two-digit list position, so "07" gives
			// 7; non-numeric text is logged and gives -1.
			sid = sid.substring(4,6);
			
			try{
				id = Integer.parseInt(sid);
			}catch(Exception e){
				id = -1;
				ErrorLog.error("IFBarcodeExpertLuzern: Der Index konnte nicht aus der ID herausgelesen werden!");
			}
		}
		
		// The spouse scan runs on the first SES node seen, even if its id gives no position.
		if(!this.indexed)
			indexSpouses(n);
		
		if(id < 0)
			return -1;
		
		// Husband main, wife main, husband side and wife side map to parts 1 to 4; an entry in no
		// role gives -1.
		if(this.husbandMainIndex == id)
			return 1;
		
		if(this.wifeMainIndex == id)
			return 2;
		
		if(this.husbandSideIndex == id)
			return 3;
		
		if(this.wifeSideIndex == id)
			return 4;

		return -1;
    }
    
	// determines the list entries of main and side employment for both spouses
    private void indexSpouses(IFAbstractNode n){
	    // Both lists are read by the same index, so the Erwerbsart list must be at least as long
	    // as the Inhaber list.
	    DataModel DM = n.getDataModel();
	    
	    IFList inhList = (IFList)DM.getNode("SES1_Inhaber");
	    IFList arbList = (IFList)DM.getNode("SES1_Erwerbsart");
	    
	    String inh;
	    String arb;
	    
	    // The first pass takes, for each spouse, the first entry whose kind matches the role.
	    for(int i=0; i < inhList.size(); i++){
	    	inh = (String)inhList.getValue(i);
	    	arb = (String)arbList.getValue(i);
	    	if("Ehemann / Alleinstehende(r)".equals(inh)){
	    		if("Haupterwerb".equals(arb)){
	    			if(this.husbandMainIndex < 0)
	    				this.husbandMainIndex = i;
	    		}else if("Nebenerwerb".equals(arb)){
	    			if(this.husbandSideIndex < 0)
	    				this.husbandSideIndex = i;
	    		}
	    	}else if("Ehefrau".equals(inh)){
	    		if("Haupterwerb".equals(arb)){
	    			if(this.wifeMainIndex < 0)
	    				this.wifeMainIndex = i;
	    		}else if("Nebenerwerb".equals(arb)){
	    			if(this.wifeSideIndex < 0)
	    				this.wifeSideIndex = i;
	    		}
	    	}
	    }
	    
	    // The second pass fills a role still empty with the first entry of the other kind not
	    // already used. A husband with two Nebenerwerb entries at 0 and 2 thus gets side 0 and
	    // main 2.
	    for(int i=0; i < inhList.size(); i++){
	    	inh = (String)inhList.getValue(i);
	    	arb = (String)arbList.getValue(i);
	    	
	    	if("Ehemann / Alleinstehende(r)".equals(inh)){
	    		if("Nebenerwerb".equals(arb)){
	    			if(this.husbandMainIndex < 0 && this.husbandSideIndex != i)
	    				this.husbandMainIndex = i;
	    		}else if("Haupterwerb".equals(arb)){
	    			if(this.husbandSideIndex < 0 && this.husbandMainIndex != i)
	    				this.husbandSideIndex = i;
	    		}
	    	}else if("Ehefrau".equals(inh)){
	    		if("Nebenerwerb".equals(arb)){
	    			if(this.wifeMainIndex < 0 && this.wifeSideIndex != i)
	    				this.wifeMainIndex = i;
	    		}else if("Haupterwerb".equals(arb)){
	    			if(this.wifeSideIndex < 0 && this.wifeMainIndex != i)
	    				this.wifeSideIndex = i;
	    		}
	    	}
	    }

		this.indexed = true;
    }

}
