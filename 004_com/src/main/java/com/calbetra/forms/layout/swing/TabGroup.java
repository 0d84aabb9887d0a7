/*
 * A transparent panel with no layout manager that groups form elements for focus traversal.
 * readFromDOM reads the group id and unscaled bounds from the element and builds child components
 * through ElementFactory. For a vertical group it also installs a focus policy that orders the
 * children by x, then y, which requestFocus then uses to pick the first child. scale and
 * internalizeValue pass on to every child, so readFromDOM must run first. Most other FormElement
 * methods are no-ops or return fixed values.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.event.InputValueAttemptListener;
import com.calbetra.event.InputValueListener;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.InternalizableComponent;
import com.calbetra.swing.ListFocusTraversalPolicy;
import com.calbetra.swing.ProblemMarker;
import com.calbetra.util.CollectionUtils;
import com.calbetra.dom.NodeListEnumeration;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * A group of GUI elements that should be traversed one after the other.
 */
public class TabGroup extends JPanel implements FormElement, PageRenderer {

    private static final long serialVersionUID = 7307217147110061479L;

    public static final String TAGNAME = "tab-group";

    /**
     * Last factor given to scale. setUnscaledBounds reapplies it. The unscaled fields hold layout
     * coordinates read from the DOM.
     */
    protected double scaleFactor = 1.0;
    protected int unscaledX, unscaledY, unscaledWidth, unscaledHeight;
    protected Rectangle bounds;
    protected String groupId;
    /**
     * True unless the element's horizontal attribute says otherwise. Only a false value gets the
     * custom focus order.
     */
    protected boolean horizontal = true;

    public TabGroup() {
        // No layout manager: each child keeps the bounds set by its own scale call.
        super(null);
        setOpaque(false);
    }

    public String getFormatTag() {
        return null;
    }

    public void setFormatTag(String formatTag) {
    }


    public void setTabIndex(final int i) {
    }

    @Override
    public void addInputValueListener(InputValueListener l) {
    }

    public void addInputValueAttemptListener(final InputValueAttemptListener l) {
    }

    /**
     * Hint: return Collection&lt;V&gt; if necessary.
     */
    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean inputValid() {
        return true;
    }

    /**
     * Internalizes the values of all components in this group.
     */
    @Override
    public boolean internalizeValue() {
        // The &= does not short-circuit, so every child internalizes even after one fails. The
        // result is false if any child fails and true for an empty group. Each child must
        // implement InternalizableComponent, or the cast throws ClassCastException.
        boolean result = true;
        for (int i = 0; i < getComponentCount(); i++) {
            result &= ((InternalizableComponent) getComponent(i)).internalizeValue();
        }
        return result;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isMandatory() {
        return false;
    }

    @Override
    public void removeInputValueListener(InputValueListener l) {
    }

    public void removeInputValueAttemptListener(InputValueAttemptListener l) {
    }

    public void reset() {
    }

    public void setSelectable(boolean b) {
    }

    @Override
    public void setMandatory(boolean b) {
    }

    public void setAlignment(int horizontalAlignmentRight) {
    }

    /**
     * Hint: use arguments of type Collection&lt;V&gt; if necessary.
     */
    @Override
    public void setValue(Object value) {
    }

    @Override
    public String getModelId() {
        return null;
    }

    public void setModelId(String modelId) {
    }

    public DataValue getCurrentModelContext() {
        return null;
    }

    @Override
    public boolean showAsMarked(Validation validation) {
        return false;
    }

    @Override
    public void showAsUnmarked() {
    }

    public void readChildren(Element moreContext) {
    }


    @Override
    public void readFromDOM(final Element moreContext) {
        setGroupId(moreContext.getAttribute("id"));

        // Each of these attributes must hold a decimal integer. Otherwise parseInt throws
        // NumberFormatException after groupId has already been set.
        unscaledX = Integer.parseInt(moreContext.getAttribute("x"));
        unscaledY = Integer.parseInt(moreContext.getAttribute("y"));
        unscaledWidth = Integer.parseInt(moreContext.getAttribute("width"));
        unscaledHeight = Integer.parseInt(moreContext.getAttribute("height"));
        // An absent attribute keeps the current value. Any present value other than "yes" makes
        // the group vertical.
        if (moreContext.hasAttribute("horizontal")) {
            horizontal = "yes".equals(moreContext.getAttribute("horizontal"));
        }

        final ElementFactory elementFactory = new ElementFactory();

        final List children = new ArrayList();

        for (NodeListEnumeration nle = new NodeListEnumeration(moreContext.getChildNodes()); nle.hasMoreElements();) {
            Element elem = (Element) nle.nextElement();

            // Elements the factory returns null for are skipped. The children list keeps the same
            // order as the panel until it is sorted.
            Component component = elementFactory.createComponent(elem);
            if (component != null) {
                add(component);
                children.add(component);
            }
        }

        if (!horizontal) {
            // use customized comparator which compares the coordinates of
            // the upper-left corner of the components:
            Comparator<Component> comparator = new Comparator<Component>() {
                @Override
                public int compare(final Component comp1, final Component comp2) {
                    // Orders by column first. For example, children at (100,50), (20,300) and
                    // (100,10) sort to (20,300), (100,10), (100,50). A pair that is not both
                    // FormElement2 is logged and treated as equal.
                    if (comp1 instanceof FormElement2 && comp2 instanceof FormElement2) {
                        Rectangle bounds1 = ((FormElement2) comp1).getUnscaledBounds();
                        Rectangle bounds2 = ((FormElement2) comp2).getUnscaledBounds();
                        int comparison = bounds1.x - bounds2.x;
                        return (comparison != 0) ? comparison : bounds1.y - bounds2.y;
                    }
                    getLogger().error("Can't compare {} and {}: Both must be FormComponents.", comp1, comp2);
                    return 0;
                }
            };

            Collections.sort(children, comparator);

            final ListFocusTraversalPolicy focusTraversalPolicy = new ListFocusTraversalPolicy(children);
            setFocusTraversalPolicy(focusTraversalPolicy);
            // Makes Swing use this policy for traversal inside the panel without making the panel
            // a focus cycle root.
            setFocusTraversalPolicyProvider(true);
        }
    }


    @Override
    public int getDisplayMode() {
        return 0;
    }


    @Override
    public boolean isPainted() {
        // Mode 2 is "printer" in FormDefaults.modeName. Since getDisplayMode always returns 0,
        // this always returns true.
        return getDisplayMode() != 2;
    }


    @Override
    public void setDisplayMode(int aDisplayMode) {
    }


    @Override
    public void scale(final double dpiscale) {
        // The factor is stored before the bounds and children change, so setUnscaledBounds can
        // reuse it later. Every child must implement Scalable, or the cast throws
        // ClassCastException.
        scaleFactor = dpiscale;
        setBounds(scaledBounds(dpiscale));
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            ((Scalable) getComponent(i)).scale(dpiscale);
        }
    }

