package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.SQLException;

/**
 * SQL Exception that contains information about API error.
 */
public class FacebookAdsSQLException extends SQLException implements IDriverSQLException {
	private final DriverException error;

	public FacebookAdsSQLException(DriverException error) {
		super(error.getMessage(), null, error.errors.isEmpty() ? 0 : error.errors.get(0).code, error);
		this.error = error;
	}

	@Override
	public boolean containsErrorSource(String recordSource) {
		return this.getErrorCodeFromSource(recordSource) != -1;
	}

	@Override
	public int getErrorCodeFromSource(String recordSource) {
		for (ErrorInfo e : this.error.errors) {
			if (e.category.name().equalsIgnoreCase(recordSource)) {
				return e.code;
			}
		}
		return -1;
	}

	@Override
	public boolean containsErrorCode(int errorCode) {
		for (ErrorInfo e : this.error.errors) {
			if (e.code == errorCode) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String findErrorProperty(String codeProperty) {
		for (ErrorInfo e : this.error.errors) {
			if (e.properties.containsKey(codeProperty)) {
				return e.properties.get(codeProperty);
			}
		}
		return null;
	}

	@Override
	public String formatErrorRecords() {
		return this.error.errors.toString();
	}

	/**
	 * Calls the visitor's public visit(IDriverSQLException).
	 */
	@Override
	public void visit(Object visitor) throws Exception {
		visitor.getClass().getMethod("visit", IDriverSQLException.class).invoke(visitor, this);
	}

	@Override
	public DriverException unwrap() {
		return this.error;
	}
}
