package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener zum Neuladen.
 */
final class ReloadListener implements ActionListener {

  /**
   * Aktuelles QueryPanel
   */
  private QueryPanel2 owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  ReloadListener(QueryPanel2 owner) {
    // Holds the panel whose buttons are disabled and which is then reloaded.
    this.owner = owner;
  }

  /**
   * Bei Klick wird reload-Methode im QueryPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // SQL buttons are disabled before the reload starts, and this listener never re-enables them.
    this.owner.disableSqlButtons();
    QueryPanel2.openInsertDialog(this.owner);
  }
}
