/*
 * Reconciles the PoiController's tracked categories with each category list emitted to it.
 * Categories missing from the list lose their setting listener and leave the set; standard
 * categories not yet tracked gain one. The owner's trackedItems and poiCategoriesListener are
 * shared state, and the owner's onDestroy undoes what remains registered.
 */
package app.alerts;

import io.reactivex.functions.Consumer;

import app.poi.category.PoiCategoryDescription;

import java.util.Iterator;
import java.util.List;

public final class CategoryListObserver implements Consumer {

    public final PoiController owner;

    public CategoryListObserver(PoiController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        List categories = (List)t;
        // Stop listening to categories that are gone
        Iterator it = this.owner.trackedItems.iterator();
        PoiCategoryDescription item;
        while (it.hasNext()) {
            item = (PoiCategoryDescription) it.next();
            if (!categories.contains(item)) {
                this.owner.settings.removeListener(this.owner.poiCategoriesListener, item.poiOnMapCategorySettingsKey);
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // set being walked.
                it.remove();
            }
        }
        Iterator category = categories.iterator();
        while (category.hasNext()) {
            item = (PoiCategoryDescription) category.next();
            // The contains check keeps a re-emitted category from getting a second listener on the
            // same key.
            if (PoiCategoryDescription.isStandard(item) && !this.owner.trackedItems.contains(item)) {
                this.owner.settings.addListener(this.owner.poiCategoriesListener, item.poiOnMapCategorySettingsKey);
                this.owner.trackedItems.add(item);
            }
        }
    }
}
