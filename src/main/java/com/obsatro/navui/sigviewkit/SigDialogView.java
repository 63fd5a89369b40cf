/*
 * Builds a notification-style dialog from an inflated layout and keeps its child controls in step
 * with a keyed Model of DialogAttribute values. The constructor picks a normal or condensed layout
 * from a style attribute, looks up the child controls, and reads margin, padding and color values
 * from the style. setModel registers one listener per attribute. Each listener shows, hides, sizes
 * or fills one part of the dialog when its attribute changes. setModel also binds the title,
 * message, list, buttons and checkbox to filtered readers over the same model, so those controls
 * draw their own text and route their own clicks. The remaining methods answer the NavDialogView
 * interface, including which controls take focus and in what order.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.StyleAttrIds;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.ui.binding.StockViewFactory;
import app.util.StateDrawables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SigDialogView extends FrameLayout implements NavDialogView {

    /**
     * Spacing in pixels placed before each visible button after the first one. It is applied as a
     * start margin in the normal layout and as a top margin in the condensed layout; it comes from
     * style index 0 and defaults to 0.
     */
    public int itemMargin;
    /**
     * Title background color for any dialog type other than NORMAL, read from style index 1. It
     * defaults to transparent, so a style without this value shows no colored title band.
     */
    public int typeColor;
    public Model<DialogAttribute> model;
    public NavLabel titleLabel;
    public LinearLayout iconsContainer;
    public NavList list;
    public NavImage icon;
    public NavSpinner progressSpinner;
    public NavLabel messageLabel;
    public LinearLayout contentContainer;
    public LinearLayout buttonsContainer;
    public NavButton negativeButton;
    public NavButton neutralButton;
    public NavButton positiveButton;
    public NavCheckBox dontShowAgainCheckBox;
    /**
     * Content view last read from CONTENT_VIEW by contentViewUpdater; it is null whenever that
     * attribute is empty.
     */
    public ViewWrapper contentView;
    public ViewHost viewContext;
    /**
     * True when style index 3 is non-zero. It selects the condensed layout and makes
     * ButtonBarUpdater space the buttons vertically (top margin) instead of horizontally (start
     * margin).
     */
    public boolean condensed;
    public Context context;

    public SigDialogView(ViewHost viewContext, Context context, AttributeSet attrs) {
        // Asks the control context's StockViewFactory whether this context is in condensed mode,
        // and picks the matching default style attribute for the four-argument constructor. The
        // condensed field itself is still set from the resolved style, not from this check.
        this(viewContext, context, attrs, ((StockViewFactory) viewContext.getControlContext()).isCondensedMode(context) ? R.attr.navui_notificationDialogCondensedStyle : R.attr.navui_notificationDialogStyle);
    }

    public SigDialogView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        this.context = context;
        // Indices 0 to 3 of StyleAttrIds.dialogView are read below as item margin, type color,
        // horizontal padding and compact flag. The array must be recycled once they are read,
        // which happens at the end of this constructor.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, StyleAttrIds.dialogView, defStyle, 0);
        final boolean compactMode = attributesArray.getInt(3, 0) != 0;
        condensed = compactMode;

        // The layout has to be inflated into this view before the findViewById lookups below, or
        // every lookup returns null.
        if (compactMode) {
            FrameLayout.inflate(context, R.layout.stocknotificationdialog_condensed, this);
        } else {
            FrameLayout.inflate(context, R.layout.stocknotificationdialog, this);
        }

        titleLabel = (NavLabel) findViewById(R.id.navui_notificationDialogTitle);
        iconsContainer = (LinearLayout) findViewById(R.id.navui_notificationDialogIconsContainer);
        list = (NavList) findViewById(R.id.navui_notificationlistView);
        icon = (NavImage) findViewById(R.id.navui_notificationDialogIcon);
        progressSpinner = (NavSpinner) findViewById(R.id.navui_notificationDialogSpinner);
        messageLabel = (NavLabel) findViewById(R.id.navui_notificationDialogMessage);
        buttonsContainer = (LinearLayout) findViewById(R.id.navui_notificationDialogButtonsContainer);
        negativeButton = (NavButton) findViewById(R.id.navui_notificationDialogNegativeButton);
        neutralButton = (NavButton) findViewById(R.id.navui_notificationDialogNeutralButton);
        positiveButton = (NavButton) findViewById(R.id.navui_notificationDialogPositiveButton);
        dontShowAgainCheckBox = (NavCheckBox) findViewById(R.id.navui_notificationDialogDontShowAgainCheckBox);
        contentContainer = (LinearLayout) findViewById(R.id.navui_notificationDialogContentViewContainer);

        // A non-zero horizontal margin replaces the start and end padding with that value and
        // keeps the top and bottom padding. A value of 0 leaves the padding that the XML set. For
        // example, 24 gives padding (24, top, 24, bottom), mirrored in right-to-left layouts
        // because setPaddingRelative is used.
        final int horizontalMargin = attributesArray.getDimensionPixelSize(2, 0);
        if (horizontalMargin != 0) {
            setPaddingRelative(horizontalMargin, getPaddingTop(), horizontalMargin, getPaddingBottom());
        }
        itemMargin = attributesArray.getDimensionPixelSize(0, 0);
        typeColor = attributesArray.getColor(1, Color.TRANSPARENT);
        attributesArray.recycle();
    }

    /**
     * Shows the spinner only when SHOW_PROGRESS is true; a missing value counts as false and hides
     * it.
     */
    public final Model.Listener progressUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            final boolean pgIsVisible = model.getBoolean(DialogAttribute.SHOW_PROGRESS, false);
            NavUtils.setVisibilityIfChanged(progressSpinner.getView(), pgIsVisible ? VISIBLE : GONE);
        }
    };

    /**
     * Only toggles the title's visibility. The title text itself arrives through the filtered
     * reader bound in setModel, so an empty or missing TITLE hides the label.
     */
    public final Model.Listener titleUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            NavUtils.setVisibilityIfChanged(SigDialogView.this.titleLabel.getView(), NavUtils.hasText(model.getString(DialogAttribute.TITLE, context)) ? VISIBLE : GONE);
        }
    };
    /**
     * The NORMAL type gets a transparent title background; every other type gets typeColor.
     */
    public final Model.Listener typeUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            final DialogType type = (DialogType) model.getEnum(DialogAttribute.TYPE);
            titleLabel.getView().setBackgroundColor(type == DialogType.NORMAL ? Color.TRANSPARENT : typeColor);
        }
    };
    /**
     * Rebuilds the icon row from scratch on each change by adding one NavImage per Integer
     * resource id in the MULTI_ICONS list. Entries that are not Integers are skipped. For example,
     * a list holding one drawable id and one String yields one image and a visible row, while a
     * list of only Strings leaves the row empty and GONE.
     */
    public final Model.Listener iconsUpdater = new Model.Listener() {

        @Override
        public void onChanged() {
            boolean iconsAreSet = false;
            Object value = model.getObject(DialogAttribute.MULTI_ICONS);
            // Views are cleared before the type check, so a value that is not a List also empties
            // the row as well as hiding it.
            iconsContainer.removeAllViews();
            if(value instanceof List){
                List icons = (List) value;
                for (int i = 0; i < icons.size(); i++) {
                    Object imageObj = icons.get(i);
                    if(imageObj instanceof Integer){
                        int imageRes = (Integer) imageObj;
                        Drawable drawable = getResources().getDrawable(imageRes);
                        // Layered icons get their second layer tinted white before display; plain
                        // drawables are used untouched.
                        if (drawable instanceof LayerDrawable) {
                            tintIconLayer(SigDialogView.this, (LayerDrawable) drawable);
                        }
                        // Each image is created through the control context's factory, so it is a
                        // NavImage like the single icon, not a bare ImageView.
                        final NavImage imageView = ((StockViewFactory) viewContext.getControlContext()).createView(NavImage.class, context, null);
                        imageView.setBackgroundImageDrawable(drawable);
                        iconsContainer.addView(imageView.getView());
                        iconsAreSet = true;
                    }
                }
                if(iconsAreSet){
                    NavUtils.setVisibilityIfChanged(iconsContainer,VISIBLE);
                } else {
                    NavUtils.setVisibilityIfChanged(iconsContainer, GONE);
                }
            } else {
                NavUtils.setVisibilityIfChanged(iconsContainer, GONE);
            }
        }
    };


    /**
     * The list is visible only when LIST_ADAPTER holds an adapter with at least one row; a null or
     * empty adapter hides it. ButtonBarUpdater later reads this visibility to choose the button
     * bar's bottom margin.
     */
    public final Model.Listener listUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            ListAdapter listAdapter = (ListAdapter) model.getObject(DialogAttribute.LIST_ADAPTER);
            if(listAdapter != null && listAdapter.getCount()> 0){
                NavUtils.setVisibilityIfChanged(list.getView(), VISIBLE);
            }
            else {
                NavUtils.setVisibilityIfChanged(list.getView(), GONE);
            }
        }
    };

    /**
     * Drives the single icon from a resource id. A null or 0 id hides it. The drawable is reloaded
     * only when the id differs from the one the image already holds, so repeated notifications
     * with the same id skip decoding and tinting.
     */
    public final Model.Listener iconUpdater = new Model.Listener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onChanged() {
            final Integer iconRes = model.getInt(DialogAttribute.ICON);
            if ((iconRes != null) && (iconRes != 0)) {

                if (icon.getImageResource() != iconRes) {
                    final Drawable drawable = getResources().getDrawable(iconRes);
                    if (drawable instanceof LayerDrawable) {
                        tintIconLayer(SigDialogView.this, (LayerDrawable) drawable);
                    }
                    icon.setBackgroundImageDrawable(drawable);
                }

                NavUtils.setVisibilityIfChanged(icon.getView(), VISIBLE);
            } else {
                NavUtils.setVisibilityIfChanged(icon.getView(), GONE);
            }
        }
    };

    /**
     * Also drives the same single icon, but from a Drawable resolved from ICON_DESCRIPTOR. Because
     * iconUpdater and this listener both write to the same NavImage, whichever attribute changed
     * last decides what is shown and whether the icon is hidden.
     */
    public final Model.Listener iconDescriptorUpdater = new Model.Listener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onChanged() {
            final Drawable iconDrawable = model.getDrawable(DialogAttribute.ICON_DESCRIPTOR, context);
            if (iconDrawable != null) {
                // Tinting happens on every notification, even when the image already holds this
                // same drawable instance.
                if (iconDrawable instanceof LayerDrawable) {
                    tintIconLayer(SigDialogView.this, (LayerDrawable) iconDrawable);
                }

                if (icon.getBackgroundImageDrawable() != iconDrawable) {
                    icon.setBackgroundImageDrawable(iconDrawable);
                }

                NavUtils.setVisibilityIfChanged(icon.getView(), VISIBLE);
            } else {
                NavUtils.setVisibilityIfChanged(icon.getView(), GONE);
            }
        }
    };
    /**
     * Like titleUpdater, this listener only controls visibility, and the text is supplied by the
     * message label's own reader.
     */
    public final Model.Listener messageUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            NavUtils.setVisibilityIfChanged(SigDialogView.this.messageLabel.getView(), NavUtils.hasText(model.getString(DialogAttribute.MESSAGE, context)) ? VISIBLE : GONE);
        }
    };


    /**
     * Applies a DialogStyle from TEXT_MODE by mapping its size and margin enums to theme
     * attributes, which are resolved to pixels when the listener runs. TEXT_MODE must hold a
     * DialogStyle, because its fields are read without a null check.
     */
    public final Model.Listener textModeUpdater = new Model.Listener() {
        public final Map<DialogStyle.SizeType, Integer> sizeAttrs;
        public final Map<DialogStyle.MarginType, Integer> marginAttrs;

        {
            // Each size and margin enum value stands for a theme attribute id, not a pixel value.
            // NavUtils.getDimensionAttr resolves those ids against the current context, with 0 as
            // the fallback.
            sizeAttrs = new HashMap<DialogStyle.SizeType, Integer>();
            sizeAttrs.put(DialogStyle.SizeType.SMALL, R.attr.navui_fontSizeSmall);
            sizeAttrs.put(DialogStyle.SizeType.MEDIUM, R.attr.navui_fontSizeMedium);
            sizeAttrs.put(DialogStyle.SizeType.BIG, R.attr.navui_fontSizeBig);
            marginAttrs = new HashMap<DialogStyle.MarginType, Integer>();
            marginAttrs.put(DialogStyle.MarginType.NO_MARGIN, R.attr.navui_noMargin);
            marginAttrs.put(DialogStyle.MarginType.STANDARD_MARGIN, R.attr.navui_chromeBackButtonMarginToEdge);
            marginAttrs.put(DialogStyle.MarginType.DENSE_MARGIN, R.attr.navui_notificationDialogMarginStartTextModeDense);
        }
        @Override
        public void onChanged() {
            final DialogStyle dialogStyle = (DialogStyle) model.getObject(DialogAttribute.TEXT_MODE);
            // The title's size comes from the style's iconSize field and the message's size from
            // its textSize field.
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, NavUtils.getDimensionAttr(
                    context, sizeAttrs.get(dialogStyle.iconSize), 0));
            messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, NavUtils.getDimensionAttr(
                    context, sizeAttrs.get(dialogStyle.textSize), 0));
            // For the message, leftMargin and rightMargin become the start and end margins. For
            // the title, topMargin and bottomMargin become the start and end margins, because
            // applyMargins always writes start and end margins.
            applyMargins(messageLabel, marginAttrs.get(dialogStyle.leftMargin), marginAttrs.get(dialogStyle.rightMargin));
            applyMargins(titleLabel, marginAttrs.get(dialogStyle.topMargin), marginAttrs.get(dialogStyle.bottomMargin));
            titleLabel.setMaxLines(dialogStyle.maxLines);
        }
        // Resolves both attribute ids to pixels and writes them as the label's start and end
        // margins. The layout params are set back on the view so the change is laid out. The label
        // must already be inside a parent whose params are MarginLayoutParams.
        public final void applyMargins(NavLabel label,int topMargin, int bottomMargin){
            MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) label.getView().getLayoutParams();
            layoutParams.setMarginStart(NavUtils.getDimensionAttr(context, topMargin, 0));
            layoutParams.setMarginEnd(NavUtils.getDimensionAttr(context, bottomMargin, 0));
            label.getView().setLayoutParams(layoutParams);
        }
    };

    /**
     * One instance is registered per button text attribute. Whichever button's text changes, the
     * listener first sets that button's visibility from its text and then recomputes spacing for
     * every child of the button bar, so the margins always match the current set of visible
     * buttons.
     */
    public class ButtonBarUpdater implements Model.Listener {

        public final NavButton button;
        public final DialogAttribute textKey;

        public ButtonBarUpdater(final NavButton button, final DialogAttribute keyText) {
            this.button = button;
            this.textKey = keyText;
        }

        @Override
        public void onChanged() {
            // An empty or missing label text hides the button; there is no separate visibility
            // attribute.
            NavUtils.setVisibilityIfChanged(button.getView(),
                        NavUtils.hasText(model.getString(textKey, context)) ? VISIBLE : GONE);
            boolean marginsChanged;
            // The first child never gets a leading margin; later visible children are spaced by itemMargin.
            boolean firstChildSeen = false;
            final int childCount = buttonsContainer.getChildCount();
            // Example with itemMargin 16 in the normal layout, where the children are GONE,
            // VISIBLE, VISIBLE. The first child gets 0/0 and leaves firstChildSeen false. The
            // second child is the first visible one, so it takes the else branch, gets 0/0 and
            // sets firstChildSeen. The third child gets start 16 and end 0.
            for (int i = 0; i < childCount; i++) {
                final View child = buttonsContainer.getChildAt(i);
                final MarginLayoutParams buttonLayoutParams = (MarginLayoutParams) child.getLayoutParams();
                // This flag tracks whether any margin on this child was actually changed, so
                // setLayoutParams, which requests a new layout, runs only for children whose
                // margins really moved.
                marginsChanged = false;
                if (child.getVisibility() == VISIBLE && firstChildSeen) {
                    if (!condensed) {
                        if (buttonLayoutParams.getMarginStart() != itemMargin) {
                            buttonLayoutParams.setMarginStart(itemMargin);
                            marginsChanged = true;
                        }

                        if (buttonLayoutParams.getMarginEnd() != 0) {
                            buttonLayoutParams.setMarginEnd(0);
                            marginsChanged = true;
                        }
                    } else {
                        if (buttonLayoutParams.topMargin != itemMargin) {
                            buttonLayoutParams.topMargin = itemMargin;
                            marginsChanged = true;
                        }

                        if (buttonLayoutParams.bottomMargin != 0) {
                            buttonLayoutParams.bottomMargin = 0;
                            marginsChanged = true;
                        }
                    }
                } else {
                    if (!condensed) {
                        if (buttonLayoutParams.getMarginStart() != 0) {
                            buttonLayoutParams.setMarginStart(0);
                            marginsChanged = true;
                        }

                        if (buttonLayoutParams.getMarginEnd() != 0) {
                            buttonLayoutParams.setMarginEnd(0);
                            marginsChanged = true;
                        }
                    } else {
                        if (buttonLayoutParams.topMargin != 0) {
                            buttonLayoutParams.topMargin = 0;
                            marginsChanged = true;
                        }

                        if (buttonLayoutParams.bottomMargin != 0) {
                            buttonLayoutParams.bottomMargin = 0;
                            marginsChanged = true;
                        }
                    }

                    // firstChildSeen is only updated in this branch. A visible child reaches it
                    // only while no earlier visible child exists, so exactly the first visible
                    // child is marked here.
                    firstChildSeen |= child.getVisibility() == VISIBLE;
                }

                if (marginsChanged) {
                    child.setLayoutParams(buttonLayoutParams);
                }
            }

            // When the list is shown, the button bar gets the common margin below it; otherwise it
            // gets none. This relies on listUpdater having already set the list's visibility for
            // the current adapter.
            final int listdBottomMargin = (NavUtils.isVisible(list.getView()))
                  ? NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0) :
                            0;
            final MarginLayoutParams buttonParams = (MarginLayoutParams) buttonsContainer.getLayoutParams();
            if (buttonParams.bottomMargin != listdBottomMargin) {
                buttonParams.bottomMargin = listdBottomMargin;
                buttonsContainer.setLayoutParams(buttonParams);
            }

        }
    }

    /**
     * Shows the checkbox only when DONT_SHOW_AGAIN_TEXT has text. The attribute argument passed to
     * the constructor is not stored, because the key is fixed in onChanged.
     */
    public class DontShowAgainTextUpdater implements Model.Listener {

        public final NavCheckBox checkBox;

        public DontShowAgainTextUpdater(final NavCheckBox checkBox,final DialogAttribute attr) {
            this.checkBox = checkBox;
        }

        @Override
        public void onChanged() {
            NavUtils.setVisibilityIfChanged(checkBox.getView(),
                                                     NavUtils.hasText(model.getString(DialogAttribute.DONT_SHOW_AGAIN_TEXT, context)) ? VISIBLE : GONE);
        }
    }

    /**
     * Replaces whatever the container held with the wrapped view from CONTENT_VIEW and shows the
     * container; null empties and hides it. Android's addView throws if that view still has
     * another parent, so the wrapper's view must be detached before it is passed in.
     */
    public final Model.Listener contentViewUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            contentView = (ViewWrapper) model.getObject(DialogAttribute.CONTENT_VIEW);
            if (contentView != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView.getView());
                NavUtils.setVisibilityIfChanged(contentContainer, VISIBLE);
            } else {
                contentContainer.removeAllViews();
                NavUtils.setVisibilityIfChanged(contentContainer, GONE);
            }
        }
    };
    /**
     * A null BACKGROUND becomes resource 0, which makes setBackgroundResource remove the current
     * background.
     */
    public final Model.Listener backgroundUpdater = new Model.Listener() {

        @Override
        public void onChanged() {
            final Integer resId = model.getInt(DialogAttribute.BACKGROUND);
            setBackgroundResource(resId != null ? resId : 0);
        }
    };

    /**
     * The default focus candidates are listed in the order positive, neutral, negative, then
     * checkbox. The list itself is left out.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();
        if (positiveButton != null) {
            views.addView(positiveButton.getView());
        }
        if (neutralButton != null) {
            views.addView(neutralButton.getView());
        }
        if (negativeButton != null) {
            views.addView(negativeButton.getView());
        }
        if (dontShowAgainCheckBox != null) {
            views.addView(dontShowAgainCheckBox.getView());
        }
        return views;
    }

    /**
     * Collects every focusable control, starting with the list's own focusable rows and then the
     * three buttons and the checkbox. Null checks skip any control the inflated layout did not
     * provide.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet views = new FocusableViewSet();
        if (list != null) {
            views.addAll(list.getFocusableViews());
        }
        if (negativeButton != null) {
            views.addView(negativeButton.getView());
        }
        if (neutralButton != null) {
            views.addView(neutralButton.getView());
        }
        if (positiveButton != null) {
            views.addView(positiveButton.getView());
        }
        if (dontShowAgainCheckBox != null) {
            views.addView(dontShowAgainCheckBox.getView());
        }
        return views;
    }

    /**
     * Lazily creates a model for DialogAttribute on first access and wires it through setModel, so
     * callers that only read the model still get a fully bound dialog.
     */
    @Override
    public Model<DialogAttribute> getModel() {
        if (model == null) {
            setModel(Model.getModel(DialogAttribute.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback completionCallback) {
        ViewStateHelper.apply(this,completionCallback);
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this,callback);
    }

    /**
     * A null model is stored and then returns immediately, leaving no listeners registered and the
     * child controls with their previous models.
     */
    @Override
    public void setModel(final Model<DialogAttribute> model) {
        this.model = model;
        if (this.model == null) {
            return;
        }
         // Each listener fires only for its own attribute key. ButtonBarUpdater also reads list
         // visibility, so its result depends on listUpdater having run for the current
         // LIST_ADAPTER value.
         this.model.addModelChangedListener(DialogAttribute.SHOW_PROGRESS, progressUpdater);
         this.model.addModelChangedListener(DialogAttribute.TITLE, titleUpdater);
         this.model.addModelChangedListener(DialogAttribute.TYPE, typeUpdater);
        this.model.addModelChangedListener(DialogAttribute.MULTI_ICONS,iconsUpdater);
        this.model.addModelChangedListener(DialogAttribute.LIST_ADAPTER,listUpdater);

         this.model.addModelChangedListener(DialogAttribute.ICON, iconUpdater);
         this.model.addModelChangedListener(DialogAttribute.ICON_DESCRIPTOR, iconDescriptorUpdater);
         this.model.addModelChangedListener(DialogAttribute.MESSAGE, messageUpdater);
         this.model.addModelChangedListener(DialogAttribute.TEXT_MODE, textModeUpdater);

         // A separate ButtonBarUpdater is created for each button, pairing the button with the
         // text key that decides its visibility.
         this.model.addModelChangedListener(DialogAttribute.NEGATIVE_BUTTON_TEXT, new ButtonBarUpdater(negativeButton,
             DialogAttribute.NEGATIVE_BUTTON_TEXT));
         this.model.addModelChangedListener(DialogAttribute.NEUTRAL_BUTTON_TEXT, new ButtonBarUpdater(neutralButton,
             DialogAttribute.NEUTRAL_BUTTON_TEXT));
         this.model.addModelChangedListener(DialogAttribute.POSITIVE_BUTTON_TEXT, new ButtonBarUpdater(positiveButton,
             DialogAttribute.POSITIVE_BUTTON_TEXT));
         this.model.addModelChangedListener(DialogAttribute.DONT_SHOW_AGAIN_TEXT, new DontShowAgainTextUpdater(dontShowAgainCheckBox,
            DialogAttribute.DONT_SHOW_AGAIN_TEXT));
         this.model.addModelChangedListener(DialogAttribute.CONTENT_VIEW, contentViewUpdater);
         this.model.addModelChangedListener(DialogAttribute.BACKGROUND, backgroundUpdater);

        // The child controls read their attributes from this same dialog model through filters
        // that map each child attribute key to a dialog attribute key. For example, the title
        // label's TEXT_DESCRIPTOR is read from TITLE.
        titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, DialogAttribute.TITLE));
        // The list gets a FilterModel rather than a plain reader so that WRAP_CONTENT_HEIGHT can
        // be stored on it directly, while its LIST_ADAPTER is still read through from the dialog
        // model.
        FilterModel listModel = new FilterModel(this.model, NavList.Attribute.class).addFilter(NavList.Attribute.LIST_ADAPTER, DialogAttribute.LIST_ADAPTER);
        listModel.putBoolean(NavList.Attribute.WRAP_CONTENT_HEIGHT, true);
        list.setModel(listModel);
        messageLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, DialogAttribute.MESSAGE));
        // Each button reads its text, click listener and long-click listener from its own three
        // dialog attributes, so setting those attributes on the dialog model is enough to label
        // and wire the button.
        negativeButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, DialogAttribute.NEGATIVE_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DialogAttribute.NEGATIVE_BUTTON_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.LONG_CLICK_LISTENER, DialogAttribute.NEGATIVE_BUTTON_LONG_CLICK_LISTENER));
        neutralButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, DialogAttribute.NEUTRAL_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.LONG_CLICK_LISTENER, DialogAttribute.NEUTRAL_BUTTON_LONG_CLICK_LISTENER));
        positiveButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, DialogAttribute.POSITIVE_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER)
                .addFilter(NavButton.ButtonProperty.LONG_CLICK_LISTENER, DialogAttribute.POSITIVE_BUTTON_LONG_CLICK_LISTENER));
        // The checkbox reads its label, its state-change listener and its checked state from the
        // dialog model.
        dontShowAgainCheckBox.setModel(ModelReaders.createReader(this.model, NavCheckBox.CheckBoxProperty.class)
                .addFilter(NavCheckBox.CheckBoxProperty.TEXT, DialogAttribute.DONT_SHOW_AGAIN_TEXT)
                .addFilter(NavCheckBox.CheckBoxProperty.STATE_CHANGE_LISTENER, DialogAttribute.DONT_SHOW_AGAIN_CLICK_LISTENER)
                .addFilter(NavCheckBox.CheckBoxProperty.CHECKED, DialogAttribute.DONT_SHOW_AGAIN_CHECKED));
    }

    // Tints the second layer of the icon white.
    public static void tintIconLayer(final SigDialogView view, final LayerDrawable drawable) {
        // Layer index 1 must exist, so any LayerDrawable passed here needs at least two layers.
        // The tint is applied using the dialog's stored context.
        final Drawable iconBack = drawable.getDrawable(1);
        StateDrawables.tintDrawable(view.context, iconBack, Color.WHITE);
    }
}
