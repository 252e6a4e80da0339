/*
 * Outcome kinds of SqlExecutor: query rows, other statement, or failure.
 */
package logic.sql;

public enum ResultType {
	SELECT,
	STATEMENT,
	EXCEPTION;
}
