/*
 * Builds a form dialog in which three contribution amounts, a free-text description for the third,
 * and a total are entered, with each field bound to a model key through setModelId. The
 * constructor runs initialize, which builds the content pane. Every component comes from a lazy
 * getter that creates it on the first call and returns the same instance afterwards. Once the
 * model arrives, afterModelSet styles the fields, fills the header subtitle from the model and
 * attaches a change listener to every input in the component tree. isChanged reports that
 * listener's flag, so a caller that registered its own listener reads back its own state.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.Fonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.panel.DataPanel;
import com.calbetra.common.InputTableListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

//------------------------------------------------------------------------------
// the dialog class

public class BesondereLeistungen extends FormDialog implements DataPanel
{

    //Serial version UID
    private static final long serialVersionUID = -200380216226593868L;

    // member variables, components...
    private IFIntegerField allgemeineDirektzahlung = null;
    /**
     * Placed in the total row, between the total label and the total field.
     */
    private IFInfoButton infoButton = null;
    private JPanel contentPane = null;
    private JLabel allgemeineLabel = null;
    private JLabel soemmerungLabel = null;
    private JLabel weitereLabel = null;
    /**
     * Amount for the "Weitere" row. Its free-text description lives in weitereBezeichnungField on
     * the same grid row.
     */
    private IFIntegerField weitereField = null;
    private IFIntegerField soemmerungField = null;
    /**
     * Description typed next to the "Weitere" amount. It fills grid columns 2 and 3 of row 4,
     * which the narrow label in that row leaves free.
     */
    private IFTextField weitereBezeichnungField = null;
    /**
     * Unlike the other components, this label is not built by a lazy getter. getContentPane
     * creates it, so it is non-null only after initialize has run, and afterModelSet relies on
     * that.
     */
    private JLabel totalLabel = null;
    /**
     * Starts with the subtitle "Geschäft"; afterModelSet replaces it with a value read from the
     * model.
     */
    private SEHeader header;
    private IFIntegerField totalField = null;
    /**
     * Separator drawn above the total field, in grid row 5 of column 4.
     */
    private IFLine line = null;

    /**
     * Either created by afterModelSet or handed in through addDataChangedListener. Whichever
     * listener is stored here is the one isChanged reads.
     */
    private SEDataChangedListener dataChangedListener;

    //------------------------------------------------------------------------------
    // constructors

    /* constructor */
    public BesondereLeistungen()
    {

        super();
        // All components are built here, before any model exists. Model-dependent setup waits for
        // afterModelSet.
        initialize();

    }

    /**
     * Lazy getter: the first call creates and configures the field, and later calls return that
     * same instance. getContentPane and afterModelSet therefore work on one object. The other
     * getters below follow the same pattern.
     */
    private IFIntegerField getAllgemeineDirektzahlung() 
    {
        if (allgemeineDirektzahlung == null) 
        {
            allgemeineDirektzahlung = new IFIntegerField();
            allgemeineDirektzahlung.setName("Allg");
            // Every bound field in this dialog, including the text field and the total, uses this
            // same update mode value.
            allgemeineDirektzahlung.setUpdateMode(3);
            // Model key this field reads and writes once the dialog's components are connected to
            // the model.
            allgemeineDirektzahlung.setModelId("F105.._AllgemeineDirektzahlung");
            // Sets the preferred width in characters; all amount fields use 8, the description
            // uses 32.
            allgemeineDirektzahlung.setColumns(8);
        }
        return allgemeineDirektzahlung;
    }

    private IFInfoButton getInfoButton() 
    {
        if (infoButton == null) 
        {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setIconSize(0);
            infoButton.setInfoText("Bitte detaillierte Abrechnungen oder Übersicht des Landwirtschaftsamtes beilegen");
        }
        return infoButton;
    }

    private JPanel getContentPane()
    {
        if (contentPane == null) 
        {
            // Grid used here: row 0 holds the header across all five columns. Rows 2 to 4 each
            // have a label on the left and an amount right-aligned in column 4. Row 4 also holds
            // the description in columns 2 and 3. Row 5 has a line over column 4. Row 6 has the
            // total label, the info button in column 3 and the total field in column 4. Row 1 is
            // empty.
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            // The 6-pixel top and bottom insets space the line away from the amount above and the
            // total below.
            gridBagConstraints8.insets = new Insets(6, 4, 6, 0);
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            gridBagConstraints8.gridy = 5;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 6;
            gridBagConstraints7.weightx = 0.0;
            gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints7.anchor = GridBagConstraints.EAST;
            gridBagConstraints7.gridx = 4;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.gridy = 6;
            // weightx 1 with a horizontal fill lets the header stretch over the full width of the
            // five columns.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridwidth = 5;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridy = 0;
            totalLabel = new JLabel();
            totalLabel.setName("JLabel82");
            totalLabel.setText("Total erhaltene Beiträge");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridwidth = 4;
            gridBagConstraints1.gridx = 1;
            // This is the only weighted cell besides the header, so extra width grows the
            // description field. The amounts stay pinned to the right edge.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.insets = new Insets(0, 4, 4, 2);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridx = 2;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridwidth = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridwidth = 3;
            gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
            // Unlike the rows above it (gridwidth 3), this label spans one column, leaving columns
            // 2 and 3 free for the description field.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
            // Constraints for the three amount fields in column 4 share the anchor and insets and
            // differ only in gridy (2, 3 and 4).
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 4;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.gridy = 4;
            gridBagConstraints12.anchor = GridBagConstraints.EAST;
            gridBagConstraints12.insets = new Insets(0, 4, 4, 0);
            // Placement comes from the constraints, not from the order of the add calls. Each
            // constraints object is separate, so no cell settings are shared between components.
            contentPane.add(getInfoButton(), gridBagConstraints4);
            contentPane.add(getAllgemeineLabel(), gridBagConstraints3);
            contentPane.add(getSoemmerungLabel(), gridBagConstraints6);
            contentPane.add(getWeitereLabel(), gridBagConstraints9);
            contentPane.add(getAllgemeineDirektzahlung(), gridBagConstraints10);
            contentPane.add(getSoemmerungField(), gridBagConstraints11);
            contentPane.add(getWeitereField(), gridBagConstraints12);
            contentPane.add(getWeitereBezeichnungField(), gridBagConstraints);
            contentPane.add(getHeader(), gridBagConstraints2);
            contentPane.add(totalLabel, gridBagConstraints5);
            contentPane.add(getTotalField(), gridBagConstraints7);
            contentPane.add(getLine(), gridBagConstraints8);
        }
        return contentPane;
    }

    private JLabel getAllgemeineLabel() 
    {
        if (allgemeineLabel == null) 
        {
            allgemeineLabel = new JLabel();
            allgemeineLabel.setName("JLabel1");
            allgemeineLabel.setText("• Allgemeine Direktzahlungen");
        }
        return allgemeineLabel;
    }

    private JLabel getSoemmerungLabel()
    {
        if (soemmerungLabel == null) 
        {
            soemmerungLabel = new JLabel();
            soemmerungLabel.setName("JLabel2");
            soemmerungLabel.setText("• Sömmerungsbeiträge");
        }
        return soemmerungLabel;
    }

    private JLabel getWeitereLabel()
    {
        if (weitereLabel == null) 
        {
            weitereLabel = new JLabel();
            weitereLabel.setName("JLabel3");
            weitereLabel.setText("• Weitere Beiträge: ");
        }
        return weitereLabel;
    }

    private IFIntegerField getWeitereField() 
    {
        if (weitereField == null) 
        {
            weitereField = new IFIntegerField();
            weitereField.setName("Weitere");
            weitereField.setUpdateMode(3);
            weitereField.setModelId("F105.._Weitere");
            weitereField.setColumns(8);
        }
        return weitereField;
    }

    private IFIntegerField getSoemmerungField()
    {
        if (soemmerungField == null) 
        {
            soemmerungField = new IFIntegerField();
            soemmerungField.setName("Soem");
            soemmerungField.setUpdateMode(3);
            soemmerungField.setModelId("F105.._Soemmerungsbeitrag");
            soemmerungField.setColumns(8);
        }
        return soemmerungField;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */

    private void initialize()
    {

        setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
        // Registers this dialog with HelpUtils for the additional help item of the self-employed
        // and farmer section.
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        setName("BesondereLeistungen");
        setScrollable(false);
        setDialogTitle("Besondere Leistungen des Bundes und des Kantons");
        // The grid panel is added under the constraint "Center" of the dialog's own layout.
        add(getContentPane(), "Center");
        setFormId("F101");
        // Note id and category used for this dialog's notes.
        setNoteId("NotizBesondereLeisungen");
        setNoteCategory("Hauptnotizen");

    }

    @Override
    public void afterModelSet() 
    {
        // the dialog hands the model over unconnected; the fields bind to it first
        connectComponents();
        DialogUtilities.loadSpouseData(getModel());

        // Safe only because the constructor already ran getContentPane, where totalLabel is
        // created. Calling this before initialize would throw a NullPointerException.
        totalLabel.setFont(Fonts.getTotalFont());

        // Set edit fields to accent color.
        LineBorder accent = new LineBorder(DialogUtilities.getDefaultAccentColor());
        getAllgemeineDirektzahlung().setBorder(accent);
        getSoemmerungField().setBorder(accent);
        getWeitereField().setBorder(accent);
        getTotalField().setBorder(accent);

        // Header
        String title = (String) getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(title);
        getHeader().setTitleColor(DialogUtilities.getAccentColor());

        // If a caller already registered its listener through addDataChangedListener, that
        // listener is kept and no second one is attached. isChanged then reports the caller's
        // flag.
        if (dataChangedListener == null) 
        {
            dataChangedListener = new SEDataChangedListener();
            addDataChangedListener(dataChangedListener);
        }
    }

    private IFTextField getWeitereBezeichnungField() 
    {
        if (weitereBezeichnungField == null) 
        {
            weitereBezeichnungField = new IFTextField();
            weitereBezeichnungField.setName("Weitere");
            weitereBezeichnungField.setModelId("F105.._WeitereBezeichnung");
            weitereBezeichnungField.setUpdateMode(3);
            weitereBezeichnungField.setColumns(32);
        }
        return weitereBezeichnungField;
    }

    private SEHeader getHeader() 
    {
        if (header == null) 
        {
            header = new SEHeader();
            header.setSubtitle("Geschäft");
            header.setRawTitle("<html><b><font size=4>Beitr&auml;ge des Bundes und des Kantons</font>&nbsp;&nbsp;(informativ)</b></html>");
        }
        return header;
    }

    @Override
    public void setInstanceIndex(int i) {
        // Only delegates to the superclass.
        super.setInstanceIndex(i);
    }



    private IFIntegerField getTotalField()
    {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Weitere");
            // Bound to its own model key like the three amounts. This class performs no summing of
            // the amounts itself.
            totalField.setModelId("F105.._BesondereLeistTot");
            totalField.setUpdateMode(3);
            totalField.setColumns(8);
        }
        return totalField;
    }

    private IFLine getLine() 
    {
        // A line built with default settings; its placement comes from the row-5 constraints in
        // getContentPane.
        if (line == null) 
        {
            line = new IFLine();
        }
        return line;
    }

    /**
     * Walks this dialog's whole component tree through addListenerRecursively. Calling it twice
     * attaches the listener twice to each input. With SEDataChangedListener that only sets the
     * same flag again.
     */
    public void addDataChangedListener(InputTableListener listener) 
    {
        SEDataChangedListener.addListenerRecursively(this, listener);
        // The cast assumes callers always pass an SEDataChangedListener; any other
        // InputTableListener type throws ClassCastException here.
        dataChangedListener  = (SEDataChangedListener) listener;
    }

    @Override
    public boolean isChanged() 
    {
        // With a listener present, its flag decides. For example, if it was cleared by
        // setChanged(false) and no event followed, this returns false whatever the superclass
        // would report.
        if (dataChangedListener != null) 
        {
            return dataChangedListener.isChanged();
        }
        else return super.isChanged();
    }
}
