/*
 * Keeps an XML registry of tokens, each a "token" element under root with id, state, type and
 * nation attributes, and moves them through the states compile, readyToSend, sent and error. Each
 * public method calls the inherited loadFile() before reading root, then scans the token elements
 * in document order and matches by id or state. Methods that change the tree call saveFile() once
 * the change is made. The listing methods join each selected registry entry with its own XML file
 * under TOKENS_DIR_PATH, read through TokenFileInteraction. They return a map keyed by token id
 * plus a "list" entry holding the selected ids in order.
 */
package engine.xml;

import engine.beans.Datore;
import engine.beans.Lavoratore;

import gui.exceptions.AliSPIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The registry path comes from filePath, and the document and its root come from the parent class.
 * The nation list is the only state this class adds.
 */
public class TokensDBFileInteraction extends FileInteraction {  
    //insieme delle nazioni protette da accordo
    private ArrayList protectedNations;
    
    
    /**
     * Setting filePath after super() points every later loadFile/saveFile call at TOKEN_DB_PATH.
     * ArrayList.contains compares with equals, so a token's nation attribute must match one of
     * these strings exactly, including case and the "(ceylon)" suffix, to count as protected.
     */
    public TokensDBFileInteraction(){
        super();
        filePath = TOKEN_DB_PATH;
        protectedNations = new ArrayList();
        protectedNations.add("Albania");
        protectedNations.add("Algeria");
        protectedNations.add("Bangladesh");
        protectedNations.add("Egitto");
        protectedNations.add("Filippine");
        protectedNations.add("Ghana");
        protectedNations.add("Marocco");
        protectedNations.add("Moldavia");
        protectedNations.add("Nigeria");
        protectedNations.add("Pakistan");
        protectedNations.add("Senegal");
        protectedNations.add("Somalia");
        protectedNations.add("Sri Lanka (ceylon)");
        protectedNations.add("Tunisia");
    }
    
