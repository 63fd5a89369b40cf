/*
 * Supplies an identifier by finding android.os.SystemProperties by name and calling its get with
 * "ro.serialno"; an empty value or any reflection failure reaches the caller as
 * IdentifierException.
 */
package app.identifier

import java.lang.reflect.Method

class SystemSerialProvider : IdentifierSource {
    // Reads ro.serialno through the hidden android.os.SystemProperties API.
    @Throws(IdentifierException::class)
    override fun getIdentifier(): String {
        try {
            val c: Class<*> = Class.forName("android.os.SystemProperties")
            val get: Method = c.getMethod("get", String::class.java)
            // get is static, so the receiver passed to invoke is ignored; a non-String or null
            // result fails the cast and is converted by the catch.
            val serial = get.invoke(c, "ro.serialno") as String
            if (serial.isEmpty()) {
                throw IdentifierException("The returned ro.serialno was empty")
            }
            return serial
        } catch (e: Exception) {
            throw IdentifierException("Reflection issue while retrieving ro.serialno")
        }
    }

}
