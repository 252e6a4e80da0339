package app.ui;

/**
 * The kind of a log message; LogWriter chooses its text style and icon by it.
 */
public enum ErrorCode {
	APPLICATION_TASK,
	APPLICATION_TASK_SUCCESSFUL,
	APPLICATION_TASK_ERROR,
	APPLICATION_ERROR,
	SQL_IMPORT,
	SQL_SUCCESS,
	SQL_SUCCESS_AND_SOLVED,
	SQL_ERROR_BAD_SYNTAX;
}
