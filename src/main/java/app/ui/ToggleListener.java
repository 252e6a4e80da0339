/*
 * Swaps the model panel's scroll view between the two diagram labels on each button press, using
 * the button text as the only record of which one is shown.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wechselt im ModelPanel zwischen ER-Modell und Tabellen
 */
final class ToggleListener implements ActionListener {

  private ModelPanel panel;

  /**
   * Konstruktor
   */
  ToggleListener(ModelPanel panel) {
    this.panel = panel;
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // The text is compared exactly, so any other text, including the initial one, takes the ER
    // branch; adding a label to the viewport replaces the previous view.
    if (this.panel.toggleButton.getText().equals("Entity-Relationship-Modell")) {
      this.panel.toggleButton.setText("Tabellen");
      this.panel.scrollPane.getViewport().add(this.panel.tablesLabel);
    } else {
      this.panel.toggleButton.setText("Entity-Relationship-Modell");
      this.panel.scrollPane.getViewport().add(this.panel.erLabel);
    }

  }
}
