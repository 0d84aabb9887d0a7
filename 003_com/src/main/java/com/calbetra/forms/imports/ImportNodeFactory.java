/*
 * Builds import handlers for DOM elements and registers each one against its element through
 * addNode. importElement registers a NodeImportHandler that is handed this factory and then marks
 * the element as not done. dispatchElement chooses a handler class from the element's tag name.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class ImportNodeFactory extends IFNodeFactory implements ImportHandler {

    public ImportNodeFactory() {
        super(null);
    }

    public void importElement(Element el) {
        addNode(el, new NodeImportHandler(el, this));
        setDone(el, false);
    }

    protected void dispatchElement(Element el) {
        String tagname = el.getTagName();
        // Tag names are compared exactly and case-sensitively; an element whose tag matches none
        // of these six gets no node added at all.
        if ("category".equals(tagname)) {
            addNode(el, new CategoryHandler(el));
        } else if ("document".equals(tagname)) {
            addNode(el, new DocumentHandler(el));
        } else if ("instance".equals(tagname)) {
            addNode(el, new InstanceImportHandler(el));
        } else if ("import".equals(tagname)) {
            addNode(el, new ImportDirectiveHandler(el));
        } else if ("table".equals(tagname)) {
            addNode(el, new TableImportHandler(el));
        } else if ("instance-entry".equals(tagname)) {
            addNode(el, new InstanceEntryHandler(el));

        }
    }
}
