/*
 * Value object naming a screen by a required id plus a mutable label and description. Display text
 * and ordering use the label, while equality and hashing use the id and the label together; the
 * description takes part in neither.
 */
package com.calbetra.forms.swing;

/**
 * Identifies a screen by id, with an optional label and description.
 * The label is shown when set, otherwise the id is used.
 */
public class ScreenId implements Comparable<ScreenId> {
    private final String id;
    private String label;
    private String description;

    public ScreenId(final String id) {

        // Rejecting null here guarantees that every instance has an id.
        if (id == null) { throw new IllegalArgumentException("The id cannot be null"); }

        this.id = id;

    }

    public ScreenId(final String id, final String label,
                    final String description) {
        this(id);
        this.label = label;
        this.description = description;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label
     *            the label to set
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public String toString() {

        return (label != null) ? label : id;
    }

    /**
     * Ordering looks only at labels. Unlabeled screens sort before labeled ones and compare equal
     * to each other even when their ids differ, so compareTo can return 0 for objects that equals
     * treats as different.
     */
    public int compareTo(final ScreenId o) {

        final int result;
        if (label != null) {
            result = (o.getLabel() != null) ? label.compareTo(o.getLabel()) : 1;
        } else {
            result = (o.getLabel() != null) ? -1 : 0;
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        // The label is part of the hash, so changing the label of an instance already stored in a
        // hash-based collection changes its hash.
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (getClass() != obj.getClass()) { return false; }
        final ScreenId other = (ScreenId) obj;
        if (id == null) {
            if (other.id != null) { return false; }
        } else if (!id.equals(other.id)) { return false; }
        if (label == null) {
            if (other.label != null) { return false; }
        } else if (!label.equals(other.label)) { return false; }
        return true;
    }

}
