/*
 * Builds a panel where the user lists periods without gainful work, giving who, from, to and the
 * reason. The layout is built once in the constructor: an info icon, a read-only hint text and a
 * table editor below them. The table's columns are added only in onModelChanged, because the
 * choices in the person column come from DialogUtilities: the husband's name, plus the wife's name
 * if married. afterModelSet hands off to onModelChangedOnce.
 */
package com.calbetra.steuersznp2009.dialogs.grundangaben;

import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ArbeitsunterbruchPanel extends IFPanel {

	/**
	 * Created by getTable; the layout and the columns added in onModelChanged both use this one
	 * instance.
	 */
	private TableEditorPanel tableField = null;

	private IFTextArea infoTextArea = null;

	private IFLabel iconLabel = null;

	/**
	 * This is the default constructor
	 */
	public ArbeitsunterbruchPanel() {
		super();
		initialize();
	}

	/**
	 * Lazily creates the table and binds it to the F41_ArbeitsunterbrTable model id. Later calls
	 * return the same object, so initialize and onModelChanged both work on the same table.
	 */
	private TableEditorPanel getTable() {
		if (tableField == null) {
			tableField = new TableEditorPanel();
			tableField.setName("ArbeitsUTable");
			tableField.setColumnIndex(5);
			tableField.setModelId2("F41_ArbeitsunterbrTable");
			tableField.setUpdateMode2(3);
		}
		return tableField;
	}

	private IFTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new IFTextArea();
			infoTextArea.setName("IFTextArea1");
			// Wrapping at word boundaries keeps the long hint within the panel's width instead of
			// on one wide line.
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea
					.setText("Falls Sie nicht lückenlos tätig waren, geben Sie bitte kurz die Gründe an.\n"
							+ "Bei einem Studium geben Sie bitte dessen Dauer und Art an (z.B. 01.08.2008-31.07.2009 Besuch Tageshandelsschule in Zürich).");
			// Disabled text normally renders grey, so black keeps the read-only hint readable
			// while it stays disabled and non-editable below.
			infoTextArea.setDisabledTextColor(Color.black);
			// Non-opaque, so the panel background shows behind the hint and it does not look like
			// an input box.
			infoTextArea.setOpaque(false);
			infoTextArea.setEditable(false);
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
	}

	private IFLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new IFLabel();
			iconLabel.setName("JLabel1");
			iconLabel.setIconTextGap(0);
			iconLabel.setIconName("about");
			iconLabel
					.setIconSize(1);
			iconLabel.setText("");
		}
		return iconLabel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints2;
		GridBagConstraints gridBagConstraints11;
		this.setName("BAArbeitsunterbruchPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(380, 202);

		// The table sits at column 1, row 1 and spans two columns. Weights of 1 in both directions
		// give it all extra space when the panel grows, while the icon and hint keep their
		// preferred heights.
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.insets = new Insets(0, 8, 8, 8);
		gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		// Anchored north so the icon stays level with the top of the hint when the text wraps over
		// several lines.
		gridBagConstraints11.anchor = GridBagConstraints.NORTH;
		gridBagConstraints11.insets = new Insets(8, 8, 4, 4);

		this.add(getTable(), gridBagConstraints2);

		this.add(getIconLabel(), gridBagConstraints11);

		// A new constraints object for the hint at column 1, row 0. It stretches only
		// horizontally, taking the width but keeping its wrapped height.
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(8, 0, 4, 8);
		this.add(getInfoTextArea(), gridBagConstraints2);

	}

	public void onModelChanged() {
		// Spouse data is loaded first, before the husband name, wife name and married flag are
		// read below.
		DialogUtilities.loadSpouseData(getModel());
		// Example: a married couple gets two choices in the Wer combo, husband then wife;
		// otherwise only the husband's name is offered.
		ComboColumn personColumn = new ComboColumn("Wer", "F41_ArbeitsunterbrPerson",
				200);
		personColumn.addEntry(DialogUtilities.getHusbandName());
		if (DialogUtilities.isMarried()) {
			personColumn.addEntry(DialogUtilities.getWifeName());
		}

		// Every call creates four new column objects and adds them to the one table, in the order
		// Wer, Von, Bis, Grund.
		getTable().addColumn(personColumn);
		getTable().addColumn(
				new DateTableColumn("Von", "F41_ArbeitsunterbrVon", 10));
		getTable().addColumn(
				new DateTableColumn("Bis", "F41_ArbeitsunterbrBis", 10));
		getTable().addColumn(
				new TextColumn("Grund", "F41_ArbeitsunterbrGrund", 25));
	}
	/** Bound to the model, the panel sets itself up once a model (onModelChanged). */
	protected void afterModelSet() {
		onModelChangedOnce();
	}

}
