package app.navui.binding;

import android.content.Context;
import android.view.View;

import app.navview.ViewHost;
import app.ui.binding.StockViewFactory;

import com.obsatro.navui.core.Model;

/**
 * Bar view whose maximum width switches between {@link #defaultWidth} and {@link #wideWidth}.
 */
public abstract class ResizableBarView<K extends Enum<K> & Model.Attribute> extends ModelBackedComponent<K> {

    public int defaultWidth;
    public int wideWidth;

    /**
     * Selects {@link #wideWidth} in {@link #updateWidth()} together with {@link #compact}.
     *
     * @see RouteBarMode#WIDE_ROUTE_BAR
     * @see BooleanPropertyListener
     * @see #compact
     */
    public boolean widened = false;

    /**
     * Affects {@link #measureView(int, int)}; {@code -1} means no limit.
     *
     * @see #widened
     * @see #defaultWidth
     * @see #wideWidth
     * @see #updateWidth()
     */
    public int maxWidth = -1;

    /**
     * Inverse of {@link StockViewFactory#isCondensedMode(Context)}.
     */
    public boolean compact = false;

    public ResizableBarView(ViewHost host, Context context, Class<K> type) {
        super(host, context, type);
        this.compact = !((StockViewFactory) host.getControlContext()).isCondensedMode(context);
    }

    /**
     * With a limit, AT_MOST becomes EXACTLY at the smaller of the offered and maximum width, and
     * UNSPECIFIED becomes EXACTLY at the maximum. EXACTLY specs pass through unchanged.
     */
    @Override
    public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth != -1) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == View.MeasureSpec.AT_MOST) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        Math.min(View.MeasureSpec.getSize(widthMeasureSpec), maxWidth),
                        View.MeasureSpec.EXACTLY);
            } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
            }
        }
        super.measureView(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets {@link #maxWidth} to {@link #wideWidth} when {@link #widened} and {@link #compact},
     * otherwise to {@link #defaultWidth}.
     */
    public void updateWidth() {
        // The wide width applies only when widened and compact both hold. The result overwrites
        // any -1, so after this call a limit is always in force.
        maxWidth = widened && compact
                ? wideWidth : defaultWidth;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setModel(Model<K> model) {
        Model<K> bindingModel = this.model;
        if (bindingModel != null) {
            bindingModel.removeModelChangedListeners();
        }
        if ((this.model = model) != null) {
            K wideRouteBar = toAttribute(RouteBarMode.WIDE_ROUTE_BAR);
            this.model.addModelChangedListener(
                    wideRouteBar,
                    new BooleanPropertyListener(this, wideRouteBar));
        }
    }
}
