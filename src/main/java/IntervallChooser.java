/**
 * Anzeige eines Intervalls (optisch)
 *
 */
public interface IntervallChooser {
    /**
     * The bounds of the interval shown, as ints.
     */
    int getLowerBound();
    int getUpperBound();
}
