/*
 * Applies a geocoder result to the photo screen. It stores the result code and keeps a successful
 * location as the screen's pending location, unless that location has no printable address. It
 * then clears the resolving flag and redraws the resolved state.
 */
package app.screens2;

import android.text.TextUtils;

import app.core.Location2;
import app.geotag.GeocodeModels;

public final class ResolveResultConsumer implements io.reactivex.functions.Consumer
{
    public final NavigateToPhotoScreenImpl screen;

    public ResolveResultConsumer(NavigateToPhotoScreenImpl screen)
    {
        this.screen = screen;
    }

    @Override
    public final void accept(Object label)
    {
        NavigateToPhotoScreenImpl owner = screen;
        GeocodeModels.GeocoderResult result = (GeocodeModels.GeocoderResult)label;
        owner.locationState = result.resultCode;
        Location2 location = result.location;
        if (owner.locationState == GeocodeModels.ResultCode.SUCCESS)
        {
            // A success must find no pending location; an earlier one has to be released first, or
            // this throws.
            if (!(owner.pendingLocation == null))
            {
                throw new IllegalStateException("Current resolved state should be released first");
            }
            // An address that formats to null or empty turns success into GEOTAG_NOT_ON_MAP, and
            // the location is released here because the screen does not keep it.
            if (TextUtils.isEmpty(owner.formatAddress(location)))
            {
                owner.locationState = GeocodeModels.ResultCode.GEOTAG_NOT_ON_MAP;
                location.release();
            }
            else
            {
                // The screen now holds this location, and the check above refuses any new one
                // until it is cleared.
                owner.pendingLocation = location;
            }
        }
        // Runs for every result code; when the result is not a success, the location is left
        // untouched.
        owner.resolving = false;
        owner.showResolvedState();
    }
}
