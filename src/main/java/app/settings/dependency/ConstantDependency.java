package app.settings.dependency;

/**
 * Condition returning a constant value.
 */
public class ConstantDependency extends DependencyBase {

    /**
     * Value of condition.
     */
    public final boolean value;

    /**
     * Creates a value to be returned when evaluating.
     *
     * @param value Value.
     */
    public ConstantDependency(boolean value) {
        this.value = value;
    }

    @Override
    public boolean evaluate(boolean defaultValue) {
        // The stored value is always returned and defaultValue is ignored. NegatedDependency
        // relies on this to make a neutral AND operand.
        return this.value;
    }
}
