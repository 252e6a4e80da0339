/*
 * Handles the Run button. It checks the editor text against the current chapter and task with
 * ExerciseChecker. When the task is solved, it rebuilds the task list with a green icon on the
 * selected entry, raises the solved count and percentage, and reselects the task. The result is
 * then shown: a SELECT fills the result table, while other result types only write to the log.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import logic.sql.ExerciseChecker;
import logic.sql.ResultType;
import logic.sql.SqlResult;

/*
 * Executes the sql code (either a query, a statement or an invalid input
 * and prints the results into a table, if there are some.
 */

final class ExecuteListener implements ActionListener {

private ExercisePanel panel;

ExecuteListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void actionPerformed(ActionEvent e) { // ----- Run button -----
	// Checks the editor text against the task selected in the list.
	ExerciseChecker ec = new ExerciseChecker(ExercisePanel.currentChapter, ExercisePanel.currentTask);
	SqlResult result = ec.checkAnswer(panel.editor.getText().trim());
	if(ec.isSolved()) {
		// This must be set before setSelectedIndex below, so ChapterSelectionListener keeps the
		// user's text instead of loading the stored solution.
		panel.suppressReload = true;
		int index = panel.chapterList.getSelectedIndex();
		UiHelper[] values = new UiHelper[panel.chapterList.getModel().getSize()];
		UiHelper taskDescription = (UiHelper) panel.chapterList.getModel().getElementAt(panel.chapterList.getSelectedIndex());
		// Copies every list entry and swaps the selected one for a green-icon copy. For example,
		// with size 3 and selection 1: i=0 is copied, i=1 turns green, the i++ moves to 2, and
		// entry 2 is copied right away.
		for (int i = 0; i < panel.chapterList.getModel().getSize(); i++) {
			if (i == panel.chapterList.getSelectedIndex()) {
				// For the last entry, the i++ would index one past the array, so the loop stops
				// here instead.
				if (panel.chapterList.getModel().getSize() == panel.chapterList.getSelectedIndex() + 1) {
					values[i] = new UiHelper("/resources/images/icon_green_16x16.png", taskDescription.getTitle());
					break;
				} else {
					values[i] = new UiHelper("/resources/images/icon_green_16x16.png", taskDescription.getTitle());
					i++;
				}
			}
			values[i] = (UiHelper) panel.chapterList.getModel().getElementAt(i);
		}
		for (int i = 0; i < values.length; i++) {
			// listModel is always an empty fresh model at this point, so this builds the list from
			// scratch.
			panel.listModel.addElement(values[i]);
		}
		panel.chapterList.setModel(panel.listModel);
		panel.chapterList.setCellRenderer(new LabelCellRenderer());
		panel.solvedCount++;
		panel.percentLabel.setText(panel.percentage(panel.totalCount, panel.solvedCount) + "%");
		// This tells the selection listener to skip re-executing the solution on the reselect that
		// follows.
		panel.justSolved = true;
		panel.chapterList.setSelectedIndex(index);
		panel.chapterList.requestFocus();
		// The next rebuild or chapter load needs an empty model to fill.
		panel.listModel = new DefaultListModel();
		LogWriter.printMessage(Category.EXERCISES, ErrorCode.SQL_SUCCESS_AND_SOLVED, panel.editor.getText().trim());
	} else {
		LogWriter.printMessage(Category.EXERCISES, ErrorCode.SQL_SUCCESS, panel.editor.getText().trim());
	}
	if (result.getType() == ResultType.SELECT) {
		ResultTableModel tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
		tableModel.configureTable(panel.resultTable);
		panel.resultTable.repaint();		
		LogWriter.printMessage(Category.EXERCISES, ErrorCode.APPLICATION_TASK, result.getMessage());
	} else if (result.getType() == ResultType.STATEMENT) {
		LogWriter.printMessage(Category.EXERCISES, ErrorCode.APPLICATION_TASK, result.getMessage());
	} else if (result.getType() == ResultType.EXCEPTION) {
		LogWriter.printMessage(Category.EXERCISES, ErrorCode.SQL_ERROR_BAD_SYNTAX, result.getMessage());
	}
}
}
