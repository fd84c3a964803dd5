/*
 * Records a dollar sale or purchase in the foreign-exchange tables through a TransaccionDV on its
 * own database connection. Callers first pass amounts, rate, accounts and names as strings through
 * the setters. Each ingresa method then parses them, inserts the main transaction row, reads back
 * its correlative, and inserts a detail row and a concept row. The two methods differ only in
 * operation type and basic-operation code. The correlative stays in correlDV so getCorrelDV can
 * return it after the call.
 */
package utils.dma;

import Control.Servicios.Servicio;

import entidades.BancoReformador.TransaccionDV;

import utils.grl.BaseException;
import utils.grl.FuncionesStr;
import utils.grl.funcionesNum;

public class IngresoDivisas extends Servicio {
    
    private String valorQuet;
    private String valorDol;
    private String tasaVenta;
    protected String ctaDol;
    protected String ctaQuet;
    /**
     * Null until an ingresa method runs; it is assigned as soon as the main row is inserted,
     * before the detail rows and the commit.
     */
    private Long correlDV = null;
    /**
     * Sent as the entry identifier on both operations; setIdIngreso keeps at most its first 15
     * characters.
     */
    private String idIngreso = "ORPAGO";
    private String cuentaorigen;
    private String cuentadestino;
    private String nombre1;
    private String beneficiario;
    
    
    /**
     * Records a dollar sale (TCV, basic operation 2). The rows are committed only when all of them
     * are inserted; on a failure the connection is closed without commit.
     */
    public void ingresaVenta() throws BaseException{
    TransaccionDV oTrans = null;
    try{
        initConnection("appwebbr.BancoReformador");
	oTrans = new TransaccionDV(oConn);	
	// The transaction must be opened before any insert so the final commitTr applies to all of
	// them.
	oTrans.initTransaction();
	oTrans.setTipooperacion("TCV");
        oTrans.setTipoingreso(2);
        // The currency is always the dollar code, parsed from the string constant in ConstDMA.
        oTrans.setMoneda(Integer.parseInt(ConstDMA.Dolares));
        oTrans.setIdingreso(idIngreso);
        // Amounts and rate are parsed here, before any insert; a null or non-numeric string throws
        // and ends in the BaseException below with nothing written.
        oTrans.setMontoquetzales(Double.parseDouble(valorQuet));
        oTrans.setTasa(Double.parseDouble(tasaVenta));
        oTrans.setMontodivisa(Double.parseDouble(valorDol));
        oTrans.setStatus("CON");
        // The authorization number is whatever funcionesNum.aleatorio returns for the arguments
        // 999 and 1, turned into text.
        oTrans.setNumautorizacion(String.valueOf(funcionesNum.aleatorio(999,1)));
        oTrans.setEfectivo(Double.parseDouble(valorQuet));
        // The debit/credit account is the origin account without separators, left-padded to 16
        // characters; a null origin gives 16 spaces.
        oTrans.setCuentadbcr(ManejoCuenta.LlenaCuenta(cuentaorigen));
        oTrans.setClasificacion(2);
        oTrans.setTurnotr("1");
        // The correlative from the main insert is kept in correlDV and set on the transaction
        // before the detail and concept inserts run.
        correlDV = oTrans.ingresaTransaccionDV();
        oTrans.setCorrelativo(correlDV);
        // Names are preferred, falling back to the padded account, then passed through
        // substringMaxLength with 60; e.g. nombre1 null and origin "1-02-12345-67" gives
        // "0000001021234567".
        oTrans.setCuentaOri(FuncionesStr.substringMaxLength(FuncionesStr.nvl(nombre1, ManejoCuenta.LlenaCuenta(FuncionesStr.nvl(cuentaorigen,""))),60));
        oTrans.setBeneficiario(FuncionesStr.substringMaxLength(FuncionesStr.nvl(beneficiario,ManejoCuenta.LlenaCuenta(FuncionesStr.nvl(cuentadestino,""))),60));
        oTrans.ingresaDetalleBanguat();      
        oTrans.setConcepto(3);
        oTrans.setOperacionbasica(2);
        oTrans.ingresaConceptoBanguat();
        oTrans.commitTr();
        }catch(Exception ex){
		throw new BaseException("Error al ingresar registro de venta en sistema de divisas.",ex);
         } finally {
		// oTrans stays null when initConnection or the constructor fails, so there is then nothing
		// to close.
		if (oTrans != null) {
			oTrans.CerrarConexion();
		}
	 }   
    }
    
