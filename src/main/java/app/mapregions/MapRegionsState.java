/*
 * Immutable value pairing two flags that describe the installed map regions, with value equality,
 * a matching hash and a readable string form.
 */
package app.mapregions;

/**
 * State of map regions.
 */
public class MapRegionsState{
    public final boolean hasRegionsInstalled;
    public final boolean regionsListChanged;

    /**
     * @param hasRegionsInstalled Flag showing whether any region was installed
     *                            on a device
     * @param regionsListChanged  Flag showing whether the list of regions changed
     */
    public MapRegionsState(boolean hasRegionsInstalled, boolean regionsListChanged){
        this.hasRegionsInstalled=hasRegionsInstalled;
        this.regionsListChanged=regionsListChanged;
    }

    @Override
    public boolean equals(Object obj){
        if (this==obj){
            return true;
        }
        boolean identical = false;
        // Exact class comparison means a subclass instance never equals a MapRegionsState, which
        // keeps equals symmetric.
        if (obj!=null && MapRegionsState.class==obj.getClass()){
            MapRegionsState that = (MapRegionsState) obj;
            if (this.hasRegionsInstalled == that.hasRegionsInstalled) {
                if (this.regionsListChanged == that.regionsListChanged) {
                    identical = true;
                }
            }
        }
        return identical;
    }

    @Override
    public int hashCode(){
        int result = (hasRegionsInstalled ? 1 : 0);
        // Each flag maps to 0 or 1, so the four states hash to distinct values: (false,false)=0,
        // (false,true)=1, (true,false)=31, (true,true)=32.
        return 31 * result + (regionsListChanged ? 1 : 0);
    }

    @Override
    public String toString(){
        // Example: new MapRegionsState(true, false) renders as
        // MapRegionsState{hasRegionsInstalled=true, regionsListChanged=false}.
        return new StringBuilder()
                .append("MapRegionsState{")
                .append("hasRegionsInstalled=").append(hasRegionsInstalled)
                .append(", regionsListChanged=").append(regionsListChanged)
                .append('}')
                .toString();
    }
}
