/*
 * Parses a dynamic-entity-label element that has both a command and a dialog-id. The label is
 * placed inside a JPanel that implements CommandHandler and counts calls. The test then dispatches
 * enter, click and exit mouse events straight to the label and checks one handled command and the
 * original foreground.
 */
package com.calbetra.forms.layout.swing;

import static org.junit.Assert.assertEquals;

import com.calbetra.core.CommandHandler;
import com.calbetra.core.CommandTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * A dynamic entity label of the later forms generation (004) that carries both a command and a
 * dialog: a click sends the command once, and the color comes back when the mouse leaves.
 */
public class DynamicEntityLabelTest {

    @Test
    public void aClickSendsTheCommandOnceAndLeavingRestoresTheColor() throws Exception {
        Element elem = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<dynamic-entity-label x='1' y='1' width='10' height='10' command='open' dialog-id='d1'/>")))
                .getDocumentElement();
        // A one-element array, because the local class cannot assign a local int.
        final int[] handled = new int[1];
        class Handler extends JPanel implements CommandHandler {
            @Override
            public void handleCommand(Component source, String text, CommandTarget.Arguments arguments) {
                handled[0]++;
            }
        }
        Handler handler = new Handler();
        DynamicEntityLabel label = new DynamicEntityLabel();
        // The handler becomes the label's container, the only CommandHandler around the label.
        handler.add(label);
        label.readFromDOM(elem);
        // Set after readFromDOM, so black is the color the exit has to bring back.
        label.setForeground(Color.black);

        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        // A single click, click count 1, must reach the handler exactly once, even though the
        // element also has a dialog-id.
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
        assertEquals(1, handled[0]);
        assertEquals(Color.black, label.getForeground());
    }
}
