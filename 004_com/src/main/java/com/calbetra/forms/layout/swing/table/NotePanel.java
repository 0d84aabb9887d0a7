package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.data.DataRecord;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.render.PageRenderer;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.FormTextArea;
import com.calbetra.swing.table.CellRenderer;
import com.calbetra.swing.table.note.NoteModel;
import com.calbetra.util.StringUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Table row that shows a bold title above a wrapping, read-only text.
 */

public class NotePanel extends JPanel implements Cell, FocusListener, PageRenderer {

  private static final long serialVersionUID = -7298291392856619261L;

  private DefaultTable owner;

  /** title area shown above the text */
  private FormTextArea titleArea;

  /** area used to display the text */
  private FormTextArea textArea;

  /** is the cell selected? */
  private boolean selected;

  /** size of the title and text in this area */
  private int fontSize = FormDefaults.NOTE_FONT_SIZE;

  /** used to scale font in response to zoom changes */
  private Font scaledTextFont;
  /** the base font before scaling */
  private Font textBaseFont = FormDefaults.createFont(fontSize, false, false);
  
  /** the zoom factor of this table */
  private double zoom = 1.0;

  /** used to scale font in response to zoom changes */
  private Font scaledTitleFont;
  
  private Font titleBaseFont = FormDefaults.createFont(fontSize, true, false);


  /** constructor */

  public NotePanel(DefaultTable tbl, int row) {
    // Layout is built before the owner is known, so the fallback background set there is replaced
    // below by the owning table's background.
    initLayout();
    // Mouse events are enabled so the panel receives them even though no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setOpaque(true);
    owner = tbl;
    setBackground(owner.getBackground());
  }

  /**
   * places the title above the text
   */
  private void initLayout() {
    setLayout(new GridBagLayout());
    setBackground(FormDefaults.getFallbackCellBackground());

    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.BOTH;
    gc.weightx = 1.0;
    gc.insets = new Insets(4, 4, 4, 4);
    add(getTitleArea(), gc);

    gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 1;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.BOTH;
    gc.weightx = 1.0;
    gc.insets = new Insets(0, 4, 12, 4);
    add(getTextArea(), gc);
  }

  /**
   * returns a title cell to display the text
   */
  protected FormTextArea getTitleArea() {

    // Created lazily so initLayout and setZoom share a single instance; the title is disabled as
    // well as read-only, so its text colour is forced back to black.
    if (titleArea == null) {
      titleArea = new FormTextArea();
      titleArea.addFocusListener(this);
      titleArea.setEditable(false);
      titleArea.setEnabled(false);
      titleArea.setDisabledTextColor(Color.black);
      titleArea.setLineWrap(true);
      titleArea.setWrapStyleWord(true);
      titleArea.setFont(FormDefaults.createFont(FormDefaults.NOTE_FONT_SIZE, true, false));
    }
    return titleArea;
  }

  /**
   * returns a cell to display the text
   */
  protected FormTextArea getTextArea() {

    if (textArea == null) {
      textArea = new FormTextArea();
      // Focus on either area selects this row in the owning table through focusGained.
      textArea.addFocusListener(this); // to select row
      textArea.setEditable(false);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
    }
    return textArea;
  }

  public boolean isRowFocusable() {
    return true;
  }

  public void refresh() {
  }

  public void detach() {
    // Only the text area's listener is removed here; the title area keeps this panel as a focus
    // listener.
    getTextArea().removeFocusListener(this);
  }

  public int getColumnCount() {
    return owner.getColumnLayout().getColumnCount();
  }

  public int getRowIndex() {
    if (owner == null)
      return -1;
    return owner.indexOfRow(this);
  }

