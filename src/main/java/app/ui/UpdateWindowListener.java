package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener fuer den Updatedialog
 */
final class UpdateWindowListener extends WindowAdapter {

  /**
   * Aktueller Dialog
   */
  private UpdateDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  UpdateWindowListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * WindowClosing
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    // Closing by the title bar skips Cancel and OK, so the SQL buttons are re-enabled here as
    // well.
    dialog.owner.enableSqlButtons();
  }
}
