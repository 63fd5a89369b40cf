/*
 * Renders one search result row from a property model and keeps it in step with that model. The
 * constructor inflates the layout, caches the child views, and reads style values such as text
 * colors, highlight colors, highlight duration and icon tint. setModel then registers one listener
 * per property, and each listener writes straight to the views found under rootView when its
 * property changes. applyHighlight builds icon-decorated primary text and runs a timed background
 * color transition, and a posted reset task undoes it later. The constructor must run before
 * setModel, and the listeners assume a model is set, because they read it without a null check.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigConstraintLayout;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavParkingInfoView;
import com.obsatro.navui.viewkit.NavPetrolStationInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.Result2;
import app.icon.cache.IconResolver;
import app.model.ModelReaders;
import app.navui.binding.EvConnectorInfoBinder;
import app.navui.binding.EvConnectorModelBinder;
import app.navui.binding.FontHeightLineSpan;
import app.navui.binding.ImageTextSpan;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ModelCallbackMapper;
import app.navui.binding.ParkingFilterListener;
import app.navui.binding.ParkingPoiUpdater;
import app.navui.binding.PaymentProviderBinder;
import app.navui.binding.PetrolStationBinder;
import app.navui.binding.SearchResultClickListenerExtractor;
import app.navui.binding.SearchResultDirectionImageBinder;
import app.navui.binding.SearchResultUpdater;
import app.navui.binding.SearchResultImageBinder;
import app.navui.binding.SearchResultImageListener;
import app.navui.binding.SearchResultImageVisibility;
import app.navui.binding.SearchResultListener;
import app.navui.binding.SearchResultListener2;
import app.navui.binding.SearchResultRefresher;
import app.navui.binding.SearchResultRotationBinder;
import app.navui.binding.SearchResultColorUpdater;
import app.navui.binding.SearchResultSpacingBinder;
import app.navui.binding.SearchResultSubTextBinder;
import app.navui.binding.SearchResultTransitionTask;
import app.navui.binding.SearchResultVisibilityBinder;
import app.navui.binding.SearchSubTextListener;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewClickBroadcaster;
import app.navui.binding.VisibilityExtractor;
import app.navview.LayoutDirectionHelper;
import app.navview.MarkerStyles;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.parking.info.ParkingInfo;
import app.parking.info.PaymentProviderInfo;
import app.screen.NavUtils;
import app.text.TextWeight;
import app.util.Action;
import app.util.LazyValue;
import app.util.NoOpConsumer;
import app.util.StateDrawables;

import java.net.URI;

/**
 * Row view whose whole state lives in a Model keyed by SearchResultProperty. Several fields are
 * listeners shared across properties, so one listener can fire for more than one key.
 */
