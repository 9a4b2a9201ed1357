/*
 * Reports an untyped object together with an int index.
 */
package com.PrilaTra.frame.listener;

public interface ObjectListener {

    void onObjectIndex(Object object, int index);
}
