/*
 * fillRow reads one logical row per call and fills the caller's list in place, returning false
 * only at the end of input. It walks the characters with a quoted flag and a single column buffer,
 * and keeps reading further lines while a quote is still open.
 */
package org.evdanor.io;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

import org.supercsv.prefs.CsvPreference;

/**
 * Splits lines into columns at the delimiter. The quote char switches quoting on and off, a
 * doubled quote char inside quotes is one literal quote char, and a quoted column may span lines
 * (each line break in it is read back as "\n"). Blank lines outside quotes are skipped.
 */
public class RowTokenizer extends LineReader {

  private final char quoteChar;
  private final int delimiterChar;

  public RowTokenizer(Reader reader, CsvPreference preferences) {
    super(reader, preferences);
    this.quoteChar = preferences.getQuoteChar();
    this.delimiterChar = preferences.getDelimiterChar();
  }

  @Override
  public boolean fillRow(List<String> row) throws IOException {
    // Cleared first, so the list is empty after a false return.
    row.clear();

    String line;
    do {
      line = readLine();
      if (line == null) {
        return false;
      }
    } while (line.isEmpty());

    StringBuilder column = new StringBuilder();
    boolean quoted = false;
    int quoteLine = 0;
    while (true) {
      // Example: the line a,"b""c",d gives the columns a, b"c and d.
      for (int i = 0; i < line.length(); i++) {
        char c = line.charAt(i);
        if (quoted) {
          if (c != quoteChar) {
            column.append(c);
          } else if (i + 1 < line.length() && line.charAt(i + 1) == quoteChar) {
            column.append(c);
            i++;
          } else {
            quoted = false;
          }
        } else if (c == delimiterChar) {
          row.add(column.toString());
          column.setLength(0);
        } else if (c == quoteChar) {
          quoted = true;
          quoteLine = getLineNumber();
        } else {
          column.append(c);
        }
      }
      if (!quoted) {
        break;
      }
      // The quoted column goes on in the next line.
      line = readLine();
      if (line == null) {
        throw new IOException("end of input inside the quoted column opened on line "
            + quoteLine);
      }
      column.append('\n');
    }
    // The last column is always added, so a,b, gives a, b and an empty third column.
    row.add(column.toString());
    return true;
  }
}
