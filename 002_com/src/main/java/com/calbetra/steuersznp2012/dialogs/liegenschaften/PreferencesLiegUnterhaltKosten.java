/*
 * Shows a fixed, non-resizable hint that the user is switching to the archived property costs and
 * that changes there leave the current return untouched. The hint has an information icon, the
 * wrapped text, and a row below holding a "don't show" checkbox and the OK button panel. The
 * dialog listens to its own checkbox, so toggling it reaches executeCommand, which stores the
 * inverse of the checkbox state as a boolean in the preferences model under
 * DialogUtilities.propertyChangeMessageName. Each constructor builds the layout first and only
 * then sets the model, if one is given. Without a model the checkbox still toggles, but nothing is
 * stored.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.font.Dialogs;
import com.calbetra.i18n.Messages;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PreferencesLiegUnterhaltKosten extends IFDialog {
    
    private JPanel contentPanel = null;
    private IFDefaultButtonPanel okButtonPanel = null;
    private JPanel checkPanel = null;
    private IFCheckBox dontShowCheck = null;
    private JTextArea mainText = null;
    private IFLabel infoLabel = null;

	/**
	 * Null unless a model-taking constructor or setPreferencesModel supplied one; while it is
	 * null, executeCommand skips storing the choice.
	 */
	IFPreferencesModel preferencesModel = null;

    public PreferencesLiegUnterhaltKosten() {
        super();
        initialize();
    }
    
    public PreferencesLiegUnterhaltKosten(Frame owner){
        super(owner);
        initialize();
    }
    
    public PreferencesLiegUnterhaltKosten(IFPreferencesModel preferencesModel){
        super();
        initialize();
        setPreferencesModel(preferencesModel);
    }
    
    public PreferencesLiegUnterhaltKosten(Frame owner, IFPreferencesModel preferencesModel){
        super(owner);
        initialize();
        setPreferencesModel(preferencesModel);
    }
    
    /**
     * Created once, on the first call; its action command "DONT_SHOW" is the string executeCommand
     * matches, so both must change together.
     */
    private IFCheckBox getDontShowCheck() {
        if (dontShowCheck == null) {
            dontShowCheck = new IFCheckBox();
            dontShowCheck.setName("DontShowCheck");
            dontShowCheck.setText(Messages.get("hints.dontshow.label"));
            dontShowCheck.setActionCommand("DONT_SHOW");
        }
        return dontShowCheck;
    }

    /**
     * Lays out a two-column grid: the information icon at column 0, row 0, anchored to the top;
     * the hint text at column 1, row 0, taking all extra width; and the checkbox row spanning both
     * columns below. The field is assigned before the nested getContentPanel() calls, so those
     * calls return the same panel instead of recursing again.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsMainText = new GridBagConstraints();
            constraintsMainText.gridx = 1;
            constraintsMainText.gridy = 0;
            constraintsMainText.fill = GridBagConstraints.HORIZONTAL;
            constraintsMainText.weightx = 1.0;
            constraintsMainText.insets = new Insets(8, 12, 4, 12);
            getContentPanel().add(getMainText(), constraintsMainText);
            GridBagConstraints constraintsJPanel = new GridBagConstraints();
            constraintsJPanel.gridx = 0;
            constraintsJPanel.gridy = 1;
            constraintsJPanel.gridwidth = 2;
            constraintsJPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsJPanel.weightx = 1.0;
            constraintsJPanel.insets = new Insets(4, 12, 12, 12);
            getContentPanel().add(getCheckPanel(), constraintsJPanel);
            GridBagConstraints constraintsInfoLabel = new GridBagConstraints();
            constraintsInfoLabel.gridx = 0;
            constraintsInfoLabel.gridy = 0;
            constraintsInfoLabel.anchor = GridBagConstraints.NORTH;
            constraintsInfoLabel.insets = new Insets(12, 12, 4, 4);
            getContentPanel().add(getInfoLabel(), constraintsInfoLabel);
        }
        return contentPanel;
    }

    /**
     * Shows only an icon, since the text is empty; the icon name and size go to IFLabel as given.
     */
    private IFLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel");
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
            infoLabel.setText("");
        }
        return infoLabel;
    }

    /**
     * Places the checkbox at the left and the OK button panel in the cell that takes all spare
     * width, anchored east so the button sits at the right edge. As in getContentPanel, the field
     * must be set before the nested getCheckPanel() calls.
     */
    private JPanel getCheckPanel() {
        if (checkPanel == null) {
            checkPanel = new JPanel();
            checkPanel.setName("JPanel1");
            checkPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsDontShowCheck1 = new GridBagConstraints();
            constraintsDontShowCheck1.gridx = 0;
            constraintsDontShowCheck1.gridy = 0;
            constraintsDontShowCheck1.insets = new Insets(0, 0, 0, 4);
            getCheckPanel().add(getDontShowCheck(), constraintsDontShowCheck1);
            GridBagConstraints constraintsOkButtonPanel = new GridBagConstraints();
            constraintsOkButtonPanel.gridx = 1;
            constraintsOkButtonPanel.gridy = 0;
            constraintsOkButtonPanel.anchor = GridBagConstraints.EAST;
            constraintsOkButtonPanel.weightx = 1.0;
            constraintsOkButtonPanel.weighty = 1.0;
            constraintsOkButtonPanel.insets = new Insets(0, 4, 0, 0);
            getCheckPanel().add(getOkButtonPanel(), constraintsOkButtonPanel);
        }
        return checkPanel;
    }

    /**
     * A read-only, non-opaque text area lets the hint wrap at word boundaries; its 40 columns give
     * the preferred width that wrapping and pack work from.
     */
    private JTextArea getMainText() {
        if (mainText == null) {
            mainText = new JTextArea();
            mainText.setName("MainText");
            mainText.setLineWrap(true);
            mainText.setOpaque(false);
            mainText.setWrapStyleWord(true);
            mainText.setText("Sie wechseln jetzt zu den archivierten Liegenschaftskosten. Änderungen haben keinen Einfluss auf die aktuelle Steuererklärung.");
            mainText.setColumns(40);
            // Disabled text is drawn in the normal text colour, so disabling the area does not
            // grey the hint out.
            mainText.setDisabledTextColor(SystemColor.textText);
            mainText.setEditable(false);
            mainText.setEnabled(false);
        }
        return mainText;
    }

    private IFDefaultButtonPanel getOkButtonPanel() {
        if (okButtonPanel == null) {
            okButtonPanel = new IFDefaultButtonPanel();
            okButtonPanel.setName("OKButton");
        }
        return okButtonPanel;
    }
    
    /**
     * Hides the checkbox only; its listener and any stored preference stay as they are.
     */
    public void hideDontShowCheck(){
        getDontShowCheck().setVisible(false);
    }
    
    private void initialize() {
        this.setRememberSize(false);
        this.setName("FormsNavigationHint");
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // The pack calls below replace this size with the layout's preferred size.
        this.setSize(494, 337);
        this.setTitle("Wechsel in das Tab 'Liegenschaftskosten vergangene Jahre'");
        this.setContentPane(getContentPanel());
        // The dialog itself handles the checkbox; the event arrives in executeCommand as
        // "DONT_SHOW".
        getDontShowCheck().addActionListener(this);
        // the hint's text, before the packing measures it
        refreshMainText();
        this.pack();
        this.pack();
        // Positioned after packing, so the final size is used.
        centerOn(getOwnerWindow());
    }

	/**
	 * Puts the fixed hint text back into the text area, the same text the area is created with.
	 */
	public void refreshMainText(){
		getMainText().setText("Sie wechseln jetzt zu den archivierten Liegenschaftskosten. Änderungen haben keinen Einfluss auf die aktuelle Steuererklärung.");
	}

	public void setPreferencesModel(IFPreferencesModel preferencesModel){
		this.preferencesModel = preferencesModel;
	}

	public IFPreferencesModel getPreferencesModel(){
		return preferencesModel;
	}

	@Override
	public void executeCommand(Component source, String command, Object info) {
		// Example: ticking the box shows the "hints.reactivate" info and stores false; unticking
		// it stores true again without an info dialog. Every other command goes to IFDialog.
		if(command.equals("DONT_SHOW")) {
			boolean flag = getDontShowCheck().isSelected();
         if (flag) {
   			// The info is shown relative to the component that sent the command.
   			Dialogs.showInfo(source, Messages.get("hints.reactivate"));
         }
			if(getPreferencesModel() != null) { 
				getPreferencesModel().setBoolean(DialogUtilities.propertyChangeMessageName, !flag);
			}
		}
		else{
			super.executeCommand(source, command, info);
		}
	}
}
