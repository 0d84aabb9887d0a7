/*
 * Lets the user see or change the stored path of an external executable and offers a download link
 * chosen for the current platform. The constructor builds a fixed grid layout. updateStatus then
 * picks texts and hides components based on whether a path preference exists and whether the
 * caller reports a failed start. The browse button opens a platform-specific file chooser. A
 * chosen file is accepted only if SupportUtils.startTeamViewer succeeds with it; the path is then
 * saved and the dialog proceeds as if OK was pressed. The nested Link enum maps platform code and
 * OS name to a URL, with staged fallbacks.
 */
package com.calbetra.steuersznp2012.dialogs;

import com.calbetra.util.PlatformUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.Alert;
import com.calbetra.resource.CoreMessages;
import com.calbetra.i.a.BaseDialog;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.steuersznp2012.utils.SupportUtils;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLinkLabel;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the download link for TeamViewer and allows to edit the path of the TeamViewer executable.
 */
public class TeamViewerDownloadDialog extends BaseDialog {

	private static final long serialVersionUID = -7107493345398113622L;

	/**
	 * Action command that ties the browse button to the path-selection branch of handleAction.
	 */
	private static final String SELECT_PATH_COMMAND = "SELECT_PATH";

	private IFDefaultButtonPanel okButtonPanel = null;

	private JLabel notInstalledLabel = null;
	private JLabel statusLabel = null;

	private IFTextField pathField = null;
	private IFButton browseButton = null;

	private IFLinkLabel linkLabel = null;

	/**
	 * Used when no failed start is being reported.
	 */
	public TeamViewerDownloadDialog(Frame parent) {
		this(parent, false);
	}
	
	/**
	 * The layout is built before updateStatus, so the status texts and visibility apply to
	 * components already placed in the panel. The link is computed once, here.
	 */
	public TeamViewerDownloadDialog(Frame parent, boolean installationFailed) {
		super(parent);
		setTitle("TeamViewer Download-Link");
		setLayoutEnabled(false);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		initLayout();
		updateStatus(installationFailed);
		String link = Link.getLinkForPlatform();
		// The link shows as an HTML anchor whose visible text is the URL itself.
		getLinkLabel().setText("<html><a href=\"" + link + "\" target=\"_blank\">" + link + "</a></html>");
		getLinkLabel().setUrl(link);
		// The browse button's SELECT_PATH command is routed to handleAction.
		getBrowseButton().addActionListener(this);
		pack();
		pack();
		moveToLocation(getDialogLocation());
	}

	/**
	 * There are three cases. With a stored path, the field shows that path and the status text
	 * depends on the flag. Without a path, a failed start hides the status label, the intro label,
	 * the field and the button, leaving only the link and OK. Without a path and with no failure,
	 * only the status text changes.
	 */
	private void updateStatus(boolean installationFailed) {
		// A null default means no path has been stored yet.
		if (DocumentApplication.getInstance().getPreferences().getString("teamviewerexecutablepath", null) != null) {
			getPathField().setText(DocumentApplication.getInstance().getPreferences().getString("teamviewerexecutablepath", null));
			getStatusLabel().setText(installationFailed ? "TeamViewer konnte nicht gefunden werden. Wenn es installiert ist, bitte wählen Sie den Speicherort der Programmdatei:" : "Aktueller Speicherort TeamViewers:");
		} else if (installationFailed) {
			getNotInstalledLabel().setVisible(false);
			getStatusLabel().setVisible(false);
			getPathField().setVisible(false);
			getBrowseButton().setVisible(false);
		} else {
			getStatusLabel().setText(
					"Es scheint, dass TeamViewer nicht installiert ist. Sie können es unter folgendem Link herunterladen.");
		}
	}

	private void initLayout() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		// The grid has five rows: status across both columns, then the path field with the button
		// to its right, the intro label, the link, and OK at column 1, right-aligned.
		GridBagConstraints gbcStatusLabel = new GridBagConstraints();
		gbcStatusLabel.gridx = 0;
		gbcStatusLabel.gridy = 0;
		gbcStatusLabel.gridwidth = 2;
		gbcStatusLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcStatusLabel.weightx = 1.0;
		gbcStatusLabel.insets = new Insets(0, 0, 5, 0);
		contentPanel.add(getStatusLabel(), gbcStatusLabel);

