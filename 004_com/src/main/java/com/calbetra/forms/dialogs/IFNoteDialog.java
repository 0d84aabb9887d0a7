/*
 * Builds a form panel holding one word-wrapping note text area bound to the "note" model id, shown
 * inside a scroll pane. Each component is built lazily by its getter, which creates it once,
 * caches it in its field and returns the cached instance on later calls.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.TextAreaField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class defines the note panel.
 */
public class IFNoteDialog extends FormsMainPanel {

	private static final long serialVersionUID = -2128960698593557441L;

	private JPanel panel = null;
	private TextAreaField noteArea = null;
	private JScrollPane scrollPane = null;
	
	/**
	 * This is the default constructor.
	 */
	public IFNoteDialog() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// The inner panel is placed in cell 0,0 with default constraints, so it keeps its
		// preferred size instead of stretching with this panel.
		this.add(getPanel(), gridBagConstraints);
	}
	
	/**
	 * This method initializes panel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0D;
			// Leaves a 12-pixel margin on the top, left and right of the scroll pane, with none
			// below it.
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			// panel is already assigned at this point, so this getPanel call returns it at once
			// instead of building it again.
			getPanel().add(getScrollPane(), gridBagConstraints);
		}
		return panel;
	}
	
	/**
	 * This method initializes noteArea.
	 * 
	 * @return com.calbetra.swing.TextAreaField
	 */
	private TextAreaField getNoteArea() {
		if (noteArea == null) {
			noteArea = new TextAreaField();
			noteArea.setModelId("note");
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			noteArea.setLinebreaksAllowed(true);
			// Fifteen rows by sixty columns give the text area its preferred size, which the
			// scroll pane and panels report upward.
			noteArea.setRows(15);
			noteArea.setColumns(60);
		}
		return noteArea;
	}

	/**
	 * This method initializes scrollPane.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// The vertical bar is shown even for short notes, so the visible width stays the same
			// once text grows past the fifteen rows.
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setViewportView(getNoteArea());
		}
		return scrollPane;
	}
}
