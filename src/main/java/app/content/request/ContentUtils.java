/*
 * An empty holder class that UnwindDependenciesFunction names as its reference owner.
 */
package app.content.request;

public final class ContentUtils {
}
