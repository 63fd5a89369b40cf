/*
 * Builds a lookup from a source region and product to the list of regions it migrates to, read
 * from the "convert" elements of an XML resource. Only elements whose view is "International" or
 * the caller's view are kept.
 */
package app.map.region

import android.content.res.Resources
import android.content.res.XmlResourceParser
import app.map.update.RegionProductId
import app.settings.ReportSink
import org.xmlpull.v1.XmlPullParser

class MigrationMappingParser(private val resources: Resources,
                             private val errorReporter: ReportSink) {
    val regionMappings: MutableMap<RegionProductId, List<RegionProductId>> = HashMap()

    /**
     * Every id in the comma-separated "regionIdTo" list gets the same "productIdTo"; for example
     * "10, 11" with "8" gives [(10,8),(11,8)]. Spaces and control characters around each id are
     * trimmed before parsing.
     */
    fun parseRegions(parser: XmlResourceParser) =
            parser.getAttributeValue(null, "regionIdTo").let { regionIdsTo ->
                val productIdTo = parser.getAttributeValue(null, "productIdTo").toInt()
                regionIdsTo.split(",").map { it.trim { it <= ' ' }.let { RegionProductId(it.toInt(), productIdTo) } }
            }

    fun loadMappings(resId: Int, geopoliticalView: String) {
        resources.getXml(resId).use { parser ->
            var event = XmlPullParser.END_DOCUMENT
            do {
                if (event == XmlPullParser.START_TAG && parser.name == "convert") {
                    val regionIdFrom = parser.getAttributeValue(null, "regionIdFrom").toInt()
                    val productIdFrom = parser.getAttributeValue(null, "productIdFrom").toInt()
                    val mapId = RegionProductId(regionIdFrom, productIdFrom)
                    val regions = parseRegions(parser)
                    val geoView: String = parser.getAttributeValue(null, "geopoliticalView")
                    // When several matching elements share a source key, the last one read
                    // overwrites the earlier ones.
                    when (geoView) {
                        "International" -> regionMappings[mapId] = regions
                        geopoliticalView -> regionMappings[mapId] = regions
                    }
                }
                event = parser.next()
            } while (event != XmlPullParser.END_DOCUMENT)
        }
    }
}
