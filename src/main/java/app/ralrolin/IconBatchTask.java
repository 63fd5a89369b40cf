/*
 * Runnable that maps every stored request to a ShieldLabel through ShieldConverter and passes the
 * resulting list to the callback. MainThreadIconLoader posts it to its handler, so conversion and
 * delivery run on that handler's thread.
 */
package app.ralrolin;

import d.a.a.q0.functional.Lists;
import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;

import java.util.List;

public final class IconBatchTask implements Runnable {
    public final MainThreadIconLoader loader;
    public final LabelsCallback callback;
    public final List icons;

    @Override
    public final void run() {
        MainThreadIconLoader loader = this.loader;
        LabelsCallback callback = this.callback;
        List icons = this.icons;
        // The loader posts this task only when no request has a null type, because ShieldConverter
        // throws on one and would abort the whole batch.
        callback.onLabelsLoaded(Lists.map(icons, new ShieldConverter(loader)));
    }

    public IconBatchTask(MainThreadIconLoader loader, LabelsCallback callback, List icons) {
        this.loader = loader;
        this.callback = callback;
        this.icons = icons;
    }
}
