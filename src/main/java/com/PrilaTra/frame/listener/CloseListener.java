/*
 * Single callback fired on close; it carries no data.
 */
package com.PrilaTra.frame.listener;

public interface CloseListener {

    void onClose();
}
