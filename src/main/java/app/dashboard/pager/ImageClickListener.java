/*
 * Handles taps on an event gallery's items. Each instance holds a gallery adapter, the tapped
 * position and an action id, and onClick reads the event at that position from the adapter's
 * events list. Ids 0 and 1 open the event's video through the adapter. Any other id builds a list
 * of the events that have no video URL and starts ZoomActivity positioned on the tapped one. A
 * second constructor copies another list into a fresh gallery so the same click handling can serve
 * it.
 */
package app.dashboard.pager;

import android.content.Intent;
import android.view.View;

import app.text.ViewerHelpers;

import event.EventAdapter;

import com.fendarix.android.modal.DashboardParser;
import com.fendarix.android.modal.EventModal;
import com.fendarix.android.zoomimage.ZoomActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import zoom.gallery.ZoomImageBean;

public final class ImageClickListener implements View.OnClickListener {
    public final int actionId;
    public final EventPagerAdapter gallery;
    public final int position;

    public ImageClickListener(EventPagerAdapter adapter, int position, int actionId) {
        this.actionId = actionId;
        this.gallery = adapter;
        this.position = position;
    }

    /**
     * The events screen's rows number their taps the same way (0 play icon, 1 thumbnail, 2 picture):
     * its list is taken over as the events of a gallery, the progress row left out.
     */
    public ImageClickListener(EventAdapter adapter, int position, int actionId) {
        // The gallery created here belongs to this listener alone. It starts empty and the loop
        // below fills it with new Event objects holding copies of each item's video URL, title and
        // filename, not the adapter's own items.
        this(new EventPagerAdapter(adapter.getContext(), new ArrayList<>()), position, actionId);
        DashboardParser parser = new DashboardParser();
        for (EventModal.EventX item : adapter.items) {
            // Null entries are skipped rather than copied, so they never reach the events list.
            if (item != null) {
                DashboardParser.Event event = parser.new Event();
                event.youtubeUrl = item.getYoutubeUrl();
                event.title = item.getTitle();
                event.filename = item.getFilename();
                gallery.events.add(event);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                EventPagerAdapter adapter = this.gallery;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // position must be a valid index into events and the event there must be non-null,
                // or this throws before any activity starts.
                DashboardParser.Event event = adapter.events.get(position);
                Intrinsics.checkNotNull(event);
                String youtubeUrl = event.youtubeUrl;
                Intrinsics.checkNotNullExpressionValue(youtubeUrl, "imageUrls[position]!!.youtubeUrl");
                adapter.openYoutube(adapter.extractYoutubeId(youtubeUrl));
                return;
            }
            case 1: {
                EventPagerAdapter adapter = this.gallery;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                DashboardParser.Event event = adapter.events.get(position);
                Intrinsics.checkNotNull(event);
                String youtubeUrl = event.youtubeUrl;
                Intrinsics.checkNotNullExpressionValue(youtubeUrl, "imageUrls[position]!!.youtubeUrl");
                adapter.openYoutube(adapter.extractYoutubeId(youtubeUrl));
                return;
            }
            default: {
                EventPagerAdapter adapter = this.gallery;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Only events whose video URL is blank become zoomable images. Example: events
                // [video, image B, image C] tapped at position 2 give images [B, C] and
                // imagePosition 1. If the tapped event has a video, imagePosition stays 0.
                ArrayList images = new ArrayList();
                int size = adapter.events.size();
                // the clicked event's index among the images
                int imagePosition = 0;
                if (size > 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        ArrayList<DashboardParser.Event> events = adapter.events;
                        Intrinsics.checkNotNull(events);
                        DashboardParser.Event event = events.get(index);
                        Intrinsics.checkNotNull(event);
                        if (ViewerHelpers.isBlankString(event.youtubeUrl)) {
                            if (index == position) {
                                imagePosition = images.size();
                            }
                            images.add(new ZoomImageBean(adapter.events.get(index).title, adapter.events.get(index).filename));
                        }
                        if (next >= size) {
                            break;
                        }
                        index = next;
                    }
                }
                // The title and url extras come from the tapped event, while position indexes into
                // the filtered imagelist.
                Intent putExtra = new Intent(adapter.context, ZoomActivity.class).putExtra("position", imagePosition).putExtra("imagelist", images).putExtra("title", adapter.events.get(position).title).putExtra("url", adapter.events.get(position).filename);
                adapter.context.startActivity(putExtra);
                return;
            }
        }
    }
}
