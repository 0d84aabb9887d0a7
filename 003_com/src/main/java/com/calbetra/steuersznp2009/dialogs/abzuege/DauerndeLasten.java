/*
 * Lets the user enter permanent burdens in a table and paid life annuities at 100 percent, and
 * shows read-only values for the 40 percent share, the housing right deduction and the total, each
 * bound to a model element by id. Building is lazy: initialize adds the content pane, the content
 * pane pulls in the titled border panel, and the border panel calls the getters for the table,
 * labels and fields. The table's columns are added in onOpen rather than at construction, guarded
 * by columnsAdded. onOpen runs through invokeLater after every onModelChanged; it also loads
 * spouse data and sets K3_VermoegVerwaltChoice02 to "Pauschal" when that value is null.
 * executeCommand opens spouse, children or further maintenance dialogs on the commands EHETEIL,
 * KINDER and WEITERE.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Hauptformular fuer die Berechnung der Dauernden Lasten
 */
public class DauerndeLasten extends FormMainPanel
{
	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private JPanel borderPanel = null;
	private JLabel leibrentenLabel = null;
	private IFIntegerField leibrentenField = null;
	private IFIntegerField totalField = null;
	private TableEditorPanel dauerndeLastenTable = null;
	private IFLabel wohnrechtLabel = null;
	private IFIntegerField wohnrechtField = null;
	private IFIntegerField percent40Field = null;
	private JLabel percent100Label = null;
	private JLabel percent40Label = null;
	private IFLine separatorLine = null;
	/**
	 * Set on the first onOpen, so the two columns are added once per instance even though onOpen
	 * repeats on each model change.
	 */
	private boolean columnsAdded = false;

	public DauerndeLasten()
   {	super();
		initialize();
	}

	private TableEditorPanel getTable()
  {	if (dauerndeLastenTable == null)
    {	dauerndeLastenTable = new TableEditorPanel();
			dauerndeLastenTable.setName("IFTableDauerndeLasten");
			dauerndeLastenTable.setColumnIndex(3);
			// Binds the table to the table element K3_DLTAB. Its columns are added later, in
			// onOpen, so the table built here has none from this class yet.
			dauerndeLastenTable.setModelId2("K3_DLTAB");
			dauerndeLastenTable.setTitle("Dauernde Lasten");
			dauerndeLastenTable.setUpdateMode2(3);
		}
		return dauerndeLastenTable;
	}

	private JLabel getTotalLabel()
  {	if (totalLabel == null)
    {	totalLabel = new JLabel();
			totalLabel.setName("JLabel4");
			totalLabel.setText("Total (inkl. bezahlter Leibrente zu 40%)");
		}
		return totalLabel;
	}

	private JLabel getLeibrentenLabel()
  {	if (leibrentenLabel == null)
    {	leibrentenLabel = new JLabel();
			leibrentenLabel.setName("JLabel5");
			leibrentenLabel.setText("Bezahlte Leibrenten (zu 100 %)");
		}
		return leibrentenLabel;
	}

