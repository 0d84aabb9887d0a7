/*
 * Builds the import node objects for an import description. The root element gets an ImportModel
 * that holds this factory, then the tree below it is walked and each element gets a node class
 * chosen by its tag name.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * Creates the import nodes for the elements of an import description.
 * 
 */
public class ImportNodeFactory extends IFNodeFactory implements ImportConstants {

    public ImportNodeFactory() {
        super(null);
    }

    @Override
    public void createUserObject(Element e) {
        setUserObject2(e, new ImportModel(e, this));
        walkTree(e, false);
    }

    @Override
    protected void attachUserObject(Element e) {
        // Tags not listed below get no user object from this method.
        String tag = e.getTagName();
        if ("category".equals(tag)) {
            setUserObject2(e, new Category(e));
        } else if ("document".equals(tag)) {
            setUserObject2(e, new DocumentImportNode(e));
        } else if ("instance".equals(tag)) {
            setUserObject2(e, new MasterInstanceNode(e));
        } else if ("import".equals(tag)) {
            setUserObject2(e, new CellImportNode(e));
        } else if ("table".equals(tag)) {
            setUserObject2(e, new TableImportNode(e));
        } else if ("instance-entry".equals(tag)) {
            setUserObject2(e, new RepeatImportNode(e));
        }
    }
}
