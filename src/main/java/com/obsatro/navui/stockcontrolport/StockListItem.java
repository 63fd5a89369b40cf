/*
 * A list row view that inflates a fixed layout and fills in its optional parts from an attribute
 * model. setModel first disposes the previous bindings, then attaches one listener per attribute,
 * and each listener object is built with a reference to this view. The public helpers inflate view
 * stubs through findOrInflate and give each child control a reader that maps the child's own
 * attributes onto the item's. Checked state goes through Checkable using the item's TYPE and
 * CHECKED attributes. A disabled item is drawn faded and intercepts every touch.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.controlport.NavCheckBox.CheckBoxProperty;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.controlport.NavSwitchButton.Side;
import com.obsatro.navui.core.Model;

import app.ui.binding.ListItemSubTextBinder;
import app.ui.binding.ListItemPrimaryTextBinder;
import app.ui.binding.ListItemTypeBinder;
import app.ui.binding.ListItemEnabledBinding;
import app.ui.binding.ListItemMaxLinesBinding;
import app.ui.binding.ListItemIconBinder;
import app.ui.binding.ListItemPaddingBinder;
import app.ui.binding.ListItemTertiaryTextUpdater;
import app.ui.binding.ListItemModifyButtonUpdater;
import app.ui.binding.ListItemCheckedUpdater;
import app.ui.binding.ListItemSecondaryTextUpdater;
import app.ui.binding.ListItemActiveTextUpdater;
import app.ui.binding.ListItemSecondaryIconColorUpdater;
import app.ui.binding.ListItemPrimaryIconUpdater;
import app.ui.binding.ListItemSecondaryIconBinder;
import app.ui.binding.ListItemTertiaryIconBinder;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ClickListener;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.util.StateDrawables;
import app.navui.binding.StyleAttrIds;

import static app.model.ModelReaders.createReader;

/**
 * Represents an item in an extended list view. It offers support for various on-screen elements:
 * <ul>
 * <li>Icons on the left side of the item (primary, secondary and tertiary icon)</li>
 * <li>A primary text, a secondary text and a tertiary text</li>
 * <li>A sub header and a sub text quantity</li>
 * <li>Buttons for secondary actions</li>
 * <li>Checkable controls (radio button, check boxes, switch button)</li>
 * </ul>
 */
public class StockListItem extends ViewAnimator implements NavListItem, Checkable {

    /**
     * Collects the listener bindings made in setModel; its disposables are executed before every
     * model change, so listeners from an older model stop firing.
     */
    public final ModelBindings<Attribute> modelBinder = new ModelBindings<Attribute>();
    public ControlTag controlContext;

    @Override
    public View getView() {
        return this;
    }

    /**
     * Null until setModel runs; getModel fills it lazily with a fresh default model, which also
     * binds all listeners.
     */
    public ModelReader<Attribute> model = null;

    public ViewGroup itemContainer = null;
    public ViewGroup subHeaderContainer = null;
    public ViewAnimator leftContainer = null;

    public NavImage primaryIcon = null;
    public NavImage secondaryIcon = null;
    public NavImage tertiaryIcon = null;
    public NavCheckBox checkBox = null;
    public NavCheckBox secondCheckBox = null;
    public NavRadioButton radioButton = null;
    public NavSwitchButton switchButton = null;
    public NavButton button = null;
    public NavLabel subHeaderLabel = null;
    public NavLabel extraLabel = null;

    public NavLabel primaryTextLabel = null;
    public NavLinearLayout primaryTextContainer = null;
    public NavLabel secondaryLabel = null;
    public NavLabel tertiaryLabel = null;
    public NavQuantity subTextQuantity = null;
    public NavButton secondaryButton = null;

    /**
     * Opacity from 0 to 255 for the layer the children are drawn into while the item is disabled;
     * see dispatchDraw.
     */
    public int disabledAlpha = 0;

    /**
     * Style paddings read once in the constructor; each falls back to the view's own padding when
     * the style leaves it unset.
     */
    public int topPadding = 0;
    public int endPadding = 0;
    public int startPadding = 0;
    public int bottomPadding = 0;

    /**
     * Last anchor requested for the primary text's START_OF rule, 0 meaning none; kept so that a
     * container inflated later can still receive it.
     */
    public int primaryTextAnchorId = 0;

    /*
     * Used to avoid aligning the primary text box on the the right of the secondary icon when there's only a
     * primary icon and when there's no icon at all.
     */
    public boolean secondaryIconShown = false;

