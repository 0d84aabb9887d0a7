/*
 * Collects the application's shared settings as interface fields, which are implicitly public,
 * static and final. They cover relative file and folder paths built by string concatenation,
 * fonts, server service suffixes, year bounds and list group labels. Most paths grow from a few
 * roots (RESOURCES_DIR_PATH, IMAGES_PATH, TYPE_MODELS_PATH), so changing a root moves every
 * location built on it. Nothing is read from disk here: the strings stay relative and resolve
 * against the process working directory when they are used.
 */
package gui.utils;

import java.awt.Font;
import java.io.File;

/**
 * Contiene tutte le costanti dell'applicativo
 */
public interface AliSPICostants {
    /**
     * TITLE, the file extension, HEX_DIGITS, the URL suffixes and the int values are compile-time
     * constants, so classes that use them copy the literal and must be recompiled after a change
     * here.
     */
    String TITLE = "Sportello Unico Immigrazione";
    String DEFAULT_FILE_ESTENSION = ".xml";
    /**
     * File.separator is not a compile-time constant, so this field and every path concatenated
     * from it are computed when the interface is initialized rather than inlined; on Windows
     * LOGS_DIR_PATH becomes "resources\logs\".
     */
    String SEPARATOR = File.separator;      //E' il separatore tra le directory
    String PREFERENCES_PATH = "preferences" + AliSPICostants.SEPARATOR;
    String PREFERENCES_FILE_PATH = AliSPICostants.PREFERENCES_PATH + "options.properties";

    //Percorsi ai vari file contenenti le immagini usate nell'applicativo
    String IMAGES_PATH = "images" + AliSPICostants.SEPARATOR;
    /**
     * SEND_LOGO_PATH and SEND_IMAGE_PATH below build the same string, "images" plus the separator
     * plus "sendLogo.jpg".
     */
    String HELP_LOGO_PATH = AliSPICostants.IMAGES_PATH + "help.gif";
    String START_LOGO_PATH = AliSPICostants.IMAGES_PATH + "startLogo.jpg";
    String SEND_LOGO_PATH = AliSPICostants.IMAGES_PATH + "sendLogo.jpg";
    String BACKGROUND_IMAGE_PATH = AliSPICostants.IMAGES_PATH + "background.jpg";
    String DO_SOMETHING_IMAGE_PATH = AliSPICostants.IMAGES_PATH + "doSomething.gif";
    String NOT_DO_SOMETHING_IMAGE_PATH = AliSPICostants.IMAGES_PATH + "notDoSomething.jpg";
    String BACKGROUND_HELP_IMAGE_PATH = AliSPICostants.IMAGES_PATH + "backgroundHelp.jpg";
    String SEND_IMAGE_PATH = AliSPICostants.IMAGES_PATH + "sendLogo.jpg";

    //Cartelle coi modelli
    String TYPE_MODELS_PATH = "type_models" + AliSPICostants.SEPARATOR;

    //Cartelle coi database e i salvataggi
    String RESOURCES_DIR_PATH = "resources" + AliSPICostants.SEPARATOR;
    /**
     * Directory constants end with SEPARATOR so a name can be appended directly, e.g.
     * TOKENS_DIR_PATH + "db" + SEPARATOR + "tokensDB" + ".xml" gives TOKEN_DB_PATH.
     */
    String LOGS_DIR_PATH = AliSPICostants.RESOURCES_DIR_PATH + "logs" + AliSPICostants.SEPARATOR;
    String TOKENS_DIR_PATH = AliSPICostants.RESOURCES_DIR_PATH + "tokens" + AliSPICostants.SEPARATOR;
    String MODELS_SAVED_DIR_PATH = AliSPICostants.RESOURCES_DIR_PATH + "domande" + AliSPICostants.SEPARATOR;
    String HELP_FILE_PATH_DIR = AliSPICostants.TYPE_MODELS_PATH + "help" + AliSPICostants.SEPARATOR;

