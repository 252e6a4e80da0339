package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import logic.Settings;
import logic.exercise.Chapter;
import logic.exercise.ExerciseResults;
import logic.sql.ResultType;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;

/*
 * A task of the chapter list was selected: solved tasks show and run their
 * solution, unsolved tasks enable hint and solution.
 */

final class ChapterSelectionListener implements ListSelectionListener {
	
private ExercisePanel panel;

ChapterSelectionListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void valueChanged(ListSelectionEvent e) {
	// The index is -1 when the selection is cleared, for example by a model swap.
	if(panel.chapterList.getSelectedIndex() >= 0) {
		ExercisePanel.currentTask = panel.chapterList.getSelectedIndex() + 1;
		panel.runButton.setEnabled(true);
		if(ExerciseResults.isSolved(ExercisePanel.currentChapter, panel.chapterList.getSelectedIndex() + 1)) {
			if(panel.edited == false) { 
				panel.edited = true;
			}
			// After a successful Run, keeps the user's own text instead of loading the stored
			// solution.
			if(panel.suppressReload == true) {
				panel.suppressReload = false;
			} else {
				panel.clearResults();
				// Stored solution for the selected task replaces the editor content.
				panel.editor.setText("");
				panel.editor.setText(((Chapter) Settings.chapterMap.get(ExercisePanel.currentChapter)).getTaskSql(ExercisePanel.currentTask));
			}
			panel.solutionLabel.setEnabled(false);
			panel.hintLabel.setEnabled(false);
			// Right after a successful Run the result is already shown, so re-execution is skipped
			// only on that one pass.
			if(panel.justSolved == false) {
				panel.runButton.setEnabled(false);
				// Run stays disabled for solved tasks. The stored solution is executed to refill
				// the table.
				SqlResult result = SqlExecutor.execute(panel.editor.getText().trim());
				if (result.getType() == ResultType.SELECT) {
					ResultTableModel tableModel = new ResultTableModel(result.getRows(), result.getColumnNames());
					tableModel.configureTable(panel.resultTable);
					panel.resultTable.repaint();		
				} else if (result.getType() == ResultType.STATEMENT) {
					LogWriter.printMessage(Category.EXERCISES, ErrorCode.APPLICATION_TASK, result.getMessage());
				} else if (result.getType() == ResultType.EXCEPTION) {
					LogWriter.printMessage(Category.EXERCISES, ErrorCode.SQL_ERROR_BAD_SYNTAX, result.getMessage());
				}
			} else {
				panel.justSolved = false;	
			}
		} else {
			// The editor is cleared only once the placeholder has been replaced.
			if(panel.edited == true) {
				panel.clearResults();
				panel.editor.setText("");
			} else {
				panel.clearResults();
			} 
			panel.solutionLabel.setEnabled(true);
			panel.hintLabel.setEnabled(true);
		}
		// Overrides the earlier setting: hint is enabled whenever the task has hint text, solved
		// or not.
		Chapter chapter = (Chapter) Settings.chapterMap.get(ExercisePanel.currentChapter);
		if(chapter.getTaskHint(ExercisePanel.currentTask).length() > 0)
			panel.hintLabel.setEnabled(true);
		else
			panel.hintLabel.setEnabled(false);
	} else {
		panel.runButton.setEnabled(false);
	}
}
}
