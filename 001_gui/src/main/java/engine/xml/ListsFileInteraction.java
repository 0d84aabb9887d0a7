/*
 * Reads value lists from the XML lists file and turns them into choices for form fields. A list is
 * the first element whose tag name equals the list id; getChooses expands its children, which are
 * plain value elements, "range" elements giving consecutive integers, or "reference" elements
 * pulling in another list recursively. setChoosesAndSize stores those choices in a Field and, when
 * the field has no list rule, a size derived from the longest choice. getAssociateByFieldValue and
 * getListRuleChoosesMap walk the same list structure, and they also handle children with a "file"
 * attribute by delegating to SubListFileInteraction.
 */
package engine.xml;

import engine.beans.Field;
import engine.utils.FieldsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListsFileInteraction extends FileInteraction {
    
    /**
     * filePath must be set before loadFile so that root holds the lists document for every method
     * below.
     */
    public ListsFileInteraction() {
        super();
        filePath = LISTS_FILE_PATH;
        loadFile();
    }
    
    /**
     * Skips whitespace "#text" nodes; a listId with no matching element makes item(0) null and
     * getChildNodes throws NullPointerException.
     */
    private ArrayList getChooses(String listId, Field field) {
        Element listElement = (Element)root.getElementsByTagName(listId).item(0);
        NodeList subElements = listElement.getChildNodes();
        ArrayList chooses = new ArrayList();
        for(int i=0; i<subElements.getLength(); i++) {
            if( !subElements.item(i).getNodeName().equals("#text") ) {
                if( subElements.item(i).getNodeName().equals("range") ) {
                    String startStr = ((Element)subElements.item(i)).getAttribute("start");
                    String endStr = ((Element)subElements.item(i)).getAttribute("end");
                    int start;
                    int end;
                    // "NOW" in either bound means the current calendar year; start 1990, end 1992
                    // adds "1990", "1991", "1992", start above end adds nothing, and non-numeric
                    // bounds throw NumberFormatException.
                    if(startStr.equals("NOW")) {
                        start = (new GregorianCalendar()).get(Calendar.YEAR);
                    } else {
                        start = Integer.parseInt(startStr);
                    }
                    if(endStr.equals("NOW")) {
                        end = (new GregorianCalendar()).get(Calendar.YEAR);
                    } else {
                        end = Integer.parseInt(endStr);
                    }
                    for(int j=start; j<=end; j++) {
                        chooses.add(j+"");
                    }
                } else if( subElements.item(i).getNodeName().equals("reference") ){
                    // The referenced list is resolved through setChoosesAndSize, which also sets
                    // that list's choices and possibly size on the same field; those choices are
                    // then appended here in order.
                    field = setChoosesAndSize(((Element)subElements.item(i)).getAttribute("id"), field);
                    chooses.addAll(field.getChoses());
                } else {
                    // A plain element contributes its first child's text; an element with no child
                    // gives a null first child and a NullPointerException.
                    chooses.add( ((Element)subElements.item(i)).getFirstChild().getNodeValue() );
                }
            }
        }
        // Sorting compares strings, so range values sort lexically: "9" and "10" come out as "10",
        // "9".
        if(listElement.getAttribute("sort").equals("yes")) {
            Collections.sort(chooses);
        }
        return chooses;
    }
    
    /**
     * maxLength is the longest choice's length; "Roma" and "Milano" give 6, and an empty list
     * gives 0. The size is set only when the field has no list rule, while the choices are always
     * replaced.
     */
    public Field setChoosesAndSize(String listId, Field field) {
        int maxLength = 0;
        ArrayList chooses = getChooses(listId, field);
        for(Iterator i = chooses.iterator(); i.hasNext(); ) {
            String elem = (String)i.next();
            if( elem.length() > maxLength ) {
               maxLength = elem.length();
            }
        }
        if( field.getListRule() == null) {
            field.setSize(FieldsUtils.getSizeByLength(maxLength));
        }
        field.setChoses(chooses);
        return field;
    }
    
    /**
     * Children are checked in document order and the first non-null result wins; returns null when
     * nothing matches.
     */
    public String getAssociateByFieldValue(String fieldValue, String listId) {
        Element listElement = (Element)root.getElementsByTagName(listId).item(0);
        NodeList nodeList = listElement.getChildNodes();
        
        for(int i=0; i<nodeList.getLength(); i++) {
            if(nodeList.item(i).getNodeName().equals("#text")) {
                continue;
            }
            Element elem = (Element)nodeList.item(i);
            // The file check runs before the tag check, so a "reference" element carrying a file
            // attribute takes this branch.
            if( !elem.getAttribute("file").equals("") ) {
                String prerequisite = elem.getAttribute("prerequisite");
                String associate = (new SubListFileInteraction(prerequisite)).getAssociateByFieldValue(fieldValue);
                if(associate != null) {
                    return associate;
                }
            } else if (nodeList.item(i).getNodeName().equals("reference")){
                String associate = getAssociateByFieldValue(fieldValue, ((Element)nodeList.item(i)).getAttribute("id") );
                if(associate != null){
                    return associate;
                }
            } else {
                if( elem.getFirstChild().getNodeValue().equals(fieldValue)) {
                    // A match must equal the element text exactly; an absent associate attribute
                    // returns an empty string under DOM rules, not null.
                    return elem.getAttribute("associate");
                }
            }
        }
        return null;
    }
    
    /**
     * Groups consecutive plain children by their prerequisite attribute, each group keyed by that
     * prerequisite. Example: A(p1), B(p1), C(p2) gives p1→[A,B] and p2→[C]; a prerequisite
     * reappearing after a different one overwrites its earlier entry. An empty list gives an empty
     * map.
     */
    public HashMap getListRuleChoosesMap(String listId) {
        Element listElement = (Element)root.getElementsByTagName(listId).item(0);
        HashMap mapLists = new HashMap();
        boolean isNotEmpty = true;
        boolean onlyOnce = false;
        NodeList nodeList = listElement.getChildNodes();
        ArrayList values = new ArrayList();
        String prereProfilo = "";
        Element elemento = null;
        
        for(int i=0; i<nodeList.getLength(); i++) {
            if(nodeList.item(i).getNodeName().equals("#text")) {
                continue;
            }
            elemento = (Element)nodeList.item(i);
            if( !elemento.getAttribute("file").equals("") ) {
                // A pending group of plain values is stored before the file child's own values,
                // which go under the file child's prerequisite.
                if(onlyOnce) {
                    mapLists.put(prereProfilo, values);
                }
                onlyOnce = false;
                String prerequisite = elemento.getAttribute("prerequisite");
                values = new SubListFileInteraction(prerequisite).getListRuleChoosesMap();
                mapLists.put(prerequisite, values);
            } else  {
                if(isNotEmpty) {
                    prereProfilo = elemento.getAttribute("prerequisite");
                    isNotEmpty = false;
                }
                if( !elemento.getAttribute("prerequisite").equals(prereProfilo) ) {
                    mapLists.put(prereProfilo, values);
                    values = new ArrayList();
                    prereProfilo = elemento.getAttribute("prerequisite");
                }
                values.add(elemento.getFirstChild().getNodeValue());
                onlyOnce = true;
            }
        }
        // Stores the last plain group; onlyOnce is false when the final non-text child was a file
        // child, whose values are already in the map.
        if(onlyOnce) {
            mapLists.put(elemento.getAttribute("prerequisite"), values);
        }
        return mapLists;
    }
    
}
