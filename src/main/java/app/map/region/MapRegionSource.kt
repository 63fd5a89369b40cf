/*
 * Resolves the installed map regions into the regions they migrate to and emits the map info for
 * those as a single list. On subscribe it loads the migration table for the given geopolitical
 * view, reads the installed regions from settings, collects every migration target of each one,
 * then runs one map info query and emits its result. Disposing the subscription releases the query
 * task.
 */
package app.map.region

import app.context.AppContext
import app.map.update.RegionProductId
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask
import io.reactivex.disposables.Disposables
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

class MapRegionSource<T : Any>(private val appContext: AppContext,
                               private val geopoliticalView: String) : SingleOnSubscribe<List<T>> {

    override fun subscribe(emitter: SingleEmitter<List<T>>) {
        val notInstalledIds = mutableSetOf<RegionProductId>()
        val mapInfoTask = appContext.taskKit.newTask(MapInfoQueryTask::class.java)
        val resources = appContext.systemPort.context.resources
        val errorReporter = appContext.systemPort.profileStore.reportSink
        val migrationMappingParser = MigrationMappingParser(resources, errorReporter)
        try {
            migrationMappingParser.loadMappings(R.xml.map_migration_mapping, geopoliticalView)
        } catch (e: IOException) {
            errorReporter.setUserProperty("Exception while parsing map regions XML configuration")
            errorReporter.reportException(e)
            // Clearing drops any entries stored before the parse failed, so a bad file yields no
            // targets rather than a partial set.
            migrationMappingParser.regionMappings.clear()
        } catch (e: XmlPullParserException) {
            errorReporter.setUserProperty("Exception while parsing map regions XML configuration")
            errorReporter.reportException(e)
            migrationMappingParser.regionMappings.clear()
        }
        val regionMappings = migrationMappingParser.regionMappings
        // Each stored entry is "region,product"; for example "3,7" becomes RegionProductId(3, 7),
        // and if the table maps it to [(10,8),(11,8)] both targets are added. Regions missing from
        // the table add nothing, and the set drops targets shared by several regions.
        appContext.systemPort.defaultSettings.getStringSet("com.obsatro.mobile.setting.MOBILE_INSTALLED_REGIONS", emptySet())
                .map { it.split(",").let { parts -> RegionProductId(parts[0].toInt(), parts[1].toInt()) } }
                .forEach { regionProductId -> if (regionMappings.containsKey(regionProductId)) regionMappings[regionProductId]?.forEach { notInstalledIds.add(it) } }

        mapInfoTask.queryMapInfo(notInstalledIds.toList()) { mapInfos -> emitter.onSuccess(mapInfos as List<T>) }
        // Release runs only when the subscriber disposes, not after the callback emits.
        emitter.setDisposable(Disposables.fromRunnable(TaskCancelRunnable(mapInfoTask)))
    }

    private class TaskCancelRunnable(private val task: MapInfoQueryTask) : Runnable {
        override fun run() {
            task.release()
        }
    }

}
