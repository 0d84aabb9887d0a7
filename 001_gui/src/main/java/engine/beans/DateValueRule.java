package engine.beans;

/**
 * Rules of a date field: the allowed years relative to the current one (startValue, finishValue)
 * and the link to another date of section checkSection, id checkId, that this date must precede
 * (lessCheck) or follow. checkId stays null when the field has no link: callers test it against
 * null. For a checkField, checkId holds the XML tag the value is written under.
 */
public class DateValueRule {

	private int startValue;
	private int finishValue;
	private boolean lessCheck;
	private String checkSection;
	private String checkId;

	public int getStartValue() {
		return startValue;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public int getFinishValue() {
		return finishValue;
	}

	public void setFinishValue(int finishValue) {
		this.finishValue = finishValue;
	}

	public boolean isLessCheck() {
		return lessCheck;
	}

	public void setLessCheck(boolean lessCheck) {
		this.lessCheck = lessCheck;
	}

	public String getCheckSection() {
		return checkSection;
	}

	public void setCheckSection(String checkSection) {
		this.checkSection = checkSection;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

}
