/*
 * Gathers small user-interface helpers: an instance that holds an icon and a title, and static
 * helpers that open a URL in the browser, load icons and images from the class path, switch to the
 * Nimbus look and feel, register named text styles on output panes, fetch one table row by primary
 * key and substitute ?name? placeholders. Failures in browsing and look-and-feel setup are caught
 * and logged rather than thrown, and a missing icon yields null.
 */
package app.ui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import logic.AmazingSQL;
import logic.Settings;
import logic.exercise.ExerciseData;
import logic.sql.SqlExecutor;
import logic.sql.SqlResult;
import logic.support.Log;

public class UiHelper {
  private ImageIcon icon = null;
  private String title;

  /**
   * Konstruktor
   */
  public UiHelper(String iconPath, String title) {
    // The resource is looked up through the runtime class, so a relative iconPath is resolved
    // against that class's package.
    this.icon = new ImageIcon(this.getClass().getResource(iconPath));
    this.title = title;
  }

  public final ImageIcon getIcon() {
    return icon;
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Öffnet einen Link in einem Browser
   */
  protected static void openUrl(String link) {
    // When the desktop cannot browse, nothing happens and nothing is logged; a malformed link or a
    // failed browse is caught and logged.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(new URI(link));
      } catch (Exception e) {
        Log.log("failed to open url " + link + " - " + e.getMessage());
      }
    }
  }

  /**
   * Lädt ein ImageIcon.
   * 
   * @param path
   *          Der Pfad der Datei.
   */
  protected static ImageIcon loadIcon(final String path) {
    // Relative paths are resolved against MainWindow's package. A missing resource gives null, so
    // callers must accept a null icon.
    final URL url = MainWindow.class.getResource(path);
    if (url != null) {
      return new ImageIcon(url);
    } else {
      System.err.println("Couldn't find icon file: " + path);
      return null;
    }
  }

  /**
   * Lädt ein Image.
   * 
   * @param path
   *          Der Pfad der Datei.
   */
  protected static Image loadImage(final String path) {
    final Image image = Toolkit.getDefaultToolkit().getImage(
        MainWindow.class.getResource(path));
    if (image != null) {
      return image;
    } else {
      System.err.println("Couldn't find image file: " + path);
      return null;
    }
  }

  /**
   * Setzt das Nimbus Look & Feel
   */
  public static void setNimbusLookAndFeel() {
    try {
      boolean nimbusFound = false;
      // Matches by display name; the first match is installed and the loop stops.
      for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          UIManager.setLookAndFeel(info.getClassName());
          nimbusFound = true;
          break;
        }
      }

      // Without Nimbus the current look and feel is kept, a message is logged and the Java
      // download page is opened.
      if (!nimbusFound) {
        String msg = "Java LookAndFeel Nimbus is not available!\n" +
            "-> Please install at least Java-Version 6 Update 10\n" +
            "-> http://java.com/";
        AmazingSQL.logMessage(msg);
        openUrl("http://java.com/download/");
      }
    } catch (final UnsupportedLookAndFeelException ex) {
      // Each install failure is logged and swallowed, leaving the previous look and feel active.
      String msg = "Enable NimbusLookAndFeelStyle failed - UnsupportedLookAndFeelException: "
          + ex.getMessage();
      AmazingSQL.logMessage(msg);
    } catch (final ClassNotFoundException ex) {
      String msg = "Enable NimbusLookAndFeelStyle failed - ClassNotFoundException: "
          + ex.getMessage();
      AmazingSQL.logMessage(msg);
    } catch (final InstantiationException ex) {
      String msg = "Enable NimbusLookAndFeelStyle failed - InstantiationException: "
          + ex.getMessage();
      AmazingSQL.logMessage(msg);
    } catch (final IllegalAccessException ex) {
      String msg = "Ena NimbusLookAndFeelStyle failed - IllegalAccessException: "
          + ex.getMessage();
      AmazingSQL.logMessage(msg);
    }
  }

  /**
   * Setzt die Standardstyles der logPane in MainPanel
   */
  public static void styleDefaultPane() {
    // MainPanel.logPane must already exist, because applyTextStyles reads its document directly.
    applyTextStyles(new JTextPane[] { MainPanel.logPane });
  }

  public static void styleAllPanes() {
    // All three static panes must already be created, since each one is dereferenced.
    applyTextStyles(new JTextPane[] { BasicsPanel.logPane,
        ExercisePanel.outputPane, QueryPanel.outputPane });
  }

  private static void applyTextStyles(JTextPane[] panes) {
    for (JTextPane pane : panes) {
      StyledDocument document = pane.getStyledDocument();
      // Each named style below takes this "default" style as parent, so it inherits the 12-point
      // SansSerif set here and overrides only its own attributes; "sql_small", for example, ends
      // up 10-point SansSerif in gray.
      Style defaultStyle = document.getStyle("default");
      StyleConstants.setFontSize(defaultStyle, 12);
      StyleConstants.setFontFamily(defaultStyle, "SansSerif");

      Style sqlSmallStyle = document.addStyle("sql_small", defaultStyle);
      StyleConstants.setFontSize(sqlSmallStyle, 10);
      StyleConstants.setForeground(sqlSmallStyle, new Color(90, 90, 90));

      Style sqlStyle = document.addStyle("sql", defaultStyle);
      StyleConstants.setBold(sqlStyle, true);

      Style exceptionStyle = document.addStyle("exception", defaultStyle);
      StyleConstants.setForeground(exceptionStyle, Color.RED);

      Style styleError = document.addStyle("error", defaultStyle);
      StyleConstants.setForeground(styleError, Color.WHITE);
      StyleConstants.setBackground(styleError, Color.RED);
      StyleConstants.setBold(styleError, true);

      // Text inserted with an icon style is rendered as that icon instead of as characters.
      Style okIcon = document.addStyle("icon_ok", defaultStyle);
      StyleConstants.setIcon(okIcon, loadIcon("/resources/images/ok_15x15.png"));

      Style dbOkIcon = document.addStyle("icon_db_ok", defaultStyle);
      StyleConstants.setIcon(dbOkIcon,
          loadIcon("/resources/images/icon_green_15x15.png"));

      Style dbFailedIcon = document.addStyle("icon_db_failed", defaultStyle);
      StyleConstants.setIcon(dbFailedIcon,
          loadIcon("/resources/images/icon_red_15x15.png"));
    }
  }

  /**
   * Führt auf der angegeben Tabelle einen SELECT über den Primärschlüssel durch
   * und gibt die erste Ergebniszeile als String-Array zurück
   */
  public static String[] queryRow(String table, String primKey) {

    String[] res = null;

    // The table must be a key in Settings.tableMap; its value is cast to ExerciseData to get the
    // primary-key column name.
    ExerciseData data = (ExerciseData) Settings.tableMap.get(table);
    SqlResult result;
    try {
      // Parsing only picks the literal form: a key such as "42" is compared unquoted (= 42), while
      // any other text, even " 42" with a leading space, goes to the quoted branch, so "O'Neil"
      // becomes = 'O''Neil'.
      Integer.parseInt(primKey);
      result = SqlExecutor.executeSelect("SELECT * FROM " + table +
          " WHERE " + data.getPrimaryKey() + " = " + primKey);
    } catch (NumberFormatException e) {
      // Einfache Anführungszeichen verdoppeln, damit der Wert das Literal nicht beenden kann
      result = SqlExecutor.executeSelect("SELECT * FROM " + table +
          " WHERE " + data.getPrimaryKey() + " = '" + primKey.replace("'", "''") + "'");
    }
    ArrayList<String[]> rows = result.getRows();

    // Only the first row is returned; with no matching row or a null row list the result is null.
    if (rows != null && !rows.isEmpty()) {
      res = rows.get(0);
    }

    return res;
  }

  /**
   * Ersetzt "?param?" mit value
   * 
   * @param param
   *          Parametername (ohne Fragezeichen)
   * @param value
   *          Wert des Parameter
   * @param input
   *          String in welchem ersetzt werden soll
   */
  public static String replaceParam(String param, String value, String input) {
    StringBuilder result = new StringBuilder();
    // param goes into the regex unquoted, so any regex metacharacters in it keep their meaning;
    // the brackets match literal question marks.
    Pattern pattern = Pattern.compile("([?]" + param + "[?])");
    Matcher matcher = pattern.matcher(input);

    int position = 0;

    // Copies the text between matches and appends value as plain text, so $ or a backslash in
    // value needs no escaping; param "id", value "5" and input "a=?id? or ?id?" give "a=5 or 5".
    while (matcher.find()) {
      int start = matcher.start(1);
      int end = matcher.end(1);
      result.append(input.substring(position, start));
      result.append(value);
      position = end;
    }

    // Appends the tail after the last match, or the whole input when nothing matched.
    result.append(input.substring(position));
    return result.toString();
  }
}
