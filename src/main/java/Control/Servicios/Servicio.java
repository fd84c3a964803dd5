package Control.Servicios;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import utils.grl.BaseException;

/**
 * Base class of the program's services: holds the connection they work on.
 */
public class Servicio {

	/**
	 * Null until initConnection succeeds; subclasses must call it before using the connection.
	 */
	protected Connection oConn;

	/**
	 * Opens oConn for the named data source; its url, usuario and clave come from
	 * conexiones.properties.
	 */
	protected void initConnection(String nombre) throws BaseException {
		Properties conexiones = new Properties();
		// A missing resource gives a null stream, so load fails and the catch below wraps it like
		// any connection error.
		try (InputStream entrada = Servicio.class.getResourceAsStream("/conexiones.properties")) {
			conexiones.load(entrada);
			oConn = DriverManager.getConnection(conexiones.getProperty(nombre + ".url"),
					conexiones.getProperty(nombre + ".usuario"), conexiones.getProperty(nombre + ".clave"));
		} catch (Exception ex) {
			throw new BaseException("Error al abrir la conexion " + nombre, ex);
		}
	}
}
