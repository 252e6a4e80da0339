package logic.exercise;

import java.util.HashMap;

/**
 * Repräsentiert ein einzelnes Kapitel der SQL-Lernanleitung. Hält die in einem Kapitel
 * enthaltenen Aufgaben, i.E. die natürlichsprachliche Aufgabenstellung, den Lösungshinweis sowie
 * die enthaltene Lösung als SQL bereit. Die Informationen eines einzelnen Tasks werden in einem
 * String-Array gespeichert (Index 0: nat.Spr. Beschreibung, Index 1: Hinweis, Index 2: Lösung).
 *
 */
public final class Chapter {
    /**
     * Keys are task numbers from 1 to taskCount. Values are String[3] holding description, hint
     * and SQL.
     */
    private HashMap tasks = new HashMap();

    private int taskCount = 0;

    private String description;

    /**
     * Constructor
     */
    public Chapter() {
    }

    /**
     * Liefert die Anzahl Aufgaben des Kapitels
     *
     * @return tasks.size
     */
    public final int getTaskCount() {
        // This equals taskCount, because addTask puts each number only once.
        return tasks.size();
    }

    /**
     * Liefert den Beschreibungstext des Kapitels.
     *
     * @return description
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Liefert den Index der letzten Aufgabe des aktuellen Chapters
     *
     * @return taskCount
     */
    public final int getLastTaskNumber() {
        return taskCount;
    }

    /**
     * Liefert die Aufgabenstellung der gewünschten Aufgabe (index)
     *
     * @param index
     *            taskIndex des aktuellen Tasks
     * @return tasks bei dem entsprechenden taskIndex (nat.Spr. Aufgabe)
     */
    public final String getTaskDescription(int index) {
        // The index is 1-based. An unknown index gives null, and reading from it throws
        // NullPointerException.
        String[] taskProperties = (String[]) tasks.get(index);
        return wrapHtml(taskProperties[0]);
    }

    /**
     * Liefert den Hinweis zur Lösung der gewünschten Aufgabe (index)
     *
     * @param index
     *            taskIndex des aktuellen Tasks
     * @return tasks bei dem entsprechenden taskIndex (Hinweis)
     */
    public final String getTaskHint(int index) {
        String[] taskProperties = (String[]) tasks.get(index);
        return wrapHtml(taskProperties[1]);
    }

    /**
     * Liefert die Lösung der gewünschten Aufgabe (index)
     *
     * @param index
     *            taskIndex des aktuellen Task
     * @return tasks bei dem entsprechenden taskIndex (Lösung)
     */
    public final String getTaskSql(int index) {
        String[] taskProperties = (String[]) tasks.get(index);
        // The SQL is returned unwrapped, since it is not shown in a label.
        return taskProperties[2];
    }

    /**
     * Ermöglicht es den Beschreibungstext des Kapitels zu setzen.
     *
     * @param description
     *            Beschreibungstext des Kapitels
     */
    protected final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Speichert Aufgabe, Hinweis und Lösung für jeden Task in tasks.
     *
     * @param taskDescription
     *            nat.Spr. Beschreibung
     * @param taskHint
     *            Lösungshinweis
     * @param taskSql
     *            Lösung
     */
    protected final void addTask(String taskDescription, String taskHint, String taskSql) {
        // This is incremented before the put, so the first task is stored under 1.
        taskCount++;
        String[] properties = new String[3];
        properties[0] = taskDescription;
        properties[1] = taskHint;
        properties[2] = taskSql;
        tasks.put(taskCount, properties);
    }

    /**
     * Hilfsmethode. Erhält den für einen Task gespeicherten String und fügt bei Texten ab 145
     * Zeichen Zeilenumbrüche <code><br /></code> ein. Dazu wird von Position 142 rückwärts nach
     * einem Leerzeichen oder einem Tab gesucht, damit nicht mitten im Wort umgebrochen wird. Die
     * umgebrochenen Strings werden in HTML-Tags <html><body></body></html> eingebettet, damit die
     * enthaltenen HTML-Zeilenumbrüche vom JLabel als solche erkannt werden
     *
     * @param unwrappedString
     *            der zu untersuchende String.
     * @return wrappedString, in dem Umbrüche eingebaut wurden.
     */
    private static String wrapHtml(String unwrappedString) {
        // Texts shorter than 145 characters come back unchanged, without html tags.
        int maxLineLength = 145;
        String wrappedString = "";
        String character = null;
        // Wird die Zeilenlänge Überschritten, sucht die innere Schleife nach
        // einem
        // Leer- oder Tab-Zeichen und setzt an dieser Stelle einen Umbruch.
        int strLength = unwrappedString.length();
        // The number of breaks is length / 145. For example, 300 characters give 2 and 144 give 0.
        int loopByLineLength = strLength / maxLineLength;
        if (loopByLineLength > 0) {
            // zeilenPos is the end of the current line window, at most 142 characters after its
            // start.
            int zeilenPos = maxLineLength - 3;
            for (int lines = loopByLineLength; lines > 0; lines--) {
                int skipCount = 0;
                character = null;
                // This scans backwards from zeilenPos to the start of the current line. skipCount
                // counts the characters passed before whitespace is found; a line without any
                // stays whole and goes out with the rest.
                for (int ablesePos = zeilenPos; ablesePos > zeilenPos - (maxLineLength - 3); ablesePos--) {
                    character = unwrappedString.substring(ablesePos - 1, ablesePos);
                    // Leerzeichen oder Tabs ' ' '\t'
                    if (character.equals(" ") ^ character.equals("\t")) {
                        // The whitespace itself is dropped, and the next line starts right after
                        // it. For example, with a space at index 130, characters 0 to 129 are
                        // emitted and skipCount is 11.
                        wrappedString = wrappedString.concat(unwrappedString.substring(zeilenPos
                                - (maxLineLength - 3), ablesePos - 1)
                                .concat("<br />"));
                        break;
                    }
                    skipCount++;
                }
                // On the last pass, or once fewer than 142 characters remain, the rest is appended
                // from just past the last break. For example, at 300 characters and zeilenPos 273,
                // characters from 261 to the end are appended.
                if (lines == 1 || unwrappedString.length() - zeilenPos < maxLineLength - 3) {
                    wrappedString = wrappedString.concat(unwrappedString.substring(zeilenPos - skipCount,
                            unwrappedString.length()));
                } else {
                    // The window moves to the break point plus 142. For example, 142 - 11 + 142 =
                    // 273.
                    zeilenPos = zeilenPos - skipCount + (maxLineLength - 3);
                }
            }
        } else {
            return unwrappedString;
        }
        // JLabel renders <br /> only inside html tags.
        return "<html><body>" + wrappedString + "</body></html>";
    }
}
