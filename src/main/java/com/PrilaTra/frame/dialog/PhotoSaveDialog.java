/*
 * Wraps a confirmation dialog shown from the photo editor, which either keeps editing or discards
 * the photo and sends the activity back to its menu. Both constructors store the activity and
 * theme and then build the dialog at once, so show and getDialog work on that one prebuilt
 * instance.
 */
package com.PrilaTra.frame.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;

public class PhotoSaveDialog {

    /**
     * -1 means no theme was given, and createDialog then uses the builder's default theme.
     */
    private int themeResId = -1;

    private AlertDialog dialog;
    private PhotoEditorActivity activity;

    public PhotoSaveDialog(PhotoEditorActivity activity) {
        this.activity = activity;
        themeResId = -1;
        createDialog();
    }

    public PhotoSaveDialog(PhotoEditorActivity activity, int theme) {
        this.activity = activity;
        this.themeResId = theme;
        createDialog();
    }

    private void createDialog() {
        AlertDialog.Builder builder;
        if (themeResId != -1) {
            builder = new AlertDialog.Builder(activity, themeResId);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_save);
        // Cancel only closes the dialog and leaves the editor as it is.
        builder.setNeutralButton(R.string.text_button_cancel_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.text_button_discard_photo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed before goToMenu runs, so it is already closing when
                // the activity acts.
                dialogInterface.dismiss();

                if (activity != null) {
                    activity.goToMenu();
                }
            }
        });
        dialog = builder.create();
        // The title is removed after create but before show, since a window feature must be
        // requested before the window's content is installed.
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

}
