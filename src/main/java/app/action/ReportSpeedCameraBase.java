/*
 * Runs a delayed speed-camera or risk-zone report behind a cancellable countdown toast.
 * startReporting stores the position, builds a progress notification from the suggestion
 * controller's builder, starts a five-second countdown and sets a global pubsub flag. Ticks fill
 * the progress bar. onFinish resolves the ReportSpeedCameraFinish action with the stored position,
 * and when that action completes the toast is rebuilt as a success message. Dismissing the toast
 * instead stops the timer and clears the flag. The static guard is shared by every instance, so
 * only one report runs at a time across subclasses.
 */
package app.action;

import android.net.Uri;
import android.os.CountDownTimer;

import com.obsatro.gplay.navapp.nds.R;
import app.ui.descriptor.string.ResourceStringDescriptor;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.ReportSpeedCameraFinishAction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.core.GeoPoint;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.search3.HeadingCoordinate;
import app.settings.NavigationHost;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ReportSpeedCameraBase extends ActionHandlerBase {
    public final app.context.AppContext appContext3;
    /**
     * Holds the position to report; it is set by startReporting and read when the countdown
     * finishes.
     */
    public GeoPoint speedCameraAction;
    public Dialog notification = null;
    public DialogBuilder notificationBuilder = null;
    /**
     * getAndSet in startReporting lets only one caller through until onDismiss or onFinish sets
     * this back to false.
     */
    public static final AtomicBoolean reportingInProgress = new AtomicBoolean(false);
    /**
     * Runs when the waiting toast is dismissed, e.g. through its cancel button: cancelling the
     * timer means onFinish never runs, so no report is sent; the guard is freed and the started
     * flag cleared.
     */
    public final Dialog.DismissListener dismissListener = new Dialog.DismissListener() {
        @Override
        public void onDismiss(Dialog dialog) {
            ReportSpeedCameraBase.this.countDownTimer.cancel();
            ReportSpeedCameraBase.reportingInProgress.set(false);
            ReportSpeedCameraBase.this.notification.cancel();
            ReportSpeedCameraBase.this.appContext3.getSystemPort().getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_started", false);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.REPORTING_SPEED_CAMERA_NOTIFICATION_TOAST_CANCELLED);
            }
        }
    };
    // Counts down 5 seconds in 50 ms steps before the report is sent
    public final CountDownTimer countDownTimer = new CountDownTimer(5000L, 50L) {
        // Only completion from a ReportSpeedCameraFinishHandler host swaps the toast for the
        // success message; completion from other hosts is ignored.
        public final ObservableAction.Listener actionListener = new ObservableAction.Listener() {
            @Override
            public void onComplete(ActionHost actionHost) {
                if (actionHost instanceof ReportSpeedCameraFinishHandler) {
                    ReportSpeedCameraBase.this.notification.setProgress(100);
                    ReportSpeedCameraBase.this.notification.cancel();
                    // The builder is the one used for the waiting toast, so each setting that must
                    // change is overridden: no cancel button, no dismiss listener (closing the
                    // success toast leaves the flags alone), cancelable, and full progress.
                    ReportSpeedCameraBase.this.notificationBuilder.setShowProgress(true);
                    ReportSpeedCameraBase.this.notificationBuilder.setActionButtonText(null);
                    ReportSpeedCameraBase.this.notificationBuilder.setOnDismissListener(null);
                    ReportSpeedCameraBase.this.notificationBuilder.setCancelable(true);
                    ReportSpeedCameraBase.this.notificationBuilder.setShowProgressBar(true);
                    ReportSpeedCameraBase.this.notificationBuilder.setProgress(100);
                    ReportSpeedCameraBase.this.notificationBuilder.setMessage(R.string.navui_report_speedcam_succeeded);
                    ReportSpeedCameraBase.this.notificationBuilder.setSecondaryMessageText("");
                    ReportSpeedCameraBase.this.notification = ReportSpeedCameraBase.this.notificationBuilder.build();
                    Dialog dialog = ReportSpeedCameraBase.this.notification;
                    if (dialog != null) {
                        dialog.show();
                    }
                    NavigationHost systemPort = ReportSpeedCameraBase.this.appContext3.getSystemPort();
                    // Clears the started flag and sets the reported-location flag for subscribers.
                    systemPort.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_started", false);
                    systemPort.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.speed_camera_reported_location", true);
                }
            }
        };

        @Override
        public void onFinish() {
            // The guard is freed as soon as the countdown ends, before the finish action
            // completes, so a new report can start meanwhile.
            ReportSpeedCameraBase.reportingInProgress.set(false);
            // A null position skips the finish action, leaving the waiting toast as it is.
            if (ReportSpeedCameraBase.this.speedCameraAction != null) {
                ObservableAction navAppAction = (ObservableAction) ReportSpeedCameraBase.this.appContext3.resolveItem(Uri.parse("action://ReportSpeedCameraFinish"));
                navAppAction.setValue(ReportSpeedCameraFinishAction.cameraReportingPositionKey, ReportSpeedCameraBase.this.speedCameraAction);
                navAppAction.setListener(this.actionListener);
                navAppAction.isEnabled();
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.REPORT_SPEED_CAMERA_NOTIFICATION_TOAST_TIMER_FINISHED);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the elapsed share of five seconds times 100, e.g. 2000 ms left gives
            // (5000 - 2000) / 5000 * 100 = 60.
            ReportSpeedCameraBase.this.notification.setProgress((int) ((5000L - millisUntilFinished) / 5000.0 * 100.0));
        }
    };

    public ReportSpeedCameraBase(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.appContext3 = appContext;
    }

    public void startReporting(HeadingCoordinate headingCoordinate, NavTimelineView.TimelineElement timelineElement) {
        // getAndSet both tests and claims the guard, so a second call while a report is pending
        // does nothing.
        if (!reportingInProgress.getAndSet(true)) {
            this.speedCameraAction = headingCoordinate;
            int ordinal = timelineElement.ordinal();
            int iconId;
            int waitingMessageId;
            // Ordinal 13 is the mobile speed camera, ordinal 22 the risk zone
            if (ordinal != 13) {
                // Each accepted element picks its own toast icon from a theme attribute and its
                // own waiting message; any other element is rejected.
                if (ordinal != 22) {
                    throw new IllegalArgumentException("Invalid camera type");
                }
                iconId = NavUtils.resolveAttrResourceId(this.appContext3.getSystemPort().getContext(), R.attr.navui_notificationToastReportingRiskZoneIcon);
                waitingMessageId = R.string.navui_report_riskzone_waiting;
            } else {
                iconId = NavUtils.resolveAttrResourceId(this.appContext3.getSystemPort().getContext(), R.attr.navui_notificationToastReportingMobileCameraIcon);
                waitingMessageId = R.string.navui_report_speedcam_waiting;
            }
            // The toast starts as not cancelable, with a cancel button and an empty progress bar,
            // so dismissListener handles the cancel path.
            this.notificationBuilder = this.appContext3.getSystemPort().getViewModel(SuggestionController.class).getSnapshot();
            this.notificationBuilder.setIcon(iconId);
            this.notificationBuilder.setMessage(waitingMessageId);
            this.notificationBuilder.setActionButtonText(new ResourceStringDescriptor(R.string.navui_button_cancel));
            this.notificationBuilder.setCancelable(false);
            this.notificationBuilder.setShowProgress(false);
            this.notificationBuilder.setShowProgressBar(true);
            this.notificationBuilder.setProgress(0);
            this.notificationBuilder.setOnDismissListener(this.dismissListener);
            this.notification = this.notificationBuilder.build();
            this.notification.show();
            // Cancelling before starting restarts the countdown from the full five seconds.
            this.countDownTimer.cancel();
            this.countDownTimer.start();
            this.appContext3.getSystemPort().getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_started", true);
        }
    }

    /**
     * Returns the current position paired with its range's start index, or null when the task
     * lookup fails or no position is known; the task handle is released whenever one was obtained.
     */
    public HeadingCoordinate currentPositionOrNull() {
        CurrentPositionTask currentPositionTask;
        HeadingCoordinate headingCoordinate = null;
        try {
            currentPositionTask = this.appContext.getStorage().getTask(CurrentPositionTask.class);
        } catch (GeoCoderException e) {
            boolean debugEnabled = DebugFlags.enabled;
            currentPositionTask = null;
        }
        if (currentPositionTask != null) {
            RouteRange currentPosition = currentPositionTask.getCurrentPosition();
            if (currentPosition != null) {
                int startIndex = currentPosition.getStartIndex();
                RouteStatus positionData = currentPositionTask.getPositionData();
                headingCoordinate = new HeadingCoordinate(positionData, startIndex);
            }
            currentPositionTask.release();
        }
        return headingCoordinate;
    }
}
