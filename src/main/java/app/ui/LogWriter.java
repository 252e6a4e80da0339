package app.ui;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import logic.support.Log;

/**
 * 
 * Diese Klasse schreibt Meldungen mit dem passenden Style in die Log-Bereiche der Panels.
 * 
 *
 */

public final class LogWriter {

	// Ausgabe der jeweiligen Fehlermeldungen auf die jeweilige TextPane
	public static void printMessage(Category category, ErrorCode type, String message) {

		// Ausgabe auf welche TextPane?
		JTextPane outputPane = null;
		// Each pane is read from a static field, so its panel must exist before a message for that
		// category is logged.
		switch (category) {

		case START:			outputPane = MainPanel.logPane; break;
		case SIMPLE:		outputPane = BasicsPanel.logPane; break;
		case EXERCISES: 	outputPane = ExercisePanel.outputPane; break;
		case FREEINSERT: 	outputPane = QueryPanel.outputPane; break;
		default:
			System.err.println("Fehler bei der Ausgabe der Meldung '" + message + "'\n"
					+ "mit dem Style '" + type.toString() + "' auf die LogArea '" + category.toString() + "'\n"
					+ "Diese LogArea exisitiert nicht!");
			break;
		}

		// Ausgabe mit welchem Style?
		String style = "default";
		// An empty postfix means no icon is appended.
		String stylePostfix = "";
		// Only SQL_IMPORT messages skip the console log.
		boolean printToConsole = true;

		switch (type) {

		case APPLICATION_TASK: style = "default"; break;

		case APPLICATION_TASK_SUCCESSFUL: style = "default"; stylePostfix = "icon_ok"; break;

		case APPLICATION_TASK_ERROR: style = "exception"; break;

		case APPLICATION_ERROR: style = "error"; break;

		case SQL_IMPORT: style = "sql_small"; printToConsole = false; break;

		case SQL_SUCCESS: style = "sql"; break;

		case SQL_SUCCESS_AND_SOLVED: style = "sql"; stylePostfix = "icon_db_ok"; break;

		case SQL_ERROR_BAD_SYNTAX: style = "exception"; stylePostfix = "icon_db_failed"; break;

		default:
			System.err.println("Fehler bei der Ausgabe der Meldung '" + message + "'\n"
					+ "mit dem Style '" + type.toString() + "' auf die LogArea '" + category.toString() + "'\n"
					+ "Diesr TextStyle exisitiert nicht!");
			break;
		}

		// Ausgabe auf Style schreiben
		try {
			if(printToConsole) Log.log(message);

			StyledDocument document = outputPane.getStyledDocument();

			// Abstandshalter hinzufügen
			message = message + "  ";

			// Meldung
			document.insertString(document.getLength(), message, document.getStyle(style));

			// Icon anhängen, falls vorhanden
			if(stylePostfix.length() > 0)
				document.insertString(document.getLength(), " ", document.getStyle(stylePostfix));

			// Zeilenumbruch
			document.insertString(document.getLength(), "\n", document.getStyle("default"));

			// Cursor ans Ende setzen
			outputPane.setCaretPosition(document.getLength());

		} catch (BadLocationException e) {				
			// If the failure came after the spacer was added, the message printed here includes
			// the two trailing blanks.
			System.err.println("Fehler bei der Ausgabe der Meldung " + message + "\n"
					+ "mit dem Style " + type.toString() + " auf die LogArea " + category.toString() + "\n"
					+ "Grund: " + e.getMessage());
		}
	}	
}
