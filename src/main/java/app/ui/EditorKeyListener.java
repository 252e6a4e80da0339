/*
 * Runs the editor's SQL when Enter is released in QueryPanel's editor and shows the outcome in
 * that panel. executeQuery sends the trimmed text to SqlExecutor and logs it. It then refills the
 * result grid, reloads the table list or clears the grid, depending on the result type;
 * keyReleased then trims the editor text.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import logic.database.DatabaseManager;
import logic.sql.ResultType;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;

final class EditorKeyListener extends KeyAdapter {

	private QueryPanel queryPanel;

	EditorKeyListener(final QueryPanel queryPanel) {
		this.queryPanel = queryPanel;
	}

	private void executeQuery() {
		SqlResult result = SqlExecutor.execute(QueryPanel.editorPane.getText().trim());		
		// The statement is logged under SQL_SUCCESS before its result type is checked, so it
		// appears in the log even when it fails.
		LogWriter.printMessage(Category.FREEINSERT, ErrorCode.SQL_SUCCESS, QueryPanel.editorPane.getText().trim());
		if (result.getType() == ResultType.SELECT) {
			queryPanel.tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
			queryPanel.tableModel.configureTable(queryPanel.resultTable);
			queryPanel.resultTable.repaint();
			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.APPLICATION_TASK, result.getMessage());
		} else if (result.getType() == ResultType.STATEMENT) {
			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.APPLICATION_TASK, result.getMessage());
			// Reloads the table names after a non-query statement so tables it created or dropped
			// show up in the list.
			queryPanel.tableList.setListData(DatabaseManager.getTableNames());
		} else if (result.getType() == ResultType.EXCEPTION) {
			ArrayList<Object[]> emptyRow = new ArrayList<Object[]>();
			String[] emptyHead = {};
			// A model with no rows and no columns, set straight onto the table, clears the
			// previous result.
			queryPanel.tableModel = new ResultTableModel(emptyRow, emptyHead);
			queryPanel.resultTable.setModel(queryPanel.tableModel);
			queryPanel.resultTable.repaint();
			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.SQL_ERROR_BAD_SYNTAX, result.getMessage());
		}		
	}

	@Override
	public final void keyReleased(final KeyEvent e) {
		
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {			
			executeQuery();
			// Trimming after execution strips the line break that Enter has just inserted, along
			// with any other leading or trailing whitespace.
			QueryPanel.editorPane.setText(QueryPanel.editorPane.getText().trim());
		}
	}
}
