/*
 * Binds a checkbox to a model value and draws its state on screen, to a Graphics for printing and
 * into a PrintSession export, each at a scale applied to unscaled form geometry. readV1Attributes
 * or readFromDOM fill in the geometry, display mode, change-processor class and checked-value
 * rules. setValueType and setCheckedValue both reparse the checked value, so they can be called in
 * either order. After connect binds the value container, refreshFromModel pushes the model's
 * value, enabled state and visibility into the box, and writeModelValue passes each write to the
 * optional change processor; bounds is assigned only by getBounds(double), which must run before
 * printScaled or export.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.print.PrintUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * A single checkbox form component.
 * 
 * Note: version 1 attributes are read with 5 unscaled pixels per unit.
 * 
 * Note: value type and checked value
 * <ul>
 * <li>If valueType is not boolean, a checked value is required.</li>
 * <li>Only exact match is supported: the model value must equal the
 * checked value.</li>
 * </ul>
 */
public class STGCheckBox extends IFCheckBox implements FormInputComponent,
        ScalableCheckBox {

    public static final String TAGNAME = "checkbox";

    /**
     * Side of the printed box in unscaled units: 30 pixels at scale 1.0, 6 at 0.2.
     */
    public static final int PRINT_BOX_SIZE = 30;

    /**
     * Serves both as the box's left offset and as the inset of the fill inside the box.
     */
    public static final int PRINT_BOX_X = 5;

    /**
     * The value type decides how checked-value is parsed: BOOLEAN to Boolean, STRING as is,
     * INTEGER to Long.
     */
    public static final int BOOLEAN = 0;

    public static final int STRING = 1;

    public static final int INTEGER = 2;

    protected double scaleFactor = 1.0;

    protected int unscaledX;

    protected int unscaledY;

    protected int unscaledWidth;

    protected int unscaledHeight;

    protected Rectangle bounds;

    /**
     * A value of 1 means the box is not printed.
     */
    protected int displayMode = 0;

    /**
     * Class name from on-change; it is instantiated in connect, and only when a value container is
     * bound.
     */
    protected String changeProcessorClass;

    protected FCChangeProcessor changeProcessor;

    protected int valueType = BOOLEAN;

    /**
     * Trimmed source text of the checked value; null leaves selection handling to the superclass.
     */
    protected String checkedValue = null;

    /**
     * checkedValue parsed for the current valueType; it is null when unset or unparseable, and the
     * superclass then handles selection.
     */
    protected Object parsedCheckedValue = null;

    public STGCheckBox() {
        super();
        // With updateMode 3, refreshFromModel follows the binding's enabled state;
        // permanentDisable changes it to 6.
        this.updateMode = 3;
        // Transparent so that the form background shows around the box.
        setOpaque(false);
        setMargin(new Insets(0, 0, 0, 0));
    }

    @Override
    public void reconnect() {
        if (valueContainer == null) {
            return;
        }
        refreshFromModel();
        valueContainer.addValueChangedListener(this);
    }

    protected void instantiateChangeProcessor() {
        if (changeProcessorClass != null) {
            try {
                // Needs an accessible no-arg constructor; each failure is logged and
                // changeProcessor keeps its previous value.
                changeProcessor = (FCChangeProcessor) Class.forName(
                        changeProcessorClass).newInstance();
            } catch (ClassCastException e) {
                Log.error("class is not an FCChangeProcessor: "
                        + changeProcessorClass);
            } catch (IllegalAccessException e) {
                Log.error("IllegalAccessException instantiating FCChangeProcessor: "
                        + changeProcessorClass);
            } catch (InstantiationException e) {
                Log.error("InstantiationException instantiating FCChangeProcessor: "
                        + changeProcessorClass);
            } catch (ClassNotFoundException e) {
                Log.error("ClassNotFoundException instantiating FCChangeProcessor: "
                        + changeProcessorClass);
            }
        }
    }

    public String getChangeProcessorClass() {
        return changeProcessorClass;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Rectangle getBounds(double scaleFactor) {
        bounds = getScaledBounds(scaleFactor);
        return bounds;
    }

    public boolean isPrinted() {
        return displayMode != 1;
    }

    public void printScaled(Graphics g) {
        // A missing model is only logged, and the box is still drawn from its current selection.
        if (valueContainer != null) {
            refreshFromModel();
        } else {
            Log.info("[STGCheckBox] missing model id: " + modelId);
        }
        // Sizes follow the global print scale, and pbY centres the box vertically: at scale 1.0
        // the box is 30 at x=5 with a 5 margin, and a bounds height of 40 gives pbY 5.
        int pbSize = (int) Math.round(PRINT_BOX_SIZE * PrintUtils.getPrintScale());
        int pbMargin = (int) Math.round(PRINT_BOX_X * PrintUtils.getPrintScale());
        int pbX = (int) Math.round(PRINT_BOX_X * PrintUtils.getPrintScale());
        int pbY = (bounds.height - pbSize) / 2;
        g.setColor(Color.black);
        // With rotated text no outline is drawn, and a checked box is filled solid.
        if (!PrintUtils.isTextRotated()) {
            g.drawRect(pbX, pbY, pbSize, pbSize);
        }
        if (isSelected()) {
            // The 0.2 test below is an exact double comparison. At that scale the box is 6 pixels
            // with a 1-pixel margin, so two diagonals are drawn instead of a 4-pixel fill.
            if (PrintUtils.isTextRotated()) {
                g.fillRect(pbX, pbY, pbSize, pbSize);
            } else if (PrintUtils.getPrintScale() == 0.2) {
                // draw x on small boxes
                g.drawLine(pbX, pbY, pbX + pbSize, pbY + pbSize);
                g.drawLine(pbX, pbY + pbSize, pbX + pbSize, pbY);
            } else {
                // A square inset by the margin on every side is filled, for example 20x20 inside a
                // box of 30 at scale 1.0.
                g.fillRect(pbX + pbMargin,
                        pbY + pbMargin,
                        pbSize - 2 * pbMargin,
                        pbSize - 2 * pbMargin);
            }
        }
    }

    @Override
    public void print(Graphics g) {
        if (valueContainer != null) {
            refreshFromModel();
        } else {
            Log.info("[STGCheckBox] missing model id: " + modelId);
        }
        // Same drawing as printScaled, but sized by this component's scaleFactor and height
        // instead of the print scale and bounds.
        int pbSize = (int) Math.round(PRINT_BOX_SIZE * scaleFactor);
        int pbMargin = (int) Math.round(PRINT_BOX_X * scaleFactor);
        int pbX = (int) Math.round(PRINT_BOX_X * scaleFactor);
        int pbY = (getSize().height - pbSize) / 2;
        g.setColor(Color.black);
        if (!PrintUtils.isTextRotated()) {
            g.drawRect(pbX, pbY, pbSize, pbSize);
        }
        if (isSelected()) {
            if (PrintUtils.isTextRotated()) {
                g.fillRect(pbX, pbY, pbSize, pbSize);
            } else if (scaleFactor == 0.2) {
                // draw x on small boxes
                g.drawLine(pbX, pbY, pbX + pbSize, pbY + pbSize);
                g.drawLine(pbX, pbY + pbSize, pbX + pbSize, pbY);
            } else {
                g.fillRect(pbX + pbMargin,
                        pbY + pbMargin,
                        pbSize - 2 * pbMargin,
                        pbSize - 2 * pbMargin);
            }
        }
    }

    public void export(PrintSession session) {
        if (valueContainer != null) {
            refreshFromModel();
        } else {
            Log.info("[STGCheckBox] missing model id: " + modelId);
        }

        // The refresh runs before this check, and refreshFromModel can itself hide the box through
        // the mandatory flag.
        if (!isVisible()) {
            return;
        }

        int pbSize = (int) Math.round(PRINT_BOX_SIZE
                * session.getPrintScaleFactor());
        int pbMargin = (int) Math
                .round(PRINT_BOX_X * session.getPrintScaleFactor());
        int pbX = (int) Math.round(PRINT_BOX_X * session.getPrintScaleFactor());
        // bounds comes from the most recent getBounds(double) call.
        int pbY = (bounds.height - pbSize) / 2;

        // draw box outline
        if (!session.isReady()) {
            // The outline is drawn only when the session is not ready.
            session.fillBox(pbX, pbY, pbSize, pbSize, 1,
                    Color.black, null);
        }
        // draw X or filled box if checked
        if (isSelected()) {
            // A checked box draws nothing on a visible session. Otherwise a ready session fills
            // the whole box, scale 0.2 passes the same two corner pairs that print uses for its X,
            // and any other scale gets the inset fill.
            if (!session.isVisible()) {
                if (session.isReady()) {
                    session.fillBox(pbX,
                            pbY,
                            pbSize,
                            pbSize,
                            0,
                            null,
                            Color.black);
                } else if (session.getPrintScaleFactor() == 0.2) {
                    session.drawBox(pbX,
                            pbY,
                            pbX + pbSize,
                            pbY + pbSize,
                            1,
                            Color.black);
                    session.drawBox(pbX,
                            pbY + pbSize,
                            pbX + pbSize,
                            pbY,
                            1,
                            Color.black);
                } else {
                    session.fillBox(pbX + pbMargin,
                            pbY + pbMargin,
                            pbSize - 2 * pbMargin,
                            pbSize - 2 * pbMargin,
                            0,
                            null,
                            Color.black);
                }
            }
        }
    }

    @Override
    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            // The parent must be a JComponent; it scrolls to this box's bounds, which are in
            // parent coordinates.
            JComponent parent = (JComponent) this.getParent();
            if (parent != null) {
                parent.scrollRectToVisible(getBounds());
            }
        }
    }

    public void readV1Attributes(Element e) {
        setModelId(V2ComponentFactory.convertIndex(e.getAttribute("MODEL_ID")));
        // Each V1 unit is 5 unscaled units, with no inset, so X=4 gives unscaledX 20.
        unscaledX = Integer.parseInt(e.getAttribute("X"))
                * 5;
        unscaledY = Integer.parseInt(e.getAttribute("Y"))
                * 5;
        unscaledWidth = Integer.parseInt(e.getAttribute("WIDTH"))
                * 5;
        unscaledHeight = Integer.parseInt(e.getAttribute("HEIGHT"))
                * 5;
    }

    public void readFromDOM(Element e, String indexPrefix) {
        setModelId(e.getAttribute("model-id"));
        unscaledX = Integer.parseInt(e.getAttribute("x"));
        unscaledY = Integer.parseInt(e.getAttribute("y"));
        unscaledWidth = Integer.parseInt(e.getAttribute("width"));
        unscaledHeight = Integer.parseInt(e.getAttribute("height"));
        // print takes precedence over display when present, even with a value other than "no".
        if (e.hasAttribute("print")) {
            if ("no".equals(e.getAttribute("print"))) {
                setDisplayMode(1);
            }
        } else if (e.hasAttribute("display")) {
            setDisplayMode(FormUtils.getDisplayMode(e.getAttribute("display")));
        }
        if (e.hasAttribute("on-change")) {
            setChangeProcessorClass(e.getAttribute("on-change"));
        }
        // checked value stuff
        if (e.hasAttribute("value-type")) {
            String valueTypeStr = e.getAttribute("value-type");
            // An unknown type is logged and the previous valueType is kept.
            if ("string".equals(valueTypeStr)) {
                setValueType(STRING);
            } else if ("integer".equals(valueTypeStr)) {
                setValueType(INTEGER);
            } else if ("boolean".equals(valueTypeStr)) {
                setValueType(BOOLEAN);
            } else {
                Log
                        .error("STGCheckBox.readV2Attributes: "
                                + "unknown value type: " + valueTypeStr);
            }
        }
        if (e.hasAttribute("checked-value")) {
            // trim whitespace from source (leading or trailing)
            String checkedStr = e.getAttribute("checked-value").trim();
            // A blank value clears the checked value, so the superclass handles selection.
            if (checkedStr.length() > 0) {
                setCheckedValue(checkedStr);
            } else {
                setCheckedValue(null);
            }
        }
        // This is only logged; loading continues and the superclass handles selection.
        if (getValueType() != BOOLEAN && getCheckedValue() == null) {
            Log
                    .error("STGCheckBox.readV2Attributes: "
                            + "must have checkedValue if valueType is not BOOLEAN.");
        }

        if (indexPrefix != null) {
            // Adjusts, in place, the id set at the top of this method.
            modelId = V2ComponentFactory.adjustIndex(modelId, indexPrefix);
        }

    }

    public void scale(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        setBounds(getScaledBounds(scaleFactor));
    }

    protected Rectangle getScaledBounds(double scaleFactor) {
        // Edges are rounded independently and the size is derived from them, so x=3, width=3 at
        // 0.5 give x 2, right 3, width 1, and adjacent components stay flush.
        int x = (int) Math.round((unscaledX * scaleFactor));
        int y = (int) Math.round((unscaledY * scaleFactor));
        int right = (int) Math.round((unscaledX + unscaledWidth) * scaleFactor);
        int bottom = (int) Math
                .round((unscaledY + unscaledHeight) * scaleFactor);
        return new Rectangle(x, y, right - x, bottom - y);
    }

    public void setChangeProcessorClass(String className) {
        changeProcessorClass = className;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    public void connect(ModelContext ctx) {
        super.connect(ctx);
        if (valueContainer == null) {
            // An unbound box is reported to FormDebugger with a tag for its value type; BOOLEAN
            // and any unlisted type use the boolean tag.
            switch (valueType) {
            case STRING:
                FormDebugger.addMark("<string id=\"" + modelId + "\"/>");
                break;
            case INTEGER:
                FormDebugger.addMark("<integer id=\"" + modelId + "\"/>");
                break;
            default:
                FormDebugger.addMark("<boolean id=\"" + modelId + "\"/>");
            }
        } else {
            // Each connect on a bound box creates a new change processor instance.
            instantiateChangeProcessor();
        }
        if (!PlatformUtils.usesGifIcons()) {
            // Needs an enclosing FormContainer, because findFormContainer returns null when there
            // is none.
            setBackground(findFormContainer().getBackgroundColor());
        }
    }

    /**
     * Does nothing, so any text set on this checkbox is discarded.
     */
    @Override
    public void setText(String text) {
    }

    protected void refreshFromModel() {
        setValue(valueContainer.getCurrentValue());
        // Only mode 3 syncs the enabled state; after permanentDisable the box stays disabled.
        if (updateMode == 3) {
            this.setEnabled(IFSwingUtils.isBindingEnabled(valueContainer));
        }
        // This null check comes after valueContainer has already been dereferenced, so the caller
        // must pass a non-null model object.
        if (valueContainer != null) {
            // The box is shown only while isMandatory2 is true, so any model change can hide it.
            this.setVisible(valueContainer.isMandatory2());
        }
    }

    @Override
    protected void updateSelectionFromValue() {
        // Without a parsed checked value the superclass decides. Otherwise selection requires
        // exact equals, so an INTEGER checked value "5" (a Long) does not match an Integer 5 held
        // by the model.
        if (parsedCheckedValue == null) {
            super.updateSelectionFromValue();
        } else {
            setSelected(parsedCheckedValue.equals(value));
        }
        // Visibility is applied again after every selection update from the value.
        if (valueContainer != null) {
            this.setVisible(valueContainer.isMandatory2());
        }
    }

    @Override
    protected void updateValueFromSelection() {
        // With a checked value, checking stores that parsed value and unchecking stores null;
        // STRING "A" gives either "A" or null.
        if (parsedCheckedValue == null) {
            super.updateValueFromSelection();
        } else {
            if (isSelected()) {
                value = parsedCheckedValue;
            } else {
                value = null;
            }
        }
    }

    @Override
    public void valueChanged(ValueChangedEvent event) {
        refreshFromModel();
    }

    /**
     * Boolean.valueOf never throws, and any text other than "true" (ignoring case) gives false. A
     * parse failure for INTEGER is logged and clears the parsed value.
     */
    private void parseCheckedValue() {
        // Both setters call this, so the parsed value always matches the latest checkedValue and
        // valueType pair.
        if (checkedValue == null) {
            parsedCheckedValue = null;
        } else {
            try {
                switch (valueType) {
                case BOOLEAN:
                    // "false" parses to Boolean.FALSE, so the box is then checked only when the
                    // model holds FALSE.
                    parsedCheckedValue = Boolean.valueOf(checkedValue);
                    break;
                case STRING:
                    parsedCheckedValue = checkedValue;
                    break;
                case INTEGER:
                    // "007" parses to 7L; "x" throws NumberFormatException, which the catch below
                    // handles.
                    parsedCheckedValue = Long.valueOf(checkedValue);
                    break;
                }
            } catch (Throwable x) {
                String typeStr = null;
                switch (valueType) {
                case BOOLEAN:
                    typeStr = "boolean";
                    break;
                case STRING:
                    typeStr = "string";
                    break;
                case INTEGER:
                    typeStr = "integer";
                    break;
                }
                // After a parse failure there is no checked value, so the superclass handles
                // selection.
                parsedCheckedValue = null;
                Log
                        .error("STGCheckBox.parseCheckedValue: "
                                + "could not parse '" + checkedValue
                                + "' as " + typeStr);
            }
        }
    }

    @Override
    public void writeModelValue() {
        super.writeModelValue();
        // Runs after the superclass write and receives the bound container's model; it is skipped
        // when no processor was loaded or the box is unbound.
        if (changeProcessor != null && valueContainer != null) {
            changeProcessor
                    .processChange(this, valueContainer.getModel());
        }
    }

    protected FormContainer findFormContainer() {
        // Returns the nearest FormContainer ancestor, or null when there is none.
        Component c = getParent();
        while (c != null) {
            if (c instanceof FormContainer)
                return (FormContainer) c;
            c = c.getParent();
        }
        return null;
    }

    public String getCheckedValue() {
        return checkedValue;
    }

    public void setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
        parseCheckedValue();
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
        parseCheckedValue();
    }

    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    public void setUnscaledBounds(Rectangle r) {
        unscaledX = r.x;
        unscaledY = r.y;
        unscaledWidth = r.width;
        unscaledHeight = r.height;
        // Applies the last scale again so the on-screen bounds follow the new geometry.
        scale(scaleFactor);
    }

    public void permanentDisable() {
        this.updateMode = 6;
        // Mode 6 stops refreshFromModel from re-enabling the box.
        this.setEnabled(false);
    }

    /**
     * Uses the default UI with the native look and feel, the forms
     * checkbox UI otherwise.
     */
    @Override
    public void updateUI() {
        if (PlatformUtils.usesGifIcons()) {
            super.updateUI();
        }
        else {
            setUI(new FormsCheckBoxUI());
        }
    }

    public double getScale() {
        // Factor from the last scale call; it is 1.0 until scale runs.
        return scaleFactor;
    }
}
