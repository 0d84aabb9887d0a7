/*
 * Builds and shows message, error and question dialogs for a Swing application, taking button
 * labels, titles and messages from a resource bundle. Most entry points first call loadBundle to
 * refresh the shared static bundle, then look texts up through getText, which never throws and
 * returns a marked key when a lookup fails. Keyed variants read messageKey plus ".message" and
 * ".title", fill the message with params through StringUtils.formatTemplate, configure a
 * MessageDialog, MessageDialog2 or OptionDialog, call setVisible(true) and then read getResult.
 * Several two-button methods remap the dialog's result index before returning it, in opposite
 * directions for the OK/Cancel and Yes/No families.
 */
package com.calbetra.util;

import java.awt.Component;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

import org.xml.sax.SAXException;

import com.calbetra.model.BaseApplication;

/**
 * Holds only static methods and constants; the single piece of shared state is the bundle field.
 */
public class Alert {
	public static final int RESULT_SECOND = 1;
	public static final int RESULT_DISMISSED = -1;
	public static final int RESULT_FIRST = 0;
	public static final int RESULT_THIRD = 2;
	/**
	 * Index values compared against getResult in the remapping steps below: OK/Cancel methods turn
	 * 1 into BUTTON_THIRD, Yes/No methods turn 2 into BUTTON_SECOND.
	 */
	public static final int BUTTON_FIRST = 0;
	public static final int BUTTON_SECOND = 1;
	public static final int BUTTON_THIRD = 2;
	public static final int FLAG_NONE = 0;
	/**
	 * Bundle keys for the standard button labels and the plain dialog titles, resolved through
	 * getText.
	 */
	private static final String OK_KEY = "common.ok";
	private static final String CANCEL_KEY = "common.cancel";
	private static final String YES_KEY = "common.yes";
	private static final String NO_KEY = "common.no";
	private static final String ERROR_KEY = "error";
	private static final String INFORMATION_KEY = "information";
	/**
	 * Appended to a message key to form the two lookups of the keyed dialogs, so "ioerror" reads
	 * "ioerror.title" and "ioerror.message".
	 */
	public static final String TITLE_SUFFIX = ".title";
	public static final String MESSAGE_SUFFIX = ".message";
	/**
	 * Public message keys for callers of the keyed methods; within this class only the I/O,
	 * file-access and SAX error keys are looked up directly.
	 */
	public static final String VALUE_TOO_BIG_KEY = "valuetoobig";
	public static final String YEAR_VALUE_TOO_BIG_KEY = "yearvaluetoobig";
	public static final String VALUE_TOO_SMALL_KEY = "valuetoosmall";
	public static final String CCY_TOO_SMALL_KEY = "ccytoosmall";
	public static final String CCY_TOO_BIG_KEY = "ccytoobig";
	public static final String YEAR_VALUE_TOO_SMALL_KEY = "yearvaluetoosmall";
	public static final String YEAR_TOO_BIG_KEY = "yeartoobig";
	public static final String YEAR_TOO_SMALL_KEY = "yeartoosmall";
	public static final String ILLEGAL_DATE_KEY = "illegaldate";
	public static final String ILLEGAL_NUMBER_KEY = "illegalnumber";
	public static final String ILLEGAL_CALCULATION_KEY = "illegalcalculation";
	public static final String ILLEGAL_YEAR_KEY = "illegalyear";
	public static final String IO_ERROR_KEY = "ioerror";
	public static final String FILE_ACCESS_ERROR_KEY = "fileaccesserror";
	public static final String FILE_IN_USE_KEY = "fileinuse";
	public static final String SAX_ERROR_KEY = "saxerror";
	/**
	 * Null until the first successful load or setBundle call; every loadBundle call that succeeds
	 * overwrites it, so a bundle given to setBundle is replaced at the next method that calls
	 * loadBundle.
	 */
	private static ResourceBundle bundle = null;

	/**
	 * Refreshes the shared bundle and shows the keyed OK/Cancel dialog with OK as the default
	 * button.
	 */
	public static int showOkCancel(Component parent, String messageKey, String[] params) {
	    loadBundle();
		return showOkCancelFromBundle(bundle, parent, messageKey, params);
	}

	/**
	 * Same keyed OK/Cancel dialog as showOkCancel, with the caller choosing which button starts as
	 * the default.
	 */
	public static int showOkCancelChoice(Component parent, String messageKey, String[] params, int defaultButton) {
        loadBundle();
        return showKeyedDialog(bundle,parent, messageKey, params, defaultButton);
	}

