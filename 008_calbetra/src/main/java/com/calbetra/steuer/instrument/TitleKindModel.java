/*
 * Feeds the title-kind combo box. At construction it reads title groups and title kinds for the
 * default locale's language and exposes them as a list with an extra leading "all" entry. Each
 * kind row is held in three parallel vectors (name, group id, kind id) at the same position, and
 * group descriptions sit in a map keyed by group id. Display text joins group description and kind
 * name, while getGroupId and getKindId turn a combo index back into ids, returning null for the
 * "all" entry.
 */
package com.calbetra.steuer.instrument;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import com.calbetra.resource.TaxMessages;
import com.calbetra.util.StringUtils;

public class TitleKindModel extends AbstractListModel implements ComboBoxModel {
    
    /**
     * {0} is replaced by the language code; the kind query orders rows by group and then by kind
     * id, which fixes the order of entries in the combo.
     */
    private final static String groupQuery = "SELECT TITELGRUPPE_BESCHREIBUNG, " +
                                             "TITELGRUPPE_ID " + 
                                             "FROM TITELGRUPPE " + 
                                             "WHERE LANGUAGE = '{0}'"; 
    
    private final static String kindQuery = "SELECT TITELART, " +
                                            "TITELGRUPPE_ID, " + 
                                            "TITELART_ID " +
                                            "FROM TITELART " +
                                            "WHERE LANGUAGE = '{0}' " +
                                            "ORDER BY TITELGRUPPE_ID, TITELART_ID";

    
    /**
     * The three vectors are filled in step, one element each per kind row, so combo index i maps
     * to vector index i-1 in all three.
     */
    private Vector kindNames = new Vector();
    private Vector groupIds = new Vector();
    private Vector kindIds = new Vector();
    
    /**
     * Maps each group id, as read from the database, to its description; getElementAt looks it up
     * with the trimmed id from groupIds.
     */
    private Hashtable groupNames = new Hashtable();
    
    private Object selectedItem;
    
    public TitleKindModel(Connection con)
    {
        // With no connection the vectors stay empty, so getSize returns 1 and only the "all" entry
        // exists.
        if (con == null)
            return;
        
        try
        {
            Statement stmt = con.createStatement();
            
            // The template is filled with the default locale's language code, for example de.
            String query = StringUtils.formatTemplate(
                    groupQuery, 
                    new String[] { Locale.getDefault().getLanguage() });
            
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next())
            {
                groupNames.put(rs.getString("TITELGRUPPE_ID"), 
                               rs.getString("TITELGRUPPE_BESCHREIBUNG"));
            }
            
            query = StringUtils.formatTemplate(kindQuery, 
                    new String[] { Locale.getDefault().getLanguage() });
            
            rs = stmt.executeQuery(query);
            while (rs.next())
            {
                String title = rs.getString("TITELART");
                // The three values are trimmed before storing, so display text and the ids
                // returned have no padding.
                kindNames.addElement(title.trim());
                
                String gId = rs.getString("TITELGRUPPE_ID");
                groupIds.addElement(gId.trim());
                
                String kId = rs.getString("TITELART_ID");
                kindIds.addElement(kId.trim());
            }
        }
        catch (SQLException e)
        {
            // On SQLException the stack trace is printed, and any rows read before the failure
            // stay in the model.
            e.printStackTrace();
        }
    }
    
    public Object getElementAt(int index)
    {
        Object kind;
        
        if (index == 0)
        {
            // the first entry stands for "all title kinds"
            kind = TaxMessages.getString("all.item");
        }
        else
        {
            // For example, index 3 reads the third kind row; its group description is added in
            // front as "group - kind", or the bare kind is shown when that group id has no
            // description.
            kind = kindNames.elementAt(index-1);
            
            Object groupId = groupIds.elementAt(index-1);
            Object groupName = groupNames.get(groupId);
            
            if (groupName != null)
                kind = groupName + " - " + kind;
        }
        
        return kind;
    }
    
    public Object getSelectedItem()
    {
        return selectedItem;
    }
    
    public int getSize()
    {
        // The +1 counts the leading "all" entry.
        return kindNames.size()+1;
    }
    
    public String getKindId(int index)
    {
        // Index 0 ("all") and negative indexes return null.
        if (index > 0)
            return (String) kindIds.elementAt(index-1);
        
        return null;
    }
    
    public String getGroupId(int index)
    {
        if (index > 0)
            return (String) groupIds.elementAt(index-1);
        
        return null;
    }
    
    
    public void setSelectedItem(Object selectedItem)
    {
        // Only stores the choice; no list data event is fired here.
        this.selectedItem = selectedItem;
    }
}
