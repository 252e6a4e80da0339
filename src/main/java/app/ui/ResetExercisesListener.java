package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The panel argument is ignored; MainWindow performs the whole reset.
 */
final class ResetExercisesListener implements ActionListener {

	ResetExercisesListener(final AboutPanel aboutPanel) {

	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		MainWindow.confirmExerciseReset();
	}
}