    /**
     * The inflated layout becomes this animator's children. Both containers are looked up at once,
     * while the other parts stay as stubs until a helper inflates them.
     */
    public StockListItem(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        this.controlContext = controlContext;
        inflate(context, R.layout.stocklistitem, this);
        // With measureAllChildren off, children that are GONE do not count toward this view's
        // measured size.
        setMeasureAllChildren(false);

        itemContainer = (ViewGroup) findViewById(R.id.navui_listItemItem);
        leftContainer = (ViewAnimator) findViewById(R.id.navui_listItemLeftContainer);

        TypedArray stockListItemTypedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_LIST_ITEM, defStyle, 0);
        // Alpha used to draw the item while it is disabled, clamped to 0..255
        float alpha = stockListItemTypedArray.getFloat(1, 0.5F);
        // The float is truncated to an int, so the default 0.5 gives 127.5, which becomes 127; a
        // value of 1.2 gives 306, which the next line caps at 255.
        disabledAlpha = (int) (alpha * 255);
        disabledAlpha = Math.min(255, Math.max(0, disabledAlpha));

        topPadding = stockListItemTypedArray.getDimensionPixelSize(4, super.getPaddingTop());
        // The end padding falls back to the view's end padding.
        endPadding = stockListItemTypedArray.getDimensionPixelSize(3, super.getPaddingEnd());
        startPadding = stockListItemTypedArray.getDimensionPixelSize(0, super.getPaddingStart());
        bottomPadding = stockListItemTypedArray.getDimensionPixelSize(2, super.getPaddingBottom());

