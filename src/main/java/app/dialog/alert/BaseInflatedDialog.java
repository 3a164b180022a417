package app.dialog.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Subclasses build their views in setupView, which the first show() runs, after the subclass
 * constructor has stored its fields.
 */
public abstract class BaseInflatedDialog {
    public AlertDialog dialog;   //Here we store the built AlertDialog
    private View dialogView;
    private boolean viewSetUp;

    public BaseInflatedDialog(Context context, int layoutRes, boolean setCancelable) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout params from the XML are not applied.
        dialogView = inflater.inflate(layoutRes, null); //here we inflate the layout and send its view to the builder

        if (dialogView != null) //here we set the view
            dialogBuilder.setView(dialogView);

        dialog = dialogBuilder.create();//here we build the dialog
        // Set before setupView, so a subclass can change it there.
        dialog.setCancelable(setCancelable); //here we can set boolean parameter to dialog cancelable or not
    }

    public abstract void setupView(View dialogView, AlertDialog dialog); //here we can control our future dialog controls

    public void show() {
        if (!viewSetUp) {
            viewSetUp = true;
            setupView(dialogView, dialog); //let the subclass bind its views
        }
        try {
            dialog.show();
            // Dialog buttons exist only once show() has run, so the listeners are attached after
            // it. Any exception from showing or wiring is swallowed.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() { //positive button dismisses the dialog

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            button2.setOnClickListener(new View.OnClickListener() {//negative button dismisses the dialog
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

}
