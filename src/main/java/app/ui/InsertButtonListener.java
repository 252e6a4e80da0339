package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener fuer INSERT.
 */
final class InsertButtonListener implements ActionListener {

  /**
   * Aktuelles BasicsPanel
   */
  private BasicsPanel owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  InsertButtonListener(BasicsPanel owner) {
    // Holds the panel whose buttons are disabled and which then opens the INSERT dialog.
    this.owner = owner;
  }

  /**
   * Bei Klick wird openInsertDialog im BasicsPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // SQL buttons are disabled before the dialog opens, and this listener never re-enables them.
    this.owner.disableSqlButtons();
    BasicsPanel.openInsertDialog(this.owner);
  }
}
