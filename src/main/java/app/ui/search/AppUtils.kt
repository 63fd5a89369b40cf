/*
 * Gathers top-level helpers for search and settings UI: building a styled description label for a
 * setting view, predicate and mapper helpers over Iterables, an Intent extra helper, two fixed
 * index orders and groups of attribute ids. Each collection helper walks its Iterable once through
 * an iterator. The non-"To" variants collect into an ArrayList from ArrayListSupplier, and the
 * "To" variants fill a collection from a caller's supplier.
 */
package app.ui.search

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.widget.LinearLayout
import app.context.AppContext
import app.data.AllPredicate
import app.data.BiMapper
import app.data.LazySupplier
import app.data.Mapper
import app.data.Predicate
import app.data.PubSubFilters
import app.data.Result2
import app.data.ValueConsumer
import d.a.a.q0.functional.ArrayListSupplier
import app.screen.NavUtils.getDimensionAttr
import app.screen.NavUtils.getThemeColor
import app.screen.updateMargins
import app.search.mobile.MobileSearchAddress
import app.ui.binding.StockViewFactory
import app.util.Preconditions
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.viewkit.NavSettingView

/**
 * Builds the label through the view kit's control context; the !! throws if that context is null
 * or not a StockViewFactory. The label is wrapped in a full-width horizontal row and set as the
 * setting view's title, then styled from theme attributes and given text from labelId.
 */
fun buildDescriptionLabel(settingView: NavSettingView, appContext: AppContext, context: Context, labelId: Int): NavLabel {
    val controlContext = appContext.viewKit.controlContext as StockViewFactory?
    val label: NavLabel = controlContext!!.createWidget(NavLabel::class.java.simpleName, context, null, 0)
    val parentLayout = LinearLayout(context)
    parentLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    parentLayout.orientation = LinearLayout.HORIZONTAL
    parentLayout.addView(label.getView())
    settingView.setTitleView(parentLayout)
    (parentLayout.getLayoutParams() as LinearLayout.LayoutParams).setMargins(
        0,
        getDimensionAttr(context, R.attr.navui_commonMargin, 0),
        0,
        0
    )
    // Pixels, matching the raw pixel size from the dimension attribute.
    label.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        getDimensionAttr(context, R.attr.navui_fontSizeSmall, 0).toFloat()
    )
    label.setTextColor(getThemeColor(context, R.attr.navui_color42))
    // Despite its name, this is the label's own view, which gets left and right margins from theme
    // attributes.
    val backButton = label.getView()
    backButton.updateMargins(
        left = getDimensionAttr(context, R.attr.navui_chromeBackButtonMargin, 0),
        right = getDimensionAttr(context, R.attr.navui_commonMargin, 0)
    )
    label.model.putStringResource(NavLabel.Attribute.TEXT_DESCRIPTOR, labelId)
    return label
}

fun <T> allOf(vararg predicates: Predicate<T>): Predicate<T> {
    Preconditions.requireNonNullWithMessage(predicates, "predicates")
    return AllPredicate(predicates)
}

/**
 * Stops at the first element that fails; an empty Iterable gives true.
 */
fun <A> all(iterable: Iterable<A>, predicate: Predicate<in A>): Boolean {
    val iterator = iterable.iterator()
    while (iterator.hasNext()) {
        if (predicate.test(iterator.next())) {
            continue
        }
        return false
    }
    return true
}

/**
 * Stops at the first element that passes; an empty Iterable gives false.
 */
fun <A> any(iterable: Iterable<A>, predicate: Predicate<in A>): Boolean {
    val iterator = iterable.iterator()
    while (iterator.hasNext()) {
        if (!predicate.test(iterator.next())) {
            continue
        }
        return true
    }
    return false
}

fun <A> filter(iterable: Iterable<A>, predicate: Predicate<in A>): Iterable<A> {
    @Suppress("UNCHECKED_CAST")
    return filterTo(iterable, ArrayListSupplier.INSTANCE as LazySupplier<ArrayList<A>>, predicate)
}

/**
 * Adds matching elements in iteration order to the supplied collection; a Set collector drops
 * duplicates.
 */
fun <A, C : MutableCollection<A>> filterTo(
    to: Iterable<A>,
    collectorSupplier: LazySupplier<out C>,
    predicate: Predicate<in A>
): C {
    val toProcess: C = collectorSupplier.get()
    val iterator = to.iterator()
    while (iterator.hasNext()) {
        val from = iterator.next()
        if (!predicate.test(from)) {
            continue
        }
        toProcess.add(from)
    }
    return toProcess
}

fun <A, B> flatMap(iterable: Iterable<A>, mapper: Mapper<A, Iterable<B>>): Iterable<B> {
    @Suppress("UNCHECKED_CAST")
    return flatMapTo(iterable, ArrayListSupplier.INSTANCE as LazySupplier<ArrayList<B>>, mapper)
}

/**
 * The Iterable from each mapper call is added in full before the next source element is read.
 */
fun <A, B, C : MutableCollection<B>> flatMapTo(
    to: Iterable<A>, collectorSupplier: LazySupplier<out C>, mapper: Mapper<A, Iterable<B>>
): C {
    val result = collectorSupplier.get()
    val it = to.iterator()
    while (true) {
        if (!it.hasNext()) {
            return result
        }
        for (subValue in mapper.apply(it.next())) {
            result.add(subValue)
        }
    }
}