        // The background is set before recycle, but it does not depend on the typed array; only
        // the five reads above do.
        Drawable background = StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary);
        setBackgroundDrawable(background);
        stockListItemTypedArray.recycle();
    }

    @Override
    public Model<Attribute> getModel() {
        // Lazy default: any caller, including isChecked and setChecked, gets a working bound model
        // even if none was set.
        if (model == null) {
            setModel(Model.getModel(Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public void setModel(final ModelReader<Attribute> model) {
        // Runs before the null check, so setModel(null) still detaches the old listeners and
        // leaves the item unbound.
        modelBinder.disposables.execute();
        this.model = model;
        if (model == null) {
            return;
        }

        // The filter scope ties each listener below to one attribute of this model, and each
        // binding is registered with modelBinder so the next setModel can dispose it.
        ModelBindings<Attribute>.FilterScope filterScope = modelBinder.createFilterScope(model);

        filterScope.bindListener(Attribute.TYPE, typeListener);
        filterScope.bindListener(Attribute.STATE, stateListener);
        filterScope.bindListener(Attribute.CHECKED, checkedListener);

        filterScope.bindListener(Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, alignTextListener);
        filterScope.bindListener(Attribute.PRIMARY_ICON_DRAWABLE, primaryIconListener);
        filterScope.bindListener(Attribute.PRIMARY_ICON_COLOR, primaryIconColorListener);
        filterScope.bindListener(Attribute.SECONDARY_ICON_DRAWABLE, secondaryIconListener);
        filterScope.bindListener(Attribute.SECONDARY_ICON_COLOR, secondaryIconColorListener);
        filterScope.bindListener(Attribute.TERTIARY_ICON_DRAWABLE, tertiaryIconListener);

        filterScope.bindListener(Attribute.ACTIVE_TEXT, activeTextListener);
        filterScope.bindListener(Attribute.PRIMARY_TEXT, primaryTextListener);
        filterScope.bindListener(Attribute.PRIMARY_TEXT_MAX_LINES, maxLinesListener);
        filterScope.bindListener(Attribute.SECONDARY_TEXT, secondaryTextListener);
        filterScope.bindListener(Attribute.TERTIARY_TEXT, tertiaryTextListener);

        filterScope.bindListener(Attribute.SUB_TEXT_QUANTITY, quantityListener);
        filterScope.bindListener(Attribute.MODIFY_BUTTON_TEXT, modifyTextListener);
    }

    /**
     * No-op when either argument is null; color 0 removes any filter, and any other color
     * multiplies each pixel channel by it, so 0xFF808080 roughly halves every channel while
     * keeping alpha.
     */
    public static void applyColorFilter(final NavImage icon, final Integer color) {
        if (icon != null && color != null) {
            if (color == 0) {
                icon.setImageColorFilter(null);
            } else {
                ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
                icon.setImageColorFilter(colorFilter);
            }
        }
    }

    /**
     * The anchor is stored even when the container is not inflated yet; ensurePrimaryText
     * reapplies it. An anchor of 0 leaves the existing rule untouched, and the layout params are
     * only reset when the START_OF target actually changes, which avoids needless relayouts.
     */
    public final void alignPrimaryTextLeftOf(int anchorId) {
        primaryTextAnchorId = anchorId;
        if (primaryTextContainer != null && anchorId != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryTextContainer.getView().getLayoutParams();
            if (params.getRules()[RelativeLayout.START_OF] != anchorId) {
                params.addRule(RelativeLayout.START_OF, anchorId);
                primaryTextContainer.getView().setLayoutParams(params);
            }
        }
    }

    /**
     * Final fields, so the same listener instances are rebound whenever a new model is set; they
     * are created with this view before any setModel call.
     */
    public final Model.Listener typeListener = new ListItemTypeBinder(this);
    public final Model.Listener checkedListener = new ListItemCheckedUpdater(this);
    public final Model.Listener alignTextListener = new ListItemPaddingBinder(this);
    public final Model.Listener primaryIconListener = new ListItemPrimaryIconUpdater(this);
    public final Model.Listener primaryIconColorListener = new ListItemIconBinder(this);
    public final Model.Listener secondaryIconListener = new ListItemSecondaryIconBinder(this);
    public final Model.Listener secondaryIconColorListener = new ListItemSecondaryIconColorUpdater(this);
    public final Model.Listener tertiaryIconListener = new ListItemTertiaryIconBinder(this);
    public final Model.Listener activeTextListener = new ListItemActiveTextUpdater(this);
    public final Model.Listener primaryTextListener = new ListItemPrimaryTextBinder(this);
    public final Model.Listener maxLinesListener = new ListItemMaxLinesBinding(this);
    public final Model.Listener secondaryTextListener = new ListItemSecondaryTextUpdater(this);
    public final Model.Listener tertiaryTextListener = new ListItemTertiaryTextUpdater(this);
    public final Model.Listener quantityListener = new ListItemSubTextBinder(this);
    public final Model.Listener modifyTextListener = new ListItemModifyButtonUpdater(this);
    public final Model.Listener stateListener = new ListItemEnabledBinding(this);

    /**
     * Writes to the child control's own model, not to the item's CHECKED attribute. A control that
     * has not been inflated is skipped. For the switch, true maps to the right side and false to
     * the left. Every other type is ignored.
     */
    public final void setCheckedForType(final Type context, final boolean checked) {
        switch (context) {
        case RADIO_BUTTON:
            if (radioButton != null) {
                radioButton.getModel().putBoolean(NavRadioButton.Attribute.CHECKED, checked);
            }
            break;
        case DELETE_CHECKBOX:
            if (checkBox != null) {
                checkBox.getModel().putBoolean(CheckBoxProperty.CHECKED, checked);
            }
            break;
        case TICK_CHECKBOX:
            if (secondCheckBox != null) {
                secondCheckBox.getModel().putBoolean(CheckBoxProperty.CHECKED, checked);
            }
            break;
        case SWITCH_BUTTON:
            if (switchButton != null) {
                switchButton.getModel().putEnum(NavSwitchButton.Attribute.SELECTED, checked ? Side.RIGHT : Side.LEFT);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!isEnabled()) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), disabledAlpha, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);

            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Returns CHECKED only for the four checkable types; a missing type, a missing value or any
     * other type yields false.
     */
    @Override
    public boolean isChecked() {
        Boolean checked = getModel().getBoolean(Attribute.CHECKED);
        Type context = getModel().getEnum(Attribute.TYPE);
        if (context == null || checked == null) {
            return false;
        }
        switch (context) {
        case RADIO_BUTTON:
        case DELETE_CHECKBOX:
        case TICK_CHECKBOX:
        case SWITCH_BUTTON:
            return checked;
        default:
            return false;
        }
    }

    /**
     * Unlike toggle, this sets the item's CHECKED attribute. Items that are not one of the four
     * checkable types, or that have no type, are left unchanged.
     */
    @Override
    public void setChecked(boolean checked) {
        Type context = getModel().getEnum(Attribute.TYPE);
        if (context == null) {
            return;
        }
        switch (context) {
        case RADIO_BUTTON:
        case DELETE_CHECKBOX:
        case TICK_CHECKBOX:
        case SWITCH_BUTTON:
            getModel().putBoolean(Attribute.CHECKED, checked);
            return;
        default:
            return;
        }
    }

    /**
     * Reads the item's CHECKED attribute but writes the inverted value to the child control
     * through setCheckedForType. Nothing happens when the type or the checked value is missing.
     */
    @Override
    public void toggle() {
        Boolean checked = getModel().getBoolean(Attribute.CHECKED);
        Type context = getModel().getEnum(Attribute.TYPE);
        if (context == null || checked == null) {
            return;
        }
        setCheckedForType(context, !checked);
    }

    /**
     * The returned button reads its text and click listener from the two given item attributes,
     * through a reader over the item's current model.
     */
    public final NavButton bindButton(int viewIdResource, Attribute textAttr, Attribute listenerAttr) {
        NavButton navButton = (NavButton) findOrInflate(viewIdResource);
        navButton.setModel(createReader(model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, textAttr)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, listenerAttr));
        return navButton;
    }

    /**
     * A view that is neither clickable nor long-clickable does not consume touches, so presses on
     * it fall through to the list item.
     */
    public final View findPlainView(int viewIdResource) {
        View view = findOrInflate(viewIdResource);
        view.setClickable(false);
        view.setLongClickable(false);
        return view;
    }

    /**
     * The label takes its text from textAttr and its number-localising flag from shouldLocalise,
     * both item attributes.
     */
    public final NavLabel bindLabel(int viewIdResource, Attribute textAttr, Attribute shouldLocalise) {
        NavLabel label = (NavLabel) findOrInflate(viewIdResource);
        label.setModel(createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, textAttr).addFilter(
                NavLabel.Attribute.SHOULD_LOCALISE_NUMBERS_IN_STRINGS, shouldLocalise));
        return label;
    }

    /**
     * Safe to call repeatedly: each part is inflated and bound only once. The final call reapplies
     * the END_OF anchor, because a freshly inflated container has not had it set yet.
     */
    public final void ensurePrimaryText() {
        if (primaryTextContainer == null) {
            primaryTextContainer = (NavLinearLayout) findOrInflate(R.id.navui_listItemPrimaryTextContainer);
            alignPrimaryTextLeftOf(primaryTextAnchorId);
        }
        if (primaryTextLabel == null) {
            primaryTextLabel = bindLabel(R.id.navui_listItemPrimaryText, Attribute.PRIMARY_TEXT, Attribute.PRIMARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS);
        }
        setSecondaryIconShown(secondaryIconShown);
    }

    /**
     * Only the click listener is mapped, to the item's SECOND_BUTTON_LISTENER; the button's text
     * is not bound here.
     */
    public final void bindSecondaryButton() {
        secondaryButton = (NavButton) findOrInflate(R.id.navui_listItemSecondaryButton);
        secondaryButton.setModel(createReader(model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                Attribute.SECOND_BUTTON_LISTENER));
    }

    /**
     * The label is looked up inside the sub-header container, so the container must be inflated
     * first.
     */
    public final void bindSubHeader() {
        subHeaderContainer = (ViewGroup) findOrInflate(R.id.navui_listItemSubHeader);
        subHeaderLabel = (NavLabel) subHeaderContainer.findViewById(R.id.navui_listItemSubHeaderText);
        subHeaderLabel.setModel(createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, Attribute.SUB_HEADER_TEXT));
    }

    public final void bindSubText() {
        subTextQuantity = (NavQuantity) findOrInflate(R.id.navui_listItemSubText);
        subTextQuantity.setModel(createReader(model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.QUANTITY, Attribute.SUB_TEXT_QUANTITY));
    }

    /**
     * Besides showing or hiding the icon, this anchors the primary text after the secondary icon
     * when it is shown, and after the left container otherwise. For example, with shown set to
     * true and the rule currently pointing at the left container, switchAnchorId becomes the
     * secondary icon's id and the rule is replaced. When the rule already matches, the params are
     * left alone.
     */
    public final void setSecondaryIconShown(boolean shown) {
        secondaryIconShown = shown;
        if (secondaryIcon != null) {
            NavUtils.setVisibilityIfChanged(secondaryIcon.getView(), secondaryIconShown ? View.VISIBLE : View.GONE);
        }

        if (primaryTextContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) primaryTextContainer.getView().getLayoutParams();
            int switchAnchorId = 0;

            if (secondaryIconShown && params.getRules()[RelativeLayout.END_OF] != R.id.navui_listItemSecondaryIcon) {
                switchAnchorId = R.id.navui_listItemSecondaryIcon;
            } else if (!secondaryIconShown && params.getRules()[RelativeLayout.END_OF] != R.id.navui_listItemLeftContainer) {
                switchAnchorId = R.id.navui_listItemLeftContainer;
            }
            if (switchAnchorId != 0) {
                params.addRule(RelativeLayout.END_OF, switchAnchorId);
                primaryTextContainer.getView().setLayoutParams(params);
            }
        }
    }

    /**
     * While the item is disabled, every event is intercepted so no child receives it, and the
     * item's own onTouchEvent handles the rest of the gesture. Only ACTION_DOWN notifies the
     * DISABLED_CLICK_LISTENER callbacks, once per gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            if (model != null && ev.getAction() == MotionEvent.ACTION_DOWN && !isEnabled()) {
                for (ClickListener callback : model.<ClickListener>getModelCallbacks(NavListItem.Attribute.DISABLED_CLICK_LISTENER)) {
                    callback.onClick(getView());
                }
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * An inflated ViewStub removes itself from the layout, so the id is looked up again; the
     * result is the inflated view only if it carries the same id. Later calls find the real view
     * directly and inflate nothing.
     */
    public final View findOrInflate(int viewIdResource) {
        View view = findViewById(viewIdResource);
        if (view instanceof ViewStub) {
            ((ViewStub) view).inflate();
            view = findViewById(viewIdResource);
        }
        return view;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }
}
