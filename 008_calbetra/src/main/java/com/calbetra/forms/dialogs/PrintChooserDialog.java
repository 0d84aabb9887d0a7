/*
 * Lets the user choose what to print or export to PDF, then passes that choice to the owner frame
 * as a command. Each printable form set that has a chooser entry gets a check box, tracked in
 * three parallel vectors. afterBinding builds these check boxes, picks the default radio button,
 * and moves or hides options according to the document's configuration. Change events from the
 * radio panel enable the check boxes only while the checked-forms option is selected.
 * executeCommand puts the selected option index and the checked form sets into a Vector, disposes
 * the dialog, and queues a PRINT or EXPORT_PDF command to the owner frame.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.resource.FormsMessages;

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

/**
 * Dialog to choose what to print or export as PDF: <UL>
 * <LI>The current sheet
 * <LI>The current form
 * <LI>The checked forms
 * <LI>All forms
 * <LI>The final forms </UL> Default options are read from the document's
 * configuration options.
 */

public class PrintChooserDialog extends IFDialog implements ConfigKeys, InputValueListener {
	/**
	 * The check boxes, their Boolean checked flags and their FormsetNode entries share indices:
	 * element i of each vector belongs to the same form set. All three must therefore be appended
	 * together and never reordered.
	 */
	private Vector formSetCheckBoxes = new Vector();
	private Vector formSetChecked = new Vector();
	private Vector formSetEntries = new Vector();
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
	private IFButton exportPdfButton = null;

	public PrintChooserDialog() {
		super();
		init();
	}

	public PrintChooserDialog(Frame owner) {
		super(owner);
		init();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A click on a form set check box stores its new state at the same index in
		// formSetChecked. Any other action source, such as the info or export button, goes to the
		// base class handler.
		int pos = formSetCheckBoxes.indexOf(e.getSource());
		if (pos >= 0)
			formSetChecked.setElementAt(new Boolean(((JCheckBox) formSetCheckBoxes.elementAt(pos)).isSelected()), pos);
		else
			super.actionPerformed(e);
	}

	/**
	 * Form sets that are not printable, or have no chooser for their instance name, are skipped
	 * without notice. New check boxes start unchecked and are added to the one-column list in call
	 * order.
	 */
	public void addFormSetCheckBox(FormsetNode formset) {
		if (formset.isPrintable() && getFormsOptions().hasChooser(formset.getInstanceName())) {
			JCheckBox checkBox = new JCheckBox();
			checkBox.setText(getFormsOptions().getChooserTitle(formset.getInstanceName()));
			checkBox.addActionListener(this);
			formSetCheckBoxes.addElement(checkBox);
			formSetChecked.addElement(new Boolean(false));
			formSetEntries.addElement(formset);
			getFormSetList().add(checkBox);
		}
	}

	public void setFormSetsEnabled(boolean enable) {
		Enumeration e = formSetCheckBoxes.elements();
		while (e.hasMoreElements())
			((JCheckBox) e.nextElement()).setEnabled(enable);
	}

	private JRadioButton getCurrentSheetRadio() {
		if (currentSheetRadio == null) {
			currentSheetRadio = new JRadioButton();
			currentSheetRadio.setName("AktuellesBlattRadio");
			currentSheetRadio.setText(FormsMessages.getString("printdialog.currentsheet.label"));
		}
		return currentSheetRadio;
	}

	private JRadioButton getCurrentFormRadio() {
		if (currentFormRadio == null) {
			currentFormRadio = new JRadioButton();
			currentFormRadio.setName("AktuellesFormularRadio");
			currentFormRadio.setText(FormsMessages.getString("printdialog.currentform.label"));
		}
		return currentFormRadio;
	}

	private JRadioButton getAllFormsRadio() {
		if (allFormsRadio == null) {
			allFormsRadio = new JRadioButton();
			allFormsRadio.setName("AlleFormulareRadio");
			allFormsRadio.setText(FormsMessages.getString("printdialog.allforms.label"));
		}
		return allFormsRadio;
	}

	private JRadioButton getChosenFormsRadio() {
		if (chosenFormsRadio == null) {
			chosenFormsRadio = new JRadioButton();
			chosenFormsRadio.setName("AngekreuzteRadio");
			chosenFormsRadio.setText(FormsMessages.getString("printdialog.chosenforms.label"));
		}
		return chosenFormsRadio;
	}

