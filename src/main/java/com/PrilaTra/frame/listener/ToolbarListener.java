package com.PrilaTra.frame.listener;

/**
 * The first six callbacks take an int tag; the last three take none.
 */
public interface ToolbarListener {

    void onToolbarD(int tag);

    void onToolbarE(int tag);

    void onToolbarF(int tag);

    void onToolbarG(int tag);

    void onToolbarH(int tag);

    void onToolbarI(int tag);

    void onToolbarS();

    void onToolbarU();

    void onToolbarT();

}
