package com.calbetra.swing.table;

import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFButton;
import com.calbetra.util.AppSettings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * This class holds the row buttons of the editor:
 * "delete row", "add row", "copy row", "move row up", "move row down" and "import data".
 */
public class TableEditorPanel extends JPanel
                              implements EditorListener,
                                         ActionListener {
	/**
	 * This is the icon size used when none is given; it goes to AppSettings.getIconPath.
	 */
	private static final int DEFAULT_ICON_SIZE = 1;
    private static final boolean DEFAULT_ENABLED = true;
    /** Buttons which are bound to this tab. */
    private RowButtonBinder buttonBinder = new RowButtonBinder();
    /** Reference to the table view. */
    private TableView tab = null;
	/** Whether we have rows moving buttons. */
	private boolean moveButtonsVisible = true;
	/** Whether we have copy row button. */
	private boolean copyRowVisible = false;
	/** Add row button. */
    private IFButton addRowButton = null;
	/** Delete row button. */
    private IFButton deleteRowButton = null;
    /** Copy row button. */
    private IFButton copyRowButton = null;
    /** Move down row button. */
    private IFButton moveDownButton = null;
	/** Move up row button. */
	private IFButton moveUpButton = null;
    /** Import data button. */
    private IFButton importDataButton = null;
	/** Add Row icon name.*/
    public static final String ADD_ROW_ICON_NAME = "row_add";
	/** Add Row icon name.*/
    public static String addRowIconName = ADD_ROW_ICON_NAME;
	/** Delete Row icon name.*/
    public static final String DELETE_ROW_ICON_NAME = "row_delete";
	/** Delete Row icon name.*/
    public static String deleteRowIconName = DELETE_ROW_ICON_NAME;
	/** Icon Size.*/
	private int iconSize = DEFAULT_ICON_SIZE;

    /** Constructs a panel with the default icon size. */
	public TableEditorPanel() {
		this(DEFAULT_ICON_SIZE);
	}

    /**
     * Constructor accepting icon size.
     *
     * @param iconSize - icon size
     */
	public TableEditorPanel(int iconSize) {
		super();
		this.iconSize = iconSize;
		initLayout();
	}

    /** Constructs a panel without buttons. */
	public TableEditorPanel(LayoutManager layout, boolean isDoubleBuffered) {
    	// This constructor skips initLayout, so no buttons are added and setTab's cast of children
    	// to IFButton relies on callers adding only buttons.
    	super(layout, isDoubleBuffered);
	}

	/** This method initializes addRowButton	
	 * 	
	 * @return the add row button
	 */    
	public IFButton getAddRowButton() {
		// Each button getter creates its button once, the first time it is called, and returns the
		// same instance after that.
		if (addRowButton == null) {
			addRowButton = new IFButton();
			addRowButton.setText("");
			addRowButton.setName("AddRowButton");
			// getResource yields null if the icon path is not found on the class path.
			addRowButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath(addRowIconName, iconSize, DEFAULT_ENABLED))));
			addRowButton.setMargin(new Insets(0, 0, 0, 0));
			addRowButton.setBorderPainted(false);
			addRowButton.setContentAreaFilled(false);
		}
		return addRowButton;
	}

	/** This method initializes deleteRowButton	
	 * 	
	 * @return the delete row button
	 */    
	public IFButton getDeleteRowButton() {
		if (deleteRowButton == null) {
			deleteRowButton = new IFButton();
			deleteRowButton.setText("");
			deleteRowButton.setName("DelRowButton");
			deleteRowButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath(deleteRowIconName, iconSize, DEFAULT_ENABLED))));
			deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
			deleteRowButton.setBorderPainted(false);
			deleteRowButton.setContentAreaFilled(false);
		}
		return deleteRowButton;
	}

	/** This method initializes moveDownButton
	 * 	
	 * @return the move down button
	 */    
	public IFButton getMoveDownButton() {
		if (moveDownButton == null) {
			moveDownButton = new IFButton();
			moveDownButton.setName("MoveDownButton");
			moveDownButton.setText("");
			moveDownButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("navigate_down", iconSize, DEFAULT_ENABLED))));
			moveDownButton.setMargin(new Insets(0, 0, 0, 0));
			moveDownButton.setBorderPainted(false);
			moveDownButton.setContentAreaFilled(false);
		}
		return moveDownButton;
	}

	/** This method initializes moveUpButton
	 * 	
	 * @return the move up button
	 */    
	public IFButton getMoveUpButton() {
		if (moveUpButton == null) {
			moveUpButton = new IFButton();
			moveUpButton.setName("MoveUpButton");
			moveUpButton.setText("");
			moveUpButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("navigate_up", iconSize, DEFAULT_ENABLED))));
			moveUpButton.setMargin(new Insets(0, 0, 0, 0));
			moveUpButton.setBorderPainted(false);
			moveUpButton.setContentAreaFilled(false);
		}
		return moveUpButton;
	}

	/** This method initializes importDataButton
	 * 	
	 * @return the import data button
	 */    
	private IFButton getImportDataButton() {
		if (importDataButton == null) {
			importDataButton = new IFButton();
			importDataButton.setName("ImportDataButton");
			importDataButton.setText("");
			importDataButton.setIcon(new ImageIcon(getClass().getResource(
					AppSettings.getIconPath("import1", iconSize, DEFAULT_ENABLED))));
			importDataButton.setMargin(new Insets(0, 0, 0, 0));
			importDataButton.setBorderPainted(false);
			importDataButton.setContentAreaFilled(false);
		}
		return importDataButton;
	}

	/** This method initializes copyRowButton
	 * 	
	 * @return the copy row button
	 */    
	private IFButton getCopyRowButton() {
		// Only the copy button is given an action command and a listener in this class; the other
		// buttons get their actions from RowButtonBinder in setTab.
		if (copyRowButton == null) {
			copyRowButton = new IFButton();
			copyRowButton.setName("CopyRowButton");
			copyRowButton.setToolTipText(Messages.getString("table.tooltip.copyrow"));
			copyRowButton.setText(Messages.getString("table.tooltip.copyrow"));
			copyRowButton.setActionCommand("TAB_COPY_ROW");
			copyRowButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return copyRowButton;
	}

    /** Returns whether the move buttons are visible.
     */
    public boolean isMoveButtonsVisible() { return moveButtonsVisible; }

    /** Returns whether copy row button is visible.
     */
    public boolean isCopyRowVisible() { return copyRowVisible; }

    /** Returns the associated TableView object.
      */
    public TableView getTab() { return this.tab; }

	/**
     * Sets up the button layout.
     */
	private void initLayout() {
		// These constraints are used at the end of initLayout, for the second add of the import
		// button.
		GridBagConstraints imports = new GridBagConstraints();
		imports.gridx = 0;
		imports.gridy = 0;

		setName("IFTableEditorPanel");
		setLayout(new GridBagLayout());
		// The button getters read iconSize, so the field must be set before initLayout runs.
		this.setSize(128, 38);

		GridBagConstraints delBtn = new GridBagConstraints();
		delBtn.gridx = 1;
		delBtn.gridy = 0;
		delBtn.insets = new Insets(0, 0, 0, 0);
		this.add(this.getDeleteRowButton(), delBtn);

		GridBagConstraints addBtn = new GridBagConstraints();
		addBtn.gridx = 2;
		addBtn.gridy = 0;
		addBtn.insets = new Insets(0, 0, 0, 0);
		this.add(this.getAddRowButton(), addBtn);

		GridBagConstraints copyBtn = new GridBagConstraints();
		copyBtn.gridx = 3;
		copyBtn.gridy = 0;
		copyBtn.insets = new Insets(0, 0, 0, 0);
		this.add(this.getCopyRowButton(), copyBtn);

		GridBagConstraints moveUp = new GridBagConstraints();
		moveUp.gridx = 4;
		moveUp.gridy = 0;
		moveUp.insets = new Insets(0, 0, 0, 0);
		this.add(this.getMoveUpButton(), moveUp);

		GridBagConstraints moveDown = new GridBagConstraints();
		moveDown.gridx = 5;
		moveDown.gridy = 0;
		this.add(this.getMoveDownButton(), moveDown);

		// The import button takes cell 0, left of delete; it is added again below with the same
		// position.
		GridBagConstraints importBtn = new GridBagConstraints();
		importBtn.gridx = 0;
		importBtn.gridy = 0;
		importBtn.insets = new Insets(0, 0, 0, 0);
		this.add(this.getImportDataButton(), importBtn);

		// Only the copy button reacts through actionPerformed here.
		this.getCopyRowButton().addActionListener(this);

        // These buttons should not become the default button.
        getAddRowButton().setDefaultCapable(false);
        getDeleteRowButton().setDefaultCapable(false);
        getCopyRowButton().setDefaultCapable(false);
        getMoveUpButton().setDefaultCapable(false);
        getMoveDownButton().setDefaultCapable(false);

        // initial state of these buttons is disabled
        setButtonsEnabled(false);

        // Adding a component that is already in this panel moves it to the end of the child list
        // but keeps the same constraints.
        this.add(getImportDataButton(), imports);
        // Copy row button is hidden by default.
        this.copyRowButton.setVisible(false);
		
		// Import data button is hidden by default.
		this.getImportDataButton().setVisible(false);
	}
	
	/**
	 * Verifies the navigation buttons are focus traversable.
	 * @return true if these buttons are focus traversable
	 */
	public boolean areNavigationButtonsFocusable() {
		// The import and copy buttons are not checked.
		if (!getDeleteRowButton().isFocusTraversable()) {
			return false;
		}
		if (!getAddRowButton().isFocusTraversable()) {
			return false;
		}
		if (!getMoveDownButton().isFocusTraversable()) {
			return false;
		}
		if (!getMoveUpButton().isFocusTraversable()) {
			return false;
		}
		return true;
	}

    /**
     * An action occured, possibly a command.
     */
     public void actionPerformed(ActionEvent e) {
         // getTab() is null until setTab is called; a copy action before that fails.
         if ("TAB_COPY_ROW".equals(e.getActionCommand())) {
             getTab().copyRow();
         }
     }

     /** Enable / disable the buttons.
      * @param b - true - will enable the buttons
      */
     public void setButtonsEnabled(boolean b) {
           // The import button is included, and it is created here if it does not exist yet.
           getDeleteRowButton().setActionEnabled(b);
           getAddRowButton().setActionEnabled(b);
           getCopyRowButton().setActionEnabled(b);
           getMoveDownButton().setActionEnabled(b);
           getMoveUpButton().setActionEnabled(b);
           getImportDataButton().setActionEnabled(b);
     }

     /** Overrides the visibility of the Move buttons. */
     public void setMoveButtonsVisible(boolean moveButVis) {
          moveButtonsVisible = moveButVis;
          getMoveUpButton().setVisible(moveButVis);
        getMoveDownButton().setVisible(moveButVis);
     }

     /** Overrides the visibility of the Copy Row button. */
     public void setCopyRowVisible(boolean copyRowVis) {
         copyRowVisible = copyRowVis;
         getCopyRowButton().setVisible(copyRowVis);
     }

    /** Sets the reference to the table view.
     * @param tab the TableView object this button vector reacts on
     */
    public void setTab(TableView tab) {
        this.tab = tab;
        // Only buttons visible at this moment are rotated, so buttons shown later keep their
        // unrotated icons. Every child must be an IFButton.
        if (tab.isVertical()) {
        	// rotate all visible buttons
	        int angle = 270;
	        IFButton oneButton = null;
	        for (int i = 0; i < getComponentCount(); ++i) {
	        	oneButton = (IFButton) getComponent(i);
	        	if (oneButton.isVisible()) {
		        	oneButton.setIcon(com.calbetra.util.IconUtil.rotate(oneButton, angle));
	        	}
	        }
	        repaint();
        }
        // Let button binder set up the actions
        buttonBinder.setupButtons(tab, this);
        // The import button is shown only when the table view offers TAB_IMPORT_DATA. It is shown
        // after the rotation above, so its icon is not rotated.
        if (this.tab.findAction("TAB_IMPORT_DATA") != null) {
        	// Bind the import data action to the import data button
        	buttonBinder.setButtonAction(this.tab.findAction("TAB_IMPORT_DATA"), getImportDataButton());
        	getImportDataButton().setVisible(true);
        	repaint();
        }
        // This runs last, after all button bindings are in place, so that the table view can
        // update its actions.
        this.tab.updateActions();
    }
}
