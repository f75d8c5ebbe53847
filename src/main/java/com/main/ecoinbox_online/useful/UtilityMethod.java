package com.main.ecoinbox_online.useful;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Alerts and navigation shared by the screens. Every caller passes an Activity as the Context.
 */
public class UtilityMethod {

    public static void showAlertBox(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * OK opens the class and finishes the caller.
     */
    public static void showAlertBoxwithIntent(final Context context, String message, final Class<?> nextClass) {
        showAlertWithAction(context, null, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goNextClass(context, nextClass);
            }
        });
    }

    /**
     * OK opens the class; the caller stays underneath, so back returns to it.
     */
    public static void showAlertBoxwithIntent2(final Context context, String message, final Class<?> nextClass) {
        showAlertWithAction(context, null, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, nextClass));
            }
        });
    }

    /**
     * OK opens the class on a cleared task, so it is created afresh and back leaves the app.
     */
    public static void showAlertBoxwithIntentClearHistory(final Context context, String message, final Class<?> nextClass) {
        showAlertWithAction(context, null, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, nextClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A success dialog with the message; its button opens the class (the receipt screen, or the
     * dashboard when there is no receipt) and finishes the caller.
     */
    public static void showDialogWithReciept(final Context context, String message, final Class<?> nextClass) {
        showAlertWithAction(context, "Success", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goNextClass(context, nextClass);
            }
        });
    }

    /**
     * Opens the class and finishes the caller.
     */
    public static void goNextClass(Context context, Class<?> nextClass) {
        context.startActivity(new Intent(context, nextClass));
        ((Activity) context).finish();
    }

    public static void hideKeyboardForFocusedView(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Not cancelable, so OK (and its navigation) is the only way out.
     */
    private static void showAlertWithAction(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }
}
