package engine.beans;

/**
 * valueWhen rule: when the field sourceId of section sectionName holds sourceValue, the field takes
 * targetValue and is locked.
 */
public class ValueRule {

	private String targetValue = "";
	private String sectionName = "";
	private String sourceId = "";
	private String sourceValue = "";

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

}
