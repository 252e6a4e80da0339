package logic.exercise;

import logic.Settings;
import app.ui.UiHelper;

/**
 * Erzeugt einen SQL String aus den entsprechenden Strings heraus.
 */
public final class StatementBuilder {
    public StatementBuilder() {}

    /**
     * Erstellt einen SQL-String aus der Definition der Tabelle. Zuerst werden in template die
     * Spalten der Tabelle durch die Werte aus values ersetzt, danach der Primärschlüssel durch
     * keyValue.
     *
     * @param tableName
     *            Die momentane Tabelle
     * @param keyValue
     *            Wert, der für den Primärschlüssel der Tabelle eingesetzt wird
     * @param values
     *            Array mit den Werten für die Spalten der Tabelle, in deren Reihenfolge
     * @param template
     *            der zu befüllende String
     * @return der fertige SQL-String
     */
    public static String build(String tableName, String keyValue, String[] values, String template) {
        // tableName must be a key of tableMap exactly as stored, without upper-casing.
        final ExerciseData table = (ExerciseData) Settings.tableMap.get(tableName);
        if (values != null) {
            // values needs at least as many entries as the table has columns, in definition
            // order. A null array skips column replacement.
            for (int i = 0; i < table.getColumns().size(); i++) {
                template = UiHelper.replaceParam((String) table.getColumns().get(i), values[i], template);
            }
        }
        // This runs even when values is null, so then only the primary key is replaced.
        final String statement = UiHelper.replaceParam(table.getPrimaryKey(), keyValue, template);
        return statement.trim();
    }
}
