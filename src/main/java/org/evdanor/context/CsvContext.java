package org.evdanor.context;

/**
 * Tracks where in the CSV output the current cell is; the line number starts at 0.
 */
public class CsvContext {

  private int lineNumber;

  /**
   * @return The current physical line number.
   */
  public int getLineNumber() {
    return lineNumber;
  }

  /**
   * @param lineNumber The new physical line number.
   */
  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }
}
