/*
 * Builds and shows the attendance list dialog for the class details screen. The base dialog
 * inflates the attendance layout, and setupView then looks up each view, sizes the views to
 * fractions of the screen, binds a new AttendanceAdapter over the activity's attendanceList,
 * applies cancelability, shows the dialog and attaches the two button listeners. The method writes
 * into shared state as it goes: the scroll view and the adapter are stored on the activity, and
 * the dialog is stored in the static DialogHolder.currentDialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarix.android.AvrsApp;
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;

import app.callback.ScreenPercent;

import app.dialog.alert.AttendanceAdapter;
import app.dialog.alert.BaseInflatedDialog;
import app.dialog.alert.DialogHolder;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class AttendanceDialog extends BaseInflatedDialog {

    /**
     * The activity both receives the scroll view and adapter created in setupView and supplies the
     * attendanceList the adapter displays.
     */
    public final ClassDetailsActivity activity;
    public final String positiveText;
    public final String negativeText;
    public final String title;
    public final boolean cancelable;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;


    /**
     * The context goes only to the base class together with the layout; every other argument is
     * kept for setupView.
     */
    public AttendanceDialog(ClassDetailsActivity activity, String positiveText, String negativeText, String title, Context context, boolean cancelable, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super(context, R.layout.custom_alert_layout_attendance, false);
        this.activity = activity;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.cancelable = cancelable;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public void setupView(View dialogView, AlertDialog dialog) {
        // These checks throw if either argument is null, before any view is touched.
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is recorded here so that a later click can find it and dismiss it before
        // opening another one.
        DialogHolder.currentDialog = dialog;
        // This must be stored on the activity before the null check and sizing further down, which
        // read it back from there.
        this.activity.maxHeightScrollView = (MaxHeightScrollView) dialogView.findViewById(R.id.max_scroll_list);

        View view = dialogView.findViewById(R.id.rootlyaout);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.rootlyaout)");
        RelativeLayout linearlayout = (RelativeLayout) view;
        view = dialogView.findViewById(R.id.txt_submit);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.txt_submit)");
        TextView txtPositive = (TextView) view;
        view = dialogView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.title)");
        TextView txtTitle = (TextView) view;
        view = dialogView.findViewById(R.id.info_icon);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.info_icon)");
        ImageView infoIcon = (ImageView) view;
        view = dialogView.findViewById(R.id.txt_cancel);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.txt_cancel)");
        TextView txtNegative = (TextView) view;
        view = dialogView.findViewById(R.id.inner_layout);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.inner_layout)");
        LinearLayout innerLayout = (LinearLayout) view;

        view = dialogView.findViewById(R.id.alert_list);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.alert_list)");
        RecyclerView list = (RecyclerView) view;


        list.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        new AvrsApp().setMargins2(txtTitle, 0, 0, 0, 0);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 20sp.
        txtTitle.setTextSize(2, 20.0F);
        txtPositive.setText((this.positiveText));
        txtNegative.setText((this.negativeText));

        // Hide the negative button when it has no text
        String negativeText = this.negativeText;
        // With null or empty text the Cancel button is removed from the layout; ModalClickListener
        // passes null, so its dialog shows only Close.
        if (negativeText == null || negativeText.length() == 0) {
            txtNegative.setVisibility(View.GONE);
        }

        ScrollView scrollView = this.activity.maxHeightScrollView;
        Intrinsics.checkNotNull(scrollView);
        scrollView.setVisibility(View.VISIBLE);
        MaxHeightScrollView maxHeightScrollView = this.activity.maxHeightScrollView;
        Intrinsics.checkNotNull(maxHeightScrollView);

        // Multiplying before dividing keeps the integer math exact: a 2000px screen gives 2000 *
        // 60 / 100 = 1200px, whereas 60 / 100 alone would be 0.
        maxHeightScrollView.setMaxHeight(new AvrsApp().getscreenHeight() * 60 / 100);
        ViewGroup.LayoutParams params = innerLayout.getLayoutParams();
        params.width = ScreenPercent.percentOfScreenWidth(80, 100);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is fixed.
        params.height = -2;
        innerLayout.setLayoutParams(params);


        params = txtPositive.getLayoutParams();
        // Both buttons get the same width, so they match whether one or two are visible.
        params.width = ScreenPercent.percentOfScreenWidth(25, 100);
        params.height = -2;
        txtPositive.setLayoutParams(params);
        params = txtNegative.getLayoutParams();
        params.width = ScreenPercent.percentOfScreenWidth(25, 100);
        params.height = -2;
        txtNegative.setLayoutParams(params);

        infoIcon.setImageResource(R.mipmap.ic_launcher);
        infoIcon.setVisibility(View.GONE);
        new AvrsApp().setMargins2(txtTitle, 0, (int) new AvrsApp().dpToPx(28.0F), 0, 0);

        txtTitle.setText((title));
        ClassDetailsActivity detailsActivity = this.activity;
        // A new adapter is created on every setup and kept on the activity, which reaches the list
        // through that field.
        detailsActivity.sessionHelper = new AttendanceAdapter(detailsActivity, detailsActivity.attendanceList);
        list.setAdapter(this.activity.sessionHelper);
        // Orientation 1 is RecyclerView.VERTICAL, and false keeps the items in normal, unreversed
        // order.
        list.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));

        dialog.setCancelable(this.cancelable);
        dialog.show();
        txtPositive.setOnClickListener(this.positiveListener);
        txtNegative.setOnClickListener(this.negativeListener);
    }


}
