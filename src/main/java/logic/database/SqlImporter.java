/*
 * Runs a list of SQL script files against Settings.connection through Derby's ij tool as one
 * transaction. Autocommit is switched off first, and the files run in array order. The first file
 * with errors or an I/O failure stops the run and sets AmazingSQL.appBroken. The finally block
 * then reads that shared flag: it rolls back if the flag is set and commits if not, and restores
 * autocommit either way. So an error in a later file also undoes the earlier files.
 */
package logic.database;

import app.ui.Category;
import app.ui.ErrorCode;
import app.ui.LogWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

import logic.AmazingSQL;
import logic.Settings;
import logic.support.Stopwatch;

import org.apache.derby.tools.ij;

public final class SqlImporter {
    private final File files[];
    /**
     * Platform default encoding, used only for the text ij writes to the output buffer; the
     * scripts themselves are read as UTF-8.
     */
    private static final String fileEncoding = System.getProperty("file.encoding");
    /**
     * Starts as an empty File rather than null so the catch blocks can always call getName(). It
     * names the file being run when an error is reported.
     */
    private File currentFile = new File("");

    public SqlImporter(final File files[]) {
        this.files = files;
    }

    public final void importFiles() {
        // An empty array is reported and left without touching the connection or its autocommit
        // mode.
        if (files.length == 0) {
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Der Datenbank-Import wurde ohne Dateinamen aufgerufen!");
            return;
        }

        try {
            Settings.connection.setAutoCommit(false);
        } catch (final SQLException exp) {
            // Returning here skips the finally block below, so nothing is committed or rolled
            // back.
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Ausführen der SQL-Imports: " + exp.getMessage());
            return;
        }

        try {
            int i = 0;

            do {
                // This bounds check and its break act as the loop condition. i only advances after
                // a file imports without error.
                if (i >= files.length) {
                    break;
                }

                currentFile = files[i];
                // A set flag stops the run before the next file starts; files already run are then
                // rolled back in the finally block.
                if (AmazingSQL.appBroken.get()) {
                    break;
                }

                LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Die SQL-Anweisungen aus der Datei '" + currentFile.getName() + "' werden in die Datenbank importiert:");
                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                final Stopwatch stopwatch = new Stopwatch();
                stopwatch.start();
                // Returns the number of failed statements, or -1 if the count is unknown
                int errors;
                try (FileInputStream script = new FileInputStream(currentFile)) {
                    // Statement results and error text are collected in output and logged in one
                    // piece after the script ends.
                    errors = ij.runScript(Settings.connection, script, "UTF-8", output, fileEncoding);
                }
                stopwatch.stop();
                LogWriter.printMessage(Category.START, ErrorCode.SQL_IMPORT, output.toString());
                output.flush();
                output.close();

                // Both error cases throw to leave the loop and land in the matching catch.
                // Example: basics returns 0 and is logged as done. The SQL file then returns 3, so
                // ImportException("3") reports 3 errors, and the rollback also undoes the basics
                // file.
                if (errors == -1) {
                    throw new UnknownErrorCountException();
                }
                if (errors > 0) {
                    throw new ImportException(String.valueOf(errors));
                }
                LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_SUCCESSFUL, "Die SQL-Anweisungen aus der Datei '" + currentFile.getName() + "' wurden erfolgreich in die Datenbank importiert (" + stopwatch.formatElapsed() + " ms).");
                i++;
            } while (true);

        } catch (final UnknownErrorCountException exp) {
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Beim Import der SQL-Anweisungen aus der '" + currentFile.getName() + "' sind eine unbekannte Anzahl an Fehler aufgetreten! Der Import wurde rückgängig gemacht.");
        } catch (final ImportException exp) {
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Beim Import der SQL-Anweisungen aus der '" + currentFile.getName() + "' sind " + exp.getMessage() + " Fehler aufgetreten! Der Import wurde rückgängig gemacht.");
        } catch (final UnsupportedEncodingException exp) {
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Import der SQL-Anweisungen aus der '" + currentFile.getName() + "' aufgetreten: " + exp.getMessage());
        } catch (final FileNotFoundException exp) {
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Import der SQL-Anweisungen aus der '" + currentFile.getName() + "' aufgetreten: " + exp.getMessage());
        } catch (final IOException exp) {
            AmazingSQL.appBroken.set(true);
            LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Import der SQL-Anweisungen aus der '" + currentFile.getName() + "' aufgetreten: " + exp.getMessage());
        } finally {
            try {
                // Also true when the flag was set before this method ran, so a commit happens only
                // if nothing has marked the application broken.
                if (AmazingSQL.appBroken.get()) {
                    LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK, "Datenbank: Rollback wird ausgeführt.");
                    Settings.connection.rollback();
                } else {
                    Settings.connection.commit();
                }

                // Restored after the commit or rollback, so later code runs in autocommit mode
                // again.
                Settings.connection.setAutoCommit(true);
            } catch (final SQLException exp) {
                // A failing commit, rollback or mode reset also marks the application broken.
                AmazingSQL.appBroken.set(true);
                LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR, "Fehler beim Ausführen des SQL-Imports: " + exp.getMessage());
            }
        }

    }
}
