/*
 * Holds the quetzal and dollar currency codes as strings and maps each code to its display symbol.
 */
package utils.dma;

import java.util.HashMap;
import java.util.Map;

public class ConstDMA{
	public static String Quetzales = "320";
	public static String Dolares = "840";
	public static Map<String, String> simboloMoneda = new HashMap<String, String>() {
		{
			put(Quetzales, "Q");
			put(Dolares, "$");
		}
	};

	
}
