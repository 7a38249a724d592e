/*
 * Two error categories; ErrorInfo uses DATA_SOURCE when none is given.
 */
package GardaRix;

public enum ErrorCategory {
   DATA_SOURCE,
   SQL;
}
