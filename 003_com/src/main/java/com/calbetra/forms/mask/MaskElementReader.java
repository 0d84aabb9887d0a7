package com.calbetra.forms.mask;

import org.w3c.dom.Element;

/** A node factory that creates a MaskDescriptor for each mask element
***/
public class MaskElementReader extends com.calbetra.template.TemplateNodeFactory
{  
  protected void attachUserObject(Element ele)
  {
    
    // The tag match is case-sensitive. Every other tag gets the default node handling.
    if ("mask".equals(ele.getTagName()))
    {
      this.setUserObject2(ele, new MaskDescriptor(ele));  
    }
    else
    {
      super.attachUserObject(ele);
    }
  }
}
