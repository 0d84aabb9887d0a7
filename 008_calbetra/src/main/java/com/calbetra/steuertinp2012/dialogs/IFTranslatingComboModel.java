package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFStaticComboModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This special combo box model can translate the local names in a standard id.
 */
public class IFTranslatingComboModel extends IFStaticComboModel
{
    private static final long serialVersionUID = 1171729289784610962L;
    /**
     * This list is index-aligned with the superclass items: entry i is the translation of item i.
     * Only addItem keeps the two in step, so items added any other way would shift the pairing.
     */
    private List<String> translations = new ArrayList<String>();

    /**
     * Adds an item specifying a translation.
     * 
     * @param item
     * @param translation
     */
    public void addItem(String item, String translation)
    {
        // For item "Zurigo" with translation "ZH" the combo shows "ZH - Zurigo". A null
        // translation shows the bare item, but null is still stored to keep the indexes aligned.
        if (translation != null)
            super.addItem(translation + " - " + item);
        else
            super.addItem(item);
        translations.add(translation);
    }

    /**
     * Returns the combo item for the given translation.
     */
    public Object fromTranslation(Object translation)
    {
        if (translation == null)
            return null;
        // With duplicate translations, the first matching item wins.
        int index = translations.indexOf(translation);
        if (index == -1)
            return null;
        return items.elementAt(index);
    }

    /**
     * Shortcut to <code>toTranslation(getSelectedItem())</code>.
     * 
     * @return the translation of the item that has been selected
     */
    public Object getSelectedValue()
    {
        return toTranslation(getSelectedItem());
    }

    /**
     * Returns the translation of the given combo item.
     */
    public Object toTranslation(Object item)
    {
        if (item == null)
            return null;
        // Items hold the display label, so the argument must be the combined label, not the raw
        // item name.
        int index = items.indexOf(item);
        if (index == -1)
            return null;
        return translations.get(index);
    }
}
