/*
 * Maps any input to the bundle fixed at construction, so a stream value is replaced by that
 * bundle.
 */
package app.auth.session;

public final class BundleMapper implements io.reactivex.functions.Function {
    public final ContentLoadTask.ContentBundle bundle;

    public BundleMapper(ContentLoadTask.ContentBundle contentBundle) {
        this.bundle = contentBundle;
    }

    @Override
    public final Object apply(Object obj) {
        // The input is ignored.
        return bundle;
    }
}
