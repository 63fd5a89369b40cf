package app.settings.dependency

import app.model.PropertyStore
import app.screen.NavUtils
import app.util.DebugFlags

/**
 * [DependencyBase] that queries one key, retrieves the value as a string and
 * compares it with a value of [Enum] type by first converting the string back to an
 * enum.
 */
class ListSettingController<T : Enum<T>>(
        private val keyValueAdapter: PropertyStore,
        private val settingName: String,
        private val valueToCompare: T) : DependencyBase() {

    /**
     * Exact class match is required, so subclasses never compare equal.
     */
    public override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (ListSettingController::class.java != o?.javaClass) {
            return false
        }

        val that = o as ListSettingController<*>

        if (this.keyValueAdapter != that.keyValueAdapter) {
            return false
        }
        if (this.settingName != that.settingName) {
            return false
        }
        return this.valueToCompare == that.valueToCompare
    }

    /**
     * Uses the same three fields as equality, so equal controllers hash alike.
     */
    public override fun hashCode(): Int {
        var result = this.keyValueAdapter.hashCode()
        result = 31 * result + this.settingName.hashCode()
        result = 31 * result + this.valueToCompare.hashCode()
        return result
    }

    // Get the value of the setting from the key-value store
    // If there is any StoreException, the return value remains as the default value
    // Compare the value with the given value and return the result
    override fun evaluate(defaultValue: Boolean): Boolean {
        var result = defaultValue
        try {
            val settingValue = this.keyValueAdapter.getString(this.settingName)
            result = NavUtils.parseEnum(this.valueToCompare.javaClass, settingValue) == this.valueToCompare
        } catch (e: PropertyStore.StoreException) {
            if (DebugFlags.DEBUG_UI) {
            }
        }

        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("SimpleListSettingDependencyController{")
        sb.append("keyValueAdapter=").append(this.keyValueAdapter)
        sb.append("settingName=").append(this.settingName)
        sb.append("valueToCompare=").append(this.valueToCompare)
        sb.append('}')
        return sb.toString()
    }
}
