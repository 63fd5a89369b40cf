/*
 * Key mapper that returns every key unchanged, so each key maps to its own enum constant.
 */
package app.model;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

public final class FilteredIdentityMapper implements Model.KeyMapper {
    public static final FilteredIdentityMapper instance = new FilteredIdentityMapper();

    @Override
    public final Enum convert(Enum key) {
        int i = FilterModel.NONE;
        return key;
    }
}
