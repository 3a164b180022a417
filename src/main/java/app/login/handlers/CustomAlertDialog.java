/*
 * Builds an alert dialog from custom_alert_layout_test for ChangePasswordActivityTEst. The
 * constructor stores the texts, cancelability and two click listeners; setupView, given the
 * inflated view and its AlertDialog, looks up the child views, fills and sizes them, shows the
 * dialog and then attaches the listeners. It also hands the dialog's edt_popup field to the
 * activity as newPasswordField and records the dialog in DialogHolder.currentDialog, so other code
 * reaches the open dialog through that shared state.
 */
package app.login.handlers;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fendarix.android.AvrsApp;
import com.fendarix.android.home.login.ChangePasswordActivityTEst;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;

import app.callback.ScreenPercent;
import app.dialog.alert.BaseInflatedDialog;
import app.dialog.alert.DialogHolder;
import kotlin.jvm.internal.Intrinsics;

public final class CustomAlertDialog extends BaseInflatedDialog {
    public final String message;
    public final String submitText;
    public final String cancelText;
    public final String title;
    public final ChangePasswordActivityTEst activity;
    public final boolean cancelable;
    public final View.OnClickListener submitListener;
    public final View.OnClickListener cancelListener;

    @Override
    public void setupView(View view, AlertDialog alertDialog) {
        Intrinsics.checkNotNullParameter(view, "dialogView");
        Intrinsics.checkNotNullParameter(alertDialog, "dialog");
        Window window = alertDialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A ColorDrawable of 0 is fully transparent, so the window draws no frame around the
        // inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Stored before show(); a later dialog set up the same way overwrites this reference.
        DialogHolder.currentDialog = alertDialog;
        View scrollItem = view.findViewById(R.id.max_scroll_list);
        // Each of these checks throws if the layout lacks the id, so the layout must contain every
        // view looked up here.
        Intrinsics.checkNotNullExpressionValue(scrollItem, "dialogView.findViewById(R.id.max_scroll_list)");
        ScrollView scrollView = (MaxHeightScrollView) scrollItem;

        View rootItem = view.findViewById(R.id.rootlyaout);
        Intrinsics.checkNotNullExpressionValue(rootItem, "dialogView.findViewById(R.id.rootlyaout)");
        RelativeLayout rootLayout = (RelativeLayout) rootItem;

        View submitItem = view.findViewById(R.id.txt_submit);
        Intrinsics.checkNotNullExpressionValue(submitItem, "dialogView.findViewById(R.id.txt_submit)");
        TextView submitButton = (TextView) submitItem;

        View titleItem = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleItem, "dialogView.findViewById(R.id.title)");
        TextView titleView = (TextView) titleItem;

        // This lookup has no null check; the field is assigned before the submit listener is
        // attached below, so a submit click already sees it.
        this.activity.newPasswordField = (EditText) view.findViewById(R.id.edt_popup);

        View infoItem = view.findViewById(R.id.info_icon);
        Intrinsics.checkNotNullExpressionValue(infoItem, "dialogView.findViewById(R.id.info_icon)");
        ImageView infoIcon = (ImageView) infoItem;

        View cancelItem = view.findViewById(R.id.txt_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelItem, "dialogView.findViewById(R.id.txt_cancel)");
        TextView cancelButton = (TextView) cancelItem;

        View messageItem = view.findViewById(R.id.txt_message);
        Intrinsics.checkNotNullExpressionValue(messageItem, "dialogView.findViewById(R.id.txt_message)");
        TextView messageView = (TextView) messageItem;

        View innerItem = view.findViewById(R.id.inner_layout);
        Intrinsics.checkNotNullExpressionValue(innerItem, "dialogView.findViewById(R.id.inner_layout)");
        LinearLayout innerLayout = (LinearLayout) innerItem;

        messageView.setVisibility(View.GONE);
        new AvrsApp().setMargins2(titleView, 0, 0, 0, 0);
        titleView.setTextSize(2, 20.0f);
        messageView.setText(this.message);
        submitButton.setText(this.submitText);
        cancelButton.setText(this.cancelText);

        CharSequence cancelLabel = this.cancelText;
        // A null or empty cancel text hides the cancel button, leaving one button; its listener is
        // still attached but a gone view cannot be clicked.
        if (cancelLabel == null || cancelLabel.length() == 0) {
            cancelButton.setVisibility(View.GONE);
        }
        scrollView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = innerLayout.getLayoutParams();
        // The inner layout's width comes from percentOfScreenWidth(80, 100); -2 equals
        // ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        layoutParams.width = ScreenPercent.percentOfScreenWidth(80, 100);
        layoutParams.height = -2;
        innerLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = submitButton.getLayoutParams();
        // Both buttons take the same percentOfScreenWidth(25, 100) width, so they match.
        layoutParams2.width = ScreenPercent.percentOfScreenWidth(25, 100);
        layoutParams2.height = -2;
        submitButton.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = cancelButton.getLayoutParams();
        layoutParams3.width = ScreenPercent.percentOfScreenWidth(25, 100);
        layoutParams3.height = -2;
        cancelButton.setLayoutParams(layoutParams3);


        infoIcon.setImageResource(R.mipmap.ic_launcher);

        infoIcon.setVisibility(View.GONE);

        // This second setMargins2 call replaces the zero top margin set earlier with 28 dp
        // converted to pixels.
        new AvrsApp().setMargins2(titleView, 0, (int) new AvrsApp().dpToPx(28.0f), 0, 0);
        titleView.setText(this.title);

        // With false, back presses do not dismiss the dialog; only the listeners' own code can
        // close it.
        alertDialog.setCancelable(this.cancelable);
        alertDialog.show();
        // Listeners are attached after show() and are not wrapped, so a click does not dismiss the
        // dialog unless the listener does.
        submitButton.setOnClickListener(this.submitListener);
        cancelButton.setOnClickListener(this.cancelListener);
    }

    public CustomAlertDialog(ChangePasswordActivityTEst changePasswordActivity, String message, String submitText, String cancelText, String title, boolean cancelable, View.OnClickListener submitListener, View.OnClickListener cancelListener, Context context) {
        super(context, R.layout.custom_alert_layout_test, false);
        this.activity = changePasswordActivity;
        this.message = message;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.title = title;
        this.cancelable = cancelable;
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
    }
}
