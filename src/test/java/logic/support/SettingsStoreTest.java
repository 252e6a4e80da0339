package logic.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import logic.Settings;

import org.junit.jupiter.api.Test;

class SettingsStoreTest {

	@Test
	void savedSettingsAreLoadedAgain() {
		Settings.currentLocale = new Locale("pt", "BR");
		SettingsStore.exerciseChecksum = 123L;
		SettingsStore.resultsChecksum = 4567890123L;
		SettingsStore.save();

		Settings.currentLocale = Settings.defaultLocale;
		SettingsStore.exerciseChecksum = 0L;
		SettingsStore.resultsChecksum = 0L;
		SettingsStore.load();
		assertEquals(new Locale("pt", "BR"), Settings.currentLocale);
		assertEquals(123L, SettingsStore.getExerciseChecksum());
		assertEquals(4567890123L, SettingsStore.getResultsChecksum());
	}

	@Test
	void theChosenLanguageIsTheSelectedOne() {
		new LocaleManager();
		LocaleManager.selectLanguageByName("Deutsch (Deutschland)");
		assertEquals(new Locale("de", "DE"), Settings.currentLocale);
		assertEquals(1, LocaleManager.getSelectedLanguageIndex());

		LocaleManager.selectLanguageByName("Klingonisch");
		assertEquals(Settings.defaultLocale, Settings.currentLocale);
		assertEquals(0, LocaleManager.getSelectedLanguageIndex());
	}
}
