package com.obsatro.navui.appkit;

import android.os.Parcel;
import android.os.Parcelable;

import app.context.ScreenComponent;

/**
 * Screen that takes a PurchaseParcel to describe what to buy.
 */
public interface SubscriptionPurchaseScreen extends ScreenComponent {

    /**
     * A class to wrap the productId.
     */
    public static final class PurchaseParcel implements Parcelable {

        /**
         * Creator for PurchaseParcel.
         */
        public static final Parcelable.Creator<PurchaseParcel> CREATOR = new Parcelable.Creator<PurchaseParcel>() {
            // Android looks up this static CREATOR field by name when it unparcels the object.
            @Override
            public PurchaseParcel createFromParcel(final Parcel in) {
                // Delegates to the Parcel constructor, which reads fields in write order.
                return new PurchaseParcel(in);
            }


            // Android calls this to allocate typed arrays when unparcelling.
            @Override
            public PurchaseParcel[] newArray(final int size) {
                // Returns an array of null slots of the given size.
                return new PurchaseParcel[size];
            }
        };

        /**
         * The id of the product to purchase.
         */
        public final String productId;

        /**
         * Whether a trial can still be offered.
         */
        public final boolean trialEligible;

        /**
         * Constructor. The product id is not stored; {@link #productId} stays null.
         *
         * @param productID The id of the product to purchase.
         * @param trialOffer The trial offer.
         */
        public  PurchaseParcel(final String productID, final boolean trialOffer) {
            // productID is ignored here, so a parcel written from this object carries a null
            // string.
            productId = null;
            // The constructor arguments are not checked.
            trialEligible = trialOffer;
        }


        // ---- The next section are implements for the CREATOR to work ------------------//
        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }


        /**
         * Write order (string, then one byte) must match the read order in the Parcel constructor;
         * if they differ, fields are read wrongly.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Write the product ID to the parcel
            dest.writeString(productId);

            // write the trial flag as byte to parcel
            dest.writeByte((byte) (trialEligible ? 1 : 0));
        }


        // ---- Reconstruct the object from the parcel -----------------------------------//
        public PurchaseParcel(final Parcel in) {

            // read the product id from the parcel
            productId = in.readString();

            // read the trial flag from the parcel
            trialEligible = in.readByte() != 0;
        }
    }
}
