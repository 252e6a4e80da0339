package logic.exercise;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import logic.Settings;

/**
 * Reads the basics file. Each table, with its columns, primary key and statements, is put into
 * Settings.tableMap under its name.
 */
public final class TableDefinitionReader {

    /**
     * collectTableNames appends without clearing, so each read() call adds every name again.
     */
    public static ArrayList tableNames = new ArrayList();

    /**
     * Opened in read() and closed by DataLoader.
     */
    protected InputStream input;

    private ExerciseData currentTable = new ExerciseData();

    private String currentTableName;

    private String statementName;

    private String sql;

    private String description;

    private String primaryKey;

    private ArrayList columns = new ArrayList();

    /**
     * Dieser Konstruktor dient zur Erstellung eines TableDefinitionReader Objekts.
     */
    public TableDefinitionReader() {
    }

    /**
     * Diese Methode durchläuft die Basis-Datei. Es werden alle Informationen über die
     * Datenbank-Tabellen und Statements hier ausgelesen. Nach dem Auslesen einer Tabelle wird
     * diese in der Tabellen-Map abgelegt.
     *
     * @throws FileNotFoundException
     *             Diese Exception wird geworfen, wenn die Basis-Datei nicht gefunden wird.
     * @throws XMLStreamException
     *             Diese Exception wird geworfen, wenn es einen Fehler beim auslesen der .xml
     *             steuernden Tags (Schlüsselwörter) gibt.
     */
    public final void read() throws FileNotFoundException, XMLStreamException {
        input = new FileInputStream(Settings.instructionsBasicsFile);
        final XMLInputFactory factory = XMLInputFactory.newInstance();
        final XMLStreamReader reader = factory.createXMLStreamReader(input);

        while (reader.hasNext()) {
            final int type = reader.next();

            // State carries over between elements. A statement is bound to the table whose end tag
            // follows it.
            if (type == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals("table")) {
                currentTableName = reader.getAttributeValue(null, "name");
            } else if (type == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals("column")) {
                // Only key="pk" marks the primary key. If several columns carry it, the last one
                // wins. primaryKey is never reset, so a table without one keeps the previous
                // table's key.
                final String columnType = reader.getAttributeValue(null, "key");
                // getElementText() moves the reader to the closing tag of the element.
                final String column = reader.getElementText();
                columns.add(column);
                if (columnType != null) {
                    if (columnType.equals("pk")) {
                        primaryKey = column;
                    }
                }
            } else if (type == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals("statement")) {
                statementName = reader.getAttributeValue(null, "name");
            } else if (type == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals("sql")) {
                sql = reader.getElementText();
            } else if (type == XMLStreamReader.START_ELEMENT && reader.getLocalName().equals("description")) {
                // The description element completes a statement, so name and sql must come before
                // it. Without its own sql, a statement reuses the previous one.
                description = reader.getElementText();
                currentTable.addStatement(statementName, sql, description);
            } else if (type == XMLStreamReader.END_ELEMENT && reader.getLocalName().equals("table")) {
                currentTable.setColumns(primaryKey, columns);
                // A new list is created, so the stored table keeps its own columns.
                columns = new ArrayList();
                // A repeated table name overwrites the earlier entry.
                Settings.tableMap.put(currentTableName, currentTable);
                currentTable = new ExerciseData();
            }
        }
        collectTableNames();
    }

    /**
     * Diese Methode kopiert die Namen der Tabellen aus der Tabellen-Map in die tableNames ArrayList
     *
     */
    private static void collectTableNames() {
        for (String tableName : (Set<String>) Settings.tableMap.keySet()) {
            // Names are stored upper-cased, so lookups in tableNames must use upper case.
            tableNames.add(tableName.toUpperCase());
        }
    }
}
