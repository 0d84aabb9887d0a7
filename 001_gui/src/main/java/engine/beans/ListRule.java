package engine.beans;

import java.util.HashMap;

/**
 * listRule of a combo box: its choices depend on the value of the field sourceFieldId in
 * sourceSection. choosesMap maps each value of that field to the list of choices taken from the list
 * sourceList; sourceValue is the value that chose the current choices.
 */
public class ListRule {

	private String sourceSection = "";
	private String sourceFieldId = "";
	private String sourceList = "";
	private String sourceValue = "";
	private HashMap choosesMap;

	public String getSourceSection() {
		return sourceSection;
	}

	public void setSourceSection(String sourceSection) {
		this.sourceSection = sourceSection;
	}

	public String getSourceFieldId() {
		return sourceFieldId;
	}

	public void setSourceFieldId(String sourceFieldId) {
		this.sourceFieldId = sourceFieldId;
	}

	public String getSourceList() {
		return sourceList;
	}

	public void setSourceList(String sourceList) {
		this.sourceList = sourceList;
	}

	public String getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public HashMap getChoosesMap() {
		return choosesMap;
	}

	public void setChoosesMap(HashMap choosesMap) {
		this.choosesMap = choosesMap;
	}

}
