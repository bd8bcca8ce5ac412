/*
 * Shows a list of FAQ entries as rows whose answer can be folded away with an arrow button. The
 * list comes in through the constructor or through addDataToDataModel, which swaps it in and
 * redraws every row. onCreateViewHolder inflates a row, and the holder looks up its three views
 * once. onBindViewHolder then fills the question and answer as rendered HTML, applies the default
 * fold state and attaches the toggle handler.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.FaqListModel;

import app.support.ErrorReporter;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    public List<FaqListModel> faqs;
    public Context context;

    public FaqAdapter(List<FaqListModel> faqs, Context context) {
        this.faqs = faqs;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new data, fold state included.
     */
    public void addDataToDataModel(List<FaqListModel> faqs) {
        this.faqs = faqs;
        notifyDataSetChanged();
    }


    public static class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView question;
        public TextView answer;
        public Button toggleButton;

        public FaqViewHolder(View itemView) {
            super(itemView);

            question = itemView.findViewById(R.id.faq_qtn);
            answer = itemView.findViewById(R.id.faq_ans);
            toggleButton = itemView.findViewById(R.id.faq_arrow_up_down_btn);

            this.toggleButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Replaced by the toggle listener set in onBindViewHolder
            throw new NullPointerException();
        }

    }


    @Override
    public int getItemCount() {
        return faqs.size();
    }

    @Override
    public void onBindViewHolder(final FaqViewHolder holder, int index) {
        final FaqListModel model = faqs.get(index);

        // A failure while rendering either field is sent to the error reporter with this class
        // name as label. Binding still goes on to set the fold state and the handler.
        try {

            holder.question.setText(Html.fromHtml(model.getQtn()));
            holder.answer.setText(Html.fromHtml(model.getAns()));

        } catch (Exception e) {
            new ErrorReporter().sendErrorToServer(context, "FaqAdapter.class", e.getMessage());
        }

        // By default the first one is expanded
        if (index == 0) {
            // Fold state lives only in the view, not per entry, so a row the user opened is reset
            // to this default whenever it is rebound.
            holder.answer.setVisibility(View.VISIBLE);
            holder.toggleButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_up);
        } else {
            holder.answer.setVisibility(View.GONE);
            holder.toggleButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_down);
        }

        // The answer's current visibility serves as the state: GONE opens it and turns the arrow
        // up, and VISIBLE closes it and turns the arrow down. Any other visibility leaves both
        // unchanged.
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (holder.answer.getVisibility()) {
                    case View.GONE:
                        holder.answer.setVisibility(View.VISIBLE);
                        holder.toggleButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_up);
                        break;
                    case View.VISIBLE:
                        holder.answer.setVisibility(View.GONE);
                        holder.toggleButton.setBackgroundResource(R.drawable.ic_keyboard_arrow_down);
                        break;
                }
            }
        });
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_faq, viewGroup, false);

        return new FaqViewHolder(view);
    }

}
