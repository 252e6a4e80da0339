/*
 * Builds a fixed-layout panel that shows two database diagram images, the entity-relationship
 * model and the tables, in one scroll pane, with a button that switches between them. Each image
 * label gets its own drag-to-scroll handler on the shared viewport. The button's listener reads
 * the package-visible fields scrollPane, toggleButton, erLabel and tablesLabel directly, so they
 * must be set before the button is clicked.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import logic.Settings;

/**
 * ModelPanel - Panel für das Zeigen der Datenbank-Bilder (ER-Modell und
 * Tabellen)
 */
public final class ModelPanel extends JPanel {
  private ImageIcon erIcon = new ImageIcon(Settings.dataModelErmImage
      .getAbsolutePath());
  private ImageIcon tablesIcon = new ImageIcon(Settings.dataModelTablesImage
      .getAbsolutePath());
  JScrollPane scrollPane = null;
  JButton toggleButton = null;
  JLabel erLabel;
  JLabel tablesLabel;

  /**
   * Konstruktor - Initialisiere alle benötigten Komponenten
   */
  public ModelPanel() {
    super();
    this.setSize(Settings.windowSize);
    // With no layout manager, every child needs an explicit size and location: the scroll pane
    // stays at the origin at 940 by 569, and the button sits at y 573, four pixels below it.
    this.setLayout(null);
    if (this.scrollPane == null) {
      this.erLabel = new JLabel(this.erIcon);
      this.tablesLabel = new JLabel(this.tablesIcon);
      this.scrollPane = new JScrollPane();
      this.scrollPane.setSize(940, 569);
      this.scrollPane
          .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      this.scrollPane
          .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      JViewport viewport = this.scrollPane.getViewport();
      viewport.add(this.erLabel);
      new DragScrollListener(viewport, this.erLabel);
      // A viewport holds a single view, so this add replaces the ER label and the tables image is
      // the one shown after construction; both drag handlers stay registered on the viewport.
      viewport.add(this.tablesLabel);
      new DragScrollListener(viewport, this.tablesLabel);
    }
    this.add(this.scrollPane, null);
    if (this.toggleButton == null) {
      this.toggleButton = new JButton();
      this.toggleButton.setLocation(new Point(321, 573));
      this.toggleButton.setText("Tabellen");
      this.toggleButton.setMnemonic(KeyEvent.VK_UNDEFINED);
      this.toggleButton.setHorizontalAlignment(SwingConstants.CENTER);
      this.toggleButton.setIcon(new ImageIcon(this.getClass()
          .getResource("/resources/images/icon_model_change.gif")));
      this.toggleButton.setHorizontalTextPosition(SwingConstants.TRAILING);
      this.toggleButton.setSize(new Dimension(247, 23));
      this.toggleButton.addActionListener(new ToggleListener(this));
    }
    this.add(this.toggleButton, null);
  }

  @Override
  public final void paintComponent(final Graphics g) {
    // Draws the shared background image unscaled at the origin; the panel is passed as observer so
    // it repaints once the image has loaded.
    g.drawImage(MainWindow.backgroundImage, 0, 0, this);
  }
}
