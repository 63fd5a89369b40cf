package app.auth.session;

import app.core.model.Content;

/**
 * Runs when no app resource is installed: makes the bundle's app resource content a child of every
 * other content of the bundle, so that it is installed along with them.
 */
public final class BundleNotifier implements Runnable {
    public final ContentLoadTask.ContentBundle bundle;

    public BundleNotifier(ContentLoadTask.ContentBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void run() {
        for (Content content : bundle.first) {
            if (AppResourceFilter.INSTANCE.test(content)) {
                new ContentAddConsumer(bundle).accept(content);
                return;
            }
        }
    }
}
