package com.calbetra.forms.mask;

import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ListNode;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * Mask descriptor that resolves form, form set and instance names.
 */
public class MaskDescriptor extends com.calbetra.descriptor.MaskDescriptor {

	public static final String ATTR_FORM_ID = "form-id";

	// name extensions ----------------------------------------------------------------------------
	public static final String ATTR_INSTANCE_REFERENCE = "instance-reference";

	public static final String ATTR_FORM = "form";
	public static final String ATTR_FORMSET = "formset";
	public static final String ATTR_FORMSET_SHORT = "formset-short";
	public static final String ATTR_INSTANCE = "instance";

	public MaskDescriptor(Element node) {
		super(node);
	}

	private String readFormId() {
		return getAttribute(ATTR_FORM_ID);
	}

	// name resolution for name extensions --------------------------------------------------------

	/** 
	 * Returns the name of the referenced form.
	 */
	public String formName(ModelContext c) {
		// A null anywhere along the lookup (unknown form id, form without a parent, parent without
		// a data model) is logged and replaced by the placeholder "!FormName!" instead of reaching
		// the caller.
		try {
			FormNode m = (FormNode) c.findElement(readFormId());
			return m.getParentForm().getDataModel().getFormTitle(m);
		} catch (NullPointerException ex) {
			Log.error("MaskDescriptor: Can't resolve FormName. Use ErrorName!");
			return "!FormName!";
		}
	}

	/** 
	 * Returns the name of the form set of the referenced form.
	 */
	public String formSetName(ModelContext c) {
		// Unlike formName, there is no fallback here: a missing element or parent throws
		// NullPointerException, and an element that is not a FormNode throws ClassCastException.
		FormNode m = (FormNode) c.findElement(readFormId());
		FormsetNode fs = m.getParentForm();

		return m.getParentForm().getDataModel().getTitle(fs.getId());
	}

	/** 
	 * Returns the short name of the form set of the referenced form.
	 */
	public String formSetShortName(ModelContext c) {
		return resolveFormSetShortName(c, false);
	}

	/**
	 * Returns the form set short name. On failure it returns null when useNull is true and
	 * "!FormSetShortname!" otherwise. An element that is not a FormNode, including a ListNode or
	 * null, falls through to the same fallback.
	 */
	public String resolveFormSetShortName(ModelContext c, boolean useNull) {
		FormNode m = null;
		FormsetNode fs = null;
		try {
			ValueModel elem = c.findElement(readFormId());
			if (elem instanceof FormNode) {
				m = (FormNode) elem;
				fs = m.getParentForm();
				return fs.getDataModel().getShortTitle(fs.getId());
			} else if (elem instanceof ListNode) {
			}

		} catch (NullPointerException ex) {
			// m and fs are assigned one step at a time so this message can tell which part of the
			// lookup was missing.
			if (m == null)
				Log.error("MaskDescriptor: cannot derive FormNode from model.");
			else if (fs == null)
				Log.error("MaskDescriptor: cannot derive FormSetNode from FormNode.");

		} catch (ClassCastException ex) {
			Log.errorWithCause(getClass().getName() + ".getFormSetShortname for form " + readFormId(), ex);
		}
		return (useNull) ? null : "!FormSetShortname!";
	}

	/** 
	 * Returns the name of the form instance with the given index.
	 */
	public String instanceName(ModelContext c, int index) {

		String ret = null;
		// A negative index always yields null.
		if (index >= 0) {

			// check for virtual "instance-reference" attribute
			if (hasAttribute(ATTR_INSTANCE_REFERENCE)) {

				// replace ".." by the two-digit index and look the result up
				String att = getAttribute(ATTR_INSTANCE_REFERENCE);
				// Replaces ".." with the index padded to two digits. For "name..x", index 3 gives
				// "name03x" and index 12 gives "name12x". The reference must contain "..",
				// otherwise pos is -1 and substring throws.
				int pos = att.indexOf("..");
				if (index < 10) {
					att = att.substring(0, pos) + "0" + index + att.substring(pos + 2);
				} else {
					att = att.substring(0, pos) + index + att.substring(pos + 2);
				}
				ret = (String) c.getTempValue(att);
			}

			// Used when there is no reference or its temp value is null. The number shown is index
			// plus title-offset, with 0 counting as 1: index 0 with offset 0 gives "1", and with
			// offset 5 gives "5".
			if (ret == null) {
				FormNode formNode = (FormNode) c.findElement(readFormId());
				int offset = formNode.getIntAttribute("title-offset");
				if (offset == 0) {
					offset++;
				} // an unset or zero offset counts as 1
				ret = String.valueOf(index + offset);
			}
		}

		return ret;
	}

	@Override
	public String getCustomValue(ModelContext c, int index, int formInstances, String attrName) {

		// Handles the four name extensions; every other attribute goes to the superclass.
		if (ATTR_FORM.equals(attrName)) {
			return formName(c);
		} else if (ATTR_FORMSET.equals(attrName)) {
			return formSetName(c);
		} else if (ATTR_FORMSET_SHORT.equals(attrName)) {
			return formSetShortName(c);
		} else if (ATTR_INSTANCE.equals(attrName)) {
			return instanceName(c, index);
		}
		return super.getCustomValue(c, index, formInstances, attrName);
	}
}
