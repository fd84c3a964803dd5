package utils.grl;

public class FuncionesStr {

	public static String nvl(String valor, String siNulo) {
		return valor == null ? siNulo : valor;
	}

	/**
	 * Pads s on the left with relleno up to largo characters; s is returned unchanged when it is
	 * already that long or longer.
	 */
	public static String leftPad(String s, int largo, String relleno) {
		StringBuilder prefijo = new StringBuilder();
		while (prefijo.length() + s.length() < largo) {
			prefijo.append(relleno);
		}
		// The loop can overshoot when relleno has several characters, so the prefix is cut to the
		// exact gap. For example, leftPad("7", 4, "ab") gives "aba7".
		prefijo.setLength(Math.max(largo - s.length(), 0));
		return prefijo + s;
	}

	public static String substringMaxLength(String s, int max) {
		return s.length() <= max ? s : s.substring(0, max);
	}

	/**
	 * The characters from desde up to hasta (exclusive), both clamped to the length of s.
	 */
	public static String copy(String s, int desde, int hasta) {
		// Out-of-range indexes are clamped instead of throwing. copy("abc", -2, 10) gives "abc",
		// and hasta below desde gives "".
		desde = Math.min(Math.max(desde, 0), s.length());
		hasta = Math.min(Math.max(hasta, desde), s.length());
		return s.substring(desde, hasta);
	}

	/**
	 * Strips only leading c. A string made only of c gives "".
	 */
	public static String ltrim(String s, char c) {
		int inicio = 0;
		while (inicio < s.length() && s.charAt(inicio) == c) inicio++;
		return s.substring(inicio);
	}

	/**
	 * s with every character that is in quitar removed.
	 */
	public static String filterStr(String s, String quitar) {
		StringBuilder resultado = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (quitar.indexOf(c) < 0) resultado.append(c);
		}
		return resultado.toString();
	}

	public static String concatZeros(int largo, String s) {
		return leftPad(s, largo, "0");
	}
}
