package org.evdanor.encoder;

import org.evdanor.context.CsvContext;
import org.evdanor.preferences.CsvPreferences;

/**
 * Turns a cell value into its output text, for example by adding quotes and escaping.
 */
public interface Encoder {

  /**
   * Encodes the CSV cell.
   *
   * @param input The column element.
   * @param context The context of the CSV cell.
   * @param preferences The CSV preferences.
   * @return The element with the encoding applied.
   */
  String encode(String input, CsvContext context, final CsvPreferences preferences);
}
