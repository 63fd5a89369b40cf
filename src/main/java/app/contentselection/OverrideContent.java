/*
 * Wraps two Content items so that the download state comes from the override when one is present.
 * Every other property, including parcelling, is read from the primary. ContentLoadCallback builds
 * one of these for each listing entry, so an item can report a download state that differs from
 * its primary entry.
 */
package app.contentselection;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.core.model.Content;

import java.util.List;

@SuppressLint("ParcelCreator")
public class OverrideContent implements Content
{

    /**
     * Required: every method except isDownloaded dereferences it without a check, so a null
     * primary fails on first use.
     */
    public Content primary;
    /**
     * May be null; isDownloaded then falls back to the primary.
     */
    public Content override;

    public OverrideContent(Content primary,
                           Content override)
    {
        this.primary = primary;
        this.override = override;
    }

    @Override
    public boolean isDownloaded()
    {
        if (override != null)
        {
            return override.isDownloaded();
        }
        return primary.isDownloaded();
    }

    @Override
    public long getSize2()
    {
        return primary.getSize2();
    }

    @Override
    public List<Content> getChildren()
    {
        return primary.getChildren();
    }

    @Override
    public long getSize()
    {
        return primary.getSize();
    }

    @Override
    public ContentType getType()
    {
        return primary.getType();
    }

    @Override
    public int describeContents()
    {
        return primary.describeContents();
    }

    @Override
    public String getPath()
    {
        return primary.getPath();
    }

    @Override
    public long getId()
    {
        return primary.getId();
    }

    @Override
    public String getName()
    {
        return primary.getName();
    }

    @Override
    public long getLastUpdated()
    {
        return primary.getLastUpdated();
    }

    @Override
    public void writeToParcel(Parcel dest,
                              int flags)
    {
        // Only the primary is written, so the override is not part of the parcel.
        primary.writeToParcel(dest, flags);
    }
}
