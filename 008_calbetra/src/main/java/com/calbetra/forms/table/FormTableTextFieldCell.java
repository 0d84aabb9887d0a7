package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IPartialFontComponent;
import com.calbetra.swing.table.TextTableCell;
import com.calbetra.util.ComponentHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.text.JTextComponent;

/**
 * Text field cell that also stores partial-font values. Those values are kept in fields named
 * partialText, partialFontStart and partialFontEnd.
 */
public class FormTableTextFieldCell extends TextTableCell implements
		FormTableCell, IPartialFontComponent
{
	/** specify uid for this class */
	private static final long	serialVersionUID	= 3224217501786414520L;

	/** the size of the cell (used when scaling). */
	private Dimension cellSize;

	// Partial font attributes
	private String partialText;
	private Integer partialFontStart;
	private Integer partialFontEnd;

	/**
	 * Empty constructor.
	 */
	public FormTableTextFieldCell()
	{
		super(false);
	}

	/**
	 * Scales the components preferred size to fit the printing sessions scale
	 * factor.
	 */
	public int adjustScale(FormColumn column)
	{
		FontMetrics fm = metricsFor(column);
		Insets margins = PrintUtils.getDefaultCellInsets();
		int newHeight = margins.top + margins.bottom + fm.getHeight();
		this.cellSize = new Dimension(column.getPrintWidth(), newHeight);
		return newHeight;
	}

	/**
	 * Scales the components preferred size to fit the printing sessions scale
	 * factor.
	 */
	public int adjustScale(PrintSession ps, FormColumn column)
	{
		FontMetrics fm = metricsFor(ps, column);
		Insets margins = ps.getCellInsets();
		int newHeight = margins.top + margins.bottom + fm.getHeight();
		this.cellSize = new Dimension(column.getPrintWidth(), newHeight);
		return newHeight;
	}

	/**
	 * Print the cell to the specified graphics with the specified column layout
	 * data
	 */
	public void print(Graphics g, FormColumn column, Rectangle bounds)
	{
		// Needs cellSize from adjustScale. Columns narrower than 5 pixels are skipped.
		if (cellSize.width < 5)
			return;

		bounds.height = cellSize.height;

		String text = ComponentHelper.getTranslatedText((JTextComponent) this);
		if ((text != null) && (text.length() > 0))
		{
			Font oldFont = g.getFont();
			g.setFont(ComponentHelper.deriveFont(this, column.getDefaultPrintFont()));
			PrintUtils.drawAlignedString(g, bounds, PrintUtils.getCellInsets(), text, getHorizontalAlignment());
			// Restores the caller's font so later drawing on g is unaffected.
			g.setFont(oldFont);
		}
	}

	/**
	 * Exports the current cell to a specified format.
	 */
	public void export(PrintSession ps, FormColumn column, Rectangle bounds)
	{
		bounds.height = cellSize.height;

		String text = ComponentHelper.getTranslatedText((JTextComponent) this);
		// Empty or null text draws nothing, but bounds.height has already been changed.
		if ((text != null) && (text.length() > 0))
		{
			ps.drawTextBox(bounds, ps.getCellInsets(), text, getHorizontalAlignment(), Color.black, ComponentHelper.deriveFont(this, column.getPrintFont(ps)));
		}
	}

	/**
	 * Set the read only flag. Implementations of the cell must adjust the
	 * enabled state based on this indicator.
	 */
	@Override
	public void setReadonly(boolean readonly)
	{
		super.setReadonly(readonly);
		setEnabled(!readonly);
	}

	protected FontMetrics metricsFor(FormColumn column)
	{
		Font font = ComponentHelper.deriveFont(this, column.getDefaultPrintFont());
		FontMetrics fm = getFontMetrics(font);
		return fm;
	}

	protected FontMetrics metricsFor(PrintSession ps, FormColumn column)
	{
		Font font = ComponentHelper.deriveFont(this, column.getPrintFont(ps));
		FontMetrics fm = getFontMetrics(font);
		return fm;

	}

	/** Partial font methods. */
	public void setFontName(String fontName)
	{
		// The font name is stored in partialText, and the style and size in the start and end
		// fields. The getters read back the same fields.
		this.partialText = fontName;
	}
	public String getFontName()
	{
		return this.partialText;
	}
	public void setFontStyle(Integer fontStyle)
	{
		this.partialFontStart = fontStyle;
	}
	public Integer getFontStyle()
	{
		return this.partialFontStart;
	}
	public void setFontSize(Integer fontSize)
	{
		this.partialFontEnd = fontSize;
	}
	public Integer getFontSize()
	{
		return this.partialFontEnd;
	}

}
