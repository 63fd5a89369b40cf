package com.obsatro.navui.setting

/**
 * Simple data class which holds models name and value.
 */
internal data class AttributeEntry(
    val name: String,
    val value: String
)
