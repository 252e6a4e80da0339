package app.ui;

/**
 * The log area of a module tab that LogWriter writes a message to.
 */
public enum Category {
	START,
	SIMPLE,
	EXERCISES,
	FREEINSERT;
}
