/*
 * Feeds a nine-slide image pager in which each slide shows a fixed drawable and caption picked by
 * its position. Each slide also carries a button that opens a detail screen for that slide.
 * onCreateViewHolder inflates a bare slide, and SliderViewHolder finds its image, caption and
 * button once. onBindViewHolder then fills those views for the given position and sets the
 * button's click handler. The Context given at construction is used both to load resources and to
 * start the detail activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.ImageDetailsOfDashboard;

import app.resources.RecyclingPagerAdapter;

/**
 * Adapter for image slider pager element
 *
 */
public class ImageSliderAdapter extends RecyclingPagerAdapter<ImageSliderAdapter.SliderViewHolder> {

    public Context context;

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in onBindViewHolder's switch, positions 0 to 8,
        // since a position with no case sets neither image nor caption.
        return 9;
    }

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, final int position) {
        // Each position maps to one drawable and one caption string, and the caption number is
        // always the position plus one: position 0 uses dashboard_caption_1.
        switch (position) {
            case 0:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ctg_01));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_1));
                break;
            case 1:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.khulna_02));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_2));
                break;
            case 2:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.tungipara_01));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_3));
                break;
            case 3:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.kishor_03));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_4));
                break;
            case 4:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.raj_04));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_5));
                break;
            case 5:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ctg_05_2));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_6));
                break;
            case 6:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ctg_06));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_7));
                break;
            case 7:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.dinaj_07));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_8));
                break;
            case 8:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.syl_08));
                holder.caption.setText(context.getResources().getText(R.string.dashboard_caption_9));
                break;
        }

        // A new listener is set on every bind, so a reused holder always opens details for the
        // slide it now shows. The extra is one-based: the slide at position 2 sends 3, matching
        // its caption number.
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ImageDetailsOfDashboard.class);
                i.putExtra("position", position + 1);
                context.startActivity(i);
            }
        });
    }

    /**
     * Inflate slider layout
     *
     * @param container the parent container
     * @return inflated view holder
     */
    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup container) {
        // Inflated with no parent, so the layout root's own layout_ size attributes are not turned
        // into layout params at this point.
        View sliderLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderViewHolder(sliderLayout);
    }


    /**
     * Non-static holder that caches the three views looked up by id, so binding does no further
     * lookups.
     */
    public class SliderViewHolder extends RecyclingPagerAdapter.ViewHolder {

        public ImageView image;
        public TextView caption;
        public Button detailsButton;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            caption = itemView.findViewById(R.id.tv_auto_image_slider);
            detailsButton = itemView.findViewById(R.id.image_details);


        }
    }
}
