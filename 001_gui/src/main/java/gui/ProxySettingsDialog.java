/*
 * Shows a modal Swing dialog for viewing, editing and saving the HTTP proxy settings. On opening,
 * the inner panel reads the stored settings through ProxySettingsFileInteraction and fills its
 * fields. Two check boxes enable and clear the host/port group and the login/password group. Save
 * validates the input, writes it with storeProxySettings, then copies it into the JVM's
 * http.proxy* system properties, so later HTTP connections in this process pick it up. Close
 * disposes the dialog without saving. The panel keeps a reference to its dialog, which it uses as
 * the parent of its message boxes and to close it.
 */
package gui;

import engine.beans.ProxySettings;
import engine.xml.ProxySettingsFileInteraction;

import gui.utils.AliSPICostants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog shell: it holds one ProxyPanel, which does all the reading, validation and saving.
 */
public class ProxySettingsDialog extends JDialog implements AliSPICostants {
	private MainFrame mainFrame;

	/**
	 *
	 * @param mainFrame -
	 *            main frame
	 */
	public ProxySettingsDialog(MainFrame mainFrame) {
		// Passing true makes the dialog modal, so setVisible on it blocks the caller until the
		// dialog is disposed.
		super(mainFrame, "Impostazioni connessione", true);

		setResizable(false);

		// Must run before the positioning below, because pack inside initDialog gives the dialog
		// its size. For example, a parent at x=100 with width 800 puts the dialog's left edge at
		// 500.
		initDialog();

		Dimension parentSize = mainFrame.getSize();
		// Places the dialog's top-left corner at the centre of the parent frame, wherever the
		// frame is on screen.
		this.setLocation(mainFrame.getX() + parentSize.width / 2, mainFrame.getY() + parentSize.height / 2);

	}

	private void initDialog() {
		// A 1x1 grid makes the single panel fill the whole content pane.
		this.getContentPane().setLayout(new GridLayout(1, 1, 0, 0));
		this.getContentPane().add(new ProxyPanel(this));

		// Sizes the dialog from the panel's preferred size, which comes mainly from the fixed row
		// heights and column widths set in initComponents.
		pack();
	}

	private class ProxyPanel extends JPanel {
		/**
		 * Parent for every JOptionPane shown here and the target of dispose on Close.
		 */
		private ProxySettingsDialog proxySDialog;
		private JLabel headerLabel;
		private JLabel headerAuthLabel;
		private JPanel proxySettingsPanel;
		private JTextField hostField;
		private JTextField portField;

		private JLabel hostLabel;
		private JLabel portLabel;
		private JCheckBox toUseAuthenticationSettingsBox;
		private JLabel loginLable;
		private JLabel passwordLabel;
		private JTextField loginField;
		private JPasswordField passwordField;

		private JCheckBox toUseSettingsBox;
		private JButton saveButton;
		private JButton closeButton;

		public ProxyPanel(ProxySettingsDialog proxySettingsDialog) {
			this.proxySDialog = proxySettingsDialog;
			initComponents();
		}

