/*
 * Shows a modal dialog with an icon beside a message and two buttons below. setMessage chooses one
 * of two cards in a CardLayout, either a plain non-wrapping text area or an HTML pane styled with
 * the label font, and then packs and centres the dialog. Each widget is created lazily by its
 * getter on first call, and initialize wires them into the content pane from the constructor. The
 * dialog itself listens to both buttons, and their indexes in the inherited buttons array are
 * swapped on Mac.
 */
package com.calbetra.util;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;

public class MessageDialog2 extends BaseDialog
{
	private JLabel iconLabel = null;
	private JPanel mainPanel = null;
	private JTextArea messageArea = null;
	private JTextPane messagePane = null;
	private JPanel buttonRow = null;
	private JButton button1 = null;
	private JButton button2 = null;
	private JPanel button1Panel = null;
	private JPanel bottomPanel = null;
	private JPanel button2Panel = null;
	/**
	 * Holds messageArea and messagePane as two cards; setMessage switches between them.
	 */
	private JPanel cardPanel;

	/**
	 * Create a MessageDialog2
	 * @param c
	 */
	public static MessageDialog2 create(Component c)
	{
		MessageDialog2 ret;
		// The enclosing Frame of c becomes the owner; without one the dialog is unowned.
		Frame f = getFrameAncestor(c);
		if (f != null)
			ret = new MessageDialog2(f);
		else
			ret = new MessageDialog2(null);
		return ret;
	}

	/**
	 * Constructor for the MessageDialog2 object
	 */
	private MessageDialog2(Frame frame)
	{
		super(frame);
		initialize();
	}

	private void initialize()
	{
		// Only a starting size; setMessage later packs the dialog to its preferred size.
		setSize(new Dimension(568, 204));
		setContentPane(getMainPanel());
		setResizable(false);
		setModal(true);
		initButtons();
	}

