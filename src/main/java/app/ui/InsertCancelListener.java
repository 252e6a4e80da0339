package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener fuer den Insert Abbrechenbutton.
 */
final class InsertCancelListener implements ActionListener {

  /**
   * Insertdialog
   */
  private InsertDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  InsertCancelListener(InsertDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * ActionPreformed.
   */
  @Override
  public final void actionPerformed(ActionEvent ae) {
    // Re-enables the owner's SQL buttons before disposing, so they are usable again after the
    // dialog closes.
    this.dialog.owner.enableSqlButtons();
    this.dialog.frame.dispose();
  }
}
