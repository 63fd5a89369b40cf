/*
 * Holds a username and password pair that must both be non-null and non-blank, compares and hashes
 * by both values, and crosses process boundaries as an Android Parcelable whose creator rebuilds
 * it through the same validating constructor.
 */
package app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model for user credentials that can be used for login operation
 */
public final class UserCredentials
    implements
        Parcelable
{
    /**
     * Username
     */
    public final String username;
    /**
     * Password
     */
    public final String password;

    public UserCredentials(String username, String password)
    {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.username = username;
        this.password = password;
        // Blank means empty or whitespace only, so a username of three spaces fails here with
        // IllegalArgumentException; the fields are already assigned at this point but the object
        // never reaches the caller.
        if (!(!StringsKt.isBlank(username)))
        {
            String message = "Username can't be blank".toString();
            throw new IllegalArgumentException(message);
        }
        if (!(!StringsKt.isBlank(password)))
        {
            String message = "Password can't be blank".toString();
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two distinct instances are equal only when both username and password match.
        if (this != obj)
        {
            return obj instanceof UserCredentials &&
                   Intrinsics.areEqual(username, ((UserCredentials)obj).username) &&
                   Intrinsics.areEqual(password, ((UserCredentials)obj).password);
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int usernameHash;
        int passwordHash;
        String username = this.username;
        int result;
        if (username != null)
        {
            usernameHash = username.hashCode();
        }
        else
        {
            usernameHash = 0;
        }
        String password = this.password;
        if (password != null)
        {
            passwordHash = password.hashCode();
        }
        else
        {
            passwordHash = 0;
        }
        // Combines the two hashes as usernameHash * 31 + passwordHash, so for hashes 2 and 5 the
        // result is 67; the null branches cannot run once the constructor has passed.
        result = usernameHash * 31 + passwordHash;
        return result;
    }

    @Override
    public String toString()
    {
        return "UserCredentials(username=" + username + ", password=" + password + ")";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(username);
        parcel.writeString(password);
    }

    public static final class UserCredentialsCreator
        implements Parcelable.Creator<UserCredentials>
    {
        @Override
        public UserCredentials createFromParcel(Parcel in)
        {
            Intrinsics.checkNotNullParameter(in, "in");
            // Strings are read in the same order writeToParcel writes them, username then
            // password; changing the order on either side would swap the fields.
            String username = in.readString();
            String password = in.readString();
            // A null or blank value read from the parcel fails the constructor checks just as
            // direct construction would.
            return new UserCredentials(username, password);
        }

        @Override
        public UserCredentials[] newArray(int size)
        {
            return new UserCredentials[size];
        }
    }

    public static final Parcelable.Creator<UserCredentials> CREATOR;

    static
    {
        CREATOR = new UserCredentialsCreator();
    }
}
