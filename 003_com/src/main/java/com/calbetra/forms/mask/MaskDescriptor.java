/*
 * Resolves, for the form named by the form-id attribute, its form name, formset name, formset
 * short name or instance number, chosen by the format string given to formatValue; other formats
 * fall through to Mask. Each lookup goes from the model to the FormNode, then to its containing
 * FormsetNode and that node's formset data.
 */
package com.calbetra.forms.mask;

import com.calbetra.common.Log;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFModel;
import com.calbetra.template.Mask;

import org.w3c.dom.Element;

/**
 * Mask that resolves form, formset and instance names of the form
 * referenced by its form-id attribute.
 */
public class MaskDescriptor extends Mask {
  public static final String FORM_ID = "form-id";
  public static final String INSTANCE_REFERENCE = "instance-reference";

  public static final String FORM = "form";
  public static final String FORMSET = "formset";
  public static final String FORMSET_SHORT = "formset-short";
  public static final String INSTANCE = "instance";

  public MaskDescriptor(Element element) {
    super(element);
  }

  private String formIdAttribute() {
    return getAttr(FORM_ID);
  }
  
  /**
   * Return the Form name.
   * 
   * @param model provides access to model
   * @return form name
   */
  public String getFormName(IFModel model) {
    // Any NullPointerException along the chain, such as from an unknown form id, is logged and
    // replaced by the fixed error text.
    try {
      String fattr = formIdAttribute();
      FormNode fnode = (FormNode) model.getValueContainer(fattr);
      FormsetNode fsnode = fnode.getContainerNode();
      return fsnode.getFormsetData().getFormName(fnode);
    }
    catch (NullPointerException e) {
      Log.log("MaskDescriptor: Can't resolve FormName. Use ErrorName!");
      return "!FormName!";
    }
  }

  /**
   * No fallback here: an unresolved form id or container raises NullPointerException to the
   * caller.
   */
  public String getFormSetName(IFModel model) {
    String fattr = formIdAttribute();
    FormNode fnode = (FormNode) model.getValueContainer(fattr);
    FormsetNode fsnode = fnode.getContainerNode();
    return fnode.getContainerNode().getFormsetData().getFormsetName(fsnode.getId());
  }
  
  public String getFormSetShortName(IFModel model) {
    FormNode fnode = null;
    FormsetNode fsnode = null;
    try {
      String fattr = formIdAttribute();
      fnode = (FormNode) model.getValueContainer(fattr);
      fsnode = fnode.getContainerNode();
      return fnode.getContainerNode().getFormsetData().getFormsetShortName(fsnode.getId());
    }
    catch (NullPointerException e) {
      // The log names the first link that was null; if both resolved and a later call failed,
      // nothing is logged but the error text is still returned.
      if (fnode == null) {
        Log.log("MaskDescriptor: cannot derive FormNode from model.");
      }
      else if (fsnode == null) {
        Log.log("MaskDescriptor: cannot derive FormSetNode from FormNode.");
      }
      return "!FormSetShortname!";
    }
  }

  /**
   * Returns null for a negative index; otherwise tries the model value at instance-reference with
   * its ".." replaced by the index, then falls back to a number derived from the form's
   * title-offset.
   */
  public String getInstanceNumber(IFModel model, int index) {
    String instance = null;
    if (index >= 0) {
      if (hasAttr(INSTANCE_REFERENCE)) {
        String attr = getAttr(INSTANCE_REFERENCE);
        
        // The attribute must contain ".."; without it i is -1 and substring throws
        // StringIndexOutOfBoundsException.
        int i = attr.indexOf("..");
        
        // pad single-digit indices with a leading zero
        if (index < 10) {
          // For reference "a..b", index 3 gives path "a03b" and index 12 gives "a12b"; indices of
          // 100 or more are written unpadded.
          instance = new StringBuffer(String.valueOf(attr.substring(0, i))).append("0").append(index).append(attr.substring(i+2)).toString();
        }
        else {
          instance = new StringBuffer(String.valueOf(attr.substring(0, i))).append(index).append(attr.substring(i+2)).toString();
        }

        Object value = model.getValue(instance);
        instance = (String) value;
      }
      // Reached when there is no reference or its model value is null.
      if (instance == null) {
        int offset = 0;
        FormNode fnode = (FormNode) model.getValueContainer(formIdAttribute());
        offset = fnode.getIntAttr("title-offset");
        // An offset of 0 counts as 1, so index 2 yields "3", while an offset of 5 yields "7".
        if (offset == 0) 
          offset = offset + 1;
        instance = String.valueOf(index+offset);
      }
    }
    return instance;
  }
  
  /**
   * The instance argument is the index handed to getInstanceNumber, and whatever Mask.formatValue
   * returns is also cast to String.
   */
  public String formatValue(IFModel model, int instance, int attributeLength, String format) {
    Object retval = null;
    if (FORM.equals(format))
      retval = getFormName(model);
    else
    if (FORMSET.equals(format))
      retval = getFormSetName(model);
    else
    if (FORMSET_SHORT.equals(format)) 
      retval = getFormSetShortName(model);
    else
    if (INSTANCE.equals(format))
      retval = getInstanceNumber(model, instance);
    else
      retval = super.formatValue(model, instance, attributeLength, format);

    return (String) retval;
  }
  
}
