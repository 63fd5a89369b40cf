/*
 * Base component that links a pair of up and down buttons with a scroll control. Inflation wires
 * both directions: button callbacks scroll to the start or the end, and scroll callbacks set which
 * buttons are enabled. The buttons are shown only while the scroll control reports scrolling, and
 * this is rechecked after every layout and every button-state change. Only the up and down buttons
 * supply focusable views; focus state is handled by ViewStateHelper.
 */
package app.navui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.text.NavActionListener;
import app.text.VisibilityListener;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.Model;

import java.util.HashSet;
import java.util.Set;

public abstract class ScrollableUpDownView<K extends Enum<K> & Model.Attribute> extends ModelBackedComponent<K> implements FocusProvider {

    /**
     * Both fields stay null until inflateView runs, so the visibility and listener code needs
     * inflation first.
     */
    public NavUpDownButtons upDownButtons;
    public NavScrollControl scrollControl;

    public ScrollableUpDownView(ViewHost owner, Context context, Class<K> attributeClass) {
        super(owner, context, attributeClass);
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> layoutClass, AttributeSet attrs, int defStyle, int styleRes, int tag) {
        super.inflateView(layoutClass, attrs, defStyle, styleRes, tag);
        // The inflated layout must contain both IDs with these control types, or the casts fail.
        this.upDownButtons = (NavUpDownButtons) this.findViewTyped(R.id.navui_upDownButtons);
        this.scrollControl = (NavScrollControl) this.findViewTyped(R.id.navui_scrollControl);
        this.upDownButtons.getModel().addModelCallback(NavUpDownButtons.Attribute.CLICK_LISTENER, new UpDownClickListener());
        // The up button starts disabled; the down button keeps whatever its model holds.
        this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, false);
        this.scrollControl.getModel().addModelCallback(NavScrollControl.Attribute.SCROLL_LISTENER, new ScrollStateListener());
    }

    @Override
    public void layoutView(boolean changed, int l, int t, int r, int b) {
        super.layoutView(changed, l, t, r, b);
        // After each layout pass, button visibility is set again from the scroll control's
        // isScrolling.
        this.updateButtonsVisibility();
    }

    public void updateButtonsVisibility() {
        if (this.scrollControl.isScrolling()) {
            this.upDownButtons.getView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the buttons' space, so showing them again does not move other
            // content.
            this.upDownButtons.getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Before inflation, upDownButtons is null and the set comes back empty.
        HashSet<Focusable> hashSet = new FocusableViewSet();
        FocusProvider upDownButtons = this.upDownButtons;
        if (upDownButtons != null) {
            hashSet.addAll(upDownButtons.getFocusableViews());
        }
        return hashSet;
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    /**
     * Maps scroll callbacks to button states: onDismiss enables up and disables down, onConfirm
     * does the reverse, and onCancel enables both. Each callback then rechecks visibility.
     */
    public class ScrollStateListener implements NavActionListener {

        @Override
        public void onDismiss() {
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, false);
            ScrollableUpDownView.this.updateButtonsVisibility();
        }

        @Override
        public void onConfirm() {
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, false);
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
            ScrollableUpDownView.this.updateButtonsVisibility();
        }

        @Override
        public void onCancel() {
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
            ScrollableUpDownView.this.updateButtonsVisibility();
        }
    }

    /**
     * onHide scrolls to the start and enables up, and onShow scrolls to the end and enables down.
     * Neither one disables the other button; only the scroll listener does that.
     */
    public class UpDownClickListener implements VisibilityListener {

        @Override
        public void onHide() {
            ScrollableUpDownView.this.scrollControl.scrollToStart();
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.UP_ENABLED, true);
            ScrollableUpDownView.this.updateButtonsVisibility();
        }

        @Override
        public void onShow() {
            ScrollableUpDownView.this.scrollControl.scrollToEnd();
            ScrollableUpDownView.this.upDownButtons.getModel().putBoolean(NavUpDownButtons.Attribute.DOWN_ENABLED, true);
            ScrollableUpDownView.this.updateButtonsVisibility();
        }
    }
}
