/*
 * Builds the entry panel for one manually entered security: left side for the valor number, buy
 * and sell dates, full title and state, right side for quantity, price, exchange rate, tax value,
 * gross returns and two withholding amounts. Each input is created once by its lazy getter and
 * tagged with a model id and update mode, so the panel works against whatever model the containing
 * dialog attaches. The constructors run initialize, which builds both sides. onModelChanged must
 * then run once a model is present: it subscribes to model changes, fills the state combo from a
 * resource bundle and sets up the US-only fields. checkMandatoryFields validates the entries
 * before they are accepted, and executeCommand opens the two info dialogs.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.QuickSortVector;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.darus.LaenderKuerzelInfo;
import com.calbetra.steuersznp2009.dialogs.wertschriften.darus.SteuerrueckbehaltUSAInfo;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class WVManuellSubDARUS extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

	/*
	 * Resource bundle mit den Laendernamen.
	 */
	protected static ResourceBundle countryNamesBundle;
	
	/**
	 * Every component field stays null until its getter first runs; the getter then creates, names
	 * and configures it once, so later calls return the same instance.
	 */
	private IFDateField buyDateField = null;
	private IFIntegerField bruttoertragField = null;
	private IFLabel bruttoertragLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField sellDateField = null;
	private JLabel chfUnitLabel = null;
	private JLabel chfUnitLabel2 = null;
	private JPanel rowsPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFIntegerField steuerwertField = null;
	private IFLabel steuerwertLabel = null;
	private IFRadioPanel verrechnungRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private JLabel stkLabel = null;
	private IFFloatField kurswertField = null;
	private IFLabel kurswertLabel = null;
	private IFFloatField nennwertField = null;
	private IFLabel nennwertLabel = null;
	private JPanel rightFillPanel = null;
	private JPanel datesFieldsPanel = null;
	private JPanel datesLabelsPanel = null;
	private JLabel anfangLabel = null;
	private JLabel endeLabel = null;
	private IFFloatField fremdwaehrungskursField = null;
	private IFLabel fremdwaehrungskursLabel = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	private JPanel valorPanel = null;
	private IFTextField nummerField = null;
	private CommandButton extendedSearchButton = null;
	private JLabel valorLabel = null;
	private IFPanel countryPanel = null;
	private IFLabel staatLabel = null;
	private IFInfoButton infoStaatButton = null;
	private IFInfoButton infoSteuerUsaButton = null;
	private IFLabel staatskuerzelLabel = null;
	private IFLabel steuerrueckbehaltUsaLabel = null;
	private IFComboBox nationCombo = null;
	/**
	 * Unlike most fields, this label has no lazy getter: getRightPanel creates it, so it is
	 * non-null only after initialize has run, and checkMandatoryFields reads it directly.
	 */
	private IFLabel da1Label = null;
	private IFIntegerField da1RueckField = null;
	/**
	 * Also created inside getRightPanel rather than by a getter; updateNationFields and
	 * checkMandatoryFields use it directly and so depend on initialize having run first.
	 */
	private IFLabel rUsRueckbehaltLabel = null;
	private IFIntegerField rUsRueckField = null;
	/**
	 * Both CHF unit labels on the right side are built in getRightPanel; chfUnitLabelRight sits
	 * beside the R-US field and is shown or hidden with it by updateNationFields.
	 */
	private JLabel chfUnitLabelRightTop = null;
	private JLabel chfUnitLabelRight = null;
	/**
	 * Label and percent sign of the percentage row are created in getRightPanel, around
	 * pauschalProzenteField.
	 */
	private IFLabel prozentsatzLabel = null;
	private JLabel percentLabel = null;
	private IFIntegerField pauschalProzenteField = null;
  
	/**
	 * This is the default constructor
	 */
	public WVManuellSubDARUS() {
		// All three constructors pass their arguments to the superclass first and then call
		// initialize, which builds the whole component tree.
		super();
		initialize();
	}

	public WVManuellSubDARUS(LayoutManager layout) {
		// The layout passed in does not last: initialize sets a new GridBagLayout on this panel.
		super(layout);
		initialize();
	}

	public WVManuellSubDARUS(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Checks the entries that must be set or kept within limits. It collects every problem into
	 * one message, shows that message in a single error dialog, and returns false when at least
	 * one check failed.
	 */
	public boolean checkMandatoryFields() {
		boolean bOk = true;
		// Each failed check appends a line starting with a newline and dash, so the dialog lists
		// all problems under this heading rather than stopping at the first.
		String message = "F\u00fcr diese Verm\u00f6gensart sind noch folgende Korrekturen notwendig:";

		// A null value counts as not filled in; the label text is reused so the message names the
		// field as the user sees it.
		if (getNennwertField().getValue() == null) {
			message += "\n- " + getNennwertLabel().getText() + " ist obligatorisch und nicht ausgef\u00fcllt.";
			bOk = false;
		}

		if (getDetailsField().getValue() == null) {
			message += "\n- " + getDetailsLabel().getText() + " ist obligatorisch und nicht ausgef\u00fcllt.";
			bOk = false;
		}

		// Check if DA-1 Rueckbehalt <= 35% vom Bruttoertrag
		Number maxDaNumber = NumberMath.roundNumberToTwentieths(NumberMath.multiplyObjects((Number) this.getBruttoertragField().getValue(), new Float(0.35)));
		// When the ceiling comes back null the DA-1 check is skipped entirely, and an empty DA-1
		// field is never an error here.
		if (maxDaNumber != null) {
			Number daNumber = (Number) this.getDa1RueckField().getValue();

			if (daNumber != null) {
				// Both values are compared as floats, so integer field values and the rounded
				// ceiling compare on one scale.
				if (daNumber.floatValue() > maxDaNumber.floatValue()) {
					message += "\n- " + da1Label.getText() +
						    "\nDieser Wert darf maximal 35% vom Bruttoertrag betragen.";
					bOk = false;
				}
			}
		}

		// Nur bei US-Valoren Pruefen, ob R-US-Rueckbehalt <= 15% vom Bruttoertrag
		if (
			"US".equals(
				this.getModel().getValue("Nation")
			)
		) {
			// Only when the model's Nation is exactly "US" is the R-US withholding capped at 15%
			// of gross return; for a gross return of 1000 the product before rounding is 150, so
			// 160 would fail. Other nations skip this check.
			Number maxRUSNumber = NumberMath.roundNumberToTwentieths(NumberMath.multiplyObjects((Number) this.getBruttoertragField().getValue(), new Float(0.15)));
			if (maxRUSNumber != null) {
				Number rUsNumber = (Number) this.getRUsRueckField().getValue();

				if (rUsNumber != null) {
					if (rUsNumber.floatValue() > maxRUSNumber.floatValue()) {
						message += "\n- " + rUsRueckbehaltLabel.getText() +
							   "\nDieser Wert darf maximal 15% vom Bruttoertrag betragen.";
						bOk = false;
					}
				}
			}
		}

		// The dialog appears only when something failed; getParentDialog supplies its owner.
		if (!bOk)
			Alert.showErrorDialog(getParentDialog(), message);

		// Callers get false when any check added a line to the message, true otherwise.
		return bOk;
	}

	/**
	 * This method initializes buyDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getBuyDateField() {
		if (buyDateField == null) {
			buyDateField = new IFDateField();
			buyDateField.setName("AnfangField");
			// The same update mode 3 is set on every bound input in this panel.
			buyDateField.setUpdateMode(3);
			// The buy date field carries model id "Buy"; the sell date field below carries "Sell".
			buyDateField.setModelId("Buy");
		}
		return buyDateField;
	}

	/**
	 * This method initializes anfangLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAnfangLabel() {
		if (anfangLabel == null) {
			anfangLabel = new JLabel();
			anfangLabel.setName("AnfangLabel");
			anfangLabel.setText("Kaufdatum");
		}
		return anfangLabel;
	}

	/**
	 * This method initializes bruttoertragField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBruttoertragField() {
		if (bruttoertragField == null) {
			bruttoertragField = new IFIntegerField();
			bruttoertragField.setName("BruttoertragField");
			bruttoertragField.setColumns(8);
			// The gross return field carries model id "ReturnCHF"; checkMandatoryFields reads its
			// value to compute both withholding ceilings.
			bruttoertragField.setModelId("ReturnCHF");
			bruttoertragField.setUpdateMode(3);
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
			bruttoertragLabel = new IFLabel();
			bruttoertragLabel.setName("BruttoertragLabel");
			bruttoertragLabel.setText("Bruttoerträge");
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
			// Word wrapping matters because the scroll pane around this area never shows a
			// horizontal scrollbar, so long titles break onto new lines instead.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			// Tab focus traversal is set on this text area, which takes part in tab navigation
			// along with the other inputs.
			detailsField.setTabFocusTraversal(true);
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
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Vollständiger Titelname");
		}
		return detailsLabel;
	}

	/**
	 * This method initializes sellDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField	
	 */
	private IFDateField getSellDateField() {
		if (sellDateField == null) {
			sellDateField = new IFDateField();
			sellDateField.setName("EndeField");
			sellDateField.setUpdateMode(3);
			sellDateField.setModelId("Sell");
		}
		return sellDateField;
	}

	/**
	 * This method initializes endeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndeLabel() {
		if (endeLabel == null) {
			endeLabel = new JLabel();
			endeLabel.setName("EndeLabel");
			endeLabel.setText("Verkaufsdatum");
		}
		return endeLabel;
	}

	/**
	 * This method initializes fremdwaehrungskursField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getFremdwaehrungskursField() {
		if (fremdwaehrungskursField == null) {
			fremdwaehrungskursField = new IFFloatField();
			fremdwaehrungskursField.setName("FremdwaehrungskursField");
			// The exchange rate keeps six fraction digits, more than any other float field here
			// (price has three, quantity four).
			fremdwaehrungskursField.setFractionDigits(6);
			fremdwaehrungskursField.setModelId("ConversionFactor");
			fremdwaehrungskursField.setUpdateMode(3);
			fremdwaehrungskursField.setColumns(8);
		}
		return fremdwaehrungskursField;
	}

	/**
	 * This method initializes fremdwaehrungskursLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getFremdwaehrungskursLabel() {
		if (fremdwaehrungskursLabel == null) {
			fremdwaehrungskursLabel = new IFLabel();
			fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
			fremdwaehrungskursLabel.setText("Fremdwährungskurs");
		}
		return fremdwaehrungskursLabel;
	}

	/**
	 * This method initializes jLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfUnitLabel() {
		if (chfUnitLabel == null) {
			chfUnitLabel = new JLabel();
			chfUnitLabel.setName("JLabel");
			chfUnitLabel.setText("CHF");
		}
		return chfUnitLabel;
	}

	/**
	 * This method initializes jLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getStkLabel() {
		if (stkLabel == null) {
			stkLabel = new JLabel();
			stkLabel.setName("JLabel2");
			stkLabel.setText("Stk");
		}
		return stkLabel;
	}

	/**
	 * This method initializes jLabel5
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfUnitLabel2() {
		if (chfUnitLabel2 == null) {
			chfUnitLabel2 = new JLabel();
			chfUnitLabel2.setName("JLabel5");
			chfUnitLabel2.setText("CHF");
		}
		return chfUnitLabel2;
	}

	/**
	 * This method initializes datesLabelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesLabelsPanel() {
		if (datesLabelsPanel == null) {
			datesLabelsPanel = new JPanel();
			datesLabelsPanel.setName("JPanel");
			// The date labels use the same one-row, two-column layout with 4-pixel gap as the date
			// fields, so each label lines up above its field.
			datesLabelsPanel.setLayout(createColumnsLayout());
			// GridLayout places components in the order they are added, so buy date comes first
			// and sell date second; the name string passed along does not choose the cell.
			datesLabelsPanel.add(getAnfangLabel(), getAnfangLabel().getName());
			datesLabelsPanel.add(getEndeLabel(), getEndeLabel().getName());
		}
		return datesLabelsPanel;
	}

	/**
	 * This method initializes datesFieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatesFieldsPanel() {
		if (datesFieldsPanel == null) {
			datesFieldsPanel = new JPanel();
			datesFieldsPanel.setName("JPanel2");
			datesFieldsPanel.setLayout(createDatesLayout());
			// Same order as the label row: buy date left, sell date right.
			datesFieldsPanel.add(getBuyDateField(), getBuyDateField().getName());
			datesFieldsPanel.add(getSellDateField(), getSellDateField().getName());
		}
		return datesFieldsPanel;
	}

	/**
	 * This method initializes the datesLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createDatesLayout() {
		// Each call returns a fresh GridLayout, so the two date panels never share one layout
		// instance.
		GridLayout datesLayout = null;
		datesLayout = new GridLayout(1, 2);
		datesLayout.setHgap(4);
		return datesLayout;
	}

	/**
	 * This method initializes rowsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRowsPanel() {
		if (rowsPanel == null) {
			rowsPanel = new JPanel();
			rowsPanel.setName("JPanel3");
			rowsPanel.setLayout(createRowsLayout());
		}
		return rowsPanel;
	}

	/**
	 * This method initializes the rowsLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createRowsLayout() {
		GridLayout rowsLayout = null;
		rowsLayout = new GridLayout();
		// Only the row count is set; the column count stays 0, so GridLayout derives the columns
		// from how many components the panel holds.
		rowsLayout.setRows(2);
		return rowsLayout;
	}

	/**
	 * This method initializes the columnsLayout
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createColumnsLayout() {
		GridLayout columnsLayout = null;
		columnsLayout = new GridLayout(1, 2);
		columnsLayout.setHgap(4);
		return columnsLayout;
	}

	/**
	 * This method initializes detailsScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// Horizontal scrolling is switched off here, which is why the text area wraps words.
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * This method initializes kurswertField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getKurswertField() {
		if (kurswertField == null) {
			kurswertField = new IFFloatField();
			kurswertField.setName("KurswertField");
			kurswertField.setColumns(8);
			// The price per unit carries model id "UnitTaxable" and keeps three fraction digits.
			kurswertField.setModelId("UnitTaxable");
			kurswertField.setUpdateMode(3);
			kurswertField.setFractionDigits(3);
		}
		return kurswertField;
	}

	/**
	 * This method initializes kurswertLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getKurswertLabel() {
		if (kurswertLabel == null) {
			kurswertLabel = new IFLabel();
			kurswertLabel.setName("KurswertLabel");
			kurswertLabel.setText("Kurswert je Stk");
		}
		return kurswertLabel;
	}

	/**
	 * This method initializes nennwertField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getNennwertField() {
		if (nennwertField == null) {
			nennwertField = new IFFloatField();
			nennwertField.setName("NennwertField");
			nennwertField.setModelId("Amount");
			nennwertField.setUpdateMode(3);
			nennwertField.setFractionDigits(4);
			// Quantity has a minimum of 0 and four fraction digits, and it is one of the two
			// inputs checkMandatoryFields requires.
			nennwertField.setMinValue(0);
			nennwertField.setColumns(8);
		}
		return nennwertField;
	}

	/**
	 * This method initializes nennwertLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getNennwertLabel() {
		if (nennwertLabel == null) {
			nennwertLabel = new IFLabel();
			nennwertLabel.setName("NennwertLabel");
			nennwertLabel.setText("Stückzahl");
		}
		return nennwertLabel;
	}

	/**
	 * This method initializes leftPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			GridBagConstraints countryPanelConstraints = new GridBagConstraints();
			// The left panel is a GridBag with rows 0 valor panel, 2 date labels, 3 date fields, 4
			// middle panel, 5 details label, 6 details area, 7 state panel; the middle panel and
			// details area get weighty 2 and take the spare height.
			countryPanelConstraints.gridx = 1;
			countryPanelConstraints.fill = GridBagConstraints.BOTH;
			countryPanelConstraints.anchor = GridBagConstraints.WEST;
			countryPanelConstraints.gridy = 7;
			GridBagConstraints valorPanelConstraints = new GridBagConstraints();
			valorPanelConstraints.gridx = 1;
			valorPanelConstraints.weightx = 1.0D;
			valorPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			valorPanelConstraints.gridy = 0;
			// leftPanel is assigned before anything is added, so the nested getLeftPanel() calls
			// below find it non-null and return this same panel instead of building another.
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 2.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
			// The middle panel spans two columns from column 0; it is created empty with a
			// GridBagLayout.
			getLeftPanel().add(getMiddleLeftPanel(), gridBagConstraints2);
			GridBagConstraints detailsLabelConstraints = new GridBagConstraints();
			detailsLabelConstraints.gridx = 1;
			detailsLabelConstraints.gridy = 5;
			detailsLabelConstraints.gridwidth = 2;
			detailsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
			detailsLabelConstraints.weightx = 1.0;
			detailsLabelConstraints.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 2.0;
			leftPanel.add(getDetailsLabel(), detailsLabelConstraints);
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
			// Date fields sit in row 3 directly below the date labels in row 2 and stretch across
			// two columns.
			getLeftPanel().add(getDatesFieldsPanel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDatesLabelsPanel(), gridBagConstraints4);
			// Valor panel and state panel both sit in column 1; valor gets weightx 1 so it widens
			// with the panel.
			leftPanel.add(getValorPanel(), valorPanelConstraints);
			leftPanel.add(getCountryPanel(), countryPanelConstraints);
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
			// The top right GridBag has rows 1 quantity, 2 price, 3 exchange rate, 4 filler;
			// labels sit in column 0, fields in column 2, and the unit text in column 3.
			GridBagConstraints mutationsButtonConstraints = new GridBagConstraints();
			mutationsButtonConstraints.gridx = 1;
			mutationsButtonConstraints.insets = new Insets(0, 0, 4, 4);
			mutationsButtonConstraints.anchor = GridBagConstraints.EAST;
			mutationsButtonConstraints.gridy = 1;
			GridBagConstraints dividendsButtonConstraints = new GridBagConstraints();
			dividendsButtonConstraints.gridx = 1;
			dividendsButtonConstraints.anchor = GridBagConstraints.EAST;
			dividendsButtonConstraints.insets = new Insets(0, 0, 4, 4);
			dividendsButtonConstraints.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
			topRightPanel.add(getNennwertLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getKurswertLabel(), gridBagConstraints5);
			// The quantity field takes column 2 with weightx 1, so it absorbs extra width in this
			// row.
			topRightPanel.add(getNennwertField(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getKurswertField(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
			// The "Stk" unit text sits in column 3 of the quantity row, left of nothing and 4
			// pixels from the field.
			topRightPanel.add(getStkLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			// The filler panel in row 4 has weighty 1 and fills both ways, pushing the input rows
			// to the top when the panel grows.
			topRightPanel.add(getRightFillPanel(), gridBagConstraints8);
			topRightPanel.add(getFremdwaehrungskursLabel(), gridBagConstraints9);
			topRightPanel.add(getFremdwaehrungskursField(), gridBagConstraints11);
			// The mutations button lands in column 1 of row 1, between the quantity label and its
			// field.
			topRightPanel.add(getMutationsButton(), mutationsButtonConstraints);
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
			// The right panel is a GridBag: row 0 the top right block across four columns, then 2
			// tax value, 3 gross return with the dividends button, 4 percentage, 5 DA-1, 6 R-US, 8
			// the rows panel and the radio panel; amounts sit in column 2 with their unit in
			// column 3.
			GridBagConstraints pauschalProzenteFieldConstraints = new GridBagConstraints();
			pauschalProzenteFieldConstraints.gridx = 2;
			pauschalProzenteFieldConstraints.fill = GridBagConstraints.NONE;
			pauschalProzenteFieldConstraints.gridy = 4;
			pauschalProzenteFieldConstraints.weightx = 1.0D;
			pauschalProzenteFieldConstraints.anchor = GridBagConstraints.EAST;
			pauschalProzenteFieldConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints percentLabelConstraints = new GridBagConstraints();
			percentLabelConstraints.gridx = 3;
			percentLabelConstraints.insets = new Insets(0, 0, 4, 0);
			percentLabelConstraints.gridy = 4;
			// These labels are built here rather than in getters, so they exist only once this
			// method has run inside initialize.
			percentLabel = new JLabel();
			percentLabel.setName("JLabel");
			percentLabel.setText("%");
			GridBagConstraints pauschalProzenteConstraints = new GridBagConstraints();
			pauschalProzenteConstraints.gridx = 2;
			pauschalProzenteConstraints.fill = GridBagConstraints.NONE;
			pauschalProzenteConstraints.gridy = 5;
			pauschalProzenteConstraints.weightx = 1.0D;
			pauschalProzenteConstraints.insets = new Insets(0, 0, 4, 0);
			pauschalProzenteConstraints.anchor = GridBagConstraints.EAST;
			GridBagConstraints prozentsatzLabelConstraints = new GridBagConstraints();
			prozentsatzLabelConstraints.gridx = 0;
			prozentsatzLabelConstraints.anchor = GridBagConstraints.WEST;
			prozentsatzLabelConstraints.gridy = 4;
			prozentsatzLabel = new IFLabel();
			prozentsatzLabel.setName("DA1Label");
			prozentsatzLabel.setText("Prozentsatz");
			GridBagConstraints chfUnitLabelRightConstraints = new GridBagConstraints();
			chfUnitLabelRightConstraints.gridx = 3;
			chfUnitLabelRightConstraints.insets = new Insets(0, 4, 4, 0);
			chfUnitLabelRightConstraints.gridy = 6;
			chfUnitLabelRight = new JLabel();
			chfUnitLabelRight.setName("JLabel");
			chfUnitLabelRight.setText("CHF");
			GridBagConstraints chfUnitLabelTopRight = new GridBagConstraints();
			chfUnitLabelTopRight.gridx = 3;
			chfUnitLabelTopRight.insets = new Insets(0, 4, 4, 0);
			chfUnitLabelTopRight.gridy = 5;
			chfUnitLabelRightTop = new JLabel();
			chfUnitLabelRightTop.setName("JLabel");
			chfUnitLabelRightTop.setText("CHF");
			GridBagConstraints rUsRueckbehaltFieldConstraints = new GridBagConstraints();
			rUsRueckbehaltFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			rUsRueckbehaltFieldConstraints.gridy = 6;
			rUsRueckbehaltFieldConstraints.weightx = 1.0;
			rUsRueckbehaltFieldConstraints.gridx = 2;
			GridBagConstraints rUsRueckbehaltLabelConstraints = new GridBagConstraints();
			rUsRueckbehaltLabelConstraints.gridx = 0;
			rUsRueckbehaltLabelConstraints.gridy = 6;
			rUsRueckbehaltLabel = new IFLabel();
			rUsRueckbehaltLabel.setName("BruttoertragLabel");
			rUsRueckbehaltLabel.setText("R-US Rückbehalt");
			GridBagConstraints da1RueckConstraints = new GridBagConstraints();
			da1RueckConstraints.fill = GridBagConstraints.HORIZONTAL;
			da1RueckConstraints.gridy = 5;
			da1RueckConstraints.weightx = 1.0;
			da1RueckConstraints.insets = new Insets(0, 0, 4, 0);
			da1RueckConstraints.gridx = 2;
			GridBagConstraints da1LabelConstraints = new GridBagConstraints();
			da1LabelConstraints.gridx = 0;
			da1LabelConstraints.gridwidth = 2;
			da1LabelConstraints.insets = new Insets(0, 0, 0, 4);
			da1LabelConstraints.gridy = 5;
			da1Label = new IFLabel();
			da1Label.setName("DA1Label");
			da1Label.setText("DA-1 nicht rückforderbar");
			GridBagConstraints dividendsButtonConstraints = new GridBagConstraints();
			dividendsButtonConstraints.gridx = 1;
			dividendsButtonConstraints.gridy = 3;
			// rightPanel is assigned before the nested getRightPanel() calls below, which
			// therefore return this instance.
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 4, 4);
			// The CHF unit for the tax value sits in column 3 of row 2, next to the field in
			// column 2.
			rightPanel.add(getChfUnitLabel2(), gridBagConstraints13);
			getRightPanel().add(getSteuerwertLabel(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getSteuerwertField(), gridBagConstraints16);
			getRightPanel().add(getBruttoertragLabel(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.insets = new Insets(0, 4, 4, 0);
			// Gross return occupies column 2 of row 3, and its CHF label goes into column 3 of the
			// same row.
			rightPanel.add(getBruttoertragField(), gridBagConstraints18);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 8;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getChfUnitLabel(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 8;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.gridwidth = 4;
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.weighty = 1.0;
			gridBagConstraints22.insets = new Insets(0, 0, 6, 0);
			// The rows panel holds row 8 column 0; the radio panel beside it spans columns 2 and 3
			// and anchors to the top left.
			rightPanel.add(getRowsPanel(), gridBagConstraints20);
			rightPanel.add(getVerrechnungRadioPanel(), gridBagConstraints21);
			// The top right block spans all four columns in row 0 and gets weighty 1, so it takes
			// the vertical space the fixed rows below leave free.
			rightPanel.add(getTopRightPanel(), gridBagConstraints22);
			// The dividends button shares row 3 with the gross return and sits in column 1 between
			// label and field.
			rightPanel.add(getDividendsButton(), dividendsButtonConstraints);
			rightPanel.add(da1Label, da1LabelConstraints);
			rightPanel.add(getDa1RueckField(), da1RueckConstraints);
			rightPanel.add(rUsRueckbehaltLabel, rUsRueckbehaltLabelConstraints);
			rightPanel.add(getRUsRueckField(), rUsRueckbehaltFieldConstraints);
			rightPanel.add(chfUnitLabelRightTop, chfUnitLabelTopRight);
			rightPanel.add(chfUnitLabelRight, chfUnitLabelRightConstraints);
			rightPanel.add(prozentsatzLabel, prozentsatzLabelConstraints);
			rightPanel.add(percentLabel, percentLabelConstraints);
			// The percentage field does not stretch and anchors east in column 2, with the percent
			// sign in column 3.
			rightPanel.add(getPauschalProzenteField(), pauschalProzenteFieldConstraints);
		}
		return rightPanel;
	}

	/**
	 * This method initializes rightFillPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightFillPanel() {
		if (rightFillPanel == null) {
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			// An empty panel with no layout manager, used only as vertical filler in the top right
			// block.
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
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
			// Tax value is shown but not editable; it carries model id "TaxableCHF".
			steuerwertField.setEditable(false);
			steuerwertField.setColumns(8);
			steuerwertField.setModelId("TaxableCHF");
			steuerwertField.setUpdateMode(3);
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
			steuerwertLabel.setText("Steuerwert");
		}
		return steuerwertLabel;
	}

	/**
	 * This method initializes verrechnungRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVerrechnungRadioPanel() {
		if (verrechnungRadioPanel == null) {
			verrechnungRadioPanel = new IFRadioPanel();
			verrechnungRadioPanel.setName("VerrechnungsRadioButtons");
			// The radio panel carries model id "Rubrik" and gets its own GridBagLayout after the
			// orientation is set.
			verrechnungRadioPanel.setOrientation(1);
			verrechnungRadioPanel.setModelId("Rubrik");
			verrechnungRadioPanel.setUpdateMode(3);
			verrechnungRadioPanel.setLayout(new GridBagLayout());
		}
		return verrechnungRadioPanel;
	}

	/**
	 * This method initializes middleLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The panel's own name is set here along with a GridBagLayout, replacing any layout a
		// constructor passed in.
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// The initial size is 573 by 314 pixels; the GridBag constraints below decide how both
		// halves share that space.
		this.setSize(573, 314);
		GridBagConstraints rightPanelConstraints = new GridBagConstraints();
		rightPanelConstraints.gridx = 1;
		rightPanelConstraints.gridy = 0;
		rightPanelConstraints.gridheight = 7;
		rightPanelConstraints.fill = GridBagConstraints.BOTH;
		rightPanelConstraints.weightx = 1.0D;
		rightPanelConstraints.weighty = 1.0D;
		rightPanelConstraints.insets = new Insets(0, 12, 0, 0);
		// The right half sits in column 1, spans seven rows and keeps a 12-pixel gap from the left
		// half; both halves get weight 1 in each direction.
		this.add(getRightPanel(), rightPanelConstraints);
		GridBagConstraints leftPanelConstraints = new GridBagConstraints();
		leftPanelConstraints.gridx = 0;
		leftPanelConstraints.gridy = 0;
		leftPanelConstraints.fill = GridBagConstraints.BOTH;
		leftPanelConstraints.weightx = 1.0D;
		leftPanelConstraints.weighty = 1.0D;
		this.add(getLeftPanel(), leftPanelConstraints);
		// By now getRightPanel has created both fields, so the direct field accesses on the next
		// two lines are non-null.
		getSteuerwertField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
		getBruttoertragField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
		// The minimum for tax value and gross return is set to Double.NaN after the value checkers
		// are installed.
		steuerwertField.setMinimum(Double.NaN);
		bruttoertragField.setMinimum(Double.NaN);
		
		// Both info buttons report to this panel; executeCommand handles the "InfoStaat" and
		// "InfoSteuerUSA" commands they carry.
		getInfoStaatButton().addActionListener(this);
		getInfoSteuerUsaButton().addActionListener(this);
	}

	/**
	 * Must run after a model is attached: it subscribes to three model elements, rebuilds the
	 * state combo from the country bundle and then shows or hides the US fields for the current
	 * Nation.
	 */
	public void onModelChanged() {
		// valueChanged reacts only to IsKurslistenValor and Nation; events from BehaltUSA arrive
		// there too but match neither branch.
		this.getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
		this.getModel().findElement("Nation").addValueChangedListener(this);
		this.getModel().findElement("BehaltUSA").addValueChangedListener(this);
		
		// The bundle is static, loaded once and shared by every instance; this load sits outside
		// the try, so a MissingResourceException from getBundle propagates to the caller.
		if (countryNamesBundle == null)
			countryNamesBundle = ResourceBundle.getBundle("config/laenderKuerzelDaRus2009");
		// Only errors raised while reading entries are caught; they leave the combo with whatever
		// model it had before.
		try {
			// Labels are collected in a case-insensitively sorted vector, and a table maps each
			// label back to its bundle key.
			QuickSortVector daRUSCountryList = new QuickSortVector(new CaseInsensitiveComparator2());
			Hashtable daRUSCountryTable = new Hashtable();
			Enumeration countryIter = countryNamesBundle.getKeys();
			while (countryIter.hasMoreElements()) {
				// The bundle key is the code stored in the model, while its string is the label
				// shown in the combo.
				String countryName  = String.valueOf(countryIter.nextElement());
				String countryLabel = countryNamesBundle.getString(countryName);
				daRUSCountryList.add(countryLabel);
				// If two keys share one label, the table keeps the last key put, and both list
				// entries then map to that key.
				daRUSCountryTable.put(countryLabel, countryName);
			}
			// Sorting by label rather than by key gives an alphabetical list of state names as
			// displayed.
			daRUSCountryList.sort();
		
			IFStaticComboModel comboModel = new IFStaticComboModel();
			Enumeration listIter = daRUSCountryList.elements();
			while (listIter.hasMoreElements()) {
				String countryLabel = (String) listIter.nextElement();
				// Each combo item shows the label and stores the matching bundle key as its value,
				// so the model receives the code.
				comboModel.addItemWithValue(countryLabel, daRUSCountryTable.get(countryLabel));
			}
			this.getNationCombo().setBaseModel(comboModel);
		} catch (MissingResourceException mre) {
			// fehlende Eintraege werden ignoriert
		}
		// Runs after the combo is filled so the US-only fields match the Nation already in the
		// model.
		this.updateNationFields(this.getModel().getValue("Nation"));
	}

	/**
	 * Casts the attached model; any model that is not an SZnPWVData makes this throw
	 * ClassCastException.
	 */
	public SZnPWVData getWvData() {
		return (SZnPWVData) this.getModel();
	}

	/**
	 * Handles the model subscriptions made in onModelChanged, dispatching by the element's
	 * instance name.
	 */
	public void valueChanged(ValueChangedEvent e) {
		ValueModel source = (ValueModel) e.getSource();
		if ("IsKurslistenValor".equals(source.getInstanceName())) {
			// The dividends button is enabled only when the value is Boolean.TRUE; false or null
			// disable it.
			this.getDividendsButton().setEnabled(Boolean.TRUE.equals(source.getCurrentValue()));
		} else if ("Nation".equals(source.getInstanceName())) {
			// Any change of Nation re-runs the US field logic with the new value.
			this.updateNationFields(source.getCurrentValue());
		}
	}

	/**
	 * This method initializes dividendsButton	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton	
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();
			// Icon size 0 and action command "DIVIDENDS"; the mutations button below is set up the
			// same way with "MUTATIONS".
			dividendsButton.setIconSize(0);
			dividendsButton.setActionCommand("DIVIDENDS");
		}
		return dividendsButton;
	}

	/**
	 * This method initializes mutationsButton	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton	
	 */
	private WVZoomCommandButton getMutationsButton() {
		if (mutationsButton == null) {
			mutationsButton = new WVZoomCommandButton();
			mutationsButton.setIconSize(0);
			mutationsButton.setActionCommand("MUTATIONS");
		}
		return mutationsButton;
	}

	/**
	 * This method initializes valorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getValorPanel() {
		if (valorPanel == null) {
			// Valor panel grid: the label in row 0, then the number field stretching in column 0
			// of row 1 and the search button in column 1.
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridy = 0;
			valorLabel = new JLabel();
			valorLabel.setName("AnfangLabel");
			valorLabel.setText("Valorennummer");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 1;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 1;
			gridBagConstraints30.weightx = 1.0;
			valorPanel = new JPanel();
			valorPanel.setLayout(new GridBagLayout());
			valorPanel.add(getNummerField(), gridBagConstraints30);
			valorPanel.add(getExtendedSearchButton(), gridBagConstraints29);
			valorPanel.add(valorLabel, gridBagConstraints28);
		}
		return valorPanel;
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
			// The valor number field carries model id "ValorNumber".
			nummerField.setModelId("ValorNumber");
		}
		return nummerField;
	}

	/**
	 * This method initializes extendedSearchButton	
	 * 	
	 * @return com.calbetra.steuer.wv.CommandButton	
	 */
	private CommandButton getExtendedSearchButton() {
		if (extendedSearchButton == null) {
			extendedSearchButton = new CommandButton();
			// The search button carries action command "SEARCH"; executeCommand here does not
			// match it, so it goes to the superclass.
			extendedSearchButton.setActionCommand("SEARCH");
			extendedSearchButton.setText("Erweiterte Suche");
		}
		return extendedSearchButton;
	}

	/**
	 * This method initializes countryPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getCountryPanel() {
		if (countryPanel == null) {
			// State panel grid in row 0: "Staat" label, combo, info button, then the abbreviation
			// label in column 4; row 3 holds the US info button in column 2 and its label in
			// column 4.
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.fill = GridBagConstraints.NONE;
			gridBagConstraints36.gridy = 0;
			gridBagConstraints36.weightx = 1.0D;
			gridBagConstraints36.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.gridx = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 4;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 3;
			steuerrueckbehaltUsaLabel = new IFLabel();
			steuerrueckbehaltUsaLabel.setText("Steuerr\u00fcckbehalt USA");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			staatskuerzelLabel = new IFLabel();
			staatskuerzelLabel.setText("Staatsk\u00fcrzel");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints infoStaatButtonConstraints = new GridBagConstraints();
			infoStaatButtonConstraints.insets = new Insets(0, 0, 0, 0);
			infoStaatButtonConstraints.gridy = 0;
			infoStaatButtonConstraints.anchor = GridBagConstraints.WEST;
			infoStaatButtonConstraints.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			staatLabel = new IFLabel();
			staatLabel.setText("Staat");
			countryPanel = new IFPanel();
			countryPanel.setLayout(new GridBagLayout());
			countryPanel.add(staatLabel, gridBagConstraints2);
			countryPanel.add(getInfoStaatButton(), infoStaatButtonConstraints);
			countryPanel.add(getInfoSteuerUsaButton(), gridBagConstraints3);
			countryPanel.add(staatskuerzelLabel, gridBagConstraints4);
			countryPanel.add(steuerrueckbehaltUsaLabel, gridBagConstraints41);
			// The combo keeps its preferred size (fill NONE) but weightx 1 gives its cell the
			// spare width.
			countryPanel.add(getNationCombo(), gridBagConstraints36);
		}
		return countryPanel;
	}

	/**
	 * This method initializes infoStaatButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoStaatButton() {
		if (infoStaatButton == null) {
			infoStaatButton = new IFInfoButton();
			// This command string is the one executeCommand compares against to open the state
			// abbreviation dialog.
			infoStaatButton.setActionCommand("InfoStaat");
		}
		return infoStaatButton;
	}

	/**
	 * This method initializes infoSteuerUsaButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoSteuerUsaButton() {
		if (infoSteuerUsaButton == null) {
			infoSteuerUsaButton = new IFInfoButton();
			infoSteuerUsaButton.setActionCommand("InfoSteuerUSA");
		}
		return infoSteuerUsaButton;
	}

	/**
	 * This method initializes nationCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getNationCombo() {
		if (nationCombo == null) {
			nationCombo = new IFComboBox();
			// The combo carries model id "Nation", the element that valueChanged and
			// checkMandatoryFields read; its items come from onModelChanged.
			nationCombo.setUpdateMode(3);
			nationCombo.setModelId("Nation");
		}
		return nationCombo;
	}

	/**
	 * Opens the matching info dialog for the two info buttons and hands every other command to the
	 * superclass unchanged.
	 */
	public void executeCommand(Component origin, String command, Object arg) {
		if (command.equals("InfoStaat")) {
			// Each click creates a new dialog owned by the parent frame and shows it.
			new LaenderKuerzelInfo(getParentFrame()).setVisible(true);
		} else if (command.equals("InfoSteuerUSA")) {
			new SteuerrueckbehaltUSAInfo(getParentFrame()).setVisible(true);
		} else {
			super.executeCommand(origin, command, arg);
		}
	}

	/**
	 * Setzen der Korrekten Sichtbarkeit des BehaltUSA-Feldes und Verschiedener dazugehoeriger Labels
	 * 
	 * @param nationNumber
	 * 	       Das Laenderkuerzel (darf auch null sein).	
	 */
	private void updateNationFields(Object nationNumber) {
	
		// Shows the R-US field, its label and its CHF unit only for the code "US"; null and every
		// other value hide them.
		if ("US".equals(nationNumber)) {
			this.getRUsRueckField().setVisible(true);
			this.rUsRueckbehaltLabel.setVisible(true);
			this.chfUnitLabelRight.setVisible(true);
			// For US, an empty percentage is set to 15, the same figure checkMandatoryFields uses
			// as the R-US ceiling; an existing value is left as it is.
			if (this.getModel().getValue("PauschalProzente") == null) {
				this.getModel().setValue("PauschalProzente", new Long(15));
			}
		} else {
			// Switching away from US only hides the fields; BehaltUSA and PauschalProzente keep
			// their values in the model.
			this.getRUsRueckField().setVisible(false);
			this.rUsRueckbehaltLabel.setVisible(false);
			this.chfUnitLabelRight.setVisible(false);
		}
	}

	/**
	 * This method initializes da1RueckField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDa1RueckField() {
		if (da1RueckField == null) {
			da1RueckField = new IFIntegerField();
			da1RueckField.setName("DA1Rueck");
			// This field carries model id "Pauschal" and is the DA-1 amount that
			// checkMandatoryFields caps at 35% of gross return.
			da1RueckField.setModelId("Pauschal");
			// The minimum passed is the lowest int value, -2^31.
			da1RueckField.setMinimum(-2.147483648E09);
			da1RueckField.setUpdateMode(3);
			da1RueckField.setColumns(8);
		}
		return da1RueckField;
	}

	/**
	 * This method initializes rUsRueckField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRUsRueckField() {
		if (rUsRueckField == null) {
			rUsRueckField = new IFIntegerField();
			rUsRueckField.setName("RUSRueck");
			// The R-US field carries model id "BehaltUSA"; it is shown only for US and is capped
			// at 15% of gross return in checkMandatoryFields.
			rUsRueckField.setModelId("BehaltUSA");
			rUsRueckField.setUpdateMode(3);
			rUsRueckField.setColumns(8);
		}
		return rUsRueckField;
	}

	/**
	 * This method initializes pauschalProzenteField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPauschalProzenteField() {
		if (pauschalProzenteField == null) {
			pauschalProzenteField = new IFIntegerField();
			pauschalProzenteField.setName("PauschalProzente");
			pauschalProzenteField.setModelId("PauschalProzente");
			pauschalProzenteField.setUpdateMode(3);
			// The percentage is given a maximum of 35 and is initialised to 15 for US by
			// updateNationFields.
			pauschalProzenteField.setMaximum(35.0);
			pauschalProzenteField.setColumns(5);
		}
		return pauschalProzenteField;
	}

	/**
	 * Hands out the sell date label text, "Verkaufsdatum", to callers outside this panel.
	 */
	public String getEndLabelText() {
		return this.getEndeLabel().getText();
	}

	/**
	 * Moves keyboard focus to the sell date field on request.
	 */
	public void focusEndField() {
		getSellDateField().grabFocus();
	}

}
