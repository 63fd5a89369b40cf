package com.obsatro.navui.sigviewkit

import app.model.ModelReader
import app.navui.binding.SectionItem
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSpecialSectionBar

/**
 * Listens for special section item changes in the model
 * and updates label drawables and texts accordingly.
 */
class SpecialSectionItemListener(
    private val item: SectionItem,
    private val modelReader: ModelReader<NavSpecialSectionBar.SpecialSectionBarKey>,
    private val bar: SigSpecialSectionBar
) : Model.Listener {

    override fun onChanged() {
        // A missing item clears the label's icon and text, so a recycled card keeps no earlier
        // route's section.
        val specialSectionItem = modelReader.getObject(item.attributes) as NavSpecialSectionBar.SpecialSectionItem?
        item.label.model.putDrawableDescriptor(NavLabel.Attribute.LEFT_DRAWABLE, specialSectionItem?.drawable)
        item.label.model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, specialSectionItem?.label)
        // The padding is based on the resolved text, so an empty label shows the icon with no
        // gap.
        bar.applyDrawablePadding(item.label.view, specialSectionItem?.label?.resolve(bar.context) ?: "")
    }
}
