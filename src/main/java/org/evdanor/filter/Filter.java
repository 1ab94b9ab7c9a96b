package org.evdanor.filter;

/**
 * Predicate over a single string value.
 */
public interface Filter {

  /**
   * Tests the given string.
   *
   * @param value The string to test
   * @return True if the string is accepted
   */
  boolean accept(String value);
}
