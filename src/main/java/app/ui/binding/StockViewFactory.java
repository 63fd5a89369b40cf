/*
 * Builds the navigation UI's stock controls from their simple class names and gives them shared
 * services: typefaces from a font registry, a soft-input controller and theme-driven screen
 * checks. createWidget is the single construction path. createView, createViewWithStyle and the
 * nested inflater factory all lead into it, and it tags each new Android view with its control
 * object. Every control receives this factory as its first constructor argument, and the radio
 * group builder casts its group's control context back to this type. The font methods require the
 * registry passed in to be a FontRegistry.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.stockcontrolport.StockAnimatedButton;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;
import com.obsatro.navui.stockcontrolport.StockBanner;
import com.obsatro.navui.stockcontrolport.StockButton;
import com.obsatro.navui.stockcontrolport.StockCheckBox;
import com.obsatro.navui.stockcontrolport.StockCircularProgressIndicatorView;
import com.obsatro.navui.stockcontrolport.StockCombinedButton;
import com.obsatro.navui.stockcontrolport.StockContextualMenu;
import com.obsatro.navui.stockcontrolport.StockContextualMenuItem;
import com.obsatro.navui.stockcontrolport.StockImage;
import com.obsatro.navui.stockcontrolport.StockInputField;
import com.obsatro.navui.stockcontrolport.StockLabel;
import com.obsatro.navui.stockcontrolport.StockLinearLayout;
import com.obsatro.navui.stockcontrolport.StockLink;
import com.obsatro.navui.stockcontrolport.StockList;
import com.obsatro.navui.stockcontrolport.StockListItem;
import com.obsatro.navui.stockcontrolport.StockListView;
import com.obsatro.navui.stockcontrolport.StockPageIndicator;
import com.obsatro.navui.stockcontrolport.StockProgressBar;
import com.obsatro.navui.stockcontrolport.StockProgressButton;
import com.obsatro.navui.stockcontrolport.StockQuantity;
import com.obsatro.navui.stockcontrolport.StockRadioButton;
import com.obsatro.navui.stockcontrolport.StockRadioGroup;
import com.obsatro.navui.stockcontrolport.StockRelativeLayout;
import com.obsatro.navui.stockcontrolport.StockPrilaRiaLabel;
import com.obsatro.navui.stockcontrolport.StockScrollControl;
import com.obsatro.navui.stockcontrolport.StockSelectionField;
import com.obsatro.navui.stockcontrolport.StockSlider;
import com.obsatro.navui.stockcontrolport.StockSpecialButton;
import com.obsatro.navui.stockcontrolport.StockSpinner;
import com.obsatro.navui.stockcontrolport.StockSwitchButton;
import com.obsatro.navui.stockcontrolport.StockToast;
import com.obsatro.navui.stockcontrolport.StockUpDownButtons;
import com.obsatro.navui.stockcontrolport.StockViewFlipper;
import com.obsatro.navui.stockcontrolport.StockViewStub;

import app.model.ViewManipulator;
import app.res.styleable.StyleableAttrs;
import app.text.Control;
import app.text.ControlTag;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.util.DebugFlags;
import app.util.FontRegistry;
import app.util.Marker2;
import app.util.TouchHost;

import java.lang.ref.WeakReference;
import java.util.Map;

public class StockViewFactory implements ControlTag {

    /**
     * Declared as Marker2 but cast to FontRegistry by findFontKey and createTypeface, so any other
     * implementation fails there with a ClassCastException.
     */
    public final Marker2 fontRegistry;
    public TouchHost fontSource;
    /**
     * Assigned from outside after construction; getSoftInputController throws until it has been
     * set.
     */
    public ViewManipulator softInputController;

    /**
     * The registry is fixed for the factory's lifetime, and the other two fields start out null.
     */
    public StockViewFactory(final Marker2 fontRegistry) {
        this.fontRegistry = fontRegistry;
    }

    /**
     * Reverse lookup from a typeface to the weight it was registered under, found by a linear
     * search of the registry's cache using equals. Returns null when the cache is empty or holds
     * no equal typeface.
     */
    public TextWeight findFontKey(final Typeface typeface) {
        TextWeight typeKey = null;

        final FontRegistry fontReg = (FontRegistry) this.fontRegistry;
        // Stops at the first match. If several entries share one typeface, the map's iteration
        // order decides which weight is returned.
        for (final Map.Entry<FontRegistry.FontRegistryEntry, Typeface> registryEntry : fontReg.typefaceCache.entrySet()) {
            if (registryEntry.getValue().equals(typeface)) {
                typeKey = registryEntry.getKey().weight;
                break;
            }
        }

        return typeKey;
    }

    /**
     * Throws IllegalStateException instead of returning null, so callers must run only after the
     * controller field has been assigned.
     */
    public ViewManipulator getSoftInputController() {
        if (this.softInputController == null) {
            throw new IllegalStateException("No SoftInputController was provided yet");
        }
        return this.softInputController;
    }

    /**
     * Passes the request straight to the registry; the weight and script locale together select
     * the font, and this factory keeps no typeface state of its own.
     */
    public Typeface createTypeface(final Context context, final TextWeight textWeight,
            final ScriptLocale scriptLocale) {
        return ((FontRegistry) this.fontRegistry).getTypeface(context, textWeight, scriptLocale);
    }

    public boolean isCondensedMode(final Context context) {

        // The condensed mode applies when the screen width in dp is at most the themed threshold.
        final TypedArray a = context.obtainStyledAttributes(StyleableAttrs.CONDENSED_MODE);
        // The threshold is read from index 1 of the styleable array. When the theme leaves it
        // unset, the default 0 makes the mode apply only to a zero width. The array is recycled
        // right after reading, as Android requires for obtained TypedArrays.
        final int condensedModeThreshold = a.getInteger(1, 0);
        a.recycle();

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels are converted to dp: a screen 1080 pixels wide at density 3.0 is 360 dp, so a
        // threshold of 400 makes it condensed and a threshold of 320 does not.
        final float hdpi = displayMetrics.widthPixels / displayMetrics.density;

        // The bound is inclusive, so a width exactly equal to the threshold counts as condensed.
        // createWidget uses this result to choose the toast's default style.
        return (hdpi <= condensedModeThreshold);
    }

    /**
     * The tallest screen, in dp, that still shows the main menu's custom panel mode (themed; 0
     * when the theme does not set it).
     */
    public int getScreenHeightInDp(final Context context) {
        // Reads a single themed attribute at index 0 and recycles the array before returning its
        // value.
        final TypedArray a = context.obtainStyledAttributes(new int[] {R.attr.navui_customPanelModeMaxHeightDp});
        final int maxHeightDp = a.getInteger(0, 0);
        a.recycle();
        return maxHeightDp;
    }

    /**
     * Turns a control interface into its widget name through the simple class name, so
     * NavButton.class gives "NavButton". It passes style 0, which makes createWidget choose the
     * themed default style.
     */
    public <T extends Control<?>> T createView(final Class<T> viewClass, final Context context, final AttributeSet attrs) {
        String widgetName = viewClass.getSimpleName();

        return this.<T>createWidget(widgetName, context, null, 0);
    }

    /**
     * Uses the same name mapping but forwards attrs and the explicit style. A nonzero style makes
     * createWidget skip its default-style switch; the radio group builder calls this with a style
     * attribute.
     */
    public <T extends Control<?>> T createViewWithStyle(final Class<T> viewClass, final Context context, final AttributeSet attrs, final int style) {
        String widgetName = viewClass.getSimpleName();

        return this.<T>createWidget(widgetName, context, attrs, style);
    }

    /**
     * Dispatches on the widget name in two stages. With style 0, the first switch gives each
     * control its themed default style attribute. If that produces nothing, or a style was given,
     * the second switch builds the same set of controls with the style as passed. Example:
     * ("NavLabel", 0) builds a StockLabel with the label style attribute, ("NavLabel", s) builds
     * one with s, and an unknown name falls through both switches and returns null without a tag.
     */
    @SuppressWarnings("unchecked")
    public <T extends Control<?>> T createWidget(final String name, final Context context, final AttributeSet attrs, final int style) {
        // Stays null for names neither switch knows. Both the second-stage check and the tagging
        // step rely on this. The final cast to T is unchecked, so a type mismatch only shows up as
        // a ClassCastException where the caller assigns the result.
        Control<?> stockView = null;

        // If a style is given, then skip the default style id.
        if (style == 0) {
            // Each known name maps to its Stock class and that widget's default style attribute.
            switch(name) {
                case "NavBadgedImage":
                    stockView = new StockBadgedImage(this, context, attrs, R.attr.navui_badgedImageStyle );
                    break;
                case "NavBanner":
                    stockView = new StockBanner(this, context, attrs, R.attr.navui_bannerStyle );
                    break;
                case "NavButton":
                    stockView = new StockButton(this, context, attrs, R.attr.navui_buttonStyle );
                    break;
                case "NavCheckBox":
                    stockView = new StockCheckBox(this, context, attrs, R.attr.navui_checkBoxStyle );
                    break;
                case "NavContextualMenu":
                    stockView = new StockContextualMenu(this, context, attrs, R.attr.navui_contextualMenuStyle );
                    break;
                case "NavContextualMenuItem":
                    stockView = new StockContextualMenuItem(this, context, attrs, R.attr.navui_contextualMenuItemStyle );
                    break;
                case "NavInputField":
                    stockView = new StockInputField(this, context, attrs, R.attr.navui_inputFieldStyle );
                    break;
                case "NavLabel":
                    stockView = new StockLabel(this, context, attrs, R.attr.navui_labelStyle );
                    break;
                case "NavLink":
                    stockView = new StockLink(this, context, attrs, R.attr.navui_linkStyle );
                    break;
                case "NavList":
                    stockView = new StockList(this, context, attrs, R.attr.navui_listViewStyle );
                    break;
                case "NavListItem":
                    stockView = new StockListItem(this, context, attrs, R.attr.navui_listItemStyle );
                    break;
                case "NavPageIndicator":
                    stockView = new StockPageIndicator(this, context, attrs, R.attr.navui_pageIndicatorStyle );
                    break;
                case "NavProgressBar":
                    stockView = new StockProgressBar(this, context, attrs, R.attr.navui_progressBarStyle );
                    break;
                case "NavProgressButton":
                    // Progress buttons, like special buttons below, reuse the plain button's
                    // default style attribute.
                    stockView = new StockProgressButton(this, context, attrs, R.attr.navui_buttonStyle );
                    break;
                case "NavQuantity":
                    stockView = new StockQuantity(this, context, attrs, R.attr.navui_quantityStyle );
                    break;
                case "NavRadioButton":
                    stockView = new StockRadioButton(this, context, attrs, R.attr.navui_radioButtonStyle );
                    break;
                case "NavRadioGroup":
                    stockView = new StockRadioGroup(this, context, attrs, R.attr.navui_radioGroupStyle );
                    break;
                case "NavSelectionField":
                    stockView = new StockSelectionField(this, context, attrs, R.attr.navui_selectionFieldStyle );
                    break;
                case "NavSlider":
                    stockView = new StockSlider(this, context, attrs, R.attr.navui_sliderStyle );
                    break;
                case "NavSpecialButton":
                    stockView = new StockSpecialButton(this, context, attrs, R.attr.navui_buttonStyle );
                    break;
                case "NavSpinner":
                    stockView = new StockSpinner(this, context, attrs, R.attr.navui_spinnerStyle );
                    break;
                case "NavSwitchButton":
                    stockView = new StockSwitchButton(this, context, attrs, R.attr.navui_switchButtonStyle );
                    break;
                case "NavToast":
                    // The toast's default style depends on screen width: condensed screens get the
                    // condensed toast style. The same call can therefore give differently styled
                    // toasts on different devices.
                    final boolean condensedMode = isCondensedMode(context);
                    stockView = new StockToast(this, context, attrs, (condensedMode ? R.attr.navui_notificationToastCondensedModeStyle : R.attr.navui_notificationToastStyle));
                    break;
                case "NavUpDownButtons":
                    stockView = new StockUpDownButtons(this, context, attrs, R.attr.navui_upDownButtonsStyle );
                    break;
                case "NavCircularProgressIndicatorView":
                    stockView = new StockCircularProgressIndicatorView(this, context, attrs, R.attr.navui_circularProgressIndicatorViewStyle );
                    break;
                case "NavCombinedButton":
                    stockView = new StockCombinedButton(this, context, attrs, R.attr.navui_combinedButtonStyle );
                    break;
                case "NavImage":
                    // Image, view stub and view flipper have no themed default, so 0 goes straight
                    // to their constructors. Several layout and animation controls below use
                    // constructors with no style argument at all.
                    stockView = new StockImage(this, context, attrs, 0);
                    break;
                case "NavPrilaRiaLabel":
                    stockView = new StockPrilaRiaLabel(this, context, attrs);
                    break;
                case "NavViewStub":
                    stockView = new StockViewStub(this, context, attrs, 0);
                    break;
                case "NavViewFlipper":
                    stockView = new StockViewFlipper(this, context, attrs, 0);
                    break;
                case "NavScrollControl":
                    stockView = new StockScrollControl(this, context, attrs);
                    break;
                case "NavRelativeLayout":
                    stockView = new StockRelativeLayout(this, context, attrs);
                    break;
                case "NavLinearLayout":
                    stockView = new StockLinearLayout(this, context, attrs);
                    break;
                case "NavListView":
                    stockView = new StockListView(this, context, attrs);
                    break;
                case "NavAnimatedImage":
                    stockView = new StockAnimatedImage(this, context, attrs);
                    break;
                case "NavAnimatedButton":
                    stockView = new StockAnimatedButton(this, context, attrs, R.attr.navui_quantityStyle);
                    break;
                default:
                    break;
            }
        }

        // Otherwise create the view with the given style.
        if (stockView == null) {
            // Reached with a nonzero style, or with style 0 when the first switch did not know the
            // name. In that second case this switch knows the same names, so it finds nothing
            // either and the result stays null.
            switch (name) {
                case "NavImage":
                    stockView = new StockImage(this, context, attrs, style);
                    break;
                case "NavBadgedImage":
                    stockView = new StockBadgedImage(this, context, attrs, style);
                    break;
                case "NavPrilaRiaLabel":
                    stockView = new StockPrilaRiaLabel(this, context, attrs, style);
                    break;
                case "NavViewStub":
                    stockView = new StockViewStub(this, context, attrs, style);
                    break;
                case "NavViewFlipper":
                    stockView = new StockViewFlipper(this, context, attrs, style);
                    break;
                case "NavScrollControl":
                    stockView = new StockScrollControl(this, context, attrs, style);
                    break;
                case "NavRelativeLayout":
                    stockView = new StockRelativeLayout(this, context, attrs, style);
                    break;
                case "NavLinearLayout":
                    stockView = new StockLinearLayout(this, context, attrs, style);
                    break;
                case "NavListView":
                    stockView = new StockListView(this, context, attrs, style);
                    break;
                case "NavAnimatedImage":
                    stockView = new StockAnimatedImage(this, context, attrs, style);
                    break;
                case "NavAnimatedButton":
                    stockView = new StockAnimatedButton(this, context, attrs, style);
                    break;
                case "NavBanner":
                    stockView = new StockBanner(this, context, attrs, style );
                    break;
                case "NavButton":
                    stockView = new StockButton(this, context, attrs, style);
                    break;
                case "NavCheckBox":
                    stockView = new StockCheckBox(this, context, attrs, style);
                    break;
                case "NavContextualMenu":
                    stockView = new StockContextualMenu(this, context, attrs, style);
                    break;
                case "NavContextualMenuItem":
                    stockView = new StockContextualMenuItem(this, context, attrs, style);
                    break;
                case "NavInputField":
                    stockView = new StockInputField(this, context, attrs, style);
                    break;
                case "NavLabel":
                    stockView = new StockLabel(this, context, attrs, style);
                    break;
                case "NavLink":
                    stockView = new StockLink(this, context, attrs, style);
                    break;
                case "NavList":
                    stockView = new StockList(this, context, attrs, style);
                    break;
                case "NavListItem":
                    stockView = new StockListItem(this, context, attrs, style);
                    break;
                case "NavPageIndicator":
                    stockView = new StockPageIndicator(this, context, attrs, style);
                    break;
                case "NavProgressBar":
                    stockView = new StockProgressBar(this, context, attrs, style);
                    break;
                case "NavProgressButton":
                    stockView = new StockProgressButton(this, context, attrs, style);
                    break;
                case "NavQuantity":
                    stockView = new StockQuantity(this, context, attrs, style);
                    break;
                case "NavRadioButton":
                    stockView = new StockRadioButton(this, context, attrs, style);
                    break;
                case "NavRadioGroup":
                    stockView = new StockRadioGroup(this, context, attrs, style);
                    break;
                case "NavSelectionField":
                    stockView = new StockSelectionField(this, context, attrs, style);
                    break;
                case "NavSlider":
                    stockView = new StockSlider(this, context, attrs, style);
                    break;
                case "NavSpecialButton":
                    stockView = new StockSpecialButton(this, context, attrs, style );
                    break;
                case "NavSpinner":
                    stockView = new StockSpinner(this, context, attrs, style);
                    break;
                case "NavSwitchButton":
                    stockView = new StockSwitchButton(this, context, attrs, style);
                    break;
                case "NavToast":
                    stockView = new StockToast(this, context, attrs, style );
                    break;
                case "NavUpDownButtons":
                    stockView = new StockUpDownButtons(this, context, attrs, style);
                    break;
                case "NavCircularProgressIndicatorView":
                    stockView = new StockCircularProgressIndicatorView(this, context, attrs, style);
                    break;
                case "NavCombinedButton":
                    stockView = new StockCombinedButton(this, context, attrs, style );
                    break;
                default:
                    break;
            }
        }

        // Keep the interface to view mapping on the Android view.
        if (stockView != null) {
            // The keyed tag lets code that holds only the Android view, such as an inflated
            // layout, get back to its control object by calling getTag with the same key.
            stockView.getView().setTag(R.id.navui_view_interface_key, stockView);
        }

        // The factory does not preserve the type class.
        return (T) stockView;
    }

    /**
     * Layout inflater factory that creates the controls of the controlport package.
     */
    public static class NavLayoutInflaterFactory implements LayoutInflater.Factory {

        /**
         * Held weakly so the inflater factory does not keep the StockViewFactory alive. Once it
         * has been collected, onCreateView returns null for controlport names.
         */
        public final WeakReference<StockViewFactory> factoryRef;

        /**
         * May be null. Names outside the controlport prefix then also return null and are left to
         * the LayoutInflater's own view creation.
         */
        public final LayoutInflater.Factory parentFactory;

        /**
         * Names outside the prefix are passed to the parent factory, when one is given.
         */
        public NavLayoutInflaterFactory(final StockViewFactory factoryRef, final LayoutInflater.Factory factory) {
            // Only the view factory is wrapped weakly; the parent factory is held by a strong
            // reference.
            this.factoryRef = new WeakReference<>(factoryRef);
            this.parentFactory = factory;
        }

        /**
         * Returns the Android view of a newly built control for qualified controlport names,
         * passes other names to the parent factory when one exists, and otherwise returns null.
         */
        @Override
        public View onCreateView(String name, final Context context, final AttributeSet attrs) {
            final boolean debugEnabled = DebugFlags.enabled;
            final String shortName;
            View view = null;

            // Custom controls
            final String prefix = "com.obsatro.navui.controlport";
            // Any name that starts with the package prefix qualifies, so a class in a deeper
            // package is matched by its last segment alone.
            if (name.startsWith(prefix)) {
                // Everything after the last dot is the widget name; a name ending in
                // ".controlport.NavButton" gives "NavButton".
                shortName = name.substring(name.lastIndexOf('.') + 1);
                // Style 0 selects the themed default style. An unknown short name makes
                // createWidget return null, and then null is returned here.
                final StockViewFactory stockFactory = this.factoryRef.get();
                // A cleared weak reference yields null here instead of throwing a
                // NullPointerException.
                final Control<?> viewInterface = stockFactory == null ? null : stockFactory.<Control<?>>createWidget(shortName, context, attrs, 0);
                if (viewInterface != null) {
                    view = viewInterface.getView();
                }

                // Android controls
            } else if (this.parentFactory != null) {
                view = this.parentFactory.onCreateView(name, context, attrs);
            }

            // A null result makes the LayoutInflater fall back to its own way of creating the
            // view.
            return view;
        }
    }
}
