/*
 * Integration tests of IngresoDivisas against the database named appwebbr.BancoReformador in
 * conexiones.properties. Each test starts from the schema in divisas.sql. A sale and a purchase
 * are each written, and all three rows the operation leaves are then read back. A further test
 * checks that a sale without a quetzal amount raises an error and adds no transaction row.
 * Extending Servicio gives the tests initConnection and the oConn field.
 */
package utils.dma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Control.Servicios.Servicio;
import utils.grl.BaseException;

/**
 * Runs against the PostgreSQL of conexiones.properties; applies divisas.sql first.
 */
public class IngresoDivisasTest extends Servicio {

	@Before
	public void aplicaEsquema() throws Exception {
		initConnection("appwebbr.BancoReformador");
		try (InputStream esquema = getClass().getResourceAsStream("/divisas.sql")) {
			// The whole script goes to the database as one string in a single execute call.
			oConn.createStatement().execute(new String(esquema.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@After
	public void cierra() throws Exception {
		oConn.close();
	}

	/**
	 * The amounts agree: 100 dollars at a rate of 7.755 give 775.50 quetzales.
	 */
	private IngresoDivisas ingreso(String cuentaorigen) {
		IngresoDivisas ingreso = new IngresoDivisas();
		ingreso.setValorQuet("775.50");
		ingreso.setValorDol("100");
		ingreso.setTasaVenta("7.755");
		ingreso.setCuentaorigen(cuentaorigen);
		return ingreso;
	}

	/**
	 * Asserts that at least one row matched and returns the result set already moved to its first
	 * row.
	 */
	private ResultSet fila(String sql, Long correl) throws Exception {
		PreparedStatement ps = oConn.prepareStatement(sql);
		ps.setLong(1, correl);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		return rs;
	}

	private void verificaTransaccion(Long correl, String tipo, String cuenta, String cuentaOri, String beneficiario, int operacionBasica) throws Exception {
		// Casting numautorizacion to INTEGER makes the query fail unless the stored text is a
		// whole number.
		ResultSet tr = fila("SELECT tipooperacion, moneda, montoquetzales, tasa, montodivisa, efectivo, cuentadbcr, status,"
				+ " CAST(numautorizacion AS INTEGER) FROM transaccion_dv WHERE correlativo = ?", correl);
		assertEquals(tipo, tr.getString(1));
		assertEquals(840, tr.getInt(2));
		assertEquals("775.50", tr.getBigDecimal(3).toPlainString());
		// The input "7.755" comes back as "7.75500" and "100" as "100.00", so these strings follow
		// the scale of the columns in divisas.sql.
		assertEquals("7.75500", tr.getBigDecimal(4).toPlainString());
		assertEquals("100.00", tr.getBigDecimal(5).toPlainString());
		assertEquals("775.50", tr.getBigDecimal(6).toPlainString());
		assertEquals(cuenta, tr.getString(7));
		assertEquals("CON", tr.getString(8));
		assertTrue(tr.getInt(9) >= 1 && tr.getInt(9) <= 999);
		ResultSet detalle = fila("SELECT cuentaori, beneficiario FROM detalle_banguat WHERE correlativo = ?", correl);
		assertEquals(cuentaOri, detalle.getString(1));
		assertEquals(beneficiario, detalle.getString(2));
		ResultSet concepto = fila("SELECT concepto, operacionbasica FROM concepto_banguat WHERE correlativo = ?", correl);
		// Both operations are expected to store concepto 3; only operacionbasica differs, 2 for a
		// sale and 1 for a purchase.
		assertEquals(3, concepto.getInt(1));
		assertEquals(operacionBasica, concepto.getInt(2));
	}

	@Test
	public void ventaEscribeLasTresFilas() throws Exception {
		IngresoDivisas venta = ingreso("4-17-90612-18");
		String nombre = "Cliente con un nombre largo que pasa de los sesenta caracteres permitidos";
		venta.setNombre1(nombre);
		venta.ingresaVenta();
		// "4-17-90612-18" must be stored as its ten digits padded with zeros to sixteen. The
		// detail row holds the name cut to sixty characters and a beneficiary of sixteen zeros.
		verificaTransaccion(venta.getCorrelDV(), "TCV", "0000004179061218", nombre.substring(0, 60), "0000000000000000", 2);
	}

	@Test
	public void compraUsaLaCuentaSinNombre() throws Exception {
		IngresoDivisas compra = ingreso("4179061218");
		compra.setBeneficiario("Banco destino");
		compra.ingresaCompra();
		// For a purchase, the padded account is also cuentaori, and the beneficiary is the one set
		// on the object.
		verificaTransaccion(compra.getCorrelDV(), "TCC", "0000004179061218", "0000004179061218", "Banco destino", 1);
	}

	@Test
	public void ventaSinValorQuetNoEscribeNada() throws Exception {
		// The count taken before the call is compared afterwards, so the failing sale must leave
		// no transaction row behind.
		ResultSet antes = oConn.createStatement().executeQuery("SELECT count(*) FROM transaccion_dv");
		antes.next();
		IngresoDivisas venta = ingreso("4179061218");
		venta.setValorQuet(null);
		BaseException error = assertThrows(BaseException.class, venta::ingresaVenta);
		assertEquals("Error al ingresar registro de venta en sistema de divisas.", error.getMessage());
		ResultSet despues = oConn.createStatement().executeQuery("SELECT count(*) FROM transaccion_dv");
		despues.next();
		assertEquals(antes.getLong(1), despues.getLong(1));
	}
}
