/*
 * Builds a Swing form for entering one account by hand and checks its one required value before
 * saving. Each control is created lazily by its own getter, so the getter calls made during layout
 * create an instance once and then return that same instance. initialize, which every constructor
 * runs, places a left column (account number, closing checkbox, remarks) and a right column (year
 * heading, taxable value, gross return, yes/no choice) in a GridBagLayout. The input controls
 * carry model ids that link them to data held outside this class. validateInput reads the account
 * number field to decide whether saving may go ahead.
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
 * Panel zur manuellen Erfassung eines Postkontos.
 */
public class WVManuellSubPostKonto extends IFPanel implements WVManuellSubIfc
{

	private static final long serialVersionUID = -5138169413336648866L;
	/**
	 * Each of these fields stays null until its getter first runs. Some getters fill a field under
	 * another name: getDetailsLabel fills jLabel1, getCurrencyLabel fills jLabel11,
	 * getCurrencyLabel2 fills jLabel14, getTaxCreditPanel fills jPanel3, getNummerField fills
	 * ifTextField, getNummerLabel fills jLabel, getIfLabel11 fills ifLabel3 and getRightTopPanel
	 * fills jPanelObenRechts.
	 */
	private IFFloatField ifFloatField = null;
	private IFLabel ifLabel = null;
	private IFTextArea ifTextArea = null;
	private JLabel jLabel1 = null;
	private IFRadioButton ifRadioButton1 = null;
	private IFRadioButton ifRadioButton2 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel14 = null;
	private JPanel jPanel3 = null;
	private JScrollPane jScrollPane1 = null;
	private IFTextField ifTextField = null;
	private JLabel jLabel = null;
	private IFIntegerField ifIntegerField = null;
	private IFLabel ifLabel1 = null;
	private IFLabel ifLabel2 = null;
	private IFLabel ifLabel3 = null;
	private IFRadioPanel verrechnungsRadioButtons = null;
	private JPanel zwischenPanelLinks = null;
	private JLabel jahrLabel = null;
	private JPanel jPanelRechts = null;
	private JPanel jPanelObenRechts = null;
	private JPanel leftPanel = null;
	private JPanel checkPanel = null;
	private IFCheckBox estintoCheckBox = null;


	/**
	 * This is the default constructor
	 */
	public WVManuellSubPostKonto()
	{
		super();
		// initialize must run after the superclass constructor, because it adds child components
		// to this panel and replaces its layout.
		initialize();
	}

