/*
 * Print dialog for choosing what to print: the current sheet, the current form, checked forms, all
 * forms, or the final forms. afterModelSet adds one checkbox per eligible formset and picks the
 * default radio and layout from the formset's options. Three parallel vectors keep each checkbox,
 * its checked state and its formset entry at the same index. OK or Export PDF packs the chosen
 * radio index and any checked entries into a Vector, disposes the dialog and later asks the owner
 * frame to run PRINT or EXPORT_PDF.
 */
package com.calbetra.forms.actions;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class PrintChooserDialog extends IFDialog implements ConfigKeys, InputValueListener {
	/**
	 * checkBoxes, checkedStates and formEntries grow together in addFormCheckBox, so index i in
	 * each refers to the same form.
	 */
	private Vector checkBoxes = new Vector();
	private Vector checkedStates = new Vector();
	private Vector formEntries = new Vector();
	private JRadioButton currentSheetRadio = null;
	private JRadioButton currentFormRadio = null;
	private JRadioButton allFormsRadio = null;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFRadioPanel printKindPanel = null;
	private JPanel formSetList = null;
	private JRadioButton chosenFormsRadio = null;
	private JRadioButton finalFormsRadio = null;
	private IFInfoButton infoButton = null;
public PrintChooserDialog() {
	super();
	initUi();
}
public PrintChooserDialog(Frame owner) {
	super(owner);
	initUi();
}
/**
 * A click on a form checkbox is copied into checkedStates at that checkbox's index, which is what
 * executeCommand later reads; events from any other source, such as the info or export button, go
 * to the superclass.
 */
public void actionPerformed(ActionEvent evt) {
  int idx = checkBoxes.indexOf(evt.getSource());
	if(idx >= 0)
	  checkedStates.setElementAt(new Boolean(((JCheckBox)checkBoxes.elementAt(idx)).isSelected()), idx);
	else
	  super.actionPerformed(evt);
}
/**
 * Only printable formsets with a chooser entry get a checkbox, titled with the chooser title;
 * skipped ones take no index in the vectors, so indices count listed forms only.
 */
public void addFormCheckBox(FormsetNode formEntry) {
	if(formEntry.isPrintable() && getFormsOptions().hasChooser(formEntry.getInstanceName())) {
	  JCheckBox checkBox = new JCheckBox();
	  checkBox.setText(getFormsOptions().getChooserTitle(formEntry.getInstanceName()));
		checkBox.addActionListener(this);
	  checkBoxes.addElement(checkBox);
	  checkedStates.addElement(new Boolean(false));
	  formEntries.addElement(formEntry);
	  getFormSetList().add(checkBox);
	}
}
/**
 * Enables or disables every form checkbox together without changing their checked state.
 */
public void setChosenFormsEnabled(boolean enable) {
  Enumeration checkBoxEnum = checkBoxes.elements();
	while(checkBoxEnum.hasMoreElements()) {
	  JCheckBox cb = (JCheckBox)checkBoxEnum.nextElement();
		cb.setEnabled(enable);
	}
}
private JRadioButton getCurrentSheetRadio() {
	if(currentSheetRadio == null) {
		currentSheetRadio = new JRadioButton();
		currentSheetRadio.setName("AktuellesBlattRadio");
		currentSheetRadio.setText(FormsBundle.getText("printdialog.currentsheet.label"));
	}
	return currentSheetRadio;
}
private JRadioButton getCurrentFormRadio() {
	if(currentFormRadio == null) {
		currentFormRadio = new JRadioButton();
		currentFormRadio.setName("AktuellesFormularRadio");
		currentFormRadio.setText(FormsBundle.getText("printdialog.currentform.label"));
	}
	return currentFormRadio;
}
private JRadioButton getAllFormsRadio() {
	if(allFormsRadio == null) {
		allFormsRadio = new JRadioButton();
		allFormsRadio.setName("AlleFormulareRadio");
		allFormsRadio.setText(FormsBundle.getText("printdialog.allforms.label"));
	}
	return allFormsRadio;
}
private JRadioButton getChosenFormsRadio() {
	if(chosenFormsRadio == null) {
		chosenFormsRadio = new JRadioButton();
		chosenFormsRadio.setName("AngekreuzteRadio");
		chosenFormsRadio.setText(FormsBundle.getText("printdialog.chosenforms.label"));
	}
	return chosenFormsRadio;
}
private JRadioButton getFinalFormsRadio() {
	if(finalFormsRadio == null) {
		finalFormsRadio = new JRadioButton();
		finalFormsRadio.setName("FinaleFormulareRadio");
		finalFormsRadio.setText(FormsBundle.getText("printdialog.finalforms.label"));
	}
	return finalFormsRadio;
}
/**
 * One column with rows set to 0 lets GridLayout add a row per checkbox, stacking them vertically.
 */
private JPanel getFormSetList() {
	if(formSetList == null) {
		GridLayout formsetListLayout = new GridLayout();
		formsetListLayout.setColumns(1);
		formsetListLayout.setRows(0);
		formSetList = new JPanel();
		formSetList.setName("FormSetList");
		formSetList.setOpaque(false);
		formSetList.setLayout(formsetListLayout);
	}
	return formSetList;
}
/**
 * Valid only once the dialog's model is a FormsDocument; otherwise the cast fails.
 */
private FormSet getFormsOptions() {
	return ((FormsDocument)getModel()).getConfig();
}
private FormsDocumentSupport getSupportModel() {
	return (FormsDocumentSupport) ((FormsDocument)getModel()).getModelSupport();
}
/**
 * The print-kind panel spans both columns of row 0; the export button sits at the left of row 1
 * and the OK/Cancel panel is pushed to the right of it.
 */
private JPanel getDialogPane() {
	if (contentPane == null) {
		GridBagConstraints exportPdfConst = new GridBagConstraints();
		exportPdfConst.gridx = 0; exportPdfConst.insets = new Insets(4, 12, 12, 12); exportPdfConst.gridy = 1;
		contentPane = new JPanel();
		contentPane.setName("IFDialogContentPane");
		contentPane.setLayout(new GridBagLayout());
		GridBagConstraints okCancelPanelConst = new GridBagConstraints();
		okCancelPanelConst.gridx = 1; okCancelPanelConst.gridy = 1; okCancelPanelConst.anchor = GridBagConstraints.EAST; okCancelPanelConst.weightx = 1.0; okCancelPanelConst.insets = new Insets(4, 12, 12, 12);
		GridBagConstraints printKindPanelConst = new GridBagConstraints();
		printKindPanelConst.gridx = 0; printKindPanelConst.gridy = 0; printKindPanelConst.fill = GridBagConstraints.BOTH; printKindPanelConst.weightx = 1.0; printKindPanelConst.weighty = 1.0; printKindPanelConst.gridwidth = 2; printKindPanelConst.insets = new Insets(12, 12, 4, 12);
		contentPane.add(getOkCancelPanel(), okCancelPanelConst);
		contentPane.add(getPrintKindPanel(), printKindPanelConst);
		contentPane.add(getExportPdfButton(), exportPdfConst);
	}
	return contentPane;
}
private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		infoButton.setName("InfoButton");
		infoButton.setActionCommand("INFO");
	}
	return infoButton;
}
private IFOKCancelPanel getOkCancelPanel() {
	if(okCancelPanel == null) {
		okCancelPanel = new IFOKCancelPanel();
		okCancelPanel.setName("OKCancelPanel");
		okCancelPanel.setOkText(FormsBundle.getText("common.print"));
	}
	return okCancelPanel;
}
/**
 * Rows start at 2 so that rows 0 and 1 stay free: afterModelSet can move the final-forms radio to
 * row 0 and the all-forms radio to row 1.
 */
