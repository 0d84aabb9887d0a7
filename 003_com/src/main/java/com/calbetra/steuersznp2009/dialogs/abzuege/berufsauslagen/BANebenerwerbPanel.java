/*
 * Edits side-income professional expenses. A radio group chooses between a lump sum, described by
 * two read-only notes, and effective costs. Effective costs are entered in a two-column table with
 * a read-only total below it. The radio group, table and total are bound to model ids. setPrefix
 * and setSuffix wrap those ids, and the table's column ids are built from the same prefix and
 * suffix in onModelChanged. updateState enables the table and total only for the effective option.
 * It runs on each radio change and after the model is applied; only a user change may show the
 * reminder dialog.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BANebenerwerbPanel extends IFPanel implements InputValueListener {
	/**
	 * Kept for building column ids in onModelChanged. While either field is still null, Java
	 * string concatenation puts the text "null" into those ids.
	 */
	private String prefix = null;
    private String suffix = null;
    	
	private JPanel nebenPanel = null;
	
	private JLabel cantonLabel = null;
    private IFRadioButton effectiveRadio = null;
	private IFTextArea cantonNote = null;
	private IFTextArea federalNote = null;
	private JLabel federalLabel = null;
	private JPanel ratePanel = null;
	private IFRadioButton lumpSumRadio = null;
	private IFRadioPanel lumpSumPanel = null;
    private TableEditorPanel table = null;

	private IFIntegerField totalField = null;

	private JLabel totalLabel = null;

	private IFInfoButton infoButton = null;

	public BANebenerwerbPanel() {
		super();
		initialize();
	}

	/**
	 * Disabled and non-editable, so the note reads as plain text. The black disabled colour stops
	 * it from being greyed out.
	 */
	private IFTextArea getCantonNote() {
		if (cantonNote == null) {
			cantonNote = new IFTextArea();
			cantonNote.setName("IFTextArea");
			cantonNote.setLineWrap(true);
			cantonNote.setWrapStyleWord(true);
			cantonNote.setText("20% des Netto-Nebenerwerbseinkommen,\n"
					+ "sofern Abzug für allgemeine Berufsauslagen noch nicht ausgeschöpft");
			cantonNote.setColumns(30);
			cantonNote.setDisabledTextColor(Color.black);
            cantonNote.setEditable(false);
            cantonNote.setEnabled(false);
		}
		return cantonNote;
	}

	private IFTextArea getFederalNote() {
		if (federalNote == null) {
			federalNote = new IFTextArea();
			federalNote.setName("IFTextArea1");
			federalNote.setLineWrap(true);
			federalNote.setWrapStyleWord(true);
			federalNote.setText("20% des Netto-Nebenerwerbseinkommen"
					+ " (min. Fr. 800.-, max. Fr. 2400.-)");
			federalNote.setColumns(20);
			federalNote.setDisabledTextColor(Color.black);
            federalNote.setEditable(false);
            federalNote.setEnabled(false);
		}
		return federalNote;
	}

	private JLabel getCantonLabel() {
		if (cantonLabel == null) {
			cantonLabel = new JLabel();
			cantonLabel.setName("JLabel");
			cantonLabel.setText("Kanton:");
		}
		return cantonLabel;
	}

	private JLabel getFederalLabel() {
		if (federalLabel == null) {
			federalLabel = new JLabel();
			federalLabel.setName("JLabel1");
			federalLabel.setText("Bund:");
		}
		return federalLabel;

	}

	/**
	 * Two-by-two grid with the labels in column 0 and the notes in column 1. Only the notes
	 * stretch horizontally.
	 */
	private JPanel getRatePanel() {
		if (ratePanel == null) {
			ratePanel = new JPanel();
			ratePanel.setName("JPanel1");
			ratePanel.setLayout(new GridBagLayout());
			GridBagConstraints labelCantonConstraints = new GridBagConstraints();
			labelCantonConstraints.gridx = 0;
			labelCantonConstraints.gridy = 0;
			labelCantonConstraints.anchor = GridBagConstraints.NORTHWEST;
			labelCantonConstraints.weighty = 1.0;
			labelCantonConstraints.insets = new Insets(0, 0, 2, 8);
			ratePanel.add(getCantonLabel(), labelCantonConstraints);
			GridBagConstraints labelFederalConstraints = new GridBagConstraints();
			labelFederalConstraints.gridx = 0;
			labelFederalConstraints.gridy = 1;
			labelFederalConstraints.anchor = GridBagConstraints.NORTHWEST;
			labelFederalConstraints.weighty = 1.0;
			labelFederalConstraints.insets = new Insets(0, 0, 0, 8);
			ratePanel.add(getFederalLabel(), labelFederalConstraints);
			GridBagConstraints cantonNoteConstraints = new GridBagConstraints();
			cantonNoteConstraints.gridx = 1;
			cantonNoteConstraints.gridy = 0;
			cantonNoteConstraints.fill = GridBagConstraints.HORIZONTAL;
			cantonNoteConstraints.anchor = GridBagConstraints.NORTHWEST;
			cantonNoteConstraints.weightx = 1.0;
			cantonNoteConstraints.insets = new Insets(0, 0, 2, 0);
			ratePanel.add(getCantonNote(), cantonNoteConstraints);
			GridBagConstraints federalNoteConstraints = new GridBagConstraints();
			federalNoteConstraints.gridx = 1;
			federalNoteConstraints.gridy = 1;
			federalNoteConstraints.fill = GridBagConstraints.HORIZONTAL;
			federalNoteConstraints.anchor = GridBagConstraints.NORTHWEST;
			federalNoteConstraints.weightx = 1.0;
			IFTextArea federalNote = getFederalNote();
			ratePanel.add(federalNote, federalNoteConstraints);
		}
		return ratePanel;
	}

	private JPanel getNebenPanel() {
		if (nebenPanel == null) {
			nebenPanel = new JPanel();
			nebenPanel.setName("NebenPanel");
			nebenPanel.setLayout(new GridBagLayout());
			// Row 1 holds the total. The label's horizontal weight pushes the label and field to
			// the right edge, under the table.
			GridBagConstraints totalTotalLabelConstraints = new GridBagConstraints();
			totalTotalLabelConstraints.gridx = 0;
			totalTotalLabelConstraints.gridy = 1;
			totalTotalLabelConstraints.anchor = GridBagConstraints.EAST;
			totalTotalLabelConstraints.weightx = 1.0;
			totalTotalLabelConstraints.insets = new Insets(0, 0, 0, 8);
			nebenPanel.add(getTotalLabel(), totalTotalLabelConstraints);
			GridBagConstraints totalTotalConstraints = new GridBagConstraints();
			totalTotalConstraints.gridx = 1;
			totalTotalConstraints.gridy = 1;
			totalTotalConstraints.anchor = GridBagConstraints.EAST;
			totalTotalConstraints.insets = new Insets(0, 4, 0, 20);
			nebenPanel.add(getTotalField(), totalTotalConstraints);
			// The table fills row 0 across both columns and takes all spare space in both
			// directions.
			GridBagConstraints tableConstraints = new GridBagConstraints();
			tableConstraints.gridx = 0;
			tableConstraints.gridy = 0;
			tableConstraints.gridwidth = 2;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.anchor = GridBagConstraints.NORTHWEST;
			tableConstraints.weightx = 1.0;
			tableConstraints.weighty = 1.0;
			tableConstraints.insets = new Insets(4, 0, 4, 0);
			nebenPanel.add(this.getTable(), tableConstraints);
			
		}
		return nebenPanel;
	}

	/**
	 * Grid layout: row 0 holds the lump-sum radio across both columns, row 1 holds the rate notes
	 * indented by 40, and row 2 holds the effective radio with the info button to its right. The
	 * panel's value is bound to BANEBENPAUSCHAL after any prefix or suffix is added.
	 */
	private IFRadioPanel getLumpSumPanel() {
		if (lumpSumPanel == null) {
			GridBagConstraints infoButtonContraints = new GridBagConstraints();
			infoButtonContraints.gridx = 1;
			infoButtonContraints.anchor = GridBagConstraints.WEST;
			infoButtonContraints.gridy = 2;
            lumpSumPanel = new IFRadioPanel();
			lumpSumPanel.setName("Pauschal");
			lumpSumPanel.setOrientation(0);
			lumpSumPanel.setLayout(new GridBagLayout());
            lumpSumPanel.setUpdateMode(3);
            lumpSumPanel.setModelId("BANEBENPAUSCHAL");
			GridBagConstraints effectiveConstraints = new GridBagConstraints();
			effectiveConstraints.gridx = 0;
			effectiveConstraints.gridy = 2;
			effectiveConstraints.anchor = GridBagConstraints.WEST;
            
            GridBagConstraints lumpSumRadioConstraints = new GridBagConstraints();
			lumpSumRadioConstraints.gridx = 0;
			lumpSumRadioConstraints.gridy = 0;
			lumpSumRadioConstraints.anchor = GridBagConstraints.WEST;
            lumpSumRadioConstraints.gridwidth = 2;
            lumpSumRadioConstraints.weightx = 1;

			GridBagConstraints rateConstraints = new GridBagConstraints();
			rateConstraints.gridx = 0;
			rateConstraints.gridy = 1;
			rateConstraints.gridwidth = 2;
            rateConstraints.fill = GridBagConstraints.HORIZONTAL;
            rateConstraints.weightx = 1;
            rateConstraints.insets = new Insets(0, 40, 4, 0);

            lumpSumPanel.add(this.getEffectiveRadio(),effectiveConstraints);
			lumpSumPanel.add(getLumpSumRadio(), lumpSumRadioConstraints);
			// lumpSumPanel is already assigned at this point, so this getter call returns the same
			// instance and does not recurse.
			this.getLumpSumPanel().add(getRatePanel(),rateConstraints);
			lumpSumPanel.add(getInfoButton(), infoButtonContraints);
		}
		return lumpSumPanel;
	}

	private IFRadioButton getLumpSumRadio() {
		if (lumpSumRadio == null) {
			lumpSumRadio = new IFRadioButton();
			lumpSumRadio.setName("PauschalRadio");
			lumpSumRadio.setText("pauschal");
		}
		return lumpSumRadio;
	}
	
    	private IFRadioButton getEffectiveRadio() {
       		if (effectiveRadio == null) {
			effectiveRadio = new IFRadioButton();
			effectiveRadio.setName("RadioUebrigeEf1");
			effectiveRadio.setText("effektiv gemäss folgender Liste oder Behördenabzug für nicht vollamtliche Mitglieder von Behörden");
		}
		return effectiveRadio;
	}

    private TableEditorPanel getTable() {
        if (table == null) {
            table = new TableEditorPanel();
            table.setName("Table");
            table.setColumnIndex(5);
            table.setModelId2("BANEBTAB");
            table.setUpdateMode2(3);
            
        }
        return table;
    }

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
            totalField.setModelId("BANEBTOT");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	private void initialize() {
		this.setName("BAAnderePanel");
		this.setLayout(new GridBagLayout());
		this.setSize(628, 557);
		// The radio block sits at the top and takes only the height it needs. The table block
		// below gets all extra vertical space through its weighty.
		GridBagConstraints lumpSumPanelConstraints = new GridBagConstraints();
		lumpSumPanelConstraints.gridx = 0;
		lumpSumPanelConstraints.gridy = 0;
		lumpSumPanelConstraints.fill = GridBagConstraints.BOTH;
		lumpSumPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		lumpSumPanelConstraints.weightx = 1.0 ;
		add(getLumpSumPanel(), lumpSumPanelConstraints);
		GridBagConstraints nebenPanelConstraints = new GridBagConstraints();
		nebenPanelConstraints.gridx = 0;
		nebenPanelConstraints.gridy = 1;
		nebenPanelConstraints.fill = GridBagConstraints.BOTH;
		nebenPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		nebenPanelConstraints.weighty = 1.0 ;
        nebenPanelConstraints.insets = new Insets(4, 0, 0, 0);
		add(getNebenPanel(), nebenPanelConstraints);
        // The listener is registered last, once all components exist, because each notification
        // calls updateState on the table and total.
        getLumpSumPanel().addInputValueListener(this);
	}

    /**
     * Any value change in the radio group re-evaluates the enabled state. It passes true, so
     * choosing the effective option shows the reminder dialog.
     */
    public void onInputValueChanged(InputValueEvent event) {
        this.updateState(true);
    }

	/**
	 * prefix and suffix must be set before this runs so the column ids match the model. For
	 * example, prefix "X" and suffix "2" give "XBANEBARTX2"-style ids, namely "XBANEBART2" and
	 * "XBANEBENBET2". State is refreshed without a message here, so loading a model never shows
	 * the dialog.
	 */
	public void onModelChanged() {
		getTable().addColumn(new TextColumn("Art der Berufsauslagen", prefix + "BANEBART" + suffix, 65));
		getTable().addColumn(new IntegerColumn("Betrag", prefix + "BANEBENBET" + suffix, 10));
		this.updateState(false);
	}
	/** Bound to the model, the panel sets itself up once a model (onModelChanged). */
	protected void afterModelSet() {
		onModelChangedOnce();
	}

	/**
	 * Appends to the current ids rather than replacing them, so each further call adds the suffix
	 * again. Together with setPrefix, "BANEBTOT" becomes, for example, "XBANEBTOT2", whichever of
	 * the two is called first.
	 */
	public void setSuffix(String suffix) {
        this.suffix = suffix;
        getLumpSumPanel().setModelId(getLumpSumPanel().getModelId() + suffix);
        getTable().setModelId2(getTable().getModelId2() + suffix);
        getTotalField().setModelId(getTotalField().getModelId() + suffix);
    }

    /**
     * Prepends to the current ids of the radio group, table and total. Like setSuffix it stacks if
     * called more than once.
     */
    public void setPrefix (String prefix) {
		this.prefix = prefix;
        getLumpSumPanel().setModelId(prefix + getLumpSumPanel().getModelId());
        getTable().setModelId2(prefix + getTable().getModelId2());
        getTotalField().setModelId(prefix + getTotalField().getModelId());		
    }

	public void updateState(final boolean showMessage) {

		// With no radio value selected, or with lump sum selected, the table and total are
		// disabled. Only the effective-costs option enables them.
		if (getLumpSumPanel().getValue() == null || "".equals(getLumpSumPanel().getValue())
				|| !getEffectiveRadio().isSelected()) {
			getTable().setEnabled(false);
            getTotalLabel().setEnabled(false);
            getTotalField().setEnabled(false);
		} else {
			getTable().setEnabled(true);
            getTotalLabel().setEnabled(true);
            getTotalField().setEnabled(true);			
			// The reminder is shown only for user-driven changes, and only when the effective
			// option ends up enabled.
			if (showMessage) {
				Alert.showInfo(this.getParentFrame(),
					"Wenn Sie die effektiven Berufskosten geltend machen,\n"
								+ "ist ein angemessener Privatanteil zu berücksichtigen.\n\n"
								+ "Die detaillierten Rechnungen sind der Steuererklärung beizulegen.");
			}

		}
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton
					.setInfoText("Nicht vollamtliche Behördenmitglieder des Kantons, der politischen Gemeinden und der Kirchgemeinden (Kantonsrat, "
							+ "Gerichte, Exekutivbehörden und Kommissionen) können die Einkünfte aus dieser Tätigkeit bis max. CHF 5'000.-- in Abzug bringen "
							+ "(Weisung StB 60.10).");
		}
		return infoButton;
	}

}
