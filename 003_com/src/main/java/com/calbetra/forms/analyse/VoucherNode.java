/*
 * Represents a voucher in the rules tree that reports a field binding when its condition holds and
 * renders its display and tooltip text. Text is built from the element, its sub-voucher lists or
 * its remarks. Row index placeholders are filled with the row index, and parseTemplate then
 * substitutes model values in braces. Table columns map to the enclosing chapter nodes:
 * getColumnCount counts them, getRuleAt picks one, and the validate, max, min and default lookups
 * read from that chapter. Record cells are read and written under the id attribute with the row
 * index filled in.
 */
package com.calbetra.forms.analyse;

import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.NoteNode2;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.model.IndexedFormValues;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class VoucherNode extends BaseNode implements Evaluable,
		IndexedFormValues {
	public static final String VOUCHER_TAG = "voucher";
	public static final String CONDITION_ATTR = "condition";
	public static final String ID_ATTR = "id";
	public static final String REMARK_TAG = "remark";

	/**
	 * Index passed to IFList.getValue for {[...]} references; it stays -1 until setListIndex is
	 * called.
	 */
	private int listIndex = -1;

	public VoucherNode(Element element) {
		super(element);
	}

	public String getDisplayText(IFModel model, int rowIndex) {
		NodeList children = element.getElementsByTagName("sub-voucher-list");

		// The presence check looks at all descendants, while the walk below renders only
		// sub-voucher-list elements that are direct children.
		if (children.getLength() == 0) {
			// there are no sub-voucher-list elements
			String text = getText(element);
			text = InstanceRuleNode.expandIndexPlaceholders(text, rowIndex);
			text = text != null ? text.trim() : null;
			return parseTemplate(model, text, rowIndex);
		}

		// this voucher contains sub-voucher-lists
		children = element.getChildNodes();
		String result = "";

		// iterate over the child nodes
		NodeListEnumeration e = new NodeListEnumeration(children);
		while (e.hasMoreElements()) {
			Node child = (Node) e.nextElement();
			// Text nodes are trimmed and joined with no separator, while each list text gets one
			// leading space. For example, 'Pay ' followed by list text 'A' gives 'Pay A'.
			if (child instanceof Text) {
				String str = child.getNodeValue();
				if (str != null)
					result += str.trim();
			} else if (child instanceof Element) {
				Element elem = (Element) child;
				if ("sub-voucher-list".equals(elem.getTagName())) {
					SubVoucherListNode svln = (SubVoucherListNode) IFNodeFactory
							.createNode(elem);
					if (svln != null) {
						String sm1 = svln.buildText(model);
						if (sm1 != null)
							result += " " + sm1;
					}
				}
			}
		}
		result = InstanceRuleNode.expandIndexPlaceholders(result, rowIndex);
		result = result != null ? result.trim() : null;
		return parseTemplate(model, result, rowIndex);
	}

	public boolean isReadOnly(IFModel model, int rowIndex) {
		String expr = getAttr(CONDITION_ATTR);
		expr = InstanceRuleNode.expandIndexPlaceholders(expr, rowIndex);
		// No condition means the voucher always applies; an unparsable one means it does not
		// apply.
		if (expr.length() == 0)
			return true;

		ExpressionParser parser = new ExpressionParser(model, this);
		IFExpression ex = parser.parse(expr, false);
		if (ex != null)
			return Boolean.TRUE.equals(ex.eval());
		else
			return false;
	}

	public Object getCellValue(DictionaryNode record, int rowIndex) {
		// Without an id attribute there is no cell: reading returns null and writing is ignored.
		if (hasAttr(ID_ATTR))
			return record.getEntry(InstanceRuleNode.expandIndexPlaceholders(
				getAttr(ID_ATTR), rowIndex));

		return null;
	}

	public void setCellValue(DictionaryNode record, Object value, int rowIndex) {
		if (hasAttr(ID_ATTR))
			record.putEntry(InstanceRuleNode.expandIndexPlaceholders(
				getAttr(ID_ATTR), rowIndex), value);
	}

	public String getTooltipText(IFModel model, int rowIndex) {
		String result = "";

		NodeList remarkChilds = getElement().getElementsByTagName(REMARK_TAG);
		ChildNodeEnumeration e = new ChildNodeEnumeration(remarkChilds);
		while (e.hasMoreElements()) {
			RemarkNode remarkNode = (RemarkNode) e.nextElement();
			// Remark texts are concatenated without separators before the whole is trimmed.
			result += remarkNode.getTextContent();
		}
		result = result.trim();
		result = InstanceRuleNode.expandIndexPlaceholders(result, rowIndex);
		return parseTemplate(model, result, rowIndex);
	}

	public boolean validateAt(int columnIndex, FieldBinding binding) {
		ChapterNode rule = getRuleAt(columnIndex);
		// A column without a chapter validates as false.
		if (rule != null)
			return rule.isFirstResult(binding);
		else {
			return false;
		}
	}

	public int getColumnCount() {
		int count = 0;
		NoteNode2 node = getParentNode2();
		// Counting stops at the first ancestor that is not a chapter, list voucher or instance
		// rule node. For example, chapter, instance rule, chapter, then anything else gives 2.
		while (node instanceof ChapterNode
				|| node instanceof ListVoucherNode
				|| node instanceof InstanceRuleNode) {
			if (node instanceof ChapterNode)
				count++;
			node = node.getParentNode2();
		}
		return count;
	}

	public ChapterNode getRuleAt(int columnIndex) {
		int columnCount = getColumnCount();
		if (columnIndex < columnCount) {
			NoteNode2 node = getParentNode2();
			ChapterNode rule = null;
			// Columns are numbered from the outermost chapter. With two chapters, index 0 walks
			// past both and returns the outer one, while index 1 stops at the nearest.
			int remaining = columnCount - columnIndex;
			while (remaining > 0) {
				if (node instanceof ChapterNode) {
					--remaining;
					rule = (ChapterNode) node;
				}
				node = node.getParentNode2();
			}
			return rule;
		}
		// An index at or beyond the column count gives null.
		return null;
	}
	
    private String parseTemplate(IFModel model, String str, int instanceIndex) {
		// Note: all {[...]} will be replaced as IFList
		// or remain unaltered, if IFList cannot be found.
		// all other {...}'s are replaced as IFValueContainers
		// or removed if IFValueContainer cannot be found
		StringTokenizer tokenizer = new StringTokenizer(str, "{}[]", true);
		String result = "";
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if ("{".equals(token)) {
				if (tokenizer.hasMoreTokens()) {
					token = tokenizer.nextToken();
					if ("[".equals(token)) {
						if (tokenizer.hasMoreTokens()) {
							String ifListName = tokenizer.nextToken();
							if (tokenizer.hasMoreTokens()) {
								token = tokenizer.nextToken();
								if ("]".equals(token)) {
									if (tokenizer.hasMoreTokens()) {
										token = tokenizer.nextToken();
										if ("}".equals(token)) {
											// Only list names get index placeholders filled here;
											// every caller has already filled them in the whole
											// string.
											if (instanceIndex >= 0)
												ifListName = InstanceRuleNode.expandIndexPlaceholders(
													ifListName, instanceIndex);
											IFList ifList = (IFList) model
												.getValueContainer(ifListName);
											if (ifList != null) {
												Object value = ifList
													.getValue(listIndex);
												if (value != null) {
													// Long, Double and Calendar values go through
													// MessageFormatter and anything else through
													// toString, while a null value adds nothing.
													if (value instanceof Long)
														result += MessageFormatter.formatLong(value);
													else if (value instanceof Double)
														result += MessageFormatter.formatDouble(value);
													else if (value instanceof Calendar)
														result += MessageFormatter.formatDate(value);
													else
														result += value
															.toString();
												}
											} else {
												// A missing list leaves its reference in the text,
												// e.g. '{[rows]}', and logs an error.
												result += "{[" + ifListName
														+ "]}";
												Log
													.error("VoucherNode, parseTemplate: IFList '"
															+ ifListName
															+ "' not found in model!");
											}
										} else
											result += "{[" + ifListName
													+ "]" + token;
									} else
										result += "{[" + ifListName + "]";
								} else
									result += "{[" + ifListName + token;
							} else
								result += "{[" + ifListName;
						} else
							result += "{[";
					} else {
						if (tokenizer.hasMoreTokens()) {
							String voucherName = token;
							token = tokenizer.nextToken();
							if ("}".equals(token)) {
								IFValueContainer vc = model
										.getValueContainer(voucherName);
								// A missing value container, or a null value, removes the {name}
								// reference from the text.
								if (vc != null) {
									Object value = vc.getValue();
									if (value != null) {
										if (value instanceof Long)
											result += MessageFormatter.formatLong(value);
										else if (value instanceof Double)
											result += MessageFormatter.formatDouble(value);
										else if (value instanceof Calendar)
											result += MessageFormatter.formatDate(value
													);
										else
											result += value.toString();
									}
								}
							} else
								result += voucherName + token;
						} else
							result += token;
					}
				} else
					result += "{" + token;
			} else
				result += token;
		}
		return result;
	}

	public String getTitle() {
		// The literal 'mark' is the default title when the nearest chapter has no mark attribute
		// or a VoucherListNode comes first.
		String title = "mark";
		NoteNode2 node = getParentNode2();
		while (!(node instanceof ChapterNode)
				&& !(node instanceof VoucherListNode))
			node = node.getParentNode2();
		if (node instanceof ChapterNode) {
			if (node.hasAttr("mark"))
				title = node.getAttr("mark");
		}
		return title;
	}

	public FieldBinding evaluate(Vector issues, IFModel model, boolean filter) {
		int rowIndex = -1;
		NoteNode2 parent = getParentNode2();
		// Only a direct InstanceRuleNode parent supplies a row index; otherwise -1 is used.
		if (parent instanceof InstanceRuleNode)
			rowIndex = ((InstanceRuleNode) parent).getInstanceIndex();

		// The binding is both added to issues and returned, and a null return means the voucher
		// does not apply.
		if (isReadOnly(model, rowIndex)) {
			FieldBinding result = new FieldBinding(this, rowIndex);
			issues.add(result);
			return result;
		}
		
		return null;
	}

	public Object getMaxValue(int index) {
		// The index must be below getColumnCount, since getRuleAt returns null otherwise.
		return getRuleAt(index).getTitle();
	}
	public Object getMinValue(int index) {
		return getRuleAt(index).getReference();
	}

	public Object getDefaultValue(int index) {
		return getRuleAt(index).getRemark();
	}
	
	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}
	
	public int getListIndex() {
		return listIndex;
	}

}
