/*
 * Declares ViewportAdapter, an int-based accessor for zoom level, zoom limits, padding and
 * viewport width and height.
 */
package app.mapview;

public interface ViewportSettings {

  interface ViewportAdapter {
    void setZoomLevel(int i);

    int getZoomLevel();

    void setMinZoom(int i);

    void setMaxZoom(int i);

    int getMinZoom();

    void setPadding(int i);

    int getPadding();

    void setWidth(int i);

    void setHeight(int i);
  }
}
