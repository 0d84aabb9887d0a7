package engine.xml;

import engine.beans.Field;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Salva in memoria in formato XML, senza salvarla su file, la domanda compilata
 */
public class RequestDocumentInteraction {

    private String tokenID;

    // contiene i campi della domanda con i dati inseriti dall'utente nei relativi textfield
    private HashMap map;

    public RequestDocumentInteraction(HashMap map, String tokenID) {
        this.map = map;
        this.tokenID = tokenID;
    }

    // genera un documento XML in cui l'elemento modello ? la radice degli altri elementi, ed ha
    // attributo l'id del modulo informatico codificato. Se il campo ? dentro un tag della tipologia
    // helper tale tag nel documento XML sar? un elemento sotto il tag modello
    public Document convertHashMapToDocument() {
        
        DocumentBuilderFactory documentBuilderFactory =
            DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setNamespaceAware(true);
        DocumentBuilder documentBuilder;
        try {
            documentBuilder =
                documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element elemModello = document.createElement((String)map.get("modello"));
            elemModello.setAttribute("tokenID", tokenID);
            String contenitore = "";
            Element policeElement = null;
            String section;

            // per ogni campo della domanda cerco il tag in cui inserirlo
            for(int i=1; i<map.size(); i++) {
                section = "section" + i;
                HashMap sectionHash = (HashMap)map.get(section);
                ArrayList fieldsListArray = (ArrayList)sectionHash.get("fieldsList");
                for(int j=0; j<fieldsListArray.size(); j++) {
                    String id = (String)fieldsListArray.get(j);
                    Field field = (Field)sectionHash.get(id);
                    
                    if(field.getType().equals("textLabel"))
                        continue;

                    Element child;
                    if(contenitore.equals("")) {
                        policeElement = document.createElement(field.getParent());
                        contenitore = field.getParent();
                    } else if( !contenitore.equals(field.getParent()) ) {
                        elemModello.appendChild(policeElement);
                        contenitore = field.getParent();
                        policeElement = document.createElement(field.getParent());
                    }
                    if(!field.getType().equals("checkField"))
                        child = document.createElement(id);
                    else
                        child = document.createElement(field.getDateValueRule().getCheckId());
                    
                    child.appendChild(document.createTextNode(field.getValue()));
                    policeElement.appendChild(child);
                }
                
            }

            elemModello.appendChild(policeElement);
            document.appendChild(elemModello);
            return document;
            
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        }
    }

}
