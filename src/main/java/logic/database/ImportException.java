/*
 * Checked exception whose message carries the failed-statement count for the log.
 */
package logic.database;

final class ImportException extends Exception {

	public ImportException(final String message) {
		super(message);
	}

}
