/*
 * Builds a Swing form for a person's away-from-home meal days, and the same panel is reused for
 * each of two spouses. The constructor builds the whole component tree at once: initLayout calls
 * the lazy getters, each of which creates its component once and then returns the same instance.
 * setDipData reads the "type" parameter, which sets the shared mode field and a placeholder title.
 * updateModelIds then uses mode to prefix the model ids of the three integer fields and to put the
 * spouse's name from getModel3 into the title. Because of this, setDipData must run before
 * updateModelIds for the second spouse to get its own ids.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PanelBAVerpflegung extends FormMainPanel {
	
	/**
	 * Mode values stored in mode; setDipData picks one from its "type" string, and setMode rejects
	 * any other value.
	 */
	public static final int MODE_MANN = 0;
	public static final int MODE_FRAU = 1;

	/**
	 * Starts as 0, which is MODE_MANN, so the husband's prefix is used when setDipData never sets
	 * a type.
	 */
	private int mode;
	/**
	 * Only updateModelIds assigns this, so it stays null until that method has run.
	 */
	private String modelPrefix; 

	private IFPanel contentPanel = null;
	private JPanel expensePanel = null;
	private JTextArea limitNote = null;
	private IFInfoButton infoButton = null;
	private JPanel amountsPanel = null;
	private JLabel lblDaysCantine = null;
	private JLabel lblDays15 = null;
	private JLabel lblTotal = null;
	private IFIntegerField daysField7 = null;
	private IFIntegerField daysField14 = null;
	private IFIntegerField totalField = null;
	private JLabel lblDaysFirst = null;
	private JLabel lblDaysSecond = null;
	private JLabel lblCurrency = null;
	private JTextArea deductionNote = null;

	/**
	 * This is the default constructor
	 */
	public PanelBAVerpflegung() {
		super();
		// After this call every component field is non-null, because getContentPanel reaches
		// getExpensePanel and getAmountsPanel, which creates the labels.
		initLayout();
	}
	
    /*
     * Die Models muessen einen Prefix verwenden. Da das Panel einmal fuer den
     * Mann und einmal fuer die Frau doppelt verwendet wird, gibt es zwei Prefixe.
     */
    @Override
	public void updateModelIds() {
    	
    	String value;
    	
    	// The prefix is the only thing that keeps the two spouses' values apart in the shared
    	// model, since both instances start from the same base ids.
    	switch (mode) {
    	case MODE_MANN:
        	modelPrefix = "F41_";
        	// A null name leaves the placeholder title that setMode set in place.
        	value = (String) getModel3().getValue("K1_EhemannName");
	        if (value != null) setTitleText("Auswärtige Verpflegung "+ value);
    		break;
    	case MODE_FRAU:
    		modelPrefix = "F41_EF";
	        value = (String) getModel3().getValue("K1_EhefrauName");
	        if (value != null) setTitleText("Auswärtige Verpflegung "+ value);
    		break;
    	default:
    		// mode can only hold a value that setMode accepted, so this mirrors setMode's own
    		// check.
    		throw new UnsupportedOperationException("Type "+ mode +" is not supported!");
    	}

        // The prefix goes in front of the field's current id. For MODE_FRAU, "EssenTage7Fr02"
        // becomes "F41_EFEssenTage7Fr02", and for MODE_MANN it becomes "F41_EssenTage7Fr02". A
        // second call would prepend the prefix again, giving for example "F41_F41_EssenTage7Fr02".
        // Both getter calls return the same lazily built field.
        getDaysField7().setModelId(modelPrefix + getDaysField7().getModelId());
        getDaysField14().setModelId(modelPrefix + getDaysField14().getModelId());
        getTotalField().setModelId(modelPrefix + getTotalField().getModelId());
    }

	
	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setBounds(new Rectangle(0, 0, 716, 417));
		// A single cell with weights of 1 and BOTH fill, so the content panel takes all the space
		// this panel gets.
		this.add(getContentPanel(), gridBagConstraints1);
	}


    @Override
    public void setDipData(Hashtable parameters) {
        // The superclass handles the parameters first, and only the mode choice is added here.
        super.setDipData(parameters);
        
        // A null table, a missing "type" or an unknown value leaves mode unchanged, which is
        // MODE_MANN unless it was set earlier.
        if (parameters != null) {
            Object type = parameters.get("type");
            
            // The constant goes first so that a null or non-String type simply fails to match
            // instead of throwing.
            if ("verpflegungMann".equals(type)) {
            	setMode(MODE_MANN);
            } else if ("verpflegungFrau".equals(type)) {
            	setMode(MODE_FRAU);
            }
        }
    }
    
    private void setMode(int _mode) {
    	mode = _mode;
    	
    	switch (_mode) {
    	case MODE_MANN:
	    	// "l_Name" is a visible placeholder until updateModelIds finds a non-null name to
	    	// replace it with.
	    	setTitleText("Auswärtige Verpflegung l_Name");  // Name wird in updateModelIds eingesetzt
    		break;
    	case MODE_FRAU:
	    	setTitleText("Auswärtige Verpflegung l_Name");  // Name wird in updateModelIds eingesetzt
    		break;
    	default:
    		throw new UnsupportedOperationException("Type "+ _mode +" is not supported!");
    	}
    }	


	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getContentPanel() {
		if (contentPanel == null) {
			// Rows from top to bottom: the deduction note in row 0, the info button in row 1
			// (right-aligned over two columns, 12 px from the edge), the expense panel in row 2,
			// and the limit note in row 3. Only row 3 has weighty, so it takes the leftover
			// height, and its NORTH anchor keeps it 24 px below the expense panel.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.insets = new Insets(24, 0, 0, 0);
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weighty = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			contentPanel = new IFPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setName("IFPanel01");
			// Each component has an explicit gridy, so the order of these add calls does not
			// affect their positions.
			contentPanel.add(getLimitNote(), gridBagConstraints3);
			contentPanel.add(getInfoButton(), gridBagConstraints2);
			contentPanel.add(getExpensePanel(), gridBagConstraints11);
			contentPanel.add(getDeductionNote(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes limitNote	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getLimitNote() {
		if (limitNote == null) {
			limitNote = new JTextArea();
			// Disabled with a black disabled text colour, not editable and not opaque, the area
			// reads like a wrapping label that the user can neither focus nor change.
			limitNote.setEnabled(false);
			limitNote.setText("Pro Jahr sind maximal 240 Verpflegungstage zulässig, aufgeteilt auf Mittag-, Nachtessen sowie Schichtabzug. Die Mehrkosten bei allfälligem Wochenaufenthalt sind unter der Rubrik Wochenaufenthalt zu erfassen.");
			limitNote.setDisabledTextColor(Color.BLACK);
			limitNote.setEditable(false);
			limitNote.setColumns(40);
			limitNote.setLineWrap(true);
			limitNote.setWrapStyleWord(true);
			limitNote.setOpaque(false);
		}
		return limitNote;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// The info button carries the limits that the fields below do not enforce on their
			// combined total.
			infoButton.setInfoText("Werden für mehr als 240 Arbeitstage Mehrkosten für auswärtige Verpflegung geltend gemacht, so nimmt eTax eine (allenfalls gewichtete) Kürzung vor. Weitere Korrekturen durch die Veranlagungsbehörde bleiben vorbehalten.\n\nDer maximal zulässige Abzug beträgt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
		}
		return infoButton;
	}

	/**
	 * This method initializes expensePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getExpensePanel() {
		if (expensePanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			expensePanel = new JPanel();
			expensePanel.setLayout(new GridBagLayout());
	        // Null font and colour arguments leave the border title in the look-and-feel defaults.
	        expensePanel.setBorder(BorderFactory.createTitledBorder(null, "Auswärtige Verpflegung und Schichtabzug", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			expensePanel.add(getAmountsPanel(), gridBagConstraints4);
		}
		return expensePanel;
	}

	/**
	 * This method initializes amountsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAmountsPanel() {
		if (amountsPanel == null) {
			// Grid of the amounts: column 0 holds the captions, column 1 holds "CHF" in front of
			// the total, column 2 holds the input fields, and column 3 holds the "Tage" units.
			// Rows 0 and 1 are the 7.50 and 15 day counts, and row 2 is the total.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 2;
			lblCurrency = new JLabel();
			lblCurrency.setName("JLabel3");
			lblCurrency.setText("CHF");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(0, 4, 2, 12);
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.gridx = 3;
			lblDaysSecond = new JLabel();
			lblDaysSecond.setText("Tage");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(0, 4, 2, 12);
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.gridx = 3;
			lblDaysFirst = new JLabel();
			lblDaysFirst.setText("Tage");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			// The left inset of 64 px indents the total caption so it stands apart from the two
			// day-count captions above it.
			gridBagConstraints2.insets = new Insets(0, 64, 0, 12);
			lblTotal = new JLabel();
			lblTotal.setName("VerTotLabel");
			lblTotal.setText("Zulässige Mehrkosten gegenüber zu Hause");
			GridBagConstraints lblDays = new GridBagConstraints();
			lblDays.anchor = GridBagConstraints.WEST;
			lblDays.gridx = 0;
			lblDays.gridy = 1;
			lblDays.insets = new Insets(0, 0, 2, 12);
			lblDays15 = new JLabel();
			lblDays15.setName("JLabel7");
			lblDays15.setText("Anzahl Tage à CHF 15");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			// Only this caption cell has weightx, so extra width goes to column 0 and the fields
			// stay grouped on the right.
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 12);
			lblDaysCantine = new JLabel();
			lblDaysCantine.setName("JLabel8");
			lblDaysCantine.setText("Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
			amountsPanel = new JPanel();
			amountsPanel.setLayout(new GridBagLayout());
			amountsPanel.add(lblDaysCantine, gridBagConstraints13);
			amountsPanel.add(lblDays15, lblDays);
			amountsPanel.add(lblTotal, gridBagConstraints2);
			amountsPanel.add(getDaysField7(), gridBagConstraints8);
			amountsPanel.add(getDaysField14(), gridBagConstraints9);
			amountsPanel.add(getTotalField(), gridBagConstraints12);
			amountsPanel.add(lblDaysFirst, gridBagConstraints14);
			amountsPanel.add(lblDaysSecond, gridBagConstraints18);
			amountsPanel.add(lblCurrency, gridBagConstraints20);
		}
		return amountsPanel;
	}

	/**
	 * This method initializes daysField7	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDaysField7() {
		if (daysField7 == null) {
			daysField7 = new IFIntegerField();
			daysField7.setName("MittagV02");
			daysField7.setColumns(5);
			// This is the base id before the prefix. updateModelIds reads it back through the
			// getter, so it must be set here first.
			daysField7.setModelId("EssenTage7Fr02");
			// Each field is capped at 240 on its own. Together the two fields can still exceed the
			// 240 days named in the limit note, which is the case the info text describes.
			daysField7.setMaxValue(240.0);
			daysField7.setUpdateMode(3);
		}
		return daysField7;
	}

	/**
	 * This method initializes daysField14	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDaysField14() {
		if (daysField14 == null) {
			daysField14 = new IFIntegerField();
			daysField14.setColumns(5);
			daysField14.setName("MittagH02");
			// This field uses its own base id, so the 15-franc days and the 7.50 days stay in
			// separate model entries after prefixing.
			daysField14.setModelId("EssenTage14Fr02");
			daysField14.setMaxValue(240.0);
			daysField14.setUpdateMode(3);
			daysField14.setColumns(5);
		}
		return daysField14;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setEnabled(true);
			// Left enabled so it keeps the normal look, but not editable, so its value can reach
			// it only through its model id "AbzugEssen02" with the mode's prefix.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("AbzugEssen02");
			totalField.setUpdateMode(3);
			totalField.setName("VerTot02");
		}
		return totalField;
	}

	/**
	 * This method initializes deductionNote	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getDeductionNote() {
		if (deductionNote == null) {
			deductionNote = new JTextArea();
			// Set up the same way as the limit note, as read-only wrapped text at the top of the
			// content panel.
			deductionNote.setEnabled(false);
			deductionNote.setText("Abziehbar sind nur die Mehrkosten gegenüber zu Hause. Als nicht abziehbare Grundkosten zu Hause gelten pro Hauptmahlzeit CHF 10.--.");
			deductionNote.setDisabledTextColor(Color.BLACK);
			deductionNote.setEditable(false);
			deductionNote.setColumns(40);
			deductionNote.setLineWrap(true);
			deductionNote.setWrapStyleWord(true);
			deductionNote.setOpaque(false);
		}
		return deductionNote;
	}
}
