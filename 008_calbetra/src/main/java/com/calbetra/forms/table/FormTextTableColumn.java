/*
 * A table column of text labels. getCellRenderer builds a new FormTableTextCell on each call, set
 * up with the column background (if any), cell font, read-only flag and alignment. readXml adds an
 * alignment and a carry-over text to the base column attributes. compareValues orders values by
 * toString using a default-locale Collator, with nulls first.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.Log;

import java.text.Collator;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
 * A forms column that represents text items.
 * Can be given an alignment value.
 */

public class FormTextTableColumn extends FormColumn {
	/**
	 * A SwingConstants horizontal alignment, LEFT by default; setAlignment stores any int without
	 * checking it.
	 */
	protected int alignment = SwingConstants.LEFT;
	/**
	 * Created on the first compare with the default locale and reused for later ones.
	 */
	private Collator collator;

	private String carryoverText = null;

	/**
	 * Create a default text table column.
	 */
	public FormTextTableColumn() {
		super();
	}

	public IFTableCell getCellRenderer() {
		FormTableTextCell cell = new FormTableTextCell();
		if (getBackground() != null) {
			cell.setBackground(getBackground());
		}
		cell.setFont(getCellFont());
		cell.setReadonly(isReadonly());
		cell.setHorizontalAlignment(alignment);
		return cell;
	}

	public String getTypeName() {
		return "text-label-column";
	}

	public void readXml(Element node) {
		super.readXml(node);
		if (node.hasAttribute("align")) {
			try {
				// A non-numeric align attribute is logged, and the alignment keeps its previous
				// value.
				int	align = Integer.parseInt(node.getAttribute("align"));
				setAlignment(align);
			} catch (NumberFormatException e) {
				Log.error("Illegal horizontal alignment: " + node.getAttribute("align"));
			}
		}
		if (node.hasAttribute("carryover-text")) {
		}
		// Runs whether or not the attribute exists, so a missing attribute sets the text to what
		// DOM getAttribute returns for an absent attribute, an empty string rather than null.
		setCarryoverText(node.getAttribute("carryover-text"));
	}

	/**
	 * Sort alphabetically
	 * @param v1
	 * @param v2
	 * @return int
	 */
	public int compareValues(Object v1, Object v2) {
		if (collator == null) {
			collator = Collator.getInstance();
		}
		// Null values sort before any non-null value: (null, "a") gives -1, ("a", null) gives 1,
		// and (null, null) gives 0.
		String s1 = (v1 != null ? v1.toString() : null);
		String s2 = (v2 != null ? v2.toString() : null);

		if (s1 != null) {
			if (s2 == null) {
				return 1;
			}
			// When both values are non-null, the locale's collation order applies rather than
			// String.compareTo's character-code order.
			return collator.compare(s1, s2);
		} else if (s2 != null) {
			return -1;
		} else {
			return 0;
		}
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int align) {
		alignment = align;
	}

	public String getCarryoverText() {
		return carryoverText;
	}

	public void setCarryoverText(String text) {
		carryoverText = text;
	}
}
