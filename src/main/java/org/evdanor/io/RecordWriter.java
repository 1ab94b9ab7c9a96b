package org.evdanor.io;

import java.io.IOException;
import java.util.List;

/**
 * Adds writing a whole list as one record on top of writing fields.
 */
public interface RecordWriter extends LineWriter {

  /**
   * Writes the given record as a line.
   *
   * @param record The record to write.
   * @throws IOException Thrown if an I/O error occurs
   */
  void writeRecord(List<?> record) throws IOException;
}
