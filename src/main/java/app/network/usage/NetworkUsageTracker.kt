/*
 * Measures the device's mobile and total network traffic and marks when downloads occur.
 * observeDownloads records a usage baseline and subscribes to two sources that set
 * largeFileDownloaded on each emission; takeUsageDelta then returns the traffic since the previous
 * baseline and moves it forward. execute disposes both subscriptions.
 */
package app.network.usage

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import app.context.AppContext
import app.core.model.VoiceService
import app.core.TaskStateObservableKt
import app.screen.util.ScreenUtilKt
import app.util.Action
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar

class NetworkUsageTracker(private val appContext: AppContext) : Action {

    private val statsManager = appContext.systemPort.context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
    private val taskKit = appContext.taskKit
    /**
     * Baseline for takeUsageDelta; set first by observeDownloads, so takeUsageDelta fails before
     * that call.
     */
    private lateinit var totalNetworkUsage: DataUsage
    // Set when a download happened since the last report; the reporter reads and clears it.
    @JvmField
    var largeFileDownloaded = false
    private val disposables = CompositeDisposable()

    override fun execute() {
        // A disposed CompositeDisposable disposes anything added later, so observeDownloads after
        // this keeps no subscriptions.
        disposables.dispose()
    }

    fun takeUsageDelta(): DataUsage {
        val usage = currentUsage()
        // For example, a previous mobileRx of 1000 and a current one of 1500 gives 500; the
        // baseline then becomes the current reading.
        val delta = DataUsage(
                usage.mobileRx - totalNetworkUsage.mobileRx,
                usage.mobileTx - totalNetworkUsage.mobileTx,
                usage.totalRx - totalNetworkUsage.totalRx,
                usage.totalTx - totalNetworkUsage.totalTx
        )
        totalNetworkUsage = usage
        return delta
    }

    fun observeDownloads() {
        totalNetworkUsage = currentUsage()
        disposables += TaskStateObservableKt.observeTaskContextState(taskKit)
                .switchMap { ready -> if (ready) Observable.create<Unit>(MapRegionObservable<Unit>(taskKit)) else Observable.empty<Unit>() }
                .subscribe { largeFileDownloaded = true }

        disposables += ScreenUtilKt.observeContextState(appContext.kitComponent.getKit(VoiceService::class.java))
                .switchMap { ready -> if (ready) Observable.create<Unit>(NetworkUsageObservable<Unit>(appContext.kitComponent.getKit(VoiceService::class.java))) else Observable.empty<Unit>() }
                .subscribe { largeFileDownloaded = true }
    }

    private fun currentUsage(): DataUsage {
        val now = Calendar.getInstance()
        // Query totals up to one day ahead of now
        now.add(Calendar.DATE, 1)
        val timeStamp = now.timeInMillis
        val wifiUsage = queryUsage(ConnectivityManager.TYPE_WIFI, timeStamp)
        val mobileUsage = queryUsage(ConnectivityManager.TYPE_MOBILE, timeStamp)
        val mobileRx = mobileUsage.rxBytes
        val mobileTx = mobileUsage.txBytes
        // Totals are Wi-Fi plus mobile, so the total counts always include the mobile figures.
        return DataUsage(
                mobileRx,
                mobileTx,
                wifiUsage.rxBytes + mobileRx,
                wifiUsage.txBytes + mobileTx
        )
    }

    /**
     * Sums every bucket from time 0 to endTime for the network type, with a null subscriber id. A
     * null summary raises UnsupportedOperationException, which propagates to takeUsageDelta and
     * observeDownloads.
     */
    private fun queryUsage(networkType: Int, endTime: Long) =
            statsManager.querySummary(networkType, null, 0, endTime)?.use { stats ->
                var rxBytes: Long = 0
                var txBytes: Long = 0
                while (stats.hasNextBucket()) {
                    val bucket = NetworkStats.Bucket()
                    if (stats.getNextBucket(bucket)) {
                        rxBytes += bucket.rxBytes
                        txBytes += bucket.txBytes
                    }
                }
                DataUsageSimple(rxBytes, txBytes)
            } ?: throw UnsupportedOperationException( "Error while retrieving querySummary from NetworkStatsManager")
}
