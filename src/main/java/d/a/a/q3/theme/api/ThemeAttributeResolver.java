package d.a.a.q3.theme.api;

/**
 * Marker type; all resolution methods live on the implementation.
 */
public interface ThemeAttributeResolver {
}
