/*
 * Shows the download progress of a voice content item by adding a language label, an author label,
 * a flag image, a content image and a progress bar to the generic content download progress view.
 * initViews looks these controls up from the views present after the parent's setup. setModel must
 * run after initViews, because it reads the progress bar's model and sets models on the labels.
 * setModel wires one shared ContentDownloadProgressAttribute model to the controls: listeners push
 * the progress number and two drawables into the controls whenever those attributes change. Filter
 * models let the two labels read the language and author text straight from that same model.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavVoiceContentDownloadProgressView;

import app.screen.NavUtils;
import app.navview.ViewHost;

/**
 * An implementation of {@link NavVoiceContentDownloadProgressView} for mobile.
 */
public class MobileVoiceContentDownloadProgressView extends MobileContentDownloadProgressView implements NavVoiceContentDownloadProgressView {

    public NavLabel languageLabel;

    public NavLabel authorLabel;

    public MobileVoiceContentDownloadProgressView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, attrs, defStyle);
    }

    public NavImage contentFlagImage;

    public MobileVoiceContentDownloadProgressView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(viewContext, context, attrs);
    }

    public NavImage contentImage;

    public NavProgressBar progressBar;

    @Override
    public int getContentLayout() {
        // Returns the voice-specific layout resource in place of the parent's.
        return R.layout.mobile_voicecontentdownloadview;
    }

    @Override
    public View getLayout() {
        return findViewById(R.id.mobile_voiceContentDownloadLayout);
    }

    @Override
    public void initViews(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        // The parent's setup runs first, and the lookups below expect views with these ids to
        // exist once it returns. NavUtils.getInterface turns each found view into the control type
        // it is cast to.
        super.initViews(viewContext, context, attrs, defStyle);
        contentFlagImage = (NavImage) NavUtils.getInterface(findViewById(R.id.mobile_contentVoiceFlag));
        authorLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_contentVoiceAuthor));
        languageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_contentVoiceLanguage));
        contentImage = (NavImage) NavUtils.getInterface(findViewById(R.id.mobile_contentVoiceImage));
        progressBar = (NavProgressBar) NavUtils.getInterface(findViewById(R.id.mobile_contentVoiceProgress));
    }

    @Override
    public void setModel(final Model<ContentDownloadProgressAttribute> model) {
        // The parent binds its own attributes first and also sees a null model, but in that case
        // nothing below is wired.
        super.setModel(model);
        if (model == null) {
            return;
        }
        final Model<NavProgressBar.Attribute> progressBarModel = this.progressBar.getModel();
        // Hides the bar's size and progress quantity read-outs for voice downloads.
        progressBarModel.putBoolean(NavProgressBar.Attribute.SHOW_SIZE_QUANTITY, false);
        progressBarModel.putBoolean(NavProgressBar.Attribute.SHOW_PROGRESS_QUANTITY, false);
        model.addModelChangedListener(ContentDownloadProgressAttribute.CONTENT_PROGRESS, new Model.Listener() {

            @Override
            public void onChanged() {
                // The integer progress is passed on as a string, so 42 becomes "42" in
                // PROGRESS_VALUE.
                int progress = model.getInt(ContentDownloadProgressAttribute.CONTENT_PROGRESS);
                progressBar.getModel().putString(NavProgressBar.Attribute.PROGRESS_VALUE, progress + "");
            }
        });
        model.addModelChangedListener(ContentDownloadProgressAttribute.CONTENT_PROGRESS_FOREGROUND, new Model.Listener() {

            @Override
            public void onChanged() {
                // The attribute is expected to hold a Drawable; a value of any other type fails
                // this cast with ClassCastException.
                Drawable foreground = (Drawable) model.getObject(ContentDownloadProgressAttribute.CONTENT_PROGRESS_FOREGROUND);
                contentImage.setImageDrawable(foreground);
            }
        });
        model.addModelChangedListener(ContentDownloadProgressAttribute.CONTENT_FLAG, new Model.Listener() {

            @Override
            public void onChanged() {
                Drawable flag = (Drawable) model.getObject(ContentDownloadProgressAttribute.CONTENT_FLAG);
                contentFlagImage.setImageDrawable(flag);
            }
        });
        // Each label gets its own FilterModel because each maps the label's TEXT to a different
        // model attribute: the language here, the author below.
        FilterModel<NavLabel.Attribute, ContentDownloadProgressAttribute> labelFilterModel = new FilterModel<NavLabel.Attribute, ContentDownloadProgressAttribute>(model, NavLabel.Attribute.class);
        labelFilterModel.addFilter(NavLabel.Attribute.TEXT, ContentDownloadProgressAttribute.CONTENT_LANGUAGE);
        languageLabel.setModel(labelFilterModel);
        labelFilterModel = new FilterModel<NavLabel.Attribute, ContentDownloadProgressAttribute>(model, NavLabel.Attribute.class);
        labelFilterModel.addFilter(NavLabel.Attribute.TEXT, ContentDownloadProgressAttribute.CONTENT_AUTHOR);
        authorLabel.setModel(labelFilterModel);
    }
}
