package com.calbetra.forms.model;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.FormComponentAttributes;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.swing.Activatable;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * A group of sections, a header, body, and footer.
 * Has default width, but that will be resized as appropriate.
 *
 */
public class FormSectionGroup implements FormComponentAttributes, Activatable {
  private FormContainer headerSection;
  private FormContainer bodySection;
  private FormContainer footerSection;

  private String condition;
    private int layoutWidth;

    /**
     * Constructor.
     */
    public FormSectionGroup(int canvasWidth) {
        // Starting width for all sections; setLayoutWidth can change it later.
        layoutWidth = canvasWidth;
    }

  /**
   * Load a form section.
   */
  public void load(ModelContext modelContext, Element section, String currentnode) {
    // Inside a repeated node, the index in the condition is replaced with the current node number.
    // currentnode must then be numeric, or parseInt throws NumberFormatException.
    if (section.hasAttribute("condition")) {
            if (currentnode != null)
                condition = ModelUtils.replaceIndex(section.getAttribute("condition"), Integer.parseInt(currentnode));
            else
                condition = section.getAttribute("condition");
        }

    for (Enumeration en = new NodeListEnumeration(section.getChildNodes()); en.hasMoreElements();) {
      // Assumes every child is an Element; text or comment children would throw
      // ClassCastException.
      Element container = (Element) en.nextElement();

      String type = container.getTagName();

      // Tags other than header, body and footer are skipped. A repeated tag replaces the earlier
      // section.
      if ("header".equals(type)) {
        headerSection = new FormContainer(modelContext, layoutWidth, false);
        headerSection.loadFromXml(modelContext, container, currentnode);
      } else if ("body".equals(type)) {
        bodySection = new FormContainer(modelContext, layoutWidth, false);
        bodySection.loadFromXml(modelContext, container, currentnode);
      } else if ("footer".equals(type)) {
        footerSection = new FormContainer(modelContext, layoutWidth, false);
        footerSection.loadFromXml(modelContext, container, currentnode);
      }
    }

        // Initialize keys if document is form document
        IFModelSupport modelSupport = modelContext.getModelSupport();

        // Disabled keys apply only to form documents, and only to sections that actually loaded.
        if (modelSupport instanceof FormsDocumentSupport) {
            FormsDocumentSupport formSupport = (FormsDocumentSupport) modelSupport;

            String[] disabledKeys = formSupport.getDisabledKeys(modelContext);

            if (disabledKeys != null) {
                if (headerSection != null)
                    headerSection.setDisabledKeys(disabledKeys);

                if (bodySection != null)
                    bodySection.setDisabledKeys(disabledKeys);

                if (footerSection != null)
                    footerSection.setDisabledKeys(disabledKeys);
            }
        }
    }

  /**
   * Set the new progress value.
   *
   * @param progress Set the progress of all sections in this component.
   */
  public void setProgress(double progress) {
        if (headerSection != null)
      headerSection.setScale(progress);

        if (bodySection != null)
      bodySection.setScale(progress);

        if (footerSection != null)
      footerSection.setScale(progress);
    }

  /**
   * Turn on or off all contained components.
   *
   * @param status The status to set all contained components to.
   */
  public void setAllActive(boolean status) {
    if (headerSection != null)
            headerSection.setFieldBorders(status);

        if (bodySection != null)
            bodySection.setFieldBorders(status);

        if (footerSection != null)
            footerSection.setFieldBorders(status);
  }

  /**
   * Layout all top-down from this point.
   */
  public void layoutAll() {
    if (headerSection != null)
      headerSection.refreshForeground();

    if (bodySection != null)
      bodySection.refreshForeground();

    if (footerSection != null)
      footerSection.refreshForeground();
  }

  /**
   * Refresh all sections.
   */
  public void refreshAll() {
    if (headerSection != null)
      headerSection.reconnectComponents();

    if (bodySection != null)
      bodySection.reconnectComponents();

    if (footerSection != null)
      footerSection.reconnectComponents();
  }

  /**
   * Disconnect all dynamics in sections.
   */
  public void disconnectAll() {
    if (headerSection != null)
      headerSection.disconnect();

    if (bodySection != null)
      bodySection.disconnect();

    if (footerSection != null)
      footerSection.disconnect();
  }

  /**
   * Delete the contents of the body section.
   */
  public void releaseBody() {
    if (bodySection != null)
      bodySection.reset();
  }

  public FormContainer getBodySection() {
    return bodySection;
  }

  /**
   * Get a dynamic component somewhere inside the body.
   */
  public FormDynamicComponent getFirstDynamicComponent() {
    // Without a body section there is no dynamic component to return.
    if (getBodySection() == null)
      return null;
    Hashtable formelements = getBodySection().getFormValues();

    if (formelements.isEmpty())
      return null;
    // Hashtable order is unspecified, so "first" means whichever component the table returns
    // first.
    return (FormDynamicComponent) formelements.elements().nextElement();
  }

  public void setBodySection(FormContainer bodySection) {
    this.bodySection = bodySection;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public FormContainer getFooterSection() {
    return footerSection;
  }

  public void setFooterSection(FormContainer footerSection) {
    this.footerSection = footerSection;
  }

  public FormContainer getHeaderSection() {
    return headerSection;
  }

  public void setHeaderSection(FormContainer headerSection) {
    this.headerSection = headerSection;
  }

  /**
   * Determine whether this section is visible or not based
   * on condition.
   *
   * @return boolean Whether this section is visible.
   */
  public boolean isVisible() {
    // Visible until otherwise disproven.
    if (condition != null) {
      // If we've got an expression for this one...
      ExpressionParser parser = new ExpressionParser(bodySection.getModel(), null);
      // If the condition does not parse, the section counts as visible. A result that is not
      // Boolean TRUE hides it.
      IFExpression expression = parser.parse(condition, false);

      if (expression != null)
        return Boolean.TRUE.equals(expression.eval());
    } else {
      // Otherwise we'll check by using a dynamic component.  For our
      // purposes, we'll use the first subcomponent under the body.
      FormDynamicComponent dynamicComponent = getFirstDynamicComponent();

      // Without a condition, the body's first dynamic component decides: the section is visible
      // only when its final stop index is above zero.
      if (dynamicComponent != null) {
        // Visible only when the component ranges over at least one instance.
        return (dynamicComponent.getFinalStopIndex() > 0);
      }
    }

    // Condition is missing and no guiding children to key on.
    return true;
  }

    /**
     * Update the layout width of all sections.
     */
    public void setLayoutWidth(int newWidth) {
        layoutWidth = newWidth;

        if (bodySection != null)
            bodySection.setOrientation(layoutWidth);

        if (headerSection != null)
            headerSection.setOrientation(layoutWidth);

        if (footerSection != null)
            footerSection.setOrientation(layoutWidth);
    }

  /**
   * Set the active state of all sections.
   */
  public void setActive(boolean flag) {
    if (bodySection != null)
    bodySection.setPrinting(flag);

    if (headerSection != null)
    headerSection.setPrinting(flag);

    if (footerSection != null)
    footerSection.setPrinting(flag);
    }
}
