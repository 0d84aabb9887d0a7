/*
 * A non-modal dialog that looks up a descriptor by the typed id in the model's undo manager, which
 * serves as the descriptor repository, and shows the mask, page, field, form, formset, instance,
 * table and row it belongs to. The repository is only assigned in afterBinding, so Lookup does
 * nothing until the dialog is bound to a model. A filled row index makes both buttons look for a
 * column descriptor; an empty one makes them look for a field descriptor. Mark builds a
 * TooltipSpec for the same id, opens the dialog class named by the descriptor's mask, gives it
 * this dialog's model and asks it to mark the component. The two buttons reach executeCommand
 * through their action commands, and every other command goes to the superclass.
 */
package com.calbetra.forms.mask;

import com.calbetra.calc.NumberMath;
import com.calbetra.descriptor.ColumnDescriptor;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Both constructors run initialize, which builds the whole component tree and registers the dialog
 * as listener on its two buttons.
 */
public class RepositoryExplorer extends IFDialog {

	/**
	 * Descriptor repository assigned in afterBinding from the model's undo manager. While it is
	 * still null, Lookup returns without touching any field.
	 */
	private PackageLoader nameRepository;

	/**
	 * Builds the dialog with an owner frame; initialize positions it near that frame.
	 */
	public RepositoryExplorer(Frame frame) {
		super(frame);
		initialize();
	}

	public RepositoryExplorer() {
		super();
		initialize();
	}

	/**
	 * Created lazily by getContentPanel, which also creates every JLabel below; the labels have no
	 * getters of their own.
	 */
	private JPanel contentPanel = null;

	private JLabel labelId = null;

	private JLabel labelRowIndex = null;

	private JLabel labelInstanceIndex = null;

	private JLabel labelMask = null;

	private JLabel labelPage = null;

	private JLabel labelField = null;

	private JLabel labelFormset = null;

	private JLabel labelForm = null;

	private JLabel labelInstance = null;

	private JLabel labelParagraph = null;

	/**
	 * The id to look up. Its value is cast to String in executeCommand, and a null value stops
	 * both Lookup and Mark.
	 */
	private IFTextField idField = null;

	/**
	 * Optional row index. Any value selects column lookup, and for Lookup it is also the row
	 * passed to the table's getReferenceValue.
	 */
	private IFIntegerField rowIndexField = null;

	/**
	 * Optional instance index, converted to an int and passed to the mask's instanceName.
	 */
	private IFIntegerField instanceIndexField = null;

	private IFTitledLine dialogLine = null;

	private IFTextField maskField = null;

	private IFTextField pageField = null;

	private IFTextField paragraphField = null;

	private IFTextField fieldField = null;

	private IFTextField formField = null;

	private IFTextField instanceField = null;

	private IFTextField formsetField = null;

	private IFTitledLine formLine = null;

	private JButton lookupButton = null;

	private JLabel labelTable = null;

	private JLabel labelRow = null;

	private IFTextField tableField = null;

	private IFTextField rowField = null;

