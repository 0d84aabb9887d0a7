/*
 * Builds an eTaxes XML document from a form model and writes it out. A template is loaded once per
 * instance and cached. walkElement then recurses through the form DOM and, for nodes carrying a
 * code attribute of the form definition-additional, appends FieldValue elements to the template's
 * Data element through the single, list, instance-list and table helpers. The walk shares
 * instanceIndex, instanceStarted and masterForm across calls, so form and instance-part elements
 * decide the formindex that later values get. generate then adds SupportingDocs, and the save and
 * export methods refresh the model, generate, and serialize the cached document as UTF-8, deflated
 * on request.
 */
package com.calbetra.etaxes;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ValueNode;
import com.calbetra.dom.FormDocument;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.model.InstanceListNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.TaxFormDocument;
import com.calbetra.model.IFList;
import com.calbetra.model.DataModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.DateUtils;
import com.calbetra.values.ValueUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import org.apache.commons.codec.binary.Base64OutputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ETaxesXmlGenerator implements com.calbetra.forms.model.FormDataExporter, ETaxesExporter {
	/**
	 * Value kinds returned by getValueType and switched on when writing; TYPE_DATE and
	 * TYPE_DATE_CODE are both 3, and TYPE_BOOLEAN and TYPE_BOOLEAN_CODE are both 2, so either name
	 * matches the same case.
	 */
	private static final int TYPE_STRING = 1;

	private static final int TYPE_BOOLEAN = 2;

	private static final int TYPE_DATE = 3;

	private static final int TYPE_NUMBER = 4;

	private static final int TYPE_INTEGER = 5;

	private static final int TYPE_DATE_CODE = 3;

	private static final int TYPE_BOOLEAN_CODE = 2;

	private static final int TYPE_UNKNOWN = 0;

	private static final int ROOT_INDEX = 0;

	private static final int FIRST_INDEX = 0;

	private static final String CODE_ATTRIBUTE = "code";

	private static final String EMIT_CODE_ATTRIBUTE = "emit-code";

	/**
	 * Form and ref codes of the FieldValue that carries the base64 copy of the whole form when
	 * generate is called with an attachment.
	 */
	private static final String ATTACHMENT_FORM_CODE = "010";

	private static final String ATTACHMENT_REF_CODE = "888";

	/**
	 * Base64 lines of 80 characters joined by an empty separator, so the encoded text has no line
	 * breaks.
	 */
	private static final int BASE64_LINE_LENGTH = 80;

	private static final byte[] EMPTY_BYTES = new byte[0];

	private FormDocument form;

	/**
	 * Template document built lazily by getDocument; every later append goes into this one
	 * instance.
	 */
	private Document xmlDocument = null;

	/**
	 * Set by the first instance-part met after a form element and cleared on each form element.
	 */
	private boolean instanceStarted = false;

	/**
	 * Written to every FieldValue as formindex; set from the form's instance count and moved by
	 * instance-part elements.
	 */
	private int instanceIndex = 0;

	private NumberFormat numberFormat;

	/**
	 * Form whose instances decide whether an instance-part is walked: the form itself, or the one
	 * named by its master attribute.
	 */
	private FormNode masterForm = null;

	public ETaxesXmlGenerator(FormDocument form) {
		this.form = form;
		// Swiss German number conventions without grouping and with two to three fraction digits,
		// so 1234.5 is written with two decimals and no thousands separator, while 0.12345 keeps
		// only three.
		numberFormat = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
		numberFormat.setGroupingUsed(false);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(3);
	}

	/**
	 * Appends taxpayer fields to the template's first Taxpayer element in this fixed order. TaxId,
	 * Name and City are required: when null or empty they are written as "not set" and logged. The
	 * other fields are omitted when null or empty.
	 */
	public void fillTaxPayer(String taxid, String ssid, String name, String firstname, String birthdate, String street,
			String zipCode, String city) {
		// The template must contain a Taxpayer element; getDocument loads it on first use.
		Element taxPayer = (Element) getDocument().getElementsByTagName("Taxpayer").item(ROOT_INDEX);

		if (taxid == null || taxid.length() < 1) {
			taxid = "not set";
			ErrorLog.error("No TaxId set for CleanXml.TaxPayer!");
		}
		taxPayer.appendChild(createTextElement("TaxId", taxid));

		if (ssid != null && ssid.length() > 0)
			taxPayer.appendChild(createTextElement("SocialSecurityNumber", ssid));

		if (name == null || name.length() < 1) {
			name = "not set";
			ErrorLog.error("No Name set for CleanXml.TaxPayer!");
		}
		taxPayer.appendChild(createTextElement("Name", name));

		if (firstname != null && firstname.length() > 0)
			taxPayer.appendChild(createTextElement("Firstname", firstname));

		if (birthdate != null && birthdate.length() > 0)
			taxPayer.appendChild(createTextElement("Date", birthdate));

		if (street != null && street.length() > 0)
			taxPayer.appendChild(createTextElement("Address", street));

		if (zipCode != null && zipCode.length() > 0)
			taxPayer.appendChild(createTextElement("ZipCode", zipCode));

		if (city == null || city.length() < 1) {
			city = "not set";
			ErrorLog.error("No City set for CleanXml.TaxPayer!");
		}
		taxPayer.appendChild(createTextElement("City", city));
	}

	/**
	 * A null value yields an empty element, which is how unset list entries and empty table
	 * columns come out.
	 */
	private Element createTextElement(String elementName, String value) {
		Element element = getDocument().createElement(elementName);

		if (value != null)
			element.appendChild(getDocument().createTextNode(value));

		return element;
	}

	private boolean shouldEmitNode(IFAbstractNode n) {
		if (n == null)
			return false;

		// With an emit-code attribute, the node is emitted only when the parsed expression,
		// evaluated with the node as context, yields Boolean.TRUE; any other result, including
		// null, suppresses it. An expression that cannot be parsed is logged and the node is still
		// emitted, as is any node without the attribute.
		if (n.hasAttribute(EMIT_CODE_ATTRIBUTE)) {
			String expr = n.getAttribute(EMIT_CODE_ATTRIBUTE);
			IFExpression e = (new ExpressionParser(getFormModel(), n)).parse(expr, false);
			if (e != null) {
				return Boolean.TRUE.equals(e.eval());
			} else {
				ErrorLog.error("eTaxes.emitCode: invalid expression " + expr);

			}
		}
		return true;
	}

	/**
	 * Writes one FieldValue per entry of an instance list, numbering fieldindex after the master
	 * form's existing instances.
	 */
	private void appendInstancesList(InstanceListNode n) {
		String nCode = n.getAttribute(CODE_ATTRIBUTE);
		// Codes are split at the first hyphen only: "12-3-4" gives definition "12" and additional
		// "3-4". A code without a hyphen is logged and nothing is written.
		int nCodeFirstSplit = nCode.indexOf("-");
		if (nCodeFirstSplit < 0) {
			ErrorLog.error("Invalid eTaxes code: " + nCode);
			return;
		}

		String definitionCode = nCode.substring(FIRST_INDEX, nCodeFirstSplit);
		String additionalCode = nCode.substring(nCodeFirstSplit + 1, nCode.length());

		String masterFormCode = n.getAttribute("form");
		FormNode mf = (FormNode) getFormModel().getNode(masterFormCode);
		// With no master form found, numbering starts from zero.
		int mf_InstanceCounter = 0;
		if (mf != null)
			mf_InstanceCounter = mf.getInstanceCount();
		else
			ErrorLog.error("ETaxesXmlGenerator.appendInstancesListNode(): form " + masterFormCode + " not found.");

		// Iteration stops at the first null entry.
		for (int i = 0;; i++) {
			IFAbstractNode child = (IFAbstractNode) n.getEntry(i);
			if (child == null)
				break;

			String node_value = getStringValue(child);
			int nodeType = getValueType(child);
			// The counter is raised before use, so with 2 existing instances the entries get
			// fieldindex 3, 4, 5 and so on.
			mf_InstanceCounter++;
			appendFieldValue(nodeType, additionalCode, mf_InstanceCounter, node_value, definitionCode, instanceIndex);
		}
	}

	/**
	 * Writes one FieldValue per child element of a list, with fieldindex 0, 1, 2 in document
	 * order; the list's entry type decides the value kind for all of them.
	 */
	private void appendListEntries(IFAbstractNode n) {
		int firstIndex = 0;
		String nCode = n.getAttribute(CODE_ATTRIBUTE);
		int nCodeFirstSplit = nCode.indexOf("-");
		if (nCodeFirstSplit < 0) {
			ErrorLog.error("Invalid eTaxes code: " + nCode);
			return;
		}

		String definitionCode = nCode.substring(FIRST_INDEX, nCodeFirstSplit);
		String additionalCode = nCode.substring(nCodeFirstSplit + 1, nCode.length());

		int nodeType = getValueType(n);

		Enumeration children = new ElementEnumeration(n.getElement().getChildNodes());

		// An empty list still produces one FieldValue at index 0 with an empty value element, so
		// the code appears in the output.
		if (!children.hasMoreElements()) {
			appendFieldValue(nodeType, additionalCode, 0, null, definitionCode, instanceIndex);

		} else {
			while (children.hasMoreElements()) {
				String node_value = getStringValue((IFAbstractNode) IFNodeFactory.createNode((Element) children.nextElement()));
				appendFieldValue(nodeType, additionalCode, firstIndex++, node_value, definitionCode, instanceIndex);
			}

		}
	}

	/**
	 * Writes each coded, emittable column of a table as its own run of FieldValues. Empty rows are
	 * skipped and not counted, so rows 0 to 2 with row 1 empty give fieldindex 0 and 1.
	 */
	private void appendTableColumns(IFAbstractNode n) {
		IFTableModel table = (IFTableModel) n;
		int originRows = table.getRowCount();
		// Counted first so that a table whose rows are all empty, or that has no rows, can be told
		// apart below.
		int nonEmptyRows = originRows;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.rowEmpty(i))
				nonEmptyRows--;

		}

		for (int i = 0;; i++) {
			if (i >= table.getColumnCount())
				break;

			IFAbstractNode columnNode = (IFAbstractNode) table.getColumn(i);
			if (columnNode.hasAttribute(CODE_ATTRIBUTE) && shouldEmitNode(columnNode)) {
				String nCode = columnNode.getAttribute(CODE_ATTRIBUTE);
				int nCodeFirstSplit = nCode.indexOf("-");
				if (nCodeFirstSplit < 0) {
					ErrorLog.error("Invalid eTaxes code: " + nCode);
					// Unlike the other helpers, a bad column code only skips this column; the rest
					// of the table is still written.
					continue;
				}

				String definitionCode = nCode.substring(FIRST_INDEX, nCodeFirstSplit);
				String additionalCode = nCode.substring(nCodeFirstSplit + 1, nCode.length());

				int nodeType = getValueType(columnNode);
				int firstIndex = 0;

				// in case of no table rows
				if (nonEmptyRows == 0)
					appendFieldValue(nodeType, additionalCode, FIRST_INDEX, null, definitionCode, instanceIndex);
				else
					for (int j = 0; j < originRows; j++) {
						if (table.rowEmpty(j))
							continue;

						// Values go through formatValue with filterNull set, so a missing number
						// becomes "0.0" and a missing integer "0" rather than an empty element.
						String node_value = formatValue(nodeType,
								((IFList) columnNode).getValue(j), true);
						appendFieldValue(nodeType, additionalCode, firstIndex++, node_value, definitionCode, instanceIndex);
					}

			}
		}
	}

	/**
	 * Writes the node's value as a single FieldValue with fieldindex 0 and the current
	 * instanceIndex as formindex.
	 */
	private void appendSingleValue(IFAbstractNode n) {
		String node_value = getStringValue(n);
		String nCode = n.getAttribute(CODE_ATTRIBUTE);
		if (nCode.indexOf("-") < 0) {
			ErrorLog.error("Invalid eTaxes code: " + nCode);
			return;
		}

		String definitionCode = nCode.substring(0, nCode.indexOf("-"));
		String additionalCode = nCode.substring(nCode.indexOf("-") + 1, nCode.length());

		int nodeType = getValueType(n);

		appendFieldValue(nodeType, additionalCode, FIRST_INDEX, node_value, definitionCode, instanceIndex);
	}

	/**
	 * Builds one FieldValue with ref, fieldindex, form and formindex attributes and a child
	 * element named after the value kind. It appends the result to the template's first Data
	 * element, so output order follows call order.
	 */
	private void appendFieldValue(int nodeType, String additionalCode, int pos, String node_value, String definitionCode,
			int mf_InstanceCounter) {

		Element fieldValue = createElement2("FieldValue");
		fieldValue.setAttribute("ref", additionalCode);

		// A negative index is logged and written as 0.
		if (pos < 0) {
			ErrorLog.error("eTaxes error: sequence number must greater than zero.");
			pos = 0;
		}

		fieldValue.setAttribute("fieldindex", String.valueOf(pos));
		fieldValue.setAttribute("form", definitionCode);
		fieldValue.setAttribute("formindex", String.valueOf(mf_InstanceCounter));

		// Trimmed before the type check, so " true " still counts as true.
		if (node_value != null)
			node_value = node_value.trim();

		switch (nodeType) {
			case TYPE_BOOLEAN :
				Element booleanElement = createElement2("Boolean");
				// Only the exact strings "true" and "false" set BooleanValue; anything else,
				// including null, leaves an empty Boolean element meaning not set.
				if ("false".equals(node_value)) {
					booleanElement.setAttribute("BooleanValue", "false");
				} else if ("true".equals(node_value)) {
					booleanElement.setAttribute("BooleanValue", "true");
				} else {
					// "not set" - nothing to do.
				}
				fieldValue.appendChild(booleanElement);
				break;
			case TYPE_DATE :
				fieldValue.appendChild(createTextElement("Date", node_value));
				break;
			case TYPE_NUMBER :
				fieldValue.appendChild(createTextElement("Number", node_value));
				break;
			case TYPE_INTEGER :
				fieldValue.appendChild(createTextElement("Integer", node_value));
				break;
			case TYPE_STRING :
				fieldValue.appendChild(createTextElement("String", node_value));
				break;

			// Not reached for kinds from getValueType, which maps every type name to one of the
			// cases above.
			default :
				ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
				break;
		}

		((Element) getDocument().getElementsByTagName("Data").item(ROOT_INDEX)).appendChild(fieldValue);
	}

	/**
	 * Fills the cached template and returns it. With an attachment, the serialized form is
	 * appended first, so its FieldValue precedes all others in Data, and the model is updated
	 * afterwards. Because the template is cached, elements added by earlier calls on the same
	 * instance stay in the returned document.
	 */
	public Document generate(boolean withAttachment) {
		FormDocument formModel = getFormModel();

		if (withAttachment) {
			appendFieldValue(TYPE_STRING, ATTACHMENT_REF_CODE, 0, serializeBase64(formModel), ATTACHMENT_FORM_CODE, 0);
			formModel.update();
		}

		walkElement(formModel.getElement());

		addSupportingDocs(formModel, getDocument());

		return getDocument();
	}

	/**
	 * Serializes the whole form as UTF-8 text through a base64 encoder and returns the encoded
	 * text.
	 */
	private String serializeBase64(FormDocument formModel) {
		String encoding = formModel.getEncoding();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Base64OutputStream base64Stream = new Base64OutputStream(stream, true, BASE64_LINE_LENGTH, EMPTY_BYTES);
		OutputStreamWriter writer = new OutputStreamWriter(base64Stream, Charset.forName("UTF-8"));

		try {
			formModel.write(writer, encoding);
			// Closing flushes the writer and makes the encoder write its final group and padding;
			// reading the buffer before this would lose the tail.
			writer.close();

		} catch (IOException e) {
			ErrorLog.exception(e);
		}

		String base64;
		try {
			// Base64 output is ASCII, so decoding with the form's encoding gives the same text for
			// any ASCII-compatible encoding; an unknown encoding is logged and the platform
			// default is used.
			base64 = stream.toString(encoding);

		} catch (UnsupportedEncodingException e) {
			ErrorLog.exception(e);
			base64 = stream.toString();
		}
		return base64;
	}

	private Element createElement2(String nodeName) {
		return getDocument().createElement(nodeName);
	}

	/**
	 * Built once from the template chosen by the interface suffix and cached. Any failure while
	 * loading throws IllegalStateException without caching, so the next call tries again.
	 */
	private Document getDocument() {

		if (xmlDocument == null) {
			try {
				// load the CleanXmlInterface template
				URL templateUrl = getClass()
						.getResource("/config/CleanXmlInterface" + ((TaxFormDocument) getFormModel()).getInterfaceSuffix() + ".xml");
				xmlDocument = (new XmlDocumentIO(null)).parse(templateUrl.toString(), false);
				// When F11_Beendigung is Boolean.TRUE, the template's TaxPeriod is replaced by one
				// holding F11_Steuerjahr as text. For replaceChild to succeed, TaxPeriod must be a
				// direct child of the first Interface element.
				if (Boolean.TRUE.equals(getFormModel().getFieldValue("F11_Beendigung"))) {
					Element anchor = (Element) xmlDocument.getElementsByTagName("Interface").item(0);
					Element taxPeriod = (Element) xmlDocument.getElementsByTagName("TaxPeriod").item(0);
					// createTextElement calls getDocument again; the nested call returns the
					// document already assigned above instead of loading it a second time.
					anchor.replaceChild(
							createTextElement("TaxPeriod", String.valueOf(getFormModel().getFieldValue("F11_Steuerjahr"))),
							taxPeriod);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException("CleanXmlInterface template could not be loaded", e);
			}
		}
		return xmlDocument;
	}

	private FormDocument getFormModel() {
		return form;
	}

	/**
	 * Reads a node's value as text: strings directly, floats through the number format, and every
	 * other kind through the node's text. A float that converts to NaN yields null. A value of the
	 * wrong class also yields null and is reported to standard error with the node or list id.
	 */
	private String getStringValue(IFAbstractNode n) {
		String value = null;
		try {
			double num = Double.NaN;

			switch (getValueType(n)) {

				case TYPE_STRING :
					value = (String) n.getValue();
					break;
				case TYPE_NUMBER :
					num = ValueUtils.toDouble(((ValueNode) n).getValue());
					if (!Double.isNaN(num))
						value = numberFormat.format(num);
					break;

				default :
					value = n.getText();
					break;
			}
		} catch (ClassCastException e) {
			System.err.println("ExternalTaxInterface.getStringValue() got wrong type:");
			if (!"".equals(n.getAttribute("id")))
				System.err.println("ID of current node: " + n.getAttribute("id"));
			else if (n.getListNode() != null)
				System.err.println("ID of current listnode: " + n.getListNode().getAttribute("id"));
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Formats a raw cell value by kind. With filterNull, a number that converts to NaN becomes
	 * "0.0" and a null integer becomes "0"; without it, both give null. Dates go through DateUtils
	 * only when non-null, and any exception is logged and gives null.
	 */
	private String formatValue(int type, Object value, boolean filterNull) {
		String textValue = null;
		try {
			double num = Double.NaN;
			switch (type) {
				case TYPE_DATE_CODE :
					if (value != null)
						textValue = DateUtils.formatDate(value);
					break;
				case TYPE_NUMBER :
					num = ValueUtils.toDouble(value);
					if (!Double.isNaN(num))
						textValue = numberFormat.format(num);
					else if (filterNull)
						textValue = "0.0";
					break;
				case TYPE_INTEGER :
					if (value != null)
						textValue = value.toString();
					else if (filterNull)
						textValue = "0";
					break;
				default :
					if (value != null)
						textValue = value.toString();
					break;
			}
		} catch (Exception e) {
			ErrorLog.exception(e);
		}

		return textValue;
	}

	/**
	 * Maps the node's type name, or the entry type for lists: "integer" and "instance-index" go to
	 * integer, "float" to number, "date" to date and "boolean" to boolean. "string", "text" and
	 * any unknown name go to string.
	 */
	private int getValueType(IFAbstractNode n) {
		String tagName = n.getElement().getTagName();
		String nodeType;

		if (n.isList()) {
			nodeType = ((IFList) n).getEntryType();
		} else {
			nodeType = n.getType();
		}

		if ("integer".equals(nodeType) || "instance-index".equals(nodeType)) {
			return TYPE_INTEGER;
		} else if ("boolean".equals(nodeType)) {
			return TYPE_BOOLEAN;
		} else if ("string".equals(nodeType) || "text".equals(nodeType)) {
			return TYPE_STRING;
		} else if ("date".equals(nodeType)) {
			return TYPE_DATE_CODE;
		} else if ("float".equals(nodeType)) {
			return TYPE_NUMBER;
		} else {
			return TYPE_STRING;
		}
	}

	/**
	 * Walks the form DOM depth first. Form, instance-part, formset, forms and personalien are
	 * containers: they write no value, and only some are descended into. Every other tag is a
	 * leaf, written according to its kind and never descended into.
	 */
	private void walkElement(Element n) {
		// how the node's value is written; container nodes write none themselves
		final int SIMPLE_VALUE_TYPE = 0;
		final int LIST_LIKE_TYPE = 1;
		final int INSTANCE_LIST_TYPE = 2;
		final int TABLE_TYPE = 3;
		final int UNKNOWN_TYPE = -1;

		boolean recurse = false;
		int value_type = SIMPLE_VALUE_TYPE;

		String tagName = n.getTagName();
		IFAbstractNode node = (IFAbstractNode) IFNodeFactory.createNode(n);

		// Each form resets the instance state: multi-instance forms start instanceIndex at their
		// instance count, others at 0.
		if (tagName.equals("form")) {
			instanceStarted = false;
			FormNode form = (FormNode) node;
			recurse = true;
			value_type = UNKNOWN_TYPE;
			if (form.isMultiInstance()) {
				if (form.hasAttribute("master")) {
					String masterCode = form.getAttribute("master");
					masterForm = (FormNode) getFormModel().getNode(masterCode);
				} else {
					masterForm = form;
				}
				instanceIndex = form.getInstanceCount();
			} else {
				instanceIndex = 0;
			}
		} else if (tagName.equals("instance-part")) {
			value_type = UNKNOWN_TYPE;
			// The first instance-part after a form only lowers instanceIndex and is not walked.
			// Later ones that belong to the master form raise it and are walked, so for a count of
			// 3 the index goes 3, 2, 3, 4.
			if (!instanceStarted) {
				instanceStarted = true;
				instanceIndex--;
			} else if (masterForm != null) {
				if (masterForm.hasInstance(n)) {
					instanceIndex++;
					recurse = true;
				}
			} else {
				ErrorLog.error("ETaxesXmlGenerator.generateXML(): instance-part found with no master form.");
			}
		} else if (tagName.equals("formset")) {
			value_type = UNKNOWN_TYPE;
			recurse = true;
		} else if (tagName.equals("forms")) {
			value_type = UNKNOWN_TYPE;
			recurse = true;
		} else if (tagName.equals("personalien")) {
			value_type = UNKNOWN_TYPE;
			recurse = true;
		} else {
			if (tagName.equals("list"))
				value_type = LIST_LIKE_TYPE;
			else if (tagName.equals("table"))
				value_type = TABLE_TYPE;
			else if (tagName.equals("view"))
				value_type = TABLE_TYPE;
			else if (tagName.equals("instance-list"))
				value_type = INSTANCE_LIST_TYPE;
		}

		// shouldEmitNode only gates the node's own value; containers are descended into below
		// whatever it returns.
		if (shouldEmitNode(node)) {
			switch (value_type) {
				case SIMPLE_VALUE_TYPE :
					if (node.hasAttribute(CODE_ATTRIBUTE))
						appendSingleValue(node);
					break;
				case LIST_LIKE_TYPE :
					if (node.hasAttribute(CODE_ATTRIBUTE))
						appendListEntries(node);
					break;
				case INSTANCE_LIST_TYPE :
					if (node.hasAttribute(CODE_ATTRIBUTE))
						appendInstancesList((InstanceListNode) node);
					break;
				// Tables and views need no code of their own; each column is checked for one
				// inside appendTableColumns.
				case TABLE_TYPE :
					appendTableColumns((node));
					break;
			}
		}

		if (recurse) {
			// Children are walked in document order; the loop body is empty because the update
			// step does the walk.
			for (Enumeration e = new ElementEnumeration(n.getChildNodes()); e.hasMoreElements(); walkElement((Element) e.nextElement()));
		}
	}

	/**
	 * Refreshes the model, regenerates into the cached template and writes it to the file as
	 * UTF-8, normalizing first if the options ask for it. Errors are printed to standard output
	 * and not rethrown; the writer and the stream are both closed in the finally block.
	 */
	public void saveToFile(String fileName) {
		getFormModel().update();
		generate(false);
		OutputStreamWriter writer = null;
		OutputStream s = null;
		try {
			s = new FileOutputStream(fileName);
			Writer wr = new OutputStreamWriter(s, "UTF-8");
			writer = new OutputStreamWriter(s, "UTF-8");

			if (getOptions().shouldNormalize()) {
				getDocument().normalize();
			}

			XmlDocumentIO.write(getDocument(), writer, "UTF-8");
			writer.flush();
			writer.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			FileWriteAccess.closeQuietly(writer);
			FileWriteAccess.closeQuietly(s);
		}
	}

	/**
	 * Same as saveToFile, except that the UTF-8 text goes through a DeflaterOutputStream, so the
	 * file holds zlib-format data rather than plain XML.
	 */
	public void saveToCompressedFile(String fileName) {
		getFormModel().update();
		generate(false);
		OutputStreamWriter writer = null;
		OutputStream s = null;
		try {
			s = new FileOutputStream(fileName);
			Writer wr = new OutputStreamWriter(s, "UTF-8");
			writer = new OutputStreamWriter(new java.util.zip.DeflaterOutputStream(s), "UTF-8");

			if (getOptions().shouldNormalize()) {
				getDocument().normalize();
			}

			XmlDocumentIO.write(getDocument(), writer, "UTF-8");
			writer.flush();
			// Closing the writer finishes the deflater, which then writes the remaining compressed
			// data and trailer; flush alone does not.
			writer.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			FileWriteAccess.closeQuietly(writer);
			FileWriteAccess.closeQuietly(s);
		}

	}

	/**
	 * Returns the generated XML as UTF-8 bytes, deflated when asked. On an error the message is
	 * printed and whatever reached the buffer is returned, possibly an empty array.
	 */
	public byte[] exportBytes(boolean deflate) {
		getFormModel().update();
		generate(false);
		OutputStreamWriter writer = null;
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		try {
			if (deflate)
				writer = new OutputStreamWriter(new java.util.zip.DeflaterOutputStream(s), "UTF-8");
			else
				writer = new OutputStreamWriter(s, "UTF-8");

			if (getOptions().shouldNormalize()) {
				getDocument().normalize();
			}

			XmlDocumentIO.write(getDocument(), writer, "UTF-8");
			writer.flush();
			// Must close before toByteArray: with deflate, the last compressed block is written
			// only when the stream finishes.
			writer.close();
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		return s.toByteArray();
	}

	/**
	 * Returns a fresh default ETaxesOptions on each call, so changes to a returned object do not
	 * reach later calls.
	 */
	public ETaxesOptions getOptions() {
		return new ETaxesOptions();
	}

	public void onBeforeSave(String fileName) {
	}

	public void onAfterSave(String fileName) {
	}

	/**
	 * This function checks the whole form if a certain (fixed) enclosure is
	 * present. If so, the ETaxes-xml document is extended by the corresponding
	 * SupportingDocs tag.
	 * 
	 * @param form
	 *            - the current form
	 * @param xmlDoc
	 *            - the related ETaxes XML document
	 */
	public static void addSupportingDocs(DataModel form, Document xmlDoc) {
		// One group per call below, each giving at most one SupportingDoc ID, in call order rather
		// than sorted by ID; the container is appended as the last child of the root element.
		Element suppEl = xmlDoc.createElement("SupportingDocs");
		
		addSupportingDoc(suppEl, form, new String[] { "F12_1HBEMTOT", "F12_1NBEMTOT" }, 100);
		addSupportingDoc(suppEl, form, new String[] { "F12_1HBEFTOT", "F12_1NBEFTOT" }, 102);
		addSupportingDoc(suppEl, form, new String[] { "F12_1SITZTOT" }, 108);
		addSupportingDoc(suppEl, form, new String[] { "F12_2HBEMTOT", "F12_2NBEMTOT", "F12_2HBEFTOT", "F12_2NBEFTOT" }, 112);
		addSupportingDoc(suppEl, form, new String[] { "F12_2GEEMTOT", "F12_2GEEFTOT" }, 120);
		addSupportingDoc(suppEl, form, new String[] { "F12_3RPEMTOT", "F12_3RPEFTOT" }, 130);
		addSupportingDoc(suppEl, form, new String[] { "F12_3ATEM", "F12_3ATEF" }, 138);
		addSupportingDoc(suppEl, form, new String[] { "F23_BERT", "F23_BSWT" }, 146);
		addSupportingDoc(suppEl, form, new String[] { "F12_5LSUETOT" }, 150);
		addSupportingDoc(suppEl, form, new String[] { "F12_6UBSPTOT", "F12_6UBKITOT", "F12_6UETOT", "F12_6WETOT", "F12_6KA" }, 154);
		addSupportingDoc(suppEl, form, new String[] { "F13_4SVEM" }, 208);
		addSupportingDoc(suppEl, form, new String[] { "F13_4SVEF" }, 210);
		addSupportingDoc(suppEl, form, new String[] { "F13_258Total" }, 258);
		addSupportingDoc(suppEl, form, new String[] { "F13_13UPAZTOT" }, 264);
		addSupportingDoc(suppEl, form, new String[] {"F14_303Betrag"}, 304);
		addSupportingDoc(suppEl, form, new String[] {"F14_UnverteilteErbschaften"}, 308);
		addSupportingDoc(suppEl, form, new String[] {"F14_3BSASTOT"}, 316);		
		addSupportingDoc(suppEl, form, new String[] {"F41_42ABZ"}, 418);
		addSupportingDoc(suppEl, form, new String[] {"F42_42ABZ"}, 468);
		addSupportingDoc(suppEl, form, new String[] {"F41_72ABZ"}, 434);
		addSupportingDoc(suppEl, form, new String[] {"F42_72ABZ"}, 484);

		// appending the SupportingDocs tag only if it holds any SupportingDoc
		if (suppEl.getElementsByTagName("SupportingDoc").getLength() > 0)
			xmlDoc.getDocumentElement().appendChild(suppEl);
	}

	/**
	 * Adds one SupportingDoc with the given ID as soon as any field of the group holds a value,
	 * zero included, and checks no further fields. Values must be Numbers or null, since any other
	 * class throws ClassCastException. For example, group 112 with only F12_2HBEFTOT set gives one
	 * ID="112".
	 */
	private static void addSupportingDoc(Element supportingDocs, DataModel form, String[] docTags, int id) {
		Number num;
		Element suppDoc = null;
		// traversing the given docTags
		for (int i = 0; i < docTags.length; i++) {
			num = (Number) form.getFieldValue(docTags[i]);
			// if a field has a number in it we insert the own SupportingDoc Tag and quit
			if (num != null) {
				suppDoc = supportingDocs.getOwnerDocument().createElement("SupportingDoc");
				suppDoc.setAttribute("ID", String.valueOf(id));
				supportingDocs.appendChild(suppDoc);
				break;
			}
		}
	}

}