fun <A> forEach(iterable: Iterable<A>, consumer: ValueConsumer<A>) {
    val it = iterable.iterator()
    while (it.hasNext()) {
        consumer.accept(it.next())
    }
}

/**
 * Finds the first element that PubSubFilters.INSTANCE accepts, wrapped in a Result2.
 */
val <T> Iterable<T>.firstSingle: Result2<T>
    @Suppress("UNCHECKED_CAST")
    get() = findFirstMatching(PubSubFilters.INSTANCE as Predicate<T>)

/**
 * Reports no match as a failed Result2 holding NoSuchElementException, not by throwing.
 */
fun <T> Iterable<T>.findFirstMatching(predicate: Predicate<T>): Result2<T> {
    val iterator: Iterator<T> = this.iterator()
    while (iterator.hasNext()) {
        val any = iterator.next()
        if (predicate.test(any)) {
            return Result2.success(any)
        }
    }
    return Result2.failure(NoSuchElementException("No matching elements found!"))
}

/**
 * Each access returns a new array, so a caller can change it without affecting others; each
 * prefTextOrder entry is the matching prefIconOrder entry plus 23.
 */
val prefIconOrder: IntArray
    get() = intArrayOf(2, 6, 4, 3, 5, 1, 0)

val prefTextOrder: IntArray
    get() = intArrayOf(25, 29, 27, 26, 28, 24, 23)

fun <A, B> map(iterable: Iterable<A>, mapper: Mapper<A, B>): Iterable<B> {
    @Suppress("UNCHECKED_CAST")
    return mapTo(iterable, ArrayListSupplier.INSTANCE as LazySupplier<ArrayList<B>>, mapper)
}

fun <A, B, C : MutableCollection<B>> mapTo(
    to: Iterable<A>, collectorSupplier: LazySupplier<out C>, mapper: Mapper<A, B>
): C {
    val result = collectorSupplier.get()
    val it = to.iterator()
    while (it.hasNext()) {
        result.add(mapper.apply(it.next()))
    }
    return result
}

/**
 * Throws IllegalArgumentException on an empty Iterable and returns a single element without
 * calling the reducer.
 */
fun <A> reduce(iterable: Iterable<A>, reducer: BiMapper<A, A, A>): A {
    val iterator = iterable.iterator()
    require(iterator.hasNext()) { "Cannot reduce an empty Iterable!" }
    var result = iterator.next()
    if (!iterator.hasNext()) {
        return result
    }
    do {
        // The new element is passed first and the running result second, e.g. [1, 2, 3] with
        // subtraction gives 2-1=1, then 3-1=2.
        result = reducer.apply(iterator.next(), result)
    } while (iterator.hasNext())
    return result
}

/**
 * Always stores the address, but adds startup search text only when a one-line form exists;
 * returns the same Intent for chaining.
 */
fun Intent.addSearchAddress(mobileSearchAddress: MobileSearchAddress): Intent {
    putExtra("navui-search-screen-search-address", mobileSearchAddress)
    val oneLine = mobileSearchAddress.getOneLineAddress()
    if (oneLine != null) {
        putExtra("navui-search-screen-startup-search-text", oneLine)
    }
    return this
}

// Groups of theme attribute ids.
object StyleableAttrs {
    @JvmField
    val attrs2130970302To2130970885 = intArrayOf(2130970302, 2130970316, 2130970317, 2130970319, 2130970884, 2130970885)

    @JvmField
    val attrs2130972000To2130972002 = intArrayOf(2130972000, 2130972001, 2130972002)

    @JvmField
    val attrs2130970261To2130973420 = intArrayOf(
        2130970261, 2130970310, 2130971083, 2130971980, 2130972170, 2130972171,
        2130972172, 2130972824, 2130972833, 2130973021, 2130973073, 2130973418, 2130973419, 2130973420
    )

    @JvmField
    val attrs2130969745 = intArrayOf(2130969745)

    @JvmField
    val attrs2130973297 = intArrayOf(2130973297)

    @JvmField
    val attrs2130970886To2130971190 = intArrayOf(2130970886, 2130970887, 2130971190)

    @JvmField
    val attrs2130970261To2130972834 = intArrayOf(2130970261, 2130971083, 2130972834)

    @JvmField
    val attrs2130970280To2130973373 = intArrayOf(
        2130970280, 2130972741, 2130972828, 2130972829, 2130972830, 2130972847,
        2130973373
    )

    @JvmField
    val attrs2130970261To2130972835 = intArrayOf(2130970261, 2130970802, 2130972169, 2130972835)

    @JvmField
    val attrs2130971988To2130971996 = intArrayOf(
        2130971988, 2130971989, 2130971990, 2130971991, 2130971992, 2130971993,
        2130971994, 2130971995, 2130971996
    )

    @JvmField
    val attrs2130973134To2130973155 = intArrayOf(
        2130973134, 2130973135, 2130973136, 2130973137, 2130973138, 2130973140,
        2130973141, 2130973142, 2130973143, 2130973144, 2130973145, 2130973146, 2130973147, 2130973148,
        2130973149, 2130973150, 2130973151, 2130973152, 2130973153, 2130973154, 2130973155
    )
}
