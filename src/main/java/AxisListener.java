/**
 * Is told when an axis changes its window; key is "offset" or "numval".
 */
public interface AxisListener {
  void changeOccured(Axis axis, String key);
}
