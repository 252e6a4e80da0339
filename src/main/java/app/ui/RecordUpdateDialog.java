package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import logic.Settings;

/**
 * 
 * Diese Klasse realisiert ein Pop-Up-Window, das mittig auf dem Desktop erscheint
 * und alle Felder eines Datensatzes anzeigt, sodass sie direkt editiert werden können.
 * Mit 'OK' wird daraus der SQL-Text zum Aktualisieren erzeugt.
 * 
 *
 */

public final class RecordUpdateDialog {

	/**
	 * Package-visible so the window and button listeners can reach the frame, the controller, the
	 * inputs, the table name and the condition.
	 */
	JFrame frame = null;
	BasicsPanel controller = null;
	logic.exercise.ExerciseData exercise = null;
	String tableName = null;

	private GridBagConstraints gridConstraints = null;
	private JLabel titleLabel = null;
	private JScrollPane scrollPane = null;
	private JButton cancelButton = null;
	private JButton okButton = null;
	private String[] values;
	/**
	 * One entry per column, either a JTextField or a JTextArea, in the same order as the column
	 * names and values. SaveActionListener reads them back by that index.
	 */
	Object[] inputs;
	String condition = null;
	private JPanel fieldPanel = null;
	private JPanel buttonPanel = null;

	// -------------------------------------------------------------------------

	// Konstruktor, um das Fenster zu erzeugen
	protected RecordUpdateDialog(
			logic.exercise.ExerciseData exercise, 
			String[] values,
			BasicsPanel controller, 
			String tableName, 
			String cond) {

		// The values array needs at least one entry per column name, none of them null, or the
		// length check in buildLayout fails.
		this.values = values;
		this.controller = controller;
		this.exercise = exercise;
		this.tableName = tableName;
		this.condition = cond;

		// The dialog is its own JFrame. The window listener re-enables the SQL buttons only when
		// the user closes it.
		frame = new JFrame("Aktualisieren");
		frame.addWindowListener(new RecordUpdateWindowListener(this));
		buildLayout(frame.getContentPane());
		frame.setIconImage(UiHelper.loadImage("/resources/images/icon_sql_update.gif"));
		frame.pack();
		// A null reference component centres the window on the screen.
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		frame.setVisible(true);
	}

	// -------------------------------------------------------------------------