    /**
     * Maps a token to a set number from its type and nation, returning it as a string. The order
     * of the checks decides overlaps: a modelloA from Albania returns "1" before the plain
     * modelloA test can return "2". A modelloA from a nation not listed returns "2", a modelloB
     * from such a nation returns "3", and a modelloM2 returns "4". An unknown id returns "5", and
     * so does a type in none of the groups, such as modelloD, unless a later element with the same
     * id matches.
     */
    public String getSetIdByTokenId(String tokenId){
        loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            // If the id matches but no group fits, the loop goes on rather than returning, so only
            // the fallback below ends it.
            if(el.getAttribute("id").equals(tokenId)){
                //se il modulo appartiene a lavoratore straniero di paese firmatario vale insieme 1
                if(this.protectedNations.contains(el.getAttribute("nation")) && 
                        (el.getAttribute("type").equals("modelloA") ||
                        el.getAttribute("type").equals("modelloB") ||
                        el.getAttribute("type").equals("modelloLS") ||
                        el.getAttribute("type").equals("modelloLS1") ||
                        el.getAttribute("type").equals("modelloLS2")))
                    return "1";
                //se il modulo è di lavoro domestico (modelloA) è nel set 2    
                if(el.getAttribute("type").equals("modelloA"))
                    return "2";
                //i modelli B, LS, BPS, V e Z valgono insieme numero 3
                if(el.getAttribute("type").equals("modelloB") ||
                        el.getAttribute("type").equals("modelloLS")||
                        el.getAttribute("type").equals("modelloLS1")||
                        el.getAttribute("type").equals("modelloLS2")||
                        el.getAttribute("type").equals("modelloBPS")||
                        el.getAttribute("type").equals("modelloV2") || 
                        el.getAttribute("type").equals("modelloVA") ||
                        el.getAttribute("type").equals("modelloVB") || 
                        el.getAttribute("type").equals("modelloZ")||
                        el.getAttribute("type").equals("modelloZ2"))
                    return "3";
                //i modelli C, MX e M2 appartengono al set 4
                if(el.getAttribute("type").equals("modelloC") || el.getAttribute("type").equals("modelloMX")  || el.getAttribute("type").equals("modelloM2"))
                    return "4";                
            }
        }
        // Reached when no element with this id fell into sets 1 to 4.
        return "5";
    }
    
    
    /**
    Metodo per settare il flag "sent" su un token
    */
    public void markAsSent(String tokenId) throws AliSPIException{
        // Removing and re-appending moves the token to the end of root's children, so document
        // order follows the order of state changes. Listing methods that do not sort rely on this
        // order. The token must be a direct child of root, because DOM removeChild on root fails
        // for a deeper descendant.
        loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                root.removeChild(el);
                el.setAttribute("state", "sent");
                root.appendChild(el);
                // The NodeList from getElementsByTagName is live. Returning right after the move
                // stops the loop from meeting the moved element again at the end.
                saveFile();
                return;
            }
        }
        // Thrown without a message when no token has this id. In that case the file is left
        // unsaved and unchanged.
        throw new AliSPIException();
    }    
    
    /**
     * Same move-to-end-and-save steps as markAsSent, with state "error". An unknown id throws
     * AliSPIException.
     */
    public void markAsError(String tokenId) throws AliSPIException{
        loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                root.removeChild(el);
                el.setAttribute("state", "error");
                root.appendChild(el);
                saveFile();
                return;
            }
        }
        throw new AliSPIException();
    }    
    
    /*
     * rimuove il token
     */
    public void removeToken(String tokenId) throws AliSPIException{
        // Only the registry entry goes. The token's own file under TOKENS_DIR_PATH is not touched
        // here. As in the mark methods, the token must be a direct child of root.
        loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                root.removeChild(el);
                saveFile();
                return;
            }
        }
        throw new AliSPIException();        
    }
    
    /**
    Metodo per settare il flag "readyToSend" su un token
    */
    public void markAsReadyToSend(String tokenId) throws AliSPIException{
        // Same steps as markAsSent, with state "readyToSend". That state is the one
        // isSendPermitted and getReadyToSendTokensNumber look for.
        loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                root.removeChild(el);
                el.setAttribute("state", "readyToSend");
                root.appendChild(el);
                saveFile();
                return;
            }
        }
        throw new AliSPIException();        
    }
    
    /**
    Metodo per settare il flag "compile" su un token trovato nel file locale
    */
    public void markAsAvailable4Write(String tokenId) throws AliSPIException{
        // Puts the token back into "compile", the state addToken gives new tokens. It is then
        // counted by getToCompileTokensNumber and is no longer listed by getTokensReadyToSendList.
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                root.removeChild(el);
                el.setAttribute("state", "compile");
                root.appendChild(el);
                saveFile();
                return;
            }
        }
        throw new AliSPIException();
    }        
    
    /**
    Elenca i token compilabili
    */
    public HashMap getTokensToCompileList(){
        // Returns id → map with keys datore, lavoratore, modello and readyToSend, plus "list" →
        // ArrayList of id strings in document order. "list" lives in the same map as the ids, so
        // an id equal to "list" would overwrite it.
        HashMap tokensList = new HashMap();
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList toCompileList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            // The filter is an exclusion. Besides "compile", any token whose state is missing or
            // not one of the known values is also listed.
            if(!el.getAttribute("state").equals("sent") && !el.getAttribute("state").equals("readyToSend") && !el.getAttribute("state").equals("error")){
                HashMap item = new HashMap(); 
                if(el.getAttribute("state").equals("readyToSend")){
                    item.put("readyToSend", new Boolean(true));
                } else {
                    item.put("readyToSend", new Boolean(false));
                }    
                // Each listed token opens its own file named after its id, e.g. id "42" reads
                // TOKENS_DIR_PATH + "42.xml". Listing cost therefore grows with one file read per
                // token.
                TokenFileInteraction tokenFile = new TokenFileInteraction(TOKENS_DIR_PATH+el.getAttribute("id")+".xml");
                String typeModel = tokenFile.getTypeModel();
                Datore datore = tokenFile.getDatore();
                Lavoratore lavoratore = tokenFile.getLavoratore();
                item.put("datore", datore);
                item.put("lavoratore", lavoratore);
                item.put("modello", typeModel);
                tokensList.put(el.getAttribute("id"), item);
                toCompileList.add(el.getAttribute("id"));
            }
        }
        tokensList.put("list",toCompileList);
        return tokensList;
    }
    
    /**
    Elenca i token pronti per l'invio
    */
    public HashMap getTokensReadyToSendList(String type, boolean sort){
        // The state filter keeps readyToSend tokens and any unknown state. type then picks which
        // models pass, and sort orders the ids numerically. An unrecognised type string accepts
        // every token that passed the state filter.
        HashMap tokensList = new HashMap();
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList readyToSendList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(!el.getAttribute("state").equals("sent") && !el.getAttribute("state").equals("error") && !el.getAttribute("state").equals("compile")){
                String nation = el.getAttribute("nation");
                boolean match = false;
                // Only foreign-worker models A, B, LS, LS1 and LS2 whose nation is in
                // protectedNations pass. For example, a modelloB from Ghana matches, but a
                // modelloB from a nation not listed does not.
                if(type.equals("Paesi firmatari accordo")){
                    //se il modulo appartiene a lavoratore straniero
                    if(this.protectedNations.contains(nation) && 
                            (el.getAttribute("type").equals("modelloA") ||
                            el.getAttribute("type").equals("modelloB") ||
                            el.getAttribute("type").equals("modelloLS") ||
                            el.getAttribute("type").equals("modelloLS2") ||
                            el.getAttribute("type").equals("modelloLS1"))){
                        match = true;
                    }
                } else if(type.equals("Lavoro domestico")){
                    //se il modulo è di lavoro domestico (modelloA)
                    if(el.getAttribute("type").equals("modelloA"))
                        match = true;
                    //se il modulo appartiene a lavoratore straniero
                    if(this.protectedNations.contains(nation) && 
                            (el.getAttribute("type").equals("modelloB") ||
                            el.getAttribute("type").equals("modelloLS") ||
                            el.getAttribute("type").equals("modelloLS2") ||
                            el.getAttribute("type").equals("modelloLS1"))){
                        match = true;
                    }
                } else if(type.equals("Tutti i modelli")){
                    // The checks only ever set match to true, so a token passes if any of the
                    // three tests holds. A modelloC fails all of them here.
                    if(el.getAttribute("type").equals("modelloB")||
                        el.getAttribute("type").equals("modelloLS")||
                        el.getAttribute("type").equals("modelloLS1")||
                        el.getAttribute("type").equals("modelloLS2")||
                        el.getAttribute("type").equals("modelloBPS")||
                        el.getAttribute("type").equals("modelloV2") || 
                        el.getAttribute("type").equals("modelloVA") ||
                        el.getAttribute("type").equals("modelloVB") || 
                        el.getAttribute("type").equals("modelloZ")||
                        el.getAttribute("type").equals("modelloZ2")){
                        match = true;
                    }
                    if(el.getAttribute("type").equals("modelloA"))
                        match = true;
                    //se il modulo appartiene a lavoratore straniero
                    if(this.protectedNations.contains(nation) && 
                            (el.getAttribute("type").equals("modelloB") ||
                            el.getAttribute("type").equals("modelloLS") ||
                            el.getAttribute("type").equals("modelloLS2") ||
                            el.getAttribute("type").equals("modelloLS3"))){
                        match = true;
                    }                        
                } else if(type.equals("Tutti i modelli compreso C")){
                    if(el.getAttribute("type").equals("modelloC") ||
                            el.getAttribute("type").equals("modelloMX") ||
                            el.getAttribute("type").equals("modelloM2") ||
                            el.getAttribute("type").equals("modelloD") ||
                            el.getAttribute("type").equals("modelloDS") ||
                            el.getAttribute("type").equals("modelloE") ||
                            el.getAttribute("type").equals("modelloEM") ||
                            el.getAttribute("type").equals("modelloF") ||
                            el.getAttribute("type").equals("modelloFR") ||
                            el.getAttribute("type").equals("modelloFC") ||
                            el.getAttribute("type").equals("modelloG") ||
                            el.getAttribute("type").equals("modelloH") ||
                            el.getAttribute("type").equals("modelloI") ||
                            el.getAttribute("type").equals("modelloL") ||
                            el.getAttribute("type").equals("modelloM") ||
                            el.getAttribute("type").equals("modelloN") ||
                            el.getAttribute("type").equals("modelloO") ||
                            el.getAttribute("type").equals("modelloBGO") ||
                            el.getAttribute("type").equals("modelloS") ||
                            el.getAttribute("type").equals("modelloT") ||
                            el.getAttribute("type").equals("modelloB")||
                            el.getAttribute("type").equals("modelloLS")||
                            el.getAttribute("type").equals("modelloLS1")||
                            el.getAttribute("type").equals("modelloLS2")||
                            el.getAttribute("type").equals("modelloBPS")||
                            el.getAttribute("type").equals("modelloV2") || 
                            el.getAttribute("type").equals("modelloVA") ||
                            el.getAttribute("type").equals("modelloVB") || 
                            el.getAttribute("type").equals("modelloZ")||
                            el.getAttribute("type").equals("modelloZ2")){
                        match = true;
                    }
                    if(el.getAttribute("type").equals("modelloA"))
                        match = true;
                    //se il modulo appartiene a lavoratore straniero
                    if(this.protectedNations.contains(nation) && 
                            (el.getAttribute("type").equals("modelloB") ||
                            el.getAttribute("type").equals("modelloLS") ||
                            el.getAttribute("type").equals("modelloLS2") ||
                            el.getAttribute("type").equals("modelloLS3"))){
                        match = true;
                    }
                } else {
                    //tipo non riconosciuto: si accettano tutti i token
                    match = true;
                }
                if(match){
                    HashMap item = new HashMap();
                    TokenFileInteraction tokenFile = new TokenFileInteraction(TOKENS_DIR_PATH+el.getAttribute("id")+".xml");
                    String typeModel = tokenFile.getTypeModel();
                    Datore datore = tokenFile.getDatore();
                    Lavoratore lavoratore = tokenFile.getLavoratore();
                    // Items for modelloS and modelloT get no "datore" key, so callers reading it
                    // from these items get null from the map.
                    if(!el.getAttribute("type").equals("modelloS") && !el.getAttribute("type").equals("modelloT")){
                        item.put("datore", datore);
                        item.put("lavoratore", lavoratore);
                    } else {
                        item.put("lavoratore", lavoratore);
                    }    
                    item.put("modello", typeModel);
                    tokensList.put(el.getAttribute("id"), item);
                    // Unlike the other listing methods, ids are stored here as Integer. Sorting is
                    // therefore numeric, so "10" comes after "9". A non-numeric id makes new
                    // Integer throw NumberFormatException.
                    readyToSendList.add(new Integer(el.getAttribute("id")));
                }
            }
        }
        // Without sort, the list keeps document order, which is the order in which tokens last
        // changed state or were added.
        if(sort)
            Collections.sort(readyToSendList);
        tokensList.put("list",readyToSendList);
        return tokensList;
    }    
    
    /**
    Elenca i token pronti per l'invio
    */
    public HashMap getTokensReadyToSendList(){
        // Uses the same state filter as the typed overload, but with no model filter. Ids stay as
        // unsorted strings, and every item carries datore.
        HashMap tokensList = new HashMap();
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList readyToSendList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(!el.getAttribute("state").equals("sent") && !el.getAttribute("state").equals("error") && !el.getAttribute("state").equals("compile")){
                HashMap item = new HashMap();
                TokenFileInteraction tokenFile = new TokenFileInteraction(TOKENS_DIR_PATH+el.getAttribute("id")+".xml");
                String typeModel = tokenFile.getTypeModel();
                Datore datore = tokenFile.getDatore();
                Lavoratore lavoratore = tokenFile.getLavoratore();
                item.put("datore", datore);
                item.put("lavoratore", lavoratore);
                item.put("modello", typeModel);
                tokensList.put(el.getAttribute("id"), item);
                readyToSendList.add(el.getAttribute("id"));
            }
        }
        tokensList.put("list",readyToSendList);
        return tokensList;
    }
    
    /**
    Elenca i token di cui è già ok per non riscaricare le info
    */
    public int[] getTokensNotToDownloadList(){
        // Collects every token id whatever its state, so all known tokens are reported. Each id
        // must parse as an int or Integer.parseInt throws NumberFormatException. For example, ids
        // "7" and "3" give {7, 3}.
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList tokenList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            tokenList.add(el.getAttribute("id"));
        }
        int[] resTokenList =new int[tokenList.size()];
        int i=0;
        for(Iterator it=tokenList.iterator(); it.hasNext();){
            resTokenList[i] = Integer.parseInt((String)it.next());
            i++;
        }
        //con lista vuota si restituisce un solo id pari a 0
        if(tokenList.size()==0){
            // The single 0 keeps the array non-empty even when the registry holds no tokens.
            resTokenList =new int[1];
            resTokenList[0] = 0;
        }
        return resTokenList;
    }
    
    /**
    Elenca i token inviati
    */
    public HashMap getTokensSentList(){
        // Excluding readyToSend and compile leaves sent, error and any unknown state.
        HashMap tokensList = new HashMap();
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList readyToSendList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(!el.getAttribute("state").equals("readyToSend") && !el.getAttribute("state").equals("compile")){
                HashMap item = new HashMap();
                TokenFileInteraction tokenFile = new TokenFileInteraction(TOKENS_DIR_PATH+el.getAttribute("id")+".xml");
                String typeModel = tokenFile.getTypeModel();
                Datore datore = tokenFile.getDatore();
                Lavoratore lavoratore = tokenFile.getLavoratore();
                item.put("datore", datore);
                item.put("lavoratore", lavoratore);
                item.put("modello", typeModel);
                // "stato" carries the raw state, which is the only way for callers to tell sent
                // tokens from error tokens in this list.
                item.put("stato", el.getAttribute("state"));
                tokensList.put(el.getAttribute("id"), item);
                readyToSendList.add(el.getAttribute("id"));
            }
        }
        tokensList.put("list",readyToSendList);
        return tokensList;
    }    
    
    /**
     * Excludes sent and compile, so readyToSend, error and unknown states are listed. Ids are kept
     * as strings in document order.
     */
    public HashMap getTokens(){
        HashMap tokensList = new HashMap();
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        ArrayList readyToSendList = new ArrayList();
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(!el.getAttribute("state").equals("sent") && !el.getAttribute("state").equals("compile")){
                HashMap item = new HashMap();
                TokenFileInteraction tokenFile = new TokenFileInteraction(TOKENS_DIR_PATH+el.getAttribute("id")+".xml");
                String typeModel = tokenFile.getTypeModel();
                Datore datore = tokenFile.getDatore();
                Lavoratore lavoratore = tokenFile.getLavoratore();
                item.put("datore", datore);
                item.put("lavoratore", lavoratore);
                item.put("modello", typeModel);
                tokensList.put(el.getAttribute("id"), item);
                readyToSendList.add(el.getAttribute("id"));
            }
        }
        tokensList.put("list",readyToSendList);
        return tokensList;
    }    
    
    /**
     * Counts exact matches of "compile". Tokens with an unknown state are counted by none of the
     * three counters.
     */
    public int getToCompileTokensNumber(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        int count = 0;
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("compile"))
                count++; 
        }
        return count;
    }    
    
    /**
     * Counts only tokens whose state is exactly "readyToSend", by a full scan of the registry.
     */
    public int getReadyToSendTokensNumber(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        int count = 0;
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("readyToSend"))
                count++; 
        }
        return count;
    }
    
    /**
     * Counts error tokens together with sent ones, matching what getTokensSentList lists apart
     * from unknown states.
     */
    public int getSentTokensNumber(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        int count = 0;
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("sent") || el.getAttribute("state").equals("error"))
                count++; 
        }
        return count;
    }    
    
    /**
     * Stops at the first readyToSend token. This gives the same answer as
     * getReadyToSendTokensNumber() > 0 without a full scan.
     */
    public boolean isSendPermitted(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("readyToSend"))
                return true; 
        }
        return false;
    }    
    
    /**
     * Only "sent" enables preview. A registry holding only error tokens returns false here, even
     * though getSentTokensNumber counts them.
     */
    public boolean isPreviewPermitted(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("sent"))
                return true; 
        }
        return false;
    }    
    
    /**
     * Stops at the first token in "compile", the state that addToken and markAsAvailable4Write
     * set.
     */
    public boolean isCompilePermitted(){
        this.loadFile();
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("state").equals("compile"))
                return true; 
        }
        return false;
    }
    
                /*
    Aggiunge il token alla lista di quelli compilabili
    */
    public void addToken(String tokenId, String type, String nation) throws AliSPIException{
        // Ids must be unique in the registry: a duplicate is rejected with an exception and
        // nothing is saved.
        this.loadFile();
        //Controllo token già gestito dall'applicazione
        NodeList listTokens = root.getElementsByTagName("token");
        for(int i=0; i<listTokens.getLength(); i++){
            Element el = (Element)listTokens.item(i);
            if(el.getAttribute("id").equals(tokenId)){
                throw new AliSPIException("Il modulo informatico inserito \u00cb stato gestito dall'applicazione");
            }
        }
        // The element is created from the inherited doc so that it can be appended under root. It
        // starts in "compile" and goes last in document order. type and nation are stored exactly
        // as given, and the set and nation checks later compare against them.
        Element el = doc.createElement("token");
        el.setAttribute("id", tokenId);
        el.setAttribute("state", "compile");
        el.setAttribute("type", type);
        el.setAttribute("nation", nation);
        root.appendChild(el);
        this.saveFile();
        
    }    
    
}
