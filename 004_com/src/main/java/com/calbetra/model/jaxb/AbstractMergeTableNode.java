/*
 * Base of the model's container nodes: JAXB reads their child elements into one list, choosing
 * each child's class by its element name. AbstractModel and AbstractBasicTableNode, with its table
 * and dictionary subclasses, inherit this list, so containers nest to any depth.
 */
package com.calbetra.model.jaxb;

import com.calbetra.model.ModelElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * A node that holds other nodes; a merge table ({@code <merge-table id="...">}) shows the rows of
 * other tables together.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractMergeTableNode extends AbstractModelNode {

	/**
	 * The element name picks the class JAXB builds, so a number element becomes an
	 * AbstractNumberNode and a nested merge-table another AbstractMergeTableNode. Children keep
	 * document order, and each gets this node as its parent in afterUnmarshal.
	 */
	@XmlElements({
		@XmlElement(name = "string", type = StringNode.class),
		@XmlElement(name = "reference", type = ConditionalReferenceNode.class),
		@XmlElement(name = "number", type = AbstractNumberNode.class),
		@XmlElement(name = "boolean", type = BooleanNode.class),
		@XmlElement(name = "date", type = DateNode.class),
		@XmlElement(name = "text", type = TextNode.class),
		@XmlElement(name = "function", type = FunctionNode.class),
		@XmlElement(name = "table", type = TableNode.class),
		@XmlElement(name = "dictionary", type = DictionaryNode.class),
		@XmlElement(name = "merge-table", type = AbstractMergeTableNode.class) })
	private List<ModelElement> children = new ArrayList<>();
}
