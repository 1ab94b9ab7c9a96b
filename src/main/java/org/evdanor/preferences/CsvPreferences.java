package org.evdanor.preferences;

import org.evdanor.quote.QuoteMode;

/**
 * Holds the settings shared by the readers, the writers and the encoder. Only their getters are
 * called; nothing in the app builds one.
 */
public class CsvPreferences {

  private char quoteChar;
  private int delimiterChar;
  private String endOfLineSymbols;
  private QuoteMode quoteMode;
  private boolean quotesSurroundingSpaces;

  public char getQuoteChar() {
    return quoteChar;
  }

  public int getDelimiterChar() {
    return delimiterChar;
  }

  public String getEndOfLineSymbols() {
    return endOfLineSymbols;
  }

  public QuoteMode getQuoteMode() {
    return quoteMode;
  }

  public boolean quotesSurroundingSpaces() {
    return quotesSurroundingSpaces;
  }
}
