/*
 * Keeps a solved flag per task in a static int matrix indexed as [chapter][task], with 1 for
 * solved and 0 for open. Row 0 and column 0 stay unused because chapter keys and task numbers both
 * start at 1. save writes the matrix with java.beans.XMLEncoder, and load reads it back through
 * parseResults, a StAX parser for that encoder's array, void and int element layout. Both
 * directions feed the file bytes through CRC32, into savedCrc and loadedCrc. initResults only
 * allocates when nothing is loaded, so calling load first keeps the stored progress.
 */
package logic.exercise;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import logic.Settings;

/**
 * Verwaltet die Lösungen in Abhängigkeit vom Kapitel und der Aufgabe.
 */
public final class ExerciseResults {
    /**
     * CRC der geladenen Übungsergebnis-Datei
     */
    private static long loadedCrc = 0l;

    /**
     * CRC der gespeicherten Übungsergebnis-Datei
     */
    private static long savedCrc = 0l;

    /**
     * 2-dim-Array, das nach dem Laden oder Anlegen die Ergebnisse enthält.
     */
    private static int[][] results = null;

    public ExerciseResults() {}

    /**
     * Initialisiert den result tree anhand Anzahl der Kapitel und Aufgaben.
     */
    public static void initResults() {
        // This guard keeps a matrix already filled by load from being replaced by an empty one.
        if (results == null) {
            final int chapterAmount = Settings.chapterMap.size();
            int maxTasks = 0;
            Chapter chapter;
            for (Integer chapterIndex : (Set<Integer>) Settings.chapterMap.keySet()) {
                chapter = (Chapter) Settings.chapterMap.get(chapterIndex);
                int taskAmount = chapter.getTaskCount();
                if (taskAmount > maxTasks) {
                    maxTasks = taskAmount;
                }
            }
            // The +1 makes the 1-based keys valid indices: 3 chapters with at most 5 tasks give a
            // 4 by 6 matrix, using rows 1 to 3 and columns 1 to 5. Shorter chapters leave trailing
            // zeros.
            results = new int[chapterAmount + 1][maxTasks + 1];
        }
    }

    /**
     * Fügt einen Lösungseintrag in den result tree ein.
     *
     * @param chapter
     *            Kapitel der Aufgabe
     * @param task
     *            Nummer der Aufgabe
     */
    public static void markSolved(int chapter, int task) {
        // There is no bounds check here, so initResults or load must have run first, and the
        // indices must fit the matrix.
        results[chapter][task] = 1;
    }

    /**
     * Fragt einen bestimmten Eintrag ab.
     *
     * @param chapter
     *            Kapitel der Aufgabe
     * @param task
     *            Nummer der Aufgabe
     * @return getResult(<b>chapter</b>, task) == 1
     */
    public static boolean isSolved(int chapter, int task) {
        // Out-of-range indices are reported and treated as unsolved instead of throwing.
        if (chapter < results.length && task < results[chapter].length) {
            int value = results[chapter][task];
            if (value == 0) {
                return false;
            } else if (value == 1) {
                return true;
            } else {
                // markSolved only writes 1, so any other value here can only come from a loaded
                // file.
                System.err.println("getResult(): Chapter " + chapter + " Task " + task + " unvalid for value " + value);
                return false;
            }
        } else {
            System.err.println("ExercisesResults.isSolved(): Chapter " + chapter + " Task " + task + " unvalid");
            return false;
        }
    }

    /**
     * Gibt den CRC der geladenen Übungsergebnis-Datei zurück
     *
     * @return loadedCrc
     */
    public static long getLoadedCrc() {
        return loadedCrc;
    }

    /**
     * Gibt den CRC der gespeicherten Übungsergebnis-Datei zurück
     *
     * @return savedCrc
     */
    public static long getSavedCrc() {
        return savedCrc;
    }

    /**
     * Lädt die Übungsergebnis-Datei
     */
    public static void load() {
        if (Settings.exercisesResultFile.exists()) {
            // On a parse error readResults returns null, which leaves results null so a later
            // initResults allocates a fresh matrix.
            results = (int[][]) readResults(Settings.exercisesResultFile);
        }
    }