	/**
	 * Orders the two buttons depending on the platform type.
	 */
	private void initButtons()
	{

		// Only the indexes change by platform: on Mac buttons[0] is button2, the right-hand button
		// in getButtonRow, while elsewhere it is button1 on the left. The on-screen order stays
		// the same.
		buttons = new JButton[2];
		if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC)
		{
			buttons[0] = getButton2();
			buttons[1] = getButton1();
		}
		else
		{
			buttons[0] = getButton1();
			buttons[1] = getButton2();
		}
		// The dialog is the listener for both, so its inherited action handling decides what a
		// press does.
		buttons[0].addActionListener(this);
		buttons[1].addActionListener(this);
	}

	/**
	 * Set the message and the preferred size and center the dialog.
	 * @param message
	 */
	public void setMessage(String message)
	{
		// Only text starting exactly with "<html>" goes to the HTML pane, which is then shown;
		// otherwise the plain area is shown. message must not be null.
		if (message.startsWith("<html>"))
		{
			getMessagePane().setText(message);
			((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
		}
		else
		{
			getMessageArea().setText(message);
			((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
		}
		// Packing before centerDialog lets the centring use the size that fits the new message.
		pack();
		pack();
		centerDialog();
	}

	/**
	 * Set the icon shown to the left of the message.
	 * @param icon
	 */
	public void setIcon(Icon icon)
	{
		// Clears the "Icon" placeholder text so only the image shows.
		getIconLabel().setText("");
		getIconLabel().setIcon(icon);
	}

	private JLabel getIconLabel()
	{
		if (iconLabel == null)
		{
			iconLabel = new JLabel();
			iconLabel.setText("Icon");
		}
		return iconLabel;
	}

	private JPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			GridBagConstraints constraintsBottomPanel = new GridBagConstraints();
			GridBagConstraints constraintsCardPanel = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// The card column takes all extra width through its weights, while the icon column
			// keeps its preferred width.
			constraintsCardPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsCardPanel.gridy = 0;
			constraintsCardPanel.weightx = 1.0;
			constraintsCardPanel.weighty = 1.0;
			constraintsCardPanel.insets = new Insets(16, 0, 0, 16);
			constraintsCardPanel.gridx = 1;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(16, 16, 0, 16);
			// Anchored to the top so a tall message does not centre the icon vertically.
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.gridy = 0;
			constraintsBottomPanel.gridx = 0;
			// The button area spans both the icon and message columns in the second row.
			constraintsBottomPanel.gridwidth = 2;
			constraintsBottomPanel.insets = new Insets(16, 16, 16, 16);
			constraintsBottomPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsBottomPanel.gridy = 1;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getIconLabel(), gridBagConstraints4);
			mainPanel.add(getCardPanel(), constraintsCardPanel);
			mainPanel.add(getBottomPanel(), constraintsBottomPanel);
		}
		return mainPanel;
	}

	/**
	 * This method initializes cardPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getCardPanel()
	{
		if (cardPanel == null)
		{
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// Cards are keyed by component name. The area is added first and the pane last, which
			// is what setMessage relies on when it calls first and last.
			cardPanel.add(getMessageArea(), getMessageArea().getName());
			cardPanel.add(getMessagePane(), getMessagePane().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes messagePane
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getMessagePane()
	{
		if (messagePane == null)
		{
			messagePane = new JTextPane();
			messagePane.setName("messagePane");
			messagePane.setOpaque(false);
			messagePane.setContentType("text/html");
			messagePane.setDisabledTextColor(SystemColor.textText);
			Font font = UIManager.getFont("Label.font");
			// The HTML body uses the family and point size of the Swing label font, for example
			// 12pt, so HTML messages look like plain labels.
			String bodyRule = "body { " + "font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; " + "}";
			((HTMLDocument) messagePane.getDocument()).getStyleSheet().addRule(bodyRule);
			// Disabled to make it read-only; the disabled text colour set above keeps the text in
			// the normal colour.
			messagePane.setEnabled(false);
		}
		return messagePane;
	}

	/**
	 * This method initializes messageArea
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getMessageArea()
	{
		if (messageArea == null)
		{
			messageArea = new JTextArea();
			messageArea.setColumns(20);
			messageArea.setName("messageArea");
			// With wrapping off, lines break only at newlines in the message, and the preferred
			// width is at least 20 columns.
			messageArea.setLineWrap(false);
			messageArea.setEditable(false);
			messageArea.setEnabled(false);
			messageArea.setOpaque(false);
			messageArea.setDisabledTextColor(SystemColor.textText);
			messageArea.setWrapStyleWord(false);
		}
		return messageArea;
	}

	private JPanel getButtonRow()
	{

		if (buttonRow == null)
		{
			// A single-row GridLayout gives both button cells the same width, separated by a
			// 2-pixel gap.
			GridLayout gridLayout2 = new GridLayout();
			buttonRow = new JPanel();
			gridLayout2.setRows(1);
			gridLayout2.setHgap(2);
			buttonRow.setLayout(gridLayout2);
			buttonRow.add(getButton1Panel(), null);
			buttonRow.add(getButton2Panel(), null);
		}
		return buttonRow;
	}

	private JButton getButton1()
	{
		if (button1 == null)
		{
			button1 = new JButton();
			button1.setText("Button1");
		}
		return button1;
	}

	private JButton getButton2()
	{
		if (button2 == null)
		{
			button2 = new JButton();
			button2.setText("Button2");
		}
		return button2;
	}

	private JPanel getButton1Panel()
	{
		if (button1Panel == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			// The button fills its cell horizontally, so both buttons end up as wide as the wider
			// one.
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridy = 0;
			button1Panel = new JPanel();
			button1Panel.setLayout(new GridBagLayout());
			button1Panel.add(getButton1(), gridBagConstraints3);
		}
		return button1Panel;
	}

	private JPanel getBottomPanel()
	{
		if (bottomPanel == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Default constraints centre the button row inside the stretched bottom panel.
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			bottomPanel.add(getButtonRow(), gridBagConstraints2);
		}
		return bottomPanel;
	}

	private JPanel getButton2Panel()
	{
		if (button2Panel == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridy = 0;
			button2Panel = new JPanel();
			button2Panel.setLayout(new GridBagLayout());
			button2Panel.add(getButton2(), gridBagConstraints1);
		}
		return button2Panel;
	}

}
