/*
 * Builds a styled alert from custom_alert_layout with a title, an optional info icon, a message,
 * and submit and cancel actions supplied by the caller. The constructor only stores the values.
 * setupView, run by the base class, sizes the inner layout and buttons, fills the texts, applies
 * cancelability, shows the dialog and then attaches the caller's click listeners. It also
 * publishes the dialog in DialogHolder.currentDialog.
 */
package app.dialog.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fendarix.android.AvrsApp;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;

import app.callback.ScreenPercent;

/**
 * show() runs setupView, which shows the dialog itself.
 */
public final class CustomAlertDialog extends BaseInflatedDialog {

    public final String message;
    public final String submitText;
    public final String cancelText;
    public final int iconVisibility;
    public final String titleText;
    public final boolean cancelable;
    public final View.OnClickListener submitListener;
    public final View.OnClickListener cancelListener;

    public CustomAlertDialog(String message, String submitText, String cancelText, final int iconvisiblity, String titletxt, boolean cancelable, View.OnClickListener submitListener, View.OnClickListener cancelListener, Context context) {
        // The base class gets false here; setupView later applies the cancelable field, which
        // replaces it.
        super(context, R.layout.custom_alert_layout, false);
        this.message = message;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.iconVisibility = iconvisiblity;
        this.titleText = titletxt;
        this.cancelable = cancelable;
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void setupView(View dialogView, AlertDialog dialog) {


        // A transparent window background leaves only the inflated layout's own drawing visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each later dialog of this type overwrites this static field, so it points at the one set
        // up most recently.
        DialogHolder.currentDialog = dialog;
        RelativeLayout rl = (RelativeLayout) dialogView.findViewById(R.id.rootlyaout);
        MaxHeightScrollView sv = (MaxHeightScrollView) dialogView.findViewById(R.id.max_scroll);
        MaxHeightScrollView sv1 = (MaxHeightScrollView) dialogView.findViewById(R.id.max_scroll_list);

        TextView submit = (TextView) dialogView.findViewById(R.id.txt_submit);
        final TextView title = (TextView) dialogView.findViewById(R.id.title);
        final ImageView infoicon = (ImageView) dialogView.findViewById(R.id.info_icon);

        TextView cancel = (TextView) dialogView.findViewById(R.id.txt_cancel);

        TextView message = (TextView) dialogView.findViewById(R.id.txt_message);


        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.inner_layout);

        message.setText(this.message);
        submit.setText(submitText);
        cancel.setText(cancelText);

        // A null or empty cancel text removes the cancel view entirely, leaving only the submit
        // action.
        if (cancelText == null || cancelText.length() == 0)
            cancel.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = ScreenPercent.percentOfScreenWidth(80, 100);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = submit.getLayoutParams();

        params.width = ScreenPercent.percentOfScreenWidth(25, 100);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        submit.setLayoutParams(params);

        sv.setVisibility(View.VISIBLE);
        // Only the message scroll view is used. The list scroll view is hidden but still gets a
        // cap of half the reported screen height, computed in integer math: 1921 * 50 / 100 = 960.
        sv1.setVisibility(View.GONE);
        sv1.setMaxHeight(new AvrsApp().getscreenHeight() * 50 / 100);


        ViewGroup.LayoutParams cancelparams = cancel.getLayoutParams();

        cancelparams.width = ScreenPercent.percentOfScreenWidth(25, 100);
        cancelparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cancel.setLayoutParams(cancelparams);

        infoicon.setImageResource(R.mipmap.ic_launcher);


        // Zero hides the icon and passes all-zero margins for the title. Any other value shows the
        // icon and passes dpToPx(28), truncated to int, as the second margin argument.
        if (iconVisibility == 0) {
            infoicon.setVisibility(View.GONE);
            new AvrsApp().setMargins2(title, 0, 0, 0, 0);
        } else {
            infoicon.setVisibility(View.VISIBLE);
            new AvrsApp().setMargins2(title, 0, (int) new AvrsApp().dpToPx(28.0F), 0, 0);
        }
        title.setText(titleText);

        dialog.setCancelable(cancelable); //here we can set boolean parameter to dialog cancelable or not

        try {
            // The dialog is shown here, from show(). A failure to show is silently ignored.
            dialog.show();

        } catch (Exception e) {
        }
        // The caller's listeners are attached directly, and nothing in this class dismisses the
        // dialog when submit or cancel is tapped.
        submit.setOnClickListener(submitListener);
        cancel.setOnClickListener(cancelListener);

    }


}
