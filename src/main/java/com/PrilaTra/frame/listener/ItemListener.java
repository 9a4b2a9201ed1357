package com.PrilaTra.frame.listener;

public interface ItemListener {

    /**
     * A selected item is reported by both its name and resource id.
     */
    void onItemSelected(String name, int resourceId);
}
