/*
 * Supplies the zoom screen's pager with one page per ZoomImageBean. Each page is inflated from a
 * layout and given a zoomable Fresco view that loads the bean's URL with fit-center scaling. The
 * page is then added to the container and returned as its own key. destroyItem removes that same
 * view, so a page exists only while the pager keeps it.
 */
package zoom.gallery;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import com.fendarix.android.zoomimage.ZoomActivity;
import com.fendarix.android.zoomimage.zoomable.ZoomableDraweeView;
import com.edu.avrs.R;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;

public class ZoomPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<ZoomImageBean> items;

    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, so that list must stay
        // non-null.
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, which makes view identity the match test.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        ZoomImageBean imageBean = this.items.get(position);
        // Inflated with attachToRoot false so the view is not yet added; the explicit addView
        // below attaches it.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.zoom_viewpager_item, viewGroup, false);
        ZoomableDraweeView zoomableDraweeView = (ZoomableDraweeView) itemView.findViewById(R.id.zoom_image);
        Uri uri = Uri.parse(imageBean.url);
        // Invalidating on final image set forces a redraw of the zoomable view once the image
        // arrives. Failures are ignored, leaving the page as it was.
        BaseControllerListener<Object> listener = new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String str, Object info, Animatable animatable) {
                itemView.findViewById(R.id.zoom_image).invalidate();
            }

            @Override
            public void onFailure(String str, Throwable throwable) {
            }
        };
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        // Animated images start playing as soon as they load.
        builder.setAutoPlayAnimations(true);
        builder.setControllerListener(listener);
        AbstractDraweeController controller = builder.build();
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(this.context.getResources());
        hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
        zoomableDraweeView.setController(controller);
        zoomableDraweeView.setHierarchy(hierarchy);
        // Without this addView the inflated page would never be shown, and destroyItem would have
        // nothing to remove.
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // This removes the same view object that instantiateItem added and returned.
        viewGroup.removeView((View) obj);
    }

    public ZoomPagerAdapter(ZoomActivity zoomActivity, ArrayList<ZoomImageBean> items) {
        this.context = zoomActivity;
        this.items = items;
    }
}