    /**
     * Convert an unscaled element's bounds to scaled coordinates.
     */
    public Rectangle scaledBounds(double aScaleFactor) {
        int unscaledEndX = unscaledX + unscaledWidth;
        int unscaledEndY = unscaledY + unscaledHeight;
        int scaledX = (int) Math.round(unscaledX * aScaleFactor);
        int scaledY = (int) Math.round(unscaledY * aScaleFactor);
        // Scaling the end points rather than width keeps adjacent elements flush after rounding.
        // For example, x=10, width=5, scale 1.5 gives 15 to 23 (22.5 rounds up), so width is 23 −
        // 15 = 8.
        int scaledEndX = (int) Math.round(unscaledEndX * aScaleFactor);
        int scaledEndY = (int) Math.round(unscaledEndY * aScaleFactor);

        return new Rectangle(scaledX, scaledY, scaledEndX - scaledX, scaledEndY - scaledY);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    @Override
    public void setUnscaledBounds(Rectangle bounds) {
        unscaledX = bounds.x;
        unscaledY = bounds.y;
        unscaledWidth = bounds.width;
        unscaledHeight = bounds.height;
        // Reapplies the last factor, which also rescales every child.
        scale(scaleFactor);
    }

    @Override
    public void permanentDisable() {
    }

    public FocusLink getNextComponent() {
        return null;
    }

    @Override
    public String getValueContext() {
        return null;
    }

    @Override
    public String getFormatExample() {
        return null;
    }

    public String getValueContextOperation() {
        return null;
    }

    public void setValueContextOperation(String operation) {
    }

    public void setNextComponent(final FocusLink next) {
    }

    @Override
    public void update(final ModelEvent event) {
    }

    public void setValueContext(String valueContext) {
    }

    public int getTabIndex() {
        // -1 gives the group no explicit tab index of its own.
        return -1;
    }

    @Override
    public void setInhibitEdition(boolean instantly) {
    }

    @Override
    public boolean getInhibitEdition() {
        return false;
    }

    @Override
    public void updateAccessibilityInfo(AccessibilityInfo info, com.calbetra.fk.api.data.ModelEvent event) {
    }

    public void setModelValue(Object value) {
    }

    public void notifyConstraintsError() {
    }

    @Override
    public void updateTooltipText(AccessibilityInfo accessibilityInfos) {

    }


    public void setProblemMarkerPosition(final ProblemMarker.MarkerPosition aPosition) {
        // not implemented yet
    }


    /**
     * Returns true if any child form element accepts the first focus.
     */
    @Override
    public boolean acceptsFirstFocus() {
        // Checks direct children only. Components that are not FormElements are ignored, and an
        // empty group returns false.
        for (final Component comp : getComponents()) {
            if (comp instanceof FormElement && ((FormElement) comp).acceptsFirstFocus()) {
                return true;
            }
        }
        return false;
    }


    /** requestFocus for groups goes to the first accepting component, if available */
    @Override
    public void requestFocus() {
        // Only vertical groups read through readFromDOM are policy providers. Other groups, or a
        // policy with no first component, fall back to focusing the panel itself.
        if (isFocusTraversalPolicyProvider()) {
            final FocusTraversalPolicy policy = getFocusTraversalPolicy();
            if (policy != null) {
                final Component firstComponent = policy.getFirstComponent(this);
                if (firstComponent != null) {
                    firstComponent.requestFocus();
                    return;
                }
            }
        }
        super.requestFocus();
    }


    @Override
    public void processFocusEvent(final FocusEvent e) {
        super.processFocusEvent(e);
    }


    public void remap(Map<String, String> newIds) {
        // groupId is passed as both the lookup key and the default, so an id missing from the
        // mapping stays unchanged.
        groupId = (String) CollectionUtils.getOrDefault(newIds, groupId, groupId);
    }
}
