/*
 * Runs DcheApplet.main as a batch tool with an input model path and an output path, then parses
 * the result file it writes. The first test builds a small strip model in text, fixes the top and
 * bottom temperatures and expects a linear profile. The second solves sample.dat through main
 * while capturing standard output to check the printed iteration lines, then solves the same file
 * with LU through DcheDataModel and compares every node.
 */
package dche;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dche.io.DcheModelReader;

import figure.matrix.MatrixSolveMethod;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DcheAppletTest {
  @TempDir
  Path dir;

  /** Label and temperature of each line of the result file's "All:" section. */
  static Map<Integer, Double> allSection(List<String> lines) {
    // Each line after "All:" is a tab-separated label and temperature; if "All:" is absent,
    // indexOf gives -1, the sublist starts at the first line, and parsing "Monitor:" as an integer
    // throws NumberFormatException.
    Map<Integer, Double> all = new HashMap<>();
    for (String line : lines.subList(lines.indexOf("All:") + 1, lines.size())) {
      String[] t = line.split("\t");
      all.put(Integer.valueOf(t[0]), Double.valueOf(t[1]));
    }
    return all;
  }

  @Test
  void batchRunWritesMonitorAndAllWithTheLinearProfileOfAStrip() throws Exception {
    // Two columns of nodes 10..14 and 20..24 at y = 0..-4; 100 at the top, 0 at the bottom.
    StringBuilder model = new StringBuilder("Material 1 1.0 1.0 2.0\n");
    for (int i = 0; i < 5; i++) {
      model.append("Node ").append(10 + i).append(" 1.0 ").append(-i).append('\n');
      model.append("Node ").append(20 + i).append(" 2.0 ").append(-i).append('\n');
    }
    for (int i = 0; i < 4; i++) {
      // Element i joins nodes 11+i, 21+i, 20+i and 10+i; for i = 0 that is the unit square with x
      // from 1 to 2 and y from -1 to 0.
      model.append("QuadElement2D ").append(i + 1).append(" 1 ").append(11 + i).append(' ')
          .append(21 + i).append(' ').append(20 + i).append(' ').append(10 + i).append('\n');
    }
    // Nodes 10 and 20 sit at y = 0, and nodes 14 and 24 at y = -4.
    model.append("Temperature 10 100\nTemperature 20 100\nTemperature 14 0\nTemperature 24 0\n");
    model.append("Monitor 12 22\n");
    Path in = Files.writeString(dir.resolve("strip.dat"), model);
    Path out = dir.resolve("strip.txt");

    DcheApplet.main(new String[] {in.toString(), out.toString()});

    List<String> lines = Files.readAllLines(out);
    // The file starts with "Monitor:", one label and temperature line per monitored node, then
    // "All:".
    assertEquals("Monitor:", lines.get(0));
    assertEquals("12", lines.get(1).split("\t")[0]);
    // Node 12 lies at y = -2, halfway down, so the linear profile gives 100 - 25 * 2 = 50.
    assertEquals(50.0, Double.parseDouble(lines.get(1).split("\t")[1]), 1e-9);
    assertEquals("22", lines.get(2).split("\t")[0]);
    assertEquals("All:", lines.get(3));
    Map<Integer, Double> all = allSection(lines);
    // Ten nodes, five in each column.
    assertEquals(10, all.size());
    for (int i = 0; i < 5; i++) {
      assertEquals(100 - 25 * i, all.get(10 + i), 1e-9);
      assertEquals(100 - 25 * i, all.get(20 + i), 1e-9);
    }
  }

  @Test
  void sampleConvergesWithIlucgToTheTemperaturesOfLu() throws Exception {
    Path out = dir.resolve("result.txt");
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush makes each printed line reach the buffer at once.
    System.setOut(new PrintStream(printed, true));
    try {
      DcheApplet.main(new String[] {"sample.dat", out.toString()});
    } finally {
      // Restored in finally so a failing main still leaves later output on the console.
      System.setOut(stdout);
    }
    // Iteration reports are the lines that start with digits and a colon; the text after the colon
    // is the difference. If there are none, the next line throws ArrayIndexOutOfBoundsException.
    String[] iterations = printed.toString().lines().filter(l -> l.matches("\\d+:.*"))
        .toArray(String[]::new);
    double lastDiff = Double.parseDouble(iterations[iterations.length - 1].split(":")[1]);
    assertTrue(iterations.length < DcheDataModel.ITER_MAX && lastDiff < DcheDataModel.TOLERANCE,
        String.join("\n", iterations));

    // A separate model read from the same file gives the LU reference.
    DcheDataModel lu = new DcheDataModel();
    new DcheModelReader(lu).read(new FileReader("sample.dat"));
    lu.setMethod(MatrixSolveMethod.LU);
    lu.calculate();
    Map<Integer, Double> all = allSection(Files.readAllLines(out));
    assertEquals(lu.getMesh().getNodeCount(), all.size());
    for (int i = 0; i < all.size(); i++) {
      // Results are indexed by node position, the file by label, so each position is mapped to its
      // label first.
      assertEquals(lu.getResult().getTemperature(i), all.get(lu.getMesh().getNode(i).label()), 1e-6);
    }

    // Monitor 101 is the inlet at 5, 201 the outlet; the far field is at 15.
    double inlet = all.get(101);
    double outlet = all.get(201);
    assertEquals(5.0, inlet);
    assertTrue(inlet < outlet && outlet < 15.0, "outlet " + outlet);
  }
}
