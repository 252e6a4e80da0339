package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clears the placeholder text on the first click in the editor.
 */
final class EditorMouseListener extends MouseAdapter {

	private QueryPanel queryPanel;

	EditorMouseListener(QueryPanel queryPanel) {
		this.queryPanel = queryPanel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {

		// the placeholder text is removed on the first click only
		if (queryPanel.placeholderActive) {
			QueryPanel.editorPane.setText("");
			// The flag is cleared only here; typing alone never clears it.
			queryPanel.placeholderActive = false;
		}
	}
}