    /**
     * Shows literal title and message text rather than bundle keys, with localized OK/Cancel
     * labels and button 0 as the default.
     */
    public static int showOkCancelText(Component parent, String title, String message) {
        return showIndexedDialog(parent, title, message, 0);
    }

    /**
     * Caller-supplied labels replace OK/Cancel; the result goes through the same remapping as
     * showDialog.
     */
    public static int showOptionsDialog(Component parent, String title, String message, String[] options) {
        return showDialog(parent, title, message, 0, options);
    }

    /**
     * Passing null options makes createDialog fall back to localized OK and Cancel labels.
     */
    public static int showIndexedDialog(Component parent, String title, String message, int defaultButton) {
        return showDialog(parent, title, message, defaultButton, null);
    }

    /**
     * Blocks on nothing itself; the result is read right after setVisible(true) and then remapped
     * as noted below.
     */
    public static int showDialog(Component parent, String title, String message, int defaultButton, String[] options) {
        MessageDialog2 messageBox = createDialog(parent, title, message, defaultButton, options);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // the second button is reported as BUTTON_THIRD
        if (result == BUTTON_SECOND)
            result = BUTTON_THIRD;
        return result;
    }

    /**
     * Refreshes the bundle and returns a configured but not yet shown MessageDialog2 with a
     * warning icon; a non-null options array is used as given, without any lookup.
     */
    public static MessageDialog2 createDialog(Component parent, String title, String message, int defaultButton, String[] options) {
        loadBundle();
        String[] optionsWithTitle = options;
        if (options == null) {
            optionsWithTitle = new String[2];
            optionsWithTitle[0] = getText(bundle, OK_KEY);
            optionsWithTitle[1] = getText(bundle, CANCEL_KEY);
        }
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon(PlatformUtils.getWarningIcon());
        messageBox.setButtonLabels(optionsWithTitle, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        return messageBox;
    }


	/**
	 * Uses the caller's bundle instead of the shared one, with button 0 as the default.
	 */
	public static int showOkCancelFromBundle(ResourceBundle bundle, Component parent, String messageKey, String[] params) {
        return showKeyedDialog(bundle,parent,messageKey,params, 0);
	}

	/**
	 * Does not call loadBundle, so it works only with the bundle passed in; missing keys show as
	 * "!key!" text instead of failing. The returned dialog is not yet visible, which lets
	 * showMandatoryAlert change its labels first.
	 */
	protected static MessageDialog2 createKeyedDialog(ResourceBundle bundle, Component parent, String messageKey,
                                                     String[] params, int defaultButton) {
        // For key "valuetoobig" this reads "valuetoobig.message"; the template is filled only when
        // params is non-null, otherwise it is shown as stored.
        String message = getText(bundle, messageKey + MESSAGE_SUFFIX);
	    if (params != null)
			message = StringUtils.formatTemplate(message, params);
		String title = getText(bundle, messageKey + TITLE_SUFFIX);
		String[] options = new String[2];
		options[0] = getText(bundle, OK_KEY);
		options[1] = getText(bundle, CANCEL_KEY);
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon(PlatformUtils.getWarningIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        return messageBox;
    }

	/**
	 * Builds the dialog through createKeyedDialog, shows it and remaps its result.
	 */
	public static int showKeyedDialog(ResourceBundle bundle, Component parent, String messageKey,
                                                     String[] params, int defaultButton) {
		MessageDialog2 messageBox= createKeyedDialog(bundle, parent, messageKey, params, defaultButton);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // the second button is reported as BUTTON_THIRD
        if (result == BUTTON_SECOND)
        	result = BUTTON_THIRD;
        return result;
    }

    /**
     * Keyed OK/Cancel dialog whose positive button label comes from okTitleKey, with button 0 as
     * the default.
     */
    public static int showKeyedDialogWithButton(ResourceBundle bundle, Component parent, String messageKey,
                                               String okTitleKey, String[] params) {
        return showKeyedDialogWithButtonIndex(bundle,parent, messageKey, okTitleKey, params, 0);
    }

    /**
     * Builds the same dialog as createKeyedDialog, except that okTitleKey, when non-null, is
     * looked up to label the first button.
     */
    public static int showKeyedDialogWithButtonIndex(ResourceBundle bundle, Component parent, String messageKey,
                                               String okTitleKey, String[] params, int defaultButton) {
    	String message = getText(bundle, messageKey + MESSAGE_SUFFIX);
	    if (params != null)
			message = StringUtils.formatTemplate(message, params);
		String title = getText(bundle, messageKey + TITLE_SUFFIX);
		String[] options = new String[2];
		// possibility to pass a custom label for the positive button
		if (okTitleKey != null) {
			options[0] = getText(bundle,okTitleKey);
		} else {
			options[0] = getText(bundle, OK_KEY);
		}
        options[1] = getText(bundle, CANCEL_KEY);
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon(PlatformUtils.getWarningIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // the second button is reported as BUTTON_THIRD
        if (result == BUTTON_SECOND)
            result = BUTTON_THIRD;
        return result;
    }

	/**
	 * The message argument is used as a bundle key, not as display text. Button labels, the
	 * default button and which result counts as OK come from application configuration, each index
	 * defaulting to 0.
	 */
	public static int showMandatoryAlert(Component parent, String message) {
		loadBundle();
		String button0 = BaseApplication.getConfigString("mandatoryalert.button0");
		String button1 = BaseApplication.getConfigString("mandatoryalert.button1");
		int def = BaseApplication.getConfigInt("mandatoryalert.defaultbutton", 0);
		int ok = BaseApplication.getConfigInt("mandatoryalert.okbutton", 0);
		MessageDialog2 dialog = createKeyedDialog(bundle, parent, message, null, def);
		// The labels are replaced only when both configured strings are non-null; otherwise the
		// localized OK/Cancel labels from createKeyedDialog stay.
		if (button0 != null && button1 != null)
			dialog.setButtonLabels(new String[] {button0, button1}, def);
		dialog.setVisible(true);
		// Collapses the dialog's result to two values: BUTTON_FIRST when it equals the configured
		// OK index, BUTTON_THIRD for any other result. With okbutton set to 1, pressing the second
		// button yields BUTTON_FIRST.
		if (dialog.getResult() == ok) {
			return BUTTON_FIRST;
		} else {
			return BUTTON_THIRD;
		}
	}

	/**
	 * Reloads on each call; on any failure the error is logged and the field keeps its previous
	 * value, which is null if nothing was ever loaded.
	 */
	private static void loadBundle() {
		try {
		    bundle = ResourceBundle.getBundle("iffc_core");
		} catch (Throwable t) {
		    Log.error("IFAlert: cannot load iffc_core.properties.");
		    Log.errorThrowable(t);
		}
	}

	/**
	 * Refreshes the shared bundle and delegates, so the file-access texts come from the default
	 * bundle.
	 */
	public static void showFileError(Component parent, String filename, IOException error) {
		loadBundle();
		showFileErrorFromBundle(bundle, parent, filename, error);
	}

	/**
	 * Fills the file-access template with two parameters, the filename and the exception message;
	 * a null error contributes an empty string. The single OK button and the error icon are fixed.
	 */
	public static void showFileErrorFromBundle(ResourceBundle bundle, Component parent, String filename, IOException error) {
		String[] options = new String[1];
		options[0] = getText(bundle, OK_KEY);
		String message = getText(bundle, FILE_ACCESS_ERROR_KEY + MESSAGE_SUFFIX);
        String[] strings = new String[2];
        strings[0] = filename;
        strings[1] = error!= null ? error.getMessage() : "";
        message = StringUtils.formatTemplate(message, strings);
		String title = getText(bundle, FILE_ACCESS_ERROR_KEY + TITLE_SUFFIX);
        MessageDialog messageBox = MessageDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getErrorIcon());
        messageBox.setButtonLabels(options, 0);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
    }

	/**
	 * Shorthand for a lookup without a fallback key.
	 */
	private static String getText(ResourceBundle bundle, String key) {
		return getText(bundle, key, null);
	}
	/**
	 * Catching Throwable also covers a null bundle, whose getString call throws
	 * NullPointerException, so every text degrades to a marker instead of an exception.
	 */
	private static String getText(ResourceBundle bundle, String key, String altKey) {
        try {
            return bundle.getString(key);
        } catch (Throwable e) {
            Log.info("IFAlert: resource for key '" + key + "' not found.");
            if (altKey != null)
	            try {
	                return bundle.getString(altKey);
                } catch (Throwable e2) {
	                Log.info("IFAlert: resource for alternative key '" + altKey + "' not found.");
				}
            // The marker names the key that was tried last: with key "foo.title" and no altKey a
            // miss gives "!foo.title!", and with altKey "error" also missing it gives "!error!".
            return "!" + (altKey != null ? altKey : key) + "!";
        }
    }

	/**
	 * Shows the info dialog for a parent component, always with the info icon.
	 */
	public static void showInfo(Component parent, String message) {
		createInfoDialog(parent, message).setVisible(true);
	}

    /**
     * Shows an ownerless info window with its icon, kept always on top.
     */
    public static void showInfoMessage(String message) {
	    showInfoWindow(message, true, true);
    }

    /**
     * Shows an ownerless info window with its icon, not kept always on top despite the method
     * name.
     */
    public static void showInfoOnTop(String message) {
	    showInfoWindowSimple(message, true);
    }
	/**
	 * A null parent is passed to createInfoWindow, and setLocationRelativeTo(null) centers the
	 * window on screen.
	 */
	public static void showInfoWindow(String message, boolean iconIndicator, boolean alwaysOnTop) {
        BaseDialog messageBox = createInfoWindow(null, message, iconIndicator);
        messageBox.setLocationRelativeTo(null);
        messageBox.setAlwaysOnTop(alwaysOnTop);
        messageBox.setVisible(true);        
    }

	/**
	 * Shows the window without always-on-top, with the icon chosen by the caller.
	 */
	public static void showInfoWindowSimple(String message, boolean iconIndicator) {
		showInfoWindow(message, iconIndicator, false);
	}

	/**
	 * Shows the window with neither icon nor always-on-top.
	 */
	public static void showInfoWindowDefault(String message) {
		showInfoWindowSimple(message, false);
	}

	public static BaseDialog createInfoDialog(Component parent, String message) {
		return createInfoWindow(parent, message, true);
	}

	/**
	 * Refreshes the bundle and builds a one-button dialog titled with the "information" text; when
	 * iconIndicator is false the icon is set to null. The message is shown as given, without
	 * lookup or templating.
	 */
	public static BaseDialog createInfoWindow(Component parent, String message, boolean iconIndicator) {
		loadBundle();
		String[] options = new String[1];
		options[0] = getText(bundle, OK_KEY);
		String title = getText(bundle, INFORMATION_KEY);
        MessageDialog messageBox = MessageDialog.create(parent);
        messageBox.setIcon(iconIndicator ? PlatformUtils.getInfoIcon() : null);
        messageBox.setButtonLabels(options, 0);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
		return messageBox;
	}

    /**
     * Does not call loadBundle and uses only the passed bundle to build a one-button info dialog
     * from messageKey texts.
     */
    public static MessageDialog createMessageDialog(ResourceBundle bundle, Component parent, String messageKey, String[] params) {
        String message = getText(bundle, messageKey + MESSAGE_SUFFIX);
        if (params != null)
            message = StringUtils.formatTemplate(message, params);
        String title = getText(bundle, messageKey + TITLE_SUFFIX);
        String[] options = new String[1];
        // Unlike the other lookups, this calls getString directly, so a missing OK key throws
        // MissingResourceException out of this method.
        options[0] = bundle.getString(OK_KEY);
        MessageDialog messageBox = MessageDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getInfoIcon());
        messageBox.setButtonLabels(options, 0);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        return messageBox;
    }

    /**
     * Builds the dialog with createMessageDialog and shows it without reading a result.
     */
    public static void showMessageDialog(ResourceBundle bundle, Component parent, String messageKey, String[] params) {
        MessageDialog dialog = createMessageDialog(bundle, parent, messageKey, params);
        dialog.setVisible(true);
    }

	/**
	 * Refreshes the shared bundle and shows the I/O error texts from it.
	 */
	public static void showIoError(Component parent, IOException e) {
		loadBundle();
		showIoErrorFromBundle(bundle, parent, e);
	}

    /**
     * The exception's message is the single template parameter of the "ioerror" message.
     */
    public static void showIoErrorFromBundle(ResourceBundle bundle, Component parent, IOException e) {
        String[] options = new String[1];
        options[0] = getText(bundle, OK_KEY);
        String message = getText(bundle, IO_ERROR_KEY + MESSAGE_SUFFIX);
        message = StringUtils.formatTemplate(message, new String[] {e.getMessage()});
        String title = getText(bundle, IO_ERROR_KEY + TITLE_SUFFIX);
        MessageDialog messageBox = MessageDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getErrorIcon());
        messageBox.setButtonLabels(options, 0);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
    }

