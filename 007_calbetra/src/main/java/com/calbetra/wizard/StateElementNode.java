/*
 * Wraps one state element of a wizard document. getNextState picks the next state, by reference,
 * from the first next-state element whose condition is empty or evaluates to true against a model.
 * The previous-state attribute records how the state was entered. writePreviousState and
 * readPreviousState store it as one "|"-separated token, "-" meaning none.
 */
package com.calbetra.wizard;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFModel;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StateElementNode
extends XmlNode
{
	public static final String STATE_TAG = "state";
	public static final String NEXT_STATE_TAG = "next-state";

	public static final String DIALOG_CLASS_ATTR = "dialog-class";
	public static final String TITLE_ATTR = "title";
	public static final String PREVIOUS_STATE_ATTR = "previous-state";

	public static final String DIALOG_TAG = "dialog";

	public static final String COMMAND_TAG = "command";

	public static final String REFERENCE_ATTR = "reference";


	public StateElementNode(Element i_element) {
		super(i_element);
	}


	public String getNextState(IFModel i_model) {
		// getElementsByTagName matches descendants at any depth, in document order, so the order
		// of the elements sets the priority of the conditions.
		NodeList nextStates = element.getElementsByTagName(NEXT_STATE_TAG);
		switch (nextStates.getLength()) {
		case 0:
			return "";
		default:
			for (int i = 0; i < nextStates.getLength(); i++) {
				Element nextStateElement = (Element) nextStates.item(i);
				String condition = nextStateElement.getAttribute("condition");
				// An empty condition, which is also what DOM returns when the attribute is absent,
				// acts as an unconditional branch. Elements after it are never checked.
				if ("".equals(condition)) {
					return nextStateElement.getAttribute(REFERENCE_ATTR);
				}
				ExpressionParser exprParser = new ExpressionParser(i_model, null);
				// Each condition is parsed again on every call. An unparseable one gives null and
				// is skipped, like a false condition.
				IFExpression expr = exprParser.parse(condition, false);
				Object result = null;
				if (expr != null) {
					result = expr.eval();
				}

				// Only a Boolean TRUE result is chosen; other values, such as numbers or strings,
				// are treated as false.
				if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
					return nextStateElement.getAttribute(REFERENCE_ATTR);
				}
			}
			return "";
		}
	}

  public Hashtable getParameters(){
    
    Hashtable params = null;
    NodeList nl = getElement().getElementsByTagName("parameter");
    
    Enumeration e = new NodeListEnumeration(nl);
    while (e.hasMoreElements()){
      // Created lazily, so a state without parameter elements returns null, not an empty table.
      if (params == null) { params = new Hashtable(); }
      Element e_param = (Element)e.nextElement();
      String key = e_param.getAttribute("key");
      String value = e_param.getAttribute("value");
      // A repeated key overwrites the earlier value, so the last parameter wins.
      params.put(key,value );
    }
    
    return params;
  }
  

	public String getPreviousState() {
		return getAttribute(PREVIOUS_STATE_ATTR);
	}


	public String getTitle() {
		return getAttribute(TITLE_ATTR);
	}


	public void readPreviousState(StringTokenizer io_tokenizer) {
		try {
			String previousState = (String) io_tokenizer.nextElement();
			// A "-" token leaves the current attribute unchanged. A missing token is logged, and
			// reading goes on.
			if (previousState != null && !"-".equals(previousState)) {
        this.setAttribute(PREVIOUS_STATE_ATTR, previousState);
			}
		} catch (NoSuchElementException e) {
			ErrorLog.logException(e);
		}
	}


	public void setPreviousState(String i_previousState) {
		this.setAttribute(PREVIOUS_STATE_ATTR, i_previousState);
	}


	public void writePreviousState(StringWriter io_writer) {
		String previousState = getAttribute(PREVIOUS_STATE_ATTR);
		// For example, a previous state "s1" writes "|s1", and an empty one writes "|-".
		io_writer.write("|");
		if (previousState.length() > 0) {
			io_writer.write(previousState);
		} else {
			io_writer.write("-");
		}
	}

}