    //Font per l'aspetto dell'applicativo
    String DEFAULT_FONT_FAMILY = "Book Antiqua";
    /**
     * Each Font is created once at interface initialization; if the family is not installed, AWT
     * uses the Dialog family with the requested style and size.
     */
    Font DEFAULT_FONT = new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,13);
    Font TITLE_FONT = new Font(DEFAULT_FONT_FAMILY,Font.BOLD,14);
    Font MINI_TITLE_FONT = new Font(DEFAULT_FONT_FAMILY,Font.BOLD,13);
    Font MINI_TEXT_FONT = new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,12);
    Font MINI_BUTTON_FONT = new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,9);
    Font LABEL_FONT = new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,13);
    Font TEXT_FONT = new Font(DEFAULT_FONT_FAMILY,Font.PLAIN,14);

    //Cartelle dei report
    String REPORTS_PATH = AliSPICostants.RESOURCES_DIR_PATH + "reports" + AliSPICostants.SEPARATOR;
    /**
     * Gives REPORTS_PATH followed by "subreports" and a separator, but it is rebuilt from
     * RESOURCES_DIR_PATH, so renaming the reports folder means editing both lines.
     */
    String SUBREPORTS_PATH = AliSPICostants.RESOURCES_DIR_PATH + "reports" + AliSPICostants.SEPARATOR + "subreports" + AliSPICostants.SEPARATOR;
    String ICON_FILE_PATH = AliSPICostants.IMAGES_PATH + "logoMin.jpg";
    String LOGO_ABOUT_PATH = AliSPICostants.IMAGES_PATH + "logoAbout.jpg";


    //Cartelle di liste e sotto-liste
    String LISTS_FILE_PATH = AliSPICostants.TYPE_MODELS_PATH + "lists" + AliSPICostants.SEPARATOR + "liste" + DEFAULT_FILE_ESTENSION;
    /**
     * LISTS_FILE_PATH names a single XML file, while this constant names a folder and ends in a
     * separator.
     */
    String SUBLIST_DIR_PATH = AliSPICostants.TYPE_MODELS_PATH + "lists" + AliSPICostants.SEPARATOR + "sublists" + AliSPICostants.SEPARATOR;

    //Costanti per la sicurezza
    String HEX_DIGITS = "0123456789abcdef";
    String LOCAL_AES_KEY = AliSPICostants.RESOURCES_DIR_PATH + "tmp.dat";
    String LOCAL_RSA_CERT =  AliSPICostants.RESOURCES_DIR_PATH + "security" + AliSPICostants.SEPARATOR + "MEF.cer";

    //Suffissi per gli URL per la comunicazione con il server
    String SEND_SERVICE_URL = "axis/services/RicezioneDomande";
    String VERSION_TEST_SERVICE_URL = "axis/services/GetVersion";
    String LOGIN_SERVICE_URL = "axis/services/VerificaAutenticazione";
    String DOWNLOAD_TOKENS_SERVICE_URL = "axis/services/DownloadDomandePrecompilate";

    //Intervallo di anni predefinito
    int DEFAULT_START_DATE_VALUE = 1920;
    /**
     * The bounds and DEFAULT_GAP_VALUE are separate literals and none is derived from the others:
     * 2015 − 1920 + 1 = 96 holds now, but moving one bound leaves the other two as they are.
     */
    int DEFAULT_FINISH_DATE_VALUE = 2015;
    int DEFAULT_GAP_VALUE = 96;

    //Database dei Token
    String TOKEN_DB_PATH = AliSPICostants.TOKENS_DIR_PATH + "db" + AliSPICostants.SEPARATOR + "tokensDB" + AliSPICostants.DEFAULT_FILE_ESTENSION;

    //File degli Url
    String URLS_FILE_PATH = AliSPICostants.RESOURCES_DIR_PATH + "url" + AliSPICostants.SEPARATOR + "urls" + AliSPICostants.DEFAULT_FILE_ESTENSION;

    //File coi settaggi del proxy
    String PROXY_SETTINGS_FILE_PATH =  AliSPICostants.RESOURCES_DIR_PATH  + "proxySettings.xml";

    //File con i dati della versione
    String VERSION_FILE_PATH = AliSPICostants.RESOURCES_DIR_PATH  + "version.xml";

    //Personalizzazione sottoliste
    String GROUP_4 = "Tutti i modelli compreso C";
    String GROUP_3 = "Tutti i modelli";
    String GROUP_2 = "Lavoro domestico";
    String GROUP_1 = "Paesi firmatari accordo";
}
