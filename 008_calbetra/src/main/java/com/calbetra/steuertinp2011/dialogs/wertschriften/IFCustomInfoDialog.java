/*
 * Shows an HTML message next to an information icon, with a close-button panel below, in a modal,
 * fixed-size dialog. Every constructor runs initialize, which sets the window properties and
 * installs the content panel; each getter builds its component once and caches it. showText fills
 * the text pane, packs the dialog to fit and positions it near its owner frame. setIconType can
 * swap the icon for the error type, and applyParameters takes the text and title from a hashtable.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.util.PlatformUtils;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

public class IFCustomInfoDialog extends IFDialog {

	private static final long serialVersionUID = -9084263505973045555L;
	private JPanel contentPanel = null;
	private JLabel iconLabel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JTextPane displayPane = null;

	/**
	 * The icon-type constants are passed to setIconType; only ERROR (0) changes the icon there.
	 */
	public final int OK2 = 1;
	public final int ERROR = 0;

	/**
	 * This is the default constructor
	 */
	public IFCustomInfoDialog() {
		super();
		initialize();
	}

	/**
	 * Creates the dialog for the given owner frame.
	 */
	public IFCustomInfoDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Creates the dialog for the given owner frame and shows the given text.
	 */
	public IFCustomInfoDialog(Frame owner, String text) {
		super(owner);
		initialize();
		// showText is called after initialize because it needs the built text pane and packs the
		// finished content.
		showText(text);
	}

	/**
	 * This method initializes closeButtonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("ButtonSchliessen");
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes displayPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getDisplayPane() {
		if (displayPane == null) {
			displayPane = new JTextPane();
			displayPane.setName("Display");
			// The pane is transparent and disabled, so the message cannot be edited. The disabled
			// text colour is set to the normal text colour so the message is not greyed out.
			displayPane.setOpaque(false);
			displayPane.setContentType("text/html");
			displayPane.setDisabledTextColor(SystemColor.textText);

			// allow css styling for text, taken over the size from the label.
			Font font = UIManager.getFont("Label.font");
			// The rule copies the label font into the HTML body style. For a label font of family
			// Dialog at size 12, the rule is "body { font-family: Dialog; font-size: 12pt; }".
			String bodyRule = "body { font-family: " + font.getFamily() + "; "
					+ "font-size: " + font.getSize() + "pt; }";
			((HTMLDocument) displayPane.getDocument()).getStyleSheet().addRule(
					bodyRule);
			displayPane.setEnabled(false);

		}
		return displayPane;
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
			iconLabel
					.setIcon(new ImageIcon(
							getClass()
									.getResource(
											PlatformUtils.getIconPath(
													"information2",
													2,
													false))));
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
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c;

			// Layout: the icon sits in row 0, column 0, anchored to the top. The text sits in row
			// 0, column 1, and the button panel fills row 1 across both columns.
			c = new GridBagConstraints(); // Buttonpanel
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(12, 16, 16, 16);

			// getContentPanel() returns the panel assigned above and does not rebuild it, since
			// the field is already set.
			getContentPanel().add(getCloseButtonPanel(), c);

			c = new GridBagConstraints(); // Icon

			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTH;
			c.insets = new Insets(18, 16, 4, 16);

			getContentPanel().add(getIconLabel(), c);
			c = new GridBagConstraints(); // Text

			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(16, 4, 0, 16);

			getContentPanel().add(getDisplayPane(), c);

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
		// This fixed size lasts only until showText runs, because pack resizes the dialog to its
		// preferred size.
		this.setSize(605, 523);
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
		// closed.
		this.setModal(true);
		this.setTitle(CoreMessages.getString("infodialog.title"));
		this.setContentPane(getContentPanel());

	}

	public void showText(String text) {
		getDisplayPane().setText(text);
		pack(); // Needed to size the text pane correctly.
		pack(); // Needed to position based on the new size
		positionNear(getOwnerFrame());
	}

	public void setIconType(int iconType) {
		// Only ERROR switches the icon to the "delete" image; any other value, OK2 included,
		// leaves the current icon unchanged.
		switch (iconType) {
		case ERROR:
			getIconLabel().setIcon(
					new ImageIcon(getClass().getResource(
							PlatformUtils.getIconPath("delete",
									2, false))));
			break;
		}
	}

	@Override
	public void applyParameters(Hashtable ht) {
		// A null table leaves the dialog unchanged. Otherwise the text is shown before the title
		// is set, and a missing key passes null on to showText or setTitle.
		if (ht != null) {
			showText((String) ht.get("text"));
			setTitle((String) ht.get("title"));
		}
	}

}
