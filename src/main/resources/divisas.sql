-- Divisas schema: a transaction and the Banguat detail and concept rows written under its correlativo.
-- Safe to apply more than once.
CREATE TABLE IF NOT EXISTS transaccion_dv (
	correlativo BIGSERIAL PRIMARY KEY,
	tipooperacion VARCHAR(3) NOT NULL,
	tipoingreso INTEGER,
	moneda INTEGER,
	idingreso VARCHAR(15),
	montoquetzales NUMERIC(18,2) NOT NULL,
	tasa NUMERIC(12,5) NOT NULL,
	montodivisa NUMERIC(18,2) NOT NULL,
	status VARCHAR(3),
	numautorizacion VARCHAR(10),
	efectivo NUMERIC(18,2),
	cuentadbcr VARCHAR(16),
	clasificacion INTEGER,
	turnotr VARCHAR(2)
);

CREATE TABLE IF NOT EXISTS detalle_banguat (
	correlativo BIGINT NOT NULL REFERENCES transaccion_dv,
	cuentaori VARCHAR(60),
	beneficiario VARCHAR(60)
);

CREATE TABLE IF NOT EXISTS concepto_banguat (
	correlativo BIGINT NOT NULL REFERENCES transaccion_dv,
	concepto INTEGER NOT NULL,
	operacionbasica INTEGER NOT NULL
);
