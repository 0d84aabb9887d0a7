package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.DomDocument;
import com.calbetra.dom.DomXmlUtil;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.log.ErrorLog;
import com.calbetra.forms.model.CaseModel;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.AppConfig;
import com.calbetra.swing.table.IFTableModel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.zip.DeflaterOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the ScanTax XML document from the filled forms and exports it
 * as plain or compressed data.
 */
public class ExternalTaxInterface implements TaxFormConstants, FormExporter {
  // model
  private DomDocument context;
  private org.w3c.dom.Document taxDocument = null;
  private java.util.Hashtable elementCache;
  private FormDocument settings;
  // content
  private FormNodeResolver nodeAccessor = null;
  private boolean inInstancePart;
  private int currentIndex;
  // file structure
  private String taxPayerId = null;
  private String taxYear = null;

/**
 * Creates the interface without a settings file.
 */
public ExternalTaxInterface(DomDocument context) {
  this (context, null);
}
/**
 * Creates the interface and loads the given settings file.
 */
public ExternalTaxInterface(DomDocument context, String settingsFile) {
  super();
  elementCache = new java.util.Hashtable();
  settings = new FormDocument ();
  inInstancePart = false;
  this.context = context;
  // test, welche Klasse fuer Knotenzugriff zu benutzen ist:
  String name = AppConfig.getProperty("barcodeexpert.name");
  // The Luzern accessor is chosen only for this exact product name; every other value, including
  // none, uses the default resolver.
  if ("IFBarcodeExpertLuzern".equals(name))
    nodeAccessor = new LuzernNodeAccessor (getDocument(), context);
  else
    nodeAccessor = new FormNodeResolver (getDocument(), context);
  
  // remember the filename of the properties for forms.
  getDocument().loadSettingsFile(settingsFile);
  
  // getDocument3 and setDateOfIssue load the template here, so a missing template surfaces in the
  // constructor.
  currentIndex = getDocument().getStartIndex ();
  setDateOfIssue ();
  
}
/**
 * exportToFile.
 * export all filled forms to the given file as uncompressed xml.
 */
public void exportToFile(String fileName) {
  // strukturbaum aktualisieren, ggf. anschlieszend speichern
  getContext().updateStructure();
  traverse(getContext().getStructureRoot());
  saveXml(fileName);
}
/**
 * Writes all filled forms compressed to the given file.
 * @param sFilename java.lang.String
 */
public void onFormStart(String sFilename) {
  // strukturbaum aktualisieren, dann wegspeichern
  getContext().updateStructure();
  traverse(getContext().getStructureRoot());
  writeCompressedFile(sFilename);
  return;
}
/**
 * addListEntries.
 * Wenn der Wert des aktuellen Knotens eine IFList ist, muss die Liste durchlaufen werden 
 * und alle Listeneintraege abgelegt werden. Die Feldnummern werden dabei hochgezaehlt.
 * Wurde fuer den LIST-Knoten des Formulares ein 
 * barcode-listcounter-start Wert in der forms.xml gesetzt, so wird der Anfangswert der 
 * Feldnummern gesetzt.
 */
private void addListEntries(IFAbstractNode node) {
  // den Formularindex anhand des aktuellen Wertes setzen
  int iDigits = getNodeAccessor().getFormIndex(currentIndex, node);
  // A negative form index means this node is not exported at the current index.
  if (iDigits >= 0)   {
    int iFieldCounter = getNodeAccessor().getFieldCounter(node);
    if (node.hasAttribute("barcode-listcounter-start")) {
      try {
        // The attribute value overrides the counter from getFieldCounter; on a bad number the
        // warning is logged and the accessor's counter is kept.
        iFieldCounter = BooleanUtil.toInt(
          (Object) Integer.valueOf (node.getIntAttribute("barcode-listcounter-start")));
      }
      catch (NumberFormatException e) {
        ErrorLog.warn("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
      }
    }

    java.util.Enumeration enumList = ((IFList) node).getEntries();
    while (enumList.hasMoreElements()) {
      IFAbstractNode value = (IFAbstractNode) enumList.nextElement();
      // Feldinhalt
      String sNodeValue = getNodeAccessor().getNodeValue(value);
      addFieldValue(sNodeValue,iFieldCounter,iDigits, node);
      // Feldnummer hochsetzen
      iFieldCounter++;
    }
  }
  return;
}
/**
 * addFieldValue.
 * Schreibt den Feldwert in das Dokument,
 * vorher werden evtl. eintragsfreie Knoten ignoriert.
 */
private void addFieldValue(String sNodeValue,int iFieldCounter,int iIndex, IFAbstractNode node) {
  if (sNodeValue != null) {
    // Fall 1: Knoten ist vom Typ 2 oder 7, Wert ist false 
    // --> nicht notwendig dies zu dokumentieren.
    if (getDocument().skipFalseValues()==true) {
      int nodeType = getNodeAccessor().getNodeType(node);
      // With skipFalseValues on, types 2 and 7 whose value converts to 0 are omitted entirely, so
      // no FormInfo is created just for them.
      if ((nodeType==2 || nodeType==7) && 
        BooleanUtil.toInt((Object) sNodeValue) == 0) {
        return; //abbruch
      }
    }
    // Lege FieldValue Element an:
    Element eFieldValue = createElement4("FieldValue");
    // Feldinhalt noch in Unterelement schreiben
    Element ePayload = null;

    // FieldNumber: aus dem Feldzaehler oder aus dem Knoten
    if (getDocument().getFieldNumberMode()== 2)
      eFieldValue.appendChild(createReference(String.valueOf(iFieldCounter)));
    else
      eFieldValue.appendChild(createReference(getNodeAccessor().getFieldNumber(node)));

    // Zeile des Feldes
    eFieldValue.appendChild(createReference(getNodeAccessor().getLine(node)));

    // FieldPosition: aus dem Feldzaehler oder aus dem Knoten
    if (getDocument().getFieldNumberMode()== 1)
      eFieldValue.appendChild(createReference(String.valueOf(iFieldCounter)));
    else
      eFieldValue.appendChild(createReference(getNodeAccessor().getFieldNumber(node)));

    // Knotenwert einfuegen je nach Knotentyp
    Element eTypeValue = createElement4("TypeValue");
    int ntype = getNodeAccessor().getNodeType(node);
    switch (ntype) {
      case 0:
        int iLength = getDocument().getMaxLineLength();
        // Type 0 strings are cut at maxLineLength when it is positive; 0 or less means no limit.
        if (iLength > 0 && sNodeValue != null && sNodeValue.length() > iLength) {
          sNodeValue = sNodeValue.substring(0,getDocument().getMaxLineLength());
        }
        ePayload = createStringElement(sNodeValue);
        break;
      case 1:
        ePayload = createBooleanElement(sNodeValue);
        break;
      case 2:
        ePayload = createNumberElement(sNodeValue);
        break;
      case 3:
        ePayload = createNumericValueElement(sNodeValue);
        break;
      case 4:
        ePayload = createReference(sNodeValue);
        break;
      case 5:
        ePayload = createDateElement(sNodeValue);
        break;
      case 6:
        ePayload = createYearElement(sNodeValue);
        break;
      case 7:
        ePayload = createNumberElement(sNodeValue);
        break;
      default:
        ErrorLog.error("ScanTax Error: This type of Node is not supported (yet)");
        break;
    }

    // Nur falls payload existiert, wird es angehaengt
    if (ePayload != null)
      eTypeValue.appendChild(ePayload);

    // Knotenwert _immer_ anhaengen
    eFieldValue.appendChild(eTypeValue);

    // Looking up the form element here creates its FormInfo on first use, so forms without written
    // values never appear.
    getFormElement(getNodeAccessor().getFormId(node), iIndex,
      getNodeAccessor().getTaxFormId(node)).appendChild(eFieldValue);
  }
  return;
}
/**
 * Fuegt Feldwert fuer Knoten ein.
 * Mehrzeilige Knoten werden zeilenweise eingefuegt.
 */
private void addNode(IFAbstractNode node) {
  // den Formularindex anhand des aktuellen Wertes setzen
  int iDigits = getNodeAccessor().getFormIndex(currentIndex, node);
  if (iDigits >= 0) {
    //add value
    if (getNodeAccessor().isMultiline(node))
      addTextLines(iDigits, node);
    else
      addFieldValue(getNodeAccessor().getNodeValue(node),
        getDocument().getDefaultFieldPosition(),iDigits,node);
  }
}
/**
 * addTextLines.
 * Fuegt fuer jede einzelne Zeile einen Feldwert ein; zu lange Zeilen werden
 * wortweise umgebrochen.
 */
private void addTextLines(int iIndex, IFAbstractNode node) {
  String lines = getNodeAccessor().getNodeValue(node);

  if (lines==null) return; //early loop exit, no data

  int maxLineLength = getDocument().getMaxLineLength();
  int lineIndex = getDocument().getFirstLineIndex();

  // Tokenizing on "\n" drops empty lines, so blank lines never consume a line index.
  java.util.StringTokenizer lineTokenizer = new java.util.StringTokenizer(lines, "\n");

  String lineToken, wordToken;
  while (lineTokenizer.hasMoreTokens()) {
    lineToken = lineTokenizer.nextToken();
    // Lines longer than maxLineLength are wrapped on spaces; each output line gets its own field
    // position starting at getFirstLineIndex.
    if (lineToken.length() > maxLineLength) {
      // Zeile ist zu lang, muss wortweise zerlegt werden

      // Die Worteinzelteile:
      java.util.StringTokenizer partTokenizer = 
        new java.util.StringTokenizer(lineToken, " ");
      // Zeilenaufbau:
      String actualWord = "";
      int actualWordLength = 0;
      // Anzahl der Zeichen im Wort:
      int sizeActualWord;
      while (partTokenizer.hasMoreTokens()) {
        wordToken = partTokenizer.nextToken();   //ein Wort
        sizeActualWord = wordToken.length();
        // A single word longer than the limit is never split; it is emitted as a line on its own
        // and may exceed maxLineLength.
        if (sizeActualWord > maxLineLength) {
          // Wortlaenge groesser als maxLineLength:
          // bisherige Zeile ausgeben, dann das Wort allein als Zeile.
          if (actualWordLength != 0) {
            addFieldValue(trimTrailingSpace(actualWord), lineIndex, iIndex, node);
            lineIndex++;
          }
          addFieldValue(wordToken, lineIndex, iIndex, node);
          lineIndex++;
          actualWord = "";
          actualWordLength = 0;
        } else {
          // The count includes one trailing space per word, so a line is flushed once words plus
          // separators exceed the limit. Example with limit 10: "abcd" (5) plus "efgh" (10) fits,
          // "ij" would make 13 and starts a new line.
          actualWordLength += 1 + sizeActualWord;
          if (actualWordLength > maxLineLength) {
            // runde zeile heraus, und adde sie
            addFieldValue(trimTrailingSpace(actualWord), lineIndex, iIndex, node);
            lineIndex++;

            //actual word is new line at minimum
            actualWordLength = sizeActualWord + 1;
            actualWord = wordToken + " ";
          } else
            // Einfach das Wort hinzuaddieren
            actualWord += wordToken + " ";
        }
      }

      // Emits the last partial line; without this the words after the final wrap would be lost.
      if (actualWordLength>0) {
        addFieldValue(trimTrailingSpace(actualWord), lineIndex, iIndex, node);
        lineIndex++;
      }


    } else {
      // sonst Zeile direkt ausgeben
      addFieldValue(trimTrailingSpace(lineToken), lineIndex, iIndex, node);
      lineIndex++;
    }
  }
  return;
}
/**
 * removing trailing space
 * @param line with maybe trailing space
 * @return String line without trailing space
 */
private String trimTrailingSpace (String line) {
  // Removes only one trailing space, matching the single space appended after each word.
  if (line == null || line.length()==0) return line;
  if (line.endsWith(" "))
    return line.substring(0, line.length()-1);
  else
    return line;
}
/**
 * Appends a digit-element-conglomerate for a string of digits to the given Element.
 * @param app org.w3c.dom.Element
 * @param digits java.lang.String
 */
private void appendDigits(Element app, String digits) {
  if (digits.length() > 0) {
    // Erstelle Element fuer jede Ziffer
    int i = 0;
    while (i < digits.length()) {
      Element eDigit = createElement4("Digit");
      // substring(i++, i) takes one character per Digit element; the post-increment advances i
      // before the end index is read.
      eDigit.setAttribute("digit", digits.substring(i++, i));
      app.appendChild(eDigit);
    }
  } else {
    // Empty strings are logged and produce no Digit children; a null string throws instead.
    ErrorLog.error("ScanTax Error: Number of Digits must not be 0 or below!");
  }
}
/**
 * Creates a DOM-Element-version of whatever "true" or "false" is supposed to
 * mean in the specified taxsoftware.
 * Java-boolean can only be "true" or "false", that's why the string is 
 * passed as a complete string.
 * @return org.w3c.dom.Element
 */
private Element createBooleanElement(String trueOrFalse) {
  Element eBoolean;
  String charInYourTaxSoftware = trueOrFalse;

  // Format 5 writes J/N as a String element; the other formats write a Boolean element. Any value
  // other than "true" or "false", or an unmapped format such as 3, is passed through unchanged.
  if (getDocument().getBooleanFormat() == 5) {
    // als String-Element J oder N
    eBoolean = createStringElement("true".equals(trueOrFalse) ? "J" : "N");
  } else {
    if ("true".equals(trueOrFalse)) {
      switch (getDocument().getBooleanFormat()) {
        case 0:
          charInYourTaxSoftware = "J";
          break;
        case 1:
          charInYourTaxSoftware = "1";
          break;
        case 2:
          charInYourTaxSoftware = "T";
          break;
        case 4:
          charInYourTaxSoftware = "Y";
          break;
        default:
          break;
      }
    } else if ("false".equals(trueOrFalse)) {
      switch (getDocument().getBooleanFormat()) {
        case 0:
        // Formats 0 and 4 share "N" for false; they differ only in J versus Y for true.
        case 4:
          charInYourTaxSoftware = "N";
          break;
        case 1:
          charInYourTaxSoftware = "0";
          break;
        case 2:
          charInYourTaxSoftware = "F";
          break;
        default:
          break;
      }
    }
    eBoolean = createElement4("Boolean");
    eBoolean.setAttribute("BooleanValue", charInYourTaxSoftware);
  }
  return eBoolean;
}
/**
 * Creates DOM-Element-version of Date.
 * Format is: "yyyymmdd"
 * @return org.w3c.dom.Element
 */
private Element createDateElement(String dateFromPimToolkit) {
  // Fewer than 7 characters is treated as no date; the shortest expected form d.m.yyyy has 8.
  if (dateFromPimToolkit == null || dateFromPimToolkit.length() < 7) {
    ErrorLog.error("ScanTax Error: Attempt to create a Date Node with no value.");
    return null;
  }

  Element eDate = createElement4("Date");
  // Value von PIM Toolkit ist im folgenden Format:
  // dd.mm.yyyy oder d.m.yyyy
  String year = dateFromPimToolkit.substring(dateFromPimToolkit.lastIndexOf(".")+1, 
    dateFromPimToolkit.length());
  // Month is taken between the first and last dot and day before the first, each zero-padded to
  // two digits; "1.2.2023" gives 20230201. Input without dots makes these substring calls throw.
  String month = dateFromPimToolkit.substring(dateFromPimToolkit.indexOf(".")+1, 
    dateFromPimToolkit.lastIndexOf("."));
  if (month.length() < 2)
    month = "0" + month;
  String day = dateFromPimToolkit.substring(0, dateFromPimToolkit.indexOf("."));
  if (day.length() < 2)
    day = "0" + day;

  appendDigits(eDate, year + month + day);

  return eDate;
}
/**
 * Builds XML-compliant Number-Element.
 * This element can consist of more than one number (separated by Dot)
 * e.g. "1234" or "1234.00"
 * @return org.w3c.dom.Element
 */
private Element createNumberElement(String numberFromPimToolkit) {
  if (numberFromPimToolkit == null) {
    ErrorLog.error("ScanTax Error: Attempt to create a Number Node with no value.");
    return null;
  }

  Element eNumber = createElement4("Number");

  // A leading minus becomes a Sign element and is stripped before the digits are split.
  if (numberFromPimToolkit.startsWith("-")) {
    // Ist es eine negative Zahl?
    // Wenn ja, fuege Sign-Element ein.
    Element eSign = createElement4("Sign");
    Element eMinus = createElement4("Minus");
    eMinus.setAttribute("MinusValue", "-");
    eSign.appendChild(eMinus);
    eNumber.appendChild(eSign);

    // Minus jetzt abhacken
    numberFromPimToolkit = numberFromPimToolkit.substring(1,
      numberFromPimToolkit.length());
  }

  String before = null, after = null;
  int dotPosition = numberFromPimToolkit.indexOf(".");

  // Only the first dot splits the number; any further dots stay in the fractional digits.
  if (dotPosition > -1) {
    // Splitte Zahl in die einzelnen Ziffern
    before = numberFromPimToolkit.substring(0, dotPosition);
    after = numberFromPimToolkit.substring(dotPosition + 1, numberFromPimToolkit.length());
  } else {
    // Keine Kommazahl, einfacherer Fall:
    before = numberFromPimToolkit;
  }

  // Fange mit den Ziffern vor dem Punkt an
  appendDigits(eNumber, before);

  if (after != null) {
    // Fuege EndNumber Element ein:
    Element eEndPart = createElement4("EndNumber");

    // Fuege den Dot ein
    Element eDot = createElement4("Dot");
    eDot.setAttribute("DotValue", ".");
    eEndPart.appendChild(eDot);

    appendDigits(eEndPart, after);
    eNumber.appendChild(eEndPart);
  }

  return eNumber;
}
/**
 * Builds XML-compliant NumericValue-Element.
 * This element can consist of more than one number (separated by Dot)
 * e.g. "1234" or "1234.00"
 * @return org.w3c.dom.Element
 */
private Element createNumericValueElement(String numberFromPimToolkit) {
  if (numberFromPimToolkit == null) {
    ErrorLog.error("ScanTax Error: Attempt to create a NumericValue Node "
      + "with no value.");
    return null;
  }

  Element eNumericValue = createElement4("NumericValue");

  if (numberFromPimToolkit.startsWith("-")) {
    // Ist es eine negative Zahl?
    // Wenn ja, fuege Sign-Element ein.
    Element eSign = createElement4("Sign");
    Element eMinus = createElement4("Minus");
    eMinus.setAttribute("MinusValue", "-");
    eSign.appendChild(eMinus);
    eNumericValue.appendChild(eSign);

    // Minus jetzt abhacken
    numberFromPimToolkit = numberFromPimToolkit.substring(1,
      numberFromPimToolkit.length());
  }

  // Splitte Zahl in die einzelnen Ziffern
  // Der erste Teil ist immer die erste Ziffer
  String firstPart = numberFromPimToolkit.substring(0, 1);

  // Fange mit der ersten Ziffer an
  appendDigits(eNumericValue, firstPart);

  // Behandle die verbleibende Zahl
  numberFromPimToolkit = numberFromPimToolkit.substring(1, numberFromPimToolkit.length());

  String before = null, after = null;
  int dotPosition = numberFromPimToolkit.indexOf(".");

  if (dotPosition > -1) {
    before = numberFromPimToolkit.substring(0, dotPosition);
    after = numberFromPimToolkit.substring(dotPosition + 1, numberFromPimToolkit.length());
  } else {
    before = numberFromPimToolkit;
  }

  // Each remaining integer digit gets its own MiddlePart wrapper; "1234.5" gives first digit 1,
  // MiddleParts 2, 3, 4, then EndPart with 5.
  if (before.length() != 0) {
    // Adde die einzelnen Ziffern
    int counterBefore = 0;
    while(counterBefore < before.length()) {
      Element eMiddlePart = createElement4("MiddlePart");
      appendDigits(eMiddlePart, before.substring(counterBefore++, counterBefore));
      eNumericValue.appendChild(eMiddlePart);
    }
  }

  if (after != null) {
    // Fuege EndPart Element ein:
    Element eEndPart = createElement4("EndPart");
    Element eDotOrComma = createElement4("DotOrComma");
    Element eDot = createElement4("Dot");
    eDot.setAttribute("DotValue", ".");
    eDotOrComma.appendChild(eDot);
    eEndPart.appendChild(eDotOrComma);

    // Fuege EndDigits ein
    Element eEndDigits = createElement4("EndDigits");
    appendDigits(eEndDigits, after);
    eEndPart.appendChild(eEndDigits);
    eNumericValue.appendChild(eEndPart);
  }

  return eNumericValue;
}
/**
 * Escapes the string if neccessary and creates an element with
 * this escaped string.
 * @return Element: a string element with this string
 */
private Element createStringElement(String theString) {
  if (theString==null) {
    ErrorLog.error("ScanTax Error: Attempt to create a String Node "
      + "with no value.");
    return null;
  }

  Element eString = createElement4("String");
  // Beginnt der String mit zwei Anfuehrungszeichen, wird ein Punkt vorangestellt.
  // Beginnt er mit einem Anfuehrungszeichen ohne passendes Ende, wird es ergaenzt.
  if (theString.startsWith("\"\"") || theString.startsWith("''")) {
    theString = "." + theString;
  }
  if (theString.startsWith("\"") && !theString.endsWith("\"")) {
    theString = theString + "\"";
  }
  if (theString.startsWith("'") && !theString.endsWith("'")) {
    theString = theString + "'";
  }

  eString.appendChild(getDocument3().createTextNode(theString));
  return eString;
}
/**
 * Builds XML-compliant Year-Element from at most four digits.
 * @return org.w3c.dom.Element
 */
private Element createYearElement(String nodeValue) {
  Element eYear = createElement4("Year");

  // length() < 0 can never hold, so only null or more than four characters are rejected; an empty
  // string passes and yields an empty Year.
  if (nodeValue == null || nodeValue.length() > 4 || nodeValue.length() < 0) {
    ErrorLog.error("ScanTax Error: Attempt to create a Year Node "
      + "with no value.");
    return null;
  }

  appendDigits(eYear, nodeValue);

  return eYear;
}
/**
 * Creates the FormInfo element for a form.
 */
private Element createFormInfo(String sForm, int iIndex,
  String sWinTaxFormID)
{
  Element eFormInfo = createElement4("FormInfo");

  // Fuege FormIdentification Element ein.
  Element eFormName = createElement4("FormIdentification");
  // Name des Formulars
  eFormName.appendChild(createReference(sForm));
  eFormInfo.appendChild(eFormName);

  // Fuege FormGroup Element ein.
  Element eFormGroup = createElement4("FormGroup");
  // Gruppennummer: Ist numerisch, oder alphanumerisch?
  if (getDocument().getFormGroupMode()==0) {
    // Numerische Gruppenangabe: der Formularindex
    eFormGroup.appendChild(createReference(String.valueOf(iIndex)));
  } else {
    // Die Angabe der Formulargruppe ist die Formular-ID
    eFormGroup.appendChild(createReference(sWinTaxFormID));
  }
  eFormInfo.appendChild(eFormGroup);

  // Fuege FormSequence Element ein:
  Element eFormSequence = createElement4("FormSequence");
  if (getDocument().getFormGroupMode()==1) {
    // Numerische Angabe: der Formularindex
    eFormSequence.appendChild(createReference(String.valueOf(iIndex)));
  } else {
    // sonst die Formular-ID
    eFormSequence.appendChild(createReference(sWinTaxFormID));
  }
  eFormInfo.appendChild(eFormSequence);

  // Ein String mit der Bezeichnung des Formulars einfuegen:
  Element eFormDescription = createElement4("FormDescription");

  // unterscheidung nach steuerart
  java.util.ResourceBundle titles = null;

  try {
    // A bundle for the case-specific suffix is tried first, then the plain one; a missing plain
    // bundle throws out of this method.
    titles = java.util.ResourceBundle.getBundle("config/scantax_formtitles"
      + ((CaseModel) context).getConfigSuffix());
  } catch (java.util.MissingResourceException e1) {
    // fuer spezielle settings gibt es keinen eintrag? dann default nehmen...
    titles = java.util.ResourceBundle.getBundle("config/scantax_formtitles");
  }
  try {
    eFormDescription.appendChild(createStringElement(
    titles.getString(sForm)));
  } catch (java.util.MissingResourceException ex) {
    //Key ist fuer diese Steuerart nicht gesetzt
    eFormDescription.appendChild(createStringElement("Unknown Form " + sForm));
    ErrorLog.error("ScanTax: no description found for form-id: " + sForm);
  }

  eFormInfo.appendChild(eFormDescription);

  return eFormInfo;
}
/**
 * Abbreviation of Document.createElement(string)
 */
private Element createElement4(String nodeName) {
  return getDocument3().createElement(nodeName);
}
/**
 * Creates a Reference element with one Digit element per character.
 */
private Element createReference(String reference) {
  Element eReference = createElement4("Reference");
  appendDigits(eReference, reference);
  return eReference;
}
/**
 * onRecord.
 * creates taxpayer-section
 */
public void onRecord(
  String strTaxID, String strSVNbr, String strName,
  String strSurename, String strBday, String strAddress,
  String strZipCode, String strCity)
{
  // Taxpayer-Element erstellen
  Element eTaxpayer = createElement4("Taxpayer");
  // An Root anfuegen
  getRootElement().appendChild(eTaxpayer);

  // Taxpayer identification einsetzen
  if (strTaxID == null || strTaxID.length() < 1) {
    ErrorLog.warn("ScanTax Error: createTaxPayer: Tax ID is not set.");
    strTaxID = "MissingTaxId";
  }
  Element taxID = createElement4("TaxIdentification");
  taxID.appendChild(createStringElement(strTaxID));
  eTaxpayer.appendChild(taxID);
  // Stored for the binary file header; the placeholder ID is used when none is given.
  taxPayerId = strTaxID;
  
  // SSN einsetzen
  if (isSsnFormat(strSVNbr)){
    Element eSSNbrNode = createElement4("SocialSecurityNumber");
    // Positions assume the format checked by isSsnFormat: 3 digits, dot, 2 digits, dot, 3 digits
    // (e.g. "756.12.345"), then optionally a dot and more digits.
    appendDigits(eSSNbrNode, strSVNbr.substring(0,3));
    Element eDot = createElement4("Dot");
    eDot.setAttribute("DotValue",".");
    eSSNbrNode.appendChild(eDot);
      appendDigits(eSSNbrNode, strSVNbr.substring(4,6));
    // The same Dot element cannot be appended twice, so copies are cloned for every later
    // separator.
    eSSNbrNode.appendChild(eDot.cloneNode(true));
      appendDigits(eSSNbrNode, strSVNbr.substring(7,10));
    // Index 10 is the third dot; substring(11,12) takes one digit after it and the rest from 12
    // onward goes into SSNbrEndDigits.
    if (strSVNbr.length() > 10){
      Element eSSNbrMiddleDigitsNode = createElement4("SSNbrMiddleDigits");
      eSSNbrMiddleDigitsNode.appendChild(eDot.cloneNode(true));
        appendDigits(eSSNbrMiddleDigitsNode, strSVNbr.substring(11,12));
      eSSNbrNode.appendChild(eSSNbrMiddleDigitsNode);
      if (strSVNbr.length() > 12){
        // The end-digits element is added only when more than one digit follows the third
        // dot.
        Element eSSNbrEndDigitsNode = createElement4("SSNbrEndDigits");
        appendDigits(eSSNbrEndDigitsNode, strSVNbr.substring(12,strSVNbr.length()));
        eSSNbrMiddleDigitsNode.appendChild(eSSNbrEndDigitsNode);
      }
    }
    eTaxpayer.appendChild(eSSNbrNode);
  }


  // Rest einsetzen:

  // Name
  if (strName == null || strName.trim().length() == 0) {
    ErrorLog.warn("ScanTax Error: createTaxPayer: Name is not set.");
    strName = "MissingName";
  }
  Element eName = createElement4("Name");
  eName.appendChild(createStringElement(strName));
  eTaxpayer.appendChild(eName);

  // Vorname
  if (strSurename != null) {
    Element eSurename = createElement4("Firstname");
    eSurename.appendChild(createStringElement(strSurename));
    eTaxpayer.appendChild(eSurename);
  }

  // Geburtstag
  if (strBday != null) {
    Element eBday = createElement4("DateOfBirth");
    eBday.appendChild(createDateElement(strBday));
    eTaxpayer.appendChild(eBday);
  }

  if (strAddress != null) {
    Element eAddress = createElement4("Address");
    eAddress.appendChild(createStringElement(strAddress));
    eTaxpayer.appendChild(eAddress);
  }

  if (strZipCode != null) {
    Element eZipCode = createElement4("ZipCode");
    eZipCode.appendChild(createStringElement(strZipCode));
    eTaxpayer.appendChild(eZipCode);
  }

  if (strCity == null) {
    ErrorLog.warn("ScanTax Error: createTaxPayer: City is not set.");
    strCity = "MissingCityName";
  }
  Element eCity = createElement4("City");
  eCity.appendChild(createStringElement(strCity));
  eTaxpayer.appendChild(eCity);

  return;
}
/**
 * Creates the file structure and returns it as a byte array. 
 */
public byte[] toBytes(boolean binary) {
  getContext().updateStructure();       // Kontextspeicher wird zunaechst ggf recalculiert
  traverse(getContext().getStructureRoot());
  byte[] fileInByteArr = (byte[])null;

  if (binary == true) {
    fileInByteArr = toCompressedBytes();
  } else {
    fileInByteArr = toXmlBytes();
  }
  return fileInByteArr;
}
/**
 * Getter.
 * Laedt beim ersten Aufruf das Template und entfernt die Taxpayer-Daten und
 * FormInfo-Daten (wird alles in onRecord() und createFormInfo() neu erzeugt).
 */
private Document getDocument3() {
  if (taxDocument == null) {
    try {
      // test, welche default-datei geladen werden muss:      
      String filename = "/config/externalTaxInterface" +
        ((CaseModel)getContext()).getConfigSuffix() +".xml";
      java.net.URL file = this.getClass().getResource(filename);
      taxDocument = new DomXmlUtil(null).parse(file.toString(), false);
    } catch (Exception e){
      ErrorLog.error("Das Template für das ExternalTaxInterface " +
        "wurde nicht gefunden, oder es fehlt die Doctype-Extension.");
      // On a load failure taxDocument stays null, so each later call retries loading and callers
      // receive null.
      return null;
    }

    // loesche geerbte Kinder fuer evtl. schon in der Konfiguration gesetzte nodes:
    Element root = (Element) getRootElement(); 
    Element tp = (Element) 
      root.getElementsByTagName("Taxpayer").item(0);
    // existiert schon ein Taxpayer? dann raus:
    if (tp != null) root.removeChild(tp);

    NodeList NodeListFI = root.getElementsByTagName("FormInfo"); 
    int sizeNodeListFI = NodeListFI.getLength(); 
    // rueckwaerts loeschen
    for (int i=sizeNodeListFI-1;i>=0;i--) {
      root.removeChild(NodeListFI.item(i));
    }
  }
  return taxDocument;
}
/**
 * Getter for Root-Element.
 * @return org.w3c.dom.Element
 */
private Element getRootElement() {
  return getDocument3().getDocumentElement();
}
/**
 * getNodeAccessor
 * @return FormNodeResolver
 */
private FormNodeResolver getNodeAccessor() {
  return this.nodeAccessor;
}
/**
 * getFormInfoElement.
 * Returns the formInfo-Element.
 * Creates it if necessary. If parameters (might) have changed in the same
 * session, be prepared to delete the elementCache-Hashtable.
 */
private Element getFormElement(String sForm, int iIndex,String sWinTaxFormID) {
  // The cache key joins form name, index and tax form ID, so each distinct combination gets
  // exactly one FormInfo element appended to the root; field values for the same form and index
  // accumulate in it.
  Element fiElement = (Element) elementCache.get(
    sForm + "-" + String.valueOf(iIndex) + "-" + sWinTaxFormID);
  if (fiElement == null) {
    fiElement = createFormInfo(sForm, iIndex, sWinTaxFormID);
    // cache:
    elementCache.put(sForm + "-" + String.valueOf(iIndex) + "-" +
      sWinTaxFormID, fiElement);
    // Fuege an:
    getRootElement().appendChild(fiElement);
  }
  return fiElement;
}
/**
 * Getter
 */
public FormDocument getDocument() {
  return settings;
}
/**
 * Getter for the context.
 */
private DomDocument getContext() {
  return context;
}
/**
 * setDateOfIssue.
 * Data is taken from systemclock.
 */
private void setDateOfIssue() {
  // The template must contain DateOfIssue; with it missing, dateOfIssue is null and the append
  // throws. Date is searched across the whole root, so the first Date anywhere is taken.
  Element dateOfIssue = (Element) getRootElement().getElementsByTagName("DateOfIssue").item(0);
  // setze DateOfIssue
  Element date = (Element)getRootElement().getElementsByTagName("Date").item(0);
  if (date != null) dateOfIssue.removeChild(date);

  java.util.Calendar cal = new java.util.GregorianCalendar();
  // Builds d.m.yyyy with a 1-based month so createDateElement can parse it; e.g. 5 March 2024
  // gives "5.3.2024" and the digits 20240305.
  dateOfIssue.appendChild(
    createDateElement((cal.get(Calendar.DAY_OF_MONTH)) + "." +
    (cal.get(Calendar.MONTH) + 1) +
    "." + cal.get(Calendar.YEAR)));
  return;
}
/**
 * traverse.
 * Walks the structure tree and adds the values of all exportable nodes.
 */
private void traverse(Element aForm) {
  // is this list-element?
  boolean list = false;
  // should we write a single field value?
  boolean save = true;
  // traverse deeper for further formcontent?
  boolean traverse = false;

  String elName = aForm.getTagName();
  // Assumes the structure tree is built from crimson ElementEx nodes; any other Element
  // implementation fails this cast.
  IFAbstractNode n = (IFAbstractNode) ((org.apache.crimson.tree.ElementEx)aForm).getUserObject();
  boolean isPimElement = (n != null);

  if (elName.equals("forms") || elName.equals("steuer")) {
    // Setzte den Beginn-Index des Schleifenzaehlers fuer die forms.xml-settings
    save = false;
    traverse = true;
    // Resetting at each forms/steuer and form element restarts form numbering per form, so indices
    // from one form never carry over into the next.
    currentIndex = getDocument().getStartIndex();
  } else if (elName.equals("form")) {
    inInstancePart = false;
    currentIndex = getDocument().getStartIndex();
    save = false;
    traverse = true;
  } else if (elName.equals("instance-part")) {
    save = false;
    traverse = true;
    if (inInstancePart) {
      currentIndex++;
    } else {
      // erster instance-part: nur den Index setzen, nicht tiefer gehen
      inInstancePart = true;
      traverse = false;
      // The first instance-part only primes the index and is not descended into; the index is set
      // one below the node's instance index so the next instance-part's increment lands on it.
      // Example: instance index 3 gives 2 here, then 3 at the following instance-part.
      currentIndex = getNodeAccessor().getInstanceIndex(aForm)-1;
    }
  } else if (elName.equals("formset") || elName.equals("personalien")) {
    save = false;
    traverse = true;
  } else if (elName.equals("table") || elName.equals("view")) {
    // Tabellen werden spaltenweise ausgewertet
    addTableValues(n);
  } else if (elName.equals("list") || elName.equals("instance-list")) {
    // Listen werden eintragsweise ausgewertet
    list = true;
    // Lists are written entry by entry in addListEntries, so the single-value path must be off for
    // them.
    save = false;
  }

  // PIM Knoten: Feldwerte einfuegen
  if (isPimElement && getNodeAccessor().isExportable(n)) {
    if (list) {
      addListEntries(n);
    }
    if (save) {
      addNode(n);
    }
  }

  if (traverse) {
    java.util.Enumeration e = new ElementEnumeration(aForm.getChildNodes());
    while (e.hasMoreElements()) {
      traverse( (Element) e.nextElement());
    }
  }
  return;
}
/**
 * onSectionStart.
 * Sets the TaxType element to the given string.
 */
public void onSectionStart(String taxtype) {
  if (taxtype == null) {
    ErrorLog.error("ExternalTaxInterface: setTaxType(): invalid parameter.");
    return;
  }
  Element taxTypeElement = (Element) getRootElement().getElementsByTagName("TaxType").item(0);
  // Assumes the template holds a String under TaxType; only the first one is replaced.
  taxTypeElement.removeChild(taxTypeElement.getElementsByTagName("String").item(0));
  taxTypeElement.appendChild(createStringElement(taxtype));
}
/**
 * onSectionEnd.
 * Sets the TaxYear element; the year must have four characters.
 */
public void onSectionEnd(String year) {
  if (year == null || year.length() != 4) {
    ErrorLog.error("ExternalTaxInterface: setTaxYear(): invalid parameter.");
    return;
  }
  Element taxYearElement = (Element) getRootElement().getElementsByTagName("TaxYear").item(0);
  // Only the first Year child is replaced. taxYear is remembered for the binary header.
  taxYearElement.removeChild(taxYearElement.getElementsByTagName("Year").item(0));
  taxYearElement.appendChild(createYearElement(year));
  taxYear = year;
}
/**
 * isSsnFormat.
 * Checks only the format (digits and dots), not whether it really is an SSN.
 */
private boolean isSsnFormat(String stringFree){
  if (stringFree == null) return false;

  int length = stringFree.length();
  // Length 11 is rejected because it would be a trailing dot with no digit after it; 10 means
  // three groups, 12 to 14 mean a fourth group of 1 to 3 digits.
  if (length < 10 || length > 14 || length == 11) {
    return false;
  }

  // check for dots and Numbers
  for (int i = 0; i < length; i++) {
    if (stringFree.charAt(i) > '9' || stringFree.charAt(i) < '0') {
      if (stringFree.charAt(i) != '.') {
        return false;
      }
    }

  }
  // break and count dots
  java.util.StringTokenizer dotTokenizer = new java.util.StringTokenizer(stringFree, ".");
  // StringTokenizer skips empty tokens, so consecutive dots do not add parts; the length checks on
  // each part catch such inputs.
  int partsBetweenDots = dotTokenizer.countTokens();
  if (partsBetweenDots < 3 || partsBetweenDots > 4) {
    return false;
  }

  String[] dotParts = new String[partsBetweenDots];
  int j = 0;
  while (dotTokenizer.hasMoreTokens())
    dotParts[j++] = dotTokenizer.nextToken();
  if (dotParts[0].length() == 3 && dotParts[1].length() == 2 && dotParts[2].length() == 3) {
    if (partsBetweenDots == 4)
      if (dotParts[3].length() >= 1 && dotParts[3].length() <= 3)
        return true;
      else
        return false;
    else
      return true;
  } else 
return false;
}
private void saveXml(String filename) {
  try {
    // Writes UTF-8 explicitly so the output does not depend on the platform default charset;
    // normalize merges adjacent text nodes before serialising.
    OutputStreamWriter w = new OutputStreamWriter(new java.io.FileOutputStream(filename),"UTF-8");
    try {
    getDocument3().normalize();
    DomXmlUtil.write (getDocument3(), w, "UTF-8");
    w.flush ();
    } finally {
      w.close ();
    }
  } catch (java.io.FileNotFoundException fnfe) {
    // can't save to file "filename". try the desktop path once.
    if (!filename.startsWith("Desktop" + java.io.File.separator)) {
      // Retries exactly once under a "Desktop" prefix; the startsWith check stops the recursion
      // because the retried name already carries the prefix.
      saveXml(
        "Desktop" + java.io.File.separator + filename);
    } else {
      ErrorLog.error(fnfe.toString());
    }
  } catch (Exception ee) {
    ErrorLog.error(ee.toString());
  }
  return;
}
/**
 * Custom Binary Stream writer (XML-ish).
 * Liefert die Daten im eigenen Format komprimiert zurueck. 
 */
private byte[] toCompressedBytes() {
  byte[] sendBytes = null;

  if (taxYear!=null && taxYear.length() == 4) {

    // Laenge Taxyear
    byte lengthOfYear = (byte) taxYear.length();

    // Pruefen auf NULL
    if (taxPayerId==null){
      ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
      return null;
    }

    // The length is written as one byte, so it is capped at 127 to stay positive and to encode as
    // a single UTF-8 byte, assuming ASCII characters in the ID.
    if (taxPayerId.length()>127){
      ErrorLog.warn("ExternalTaxInterface: m_taxPayerID is > 127. Set to 127.");
      taxPayerId = taxPayerId.substring(0, 127);
    }

    // Laenge Steuer-ID
    byte lengthOfTax  = (byte)taxPayerId.length();

    // Kennung des Formats
    byte[] format = {'0', '8'};

    // Byte-Array zuweisen und dorthin zurueckspeichern
    ByteArrayOutputStream baos;
    OutputStreamWriter w = null;

    baos = new ByteArrayOutputStream ();
    try {

      w = new OutputStreamWriter(baos,"UTF-8");
      // OutputStreamWriter.write(int) writes a character, so each header value goes through the
      // UTF-8 encoder; lengths up to 127 stay one byte, and the two format characters '0','8'
      // become the bytes for those digits.
      w.write (format[0]);
      w.write (format[1]);

      // Laenge Steuer schreiben
      w.write (lengthOfTax);
      w.write (taxPayerId);

      // The year length is always 4 here because the enclosing check rejects any other length.
      w.write (lengthOfYear);
      w.write (taxYear);

      // Flushing before wrapping baos in a DeflaterOutputStream keeps the plain header ahead of
      // the compressed XML in the same buffer; without it buffered header characters could land
      // after the deflated data.
      w.flush ();

      // compress xml data
      w = new OutputStreamWriter(new DeflaterOutputStream(baos),"UTF-8");

      // Wickle die Daten in ein komprimiertes Format
      getDocument3().normalize();
      DomXmlUtil.write (getDocument3 (), w, "UTF-8");
      w.flush ();
      // Closing the outer writer finishes the deflater and writes its trailing block; toByteArray
      // before close would return truncated compressed data.
      w.close ();
    } catch (Exception e){
        System.out.println(e.toString());
        return null;
    }
    sendBytes = baos.toByteArray ();
  }else{
    ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
    sendBytes = null;
  }

  return sendBytes;
}
/**
 * XML-format.
 * Creates a UTF-8 xml-stream and returns it in a byte-array.
 */
public byte[] toXmlBytes(){
  OutputStreamWriter w = null;
  byte[] fileBytes;
  ByteArrayOutputStream baos = new ByteArrayOutputStream();
  
  try {
    // Dokument abschreiben
    w = new OutputStreamWriter(baos,"UTF-8");
      getDocument3().normalize();
    DomXmlUtil.write (getDocument3 (), w, "UTF-8");
    w.flush ();
    w.close ();
  } catch (Exception e){
    System.out.println(e.toString());
    return null;
  }
  fileBytes = baos.toByteArray ();
  
  return fileBytes;  
}
/**
 * writeCompressedFile.
 * Custom Binary Stream writer (XML-ish).
 * Speichert eine komprimierte Datei weg.
 */
private void writeCompressedFile (String filename) {
  try {
    
    // No file is created when the year or taxpayer ID is missing, because FileOutputStream is
    // opened only after these checks.
    if (taxYear==null || taxYear.length() != 4) {
      ErrorLog.error("ExternalTaxInterface: m_taxYear has an invalid length or is null.");
      return; //no file written
    }
    byte lengthOfYear = (byte) taxYear.length();
    // Pruefen auf NULL
    if (taxPayerId==null){
      ErrorLog.error("ExternalTaxInterface: m_taxPayerID is null.");
      return; //no file written
    }
    // Pruefen auf zu lange Steuer-ID (Laenge muss in ein Byte passen)
    if (taxPayerId.length()>127){
      ErrorLog.warn("ExternalTaxInterface: m_taxPayerID length is > 127. "
        + "Set reduced to 127.");
      taxPayerId = taxPayerId.substring(0, 127);
    }
    // Laenge Steuer-ID
    byte lengthOfTax  = (byte) taxPayerId.length();

    FileOutputStream fos = new FileOutputStream (filename);
    boolean written = false;
    try {
    OutputStreamWriter w = null;

    // 1. Schreibe Kennung des Formats:
    byte[] format = {'0', '8'};
    w = new OutputStreamWriter(fos,"UTF-8");
    w.write (format[0]);
    w.write (format[1]);

    // 2. Laenge Steuer schreiben
    w.write (lengthOfTax);
    w.write (taxPayerId);

    // 3. Laenge Steuerjahr schreiben
    w.write (lengthOfYear);
    w.write (taxYear);
    // The header must be flushed to fos before the deflating writer takes over the same stream, or
    // header bytes would be written after compressed ones.
    w.flush ();

    // 4. compress and write xml.
    w = new OutputStreamWriter(new DeflaterOutputStream(fos),"UTF-8");

    // Wickle die Daten in ein komprimiertes Format
    getDocument3().normalize();
    DomXmlUtil.write (getDocument3 (), w, "UTF-8");
    w.flush ();
    // Closing the deflating writer also finishes the deflate stream and closes fos; on an
    // exception earlier, fos is closed in the finally block.
    w.close ();
    written = true;
    } finally {
      fos.close ();
      if (!written) new java.io.File(filename).delete();
    }
  } catch (Exception e) {
    ErrorLog.error(e.toString());
  }
  return;
}
/**
 * addTableValues.
 * Adds the values of all exportable columns of a table;
 * empty rows are skipped without advancing the field counter.
 */
private void addTableValues(IFAbstractNode n) {
  IFTableModel tab = (IFTableModel) n;
  int rows = tab.getRowCount();

  for (int col = 0; col < tab.getColumnCount(); col++) {
    IFAbstractNode column = (IFAbstractNode) tab.getColumn(col);
    if (column == null || !getNodeAccessor().isExportable(column)) continue;
    // Table values use the current traversal index as form index; a negative index skips the
    // column.
    int pos = currentIndex;
    if (pos < 0) continue;
    // und jetzt Zeile parsen: counter initialisieren
    int fieldCounter = getNodeAccessor().getFieldCounter(column);
    if (column.hasAttribute("barcode-listcounter-start")) {
      try {
        fieldCounter = BooleanUtil.toInt(
          (Object) Integer.valueOf (column.getIntAttribute("barcode-listcounter-start")));
      }
      catch (NumberFormatException e) {
        ErrorLog.warn("Attribut barcode-listcounter-start muss eine Zahl als Wert uebergeben");
      }
    }

    for (int rowCounter = 0; rowCounter < rows; rowCounter++) {
      // Empty rows are skipped without advancing the counter, while rows with a null value still
      // consume a field number.
      if (tab.rowEmpty(rowCounter)) continue;
      Object value = ((IFList)column).getValue(rowCounter);
      // Feldinhalt, Knotenwert muss in der Spalte stehen:
      if (value != null)
        addFieldValue(getNodeAccessor().formatValue(value, column),
          fieldCounter, pos, column);
      // The counter advances for every non-empty row, keeping row and field number aligned.
      fieldCounter++;		
    }
  }
}
}
