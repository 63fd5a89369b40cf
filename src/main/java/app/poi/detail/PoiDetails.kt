/*
 * Holds the detail record for one point of interest and exposes it through the SigLocation and
 * FuelStationWaypoint contracts. Records are made through Builder, which can be filled field by
 * field, from an existing record by copyFrom, or from a Poi's JSON attributes by parseJson.
 * Builder.build passes each new record to the repository before returning it. The copy constructor
 * clones another record, copying its attributes list but sharing the other list references.
 * Equality defers to SigLocation, while the hash comes from the id.
 */
package app.poi.detail

import app.core.Access
import app.core.AddressFields
import app.core.Attribute
import app.core.FuelProfile
import app.core.FuelStationWaypoint
import app.core.GeoPoint
import app.core.Location2
import app.core.PaymentMethod
import app.core.PaymentProvider2
import app.core.Place2
import app.core.PoiAttributes
import app.core.PoiOpeningHoursDetails
import app.core.PoiOpeningHoursEntry
import d.a.h.geo.Poi
import app.route.poi.PoiRepository
import app.time.OffsetResolver
import app.util.DebugFlags
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.HashSet
import java.util.LinkedList

/** Represents a Point Of Interest. */
open class PoiDetails : SigLocation, FuelStationWaypoint {

    /**
     * Queries the repository with poiId on every call, since nothing here caches the result.
     */
    override fun getTimes(): Place2? = repository.getCategoryById(poiId)

    @JvmField val attributes: List<Attribute>
    @JvmField val name: String?
    @JvmField val timeZone: String?
    @JvmField val description: String?
    @JvmField val poiId: Long
    @JvmField val updatedAt: Long
    @JvmField val priority: Int
    @JvmField val services: List<FuelProfile>?
    @JvmField val address: PoiAttributes?
    @JvmField val contact: Access?
    @JvmField val reviewCount: Int
    @JvmField val rank: Int

    @JvmField val attachments: List<VehicleProfileTask.VehicleProfile.VehicleType>
    @JvmField val hours: PoiOpeningHoursDetails?
    @JvmField val matchId: String?
    private val paymentProviderList: List<PaymentProvider2>
    /**
     * Callers get a read-only view, but the list behind it may be shared with other records
     * through the copy constructor or copyFrom.
     */
    override fun getPaymentProviders(): List<PaymentProvider2> =
        Collections.unmodifiableList(paymentProviderList)
    /**
     * Built from the builder's HashSet, so it holds no duplicates and its order is not defined.
     */
    private val paymentMethodList: List<PaymentMethod>

    override fun getViaPoints(): List<PaymentMethod> = paymentMethodList

    override fun getName(): String? = name
    override fun getLabel(): String? = timeZone
    override fun getDescription(): String? = description
    override fun getDistance(): Int = priority
    override fun getTravelTime(): Int = reviewCount
    override fun getTrafficEvents(): List<FuelProfile>? = services
    override fun getRouteProfile(): PoiAttributes? = address
    override fun getSummary(): Access? = contact
    override fun getTolls(): List<Attribute> = attributes
    override fun getVehicleRestrictions(): List<VehicleProfileTask.VehicleProfile.VehicleType> = attachments
    override fun getVehicleProfile(): PoiOpeningHoursDetails? = hours

    /**
     * Volatile, so a value written by one thread is seen by others. It is copied by the copy
     * constructor and starts as null for records made from a Builder.
     */
    @Volatile
    var cachedJson: String? = null

    constructor(other: PoiDetails) : super(other) {
        // Only attributes gets a fresh list here, so changes to the source's backing list cannot
        // reach this copy.
        attributes = Collections.unmodifiableList(LinkedList(other.attributes))
        name = other.name
        timeZone = other.timeZone
        description = other.description
        poiId = other.poiId
        updatedAt = other.updatedAt
        priority = other.priority
        services = other.services
        address = other.address
        contact = other.contact
        reviewCount = other.reviewCount
        rank = other.rank
        attachments = other.attachments
        hours = other.hours
        matchId = other.matchId
        paymentProviderList = other.paymentProviderList
        paymentMethodList = other.paymentMethodList
        cachedJson = other.cachedJson
    }

