package app.util;

/**
 * The set of product features that an app context is built with (NavAppContext.Builder); the
 * application hands in none.
 */
public interface FeatureSet {
}
