/*
 * Wraps an IFTable in a vertically scrolling pane under a top strip that holds a read-only
 * wrapping title, an info button and row editor buttons, and passes most table and model calls
 * straight to that table. Each child is built lazily by its private getter and cached in a field,
 * so every getter returns the same instance after its first call. Both constructors call
 * initialize, which builds the layout, installs an IFTableHeader as the scroller's column header
 * and gives the editor buttons the table. Row commands that arrive through executeCommand become
 * table row operations.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.CommandListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This panel shows a table with an additional title and buttons to move, add
 * and delete rows.
 */
public class IFInfoTableEditorPanel extends IFPanel implements CommandListener
{
    private static final long serialVersionUID = -1494879370902412879L;
    /**
     * Created on the first call to getTable; every other member reaches the table through that
     * getter, not through this field.
     */
    private IFTable table = null;
    private JScrollPane tableScroller = null;
    private JPanel topPanel = null;
    private JTextArea titleArea = null;
    private EditorButtons editorButtons = null;
    private IFInfoButton infoButton = null;

    /**
     * This is the default constructor.
     */
    public IFInfoTableEditorPanel()
    {
        super();
        // Both constructors end with initialize, so the component tree is complete before the
        // caller can use the panel.
        initialize();
    }

    /**
     * @param isDoubleBuffered
     */
    public IFInfoTableEditorPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * Shortcut to add a column to this table.
     * 
     * @param column
     */
    public void addColumn(IFTableColumn column)
    {
        getTable().addColumn(column);
    }

    /**
     * This method initializes editorButtons
     * 
     * @return com.calbetra.swing.table.EditorButtons
     */
    private EditorButtons getEditorButtons()
    {
        if (editorButtons == null)
        {
            editorButtons = new EditorButtons();
            editorButtons.setName("EditorButtons");
        }
        return editorButtons;
    }

