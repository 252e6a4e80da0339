package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Navigate to the next chapter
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
	// The upper bound is chapterCount, read once when the panel was built.
	if (ExercisePanel.currentChapter < panel.chapterCount) {
		panel.prevButton.setEnabled(true);
		ExercisePanel.currentChapter += 1;
		panel.showChapter();
	}
	if (ExercisePanel.currentChapter == panel.chapterCount)
		panel.nextButton.setEnabled(false);
	// No task is selected after the chapter change, so these controls stay off.
	panel.hintLabel.setEnabled(false);
	panel.solutionLabel.setEnabled(false);
	panel.runButton.setEnabled(false);
}
}
