/*
 * Builds the Swing form for one manually entered loan and checks, before the enclosing dialog
 * closes, that the details text was filled in. Each widget is created on demand by a private
 * getter that caches it in a field. The container getters call the widget getters, so the
 * initialize call in every constructor builds the whole tree. The left panel holds the dates, the
 * interest rate and the details text, and the right panel holds the note, the year, the tax value,
 * the gross return and the tax-credit choice. Input fields get model ids such as "Buy", "Sell",
 * "ReturnCHF", "TaxableCHF", "Interest", "ValorInfo" and "Rubrik", which are passed to the IF
 * widget classes unchanged. validateInput is the WVManuellSubIfc entry point callers use.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Sub panel for manually entered loans.
 */
public class WVManuellSubDarlehen extends IFPanel implements WVManuellSubIfc
{

	private static final long serialVersionUID = 8124255075214741571L;

	/**
	 * Every widget field starts null and is filled on the first call of its matching getter, which
	 * returns that same instance on each later call. Code should go through the getters rather
	 * than read these fields directly, or it may see null before the panel tree has been built.
	 */
	private IFDateField ivjStartDateField = null;
	private IFFloatField ivjGrossReturnField = null;
	private IFLabel ivjGrossReturnLabel = null;
	private IFTextArea ivjDetailsField = null;
	private JLabel ivjDetailsLabel = null;
	private IFDateField ivjEndDateField = null;
	private IFRadioButton ivjNoRadioButton = null;
	private IFRadioButton ivjYesRadioButton = null;
	private JLabel ivjChfLabel = null;
	private JLabel ivjCurrencyLabel = null;
	private JPanel ivjTaxCreditPanel = null;
	private JScrollPane ivjDetailsScrollPane = null;
	private JLabel ivjNumberLabel = null;
	private IFIntegerField ivjTaxValueField = null;
	private IFLabel ivjTaxValueLabel = null;
	private IFLabel ivjTaxCreditLabel1 = null;
	private IFLabel ivjTaxCreditLabel2 = null;
	private IFRadioPanel ivjTaxCreditRadioPanel = null;
	private JPanel ivjIntermediatePanelLeft = null;
	private JLabel ivjYearLabel = null;
	private JPanel ivjRightPanel = null;
	private JPanel ivjTopRightPanel = null;
	private JPanel ivjLeftPanel = null;
	private IFLabel ivjNoteLabel = null;
	private IFPlaceholderPanel ivjPlaceholderPanel = null;
	private IFFloatField ivjInterestRateField = null;
	private JLabel ivjInterestRateLabel = null;

	/**
	 * Date labels and date fields sit in two separate one-row grids that share the same column
	 * layout, so each label lines up above its field.
	 */
	private JPanel ivjDateRangePanel = null;
	private JPanel ivjDatePanel = null;

