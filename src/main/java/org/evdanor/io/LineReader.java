package org.evdanor.io;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

import org.supercsv.prefs.CsvPreference;

/**
 * Wraps the reader in a LineNumberReader so getLineNumber counts physical lines, which can exceed
 * the row count when a row spans lines.
 */
public abstract class LineReader implements RowSource {

  private final CsvPreference preferences;
  private final LineNumberReader reader;

  public LineReader(Reader reader, CsvPreference preferences) {
    if (reader == null) {
      throw new NullPointerException("reader should not be null");
    }
    if (preferences == null) {
      throw new NullPointerException("preferences should not be null");
    }
    this.preferences = preferences;
    this.reader = new LineNumberReader(reader);
  }

  public int getLineNumber() {
    // Returns 0 before any read.
    return reader.getLineNumber();
  }

  /**
   * Intended to be used by implementations of {@link #fillRow(List)} to read a line.
   *
   * @return The read line
   * @throws IOException Thrown if an I/O error occurs
   */
  protected String readLine() throws IOException {
    // Returns null at end of stream; the line terminator is not included.
    return reader.readLine();
  }

  @Override
  public void close() throws IOException {
    reader.close();
  }
}
