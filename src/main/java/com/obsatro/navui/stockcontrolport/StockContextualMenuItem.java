/*
 * Renders one contextual-menu row (icon, label, checkmark and submenu arrow) from a model.
 * setModel attaches four listeners and a filtered label binding, and each listener updates one
 * child view when its property changes. The constructor inflates the children first, then reads
 * theme attributes, seeds the model's ICON_ID and tints the checkmark and icon. While disabled,
 * the row fades all children through one alpha layer, grays the icon with a zero-saturation
 * filter, and swallows touches, reporting only a press to the disabled-click callbacks. The check
 * state lives only in the model, so isChecked, setChecked and toggle all go through getModel.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.ui.binding.ContextualMenuItemLabelFilter;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.navui.binding.StyleAttrIds;

import java.util.Collection;

/**
 * Stock implementation of the {@link NavContextualMenuItem} control.
 */
@SuppressLint("ViewConstructor")
public class StockContextualMenuItem extends LinearLayout implements NavContextualMenuItem, Checkable {

    /**
     * Holds the disposables for the current model's bindings; setModel runs them before binding a
     * new model so an old model stops driving this view.
     */
    public final ModelBindings<MenuItemProperty> modelBinder = new ModelBindings<MenuItemProperty>();

    public static final int DEFAULT_FLAGS = 0;

