package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import logic.exercise.StatementBuilder;

/**
 * Listener fuer den Okbutton im DeleteDialog
 */
final class DeleteConfirmListener implements ActionListener {

  /**
   * Owner des Okbuttons im Deletedialog.
   */
  private DeleteDialog dialog;

  /**
   * Konstruktor.
   * 
   * @param dialog
   */
  DeleteConfirmListener(DeleteDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Erzeugt aus dem eingegebenen Wert die Texte zum Loeschen und zeigt sie an.
   */
  @Override
  public final void actionPerformed(ActionEvent e) {
    // The key is trimmed; an empty entry is still passed on to build.
    this.dialog.value = this.dialog.valueField.getText().trim();
    // The key goes in as the value argument and the values array stays null; the same key fills
    // both texts.
    String statementText = StatementBuilder.build(
        this.dialog.tableName, this.dialog.value, null, this.dialog.meta.getDeleteStatement());
    String exerciseText = StatementBuilder.build(
        this.dialog.tableName, this.dialog.value, null, this.dialog.meta.getDeleteExercise());

    this.dialog.owner.previewPane.setText(statementText);
    this.dialog.owner.resultPane.setText(exerciseText);
    // Execute is enabled only after both texts are shown, then the dialog is closed.
    this.dialog.owner.enableExecute();
    this.dialog.owner.enableSqlButtons();
    this.dialog.frame.dispose();
  }
}
