/*
 * Sizes table columns to fit their widest rendered cell. It also includes a small in-place integer
 * sort.
 */
package com.calbetra.desktop.attachments.files;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnSizer {

	/**
	 * Asks each row's renderer for its component, drawn unselected and unfocused, and returns the
	 * widest preferred width. The header is not measured, and a table with no rows gives 0.
	 */
	public static int getPreferredColumnWidth(JTable table, int column) {
		
		int maxWidth = 0;
		int rowCount = table.getRowCount();

		for (int row = 0; row < rowCount; row++) {
			Component component = table.getCellRenderer(row, column)
					.getTableCellRendererComponent(table,
							table.getValueAt(row, column), false, false, row,
							column);
			int componentWidth = component.getPreferredSize().width;

			if (componentWidth > maxWidth) maxWidth = componentWidth;
		}

		return maxWidth;
	}// end getPreferredColumnWidth

	public static void fitColumnsToContent(JTable table, Insets cellMargin,boolean adjustMinWidth,boolean adjustMaxWidth) {
		
		int columnCount = table.getColumnCount();
		TableColumnModel columnModel = table.getColumnModel();

		// Only the left and right insets count toward width, and a null margin adds nothing.
		int cellMarginValue = cellMargin == null ? 0
				: cellMargin.left + cellMargin.right;
		
		for (int col = 0; col < columnCount; col++) {

			int columnWidth = cellMarginValue
					+ getPreferredColumnWidth(table, col);

			TableColumn column = columnModel.getColumn(col);
			column.setPreferredWidth(columnWidth);
			if(adjustMinWidth)column.setMinWidth(columnWidth);
			if(adjustMaxWidth)column.setMaxWidth(columnWidth);

		}		
	}//end fitColumnsToContent
	
	/**
	 * Sorts the array in place by swapping each later smaller value into the current slot, in
	 * O(n²) time. For example, [3,1,2] becomes [1,3,2] after slot 0 and [1,2,3] after slot 1.
	 */
	public static void sortAscending(int[] array){
		
		int arrayLength = array.length;
		
		if( arrayLength > 1 ){
			
			for(int index=0;index<(arrayLength-1);index++){
				
				for(int i=index+1;i<arrayLength;i++){
					
					if(array[i] < array[index]){				
						int tmp = array[index];
						array[index] = array[i];
						array[i] = tmp;
					}
				}	
			}
			
		}
		
	}//end sortAscending
	
	
}//end TableColumnSizer
