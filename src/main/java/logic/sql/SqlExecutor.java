/*
 * Runs one SQL string on the shared Settings.connection and packs the outcome into an SqlResult.
 * execute validates the text, strips the required closing semicolon, and chooses executeSelect
 * when the text begins with SELECT, otherwise executeUpdate. Both paths time the call with a
 * Stopwatch, print JDBC warnings through logWarnings, and turn any SQLException into an EXCEPTION
 * result through errorResult. Statements and result sets are closed in finally blocks, and a
 * failure while closing also replaces the result with an error.
 */
package logic.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.regex.Pattern;

import logic.Settings;
import logic.support.Log;
import logic.support.Stopwatch;

public final class SqlExecutor {
	// Variables
	// SELECT as the first word, after blanks, opening brackets and comments.
	private static final Pattern SELECT_PATTERN = Pattern.compile("(\\s|\\(|--.*|/\\*(?s:.*?)\\*/)*+(S|s)(E|e)(L|l)(E|e)(C|c)(T|t)");
	
	// Methods
	public static SqlResult execute(String SQL) {
		SqlResult result;
		// Input is expected to be trimmed already; an empty string and any string under three
		// characters are rejected before any database call.
		if (SQL.length() == 0) {
			result = new SqlResult(ResultType.EXCEPTION);
			result.message = "Kein SQL Statement angegeben!";
			return result;
		}
		if (SQL.length() < 3) {
			result = new SqlResult(ResultType.EXCEPTION);
			result.message = "Ungültiges SQL Statement!";
			return result;
		}
		// The last character must be a semicolon, and exactly one is cut off before running; for
		// example, "SELECT 1;" runs as "SELECT 1".
		if (!SQL.substring(SQL.length() - 1, SQL.length()).equals(";")) {
			result = new SqlResult(ResultType.EXCEPTION);
			result.message = "SQL Statement muss mit einem Semikolon abgeschlossen werden!";
			return result;
		} else {
			SQL = SQL.substring(0, SQL.length() - 1);
		}
		// lookingAt anchors at the start but not at the end, so "select * from t" and "(SELECT
		// ..." both go to executeSelect, while a query starting with WITH goes to executeUpdate.
		if (SELECT_PATTERN.matcher(SQL).lookingAt()) {
			return executeSelect(SQL);
		} else {
			return executeUpdate(SQL);
		}
	}
	
	public static SqlResult executeSelect(final String SQL) {
		SqlResult result = new SqlResult(ResultType.SELECT);
		Stopwatch stopwatch = new Stopwatch();
		Statement stmt = null;
		ResultSet resultSet = null;
		try {
			// Each call opens its own Statement on the shared connection; the connection itself
			// stays open.
			stmt = Settings.connection.createStatement();
			// Timing starts after the statement is created, and for queries it spans execution
			// plus reading every row.
			stopwatch.start();
			resultSet = stmt.executeQuery(SQL);
			logWarnings(stmt.getWarnings());
			ResultSetMetaData meta = resultSet.getMetaData();
			int columnCount = meta.getColumnCount();
			result.columnNames = new String[columnCount];
			for (int i = 0; i < columnCount; i++) {
				// JDBC columns are 1-based, hence i + 1.
				result.columnNames[i] = meta.getColumnName(i + 1);
			}
			while (resultSet.next()) {
				String[] row = new String[columnCount];
				for (int i = 0; i < columnCount; i++) {
					// Every value is read as a string, so SQL NULL becomes a null entry.
					row[i] = resultSet.getString(i + 1);
				}
				result.rows.add(row);
				result.rowCount++;
			}
			stopwatch.stop();
			logWarnings(resultSet.getWarnings());
			result.message = "Erfolgreich ausgeführt: " + result.rowCount + " Datensätze betroffen ("
					+ stopwatch.formatElapsed() + " ms)";
		} catch (SQLException e) {
			// The finally block still runs after this return and closes whatever was opened.
			return errorResult(e);
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				// A return from finally overrides any earlier return, so a failing close turns
				// even a successful query into an error result.
				return errorResult(e);
			}
		}
		return result;
	}
	
	private static SqlResult executeUpdate(final String SQL) {
		SqlResult result = new SqlResult(ResultType.STATEMENT);
		Stopwatch stopwatch = new Stopwatch();
		Statement stmt = null;
		try {
			stmt = Settings.connection.createStatement();
			stopwatch.start();
			// JDBC returns the affected row count here, and 0 for statements that return nothing,
			// such as DDL.
			int rows = stmt.executeUpdate(SQL);
			stopwatch.stop();
			logWarnings(stmt.getWarnings());
			result.message = "Erfolgreich ausgeführt: " + rows + " Datensätze betroffen ("
					+ stopwatch.formatElapsed() + " ms)";
		} catch (SQLException e) {
			return errorResult(e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				return errorResult(e);
			}
		}
		return result;
	}
	
	// Builds an error result; the "Exception" suffix is cut from the class name.
	private static SqlResult errorResult(SQLException e) {
		SqlResult result = new SqlResult(ResultType.EXCEPTION);
		// For example, SQLSyntaxErrorException yields "SQLSyntaxError" and a plain SQLException
		// yields "SQL".
		String exceptionName = e.getClass().getSimpleName();
		result.message = "SQL Statement fehlgeschlagen ("
				+ exceptionName.substring(0, exceptionName.length() - "Exception".length()) + "): \n"
				+ e.getMessage();
		return result;
	}
	
	private static void logWarnings(SQLWarning warning) {
		if (warning == null) {
			return;
		}
		System.err.println("SQLWarning:");
		Log.log("SQLWarning:");
		// Warnings form a chain; each link is printed to standard error and to the log with its
		// SQL state, message and vendor code.
		while (warning != null) {
			String message = " - SQLState: " + warning.getSQLState() + "\n - Message: " + warning.getMessage()
					+ "\n - Vendor: " + warning.getErrorCode();
			System.err.println(message);
			Log.log(message);
			warning = warning.getNextWarning();
		}
	}
}
