/*
 * Shows the parent's download-progress screen for a content update. Setup keeps the parent's
 * progress model but sets a finishing-update title and a blank description, createView drops the
 * button bar, and completion adds an install-completed notice followed by a redraw.
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceContentUpdateProgressScreen;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;

import app.screens.AppContext;

public class ContentUpdateProgressScreen extends ContentDownloadProgressScreen2 implements AppResourceContentUpdateProgressScreen
{

    public ContentUpdateProgressScreen(final AppContext appContext)
    {
        super(appContext);
    }

    @Override
    public void setupProgressScreen()
    {
        super.setupProgressScreen();
        // Runs after the parent setup, so these two entries overwrite whatever the parent put in
        // the progress model.
        progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE,
                getAppContext().getSystemPort().getContext().getString(R.string.mobile_side_file_finishing_update));
        progressModel.putString(NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION, "");
    }
    
    @Override
    public boolean canResumeDownload()
    {
        return true;
    }
    
    @Override
    public void updateButtons()
    {
    }
    
    @Override
    public View createView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View superView = super.createView(layoutInflater, container, savedInstanceState);
        // This screen shows none of the parent's download buttons: the bar built in createView is emptied.
        buttonBarModel.clear();
        return superView;
    }
    
    @Override
    public void onDownloadCompleted()
    {
        // Parent completion handling runs first; the install-completed notice and the refresh
        // follow it.
        super.onDownloadCompleted();
        notifyInstallCompleted();
        refresh();
    }

}
