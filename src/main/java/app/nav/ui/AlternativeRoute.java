/*
 * Holds one alternative route choice as an immutable Parcelable value: an optional RouteTask, a
 * routeUuid string and a rejected flag. Only routeUuid and rejected cross a Parcel. writeToParcel
 * writes them, and the private constructor that CREATOR calls reads them back in the same order,
 * so an instance rebuilt from a parcel always has a null route. equals and hashCode both use all
 * three fields, so a rebuilt copy equals its source only if the source also had no route.
 */
package app.nav.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.value.RouteTask;

import java.util.Objects;

/**
 * Class to hold the information related to an alternative route.
 */
public class AlternativeRoute implements Parcelable
{
    /**
     * Android uses this to rebuild single instances and typed arrays when unparceling;
     * createFromParcel delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator< AlternativeRoute > CREATOR = new Parcelable.Creator< AlternativeRoute >()
    {
        @Override
        public AlternativeRoute createFromParcel( Parcel in )
        {
            return new AlternativeRoute( in );
        }

        @Override
        public AlternativeRoute[] newArray( int size )
        {
            return new AlternativeRoute[ size ];
        }
    };

    /** May be null. */
    public final RouteTask route;

    public final String routeUuid;

    public final boolean rejected;

    /**
     * Builds an entry known only by its id and flag, with no route attached.
     */
    public AlternativeRoute( final String routeUuid, final boolean rejected )
    {
        this.route = null;
        this.routeUuid = routeUuid;
        this.rejected = rejected;
    }

    public AlternativeRoute()
    {
        this.route = null;
        this.routeUuid = null;
        this.rejected = false;
    }

    /**
     * Reads must mirror writeToParcel: the string first, then the int. Any nonzero int counts as
     * rejected.
     */
    private AlternativeRoute( final Parcel in )
    {
        this.routeUuid = in.readString();
        this.route = null;
        this.rejected = ( 0 != in.readInt() );
    }

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( o == null )
        {
            return false;
        }

        if ( ! ( o instanceof AlternativeRoute ) )
        {
            return false;
        }

        final AlternativeRoute other = (AlternativeRoute) o;
        if ( this.rejected != other.rejected )
        {
            return false;
        }

        if ( this.route == null )
        {
            if ( other.route != null )
            {
                return false;
            }
        }
        else if ( ! this.route.equals( other.route ) )
        {
            return false;
        }

        if ( !Objects.equals( this.routeUuid, other.routeUuid ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag
        // mixes in the same way.
        result = prime * result + ( this.rejected ? 1231 : 1237 );
        result = prime * result + ( this.route == null ? 0 : this.route.hashCode() );
        result = prime * result + ( this.routeUuid != null ? this.routeUuid.hashCode() : 0 );

        return result;
    }

    @Override
    public String toString()
    {
        // The identity hash is appended, so two equal instances still print differently.
        return new StringBuilder( "AlternativeRouteHolder" ).append( "[routeUuid=" ).append( this.routeUuid ).append( ",route=" ).append( this.route )
                .append( ",rejected=" ).append( this.rejected ).append( ",identity=" )
                .append( System.identityHashCode( this ) ).append( "]" ).toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( final Parcel parcel, final int flags )
    {
        parcel.writeString( this.routeUuid );
        // route is never written; only the id and the flag, as 1 or 0, go into the parcel.
        parcel.writeInt( this.rejected ? 1 : 0 );
    }

    public AlternativeRoute( final RouteTask route )
    {
        this.route = route;
        // A null route fails here with a NullPointerException, since getDescription is called on
        // it.
        this.routeUuid = route.getDescription();
        this.rejected = false;
    }

    public AlternativeRoute( final RouteTask route2, final boolean rejected )
    {
        // Rejects null up front with the message shown, before routeUuid is read from
        // getDescription.
        this.route = Objects.requireNonNull( route2, "route cannot be null" );
        this.routeUuid = route2.getDescription();
        this.rejected = rejected;
    }
}
