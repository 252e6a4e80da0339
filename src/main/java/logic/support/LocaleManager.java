/*
 * Lists the supported languages by their own display names and switches Settings.currentLocale,
 * saving every change through SettingsStore. The name table is sized when the class loads but
 * filled only by the constructor, so an instance must be created before getLanguageNames is read.
 * The constructor also takes the default name from the supported locale that matches the JVM
 * default.
 */
package logic.support;

import java.util.Locale;

import logic.Settings;

public final class LocaleManager {
	// Variables
	private static String[] languageNames = new String[Settings.supportedLocales.length];
	/**
	 * Starts as the configured default locale's name in the JVM's display language; the
	 * constructor replaces it only if a supported locale matches the JVM default.
	 */
	private static String defaultLanguageName = Settings.defaultLocale.getDisplayName();

	
	// Constructor
	public LocaleManager() {
		for (int counter = 0; counter < languageNames.length; counter++) {
			languageNames[counter] = Settings.supportedLocales[counter]
					.getDisplayName(Settings.supportedLocales[counter]);
			// Locales are matched by their string form, for example "de_DE", so language and
			// country must both agree.
			if (Settings.supportedLocales[counter].toString().equals(Locale.getDefault()
					.toString())) {
				defaultLanguageName = Settings.supportedLocales[counter]
						.getDisplayName(Settings.supportedLocales[counter]);
			}
		}
	}
	
	// Methode for single language model
	public static void selectLanguageByName(String name) {
		for (int counter = 0; counter < Settings.supportedLocales.length; counter++) {
			if (Settings.supportedLocales[counter].getDisplayName(Settings.supportedLocales[counter]).equals(
					name)) {
				Settings.currentLocale = Settings.supportedLocales[counter];
				SettingsStore.save();
				return;
			}
		}
		// An unknown name falls back to the default locale, and the choice is saved either way.
		Settings.currentLocale = Settings.defaultLocale;
		SettingsStore.save();
	}
	
	// Methode for list language model
	public static void selectLanguageByIndex(int index) {
		// The index must lie within the supported locales, in the order of getLanguageNames; an
		// out-of-range index throws before anything is saved.
		Settings.currentLocale = Settings.supportedLocales[index];
		SettingsStore.save();
	}
	
	// Getter Methods
	public static String[] getLanguageNames() {
		return languageNames;
	}
	
	public static String getDefaultLanguageName() {
		return defaultLanguageName;
	}
	
	public static int getSelectedLanguageIndex() {
		// Compares against the current locale, which the language choice may have changed since
		// the class was loaded. Returns 0 when nothing matches.
		for (int counter = 0; counter < Settings.supportedLocales.length; counter++) {
			if (Settings.supportedLocales[counter].getDisplayName(Settings.supportedLocales[counter]).equals(
					Settings.currentLocale.getDisplayName(Settings.currentLocale))) {
				return counter;
			}
		}
		return 0;
	}
}
