/*
 * A wizard dialog that holds one form panel in its centre and a row of buttons underneath: save or
 * progress, manual header, note, info, auxiliary, and the navigation panel. setMainPanel places
 * the panel. setModel2 then copies the panel's settings into the buttons through applyPanelState,
 * passes the model to the superclass, and sizes and places the window. beforeBinding gives the
 * panel its model and refreshes the title and info button. Most wizard questions go to the panel,
 * with a fixed or inherited answer when no panel is set. Two static flags control the progress and
 * save buttons, and static factories build the dialog from a panel object or from a class name.
 */
package com.calbetra.forms.swing;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.action.SaveAction;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.wizard.Wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class PanelWizardDialog extends IFWizardDialog {

	private FormMainPanel mainPanel;
	private JPanel rootPanel = null;

	private JPanel centerPanel = null;

	private IFWizardNavigationPanel navigationPanel = null;

	private FormsManualButton headerPanel = null;

	private IFNoteButton noteButton = null;

	private JPanel buttonPanel = null;

	private IFInfoButton infoButton = null;

	/**
	 * Row limit read from the panel in applyPanelState and passed to fitWindow in setModel2. It
	 * stays 0 when no panel is set.
	 */
	private int anchor = 0;
	private IFButton progressButton = null;
	/**
	 * Read only when the progress button is first created, so changing it later does not affect a
	 * dialog that already has its buttons.
	 */
	public static boolean showProgressButton = false;
	private IFButton saveButton = null;
	/**
	 * Checked on each updateSaveButton call, together with the owner being an IFFrame.
	 */
	public static boolean saveButtonEnabled = false;
	private IFButton auxButton = null;

	/**
	 * This is the default constructor
	 */
	public PanelWizardDialog() {
		super();
		initialize();
	}

	public PanelWizardDialog(Frame frame) {
		super(frame);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(718, 545);
		// Setting the content pane builds the whole component tree at once, because getRootPanel
		// creates the centre and button panels and every button.
		this.setContentPane(getRootPanel());
		// Closing the window does not hide or dispose the dialog by itself.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * This method initializes rootPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRootPanel() {
		// Row 0 holds the centre panel, which fills both directions, takes all spare space and has
		// 12-pixel margins. Row 1 holds the button panel, which stretches only horizontally and
		// has no top inset, so it sits right under the centre panel's bottom margin.
		if (rootPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			rootPanel = new JPanel();
			rootPanel.setLayout(new GridBagLayout());
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 12, 0, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
			rootPanel.add(getCenterPanel(), gridBagConstraints4);
			rootPanel.add(getButtonPanel(), gridBagConstraints1);
		}
		return rootPanel;
	}

	/**
	 * This method initializes centerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
		}
		return centerPanel;
	}

	/**
	 * This method initializes navigationPanel
	 * 
	 * @return com.calbetra.swing.IFWizardNavigationPanel
	 */
	private IFWizardNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new IFWizardNavigationPanel();
		}
		return navigationPanel;
	}

	/**
	 * This method initializes headerPanel
	 * 
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = new FormsManualButton();
		}
		return headerPanel;
	}

	/**
	 * This method initializes noteButton
	 * 
	 * @return com.calbetra.swing.IFNoteButton
	 */
	private IFNoteButton getNoteButton() {
		if (noteButton == null) {
			noteButton = new IFNoteButton();
			// Starting mode. applyPanelState later switches it to 2 or 3 once a panel supplies
			// note data.
			noteButton.setUpdateMode(0);
		}
		return noteButton;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		// Columns from left to right: 0 for save and progress, which share a cell; 1 header; 2
		// note; 3 info; 4 aux; 5 navigation. Only the navigation panel has weightx 1 and
		// horizontal fill, so all extra width goes to it. The small buttons keep a 2-pixel gap on
		// their right.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			gridBagConstraints10.gridx = 5;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 0);

			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 2);
			buttonPanel.add(getNavigationPanel(), gridBagConstraints10);
			buttonPanel.add(getNoteButton(), gridBagConstraints9);
			buttonPanel.add(getHeaderPanel(), gridBagConstraints8);
			buttonPanel.add(getInfoButton(), gridBagConstraints7);
			buttonPanel.add(getProgressButton(), gridBagConstraints6);
			buttonPanel.add(getSaveButton(), gridBagConstraints5);
			buttonPanel.add(getAuxButton(), gridBagConstraints3);
			// The dialog itself receives the progress button's clicks, which carry the
			// WIZARD_PROGRESS command.
			getProgressButton().addActionListener(this);
		}
		return buttonPanel;
	}


	public void setMainPanel( IFMainPanel mainPanel0 ) {
		// The cast means any IFMainPanel that is not a FormMainPanel fails here with a
		// ClassCastException. A null panel is stored, and the centre is left as it is.
		mainPanel = (FormMainPanel)mainPanel0;

		if (mainPanel != null) {
			// When export is on, the panel's XML is written and finished before the panel is
			// shown.
			if (XmlExporter.exportEnabled) {
				XmlExporter writer = new XmlExporter(mainPanel);
				mainPanel.writeXML(writer);
				writer.finish();
			}
			getCenterPanel().add(mainPanel, BorderLayout.CENTER);
		}
		
	}

	/**
	 * Copies the current panel's settings into the dialog and its buttons, and does nothing
	 * without a panel. It runs at the start of setModel2, so these settings are in place before
	 * the superclass gets the model.
	 */
	private void applyPanelState() {
		if(mainPanel != null) {


			boolean change = mainPanel.isWantsShadowModel();
			setUseShadowModel(change);

			setResizable(mainPanel.isResizable());
			getNavigationPanel().setNavigationEnabled(mainPanel.isCancelable());
			String header = mainPanel.getFormTitle();
			// The manual header is shown only when the panel has a form title.
			if(header != null) {
				getHeaderPanel().setHelpText(header);
				getHeaderPanel().setVisible(true);
			} else {
				getHeaderPanel().setVisible(false);
			}
			String info = mainPanel.getHelpText();
			String title = mainPanel.getFooterText();
			// The note button needs both a help text and a footer text. If either is missing it
			// stays hidden. Its mode is 3 when the panel wants a shadow model and 2 otherwise.
			if(info != null && title != null) {
				getNoteButton().setNoteId(info);
				getNoteButton().setNoteTitle(title);
				getNoteButton().setRepositoryName(mainPanel.getSourceName());
				getNoteButton().setVisible(true);
				if(change) {
					getNoteButton().setUpdateMode(3);
				} else {
					getNoteButton().setUpdateMode(2);
				}
			} else {
				getNoteButton().setVisible(false);
			}
			anchor = mainPanel.getRowLimit();
			
			// Hidden when the panel gives neither a label nor a tooltip. With a label it becomes a
			// text button with icon size 0. Without one it becomes a flat, icon-only button with
			// no border, fill or focus. In both cases the tooltip value is used as the icon name.
			if(mainPanel.getAuxButtonLabel() == null && mainPanel.getTooltip() == null) {
				getAuxButton().setVisible(false);
			} else {
				if(mainPanel.getAuxButtonLabel() != null) {
					getAuxButton().setText(mainPanel.getAuxButtonLabel());
					getAuxButton().setIconSize(0);
				} else {
					getAuxButton().setText("");
					getAuxButton().setMargin(new Insets(0,0,0,0));
					getAuxButton().setDefaultCapable(false);
					getAuxButton().setRequestFocusEnabled(false);
					getAuxButton().setFocusableFlag(false);
					getAuxButton().setBorderPainted(false);
					getAuxButton().setContentAreaFilled(false);
					getAuxButton().setIconSize(1);
				}
				if(mainPanel.getTooltip() != null) {
					getAuxButton().setIconName(mainPanel.getTooltip());
				}
				// The listener is removed before it is added, so applying the same panel again
				// keeps it registered only once.
				getAuxButton().removeActionListener(mainPanel);
				getAuxButton().addActionListener(mainPanel);
				getAuxButton().setVisible(true);
			}
		}
	}

	/**
	 * Reads mainPanel without a null check. Its only caller, beforeBinding, makes that check
	 * first. The dialog title changes only when the panel has a named destination, and the info
	 * button is shown only when there is a description.
	 */
	private void updateTitleAndInfo() {
		setTitle(mainPanel.getTitle());
		String help = mainPanel.getDescription();
		if(help != null) {
			getInfoButton().setInfoText(help);
			String title = mainPanel.getNamedDestination();
			if(title != null) {
				getInfoButton().setDialogTitle(title);
			}
			getInfoButton().setVisible(true);
		} else {
			getInfoButton().setVisible(false);
		}
	}

	/**
	 * Ask the child panel if it wants to close down
	 */
	public boolean canClose() {
		if(mainPanel != null) {
			return mainPanel.canClose();
		}
		return true;
	}

	public void setModel2(ModelContext m) {
		// Panel state is applied before the superclass gets the model. The window is then packed
		// and fitted to the row limit that applyPanelState stored in anchor.
		applyPanelState();
		super.setModel2(m);
		pack();
		pack();
		fitWindow(getParent(), anchor);
		// The window is placed near the owner frame only after its final size is known.
		positionNear(getOwnerFrame());
	}

	public void setWizardState(Wizard wz) {
		// Sets the inherited wizard field, rechecks the save button, and hands the wizard to the
		// navigation panel before onWizardChanged runs.
		wizard = wz;
		updateSaveButton();
		getNavigationPanel().setWizard(wz);
		onWizardChanged();
	}


	/**
	 * Without a panel the parameters are dropped.
	 */
	public void setParameters(Hashtable h) {
		if(mainPanel != null) {
		   mainPanel.setParameters(h);
		}
	}

	public void onIndexChanged(int step) {
		if(mainPanel != null) {
			mainPanel.onInstanceIndexChanged(step);
		}
	}

	/**
	 * The same index goes to the superclass, the note button and the panel, in that order.
	 */
	public void setShadowIndex(int mode) {
		super.setShadowIndex(mode);
		getNoteButton().setNoteIndex(mode);
		if(mainPanel != null) {
			mainPanel.setInstanceIndex(mode);
		}
	}

	/**
	 * Ask the child panel if it wants to proceed
	 * @return Can we go to the next step?
	 */
	public boolean canGoNext() {
		// Moving forward depends on canSave, not canClose.
		if(mainPanel != null) {
			return mainPanel.canSave();
		}
		return true;
	}

	/**
	 * Ask the child panel if it wants to go back
	 * @return Can we go back?
	 */
	public boolean canGoBack() {
		// Moving back depends on canRevert.
		if(mainPanel != null) {
			return mainPanel.canRevert();
		}
		return true;
	}

	/**
	 * Ask the child panel if it wants to apply the changed data to the model
	 * @param m The model to apply the changes to
	 */
	protected void onShadowModelCreated(ExtendedFormData m) {
		if(mainPanel != null) {
			mainPanel.onFormDataChanged(m);
		}
	}

	protected void beforeBinding() {
		if(mainPanel != null) {
			// The model is attached first, so the title and description read next come from a
			// panel that already has its model.
			mainPanel.attachModel(getModel());
			updateTitleAndInfo();
		}
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
		}
		return infoButton;
	}

	/**
	 * Null until setMainPanel has been called with a panel.
	 */
	public IFMainPanel getMainPanel() {
		return mainPanel;
	}

	public boolean isNextAllowed() {
		// With a panel this asks canClose. The superclass answers only when no panel is set.
		if(mainPanel != null) {
			return mainPanel.canClose();
		}

		return super.isNextAllowed();
	}
	/**
	 * java.awt.Frame class, looked up on the first reflective creation and reused after that.
	 */
	static Class frameClass;

	/**
	 * Instantiates the named class, preferring a constructor that takes the owner frame.
	 * Main panels are wrapped in a new dialog.
	 */
	public static IFDialog createDialogFromClass( String className, Frame owner ) {
		// First tries a public constructor taking a Frame and passes the owner to it. If that
		// fails for any reason, including no such constructor or an exception thrown by it, the
		// no-argument constructor is used. For example, a class with only a no-argument
		// constructor makes getConstructor throw, so newInstance() builds it. A main panel is
		// wrapped in a new dialog and a dialog is returned as it is. Any other type, or any
		// failure in the outer block, is logged and gives null.
		try {
			Class cls = Class.forName(className);
			Object o = null;
			try {
				Class c[] = new Class[1];
				if(frameClass == null) {
					try {
						frameClass = Class.forName("java.awt.Frame");
					} catch(ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				c[0] = frameClass;
				Constructor conLang = cls.getConstructor(c);
				Object[] args = new Object[1];
				args[0] = owner;
				o = conLang.newInstance(args);
			} catch(Throwable e) {
				o = cls.newInstance();
			}
			if(o instanceof IFMainPanel) {
				return createDialog((IFMainPanel)o, owner);
			} else if(o instanceof IFDialog) {
				return (IFDialog)o;
			} else {
				Log.error(className + " is neither IFDialog nor IFMainPanel.");
				return null;
			}
		} catch(Throwable ex) {
			Log.exception(ex);
			return null;
		}
	}

	public static IFDialog createDialog(IFMainPanel p, Frame owner) {
		// The new dialog has its panel but no model. The model comes later through setModel2.
		PanelWizardDialog dialog = new PanelWizardDialog(owner);

		dialog.setMainPanel(p);
		return dialog;
	}

	public void markComponent(TooltipSpec w) {
		// Leaves the inherited markedComponent unchanged when no panel is set.
		if(mainPanel != null) markedComponent = mainPanel.findComponent(w);
	}

	public void executeCommand(Component component, String command, Object argument) {
		// Expects a panel to be set when CANCEL arrives. If the panel has changes, a warning is
		// shown, and the cancel goes ahead only when button 0 is chosen. Every other command goes
		// straight to the superclass.
		if(command.equals("CANCEL")) {
			if(mainPanel.hasChanges()) {
				if(Alert.showKeyedDialogWithButtonIndex(FormsBundle.getBundle(),
					      this, "cancelwarning", "cancel.alle.verwerfen",
					      null, 2) == 0) {
					super.executeCommand(component, command, argument);
				}
			} else {
				super.executeCommand(component, command, argument);
			}
		} else {
			super.executeCommand(component, command, argument);
		}
	}
	/**
	 * This method initializes progressButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getProgressButton() {
		if (progressButton == null) {
			progressButton = new IFButton();
			progressButton.setActionCommand("WIZARD_PROGRESS");
			progressButton.setToolTipText(CoreBundle.getText("show.hide.progressdialog.tooltip"));
			progressButton.setBorderPainted(false);
			progressButton.setFocusableFlag(false);
			// Visibility is fixed here from the static flag at creation time.
			progressButton.setVisible(showProgressButton);
			progressButton.setContentAreaFilled(false);
			progressButton.setIconName("gauge");
			progressButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			progressButton.setIconSize(1);
			progressButton.setDefaultCapable(false);
			progressButton.setRequestFocusEnabled(false);
		}
		return progressButton;
	}
	/**
	 * This method initializes saveButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new IFButton();
			saveButton.setToolTipText("Daten sichern"); 
			saveButton.setBorderPainted(false);
			saveButton.setFocusableFlag(false);
			// Starts hidden. Only updateSaveButton makes it visible, by giving it the owner's SAVE
			// action.
			saveButton.setVisible(false);
			saveButton.setContentAreaFilled(false);
			saveButton.setIconName("disk_blue");
			saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			saveButton.setIconSize(1);
			saveButton.setDefaultCapable(false);
			saveButton.setRequestFocusEnabled(false);
		}
		return saveButton;
	}
	public void updateSaveButton() {
		// The save button is wired at most once. Once it is visible, later calls do nothing. Its
		// action comes from the owner frame, so an owner that is not an IFFrame gets no button.
		if(saveButtonEnabled && !getSaveButton().isVisible() && getOwner() instanceof IFFrame) {
			// The owner's SAVE action is cast to SaveAction and linked to this dialog. dispose
			// undoes that link.
			SaveAction sa = (SaveAction)((IFFrame)getOwner()).getAction("SAVE");
			if(sa != null) {
				sa.setDialog(this);
				getSaveButton().setAction(sa);
				// Swing's setAction copies the action's text and icon onto the button, so the icon
				// is set again and the text cleared to keep the button icon-only.
				getSaveButton().setIconName("disk_blue");
				getSaveButton().setText(null);
				getSaveButton().setVisible(true);
			}
		}
	}
	/**
	 * The owner frame's save action is told this dialog is closing before the window is released,
	 * so it stops referring to it. This is skipped when the owner is not an IFFrame.
	 */
	public void dispose() {
		SaveAction sa = getOwner() instanceof IFFrame ? (SaveAction)((IFFrame)getOwner()).getAction("SAVE") : null;
		if(sa != null) {
			sa.releaseDialog(this);
		}
		super.dispose();
	}
	/**
	 * This method initializes auxButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getAuxButton() {
		if (auxButton == null) {
			auxButton = new IFButton();
			// Default look: a text button reading X with icon size 0. applyPanelState overwrites
			// it for each panel. Clicks carry AUX_BUTTON to the panel registered as listener.
			auxButton.setIconSize(0);
			auxButton.setActionCommand("AUX_BUTTON");
			auxButton.setDefaultCapable(false);
			auxButton.setText("X");
		}
		return auxButton;
	}

	public void resetNavigation() {
		// Has the navigation panel refresh its own state.
		getNavigationPanel().updateState();
		
	}
}
