/*
 * Models a form element whose content lives in "instance-part" descendants: the first
 * instance-part in document order is a template, and each later one is a concrete instance, so DOM
 * position i+1 holds logical instance i. New instances are built in two steps. createInstance
 * clones and renumbers the template, and commitInstance initializes the clone and notifies
 * listeners. removeInstance deletes one instance and shifts the id numbers of those after it. Ids
 * carry a two-digit index after "-", and index-increment lets each instance own one or two
 * numbers, written as the ".." and "--" placeholders. The enabled state comes from an enable or
 * display-condition expression that the form observes, and form and instance listeners share one
 * listener list.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceController;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelObserver;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FormNode extends DomNode implements FormNodeConstants, FormModel,
		InstanceController, ModelObserver {
	public final static String FORM_TAG = "form";

	public final static String SEPARATOR = " ";

	/**
	 * Clone made by createInstance and held until commitInstance; while it is non-null,
	 * createInstance refuses to start another instance.
	 */
	protected Element instanceElement = null;

	/**
	 * Raw index of the pending instance, already multiplied by the index increment; -1 when
	 * nothing is pending.
	 */
	protected int nextInstanceIndex = -1;

	/**
	 * Set for the whole of removeInstance so that a nested call, for example from a listener,
	 * returns at once instead of removing again.
	 */
	protected boolean reindexing = false;

	/**
	 * Result of the last evaluation of enableExpression; stays true when the form has neither
	 * enable nor display-condition.
	 */
	protected boolean enabled = true;

	/**
	 * Expression this form observes; each init detaches the old one and replaces it.
	 */
	protected IFExpression enableExpression = null;

	public FormNode(Element element) {
		super(element);
	}

	public void addFormListener(FormListener listener) {
		valueListeners.add(FormListener.class, listener);
	}

	public void addInstanceListener(InstanceListener instanceListener) {
		valueListeners.add(InstanceListener.class, instanceListener);
	}

	/**
	 * Recurses depth-first through the element children below eParent and hands from and to to
	 * each node's changeIdIndex; both are padded index texts such as "02".
	 */
	public void renameIds(Element eParent, String from, String to) {
		Enumeration e = new ElementChildEnumeration(eParent.getChildNodes());
		while (e.hasMoreElements()) {
			IFAbstractNode node = (IFAbstractNode) e.nextElement();
			node.changeIdIndex(from, to);
			renameIds(node.getElement(), from, to);
		}
	}

	/**
	 * Returns the logical index of the new instance, or -1 when an instance is already pending,
	 * there is no template, or cloning, renumbering or appending throws. Example: with three
	 * instances and index-increment 2, the raw index is 6, ".." becomes "06", "--" becomes "07",
	 * and the result is 6 / 2 = 3.
	 */
	protected int createInstance(String displayCondition) {
		if (instanceElement != null)
			return -1;
		try {
			Element eTemplate = getTemplateElement();
			if (eTemplate == null)
				return -1;
			instanceElement = ((IFXmlModel) getModel()).getNodeFactory()
					.cloneElement(eTemplate, true);
			// Computed before the clone is appended, so the count does not yet include it.
			nextInstanceIndex = getNextInstanceIndex();
			// A failure to attach the display condition is only logged; the instance is still
			// renumbered and appended, without a condition.
			try {
				InstancePartNode node = (InstancePartNode) IFNodeFactory
						.getUserObject2(instanceElement);
				if (displayCondition != null) {
					ExpressionParser parser = new ExpressionParser(getModel(),
							this);
					// The condition's own ".." placeholders get the raw index, so it refers to
					// fields of this instance.
					node.setExpression(parser.parse(replaceMarker(
							displayCondition, "..", nextInstanceIndex)));
				}
			} catch (Throwable e) {
				Log.errorWithCause(getClass().getName() + ".createInstance", e);
			}
			renumberInstance(instanceElement, "..", nextInstanceIndex);
			// With an increment of 2, each instance owns two consecutive numbers, and the odd one
			// goes where the template has "--".
			if (getIndexIncrement() == 2)
				renumberInstance(instanceElement, "--", nextInstanceIndex + 1);
			// The clone joins the form element while still pending, so the live instance-part
			// list, and with it getInstanceCount, includes it before commitInstance runs.
			element.appendChild(instanceElement);
			return nextInstanceIndex / getIndexIncrement();
		} catch (Throwable e) {
			instanceElement = null;
			return -1;
		}
	}

	/**
	 * Second step after createInstance; does nothing when no instance is pending. The finally
	 * block clears the pending state even if child initialization throws, so a later
	 * createInstance can run.
	 */
	protected void commitInstance() {
		if (instanceElement != null) {
			try {
				Enumeration e = new NodeListEnumeration(instanceElement
						.getChildNodes());
				while (e.hasMoreElements()) {
					Element childElement = (Element) e.nextElement();
					initChildren(childElement);
				}
				// Listeners receive the logical index: raw 6 with increment 2 gives 3.
				fireInstanceAdded(nextInstanceIndex / getIndexIncrement());
				((IFDocumentModel) getModel()).setChanged(true);
			} finally {
				instanceElement = null;
				nextInstanceIndex = -1;
			}
		}
	}

	/**
	 * An element without an emit-code attribute emits code. The value "filled" asks whether any
	 * child is enabled. Any other value is an expression whose ".." marker becomes the logical
	 * index of e among the instances. An expression that does not parse is logged and treated as
	 * true.
	 */
	public boolean shouldEmitCode(Element e) {
		if (e.hasAttribute("emit-code")) {
			String expression = e.getAttribute("emit-code");
			if ("filled".equals(expression)) {
				return hasFilledChildren(e);
			} else {
				expression = replaceMarker(expression, "..", indexOfInstance(e));
				IFExpression conditionExpr = new ExpressionParser(getModel(),
						null).parse(expression, false);
				if (conditionExpr != null)
					return Boolean.TRUE.equals(conditionExpr.eval());
				else {
					Log
							.error("FormNode.emitInstanceCode(): invalid expression '"
									+ expression + "'.");
					return true;
				}
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns true as soon as one direct element child reports isElseEnabled, and false when there
	 * are no children.
	 */
	public boolean hasFilledChildren(Element e) {
		Enumeration enmChildren = new ElementChildEnumeration(e.getChildNodes());
		while (enmChildren.hasMoreElements()) {
			if (((IFAbstractNode) enmChildren.nextElement()).isElseEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Raw index, not logical: four instances with increment 2 give 8.
	 */
	public int getNextInstanceIndex() {
		return getInstanceCount() * getIndexIncrement();
	}

	/**
	 * The listener list stores class and listener alternately, so each even slot holds a class and
	 * the next slot its listener; one event is built and shared by all instance listeners.
	 */
	protected void fireInstanceAdded(int index) {
		Object[] listeners = valueListeners.getListenerList();
		if (listeners.length > 1) {
			IndexedEvent ie = new IndexedEvent(this, index);
			// notify listeners in reverse order
			for (int i = listeners.length - 2; i >= 0; i -= 2) {

				if (listeners[i] == InstanceListener.class) {
					((InstanceListener) listeners[i + 1])
							.onInstanceCreated(ie);
				}
			}
		}
	}

	/**
	 * The FormEvent is created lazily, only once a FormListener is actually found.
	 */
	protected void notifyFormListeners() {
		Object[] listeners = valueListeners.getListenerList();
		FormEvent fe = null;

		// notify listeners in reverse order
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == FormListener.class) {
				if (fe == null) {
					fe = new FormEvent(this);
				}
				((FormListener) listeners[i + 1]).onFormEvent(fe);
			}
		}
	}

	/**
	 * Same pairwise walk as fireInstanceAdded, delivering the logical index of the removed
	 * instance.
	 */
	protected void fireInstanceRemoved(int index) {
		Object[] listeners = valueListeners.getListenerList();
		if (listeners.length > 1) {
			IndexedEvent ie = new IndexedEvent(this, index);
			// notify listeners in reverse order
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == InstanceListener.class) {
					((InstanceListener) listeners[i + 1])
							.onInstanceRemoved(ie);
				}
			}
		}
	}

	/**
	 * With -1 the search covers the whole form, template included; otherwise it covers only the
	 * given logical instance, and an index past the end gives an empty result. Matches are grouped
	 * by tag: all table descendants first, then voucher-table, then barcode-group, each in
	 * document order.
	 */
	public Enumeration getTableElements(int instance) {
		Vector result = new Vector();
		NodeList ew = null;
		if (instance == -1) {
			ew = element.getElementsByTagName("table");
			Enumeration e = new ElementChildEnumeration(ew);
			while (e.hasMoreElements()) {
				result.addElement(e.nextElement());
			}
			ew = element.getElementsByTagName("voucher-table");
			e = new ElementChildEnumeration(ew);
			while (e.hasMoreElements()) {
				result.addElement(e.nextElement());
			}
			ew = element.getElementsByTagName("barcode-group");
			e = new ElementChildEnumeration(ew);
			while (e.hasMoreElements()) {
				result.addElement(e.nextElement());
			}
		} else {
			Element eInstance = getInstanceElement(instance);
			if (eInstance != null) {
				ew = eInstance.getElementsByTagName("table");
				Enumeration e = new ElementChildEnumeration(ew);
				while (e.hasMoreElements()) {
					result.addElement(e.nextElement());
				}
				ew = eInstance.getElementsByTagName("voucher-table");
				e = new ElementChildEnumeration(ew);
				while (e.hasMoreElements()) {
					result.addElement(e.nextElement());
				}
				ew = eInstance.getElementsByTagName("barcode-group");
				e = new ElementChildEnumeration(ew);
				while (e.hasMoreElements()) {
					result.addElement(e.nextElement());
				}
			}
		}
		return result.elements();
	}

	/**
	 * An id without a "-" suffix, or with a non-numeric one, parses to -1 and so selects the whole
	 * form.
	 */
	public Enumeration getTableElementsForId(String id) {
		return getTableElements(parseInstanceIndex(id));
	}

	public ApplicationNode getParentNode2() {
		return (ApplicationNode) getApplication();
	}

	public FormsetNode getParentForm() {
		return (FormsetNode) IFNodeFactory
				.getUserObject2((Element) element.getParentNode());
	}

	/**
	 * Pads the index to at least two digits: ("order", 3) gives "order-03" and 12 gives
	 * "order-12"; a negative index leaves the id unchanged.
	 */
	public static String appendIndex(String id, int index) {
		if (index < 0)
			return id;
		String sIndex = String.valueOf(index);
		if (sIndex.length() < 2)
			sIndex = "0" + sIndex;
		return id + "-" + sIndex;
	}

	public static String appendSuffix(String id, String suffix) {
		if (suffix == null)
			return id;
		return id + "-" + suffix;
	}

	/**
	 * Single-instance forms accept only index 0 and answer with the bare instance name.
	 */
	public String getFormId(int index) {
		if (isMultiInstance()) {
			return appendIndex(getInstanceName(), index);
		} else if (index == 0) {
			return getInstanceName();
		} else {
			throw new IllegalArgumentException(
					"Static form id requested with index != 0 (" + index + ")");
		}
	}

	/**
	 * Returns everything after the first "-": "a-03" gives "03" and "a-b-1" gives "b-1"; returns
	 * null when there is no "-".
	 */
	public static String getIndexPart(String id) {
		if (id.indexOf("-") >= 0)
			return id.substring(id.indexOf("-") + 1, id.length());
		else
			return null;
	}

	/**
	 * A null id, or an id without "-", is returned unchanged.
	 */
	public static String getBaseId(String id) {
		if (id == null || id.indexOf("-") < 0)
			return id;
		return id.substring(0, id.indexOf("-"));
	}

	/**
	 * An empty attribute means 1; a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getIndexIncrement() {
		String increment = getAttribute("index-increment");
		if (increment.length() > 0)
			return Integer.parseInt(increment);
		else
			return 1;
	}

	public int getIndexStart() {
		String start = getAttribute("index-start");
		if (start.length() > 0)
			return Integer.parseInt(start);
		else
			return 0;
	}

	/**
	 * Multi-instance forms subtract the template from the number of instance-part descendants;
	 * single-instance forms report 1.
	 */
	public int getInstanceCount() {
		if (isMultiInstance()) {
			return getInstancePartNodes().getLength() - 1;
		} else
			return 1;
	}

	/**
	 * Any exception, including one from a null id, yields -1, the same value as an id with no
	 * index part.
	 */
	public static int parseInstanceIndex(String id) {
		try {
			String idx = getIndexPart(id);
			if (idx == null)
				return -1;
			int result = Integer.parseInt(idx);
			return result;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Logical index i sits at position i+1 behind the template; a position past the end gives null
	 * from NodeList.item.
	 */
	protected Element getInstanceElement(int i) {
		NodeList nlInstances = getInstancePartNodes();
		Element slave = (Element) nlInstances.item(i + 1);
		return slave;
	}

	/**
	 * Reads the id of each direct child of the template; skipTables leaves out table and list
	 * children.
	 */
	public Vector getFieldIds(boolean skipTables) {
		Vector result = new Vector();
		NodeList nlMaster = getInstancePartNodes();
		Element eMaster = (Element) nlMaster.item(0);
		Enumeration enm = new NodeListEnumeration(eMaster.getChildNodes());
		while (enm.hasMoreElements()) {
			Element e = (Element) enm.nextElement();
			if (skipTables) {
				String tagName = e.getTagName();
				// tables and lists are handled differently
				if (!"table".equals(tagName) && !"list".equals(tagName)) {
					result.addElement(e.getAttribute("id"));
				}
			} else {
				result.addElement(e.getAttribute("id"));
			}
		}
		return result;
	}

	/**
	 * Position 0, the template, is never matched, so the template and any unrelated node give -1.
	 */
	public int indexOfInstance(Node e) {
		NodeList nl = getInstancePartNodes();
		int count = nl.getLength();
		for (int i = 1; i < count; ++i) {
			if (nl.item(i) == e) {
				return i - 1;
			}
		}
		return -1;
	}

	public NodeList getInstancePartNodes() {
		return element.getElementsByTagName(InstancePartNode.INSTANCE_PART_TAG);
	}

	protected Element getTemplateElement() {
		NodeList nl = getInstancePartNodes();
		Element slave = (Element) nl.item(0);
		return slave;
	}

	public int getMinInstances() {
		return getIntAttribute("min-instances");
	}

	/**
	 * Only a Long result is used; a missing attribute, or an expression yielding another type,
	 * falls back to 100.
	 */
	public int getMaxInstances() {
		if (hasAttribute("max-instances")) {
			ExpressionParser parser = new ExpressionParser(getModel(), this);
			IFExpression expression = parser
					.parse(getAttribute("max-instances"));
			Object result = expression.eval();
			if (result instanceof Long) {
				return ((Long) result).intValue();
			}
		}
		return 100;
	}

	/**
	 * Either attribute counts; init prefers enable when both are present.
	 */
	public boolean hasDisplayCondition() {
		if (hasAttribute("display-condition")) {
			return true;
		}
		if (hasAttribute("enable")) {
			return true;
		}
		return false;
	}

	/**
	 * Only list forms allow removal, and only for indexes from min-instances up to the last
	 * existing one: with min 1 and three instances, indexes 1 and 2 qualify.
	 */
	public boolean canRemoveInstance(int index) {
		if (!isListInstantiation())
			return false;
		if (index >= getMinInstances() && index < getInstanceCount()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only list forms can grow, and only while the count is below getMaxInstances.
	 */
	public boolean canAddInstance() {
		if (!isListInstantiation())
			return false;
		if (getInstanceCount() < getMaxInstances()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isListInstantiation() {
		return getAttribute("instantiation").equals("list");
	}

	public boolean isOverflowInstantiation() {
		return getAttribute("instantiation").equals(
				"overflow");
	}

	/**
	 * Any non-empty value other than "once", such as list or overflow, makes the form
	 * multi-instance.
	 */
	public boolean isMultiInstance() {
		String instantiation = getAttribute("instantiation");
		return instantiation.length() != 0
				&& !instantiation.equals("once");
	}

	/**
	 * A form whose instances must exist: it asks for at least one instance (min-instances).
	 */
	public boolean isMandatoryInstance() {
		return getMinInstances() > 0;
	}

	/**
	 * A disabled list form stays editable; only a disabled non-list form is read-only.
	 */
	@Override
	public boolean isEditable() {
		if (!enabled) {
			if (!isListInstantiation()) {
				return false;
			}
		}
		return true;
	}

	public void removeFormListener(FormListener listener) {
		valueListeners.remove(FormListener.class, listener);
	}

	public void removeInstanceListener(InstanceListener instanceListener) {
		valueListeners.remove(InstanceListener.class, instanceListener);
	}

	/**
	 * Removes the element at the logical index, then shifts each later instance's id numbers down
	 * by one step. Example with increment 1, removing index 1 of four instances: the count is now
	 * 3, so index 1 renames "02" to "01" and index 2 renames "03" to "02".
	 */
	protected void removeInstance(int index) {
		if (reindexing)
			return; // Prevent loop
		try {
			reindexing = true;
			Element e = getInstanceElement(index);
			element.removeChild(e);
			// getInstanceCount is read after the removal, so the loop covers exactly the instances
			// that moved up.
			for (int i = index; i < getInstanceCount(); ++i) {
				String from = String.valueOf((i + 1) * getIndexIncrement());
				if (from.length() < 2)
					from = "0" + from;
				String to = String.valueOf(i * getIndexIncrement());
				if (to.length() < 2)
					to = "0" + to;
				renameIds(getInstanceElement(i), from, to);
				// With increment 2 the odd partner number moves as well: for i = 1, "05" becomes
				// "03".
				if (getIndexIncrement() == 2) {
					from = String
							.valueOf((i + 1) * getIndexIncrement() + 1);
					if (from.length() < 2)
						from = "0" + from;
					to = String.valueOf(i * getIndexIncrement() + 1);
					if (to.length() < 2)
						to = "0" + to;
					renameIds(getInstanceElement(i), from, to);
				}
			}
			fireInstanceRemoved(index);
			((IFDocumentModel) getModel()).setChanged(true);
		} finally {
			reindexing = false;
		}
	}

	/**
	 * Replaces every occurrence of pattern in the attribute and writes the value back only if at
	 * least one occurrence was found.
	 */
	public void replaceAttributeValue(Element e, String attr,
			String pattern, String replacement) {
		String v = e.getAttribute(attr);
		int pos = v.indexOf(pattern);
		if (pos >= 0) {
			do {
				v = v.substring(0, pos) + replacement
						+ v.substring(pos + pattern.length(), v.length());
				pos = v.indexOf(pattern);
			} while (pos >= 0);
			e.setAttribute(attr, v);
		}
	}

	/**
	 * Unlike replaceAttributeValue, this replaces only the first occurrence in the id.
	 */
	public void replaceIdPart(Element e, String old, String repl) {
		String id = e.getAttribute("id");
		int pos = id.indexOf(old);
		if (pos >= 0) {
			id = id.substring(0, pos) + repl
					+ id.substring(pos + old.length(), id.length());
			e.setAttribute("id", id);
		}
	}

	/**
	 * Walks all descendant elements of e depth-first and puts the two-digit number in place of the
	 * placeholder, both in the id and in each listed attribute that may hold field references.
	 */
	public void renumberInstance(Element e, String placeholder, int number) {
		String newNumber = String.valueOf(number);
		if (newNumber.length() < 2)
			newNumber = "0" + newNumber;
		Enumeration enm = new NodeListEnumeration(e.getChildNodes());
		while (enm.hasMoreElements()) {
			Element eField = (Element) enm.nextElement();
			replaceIdPart(eField, placeholder, newNumber);
			replaceAttributeValue(eField, "source", placeholder, newNumber);
			replaceAttributeValue(eField, "filter", placeholder, newNumber);
			replaceAttributeValue(eField, "list-id", placeholder, newNumber);
			replaceAttributeValue(eField, "expression", placeholder,
					newNumber);
			replaceAttributeValue(eField, "mandatory", placeholder,
					newNumber);
			replaceAttributeValue(eField, "eval-expression", placeholder,
					newNumber);
			replaceAttributeValue(eField, "enable", placeholder, newNumber);
			replaceAttributeValue(eField, "disabled", placeholder, newNumber);

			replaceAttributeValue(eField, "entry-expression", placeholder,
					newNumber);
			replaceAttributeValue(eField, "entry-enable", placeholder,
					newNumber);
			replaceAttributeValue(eField, "entry-disabled", placeholder,
					newNumber);

			replaceAttributeValue(eField, "emit-barcode", placeholder,
					newNumber);
			replaceAttributeValue(eField, "emit-code", placeholder, newNumber);

			renumberInstance(eField, placeholder, number);
		}
	}

	/**
	 * Replaces every occurrence: ("a..b..", "..", 5) gives "a05b05".
	 */
	public static String replaceMarker(String value, String placeholder,
			int number) {
		String newNumber = String.valueOf(number);
		if (newNumber.length() < 2)
			newNumber = "0" + newNumber;
		int pos = value.indexOf(placeholder);
		if (pos >= 0) {
			do {
				value = value.substring(0, pos) + newNumber
						+ value.substring(pos + placeholder.length(),
								value.length());
				pos = value.indexOf(placeholder);
			} while (pos >= 0);
		}
		return value;
	}

	/**
	 * The print-condition attribute decides. Empty means printed, "never" means not printed, a
	 * value starting with "filled" checks the filled children, and anything else is evaluated as
	 * an expression. When log category 16 is enabled, printing is forced.
	 */
	public boolean isPrinted(String key) {
		if (Log.isCategoryEnabled(16)) {
			return true;
		}
		String cond = getAttribute("print-condition");
		if (cond.length() == 0)
			return true;
		if ("never".equals(cond)) {
			return false;
		}
		if (cond.startsWith("filled")) {
			String sFillCond = "";
			boolean lastValue = true;
			if ("filled".equals(cond))
				lastValue = true;
			else {
				StringTokenizer strtok = new StringTokenizer(cond);
				if (strtok.countTokens() != 3) { // we must have something like
													// 'filled and ..'
					Log
							.error("Invalid Syntax in Attribute 'print-condition' of Form '"
									+ getInstanceName() + "'!");
					return true;
				} else {
					strtok.nextToken(); // ignore the 'filled' at the begin
					String logOp = strtok.nextToken().toLowerCase();
					String compondCondition = strtok.nextToken();
					// The key's instance index fills the markers of the field reference, ".." with
					// the raw index and "--" with the next number. The field's current value then
					// decides early: "and" with false returns false, and "or" with true returns
					// true. Otherwise the filled-children check settles the result.
					int instanceIndex = parseInstanceIndex(key);
					if (instanceIndex >= 0) {
						compondCondition = replaceMarker(compondCondition,
								"..", instanceIndex
										* getIndexIncrement());
						compondCondition = replaceMarker(compondCondition,
								"--", instanceIndex
										* getIndexIncrement() + 1);
					}
					lastValue = toBoolean(findComponent(compondCondition)
							.getCurrentValue());
					if ("and".equals(logOp)) {
						if (!lastValue)
							return false;
					}
					if ("or".equals(logOp)) {
						if (lastValue)
							return true;
					}
				}
			}
			return hasPrintableFilledChild(key);
		} else {
			// Example: key "form-02" with increment 2 turns ".." into "04" and "--" into "05"
			// before parsing.
			int instanceIndex = parseInstanceIndex(key);
			if (instanceIndex >= 0) {
				cond = replaceMarker(cond, "..", instanceIndex
						* getIndexIncrement());
				cond = replaceMarker(cond, "--", instanceIndex
						* getIndexIncrement() + 1);
			}
			IFExpression expr = new ExpressionParser(getModel(), this)
					.parse(cond);
			boolean result = Boolean.TRUE.equals(expr.eval());
			// Operands are disconnected after this single evaluation because the expression is not
			// kept.
			expr.disconnectOperands();
			return result;
		}
	}

	/**
	 * Any component named in print-filled-include that is enabled makes the result true; those
	 * names are used as written, without marker replacement. Otherwise the method scans the
	 * children of the key's instance for list forms, or of the form itself. Any enabled child
	 * whose instance name is not in print-filled-exclude counts.
	 */
	public boolean hasPrintableFilledChild(String key) {
		String includeChild = getAttribute("print-filled-include");
		if (includeChild.length() != 0) {
			StringTokenizer strtok = new StringTokenizer(includeChild, SEPARATOR);
			if (strtok.hasMoreTokens()) { // we parse only if we have something
											// to parse
				int count = 0;
				while (strtok.hasMoreTokens()) {
					if (((IFAbstractNode) findComponent(strtok.nextToken()))
							.isElseEnabled()) {
						return true;
					}
					++count;
				}
			}
		}
		String skip = getAttribute("print-filled-exclude");
		if (skip.length() != 0) {
			int instanceIndex = FormNode.parseInstanceIndex(key);
			if (instanceIndex >= 0) {
				skip = replaceMarker(skip, "..", instanceIndex
						* getIndexIncrement());
				skip = replaceMarker(skip, "--", instanceIndex
						* getIndexIncrement() + 1);
			}
		}
		// An empty exclude attribute yields no tokens and an empty exclusion list.
		StringTokenizer strtok = new StringTokenizer(skip, SEPARATOR);
		Vector exclude = new Vector();
		if (strtok.hasMoreTokens()) { // we parse only if we have something to
										// parse
			int count = 0;
			while (strtok.hasMoreTokens()) {
				exclude.addElement(strtok.nextToken());
				++count;
			}
		}

		NodeList nl = null;
		if (isListInstantiation()) {
			// For list forms, a key without an index parses to -1, which maps to position 0, the
			// template.
			int idx = parseInstanceIndex(key);
			nl = getInstanceElement(idx).getChildNodes();
		} else {
			nl = getElement().getChildNodes();
		}
		int pos = 0;
		for (;;) {
			Node n = nl.item(pos);
			if (n == null)
				break;
			if (n instanceof Element) {
				IFAbstractNode node = (IFAbstractNode) IFNodeFactory
						.getUserObject2((Element) n);
				if (node.isElseEnabled()) {
					String name = node.getInstanceName();
					if (!exclude.contains(name))
						return true;
				}
			}
			++pos;
		}
		return false;
	}

	/**
	 * Same scan as hasPrintableFilledChild, without include or exclude lists; idx is a logical
	 * index and is used only for list forms.
	 */
	public boolean hasFilledChildAt(int idx) {
		NodeList nl = null;
		if (isListInstantiation()) {
			nl = getInstanceElement(idx).getChildNodes();
		} else {
			nl = getElement().getChildNodes();
		}
		int pos = 0;
		for (;;) {
			Node n = nl.item(pos);
			if (n == null)
				break;
			if (n instanceof Element) {
				IFAbstractNode node = (IFAbstractNode) IFNodeFactory
						.getUserObject2((Element) n);
				if (node.isElseEnabled()) {
					return true;
				}
			}
			++pos;
		}
		return false;
	}

	/**
	 * Evaluates the condition once to set enabled. It then detaches any expression left from an
	 * earlier init and registers this form with the new one through onModelChanged. The enable
	 * attribute wins over display-condition.
	 */
	@Override
	public void init() {
		super.init();
		String condition;

		if (hasDisplayCondition()) {
			if (hasAttribute("enable"))
				condition = getAttribute("enable");
			else
				condition = getAttribute("display-condition");
			ExpressionParser parser = new ExpressionParser(getModel(), this);
			IFExpression expression = parser.parse(condition);
			enabled = Boolean.TRUE.equals(expression.eval());
			if (enableExpression != null) {
				enableExpression.disconnectOperands();
				enableExpression.onModelRemoved((ModelObserver) this);
			}

			enableExpression = expression;
			if (enableExpression != null) {
				enableExpression.onModelChanged(this);
			}
		}
	}

	/**
	 * Re-evaluates the observed expression; no expression counts as enabled, and form listeners
	 * hear only about an actual change of state.
	 */
	@Override
	public void addModelListener2(ModelListener listener) {
		boolean newState = enableExpression == null
				|| Boolean.TRUE.equals(enableExpression.eval());
		if (newState != enabled) {
			enabled = newState;
			notifyFormListeners();
		}
	}

	/**
	 * A voucher table gets setSuppressed(force) only around its lazy update and is reset to false
	 * right after it.
	 */
	public void updateLazyElements(String id, boolean force) {
		Enumeration e = getTableElementsForId(id);
		while (e.hasMoreElements()) {
			DynamicElement table = (DynamicElement) e.nextElement();
			if (table.isLazy()) {
				if (table instanceof VoucherTableNode)
					((VoucherTableNode) table).setSuppressed(force);
				table.updateLazy();
				if (table instanceof VoucherTableNode)
					((VoucherTableNode) table).setSuppressed(false);
			}
		}
	}

	/**
	 * Climbs from the node's element to the nearest instance-part ancestor and returns its logical
	 * index. A node outside any instance, inside the template, or not an IFAbstractNode gives -1.
	 */
	public int getInstanceIndex(ValueModel model) {
		if (model instanceof IFAbstractNode) {
			IFAbstractNode node = (IFAbstractNode) model;
			Element e = node.getElement();
			if (e != null) {
				// walk up to the enclosing instance part
				Node parent = e.getParentNode();
				while (parent != null) {
					if (parent instanceof Element) {
						final String name = ((Element) parent).getTagName();
						if (InstancePartNode.INSTANCE_PART_TAG.equals(name)) {
							break;
						}
					}
					parent = parent.getParentNode();
				}
				if (parent != null)
					return indexOfInstance(parent);
			}
		}
		return -1;
	}

	@Override
	public void beginVisit(NodeVisitor v) {
		// Only a FormsetVisitor gets the form callbacks; other visitors receive none, though
		// mayVisitChildren still lets them descend.
		if (v instanceof FormsetVisitor) {
			((FormsetVisitor) v).visitForm(this);
		}
	}

	@Override
	public void endVisit(NodeVisitor v) {
		if (v instanceof FormsetVisitor) {
			((FormsetVisitor) v).endVisitForm(this);
		}
	}

	@Override
	public boolean mayVisitChildren() {
		return true;
	}
}