	private JButton markButton = null;

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setWantsShadowModel(false);
		// getContentPanel creates every component, so the getLookupButton and getMarkButton calls
		// below return the same buttons that were just placed in the panel.
		this.setContentPane(getContentPanel());
		this.setTitle("Respository Explorer");
		this.setSize(548, 478);
		this.setModal(false);
		// The dialog itself listens to both buttons; their action commands LOOKUP and MARK are the
		// strings executeCommand compares against.
		this.getLookupButton().addActionListener(this);
		this.getMarkButton().addActionListener(this);
		// pack resizes the dialog to its preferred size, so the size set just above does not stay.
		this.pack();
		// Runs after pack, so the final packed size is in place when the dialog is positioned.
		positionNear(this.getOwnerFrame());
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Built only on the first call; later calls return the same panel. The grid has labels in
		// column 0, inputs and results in column 1 and the two buttons in column 2. Rows are 0 id,
		// 1 row index, 2 instance index, 4 the "Dialog" separator, 5 mask, 6 page, 7 field, 8
		// table, 9 row, 10 the "Form" separator, 11 formset, 12 form, 13 instance, 14 paragraph.
		// Row 3 stays empty.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			labelRow = new JLabel();
			labelTable = new JLabel();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			labelParagraph = new JLabel();
			labelInstance = new JLabel();
			labelForm = new JLabel();
			labelFormset = new JLabel();
			labelField = new JLabel();
			labelPage = new JLabel();
			labelMask = new JLabel();
			labelInstanceIndex = new JLabel();
			labelRowIndex = new JLabel();
			labelId = new JLabel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			labelId.setText("Id");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// Only the first row gets a 12-pixel top inset, and only row 14 (gbc10 and gbc21) gets
			// a 12-pixel bottom inset, which leaves a margin around the whole grid.
			gridBagConstraints.insets = new Insets(12, 12, 2, 12);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(0, 12, 2, 12);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			labelRowIndex.setText("Row index");
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(0, 12, 2, 12);
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			labelInstanceIndex.setText("Instance index");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 12, 2, 12);
			labelMask.setText("Mask");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 12, 2, 12);
			labelPage.setText("Page");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 7;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 12, 2, 12);
			labelField.setText("Field");
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 11;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 12, 2, 12);
			labelFormset.setText("Formset");
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 12;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 12, 2, 12);
			labelForm.setText("Form");
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 13;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 12, 2, 12);
			labelInstance.setText("Instance");
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 14;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 12, 12, 12);
			labelParagraph.setText("Paragraph");
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(12, 0, 2, 12);
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 4;
			gridBagConstraints14.gridwidth = 3;
			// Both titled separators span all three columns and stretch horizontally. Their
			// 8-pixel top inset sets each section apart from the rows above it.
			gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.insets = new Insets(8, 12, 0, 12);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 5;
			gridBagConstraints15.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			// Result fields in column 1 span two columns, so they also run under the button
			// column.
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 6;
			gridBagConstraints16.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 7;
			gridBagConstraints17.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 11;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 12;
			gridBagConstraints19.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 13;
			gridBagConstraints20.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 14;
			gridBagConstraints21.insets = new Insets(0, 0, 12, 12);
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 10;
			gridBagConstraints22.gridwidth = 3;
			gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.insets = new Insets(8, 12, 0, 12);
			// The Lookup button sits at the right of the id row, in column 2.
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints23.insets = new Insets(8, 0, 2, 12);
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 8;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 12, 2, 12);
			labelTable.setText("Table");
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 9;
			gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 12, 2, 12);
			labelRow.setText("Row");
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 8;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
			java.awt.GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 9;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 12);
			// The Mark button sits beside the instance index field in column 2 and uses default
			// anchor and insets.
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.gridy = 2;
			// Positions come from each constraint object's gridx and gridy, not from the order of
			// these add calls. Each constraint object is used for one component only.
			contentPanel.add(labelId, gridBagConstraints);
			contentPanel.add(labelRowIndex, gridBagConstraints1);
			contentPanel.add(labelInstanceIndex, gridBagConstraints2);
			contentPanel.add(labelMask, gridBagConstraints3);
			contentPanel.add(labelPage, gridBagConstraints4);
			contentPanel.add(labelField, gridBagConstraints5);
			contentPanel.add(labelFormset, gridBagConstraints6);
			contentPanel.add(labelForm, gridBagConstraints7);
			contentPanel.add(labelInstance, gridBagConstraints8);
			contentPanel.add(labelParagraph, gridBagConstraints10);
			contentPanel.add(getIdField(), gridBagConstraints11);
			contentPanel.add(getInstanceIndexField(), gridBagConstraints13);
			contentPanel.add(getDialogLine(), gridBagConstraints14);
			contentPanel.add(getMaskField(), gridBagConstraints15);
			contentPanel.add(getPageField(), gridBagConstraints16);
			contentPanel.add(getFieldField(), gridBagConstraints17);
			contentPanel.add(getFormsetField(), gridBagConstraints18);
			contentPanel.add(getRowIndexField(), gridBagConstraints12);
			contentPanel.add(getFormField(), gridBagConstraints19);
			contentPanel.add(getInstanceField(), gridBagConstraints20);
			contentPanel.add(getParagraphField(), gridBagConstraints21);
			contentPanel.add(getFormLine(), gridBagConstraints22);
			contentPanel.add(getLookupButton(), gridBagConstraints23);
			contentPanel.add(labelTable, gridBagConstraints24);
			contentPanel.add(labelRow, gridBagConstraints25);
			contentPanel.add(getTableField(), gridBagConstraints9);
			contentPanel.add(getRowField(), gridBagConstraints26);
			contentPanel.add(getMarkButton(), gridBagConstraints27);
		}
		return contentPanel;
	}

	/**
	 * This method initializes idField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getIdField() {
		// Lazy getter. It is editable because it is the user's input, 20 columns wide.
		if (idField == null) {
			idField = new IFTextField();
			idField.setColumns(20);
		}
		return idField;
	}

	/**
	 * This method initializes rowIndexField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRowIndexField() {
		// Integer input only three columns wide, for small row indexes.
		if (rowIndexField == null) {
			rowIndexField = new IFIntegerField();
			rowIndexField.setColumns(3);
		}
		return rowIndexField;
	}

	/**
	 * This method initializes instanceIndexField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInstanceIndexField() {
		if (instanceIndexField == null) {
			instanceIndexField = new IFIntegerField();
			instanceIndexField.setColumns(3);
		}
		return instanceIndexField;
	}

	/**
	 * This method initializes dialogLine
	 * 
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getDialogLine() {
		if (dialogLine == null) {
			dialogLine = new IFTitledLine();
			dialogLine.setTitle2("Dialog");
		}
		return dialogLine;
	}

	/**
	 * This method initializes maskField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getMaskField() {
		// This and the other result fields are read-only and are filled only by executeCommand.
		if (maskField == null) {
			maskField = new IFTextField();
			maskField.setEditable(false);
			maskField.setColumns(30);
		}
		return maskField;
	}

	/**
	 * This method initializes pageField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPageField() {
		if (pageField == null) {
			pageField = new IFTextField();
			pageField.setEditable(false);
			pageField.setColumns(30);
		}
		return pageField;
	}

	/**
	 * This method initializes fieldField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getFieldField() {
		if (fieldField == null) {
			fieldField = new IFTextField();
			fieldField.setEditable(false);
			fieldField.setColumns(30);
		}
		return fieldField;
	}

	/**
	 * This method initializes formsetField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getFormsetField() {
		if (formsetField == null) {
			formsetField = new IFTextField();
			formsetField.setEditable(false);
			formsetField.setColumns(30);
		}
		return formsetField;
	}

	/**
	 * This method initializes formField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getFormField() {
		if (formField == null) {
			formField = new IFTextField();
			formField.setEditable(false);
			formField.setColumns(30);
		}
		return formField;
	}

	/**
	 * This method initializes instanceField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getInstanceField() {
		if (instanceField == null) {
			instanceField = new IFTextField();
			instanceField.setEditable(false);
			instanceField.setColumns(30);
		}
		return instanceField;
	}

	/**
	 * This method initializes paragraphField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getParagraphField() {
		if (paragraphField == null) {
			paragraphField = new IFTextField();
			paragraphField.setEditable(false);
			paragraphField.setColumns(30);
		}
		return paragraphField;
	}

	/**
	 * This method initializes formLine
	 * 
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getFormLine() {
		if (formLine == null) {
			formLine = new IFTitledLine();
			formLine.setTitle2("Form");
		}
		return formLine;
	}

	/**
	 * This method initializes lookupButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getLookupButton() {
		if (lookupButton == null) {
			lookupButton = new JButton();
			lookupButton.setText("Lookup");
			lookupButton.setActionCommand("LOOKUP");
		}
		return lookupButton;
	}

	/**
	 * Handles the two button commands. LOOKUP fills the read-only fields from a column or field
	 * descriptor. MARK opens the dialog that holds the component with this id and marks it. Any
	 * other command is passed to IFDialog.
	 */
	@Override
	public void executeCommand(Component source, String command, Object argument) {
		if (command.equals("LOOKUP")) {
			// Lookup needs both a bound repository and an id. Without either it returns and leaves
			// the previous results on screen.
			if ((nameRepository == null) || (getIdField().getValue() == null))
				return;

			// A non-null row index means the id names a column. For example id "X" with row index
			// 2 looks up column X and shows the table's reference value for row 2.
			Number idx = (Number) getRowIndexField().getValue();
			if (idx != null) {
				ColumnDescriptor cd = nameRepository.findColumn((String) getIdField().getValue());
				if (cd != null) {
					getFieldField().setValue(cd.getDescriptorName());
					// formName, formSetName and instanceName are MaskDescriptor methods, so the
					// mask is cast before they are called.
					getMaskField().setValue(cd.getMask().getDescriptorName());
					// A descriptor without a page clears the page field instead of showing a stale
					// value.
					getPageField().setValue((cd.getPage() != null) ? cd.getPage().getPageName() : null);
					getFormField().setValue(((MaskDescriptor) cd.getMask()).formName(getModel()));
					getFormsetField().setValue(((MaskDescriptor) cd.getMask()).formSetName(getModel()));
					getTableField().setValue(cd.getTable().getDescriptorName());
					// Unlike the {row} placeholder in ColumnTemplate, which falls back to row + 1,
					// a null reference value here leaves the row field empty.
					getRowField().setValue(cd.getTable().getReferenceValue(getModel(), idx.intValue()));
					// The instance field is filled only when an instance index is given. The index
					// is converted with NumberMath.toIntOrZero before it goes to instanceName;
					// otherwise the field is cleared.
					if (getInstanceIndexField().getValue() != null) {
						getInstanceField().setValue(
								((MaskDescriptor) cd.getMask()).instanceName(getModel(),
										NumberMath.toIntOrZero(getInstanceIndexField().getValue())));

					} else
						getInstanceField().setValue(null);
				} else {
					// On a failed column lookup every result field is cleared and the field field
					// shows "not found", so nothing from an earlier lookup is left on screen.
					getMaskField().setValue(null);
					getPageField().setValue(null);
					getFormField().setValue(null);
					getFormsetField().setValue(null);
					getFieldField().setValue("not found");
					getInstanceField().setValue(null);
					getTableField().setValue(null);
					getRowField().setValue(null);

				}
			} else {
				// Without a row index the id is looked up as a field, and the same result fields
				// are filled from the FieldDescriptor.
				FieldDescriptor fd = nameRepository.findField((String) getIdField().getValue());
				if (fd != null) {
					getFieldField().setValue(fd.getDescriptorName());
					getMaskField().setValue(fd.getMask().getDescriptorName());
					getPageField().setValue((fd.getPage() != null) ? fd.getPage().getPageName() : null);
					getFormField().setValue(((MaskDescriptor) fd.getMask()).formName(getModel()));
					getFormsetField().setValue(((MaskDescriptor) fd.getMask()).formSetName(getModel()));
					if (getInstanceIndexField().getValue() != null) {
						getInstanceField().setValue(
								((MaskDescriptor) fd.getMask()).instanceName(getModel(),
										NumberMath.toIntOrZero(getInstanceIndexField().getValue())));

					} else
						getInstanceField().setValue(null);
				} else {
					getMaskField().setValue(null);
					getPageField().setValue(null);
					getFormField().setValue(null);
					getFormsetField().setValue(null);
					getFieldField().setValue("not found");
					getInstanceField().setValue(null);
				}
				// Runs for both found and not-found fields. Table and row belong only to column
				// results, so they are cleared to drop values from an earlier column lookup.
				getTableField().setValue(null);
				getRowField().setValue(null);
			}
		}

		else if (command.equals("MARK")) {
			// Mark builds a tooltip spec that carries the id, the row index and, for columns, the
			// table id to the dialog that will mark the component.
			TooltipSpec ts = new TooltipSpec();
			ts.setTipText("Your message goes here.");
			Descriptor desc = null;
			String ID = (String) getIdField().getValue();
			Number idx = (Number) getRowIndexField().getValue();
			// With no id the field field shows "not found" and nothing is opened.
			if (ID == null) {
				getFieldField().setValue("not found");
				return;
			}

			// An empty row index becomes -1. That value is stored with setColumnCount and also
			// selects field lookup below.
			int rowidx = (idx != null) ? idx.intValue() : -1;
			ts.setColumnCount(rowidx);
			// Any negative row index, whether typed or from an empty field, selects a
			// FieldDescriptor. Zero and above select a ColumnDescriptor. The lookups go through
			// the model's undo manager directly rather than through nameRepository.
			if (rowidx < 0) {
				desc = getModel().getUndoManager().findField(ID);
				if (desc == null) {
					Log.log(32, "No FieldDescriptor found for a IFComponent with the ID " + ID
							+ " in the NameRepository!");
					return;
				}
			} else {
				desc = getModel().getUndoManager().findColumn(ID);
				if (desc == null) {
					Log.log(32, "No Column Descriptor found for a IFComponent with the ID " + ID
							+ " in the NameRepository!");
					return;
				} else {
					// For a column the table's id is stored with setFormula on the spec.
					ts.setFormula(desc.getTable().getId());
				}
			}
			if (desc == null)
				return;
			ts.setKey(ID);
			// The mask's class name picks the dialog to open. A null or empty name is logged and
			// stops Mark.
			String className = desc.getMask().getClassName();
			if ((className == null) || "".equals(className)) {
				Log.log(32, "No Classname found in the NameRepository for a Class which contains a IFComponent with the ModelId "
						+ ID);
				return;
			}
			// The new dialog gets the same owner frame and this dialog's model before it marks the
			// component and is shown.
			IFDialog loadedPanel = DialogAction.createDialogByName(className, this
					.getOwnerFrame());
			loadedPanel.setModel2(this.getModel());
			loadedPanel.markComponent(ts);
			loadedPanel.setVisible(true);
		} else
			super.executeCommand(source, command, argument);
	}

	/*
	 * @see com.calbetra.swing.IFDialog#afterBinding()
	 */
	@Override
	public void afterBinding() {
		// Takes the descriptor repository from the bound model. Lookup only works after this has
		// run.
		nameRepository = getModel().getUndoManager();
	}

	/**
	 * This method initializes tableField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getTableField() {
		if (tableField == null) {
			tableField = new IFTextField();
			tableField.setColumns(30);
			tableField.setEditable(false);
		}
		return tableField;
	}

	/**
	 * This method initializes rowField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRowField() {
		if (rowField == null) {
			rowField = new IFTextField();
			rowField.setColumns(30);
			rowField.setEditable(false);
		}
		return rowField;
	}

	/**
	 * This method initializes markButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getMarkButton() {
		// Lazy getter. Its action command "MARK" is the one executeCommand checks.
		if (markButton == null) {
			markButton = new JButton();
			markButton.setText("Mark");
			markButton.setActionCommand("MARK");
		}
		return markButton;
	}

}
