/*
 * Builds the message-screen filter dialog, which shows a selectable children list in place of
 * text, sized to the screen and wired to caller-supplied button listeners. The constructor stores
 * texts, a flag and listeners. setupView stores the dialog in DialogHolder.currentDialog for
 * DismissClickListener. It writes the list scroll view into
 * FilterActivityMessage.maxHeightScrollView and a new SelectableListAdapter into dialogHolder,
 * which MessageChildSelectionListener later updates. When selectedIndex is not -1, a
 * ScrollToPositionTask is posted after a delay.
 */
package app.callback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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

import app.dialog.alert.BaseInflatedDialog;
import app.dialog.alert.DialogHolder;
import app.dialog.alert.SelectableListAdapter;
import com.fendarix.android.AvrsApp;
import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.modal.Children;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;
import listener.ChildrenSelectionListener;
import scroll.ScrollToPositionTask;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;

/**
 * All fields are final and assigned only in the constructor, so each variation of texts or
 * listeners needs its own instance.
 */
public final class MessageFilterDialog extends BaseInflatedDialog {
    public final FilterActivityMessage activity;
    public final String message;
    public final String submitText;
    public final String cancelText;
    public final String title;
    /**
     * Applied with setCancelable right before show; false stops the back key from closing the
     * dialog.
     */
    public final boolean cancelable;
    public final View.OnClickListener submitListener;
    public final View.OnClickListener cancelListener;

