package com.calbetra.ui.dialog;

import com.calbetra.forms.swing.HelpComponent;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.DescendantComponentsEnumeration;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * The form panel of the Schwyz 2010 and 2011 dialogs: a forms.swing.FormDialog whose model is the
 * document's {@link ModelContext}, with a note key (the id of its notes). The dialogs reach the
 * members under several names; those names are kept here.
 */
public class FormDialog extends com.calbetra.forms.swing.FormDialog implements HelpComponent {

    private String noteKey = null;
    private String helpItem = null;
    private String noteCategory = null;
    private boolean scrollable = true;
    private ModelContext setUpFor = null;

    public FormDialog() {
        super();
    }

    // model

    /**
     * The model of this panel as a ModelContext; null if none is set.
     */
    public ModelContext getModel() {
        return (ModelContext) super.getModel();
    }

    public ModelContext getDataModel() {
        return getModel();
    }

    public ModelContext getModel3() {
        return getModel();
    }

    public ModelContext getFormModel() {
        return getModel();
    }

    public ModelContext getDialogModel() {
        return getModel();
    }

    public ModelContext getEditModel() {
        return getModel();
    }

    public ModelContext getDataStore() {
        return getModel();
    }

    public ModelContext getData() {
        return getModel();
    }

    /**
     * The return itself, behind the dialog's shadow model (which holds only the values the dialog
     * shows, and behind the shadow of the dialog that opened it): its forms and their per-form lists.
     */
    public ModelContext getRootModel() {
        ModelContext model = getModel();
        while (model instanceof ExtendedFormData)
            model = ((ExtendedFormData) model).getSource();
        return model;
    }

    public ModelContext getForms() {
        return getRootModel();
    }

    public ModelContext getDataContainer() {
        return getRootModel();
    }

    /**
     * Once the dialog has set the model, the panel applies its texts and fills its lists
     * (applyDefaultTexts), sets itself up from the model (afterModelSet, initializeModel, initPanel:
     * the tables get their columns there), its fields take their ids (updateIds) and then its fields
     * and tables bind to the model (the dialog hands it over unconnected); once bound, its view
     * follows the model (onModelBound), the panel sets up its tables and fields (initTable,
     * initializeForm, setupTable, setupColumns, refreshContent, setupEvents, postInit, onLoad, onDataLoaded, bindFields, prepareDialog, afterModelAttach, disableFieldColors), loads its data (loadData),
     * brings its view up to date (updateValues) and names its person in its title (updateTitle,
     * applyPersonTitle), which the dialog then shows.
     */
    public void onModelChanged() {
        // the dialog hands the model over twice (before binding and when it binds its children):
        // the panel sets itself up once for each model
        if (getModel() == setUpFor)
            return;
        setUpFor = getModel();
        applyDefaultTexts();
        afterModelSet();
        initFromModel();
        initializeModel();
        initPanel();
        updateIds();
        if (isAutoLoad() && getModel() != null) {
            // binding shows each field as its value node's visibility says (no Schwyz template sets
            // one): the fields the panel hid while setting itself up (a single taxpayer's spouse
            // column) stay hidden
            java.util.List<Component> hidden = new java.util.ArrayList<Component>();
            for (java.util.Enumeration e = new DescendantComponentsEnumeration(this, true); e.hasMoreElements();) {
                Component c = (Component) e.nextElement();
                if (c instanceof IFComponent && !c.isVisible())
                    hidden.add(c);
            }
            connectComponents();
            for (Component c : hidden)
                c.setVisible(false);
        }
        onModelBound();
        initTable();
        initializeForm();
        setupTable();
        setupColumns();
        refreshContent();
        setupEvents();
        postInit();
        onLoad();
        onDataLoaded();
        bindFields();
        prepareDialog();
        afterModelAttach();
        disableFieldColors();
        if (loadsDataWhenBound())
            loadData();
        loadFromModel();
        updateValues();
        updateTitle();
        applyPersonTitle();
    }

    /**
     * The dialog opened for a row of a table (its shadow index) hands the panel the row, which the
     * panel edits (setRowIndex: the 2010 and 2011 partnership losses).
     */
    public void setInstanceIndex(int index) {
        super.setInstanceIndex(index);
        setRowIndex(index);
    }

    public void setRowIndex(int row) {
    }

    /** The panel loads its fields once bound (the 2010 partnership losses: from their row). */
    public void loadFromModel() {
    }

    /** On OK the panel saves its fields (the 2010 partnership losses: into their row). */
    public void afterSave() {
        super.afterSave();
        saveToModel();
    }

    public void saveToModel() {
    }

