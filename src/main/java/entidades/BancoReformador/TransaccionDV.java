/*
 * Writes one divisas transaction as three rows on the connection it is given: the setters fill
 * fields, and the caller then runs the inserts and confirms them together. The expected order is
 * initTransaction, ingresaTransaccionDV, setCorrelativo with the number returned,
 * ingresaDetalleBanguat and ingresaConceptoBanguat, then commitTr and CerrarConexion. The detail
 * and concept inserts read the correlativo field, which only setCorrelativo fills. All statements
 * go through prepara, which binds the field values in order.
 */
package entidades.BancoReformador;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import utils.grl.BaseException;

/**
 * A divisas transaction and its Banguat detail and concept rows, written on the connection it is
 * built with (tables in divisas.sql).
 */
public class TransaccionDV {

	/**
	 * Comes from the caller, but CerrarConexion closes it, so after that call this object ends the
	 * connection for its caller too.
	 */
	private final Connection oConn;
	/**
	 * Key of the detail and concept rows; ingresaTransaccionDV returns the new value instead of
	 * storing it here.
	 */
	private Long correlativo;
	private String tipooperacion;
	private Integer tipoingreso;
	private Integer moneda;
	private String idingreso;
	private Double montoquetzales;
	private Double tasa;
	private Double montodivisa;
	private String status;
	private String numautorizacion;
	private Double efectivo;
	private String cuentadbcr;
	private Integer clasificacion;
	private String turnotr;
	private String cuentaOri;
	private String beneficiario;
	private Integer concepto;
	private Integer operacionbasica;

	public TransaccionDV(Connection oConn) {
		this.oConn = oConn;
	}

	/**
	 * JDBC connections start in auto-commit mode, so without this call each insert would be
	 * committed on its own and commitTr would not join the three rows.
	 */
	public void initTransaction() throws SQLException {
		oConn.setAutoCommit(false);
	}

	/**
	 * Inserts the transaction row and returns the correlativo that the database gives it.
	 */
	public Long ingresaTransaccionDV() throws SQLException {
		// The thirteen values are listed in the same order as the thirteen columns and
		// placeholders; RETURNING makes the insert yield a result set, which is why executeQuery
		// is used here.
		try (PreparedStatement ps = prepara("INSERT INTO transaccion_dv (tipooperacion, tipoingreso, moneda, idingreso,"
				+ " montoquetzales, tasa, montodivisa, status, numautorizacion, efectivo, cuentadbcr, clasificacion, turnotr)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING correlativo",
				tipooperacion, tipoingreso, moneda, idingreso, montoquetzales, tasa, montodivisa, status,
				numautorizacion, efectivo, cuentadbcr, clasificacion, turnotr);
				ResultSet rs = ps.executeQuery()) {
			// The insert adds exactly one row, so RETURNING gives one row holding the new
			// correlativo.
			rs.next();
			return rs.getLong(1);
		}
	}

	/**
	 * Must run after setCorrelativo, otherwise the correlativo column is bound with whatever the
	 * field holds, null if it was never set.
	 */
	public void ingresaDetalleBanguat() throws SQLException {
		try (PreparedStatement ps = prepara("INSERT INTO detalle_banguat (correlativo, cuentaori, beneficiario) VALUES (?, ?, ?)",
				correlativo, cuentaOri, beneficiario)) {
			ps.executeUpdate();
		}
	}

	public void ingresaConceptoBanguat() throws SQLException {
		try (PreparedStatement ps = prepara("INSERT INTO concepto_banguat (correlativo, concepto, operacionbasica) VALUES (?, ?, ?)",
				correlativo, concepto, operacionbasica)) {
			ps.executeUpdate();
		}
	}

	/**
	 * Confirms every insert made since initTransaction; a failure is wrapped in BaseException.
	 */
	public void commitTr() throws BaseException {
		try {
			oConn.commit();
		} catch (SQLException ex) {
			throw new BaseException("Error al confirmar transaccion de divisas.", ex);
		}
	}

	public void CerrarConexion() throws BaseException {
		try {
			oConn.close();
		} catch (SQLException ex) {
			throw new BaseException("Error al cerrar conexion de divisas.", ex);
		}
	}

	/**
	 * Binds valores to the placeholders by position, so valores[0] goes to the first ? and
	 * valores[12] to the thirteenth; the caller closes the statement.
	 */
	private PreparedStatement prepara(String sql, Object... valores) throws SQLException {
		PreparedStatement ps = oConn.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		return ps;
	}

	public void setCorrelativo(Long correlativo) {
		this.correlativo = correlativo;
	}

	public void setTipooperacion(String tipooperacion) {
		this.tipooperacion = tipooperacion;
	}

	public void setTipoingreso(Integer tipoingreso) {
		this.tipoingreso = tipoingreso;
	}

	public void setMoneda(Integer moneda) {
		this.moneda = moneda;
	}

	public void setIdingreso(String idingreso) {
		this.idingreso = idingreso;
	}

	public void setMontoquetzales(Double montoquetzales) {
		this.montoquetzales = montoquetzales;
	}

	public void setTasa(Double tasa) {
		this.tasa = tasa;
	}

	public void setMontodivisa(Double montodivisa) {
		this.montodivisa = montodivisa;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setNumautorizacion(String numautorizacion) {
		this.numautorizacion = numautorizacion;
	}

	public void setEfectivo(Double efectivo) {
		this.efectivo = efectivo;
	}

	public void setCuentadbcr(String cuentadbcr) {
		this.cuentadbcr = cuentadbcr;
	}

	public void setClasificacion(Integer clasificacion) {
		this.clasificacion = clasificacion;
	}

	public void setTurnotr(String turnotr) {
		this.turnotr = turnotr;
	}

	public void setCuentaOri(String cuentaOri) {
		this.cuentaOri = cuentaOri;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public void setConcepto(Integer concepto) {
		this.concepto = concepto;
	}

	public void setOperacionbasica(Integer operacionbasica) {
		this.operacionbasica = operacionbasica;
	}
}
