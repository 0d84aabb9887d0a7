package com.calbetra.forms.imports;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * 
 * A factory for all elements of the import-xml-tree 
 *
 */
public class ImportNodeFactory extends IFNodeFactory implements
        ImportConstants {

    public ImportNodeFactory() {
        super(null);
    }

    public void createUserObjects(Element element) {
        ImportManager importManager = new ImportManager(element, this);
        /* Set ImportManager on the given element: */
        setUserObject2(element, importManager);
        /* Process the remaining elements: */
        walkTree(element, false);
    }

    protected void attachUserObject(Element node) {
        String tagName = node.getTagName();
        if (CATEGORY_TAG.equals(tagName)) {
            setUserObject2(node, new CategoryImportNode(node));
        } else if (DOCUMENT_TAG.equals(tagName)) {
            setUserObject2(node, new DocumentImportNode(node));
        } else if (INSTANCE_TAG.equals(tagName)) {
            setUserObject2(node, new ImportMasterNode(node));
        } else if (IMPORT_TAG.equals(tagName)) {
            setUserObject2(node, new ImportValueNode(node));
        } else if (TABLE_TAG.equals(tagName)) {
            setUserObject2(node, new ImportTableNode(node));
        } else if (INSTANCE_ENTRY_TAG.equals(tagName)) {
            setUserObject2(node, new ImportInstanceNode(node));
        }
    }
}