	private JPanel getBorderPanel()
  {	if (borderPanel == null)
    {	GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 5;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.insets = new Insets(5, 0, 5, 24);
			gridBagConstraints14.gridy = 4;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 4;
			gridBagConstraints13.insets = new Insets(0, 0, 10, 8);
			gridBagConstraints13.gridy = 2;
			// The two percent captions and the housing right label are created inline rather than
			// by getters, so they exist only after getBorderPanel has run.
			percent40Label = new JLabel();
			percent40Label.setText("40%");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(0, 0, 10, 8);
			gridBagConstraints10.gridy = 2;
			percent100Label = new JLabel();
			percent100Label.setText("100%");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.insets = new Insets(0, 0, 10, 24);
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.gridx = 5;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = new Insets(0, 0, 10, 24);
			GridBagConstraints leibrentenLabelConstraints = new GridBagConstraints();
			leibrentenLabelConstraints.anchor = GridBagConstraints.WEST;
			leibrentenLabelConstraints.gridx = 0;
			leibrentenLabelConstraints.gridy = 2;
			leibrentenLabelConstraints.weightx = 1.0D;
			leibrentenLabelConstraints.insets = new Insets(0, 4, 10, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 24);
			gridBagConstraints.gridx = 5;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 3;
			wohnrechtLabel = new IFLabel();
			wohnrechtLabel.setText("Abzug des in Form 5/5.1 Ziffer B.5 gewährten Wohnrechts");
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Dauernde Lasten und 40% der bezahlten Leibrenten");
			borderPanel = new JPanel();
			borderPanel.setName("JPanel2");
			borderPanel.setBorder(border);
			borderPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 5;
			gridBagConstraints12.gridy = 5;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 24);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridwidth = 6;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 10, 4);
			// These are assigned before add is called, so the total label still spans two columns
			// and takes the spare width; GridBagLayout copies the constraints when the component
			// is added.
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.gridwidth = 2;
			borderPanel.add(getTotalLabel(), gridBagConstraints11);
			borderPanel.add(getTotalField(), gridBagConstraints12);
			borderPanel.add(getTable(), gridBagConstraints4);
			borderPanel.add(wohnrechtLabel, gridBagConstraints1);
			borderPanel.add(getWohnrechtField(), gridBagConstraints);
			borderPanel.add(getLeibrentenLabel(), leibrentenLabelConstraints);
			borderPanel.add(getLeibrentenField(), gridBagConstraints7);
			borderPanel.add(getPercent40Field(), gridBagConstraints9);
			borderPanel.add(percent100Label, gridBagConstraints10);
			borderPanel.add(percent40Label, gridBagConstraints13);
			borderPanel.add(getSeparatorLine(), gridBagConstraints14);
		}
		return borderPanel;
	}

	private JPanel getWizardContentPane()
  {	if (contentPanel == null)
    {	contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			contentPanel.add(getBorderPanel(), gridBagConstraints2);
		}
		return contentPanel;
	}

	/**
	 * This method initializes leibrentenField
	 */
	private IFIntegerField getLeibrentenField()
  {	if (leibrentenField == null)
    {	leibrentenField = new IFIntegerField();
			leibrentenField.setName("Leibrenten02");
			// This is the only editable amount field on the panel; the 40% share, housing right
			// and total are display-only fields bound to their own elements.
			leibrentenField.setUpdateMode(3);
			leibrentenField.setModelId("K3_UNTLEIB02");
			leibrentenField.setColumns(8);
		}
		return leibrentenField;
	}

	/**
	 * This method initializes totalField
	 */
	private IFIntegerField getTotalField()
  {	if (totalField == null)
    {	totalField = new IFIntegerField();
			totalField.setName("TotalDL02");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("K3_DauerndeLastenUndWohnrecht02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	private void initialize()
  {	setHelpTopic("berechnung_des_einkommens_nicht_steuerbare_einkuenfte");
		setName("UnterhaltsBeitraege");
		setHeading("Dauernde Lasten");
		setSubtitle("Hauptnotizen");
		setHint("K3_DLATOT01");
    setSize(605, 300);
		setScrollable(true);
    add(getWizardContentPane(), java.awt.BorderLayout.CENTER);
  }

	public void onFormDataChanged(ExtendedFormData shadowModel)
  {	super.onFormDataChanged(shadowModel);
		// After the superclass handling, registers K3_KVVW02 and AU1_BezahltKinderTotal as special
		// ids on the shadow form data.
		shadowModel.addSpecialId("K3_KVVW02");
    shadowModel.addSpecialId("AU1_BezahltKinderTotal");
	}
	
	/**
	 * Columns are added on the first call only, so onOpen may run more than once on the same
	 * instance.
	 */
	public void onOpen()
  {	DialogUtilities.loadSpouseData(getModel3());
		if (!columnsAdded)
		{	columnsAdded = true;
			// Columns appear in add order: first the creditor address text column bound to
			// K3_DLAADR, then the integer column headed 2009 bound to K3_DL_02.
			getTable().addColumn(new TextAreaColumn("Genaue Adresse des Gläubigers/der Gläubigerin", "K3_DLAADR", 51));
			getTable().addColumn(new IntegerColumn("2009", "K3_DL_02", 8));
		}
    // Only a null value is replaced, so a choice already stored, whatever its string, is kept; a
    // null value becomes "Pauschal".
    if(getModel3().getValue("K3_VermoegVerwaltChoice02") == null)
      getModel3().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
  }

	private IFIntegerField getWohnrechtField()
  {	if (wohnrechtField == null)
    {	wohnrechtField = new IFIntegerField();
			wohnrechtField.setModelId("K2_Wohnrecht");
			wohnrechtField.setColumns(8);
			// The field is disabled and not editable, so it only displays K2_Wohnrecht; the black
			// disabled text color overrides the look and feel's disabled color.
			wohnrechtField.setDisabledTextColor(Color.black);
			wohnrechtField.setEditable(false);
			wohnrechtField.setEnabled(false);
			wohnrechtField.setUpdateMode(3);
		}
		return wohnrechtField;
	}

  public void executeCommand( Component op, String what, Object ao)
  {	if(what.equals("EHETEIL"))
    {	IFDialog dlg = DialogFactory.createDialog(new BezahlteAlimenteEltern(), getParentFrame());
			dlg.setModel4(getModel3());
			dlg.setVisible(true);
		}
    else if(what.equals("KINDER"))
    {	IFTableModel kindertable = (IFTableModel)getModel().findElement("K1_KinderTable");
      boolean hasChildren = false;
      for(int i=0; i<kindertable.getRowCount(); ++i)
      {	if(!kindertable.rowEmpty(i))
        {	hasChildren = true;
          break;
        }
      }
      if(hasChildren)
      {	IFDialog dlg = DialogFactory.createDialog(new com.calbetra.steuersznp2008.dialogs.abzuege.BezahlteAlimenteKinder(), getParentFrame());
  			dlg.setModel4(getModel3());
  			dlg.setVisible(true);
      }
      else
      {	Alert.showInfo(this, "Zur Zeit haben Sie keine Kinder erfasst.\n" +
        		"Kinder können auf Seite 1 der Steuererklärung erfasst werden.");
      }
    }
    else if(what.equals("WEITERE"))
    {	IFDialog dlg = DialogFactory.createDialog(new UnterhaltZoomWeitere(), getParentFrame());
			// Each detail dialog shares this panel's getModel3() as its fourth model.
			dlg.setModel4(getModel3());
			dlg.setVisible(true);
  	}
    else super.executeCommand(op, what, ao);
	}

  /**
	 * This method initializes percent40Field
	 */
	private IFIntegerField getPercent40Field()
  {	if (percent40Field == null)
    {	percent40Field = new IFIntegerField();
			percent40Field.setUpdateMode(3);
			// Display-only; the 40 percent share comes from K3_40ProzLeibrente02 rather than being
			// computed in this class.
			percent40Field.setEditable(false);
			percent40Field.setColumns(8);
			percent40Field.setModelId("K3_40ProzLeibrente02");
		}
		return percent40Field;
	}
	
	/**
	 * This method initializes separatorLine
	 */
	private IFLine getSeparatorLine()
  {	if (separatorLine == null)
    {	separatorLine = new IFLine();
		}
		return separatorLine;
	}

	public void onModelChanged() {
		super.onModelChanged();
		// runs once the dialog has bound its fields to the model
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				onOpen();
			}
		});
	}
}
