/*
 * Builds a Swing form for entering one tax-statement record by hand for the year 2011. The inputs
 * are a deposit number, opening and closing dates, a bank name, a taxable value, a gross return
 * and a No/Si choice, each tied to a model id such as "ValorNumber", "Buy" or "TaxableCHF". Every
 * constructor calls initialize, which puts a left and a right column into this panel's
 * GridBagLayout. Those calls pull in every child through private getters that create each
 * component on first use and return the cached instance after that. The public checkRequiredFields
 * checks the two mandatory inputs, the deposit number and the bank, and lists whatever is missing
 * in an error dialog.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WVManuellSubSteuerauszug extends IFPanel implements
		WVManuellSubIfc {

	private static final long serialVersionUID = 8507454357168596019L;
	/**
	 * Every component field below starts as null and is filled only by its matching getter, so
	 * code must reach a component through its getter rather than through the field; the first
	 * getter call creates the component and later calls return that same instance.
	 */
	private IFDateField anfangField = null;
	private IFFloatField bruttoertragField = null;
	private IFLabel bruttoertragLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endeField = null;
	private IFRadioButton ifRadioButton1 = null;
	private IFRadioButton ifRadioButton2 = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel5 = null;
	private JPanel verrechnungPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField nummerField = null;
	private JLabel nummerLabel = null;
	private IFIntegerField steuerwertField = null;
	private IFLabel steuerwertLabel = null;
	private IFLabel verrechnungLabel1 = null;
	private IFLabel verrechnungLabel2 = null;
	private IFRadioPanel verrechnungsRadioButtons = null;
	private JPanel zwischenPanelLinks = null;
	private JLabel jahrLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JPanel dateFieldsPanel = null;
	private JPanel datesPanel = null;
	private JLabel anfangLabel = null;
	private JLabel endeLabel = null;
	private IFLabel aboutLabel = null;
	private JLabel hinweisLabel1 = null;
	private JLabel hinweisLabel2 = null;

	/**
	 * This is the default constructor
	 */
	public WVManuellSubSteuerauszug() {
		super();
		initialize();
	}

	/**
	 * The layout passed in reaches the superclass, but initialize then replaces it with a new
	 * GridBagLayout, so the panel always ends up with the GridBag arrangement whichever
	 * constructor is used.
	 */
	public WVManuellSubSteuerauszug(LayoutManager layout) {
		super(layout);
		initialize();
	}

	/**
	 * The layout argument is replaced by initialize in the same way as in the constructor above;
	 * only the double-buffering flag passed to the superclass keeps its effect.
	 */
	public WVManuellSubSteuerauszug(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Returns true only when both the deposit number field and the bank field have a non-null
	 * value; otherwise it shows one error dialog over the parent dialog and returns false, so a
	 * caller should not save when the result is false.
	 */
	public boolean checkRequiredFields() {
		boolean isDone = true;
		
		// The missing-field message is built up from this fixed heading plus one line per empty
		// field, so with both fields empty the dialog shows the heading, then "- Numero deposito",
		// then "- Banca o istituto".
		String sMessage = "Per salvare queste entrate sono necessari i dati seguenti:";
		
		if (this.getNummerField().getValue() == null) {
			// The label's current text is reused as the field name in the message, so renaming a
			// label also changes the wording of this error.
			sMessage += "\n- " + getNummerLabel().getText();
			isDone = false;
		}
		
		// Only these two fields are checked, and they are the two set as mandatory in their
		// getters; the dates, the amounts and the radio choice may stay empty.
		if (this.getDetailsField().getValue() == null) {
			sMessage += "\n- " + getDetailsLabel().getText();
			isDone = false;
		}
		
		// The dialog appears once, after both checks, so the user sees every missing entry
		// together instead of one dialog per field.
		if(!isDone) {
			Alert.showErrorDialog(getParentDialog(), sMessage);
		}
		return isDone;
	}

	

	/**
	 * This method initializes anfangField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getAnfangField() {
		if (anfangField == null) {
			anfangField = new IFDateField();
			anfangField.setName("AnfangField");
			// The opening date is bound to the model id "Buy", and it is the field that initialize
			// later gives the default year 2011.
			anfangField.setModelId("Buy");
			anfangField.setUpdateMode(3);
		}
		return anfangField;
	}

	/**
	 * This method initializes anfangLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAnfangLabel() {
		if (anfangLabel == null) {
			// If creating or setting up the label throws, the error goes to logError and the
			// getter returns whatever was assigned, possibly null; the same pattern is used in the
			// other getters that have a try block.
			try {
				anfangLabel = new JLabel();
				anfangLabel.setName("AnfangLabel");
				anfangLabel.setText("Data apertura");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return anfangLabel;
	}

	/**
	 * This method initializes bruttoertragField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getBruttoertragField() {
		if (bruttoertragField == null) {
			bruttoertragField = new IFFloatField();
			bruttoertragField.setName("BruttoertragField");
			// The gross return takes decimal values through IFFloatField, unlike the taxable
			// value, which uses IFIntegerField; the currency label "CHF" next to it in the right
			// panel matches the "CHF" in the model id.
			bruttoertragField.setModelId("ReturnCHF");
			bruttoertragField.setUpdateMode(3);
			bruttoertragField.setColumns(8);
		}
		return bruttoertragField;
	}

	/**
	 * This method initializes bruttoertragLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getBruttoertragLabel() {
		if (bruttoertragLabel == null) {
			try {
				bruttoertragLabel = new IFLabel();
				bruttoertragLabel.setName("BruttoertragLabel");
				bruttoertragLabel.setText("Reddito lordo");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return bruttoertragLabel;
	}

	/**
	 * This method initializes detailsField	
	 * 	
	 * @return com.calbetra.swing.IFTextArea	
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			// Being mandatory here matches the null check on this field in checkRequiredFields.
			detailsField.setMandatory(true);
			detailsField.setColumns(30);
			// Line wrap with word wrapping, together with the scroll pane's ban on a horizontal
			// scroll bar, makes long bank names break onto new lines instead of scrolling
			// sideways; the two rows and 30 columns set the preferred size shown in the scroll
			// pane.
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
	 * This method initializes endeField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getEndeField() {
		if (endeField == null) {
			endeField = new IFDateField();
			endeField.setName("EndeField");
			endeField.setUpdateMode(3);
			// The closing date is bound to "Sell", the counterpart of "Buy" on the opening date,
			// and sits in the second column of the date row.
			endeField.setModelId("Sell");
		}
		return endeField;
	}

	/**
	 * This method initializes endeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndeLabel() {
		if (endeLabel == null) {
			try {
				endeLabel = new JLabel();
				endeLabel.setName("EndeLabel");
				endeLabel.setText("Data estinzione");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return endeLabel;
	}

	/**
	 * This method initializes hinweisLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHinweisLabel1() {
		if (hinweisLabel1 == null) {
			try {
				hinweisLabel1 = new JLabel();
				hinweisLabel1.setName("HinweisLabel1");
				// This line and the next label's "dettagliati" form one two-line hint, stacked in
				// rows 0 and 1 of the top right panel next to the about icon.
				hinweisLabel1.setText("Allegare gli estratti");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return hinweisLabel1;
	}

	/**
	 * This method initializes hinweisLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHinweisLabel2() {
		if (hinweisLabel2 == null) {
			try {
				hinweisLabel2 = new JLabel();
				hinweisLabel2.setName("HinweisLabel2");
				hinweisLabel2.setText("dettagliati");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return hinweisLabel2;
	}

	/**
	 * This method initializes ifRadioButton1	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getIFRadioButton1() {
		if (ifRadioButton1 == null) {
			try {
				ifRadioButton1 = new IFRadioButton();
				ifRadioButton1.setName("IFRadioButton1");
				// The "No" button sits in column 0 and "Si" in column 1 of the radio panel; which
				// model value each button stands for depends on IFRadioPanel.
				ifRadioButton1.setText("No");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ifRadioButton1;
	}

	/**
	 * This method initializes ifRadioButton2	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getIFRadioButton2() {
		if (ifRadioButton2 == null) {
			try {
				ifRadioButton2 = new IFRadioButton();
				ifRadioButton2.setName("IFRadioButton2");
				ifRadioButton2.setText("Si");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return ifRadioButton2;
	}

	/**
	 * This method initializes jahrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJahrLabel() {
		if (jahrLabel == null) {
			try {
				jahrLabel = new JLabel();
				jahrLabel.setName("JahrLabel");
				// The same year text is set again in initialize, next to the default year given to
				// the opening date, so a change of year has to be made in both places to keep the
				// label and the date field the same.
				jahrLabel.setText("2011");
				jahrLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return jahrLabel;
	}
	/**
	 * This method initializes currencyLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			try {
				currencyLabel = new JLabel();
				// The component name "JLabel" only labels the component; unlike the names in the
				// date panels it is not used to place anything.
				currencyLabel.setName("JLabel");
				currencyLabel.setText("CHF");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return currencyLabel;
	}

	/**
	 * This method initializes aboutLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getAboutLabel() {
		if (aboutLabel == null) {
			aboutLabel = new IFLabel();
			aboutLabel.setName("JLabel1");
			// The label shows only the icon named "about", with empty text, as the marker in front
			// of the two hint lines.
			aboutLabel.setIconName("about");
			aboutLabel.setText("");
		}
		return aboutLabel;
	}
	/**
	 * This method initializes currencyLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel5() {
		if (currencyLabel5 == null) {
			try {
				currencyLabel5 = new JLabel();
				currencyLabel5.setName("JLabel5");
				// This CHF label belongs to the taxable-value row; getCurrencyLabel supplies the
				// one for the gross-return row.
				currencyLabel5.setText("CHF");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return currencyLabel5;
	}
	/**
	 * This method initializes datesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesPanel() {
		if (datesPanel == null) {
			try {
				datesPanel = new JPanel();
				datesPanel.setName("JPanel");
				// With a GridLayout the name given as the add constraint has no effect on
				// placement, so the order of the two add calls decides the columns: opening label
				// left, closing label right.
				datesPanel.setLayout(createDatesLayout());
				// Calling getDatesPanel here does not recurse, because the field was assigned a
				// few lines above; moving these add calls before that assignment would make the
				// getter call itself without end.
				getDatesPanel().add(getAnfangLabel(), getAnfangLabel().getName());
				getDatesPanel().add(getEndeLabel(), getEndeLabel().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return datesPanel;
	}

	/**
	 * This method initializes dateFieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDateFieldsPanel() {
		if (dateFieldsPanel == null) {
			try {
				dateFieldsPanel = new JPanel();
				dateFieldsPanel.setName("JPanel1");
				// This layout has the same shape as the label row's, one row and two columns with
				// a 4 pixel gap, so each date field lines up under its label.
				dateFieldsPanel.setLayout(createDateFieldsLayout());
				// As with the labels, the order of adding sets the columns: the opening date goes
				// in the left cell and the closing date in the right one.
				getDateFieldsPanel().add(getAnfangField(), getAnfangField().getName());
				getDateFieldsPanel().add(getEndeField(), getEndeField().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return dateFieldsPanel;
	}

	/**
	 * This method initializes layout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDateFieldsLayout() {
		GridLayout jPanel1Layout = null;
		try {
			// One row and two columns: GridLayout gives both cells the same width, so the two
			// dates always split the row evenly.
			jPanel1Layout = new GridLayout(1, 2);
			jPanel1Layout.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return jPanel1Layout;
	}

	/**
	 * This method initializes verrechnungPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVerrechnungPanel() {
		if (verrechnungPanel == null) {
			try {
				verrechnungPanel = new JPanel();
				verrechnungPanel.setName("JPanel3");
				// The two-row layout stacks the two label parts vertically, so "Deduzione imposta"
				// and "preventiva (IP)" read as one caption over two lines beside the radio
				// buttons.
				verrechnungPanel.setLayout(createVerrechnungLayout());
				getVerrechnungPanel().add(getVerrechnungLabel1(), getVerrechnungLabel1().getName());
				getVerrechnungPanel().add(getVerrechnungLabel2(), getVerrechnungLabel2().getName());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return verrechnungPanel;
	}

	/**
	 * This method initializes layout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createVerrechnungLayout() {
		GridLayout jPanel3Layout = null;
		try {
			// A no-argument GridLayout starts as one row with any number of columns; setting the
			// rows to 2 with the columns left at 0 turns it into two rows and one column, so each
			// added component takes its own row.
			jPanel3Layout = new GridLayout();
			jPanel3Layout.setRows(2);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return jPanel3Layout;
	}

	/**
	 * This method initializes layout	
	 * 	
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createDatesLayout() {
		GridLayout jPanelLayout = null;
		try {
			// Same shape as the date-field layout: one row, two equal columns, a 4 pixel
			// horizontal gap.
			jPanelLayout = new GridLayout(1,2);
			jPanelLayout.setHgap(4);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		return jPanelLayout;
	}

	/**
	 * This method initializes detailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			try {
				detailsScrollPane = new JScrollPane();
				detailsScrollPane.setName("JScrollPane1");
				// The horizontal scroll bar is switched off so that the wrapping text area is
				// sized to the viewport width and wraps its lines.
				detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				// The text area becomes the viewport view, so the left panel only adds the scroll
				// pane and never adds the details field itself.
				getDetailsScrollPane().setViewportView(getDetailsField());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes nummerField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getNummerField() {
		if (nummerField == null) {
			nummerField = new IFTextField();
			nummerField.setName("NummerField");
			nummerField.setUpdateMode(3);
			nummerField.setModelId("ValorNumber");
			// Mandatory, and also checked for null in checkRequiredFields, which uses the text of
			// the matching label in its message.
			nummerField.setMandatory(true);
		}
		return nummerField;
	}

	/**
	 * This method initializes nummerLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNummerLabel() {
		if (nummerLabel == null) {
			try {
				nummerLabel = new JLabel();
				nummerLabel.setName("NummerLabel");
				nummerLabel.setText("Numero deposito");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return nummerLabel;
	}

	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			try {
				leftPanel = new JPanel();
				leftPanel.setName("PanelLinks");
				// Rows are fixed by gridy, not by the order of the add calls: 0 number label, 1
				// number field, 2 date labels, 3 date fields, 4 spacer panel, 5 bank label, 6 bank
				// scroll pane.
				leftPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints5;
				gridBagConstraints5 = new GridBagConstraints();
								gridBagConstraints5.gridx = 0;
								gridBagConstraints5.gridy = 0;
								gridBagConstraints5.gridwidth = 2;
								gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
								gridBagConstraints5.weightx = 1.0;
								gridBagConstraints5.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getNummerLabel(), gridBagConstraints5);
				GridBagConstraints gridBagConstraints6;
				gridBagConstraints6 = new GridBagConstraints();
								gridBagConstraints6.gridx = 0;
								gridBagConstraints6.gridy = 1;
								gridBagConstraints6.gridwidth = 2;
								gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints6.weightx = 1.0;
								gridBagConstraints6.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getNummerField(), gridBagConstraints6);
				GridBagConstraints gridBagConstraints9;
				gridBagConstraints9 = new GridBagConstraints();
								gridBagConstraints9.gridx = 0;
								gridBagConstraints9.gridy = 4;
								gridBagConstraints9.gridwidth = 2;
								gridBagConstraints9.fill = GridBagConstraints.BOTH;
								// The spacer and the bank scroll pane both have weighty 2.0 and no
								// other row has vertical weight, so any extra height is split
								// evenly between these two rows and the label and field rows keep
								// their preferred height.
								gridBagConstraints9.weighty = 2.0;
								gridBagConstraints9.insets = new Insets(0, 0, 3, 0);
				// The spacer panel gets a GridBagLayout but no children, so it only takes up the
				// vertical space given to row 4.
				getLeftPanel().add(getZwischenPanelLinks(), gridBagConstraints9);
				GridBagConstraints gridBagConstraints8;
				gridBagConstraints8 = new GridBagConstraints();
								gridBagConstraints8.gridx = 0;
								gridBagConstraints8.gridy = 5;
								gridBagConstraints8.gridwidth = 2;
								gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints8.weightx = 1.0;
								gridBagConstraints8.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDetailsLabel(), gridBagConstraints8);
				GridBagConstraints gridBagConstraints10;
				gridBagConstraints10 = new GridBagConstraints();
								gridBagConstraints10.gridx = 0;
								gridBagConstraints10.gridy = 6;
								gridBagConstraints10.gridwidth = 2;
								gridBagConstraints10.fill = GridBagConstraints.BOTH;
								// Filling both ways lets the bank text area grow with its half of
								// the spare height and with the full column width.
								gridBagConstraints10.weighty = 2.0;
				getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints10);
				GridBagConstraints gridBagConstraints7;
				gridBagConstraints7 = new GridBagConstraints();
								gridBagConstraints7.gridx = 0;
								gridBagConstraints7.gridy = 3;
								gridBagConstraints7.gridwidth = 2;
								gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints7.weightx = 1.0;
								gridBagConstraints7.insets = new Insets(0, 0, 3, 0);
				// The date-field row is added before the date-label row; this works because gridy
				// 3 and gridy 2 set their places no matter in which order they are added.
				getLeftPanel().add(getDateFieldsPanel(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints;
				gridBagConstraints = new GridBagConstraints();
								gridBagConstraints.gridx = 0;
								gridBagConstraints.gridy = 2;
								gridBagConstraints.gridwidth = 2;
								gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints.weightx = 1.0;
								gridBagConstraints.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDatesPanel(), gridBagConstraints);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return leftPanel;
	}

	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			try {
				topRightPanel = new JPanel();
				topRightPanel.setName("PanelObenRechts");
				// The about icon takes column 0 of row 0 only, and both hint lines sit in column
				// 1, so the second hint line starts level with the first instead of under the
				// icon.
				topRightPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints13;
				gridBagConstraints13 = new GridBagConstraints();
								gridBagConstraints13.gridx = 0;
								gridBagConstraints13.gridy = 0;
								gridBagConstraints13.insets =  new Insets(0, 0, 0, 2);
				getTopRightPanel().add(getAboutLabel(), gridBagConstraints13);
				GridBagConstraints gridBagConstraints11;
				gridBagConstraints11 = new GridBagConstraints();
								gridBagConstraints11.gridx = 1;
								gridBagConstraints11.gridy = 0;
								gridBagConstraints11.anchor = GridBagConstraints.WEST;
				getTopRightPanel().add(getHinweisLabel1(), gridBagConstraints11);
				GridBagConstraints gridBagConstraints12;
				gridBagConstraints12 = new GridBagConstraints();
								gridBagConstraints12.gridx = 1;
								gridBagConstraints12.gridy = 1;
								gridBagConstraints12.anchor = GridBagConstraints.WEST;
				getTopRightPanel().add(getHinweisLabel2(), gridBagConstraints12);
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
		if (rightPanel == null) {
			try {
				rightPanel = new JPanel();
				rightPanel.setName("PanelRechts");
				// Columns used: 0 for labels, 2 for fields, 4 for currency; no component starts in
				// columns 1 or 3, so GridBagLayout gives those empty columns no width and the
				// currency labels sit right beside the fields.
				rightPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints19;
				gridBagConstraints19 = new GridBagConstraints();
								gridBagConstraints19.gridx = 4;
								gridBagConstraints19.gridy = 2;
								gridBagConstraints19.insets = new Insets(0, 4, 4, 0);
				// Row 2 is the taxable-value row, so this CHF label at column 4 is the one after
				// the taxable-value field.
				getRightPanel().add(getCurrencyLabel5(), gridBagConstraints19);
				GridBagConstraints gridBagConstraints4;
				gridBagConstraints4 = new GridBagConstraints();
								gridBagConstraints4.gridx = 2;
								gridBagConstraints4.gridy = 1;
								gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints4.weightx = 1.0;
								gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
				// The year heading sits in row 1 over the field column, centered by its own
				// alignment, so it reads as a column header for the amounts beneath it.
				getRightPanel().add(getJahrLabel(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints12;
				gridBagConstraints12 = new GridBagConstraints();
								gridBagConstraints12.gridx = 0;
								gridBagConstraints12.gridy = 2;
								gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
								gridBagConstraints12.anchor = GridBagConstraints.WEST;
								gridBagConstraints12.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getSteuerwertLabel(), gridBagConstraints12);
				GridBagConstraints gridBagConstraints11;
				gridBagConstraints11 = new GridBagConstraints();
							gridBagConstraints11.gridx = 2;
							gridBagConstraints11.gridy = 2;
							gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
							gridBagConstraints11.anchor = GridBagConstraints.WEST;
							gridBagConstraints11.weightx = 1.0;
							gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getSteuerwertField(), gridBagConstraints11);
				GridBagConstraints gridBagConstraints13;
				gridBagConstraints13 = new GridBagConstraints();
							gridBagConstraints13.gridx = 0;
							gridBagConstraints13.gridy = 3;
							gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
							gridBagConstraints13.anchor = GridBagConstraints.WEST;
							gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
				getRightPanel().add(getBruttoertragLabel(), gridBagConstraints13);
				GridBagConstraints gridBagConstraints2;
			gridBagConstraints2 = new GridBagConstraints();
							gridBagConstraints2.gridx = 2;
							gridBagConstraints2.gridy = 3;
							gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
							gridBagConstraints2.anchor = GridBagConstraints.WEST;
							gridBagConstraints2.weightx = 1.0;
							gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
				getRightPanel().add(getBruttoertragField(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints15;
				gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 4;
				gridBagConstraints15.gridy = 3;
				gridBagConstraints15.insets = new Insets(0, 4, 4, 0);
				getRightPanel().add(getCurrencyLabel(), gridBagConstraints15);
				GridBagConstraints gridBagConstraints16;
				gridBagConstraints16 = new GridBagConstraints();
							gridBagConstraints16.gridx = 0;
							gridBagConstraints16.gridy = 4;
							gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
							gridBagConstraints16.anchor = GridBagConstraints.WEST;
							gridBagConstraints16.insets = new Insets(0, 0, 0, 4);
				// The two-line caption panel goes in the label column of row 4, with the radio
				// panel spanning columns 2 and 3 beside it.
				getRightPanel().add(getVerrechnungPanel(), gridBagConstraints16);
				GridBagConstraints gridBagConstraints17;
				gridBagConstraints17 = new GridBagConstraints();
							gridBagConstraints17.gridx = 2;
							gridBagConstraints17.gridy = 4;
							gridBagConstraints17.gridwidth = 2;
							gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
							gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints17.weightx = 1.0;
							gridBagConstraints17.insets = new Insets(2, 0, 0, 0);
				// Spanning two columns lets the radio panel reach into the empty column 3, and the
				// top inset of 2 pixels lowers the buttons slightly against the caption.
				getRightPanel().add(getVerrechnungsRadioButtons(), gridBagConstraints17);
				GridBagConstraints gridBagConstraints23;
				gridBagConstraints23 = new GridBagConstraints();
							gridBagConstraints23.gridx = 0;
							gridBagConstraints23.gridy = 0;
							gridBagConstraints23.gridwidth = 3;
							gridBagConstraints23.fill = GridBagConstraints.BOTH;
							gridBagConstraints23.weightx = 1.0;
							gridBagConstraints23.weighty = 1.0;
							gridBagConstraints23.insets = new Insets(0, 0, 6, 0);
				// The hint panel spans columns 0 to 2 and is the only component here with vertical
				// weight, so all extra height goes to row 0 and the amount rows stay packed at
				// their preferred height below it.
				getRightPanel().add(getTopRightPanel(), gridBagConstraints23);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return rightPanel;
	}

	/**
	 * This method initializes steuerwertField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSteuerwertField() {
		if (steuerwertField == null) {
			steuerwertField = new IFIntegerField();
			steuerwertField.setName("SteuerwertField");
			// The taxable value is a whole number, through IFIntegerField, bound to "TaxableCHF";
			// eight columns set its preferred width, the same as the gross-return field.
			steuerwertField.setUpdateMode(3);
			steuerwertField.setModelId("TaxableCHF");
			steuerwertField.setColumns(8);
		}
		return steuerwertField;
	}

	/**
	 * This method initializes steuerwertLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getSteuerwertLabel() {
		if (steuerwertLabel == null) {
			steuerwertLabel = new IFLabel();
			steuerwertLabel.setName("SteuerwertLabel");
			steuerwertLabel.setText("Valore imponibile");
		}
		return steuerwertLabel;
	}

	/**
	 * This method initializes verrechnungLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getVerrechnungLabel1() {
		if (verrechnungLabel1 == null) {
			verrechnungLabel1 = new IFLabel();
			verrechnungLabel1.setName("Verrechnungslabel1");
			verrechnungLabel1.setText("Deduzione imposta");
		}
		return verrechnungLabel1;
	}

	/**
	 * This method initializes verrechnungLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getVerrechnungLabel2() {
		if (verrechnungLabel2 == null) {
			try {
				verrechnungLabel2 = new IFLabel();
				verrechnungLabel2.setName("Verrechnungslabel2");
				verrechnungLabel2.setText("preventiva (IP)");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return verrechnungLabel2;
	}

	/**
	 * This method initializes verrechnungsRadioButtons	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVerrechnungsRadioButtons() {
		if (verrechnungsRadioButtons == null) {
			verrechnungsRadioButtons = new IFRadioPanel();
			verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
			// The value type 0 and the model id "Rubrik" are passed unchanged to IFRadioPanel,
			// which uses them for the value of the chosen button.
			verrechnungsRadioButtons.setValueType(0);
			verrechnungsRadioButtons.setLayout(new GridBagLayout());
			verrechnungsRadioButtons.setUpdateMode(3);
			verrechnungsRadioButtons.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints18;
			gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 0;
				gridBagConstraints18.gridy = 0;
				gridBagConstraints18.fill =  GridBagConstraints.HORIZONTAL;
				gridBagConstraints18.anchor =  GridBagConstraints.NORTHWEST;
				gridBagConstraints18.insets =  new Insets(0, 4, 0, 0);
				// Calling the getter inside its own body is safe only because the field was
				// assigned at the start of this block.
				getVerrechnungsRadioButtons().add(getIFRadioButton1(), gridBagConstraints18);
				GridBagConstraints gridBagConstraints14;
				gridBagConstraints14 = new GridBagConstraints();
					gridBagConstraints14.gridx = 1;
					gridBagConstraints14.gridy = 0;
					gridBagConstraints14.fill =  GridBagConstraints.HORIZONTAL;
					gridBagConstraints14.anchor =  GridBagConstraints.NORTHWEST;
					// Only the "Si" button carries horizontal weight, so all extra width goes to
					// its cell and both buttons stay packed to the left.
					gridBagConstraints14.weightx = 1.0 ;
					gridBagConstraints14.insets =  new Insets(0, 4, 0, 0);
				getVerrechnungsRadioButtons().add(getIFRadioButton2(), gridBagConstraints14);
		}
		return verrechnungsRadioButtons;
	}

	/**
	 * This method initializes zwischenPanelLinks	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getZwischenPanelLinks() {
		if (zwischenPanelLinks == null) {
			try {
				zwischenPanelLinks = new JPanel();
				zwischenPanelLinks.setName("ZwischenPanelLinks");
				// The panel gets a GridBagLayout but no children here; it only fills row 4 of the
				// left panel.
				zwischenPanelLinks.setLayout(new GridBagLayout());
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return zwischenPanelLinks;
	}

	/**
	 * Passes the throwable on to the panel's error handling.
	 * 
	 * @param  t  The throwable to be logged.
	 */
	@Override
	protected void logError(Throwable t) {
		// Each getter's catch block calls this method, so the panel's own error handling decides
		// what happens to a failed component build.
		super.logError(t);
	}

	/**
	 * Builds the panel layout and sets the tax year.
	 */
	private void initialize() {
		// The component name set here is "WVManuellSubKonti", which does not follow the class
		// name, so anything that looks up this panel by name must use that string.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// This sets the starting size; once the panel is placed in a container with a layout
		// manager, that container decides the final size.
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				// The right column spans seven grid rows, while the left panel sits in row 0 only;
				// both use weight 1.0 in each direction, so extra width and height are split
				// evenly between the two columns, with a 12 pixel gap before the right one.
				gridBagConstraints1.gridheight = 7;
				gridBagConstraints1.fill = GridBagConstraints.BOTH;
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.weighty = 1.0;
				gridBagConstraints1.insets = new Insets(0, 12, 0, 0);
		// Building the right panel first also creates every component in it through the getters,
		// so all its fields exist before the year and font settings below.
		this.add(getRightPanel(), gridBagConstraints1);
		GridBagConstraints gridBagConstraints20;
		gridBagConstraints20 = new GridBagConstraints();
				gridBagConstraints20.gridx = 0;
				gridBagConstraints20.gridy = 0;
				gridBagConstraints20.fill = GridBagConstraints.BOTH;
				gridBagConstraints20.weightx = 1.0;
				gridBagConstraints20.weighty = 1.0;
		this.add(getLeftPanel(), gridBagConstraints20);
		
		// The year text and the default year of the opening date are set together here, after both
		// columns are built, so they come from one place when the panel is constructed.
		getJahrLabel().setText("2011");
		getAnfangField().setDefaultYear(2011);

		// Fonts are applied only after the getters have created both hint labels during layout, so
		// these calls change the labels that are shown.
		getHinweisLabel1().setFont(PlatformUtils.getDefaultFont());
		getHinweisLabel2().setFont(PlatformUtils.getDefaultFont());
	}
}
