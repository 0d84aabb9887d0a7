/*
 * Shows a non-editable guide that pairs inactive example buttons with explanatory text so the user
 * can learn the form navigation, zoom, table, import and toolbar controls. Every button, text area
 * and panel is created lazily by its getter and cached in a field, so getContentPanel builds the
 * two-column grid simply by calling getters. initialize registers the dialog as listener on the
 * example buttons and the checkbox, then sizes and positions the window. applySettings then adapts
 * it to one form's document type by replacing the intro text and hiding rows the type does not
 * enable. A click reaches the HintAction enum through findAction and dispatchAction; the enum
 * either shows an "example only" message or stores the don't-show choice in the application
 * preferences.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.Platform;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.ActionSupport;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.DocType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.FillerPanel;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.table.TableButtonIcons;
import com.calbetra.prefs.Preferences2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A dialog which explains to the user how to navigate in forms. This includes
 * the buttons for next/previous part and the zoom buttons.
 * 
 */
public class FormsNavigationHint extends IFScrollableDialog implements ActionHandler {

	private static final long serialVersionUID = 5806802688621638473L;

	/**
	 * Icon name of the button that shows the hint manually
	 * 
	 */
	public static final String MANUAL_BUTTON_ICON = "signpost";
	/**
	 * Mutable copy of MANUAL_BUTTON_ICON that getManualButton reads once, when the manual button
	 * is first built; changing it afterwards does not affect a button that already exists.
	 */
	public static String s_manualButtonIcon = MANUAL_BUTTON_ICON;

	/**
	 * Built once by getContentPanel and handed to the superclass through getContent.
	 */
	private JPanel contentPanel = null;

	/**
	 * Intro text at the top of the grid; applySettings may replace its message with the document
	 * type's own "navigation.hint" text.
	 */
	private JTextArea mainTextArea = null;

	/**
	 * This and each following button or text area field stays null until its getter first runs,
	 * and from then on that getter returns the same instance.
	 */
	private IconButton navLeftButton = null;

	private JTextArea previousTextArea = null;

	private IconButton navRightButton = null;

	private JTextArea nextTextArea = null;

	private IconButton zoomInButton = null;

	private JTextArea zoomInTextArea = null;

	private IconButton zoomOutButton = null;

	private JTextArea zoomOutTextArea = null;

	private IconButton formButton = null;

	private JTextArea detailsTextArea = null;

	private IconButton notebookButton = null;

	private JTextArea noteTextArea = null;

	private IconButton addRowButton = null;

	private JTextArea addRowTextArea = null;

	private IconButton deleteRowButton = null;

	private JTextArea deleteRowTextArea = null;

	private IconButton manualButton = null;

	private JTextArea manualTextArea = null;

	/**
	 * Its lightbulb icon can be replaced from the document type's "rules.icon" property in
	 * applySettings.
	 */
	private IconButton rulesButton = null;

	private JTextArea rulesTextArea = null;
	
	/**
	 * The three import/transfer buttons and their three text areas are shown or hidden together,
	 * controlled by the "navigation.hint.importtransferbuttons" flag.
	 */
	private JTextArea importTransferTextArea = null;

	private IconButton importTransferButton = null;

	private JTextArea importTransferableTextArea = null;

	private IconButton importTransferableButton = null;

	private JTextArea importNonTransferableTextArea = null;

	private IconButton importNonTransferableButton = null;

	/**
	 * Hidden together with annexesTextArea unless the document type enables
	 * "navigation.hint.annexes".
	 */
	private IconButton annexesButton = null;

	private JTextArea annexesTextArea = null;
	
	/**
	 * This is the button panel on the bottom of the dialog.
	 * 
	 */
	private JPanel buttonPanel = null;

	/**
	 * Its selection is read by HintAction.DONT_SHOW, which stores the inverse under the
	 * "hintnavigation" preference.
	 */
	private HintCheckBox dontShowCheckBox = null;

	/**
	 * Takes the spare width of the bottom row so the checkbox stays at the left edge.
	 */
	private FillerPanel fillerPanel = null;

	/**
	 * Creates the dialog without an owner window; components are built later, when their getters
	 * run.
	 */
	public FormsNavigationHint() {
		super();
	}

	/**
	 * Creates the dialog owned by the given frame, which the superclass receives unchanged.
	 */
	public FormsNavigationHint(Frame owner) {
		super(owner);
	}

	/**
	 * Supplies the fully built grid, so the first call here creates every row component.
	 */
	@Override
	protected Component getContent() {
		return getContentPanel();
	}

	/**
	 * Adds the bottom checkbox row to the panel the superclass provides.
	 */
	@Override
	protected void layoutContent(JPanel panel) {
		GridBagConstraints gbcButtons = new GridBagConstraints();
		// BOTH fill with weight 1 in both directions lets the button panel take all space the
		// given panel offers.
		gbcButtons.fill = GridBagConstraints.BOTH;
		gbcButtons.weightx = 1.0D;
		gbcButtons.weighty = 1.0D;
		panel.add(getButtonPanel(), gbcButtons);

	}

