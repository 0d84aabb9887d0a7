/*
 * Builds a scan-tax XML document from a template on the classpath, fills it from a form model, and
 * writes it either as plain UTF-8 XML or as a short header followed by the deflated XML. The
 * template is parsed lazily and kept in one document. The constructor stamps today's date into it,
 * and submit, setFormName and setFilterId fill in the taxpayer, tax year and tax type. setFormId,
 * setFieldId and getData walk the model's element tree, turning emittable nodes into FieldValue
 * elements grouped under FormInfo elements shared by form id, instance index and form value id.
 * The encoded outputs need the payer id from submit and the year from setFormName, so those two
 * must run first.
 */
package com.calbetra.scantax;

import com.calbetra.common.Log;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.util.NumberMath;
import com.calbetra.model.AppModel;
import com.calbetra.swing.table.IFTableModel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;

import org.apache.crimson.tree.ElementEx;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExternalTaxInterface implements ScanTaxConstants, ScanTaxService {

  /**
   * Template parsed on first use by getDocument. Every element created here belongs to it, and it
   * keeps growing across submit, the setters and the walks.
   */
  private Document document = null;
  /**
   * Cache of FormInfo elements, keyed by form id, instance index and form
   * value id, so that each FormInfo element is created only once.
   */
  private Hashtable elementCache = new Hashtable();

  /**
   * Form model whose element tree is walked and whose doctype picks the template and the
   * form-title bundle; both lookups cast it to FormDocument.
   */
  private XmlDocumentModel taxContext = null;
  /**
   * Output options such as start indexes, id modes, boolean format and text limits. getTaxContext
   * returns this object, not the model.
   */
  private ScanTaxOptions settings = new ScanTaxOptions();
  /**
   * Resolves instance indexes, ids, barcode types and values for model nodes. The constructor
   * picks the SesIndexResolver subtype when the barcodeexpert.name property names it.
   */
  private ScanTaxBarcodeProcessor nodeAccessor = null;
  /**
   * True once the current form has met its first instance-part; each form element resets it.
   */
  private boolean inInstancePart = false;
  /**
   * Instance index of the form being walked. forms, steuer and form elements reset it, and
   * instance-part elements move it.
   */
  private int formIndex;
  /**
   * Set by submit and read, possibly cut to 127 characters, when the encoded header is built.
   */
  private String taxPayerId = null;
  /**
   * Set by setFormName; while it is null, both encoded outputs log an error and produce nothing.
   */
  private String taxYear = null;

  public ExternalTaxInterface(XmlDocumentModel context) {
    this(context, null);
  }

  /**
   * Stores the model, chooses the accessor, passes name to the options as config path and sets the
   * start form index. setIssueDate then loads the template through getDocument, so the template
   * for the model's doctype is read here.
   */
  public ExternalTaxInterface(XmlDocumentModel context, String name) {
    taxContext = context;
    if ("IFBarcodeExpertLuzern".equals(AppModel.getProperty("barcodeexpert.name"))) {
      nodeAccessor = new SesIndexResolver(getTaxContext(), context);
    } else {
      nodeAccessor = new ScanTaxBarcodeProcessor(getTaxContext(), context);
    }

    getTaxContext().setConfigPath(name);
    formIndex = getTaxContext().getFormStartIndex();
    setIssueDate();
  }

  /**
   * Writes the filled document as plain UTF-8 XML. The document and the FormInfo cache persist, so
   * each call appends to whatever earlier calls added.
   */
  public void setFormId(String fileName) {
    getTaxContext2().normalizeDocument();
    walkElement(getTaxContext2().getElement());
    writeXmlFile(fileName);
  }

  /**
   * Same walk as setFormId, but writes the header plus the deflated XML to the file.
   */
  public void setFieldId(String fileName) {
    getTaxContext2().normalizeDocument();
    walkElement(getTaxContext2().getElement());
    writeEncodedFile(fileName);
  }

  /**
   * Emits one FieldValue per list entry, each with its own counter. The counter starts at the
   * accessor's list start, or at the barcode-listcounter-start attribute when that parses as an
   * int. The list node, not the entry, supplies type, ids and form, so all entries land in one
   * FormInfo. The counter also advances for null entries: start 1 with entries a, null, b gives
   * counters 1 and 3.
   */
  private void addListNode(IFAbstractNode abstractNode) {
    int formIndexLocal;
    formIndexLocal = getNodeAccessor().getInstanceIndex(this.formIndex, abstractNode);
    // A negative instance index emits nothing for this list.
    if (formIndexLocal >= 0) {
      int counter = getNodeAccessor().getInstanceListIndexStart(abstractNode);

      // optional override of the start counter
      if (abstractNode.hasAttr("barcode-listcounter-start")) {
        try {
          counter = NumberMath.toInt((Object) Integer.valueOf(abstractNode.getAttr("barcode-listcounter-start")));
        } catch (NumberFormatException e) {
          Log.warn("Attribut " + "barcode-listcounter-start" + " muss eine Zahl als Wert uebergeben");
        }
      }

      Enumeration e = ((com.calbetra.model.IFList)abstractNode).getEntries();
      while (e.hasMoreElements()) {
        IFAbstractNode leaf = (IFAbstractNode)e.nextElement();
        addFieldValue(getNodeAccessor().getScanTaxValue(leaf), counter, formIndexLocal, abstractNode);
        counter ++;
      }
    }
  }

  /**
   * Builds one FieldValue: three Reference children, then a TypeValue holding the value encoded by
   * barcode type. It appends the result to the FormInfo for this node's form id, the given
   * instance index and the form value id. A null value emits nothing. With zero skipping on, types
   * 2 and 7 whose value converts to 0 are dropped.
   */
  private void addFieldValue(String fieldValue, int counter, int formIndex, IFAbstractNode abstractNode) {
    if (fieldValue != null) {
      if (getTaxContext().isSkipZeroValues()) {
        int type = getNodeAccessor().getBarcodeType(abstractNode);
        if (type == 2 ||
            type == 7) {
          if (NumberMath.toInt((Object) fieldValue) == 0)
            return;
        }
      }

      Element fieldNode;
      fieldNode = createElement3("FieldValue");

      // The reference order depends on id mode. Mode 1 gives value id, field reference, counter.
      // Mode 2 gives counter, field reference, value id. Any other mode gives value id, field
      // reference, value id, so the counter is not written at all.
      if (getTaxContext().getIdMode() == 2)
        fieldNode.appendChild(createReferenceNode(String.valueOf(counter)));
      else
        fieldNode.appendChild(createReferenceNode(getNodeAccessor().getFieldValueId(abstractNode)));

      fieldNode.appendChild(createReferenceNode(getNodeAccessor().getFieldReference(abstractNode)));

      if (getTaxContext().getIdMode() == 1)
        fieldNode.appendChild(createReferenceNode(String.valueOf(counter)));
      else
        fieldNode.appendChild(createReferenceNode(getNodeAccessor().getFieldValueId(abstractNode)));

      Element typeValueNode;
      typeValueNode = createElement3("TypeValue");

      Element valueNode = null;
      switch (getNodeAccessor().getBarcodeType(abstractNode)) {
        case 0:
          // Type 0 text is cut to the limit only when the limit is positive; limit 5 turns abcdefg
          // into abcde.
          int maxLength = getTaxContext().getMaxTextLength();
          if (maxLength > 0 && fieldValue != null && fieldValue.length() > maxLength)
            fieldValue = fieldValue.substring(0, getTaxContext().getMaxTextLength());
          valueNode = createStringNode(fieldValue);
          break;

        case 1 :
          valueNode = createBooleanNode(fieldValue);
          break;

        case 2 :
          valueNode = createNumberNode(fieldValue);
          break;

        case 3 :
          valueNode = createNumericValueNode(fieldValue);
          break;

        case 4 :
          valueNode = createReferenceNode(fieldValue);
          break;

        case 5 :
          valueNode = createDateNode(fieldValue);
          break;

        case 6 :
          valueNode = createYearNode(fieldValue);
          break;

        case 7 :
          valueNode = createNumberNode(fieldValue);
          break;

        // Unknown types still add the FieldValue, with an empty TypeValue.
        default:
          Log.error("ScanTax Error: This type of Node is not supported (yet)");
          break;
      }
      // Creators return null on unusable input, such as null, a short date or an over-long year.
      // The FieldValue is then kept with an empty TypeValue.
      if (valueNode != null)
        typeValueNode.appendChild(valueNode);

      fieldNode.appendChild(typeValueNode);

      // The FormInfo comes from the cache, so all values sharing form id, instance and form value
      // id end up under one element, in emission order.
      Element formInfo = getOrCreateFormInfo(getNodeAccessor().getFormId(abstractNode),
          formIndex, getNodeAccessor().getFormValueId(abstractNode));
      formInfo.appendChild(fieldNode);
    }
  }

  /**
   * Emits a single node for the current formIndex after the accessor maps it to an instance index.
   * Instance-counted nodes are word-wrapped into several rows. All others emit one value, using
   * the options' field start as counter.
   */
  private void addNode(IFAbstractNode formNode) {
    int instanceIndex = getNodeAccessor().getInstanceIndex(formIndex, formNode);

    if (instanceIndex >= 0) {
      if (getNodeAccessor().isInstanceCounted(formNode))
        addWrappedText(instanceIndex, formNode);
      else
        addFieldValue(getNodeAccessor().getScanTaxValue(formNode),
                      getTaxContext().getFieldStart(),
                      instanceIndex, formNode);
    }
  }

  /**
   * Splits text into rows no wider than the configured limit and emits each row as a FieldValue,
   * with counters rising from the options' text start row. The formIndex parameter is the instance
   * index from addNode and shadows the field. Newlines split first; StringTokenizer drops empty
   * tokens, so blank lines emit no row.
   */
  private void addWrappedText(int formIndex, IFAbstractNode formNode) {
    // Text umbrechen.
    String text = getNodeAccessor().getScanTaxValue(formNode);
    if (text != null) {
      int maxLength = getTaxContext().getMaxTextLength();
      int counter = getTaxContext().getTextStartRow();
      StringTokenizer stCR = new StringTokenizer(text, "\n");

      while (stCR.hasMoreTokens()) {
        String textSegment = stCR.nextToken();
        // Example with width 10 and aaaa bbbb cccc (14 chars). aaaa gives lineLength 5; bbbb gives
        // 10, which still fits. cccc gives 15, so aaaa bbbb is emitted and cccc starts a new row,
        // which the flush after the loop writes.
        if (textSegment.length() > maxLength) {
          StringTokenizer st = new StringTokenizer(textSegment, " ");
          String nextText = "";
          int lineLength = 0;
          while (st.hasMoreTokens()) {
            String currentWord = st.nextToken();
            int wordLength = currentWord.length();
            // A word wider than the limit first flushes any pending row, then takes a row of its
            // own.
            if (wordLength > maxLength) {
              // dieses wort ist laenger als die zeilen breite
              // also rausschreiben; evt. vorherige zeile abschliessen
              if (lineLength != 0) {
                addFieldValue(trimTrailingSpace(nextText), counter, formIndex, formNode);
                counter++;
              }
              addFieldValue(currentWord, counter, formIndex, formNode);
              counter++;
              lineLength = 0;
              nextText = "";
              continue;
            }

            // lineLength counts the trailing space, so a word fits only while text plus one space
            // stays within the limit. A first word of exactly the limit still stays, because
            // nextText is empty.
            lineLength += wordLength + 1; // Position nach dem wort
            if (lineLength > maxLength && nextText.length() > 0) {
              // des wort passt nicht mehr auf die Zeile -> umbruch
              addFieldValue(trimTrailingSpace(nextText), counter, formIndex, formNode);
              counter++;
              nextText = currentWord + " ";
              lineLength = wordLength + 1;
              continue;
            }

            // Wort an die aktuelle Zeile anhaengen
            nextText += currentWord + " ";
          }

          // wenn irgendwas noch zu schreiben ist
          if (lineLength > 0) {
            addFieldValue(trimTrailingSpace(nextText), counter, formIndex, formNode);
            counter++;
          }
        } else {
          addFieldValue(trimTrailingSpace(textSegment), counter, formIndex, formNode);
          counter++;
        }
      }
    }
  }

  /**
   * Removes only one trailing space, the one the wrap loop adds after each word.
   */
  private String trimTrailingSpace(String text) {
    if (text != null && text.length() != 0 && text.endsWith(" ")) {
      return text.substring(0, text.length() - 1);
    }
    return text;
  }

  /**
   * Adds one Digit element per character, with the character in its digit attribute, so dots and
   * letters pass through too; 0305 gives four Digit children. An empty string adds nothing and
   * logs an error.
   */
  private void appendDigits(Element parentNode, String digits) {
    if (digits.length() > 0) {
      int i = 0;
      while (i < digits.length()) {
        Element digitNode = createElement3("Digit");
        digitNode.setAttribute("digit", digits.substring(i++, i));
        parentNode.appendChild(digitNode);
      }
    } else
      // Meldung, dass der Wert 0 bzw. kleiner 0 ist.
      Log.error("ScanTax Error: Number of Digits must not be 0 or below!");
  }

  /**
   * Maps true or false to the letter or digit of the configured boolean format and stores it in
   * the BooleanValue attribute of a Boolean element. Formats without a case here, and values other
   * than true or false, keep the raw text; format 3 writes true as is.
   */
  private Element createBooleanNode(String fieldValue) {
    // format 5 writes J/N as a string node
    if (getTaxContext().getBooleanFormat() == 5) {
      // In format 5, anything other than true, including null, becomes N.
      return createStringNode("true".equals(fieldValue) ? "J" : "N");
    }

    if ("true".equals(fieldValue)) {
      switch (getTaxContext().getBooleanFormat()) {
        case 0 :
          fieldValue = "J";
          break;
        case 1 :
          fieldValue = "1";
          break;
        case 2 :
          fieldValue = "T";
          break;
        case 4 :
          fieldValue = "Y";
          break;
      }
    }
    else
    if ("false".equals(fieldValue)) {
      switch (getTaxContext().getBooleanFormat()) {
        case 0:
        case 4 :
          fieldValue = "N";
          break;
        case 1 :
          fieldValue = "0";
          break;
        case 2 :
          fieldValue = "F";
          break;
      }
    }

    Element nodeBool = createElement3("Boolean");
    nodeBool.setAttribute("BooleanValue", fieldValue);

    return nodeBool;
  }

  /**
   * Parses a day.month.year string, pads day and month to two digits and emits the digits year
   * first. Example 5.3.yyyy gives the four year digits followed by 0, 3, 0, 5. Null or fewer than
   * 7 characters logs an error and returns null.
   */
  private Element createDateNode(String date) {
    if (date != null && date.length() >= 7) {
      Element nodeDate= createElement3("Date");
      //year
      String year = date.substring(date.lastIndexOf(".") + 1, date.length());

      //month
      String month = date.substring(date.indexOf(".") + 1, date.lastIndexOf("."));
      if (month.length() < 2)
        month = "0" + month;

      //day
      String day = date.substring(0, date.indexOf("."));
      if (day.length() < 2)
        day = "0" + day;

      appendDigits(nodeDate, year + month + day);

      return nodeDate;
    } else {
      Log.error("ScanTax Error: Attempt to create a Date Node with no value.");
      return null;
    }
  }

  /**
   * Encodes a decimal string. A leading minus becomes Sign/Minus, the integer part becomes Digit
   * children, and anything after the first dot goes into EndNumber after a Dot. Example -12.50
   * gives Sign, Digits 1 and 2, then EndNumber holding Dot, 5 and 0. An empty integer part, as in
   * .5, adds no digits and logs an error.
   */
  private Element createNumberNode(String sNumber) {
    if (sNumber == null) {
      Log.error("ScanTax Error: Attempt to create a Number Node with no value.");
      return null;
    }

    Element nodeNumber = createElement3("Number");

    // Takes care of negative numbers!
    if (sNumber.startsWith("-")) {
      // Add the Sign node
      Element nodeSign = createElement3("Sign");
      Element nodeMinus = createElement3("Minus");
      nodeMinus.setAttribute("MinusValue", "-");
      nodeSign.appendChild(nodeMinus);
      nodeNumber.appendChild(nodeSign);

      sNumber = sNumber.substring(1, sNumber.length());
    }

    // Handling of the number contents
    String sMainNumber = null;
    String sDecimals = null;
    int nTemp = sNumber.indexOf(".");
    if (nTemp <= -1) {
      sMainNumber = sNumber;
    } else {
      sMainNumber = sNumber.substring(0, nTemp);
      sDecimals = sNumber.substring(nTemp + 1, sNumber.length());
    }
    appendDigits(nodeNumber, sMainNumber);

    if (sDecimals != null) {
      // appending EndNumber
      Element nEndNumber = createElement3("EndNumber");

      // Add Dot Node
      Element nDot = createElement3("Dot");
      nDot.setAttribute("DotValue", ".");
      nEndNumber.appendChild(nDot);

      // Add digits of decimal places
      appendDigits(nEndNumber, sDecimals);
      nodeNumber.appendChild(nEndNumber);
    }

    return nodeNumber;
  }

  /**
   * Uses a different layout from createNumberNode. The first character is a Digit directly under
   * NumericValue, and each further integer character sits in its own MiddlePart. Decimals go into
   * EndPart, with DotOrComma/Dot and EndDigits. Example -123.45 gives Sign, Digit 1, MiddlePart 2,
   * MiddlePart 3, then EndPart holding Dot and EndDigits 4 and 5.
   */
  private Element createNumericValueNode(String number) {
    Element returnElement = null;

    if (number == null) {
      Log.error("ScanTax Error: Attempt to create a NumericValue Node with no value.");
      return null;
    }

    returnElement = createElement3("NumericValue");

    if (number.startsWith("-")) {
      // Add the Sign node
      Element nSign = createElement3("Sign");
      Element nMinus = createElement3("Minus");
      nMinus.setAttribute("MinusValue", "-");
      nSign.appendChild(nMinus);
      returnElement.appendChild(nSign);

      number = number.substring(1, number.length());
    }

    String sFirstNumber;
    String sMiddleNumber = null;
    String sEndNumber = null;

    // Add the first digit
    sFirstNumber = number.substring(0, 1);
    appendDigits(returnElement, sFirstNumber);

    // A single-character value such as 7 leaves this empty, so no MiddlePart is written.
    String sTemp = number.substring(1, number.length());
    int nIndex = sTemp.indexOf(".");
    if (nIndex <= -1)
      sMiddleNumber = sTemp;
    else {
      sMiddleNumber = sTemp.substring(0, nIndex);
      sEndNumber = sTemp.substring(nIndex + 1, sTemp.length());
    }

    // Append mid section
    if (sMiddleNumber.length() != 0) {
      int i = 0;
      while(i < sMiddleNumber.length()) {
        Element nMiddlePart = createElement3("MiddlePart");
        appendDigits(nMiddlePart, sMiddleNumber.substring(i++, i));
        returnElement.appendChild(nMiddlePart);
      }
    }

    // Append end section
    if (sEndNumber != null) {
      Element nEndPart = createElement3("EndPart");
      Element nDotComma = createElement3("DotOrComma");
      Element nDot = createElement3("Dot");
      nDot.setAttribute("DotValue", ".");
      nDotComma.appendChild(nDot);
      nEndPart.appendChild(nDotComma);
      Element nEndDigits = createElement3("EndDigits");
      appendDigits(nEndDigits, sEndNumber);
      nEndPart.appendChild(nEndDigits);
      returnElement.appendChild(nEndPart);
    }

    return returnElement;
  }

  /**
   * Wraps the text in a String element after two adjustments. A value starting with two identical
   * quotes gets a dot prefix. A value opening with a quote but not closing with the same quote
   * gets that quote appended, so "abc becomes "abc".
   */
  private Element createStringNode(String sString) {
    if (sString == null) {
      Log.error("ScanTax Error: Attempt to create a String Node with no value.");
      return null;
    }

    Element nString = createElement3("String");

    // damit wiedersprüche nicht entstehen
    if (sString.startsWith("\"\"") || sString.startsWith("''")) {
      sString = "." + sString;
    }

    // After the dot prefix the value no longer starts with a quote, so these checks skip it. A
    // lone quote counts as both start and end and stays unchanged.
    if (sString.startsWith("\"") && !sString.endsWith("\"")) {
      sString += "\"";
    }
    if (sString.startsWith("'") && !sString.endsWith("'")) {
      sString += "'";
    }
    nString.appendChild(getDocument().createTextNode(sString));

    return nString;
  }

  /**
   * Creates a year-node. Returns null if the value is null or has more
   * than 4 digits.
   * @param year
   */
  private Element createYearNode(String year){
    Element nodeYear = createElement3("Year");

    // An empty string passes this check; appendDigits then logs an error and the Year element
    // stays empty.
    if (year == null || year.length() > 4 || year.length() < 0) {
      // message
      Log.error("ScanTax Error: Attempt to create a Year Node with no value.");
      return null;
    }

    appendDigits(nodeYear, year);
    return nodeYear;
  }

  /**
   * Creates a FormInfo with FormIdentification, FormGroup, FormSequence and FormDescription
   * children. Form group mode decides where the instance index goes. Mode 0 puts it in FormGroup
   * and the form value id in FormSequence, mode 1 swaps them, and any other mode writes the form
   * value id in both. It runs only through getOrCreateFormInfo, so once per cache key.
   */
  private Element createFormInfo(String sFormId, int instanceId, String formValueId) {
      Element ele = createElement3("FormInfo");

      // FormIdentification ------------------------------------------
      Element nFormIdent = createElement3("FormIdentification");
      nFormIdent.appendChild(createReferenceNode(sFormId));
      ele.appendChild(nFormIdent);

      // FormGroup --------------------------------------------------
      Element nFormGroup = createElement3("FormGroup");

      if (getTaxContext().getFormGroupMode() == 0)
        nFormGroup.appendChild(createReferenceNode(String.valueOf(instanceId)));
      else
        nFormGroup.appendChild(createReferenceNode(formValueId));

      ele.appendChild(nFormGroup);

      // FormSequence -----------------------------------------------
      Element nFormSequence = createElement3("FormSequence");

      if (getTaxContext().getFormGroupMode() == 1)
        nFormSequence.appendChild(createReferenceNode(String.valueOf(instanceId)));
      else
        nFormSequence.appendChild(createReferenceNode(formValueId));

      ele.appendChild(nFormSequence);

      // FormDescription ------------------------------------------
      Element nFormDescription = createElement3("FormDescription");

      // Read the form titles
      ResourceBundle rb = null;
      try {
        rb = ResourceBundle.getBundle("config/scantax_formtitles" + ((FormDocument)taxContext).getDoctype());
      } catch (MissingResourceException e) {
        rb = ResourceBundle.getBundle("config/scantax_formtitles");
      }

      try {
        nFormDescription.appendChild(createStringNode(rb.getString(sFormId)));
      } catch (MissingResourceException e) {
        nFormDescription.appendChild(createStringNode("Unknown Form " + sFormId));
        Log.error("ScanTax: no description found for form-id: " + sFormId);
      }

      ele.appendChild(nFormDescription);

      return ele;
  }

  /**
   * Creates an Element by name.
   * @param name
   * @return
   */
  private Element createElement3(String name){
    return getDocument().createElement(name);
  }

  /**
   * The id is written character by character, so 12 gives two Digit children; an empty id leaves
   * the Reference empty and logs an error.
   */
  private Element createReferenceNode(String sNodeId) {
    Element nRefNode = createElement3("Reference");
    appendDigits(nRefNode, sNodeId);
    return nRefNode;
  }

  /**
   * Appends a new Taxpayer element to the root on each call. A missing tax id, name or city gets
   * placeholder text and a warning. ssnr, surname, birthdate, address and zipcode are written only
   * when present, and ssnr and birthdate also only when parseable. surname is written as Firstname
   * and command as City.
   */
  public void submit(String taxPayerId, String ssnr, String name, String surname, String birthdate, String address, String zipcode, String command) {
    // Taxpayer ------------------------------------------------------------------------------
    Element nTaxPayer = createElement3("Taxpayer");
    getRootElement().appendChild(nTaxPayer);

    // Add TaxIdentification
    if ((taxPayerId == null) || (taxPayerId.length() < 1)) {
      Log.warn("ScanTax Error: createTaxPayer: Tax ID is not set.");
      taxPayerId = "MissingTaxId";
    }
    Element nTaxID = createElement3("TaxIdentification");
    nTaxID.appendChild(createStringNode(taxPayerId));
    nTaxPayer.appendChild(nTaxID);

    // SocialSecurityNumber --------------------
    this.taxPayerId = taxPayerId;
    if (isValidTaxId(ssnr)) {
      Element nSSNumber = createElement3("SocialSecurityNumber");
      appendDigits(nSSNumber, ssnr.substring(0, 3));

      // Dot Node
      Element nDot = createElement3("Dot");
      nDot.setAttribute("DotValue", ".");
      nSSNumber.appendChild(nDot);

      appendDigits(nSSNumber, ssnr.substring(4, 6));
      // Dot is a single node, so later dots are deep clones; appending the same node again would
      // move it rather than copy it.
      nSSNumber.appendChild(nDot.cloneNode(true));
      appendDigits(nSSNumber, ssnr.substring(7, 10));
      if (ssnr.length() > 10) {
        Element nMiddleDigits = createElement3("SSNbrMiddleDigits");
        nMiddleDigits.appendChild(nDot.cloneNode(true));
        appendDigits(nMiddleDigits, ssnr.substring(11, 12));
        nSSNumber.appendChild(nMiddleDigits);
        if (ssnr.length() > 12) {
          Element nEndDigits = createElement3("SSNbrEndDigits");
          appendDigits(nEndDigits, ssnr.substring(12, ssnr.length()));
          nMiddleDigits.appendChild(nEndDigits);
        }
      }

      nTaxPayer.appendChild(nSSNumber);
    }

    // Name
    if ((name == null) || (name.trim().length() == 0)) {
      Log.warn("ScanTax Error: createTaxPayer: Name is not set.");
      name = "MissingName";
    }

    Element nNameNode = createElement3("Name");
    nNameNode.appendChild(createStringNode(name));
    nTaxPayer.appendChild(nNameNode);

    // Firstname
    if (surname != null) {
      Element nFirstNameNode = createElement3("Firstname");
      nFirstNameNode.appendChild(createStringNode(surname));
      nTaxPayer.appendChild(nFirstNameNode);
    }

    // DateOfBirth
    if (birthdate != null) {
      Element nBirthDate = createDateNode(birthdate);
      if (nBirthDate != null) {
        Element nDateNode = createElement3("DateOfBirth");
        nDateNode.appendChild(nBirthDate);
        nTaxPayer.appendChild(nDateNode);
      }
    }

    // Address
    if (address != null) {
      Element nAddressNode = createElement3("Address");
      nAddressNode.appendChild(createStringNode(address));
      nTaxPayer.appendChild(nAddressNode);
    }

    // ZipCode
    if (zipcode != null) {
      Element nZipNode = createElement3("ZipCode");
      nZipNode.appendChild(createStringNode(zipcode));
      nTaxPayer.appendChild(nZipNode);
    }

    // City
    if (command == null) {
      Log.warn("ScanTax Error: createTaxPayer: City is not set.");
      command = "MissingCityName";
    }

    Element nCityNode = createElement3("City");
    nCityNode.appendChild(createStringNode(command));
    nTaxPayer.appendChild(nCityNode);
  }

  /**
   * Same walk as setFormId, but returns the header plus the deflated XML as bytes. It returns null
   * when the tax year or payer id is missing, or when encoding fails.
   */
  public byte[] getData() {
    getTaxContext2().normalizeDocument();
    walkElement(getTaxContext2().getElement());
    return buildEncodedBytes();
  }

  /**
   * Loads the template for the model's doctype from the classpath on first use and strips its
   * sample Taxpayer and FormInfo elements. On failure it logs and returns null without caching, so
   * the next call tries again.
   */
  private Document getDocument() {
    // Load the base structure of XML document from File
    if (this.document == null) {
      try {
        Class clazz = getClass();
        URL url = clazz.getResource("/config/externalTaxInterface" + ((FormDocument)getTaxContext2()).getDoctype() + ".xml");
        this.document = new XmlDocumentIO(null).parseUri(url.toString(), false);
      } catch (Exception e) {
        Log.error("Das Template für das ExternalTaxInterface wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
        return null;
      }

      // Wichtig: Es muss der Knoten "TAXPAYER" aus dem Baum entfernt werden, da ansonsten dieser Knote in ALLEN Dokument erscheint
      Element nTaxPayer = (Element)this.getRootElement().getElementsByTagName("Taxpayer").item(0);
      if (nTaxPayer != null)
        getRootElement().removeChild(nTaxPayer);

      // Wichtig: Es mussen ALLE Knoten "FormInfo" geloescht werden, sonst erscheint dieser Knoten aus der Template-Datei in ALLEN Dokumenten
      NodeList nl = this.getRootElement().getElementsByTagName("FormInfo");
      // getElementsByTagName returns a live list, so removal runs from the end to keep the
      // remaining indexes valid.
      for (int i = nl.getLength() - 1; i >= 0; i--)
        getRootElement().removeChild(nl.item(i));
    }
    return document;
  }

  /**
   * Returns the root element of the XML structure.
   * @return
   */
  private Element getRootElement(){
    return getDocument().getDocumentElement();
  }

  private ScanTaxBarcodeProcessor getNodeAccessor() {
    return nodeAccessor;
  }

  /**
   * Returns the cached FormInfo element for the given form id, instance and
   * form value id; creates and appends a new one if none exists yet.
   * @param formId
   * @param instanceId instance of the list
   * @param formValueId governs the fieldIds of the form
   * @return
   */
  private Element getOrCreateFormInfo(String formId, int instanceId, String formValueId) {
    // The key joins the three parts with a dash; form A, instance 2 and value id X give A-2-X. New
    // FormInfo elements are appended to the root in first-use order.
    Element ele = (Element) elementCache.get(formId + "-" + instanceId + "-" + formValueId);

    if (ele == null) {
      ele = createFormInfo(formId, instanceId, formValueId);
      elementCache.put(formId + "-" + instanceId + "-" + formValueId, ele);
      getRootElement().appendChild(ele);
    }

    return ele;
  }

  /**
   * Returns the options object, not the model; getTaxContext2 returns the model.
   */
  public ScanTaxOptions getTaxContext() {
    return settings;
  }

  private XmlDocumentModel getTaxContext2() {
    return taxContext;
  }

  /**
   * Sets the current date as DateOfIssue. The node DateOfIssue must always be there even if empty.
   */
  private void setIssueDate() {
    Element nIssuedate = (Element)getRootElement().getElementsByTagName("DateOfIssue").item(0);

    // Removes old date if exist
    Element nOldDate = (Element)getRootElement().getElementsByTagName("Date").item(0);
    if (nOldDate != null)
      nIssuedate.removeChild(nOldDate);

    Calendar calendar = new GregorianCalendar();

    // Calendar months are zero-based, hence the +1. The unpadded string, such as 5.3. plus the
    // year, is padded by createDateNode, and with a four-digit year it is always long enough to be
    // accepted.
    String dateString = "";
    dateString += calendar.get(Calendar.DAY_OF_MONTH) + ".";
    dateString += (calendar.get(Calendar.MONTH) + 1) + ".";
    dateString += calendar.get(Calendar.YEAR) +"";

    nIssuedate.appendChild(createDateNode(dateString));
  }

  /**
   * Walks through the xml document to process the fields.
   *
   * @param element
   */
  private void walkElement(Element element) {
    boolean handleList = false;
    boolean handleNode = true;
    boolean handleChildren = false;

    String ename =  element.getTagName();
    ElementEx elementX=(ElementEx)element;
    IFAbstractNode abstractNode = (IFAbstractNode) elementX.getUserObject();
    boolean isNode = abstractNode != null;

    if (ename.equals("forms") || ename.equals("steuer")) {
      handleNode = false;
      handleChildren = true;
      formIndex = getTaxContext().getFormStartIndex();
    } else if (ename.equals("form")) {
      // Reseting on new modul
      inInstancePart = false;
      formIndex = getTaxContext().getFormStartIndex();
      handleChildren = true;
      handleNode = false;
    } else if (ename.equals("instance-part")) {
      handleChildren = true;
      handleNode = false;
      // Example with element index start 1: the first instance-part of a form sets formIndex to 0
      // and its children are not walked. The next one raises it to 1 and walks its children, the
      // one after that to 2, and so on.
      if (inInstancePart)
        // Counting Mode: this node is just a counter so simply
        // change the instance index !
        formIndex++;
      else {
        // List Mode: this node represents a list, so
        // initialize the index from the element's start index
        inInstancePart = true;
        handleChildren = false;
        formIndex = getNodeAccessor().getElementIndexStart(element) - 1;
      }
    } else if (ename.equals("formset") || ename.equals("personalien")) {
      handleChildren = true;
      handleNode = false;
    } else if (ename.equals("table")
            || ename.equals("view")) {
      addTableColumns(abstractNode);
    } else if (ename.equals("list") || ename.equals("instance-list")) {
      handleList = true;
      handleNode = false;
    }

    if (isNode) {
      if (getNodeAccessor().isEmittable(abstractNode)) {
        if (handleList)
          addListNode(abstractNode);
        if (handleNode)
          addNode(abstractNode);
      }
    }

    if (handleChildren) {
      for (Enumeration e = new com.calbetra.dom.ElementEnumeration(element.getChildNodes()); e.hasMoreElements(); )
        walkElement((Element)e.nextElement());
    }
  }

  /**
   * Writes the tax type to the TaxType node.
   * @param taxType
   */
  public void setFilterId(String taxType) {
    if (taxType == null) {
      Log.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
      return;
    }

    Element nTaxType = (Element)this.getRootElement().getElementsByTagName("TaxType").item(0);

    //remove value node
    nTaxType.removeChild(nTaxType.getElementsByTagName("String").item(0));

    // append text node
    nTaxType.appendChild(createStringNode(taxType));
  }

  /**
   * Set the year of the tax.
   * Must be called!
   * @param taxYear
   */
  public void setFormName(String taxYear) {
    // Exactly four characters are required, since the encoded outputs reject any other year
    // length. On rejection, taxYear keeps its previous value.
    if (taxYear == null || taxYear.length() != 4) {
      Log.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
      return ;
    }

    Element nTaxYear = (Element) this.getRootElement().getElementsByTagName("TaxYear").item(0);

    //remove value node
    nTaxYear.removeChild(nTaxYear.getElementsByTagName("Year").item(0));

    nTaxYear.appendChild(createYearNode(taxYear));

    this.taxYear = taxYear;
  }

  /**
   * Checks if the social security number is valid.
   * A valid number has the form xxx.xx.xxx with an optional fourth
   * group of 1 to 3 digits.
   * @param taxIdentification
   * @return
   */
  private boolean isValidTaxId(String taxIdentification) {
    if (taxIdentification == null) return false;

    int laenge = taxIdentification.length();
    // Length 11 cannot be valid: a fourth group needs a dot and at least one digit after the 10
    // characters of xxx.xx.xxx.
    if (laenge < 10 || laenge > 14 || laenge == 11)
      return false;

    for (int i = 0; i < laenge; i++)
      if (taxIdentification.charAt(i) > '9' || taxIdentification.charAt(i) < '0')
        if (taxIdentification.charAt(i) != '.') return false;

    // StringTokenizer merges consecutive dots, so this checks group counts and lengths, not dot
    // positions.
    StringTokenizer st = new StringTokenizer(taxIdentification, ".");
    int anz = st.countTokens();
    if (anz < 3 || anz > 4) return false;
    String[] nummer = new String[anz];

    int i = 0;
    while(st.hasMoreTokens()) {
      String nextToken = st.nextToken();
      nummer[i++] = nextToken;
    }

    if (nummer[0].length() == 3 && nummer[1].length() == 2 && nummer[2].length() == 3) {
      if (anz == 3)
        return true;
      if (anz == 4 && nummer[3].length() >= 1 && nummer[3].length() <= 3)
        return true;
    }

    return false;
  }

  /**
   * Writes the xml document to disk.
   *
   * @param fullFileName
   */
  private void writeXmlFile(String fullFileName) {
    try {
      Writer w = new OutputStreamWriter(new FileOutputStream(fullFileName),"UTF-8");
      try {
        // normalize merges adjacent text nodes before writing. All errors, including an unwritable
        // path, are only logged.
        getDocument().normalize();
        XmlDocumentIO.write2(getDocument(), w, "UTF-8");
        w.flush();
      } finally {
        w.close();
      }
    } catch (Exception e){
      Log.error(e.toString());
    }

  }

  /**
   * Writes 0, 8, the id length, the id, the year length and the year as uncompressed UTF-8, then
   * the whole document deflated into the same buffer. Lengths are written as single chars; capping
   * the id at 127 keeps that char one UTF-8 byte. The length counts characters, so id AB12 gives
   * the bytes 0, 8, 4, A, B, 1, 2, 4, followed by the year.
   */
  private byte[] buildEncodedBytes(){
    byte taxIDLength = 0;
    byte taxYearLength = 0;

    if (taxYear == null || taxYear.length() != 4) {
      Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
      return null;
    }
    else {
      taxYearLength = (byte) taxYear.length();
    }

    if (taxPayerId == null) {
      Log.error("ExternalTaxInterface: m_taxPayerID is null.");
      return null;
    }
    else {
      if (taxPayerId.length() > 127){
        Log.warn("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
        // Cutting the id also changes the stored field, so later outputs use the shortened value.
        taxPayerId = taxPayerId.substring(0, 127);
      }
      taxIDLength = (byte) taxPayerId.length();
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      OutputStreamWriter osw = new OutputStreamWriter(baos, "UTF-8");

      // Schreibe Struktur-Version
      osw.write('0');
      osw.write('8');

      osw.write(taxIDLength);
      osw.write(taxPayerId);
      osw.write(taxYearLength);
      osw.write(taxYear);

      // Flushing before wrapping the same buffer puts every header byte ahead of the compressed
      // data. Closing the deflating writer finishes the deflate stream.
      osw.flush();

      osw = new OutputStreamWriter(new DeflaterOutputStream(baos), "UTF-8");
      getDocument().normalize();
      XmlDocumentIO.write2(getDocument(), osw, "UTF-8");
      osw.flush();
      osw.close();

    } catch (Exception e){
      // Failures print to standard output and return null rather than a partial array.
      System.out.println(e.toString());
      return null;
    }

    return baos.toByteArray();
  }

  /**
   * Writes the header and the compressed xml document to a file.
   * @param fullFileName
   */
  private void writeEncodedFile(String fullFileName){

    byte taxIDLength = 0;
    byte taxYearLength = 0;

    if (taxYear == null || taxYear.length() != 4) {
      Log.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
      return;
    }
    else taxYearLength = (byte) taxYear.length();

    if (taxPayerId == null) {
      Log.error("ExternalTaxInterface: m_taxPayerID is null.");
      return;
    }
    else {
      if (taxPayerId.length() > 127){
        Log.warn("ExternalTaxInterface: m_taxPayerID length is > 127. Set reduced to 127.");
        taxPayerId = taxPayerId.substring(0, 127);
      }
      taxIDLength = (byte) taxPayerId.length();
    }

    // written marks success. Any exception leaves it false, so the finally block deletes the
    // partial file.
    FileOutputStream fos = null;
    boolean written = false;
    OutputStreamWriter osw;
    try {
      fos = new FileOutputStream(fullFileName);
      osw = new OutputStreamWriter(fos, "UTF-8");

      // write file version
      osw.write('0');
      osw.write('8');

      osw.write(taxIDLength);
      osw.write(taxPayerId);
      osw.write(taxYearLength);
      osw.write(taxYear);
      osw.flush();

      osw = new OutputStreamWriter(new DeflaterOutputStream(fos), "UTF-8");
      getDocument().normalize();
      XmlDocumentIO.write2(getDocument(), osw, "UTF-8");
      osw.flush();
      osw.close();
      written = true;
    } catch (Exception e){
      Log.error(e.toString());
    } finally {
      if (fos != null) {
        try {
          // fos may already be closed through the deflating writer; closing a FileOutputStream
          // again has no effect.
          fos.close();
        } catch (java.io.IOException e) {
        }
        if (!written) new java.io.File(fullFileName).delete();
      }
    }

  }

  /**
   * USE ONLY IN THE ETI!
   * Process all columns of a table node. Must given the whole table node.
   * @param tableNode
   */
  private void addTableColumns(IFAbstractNode tableNode){
    // Each emittable column is an IFList of row values, and each non-empty row yields one
    // FieldValue. The counter starts at the column's list start or its barcode-listcounter-start
    // attribute. Empty rows do not advance the counter, but null values do. Start 1 with row 0
    // empty, row 1 a, row 2 null and row 3 b gives counters 1 and 3.
    IFTableModel model = (IFTableModel) tableNode;

    int rowCount = model.getRowCount();
    String strValue = null;
    int startCounter;

    for (int col = 0; col < model.getColumnCount(); col++) {
      IFAbstractNode curColumn = (IFAbstractNode)model.getColumn(col);

      if (curColumn != null && getNodeAccessor().isEmittable(curColumn)) {
        startCounter = 0;
        // Uses the walk's formIndex directly as the instance index, without the accessor mapping
        // that addNode applies. A negative index emits nothing for the column.
        if (this.formIndex >= 0) {
          startCounter = getNodeAccessor().getInstanceListIndexStart(curColumn);

          // evt. Wertueberschreiben
          if (curColumn.hasAttr("barcode-listcounter-start")) {
            try {
              startCounter = NumberMath.toInt((Object) Integer.valueOf(curColumn.getAttr("barcode-listcounter-start")));
            } catch (NumberFormatException nfe) {
              Log.warn("Attribut " + "barcode-listcounter-start" + " muss eine Zahl als Wert uebergeben");
            }
          }

          for (int row = 0; row < rowCount; row++) {
            if (!model.rowEmpty(row)) {
              Object value = ((com.calbetra.model.IFList)curColumn).getValue(row);

              if (value != null) {
                // Values go through the accessor's formatValue before being encoded by barcode
                // type.
                strValue = getNodeAccessor().formatValue(value, curColumn);
                this.addFieldValue(strValue, startCounter, this.formIndex, curColumn);
              }
              startCounter++;
            }
          }
        }
      }

    }
  }
}
