package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener zum Aktualisieren.
 */
final class RefreshListener implements ActionListener {

  /**
   * Aktuelles QueryPanel
   */
  private QueryPanel2 owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  RefreshListener(QueryPanel2 owner) {
    // Holds the panel whose static refresh method is invoked on every click.
    this.owner = owner;
  }

  /**
   * Bei Klick wird refresh-Methode im QueryPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Unlike the other button listeners, this one leaves the SQL buttons enabled during refresh.
    QueryPanel2.showSelectStatement(this.owner);
  }
}
