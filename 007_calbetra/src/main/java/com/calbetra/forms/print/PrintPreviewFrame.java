package com.calbetra.forms.print;

import com.calbetra.forms.model.FormSetNode;
import com.calbetra.forms.model.SectionNode;
import com.calbetra.forms.swing.TableContext;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Single shared preview window whose content pane uses CardLayout. Each form is added as a card
 * under its name.
 */
public class PrintPreviewFrame extends JFrame {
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
	 * Adding a section here takes it out of any container it was in, since a Swing component has
	 * only one parent. The frame is packed but not made visible here.
	 */
	private void addFormPanel(FormSetNode model, String formName, Dimension documentSize) {
		JPanel content = (JPanel) getContentPane() ;
		
		JPanel formPanel = new JPanel(new FormLayout(documentSize));
		TableContext pageHeader = model.getPageHeader();
		if (pageHeader != null) formPanel.add(pageHeader, "PAGE_HEADER");

		TableContext header = model.getHeader();
		if (header != null) formPanel.add(header, "HEADER");

		formPanel.add(model.getBody(), "BODY");
		

		TableContext footer = model.getFooter();
		if (footer != null) formPanel.add(footer, "FOOTER");

		TableContext pageFooter = model.getPageFooter();
		if (pageFooter != null) formPanel.add(pageFooter, "PAGE_FOOTER");
		  
		content.add( formPanel, formName );
        pack() ; 
	}

	/**
	 * Components are added without constraints, so their insertion order is all the layout gets:
	 * page header, header, each section's header, body and footer, then footer and page footer.
	 * Missing parts are skipped.
	 */
	private void addCompactFormPanel(FormSetNode model, String formName, Dimension documentSize) {
		JPanel content = (JPanel) getContentPane() ;

		JPanel formPanel = new JPanel(new CompactFormLayout(documentSize));
		TableContext pageHeader = model.getPageHeader();
		if (pageHeader != null) formPanel.add(pageHeader);

		TableContext header = model.getHeader();
		if (header != null) formPanel.add(header);

		for(int i = 0; i < model.getSectionCount(); i++)
		{
			SectionNode section = model.getSection(i);
			if(section.getSectionHeader() != null) formPanel.add(section.getSectionHeader());
			if(section.getSectionBody() != null) formPanel.add(section.getSectionBody());
			if(section.getSectionFooter() != null)
			formPanel.add(section.getSectionFooter());			
		}

		TableContext footer = model.getFooter();
		if (footer != null) formPanel.add(footer);

		TableContext pageFooter = model.getPageFooter();
		if (pageFooter != null) formPanel.add(pageFooter);
		  
		content.add( formPanel, formName );
        pack() ; 
	}

    public static void showForm(FormSetNode model, String formName, Dimension documentSize)
    {
        if( instance == null )
            instance = new PrintPreviewFrame() ;
        instance.addFormPanel( model, formName, documentSize );
    }

    public static void showCompactForm(FormSetNode model, String formName, Dimension documentSize)
    {
        if( instance == null )
            instance = new PrintPreviewFrame() ;
        instance.addCompactFormPanel( model, formName, documentSize );
    }
    
    /**
     * Disposes the frame and drops the reference, so the next showForm or showCompactForm builds a
     * new frame with no cards.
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
