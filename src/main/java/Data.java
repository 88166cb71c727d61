import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UncheckedIOException;
import java.net.URL;

/**
 * The loaded data set: data[f][r] is dimension f of record r, each scaled from its header's
 * min..max onto 0..1000, the range of the feature axes.
 */
public class Data
{
  /** Code base of the applet; null outside an applet, then files come from the class path. */
  static URL base;
  static double[][] data;
  static String[] desc;

  static {
    readOKC("aaup.okc");
  }

  /**
   * Reads an .okc file: "dimensions records", one name a line, "min max cardinality" a
   * dimension, then the records' numbers separated by blanks or newlines.
   */
  public static void readOKC(String file)
  {
    try (InputStream in = (base != null) ? new URL(base, file).openStream()
                                         : Data.class.getResourceAsStream("/" + file)) {
      if (in == null)
        throw new IOException(file + " is not on the class path");
      BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      String[] head = r.readLine().trim().split("\\s+");
      int dims = Integer.parseInt(head[0]);
      int recs = Integer.parseInt(head[1]);
      String[] names = new String[dims];
      for (int f = 0; f < dims; f++)
        names[f] = r.readLine().trim();
      StreamTokenizer st = new StreamTokenizer(r);
      st.resetSyntax();
      st.wordChars(33, 255);
      st.whitespaceChars(0, 32);
      double[] min = new double[dims];
      double[] max = new double[dims];
      for (int f = 0; f < dims; f++) {
        min[f] = next(st);
        max[f] = next(st);
        next(st);
      }
      double[][] d = new double[dims][recs];
      for (int rec = 0; rec < recs; rec++)
        for (int f = 0; f < dims; f++)
          d[f][rec] = (next(st) - min[f]) / (max[f] - min[f]) * 1000.0;
      data = d;
      desc = names;
    } catch (IOException e) {
      throw new UncheckedIOException("cannot read " + file, e);
    }
  }

  private static double next(StreamTokenizer st) throws IOException
  {
    if (st.nextToken() != StreamTokenizer.TT_WORD)
      throw new IOException("file ends early at line " + st.lineno());
    return Double.parseDouble(st.sval);
  }

  public static Feature getFeature(int i)
  {
    return new Feature(i, desc[i], data[i]);
  }

  public static int getNumberOfValues()
  {
    return data[0].length;
  }

  public static double getMax()
  {
    double max = Double.NEGATIVE_INFINITY;
    for (int f = 0; f < data.length; f++)
      max = Math.max(max, getFeature(f).getMaxValue());
    return max;
  }
}
