/*
 * Builds a ProblemWizard over two problems that resolve, through a stubbed loader, to one field of
 * one mask, whose class matches the dialog class the wizard takes as open. The stub dialog throws
 * CommandAbortedError when its shadow index is moved. showState(1) must then return false, and the
 * history depth and lastRow must stay as they were.
 */
package com.calbetra.forms.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calbetra.descriptor.FieldDescriptor;
import com.calbetra.descriptor.MaskDescriptor;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.tooltip.TooltipSpec;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A move to another problem that the open dialog refuses leaves the wizard where it was.
 */
public class ProblemWizardTest {

	@Test
	public void refusedRowChangeKeepsTheCurrentProblem() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element maskElement = doc.createElement("mask");
		maskElement.setAttribute(MaskDescriptor.CLASS_TAG, "com.example.KinderDialog");
		MaskDescriptor mask = new MaskDescriptor(maskElement);
		FieldDescriptor field = new FieldDescriptor(doc.createElement("field")) {
			public MaskDescriptor getMask() {
				return mask;
			}
		};
		// findField gives the same field for every name, so both problems lead to the same mask.
		PackageLoader names = new PackageLoader("/config/namesTIce2012.xml") {
			public FieldDescriptor findField(String name) {
				return field;
			}
		};
		// The proxy returns the loader for getUndoManager and null for any other call.
		ModelContext model = (ModelContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ModelContext.class}, (p, m, a) -> "getUndoManager".equals(m.getName()) ? names : null);
		// Two problems share one key and have orders 0 and 1, so showState(1) targets the second.
		Vector problems = new Vector();
		for (int row = 0; row < 2; row++) {
			TooltipSpec spec = new TooltipSpec();
			spec.setKey("K1.._Name");
			spec.setColumnCount(-1);
			spec.setOrder(row);
			problems.addElement(spec);
		}
		ProblemWizard wizard = new ProblemWizard(null, problems, model);
		wizard.dialog = new IFWizardDialog() {
			public void setShadowIndex(int index) {
				throw new CommandAbortedError();
			}
		};
		// The wizard starts as if row 0 were already shown in the same dialog class, so
		// showState(1) has to move within the open dialog.
		wizard.currentDialogClass = "com.example.KinderDialog";
		wizard.lastRow = 0;
		wizard.lastColumn = -1;

		assertFalse(wizard.showState(1));
		assertEquals(0, wizard.getHistoryDepth());
		assertEquals(0, wizard.lastRow);
	}
}
