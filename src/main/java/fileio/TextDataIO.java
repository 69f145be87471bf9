package fileio;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes a text data file through writeData.
 */
public abstract class TextDataIO {

  public void write(String fileName) throws Exception {
    PrintWriter pw = new PrintWriter(new FileWriter(fileName));
    try {
      writeData(pw);
    } finally {
      pw.close();
    }
  }

  public abstract void writeData(PrintWriter pw) throws Exception;

  /**
   * Reads the data of one record that starts with line.
   */
  public abstract void readData(String line, BufferedReader br) throws Exception;
}