  public int getDefaultIndex() {
    return -1;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public void updateHeight() {
    // nop
  }

  public void setColumnColor(int col, Color c) {
  }

  public void setColumnFlag(int col, boolean flag) {
  }

  public void onRowChanged() {
    // nothing
  }

  public void setSelected(boolean b, boolean flag) {
    selected = b;
  }

  public void onFocusChanged() {
    // nothing
  }

  @Override
  public void applyColor(int color) {
    // do nothing
  }

  /**
   * Unknown columns are logged by getAreaForColumn and the value is dropped, with no exception
   * thrown.
   */
  public void setValue(int col, Object value) {
    FormTextArea tmpTextArea = getAreaForColumn(col);
    if (tmpTextArea != null)
      tmpTextArea.setText(StringUtil.asString(value));
  }

  /**
   * return either the title or the text area
   * 
   * @param col a known title or text column index
   * @return a corresponding text area, or null for an unknown column
   */
  protected FormTextArea getAreaForColumn(int col) {
    // fromIndex returning null means the index matches no NoteModel column; that case and an
    // unhandled enum constant both end with null.
    NoteModel.Column ac = NoteModel.Column.fromIndex(col);

    if (ac != null) {
      switch (ac) {
        case TITLE:
          return getTitleArea();

        case TEXT:
          return getTextArea();

        default:
          getLogger().error("Unknown {} value {}", NoteModel.Column.class.getName(), ac);

      }
    } else {
      getLogger().error("Unknown column index {}", col);
    }

    return null;
  }

  public void setAccessibility(int col, AccessibilityInfo flag) {
    // nothing to do here
  }

  public void setDefaultValue(int col, Object value) {
    // nothing to do here
  }

  public void setColumnEditable(int col, boolean flag) {
  }

  public void setColumnVisible(int col, boolean flag) {
  }

  public void setColumnEnabled(int col, boolean flag) {
  }

  public void setColumnRenderer(int col, CellRenderer r) {
  }

  public void setColumnWidth(int col) {
  }

  public void setExpanded(boolean b) {
  }

  public void setDefaultColor(Color col) {
  }

  public JPopupMenu decorateMenu(JPopupMenu p) {

    return p;
  }

  public void setDefaultRenderer(CellRenderer r) {
  }

  public void setMaxLength(int len) {
  }

  public void setValidation(int column, Validation valid) {
  }

  public void onValidated() {
  }

  public void setAlignment(int alignment) {
  }

  public void setDataRecord(int column, DataRecord record) {
  }

  public void setDataValue(DataValue dataValue) {
  }

  public void setCellData(AccessibilityInfo flag, int col, DataRecord value) {
  }

  public FocusLink getFocusLink(int col) {
    return null;
  }

  public void remap(Map<String, String> colNameToId) {
    // nothing to do
  }
  
  
  /**
   * Fonts are always rescaled from the unscaled base fonts, so repeated zoom changes do not
   * compound. For example, zoom 1.5 followed by zoom 2.0 gives twice the base size, not three
   * times.
   */
  @Override
  public void setZoom(double zoom) {
    this.zoom = zoom;
    
    scaledTextFont = FormDefaults.scaleFont(textBaseFont, zoom);
    scaledTitleFont = FormDefaults.scaleFont(titleBaseFont, zoom);

    getTextArea().setFont(scaledTextFont);
    getTitleArea().setFont(scaledTitleFont);
  }


  @Override
  public double getZoom() {
    return zoom;
  }
  

  @Override
  public void setColumnFont(int columnId, Font columnFont) {
  }


  /**
   * selects this row in the owning table unless it is already selected.
   */
  @Override
  public void focusGained(FocusEvent e) {
    // Skipping an already selected row avoids a second selectRow call each time focus moves
    // between the title and the text.
    if (selected)
      return;

    if (owner != null && owner.getSelectionController() != null) {
      owner.getSelectionController().selectRow(this, false, false);
    }
  }

  @Override
  public void focusLost(FocusEvent e) {}

  /**
   * only return true for exactly the same objects
   */
  @Override
  public boolean equals(Object obj) {

    return (obj == this);
  }


}