	/**
	 * @param layout
	 */
	public WVManuellSubPostKonto(LayoutManager layout)
	{
		super(layout);
		// The layout passed in is replaced at once by the GridBagLayout that initialize sets on
		// this panel.
		initialize();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubPostKonto(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		// The double-buffering flag goes on to the superclass, but the layout argument is again
		// replaced by initialize.
		initialize();
	}

	/**
	 * validieren der Daten dieses Panels
	 */
	public boolean validateInput()
	{
		boolean ok = true;

		// Each missing item is appended as a new line made of "- " and its label text. A missing
		// account number therefore gives the header followed by "\n- Numero conto".
		String errorMess = "Per salvare queste entrate sono necessari i dati seguenti:";

		// Nummerfeld muss gefüllt sein
		if (getNummerField().getValue() == null)
		{
			errorMess += ("\n- " + getNummerLabel().getText());
			ok = false;
		}

		// Fehlermeldung anzeigen
		if (ok == false)
		{
			// The dialog appears only when a check failed, and getParentDialog is passed to it.
			// The method still returns false, so the caller can stop the save.
			Alert.showErrorDialog(getParentDialog(), errorMess);
		}

		return ok;
	}

	/**
	 * This method initializes ifFloatField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getIfFloatField()
	{
		if (ifFloatField == null)
		{
			// Field for the gross return, bound to model id "ReturnCHF". Eight columns set its
			// preferred width in the right column's row 3.
			ifFloatField = new IFFloatField();
			ifFloatField.setName("BruttoertragField");
			ifFloatField.setModelId("ReturnCHF");
			ifFloatField.setUpdateMode(3);
			ifFloatField.setColumns(8);
		}
		return ifFloatField;
	}

	/**
	 * This method initializes ifLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getIfLabel()
	{
		if (ifLabel == null)
		{
			// If construction throws, logError records the error and the method returns the field
			// as it stands, which may be null or only partly set. Once the field is non-null,
			// later calls do not build it again.
			try
			{
				ifLabel = new IFLabel();
				ifLabel.setName("BruttoertragLabel");
				ifLabel.setText("Reddito lordo");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return ifLabel;
	}

	/**
	 * This method initializes detailsArea	
	 * 	
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsArea()
	{
		if (ifTextArea == null)
		{
			ifTextArea = new IFTextArea();
			ifTextArea.setName("DetailsField");
			// Line wrap with word wrap, together with a scroll pane that never shows a horizontal
			// bar, makes long remarks break at word boundaries instead of scrolling sideways.
			ifTextArea.setLineWrap(true);
			ifTextArea.setWrapStyleWord(true);
			ifTextArea.setColumns(30);
			ifTextArea.setRawValue(true);
			// Two rows and thirty columns set the preferred size the scroll pane shows before any
			// text wraps.
			ifTextArea.setRows(2);
			ifTextArea.setModelId("ValorInfo");
			ifTextArea.setUpdateMode(3);
			ifTextArea.setBounds(0, 0, 160, 120);
		}
		return ifTextArea;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDetailsLabel()
	{
		if (jLabel1 == null)
		{
			try
			{
				jLabel1 = new JLabel();
				jLabel1.setName("DetailsLabel");
				jLabel1.setText("Osservazioni");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jLabel1;
	}

	/**
	 * This method initializes ifRadioButton1	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getNoButton()
	{
		if (ifRadioButton1 == null)
		{
			// Only created here. getVerrechnungsRadioButtons puts it in column 0 of the radio
			// panel, which is the component bound to model id "Rubrik".
			ifRadioButton1 = new IFRadioButton();
			ifRadioButton1.setName("IFRadioButton1");
			ifRadioButton1.setText("No");
		}
		return ifRadioButton1;
	}

	/**
	 * This method initializes ifRadioButton2	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getYesButton()
	{
		if (ifRadioButton2 == null)
		{
			// Placed in column 1 of the same radio panel, to the right of the "No" button.
			ifRadioButton2 = new IFRadioButton();
			ifRadioButton2.setName("IFRadioButton2");
			ifRadioButton2.setText("Si");
		}
		return ifRadioButton2;
	}

	/**
	 * This method initializes jahrLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJahrLabel()
	{
		if (jahrLabel == null)
		{
			try
			{
				jahrLabel = new JLabel();
				jahrLabel.setName("JahrLabel");
				// Fixed year text, centred over the value column of the right panel. initialize
				// sets the same text once more after the panels are built.
				jahrLabel.setText("2012");
				jahrLabel.setHorizontalAlignment(SwingConstants.CENTER);
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jahrLabel;
	}

	/**
	 * This method initializes jLabel11	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel()
	{
		if (jLabel11 == null)
		{
			try
			{
				// Currency label for the gross return row, column 2, row 3 of the right panel.
				jLabel11 = new JLabel();
				jLabel11.setName("JLabel");
				jLabel11.setText("CHF");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jLabel11;
	}


	/**
	 * This method initializes jLabel14	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCurrencyLabel2()
	{
		if (jLabel14 == null)
		{
			try
			{
				// Currency label for the taxable value row, column 2, row 2 of the right panel.
				jLabel14 = new JLabel();
				jLabel14.setName("JLabel5");
				jLabel14.setText("CHF");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jLabel14;
	}

	

	/**
	 * This method initializes checkPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCheckPanel()
	{
		if (checkPanel == null)
		{
			checkPanel = new JPanel();
			checkPanel.setName("JPanel1");
			// The panel holds only the checkbox, so the one-row grid gives that checkbox the full
			// width of the left column's row 3.
			checkPanel.setLayout(createRowLayout());
			checkPanel.add(getEstintoCheckBox(), null);
			
		}
		return checkPanel;
	}

	/**
	 * This method creates a one-row grid layout	
	 * 
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createRowLayout()
	{
		// With a non-zero row count, GridLayout works out its column count from the number of
		// components and ignores the two columns given here. For the single checkbox in
		// checkPanel: (1 + 1 - 1) / 1 = 1 column.
		GridLayout ivjverticalLayout = null;
		try
		{
			ivjverticalLayout = new GridLayout(1, 2);
			// The 4-pixel horizontal gap only shows between columns, so with one column it has no
			// visible effect.
			ivjverticalLayout.setHgap(4);

		}
		catch (Throwable ivjExc)
		{
			logError(ivjExc);
		}
		return ivjverticalLayout;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTaxCreditPanel()
	{
		if (jPanel3 == null)
		{
			try
			{
				jPanel3 = new JPanel();
				jPanel3.setName("JPanel3");
				jPanel3.setLayout(createTaxCreditLayout());
				// The nested getTaxCreditPanel call does not recurse, because jPanel3 was assigned
				// above and the getter returns it directly. The two labels stack as two lines of
				// one caption.
				getTaxCreditPanel().add(getIfLabel1(), getIfLabel1().getName());
				getTaxCreditPanel().add(getIfLabel2(), getIfLabel2().getName());
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jPanel3;
	}

	/**
	 * This method creates a two-row grid layout	
	 * 
	 * @return java.awt.GridLayout	
	 */
	private GridLayout createTaxCreditLayout()
	{
		GridLayout ivjleftRightLayout = null;
		try
		{
			ivjleftRightLayout = new GridLayout();
			// The default GridLayout has one row and zero columns. Setting two rows with two
			// components gives (2 + 2 - 1) / 2 = 1 column, so the labels sit one above the other.
			ivjleftRightLayout.setRows(2);
		}
		catch (Throwable ivjExc)
		{
			logError(ivjExc);
		}
		return ivjleftRightLayout;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getDetailsScrollPane()
	{
		if (jScrollPane1 == null)
		{
			try
			{
				jScrollPane1 = new JScrollPane();
				jScrollPane1.setName("JScrollPane1");
				jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				// The viewport must be set here, so the details area is shown inside the scroll
				// pane and not added to the left panel on its own.
				this.getDetailsScrollPane().setViewportView(getDetailsArea());
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes ifTextField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getNummerField()
	{
		if (ifTextField == null)
		{
			ifTextField = new IFTextField();
			ifTextField.setName("NummerField");
			ifTextField.setUpdateMode(3);
			ifTextField.setModelId("ValorNumber");
			// validateInput checks this field on its own terms, by looking for a null value,
			// whatever the mandatory flag does.
			ifTextField.setMandatory(true);
		}
		return ifTextField;
	}
	
	

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNummerLabel()
	{
		if (jLabel == null)
		{
			try
			{
				jLabel = new JLabel();
				jLabel.setName("NummerLabel");
				jLabel.setText("Numero conto");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jLabel;
	}

	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLeftPanel()
	{
		if (leftPanel == null)
		{
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			{
				// Placement depends on gridy, not on the order of the add calls. Rows run 0 number
				// label, 1 number field, 3 checkbox, 4 spacer panel, 5 remarks label, 6 remarks
				// area. Row 2 holds nothing, so GridBagLayout gives it no height.
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 0;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.anchor = GridBagConstraints.SOUTH;
				con.weightx = 1.0;
				con.insets = new Insets(0, 0, 1, 0);
				// Calling getLeftPanel inside its own setup is safe, because leftPanel was
				// assigned above and is returned as is.
				getLeftPanel().add(getNummerLabel(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 1;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.weightx = 1.0;
				con.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getNummerField(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 4;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.BOTH;
				// The spacer and the remarks scroll pane both have weighty 2.0, so extra height is
				// split between them equally.
				con.weighty = 2.0;
				con.insets = new Insets(0, 0, 3, 0);
				getLeftPanel().add(getZwischenPanelLinks(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 5;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.weightx = 1.0;
				con.insets = new Insets(0, 0, 1, 0);
				getLeftPanel().add(getDetailsLabel(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 6;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.BOTH;
				con.weighty = 2.0;
				getLeftPanel().add(getDetailsScrollPane(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 3;
				con.gridwidth = 2;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.weightx = 1.0;
				con.insets = new Insets(0, 0, 3, 0);
				// This is added last but sits at gridy 3, between the number field and the spacer
				// panel.
				getLeftPanel().add(getCheckPanel(), con);
			}
		}
		return leftPanel;
	}

	/**
	 * This method initializes jPanelObenRechts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightTopPanel()
	{
		if (jPanelObenRechts == null)
		{
			try
			{
				jPanelObenRechts = new JPanel();
				jPanelObenRechts.setName("PanelObenRechts");
				// The panel is empty. In the right panel it fills row 0, which has the only
				// non-zero weighty there, so it takes extra height and pushes the value rows
				// downward.
				jPanelObenRechts.setLayout(new GridBagLayout());
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jPanelObenRechts;
	}

	/**
	 * This method initializes jPanelRechts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRightPanel()
	{
		if (jPanelRechts == null)
		{
			try
			{
				jPanelRechts = new JPanel();
				jPanelRechts.setName("PanelRechts");
				jPanelRechts.setLayout(new GridBagLayout());
				{
					// Column 0 holds captions, column 1 holds values and column 2 holds the
					// currency. Rows run 0 top panel, 1 year, 2 taxable value, 3 gross return, 4
					// tax credit choice.
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 2;
					con.gridy = 2;
					con.insets = new Insets(0, 4, 4, 0);
					getRightPanel().add(getCurrencyLabel2(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 1;
					con.gridy = 1;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.weightx = 1.0;
					con.insets = new Insets(0, 0, 4, 0);
					getRightPanel().add(getJahrLabel(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 0;
					con.gridy = 2;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.WEST;
					con.insets = new Insets(0, 0, 4, 4);
					getRightPanel().add(getIfLabel11(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 1;
					con.gridy = 2;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.WEST;
					con.weightx = 1.0;
					con.insets = new Insets(0, 0, 4, 0);
					getRightPanel().add(getIfIntegerField(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 0;
					con.gridy = 3;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.WEST;
					con.insets = new Insets(0, 0, 4, 4);
					getRightPanel().add(getIfLabel(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 1;
					con.gridy = 3;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.WEST;
					con.weightx = 1.0;
					con.insets = new Insets(0, 0, 4, 0);
					getRightPanel().add(getIfFloatField(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 2;
					con.gridy = 3;
					con.insets = new Insets(0, 4, 4, 0);
					getRightPanel().add(getCurrencyLabel(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 0;
					con.gridy = 4;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.WEST;
					con.insets = new Insets(0, 0, 0, 4);
					getRightPanel().add(getTaxCreditPanel(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 1;
					con.gridy = 4;
					// The radio panel spans columns 1 and 2, so the yes/no buttons may reach under
					// the CHF column.
					con.gridwidth = 2;
					con.fill = GridBagConstraints.HORIZONTAL;
					con.anchor = GridBagConstraints.NORTHWEST;
					con.weightx = 1.0;
					con.insets = new Insets(2, 0, 0, 0);
					getRightPanel().add(getVerrechnungsRadioButtons(), con);
				}
				{
					GridBagConstraints con = new GridBagConstraints();
					con.gridx = 0;
					con.gridy = 0;
					con.gridwidth = 3;
					con.fill = GridBagConstraints.BOTH;
					con.weightx = 1.0;
					con.weighty = 1.0;
					con.insets = new Insets(0, 0, 6, 0);
					getRightPanel().add(getRightTopPanel(), con);
				}
				
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return jPanelRechts;
	}

	/**
	 * This method initializes ifIntegerField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIfIntegerField()
	{
		if (ifIntegerField == null)
		{
			// Whole-number field for the taxable value, bound to model id "TaxableCHF" and sized
			// like the gross return field so the two line up.
			ifIntegerField = new IFIntegerField();
			ifIntegerField.setName("SteuerwertField");
			ifIntegerField.setModelId("TaxableCHF");
			ifIntegerField.setUpdateMode(3);
			ifIntegerField.setColumns(8);
		}
		return ifIntegerField;
	}

	/**
	 * This method initializes ifLabel3	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getIfLabel11()
	{
		if (ifLabel3 == null)
		{
			try
			{
				// Caption for the taxable value row, stored in ifLabel3 even though the getter is
				// named getIfLabel11.
				ifLabel3 = new IFLabel();
				ifLabel3.setName("SteuerwertLabel");
				ifLabel3.setText("Valore imponibile");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return ifLabel3;
	}

	/**
	 * This method initializes ifLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getIfLabel1()
	{
		if (ifLabel1 == null)
		{
			try
			{
				// The first of two caption lines that getTaxCreditPanel stacks beside the yes/no
				// buttons.
				ifLabel1 = new IFLabel();
				ifLabel1.setName("Verrechnungslabel1");
				ifLabel1.setText("Deduzione imposta");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return ifLabel1;
	}

	/**
	 * This method initializes ifLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getIfLabel2()
	{
		if (ifLabel2 == null)
		{
			try
			{
				// The second caption line, shown under "Deduzione imposta".
				ifLabel2 = new IFLabel();
				ifLabel2.setName("Verrechnungslabel2");
				ifLabel2.setText("preventiva (IP)");
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return ifLabel2;
	}

	/**
	 * This method initializes verrechnungsRadioButtons	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVerrechnungsRadioButtons()
	{
		if (verrechnungsRadioButtons == null)
		{
			verrechnungsRadioButtons = new IFRadioPanel();
			verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
			verrechnungsRadioButtons.setValueType(0);
			// The value type and default index are settings of IFRadioPanel, passed on here as
			// numbers.
			verrechnungsRadioButtons.setDefaultIndex(0);
			verrechnungsRadioButtons.setLayout(new GridBagLayout());
			verrechnungsRadioButtons.setModelId("Rubrik");
			verrechnungsRadioButtons.setUpdateMode(3);
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 0;
				con.gridy = 0;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.anchor = GridBagConstraints.NORTHWEST;
				con.insets = new Insets(0, 4, 0, 0);
				// The self-call returns the panel assigned above. "No" goes in column 0 with no
				// weightx, so it keeps its preferred width.
				getVerrechnungsRadioButtons().add(getNoButton(), con);
			}
			{
				GridBagConstraints con = new GridBagConstraints();
				con.gridx = 1;
				con.gridy = 0;
				con.fill = GridBagConstraints.HORIZONTAL;
				con.anchor = GridBagConstraints.NORTHWEST;
				con.weightx = 1.0;
				con.insets = new Insets(0, 4, 0, 0);
				// weightx 1.0 on "Si" gives all extra row width to column 1, which keeps both
				// buttons against the left edge.
				getVerrechnungsRadioButtons().add(getYesButton(), con);
			}
		}
		return verrechnungsRadioButtons;
	}

	/**
	 * This method initializes zwischenPanelLinks	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getZwischenPanelLinks()
	{
		if (zwischenPanelLinks == null)
		{
			try
			{
				// Empty panel in row 4 of the left column that takes part of the extra height,
				// which keeps the remarks area from taking all of it.
				zwischenPanelLinks = new JPanel();
				zwischenPanelLinks.setName("ZwischenPanelLinks");
				zwischenPanelLinks.setLayout(new GridBagLayout());
			}
			catch (Throwable ivjExc)
			{
				logError(ivjExc);
			}
		}
		return zwischenPanelLinks;
	}

	/**
	 * Fehlerbehandlung, delegiert an die Oberklasse.
	 */
	@Override
	protected void logError(Throwable base)
	{
		// Logs through the superclass; the getters' catch blocks rely on this.
		super.logError(base);
	}

	/**
	 * Initializes this instance
	 */
	private void initialize()
	{
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Initial size only; a parent container's layout may resize the panel.
		this.setSize(573, 314);


		{
			GridBagConstraints con = new GridBagConstraints();
			// The right column sits at gridx 1 and is 7 rows high. The 12-pixel left inset
			// separates it from the left column.
			con.gridx = 1;
			con.gridy = 0;
			con.gridheight = 7;
			con.fill = GridBagConstraints.BOTH;
			con.weightx = 1.0;
			con.weighty = 1.0;
			con.insets = new Insets(0, 12, 0, 0);
			this.add(getRightPanel(), con);
		}
		{
			GridBagConstraints con = new GridBagConstraints();
			con.gridx = 0;
			con.gridy = 0;
			con.fill = GridBagConstraints.BOTH;
			con.weightx = 1.0;
			// Both columns have weightx 1.0 and weighty 1.0, so extra space is shared equally
			// between left and right.
			con.weighty = 1.0;
			this.add(getLeftPanel(), con);
		}
		getJahrLabel().setText("2012");
		
	}

	/**
	 * This method initializes checkBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getEstintoCheckBox() {
		if (estintoCheckBox == null) {
			estintoCheckBox = new IFCheckBox();
			// Checkbox bound to model id "Estinto". getCheckPanel puts it in the left column below
			// the account number.
			estintoCheckBox.setModelId("Estinto");
			estintoCheckBox.setText("Conto estinto nell'anno");
			estintoCheckBox.setUpdateMode( 3 );
		}
		return estintoCheckBox;
	}

}
