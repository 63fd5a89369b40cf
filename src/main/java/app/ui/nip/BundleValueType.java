/*
 * Saves model attributes into an Android Bundle and restores them, with one constant for each kind
 * of value (enum, int, float, boolean, String, CharSequence, Parcelable, Serializable). save reads
 * the attribute from the Model with the getter that matches its kind and writes it under
 * key.name() only when it is non-null. restore reads the same name back and writes it into the
 * ModelTransaction, not into the model. Because the Bundle key is the enum constant's name, save
 * and restore must be given the same key. A null value is never written, so its restore finds
 * nothing and leaves the attribute untouched.
 */
package app.ui.nip;

import android.os.Bundle;
import android.os.Parcelable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;

import app.navui.binding.ViewHelpers;

import java.io.Serializable;

/**
 * Defines actions to be performed for all common attribute types.
 */
public enum BundleValueType {

    /**
     * Handles attributes that are enums.
     */
    ENUM(Enum.class) {
        // getSerializable returns the enum that save stored; a missing key yields null, and then
        // nothing is put into the transaction.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Enum _saved = (Enum) saved.getSerializable(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved.name());
                transaction.putEnum(key, _saved);
            }
        }

        // Enums go in as Serializable, which is why restore reads them back with getSerializable
        // under the same key name.
        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Enum _enum = model.getEnum(key);

            if (_enum != null) {
                ViewHelpers.logEnumValue("saving", key, _enum.name());
                bundle.putSerializable(key.name(), _enum);
            }
        }
    },

    /**
     * Handles {@code int} attributes.
     */
    INTEGER(Integer.class) {
        // saved.get returns an Object; the cast expects the entry that putInt wrote, boxed on the
        // way out, and a value of another type under that name makes the cast throw.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Integer _saved = (Integer) saved.get(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putInt(key, _saved);
            }
        }

        // model.getInt gives a nullable Integer, and null means the attribute has no value; when
        // it is non-null, putInt unboxes it.
        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Integer integer = model.getInt(key);

            if (integer != null) {
                ViewHelpers.logEnumValue("saving", key, integer);
                bundle.putInt(key.name(), integer);
            }
        }
    },

    /**
     * Handles {@code float} attributes.
     */
    FLOAT(Float.class) {
        // Same pattern as INTEGER: the entry under the key's name must be the Float that putFloat
        // wrote.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Float _saved = (Float) saved.get(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putFloat(key, _saved);
            }
        }

        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Float _float = model.getFloat(key);

            if (_float != null) {
                ViewHelpers.logEnumValue("saving", key, _float);
                bundle.putFloat(key.name(), _float);
            }
        }
    },

    /**
     * Handles {@code boolean} attributes.
     */
    BOOLEAN(Boolean.class) {
        // The entry must be the Boolean that putBoolean wrote; a missing key yields null and is
        // skipped.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Boolean _saved = (Boolean) saved.get(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putBoolean(key, _saved);
            }
        }

        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Boolean _boolean = model.getBoolean(key);

            if (_boolean != null) {
                ViewHelpers.logEnumValue("saving", key, _boolean);
                bundle.putBoolean(key.name(), _boolean);
            }
        }
    },

    /**
     * Handles attributes that are strings.
     */
    STRING(String.class) {
        // The saved value is used only when the model has none, so a value already in the model
        // wins. With saved "A" and model "B" the attribute stays "B"; with model null the
        // transaction gets "A".
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final String _saved = (String) saved.get(key.name());
            final String _value = model.getString(key);

            if (_saved != null && _value == null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putString(key, _saved);
            }
        }

        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final String string = model.getString(key);

            if (string != null) {
                ViewHelpers.logEnumValue("saving", key, string);
                bundle.putString(key.name(), string);
            }
        }
    },

    /**
     * Handles attributes that are character sequences.
     */
    CHARSEQUENCE(CharSequence.class) {
        // Same rule as STRING: a CharSequence already in the model is kept, and the saved one
        // fills in only an empty attribute.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final CharSequence _saved = (CharSequence) saved.get(key.name());
            final CharSequence _value = model.getCharSequence(key);

            if (_saved != null && _value == null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putCharSequence(key, _saved);
            }
        }

        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final CharSequence charSequence = model.getCharSequence(key);

            if (charSequence != null) {
                ViewHelpers.logEnumValue("saving", key, charSequence);
                bundle.putCharSequence(key.name(), charSequence);
            }
        }
    },

    /**
     * Handles attributes that are {@link android.os.Parcelable}.
     */
    PARCELABLE(Parcelable.class) {
        // There is no typed putter for this kind, so the value goes into the transaction through
        // putObject.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Parcelable _saved = saved.getParcelable(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putObject(key, _saved);
            }
        }

        // The model's object is cast to Parcelable, so the attribute's value must implement it or
        // the cast throws.
        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Parcelable parcelable = (Parcelable) model.getObject(key);

            if (parcelable != null) {
                ViewHelpers.logEnumValue("saving", key, parcelable);
                bundle.putParcelable(key.name(), parcelable);
            }
        }
    },

    /**
     * Handles attributes that are {@link java.io.Serializable}.
     */
    SERIALIZABLE(Serializable.class) {
        // Like PARCELABLE, the restored value is stored through putObject.
        @Override
        public <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved) {
            final Serializable _saved = saved.getSerializable(key.name());

            if (_saved != null) {
                ViewHelpers.logEnumValue("restoring", key, _saved);
                transaction.putObject(key, _saved);
            }
        }

        // The model's object must implement Serializable, or the cast throws before anything is
        // written.
        @Override
        public <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle) {
            final Serializable serializable = (Serializable) model.getObject(key);

            if (serializable != null) {
                ViewHelpers.logEnumValue("saving", key, serializable);
                bundle.putSerializable(key.name(), serializable);
            }
        }
    };

    /**
     * The {@link android.os.Bundle} value type.
     */
    public final Class<?> type;

    /**
     * Restores the value from a bundle.
     *
     * @param key         The attribute key
     * @param model       The model
     * @param transaction The model transaction
     * @param saved       The saved bundle
     * @param <K>         The attribute type key
     */
    public abstract <K extends Enum<K> & Model.Attribute> void restore(final K key, final Model<K> model, final ModelTransaction<K> transaction, final Bundle saved);

    /**
     * Saves the attribute.
     *
     * @param key    The attribute key
     * @param model  The model
     * @param bundle The bundle
     * @param <K>    The attribute type key
     */
    public abstract <K extends Enum<K> & Model.Attribute> void save(final K key, final Model<K> model, final Bundle bundle);

    /**
     * Each constant passes the class of the values it handles, and type keeps it.
     */
    BundleValueType(final Class<?> type) {
        this.type = type;
    }
}
