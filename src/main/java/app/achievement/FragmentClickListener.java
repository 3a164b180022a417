/*
 * Handles two buttons on the achievement screen. Type 0 clears all paging state and reloads from
 * the first page; any other type opens FilterActivityAchievements for a result.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.home.achievements.AchievementFragmentTest;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int clickType;
    public final AchievementFragmentTest fragment;

    public FragmentClickListener(AchievementFragmentTest achievementFragmentTest, int clickType) {
        this.clickType = clickType;
        this.fragment = achievementFragmentTest;
    }

    @Override
    public final void onClick(View view) {
        AchievementFragmentTest achievementFragmentTest = this.fragment;
        switch (this.clickType) {
            case 0: {
                Intrinsics.checkNotNullParameter(achievementFragmentTest, "this$0");
                // Every counter and flag the scroll listener reads is zeroed, hasMoreItems
                // included, so counts from the previous load cannot start or block the next page.
                achievementFragmentTest.totalCount = 0;
                achievementFragmentTest.loadedCount = 0;
                achievementFragmentTest.offset = 0;
                achievementFragmentTest.limit = 0;
                achievementFragmentTest.filterCount = 0;
                achievementFragmentTest.hasMoreItems = false;
                achievementFragmentTest.isFiltered = false;
                // currentPage restarts at 1 and achievementList is swapped for an empty list
                // before loadAchievements runs, so the reload begins from nothing.
                achievementFragmentTest.currentPage = 1;
                achievementFragmentTest.achievementList = new ArrayList<>();
                achievementFragmentTest.loadAchievements(false, false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(achievementFragmentTest, "this$0");
                ComponentActivity activity = achievementFragmentTest.getActivity();
                // checkNotNull throws if the fragment has no activity at click time.
                Intrinsics.checkNotNull(activity);
                // Launched through the host activity, not the fragment, so the result arrives in
                // the activity's onActivityResult under request code 104.
                activity.startActivityForResult(new Intent(achievementFragmentTest.getActivity(), (Class<?>) FilterActivityAchievements.class).putExtra("filterType", 103), 104);
                return;
            }
        }
    }
}
