/*
 * Keeps one AlertDialog in a static field, readable and writable from anywhere.
 */
package app.dialog.alert;

import androidx.appcompat.app.AlertDialog;

public final  class DialogHolder {
    public static AlertDialog currentDialog;
}
