/*
 * Handles a click on one row of the achievement list, and clickType decides what happens. Type 0
 * first collects every item with a blank YouTube URL into a list of ZoomImageBean (title, file).
 * It then finds where the clicked row sits in that list and opens ZoomActivity at that point. Any
 * other type pulls the video id out of the clicked row's YouTube URL and passes it to the
 * adapter's openYoutube. The adapter's items and context are read when the click happens, not when
 * the listener is built.
 */
package app.achievement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendarix.android.modal.AchievementModal;
import com.fendarix.android.zoomimage.ZoomActivity;

import app.text.ViewerHelpers;
import zoom.gallery.ZoomImageBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class AchievementItemClickListener implements View.OnClickListener {
    /**
     * 0 opens the image viewer; every other value, including 1, opens YouTube.
     */
    public final int clickType;
    public final AchievementAdapter adapter;
    /**
     * Adapter index of the clicked row, used both to find it among the images and to read its own
     * title and file.
     */
    public final int position;

    public AchievementItemClickListener(AchievementAdapter achievementAdapter, int position, int clickType) {
        this.clickType = clickType;
        this.adapter = achievementAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Passed to openYoutube in place of a video id when the URL holds none that the pattern
        // recognises.
        String str = "error";
        switch (this.clickType) {
            case 0: {
                AchievementAdapter achievementAdapter = this.adapter;
                int itemPosition = this.position;
                Intrinsics.checkNotNullParameter(achievementAdapter, "this$0");
                // images of items without a YouTube link
                ArrayList images = new ArrayList();
                // the clicked item's index among the images
                int imagePosition = 0;
                // Walks every adapter index from 0 to size-1; nothing runs when the list is empty.
                int size = achievementAdapter.items.size();
                if (size > 0) {
                    int index = 0;
                    while (true) {
                        int nextIndex = index + 1;
                        ArrayList<AchievementModal.ResultX> items = achievementAdapter.items;
                        Intrinsics.checkNotNull(items);
                        AchievementModal.ResultX item = items.get(index);
                        Intrinsics.checkNotNull(item);
                        if (ViewerHelpers.isBlankString(item.getYoutubeUrl())) {
                            ArrayList<AchievementModal.ResultX> titleItems = achievementAdapter.items;
                            Intrinsics.checkNotNull(titleItems);
                            AchievementModal.ResultX titleItem = titleItems.get(index);
                            Intrinsics.checkNotNull(titleItem);
                            String title = titleItem.getTitle();
                            ArrayList<AchievementModal.ResultX> fileItems = achievementAdapter.items;
                            Intrinsics.checkNotNull(fileItems);
                            AchievementModal.ResultX fileItem = fileItems.get(index);
                            Intrinsics.checkNotNull(fileItem);
                            // Reading images.size() before the add gives the index this item is
                            // about to take. Example: rows [image, video, image] with position 2
                            // skip the video, so the clicked row becomes images[1] and
                            // imagePosition is 1. If the clicked row has a YouTube URL it is never
                            // added, and imagePosition stays 0.
                            if (index == itemPosition) {
                                imagePosition = images.size();
                            }
                            images.add(new ZoomImageBean(title, fileItem.getFile()));
                        }
                        if (nextIndex >= size) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
                Context context = achievementAdapter.context;
                Intent intent = new Intent(achievementAdapter.context, (Class<?>) ZoomActivity.class).putExtra("position", imagePosition).putExtra("imagelist", images);
                ArrayList<AchievementModal.ResultX> titleItems = achievementAdapter.items;
                Intrinsics.checkNotNull(titleItems);
                AchievementModal.ResultX titleItem = titleItems.get(itemPosition);
                Intrinsics.checkNotNull(titleItem);
                // The title and url extras come straight from the clicked row, apart from the list
                // sent as imagelist.
                Intent titledIntent = intent.putExtra("title", titleItem.getTitle());
                ArrayList<AchievementModal.ResultX> fileItems = achievementAdapter.items;
                Intrinsics.checkNotNull(fileItems);
                AchievementModal.ResultX fileItem = fileItems.get(itemPosition);
                Intrinsics.checkNotNull(fileItem);
                context.startActivity(titledIntent.putExtra("url", fileItem.getFile()));
                return;
            }
            case 1: {
                AchievementAdapter achievementAdapter = this.adapter;
                int itemPosition = this.position;
                Intrinsics.checkNotNullParameter(achievementAdapter, "this$0");
                AchievementModal.ResultX item = achievementAdapter.items.get(itemPosition);
                Intrinsics.checkNotNull(item);
                String youtubeUrl = item.getYoutubeUrl();
                Intrinsics.checkNotNullParameter(youtubeUrl, "youTubeUrl");
                // The lookbehind needs one of the listed prefixes, and the match runs up to the
                // first '#', '&' or '?'. So a URL ending watch?v=abc123&t=10 yields abc123, and
                // one ending youtu.be/xyz?si=1 yields xyz.
                Matcher matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(youtubeUrl);
                Intrinsics.checkNotNullExpressionValue(matcher, "compiledPattern.matcher(youTubeUrl)");
                achievementAdapter.openYoutube(matcher.find() ? matcher.group() : str);
                return;
            }
            // Same handling as case 1, so any clickType other than 0 opens the video.
            default: {
                AchievementAdapter achievementAdapter = this.adapter;
                int itemPosition = this.position;
                Intrinsics.checkNotNullParameter(achievementAdapter, "this$0");
                AchievementModal.ResultX item = achievementAdapter.items.get(itemPosition);
                Intrinsics.checkNotNull(item);
                String youtubeUrl = item.getYoutubeUrl();
                Intrinsics.checkNotNullParameter(youtubeUrl, "youTubeUrl");
                Matcher matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(youtubeUrl);
                Intrinsics.checkNotNullExpressionValue(matcher, "compiledPattern.matcher(youTubeUrl)");
                achievementAdapter.openYoutube(matcher.find() ? matcher.group() : str);
                return;
            }
        }
    }
}
