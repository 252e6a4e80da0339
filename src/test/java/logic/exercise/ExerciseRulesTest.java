package logic.exercise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.Statement;

import logic.Settings;
import logic.sql.ExerciseChecker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules of checking, keeping and showing the exercises.
 */
class ExerciseRulesTest {

	@BeforeAll
	static void setUp() throws Exception {
		Settings.connection = DriverManager.getConnection("jdbc:derby:memory:exercises;create=true");
		try (Statement statement = Settings.connection.createStatement()) {
			statement.executeUpdate("CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20))");
			statement.executeUpdate("INSERT INTO T VALUES (1, 'eins'), (2, NULL)");
		}
		Chapter chapter = new Chapter();
		chapter.addTask("Alle Zeilen", "", "SELECT ID, NAME FROM T ORDER BY ID;");
		chapter.addTask("Die erste Zeile", "", "SELECT ID FROM T WHERE ID = 1;");
		Settings.chapterMap.put(1, chapter);
		ExerciseResults.reset();
	}

	private static boolean check(final String answer) {
		ExerciseChecker checker = new ExerciseChecker(1, 1);
		checker.checkAnswer(answer);
		return checker.isSolved();
	}

	@Test
	void checkerComparesNamesCountsAndValues() {
		ExerciseResults.reset();
		assertFalse(check("SELECT ID, NAME AS N FROM T ORDER BY ID;"), "other column name");
		assertFalse(check("SELECT ID, NAME FROM T WHERE ID = 1;"), "other row count");
		assertFalse(check("SELECT ID FROM T ORDER BY ID;"), "other column count");
		assertFalse(check("SELECT ID, NAME FROM T ORDER BY ID DESC;"), "other order of values");
		assertFalse(check("SELECT ID, COALESCE(NAME, 'x') AS NAME FROM T ORDER BY ID;"), "value for a NULL cell");
		assertFalse(check("UPDATE T SET NAME = NAME;"), "no SELECT");
		assertFalse(ExerciseResults.isSolved(1, 1));
		assertTrue(check("select id, name from t order by id;"), "same rows, NULL cells included");
		assertTrue(ExerciseResults.isSolved(1, 1));
	}

	@Test
	void resultsAreSavedLoadedAndReset() {
		ExerciseResults.reset();
		ExerciseResults.markSolved(1, 1);
		ExerciseResults.save();
		ExerciseResults.markSolved(1, 2);
		ExerciseResults.load();
		assertEquals(ExerciseResults.getSavedCrc(), ExerciseResults.getLoadedCrc());
		assertTrue(ExerciseResults.isSolved(1, 1));
		assertFalse(ExerciseResults.isSolved(1, 2), "only what was saved is loaded");
		assertFalse(ExerciseResults.isSolved(5, 1), "chapter out of range");
		assertFalse(ExerciseResults.isSolved(1, 9), "task out of range");

		ExerciseResults.reset();
		assertFalse(Settings.exercisesResultFile.exists());
		assertFalse(ExerciseResults.isSolved(1, 1));

		// a results file that can't be opened for writing: nothing is saved, nothing thrown
		long savedCrc = ExerciseResults.getSavedCrc();
		assertTrue(Settings.exercisesResultFile.mkdir());
		try {
			ExerciseResults.save();
			assertEquals(savedCrc, ExerciseResults.getSavedCrc());
		} finally {
			Settings.exercisesResultFile.delete();
		}
	}

	@Test
	void longTaskTextsAreWrappedWithoutLosingWords() {
		Chapter chapter = new Chapter();
		// 287 characters: one break, then a rest longer than one line
		String description = String.join(" ", java.util.Collections.nCopies(36, "Aufgabe"));
		chapter.addTask(description, "kurzer Hinweis", "");
		assertEquals("kurzer Hinweis", chapter.getTaskHint(1));
		String wrapped = chapter.getTaskDescription(1);
		assertTrue(wrapped.startsWith("<html><body>") && wrapped.contains("<br />"), wrapped);
		assertEquals(description, wrapped.replace("<html><body>", "").replace("</body></html>", "").replace("<br />", " "));
	}
}
