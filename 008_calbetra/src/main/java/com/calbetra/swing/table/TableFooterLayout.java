package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.calbetra.util.PlatformUtils;

/**
 * A layout for a panel whose contents are a series of components (usually labels)
 * whose column extents should correspond to those of an underlying table.
 */
public class TableFooterLayout implements LayoutManager2 {
	/**
	 * Row heights come from the components; rows are indexed 0 to rowCount-1 by Constraints.row.
	 */
	private int rowCount;
	private ColumnBounds[] columns;
	private Map<Component,Constraints> constraints = new HashMap<Component,Constraints>();
	private int rowGap = 1;
	private int columnGap = 0;
	private int totalWidth;
	private boolean ignoreEdgeGaps = false;
	
    /**
     * Extra right shift, in pixels, for components named with ALIGN_RIGHT_NAME; 11 on Mac, 0
     * elsewhere.
     */
    private final int rightAlignOffset = PlatformUtils.isMac() ? 11 : 0;
    
    /**
     * Component name marker; a component whose name contains it is shifted
     * further right by a platform dependent offset.
     */
    public final static String ALIGN_RIGHT_NAME = "_alignThisFurtherRight";


	/**
	 * Layout needs to know the number of grid rows though the rows sizes are
	 * determined by each row's contents -- the caller should use the "row"
	 * attribute of each constraints object to indicate a given row.
	 */
	public TableFooterLayout(int rowCount) {
		this.rowCount = rowCount;
	}
	
	/**
	 * Call this to compute the column bounds from the given column model.
	 * The x position of each column is determined by the cumulative widths.
	 * Each column bounds are adjusted according to the size of the column
	 * gap and whether edge gaps are to be ignored.
	 */
	public void computeColumnBounds( TableColumnModel cModel ) {
		// With a null model the previous column bounds are kept.
		if ( cModel == null ) {
			return;
		}
		
		columns = new ColumnBounds[cModel.getColumnCount()];
		
		int x = 0;
		for ( int c=0; c<cModel.getColumnCount(); c++ ) {
			int width = cModel.getColumn(c).getWidth();
			
			// adjust the actual column bounds, ignoring the edges if requested
			int gap = 0;
			// With edge gaps ignored, the first and last columns keep their full width.
			if ( !ignoreEdgeGaps || (c != 0 && c != cModel.getColumnCount()-1) ) {
				gap = columnGap;
			}
			// The gap is split around the column, e.g. x 100, width 80, gap 4 gives start 102,
			// size 76.
			columns[c] = new ColumnBounds( x + gap / 2, width - gap );
			x += width + cModel.getColumnSpacing();
		}
		// Includes the column spacing after the last column as well.
		totalWidth = x;
	}


	public void addLayoutComponent(String name, Component comp) {
		throw new IllegalArgumentException("cannot add without constraints");
	}

	public void addLayoutComponent(Component comp, Object obj) {
		if ( obj instanceof Constraints ) {
			// throw away previously set constraints - if any.
			putConstraints( comp, (Constraints)obj );
		} else {
			throw new IllegalArgumentException("cannot add without constraints");
		}
	}
	
    private void putConstraints(Component component, Constraints constraints) {
		// Guarded by the component's tree lock, the same lock layoutContainer holds while reading
		// the map.
		synchronized (component.getTreeLock()) {
		    this.constraints.put(component, constraints);
		}
    }

	void checkTarget(final Container target) {
		if (target.getLayout() != this) {
			throw new IllegalArgumentException("wrong target for IFTableFooterLayout");
		}
	}

	public float getLayoutAlignmentX(final Container target) {
		return 0f;
	}

	public float getLayoutAlignmentY(final Container target) {
		return 0.5f;
	}

	public void invalidateLayout(final Container target) {
	}

	public void layoutContainer(final Container target) {
		synchronized (target.getTreeLock()) {
			
			// available width of the container
			Insets insets = target.getInsets();
			// Both the left and right insets reduce the available width.
			int availWidth = target.getWidth()-insets.left-insets.right;
			
			// columns are shifted left by the amount they overflow the available width
			int lastColDraw = availWidth;
			if ( totalWidth > lastColDraw ) {
				lastColDraw = totalWidth;
			}
			// Amount the columns overflow, e.g. total 500 in 400 available gives a 100 pixel shift
			// left.
			int scrollWidth = lastColDraw - availWidth;

			int[] rowHeights = new int[rowCount];
			Arrays.fill( rowHeights, 0 );

			for ( Component comp : target.getComponents() ) {
				// Every child must have constraints and computeColumnBounds must have run, or this
				// throws; a span past the last column also throws.
				Constraints aConstraints = constraints.get(comp);
				
				int compWidth = 0;
				for ( int c=aConstraints.column; c<aConstraints.column+aConstraints.columnSpan; c++ ) {
					compWidth += columns[c].size;
				}
				Dimension size = comp.getPreferredSize();
				comp.setSize(compWidth, size.height);
                // First pass fixes widths and row heights; the second pass needs all heights for
                // positioning.
                rowHeights[ aConstraints.row ] = Math.max( rowHeights[ aConstraints.row ], comp.getPreferredSize().height );
			}


			for ( Component comp : target.getComponents() ) {
				Constraints aConstraints = constraints.get(comp);

				Dimension size = comp.getPreferredSize();
				
				// prepare a new size
				int width = comp.getWidth();
				int height = size.height;
				comp.setSize(width,height);

				// Columns shifted past the left edge are clamped to x 0.
				int positionX = Math.max(0, columns[aConstraints.column].start - scrollWidth) + insets.left;
				
                if ( comp.getName() != null && comp.getName().contains(ALIGN_RIGHT_NAME)) {
                    positionX += rightAlignOffset;
                }
                
				int positionY = insets.top;
				for ( int r=0; r<aConstraints.row; r++ ) {
					positionY += rowHeights[r] + rowGap;
				}
				
				// Each component is vertically centred in its row.
				comp.setLocation(positionX, positionY + (rowHeights[aConstraints.row]-height) / 2);


			}
		}
	}

