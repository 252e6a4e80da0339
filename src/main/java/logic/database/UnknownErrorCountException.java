/*
 * Lets SqlImporter send a script with an uncounted failure to its own message.
 */
package logic.database;

final class UnknownErrorCountException extends Exception {

}
