package utils.grl;

/**
 * Checked exception of the program's services; keeps the message and the cause that raised it.
 */
public class BaseException extends Exception {

	/**
	 * Keeps the cause so getCause still returns the underlying error.
	 */
	public BaseException(String mensaje, Exception causa) {
		super(mensaje, causa);
	}
}
