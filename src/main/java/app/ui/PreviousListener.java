package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Navigate to the previous chapter
 */

final class PreviousListener implements ActionListener {

private ExercisePanel panel;

PreviousListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void actionPerformed(ActionEvent e) {
	panel.clearResults();
	// While the placeholder is still showing, it is left in place.
	if(panel.edited == true)
		panel.editor.setText("");
	if (ExercisePanel.currentChapter > 1) {
		panel.nextButton.setEnabled(true);
		ExercisePanel.currentChapter -= 1;
		panel.showChapter();
	}
	if (ExercisePanel.currentChapter == 1)
		panel.prevButton.setEnabled(false);
	// The new chapter has no selection, so task-bound controls stay off until one is picked.
	panel.hintLabel.setEnabled(false);
	panel.solutionLabel.setEnabled(false);
	panel.runButton.setEnabled(false);
}
}