	private JRadioButton getFinalFormsRadio() {
		if (finalFormsRadio == null) {
			finalFormsRadio = new JRadioButton();
			finalFormsRadio.setName("FinaleFormulareRadio");
			finalFormsRadio.setText(FormsMessages.getString("printdialog.finalforms.label"));
		}
		return finalFormsRadio;
	}

	/**
	 * Setting rows to 0 with one column makes the grid add one row per check box.
	 */
	private JPanel getFormSetList() {
		if (formSetList == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setColumns(1);
			gridLayout.setRows(0);
			formSetList = new JPanel();
			formSetList.setName("FormSetList");
			formSetList.setOpaque(false);
			formSetList.setLayout(gridLayout);
		}
		return formSetList;
	}

	private FormSet getFormsOptions() {
		return ((FormsDocument) getModel()).getConfig();
	}

	private FormsDocumentSupport getDocumentSupport() {
		return (FormsDocumentSupport) ((FormsDocument) getModel()).getModelSupport();
	}

	/**
	 * The print-kind panel fills row 0 across both columns and takes all extra space. Row 1 holds
	 * the export button in column 0 and the OK/Cancel panel right-aligned in column 1.
	 */
	private JPanel getContentPane3() {
		if (contentPane == null) {
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 0;
			constraints21.insets = new Insets(4, 12, 12, 12);
			constraints21.gridy = 1;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 1;
			constraints2.gridy = 1;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.weightx = 1.0D;
			constraints2.insets = new Insets(4, 12, 12, 12);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			constraints.gridwidth = 2;
			constraints.insets = new Insets(12, 12, 4, 12);
			contentPane.add(getOkCancelPanel(), constraints2);
			contentPane.add(getPrintKindPanel(), constraints);
			contentPane.add(getExportPdfButton(), constraints21);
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
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			okCancelPanel.setOkText(FormsMessages.getString("common.print"));
		}
		return okCancelPanel;
	}

