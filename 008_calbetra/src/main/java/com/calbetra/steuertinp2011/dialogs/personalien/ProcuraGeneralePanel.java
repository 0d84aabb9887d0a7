/*
 * Builds a panel for a general power of attorney in tax matters. It holds a title and subtitle, a
 * name row, a free-text box under the representative label, a fixed authorising text, and rows for
 * the register number and for place and date. Each child is created lazily by its getter, and
 * initialize places the children on a single-column GridBagLayout. The name and register fields
 * carry their own model ids. The free-text box and the place field are filled by loadValues from
 * prefix-keyed temp values and read back through getInputValue and getPlaceValue.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class ProcuraGeneralePanel extends IFPanel {

  private static final long serialVersionUID = -9081974203104595685L;
  /**
   * Component fields start null; each getter builds its component on the first call and returns
   * the cached instance afterwards.
   */
  private IFTextField nameField = null;
  private JPanel nameRowPanel = null;
  private JPanel registerRowPanel = null;
  private JPanel placeRowPanel = null;
  private JLabel nameLabel = null;
  private JLabel titleLabel = null;
  private JLabel subtitleLabel = null;
  private IFTextField placeField = null;
  private JLabel placeLabel = null;
  private JLabel registerLabel = null;
  private JTextArea descriptionArea = null;
  private IFTextArea inputDescriptionArea = null;
  private IFTextField registerField = null;
  private JScrollPane inputScroller = null;
  private JLabel representativeLabel = null;

  /**
   * Only this constructor calls initialize. The two layout constructors below do not, so they add
   * no children here.
   */
  public ProcuraGeneralePanel() {
    super();
    initialize();
  }

  public ProcuraGeneralePanel(LayoutManager layout) {
    super(layout);
  }

  public ProcuraGeneralePanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  /**
   * This method initializes FieldLuogo
   *
   * @return javax.swing.JTextField
   */
  private IFTextField getPlaceField() {
    if(placeField == null) {
      // If anything in this try fails, the getter still returns whatever the field holds. That is
      // null if construction failed, or a partly configured field if a later setter failed.
      try { 
        placeField = new IFTextField();
        placeField.setName("FieldLuogo");
        placeField.setUpdateMode(2);
        // 18 columns sets the preferred width, but the place row stretches this field anyway
        // through its horizontal fill.
        placeField.setColumns(18);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return placeField;
  }

  /**
   * Reads the place field, which has no model id of its own; its value comes from loadValues or
   * from user edits.
   */
  public Object getPlaceValue() {
    return getPlaceField().getValue();
  }

  /**
   * This method initializes FieldName
   *
   * @return javax.swing.JTextField
   */
  private IFTextField getNameField() {
    if(nameField == null) {
      try { 
        nameField = new IFTextField();
        nameField.setName("FieldName");
        nameField.setUpdateMode(2);
        // Bound directly through this model id, unlike the place field and the free-text area,
        // which loadValues fills.
        nameField.setModelId("ProcIdentificationEM");
        nameField.setColumns(40);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return nameField;
  }

  /**
   * This method initializes JLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getRepresentativeLabel() {
    if(representativeLabel == null) {
      try { 
        representativeLabel = new JLabel();
        representativeLabel.setName("JLabel");
        representativeLabel.setText("conferisce procura al(la):");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return representativeLabel;
  }

  /**
   * This method initializes JPanel1
   *
   * @return javax.swing.JPanel
   */
  private JPanel getNameRowPanel() {
    if(nameRowPanel == null) {
      try { 
        nameRowPanel = new JPanel();
        nameRowPanel.setName("JPanel1");
        nameRowPanel.setLayout(new GridBagLayout());
        // The label keeps its preferred width with a 4-pixel gap on the right. The field takes all
        // remaining width through weightx 1 and horizontal fill.
        java.awt.GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
        consGridBagConstraints1.gridx = 0; consGridBagConstraints1.gridy = 0;
        consGridBagConstraints1.insets = new Insets(0, 0, 0, 4);
        java.awt.GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
        consGridBagConstraints2.gridx = 1; consGridBagConstraints2.gridy = 0;
        consGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        consGridBagConstraints2.weightx = 1.0d;
        consGridBagConstraints2.insets = new Insets(0, 4, 0, 0);
        nameRowPanel.add(getNameLabel(), consGridBagConstraints1);
        nameRowPanel.add(getNameField(), consGridBagConstraints2);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return nameRowPanel;
  }

  /**
   * This method initializes JPanel3
   *
   * @return javax.swing.JPanel
   */
  private JPanel getRegisterRowPanel() {
    if(registerRowPanel == null) {
      try { 
        registerRowPanel = new JPanel();
        registerRowPanel.setName("JPanel3");
        registerRowPanel.setLayout(new GridBagLayout());
        java.awt.GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
        consGridBagConstraints5.gridx = 0; consGridBagConstraints5.gridy = 0;
        consGridBagConstraints5.insets = new Insets(0, 0, 0, 4);
        java.awt.GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
        consGridBagConstraints6.gridx = 1; consGridBagConstraints6.gridy = 0;
        // Anchored west with weightx 1 but no fill, so the register field keeps its 18-column
        // width and the spare width stays to its right.
        consGridBagConstraints6.anchor = GridBagConstraints.WEST;
        consGridBagConstraints6.insets = new Insets(0, 0, 0, 0);
        consGridBagConstraints6.weightx = 1.0d;
        registerRowPanel.add(getRegisterLabel(), consGridBagConstraints5);
        registerRowPanel.add(getRegisterField(), consGridBagConstraints6);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return registerRowPanel;
  }

  /**
   * This method initializes JPanel4
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPlaceRowPanel() {
    if(placeRowPanel == null) {
      try { 
        placeRowPanel = new JPanel();
        placeRowPanel.setName("JPanel4");
        placeRowPanel.setLayout(new GridBagLayout());
        java.awt.GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
        consGridBagConstraints8.gridx = 0; consGridBagConstraints8.gridy = 0;
        // Same pattern as the name row, except both cells anchor west and the field has no left
        // inset.
        consGridBagConstraints8.anchor = GridBagConstraints.WEST;
        consGridBagConstraints8.insets = new Insets(0, 0, 0, 4);
        java.awt.GridBagConstraints consGridBagConstraints9 = new GridBagConstraints();
        consGridBagConstraints9.gridx = 1; consGridBagConstraints9.gridy = 0;
        consGridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        consGridBagConstraints9.anchor = GridBagConstraints.WEST;
        consGridBagConstraints9.weightx = 1.0d;
        consGridBagConstraints9.insets = new Insets(0, 0, 0, 0);
        placeRowPanel.add(getPlaceLabel(), consGridBagConstraints8);
        placeRowPanel.add(getPlaceField(), consGridBagConstraints9);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return placeRowPanel;
  }

  /**
   * This method initializes JScrollPane1
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getInputScroller() {
    if(inputScroller == null) {
      try { 
        inputScroller = new JScrollPane();
        inputScroller.setName("JScrollPane1");
        // Horizontal scrolling is off and the area wraps at word boundaries, so long text grows
        // downward and only the vertical bar can appear.
        inputScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Calling the getter again here does no harm. inputScroller was assigned on the line
        // above, so the nested call skips the null branch and returns it at once.
        this.getInputScroller().setViewportView(getInputDescriptionArea());
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return inputScroller;
  }

  /**
   * This method initializes LabelLuogo
   *
   * @return javax.swing.JLabel
   */
  private JLabel getPlaceLabel() {
    if(placeLabel == null) {
      try { 
        placeLabel = new JLabel();
        placeLabel.setName("LabelLuogo");
        placeLabel.setText("Luogo e data");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return placeLabel;
  }

  /**
   * This method initializes LabelName
   *
   * @return javax.swing.JLabel
   */
  private JLabel getNameLabel() {
    if(nameLabel == null) {
      try { 
        nameLabel = new JLabel();
        nameLabel.setName("LabelName");
        nameLabel.setText("Il (La) sottoscritto(a)");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return nameLabel;
  }

  /**
   * This method initializes LabelNoRegistro
   *
   * @return javax.swing.JLabel
   */
  private JLabel getRegisterLabel() {
    if(registerLabel == null) {
      try { 
        registerLabel = new JLabel();
        registerLabel.setName("LabelNoRegistro");
        registerLabel.setText("Numero registro:");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return registerLabel;
  }

  /**
   * Returns the free-text area's value, the counterpart of the PG_Nome temp value that loadValues
   * writes into it.
   */
  public Object getInputValue() {
    return getInputDescriptionArea().getValue();
  }

  /**
   * This method initializes TextAreaDesc2
   *
   * @return javax.swing.JTextArea
   */
  private JTextArea getDescriptionArea() {
    if(descriptionArea == null) {
      try { 
        descriptionArea = new JTextArea();
        descriptionArea.setName("TextAreaDesc2");
        descriptionArea.setLineWrap(true);
        descriptionArea.setOpaque(false);
        descriptionArea.setWrapStyleWord(true);
        // Fixed authorising text. Disabled and non-editable, with black disabled text, so it reads
        // as plain black prose and takes no input.
        descriptionArea.setText(
            "perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, " +
        "in tutte le pratiche di natura fiscale: con facoltà di ricevere atti, comunicazioni, "  +
        "citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge "  +
        "tributaria ticinese e dalla Legge federale sull'imposta federale diretta, "  +
        "come pure di ricevere e compiere ogni atto relativo all'incasso."
        );
        descriptionArea.setDisabledTextColor(Color.black);
        descriptionArea.setEditable(false);
        descriptionArea.setEnabled(false);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return descriptionArea;
  }

  /**
   * This method initializes TextAreaInputDesc
   *
   * @return javax.swing.JTextArea
   */
  private IFTextArea getInputDescriptionArea() {
    if(inputDescriptionArea == null) {
      try { 
        inputDescriptionArea = new IFTextArea();
        inputDescriptionArea.setName("TextAreaInputDesc");
        inputDescriptionArea.setLineWrap(true);
        inputDescriptionArea.setWrapStyleWord(true);
        inputDescriptionArea.setRawValue(true);
        // Two rows set the area's preferred height; the scroller holding it sits on row 4, which
        // grows vertically with the panel.
        inputDescriptionArea.setRows(2);
        inputDescriptionArea.setUpdateMode(2);
        inputDescriptionArea.setBounds(0,0,537,20);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return inputDescriptionArea;
  }

  /**
   * This method initializes TextFieldNoRegistro
   *
   * @return javax.swing.JTextField
   */
  private IFTextField getRegisterField() {
    if(registerField == null) {
      try { 
        registerField = new IFTextField();
        registerField.setName("TextFieldNoRegistro");
        registerField.setUpdateMode(2);
        // Bound to model id RegNum, so loadValues never touches this value.
        registerField.setModelId("RegNum");
        registerField.setColumns(18);
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return registerField;
  }

  /**
   * This method initializes Title1
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel() {
    if(titleLabel == null) {
      try { 
        titleLabel = new JLabel();
        titleLabel.setName("Title1");
        // An 18-point plain sans-serif font for the title (14 points for the subtitle) sets both
        // apart from the default label font.
        titleLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
        titleLabel.setText("PROCURA GENERALE");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return titleLabel;
  }

  /**
   * This method initializes Title2
   *
   * @return javax.swing.JLabel
   */
  private JLabel getSubtitleLabel() {
    if(subtitleLabel == null) {
      try { 
        subtitleLabel = new JLabel();
        subtitleLabel.setName("Title2");
        subtitleLabel.setAlignmentX((float)0.5);
        subtitleLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
        subtitleLabel.setText("per pratiche di natura fiscale");
      }
      catch(java.lang.Throwable e) {
        logError(e);
      }
    }
    return subtitleLabel;
  }
  
  /**
   * Empty override: every Throwable caught by the getters and by initialize is dropped without any
   * log entry.
   */
  @Override
  protected void logError(Throwable x) {
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize() {
    try { 
      this.setName("ProcuraGeneralePanel");
      this.setLayout(new GridBagLayout());
      this.setSize(537, 425);
      // The constraints are declared in a different order from the add calls, but the gridy values
      // decide placement. The rows are: title 0, subtitle 1, name row 2, representative label 3,
      // free-text scroller 4, fixed text 5, register row 6, place row 7.
      java.awt.GridBagConstraints consGridBagConstraints15 = new GridBagConstraints();
      consGridBagConstraints15.gridx = 0; consGridBagConstraints15.gridy = 2;
      consGridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints15.weightx = 1.0d;
      consGridBagConstraints15.insets = new Insets(4, 12, 4, 12);
      this.add(getNameRowPanel(), consGridBagConstraints15);
      java.awt.GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
      consGridBagConstraints16.gridx = 0; consGridBagConstraints16.gridy = 5;
      consGridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints16.weightx = 1.0d;
      consGridBagConstraints16.insets = new Insets(4, 12, 4, 12);
      this.add(getDescriptionArea(), consGridBagConstraints16);
      java.awt.GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
      consGridBagConstraints17.gridx = 0; consGridBagConstraints17.gridy = 6;
      consGridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints17.weightx = 1.0d;
      // Rows 4 and 6 both carry weighty 1, so they share extra height. Row 4 fills BOTH and grows,
      // while the register row only fills horizontally and stays vertically centred in its taller
      // cell.
      consGridBagConstraints17.weighty = 1.0d;
      consGridBagConstraints17.insets = new Insets(4, 12, 4, 12);
      java.awt.GridBagConstraints consGridBagConstraints18 = new GridBagConstraints();
      consGridBagConstraints18.gridx = 0; consGridBagConstraints18.gridy = 7;
      consGridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints18.weightx = 1.0d;
      consGridBagConstraints18.insets = new Insets(4, 12, 4, 12);
      java.awt.GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
      consGridBagConstraints13.gridx = 0; consGridBagConstraints13.gridy = 0;
      consGridBagConstraints13.insets = new Insets(12, 12, 4, 12);
      this.add(getTitleLabel(), consGridBagConstraints13);
      java.awt.GridBagConstraints consGridBagConstraints14 = new GridBagConstraints();
      consGridBagConstraints14.gridx = 0; consGridBagConstraints14.gridy = 1;
      consGridBagConstraints14.fill = GridBagConstraints.VERTICAL;
      consGridBagConstraints14.insets = new Insets(4, 4, 12, 4);
      this.add(getSubtitleLabel(), consGridBagConstraints14);
      java.awt.GridBagConstraints consGridBagConstraints22 = new GridBagConstraints();
      consGridBagConstraints22.gridx = 0; consGridBagConstraints22.gridy = 4;
      consGridBagConstraints22.fill = GridBagConstraints.BOTH;
      consGridBagConstraints22.weightx = 1.0d;
      consGridBagConstraints22.weighty = 1.0d;
      consGridBagConstraints22.insets = new Insets(4, 12, 4, 12);
      java.awt.GridBagConstraints consGridBagConstraints23 = new GridBagConstraints();
      consGridBagConstraints23.gridx = 0; consGridBagConstraints23.gridy = 3;
      consGridBagConstraints23.anchor = GridBagConstraints.WEST;
      consGridBagConstraints23.insets = new Insets(4, 12, 4, 12);
      this.add(getRegisterRowPanel(), consGridBagConstraints17);
      this.add(getPlaceRowPanel(), consGridBagConstraints18);
      this.add(getInputScroller(), consGridBagConstraints22);
      this.add(getRepresentativeLabel(), consGridBagConstraints23);
    }
    catch(java.lang.Throwable e) {
      // A failure here also goes to the empty logError, leaving the panel with whatever was added
      // before the error.
      logError(e);
    }
  }

  /**
   * Reads two temp values keyed by prefix plus a fixed suffix; for example, prefix "A" reads
   * "APG_Nome" and "APG_LuogoData". The first goes into the free-text area below the
   * representative label, the second into the place and date field. The name and register fields
   * are not set here, and mctx must be non-null.
   */
  public void loadValues(String prefix, ModelContext mctx) {
    getInputDescriptionArea().setValue(mctx.getTempValue(prefix+"PG_Nome"));
    getPlaceField().setValue(mctx.getTempValue(prefix+"PG_LuogoData"));
  }

}