    /** The panel's fields take the model ids of the person or entry it is for, once set up. */
    public void updateIds() {
    }

    /** The panel's view follows the model its fields and tables are bound to. */
    protected void onModelBound() {
    }

    /** The panel builds its tables for the model (the 2012 child support calls it when set up). */
    public void initializeData() {
    }

    /** The panel sets itself up from the model, as in afterModelSet (the 2011 other assets). */
    protected void initializeModel() {
    }

    /** The panel sets itself up from the model, as in afterModelSet (the 2010 nursing costs' wife's column, the 2009 further deductions' names and default choice). */
    protected void initFromModel() {
    }

    /** The panel sets itself up from the model, as in afterModelSet (the 2011 professional costs' panels). */
    protected void initPanel() {
    }

    /** The panel runs afterModelSet itself in onModelChanged, after its texts: not a second time. */
    @Override
    protected void afterModelAttached() {
    }

    /**
     * The panels, as the older forms did, set themselves up in loadData once their fields and
     * tables are bound to the model (their tables get their columns there).
     */
    protected void loadData() {
    }

    /** Whether loadData runs once bound; false for a panel that loads its data itself. */
    protected boolean loadsDataWhenBound() {
        return true;
    }

    /** The panel sets up its table's columns once bound to the model (the 2008 maintenance costs). */
    protected void initializeForm() {
    }

    /** The panel's tables get their columns once bound to the model (the 2010 and 2011 panels). */
    protected void setupTable() {
    }

    /** The panel's table gets its columns once bound to the model (the 2010 donations). */
    public void setupColumns() {
    }

    /** The panel names its persons and its table gets its columns once bound (the 2010 federal details and their other deviations). */
    public void refreshContent() {
    }

    /** The panel's table gets its columns and follows its questions once bound (the 2008 concubinage). */
    public void setupEvents() {
    }

    /** The panel's table gets its columns and follows its questions once bound (the 2010 concubinage). */
    protected void postInit() {
    }

    /** The panel names its person in its title and heads its table (the 2009 car costs). */
    public void applyPersonTitle() {
    }

    /** The panel sets itself up once bound to the model (the 2010 and 2011 panels). */
    protected void onLoad() {
    }

    /**
     * The panel sets itself up once bound to the model (the 2010 and 2011 business panels: the
     * change listener goes onto the bound table's rows).
     */
    protected void onDataLoaded() {
    }

    /** The panel sets up its fields and tables once bound to the model (the 2010 panels). */
    protected void bindFields() {
    }

    /** The panel names its persons and its table gets its columns once bound (the 2008 inheritance questionnaire). */
    public void prepareDialog() {
    }

    /** The panel takes the persons and shows its read-only fields readable once bound (the 2010 refund account). */
    public void afterModelAttach() {
    }

    /** The panel takes the persons and shows its read-only fields readable once bound (the 2009 refund account). */
    public void disableFieldColors() {
    }

    /** The panel's view follows the loaded model (the 2008 flat-rate illness costs: tabs, names). */
    protected void updateValues() {
    }

    /**
     * The panel's view follows its model (the 2012 children panel calls it from afterModelSet).
     */
    protected void initializeView() {
    }

    public void setModified(boolean modified) {
        setChanged(modified);
    }

    public void setDirty(boolean dirty) {
        setChanged(dirty);
    }

    public boolean isModified() {
        return isChanged();
    }

    // owner window

    public JFrame getOwnerFrame() {
        return getParentFrame();
    }

    public Window getOwnerWindow() {
        return getParentWindow();
    }

    public Window getWindow() {
        return getParentWindow();
    }

    public IFDialog getDialog() {
        return getParentDialog();
    }

    public IFDialog getOwnerDialog() {
        return getParentDialog();
    }

    public IFDialog getDialogOwner() {
        return getParentDialog();
    }

    public IFDialog getHostDialog() {
        return getParentDialog();
    }

    public IFDialog getOwnerModel() {
        return getParentDialog();
    }

    // texts

    /** The dialog title, else the panel title: the later years' panels name their title so (2007's panel title heads its notes). */
    @Override
    public String getDialogTitle() {
        return super.getDialogTitle() != null ? super.getDialogTitle() : getPanelTitle();
    }

    /** The title the panel puts before its person's name (the 2011 life annuities): its title. */
    public String getPersonLabel() {
        return getTitle();
    }

    /** The window title and the form title, which the page dialogs read for their manual button. */
    public void setFormTitle(String title) {
        super.setFormTitle(title);
        setTitle(title);
    }

