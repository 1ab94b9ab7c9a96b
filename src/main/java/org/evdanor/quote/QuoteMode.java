package org.evdanor.quote;

import org.evdanor.context.CsvContext;
import org.evdanor.preferences.CsvPreferences;

/**
 * Decides whether a cell gets quotes even when its content does not need them.
 */
public interface QuoteMode {

  /**
   * Tells whether the cell must be quoted.
   *
   * @param input The cell value before encoding.
   * @param context The context of the CSV cell.
   * @param preferences The CSV preferences.
   * @return True if the cell must be quoted.
   */
  boolean isQuoteRequired(String input, CsvContext context, CsvPreferences preferences);
}
