package app.ui;

import static app.ui.Gui.all;
import static app.ui.Gui.answer;
import static app.ui.Gui.button;
import static app.ui.Gui.click;
import static app.ui.Gui.edt;
import static app.ui.Gui.waitFor;
import static app.ui.Gui.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.syntax.HDocument;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import logic.AmazingSQL;
import logic.Settings;
import logic.database.DatabaseManager;
import logic.exercise.ChapterReader;
import logic.exercise.ExerciseResults;
import logic.sql.SqlExecutor;

import org.apache.derby.tools.sysinfo;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One test a job of JOBS.md, run in order on the program as AmazingSQL.main starts it in the
 * working directory target/work. A restart clears the flags that a new JVM would start with.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

	private static JTabbedPane tabs;

	@BeforeAll
	static void cleanWorkingDirectory() throws Exception {
		for (String name : new String[] { "properties.xml", "sql/exercises_result.xml" }) {
			Files.deleteIfExists(new File(name).toPath());
		}
		DatabaseManager.deleteDatabaseDirectory();
	}

	private static JFrame frame() {
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && "Amazing SQL".equals(frame.getTitle())) {
				return (JFrame) frame;
			}
		}
		return null;
	}

	private static void startMain() throws Exception {
		Thread main = new Thread(() -> AmazingSQL.main(new String[0]));
		main.start();
		if (!new File("properties.xml").exists()) {
			// answered once main waits in the dialog's modal loop; an answer before it hangs main
			waitFor("the language dialog", () -> window("Amazing SQL") instanceof JDialog
					&& waitsInModalLoop(main.getStackTrace()));
			answer("Amazing SQL", pane -> {
				pane.setInputValue("Deutsch (Deutschland)");
				pane.setValue(JOptionPane.OK_OPTION);
			});
		}
		main.join(60000);
		waitFor("module tabs", () -> frame() != null && all(frame(), JTabbedPane.class).get(0).getTabCount() == 6);
		tabs = edt(() -> all(frame(), JTabbedPane.class).get(0));
		waitFor("enabled tabs", () -> tabs.isEnabledAt(5));
	}

	private static boolean waitsInModalLoop(final StackTraceElement[] stack) {
		return stack.length > 2 && "wait".equals(stack[0].getMethodName())
				&& Arrays.stream(stack).anyMatch(f -> "java.awt.WaitDispatchSupport".equals(f.getClassName()));
	}

	private static void restart() throws Exception {
		AmazingSQL.finished.set(false);
		AmazingSQL.databaseUnavailable.set(false);
		AmazingSQL.guiPending.set(false);
		startMain();
	}

	/** Closes the window as the user does; the exit that follows is trapped. */
	private static Gui.ExitTrap closeWindow() {
		final JFrame frame = frame();
		final Gui.ExitTrap trap = new Gui.ExitTrap();
		System.setSecurityManager(trap);
		try {
			edt(() -> {
				try {
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				} catch (SecurityException exit) {
					// the program ends here
				}
				frame.dispose();
			});
		} finally {
			System.setSecurityManager(null);
		}
		return trap;
	}

	private static String text(final JTextPane pane) {
		return edt(() -> pane.getDocument().getText(0, pane.getDocument().getLength()));
	}

	private static String homeLog() {
		return text(MainPanel.logPane);
	}

	private static Properties properties() throws Exception {
		Properties properties = new Properties();
		try (FileInputStream input = new FileInputStream("properties.xml")) {
			properties.loadFromXML(input);
		}
		return properties;
	}

	private static BasicsPanel basics() {
		return (BasicsPanel) tabs.getComponentAt(1);
	}

	private static ExercisePanel exercisePanel() {
		return (ExercisePanel) tabs.getComponentAt(3);
	}

	private static String icon(final ExercisePanel panel, final int index) {
		return edt(() -> ((UiHelper) panel.chapterList.getModel().getElementAt(index)).getIcon().getDescription());
	}

	/** Fills the text fields of the showing dialog with this title in order, then presses OK. */
	private static void fillDialog(final String title, final String... values) {
		edt(() -> {
			Container dialog = (Container) window(title);
			List<JTextField> fields = all(dialog, JTextField.class);
			for (int i = 0; i < values.length; i++) {
				if (values[i] != null) {
					fields.get(i).setText(values[i]);
				}
			}
			button(dialog, "OK").doClick();
		});
	}

	@Test
	@Order(1)
	void start() throws Exception {
		startMain();
		String log = homeLog();
		assertTrue(log.contains("mit dem Sprachpaket 'Deutsch (Deutschland)' neu erstellt"), log);
		assertTrue(log.contains("'import_basics.sql' wurden erfolgreich in die Datenbank importiert"), log);
		assertTrue(log.contains("'import.sql' wurden erfolgreich in die Datenbank importiert"), log);
		assertTrue(log.contains("ij> INSERT INTO KUNDE"), log);
		assertEquals("SQL-Grundfunktionen", tabs.getTitleAt(1));
		assertEquals("Info", tabs.getTitleAt(5));
		assertEquals("de", properties().getProperty("amazingsql.locale.language"));
	}

	@Test
	@Order(2)
	void basicsSelect() {
		BasicsPanel basics = basics();
		edt(() -> all(basics, JComboBox.class).get(0).setSelectedItem("Mitarbeiter"));
		edt(() -> button(basics, "SELECT *").doClick());
		assertEquals("SELECT * FROM Mitarbeiter;", text(basics.previewPane));
		assertEquals("Zeigt alle Datensätze der Tabelle Mitarbeiter an.", text(basics.resultPane));
		edt(() -> basics.executeButton.doClick());
		assertEquals(3, basics.resultTable.getRowCount());
		assertEquals("Schmidt", basics.resultTable.getValueAt(0, 2));
		assertTrue(text(BasicsPanel.logPane).contains("Erfolgreich ausgeführt: 3 Datensätze betroffen"));
	}

	@Test
	@Order(3)
	void basicsInsert() {
		BasicsPanel basics = basics();
		edt(() -> button(basics, "INSERT").doClick());
		fillDialog("Einfügen", "4", "Max", "Muster", "IT");
		assertEquals("INSERT INTO Mitarbeiter (ID, VORNAME, NACHNAME, ABTEILUNG) VALUES (4, 'Max', 'Muster', 'IT');",
				text(basics.previewPane));
		assertEquals("Fügt den Mitarbeiter Max Muster mit der ID 4 ein.", text(basics.resultPane));
		// both panes show their text from the start
		assertEquals(0, (int) edt(() -> basics.previewPane.getCaretPosition()));
		assertEquals(0, (int) edt(() -> basics.resultPane.getCaretPosition()));
		edt(() -> basics.executeButton.doClick());
		assertArrayEquals(new String[] { "4", "Max", "Muster", "IT" }, UiHelper.queryRow("Mitarbeiter", "4"));
	}

	@Test
	@Order(4)
	void basicsUpdate() {
		BasicsPanel basics = basics();
		edt(() -> button(basics, "UPDATE").doClick());
		fillDialog("Aktualisieren", "99");
		assertTrue(text(BasicsPanel.logPane).contains("Es ist kein Datensatz mit ID = 99 vorhanden."));

		edt(() -> button(basics, "UPDATE").doClick());
		fillDialog("Aktualisieren", "4");
		// the record dialog: the key's field is not shown, the others hold the row's values
		assertEquals("Muster", edt(() -> all((Container) window("Aktualisieren"), JTextField.class).get(1).getText()));
		fillDialog("Aktualisieren", null, "Neumann");
		assertEquals("UPDATE Mitarbeiter SET VORNAME = 'Max', NACHNAME = 'Neumann', ABTEILUNG = 'IT' WHERE ID = 4;",
				text(basics.previewPane));
		edt(() -> basics.executeButton.doClick());
		assertEquals("Neumann", UiHelper.queryRow("Mitarbeiter", "4")[2]);
	}

	@Test
	@Order(5)
	void basicsDelete() {
		BasicsPanel basics = basics();
		edt(() -> button(basics, "DELETE").doClick());
		fillDialog("Löschen", "4");
		assertEquals("DELETE FROM Mitarbeiter WHERE ID = 4;", text(basics.previewPane));
		assertEquals("Löscht den Mitarbeiter mit der ID 4.", text(basics.resultPane));
		edt(() -> basics.executeButton.doClick());
		assertNull(UiHelper.queryRow("Mitarbeiter", "4"));
	}

	@Test
	@Order(6)
	void sandbox() throws Exception {
		QueryPanel sandbox = (QueryPanel) tabs.getComponentAt(2);
		assertEquals(2, sandbox.tableList.getModel().getSize());
		List<Object> tables = Arrays.asList(sandbox.tableList.getModel().getElementAt(0),
				sandbox.tableList.getModel().getElementAt(1));
		assertTrue(tables.contains("KUNDE") && tables.contains("BESTELLUNG"), tables.toString());

		edt(() -> sandbox.tableList.setSelectedValue("KUNDE", false));
		assertEquals(4, sandbox.resultTable.getRowCount());

		edt(() -> {
			QueryPanel.editorPane.setText("CREATE TABLE NOTIZ (ID INT);");
			button(sandbox, "Ausführen").doClick();
		});
		assertTrue(text(QueryPanel.outputPane).contains("Erfolgreich ausgeführt: 0 Datensätze betroffen"));
		assertEquals(3, sandbox.tableList.getModel().getSize());
		// a data-changing statement that holds a SELECT
		edt(() -> {
			QueryPanel.editorPane.setText("INSERT INTO NOTIZ SELECT KUNDENNR FROM KUNDE;");
			button(sandbox, "Ausführen").doClick();
		});
		assertTrue(text(QueryPanel.outputPane).contains("Erfolgreich ausgeführt: 4 Datensätze betroffen"));

		edt(() -> {
			QueryPanel.editorPane.setText("SELECT * FROM BESTELLUNG;\n");
			KeyEvent enter = new KeyEvent(QueryPanel.editorPane, KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
			for (KeyListener listener : QueryPanel.editorPane.getKeyListeners()) {
				listener.keyReleased(enter);
			}
		});
		assertEquals(5, sandbox.resultTable.getRowCount());
		assertEquals("SELECT * FROM BESTELLUNG;", text(QueryPanel.editorPane));

		edt(() -> {
			QueryPanel.editorPane.setText("SELECT * FROM KUNDE");
			button(sandbox, "Ausführen").doClick();
		});
		assertEquals(0, sandbox.resultTable.getColumnCount());
		String log = text(QueryPanel.outputPane);
		int error = log.indexOf("SQL Statement muss mit einem Semikolon abgeschlossen werden!");
		assertTrue(error >= 0, log);
		StyledDocument document = QueryPanel.outputPane.getStyledDocument();
		assertEquals(Color.RED, StyleConstants.getForeground(document.getCharacterElement(error).getAttributes()));
	}

	@Test
	@Order(7)
	void exercises() {
		ExercisePanel panel = exercisePanel();
		assertEquals(3, panel.chapterList.getModel().getSize());
		assertEquals("0%", panel.percentLabel.getText());
		assertFalse(panel.hintLabel.isEnabled());

		edt(() -> panel.chapterList.setSelectedIndex(1));
		assertTrue(panel.hintLabel.isEnabled() && panel.solutionLabel.isEnabled() && panel.runButton.isEnabled());
		SwingUtilities.invokeLater(() -> panel.hintLabel.dispatchEvent(new MouseEvent(panel.hintLabel,
				MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
		JOptionPane hint = answer("Hinweis", pane -> pane.setValue(JOptionPane.OK_OPTION));
		assertEquals("Die Bedingung gehört in die WHERE-Klausel.", hint.getMessage());

		edt(() -> {
			panel.editor.setText("SELECT NAME FROM KUNDE WHERE ORT = 'Berlin';");
			panel.runButton.doClick();
		});
		assertTrue(icon(panel, 1).endsWith("icon_grey_16x16.png"));
		assertEquals("0%", panel.percentLabel.getText());

		click(panel.solutionLabel);
		assertEquals("SELECT NAME, ORT FROM KUNDE WHERE ORT = 'Berlin';", text(panel.editor));
		edt(() -> {
			panel.editor.setText("select name, ort from kunde where ort = 'Berlin';");
			panel.runButton.doClick();
		});
		assertTrue(icon(panel, 1).endsWith("icon_green_16x16.png"));
		assertEquals("33%", panel.percentLabel.getText());
		assertEquals(2, panel.resultTable.getRowCount());
		assertTrue(text(ExercisePanel.outputPane).contains("select name, ort from kunde where ort = 'Berlin';"));
		assertTrue(ExerciseResults.isSolved(1, 2));

		// a solved task shows and runs its solution
		edt(() -> panel.chapterList.setSelectedIndex(0));
		edt(() -> panel.chapterList.setSelectedIndex(1));
		assertEquals("SELECT NAME, ORT FROM KUNDE WHERE ORT = 'Berlin';", text(panel.editor));
		assertEquals(2, panel.resultTable.getRowCount());
		assertFalse(panel.runButton.isEnabled());

		edt(() -> panel.nextButton.doClick());
		assertEquals(2, ExercisePanel.currentChapter);
		assertEquals(2, panel.chapterList.getModel().getSize());
		assertFalse(panel.nextButton.isEnabled());
		edt(() -> panel.prevButton.doClick());
		assertEquals(1, ExercisePanel.currentChapter);
		assertFalse(panel.prevButton.isEnabled());
	}

	@Test
	@Order(9)
	void dataModel() throws Exception {
		ModelPanel panel = (ModelPanel) tabs.getComponentAt(4);
		edt(() -> tabs.setSelectedIndex(4));
		JViewport viewport = panel.scrollPane.getViewport();
		assertEquals("Tabellen", panel.toggleButton.getText());
		assertTrue(((ImageIcon) ((JLabel) viewport.getView()).getIcon()).getDescription().endsWith("data_model_tables.png"));
		edt(() -> panel.toggleButton.doClick());
		assertEquals("Entity-Relationship-Modell", panel.toggleButton.getText());
		assertTrue(((ImageIcon) ((JLabel) viewport.getView()).getIcon()).getDescription().endsWith("data_model_erm.png"));
		edt(() -> panel.toggleButton.doClick());
		assertEquals(panel.tablesLabel, viewport.getView());

		edt(() -> {
			viewport.dispatchEvent(new MouseEvent(viewport, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 200, 1, false));
			viewport.dispatchEvent(new MouseEvent(viewport, MouseEvent.MOUSE_DRAGGED, 0, 0, 190, 190, 1, false));
		});
		waitFor("drag scrolling", () -> viewport.getViewPosition().x > 0 && viewport.getViewPosition().y > 0);
		edt(() -> viewport.dispatchEvent(new MouseEvent(viewport, MouseEvent.MOUSE_EXITED, 0, 0, 190, 190, 0, false)));
	}

	@Test
	@Order(10)
	void info() {
		AboutPanel panel = (AboutPanel) tabs.getComponentAt(5);
		List<String> labels = edt(() -> all(panel, JLabel.class).stream().map(JLabel::getText)
				.collect(Collectors.toList()));
		assertTrue(labels.contains("2.1.3"), labels.toString());
		assertTrue(labels.contains(sysinfo.getVersionString()), labels.toString());
		// the language box preselects the language chosen at the first start
		assertEquals("Deutsch (Deutschland)", panel.languageCombo.getSelectedItem());

		edt(() -> panel.websiteLink.dispatchEvent(new MouseEvent(panel.websiteLink, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
		assertEquals(Color.BLUE, panel.websiteLink.getForeground());
		click(panel.websiteLink);
		click(panel.derbyLink);
		click(panel.emailLink);
	}

	@Test
	@Order(11)
	void syntaxHighlighting() throws Exception {
		assertTrue(basics().previewPane.getDocument() instanceof HDocument);
		assertTrue(exercisePanel().editor.getDocument() instanceof HDocument);
		edt(() -> QueryPanel.editorPane.setText("select NAME from KUNDE;"));
		StyledDocument document = QueryPanel.editorPane.getStyledDocument();
		assertTrue(StyleConstants.isBold(document.getCharacterElement(0).getAttributes()));
		assertEquals(Color.BLUE, StyleConstants.getForeground(document.getCharacterElement(12).getAttributes()));
		assertFalse(StyleConstants.isBold(document.getCharacterElement(8).getAttributes()));
	}

	@Test
	@Order(13)
	void closing() throws Exception {
		Gui.ExitTrap trap = closeWindow();
		assertEquals(Integer.valueOf(0), trap.status);
		assertTrue(Settings.connection.isClosed());
		assertTrue(Settings.exercisesResultFile.exists());
		Properties properties = properties();
		assertEquals(Long.toString(ChapterReader.getCrc()), properties.getProperty("amazingsql.checksum.exercises"));
		assertEquals(Long.toString(ExerciseResults.getSavedCrc()), properties.getProperty("amazingsql.checksum.results"));
		assertTrue(new String(Files.readAllBytes(Settings.logFile.toPath()), StandardCharsets.UTF_8).trim().endsWith("- - - - - - - - - -"));
	}

	@Test
	@Order(14)
	void resultsKept() throws Exception {
		int from = homeLog().length();
		restart();
		assertTrue(homeLog().substring(from).contains("Die vorhandene Datenbank wurde geladen"));
		assertTrue(icon(exercisePanel(), 1).endsWith("icon_green_16x16.png"));
		assertEquals("33%", exercisePanel().percentLabel.getText());

		// a changed results file resets the results
		closeWindow();
		Files.write(Settings.exercisesResultFile.toPath(), "<!-- -->\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		from = homeLog().length();
		restart();
		assertTrue(homeLog().substring(from).contains("An der Datei 'exercises_result.xml' wurden Änderungen festgestellt."));
		assertTrue(icon(exercisePanel(), 1).endsWith("icon_grey_16x16.png"));

		// so does a changed exercises file
		closeWindow();
		String exercises = new String(Files.readAllBytes(Settings.instructionsExercisesFile.toPath()), StandardCharsets.UTF_8);
		Files.write(Settings.instructionsExercisesFile.toPath(),
				exercises.replace("Einfache Abfragen", "Erste Abfragen").getBytes(StandardCharsets.UTF_8));
		from = homeLog().length();
		restart();
		assertTrue(homeLog().substring(from).contains("An der Datei 'instructions_exercises.xml' wurden Änderungen festgestellt."));
	}

	@Test
	@Order(15)
	void resetDatabase() throws Exception {
		AboutPanel panel = (AboutPanel) tabs.getComponentAt(5);
		int from = homeLog().length();
		edt(() -> panel.languageCombo.setSelectedItem("English (United States)"));
		SwingUtilities.invokeLater(() -> button(panel, "Ausführen").doClick());
		answer("Datensätze zurücksetzen", pane -> pane.setValue(JOptionPane.YES_OPTION));
		waitFor("the refilled database", () -> homeLog().substring(from).contains("'import.sql' wurden erfolgreich") && tabs.isEnabledAt(5));
		String log = homeLog().substring(from);
		assertTrue(log.contains("Die Datenbank wurde gelöscht."), log);
		assertTrue(log.contains("mit dem Sprachpaket 'English (United States)' neu erstellt"), log);
		assertFalse(DatabaseManager.getTableNames().contains("NOTIZ"));
		assertEquals(3, SqlExecutor.execute("SELECT * FROM MITARBEITER;").getRows().size());
		assertEquals("en", properties().getProperty("amazingsql.locale.language"));
	}

	@Test
	@Order(16)
	void resetExercises() throws Exception {
		ExerciseResults.markSolved(1, 1);
		AboutPanel panel = (AboutPanel) tabs.getComponentAt(5);
		Gui.ExitTrap trap = new Gui.ExitTrap();
		System.setSecurityManager(trap);
		try {
			SwingUtilities.invokeLater(() -> button(panel, "Zurücksetzen").doClick());
			answer("Übungsaufgaben zurücksetzen", pane -> pane.setValue(JOptionPane.YES_OPTION));
			waitFor("the end of the program", () -> trap.status != null);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), trap.status);
		assertFalse(ExerciseResults.isSolved(1, 1));
		String saved = new String(Files.readAllBytes(Settings.exercisesResultFile.toPath()), StandardCharsets.UTF_8);
		assertFalse(saved.contains("<int>1</int>"), saved);
		assertEquals(Long.toString(ExerciseResults.getSavedCrc()), properties().getProperty("amazingsql.checksum.results"));
	}
}
