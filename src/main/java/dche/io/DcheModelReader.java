package dche.io;

import dche.Dche;
import dche.DcheDataModel;
import dche.Fluid;
import dche.FluidElement;

import fem.Material;
import fem.MeshModel;
import fem.Node;
import fem.bc.HeatFluxBound;
import fem.bc.HeatTransferBound;
import fem.bc.Temperature;
import fem.element.QuadElement2D;
import fem.element.TriElement2D;

import fileio.TextDataReader;

import java.io.BufferedReader;

public class DcheModelReader extends TextDataReader {
  protected DcheDataModel model;
  protected MeshModel mesh;

  public DcheModelReader(DcheDataModel model) {
    this.model = model;
    mesh = model.getMesh();
  }

  @Override
  public void readData(BufferedReader reader) throws Exception {
    String line;
    String[] data;
    int id, m;
    int iv[] = new int[4];
    double tc, h, pe, pn;
    double v[] = new double[4];
    // Clears the model, so each read replaces the earlier data rather than adding to it.
    model.clear();
    while((line = reader.readLine()) != null) {
      // The first token picks the record type. Blank lines and unknown keywords are skipped.
      data = split(line);
      if(data.length > 0) {
        if(data[0].equals("Material")) {
          id = Integer.parseInt(data[1]);
          for(int i = 0; i < 3; i++)
            v[i] = Double.parseDouble(data[2 + i]);
          model.addMaterial(new Material(id, v[0], v[1], v[2]));
        } else if(data[0].equals("Fluid")) {
          model.addFluid(readFluid(data, reader));
        } else if(data[0].equals("Node")) {
          id = Integer.parseInt(data[1]);
          for(int i = 0; i < 2; i++)
            v[i] = Double.parseDouble(data[2 + i]);
          mesh.addNode(new Node(id, v[0], v[1]));
        } else if(data[0].equals("TriElement2D")) {
          id = Integer.parseInt(data[1]);
          m = Integer.parseInt(data[2]);
          for(int i = 0; i < 3; i++)
            iv[i] = Integer.parseInt(data[3 + i]);
          mesh.addElement(new TriElement2D(id, m, iv));
        } else if(data[0].equals("QuadElement2D")) {
          id = Integer.parseInt(data[1]);
          m = Integer.parseInt(data[2]);
          for(int i = 0; i < 4; i++)
            iv[i] = Integer.parseInt(data[3 + i]);
          mesh.addElement(new QuadElement2D(id, m, iv));
        } else if(data[0].equals("Temperature")) {
          id = Integer.parseInt(data[1]);
          tc = Double.parseDouble(data[2]);
          model.getBoundaryCondition().addTemperature(new Temperature(id, tc));
        } else if(data[0].equals("HTC")) {
          id = Integer.parseInt(data[1]);
          // data[2] stays a string. The numbers come from tokens 3 and 4.
          h = Double.parseDouble(data[3]);
          pe = Double.parseDouble(data[4]);
          model.getBoundaryCondition().addHTBound(new HeatTransferBound(id, data[2], h, pe));
        } else if(data[0].equals("Flux")) {
          id = Integer.parseInt(data[1]);
          pn = Double.parseDouble(data[3]);
          model.getBoundaryCondition().addFluxBound(new HeatFluxBound(id, data[2], pn));
        } else if(data[0].equals("DCHE")) {
          model.setDche(readDche(data, reader));
        } else if(data[0].equals("Monitor")) {
          // Every token after the keyword is a monitored node id. A bare keyword gives an empty
          // list.
          int[] mi = new int[data.length - 1];
          for(int i = 0; i < data.length - 1; i++)
            mi[i] = Integer.parseInt(data[i + 1]);
          model.setMonitor(mi);
        }
      }
    }
    // Runs only after the whole file has been read.
    model.init();
  }

  /**
   * Header "Fluid id m", followed by m lines, each with y, rv, rd, A, B and a. These lines are
   * consumed here, so the main loop resumes after them.
   */
  public Fluid readFluid(final String[] data, final BufferedReader reader) throws Exception {
    int id, m;
    id = Integer.parseInt(data[1]);
    m = Integer.parseInt(data[2]);
    double[] y = new double[m];
    FluidElement[] e = new FluidElement[m];
    String[] ds;
    double rv, rd, A, B, a;
    for(int i = 0; i < m; i++) {
      ds = split(reader.readLine());
      y[i] = Double.parseDouble(ds[0]);
      rv = Double.parseDouble(ds[1]);
      rd = Double.parseDouble(ds[2]);
      A = Double.parseDouble(ds[3]);
      B = Double.parseDouble(ds[4]);
      a = Double.parseDouble(ds[5]);
      e[i] = new FluidElement(rv, rd, A, B, a);
    }

    return new Fluid(id, m, y, e);
  }

  /**
   * Header "DCHE id y0 u W H t", followed by three lines of integers.
   */
  public Dche readDche(final String[] data, final BufferedReader reader) throws Exception {
    int id, n;
    id = Integer.parseInt(data[1]);
    double y0, u, W, H, t;
    y0 = Double.parseDouble(data[2]);
    u = Double.parseDouble(data[3]);
    W = Double.parseDouble(data[4]);
    H = Double.parseDouble(data[5]);
    t = Double.parseDouble(data[6]);

    String[] ds = split(reader.readLine());
    // The count comes from the first line. The next two lines need at least n tokens, and extra
    // tokens are ignored.
    n = ds.length;
    int[] i = new int[n];
    int[] j = new int[n];
    int[] k = new int[n];
    for(int ii = 0; ii < n; ii++)
      i[ii] = Integer.parseInt(ds[ii]);
    ds = split(reader.readLine());
    for(int ii = 0; ii < n; ii++)
      j[ii] = Integer.parseInt(ds[ii]);
    ds = split(reader.readLine());
    for(int ii = 0; ii < n; ii++)
      k[ii] = Integer.parseInt(ds[ii]);

    return new Dche(id, y0, u, W, H, t, n, i, j, k);
  }
}
