package app.core.model;

/**
 * Marker interface for content items
 */
public interface ContentEntry extends ContentItem
{
}
