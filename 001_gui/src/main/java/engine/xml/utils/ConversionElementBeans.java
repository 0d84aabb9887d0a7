/*
 * Turns elements of a form-definition XML into the engine's beans. Static factories read the
 * datore, contracting company, lavoratore and familiare from their child tags, and
 * getFieldFromElement copies a field's attributes into a Field with its Validation, ValueRule,
 * ListRule or DateValueRule. Tags are read with getElementsByTagName(...).item(0), which takes the
 * first matching descendant at any depth. Conditional attributes are short expressions split with
 * StringTokenizer, which changes delimiters between calls. Hidden-field values go through
 * setValues4HiddenType, and combo-box choices come from ListsFileInteraction.
 */
package engine.xml.utils;

import engine.beans.DateValueRule;
import engine.beans.Datore;
import engine.beans.Familiare;
import engine.beans.Field;
import engine.beans.Lavoratore;
import engine.beans.ListRule;
import engine.beans.Validation;
import engine.beans.ValueRule;
import engine.utils.FieldsUtils;
import engine.xml.ListsFileInteraction;

import gui.utils.AliSPICostants;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConversionElementBeans implements AliSPICostants {

  /**
   * Costruise e restituisce una instanza della classe <code>Datore</code>.
   * @param datore, un <code>Element</code>.
   * @param modello, il modello di scheda.
   * @param provinciaDiImpiego, la provincia di impiego.
   * @return <code>Datore</code>.
   */
  public static Datore getDatoreFromElement(Element datore, String modello, String
      provinciaDiImpiego) {
    Datore datoreRapp = new Datore();

    String denominazione = null;
    //NOME //COGNOME //PROVINCIA //CITTA'
    datoreRapp.setNome(((Element) datore.getElementsByTagName("nome").item(0)).getFirstChild().getNodeValue());
    datoreRapp.setCognome(((Element) datore.getElementsByTagName("cognome").item(0)).getFirstChild().getNodeValue());
    datoreRapp.setProvinciaResidenza(((Element) datore.getElementsByTagName("provinciaResidenza").item(0)).getFirstChild().getNodeValue());
    datoreRapp.setCittaResidenza(((Element) datore.getElementsByTagName("residenza").item(0)).getFirstChild().getNodeValue());
    datoreRapp.setIndirizzo(((Element) datore.getElementsByTagName("indirizzo").item(0)).getFirstChild().getNodeValue());
    datoreRapp.setCap(((Element) datore.getElementsByTagName("cap").item(0)).getFirstChild().getNodeValue());
    //DENOMINAZIONE
      if (((Element) datore.getParentNode()).getElementsByTagName("datiDitta").getLength() != 0) {
            // datiDitta is searched in the whole subtree of datore's parent, not in datore itself.
            // Without datiDitta, denominazione and tipoDitta both stay unset, and an empty
            // denominazione is skipped instead of failing.
            Element datoreFax = (Element) ((Element) datore.getParentNode()).getElementsByTagName("datiDitta").item(0);
            if (datoreFax.getElementsByTagName("denominazione").getLength() != 0) {
              Element dataElabEl = (Element)datoreFax.getElementsByTagName("denominazione").item(0);
              if (dataElabEl.hasChildNodes()) {
                denominazione = dataElabEl.getFirstChild().getNodeValue();
                datoreRapp.setDenominazione(denominazione);
              }//end if
            }
         //TIPO DITTA che non e' contenuto in TUTTE LE SCHEDE
            if (!modello.equals("modelloDS") && !modello.equals("modelloF") &&
                !modello.equals("modelloFR")) {
              // tipoDitta is read only for models other than modelloDS, modelloF and modelloFR,
              // and only when the tag exists. A present but empty tipoDitta throws
              // NullPointerException.
              if(datoreFax.getElementsByTagName("tipoDitta").getLength()!= 0){
                  datoreRapp.setTipoDitta(((Element) datoreFax.getElementsByTagName("tipoDitta").
                                         item(0)).getFirstChild().getNodeValue());
               }
            }
      }
    // Taken from the argument regardless of the XML.
    datoreRapp.setProvinciaDiImpiego(provinciaDiImpiego);
    return datoreRapp;
  } //end DATORE



 public static Datore getAziendaAppaltatriceFromtElement(Element datore) {
   Datore datoreRapp = new Datore();
   Element dataElabEl=null;
   // Only the denominazione is filled, and nomeAppaltatrice must exist with a text child.
   datoreRapp.setDenominazione(((Element) datore.getElementsByTagName("nomeAppaltatrice").item(0)).getFirstChild().getNodeValue());
   return datoreRapp;
 }



 /**
  * Costruice e restituisce una istanza della classe <code>Lavoratore</code>.
  * @param lavorator, un <code>Element</code>.
  * @param modello, il modello di scheda.
  * @return <code>Lavoratore</code>.
  */
  public static Lavoratore getLavoratoreFromtElement(Element lavorator, String modello) {

    Lavoratore lavoratore = new Lavoratore();

    Element dataElabEl=null;
    //NOME //COGNOME
    lavoratore.setNome(((Element) lavorator.getElementsByTagName("nome").item(0)).getFirstChild().getNodeValue());
    lavoratore.setCognome(((Element) lavorator.getElementsByTagName("cognome").item(0)).getFirstChild().getNodeValue());
     //STATO CIVILE
    if (modello.equals("modelloS")) {
         // statoCivile is read only for modelloS, where the tag must exist. An empty element
         // leaves the value unset.
         Element statoCivile = (Element) lavorator.getElementsByTagName("statoCivile").item(0);
         if (statoCivile.getFirstChild() != null) {
           lavoratore.setStatoCivile(statoCivile.getFirstChild().getNodeValue());
         }
       }

    return lavoratore;

  } //end LAVORATORE


  /**
   * Costruice e restituisce una instanza della classe <code>Familiare</code>.
   * @param element, un <code>Element</code>.
   * @return <code>Familiare</code>.
   */
   public static Familiare getFamiliareFromElement(Element element){
    Familiare familiare = new Familiare();
    familiare.setNome(((Element) element.getElementsByTagName("nome").item(0)).getFirstChild().getNodeValue());
    familiare.setCognome(((Element) element.getElementsByTagName("cognome").item(0)).getFirstChild().getNodeValue());

    Element parentela = (Element) element.getElementsByTagName("parentela").item(0);
    // parentela must be present but may be empty, in which case no parentela is set.
    if (parentela.getFirstChild() != null) {
          familiare.setParentela(parentela.getFirstChild().getNodeValue());
       }
    return familiare;
  }//end FAMILIARE



  /**
   * Name, id, type and the parent's tag name are always copied, then the type picks a branch.
   * checkField returns early, hidden goes through setValues4HiddenType, and textLabel takes its
   * text content. Every other type gets a Validation plus type-specific settings, and every type
   * except checkField can carry a valueWhen rule. getAttribute gives "" for an absent attribute,
   * hence the equals("") tests.
   */
  public static Field getFieldFromElement(Element inputElement){
    Field field = new Field();
    field.setName(inputElement.getAttribute("name"));
    field.setId(inputElement.getAttribute("id"));
    field.setType(inputElement.getAttribute("type"));
    field.setParent(inputElement.getParentNode().getNodeName());

    StringTokenizer strTk = null;
    ValueRule valRule = null;

    // 1- ckeckFields
    if ((field.getType()).equals("checkField")){
                   DateValueRule dateValueRule4check = new DateValueRule();
                   // For a checkField the DateValueRule only carries the xmlTag attribute as its
                   // checkId.
                   dateValueRule4check.setCheckId(inputElement.getAttribute("xmlTag"));
                   field.setDateValueRule(dateValueRule4check);
                   String enableWhen = inputElement.getAttribute("enableWhen");
                   Validation validation1 = new Validation();
                   if(!enableWhen.equals("")){
                        // enableWhen has the form section-id=value. After nextToken("-") returns
                        // the section, switching to "=" leaves the tokenizer on the dash, so the
                        // id token starts with it and replaceAll strips it. For example,
                        // "sezA-campo1=SI" gives section "sezA", id "campo1" and value "SI". A
                        // string lacking either separator throws NoSuchElementException.
                        strTk = new StringTokenizer(enableWhen);
                        String sectionNameE = strTk.nextToken("-");
                        String idE = strTk.nextToken("=");
                        String valueE = strTk.nextToken("=");
                        validation1.setId(idE.replaceAll("-",""));
                        validation1.setSectionName(sectionNameE);
                        validation1.setValue(valueE);
                       }
                   // Boolean.parseBoolean makes an absent or misspelled mandatory or editable
                   // attribute false.
                   validation1.setMandatory(Boolean.parseBoolean(inputElement.getAttribute("mandatory")));
                   field.setValidation(validation1);
                   field.setValue("unchecked");
                   field.setEditable(Boolean.parseBoolean(inputElement.getAttribute("editable")));
                   return field;
             } //end IF: 1
             else {
                    // 2- valueWhen
                   if (!inputElement.getAttribute("valueWhen").equals("")){
                     // valueWhen has the form targetWHENsection-id=value. StringTokenizer takes
                     // "WHEN" as the characters W, H, E and N, so neither part may contain those
                     // capitals. For example, "SIWHENsezA-campo1=X" gives target "SI", section
                     // "sezA", source id "campo1" and source value "X".
                     strTk = new StringTokenizer(inputElement.getAttribute("valueWhen"));
                     String targetValue = strTk.nextToken("WHEN");
                     String token2 = strTk.nextToken("WHEN");
                     valRule = new ValueRule();
                     valRule.setTargetValue(targetValue);
                     strTk = new StringTokenizer(token2);
                     valRule.setSectionName(strTk.nextToken("-"));
                     valRule.setSourceId(strTk.nextToken("=").replaceAll("-",""));
                     valRule.setSourceValue(strTk.nextToken("="));
                     field.setValueRule(valRule);
                   }

                   if ((field.getType()).equals("hidden")) { //setto il valore di un field che è di tipo: hidden
                       field = setValues4HiddenType(inputElement.getAttribute("value"),field);
                   }
                   else if(!(field.getType()).equals("textLabel")){
                      //3- tutti i tipi field tranne hidden, textLabel e checkField
                       Validation validation = new Validation();
                       // An absent validationRule is stored as "", which DateListener treats as no
                       // syntactic check.
                       validation.setPattern(inputElement.getAttribute("validationRule"));
                       validation.setMandatory(Boolean.parseBoolean(inputElement.getAttribute("mandatory")));
                       String enableWhen = inputElement.getAttribute("enableWhen");
                       if(!enableWhen.equals("")){
                        strTk = new StringTokenizer(enableWhen);
                        String sectionNameE = strTk.nextToken("-");
                        String idE = strTk.nextToken("=");
                        String valueE = strTk.nextToken("=");
                        validation.setId(idE.replaceAll("-",""));
                        validation.setSectionName(sectionNameE);
                        validation.setValue(valueE);
                       }
                       field.setValidation(validation);
                       field.setEditable(Boolean.parseBoolean(inputElement.getAttribute("editable")));
                       if ((field.getType()).equals("textField")) { //setto i valori di un field di tipo textField
                           if (!inputElement.getAttribute("maxLength").equals("")){
                               // A non-numeric maxLength throws NumberFormatException.
                               field.setMaxLength(Integer.parseInt(inputElement.getAttribute("maxLength")));
                           }
                           if (!inputElement.getAttribute("size").equals("")){
                               // The size attribute is divided by eight, then 0.5 is added before
                               // rounding. Size 100 gives round(13.0) = 13, and size 3 gives
                               // round(0.875) = 1; results of zero or less become 1.
                               float f = Float.parseFloat(inputElement.getAttribute("size"));
                               long s = Math.round(((f / 8) + 0.5));
                               field.setSize((int) ((s > 0) ? s : 1));
                           }
                       }
                       else if ((field.getType()).equals("comboBox")) { //setto i valori di un field di tipo comboBox
                         ListsFileInteraction listFileInteraction = new ListsFileInteraction();
                         // listRule "section-fieldId-listName" ties the choices to another field,
                         // and its choice map is loaded by list name; in this case size must be
                         // numeric. Without listRule, the reference attribute picks a fixed list,
                         // and the Field returned by setChoosesAndSize replaces the local one.
                         if(!inputElement.getAttribute("listRule").equals("")){
                          ListRule listRule = new ListRule();
                          strTk = new StringTokenizer(inputElement.getAttribute("listRule"));
                          listRule.setSourceSection(strTk.nextToken("-"));
                          listRule.setSourceFieldId(strTk.nextToken("-"));
                          listRule.setSourceList(strTk.nextToken("-"));
                          listRule.setChoosesMap(listFileInteraction.getListRuleChoosesMap(listRule.getSourceList()));
                          field.setListRule(listRule);
                          field.setSize(FieldsUtils.getSizeByLength(Integer.parseInt(inputElement.getAttribute("size"))));
                         }
                         else {
                             field = listFileInteraction.setChoosesAndSize(inputElement.getAttribute("reference"),field);
                           }
                       }
                       else if ((field.getType()).equals("dateField")) { //setto i valori di un field che è di tipo dateField
                           DateValueRule dateValueRule = null;
                           // A- dateValueRule
                           if (!inputElement.getAttribute("startValue").equals("")){
                            //ho anche finishValue
                            dateValueRule = new DateValueRule();
                            // Once startValue is present, finishValue is parsed too and must be
                            // numeric. DateListener adds these offsets to the current year.
                            dateValueRule.setStartValue(Integer.parseInt(inputElement.getAttribute("startValue")));
                            dateValueRule.setFinishValue(Integer.parseInt(inputElement.getAttribute("finishValue")));
                          }
                           //B- checkRule
                           if (!(inputElement.getAttribute("checkType").equals(""))) {
                             // A checkType without startValue still needs a rule object.
                             if (dateValueRule == null) {
                               // non ho precedentemente creato l'istanza di questo oggetto
                               dateValueRule = new DateValueRule();
                             }
                             // Only the exact value "less" sets lessCheck; any other non-empty
                             // checkType requires a later date. checkId must contain a section and
                             // an id separated by a dash.
                             dateValueRule.setLessCheck(((inputElement.getAttribute("checkType")).equals("less")) ? true : false);
                             StringTokenizer strTk_ = new StringTokenizer(inputElement.getAttribute("checkId"), "-");
                             dateValueRule.setCheckSection(strTk_.nextToken());
                             dateValueRule.setCheckId(strTk_.nextToken());
                           }
                           // Null when neither startValue nor checkType is given.
                           field.setDateValueRule(dateValueRule);
                           field.setSize(FieldsUtils.getSizeByLength(14));
                       }
                   }
                   else { //setto i valori di un field che è di tipo textLabel
                      // Every child that has a node value (element children have none) overwrites
                      // value and size, so the last such child wins. With no qualifying child, value and
                      // size stay at their defaults.
                      NodeList nl = inputElement.getChildNodes();
                      String v = null;
                      for (int i = 0;  i < nl.getLength(); i++) {
                              if (nl.item(i).getNodeValue() != null) {
                                      v = nl.item(i).getNodeValue();
                                      field.setValue(v);
                                      field.setSize(FieldsUtils.getSizeByLength(v.length()));
                              }
                      }
                    }
                 }
    return field;
   }


/**
 * Interprets a hidden field's value in one of three shapes, tested in this order. A value
 * containing "if" and then "else" is conditional, one containing ASSOCIATION is a triple, and
 * anything else is a literal.
 */
private static Field setValues4HiddenType(String value,Field field) {
       if (value.matches(".*if.*else.*")){ // valore condizionato da un altro campo
              // The tokens are, in order: the list name up to a dash, and a discarded
              // dash-delimited token. Next comes the id up to "=", with dashes stripped. Then the
              // data up to the next dash, with "=", "{" and "}" removed and split on ";" into the
              // choices. Last is the mask value, which is joined to the list name with a dash in
              // the Validation value.
              StringTokenizer strTk = new StringTokenizer(value);
              String listName = strTk.nextToken("-");
              strTk.nextToken("-");
              String id = strTk.nextToken("=");
              id = id.replaceAll("-","");
              String dati = strTk.nextToken("-");
              dati = dati.replaceAll("=","").replaceAll("\\{","").replaceAll("\\}","");
              StringTokenizer datiTk = new StringTokenizer(dati,";");
              ArrayList arrayList = new ArrayList();
              while(datiTk.hasMoreTokens())
                   arrayList.add(datiTk.nextToken());
              String value4mask = strTk.nextToken("-");
              Validation validation = new Validation();
              validation.setId(id);
              validation.setValue(listName.concat("-").concat(value4mask));
              field.setValidation(validation);
              field.setChoses(arrayList);
       }
       else if (value.matches(".*ASSOCIATION.*")){ // associazione nome-id-valore
           // Three dash-separated tokens give the field name, which overrides the name attribute,
           // then the Validation id and the Validation value.
           StringTokenizer strTk = new StringTokenizer(value);
           String fieldName = strTk.nextToken("-");
           String id = strTk.nextToken("-");
           String finalValue = strTk.nextToken("-");
           field.setName(fieldName);
           Validation validation = new Validation();
           validation.setId(id);
           validation.setValue(finalValue);
           field.setValidation(validation);
       }
       else { // valore fisso
         // A literal value, "" when the attribute is absent.
         field.setValue(value);
       }
       return field;
     }
}
