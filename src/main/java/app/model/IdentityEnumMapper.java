/*
 * Key mapper that returns every key unchanged; the shared instance holds no state.
 */
package app.model;

import com.obsatro.navui.core.Model;

public final class IdentityEnumMapper implements Model.KeyMapper {
    public static final IdentityEnumMapper instance = new IdentityEnumMapper();

    @Override
    public final Enum convert(Enum key) {
        return key;
    }
}
