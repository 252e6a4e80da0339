package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import logic.AmazingSQL;

/**
 * 
 * Die Klasse behandelt das Schließen des Hauptfensters.
 * 
 *
 */

final class MainWindowListener extends WindowAdapter {

	@Override
	public final void windowClosing(WindowEvent e) {
		// JFrame calls listeners before EXIT_ON_CLOSE ends the process, so this runs first.
		AmazingSQL.prepareData();
	}
}
