/*
 * Wraps a TelriRex so it can serve as a hash key, matching two keys when they hold the same
 * instance or when text, type, imageUri, countryId and stateId all match.
 */
package app.util

import app.prilaria.TelriRex

internal class PrilaRiaKey(@JvmField val prilaRia: TelriRex) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (PrilaRiaKey::class.java != other?.javaClass) return false
        other as PrilaRiaKey
        // type, countryId and stateId are compared by reference while text and imageUri use
        // equals; hashCode mixes the same five fields, with null giving 0.
        return prilaRia === other.prilaRia
                    || (prilaRia.text == other.prilaRia.text
                    && prilaRia.type === other.prilaRia.type && prilaRia.imageUri == other.prilaRia.imageUri
                    && prilaRia.countryId === other.prilaRia.countryId && prilaRia.stateId === other.prilaRia.stateId)
    }

    override fun hashCode(): Int {
        var result = prilaRia.text.hashCode()
        result = 31 * result + (prilaRia.type?.hashCode() ?: 0)
        result = 31 * result + (prilaRia.imageUri?.hashCode() ?: 0)
        result = 31 * result + (prilaRia.countryId?.hashCode() ?: 0)
        result = 31 * result + (prilaRia.stateId?.hashCode() ?: 0)
        return result
    }
}
