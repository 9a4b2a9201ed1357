// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.listener;

import android.view.View;

/**
 * Told which item of a list was picked.
 */
public interface OnItemClickListener {

    /**
     * @param position index of the item
     * @param v        the item's view
     * @param item     the item's data, or null
     */
    void onItemClick(int position, View v, Object item);
}
