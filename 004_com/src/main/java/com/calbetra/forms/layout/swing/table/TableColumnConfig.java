/*
 * Describes one column of a form table beyond what TableColumnSpec covers: its type name, cell
 * model, font and font size, margins, and the position and size scaled by a factor. The column can
 * also be read from a DOM element and written into a container element.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.swing.table.TableColumnSpec;

import java.awt.Font;

import org.w3c.dom.Element;

/**
 * Definition of a form table column, read from and written to DOM elements.
 */
public interface TableColumnConfig extends TableColumnSpec {

    public String getTypeName();

    public Font getFont();

    public CellModel getCellModel();

    public void setCellModel(CellModel _cellModel);

    public int getFontSize();

    public void setFontSize(int _fontSize);

    public double getScale();

    public int getScaledWidth();

    public int getScaledHeight();

    public int getLeftMargin();

    public int getScaledLeft();

    public void setLeftMargin(int _leftMargin);
    
    public int getScaledTop();

    public void setTopMargin(int _topMargin);
    
    public void updateScale(int _ltop,int _rbot,double _scale);
    
    public void updateLayout(int _left, int _top, int _width, int _height, double _scale);
    
    public void readFromElement(Element _e);
    public void writeToElement(Element _container);
    
}
