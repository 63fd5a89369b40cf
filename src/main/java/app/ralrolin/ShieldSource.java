/*
 * Selects which loader PrilaRiaLoaderImpl uses to build shield labels.
 */
package app.ralrolin;

public enum ShieldSource {
    MAP,
    STYLES;
}
