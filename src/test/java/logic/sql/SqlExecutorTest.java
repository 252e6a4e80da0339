package logic.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.Statement;

import logic.Settings;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlExecutorTest {

	@BeforeAll
	static void connect() throws Exception {
		Settings.connection = DriverManager.getConnection("jdbc:derby:memory:executor;create=true");
		try (Statement statement = Settings.connection.createStatement()) {
			statement.executeUpdate("CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20))");
			statement.executeUpdate("INSERT INTO T VALUES (1, 'eins'), (2, NULL)");
		}
	}

	@Test
	void refusesTextThatIsNoStatement() {
		assertEquals("Kein SQL Statement angegeben!", SqlExecutor.execute("").getMessage());
		assertEquals("Ungültiges SQL Statement!", SqlExecutor.execute("ab").getMessage());
		SqlResult result = SqlExecutor.execute("SELECT * FROM T");
		assertEquals(ResultType.EXCEPTION, result.getType());
		assertEquals("SQL Statement muss mit einem Semikolon abgeschlossen werden!", result.getMessage());
	}

	@Test
	void runsSelectsAndOtherStatements() {
		SqlResult select = SqlExecutor.execute("select ID, NAME from T order by ID;");
		assertEquals(ResultType.SELECT, select.getType());
		assertArrayEquals(new String[] { "ID", "NAME" }, select.getColumnNames());
		assertArrayEquals(new String[] { "1", "eins" }, (String[]) select.getRows().get(0));
		assertNull(((String[]) select.getRows().get(1))[1]);
		assertTrue(select.getMessage().startsWith("Erfolgreich ausgeführt: 2 Datensätze betroffen"));

		SqlResult update = SqlExecutor.execute("UPDATE T SET NAME = 'zwei' WHERE ID = 2;");
		assertEquals(ResultType.STATEMENT, update.getType());
		assertTrue(update.getMessage().startsWith("Erfolgreich ausgeführt: 1 Datensätze betroffen"));
		assertEquals(0, update.getRows().size());
	}

	@Test
	void reportsTheFailingException() {
		SqlResult result = SqlExecutor.execute("SELECT * FROM FEHLT;");
		assertEquals(ResultType.EXCEPTION, result.getType());
		assertTrue(result.getMessage().startsWith("SQL Statement fehlgeschlagen (SQLSyntaxError): \n"), result.getMessage());
	}
}