    /**
     * A null ENABLED value leaves the current enabled state and icon tint untouched.
     */
    public final Model.Listener enabledListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Boolean enabled = model.getBoolean(MenuItemProperty.ENABLED);
            if (enabled != null) {
                setEnabled(enabled);
                updateIconTint(StockContextualMenuItem.this, enabled);
            }
        }
    };

    public final Model.Listener iconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A missing or non-positive id hides the icon with INVISIBLE, which keeps its layout
            // space so the label stays in the same column.
            Integer iconResId = model.getInt(MenuItemProperty.ICON_ID);
            if (iconResId == null) {
                iconResId = 0;
            }
            if (iconResId > 0) {
                icon.setImageResource(iconResId);
                icon.getView().setVisibility(View.VISIBLE);
            } else {
                icon.getView().setVisibility(View.INVISIBLE);
            }

            // A new resource brings a new drawable without the grayscale filter, so the tint is
            // reapplied from the current ENABLED value, where null counts as enabled.
            updateIconTint(StockContextualMenuItem.this, model.getBoolean(MenuItemProperty.ENABLED));

        }
    };

    public final Model.Listener subMenuListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final ListAdapter subMenu = (ListAdapter) model.getObject(MenuItemProperty.SUB_MENU);
            // The arrow shows only for a non-null, non-empty adapter; otherwise GONE removes its
            // space.
            if (subMenu != null && !subMenu.isEmpty()) {
                arrow.getView().setVisibility(View.VISIBLE);
            } else {
                arrow.getView().setVisibility(View.GONE);
            }
        }
    };

    public final Model.Listener checkStateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Three states map to three visibilities: CHECKED shows the mark, UNCHECKED keeps its
            // space empty, and NOT_SET or a missing value collapses it with GONE.
            CheckState checkState = (CheckState) model.getEnum(MenuItemProperty.CHECK_STATE);
            if (checkState == null) {
                checkState = CheckState.NOT_SET;
            }
            switch (checkState) {
                case CHECKED:
                    checkmark.getView().setVisibility(View.VISIBLE);
                    break;
                case UNCHECKED:
                    checkmark.getView().setVisibility(View.INVISIBLE);
                    break;
                default: // not set
                    checkmark.getView().setVisibility(View.GONE);

            }
        }
    };

    public NavImage icon, checkmark, arrow;
    public NavLabel text;
    public ControlTag controlContext;
    public ModelReader<MenuItemProperty> model;
    public Context context;

    /**
     * Alpha from 0 to 255 used for the whole row while disabled, derived in the constructor from a
     * 0..1 style fraction.
     */
    public int disabledAlpha;
    /**
     * Zero-saturation color matrix applied to the icon drawable while disabled; built once in the
     * constructor.
     */
    public ColorMatrixColorFilter grayscaleFilter;

    public StockContextualMenuItem(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        this.controlContext = controlContext;
        this.context = context;
        // Children must be inflated and looked up before getModel below, because the bound
        // listeners reach into icon, checkmark and arrow.
        inflate(this.context, R.layout.stockcontextualmenuitem, this);
        icon = (NavImage) findViewById(R.id.navui_contextualMenuItemIcon);
        text = (NavLabel) findViewById(R.id.navui_contextualMenuItemText);
        checkmark = (NavImage) findViewById(R.id.navui_contextualMenuItemCheckmark);
        arrow = (NavImage) findViewById(R.id.navui_contextualMenuItemArrow);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                StyleAttrIds.CONTEXTUAL_MENU_ITEM_ATTRS, defStyle, DEFAULT_FLAGS);
        // Index 1 of the style attributes is the disabled opacity fraction, default 0.5, and it is
        // clamped: 0.5 gives 127 (255 × 0.5 = 127.5, truncated), -0.2 gives 0 and 1.3 gives 255.
        float percent = typedArray.getFloat(1, 0.5f);
        if (percent <= 0) {
            disabledAlpha = 0;
        } else if (percent >= 1) {
            disabledAlpha = 255;
        } else {
            disabledAlpha = (int) (255f * percent);
        }
        // Index 2 is the icon resource. It is stored in the model under ICON_ID, the property
        // iconListener watches, rather than set on the image directly, and 0 means no icon. The
        // getModel call also creates and binds the model on first use.
        int iconId = typedArray.getResourceId(2, 0);
        getModel().putInt(NavContextualMenuItem.MenuItemProperty.ICON_ID, iconId);
        // tint checkmark
        int flagColor = typedArray.getColor(0, Color.WHITE);
        // Index 0 supplies the checkmark color, default white, which is multiplied into the
        // checkmark image.
        checkmark.setImageTint(flagColor, PorterDuff.Mode.MULTIPLY);
        typedArray.recycle();
        // adapt the icon to the current theme
        int tintColor = NavUtils.getColorOrDefault(context, R.attr.navui_image_base_override_color, Color.WHITE);
        // Multiplying by white changes nothing, so the tint is applied only when the theme
        // overrides the base image color.
        if (tintColor != Color.WHITE) {
            icon.setImageTint(tintColor, PorterDuff.Mode.MULTIPLY);
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(cm);
    }

    /**
     * Static and given the row explicitly so the listeners can pass their outer instance. A null
     * flag counts as enabled, and a null filter removes any grayscale. Nothing happens while the
     * icon has no drawable.
     */
    public static void updateIconTint(final StockContextualMenuItem view, Boolean enabled) {
        if (enabled == null) {
            enabled = true;
        }
        final Drawable imageDrawable = view.icon.getImageDrawable();
        if (imageDrawable != null) {
            imageDrawable.setColorFilter(enabled ? null : view.grayscaleFilter);
        }
    }
    
    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Drawing the children into an off-screen layer with disabledAlpha fades the row as one
        // image, so overlapping children do not show through each other; restore composites the
        // layer back.
        if (!isEnabled()) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), disabledAlpha, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Don't dispatch touch events to children if disabled
        if (isEnabled()) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Only ACTION_DOWN notifies, so one gesture on a disabled row fires each
            // DISABLED_CLICK_LISTENER callback once, passing this row as the view.
            if (model != null && ev.getAction() == MotionEvent.ACTION_DOWN && !isEnabled()) {
                Collection<ClickListener> listeners = model.getModelCallbacks(NavContextualMenuItem.MenuItemProperty.DISABLED_CLICK_LISTENER);
                for (ClickListener listener : listeners) {
                    listener.onClick(getView());
                }
            }
            // consume the event
            return true;
        }
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<NavContextualMenuItem.MenuItemProperty> getModel() {
        // Lazily creates and binds a fresh model on first access; after setModel(null), the next
        // call creates a new one.
        if (model == null) {
            setModel(Model.getModel(NavContextualMenuItem.MenuItemProperty.class));
        }
        return model.getModel();
    }

    @Override
    public boolean isChecked() {
        // A missing CHECK_STATE and NOT_SET both report unchecked.
        CheckState checkState = (CheckState) getModel().getEnum(MenuItemProperty.CHECK_STATE);
        return CheckState.CHECKED.equals(checkState);
    }

    @Override
    public boolean isEnabled2() {
        // Returns the right-to-left layout check from ControlUtils for this view.
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only CHECKED or UNCHECKED is written, so this never restores NOT_SET; toggling from
        // NOT_SET yields CHECKED.
        getModel().putEnum(MenuItemProperty.CHECK_STATE, checked ? NavContextualMenuItem.CheckState.CHECKED : NavContextualMenuItem.CheckState.UNCHECKED);
    }

    @Override
    public void setModel(final ModelReader<NavContextualMenuItem.MenuItemProperty> model) {
        // Releases the previous model's bindings first; with a null model, the view is left
        // unbound.
        modelBinder.disposables.execute();
        this.model = model;
        if (model == null) {
            return;
        }
        ModelBindings<NavContextualMenuItem.MenuItemProperty>.FilterScope scope = modelBinder.createFilterScope(model);
        scope.bindListener(NavContextualMenuItem.MenuItemProperty.ENABLED, enabledListener);
        scope.bindListener(NavContextualMenuItem.MenuItemProperty.ICON_ID, iconListener);
        scope.bindListener(NavContextualMenuItem.MenuItemProperty.SUB_MENU, subMenuListener);
        scope.bindListener(NavContextualMenuItem.MenuItemProperty.CHECK_STATE, checkStateListener);
        // The label is bound to this model's properties through ContextualMenuItemLabelFilter,
        // typed by NavLabel.Attribute.
        scope.bindFilteredControl(text, NavLabel.Attribute.class, ContextualMenuItemLabelFilter.INSTANCE);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public View getView() {
        return this;
    }
}
