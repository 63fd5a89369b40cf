/*
 * Content download progress view for app resources that adds a progress bar to its superclass's
 * behaviour. It supplies its own content layout and root layout and looks up the progress bar
 * after the superclass's initViews. In setModel it adds a listener that copies CONTENT_PROGRESS
 * into the bar's own model as a string.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAppResourceContentDownloadProgressView;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;

import app.screen.NavUtils;
import app.navview.ViewHost;

public class MobileAppResourceContentDownloadProgressView extends MobileContentDownloadProgressView implements NavAppResourceContentDownloadProgressView {

    public NavProgressBar progressBar;

    public MobileAppResourceContentDownloadProgressView(final ViewHost context, final Context androidContext, final AttributeSet attrs, final int defStyle) {
        super(context, androidContext, attrs, defStyle);
    }

    public MobileAppResourceContentDownloadProgressView(final ViewHost context, final Context androidContext, final AttributeSet attrs) {
        super(context, androidContext, attrs);
    }

    @Override
    public View getLayout() {
        return findViewById(R.id.mobile_appResourceContentDownloadLayout);
    }

    /**
     * The progress bar is looked up only after the superclass's initViews has run.
     */
    @Override
    public void initViews(final ViewHost context, final Context androidContext, final AttributeSet attrs, final int defStyle){
        super.initViews(context, androidContext, attrs, defStyle);
        progressBar = (NavProgressBar) NavUtils.getInterface(findViewById(R.id.mobile_contentProgress));
    }

    @Override
    public void setModel(final Model<NavContentDownloadProgressView.ContentDownloadProgressAttribute> model) {
        super.setModel(model);
        // The superclass has already received the model; a null model gets no progress listener.
        if(model == null) {
            return;
        }
        model.addModelChangedListener(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_PROGRESS, new Model.Listener() {
            @Override
            public void onChanged() {
                // Reads the model passed to this setModel call, not any model set later. The
                // integer is sent as text, so 42 becomes "42" under PROGRESS_VALUE.
                int progress = model.getInt(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_PROGRESS);
                progressBar.getModel().putString(NavProgressBar.Attribute.PROGRESS_VALUE, "" + progress);

            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.mobile_appresourcedownloadview;
    }


}
