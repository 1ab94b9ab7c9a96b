/*
 * Returns each row from CsvReaderBase as a new list copy, because the base reuses one row list for
 * every read, and returns null once no row can be read.
 */
package org.evdanor.io;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.supercsv.prefs.CsvPreference;

public class CsvReader extends CsvReaderBase implements RecordReader {

  public CsvReader(Reader reader, CsvPreference preferences) {
    super(reader, preferences);
  }

  @Override
  public List<String> readRecord() throws IOException {
    if (advance()) {
      return new ArrayList<>(getRow());
    } else {
      return null;
    }
  }
}