private IFRadioPanel getPrintKindPanel() {
	if(printKindPanel == null) {
		printKindPanel = new IFRadioPanel();
		printKindPanel.setName("PrintKind");
		printKindPanel.setLayout(new GridBagLayout());

		GridBagConstraints currentSheetConst = new GridBagConstraints();
		currentSheetConst.gridx = 0; currentSheetConst.gridy = 2; currentSheetConst.gridwidth = 2; currentSheetConst.anchor = GridBagConstraints.WEST;
		getPrintKindPanel().add(getCurrentSheetRadio(), currentSheetConst);

		GridBagConstraints currentFormConst = new GridBagConstraints();
		currentFormConst.gridx = 0; currentFormConst.gridy = 3; currentFormConst.gridwidth = 2; currentFormConst.anchor = GridBagConstraints.WEST;
		getPrintKindPanel().add(getCurrentFormRadio(), currentFormConst);

		GridBagConstraints chosenFormsConst = new GridBagConstraints();
		chosenFormsConst.gridx = 0; chosenFormsConst.gridy = 4; chosenFormsConst.gridwidth = 2; chosenFormsConst.anchor = GridBagConstraints.WEST;
		getPrintKindPanel().add(getChosenFormsRadio(), chosenFormsConst);

		// The checkbox list sits right below the checked-forms radio, indented 16 pixels and
		// taking all spare space.
		GridBagConstraints formSetListConst = new GridBagConstraints();
		formSetListConst.gridx = 0; formSetListConst.gridy = 5; formSetListConst.gridwidth = 2; formSetListConst.fill = GridBagConstraints.BOTH; formSetListConst.weightx = 1.0; formSetListConst.weighty = 1.0; formSetListConst.insets = new java.awt.Insets(4, 16, 4, 0);
		getPrintKindPanel().add(getFormSetList(), formSetListConst);

		GridBagConstraints allFormsConst = new GridBagConstraints();
		allFormsConst.gridx = 0; allFormsConst.gridy = 6; allFormsConst.gridwidth = 2; allFormsConst.anchor = GridBagConstraints.WEST;
		getPrintKindPanel().add(getAllFormsRadio(), allFormsConst);

		// Unlike the others this keeps the default gridwidth of 1, leaving column 1 of row 7 for
		// the info button.
		GridBagConstraints finalFormsConst = new GridBagConstraints();
		finalFormsConst.gridx = 0; finalFormsConst.gridy = 7; finalFormsConst.anchor = GridBagConstraints.WEST;
		getPrintKindPanel().add(getFinalFormsRadio(), finalFormsConst);

		GridBagConstraints infoConst = new GridBagConstraints();
		infoConst.gridx = 1; infoConst.gridy = 7; infoConst.anchor = GridBagConstraints.EAST;
		getPrintKindPanel().add(getInfoButton(), infoConst);
	}
	return printKindPanel;
}
private void initUi() {
	setUseShadowModel(false);
	setName("PrintChooserDialog");
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setResizable(false);
	setSize(567, 520);
	setTitle(FormsBundle.getText("printdialog.title"));
	setContentPane(getDialogPane());
	// The dialog listens to radio changes to toggle the checkboxes, and to the info button for its
	// INFO command.
	getPrintKindPanel().addInputValueListener(this);
	getInfoButton().addActionListener(this);
	// The export button is wired up only when the application config has export.pdf set to yes and
	// PlatformUtils.useGifIcons is false; otherwise it is hidden.
	if("yes".equals(DocumentApplication.getConfigString("export.pdf")) && !PlatformUtils.useGifIcons()) {
		getExportPdfButton().addActionListener(this);
	}
	else {
		getExportPdfButton().setVisible(false);
	}
}
/**
 * Checkboxes are editable only while the checked-forms radio is selected.
 */