	/**
	 * Refreshes the shared bundle and delegates, so the dialog's title and outer message come from
	 * the default bundle.
	 */
	public static void showXmlError(Component parent, SAXException e) {
	    loadBundle();
		showXmlErrorFromBundle(bundle  ,parent, e);
	}

	/**
	 * Tries to resolve the exception message into a detailed text from a per-module bundle and
	 * wrap it in the "saxerror" template; if any step fails, the raw exception message is wrapped
	 * instead. Either way one error dialog with an OK button is shown.
	 */
	public static void showXmlErrorFromBundle(ResourceBundle bundle, Component parent, SAXException e) {
		String[] options = new String[1];
		options[0] = getText(bundle, OK_KEY);
		String title = getText(bundle, SAX_ERROR_KEY + TITLE_SUFFIX);
		String message = getText(bundle, SAX_ERROR_KEY + MESSAGE_SUFFIX);

		try {
			// extract message key
			StringTokenizer tokenizer = new StringTokenizer(e.getMessage());
			String fullKey = tokenizer.nextToken();
			int msgKeyIndex = fullKey.indexOf('/');
			// For the token "com.x/missingfield" the slash is at index 5, giving key
			// "missingfield"; without a slash indexOf returns -1 and the whole token is the key.
			String key = fullKey.substring(msgKeyIndex + 1, fullKey.length());

			// extract bundle name
			String workbenchCode = fullKey.substring(0, msgKeyIndex + 1).replace('.', '/');
			String bundleName = workbenchCode + "resources/Messages";
			// The English locale is fixed here, independent of the default locale used for the
			// shared bundle.
			ResourceBundle resBundle = ResourceBundle.getBundle(bundleName, Locale.ENGLISH);

			// build templated message
			String template = resBundle.getString(key);
			int MAX_PARAMS = 10;
			Vector paramsStack = new Vector();
			// At most ten tokens after the key become template parameters; any further tokens are
			// ignored.
			while (tokenizer.hasMoreTokens() && paramsStack.size() < MAX_PARAMS)
				paramsStack.addElement(tokenizer.nextToken());
			String[] params = new String[paramsStack.size()];
			for (int p = 0; p < params.length; p ++)
				params[p] = (String) paramsStack.elementAt(p);
			String detailedMessage = StringUtils.formatTemplate(template, params);

			// inject into full error message
			String errorMessage = StringUtils.formatTemplate(message, new String[] {detailedMessage});
	        MessageDialog messageBox = MessageDialog.create(parent);
	        messageBox.setIcon(PlatformUtils.getErrorIcon());
	        messageBox.setButtonLabels(options, 0);
	        messageBox.setTitle(title);
	        messageBox.setMessage(errorMessage);
	        messageBox.setVisible(true);
		} catch (Throwable t) {
			String errorMessage = StringUtils.formatTemplate(message, new String[] {e.getMessage()});
	        MessageDialog messageBox = MessageDialog.create(parent);
	        messageBox.setIcon(PlatformUtils.getErrorIcon());
	        messageBox.setButtonLabels(options, 0);
	        messageBox.setTitle(title);
	        messageBox.setMessage(errorMessage);
	        messageBox.setVisible(true);
		}
	}

