/*
 * Builds the achievements filter's selection dialog on top of BaseInflatedDialog. setupView
 * records the dialog in DialogHolder.currentDialog so that the shared button listeners can dismiss
 * it. It sizes the layout from the screen dimensions, then stores a new SelectableListAdapter over
 * childList in the activity's loadingHelper, where AchievementsSelectionListener later refreshes
 * it. The activity's childSelectionListener must be set before setup runs, and a selectedPosition
 * other than -1 schedules a delayed scroll.
 */
package app.callback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarix.android.AvrsApp;
import com.fendarix.android.fliter.FilterActivityAchievements;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;

import app.dialog.alert.BaseInflatedDialog;
import app.dialog.alert.SelectableListAdapter;
import app.dialog.alert.DialogHolder;
import scroll.ScrollToPositionTask;
import listener.ChildrenSelectionListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;

// Selection dialog that lists the activity's children in a height-limited scrolling list.
public final class CustomAlertDialog extends BaseInflatedDialog {

    public final FilterActivityAchievements activity;
    public final String message;
    public final String submitText;
    public final String cancelText;
    public final String title;
    public final boolean cancelable;
    public final View.OnClickListener submitListener;
    public final View.OnClickListener cancelListener;

    public CustomAlertDialog(FilterActivityAchievements activity, String message, String submitText, String cancelText, String title, Context context, boolean cancelable, View.OnClickListener submitListener, View.OnClickListener cancelListener) {
        super(context, R.layout.custom_alert_layout, false);
        this.activity = activity;
        this.message = message;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.title = title;
        this.cancelable = cancelable;
        this.submitListener = submitListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void setupView(View view, AlertDialog dialog) {
        Intrinsics.checkNotNullParameter(view, "dialogView");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Recorded before the dialog is shown, so that the dismiss and submit listeners, which act
        // on DialogHolder.currentDialog, close this dialog.
        DialogHolder.currentDialog = dialog;
        // Held in a Ref.ObjectRef so that the delayed ScrollToPositionTask reads the same
        // RecyclerView.
        Ref.ObjectRef<RecyclerView> dateRef = new Ref.ObjectRef<>();
        View findViewById = view.findViewById(R.id.max_scroll);
        Intrinsics.checkNotNullExpressionValue(findViewById, "dialogView.findViewById(R.id.max_scroll)");
        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) findViewById;
        FilterActivityAchievements filterActivityAchievements = this.activity;
        // Stored on the activity rather than locally, so the activity keeps a reference to this
        // dialog's list scroll view after setup.
        filterActivityAchievements.scrollView = (MaxHeightScrollView) view.findViewById(R.id.max_scroll_list);
        View findViewById3 = view.findViewById(R.id.rootlyaout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "dialogView.findViewById(R.id.rootlyaout)");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById3;
        View findViewById4 = view.findViewById(R.id.txt_submit);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "dialogView.findViewById(R.id.txt_submit)");
        TextView textView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "dialogView.findViewById(R.id.title)");
        TextView textView2 = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.info_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "dialogView.findViewById(R.id.info_icon)");
        ImageView imageView = (ImageView) findViewById6;
        View findViewById7 = view.findViewById(R.id.txt_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "dialogView.findViewById(R.id.txt_cancel)");
        TextView textView3 = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.txt_message);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "dialogView.findViewById(R.id.txt_message)");
        TextView textView4 = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.inner_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "dialogView.findViewById(R.id.inner_layout)");
        LinearLayout linearLayout = (LinearLayout) findViewById9;
        View findViewById10 = view.findViewById(R.id.alert_list);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "dialogView.findViewById(R.id.alert_list)");
        dateRef.element = (RecyclerView) findViewById10;
        // The list takes the place of the message: the recycler is shown and the message view
        // hidden, though it is still filled with text below.
        dateRef.element.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.GONE);
        new AvrsApp().setMargins2(textView2, 0, 0, 0, 0);
        textView2.setTextSize(2, 20.0f);
        textView4.setText(this.message);
        textView.setText(this.submitText);
        textView3.setText(this.cancelText);
        // A null or empty cancel text hides the cancel button, leaving the submit button alone.
        if (this.cancelText == null || this.cancelText.length() == 0) {
            textView3.setVisibility(View.GONE);
        }
        // The outer max_scroll view is hidden and the list's own scroll view is shown, capped at
        // half the screen height; e.g. a 1920-pixel screen caps it at 960.
        maxHeightScrollView.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.VISIBLE);
        this.activity.scrollView.setMaxHeight((50 * new AvrsApp().getscreenHeight()) / 100);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // Widths are percentages of the screen width: 80 for the inner panel and 25 for each
        // button, e.g. 864 and 270 on a 1080-pixel screen; a height of -2 is WRAP_CONTENT.
        layoutParams.width = ScreenPercent.percentOfScreenWidth(80, 100);
        layoutParams.height = -2;
        linearLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = textView.getLayoutParams();
        layoutParams1.width = ScreenPercent.percentOfScreenWidth(25, 100);
        layoutParams1.height = -2;
        textView.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = textView3.getLayoutParams();
        layoutParams2.width = ScreenPercent.percentOfScreenWidth(25, 100);
        layoutParams2.height = -2;
        textView3.setLayoutParams(layoutParams2);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setVisibility(View.GONE);
        // Replaces the zero top margin set earlier with 28dp converted to pixels.
        new AvrsApp().setMargins2(textView2, 0, (int) new AvrsApp().dpToPx(28.0f), 0, 0);
        textView2.setText(this.title);
        FilterActivityAchievements filterActivityAchievements2 = this.activity;
        ChildrenSelectionListener selectionListener = filterActivityAchievements2.childSelectionListener;
        Intrinsics.checkNotNull(selectionListener);
        // Each setup makes a new adapter that replaces any earlier loadingHelper; it fails fast if
        // childSelectionListener is null.
        filterActivityAchievements2.loadingHelper = new SelectableListAdapter(filterActivityAchievements2, filterActivityAchievements2.childList, selectionListener);
        dateRef.element.setAdapter(this.activity.loadingHelper);
        // Orientation 1 is vertical, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, 1, false);
        dateRef.element.setLayoutManager(linearLayoutManager);
        // -1 means no remembered position; otherwise the scroll runs 600 ms later on the current
        // thread's looper.
        if (this.activity.selectedPosition != -1) {
            new Handler().postDelayed(new ScrollToPositionTask(this.activity, linearLayoutManager, dateRef), 600);
        }
        // When cancelable is false, the back key does not close the dialog.
        dialog.setCancelable(this.cancelable);
        dialog.show();
        textView.setOnClickListener(this.submitListener);
        textView3.setOnClickListener(this.cancelListener);
    }

}