		private void initComponents() {
			headerLabel = new JLabel("Usa le seguenti impostazioni manuali per il proxy");

			proxySettingsPanel = new JPanel();
			proxySettingsPanel.setBorder(BorderFactory.createTitledBorder("Impostazioni Proxy"));

			portLabel = new JLabel("Porta");

			hostLabel = new JLabel("Proxy Http");

			hostField = new JTextField();
			portField = new JTextField();

			headerAuthLabel = new JLabel("Usa le seguenti impostazioni per l'autenticazione");

			toUseAuthenticationSettingsBox = new JCheckBox();

			loginLable = new JLabel("Login");
			passwordLabel = new JLabel("Password");

			loginField = new JTextField();
			passwordField = new JPasswordField();

			toUseSettingsBox = new JCheckBox();

			saveButton = new JButton("      Salva      ");
			closeButton = new JButton("      Chiudi      ");

			saveButton.setEnabled(true);

			// Each field gets its own LimitDocument bound: 8 for port, 40 for host and login, 15
			// for password.
			portField.setDocument(new LimitDocument(8));
			hostField.setDocument(new LimitDocument(40));
			passwordField.setDocument(new LimitDocument(15));
			loginField.setDocument(new LimitDocument(40));

			// Runs before any listener is attached, and setSelected fires no ActionEvent anyway,
			// so the loaded values are not wiped by the clearing logic below.
			loadInitialSettings();

			// ACTION LISTENERS
			toUseSettingsBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					// Checking the box also empties host and port, so a loaded proxy that is
					// unchecked and then checked again comes back blank and must be retyped.
					if (toUseSettingsBox.isSelected()) {// if selected

						portField.setEnabled(true);
						hostField.setEnabled(true);
						toUseAuthenticationSettingsBox.setEnabled(true);

						// Login and password stay disabled until the authentication box is checked
						// as well.
						loginField.setEnabled(false);
						passwordField.setEnabled(false);

						hostField.setText("");
						portField.setText("");

						toUseAuthenticationSettingsBox.setSelected(false);
						loginField.setText("");
						passwordField.setText("");

					} else {// it needs to clear and disable all fields

						portField.setEnabled(false);
						hostField.setEnabled(false);
						toUseAuthenticationSettingsBox.setEnabled(false);
						loginField.setEnabled(false);
						passwordField.setEnabled(false);

						hostField.setText("");
						portField.setText("");

						toUseAuthenticationSettingsBox.setSelected(false);

						loginField.setText("");
						passwordField.setText("");
					}
				}
			});

			toUseAuthenticationSettingsBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					if (toUseAuthenticationSettingsBox.isSelected()) {// if selected

						loginField.setEnabled(true);
						passwordField.setEnabled(true);

						loginField.setText("");
						passwordField.setText("");

					} else {// it needs to clear and disable the login fields

						loginField.setEnabled(false);
						passwordField.setEnabled(false);

						loginField.setText("");
						passwordField.setText("");
					}
				}
			});

			saveButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					ProxySettings proxySettings = new ProxySettings();
					// proxy's host, port
					String host, port;
					// Only this branch validates input; with the box unchecked, nothing is read
					// from the fields.
					if (toUseSettingsBox.isSelected()) {// controlling host and port fields

						port = portField.getText();
						host = hostField.getText();

						// matches needs the whole string to be digits, so "8080" passes while "",
						// " 8080" or "80a" fail; there is no range check, so "99999" passes.
						if (!port.matches("\\d+")) {

							JOptionPane.showMessageDialog(proxySDialog, "Il campo porta presenta un valore non valido.",
									"Sportello Unico Immigrazione", JOptionPane.ERROR_MESSAGE);
							return;
						}
						// A host made only of spaces is rejected, but an accepted host is stored
						// untrimmed, so " proxy " keeps its spaces.
						if (host.trim().equals("")) {
							JOptionPane.showMessageDialog(proxySDialog,
									"Il campo Proxy Http non puo' essere vuoto.",
									"Sportello Unico Immigrazione", JOptionPane.ERROR_MESSAGE);
							return;
						}
						proxySettings.setHost(host);
						proxySettings.setPort(port);

						if (toUseAuthenticationSettingsBox.isSelected()) {// authentication option
							// option checked
							String login, passwd;

							login = loginField.getText();
							// getPassword returns a char array; it is turned into a String because
							// the settings bean and the system property both take strings.
							passwd = new String(passwordField.getPassword());

							// Only login is required; an empty password is accepted and saved.
							if (login.trim().equals("")) {
								JOptionPane.showMessageDialog(proxySDialog, "Il campo login non puo' essere vuoto",
										"Sportello Unico Immigrazione", JOptionPane.ERROR_MESSAGE);
								return;
							}
							proxySettings.setLogin(login);
							proxySettings.setPassword(passwd);

						}// ENDIF authentication option

						// The settings are written to storage before the system properties change,
						// so the file is updated even though the properties are set afterwards.
						ProxySettingsFileInteraction proxySetter = new ProxySettingsFileInteraction();
						proxySetter.storeProxySettings(proxySettings);

						if (proxySettings.getHost() == null) {

							System.getProperties().setProperty("http.proxySet", "false");
							System.getProperties().setProperty("http.proxyHost", "");
							System.getProperties().setProperty("http.proxyPort", "");
							System.getProperties().setProperty("http.proxyUser", "");
							System.getProperties().setProperty("http.proxyPassword", "");

						} else {

							// Setting proxies
							System.getProperties().setProperty("http.proxySet", "true");
							System.getProperties().setProperty("http.proxyHost", proxySettings.getHost());
							System.getProperties().setProperty("http.proxyPort", proxySettings.getPort());

							// With no login, any http.proxyUser and http.proxyPassword set by an
							// earlier save are emptied.
							if (proxySettings.getLogin() != null) {

								System.getProperties().setProperty("http.proxyUser", proxySettings.getLogin());
								System.getProperties().setProperty("http.proxyPassword", proxySettings.getPassword());

							} else {

								System.getProperties().setProperty("http.proxyUser", "");
								System.getProperties().setProperty("http.proxyPassword", "");

							}

						}
						JOptionPane.showMessageDialog(proxySDialog, "Salvataggio effettuato con successo.",
								"Sportello Unico Immigrazione", JOptionPane.INFORMATION_MESSAGE);

					} else {
						// With the manual box unchecked, this stores a ProxySettings on which no
						// setter was called, and the branch below then follows that object's
						// getHost().
						ProxySettingsFileInteraction proxySetter = new ProxySettingsFileInteraction();
						proxySetter.storeProxySettings(proxySettings);
						if (proxySettings.getHost() == null) {

							System.getProperties().setProperty("http.proxySet", "false");
							System.getProperties().setProperty("http.proxyHost", "");
							System.getProperties().setProperty("http.proxyPort", "");
							System.getProperties().setProperty("http.proxyUser", "");
							System.getProperties().setProperty("http.proxyPassword", "");

						} else {

							// Setting proxies
							System.getProperties().setProperty("http.proxySet", "true");
							System.getProperties().setProperty("http.proxyHost", proxySettings.getHost());
							System.getProperties().setProperty("http.proxyPort", proxySettings.getPort());

							if (proxySettings.getLogin() != null) {

								System.getProperties().setProperty("http.proxyUser", proxySettings.getLogin());
								System.getProperties().setProperty("http.proxyPassword", proxySettings.getPassword());

							}

						}
						JOptionPane.showMessageDialog(proxySDialog, "Salvataggio effettuato con successo.",
								"Sportello Unico Immigrazione", JOptionPane.INFORMATION_MESSAGE);

					}

				}
			});

			closeButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// closing dialog
					proxySDialog.dispose();

				}
			});

			// SETTING LAYOUT
			GridBagLayout gridBagLayout = new GridBagLayout();
			// Outer grid: rows of 35, 200 and 35 px and columns of 15, 385 and 15 px. Everything
			// goes in the middle column, so the two 15 px columns act as side margins.
			gridBagLayout.rowHeights = new int[] { 35, 200, 35 };
			gridBagLayout.columnWidths = new int[] { 15, 385, 15 };
			setLayout(gridBagLayout);

			// LAYOUT PROXY SETTINGS

			GridBagLayout proxySettingsLayout = new GridBagLayout();

			// Inner grid: eight 20 px rows and columns of 15+70+65+100+110 = 360 px. Rows 0, 3 and
			// 7 get no component and act as spacers.
			proxySettingsLayout.rowHeights = new int[] { 20, 20, 20, 20, 20, 20, 20, 20 };
			proxySettingsLayout.columnWidths = new int[] { 15, 70, 65, 100, 110 };

			proxySettingsPanel.setLayout(proxySettingsLayout);

			// One constraints object is reused for every add, so fill and ipady carry over from
			// one component to the next unless they are reset.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// Adds 2 px to the height of every component placed with these constraints, including
			// the button panel at the end.
			gridBagConstraints.ipady = 2;
			proxySettingsPanel.add(hostLabel, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			// Spanning columns 2 to 4 gives the host field 65+100+110 = 275 px, while the port
			// field below gets only column 2's 65 px.
			gridBagConstraints.gridwidth = 3;
			proxySettingsPanel.add(hostField, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 1;
			proxySettingsPanel.add(portLabel, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 1;
			proxySettingsPanel.add(portField, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 4;
			// The auth header spans columns 1 to 3 (235 px), which leaves column 4 for its check
			// box on the same row.
			gridBagConstraints.gridwidth = 3;
			proxySettingsPanel.add(headerAuthLabel, gridBagConstraints);

			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 1;
			proxySettingsPanel.add(toUseAuthenticationSettingsBox, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.gridwidth = 1;
			proxySettingsPanel.add(loginLable, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.gridwidth = 3;
			proxySettingsPanel.add(loginField, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.gridwidth = 1;
			proxySettingsPanel.add(passwordLabel, gridBagConstraints);

			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 6;
			gridBagConstraints.gridwidth = 3;
			proxySettingsPanel.add(passwordField, gridBagConstraints);

			JPanel headerPanel = new JPanel();

			headerPanel.setLayout(new FlowLayout());
			headerPanel.add(headerLabel);
			headerPanel.add(new JLabel("   "));
			headerPanel.add(toUseSettingsBox);
			headerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Header row 0, settings row 1 and button row 2 of the outer grid are filled in that
			// order, all in column 1.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			add(headerPanel, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			add(proxySettingsPanel, gridBagConstraints);

			JPanel panelF = new JPanel();

			// A 1x3 grid gives save, spacer and close equal widths; the spaces padded into the
			// button labels widen the buttons themselves.
			panelF.setLayout(new GridLayout(1, 3));
			panelF.add(saveButton);
			panelF.add(new JLabel(" "));
			panelF.add(closeButton);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 1;
			// NONE keeps the button row at its preferred size instead of stretching it across the
			// 385 px column; ipady 2 still applies here.
			gridBagConstraints.fill = GridBagConstraints.NONE;

			add(panelF, gridBagConstraints);

		}

		/**
		 * Loads initial configurations of the proxy
		 *
		 */
		private void loadInitialSettings() {

			// loadSettings must return an object, because its getters are called at once with no
			// null check.
			ProxySettingsFileInteraction reader = new ProxySettingsFileInteraction();
			ProxySettings settings = reader.loadSettings();

			toUseSettingsBox.setEnabled(true);
			saveButton.setEnabled(true);

			// Manual settings stored?
			if ((settings.getHost() != null) && (settings.getPort() != null)) {
				// --- --- MANUAL
				portField.setEnabled(true);
				hostField.setEnabled(true);
				toUseSettingsBox.setSelected(true);

				portField.setText(settings.getPort());
				hostField.setText(settings.getHost());

				// When a login is present, the auth box and the login/password fields keep their
				// default enabled state, so they are editable right away.
				if (settings.getLogin() != null) {
					loginField.setText(settings.getLogin());
					passwordField.setText(settings.getPassword());
					toUseAuthenticationSettingsBox.setSelected(true);
				} else {
					loginField.setText("");
					passwordField.setText("");
					toUseAuthenticationSettingsBox.setSelected(false);
					loginField.setEnabled(false);
					passwordField.setEnabled(false);
				}
			} else {// NO MANUAL SETTINGS
				// Unchecked on load also disables the auth box, matching what unchecking it by
				// hand does in the listener.
				toUseSettingsBox.setSelected(false);
				// disabling all fields
				portField.setEnabled(false);
				hostField.setEnabled(false);
				toUseAuthenticationSettingsBox.setEnabled(false);
				loginField.setEnabled(false);
				passwordField.setEnabled(false);

				portField.setText("");
				hostField.setText("");
				toUseAuthenticationSettingsBox.setSelected(false);
				loginField.setText("");
				passwordField.setText("");
			}

		}
	}

}
