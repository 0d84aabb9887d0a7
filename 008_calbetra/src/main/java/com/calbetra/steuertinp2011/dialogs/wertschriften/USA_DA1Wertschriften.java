/*
 * Builds a fixed form panel for carrying over amounts from the DA-1 and USA supplementary sheets:
 * one input row per sheet, with an integer field under "Valore imponibile" and a decimal field
 * under "Reddito lordo". Each component is created on the first call to its getter and kept in a
 * field, so getContentPane can call every getter while filling a GridBagLayout. initialize sets
 * the panel's name, title and size and places that pane in the center. Every construction failure
 * goes to handleException instead of propagating.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class USA_DA1Wertschriften extends FormsMainPanel
{
    /**
     * Created by getContentPane on its first call and returned unchanged afterwards.
     */
    private JPanel contentPane = null;

    /**
     * Null until the matching getter first runs. Both float fields hold the "Reddito lordo"
     * amounts and both integer fields the "Valore imponibile" amounts.
     */
    private IFFloatField redditoLordoDA1Field = null;
    private IFFloatField redditoLordoUSAField = null;
    private IFIntegerField valoreImponibileDA1Field = null;
    private IFIntegerField valoreImponibileUSAField = null;

    /**
     * Fixed texts: row captions for the two sheets and two-line column headers.
     */
    private JLabel redditoLordoLabel1 = null;
    private JLabel redditoLordoLabel2 = null;
    private JLabel riportoDA1Label = null;
    private JLabel riportoUSALabel = null;
    private JLabel valoreImponibileLabel1 = null;
    private JLabel valoreImponibileLabel2 = null;

    public USA_DA1Wertschriften()
    {
        super();
        // All components exist once initialize has added the content pane.
        initialize();
    }

    /**
     * This method initializes redditoLordoDA1Field
     *
     * @return IFFloatField
     */
    private IFFloatField getRedditoLordoDA1Field()
    {
        // Lazy creation: the first call builds and configures the field, and later calls return
        // the same instance. If the constructor throws, the field stays null and the next call
        // tries again. If a later setter throws, the field stays non-null but only partly
        // configured.
        if(redditoLordoDA1Field == null)
        {
            try
            {
                redditoLordoDA1Field = new IFFloatField();
                redditoLordoDA1Field.setName("FieldRedditoLordoDA1");
                // Only this field resets the caret to position 0; the other three fields skip that
                // call.
                redditoLordoDA1Field.setCaretPosition(0);
                redditoLordoDA1Field.setColumns(10);
                redditoLordoDA1Field.setUpdateMode(3);
                // Model ids follow the pattern F23_ plus the role and sheet, here RedditoLordo and
                // DA1.
                redditoLordoDA1Field.setModelId("F23_RedditoLordoDA1");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return redditoLordoDA1Field;
    }

    /**
     * This method initializes redditoLordoUSAField
     *
     * @return IFFloatField
     */
    private IFFloatField getRedditoLordoUSAField()
    {
        if(redditoLordoUSAField == null)
        {
            try
            {
                // Same setup as the DA-1 float field except for the caret call; the model id ends
                // in USA.
                redditoLordoUSAField = new IFFloatField();
                redditoLordoUSAField.setName("FieldRedditoLordoUSA");
                redditoLordoUSAField.setColumns(10);
                redditoLordoUSAField.setUpdateMode(3);
                redditoLordoUSAField.setModelId("F23_RedditoLordoUSA");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return redditoLordoUSAField;
    }

    /**
     * This method initializes valoreImponibileDA1Field
     *
     * @return IFIntegerField
     */
    private IFIntegerField getValoreImponibileDA1Field()
    {
        if(valoreImponibileDA1Field == null)
        {
            try
            {
                // Integer field, unlike the float fields used for "Reddito lordo".
                valoreImponibileDA1Field = new IFIntegerField();
                valoreImponibileDA1Field.setName("FieldValoreImponibileDA1");
                valoreImponibileDA1Field.setColumns(10);
                valoreImponibileDA1Field.setUpdateMode(3);
                valoreImponibileDA1Field.setModelId("F23_ValoreImponibileDA1");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return valoreImponibileDA1Field;
    }

    /**
     * This method initializes valoreImponibileUSAField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getValoreImponibileUSAField()
    {
        if(valoreImponibileUSAField == null)
        {
            try
            {
                // Counterpart of the DA-1 integer field, in the USA row.
                valoreImponibileUSAField = new IFIntegerField();
                valoreImponibileUSAField.setName("FieldValoreImponibileUSA");
                valoreImponibileUSAField.setColumns(10);
                valoreImponibileUSAField.setUpdateMode(3);
                valoreImponibileUSAField.setModelId("F23_ValoreImponibileUSA");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return valoreImponibileUSAField;
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane()
    {
        if(contentPane == null)
        {
            try
            {
                contentPane = new JPanel();
                contentPane.setName("JWizardDialogContentPane");
                // Grid: column 0 holds the row captions, column 1 the "Valore imponibile" fields
                // and column 2 the "Reddito lordo" fields. Rows 0 and 1 hold the two header lines,
                // row 2 the USA entries and row 3 the DA-1 entries.
                contentPane.setLayout(new GridBagLayout());

                GridBagConstraints constraintsLabelRiportoUSA = new GridBagConstraints();
                constraintsLabelRiportoUSA.gridx = 0;
                constraintsLabelRiportoUSA.gridy = 2;
                constraintsLabelRiportoUSA.anchor = GridBagConstraints.WEST;
                // Right inset 8 separates the captions from the fields, and bottom inset 4 spaces
                // row 2 from row 3. The last row has no bottom inset.
                constraintsLabelRiportoUSA.insets = new java.awt.Insets(0, 0, 4, 8);

                GridBagConstraints constraintsLabelRiportoDA1 = new GridBagConstraints();
                constraintsLabelRiportoDA1.gridx = 0;
                constraintsLabelRiportoDA1.gridy = 3;
                constraintsLabelRiportoDA1.anchor = GridBagConstraints.WEST;
                constraintsLabelRiportoDA1.insets = new java.awt.Insets(0, 0, 0, 8);

                GridBagConstraints constraintsFieldValoreImponibileUSA = new GridBagConstraints();
                constraintsFieldValoreImponibileUSA.gridx = 1;
                constraintsFieldValoreImponibileUSA.gridy = 2;
                // Columns 1 and 2 get a right inset of 4 and 0, so only the gap between the two
                // field columns is widened.
                constraintsFieldValoreImponibileUSA.insets = new java.awt.Insets(0, 0, 4, 4);

                GridBagConstraints constraintsFieldValoreImponibileDA1 = new GridBagConstraints();
                constraintsFieldValoreImponibileDA1.gridx = 1;
                constraintsFieldValoreImponibileDA1.gridy = 3;
                constraintsFieldValoreImponibileDA1.insets = new java.awt.Insets(0, 0, 0, 4);

                GridBagConstraints constraintsFieldRedditoLordoUSA = new GridBagConstraints();
                constraintsFieldRedditoLordoUSA.gridx = 2;
                constraintsFieldRedditoLordoUSA.gridy = 2;
                constraintsFieldRedditoLordoUSA.insets = new java.awt.Insets(0, 0, 4, 0);

                GridBagConstraints constraintsFieldRedditoLordoDA1 = new GridBagConstraints();
                constraintsFieldRedditoLordoDA1.gridx = 2;
                constraintsFieldRedditoLordoDA1.gridy = 3;
                constraintsFieldRedditoLordoDA1.insets = new java.awt.Insets(0, 0, 0, 0);

                // Where a component lands depends only on its constraints, so the order of the add
                // calls does not change the layout.
                contentPane.add(getRiportoUSALabel(), constraintsLabelRiportoUSA);
                contentPane.add(getRiportoDA1Label(), constraintsLabelRiportoDA1);
                contentPane.add(getValoreImponibileUSAField(), constraintsFieldValoreImponibileUSA);

                // Header constraints are declared between the add calls. Only their gridx and
                // gridy values decide where the labels go.
                GridBagConstraints constraintsLabelValoreImponibile1 = new GridBagConstraints();
                constraintsLabelValoreImponibile1.gridx = 1;
                constraintsLabelValoreImponibile1.gridy = 0;
                constraintsLabelValoreImponibile1.insets = new java.awt.Insets(0, 0, 0, 4);
                contentPane.add(getValoreImponibileDA1Field(), constraintsFieldValoreImponibileDA1);
                contentPane.add(getRedditoLordoUSAField(), constraintsFieldRedditoLordoUSA);

                GridBagConstraints constraintsLabelValoreImponibile2 = new GridBagConstraints();
                constraintsLabelValoreImponibile2.gridx = 1;
                constraintsLabelValoreImponibile2.gridy = 1;
                // The bottom inset of 4 on header row 1 separates the headers from the USA row
                // below.
                constraintsLabelValoreImponibile2.insets = new java.awt.Insets(0, 0, 4, 4);

                GridBagConstraints constraintsLabelRedditoLordo1 = new GridBagConstraints();
                constraintsLabelRedditoLordo1.gridx = 2;
                constraintsLabelRedditoLordo1.gridy = 0;
                constraintsLabelRedditoLordo1.insets = new java.awt.Insets(0, 0, 0, 0);

                GridBagConstraints constraintsLabelRedditoLordo2 = new GridBagConstraints();
                constraintsLabelRedditoLordo2.gridx = 2;
                constraintsLabelRedditoLordo2.gridy = 1;
                constraintsLabelRedditoLordo2.insets = new java.awt.Insets(0, 0, 4, 0);
                contentPane.add(getRedditoLordoDA1Field(), constraintsFieldRedditoLordoDA1);
                contentPane.add(getValoreImponibileLabel1(), constraintsLabelValoreImponibile1);
                contentPane.add(getValoreImponibileLabel2(), constraintsLabelValoreImponibile2);
                contentPane.add(getRedditoLordoLabel1(), constraintsLabelRedditoLordo1);
                contentPane.add(getRedditoLordoLabel2(), constraintsLabelRedditoLordo2);
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return contentPane;
    }

    /**
     * This method initializes redditoLordoLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRedditoLordoLabel1()
    {
        if(redditoLordoLabel1 == null)
        {
            try
            {
                redditoLordoLabel1 = new JLabel();
                redditoLordoLabel1.setName("LabelRedditoLordo1");
                // First header line above column 2.
                redditoLordoLabel1.setText("Reddito lordo");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return redditoLordoLabel1;
    }

    /**
     * This method initializes redditoLordoLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRedditoLordoLabel2()
    {
        if(redditoLordoLabel2 == null)
        {
            try
            {
                redditoLordoLabel2 = new JLabel();
                redditoLordoLabel2.setName("LabelRedditoLordo2");
                // Second header line, row 1 below "Reddito lordo".
                redditoLordoLabel2.setText("2011");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return redditoLordoLabel2;
    }

    /**
     * This method initializes riportoDA1Label
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRiportoDA1Label()
    {
        if(riportoDA1Label == null)
        {
            try
            {
                riportoDA1Label = new JLabel();
                riportoDA1Label.setName("LabelRiportoDA1");
                // Caption for row 3, the DA-1 row.
                riportoDA1Label.setText("Riporto foglio complementare DA-1");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return riportoDA1Label;
    }

    /**
     * This method initializes riportoUSALabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRiportoUSALabel()
    {
        if(riportoUSALabel == null)
        {
            try
            {
                riportoUSALabel = new JLabel();
                riportoUSALabel.setName("LabelRiportoUSA");
                // Caption for row 2, the USA row.
                riportoUSALabel.setText("Riporto foglio complementare USA");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return riportoUSALabel;
    }

    /**
     * This method initializes valoreImponibileLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getValoreImponibileLabel1()
    {
        if(valoreImponibileLabel1 == null)
        {
            try
            {
                valoreImponibileLabel1 = new JLabel();
                valoreImponibileLabel1.setName("LabelValoreImponibile1");
                // First header line above column 1.
                valoreImponibileLabel1.setText("Valore imponibile");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return valoreImponibileLabel1;
    }

    /**
     * This method initializes valoreImponibileLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getValoreImponibileLabel2()
    {
        if(valoreImponibileLabel2 == null)
        {
            try
            {
                valoreImponibileLabel2 = new JLabel();
                valoreImponibileLabel2.setName("LabelValoreImponibile2");
                // Second header line, row 1 below "Valore imponibile".
                valoreImponibileLabel2.setText("al 31.12.2011");
            }
            catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return valoreImponibileLabel2;
    }

    private void initialize()
    {
        try
        {
            setName("USA_DA1Wertschriften");
            setTitle("Riporto da fogli complementari");
			// The panel has a fixed size of 385 by 278 and is not resizable. The content pane goes
			// in BorderLayout.CENTER so it fills the panel.
			setSize(385, 278);
			setResizable(false);
			add(getContentPane(), BorderLayout.CENTER);
        }
        catch(java.lang.Throwable ivjExc)
        {
            // Setup failures are passed to the inherited handler instead of leaving the
            // constructor by an exception.
            handleException(ivjExc);
        }
    }
}