    /**
     * This method initializes table
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTable()
    {
        if (table == null)
        {
            table = new IFTable();
            table.setName("IFTable");
            table.setBounds(0, 0, 320, 240);
        }
        return table;
    }

    /**
     * Built lazily like the other children; the tooltip is fixed here, while its action command,
     * listeners and info text come from the public setters below.
     */
    private IFInfoButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButton");
            infoButton.setToolTipText("Informazioni dettagliate...");
        }
        return infoButton;
    }

    /**
     * Sets the action command for the info button.
     * 
     * @param command
     */
    public void setInfoActionCommand(String command)
    {
        getInfoButton().setActionCommand(command);
    }

    /**
     * Adds an action listener to the info button.
     * 
     * @param al
     */
    public void addInfoActionListener(ActionListener al)
    {
        getInfoButton().addActionListener(al);
    }

    /**
     * Queries the state of the editor buttons.
     * 
     * @return
     */
    public boolean isEditorButtonsEnabled()
    {
        // Reads isNavigationFocusable on the editor buttons, while setEditorButtonsEnabled calls
        // setButtonsEnabled, so the getter and the setter go through different EditorButtons
        // methods.
        return getEditorButtons().isNavigationFocusable();
    }

    /*
     * Model management methods
     */
    public int getRowCount()
    {
        return getTable().getRowCount();
    }

    public IFTableSelectionModel getColumnModel()
    {
        // Returns the table's selection model, not its column model; getHeaderModel returns the
        // TableColumnModel.
        return getTable().getTableSelectionModel();
    }

    /**
     * Returns the table's model.
     * 
     * @return
     */
    public IFTableModel getTableModel()
    {
        return getTable().getModel();
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroller()
    {
        if (tableScroller == null)
        {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            // With the vertical bar always shown, the viewport keeps the same width whether or not
            // the rows overflow.
            tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The field is already assigned here, so the nested getter returns it without
            // recursing, and the table becomes the viewport view once, on first creation.
            getTableScroller().setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * Gets the table title.
     * 
     * @return
     */
    public String getTitle()
    {
        return getTitleArea().getText();
    }

    /**
     * This method initializes titleArea
     * 
     * @return JTextArea
     */
    private JTextArea getTitleArea()
    {
        if (titleArea == null)
        {
            titleArea = new JTextArea();
            titleArea.setName("TitleArea");
            titleArea.setLineWrap(true);
            // Disabled and non-editable so the user cannot change the title; the black disabled
            // text colour stops it from being drawn greyed out, and turning opacity off lets the
            // panel background show through.
            titleArea.setOpaque(false);
            titleArea.setWrapStyleWord(true);
            titleArea.setText("");
            titleArea.setDisabledTextColor(Color.black);
            titleArea.setEditable(false);
            titleArea.setEnabled(false);
        }
        return titleArea;
    }

    private JPanel getTopPanel()
    {
        if (topPanel == null)
        {
            topPanel = new JPanel();
            topPanel.setName("TopPanel");
            topPanel.setLayout(new GridBagLayout());
            // The title sits in column 0 with weightx 1, so it takes all spare width and wraps its
            // text within it; the info button follows in column 1 with a 100-pixel right gap, and
            // the editor buttons stay pinned east in column 2. The add order differs from the
            // column order, but only gridx decides placement.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
            // Returns the panel just assigned, not a new one.
            getTopPanel().add(getTitleArea(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
            getTopPanel().add(getEditorButtons(), gridBagConstraints8);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints9.insets = new Insets(0, 8, 4, 100);
            getTopPanel().add(getInfoButton(), gridBagConstraints9);
        }
        return topPanel;
    }

    /*
     * Accessor methods
     */
    public int getColumnCount()
    {
        return getTable().countColumns();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
        this.setName("IFTableEditorPanel");
        this.setLayout(new BorderLayout());
        this.setSize(438, 368);
        // In CENTER the scroller gets all the space left after the NORTH top strip takes its
        // preferred height.
        this.add(getTableScroller(), java.awt.BorderLayout.CENTER);
        this.add(getTopPanel(), BorderLayout.NORTH);
        // The header is built from the table's column model and the table itself, and it is set as
        // the scroller's column header view so that it scrolls horizontally with the table.
        IFTableHeader th = new IFTableHeader(getTable().getColumnModel(), getTable());
        getTableScroller().setColumnHeaderView(th);
        // Hands the editor buttons this panel's table instance.
        getEditorButtons().setTable(getTable());
    }

    public void setInfoText(String text)
    {
        getInfoButton().setInfoText(text);
    }

    /*
     * Other methods
     */
    @Override
    public void executeCommand(Component c, String command, Object param)
    {
        // The command must not be null, because equals is called on it; the four row commands map
        // to table row operations and any other command goes to IFPanel's executeCommand.
        if (command.equals("TAB_DEL_ROW"))
            getTable().deleteRow();
        else if (command.equals("TAB_ADD_ROW"))
            getTable().insertRow();
        else if (command.equals("TAB_MOVE_UP"))
            getTable().moveRowUp();
        else if (command.equals("TAB_MOVE_DOWN"))
            getTable().moveRowDown();
        else
            super.executeCommand(c, command, param);

    }

    /**
     * Only the table and the editor buttons change state; the title area, the info button and this
     * panel's own enabled flag stay as they are, since super.setEnabled is not called.
     */
    @Override
    public void setEnabled(boolean value)
    {
        getTable().setEnabled(value);
        getEditorButtons().setEnabled(value);
    }

    /**
     * Passes the flag on to the editor buttons.
     * 
     * @param value
     */
    public void setEditorButtonsEnabled(boolean value)
    {
        getEditorButtons().setButtonsEnabled(value);
    }

    public void setRowHeight(int rows)
    {
        getTable().setRowHeight(rows);
    }

    /**
     * Sets the new table visible rows.
     * 
     * @param rows
     */
    public void setRowLimit(int rows)
    {
        // The value goes to setVisibleRowCount, so it counts rows, not pixels.
        getTable().setVisibleRowCount(rows);
    }

    /**
     * Shortcut to set the table background.
     */
    public void setTableBackground(Color background)
    {
        getTable().setBackground(background);
    }

    public void setTableModel(IFTableModel model)
    {
        getTable().setTableModel(model);
        // selectFirstRow is skipped when the model is null.
        if (model != null)
            getTable().selectFirstRow();
    }

    public void setTitle(String title)
    {
        getTitleArea().setText(title);
    }

    public TableColumnModel getHeaderModel()
    {
        return getTable().getColumnModel();
    }

    public String getTableModelId()
    {
        return getTable().getModelId();
    }

    public void setTableModelId(String id)
    {
        getTable().setModelId(id);
    }

    public void setTableUpdateMode(int um)
    {
        getTable().setUpdateMode(um);
    }

    /** As setTableModelId. */
    public void setModelId3(String id) { setTableModelId(id); }

    /** As setTableUpdateMode. */
    public void setUpdateMode3(int um) { setTableUpdateMode(um); }
}
