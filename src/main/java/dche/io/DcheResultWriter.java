/*
 * Writes a tab-separated temperature report: each monitored node's label and temperature under
 * "Monitor:", then every result entry under "All:". Reading is a no-op.
 */
package dche.io;

import dche.DcheDataModel;

import fem.MeshModel;
import fem.result.Result;

import fileio.TextDataIO;

import java.io.BufferedReader;
import java.io.PrintWriter;

public class DcheResultWriter extends TextDataIO {
  protected DcheDataModel model;

  public DcheResultWriter(DcheDataModel model) {
    this.model = model;
  }

  @Override
  public void readData(String line, BufferedReader br) throws Exception {}

  @Override
  public void writeData(PrintWriter pw) throws Exception {
    MeshModel mesh = model.getMesh();
    Result result = model.getResult();
    int n = result.size();
    int[] mi = model.getMonitor();
    pw.println("Monitor:");
    for(int i = 0; i < mi.length; i++) {
      pw.print(mesh.getNode(mi[i]).label());
      pw.print('\t');
      pw.println(result.getTemperature(mi[i]));
    }
    pw.println("All:");
    // Walks indices 0 to result.size()-1, passing each index to both mesh.getNode and
    // getTemperature.
    for(int i = 0; i < n; i++) {
      pw.print(mesh.getNode(i).label());
      pw.print('\t');
      pw.println(result.getTemperature(i));
    }
  }
}