	/**
	 * This method initializes rulesButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getRulesButton() {
		// Example button for the rules hint; its HINT_ONLY command makes a click show the "example
		// only" message rather than performing anything.
		if (rulesButton == null) {
			rulesButton = new IconButton();
			// Icon-only button: empty text and zero margins keep it as small as its icon.
			rulesButton.setText("");
			rulesButton.setMargin(new Insets(0, 0, 0, 0));
			rulesButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			rulesButton.setIconName("lightbulb_on"); //$NON-NLS-1$
			rulesButton.setMacOSButtonType(1);
		}
		return rulesButton;
	}

	/**
	 * This method initializes rulesTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getRulesTextArea() {
		// Read-only explanation next to the rules button, built in the pattern used by every text
		// area here: wrapped at word boundaries, transparent so the panel background shows, and
		// disabled so it takes no focus or input.
		if (rulesTextArea == null) {
			rulesTextArea = new JTextArea();
			rulesTextArea.setLineWrap(true);
			rulesTextArea.setOpaque(false);
			rulesTextArea.setWrapStyleWord(true);
			rulesTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.rules"));
			// A disabled text area normally paints greyed text; setting the disabled colour to the
			// system text colour keeps it readable as ordinary text.
			rulesTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			rulesTextArea.setEditable(false);
			rulesTextArea.setEnabled(false);
		}
		return rulesTextArea;
	}

	/**
	 * This method initializes annexesButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getAnnexesButton() {
		// Example button for annexes, inert apart from its HINT_ONLY message.
		if (annexesButton == null) {
			annexesButton = new IconButton();
			annexesButton.setText("");
			annexesButton.setMargin(new Insets(0, 0, 0, 0));
			annexesButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			annexesButton.setIconName("paperclip_add"); //$NON-NLS-1$
			annexesButton.setMacOSButtonType(1);
		}
		return annexesButton;
	}

	/**
	 * This method initializes annexesTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getAnnexesTextArea() {
		// Annex explanation, using the same read-only, wrapped, transparent pattern as the rules
		// text area.
		if (annexesTextArea == null) {
			annexesTextArea = new JTextArea();
			annexesTextArea.setLineWrap(true);
			annexesTextArea.setOpaque(false);
			annexesTextArea.setWrapStyleWord(true);
			annexesTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.annexes"));
			annexesTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			annexesTextArea.setEditable(false);
			annexesTextArea.setEnabled(false);
		}
		return annexesTextArea;
	}

	/**
	 * This method initializes formButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getFormButton() {
		// Example of the form toolbar button; FORM_ONLY makes a click show the toolbar "example
		// only" message instead of the navigation one.
		if (formButton == null) {
			formButton = new IconButton();
			formButton.setText("");
			formButton.setFocusPainted(false);
			formButton.setActionCommand(HintAction.FORM_ONLY.getCommand());
			// No border, no filled content area and no focus ring make the button draw as a bare
			// icon like a toolbar control.
			formButton.setBorderPainted(false);
			formButton.setContentAreaFilled(false);
			// The icon name is looked up in the shared preferences under "form.button.standard",
			// so the example matches the icon the form toolbar is configured with.
			formButton.setIconName(Preferences2.getInstance().getString(
					"form.button.standard")); //$NON-NLS-1$
			formButton.setIconSize(1);
			formButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return formButton;
	}

	/**
	 * This method initializes dontShowCheckBox
	 * 
	 * @return com.calbetra.swing.HintCheckBox
	 */
	private HintCheckBox getDontShowCheckBox() {
		// Checkbox whose DONT_SHOW command lets the user turn this hint off; the label comes from
		// the locale's "hints.dontshow.label" message.
		if (dontShowCheckBox == null) {
			dontShowCheckBox = new HintCheckBox();
			dontShowCheckBox.setText(Messages2.getMessage(getLocale(),"hints.dontshow.label"));
			dontShowCheckBox.setActionCommand(HintAction.DONT_SHOW.getCommand());
		}
		return dontShowCheckBox;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPanel() {
		// Builds a GridBagLayout grid: column 0 holds the example buttons with a 12-pixel left
		// inset, column 1 holds their text areas with weightx 1 so they take the spare width and
		// wrap inside it, and the right inset of 12 mirrors the left margin.
		if (contentPanel == null) {
			/*
			 * create layout constraint used to position the components within
			 * the content panel.
			 */
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbcMain = new GridBagConstraints();
			gbcMain.gridx = 0;
			gbcMain.gridy = 0;
			// Spans both columns so the intro text runs across the whole width above the button
			// rows.
			gbcMain.gridwidth = 2;
			gbcMain.fill = GridBagConstraints.HORIZONTAL;
			gbcMain.weightx = 1.0D;
			// Insets are top, left, bottom, right: 8 above the intro, 12 on each side, 5 below.
			gbcMain.insets = new Insets(8, 12, 5, 12);
			contentPanel.add(getMainTextArea(), gbcMain);

			GridBagConstraints gbcNavLeft = new GridBagConstraints();
			gbcNavLeft.gridx = 0;
			gbcNavLeft.gridy = 1;
			gbcNavLeft.anchor = GridBagConstraints.NORTHWEST;
			// The 6-pixel top inset separates the first button row from the intro; the following
			// navigation and zoom rows use 0 so they sit closer together.
			gbcNavLeft.insets = new Insets(6, 12, 5, 5);
			contentPanel.add(getNavLeftButton(), gbcNavLeft);

			GridBagConstraints gbcPrevious = new GridBagConstraints();
			gbcPrevious.gridx = 1;
			gbcPrevious.gridy = 1;
			gbcPrevious.fill = GridBagConstraints.HORIZONTAL;
			gbcPrevious.anchor = GridBagConstraints.WEST;
			gbcPrevious.weightx = 1.0D;
			gbcPrevious.insets = new Insets(6, 4, 5, 12);
			contentPanel.add(getPreviousTextArea(), gbcPrevious);

			GridBagConstraints gbcNavRight = new GridBagConstraints();
			gbcNavRight.gridx = 0;
			gbcNavRight.gridy = 2;
			gbcNavRight.anchor = GridBagConstraints.NORTHWEST;
			gbcNavRight.insets = new Insets(0, 12, 5, 5);
			contentPanel.add(getNavRightButton(), gbcNavRight);

			GridBagConstraints gbcNext = new GridBagConstraints();
			gbcNext.gridx = 1;
			gbcNext.gridy = 2;
			gbcNext.fill = GridBagConstraints.HORIZONTAL;
			gbcNext.anchor = GridBagConstraints.WEST;
			gbcNext.weightx = 1.0D;
			gbcNext.insets = new Insets(0, 4, 5, 12);
			contentPanel.add(getNextTextArea(), gbcNext);

			GridBagConstraints gbcZoomIn = new GridBagConstraints();
			gbcZoomIn.gridx = 0;
			gbcZoomIn.gridy = 3;
			gbcZoomIn.anchor = GridBagConstraints.NORTHWEST;
			gbcZoomIn.insets = new Insets(0, 12, 5, 5);
			contentPanel.add(getZoomInButton(), gbcZoomIn);

			GridBagConstraints gbcZommInMessage = new GridBagConstraints();
			gbcZommInMessage.gridx = 1;
			gbcZommInMessage.gridy = 3;
			gbcZommInMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcZommInMessage.anchor = GridBagConstraints.WEST;
			gbcZommInMessage.weightx = 1.0D;
			gbcZommInMessage.insets = new Insets(0, 4, 5, 12);
			contentPanel.add(getZoomInTextArea(), gbcZommInMessage);

			GridBagConstraints gbcZoomOut = new GridBagConstraints();
			gbcZoomOut.gridx = 0;
			gbcZoomOut.gridy = 4;
			gbcZoomOut.anchor = GridBagConstraints.NORTHWEST;
			gbcZoomOut.insets = new Insets(0, 12, 5, 5);
			contentPanel.add(getZoomOutButton(), gbcZoomOut);

			GridBagConstraints gbcZoomOutMessage = new GridBagConstraints();
			gbcZoomOutMessage.gridx = 1;
			gbcZoomOutMessage.gridy = 4;
			gbcZoomOutMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcZoomOutMessage.anchor = GridBagConstraints.WEST;
			gbcZoomOutMessage.weightx = 1.0D;
			gbcZoomOutMessage.insets = new Insets(0, 4, 5, 12);
			contentPanel.add(getZoomOutTextArea(), gbcZoomOutMessage);

			GridBagConstraints gbcFormButton = new GridBagConstraints();
			gbcFormButton.gridx = 0;
			gbcFormButton.gridy = 5;
			// NORTH keeps the form button at the top of its cell when the explanation beside it
			// wraps to several lines.
			gbcFormButton.anchor = GridBagConstraints.NORTH;
			gbcFormButton.insets = new Insets(6, 12, 5, 5);
			contentPanel.add(getFormButton(), gbcFormButton);

			GridBagConstraints gbcFormButtonMessage = new GridBagConstraints();
			gbcFormButtonMessage.gridx = 1;
			gbcFormButtonMessage.gridy = 5;
			gbcFormButtonMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcFormButtonMessage.anchor = GridBagConstraints.NORTHWEST;
			gbcFormButtonMessage.weightx = 1.0D;
			gbcFormButtonMessage.insets = new Insets(6, 4, 5, 12);
			contentPanel.add(getDetailsTextArea(), gbcFormButtonMessage);
			
			// Without an anchor this button gets the default CENTER, so it sits vertically centred
			// against its text instead of at the top.
			GridBagConstraints gbcNotePaperButton = new GridBagConstraints();
			gbcNotePaperButton.gridx = 0;
			gbcNotePaperButton.insets = new Insets(0, 12, 5, 5);
			gbcNotePaperButton.gridy = 6;
			contentPanel.add(getNotebookButton(), gbcNotePaperButton);

			GridBagConstraints gbcNoteMessage = new GridBagConstraints();
			gbcNoteMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcNoteMessage.gridy = 6;
			gbcNoteMessage.weightx = 1.0D;
			gbcNoteMessage.insets = new Insets(0, 4, 5, 12);
			gbcNoteMessage.gridx = 1;
			contentPanel.add(getNoteTextArea(), gbcNoteMessage);
			
			GridBagConstraints gbcAddRowButton = new GridBagConstraints();
			gbcAddRowButton.gridx = 0;
			gbcAddRowButton.insets = new Insets(0, 12, 5, 5);
			gbcAddRowButton.gridy = 7;
			contentPanel.add(getAddRowButton(), gbcAddRowButton);

			GridBagConstraints gbcAddRowMessage = new GridBagConstraints();
			// BOTH fill lets the add-row text also stretch vertically when its row is taller than
			// the text.
			gbcAddRowMessage.fill = GridBagConstraints.BOTH;
			gbcAddRowMessage.gridy = 7;
			gbcAddRowMessage.weightx = 1.0D;
			gbcAddRowMessage.insets = new Insets(6, 4, 5, 12);
			gbcAddRowMessage.gridx = 1;
			contentPanel.add(getAddRowTextArea(), gbcAddRowMessage);

			GridBagConstraints gbcDeleteRowButton = new GridBagConstraints();
			gbcDeleteRowButton.gridx = 0;
			gbcDeleteRowButton.insets = new Insets(0, 12, 5, 5);
			gbcDeleteRowButton.gridy = 8;
			contentPanel.add(getDeleteRowButton(), gbcDeleteRowButton);

			GridBagConstraints gbcDeleteRowMessage = new GridBagConstraints();
			gbcDeleteRowMessage.fill = GridBagConstraints.BOTH;
			gbcDeleteRowMessage.gridy = 8;
			gbcDeleteRowMessage.weightx = 1.0D;
			gbcDeleteRowMessage.insets = new Insets(6, 4, 5, 12);
			gbcDeleteRowMessage.gridx = 1;
			contentPanel.add(getDeleteRowTextArea(), gbcDeleteRowMessage);

			// Despite this variable's name it places the transferable button; rows 10, 11 and 12
			// hold the transferable, non-transferable and plain transfer items in that order. No
			// component uses gridy 9, and an empty GridBagLayout row takes no height, so the gap
			// does not show.
			GridBagConstraints gbcImportTransferButton = new GridBagConstraints();
			gbcImportTransferButton.anchor = GridBagConstraints.NORTHWEST;
			gbcImportTransferButton.insets = new Insets(6, 12, 5, 5);
			gbcImportTransferButton.gridx = 0;
			gbcImportTransferButton.gridy = 10;
			contentPanel.add(getImportTransferableButton(), gbcImportTransferButton);

			GridBagConstraints gbcImportTransferableMessage = new GridBagConstraints();
			gbcImportTransferableMessage.weightx = 1.0D;
			gbcImportTransferableMessage.insets = new Insets(6, 4, 5, 12);
			gbcImportTransferableMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcImportTransferableMessage.gridx = 1;
			gbcImportTransferableMessage.gridy = 10;
			contentPanel.add(getImportTransferableTextArea(), gbcImportTransferableMessage);

			GridBagConstraints gbcImportNonTransferableButton = new GridBagConstraints();
			gbcImportNonTransferableButton.anchor = GridBagConstraints.NORTHWEST;
			gbcImportNonTransferableButton.insets = new Insets(6, 12, 5, 5);
			gbcImportNonTransferableButton.gridx = 0;
			gbcImportNonTransferableButton.gridy = 11;
			contentPanel.add(getImportNonTransferableButton(), gbcImportNonTransferableButton);

			GridBagConstraints gbcImportNonTransferableMessage = new GridBagConstraints();
			gbcImportNonTransferableMessage.weightx = 1.0D;
			gbcImportNonTransferableMessage.insets = new Insets(6, 4, 5, 12);
			gbcImportNonTransferableMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcImportNonTransferableMessage.gridx = 1;
			gbcImportNonTransferableMessage.gridy = 11;
			contentPanel.add(getImportNonTransferableTextArea(), gbcImportNonTransferableMessage);
			
			GridBagConstraints gbcImportButton = new GridBagConstraints();
			gbcImportButton.anchor = GridBagConstraints.NORTHWEST;
			gbcImportButton.insets = new Insets(6, 12, 5, 5);
			gbcImportButton.gridx = 0;
			gbcImportButton.gridy = 12;
			contentPanel.add(getImportTransferButton(), gbcImportButton);

			GridBagConstraints gbcImportTransferMessage = new GridBagConstraints();
			gbcImportTransferMessage.weightx = 1.0D;
			gbcImportTransferMessage.insets = new Insets(6, 4, 5, 12);
			gbcImportTransferMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcImportTransferMessage.gridx = 1;
			gbcImportTransferMessage.gridy = 12;
			contentPanel.add(getImportTransferTextArea(), gbcImportTransferMessage);

			GridBagConstraints gbcManualButton = new GridBagConstraints();
			gbcManualButton.gridx = 0;
			gbcManualButton.gridy = 13;
			gbcManualButton.anchor = GridBagConstraints.NORTH;
			gbcManualButton.insets = new Insets(6, 12, 5, 5);
			contentPanel.add(getManualButton(), gbcManualButton);

			GridBagConstraints gbcManualMessage = new GridBagConstraints();
			gbcManualMessage.gridx = 1;
			gbcManualMessage.gridy = 13;
			gbcManualMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcManualMessage.anchor = GridBagConstraints.NORTHWEST;
			gbcManualMessage.weightx = 1.0D;
			gbcManualMessage.insets = new Insets(6, 4, 5, 12);
			contentPanel.add(getManualTextArea(), gbcManualMessage);

			// Rows 14 and 15 are rules and annexes, the rows applySettings may hide depending on
			// the document type.
			GridBagConstraints gbcRules = new GridBagConstraints();
			gbcRules.gridx = 0;
			gbcRules.gridy = 14;
			gbcRules.anchor = GridBagConstraints.NORTHWEST;
			gbcRules.insets = new Insets(6, 12, 5, 5);
			contentPanel.add(getRulesButton(), gbcRules);

			GridBagConstraints gbcRulesMessage = new GridBagConstraints();
			gbcRulesMessage.gridx = 1;
			gbcRulesMessage.gridy = 14;
			gbcRulesMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcRulesMessage.anchor = GridBagConstraints.WEST;
			gbcRulesMessage.weightx = 1.0D;
			gbcRulesMessage.insets = new Insets(6, 4, 5, 12);
			contentPanel.add(getRulesTextArea(), gbcRulesMessage);

			GridBagConstraints gbcAnnexes = new GridBagConstraints();
			gbcAnnexes.gridx = 0;
			gbcAnnexes.gridy = 15;
			gbcAnnexes.anchor = GridBagConstraints.NORTHWEST;
			gbcAnnexes.insets = new Insets(6, 12, 5, 5);
			contentPanel.add(getAnnexesButton(), gbcAnnexes);

			GridBagConstraints gbcAnnexesMessage = new GridBagConstraints();
			gbcAnnexesMessage.gridx = 1;
			gbcAnnexesMessage.gridy = 15;
			gbcAnnexesMessage.fill = GridBagConstraints.HORIZONTAL;
			gbcAnnexesMessage.anchor = GridBagConstraints.WEST;
			gbcAnnexesMessage.weightx = 1.0D;
			gbcAnnexesMessage.insets = new Insets(6, 4, 5, 12);
			contentPanel.add(getAnnexesTextArea(), gbcAnnexesMessage);
			
			GridBagConstraints gbcButtons = new GridBagConstraints();
			
			gbcButtons.gridx = 0;
			// Row 16 is below every hint row, so the checkbox row ends the grid.
			gbcButtons.gridy = 16;
			gbcButtons.gridwidth = 2;
			gbcButtons.fill = GridBagConstraints.HORIZONTAL;
			gbcButtons.weightx = 1.0D;
			// The extra 12-pixel bottom inset leaves a margin between the checkbox row and the
			// dialog's lower edge.
			gbcButtons.insets = new Insets(4, 12, 12, 12);
			contentPanel.add(getButtonPanel(), gbcButtons);
		}

		return contentPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getButtonPanel() {
		// The field is assigned before the nested getButtonPanel calls, so those calls return this
		// same panel instead of recursing.
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new java.awt.GridBagLayout());
			
			GridBagConstraints gbcDontShow = new GridBagConstraints();
			gbcDontShow.gridx = 0;
			gbcDontShow.gridy = 0;
			// A 4-pixel right inset separates the checkbox from the filler beside it.
			gbcDontShow.insets = new java.awt.Insets(0, 0, 0, 4);
			
			getButtonPanel().add(getDontShowCheckBox(), gbcDontShow);
			
			// Positional form: cell (1,0), one cell wide and high, weights 1 and 1, anchored EAST,
			// no fill, 4-pixel left inset, no padding; the weights give the filler all spare space
			// so the checkbox keeps its natural size on the left.
			GridBagConstraints gbcFiller = new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0);
			getButtonPanel().add(getFillerPanel(), gbcFiller);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes previousTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getPreviousTextArea() {
		// Text for the previous-part button, built like the rules text area from the
		// "hints.navigation.previous" message.
		if (previousTextArea == null) {
			previousTextArea = new JTextArea();
			previousTextArea.setLineWrap(true);
			previousTextArea.setOpaque(false);
			previousTextArea.setWrapStyleWord(true);
			previousTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.previous"));
			previousTextArea
					.setDisabledTextColor(java.awt.SystemColor.textText);
			previousTextArea.setEditable(false);
			previousTextArea.setEnabled(false);
		}
		return previousTextArea;
	}

	/**
	 * This method initializes zoomInTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getZoomInTextArea() {
		// Text for the zoom-in example, same read-only pattern, message key
		// "hints.navigation.zoomin".
		if (zoomInTextArea == null) {
			zoomInTextArea = new JTextArea();
			zoomInTextArea.setLineWrap(true);
			zoomInTextArea.setOpaque(false);
			zoomInTextArea.setWrapStyleWord(true);
			zoomInTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.zoomin"));
			zoomInTextArea
					.setDisabledTextColor(java.awt.SystemColor.textText);
			zoomInTextArea.setEditable(false);
			zoomInTextArea.setEnabled(false);
		}
		return zoomInTextArea;
	}

	/**
	 * This method initializes nextTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNextTextArea() {
		// Text for the next-part example, same read-only pattern, message key
		// "hints.navigation.next".
		if (nextTextArea == null) {
			nextTextArea = new JTextArea();
			nextTextArea.setLineWrap(true);
			nextTextArea.setOpaque(false);
			nextTextArea.setWrapStyleWord(true);
			nextTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.next"));
			nextTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			nextTextArea.setEditable(false);
			nextTextArea.setEnabled(false);
		}
		return nextTextArea;
	}

	/**
	 * This method initializes zoomOutTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getZoomOutTextArea() {
		// Text for the zoom-out example, same read-only pattern, message key
		// "hints.navigation.zoomout".
		if (zoomOutTextArea == null) {
			zoomOutTextArea = new JTextArea();
			zoomOutTextArea.setLineWrap(true);
			zoomOutTextArea.setOpaque(false);
			zoomOutTextArea.setWrapStyleWord(true);
			zoomOutTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.zoomout"));
			zoomOutTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			zoomOutTextArea.setEditable(false);
			zoomOutTextArea.setEnabled(false);
		}
		return zoomOutTextArea;
	}

	/**
	 * This method initializes detailsTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDetailsTextArea() {
		// Text beside the form toolbar button, same read-only pattern, message key
		// "hints.navigation.details".
		if (detailsTextArea == null) {
			detailsTextArea = new JTextArea();
			detailsTextArea.setLineWrap(true);
			detailsTextArea.setOpaque(false);
			detailsTextArea.setWrapStyleWord(true);
			detailsTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.details"));
			detailsTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			detailsTextArea.setEditable(false);
			detailsTextArea.setEnabled(false);
		}
		return detailsTextArea;
	}

	/**
	 * This method initializes manualTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getManualTextArea() {
		// Text beside the manual button, same read-only pattern, message key
		// "hints.navigation.manual".
		if (manualTextArea == null) {
			manualTextArea = new JTextArea();
			manualTextArea.setLineWrap(true);
			manualTextArea.setOpaque(false);
			manualTextArea.setWrapStyleWord(true);
			manualTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.manual"));
			manualTextArea.setDisabledTextColor(SystemColor.textText);
			manualTextArea.setEditable(false);
			manualTextArea.setEnabled(false);
		}
		return manualTextArea;
	}

	/**
	 * This method initializes mainTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getMainTextArea() {
		// Intro text; applySettings may overwrite the locale message set here with the document
		// type's text.
		if (mainTextArea == null) {
			mainTextArea = new JTextArea();
			mainTextArea.setLineWrap(true);
			mainTextArea.setOpaque(false);
			mainTextArea.setWrapStyleWord(true);
			mainTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.maintext"));
			// With 50 columns set, JTextArea reports a preferred width of at least 50 times the
			// font's column width, whatever the length of the text.
			mainTextArea.setColumns(50);
			mainTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			mainTextArea.setEditable(false);
			mainTextArea.setEnabled(false);
		}
		return mainTextArea;
	}

	/**
	 * This method initializes manualButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getManualButton() {
		// Example manual button; its icon comes from the static s_manualButtonIcon at the moment
		// of creation, and FORM_ONLY gives it the toolbar "example only" message.
		if (manualButton == null) {
			manualButton = new IconButton();
			manualButton.setText("");
			manualButton.setFocusPainted(false);
			manualButton.setActionCommand(HintAction.FORM_ONLY.getCommand());
			manualButton.setBorderPainted(false);
			manualButton.setContentAreaFilled(false);
			manualButton.setIconName(s_manualButtonIcon);
			manualButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return manualButton;
	}

	/**
	 * This method initializes navLeftButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getNavLeftButton() {
		// Example of the previous-part button; HINT_ONLY makes a click only show the navigation
		// "example only" message.
		if (navLeftButton == null) {
			navLeftButton = new IconButton();
			navLeftButton.setText("");
			navLeftButton.setMargin(new Insets(0, 0, 0, 0));
			navLeftButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			navLeftButton.setIconName("nav_left_green"); //$NON-NLS-1$
			navLeftButton.setMacOSButtonType(1);
		}
		return navLeftButton;
	}

	/**
	 * This method initializes navRightButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getNavRightButton() {
		// Example of the next-part button, inert like the previous one.
		if (navRightButton == null) {
			navRightButton = new IconButton();
			navRightButton.setText("");
			navRightButton.setMargin(new Insets(0, 0, 0, 0));
			navRightButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			navRightButton.setIconName("nav_right_green"); //$NON-NLS-1$
			navRightButton.setMacOSButtonType(1);
		}
		return navRightButton;
	}

	/**
	 * This method initializes fillerPanel
	 * 
	 * @return FillerPanel
	 */
	private FillerPanel getFillerPanel() {
		if (fillerPanel == null) {
			fillerPanel = new FillerPanel();
		}
		return fillerPanel;
	}

	/**
	 * This method initializes zoomInButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getZoomInButton() {
		// Example zoom-in button, handled by HINT_ONLY.
		if (zoomInButton == null) {
			zoomInButton = new IconButton();
			zoomInButton.setText("");
			zoomInButton.setMargin(new Insets(0, 0, 0, 0));
			zoomInButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			zoomInButton.setIconName("zoom_in"); //$NON-NLS-1$
			zoomInButton.setMacOSButtonType(1);
		}
		return zoomInButton;
	}

	/**
	 * This method initializes zoomOutButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getZoomOutButton() {
		// Example zoom-out button, handled by HINT_ONLY.
		if (zoomOutButton == null) {
			zoomOutButton = new IconButton();
			zoomOutButton.setText("");
			zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
			zoomOutButton.setActionCommand(HintAction.HINT_ONLY.getCommand());
			zoomOutButton.setIconName("zoom_out"); //$NON-NLS-1$
			zoomOutButton.setMacOSButtonType(1);
		}
		return zoomOutButton;
	}

	/**
	 * Hides the checkbox, so this dialog instance can no longer change the "hintnavigation"
	 * preference; the window is not repacked here.
	 */
	public void hideDontShow() {
		getDontShowCheckBox().setVisible(false);
	}

	/**
	 * Initialize this dialog for operation.
	 * 
	 */
	@Override
	public void initialize() {
		// Closing disposes the window, so a later showing needs a new instance.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		// pack() below resizes the window to its preferred size and replaces this size.
		setSize(591, 480);
		setTitle(Messages2.getMessage(getLocale(),"hints.navigation.title"));
		// Runs after title and size are set and before the listeners are attached.
		super.initialize();
		// Each getter here also creates its component if it does not exist yet. The action
		// commands set on these fifteen components are HintAction names, which findAction and
		// dispatchAction resolve to behaviour.
		getNavLeftButton().addActionListener(this);
		getNavRightButton().addActionListener(this);
		getZoomInButton().addActionListener(this);
		getZoomOutButton().addActionListener(this);
		getDontShowCheckBox().addActionListener(this);
		getFormButton().addActionListener(this);
		getManualButton().addActionListener(this);
		getRulesButton().addActionListener(this);
		getAddRowButton().addActionListener(this);
		getDeleteRowButton().addActionListener(this);
		getNotebookButton().addActionListener(this);
		getImportTransferButton().addActionListener(this);
		getImportTransferableButton().addActionListener(this);
		getImportNonTransferableButton().addActionListener(this);
		getAnnexesButton().addActionListener(this);
		// A wrapping text area's preferred height depends on its current width, so a second pack
		// lets heights be computed from the widths the first pack assigned.
		pack();
		pack();
		// Positioning comes after packing so it uses the final window size.
		moveTo(getPreferredLocation());
	}

	/**
	 * @param doc the model of the current form
	 * 
	 */
	@Override
	public void applySettings(ModelSource doc) {
		// The cast requires a FormModel; any other ModelSource throws ClassCastException here.
		DocType docType = ((FormModel) doc).getDocType();
		
		// Null means the document type has no navigation text for this locale, and the default
		// intro message stays.
		String text = docType.getText("navigation.hint", getLocale());
		if (text != null) {
			getMainTextArea().setText(text);
			pack();
			pack();
			moveTo(getPreferredLocation());
		}

		// Despite the variable name, the row stays visible only when the property is "true" or
		// "yes"; a missing property gives null and hides it.
		String notebookNotVisible = docType.getProperty("navigation.hint.notebutton");
		if (!isEnabledFlag(notebookNotVisible)) {
			getNotebookButton().setVisible(false);
			getNoteTextArea().setVisible(false);
			pack();
			pack();
			moveTo(getPreferredLocation());
		}
		// All six import/transfer components hang on this one flag, and each hidden row takes no
		// space in the grid, so the following pack shrinks the window.
		String importTransferButtonsNotVisible = docType.getProperty("navigation.hint.importtransferbuttons");
		if (!isEnabledFlag(importTransferButtonsNotVisible)) {
			getImportTransferButton().setVisible(false);
			getImportTransferableButton().setVisible(false);
			getImportNonTransferableButton().setVisible(false);

			getImportTransferTextArea().setVisible(false);
			getImportTransferableTextArea().setVisible(false);
			getImportNonTransferableTextArea().setVisible(false);
			
			pack();
			pack();
			moveTo(getPreferredLocation());
		}

		// With a rules icon the button keeps its row and gets that icon; without one the rules row
		// is hidden.
		if (docType.hasRulesIcon()) {
			String iconName = docType.getProperty("rules.icon");
			try {
				if (iconName != null) {
					// A name without "/" is a bare icon name and goes through
					// Platform.resolveIconPath; a name that contains "/" is used unchanged as a
					// class resource path.
					if (iconName.indexOf("/") == -1) {
						iconName = Platform.resolveIconPath(iconName, 1,
								false);
					}
					// Resolution may return null, in which case the default lightbulb icon stays.
					if (iconName != null) {
						getRulesButton().setIcon(
								new ImageIcon(getClass().getResource(iconName)));
					}
				}
			} catch (Exception ex) {
				// Any exception while resolving or loading the icon is logged and the dialog
				// continues with the default icon.
				getLogger().error(
						"Failed loading the model for dialog FormsNavigationMint.",
						ex);
			}
		} else {
			// Hiding this pair removes row 14 from the layout, so the window is packed and
			// repositioned.
			getRulesButton().setVisible(false);
			getRulesTextArea().setVisible(false);
			pack();
			moveTo(getPreferredLocation());
		}
		// As with the other flags, only "true" or "yes" keeps the annexes row; anything else,
		// including a missing property, hides it.
		String annexesNotVisible = docType.getProperty("navigation.hint.annexes");
		if (!isEnabledFlag(annexesNotVisible)) {
			getAnnexesButton().setVisible(false);
			getAnnexesTextArea().setVisible(false);
			pack();
			moveTo(getPreferredLocation());
		}
		// Runs once after all text and visibility changes, whichever of them happened.
		refreshLayout();

	}

	@Override
	public void dispatchAction(Component target, String action, ActionTarget.Context ev) {
		// HintAction constants get the first chance; only an action none of them handles goes on
		// to the superclass.
		if (!ActionSupport.dispatch(this,
				HintAction.values(), target, action, ev))
			super.dispatchAction(target, action, ev);
	}

	@Override
	public ActionCommand findAction(String command) {
		// Looks the command up among the HintAction constants first and falls back to the
		// superclass when none matches.
		ActionCommand cmd = ActionSupport.findAction(this,
				HintAction.values(), command);
		if (cmd == null)
			cmd = super.findAction(command);
		return cmd;
	}

	/**
	 * This method initializes addRowButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getAddRowButton() {
		if (addRowButton == null) {
			addRowButton = new IconButton();
			addRowButton.setBorderPainted(false);
			addRowButton.setContentAreaFilled(false);
			addRowButton.setFocusPainted(false);
			addRowButton.setMargin(new Insets(0, 0, 0, 0));
			addRowButton.setText("");
			addRowButton.setIconName(TableButtonIcons.s_TableAddButtonIcon);
			addRowButton.setIconSize(1);
			addRowButton.setActionCommand(HintAction.FORM_ONLY.getCommand());
		}
		return addRowButton;
	}

	/**
	 * This method initializes deleteRowButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getDeleteRowButton() {
		if (deleteRowButton == null) {
			deleteRowButton = new IconButton();
			deleteRowButton.setBorderPainted(false);
			deleteRowButton.setContentAreaFilled(false);
			deleteRowButton.setFocusPainted(false);
			deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
			deleteRowButton.setText("");
			deleteRowButton.setIconName(TableButtonIcons.s_TableDeleteButtonIcon);
			deleteRowButton.setIconSize(1);
			deleteRowButton.setActionCommand(HintAction.FORM_ONLY.getCommand());
		}
		return deleteRowButton;
	}

	/**
	 * This method initializes addRowTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getAddRowTextArea() {
		if (addRowTextArea == null) {
			addRowTextArea = new JTextArea();
			addRowTextArea.setEnabled(false);
			addRowTextArea.setOpaque(false);
			addRowTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.addrow"));
			addRowTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			addRowTextArea.setEditable(false);
			addRowTextArea.setLineWrap(true);
			addRowTextArea.setWrapStyleWord(true);
		}
		return addRowTextArea;
	}

	/**
	 * This method initializes deleteRowTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getDeleteRowTextArea() {
		if (deleteRowTextArea == null) {
			deleteRowTextArea = new JTextArea();
			deleteRowTextArea.setEnabled(false);
			deleteRowTextArea.setOpaque(false);
			deleteRowTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.deleterow"));
			deleteRowTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			deleteRowTextArea.setEditable(false);
			deleteRowTextArea.setLineWrap(true);
			deleteRowTextArea.setWrapStyleWord(true);
		}
		return deleteRowTextArea;
	}

	/**
	 * This method initializes notebookButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getNotebookButton() {
		if (notebookButton == null) {
			notebookButton = new IconButton();
			notebookButton.setText("");
			notebookButton.setFocusPainted(false);
			notebookButton.setActionCommand(HintAction.FORM_ONLY.getCommand());
			notebookButton.setBorderPainted(false);
			notebookButton.setContentAreaFilled(false);
			notebookButton.setIconName("notebook_edit"); //$NON-NLS-1$
			notebookButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return notebookButton;
	}

	/**
	 * This method initializes noteTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNoteTextArea() {
		if (noteTextArea == null) {
			noteTextArea = new JTextArea();
			noteTextArea.setEnabled(false);
			noteTextArea.setOpaque(false);
			noteTextArea.setText(Messages2.getMessage(getLocale(),"hints.navigation.note"));
			noteTextArea.setDisabledTextColor(java.awt.SystemColor.textText);
			noteTextArea.setEditable(false);
			noteTextArea.setLineWrap(true);
			noteTextArea.setWrapStyleWord(true);
		}
		return noteTextArea;
	}

	/**
	 * This method initializes importTransferButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getImportTransferButton() {
		if (importTransferButton == null) {
			importTransferButton = new IconButton();
			importTransferButton.setText("");
			importTransferButton.setMargin(new Insets(0, 0, 0, 0));
			importTransferButton
					.setMacOSButtonType(1);
			importTransferButton.setBorderPainted(false);
			importTransferButton.setContentAreaFilled(false);
			importTransferButton.setIconName("transfer_imported"); //$NON-NLS-1$
			importTransferButton.setActionCommand(HintAction.HINT_ONLY
					.getCommand());
		}
		return importTransferButton;
	}

	/**
	 * This method initializes importTransferTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getImportTransferTextArea() {
		if (importTransferTextArea == null) {
			importTransferTextArea = new JTextArea();
			importTransferTextArea.setWrapStyleWord(true);
			importTransferTextArea
					.setText(Messages2.getMessage(getLocale(),"hints.navigation.import.transfer")); //$NON-NLS-1$
			importTransferTextArea.setOpaque(false);
			importTransferTextArea.setLineWrap(true);
			importTransferTextArea.setEnabled(false);
			importTransferTextArea.setEditable(false);
			importTransferTextArea.setDisabledTextColor(SystemColor.textText);
		}
		return importTransferTextArea;
	}

	/**
	 * This method initializes importTransferableButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getImportTransferableButton() {
		if (importTransferableButton == null) {
			importTransferableButton = new IconButton();
			importTransferableButton.setText("");
			importTransferableButton.setMargin(new Insets(0, 0, 0, 0));
			importTransferableButton
					.setMacOSButtonType(1);
			importTransferableButton.setBorderPainted(false);
			importTransferableButton.setContentAreaFilled(false);
			importTransferableButton
					.setIconName("transfer_imported_transferable"); //$NON-NLS-1$
			importTransferableButton.setActionCommand(HintAction.HINT_ONLY
					.getCommand());
		}
		return importTransferableButton;
	}

	/**
	 * This method initializes importTransferableTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getImportTransferableTextArea() {
		if (importTransferableTextArea == null) {
			importTransferableTextArea = new JTextArea();
			importTransferableTextArea.setWrapStyleWord(true);
			importTransferableTextArea
					.setText(Messages2.getMessage(getLocale(),"hints.navigation.import.transfer.transferable")); //$NON-NLS-1$
			importTransferableTextArea.setOpaque(false);
			importTransferableTextArea.setLineWrap(true);
			importTransferableTextArea.setEnabled(false);
			importTransferableTextArea.setEditable(false);
			importTransferableTextArea.setDisabledTextColor(Color.BLACK);
		}
		return importTransferableTextArea;
	}

	/**
	 * This method initializes importNonTransferableButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getImportNonTransferableButton() {
		if (importNonTransferableButton == null) {
			importNonTransferableButton = new IconButton();
			importNonTransferableButton.setText("");
			importNonTransferableButton.setMargin(new Insets(0, 0, 0, 0));
			importNonTransferableButton
					.setMacOSButtonType(1);
			importNonTransferableButton.setBorderPainted(false);
			importNonTransferableButton.setContentAreaFilled(false);
			importNonTransferableButton
					.setIconName("transfer_imported_nontransferable"); //$NON-NLS-1$
			importNonTransferableButton.setActionCommand(HintAction.HINT_ONLY
					.getCommand());
		}
		return importNonTransferableButton;
	}

	/**
	 * This method initializes importNonTransferableTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getImportNonTransferableTextArea() {
		if (importNonTransferableTextArea == null) {
			importNonTransferableTextArea = new JTextArea();
			importNonTransferableTextArea.setWrapStyleWord(true);
			importNonTransferableTextArea
					.setText(Messages2.getMessage(getLocale(),"hints.navigation.import.transfer.nontransferable")); //$NON-NLS-1$
			importNonTransferableTextArea.setOpaque(false);
			importNonTransferableTextArea.setLineWrap(true);
			importNonTransferableTextArea.setEnabled(false);
			importNonTransferableTextArea.setEditable(false);
			importNonTransferableTextArea.setDisabledTextColor(Color.BLACK);
		}
		return importNonTransferableTextArea;
	}

	protected boolean isEnabledFlag(String flag) {
		// Case-insensitive and null-safe: "TRUE" and "Yes" give true, while null, "", "1" or "on"
		// give false.
		return "true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag);
	}

	/**
	 * Handles the three command strings set on this dialog's components. execute checks the target
	 * type, runs perform inside an action scope and reports the action as handled.
	 */
	public enum HintAction implements ActionCommand {
		/**
		 * Used by the navigation, zoom, rules, annexes and import example buttons; shows the
		 * "hints.exampleonly" message near the clicked component.
		 */
		HINT_ONLY {
			@Override
			protected void perform(FormsNavigationHint dialog,
					Component target, String action, ActionTarget.Context ev) {
				DialogUtil.showMessage(target,
						Messages2.getMessage(dialog.getLocale(),"hints.exampleonly")); //$NON-NLS-1$
			}
		},
		/**
		 * Used by the toolbar-like buttons (form, manual, notebook, add row, delete row); shows
		 * the "hints.toolbar.exampleonly" message instead.
		 */
		FORM_ONLY {
			@Override
			protected void perform(FormsNavigationHint dialog,
					Component target, String action, ActionTarget.Context ev) {
				DialogUtil.showMessage(
						target,
						Messages2.getMessage(dialog.getLocale(),"hints.toolbar.exampleonly")); //$NON-NLS-1$
			}
		},
		/**
		 * Bound to the don't-show checkbox, so it runs on every toggle, in either direction.
		 */
		DONT_SHOW {
			@Override
			protected void perform(FormsNavigationHint dialog,
					Component target, String action, ActionTarget.Context ev) {
				boolean set = dialog.getDontShowCheckBox().isSelected();
				// Only a checked box shows the message from the "hints.reactivate" key.
				if (set) {
					DialogUtil.showMessage(
							target,
							Messages2.getMessage(dialog.getLocale(),
									"hints.reactivate")); //$NON-NLS-1$
				}
				// Stored inverted: a checked box writes false and an unchecked box writes true for
				// "hintnavigation".
				IFDefaultApplication.getInstance().getPreferences()
						.setBoolean("hintnavigation", !set); //$NON-NLS-1$
			}
		};

		/**
		 * True when the action string equals this constant's command; the target argument is not
		 * consulted.
		 */
		@Override
		public boolean matches(String action, ActionTarget ev) {
			return CollectionUtils.isEqual(action, getCommand());
		}

		@Override
		public String getCommand() {
			// The command is the constant's name, so buttons set with getCommand() and matches()
			// always agree, even if a constant is renamed.
			return name();
		}

		@Override
		public <T extends ActionTarget> boolean execute(T acTarget,
				Component target, String action, ActionTarget.Context ev) {
			// Returning false for any other target tells the caller this command was not handled
			// here.
			if (!(acTarget instanceof FormsNavigationHint))
				return false;

			FormsNavigationHint dialog = (FormsNavigationHint) acTarget;
			// The scope is built from the clicked component and the dialog, entered before
			// perform, and left in the finally block even when perform throws.
			ScopeHandle scope = ActionScope.create(target,
					dialog);
			ActionScope.enter(scope);
			try {
				perform(dialog, target, action, ev);
			} finally {
				ActionScope.leave(scope);
			}
			return true;
		}

		/**
		 * Each constant supplies its own behaviour; execute calls it only for a
		 * FormsNavigationHint target, inside an entered scope.
		 */
		protected abstract void perform(FormsNavigationHint dialog,
				Component target, String action, ActionTarget.Context ev);
	}
	
}
