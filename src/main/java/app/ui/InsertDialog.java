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
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import logic.Settings;
import logic.exercise.ExerciseData;

/**
 * Dialog fuer Einfuegen eines Datensatzes.
 */
public final class InsertDialog {

  /**
   * Frame in dem der Dialog dargestellt wird.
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
   * Aktueller Tabellenname
   */
  String tableName = null;

  /**
   * Swing-Textfelder fuer die Wertzuweisung
   */
  Object[] fields;

  /**
   * Gridbagconstraints zum Formatieren des Panels
   */
  private GridBagConstraints constraints = null;

  /**
   * Label zur Abfrage der Werte des Datensatzes.
   */
  private JLabel promptLabel = null;

  /**
   * Button Abbrechen
   */
  private JButton cancelButton = null;

  /**
   * Button OK
   */
  private JButton okButton = null;

  /**
   * Panel fuer alle Eingabelemente.
   */
  private JPanel northPanel = null;

  /**
   * Panel fuer den unteren Bereich im Insertdialog.
   */
  private JPanel centerPanel = null;

  /**
   * Konstruktor.
   * 
   * @param meta
   * @param tableName
   * @param self
   */
  protected InsertDialog(ExerciseData meta, String tableName, BasicsPanel self) {
    this.owner = self;
    this.meta = meta;
    this.tableName = tableName;

    // Its window listener, Cancel and OK each re-enable the owner's SQL buttons.
    this.frame = new JFrame("Einfügen");
    this.frame.addWindowListener(new InsertWindowListener(this));

    Container contents = this.frame.getContentPane();
    // buildForm must run before pack and setVisible, since it decides whether the input panel
    // scrolls.
    this.buildForm(contents);
    frame.setIconImage(UiHelper.loadImage("/resources/images/icon_sql_insert.gif"));
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setResizable(false);
    frame.setVisible(true);
  }

