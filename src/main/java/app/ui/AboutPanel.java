/*
 * Builds a fixed-position information panel showing the program and database versions, contact and
 * website links, and two reset areas: one for exercise results and one for the database with a
 * language choice. Every control is positioned absolutely with setLocation/setSize or setBounds
 * under a null layout and then added to the panel. The link labels, the language combo and the
 * LocaleManager are package-visible. This lets the separate listener classes, which get this panel
 * through their constructors, recolor the links on hover and read the chosen language when the
 * database reset runs.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import logic.Settings;
import logic.VersionInfo;
import logic.database.DatabaseManager;
import logic.support.LocaleManager;

public final class AboutPanel extends JPanel {

	private JButton       runResetButton         = null;
	private JButton       resetExercisesButton 	= null;

	private JSeparator    separator            = null;

	private JLabel        developerNames      = null;
	private JLabel        resetInfo         = null;
	/**
	 * Static, so one label is shared by every AboutPanel. Each construction replaces it with a new
	 * label holding the database version as read at that moment.
	 */
	private static JLabel databaseVersionValue   = null;
	private JLabel        databaseVersionLabel   = null;

	private JLabel        smallLogo             = null;
	private JLabel        derbyLogo             = null;

	private JLabel        versionLabel        = null;
	private JLabel        versionValue        = null;

	private JLabel        websiteLabel          = null;
	
	/**
	 * Package-visible so WebsiteLinkListener can change its foreground color on hover.
	 */
	JLabel        websiteLink                   = null;

	private JLabel        emailLabel            = null;
	
	/**
	 * Package-visible so MailLinkListener can change its foreground color on hover.
	 */
	JLabel        emailLink                   = null;

	private JLabel        developerLabel        = null;

	private JLabel        derbyWebsiteLabel     = null;
	/**
	 * Package-visible so DerbyLinkListener can change its foreground color on hover.
	 */
	JLabel        derbyLink                   = null;

	private JLabel        emailIcon						  = null;

	private JLabel        resetNote = null;

	/**
	 * Read by ResetDataListener when the database reset runs. Its items come from
	 * languages.getLanguageNames, so a combo index picks the same language in LocaleManager.
	 */
	JComboBox languageCombo = null;
	/**
	 * Supplies the combo's names and its initial index, and receives the chosen index from
	 * ResetDataListener before the database is deleted.
	 */
	LocaleManager languages = new LocaleManager();	
	
	/**
	 * Creates all labels first, then sizes the panel and switches to a null layout. It then adds
	 * the buttons, separator, labels and combo, and finally the two titled frames.
	 */
	public AboutPanel() {

		emailIcon = new JLabel();
		// The leading slash makes getResource look the image up from the root of the classpath
		// rather than relative to this class's package.
		emailIcon.setIcon(new ImageIcon(getClass().getResource("/resources/images/icon_email.gif")));
		emailIcon.setSize(new Dimension(20, 19));
		emailIcon.setLocation(new Point(48, 214));
		// VK_UNDEFINED leaves the label without a mnemonic key.
		emailIcon.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
		emailIcon.setText("");
		derbyLink = new JLabel();
		derbyLink.setText("http://db.apache.org/derby");
		derbyLink.setSize(new Dimension(230, 20));
		derbyLink.setFont(new Font("Dialog", Font.PLAIN, 12));
		derbyLink.setToolTipText("Link im Browser öffnen");
		derbyLink.setLocation(new Point(662,131));
		// The listener keeps this panel so it can reach derbyLink when the pointer enters or
		// leaves.
		derbyLink.addMouseListener(new DerbyLinkListener(AboutPanel.this));
		derbyWebsiteLabel = new JLabel();
		derbyWebsiteLabel.setText("Internet:");
		derbyWebsiteLabel.setSize(new Dimension(107, 20));
		derbyWebsiteLabel.setIcon(new ImageIcon(
				getClass().getResource("/resources/images/icon_website.gif")));
		derbyWebsiteLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		derbyWebsiteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		derbyWebsiteLabel.setLocation(new Point(554,131));
		developerLabel = new JLabel();
		developerLabel.setText("Entwickler:");
		developerLabel.setLocation(new Point(45, 164));
		developerLabel.setIcon(new ImageIcon(
				getClass().getResource("/resources/images/icon_developer.gif")));
		developerLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		developerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		developerLabel.setSize(new Dimension(124, 20));
		resetNote = new JLabel();
		// HTML text lets a JLabel break onto several lines at each br tag. The fixed 350x70 size
		// must leave room for both lines, because the null layout never resizes the label.
		resetNote.setText("<html><body>Wenn Sie die Übungsaufgaben erneut lösen möchten,<br />können Sie Ihre bisherigen Ergebnisse zurücksetzen.</body></html>");
		resetNote.setLocation(new Point(51, 290));
		resetNote.setFont(new Font("Dialog", Font.PLAIN, 12));
		resetNote.setSize(new Dimension(350, 70));
		emailLink = new JLabel();
		emailLink.setText("info@lernprogramm.example");
		emailLink.setSize(new Dimension(153, 20));
		emailLink.setToolTipText("E-Mail verfassen");
		emailLink.setFont(new Font("Dialog", Font.PLAIN, 12));
		emailLink.setLocation(new Point(177, 216));
		emailLink.addMouseListener(new MailLinkListener(AboutPanel.this));
		emailLabel = new JLabel();
		emailLabel.setText("E-Mail:");
		emailLabel.setLocation(new Point(72, 216));
		emailLabel.setHorizontalAlignment(SwingConstants.LEFT);
		emailLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
		emailLabel.setVerticalAlignment(SwingConstants.CENTER);
		emailLabel.setVerticalTextPosition(SwingConstants.CENTER);
		emailLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		emailLabel.setSize(new Dimension(96, 19));
		websiteLink = new JLabel();
		websiteLink.setText("http://lernprogramm.example");
		websiteLink.setSize(new Dimension(186, 20));
		websiteLink.setToolTipText("Link im Browser öffnen");
		websiteLink.setFont(new Font("Dialog", Font.PLAIN, 12));
		websiteLink.setLocation(new Point(177, 129));
		websiteLink.addMouseListener(new WebsiteLinkListener(AboutPanel.this));
		websiteLabel = new JLabel();
		websiteLabel.setText("Internet:");
		websiteLabel.setLocation(new Point(45, 129));
		websiteLabel.setPreferredSize(new Dimension(55, 20));
		websiteLabel.setIcon(new ImageIcon(
				getClass().getResource("/resources/images/icon_website.gif")));
		websiteLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		websiteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		websiteLabel.setSize(new Dimension(124, 20));
		versionValue = new JLabel();
		// The version text is read once here and is not refreshed while the panel exists.
		versionValue.setText(VersionInfo.getVersionNumber(false));
		versionValue.setSize(new Dimension(175, 20));
		versionValue.setFont(new Font("Dialog", Font.PLAIN, 12));
		versionValue.setLocation(new Point(177, 95));
		versionLabel = new JLabel();
		versionLabel.setText("Version:");
		versionLabel.setSize(new Dimension(121, 20));
		versionLabel.setIcon(new ImageIcon(
				getClass().getResource("/resources/images/icon_version.gif")));
		versionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		versionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		versionLabel.setLocation(new Point(45, 95));
		derbyLogo = new JLabel();
		derbyLogo.setFont(new Font("Dialog", Font.BOLD, 18));
		derbyLogo.setSize(new Dimension(220, 55));
		derbyLogo.setLocation(new Point(554, 22));
		derbyLogo.setIcon(new ImageIcon(getClass().getResource("/resources/images/apache_derby_logo.png")));
		derbyLogo.setPreferredSize(new Dimension(220, 41));
		derbyLogo.setText("");
		smallLogo = new JLabel();
		smallLogo.setFont(new Font("Dialog", Font.BOLD, 18));
		smallLogo.setSize(new Dimension(224, 41));
		smallLogo.setLocation(new Point(45, 23));
		smallLogo.setIcon(new ImageIcon(getClass().getResource("/resources/images/logo_small.png")));
		smallLogo.setText("");
		databaseVersionLabel = new JLabel();
		databaseVersionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		databaseVersionLabel.setLocation(new Point(554, 97));
		databaseVersionLabel.setSize(new Dimension(172, 20));
		databaseVersionLabel.setIcon(new ImageIcon(
				getClass().getResource("/resources/images/icon_version.gif")));
		databaseVersionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		databaseVersionLabel.setText("Datenbank-Version:");
		databaseVersionValue = new JLabel();
		databaseVersionValue.setFont(new Font("Dialog", Font.PLAIN, 12));
		databaseVersionValue.setLocation(new Point(728, 97));
		databaseVersionValue.setSize(new Dimension(113, 20));
		// Copies the current DatabaseManager.databaseVersion string; if it is null, the label
		// shows no text.
		databaseVersionValue.setText(DatabaseManager.databaseVersion);
		resetInfo = new JLabel();
		// setBounds sets location and size in one call, doing the same as the setLocation/setSize
		// pairs used for the other labels.
		resetInfo.setBounds(new Rectangle(555, 241, 336, 91));
		resetInfo.setText("<html><body>Sollten Sie den Inhalt der Datenbank irreparabel<br />verändert haben," +
				" so können Sie die Datenbank<br />" +
				"auf den ursprünglichen Zustand zurücksetzen.<br /><br />" +
				"Hierbei besteht die Möglichkeit das Sprachpaket<br />" +
				"der Datenbank zu wechseln:</body></html>");
		developerNames = new JLabel();
		developerNames.setText("<html><body>Max Mustermann<br />Erika Musterfrau</body></html>");
		developerNames.setLocation(new Point(176, 164));
		developerNames.setFont(new Font("Dialog", Font.PLAIN, 12));
		developerNames.setSize(new Dimension(108, 38));
		// With the null layout set next, children keep exactly the given coordinates, so the whole
		// layout assumes Settings.windowSize. For example, the separator at x 465 splits the
		// contact and exercise column from the database column, which starts near x 531.
		this.setSize(Settings.windowSize);
		this.setLayout(null);
		if (runResetButton == null) {
			runResetButton = new JButton();
			runResetButton.setFont(new Font("Dialog", Font.PLAIN, 11));
			runResetButton.setLocation(new Point(751, 352));
			runResetButton.setSize(new Dimension(120, 25));
			runResetButton.setIcon(new ImageIcon(
					getClass().getResource("/resources/images/icon_db_reset.gif")));
			runResetButton.setHorizontalAlignment(SwingConstants.CENTER);
			runResetButton.setText("Ausführen");
			// Runs ResetDataListener, which applies the language chosen in languageCombo and then
			// deletes the database.
			runResetButton.addActionListener(new ResetDataListener(AboutPanel.this));
		}
		this.add(runResetButton, null);
		if (resetExercisesButton == null) {
			resetExercisesButton = new JButton();
			resetExercisesButton.setFont(new Font("Dialog", Font.PLAIN, 11));
			resetExercisesButton.setLocation(new Point(51, 350));
			resetExercisesButton.setSize(new Dimension(165, 25));
			resetExercisesButton.setIcon(new ImageIcon(
					getClass().getResource("/resources/images/icon_exercises_reset.gif")));
			resetExercisesButton.setHorizontalAlignment(SwingConstants.CENTER);
			resetExercisesButton.setText("Zurücksetzen");
			// The listener only forwards the click to MainWindow.confirmExerciseReset.
			resetExercisesButton.addActionListener(new ResetExercisesListener(AboutPanel.this));
		}
		this.add(resetExercisesButton, null);
		if (separator == null) {
			separator = new JSeparator();
			separator.setOrientation(JSeparator.VERTICAL);
			separator.setLocation(new Point(465, 75));
			separator.setSize(new Dimension(8, 406));
		}
		this.add(separator, null);
		// In Swing a child added earlier gets a lower index and is painted on top, so the add
		// order matters only where bounds overlap.
		this.add(developerNames, null);
		this.add(resetInfo, null);
		this.add(databaseVersionValue, null);
		this.add(databaseVersionLabel, null);
		this.add(smallLogo, null);
		this.add(derbyLogo, null);
		this.add(versionLabel, null);
		this.add(versionValue, null);
		this.add(websiteLabel, null);
		this.add(websiteLink, null);
		this.add(emailLabel, null);
		this.add(emailLink, null);
		this.add(developerLabel, null);
		this.add(derbyWebsiteLabel, null);
		this.add(derbyLink, null);
		this.add(emailIcon, null);
		this.add(resetNote, null);
		
		if (languageCombo == null) {
			// Items and initial selection both come from languages, so the combo starts on the
			// current language. An index below -1 or beyond the list makes setSelectedIndex throw
			// IllegalArgumentException.
			languageCombo = new JComboBox(languages.getLanguageNames());
			languageCombo.setSelectedIndex(languages.getSelectedLanguageIndex());
			languageCombo.setLocation(new Point(555, 352));
			languageCombo.setSize(new Dimension(185, 25));
		}
		this.add(languageCombo, null);
		
		
		// The frames are added last, so they get the highest child indexes and are painted beneath
		// the controls; setOpaque(false) lets the background show through. This frame at
		// (531,184), 358x220, surrounds resetInfo, the combo and the run button. The one at
		// (32,260), 368x144, surrounds resetNote and the exercise reset button.
		TitledBorder titleBorder = BorderFactory.createTitledBorder("Datensätze zurücksetzen");
		JPanel jPanel = new JPanel();
		jPanel.setSize(358, 220);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		// add returns the added component, so setLocation can be chained; the size is set
		// beforehand because the null layout never sizes it.
		this.add(jPanel).setLocation(531, 184);
		
		titleBorder = BorderFactory.createTitledBorder("Übungsaufgaben zurücksetzen");
		jPanel = new JPanel();
		jPanel.setSize(368, 144);
		jPanel.setOpaque(false);
		jPanel.setBorder(titleBorder);
		this.add(jPanel).setLocation(32, 260);
	}
	
	/**
	 * Draws only the shared MainWindow.backgroundImage at the origin and skips
	 * super.paintComponent, so nothing else fills the background. Passing this as the
	 * ImageObserver repaints the panel while the image finishes loading.
	 */
	@Override
	public final void paintComponent(final Graphics g) {
		
		g.drawImage(MainWindow.backgroundImage, 0, 0, this);
	}

}
