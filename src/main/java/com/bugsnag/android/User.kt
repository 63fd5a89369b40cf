/*
 * Holds an optional id, email and name, compares users by value, and passes the three fields to a
 * b1 writer as key and value pairs.
 */
package com.bugsnag.android

class User(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null
) : b1.a {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as User
        if (id != other.id) return false
        if (email != other.email) return false
        return name == other.name
    }

    /**
     * Combines the field hashes with multiplier 31, using 0 for null, so equal users hash equally;
     * all-null gives 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Each key goes to M and its value to J, in the order id, email, name, between e and n.
     */
    override fun toStream(writer: b1) {
        writer.e()
        writer.M("id")
        writer.J(id)
        writer.M("email")
        writer.J(email)
        writer.M("name")
        writer.J(name)
        writer.n()
    }

    companion object
}
