package parent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity;

/** Parent information screen: state 0 is the retry button of the offline panel, state 1 calls the mother's phone number. */
public final class ActionClickListener implements View.OnClickListener {
    public final ParentInformationActivity activity;
    public final int state;

    public ActionClickListener(ParentInformationActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if (state == 0) {
            activity.fetchParentInformation(true);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.motherPhoneText.getText())));
        }
    }
}
