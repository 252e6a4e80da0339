package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import logic.AmazingSQL;
import logic.Settings;
import logic.exercise.ExerciseResults;
import logic.support.LocaleManager;
import logic.support.Log;

/**
 * Klasse, um die MainPanel zu organisieren
 *
 */

@SuppressWarnings("serial")
public class MainWindow extends JPanel {

	/**
	 * The panels are static. Each MainWindow construction replaces tabs and homePanel, so the
	 * static methods act on the panel built last.
	 */
	private static MainPanel homePanel;
	private static BasicsPanel basicsPanel;
	private static ExercisePanel exercisesPanel;
	private static QueryPanel sandboxPanel;
	private static AboutPanel infoPanel;
	private static ModelPanel modelPanel;

	private static JTabbedPane tabs;
	private static JFrame frame;

	protected static final Image backgroundImage = UiHelper.loadImage("/resources/images/background.jpg");

	// Icons
	private static final ImageIcon homeIcon		= UiHelper.loadIcon("/resources/images/icon_home.gif");
	private static final ImageIcon basicsIcon	= UiHelper.loadIcon("/resources/images/icon_basics.gif");
	private static final ImageIcon exercisesIcon= UiHelper.loadIcon("/resources/images/icon_exercises.gif");
	private static final ImageIcon freeIcon		= UiHelper.loadIcon("/resources/images/icon_free.gif");
	private static final ImageIcon modelIcon	= UiHelper.loadIcon("/resources/images/icon_model.gif");
	private static final ImageIcon infoIcon		= UiHelper.loadIcon("/resources/images/icon_info.gif");

	// -------------------------------------------------------------------------

	/**
	 * füge den ersten Tab hinzu
	 */
	public MainWindow() {
		super(new GridLayout(1, 1));
		tabs = new JTabbedPane();
		tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		add(tabs);

		// StartPane
		homePanel = new MainPanel();
		tabs.addTab("Home", homeIcon, homePanel, "Home");
		homePanel.setPreferredSize(Settings.windowSize);
		// Mnemonic indexes follow tab order: Home is 0, and addModuleTabs adds tabs 1 to 5 with
		// keys 2 to 6.
		tabs.setMnemonicAt(0, KeyEvent.VK_1);
	}

	public static void launch() {
		// This must be set before invokeLater builds any component, or Metal keeps bold fonts.
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		// The window is built on the event dispatch thread.
		SwingUtilities.invokeLater(new StartupRunnable());
	}

	// ------------------------------------------------------------------------

	/**
	 * Erzeuge Hauptfenster
	 */
	public static void showMainWindow() {

		frame = new JFrame("TabbedPane");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// erzeugen
		MainWindow newContentPanel = new MainWindow();
		newContentPanel.setOpaque(true);
		// This instance is constructed last, so the static tabs field refers to its tab pane.
		frame.getContentPane().add(new MainWindow(), BorderLayout.CENTER);

		//Display the window
		frame.setIconImage(UiHelper.loadImage("/resources/images/amazing sql_icon_16x16.png"));
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setTitle("Amazing SQL");
		frame.setResizable(false);
		frame.addWindowListener(new MainWindowListener());

		// Fenster einblenden, falls  Datenbanksystem gestartet wurde
		if(!AmazingSQL.databaseUnavailable.get()) frame.setVisible(true);
	}

	// ------------------------------------------------------------------------

	public static void addModuleTabs() {

		// Grundfunktionen
		basicsPanel = new BasicsPanel();
		// Requires a constructed MainWindow, since tabs is null until then. Tab indexes 1 to 5
		// depend on Home being tab 0.
		tabs.addTab("SQL-Grundfunktionen", basicsIcon, basicsPanel, "SQL-Grundfunktionen");
		basicsPanel.setPreferredSize(Settings.windowSize);
		tabs.setMnemonicAt(1, KeyEvent.VK_2);

		// Sandbox
		sandboxPanel = new QueryPanel();
		tabs.addTab("SQL-Sandbox", freeIcon, sandboxPanel, "SQL-Sandbox");
		sandboxPanel.setPreferredSize(Settings.windowSize);
		tabs.setMnemonicAt(2, KeyEvent.VK_3);

		// ExercisePanel
		exercisesPanel = new ExercisePanel();
		tabs.addTab("SQL-Übungsaufgaben", exercisesIcon, exercisesPanel, "SQL-Übungsaufgaben");	
		exercisesPanel.setPreferredSize(Settings.windowSize);
		tabs.setMnemonicAt(3, KeyEvent.VK_4);

		// ModelPanel
		modelPanel = new ModelPanel();
		tabs.addTab("Datenmodell", modelIcon, modelPanel, "Datenmodell für 'Sandbox' & 'Übungsaufgaben'");
		modelPanel.setPreferredSize(Settings.windowSize);
		tabs.setMnemonicAt(4, KeyEvent.VK_5);

		// AboutPanel
		infoPanel = new AboutPanel();
		tabs.addTab("Info", infoIcon, infoPanel ,"Information & Kontakt");
		infoPanel.setPreferredSize(Settings.windowSize);
		tabs.setMnemonicAt(5, KeyEvent.VK_6);
	}

	public static void setTabsEnabled(final boolean bEnabled) {

		// Starts at 1 so the Home tab always stays enabled.
		for (int i = 1; i < tabs.getTabCount(); i++) {
			tabs.setEnabledAt(i, bEnabled);
		}
	}

	// User bestätigt seine Absicht, die Datensätze zurückzusetzen
	public static boolean confirmReset() {

		int response = JOptionPane.showConfirmDialog(frame, 
				"Möchten Sie die Datensätze auf den\nursprünglichen Zustand zurücksetzen?", 
				"Datensätze zurücksetzen",
				JOptionPane.YES_NO_OPTION);

		if(response == JOptionPane.YES_OPTION) {
			// Switches to Home before disabling the other tabs, so the selected tab is never a
			// disabled one.
			tabs.setSelectedIndex(0);
			setTabsEnabled(false);
			return true;
		}	

		return false;
	}

	public static void confirmExerciseReset() {

		int response = JOptionPane.showConfirmDialog(frame, 
				"Möchten Sie die Ergebnisse der Übungsaufgaben zurücksetzen?\n"+
				"\n"+
				"Achtung: Das Programm wird im Anschluss beendet und erfordert einen Neustart.",
				"Übungsaufgaben zurücksetzen",
				JOptionPane.YES_NO_OPTION);

		if(response == JOptionPane.YES_OPTION) {

			// Fortschritt löschen
			ExerciseResults.reset();

			// Runs prepareData before exit, as the main window's close handler does. The process
			// then ends without returning.
			AmazingSQL.prepareData();

			// Beenden
			System.exit(0);
		}
	}

	public static void showFrame() {
		frame.setVisible(true);
	}

	// ------------------------------------------------------------------------

	/**
	 * Wähle die Sprache des Programms
	 */
	public static void chooseLocale() {

		new LocaleManager();
		String choice = (String) JOptionPane.showInputDialog(
				frame,
				"Select your language/country:\n\n", "Amazing SQL",
				JOptionPane.QUESTION_MESSAGE, 
				null,
				LocaleManager.getLanguageNames(), 
				LocaleManager.getDefaultLanguageName());

		Log.log("Setup Selection: Locale = " + choice);
		
		// Abbrechen beendet das Programm
		if (choice == null || choice.length() <= 0) {
			System.exit(0);
		}
		
		LocaleManager.selectLanguageByName(choice);
	}
}
