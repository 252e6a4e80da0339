package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import logic.exercise.StatementBuilder;

/**
 * Listener fuer den OK-Button.
 */
final class InsertConfirmListener implements ActionListener {

  /**
   * Feld mit Werten
   */
  private JTextField field;

  /**
   * Aktuelle Werte
   */
  private String[] values;

  /**
   * Owner
   */
  private InsertDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  InsertConfirmListener(InsertDialog dialog) {
    this.dialog = dialog;
    // Sized once from fields.length and refilled on every click; this only works if fields is set
    // before the OK button is built.
    this.values = new String[this.dialog.fields.length];
  }

  /**
   * Formatiere die Ausgabe fuer die Benutzenden.
   */
  @Override
  public final void actionPerformed(ActionEvent ae) {

    for (int i = 0; i < this.dialog.fields.length; i++) {
      this.field = (JTextField) this.dialog.fields[i];
      // Texts are taken untrimmed, in column order, so values[i] matches column i.
      values[i] = this.field.getText();
    }

    // The key argument is null; the values array fills both the statement and the exercise text.
    String statementText = StatementBuilder.build(
        this.dialog.tableName, null, values, this.dialog.meta.getInsertStatement());

    String exerciseText = StatementBuilder.build(
        this.dialog.tableName, null, values, this.dialog.meta.getInsertExercise());

    this.dialog.owner.previewPane.setText(statementText);
    this.dialog.owner.resultPane.setText(exerciseText);
    // Caret positions are reset after both panes get new text, then execute is enabled and the
    // dialog closed.
    this.dialog.owner.resetCaretPositions();
    this.dialog.owner.enableExecute();
    this.dialog.owner.enableSqlButtons();
    this.dialog.frame.dispose();
  }
}
