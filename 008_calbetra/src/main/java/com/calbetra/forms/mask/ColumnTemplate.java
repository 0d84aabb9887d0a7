package com.calbetra.forms.mask;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.descriptor.PageDescriptor;
import com.calbetra.descriptor.TableDescriptor;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

/**
 * Package loader whose node factory turns mask elements into MaskDescriptors. The static methods
 * expand column templates built from {name} placeholders and optional [...] sections.
 */
public class ColumnTemplate extends PackageLoader {

	/**
	 * @param source
	 * @throws IOException
	 * @throws SAXException
	 */
	public ColumnTemplate(String source) throws IOException, SAXException {
		super(source);
	}


	@Override
	protected IFNodeFactory createFactory() {
		IFNodeFactory fact = new MaskNodeFactory();
		return fact;
	}

	
	/**
	 * Expand this template for the column described by <tt>colDesc</tt> in the
	 * <tt>instance</tt> occurrence, without a current table row.
	 * 
	 * @param model
	 * @param colDesc
	 * @param instance
	 * @return String expanded text
	 */
	public static String expandColumnTemplate(
		ModelContext model,
		com.calbetra.descriptor.Descriptor colDesc,
		int instance,
		String templateText) {

		// Row -1 stands for no current row. If the table then has no reference value, {row}
		// expands to row + 1 = "0".
		return expandColumnTemplateAtRow(model, colDesc, instance, -1, templateText);

	}

	/**
	 * Expand this template for the column described by <tt>colDesc</tt> in the
	 * <tt>instance</tt> occurrence at the <tt>row</tt> index in the table
	 * holding the column. Note that the occurrence of an instance identify a
	 * row of the table which holds the column. You must provide the index of
	 * the table's row that should be used as the current row for expansion.
	 * 
	 * @param model
	 * @param colDesc
	 * @param instance
	 * @param row
	 * @param templateText
	 * @return String expanded text
	 */
	public static String expandColumnTemplateAtRow(
		ModelContext model,
		Descriptor colDesc,
		int instance,
		int row,
		String templateText) {

		// Delimiters are returned as tokens, so "Total [{page}]" yields "Total ", "[", "{",
		// "page", "}", "]".
		StringTokenizer stzr = new StringTokenizer(templateText, "{}[]", true);
		return expandTemplateTokens(model, colDesc, instance, row, stzr, 0);
	}
	
	/**
	 * Consumes tokens from the shared tokenizer. Each "[" recurses with level + 1, and that call
	 * returns at its matching "]", leaving the tokenizer just after it. If any placeholder inside
	 * the section had no value, the whole section becomes empty; for example, "Sum[ on {page}]"
	 * gives "Sum" when the column has no page. squareEmpty belongs to one call: an empty inner
	 * section does not blank its outer section, a missing value at level 0 blanks nothing, and an
	 * unclosed "[" keeps its text.
	 */
	private static String expandTemplateTokens(ModelContext model,
					Descriptor colDesc,
					int instance,
					int row,
					StringTokenizer stzr,
					int level) {
		String resultingTemplate = "";
		boolean squareEmpty = false; // did a placeholder inside the current [] have no value?

		while (stzr.hasMoreTokens()) {
			String token = stzr.nextToken();
			if ("{".equals(token)) {
				if (stzr.hasMoreTokens()) {
					String nameToken = stzr.nextToken();
					if (stzr.hasMoreTokens()) {
						String endToken = stzr.nextToken();
						if ("}".equals(endToken)) {
							// We have {~ ~} !
							if (nameToken.startsWith("name")) {
								resultingTemplate += makeLabel(nameToken, colDesc.getGender()) + colDesc.getDescriptorName();
							} else if (nameToken.startsWith("formset-short")) {
								resultingTemplate += colDesc.getMask().getCustomValue(
										model,
										-1,
										-1,
										"formset-short");
							} else if (nameToken.startsWith("formset")) {
								resultingTemplate += colDesc.getMask().getCustomValue(
										model,
										-1,
										-1,
										"formset");
							} else if (nameToken.startsWith("form")) {
								resultingTemplate += colDesc.getMask().getCustomValue(
										model,
										-1,
										-1,
										"form");
							} else if (nameToken.startsWith("instance")) {
								String inst = colDesc.getMask().getCustomValue(
										model,
										instance,
										-1,
										"instance");
								if (inst != null) {
									resultingTemplate += inst;
								} else {
									squareEmpty = true;
								}
							} else if (nameToken.startsWith("mask")) {
								resultingTemplate += colDesc.getMask().getDescriptorName();
							} else if (nameToken.startsWith("page")) {
								PageDescriptor page = colDesc.getPage();
								if (page != null && page.getPageName() != null) {
									resultingTemplate += page.getPageName();
								} else {
									squareEmpty = true;
								}
							} else if (nameToken.startsWith("row")) {
								TableDescriptor t = colDesc.getTable();
								if (t != null) {
									String rowval = t.getReferenceValue(model, row);
									if (rowval != null) {
										resultingTemplate += rowval;
									} else {
										// Without a reference value the row is shown 1-based; for
										// example, row 2 gives "3".
										resultingTemplate += String.valueOf(row + 1);
									}
								} else {
									squareEmpty = true;
								}
							} else if (nameToken.startsWith("table")) {
								TableDescriptor t = colDesc.getTable();
								if (t != null) {
									String rowval = t.getDescriptorName();
									if (rowval != null) {
										resultingTemplate += rowval;
									} else {
										squareEmpty = true;
									}
								} else {
									squareEmpty = true;
								}
							} else if (nameToken.startsWith("paragraph")) {
								String para = colDesc.getParagraph(model, instance);
								if (para == null) {
									squareEmpty = true;
								} else {
									resultingTemplate += para;
								}
							} else {
								// Other names are model element ids. An unknown id stays in the
								// text as "{id}". A known element with a null value adds nothing
								// and does not blank the section.
								ValueModel v = model.findElement(nameToken);
								if (v != null) {
									Object o = v.getCurrentValue();
									if (o != null) {
										if (o instanceof Long) {
											resultingTemplate += StringUtils.formatRoundedDouble(o);
										} else if (o instanceof Double) {
											resultingTemplate += StringUtils.formatAnyNumber(o);
										} else if (o instanceof Calendar) {
											resultingTemplate += StringUtils.formatObject(o);
										} else
											resultingTemplate += o.toString();
									}
								} else {
									resultingTemplate += "{" + nameToken + "}";
								}

							}
						} else {
							// Not closed by "}": the text is kept as written. The token just read,
							// even "{" or "[", counts as plain text and does not open a
							// placeholder or section.
							resultingTemplate += "{" + nameToken + endToken;
						}
					} else {
						resultingTemplate += "{" + nameToken;
					}

				} else {
					resultingTemplate += "{";
				}
			} else if ("[".equals(token)) {
				resultingTemplate += ColumnTemplate.expandTemplateTokens(model, colDesc, instance, row, stzr, level+1);
			} else if ("]".equals(token)) {
				if (level > 0) // If we are inside a [...] here's the end
				{
					if (squareEmpty) {
						resultingTemplate = "";
					}
					return resultingTemplate;
				}
				// A stray "]" at level 0 is logged and dropped from the output.
				Log.info("parseColumnTemplate: ] has no matching [.");
			} else {
				resultingTemplate += token;
			}
		}

		return resultingTemplate;
	}


}
