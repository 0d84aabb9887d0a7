/*
 * Builds a modal, non-resizable dialog that shows a message beside an information icon, above a
 * button panel. A card panel switches between a wrapped, disabled text area for plain text and a
 * disabled HTML pane for messages starting with "<html>". Each subcomponent is created lazily by
 * its getter, and initialize() builds the whole tree through getContentPanel(), so each
 * constructor calls initialize() before any setMessage(). setMessage picks the card, picks a
 * column count from the longest line, then packs and positions the dialog near its owner;
 * applyParameters takes the title and text from a parameter table, either literally or as resource
 * bundle keys.
 */
package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.util.PlatformUtils;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

public class IFInfoDialog extends IFDialog {
	private static final long serialVersionUID = -994867038757304818L;
	private JPanel contentPanel = null;
	private JLabel iconLabel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFTextArea textArea = null;
	private JTextPane htmlPane = null;
	private JPanel cardPanel = null;

	/**
	 * This is the default constructor
	 */
	public IFInfoDialog() {
		super();
		initialize();
	}

	/**
	 * Constructs a new modal information dialog with ownerFrame as parent.
	 * 
	 * @param ownerFrame
	 *            The "owner" frame for this dialog.
	 */
	public IFInfoDialog(Frame ownerFrame) {
		super(ownerFrame);
		initialize();
	}

