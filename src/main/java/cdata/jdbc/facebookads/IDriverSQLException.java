/*
 * Contract for driver exceptions that carry a list of error records. Callers can query the records
 * by source, code or property, format them as text, or apply a visitor to the exception. The
 * contract also exposes the underlying DriverException.
 */
package cdata.jdbc.facebookads;

import GardaRix.DriverException;

/**
 * SQL Exception that contains information about API error.
 */
public interface IDriverSQLException {
	/**
	 * Returns true if any of the error records have the given recordSource.
	 */
	public boolean containsErrorSource(String recordSource);

	/**
	 * Gets the error code of the first record with the given recordSource.
	 */
	public int getErrorCodeFromSource(String recordSource);

	/**
	 * Returns true if any of the error records have the given errorCode.
	 */
	public boolean containsErrorCode(int errorCode);

	/**
	 * Gets the value of the first error record with the given codeProperty.
	 */
	public String findErrorProperty(String codeProperty);

	/**
	 * Formats the error records into a string and returns it.
	 */
	public String formatErrorRecords();

	/**
	 * Visit this SQL Exception with the given visitor.
	 */
	public void visit(Object visitor) throws Exception;

	/**
	 * Returns the DriverException behind this SQL-level error, for callers who need more than the
	 * query methods above.
	 */
	public DriverException unwrap();
}
