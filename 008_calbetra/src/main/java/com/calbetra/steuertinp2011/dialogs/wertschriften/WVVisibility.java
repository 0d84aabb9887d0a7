/*
 * Decides whether a named input field is shown, based on the security kind currently held by the
 * shared data object. isVisible sends four keys to kind checks and shows every other key.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

public class WVVisibility
{

    private TIWVData data;

    public WVVisibility(TIWVData data)
    {
        this.data = data;
    }

    /**
     * Keys are matched exactly and are case-sensitive. A null or unknown key returns true, so only
     * these four fields can ever be hidden.
     */
    public boolean isVisible(String key)
    {
        if ("Interest".equals(key))
            return isInterestVisible();
        else if ("Amount".equals(key))
            return isAmountVisible();
        else if ("UnitTaxable".equals(key))
            return isUnitTaxableVisible();
        else if ("ValorNumber".equals(key))
            return isValorNumberVisible();
        else
            return true;
    }

    private boolean isInterestVisible()
    {
        Object valorKind = data.getValorKind();
        return "AV".equals(valorKind) || "IT".equals(valorKind) || "OB".equals(valorKind) || "OP".equals(valorKind) || "PR".equals(valorKind) || "PPP".equals(valorKind) || "SF".equals(valorKind);
    }

    private boolean isAmountVisible()
    {
        Object valorKind = data.getValorKind();
        return "AV".equals(valorKind) || "AZ".equals(valorKind) || "BG".equals(valorKind) || "BP".equals(valorKind) || "FI".equals(valorKind) || "IT".equals(valorKind) || "OB".equals(valorKind) || "OP".equals(valorKind) || "PPP".equals(valorKind) || "SF".equals(valorKind) || "QP".equals(valorKind) || "QS".equals(valorKind);
    }

    private boolean isUnitTaxableVisible()
    {
        // Reuses the amount rule, so the unit-taxable and amount fields are always shown or hidden
        // together.
        return isAmountVisible();
    }

    private boolean isValorNumberVisible()
    {
        // A null kind counts as visible here, unlike the other two checks, which return false for
        // null.
        return !"PR".equals(data.getValorKind());
    }

}
