package com.PrilaTra.frame.listener;

/**
 * Reports the chosen filter's number as a plain int.
 */
public interface SizeListener {

    void onFilterSelected(int filterNumber);

}
