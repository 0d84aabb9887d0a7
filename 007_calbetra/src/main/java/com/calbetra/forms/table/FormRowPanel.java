/*
 * A read-only row component that shows a mark checkbox, a label and a two-part text whose first
 * part is plain and second part italic, with an optional stack of indented sub-cells above it.
 * setCellValue takes a flat column index: indexes 0 to 5 are fixed fields, and after them each
 * sub-cell owns three consecutive indexes; getCellValue maps the same indexes back. setCellCount
 * resizes the cell array and moves the content panel, while getCell creates each sub-cell on first
 * use and adds it to the grid. getHeight and print both measure the sub-cells first, then wrap the
 * main text with LineBreakMeasurer in the width left after mark and label.
 */
package com.calbetra.forms.table;

import com.calbetra.util.BooleanUtil;
import com.calbetra.marker.Marker;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class FormRowPanel extends JPanel implements FormTableRow {

    /**
     * Extra gap added in print between the sub-cells and the main text.
     */
    private static final int ROW_GAP = 2;
    /**
     * PADDING is taken off both sides of the wrapping width and used as horizontal inset; MARGIN
     * is the left text offset, the extra height and the source of the vertical insets.
     */
    private static final int PADDING = 4 ;
    private static final int MARGIN = 4 ;

    /**
     * Fixed column indexes for setCellValue and getCellValue; from COL_CELLS_START on, each
     * sub-cell takes three indexes in a row.
     */
    private static final int COL_MARK = 0 ;
    private static final int COL_VALUE = 1 ;
    private static final int COL_TEXT = 2 ;
    private static final int COL_FIRST_TEXT = 3 ;
    private static final int COL_SECOND_TEXT = 4 ;
    private static final int COL_CELL_COUNT = 5 ;
    private static final int COL_CELLS_START = 6 ;

    /**
     * Position inside a sub-cell's three-index group, found as (index - COL_CELLS_START) % 3.
     */
    private static final int SUB_TEXT_KIND = 0 ;
    private static final int SUB_VALUE_KIND = 1 ;
    private static final int SUB_EXTRA_KIND = 2 ;
    private static final int SUB_NONE_KIND = 3 ;
    
    private static final String MARK_KEY = "mark" ;
    private static final String CHECKBOX_KEY = "checkbox" ;
    /**
     * Holds the COL_MARK value; the checkbox is visible only while it equals CHECKBOX_KEY.
     */
    private String markType = MARK_KEY;

    /**
     * Kept equal to firstText + secondText by both setters; firstText is stored with a trailing
     * space.
     */
    private String fullText = "" ;
    private String firstText = null ;
    private String secondText = null ;


    Style italicStyle = null ;
    Style plainStyle = null ;
    
    /**
     * Grid row the content panel moves to once setCellCount has run; sub-cells sit in the rows
     * equal to their index.
     */
    private static final int TEXT_GRID_Y = 3 ;

    private int cellCount = 0 ;
    private FormRowCell []cells = null ;
    
    private JPanel contentPanel = null;
    private STGCheckBox markCheckBox = null;
    private IFLabel label = null;
    private JTextPane textPane = null;
    private IFTable table = null;
    
    private boolean selected = false;

    /**
     * Unscaled font size; scale() derives scaledFont from baseFont.
     */
    private int baseFontSize = 40;
    private Font baseFont = FormUtils.getFont( baseFontSize, false, false );
    private Font scaledFont;
    /**
     * Current factor, also handed to sub-cells that getCell creates later.
     */
    private double scale = 1 ;
    
	/**
	 * Without a table, getRowIndex returns -1.
	 */
	public  FormRowPanel() {
      super();
        initLayout();
	}

    /**
     * Enables mouse events and takes the table's background; the table is kept so getRowIndex can
     * ask it for this row's position.
     */
    public FormRowPanel( FormVoucherArea table, int rowIndex ) {
      super();
        initLayout();
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setOpaque( false );

        this.table = table;
        setBackground(this.table.getBackground());
	}

    public boolean cellsValid() {
        return true ;
    }
    
    public JPopupMenu createPopupMenu( JPopupMenu menu ) {
        return menu ;
    }

    public void disconnect() {
        return ;
    }
    
    public int getColumnCount() {
        return 15 ;
    }

    /**
     * The index comes from the owning table; -1 means the panel is not attached to one.
     */
    public int getRowIndex() {
        if( table == null )
            return -1 ;

        return table.indexOfRow( this ) ;
    }
    
    public void handleDoubleClick( IFTableCell cell ) {

    }

    public boolean isSelected() {
        return selected ;
    }

    
    public void setCellForeground(int column, Color c) {
    }

    public void setCellImported(int column, boolean isImported) {
        
    }

    public void setEnabled( boolean enabled ) {
        return ;
    }

    
    public void setSelected( boolean selected, boolean readonly ) {
        this.selected = selected ;
        return ;
    }

    public void setSelectionMode(int selectionMode) {
        return ;
    }

    private String toStringOrEmpty( Object o ) {
        return ( o != null) ? o.toString() : "" ;
    }
    
    /**
     * Stores one value by flat column index; indexes above COL_CELL_COUNT go to a sub-cell, and
     * values for sub-cells beyond the current count are dropped.
     */
    public void setCellValue( int index, Object value ) {
        switch( index ) {
            case COL_MARK:
                this.markType = toStringOrEmpty( value ) ;
                // Showing the box only for the checkbox kind also changes the width
                // getMarkAndLabelWidth reports.
                getMarkCheckBox().setVisible( CHECKBOX_KEY.equals( this.markType ) );
                break ;

            case COL_VALUE:
                getMarkCheckBox().setValue(value);
                break ;

            case COL_TEXT:
                getLabel().setText( toStringOrEmpty( value ) );
                break;

            case COL_FIRST_TEXT:
                setFirstText( toStringOrEmpty( value ));
                break ;

            case COL_SECOND_TEXT: 
                setSecondText( toStringOrEmpty( value ));
                break ;

            case COL_CELL_COUNT:
                // A changed count rebuilds the cell array; the same count leaves everything as it
                // is.
                setCellCount( BooleanUtil.toInt( value ) );
                break ;

                
            default:
                // the remaining columns come in groups of three per cell
                int subCellType = (index - COL_CELLS_START) % 3;
                int subCellIndex = (int)Math.rint((index - COL_CELLS_START)/3) ;
                FormRowCell cell = getCell( subCellIndex );
                
                // getCell gives null when no cell array exists yet or the index is past its
                // length.
                if( cell == null )
                    return ;
                                    
                switch( subCellType ) {
                    case SUB_TEXT_KIND:
                        cell.setText( toStringOrEmpty( value ) );
                        break ;
                        
                    case SUB_VALUE_KIND:
                        cell.setSubText( toStringOrEmpty( value ) );
                        break ;
                        
                    case SUB_EXTRA_KIND:
                        cell.setExtra( toStringOrEmpty( value ) );
                        break ;
                        
                    default:break ;
                }
        }
    }
    
    

    /**
     * Reverses setCellValue; for sub-cells only indexes from COL_CELLS_START up to COL_CELLS_START
     * + 3 * cellCount - 1 answer, so with two cells index 12 returns null.
     */
    protected Object getCellValue(int index) {
        switch( index ) {

            case COL_MARK:
                return this.markType ;
                
            case COL_VALUE:
                return getMarkCheckBox().getValue();

            case COL_TEXT:
                return getLabel().getText();

            case COL_FIRST_TEXT:
                return this.firstText ;
                
            case COL_SECOND_TEXT:
                return this.secondText ;
                
            case COL_CELL_COUNT:
                // The count is returned boxed to fit the Object result.
                return new Integer( this.cellCount ) ;
                
            default:
                if( index < COL_CELLS_START || index >= COL_CELLS_START + (cellCount * 3) )
                    return null ;
                
                int index2 = ( index - COL_CELLS_START ) % 3 ;
                int cellIndex = (int)Math.rint((index - COL_CELLS_START)/3) ;

                FormRowCell cell = getCell( cellIndex );
                if( cell == null )
                    return null ;

                switch( index2 ) {
                    case SUB_TEXT_KIND: 
                        return cell.getText() ; 
                        
                    case SUB_VALUE_KIND: 
                        return cell.getSubText() ;
                    case SUB_EXTRA_KIND: 
                        return cell.getExtra() ;
                }
                
                break ;
        }
        
      return null;
    }

 
    /**
     * Example: first "Total" and second "net" give fullText "Total net", with "Total " plain and
     * "net" italic.
     */
    public void setFirstText( String s ) {

    	// The getter turns a null second text into "", so fullText never holds the word "null"
    	// when only the first part is set.
    	this.getSecondText();
        
        this.firstText = s + " " ;
        this.fullText = this.firstText + this.secondText ;
        
      getTextPane().setText(this.fullText);
        
      applyTextStyles() ; 
    }
    
    public void setSecondText( String s ) {
    	// Same guard for the first part; it also ensures firstText is non-null before
    	// applyTextStyles reads its length.
    	this.getFirstText();

        this.secondText = s ;
        this.fullText = this.firstText + this.secondText ;
        
      getTextPane().setText(this.fullText);
      
      applyTextStyles() ;
    }
    
    public String getFirstText() {
        if( this.firstText == null )
            this.firstText = "" ;
        
        return this.firstText ;
    }
    
    public String getSecondText() {
        if( this.secondText == null )
            this.secondText = "" ;

        return this.secondText ;
    }
    
    /**
     * Creates the two styles once on the text pane, then replaces character attributes: plain from
     * offset 0 over firstText, italic from the end of firstText on. firstText must be non-null
     * here, which both setters ensure.
     */
    public void applyTextStyles() {
        
        if(this.italicStyle == null ) {
            this.italicStyle = getTextPane().addStyle("italic", null);
            StyleConstants.setItalic( italicStyle, true );
            StyleConstants.setBold( italicStyle, false );
        }
        
        if(this.plainStyle == null ) {
            this.plainStyle = getTextPane().addStyle("plain", null);
            StyleConstants.setItalic( plainStyle, false );
            StyleConstants.setBold( plainStyle, false );
        }
        
        if( this.firstText.length() >= 0 )
          getTextPane().getStyledDocument().setCharacterAttributes( 0, this.firstText.length(), plainStyle, true);
        
        if( (this.firstText + this.secondText).length() >= 0 )
          getTextPane().getStyledDocument().setCharacterAttributes( this.firstText.length(), (this.firstText + this.secondText).length(), italicStyle, true);

    }
    

    // the first text is plain, the second text italic
    public AttributedString buildAttributedText() {
        // Mirrors applyTextStyles for measuring and printing: the whole string gets the pane font,
        // then the second part gets an italic variant of it.
        AttributedString aString = new AttributedString(this.fullText);
        
        // AttributedString.addAttribute rejects a zero-length string, so the empty text is left
        // without attributes.
        if( this.fullText.length() > 0 )
            aString.addAttribute(TextAttribute.FONT, getTextPane().getFont());
        
        // A non-empty second part guarantees the italic range from firstText.length() to
        // fullText.length() is not empty.
        if( this.getSecondText().length() > 0 )
            aString.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont( Font.ITALIC ), this.firstText.length(), this.fullText.length() );
        
    	return aString ;
    }

    /**
     * Creates the sub-cell on first request, applies the current scale and places it in grid row
     * cellIndex, indented 10 px per level; cell 2, for example, gets a left inset of 20. Only the
     * first cell gets a 5 px top inset, which the drawing code matches with its 5 px start offset.
     */
    public FormRowCell getCell( int cellIndex ) {
        if( this.cells != null && cellIndex < this.cells.length ) {
            if( this.cells[ cellIndex ] == null ) {
                this.cells[ cellIndex] = new FormRowCell() ;
                this.cells[ cellIndex ].setScale( this.scale ) ;
                
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0 ;
                gbc.weightx = 1 ;
                gbc.anchor = GridBagConstraints.WEST ;
                gbc.gridy = cellIndex ;
                gbc.fill = GridBagConstraints.HORIZONTAL ;
                
                if( cellIndex == 0 ) {
                    gbc.insets = new Insets( 5, cellIndex*10, 0, 0);
                }
                else
                    gbc.insets = new Insets( 0, cellIndex*10, 0, 0);


                add( this.cells[ cellIndex ], gbc ) ;
            }

            return this.cells[ cellIndex ] ;
        }
        
        return null ;
    }

    /**
     * Copies the first min(old, new) cells, removes surplus cells from the panel and moves the
     * content panel right by 10 px per cell. Example: shrinking from 3 to 1 keeps cell 0, removes
     * cells 1 and 2 if they were created, and sets the left inset to 4 + 10 = 14. When growing,
     * new slots stay null until getCell fills them; a negative count throws
     * NegativeArraySizeException at the allocation.
     */
    private void setCellCount( int cellCount ) {

        if( cellCount != this.cellCount ) {

            FormRowCell []cells = new FormRowCell [ cellCount ] ;

            int minCount = Math.min( this.cellCount, cellCount ) ;

            int cellIndex = 0 ;

            for( ; cellIndex < minCount ; cellIndex++ ) {
                cells[ cellIndex ] = this.cells[ cellIndex ]  ;
            }


            // cellIndex already stands at minCount, so this loop only runs when shrinking.
            for( ; cellIndex < this.cellCount ; cellIndex++ ) {
                if( this.cells[ cellIndex ] != null )
                    remove( this.cells[ cellIndex ] ) ;
            }

            this.cells = cells ;
            this.cellCount = cellCount ;


            // reposition the content panel to appear after the cells

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.gridx = 0 ;
            gbc.weightx = 1 ;
            gbc.anchor = GridBagConstraints.WEST  ;
            gbc.gridy = TEXT_GRID_Y ;
            gbc.fill = GridBagConstraints.HORIZONTAL ;
            gbc.insets = new Insets(0, MARGIN + this.cellCount *10, 0, PADDING);

            // The content panel was added in initLayout, so only its constraints change here.
            GridBagLayout gbl = (GridBagLayout)getLayout();
            gbl.setConstraints( getContentPanel() , gbc ) ;

        }

        return ;
    }

    public void setCellReadonly(int index, boolean readonly) {
        
    }

    public void setCellEnabled(int index, boolean enabled) {
        return ;
    }

    public void addCell(int index, IFTableCell cell) {
        return ;
    }

    public void removeCell(int index) {
        return ;

    }

    /**
     * One wrapped line's height: ascent plus descent plus leading.
     */
    private float measureLayoutHeight( TextLayout layout ) {
        return layout.getAscent() + layout.getDescent() + layout.getLeading();
    }
    
    /**
     * Uses the components' current widths, so layout must have run; the visible checkbox adds 4 px
     * of gap.
     */
    private float getMarkAndLabelWidth() {
        float width = 0 ;

        if( this.getMarkCheckBox().isVisible() ) {
            width += this.getMarkCheckBox().getWidth() + 4 ;
        }

        width += this.getLabel().getWidth() ;
        
        return width ;
    }

    /**
     * Height is the sub-cell height plus the wrapped main-text lines plus MARGIN, truncated to
     * int; two 15 px lines and no cells give 30 + 4 = 34. getGraphics supplies the font render
     * context, so the panel must be displayable.
     */
    public int getHeight( double scale ) {
        Graphics2D g = (Graphics2D)getGraphics() ;

        float height = sumCellHeights( g, this.getBounds() ) ;
        
        AttributedString aString = buildAttributedText();
        LineBreakMeasurer measurer = new LineBreakMeasurer(aString.getIterator(), g.getFontRenderContext());
        // The measurer keeps only the FontRenderContext, so the graphics can be released before
        // the text is laid out.
        g.dispose();
        
        // Example: width 300 with 60 px of mark and label wraps at 300 - 60 - 8 = 232.
        float wrappingWidth = getBounds().width - this.getMarkAndLabelWidth() - (2 * PADDING) ;


        float lineHeight = 0 ;

        TextLayout layout = measurer.nextLayout(wrappingWidth);
        // Without any layout only the sub-cell height plus MARGIN counts.
        if( layout == null )
            return (int)height + MARGIN ;

        while(layout != null) {
            lineHeight = measureLayoutHeight( layout ) ;
            height += lineHeight ;

            layout = measurer.nextLayout(wrappingWidth);
        }

        return (int)height + MARGIN ;
    }
    
    /**
     * Same computation as getHeight(double), using the panel's own bounds.
     */
    public int getHeight( PrintExporter2 exporter ) {
        Graphics2D g = (Graphics2D)getGraphics() ;

        float height = sumCellHeights( g, this.getBounds() ) ;
        
        AttributedString aString = buildAttributedText();
        LineBreakMeasurer measurer = new LineBreakMeasurer(aString.getIterator(), g.getFontRenderContext());
        g.dispose();
        
        float wrappingWidth = getBounds().width - this.getMarkAndLabelWidth() - (2 * PADDING) ;


        float lineHeight = 0 ;

        TextLayout layout = measurer.nextLayout(wrappingWidth);
        if( layout == null )
            return (int)height + MARGIN ;

        while(layout != null) {
            lineHeight = measureLayoutHeight( layout ) ;
            height += lineHeight ;

            layout = measurer.nextLayout(wrappingWidth);
        }

        return (int)height + MARGIN ;
    }

    /**
     * Draws the sub-cells, the mark checkbox and then the wrapped main text into g, starting the
     * main text at the sub-cell height plus ROW_GAP. The PrintUtils printing flag is switched off
     * while drawing and switched back on before each return.
     */
    public void print(Graphics g, int pageIndex, Rectangle componentBounds) {

        // Laying out first gives getMarkAndLabelWidth current component widths.
        this.doLayout() ;
        this.getTextPane().validate() ;
        
        boolean printing = PrintUtils.isPrinting() ; 
        if( printing )
            PrintUtils.setPrinting( false ) ;

        Graphics2D g2 = (Graphics2D)this.getGraphics() ;
        AttributedString aString ;
        LineBreakMeasurer measurer ;


        // measureCellsHeight draws the sub-cells as a side effect and returns their total height.
        float height = measureCellsHeight( (Graphics2D)g, componentBounds ) + ROW_GAP;
        
        this.paintMarkCheckBox( g, height ) ;
        aString = buildAttributedText();
        measurer = new LineBreakMeasurer(aString.getIterator(), g2.getFontRenderContext());
        g2.dispose();

        // Unlike getHeight, wrapping here follows the given componentBounds width.
        float wrappingWidth = componentBounds.width - this.getMarkAndLabelWidth() - (2 * PADDING) ;


        TextLayout layout = measurer.nextLayout(wrappingWidth);
        if( layout == null ) {
            if( printing )
                PrintUtils.setPrinting( true ) ;

            return ;
        }

        // Text starts to the right of margin, mark and label; the first baseline sits one ascent
        // below the top of the text area.
        float x = MARGIN + this.getMarkAndLabelWidth() ;
        float y = height + layout.getAscent();
        float dy = 0 ;

        while(layout != null) {
            layout.draw((Graphics2D)g, x, y);

            dy = measureLayoutHeight( layout ) ;
            y += dy ;

            layout = measurer.nextLayout(wrappingWidth);
        }


        if( printing ) {
            PrintUtils.setPrinting( true ) ;
        }

    }

    /**
     * Prints the checkbox through a child graphics translated to (MARGIN, startY) and clipped to
     * the checkbox size, disposed even if printing throws.
     */
    private void paintMarkCheckBox( Graphics g, float startY)
    {
        Graphics localg;                                            
        localg = g.create( MARGIN, (int)startY , getMarkCheckBox().getWidth(), getMarkCheckBox().getHeight() );
        
    	try {
            this.getMarkCheckBox().print(localg);
    	}
    	finally {
            localg.dispose();
    	}
    }


    // draws the texts of the visible cells and returns the height they take
    private float measureCellsHeight( Graphics2D g, Rectangle componentBounds ) {
        
        float x = 0, y = 0 , width = componentBounds.width ;
        float lineHeight = 0 ;
        

        if( this.cells != null ) {

            for( int i = 0 ;  i < this.cells.length ; i++ ) {
                if( this.cells[ i ] != null && this.cells[i].isVisible() ) {
                    // The 5 px start offset matches the top inset of cell 0 in getCell and is
                    // applied once, before the first visible cell.
                    if( y == 0 )
                        y = 5 ;

                    lineHeight = drawCellText ( g, i, x, y, width ) ;
                    
                    y += lineHeight ;
                }

                // Indent advances for every index, including null or hidden cells, matching the
                // cellIndex * 10 inset in getCell; cell 2 is drawn at x 20 and wraps in width -
                // 20.
                width -= 10 ; 
                x += 10 ;
            }

            return y ;
        }

        return y ;
    }


    /**
     * Height of one sub-cell's wrapped text with 2 px above and below; two 12 px lines give 2 + 24
     * + 2 = 28, and no layout at all gives 0.
     */
    private float measureCellText( Graphics2D g, int cellIndex, float wrappingWidth ) {

         float textHeight = 2 ;
        AttributedString   aString = cells[cellIndex].buildAttributedText();

        LineBreakMeasurer measurer = new LineBreakMeasurer(aString.getIterator(), g.getFontRenderContext());
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        
        if( layout != null) {
            while(layout != null) {
                textHeight += measureLayoutHeight( layout ) ;
                layout = measurer.nextLayout(wrappingWidth);
            }
            
            return textHeight + 2 ;
        }

        return 0 ;

    
    }
    
    /**
     * Draws one sub-cell's wrapped text from baseline y + ascent and returns its height with the
     * same 2 px padding as measureCellText; the render context comes from the panel's own graphics
     * while drawing goes to g.
     */
    private float drawCellText( Graphics2D g, int cellIndex, float x, float y, float wrappingWidth ) {
        
         float textHeight = 2 ;
        AttributedString   aString = cells[cellIndex].buildAttributedText();

        Graphics2D cg = (Graphics2D)this.getGraphics() ;
        LineBreakMeasurer measurer = new LineBreakMeasurer(aString.getIterator(), cg.getFontRenderContext());
        cg.dispose();
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        

        if( layout != null ) {
            y += layout.getAscent() ;

            while(layout != null) {
                layout.draw(g, x, y);

                y += measureLayoutHeight( layout ) ;
                textHeight += measureLayoutHeight( layout ) ;
                layout = measurer.nextLayout(wrappingWidth);
            }
            
            return textHeight + 2 ;
        }
        
        return 0 ;
    }
    

    /**
     * Measuring counterpart of measureCellsHeight: same 5 px start and same 10 px narrowing per
     * index, but nothing is drawn.
     */
    private float sumCellHeights( Graphics2D g2, Rectangle componentBounds ) {
        
        float width = componentBounds.width ;
        float lineHeight = 0 , textHeight = 0 ;
        

        if( this.cells != null ) {

            for( int i = 0 ;  i < this.cells.length ; i++ ) {
                if( this.cells[ i ] != null && this.cells[i].isVisible() ) {
                    if( textHeight == 0 )
                        textHeight = 5 ;

                    lineHeight = measureCellText( g2, i, width ) ;
                    
                    textHeight += lineHeight ;
                }

                width -= 10 ; 
            }

            return textHeight ;
        }

        return textHeight ;
    }

    /**
     * A null graphics from the exporter means nothing is printed; the created graphics is always
     * disposed.
     */
    public void export(PrintExporter2 exporter, int pageIndex, Rectangle componentBounds ) {
        Graphics2D g = (Graphics2D)exporter.createGraphics() ;
        if( g == null )
            return ;

        try {
            print( g, pageIndex, componentBounds ) ;

        } finally {
            g.dispose();
        }
    }

    /**
     * Scales the base font and the insets that depend on size; at 1.5 the checkbox gap is
     * round(7.5) = 8, the label gap 30, the content insets 3 vertical and 6 horizontal.
     */
    public void scale(double scale) {
        this.scale = scale;
        this.scaledFont = FormUtils.scaleFont(this.baseFont, this.scale);

        getLabel().setFont(this.scaledFont);
        getTextPane().setFont(this.scaledFont);
        
        this.getMarkCheckBox().scale( scale );
        
        // GridBagLayout.getConstraints returns a copy, so each changed set must be written back
        // with setConstraints.
        GridBagConstraints checkboxGBC = (GridBagConstraints)((GridBagLayout)getContentPanel().getLayout()).getConstraints(getMarkCheckBox());
        checkboxGBC.insets.right = (int)Math.round(5 * scale);
        
        ((GridBagLayout)getContentPanel().getLayout()).setConstraints(getMarkCheckBox(), checkboxGBC);

        GridBagConstraints labelGBC = (GridBagConstraints)((GridBagLayout)getContentPanel().getLayout()).getConstraints(getLabel());
        labelGBC.insets.right = (int)Math.round(20 * scale);
        ((GridBagLayout)getContentPanel().getLayout()).setConstraints(getLabel(), labelGBC);

        GridBagConstraints rowGBC = (GridBagConstraints)((GridBagLayout)getLayout()).getConstraints(getContentPanel());
        rowGBC.fill = GridBagConstraints.BOTH;
        // MARGIN / 2 is integer division, so 2 is scaled here.
        rowGBC.insets.top = (int)Math.round(MARGIN / 2 * scale);
        rowGBC.insets.left = (int)Math.round(PADDING * scale);
        rowGBC.insets.bottom = (int)Math.round(MARGIN / 2 * scale);
        rowGBC.insets.right = (int)Math.round(PADDING * scale);
        ((GridBagLayout)getLayout()).setConstraints(getContentPanel(), rowGBC);

        // Cells created later get the scale in getCell instead.
        if( this.cells != null ) {
            for( int i =0 ; i < this.cells.length ; i++ ) {
                if( this.cells[i] != null )
                    this.cells[i].setScale( scale ) ;
            }

        }
        
    }
    
    
    /**
     * Sets up the grid with the content panel at row 0; setCellCount later moves it below the
     * sub-cells.
     */
    private void initLayout() {

      
      GridBagConstraints panelBag = new GridBagConstraints();
      panelBag.anchor = GridBagConstraints.WEST;
      panelBag.gridx = 0;
      panelBag.gridy = 0;
      panelBag.insets = new Insets( MARGIN/2, PADDING, MARGIN/2, PADDING );
      panelBag.fill = GridBagConstraints.BOTH;

      this.setLayout(new GridBagLayout());
      
      this.setBackground( FormUtils.getFormBackground() );
      this.setSize(new Dimension(501, 137));
      this.add(getContentPanel(), panelBag);
      this.setOpaque( false );
    }


    public void setDirty( boolean dirty ) {
    }

    public void setRowColor(Color color) {
    }

    public void clearMandatory() {
    }

    public void setCellMandatory(int index, boolean mandatory) {
    }

    public void showCellAsMarked( int index, Marker marker ) {
    }

    public void showCellAsUnmarked() {
    }


    /**
     * -1 reports that no column holds focus.
     */
    public int getFocusColumnIndex() {
        return -1 ;
    }

    public void setFocusColumnIndex( int cellIndex ) {
        return ;
    }


    public double getScale() {
        return this.scale ;
    }

	/**
	 * Builds the inner row: checkbox in grid column 1, label in column 2, and the text pane in
	 * column 3, which takes all spare width and height.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
          contentPanel = new JPanel();
          GridBagConstraints textBag = new GridBagConstraints();
          textBag.gridx = 2;
          textBag.anchor = GridBagConstraints.NORTHWEST;
          textBag.gridy = 0;

          GridBagConstraints checkBoxBag = new GridBagConstraints();
          checkBoxBag.anchor = GridBagConstraints.NORTHWEST;
          checkBoxBag.fill = GridBagConstraints.NONE;  
          checkBoxBag.gridx = 1;
          checkBoxBag.gridy = 0;

          GridBagConstraints panelBag = new GridBagConstraints();
          panelBag.anchor = GridBagConstraints.WEST;
          panelBag.fill = GridBagConstraints.HORIZONTAL;
          panelBag.gridy = 0;
          panelBag.weightx = 1;
          panelBag.weighty = 1;
          panelBag.gridx = 3;

          contentPanel.setLayout(new GridBagLayout());
          contentPanel.setBackground( FormUtils.getFormBackground() );
          
          contentPanel.add(getMarkCheckBox(), checkBoxBag);
          contentPanel.add(getLabel(), textBag);
          contentPanel.add(getTextPane(), panelBag);
          contentPanel.setOpaque( false );
		}
		return contentPanel;
	}

	/**
	 * The pane is disabled and read-only; the disabled text color keeps its text in the normal
	 * text color instead of greyed out.
	 */
	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			textPane.setEditable(false);
			textPane.setDisabledTextColor(SystemColor.textText);
			textPane.setMargin(new Insets(0, 0, 0, 0));
			textPane.setEnabled(false);
          textPane.setOpaque( false );
		}
		return textPane;
	}

	/**
	 * The label shows "-" until a COL_TEXT value arrives.
	 */
	private IFLabel getLabel() {
		if (label == null) {
			label = new IFLabel();
			label.setText("-");
			label.setOpaque( false ) ;
		}
		return label;
	}

	private STGCheckBox getMarkCheckBox() {
		if (markCheckBox == null) {
			markCheckBox = new STGCheckBox();
          markCheckBox.setBackground( FormUtils.getFormBackground() );
          markCheckBox.setEnabled(false);
          markCheckBox.setUpdateMode( 0 );
          markCheckBox.setOpaque( false );
		}
		return markCheckBox;
	}

    public void requestFirstCellFocus() {
        return ;
    }

    public void connect() {
        return ;
    }


    public void setCellFont(int column, Font font) {
    }

}
