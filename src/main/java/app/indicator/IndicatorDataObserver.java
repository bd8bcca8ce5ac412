/*
 * Listens for data-set change notifications and, on each one, calls e() on the page indicator
 * passed in at construction.
 */
package app.indicator;

import android.database.DataSetObserver;

import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView;

public class IndicatorDataObserver extends DataSetObserver {

    public final PageIndicatorView indicator;

    public IndicatorDataObserver(PageIndicatorView pageIndicatorView) {
        this.indicator = pageIndicatorView;
    }

    @Override
    public void onChanged() {
        indicator.e();
    }
}
