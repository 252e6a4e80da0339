/*
 * Holds one statement outcome: its kind, a query's rows and column names, a row count and a
 * message. SqlExecutor fills the protected fields; the getters return the live list and array.
 */
package logic.sql;

import java.util.ArrayList;

public final class SqlResult {
	// Variables
	private final ResultType	type;
	/**
	 * Each element is one row as a String[] in column order.
	 */
	protected ArrayList			rows			= new ArrayList();
	protected String[]			columnNames		= new String[0];
	protected int				rowCount		= 0;
	protected String			message			= "";
	
	// Constructor
	protected SqlResult(ResultType type) {
		this.type = type;
	}
	
	// Methods
	public final ResultType getType() {
		return type;
	}
	
	public final ArrayList getRows() {
		return rows;
	}
	
	public final String[] getColumnNames() {
		return columnNames;
	}
	
	public final String getMessage() {
		return message;
	}
}
