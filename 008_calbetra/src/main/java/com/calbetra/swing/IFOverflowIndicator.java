/*
 * Shows a green arrow icon while a bound table model holds more rows than its minimum row count.
 * IFPanel.connectComponents calls connect, which looks the model up by modelId, and then
 * reconnect, which for update modes 3 and 6 registers this component as a model listener and
 * computes the state once. Every insert, delete, update or full table change recomputes overflow
 * and repaints only when the state changes. The arrow is also drawn when no model is bound and the
 * mode is not 0. Most IFComponent input methods do nothing, since the indicator holds no user
 * input.
 */
package com.calbetra.swing;

import com.calbetra.awt.ToggleLayout;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** ********************************************************************************************************************
 * Displays an arrow if a table has overflow (more rows than its minimum row count).
 *
 **********************************************************************************************************************/

public class IFOverflowIndicator extends JComponent implements IFComponent, IFTableModelListener {

    private Icon     icon       = null;
    private boolean  overflow   = false;
    private String   modelId;
    private IFTableModel model;
    /**
     * Starts at 3, one of the two modes for which reconnect and disconnect manage the model
     * listener; at 0, connect skips the lookup.
     */
    private int updateMode = 3;
    /**
     * Chooses the image that setLeftArrow loads; the constructor always loads the right arrow.
     */
    private boolean   leftArrow = false;

    public IFOverflowIndicator() {
        icon = new ImageIcon(getClass().getResource("/images/ArrowRightGreen.gif"));
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        // The 16x16 fallback applies only when icon is null; otherwise the size follows the loaded
        // image.
        Dimension ret = new Dimension(16, 16);
        if (icon != null) {
            ret.width = icon.getIconWidth();
            ret.height = icon.getIconHeight();
        }
        return ret;
    }

    protected ToggleLayout getParentLayout() {
        Container parent = getParent();
        if (parent != null) {
            LayoutManager layout = parent.getLayout();
            if (layout instanceof ToggleLayout) {
                return (ToggleLayout) layout;
            }
        }
        return null;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Because of the second condition, an indicator whose model lookup failed still draws the
        // arrow. At mode 0 without a model, it shows only if setValue turned overflow on.
        if (overflow || (model == null && updateMode != 0)) {
            icon.paintIcon(this, g, 0, 0);
        }
    }

    // ****************************************************************************************************************
    // IFComponent implementation
    // ****************************************************************************************************************

    public void addInputValueListener(InputValueListener listener) {
    }

    public void reconnect() {
        if (model != null) {
            switch ( updateMode ) {
                case 3:
                case 6:
                    // if table has more elements than rows
                    model.addModelListener(this);
                    // Computing overflow right after registering brings the display in line with
                    // the rows the model already holds.
                    updateOverflow();
                    break;
                default:
                    break;

            }
        }
    }

    public void disconnect() {
        if (model != null) {
            switch ( updateMode ) {
                case 3:
                case 6:
                    // Only modes 3 and 6 registered a listener in reconnect, so only they remove
                    // one.
                    model.removeModelListener(this);
                    break;
                default:
                    break;
            }
        }
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public Object getValue() {
        return new Boolean(overflow);
    }

    public boolean inputValid() {
        return true;
    }

    public void internalizeValue() {
    }

    public boolean isImported() {
        return false;
    }

    public boolean isMandatory() {
        return false;
    }

    public boolean isDisplayingMandatory() {
        return isMandatory();
    }

    public void removeInputValueListener(InputValueListener listener) {
    }

    public void save() {
    }

    public void setImported(boolean newVal) {
    }

    public void setMandatory(boolean newVal) {
    }

    /**
     * A failed cast is logged and clears model. If the lookup gives null, the background turns
     * red.
     */
    public void connect(ModelContext m) {
        // With no modelId, or at mode 0, the previously bound model is kept unchanged.
        if (modelId != null) {
            if (updateMode != 0) {
                try {
                    model = (IFTableModel) m.findElement(modelId);
                } catch (ClassCastException e) {
                    model = null;
                    Log.error("IFOverflowIndicator: " + modelId + " is not an IFTableModel.");
                }
                if (model == null) {
                    setBackground(Color.red);
                }
            }
        }
    }

    public void setUpdateMode(int newVal) {
        updateMode = newVal;
    }

    public void setValue(Object value) {
        // Only Boolean.TRUE turns overflow on, while null or any other value turns it off. No
        // repaint is requested here.
        overflow = Boolean.TRUE.equals(value);
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String id) {
        modelId = id;
    }

    public boolean showAsMarked(TooltipSpec tooltipSpec) {
        return true;
    }

    public void showAsUnmarked() {
    }

    public void rowsInserted(IFTableModelEvent e) {
        updateOverflow();
    }

    /**
     * Deletions and full table changes are rechecked here as well. The overflow state is refreshed
     * by inserts, deletions, updates and full table changes.
     */
    public void rowsDeleted(IFTableModelEvent e) {
        updateOverflow();
    }

    public void tableChanged(IFTableModelEvent e) {
        updateOverflow();
    }

    public void rowsUpdated(IFTableModelEvent e) {
        updateOverflow();
    }

    /** **********************************************************************************************************
     * Checks model and updates overflow.
     *
     ***********************************************************************************************************/

    public void updateOverflow() {
        boolean newOverflow = false;
        if (model != null) {
            // Example: 7 rows with a minimum of 5 gives overflow true, and 5 rows gives false.
            // Without a model the result is always false.
            newOverflow = model.getRowCount() > model.getMinimumRowCount();
        }
        if (newOverflow != overflow) {
            overflow = newOverflow;
            repaint();
        }
    }

	public boolean isLeftArrow() {
		return leftArrow;
	}

	public void setLeftArrow(boolean leftArrow) {
		// The icon is replaced only on a real change, and the new image's size becomes the
		// preferred size.
		if(this.leftArrow != leftArrow){
			this.leftArrow = leftArrow;
			if(this.leftArrow){
				icon = new ImageIcon(getClass().getResource("/images/ArrowLeftGreen.gif"));
			}else{
				icon = new ImageIcon(getClass().getResource("/images/ArrowRightGreen.gif"));
			}
		}
	}
}
