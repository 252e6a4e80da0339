package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import logic.exercise.StatementBuilder;

/**
 * 
 * Übernimmt die Eingaben des Nutzers und erzeugt daraus den SQL-Text zum Aktualisieren
 * des Datensatzes.
 * 
 *
 */

final class SaveActionListener implements ActionListener {

	private JTextField input;
	private JTextArea inputArea;
	private String[] values;
	private RecordUpdateDialog frame;

	SaveActionListener(RecordUpdateDialog frame) {
		this.frame = frame;
		// The array is sized once from inputs, which buildLayout fills before it creates the OK
		// button. Every click refills the same array.
		values = new String[frame.inputs.length];
	}

	// Erzeugt neuen SQL-Text aus den Eingaben und schließt das Window
	@Override
	public final void actionPerformed(ActionEvent e) {

		// Daten sammeln
		for (int i = 0; i < frame.inputs.length; i++) {
			if (frame.inputs[i] instanceof JTextField) {
				input = (JTextField) frame.inputs[i];
				values[i] = input.getText();
			}
			else {
				inputArea = (JTextArea) frame.inputs[i];
				values[i] = inputArea.getText();
			}
		}

		// The same table, condition and values are built twice: once in the preview format and
		// once in the result format.
		String previewSql = StatementBuilder.build(frame.tableName, frame.condition, values, frame.exercise.getPreviewFormat());
		String resultSql = StatementBuilder.build(frame.tableName, frame.condition, values, frame.exercise.getResultFormat());

		frame.controller.previewPane.setText(previewSql);
		frame.controller.resultPane.setText(resultSql);
		frame.controller.resetCaretPositions();
		frame.controller.enableExecute();
		frame.controller.enableSqlButtons();
		// The buttons are re-enabled explicitly because dispose() skips windowClosing.
		frame.frame.dispose();
	}
}
