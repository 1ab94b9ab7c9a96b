package org.evdanor.encoder;

import org.supercsv.util.CsvContext;
import org.supercsv.prefs.CsvPreference;

/**
 * Quotes a cell if it holds the delimiter, the quote char or a line break, if the quote mode
 * requires it, or if it has leading or trailing spaces and those force quotes.
 */
public class DefaultEncoder implements Encoder {

  @Override
  public String encode(String input, CsvContext context, final CsvPreference preferences) {
    int quoteResult = 0;
    StringBuilder newValue = new StringBuilder();
    final char quoteChar = preferences.getQuoteChar();
    final int delimeterChar = preferences.getDelimiterChar();
    final String eol = preferences.getEndOfLineSymbols();
    // digest the element to see if it needs encapsulating
    int length = input.length();
    // An empty input skips the loop but can still be quoted below.
    for (int j = 0, k = length - 1, skipCount = 0; j <= k; j++) {
      char c = input.charAt(j);
      // skip the next character if it's \n to avoid extra \n if \r\n
      if (skipCount > 0) {
        skipCount--;
        if (c == '\n') {
          continue;
        }
      }
      if (c == delimeterChar) {
        newValue.append(c);
        quoteResult = 1;
      } else if (c == quoteChar) {
        // The quote char is doubled: a"b becomes "a""b".
        newValue.append(quoteChar).append(quoteChar);
        quoteResult = 1;
      } else if (c == '\r') {
        newValue.append(eol);
        context.setLineNumber(context.getLineNumber() + 1);
        skipCount = 1;
        quoteResult = 1;
      } else if (c == '\n') {
        newValue.append(eol);
        context.setLineNumber(context.getLineNumber() + 1);
        quoteResult = 1;
      } else {
        newValue.append(c);
        continue;
      }
    }

    // the quote mode is always consulted
    boolean quoteElement = preferences.getQuoteMode().quotesRequired(input, context, preferences);
    // space preceeding or following forces encapsulate
    boolean surroundingSpace =
        preferences.isSurroundingSpacesNeedQuotes()
            && input.length() > 0
            && ((input.charAt(0) == ' ') || (input.charAt(input.length() - 1) == ' '));
    // if we've found something, we have an encapsulator
    if (quoteResult > 0 || quoteElement || surroundingSpace) {
      newValue.insert(0, quoteChar).append(quoteChar);
    }
    return newValue.toString();
  }
}
