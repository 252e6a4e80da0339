package logic.exercise;

import logic.Settings;
import app.ui.UiHelper;

/**
 * Erzeugt einen SQL String aus den entsprechenden Strings heraus.
 */
public final class StatementBuilder {
    public StatementBuilder() {}

    /**
     * Erstellt einen SQL-String aus der Definition der Tabelle. Zuerst werden in members die
     * Spalten der Tabelle durch die Werte aus columns ersetzt, danach der Primärschlüssel durch
     * statementName.
     *
     * @param tableName
     *            Die momentane Tabelle
     * @param statementName
     *            Wert, der für den Primärschlüssel der Tabelle eingesetzt wird
     * @param columns
     *            Array mit den Werten für die Spalten der Tabelle, in deren Reihenfolge
     * @param members
     *            der zu befüllende String
     * @return der fertige SQL-String
     */
    public static String build(String tableName, String statementName, String[] columns, String members) {
        // tableName must be a key of tableMap exactly as stored, without upper-casing.
        final ExerciseData table = (ExerciseData) Settings.tableMap.get(tableName);
        if (columns != null) {
            // columns needs at least as many entries as the table has columns, in definition
            // order. A null array skips column replacement.
            for (int i = 0; i < table.getColumns().size(); i++) {
                members = UiHelper.replaceParam((String) table.getColumns().get(i), columns[i], members);
            }
        }
        // This runs even when columns is null, so then only the primary key is replaced.
        final String statement = UiHelper.replaceParam(table.getPrimaryKey(), statementName, members);
        return statement.trim();
    }
}
