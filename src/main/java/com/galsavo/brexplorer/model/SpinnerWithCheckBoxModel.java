package com.galsavo.brexplorer.model;

/**
 * One row of a check-box spinner (CheckBoxSpinnerAdapter): its title and whether it is checked.
 */
public class SpinnerWithCheckBoxModel {
    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
