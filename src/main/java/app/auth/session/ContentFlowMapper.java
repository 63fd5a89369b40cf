/*
 * For each bundle, checks whether its second group holds an app resource, passes that answer and
 * the bundle to the install error handler, and then emits the bundle itself.
 */
package app.auth.session;

public final class ContentFlowMapper implements io.reactivex.functions.Function {
    public final ContentLoadTask task;

    @Override
    public final Object apply(Object obj) {
        ContentLoadTask.ContentBundle bundle = (ContentLoadTask.ContentBundle) obj;
        // any stops at the first match; once the handler has seen the boolean, it is replaced by
        // the bundle.
        return io.reactivex.Observable.fromIterable(bundle.second).any(AppResourceFilter.INSTANCE)
                .doOnSuccess(new InstallErrorHandler(this.task, bundle))
                .map(new BundleMapper(bundle));
    }

    public ContentFlowMapper(ContentLoadTask task) {
        this.task = task;
    }
}
