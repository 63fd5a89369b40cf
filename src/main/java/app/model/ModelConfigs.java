/*
 * Supplies no callback factory: emptyConfig returns null for any attribute.
 */
package app.model;

import com.obsatro.navui.core.Model;

public final class ModelConfigs {
    public static final Model.CallbackFactory emptyConfig(Model.Attribute attribute) {
        return null;
    }
}
