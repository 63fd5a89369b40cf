/*
 * Draws a dashed two-point line between two geo points on a map layer and removes it again. The
 * LineBuilder is built lazily from the attributes on the first draw and reused afterwards, while
 * the current Line handle is the only mutable state: draw sets it, remove clears it, and remove
 * throws when no line is held. The attributes passed in must be LineAttributes, because the
 * builder casts them.
 */
package app.map.marker;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.Line;
import com.obsatro.welnenix.map.LineBuilder;

import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.route.overlay.Removable;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A dashed line between two coordinates to be drawn on a map layer. The line looks according to the
 * given attributes and can be removed from the map using {@link LineOverlay#remove()}.
 */
public class LineOverlay implements Removable {
  /**
   * Kotlin lazy wrapper around LineBuilderSupplier; the builder is created on the first getValue
   * and the same instance serves every later draw.
   */
  public final kotlin.Lazy lineBuilder$delegate;
  public final Removable.Callback2 attributes;
  public final Layer mapLayer;
  public final GeoPoint to;
  public final GeoPoint from;
  /**
   * Handle of the line now on the layer, or null when nothing is drawn; isDrawn and remove both
   * read it.
   */
  public Line line;
  public static final LineOverlayDefaults DEFAULTS = new LineOverlayDefaults(null);

  @Override
  public void remove() {
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "Removing line " + this;
    }

    Line currentLine = this.line;
    if (currentLine == null) {
      // Calling remove before draw, or twice in a row, fails here instead of passing null to the
      // layer.
      throw new IllegalStateException("Line was never drawn to the map layer.".toString());
    } else {
      mapLayer.removeLine(currentLine);
      this.line = null;
    }
  }

  /**
   * Whether the line is on the map layer now.
   */
  public boolean isDrawn() {
    return this.line != null;
  }

  /**
   * Adds the line to the map layer; the line builder is made on the first call.
   */
  public void draw() {
    // Each call adds a new line from the same builder and keeps only the latest handle in line.
    this.line = mapLayer.addLine((LineBuilder) this.lineBuilder$delegate.getValue());
  }

  public LineOverlay(GeoPoint from, GeoPoint to, Removable.Callback2 lineAttributes, Layer mapLayer) {
    Intrinsics.checkNotNullParameter(from, "from");
    Intrinsics.checkNotNullParameter(to, "to");
    Intrinsics.checkNotNullParameter(lineAttributes, "lineAttributes");
    Intrinsics.checkNotNullParameter(mapLayer, "mapLayer");

    this.from = from;
    this.to = to;
    this.attributes = lineAttributes;
    this.mapLayer = mapLayer;

    final class LineBuilderSupplier extends Lambda<LineBuilder> implements kotlin.jvm.functions.Function0<LineBuilder> {
      @Override
      public LineBuilder invoke() {
        LineBuilder builder = new LineBuilder();

        LineAttributes lineStyle = (LineAttributes) LineOverlay.this.attributes;
        // The pattern length is one dash plus one gap; for example dash 10 and gap 5 give a
        // pattern that repeats every 15 units.
        double finalPatternLength = lineStyle.dashLength + lineStyle.gapLength;

        builder.setWidth(lineStyle.lineWidth);
        builder.setColor(WelneNixMapper.toColor(((LineAttributes) LineOverlay.this.attributes).lineColor));
        builder.setOutlineColor(WelneNixMapper.toColor(((LineAttributes) LineOverlay.this.attributes).outlineColor));
        builder.setOutlineWidth(((LineAttributes) LineOverlay.this.attributes).outlineWidth);
        builder.setDashLength(((LineAttributes) LineOverlay.this.attributes).dashLength);
        builder.setPatternLength(finalPatternLength);
        builder.setPattern(Line.PatternType.kDashes);
        builder.setOutlineStyle(Line.OutlineStyle.kAroundThePattern);

        builder.addCoordinate(new Coordinate(LineOverlay.this.from.getLatitude(), LineOverlay.this.from.getLongitude()));
        builder.addCoordinate(new Coordinate(LineOverlay.this.to.getLatitude(), LineOverlay.this.to.getLongitude()));

        if (DebugFlags.DEBUG_UI) {
          String message = "Created line " + LineOverlay.this.attributes + ". Pattern length: " + finalPatternLength;
        }

        return builder;
      }

      LineBuilderSupplier() {
        // Arity 0, matching Function0: the supplier takes no arguments.
        super(0);
      }
    }

    this.lineBuilder$delegate = kotlin.LazyKt.lazy(new LineBuilderSupplier());
  }

  public static final class LineOverlayDefaults {
    public LineOverlayDefaults(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
  }
}
