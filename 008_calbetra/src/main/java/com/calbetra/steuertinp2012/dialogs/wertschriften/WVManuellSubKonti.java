/*
 * Builds the entry form for one manually entered account and checks that its two mandatory fields
 * are filled. Every component lives in a field that starts null and is created, configured and
 * cached on the first call to its getter, so getters can be called repeatedly and nested freely.
 * Each constructor runs initialize, which adds the right and left panels. Their getters in turn
 * pull in every other component, so the whole tree exists once construction returns. Several
 * inputs carry a model id and update mode, which the IF widget classes use to tie them to data;
 * validateInput reads only the account number and the bank or institution text.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Left column: account number, closed-in-year check box, an empty middle panel and the bank text
 * area. Right column: year heading, taxable value and gross return with CHF units, and a yes/no
 * choice captioned "Deduzione imposta preventiva (IP)".
 */
public class WVManuellSubKonti extends IFPanel implements WVManuellSubIfc {

  private static final long serialVersionUID = -5735339648943743935L;

  /**
   * Each component field below starts null and is set by its lazy getter on first call, so other
   * code reaches components through the getters; a field read directly stays null until its getter
   * has run.
   */
  private IFFloatField grossReturnField = null;
  private IFLabel grossReturnLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFRadioButton noRadioButton = null;
  private IFRadioButton yesRadioButton = null;
  private JLabel currencyLabel = null;
  private JLabel currencyLabel2 = null;
  private JPanel offsetPanel = null;
  private JScrollPane detailsScrollPane = null;
  private IFTextField numberField = null;
  private JLabel numberLabel = null;
  private IFIntegerField taxableValueField = null;
  private IFLabel taxableValueLabel = null;
  private IFLabel offsetLabel1 = null;
  private IFLabel offsetLabel2 = null;
  private IFRadioPanel offsetRadioPanel = null;
  private JPanel middleLeftPanel = null;
  private JLabel yearLabel = null;
  private JPanel rightPanel = null;
  private JPanel topRightPanel = null;
  private JPanel leftPanel = null;
  private JPanel checkBoxPanel = null;

  private IFCheckBox closedCheckBox = null;
  /**
   * This is the default constructor
   */
  public WVManuellSubKonti() {
    super();
    initialize();
  }

  /**
   * @param arg0 The layout manager to use for this panel.
   */
  public WVManuellSubKonti(LayoutManager arg0) {
    super(arg0);
    // The layout passed here is replaced by the GridBagLayout that initialize installs.
    initialize();
  }

  /**
   * @param arg0 The layout manager to use for this panel.
   */
  public WVManuellSubKonti(LayoutManager arg0, boolean arg1) {
    super(arg0, arg1);
    initialize();
  }

  /**
   * Collects every missing mandatory field before reporting, so the user sees one dialog rather
   * than one per field. Only null values count as missing; what getValue returns for blank input
   * is decided by the widget classes. Returns true, without any dialog, when both values are
   * present.
   */
  public boolean validateInput() {
    boolean result = true;
    // Example: with both values null the dialog shows this header, then "- Numero conto" and "-
    // Banca o istituto" on their own lines, number first because it is checked first. The list
    // items are the labels' current text, so renaming a label changes the message too.
    String msg = "Per salvare queste entrate sono necessari i dati seguenti:";
    if (getNumberField().getValue() == null) {
      result = false;
      msg += "\n- " + getNumberLabel().getText();
    }
    if (getDetailsField().getValue() == null) {
      result = false;
      msg += "\n- " + getDetailsLabel().getText();
    }
    if (!result) {
      Alert.showErrorDialog(getParentDialog(), msg);
    }
    return result;
	}

	/**
   * This method initializes grossReturnField	
   * 	
   * @return com.calbetra.swing.IFFloatField	
   */
  private IFFloatField getGrossReturnField() {
    // Gross return as a floating-point value, eight columns wide, bound to model id ReturnCHF; it
    // sits in the right panel's row 3 beside a CHF label.
    if (grossReturnField == null) {
      grossReturnField = new IFFloatField();
      grossReturnField.setName("BruttoertragField");
      grossReturnField.setModelId("ReturnCHF");
      grossReturnField.setUpdateMode(3);
      grossReturnField.setColumns(8);
    }
    return grossReturnField;
  }

