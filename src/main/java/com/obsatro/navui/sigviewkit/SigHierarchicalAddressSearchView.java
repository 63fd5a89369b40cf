/*
 * Runs a hierarchical address search screen made of a search list, a title, a search-history
 * label, a breadcrumb of selected names and a dial-style filter keypad that can slide in and out.
 * The constructor inflates the layout, looks up the child views, sizes the keypad keys from screen
 * metrics and loads the two slide animations. setModel then registers binders on the component
 * model and hands filtered views of that model to the title, the history label and the list.
 * Whether the keypad is shown lives in keypadVisibility and filterKeypadDismissed, which the
 * toggle click listener, the model visibility listener, the animation end listener and saved-state
 * restore all read or write. updateKeyButtons turns keypadMode, pressedKey and availableKeys into
 * each button's text, colour and enabled state.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.TitleVisibilityUpdater;
import app.navui.binding.AvailableKeysListener;
import app.navui.binding.NumericInputListener;
import app.navui.binding.HierarchicalAddressClickListener;
import app.navui.binding.HierarchicalBreadcrumbBinder;
import app.navui.binding.HierarchicalKeypadModeBinder;
import app.navui.binding.SearchHistoryVisibilityBinder;
import app.navui.binding.SelectedKeyBinder;
import app.navui.binding.OthersOptionUpdater;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.search.hierarchical.DialKey;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.LayoutDirectionHelper;
import app.model.ModelReaders;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SigHierarchicalAddressSearchView extends ModelBackedComponent<NavHierarchicalAddressSearchView.Attribute>
        implements NavHierarchicalAddressSearchView
{
    /**
     * Names that buildHighlightedText draws in the highlight colour. Iterating a copy-on-write set
     * walks a snapshot, so adding names while it is being read does not throw
     * ConcurrentModificationException.
     */
    public final Set<String> highlightedNames = new CopyOnWriteArraySet<>();

    public int userNumericInput;
    /**
     * Text placed between breadcrumb names. buildHighlightedText wraps it in spaces and colours it
     * with accentColor. It starts empty.
     */
    public String separatorText;
    /**
     * The name after which buildHighlightedText adds no separator, so the breadcrumb ends cleanly
     * when this matches the last name in the list.
     */
    public String lastSelectedName;
    /**
     * The key that updateKeyButtons draws with the pressed background, and only while keypadMode
     * is CONSONANT.
     */
    public DialKey pressedKey;
    /**
     * Chooses which character getKeyCharacter returns and which keys updateKeyButtons shows. It
     * starts as CONSONANT, and a null value makes updateKeyButtons return without drawing.
     */
    public KeypadMode keypadMode;
    /**
     * True once the user has hidden the keypad with the toggle button. It is saved and restored
     * under FORCE_DISMISS_PORTRAIT_KEYPAD so that a restored portrait screen keeps the keypad
     * hidden.
     */
    public boolean filterKeypadDismissed;
    /**
     * Target visibility of the keypad container. It changes before the slide animation starts, so
     * the animation end listener reads the new value when deciding whether to hide the container.
     */
    public Visibility2 keypadVisibility;
    /**
     * Bottom margin of the filter keypad container, kept aside while the keypad mode clears it.
     */
    public int savedBottomMargin;

    public final Group filterKeypadGroup;
    public final NavSearchRecyclerView searchRecyclerView;
    public final NavLabel searchTitle;
    public final NavLabel searchHistoryText;
    public final NavButton filterKeypadControlButton;
    /**
     * Insertion order is kept, so sizing and repainting walk the keys as 1 to 9, then 0, cancel
     * and hyphen. The map stays empty when the layout has no filter keypad group.
     */
    public final LinkedHashMap<DialKey, NavButton> keyButtons = new LinkedHashMap<>();
    public final View filterKeypadContainer;
    public final ClickListener keyClickListener;
    public final int accentColor;
    public final int highlightColor;
    public final int selectedKeyColor;
    public final int unselectedKeyColor;
    /**
     * Slide-up animation for the keypad container. It shares its interpolator with the slide-down
     * animation but has its own end listener.
     */
    public final AnimationSet slideUpAnimation;
    public final AnimationSet slideDownAnimation;

    /** Which keys should be enabled */
    public Set<DialKey> availableKeys = EnumSet.range(DialKey.KEY_1, DialKey.KEY_HYPHEN);

    public SigHierarchicalAddressSearchView(final ViewHost parent, final Context ctx, final AttributeSet attrs)
    {
        // Delegates with a default style attribute of 0.
        this(parent, ctx, attrs, 0);
    }

    public SigHierarchicalAddressSearchView(final ViewHost parent, final Context ctx,
                                     final AttributeSet attrs, final int defStyleAttr)
    {
        super(parent, ctx, Attribute.class);
        separatorText = "";
        keypadMode = KeypadMode.CONSONANT;
        keypadVisibility = Visibility2.VISIBLE;
        keyClickListener = new HierarchicalAddressClickListener(this);

        // Inflates the layout with the given style. This sets rootView, which every lookup below
        // reads, so it must run before them.
        inflateView(SigLinearLayout.class, attrs, defStyleAttr, 0, R.layout.navui_hierarchicaladdresssearchview);

        final LinearLayout ll = (LinearLayout) rootView;
        ll.setOrientation(LinearLayout.VERTICAL);

        // Gives the root a fixed id only when the layout supplied none, so an id set in XML is
        // kept.
        if (rootView.getId() == View.NO_ID)
        {
            rootView.setId(R.id.navui_hierarchical_address_search_view_tag);
        }
        final boolean isPortraitOrientation = isPortraitOrientation();

        filterKeypadGroup = (Group) rootView.findViewById(R.id.navui_filterKeypadGroup);
        searchRecyclerView = findViewTyped(R.id.navui_searchRecyclerView);
        searchTitle = findViewTyped(R.id.navui_searchTitle);
        searchHistoryText = findViewTyped(R.id.navui_searchHistoryText);
        filterKeypadControlButton = findViewTyped(R.id.navui_filterKeypadControlButton);
        filterKeypadContainer = rootView.findViewById(R.id.filterKeypadContainer);
        accentColor = NavUtils.getColorOrDefault(context, R.attr.navui_colorAccent, Color.WHITE);
        highlightColor = NavUtils.getColorOrDefault(context, R.attr.navui_color45, Color.WHITE);
        selectedKeyColor = NavUtils.getColorOrDefault(context, R.attr.navui_hierarchicalAddressSearchKeyColorSelected, Color.WHITE);
        unselectedKeyColor = NavUtils.getColorOrDefault(context, R.attr.navui_hierarchicalAddressSearchKeyColorUnselected, Color.BLACK);

        // Keys are looked up and sized only when the layout has the filter keypad group. Without
        // it keyButtons stays empty and updateKeyButtons has nothing to draw.
        if (filterKeypadGroup != null)
        {
            keyButtons.put(DialKey.KEY_1, findViewTyped(R.id.navui_button1));
            keyButtons.put(DialKey.KEY_2, findViewTyped(R.id.navui_button2));
            keyButtons.put(DialKey.KEY_3, findViewTyped(R.id.navui_button3));
            keyButtons.put(DialKey.KEY_4, findViewTyped(R.id.navui_button4));
            keyButtons.put(DialKey.KEY_5, findViewTyped(R.id.navui_button5));
            keyButtons.put(DialKey.KEY_6, findViewTyped(R.id.navui_button6));
            keyButtons.put(DialKey.KEY_7, findViewTyped(R.id.navui_button7));
            keyButtons.put(DialKey.KEY_8, findViewTyped(R.id.navui_button8));
            keyButtons.put(DialKey.KEY_9, findViewTyped(R.id.navui_button9));
            // The tenth button is mapped to KEY_0.
            keyButtons.put(DialKey.KEY_0, findViewTyped(R.id.navui_button10));
            keyButtons.put(DialKey.KEY_CANCEL, findViewTyped(R.id.navui_cancel));
            keyButtons.put(DialKey.KEY_HYPHEN, findViewTyped(R.id.navui_hyphen));

            // Holds the size applied to every key, width first and then height.
            final Pair<Integer, Integer> width_height;
            if (isPortraitOrientation)
            {
                // In portrait, three keys share the screen width left after both side margins of
                // the keypad and the gaps between keys. For a 1080 px screen with a 16 px common
                // margin and a 48 px triple margin, (1080 - 32 - 96) / 3 = 317 px per key, and
                // integer division drops the remainder.
                final int keypadHorizontalMargin = 2 * NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0);
                final int sepHorizontalMargin = 2 * NavUtils.getDimensionAttr(context, R.attr.navui_tripleCommonMargin, 0);
                final int keyWidth = (rootView.getContext().getResources().getDisplayMetrics().widthPixels - keypadHorizontalMargin - sepHorizontalMargin)/3;
                final int keyHeight = NavUtils.getDimensionAttr(context, R.attr.navui_hierarchicalAddressSearchFilterKeypadHeight, 0);
                width_height = new Pair<>(keyWidth, keyHeight);

                // The hide/show control gets the same size as a key. It starts with the hide icon,
                // which matches keypadVisibility starting as VISIBLE.
                if(filterKeypadControlButton != null)
                {
                    NavUtils.setLayoutSize(filterKeypadControlButton.getView(),
                            keyWidth, keyHeight);
                    filterKeypadControlButton.getModel()
                                             .putDrawableDescriptor(NavButton.ButtonProperty.DRAWABLE,
                                                                    new ThemeDrawableDescriptor(R.attr.navui_textInputHideKeyboardIcon));
                }
            }
            else
            {
                // In landscape, keys are square and sized so four rows fit in the height left
                // after the title (its style's layout_height plus one common margin), a double
                // margin below it and eight common margins around the list.
                final int commonMargin = NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0);
                final int[] attribute = new int[]{ android.R.attr.layout_height };
                final int resId = NavUtils.resolveAttrResourceId(context,
                        R.attr.navui_titleStyle);
                // Reads layout_height from the resolved title style. The TypedArray is recycled
                // straight after the read, as the framework requires.
                final TypedArray array = context.obtainStyledAttributes(resId, attribute);
                final int labelTopHeight = (int) array.getDimension(0, 0) + commonMargin;
                array.recycle();
                final int labelBottomHeight = NavUtils.getDimensionAttr(context, R.attr.navui_doubleCommonMargin, 0);
                final int recyclerVerticalMargin = 4 * commonMargin * 2 ;
                final int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
                final int maxKeyHeightAllKeys = screenHeight - labelTopHeight - labelBottomHeight - recyclerVerticalMargin;
                final int keyMaxSize = NavUtils.dpToPx(rootView.getResources(), NavUtils.getAttrDataOrDefault(context,
                        R.attr.navui_hierarchicalAddressSearchFilterKeyMaxSizeLandscape,
                        0));
                // Example: a 720 px screen, a 56 + 16 = 72 px title, a 32 px bottom margin and 8 ×
                // 16 = 128 px for the list leave 488 px. 488 / 4 = 122, so with a 100 px maximum
                // each key is 100 × 100.
                final int keyHeight = Math.min(maxKeyHeightAllKeys/4, keyMaxSize);
                width_height = new Pair<>(keyHeight, keyHeight);
            }
            for (final NavButton key : keyButtons.values())
            {
                NavUtils.setLayoutSize(key.getView(), width_height.first, width_height.second);
            }

        }
        // One interpolator drives both slide animations, so showing and hiding share the same
        // timing curve.
        final Interpolator interpolator = AnimationUtils.loadInterpolator(context,
                R.anim.navui_hierarchical_address_search_filter_keypad_animation_interpolator);

        slideUpAnimation = (AnimationSet) AnimationUtils.loadAnimation(
                context,
                R.anim.navui_hierarchical_address_search_filter_keypad_slideup_animation);
        // The end listener applies the final visibility and swaps the icon once the motion
        // finishes.
        slideUpAnimation.setAnimationListener(new AnimationEndListener());
        slideUpAnimation.setInterpolator(interpolator);

        slideDownAnimation = (AnimationSet) AnimationUtils.loadAnimation(context,
                R.anim.navui_hierarchical_address_search_filter_keypad_slidedown_animation);
        slideDownAnimation.setAnimationListener(new AnimationEndListener());
        slideDownAnimation.setInterpolator(interpolator);
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback completionCallback)
    {
        // Focus changes are forwarded to the search list.
        searchRecyclerView.onFocusChanged2(completionCallback);
    }

    @Override
    public void restoreState(final Bundle savedInstanceState)
    {
        // Restores the dismissal flag, defaulting to false when the bundle does not hold it.
        filterKeypadDismissed = savedInstanceState.getBoolean("FORCE_DISMISS_PORTRAIT_KEYPAD", false);
        // The restored flag is applied only in portrait, only when a keypad container exists and
        // only while the keypad is currently meant to be visible. The icon is updated before the
        // container so the two agree. In landscape the flag is kept but not applied.
        if (isPortraitOrientation() && keypadVisibility == Visibility2.VISIBLE && filterKeypadContainer != null)
        {
            keypadVisibility = filterKeypadDismissed ? Visibility2.GONE : Visibility2.VISIBLE;
            updateFilterKeypadIcon();
            NavUtils.setVisibilityIfChanged(filterKeypadContainer, keypadVisibility.value);
        }
        // This view's own state is applied before the parent restores its state.
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState)
    {
        // Written under the same key that restoreState reads.
        outState.putBoolean("FORCE_DISMISS_PORTRAIT_KEYPAD", filterKeypadDismissed);
        super.saveState(outState);
    }

    /**
     * Builds the breadcrumb by appending each name in order, colouring names found in
     * highlightedNames, and following every name that is not lastSelectedName with a space, the
     * separator and a space. Example: names ["A", "B"], separatorText ">" and lastSelectedName "B"
     * give "A > B" with ">" in the accent colour. If lastSelectedName matches no name, the text
     * ends with a separator.
     */
    public final CharSequence buildHighlightedText(final List<String> names)
    {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (final String name : names)
        {
            ssb.append(name);

            if (highlightedNames.contains(name))
            {
                // The span covers only the name just appended, running from the current length
                // minus the name's length to the end.
                ssb.setSpan(
                        new ForegroundColorSpan(highlightColor),
                        ssb.length() - name.length(),
                        ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!name.equals(lastSelectedName))
            {
                final SpannableStringBuilder separatorPart = new SpannableStringBuilder(" ");
                separatorPart.append(separatorText);
                // Only the separator text is coloured; the spaces around it keep the default
                // colour.
                separatorPart.setSpan(
                        new ForegroundColorSpan(accentColor),
                        separatorPart.length() - separatorText.length(),
                        separatorPart.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                separatorPart.append(" ");
                ssb.append(separatorPart);
            }
        }
        return ssb;
    }

    /**
     * Returns the value field that the switch picks for the current mode from the key. A key
     * without that field throws IllegalStateException, and a mode outside the two handled cases
     * throws IllegalArgumentException.
     */
    public final char getKeyCharacter(final DialKey key)
    {
        switch (keypadMode)
        {
            case CONSONANT:
                if (key.digit != null)
                {
                    return key.digit.value;
                }
                break;
            case NUMERIC:
                if (key.kana != null)
                {
                    return key.kana.value;
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported keypad mode: " + keypadMode);
        }
        throw new IllegalStateException("Unavailable key value: " + key);
    }

    public final boolean isPortraitOrientation()
    {
        // Reads the current resource configuration, so the answer follows orientation changes.
        return rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Repaints every key from keypadMode, pressedKey and availableKeys, using one model
     * transaction per button.
     */
    public final void updateKeyButtons()
    {
        if (this.keypadMode == null)
        {
            return;
        }
        for (final Map.Entry<DialKey, NavButton> button : keyButtons.entrySet())
        {
            final DialKey key = button.getKey();
            final NavButton keyButton = button.getValue();
            if (keypadMode != KeypadMode.NUMERIC && key.digit == null)
            {
                // Outside NUMERIC mode, keys without a digit are made INVISIBLE rather than
                // removed, so their slot stays and the key grid does not shift.
                Visibility2.INVISIBLE.applyTo(keyButton);
                continue;
            }
            Visibility2.VISIBLE.applyTo(keyButton);

            // The transaction groups the listener, enabled state, text and background of one
            // button. Try-with-resources closes it even if getKeyCharacter throws.
            try (ModelTransaction transaction = keyButton.getModel().startTransaction())
            {
                transaction.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, keyClickListener);
                // A key is enabled only if it is in availableKeys, so a key can be visible yet
                // disabled.
                transaction.putBoolean(NavButton.ButtonProperty.ENABLED, availableKeys.contains(key));
                // Keys without a digit keep their layout text and are only recoloured.
                if (key.digit == null)
                {
                    keyButton.setTextColor(selectedKeyColor);
                }
                else if (this.keypadMode == KeypadMode.CONSONANT && key == pressedKey)
                {
                    // The pressed key in CONSONANT mode gets its character, the pressed background
                    // and the selected colour.
                    transaction.putString(NavButton.ButtonProperty.TEXT, String.valueOf(getKeyCharacter(key)));
                    transaction.putEnum(NavButton.ButtonProperty.BACKGROUND_STATE, NavButton.ButtonState.PRESSED);
                    keyButton.setTextColor(selectedKeyColor);
                }
                else
                {
                    // Every other digit key shows its character on the normal background in the
                    // unselected colour.
                    transaction.putString(NavButton.ButtonProperty.TEXT, String.valueOf(getKeyCharacter(key)));
                    transaction.putEnum(NavButton.ButtonProperty.BACKGROUND_STATE, NavButton.ButtonState.NORMAL);
                    keyButton.setTextColor(unselectedKeyColor);
                }
            }
        }
    }

    public final void updateFilterKeypadIcon()
    {
        // Shows the hide icon while the keypad is meant to be visible and the show icon otherwise,
        // so the icon names what the next tap will do.
        filterKeypadControlButton.getModel().putDrawableDescriptor(NavButton.ButtonProperty.DRAWABLE,
                keypadVisibility == Visibility2.VISIBLE ?
                        new ThemeDrawableDescriptor(R.attr.navui_textInputHideKeyboardIcon) :
                        new ThemeDrawableDescriptor(R.attr.navui_textInputShowKeyboardIcon));
    }

    @Override
    public Set<Focusable> getFocusableViews()
    {
        // Focus order is the list's focusables first, then the toggle button, then the button of
        // each available key in availableKeys iteration order.
        final FocusableViewSet fvs = new FocusableViewSet();
        fvs.addAll(searchRecyclerView.getFocusableViews());

        if (filterKeypadControlButton != null)
        {
            fvs.addView(filterKeypadControlButton.getView());
        }

        for (final DialKey key : availableKeys)
        {
            fvs.addView(keyButtons.get(key).getView());
        }

        return fvs;
    }

    @Override
    public boolean isFocused()
    {
        return searchRecyclerView.isFocused();
    }

    @Override
    public void setInitialPosition(int position)
    {
        // The initial position is applied by scrolling the search list.
        searchRecyclerView.scrollToPosition(position);
    }

    @Override
    public void setModel(final Model<Attribute> model)
    {
        // Listeners on the previous model are removed first, so that model no longer drives this
        // view.
        if (this.model != null)
        {
            this.model.removeModelChangedListeners();
        }

        this.model = model;

        // A null model only detaches the old one; nothing else is bound.
        if (model != null)
        {
            model.addModelChangedListener(Attribute.OTHERS_OPTION_TEXT, new OthersOptionUpdater(this, model));
            model.addModelChangedListener(Attribute.SELECTED_NAMES, new HierarchicalBreadcrumbBinder(this, model));
            model.addModelChangedListener(Attribute.TITLE_VISIBILITY, new TitleVisibilityUpdater(this, model));
            model.addModelChangedListener(Attribute.SEARCH_HISTORY_VISIBILITY, new SearchHistoryVisibilityBinder(this, model));
            model.addModelChangedListener(Attribute.FILTER_KEYPAD_VISIBILITY, new FilterKeypadVisibilityListener());
            if (filterKeypadControlButton != null)
            {
                // The toggle click listener is set on the control button's own model, not on the
                // component model.
                filterKeypadControlButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, new FilterKeypadToggleListener());
            }
            model.addModelChangedListener(Attribute.KEYPAD_MODE, new HierarchicalKeypadModeBinder(this, model));
            model.addModelChangedListener(Attribute.AVAILABLE_KEYS, new AvailableKeysListener(this, model));
            model.addModelChangedListener(Attribute.SELECTED_KEY, new SelectedKeyBinder(this, model));
            model.addModelChangedListener(Attribute.USER_NUMERIC_INPUT, new NumericInputListener(this, model));

            // The title label reads TITLE_TEXT as its TEXT_DESCRIPTOR, and the history label reads
            // SEARCH_HISTORY_TEXT as its TEXT.
            searchTitle.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, Attribute.TITLE_TEXT));
            searchHistoryText.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, Attribute.SEARCH_HISTORY_TEXT));
            // The list sees only these component attributes, each mapped onto its own recycler
            // property.
            searchRecyclerView.setModel(FilterModel.create(this.model, NavSearchRecyclerView.RecyclerViewProperty.class)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.ADAPTER, Attribute.ADAPTER)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.ITEM_AMOUNT_QUANTITY, Attribute.ITEM_AMOUNT_QUANTITY)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.BOTTOM_SEARCH_OPTION_VISIBILITY, Attribute.OTHERS_OPTION_VISIBILITY)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.BOTTOM_SEARCH_OPTION_TEXT, Attribute.OTHERS_OPTION_TEXT)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.BOTTOM_SEARCH_OPTION_CLICK_LISTENER, Attribute.OTHERS_OPTION_CLICK_LISTENER)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.DRAG_LISTENER, Attribute.DRAG_LISTENER)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.USER_NUMERIC_INPUT, Attribute.USER_NUMERIC_INPUT)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.FILTER_LISTENER, Attribute.FILTER_LISTENER)
                                                   .addFilter(NavSearchRecyclerView.RecyclerViewProperty.INITIAL_POSITION, Attribute.INITIAL_POSITION));

            // Draws the keys once from the current fields so they are correct before any model
            // listener fires.
            updateKeyButtons();
        }
    }

    @Override
    public void onFocusLost(final CompletionCallback completionCallback)
    {
        // Losing focus is forwarded to the search list.
        searchRecyclerView.onFocusLost(completionCallback);
    }

    /**
     * Shared by both slide animations and runs when either one ends.
     */
    public final class AnimationEndListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(final Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(final Animation animation)
        {
            // After a slide-down, the container is hidden only at this point so the animation
            // plays on a visible view. Before a slide-up, the toggle has already made it visible.
            if(keypadVisibility != Visibility2.VISIBLE)
            {
                NavUtils.setVisibilityIfChanged(filterKeypadContainer, keypadVisibility.value);
            }
            // The icon is swapped at the end so it changes once the motion is complete.
            updateFilterKeypadIcon();
            // The analytics event is recorded only while logging is enabled.
            if (ActionStats.loggingEnabled)
            {
                ActionStats.recordEvent(AnalyticsEvent.HIERARCHICAL_ADDRESS_SEARCH_FILTER_KEYPAD_VISIBILITY_CHANGE);
            }
        }

        @Override
        public void onAnimationRepeat(final Animation animation)
        {

        }
    }

    /**
     * Toggles the keypad with a slide animation when the control button is tapped.
     */
    public final class FilterKeypadToggleListener implements ClickListener
    {
        @Override
        public void onClick(final View view)
        {
            final Visibility2 newVisibility = Visibility2.GONE;
            if (filterKeypadContainer == null)
            {
                return;
            }
            // Taps during a running animation are ignored, so keypadVisibility cannot flip twice
            // before the end listener reads it.
            if (filterKeypadContainer.getAnimation() != null && !filterKeypadContainer.getAnimation().hasEnded())
            {
                return;
            }
            // VISIBLE becomes GONE and any other value becomes VISIBLE. filterKeypadDismissed then
            // records whether the user hid the keypad, so the choice survives save and restore.
            keypadVisibility = keypadVisibility == Visibility2.VISIBLE ? newVisibility : Visibility2.VISIBLE;
            filterKeypadDismissed = keypadVisibility == newVisibility;
            if(keypadVisibility == Visibility2.VISIBLE)
            {
                // When showing, the container is made visible before the slide-up starts so the
                // motion can be seen.
                NavUtils.setVisibilityIfChanged(filterKeypadContainer, keypadVisibility.value);
            }
            final AnimationSet animation = keypadVisibility == Visibility2.VISIBLE ? slideUpAnimation : slideDownAnimation;
            filterKeypadContainer.startAnimation(animation);
        }
    }

    /**
     * Applies FILTER_KEYPAD_VISIBILITY from the model to the group, the control button and the
     * container at once, without animation.
     */
    public final class FilterKeypadVisibilityListener implements Model.Listener
    {
        @Override
        public void onChanged()
        {
            final Visibility2 newVisibility = getModel().getEnum(Attribute.FILTER_KEYPAD_VISIBILITY);
            // A missing value is ignored, which leaves all views as they are.
            if (newVisibility == null)
            {
                return;
            }
            if(filterKeypadGroup != null)
            {
                NavUtils.setVisibilityIfChanged(filterKeypadGroup, newVisibility.value);
            }
            if(filterKeypadControlButton != null)
            {
                newVisibility.applyTo(filterKeypadControlButton);
            }
            if (filterKeypadContainer != null)
            {
                NavUtils.setVisibilityIfChanged(filterKeypadContainer, newVisibility.value);
                // keypadVisibility is synced only when the container exists, since that is the
                // view the toggle and the animations act on.
                keypadVisibility = newVisibility;
            }
        }
    }

    @Override
    public List<Focusable> getDefaultViews()
    {
        // The default views are those of the search list.
        return searchRecyclerView.getDefaultViews();
    }
}
