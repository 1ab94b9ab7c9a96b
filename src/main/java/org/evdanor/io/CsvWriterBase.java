/*
 * Builds each CSV row in a StringBuilder and then hands it to the wrapped writer in one call, so a
 * row that fails during encoding writes nothing. writeFields advances the shared context's line
 * number first, so the encoder always sees the number of the row it is encoding.
 */
package org.evdanor.io;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

import org.supercsv.util.CsvContext;
import org.evdanor.encoder.DefaultEncoder;
import org.evdanor.encoder.Encoder;
import org.supercsv.prefs.CsvPreference;

/**
 * Writes rows as encoded cells joined by the delimiter, each row ended by the end-of-line
 * symbols. A null cell is written as an empty one.
 */
public abstract class CsvWriterBase implements LineWriter {

  private final Writer writer;
  private final CsvPreference preferences;
  private final Encoder encoder = new DefaultEncoder();
  /**
   * The line number starts at 0, so the first nextRow() makes it 1.
   */
  private final CsvContext context = new CsvContext(0, 0, 0);

  public CsvWriterBase(Writer writer, CsvPreference preferences) {
    this.writer = writer;
    this.preferences = preferences;
  }

  /**
   * Moves the context to the line the next row starts on; call it before {@link #writeRow}.
   */
  protected void nextRow() {
    context.setLineNumber(context.getLineNumber() + 1);
  }

  /**
   * Encodes and writes the cells of one row.
   *
   * @param row The cells to write.
   * @throws IOException Thrown if an I/O error occurs
   */
  protected void writeRow(List<?> row) throws IOException {
    StringBuilder line = new StringBuilder();
    boolean first = true;
    for (Object cell : row) {
      if (!first) {
        // The preferences hold the delimiter as an int, so it is cast to append it as a character
        // rather than as digits.
        line.append((char) preferences.getDelimiterChar());
      }
      first = false;
      String text = cell == null ? "" : cell.toString();
      line.append(encoder.encode(text, context, preferences));
    }
    // An empty list still writes the end-of-line symbols, which gives a blank line.
    line.append(preferences.getEndOfLineSymbols());
    writer.write(line.toString());
  }

  @Override
  public void writeFields(String... fields) throws IOException {
    nextRow();
    writeRow(Arrays.asList(fields));
  }

  @Override
  public void flush() throws IOException {
    writer.flush();
  }

  @Override
  public void close() throws IOException {
    writer.close();
  }
}
