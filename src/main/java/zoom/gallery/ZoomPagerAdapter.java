package zoom.gallery;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b4.c_2;
import b4.e_2;

import com.fendarix.android.zoomimage.ZoomActivity;
import com.fendarix.android.zoomimage.zoomable.ZoomableDraweeView;
import com.edu.avrs.R;

import e4.r_2;

import java.util.ArrayList;

/**
 * Pager adapter for the full-screen zoom view. Each page view is inflated fresh per position and
 * removed on destroy, so nothing is reused.
 */
public class ZoomPagerAdapter extends o1.a_2 {
    public Context context;
    public ArrayList<ZoomImageBean> items;

    @Override
    public int b() {
        // The page count is the item list size, so items must not be null.
        return this.items.size();
    }

    @Override
    public boolean d(View view, Object obj) {
        // c() returns the page view itself as its key, which makes view identity the match test.
        return view == obj;
    }

    @Override
    public Object c(ViewGroup viewGroup, final int position) {
        ZoomImageBean imageBean = this.items.get(position);
        // attachToRoot is false because the view is added explicitly below. Attaching it here too
        // would make addView throw, since the child would already have a parent.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.zoom_viewpager_item, viewGroup, false);
        ZoomableDraweeView zoomableDraweeView = (ZoomableDraweeView) itemView.findViewById(R.id.zoom_image);
        // Uri.parse throws NullPointerException on null, so each bean needs a url.
        Uri uri = Uri.parse(imageBean.url);
        e_2 listener = new e_2() {
            @Override
            public void d(String str, Object info, Animatable animatable) {
                // This forces the zoom view to redraw when the callback fires. The failure
                // callback f does nothing.
                itemView.findViewById(R.id.zoom_image).invalidate();
            }

            @Override
            public void f(String str, Throwable throwable) {
            }
        };
        c_2 builder = w3.b_2.a.get().e(uri);
        builder.g = true;
        builder.f = listener;
        b4.b_2 controller = builder.a();
        f4.b_2 hierarchyBuilder = new f4.b_2(this.context.getResources());
        int ignored = r_2.b_2.a;
        hierarchyBuilder.l = r_2.g_2.b;
        f4.a_2 hierarchy = hierarchyBuilder.a();
        zoomableDraweeView.setController(controller);
        zoomableDraweeView.setHierarchy(hierarchy);
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public void a(ViewGroup viewGroup, int position, Object obj) {
        // This removes the same view object that c() added and returned.
        viewGroup.removeView((View) obj);
    }

    public ZoomPagerAdapter(ZoomActivity zoomActivity, ArrayList<ZoomImageBean> items) {
        this.context = zoomActivity;
        this.items = items;
    }
}
