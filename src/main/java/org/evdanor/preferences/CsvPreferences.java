package org.evdanor.preferences;

import org.evdanor.quote.QuoteMode;

/**
 * Holds the settings shared by the readers, the writers and the encoder.
 */
public class CsvPreferences {

  private final char quoteChar;
  private final int delimiterChar;
  private final String endOfLineSymbols;
  private final QuoteMode quoteMode;
  private final boolean quotesSurroundingSpaces;

  /**
   * @param quoteChar The char that surrounds quoted cells.
   * @param delimiterChar The char between cells; must differ from the quote char.
   * @param endOfLineSymbols The text written at the end of each line.
   * @param quoteMode Decides which cells are always quoted.
   * @param quotesSurroundingSpaces Whether cells with leading or trailing spaces are quoted.
   */
  public CsvPreferences(char quoteChar, int delimiterChar, String endOfLineSymbols,
      QuoteMode quoteMode, boolean quotesSurroundingSpaces) {
    if (endOfLineSymbols == null) {
      throw new NullPointerException("endOfLineSymbols should not be null");
    }
    if (quoteMode == null) {
      throw new NullPointerException("quoteMode should not be null");
    }
    if (quoteChar == delimiterChar) {
      throw new IllegalArgumentException("quoteChar and delimiterChar should differ");
    }
    this.quoteChar = quoteChar;
    this.delimiterChar = delimiterChar;
    this.endOfLineSymbols = endOfLineSymbols;
    this.quoteMode = quoteMode;
    this.quotesSurroundingSpaces = quotesSurroundingSpaces;
  }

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
