package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener fuer den Deletedialog
 */
final class DeleteWindowListener extends WindowAdapter {

  /**
   * Owner des Deletedialogs.
   */
  private DeleteDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  DeleteWindowListener(DeleteDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * WindowClosing
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    // Closing by the title bar skips Cancel and OK, so the SQL buttons are re-enabled here as
    // well.
    this.dialog.owner.enableSqlButtons();
  }
}
