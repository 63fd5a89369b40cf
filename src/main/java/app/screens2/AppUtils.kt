/*
 * Collects top-level helpers for account and device lookups, GPS state, copying and comparing
 * mobile search items and their addresses, license list items, request construction, subscription
 * and locale text, and analytics events. Most functions stand alone. The address helpers form a
 * chain: hasAddressChanges calls findMatch once for each old address. findMatch removes the
 * matched entry from a working list and copies the hidden flag and entry onto the old address. The
 * AppUtils object gives Java callers static names for several of these, and some pairs of those
 * names delegate to the same function.
 */
package app.screens2

import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Patterns
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavListItem
import com.obsatro.navui.systemport.SystemGpsObservable
import app.billing.model.SubscriptionDetails
import app.context.AppContext
import app.context.ListItemHolder
import app.core.model.Content
import app.core.model.VoiceService
import app.data.Result2
import app.event.Event2
import app.event.EventListener
import app.event.Property2
import app.feature.settings.BooleanNegator
import app.feature.settings.SettingsRxSource
import app.license.LicenseEntry
import app.license.LicenseRecord
import app.license.LicenseSource
import app.license.LicenseType
import app.license.Preamble
import app.license.XmlLicenseParser
import app.license.error.LicenseException
import app.map.update.Product
import app.navview.ViewHost
import app.main.core.content.response.entry.ObjectEntry
import d.a.a.g1.p.lcms.LcmsRequest
import api.response.Response.ResultCode
import app.map.cache.PageTag
import app.properties.ActionProperty
import app.properties.CategoryProperty
import app.properties.DimensionProperty
import app.properties.LabelProperty
import app.routes.format.ByteSizeFormatter
import app.screens.NavListItemType
import app.search.mobile.MobileSearchAddress
import app.search.mobile.AddressLoader
import app.search.mobile.MobileSearchItem
import search.provider.SearchMatch
import app.settings.NavigationHost
import app.settings.PreferenceStore
import app.settings.SubscriptionPlan
import app.settings.SettingsConstants.DistanceUnit
import app.ui.content.ContentAdapter
import app.ui.content.item.LicenseDetailsBinder
import app.ui.content.item.LicenseTextBinder
import app.ui.descriptor.string.PluralResourceStringDescriptor
import app.ui.descriptor.string.StaticStringDescriptor
import app.text.string.MergeStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.util.DebugFlags
import app.util.Preconditions
import app.nav.base.voice.VoiceDescriptor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Counts only accounts whose type is exactly "com.google"; with no such accounts the result is 0.
 */
fun countGoogleAccounts(context: Context): Int {
    Preconditions.requireNonNull(context)
    return AccountManager.get(context).accounts.filter { it.type == "com.google" }.size
}

fun isVoiceSupportingUnits(voiceDescriptor: VoiceDescriptor, currentUnit: DistanceUnit): Boolean {
    val k = DistanceUnit.KILOMETERS
    val m = DistanceUnit.MILES_YARD
    // TTS voices are accepted for every unit, before the unit setting is looked at.
    if (voiceDescriptor.kind == VoiceDescriptor.VoiceKind.TTS) {
        return true
    }
    val unitSetting = voiceDescriptor.unitSetting
    // the supported units are identified by the position of the unit setting
    return when (unitSetting.ordinal) {
        1 -> true
        2 -> k == currentUnit
        3 -> m == currentUnit
        4 -> m == currentUnit || k == currentUnit
        5 -> DistanceUnit.MILES_FEET == currentUnit
        else -> {
            if (DebugFlags.WARN_ENABLED) {
                val message = "could not determine if current voice " + voiceDescriptor + " supporting units: " + unitSetting +
                        " supports current config:" + currentUnit
            }
            false
        }
    }
}

/**
 * Returns the version name followed by a parenthesised suffix, or an empty string when the package
 * lookup throws NameNotFoundException.
 */
fun getAppVersion(context: Context): String {
    var version = ""
    try {
        val packageInfo = context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        version = "${packageInfo.versionName} (${if (TextUtils.isEmpty("4140")) packageInfo.versionCode else "4140"})"
    } catch (e: PackageManager.NameNotFoundException) { if (DebugFlags.WARN_ENABLED) {} }
    return version
}

