/*
 * Sits in front of another ContentPresenter on the content selection screen and keeps the screen
 * model in step with loading. Results arriving through onDone clear the LOADING flag and are
 * passed on, and cancel does the same before forwarding. An API_DEPRECATED error during the
 * startup flow opens the outdated-app screen. Any other error posts a ShowErrorNotification
 * through a lazily created DelayedRunner, and that runnable turns the error notification on.
 */
package app.ui.content;

import android.content.Context;
import android.content.Intent;

import com.obsatro.navui.appkit.AppOutdatedScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentSelectionView;

import app.context.AppContext;
import app.context.FlowType;
import app.contentselection.screen.ContentLoader;
import app.contentselection.screen.ContentPresenter;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.geotag.DelayedRunner;
import app.reporting.ScreenHost;
import app.request.error.StorageError;
import app.screen.NavUtils;

import java.util.List;

public class ContentSelectionPresenter extends ContentPresenterBase implements DelayedRunner.DelayedCallback, ContentLoader {

    /**
     * Created on the first scheduled error and reused after that.
     */
    public DelayedRunner delayedRunner;

    public final Model<NavContentSelectionView.ContentSelectionAttribute> model;

    public ContentSelectionPresenter(AppContext wrapper, Model<NavContentSelectionView.ContentSelectionAttribute> model, ContentPresenter delegate) {
        super(wrapper, delegate);
        this.model = model;
    }

    @Override
    public void setItems(Object list) {
        @SuppressWarnings("unchecked")
        final List<Content> items = (List<Content>) list;

        this.model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.LOADING, false);
        presenter.setItems(items);
    }

    @Override
    public void onDone(List<Content> result) {
        // Takes the same path as a direct setItems call, so loaded results also clear LOADING.
        setItems(result);
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
        onError(errorInfo);
    }

    @Override
    public Runnable createRunnable(int requestId) {
        // The request id is ignored; each call returns a new runnable bound to this presenter.
        return new ShowErrorNotification(this);
    }

    @Override
    public void onError(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
        System.currentTimeMillis();
        Context context = this.screen.getSystemPort().getContext();
        // Only API_DEPRECATED during STARTUP_FLOW leaves for the outdated-app screen, passing the
        // flow mode as an extra. Every other case schedules the error notification, including
        // API_DEPRECATED in any other flow.
        if (StorageError.API_DEPRECATED.equals(errorInfo.getErrorCode())) {
            if (FlowType.STARTUP_FLOW.equals(this.model.getEnum(NavContentSelectionView.ContentSelectionAttribute.FLOW_MODE))) {
                this.screen.getSystemPort().getComponent(ScreenHost.class).startIntent(new Intent(AppOutdatedScreen.class.getSimpleName()).putExtra("flow-mode", FlowType.STARTUP_FLOW));
            } else {
               scheduleLoad(context);
            }
        } else {
            scheduleLoad(context);
        }
    }

    public final void scheduleLoad(Context context) {
        if (this.delayedRunner == null) {
            this.delayedRunner = new DelayedRunner(context, 0, this);
        }
        DelayedRunner runner = this.delayedRunner;
        NavUtils.checkMainThread();
        // The callback is posted with the runner's delay and request id, then the reference is
        // cleared. Since the runner stays in delayedRunner, a later error on this presenter finds
        // no callback and posts nothing.
        DelayedRunner.DelayedCallback callback = runner.callbackRef.get();
        if (callback != null) {
            runner.handler.postDelayed(callback.createRunnable(runner.requestId), runner.delayMillis);
            runner.callbackRef.clear();
        }
    }

    @Override
    public void onCancel() {
        // Clears the loading state before the next stage hears of the cancel.
        this.model.putBoolean(NavContentSelectionView.ContentSelectionAttribute.LOADING, false);
        this.presenter.onCancel();
    }
}
