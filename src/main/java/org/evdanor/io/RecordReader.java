package org.evdanor.io;

import java.io.IOException;
import java.util.List;

/**
 * Yields records one at a time until readRecord returns null.
 */
public interface RecordReader extends CsvResource {

  /**
   * Reads the next record.
   *
   * @return The read record. <code>null</code>, if no more records.
   * @throws IOException Thrown if an I/O error occurs
   */
  List<String> readRecord() throws IOException;
}
