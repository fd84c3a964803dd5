package utils.grl;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;

public class funcionesNum {

	/**
	 * A random whole number from min to max, both included.
	 */
	public static int aleatorio(int max, int min) {
		// Note that max comes first. nextInt's bound is exclusive, hence max + 1; min above max
		// throws.
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

	/**
	 * True when the text is a number of any length; null and empty text are not.
	 */
	public static boolean esNumero(String valor) {
		if (valor == null || valor.isEmpty()) return false;
		try {
			// BigDecimal accepts a sign, decimals and exponents such as "1E3", but not surrounding
			// spaces.
			new BigDecimal(valor);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * valores needs at least one element and no nulls. Index 0 and the unboxing comparison fail
	 * otherwise.
	 */
	public static Integer maxIntValue(Integer[] valores) {
		Integer maximo = valores[0];
		for (Integer valor : valores) {
			if (valor > maximo) maximo = valor;
		}
		return maximo;
	}
}
