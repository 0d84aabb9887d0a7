/*
 * Choices for a percentage combo: EMPTY, fixed fractions and REST. Fraction items derive a
 * percentage and a typable "n/d" text from numerator and denominator, while REST has no
 * percentage. parse maps typed or stored values back to an item, first by typable text, then by
 * numeric value after flooring.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

/**
 * Percentage combo items
 *
 */
public enum PercentageComboItem {
    EMPTY("", 0), 
    FRACTION_1_1(1, 1, "⅟₁"), 
    FRACTION_1_2(1, 2, "½"), FRACTION_1_3(1, 3, "⅓"), FRACTION_2_3(2, 3, "⅔"),
    FRACTION_1_4(1, 4, "¼"), FRACTION_3_4(3, 4, "¾"), FRACTION_1_5(1, 5, "⅕"),
    FRACTION_2_5(2, 5, "⅖"), FRACTION_3_5(3, 5, "⅗"), FRACTION_4_5(4, 5, "⅘"),
    FRACTION_1_6(1, 6, "⅙"), FRACTION_5_6(5, 6, "⅚"), FRACTION_1_8(1, 8, "⅛"),
    FRACTION_3_8(3, 8, "⅜"), FRACTION_5_8(5, 8, "⅝"), FRACTION_7_8(7, 8, "⅞"),
    REST("Rest");

    public static final String FRACTION_SEPARATOR = "/";
    /**
     * Scale used when comparing percentages
     */
    public static final double PRECISION_ADJUSTMENT = 1.;

    private double percentage = Double.NaN;
    private String typableText;
    private String displayText;

    PercentageComboItem(String typableText, double percentage) {
        this.percentage = percentage;
        this.typableText = typableText;
        this.displayText = typableText;
    }

    PercentageComboItem(int nominator, int denominator, String displayText) {
        // For 2 and 3 this gives 66.666... and the typable text "2/3", while the passed glyph
        // becomes the display text.
        this.percentage = 100. * nominator / denominator;
        this.typableText = String.format("%d%s%d", nominator, FRACTION_SEPARATOR, denominator);
        this.displayText = displayText;
    }

    /**
     * Leaves the percentage at NaN, so isPercentage is false; only REST uses this constructor.
     */
    PercentageComboItem(String typableText) {
        this.typableText = typableText;
        this.displayText = typableText;
    }

    /**
     * @return plain text that is accepted into the field
     */
    public String getTypableText() {
        return typableText;
    }

    /**
     * @return text shown in the combo, same as the typable text
     */
    public String getDisplayText() {
        return typableText;
    }

    /**
     * EMPTY counts as a percentage with value 0.
     */
    public boolean isPercentage() {
        if (!Double.isNaN(this.percentage))
            return true;
        else
            return false;
    }

    public double getDoubleValue() {
        return percentage;
    }

    /**
     * @param initialValue
     *            anything
     * @return (parsed) corresponding items or null
     */
    public static PercentageComboItem parse(Object initialValue) {
        if (initialValue == null)
            return EMPTY;
        // first translate non-percents
        String lowerCaseValue = initialValue.toString().toLowerCase();
        for (PercentageComboItem item : PercentageComboItem.values()) {
            // Case-insensitive exact match, so "rest" gives REST, "1/2" gives FRACTION_1_2 and ""
            // gives EMPTY.
            if (lowerCaseValue.equals(item.getTypableText().toLowerCase())) {
                return item;
            }
        }

        // parse and map percentage values
        double iv = parseDouble(initialValue);
        if (!Double.isNaN(iv)) {
            // Both sides are floored to whole numbers, so "33.9" and 33.333... both become 33 and
            // match FRACTION_1_3; "50" matches FRACTION_1_2 and "100" FRACTION_1_1.
            iv = adjustPrecision(iv);
            // Items are tried in declaration order, so the first equal value wins, and "0" ends at
            // EMPTY.
            for (PercentageComboItem item : PercentageComboItem.values()) {
                if (!item.isPercentage())
                    continue;
                if (adjustPrecision(item.getDoubleValue()) == iv) {
                    return item;
                }
            }
        } else {
            // Text that is neither a typable text nor a number gives null, as do numbers matching
            // no item.
            return null;
        }
        return null;
    }

    /**
     * @param value
     *            number
     * @return values below 1 unchanged, others rounded down to the precision
     */
    protected static double adjustPrecision(double value) {
        // Values under 1 are kept as they are, so 0.5 matches nothing while 0 still matches EMPTY.
        if (value < 1)
            return value;
        return Math.floor(value * PRECISION_ADJUSTMENT) / PRECISION_ADJUSTMENT;
    }

    /**
     * @param anything
     * @return parsed double or NaN
     */
    protected static double parseDouble(Object anything) {
        if (anything == null)
            return Double.NaN;
        try {
            double dbl = Double.parseDouble(anything.toString());
            return dbl;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
