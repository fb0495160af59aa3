package com.zalrevia.renewableenergy;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

    // status: true for a success, false for a failure, null for no icon
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (status != null) {
            builder.setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        }
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
