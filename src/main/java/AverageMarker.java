/**
 * Marks the mean of the axis's feature over the time axis's window [offsetValue,
 * offsetValue+numValue).
 */
public class AverageMarker implements AxisMarker {
  Axis axis;
  ScrollAxis timeAxis;

  public AverageMarker(Axis axis, ScrollAxis timeAxis) {
    this.axis = axis;
    this.timeAxis = timeAxis;
  }

  public double getMarkerValue() {
    double[] d = axis.getFeature().getFeatureData();
    double sum = 0;
    for (int i = timeAxis.offsetValue; i < timeAxis.offsetValue + timeAxis.numValue; i++) {
      sum += d[i];
    }
    return sum / timeAxis.numValue;
  }
}
