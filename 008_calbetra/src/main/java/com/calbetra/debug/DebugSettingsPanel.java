/*
 * Shows 32 checkboxes, one for each bit of the Log category mask, in a four-column grid, with
 * Enable all and Disable all buttons below them. Checkbox i stands for bit i (1<<i): setFlags
 * writes an int mask onto the boxes and getFlags reads one back. afterModelSet loads the current
 * mask from Log, and executeCommand handles the two buttons by rewriting the boxes only. afterSave
 * pushes the mask to Log and stores it as the "debug" preference. Boxes past the length of
 * Log.CATEGORY_NAMES stay disabled with placeholder text, but their bits still go into the mask.
 */
package com.calbetra.debug;

import com.calbetra.model.IFPreferencesModel;
import com.calbetra.preferences.PreferenceKeys;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * DebugSettingsPanel is a utility panel that presents turning on and off
 * debugging to a graphic interface.
 */

public class DebugSettingsPanel extends IFPanel implements PreferenceKeys {
    /**
     * The number in each field name is the bit index it controls, because getFlagsPanel adds the
     * boxes in this order and the mask code looks them up by component index.
     */
    private JCheckBox flagCheckBox0 = null;
    private JCheckBox flagCheckBox1 = null;
    private JCheckBox flagCheckBox2 = null;
    private JCheckBox flagCheckBox3 = null;
    private JCheckBox flagCheckBox4 = null;
    private JCheckBox flagCheckBox5 = null;
    private JCheckBox flagCheckBox6 = null;
    private JCheckBox flagCheckBox7 = null;
    private JCheckBox flagCheckBox8 = null;
    private JCheckBox flagCheckBox9 = null;
    private JCheckBox flagCheckBox10 = null;
    private JCheckBox flagCheckBox11 = null;
    private JCheckBox flagCheckBox12 = null;
    private JCheckBox flagCheckBox13 = null;
    private JCheckBox flagCheckBox14 = null;
    private JCheckBox flagCheckBox15 = null;
    private JCheckBox flagCheckBox16 = null;
    private JCheckBox flagCheckBox17 = null;
    private JCheckBox flagCheckBox18 = null;
    private JCheckBox flagCheckBox19 = null;
    private JCheckBox flagCheckBox20 = null;
    private JCheckBox flagCheckBox21 = null;
    private JCheckBox flagCheckBox22 = null;
    private JCheckBox flagCheckBox23 = null;
    private JCheckBox flagCheckBox24 = null;
    private JCheckBox flagCheckBox25 = null;
    private JCheckBox flagCheckBox26 = null;
    private JCheckBox flagCheckBox27 = null;
    private JCheckBox flagCheckBox28 = null;
    private JCheckBox flagCheckBox29 = null;
    private JCheckBox flagCheckBox30 = null;
    private JCheckBox flagCheckBox31 = null;
    /**
     * Contains exactly the 32 flag boxes and nothing else, so component index i is bit i; the
     * casts in setFlags, getFlags and initLayout depend on this.
     */
    private JPanel flagsPanel = null;
    private JPanel buttonsPanel = null;
    /**
     * The two buttons only change checkbox state; nothing reaches Log until afterSave.
     */
    private JButton enableAllButton = null;
    private JButton disableAllButton = null;
    /**
     * This is the default constructor
     */
    public DebugSettingsPanel() {
        super();
        // Builds the layout once, in the constructor, so every component exists before a model can
        // be set.
        initLayout();
    }

