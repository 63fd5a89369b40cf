/*
 * Stateless function object that maps a named attribute to its value field. The shared INSTANCE
 * serves all callers.
 */
package app.location.lookup;

public final class QueryNameSelector extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<NamedAttribute, String> {
    public static final QueryNameSelector INSTANCE = new QueryNameSelector();

    public QueryNameSelector() {
        super(1);
    }

    @Override
    public String invoke(NamedAttribute attribute) {
        return attribute.value;
    }
}
