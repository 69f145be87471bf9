package fileio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Reads a text data file line by line through readData.
 */
public abstract class TextDataReader {

  public void read(Reader reader) throws Exception {
    BufferedReader br = new BufferedReader(reader);
    try {
      readData(br);
    } finally {
      br.close();
    }
  }

  public void read(URL url) throws Exception {
    read(new InputStreamReader(url.openStream()));
  }

  public abstract void readData(BufferedReader reader) throws Exception;

  /**
   * Cuts a line into its whitespace-separated tokens; a blank line gives none.
   */
  public String[] split(String line) {
    String s = line.trim();
    if(s.isEmpty()) return new String[0];
    return s.split("\\s+");
  }
}
