/*
 * Dialog that hosts a Wizard and turns the WIZARD_NEXT, WIZARD_PREVIOUS, OK and CANCEL actions
 * into wizard steps, or into closing the wizard and showing the follow-up dialog it creates.
 * setWizard stores the wizard, hands it to every WizardAware component under the content pane and
 * then calls onWizardChanged. While a wizard is set, two static settings widen the preferred size
 * and shift the placement.
 */
package com.calbetra.swing;

import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardAware;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

public class IFWizardDialog extends IFDialog implements WizardAware {
  /**
   * Minimum preferred width, used only while a wizard is set; -1 turns it off. It is static, so it
   * affects every instance.
   */
  public static int preferredWidth = -1;
  /**
   * Percentage of the reference component's height by which placeRelativeTo raises the dialog; -1
   * turns it off.
   */
  public static int verticalOffsetPercent = -1;

	protected Wizard wizard;

	public IFWizardDialog() {
	    super();
	}

	public IFWizardDialog(Frame frame) {
        super(frame);
    }

	public void dispose() {
	  if(wizard != null) {wizard.close();
		  wizard = null;
	  }
		super.dispose();
	}

  public Wizard getWizard() {
    return wizard;
  }

	public boolean canGoNext() {
	  return true;
	}

	public void handleAction(Component component, String action, Object value) {
	  if(action.equals("WIZARD_NEXT")) {
			// Subclasses can override canGoNext to block forward steps; going back has no such
			// check.
			if(wizard != null && canGoNext()) wizard.next();
		} else if(action.equals("WIZARD_PREVIOUS")) {
			if(wizard != null) wizard.previous();
		} else if(action.equals("OK")){
			if(isInputValid())
			{
				if(ownerComponent != null && wizard != null)
				{
					// close the wizard and show the dialog it hands over, if any
					wizard.close();
					IFDialog dialog = wizard.createFollowUpDialog(getOwnerFrame());
					if(dialog != null) {
						dialog.setRelativeComponent(getRelativeComponent());
						dialog.setVisible(true);
					}
					// Clearing the field before dispose keeps dispose from closing the wizard a
					// second time.
					wizard = null;
				}
				dispose();
			}
		} else if(action.equals("CANCEL")){
			if(ownerComponent != null && wizard != null)
			{
				wizard.close();
				IFDialog dialog = wizard.createFollowUpDialog(getOwnerFrame());
				if(dialog != null) {
					dialog.setRelativeComponent(getRelativeComponent());
					dialog.setVisible(true);
				}
			}
			super.handleAction(component, action, value);
		} else {
			super.handleAction(component, action, value);
		}
	}

	public void setWizard(Wizard anWizard) {
    wizard = anWizard;
    DescendantComponentsEnumeration e = new DescendantComponentsEnumeration(getContentPane(), false);
    while(e.hasMoreElements()) {
      Component c = (Component)e.nextElement();
      if(c instanceof WizardAware) {
        ((WizardAware)c).setWizard(anWizard);
      }
    }
    // Runs after all descendants have the new wizard, so overrides can rely on them being updated.
    onWizardChanged();
	}

  protected void onWizardChanged() {
  }

  public Dimension getPreferredSize() {
  	if(getWizard() != null && preferredWidth > -1) {
  	  Dimension dim = super.getPreferredSize();
  	  if(dim != null) {
  	    // Only widens: a computed width of 300 with preferredWidth 450 gives 450, while 500 stays
  	    // 500.
  	    dim = new Dimension(Math.max(dim.width, preferredWidth), dim.height);
  	  }
  	  return dim;
  	} else {
  		return super.getPreferredSize();
  	}
  }

  public void placeRelativeTo(Component relativeTo) {
    if(getWizard() != null && verticalOffsetPercent > -1) {
      // Example: reference at y 100, height 600, dialog height 200, offset 10 gives 600/100*10 =
      // 60 and y = 100+(600-260) = 440. The integer division means height 650 also gives 60, and
      // Math.max keeps the top from rising above the reference top.
      Dimension size = getSize();
      Dimension rSize = null;
      Point relOrigin = null;
      if(relativeTo != null) {
        rSize = relativeTo.getSize();
        relOrigin = relativeTo.getLocation();
      }
      if(relativeTo == null) {
        super.placeRelativeTo(relativeTo);
      } else {
        // centered horizontally, lifted by a percentage of the reference height
        setLocation(relOrigin.x + (rSize.width - size.width) / 2, Math.max(relOrigin.y,
            relOrigin.y + (rSize.height - (size.height + ((rSize.height / 100) * verticalOffsetPercent)))));
      }
    } else {
      super.placeRelativeTo(relativeTo);
    }
  }

}
