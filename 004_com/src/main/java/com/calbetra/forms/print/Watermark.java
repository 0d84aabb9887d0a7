package com.calbetra.forms.print;

public interface Watermark {

	com.calbetra.fk.api.dialog.buttons.ButtonLayout getOrientation();

	java.lang.Object Orientation = null;

	com.calbetra.fk.api.dialog.buttons.ButtonLayout getFontSize();

	boolean isBold();

	boolean isItalic();

	java.awt.Color getColor();

	java.lang.String getText();

	java.lang.Object getRightOffset(boolean flag);

	java.lang.Object getBottomOffset(boolean flag);

	int getAngle();
}