		GridBagConstraints gbcTextField = new GridBagConstraints();
		gbcTextField.gridx = 0;
		gbcTextField.gridy = 1;
		gbcTextField.fill = GridBagConstraints.HORIZONTAL;
		gbcTextField.weightx = 1.0;
		gbcTextField.insets = new Insets(0, 0, 0, 5);
		contentPanel.add(getPathField(), gbcTextField);

		GridBagConstraints gbcButton = new GridBagConstraints();
		gbcButton.gridx = 1;
		gbcButton.gridy = 1;
		gbcButton.anchor = GridBagConstraints.WEST;
		contentPanel.add(getBrowseButton(), gbcButton);

		GridBagConstraints gbcNotInstalledTextLabel = new GridBagConstraints();
		gbcNotInstalledTextLabel.gridx = 0;
		gbcNotInstalledTextLabel.gridy = 2;
		gbcNotInstalledTextLabel.gridwidth = 2;
		gbcNotInstalledTextLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcNotInstalledTextLabel.weightx = 1.0;
		gbcNotInstalledTextLabel.insets = new Insets(15, 0, 0, 0);
		contentPanel.add(getNotInstalledLabel(), gbcNotInstalledTextLabel);

		GridBagConstraints gbc5 = new GridBagConstraints();
		gbc5.gridx = 0;
		gbc5.gridy = 3;
		gbc5.fill = GridBagConstraints.HORIZONTAL;
		gbc5.gridwidth = 2;
		gbc5.insets = new Insets(5, 12, 12, 12);
		gbc5.anchor = GridBagConstraints.WEST;
		contentPanel.add(getLinkLabel(), gbc5);
		GridBagConstraints gbc6 = new GridBagConstraints();
		gbc6.gridx = 1;
		gbc6.gridy = 4;
		gbc6.anchor = GridBagConstraints.EAST;
		contentPanel.add(getOkButtonPanel(), gbc6);
		setContentPane(contentPanel);
	}

	/**
	 * This method initializes okButtonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getOkButtonPanel() {
		if (okButtonPanel == null) {
			okButtonPanel = new IFDefaultButtonPanel();
			okButtonPanel.setName("OKButton");
			// The spaces around the text widen the button.
			okButtonPanel.setButtonText("     " + CoreMessages.getString("common.ok") + "     ");
		}
		return okButtonPanel;
	}

	/**
	 * This method initializes linkLabel
	 * 
	 * @return com.calbetra.swing.IFLinkLabel
	 */
	private IFLinkLabel getLinkLabel() {
		if (linkLabel == null) {
			linkLabel = new IFLinkLabel();
		}
		return linkLabel;
	}

	/**
	 * This method initializes statusLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel();
		}
		return statusLabel;
	}

	/**
	 * This method initializes notInstalledLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNotInstalledLabel() {
		if (notInstalledLabel == null) {
			notInstalledLabel = new JLabel("Falls TeamViewer nicht installiert ist, können Sie es unter folgendem Link herunterladen:");
		}
		return notInstalledLabel;
	}

	/**
	 * This method initializes pathField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPathField() {
		if (pathField == null) {
			pathField = new IFTextField();
			// Read-only, so the path changes only through the file chooser.
			pathField.setEditable(false);
			pathField.setColumns(32);
		}
		return pathField;
	}

	/**
	 * This method initializes browseButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getBrowseButton() {
		if (browseButton == null) {
			browseButton = new IFButton();
			browseButton.setText("Ändern...");
			browseButton.setActionCommand(SELECT_PATH_COMMAND);
		}
		return browseButton;
	}

	@Override
	public void handleAction(Component component, String actionCommand, Object param) {
		if (SELECT_PATH_COMMAND.equals(actionCommand)) {
			File file = chooseFile();
			if (file != null) {
				// The field shows the chosen path before it is checked. If the check fails, the
				// stored preference stays as it was.
				getPathField().setText(file.getAbsolutePath());
				if (SupportUtils.startTeamViewer(component, file)) {
					DocumentApplication.getInstance().getPreferences().setString("teamviewerexecutablepath", file.getAbsolutePath());
					// Re-enters handleAction with "OK", which goes to the base class as if OK had
					// been pressed.
					handleAction(component, "OK", param);
				} else {
					Alert.showErrorDialog(component, "Der ausgewählte Speichenort ist nicht gültig.");
				}
			}
		} else {
			super.handleAction(component, actionCommand, param);
		}
	}

	/**
	 * Walks up from the current path text to the nearest existing directory to use as the start
	 * folder. For example, a path to an existing file in /opt/x/bin starts in /opt/x/bin. If no
	 * ancestor exists, the variable ends null and the chooser uses its default folder.
	 */
	private File chooseFile() {
		File file = null;
		if (getPath() != null) {
			file = new File(getPath());
			while (file != null && (!file.exists() || !file.isDirectory())) {
				file = file.getParentFile();
			}
		}
		// Platform code 1, which Link pairs with the "macos" prefix, uses the AWT FileDialog. All
		// other codes use a Swing chooser.
		if (PlatformUtils.getPlatformType() == 1) {
			FileDialog dialog = new FileDialog(this);
			dialog.setMode(FileDialog.LOAD);
			if (file != null) {
				dialog.setDirectory(file.getAbsolutePath());
			}
			dialog.setVisible(true);
			String selectedFile = dialog.getFile();
			// getFile returns null when the dialog is cancelled. Otherwise the file name is joined
			// with the chosen directory.
			if (selectedFile != null) {
				String dir = dialog.getDirectory();
				return new File(dir, selectedFile);
			}
		} else {
			JFileChooser fc = PlatformUtils.createFileChooser();
			fc.setMultiSelectionEnabled(false);
			if (file != null) {
				fc.setCurrentDirectory(file);
			}
			// Any result other than approve, such as cancel, falls through to return null.
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				return fc.getSelectedFile();
			}
		}
		return null;
	}

	public String getPath() {
		return getPathField().getText();
	}

	/** Possible download URLs for different platforms */
	protected enum Link {
		WINDOWS("http://www.download-portal.example/files/TeamViewer_v7.exe", 2, "windows"),
		MAC("http://www.download-portal.example/files/TeamViewer_v7.dmg", 1, "macos"),
		LINUX("http://www.download-portal.example/teamviewerlinux.htm", -1, "linux");

		private String url;
		private int platformCode;
		private String osNamePrefix;

		private Link(String url, int platformCode, String osNamePrefix) {
			this.url = url;
			this.platformCode = platformCode;
			this.osNamePrefix = osNamePrefix;
		}

		/**
		 * @return the download link for the current platform
		 */
		public static String getLinkForPlatform() {
			// The name is lower-cased so it can be compared with the lower-case prefixes. For
			// example, "Windows 7" becomes "windows 7", which starts with "windows".
			String osName = System.getProperty("os.name").toLowerCase();
			int code = PlatformUtils.getPlatformType();
			// Matching runs in four stages: code and name together, code only, name only, then a
			// fixed general link. For example, code 1 with the name "mac os x" fails the first
			// loop, because "mac os x" does not start with "macos", and matches MAC by code in the
			// second loop.
			for (Link link : values()) {
				// both must match
				if (code == link.platformCode && osName.startsWith(link.osNamePrefix)) {
					return link.url;
				}
			}
			// A warning is logged before each fallback stage.
			ErrorLog.warn(String.format("%s: could not find perfect match for platform with code %d and name %s; falling back to code-only comparison",
					ErrorLog.describe(null), code, osName));
			for (Link link : values()) {
				if (code == link.platformCode) {
					return link.url;
				}
			}
			ErrorLog.warn(String.format("%s: could not find match for platform with code %d; falling back to name-only comparison",
					ErrorLog.describe(null), code));
			// fall back to os name comparison
			for (Link link : values()) {
				if (osName.startsWith(link.osNamePrefix)) {
					return link.url;
				}
			}
			ErrorLog.warn(String.format("%s: could not find match for platform with name %s; falling back to platform-independent link",
					ErrorLog.describe(null), osName));
			// default, general for all supported platforms
			return "http://www.teamviewer.com/de/index.aspx?pid=google.tv.s.de&gclid=CM-xq7uEybMCFYpY3godAFsA-g";
		}
	}
}
