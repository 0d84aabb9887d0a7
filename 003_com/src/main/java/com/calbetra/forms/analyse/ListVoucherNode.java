package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NoteNode2;
import com.calbetra.dom.TableNode;
import com.calbetra.common.Log;
import com.calbetra.forms.table.ListItemVoucher;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This node is applied, when a list has to be controlled. The vouchers in the subnodes are
 * evaluated once for every value in the list.
 * 
 * Applicable Attributes are:
 * 
 * <ul>
 * <li><code>table-id</code> refers to the id of the parameterized block</li>
 * <li><code>dict-column-id</code> refers to the id of the column</li>
 * </ul>
 * 
 * <p>The mark is taken from the nearest parent chapter or table. If that is a chapter having a mark,
 * its mark is used, otherwise the default "mark".</p>
 */
public class ListVoucherNode extends BaseNode implements Evaluable, IFIteration {
    
    /** The TABLE_TAG is the element name of the ListVoucherNode. */
    public static final String TABLE_TAG = "table"; 
    /** the String TABLE_ID_ATTRIBUTE is the name of the table-id attribute. */
    public static final String TABLE_ID_ATTRIBUTE = "table-id"; 
    /** The String DICT_COLUMN_ID_ATTRIBUTE is the name of the dict-column-id attribute. */
    public static final String DICT_COLUMN_ID_ATTRIBUTE = "dict-column-id";
    
    
    // temporaries:
    private int currentIndex = -1;
    /**
     * Both indexes hold per-evaluation state, so one instance must not be evaluated twice at once.
     * currentIndex is -1 outside the row loop.
     */
    private int instanceIndex = -1;
    
   
    /**
	 * Constructor for ListVoucherNode, calls it's super class
	 *
	 * @param element
	 */	
	public ListVoucherNode(Element element) {
		super(element);
	}
	
	/**
	 * Checks whether the referenced table exists in the given model and has rows.
     * 
	 * @param model IFModel
	 * @return boolean
	 */
	public boolean hasVouchers(IFModel model) {
        // The table id may hold index placeholders that are filled in with the parent's instance
        // index. A missing container or one with zero rows counts as having no vouchers.
        TableNode vContainer = (TableNode)model.getValueContainer(InstanceRuleNode.expandIndexPlaceholders(getAttr(TABLE_ID_ATTRIBUTE), getParentInstanceIndex()));
        if (vContainer == null) {
            return false;
        } else {
            
            if (vContainer.getRowCount() >  0) {
                return true;
            } else {
                return false;
            }
        }
    }
		
	/**
	 * Returns null when the table is missing or empty, and otherwise the binding from the first
	 * voucher evaluated, even if that binding is null. Every voucher result is still added to
	 * results.
	 */
	public FieldBinding evaluate(Vector results, IFModel model, boolean addDummies) {
		// We have to create for each row of the identified column an instance of an rule.
		// Then we have to put it to the rule list.
		if (!hasVouchers(model)) return null;
        instanceIndex = getParentInstanceIndex();
        FieldBinding cv = null;
        String tableId = InstanceRuleNode.expandIndexPlaceholders(getAttr(TABLE_ID_ATTRIBUTE), instanceIndex);
        IFTableModel table = (IFTableModel)model.getValueContainer(tableId);
        if (table != null) {
            String columnId = InstanceRuleNode.expandIndexPlaceholders(getAttr(DICT_COLUMN_ID_ATTRIBUTE), instanceIndex);
            int columnIndex = table.getColumnIndex(columnId);
            // A column index of -1 or one past the column count skips evaluation with a warning.
            if (columnIndex >= 0 && columnIndex < table.getColumnCount()) {
                IFList values = table.getColumn(columnIndex);
                if (values != null) {
                    for (currentIndex = 0; currentIndex < table.getRowCount(); currentIndex++) {
                        String value = (String)((values).getValue(currentIndex));
                        // The voucher list is built again for every row; each pair of voucher and
                        // row value becomes its own ListItemVoucher carrying the row and instance
                        // indexes.
                        NodeList vouchers = element.getElementsByTagName("voucher");
                        Enumeration e = new ChildNodeEnumeration (vouchers);
                        
                        while (e.hasMoreElements()) {
                            VoucherNode v = (VoucherNode)e.nextElement();
                            
                            ListItemVoucher vcc = new ListItemVoucher(this, v, value, currentIndex, instanceIndex, model);
                            FieldBinding cvvc = vcc.evaluate(results, model, addDummies);
                            if (cv == null) cv = cvvc;
                        }
                    }
                    // Reset so getCurrentIndex shows that no row is being evaluated.
                    currentIndex = -1;			
                } else {
                    Log.warning(new StringBuffer("ListVoucherNode, colectActiveVouchers: list with id '").append(columnId).append("' not found in model.").toString());
                }
        } else {			
            Log.warning(new StringBuffer("ListVoucherNode, colectActiveVouchers: List with ID: '").append(columnId).append("' not found in Model.").toString());
        }
        } else {
            Log.warning(new StringBuffer("ListVoucherNode, colectActiveVouchers: table with id '").append(tableId).append("' not found in model").toString());
        }        
        
        return cv;
        
	}
	
    
    /**
	 * Returns the rowNodeCount.
	 * @return int
	 */
	public int getRowNodeCount() {
		// Counts the ChapterNode ancestors in the unbroken chain of ChapterNode and
		// InstanceRuleNode parents. For example, Chapter under Instance under Chapter gives 2.
		int count = 0;
		NoteNode2 n = getParentNode2();
        while ((n instanceof ChapterNode) || (n instanceof InstanceRuleNode)) {
			if (n instanceof ChapterNode) count++;
			n = n.getParentNode2();
		}
		return count;
	}
	
	/**
	 * Returns the rowNode.
	 * @return ChapterNode
	 */
	public ChapterNode getRowNode(int indexFromBottom) {
		int myRowNodes = getRowNodeCount();
		if (indexFromBottom < myRowNodes) {
			ChapterNode cn = null;
			NoteNode2 n = getParentNode2();
			int c = myRowNodes - indexFromBottom;
			while (c > 0) {
				if (n instanceof ChapterNode) {
					c--;
					cn = (ChapterNode)n;
				}
				n = n.getParentNode2();
			}
			return cn;
		} else { 
			return null;
		}
	}
	
	/**
	 * Calculates the mark for the nearest parent chapter or table.
	 * @return java.lang.String
	 */
	public String getMark() {
		String mark = "mark"; //mark has to be applied as default!
		NoteNode2 n = getParentNode2();
		// Assumes a ChapterNode or TableRuleNode ancestor exists; without one the walk reaches a
		// null parent and throws.
		while (!((n instanceof ChapterNode) || (n instanceof TableRuleNode))) {
			n = n.getParentNode2();
		}
		if (n instanceof ChapterNode && n.hasAttribute("mark")) mark = n.getAttr("mark");
		return mark;
    }
    
    
	/**
	 * Returns the currentIndex.
	 * @return int
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

    public int getParentInstanceIndex() {
		// Assumes the parent is an IFAbstractNode; any other parent fails the cast.
		return ((IFAbstractNode)getParentNode2()).getInstanceIndex();
	}

}
