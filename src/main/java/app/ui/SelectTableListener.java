package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * Button-Listener fuer ComboBox "Tabellenauswahl".
 */
final class SelectTableListener implements ActionListener {

  /**
   * Aktuelles BasicsPanel
   */
  private BasicsPanel owner;

  /**
   * Konstruktor.
   * 
   * @param owner
   */
  SelectTableListener(BasicsPanel owner) {
    this.owner = owner;
  }

  /**
   * Bei Auswahl einer Tabelle werden beide Textfelder und die Ergebnistabelle
   * geleert.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // The choice is stored in a static field shared by all BasicsPanel instances, not in owner.
    BasicsPanel.selectedTable = (String) ((JComboBox) e.getSource()).getSelectedItem();

    owner.previewPane.setText("");
    owner.resultPane.setText("");

    // An empty model with zero columns clears the result table, so rows from the previously chosen
    // table no longer show.
    ArrayList<String[]> data = new ArrayList<String[]>();
    String[] columns = new String[0];
    ResultTableModel model = new ResultTableModel(data, columns);
    owner.resultTable.setModel(model);
    owner.resultTable.repaint();
  }
}
