/*
 * Label loader that builds shields from icons fetched by the IconAssetTask service named in the
 * task context. A batch is started only when the list is non-empty and every request has a shield
 * with a non-blank image URI. Otherwise the callback receives an empty list at once, on the
 * calling thread. Each request becomes an IconItem inside an IconBatch. One IconCompletionHandler
 * per item fills that item in, and the last one to finish delivers all labels together, in request
 * order.
 */
package app.ralrolin;

import android.content.Context;
import android.net.Uri;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.core.TaskContext;
import d.a.a.q0.functional.Lists;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.prilaria.PrilaRiaLabelLoader;
import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;
import app.telrirex.PrilaRiaStyle;
import app.prilaria.icon.PrilaRiaIconSelector;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.List;

public class PrilaRiaLoader implements PrilaRiaLabelLoader {
    public final Context context;
    public final TaskContext settings;

    public PrilaRiaLoader(Context context, TaskContext settingsProvider) {
        this.context = context;
        this.settings = settingsProvider;
    }

    @Override
    public void loadLabels(List<PrilaRiaDisplayDataRequest> requests, LabelsCallback callback) {
        if (!requests.isEmpty()) {
            // icons are only requested when every shield has an image URI
            boolean allIconsAvailable = true;
            for (PrilaRiaDisplayDataRequest request : requests) {
                TelriRex prilaRia = request.prilaRia;
                boolean hasIcon = false;
                if (prilaRia != null) {
                    final Uri uri = prilaRia.imageUri;
                    hasIcon = (uri != null && !NavUtils.isNullOrEmptyText(uri.toString()));
                }
                if(!hasIcon) {
                    allIconsAvailable = false;
                    break;
                }
            }
            if (allIconsAvailable) {
                IconBatch batch = new IconBatch(settings.getService(IconAssetTask.class), requests, callback);
                // All items exist in the batch before the first request is sent, so even a
                // synchronous completion sees every sibling when it checks the done flags.
                for (IconItem item : batch.items) {
                    batch.task.requestIcon(item.request.prilaRia.imageUri.toString(), new PrilaRiaIconSelector(item.request), new IconCompletionHandler(batch, item));
                }
                return;
            }

        }
        callback.onLabelsLoaded(new ArrayList<>());
    }

    /**
     * Shared state of one load: the service, the callback and one item per request, in order. The
     * outer field gives completion handlers the loader's context.
     */
    public class IconBatch {
        public final IconAssetTask task;
        public final LabelsCallback callback;
        public final List<IconItem> items;
        public final PrilaRiaLoader outer;

        public IconBatch(IconAssetTask task, List<PrilaRiaDisplayDataRequest> list, LabelsCallback callback) {
            this.task = task;
            this.callback = callback;
            items = Lists.map(list, IconItem::new);
            outer = PrilaRiaLoader.this;
        }
    }

    public static class IconItem {
        /**
         * Written only by IconCompletionHandler. done becomes true even when no icon arrived, and
         * in that case result stays null.
         */
        public boolean done;
        public PrilaRiaStyle result;
        public final PrilaRiaDisplayDataRequest request;

        public IconItem(PrilaRiaDisplayDataRequest rq) {
            request = rq;
        }
    }
}
