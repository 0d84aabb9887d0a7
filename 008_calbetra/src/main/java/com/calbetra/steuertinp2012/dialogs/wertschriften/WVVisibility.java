/*
 * Decides whether an entry field of the securities form is shown, based on the valor kind read
 * from the shared TIWVData. isVisible picks a rule by field id, and any id it does not know stays
 * visible. Each rule reads the valor kind again on every call, so the answer follows later changes
 * to the data without building a new instance.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

//------------------------------------------------------------------------------------------
public class WVVisibility
//------------------------------------------------------------------------------------------
{
	
    /**
     * Read on every visibility query and never replaced, so whoever owns this TIWVData controls
     * what the rules see.
     */
    private TIWVData data;
    
	//--------------------------------------------------------------------------------------
	public WVVisibility(TIWVData data)
	//--------------------------------------------------------------------------------------
	{
		this.data = data;
	}

    //--------------------------------------------------------------------------------------
    public boolean isVisible(String id)
    //--------------------------------------------------------------------------------------
    {
        // Comparing on the literal keeps this null-safe: a null id matches no branch and falls
        // through to visible.
        if ("Interest".equals(id))
        {
            return isInterestVisible();
        }
        else if ("Amount".equals(id))
        {
            return isAmountVisible();
        }
        else if ("UnitTaxable".equals(id))
        {
            return isUnitTaxableVisible();
        }
        else if ("ValorNumber".equals(id))
        {
            return isValorNumberVisible();
        }
        
        // Any other id, including null, is shown unconditionally.
        return true;
    }


    //--------------------------------------------------------------------------------------
    private boolean isInterestVisible()
    //--------------------------------------------------------------------------------------
    {
        // A null or unlisted valor kind matches no literal, so the interest field is hidden.
        Object valorKind = data.getValorKind();
        
        // valor kinds that show the interest field
        if (   "AV".equals(valorKind)
            || "IT".equals(valorKind)
            || "OB".equals(valorKind)
            || "OP".equals(valorKind)
            || "PR".equals(valorKind)
            || "PPP".equals(valorKind)
            || "SF".equals(valorKind)
            )
        {
            return true;
        }
        return false;
    }


    //--------------------------------------------------------------------------------------
    private boolean isAmountVisible()
    //--------------------------------------------------------------------------------------
    {
        Object valorKind = data.getValorKind();
        
        // valor kinds that show the amount field
        if (   "AV".equals(valorKind)
            || "AZ".equals(valorKind)
            || "BG".equals(valorKind)
            || "BP".equals(valorKind)
            || "FI".equals(valorKind)
            || "IT".equals(valorKind)
            || "OB".equals(valorKind)
            || "OP".equals(valorKind)
            || "PPP".equals(valorKind)
            || "SF".equals(valorKind)
            || "QP".equals(valorKind)
            || "QS".equals(valorKind)
            )
        {
            return true;
        }
        return false;
    }


    //--------------------------------------------------------------------------------------
    private boolean isUnitTaxableVisible()
    //--------------------------------------------------------------------------------------
    {
        // Unit taxable shares the amount rule, so editing the amount kind list changes both fields
        // together.
        return isAmountVisible();
    }
    
    
    //--------------------------------------------------------------------------------------
    private boolean isValorNumberVisible()
    //--------------------------------------------------------------------------------------
    {
        // Only PR hides the valor number. PR shows interest but hides amount and unit taxable, and
        // a null kind keeps the number visible.
        Object valorKind = data.getValorKind();
        
        if (   "PR".equals(valorKind)
            )
        {
            return false;
        }
        return true;
    }

    
}
