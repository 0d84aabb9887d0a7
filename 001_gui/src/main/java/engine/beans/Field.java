/*
 * Mutable bean describing one form field: its identity, type, current value, parent, editability,
 * display size, maximum length, a list of choices and optional validation and rule objects.
 * FieldsUtils reads the value and the date rule for its date checks, and setChoosesAndSize derives
 * the display size from the choices.
 */
package engine.beans;

import engine.utils.FieldsUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class Field {

	private String name;

	private String id;

	private String type;

	/**
	 * Starts empty rather than null, so reading the value of a fresh field gives "".
	 */
	private String value = "";

	private String parent;

	private boolean editable;

	private int size = 0;

	private int maxLength = 0;

	/**
	 * Raw list; setChoosesAndSize casts each element to String.
	 */
	private ArrayList choses;

	private Validation validation;
	
	private ValueRule valueRule;

	private DateValueRule dateValueRule;

	private ListRule listRule;

	
	public ListRule getListRule() {
		return listRule;
	}

	public void setListRule(ListRule listRule) {
		this.listRule = listRule;
	}

	public DateValueRule getDateValueRule() {
		return dateValueRule;
	}

	public void setDateValueRule(DateValueRule dateValueRule) {
		this.dateValueRule = dateValueRule;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList getChoses() {
		return choses;
	}

	public void setChoses(ArrayList choses) {
		this.choses = choses;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Validation getValidation() {
		return validation;
	}

	public void setValidation(Validation validation) {
		this.validation = validation;
	}

	public ValueRule getValueRule() {
		return valueRule;
	}

	public void setValueRule(ValueRule valueRule) {
		this.valueRule = valueRule;
	}

	/**
	 * Finds the longest choice string and maps its length to a size through
	 * FieldsUtils.getSizeByLength; for example, a longest choice of 20 characters gives size 3.
	 * The size is left untouched when a list rule is already set, so setListRule must be called
	 * first for that to take effect. An empty list gives length 0, which maps to 12, and a null
	 * list or a non-String element throws.
	 */
	public void setChoosesAndSize(ArrayList choices) {
		int longest_chose = 0;
		for (Iterator iterator = choices.iterator(); iterator.hasNext();) {
			String chose = (String) iterator.next();
			if (chose.length() > longest_chose)
				longest_chose = chose.length();
		}
		if (this.listRule == null)
		this.setSize(FieldsUtils.getSizeByLength(longest_chose));
		this.setChoses(choices);
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
