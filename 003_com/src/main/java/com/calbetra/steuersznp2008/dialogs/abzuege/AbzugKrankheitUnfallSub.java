/*
 * Shows a table of cost entries for one medical cost category, with a description and an amount
 * column, and a read-only total below it. The category comes from setDipData. It sets costKey, the
 * dialog title, the table model id ("Tabelle") and the total field model id ("Tot"). fillPanels
 * then builds the column ids from that same costKey, so setDipData must run before fillPanels for
 * the ids to match. Each onModelChanged runs fillPanels, which reloads spouse info and adds the
 * two columns.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugKrankheitUnfallSub extends FormMainPanel {

	private JPanel contentPane = null;
	private TableEditorPanel table = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	
	/**
	 * Prefix shared by every model id of this panel. It stays null until setDipData matches a
	 * category. If fillPanels runs while it is null, string concatenation turns the column ids
	 * into "nullBez" and "nullBetrag".
	 */
	private String costKey;

	/**
	 * This is the default constructor
	 */
	public AbzugKrankheitUnfallSub() {
		super();
		initialize();
	}

	private JPanel getContentPane()
	{
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();  //  @jve:decl-index=0:
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 18);
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();  //  @jve:decl-index=0:

			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
			contentPane.add(getTable(), gridBagConstraints2);
			contentPane.add(getTotalPanel(), gridBagConstraints3);
		}
		return contentPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getTable()
	{
		if (table == null) {
			table = new TableEditorPanel();
			// No model id is set here; setDipData assigns it from costKey.
			table.setName("KostenTable");
			table.setTableUpdateMode(3);
		}
		return table;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		setName("RentenAusl");
		setSize(631, 346);
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	public void fillPanels()
	{
		DialogUtilities.loadSpouseInfo(getModel());
		getTable().addColumn(
				new TextColumn("Bezeichnung", costKey + "Bez", 30));
		getTable().addColumn(
				new IntegerColumn("Betrag", costKey + "Betrag", 15));
	}
	
	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel()
	{
		if (totalPanel == null) {
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();  //  @jve:decl-index=0:
			GridBagConstraints gridBagConstraints = new GridBagConstraints();  //  @jve:decl-index=0:
			totalPanel = new JPanel();
			totalPanel.setLayout(new GridBagLayout());
			// The field sits in column 2 and the label in column 0, so grid position, not the
			// order of the add calls, decides where they appear.
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 50);
			totalLabel.setText("Total");
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			// The label takes all spare width and anchors west, which pushes the total field
			// against the right edge.
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			totalPanel.add(getTotalField(), gridBagConstraints);
			totalPanel.add(totalLabel, gridBagConstraints5);
		}
		return totalPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// Not editable; its value comes from the model id costKey + "Tot" set in setDipData.
			totalField.setEditable(false);
		}
		return totalField;
	}

	
	// Sets title, table and total model ids according to the first selected cost type.
	public void setDipData(Hashtable params) {
		
		// With null params the title, costKey and both model ids stay as they were.
		if( params != null) {
			
			// A flag counts only when its value equals the exact string "yes"; a missing key or
			// any other value becomes null.
			String selbst = "yes".equals( params.get( "selbst")) ? "yes" : null;
			String zahnarzt = "yes".equals( params.get( "zahnarzt")) ? "yes" : null;
			String heim = "yes".equals( params.get( "heim")) ? "yes" : null;
			String uebrige = "yes".equals( params.get( "uebrige")) ? "yes" : null;
			String dritte = "yes".equals( params.get( "dritte")) ? "yes" : null;

			// The order of checks is selbst, heim, zahnarzt, uebrige, dritte. For example, with
			// both zahnarzt and heim set to "yes", heim wins: costKey is "F91_Heim", the table id
			// is "F91_HeimTabelle" and the total id is "F91_HeimTot". If no flag is "yes", nothing
			// changes.
			if( selbst != null) {
				
				setDialogTitle( "Kosten Selbstbehalt");
				this.costKey = "F91_Selbstbehalt";
				getTable().setTableModelId(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}
			else if( heim != null) {

				setDialogTitle( "Kosten f\u00fcr Aufenthalte in Spit\u00e4lern, Heilst\u00e4tten usw.");
				this.costKey = "F91_Heim";
				getTable().setTableModelId(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}
			else if( zahnarzt != null) {

				setDialogTitle( "Zahnarztkosten");
				this.costKey = "F91_Zahnarzt";
				getTable().setTableModelId(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}
			else if( uebrige != null) {

				setDialogTitle( "\u00dcbrige Kosten");
				this.costKey = "F91_Uebrige";
				getTable().setTableModelId(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}
			else if( dritte != null) {

				setDialogTitle( "Kostenbeteiligung Dritter");
				this.costKey = "F91_Dritte";
				getTable().setTableModelId(costKey + "Tabelle");
				getTotalField().setModelId(costKey + "Tot");
			}
		}
	}

	public void onModelChanged() {
		// The superclass handling comes first, then fillPanels rebuilds the columns from the
		// current costKey.
		super.onModelChanged();
		fillPanels();
	}
}
