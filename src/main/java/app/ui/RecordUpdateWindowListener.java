package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 
 * Aktiviert beim Schließen des UpdateWindows die SQL Buttons wieder
 *
 *
 */

final class RecordUpdateWindowListener extends WindowAdapter {

	private RecordUpdateDialog frame;

	RecordUpdateWindowListener(RecordUpdateDialog frame) {
		super();
		this.frame = frame;
	}

	// Enabled beim Schließen des Windows die SQL Buttons
	@Override
	public final void windowClosing(WindowEvent e) {
		// This runs only when the user closes the window. The dispose() calls in Cancel and OK do
		// not trigger windowClosing.
		frame.controller.enableSqlButtons();
	}
}
