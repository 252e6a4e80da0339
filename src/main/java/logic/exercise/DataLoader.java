/*
 * Reads the table definitions and then the exercises, in that order, so a failure in the first
 * file skips the second. A missing file or an XML error sets AmazingSQL.appBroken and logs a
 * message naming the file being read. The local file variable tracks that file because it is
 * reassigned just before each read. The finally block closes whichever reader streams were opened.
 */
package logic.exercise;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import logic.AmazingSQL;
import logic.Settings;

/**
 * Diese Klasse lädt die Tabellendefinitionen und die Übungsaufgaben aus den XML-Dateien.
 */
public final class DataLoader {

    // Konstruktor
    public DataLoader() {
    }

    /**
     * Diese Methode lädt die Tabellendefinitionen und die Übungsaufgaben.
     */
    public static void load() {
        final ChapterReader chapterReader = new ChapterReader();
        final TableDefinitionReader tableDefinitionReader = new TableDefinitionReader();
        File file = new File("");
        try {
            // INSTRUCTIONS BASICS FILE - TABLE DETINTIONS + STATEMENTS
            file = Settings.instructionsBasicsFile;
            tableDefinitionReader.read();
            // INSTRUCTIONS EXERCISES FILE - EXERCISES / TASKS
            file = Settings.instructionsExercisesFile;
            chapterReader.read();
        } catch (FileNotFoundException e) {
            AmazingSQL.appBroken.set(true);
            AmazingSQL.logMessage("Fehler beim Einlesen der Datei '" + file.getName()
                    + "' aufgetreten (FileNotFoundException):\n" + e.getMessage());
        } catch (XMLStreamException e) {
            AmazingSQL.appBroken.set(true);
            AmazingSQL.logMessage("Fehler beim Einlesen der Datei '" + file.getName()
                    + "' aufgetreten (XMLStreamException):\n" + e.getMessage());
        } finally {
            try {
                // Each input is null when its read never started, for example the chapter reader
                // after the table definitions failed.
                if (tableDefinitionReader.input != null) {
                    tableDefinitionReader.input.close();
                }
                if (chapterReader.input != null) {
                    chapterReader.input.close();
                }
            } catch (IOException e) {
                // The file named here is the last one assigned, which is not necessarily the
                // stream whose close failed.
                AmazingSQL.appBroken.set(true);
                AmazingSQL.logMessage("Fehler beim Einlesen der Datei '" + file.getName()
                        + "' aufgetreten (inputStream close):\n" + e.getMessage());
            }
        }
    }
}
