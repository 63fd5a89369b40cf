/*
 * Wraps a native map region node by sharing its native pointer, and builds child wrappers on
 * demand, handing the same root reference down to every descendant.
 */
package com.obsatro.welnenix.navcl.sdk.mapdata;

import com.obsatro.welnenix.mapdata.MapRegionListNative;
import com.obsatro.welnenix.mapdata.MapRegionNative;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class MapRegion extends MapRegionNative
{
    private MapRegionNative mNativeRegion;
    private MapRegionNative mRoot;
    private MapRegionListNative mChilds;

    public MapRegion(MapRegionNative region, MapRegionNative root)
    {
        super(MapRegionNative.getCPtr(region), false);
        // Top-level regions built by getMapStructure pass themselves as root, so each descendant
        // keeps that top node.
        mRoot = root;
        mNativeRegion = region;
        // The child list is read once here and reused by every later getChildren call.
        mChilds = super.getChildrenNative();
    }

    /**
     * Provides a list of child map regions within the current region.
     * @return Map region list
     */
    public List<MapRegion> getChildren()
    {
        // Each call builds new wrapper objects; the result is empty when the region has no
        // children.
        final List<MapRegion> childs = new ArrayList<>();
        for (int i = 0; i < mChilds.size(); i++)
        {
            MapRegion mapRegion =
                    new MapRegion(mChilds.get(i), mRoot);
            childs.add(mapRegion);
        }
        return childs;
    }
}
