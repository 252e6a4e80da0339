package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener fuer DELETE.
 */
final class DeleteButtonListener implements ActionListener {

  /**
   * Aktuelles BasicsPanel
   */
  private BasicsPanel owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  DeleteButtonListener(BasicsPanel owner) {
    this.owner = owner;
  }

  /**
   * Bei Klick wird openDeleteDialog im BasicsPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // SQL buttons are disabled before the dialog opens, and this listener never re-enables them.
    this.owner.disableSqlButtons();
    BasicsPanel.openDeleteDialog(this.owner);
  }
}
