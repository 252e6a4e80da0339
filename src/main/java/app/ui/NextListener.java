package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Navigate to the next task
 */

final class NextListener implements ActionListener {

private ExercisePanel panel;

NextListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void actionPerformed(ActionEvent e) {
	panel.clearResults();
	// The placeholder is kept until the user has replaced it.
	if (panel.edited == true)
		panel.editor.setText("");
	// The upper bound is taskCount, read once when the panel was built.
	if (ExercisePanel.currentTask < panel.taskCount) {
		panel.prevButton.setEnabled(true);
		ExercisePanel.currentTask += 1;
		panel.showTask();
	}
	if (ExercisePanel.currentTask == panel.taskCount)
		panel.nextButton.setEnabled(false);
	// No step is selected after the chapter change, so these controls stay off.
	panel.hintLabel.setEnabled(false);
	panel.solutionLabel.setEnabled(false);
	panel.runButton.setEnabled(false);
}
}
