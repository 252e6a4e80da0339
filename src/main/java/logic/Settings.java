package logic;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;

/**
 * A settings class for initializing all the global variables needed in this application.
 */
public final class Settings {


	// paths
	private static final String userDir = System.getProperty("user.dir") + File.separator;

	/**
	 * Both directory paths are fixed once at class load from the process working directory, so the
	 * log, properties and sql files are looked up relative to where the program is started.
	 */
	private static final String sqlDir = System.getProperty("user.dir") + File.separator + "sql" + File.separator;

	// files
	/** the application's log file */
	public static final File logFile = new File(userDir, "AmazingSQL.log");

	/** the properties file */
	public static final File propertiesFile = new File(userDir, "properties.xml");

	/** the SQL import script */
	public static final File importSqlFile = new File(sqlDir, "import.sql");

	/** the SQL import script of the basics */
	public static final File importBasicsFile = new File(sqlDir, "import_basics.sql");

	/** the XML file containing the basics */
	public static final File instructionsBasicsFile = new File(sqlDir, "instructions_basics.xml");

	/** the XML file containing the exercises */
	public static final File instructionsExercisesFile =  new File(sqlDir, "instructions_exercises.xml");

	/** the XML file containing the results of the exercises */
	public static final File exercisesResultFile =  new File(sqlDir, "exercises_result.xml");

	/** the data model png graphics of the tables */
	public static final File dataModelTablesImage = new File(sqlDir, "data_model_tables.png");

	/** the data model png graphics of the entity relationship model */
	public static final File dataModelErmImage = new File(sqlDir, "data_model_erm.png");

	// Internationalization
	/** the supported locales */
	public static final Locale[] supportedLocales = {
		new Locale("en", "US"), new Locale("de", "DE"), new Locale("fr"), new Locale("it"),
		new Locale("cs"), new Locale("pl"), new Locale("hu"), new Locale("ru"),
		new Locale("es"), new Locale("pt", "BR"), new Locale("zh", "CN"), new Locale("zh", "TW"),
		new Locale("ja", "JP"), new Locale("ko", "KR")};
	/** the default locale */
	public static final Locale defaultLocale = new Locale("en", "US");
	/** the current locale */
	public static Locale currentLocale = defaultLocale;

	/** The window size of the main frame (constant!). */
	public static final Dimension windowSize = new Dimension(930, 600);
	/** the size of the screen */
	public static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	// database connection
	public static Connection connection = null;

	/** the tables of the database, keyed by table name */
	public static HashMap tableMap = new HashMap();
	
	public static HashMap chapterMap = new HashMap();

}
