package logic.exercise;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A table of the basics tab as TableDefinitionReader reads it from the basics file: its columns
 * in table order, its primary key, and the SQL and description of its SELECT, INSERT, UPDATE and
 * DELETE statements, stored under the statement names of the file.
 */
public final class ExerciseData {

    /**
     * Keys are the statement names. Values are String[2] holding SQL and description.
     */
    private HashMap statements = new HashMap();

    private String primaryKey;

    private ArrayList columns = new ArrayList();

    protected final void addStatement(String name, String sql, String description) {
        statements.put(name, new String[] { sql, description });
    }

    protected final void setColumns(String primaryKey, ArrayList columns) {
        this.primaryKey = primaryKey;
        this.columns = columns;
    }

    public final ArrayList getColumns() {
        return columns;
    }

    public final String getPrimaryKey() {
        return primaryKey;
    }

    public final String getSelectStatement() {
        return getText("SELECT", 0);
    }

    public final String getSelectInfo() {
        return getText("SELECT", 1);
    }

    public final String getInsertStatement() {
        return getText("INSERT", 0);
    }

    public final String getInsertExercise() {
        return getText("INSERT", 1);
    }

    public final String getPreviewFormat() {
        return getText("UPDATE", 0);
    }

    public final String getResultFormat() {
        return getText("UPDATE", 1);
    }

    public final String getDeleteStatement() {
        return getText("DELETE", 0);
    }

    public final String getDeleteExercise() {
        return getText("DELETE", 1);
    }

    // Index 0 is the SQL, index 1 the description of the named statement.
    private String getText(String name, int index) {
        return ((String[]) statements.get(name))[index];
    }
}
