/*
 * Renders a ticker of lost, found and breaking-news items, each shown as one coloured text view.
 * onBindViewHolder reads the item's name and takes the text before the first colon as its kind. It
 * then sets the colour, right margin and text for that kind. The class is abstract, so a subclass
 * must supply load().
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.LFBN_Model;

import java.util.List;

public abstract class LostFoundAdapter extends RecyclerView.Adapter<LostFoundAdapter.LostFoundViewHolder> {

    public List<LFBN_Model> items;
    public Context context;

    public LostFoundAdapter(Context context, List<LFBN_Model> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(LostFoundViewHolder holder, int position) {
        // A fresh params object is built on each bind (wrap width, full height), so the margin set
        // below applies only to this row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // A name equal to "null" in any case is skipped and gets no styling.
        if ((!items.get(position).getName().equalsIgnoreCase(" ")
                || !items.get(position).getName().isEmpty())
                && !items.get(position).getName().equalsIgnoreCase("null")) {
            String type = items.get(position).getName();
            // With no colon, the whole name becomes the prefix. Example: "Lost: wallet" gives
            // prefix "Lost", so the row turns cyan with a 30px right margin and shows "Lost:
            // wallet *** ".
            String[] typeTokens = type.split(":");
            String prefix = typeTokens[0];

            // Breaking news matches with or without a leading space and gets a 300px right margin,
            // white text and no separator. Found only matches with a leading space.
            if (prefix.equalsIgnoreCase(" Breaking News")
                    || prefix.equalsIgnoreCase("Breaking News")) {
                params.setMargins(0, 0, 300, 0);
                holder.text.setLayoutParams(params);
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
                holder.text.setText(items.get(position).getName());
            } else if (prefix.equalsIgnoreCase("Lost")) {
                params.setMargins(0, 0, 30, 0);
                holder.text.setLayoutParams(params);
                holder.text.setTextColor(context.getResources().getColor(R.color.cyan));
                holder.text.setText(items.get(position).getName() + " *** ");
            } else if (prefix.equalsIgnoreCase(" Found")) {
                params.setMargins(0, 0, 30, 0);
                holder.text.setLayoutParams(params);
                holder.text.setTextColor(context.getResources().getColor(R.color.green));
                holder.text.setText(items.get(position).getName() + " *** ");
            }

        }
    }

    @Override
    public LostFoundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lost_found_breaking_news_item, viewGroup, false);

        return new LostFoundViewHolder(view);
    }


    public static class LostFoundViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public LostFoundViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.all_items);
        }

    }

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    public abstract void load();


}
