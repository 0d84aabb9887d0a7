package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Panel for entering the additional meal expenses (section 3) as numbers of days,
 * from which the deductible amounts are calculated.
 */
public class BKEssenPanel extends IFPanel implements InputValueListener 
{

	private static final long serialVersionUID = 1438756550868022065L;
	private JPanel contentPanel = null;
	private JLabel workDaysLabel2 = null;
	private JLabel shiftDaysLabel = null;
	private FormsManualButton expenses31Button = null;
	private FormsManualButton expenses32Button = null;
	private JTextArea mealTextArea = null;
	private JTextArea canteenTextArea = null;
	private JTextArea shiftTextArea = null;
	private JLabel label31 = null;
	private JLabel label32 = null;
	private IFIntegerField workDaysNormalField = null;
	private IFIntegerField workDaysReducedField = null;
	private IFIntegerField amountNormalField = null;
	private IFIntegerField amountShiftField = null;
	private IFIntegerField amountReducedField = null;
	private IFIntegerField shiftDaysField = null;
	private IFInfoButton generalInfoButton = null;
	private JLabel titleLabel = null;
	private JPanel titlePanel = null;
	private JLabel workDaysLabel1 = null;
	private IFInfoButton returnInfoButton = null;
	private String prefix = null;

	/**
	 * This is the default constructor
	 */
	public BKEssenPanel() 
	{
		initialize();
	}
	/**
	 * Constructor with arguments
	 * @param layout the layout manager to use
	 * @param treatQuantities flag passed on to the superclass constructor
	 */
	public BKEssenPanel(LayoutManager layout, boolean treatQuantities)
	{
		super(layout,treatQuantities);
		initialize();
	}
	
