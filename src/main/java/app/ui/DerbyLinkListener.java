/*
 * Makes AboutPanel's database link label act like a hyperlink: it turns blue while the pointer is
 * over it, black when the pointer leaves, and a click passes the fixed address to
 * UiHelper.openUrl.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DerbyLinkListener extends MouseAdapter {

	private AboutPanel aboutPanel;

	DerbyLinkListener(final AboutPanel aboutPanel) {
		this.aboutPanel = aboutPanel;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		aboutPanel.derbyLink.setForeground(Color.BLUE);
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		aboutPanel.derbyLink.setForeground(Color.BLACK);
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {

		UiHelper.openUrl("http://db.apache.org/derby");
	}
}
