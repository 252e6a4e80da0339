/*
 * Gives AboutPanel's e-mail label link behavior: blue on hover, black on exit, and a click asks
 * the desktop mail client to compose a message to a fixed address.
 */
package app.ui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import logic.support.Log;

final class MailLinkListener extends MouseAdapter {
	private AboutPanel aboutPanel;

	MailLinkListener(final AboutPanel aboutPanel) {
		this.aboutPanel = aboutPanel;
	}

	@Override
	public final void mouseEntered(final MouseEvent e) {
		aboutPanel.emailLink.setForeground(Color.BLUE);
	}

	@Override
	public final void mouseExited(final MouseEvent e) {
		aboutPanel.emailLink.setForeground(Color.BLACK);
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {

		String address = "info@lernprogramm.example";
		// Without desktop support or the MAIL action, a click does nothing. Errors from building
		// the URI or opening the mail client are caught and logged.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
			try {
				Desktop.getDesktop().mail(new URI("mailto:"+address));
			} catch (Exception err) {
				Log.log("failed to open email client - " + "mailto:"+address + " - " + err.getMessage());
			}
		}
	}
}