	public Dimension maximumLayoutSize(final Container target) {
		Insets insets = target.getInsets();
		
		// Unbounded horizontally; only the height is constrained.
		int width = Integer.MAX_VALUE;
		
		int[] rowHeights = new int[rowCount];
		Arrays.fill( rowHeights, 0 );

		for ( Component comp : target.getComponents() ) {
			Constraints aConstraints = constraints.get(comp);
			if ( aConstraints != null ) {
				rowHeights[ aConstraints.row ] = Math.max( rowHeights[ aConstraints.row ], comp.getMinimumSize().height );
			}
		}
		int height = 0;
		for ( int r : rowHeights ) {
			height += r + rowGap;
		}
		// The trailing gap after the last row is taken back out, so n rows have n-1 gaps.
		return new Dimension( width, height + insets.top + insets.bottom - rowGap );
	}

	public Dimension minimumLayoutSize(final Container target) {
		Insets insets = target.getInsets();
		
		int width = insets.left + insets.right;
		
		int[] rowHeights = new int[rowCount];
		Arrays.fill( rowHeights, 0 );

		for ( Component comp : target.getComponents() ) {
			Constraints aConstraints = constraints.get(comp);
            if ( aConstraints != null ) {
                rowHeights[ aConstraints.row ] = Math.max( rowHeights[ aConstraints.row ], comp.getMinimumSize().height );
            }
		}
		int height = 0;
		for ( int r : rowHeights ) {
			height += r + rowGap;
		}
		// Minimum width is never less than 10 pixels.
		return new Dimension( Math.max(10,width), height + insets.top + insets.bottom - rowGap );
	}

	public Dimension preferredLayoutSize(final Container target) {
		Insets insets = target.getInsets();
		int width = insets.left + insets.right + totalWidth;
		
		int[] rowHeights = new int[rowCount];
		Arrays.fill( rowHeights, 0 );

		for ( Component comp : target.getComponents() ) {
			Constraints aConstraints = constraints.get(comp);
            if ( aConstraints != null ) {
                rowHeights[ aConstraints.row ] = Math.max( rowHeights[ aConstraints.row ], comp.getPreferredSize().height );
            }
		}
		int height = 0;
		for ( int r : rowHeights ) {
			height += r + rowGap;
		}
		return new Dimension(width, height + insets.top + insets.bottom - rowGap );
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	/**
	 * Configure the row gap (vertical) in pixels.
	 */
	public void setRowGap( int rowGap ) {
		this.rowGap = rowGap;
	}
	
	/**
	 * Configure the column gap (horizontal) in pixels, surrounding each
	 * column entry.
	 */
	public void setColumnGap( int columnGap ) {
		this.columnGap = columnGap;
	}
	
	/**
	 * Get a set of constraints for a component.
	 */
	public Constraints getConstraints( Component comp ) {
		// Returns a copy so changes do not affect the layout; throws if the component has no
		// constraints.
		return (Constraints) constraints.get(comp).clone();
	}
	
	/**
	 * Takes effect on the next call to computeColumnBounds.
	 */
	public void setIgnoreEdgeGaps(boolean ignoreEdgeGaps) {
		this.ignoreEdgeGaps = ignoreEdgeGaps;
	}

	//--------------------------------------------------------------------------
	
	public static class Constraints implements Cloneable {
		public int row = 0;
		public int column = 0;
		public int columnSpan = 1;
		
		public Constraints() {
			this(0, 0, 1);
		}

		public Constraints(int column) {
			this(0, column, 1);
		}
		
		public Constraints(int row, int column) {
			this(row, column, 1);
		}
		
		public Constraints(int row, int column, int columnSpan) {
			this.row = row;
			this.column = column;
			this.columnSpan = columnSpan;
		}

		/**
		 * Returns a new instance rather than calling Object.clone, so no
		 * CloneNotSupportedException can occur.
		 */
		protected Object clone() {
			return new Constraints( row, column, columnSpan );
		}
	}
	
	private class ColumnBounds {
		int start;
		int size;
		
		ColumnBounds( int start, int size ) {
			this.start = start;
			this.size = size;
		}
	}
}
