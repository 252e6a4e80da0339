/*
 * Persists the chosen locale and two checksums in an XML properties file at
 * Settings.propertiesFile. save writes all four values from Settings.currentLocale and the static
 * checksum fields. load reads them back and uses the default locale's parts and 0 for any missing
 * key. This also happens when the file could not be read, in which case the error is only logged.
 */
package logic.support;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Locale;
import java.util.Properties;

import logic.AmazingSQL;
import logic.Settings;

public final class SettingsStore {
	// Variables
	public static long	exerciseChecksum	= 0;
	public static long	resultsChecksum		= 0;
	
	// Methods
	public static long getExerciseChecksum() {
		return exerciseChecksum;
	}
	
	public static long getResultsChecksum() {
		return resultsChecksum;
	}
	
	public static void save() {
		// Add values to properties.
		Properties properties = new Properties();
		properties.setProperty("amazingsql.locale.language", Settings.currentLocale.getLanguage());
		properties.setProperty("amazingsql.locale.country", Settings.currentLocale.getCountry());
		// Checksums are stored as decimal text, which load parses back with Long.parseLong.
		properties.setProperty("amazingsql.checksum.exercises", Long.toString(exerciseChecksum));
		properties.setProperty("amazingsql.checksum.results", Long.toString(resultsChecksum));
		
		// Store properties to XML file.
		try (FileOutputStream output = new FileOutputStream(Settings.propertiesFile)) {
			properties.storeToXML(output, "Amazing SQL", "UTF-8");
		} catch (IOException e) {
			AmazingSQL.logMessage("ERROR writing " + Settings.propertiesFile + " - " + e.getMessage());
		}
	}
	
	public static void load() {
		// Read properties from XML file.
		Properties properties = new Properties();
		try {
			// On any read error the properties stay empty and the defaults below apply.
			properties.loadFromXML(new FileInputStream(Settings.propertiesFile));
		} catch (InvalidPropertiesFormatException e) {
			AmazingSQL.logMessage("ERROR reading " + Settings.propertiesFile + ": InvalidPropertiesFormatException - "
					+ e.getMessage());
		} catch (FileNotFoundException e) {
			AmazingSQL.logMessage("ERROR reading " + Settings.propertiesFile + ": FileNotFoundException - "
					+ e.getMessage());
		} catch (IOException e) {
			AmazingSQL.logMessage("ERROR reading " + Settings.propertiesFile + ": IOException - "
					+ e.getMessage());
		}
		
		// Get values from properties.
		String language = properties.getProperty("amazingsql.locale.language", Settings.defaultLocale
				.getLanguage());
		String country = properties.getProperty("amazingsql.locale.country", Settings.defaultLocale.getCountry());
		// With empty properties this rebuilds the default locale from its language and country
		// only; any variant is dropped.
		Settings.currentLocale = new Locale(language, country);
		// A stored value that is not a whole number throws NumberFormatException here, and load
		// does not catch it.
		exerciseChecksum = Long.parseLong(properties.getProperty("amazingsql.checksum.exercises", "0"));
		resultsChecksum = Long.parseLong(properties.getProperty("amazingsql.checksum.results", "0"));
	}
	
	public static boolean settingsFileExists() {
		return Settings.propertiesFile.exists();
	}
}
