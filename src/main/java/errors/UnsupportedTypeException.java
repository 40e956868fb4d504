package errors;

/**
 * Thrown for an enum constant that a switch over its type does not handle.
 */
public class UnsupportedTypeException extends RuntimeException {
}
