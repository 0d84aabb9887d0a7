/*
 * Collects form layouts as named cards in one shared frame whose content pane uses a CardLayout.
 * The static showPageSections and showFormSections methods recreate the frame if closePreview has
 * disposed it. They then hand the descriptor to an instance method that builds one panel of its
 * sections and adds it as a card under the given key. Both builders go through runOnEventThread,
 * so the Swing tree changes only on the event dispatch thread, and a caller on another thread
 * normally waits until the card is added and the frame packed.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormSectionGroup;
import com.calbetra.forms.swing.FormContainer;

import com.calbetra.util.Log;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * PageCanvas is a frame that lays out the sections of a form,
 * one card per page or form.
 */
public class PageCanvas extends JFrame
{
	private static final long serialVersionUID = 5929124090736296986L;

	/**
	 * Created when the class loads; closePreview sets it to null, and the next show call creates a
	 * fresh frame.
	 */
	private static PageCanvas instance = new PageCanvas();  // singleton

	private PageCanvas() {
		initLayout();
	}

    private void initLayout() {
        // The add methods cast getContentPane back to JPanel, so the content pane must stay a
        // JPanel whose cards are keyed by card name.
        setContentPane(new JPanel(new CardLayout()));
    }
    
    /**
     * PrintPageLayout places each section by its constraint name within the given size; absent
     * optional sections are just not added.
     */
    private void addPageSections(final FormDescriptor descriptor, final String cardName, final Dimension size) {
        runOnEventThread(new Runnable() {
            public void run() {
                JPanel contentPane = (JPanel)getContentPane();
                JPanel p = new JPanel(new PrintPageLayout(size));
                
                FormContainer c;
                c= descriptor.getPageHeader();
                if (c != null) {
                    p.add(c, "PAGE_HEADER");
                }
                c= descriptor.getHeader();
                if (c != null) {
                    p.add(c, "HEADER");
                }
                
                // The body is the one section added without a null check.
                p.add(descriptor.getBody(), "BODY");

                c= descriptor.getFooter();
                if (c != null) {
                    p.add(c, "FOOTER");
                }
                c= descriptor.getPageFooter();
                if (c != null) {
                    p.add(c, "PAGE_FOOTER");
                }
                // A Swing component has a single parent, so adding a section here removes it from
                // any earlier card built from the same descriptor.
                contentPane.add(p, cardName);
                // Resizes the frame to the preferred size of its cards after each new card.
                pack();
            }
        });
    }

    /**
     * Components are added without constraints, so FormSectionsLayout gets them in add order: page
     * header, header, each group's header, body and footer, then footer and page footer.
     */
    private void addFormSections(final FormDescriptor descriptor, final String cardName, final Dimension size) {
        runOnEventThread(new Runnable() {
            public void run() {
                JPanel contentPane = (JPanel)getContentPane();
                JPanel p = new JPanel(new FormSectionsLayout(size));

                FormContainer c;
                c= descriptor.getPageHeader();
                if (c != null) p.add(c);
                c= descriptor.getHeader();
                if (c != null) p.add(c);
        
                for (int i= 0; i< descriptor.getSectionCount(); i++) {
                    FormSectionGroup s= descriptor.getSection(i);
                    if (s.getHeaderSection() != null) p.add(s.getHeaderSection());
                    if (s.getBodySection() != null) p.add(s.getBodySection());
                    if (s.getFooterSection() != null) p.add(s.getFooterSection());
                }
                
                c= descriptor.getFooter();
                if (c != null) p.add(c);

                c= descriptor.getPageFooter();
                if (c != null) p.add(c);

                contentPane.add(p, cardName);
                pack();
            }
        });
    }
    
    // runs the task on the event dispatch thread; when interrupted while waiting, stops waiting
    // and keeps the interrupt status, since the queued task still runs
    private void runOnEventThread(Runnable task) {
        // Runs inline on the event thread, since invokeAndWait called from that thread throws an
        // Error.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        
        boolean success= false;
        int count= 0;
        
        try {
            while (!success && count < 15) {
                try {
                    SwingUtilities.invokeAndWait(task);
                    success= true;
                } catch (InterruptedException ex) {
                    Log.logWithCause(Log.callerSignature(this, "task", task), ex);
                    count++;
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } catch (InvocationTargetException ex) {
            // An exception thrown by the task is logged and not rethrown, so the caller can't tell
            // that the card may be missing.
            Log.errorWithCause(Log.callerSignature(this, "task", task), ex);
        }
    }
    
	
	public static void showPageSections(FormDescriptor model, String key, Dimension size)
    {
        // Needed after closePreview, which leaves instance null.
        if (instance == null) {
            instance = new PageCanvas();
        }
        instance.addPageSections(model, key, size);
    }

	public static void showFormSections(FormDescriptor model, String key, Dimension size) 
    {
        if (instance == null) {
            instance = new PageCanvas();
        }
        instance.addFormSections(model, key, size);
    }

    public static void closePreview() {
        if (instance != null) {
            // Drops the frame's components and disposes it, so the next show call starts a new
            // frame with no cards.
            instance.removeAll();	
            instance.dispose();
        }
        instance = null;
    }

}