	private JLabel ivjStartLabel = null;
	private JLabel ivjEndLabel = null;
	private JLabel ivjEmptyLabel = null;
	private JLabel ivjNoteLabel1 = null;
	private JLabel ivjNoteLabel2 = null;
/**
 * WVManuellSubDarlehen constructor.
 */
public WVManuellSubDarlehen() {
	super();
	initialize();
}
/**
 * WVManuellSubDarlehen constructor.
 * @param layout java.awt.LayoutManager
 */
public WVManuellSubDarlehen(java.awt.LayoutManager layout) {
	// initialize later calls setLayout with a new GridBagLayout, so the layout passed here does
	// not stay in effect.
	super(layout);
	initialize();
}
/**
 * WVManuellSubDarlehen constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WVManuellSubDarlehen(java.awt.LayoutManager layout, boolean isDoubleBuffered)
{
	// isDoubleBuffered is passed on to the superclass as given, while the layout is replaced by
	// initialize just as in the other constructor.
	super(layout, isDoubleBuffered);
	initialize();
}

/**
 *	Validate subpanel data before closing
 * @return boolean
 */
public boolean validateInput() {

	// The check starts out valid and appends one "\n- label" line for each missing value; only the
	// details text is checked.
	boolean valid 		= true;
	String errString 	= "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";

	// A null details value appends that label's text, so the message ends with "\n- Debitore,
	// indirizzo o sede della ditta" and the method returns false.
	if( getDetailsField().getValue() == null ) {
		errString += "\n- " + getDetailsLabel().getText();
		valid = false;
	}


	// The error dialog is parented on getParentDialog() and appears only when a check failed, and
	// the same boolean is returned in both cases.
	if( !valid ) Alert.showErrorDialog( getParentDialog(), errString );

	return valid; 

}
/**
 * Return the StartDateField property value.
 * @return IFDateField
 */
private IFDateField getStartDateField()
{
	// Unlike the label getters, the input-field getters have no try/catch, so a failure while
	// building them propagates to the caller.
	if (ivjStartDateField == null) {
		ivjStartDateField = new IFDateField();
		ivjStartDateField.setName("AnfangField");
		// Model id "Buy" and update mode 3 are passed to IFDateField as given; the end date field
		// uses "Sell" with the same mode.
		ivjStartDateField.setModelId( "Buy" );
		ivjStartDateField.setUpdateMode( 3 );
	}
	return ivjStartDateField;
}
/**
 * Return the GrossReturnLabel property value.
 * @return IFLabel
 */
private IFLabel getGrossReturnLabel()
{
	if( ivjGrossReturnLabel == null ) {
		// Label getters route any Throwable to handleException and then return whatever the field
		// holds, which is null if the constructor itself failed.
		try {
			ivjGrossReturnLabel = new IFLabel();
			ivjGrossReturnLabel.setName("BruttoertragLabel");
			ivjGrossReturnLabel.setText("Reddito lordo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGrossReturnLabel;
}
/**
 * Return the GrossReturnField property value.
 * @return IFFloatField
 */
private IFFloatField getGrossReturnField()
{
	if (ivjGrossReturnField == null) {
		ivjGrossReturnField = new IFFloatField();
		ivjGrossReturnField.setName("BruttoertragField");
		ivjGrossReturnField.setModelId( "ReturnCHF" );
		ivjGrossReturnField.setUpdateMode( 3 );
		// Eight columns, the same as the tax value field in the row above, so both value fields
		// start at the same preferred width.
		ivjGrossReturnField.setColumns(8);
	}
	return ivjGrossReturnField;
}
/**
 * Return the DetailsField property value.
 * @return IFTextArea
 */
private IFTextArea getDetailsField()
{
	if( ivjDetailsField == null ) {
		ivjDetailsField = new IFTextArea();
		ivjDetailsField.setName("DetailsField");
		// Word wrapping together with the scroll pane's never-horizontal policy makes long text
		// grow downward and scroll only vertically.
		ivjDetailsField.setLineWrap(true);
		ivjDetailsField.setWrapStyleWord(true);
		// The mandatory flag goes to IFTextArea; validateInput performs its own null check on this
		// field as well.
		ivjDetailsField.setMandatory( true );
		ivjDetailsField.setColumns( 30 );
		ivjDetailsField.setRawValue( true );
		ivjDetailsField.setRows(2);
		ivjDetailsField.setModelId( "ValorInfo" );
		ivjDetailsField.setUpdateMode( 3 );
		// Once this area becomes the scroll pane's viewport view, the viewport sizes it, so these
		// fixed bounds apply only before that.
		ivjDetailsField.setBounds(0, 0, 160, 120);
	}
	return ivjDetailsField;
}
/**
 * Return the DetailsLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getDetailsLabel()
{
	if( ivjDetailsLabel == null ) {
		try {
			ivjDetailsLabel = new JLabel();
			ivjDetailsLabel.setName("DetailsLabel");
			ivjDetailsLabel.setText("Debitore, indirizzo o sede della ditta");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDetailsLabel;
}
/**
 * Return the EndDateField property value.
 * @return IFDateField
 */
private IFDateField getEndDateField()
{
	if (ivjEndDateField == null) {
		ivjEndDateField = new IFDateField();
		ivjEndDateField.setName("EndeField");
		ivjEndDateField.setUpdateMode( 3 );
		ivjEndDateField.setModelId( "Sell" );
	}
	return ivjEndDateField;
}

/**
 * Return the EndLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getEndLabel()
{
	if( ivjEndLabel == null ) {
		try {
			ivjEndLabel = new JLabel();
			ivjEndLabel.setName("EndeLabel");
			ivjEndLabel.setText("Data restituzione");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEndLabel;
}
/**
 * Return the HinweisLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getNoteLabel1()
{
	if( ivjNoteLabel1 == null ) {
		try {
			ivjNoteLabel1 = new JLabel();
			ivjNoteLabel1.setName("HinweisLabel1");
			// The note text is split over two labels, shown as two rows beside the icon in
			// getTopRightPanel.
			ivjNoteLabel1.setText("Se dichiarati la prima");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNoteLabel1;
}
/**
 * Return the HinweisLabel2 property value.
 * @return javax.swing.JLabel
 */
private JLabel getNoteLabel2()
{
	if( ivjNoteLabel2 == null ) {
		try {
			ivjNoteLabel2 = new JLabel();
			ivjNoteLabel2.setName("HinweisLabel2");
			ivjNoteLabel2.setText("volta allegare il contratto");
		} 
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNoteLabel2;
}
/**
 * Return the IFRadioButton1 property value.
 * @return IFRadioButton
 */
private IFRadioButton getNoRadioButton()
{
	if( ivjNoRadioButton == null ) {
		ivjNoRadioButton = new IFRadioButton();
		ivjNoRadioButton.setName("IFRadioButton1");
		ivjNoRadioButton.setText("No");
	}
	return ivjNoRadioButton;
}
/**
 * Return the IFRadioButton2 property value.
 * @return IFRadioButton
 */
private IFRadioButton getYesRadioButton()
{
	if( ivjYesRadioButton == null ) {
		ivjYesRadioButton = new IFRadioButton();
		ivjYesRadioButton.setName("IFRadioButton2");
		ivjYesRadioButton.setText("Si");
	}
	return ivjYesRadioButton;
}

/**
 * Return the YearLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getYearLabel()
{
	if( ivjYearLabel == null ) {
		try {
			ivjYearLabel = new JLabel();
			ivjYearLabel.setName("JahrLabel");
			// The year heading is fixed to "2012"; initialize sets the same text again and gives
			// the start date field that default year.
			ivjYearLabel.setText( "2012" );
			ivjYearLabel.setHorizontalAlignment(JLabel.CENTER);
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjYearLabel;
}

/**
 * Return the ChfLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getChfLabel() {
	if( ivjChfLabel == null ) {
		try {
			ivjChfLabel = new JLabel();
			// "JLabel" is only the component name. This CHF label sits in the gross return row,
			// and getCurrencyLabel supplies an identical one for the tax value row.
			ivjChfLabel.setName("JLabel");
			ivjChfLabel.setText( "CHF" );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjChfLabel;
}
/**
 * Return the NoteLabel property value.
 * @return IFLabel
 */
private IFLabel getNoteLabel() {
	if( ivjNoteLabel == null ) {
		ivjNoteLabel = new IFLabel();
		ivjNoteLabel.setName("JLabel1");
		// Only the "about" icon is shown; the empty text keeps the label no wider than the icon
		// beside the two note lines.
		ivjNoteLabel.setIconName("about");
		ivjNoteLabel.setText("");
	}
	return ivjNoteLabel;
}

/**
 * Return the EmptyLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getEmptyLabel() {
	if( ivjEmptyLabel == null ) {
		try {
			ivjEmptyLabel = new JLabel();
			ivjEmptyLabel.setName("JLabel3");
			// A single space instead of empty text gives the label the height of one text line, so
			// its row in the left panel keeps that height above the date labels.
			ivjEmptyLabel.setText( " " );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjEmptyLabel;
}
/**
 * Return the CurrencyLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getCurrencyLabel() {
	if( ivjCurrencyLabel == null ) {
		try {
			ivjCurrencyLabel = new JLabel();
			ivjCurrencyLabel.setName("JLabel5");
			ivjCurrencyLabel.setText( "CHF" );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCurrencyLabel;
}
/**
 * Return the DatePanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getDatePanel() {
	if( ivjDatePanel == null ) {
		try {
			// The field must be assigned before the getDatePanel() calls below: they then return
			// it at once, whereas assigning it afterward would make the getter recurse without
			// end.
			ivjDatePanel = new JPanel();
			ivjDatePanel.setName("JPanel");
			// The grid is one row of two equal cells with a 4 px gap, the same as the date range
			// panel, so each label sits above a field of the same width.
			ivjDatePanel.setLayout( getDatePanelLayout() );

			// GridLayout ignores the name passed as the add constraint; the order of add calls
			// decides the columns, with start on the left and end on the right.
			getDatePanel().add( getStartLabel(), getStartLabel().getName() );
			getDatePanel().add( getEndLabel(), getEndLabel().getName() );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjDatePanel;
}
/**
 * Return the PlaceholderPanel property value.
 * @return IFPlaceholderPanel
 */
private IFPlaceholderPanel getPlaceholderPanel() {
	if( ivjPlaceholderPanel == null ) {
		try {
			ivjPlaceholderPanel = new IFPlaceholderPanel();
			ivjPlaceholderPanel.setName("JPanel1");
			// With the layout manager removed, the panel's content comes from setComponent with
			// the interest rate field, the same cached instance that getIntermediatePanelLeft also
			// places in its own cell.
			ivjPlaceholderPanel.setLayout(null);
			getPlaceholderPanel().setComponent( getInterestRateField() );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPlaceholderPanel;
}

/**
 * Return the DateRangePanel property value.
 * @return javax.swing.JPanel
 */ 
private JPanel getDateRangePanel() {
	if( ivjDateRangePanel == null ) {
		try {
			ivjDateRangePanel = new JPanel();
			ivjDateRangePanel.setName("JPanel2");
			ivjDateRangePanel.setLayout( getDateRangeLayout() );
			// Start field on the left and end field on the right, the same order as the labels in
			// getDatePanel.
			getDateRangePanel().add( getStartDateField(), getStartDateField().getName() );
			getDateRangePanel().add( getEndDateField(), getEndDateField().getName() );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjDateRangePanel;
}
/**
 * Layout of the date range panel
 * @return GridLayout
 */
private GridLayout getDateRangeLayout() {

	// If building the layout throws, handleException runs and null is returned, and the caller
	// passes that null to setLayout.
	GridLayout ret = null;

	try {
		// GridLayout(1, 2) gives one row of two equal-width cells, which setHgap places 4 px
		// apart.
		ret = new GridLayout( 1, 2 );
		ret.setHgap(4);
	}
	catch( Throwable e ) {
		handleException(e);
	}

	return ret;
}
/**
 * Return the TaxCreditPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getTaxCreditPanel() {
	if( ivjTaxCreditPanel == null ) {
		try {
			ivjTaxCreditPanel = new JPanel();
			ivjTaxCreditPanel.setName("JPanel3");
			ivjTaxCreditPanel.setLayout(getTaxCreditLayout());
			getTaxCreditPanel().add( getTaxCreditLabel1(), getTaxCreditLabel1().getName() );
			getTaxCreditPanel().add( getTaxCreditLabel2(), getTaxCreditLabel2().getName() );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjTaxCreditPanel;
}
/**
 * Layout of the tax credit panel
 * @return GridLayout
 */
private GridLayout getTaxCreditLayout() {

	GridLayout ret = null;

	try {
		// new GridLayout() has one row and no fixed column count; after setRows(2) with zero
		// columns, the two tax-credit labels stack into two rows of one column.
		ret = new GridLayout();
		ret.setRows( 2 );
	}
	catch (Throwable e) {
		handleException(e);
	}

	return ret;
}
/**
 * DatePanelLayout
 * @return GridLayout
 */
private GridLayout getDatePanelLayout() {

	GridLayout ret = null;

	try {
		// This must stay identical to getDateRangeLayout, or the date labels would no longer line
		// up with the date fields below them.
		ret = new GridLayout(1, 2);
		ret.setHgap(4);
	}
	catch( Throwable e ) {
		handleException(e);
	}

	return ret;
}
/**
 * Return the DetailsScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getDetailsScrollPane() {
	if( ivjDetailsScrollPane == null ) {
		try {
			ivjDetailsScrollPane = new JScrollPane();
			ivjDetailsScrollPane.setName("JScrollPane1");
			ivjDetailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			// The text area becomes the viewport view; the left panel adds this scroll pane, never
			// the text area itself.
			getDetailsScrollPane().setViewportView( getDetailsField() );
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjDetailsScrollPane;
}
/**
 * Return the NumberLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getNumberLabel()
{
	if( ivjNumberLabel == null ) {
		try {
			ivjNumberLabel = new JLabel();
			ivjNumberLabel.setName("NummerLabel");
			// A single space keeps this top row of the left panel one text line high although it
			// shows nothing.
			ivjNumberLabel.setText( " " );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNumberLabel;
}
/**
 * Return the LeftPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getLeftPanel() {
	if( ivjLeftPanel == null ) {
		try {
			ivjLeftPanel = new JPanel();
			ivjLeftPanel.setName("PanelLinks");
			// Rows follow gridy, not the order of the add calls: 0 number label, 1 blank label, 2
			// date labels, 3 date fields, 4 interest rate block, 5 details label, 6 details scroll
			// pane.
			ivjLeftPanel.setLayout( new GridBagLayout() );
			GridBagConstraints gbcNumberLabel = new GridBagConstraints();
			gbcNumberLabel.gridx = 0;
			gbcNumberLabel.gridy = 0;
			gbcNumberLabel.gridwidth = 2;
			gbcNumberLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcNumberLabel.anchor = GridBagConstraints.SOUTH;
			gbcNumberLabel.weightx = 1.0;
			gbcNumberLabel.insets = new java.awt.Insets( 0, 0, 1, 0 );
			getLeftPanel().add(getNumberLabel(), gbcNumberLabel);
			
			GridBagConstraints gbcIntermediateLeftPanel = new GridBagConstraints();
			gbcIntermediateLeftPanel.gridx = 0;
			gbcIntermediateLeftPanel.gridy = 4;
			gbcIntermediateLeftPanel.gridwidth = 2;
			gbcIntermediateLeftPanel.fill = GridBagConstraints.BOTH;
			// Only the interest block and the details scroll pane have weighty, 2.0 each, so extra
			// height is split evenly between them while the other rows keep their preferred
			// height.
			gbcIntermediateLeftPanel.weighty = 2.0;
			gbcIntermediateLeftPanel.insets = new java.awt.Insets( 0, 0, 3, 0 );
			getLeftPanel().add(getIntermediatePanelLeft(), gbcIntermediateLeftPanel);
			
			GridBagConstraints gbcDetailsLabel = new GridBagConstraints();
			gbcDetailsLabel.gridx = 0;
			gbcDetailsLabel.gridy = 5;
			gbcDetailsLabel.gridwidth = 2;
			gbcDetailsLabel.insets = new java.awt.Insets( 0, 0, 1, 0 );
			gbcDetailsLabel.weightx = 1.0;
			gbcDetailsLabel.fill = GridBagConstraints.HORIZONTAL;
			getLeftPanel().add(getDetailsLabel(), gbcDetailsLabel);
			
			GridBagConstraints gbcDetailsScrollPane = new GridBagConstraints();
			gbcDetailsScrollPane.gridx = 0;
			gbcDetailsScrollPane.gridy = 6;
			gbcDetailsScrollPane.gridwidth = 2;
			gbcDetailsScrollPane.fill = GridBagConstraints.BOTH;
			gbcDetailsScrollPane.weighty = 2.0;
			getLeftPanel().add(getDetailsScrollPane(), gbcDetailsScrollPane);
			
			GridBagConstraints gbcDateRangePanel = new GridBagConstraints();
			gbcDateRangePanel.gridx = 0;
			gbcDateRangePanel.gridy = 3;
			gbcDateRangePanel.gridwidth = 2;
			gbcDateRangePanel.fill = GridBagConstraints.BOTH;
			gbcDateRangePanel.weightx = 1.0;
			gbcDateRangePanel.insets = new java.awt.Insets( 0, 0, 3, 0 );
			getLeftPanel().add(getDateRangePanel(), gbcDateRangePanel);
						
			GridBagConstraints gbcDatePanel = new GridBagConstraints();
			// Rows 1 and 2 start at column 1 with a width of two, while the other rows span
			// columns 0 and 1.
			gbcDatePanel.gridx = 1;
			gbcDatePanel.gridy = 2;
			gbcDatePanel.gridwidth = 2;
			gbcDatePanel.weightx = 1.0;
			// The 3 px top inset separates the date labels from the blank row above them.
			gbcDatePanel.insets = new java.awt.Insets( 3, 0, 1, 0 );
			gbcDatePanel.fill = GridBagConstraints.BOTH;
			getLeftPanel().add(getDatePanel(), gbcDatePanel);
			
			GridBagConstraints gbcEmptyLabel = new GridBagConstraints();
			gbcEmptyLabel.gridx = 1;
			gbcEmptyLabel.gridy = 1;
			gbcEmptyLabel.gridwidth = 2;
			gbcEmptyLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcEmptyLabel.anchor = GridBagConstraints.SOUTH;
			gbcEmptyLabel.weightx = 1.0;
			gbcEmptyLabel.insets = new java.awt.Insets( 0, 0, 1, 0 );
			getLeftPanel().add(getEmptyLabel(), gbcEmptyLabel);
		
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLeftPanel;
}
/**
 * Return the TopRightPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getTopRightPanel()
{
	if( ivjTopRightPanel == null ) {
		try {
			ivjTopRightPanel = new JPanel();
			ivjTopRightPanel.setName("PanelObenRechts");
			ivjTopRightPanel.setLayout(new GridBagLayout());
			// Despite its name, this constraint places the note icon in column 0 across three
			// rows, anchored north so the icon lines up with the first text line.
			GridBagConstraints gbcDeleteCheckbox = new GridBagConstraints();
			gbcDeleteCheckbox.gridx = 0;
			gbcDeleteCheckbox.gridy = 0;
			gbcDeleteCheckbox.gridheight = 3;
			gbcDeleteCheckbox.fill = GridBagConstraints.HORIZONTAL;
			gbcDeleteCheckbox.anchor = GridBagConstraints.NORTH;
			gbcDeleteCheckbox.insets = new java.awt.Insets( 0, 0, 0, 2 );
			getTopRightPanel().add(getNoteLabel(), gbcDeleteCheckbox);
			
			GridBagConstraints gbcNoteLabel1 = new GridBagConstraints();
			gbcNoteLabel1.gridx = 1;
			gbcNoteLabel1.gridy = 0;
			// Both note lines anchor west in column 1, so their left edges line up next to the
			// icon.
			gbcNoteLabel1.anchor = GridBagConstraints.WEST;
			getTopRightPanel().add(getNoteLabel1(), gbcNoteLabel1);
			
			GridBagConstraints gbcNoteLabel2 = new GridBagConstraints();
			gbcNoteLabel2.gridx = 1;
			gbcNoteLabel2.gridy = 1;
			gbcNoteLabel2.anchor = GridBagConstraints.WEST;
			getTopRightPanel().add(getNoteLabel2(), gbcNoteLabel2);
			
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjTopRightPanel;
}
/**
 * Return the RightPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getRightPanel()
{
	if( ivjRightPanel == null ) {
		try {
			ivjRightPanel = new JPanel();
			ivjRightPanel.setName("PanelRechts");
			ivjRightPanel.setLayout(new GridBagLayout());
			
			// The right panel grid has the note block in row 0 across three columns and the year
			// heading over column 1 in row 1. Rows 2 and 3 hold a label, a value field and CHF,
			// and row 4 holds the tax-credit labels and radio buttons.
			GridBagConstraints gbcCurrencyLabel = new GridBagConstraints();
			gbcCurrencyLabel.gridx = 2;
			gbcCurrencyLabel.gridy = 2;
			gbcCurrencyLabel.insets = new java.awt.Insets( 0, 4, 4, 0 );
			getRightPanel().add(getCurrencyLabel(), gbcCurrencyLabel);
			
			GridBagConstraints gbcYearLabel = new GridBagConstraints();
			gbcYearLabel.gridx = 1;
			gbcYearLabel.gridy = 1;
			// Column 1 carries the weightx, so the year heading, centered by its getter, widens
			// together with the value fields beneath it.
			gbcYearLabel.weightx = 1.0;
			gbcYearLabel.insets = new java.awt.Insets( 0, 0, 4, 0 );
			gbcYearLabel.fill = GridBagConstraints.HORIZONTAL;
			getRightPanel().add(getYearLabel(), gbcYearLabel);
			
			GridBagConstraints gbcTaxValueLabel = new GridBagConstraints();
			gbcTaxValueLabel.gridx = 0;
			gbcTaxValueLabel.gridy = 2;
			gbcTaxValueLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcTaxValueLabel.anchor = GridBagConstraints.WEST;
			gbcTaxValueLabel.insets = new java.awt.Insets( 0, 0, 4, 4 );
			getRightPanel().add(getTaxValueLabel(), gbcTaxValueLabel);
			
			GridBagConstraints gbcTaxValueField = new GridBagConstraints();
			gbcTaxValueField.gridx = 1;
			gbcTaxValueField.gridy = 2;
			gbcTaxValueField.fill = GridBagConstraints.HORIZONTAL;
			gbcTaxValueField.anchor = GridBagConstraints.WEST;
			gbcTaxValueField.weightx = 1.0;
			gbcTaxValueField.insets = new java.awt.Insets( 0, 0, 4, 0 );
			getRightPanel().add(getTaxValueField(), gbcTaxValueField);
			
			GridBagConstraints gbcGrossReturnLabel = new GridBagConstraints();
			gbcGrossReturnLabel.gridx = 0;
			gbcGrossReturnLabel.gridy = 3;
			gbcGrossReturnLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcGrossReturnLabel.anchor = GridBagConstraints.WEST;
			gbcGrossReturnLabel.insets = new java.awt.Insets( 0, 0, 4, 4 );
			getRightPanel().add(getGrossReturnLabel(), gbcGrossReturnLabel);
			
			GridBagConstraints gbcGrossReturnField = new GridBagConstraints();
			gbcGrossReturnField.gridx = 1;
			gbcGrossReturnField.gridy = 3;
			gbcGrossReturnField.fill = GridBagConstraints.HORIZONTAL;
			gbcGrossReturnField.anchor = GridBagConstraints.WEST;
			gbcGrossReturnField.weightx = 1.0;
			gbcGrossReturnField.insets = new java.awt.Insets( 0, 0, 4, 0 );
			getRightPanel().add(getGrossReturnField(), gbcGrossReturnField);
			
			GridBagConstraints gbcChfLabel = new GridBagConstraints();
			gbcChfLabel.gridx = 2;
			gbcChfLabel.gridy = 3;
			gbcChfLabel.insets = new java.awt.Insets( 0, 4, 4, 0 );
			getRightPanel().add(getChfLabel(), gbcChfLabel);
			
			GridBagConstraints gbcTaxCreditPanel = new GridBagConstraints();
			gbcTaxCreditPanel.gridx = 0;
			gbcTaxCreditPanel.gridy = 4;
			gbcTaxCreditPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcTaxCreditPanel.anchor = GridBagConstraints.WEST;
			gbcTaxCreditPanel.insets = new java.awt.Insets( 0, 0, 0, 4 );
			// The stacked tax-credit labels fill column 0 like the other row labels, and the radio
			// panel spans columns 1 and 2.
			getRightPanel().add(getTaxCreditPanel(), gbcTaxCreditPanel);
			
			GridBagConstraints gbcTaxCreditRadioPanel = new GridBagConstraints();
			gbcTaxCreditRadioPanel.gridx = 1;
			gbcTaxCreditRadioPanel.gridy = 4;
			gbcTaxCreditRadioPanel.gridwidth = 2;
			gbcTaxCreditRadioPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcTaxCreditRadioPanel.anchor = GridBagConstraints.NORTHWEST;
			gbcTaxCreditRadioPanel.weightx = 1.0;
			gbcTaxCreditRadioPanel.insets = new java.awt.Insets( 2, 0, 0, 0 );
			getRightPanel().add(getTaxCreditRadioPanel(), gbcTaxCreditRadioPanel);
			
			// This constraint holds the top right note block. It has the only weighty in the right
			// panel, so all extra height goes to row 0 and rows 1 to 4 keep their preferred
			// height.
			GridBagConstraints gbcNoteLabel = new GridBagConstraints();
			gbcNoteLabel.gridx = 0;
			gbcNoteLabel.gridy = 0;
			gbcNoteLabel.gridwidth = 3;
			gbcNoteLabel.fill = GridBagConstraints.BOTH;
			gbcNoteLabel.weightx = 1.0;
			gbcNoteLabel.weighty = 1.0;
			gbcNoteLabel.insets = new java.awt.Insets( 0, 0, 6, 0 );
			getRightPanel().add(getTopRightPanel(), gbcNoteLabel);


		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjRightPanel;
}
/**
 * Return the TaxValueField property value.
 * @return IFIntegerField
 */
private IFIntegerField getTaxValueField()
{
	if (ivjTaxValueField == null) {
		// The taxable value uses an integer field, while the gross return in the next row uses a
		// float field.
		ivjTaxValueField = new IFIntegerField();
		ivjTaxValueField.setName("SteuerwertField");
		ivjTaxValueField.setModelId( "TaxableCHF" );
		ivjTaxValueField.setUpdateMode( 3 );
		ivjTaxValueField.setColumns(8);
	}
	return ivjTaxValueField;
}
/**
 * Return the TaxValueLabel property value.
 * @return IFLabel
 */
private IFLabel getTaxValueLabel()
{
	if( ivjTaxValueLabel == null ) {
		try {
			ivjTaxValueLabel = new IFLabel();
			ivjTaxValueLabel.setName("SteuerwertLabel");
			ivjTaxValueLabel.setText("Valore imponibile");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTaxValueLabel;
}
/**
 * Return the TaxCreditLabel1 property value.
 * @return IFLabel
 */
private IFLabel getTaxCreditLabel1()
{
	if( ivjTaxCreditLabel1 == null ) {
		try {
			ivjTaxCreditLabel1 = new IFLabel();
			ivjTaxCreditLabel1.setName("Verrechnungslabel1");
			ivjTaxCreditLabel1.setText("Deduzione imposta");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTaxCreditLabel1;
}
/**
 * Return the TaxCreditLabel2 property value.
 * @return IFLabel
 */
private IFLabel getTaxCreditLabel2()
{
	if( ivjTaxCreditLabel2 == null ) {
		try {
			ivjTaxCreditLabel2 = new IFLabel();
			ivjTaxCreditLabel2.setName("Verrechnungslabel2");
			ivjTaxCreditLabel2.setText("preventiva (IP)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTaxCreditLabel2;
}
/**
 * Return the TaxCreditRadioPanel property value.
 * @return IFRadioPanel
 */
private IFRadioPanel getTaxCreditRadioPanel()
{
	if( ivjTaxCreditRadioPanel == null ) {
		ivjTaxCreditRadioPanel = new IFRadioPanel();
		ivjTaxCreditRadioPanel.setName("VerrechnungsRadioButtons");
		// Index 0 is selected before any button exists; No is added first at column 0 and Yes
		// second at column 1.
		ivjTaxCreditRadioPanel.setSelectedIndex(0);
		ivjTaxCreditRadioPanel.setLayout(new GridBagLayout());
		ivjTaxCreditRadioPanel.setUpdateMode( 3 );
		ivjTaxCreditRadioPanel.setModelId( "Rubrik" );
		GridBagConstraints gbcNoRadioButton = new GridBagConstraints();
		gbcNoRadioButton.gridx = 0;
		gbcNoRadioButton.gridy = 0;
		gbcNoRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbcNoRadioButton.anchor = GridBagConstraints.NORTHWEST;
		gbcNoRadioButton.insets = new java.awt.Insets( 0, 4, 0, 0 );
		getTaxCreditRadioPanel().add(getNoRadioButton(), gbcNoRadioButton);
		
		GridBagConstraints gbcYesRadioButton = new GridBagConstraints();
		gbcYesRadioButton.gridx = 1;
		gbcYesRadioButton.gridy = 0;
		// Only the Yes cell has weightx, so leftover width goes to that cell and both buttons stay
		// packed to the left.
		gbcYesRadioButton.weightx = 1.0;
		gbcYesRadioButton.insets = new java.awt.Insets( 0, 4, 0, 0 );
		gbcYesRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbcYesRadioButton.anchor = GridBagConstraints.NORTHWEST;
		getTaxCreditRadioPanel().add(getYesRadioButton(), gbcYesRadioButton);
	}
	return ivjTaxCreditRadioPanel;
}
/**
 * Return the InterestRateField property value.
 * @return IFFloatField
 */
private IFFloatField getInterestRateField() 
{
	if (ivjInterestRateField == null) {
		ivjInterestRateField = new IFFloatField();
		ivjInterestRateField.setName("ZinssatzField");
		// The rate accepts up to three digits after the decimal point, for example 1.125, and its
		// text is left-aligned.
		ivjInterestRateField.setMaxFractionDigits(3);
		ivjInterestRateField.setModelId( "Interest" );
		ivjInterestRateField.setUpdateMode( 3 );
		ivjInterestRateField.setHorizontalAlignment(SwingConstants.LEFT);
	}
	return ivjInterestRateField;
}
/**
 * Return the InterestRateLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getInterestRateLabel()
{
	if( ivjInterestRateLabel == null ) {
		try {
			ivjInterestRateLabel = new JLabel();
			ivjInterestRateLabel.setName("ZinssatzLabel");
			ivjInterestRateLabel.setText("Tasso d'interesse");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInterestRateLabel;
}
/**
 * Return the IntermediatePanelLeft property value.
 * @return javax.swing.JPanel
 */
private JPanel getIntermediatePanelLeft()
{
	if( ivjIntermediatePanelLeft == null ) {
		try {
			ivjIntermediatePanelLeft = new JPanel();
			ivjIntermediatePanelLeft.setName("ZwischenPanelLinks");
			ivjIntermediatePanelLeft.setLayout(new GridBagLayout());
			
			// Row 0 holds the rate label across both columns, and row 1 holds the rate field in
			// column 0 and the placeholder panel in column 1. Both cells have weightx 1.0, so they
			// share extra width equally.
			GridBagConstraints gbcInterestRateLabel = new GridBagConstraints();
			gbcInterestRateLabel.gridx = 0;
			gbcInterestRateLabel.gridy = 0;
			gbcInterestRateLabel.gridwidth = 2;
			gbcInterestRateLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcInterestRateLabel.anchor = GridBagConstraints.WEST;
			gbcInterestRateLabel.weightx = 1.0;
			gbcInterestRateLabel.insets = new java.awt.Insets( 0, 0, 1, 0 );
			getIntermediatePanelLeft().add(getInterestRateLabel(), gbcInterestRateLabel);
			
			GridBagConstraints gbcInterestRateField = new GridBagConstraints();
			gbcInterestRateField.gridx = 0;
			gbcInterestRateField.gridy = 1;
			gbcInterestRateField.fill = GridBagConstraints.HORIZONTAL;
			gbcInterestRateField.anchor = GridBagConstraints.NORTHWEST;
			gbcInterestRateField.weightx = 1.0;
			gbcInterestRateField.insets = new java.awt.Insets( 0, 0, 0, 4 );
			getIntermediatePanelLeft().add(getInterestRateField(), gbcInterestRateField);
			
			GridBagConstraints gbcPlaceholderPanel = new GridBagConstraints();
			gbcPlaceholderPanel.gridx = 1;
			gbcPlaceholderPanel.gridy = 1;
			gbcPlaceholderPanel.fill = GridBagConstraints.BOTH;
			gbcPlaceholderPanel.weightx = 1.0;
			// Within this panel only the placeholder has weighty, so it absorbs any extra height
			// the left panel passes down.
			gbcPlaceholderPanel.weighty = 1.0;
			getIntermediatePanelLeft().add(getPlaceholderPanel(), gbcPlaceholderPanel);
			
		} 
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIntermediatePanelLeft;
}
/**
 * Return the StartLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getStartLabel() {
	if( ivjStartLabel == null ) {
		try {
			ivjStartLabel = new JLabel();
			ivjStartLabel.setName("AnfangLabel");
			ivjStartLabel.setText("Data inizio");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStartLabel;
}
/**
 * Passes exceptions on to the panel's default handling.
 * @param exception java.lang.Throwable
 */
@Override
protected void handleException( Throwable exception )
{
	// The method only delegates to IFPanel, and every getter's catch block ends up here.
	super.handleException( exception );
}
/**
 * Initialize whole component
 */
private void initialize()
{
	// This is the name that getName() returns to WVManuellSubIfc callers.
	setName("WVManuellSubKonti");
	setLayout(new GridBagLayout());
	// setSize only sets an initial size; a parent with a layout manager sizes the panel itself.
	setSize(573, 314);
	GridBagConstraints gbcRightPanel = new GridBagConstraints();
		// The right panel is added first, but gridx 1 places it to the right of the left panel,
		// spanning seven rows with a 12 px left gap. Both panels have weights of 1.0, so they
		// share extra space equally.
		gbcRightPanel.gridx = 1;
		gbcRightPanel.gridy = 0;
		gbcRightPanel.gridheight = 7;
		gbcRightPanel.fill = GridBagConstraints.BOTH;
		gbcRightPanel.weightx = 1.0;
		gbcRightPanel.weighty = 1.0;
		gbcRightPanel.insets = new java.awt.Insets(0, 12, 0, 0);
		add(getRightPanel(), gbcRightPanel);
	
	GridBagConstraints gbcLeftPanel = new GridBagConstraints();
		gbcLeftPanel.gridx = 0;
		gbcLeftPanel.gridy = 0;	
		gbcLeftPanel.fill = GridBagConstraints.BOTH;
		gbcLeftPanel.weightx = 1.0;
		gbcLeftPanel.weighty = 1.0;
		add(getLeftPanel(), gbcLeftPanel);
		
	getYearLabel().setText( "2012" );
	// Only the start date field gets the default year 2012; the end date field has none set here.
	getStartDateField().setDefaultYear( 2012 );

	// The fonts are set after the labels are created, so both note lines use PlatformUtils'
	// default font.
	getNoteLabel1().setFont( PlatformUtils.getDefaultFont() );
	getNoteLabel2().setFont( PlatformUtils.getDefaultFont() );
}
}
