/*
 * Shows a voucher tree in a scrolling form panel: it reads its position and options from a DOM
 * element and lays out its content when activated. The constructor nests a ScrollablePanel, a
 * content panel and an inner panel, all using GridBagLayout. setActive(true) asks the controller's
 * formatter to build a tree from the model data and passes it to VoucherTreeLayouter, which fills
 * the inner panel. scale first scales each ScalableElement found under the panel, then sets the
 * panel's own bounds from the unscaled rectangle while keeping a fixed strip for the scrollbar.
 * The controller comes from setModelSource or setActionContext; until one is set, activation adds
 * nothing.
 */
package com.calbetra.forms.layout.swing.voucher;

import com.calbetra.util.ActionScope;
import com.calbetra.event.InputValueListener;
import com.calbetra.forms.layout.swing.ConfigurableTable;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.forms.layout.swing.RowSelectable;
import com.calbetra.forms.layout.swing.ScalableElement;
import com.calbetra.forms.layout.swing.table.TableButtonPanel;
import com.calbetra.forms.swing.ScaledLayeredPanel;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.vouchers.model.VoucherItem;
import com.calbetra.forms.vouchers.model.VoucherNode;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.FocusLink;
import com.calbetra.swing.ScrollablePanel;
import com.calbetra.swing.controller.ActionContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;

/**
 * Voucher Tree panel
 * 
 * 
 */
public class VoucherTree extends BasePanel implements ConfigurableTable, RowSelectable {
	
	private static final long serialVersionUID = 5021883501642722973L;

	
	public static final String TAGNAME = "voucher-tree";
	
	/**
	 * The scrollbar width plus one pixel. paint, positionButtons and scaledBounds set this strip
	 * apart from the grid outline, the button placement and the scaled width.
	 */
	public static final int SCROLLBAR_WIDTH = 16;
	public static final int SCROLLBAR_EXTRA = SCROLLBAR_WIDTH + 1;
	
	/**
	 * Values of buttonsLocation, read from the "buttons-location" attribute; positionButtons
	 * switches on them.
	 */
	public static final int BUTTONS_NONE             = -1;
	public static final int BUTTONS_NORTHEAST_HORIZONTAL = 0;
	public static final int BUTTONS_NORTHWEST_VERTICAL   = 1;

	private boolean opaque = true;

	/**
	 * Unscaled bounds in form coordinates; scaledBounds and the layouter both start from these
	 * values.
	 */
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected double scale = 1.0d;
	protected boolean highlighted = false;

	protected String modelId;
    protected int buttonsLocation = BUTTONS_NONE;
    protected TableButtonPanel buttonsPanel;
    protected int index = 0;
    protected String context;

    private JPanel contentPanel;
    private boolean gridVisible = false;
    private boolean readonly = false;
    /**
     * -1 means unset; updateScrollPane does its work only when the value is positive.
     */
    private int rowHeight = -1;
    /**
     * Passed to the layouter as its top margin, which adds space above each text row and checkbox.
     */
    private int extraRowHeight = 0;
    private int columnMargin = 0;
    /**
     * When null, the layouter takes the size from its panel's font.
     */
    private Integer textFontSize = null;

    private BasePanel innerPanel;
    private ModelSource controller;

	/**
	 * Default constructor.
	 */
	public VoucherTree() {
		this.setBackground(FormDefaults.getFallbackCellBackground());
		this.setLayout(new GridBagLayout());
		this.setOpaque(opaque );
		
		// The scroll pane is the first child added, and updateScrollPane relies on this when it
		// fetches component 0 as a JScrollPane.
		ScrollablePanel scrollPane = new ScrollablePanel();
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setBackground(FormDefaults.getFallbackCellBackground());
		scrollPane.setOpaque(opaque );
		scrollPane.setViewportView(getContentPanel());
		scrollPane.getViewport().setOpaque(opaque );
		scrollPane.setFocusable(false);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		
		this.add(scrollPane, c);
	}
	
	/**
	 * Built on first use. The inner panel fills horizontally and is anchored NORTH in a cell that
	 * takes all extra height, so a short tree stays at the top of the viewport.
	 */
	private JPanel getContentPanel() {
		if (this.contentPanel == null) {
			this.contentPanel = new JPanel();
			this.contentPanel.setLayout(new GridBagLayout());
			
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.anchor = GridBagConstraints.NORTH;
			
			this.contentPanel.add(getInnerPanel(), c);
			this.contentPanel.setBackground(FormDefaults.getFallbackCellBackground());
		}
		return this.contentPanel;
	}

