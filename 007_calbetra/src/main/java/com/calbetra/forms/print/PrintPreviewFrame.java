/*
 * Builds preview panels for forms inside a single shared frame whose content pane uses a
 * CardLayout, one card per form name. The static showForm and showCompactForm recreate the frame
 * if closePreview has cleared it, then add the form's section containers to a new panel and
 * repack. The plain variant places page header, header, body, footer and page footer by constraint
 * name in a PrintPageLayout, while the compact variant also adds each section group's parts, in
 * order, to a FormSectionsLayout.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSectionGroup;
import com.calbetra.forms.swing.FormContainer;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class PrintPreviewFrame extends JFrame {
	/**
	 * Created eagerly; closePreview sets it to null and the next show call builds a new one.
	 */
	private static PrintPreviewFrame instance = new PrintPreviewFrame();

	private PrintPreviewFrame() {
		initLayout() ;
	}
	
	private void initLayout()
	{
		JPanel cards = new JPanel(new CardLayout()) ;
		setContentPane( cards );
	}
	
	/**
	 * Adds the model's section containers under the constraint names PrintPageLayout reads; since
	 * a Swing component has only one parent, each container is taken out of any panel it was in
	 * before.
	 */
	private void addFormPanel(FormDescriptor model, String formName, Dimension documentSize) {
		JPanel content = (JPanel) getContentPane() ;
		
		JPanel formPanel = new JPanel(new PrintPageLayout(documentSize));
		FormContainer pageHeader = model.getPageHeader();
		if (pageHeader != null) formPanel.add(pageHeader, "PAGE_HEADER");

		FormContainer header = model.getHeader();
		if (header != null) formPanel.add(header, "HEADER");

		formPanel.add(model.getBody(), "BODY");
		

		FormContainer footer = model.getFooter();
		if (footer != null) formPanel.add(footer, "FOOTER");

		FormContainer pageFooter = model.getPageFooter();
		if (pageFooter != null) formPanel.add(pageFooter, "PAGE_FOOTER");
		  
		content.add( formPanel, formName );
        pack() ; 
	}

	/**
	 * Components go in with no constraint, so their order is what FormSectionsLayout receives:
	 * page header, header, then header, body and footer of each section group in index order, then
	 * footer and page footer.
	 */
	private void addCompactFormPanel(FormDescriptor model, String formName, Dimension documentSize) {
		JPanel content = (JPanel) getContentPane() ;

		JPanel formPanel = new JPanel(new FormSectionsLayout(documentSize));
		FormContainer pageHeader = model.getPageHeader();
		if (pageHeader != null) formPanel.add(pageHeader);

		FormContainer header = model.getHeader();
		if (header != null) formPanel.add(header);

		for(int i = 0; i < model.getSectionCount(); i++)
		{
			FormSectionGroup section = model.getSection(i);
			if(section.getHeaderSection() != null) formPanel.add(section.getHeaderSection());
			if(section.getBodySection() != null) formPanel.add(section.getBodySection());
			if(section.getFooterSection() != null)
			formPanel.add(section.getFooterSection());			
		}

		FormContainer footer = model.getFooter();
		if (footer != null) formPanel.add(footer);

		FormContainer pageFooter = model.getPageFooter();
		if (pageFooter != null) formPanel.add(pageFooter);
		  
		// The card is named by formName, and pack resizes the frame after every added form.
		content.add( formPanel, formName );
        pack() ; 
	}

    public static void showForm(FormDescriptor model, String formName, Dimension documentSize)
    {
        if( instance == null )
            instance = new PrintPreviewFrame() ;
        instance.addFormPanel( model, formName, documentSize );
    }

    public static void showCompactForm(FormDescriptor model, String formName, Dimension documentSize)
    {
        if( instance == null )
            instance = new PrintPreviewFrame() ;
        instance.addCompactFormPanel( model, formName, documentSize );
    }
    
    /**
     * Removes the frame's children and disposes it, then clears the shared instance even if it was
     * already null.
     */
    public static void closePreview()
    {
        if( instance != null )
        {
            instance.removeAll();
            instance.dispose();
        }
        instance = null ;
    }
    
}