	/**
	 * Returns the number field for entering the number of full work days
	 * @return number field
	 */
	private IFIntegerField getWorkDaysNormalField()
	{
		if(workDaysNormalField == null)
		{
			workDaysNormalField = new IFIntegerField();
			workDaysNormalField.setName("ArbeitstageNormal");
			// Day fields use update mode 2 and amount fields use mode 1. The same modes have to be
			// kept on the matching fields in the other rows.
			workDaysNormalField.setUpdateMode(2);
			workDaysNormalField.setHorizontalAlignment(SwingConstants.RIGHT);
			// This model id is the unprefixed form. setPrefix prepends the panel prefix to it.
			workDaysNormalField.setModelId("_31VollTage");
			workDaysNormalField.setColumns(5);
		}
		return workDaysNormalField;
	}
	/**
	 * Returns the number field for entering the number of reduced work days
	 * @return number field
	 */
	private IFIntegerField getWorkDaysReducedField()
	{
		if(workDaysReducedField == null)
		{
			workDaysReducedField = new IFIntegerField();
			workDaysReducedField.setName("ArbeitstageVerbilligt");
			workDaysReducedField.setUpdateMode(2);
			workDaysReducedField.setHorizontalAlignment(SwingConstants.RIGHT);
			workDaysReducedField.setModelId("_31ReduzTage");
			workDaysReducedField.setColumns(5);
		}
		return workDaysReducedField;
	}
	/**
	 * Returns a field for displaying the amount of deductable expenses for this item
	 * @return number field
	 */
	private IFIntegerField getAmountNormalField()
	{
		if(amountNormalField == null)
		{
			amountNormalField = new IFIntegerField();
			amountNormalField.setName("BetragNormal");
			amountNormalField.setColumns(10);
			// The amount is filled by updateAmountNormal from the full-day count, and it is also
			// bound to the model under its own id.
			amountNormalField.setUpdateMode(1);
			amountNormalField.setHorizontalAlignment(SwingConstants.RIGHT);
			amountNormalField.setModelId("_31VollAbzug");
		}
		return amountNormalField;
	}
	/**
	 * Returns a field for displaying the amount of deductable expenses for this item
	 * @return number field
	 */
	private IFIntegerField getAmountShiftField()
	{
		if(amountShiftField == null)
		{
			amountShiftField = new IFIntegerField();
			amountShiftField.setName("BetragSchichttage");
			amountShiftField.setColumns(10);
			amountShiftField.setUpdateMode(1);
			amountShiftField.setHorizontalAlignment(SwingConstants.RIGHT);
			amountShiftField.setModelId("_32Abzug");
		}
		return amountShiftField;
	}
	/**
	 * Returns a field for displaying the amount of deductable expenses for this item
	 * @return number field
	 */
	private IFIntegerField getAmountReducedField()
	{
		if(amountReducedField == null)
		{
			amountReducedField = new IFIntegerField();
			amountReducedField.setName("BetragVerbilligt");
			amountReducedField.setColumns(10);
			amountReducedField.setUpdateMode(1);
			amountReducedField.setHorizontalAlignment(SwingConstants.RIGHT);
			amountReducedField.setModelId("_31ReduzAbzug");
		}
		return amountReducedField;
	}
	/**
	 * Returns the information button for this panel
	 * @return information button
	 */
	private IFInfoButton getGeneralInfoButton()
	{
		if(generalInfoButton == null)
		{
			generalInfoButton = new IFInfoButton();
			generalInfoButton.setName("GeneralInfo");
			generalInfoButton.setToolTipText("Informazioni dettagliate...");
			generalInfoButton.setTitle("Spese supplementari per doppia economia domestica");
			// Items 3.1 and 3.2 are alternatives. The panel itself does not enforce this and adds
			// both amounts in getTotalAmount.
			generalInfoButton.setInfo("3.1 e 3.2: le due deduzioni \nnon possono essere cumulate");
		}
		return generalInfoButton;
	}
	/**
	 * Returns the form button for item 3.1
	 * @return form button
	 */
	private FormsManualButton getExpenses31Button()
	{
		if(expenses31Button == null)
		{
			expenses31Button = new FormsManualButton();
			expenses31Button.setName("JButton");
			expenses31Button.setManualKey("spese_3_1");
		}
		return expenses31Button;
	}
	/**
	 * Returns the form button for item 3.2
	 * @return form button
	 */
	private FormsManualButton getExpenses32Button()
	{
		if(expenses32Button == null)
		{
			expenses32Button = new FormsManualButton();
			expenses32Button.setName("JButton2");
			expenses32Button.setManualKey("spese_3_2");
		}
		return expenses32Button;
	}
	/**
	 * Returns the title label
	 * @return title label
	 */
	private JLabel getTitleLabel()
	{
		if (titleLabel == null)
		{
			titleLabel = new JLabel();
			titleLabel.setName("JLabel");
			titleLabel.setText("3. Spese supplementari per doppia economia domestica");
		}
		return titleLabel;
	}
	/**
	 * Returns the label for the first expenses row
	 * @return field label
	 */
	private JLabel getLabel31()
	{
		if (label31 == null)
		{
			label31 = new JLabel();
			label31.setName("JLabel3");
			label31.setText("3.1");
		}
		return label31;
	}
	/**
	 * Returns the label for the second expenses row
	 * @return field label
	 */
	private JLabel getLabel32()
	{
		if (label32 == null)
		{
			label32 = new JLabel();
			label32.setName("JLabel5");
			label32.setText("3.2");
		}
		return label32;
	}
	/**
	 * Returns the panel holding the table of expenses
	 * @return panel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			// The field is assigned before the components are added. As a result, the
			// getContentPanel() calls below return this instance and do not build another panel.
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			
			// The table has three rows. Row 0 holds item 3.1 at full rate, row 1 holds the reduced
			// rate, and row 2 holds item 3.2 for shift days. The columns are: button, item label,
			// description, days label, info button, days field, amount.
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.gridy = 0;
			constraints11.insets = new Insets(0,0,4,0);
			getContentPanel().add(getExpenses31Button(), constraints11);

			GridBagConstraints constraints111 = new GridBagConstraints();
			constraints111.gridx = 0;
			constraints111.gridy = 2;
			constraints111.insets = new Insets(2,0,0,0);
			getContentPanel().add(getExpenses32Button(), constraints111);
			
			// The reduced row has no button, item label or info button. Its days label spans
			// columns 3 and 4 to take the place of the info button.
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 3;
			constraints9.gridy = 1;
			constraints9.gridwidth = 2;
			constraints9.fill = GridBagConstraints.HORIZONTAL;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0,4,4,8);
			getContentPanel().add(getWorkDaysLabel2(), constraints9);

			GridBagConstraints constraints22 = new GridBagConstraints();
			constraints22.gridx = 3;
			constraints22.gridy = 2;
			constraints22.gridwidth = 2;
			constraints22.fill = GridBagConstraints.HORIZONTAL;
			constraints22.anchor = GridBagConstraints.WEST;
			constraints22.insets = new Insets(0,4,0,8);
			getContentPanel().add(getShiftDaysLabel(), constraints22);
			
			GridBagConstraints constraints45 = new GridBagConstraints();
			constraints45.gridx = 5;
			constraints45.gridy = 0;
			constraints45.insets = new Insets(0,0,4,8);
			getContentPanel().add(getWorkDaysNormalField(), constraints45);

			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 5;
			constraints4.gridy = 1;
			constraints4.insets = new Insets(0,0,4,8);
			getContentPanel().add(getWorkDaysReducedField(), constraints4);

			GridBagConstraints constraints44 = new GridBagConstraints();
			constraints44.gridx = 5;
			constraints44.gridy = 2;
			constraints44.insets = new Insets(0,0,0,8);
			getContentPanel().add(getShiftDaysField(), constraints44);

			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 6;
			constraints5.gridy = 0;
			constraints5.insets = new Insets(0,0,4,0);
			getContentPanel().add(getAmountNormalField(), constraints5);

			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 6;
			constraints6.gridy = 1;
			constraints6.insets = new Insets(0,0,4,0);
			getContentPanel().add(getAmountReducedField(), constraints6);

			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 6;
			constraints7.gridy = 2;
			getContentPanel().add(getAmountShiftField(), constraints7);

			// Only the description column has weight, so extra width goes to the wrapped text and
			// the number columns keep their size.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 2;
			constraints1.gridy = 0;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0D;
			constraints1.insets = new Insets(12,4,4,8);
			getContentPanel().add(getMealTextArea(), constraints1);
			
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.gridy = 1;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.weightx = 1.0D;
			constraints2.insets = new Insets(0,4,0,8);
			getContentPanel().add(getCanteenTextArea(), constraints2);
			
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 2;
			constraints21.gridy = 2;
			constraints21.fill = GridBagConstraints.HORIZONTAL;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.weightx = 1.0D;
			constraints21.insets = new Insets(0,4,0,8);
			getContentPanel().add(getShiftTextArea(), constraints21);
			
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 1;
			constraints10.gridy = 0;
			constraints10.insets = new Insets(0,8,4,4);
			getContentPanel().add(getLabel31(), constraints10);

			GridBagConstraints constraints112 = new GridBagConstraints();
			constraints112.gridx = 1;
			constraints112.gridy = 2;
			constraints112.insets = new Insets(2,8,0,4);
			getContentPanel().add(getLabel32(), constraints112);
			
			GridBagConstraints constraints110 = new GridBagConstraints();
			constraints110.gridx = 3;
			constraints110.gridy = 0;
			constraints110.anchor = GridBagConstraints.WEST;
			constraints110.insets = new Insets(4,4,4,4);
			getContentPanel().add(getWorkDaysLabel1(), constraints110);

			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 4;
			constraints3.gridy = 0;
			constraints3.insets = new Insets(4,4,4,4);
			getContentPanel().add(getReturnInfoButton(), constraints3);
		}
		return contentPanel;
	}
	/**
	 * This method initializes mealTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getMealTextArea()
	{
		if (mealTextArea == null)
		{
			mealTextArea = new JTextArea();
			mealTextArea.setName("JTextArea1");
			mealTextArea.setLineWrap(true);
			mealTextArea.setOpaque(false);
			mealTextArea.setWrapStyleWord(true);
			mealTextArea.setText("Per ogni pasto principale fuori casa, se la durata della pausa non permette il rientro a casa");
			mealTextArea.setColumns(20);
			mealTextArea.setDisabledTextColor(java.awt.Color.black);
			mealTextArea.setAlignmentX((float) 1.0);
			// The text is disabled and not editable, so it reads as a label. The disabled colour
			// is set to black so that it does not look greyed out.
			mealTextArea.setEnabled(false);
			mealTextArea.setEditable(false);
		}
		return mealTextArea;
	}
	/**
	 * This method initializes canteenTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getCanteenTextArea()
	{
		if (canteenTextArea == null)
		{
			canteenTextArea = new JTextArea();
			canteenTextArea.setName("JTextArea2");
			canteenTextArea.setLineWrap(true);
			canteenTextArea.setOpaque(false);
			canteenTextArea.setWrapStyleWord(true);
			canteenTextArea.setText("Se è a disposizione una mensa o se il datore di lavoro contribuisce alle spese");
			canteenTextArea.setColumns(20);
			canteenTextArea.setDisabledTextColor(java.awt.Color.black);
			canteenTextArea.setAlignmentX((float) 1.0);
			canteenTextArea.setEnabled(false);
			canteenTextArea.setEditable(false);
		}
		return canteenTextArea;
	}
	/**
	 * This method initializes shiftTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getShiftTextArea()
	{
		if (shiftTextArea == null)
		{
			shiftTextArea = new JTextArea();
			shiftTextArea.setName("JTextArea3");
			shiftTextArea.setLineWrap(true);
			shiftTextArea.setOpaque(false);
			shiftTextArea.setWrapStyleWord(true);
			shiftTextArea.setText("Per lavori a turno o notturno di 8 ore consecutive");
			shiftTextArea.setColumns(20);
			shiftTextArea.setDisabledTextColor(java.awt.Color.black);
			shiftTextArea.setAlignmentX((float) 1.0);
			shiftTextArea.setEnabled(false);
			shiftTextArea.setEditable(false);
		}
		return shiftTextArea;
	}
	/**
	 * This method initializes workDaysLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWorkDaysLabel1()
	{
		if (workDaysLabel1 == null)
		{
			workDaysLabel1 = new JLabel();
			workDaysLabel1.setName("LabelArbeitstage11");
			workDaysLabel1.setText("Numero giorni");
		}
		return workDaysLabel1;
	}
	/**
	 * This method initializes workDaysLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWorkDaysLabel2()
	{
		if (workDaysLabel2 == null)
		{
			workDaysLabel2 = new JLabel();
			workDaysLabel2.setName("LabelArbeitstage2");
			workDaysLabel2.setText("Numero giorni");
		}
		return workDaysLabel2;
	}
	/**
	 * This method initializes shiftDaysLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getShiftDaysLabel()
	{
		if (shiftDaysLabel == null)
		{
			shiftDaysLabel = new JLabel();
			shiftDaysLabel.setName("LabelSchichttage");
			shiftDaysLabel.setText("Numero giorni lavoro a  turno");
		}
		return shiftDaysLabel;
	}
	/**
	 * This method initializes returnInfoButton	
	 * 	
	 * @return info button	
	 */
	private IFInfoButton getReturnInfoButton()
	{
		if (returnInfoButton == null)
		{
			returnInfoButton = new IFInfoButton();
			returnInfoButton.setName("RientroInfo1");
			returnInfoButton.setToolTipText("Informazioni dettagliate...");
			returnInfoButton.setTitle("Spese supplementari per doppia economia domestica");
			returnInfoButton.setInfo("3.1: se il rientro al domicilio è settimanale la \ndeduzione è da indicare nella scheda \n"+
			"\"Soggiorno settimanale\".");
		}
		return returnInfoButton;
	}
	/**
	 * Returns the field for entering the number of days worked in shift
	 * @return integer field
	 */
	private IFIntegerField getShiftDaysField()
	{
		if(shiftDaysField == null)
		{
			shiftDaysField = new IFIntegerField();
			shiftDaysField.setName("Schichttage");
			shiftDaysField.setUpdateMode(2);
			shiftDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
			shiftDaysField.setModelId("_32Tage");
			shiftDaysField.setColumns(5);
		}
		return shiftDaysField;
	}
	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel()
	{
		if (titlePanel == null)
		{
			// The field is assigned before the components are added, so the getTitlePanel() calls
			// below use this instance.
			titlePanel = new JPanel();
			titlePanel.setName("TitlePanel");
			titlePanel.setLayout(new GridBagLayout());
			
			// The info button carries the horizontal weight, so it sits right after the title and
			// the free space falls to its right.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weightx = 1.0D;
			constraints.insets = new Insets(0,4,4,0);
			getTitlePanel().add(getGeneralInfoButton(), constraints);
			
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 0;
			constraints2.anchor = GridBagConstraints.NORTHWEST;
			constraints2.insets = new Insets(2,0,4,0);
			getTitlePanel().add(getTitleLabel(), constraints2);
		}
		return titlePanel;
	}
	/**
	 * Returns the total amount of deductable expenses entered in this panel.
	 * @return deductable expenses
	 */
	public Number getTotalAmount()
	{
		// The three amount fields are summed: full days, then reduced days plus shift days.
		return NumberMath.addNumbers((Number)getAmountNormalField().getValue(),
				NumberMath.addNumbers((Number)getAmountReducedField().getValue(),(Number)getAmountShiftField().getValue()));
	}
	/**
	 * Initializes the layout
	 */
	private void initialize() 
	{
        this.setName("BerufskostenPanel");
		this.setLayout(new GridBagLayout());
        // This size is only a starting value, because the GridBagLayout decides the final size.
        this.setSize(743, 446);
        
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        constraints2.anchor = GridBagConstraints.NORTH;
        constraints2.weightx = 1.0D;
        constraints2.weighty = 1.0D;
        // The content sits below the title, in row 1. It takes all the vertical weight and is
        // anchored to the north, so free space collects below the table.
        this.add(getContentPanel(), constraints2);
		
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0D;
        constraints.insets = new Insets(4,4,4,4);
        this.add(getTitlePanel(), constraints);
        
        // Listeners are attached after the fields have been placed in the layout. Only the three
        // input fields are attached. The amount fields are filled by the update methods and have
        // no listener, so setting their values starts no new calculation.
        getWorkDaysNormalField().addInputValueListener(this);
        getWorkDaysReducedField().addInputValueListener(this);
        getShiftDaysField().addInputValueListener(this);
	}
	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	@Override
	public void inputValueChanged(InputValueEvent event)
	{
		// The event source is compared by identity with the cached fields, so only the three day
		// fields registered in initialize are handled. Each day field recalculates only its own
		// amount row.
		if(event.getSource()==getWorkDaysNormalField())
			updateAmountNormal();
		else if(event.getSource()==getWorkDaysReducedField())
			updateReducedAmount();
		else if(event.getSource()==getShiftDaysField())
			updateShiftAmount();
		// Listeners are notified after the amount is updated, so they read the new total. This
		// also happens for an event from any other source.
		notifySubpanelListeners();
	}
	/**
	 * Returns the total number of work days.
	 * 
	 * @return number of days
	 */
	public Number getTotalWorkDays()
	{
		Number days;
		// The sum starts from null so that the result depends only on how NumberMath.addObjects
		// treats the three field values.
		days = NumberMath.addObjects(null,getWorkDaysNormalField().getValue());
		days = NumberMath.addObjects(days,getWorkDaysReducedField().getValue());
		days = NumberMath.addObjects(days,getShiftDaysField().getValue());
		return days;
	}

