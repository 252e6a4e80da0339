package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.DriverManager;
import java.sql.Statement;

import logic.Settings;
import logic.exercise.ExerciseData;
import logic.exercise.StatementBuilder;
import logic.exercise.TableDefinitionReader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The basics tab's statements, built from sql/instructions_basics.xml, and its record lookup.
 */
class StatementTest {

	@BeforeAll
	static void setUp() throws Exception {
		new TableDefinitionReader().read();
		Settings.connection = DriverManager.getConnection("jdbc:derby:memory:statements;create=true");
		try (Statement statement = Settings.connection.createStatement()) {
			statement.executeUpdate("CREATE TABLE MITARBEITER (ID INT PRIMARY KEY, VORNAME VARCHAR(9),"
					+ " NACHNAME VARCHAR(9), ABTEILUNG VARCHAR(9))");
			statement.executeUpdate("INSERT INTO MITARBEITER VALUES (1, 'Anna', 'Schmidt', 'Vertrieb')");
			// a text key, to look up a key that is no number
			statement.executeUpdate("CREATE TABLE ARTIKEL (NR VARCHAR(9) PRIMARY KEY, BEZEICHNUNG VARCHAR(9), PREIS INT)");
			statement.executeUpdate("INSERT INTO ARTIKEL VALUES ('O''Neil', 'Stift', 1)");
		}
	}

	@Test
	void statementsTakeTheValuesAndTheKey() {
		ExerciseData table = (ExerciseData) Settings.tableMap.get("Mitarbeiter");
		assertEquals("INSERT INTO Mitarbeiter (ID, VORNAME, NACHNAME, ABTEILUNG) VALUES (5, 'Eva', '$1\\n', 'IT');",
				StatementBuilder.build("Mitarbeiter", null, new String[] { "5", "Eva", "$1\\n", "IT" }, table.getInsertStatement()));
		assertEquals("Löscht den Mitarbeiter mit der ID 7.",
				StatementBuilder.build("Mitarbeiter", "7", null, table.getDeleteExercise()));
		assertEquals("a=5 b=5 ?c?", UiHelper.replaceParam("id", "5", "a=?id? b=?id? ?c?"));
	}

	@Test
	void queryRowFindsNumericAndQuotedKeys() {
		assertArrayEquals(new String[] { "1", "Anna", "Schmidt", "Vertrieb" }, UiHelper.queryRow("Mitarbeiter", "1"));
		assertEquals("Stift", UiHelper.queryRow("Artikel", "O'Neil")[1]);
		assertNull(UiHelper.queryRow("Mitarbeiter", "2"));
	}
}