  /**
   * This method initializes grossReturnLabel	
   * 	
   * @return com.calbetra.swing.IFLabel	
   */
  private IFLabel getGrossReturnLabel() {
    if (grossReturnLabel == null) {
      // A throwable raised while building the label goes to logError instead of propagating, so
      // construction of the surrounding panel carries on; the same pattern recurs in the other
      // getters.
      try {
        grossReturnLabel = new IFLabel();
        grossReturnLabel.setName("BruttoertragLabel");
        grossReturnLabel.setText("Reddito lordo");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return grossReturnLabel;
  }

  /**
   * This method initializes detailsField	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getDetailsField() {
    // Mandatory two-row, thirty-column text area bound to ValorInfo, read by validateInput as the
    // bank or institution entry. Lines wrap at word boundaries, which is why its scroll pane can
    // do without a horizontal bar.
    if (detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setMandatory(true);
      detailsField.setColumns(30);
      detailsField.setRawValue(true);
      detailsField.setRows(2);
      detailsField.setModelId("ValorInfo");
      detailsField.setUpdateMode(3);
      detailsField.setBounds(0, 0, 160, 120);
    }
    return detailsField;
  }

  /**
   * This method initializes detailsLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getDetailsLabel() {
    if (detailsLabel == null) {
      try {
        detailsLabel = new JLabel();
        detailsLabel.setName("DetailsLabel");
        detailsLabel.setText("Banca o istituto");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return detailsLabel;
  }

  /**
   * This method initializes noRadioButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */
  private IFRadioButton getNoRadioButton() {
    // Placed in column 0 of the offset radio panel, to the left of the Yes button.
    if (noRadioButton == null) {
      noRadioButton = new IFRadioButton();
      noRadioButton.setName("IFRadioButton1");
      noRadioButton.setText("No");
    }
    return noRadioButton;
  }

  /**
   * This method initializes yesRadioButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */
  private IFRadioButton getYesRadioButton() {
    if (yesRadioButton == null) {
      yesRadioButton = new IFRadioButton();
      yesRadioButton.setName("IFRadioButton2");
      yesRadioButton.setText("Si");
    }
    return yesRadioButton;
  }

  /**
   * This method initializes yearLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getYearLabel() {
    // Centered heading for the value column; it sits in column 1 of the right panel so it lines up
    // above the taxable value and gross return fields.
    if (yearLabel == null) {
      try {
        yearLabel = new JLabel();
        yearLabel.setName("JahrLabel");
        yearLabel.setText("2012");
        yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return yearLabel;
  }

  /**
   * This method initializes currencyLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getCurrencyLabel() {
    // CHF unit for the gross return row (right panel, row 3, column 2).
    if (currencyLabel == null) {
      try {
        currencyLabel = new JLabel();
        currencyLabel.setName("JLabel");
        currencyLabel.setText("CHF");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return currencyLabel;
  }

  /**
   * This method initializes currencyLabel2	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getCurrencyLabel2() {
    // CHF unit for the taxable value row (right panel, row 2, column 2).
    if (currencyLabel2 == null) {
      try {
        currencyLabel2 = new JLabel();
        currencyLabel2.setName("JLabel5");
        currencyLabel2.setText("CHF");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return currencyLabel2;
  }

  /**
   * This method initializes checkBoxPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getCheckBoxPanel() {
    // Holds only the closed-in-year check box; the one-row grid stretches it across the left
    // column's full width.
    if (checkBoxPanel == null) {
      checkBoxPanel = new JPanel();
      checkBoxPanel.setName("JPanel1");
      checkBoxPanel.setLayout(createRowLayout());
      checkBoxPanel.add(getClosedCheckBox(), null);
    }
    return checkBoxPanel;
  }

  /**
   * This method initializes rowLayout	
   * 	
   * @return java.awt.GridLayout	
   */
  private GridLayout createRowLayout() {
    // Returns a fresh layout on each call rather than a cached one. With a nonzero row count
    // GridLayout ignores the column argument and derives columns from the component count: one
    // component in one row gives one column, so the 4-pixel horizontal gap only matters once a
    // second component is added.
    GridLayout rowLayout = null;
    try {
      rowLayout = new GridLayout(1, 2);
      rowLayout.setHgap(4);
    } catch (java.lang.Throwable e) {
      logError(e);
    }
    return rowLayout;
  }

  /**
   * This method initializes offsetPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getOffsetPanel() {
    // The nested getOffsetPanel calls below return the field just assigned rather than recursing
    // again, so the assignment has to come first. GridLayout ignores the name passed as
    // constraint; the labels are placed by add order, first caption line on top.
    if (offsetPanel == null) {
      try {
        offsetPanel = new JPanel();
        offsetPanel.setName("JPanel3");
        offsetPanel.setLayout(createTwoRowLayout());
        getOffsetPanel().add(getOffsetLabel1(), getOffsetLabel1().getName());
        getOffsetPanel().add(getOffsetLabel2(), getOffsetLabel2().getName());
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return offsetPanel;
  }

  /**
   * This method initializes twoRowLayout	
   * 	
   * @return java.awt.GridLayout	
   */
  private GridLayout createTwoRowLayout() {
    // Starts from GridLayout's default of one row and zero columns and switches to two rows. With
    // two components that yields one column, stacking the caption's two lines.
    GridLayout twoRowLayout = null;
    try {
      twoRowLayout = new GridLayout();
      twoRowLayout.setRows(2);
    } catch (java.lang.Throwable e) {
      logError(e);
    }
    return twoRowLayout;
  }

  /**
   * This method initializes detailsScrollPane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  private JScrollPane getDetailsScrollPane() {
    // Wraps the details text area; the inner getDetailsScrollPane call just returns the field
    // assigned above.
    if (detailsScrollPane == null) {
      try {
        detailsScrollPane = new JScrollPane();
        detailsScrollPane.setName("JScrollPane1");
        detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        getDetailsScrollPane().setViewportView(getDetailsField());
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return detailsScrollPane;
  }

  /**
   * This method initializes numberField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getNumberField() {
    // Mandatory account number text field bound to ValorNumber; validateInput checks it first.
    if (numberField == null) {
      numberField = new IFTextField();
      numberField.setName("NummerField");
      numberField.setModelId("ValorNumber");
      numberField.setUpdateMode(3);
      numberField.setMandatory(true);
    }
    return numberField;
  }

  /**
   * This method initializes numberLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getNumberLabel() {
    if (numberLabel == null) {
      try {
        numberLabel = new JLabel();
        numberLabel.setName("NummerLabel");
        numberLabel.setText("Numero conto");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return numberLabel;
  }

  /**
   * This method initializes leftPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getLeftPanel() {
    // Rows follow gridy, not add order: 0 number label, 1 number field, 3 check box panel, 4
    // middle panel, 5 details label, 6 details scroll pane. Row 2 holds nothing and so takes no
    // height. Only rows 4 and 6 carry vertical weight, both 2.0, so spare height is split equally
    // between the empty middle panel and the text area.
    if (leftPanel == null) {
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridConstraints0 = new GridBagConstraints();
      gridConstraints0.gridx = 0;
      gridConstraints0.gridy = 0;
      gridConstraints0.gridwidth = 2;
      gridConstraints0.fill = GridBagConstraints.HORIZONTAL;
      // Anchored south with a one-pixel bottom inset so the label stays against the number field
      // below it.
      gridConstraints0.anchor = GridBagConstraints.SOUTH;
      gridConstraints0.weightx = 1.0;
      gridConstraints0.insets = new Insets(0, 0, 1, 0);
      getLeftPanel().add(getNumberLabel(), gridConstraints0);

      GridBagConstraints gridConstraints2 = new GridBagConstraints();
      gridConstraints2.gridx = 0;
      gridConstraints2.gridy = 1;
      gridConstraints2.gridwidth = 2;
      gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints2.weightx = 1.0;
      gridConstraints2.insets = new Insets(0, 0, 3, 0);
      getLeftPanel().add(getNumberField(), gridConstraints2);

      GridBagConstraints gridConstraints01 = new GridBagConstraints();
      gridConstraints01.gridx = 0;
      gridConstraints01.gridy = 4;
      gridConstraints01.gridwidth = 2;
      gridConstraints01.fill = GridBagConstraints.BOTH;
      gridConstraints01.weighty = 2.0;
      gridConstraints01.insets = new Insets(0, 0, 3, 0);
      getLeftPanel().add(getMiddleLeftPanel(), gridConstraints01);

      GridBagConstraints gridConstraints3 = new GridBagConstraints();
      gridConstraints3.gridx = 0;
      gridConstraints3.gridy = 5;
      gridConstraints3.gridwidth = 2;
      gridConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints3.weightx = 1.0;
      gridConstraints3.insets = new Insets(0, 0, 1, 0);
      getLeftPanel().add(getDetailsLabel(), gridConstraints3);

      GridBagConstraints gridConstraints4 = new GridBagConstraints();
      gridConstraints4.gridx = 0;
      gridConstraints4.gridy = 6;
      gridConstraints4.gridwidth = 2;
      gridConstraints4.fill = GridBagConstraints.BOTH;
      gridConstraints4.weighty = 2.0;
      getLeftPanel().add(getDetailsScrollPane(), gridConstraints4);

      GridBagConstraints gridConstraints02 = new GridBagConstraints();
      gridConstraints02.gridx = 0;
      gridConstraints02.gridy = 3;
      gridConstraints02.gridwidth = 2;
      gridConstraints02.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints02.weightx = 1.0;
      gridConstraints02.insets = new Insets(0, 0, 3, 0);
      getLeftPanel().add(getCheckBoxPanel(), gridConstraints02);
    }
    return leftPanel;
  }

  /**
   * This method initializes topRightPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getTopRightPanel() {
    // Holds no components; in row 0 of the right panel it acts as a spacer.
    if (topRightPanel == null) {
      try {
        topRightPanel = new JPanel();
        topRightPanel.setName("PanelObenRechts");
        topRightPanel.setLayout(new GridBagLayout());
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return topRightPanel;
  }

  /**
   * This method initializes rightPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getRightPanel() {
    // Three columns: captions in column 0, inputs in column 1 (the only column with horizontal
    // weight, so it takes spare width) and CHF units in column 2. Row 0 is the empty top-right
    // panel, the only cell with vertical weight, so all spare height goes there and rows 1 to 4
    // stay at the bottom: year heading, taxable value, gross return, then the deduction caption
    // beside the yes/no choice spanning columns 1 and 2.
    if (rightPanel == null) {
      try {
        rightPanel = new JPanel();
        rightPanel.setName("PanelRechts");
        rightPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridConstraints4 = new GridBagConstraints();
        gridConstraints4.gridx = 2;
        gridConstraints4.gridy = 2;
        gridConstraints4.insets = new Insets(0, 4, 4, 0);
        getRightPanel().add(getCurrencyLabel2(), gridConstraints4);

        GridBagConstraints gridConstraints11 = new GridBagConstraints();
        gridConstraints11.gridx = 1;
        gridConstraints11.gridy = 1;
        gridConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints11.weightx = 1.0;
        gridConstraints11.insets = new Insets(0, 0, 4, 0);
        getRightPanel().add(getYearLabel(), gridConstraints11);

        GridBagConstraints gridConstraints7 = new GridBagConstraints();
        gridConstraints7.gridx = 0;
        gridConstraints7.gridy = 2;
        gridConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints7.anchor = GridBagConstraints.WEST;
        gridConstraints7.insets = new Insets(0, 0, 4, 4);
        getRightPanel().add(getTaxableValueLabel(), gridConstraints7);

        GridBagConstraints gridConstraints6 = new GridBagConstraints();
        gridConstraints6.gridx = 1;
        gridConstraints6.gridy = 2;
        gridConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints6.anchor = GridBagConstraints.WEST;
        gridConstraints6.weightx = 1.0;
        gridConstraints6.insets = new Insets(0, 0, 4, 0);
        getRightPanel().add(getTaxableValueField(), gridConstraints6);

        GridBagConstraints gridConstraints3 = new GridBagConstraints();
        gridConstraints3.gridx = 0;
        gridConstraints3.gridy = 3;
        gridConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints3.anchor = GridBagConstraints.WEST;
        gridConstraints3.insets = new Insets(0, 0, 4, 4);
        getRightPanel().add(getGrossReturnLabel(), gridConstraints3);

        GridBagConstraints gridConstraints2 = new GridBagConstraints();
        gridConstraints2.gridx = 1;
        gridConstraints2.gridy = 3;
        gridConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints2.anchor = GridBagConstraints.WEST;
        gridConstraints2.weightx = 1.0;
        gridConstraints2.insets = new Insets(0, 0, 4, 0);
        getRightPanel().add(getGrossReturnField(), gridConstraints2);

        GridBagConstraints gridConstraints5 = new GridBagConstraints();
        gridConstraints5.gridx = 2;
        gridConstraints5.gridy = 3;
        gridConstraints5.insets = new Insets(0, 4, 4, 0);
        getRightPanel().add(getCurrencyLabel(), gridConstraints5);

        GridBagConstraints gridConstraints8 = new GridBagConstraints();
        gridConstraints8.gridx = 0;
        gridConstraints8.gridy = 4;
        gridConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints8.anchor = GridBagConstraints.WEST;
        gridConstraints8.insets = new Insets(0, 0, 0, 4);
        getRightPanel().add(getOffsetPanel(), gridConstraints8);

        GridBagConstraints gridConstraints12 = new GridBagConstraints();
        gridConstraints12.gridx = 1;
        gridConstraints12.gridy = 4;
        gridConstraints12.gridwidth = 2;
        gridConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridConstraints12.weightx = 1.0;
        gridConstraints12.insets = new Insets(2, 0, 0, 0);
        getRightPanel().add(getOffsetRadioPanel(), gridConstraints12);

        GridBagConstraints gridConstraints13 = new GridBagConstraints();
        gridConstraints13.gridx = 0;
        gridConstraints13.gridy = 0;
        gridConstraints13.gridwidth = 3;
        gridConstraints13.fill = GridBagConstraints.BOTH;
        gridConstraints13.weightx = 1.0;
        gridConstraints13.weighty = 1.0;
        gridConstraints13.insets = new Insets(0, 0, 6, 0);
        getRightPanel().add(getTopRightPanel(), gridConstraints13);
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return rightPanel;
  }

  /**
   * This method initializes taxableValueField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getTaxableValueField() {
    // Taxable value as a whole number, unlike the floating-point gross return, bound to TaxableCHF
    // and eight columns wide like the gross return field so both inputs line up.
    if (taxableValueField == null) {
      taxableValueField = new IFIntegerField();
      taxableValueField.setName("SteuerwertField");
      taxableValueField.setModelId("TaxableCHF");
      taxableValueField.setUpdateMode(3);
      taxableValueField.setColumns(8);
    }
    return taxableValueField;
  }

  /**
   * This method initializes taxableValueLabel	
   * 	
   * @return com.calbetra.swing.IFLabel	
   */
  private IFLabel getTaxableValueLabel() {
    if (taxableValueLabel == null) {
      try {
        taxableValueLabel = new IFLabel();
        taxableValueLabel.setName("SteuerwertLabel");
        taxableValueLabel.setText("Valore imponibile");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return taxableValueLabel;
  }

  /**
   * This method initializes offsetLabel1	
   * 	
   * @return com.calbetra.swing.IFLabel	
   */
  private IFLabel getOffsetLabel1() {
    // First line of the two-line deduction caption; getOffsetLabel2 supplies the second, and both
    // sit in the offset panel's two-row grid.
    if (offsetLabel1 == null) {
      try {
        offsetLabel1 = new IFLabel();
        offsetLabel1.setName("Verrechnungslabel1");
        offsetLabel1.setText("Deduzione imposta");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return offsetLabel1;
  }

  /**
   * This method initializes offsetLabel2	
   * 	
   * @return com.calbetra.swing.IFLabel	
   */
  private IFLabel getOffsetLabel2() {
    if (offsetLabel2 == null) {
      try {
        offsetLabel2 = new IFLabel();
        offsetLabel2.setName("Verrechnungslabel2");
        offsetLabel2.setText("preventiva (IP)");
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return offsetLabel2;
  }

  /**
   * This method initializes offsetRadioPanel	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */
  private IFRadioPanel getOffsetRadioPanel() {
    // Groups the No and Yes buttons and binds the choice to model id Rubrik with value type 0; how
    // a selected button becomes a stored value is handled by IFRadioPanel. Yes has horizontal
    // weight 1.0, so spare width lands to its right and the pair stays left-aligned.
    if (offsetRadioPanel == null) {
      offsetRadioPanel = new IFRadioPanel();
      offsetRadioPanel.setName("VerrechnungsRadioButtons");
      offsetRadioPanel.setValueType(0);
      offsetRadioPanel.setLayout(new GridBagLayout());
      offsetRadioPanel.setUpdateMode(3);
      offsetRadioPanel.setModelId("Rubrik");

      GridBagConstraints gridConstraints0 = new GridBagConstraints();
      gridConstraints0.gridx = 0;
      gridConstraints0.gridy = 0;
      gridConstraints0.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints0.anchor = GridBagConstraints.NORTHWEST;
      gridConstraints0.insets = new Insets(0, 4, 0, 0);
      getOffsetRadioPanel().add(getNoRadioButton(), gridConstraints0);

      GridBagConstraints gridConstraints1 = new GridBagConstraints();
      gridConstraints1.gridx = 1;
      gridConstraints1.gridy = 0;
      gridConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridConstraints1.weightx = 1.0;
      gridConstraints1.insets = new Insets(0, 4, 0, 0);
      getOffsetRadioPanel().add(getYesRadioButton(), gridConstraints1);
    }
    return offsetRadioPanel;
  }

  /**
   * This method initializes middleLeftPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getMiddleLeftPanel() {
    // Empty panel in the left column's row 4; with weighty 2.0 there it takes half the spare
    // height, so the details area does not take all of it.
    if (middleLeftPanel == null) {
      try {
        middleLeftPanel = new JPanel();
        middleLeftPanel.setName("ZwischenPanelLinks");
        middleLeftPanel.setLayout(new GridBagLayout());
      } catch (java.lang.Throwable e) {
        logError(e);
      }
    }
    return middleLeftPanel;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // The left panel goes in column 0 and the right panel in column 1 spanning seven rows. Both
    // have weightx 1.0, so spare width is shared equally, and the 12-pixel left inset on the right
    // panel separates the columns. setSize only gives an initial size that a parent's layout
    // replaces.
    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    this.setSize(573, 314);
    GridBagConstraints gridConstraints1 = new GridBagConstraints();
    gridConstraints1.gridx = 1;
    gridConstraints1.gridy = 0;
    gridConstraints1.gridheight = 7;
    gridConstraints1.fill = GridBagConstraints.BOTH;
    gridConstraints1.weightx = 1.0;
    gridConstraints1.weighty = 1.0;
    gridConstraints1.insets = new Insets(0, 12, 0, 0);
    this.add(getRightPanel(), gridConstraints1);

    GridBagConstraints gridConstraints11 = new GridBagConstraints();
    gridConstraints11.gridx = 0;
    gridConstraints11.gridy = 0;
    gridConstraints11.fill = GridBagConstraints.BOTH;
    gridConstraints11.weightx = 1.0;
    gridConstraints11.weighty = 1.0;
    this.add(getLeftPanel(), gridConstraints11);

    getYearLabel().setText("2012");
  }

  /**
   * Check box bound to model id Estinto and captioned as closed during the year; it is the only
   * child of the check box panel.
   */
  private IFCheckBox getClosedCheckBox() {
    if (closedCheckBox == null) {
      closedCheckBox = new IFCheckBox();
      closedCheckBox.setModelId("Estinto");
      closedCheckBox.setUpdateMode(3);
      closedCheckBox.setText("Conto estinto nell'anno");
    }
    return closedCheckBox;
  }

}
