package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Listener fuer UpdateDialog
 */
final class UpdateConfirmListener implements ActionListener {

  /**
   * Aktueller Updatedialog
   */
  private UpdateDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  UpdateConfirmListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Sucht den Datensatz und oeffnet den Bearbeitungsdialog oder meldet im Log,
   * dass keiner vorhanden ist.
   */
  @Override
  public final void actionPerformed(ActionEvent ae) {

    // The key is trimmed; an empty entry is still used for the lookup.
    this.dialog.value = this.dialog.valueField.getText().trim();

    String[] foundValues = UiHelper.queryRow(
        this.dialog.tableName, this.dialog.value);

    // A null result means no row matched the key.
    if (foundValues != null) {

      // The found row, owner, table and key are passed on to the edit dialog.
      new RecordUpdateDialog(this.dialog.meta, foundValues,
          this.dialog.owner, this.dialog.tableName, this.dialog.value);

    } else {

      try {
        Document doc = BasicsPanel.logPane.getDocument();

        // Appended at the end of the shared log; the trailing blank lines separate entries.
        doc.insertString(
            doc.getLength(),
            "Es ist kein Datensatz mit "
                + this.dialog.meta.getPrimaryKey() + " = " + this.dialog.value + " vorhanden.\n\n\n\n", null);

        // Moving the caret to the end scrolls the new message into view.
        BasicsPanel.logPane.setCaretPosition(doc.getLength());

        // SQL buttons are re-enabled here only on the not-found path.
        this.dialog.owner.enableSqlButtons();

      } catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }

    // Execute is enabled and the dialog closed on both paths.
    this.dialog.owner.executeButton.setEnabled(true);
    this.dialog.frame.dispose();
  }
}
