package engine.beans;

/**
 * Validation data of a field: the syntactic pattern, whether the field is mandatory, and the
 * enableWhen link (section, field id and the value that enables it). The link parts stay ""
 * when the field has no link.
 */
public class Validation {

	private String pattern = "";
	private boolean mandatory;
	private String sectionName = "";
	private String id = "";
	private String value = "";

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