fun isGpsOn(systemPort: NavigationHost): Boolean {
    val systemGpsObservable = systemPort.getComponent(SystemGpsObservable::class.java)
    // The status is read from the model before refresh() is called, so the returned value is the
    // one the model held before this refresh.
    val gpsStatus = systemGpsObservable.model.getEnum(SystemGpsObservable.GpsAttribute.GPS_STATUS) as SystemGpsObservable.GpsStatus2
    systemGpsObservable.refresh()
    return gpsStatus == SystemGpsObservable.GpsStatus2.STATE_GPS_ON
}

/**
 * Builds a new item from the id and provider id, storing name and phone number in its values map.
 * The copy always has a non-null address list, which is empty when the source list is null.
 */
fun copyAddressSearchItem(item: MobileSearchItem): MobileSearchItem {
    val newItem = MobileSearchItem(item.id, item.providerId)
    newItem.values.put("Name", item.name)
    newItem.values.put("Phone number", item.phoneNumber)
    newItem.addresses = LinkedList<MobileSearchAddress>()
    if (item.addresses != null) {
        for (address in item.addresses!!) {
            // Each address is rebuilt from its id and carries over its entry, one-line text, label
            // and hidden flag.
            val copyAddress = MobileSearchAddress(address.id)
            copyAddress.entry = address.entry
            copyAddress.values.put("One line text address", address.oneLineAddress)
            copyAddress.labelId = address.labelId
            copyAddress.isHidden = address.isHidden
            newItem.addresses!!.add(copyAddress)
        }
    }
    return newItem
}

fun isGpsEnabled(appContext: AppContext): Boolean = isGpsOn(appContext.systemPort)

fun observeGpsEnabled(appContext: AppContext): io.reactivex.Observable<Boolean> {
    val source = SettingsRxSource(appContext)
    // Each value from the SettingsRxSource is passed through BooleanNegator before it is emitted.
    return io.reactivex.Observable.create(source).map(BooleanNegator.INSTANCE) as io.reactivex.Observable<Boolean>
}

/**
 * Does nothing for a null or empty address list; otherwise the tag must be a
 * AddressLoader or the cast throws.
 */
fun trySubscribeAddresses(tag: PageTag, mobileSearchItem: MobileSearchItem) {
    val addresses = mobileSearchItem.addresses
    if (addresses != null && !addresses.isEmpty()) {
        val wrapper = tag as AddressLoader
        try {
            wrapper.subscribe(mobileSearchItem)
        } finally {
            if (!addresses.isEmpty()) {
                addresses.forEach {
                    if (it.location != null) {
                        it.entry = it.location!!.coordinate
                        it.activate()
                        it.location = null
                    }
                }
            }
        }
    }
}

/**
 * Walks adapter positions 0 to count-1 and keeps, in adapter order, the Content tag of every item
 * whose CHECKED attribute is true. Every item must be a NavListItemType tagged with a Content, or
 * the cast throws.
 */
fun getCheckedContents(adapter: ContentAdapter): List<Content> {
    Preconditions.requireNonNullWithMessage(adapter, "ContentListAdapter cannot be null")
    val checked = ArrayList<Content>()
    var i = 0
    val count = adapter.count
    while (i < count) {
        val listItemHolder = adapter.getItem(i) as NavListItemType
        val item = listItemHolder.model
        if (item.getBoolean(NavListItem.Attribute.CHECKED)) {
            val content = listItemHolder.tag as Content
            checked.add(content)
        }
        i++
    }
    return checked
}

/** @throws InterruptedException when {@link Thread#isInterrupted()} returns {@code true}. */
fun ensureNotInterrupted() {
    if (Thread.currentThread().isInterrupted) {
        // isInterrupted does not clear the flag, and interrupt() sets it again, so callers further
        // up still see the thread as interrupted after the exception.
        Thread.currentThread().interrupt()
        throw InterruptedException()
    }
}

