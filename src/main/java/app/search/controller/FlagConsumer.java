/*
 * Forwards each accepted value, cast to Boolean and unboxed, to the controller's
 * subcategories-button visibility; a null or non-Boolean value throws.
 */
package app.search.controller;

import app.data.ValueConsumer;

public final class FlagConsumer implements ValueConsumer {
    public final BaseSearchViewModel controller;

    public FlagConsumer(BaseSearchViewModel baseSearchViewModel) {
        this.controller = baseSearchViewModel;
    }

    @Override
    public final void accept(Object obj) {
        this.controller.setSubcategoriesButtonVisible(((Boolean) obj).booleanValue());
    }
}
