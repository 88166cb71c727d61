/**
 * One dimension of the loaded data set; its index is its row in Data.data and in each row's
 * feature box.
 */
public class Feature {
  int index;
  String name;
  double[] data;

  public Feature(int index, String name, double[] data) {
    this.index = index;
    this.name = name;
    this.data = data;
  }

  public int getFeatureIndex() {
    return index;
  }

  public String getFeatureName() {
    return name;
  }

  public double[] getFeatureData() {
    return data;
  }

  public double getMaxValue() {
    double max = Double.NEGATIVE_INFINITY;
    for (int i = 0; i < data.length; i++) {
      max = Math.max(max, data[i]);
    }
    return max;
  }
}