    constructor(builder: Builder) : super(
        builder.baseId,
        builder.location,
        builder.validFrom,
        builder.validTo,
        builder.repository,
        null,
        builder.createdAt,
        Location2.LocationType.POI,
        builder.extras,
        builder.summary,
        0
    ) {
        // Copied into a new list, so later edits to the builder's attributes do not change the
        // built record.
        attributes = Collections.unmodifiableList(LinkedList(builder.attributes))
        name = builder.name
        timeZone = builder.timeZone
        description = builder.description
        poiId = builder.poiId
        updatedAt = builder.updatedAt
        priority = builder.priority
        services = builder.services
        address = builder.address
        contact = builder.contact
        reviewCount = builder.reviewCount
        rank = builder.rank
        attachments = builder.attachments
        hours = builder.hours
        matchId = builder.matchId
        // A null provider list from the builder becomes empty, so getPaymentProviders never has to
        // handle null.
        paymentProviderList = builder.paymentProviders ?: emptyList()
        // Snapshot of the builder's set at build time, wrapped so it cannot be changed through
        // this record.
        paymentMethodList = Collections.unmodifiableList(ArrayList(builder.paymentMethods))
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PoiDetails) return false
        // Only the type and the SigLocation state are compared; the fields declared in this class
        // take no part.
        return super.equals(other as SigLocation)
    }

    /**
     * The Long id is truncated to Int, so ids that differ only in their high 32 bits share a hash.
     */
    override fun hashCode(): Int = id.toInt()

    open class Builder(@JvmField val repository: PoiRepository) {
        @JvmField var name: String? = null
        @JvmField var timeZone: String? = null
        @JvmField var description: String? = null
        @JvmField var poiId: Long = 0
        @JvmField var baseId: Long = 0
        @JvmField var location: AddressFields? = null
        @JvmField var validFrom: GeoPoint? = null
        @JvmField var validTo: GeoPoint? = null
        @JvmField var services: List<FuelProfile>? = null
        @JvmField var address: PoiAttributes? = null
        @JvmField var contact: Access? = null
        @JvmField var hours: PoiOpeningHoursDetails? = null
        @JvmField var extras: Map<String, String>? = null
        @JvmField var summary: String? = null
        @JvmField var matchId: String? = null
        @JvmField var paymentProviders: List<PaymentProvider2>? = null
        // The -1 defaults stay in the built record for any timestamp or count that is never set.
        @JvmField var createdAt: Long = -1L
        @JvmField var updatedAt: Long = -1L
        @JvmField var reviewCount: Int = -1
        @JvmField var rank: Int = -1
        @JvmField var priority: Int = -1
        @JvmField var attachments: List<VehicleProfileTask.VehicleProfile.VehicleType> = emptyList()
        // A final list that callers append to; copyFrom adds to it and never clears it.
        @JvmField val attributes: MutableList<Attribute> = LinkedList()

        // A set, so adding the same payment method twice keeps one entry.
        @JvmField val paymentMethods: MutableSet<PaymentMethod> = HashSet()

        // Adds to any methods already present and returns the builder so calls can be chained.
        fun addPaymentMethods(types: List<PaymentMethod>): Builder {
            if (DebugFlags.DEBUG_UI) {
                val message = "addAvailablePaymentMethods: $types"
            }
            paymentMethods.addAll(types)
            return this
        }

        companion object {

            @JvmStatic
            @Throws(JSONException::class)
            fun parseJson(poi: Poi, builder: Builder) {
                // The JSONObject constructor throws JSONException for malformed text, and each
                // cast below throws ClassCastException when a key holds a different type.
                val json = JSONObject(poi.jsonAttributes)
                // open24h is read only when an automated_service object exists and has that key.
                val autonomousService = if (json.has("automated_service")) {
                    json.get("automated_service") as JSONObject
                } else null
                val open24h = if (autonomousService != null && autonomousService.has("open24h")) {
                    autonomousService.get("open24h") as Boolean
                } else null
                val timeZone = if (json.has("iana_tz")) json.get("iana_tz") as String else null
                val openingHoursArray: JSONArray? =
                    if (json.has("opening_hours")) {
                        json.get("opening_hours") as JSONArray
                    } else null

                val openingHours: MutableList<PoiOpeningHoursEntry> = ArrayList()
                if (openingHoursArray != null) {
                    // opening_hours is an array of arrays, and each inner array holds objects with
                    // start and end strings.
                    for (i in 0 until openingHoursArray.length()) {
                        val entries = openingHoursArray.get(i) as JSONArray
                        for (e in 0 until entries.length()) {
                            val entry = entries.get(e) as JSONObject
                            val startTimeString: String? =
                                if (entry.has("start")) entry.get("start") as String else null
                            val start: OffsetResolver? =
                                if (startTimeString != null) DateTimeParser.parse(
                                    startTimeString
                                ) else null
                            val endTimeString: String? =
                                if (entry.has("end")) entry.get("end") as String else null
                            val end: OffsetResolver? =
                                if (endTimeString != null) DateTimeParser.parse(
                                    endTimeString
                                ) else null
                            // An entry with only one bound, such as start without end, is dropped.
                            // For example [[{"start":a,"end":b},{"start":c}]] gives one entry.
                            if (start != null && end != null)
                                openingHours.add(PoiOpeningHoursEntry(start, end))
                        }
                    }
                }
                // hours is always set, even with no JSON data, using false, an empty zone and no
                // entries as defaults.
                builder.hours = PoiOpeningHoursDetails(
                    open24h ?: false,
                    timeZone ?: "",
                    openingHours.toTypedArray()
                )
                builder.matchId = json.optString("match_id")

                // optJSONArray returns null when payment is absent or not an array, so the elvis
                // below yields an empty list.
                val providersArray = json.optJSONArray("payment")
                val response = providersArray?.let {
                    val data = (0 until it.length()).mapNotNull { ix -> it.getJSONObject(ix) }
                    data.mapNotNull { jo ->
                        val id = if (jo.has("provider_id")) jo.optString("provider_id") else null
                        id?.let { providerId -> PaymentProvider2(providerId) }
                    }
                } ?: emptyList()

                if (DebugFlags.DEBUG_UI) {
                    val message = "setPaymentProviderInfo: providers = $response"
                }
                // Providers and the PROVIDER method are set together, and only when at least one
                // provider was found, so an empty payment array leaves both unchanged.
                if (response.isNotEmpty()) {
                    builder.paymentProviders = response
                    builder.addPaymentMethods(listOf(PaymentMethod.PROVIDER))
                }
            }
        }

        // Copies scalar fields by assignment, but adds to attributes and payment methods, so
        // values already in the builder stay and may repeat.
        fun copyFrom(model: PoiDetails): Builder {
            name = model.name
            timeZone = model.timeZone
            description = model.description
            poiId = model.poiId
            baseId = model.id
            location = model.addressFields
            validFrom = model.rawPoint
            validTo = model.mapPoint
            updatedAt = model.updatedAt
            priority = model.priority
            services = model.services
            address = model.address
            contact = model.contact
            createdAt = model.timestamp
            extras = model.properties
            attachments = model.attachments
            summary = model.folderName
            reviewCount = model.reviewCount
            rank = model.rank
            matchId = model.matchId
            paymentProviders = model.paymentProviderList
            attributes.addAll(model.attributes)
            hours = model.hours
            // Reads through getViaPoints, which returns the source's payment method list.
            addPaymentMethods(model.getViaPoints())
            return this
        }

        // Builds the record from the current builder state, then gives it to the repository
        // through bindScheduler before returning it.
        open fun build(): PoiDetails {
            val details = PoiDetails(
                this
            )
            repository.bindScheduler(details)
            return details
        }
    }
}
