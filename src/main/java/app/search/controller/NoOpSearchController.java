/*
 * A view model that ignores input text updates and input actions and reports a null display
 * string, leaving only the base model behaviour.
 */
package app.search.controller;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class NoOpSearchController extends BaseSearchViewModel {
    public NoOpSearchController(Model<NavBaseSearchView.BaseSearchProperty> model) {
        super(model);
    }

    @Override
    public void updateSearchInputText(CharSequence sequence, CharSequence charSequence, boolean bl) {
    }

    @Override
    public CharSequence getSearchInputDisplayString() {
        // Callers must cope with a null display string.
        return null;
    }

    @Override
    public void setSearchInputAction(NavInputField.InputAction inputAction) {
    }
}