    /**
     * Speichert die Übungsergebnis-Datei
     */
    public static void save() {
        final int[][] results = ExerciseResults.results;
        final File file = Settings.exercisesResultFile;

        FileOutputStream fos = null;
        XMLEncoder encoder = null;
        try {
            // If the file cannot be opened, save returns early and savedCrc keeps its previous
            // value.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        final CRC32 checksum = new CRC32();
        final OutputStream output = new CheckedOutputStream(fos, checksum);
        encoder = new XMLEncoder(output);
        encoder.writeObject(results);
        encoder.close();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is read after both closes, so every flushed byte is in the checksum.
        savedCrc = checksum.getValue();
    }

    /**
     * Löscht die Ergebnis-Datei und legt den result tree neu an
     */
    public static void reset() {
        if (Settings.exercisesResultFile.exists()) {
            Settings.exercisesResultFile.delete();
        }
        // Clearing the matrix is required because initResults only allocates when results is null.
        results = null;
        initResults();
    }

    /**
     * Liest die Übungsergebnis-Datei ein
     *
     * @param file
     *            die Ergebnis-Datei
     * @return der Inhalt der Datei als Object
     */
    private static Object readResults(File file) {
        Object object = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final CRC32 checksum = new CRC32();
        final InputStream input = new CheckedInputStream(fis, checksum);
        try {
            object = parseResults(input);
        } catch (XMLStreamException e) {
            e.printStackTrace();
        }
        try {
            // This drains any bytes the parser did not consume, so loadedCrc covers the whole file
            // and can be compared with savedCrc.
            final byte[] buffer = new byte[4096];
            while (input.read(buffer) != -1) {
                // restliche Bytes für den CRC einlesen
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadedCrc = checksum.getValue();
        return object;
    }

    /**
     * Liest das von XMLEncoder geschriebene int[][] aus dem Stream.
     *
     * @param input
     *            der Stream der Ergebnis-Datei
     * @return das eingelesene Array
     */
    private static int[][] parseResults(InputStream input) throws XMLStreamException {
        final XMLInputFactory factory = XMLInputFactory.newInstance();
        // This turns off resolving external entities while reading the result file.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        final XMLStreamReader reader = factory.createXMLStreamReader(input);
        int[][] parsed = null;
        // A depth of 1 means inside the outer array, and a depth of 2 means inside one row's
        // array.
        int arrayDepth = 0;
        int row = -1;
        int column = -1;
        try {
            while (reader.hasNext()) {
                final int type = reader.next();
                if (type == XMLStreamReader.START_ELEMENT) {
                    final String name = reader.getLocalName();
                    if (name.equals("array")) {
                        arrayDepth++;
                        // The outer array creates only the row slots, which stay null until their
                        // inner array elements appear.
                        final int length = Integer.parseInt(reader.getAttributeValue(null, "length").trim());
                        if (arrayDepth == 1) {
                            parsed = new int[length][];
                        } else if (arrayDepth == 2 && parsed != null && row >= 0 && row < parsed.length) {
                            parsed[row] = new int[length];
                        }
                    } else if (name.equals("void")) {
                        // Closing void elements are not tracked, so row and column simply keep the
                        // last index seen at their depth.
                        final int index = Integer.parseInt(reader.getAttributeValue(null, "index").trim());
                        if (arrayDepth == 1) {
                            row = index;
                        } else if (arrayDepth == 2) {
                            column = index;
                        }
                    } else if (name.equals("int") && arrayDepth == 2) {
                        final int value = Integer.parseInt(reader.getElementText().trim());
                        // A value whose row or column lies outside the parsed sizes is skipped.
                        if (parsed != null && row >= 0 && row < parsed.length && parsed[row] != null
                                && column >= 0 && column < parsed[row].length) {
                            parsed[row][column] = value;
                        }
                    }
                } else if (type == XMLStreamReader.END_ELEMENT && reader.getLocalName().equals("array")) {
                    arrayDepth--;
                }
            }
        } catch (RuntimeException e) {
            // A missing attribute (a NullPointerException on trim) or a non-numeric text (a
            // NumberFormatException) becomes an XMLStreamException here. readResults then catches
            // it.
            throw new XMLStreamException(e.toString());
        } finally {
            reader.close();
        }
        return parsed;
    }
}
