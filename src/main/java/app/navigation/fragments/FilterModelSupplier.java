/*
 * Lazily builds a FilterModel for an attribute class. The FilterModel is backed by a model shared
 * through the parent screen fragment of a suggestion request.
 */
package app.navigation.fragments;

import com.obsatro.navui.core.FilterModel;

import app.data.LazySupplier;
import app.suggestion.SuggestionState;
import app.screen.BaseScreenFragment;

public final class FilterModelSupplier implements LazySupplier {

    public final ScreenNavigator host;
    public final SuggestionState request;
    public final Class attributeClass;

    public FilterModelSupplier(ScreenNavigator host, SuggestionState request, Class attributeClass) {
        this.host = host;
        this.request = request;
        this.attributeClass = attributeClass;
    }

    @Override
    public Object get() {
        // The fragment tagged with the request's parent tag must be a BaseScreenFragment, or the
        // cast fails. Its shared ModelRegistry is obtained with ModelRegistry::new as the factory.
        ModelRegistry cache = ((BaseScreenFragment) host.findFragmentByTag(request.getParentTag()))
                .getSharedModel(ModelRegistry.class, ModelRegistry::new);
        // The registry returns its model for attributeClass, with BaseModelSupplier as the
        // factory, and that model is wrapped with identity mapping.
        return FilterModel.createWithIdentityMapping(
                cache.getOrCreateModel(attributeClass, new BaseModelSupplier<>(attributeClass)), attributeClass);
    }
}
