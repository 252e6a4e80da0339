/*
 * Writes a session log to Settings.logFile or, when that file cannot be opened, to standard error.
 * open must run first. It switches output to the file and, only when the file was newly created,
 * writes a title banner and all system properties; it then writes a separator, the time and the
 * version. After that, log appends lines and close adds an end marker and flushes. Before open, or
 * after it fails, log prints to standard error, while logLocale writes only when a file writer
 * exists.
 */
package logic.support;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import logic.AmazingSQL;
import logic.Settings;
import logic.VersionInfo;

public final class Log {
	// Variables
	private static PrintWriter	writer;
	/**
	 * Decides where log writes; it starts as true so that logging before open goes to standard
	 * error.
	 */
	private static boolean		toConsole	= true;
	
	// Methods
	public static void open() {
		toConsole = false;
		boolean firstOpening = false;
		try {
			// createNewFile returns true only when the file did not exist, and that decides
			// whether the banner and properties are written.
			firstOpening = Settings.logFile.createNewFile();
			if (Settings.logFile.canWrite()) {
				// The file is opened in append mode, so each session adds to the existing file.
				writer = new PrintWriter(new BufferedWriter(new FileWriter(Settings.logFile, true)));
			} else {
				toConsole = true;
				AmazingSQL.logMessage("Fehler beim Schreiben der '" + Settings.logFile + "' aufgetreten.");
				System.err.println("Fehler beim Schreiben der '" + Settings.logFile + "' aufgetreten.");
				return;
			}
		} catch (IOException e) {
			toConsole = true;
			AmazingSQL.logMessage("Fehler beim Erstellen der '" + Settings.logFile + "' aufgetreten:\n"
					+ e.getMessage());
			System.err.println("Fehler beim Erstellen der '" + Settings.logFile + "' aufgetreten:\n"
					+ e.getMessage());
			return;
		}
		if (firstOpening) {
			writer.println("Amazing SQL");
			writer.println("___________________\n");
			logSystemProperties();
		}
		writer.println("___________________\n");
		writer.println(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
				.format(new GregorianCalendar().getTime()));
		writer.println("Version: " + VersionInfo.getVersionNumber(false));
	}
	
	public static void log(String message) {
		if (toConsole) {
			System.err.println(message);
		} else {
			writer.println(message);
		}
	}
	
	/**
	 * Output is buffered, so lines reach the file when the buffer fills or when close flushes it.
	 */
	public static void close() {
		if (writer != null) {
			writer.println("- - - - - - - - - -");
			writer.flush();
			writer.close();
		}
	}
	
	public static void logLocale() {
		if (writer == null) {
			return;
		}
		writer.println("Locale: " + Settings.currentLocale.toString());
	}
	
	private static void logSystemProperties() {
		Properties properties = System.getProperties();
		Set keys = properties.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String key = (String) i.next();
			writer.println(key + " = " + System.getProperty(key));
		}
	}
}
