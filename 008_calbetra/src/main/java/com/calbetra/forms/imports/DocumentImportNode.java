/*
 * Represents one document element of an import definition. It exposes the element's title, version
 * and choice attributes, decides through an optional condition expression whether the document is
 * enabled, and runs the import itself. prepare2 first registers each constant child as a temporary
 * value in the source model, then prepares every category child in order, wrapped by the pre- and
 * post-steps of an optional processor class named in an attribute. Category lookups go by title,
 * and the first category with a matching title decides the answer.
 */
package com.calbetra.forms.imports;

import com.calbetra.calc.DataTypes;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.TaggedElementEnumeration;
import com.calbetra.dom.TaggedNodeEnumeration;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class DocumentImportNode extends ImportNodeBase implements ImportConstants, ImportOptions {
  public DocumentImportNode(Element baseNode) {
    super(baseNode);
  }

  protected Enumeration getCategoryElements() {
    return new ElementChildEnumeration(getElement().getElementsByTagName(CATEGORY_TAG));
  }

  public String getChoice() {
    return getAttribute(CHOICE_ATTR);
  }

  private DataImporter getManager() {
    return ((ImportModel)getModel()).getManager();
  }

  public String getTitle() {
    return getAttribute(TITLE_ATTR);
  }
  public String getVersion() {
    return getAttribute(VERSION_ATTR);
  }

  /**
   * Only the first category whose title equals the argument is consulted: it counts as chosen when
   * it both allows children and is active, and an unmatched title gives false.
   */
  public boolean isCategoryChosen(String categoryTitle) {
    Enumeration categories = getCategoryElements();
    while (categories.hasMoreElements()) {
      Category category = (Category)categories.nextElement();
      if (categoryTitle.equals(category.getTitle())) {
        if (category.allowsChildren() && category.isActive()) {
          return true;
        } else return false;
      }
    }
    return false;
  }

  /**
   * The first category with an equal title answers with its imported flag; if no title matches,
   * the result is false.
   */
  public boolean isCategoryEnabled(String categoryTitle) {
    Enumeration categories = getCategoryElements();
    while (categories.hasMoreElements()) {
      Category category = (Category)categories.nextElement();
      if (categoryTitle.equals(category.getTitle())) {
        return category.isImported();
      }
    }
    return false;
  }

  public boolean isChoiceYes() {
    return this.getAttribute(CHOICE_ATTR).equals("yes");
  }

  /**
   * A document without a condition is always enabled. The condition is parsed against the forms
   * model of the ImportModel's DataImporter, so setManager must have been called first. Only a
   * Boolean TRUE result enables the document; an unparsable condition is logged and disables it.
   */
  public boolean isConditionMet() {
      if (this.hasAttribute(ImportConstants.CONDITION_ATTR)) {
          String condition = getAttribute(ImportConstants.CONDITION_ATTR);
          DataImporter manager = getManager();
          ExpressionParser parser = new ExpressionParser(manager.getFormsModel(), null);
          IFExpression expr = parser.parse(condition, false);
          if (expr != null) {
              Object result = expr.eval();
              return (Boolean.TRUE.equals(result));
          } else {
              String versionName = getVersion();
              Log.error(versionName + " document import: could not evaluate condition!");
              return false;
          }

      } else {
          return true;
      }
  }

  /**
   * Registers the constants of the document in the source model and imports
   * all categories, wrapped by the optional extra processor.
   */

  public void prepare2(){


      // import constants into the source model
      Enumeration e = new TaggedElementEnumeration(getElement().getChildNodes(),CONSTANT_TAG);
      while(e.hasMoreElements()) {
        Element constant = (Element)e.nextElement();
        // The value attribute is parsed according to the tagname attribute, and the result is
        // stored under the constant's id.
        Object v = DataTypes.parseValue(constant.getAttribute(VALUE_ATTR2), constant.getAttribute(TAGNAME_ATTR));
        String id = constant.getAttribute(ImportConstants.ID_ATTR);
        getSourceModel().registerTempValue(id,v);
      }

      String extra = getAttribute(EXTRA_PROCESSOR_ATTR);
      IFExtraImportProcessor extraImport=null;
      // The named class is created through its no-argument constructor. Any failure, including a
      // class of the wrong type, is logged and the import goes on without a processor.
      if((extra != null) && (extra.length()>0)) {
          try {
              extraImport = (IFExtraImportProcessor)Class.forName(extra).newInstance();
          } catch(Exception ex) {
              Log.error("IFImportDocumentNode: Instantiation of IFExtraImportProcessor for Document "+this.getAttribute("version")+" failed.");
            extraImport = null;
          }
      }
      if(extraImport!=null) {
        extraImport.preImportProcess(this);
      }
    // Unlike getCategoryElements, which finds category elements at any depth, this loop prepares
    // only direct category children.
    Enumeration categories = new TaggedNodeEnumeration(this.getElement().getChildNodes(),CATEGORY_TAG);
    while(categories.hasMoreElements()) {
      Category category = (Category)categories.nextElement();
        category.prepare2();
    }
      if(extraImport!=null) {
          extraImport.postImportProcess(this);
      }

    }
}
