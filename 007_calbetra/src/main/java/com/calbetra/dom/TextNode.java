/*
 * Text value node that keeps a string value and stores it in the DOM as one "p" element per line.
 * Loading joins the text of every "p" descendant with newlines, reading "t" child elements as tab
 * characters. Saving rebuilds the element's children from the value split on line breaks and
 * records the imported flag as an attribute. hasContent decides whether the node counts as filled,
 * falling back to the alternate value when the node neither has an expression nor is enabled.
 */
package com.calbetra.dom;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TextNode extends ValueElement
{
  public static final String VALUE_TYPE_TEXT = "text";
  public static final String TAG_PARAGRAPH = "p";
  public static final String TAG_TAB = "t";

  public TextNode(Element element)
  {
    super(element);
    this.value = null;
  }

  /**
   * Reads only direct children. Text values are concatenated and each "t" element adds a tab,
   * while any other element and its text are dropped; no children give an empty string.
   */
  public String getTextWithTabs(Element element) {
     String s = "";
     NodeList childNodes = element.getChildNodes();
     Enumeration enumeration = new NodeListEnumeration(childNodes);

    while (enumeration.hasMoreElements()) {
       Node node = (Node)enumeration.nextElement();
      if ((node instanceof Text)) {
        s = s + node.getNodeValue();
      }
      else if (((node instanceof Element)) && ("t".equals(((Element)node).getTagName()))) {
        s = s + "\t";
      }
    }
    return s;
  }

  public boolean hasContent() {
    if ("yes".equals(getAttribute("ignore-content"))) {
      return false;
    }

     String str = (String)getValue();

    if (str != null) {
      str = ((String)getValue()).trim();
      if (str.length() <= 0) {
        str = null;
      }
    }
    // A value that is blank after trimming counts as none. While the node has an expression or is
    // enabled, only that value decides.
    if ((hasExpression()) || (isEnabled())) {
      if (str != null) {
        return true;
      }
      return false;
    }

     // Otherwise the alternate value decides: null or a blank string means no content, and any
     // non-string object counts as content.
     Object obj = getAlternateValue();
    if ((obj != null) && ((obj instanceof String))) {
      obj = ((String)obj).trim();
    }

    if (("".equals(obj)) || (obj == null)) {
      return false;
    }

    return true;
  }

  /**
   * Any non-null value is stored as its toString, so an Integer 5 becomes "5".
   */
  protected Object convertValue(Object newValue)
  {
    if (newValue != null) {
      return newValue.toString();
    }
    return null;
  }

  public void loadFromDOM() {
    try {
      super.loadFromDOM();
      // Merges adjacent text nodes before the paragraphs are read.
      this.element.normalize();
       String text = "";

       // getElementsByTagName searches all descendants, not only direct children, so nested "p"
       // elements are read too; each paragraph is joined to the next by "\n".
       NodeList paragraphs = this.element.getElementsByTagName("p");

       Enumeration enumeration = new NodeListEnumeration(paragraphs);

      while (enumeration.hasMoreElements()) {
         String txt = getTextWithTabs((Element)enumeration.nextElement());
        text = text + (txt != null ? txt : "");
        if (enumeration.hasMoreElements()) {
          text = text + "\n";
        }
      }

      // Paragraph text that is empty gives a null value instead of an empty string; any exception
      // during loading also ends in null.
      setValueDeferred(text.length() > 0 ? text : null);
      return;
    }
    catch (Exception e)
    {
    }
    setValueDeferred(null);
  }

  public void saveToDOM() {
    this.element.normalize();
    Node n;
    // Removes all children, elements included, before the paragraphs are rebuilt.
    while ((n = this.element.getFirstChild()) != null) {
      this.element.removeChild(n);
    }

    int ix = 0;
    if (this.value != null) {
       // The trimmed value is split on '\n', and every line except the last is trimmed. So "ab\n
       // cd" is saved as the paragraphs "ab" and " cd", and an empty line gives an empty
       // paragraph.
       String text = this.value.toString().trim();
      int pos = text.indexOf('\n');
       Document doc = this.element.getOwnerDocument();

      while (pos >= 0)
      {
        n = doc.createElement("p");
        setElementText((Element)n, text.substring(ix, pos).trim());
        this.element.appendChild(n);
        ix = pos + 1;
        pos = text.indexOf('\n', ix);
      }

      if (ix < text.length())
      {
        n = doc.createElement("p");
        setElementText((Element)n, text.substring(ix, text.length()));
        this.element.appendChild(n);
      }
    }
    else {
      setText(null);
    }

    // The imported flag is kept only as the attribute "yes" and is removed entirely when false.
    if (isImported())
      setAttribute("imported", "yes");
    else
      removeAttribute("imported");
  }

  public String getValueType()
  {
    return "text";
  }

  public void beginVisit(NodeVisitor nv) {
    nv.visit(this);
  }
}
