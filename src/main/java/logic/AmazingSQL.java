package logic;

import app.ui.Category;
import app.ui.ErrorCode;
import app.ui.LogWriter;
import app.ui.MainWindow;
import app.ui.UiHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import logic.database.DatabaseManager;
import logic.database.DatabaseStartupThread;
import logic.exercise.ChapterReader;
import logic.exercise.DataLoader;
import logic.exercise.ExerciseResults;
import logic.support.Log;
import logic.support.SettingsStore;

/**
 * The entry class of the application.
 */
public class AmazingSQL {

	/**
	 * Set when no settings file exists at startup.
	 */
	public static AtomicBoolean databaseUnavailable = new AtomicBoolean(false);

	/**
	 * Decides whether the module tabs only get enabled instead of added.
	 */
	public static AtomicBoolean guiPending = new AtomicBoolean(false);

	/**
	 * Is the database and therefore the whole application broken and unusable?
	 */
	public static AtomicBoolean appBroken = new AtomicBoolean(false);

	/**
	 * Has the loading of the application been done?
	 */
	public static AtomicBoolean finished = new AtomicBoolean(false);

	/**
	 * Accumulates the messages of the different threads until they are shown in the GUI.
	 */
	private static volatile StringBuffer messageBuffer = new StringBuffer();

	/**
	 * Only used for debugging purposes! How long did the while-loop in the
	 * GUI/Main-Thread wait while polling the finished-flag?
	 */
	private static int waitCount = 0;


	/**
	 * Writes a message of any thread to the buffer and to the application log.
	 * It's a synchronized method, so only one thread at a time is allowed to use it.
	 * 
	 * @param message
	 *            a message
	 */
	public synchronized static void logMessage(final String message) {
		// Messages stay in the buffer until flushErrors shows them and starts a new buffer.
		messageBuffer.append(message);
		Log.log(message);
	}


	/**
	 * Prevents instantiation.
	 * 
	 * @throws AssertionError
	 *             always
	 */
	private AmazingSQL() {
		// Throws even on reflective construction, since the class has only static members.
		throw new AssertionError();
	}


	/**
	 * This is the entry point of this Java application.
	 * 
	 * @param args
	 *            Not needed. Should be an empty String array.
	 */
	public static void main(String[] args) {
		// Open up the application logger.
		Log.open();

		// Set before any frame is created, so the components use this look and feel.
		UiHelper.setNimbusLookAndFeel();

		// Try to load the settings from the settings file.
		if (SettingsStore.settingsFileExists()) { // load the settings
			SettingsStore.load();
			MainWindow.launch();
		} else {
			// Since there's no file properties.xml, this must be the first start
			databaseUnavailable.set(true);
			// We're cleaning up by emptying the whole database folder
			DatabaseManager.deleteDatabaseDirectory();
			MainWindow.launch();
			MainWindow.chooseLocale();
			MainWindow.showFrame();
		}

		// Log locale settings into application logger for debugging purposes.
		Log.logLocale();

		// Wait for the database thread to finish
		while (!finished.get()) {
			// Spins until another thread sets finished. There is no timeout, so main blocks for
			// good if the flag is never set.
			Thread.yield();
			waitCount++;
		}
		Log.log("GUI/Main: wait " + waitCount + " times.");

		// Load the data of the configuration and results files and reset the
		// results of the exercises when the checksums of these files have changed.
		DataLoader.load();

		ExerciseResults.load();

		// Both stored checksums being zero means no earlier run saved them, so the results start
		// empty.
		if ((SettingsStore.getExerciseChecksum() == 0L) && (SettingsStore.getResultsChecksum() == 0L)) {
			ExerciseResults.reset();
		} else {
			// A loaded checksum of zero keeps the loaded results without any comparison.
			if (ExerciseResults.getLoadedCrc() != 0L) {
				// A changed exercises file is checked before a changed results file, so at most
				// one reset and one message happen.
				if (ChapterReader.getCrc() != SettingsStore.getExerciseChecksum()) {
					ExerciseResults.reset();
					LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR,
							"An der Datei '" + Settings.instructionsExercisesFile.getName()
									+ "' wurden Änderungen festgestellt.\nDie bisher gespeicherten Ergebnisse der Übungsaufgaben werden zurückgesetzt.");
				} else {
					if (ExerciseResults.getLoadedCrc() != SettingsStore.getResultsChecksum()) {
						ExerciseResults.reset();
						LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_TASK_ERROR,
								"An der Datei '" + Settings.exercisesResultFile.getName()
										+ "' wurden Änderungen festgestellt.\nDie bisher gespeicherten Ergebnisse der Übungsaufgaben werden zurückgesetzt.");
					}
				}
			}
		}

		ExerciseResults.initResults();

		startLoader();
	}

	
	/**
	 * Starts the database startup thread.
	 */
	public static void startLoader() {
		DatabaseStartupThread startup = new DatabaseStartupThread();
		startup.start();
	}


	/**
	 * Displays all the messages that were logged (i.e. accumulated) by the
	 * different threads in the GUI.
	 */
	public static void flushErrors() {
		// Do we have some messages from the other threads?
		if (messageBuffer.length() > 0) {
			// Buffered messages are shown even when the application is broken. The buffer is read
			// and replaced under the lock of logMessage, so no message is lost in between.
			synchronized (AmazingSQL.class) {
				LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_ERROR,
						messageBuffer.toString());
				messageBuffer = new StringBuffer();
			}
		}
		
		if (appBroken.get()) {
			LogWriter.printMessage(Category.START, ErrorCode.APPLICATION_ERROR, "Programm nicht einsatzbereit!");
			return;
		}

		// If we got here we need to enable or add the other module tabs.
		if (guiPending.get()) {
			// guiPending set means the tabs already exist and only need enabling.
			MainWindow.setTabsEnabled(true);
		} else {
			MainWindow.addModuleTabs();
		}
		
		// Now set the style of all the JTextPanes in all the module tabs.
		UiHelper.styleAllPanes();
	}


	/**
	 * Prepares the application for an orderly shutdown.
	 */
	public static void prepareData() {
		// Close all the opened connections to the databases
		DatabaseManager.shutdown();
		// Now save the results of the exercises.
		if (!appBroken.get())
		{
			// Saving comes after DatabaseManager.shutdown; when appBroken is set, nothing is
			// saved.
			ExerciseResults.save();
			// Finally - the checksums need to be saved for the next run.
			SettingsStore.exerciseChecksum = ChapterReader.getCrc();
			// The stored checksums must be those of the files just written, or the next start sees
			// them as changed and resets the results.
			SettingsStore.resultsChecksum = ExerciseResults.getSavedCrc();
			SettingsStore.save();
		}
		// Closed last so the steps above can still write to the log.
		Log.close();
	}

}
