package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener fuer den Import.
 */
final class ImportListener implements ActionListener {

  /**
   * Aktuelles QueryPanel
   */
  private QueryPanel2 owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  ImportListener(QueryPanel2 owner) {
    this.owner = owner;
  }

  /**
   * Bei Klick wird importData-Methode im QueryPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // SQL buttons are disabled before the import starts, and this listener never re-enables them.
    this.owner.disableSqlButtons();
    QueryPanel2.openDeleteDialog(this.owner);
  }
}
