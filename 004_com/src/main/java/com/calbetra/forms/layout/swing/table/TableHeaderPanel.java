/*
 * Shows each column's header component in column order and keeps the panel in step with the column
 * model by listening for column additions, removals and margin changes. Header fonts are derived
 * from a base font and a scale factor, and every header is updated whenever either one changes.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.presentation.table.ColumnModelEvent;
import com.calbetra.presentation.table.ColumnModelListener;
import com.calbetra.swing.table.Column;
import com.calbetra.swing.table.ColumnModel;

import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;

public class TableHeaderPanel extends JPanel implements ColumnModelListener
{
	private static final long serialVersionUID = -3727135489675835099L;
	private ColumnModel columnModel = null;
	
	private double fontScale = 1.0;
	private Font baseFont = null;
	private Font scaledFont = null;
	
	/**
	 * The layout is created from the given model before setColumnModel registers the headers.
	 * scaledFont stays null until setFontScale or setBaseFont is called.
	 */
	public TableHeaderPanel( ColumnModel columnModel )
	{
        super(new HeaderLayout(columnModel));
		this.baseFont = FormDefaults.createFont(40,false,false);
		setColumnModel( columnModel );
		updateUI();
	}
	
	public TableHeaderPanel(ColumnModel cmodel, boolean erase)
	{
		this(cmodel);
        // With erase set, the layout is replaced by a FillHeaderLayout over the same model.
        if (erase)
		    setLayout(new FillHeaderLayout(cmodel));
	}
	
	
	public void columnMoved( ColumnModelEvent e )
	{
	}

	public void columnRemoved( ColumnModelEvent e )
	{
		// Component index equals the column index.
		remove( e.getIndex() ); // component index equals the column index
	}


	/**
	 * New headers get the current scaled font, which is null until a scale or base font has been
	 * set. Columns without a header component are skipped.
	 */
	public void columnAdded( ColumnModelEvent e )
	{
		
		JComponent c = getColumnModel().getColumn( e.getIndex() ).getHeaderComponent();
		if (c != null)
		{
			c.setFont( scaledFont );
			add( c );
		}
	}


	public void columnMarginChanged( ColumnModelEvent e )
	{
		repaint();
	}


	public void columnSelectionChanged( ColumnModelEvent e )
	{}

	private ColumnModel getColumnModel()
	{
		return columnModel;
	}


	/**
	 * Null is rejected and setting the same model does nothing. The old model's headers and
	 * listener are removed first, then each new header is added in column order, and only then is
	 * this panel registered as a listener.
	 */
	public void setColumnModel( ColumnModel newModel )
	{
		if ( newModel == null )
		{
			throw new IllegalArgumentException( "Cannot set a null ColumnModel" );
		}
		if ( newModel == columnModel )
		{

			return;
		}

		if ( columnModel != null )
		{
			removeAll();
			columnModel.removeColumnModelListener(this);
		}
		columnModel = newModel;
		for ( Column col : (List<Column>) (List) columnModel.getColumns() )
		{
			JComponent c = col.getHeaderComponent();
			if ( c != null )
				add( c );
		}
		columnModel.addColumnModelListener(this);
	}
	
	/**
	 * The scale is kept, so later base-font changes use it too. Example: a scale of 2.0 doubles
	 * the base font as computed by FormDefaults.
	 */
	public void setFontScale(double value) {
		fontScale = value;
		scaledFont = FormDefaults.scaleFont(baseFont, fontScale);
		for (int i = 0; i < getComponentCount(); i++ )
			getComponent(i).setFont(scaledFont);
		
	}
	
	public void setBaseFont( Font font ) {
		baseFont = font;
		scaledFont = FormDefaults.scaleFont(baseFont, fontScale);
		for (int i = 0; i < getComponentCount(); i++ )
			getComponent(i).setFont(scaledFont);
	}

    @Override
    public void updateUI() 
    {
        super.updateUI();
        // Takes its colors and font from the look-and-feel table-header defaults each time the UI
        // is updated.
        LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
    }

	public void columnModelChanged( ColumnModelEvent e )
	{
	}


}
