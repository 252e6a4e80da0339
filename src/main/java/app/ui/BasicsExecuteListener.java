package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import logic.sql.ResultType;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;

/**
 * A listener class for the execute button.
 */
final class BasicsExecuteListener implements ActionListener {

	private BasicsPanel panel;

	
	
	/**
	 * Constructor.
	 * @param newPanel The panel, on which this listener is called.
	 */
	BasicsExecuteListener(final BasicsPanel newPanel) {
		panel = newPanel;
	}

	
	/** 
	 * Executes the statement of the preview pane and shows the result.
	 * @param actionEvent The specific button press that was executed.
	 */
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		// The preview text is trimmed before running; the same trimmed text is logged next.
		SqlResult result = SqlExecutor.execute(panel.previewPane.getText().trim());
		// Logged before the result type is examined, so the statement is recorded for every
		// outcome, including exceptions.
		LogWriter.printMessage(Category.SIMPLE, ErrorCode.SQL_SUCCESS, panel.previewPane.getText().trim());
		if(result.getType() == ResultType.SELECT) {
			ResultTableModel tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
			tableModel.configureTable(panel.resultTable);
			panel.resultTable.repaint();
			LogWriter.printMessage(Category.SIMPLE, ErrorCode.APPLICATION_TASK, result.getMessage());
		} else if(result.getType() == ResultType.STATEMENT) {
			LogWriter.printMessage(Category.SIMPLE, ErrorCode.APPLICATION_TASK, result.getMessage());
		} else if(result.getType() == ResultType.EXCEPTION) {
			LogWriter.printMessage(Category.SIMPLE, ErrorCode.SQL_ERROR_BAD_SYNTAX, result.getMessage());
		}
		// Clears the green set by enableExecute; the button itself stays enabled.
		panel.executeButton.setBackground(null);
	}

}
