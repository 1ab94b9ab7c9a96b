package org.evdanor.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Supplies rows to readers: it fills the given list and returns false when no row is left.
 */
public interface RowSource extends Closeable {

  /**
   * Reads the next row into the parameter {@code row}.
   *
   * @param row The list in which to store the read data.
   * @return Whether the row was read.
   * @throws IOException Thrown if an I/O error occurs
   */
  boolean fillRow(List<String> row) throws IOException;
}