/** Serializes the [entry] using the given [jsonFactory]. */
@Throws(IOException::class)
fun serializeEntry(entry: ObjectEntry, jsonFactory: com.fasterxml.jackson.core.JsonFactory): ByteArray {
    val outputStream = ByteArrayOutputStream()
    var generator: com.fasterxml.jackson.core.JsonGenerator? = null
    try {
        // A UTF-8 generator; the factory's root value separator carries over to it.
        generator = jsonFactory.createGenerator(outputStream, com.fasterxml.jackson.core.JsonEncoding.UTF8)
        // An exception from write propagates after the finally block has run.
        entry.write(generator)
    } finally {
        try {
            // Closing the generator flushes its buffered output into the stream, which must happen
            // before toByteArray reads the bytes; close failures are swallowed.
            generator?.close()
        } catch (e: IOException) { if (DebugFlags.DEBUG_ENABLED) {} }
        try {
            outputStream.close()
        } catch (e: IOException) { if (DebugFlags.DEBUG_ENABLED) {} }
    }
    return outputStream.toByteArray()
}

/**
 * Hands ifPresent a lambda that logs the event on the listener and returns the Result2 that
 * ifPresent gives back.
 */
fun Result2<EventListener>.trySendEvent(event: Event2): Result2<EventListener> = ifPresent { it.logEvent(event) }

/**
 * Compares two [MobileSearchAddress]es by their one line text and label.
 *
 * @param item1 The [MobileSearchAddress] to check
 * @param item2 The [MobileSearchAddress] to check against
 * @param isPreference whether the hidden flags have to match as well
 * @return true if [item1] is equal to [item2], false otherwise.
 */
fun isSameAddress(item1: MobileSearchAddress, item2: MobileSearchAddress, isPreference: Boolean): Boolean {
    // Both the one-line text and the label id must match. The hidden flags are compared only when
    // isPreference is true.
    if (item1.oneLineAddress != item2.oneLineAddress) return false
    return if (item1.labelId != item2.labelId) false else !isPreference || item1.isHidden == item2.isHidden
}

/**
 * Compares two [MobileSearchItem]s for equality, ignoring their addresses.
 */
fun isSameItem(item1: MobileSearchItem, item2: MobileSearchItem): Boolean {
    // Name, phone number and description must all be equal; addresses play no part.
    if (item1.name != item2.name) return false
    if (item1.phoneNumber != item2.phoneNumber) return false
    return item1.description == item2.description
}

/**
 * Counts whole 24-hour periods between the two times, then adds one when the times fall on
 * different days of the year and time2's time of day is earlier than time1's. Example: time1 on
 * day 10 at 20:00 and time2 on day 11 at 08:00 are 12 hours apart, giving 0 whole days. The days
 * differ and 08:00 is earlier than 20:00, so the result is 1.
 */
fun daysBetween(time1: Long, time2: Long): Int {
    val today = Calendar.getInstance()
    today.timeInMillis = time1
    val otherDay = Calendar.getInstance()
    otherDay.timeInMillis = time2
    val todayDayOfYear = today[Calendar.DAY_OF_YEAR]
    val otherDayOfYear = otherDay[Calendar.DAY_OF_YEAR]
    val diff = abs(time2 - time1)
    val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    // compare the times of day of both dates
    today[Calendar.YEAR] = 0
    today[Calendar.DAY_OF_YEAR] = 0
    val todayForTest = today.timeInMillis
    otherDay[Calendar.YEAR] = 0
    otherDay[Calendar.DAY_OF_YEAR] = 0
    val otherDayForTest = otherDay.timeInMillis
    return (days + if (otherDayOfYear != todayDayOfYear && otherDayForTest - todayForTest < 0) 1 else 0).toInt()
}

/**
 * Checks whether [oldItem] differs from [newItem1] or one of its addresses changed.
 *
 * @param oldItem The old [MobileSearchItem]
 * @param newItem1 The new [MobileSearchItem] whose addresses are searched first.
 * @param newItem2 An optional [MobileSearchItem] whose addresses are searched when an address is not found.
 * @return true if [oldItem] or its addresses are different, false otherwise.
 */
