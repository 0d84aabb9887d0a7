/*
 * Read-only dialog that lists voluntary education details for minor children. The layout is built
 * lazily once, in the constructor: an info label above a scrolling table. The table's columns and
 * data binding wait for afterModelSet, which prepares the base children model, builds the
 * education columns from the configuration and then connects the components. A model must
 * therefore be set before the table shows anything.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DefaultColumnsMapping;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.deductions.children.gui.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class EducationDialog extends FormDialog
{
	private static final long serialVersionUID = 5839315949189960648L;

	private JPanel contentPanel = null;
	
	private JLabel infoLabel;
	
	private JScrollPane tableScrollPane;
	
	private TableHeader tableHeader;
	
	private TableView table;
	
	private TableBuildingStrategy buildingStrategy = null;
	
	private DialogConfiguration configuration = null;
	
	public EducationDialog() {
		// The cast picks the Set overload; a null set means that no dialogs are skipped.
		this((Set<DialogCode>) null);
	}
	
	public EducationDialog(Set<DialogCode> skipDialogs) {
		// Builds a configuration that names this dialog as EDUCATION_SCHOOL, so that actions
		// opened from here can tell it is a caller.
		this(new DialogConfiguration(DialogCode.EDUCATION_SCHOOL, new SZChildrenCustomValues(), skipDialogs));
	}
	
	public EducationDialog(DialogConfiguration configuration) {
		this.configuration = configuration;
		setDialogTitle("Ausbildungsangaben (freiwillig)");
		layoutContent();
	}
	
	private JPanel buildContentPanel() {
		// Lazy creation: repeated calls return the same panel with its children.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			contentPanel.setLayout(gridBagLayout);
			GridBagConstraints c_ = new GridBagConstraints();
			c_.weightx = 1.0;
			c_.anchor = GridBagConstraints.WEST;
			c_.fill = GridBagConstraints.HORIZONTAL;
			// Row 0 holds the label, stretched across the width, with 10 pixels above and 12
			// below.
			c_.insets = new Insets(10, 0, 12, 0);
			c_.gridx = 0;
			c_.gridy = 0;
			contentPanel.add(createInfoLabel(), c_);
			c_ = new GridBagConstraints();
			c_.fill = GridBagConstraints.BOTH;
			c_.gridx = 0;
			c_.gridy = 1;
			c_.weightx = 1.0;
			// Row 1 holds the table and takes all the extra space in both directions.
			c_.weighty = 1.0;
			contentPanel.add(createScrollPane(), c_);
		}
		return contentPanel;
	}
	
	private void layoutContent() {
		add(buildContentPanel(), BorderLayout.CENTER);
	}
	
	@Override
	public void afterModelSet() {
		
		// Resolves the model element id of the base children table through the column mapping for
		// this data model.
		String tableModleId = DefaultColumnsMapping.getMappingForModel(getDataModel()).getTableDescritionAttr(ChildrenTableCode.BASE.getTableCode(), ColumnAttrs.MAP_TO.getAttrName());
		ShadowTableModel tableDataModel = ((ShadowTableModel)getDataModel().findElement(tableModleId));
		// The model keeps no rows beyond the children (minimum row count 0, empty rows cleaned up).
		tableDataModel.setMinimumRowCount(0);
		tableDataModel.cleanUp();
		
		buildingStrategy = new TableBuildingStrategy();
		buildingStrategy.setBundle(DialogFactory.getBundle());
		buildingStrategy.setConfiguration(configuration);
		buildingStrategy.setModel(getDataModel());
		// The table's columns come from the education table of the children configuration.
		buildingStrategy.buildColumns(getTable(), ChildrenTableCode.EDUCATION_SCHOOL.getTableCode());
		// the dialog hands the model over unconnected; the fields and the table bind to it once
		// the columns are in
		connectComponents();
	}
	
	private JScrollPane createScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// With no horizontal scrollbar, the columns must fit the viewport width.
			tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			tableScrollPane.setViewportView(getTable());
			// A custom header is set as the column header view, in place of the table's own, so it
			// can be made unsortable.
			tableScrollPane.setColumnHeaderView(createTableHeader());
		}
		return tableScrollPane;
	}
	
	private JLabel createInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel(String.format("<html><font color=\"%s\"><font size=\"%d\"><b>Freiwillige Ausbildungsangaben zu minderjährigen Kindern</b></font> (informativ)</font></html>", "#3366CC", DialogUtilities.getLabelFontSize()));
		}
		return infoLabel;
	}
	
	private TableHeader createTableHeader() {
		if (tableHeader == null) {
			tableHeader = new TableHeader(getTable().getHeaderModel(), getTable());
			tableHeader.setSortable(false);
		}
		return tableHeader;
	}
	
	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			// The table only shows data; no cell can be edited here.
			table.setEditable(false);
		}
		return table;
	}
}
