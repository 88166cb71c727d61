/*
 * Checks Data.readOKC reading from a temporary folder through Data.base and from the class path,
 * covering scaling, error reporting and every bundled data set. After each test, base is cleared
 * and aaup.okc is loaded again, because Data is static state that the other tests read.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @After
  public void restore() {
    Data.base = null;
    Data.readOKC("aaup.okc");
  }

  @Test
  public void readsRelativeToTheBaseAndScalesOntoTheFeatureRange() throws Exception {
    File f = dir.newFile("two.okc");
    // The second record runs over two lines.
    Files.write(f.toPath(), "2 3\nheight\nweight in kg\n10 20 3\n-1 1 2\n10 -1\n15\n1 20 0.5\n".getBytes("UTF-8"));
    Data.base = dir.getRoot().toURI().toURL();
    Data.readOKC("two.okc");
    assertArrayEquals(new String[] {"height", "weight in kg"}, Data.desc);
    assertEquals(3, Data.getNumberOfValues());
    // Height spans 10..20, so 10, 15 and 20 become 0, 500 and 1000; weight spans -1..1, so -1, 1
    // and 0.5 become 0, 1000 and 750; the cardinalities 3 and 2 are read and dropped.
    assertArrayEquals(new double[] {0, 500, 1000}, Data.getFeature(0).getFeatureData(), 1e-9);
    assertArrayEquals(new double[] {0, 1000, 750}, Data.getFeature(1).getFeatureData(), 1e-9);
    assertEquals(1000, Data.getMax(), 1e-9);
    assertEquals(1000, Data.getFeature(1).getMaxValue(), 1e-9);
  }

  @Test
  public void aFileMissingOrCutShortIsReportedAndKeepsTheData() throws Exception {
    double[][] before = Data.data;
    Files.write(dir.newFile("short.okc").toPath(), "2 3\na\nb\n0 1 2\n0 1 2\n0 1\n1 0\n".getBytes("UTF-8"));
    Data.base = dir.getRoot().toURI().toURL();
    for (String file : new String[] {"short.okc", "none.okc"}) {
      try {
        Data.readOKC(file);
        fail(file);
      } catch (UncheckedIOException e) {
        // Three records of two values need six numbers and short.okc has only four; data is
        // replaced only after a full read, so it stays the same array.
        assertSame(before, Data.data);
      }
    }
  }

  @Test
  public void everyDataSetOfTheSelectorLoadsFromTheClassPath() {
    for (String file : new String[] {"aaup.okc", "cereal.okc", "detroit.okc", "iris.okc", "out5d.okc", "rubber.okc"}) {
      Data.readOKC(file);
      assertEquals(file, Data.desc.length, Data.data.length);
      assertTrue(file, Data.getNumberOfValues() >= 30 && Data.getNumberOfValues() <= 60);
      assertEquals(file, 1000, Data.getMax(), 1e-9);
    }
  }
}
