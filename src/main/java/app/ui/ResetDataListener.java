/*
 * Handles AboutPanel's database reset button. It applies the language chosen in languageCombo to
 * the panel's LocaleManager, or prints a message to standard error when nothing is selected (index
 * -1). It then deletes the database in either case.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import logic.database.DatabaseManager;

final class ResetDataListener implements ActionListener {
	
	private AboutPanel aboutPanel;
	
	ResetDataListener(final AboutPanel aboutPanel) {	
		this.aboutPanel = aboutPanel;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {

		if (aboutPanel.languageCombo.getSelectedIndex() >= 0)
			aboutPanel.languages.selectLanguageByIndex(aboutPanel.languageCombo.getSelectedIndex());
		else
			System.err.println("language: no selection!");
		DatabaseManager.deleteDatabase();
	}
}
