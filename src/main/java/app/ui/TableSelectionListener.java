/*
 * Shows the full contents of a table when it is selected in QueryPanel's table list by replacing
 * the result grid's model.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import logic.sql.ResultType;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;

final class TableSelectionListener implements ListSelectionListener {
	
	private QueryPanel queryPanel;

	TableSelectionListener(final QueryPanel queryPanel) {
		this.queryPanel = queryPanel;
	}

	@Override
	public final void valueChanged(final ListSelectionEvent e) {

		// Selection events also fire when the selection is cleared, which gives index -1; that
		// case is skipped.
		if (queryPanel.tableList.getSelectedIndex() >= 0) {

			String selectedTable = (String) queryPanel.tableList.getSelectedValue();
			// The name is concatenated directly into the query; selecting ORDERS, for example,
			// runs SELECT * FROM ORDERS. A non-select result only prints its message to standard
			// error.
			SqlResult result = SqlExecutor.executeSelect("SELECT * FROM " + selectedTable);

			if (result.getType() == ResultType.SELECT) {
				queryPanel.tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
				queryPanel.tableModel.configureTable(queryPanel.resultTable);
				queryPanel.resultTable.repaint();
				return;
			} else {
				System.err.println("Fehler: " + result.getMessage());
			}
		}
	}
}
