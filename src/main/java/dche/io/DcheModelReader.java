/*
 * Parses a keyword-led text model into a DcheDataModel. readData clears the model, then dispatches
 * each line on its first token to materials, fluids, mesh nodes, elements, boundary conditions,
 * the DCHE record or monitor nodes, and finally calls model.init(). Lines whose first token is
 * unrecognised are skipped. readFluid and readDche read their follow-up lines from the same
 * reader, so the main loop resumes after those lines.
 */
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
  /**
   * Taken from the model at construction; nodes and elements are added to it directly.
   */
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
    // Scratch arrays shared by all records; each record overwrites only as many slots as it needs.
    int iv[] = new int[4];
    double temperature, htc, outTemp, flux;
    double v[] = new double[4];
    model.clear();
    while((line = reader.readLine()) != null) {
      data = split(line);
      if(data.length > 0) {
        if(data[0].equals("Material")) {
          // A Material line gives its id followed by three numbers, which are passed to Material
          // in order.
          id = Integer.parseInt(data[1]);
          for(int i = 0; i < 3; i++)
            v[i] = Double.parseDouble(data[2 + i]);
          model.addMaterial(new Material(id, v[0], v[1], v[2]));
        } else if(data[0].equals("Fluid")) {
          model.addFluid(readFluid(data, reader));
        } else if(data[0].equals("Node")) {
          // A Node line gives its id, then x and y.
          id = Integer.parseInt(data[1]);
          for(int i = 0; i < 2; i++)
            v[i] = Double.parseDouble(data[2 + i]);
          mesh.addNode(new Node(id, v[0], v[1]));
        } else if(data[0].equals("TriElement2D")) {
          id = Integer.parseInt(data[1]);
          m = Integer.parseInt(data[2]);
          for(int i = 0; i < 3; i++)
            iv[i] = Integer.parseInt(data[3 + i]);
          // The same iv array instance is passed to every element constructor.
          mesh.addElement(new TriElement2D(id, m, iv));
        } else if(data[0].equals("QuadElement2D")) {
          id = Integer.parseInt(data[1]);
          m = Integer.parseInt(data[2]);
          for(int i = 0; i < 4; i++)
            iv[i] = Integer.parseInt(data[3 + i]);
          mesh.addElement(new QuadElement2D(id, m, iv));
        } else if(data[0].equals("Temperature")) {
          id = Integer.parseInt(data[1]);
          temperature = Double.parseDouble(data[2]);
          model.getBoundaryCondition().addTemperature(new Temperature(id, temperature));
        } else if(data[0].equals("HTC")) {
          id = Integer.parseInt(data[1]);
          // HTC and Flux lines keep field 2 as unparsed text and read their numbers from field 3
          // onward.
          htc = Double.parseDouble(data[3]);
          outTemp = Double.parseDouble(data[4]);
          model.getBoundaryCondition().addHTBound(new HeatTransferBound(id, data[2], htc, outTemp));
        } else if(data[0].equals("Flux")) {
          id = Integer.parseInt(data[1]);
          flux = Double.parseDouble(data[3]);
          model.getBoundaryCondition().addFluxBound(new HeatFluxBound(id, data[2], flux));
        } else if(data[0].equals("DCHE")) {
          model.setDche(readDche(data, reader));
        } else if(data[0].equals("Monitor")) {
          // Every token after the keyword is a monitor node id; a bare Monitor line yields an
          // empty array.
          int[] mi = new int[data.length - 1];
          for(int i = 0; i < data.length - 1; i++)
            mi[i] = Integer.parseInt(data[i + 1]);
          model.setMonitor(mi);
        }
      }
    }
    // Runs once after the whole file has been read, so records can appear in any order.
    model.init();
  }

  /**
   * Header "Fluid id m", followed by m lines, each with temperature, density, specificHeat,
   * heatConductivity, viscocity and prandtl. These lines are consumed here, so the main loop
   * resumes after them.
   */
  public Fluid readFluid(final String[] data, final BufferedReader reader) throws Exception {
    int id, m;
    id = Integer.parseInt(data[1]);
    m = Integer.parseInt(data[2]);
    // Each row's first value goes into temperature[i], and the other five build that row's
    // FluidElement. A row needs at least six tokens, and any extra tokens are ignored.
    double[] temperature = new double[m];
    FluidElement[] e = new FluidElement[m];
    String[] ds;
    double density, specificHeat, heatConductivity, viscocity, prandtl;
    for(int i = 0; i < m; i++) {
      ds = split(reader.readLine());
      temperature[i] = Double.parseDouble(ds[0]);
      density = Double.parseDouble(ds[1]);
      specificHeat = Double.parseDouble(ds[2]);
      heatConductivity = Double.parseDouble(ds[3]);
      viscocity = Double.parseDouble(ds[4]);
      prandtl = Double.parseDouble(ds[5]);
      e[i] = new FluidElement(density, specificHeat, heatConductivity, viscocity, prandtl);
    }

    return new Fluid(id, m, temperature, e);
  }

  /**
   * Header "DCHE fluid d1 d2 t qm conduct", followed by three lines of integers.
   */
  public Dche readDche(final String[] data, final BufferedReader reader) throws Exception {
    int fluid, n;
    fluid = Integer.parseInt(data[1]);
    double d1, d2, t, qm, conduct;
    d1 = Double.parseDouble(data[2]);
    d2 = Double.parseDouble(data[3]);
    t = Double.parseDouble(data[4]);
    qm = Double.parseDouble(data[5]);
    conduct = Double.parseDouble(data[6]);

    String[] ds = split(reader.readLine());
    // The token count of the first line sets n. The second and third lines must have at least n
    // tokens each, and extra tokens are ignored.
    n = ds.length;
    int[] nodes = new int[n];
    int[] nodes2 = new int[n];
    int[] nodes3 = new int[n];
    for(int ii = 0; ii < n; ii++)
      nodes[ii] = Integer.parseInt(ds[ii]);
    ds = split(reader.readLine());
    for(int ii = 0; ii < n; ii++)
      nodes2[ii] = Integer.parseInt(ds[ii]);
    ds = split(reader.readLine());
    for(int ii = 0; ii < n; ii++)
      nodes3[ii] = Integer.parseInt(ds[ii]);

    return new Dche(fluid, d1, d2, t, qm, conduct, n, nodes, nodes2, nodes3);
  }
}
