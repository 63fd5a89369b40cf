/*
 * Warns the user that a premium subscription or trial ends in a given number of days. restoreState
 * must run before createDialogBuilder. It parses the required "subscription-days-left" argument
 * into daysLeftToEnd, cancels notification 2 and stores the screen's creation time in the default
 * settings. For premium users it also hands the event listener kit to the analytics reporter.
 * createDialogBuilder then picks premium or trial wording with hasPremiumSubscription and passes
 * daysLeftToEnd into an ends-today or plural message. Besides the continue button, it adds a "not
 * now" button that just closes the dialog.
 */
package app.screens2

import android.app.NotificationManager
import android.os.Bundle
import app.event.EventListener
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.screens.AppContext
import app.text.ClickListener
import app.text.string.QuantityStringDescriptor
import app.ui.descriptor.string.PluralResourceStringDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.SubscriptionEndingScreen
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.viewkit.NavDialogView

class SubscriptionEndingDialog(private val appContext: AppContext) :
    AppScreen(
        appContext, BaseModel(NavDialogView.DialogAttribute::class.java)
    ),
    SubscriptionEndingScreen {
    /**
     * Holds 0 until restoreState parses the argument, so the message depends on restoreState
     * having run first.
     */
    private var daysLeftToEnd: Int = 0
    /**
     * Captured when the screen object is constructed, not when it restores, and this is the value
     * stored as the shown date.
     */
    private val creationTime = System.currentTimeMillis()

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        PaywallScreen2.setAnalyticsLabel(host, "Subscription Ending screen")
        // A missing bundle or a missing key throws IllegalArgumentException, so the screen cannot
        // restore without the day count.
        arguments.let { args ->
            if (args != null && args.containsKey("subscription-days-left")) {
                val daysLeftParam = args.getString("subscription-days-left")
                // If the key is present but maps to null, requireNotNull throws
                // IllegalArgumentException.
                requireNotNull(daysLeftParam) {
                    "Argument subscription-days-left should not be null."
                }
                // For example, "3" becomes 3. "abc" raises NumberFormatException, which is
                // rethrown as IllegalArgumentException. "-1" parses but then fails the
                // non-negative check.
                daysLeftToEnd =
                    try {
                        daysLeftParam.toInt()
                    } catch (e: NumberFormatException) {
                        throw IllegalArgumentException(
                            "Argument subscription-days-left '$daysLeftParam' " +
                                "can not be parse to integer."
                        )
                    }
                require(daysLeftToEnd >= 0) {
                    "Passed argument $daysLeftToEnd for days left should be non negative."
                }
            } else {
                throw IllegalArgumentException(
                    "No arguments found. subscription-days-left must be set."
                )
            }
        }
        // removes the notification after showing the dialog
        (host.systemPort.context.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE
            )
                as NotificationManager)
            .cancel(2)

        // Stored as epoch milliseconds from System.currentTimeMillis under this settings key,
        // overwriting any earlier value.
        host.systemPort.defaultSettings.putLong(
            "com.obsatro.navui.setting.MOBILE_SUBSCRIPTION_ENDING_SCREEN_SHOWN_DATE_IN_MS",
            creationTime
        )

        // Only premium users are reported. The reporter receives the EventListener kit only if
        // getKitAsync yields one.
        if (hasPremiumSubscription()) {
            val event = host.theme.getKitAsync(EventListener::class.java)
            event.ifPresent(SubscriptionAnalyticsReporter.INSTANCE)
        }
    }

    override fun createDialogBuilder(): ErrorScreenModel {
        return ErrorScreenModel(null).apply {
            if (hasPremiumSubscription()) {
                title =
                    ResourceStringDescriptor(
                        R.string.mobile_subscription_ending_title
                    )
                // QuantityStringDescriptor gets the count, an ends-today text and a plural text.
                // For daysLeftToEnd = 3, the plural is resolved with quantity 3 and formatted with
                // 3 and the app name.
                message =
                    QuantityStringDescriptor(
                        daysLeftToEnd,
                        ResourceStringDescriptor(
                            R.string.mobile_unlimited_subscription_ends_today_dialog_text,
                            ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                        ),
                        PluralResourceStringDescriptor(
                            R.plurals.mobile_unlimited_subscription_ending_dialog_plural,
                            daysLeftToEnd,
                            daysLeftToEnd,
                            ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                        )
                    )
            } else {
                title =
                    ResourceStringDescriptor(
                        R.string.mobile_trial_ending_dialog_title
                    )
                message =
                    QuantityStringDescriptor(
                        daysLeftToEnd,
                        ResourceStringDescriptor(
                            R.string.mobile_trial_ends_today_text,
                            ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                        ),
                        PluralResourceStringDescriptor(
                            R.plurals.mobile_trial_ending_dialog_plural,
                            daysLeftToEnd,
                            daysLeftToEnd,
                            ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation)
                        )
                    )
            }
            icon = ThemeDrawableDescriptor(R.attr.mobile_icAlert)
            buttonText =
                ResourceStringDescriptor(
                    R.string.mobile_subscription_continue_button
                )
            // The qualified this is needed because, inside apply, plain this is the
            // ErrorScreenModel.
            onRetry = SettingsClickListener(this@SubscriptionEndingDialog)
            neutralText =
                ResourceStringDescriptor(
                    R.string.mobile_subscription_not_now_button
                )
            // The neutral button only closes the dialog and does not open the settings handler.
            neutralListener = ClickListener { closeDialog() }
            backgroundColor = resolveAttribute(R.attr.mobile_backgroundColor)
            visible = false
        }
    }

    fun hasPremiumSubscription(): Boolean {
        // A missing setting defaults to "", and isBlank also treats whitespace-only names as no
        // premium subscription; only a name with visible characters returns true.
        return !appContext.systemPort.defaultSettings.getStringOrDefault(
                "com.obsatro.navui.setting.MOBILE_LATEST_USER_PREMIUM_SUBSCRIPTION_NAME",
                ""
            )
            .isBlank()
    }
}
