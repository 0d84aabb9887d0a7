/*
 * Wraps one DOM Element as a node of the form tree and registers itself as that element's user
 * object, so other code maps elements back to nodes through IFNodeFactory.getUserObject2.
 * Attribute and text accessors read and write the element directly, and the model is the user
 * object of the owning document's root element. Changes travel two ways: fireValueChanged marks
 * the document changed and calls value listeners, while notifyListeners calls addModelListener2 on
 * each registered dependent, which may in turn notify its own dependents. init, prepare and
 * setDirty descend the DOM only until they meet the next mapped node, which then handles its own
 * subtree. Most value and state methods here return fixed defaults.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.InstanceController;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.ElementSearch;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DomNode implements AttributeNames, IFAbstractNode, IFListElement {

  /**
   * The wrapped element; every attribute, text and tree lookup in this class goes through it.
   */
  protected Element element;
  /**
   * Sources registered through onModelChanged and called by notifyListeners; stays null until the
   * first registration. Duplicates are kept, so a source added twice is called twice, and
   * onModelRemoved drops only one copy.
   */
  protected Vector dependents = null;
  protected EventListenerList valueListeners = new EventListenerList();
  /**
   * True only while notifyListeners loops over dependents; addModelListener2 checks it so that a
   * cycle of dependents leading back to this node ends instead of recursing without end.
   */
  protected boolean notifying = false;
  
  
  public DomNode( Element element ) {
    super();
    this.element = element;
    // Must run before any lookup through getUserObject2, because getParent, getModel and the child
    // enumerations find this node only through this mapping.
    IFNodeFactory.setUserObject2( element, this );
  }


  /**
   * Adds a dependent that notifyListeners will call; the Vector is created on first use.
   */
  public void onModelChanged( ModelSource roleCheck ) {
    if ( dependents == null )
      dependents = new Vector();
    dependents.addElement( roleCheck );
  }


  public void addValueChangedListener( ValueChangedListener listener ) {
    valueListeners.add( ValueChangedListener.class, listener );
  }
  
  
  /**
   * Null gives false and a Boolean is unwrapped. Anything else is true only when its string is
   * "true" in any case, as Boolean.valueOf parses it, so "yes" gives false.
   */
  public static final boolean toBoolean( Object value ) {
    try {
      if ( value == null )
        return false;
      else if ( value instanceof Boolean )
        return ((Boolean) value).booleanValue();
      else
        return Boolean.valueOf( value.toString() ).booleanValue();
    } catch ( NumberFormatException ex ) {
      return false;
    }
  }
  
  
  /**
   * Descends through elements that have no mapped node and calls init on the first mapped node on
   * each path. That node then initialises its own subtree, so nothing below it is reached twice
   * from here.
   */
  protected void initChildren( Element child ) {
    TreeNode node = IFNodeFactory.getUserObject2( child );
    if ( node == null ) {
      NodeList kids = child.getChildNodes();
      Enumeration e = new NodeListEnumeration( kids );
      while ( e.hasMoreElements())
        initChildren( (Element) e.nextElement());
    } else
      node.init();
  }
  
  
  /**
   * Same walk as initChildren but calls prepare, and it passes over non-element nodes such as
   * text, so only mapped elements below this node are prepared.
   */
  protected void initNode( Node node ) {
    if (node instanceof Element) {
      TreeNode tn = IFNodeFactory.getUserObject2((Element) node);
      if (tn == null) {
        NodeList kids = node.getChildNodes();
        int i = 0;
        Node child;
        while ((child = kids.item(i++)) != null) {
          initNode(child);
        }
      } else {
        tn.prepare();
      }
    }
  }


  /**
   * Renames references after an id prefix changes: occurrences of oldFullId followed by an
   * underscore become newFullId in the id and in the expression, eval-expression, emit-barcode,
   * emit-code, enable, disabled and mandatory attributes. Requiring the underscore keeps "a_1"
   * from matching inside "a_10_". Missing attributes read as empty strings and are not added.
   */
  public void changeIdIndex(String oldFullId, String newFullId) {
    String fullId = getInstanceName();
    // Only the first match in the id is rewritten. Example: id "x.a_1_b", old "a_1", new "b_2": n
    // is 2, giving "x." + "b_2" + "_b" = "x.b_2_b".
    int n = fullId.indexOf(oldFullId + "_");
    if (n != -1) {
      String str = fullId.substring(0, n);
      str += newFullId;
      str += fullId.substring(n + oldFullId.length(), fullId.length());
      // removeAttribute stores its argument as the id attribute, so this writes the renamed id.
      removeAttribute(str);
    }
    String exp = getAttribute("expression");
    int ex;
    if (exp.length() > 0) {
      ex = -newFullId.length(); // each search starts after the text inserted last
      // Example: exp "a_1_x + a_1_y", old "a_1", new "b_2": the first match at 0 gives "b_2_x +
      // a_1_y", the next search starts at 3 and finds 8, giving "b_2_x + b_2_y". Skipping the
      // inserted text keeps the loop finite even when newFullId itself contains oldFullId followed
      // by an underscore.
      while ((ex = exp.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        String newExp = exp.substring(0, ex);
        newExp += newFullId;
        newExp += exp.substring(ex + oldFullId.length(), exp.length());
        exp = newExp;
      }
      setAttribute("expression", exp);
    }
    String evalExp = getAttribute("eval-expression");
    if (evalExp.length() > 0) {
      ex = -newFullId.length();
      // Same rewrite as for expression, repeated for each attribute below.
      while ((ex = evalExp.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        evalExp =
            evalExp.substring(0, ex) + newFullId + evalExp.substring(ex + oldFullId.length(),
                evalExp.length());
      }
      setAttribute("eval-expression", evalExp);
    }
    String emitBarcode = getAttribute("emit-barcode");
    if (emitBarcode.length() > 0) {
      ex = -newFullId.length();
      while ((ex = emitBarcode.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        emitBarcode =
            emitBarcode.substring(0, ex) + newFullId
                + emitBarcode.substring(ex + oldFullId.length(), emitBarcode.length());
      }
      setAttribute("emit-barcode", emitBarcode);
    }
    String emitCode = getAttribute("emit-code");
    if (emitCode.length() > 0) {
      ex = -newFullId.length();
      while ((ex = emitCode.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        emitCode =
            emitCode.substring(0, ex) + newFullId
                + emitCode.substring(ex + oldFullId.length(), emitCode.length());
      }
      setAttribute("emit-code", emitCode);
    }
    String enabled = getAttribute("enable");
    if (enabled.length() > 0) {
      ex = -newFullId.length();
      while ((ex = enabled.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        enabled =
            enabled.substring(0, ex) + newFullId
                + enabled.substring(ex + oldFullId.length(), enabled.length());
      }
      setAttribute("enable", enabled);
    }
    String disabled = getAttribute("disabled");
    if (disabled.length() > 0) {
      ex = -newFullId.length();
      while ((ex = disabled.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        disabled =
            disabled.substring(0, ex) + newFullId
                + disabled.substring(ex + oldFullId.length(), disabled.length());
      }
      setAttribute("disabled", disabled);
    }
    String mandatory = getAttribute("mandatory");
    if (mandatory.length() > 0) {
      ex = -newFullId.length();
      while ((ex = mandatory.indexOf(oldFullId + "_", ex + newFullId.length())) >= 0) {
        mandatory =
            mandatory.substring(0, ex) + newFullId
                + mandatory.substring(ex + oldFullId.length(), mandatory.length());
      }
      setAttribute("mandatory", mandatory);
    }
  }


  /**
   * Both builders delegate to the model's node factory, so the model must be an IFXmlModel for the
   * cast to hold.
   */
  public Element buildElement( boolean clone ) {
    return ((IFXmlModel) getModel()).getNodeFactory().cloneElement( element, clone );
  }
  
  
  public Element createChildElement( String id ) {
    return ((IFXmlModel) getModel()).getNodeFactory().createChildElement( element, id );
  }
  
  
  public void disconnectOperands() {
  }


  /**
   * Called by a source this node depends on. Instead of recording the listener, it forwards the
   * change to this node's own dependents, so a change spreads down a chain of dependents.
   */
  public void addModelListener2( ModelListener l ) {
    // skip while this node is already notifying its dependents
    if ( !notifying )
      notifyListeners();
  }


  public Object eval( ) {
    return getCurrentValue();
  }

  /**
   * Only logs at level 1 when the collector finalizes the node.
   */
  @Override
  public void finalize() throws Throwable {
    super.finalize();
    Log.log( 1, getClass().getName() + " finalized." );
  }


  public ValueModel findComponent( String id ) {
    return getModel().findElement( id );
  }


  /**
   * Marks the document changed where the node stands in the document's tree, and fires the global
   * event before any local listener is called. The model must be both an IFDocumentModel and an
   * XmlDocumentModel.
   */
  public void fireValueChanged( ) {
    // a node outside the document's tree (the copy of a column a table edits) changes no file
    Node root = element;
    // Climbs to the topmost ancestor; only an attached node ends at a Document.
    while ( root.getParentNode() != null )
      root = root.getParentNode();
    if ( root instanceof org.w3c.dom.Document )
      ((IFDocumentModel) getModel()).setChanged( true );
    fireStateChanged();
  }

  /** Tells the node's listeners of a change of its state that leaves the document as it is. */
  protected void fireStateChanged( ) {
    ((XmlDocumentModel) getModel()).fireGlobalValueChanged( getInstanceName() );
    // The global event goes out first, then the local listeners. EventListenerList stores class
    // and listener in alternating slots, so more than one entry means at least one pair. The event
    // is built only then, and listeners run from the last added to the first.
    Object[] listeners = valueListeners.getListenerList();
    if ( listeners.length > 1 ) {
      ValueChangedEvent ve = new ValueChangedEvent( this );
      for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
        if ( listeners[i] == ValueChangedListener.class )
          ((ValueChangedListener) listeners[i + 1]).valueChanged( ve );
      }
    }
  }


  public IFApplication getApplication() {
    return getModel().getApplication();
  }


  /**
   * The DOM returns an empty string, not null, for a missing attribute, and the length checks in
   * changeIdIndex rely on that.
   */
  public String getAttribute( String attrName ) {
    return element.getAttribute( attrName );
  }


  /** As getAttribute. */
  public String getAttributeValue( String attrName ) { return getAttribute( attrName ); }


  public boolean hasAttribute( String attrName ) {
    return element.hasAttribute( attrName );
  }


  public void removeAttribute2( String attrName ) {
    if ( element.hasAttribute( attrName ))
      element.removeAttribute( attrName );
  }


  /**
   * With defaultValue true, anything but "no", including a missing attribute, gives true; with
   * false, only "yes" gives true.
   */
  public boolean getBooleanAttribute( String attrName, boolean defaultValue ) {
    String prop = getAttribute( attrName );
    if ( defaultValue )
      return !"no".equals( prop );
    else
      return "yes".equals( prop );
  }


  /** As getBooleanAttribute. */
  public boolean getYesNoAttribute( String attrName, boolean defaultValue ) { return getBooleanAttribute( attrName, defaultValue ); }
  
  
  public Object getMaxValue( ) {
    return null;
  }


  public Object getMinValue() {
    return null;
  }


  /**
   * The value keeps full double precision. A missing or unparsable attribute gives NaN, and a
   * null string is not caught.
   */
  public double getDoubleAttribute( String attrName ) {
    String prop = getAttribute( attrName );
    double decimal = Double.NaN;
    try {
      decimal = Double.valueOf( prop ).doubleValue();
    } catch ( NumberFormatException ex ) {
      decimal = Float.NaN;
    }
    return decimal;
  }
  
  
  public Element getElement() {
    return element;
  }


  public Object getDefaultValue( ) {
    return null;
  }


  /**
   * The node's name is its id attribute, so a missing id gives an empty string.
   */
  public String getInstanceName( ) {
    return getAttribute( "id" );
  }

  
  /**
   * Position among the parent's entries when the parent is a list; -1 otherwise.
   */
  public int getListIndex() {
    TreeNode tn = getParent();
    if ( tn instanceof IFList )
      return ((IFList) tn).indexOf( this );
    else
      return -1;
  }


  /**
   * Missing or unparsable attributes give 0: "12" gives 12, but "1.5" and "" give 0.
   */
  public int getIntAttribute( String attrName ) {
    return toInt( getAttribute( attrName ));
  }
  

  public IFList getList( ) {
    TreeNode parent = getParent();
    if ( parent instanceof IFList )
      return (IFList) parent;
    else
      return null;
  }
  
  
  /**
   * The model is the user object of the document's root element, so a node is bound to a model
   * only through the tree; setModel here leaves that unchanged.
   */
  public ModelContext getModel( ) {
    return (ModelContext) IFNodeFactory.getUserObject2( element.getOwnerDocument().getDocumentElement());
  }


  /**
   * Maps the parent DOM element back to its node, and gives null for an element without a parent.
   */
  public TreeNode getParent() {
    Node parent = element.getParentNode();
    if ( parent != null )
      return IFNodeFactory.getUserObject2( (Element) parent );
    else
      return null;
  }


  /** As getParent. */
  public TreeNode getParentNode() { return getParent(); }
  
  
  /**
   * Searches only this element's subtree, whereas findComponent asks the model for an id anywhere
   * in the document.
   */
  public TreeNode findDescendant( String id ) {
    return ElementSearch.findById( element, id );
  }

  
  public Enumeration getChildren( ) {
    return new ElementChildEnumeration( getElement().getChildNodes());
  }


  /**
   * Returns the element's tag name, not the id attribute that getInstanceName reads and setId
   * writes.
   */
  public String getId( ) {
    return getElement().getTagName();
  }


  public String getRawValue() {
    return extractText( element );
  }


  /**
   * Joins only the direct Text children, CDATA sections included since they are Text, and skips
   * text inside child elements. Example: <a>1<b>x</b>2</a> gives "12". An element without text
   * gives null rather than an empty string.
   */
  public static final String extractText( Element element ) {
    NodeList kids = element.getChildNodes();
    String text = "";
    ChildEnumeration e = new ChildEnumeration( kids );
    while ( e.hasMoreElements()) {
      Node child = (Node) e.nextElement();
      if ( child instanceof Text ) {
        String str = child.getNodeValue();
        if ( str != null ) 
          text += str;
      }
    }
    if ( text.length() == 0 )
      return null;
    else
      return text;
  }


  public Object getCurrentValue( ) {
    return null;
  }
  
  
  public boolean isElseEnabled() {
    return false;
  }

  
  public boolean isHidden() {
    return false;
  }

  
  public void configure(
    ValueModel reader,
    boolean emitTitle,
    boolean emitData,
    boolean emitDataPairs
  ) {}


  /**
   * A null value throws inside toString and comes back as null, as does an unparsable string.
   */
  public static final Integer toInteger( Object value ) {
    try {
      if ( value instanceof Integer )
        return (Integer) value;
      else
        return Integer.valueOf( value.toString());
    } catch ( NullPointerException ex ) {
      return null;
    } catch ( NumberFormatException ex ) {
      return null;
    }
  }

  
  /**
   * Integer values are unwrapped directly, and unparsable text gives 0.
   */
  public static final int toInt( Object value ) {
    try {
      if ( value instanceof Integer )
        return ((Integer) value).intValue();
      else
        return Integer.valueOf( value.toString()).intValue();
    } catch ( NumberFormatException ex ) {
      return 0;
    }
  }
  
  
  public boolean isEditable() {
    return true;
  }


  public boolean isMandatory2( ) {
    return true;
  }


  public boolean isCalculated( ) {
    return false;
  }

  /**
   * True only when isHidden and isVisible are both true, which the defaults here never are.
   */
  public boolean isDirty() {
    if ( isHidden() && isVisible())
      return true;
    else
      return false;
  }


  public boolean isValid() {
    return false;
  }


  /**
   * Calls addModelListener2 on every dependent while holding the application's lock, so
   * notifications from different threads run one at a time. Nothing happens without dependents or
   * without a model, and the finally block clears notifying even if a dependent throws.
   */
  protected void notifyListeners( ) {
    if ( dependents != null ) {
      ModelContext document = getModel();
      if ( document != null ) {
        synchronized ( document.getApplication()) {
          try {
            notifying = true;
            Enumeration e = dependents.elements();
            while ( e.hasMoreElements())
              ((ModelSource) e.nextElement()).addModelListener2( this );
          } finally {
            notifying = false;
          }
        }
      }
    }
  }


  /** As notifyListeners. */
  protected void notifyObservers( ) { notifyListeners(); }


  /**
   * Removes the first matching entry and ignores unknown sources or a list that was never created.
   */
  public void onModelRemoved( ModelSource roleCheck ) {
    if ( dependents == null )
      return;
    dependents.removeElement( roleCheck );
  }


  public void removeValueChangedListener( ValueChangedListener l ) {
    valueListeners.remove( ValueChangedListener.class, l );
  }


  public void setAttribute( String attrName, String value ) {
    element.setAttribute( attrName, value );
  }


  /** As setAttribute. */
  public void setAttributeValue( String attrName, String value ) { setAttribute( attrName, value ); }


  /**
   * Sets the id attribute to the given value; setId and changeIdIndex rely on this.
   */
  public void removeAttribute( String id ) {
    setAttribute( "id", id );
  }


  public void setId( String id ) {
    removeAttribute( id );
  }
  
  
  public void setIntAttribute( String propName, int value ) {
    setAttribute( propName, String.valueOf( value ));
  }
  
  
  public void setProperty( String value ) {
    setElementText( element, value );
  }

  
  /**
   * Replaces the element's text but leaves child elements in place. Children are removed from the
   * last index down because the NodeList is live and shrinks as nodes go. The new text goes before
   * the first remaining child, and null text only clears.
   */
  public static final void setElementText( Element element, String text ) {
    NodeList kids = element.getChildNodes();
    for ( int i = kids.getLength() - 1; i >= 0; --i ) {
      Node child = kids.item( i );
      if ( child instanceof Text || child instanceof EntityReference )
        element.removeChild( child );
    }
    if ( text != null ) {
      Node first = element.getFirstChild();
      if ( first == null )
        element.appendChild( element.getOwnerDocument().createTextNode( text ));
      else
        element.insertBefore( element.getOwnerDocument().createTextNode( text ), first );
    }
  }


  public void setValue2( Object value ) {}


  public void init() {
      // the node's own element carries the node itself, so the walk starts at its children
      Enumeration e = new NodeListEnumeration( element.getChildNodes());
      while ( e.hasMoreElements())
        initChildren( (Element) e.nextElement());
  }


  /** As init. */
  public void loadFromDOM() { init(); }


  /** As prepare. */
  public void saveToDOM() { prepare(); }


  /**
   * Walks the direct children with item(i++), which returns null past the end, and prepares each
   * mapped node below through initNode.
   */
  public void prepare() {
    NodeList kids = element.getChildNodes();
    int i = 0;
    Node child;
    while (( child = kids.item( i++ )) != null ) 
      initNode( child );
  }


  public boolean isReadOnly() {
    return false;
  }


  public boolean isPersistent() {
    return false;
  }
  
  
  public void setEnabled( boolean isEnabled ) {}

  
  public boolean isCheckable() {
    return false;
  }

  public boolean isOptional() {
    return false;
  }


  public void setVisibilityExpression( IFExpression expression ) {}

  
  public void setEnabledExpression( IFExpression expression ) {}
  
  
  public void setValueExpression( IFExpression expression ) {}


  public void setInitialExpression( IFExpression expression ) {}
  
  
  public void setLabelExpression( IFExpression expression ) {}


  public void setCaptionExpression( IFExpression expression ) {}


  public IFExpression getLabelExpression() {
    return null;
  }
  
  
  public IFExpression getVisibilityExpression() {
    return null;
  }

  
  public IFExpression getEnabledExpression() {
    return null;
  }

  
  public IFExpression getCaptionExpression() {
    return null;
  }


  public IFExpression getInitialExpression( ) {
    return null;
  }
  
  
  public IFExpression getBoundExpression() {
    return null;
  }
  
  
  /**
   * Gives the id if set, otherwise the list's id and this node's position such as "rows.3",
   * otherwise the marker "NO_ID!".
   */
  public String unparse() {
    String str = getInstanceName();
    if ( str != null && str.length() > 0 ) {
      return getInstanceName();
    } else {
      IFList list = getList();
      if ( list != null )
        return list.getInstanceName() + "." + list.indexOf( this );
      else
        return "NO_ID!";
    }
  }


  public boolean isVisible() {
    return false;
  }
  
  
  public void disconnect() {}


  public String getLabel() {
    return null;
  }
  

  public int getDecimals() {
    return 0;
  }
  
  /**
   * Asks the nearest ancestor whose node is an InstanceController, and gives -1 when no ancestor
   * has one.
   */
  public int getInstanceIndex() {
    for ( Node p = getElement().getParentNode(); p != null; p = p.getParentNode()) {
      if ( p instanceof Element ) {
        TreeNode tn = IFNodeFactory.getUserObject2( (Element) p );
        if ( tn instanceof InstanceController )
          return ((InstanceController) tn).getInstanceIndex( this );
      }
    }
    return -1;
  }
  
  
  /**
   * Only the value "yes" of ignore-content counts as selected.
   */
  public boolean isSelected() {
    return 
      "yes".equals( getAttribute( "ignore-content" ));
  }

  
  /**
   * Hidden nodes take the answer from their initial expression, and others take it from
   * isPersistent.
   */
  public boolean evalImported() {
    if ( isHidden())
      return getInitialExpression().evalImported();
    else
      return isPersistent();
  }
  
  
  public void beginVisit( NodeVisitor visitor ) {
  }
  
  
  public void endVisit( NodeVisitor visitor ) {}
  
  
  public boolean mayVisitChildren() {
    return false;
  }


  public Object getSavedValue() {
    return null;
  }


  public void setRawValue( Object v ) {}


  public void setModel( ModelContext model ) {
  }


  /**
   * Maps a fixed set of property names to state accessors; a null or unknown name logs an error
   * and gives null. alternate-mode gives "always" only when getDecimals is 1, so with the default
   * 0 here it is "display-only".
   */
  public Object getProperty( String propName ) {
    if ( propName == null ) {
      Log.error( getClass().getName() + ".evalProperty: error evaluating property for " + getInstanceName() + ": property name cannot be null" );
      return null;
    } else if ( "enable".equals( propName ))
      return isEditable();
    else if ( "mandatory".equals( propName ))
      return isCalculated();
    else if ( "disabled".equals( propName ))
      return getMaxValue();
    else if ( "overridden".equals( propName ))
      return isValid();
    else if ( "over-ridable".equals( propName ))
      return isDirty();
    else if ( "visible".equals( propName ))
      return isMandatory2();
    else if ( "imported".equals( propName ))
      return isPersistent();
    else if ( "alternate-mode".equals( propName ))
      return (getDecimals() == 1 ? "always" : "display-only" );
    else {
      Log.error( getClass().getName() + ".evalProperty: error evaluating property for " + getInstanceName() + ": unknown property name" );
      return null;
    }
  }
  
  
  /**
   * Passes the flag to each mapped node below this element and walks through unmapped elements.
   */
  public void setDirty( boolean dirty ) {
    NodeList kids = element.getChildNodes();
    Enumeration e = new NodeListEnumeration( kids );
    while ( e.hasMoreElements())
      setDirtyElement( (Element) e.nextElement(), dirty );
  }
  
  
  /**
   * Recursion stops at the first mapped node; an element with no mapped node is walked through so
   * that nodes nested below it are still reached.
   */
  protected void setDirtyElement( Element child, boolean dirty ) {
    TreeNode node = IFNodeFactory.getUserObject2( child );
    if ( node instanceof IFAbstractNode )
      ((IFAbstractNode) node).setDirty( dirty );
    else {
      NodeList kids = child.getChildNodes();
      Enumeration e = new NodeListEnumeration( kids );
      while ( e.hasMoreElements())
        setDirtyElement( (Element) e.nextElement(), dirty );
    }
  }


  @Override
  public String toString() {
    return getClass().getName() + "[id=" + getInstanceName() +  "]";
  }


}