    @Override
    public void setupView(View dialogView, AlertDialog dialog) {
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Color 0 has no alpha, leaving the window itself invisible behind the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Static slot read by DismissClickListener; setting up another dialog replaces it, so only
        // the newest dialog gets dismissed.
        DialogHolder.currentDialog = dialog;
        // Holds the RecyclerView for the delayed ScrollToPositionTask, which runs after this
        // method has returned; element is set before the task is posted.
        Ref.ObjectRef listRef = new Ref.ObjectRef<>();
        View maxScrollView = dialogView.findViewById(R.id.max_scroll);
        Intrinsics.checkNotNullExpressionValue(maxScrollView, "dialogView.findViewById(R.id.max_scroll)");
        ScrollView messageScroll = (MaxHeightScrollView) maxScrollView;
        // Not checked here; the later checkNotNull calls fail if the layout has no
        // max_scroll_list.
        this.activity.maxHeightScrollView = (MaxHeightScrollView) dialogView.findViewById(R.id.max_scroll_list);
        View rootView = dialogView.findViewById(R.id.rootlyaout);
        Intrinsics.checkNotNullExpressionValue(rootView, "dialogView.findViewById(R.id.rootlyaout)");
        RelativeLayout mainLayout = (RelativeLayout)rootView;
        View submitView = dialogView.findViewById(R.id.txt_submit);
        Intrinsics.checkNotNullExpressionValue(submitView, "dialogView.findViewById(R.id.txt_submit)");
        TextView submitButton = (TextView)submitView;
        View titleView = dialogView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "dialogView.findViewById(R.id.title)");
        TextView titleText = (TextView)titleView;
        View iconView = dialogView.findViewById(R.id.info_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "dialogView.findViewById(R.id.info_icon)");
        ImageView infoIcon = (ImageView)iconView;
        View cancelView = dialogView.findViewById(R.id.txt_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelView, "dialogView.findViewById(R.id.txt_cancel)");
        TextView cancelButton = (TextView)cancelView;
        View messageView = dialogView.findViewById(R.id.txt_message);
        Intrinsics.checkNotNullExpressionValue(messageView, "dialogView.findViewById(R.id.txt_message)");
        TextView messageText = (TextView)messageView;
        View innerView = dialogView.findViewById(R.id.inner_layout);
        Intrinsics.checkNotNullExpressionValue(innerView, "dialogView.findViewById(R.id.inner_layout)");
        LinearLayout innerLayout = (LinearLayout)innerView;
        View alertList = dialogView.findViewById(R.id.alert_list);
        Intrinsics.checkNotNullExpressionValue(alertList, "dialogView.findViewById(R.id.alert_list)");
        listRef.element = alertList;
        ((RecyclerView) alertList).setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        (new AvrsApp()).setMargins2(titleText, 0, 0, 0, 15);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving a 20sp title that scales with the user's
        // font setting.
        titleText.setTextSize(2, 20.0F);
        messageText.setText(this.message);
        submitButton.setText(this.submitText);
        cancelButton.setText(this.cancelText);
        // The cancel button is hidden when it has no text.
        boolean hideCancel;
        String cancelLabel;
        checkCancelText: {
            cancelLabel = this.cancelText;
            // null and "" both hide the button; any non-empty label such as a single space keeps
            // it visible.
            if (cancelLabel != null && cancelLabel.length() != 0) {
                hideCancel = false;
                break checkCancelText;
            }

            hideCancel = true;
        }

        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        }

        // The message area is hidden and the list scroll view shown, so only the list appears in
        // the body.
        messageScroll.setVisibility(View.GONE);
        MaxHeightScrollView listScroll = this.activity.maxHeightScrollView;
        Intrinsics.checkNotNull(listScroll);
        listScroll.setVisibility(View.VISIBLE);
        MaxHeightScrollView sizedScroll = this.activity.maxHeightScrollView;
        Intrinsics.checkNotNull(sizedScroll);
        // Integer math with the multiply first: a 2001 px screen gives 100050 / 100 = 1000 px,
        // half the screen, as the list's maximum height.
        sizedScroll.setMaxHeight((new AvrsApp().getscreenHeight() * 50) / 100);
        ViewGroup.LayoutParams box = innerLayout.getLayoutParams();
        box.width = ScreenPercent.percentOfScreenWidth(80, 100);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; only the width is set from ScreenPercent.
        box.height = -2;
        innerLayout.setLayoutParams(box);
        ViewGroup.LayoutParams submitParams = submitButton.getLayoutParams();
        // Both buttons take the same ScreenPercent width, so they stay the same size side by side.
        submitParams.width = ScreenPercent.percentOfScreenWidth(25, 100);
        submitParams.height = -2;
        submitButton.setLayoutParams(submitParams);
        ViewGroup.LayoutParams cancelParams = cancelButton.getLayoutParams();
        cancelParams.width = ScreenPercent.percentOfScreenWidth(25, 100);
        cancelParams.height = -2;
        cancelButton.setLayoutParams(cancelParams);
        infoIcon.setImageResource(R.mipmap.ic_launcher);
        infoIcon.setVisibility(View.GONE);
        (new AvrsApp()).setMargins2(titleText, 0, (int) (new AvrsApp()).dpToPx(28.0F), 0, 0);
        titleText.setText(this.title);
        ArrayList<Children> childrenList = this.activity.childrenList;
        ChildrenSelectionListener selectionListener = this.activity.filterHelper;
        Intrinsics.checkNotNull(selectionListener);
        // Saved on the activity as dialogHolder, where MessageChildSelectionListener calls
        // updateList. The adapter lists childrenList and reports taps to filterHelper, which must
        // be non-null.
        this.activity.dialogHolder = new SelectableListAdapter(this.activity, childrenList, selectionListener);
        ((RecyclerView) listRef.element).setAdapter(this.activity.dialogHolder);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed; the task below reuses this
        // manager.
        LinearLayoutManager manager = new LinearLayoutManager(this.activity, 1, false);
        ((RecyclerView) listRef.element).setLayoutManager(manager);

        // A selection exists: scroll to it after a short delay.
        if (this.activity.selectedIndex != -1) {
            Handler handler = new Handler();
            // Runs 600 milliseconds later on this thread's Looper, which new Handler() requires to
            // exist.
            handler.postDelayed(new ScrollToPositionTask(this.activity, manager, listRef), 600L);
        }

        dialog.setCancelable(this.cancelable);
        dialog.show();
        submitButton.setOnClickListener(this.submitListener);
        cancelButton.setOnClickListener(this.cancelListener);
    }

    public MessageFilterDialog(FilterActivityMessage activity, String message, String submitText, String cancelText, String title, Context context, boolean cancelable, View.OnClickListener submitListener, View.OnClickListener cancelListener) {
        // The layout is always R.layout.custom_alert_layout; context feeds the base class, while
        // activity provides the list data and receives the views created here.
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
}