	/**
	 * Calculates the sum of the four day totals stored in the model under the given prefix
	 * @param modelContext model holding the values
	 * @param prefix field prefix
	 * @return sum of the values
	 */
	public static Number getYearlySums(ModelContext modelContext,String prefix)
	{
		// These model ids are read under the given prefix, so they must match the prefix passed to
		// setPrefix: the day totals of the meal tables 4.2 and 4.4 that BKWochenaufenthaltPanel
		// writes on save. The four temporary values are summed by NumberMath, which also gets any
		// unset entries.
		Number sums = NumberMath.sumAll(new Object[] {modelContext.getTempValue(prefix+"_42VollTage"),
									    		           modelContext.getTempValue(prefix+"_42ReduzTage"),
									    		           modelContext.getTempValue(prefix+"_44VollTage"),
									    		           modelContext.getTempValue(prefix+"_44ReduzTage")});
		return sums;
	}
	/**
	 * Sets the field prefix for this panel and prepends it to the model ids of its fields.
	 * @param myPrefix field prefix
	 */
	public void setPrefix(String myPrefix)
	{
		// Every call prepends the prefix to the ids the fields already hold. Calling this a second
		// time stacks the prefix, for example "AB_31VollTage" becomes "ABAB_31VollTage". Call it
		// once, after construction and before the fields are bound to the model.
		prefix = myPrefix;
		getWorkDaysNormalField().setModelId(prefix+getWorkDaysNormalField().getModelId());
		getWorkDaysReducedField().setModelId(prefix+getWorkDaysReducedField().getModelId());
		getShiftDaysField().setModelId(prefix+getShiftDaysField().getModelId());
		getAmountNormalField().setModelId(prefix+getAmountNormalField().getModelId());
		getAmountReducedField().setModelId(prefix+getAmountReducedField().getModelId());
		getAmountShiftField().setModelId(prefix+getAmountShiftField().getModelId());
	}
	/**
	 * Updates the amount column for full days 
	 */
	private void updateAmountNormal()
	{
		Number days = (Number)getWorkDaysNormalField().getValue();
		if(days!=null)
		{
			// Full days are paid at 15 per day with a cap of 3200. For example, 200 days gives
			// 3000, and 214 days gives 3210, which is capped to 3200. The cap is first reached at
			// 214 days, because 213 days gives only 3195.
			int chf = Math.min(15*(days.intValue()), 3200);
			getAmountNormalField().setValue(new Integer(chf));
		} else
			getAmountNormalField().setValue(null);
	}
	/**
	 * Updates the amount column for shift days, calculated the same way as for full workdays.
	 */
	private void updateShiftAmount()
	{
		Number days = (Number)getShiftDaysField().getValue();
		if(days!=null)
		{
			// Shift days use exactly the full-day rate and cap, 15 per day up to 3200. If one rule
			// changes, the other has to be changed with it.
			int chf = Math.min(15*(days.intValue()), 3200);
			getAmountShiftField().setValue(new Integer(chf));
		} else
			getAmountShiftField().setValue(null);
	}
	/**
	 * Updates the amount column for reduced days 
	 */
	private void updateReducedAmount()
	{
		Number days = (Number)getWorkDaysReducedField().getValue();
		if(days!=null)
		{
			// Reduced days are paid at half the full rate, 7.5 per day, with half the cap, 1600.
			// The cast truncates, so 3 days gives 22.5, shown as 22. The cap is first reached at
			// 214 days, because 213 days gives 1597.
			int chf = (int)Math.min(7.5*(days.intValue()), 1600);
			getAmountReducedField().setValue(new Integer(chf));
		} else
			getAmountReducedField().setValue(null);
	}
}
