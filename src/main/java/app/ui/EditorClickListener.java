package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * User clicks into the editor for the first time:
 * perform a reset and delete all former input
 */

final class EditorClickListener extends MouseAdapter  {

private ExercisePanel panel;

EditorClickListener(ExercisePanel panel) {
	this.panel = panel;
}

@Override
public final void mouseClicked(MouseEvent click) {
	// Only the first click clears the editor. Showing a solution or selecting a solved task also
	// sets edited, so later clicks keep that text.
	if (panel.edited == false) {
		panel.editor.setText("");
		panel.edited = true;
	}
}
}
