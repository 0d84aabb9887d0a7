/*
 * Overrides the Swing UIManager colors for disabled and inactive text fields and combo boxes, and
 * later writes the earlier values back. Each instance snapshots the current UIManager values when
 * it is constructed. install writes the fixed colors, and restore writes a snapshot back. Static
 * state counts how many instances are installed at once. Only the last restore touches UIManager,
 * and it writes the first installer's snapshot, so stacked users get back the colors from before
 * any of them.
 */
package com.calbetra.disabledcolor;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Changes the UIManager defaults for disabled and inactive text field and
 * combo box colors. This class stores the current UIManager defaults so they
 * can be restored later.
 */
public class DisabledColorDefaults {
	private static final String disabledTextFieldBackgroundKey = "TextField.disabledBackground";

	private static final String textFieldBackgroundKey = "TextField.background";

	private static final String textFieldInactiveBackgroundKey = "TextField.inactiveBackground";

	private static final String textFieldInactiveForegroundKey = "TextField.inactiveForeground";

	private static final String comboBoxDisabledBackgroundKey = "ComboBox.disabledBackground";

    private static final String comboBoxBackgroundKey = "ComboBox.background";

	private static final Color whiteColor = ColorUIResource.WHITE;

	/**
	 * ColorUIResource marks these as look-and-feel values, which Swing may replace when a
	 * component's UI is updated, unlike a plain Color.
	 */
	private static final Color lightGrayColor = new ColorUIResource(240, 240,
			240);

	private static final Color darkGrayColor = new ColorUIResource(64, 64, 64);

	private static final Color grayColor = new ColorUIResource(128, 128, 128);

	public static final Color enabledBackground = whiteColor;

	public static final Color disabledBackground = lightGrayColor;

	public static final Color inactiveBackground = lightGrayColor;

	public static final Color inactiveForeground = grayColor;

	/**
	 * The saved disabled text field background color, which will be restored
	 * when we are disconnected.
	 */
	private Object savedTextFieldDisabledBackground = UIManager
			.get(disabledTextFieldBackgroundKey);

	private Object savedTextFieldBackground = UIManager
			.get(textFieldBackgroundKey);

	private Object savedComboBoxDisabledBackground;

    private Object savedComboBoxBackground;

	/**
	 * Per-instance guard, so repeated install or restore calls move the shared count at most once.
	 */
	private boolean installed;

	private static int installedCount;

	private static DisabledColorDefaults originals;

	private Object savedTextFieldInactiveBackground = UIManager
			.get(textFieldInactiveBackgroundKey);

	private Object savedTextFieldInactiveForeground = UIManager
			.get(textFieldInactiveForegroundKey);

	/**
	 * Field initializers run before this body, so all six snapshots come from construction, not
	 * from install. The first installer should therefore be built before any other instance
	 * installs; otherwise its snapshot already holds the overridden colors.
	 */
	public DisabledColorDefaults() {
		super();
		savedComboBoxDisabledBackground = UIManager.get(comboBoxDisabledBackgroundKey);
		savedComboBoxBackground = UIManager.get(comboBoxBackgroundKey);
	}

    public void install() {
        if (!installed) {
            installed = true;
            // Post-increment tests the old count, so only the instance that takes it from 0 to 1
            // becomes originals.
            if (installedCount++ == 0) {
                originals = this;
            }
        }
        // install the disabled and inactive colors
        UIManager.put(disabledTextFieldBackgroundKey, disabledBackground);
        UIManager.put(textFieldInactiveBackgroundKey, inactiveBackground);
        UIManager.put(textFieldInactiveForegroundKey, inactiveForeground);
        UIManager.put(comboBoxDisabledBackgroundKey, disabledBackground);
        UIManager.put(comboBoxBackgroundKey, enabledBackground);
    }
    
    /**
     * Example: A installs (count 1, originals A), then B installs (count 2). A.restore drops the
     * count to 1 and returns, leaving the colors in place. B.restore drops it to 0 and writes A's
     * snapshot.
     */
    public void restore() {
		// If this instance is not installed, its own construction-time snapshot is written back.
		DisabledColorDefaults source = this;
		if (installed) {
			installed = false;
			if (--installedCount > 0) {
				return;
			}
			source = originals;
			originals = null;
		}
		// restore saved disabled color
		UIManager.put(disabledTextFieldBackgroundKey,
				source.savedTextFieldDisabledBackground);
		// restore saved inactive background color
		UIManager.put(textFieldInactiveBackgroundKey,
				source.savedTextFieldInactiveBackground);
		// restore saved inactive foreground color
		UIManager.put(textFieldInactiveForegroundKey,
				source.savedTextFieldInactiveForeground);
        UIManager.put(comboBoxDisabledBackgroundKey, source.savedComboBoxDisabledBackground);
        UIManager.put(comboBoxBackgroundKey, source.savedComboBoxBackground);
    }
}
