/*
 * Shows a banner made of a message label, an icon and cancel and action buttons, all driven by one
 * `BannerProperty` model. `setModel` gives the label a filtered model whose click listener comes
 * from `MESSAGE_CLICK_LISTENER`. It rebuilds the label text whenever either message changes and
 * passes icon and button properties through binders. The constructor reads the background colour
 * and icon from the style, plus the theme's accent colour and medium font size used for the
 * secondary message.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.ui.binding.BannerActionButtonBinder;
import app.ui.binding.BannerCancelBinder;
import app.ui.binding.BannerIconBinder;
import app.ui.binding.BannerIconBinder2;
import app.screen.NavUtils;
import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.model.ModelWriter;

/**
 * Stock implementation of {@link NavBanner} control.
 */
@SuppressLint("ViewConstructor")
public class StockBanner extends RelativeLayout implements NavBanner {

    public static final int defaultValue = 0;

    public final NavLabel messageLabel;
    public final NavImage iconImage;
    public final NavButton cancelButton;
    public final NavButton actionButton;
    public final ControlTag controlContext;
    public final ModelBindings<NavBanner.BannerProperty> modelBinder = new ModelBindings<>();

    public final int accentColor;
    public final int messageTextSize;

    public ModelReader<NavBanner.BannerProperty> model;

    @SuppressLint("CustomViewStyleable")
    public StockBanner(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.controlContext = controlContext;
        inflate(context, R.layout.stockbanner, this);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.Banner, defStyle, 0);
        int backgroundColor = a.getColor(0, defaultValue);
        int iconSrc = a.getResourceId(1, defaultValue);
        // A colour of 0 counts as unset and leaves the layout's background as it is.
        if (backgroundColor != 0) {
            setBackgroundColor(backgroundColor);
        }
        a.recycle();

        messageLabel = (NavLabel) findViewById(R.id.navui_bannerMessage);
        iconImage = (NavImage) findViewById(R.id.navui_bannerIcon);
        if (iconSrc != 0) {
            iconImage.setImageResource(iconSrc);
        }
        cancelButton = (NavButton) findViewById(R.id.navui_bannerCancelButton);
        actionButton = (NavButton) findViewById(R.id.navui_bannerActionButton);
        // Theme values read once and used by `applyMessage` to style the secondary text.
        messageTextSize = NavUtils.getDimensionAttr(context, R.attr.navui_fontSizeMedium, 0);
        this.accentColor = NavUtils.getColorOrDefault(context, R.attr.navui_colorAccent, 0);
    }

    /**
     * Does nothing without a model or a primary message, so the label keeps its previous text. A
     * secondary message is appended after two spaces and drawn in the accent colour at the medium
     * size. For example, "Exit" plus "2 km" gives "Exit  2 km", with both spans covering
     * characters 4 to 10.
     */
    public final void applyMessage(ModelWriter<NavLabel.Attribute> labelModelWriter) {
        if (model == null) {
            return;
        }
        String primaryText = model.getString(BannerProperty.PRIMARY_MESSAGE, getContext());
        String secondaryText = model.getString(BannerProperty.SECONDARY_MESSAGE, getContext());
        if (TextUtils.isEmpty(primaryText)) {
            return;
        }
        if (TextUtils.isEmpty(secondaryText)) {
            labelModelWriter.putCharSequence(NavLabel.Attribute.TEXT, primaryText);
        } else {
            int primaryTextLength = primaryText.length();
            // The span range starts at the two separator spaces, so they take the secondary
            // styling too.
            SpannableString spanableText = new SpannableString(primaryText + "  " + secondaryText);
            spanableText.setSpan(new ForegroundColorSpan(accentColor), primaryTextLength, spanableText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanableText.setSpan(new AbsoluteSizeSpan(messageTextSize, false), primaryTextLength, spanableText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            labelModelWriter.putCharSequence(NavLabel.Attribute.TEXT, spanableText);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * Lazily creates and binds a default model, so callers always get a non-null model.
     */
    @Override
    public Model<BannerProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(BannerProperty.class));
        }
        return model.getModel();
    }

    @Override
    public void setModel(ModelReader<NavBanner.BannerProperty> reader) {
        // Releases the listeners bound to the previous model before switching; a null reader
        // leaves the banner unbound.
        modelBinder.disposables.execute();
        model = reader;
        if (model == null) {
            return;
        }
        // The label reads its attributes from the banner model, and the label's `CLICK_LISTENER`
        // is answered by the banner's `MESSAGE_CLICK_LISTENER`.
        Model<NavLabel.Attribute> labelModel = FilterModel.create(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.CLICK_LISTENER, BannerProperty.MESSAGE_CLICK_LISTENER);
        modelBinder.bindModelControl(messageLabel, labelModel);
        ModelBindings<BannerProperty>.FilterScope binding = modelBinder.createFilterScope(model);
        // Both message properties rebuild the same label text, so changing either one refreshes
        // the combined string.
        binding.bindListener(BannerProperty.PRIMARY_MESSAGE, () -> this.applyMessage(labelModel));
        binding.bindListener(BannerProperty.SECONDARY_MESSAGE, () -> this.applyMessage(labelModel));
        binding.bindFilteredControl(iconImage, NavImage.ImageProperty.class, BannerIconBinder2.INSTANCE);
        binding.bindListener(BannerProperty.ICON_VISIBILITY, new BannerIconBinder(this));
        binding.bindFilteredControl(cancelButton, NavButton.ButtonProperty.class, BannerCancelBinder.INSTANCE);
        binding.bindFilteredControl(actionButton, NavButton.ButtonProperty.class, BannerActionButtonBinder.INSTANCE);
    }

    /**
     * Reports whether the layout is right-to-left, as decided by `ControlUtils.isLayoutRtl`.
     */
    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }
}
