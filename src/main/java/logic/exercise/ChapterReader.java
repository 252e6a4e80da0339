/*
 * Parses the exercises XML with a StAX stream reader into Chapter objects. An opening chapter
 * element starts a new Chapter with its description attribute, and the description, hint and sql
 * texts are collected into fields. Each closing task element adds those texts to the chapter as
 * one task, and a closing chapter element stores the chapter in Settings.chapterMap. The bytes
 * pass through a CRC32 wrapper, so after parsing the static crc holds the checksum of everything
 * the parser consumed.
 */
package logic.exercise;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import logic.Settings;

/**
 * Reads the exercises file. Each chapter goes into Settings.chapterMap, keyed by its 1-based
 * position in the file.
 */
public final class ChapterReader {

    /*
     * CRC der zuletzt eingelesenen Aufgaben-XML.
     */
    private static long crc = 0;

    /**
     * This is left open when read returns, and DataLoader closes it; because the checked wrapper
     * is stored here, closing it also closes the file stream.
     */
    protected InputStream input;

    private Chapter currentChapter = null;

    /**
     * This is incremented before a chapter is stored, so the first chapter gets key 1 and the
     * second gets key 2.
     */
    private int chapterCount = 0;

    private String chapterDescription;

    /**
     * These are reset to empty after every task, so a task with no hint element gets an empty hint
     * rather than the previous task's hint.
     */
    private String taskDescription = "";

    private String taskHint = "";

    private String taskSql = "";

    public static long getCrc() {
        return crc;
    }

    public final void read() throws FileNotFoundException, XMLStreamException {
        input = new FileInputStream(Settings.instructionsExercisesFile);
        final CRC32 checksum = new CRC32();
        input = new CheckedInputStream(input, checksum);
        final XMLInputFactory factory = XMLInputFactory.newInstance();
        final XMLStreamReader reader = factory.createXMLStreamReader(input);

        while (reader.hasNext()) {
            final int type = reader.next();

            if ((type == XMLStreamReader.START_ELEMENT) && reader.getLocalName().equals("chapter")) {
                currentChapter = new Chapter();
                chapterCount++;
                chapterDescription = reader.getAttributeValue(null, "description");
                currentChapter.setDescription(chapterDescription);
            } else if ((type == XMLStreamReader.START_ELEMENT) && reader.getLocalName().equals("task")) {
                // beim Öffnen einer Aufgabe ist nichts zu tun
            } else if ((type == XMLStreamReader.START_ELEMENT) && reader.getLocalName().equals("description")) {
                taskDescription = reader.getElementText().trim();
            } else if ((type == XMLStreamReader.START_ELEMENT) && reader.getLocalName().equals("hint")) {
                taskHint = reader.getElementText().trim();
            } else if ((type == XMLStreamReader.START_ELEMENT) && reader.getLocalName().equals("sql")) {
                // Unlike the description and hint, the SQL text is kept untrimmed.
                taskSql = reader.getElementText();
            } else if ((type == XMLStreamReader.END_ELEMENT) && reader.getLocalName().equals("task")) {
                currentChapter.addTask(taskDescription, taskHint, taskSql);
                taskDescription = "";
                taskHint = "";
                taskSql = "";
            } else if ((type == XMLStreamReader.END_ELEMENT) && reader.getLocalName().equals("chapter")) {
                Settings.chapterMap.put(chapterCount, currentChapter);
                currentChapter = null;
            }
        }

        crc = checksum.getValue();
    }

}
