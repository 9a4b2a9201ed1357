/*
 * Builds and immediately shows cancelable support-library AlertDialogs with a message and one or
 * two buttons, each with a listener from the caller; one variant shows a fixed no-network notice.
 * Each method stands alone and shares no state, so the caller keeps no dialog reference and cannot
 * dismiss the dialog from code.
 */
package com.PrilaTra.frame.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.PrilaTra.frame.R;

public class DialogHelper {

    /**
     * The message is a string resource id, while the button label is a plain String.
     */
    public static void showOneButtonDialog(Activity context, int text, String titleButton, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(text);
        builder.setPositiveButton(titleButton, listener);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showTwoButtonDialog(Activity context, int text, String button1, String button2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(text);
        builder.setPositiveButton(button1, listener1);
        builder.setNegativeButton(button2, listener2);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as showTwoButtonDialog, except that the message is a literal String and any Context is
     * accepted instead of an Activity.
     */
    public static void showTextDialog(Context context, String text, String button1, String button2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(text);
        builder.setPositiveButton(button1, listener1);
        builder.setNegativeButton(button2, listener2);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showNoNetworkDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_not_connect_network);
        // With a null listener the button only closes the dialog, since AlertDialog dismisses
        // itself after any button click.
        builder.setPositiveButton(R.string.text_button_yes, null);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

}
