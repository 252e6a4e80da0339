/*
 * Executes the editor's trimmed text when QueryPanel's run button is pressed and shows the outcome
 * there. It uses the same three branches as EditorKeyListener but leaves the editor text unchanged
 * afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import logic.database.DatabaseManager;
import logic.sql.ResultType;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;

final class RunButtonListener implements ActionListener {

	private QueryPanel queryPanel;
	
	RunButtonListener(final QueryPanel queryPanel) {
		this.queryPanel = queryPanel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		SqlResult result = SqlExecutor.execute(QueryPanel.editorPane.getText().trim());															
		// The statement is logged as SQL_SUCCESS before its outcome is known, so failed statements
		// are logged here too.
		LogWriter.printMessage(Category.FREEINSERT, ErrorCode.SQL_SUCCESS, QueryPanel.editorPane.getText().trim());
		if (result.getType() == ResultType.SELECT) {

			queryPanel.tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
			queryPanel.tableModel.configureTable(queryPanel.resultTable);
			queryPanel.resultTable.repaint();
			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.APPLICATION_TASK, result.getMessage());
			// Each branch returns. A result of any other type changes nothing on screen beyond the
			// log line written above.
			return;
		} else if (result.getType() == ResultType.STATEMENT) {

			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.APPLICATION_TASK, result.getMessage());
			// A non-query statement may add or remove tables, so the list is reloaded from the
			// database.
			queryPanel.tableList.setListData(DatabaseManager.getTableNames());
			return;
		} else if (result.getType() == ResultType.EXCEPTION) {

			ArrayList<Object[]> emptyRow = new ArrayList<Object[]>();
			String[] emptyHead = {};
			// An empty model with no columns, set directly on the table, clears whatever the last
			// query showed.
			queryPanel.tableModel = new ResultTableModel(emptyRow, emptyHead);
			queryPanel.resultTable.setModel(queryPanel.tableModel);
			queryPanel.resultTable.repaint();
			LogWriter.printMessage(Category.FREEINSERT, ErrorCode.SQL_ERROR_BAD_SYNTAX, result.getMessage());
			return;
		}
	}
}