  /**
   * Erzeugt und formatiert die Panels mit den Eingabefeldern und Buttons. Ist
   * das Eingabepanel zu gross fuer den Bildschirm, wird es in eine Scrollpane
   * gelegt.
   * 
   * @param aPane
   */
  private void buildForm(Container aPane) {
    this.northPanel = new JPanel(new GridBagLayout());
    this.centerPanel = new JPanel(new GridBagLayout());

    // ==================================================
    // northPanel
    // ==================================================
    this.promptLabel = new JLabel();
    this.promptLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    this.promptLabel.setText("Datensatz einfügen:");

    // One text field per column from meta; field k belongs to column k, which the OK listener
    // relies on.
    this.fields = new Object[this.meta.getColumns().size()];
    for (int k = 0; k < this.fields.length; k++) {
      this.fields[k] = new JTextField(15);
    }

    this.constraints = new GridBagConstraints();
    this.constraints.weightx = 0.1;
    this.constraints.weighty = 0;
    this.constraints.anchor = GridBagConstraints.NORTH;
    this.constraints.insets = new Insets(10, 10, 20, 10);
    this.constraints.gridx = 0;
    this.constraints.gridy = 0;
    this.constraints.gridwidth = 2;
    this.northPanel.add(this.promptLabel, this.constraints);

    // Row 0 holds the prompt, so labels and fields start at row 1 and always advance together.
    int labelY = 1;
    int fieldY = 1;
    for (int i = 0; i < this.fields.length; i++) {
      this.constraints = new GridBagConstraints();
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.1;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(0, 10, 13, 10);
      this.constraints.gridx = 0;
      this.constraints.gridy = labelY;
      this.northPanel.add(new JLabel(this.meta.getColumns().get(i) + ":"),
          this.constraints);
      labelY++;

      this.constraints = new GridBagConstraints();
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.1;
      this.constraints.weighty = 0;
      this.constraints.anchor = GridBagConstraints.LINE_START;
      this.constraints.insets = new Insets(0, 0, 10, 10);
      this.constraints.gridx = 1;
      this.constraints.gridy = fieldY;
      // Field i sits beside the label for column i in the same row.
      this.northPanel.add((JTextField) (this.fields[i]), this.constraints);
      fieldY++;
    }

    // ==================================================
    // centerPanel
    // ==================================================
    this.constraints = new GridBagConstraints();
    this.constraints.fill = GridBagConstraints.HORIZONTAL;
    this.constraints.weightx = 0.1;
    this.constraints.weighty = 0.0;
    this.constraints.insets = new Insets(0, 10, 5, 0);
    this.constraints.gridx = 0;
    this.constraints.gridy = 0;
    // Built only after fields exists, because the OK listener sizes its value array from
    // fields.length.
    this.centerPanel.add(this.getCancelButton(), this.constraints);

    this.constraints = new GridBagConstraints();
    this.constraints.fill = GridBagConstraints.HORIZONTAL;
    this.constraints.weightx = 0.1;
    this.constraints.weighty = 0.0;
    this.constraints.insets = new Insets(0, 0, 5, 10);
    this.constraints.gridx = 1;
    this.constraints.gridy = 0;
    this.centerPanel.add(this.getOkButton(), this.constraints);

    northPanel.setBackground(new Color(216, 231, 238));
    centerPanel.setBackground(new Color(216, 231, 238));

    aPane.add(this.northPanel, BorderLayout.NORTH);

    // pack is needed here so northPanel has a real size; before layout getSize returns zero.
    frame.pack();

    // Limits are screen height minus 100 and width minus 50, e.g. 924 x 1230 on a 1280x1024
    // screen.
    if ((this.northPanel.getSize().getHeight() < Settings.screenSize.getHeight() - 100)
        && (this.northPanel.getSize().getWidth() < Settings.screenSize.getWidth() - 50)) {
      // A panel within both limits is used as is, with buttons below.
      aPane.add(this.centerPanel, BorderLayout.CENTER);
    } else {
      // The scroll pane takes northPanel as its view, which removes it from aPane.
      JScrollPane tempScroll = new JScrollPane(northPanel);

      // Both limits exceeded caps both sides, e.g. 1230 x 924.
      if ((northPanel.getSize().getHeight() > Settings.screenSize.getHeight() - 100)
          && (northPanel.getSize().getWidth() > Settings.screenSize.getWidth() - 50)) {
        tempScroll.setPreferredSize(new Dimension(Settings.screenSize.width - 50, Settings.screenSize.height - 100));
      } else if (northPanel.getWidth() > Settings.screenSize.getWidth() - 50) {
        tempScroll.setPreferredSize(new Dimension(Settings.screenSize.width - 50, northPanel.getHeight() + 21));
      } else {
        // Only too tall caps the height and adds 21 px to the width for the vertical scroll bar,
        // e.g. 400 wide becomes 421.
        tempScroll.setPreferredSize(new Dimension(northPanel.getWidth() + 21, Settings.screenSize.height - 100));
        System.out.println("Bin vertikal größer als erlaubt!");
      }

      tempScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      tempScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      tempScroll.getViewport().setView(northPanel);
      // Adding the scroll pane to NORTH takes the slot that northPanel held before.
      aPane.add(tempScroll, BorderLayout.NORTH);
      aPane.add(this.centerPanel, BorderLayout.CENTER);
    }
  }

  /**
   * Retourniert den Abbrechen-Button.
   * 
   * @return Abbrechen-Button
   */
  private JButton getCancelButton() {
    if (this.cancelButton == null) {
      this.cancelButton = new JButton("Abbrechen");
      this.cancelButton.setPreferredSize(new Dimension(101, 24));
      this.cancelButton.addActionListener(new InsertCancelListener(this));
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
      this.okButton = new JButton("OK");
      this.okButton.setPreferredSize(new Dimension(101, 24));
      // The OK listener reads fields.length in its constructor, so this must run after fields is
      // filled.
      this.okButton.addActionListener(new InsertConfirmListener(this));
    }
    return this.okButton;
  }
}
