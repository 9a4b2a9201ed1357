package com.PrilaTra.frame.listener;

/**
 * Reports a new size as a plain int; no unit is fixed here.
 */
public interface SizeListener {

    void onFilterSelected(int size);

}