fun hasAddressChanges(oldItem: MobileSearchItem, newItem1: MobileSearchItem, newItem2: MobileSearchItem?): Boolean {
    // A difference in name, phone or description already counts as a change. The address loop
    // still runs in that case, because findMatch copies hidden flags and entries onto every old
    // address.
    var hasAddressChanges = !isSameItem(oldItem, newItem1)
    // The new address lists are copied into working lists because findMatch removes matched
    // entries. This keeps newItem1 and newItem2 unchanged and lets each new address pair with at
    // most one old address.
    var footer: MutableList<MobileSearchAddress> = LinkedList<MobileSearchAddress>(newItem1.addresses!!)

    var pref: MutableList<MobileSearchAddress>? = null
    if (newItem2 != null) {
        pref = LinkedList<MobileSearchAddress>(newItem2.addresses!!)
    }
    // Every address list read with !! must be non-null, or a NullPointerException is thrown.
    for (address in oldItem.addresses!!) {
        val footerMatch = findMatch(address, footer)
        // An address missing from newItem1 counts as a change unless newItem2 is given and still
        // holds a match for it.
        if (footerMatch == SearchMatch.NOT_FOUND) {
            if (pref == null || findMatch(address, pref) == SearchMatch.NOT_FOUND || footerMatch == SearchMatch.FOUND_NOT_EQUAL) {
                hasAddressChanges = true
            }

        } else {
            if (footerMatch == SearchMatch.FOUND_NOT_EQUAL) hasAddressChanges = true
        }

    }

    return hasAddressChanges
}

/**
 * @param address
 * @param list
 * @return SearchMatch equal, not equal or not found, based on the matching address id or, for an address
 * of [list] without id but with an entry, on the matching one line text. A matched address is removed from [list].
 */
fun findMatch(address: MobileSearchAddress, list: MutableList<MobileSearchAddress>): SearchMatch {
    // Entries are checked in list order, so an id-less entry with matching text can be taken
    // before a later entry with the same id.
    val iter = list.iterator()
    while (iter.hasNext()) {
        val p = iter.next()
        if (address.id == p.id) {
            iter.remove()
            // On an id match the entry is removed whether or not it is equal. Only an equal match
            // copies the hidden flag back onto address.
            return if (isSameAddress(address, p, false)) {
                address.isHidden = p.isHidden
                SearchMatch.FOUND_EQUAL
            } else {
                SearchMatch.FOUND_NOT_EQUAL
            }
        } else {
            // an id of -1 marks an address without id
            if (p.id == -1L && p.entry != null &&
                    address.oneLineAddress.trim { it <= ' ' }.equals(p.oneLineAddress.trim { it <= ' ' }, ignoreCase = true)) {
                iter.remove()
                address.isHidden = p.isHidden
                address.entry = p.entry
                return SearchMatch.FOUND_EQUAL

            }
        }
    }

    return SearchMatch.NOT_FOUND
}

fun createLicenseSource(licenseType: LicenseType): LicenseSource {
    // Only the license type with ordinal 0 has a source; every other type throws
    // IllegalArgumentException.
    if (licenseType.ordinal != 0) {
        throw IllegalArgumentException()
    }
    return XmlLicenseParser()
}

/**
 * Builds one binder per entry, in list order. An entry of any other type throws LicenseException,
 * and the items built so far are not returned.
 */
fun createLicenseItems(viewHost: ViewHost, list: List<LicenseEntry>): List<ListItemHolder> {
    return mutableListOf<ListItemHolder>().apply {
        list.forEach {
            val type = it.type
            if ("LICENSE_PREAMBLE" == type) {
                LicenseTextBinder(viewHost).apply {
                    // The cast relies on the type string matching the entry's class.
                    licenseText.append((it as Preamble).text.toString())
                    add(this)
                }
            } else if ("LICENSE_RECORD" == type) {
                LicenseDetailsBinder(viewHost).apply {
                    projectName = (it as LicenseRecord).projectTitle
                    linkUrl = it.projectHomepage
                    copyrightText.append(it.statement.toString())
                    licenseText.append(it.paragraphs.toString())
                    add(this)
                }
            } else {
                throw LicenseException(
                        "Incorrect type of parsed data. Retrived data of type $type. Expected type: LICENSE_PREAMBLE or LICENSE_RECORD !")
            }
        }
    }
}

