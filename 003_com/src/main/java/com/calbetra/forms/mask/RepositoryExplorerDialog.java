/*
 * Provides a non-modal Swing dialog for inspecting descriptors in the model's repository. The user
 * enters an Id and, optionally, a row index and an instance index. The Lookup and Mark buttons
 * carry the action commands that executeCommand compares against. Lookup treats the Id as a column
 * descriptor when a row index is given and as a field descriptor otherwise, then copies the names
 * it finds into read-only text fields. Mark builds a TooltipSpec for the same Id and opens the
 * dialog class named by the descriptor's mask so that dialog can mark the component. The
 * repository used by Lookup is taken in afterModelSet, so Lookup does nothing before a model has
 * been set.
 */
package com.calbetra.forms.mask;

import com.calbetra.util.Log;
import com.calbetra.forms.actions.DialogAction;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.descriptor.ColumnDescriptor;
import com.calbetra.descriptor.Descriptor;
import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledLine;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A dialog that displays the values in a NameRepository from a given identifier
**/
public class RepositoryExplorerDialog 
   extends com.calbetra.swing.IFDialog
{

   /**
    * Assigned only in afterModelSet, from the model's getUndoManager(). It stays null until then,
    * and the Lookup branch checks for null before searching.
    */
   private PackageLoader repository;
   
	/**
	 * Each component is created lazily by its getter. The null checks let buildUi and
	 * getContentPanel ask for a component more than once and still get the same instance, which
	 * matters because the button listeners are added to the same objects that are placed in the
	 * panel.
	 */
	private JPanel mainPanel = null;
   private JLabel idLabel = null;
   private JLabel rowIndexLabel = null;
   private JLabel instanceIndexLabel = null;
   private JLabel maskLabel = null;
   private JLabel pageLabel = null;
   private JLabel fieldLabel = null;
   private JLabel formsetLabel = null;
   private JLabel formLabel = null;
   private JLabel instanceLabel = null;
   private JLabel paragraphLabel = null;
   /**
    * Only idField, rowIndexField and instanceIndexField are editable; they are the inputs read by
    * executeCommand. The getters make the other text fields read-only, and they only receive
    * results.
    */
   private IFTextField idField = null;
   private IFIntegerField rowIndexField = null;
   private IFIntegerField instanceIndexField = null;
   private IFTitledLine dialogLine = null;
   private IFTextField maskField = null;
   private IFTextField pageField = null;
   private IFTextField fieldField = null;
   private IFTextField formsetField = null;
   private IFTextField formField = null;
   private IFTextField instanceField = null;
   private IFTextField paragraphField = null;
   private com.calbetra.swing.IFTitledLine formLine = null;
   private JButton lookupButton = null;
   private javax.swing.JLabel tableLabel = null;
   private javax.swing.JLabel rowLabel = null;
   private IFTextField tableField = null;
   private IFTextField rowField = null;
   private javax.swing.JButton markButton = null;
   /**
    * The owner frame is passed to IFDialog, and buildUi then positions the dialog near
    * getOwnerFrame(). Mark also uses that frame as the parent for the dialog it opens.
    */
   public RepositoryExplorerDialog(
       Frame owner
      )
   {
      super(owner);
      buildUi();
   }
   /**
    * Creates the dialog without an owner frame and runs the same setup as the other constructor.
    */
   public RepositoryExplorerDialog()
   {
      super();
      buildUi();
   }

   
   
   /**
    * Shared setup for both constructors. The dialog itself is registered as the listener on both
    * buttons, and the buttons' action commands LOOKUP and MARK are the strings that executeCommand
    * tests.
    */
   private void buildUi()
   {
      setUseShadowModel(false);
      setContentPane(getContentPanel());
      setTitle("Respository Explorer");
      setSize(548, 478);
      setModal(false);

     getLookupButton().addActionListener(this);
      getMarkButton().addActionListener(this);
      
      // pack() resizes the window to the preferred sizes of its components, so the layout built in
      // getContentPanel sets the final size rather than the setSize call above.
      pack();
      positionNear(getOwnerFrame());
   }

  /**
   * This method initializes mainPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    // The panel and all labels are built only on the first call; later calls return the same
    // panel.
    if(mainPanel == null) {
      // The numbers in the constraint names do not follow grid order. Match each constraint to its
      // component through the add calls further down and through its gridx and gridy.
      java.awt.GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      rowLabel = new javax.swing.JLabel();
      tableLabel = new javax.swing.JLabel();
      java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      paragraphLabel = new JLabel();
      instanceLabel = new JLabel();
      formLabel = new JLabel();
      formsetLabel = new JLabel();
      fieldLabel = new JLabel();
      pageLabel = new JLabel();
      maskLabel = new JLabel();
      instanceIndexLabel = new JLabel();
      rowIndexLabel = new JLabel();
      idLabel = new JLabel();
      java.awt.GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      // The grid uses column 0 for labels, column 1 for fields and column 2 for buttons. Rows 0 to
      // 2 hold the Id, Row index and Instance index inputs, and row 3 is left empty. Row 4 is the
      // Dialog separator, and rows 5 to 9 show mask, page, field, table and row. Row 10 is the
      // Form separator, and rows 11 to 14 show formset, form, instance and paragraph.
      idLabel.setText("Id");
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridy = 0;
      // Only row 0 gets a 12-pixel top inset and only row 14 a 12-pixel bottom inset; together
      // these give the panel its outer margin. The rows in between use a 2-pixel gap below each
      // row.
      gridBagConstraints24.insets = new Insets(12, 12, 2, 12);
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 1;
      gridBagConstraints23.insets = new Insets(0, 12, 2, 12);
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      rowIndexLabel.setText("Row index");
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 2;
      gridBagConstraints22.insets = new Insets(0, 12, 2, 12);
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      instanceIndexLabel.setText("Instance index");
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 5;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new Insets(0, 12, 2, 12);
      maskLabel.setText("Mask");
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 6;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(0, 12, 2, 12);
      pageLabel.setText("Page");
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 7;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.insets = new Insets(0, 12, 2, 12);
      fieldLabel.setText("Field");
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.gridy = 11;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.insets = new Insets(0, 12, 2, 12);
      formsetLabel.setText("Formset");
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 12;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.insets = new Insets(0, 12, 2, 12);
      formLabel.setText("Form");
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 13;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(0, 12, 2, 12);
      instanceLabel.setText("Instance");
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 14;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(0, 12, 12, 12);
      paragraphLabel.setText("Paragraph");
      gridBagConstraints14.gridx = 1;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.insets = new Insets(12, 0, 2, 12);
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.gridy = 2;
      gridBagConstraints12.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      // This separator spans all three columns and fills horizontally so its line runs the full
      // width. The 8-pixel top inset sets it apart from the input rows above.
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 4;
      gridBagConstraints11.gridwidth = 3;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.insets = new Insets(8, 12, 0, 12);
      // Output fields span columns 1 and 2 (gridwidth 2) and can therefore reach under the button
      // column. The inputs in rows 0 to 2 occupy column 1 only.
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 5;
      gridBagConstraints10.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 6;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints9.gridwidth = 2;
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 7;
      gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 11;
      gridBagConstraints7.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 12;
      gridBagConstraints6.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 13;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 14;
      gridBagConstraints3.insets = new Insets(0, 0, 12, 12);
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 10;
      gridBagConstraints2.gridwidth = 3;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.insets = new Insets(8, 12, 0, 12);
      // The Lookup button sits at the right edge of the Id row, anchored EAST.
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new Insets(8, 0, 2, 12);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 8;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 12, 2, 12);
      tableLabel.setText("Table");
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 9;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.insets = new Insets(0, 12, 2, 12);
      rowLabel.setText("Row");
      gridBagConstraints28.gridx = 1;
      gridBagConstraints28.gridy = 8;
      gridBagConstraints28.gridwidth = 2;
      gridBagConstraints28.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints29.gridx = 1;
      gridBagConstraints29.gridy = 9;
      gridBagConstraints29.gridwidth = 2;
      gridBagConstraints29.insets = new Insets(0, 0, 2, 12);
      // The Mark button sits in column 2 of the Instance index row, with the default centre anchor
      // and no insets.
      gridBagConstraints37.gridx = 2;
      gridBagConstraints37.gridy = 2;
      
      mainPanel.add(idLabel, gridBagConstraints24);
      mainPanel.add(rowIndexLabel, gridBagConstraints23);
      mainPanel.add(instanceIndexLabel, gridBagConstraints22);
      mainPanel.add(maskLabel, gridBagConstraints21);
      mainPanel.add(pageLabel, gridBagConstraints20);
      mainPanel.add(fieldLabel, gridBagConstraints19);
      mainPanel.add(formsetLabel, gridBagConstraints18);
      mainPanel.add(formLabel, gridBagConstraints17);
      mainPanel.add(instanceLabel, gridBagConstraints16);
      mainPanel.add(paragraphLabel, gridBagConstraints15);
      mainPanel.add(getIdField(), gridBagConstraints14);
      mainPanel.add(getInstanceIndexField(), gridBagConstraints12);
      mainPanel.add(getDialogLine(), gridBagConstraints11);
      mainPanel.add(getMaskField(), gridBagConstraints10);
      mainPanel.add(getPageField(), gridBagConstraints9);
      mainPanel.add(getFieldField(), gridBagConstraints8);
      mainPanel.add(getFormsetField(), gridBagConstraints7);
      mainPanel.add(getRowIndexField(), gridBagConstraints13);
      mainPanel.add(getFormField(), gridBagConstraints6);
      mainPanel.add(getInstanceField(), gridBagConstraints5);
      mainPanel.add(getParagraphField(), gridBagConstraints3);
      mainPanel.add(getFormLine(), gridBagConstraints2);
      mainPanel.add(getLookupButton(), gridBagConstraints1);
      mainPanel.add(tableLabel, gridBagConstraints);
      mainPanel.add(rowLabel, gridBagConstraints25);
      mainPanel.add(getTableField(), gridBagConstraints28);
      mainPanel.add(getRowField(), gridBagConstraints29);
      mainPanel.add(getMarkButton(), gridBagConstraints37);
    }
    return mainPanel;
  }

  /**
   * This method initializes idField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getIdField() {
    if(idField == null) {
      idField = new IFTextField();
      // setColumns sets the preferred width in character columns. The Id field gets 20, the two
      // index fields 3 and every output field 30.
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
    if(rowIndexField == null) {
      // executeCommand reads this value as a Number. A null value means no row index was entered,
      // which switches Lookup to the field search and makes Mark use row -1.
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
    if(instanceIndexField == null) {
      // When this is null the Instance output is cleared. Otherwise the value is converted with
      // NumberMath.toIntOrZero and passed to instanceName.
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
    if(dialogLine == null) {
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
    if(maskField == null) {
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
    if(pageField == null) {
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
    if(fieldField == null) {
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
    if(formsetField == null) {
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
    if(formField == null) {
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
    if(instanceField == null) {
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
    if(paragraphField == null) {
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
    if(formLine == null) {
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
    if(lookupButton == null) {
      lookupButton = new JButton();
      lookupButton.setText("Lookup");
      // LOOKUP must match the string tested in executeCommand; renaming one requires renaming the
      // other.
      lookupButton.setActionCommand("LOOKUP");
    }
    return lookupButton;
  }

  /** Handles commands which come from the buttons in this form
	* 
	*@param  source   
	*@param  command  
	*@param  data     
	*/
  public void executeCommand(
      Component source, 
      String command,
      Object data)
  {
    if (command.equals("LOOKUP"))
    {
      // When no model has been set (repository is null) or the Id field has no value, Lookup
      // changes nothing, not even the old results.
      if (this.repository != null && getIdField().getValue() != null)
      {
        // The row index decides the kind of descriptor. For example, an Id with row index 2 goes
        // to findColumn, and the Row output shows the table's reference value for row 2. With the
        // row index left blank the Id goes to findField, and Table and Row are cleared.
        Number rowIndex= (Number) getRowIndexField().getValue();
        if ( rowIndex != null)
        {
          
            ColumnDescriptor col= repository.findColumn((String)getIdField().getValue());
            if (col != null)
            {
              getFieldField().setValue(col.getDescriptorName());
              getMaskField().setValue(col.getMask().getDescriptorName());
              getPageField().setValue((col.getPage() != null) ? col.getPage().getPageName(): null);
              // The mask is cast to MaskDescriptor to reach formName and formSetName, which are
              // evaluated against the current model. A mask of any other type throws
              // ClassCastException here.
              getFormField().setValue(((MaskDescriptor)col.getMask()).formName(getModel()));
              getFormsetField().setValue(((MaskDescriptor)col.getMask()).formSetName(getModel()));
              getTableField().setValue(col.getTable().getDescriptorName());
              // The entered row index is passed to getReferenceValue as it stands, together with
              // the current model.
              getRowField().setValue(col.getTable().getReferenceValue(getModel(),rowIndex.intValue()));              
              if (this.getInstanceIndexField().getValue() != null )
              {
                // The instance name is resolved for the entered index, converted with
                // NumberMath.toIntOrZero, in the current model.
                getInstanceField().setValue(((MaskDescriptor)col.getMask()).instanceName(
                                              getModel(),
                                              com.calbetra.calc.NumberMath.toIntOrZero(getInstanceIndexField().getValue())));
              }
              else
              {
                getInstanceField().setValue(null);
              }   
            }
            else
            {
              // On a miss every output is cleared and the Field output shows "not found", so
              // results from an earlier lookup do not stay on screen.
              getMaskField().setValue(null);
              getPageField().setValue(null);
              getFormField().setValue(null);
              getFormsetField().setValue(null);
              getFieldField().setValue("not found");
              getInstanceField().setValue(null);
              getTableField().setValue(null);
              getRowField().setValue(null);
            }
          
        }
        else
        {
          // Without a row index, the Id is resolved as a field descriptor through the same
          // repository.
          FieldDescriptor fld= repository.findField((String)getIdField().getValue());        
          if (fld != null)
          {
            getFieldField().setValue(fld.getDescriptorName());
            getMaskField().setValue(fld.getMask().getDescriptorName());
            getPageField().setValue((fld.getPage() != null) ? fld.getPage().getPageName(): null);
            getFormField().setValue(((MaskDescriptor)fld.getMask()).formName(getModel()));
            getFormsetField().setValue(((MaskDescriptor)fld.getMask()).formSetName(getModel()));
            if (this.getInstanceIndexField().getValue() != null )
            {
              getInstanceField().setValue(((MaskDescriptor)fld.getMask()).instanceName(
                                            getModel(),
                                            com.calbetra.calc.NumberMath.toIntOrZero(getInstanceIndexField().getValue())));
            }
            else
            {
              getInstanceField().setValue(null);
            }   
          }
          else
          {
            getMaskField().setValue(null);
            getPageField().setValue(null);
            getFormField().setValue(null);
            getFormsetField().setValue(null);
            // This branch shows the same "not found" result as the column branch; Table and Row
            // are cleared below.
            getFieldField().setValue("not found");
            getInstanceField().setValue(null);
          }
          // A field lookup has no table, so Table and Row are cleared whether or not the field was
          // found.
          getTableField().setValue(null);
          getRowField().setValue(null);
        }
      } 
    }
    else if (command.equals("MARK"))
    {
      // Mark reads the same Id and row index as Lookup. It searches getModel().getUndoManager()
      // directly instead of the repository field, so it does not depend on afterModelSet having
      // run.
      TooltipSpec critique= new TooltipSpec();
      critique.setTipText("Your message goes here.");
      Object fieldComp= null;
      Descriptor ident= null;
      String modelId= (String)getIdField().getValue();
      Number rowIndex= (Number)(this.getRowIndexField().getValue());

      // Without an Id, Mark only sets the Field output to "not found" and opens no dialog.
      if (modelId == null)
      {
        getFieldField().setValue("not found");
      }
      else
      {
        // A missing row index becomes -1. That value both selects the field search below and is
        // stored as the spec's column count. For example, row index 3 gives setColumnCount(3) and
        // a column search, while a blank row index gives -1 and a field search.
        int row= (rowIndex != null) ? rowIndex.intValue(): -1;
        critique.setColumnCount(row);
        
        if (row < 0)
        {
          // stored in FieldDescriptor
          ident= getModel().getUndoManager().findField(modelId);
          if (ident == null)
          {
            // When no descriptor is found, Mark logs at level 32 and returns without opening a
            // dialog or changing any output.
            Log.log(32,"No FieldDescriptor found for a IFComponent with the ID "+modelId+" in the NameRepository!");
            return;
          }
        }
        else
        {
          // stored in ColumnDescriptor
          ident= getModel().getUndoManager().findColumn(modelId);
          if (ident == null)
          {
            Log.log(32,"No Column Descriptor found for a IFComponent with the ID "+modelId+" in the NameRepository!");
            return;
          }
          // For a column, the spec also carries the id of the column's table, passed through
          // setFormula.
          critique.setFormula(ident.getTable().getId());
        }
        
        if (ident == null)
        {
          return;
        }
        
        // The Id becomes the spec's key, so the opened dialog is given the model id of the
        // component to mark.
        critique.setKey(modelId);
        String className= ident.getMask().getClassName();
        // The target dialog class comes from the descriptor's mask. A null or empty class name is
        // logged instead of opening anything.
        if (className != null && ! "".equals(className))
        {
          // DialogAction.createDialog gets the class name and this dialog's owner frame. The new
          // dialog is given the same model before markComponent, so the mark refers to the data
          // this explorer inspects.
          IFDialog critiqueTarget= DialogAction.createDialog(className,getOwnerFrame());

          critiqueTarget.setModel2(getModel());
          critiqueTarget.markComponent(critique);
          critiqueTarget.setVisible(true);
        }
        else
        {
          Log.log(32,"No Classname found in the NameRepository for a Class which contains a IFComponent with the ModelId "+modelId);
        }
      }
    }
    else
    {
      // Commands other than LOOKUP and MARK go to IFDialog's executeCommand.
      super.executeCommand(source,command,data);       
    }  
  }  
  /* (non-Javadoc)
	* @see com.calbetra.swing.IFDialog#afterModelSet()
	*/
  public void afterModelSet()
  {
    // Caches the model's getUndoManager() as the repository that Lookup searches, replacing any
    // earlier reference on each call. Until this runs, Lookup does nothing.
    repository= this.getModel().getUndoManager();
  }
  /**
   * This method initializes tableField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getTableField() {
    if(tableField == null) {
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
    if(rowField == null) {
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
    if(markButton == null) {
      markButton = new javax.swing.JButton();
      markButton.setText("Mark");
      // MARK must match the string tested in executeCommand.
      markButton.setActionCommand("MARK");
    }
    return markButton;
  }
}