public class SigSearchResultView extends ModelBackedComponent<NavSearchResultView.SearchResultProperty> implements NavSearchResultView {
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_VALUE;
    public Action imageRequest;
    /**
     * Cached view lookups: imageResult and relativeDirectionImage are filled on the first getter
     * call, and flagImage and tertiaryLabel are filled by inflateTertiaryViews.
     */
    public NavImage imageResult;
    public NavImage relativeDirectionImage;
    public NavImage flagImage;
    public NavLabel tertiaryLabel;
    /**
     * Created once on the first highlight and then reused, so a later highlight restarts the same
     * two-color drawable instead of allocating a new one.
     */
    public TransitionDrawable highlightTransition;
    public ParkingInfo poiInfoHelper;
    public PaymentProviderInfo paymentProviderInfo;
    /**
     * Tint used by loadIcon for non-brand icons; the constructor may replace it from a style
     * attribute.
     */
    public MarkerStyles.ColorTint colorMode = MarkerStyles.ColorTint.LIGHT_COLOR;
    /**
     * Scratch set that is cloned from rootView before every edit, so applyTo only changes the one
     * connection mainTextListener sets.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Registered for HIGHLIGHT_TEXT, RESULT_TYPE and the four highlight icon properties, so a
     * change to any of them re-evaluates the highlight.
     */
    public final Model.Listener highlightListener = new SearchResultRefresher(this);
    public final Model.Listener resultTypeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SearchScreen.SearchResultType resultType = (SearchScreen.SearchResultType) model.getEnum(SearchResultProperty.RESULT_TYPE);
            // Reads the current values first so the setters below run only when a value actually
            // differs, which avoids needless relayouts.
            int maxLines = primaryLabel.getMaxLines();
            TextWeight navTypeface = primaryLabel.getNavTypeface();
            boolean resetDefaults;
            // The result type with ordinal 5 shows up to four lines in regular weight
            if (resultType == null || resultType.ordinal() != 5) {
                resetDefaults = true;
            } else {
                if (maxLines != 4) {
                    primaryLabel.setMaxLines(4);
                }
                TextWeight expectedTypeface = TextWeight.REGULAR;
                if (!navTypeface.equals(expectedTypeface)) {
                    primaryLabel.setNavTypeface(expectedTypeface);
                }
                resetDefaults = false;
            }
            // A null type or any ordinal other than 5 restores the line count and typeface
            // captured from the label in the constructor.
            if (resetDefaults) {
                if (maxLines != defaultMaxLines) {
                    primaryLabel.setMaxLines(defaultMaxLines);
                }
                if (!navTypeface.equals(defaultTypeface)) {
                    primaryLabel.setNavTypeface(defaultTypeface);
                }
            }
        }
    };
    public final Model.Listener imageDrawableListener = new SearchResultImageListener(this);
    public final Model.Listener imageUriListener = new SearchResultImageBinder(this);
    public final Model.Listener mainTextListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // When there is no direct text, the descriptor is resolved to a string with the view's
            // context.
            CharSequence primaryText = model.getCharSequence(SearchResultProperty.PRIMARY_TEXT);
            if (primaryText == null) {
                primaryText = model.getString(SearchResultProperty.PRIMARY_TEXT_DESCRIPTOR, context);
            }
            int visibility = View.VISIBLE;
            // With neither text nor descriptor, the highlight is evaluated instead. For a
            // NONE_FOUND result with all highlight values present, applyHighlight writes a
            // spannable into PRIMARY_TEXT, and this listener is registered on that key.
            if (primaryText == null) {
                applyHighlight();
                NavUtils.setVisibilityIfChanged(primaryLabel.getView(), View.VISIBLE);
            } else {
                // rootView is the SigConstraintLayout inflated in the constructor. The cast
                // depends on that layout class.
                constraintSet.clone((ConstraintLayout) rootView);
                // Empty text hides the primary label (GONE) and ends the secondary sub label at
                // the start of the sub-text quantity, so they do not overlap. Non-empty text ends
                // it at the parent's end.
                if (TextUtils.isEmpty(primaryText)) {
                    visibility = View.GONE;
                    constraintSet.connect(secondarySubLabel.getView().getId(), ConstraintSet.END, subTextQuantity.getView().getId(), ConstraintSet.START);
                } else {
                    constraintSet.connect(secondarySubLabel.getView().getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                }
                constraintSet.applyTo((ConstraintLayout) rootView);
                NavUtils.setVisibilityIfChanged(primaryLabel.getView(), visibility);
            }
            // Requested in both branches, because the label's visibility and the constraint both
            // change the row's measured height.
            rootView.requestLayout();
        }
    };
    public final Model.Listener mainTextMaxLinesListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A null value leaves the label's current line limit in place. It is not reset to
            // defaultMaxLines.
            Integer maxLines = model.getInt(SearchResultProperty.PRIMARY_TEXT_MAX_LINES);
            if (maxLines != null) {
                primaryLabel.setMaxLines(maxLines);
                rootView.requestLayout();
            }
        }
    };
    public final Model.Listener secondaryTextListener = new Model.Listener() {
        @Override
        public void onChanged() {
            CharSequence secondaryText = model.getCharSequence(SearchResultProperty.SECONDARY_TEXT);
            // Null or empty secondary text collapses the label (GONE). A color of 0 means the
            // style gave none, and the label then keeps its own color.
            NavUtils.setVisibilityIfChanged(secondaryLabel.getView(), !TextUtils.isEmpty(secondaryText) ? View.VISIBLE : View.GONE);
            if (secondaryTextColor != 0) {
                secondaryLabel.setTextColor(secondaryTextColor);
            }
            rootView.requestLayout();
        }
    };
    public final Model.Listener secondaryLabelMaxLinesListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Integer maxLines = model.getInt(SearchResultProperty.SECONDARY_TEXT_MAX_LINES);
            if (maxLines != null) {
                secondaryLabel.setMaxLines(maxLines);
                rootView.requestLayout();
            }
        }
    };
    public final Model.Listener imageFlagListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Both tertiary views are looked up together, so whichever of this listener or
            // tertiaryLabelListener fires first prepares them for the other.
            if (flagImage == null) {
                inflateTertiaryViews();
            }
            Integer flagResId = model.getInt(SearchResultProperty.IMAGE_FLAG_ID);
            // A resource id of 0 counts the same as a missing value and hides the flag (GONE).
            if (flagResId != null && flagResId.intValue() != 0) {
                NavUtils.setVisibilityIfChanged(flagImage.getView(), View.VISIBLE);
                flagImage.setImageResource(flagResId);
            } else {
                NavUtils.setVisibilityIfChanged(flagImage.getView(), View.GONE);
            }
            rootView.requestLayout();
        }
    };
    public final Model.Listener tertiaryLabelListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The lookup happens before the model is read, because inflateTertiaryViews also binds
            // the label to TERTIARY_TEXT.
            if (tertiaryLabel == null) {
                inflateTertiaryViews();
            }
            CharSequence tertiaryText = model.getCharSequence(SearchResultProperty.TERTIARY_TEXT);
            NavUtils.setVisibilityIfChanged(tertiaryLabel.getView(), !TextUtils.isEmpty(tertiaryText) ? View.VISIBLE : View.GONE);
            if (tertiaryTextColor != 0) {
                tertiaryLabel.setTextColor(tertiaryTextColor);
            }
            rootView.requestLayout();
        }
    };
    public final Model.Listener searchResultImageVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Result2.ofNullable guards against a null model. The extracted image visibility is
            // handed to SearchResultListener2 together with this view.
            Result2.ofNullable(model).map(SearchResultImageVisibility.INSTANCE).ifPresent(new SearchResultListener2(SigSearchResultView.this));
        }
    };
    public final Model.Listener visibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Same null-model guard; the extracted visibility is applied through
            // SearchResultVisibilityBinder.
            Result2.ofNullable(model).map(VisibilityExtractor.INSTANCE).ifPresent(new SearchResultVisibilityBinder(SigSearchResultView.this));
        }
    };
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view is passed to the broadcaster, so receivers get the actual view
            // along with the callback mapped from the model.
            Result2.ofNullable(model).map(ModelCallbackMapper.INSTANCE).ifPresent(new ViewClickBroadcaster(view));
        }
    };
    public final Model.Listener clickActionListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // When CLICK_LISTENER changes, the extracted listener is rebound through
            // SearchResultListener.
            Result2.ofNullable(model).map(SearchResultClickListenerExtractor.INSTANCE).ifPresent(new SearchResultListener(SigSearchResultView.this));
        }
    };
    /**
     * subTextListener is registered for both SUB_TEXT_VALUE and SUB_TEXT_UNIT, so either part of
     * the quantity refreshes it.
     */
    public final Model.Listener subTextListener = new SearchResultSubTextBinder(this);
    public final Model.Listener secondarySubTextListener = new SearchSubTextListener(this);
    public final Model.Listener lineSpacingListener = new SearchResultSpacingBinder(this);
    public final Model.Listener relativeDirectionImageListener = new SearchResultDirectionImageBinder(this);
    public final Model.Listener relativeDirectionRotationListener = new SearchResultRotationBinder(this);
    public final NavLabel primaryLabel;
    public final NavLabel secondaryLabel;
    public final NavQuantity subTextQuantity;
    public final NavLabel secondarySubLabel;
    /**
     * Lazy holders for the optional POI info views. Each holder's consumer runs on the view it
     * creates; the petrol view uses a no-op.
     */
    public final LazyValue<NavPetrolStationInfoView> petrolStationInfoHolder;
    public final LazyValue<NavEvConnectorInfoView> evConnectorInfoHolder;
    public final LazyValue<NavParkingInfoView> parkingInfoHolder;
    /**
     * Defaults captured from the primary label right after inflation; resultTypeListener restores
     * them for non-special result types.
     */
    public final int defaultTextColor;
    public final int defaultMaxLines;
    public final TextWeight defaultTypeface;
    /**
     * Style colors that default to 0, which the text listeners treat as "leave the label's color
     * alone".
     */
    public final int secondaryTextColor;
    public final int tertiaryTextColor;
    /**
     * Negated before it is passed to ImageTextSpan, so the value pulls the icon toward the text.
     */
    public final float highlightIconSpacing;
    public final int highlightStartColor;
    public final int highlightEndColor;
    /**
     * Used both as the transition length and as the reset delay, so the reset task runs when the
     * fade finishes. For example, 300 fades over 300 ms and resets 300 ms after the start.
     */
    public final int highlightDuration;
    /**
     * Posted after each highlight. It is removed before rescheduling and when the row leaves the
     * highlight state.
     */
    public final Runnable highlightResetTask;

    static {
        DEFAULT_VALUE = 0;
    }

    public SigSearchResultView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        // Delegates with a default style attribute of 0.
        this(viewHost, context, attributeSet, 0);
    }

    /**
     * Only AnimationDrawable is acted on. Any other type, including null, is ignored, so callers
     * can pass any drawable.
     */
    public final void evaluateImpl(Drawable drawable, boolean start) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (start) {
                // The drawable is marked not visible with restart before start(), and only then
                // started.
                animationDrawable.setVisible(false, true);
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    public final Action loadIcon(String iconUri, MarkerStyles.DrawableCallback drawableCallback) {
        // Brand icons keep their own colors (UNCHANGED); every other icon gets the view's
        // colorMode tint.
        MarkerStyles.ColorTint tint = getModel().getBoolean(SearchResultProperty.IS_BRAND, false) ? MarkerStyles.ColorTint.UNCHANGED : this.colorMode;
        MarkerStyles markerStyles = this.viewContext.getMarkerStyles();
        // Assumes the view host's marker styles resolve icons. URI.create throws on a malformed
        // string.
        return ((IconResolver) markerStyles).resolveDrawableUri2(rootView.getContext(), URI.create(iconUri), tint, MarkerStyles.IconSize.STANDARD_ICON_SIZE, MarkerStyles.RenderTarget.UI, MarkerStyles.PlaceholderType.TRANSPARENT_DRAWABLE, drawableCallback);
    }

    public final NavImage getResultImage() {
        // Looked up once and cached, since listeners and updateEnabledState call this repeatedly.
        if (imageResult == null) {
            imageResult = (NavImage) rootView.findViewById(R.id.navui_searchResultImage);
        }
        return imageResult;
    }

    public final NavImage getRelativeDirectionImage() {
        // Same lazy lookup and cache as the result image.
        if (relativeDirectionImage == null) {
            relativeDirectionImage = (NavImage) rootView.findViewById(R.id.navui_searchResultRelativeDirectionImage);
        }
        return relativeDirectionImage;
    }

    /**
     * Finds both tertiary views in the existing layout and binds the label's TEXT to TERTIARY_TEXT
     * on the current model, so the model must already be set.
     */
    public final void inflateTertiaryViews() {
        flagImage = (NavImage) rootView.findViewById(R.id.navui_searchResultFlag);
        tertiaryLabel = (NavLabel) rootView.findViewById(R.id.navui_searchResultTertiaryText);
        tertiaryLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SearchResultProperty.TERTIARY_TEXT));
    }

    public final void showResultImage(Drawable drawable) {
        // 4 is View.INVISIBLE. A null drawable hides the image but keeps its space, so the text
        // does not shift.
        setImageOrHide(getResultImage(), drawable, null, 4);
    }

    /**
     * Shows drawable, or with a null drawable falls back to the model object stored under the
     * given property. The view is VISIBLE (0) when a drawable results and takes visibility i
     * otherwise. Example: null drawable, null property and i = 8 clears the image and sets GONE.
     */
    public final void setImageOrHide(NavImage navImage, Drawable drawable, SearchResultProperty searchResultProperty, int i) {
        if (drawable == null && searchResultProperty != null) {
            drawable = (Drawable) model.getObject(searchResultProperty);
        }
        // The old drawable is read before it is replaced, so its animation can be stopped after
        // the swap.
        Drawable imageDrawable = navImage.getImageDrawable();
        navImage.setImageDrawable(drawable);
        NavUtils.setVisibilityIfChanged(navImage.getView(), drawable != null ? 0 : i);
        evaluateImpl(imageDrawable, false);
        evaluateImpl(drawable, true);
        // Re-applied after every image change, so a new image picks up the row's current ENABLED
        // state.
        updateEnabledState();
    }

    public final void applyHighlight() {
        // Highlighting needs RESULT_TYPE NONE_FOUND plus highlight text. Any other case takes the
        // else branch and restores the normal background.
        SearchScreen.SearchResultType resultType = (SearchScreen.SearchResultType) model.getEnum(SearchResultProperty.RESULT_TYPE);
        String highlightText = model.getString(SearchResultProperty.HIGHLIGHT_TEXT);
        if (resultType == SearchScreen.SearchResultType.NONE_FOUND && highlightText != null) {
            String icon1Text = model.getString(SearchResultProperty.HIGHLIGHT_ICON1_TEXT);
            Integer icon1Res = model.getInt(SearchResultProperty.HIGHLIGHT_ICON1_RESOURCE_ID);
            String icon2Text = model.getString(SearchResultProperty.HIGHLIGHT_ICON2_TEXT);
            Integer icon2Res = model.getInt(SearchResultProperty.HIGHLIGHT_ICON2_RESOURCE_ID);
            // All four icon values must be present. NONE_FOUND with highlight text but a missing
            // icon value changes nothing here and does not reach the else branch either.
            if (icon1Text != null && icon1Res != null && icon2Text != null && icon2Res != null) {
                SpannableString spannableString = new SpannableString(highlightText);
                // indexOf finds only the first occurrence. When the icon text is not found (-1),
                // that icon gets no span, but the text is still published.
                int icon1Index = highlightText.indexOf(icon1Text);
                if (icon1Index != -1) {
                    // newDrawable().mutate() gives a private copy, so setBounds here does not
                    // change other users of the same resource.
                    Drawable icon1Drawable = context.getResources().getDrawable(icon1Res.intValue()).getConstantState().newDrawable().mutate();
                    icon1Drawable.setBounds(0, 0, icon1Drawable.getIntrinsicWidth(), icon1Drawable.getIntrinsicHeight());
                    ImageTextSpan icon1Span = new ImageTextSpan(context, icon1Drawable, icon1Text, (int) (-highlightIconSpacing), 0);
                    icon1Span.boldText = true;
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not
                    // join the span. The span covers exactly the first match of icon1Text, so for
                    // "a X b" with icon1Text "X" it covers [2, 3).
                    spannableString.setSpan(icon1Span, icon1Index, icon1Text.length() + icon1Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Adds a span built from the icon's intrinsic height over the same range as
                    // the icon span.
                    spannableString.setSpan(new FontHeightLineSpan(icon1Drawable.getIntrinsicHeight()), icon1Index, icon1Text.length() + icon1Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                int icon2Index = highlightText.indexOf(icon2Text);
                if (icon2Index != -1) {
                    // The second icon is tinted with the accent color, or 0 when the theme does
                    // not define it.
                    int colorOrDefault = NavUtils.getColorOrDefault(context, R.attr.navui_colorAccent, 0);
                    Drawable icon2Drawable = context.getResources().getDrawable(icon2Res.intValue()).getConstantState().newDrawable().mutate();
                    icon2Drawable.setBounds(0, 0, icon2Drawable.getIntrinsicWidth(), icon2Drawable.getIntrinsicHeight());
                    ImageTextSpan icon2Span = new ImageTextSpan(context, icon2Drawable, icon2Text, (int) (-highlightIconSpacing), 0);
                    icon2Span.boldText = true;
                    icon2Span.tintEnabled = true;
                    icon2Span.tintColor = colorOrDefault;
                    spannableString.setSpan(icon2Span, icon2Index, icon2Text.length() + icon2Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new FontHeightLineSpan(icon2Drawable.getIntrinsicHeight()), icon2Index, icon2Text.length() + icon2Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Publishes the decorated text back into PRIMARY_TEXT, where the primary label's
                // reader and mainTextListener observe it.
                model.putCharSequence(SearchResultProperty.PRIMARY_TEXT, spannableString);
                if (highlightTransition == null) {
                    highlightTransition = new TransitionDrawable(new Drawable[]{new ColorDrawable(highlightStartColor), new ColorDrawable(highlightEndColor)});
                }
                TransitionDrawable transitionDrawable = highlightTransition;
                // Setting a background resets the padding, so it is restored afterwards
                int paddingBottom = rootView.getPaddingBottom();
                int paddingTop = rootView.getPaddingTop();
                int paddingStart = rootView.getPaddingStart();
                int paddingEnd = rootView.getPaddingEnd();
                rootView.setBackground(transitionDrawable);
                rootView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
                // Any earlier pending reset is cancelled first, so it cannot cut the new fade
                // short.
                rootView.removeCallbacks(highlightResetTask);
                highlightTransition.startTransition(highlightDuration);
                rootView.postDelayed(highlightResetTask, (long) highlightDuration);
            }
        } else {
            // Outside the highlight state, the pending reset is cancelled and the row gets the
            // same state-list background the constructor set.
            rootView.removeCallbacks(highlightResetTask);
            StateListDrawable drawable = StateDrawables.createListItemDrawableFromAttrs(context, R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
            rootView.setBackground(drawable);
        }
    }

    public final void updateEnabledState() {
        // ENABLED defaults to true when the model has no value. The primary label and the result
        // image are both driven from it.
        boolean enabled = model.getBoolean(SearchResultProperty.ENABLED, true);
        primaryLabel.setEnabled(enabled);
        getResultImage().setEnabled(!enabled);
        getResultImage().setEnabled(enabled);
    }

    @Override
    public void setModel(Model<SearchResultProperty> model) {
        this.model = model;
        if (model != null) {
            model.addModelChangedListener(SearchResultProperty.RESULT_TYPE, resultTypeListener);
            model.addModelChangedListener(SearchResultProperty.IMAGE_DRAWABLE, imageDrawableListener);
            model.addModelChangedListener(SearchResultProperty.IMAGE_URI, imageUriListener);
            model.addModelChangedListener(SearchResultProperty.PRIMARY_TEXT, mainTextListener);
            model.addModelChangedListener(SearchResultProperty.PRIMARY_TEXT_DESCRIPTOR, mainTextListener);
            model.addModelChangedListener(SearchResultProperty.PRIMARY_TEXT_MAX_LINES, mainTextMaxLinesListener);
            model.addModelChangedListener(SearchResultProperty.SECONDARY_TEXT, secondaryTextListener);
            model.addModelChangedListener(SearchResultProperty.SECONDARY_TEXT_MAX_LINES, secondaryLabelMaxLinesListener);
            model.addModelChangedListener(SearchResultProperty.PETROL_STATION_POI_DATA, new PetrolStationBinder(this));
            model.addModelChangedListener(SearchResultProperty.EV_CONNECTOR_POI_DATA, new EvConnectorInfoBinder(this));
            model.addModelChangedListener(SearchResultProperty.PARKING_POI_DATA, new ParkingPoiUpdater(this));
            model.addModelChangedListener(SearchResultProperty.PAYMENT_PROVIDER_INFO, new PaymentProviderBinder(this));
            model.addModelChangedListener(SearchResultProperty.IMAGE_FLAG_ID, imageFlagListener);
            model.addModelChangedListener(SearchResultProperty.TERTIARY_TEXT, tertiaryLabelListener);
            model.addModelChangedListener(SearchResultProperty.SUB_TEXT_VALUE, subTextListener);
            model.addModelChangedListener(SearchResultProperty.SUB_TEXT_UNIT, subTextListener);
            model.addModelChangedListener(SearchResultProperty.SECONDARY_SUB_TEXT, secondarySubTextListener);
            model.addModelChangedListener(SearchResultProperty.HIGHLIGHT_TEXT, highlightListener);
            model.addModelChangedListener(SearchResultProperty.RESULT_TYPE, highlightListener);
            model.addModelChangedListener(SearchResultProperty.HIGHLIGHT_ICON1_TEXT, highlightListener);
            model.addModelChangedListener(SearchResultProperty.HIGHLIGHT_ICON2_TEXT, highlightListener);
            model.addModelChangedListener(SearchResultProperty.HIGHLIGHT_ICON1_RESOURCE_ID, highlightListener);
            model.addModelChangedListener(SearchResultProperty.HIGHLIGHT_ICON2_RESOURCE_ID, highlightListener);
            model.addModelChangedListener(SearchResultProperty.PRIMARY_TEXT_LINE_SPACING_OFFSET, lineSpacingListener);
            model.addModelChangedListener(SearchResultProperty.RELATIVE_DIRECTION_IMAGE, relativeDirectionImageListener);
            model.addModelChangedListener(SearchResultProperty.RELATIVE_DIRECTION_IMAGE_ROTATION, relativeDirectionRotationListener);
            model.addModelChangedListener(SearchResultProperty.VISIBILITY, visibilityListener);
            model.addModelChangedListener(SearchResultProperty.SEARCH_RESULT_IMAGE_VISIBILITY, searchResultImageVisibilityListener);
            model.addModelChangedListener(SearchResultProperty.CLICK_LISTENER, clickActionListener);
            model.addModelChangedListener(SearchResultProperty.ENABLED, new SearchResultUpdater(this));
            model.addModelChangedListener(SearchResultProperty.SOURCE, new SearchResultColorUpdater(this));
            // Child views receive filtered readers that map their own attributes onto this model's
            // properties. For example, the label's TEXT_DESCRIPTOR reads PRIMARY_TEXT_DESCRIPTOR.
            primaryLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SearchResultProperty.PRIMARY_TEXT).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SearchResultProperty.PRIMARY_TEXT_DESCRIPTOR));
            secondaryLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SearchResultProperty.SECONDARY_TEXT));
            subTextQuantity.setModel(ModelReaders.createReader(model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.UNIT, SearchResultProperty.SUB_TEXT_UNIT).addFilter(NavQuantity.Attribute.VALUE, SearchResultProperty.SUB_TEXT_VALUE));
            secondarySubLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SearchResultProperty.SECONDARY_SUB_TEXT));
            // A lazy info view is bound here only if its holder has already created it (value
            // non-null).
            ViewWrapper evConnectorView = (NavEvConnectorInfoView) evConnectorInfoHolder.value;
            if (evConnectorView != null) {
                evConnectorView.setModel(FilterModel.create(model, NavEvConnectorInfoView.ConnectorInfoAttribute.class).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.AVAILABLE_TEXT_FORMAT, SearchResultProperty.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OCCUPIED_TEXT_FORMAT, SearchResultProperty.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_INFO_TEXT_FORMAT, SearchResultProperty.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT).addFilter(NavEvConnectorInfoView.ConnectorInfoAttribute.OUT_OF_RANGE_TEXT, SearchResultProperty.EV_CONNECTOR_OUT_OF_RANGE_TEXT));
            }
            ViewWrapper parkingView = (NavParkingInfoView) parkingInfoHolder.value;
            if (parkingView != null) {
                parkingView.setModel(FilterModel.create(this.model, NavParkingInfoView.ParkingInfoAttribute.class).addFilter(NavParkingInfoView.ParkingInfoAttribute.DISPLAY_MAX_SPOTS, SearchResultProperty.PARKING_POI_USE_MAX_SPOTS));
            }
            // The result image receives MIRROR_FOR_RTL from MIRROR_IMAGE_FOR_RTL, so icons can
            // flip in right-to-left layouts.
            getResultImage().setModel(ModelReaders.createReader(this.model, NavImage.ImageProperty.class).addFilter(NavImage.ImageProperty.MIRROR_FOR_RTL, SearchResultProperty.MIRROR_IMAGE_FOR_RTL));
        }
    }

    public SigSearchResultView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context, SearchResultProperty.class);
        // Inflates the layout with the navui_searchResultStyle theme attribute; this creates
        // rootView, which every later line relies on.
        inflateView(SigConstraintLayout.class, attributeSet, i, R.attr.navui_searchResultStyle, R.layout.navui_sigsearchresultview);
        // 1 and 0 are View.LAYOUT_DIRECTION_RTL and LAYOUT_DIRECTION_LTR, chosen from
        // NavUtils.isRtl.
        rootView.setLayoutDirection(NavUtils.isRtl(context) ? 1 : 0);
        primaryLabel = (NavLabel) rootView.findViewById(R.id.navui_searchResultPrimaryText);
        secondaryLabel = (NavLabel) rootView.findViewById(R.id.navui_searchResultSecondaryText);
        subTextQuantity = (NavQuantity) rootView.findViewById(R.id.navui_searchResultSubText);
        secondarySubLabel = (NavLabel) rootView.findViewById(R.id.navui_searchResultSecondarySubText);
        petrolStationInfoHolder = NavUtils.createLazyView(rootView, R.id.navui_searchResultPetrolStationInfo, NoOpConsumer.INSTANCE);
        evConnectorInfoHolder = NavUtils.createLazyView(rootView, R.id.navui_searchResultEvConnectorInfo, new EvConnectorModelBinder(this));
        parkingInfoHolder = NavUtils.createLazyView(rootView, R.id.navui_searchResultParkingInfo, new ParkingFilterListener(this));
        // Captured after inflation, so these defaults come from the label as the layout and style
        // define it.
        defaultTextColor = primaryLabel.getTextColor();
        defaultMaxLines = primaryLabel.getMaxLines();
        defaultTypeface = primaryLabel.getNavTypeface();
        StateListDrawable drawable = StateDrawables.createListItemDrawableFromAttrs(this.context, R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
        rootView.setBackground(drawable);
        // The numeric indexes below are positions in StyleAttrIds.SEARCH_RESULT_VIEW. Each value
        // falls back to 0 when the style does not set it.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.SEARCH_RESULT_VIEW, viewFlags, 0);
        secondaryTextColor = styledAttributes.getColor(5, 0);
        tertiaryTextColor = styledAttributes.getColor(6, 0);
        highlightIconSpacing = styledAttributes.getDimension(4, 0.0f);
        highlightStartColor = styledAttributes.getColor(0, 0);
        highlightEndColor = styledAttributes.getColor(1, 0);
        highlightDuration = styledAttributes.getInteger(3, 0);
        highlightResetTask = new SearchResultTransitionTask(this);
        // The stored ordinal defaults to LIGHT_COLOR's. Only indexes 0 to 3 are accepted: for
        // example, 2 selects values()[2], while 7 or -1 keeps LIGHT_COLOR.
        int colorModeIndex = styledAttributes.getInt(2, colorMode.ordinal());
        if (colorModeIndex >= 0) {
            MarkerStyles.ColorTint.values();
            if (colorModeIndex < 4) {
                colorMode = MarkerStyles.ColorTint.values()[colorModeIndex];
            }
        }
        // A TypedArray must be recycled once read; every value is copied into fields before this
        // line.
        styledAttributes.recycle();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Callback for icon loads into the result image. A null drawable hides the image (INVISIBLE)
     * with no fallback to the model.
     */
    public final class ResultImageCallback implements MarkerStyles.DrawableCallback {
        @Override
        public void onDrawableReady(Drawable drawable) {
            setImageOrHide(getResultImage(), drawable, null, 4);
        }
    }

    /**
     * Carries the target image, a fallback property and the hidden visibility. A null drawable
     * then falls back to the model object stored under that property before the image is hidden.
     */
    public final class AttributeImageCallback implements MarkerStyles.DrawableCallback {
        public final NavImage image;
        public final SearchResultProperty property;
        public final int hiddenVisibility;

        public AttributeImageCallback(NavImage navImage, SearchResultProperty searchResultProperty, int i) {
            image = navImage;
            property = searchResultProperty;
            hiddenVisibility = i;
        }

        @Override
        public void onDrawableReady(Drawable drawable) {
            setImageOrHide(image, drawable, property, hiddenVisibility);
        }
    }
}
