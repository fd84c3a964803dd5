package utils.grl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FechaHora {

	/**
	 * The current date and time in the given pattern, e.g. "HHmmss".
	 */
	public static String GetDate(String formato) {
		// Builds a new formatter per call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(formato).format(new Date());
	}
}
