/*
 * Modal, non-resizable dialog that shows an HTML message to the right of an information icon, with
 * a button panel below both. Every constructor runs initialize, which lazily builds the content.
 * showMessage sets the text, packs the dialog to fit and positions it near its owner frame, so it
 * is the step that gives the dialog its final size. setIconType can switch the icon to an error
 * icon. applyParameters takes the text and title from a Hashtable.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.util.PlatformUtils;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * Dialog zur Anzeige von Informationen
 */
public class IFCustomInfoDialog extends IFDialog
{
	private static final long serialVersionUID40 = -9084263505973045555L;

	private JPanel contentPanel = null;

	private JLabel iconLabel = null;

	private IFDefaultButtonPanel buttonPanel = null;

	private JTextPane displayPane = null;
	
	/**
	 * OK and ERROR are the values passed to setIconType. Only ERROR has an effect there.
	 */
	public final int OK = 0;
	
	public final int ERROR = 1;
    
	public IFCustomInfoDialog()
	{
		super();
		initialize();
	}

	/**
	 * @param owner
	 *            owner frame for the dialog
	 */
	public IFCustomInfoDialog(Frame owner)
	{
		super(owner);
		initialize();
	}

	
	
	/**
	 * @param owner
	 *            owner frame for the dialog
	 * @param message
	 *            message to be displayed
	 */
	public IFCustomInfoDialog(Frame owner, String message)
	{
		super(owner);
		initialize();
		// The message is shown after initialize because showMessage writes into the display pane
		// and packs the content that initialize installs.
		showMessage(message);
	}



	/**
	 * @return Returns the buttonPanel.
	 */
	private IFDefaultButtonPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("ButtonSchliessen");			
		}
		return buttonPanel;
	}

	/**
	 * @return Returns the displayPane.
	 */
	private JTextPane getDisplayPane()
	{
		if (displayPane == null)
		{
			displayPane = new JTextPane();
			displayPane.setName("Display");
			// The pane is transparent and later disabled, which makes it read-only. The disabled
			// text color is set to the normal text color so that disabled text does not look
			// greyed out.
			displayPane.setOpaque(false);
			displayPane.setContentType("text/html");
			displayPane.setDisabledTextColor(SystemColor.textText);

			// assign a style to the text pane so Java
			// renders the html text with the default
			// l&f's font-family and font-size
			Font fnt = UIManager.getFont("Label.font");
			// For example, a label font of family Dialog at size 12 gives the rule "body {
			// font-family: Dialog; font-size: 12pt; }".
			StringBuilder ruleBuffer = new StringBuilder();
			ruleBuffer.append("body { font-family: ").append(fnt.getFamily())
					.append("; ").append("font-size: ").append(fnt.getSize())
					.append("pt; }");
			// The cast holds because the text/html content type set above makes the pane create an
			// HTMLDocument.
			StyleSheet styleSheet = ((HTMLDocument) displayPane.getDocument())
					.getStyleSheet();
			styleSheet.addRule(ruleBuffer.toString());
			
			displayPane.setEnabled(false);
		}
		return displayPane;
	}

	/**
	 * @return Returns the iconLabel.
	 */
	private JLabel getIconLabel()
	{
		if (iconLabel == null)
		{
			iconLabel = new JLabel();
			iconLabel.setName("JLabel2");
			iconLabel
					.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("information2", 2, false))));
			iconLabel.setText("");
		}
		return iconLabel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(12, 16, 16, 16);
			// contentPanel is already assigned, so these getContentPanel() calls return it. The
			// button panel spans both columns of row 1, the icon is at the top of column 0 and the
			// message is at the west side of column 1.
			getContentPanel().add(getButtonPanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.insets = new java.awt.Insets(18, 16, 4, 16);
			getContentPanel().add(getIconLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(16, 4, 0, 16);
			getContentPanel().add(getDisplayPane(), gridBagConstraints2);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setName("AntragBesteuerung");
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// This fixed size applies only until showMessage packs the dialog to its preferred size.
		this.setSize(605, 523);
		this.setModal(true);
		this.setTitle(CoreMessages.getString("infodialog.title"));
		this.setContentPane(getContentPanel());
	}

	/**
	 * @param message
	 *            message to be displayed
	 */
	public void showMessage(String message)
	{
		getDisplayPane().setText(message);
		pack();
		pack();
		// The dialog is positioned after packing, so placement uses the size the message needs.
		// The owner can be null when the dialog has no owner frame.
		this.positionNear(getOwnerFrame());
	}

	public void setIconType(int type)
	{
		// Any other value, including OK, leaves the current icon unchanged. After ERROR, no shown
		// method sets the information icon back.
		if (type == this.ERROR)
		{
			getIconLabel()
			.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("delete", 2, false))));			
		}
	}
	
	/**
	 * @see com.calbetra.swing.IFDialog#applyParameters(Hashtable)
	 */
	@Override
	public void applyParameters(Hashtable h)
	{
		// A null table is ignored. Otherwise the text is shown first and the title set after it,
		// and a missing key yields null for that value.
		if (h != null) {
			showMessage((String)h.get("text"));
			setTitle((String)h.get("title"));
		}
	}	

}
