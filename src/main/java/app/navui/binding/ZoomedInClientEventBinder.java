/*
 * Redraws a zoomed-in client event view from its model. It draws a tinted tube whose length and
 * bottom offset show the event and the distance to it, an icon loaded from a URI, and a distance
 * label. Icon loading goes through IconResolver and finishes in ZoomedInIconCallback, which sets
 * the image later. The tinted drawables are rebuilt on every change, but the icon is requested
 * again only when its URI text changes. The view must already be measured, because the tube's
 * position is scaled by its measured height.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigZoomedInClientEventView;
import com.obsatro.navui.viewkit.NavTimelineView;
import com.obsatro.navui.viewkit.NavZoomedInClientEventView;

import app.icon.cache.IconResolver;
import app.navview.MarkerStyles;
import app.navview.TimelineItemData;
import app.screen.NavUtils;
import app.util.StateDrawables;

import java.net.URI;

public final class ZoomedInClientEventBinder implements Model.Listener {

    public final SigZoomedInClientEventView view;

    public ZoomedInClientEventBinder(SigZoomedInClientEventView sigZoomedInClientEventView) {
        this.view = sigZoomedInClientEventView;
    }

    @Override
    public final void onChanged() {
        boolean reached;
        SigZoomedInClientEventView sigZoomedInClientEventView = this.view;
        // With no model the listener does nothing.
        if (sigZoomedInClientEventView.model != null) {
            TimelineItemData timelineElement = (TimelineItemData) sigZoomedInClientEventView.model.getObject(NavZoomedInClientEventView.ZoomedInClientEventProperty.ELEMENT);
            Integer distanceToNextEvent = sigZoomedInClientEventView.model.getInt(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_TO_NEXT_EVENT);
            // Nothing is drawn until the element, a nonzero measured height and a distance are all
            // present. In any other case the method returns without changes.
            if (timelineElement == null || sigZoomedInClientEventView.measuredHeight == 0 || distanceToNextEvent == null) {
                return;
            }
            if (timelineElement.getTimelineElement() == NavTimelineView.TimelineElement.CLIENT_EVENT) {
                // The end time is narrowed to int and used as the tint colour, and the element's
                // size is used as the tube length.
                long color = timelineElement.getEndTime();
                int length = timelineElement.getSize();
                String subtitle = timelineElement.getSubtitle();
                // The subtitle holds the icon URI. A null subtitle throws, and URI.create throws
                // IllegalArgumentException on malformed text.
                if (subtitle == null) {
                    throw new IllegalArgumentException("Icon URI cannot be null");
                }
                // clientEventText keeps the last URI requested, so the icon is resolved only when
                // the URI changes. The drawable arrives later through ZoomedInIconCallback.
                if (!subtitle.equals(sigZoomedInClientEventView.clientEventText)) {
                    sigZoomedInClientEventView.clientEventText = subtitle;
                    MarkerStyles markerStyles = sigZoomedInClientEventView.viewContext.getMarkerStyles();
                    Context viewContext = sigZoomedInClientEventView.context;
                    URI create = URI.create(subtitle);
                    ((IconResolver) markerStyles).resolveDrawable(viewContext, create, MarkerStyles.ColorTint.LIGHT_COLOR, MarkerStyles.IconSize.STANDARD_ICON_SIZE, MarkerStyles.RenderTarget.UI, new ZoomedInIconCallback(sigZoomedInClientEventView));
                }
                int tintColor = (int) color;
                // Each image gets a fresh mutated copy from its drawable's constant state, so
                // tinting it does not recolour other drawables that share that state.
                Drawable tipDrawable = sigZoomedInClientEventView.tubeTipImage.getBackgroundImageDrawable().getConstantState().newDrawable().mutate();
                StateDrawables.tintDrawable(sigZoomedInClientEventView.context, tipDrawable, tintColor);
                sigZoomedInClientEventView.tubeTipImage.setBackgroundImageDrawable(tipDrawable);
                Drawable centerDrawable = sigZoomedInClientEventView.tubeCenterImage.getBackgroundImageDrawable().getConstantState().newDrawable().mutate();
                StateDrawables.tintDrawable(sigZoomedInClientEventView.context, centerDrawable, tintColor);
                ((BitmapDrawable) centerDrawable).setTileModeY(Shader.TileMode.REPEAT);
                sigZoomedInClientEventView.tubeCenterImage.setBackgroundImageDrawable(centerDrawable);
                Drawable tailDrawable = sigZoomedInClientEventView.tubeTailImage.getBackgroundImageDrawable().getConstantState().newDrawable().mutate();
                StateDrawables.tintDrawable(sigZoomedInClientEventView.context, tailDrawable, tintColor);
                sigZoomedInClientEventView.tubeTailImage.setBackgroundImageDrawable(tailDrawable);
                Drawable reachedDrawable = sigZoomedInClientEventView.reachedImage.getBackgroundImageDrawable().getConstantState().newDrawable().mutate();
                StateDrawables.tintDrawable(sigZoomedInClientEventView.context, reachedDrawable, tintColor);
                sigZoomedInClientEventView.reachedImage.setBackgroundImageDrawable(reachedDrawable);
                sigZoomedInClientEventView.iconDividerView.setBackgroundColor(tintColor);
                int distance = distanceToNextEvent.intValue();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sigZoomedInClientEventView.tubeView.getLayoutParams();
                // For an upcoming event, the full tube is drawn and lifted by a margin: the height
                // left above the reached image, scaled by distance over horizonDistance. For
                // example, height 1000, reached height 100, distance 500 and horizon 1000 give
                // 900*500/1000 = 450, and the tube stays visible since 1000 > 550. Distance 1000
                // gives 900, and because 1000 > 1000 fails, the tube is hidden.
                if (distance >= 0) {
                    sigZoomedInClientEventView.updateTubeLayout(length);
                    marginLayoutParams.bottomMargin = ((sigZoomedInClientEventView.measuredHeight - sigZoomedInClientEventView.getReachedHeight()) * distance) / sigZoomedInClientEventView.horizonDistance;
                    sigZoomedInClientEventView.tubeView.setLayoutParams(marginLayoutParams);
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.tubeView, sigZoomedInClientEventView.measuredHeight > marginLayoutParams.bottomMargin + sigZoomedInClientEventView.getReachedHeight() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // A negative distance means the event has begun, so the tube shrinks by that
                    // amount and rests on the bottom. For example, length 300 and distance -100
                    // leave 200, which is visible, while distance -300 leaves 0, which is
                    // invisible.
                    int remainingLength = length + distance;
                    sigZoomedInClientEventView.updateTubeLayout(remainingLength);
                    marginLayoutParams.bottomMargin = 0;
                    sigZoomedInClientEventView.tubeView.setLayoutParams(marginLayoutParams);
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.tubeView, remainingLength > 0 ? View.VISIBLE : View.INVISIBLE);
                }
                // Counts as reached only when the tube view reports visible and rests on the
                // bottom, which happens at distance 0 or while an event is under way.
                if (!NavUtils.isVisible(sigZoomedInClientEventView.tubeView) || marginLayoutParams.bottomMargin != 0) {
                    reached = false;
                } else {
                    reached = true;
                }
                // When reached, the reached image replaces the tail image. Otherwise the tail
                // shows and the reached image is hidden.
                if (reached) {
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.tubeTailImage.getView(), View.INVISIBLE);
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.reachedImage.getView(), View.VISIBLE);
                } else {
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.tubeTailImage.getView(), View.VISIBLE);
                    NavUtils.setVisibilityIfChanged(sigZoomedInClientEventView.reachedImage.getView(), View.INVISIBLE);
                }
                // The distance value and unit strings are copied as they are into the distance
                // view's quantity model.
                Model<NavQuantity.Attribute> model = sigZoomedInClientEventView.distanceView.getModel();
                model.putString(NavQuantity.Attribute.VALUE, sigZoomedInClientEventView.model.getString(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_VALUE));
                model.putString(NavQuantity.Attribute.UNIT, sigZoomedInClientEventView.model.getString(NavZoomedInClientEventView.ZoomedInClientEventProperty.DISTANCE_UNIT));
            } else {
                // Any element type other than CLIENT_EVENT is rejected.
                throw new IllegalArgumentException("TimelineElementType should be a CLIENT_EVENT type");
            }
        }
    }
}
