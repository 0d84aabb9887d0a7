/*
 * Loads an XML token (the modulo informatico) from a file path or a byte array, checks it against
 * the MD5 hash held in the root's "hash" attribute, registers it through TokensDBFileInteraction
 * and saves it under TOKENS_DIR_PATH, named after its id. loadToken copies root data into the
 * fields, choosing which parts to read from the model type, and the getters expose them.
 * integrityCheck strips the hash attribute from the in-memory document, so insertToken reloads
 * before saving. deleteToken removes the registry entry and the token and saved model files, each
 * only when its canonical path lies inside its expected directory.
 */
package engine.xml;

import engine.beans.Datore;
import engine.beans.Lavoratore;
import engine.xml.utils.ConversionElementBeans;

import gui.exceptions.AliSPIException;
import gui.utils.AliSPICostants;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TokenFileInteraction extends FileInteraction implements AliSPICostants {

    private String tokenID; // l'id del modulo informatico
    private String typeModel; // modelloS, modelloT, modelloMX, modelloM2, ..
    private Datore datore;
    private Lavoratore lavoratore;
    private Lavoratore delegante;
    private String idVerifica;
    private String provincia;
    private String cittadinanza;
    /**
     * Filled only for modelloS and modelloT; for other types it keeps its previous value, null on
     * first load.
     */
    private ArrayList familiari;
    private ArrayList lavoratori;
    private Datore aziendaAppaltatrice;
    
    public Datore getAziendaAppaltatrice() {
        return aziendaAppaltatrice;
    }

    public void setAziendaAppaltatrice(Datore aziendaAppaltatrice) {
        this.aziendaAppaltatrice = aziendaAppaltatrice;
    }

    /**
     * Loads nothing; root and the fields stay unset until insertToken or deleteToken supplies
     * them.
     */
    public TokenFileInteraction() {

    }

    /**
     * loadFile must run before loadToken, which reads root; this path does no integrity check and
     * saves nothing.
     */
    public TokenFileInteraction(String filePath) {
        super();
        this.filePath = filePath;
        loadFile();
        loadToken();
    }
    
    /**
     * Each byte becomes two lowercase hex digits, high nibble first; masking with 0xFF removes
     * sign extension, so byte -1 gives "ff" and byte 10 gives "0a".
     */
    public static String toHexString(byte[] input) {
        // L'input ?? un array di bytes, lo scorro e lo converto sul sistema 16 (0-9a-f)
        StringBuffer sb = new StringBuffer(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            int chunk = ((int)input[i]) & 0xFF;
            sb.append("0123456789abcdef".charAt(chunk >>> 4)).append("0123456789abcdef".charAt(chunk & 0xF));
        }
        return sb.toString();
    }

    /**
     * The hash attribute is removed first so the digest covers the document without it, and it is
     * not put back. The bytes from convertToArrayStreamReader are decoded as UTF-8, re-encoded,
     * hashed with MD5 and compared as lowercase hex.
     */
    private boolean integrityCheck() {
        String firstHash = root.getAttribute("hash");
        root.removeAttribute("hash");

        byte[] utf_8Array = convertToArrayStreamReader();
        String str = "";
        try {
            str = new String(utf_8Array, "UTF-8");        
        
        // MD5 ?? un algoritmo hash, gli passo la stringa e lui utilizza il suo algoritmo hash.
        // digest() operazione finale di hash. Il risultato ?? un array di bytes di lunghezza fissa.
        // Di solito l'array di bytes ?? convertito in caratteri esadecimali per il trasporto.
        MessageDigest md;
        md = MessageDigest.getInstance("MD5");
        byte presentFile[] = md.digest(str.getBytes("UTF-8"));
        str = toHexString(presentFile);

        // Encoding or algorithm errors below also return false, which callers report as a corrupt
        // token.
        if( !str.equals(firstHash) ) {
            return false;
        } else {
            return true;
        }
        
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        
    }
    
    /**
     * Steps run in order: load, verify, reload, check the target path, register, save, then delete
     * the source; a failed check stops before anything is registered or written.
     */
    public void insertToken(String tokenPath) throws AliSPIException {

        filePath = tokenPath;
        loadFile();
        loadToken();
        
        if( !integrityCheck() ) {
            throw new AliSPIException("Il modulo informatico inserito \u00cb corrotto. " +
            		"Riprovare lo scarico dal sito.");
    	}
        
        // il controllo di integrita' rimuove l'attributo hash: si ricarica il token
        loadFile();
        loadToken();
        // The file name comes from the token's id attribute; an id whose canonical path leaves
        // TOKENS_DIR_PATH, such as one containing "..", is rejected before the registry is
        // touched.
        File tokenFile = new File(TOKENS_DIR_PATH + tokenID + ".xml");
        if( !isInDirectory(TOKENS_DIR_PATH, tokenFile) ) {
            throw new AliSPIException("Il modulo informatico inserito \u00cb corrotto. " +
                    "Riprovare lo scarico dal sito.");
        }
        // The token is registered with its id, model type and nationality before its file is
        // written.
        new TokensDBFileInteraction().addToken(tokenID, typeModel, cittadinanza);

        // Because the document was reloaded, the saved copy still carries the hash attribute.
        filePath = tokenFile.getAbsolutePath();
        saveFile();
        
        // The source is deleted only after the copy is saved; if deletion fails the token stays
        // registered and saved although an error is thrown.
        if( !(new File(tokenPath)).delete() ) {
            throw new AliSPIException("Errore nell'applicazione, contattare l'amministratore");
        }
    }

    /**
     * Same sequence as the path variant, but there is no source file to delete.
     */
    public void insertToken(byte[] token) throws AliSPIException {
        loadFile(token);
        loadToken();

        if( !integrityCheck() ) {
            throw new AliSPIException("Il modulo informatico inserito \u00cb corrotto. " +
                    "Riprovare lo scarico dal sito.");
        }

        // il controllo di integrita' rimuove l'attributo hash: si ricarica il token
        loadFile(token);
        loadToken();
        File tokenFile = new File(TOKENS_DIR_PATH + tokenID + ".xml");
        if( !isInDirectory(TOKENS_DIR_PATH, tokenFile) ) {
            throw new AliSPIException("Il modulo informatico inserito \u00cb corrotto. " +
                    "Riprovare lo scarico dal sito.");
        }
        new TokensDBFileInteraction().addToken(tokenID, typeModel, cittadinanza);

        filePath = tokenFile.getAbsolutePath();
        saveFile();
    }

    public void deleteToken(String tokenID) throws AliSPIException {
        // Must be set first: deleteTokenFiles builds both file names from this field.
        this.tokenID = tokenID;
        new TokensDBFileInteraction().removeToken(tokenID);
        deleteTokenFiles();
    }
    
    // esegue il parsing della radice dell'oggetto XML Document e carica i dati del modulo informatico
    private void loadToken() {
        // modelloDomanda and nazionalita are required, since a missing one makes item(0) null; a
        // missing provinciaLavoro leaves provincia at its previous value.
        Element tmpModel = (Element)root.getElementsByTagName("modelloDomanda").item(0);
        tokenID = root.getAttribute("id");
        typeModel = tmpModel.getFirstChild().getNodeValue();
        Element tmpNazionalita = (Element)root.getElementsByTagName("nazionalita").item(0);
        cittadinanza = tmpNazionalita.getFirstChild().getNodeValue();
        Element tmpEle = (Element)root.getElementsByTagName("provinciaLavoro").item(0);
        if(tmpEle != null) {
            provincia = tmpEle.getFirstChild().getNodeValue();
        }

        // Reads datore for every type except modelloS and modelloT, passing the provincia read
        // just above, so that step must come first.
        if( !typeModel.equals("modelloS") && !typeModel.equals("modelloT") ) { 
            datore = ConversionElementBeans.getDatoreFromElement((Element)root.getElementsByTagName("datore").item(0), typeModel, provincia);
        }

        idVerifica = root.getAttribute("idVerifica");

        if(root.getElementsByTagName("lavoratore").getLength() == 0) {
            lavoratore = null;
        } else {
            lavoratore = ConversionElementBeans.getLavoratoreFromtElement((Element)root.getElementsByTagName("lavoratore").item(0), typeModel);
        }
        // delegante is read only for modelloT and otherwise reset to null.
        if(typeModel.equals("modelloT") && root.getElementsByTagName("delegante").getLength() != 0 ) {
            delegante = ConversionElementBeans.getLavoratoreFromtElement((Element)root.getElementsByTagName("delegante").item(0), typeModel);
        } else
            delegante = null;

        if(typeModel.equals("modelloS") || typeModel.equals("modelloT") ) {
            familiari = new ArrayList();
            NodeList list = root.getChildNodes();
            Element familiare = null;
            
            // Scans only direct children of root, in document order, collecting those whose name
            // starts with "familiare".
            for(int i=0; i<list.getLength(); i++) {
                familiare = (Element)list.item(i);
                if(familiare.getNodeName().startsWith("familiare")) {
                    familiari.add(ConversionElementBeans.getFamiliareFromElement(familiare) );
                }
            }
        } else if(typeModel.equals("modelloMX") || typeModel.equals("modelloM2") ) {
            lavoratori = new ArrayList();
            NodeList list = root.getChildNodes();
            Element lavorat = null;
            
            // Scans direct children of root, collecting those whose name starts with "lavoratori";
            // for other model types lavoratori keeps its previous value.
            for(int i=0; i<list.getLength(); i++) {
                lavorat = (Element)list.item(i);
                if(lavorat.getNodeName().startsWith("lavoratori")) {
                    Lavoratore lavoratore = ConversionElementBeans.getLavoratoreFromtElement(lavorat, typeModel); 
                    lavoratori.add(lavoratore);
                }
            }
        }
        
        // aziendaAppaltatrice is read only for modelloMX and modelloM2 and is left unchanged for
        // other types.
        if(typeModel.equals("modelloMX") || typeModel.equals("modelloM2") ) {
            aziendaAppaltatrice = ConversionElementBeans.getAziendaAppaltatriceFromtElement(
                    (Element)root.getElementsByTagName("aziendaAppaltatrice").item(0) );
        }
    }

    /**
     * Each file is deleted only if it lies inside its directory; the delete results are ignored,
     * so a missing file passes silently.
     */
    public void deleteTokenFiles() {
        File tokenFile = new File(TOKENS_DIR_PATH + tokenID + ".xml");
        if( isInDirectory(TOKENS_DIR_PATH, tokenFile) ) {
            tokenFile.delete();
        }
        File modelFile = new File(MODELS_SAVED_DIR_PATH + tokenID + ".xml");
        if( isInDirectory(MODELS_SAVED_DIR_PATH, modelFile) ) {
            modelFile.delete();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links; the trailing separator
     * stops a sibling such as "tokensX" from matching "tokens". Example: base /data/tokens/
     * accepts /data/tokens/a.xml but rejects /data/tokens/../a.xml, canonical /data/a.xml. An
     * IOException counts as outside.
     */
    private static boolean isInDirectory(String dirPath, File file) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            if( !base.endsWith(File.separator) ) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public Lavoratore getLavoratore() {
        return lavoratore;
    }

    public Datore getDatore() {
        return datore;
    }

    public String getTypeModel() {
        return typeModel;
    }
    
    public String getTokenID() {
        return tokenID;
    }
    
    public void setTokenID(String str) {
        tokenID = str;
    }
    
    public String getIdVerifica() {
        return idVerifica;
    }

    public String getProvinciaImpiego() {
        return provincia;
    }
    
    public ArrayList getFamiliari() {
        return familiari;
    }
    
    public String getCittadinanza() {
        return cittadinanza;
    }
    
    public Lavoratore getDelegante() {
        return delegante;
    }
    
    public void setDelegante(Lavoratore delegante) {
        this.delegante = delegante;
    }
    public ArrayList getLavoratori() {
        return lavoratori;
    }

    public void setLavoratori(ArrayList lavoratori) {
        this.lavoratori = lavoratori;
    }
    
    /**
     * Prints every descendant's name and value to standard output, indented one space per level;
     * only Element children recurse, and under DOM rules elements print a null value while text
     * nodes print their text.
     */
    public void stampa(Element root, int sottoindent)
    {
        NodeList figli;
        Node figlio;
         
        if (!root.hasChildNodes()) return;
        figli = root.getChildNodes();
        for (int i = 0; i < figli.getLength(); i++) {
            figlio = figli.item(i);
            for (int j = 0; j < sottoindent; j++) {
                System.out.print(" ");
            }
            System.out.println(figlio.getNodeName() + ": " + figlio.getNodeValue() );
            if(figlio instanceof Element) {
                Element e = (Element)figlio;
                stampa(e, sottoindent + 1);
            }
            
        }       
        return;
    }
    
}
