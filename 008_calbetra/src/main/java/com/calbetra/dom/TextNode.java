/*
 * Stores a text value as paragraph children of its element: each line becomes a p element, and a t
 * element inside a paragraph stands for a tab. init reads all p descendants, joins them with
 * newlines and stores the result as the raw value. prepare removes every child, writes the current
 * value back as one p per line, and sets or clears the imported attribute. convertValue turns
 * every non-null value into its string.
 */
package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TextNode extends ExpressionValue {

  public static final String NODE_TYPE = "text";
  public static final String PARAGRAPH_TAG = "p";
  public static final String TAB_TAG = "t";
  
  /**
   * Shared by every TextNode; when true, prepare trims the whole value and then each line.
   */
  public static boolean trimContent = true;
  
  
  public TextNode(Element element) {
    super(element);
    value = null;
  }
  
  
  /**
   * Concatenates the direct Text children and adds a tab for each t element, skipping other
   * elements. Example: <p>a<t/>b</p> gives a, a tab, then b.
   */
  public String extractParagraphText( Element paragraph ) {
    String text = "";
    NodeList kids = paragraph.getChildNodes();
    Enumeration e = new ChildEnumeration( kids );
    while ( e.hasMoreElements()) {
      Node child = (Node) e.nextElement();
      if ( child instanceof Text ) {
        text += ((Text) child).getNodeValue();
      } else if ( child instanceof Element && TAB_TAG.equals(((Element) child).getTagName())) {
        text += "\t";
      }
    }
    return text;
  }

  
  @Override
  public boolean isElseEnabled() {
    if ( "yes".equals( getAttribute( "ignore-content" )))
      return false;
    else {
      // A value of only whitespace counts as empty.
      String currentValue = (String) getCurrentValue();
      
      // check if this text node contains a value
      if ( currentValue != null ) {
        currentValue = ((String)getCurrentValue()).trim();
        if (currentValue.length() <= 0) {
          currentValue = null;
        }
      }
      
      // Hidden or editable nodes count only their own value; other nodes look at the max value,
      // which must be non-null and not blank.
      if (isHidden() || isEditable()) {
        if (currentValue!= null)
          return true;
        else
          return false;
      } else {
        Object maxValue = getMaxValue();
        if ( maxValue != null && maxValue instanceof String) {
          maxValue = ((String) maxValue).trim();
        }
        if ( (!"".equals( maxValue ) && maxValue != null)) 
          return true;
        else
          return false;  
      }
    }
  }
  
  
  @Override
  protected Object convertValue( Object value ) {
    if ( value != null )
      return value.toString();
    else
      return null;
  }


  @Override
  public void init( ) {
    try {
      super.init();
      element.normalize();
      String text = "";
      // getElementsByTagName also finds p elements nested deeper, not only direct children.
      NodeList paragraphs = element.getElementsByTagName( PARAGRAPH_TAG );
      Enumeration e = new ChildEnumeration( paragraphs );
      while ( e.hasMoreElements()) {
        Element paragraph = (Element) e.nextElement();
        String str = extractParagraphText( paragraph );
        text += (str != null ? str : "");
        if ( e.hasMoreElements())
          text += "\n";
      }
      // An empty join gives null, and any exception while reading also gives null.
      setRawValue2( text.length() > 0 ? text : null);
    } catch (Exception e) {
      setRawValue2( null );
    }
  }


  @Override
  public void prepare( ) {
    element.normalize();
    // Removes every child, including elements other than paragraphs, before rebuilding.
    while ( this.element.getFirstChild() != null ) {
      this.element.removeChild(this.element.getFirstChild());
    }
    if ( value != null ) {
      String str;
      if ( trimContent )
        str = value.toString().trim();
      else
        str = value.toString();
      // Example with trimContent on: a value of " a ", a newline and " b " gives p "a" and p "b".
      // With it off, "a" followed by a newline gives a single p "a", because nothing follows the
      // last newline.
      int next = 0;
      int end = str.indexOf( '\n' );
      Document doc = element.getOwnerDocument();
      while ( end >= 0 ) {
        Element paragraph = doc.createElement( PARAGRAPH_TAG );
        if ( trimContent )
          setElementText( paragraph, str.substring( next, end ).trim());
        else
          setElementText( paragraph, str.substring( next, end ));
        element.appendChild( paragraph );
        next = end + 1;
        end = str.indexOf( '\n', next );
      }
      if ( next < str.length()) {
        Element paragraph = doc.createElement( PARAGRAPH_TAG );
        // The last line is trimmed like the others when trimContent is on.
        if ( trimContent )
          setElementText( paragraph, str.substring( next, str.length()).trim());
        else
          setElementText( paragraph, str.substring( next, str.length()));
        element.appendChild( paragraph );
      }
    } else {
      setProperty( null );
    }
    // imported mirrors isPersistent on every save.
    if (isPersistent())
      setAttribute("imported", "yes");
    else
      removeAttribute2("imported");
  }


  @Override
  public String getLabel() {
    return NODE_TYPE;
  }
  
  @Override
  public void beginVisit( NodeVisitor visitor ) {
    visitor.visit( this );
  }

  
}
