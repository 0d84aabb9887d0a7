/*
 * Wraps one wizard state element, choosing its next state from conditional next-state children and
 * keeping its previous-state link. It also keeps a variant and a visited flag. The back link is
 * written to a "|"-separated token string and read back per state, and the variant and flag are
 * packed into one Long model property.
 */
package com.calbetra.wizard;

import com.calbetra.dom.ChildEnumeration;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.PropertyHolder;
import com.calbetra.util.Log;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper class for XML state elements
 */
public class StateElementNode extends DomNode {

	public static final String STATE_TAG = "state";
	public static final String NEXT_STATE_TAG = "next-state";
	public static final String DIALOG_CLASS_TAG = "dialog-class";
	public static final String TITLE_TAG = "title";
	public static final String PREVIOUS_STATE_TAG = "previous-state";
	public static final String DIALOG_TAG = "dialog";
	public static final String COMMAND_TAG = "command";
	
	private int variant = 0;
	private boolean visited = false;
	

	/**
	 * Wraps an element as a DomNode
	 * 
	 * @param element
	 */
	public StateElementNode(Element element) {
		super(element);
	}

	/**
	 * Returns the name of the next state node based on rules defined in the
	 * underlying XML 
	 * 
	 * @param model
	 * @return String
	 */
	public String resolveNextState(ModelContext model) {
		NodeList transitions;

		// getElementsByTagName matches every descendant named next-state, not only direct
		// children, in document order.
		transitions = element.getElementsByTagName(NEXT_STATE_TAG);

		switch (transitions.getLength()) {
			case 0 :
				return "";

			default : // the first rule without condition or with a true condition wins
				int i;

				for (i = 0; i < transitions.getLength(); i++) {
					Element nextState = (Element)transitions.item(i);
					String condition = nextState.getAttribute("condition");
					
					// An empty or absent condition attribute makes that rule match
					// unconditionally, so later rules are never checked.
					if ("".equals(condition)) {
						return nextState.getAttribute(REFERENCE_TAG);
					}
					
					ExpressionParser parser = new ExpressionParser(model, null);
					
					Object result = null;
					// A condition that fails to parse, or that evaluates to anything but Boolean
					// true, is skipped, and the loop goes on to the next rule.
					IFExpression expression = parser.parse(condition, false);
					result = expression != null ? expression.eval() : null;

					if ((result instanceof Boolean)
						&& ((Boolean) result).booleanValue()) {
						return nextState.getAttribute(REFERENCE_TAG);
					}
				}
		}

		return "";
	}

	/**
	 * @return Hashtable
	 */
	public Hashtable getParameters() {
		// Stays null when the element has no parameter descendants, so callers get null rather
		// than an empty table.
		Hashtable result = null;
		Enumeration parameters =
		new ChildEnumeration(getElement().getElementsByTagName("parameter"));

		while (parameters.hasMoreElements()) {
			if (result == null) {
				result = new Hashtable();
			}

			Element parameter = (Element) parameters.nextElement();

			result.put(
				parameter.getAttribute("key"),
				parameter.getAttribute("value"));
		}

		return result;
	}

	/**
	 * @return String
	 */
	public String getPreviousState() {
		return getAttribute(PREVIOUS_STATE_TAG);
	}

	/**
	 * @return String
	 */
	public String getTitle() {
		return getAttribute(TITLE_TAG);
	}

	/**
	 * @param stringTokens
	 */
	public void loadPreviousState(StringTokenizer stringTokens) {
		try {
			String token = (String) stringTokens.nextElement();
			if (token != null && !"-".equals(token)) {
				setAttribute(PREVIOUS_STATE_TAG, token);
			}
		} catch (NoSuchElementException nsex) {
			Log.logThrowable(nsex);
		}
	}
	
	public void readFromModel(PropertyHolder bus) {
		if (bus.getProperty(getInstanceName()) != null) {
			Long v = (Long) bus.getProperty(getInstanceName());
			// The stored Long packs both fields: the ones digit is the variant and any higher part
			// marks the state as visited, so 13 gives variant 3, visited.
			setVariant(v.intValue() % 10);
			setVisited((v.intValue() / 10) != 0);
		}
	}

	/**
	 * @param name
	 */
	public void setPreviousState(String name) {
		setAttribute(PREVIOUS_STATE_TAG, name);
		// Getting a back link marks the state as visited.
		setVisited(true);
	}

	/**
	 * @param writer
	 */
	public void writePreviousState(StringWriter writer) {
		String temp = getAttribute(PREVIOUS_STATE_TAG);
		// Each state writes one "|"-prefixed token, with "-" when it has no back link, so
		// loadPreviousState can read the tokens back one per state.
		writer.write("|");
		if (temp.length() > 0) {
			writer.write(temp);
		} else {
			writer.write("-");
		}
	}
	
	public void writeToModel(PropertyHolder receiver) {
		// The inverse of readFromModel: variant 3 and visited give 3 + 10 = 13; a variant above 9
		// would not be read back unchanged.
		Long v = new Long(getVariant()+(isVisited()?1:0)*10);
		receiver.setProperty(getInstanceName(), v);
		
	}


	public int getVariant() {
		return variant;
	}

	public void setVariant(int variant) {
		this.variant = variant;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	public boolean isCommand() {
		return COMMAND_TAG.equals(getAttribute("type"));
		
	}
	

	public static final String REFERENCE_TAG = "reference";
}
