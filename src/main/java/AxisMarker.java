/**
 * A mark drawn on an axis at the value it gives.
 */
public interface AxisMarker {
  double getMarkerValue();
}
