package logic;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides information about the current application version.
 *
 */
public final class VersionInfo {

	/** This variable contains information about the version stage of the application (alpha, beta or release). */
	private static final Stage stage = Stage.RELEASE;
	
	

	/**
	 * This method returns the version number of the application.
	 * For the alpha and beta stages the stage and the current date are appended.
	 * @param returnBuildDate Not evaluated.
	 * @return Returns the version number of the application.
	 */
	public static String getVersionNumber(final boolean returnBuildDate) {
		final String main = "2";
		final String sub  = "1";
		final String ext  = "3";
		final String dot  = ".";
		final String sep0 = " ";

		final StringBuilder version = new StringBuilder();
		// For example, "2", "1" and "3" give "2.1.3", which is the whole result for RELEASE.
		version.append(main).append(dot).append(sub).append(dot).append(ext);

		switch (stage) {
			case ALPHA: case BETA:
				version.append(sep0).append(stage.toString());
				version.append(sep0).append("(");
				// The date is taken at call time, so alpha and beta versions show the run date,
				// not a build date.
				final Date aktuellesDatum = new Date();
				final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
				version.append(format.format(aktuellesDatum)).append(")");
				break;
			case RELEASE:
				break;
			default:
				// An unknown stage is only reported; the bare number is still returned.
				System.err.println("case default in function getVersionNumber()");
		}


		return version.toString();
	}

}
