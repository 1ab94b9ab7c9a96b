/*
 * Marks the reader types as closeable CSV resources without adding any methods.
 */
package org.evdanor.io;

import java.io.Closeable;

public interface CsvResource extends Closeable {}
