/*
 * Defines a table column of text-label cells. createCell makes an empty FTTextLabelCell; fillCell
 * lets the base class fill it and then applies the html-wrap flag read from the element. Values
 * sort by their string form.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

import org.w3c.dom.Element;

/**
 * Table column whose cells show text labels.
 */
public class TextLabelColumn extends AbstractFormTableColumn<FTTextLabelCell> {

    public static final String TAGNAME = "text-label-column";
    protected boolean htmlWrap = false;
    
	@Override
	protected FTTextLabelCell createCell(TableComponent _l, DataValue _v) {
	    return new FTTextLabelCell();
	}
	
	@Override
	protected void fillCell(TableComponent _l, DataValue _v,
	        FTTextLabelCell _c) {
	    super.fillCell(_l, _v, _c);
	    // Set after super.fillCell, so the flag lands on the filled cell.
	    _c.setHtml(htmlWrap);
	}
	
	@Override
    public String getTypeName() {
        return TAGNAME;
    }

    /**
     * Compares values by their string form; null sorts first.
     */
    public int compareValues(Object _left, Object _right) {
        // Values compare by toString, so 10 sorts before 9 because "10" is less than "9". Null
        // sorts before any value, and two nulls are equal.
        String h1=(_left != null ? _left.toString() : null);
        String h2=(_right != null ? _right.toString() : null);
        if(h1 != null) {
            return h2 != null ? h1.compareTo(h2) : 1;
        }
        if(h2 != null) {
            return -1;
        }
        return 0;
    }

    public boolean isSortable() {
        return true;
    }
    
    @Override
    public void readFromElement(Element _e) {
        super.readFromElement(_e);
        if(_e.hasAttribute("align")) {
            try {
                // A non-numeric align value is logged, and the alignment already set is kept.
                setHorizontalAlignment(Integer.parseInt(_e.getAttribute("align")));
            }
            catch(NumberFormatException _e2) {
                getLogger().error("Illegal horizontal alignment:{}",_e.getAttribute("align"));
            }
        }
        // Only the exact string "true" enables wrapping; a missing attribute reads as "" and gives
        // false.
        htmlWrap = "true".equals(_e.getAttribute("html-wrap"));
    }
}
