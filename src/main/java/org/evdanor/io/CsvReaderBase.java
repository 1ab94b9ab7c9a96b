/*
 * Keeps a RowTokenizer over the reader and one row list that each advance refills. Subclasses call
 * advance and then getRow, and close closes the tokenizer.
 */
package org.evdanor.io;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.supercsv.prefs.CsvPreference;

public abstract class CsvReaderBase implements CsvResource {

  private final RowSource source;
  /**
   * Reused for every row, so the list returned by getRow is overwritten by the next advance.
   */
  private final List<String> row = new ArrayList<>();
  private int rowCount = 0;
  private final CsvPreference preferences;

  public CsvReaderBase(Reader reader, CsvPreference preferences) {
    // Both arguments are checked before the tokenizer is built, so a null fails here with a
    // message.
    if (reader == null) {
      throw new NullPointerException("reader should not be null");
    }
    if (preferences == null) {
      throw new NullPointerException("preferences should not be null");
    }

    this.preferences = preferences;
    this.source = new RowTokenizer(reader, preferences);
  }

  protected List<String> getRow() {
    return row;
  }

  /**
   * Reads the next row into {@link #row}.
   *
   * @return Whether a row could be read.
   */
  protected boolean advance() throws IOException {
    // rowCount grows only when a row was actually filled.
    boolean success = source.fillRow(row);
    if (success) {
      rowCount++;
    }
    return success;
  }

  @Override
  public void close() throws IOException {
    source.close();
  }
}
