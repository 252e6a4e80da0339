package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener fuer den Export.
 */
final class ExportListener implements ActionListener {

  /**
   * Aktuelles QueryPanel
   */
  private QueryPanel2 owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  ExportListener(QueryPanel2 owner) {
    this.owner = owner;
  }

  /**
   * Bei Klick wird exportData-Methode im QueryPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // SQL buttons are disabled before the export starts, and this listener never re-enables them.
    this.owner.disableSqlButtons();
    QueryPanel2.openUpdateDialog(this.owner);
  }
}
