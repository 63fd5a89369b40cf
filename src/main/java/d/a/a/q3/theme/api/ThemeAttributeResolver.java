package d.a.a.q3.theme.api;

/**
 * Resolves theme attributes to resource ids.
 */
public interface ThemeAttributeResolver {
    int resolveAttribute(int attribute);
}
