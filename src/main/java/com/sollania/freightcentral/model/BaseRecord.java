package com.sollania.freightcentral.model;

/**
 * Shared base for records; fields are protected so subclasses use them directly. Until set, level
 * is 0, active is false and the String fields are null.
 */
public class BaseRecord {
    protected int level;
    protected String title;
    protected String subtitle;
    protected String author;
    protected String publisher;
    protected String edition;
    protected boolean active;
    protected String notes;

    public int getLevel() { return level; }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) { this.active = active; }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() { return subtitle; }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEdition() {
        return edition;
    }

    /**
     * Setters store values unchanged, with no validation.
     */
    public void setNotes(String notes) { this.notes = notes; }

    public boolean isActive() { return active; }

    public String getNotes() { return notes; }
}
