package com.calbetra.forms.analyse;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.TableNode;
import com.calbetra.forms.table.ListVoucherRow;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.NodeList;

/**
 * A node that iterates over the rows of a table and collects the
 * active vouchers for every row.
 **/
public class ListVoucherNode extends com.calbetra.dom.XmlNode
											 implements FunctionContext, com.calbetra.model.IFIteration {

	public static final String TABLE = "table";

	public static final String TABLE_ID_ATTR = "table-id";
	public static final String DICT_COLUMN_ID_ATTR = "dict-column-id";
		
	/**
	 * The index of the current iteration.
	 */
	private int currentIndex = -1;
	private int instanceIndex = -1;
	
	/**
	 * The constructor.
	 *
	 * @param e XmlElement to create this node for.
	 **/
	public ListVoucherNode(org.w3c.dom.Element e) {
	
		super(e);
	}

	public boolean hasActiveRows(IFModel model) {
		
		// Append current index to the id of the element to be substituted
		String tableId = InstanceNode.substituteIndex(getAttribute(TABLE_ID_ATTR), getParentNode().getInstanceIndex());
		TableNode table = (TableNode)model.getValueContainer(tableId);
		
		if(table == null) return false;
		if(table.getRowCount() > 0)
			return true;
		return false;
	}

	/**
	 * @return the first collected AnalysisEntry
	 * @param analyser java.util.Vector
	 * @param model com.calbetra.model.IFModel
	 */
	public AnalysisEntry collectActiveVouchers(
												Vector analyser,
												IFModel model,
												boolean takeFirst) {
		
		// Returns null when the table has no rows. The table id is resolved again below with the
		// same index.
		if(hasActiveRows(model)) {
		
			AnalysisEntry as = null;
			instanceIndex = getParentNode().getInstanceIndex();
			
			// Append current index to the id of the element to be substituted
			String tableId = InstanceNode.substituteIndex(getAttribute(TABLE_ID_ATTR), instanceIndex);
			IFTableModel table = (IFTableModel)model.getValueContainer(tableId);
	
			if (table != null) {
	
				String dictColumnId = InstanceNode.substituteIndex(getAttribute(DICT_COLUMN_ID_ATTR), instanceIndex);
				
				// Get the current column from the model 
				int dictColIndex = table.getColumnIndex(dictColumnId);
				// The column index is checked against both ends before getColumn. A bad id ends
				// the collection with null.
				if (dictColIndex < 0 || dictColIndex >= table.getColumnCount()) {
					com.calbetra.font.ErrorLog.error("ListVoucherNode, colectActiveVouchers: "
																+ "List with ID: '"
																+ dictColumnId
																+ "' not found in Model.");
					return null;
				}
				IFList column = table.getColumn(dictColIndex);
				if (column == null) {
					com.calbetra.font.ErrorLog.error("ListVoucherNode, colectActiveVouchers: "
																+ "list with id '"
																+ dictColumnId
																+ "' not found in model.");
					return null;
				}

				// Go over all rows of current list
				for(currentIndex = 0; currentIndex < table.getRowCount(); currentIndex++) {

					// Get the key value for the current row of this list
					String row = (String) column.getValue(currentIndex);

					// Go over every voucher child of this list.
					NodeList nl =  element.getElementsByTagName("voucher");
					Enumeration e = new ChildNodeEnumeration(nl);
					while(e.hasMoreElements()) {
						VoucherNode voucherNode = (VoucherNode) e.nextElement();
						
						ListVoucherRow vastUI = new ListVoucherRow(this,voucherNode,row, currentIndex, instanceIndex, model);

						AnalysisEntry _as = vastUI.collectActiveVouchers(analyser, model, takeFirst);
						// Every voucher of every row is collected into analyser, but only the
						// first non-null entry is returned. takeFirst is only passed on.
						if (as == null) {
							as = _as;
						}
						
					}				
				}
				// Reset so that getCurrentIndex reports -1 outside the loop. The early returns
				// above happen before the loop starts.
				currentIndex = -1;
				return as;
			} else {
				com.calbetra.font.ErrorLog.error("ListVoucherNode, colectActiveVouchers: "
															+ "table with id '"
															+ tableId
															+ "' not found in model");
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Counts how many <tablerow> ancestors this current node has
	 */
	public int countTableAncestors()	{
		
		int count = 0;
		IFAbstractNode node = getParentNode();
		
		// The walk stops at the first ancestor that is neither a TableRowNode nor an InstanceNode.
		// InstanceNodes are passed over without counting. For parents TableRow, Instance,
		// TableRow, Group, the count is 2.
		while(node instanceof TableRowNode || node instanceof InstanceNode)	{
			
			if(node instanceof TableRowNode) count++;
				node = node.getParentNode();
		}
		
		return count;
	}

	/**
	 * 
	 * @param inst - 0 ... n
	 * return the <tablerow> on level inst when starting from this node
	 * @return null if inst is higher than the current number of <tablerow> ancestors
	 * @return the n-th ancestor <tablerow>
	 */
	public TableRowNode getAncestor(int inst)	{
		
		// inst must be 0 to count-1. inst 0 gives the outermost tablerow and count-1 the nearest.
		// With two ancestors, inst 0 walks until the second match, while inst 1 stops at the
		// first.
		int count = countTableAncestors();
		
		if(inst < count)  {
			
			IFAbstractNode node = getParentNode();
			TableRowNode n = null;
			count = count - inst;
			
			while(count>0) {
				
				if(node instanceof TableRowNode)	{
					
					count--;
					n = (TableRowNode) node;
				}
				
				node = node.getParentNode();
			}
			
			return n;
		}
		//inst is higher than the current number of <tablerow> ancestors, no such node exists
		return null;
	}

   /**
    *
    * returns the mark value of the current context ancestor table row node.
    *
    */
	public String getMark() {
	
		String mark = "mark";
		IFAbstractNode node = getParentNode();
		// A TableRowNode or GroupNode must lie on the parent chain. If a GroupNode is reached
		// first, or the row has no mark attribute, the default "mark" is returned.
		while((!(node instanceof TableRowNode)) && !(node instanceof GroupNode)) {
		node = node.getParentNode();
		}
		if (node instanceof TableRowNode) {
			if (node.hasAttribute("mark")) 
				mark = node.getAttribute("mark");
		}
		return mark;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Returns the parent's instance index.
	 *
	 **/
	 public int getParentInstanceIndex() {
		return getParentNode().getInstanceIndex();
	}
}
