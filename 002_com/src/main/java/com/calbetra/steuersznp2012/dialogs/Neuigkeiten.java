/*
 * Shows a fixed, non-resizable dialog with an image, a "don't show" checkbox and an OK button, and
 * keeps the checkbox in step with a stored boolean preference. The preference means "show", so the
 * code always stores and reads the inverse of the checkbox state. afterBinding sets the box from
 * the preference once a model is bound. Toggling the box or pressing any other action goes through
 * handleAction, which saves the preference each time. A click on the image opens a fixed web page
 * through the mouse listener.
 */
package com.calbetra.steuersznp2012.dialogs;

import com.calbetra.util.AppFonts;
import com.calbetra.font.Dialogs;
import com.calbetra.i18n.Messages;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.i.a.BaseDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog is its own mouse listener for the image label, and of the five listener methods only
 * mouseClicked does any work.
 */
@SuppressWarnings("serial")
public class Neuigkeiten extends BaseDialog implements MouseListener {

	/**
	 * Created lazily by its getter. Its selected state is the opposite of the stored "show"
	 * preference.
	 */
	private IFCheckBox dontShowBox = null;
	private IFDefaultButtonPanel okButtonPanel = null;
	/**
	 * Set the first time a save sees the box checked, so the reactivation hint appears at most
	 * once per dialog instance.
	 */
	private boolean reactivateShown = false;

	private JLabel imageLabel = null;


	/**
	 * The layout must be built before packing so the window is sized to the image and controls.
	 */
	public Neuigkeiten(Frame parent) {
		super(parent);
		initLayout();

		pack();
		pack();

		moveToLocation(getDialogLocation());
	}

	private void initLayout() {
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.insets = new Insets(0, 0, 12, 0);
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.gridy = 0;
		imageLabel = new JLabel();

		// translateYears resolves the year placeholder in the path before the image is looked up
		// on the classpath.
		imageLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.translateYears("/imagesSZnP{Jahr02}/11-235_Neuigkeiten.png"))));
		imageLabel.addMouseListener(this);

		// The window's close control does nothing, so the dialog is left through its button, whose
		// action also saves the preference.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setTitle("Die wesentlichen Änderungen 2012");
		setLayoutEnabled(false);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new GridBagLayout());


		// The constraint names are swapped against their use. This one places the OK panel at
		// column 1, row 1, anchored east, and the next one places the checkbox at column 0,
		// anchored west. The image spans both columns in row 0.
		GridBagConstraints gbcontrolCheckboxTextArea = new GridBagConstraints();
		gbcontrolCheckboxTextArea.gridx = 1;
		gbcontrolCheckboxTextArea.gridy = 1;
		gbcontrolCheckboxTextArea.fill = GridBagConstraints.NONE;
		gbcontrolCheckboxTextArea.insets = new Insets(0, 0, 12, 16);
		gbcontrolCheckboxTextArea.anchor = GridBagConstraints.EAST;
		GridBagConstraints gbcontrolOkButtonPanel = new GridBagConstraints();
		gbcontrolOkButtonPanel.gridx = 0;
		gbcontrolOkButtonPanel.anchor = GridBagConstraints.WEST;
		gbcontrolOkButtonPanel.insets = new Insets(0, 16, 12, 0);
		gbcontrolOkButtonPanel.gridy = 1;
		contentPane.add(getDontShowBox(), gbcontrolOkButtonPanel);
		contentPane.add(getOkButtonPanel(), gbcontrolCheckboxTextArea);
		contentPane.add(imageLabel, gridBagConstraints9);


		// The checkbox sends its DONT_SHOW command to this dialog, so each toggle is saved at once
		// in handleAction.
		getDontShowBox().addActionListener(this);
		setContentPane(contentPane);
	}

	/**
	 * This method initializes dontShowBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDontShowBox() {
		if (dontShowBox == null) {
			dontShowBox = new IFCheckBox();
			dontShowBox.setText(Messages.get("hints.dontshow.label"));
			dontShowBox.setActionCommand("DONT_SHOW");
		}
		return dontShowBox;
	}

	private IFDefaultButtonPanel getOkButtonPanel() {
		if (okButtonPanel == null) {
			okButtonPanel = new IFDefaultButtonPanel();
			okButtonPanel.setName("OKButton");
			okButtonPanel.setButtonText("   " + Messages.get("common.ok") + "   ");
		}
		return okButtonPanel;
	}

	@Override
	public void handleAction(Component component, String actionCommand, Object param) {
		// DONT_SHOW only saves and keeps the dialog open. Every other command also saves first and
		// is then passed to the base class.
		if (actionCommand.equals("DONT_SHOW")) {
			savePreference(component);
		} else {
			savePreference(component);
			super.handleAction(component, actionCommand, param);
		}
	}

	/**
	 * Writes the inverse of the box. For example, a checked box gives dontShow true, so false is
	 * stored under the configured setting key.
	 */
	protected void savePreference(Component component) {
		boolean dontShow = getDontShowBox().isSelected();
		if (dontShow && !reactivateShown) {
			reactivateShown = true;
			Dialogs.showInfo(component, Messages.get("hints.reactivate"));
		}
		// With no bound model nothing is written, though the hint may still appear.
		ModelContext dataModel = getModel();
		if (dataModel != null) {
			dataModel.getApplication().getPreferences().setBoolean(DocumentApplication.getSetting("custom.prefs.check2.id"), !dontShow);
		}
	}


	/**
	 * Clicks on the image open a fixed web page.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// The event is not inspected, so a click with any mouse button opens the page.
		AppFonts.openUrl("http://www.steuerbuch.lu.ch/lustb_b1_einkommen_umschulungskosten_grundsatz");
	}

	/**
	 * The remaining listener methods are required by MouseListener and are left empty.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	protected void afterBinding() {
		super.afterBinding();
		// The stored preference means "show", with a missing value read as true. So the box comes
		// up unchecked unless "show" was stored as false. Unlike savePreference, this
		// assumes a non-null data model.
		getDontShowBox().setSelected(!getModel().getApplication().getPreferences().getBoolean(DocumentApplication.getSetting("custom.prefs.check2.id"), true));
	}
}
