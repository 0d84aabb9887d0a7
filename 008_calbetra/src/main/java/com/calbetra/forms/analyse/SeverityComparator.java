/*
 * Compares severity strings either for equality or by rank, where null ranks -1, "info" 0, "warn"
 * 1 and any other text 2. The two shared instances are created lazily on first request.
 */
package com.calbetra.forms.analyse;

public class SeverityComparator {
	
	public enum Comparison { LESS_EQ, EQUAL };
	
	private Comparison comparison = Comparison.EQUAL;
	
	private static SeverityComparator equalityInstance = null;
	private static SeverityComparator lessEqInstance = null;
	
	public static SeverityComparator getEqualityComparator() {
		if (equalityInstance == null) {
			equalityInstance = new SeverityComparator(Comparison.EQUAL);
		}
		return equalityInstance;
	}

	public static SeverityComparator getLessEqComparator() {
		if (lessEqInstance == null) {
			lessEqInstance = new SeverityComparator(Comparison.LESS_EQ);
		}
		return lessEqInstance;
	}

	public SeverityComparator(final Comparison comparison) {
		this.comparison = comparison;
	}
	
	/**
	 * With LESS_EQ, compare("info", "fatal") is true because 0 <= 2. With EQUAL, two nulls match,
	 * but null never matches a string.
	 */
	public boolean compare(String severity1, String severity2) {
		boolean result = false;
		switch(comparison) {
			case LESS_EQ:
				if (severityRank(severity1) <= severityRank(severity2)) {
					result = true;
				}
				break;
			case EQUAL:
				if (severity1 == null) {
					if (severity2 == null) {
						result = true;
					}
				} else {
					result = severity1.equals(severity2);
				}	
				break;
			}
		return result;
	}
	
	public int severityRank(String severity) {
		int rank;
		if (severity == null) {
			rank = -1;
		} else if ("info".equals(severity)) {
			rank = 0;
		} else if ("warn".equals(severity)) {
			rank = 1;
		} else { // default is error
			rank = 2;
		}
		return rank;
	}
}
