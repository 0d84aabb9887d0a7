package com.calbetra.swing;

import com.calbetra.tooltip.TooltipHelper;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combo box that implements the IFComponent interface allowing automatic 
 * updating of attached <code>ValueModel</code>s.
 * 
 */
public class IFComboBox extends JComboBox implements IFComponent,
                                                     ValueChangedListener, IFDipComponent, XmlWritable {

  /**
   * Symbolic constant for specifying a combo-box's selection mode when
   * it will be interoperating via positional index of the chosen value.
   */
  public static final int MODE_INDEX = 0;

  /**
   * Symbolic constant for specifying a combo-box's selection mode when
   * it will be interoperating via a displayed item.
   */
  public static final int MODE_ITEM  = 1;

  /**
   * Records the current value.
   */
  protected transient Object modelValue;

  /**
   * Records the value of the most recently successful input. Used 
   * to detect when a new value has been input and avoid firing
   * events based on nondeterministic values.
   */
  protected transient Object validValue;

  /**
   * Contains the ID of the ValueModel to be attached to this control
   * if binding has been requested. May be null if the binding is done 
   * programmatically.
   */
  protected String            modelId;

  /**
   * Direct object reference to the ValueModel associated with this
   * component. Null if none.
   */
  protected transient ValueModel modelAttribute;

  /**
   * How this control will be bound/reflect changes in its model value.
   * NO_UPDATE to indicate no/manual binding management.
   */
  protected int updateMode;

  /**
   * Set to indicate whether a value is required to be filled in.
   */
  protected boolean mandatory = false;

  /**
   * Set to indicate whether the value is imported.
   */
  protected boolean imported = false;

  /**
   * Selection mode of this combo-box. By default, MODE_ITEM.
   */
  protected int selectionMode   = MODE_ITEM;

  /**
   * True when this instance is actively being highlighted.
   */
  protected boolean     marked     = false;

  /**
   * Saved background color for use when unmarking.
   */
  protected Color       savedBackground = null;

  /**
   * Flag to be used within local context methods to prevent accidentally
   * recursing and overflowing the stack.
   */
  protected int updateDepth = 0;

  /** The index shown while the model gives no value; -1 shows none. */
  protected int defaultIndex = -1;

  /** Dip ID for component. */
  protected String dipId;
  /**
   * Null means not yet looked up; isDipRegistered fills it once and caches the result.
   */
  protected Boolean dipRegistered;

  /**
   * Create an unbound instance with the default model.
   */
  public IFComboBox() {
    super();
    // The value popup is wired only if logging is enabled at construction time; enabling logging
    // later does not add it.
    installPopupTrigger();
  }

  /**
   * Create an unbound instance with the specified list of elements.
   * @param items of the combo-box.
   */
  public IFComboBox( Object[] items ) {
    super( items );
    installPopupTrigger();
  }

  /**
   * Create an unbound instance with the specified list of elements.
   * @param items of the combo-box.
   */
  public IFComboBox( Vector items ) {
    super( items );
    installPopupTrigger();
  }

  /**
   * Create an unbound instance with the specified model.
   * @param aModel of the combo-box.
   */
  public IFComboBox( ComboBoxModel aModel ) {
    super( aModel );
    installPopupTrigger();
  }

  /**
   * Alt/meta on an action event shows the raw value next to the displayed item, but only when both
   * are non-null.
   */
  protected void installPopupTrigger() {
    if( Log.isEnabled() ) {
      addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          if( ComponentHelper.isMetaAltPressed( e ) ) {
            Object v = getValue();
            Object t = getSelectedItem();
            if( v != null && t != null ) {
              createValueMenu( v, t ).show( IFComboBox.this, 0, 0 );
            }
          }
        }
      } );
    }
  }

  /**
   * Register a listener for InputValueEvents.
   * @param l listener to add.
   */
  public void addInputValueListener( InputValueListener l ) {
    // Shares Swing's listenerList, which stores listeners as (class, listener) pairs that
    // fireInputValueEvent walks.
    listenerList.add( InputValueListener.class, l );
  }
  
 /* (non-Javadoc)
  * @see com.calbetra.swing.IFComponent#reconnect()
  */
  public void reconnect() {
    if( modelAttribute != null ) {
      // The enable modes also refresh the enabled state. The CONNECT modes also listen for later
      // model changes, and disconnect must undo that.
      switch( updateMode ) {
      case LOAD:
      case LOAD_SAVE:
        setEnabled( IFSwingUtils.isModelEnabled( modelAttribute ) );
        setValue( modelAttribute.getCurrentValue() );
        break;
      case CONNECT:
        setEnabled( IFSwingUtils.isModelEnabled( modelAttribute ) );
        // CONNECT loads getMinValue(), while CONNECT_NOENABLE loads getCurrentValue();
        // valueChanged keeps the same split.
        setValue( modelAttribute.getMinValue() );
        modelAttribute.addValueChangedListener( this );
        break;
      case LOAD_NOENABLE:
      case LOAD_SAVE_NOENABLE:
        setValue( modelAttribute.getCurrentValue() );
        break;
      case CONNECT_NOENABLE:
        setValue( modelAttribute.getCurrentValue() );
        modelAttribute.addValueChangedListener( this );
        break;
      default:
        break;
      }
    }
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#disconnect()
   */
  public void disconnect() {
    if( modelAttribute != null ) {
      switch( updateMode ) {
      default:
        break;
      case CONNECT:
      case CONNECT_NOENABLE:
        modelAttribute.removeValueChangedListener( this );
        break;
      }
    }
  }

  /**
   * Captures the current input and, when it has changed, writes it to the 
   * model and notifies input value listeners before the action event is 
   * fired.
   */
  public void fireActionEvent() {
    // Ignore events during multiple updates to avoid nondeterministic 
    // values.
    if( updateDepth == 0 && isEnabled() ) {
      // Skipped while updateDepth > 0, so selections made by setValue or addItem never count as
      // user input or write back to the model.
      validValue = getValue();
      if( isValueChanged() ) {
        // Update the displayed editor value.
        if( isEditable() && getEditor() != null ) {
          // A null value is shown as an empty string rather than passed to the editor.
          getEditor().setItem( (validValue != null) ? validValue : "" );
        }
        // writeModelValue must come first so that input listeners already see modelValue in step
        // with validValue.
        writeModelValue();
        fireInputValueEvent();
      }
      super.fireActionEvent();
    }
  }

  /**
   * Notify listeners that our field value has changed.
   */
  protected void fireInputValueEvent() {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying those
    // that are interested in this event
    InputValueEvent e = new InputValueEvent( this );
    // Entries sit in pairs, class then listener, so stepping by 2 from length-2 visits every
    // listener, last registered first.
    for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
      if( listeners[i] == InputValueListener.class ) {
        ( (InputValueListener) listeners[i + 1] ).inputValueChanged( e );
      }
    }
  }

  /**
   * Return the raw ComboBoxModel behind the value underlying this combo-box.
   * This is used to maintain the connection between the real ComboBoxModel 
   * and a ValueModel when attached. It should never be used by normal code.
   */
  public ComboBoxModel getBaseModel() {
    return super.getModel();
  }

  /**
   * @return the help ID of this component.
   */
  public String getHelpId() {
    return IFHelp.getHelpId( this );
  }
  
 /**
  * @return the ID or positional index in its model container of the 
  * ValueModel attached to this control.
  */
  public String getModelId() {
    return modelId;
  }
  
  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#getUpdateMode()
   */
  public int getUpdateMode() {
    return updateMode;
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#getValue()
   */
  public Object getValue() {
    if( isEditable() ) {
      // Editable mode always uses an IFTextField editor (see setEditable), whose item is cast to
      // String. Whitespace-only text counts as null.
      String str = (String)getEditor().getItem();
      // Blank text must be interpreted as empty field.
      if( str != null && str.trim().length() != 0 ) {
        return str;
      }
      return null;
    }
    if( selectionMode == MODE_ITEM ) {
      ComboBoxModel model = getBaseModel();
      if( model instanceof IFComboBoxModel ) {
        // IFComboBoxModel supplies the value behind the shown item. Otherwise the item itself is
        // the value, with blanks mapped to null.
        return StringUtils.blankToNull( ((IFComboBoxModel)model).getRawValue() );
      } else {
        return StringUtils.blankToNull( getSelectedItem() );
      }
    }
    if ( selectionMode == MODE_INDEX ){
      int idx = getSelectedIndex();
      if ( idx < 0 ) {
        return null;
      }
      // In index mode the value is the boxed position, and -1 (no selection) becomes null.
      return new Integer( idx );
    }
    return null;
  }
  
  /**
   * @return the current selection mode of this combo-box. 
   */
  public int getSelectionMode () {
    return selectionMode;
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#inputValid()
   */
  public boolean inputValid() {
    // Disabled or optional fields are always valid. Only an enabled mandatory field with a null
    // value fails.
    return !isEnabled() || !isMandatory() || getValue() != null;
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#internalizeValue()
   */
  public void internalizeValue() {
    validValue = getValue();
    if( isValueChanged() ) {
      writeModelValue();
      fireInputValueEvent();
    }
  }
  
  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#isMandatory()
   */
  public boolean isMandatory() {
    // A calculated model attribute makes the field mandatory even if setMandatory(false) was
    // called.
    return mandatory || (( modelAttribute != null && modelAttribute.isCalculated() ));
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#isDisplayingMandatory()
   */
  public boolean isDisplayingMandatory() {
    return isEnabled() && isMandatory()
        && !isEditable() && getValue() == null;
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#isImported()
   */
  public boolean isImported() {
    // CONNECT modes take the imported state from the model's persistence. Without a model they
    // fall through to the local flag.
    switch( updateMode ) {
    case CONNECT:
    case CONNECT_NOENABLE:
      if( modelAttribute != null ) {
        return modelAttribute.isPersistent();
      }
    }
    return imported;
  }

  /**
   * If the component is enabled, paint the mandatory icon if a mandatory 
   * value is missing or the imported icon if the field was imported.
   */
  public void paint( Graphics g ) {
    super.paint( g );
    if( isEnabled() ) {
      if( isDisplayingMandatory() ) {
        Icon icon = PlatformUtils.getMandatoryIcon();
        if( icon != null ) {
          // The icon is drawn after the normal painting so it sits on top, centred vertically near
          // the left edge.
          icon.paintIcon( this, g, 4, (getSize().height - icon.getIconHeight()) / 2 );
        }
      } else if( isImported() ) {
        Icon icon = PlatformUtils.getImportedIcon();
        if( icon != null ) {
          icon.paintIcon( this, g, 2, (getSize().height - icon.getIconHeight()) / 2 );
        }
      }
    }
  }

  /** 
   * Remove the specified InputListener from the list of registered 
   * listeners for InputValueEvents.
   * @param l listener to remove.
   */
  public void removeInputValueListener( InputValueListener l ) {
    listenerList.remove( InputValueListener.class, l );
  }

  /**
   * Run by the dialog's OK: takes a shown default entry, and in the LOAD_SAVE and
   * LOAD_SAVE_NOENABLE update modes writes the last model value back to the attached ValueModel
   * if this control is enabled.
   */
  public void save() {
    // OK takes the default entry shown while the model gives no value, as a choice would.
    if( isEnabled() && isVisible() && modelAttribute != null && holdsNoEntry()
        && defaultIndex >= 0 && getSelectedIndex() == defaultIndex ) {
      internalizeValue();
    }
    // Only the LOAD_SAVE modes write back, and only from an enabled control. The value written is
    // the last one captured, not the live editor text.
    if( (updateMode == LOAD_SAVE || updateMode == LOAD_SAVE_NOENABLE) && isEnabled() ) {
      if( modelAttribute != null ) {
        modelAttribute.setValue2( modelValue );
      }
    }
  }
  
  /**
   * Set the ComboBoxModel associated with this instance.
   * @param newModel the combo-box model to use.
   */
  public void setBaseModel( ComboBoxModel newModel ) {
    super.setModel( newModel );
    // a list given once the combo-box holds its model's value (a dialog that fills its lists after
    // binding) shows that value
    if( modelValue != null ) {
      setValue( modelValue );
    }
  }

  /** As setBaseModel. */
  public void setStaticModel( ComboBoxModel newModel ) { setBaseModel( newModel ); }
  
  /**
   * Makes the combo-box editable, using an IFTextField as editor.
   */
  public void setEditable( boolean flag ) {
    super.setEditable( flag );
    // Make sure the editor is an IFTextField
    if( flag ) {
      // An editable box always works by item, so index mode is dropped here and setting it again
      // later would break getValue's String cast.
      selectionMode = MODE_ITEM;
      IFTextField textField = new IFTextField();
      textField.setBorder( null );
      textField.setComboBox( this );
      setEditor( textField );
    }
  }
  
  /**
   * Override to keep the opacity of an editable combo-box and its editor 
   * in step with the enabled state.
   */
  public void setEnabled( boolean flag ) {
    super.setEnabled( flag );
    if( isEditable() ) {
      setOpaque( flag );
      if( getEditor() != null
          && getEditor().getEditorComponent() instanceof JComponent ) {
        ((JComponent)getEditor().getEditorComponent()).setOpaque( flag );
      }
    }
  }
  
  /**
   * @param newId the help ID to set for this component.
   */
  public void setHelpId( String newId ) {
    IFHelp.setHelpId( this, newId );
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#setMandatory(boolean)
   */
  public void setMandatory( boolean mandatory ) {
    this.mandatory = mandatory;
    if (getEditor() instanceof AbstractTextField) {
      ((AbstractTextField) getEditor()).setMandatory(mandatory);
    }
    repaint();
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#setImported(boolean)
   */
  public void setImported( boolean imported ) {
    if (getEditor() instanceof AbstractTextField) {
      ((AbstractTextField) getEditor()).setImported(imported);
    }
    // Read before changing anything, so the tooltip and repaint happen only when the effective
    // imported state actually flips.
    boolean alreadyImported = isImported();
    switch( updateMode ) {
    case CONNECT:
    case CONNECT_NOENABLE:
      if( modelAttribute != null ) {
        modelAttribute.setEnabled( imported );
      } else {
        this.imported = imported;
      }
      if( alreadyImported != isImported() ) {
        updateToolTip();
        repaint();
      }
      break;
    default:
      if( this.imported != imported ) {
        // Outside CONNECT modes a change of the flag also counts as input and notifies input
        // listeners.
        this.imported = imported;
        fireInputValueEvent();
        updateToolTip();
        repaint();
      }
      break;
    }
  }

  /**
   * Show or hide the tooltip depending on whether the field is imported or 
   * local.
   */
  protected void updateToolTip() {
    if( isImported() ) {
      setToolTipText( CoreMessages.getString( "imported.message" ) );
    } else {
      setToolTipText( null );
    }
  }
  
  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#connect(com.calbetra.model.ModelContext)
   */
  public void connect( ModelContext anOwner ) {
    // Without an update mode or a model ID the control stays unbound and modelAttribute keeps its
    // previous value.
    if( updateMode == NO_UPDATE || modelId == null ) {
      // No update, no binding
    } else {
      // This just retrieves the element - updateMode will affect how the
      // control operates with the element value
      modelAttribute = anOwner.findElement( modelId );
      if( modelAttribute == null ) {
        // A red background makes a model ID that cannot be resolved visible on screen.
        setBackground( Color.red );
      }
    }
  }
  
 /**
  * @param anId the ID or positional index in its model container of the 
  * ValueModel to be attached to this control.
  */
  public void setModelId( String anId ) {
    modelId = anId;
  }
  
  /* (non-Javadoc)
   * @see com.calbetra.swing.IFComponent#setUpdateMode(int)
   */
  public void setUpdateMode( int newUpdateMode ) {
    updateMode = newUpdateMode;
  }

  /**
   * Set the value associated with this component. An illegal value clears 
   * the selection.
   * @param newValue to set.
   */
  public void setValue( Object newValue ) {
    try {
      // Raised before any selection change so the action events fired by setSelectedItem or
      // setSelectedIndex are ignored by fireActionEvent. The finally block always restores the
      // count.
      updateDepth++;
      switch( selectionMode ) {
      case MODE_ITEM:
        ComboBoxModel model = getBaseModel();
        if( isEditable() || !(model instanceof IFComboBoxModel) ) {
          // Without an IFComboBoxModel values are matched as strings, e.g. Integer 3 selects the
          // item "3".
          modelValue = (newValue != null) ? newValue.toString() : null;
          // validValue equals modelValue afterwards, so a programmatic set never looks like a
          // pending change.
          validValue = modelValue;
          setSelectedItem( modelValue );
        } else {
          modelValue = newValue;
          validValue = modelValue;
          ((IFComboBoxModel)model).setRawValue( newValue );
        }
        if( isEditable() && getEditor() != null ) {
          getEditor().setItem( modelValue );
        }
        break;
      case MODE_INDEX:
        if( newValue == null ) {
          modelValue = null;
          setSelectedItem( null );
        } else {
          if( newValue instanceof Number ) {
            modelValue = newValue;
            setSelectedIndex( ((Number)newValue).intValue() );
          } else {
            // Non-numeric input such as "3" is parsed to 3. Text that cannot be parsed, or an
            // index out of range, ends in the catch block.
            modelValue = new Integer( newValue.toString() );
            setSelectedIndex( ((Number)modelValue).intValue() );
          }
        }
        validValue = modelValue;
        break;
      }
      showDefaultIndex();
    } catch( Throwable e ) {
      // Any failure clears the selection and both values, so the control is never left half-set.
      setSelectedItem( null );
      modelValue = null;
      validValue = null;
      Log.error( "IFComboBox.setValue() - Illegal value " + newValue + " for "
          + modeName( selectionMode ) );
    } finally {
      updateDepth--;
    }
  }
  
 /**
  * Sets the index the combo-box shows while the model gives no value (-1: none). Shown, it is no
  * value of the model until the user takes it (OK, or a choice).
  */
  public void setDefaultIndex( int index ) {
    defaultIndex = index;
  }

  /** Shows the default index while the combo-box holds no value. */
  protected void showDefaultIndex() {
    if( holdsNoEntry() && defaultIndex >= 0 && defaultIndex < getItemCount() ) {
      setSelectedIndex( defaultIndex );
    }
  }

  /** Whether the model gives no value: none, or in index mode an index below 0 (no entry). */
  protected boolean holdsNoEntry() {
    return modelValue == null
        || (selectionMode == MODE_INDEX && ((Number)modelValue).intValue() < 0);
  }

 /**
  * Set the selection mode of this combo-box.
  * @param aMode the mode to set.
  */
  public void setSelectionMode ( int aMode ) {
    selectionMode = aMode;
  }
  /** As setSelectionMode. */
  public void setDisplayMode(int aMode) {
      setSelectionMode(aMode);
  }

  /* (non-Javadoc)
   * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
   */
  public void valueChanged( ValueChangedEvent anEvent ) {
    switch( updateMode ) {
    case CONNECT:
      setValue( modelAttribute.getMinValue() );
      setEnabled( IFSwingUtils.isModelEnabled( modelAttribute ) );
      break;
    case CONNECT_NOENABLE:
      setValue( modelAttribute.getCurrentValue() );
      break;
    }
  }

  public boolean isValueChanged() {
    // Null and null count as unchanged, and null against a value counts as changed. Otherwise
    // equals() decides.
    if( validValue == null ) {
      return modelValue == null ? false : true;
    }
    return !(validValue.equals( modelValue ));
  }

  public static String modeName( int mode ) {
    switch( mode ) {
    case MODE_INDEX:
      return "INDEX";
    case MODE_ITEM:
      return "ITEM";
    }
    return "UNKNOWN";
  }

  public void writeModelValue() {
    // Commits the captured input as the new baseline, so the same value is not reported twice.
    modelValue = validValue;
    switch( updateMode ) {
    case CONNECT_NOENABLE:
    case CONNECT:
      if( modelAttribute != null ) {
        // CONNECT modes push getValue() (the live input) to the model. Other modes only clear the
        // imported flag once a non-null value is entered.
        modelAttribute.setValue2( getValue() );
      }
      break;
    default:
      if( isImported() ) {
        if( modelValue != null ) {
          // User has overwritten, no longer imported
          setImported( false );
        }
      }
      break;
    }
  }

  /**
   * Show the contents of this combo-box as highlighted.
   */
  public boolean showAsMarked(final TooltipSpec tooltip) {
    // Repeated calls while already marked keep the first saved background, so showAsUnmarked
    // restores the true original.
    if (!marked) {
      marked = true;
      savedBackground = getBackground();
      setBackground(BaseApplication.getMarkedIfColor(tooltip.getColor()));
      // Also color the inner editor box.
      if (getEditor() instanceof AbstractTextField) {
        ((AbstractTextField) getEditor()).setBackground(BaseApplication.getDefaultMarkedColor());
      }
      // Deferred so the tooltip and focus request run after the current event has been processed.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          TooltipHelper.showTooltip(IFComboBox.this, tooltip);
          requestFocus();
        }
      });
    }
    return marked;
  }

  /**
   * Restore our original background color.
   */
  public void showAsUnmarked() {
    if (marked) {
      marked = false;
      setBackground(savedBackground);
      if (getEditor() instanceof AbstractTextField) {
        ((AbstractTextField) getEditor()).setBackground(savedBackground);
      }
      TooltipHelper.hideTooltip();
    }
  }

  public void addItem( Object anObject ) {
    try {
      // JComboBox may auto-select the first added item and fire an action event, which the raised
      // depth suppresses.
      updateDepth++;
      super.addItem( anObject );
      showDefaultIndex();
    } finally {
      updateDepth--;
    }
  }

  /**
   * Writes the combo-box attributes to the specified document.
   * @param doc document into which we are to write.
   */
  public void writeAttributes( XmlExporter doc ) {
    doc.writeAttribute( "model-id", String.valueOf( getModelId() ) );
    if (isMandatory()) {
      doc.writeAttribute( "mandatory",  "yes" );
    }
    doc.writeAttribute( "update-mode", doc.updateModeToString( getUpdateMode() ) ); 
  }

  /**
   * implements XmlWritable interface
   * @param doc document into which we are to write.
   */
  public void writeXML( XmlExporter doc ) {
    doc.startTag( "combo-box" );
    writeAttributes( doc );
    doc.endEmptyTag();
  }

  // Sets the horizontal alignment of the renderer and the editor.
  public void setAlignment( int alignment ) {
    ListCellRenderer renderer = getRenderer();
    if( renderer instanceof BasicComboBoxRenderer ) {
      ((BasicComboBoxRenderer)renderer).setHorizontalAlignment( alignment );
    }
    if( getEditor() instanceof JTextField ) {
      ((JTextField)getEditor()).setHorizontalAlignment( alignment );
    }
  }

  // Add context menu support.
  protected void processMouseEvent( MouseEvent e ) {
    if( ComponentHelper.isAltRightClick( e ) ) {
      JPopupMenu menu = createContextMenu();
      menu.show( this, e.getX(), e.getY() );
    } else {
      super.processMouseEvent( e );
    }
  }

  // Construct the context menu.
  protected JPopupMenu createContextMenu() {
    JPopupMenu menu = new JPopupMenu();
    menu.add( ComponentHelper.createLabeledCopyItem( "Model id: ", (Object) ComponentHelper.resolveModelId( (IFComponent) this ) ) );
    menu.add( ComponentHelper.createLabeledCopyItem( "DIP id: ", (Object) getDipId() ) );
    menu.add( ComponentHelper.createLabeledCopyItem( "Full DIP id: ", (Object) ComponentHelper.getFullDipId( this ) ) );
    menu.add( ComponentHelper.createLabeledCopyItem( "Current value: ", getValue() ) );

    StringBuffer info = new StringBuffer( "<html><br>State:<table>" );

    info.append( "<tr><td>Last model value</td><td>" )
        .append( modelValue != null && modelValue instanceof Calendar ? CalendarUtil.formatDate( modelValue ) : modelValue )
        .append( "</td></tr>" );

    info.append( "<tr><td>Last valid value</td><td>" )
        .append( validValue != null && validValue instanceof Calendar ? CalendarUtil.formatDate( validValue ) : validValue )
        .append( "</td></tr>" );

    info.append( "<tr><td>Editable</td><td>" )
        .append( isEditable() )
        .append( "</td></tr>" );

    info.append( "<tr><td>Mandatory</td><td>" )
        .append( isMandatory() )
        .append( "</td></tr>" );

    info.append( "<tr><td>Visible</td><td>" )
        .append( isVisible() )
        .append( "</td></tr>" );

    info.append( "<tr><td>Imported</td><td>" )
        .append( imported )
        .append( "</td></tr>" );

    info.append( "</table></html>" );

    menu.add( new JMenuItem( info.toString() ) );
    return menu;
  }

  // Construct the value menu.
  protected JPopupMenu createValueMenu( Object value, Object text ) {
    JPopupMenu menu = new JPopupMenu();
    menu.add( ComponentHelper.createLabeledCopyItem( "Value: ", (Object) value.toString() ) );
    menu.add( ComponentHelper.createLabeledCopyItem( "Text: ", (Object) text.toString() ) );
    return menu;
  }

  // Implements IFDipComponent
  public String getDipId() {
    return dipId;
  }

  public void setDipId( String dipId ) {
    this.dipId = dipId;
  }

  public void updateDip( Object source, String dipId, List<String> breadcrumbs ) {
    ComponentHelper.updateDipTree( this, source, dipId, breadcrumbs );
  }

  // Add support for DIP.
  protected void processFocusEvent( FocusEvent e ) {
    super.processFocusEvent( e );
    handleFocus( e.getID() );
  }

  public void handleFocus( int focusEventID ) {
    if( isDipRegistered() ) {
      if( focusEventID == FocusEvent.FOCUS_GAINED ) {
        updateDip( this, getDipId(), null );
      } else if( focusEventID == FocusEvent.FOCUS_LOST ) {
        updateDip( this, null, null );
      }
    }
  }

  protected boolean isDipRegistered() {
    // The lookup runs on first focus, not in the constructor, and its answer is kept for the life
    // of the component.
    if( dipRegistered == null ) {
      dipRegistered = ComponentHelper.isDipEnabled( (IFDipComponent) this );
    }
    return Boolean.TRUE.equals( dipRegistered );
  }

}