	private void buildLayout(Container container) {

		fieldPanel = new JPanel(new GridBagLayout());
		buttonPanel = new JPanel(new GridBagLayout());

		// Label oben
		titleLabel = new JLabel();
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		titleLabel.setText("Datensatz aktualisieren:");

		// für jede Tabellenspalte wird entweder ein Textfeld oder eine Textarea eingebaut
		inputs = new Object[exercise.getColumns().size()];

		for (int i = 0; i < inputs.length; i++) {

			// Values under 25 characters get a one-line field 15 columns wide. Longer values get a
			// wrapping text area.
			if(values[i].length() < 25) {
				JTextField input = new JTextField(15);
				inputs[i] = input;
			}
			else {
				JTextArea input = new JTextArea();
				input.setLineWrap(true);
				inputs[i] = input;
			}
		}

		// Rows start at 1 because row 0 holds the title, which spans both grid columns.
		int labelRow = 1;
		int inputRow = 1;

		// Überschrift
		gridConstraints = new GridBagConstraints();
		gridConstraints.weightx = 0.1;
		gridConstraints.weighty = 0.0;
		gridConstraints.anchor = GridBagConstraints.NORTH;
		gridConstraints.insets = new Insets(10, 10, 20, 10); // top, left, bottom, right
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 2;
		fieldPanel.add(titleLabel, gridConstraints);

		// Zeilen mit Felder und Label-Labels erzeugen
		for (int i = 0; i < inputs.length; i++) {

			// Column 0 gets no label and no grid row. Its input still receives its value below, so
			// the save listener sends it back unchanged.
			if (i != 0) {

				// Eingabefelder
				if (inputs[i] instanceof JTextField) {

					// Label = der Name der jeweiligen Spalte
					gridConstraints = new GridBagConstraints();
					gridConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridConstraints.weightx = 0.1;
					gridConstraints.weighty = 0.0;
					gridConstraints.insets = new Insets(0, 10, 13, 10); // top, left, bottom, right
					gridConstraints.gridx = 0;
					gridConstraints.gridy = labelRow;
					fieldPanel.add(new JLabel(exercise.getColumns().get(i) + ":"), gridConstraints);
					labelRow++;

					// Eingabefeld
					gridConstraints = new GridBagConstraints();
					gridConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridConstraints.weightx = 0.1;
					gridConstraints.weighty = 0.0;
					gridConstraints.anchor = GridBagConstraints.LINE_START;
					gridConstraints.insets = new Insets(0, 0, 10, 10); // top, left, bottom, right
					gridConstraints.gridx = 1;
					gridConstraints.gridy = inputRow;
					fieldPanel.add((JTextField) inputs[i], gridConstraints);
					inputRow ++;

				}

				// Textareas
				else {

					// Label = der Name der jeweiligen Spalte
					gridConstraints = new GridBagConstraints();
					gridConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridConstraints.weightx = 0.1;
					gridConstraints.weighty = 0.0;
					gridConstraints.anchor = GridBagConstraints.NORTH;
					gridConstraints.insets = new Insets(0, 10, 10, 10); // top, left, bottom, right
					gridConstraints.gridx = 0;
					gridConstraints.gridy = labelRow;
					fieldPanel.add(new JLabel(exercise.getColumns().get(i) + ":"), gridConstraints);
					labelRow++;

					// Textarea
					gridConstraints = new GridBagConstraints();
					gridConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridConstraints.weightx = 0.1;
					gridConstraints.weighty = 0.0;
					gridConstraints.anchor = GridBagConstraints.LINE_START;
					gridConstraints.insets = new Insets(0, 0, 10, 10); // top, left, bottom, right
					gridConstraints.gridx = 1;
					gridConstraints.gridy = inputRow;
					fieldPanel.add(getScrollPane((JTextArea) inputs[i]), gridConstraints);
					inputRow ++;
					// This resets the cache so the next text area gets a new scroll pane.
					// Otherwise getScrollPane would return the pane that already wraps the
					// previous area.
					scrollPane = null;
				}
			}

			// This runs for every column, including the hidden column 0.
			if (inputs[i] instanceof JTextField) { 
				((JTextField) inputs[i]).setText(values[i]);
			}
			else { 
				((JTextArea) inputs[i]).setText(values[i]);
				((JTextArea) inputs[i]).setCaretPosition(0);
			}
		}

		// Button Abbrechen
		gridConstraints = new GridBagConstraints();
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.weightx = 0.1;
		gridConstraints.weighty = 0.0;
		gridConstraints.insets = new Insets(0, 10, 5, 0); // top, left, bottom, right
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		buttonPanel.add(getCancelButton(), gridConstraints);

		// Button OK
		gridConstraints = new GridBagConstraints();
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.weightx = 0.1;
		gridConstraints.weighty = 0.0;
		gridConstraints.insets = new Insets(0, 0, 5, 10); // top, left, bottom, right
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		buttonPanel.add(getOkButton(), gridConstraints);

		fieldPanel.setBackground(new Color(216, 231, 238));
		buttonPanel.setBackground(new Color(216, 231, 238));
		
		container.add(fieldPanel, BorderLayout.NORTH);
		// The pack gives fieldPanel a real size. Before layout its size is 0 x 0, and the screen
		// check below would always pass.
		frame.pack();
		
		// If the fields fit within the screen less 100 pixels in height and 50 in width, the
		// buttons go directly below them without scrolling.
		if(fieldPanel.getSize().getHeight() < Settings.screenSize.getHeight() - 100
				&& fieldPanel.getSize().getWidth() < Settings.screenSize.getWidth() - 50) {
			container.add(buttonPanel, BorderLayout.CENTER);
		}
		else {
			// ScrollPane

			final JPanel panel = fieldPanel;
			final JScrollPane scroll = new JScrollPane(panel);
			
			// Both directions are too large, so the scroll pane is capped at screen size less 50 x
			// 100.
			if(panel.getSize().getHeight() > Settings.screenSize.getHeight() - 100
					&& panel.getSize().getWidth() > Settings.screenSize.getWidth() - 50) {
				// horizontal und vertikal ScrollBar wird benötigt
				scroll.setPreferredSize(new Dimension(Settings.screenSize.width - 50, Settings.screenSize.height - 100));
			}
			else if(panel.getWidth() > Settings.screenSize.getWidth() - 50) {
				// nur horizontal ScrollBar wird benötigt
				scroll.setPreferredSize(new Dimension(Settings.screenSize.width - 50, panel.getHeight() + 21));
			}
			else {
				// nur vertikal ScrollBar wird benötigt
				scroll.setPreferredSize(new Dimension(panel.getWidth() + 21, Settings.screenSize.height - 100));
				System.out.println("Bin vertikal größer als erlaubt!");
			}

			scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			scroll.getViewport().setView(panel);
			container.add(scroll, BorderLayout.NORTH);
			container.add(buttonPanel, BorderLayout.CENTER);
		}
	}

	// fügt das jeweilige Feld in ein ScrollPane (für die Textareas)
	private JScrollPane getScrollPane(final JTextArea input) {
		// The pane is cached, so the caller must set scrollPane to null between two text areas.
		if (scrollPane == null) {
			scrollPane = new JScrollPane(input);
			scrollPane.setPreferredSize(new Dimension(140, 70));
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// This narrows the vertical bar to 10 pixels inside the 140 x 70 pane.
			scrollPane.getVerticalScrollBar().setPreferredSize (new Dimension(10, 0)); 
			scrollPane.getViewport().setView(input);
		}
		return scrollPane;
	}

	// Button, der die Funktion des Abbrechen-Buttons impliziert
	private JButton getCancelButton() {

		// The button is built lazily, and buildLayout asks for it once. Both buttons are a fixed
		// 101 x 24.
		if (cancelButton == null) {
			cancelButton = new JButton("Abbrechen");
			cancelButton.setPreferredSize(new Dimension(101, 24));
			cancelButton.addActionListener(new CancelActionListener(this));
		}
		return cancelButton;
	}

	// Button, der die Funktion des OK-Buttons impliziert
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("OK");
			okButton.setPreferredSize(new Dimension(101, 24));
			okButton.addActionListener(new SaveActionListener(this));
		}
		return okButton;
	}
}
