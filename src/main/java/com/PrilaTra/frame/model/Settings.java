/*
 * Mutable holder of a text, a size and an enabled flag; until they are set, text is null, size is
 * 0 and enabled is false.
 */
package com.PrilaTra.frame.model;

public class Settings {

    private String text;
    private int size;

    private boolean enabled = false;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
