/*
 * Non-resizable hint dialog explaining how form instances are added and deleted, with two icon
 * buttons as inert examples beside descriptive text. Both constructors call initialize, which
 * builds the components through lazy getters, lays them out in a GridBagLayout and registers the
 * dialog as their listener. Once a model is bound, afterBinding may replace the main text and
 * title with options from the document's configuration. The example buttons only show an info
 * message, and the check box writes the hintinstances preference.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.ModelContext;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FormsNavigationHintDialog extends IFDialog
{
	/**
	 * Each component below is created on first access by its getter, and that getter returns the
	 * same instance afterwards.
	 */
	private JPanel contentPane = null;
	private JTextArea newText = null;
	private JTextArea deleteText = null;
	private IFDefaultButtonPanel okPanel = null;
	private JPanel checkPanel = null;
	private IFCheckBox dontShowCheck = null;
	private IFNonFocussingButton createButton = null;
	private IFNonFocussingButton deleteButton = null;
	private JTextArea mainText = null;

	public FormsNavigationHintDialog()
	{
		super();
		initialize();
	}

	public FormsNavigationHintDialog(Frame owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * Icon-only example button; its HINT_ONLY command makes executeCommand show an info notice
	 * rather than create anything. Build errors are logged, not thrown, so the caller may get a
	 * partly configured button or null.
	 */
	private IFNonFocussingButton getCreateButton()
	{
		if (createButton == null)
		{
			try
			{
				createButton = new IFNonFocussingButton();
				createButton.setName("CreateInstance");
				createButton.setText("");
				createButton.setMargin(new Insets(0, 0, 0, 0));
				createButton.setActionCommand("HINT_ONLY");
				createButton.setIconName("document_add");
				createButton.setIconStyle(1);
			} catch (Throwable e)
			{
				Log.errorThrowable(e);
			}
		}
		return createButton;
	}

	/**
	 * Built like the create button but with the delete icon; it shares the HINT_ONLY command, so
	 * both buttons give the same notice.
	 */
	private IFNonFocussingButton getDeleteButton()
	{
		if (deleteButton == null)
		{
			try
			{
				deleteButton = new IFNonFocussingButton();
				deleteButton.setName("DeleteInstance");
				deleteButton.setText("");
				deleteButton.setMargin(new Insets(0, 0, 0, 0));
				deleteButton.setActionCommand("HINT_ONLY");
				deleteButton.setIconName("document_delete");
				deleteButton.setIconStyle(1);
			} catch (Throwable e)
			{
				Log.errorThrowable(e);
			}
		}
		return deleteButton;
	}

	/**
	 * Its DONT_SHOW command is handled in executeCommand, which stores the inverse of the
	 * selection as a preference.
	 */
	private IFCheckBox getDontShowCheck()
	{
		if (dontShowCheck == null)
		{
			dontShowCheck = new IFCheckBox();
			dontShowCheck.setName("DontShowCheck");
			dontShowCheck.setText(FormsBundle.getText("hints.dontshow.label"));
			dontShowCheck.setActionCommand("DONT_SHOW");
		}
		return dontShowCheck;
	}

	/**
	 * Two-column grid: the main text spans row 0; rows 1 and 2 hold the create and delete buttons
	 * in column 0 with their explanations in column 1; the check panel spans row 3. The text areas
	 * and check panel stretch horizontally, while the buttons keep their preferred size.
	 */
	private JPanel getContentPane12()
	{
		if (contentPane == null)
		{
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getMainText(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(8, 12, 4, 12), 0, 0));
			contentPane.add(getCreateButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE, new Insets(4, 12, 4, 4), 0, 0));
			contentPane.add(getDeleteButton(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE, new Insets(0, 12, 4, 4), 0, 0));
			contentPane.add(getNewText(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 12), 0, 0));
			contentPane.add(getDeleteText(), new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 12), 0, 0));
			contentPane.add(getCheckPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(4, 12, 12, 12), 0, 0));
		}
		return contentPane;
	}

	/**
	 * The check box sits on the left, and the OK panel's weight of 1.0 with EAST anchoring pushes
	 * it to the right edge.
	 */
	private JPanel getCheckPanel()
	{
		if (checkPanel == null)
		{
			checkPanel = new JPanel();
			checkPanel.setName("JPanel1");
			checkPanel.setLayout(new GridBagLayout());
			checkPanel.add(getDontShowCheck(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
			checkPanel.add(getOkPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		}
		return checkPanel;
	}

	/**
	 * Read-only, disabled text area. Setting the disabled text colour to SystemColor.textText
	 * keeps the text from looking greyed out, and non-opaque lets the dialog background show
	 * through.
	 */
	private JTextArea getNewText()
	{
		if (newText == null)
		{
			newText = new JTextArea();
			newText.setName("JTextArea");
			newText.setLineWrap(true);
			newText.setOpaque(false);
			newText.setWrapStyleWord(true);
			newText.setText(FormsBundle.getText("hints.instances.new"));
			newText.setDisabledTextColor(SystemColor.textText);
			newText.setEditable(false);
			newText.setEnabled(false);
		}

		return newText;
	}

	/**
	 * Configured like getNewText, with the deletion explanation.
	 */
	private JTextArea getDeleteText()
	{
		if (deleteText == null)
		{
			deleteText = new JTextArea();
			deleteText.setName("JTextArea3");
			deleteText.setLineWrap(true);
			deleteText.setOpaque(false);
			deleteText.setWrapStyleWord(true);
			deleteText.setText(FormsBundle.getText("hints.instances.delete"));
			deleteText.setDisabledTextColor(SystemColor.textText);
			deleteText.setEditable(false);
			deleteText.setEnabled(false);
		}

		return deleteText;
	}

	/**
	 * Configured like getNewText, but 40 columns set its preferred width, which pack uses to size
	 * the dialog.
	 */
	private JTextArea getMainText()
	{
		if (mainText == null)
		{
			mainText = new JTextArea();
			mainText.setName("MainText");
			mainText.setLineWrap(true);
			mainText.setOpaque(false);
			mainText.setWrapStyleWord(true);
			mainText.setText(FormsBundle.getText("hints.instances.maintext"));
			mainText.setColumns(40);
			mainText.setDisabledTextColor(SystemColor.textText);
			mainText.setEditable(false);
			mainText.setEnabled(false);
		}

		return mainText;
	}

	private IFDefaultButtonPanel getOkPanel()
	{
		if (okPanel == null)
		{
			okPanel = new IFDefaultButtonPanel();
			okPanel.setName("OKButton");
		}
		return okPanel;
	}

	/**
	 * Hides only the check box; the OK panel stays in place.
	 */
	public void hideDontShowCheck()
	{
		getDontShowCheck().setVisible(false);
	}

	/**
	 * The fixed setSize is replaced by the preferred size once pack runs. The dialog registers
	 * itself on both buttons and the check box, and their action commands are the ones
	 * executeCommand handles.
	 */
	private void initialize()
	{
		setUseShadowModel(false);
		setName("FormsNavigationHint");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(499, 337);
		setTitle(FormsBundle.getText("hints.instances.title"));
		setContentPane(getContentPane12());
		getCreateButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getDontShowCheck().addActionListener(this);
		pack();
		pack();
		// Placed next to the owner only after packing, so the final size is used.
		positionNear(getOwnerFrame());
	}

	/**
	 * Requires the bound model to be a FormsDocument, or the cast throws. If either instances.hint
	 * or instances.hint.title is set in the document's config, it replaces the bundle default; the
	 * dialog is then repacked and repositioned because the new text changes its size. With neither
	 * option set, nothing changes.
	 */
	@Override
	public void afterBinding()
	{
		final FormsDocument doc = (FormsDocument) getModel();
		final FormSet factory = doc.getConfig();

		final String hintText = factory.getOption("instances.hint");
		final String hintTitle = factory.getOption("instances.hint.title");

		if (hintText != null || hintTitle != null)
		{
			if (hintText != null)
			{
				getMainText().setText(hintText);
			}
			if (hintTitle != null)
			{
				setTitle(hintTitle);
			}

			pack();
			pack();
			positionNear(getOwnerFrame());
		}
	}

	/**
	 * Handles the two commands set in the getters and forwards any other command to IFDialog.
	 */
	@Override
	public void executeCommand(Component source,
					String command,
					Object arg)
	{
		if (command.equals("HINT_ONLY"))
		{
			Alert.showInfo(source, FormsBundle.getText("hints.exampleonly"));
		}
		else if (command.equals("DONT_SHOW"))
		{
			// A checked box means stop showing the hint, and the info tells the user how to turn
			// it back on. The preference stores the opposite, so true means show.
			boolean dontShow = getDontShowCheck().isSelected();
			if (dontShow)
			{
				Alert.showInfo(source, FormsBundle.getText("hints.reactivate"));
			}
			ModelContext model = getModel();
			// Without a bound model, the choice is not saved.
			if (model != null)
			{
				model.getApplication().getPreferences().setBoolean("hintinstances", !dontShow);
			}
		}
		else
		{
			super.executeCommand(source, command, arg);
		}
	}
}
