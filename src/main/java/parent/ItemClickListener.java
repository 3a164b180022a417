package parent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity;

/** Parent information screen: state 0 is the toolbar's back arrow, state 1 calls the father's phone number. */
public final class ItemClickListener implements View.OnClickListener {
    public final ParentInformationActivity activity;
    public final int state;

    public ItemClickListener(ParentInformationActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if (state == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            // The dialler only shows the number; the user places the call, so no permission is needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.fatherPhoneText.getText())));
        }
    }
}
