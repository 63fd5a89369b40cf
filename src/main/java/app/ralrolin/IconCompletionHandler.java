/*
 * Handles the completion of one icon request in a PrilaRiaLoader batch. It turns the returned icon
 * data into a PrilaRiaStyle by scaling the bitmap and deriving text padding, then stores it on its
 * item. The item's done flag is set before anything else. Only the handler that finds every item
 * done builds the labels, releases the batch's IconAssetTask and calls the batch callback, so the
 * callback fires once per batch. Items whose icon data was null keep a null result and are left
 * out of the label list.
 */
package app.ralrolin;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.prilaria.PrilaRiaDisplayDataRequest;
import app.telrirex.PrilaRiaStyle;
import app.telrirex.PrilaRiaStyle.TextAttributes;
import app.telrirex.ShieldLabel;
import app.util.FormattingUtils;
import app.util.Dimensions;

import java.util.ArrayList;

public final class IconCompletionHandler implements IconAssetTask.IconReadyCallback {
    public final PrilaRiaLoader.IconBatch batch;
    public final PrilaRiaLoader.IconItem entry;

    @Override
    public final void onIconReady(IconAssetTask.IconData iconData) {
        PrilaRiaLoader.IconBatch batch = this.batch;
        PrilaRiaLoader.IconItem entry = this.entry;
        entry.done = true;
        PrilaRiaStyle style = null;
        if(iconData != null) {
            PrilaRiaDisplayDataRequest request = entry.request;
            Dimensions shieldSize = request.prilaRiaLabelSizeCalculator.measureSize(request.prilaRia.text);
            Dimensions textSize = request.prilaRiaLabelSizeCalculator.measureFullSize(request.prilaRia.text);
            int maxHeight = request.prilaRiaLabelSizeCalculator.getPadding();
            // The scale fits the icon's bounds height to the measured shield height. For example,
            // a shield height of 40 and a bounds height of 20 give 2. With a bounds height of 80
            // the result is 0.5, so the fallback applies: a padding of 30 and an icon height of 60
            // give min(0.5, 1) = 0.5. The negated test also sends a NaN scale to the fallback.
            float scale = (float)shieldSize.height / iconData.bounds.getHeight();
            float heightLimitScale = (float)maxHeight / ((float)iconData.height);
            // below 1 the scale is limited by the maximum height instead
            if(!(scale >= 1f)) {
                scale = Math.min(heightLimitScale, 1f);
            }

            TextAttributes attrs = new TextAttributes();
            attrs.textColor = iconData.density;
            IconAssetTask.IconRect bounds = iconData.bounds;
            float w1 = bounds.getWidth();
            float h1 = bounds.getHeight();
            int l1 = bounds.left;
            int t1 = bounds.top;
            int r1 = bounds.right;
            int b1 = bounds.bottom;
            float scaledWidth = w1 * scale;
            // The offsets centre the measured text inside the scaled bounds. For example, a bounds
            // width of 50 at scale 2 gives 100, and a text width of 60 leaves (100 − 60) / 2 = 20
            // on each side.
            float verticalOffset = (h1 * scale - ((float)textSize.height)) / 2f;
            float horizontalOffset = (scaledWidth - ((float)textSize.width)) / 2f;
            // Each padding is the scaled distance from an icon edge to the bounds, plus the
            // centring offset. For example, left 5 at scale 2 gives 10 + 20 = 30.
            int l2 = (int)(((float)Math.round(((float)l1) * scale)) + horizontalOffset);
            int t2 = (int)(((float)Math.round(((float)t1) * scale)) + verticalOffset);
            // The end and bottom distances are measured from the icon's full width and height. For
            // example, a width of 60 and a right bound of 55 give 5, which scales to 10 before the
            // offset is added.
            int r2 = (int)(((float)Math.round(((float)(iconData.width - r1)) * scale)) + horizontalOffset);
            int b2 = (int)(((float)Math.round(((float)(iconData.height - b1)) * scale)) + verticalOffset);
            attrs.paddingStart = l2;
            attrs.paddingTop = t2;
            attrs.paddingEnd = r2;
            attrs.paddingBottom = b2;

            ShieldIconProvider styleProvider = new ShieldIconProvider(attrs);
            ShieldDrawableSource drawableSource = new ShieldDrawableSource(iconData, scale);
            style = new PrilaRiaStyle(drawableSource, styleProvider);
        }

        entry.result = style;

        // Returns early while any sibling request is still pending, so only the last completion
        // continues.
        for(PrilaRiaLoader.IconItem item: batch.items) {
            if(!item.done) {
                return;
            }
        }

        ArrayList<ShieldLabel> labels = new ArrayList<>();
        for(PrilaRiaLoader.IconItem item : batch.items) {
            PrilaRiaStyle result = item.result;
            // Failed icons are dropped rather than replaced, so the list can be shorter than the
            // batch but keeps request order.
            if(result != null) {
                PrilaRiaDisplayDataRequest request = item.request;
                labels.add(new ShieldLabel(result, request.prilaRia.text, FormattingUtils.getHighwayLabel(request.prilaRia.direction, request.prilaRia.countryId, request.prilaRia.stateId, batch.outer.context, request.shouldAbbreviateDirection)));
            }
        }

        // The task is released before the callback runs, so the callback never sees it held.
        batch.task.release();
        batch.callback.onLabelsLoaded(labels);
    }

    public IconCompletionHandler(PrilaRiaLoader.IconBatch batch, PrilaRiaLoader.IconItem entry) {
        this.batch = batch;
        this.entry = entry;
    }
}