	/**
	 * Constructs a new modal information dialog with ownerFrame as parent.
	 * 
	 * @param ownerFrame
	 *            The "owner" frame for this dialog.
	 * @param message
	 *            The message to display in this dialog.
	 */
	public IFInfoDialog(Frame ownerFrame, String message) {
		super(ownerFrame);
		initialize();
		setMessage(message);
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		// Created on first call only; later calls return the same panel.
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("ButtonSchliessen");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes textArea.
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getTextArea() {
		if (textArea == null) {
			textArea = new IFTextArea();
			textArea.setName("Display");
			textArea.setLineWrap(true);
			textArea.setOpaque(false);
			textArea.setWrapStyleWord(true);
			textArea.setText("bla");
			// 40 columns is only the starting width; setMessage may change it to 20, 30 or 47.
			textArea.setColumns(40);
			// The area is disabled so it cannot be edited or focused; the system text colour keeps
			// its text from being drawn greyed out.
			textArea.setDisabledTextColor(SystemColor.textText);
			textArea.setEnabled(false);
		}
		return textArea;
	}

	/**
	 * This method initializes iconLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			iconLabel.setName("JLabel2");
			iconLabel.setIcon(new ImageIcon(getClass().getResource(
					PlatformUtils.getIconPath("information2",
							2, false))));
			iconLabel.setText("");
		}
		return iconLabel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			// Row 0 holds the icon (column 0, anchored north) and the card panel (column 1,
			// anchored west); row 1 holds the button panel across both columns, stretched
			// horizontally.
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(12, 16, 16, 16);
			// contentPanel is already assigned, so these nested getContentPanel() calls return it
			// instead of building it again.
			getContentPanel().add(getButtonPanel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.anchor = GridBagConstraints.NORTH;
			gridBagConstraints14.insets = new java.awt.Insets(18, 16, 4, 16);
			getContentPanel().add(getIconLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new java.awt.Insets(16, 4, 0, 16);
			getContentPanel().add(getCardPanel(), gridBagConstraints15);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("AntragBesteuerung");
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setModal(true);
		this.setTitle(CoreMessages.getString("infodialog.title"));
		// Installing the content pane triggers the lazy creation of every subcomponent.
		this.setContentPane(getContentPanel());
	}

	/**
	 * Sets the message to display in this dialog.
	 * 
	 * @param message
	 *            the message as plain text, or as HTML if it starts with
	 *            "&lt;html&gt;"
	 */
	public void setMessage(String message) {
		// The message must not be null, or startsWith throws a NullPointerException.
		if (!message.startsWith("<html>")) {
			getTextArea().setText(message);
			((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
			// StringTokenizer skips empty lines, so blank lines are not counted as rows; widths
			// are character counts, not pixels.
			StringTokenizer st = new StringTokenizer(message, "\n");
			int rows = st.countTokens();
			int maxWidth = 0;
			boolean singleRow = (rows == 1);
			while (st.hasMoreTokens()) {
				int width = st.nextToken().length();
				if (width > maxWidth)
					maxWidth = width;
			}
			// Example: a longest line of 25 characters gives 20 columns, 45 gives 30, and 60 on a
			// single line gives 47. A line of 60 within several lines, or any line of 70 or more,
			// keeps the current count: 40 at first, or whatever an earlier call set.
			if (maxWidth < 30) {
				getTextArea().setColumns(20);
			} else if (maxWidth < 53) {
				getTextArea().setColumns(30);
			} else if ((maxWidth < 70) && singleRow) {
				getTextArea().setColumns(47);
			}
		} else {
			// The HTML pane was added second, so last() shows it. The plain-text branch switches
			// back to the text card with first().
			getHtmlPane().setText(message);
			CardLayout layout = ((CardLayout) getCardPanel().getLayout());
			layout.last(getCardPanel());
		}
		pack();
		pack();
		positionNear(getOwnerFrame());
	}

	/**
	 * This method initializes cardPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCardPanel() {
		// The text area is added first and the HTML pane second, each under its component name;
		// setMessage relies on this order when it calls first() and last().
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(getTextArea(), getTextArea().getName());
			cardPanel.add(getHtmlPane(), getHtmlPane().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes htmlPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getHtmlPane() {
		if (htmlPane == null) {
			htmlPane = new JTextPane();
			htmlPane.setName("htmlPane");
			htmlPane.setOpaque(false);
			htmlPane.setContentType("text/html");
			htmlPane.setDisabledTextColor(SystemColor.textText);
			// The body rule copies the family and point size of the look and feel's Label.font, so
			// HTML text matches labels; a 12-point font yields "font-size: 12pt;".
			Font font = UIManager.getFont("Label.font");
			String bodyRule = "body { " + "font-family: " + font.getFamily()
					+ "; " + "font-size: " + font.getSize() + "pt;" + " }";
			((HTMLDocument) htmlPane.getDocument()).getStyleSheet().addRule(
					bodyRule);
			htmlPane.setEnabled(false);
		}
		return htmlPane;
	}

	@Override
	public void applyParameters(Hashtable params) {
		if (params != null) {
			ResourceBundle rBundle = null;
			// Absent, ignoreBundle counts as true; only Boolean.TRUE counts as true, so any other
			// value, even the string "true", turns bundle lookup on.
			boolean ignoreBundle = valueOrDefault(params, "ignoreBundle",
					Boolean.TRUE).equals(Boolean.TRUE);
			// Example: prefix "save." with no title or text entries gives the title "save.title"
			// and the message "save.text". These are shown as they are, or looked up as keys, and
			// a key missing from the bundle makes getString throw MissingResourceException.
			String prefix = (String) valueOrDefault(params, "prefix", "");
			if (!ignoreBundle)
				rBundle = (ResourceBundle) valueOrDefault(params, "bundle",
						getResourceBundle());
			String title = prefix
					+ (String) valueOrDefault(params, "title", "title");
			setTitle(ignoreBundle ? title : rBundle.getString(title));
			String text = prefix
					+ (String) valueOrDefault(params, "text", "text");
			setMessage(ignoreBundle ? text : rBundle.getString(text));
		}
	}

	public ResourceBundle getResourceBundle() {
		return CoreMessages.getBundle();
	}

	/**
	 * A Hashtable cannot hold null values, so a present key never yields null here.
	 */
	private Object valueOrDefault(Hashtable table, String key, Object defaultT) {
		return table.containsKey(key) ? table.get(key) : defaultT;
	}

}
