package logic.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;

import app.ui.MainPanel;

import logic.AmazingSQL;
import logic.Settings;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlImporterTest {

	@TempDir
	static File folder;

	private static MainPanel home;

	@BeforeAll
	static void connect() throws Exception {
		// the Home tab, whose log the importer writes to
		home = new MainPanel();
		Settings.connection = DriverManager.getConnection("jdbc:derby:memory:importer;create=true");
	}

	private static File script(final String name, final String text) throws Exception {
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	void aFailingStatementRollsBackBothFiles() throws Exception {
		File first = script("first.sql", "CREATE TABLE A (ID INT);\nINSERT INTO A VALUES (1);\n");
		File second = script("second.sql", "CREATE TABLE B (ID INT);\nINSERT INTO FEHLT VALUES (1);\n");
		new SqlImporter(new File[] { first, second }).importFiles();

		assertTrue(AmazingSQL.appBroken.get());
		assertTrue(DatabaseManager.isDatabaseEmpty());
		assertTrue(Settings.connection.getAutoCommit());
		Document log = ((JTextPane) ((JScrollPane) home.getComponent(1)).getViewport().getView()).getDocument();
		assertTrue(log.getText(0, log.getLength()).contains("'second.sql' sind 1 Fehler aufgetreten! Der Import wurde rückgängig gemacht."));
	}
}
