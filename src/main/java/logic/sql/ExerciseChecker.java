/*
 * Grades a learner's SQL answer for one chapter task. It runs both the answer and the task's
 * stored solution through SqlExecutor, then compares the two SELECT results cell by cell. The
 * checker is bound to a chapter and task index when it is built. checkAnswer looks up the solution
 * SQL through Settings.chapterMap; on a full match it sets the solved flag and records the task
 * through ExerciseResults.markSolved. The learner's SqlResult is returned whatever the outcome,
 * and isSolved reports whether any call on this instance has matched.
 */
package logic.sql;

import app.ui.Category;
import app.ui.ErrorCode;
import app.ui.LogWriter;
import app.ui.ResultTableModel;
import logic.Settings;
import logic.exercise.Chapter;
import logic.exercise.ExerciseResults;

public final class ExerciseChecker {
	// Variables
	private int			chapterIndex	= 0;
	private int			taskIndex		= 0;
	/**
	 * Written by the column-name loop in checkAnswer: each matching header sets it to true, and
	 * the first mismatch leaves it false.
	 */
	private boolean		headersMatch	= false;
	/**
	 * Only ever set to true, on a full match; nothing in this class resets it.
	 */
	private boolean		solved			= false;
	
	// Constructors
	public ExerciseChecker() {
		// Always throws, so every instance must be built with a chapter and a task index.
		throw new AssertionError();
	}
	
	/**
	 * The indexes are stored as given and are used only when checkAnswer looks up the solution and
	 * marks the task.
	 */
	public ExerciseChecker(int chapterIndex, int taskIndex) {
		this.chapterIndex = chapterIndex;
		this.taskIndex = taskIndex;
	}
	
	// Methodes
	public final SqlResult checkAnswer(final String SQL) {
		String solutionSql = ((Chapter) Settings.chapterMap.get(chapterIndex)).getTaskSql(taskIndex);
		SqlResult result;
		// Both statements are trimmed before running because SqlExecutor requires the last
		// character to be a semicolon, and trailing blanks would fail that check.
		if ((result = SqlExecutor.execute(SQL.trim())).getType() == ResultType.SELECT) {
			SqlResult solution;
			// The solution runs only when the answer was a SELECT, so an answer that is not a
			// query never triggers the reference query.
			if ((solution = SqlExecutor.execute(solutionSql.trim())).getType() == ResultType.SELECT) {
				ResultTableModel answer = new ResultTableModel(result.getRows(), result.getColumnNames());
				ResultTableModel exercise = new ResultTableModel(solution.getRows(), solution.getColumnNames());
				// The shapes must agree first; for example, 3 columns by 5 rows against 3 by 4
				// fails here before any cell is compared.
				if (answer.getColumnCount() == exercise.getColumnCount() && answer.getRowCount() == exercise.getRowCount()) {
					// Spalten Namen Check
					for (int columnCounter = 0; columnCounter < exercise.getColumnCount(); columnCounter++) {
						// Headers are compared by position and case-sensitively, so the same
						// columns in another order count as a mismatch.
						if (!exercise.getColumnName(columnCounter).equals(answer.getColumnName(columnCounter))) {
							System.out.println("Header sind NICHT gleich!!!");
							headersMatch = false;
							break;
						} else {
							headersMatch = true;
						}
					}
					if (headersMatch) {
						// Daten-Check
						boolean valuesNotEqual = false;
						for (int rowCounter = 0; rowCounter < exercise.getRowCount(); rowCounter++) {
							for (int columnCounter = 0; columnCounter < exercise.getColumnCount(); columnCounter++) {
								// A cell matches when both values are null or when the solution
								// value equals the answer value; a null solution cell against a
								// non-null answer falls to the mismatch branch.
								if (exercise.getValueAt(rowCounter, columnCounter) == null && answer.getValueAt(rowCounter, columnCounter) == null) {
									// NOP
								} else if (exercise.getValueAt(rowCounter, columnCounter) != null
										&& exercise.getValueAt(rowCounter, columnCounter).equals(answer.getValueAt(rowCounter, columnCounter))) {
									// NOP
								} else {
									valuesNotEqual = true;
									System.out.println("WERTE SIND UNGLEICH!");
									break;
								}
							}
							// The inner break only leaves the column loop; this check also stops
							// the row loop, so the first differing cell ends the comparison.
							if (valuesNotEqual == true) {
								break;
							}
						}
						// Rows are compared by index, so the same rows in a different order are
						// not counted as solved.
						if (valuesNotEqual == false) {
							// Erfolg
							solved = true;
							ExerciseResults.markSolved(chapterIndex, taskIndex);
						}
					}
				} else {
					// Fehlschlag
					System.out.println("Spalten und Zeilen haben NICHT die gleiche Anzahl !!!");
				}
			} else if (solution.getType() == ResultType.STATEMENT) {
				// A solution that runs but is not a query is reported against the exercise file as
				// an application task error, not as the learner's mistake.
				LogWriter.printMessage(Category.EXERCISES, ErrorCode.APPLICATION_TASK_ERROR, "SQL Statement in der Datei '"
						+ Settings.instructionsExercisesFile.getName() + "' ist kein SELECT!");
			} else if (solution.getType() == ResultType.EXCEPTION) {
				LogWriter
						.printMessage(Category.EXERCISES, ErrorCode.APPLICATION_TASK_ERROR, "SQL Statement in der Datei '"
								+ Settings.instructionsExercisesFile.getName() + "' ist fehlerhaft: " + solution.getMessage());
			}
		} else if (result.getType() == ResultType.STATEMENT) {
			// Kein SELECT des Users: nichts zu prüfen.
		} else if (result.getType() == ResultType.EXCEPTION) {
			// Fehler im SQL Statement des Users.
		}
		// The learner's own result is returned, not the solution's, including its error or
		// statement message.
		return result;
	}
	
	public final boolean isSolved() {
		return solved;
	}
}