	/**
	 * Replaces the shared bundle; unlike loadBundle, a lookup failure here propagates to the
	 * caller.
	 */
	public static void setBundle(String resFilename) {
		bundle = ResourceBundle.getBundle(resFilename);
	}

	/**
	 * Shows the message text as given, under the bundle's "error" title with a single OK button.
	 */
	public static void showErrorDialog(Component parent, String message) {
	    loadBundle();
		String[] options = new String[1];
		options[0] = getText(bundle, OK_KEY);
		String title = getText(bundle, ERROR_KEY);
        MessageDialog messageBox = MessageDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getErrorIcon());
        messageBox.setButtonLabels(options, 0);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
		messageBox.setVisible(true);
	}

	/**
	 * Uses no bundle: the icon, title, message and button labels come entirely from the caller,
	 * with button 0 as the default.
	 */
	public static void showIconDialog(Component parent, Icon icon,
	        String title, String message, String[] options) {
	    MessageDialog messageBox = MessageDialog.create(parent);
	    messageBox.setButtonLabels(options, 0);
	    messageBox.setIcon(icon);
	    messageBox.setTitle(title);
	    messageBox.setMessage(message);
		messageBox.setVisible(true);
  	}

  	/**
  	 * Refreshes the shared bundle and delegates, so the keyed error texts come from the default
  	 * bundle.
  	 */
  	public static void showErrorFromKey(Component parent, String key, String[] params) {
  	    loadBundle();
  		showErrorFromBundle(bundle, parent, key, params);
  	}

	/**
	 * The loadBundle call here only refreshes the shared field; the lookups below use the bundle
	 * parameter, which shadows it.
	 */
	public static void showErrorFromBundle(ResourceBundle bundle, Component parent, String key, String[] params) {
  	    loadBundle();
  		String message = getText(bundle, key + MESSAGE_SUFFIX);
  		if (params != null) {
  			message = StringUtils.formatTemplate(message, params);
  		}
  		// fallback for arbitrary key
  		String title = getText(bundle, key + TITLE_SUFFIX, ERROR_KEY);
		String[] options = new String[1];
		options[0] = getText(bundle, OK_KEY);
		MessageDialog messageBox = MessageDialog.create(parent);
		messageBox.setIcon(PlatformUtils.getErrorIcon());
		messageBox.setButtonLabels(options, 0);
		messageBox.setTitle(title);
		messageBox.setMessage(message);
		messageBox.setVisible(true);
   	}


	/**
	 * The prompt text and the isExit flag are handed to UnsavedChangesDialog, whose result is
	 * returned without remapping.
	 */
	public static int showInputDialog(Component parent, String message, boolean isExit) {
	    loadBundle();
        UnsavedChangesDialog dialog = UnsavedChangesDialog.create(parent);
        dialog.showUnsavedPrompt(message, isExit);
        dialog.setVisible(true);
        return dialog.getResult();
	}

	/**
	 * Localized Yes/No dialog with Yes as the default button.
	 */
	public static int showYesNoDialog(Component parent, String title, String message) {
        return showYesNoIndexed(parent, title, message, 0);
    }

    /**
     * Uses literal title and message with localized Yes/No labels and a question icon; the
     * remapping below runs in the opposite direction from the OK/Cancel methods.
     */
    public static int showYesNoIndexed(Component parent, String title, String message, int defaultButton) {
        loadBundle();
        String[] options = new String[2];
        options[0] = getText(bundle, YES_KEY);
        options[1] = getText(bundle, NO_KEY);
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon(PlatformUtils.getQuestionIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // a result of BUTTON_THIRD is reported as BUTTON_SECOND
        if (result == BUTTON_THIRD)
            result = BUTTON_SECOND;
        return result;
    }

    /**
     * Caller-labelled question dialog that applies the result remapping and defaults to button 0.
     */
    public static int showYesNoChoices(Component parent, String title, String message, String[] options) {
        return showYesNoWithFlag(parent, title, message, options, true);
    }

    /**
     * The mapping flag decides whether a result of BUTTON_THIRD is turned into BUTTON_SECOND;
     * button 0 is the default.
     */
    public static int showYesNoWithFlag(Component parent, String title, String message, String[] options, boolean mapping) {
        return showYesNoFull(parent, title, message, options, 0, mapping);
    }

    /**
     * Caller-labelled question dialog with the remapping always on and a caller-chosen default
     * button.
     */
    public static int showYesNoAt(Component parent, String title, String message, String[] options, int defaultButton) {
        return showYesNoFull(parent, title, message, options, defaultButton, true);
    }

    /**
     * The common implementation of the caller-labelled question dialogs: labels are used as given
     * and no bundle is loaded.
     */
    public static int showYesNoFull(Component parent, String title, String message, String[] options, int defaultButton, boolean mapping) {
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon(PlatformUtils.getQuestionIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // when mapping, a result of BUTTON_THIRD is reported as BUTTON_SECOND
        if (mapping && result == BUTTON_THIRD)
            result = BUTTON_SECOND;
        return result;
    }
	/**
	 * Keyed Yes/No dialog from the caller's bundle with Yes as the default.
	 */
	public static int showYesNoFromBundle(ResourceBundle bundle, Component parent, String messageKey, String[] params) {
        return showYesNoFromBundleIndexed(bundle, parent, messageKey, params, 0);
	}

	/**
	 * Builds the title and message from messageKey like the OK/Cancel keyed dialogs, but with
	 * Yes/No labels, a question icon and the Yes/No result remapping.
	 */
	public static int showYesNoFromBundleIndexed(ResourceBundle bundle, Component parent, String messageKey, String[] params, int defaultButton) {
        String message = getText(bundle, messageKey + MESSAGE_SUFFIX);
	    if (params != null)
			message = StringUtils.formatTemplate(message, params);
		String title = getText(bundle, messageKey + TITLE_SUFFIX);
		String[] options = new String[2];
		options[0] = getText(bundle, YES_KEY);
		options[1] = getText(bundle, NO_KEY);
        MessageDialog2 messageBox = MessageDialog2.create(parent);
        messageBox.setIcon (PlatformUtils.getQuestionIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        // a result of BUTTON_THIRD is reported as BUTTON_SECOND
        if (result == BUTTON_THIRD)
            result = BUTTON_SECOND;
        return result;
    }

    /**
     * Three-button Yes/No/Cancel dialog with literal texts and Yes as the default.
     */
    public static int showYesNoCancelDialog(Component parent, String title, String message) {
        return showYesNoCancelIndexed(parent, title, message, 0);
    }

    /**
     * Uses OptionDialog instead of MessageDialog2, and its result is returned without any
     * remapping.
     */
    public static int showYesNoCancelIndexed(Component parent, String title, String messages, int defaultButton) {
        loadBundle();
        String[] options = new String[3];
        options[0] = getText(bundle, YES_KEY);
        options[1] = getText(bundle, NO_KEY);
        options[2] = getText(bundle, CANCEL_KEY);
        OptionDialog messageBox = OptionDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getQuestionIcon());
        messageBox.setButtonLabels(options, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(messages);
        messageBox.setVisible(true);
        return messageBox.getResult();
    }

    /**
     * Three caller-labelled buttons with the question icon and button 0 as the default.
     */
    public static int showThreeButtons (Component parent, String title, String messages, String[] names) {
        return showThreeButtonsIndexed(parent, title, messages, names, 0);
    }

    /**
     * Supplies the question icon and defers to the icon variant.
     */
    public static int showThreeButtonsIndexed (Component parent, String title, String messages, String names[], int defaultButton) {
        return showThreeButtonsWithIcon(parent, title, messages, names, defaultButton, PlatformUtils.getQuestionIcon());

    }

    /**
     * Does not touch the bundle; labels, icon and texts come entirely from the caller, and the
     * OptionDialog result is returned as is.
     */
    public static int showThreeButtonsWithIcon (Component parent, String title, String messages, String names[], int defaultButton,
                                                Icon icon) {

        OptionDialog messageBox = OptionDialog.create(parent);
        messageBox.setIcon(icon);
        messageBox.setButtonLabels(names, defaultButton);
        messageBox.setTitle(title);
        messageBox.setMessage(messages);
        messageBox.setVisible(true);
        return messageBox.getResult();
    }

	/**
	 * Keyed Yes/No/Cancel dialog from the caller's bundle with Yes as the default.
	 */
	public static int showYesNoCancelFromBundle(ResourceBundle bundle, Component parent, String messageKey, String[] params) {
        return showYesNoCancelFromBundleIndexed(bundle, parent, messageKey, params, 0);
	}

    /**
     * Reads the title and message for messageKey from the passed bundle without calling
     * loadBundle, labels three buttons Yes/No/Cancel and returns the OptionDialog result unmapped.
     */
    public static int showYesNoCancelFromBundleIndexed(ResourceBundle bundle, Component parent, String messageKey,
                                              String[] params, int defaultButton) {
        String message = getText(bundle, messageKey + MESSAGE_SUFFIX);
	    if (params != null)
			message = StringUtils.formatTemplate(message, params);
		String title = getText(bundle, messageKey + TITLE_SUFFIX);
        String[] options = new String[3];
        options[0] = getText(bundle, YES_KEY);
        options[1] = getText(bundle, NO_KEY);
        options[2] = getText(bundle, CANCEL_KEY);
        OptionDialog messageBox = OptionDialog.create(parent);
        messageBox.setIcon(PlatformUtils.getQuestionIcon());
        messageBox.setButtonLabels(options,defaultButton );
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setVisible(true);
        int result = messageBox.getResult();
        return result;
	}

}
