/*
 * Opens the embedded Derby database on a background thread, creating it for the current locale if
 * it does not exist. The connection is stored in Settings.connection for the rest of the program.
 * An empty database is filled by SqlImporter from the basics file, then the SQL file. Any
 * SQLException during startup marks the application broken through AmazingSQL.appBroken, explains
 * known Derby error chains to the user, and shuts the database down again.
 */
package logic.database;

import app.ui.Category;
import app.ui.ErrorCode;
import app.ui.LogWriter;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Properties;

import logic.AmazingSQL;
import logic.Settings;
import logic.support.Log;
import logic.support.Stopwatch;

public final class DatabaseStartupThread extends Thread {

	@Override
	public final void run() {
		try {
			// Derby reads these system properties when the engine boots, so they must be set
			// before the first getConnection. Its log goes to database.log and is appended to
			// rather than replaced.
			final Properties prop = System.getProperties();
			prop.put("derby.stream.error.file", "database.log");
			prop.put("derby.infolog.append", "true");

			if (AmazingSQL.databaseUnavailable.get()) {
				LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Die Datenbank wird vorbereitet ...");
			}

			final Stopwatch stopwatch = new Stopwatch();
			stopwatch.start();
			// create=true builds the database if the folder is missing. The territory taken from
			// the current locale only matters at that creation; an existing database keeps its
			// own.
			Settings.connection = DriverManager.getConnection("jdbc:derby:database;create=true;upgrade=true;territory=" + Settings.currentLocale.toString());
			stopwatch.stop();

			DatabaseManager.logDatabaseInfo();

			// No warnings means the database was newly created; an existing database reports a warning
			final SQLWarning warnings = Settings.connection.getWarnings();
			if (warnings == null) {
				LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_SUCCESSFUL, "Die Datenbank wurde mit dem Sprachpaket '" + Settings.currentLocale.getDisplayName(Settings.currentLocale) + "' neu erstellt (" + stopwatch.formatElapsed() + " ms).");
			} else {
				LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_SUCCESSFUL, "Die vorhandene Datenbank wurde geladen (" + stopwatch.formatElapsed() + " ms).");
				Log.log(warnings.toString());
			}

			// Skipped when an earlier step already marked the application broken. The basics file
			// is imported before the SQL file, since SqlImporter keeps array order.
			if (!AmazingSQL.appBroken.get() && DatabaseManager.isDatabaseEmpty()) {
				final File files[] = { Settings.importBasicsFile, Settings.importSqlFile };
				SqlImporter importer = new SqlImporter(files);
				importer.importFiles();
			}

			AmazingSQL.flushErrors();


		} catch (final SQLException exp) {
			AmazingSQL.appBroken.set(true);
			LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_ERROR, "Fehler beim Laden der Datenbank aufgetreten:");

			// The two flags remember a first state so that the state after it can be read as a
			// pair. Example: for the chain XJ040, XSDB6, XJ040 sets the flag and XSDB6 then
			// reports that the program is already running, and neither entry is logged raw.
			boolean shutdown = false;
			boolean upgrade = false;

			SQLException exception = exp;

			while (exception != null) {

				// 08001 only gets an extra hint here; the else branch below still logs it raw as
				// well.
				if (exception.getSQLState().equals("08001")) {
					LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Möglicherweise haben Sie die ZIP-Datei vor dem Start nicht entpackt oder den Ordner 'lib' gelöscht.");
				}

				// XJ040 followed by XSDB6: the database is already booted by another instance
				if (exception.getSQLState().equals("XJ040")) {
					shutdown = true;

				} else if (shutdown && exception.getSQLState().equals("XSDB6")) {
					LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Amazing SQL läuft bereits!");

				// XJ041 followed by XBM0J: creation failed on a leftover database directory
				} else if (exception.getSQLState().equals("XJ041")) {
					upgrade = true;

				} else if (upgrade && exception.getSQLState().equals("XBM0J")) {
					// Removes the leftover folder so the next start can create the database from
					// scratch; this run stays broken.
					DatabaseManager.deleteDatabaseDirectory();
					LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Datenbank wurde repariert. Bitte Amazing SQL neu starten!");

				} else {
					DatabaseManager.logException(exception);
				}

				exception = exception.getNextException();
			}

			LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_ERROR, "Programm nicht einsatzbereit!");
			// Closes whatever connection exists and shuts Derby down so its files are released.
			DatabaseManager.shutdown();
		}
	}
}