fun createRequestWithStatus(method: LcmsRequest.RequestType, url: String, results: Set<ResultCode>, status: Int, content: ByteArray?): LcmsRequest {
    // Headers are always empty here, and the status argument is passed straight through.
    return LcmsRequest(method, url, status, results, emptyMap(), content)
}

fun createRequestWithHeaders(method: LcmsRequest.RequestType, url: String, results: Set<ResultCode>,
                             headers: Map<String, String>): LcmsRequest {
    // These requests get status 200 and no content.
    return LcmsRequest(method, url, 200, results, headers, null)
}


fun createRequestWithBody(method: LcmsRequest.RequestType, url: String, results: Set<ResultCode>, bodyBytes: ByteArray?): LcmsRequest {
    return LcmsRequest(method, url, 200, results, emptyMap(), bodyBytes)
}


fun Context.drawableToBitmap(resId: Int): Bitmap {
    // getDrawable returning null makes the !! throw.
    val bitmap = getDrawable(resId)!!.let {
        if (it is BitmapDrawable) {
            // A BitmapDrawable gives back its own bitmap instead of a newly drawn one.
            it.bitmap
        } else {
            // Other drawables are drawn into a new ARGB_8888 bitmap of their intrinsic size. A
            // drawable with no intrinsic size reports -1, and createBitmap then throws.
            Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                it.setBounds(0, 0, canvas.width, canvas.height)
                it.draw(canvas)
            }
        }
    }
    return bitmap
}

fun AppContext.getPrimaryAccountEmail(): String {
    val highPriProperty = theme.getKit(VoiceService::class.java)
    val settingsHighPriValue = highPriProperty.localPath
    // A non-empty localPath from the VoiceService kit takes precedence over any device account.
    if (!TextUtils.isEmpty(settingsHighPriValue)) {
        return settingsHighPriValue
    }

    // search for email account
    var email: String? = null
    val context = systemPort.context
    Preconditions.requireNonNull(context)
    val accounts = AccountManager.get(context).accounts
    // The first account whose name matches the EMAIL_ADDRESS pattern wins; with none, an empty
    // string is returned.
    for (account in accounts) {
        if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
            email = account.name
            break
        }
    }
    return if (!TextUtils.isEmpty(email)) email!! else ""
}

fun SubscriptionDetails.getSubscriptionDescription(): StringDescriptor = getSubscriptionDescription(this, price)

fun getSubscriptionDescription(subscriptionDetails: SubscriptionDetails, price: String): StringDescriptor {
    val subscriptionMonths = subscriptionDetails.subscriptionMonths()
    // The month count selects the plural form and is also the second format argument after the
    // price. Example: a one-year plan at a given price selects the form for 12.
    return PluralResourceStringDescriptor(R.plurals.mobile_subscription_description_plural,
        subscriptionMonths, price, subscriptionMonths)
}

fun getLocaleDescription(locale: Locale?): StringDescriptor {
    Preconditions.requireNonNullWithMessage(locale, "Cannot create a formatted locale info message from a null Locale")

    // Both names are shown in the default locale's language. Example: Locale("de", "DE") under an
    // English default gives "German (Germany)", and a locale without country gives "German ()".
    return StaticStringDescriptor(locale!!.displayLanguage + " (" + locale.displayCountry + ")")
}

fun PreferenceStore.getMapManagementAnalyticsEvent(action: String, newLocale: String? = null,
                         cancelled: String? = null): Event2 {
    // The stored string becomes the "Device language" dimension, with "" when nothing is stored.
    val deviceLanguage = getStringOrDefault("com.obsatro.navui.setting.VoiceLocaleOverride", "")
    val properties = ArrayList<Property2>()
    properties.add(CategoryProperty("Onboarding"))
    properties.add(LabelProperty("Onboarding"))
    properties.add(ActionProperty(action))
    properties.add(DimensionProperty("Device language", deviceLanguage))
    // The optional dimensions are added only when non-null, and always after the four fixed
    // properties.
    if (newLocale != null) {
        properties.add(DimensionProperty("Voice", newLocale))
    }
    if (cancelled != null) {
        properties.add(DimensionProperty("Canceled", cancelled))
    }
    return Event2.of(*properties.toTypedArray())
}

