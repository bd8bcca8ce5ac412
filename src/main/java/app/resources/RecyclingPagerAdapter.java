package app.resources;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Pager adapter that reuses the view holders of removed pages instead of
 * creating a new one for every page.
 */
public abstract class RecyclingPagerAdapter<VH extends RecyclingPagerAdapter.ViewHolder> extends androidx.viewpager.widget.PagerAdapter {

    // view holders of removed pages, waiting to be reused
    public Queue<VH> recycledViews = new LinkedList<>();

    /**
     * The holder is queued only after its view leaves the container, so a reused view has no
     * parent when instantiateItem adds it again.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        recycledViews.add(holder);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // get a view, either by creating or popping from recycled views
        VH holder = recycledViews.poll();
        if (holder == null) {
            holder = onCreateViewHolder(container);
        }

        container.addView(holder.itemView);
        // Binding runs on every instantiate, whether the holder is new or recycled, so
        // onBindViewHolder must reset any state left by the previous page.
        onBindViewHolder(holder, position);
        return holder;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (((VH) object).itemView == view);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