public void inputValueChanged(InputValueEvent evt) {
	if(evt.getSource() == getPrintKindPanel()) {
		setChosenFormsEnabled(getChosenFormsRadio().isSelected());
	}
}
public void afterModelSet() {
	// True only when print.all.shown is exactly no; it blocks all-forms as a default and hides
	// that radio further down.
	boolean noAllForms = "no".equals(getFormsOptions().getOption("print.all.shown"));
	// Requires the model to be a FormsDocument, as do all the option lookups below.
	Enumeration formEntries = ((FormsDocument)getModel()).getFormsets();
	while(formEntries.hasMoreElements()) {
		FormsetNode formEntry = (FormsetNode)formEntries.nextElement();
		addFormCheckBox(formEntry);
	}
	// Defaults are chosen only when the owner is a FormsDesktopFrame; any other owner leaves the
	// radios untouched until the print.filled.selected check.
	if(getOwnerFrame() instanceof FormsDesktopFrame) {
		// With no form frame active, both current-form choices are disabled.
		if(!((FormsDesktopFrame)getOwnerFrame()).isFormFrameActive()) {
			getCurrentSheetRadio().setEnabled(false);
			getCurrentFormRadio().setEnabled(false);
			String choice = getFormsOptions().getOption("print.dialog.noform.default");
			if("checked".equals(choice)) {
				getChosenFormsRadio().setSelected(true);
			}
			else if("all".equals(choice) && !noAllForms) {
				getAllFormsRadio().setSelected(true);
			}
			else if("filled".equals(choice)) {
				getFinalFormsRadio().setSelected(true);
			}
			else {
				// Fallback for unknown or blocked choices: all forms, or final forms when
				// all-forms is blocked; e.g. choice all with print.all.shown set to no ends here
				// and selects final forms.
				if(!noAllForms) {
					getAllFormsRadio().setSelected(true);
				}
				else {
					getFinalFormsRadio().setSelected(true);
				}
			}
		}
		else {
			// Same mapping plus page and form; an all choice while all-forms is blocked, or any
			// unknown value, falls through to the current sheet.
			String choice = getFormsOptions().getOption("print.dialog.form.default");
			if("page".equals(choice)) {
				getCurrentSheetRadio().setSelected(true);
			}
			else if("form".equals(choice)) {
				getCurrentFormRadio().setSelected(true);
			}
			else if("checked".equals(choice)) {
				getChosenFormsRadio().setSelected(true);
			}
			else if("all".equals(choice) && !noAllForms) {
				getAllFormsRadio().setSelected(true);
			}
			else if("filled".equals(choice)) {
				getFinalFormsRadio().setSelected(true);
			}
			else {
				getCurrentSheetRadio().setSelected(true);
			}
		}
	}
	// Applied after the defaults above, so print.filled.selected yes overrides any of them.
	if("yes".equals(getFormsOptions().getOption("print.filled.selected"))) {
		getFinalFormsRadio().setSelected(true);
	}
	// Any value other than no, including a missing option, gives the final-forms radio
	// PlatformUtils' default font.
	if(!"no".equals(getFormsOptions().getOption("print.filled.bold"))) {
		getFinalFormsRadio().setFont(PlatformUtils.getDefaultFont());
	}
	String finalFormsTitle = getFormsOptions().getOption("print.filled.title");
	if(finalFormsTitle != null)
		getFinalFormsRadio().setText(finalFormsTitle);
	// getConstraints returns a copy and setConstraints stores its own copy, so constr can be
	// reused: first it moves the final radio to row 0, then with column 1 and an EAST anchor it
	// moves the info button beside it.
	if("yes".equals(getFormsOptions().getOption("print.filled.top"))) {
		GridBagLayout layMgr = (GridBagLayout)getPrintKindPanel().getLayout();
		GridBagConstraints constr = layMgr.getConstraints(getFinalFormsRadio());
		constr.gridy = 0;
		layMgr.setConstraints(getFinalFormsRadio(), constr);
		constr.gridx = 1;
		constr.anchor = GridBagConstraints.EAST;
		layMgr.setConstraints(getInfoButton(), constr);
	}
	// A blocked all-forms radio is hidden, so print.all.top only matters when it is shown.
	if(noAllForms) {
		getAllFormsRadio().setVisible(false);
	}
	else if("yes".equals(getFormsOptions().getOption("print.all.top"))) {
		GridBagLayout layMgr = (GridBagLayout)getPrintKindPanel().getLayout();
		GridBagConstraints constr = layMgr.getConstraints(getAllFormsRadio());
		constr.gridy = 1;
		layMgr.setConstraints(getAllFormsRadio(), constr);
	}
	if(getFormsOptions().isSinglePageFormset()) {
		getCurrentSheetRadio().setVisible(false);
	}
	// Syncs checkbox enablement with whichever radio ended up selected.
	setChosenFormsEnabled(getChosenFormsRadio().isSelected());
	// pack runs last so the size reflects the added checkboxes, hidden radios and moved rows.
	pack();
	positionNear(getOwnerFrame());
}
public void executeCommand(Component source, String command, Object userData) {
	if(command.equals("OK")) {
		int printKind = getPrintKindPanel().getSelectedChoice();
		// The first element is the Integer choice index and any checked entries follow, e.g. three
		// listed forms with only the second checked and choice 2 give [2, secondEntry].
		final Vector lInvokationParams = new Vector();
		lInvokationParams.addElement(new Integer(printKind));
		// choice 2 (checked forms) passes the checked form entries along
		if(printKind == 2) {
			for(int i = 0; i < checkedStates.size(); i++)
				if(com.calbetra.calc.NumberMath.isTrue(checkedStates.elementAt(i)))
				lInvokationParams.addElement(formEntries.elementAt(i));
		}
		// The owner is captured before dispose and passed as the command source.
		final Frame lOwner = getOwnerFrame();
		dispose();
			
			 // PRINT runs on a later event-queue turn, after the dialog has been disposed, and
			 // only if the owner frame is an IFFrame.
			 SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if(getOwnerFrame() instanceof IFFrame)
						((IFFrame) getOwnerFrame()).executeCommand(lOwner, "PRINT", (Vector) lInvokationParams); 
								
				}
			});
	}else if(command.equals("EXPORT_PDF")) {
		
		
		// Builds the same parameters as OK but sends EXPORT_PDF to the owner instead of PRINT.
		int printKind = getPrintKindPanel().getSelectedChoice();
		final Vector lInvokationParams = new Vector();
		lInvokationParams.addElement(new Integer(printKind));
		if(printKind == 2) {
			for(int i = 0; i < checkedStates.size(); i++)
				if(com.calbetra.calc.NumberMath.isTrue(checkedStates.elementAt(i)))
				lInvokationParams.addElement(formEntries.elementAt(i));
		}
		final Frame lOwner = getOwnerFrame();
		dispose();
			
			 SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if(getOwnerFrame() instanceof IFFrame)
						((IFFrame) getOwnerFrame()).executeCommand(lOwner, "EXPORT_PDF", (Vector) lInvokationParams); 
								
				}
			});
	}
	else if(command.equals("INFO")) {
		// The info text depends on whether the support model creates print options for this
		// formset: a non-null result shows the copies variant.
		Object fsp = getSupportModel().createPrintOptions(getFormsOptions());
		if(fsp != null) {
			Alert.showInfo(getOwnerFrame(), FormsBundle.getText("printdialog.info.text.copies"));
		}
		else {
			Alert.showInfo(getOwnerFrame(), FormsBundle.getText("printdialog.info.text"));
		}
  	}
	else
		super.executeCommand(source, command, userData);
}

private IFButton exportPdfButton = null;

/**
 * Created lazily; initUi decides whether it stays visible and whether this dialog listens to it.
 */
private IFButton getExportPdfButton() {
	if (exportPdfButton == null) {
		exportPdfButton = new IFButton();
		exportPdfButton.setText(FormsBundle.getText("export.pdf.label"));
		exportPdfButton.setActionCommand("EXPORT_PDF");
	}
	return exportPdfButton;
}
}