  /**
   * Records a dollar purchase with the same steps as ingresaVenta, but with operation type TCC and
   * basic operation 1.
   */
  public void ingresaCompra() throws BaseException{
    TransaccionDV oTrans = null;
    try{
        initConnection("appwebbr.BancoReformador");
	oTrans = new TransaccionDV(oConn);	
	oTrans.initTransaction();
	oTrans.setTipooperacion("TCC");
        oTrans.setTipoingreso(2);
        oTrans.setMoneda(Integer.parseInt(ConstDMA.Dolares));
        oTrans.setIdingreso(idIngreso);
        oTrans.setMontoquetzales(Double.parseDouble(valorQuet));
        oTrans.setTasa(Double.parseDouble(tasaVenta));
        oTrans.setMontodivisa(Double.parseDouble(valorDol));
        oTrans.setStatus("CON");
        oTrans.setNumautorizacion(String.valueOf(funcionesNum.aleatorio(999,1)));
        oTrans.setEfectivo(Double.parseDouble(valorQuet));
        oTrans.setCuentadbcr(ManejoCuenta.LlenaCuenta(cuentaorigen));
        oTrans.setClasificacion(2);
        oTrans.setTurnotr("1");
        correlDV = oTrans.ingresaTransaccionDV();
        oTrans.setCorrelativo(correlDV);
        oTrans.setCuentaOri(FuncionesStr.substringMaxLength(FuncionesStr.nvl(nombre1, ManejoCuenta.LlenaCuenta(FuncionesStr.nvl(cuentaorigen,""))),60));
        oTrans.setBeneficiario(FuncionesStr.substringMaxLength(FuncionesStr.nvl(beneficiario,ManejoCuenta.LlenaCuenta(FuncionesStr.nvl(cuentadestino,""))),60));
        oTrans.ingresaDetalleBanguat();      
        oTrans.setConcepto(3);
        oTrans.setOperacionbasica(1);
        oTrans.ingresaConceptoBanguat();
        oTrans.commitTr();
        }catch(Exception ex){
		throw new BaseException("Error al ingresar registro de venta en sistema de divisas.",ex);
         } finally {
		if (oTrans != null) {
			oTrans.CerrarConexion();
		}
	 }   
    }    
    
    public String getIdIngreso() {
        return idIngreso;
    }

    public void setIdIngreso(String idIngreso) {
        // A null argument throws NullPointerException from length().
        if(idIngreso.length()<=15)this.idIngreso = idIngreso;
        else this.idIngreso= idIngreso.substring(0, 15);
    }

    public String ejecutar() {
        return "";
    }

    public void setCtaDol(String ctaDol) {
        this.ctaDol = ctaDol;
    }

    public void setCtaQuet(String ctaQuet) {
        this.ctaQuet = ctaQuet;
    }       

    public void setValorQuet(String valorQuet) {
        this.valorQuet = valorQuet;
    }

    public void setValorDol(String valorDol) {
        this.valorDol = valorDol;
    }

    public void setTasaVenta(String tasaVenta) {
        this.tasaVenta = tasaVenta;
    }

    /**
     * Null until ingresaVenta or ingresaCompra has inserted its main row.
     */
    public Long getCorrelDV() {
        return correlDV;
    }

    public String getCuentaorigen() {
        return cuentaorigen;
    }

    public void setCuentaorigen(String cuentaorigen) {
        this.cuentaorigen = cuentaorigen;
    }

    public String getNombre1() {
        return nombre1;
    }

    public void setNombre1(String nombre1) {
        this.nombre1 = nombre1;
    }

    public String getBeneficiario() {
        return beneficiario;
    }

    public void setBeneficiario(String beneficiario) {
        this.beneficiario = beneficiario;
    }

    public String getCuentadestino() {
        return cuentadestino;
    }

    public void setCuentadestino(String cuentadestino) {
        this.cuentadestino = cuentadestino;
    }
    
    
    
}
