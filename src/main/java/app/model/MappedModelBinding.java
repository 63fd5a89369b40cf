/*
 * Base for model callbacks that pair a source model of attributes P with a mapper from child keys
 * C to keys of P.
 */
package app.model;

import com.obsatro.navui.core.Model;

public abstract class MappedModelBinding<P extends Enum<P> & Model.Attribute, C extends Enum<C> & Model.Attribute> implements Model.Callback2 {
    public final Model<P> source;
    public final Model.KeyMapper<C, P> mapper;

    public MappedModelBinding(Model<P> model, Model.KeyMapper<C, P> keyMapper) {
        this.source = model;
        this.mapper = keyMapper;
    }
}
