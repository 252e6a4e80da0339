package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Wird dazu verwendet, um den Vorgang der Aktualisierung in der Records-Tabelle abzubrechen.
 * 
 *
 */

final class CancelActionListener implements ActionListener {

	private RecordUpdateDialog frame;

	CancelActionListener(RecordUpdateDialog frame) {
		this.frame = frame;
	}

	// Enabled die SQL Buttons und schließt abschließend das Window
	@Override
	public final void actionPerformed(ActionEvent e) {		
		// The buttons are re-enabled here before dispose(), because dispose() does not fire
		// windowClosing.
		frame.controller.enableSqlButtons();
		frame.frame.dispose();
	}
}
