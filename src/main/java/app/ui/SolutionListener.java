package app.ui;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import logic.Settings;
import logic.exercise.Chapter;

/* 
 * The user can show the solution of a task if he just doesn't know how
 * to solve it or needs something to compare with his result.
 * The solution is written into the editor as plain text.
 */

final class SolutionListener extends MouseAdapter  {

private ExercisePanel panel;

SolutionListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void mouseClicked(MouseEvent click) {
	if (panel.solutionLabel.isEnabled()) {
		// Marks the editor as edited so the next click does not wipe the inserted solution.
		if (panel.edited == false)
			panel.edited = true;
		Chapter chapter = (Chapter) Settings.chapterMap.get(ExercisePanel.currentChapter);
		// Replaces whatever the user has typed.
		panel.editor.setText(chapter.getTaskSql(ExercisePanel.currentTask));
	}
}

@Override
public final void mouseEntered(MouseEvent e) {
	if (panel.solutionLabel.isEnabled()) {
		panel.solutionLabel.setFont(new Font("Dialog", Font.BOLD, 11));
	}
}

@Override
public final void mouseExited(MouseEvent e) {
	if (panel.solutionLabel.isEnabled()) {
		panel.solutionLabel.setFont(new Font("Dialog", Font.BOLD, 10));
	}
}
}
