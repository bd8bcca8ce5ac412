/*
 * Callback that receives the clicked row's text and the index the dialog matched it to.
 */
package app.spinner;

public interface OnSpinnerItemClickListener {
    void onClick(String item, int position);
}
