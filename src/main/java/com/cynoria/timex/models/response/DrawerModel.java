/*
 * A drawer row whose title is fixed when it is built, while its selected flag can be changed later
 * through setSelected.
 */
package com.cynoria.timex.models.response;

/**
 * One row of the drawer menu.
 */
public class DrawerModel {
    private final String title;
    private boolean selected;

    public DrawerModel(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
