/*
 * Turns a column kind into a ready table column. Each constant implements both createColumn
 * overloads: one addresses the data by a model id string, the other by a numeric column id. Both
 * pass the header text through createHeaderRenderer, so every column gets its own wrapped HTML
 * header label. INTEGER, BUTTON_INTEGER and ICON then run their own configureColumn step on the
 * new column before returning it. The other kinds return the column exactly as constructed.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.util.AppFonts;
import com.calbetra.swing.Anchor;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.icon.IconColumn;
import com.calbetra.swing.table.icon.IconColumnRegistry;
import com.calbetra.swing.table.BooleanColumn;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.WrappedHtmlLabel;
import com.calbetra.swing.table.HeaderLabel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/*
 * Column kinds for the property tables; each one creates its table column together with a header renderer
 */
public enum ColumnType {
    /**
     * DATE, COMBO, CHECKBOX, TEXT and TEXT_AREA differ only in the column class they construct,
     * and they hand the id and width through unchanged.
     */
    DATE {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return new DateColumn(createHeaderRenderer(header), modelId, width);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return new DateColumn(createHeaderRenderer(header), columnId, width);
        };
    },
    COMBO {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return new ComboColumn(createHeaderRenderer(header), modelId, width);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return new ComboColumn(createHeaderRenderer(header), columnId, width);
        };
    },
    CHECKBOX {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return new BooleanColumn(createHeaderRenderer(header), modelId, width);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return new BooleanColumn(createHeaderRenderer(header), columnId, width);
        };
    },
    /**
     * Amount columns are right-aligned here; the plain NumberColumn is returned only after
     * configureColumn has run on it.
     */
    INTEGER {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return configureColumn(new NumberColumn(createHeaderRenderer(header), modelId, width));
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return configureColumn(new NumberColumn(createHeaderRenderer(header), columnId, width));
        };
        // Because this method is declared inside the constant body, only this constant's own
        // createColumn methods can call it; code holding a ColumnType reference cannot reach it.
        protected NumberColumn configureColumn(NumberColumn col) {
            col.setAlignment(SwingConstants.RIGHT);
            return col;
        }
    },
    TEXT {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return new TextColumn(createHeaderRenderer(header), modelId, width);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return new TextColumn(createHeaderRenderer(header), columnId, width);
        };
    },
    TEXT_AREA {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return new TextAreaColumn(createHeaderRenderer(header), modelId, width);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return new TextAreaColumn(createHeaderRenderer(header), columnId, width);
        };
    },
    BUTTON_INTEGER {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            // A plain NumberColumn with the same header, id and width is built first and passed to
            // the ButtonColumn as its last argument; the ButtonColumn constructor itself takes no
            // width.
            NumberColumn delegate = new NumberColumn(createHeaderRenderer(header), modelId, width);
            ButtonColumn col = new ButtonColumn(createHeaderRenderer(header), modelId, getIcon(), null, delegate);
            return configureColumn(col);
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            NumberColumn delegate = new NumberColumn(createHeaderRenderer(header), columnId, width);
            ButtonColumn col = new ButtonColumn(createHeaderRenderer(header), columnId, getIcon(), null, delegate);
            return configureColumn(col);
        };
        // The button column is read-only, but the button stays enabled (its listener enables it),
        // and both the imported and the mandatory markers are drawn on the west side.
        protected ButtonColumn configureColumn(ButtonColumn col) {
            col.setReadonly(true);
            col.setFieldVisible(true);
            col.setImportedIconAnchor(Anchor.WEST);
            col.setMandatoryIconAnchor(Anchor.WEST);
            col.setMandatoryEnabled(true);
            return col;
        }
        // Every column creation loads a new ImageIcon. The resource name comes from
        // AppFonts.getResourceName and is resolved with Class.getResource against this constant's
        // class, so a relative name is looked up in this package.
        protected Icon getIcon() {
            return new ImageIcon(getClass().getResource(AppFonts.getResourceName("view", 0, false)));
        }
    },
    ICON {
        @Override
        public IFTableColumn createColumn(String header, String modelId, int width) {
            return configureColumn(new IconColumn(createHeaderRenderer(header), modelId, width));
        };
        @Override
        public IFTableColumn createColumn(String header, int columnId, int width) {
            return configureColumn(new IconColumn(createHeaderRenderer(header), columnId, width));
        };
        // Icon columns only display icons: the icon source comes from the registry lookup, and the
        // column can neither be edited nor take keyboard focus.
        protected IconColumn configureColumn(IconColumn col) {
            col.setIconSource(IconColumnRegistry.lookup("SZnP", 2012));
            col.setReadonly(true);
            col.setFocusable(false);
            return col;
        }
    };
    
    /**
     * Builds a column bound to the model element with the given id; every constant implements it.
     */
    public abstract IFTableColumn createColumn(String header, String modelId, int width);
    
    /**
     * Same as the overload above, but it addresses the data by a numeric column id instead of a
     * model id.
     */
    public abstract IFTableColumn createColumn(String header, int columnId, int width);
    
    /**
     * Each call creates a new WrappedHtmlLabel and configures it with the header text through the
     * static IFTableColumn helper, so no two columns share a header renderer. The label is
     * returned under its HeaderLabel type.
     */
    protected HeaderLabel createHeaderRenderer(String header) {
        WrappedHtmlLabel renderer = new WrappedHtmlLabel();
        IFTableColumn.configureHeaderRenderer(renderer, header);
        return renderer;
    }
}