    private void initLayout() {
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        // The flags grid takes all horizontal weight and has an 8-pixel gap below it; the button
        // row in grid row 1 fills horizontally but takes no weight.
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 8, 0);
        this.setLayout(new GridBagLayout());
        this.add(getFlagsPanel(), gridBagConstraints2);
        this.add(getButtonsPanel(), gridBagConstraints12);
        // Only a starting size; a parent that packs or lays out this panel uses the preferred size
        // instead.
        this.setSize(486, 243);
        // Labels and enables the first CATEGORY_NAMES.length boxes. With 5 names, for example,
        // boxes 0 to 4 get names and become clickable, while boxes 5 to 31 keep "<unused>" and
        // stay disabled. The array must have no more than 32 entries, because getComponent(32)
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < Log.CATEGORY_NAMES.length; i++) {
            // The cast holds because flagsPanel contains only JCheckBox components.
            JCheckBox checkBox = (JCheckBox) getFlagsPanel().getComponent(i);
            checkBox.setEnabled(true);
            checkBox.setText(Log.CATEGORY_NAMES[i]);
        }

        // The panel itself is the listener; the action commands set in the button getters are the
        // strings executeCommand compares against.
        getEnableAllButton().addActionListener(this);
        getDisableAllButton().addActionListener(this);
    }
    /**
     * This method initializes flagCheckBox0	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox0() {
        // Each flag getter creates its box once. A zero margin keeps the 32 boxes compact in the
        // grid, and the box starts disabled with placeholder text until initLayout names it.
        if (flagCheckBox0 == null) {
            flagCheckBox0 = new JCheckBox();
            flagCheckBox0.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox0.setText("<unused>");
            flagCheckBox0.setEnabled(false);
        }
        return flagCheckBox0;
    }
    /**
     * This method initializes flagCheckBox1	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox1() {
        // Bit 1, value 2 in the mask.
        if (flagCheckBox1 == null) {
            flagCheckBox1 = new JCheckBox();
            flagCheckBox1.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox1.setText("<unused>");
            flagCheckBox1.setEnabled(false);
        }
        return flagCheckBox1;
    }
    /**
     * This method initializes flagCheckBox2	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox2() {
        if (flagCheckBox2 == null) {
            flagCheckBox2 = new JCheckBox();
            flagCheckBox2.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox2.setText("<unused>");
            flagCheckBox2.setEnabled(false);
        }
        return flagCheckBox2;
    }
    /**
     * This method initializes flagCheckBox3	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox3() {
        if (flagCheckBox3 == null) {
            flagCheckBox3 = new JCheckBox();
            flagCheckBox3.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox3.setText("<unused>");
            flagCheckBox3.setEnabled(false);
        }
        return flagCheckBox3;
    }
    /**
     * This method initializes flagCheckBox4	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox4() {
        // Bit 4, value 16; like every box, it is still set by setFlags even while disabled,
        // because setSelected works on a disabled button.
        if (flagCheckBox4 == null) {
            flagCheckBox4 = new JCheckBox();
            flagCheckBox4.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox4.setText("<unused>");
            flagCheckBox4.setEnabled(false);
        }
        return flagCheckBox4;
    }
    /**
     * This method initializes flagCheckBox5	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox5() {
        if (flagCheckBox5 == null) {
            flagCheckBox5 = new JCheckBox();
            flagCheckBox5.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox5.setText("<unused>");
            flagCheckBox5.setEnabled(false);
        }
        return flagCheckBox5;
    }
    /**
     * This method initializes flagCheckBox6	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox6() {
        if (flagCheckBox6 == null) {
            flagCheckBox6 = new JCheckBox();
            flagCheckBox6.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox6.setText("<unused>");
            flagCheckBox6.setEnabled(false);
        }
        return flagCheckBox6;
    }
    /**
     * This method initializes flagCheckBox7	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox7() {
        if (flagCheckBox7 == null) {
            flagCheckBox7 = new JCheckBox();
            flagCheckBox7.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox7.setText("<unused>");
            flagCheckBox7.setEnabled(false);
        }
        return flagCheckBox7;
    }
    /**
     * This method initializes flagCheckBox8	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox8() {
        // Bit 8, value 256.
        if (flagCheckBox8 == null) {
            flagCheckBox8 = new JCheckBox();
            flagCheckBox8.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox8.setText("<unused>");
            flagCheckBox8.setEnabled(false);
        }
        return flagCheckBox8;
    }
    /**
     * This method initializes flagCheckBox9	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox9() {
        if (flagCheckBox9 == null) {
            flagCheckBox9 = new JCheckBox();
            flagCheckBox9.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox9.setText("<unused>");
            flagCheckBox9.setEnabled(false);
        }
        return flagCheckBox9;
    }
    /**
     * This method initializes flagCheckBox10	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox10() {
        if (flagCheckBox10 == null) {
            flagCheckBox10 = new JCheckBox();
            flagCheckBox10.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox10.setText("<unused>");
            flagCheckBox10.setEnabled(false);
        }
        return flagCheckBox10;
    }
    /**
     * This method initializes flagCheckBox11	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox11() {
        if (flagCheckBox11 == null) {
            flagCheckBox11 = new JCheckBox();
            flagCheckBox11.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox11.setText("<unused>");
            flagCheckBox11.setEnabled(false);
        }
        return flagCheckBox11;
    }
    /**
     * This method initializes flagCheckBox12	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox12() {
        if (flagCheckBox12 == null) {
            flagCheckBox12 = new JCheckBox();
            flagCheckBox12.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox12.setText("<unused>");
            flagCheckBox12.setEnabled(false);
        }
        return flagCheckBox12;
    }
    /**
     * This method initializes flagCheckBox13	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox13() {
        if (flagCheckBox13 == null) {
            flagCheckBox13 = new JCheckBox();
            flagCheckBox13.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox13.setText("<unused>");
            flagCheckBox13.setEnabled(false);
        }
        return flagCheckBox13;
    }
    /**
     * This method initializes flagCheckBox14	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox14() {
        if (flagCheckBox14 == null) {
            flagCheckBox14 = new JCheckBox();
            flagCheckBox14.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox14.setText("<unused>");
            flagCheckBox14.setEnabled(false);
        }
        return flagCheckBox14;
    }
    /**
     * This method initializes flagCheckBox15	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox15() {
        if (flagCheckBox15 == null) {
            flagCheckBox15 = new JCheckBox();
            flagCheckBox15.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox15.setText("<unused>");
            flagCheckBox15.setEnabled(false);
        }
        return flagCheckBox15;
    }
    /**
     * This method initializes flagCheckBox16	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox16() {
        // Bit 16, value 65536.
        if (flagCheckBox16 == null) {
            flagCheckBox16 = new JCheckBox();
            flagCheckBox16.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox16.setText("<unused>");
            flagCheckBox16.setEnabled(false);
        }
        return flagCheckBox16;
    }
    /**
     * This method initializes flagCheckBox17	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox17() {
        if (flagCheckBox17 == null) {
            flagCheckBox17 = new JCheckBox();
            flagCheckBox17.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox17.setText("<unused>");
            flagCheckBox17.setEnabled(false);
        }
        return flagCheckBox17;
    }
    /**
     * This method initializes flagCheckBox18	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox18() {
        if (flagCheckBox18 == null) {
            flagCheckBox18 = new JCheckBox();
            flagCheckBox18.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox18.setText("<unused>");
            flagCheckBox18.setEnabled(false);
        }
        return flagCheckBox18;
    }
    /**
     * This method initializes flagCheckBox19	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox19() {
        if (flagCheckBox19 == null) {
            flagCheckBox19 = new JCheckBox();
            flagCheckBox19.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox19.setText("<unused>");
            flagCheckBox19.setEnabled(false);
        }
        return flagCheckBox19;
    }
    /**
     * This method initializes flagCheckBox20	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox20() {
        if (flagCheckBox20 == null) {
            flagCheckBox20 = new JCheckBox();
            flagCheckBox20.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox20.setText("<unused>");
            flagCheckBox20.setEnabled(false);
        }
        return flagCheckBox20;
    }
    /**
     * This method initializes flagCheckBox21	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox21() {
        if (flagCheckBox21 == null) {
            flagCheckBox21 = new JCheckBox();
            flagCheckBox21.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox21.setText("<unused>");
            flagCheckBox21.setEnabled(false);
        }
        return flagCheckBox21;
    }
    /**
     * This method initializes flagCheckBox22	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox22() {
        if (flagCheckBox22 == null) {
            flagCheckBox22 = new JCheckBox();
            flagCheckBox22.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox22.setText("<unused>");
            flagCheckBox22.setEnabled(false);
        }
        return flagCheckBox22;
    }
    /**
     * This method initializes flagCheckBox23	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox23() {
        if (flagCheckBox23 == null) {
            flagCheckBox23 = new JCheckBox();
            flagCheckBox23.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox23.setText("<unused>");
            flagCheckBox23.setEnabled(false);
        }
        return flagCheckBox23;
    }
    /**
     * This method initializes flagCheckBox24	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox24() {
        if (flagCheckBox24 == null) {
            flagCheckBox24 = new JCheckBox();
            flagCheckBox24.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox24.setText("<unused>");
            flagCheckBox24.setEnabled(false);
        }
        return flagCheckBox24;
    }
    /**
     * This method initializes flagCheckBox25	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox25() {
        if (flagCheckBox25 == null) {
            flagCheckBox25 = new JCheckBox();
            flagCheckBox25.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox25.setText("<unused>");
            flagCheckBox25.setEnabled(false);
        }
        return flagCheckBox25;
    }
    /**
     * This method initializes flagCheckBox26	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox26() {
        if (flagCheckBox26 == null) {
            flagCheckBox26 = new JCheckBox();
            flagCheckBox26.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox26.setText("<unused>");
            flagCheckBox26.setEnabled(false);
        }
        return flagCheckBox26;
    }
    /**
     * This method initializes flagCheckBox27	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox27() {
        if (flagCheckBox27 == null) {
            flagCheckBox27 = new JCheckBox();
            flagCheckBox27.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox27.setText("<unused>");
            flagCheckBox27.setEnabled(false);
        }
        return flagCheckBox27;
    }
    /**
     * This method initializes flagCheckBox28	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox28() {
        if (flagCheckBox28 == null) {
            flagCheckBox28 = new JCheckBox();
            flagCheckBox28.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox28.setText("<unused>");
            flagCheckBox28.setEnabled(false);
        }
        return flagCheckBox28;
    }
    /**
     * This method initializes flagCheckBox29	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox29() {
        if (flagCheckBox29 == null) {
            flagCheckBox29 = new JCheckBox();
            flagCheckBox29.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox29.setText("<unused>");
            flagCheckBox29.setEnabled(false);
        }
        return flagCheckBox29;
    }
    /**
     * This method initializes flagCheckBox30	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox30() {
        if (flagCheckBox30 == null) {
            flagCheckBox30 = new JCheckBox();
            flagCheckBox30.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox30.setText("<unused>");
            flagCheckBox30.setEnabled(false);
        }
        return flagCheckBox30;
    }
    /**
     * This method initializes flagCheckBox31	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getFlagCheckBox31() {
        // Bit 31 is the sign bit of an int, so any mask with this box selected is negative; Enable
        // all gives 0xFFFFFFFF, which is -1.
        if (flagCheckBox31 == null) {
            flagCheckBox31 = new JCheckBox();
            flagCheckBox31.setMargin(new Insets(0, 0, 0, 0));
            flagCheckBox31.setText("<unused>");
            flagCheckBox31.setEnabled(false);
        }
        return flagCheckBox31;
    }
    /**
     * This method initializes flagsPanel
     * 	
     * @return javax.swing.JPanel        
     */
    private JPanel getFlagsPanel() {
        // Lays out the flag boxes as a grid whose rows grow as needed, so 32 boxes fill 8 rows of
        // 4.
        if (flagsPanel == null) {
            flagsPanel = new JPanel();
            GridLayout gridLayout = new GridLayout();
            // The columns must be set before the rows: a new GridLayout starts with 1 row and 0
            // columns, and setRows(0) while the column count is still 0 would throw
            // IllegalArgumentException.
            gridLayout.setColumns(4);
            gridLayout.setRows(0);
            flagsPanel.setLayout(gridLayout);
            // The order of these adds fixes which bit each box controls; reordering them would
            // remap the mask.
            flagsPanel.add(getFlagCheckBox0(), null);
            flagsPanel.add(getFlagCheckBox1(), null);
            flagsPanel.add(getFlagCheckBox2(), null);
            flagsPanel.add(getFlagCheckBox3(), null);
            flagsPanel.add(getFlagCheckBox4(), null);
            flagsPanel.add(getFlagCheckBox5(), null);
            flagsPanel.add(getFlagCheckBox6(), null);
            flagsPanel.add(getFlagCheckBox7(), null);
            flagsPanel.add(getFlagCheckBox8(), null);
            flagsPanel.add(getFlagCheckBox9(), null);
            flagsPanel.add(getFlagCheckBox10(), null);
            flagsPanel.add(getFlagCheckBox11(), null);
            flagsPanel.add(getFlagCheckBox12(), null);
            flagsPanel.add(getFlagCheckBox13(), null);
            flagsPanel.add(getFlagCheckBox14(), null);
            flagsPanel.add(getFlagCheckBox15(), null);
            flagsPanel.add(getFlagCheckBox16(), null);
            flagsPanel.add(getFlagCheckBox17(), null);
            flagsPanel.add(getFlagCheckBox18(), null);
            flagsPanel.add(getFlagCheckBox19(), null);
            flagsPanel.add(getFlagCheckBox20(), null);
            flagsPanel.add(getFlagCheckBox21(), null);
            flagsPanel.add(getFlagCheckBox22(), null);
            flagsPanel.add(getFlagCheckBox23(), null);
            flagsPanel.add(getFlagCheckBox24(), null);
            flagsPanel.add(getFlagCheckBox25(), null);
            flagsPanel.add(getFlagCheckBox26(), null);
            flagsPanel.add(getFlagCheckBox27(), null);
            flagsPanel.add(getFlagCheckBox28(), null);
            flagsPanel.add(getFlagCheckBox29(), null);
            flagsPanel.add(getFlagCheckBox30(), null);
            flagsPanel.add(getFlagCheckBox31(), null);
        }
        return flagsPanel;
    }
    /**
     * This method initializes buttonsPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getButtonsPanel() {
        // Puts the two buttons side by side at the left.
        if (buttonsPanel == null) {
            buttonsPanel = new JPanel();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 0;
            // The second button takes all spare width and anchors west, which keeps it next to the
            // first button instead of centring the pair.
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            buttonsPanel.setLayout(new GridBagLayout());
            buttonsPanel.add(getEnableAllButton(), gridBagConstraints3);
            buttonsPanel.add(getDisableAllButton(), gridBagConstraints13);
        }
        return buttonsPanel;
    }
    /**
     * This method initializes enableAllButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getEnableAllButton() {
        if (enableAllButton == null) {
            enableAllButton = new JButton();
            enableAllButton.setText("Enable all");
            // Must match the "ENABLE_ALL" string tested in executeCommand.
            enableAllButton.setActionCommand("ENABLE_ALL");
        }
        return enableAllButton;
    }
    /**
     * This method initializes disableAllButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getDisableAllButton() {
        if (disableAllButton == null) {
            disableAllButton = new JButton();
            disableAllButton.setText("Disable all");
            // Must match the "DISABLE_ALL" string tested in executeCommand.
            disableAllButton.setActionCommand("DISABLE_ALL");
        }
        return disableAllButton;
    }
    /**
     * Selects box i exactly when bit i of flags is set. For example, 5 (binary 101) selects boxes
     * 0 and 2 and clears the rest. For i = 31, 1<<i is negative, but the AND is still nonzero when
     * the bit is set.
     */
    private void setFlags(int flags) {
        for (int i = 0; i < 32; i++) {
            JCheckBox checkBox = (JCheckBox) getFlagsPanel().getComponent(i);
            checkBox.setSelected(((1<<i) & flags) != 0);
        }
    }
    /**
     * Builds the mask from box 31 down to box 0, shifting left before adding each bit, so box 31
     * ends in bit 31 and box 0 in bit 0. With boxes 0 and 2 selected: the result is 0 through i =
     * 3, then 1 at i = 2, 2 at i = 1, and (2<<1)|1 = 5 at i = 0.
     */
    private int getFlags() {
        int flags = 0;
        // Exactly 32 shifts, so a bit set at i = 31 moves up to 1<<31 and none is lost.
        for (int i = 31; i >= 0; i--) {
            flags <<= 1;
            JCheckBox checkBox = (JCheckBox) getFlagsPanel().getComponent(i);
            if (checkBox.isSelected()) {
                flags |= 1;
            }
        }
        return flags;
    }
    
    @Override
    public void executeCommand(Component comp, String command, Object modifiers) {
        // Compares against the non-null literal, so only the two known commands are handled here.
        if (command.equals("ENABLE_ALL")) {
            // Selects every box, including the disabled ones, so a later getFlags returns -1
            // whatever the number of named categories.
            setFlags(0xFFFFFFFF);
        } else if (command.equals("DISABLE_ALL")) {
            setFlags(0);
        } else {
            // Any other command is left to the base class.
            super.executeCommand(comp, command, modifiers);
        }
    }
    @Override
    public void afterModelSet() {
        // Loads the active mask, so the boxes show the logging state that is in force when the
        // model arrives.
        setFlags(Log.getCategoryMask());
    }
    @Override
    public void afterSave() {
        // The new mask takes effect in Log right away, even when no preferences object exists.
        Log.setCategoryMask(getFlags());
        // getModel() must already be set; DebugSettingsDialog does this in afterBinding before any
        // commit.
        IFPreferencesModel prefs = getModel().getApplication().getPreferences();
        if (prefs != null) {
            // Reads the boxes again, which gives the same mask as the line above because nothing
            // changes between the two reads.
            prefs.setInt("debug", getFlags());
        }
    }
}