fun Product.getNameStringDescriptor(): StringDescriptor {
    return StaticStringDescriptor(name)
}

fun Product.getSizeStringDescriptor(): StringDescriptor {
    val size = updateInfo.downloadSize
    return ByteSizeFormatter.formatSizeLabel(size)
}

fun List<Product>.getSizeSumStringDescriptor(): StringDescriptor {
    // An empty list sums to 0.
    return ByteSizeFormatter.formatSizeLabel(map { it.updateInfo.downloadSize }.sum())
}

fun SubscriptionDetails.subscriptionMonths(): Int {
    val period = subscriptionPeriod

    val value = period.value
    // Examples: a period of 1 year gives 12, 3 months gives 3, 0 days gives 0, and 7 days throws
    // IllegalArgumentException.
    return when (period.chronoUnit) {
        org.threeten.bp.temporal.ChronoUnit.YEARS -> value * 12
        org.threeten.bp.temporal.ChronoUnit.MONTHS  -> value
        else -> {
            if (value == 0)
                value
            else
                throw IllegalArgumentException("""SubscriptionDetails has subscription period in ${subscriptionPeriod.chronoUnit.name} for which there is no string resource""")
        }
    }
}

fun SubscriptionDetails.getSubscriptionPlan(): SubscriptionPlan {
    val subscriptionMonths = subscriptionMonths()
    // Only 1, 3, 6 and 12 months map to a plan; a two-year period, which is 24 months, throws.
    return when (subscriptionMonths) {
        1 -> SubscriptionPlan.MONTH_1
        3 -> SubscriptionPlan.MONTH_3
        6 -> SubscriptionPlan.MONTH_6
        12 -> SubscriptionPlan.MONTH_12
        else -> throw IllegalArgumentException("""SubscriptionDetails has subscription period equal $subscriptionMonths months for which there is no defined value in ${SubscriptionPlan::class.java.simpleName}""")
    }
}

val localeString: String
    get() {
        val locale = Locale.getDefault()
        // Example: Locale("en", "US") gives "en_US". A default locale lacking either language or
        // country, such as Locale("fr"), falls back to "en_GB".
        return if (locale == null || TextUtils.isEmpty(locale.language) || TextUtils.isEmpty(locale.country)) {
            "en_GB"
        } else "${locale.language}_${locale.country}"
    }

/**
 * The names that Java callers use for the functions above.
 */
object AppUtils {
    @JvmStatic
    fun logEvent(analytics: Result2<EventListener>, event: Event2): Result2<EventListener> = analytics.trySendEvent(event)

    @JvmStatic
    @Throws(InterruptedException::class)
    fun saveItem(tag: PageTag, item: MobileSearchItem) = trySubscribeAddresses(tag, item)

    @JvmStatic
    fun resolveAddresses(tag: PageTag, item: MobileSearchItem) = trySubscribeAddresses(tag, item)

    /** Takes over the hidden flags and entries of matching addresses into [loadedItem]. */
    @JvmStatic
    fun mergeItem(loadedItem: MobileSearchItem, copy: MobileSearchItem, previousItem: MobileSearchItem?) {
        // The Boolean result is dropped. The merge happens through findMatch writing onto
        // loadedItem's addresses, so all three address lists read with !! must be non-null.
        hasAddressChanges(loadedItem, copy, previousItem)
    }

    @JvmStatic
    fun traceStep() = ensureNotInterrupted()

    @JvmStatic
    fun flush() = ensureNotInterrupted()

    /** The names joined with commas, e.g. "A, B". */
    @JvmStatic
    fun join(names: List<String>): StringDescriptor =
        MergeStringDescriptor(MergeStringDescriptor.Separator.COMMA, names.map { StaticStringDescriptor(it) })

    @JvmStatic
    fun logDeviceInfo(context: Context) {
        val metrics = context.resources.displayMetrics
        // Writes one debug-level line under the tag "AppUtils", for example "... API 33, 1080x2400
        // px at 420 dpi".
        android.util.Log.d("AppUtils", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}, API ${android.os.Build.VERSION.SDK_INT}, " +
                "${metrics.widthPixels}x${metrics.heightPixels} px at ${metrics.densityDpi} dpi")
    }
}