	/**
	 * The layouter clears and refills this panel on every rebuild.
	 */
	private BasePanel getInnerPanel() {
	    if (innerPanel == null) {
	        innerPanel = new BasePanel();
	        innerPanel.setLayout(new GridBagLayout());
            innerPanel.setOpaque(opaque );
	    }
        
        return innerPanel;
    }
	
    @Override
    public void addNotify() {
        super.addNotify();
        // The button panel is added to the parent rather than to the tree, so it can sit outside
        // the tree's bounds; this only happens once a parent exists.
        if (this.buttonsPanel != null && this.getParent() != null) {
            this.getParent().add(this.buttonsPanel);
        }
    }
	
	public Color getLineColor() {
		return Color.WHITE;
	}

	public String getModelId() {
		return modelId;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public boolean isPainted() {
		return (getDisplayMode() != 2);
	}
	
   /** {@inheritDoc} */
    public void paint(Graphics g) {
      super.paint(g);
      if (isGridVisible()) {
          g.setColor(getLineColor());
          
          // The outline ends SCROLLBAR_EXTRA pixels before the right edge; the -1 keeps the right
          // and bottom lines inside the component.
          g.drawRect(0, 0, getSize().width - SCROLLBAR_EXTRA - 1, getSize().height - 1);
      }
      
    }

	/**
	 * Positions the button panel next to the tree according to the buttons location.
	 */
	public void positionButtons() {
		// Callers must make sure buttonsPanel is set; scale checks this before it calls here.
		Point loc = buttonsPanel.getLocation();
		Rectangle bounds = this.getBounds();
		switch(buttonsLocation) {
			case BUTTONS_NONE:
				// do nothing
				break;
			case BUTTONS_NORTHEAST_HORIZONTAL:
				buttonsPanel.setCompact(true);

                Dimension prefSize = buttonsPanel.getSize();
                // Example: bounds x 100, width 300 and a 60-pixel-wide button panel give loc.x =
                // 100+300-60-17 = 323, with the panel placed just above the tree's top edge.
                loc.x = bounds.x + bounds.width - prefSize.width - SCROLLBAR_EXTRA;
                loc.y = bounds.y - prefSize.height;
				break;
			case BUTTONS_NORTHWEST_VERTICAL:
				buttonsPanel.setCompact(false);
				
				prefSize = buttonsPanel.getSize();
				// The vertical buttons sit flush against the tree's left side, aligned with its
				// top.
				loc.x = bounds.x - prefSize.width;
				loc.y = bounds.y;
				break;
		}
		
		buttonsPanel.setLocation(loc);
	}
	

	public void readFromDOM(Element elem) {
		// Each of these four attributes must parse as an int, or a NumberFormatException ends the
		// read.
		this.x = Integer.parseInt(elem.getAttribute("x"));
		this.y = Integer.parseInt(elem.getAttribute("y"));
		this.width = Integer.parseInt(elem.getAttribute("width"));
		this.height = Integer.parseInt(elem.getAttribute("height"));
		
		// setUnscaledBounds applies the current scale at once.
		this.setUnscaledBounds(new Rectangle(x, y, width, height));

		this.setModelId(elem.getAttribute("model-id"));
		// The grid shows unless the attribute is exactly "no"; the tree is read-only only when the
		// attribute is exactly "yes".
		this.setGridVisible(!"no".equals(elem.getAttribute("grid-visible")));
		this.setReadonly("yes".equals(elem.getAttribute("readonly")));
		
		if (elem.hasAttribute("line-color")) {
		    // Parsed as base-16 RGB; for example "808080" gives 8421504.
		    int rgb = Integer.parseInt(elem.getAttribute("line-color"),16);
			this.setLineColor(new Color(rgb));
		}

        if (elem.hasAttribute("context")) {
            this.setContext(elem.getAttribute("context"));
        }
		
        if (elem.hasAttribute("text-font-size")) {
            this.setTextFontSize(Integer.parseInt(elem.getAttribute("text-font-size")));
        }
        
        if (elem.hasAttribute("column-margin")) {
            this.setColumnMargin(Integer.parseInt(elem.getAttribute("column-margin")));
        }

		if (elem.hasAttribute("row-height")) {
			this.setRowHeight(Integer.parseInt(elem.getAttribute("row-height")));
		}

        if (elem.hasAttribute("extra-row-height")) {
            this.extraRowHeight = (Integer.parseInt(elem.getAttribute("extra-row-height")));
        }
        
        if (elem.hasAttribute("buttons-location")) {
            this.buttonsLocation = Integer.parseInt(elem.getAttribute("buttons-location"));
        }
        // Runs after buttons-location has been read, so the configured value decides whether
        // buttons are created.
        if (buttonsLocation != BUTTONS_NONE) {
            this.createButtons();
        }
        
        if (elem.hasAttribute("index")) {
            this.index = Integer.parseInt(elem.getAttribute("index"));
        }
        
	}

    private void setTextFontSize(Integer size) {
        this.textFontSize = size;
        
    }

    public Integer getTextFontSize() {
        return textFontSize;
    }

    private void createButtons() {
       
    }

	@Override
	public void requestFocus() {
	}

	/**
	 * Scales the display to the requested factor 
	 * 
	 * @param s scale factor to expand for display at
	 */
	public void scale(double s) {
		// Stored before anything else, because layoutVoucherTree later passes this field to the
		// layouter.
		this.scale = s;
		
        // Child elements are scaled before this panel sets its own bounds and revalidates.
        List<ScalableElement> panels = collectVoucherPanels(this);
        for (ScalableElement panel : panels) {
            panel.scale(s);
        }
        
		this.setBounds(scaledBounds(s));
		updateScrollPane(s);

		this.revalidate();
		
		if (buttonsPanel != null) {
			positionButtons();
		}
	}


	/**
	 * Depth-first search over child components. The search does not go inside a ScalableElement,
	 * so elements nested in one are reached only through it.
	 */
	private List<ScalableElement> collectVoucherPanels(Container container) {
		List<ScalableElement> result = new ArrayList<ScalableElement>();
		
		for (int i = 0; i < container.getComponentCount(); ++i) {
			Component comp = container.getComponent(i);
			if (comp instanceof ScalableElement) {
				result.add((ScalableElement)comp);
			} else if (comp instanceof Container) {
				result.addAll(collectVoucherPanels((Container)comp));
			}
		}
		
		return result;
	}

	private void updateScrollPane(double s) {
		
		if (getRowHeight() > 0) {
			JScrollPane scrollPane = (JScrollPane)getComponent(0);
			scrollPane.getViewport();
			

		}
		
	}

	/**
	 * Scales the left edge and the right edge without the scrollbar strip, then adds
	 * SCROLLBAR_EXTRA back unscaled, so the strip stays 17 pixels at any scale. Example: x 0,
	 * width 217, scale 2 gives sx2 = round(200*2) = 400, so the width is 417.
	 */
	public java.awt.Rectangle scaledBounds(double s) {
	    int sx = (int)Math.round(x * s);
	    int sy = (int)Math.round(y * s);
	    int sx2 = (int)Math.round((x + width - SCROLLBAR_EXTRA) * s);
	    int sy2 = (int)Math.round((y + height-1) * s) + 1;
	    return new Rectangle(sx, sy, sx2 - sx + SCROLLBAR_EXTRA, sy2 - sy);
	}

	public void setLineColor(Color lineColor) {
		repaint();
	}

	public void setGridVisible(boolean showGrid) {
		gridVisible = showGrid;
	}

	public void setModelId(String id) {
		// Binds this panel through ActionScope under the new id.
		this.modelId = id;
		ActionScope.bind(this, modelId);
	}

	public void setRowHeight(int newH) {
		this.rowHeight = newH;
	}

    private void setColumnMargin(int newM) {
        this.columnMargin = newM;
    }

	@Override
	public int getIndex() {
		return index;
	}

	public void setIndex(int newInd) {
		this.index = newInd;
	}

    public boolean isSelectable() {
        return true;
    }

    public void setSelectable(boolean canSelect) {
    }

    public void setDraggable(boolean canDrag) {
    }
    
    /**
     * Helper method to locate the scaled layered panel, if any.
     * 
     * @return the parent scaled layered panel (or <code>null</code>)
     */
    protected ScaledLayeredPanel findScaledLayeredPanel() {
        // Walks up the parent chain and returns the nearest ScaledLayeredPanel.
        Component parent = getParent();
        while (parent != null) {
            if (parent instanceof ScaledLayeredPanel) {
                return (ScaledLayeredPanel)parent;
            }
            parent = parent.getParent();
        }

        return null;
    }

    public void setInputListener(InputValueListener listener) {
        
    }

    public Object getSelectedItem() {
        return null;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public void setVoucherSource(InputValueListener voucherSource) {
        
    }

	@Override
	public void refresh() {
		
	}

	public void setUserObject(Object userObject) {
		
	}

	@Override
	public int getDisplayMode() {
		return 0;
	}

	@Override
	public void setDisplayMode(int displayMode) {
		
	}

	public void setMargin(int margin) {
		
	}

	@Override
	public Rectangle getUnscaledBounds() {
		return new Rectangle(x, y, width, height);
	}

    public void setUnscaledBounds(Rectangle rectangle) {
        this.x = (int) rectangle.getX();
        this.y = (int) rectangle.getY();
        this.width = (int) rectangle.getWidth();
        this.height = (int) rectangle.getHeight();
        scale(scale);
        validate();
    }

	public void removeButtons() {
	    // The tree becomes read-only even when no buttons are configured.
	    setReadonly(true);
        if (buttonsLocation != VoucherTree.BUTTONS_NONE) {
            buttonsLocation = VoucherTree.BUTTONS_NONE;
            if (buttonsPanel != null) {
                // Clears the panel's binding before dropping the reference.
                buttonsPanel.setBinding(null);
                buttonsPanel = null;
            }
        }
		
	}

	public void setReadonly(boolean readonly) {
        this.readonly = readonly;

	}

	@Override
	public int getScrollOffset() {
		return 0;
	}

	public FocusLink getFocusLink() {
		return null;
	}

	public String getContext() {
		return context;
	}

	public void setFocusLink(FocusLink focusLink) {
		
	}

	public void setContext(String value) {
	    this.context = value;
	}

	public int getDefaultIndex() {
		return -1;
	}

	public String getTitle() {
		return null;
	}

	public void setPadding(int padding) {
		
	}

	public void setTooltip(String tooltip) {
		
	}

	public void setBorderVisible(boolean borderVisible) {
		
	}

	public void handleEvent(AccessibilityInfo info, ModelEvent event) {
		
	}

	@Override
	public boolean acceptsFirstFocus() {
		return true;
	}

    @Override
    public boolean isActivatable() {
        return true;
    }
    
    @Override
    public void setActive(boolean active) {
        // Deactivation keeps the last layout; each activation builds again from the current model
        // data.
        if (active) {
            rebuildTree();
        }
    }

    protected void rebuildTree() {
        // The controller must be a FormModel, or the cast throws; a null controller leaves the
        // panel unchanged.
        FormModel formModel = (FormModel) getController();
        if (formModel == null) {
            return;
        }
        VoucherNode<VoucherItem> tree = formModel.getFormatter().getVoucherBuilder().generateVoucherTree(formModel.getModelData());
        layoutVoucherTree(tree);
    }

    private void layoutVoucherTree(VoucherNode<VoucherItem> tree) {
        // A new layouter is made on each rebuild, so its row counter starts at zero. It receives
        // the unscaled bounds, the current scale and extraRowHeight as its top margin.
        VoucherTreeLayouter layout = new VoucherTreeLayouter(getInnerPanel(), (FormModel) getController());
        layout.setScale(scale);
        layout.setTopMargin(extraRowHeight);
        if (getTextFontSize() != null) {
            layout.setFontSize(getTextFontSize());
        }
        layout.setBounds(new Rectangle(x, y, width, height));
        layout.layoutTree(tree );
    }

    @Override
    public void setModelSource(ModelSource source) {
        // Records the source as the controller that rebuildTree reads, then passes it on to the
        // superclass.
        setController(source);
        super.setModelSource(source);
    }

    public void setController(ModelSource source) {
        this.controller = source;
    }

    /**
     * @return the controller
     */
    public ModelSource getController() {
        return controller ;
    }
    
    
    @Override
    public void setActionContext(ActionContext context) {
        // The context must not be null; its model source becomes the controller.
        super.setActionContext(context);
        setController(context.getModelSource());
    }

	public int getColumnMargin() {
		return columnMargin;
	}

}
