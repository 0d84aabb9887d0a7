package com.calbetra.forms.mask;

import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.template.Descriptor;
import com.calbetra.template.Page;
import com.calbetra.template.Table;
import com.calbetra.template.TemplateLoader;

import java.io.IOException;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

/** Handles expanding parameters in template strings
 */
public class FormTitleFormatter
   extends TemplateLoader
{
   public FormTitleFormatter(String resourceName)
      throws IOException, SAXException
   {
      super(resourceName);
   }
   /**
    * Loaded mask elements become MaskDescriptor nodes, which is the type RepositoryExplorerDialog
    * casts masks to.
    */
   protected IFNodeFactory createFactory()
   {
      return new MaskElementReader();
   }

   /** Expand the {parameter} placeholders in a string. A section in [ ]
     is left out when one of its placeholders has no value.
    *
    *@param  model: The data model to retrieve the values from
    *@param  ident: The descriptor for the text that is being formatted
    *@param  row: The instance index
    *@param  template: The string to do the template expansion on.
    *@return: The expanded string.
    */    
   public static String expandTemplate(
      ModelContext model, 
      Descriptor ident,
      int row,
      String template)
   {
      // Passes -1 as the table row. A {row} placeholder whose table gives no reference value then
      // prints 0 (-1 + 1).
      return expandTemplate(model,ident,row,-1,template);
   }
   
  /** Expand the {parameter} placeholders in a string. A section in [ ]
      is left out when one of its placeholders has no value.
  @param  model: The data model to retrieve the values from
  @param  ident: The descriptor for the text that is being formatted
  @param  row1: The instance index
  @param  row2: The table row index used for {row}
  *@param  template: The string to do the template expansion on.  
  @return  The expanded string.
*
*/        
   public static String expandTemplate(
      ModelContext model, 
      Descriptor ident,
      int row1,
      int row2,
      String template)
   {
      // Delimiters come back as tokens of their own: "Page {page}[ of {table}]" splits into "Page
      // ", "{", "page", "}", "[", " of ", "{", "table", "}", "]".
      StringTokenizer tokens= new StringTokenizer(template,"{}[]", true);
      return expandTokens(model,ident,row1,row2,tokens, 0);
   }
   
   /** Expands tokens within an open bracket until it gets to a close bracket
   */
   private static String expandTokens(
      ModelContext model,
      Descriptor ident, 
      int row1, 
      int row2,
      StringTokenizer tokens,
      int depth)
   {
      // errorFlag covers only this bracket level. Instance, page, row, table and paragraph set it
      // when they have no value, and the whole section becomes "" at its closing ]. At depth 0 the
      // flag has no effect, so missing parts are simply left out.
      String result= "";
      boolean errorFlag= false;
      String token;
      while (tokens.hasMoreTokens())
      {
         token= tokens.nextToken();
         if ("{".equals(token))
         {
            // read the placeholder name after the {
            if (tokens.hasMoreTokens())
            {
               token= tokens.nextToken();
            }
            else
            {
               // A { at the very end is kept as text. An unfinished "{name" is also kept as
               // written.
               result+= "{";
               continue;
            }
            if (tokens.hasMoreTokens())
            {
               String next= tokens.nextToken();
               // Names match by prefix, in this order. So {formula} takes the form branch and
               // {rows} the row branch, and a model value whose name starts with one of these
               // words is never looked up.
               if ("}".equals(next))
               {
                  // got the entire thing
                  if (token.startsWith("name"))
                  {
                     result += getLabel(token,ident.getGender()) + ident.getName3();
                     continue;
                  }
                  else if (token.startsWith("form") && !token.startsWith("formset"))
                  {
                   
                    result += ident.getMask().formatValue(model,-1,-1,"form");
                    continue;
                  }
                  else if (token.startsWith("formset") && !token.startsWith("formset-short"))
                  {
                   
                    result += ident.getMask().formatValue(model,-1,-1,"formset"); 
                     continue;
                  }
                  else if (token.startsWith("formset-short") )
                  {
                   
                    result += ident.getMask().formatValue(model,-1,-1,"formset-short"); 
                     continue;
                  }
                  else if (token.startsWith("instance"))
                  {
                     String instResult= ident.getMask().formatValue(model,row1,-1,"instance");
                     if (instResult != null)
                     {
                       result += instResult;
                     }
                     else
                     {
                       errorFlag= true;
                     }
                     continue;
                  }
                  else if (token.startsWith("mask"))
                  {
                     result += ident.getMask().getName3();
                     continue;                     
                  }
                  else if (token.startsWith("page"))
                  {
                     Page pg= ident.getPage();
                     if (pg != null && pg.getName4() != null)
                     {
                       result += pg.getName4();
                     }
                     else
                     {
                       errorFlag= true;                       
                     }
                     continue;                     
                  }
                  else if (token.startsWith("row"))
                  {
                     Table tb= ident.getTable();
                     if (tb != null)
                     {
                       String text= tb.getReferenceValue(model,row2);
                       if (text != null)
                       {
                         result += text;
                       }
                       else
                       {
                         // fall back to the one-based row number
                         result += String.valueOf(row2+1);
                       }
                     }
                     else
                     {
                       errorFlag= true;                       
                     }
                     continue;                     
                  }
                  else if (token.startsWith("table"))
                  {
                     Table tb= ident.getTable();
                     if (tb != null)
                     {
                       String name= tb.getName3();
                       if (name != null)
                       {
                         result += name;
                       }
                       else
                       {
                         errorFlag= true;                          
                       }
                     }
                     else
                     {
                       errorFlag= true;                       
                     }
                     continue;                     
                  }
                  else if (token.startsWith("paragraph"))
                  {
                     String text= ident.getParagraphText(model,row1);
                     if (text != null)
                     {
                       result +=text;
                     }
                     else
                     {
                       errorFlag= true;                       
                     }
                    continue;
                  }
                  else
                  {
                    // try a model field and its value
                    ValueModel values= model.findElement(token);
                    // A model value that is null adds nothing and does not set errorFlag. A name
                    // with no value container is kept as "{name}".
                    if (values != null)
                    {
                      Object value= values.getCurrentValue();
                      if (value != null)
                      {
                        if(value instanceof Long)
                         result+= StringUtils.formatRoundedDouble(value);
                        else if (value instanceof Double)
                         result+= StringUtils.formatAnyNumber(value);
                        else if (value instanceof Calendar)
                         result+= StringUtils.formatObject(value);
                        else
                         result+= value.toString();            
                      }
                   }
                   else
                   {
                     result+= "{"+token+"}";
                   }
                  }
               }
               else
               {
                  // "{a{b}" comes out unchanged: the second { is taken as the closing token here,
                  // so b is not expanded.
                  result+= "{"+token+next;
                  continue;
               }
            }
            else
            {
               result+= "{"+token;
               continue;
            }
         }
        else if ("[".equals(token))
        {
          // A failed nested section returns "". Its failure does not set the enclosing level's
          // flag.
          result += expandTokens(model, ident, row1, row2, tokens, depth+1);
        }
        else if ("]".equals(token))
        {
          // A ] with no open [ is logged and dropped from the output.
          if (depth > 0)
          {
            if (errorFlag)
            {
              return "";
            }
            else
            {
              return result;
            }
          }
          else
          {
            Log.warning("parseColumnTemplate: ] has no matching [.");
            continue;
          }            
        }
        else
        {
           result+= token;
           continue;
        }
      }
      // Reached at the end of the template. An unclosed [ ends here too, so its section is kept
      // even when errorFlag is set.
      return result;
   }      
}