    /** The section titles the window only where the panel has given it no title (but its panel title). */
    public void setSectionTitle(String title) {
        if (getTitle() == null || getTitle().equals(getPanelTitle()))
            setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setHeading(String title) {
        setTitle(title);
    }

    public void setHeaderText(String title) {
        setTitle(title);
    }

    // form, notes and help

    /**
     * The id under which the notes of this panel are kept.
     */
    public void setNoteKey(String key) {
        noteKey = key;
    }

    public void setNoteId(String key) {
        setNoteKey(key);
    }

    public void setNoteModelId(String key) {
        setNoteKey(key);
    }

    public void setNotesKey(String key) {
        setNoteKey(key);
    }

    public void setNoteName(String key) {
        setNoteKey(key);
    }

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteCategory(String category) {
        noteCategory = category;
    }

    public void setNotesCategory(String category) {
        setNoteCategory(category);
    }

    public void setNoteGroup(String category) {
        setNoteCategory(category);
    }

    public void setNotesGroup(String category) {
        setNoteCategory(category);
    }

    public void setMainNoteId(String category) {
        setNoteCategory(category);
    }

    public void setMainNotesKey(String category) {
        setNoteCategory(category);
    }

    public void setNotesTitle(String category) {
        setNoteCategory(category);
    }

    public void setNotesId(String key) {
        setNoteKey(key);
    }

    /**
     * The help page shown for this panel.
     */
    public void setHelpTopic(String topic) {
        setHelpPage(topic);
    }

    public void setHelpId(String topic) {
        setHelpTopic(topic);
    }

    public void setHelpKey(String topic) {
        setHelpTopic(topic);
    }

    /**
     * The text of the help entry of this panel (set from the document's help settings).
     */
    public void setHelpItem(String itemText) {
        helpItem = itemText;
    }

    public String getHelpItem() {
        return helpItem;
    }

    /** The title of this panel's help entry, as setHelpItem (the panel's own title stays its dialog title). */
    public void setHelpTitle(String title) {
        setHelpItem(title);
    }

    /**
     * The help file opened for this panel: the PDF that the dialog's guide button shows.
     */
    public void setHelpFile(String fileName) {
        setPdfFileName(fileName);
    }

    // parameters

    /**
     * The dialog's extra parameters reach the panels through setParameters (the name they
     * override).
     */
    public void setDipData(Hashtable data) {
        setParameters(data);
    }

    public void setParameters(Hashtable data) {
        super.setDipData(data);
        setData(data);
        applyParameters(data);
        selectCategory(data);
    }

    /** The dialog's parameters under the name the 2010 illness costs' bills lists take them. */
    public void selectCategory(Hashtable data) {
    }

    /** The dialog's parameters under the name the 2010 panels take them. */
    public void setData(Hashtable data) {
    }

    /** The dialog's parameters under the name the 2010 foreign pensions take them. */
    public void applyParameters(Hashtable data) {
    }

    // commands

    /**
     * Commands reach the panels of the 2010/2011 dialogs through handleAction and handleCommand
     * (the names they override); the base handling runs last.
     */
    public void executeCommand(Component source, String command, Object argument) {
        handleAction(source, command, argument);
    }

    public void handleAction(Component source, String command, Object argument) {
        handleCommand(source, command, argument);
    }

    public void handleCommand(Component source, String command, Object argument) {
        super.executeCommand(source, command, argument);
    }

    /**
     * A cancelled dialog reaches its panel through cancel and onCancel (the names the 2011 panels
     * override), before the panel is disconnected.
     */
    public void onClose() {
        cancel();
    }

    public void cancel() {
        onCancel();
    }

    public void onCancel() {
    }

    /** Whether the user types into the panel's fields: each field takes typing as it is set. */
    public void setEditable(boolean editable) {
    }

    /** As setNavigable: the panel's dialog offers no back and next steps. */
    public void setBackButtonVisible(boolean visible) {
        setNavigable(visible);
    }

    public void setNextButtonVisible(boolean visible) {
        setNavigable(visible);
    }

    /**
     * Whether the dialog shows this panel in a scroll pane.
     */
    public void setScrollable(boolean value) {
        scrollable = value;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    // the row actions (add, delete, copy a row) of the window showing the dialog

    public void setAddEnabled(boolean enabled) {
        setActionEnabled("TAB_ADD_ROW", enabled);
    }

    public void setRemoveEnabled(boolean enabled) {
        setActionEnabled("TAB_DEL_ROW", enabled);
    }

    public void setCopyEnabled(boolean enabled) {
        setActionEnabled("TAB_COPY_ROW", enabled);
    }
}
