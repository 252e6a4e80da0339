package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button-Listener fuer SELECT *.
 */
final class SelectButtonListener implements ActionListener {

  /**
   * Aktuelles BasicsPanel
   */
  private BasicsPanel owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  SelectButtonListener(BasicsPanel owner) {
    // Holds the panel whose SELECT statement is shown on every click.
    this.owner = owner;
  }

  /**
   * Bei Klick wird showSelectStatement im BasicsPanel aufgerufen.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // Unlike the other button listeners, this one leaves the SQL buttons enabled.
    BasicsPanel.showSelectStatement(this.owner);
  }
}
