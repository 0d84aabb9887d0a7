/*
 * Provides the per-row buttons of a form table (delete, add, move up, move down), stacked in a
 * four-cell GridLayout, and plugs into the form as a FormElement and BoundControl. Each button is
 * built lazily by its getter with no border, no content fill and no focus on click. setBinding
 * hands the panel to a CellBinder and activates the binding. scale picks an icon size, reloads the
 * four icons and asks the enclosing TablePanel to reposition the buttons. Most value, validation
 * and focus members are empty or return fixed values.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.util.Platform;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.FormElement;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.ProblemMarker;
import com.calbetra.swing.table.BoundControl;
import com.calbetra.swing.table.CellBinder;
import com.calbetra.event.InputValueAttemptListener;
import com.calbetra.event.InputValueListener;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.w3c.dom.Element;

public class TableButtonPanel extends JPanel implements FormElement, BoundControl {
	private static final long serialVersionUID = 8558634490178317470L;

    /**
     * Set only by setBinding and null until then; scale uses it to find the enclosing TablePanel.
     */
    private CellBinding binding=null;

    /**
     * Tracks the visibility of the two move buttons only; see setButtonsVisible.
     */
    private boolean buttonsVisible=false;
    private IdentifiedButton addButton=null;

    private IdentifiedButton deleteButton=null;

    private IdentifiedButton copyButton=null;

    private IdentifiedButton moveDownButton=null;

    private IdentifiedButton moveUpButton=null;
    
    // Icon names of the row buttons
    public static final String TABLEADD_BUTTON_ICON		= "row_add";
    /**
     * These icon names are mutable. The getters read them once, when a button is created, while
     * scale reads them on every call. A change after creation therefore affects the icons that
     * scale loads, but not the icon name a button already has.
     */
    public static String s_TableAddButtonIcon		= TABLEADD_BUTTON_ICON;
    public static final String TABLEDELETE_BUTTON_ICON  = "row_delete";
    public static String s_TableDeleteButtonIcon	= TABLEDELETE_BUTTON_ICON;
  
    /**
     * Each panel owns its own binder; setBinding passes it the binding and this panel.
     */
    private CellBinder binder=new CellBinder();

	/**
	 * This is the default constructor
	 */
	public TableButtonPanel() {
		super();
		this.initLayout();
	}
	
	/**
	 * This method initializes addButton	
	 * 	
	 * @return the add button	
	 */
	public IdentifiedButton getAddButton() {
		if(addButton == null) {
			addButton = new IdentifiedButton();
			// Zero margins, no border and no fill leave only the icon visible, and
			// setRequestFocusEnabled(false) keeps a mouse click from taking focus.
			addButton.setMargin(new Insets(0,0,0,0));
            addButton.setContentAreaFilled(false);
            addButton.setBorderPainted(false);
            addButton.setIconName( s_TableAddButtonIcon );
            addButton.setRequestFocusEnabled(false);
		}
		return addButton;
	}

	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return the delete button	
	 */
	public IdentifiedButton getDeleteButton() {
		if(deleteButton == null) {
			deleteButton = new IdentifiedButton();
			// The tooltip uses getLocale at creation time. Because initLayout builds the buttons
			// from the constructor, this is the locale in effect when the panel is constructed.
			deleteButton.setToolTipText(Messages2.getMessage(getLocale(), "table.tooltip.deleterow"));
            deleteButton.setText("");
			// Action commands let listeners tell the buttons apart. Delete, move down and move up
			// each carry one; add and copy get none here.
			deleteButton.setActionCommand("TAB_DEL_ROW");
			deleteButton.setMargin(new Insets(0,0,0,0));
            deleteButton.setBorderPainted(false);
			deleteButton.setContentAreaFilled(false);
			deleteButton.setIconName( s_TableDeleteButtonIcon );
			deleteButton.setRequestFocusEnabled(false);
		}
		return deleteButton;
	}

	@Override
	public String getModelId() {
		return null;
	}

	/**
	 * This method initializes moveDownButton	
	 * 	
	 * @return the move-down button	
	 */
	public IdentifiedButton getMoveDownButton() {
		if(moveDownButton == null) {
			moveDownButton = new IdentifiedButton();
			moveDownButton.setToolTipText(Messages2.getMessage(getLocale(), "table.tooltip.moverowdown"));
            moveDownButton.setText("");
			moveDownButton.setActionCommand("TAB_MOVE_DOWN");
			moveDownButton.setMargin(new Insets(0,0,0,0));
            moveDownButton.setBorderPainted(false);
			moveDownButton.setContentAreaFilled(false);
			moveDownButton.setIconName("navigate_down");
			moveDownButton.setRequestFocusEnabled(false);
		}
		return moveDownButton;
	}

	/**
	 * This method initializes moveUpButton	
	 * 	
	 * @return the move-up button	
	 */
	public IdentifiedButton getMoveUpButton() {
		if(moveUpButton == null) {
			moveUpButton = new IdentifiedButton();
			moveUpButton.setToolTipText(Messages2.getMessage(getLocale(), "table.tooltip.moverowup"));
            moveUpButton.setText("");
			moveUpButton.setActionCommand("TAB_MOVE_UP");
			moveUpButton.setMargin(new Insets(0,0,0,0));
            moveUpButton.setBorderPainted(false);
			moveUpButton.setContentAreaFilled(false);
			moveUpButton.setIconName("navigate_up");
			moveUpButton.setRequestFocusEnabled(false);
		}
		return moveUpButton;
	}
	public boolean isButtonsVisible() {
		return buttonsVisible;
	}

	@Override
	public void readFromDOM(Element _e) {
		// not needed
	}

	public DataValue getCurrentModelContext() {
		return null;
	}

	/**
	 * Only the move-up and move-down buttons follow the flag; delete and add stay visible.
	 */
	public void setButtonsVisible(boolean b) {
		buttonsVisible=b;
		getMoveUpButton().setVisible(b);
		getMoveDownButton().setVisible(b);
	}

	public CellBinding getBinding() {
		return binding;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		// The grid is four rows by one column, filled in the order delete, add, move up, move
		// down; setCompact switches it to one row of four.
		GridLayout gridLayout = new GridLayout();
		gridLayout.setColumns(1);
		gridLayout.setRows(4);
		this.setLayout(gridLayout);
		this.add(getDeleteButton(), null);
		this.add(getAddButton(), null);
	    this.add(getMoveUpButton(), null);			
	    this.add(getMoveDownButton(), null);	
		// Initial bounds of 23 by 92 pixels, until scale or setCompact resizes the panel to its
		// preferred size.
		this.setBounds(0, 0, 23, 92);	
		this.setBackground(FormDefaults.getFallbackCellBackground());
		// None of the buttons can become the root pane's default button.
		getAddButton().setDefaultCapable(false);
		getDeleteButton().setDefaultCapable(false);		
		getMoveUpButton().setDefaultCapable(false);
		getMoveDownButton().setDefaultCapable(false);
		this.validate();
	}

	public void clearState() {
	}

	@Override
	public void scale(double _scale) {
		// The icon size is chosen from 88 scaled pixels: scale 0.25 gives 22 and size 0, 0.3 gives
		// 26 and size 1, and 0.4 gives 35 and size 2.
		int w = (int) (88* _scale);
		int icon=0;
 	    if( w >= 32 ) {
 	    	icon=2;
		} else if( w >= 24 ) {
		    icon=1;
		} else {
		    icon=0;
		}
		
		// Each icon is reloaded as a class-path resource for the chosen size. The add and delete
		// names are read from the static fields at the moment of the call.
		getDeleteButton().setIcon( new ImageIcon(
				getClass().getResource(
						Platform.getIconPath(s_TableDeleteButtonIcon, icon,true))));
		getAddButton().setIcon( new ImageIcon(
				getClass().getResource(
						Platform.getIconPath(s_TableAddButtonIcon, icon,true))));
		getMoveUpButton().setIcon( new ImageIcon(
				getClass().getResource(
						Platform.getIconPath("navigate_up", icon,true))));
		getMoveDownButton().setIcon( new ImageIcon(
				getClass().getResource(
						Platform.getIconPath("navigate_down", icon,true))));
		
		// Resizing to the preferred size picks up the new icon sizes before the table is asked to
		// lay the buttons out again.
		this.setSize(this.getPreferredSize() );
		if (getBinding() != null) {
			// The TablePanel is looked up three getParent steps above the binding. If no binding
			// is set, or that ancestor is not a TablePanel, no repositioning happens.
			Container parent = getBinding().getParent().getParent().getParent();
			if (parent instanceof TablePanel) {
				((TablePanel) parent).repositionButtons();
			} 
		}
		
	}
	
	/**
	 * true gives one row of four buttons and false gives four rows of one; validate and setSize
	 * then apply the new preferred size at once.
	 */
	public void setCompact(boolean _compact) {
		if ( _compact ) {
			((GridLayout)this.getLayout()).setRows(1);
			((GridLayout)this.getLayout()).setColumns( 4 );
		} else {
			((GridLayout)this.getLayout()).setColumns( 1 );
			((GridLayout)this.getLayout()).setRows(4);
		}
		this.validate();
		this.setSize(this.getPreferredSize() );
	}

	public void setModelId(String _modelId) {
	}

	/**
	 * The binder is connected before the binding is activated. The argument must be non-null,
	 * because activate is called on the stored field and a null would throw a
	 * NullPointerException.
	 */
	public void setBinding(CellBinding _binding) {
		this.binding = _binding;
		binder.bind(_binding, this);
		// Activate binding
		binding.activate();
	}

	public void paintOverlay(Graphics _g) {
		// Nothing
		
	}
	
	@Override
	public boolean isPainted() {
		// getDisplayMode always returns 1 in this class, so this is true unless a subclass changes
		// the mode.
		return getDisplayMode() != 2;
	}

	@Override
	public void addInputValueListener(InputValueListener _l) {
	}

	public void addInputValueAttemptListener(
			InputValueAttemptListener _l) {
	}

	@Override
	public Object getValue() {
		// The panel holds no value: getValue returns null, while inputValid and internalizeValue
		// both return true.
		return null;
	}

	@Override
	public boolean inputValid() {
		return true;
	}

	@Override
	public boolean internalizeValue() {
		return true;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	@Override
	public void removeInputValueListener(InputValueListener _l) {
	}

	public void removeInputValueAttemptListener(
			InputValueAttemptListener _l) {
	}

	public void setSelectable(boolean _selectable) {
	}

	@Override
	public void setMandatory(boolean _mandatory) {
	}

	@Override
	public void setValue(Object value) {
	}

	@Override
	public int getDisplayMode() {
		return 1;
	}

	@Override
	public void setDisplayMode(int mode) {
	}


	@Override
	public boolean showAsMarked(Validation _problem) {
		return false;
	}

	@Override
	public void showAsUnmarked() {
	}

	public void setRowIndex(int _rowIndex) {
	}

	public void resetState() {
	}

	@Override
	public Rectangle getUnscaledBounds() {
		// No unscaling takes place: the current component bounds are returned, and
		// setUnscaledBounds applies its argument unchanged.
		return this.getBounds();
	}

	@Override
	public void setUnscaledBounds(Rectangle _r) {
		this.setBounds(_r);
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

	public String getValueContextOperation() {
		return null;
	}

	public void setValueContextOperation(String _fcid) {
	}

	public void setNextComponent(FocusLink _fl) {
	}

	@Override
	public void update(ModelEvent _event) {
	}

	public void setValueContext(String _path) {
	}

	public int getRowIndex() {
		// Always -1; setRowIndex stores nothing.
		return -1;
	}

	public String getLabelText() {
		return null;
	}

	public void setColumnIndex(int _columnIndex) {
	}

	public void setLabelText(String _text) {
	}

	@Override
	public void setInhibitEdition(boolean _b) {
	}

	@Override
	public boolean getInhibitEdition() {
		// Always reports edition as inhibited, and setInhibitEdition ignores its argument;
		// isEditable likewise returns false.
		return true;
	}

	@Override
	public void updateAccessibilityInfo(AccessibilityInfo _info,
			ModelEvent _event) {
	}

	public void setDefaultValue(Object _default) {
	}

	public void notifyConstraintsError() {
	}

	@Override
	public void updateTooltipText(AccessibilityInfo _info) {
	}

	public void setProblemMarkerPosition(ProblemMarker.MarkerPosition _p) {
	}

	@Override
	public boolean acceptsFirstFocus() {
		// The panel never takes first focus, consistent with its buttons not taking focus on
		// click.
		return false;
	}

	@Override
	public void processFocusEvent(FocusEvent _e) {
		super.processFocusEvent(_e);
	}

	@Override
	public String getFormatExample() {
		return null;
	}

	public void remap(Map<String, String> _id2newids) {
	}

	/**
	 * This method initializes copyButton	
	 * 	
	 * @return the copy button	
	 */
	public IdentifiedButton getCopyButton() {
		// Built like the add button but with a localized tooltip and the "documents" icon.
		// initLayout doesn't place it in the grid, and scale doesn't reload its icon.
		if(copyButton == null) {
			copyButton = new IdentifiedButton();
			copyButton.setMargin(new Insets(0,0,0,0));
            copyButton.setContentAreaFilled(false);
            copyButton.setBorderPainted(false);
            copyButton.setToolTipText(Messages2.getMessage(getLocale(), "table.tooltip.copyrow"));
            copyButton.setIconName("documents");
            copyButton.setRequestFocusEnabled(false);
		}
		return copyButton;
	}

  }
