/*
 * Unit tests of ManejoCuenta and ConstDMA, with no database. Most tests assert fixed inputs and
 * outputs of the account-formatting, classification and cleaning helpers. One test captures what
 * ManejoCuenta.main prints to standard output. Another fixes the results of digitoVerificador.
 */
package utils.dma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import utils.grl.BaseException;

public class ManejoCuentaTest {

	@Test
	public void programaImprimeSusCincoLineas() throws Exception {
		// System.out is put back in finally, so later tests print normally even if main throws.
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		System.setOut(new PrintStream(impreso, true, "UTF-8"));
		try {
			ManejoCuenta.main(new String[0]);
		} finally {
			System.setOut(salida);
		}
		// Joining with an empty last item adds a separator after the fifth line, so main must end
		// its output with a line break.
		assertEquals(String.join(System.lineSeparator(), "2846", "15212846", "115 0 03622 26", "Cuenta Dolares 840", "4309002752", ""),
				impreso.toString("UTF-8"));
	}

	@Test
	public void llenaCuentaLimpiaYRellena() {
		// Every character that is not a digit is dropped and the rest is padded with zeros to
		// sixteen. For example, "1.23#4 5" keeps "12345", which needs eleven zeros. Null yields
		// sixteen spaces.
		assertEquals("0000001021234567", ManejoCuenta.LlenaCuenta("1-02-12345-67"));
		assertEquals("0000000000012345", ManejoCuenta.LlenaCuenta("1.23#4 5"));
		assertEquals("                ", ManejoCuenta.LlenaCuenta(null));
	}

	@Test
	public void soloNumeroReferencia() throws BaseException {
		assertEquals("23456789", ManejoCuenta.SoloNumeroReferencia("REF 123-456-789", 0));
		assertEquals("12345678", ManejoCuenta.SoloNumeroReferencia("AB-12345678-9", 4));
		// With no digits in the text, the result must still be six digits.
		assertTrue(ManejoCuenta.SoloNumeroReferencia("sin numeros", 0).matches("\\d{6}"));
	}

	@Test
	public void formaCuentaAplicaLaMascara() throws BaseException {
		// The leading "00 " is dropped before the mask is applied. Nine digits keep only the last
		// three groups, and shorter input is zero-padded to nine, as is null.
		assertEquals("4 17 90612 18", ManejoCuenta.FormaCuenta("00 4179061218"));
		assertEquals("115 0 03622 26", ManejoCuenta.SeparaCuenta("11500362226"));
		assertEquals("17 90612 18", ManejoCuenta.FormaCuenta("179061218"));
		assertEquals("000002846", ManejoCuenta.FormaCuenta("2846"));
		assertEquals("000000000", ManejoCuenta.FormaCuenta(null));
	}

	@Test
	public void sistemaPorRangoDeCorrelativo() throws BaseException {
		// These accounts share the prefix 417 and differ only in the five digits after it: 00012,
		// 60000, 89500, 98000 and 00000. The last one gets no specific system, but the general
		// system is DA.
		assertEquals(ManejoCuenta.cnCodSistDM, ManejoCuenta.SistemaDeCuenta("4170001218"));
		assertEquals(ManejoCuenta.cnCodSistAC, ManejoCuenta.SistemaDeCuenta("4176000018"));
		assertEquals(ManejoCuenta.cnCodSistCf, ManejoCuenta.SistemaDeCuenta("4178950018"));
		assertEquals(ManejoCuenta.cnCodSistPL, ManejoCuenta.SistemaDeCuenta("4179800018"));
		assertEquals(ManejoCuenta.cnCodSistCG, ManejoCuenta.SistemaDeCuenta("6017000018"));
		assertEquals("", ManejoCuenta.SistemaDeCuenta("4170000018"));
		assertEquals("DM", ManejoCuenta.SistemaGeneralDeCuenta("4170001218"));
		assertEquals("CG", ManejoCuenta.SistemaGeneralDeCuenta("6017000018"));
		assertEquals("DA", ManejoCuenta.SistemaGeneralDeCuenta("4176000018"));
		assertEquals("DA", ManejoCuenta.SistemaGeneralDeCuenta("4170000018"));
	}

	@Test
	public void monedaTipoYDigitoProducto() throws BaseException {
		// A first digit of 4 means dollars for both ten- and eleven-digit accounts, and 1 means
		// quetzales.
		assertEquals(ManejoCuenta.cnCodMonDolares, ManejoCuenta.MonedaDeCuenta("4179061218"));
		assertEquals(ManejoCuenta.cnCodMonDolares, ManejoCuenta.MonedaDeCuenta("41150362226"));
		assertEquals(ManejoCuenta.cnCodMonQuetzales, ManejoCuenta.MonedaDeCuenta("1179061218"));
		assertEquals(ManejoCuenta.TipoCuenta.cta09, ManejoCuenta.TipoCuenta("179061218"));
		assertEquals(ManejoCuenta.TipoCuenta.cta11, ManejoCuenta.TipoCuenta("41150362226"));
		assertEquals(ManejoCuenta.TipoCuenta.ctaNulo, ManejoCuenta.TipoCuenta("12345678"));
		// The product digit is the fourth character of an eleven-digit account ("4115..." gives
		// '5'); an eight-digit account gives a blank.
		assertEquals('5', ManejoCuenta.DigitoProducto("41150362226"));
		assertEquals(' ', ManejoCuenta.DigitoProducto("12345678"));
		assertEquals("840", ConstDMA.Dolares);
		assertEquals("$", ConstDMA.simboloMoneda.get(ConstDMA.Dolares));
		assertEquals("Q", ConstDMA.simboloMoneda.get(ConstDMA.Quetzales));
	}

	@Test
	public void correlativoDeCuenta() throws BaseException {
		assertEquals("90612", ManejoCuenta.CorrelativoDeCuenta("4-17-90612-18"));
		// "11500362226" holds "03622" in its fifth to ninth characters, which parses to 3622; a
		// letter in that range must raise BaseException.
		assertEquals(Integer.valueOf(3622), ManejoCuenta.CorrelLongDeCuenta("11500362226"));
		assertThrows(BaseException.class, () -> ManejoCuenta.CorrelLongDeCuenta("41790A1218"));
	}

	@Test
	public void limpiezaDeCuenta() throws BaseException {
		assertEquals("123", ManejoCuenta.LimpiaCuenta("00-01.23"));
		assertEquals("4179061218", ManejoCuenta.LimpiaCuentaIzq("0000004179061218"));
		// A zero directly before the decimal point is kept. Other leading zeros go, including one
		// after a dash, while input made only of zeros must throw.
		assertEquals("0.5", ManejoCuenta.LimpiaCeros("0.5"));
		assertEquals("12-3", ManejoCuenta.LimpiaCeros("0-012-3"));
		assertEquals("", ManejoCuenta.LimpiaCeros(""));
		assertThrows(BaseException.class, () -> ManejoCuenta.LimpiaCeros("000"));
	}

	@Test
	public void digitoVerificadorModulo101() throws BaseException {
		// Each result is the input followed by two more digits: "12" gives "1276" and "0" gives
		// "001". A seventeen-digit input must throw.
		assertEquals("1276", ManejoCuenta.digitoVerificador("12"));
		assertEquals("4708", ManejoCuenta.digitoVerificador("47"));
		assertEquals("001", ManejoCuenta.digitoVerificador("0"));
		assertThrows(BaseException.class, () -> ManejoCuenta.digitoVerificador("12345678901234567"));
	}
}
