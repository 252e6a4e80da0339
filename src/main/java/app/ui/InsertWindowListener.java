package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener fuer den Insertdialog
 */
final class InsertWindowListener extends WindowAdapter {

  /**
   * Owner des Insertdialogs
   */
  private InsertDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  InsertWindowListener(InsertDialog dialog) {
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
