/*
 * Builds the dialog that tells the user their paid subscription or their trial has ended. When the
 * screen restores, it cancels a pending system notification. createDialogBuilder then reads the
 * latest subscription source from the default settings and uses it to choose between
 * subscription-ended and trial-ended wording. Both choices share the same icon, continue button,
 * click handler and background color.
 */
package app.screens2

import android.app.NotificationManager
import android.os.Bundle
import app.billing.model.Subscription
import app.screen.NavUtils
import app.screens.AppContext
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.SubscriptionEndedScreen
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.viewkit.NavDialogView

class SubscriptionEndedDialog(private val appContext: AppContext) : AppScreen(appContext,
        BaseModel(NavDialogView.DialogAttribute::class.java)), SubscriptionEndedScreen {
    override fun restoreState(bundle: Bundle?) {
        // The superclass restore runs first; the notification with id 2 is cancelled only after
        // it.
        super.restoreState(bundle)
        // removes the notification after showing the dialog
        (host.getSystemPort().getContext().getSystemService(
                                        android.content.Context.NOTIFICATION_SERVICE)
                                as NotificationManager).cancel(2)
    }

    override fun createDialogBuilder(): ErrorScreenModel {
        val builder = ErrorScreenModel(null)
        // The setting is read as a Subscription.SubscriptionSource enum, and a null result sends
        // the code to the trial-ended branch below.
        val latestSubscriptionType =
            appContext.systemPort.defaultSettings.let {
                settings ->
                NavUtils.getEnumSettingOrNull(settings,
                    "com.obsatro.navui.setting.MOBILE_LATEST_SUBSCRIPTION_TYPE",
                    Subscription.SubscriptionSource::class.java)
            }
        // Only the LCMS and STORE sources count as a paid subscription here; any other source, or
        // none, gets the trial-ended title and text.
        if (
              latestSubscriptionType != null &&
                (latestSubscriptionType == Subscription.SubscriptionSource.LCMS ||
                  latestSubscriptionType == Subscription.SubscriptionSource.STORE)
        ) {
            builder.title = ResourceStringDescriptor(R.string.mobile_subscription_ended_title)
            // The message resource takes the app-name string descriptor as its format argument,
            // and the trial branch does the same.
            builder.message =
                ResourceStringDescriptor(
                    R.string.mobile_subscription_renew_subscription_text,
                    ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation))
        } else {
            builder.title = ResourceStringDescriptor(R.string.mobile_trial_ended_dialog_title)
            builder.message =
                ResourceStringDescriptor(
                    R.string.mobile_trial_ended_dialog_text,
                    ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation))
        }
        builder.icon = ThemeDrawableDescriptor(R.attr.mobile_icSubscriptionEnded)
        builder.buttonText = ResourceStringDescriptor(R.string.mobile_button_continue)
        // The single button's onRetry is a SettingsClickListener bound to this screen, so it is
        // the dialog's only action.
        builder.onRetry = SettingsClickListener(this)
        builder.backgroundColor = resolveAttribute(R.attr.mobile_backgroundColor)
        builder.visible = false
        return builder
    }
}
