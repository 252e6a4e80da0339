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
import javax.swing.JTextField;

import logic.exercise.ExerciseData;

/**
 * Dialog fuer das Loeschen eines Datensatzes.
 */
public final class DeleteDialog {

  /**
   * Frame zur darstellung der Oberflaeche.
   */
  JFrame frame = null;

  /**
   * Aktuelles BasicsPanel
   */
  BasicsPanel owner = null;

  /**
   * Aktuelles Aufgabenobjekt
   */
  ExerciseData meta = null;

  /**
   * Tabellenname
   */
  String tableName = null;

  /**
   * Gridbagconstraints zum Formatieren des Panels
   */
  private GridBagConstraints constraints = null;

  /**
   * Abfrage wonach geloescht werden soll.
   */
  private JLabel promptLabel = null;

  /**
   * Beschriftung mit dem Namen der Schluesselspalte.
   */
  private JLabel columnLabel = null;

  /**
   * Feld fuer die Eingabe des Schluesselwerts
   */
  JTextField valueField = null;

  /**
   * Button Abbrechen
   */
  private JButton cancelButton = null;

  /**
   * Button Ok
   */
  private JButton okButton = null;

  /**
   * Aktueller Wert des Feldes
   */
  String value = null;

  /**
   * Panel mit allen Eingabeelementen
   */
  private JPanel northPanel = null;

  /**
   * Panel mit den Buttons
   */
  private JPanel centerPanel = null;

  /**
   * Konstruktor.
   * 
   * @param meta
   * @param tableName
   * @param self
   */
  protected DeleteDialog(ExerciseData meta, String tableName, BasicsPanel self) {

    this.meta = meta;
    this.owner = self;
    this.tableName = tableName;

    // The frame's window listener, Cancel and OK each re-enable the owner's SQL buttons.
    frame = new JFrame("Löschen");
    frame.addWindowListener(new DeleteWindowListener(this));
    Container contents = frame.getContentPane();

    this.northPanel = new JPanel(new GridBagLayout());
    this.centerPanel = new JPanel(new GridBagLayout());

    // ************************************************************
    // northPanel
    // ************************************************************

    this.promptLabel = new JLabel();
    promptLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    promptLabel.setText("Welchen Datensatz möchten Sie löschen?");

    // The prompt spans both grid columns (gridwidth 2) above the key row.
    this.constraints = new GridBagConstraints();
    constraints.weightx = 0.1;
    constraints.weighty = 0;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(10, 10, 20, 10);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    this.northPanel.add(this.promptLabel, this.constraints);

    this.columnLabel = new JLabel();
    // The label shows the key column name returned by meta, followed by a colon.
    this.columnLabel.setText(this.meta.getPrimaryKey() + ":");

    this.constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.1;
    constraints.weighty = 0;
    constraints.insets = new Insets(0, 10, 13, 10);
    constraints.gridx = 0;
    constraints.gridy = 1;
    this.northPanel.add(this.columnLabel, this.constraints);

    this.constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.1;
    constraints.weighty = 0;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.insets = new Insets(0, 0, 10, 10);
    constraints.gridx = 1;
    constraints.gridy = 1;
    // The key field takes column 1 of row 1, next to its label in column 0.
    this.northPanel.add(valueField = getValueField(), this.constraints);

    // ************************************************************
    // centerPanel
    // ************************************************************

    this.constraints = new GridBagConstraints();
    this.constraints.fill = GridBagConstraints.HORIZONTAL;
    this.constraints.weightx = 0.1;
    this.constraints.weighty = 0.0;
    this.constraints.insets = new Insets(0, 10, 5, 0);
    this.constraints.gridx = 0;
    this.constraints.gridy = 2;
    this.centerPanel.add(this.getCancelButton(), this.constraints);

    this.constraints = new GridBagConstraints();
    this.constraints.fill = GridBagConstraints.HORIZONTAL;
    this.constraints.weightx = 0.1;
    this.constraints.weighty = 0.0;
    this.constraints.insets = new Insets(0, 0, 5, 10);
    this.constraints.gridx = 1;
    this.constraints.gridy = 2;
    this.centerPanel.add(this.getOkButton(), this.constraints);

    // The same background colour is used in the insert and update dialogs.
    northPanel.setBackground(new Color(216, 231, 238));
    centerPanel.setBackground(new Color(216, 231, 238));

    contents.add(this.northPanel, BorderLayout.NORTH);
    contents.add(this.centerPanel, BorderLayout.CENTER);
    frame.setIconImage(UiHelper.loadImage("/resources/images/icon_sql_delete.gif"));
    // pack runs before setLocationRelativeTo, so the final size is known when the frame is centred
    // on screen.
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setResizable(false);
    frame.setVisible(true);
  }

  /**
   * Retourniert das Textfeld, das den Schluesselwert enthaelt, nach dem gesucht
   * werden soll.
   * 
   * @return Textfeld
   */
  private JTextField getValueField() {
    // Width of 15 columns sets the field's preferred size, not a limit on input length.
    if (this.valueField == null) {
      this.valueField = new JTextField(15);
    }
    return this.valueField;
  }

  /**
   * Retourniert den Abbrechen-Button.
   * 
   * @return Abbrechen-Button
   */
  private JButton getCancelButton() {
    if (this.cancelButton == null) {
      this.cancelButton = new JButton();
      this.cancelButton.setText("Abbrechen");
      this.cancelButton.setPreferredSize(new Dimension(101, 24));
      // Cancel and OK share a fixed preferred size of 101x24, so both buttons match.
      this.cancelButton.addActionListener(new DeleteCancelListener(this));
    }
    return this.cancelButton;
  }

  /**
   * Retourniert den OK-Button.
   * 
   * @return OK-Button
   */
  private JButton getOkButton() {
    if (this.okButton == null) {
      this.okButton = new JButton();
      this.okButton.setText("OK");
      this.okButton.setPreferredSize(new Dimension(101, 24));
      this.okButton.addActionListener(new DeleteConfirmListener(this));
    }
    return this.okButton;
  }
}
