package app.screens;

import app.core.FuelProfile;
import app.data.Mapper;
import app.navview.FuelInfo;
import app.ui.descriptor.string.StaticStringDescriptor;

/**
 * Turns a fuel of a station into the name and price texts that the fuel labels show; a fuel
 * without a known price gets empty price texts.
 */
public final class FuelInfoMapper implements Mapper<FuelProfile, FuelInfo> {
    public final PriceFormatter formatter;

    public FuelInfoMapper(PriceFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public FuelInfo apply(FuelProfile fuel) {
        // FuelProfile carries the price as getCapacity() and its currency as getVolumeUnit().
        String price = fuel.isEnabled() ? formatter.formatPrice(fuel.getVolumeUnit(), fuel.getCapacity()) : "";
        return new FuelInfo(new StaticStringDescriptor(fuel.getName()), price, price, null);
    }
}
