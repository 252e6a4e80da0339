/*
 * Static helpers for the embedded Derby database kept in the "database" folder of the working
 * directory, all working through the shared Settings.connection. Startup code reads the version
 * and metadata from it. It also asks whether the APP schema is still empty to decide on an initial
 * import. Closing runs in two steps: the JDBC connection first, then the Derby database itself. A
 * reset chains confirmation, shutdown, folder removal and a fresh loader start, in that order.
 */
package logic.database;

import app.ui.Category;
import app.ui.ErrorCode;
import app.ui.LogWriter;
import app.ui.MainWindow;

import java.io.File;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import logic.AmazingSQL;
import logic.Settings;
import logic.exercise.TableDefinitionReader;
import logic.support.Log;

import org.apache.derby.tools.sysinfo;

public final class DatabaseManager {

	/**
	 * Holds "unknown" until logDatabaseInfo has run, then the Derby tool version string.
	 */
	public static String databaseVersion = "unknown";

	/**
	 * Works even when no connection was opened, because the null case is only logged. The finally
	 * block still asks Derby to shut the database down, whether or not closing the connection
	 * succeeded.
	 */
	public static void shutdown() {
		try {
			if (Settings.connection != null) {
				Settings.connection.close();
			} else {
				Log.log("close connection: conn is null.");
			}

		} catch (SQLException exception) {
			logExceptionWithContext(exception, "beim Beenden der Verbindung zur Datenbank");

		} finally {
			try {
				// Derby reports even a successful shutdown by throwing, so this call normally ends
				// in the catch below.
				DriverManager.getConnection("jdbc:derby:database;shutdown=true");

			} catch (SQLException exp) {
				// 08006 and XJ015 are the states Derby reports on a regular shutdown
				if (!exp.getSQLState().equals("08006") && !exp.getSQLState().equals("XJ015")) {
					final String msg = "Fehler: Datenbank konnte nicht heruntergefahren werden!";
					System.err.println(msg);
					Log.log(msg);

					// Walks the whole chain so every linked cause reaches the log, not just the
					// first.
					while (exp != null) {
						final String cause = exp.getMessage();
						final String sqlState = exp.getSQLState();
						final int errorCode = exp.getErrorCode();
						Log.log(cause + "\n  (SQL State: " + sqlState + ", Error Code: " + errorCode + ")\n");
						exp = exp.getNextException();
					}
				}
			}
		}
	}

	/**
	 * Writes one exception to the UI log with its SQL state and vendor code. DatabaseStartupThread
	 * uses it for chain entries that have no specific message.
	 */
	protected static void logException(final SQLException exception) {
		final String cause = exception.getMessage();
		final String sqlState = exception.getSQLState();
		final int errorCode = exception.getErrorCode();
		LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, cause + "\n  (SQL State: " + sqlState + ", Error Code: " + errorCode + ")");
	}

	/**
	 * Needs an open Settings.connection. The version string is taken before the metadata call, so
	 * it is kept even if reading the metadata fails.
	 */
	protected static void logDatabaseInfo() {
		try {
			databaseVersion = sysinfo.getVersionString();
			final DatabaseMetaData meta = Settings.connection.getMetaData();
			Log.log(meta.getDatabaseProductName() + ": " + meta.getDatabaseProductVersion());
		} catch (SQLException exception) {
			logExceptionWithContext(exception, ", bei der Analyse der Datenbank");
		}
	}

	/**
	 * Puts "Fehler " before the context phrase and adds the exception type and message, then hands
	 * the text to the application log.
	 */
	private static void logExceptionWithContext(final SQLException exc, final String context) {
		final String msg = "Fehler " + context + "aufgetreten: " + exc.getClass().getSimpleName() + " \n  " + exc.getMessage();
		AmazingSQL.logMessage(msg);
	}

	/**
	 * Lists the tables of the APP schema, skipping names held in TableDefinitionReader.tableNames.
	 * If reading fails midway, the names gathered so far are returned, so the result may be
	 * partial or empty.
	 */
	public static Vector<String> getTableNames() {
		final Vector<String> tables = new Vector<>();

		try {
			final DatabaseMetaData meta = Settings.connection.getMetaData();
			final ResultSet result = meta.getTables(null, "APP", null, null);

			while (result.next()) {
				// Column 3 of a getTables result is TABLE_NAME in JDBC metadata.
				String tableName = result.getString(3);
				if (!TableDefinitionReader.tableNames.contains(tableName)) {
					tables.add(tableName);
				}
			}
			result.close();


		} catch (final SQLException exp) {
			LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Auslesen der verfügbaren Tabellennamen:\n" + exp.getMessage());
		}

		return tables;
	}

	/**
	 * True only if the APP schema has no table at all; a single row from getTables is enough to
	 * answer false.
	 */
	public static boolean isDatabaseEmpty() {
		boolean isEmpty;

		try {
			DatabaseMetaData meta = Settings.connection.getMetaData();
			ResultSet result = meta.getTables(null, "APP", null, null);
			isEmpty = !result.next();
			result.close();

		} catch (SQLException exp) {
			LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Überprüfen ob die Datenbank leer ist:\n" + exp.getMessage());
			// An error counts as not empty, so the startup thread skips the initial import instead
			// of loading into a database it could not inspect.
			isEmpty = false;
		}

		return isEmpty;
	}

	public static void deleteDatabase() {
		if (!MainWindow.confirmReset()) {
			return;
		}

		// Derby is shut down before the folder is removed so its files are no longer held open.
		// The loader then starts over and builds a new database.
		AmazingSQL.guiPending.set(true);
		shutdown();
		deleteDatabaseDirectory();
		LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_SUCCESSFUL, "Die Datenbank wurde gelöscht.");
		AmazingSQL.startLoader();
	}

	public static void deleteDatabaseDirectory() {
		deleteRecursively(new File("database"));
	}

	/**
	 * Deletes depth first: each subfolder is emptied and removed by its own call, which also logs
	 * its own result. The following file.delete() on that subfolder then finds nothing left. Only
	 * folder deletions are reported; a single file that fails to delete is not.
	 */
	private static void deleteRecursively(final File directory) {
		if (directory.exists()) {
			for (final File file : directory.listFiles()) {
				if (file.isDirectory()) {
					deleteRecursively(file);
				}
				file.delete();
			}

			if (directory.delete()) {
				Log.log("Database directory '" + directory + "' successful deleted.");
			} else {
				Log.log("Failed to delete database directory '" + directory + "'!");
			}
		}
	}

}
