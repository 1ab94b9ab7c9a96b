/*
 * Writes one record per call by calling CsvWriterBase's nextRow and then writeRow with the record,
 * in that order.
 */
package org.evdanor.io;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.supercsv.prefs.CsvPreference;

public class CsvWriter extends CsvWriterBase implements RecordWriter {

  private final List<Object> buffer = new ArrayList<>();

  public CsvWriter(Writer writer, CsvPreference preferences) {
    super(writer, preferences);
  }

  @Override
  public void writeRecord(List<?> record) throws IOException {
    super.nextRow();
    super.writeRow(record);
  }
}
