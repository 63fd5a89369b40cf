/*
 * Holds the shared state of a selectable voice (kind, engine, name, locale, id, gender, enabled
 * and available flags) and answers the VoiceDescriptor queries from it. Subclasses build it either
 * from a source voice or from a Parcel, and writeToParcel and the Parcel constructor must keep the
 * same field order. The distance-unit setting is not set by either constructor; it is derived
 * lazily from the voice label on first use, and equals and hashCode both read it through that lazy
 * getter.
 */
package app.tts.rules;

import android.os.Parcel;

import app.util.VoiceNameUtils;
import app.nav.base.voice.VoiceDescriptor;
import app.support.Log2;

import java.util.Locale;

public abstract class AbstractVoice implements VoiceDescriptor {
	/**
	 * Cache for getUnitSetting, null until first asked; it is never written to a Parcel, so a
	 * restored voice derives it again.
	 */
	public VoiceDescriptor.DistanceUnitSetting unitSetting;
	public final VoiceKind kind;
	public final String engineName;
	public final String name;
	public final String baseName;
	public final Locale locale;
	public final int id;
	public final boolean male;
	public boolean enabled;
	public boolean available;

	public AbstractVoice(VoiceKind kind, String engineName, String name, Locale locale, int voiceId, boolean maleFlag) {
		this.kind = kind;
		this.engineName = engineName;
		this.name = name;
		// getLanguage returns this suffix-stripped name rather than anything taken from the
		// locale.
		baseName = VoiceNameUtils.stripNameSuffix(name);
		this.locale = locale;
		id = voiceId;
		male = maleFlag;
		// New voices start not enabled but available; a subclass may replace available afterwards.
		enabled = false;
		available = true;
	}

	@Override
	public DistanceUnitSetting getUnitSetting() {
		// Computed once: the label is matched case-insensitively, so "m" and "M" both give METERS
		// and "my" gives METERS_YARDS, while any other label, such as "K", gives UNKNOWN; UNKNOWN
		// is cached too, so the label is not read again.
		if (unitSetting == null) {
			String label = VoiceNameUtils.getVoiceLabel(this);
			if (label.equalsIgnoreCase("*")) {
				unitSetting = DistanceUnitSetting.ALL;
			} else {
				if (label.equalsIgnoreCase("M")) {
					unitSetting = DistanceUnitSetting.METERS;
				} else {
					if (label.equalsIgnoreCase("Y")) {
						unitSetting = DistanceUnitSetting.YARDS;
					} else {
						if (label.equalsIgnoreCase("MY")) {
							unitSetting = DistanceUnitSetting.METERS_YARDS;
						} else {
							if (label.equalsIgnoreCase("F")) {
								unitSetting = DistanceUnitSetting.FEET;
							} else {
								unitSetting = DistanceUnitSetting.UNKNOWN;
							}
						}
					}
				}
			}
		}
		return unitSetting;
	}

	@Override
	public boolean isAvailable() {
		return available;
	}

	@Override
	public boolean isDefault() {
		// isDefault reports the enabled flag, which setEnabled changes.
		return enabled;
	}

	@Override
	public boolean isDefaultVoice() {
		// Unless a subclass overrides this, every voice here counts as preinstalled, so
		// PreinstalledRule in UserInstalled mode drops it.
		return true;
	}

	@Override
	public VoiceKind getKind() {
		return kind;
	}

	public AbstractVoice(Parcel source) {
		// Reads fields in exactly the order writeToParcel writes them; kind comes back by ordinal,
		// so reordering VoiceKind breaks parcels written earlier. available is not read, so it
		// keeps the Java default false.
		kind = VoiceKind.values()[source.readInt()];
		engineName = source.readString();
		name = source.readString();
		baseName = source.readString();
		// Only language and country are carried, so a locale variant is not restored.
		locale = new Locale(source.readString(), source.readString());
		id = source.readInt();
		male = source.readInt() != 0;
		enabled = source.readInt() != 0;
	}

	@Override
	public String toString() {
		return Log2.newBuilder("(").append(name).append(",").append(male ? "Male" : "Female").append(",").append(kind).append(",").append(locale).append(")").toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		AbstractVoice otherVoice = (AbstractVoice) obj;

		// Goes through the getter so both sides have their unit setting computed before comparing.
		if (getUnitSetting() != otherVoice.getUnitSetting()) {
			return false;
		} else if (male != otherVoice.male) {
			return false;
		} else if (id != otherVoice.id) {
			return false;
		}

		// enabled is both compared and hashed, so calling setEnabled on a voice held in a
		// hash-based collection changes its hash.
		if (enabled != otherVoice.enabled) {
			return false;
		}

		if (locale == null) {
			if (otherVoice.locale != null) {
				return false;
			}

		} else {
			if (!locale.equals(otherVoice.locale)) {
				return false;
			}
		}

		if (engineName == null) {
			if (otherVoice.engineName != null) {
				return false;
			}

		} else {
			if (!engineName.equals(otherVoice.engineName)) {
				return false;
			}
		}

		if (name == null) {
			if (otherVoice.name != null) {
				return false;
			}

		} else {
			if (!name.equals(otherVoice.name)) {
				return false;
			}
		}

		if (baseName == null) {
			if (otherVoice.baseName != null) {
				return false;
			}

		} else {
			if (!baseName.equals(otherVoice.baseName)) {
				return false;
			}
		}

		if (kind != otherVoice.kind) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getUnitSetting() == null) ? 0 : getUnitSetting().hashCode());
		// 1231 and 1237 are the Boolean.hashCode values for true and false; the hashed fields are
		// the same ones equals compares.
		result = prime * result + (male ? 1231 : 1237);
		result = prime * result + id;
		result = prime * result + ((enabled) ? 1231 : 1237);
		result = prime * result + ((locale == null) ? 0 : locale.hashCode());
		result = prime * result + ((engineName == null) ? 0 : engineName.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((baseName == null) ? 0 : baseName.hashCode());
		result = prime * result + ((kind == null) ? 0 : kind.hashCode());
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(kind.ordinal());
		dest.writeString(engineName);
		dest.writeString(name);
		dest.writeString(baseName);
		dest.writeString(locale.getLanguage());
		dest.writeString(locale.getCountry());
		dest.writeInt(id);
		// Booleans are written as Integer.MAX_VALUE or 0; the reader only tests for non-zero.
		dest.writeInt(male ? Integer.MAX_VALUE : 0);
		dest.writeInt(enabled ? Integer.MAX_VALUE : 0);
	}

	@Override
	public String getEngineName() {
		return engineName;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean getGender() {
		return male;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public String getLanguage() {
		return baseName;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
