package logic;

/**
 * The version stage of the application, appended to the version number by VersionInfo.
 */
public enum Stage {
	ALPHA,
	BETA,
	RELEASE;
}
