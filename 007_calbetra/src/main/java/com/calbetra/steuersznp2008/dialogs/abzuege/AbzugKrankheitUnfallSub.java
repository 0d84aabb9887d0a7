/*
 * One reusable dialog for several kinds of illness-related costs: a table of description and
 * amount rows with a read-only total field below it. setParameters chooses the variant from a
 * Hashtable of "yes" flags and sets the title, the shared idPrefix, the table's model identifier
 * (prefix + "Tabelle") and the total field's model id (prefix + "Tot"). initFormContent builds the
 * column ids from the same prefix, so setParameters has to run before it. If it does not, idPrefix
 * is still null and string concatenation yields the ids "nullBez" and "nullBetrag". The layout
 * itself is built once in the constructor.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugKrankheitUnfallSub extends FormDialog {
	private JPanel contentPanel = null;

	private TableEditorPanel kostenTable = null;

	private JPanel totalPanel = null;

	private IFIntegerField totalField = null;

	private JLabel totalLabel = null;
	
	/**
	 * Prefix chosen by setParameters, such as "F91_Zahnarzt". It stays null until a flag matches,
	 * and every model id of this dialog is built from it.
	 */
	private String idPrefix;

	public AbzugKrankheitUnfallSub() {
		super();
		initialize();
	}

	/**
	 * Built once and cached. Row 0 holds the cost table, which takes all spare space and has a
	 * 12-pixel gap below. Row 1 holds the total panel with an 18-pixel right inset.
	 */
	private JPanel createContentPanel() {
		if (contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			
			java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 0;
			gridBagConstraints45.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints45.weightx = 1.0D;
			gridBagConstraints45.weighty = 1.0D;
			gridBagConstraints45.insets = new Insets(0, 0, 12, 0);
			
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			contentPanel.add(getKostenTable(),	gridBagConstraints45);
			contentPanel.add(createTotalPanel(), gridBagConstraints6);
		}
		return contentPanel;
	}

	

	/**
	 * No model identifier is set here, because it depends on the variant; setParameters assigns
	 * it.
	 */
	private TableEditorPanel getKostenTable() {
		if (kostenTable == null) {
			kostenTable = new TableEditorPanel();
			kostenTable.setName("KostenTable");
			kostenTable.setUpdateMode2(3);
		}
		return kostenTable;
	}

	

	/**
	 * Only the size and the layout are fixed here. The title is left for setParameters, so the
	 * dialog has no title until a flag matches.
	 */
	private void initialize() {
		setName("RentenAusl");
		setSize(631, 346);
		add(createContentPanel(), "Center");

	}

	/**
	 * With the prefix F91_Heim, for example, the columns bind to F91_HeimBez and F91_HeimBetrag.
	 */
	public void initFormContent() {
		DialogUtilities.prepareModel(getFormModel());
		getKostenTable().addColumn(new TextFieldColumn("Bezeichnung", idPrefix + "Bez", 30));
		getKostenTable().addColumn(new NumberColumn3("Betrag", idPrefix + "Betrag", 15));
	}

	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel createTotalPanel() {
		// The label sits in column 0 with weight 1 and a 50-pixel right inset, so it absorbs all
		// spare width and pushes the field in column 2 to the right edge.
		if (totalPanel == null) {
			totalLabel = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints49 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			
			gridBagConstraints49.gridx = 2;
			gridBagConstraints49.gridy = 0;
			gridBagConstraints49.weightx = 0.0;
			gridBagConstraints49.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints49.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total");
			gridBagConstraints49.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			totalPanel.add(getTotalField(), gridBagConstraints49);
			totalPanel.add(totalLabel, gridBagConstraints11);
			
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// Read-only and 8 columns wide. Its model id is assigned in setParameters, not here.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * A null map leaves the dialog unchanged. A flag counts only when its value equals the string
	 * "yes", so a missing key or any other value is false. When several flags are set, the first
	 * match in the order selbst, heim, zahnarzt, uebrige, dritte wins; heim therefore beats
	 * zahnarzt even though zahnarzt is read first. If no flag is set, the title, idPrefix and
	 * model ids all stay unset.
	 */
	public void setParameters(Hashtable parameters) {
		if (parameters != null) {
			boolean isSelbstBehalt = "yes".equals(parameters.get("selbst"));
			boolean isZahnarzt = "yes".equals(parameters.get("zahnarzt"));
			boolean isHeim = "yes".equals(parameters.get("heim"));
			boolean isUebrige = "yes".equals(parameters.get("uebrige"));
			boolean isDrittkosten = "yes".equals(parameters.get("dritte"));
			
			if (isSelbstBehalt) {
				setTitle("Kosten Selbstbehalt");
				idPrefix = "F91_Selbstbehalt";
				getKostenTable().setModelIdentifier(idPrefix + "Tabelle");
				getTotalField().setModelId(idPrefix + "Tot");
			} else if (isHeim) {
				setTitle("Kosten für Aufenthalte in Spitälern, Heilstätten usw.");
				idPrefix = "F91_Heim";
				getKostenTable().setModelIdentifier(idPrefix + "Tabelle");
				getTotalField().setModelId(idPrefix + "Tot");
			} else if (isZahnarzt) {
				setTitle("Zahnarztkosten");
				idPrefix = "F91_Zahnarzt";
				getKostenTable().setModelIdentifier(idPrefix + "Tabelle");
				getTotalField().setModelId(idPrefix + "Tot");
			} else if (isUebrige) {
				setTitle("Übrige Kosten");
				idPrefix = "F91_Uebrige";
				getKostenTable().setModelIdentifier(idPrefix + "Tabelle");
				getTotalField().setModelId(idPrefix + "Tot");
			} else if (isDrittkosten) {
				setTitle("Kostenbeteiligung Dritter");
				idPrefix = "F91_Dritte";
				getKostenTable().setModelIdentifier(idPrefix + "Tabelle");
				getTotalField().setModelId(idPrefix + "Tot");
			}					
		}
	}
}
