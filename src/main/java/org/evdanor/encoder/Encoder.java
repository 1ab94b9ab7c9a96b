package org.evdanor.encoder;

import org.supercsv.util.CsvContext;
import org.supercsv.prefs.CsvPreference;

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
  String encode(String input, CsvContext context, final CsvPreference preferences);
}
