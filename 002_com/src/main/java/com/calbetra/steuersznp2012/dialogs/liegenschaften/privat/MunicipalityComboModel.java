/*
 * Supplies the municipality choices for a combo: SCHWYZ reads them from an enumeration and is not
 * editable, NOT_SCHWYZ reads a list and is editable. Each createComboModel call builds a new
 * IFStaticComboModel under the constant's id and fills it from items, which getItems loads once
 * per constant. Both lists are sorted, then an empty string is put first.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFStaticComboModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ComboBoxModel;

public enum MunicipalityComboModel {

    SCHWYZ("schwyz", false) {

        protected Iterable<Comparable> getItems() {
            List<Comparable> items = new ArrayList<Comparable>();

            for (Enumeration municipalities = ComboUtilities.loadMunicipalityEnumeration();
                municipalities.hasMoreElements(); ) {
                items.add((Comparable) municipalities.nextElement());
                }

            // Sorting raw Comparables needs mutually comparable items; the empty entry is added
            // after sorting so it stays at position 0.
            Collections.sort(items);
            items.add(0, "");
            return items;
            }

        },

    NOT_SCHWYZ("notSchwyz", true) {

        protected Iterable<Comparable> getItems() {
            List<Comparable> items = new ArrayList<Comparable>();

            items.addAll(ComboUtilities.loadMunicipalityList());

            Collections.sort(items);
            items.add(0, "");
            return items;
            }

        };

    private String id;
    private boolean editable;
    private Iterable<Comparable> items;

    private MunicipalityComboModel(String id, boolean editable) {
        this.id = id;
        this.editable = editable;
        }

    public String getId() {
        return id;
        }

    public ComboBoxModel createComboModel() {
        IFStaticComboModel model = new IFStaticComboModel(getId());
        populateComboModel(model);
        return model;
        }

    public boolean isEditable() {
        return editable;
    }

    protected void populateComboModel(IFStaticComboModel model) {
        // Loaded on first use and reused by every later model of this constant, so later changes
        // in the source lists are not picked up.
        if (items == null) {
            items = getItems();
            }

        for (Comparable item: items) {
            model.addItem(item);
            }
        }

    protected abstract Iterable<Comparable> getItems();

    }
