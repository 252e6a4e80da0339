package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import logic.AmazingSQL;
import logic.Settings;

/**
 * Hauptpanel der Anwendung. Logo wird dargestellt, Log-Panel.
 */
public final class MainPanel extends JPanel {

  /**
   * Label mit Logo
   */
  private JLabel logoLabel = null;

  /**
   * Scrollpane in der Log dargestellt wird.
   */
  private static JScrollPane logScrollPane = null;

  /**
   * Log.
   */
  protected static JTextPane logPane = null;

  /**
   * Konstruktor.
   */
  public MainPanel() {
    super();
    this.logoLabel = new JLabel();
    this.logoLabel.setIcon(new ImageIcon(this.getClass().getResource("/resources/images/logo.png")));
    this.logoLabel.setSize(new Dimension(667, 94));
    this.logoLabel.setLocation(new Point(149, 60));
    this.logoLabel.setText("");

    this.setSize(Settings.windowSize);
    // With a null layout every child needs an explicit size and location, or it stays at 0x0 and
    // is invisible.
    this.setLayout(null);

    this.add(this.logoLabel, null);
    // The log scroll pane sits inside the titled frame: 8 px in from the left (19 vs 11) and 24 px
    // down (371 vs 347) for the title.
    this.add(getLogScrollPane(), null);

    TitledBorder border = BorderFactory.createTitledBorder("Log:");
    JPanel borderPanel = new JPanel();

    borderPanel.setSize(917, 255);
    borderPanel.setOpaque(false);
    borderPanel.setBorder(border);

    // Added after the scroll pane, so it is painted beneath it; setOpaque(false) keeps the
    // background image visible.
    this.add(borderPanel).setLocation(11, 347);

    UiHelper.styleDefaultPane();

    // Set last, so the flag turns true only once the whole panel is built.
    AmazingSQL.finished.set(true); // Hauptpanel fertig geladen.
  }

  /**
   * Erzeugt eine Scrollpane und fuegt ihr die Log im Textpane
   * hinzu.
   * 
   * @return Scrollpane mit Log
   */
  private JScrollPane getLogScrollPane() {
    // The scroll pane and log pane are static and created only once, so every MainPanel shares
    // them.
    if (logScrollPane == null) {
      logScrollPane = new JScrollPane();
      logScrollPane.setSize(new Dimension(901, 222));
      logScrollPane.setViewportView(getLogPane());
      logScrollPane.setLocation(new Point(19, 371));
    }
    return logScrollPane;
  }

  /**
   * Erzeugt das Textpane, in dem die Logausgaben erfolgen.
   * 
   * @return Log
   */
  private JTextPane getLogPane() {
    if (logPane == null) {
      logPane = new JTextPane();
      logPane.setEditable(false);
    }
    return logPane;
  }

  /**
   * Zeichnet das Hintergrundbild.
   */
  @Override
  public final void paintComponent(Graphics g) {
    // super.paintComponent is not called, so the image alone fills the background.
    g.drawImage(MainWindow.backgroundImage, 0, 0, this);
  }
}
