package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

/**
 * Focus cycle over the buttons passed to the constructor, later extended by every visible JButton
 * found under the dialog's button panel.
 */
public class SZFocusTraversalPolicy extends FocusTraversalPolicy {
	
	private List focusList = new ArrayList();
	
	private IFPanel panel = null;
	
	private boolean needsScan = true;

	public SZFocusTraversalPolicy(IFPanel panel, Component[] buttons) {
		
		this.panel = panel;
		
		focusList.addAll(Arrays.asList(buttons));
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
	 */
	public Component getFirstComponent(Container aContainer) {
		
		return (Component)focusList.get(0);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
	 */
	public Component getLastComponent(Container aContainer) {
		
		return (Component) focusList.get(focusList.size() - 1);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
	 */
	public Component getComponentAfter(Container aContainer, Component aComponent) {
		
		// Solange noch nicht gescannt wurde, loest der zusaetzliche Index das Einsammeln der Buttons aus
		int listSize = focusList.size() + (needsScan ? 1 : 0);
		// The extra slot (listSize is one more than the list while a scan is pending) routes an
		// index past the end to loadComponent, which triggers the one-time collection. An unknown
		// component gives indexOf -1, so the search starts at 0.
		int candidateIndex = (focusList.indexOf(aComponent) + 1) % listSize;

		
		// Skips hidden, unfocusable or disabled entries. If no entry qualifies, null is
		// returned.
		int tries = 0;
		while(!getComponent(candidateIndex).isVisible() || !getComponent(candidateIndex).isFocusable() || !getComponent(candidateIndex).isEnabled())
		{
			if(++tries > focusList.size() + 1)
				return null;
			candidateIndex = (candidateIndex + 1) % (focusList.size() + (needsScan ? 1 : 0));
		}
		
		return getComponent(candidateIndex);
	}
	
	public Component getComponent(int candidateIndex)
	{
		// Indices inside the list are served directly; anything beyond it causes the button panel
		// to be scanned and appended.
		if(candidateIndex < focusList.size())
		{
			return (Component)focusList.get(candidateIndex);
		}
		else
		{
			return loadComponent(candidateIndex);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
	 */
	public Component getComponentBefore(Container aContainer, Component aComponent) {
		
		// Steps back one place with wrap-around; while a scan is pending over size+1 slots, so with
		// 3 entries index 0 maps to (0+3)%4 = 3, which loads and scans. It does not check
		// visibility or enabled state.
		int listSize = focusList.size() + (needsScan ? 1 : 0);
		int index = (focusList.indexOf(aComponent) + listSize - 1) % listSize;
		
		return getComponent(index);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
	 */
	public Component getDefaultComponent(Container aContainer) {

		return (Component)focusList.get(0);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.FocusTraversalPolicy#getInitialComponent(java.awt.Window)
	 */
	public Component getInitialComponent(Window aWindow) {
	
		return (Component)focusList.get(0);
	}
	
	/**
	 * Every call rescans and appends again, so repeated calls add duplicate buttons. It depends on
	 * panel.getDialog() being available when it runs.
	 */
	public Component loadComponent(int candidateIndex)
	{
		collectButtons(panel.getParentDialog().getMainPanel());
		needsScan = false;
		candidateIndex = candidateIndex % focusList.size();
		
		// Unlike getComponentAfter, this does not check visibility. After the scan, the modulo
		// uses the grown list size.
		while(!getComponent(candidateIndex).isFocusable() || !getComponent(candidateIndex).isEnabled())
			candidateIndex = (candidateIndex + 1) % focusList.size();

		return getComponent(candidateIndex);

	}
	
	/**
	 * Makes each visited container a focus-cycle root that uses this policy, then appends buttons
	 * in component order. It descends only into visible non-button containers.
	 */
	private void collectButtons(Container aContainer)
	{
		Component[] components = aContainer.getComponents();
		
		//Setze den Container auf einen Fokus-Root damit die folgenden Fokus-Richtlinien auch wirken
		aContainer.setFocusCycleRoot(true);
		
		/*
		 * setze als Fokus-Richtilinie diese FocusVerschiebungs-Policy am Container ein, welche
		 * den Fokus von Button zu Button verschiebt.
		 */
		aContainer.setFocusTraversalPolicy(this);
		
		/*
		 * Sammle nun alle Buttons ein
		 */
		for(int i = 0; i < components.length; i++)
		{
			if(components[i] instanceof JButton && components[i].isVisible()) //Button Dann einsammeln!
			{
				focusList.add(components[i]);
			}
			else if(components[i] instanceof Container && components[i].isVisible()) //Ansonsten rekursiv die Sub-Container hinabfahren
				collectButtons((Container)components[i]);
		}
	}

}
