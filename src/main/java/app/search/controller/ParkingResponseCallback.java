package app.search.controller;

/**
 * Shows or hides the subcategories button of the search view once it is known whether the active
 * place has child items.
 */
public final class ParkingResponseCallback {
    public final BaseSearchViewModel view;

    public ParkingResponseCallback(final BaseSearchViewModel view) {
        this.view = view;
    }

    public void accept(final Boolean hasChildren) {
        view.setSubcategoriesButtonVisible(hasChildren.booleanValue());
    }
}
