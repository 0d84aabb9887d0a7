package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSectionGroup;
import com.calbetra.forms.swing.FormContainer;

import java.awt.Graphics;

/**
 * A section of a form printed by the page model of PrintPage2: the rows startIndex to endIndex of
 * the form's first section group (index -1: the whole section). It keeps its height for the page
 * layout.
 */
public class PrintSection2 extends PrintSection {
	private static final long serialVersionUID = 1L;

	private final FormSectionGroup group;
	private int sectionHeight;

	public PrintSection2(FormDescriptor form, int index, int startIndex, int endIndex) {
		super(form.getSection(0), index, startIndex, endIndex);
		this.group = form.getSection(0);
	}

	@Override
	public void setHeight(int height) {
		super.setHeight(height);
		sectionHeight = height;
	}

	/**
	 * Returns the height the section takes on its page.
	 */
	public int getSectionHeight() {
		return sectionHeight;
	}

	/**
	 * Prints the header, body and footer of the section group, one under the other.
	 */
	public void print2(Graphics g) {
		if (group == null)
			return;
		FormContainer[] parts = { group.getHeaderSection(), group.getBodySection(), group.getFooterSection() };
		int y = 0;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] == null)
				continue;
			Graphics pg = g.create();
			try {
				pg.translate(0, y);
				parts[i].print(pg);
			} finally {
				pg.dispose();
			}
			y += parts[i].getHeight();
		}
	}
}
