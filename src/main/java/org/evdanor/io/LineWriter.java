package org.evdanor.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Writes one line per call from the given fields, and can be flushed and closed.
 */
public interface LineWriter extends Closeable, Flushable {

  /**
   * Writes a line based on an array of elements.
   *
   * @param fields The elements of the line to write.
   * @throws IOException Thrown if an I/O error occurs
   */
  void writeFields(String... fields) throws IOException;
}
