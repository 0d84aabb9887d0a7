package com.calbetra.desktop.attachments.files;

import com.calbetra.util.Platform;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.fk.api.model.AccessibilityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps attachment categories to localized folder names and back, caching each name per category id, locale and model
 * in a static map shared by all callers.
 */
public class AttachmentFolders {
    
    private static final Logger LOG = LoggerFactory.getLogger( AttachmentFolders.class );
    
    private static final String FOLDER_KEY_PREFIX = "folder.";
    private static Map<String, String> folderCache = new HashMap<String, String>();
    
    public static String folderNameFor(Attachment category, AccessibilityInfo model, Locale locale){
        
        if ( category == null ) return null;
        
        String categoryId = category.getCategory();
        
        // The cache is keyed by category id, locale and model, so each combination resolves
        // its own folder name.
        String cacheKey = cacheKey( categoryId, model, locale );
        String keyString = folderCache.get( cacheKey );
        
        if ( keyString != null ) return keyString;
        
        try{
            keyString = model.getString( locale, FOLDER_KEY_PREFIX + categoryId );
            keyString = sanitizeFolderName( category, categoryId, keyString );
            
        } 
        catch( MissingResourceException ex ){
            LOG.error( "Mapping for attachment folder of category '{}' is missing in model '{}'.", category, model, ex );
        }
        
        // When the key is missing, or the lookup fails before a value is assigned, the category id
        // itself becomes the folder name, and it is cached as well.
        if ( keyString == null ) keyString = categoryId;
        
        folderCache.put( cacheKey, keyString );
        
        return keyString;
    }//end folderNameFor
    
    private static String cacheKey(String categoryId, AccessibilityInfo model, Locale locale){
        return System.identityHashCode( model ) + "|" + locale + "|" + categoryId;
    }//end cacheKey
    
    private static String sanitizeFolderName(Attachment category, String categoryId, String folderName){
        
        // The trimmed name is what gets checked and cached, so surrounding whitespace in the
        // resource never reaches the file system.
        folderName = folderName.trim(); 
        char invalid = Platform.findInvalidChar( folderName );
        
        // A NUL char from findInvalidChar means no invalid character was found; any other value
        // discards the whole localized name in favour of the category id.
        if ( invalid != '\0' ){
            LOG.error( "Mapping for attachment folder of category '{}' contains invalid character '{}'", category, invalid );
            folderName = categoryId;
        }
        
        return folderName;
    }//end sanitizeFolderName

    /**
     * This will be useful in reverse case, when we want to group files into categories and we have only folder name,
     * and we want to recover name of category for it.
     */
    public static Attachment findCategoryByFolder(String folderName, List<Attachment> categories, AccessibilityInfo model, Locale L){
        
        for ( Attachment cat : categories ) {
            
            String catFolder = folderCache.get( cacheKey( cat.getCategory(), model, L ) );
            
            // Falling back to folderNameFor fills the cache, so repeated reverse lookups only
            // resolve each category once.
            if ( catFolder == null ) catFolder = folderNameFor( cat, model, L );
            
            // Comparison is exact and case-sensitive; a name that only differs in case from a
            // mapped folder finds no category and the method returns null.
            if ( catFolder.equals( folderName ) ) return cat;
        }
        
        return null;
    }//end findCategoryByFolder
    
}//end AttachmentFolders
