package app.directive.view;

import app.kit2.KitProvider;

/**
 * View that holds a value of type T, set before execute runs.
 */
public interface DirectiveValueView<T> extends KitProvider {

    /**
     * Set new value for the directive.
     * @param t value
     */
    void setValue(T t);

    @Override
    void execute();

}