	/**
	 * The radios are placed on rows 2 to 7 in this order: current sheet, current form, checked
	 * forms, the check box list indented by 16 pixels, all forms, and final forms, with the info
	 * button beside final forms. Rows 0 and 1 stay empty here; afterBinding may move the
	 * final-forms and all-forms radios there.
	 */
	private IFRadioPanel getPrintKindPanel() {
		if (printKindPanel == null) {
			printKindPanel = new IFRadioPanel();
			printKindPanel.setName("PrintKind");
			printKindPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.gridwidth = 2;
			constraints.anchor = GridBagConstraints.WEST;
			getPrintKindPanel().add(getCurrentSheetRadio(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 3;
			constraints1.gridwidth = 2;
			constraints1.anchor = GridBagConstraints.WEST;
			getPrintKindPanel().add(getCurrentFormRadio(), constraints1);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 4;
			constraints3.gridwidth = 2;
			constraints3.anchor = GridBagConstraints.WEST;
			getPrintKindPanel().add(getChosenFormsRadio(), constraints3);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 5;
			constraints4.gridwidth = 2;
			constraints4.fill = GridBagConstraints.BOTH;
			constraints4.weightx = 1.0D;
			constraints4.weighty = 1.0D;
			constraints4.insets = new Insets(4, 16, 4, 0);
			getPrintKindPanel().add(getFormSetList(), constraints4);
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 6;
			constraints5.gridwidth = 2;
			constraints5.anchor = GridBagConstraints.WEST;
			getPrintKindPanel().add(getAllFormsRadio(), constraints5);
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 0;
			constraints6.gridy = 7;
			constraints6.anchor = GridBagConstraints.WEST;
			getPrintKindPanel().add(getFinalFormsRadio(), constraints6);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 1;
			constraints7.gridy = 7;
			constraints7.anchor = GridBagConstraints.EAST;
			getPrintKindPanel().add(getInfoButton(), constraints7);
		}
		return printKindPanel;
	}

	private void init() {
		setWantsShadowModel(false);
		setName("PrintChooserDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(567, 520);
		setTitle(FormsMessages.getString("printdialog.title"));
		setContentPane(getContentPane3());
		// Selection changes in the panel are reported to inputValueChanged.
		getPrintKindPanel().addInputValueListener(this);
		getInfoButton().addActionListener(this);
		
		// The export button only gets a listener when the application property export.pdf is "yes"
		// and PlatformUtils.usesGifIcons() is false; otherwise it is hidden.
		if ("yes".equals(DocumentApplication.getProperty("export.pdf")) 
			&& !PlatformUtils.usesGifIcons())
		{
			getExportPdfButton().addActionListener(this);
		}
		else {
			getExportPdfButton().setVisible(false);
		}
	}

	/**
	 * Enables the form set check boxes only while the checked-forms option
	 * is selected.
	 */

	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getPrintKindPanel())
			setFormSetsEnabled(getChosenFormsRadio().isSelected());
	}

	@Override
	public void afterBinding() {
		// When print.all.shown is "no", the all-forms option is hidden and excluded from every
		// default choice below.
		boolean suppressRadio = "no".equals(getFormsOptions().getOption("print.all.shown"));
		Enumeration formsets = ((FormsDocument) getModel()).getFormsets();
		while (formsets.hasMoreElements())
			addFormSetCheckBox((FormsetNode) formsets.nextElement());
		// Defaults are chosen only when the owner is a FormsDesktopFrame; for other owners only
		// print.filled.selected below can preselect a radio.
		if (getOwnerFrame() instanceof FormsDesktopFrame) {
			// With no active form frame, the current sheet and current form options are disabled.
			// Example: if print.dialog.noform.default is "all" and print.all.shown is "no", both
			// the all branch and the plain fallback fail on suppressRadio, so final forms is
			// selected.
			if (!((FormsDesktopFrame) getOwnerFrame()).isFormFrameActive()) {
				getCurrentSheetRadio().setEnabled(false);
				getCurrentFormRadio().setEnabled(false);
				String defButton = getFormsOptions().getOption("print.dialog.noform.default");
				if ("checked".equals(defButton)) {
					getChosenFormsRadio().setSelected(true);
				} else if ("all".equals(defButton) && !suppressRadio) {
					getAllFormsRadio().setSelected(true);
				} else if ("filled".equals(defButton)) {
					getFinalFormsRadio().setSelected(true);
				} else if (!suppressRadio) {
					getAllFormsRadio().setSelected(true);
				} else {
					getFinalFormsRadio().setSelected(true);
				}
			} else {
				// With an active form frame, an unset or unknown default falls back to current
				// form for a single-page form set and to current sheet otherwise. In the
				// single-page case the sheet radio is hidden further down.
				String defButton = getFormsOptions().getOption("print.dialog.form.default");
				if ("page".equals(defButton))
					getCurrentSheetRadio().setSelected(true);
				else if ("form".equals(defButton))
					getCurrentFormRadio().setSelected(true);
				else if ("checked".equals(defButton))
					getChosenFormsRadio().setSelected(true);
				else if ("all".equals(defButton) && !suppressRadio)
					getAllFormsRadio().setSelected(true);
				else if ("filled".equals(defButton))
					getFinalFormsRadio().setSelected(true);
				else if (getFormsOptions().isSinglePageFormset())
					getCurrentFormRadio().setSelected(true);
				else
					getCurrentSheetRadio().setSelected(true);
			}
		}
		// print.filled.selected set to "yes" overrides whatever default was chosen above.
		if ("yes".equals(getFormsOptions().getOption("print.filled.selected")))
			getFinalFormsRadio().setSelected(true);
		// The final-forms radio gets the platform default font unless print.filled.bold is "no".
		// When print.filled.title is set, it replaces that radio's label.
		if (!"no".equals(getFormsOptions().getOption("print.filled.bold")))
			getFinalFormsRadio().setFont(PlatformUtils.getDefaultFont());
		String title = getFormsOptions().getOption("print.filled.title");
		if (title != null)
			getFinalFormsRadio().setText(title);
		if ("yes".equals(getFormsOptions().getOption("print.filled.top"))) {
			// getConstraints returns a copy, so a change only takes effect through setConstraints.
			// The same copy, now on row 0, is reused for the info button with column 1 and east
			// anchor, placing the button beside the moved radio. When print.filled.info is "no",
			// the info button is hidden instead.
			GridBagLayout panelLayout = (GridBagLayout) getPrintKindPanel().getLayout();
			GridBagConstraints constraints = panelLayout.getConstraints(getFinalFormsRadio());
			constraints.gridy = 0;
			panelLayout.setConstraints(getFinalFormsRadio(), constraints);
			if (!"no".equals(getFormsOptions().getOption("print.filled.info"))) {
				constraints.gridx = 1;
				constraints.anchor = GridBagConstraints.EAST;
				panelLayout.setConstraints(getInfoButton(), constraints);
			} else
				getInfoButton().setVisible(false);
		}
		// Moving all forms to row 1 puts it right below a final-forms radio that was moved to row
		// 0, and above the rows that start at 2.
		if (suppressRadio) {
			getAllFormsRadio().setVisible(false);
		} else if ("yes".equals(getFormsOptions().getOption("print.all.top"))) {
			GridBagLayout panelLayout = (GridBagLayout) getPrintKindPanel().getLayout();
			GridBagConstraints constraints = panelLayout.getConstraints(getAllFormsRadio());
			constraints.gridy = 1;
			panelLayout.setConstraints(getAllFormsRadio(), constraints);
		}
		// For a single-page form set, the current sheet option is hidden.
		if (getFormsOptions().isSinglePageFormset())
			getCurrentSheetRadio().setVisible(false);
		// Brings the check boxes in line with the radio chosen above; after this,
		// inputValueChanged keeps them in step.
		setFormSetsEnabled(getChosenFormsRadio().isSelected());
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	public void executeCommand(Component command, String action, Object userData) {
		if (action.equals("OK")) {
			// printOptions starts with the selected index as an Integer. Only for the
			// checked-forms option do the FormsetNode entries with true flags follow, in the order
			// their check boxes were added. Example: boxes A, B and C with A and C checked give
			// [2, A, C].
			final int printWhat = getPrintKindPanel().getSelectedIndex();
			final Vector printOptions = new Vector();
			printOptions.addElement(new Integer(printWhat));
			// index 2 is the checked-forms option
			if (printWhat == 2) {
				for (int i = 0; i < formSetChecked.size(); i++)
					if (com.calbetra.calc.NumberMath.isTrue(formSetChecked.elementAt(i)))
						printOptions.addElement(formSetEntries.elementAt(i));
			}
			// The owner is captured before dispose, and the command is queued with invokeLater so
			// it runs after this event is handled, when the dialog is already disposed. An owner
			// that is not an IFFrame receives nothing.
			final Frame parentFrame = getOwnerFrame();
			dispose();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (getOwnerFrame() instanceof IFFrame)
						((IFFrame) getOwnerFrame()).executeCommand(parentFrame, "PRINT", printOptions);
				}
			});
		} 
		else if (action.equals("EXPORT_PDF")) {
			// Builds the same option vector as the OK branch but sends EXPORT_PDF.
			final int printWhat = getPrintKindPanel().getSelectedIndex();
			final Vector printOptions = new Vector();
			printOptions.addElement(new Integer(printWhat));
			if (printWhat == 2) {
				for (int i = 0; i < formSetChecked.size(); i++)
					if (com.calbetra.calc.NumberMath.isTrue(formSetChecked.elementAt(i)))
						printOptions.addElement(formSetEntries.elementAt(i));
			}
			final Frame parentFrame = getOwnerFrame();
			dispose();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (getOwnerFrame() instanceof IFFrame)
						((IFFrame) getOwnerFrame()).executeCommand(parentFrame, "EXPORT_PDF", printOptions);
				}
			});
		}
		else if (action.equals("INFO")) {
			// The info text differs depending on whether the document support produces print
			// options for this configuration.
			if (getDocumentSupport().createPrintOptions(getFormsOptions()) != null)
				Alert.showInfo(getOwnerFrame(), FormsMessages.getString("printdialog.info.text.copies"));
			else
				Alert.showInfo(getOwnerFrame(), FormsMessages.getString("printdialog.info.text"));
		} else
			super.executeCommand(command, action, userData);
	}

	/**
	 * Its action command EXPORT_PDF is the one handled in executeCommand. The listener is attached
	 * only in init, and only when PDF export is enabled.
	 */
	private IFButton getExportPdfButton() {
		if (exportPdfButton == null) {
			exportPdfButton = new IFButton();
			exportPdfButton.setText(FormsMessages.getString("export.pdf.label"));
			exportPdfButton.setActionCommand("EXPORT_PDF");
		}
		return exportPdfButton;
	}
}
