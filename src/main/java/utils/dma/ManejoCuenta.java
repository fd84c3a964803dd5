/*
 * Normalizes, formats and classifies account numbers given as strings that may contain dots,
 * dashes, hashes or spaces. LlenaCuenta is the base step: it strips those separators and left-pads
 * to 16 characters. Other helpers then read fixed positions of that form: five characters from
 * index 9 as the correlative, and index 6 or 8 as the product digit. The correlative is matched
 * against numeric ranges to choose a system code, and the product digit chooses the currency code.
 * FormaCuenta lays the digits into a display mask, and digitoVerificador appends a two-digit
 * weighted check value.
 */
package utils.dma;

import utils.grl.BaseException;
import utils.grl.FechaHora;
import utils.grl.FuncionesStr;
import utils.grl.funcionesNum;

public class ManejoCuenta {

	/**
	 * In FormaCuenta each '#' takes one digit and any other mask character is copied as is; the
	 * second mask is used for accounts longer than 10 digits.
	 */
	public static final String MascaraCuenta = "# ## ##### ##";
	public static final String MascaraCuenta3D = "### # ##### ##";


	/**
	 * Codes returned by SistemaDeCuenta; SistemaGeneralDeCuenta turns DM, Nulo and CG into labels
	 * and everything else into "DA".
	 */
	public static final String cnCodSistNulo = "$0000";
	public static final String cnCodSistDM = "$0001";
	public static final String cnCodSistDa = "$0002";
	public static final String cnCodSistAC = "$0102";
	public static final String cnCodSistIn = "$0202";
	public static final String cnCodSistCf = "$0302";
	public static final String cnCodSistPL = "$0402";
	public static final String cnCodSistSo = "$0502";
	public static final String cnCodSistUP = "$0602";
	public static final String cnCodSistCG = "$0702";



	/**
	 * CorrelativoDeCuenta and DigitoProducto read fixed positions that assume this padded width of
	 * 16.
	 */
	public static int LongCuentaDMA = 16;

        
	/**
	 * SistemaDeCuenta tests these ranges in order and the first match wins, so a correlative of
	 * 60000, inside both the AC and Iv ranges, gives cnCodSistAC.
	 */
	public static Integer MinNumDM = 1;
	public static Integer MinNumAC = 50001;
	public static Integer MinNumIv = 50001;
	public static Integer MinNumAC1 = 89000;
	public static Integer MinNumPl = 90000;
	public static Integer MinNumBn = 98000;

	public static Integer MaxNumDM = 49999;
	public static Integer MaxNumAC = 88999;
	public static Integer MaxNumIv = 79999;
	public static Integer MaxNumAc1 = 89999;
	public static Integer MaxNumPl = 99999;
	public static Integer MaxNumBn = 99999;







	/**
	 * MonedaDeCuenta treats the product digits '4', '5', '3' and '6' as dollars; '5' is shared by
	 * the local-exterior and AFP dollar constants.
	 */
	public static char cnDigCtaSorteo = '1';
	public static char cnDigCtaDolarLoc = '4';
	public static char cnDigCtaDolarExt = '5';
	public static char cnDigCtaDolarUP = '3';
	public static char cnDigCtaDolarCG = '6';
	public static char cnDigCtaAFPDolar = '5';
	public static char cnDigCtaAFPQuetzal = '7';

	public static final Integer cnCodMonDolares = 840;
	public static final Integer cnCodMonQuetzales = 320;

	/**
	 * Set by TipoCuenta from the number of characters left after padding and removing leading
	 * zeros: 9, 10 or 11; any other count gives ctaNulo.
	 */
	public enum TipoCuenta {
		ctaNulo,
		cta09,
		cta10,
		cta11
	}

	public enum tipoMaximo {
		tmPorTransaccion,
		tmMensual,
		tmDiario,
		tmSinConfirmar
	}	
	
	/**
	 * Null gives 16 spaces; otherwise dots, dashes, hashes and spaces are removed and zeros padded
	 * on the left, e.g. "1-02-12345-67" gives "0000001021234567".
	 */
	public static String LlenaCuenta(String pCuenta){
            // The sentinel makes null, and also the literal text "#null#", return blanks instead
            // of a zero-padded value.
            if (FuncionesStr.nvl(pCuenta,"#null#").equals("#null#")){
                return FuncionesStr.leftPad("",LongCuentaDMA," ");
            }  else {
		return FuncionesStr.leftPad(pCuenta.replace(".","").replace("-","").replace("#","").replace(" ",""),LongCuentaDMA,"0");
            }
	}
	

	/**
	 * Takes up to eight characters of a reference. A nonzero PosReferencia is 1-based and reads
	 * from the original string, separators included; zero reads from its digits alone.
	 */
	public static String SoloNumeroReferencia(String NumRef, Integer PosReferencia) throws BaseException {
		try {
		String NuevoNumRef = "";
		String numeros = "0123456789";

		// Collects only the digits; a null NumRef throws here and is rewrapped below.
		for (int indice=0;indice < NumRef.length();indice++) {
			if (numeros.contains(String.valueOf(NumRef.charAt(indice)))) {
				NuevoNumRef +=  String.valueOf(NumRef.charAt(indice));
				}
		}
		if (PosReferencia != 0)  {
			PosReferencia = PosReferencia -1;
			// Converts the position to 0-based and passes it, and that value plus 8, to
			// FuncionesStr.copy on NumRef.
			return FuncionesStr.copy(NumRef,PosReferencia, PosReferencia+8);
		} else {
			// If the collected digits fail esNumero, the current time formatted as HHmmss is
			// returned instead of a reference.
			if (!funcionesNum.esNumero(NuevoNumRef))   return FechaHora.GetDate("HHmmss");
			    String limpianumref = FuncionesStr.ltrim(NuevoNumRef,'0').trim();
				// The start is max(length - 8, 0), so the last eight digits are kept; e.g.
				// "0000000000002846" becomes "2846", length 4, start 0.
				Integer maxintvalue= funcionesNum.maxIntValue(new Integer[]{limpianumref.length()-8,0});
                return FuncionesStr.copy(limpianumref,maxintvalue,maxintvalue+8);
		}
        }
        catch (Exception ex) {
             throw new BaseException("Error al intentar ejecuta metodo solo numero de referencia", ex);
        }
	}




public static String FormaCuenta(String vCuenta) throws BaseException {

	String formaCuenta = "";
	String CuentaT = "";
	int PosIndice = 0;
    String sMaskCta = "";
	int PosMask = 0;

	 try {
        vCuenta = FuncionesStr.nvl(vCuenta,"");

		// The length is checked before separators are removed; short input is zero-padded to 9 and
		// returned without a mask.
		if (vCuenta.length() < 9){
		  formaCuenta = FuncionesStr.leftPad(vCuenta,9,"0");
		  return formaCuenta;
		}
	  vCuenta = FuncionesStr.ltrim(FuncionesStr.filterStr(vCuenta, " "),'0').trim();

	  PosIndice = vCuenta.length() - 1;
	  sMaskCta = MascaraCuenta;
	  if (vCuenta.length() > 10){
		sMaskCta = MascaraCuenta3D;
	  }

	  PosMask = sMaskCta.length() - 1;
	  // Walks digits and mask from the right and stops when either runs out, so no leading
	  // separator is emitted. E.g. "1021234567" has 10 digits, takes the short mask and gives "1
	  // 02 12345 67".
	  while ((PosIndice >= 0) && (PosMask >= 0)){
	   if (sMaskCta.charAt(PosMask) == '#'){
		CuentaT = String.valueOf( vCuenta.charAt(PosIndice)) + CuentaT;
		PosIndice--;
		PosMask--;
	   } else if (sMaskCta.charAt(PosMask) != '#'){
		CuentaT = String.valueOf( sMaskCta.charAt(PosMask)) + CuentaT;
		PosMask--;
	   }
	  }

	    return CuentaT;

		}catch (Exception ex) {
                    throw new BaseException("Error al intentar dar formato a cuenta", ex);
		}
	}




	public static String SeparaCuenta(String vCuenta) throws BaseException {

		try {
		return FormaCuenta(vCuenta);
        }
        catch (Exception ex) {
             throw new BaseException("Error al intentar separar cuenta", ex);
        }
	}


	/**
	 * Any other code, including the empty string from SistemaDeCuenta, is labelled "DA".
	 */
	public static String SistemaGeneralDeCuenta(String vCuenta) throws BaseException {

		String sistema ;
		try {
		  sistema = SistemaDeCuenta(vCuenta);

		  if (sistema.equals(cnCodSistDM)){
			return "DM";
		  } else if (sistema.equals(cnCodSistNulo)){
		    return "Nulo";
		  } else if (sistema.equals(cnCodSistCG)){
			return "CG";
		  }

		  return "DA";
		  }
            
        catch (Exception ex) {
             throw new BaseException("Error al intentar obtener sistema de cuenta", ex);
        }

}

	/**
	 * A 10-digit account starting with "60" is classed as CG before any range test. Otherwise the
	 * correlative decides: "1-02-12345-67" pads to "0000001021234567", its correlative is 12345,
	 * which falls in the DM range and gives "$0001". A correlative outside every tested range
	 * returns "".
	 */
	public static String SistemaDeCuenta(String vCuenta) throws BaseException {

		 String cuenta = "";

		 try {
		  cuenta = LimpiaCuenta(vCuenta).trim();

		  if ((cuenta.length() == 10) && cuenta.substring(0,2).equals("60")){
			return cnCodSistCG;
		  } else
			  if ((CorrelLongDeCuenta(vCuenta) >= MinNumDM) && (CorrelLongDeCuenta(vCuenta) <= MaxNumDM)){
			       return cnCodSistDM;
			  } else
				  if ((CorrelLongDeCuenta(vCuenta) >= MinNumAC) && (CorrelLongDeCuenta(vCuenta) <= MaxNumAC)){
				       return cnCodSistAC;
				  } else
					  if ((CorrelLongDeCuenta(vCuenta) >= MinNumIv) && (CorrelLongDeCuenta(vCuenta) <= MaxNumIv)){
					     return cnCodSistIn;
					  } else
						  if ((CorrelLongDeCuenta(vCuenta) >= MinNumAC1) && (CorrelLongDeCuenta(vCuenta) <= MaxNumAc1)){
							  return cnCodSistCf;
						  } else
							  if ((CorrelLongDeCuenta(vCuenta) >= MinNumPl) && (CorrelLongDeCuenta(vCuenta) <= MaxNumPl)){
								 return cnCodSistPL;
							  } else {
								return "";
				}
          }
	  catch (Exception ex) {
		throw new BaseException("Error al intentar obtener sistema de cuenta", ex);
		}
}


	/**
	 * E.g. "4179061218" pads to "0000004179061218" and has 10 significant digits, so its product
	 * digit is index 6, '4', giving 840. A blank product digit from an unknown type gives 320.
	 */
	public static Integer MonedaDeCuenta(String vCuenta) throws BaseException {

	 try {

	   if ((DigitoProducto(vCuenta) == cnDigCtaDolarLoc)
		       || (DigitoProducto(vCuenta) == cnDigCtaDolarExt)
		       || (DigitoProducto(vCuenta) == cnDigCtaDolarUP)
		       || (DigitoProducto(vCuenta) == cnDigCtaAFPDolar)
		       || (DigitoProducto(vCuenta) == cnDigCtaDolarCG)){
		     return cnCodMonDolares;
	   } else {
		 return cnCodMonQuetzales;
	   }
	 } catch (Exception ex) {
           throw new BaseException("Error al intentar obtener moneda de cuenta", ex);
         }

	}

	public static TipoCuenta TipoCuenta(String vCuenta) throws BaseException {

   try{

       // Counts only significant digits, so leading zeros in the input do not change the type.
       vCuenta = LimpiaCuentaIzq(LlenaCuenta(vCuenta)).trim();
	   TipoCuenta tipoCuenta = TipoCuenta.ctaNulo;

	  switch (vCuenta.length()) {
	   case 9:
		 tipoCuenta = TipoCuenta.cta09;
		break;
		case 10:
		  tipoCuenta = TipoCuenta.cta10;
		 break;
		case 11:
		  tipoCuenta = TipoCuenta.cta11;
		  break;
		}
		return tipoCuenta;
		}
            
        catch (Exception ex) {
             throw new BaseException("Error al intentar obtener Tipo de Cuenta", ex);
        }
   }
           
	/**
	 * Reads index 6 of the padded account for 9 and 10 digits and index 8 for 11; for ctaNulo the
	 * result stays a space.
	 */
	public static char DigitoProducto(String vCuenta) throws BaseException {
	   char DigitoProducto = ' ';
        
       try { 

	   switch (TipoCuenta(vCuenta)) {
		case cta09:
		  DigitoProducto = LlenaCuenta(vCuenta).charAt(6);
		break;
		case cta10:
		  DigitoProducto = LlenaCuenta(vCuenta).charAt(6);
		  break;
               case cta11:
		  DigitoProducto = LlenaCuenta(vCuenta).charAt(8);
		break;
		}
        

	return DigitoProducto;
	}   
        catch (Exception ex) {
             throw new BaseException("Error al intentar obtener Digito Producto de Cuenta", ex);
        }
}
        
        
        public static Integer CorrelLongDeCuenta(String vCuenta) throws BaseException {
                try {
                  // A non-digit inside the correlative makes parseInt throw, which is rewrapped as
                  // BaseException.
                  return Integer.parseInt(CorrelativoDeCuenta(vCuenta));
		
		}
	      catch (Exception ex) {
                throw new BaseException("Error al intentar ejecutar CorrelLongDeCuenta", ex);
		}
	}

	public static String CorrelativoDeCuenta(String vCuenta) throws BaseException {
	   try {

		// Five characters at indexes 9 to 13 of the 16-character padded form.
		return FuncionesStr.nvl(LlenaCuenta(vCuenta),"").substring(9,14);
		}
	     catch (Exception ex) {
                throw new BaseException("Error al intentar ejecutar CorrelLongDeCuenta", ex);
		}
	}

	/**
	 * Keeps only the digits, then drops leading zeros; a null argument throws and is rewrapped.
	 */
	public static String LimpiaCuenta(String vCuenta) throws BaseException {
		try {
		        String sCta = "";
			String numeros = "0123456789";

			for (int i=0; i < vCuenta.length(); i++){
				if (numeros.contains(String.valueOf(vCuenta.charAt(i)))){
				  sCta += String.valueOf(vCuenta.charAt(i));
				}
			}
			sCta = LimpiaCeros(sCta).trim();

			return sCta;
		}
	catch (Exception ex) {
             throw new BaseException("Error al intentar Limpiar Cuenta", ex);
        }
	}

	public static String LimpiaCuentaIzq(String vCuenta) throws BaseException {
		try {
			vCuenta = LimpiaCeros(vCuenta).trim();
			vCuenta = FuncionesStr.leftPad(vCuenta,vCuenta.length() - 1,  " ");
			return vCuenta;
			}
		catch (Exception ex) {
             throw new BaseException("Error al intentar Limpiar Cuenta", ex);
        }
	}

	/**
	 * Blanks out leading '0' and '-' characters and trims them, e.g. "000004309002752" gives
	 * "4309002752". Scanning stops at a character followed by '.', so "0.5" stays "0.5".
	 */
	public static String LimpiaCeros(String vString) throws BaseException {

	    String result;
	    int i=0;
       try {
	    // Null or empty input returns "" at once.
	    if(FuncionesStr.nvl(vString,"").isEmpty()) return FuncionesStr.nvl(vString,"");
	    String signos = "0-";
		char cadena[] = vString.toCharArray();

		 while( (i + 1 >= vString.length() || vString.charAt(i + 1) != '.') && signos.contains(String.valueOf(vString.charAt(i))) && vString.length() != 0){
		  cadena[i] = ' ';
		  i++;


		}
		result = new String(cadena);
		return FuncionesStr.ltrim(result,' ');
	}
	catch (Exception ex) {
             throw new BaseException("Error al intentar Limpiar Ceros de Cuenta", ex);
        }
	}

	/**
	 * Weights are applied from the right: the last character uses primo[1], the one before it
	 * primo[2], and so on. Non-digits are skipped but still use up a weight, so primo needs more
	 * entries than lval has characters. The sum is folded to 101 - sum % 101, with 100 and 101
	 * turned into 1. E.g. "12" gives 2*7 + 1*11 = 25, then 76, then "76".
	 */
	public static String digito(String lval, Integer primo[]) throws BaseException{
		Integer valcal = null;
		Integer i = null;
		Integer digver = null;
		String digito = "", slval;

	try {
		i = lval.length();
		digver = 0;
		while(i > 0){
		  slval = String.valueOf(lval.charAt(i-1));
		  if(funcionesNum.esNumero(slval)){
		   valcal = Integer.valueOf(slval);
		   digver = digver + (valcal * primo[lval.length() - i +1]);
		  }
		  i--;
		}
		  digver = 101 - (digver % 101);
		  if (digver > 99){
			digver = 1;
		  }
         digito = FuncionesStr.concatZeros(2, String.valueOf(digver));
	      return digito;

	} catch(Exception ex){
		  throw new BaseException("Error al intentar ejecutar metodo digito de WDigitos", ex);
         }
	}

	/**
	 * The table holds 16 weights from 7 to 61 at indexes 1 to 16; index 0 is never read. The
	 * account can therefore have at most 16 characters, and the two check characters are appended
	 * after it.
	 */
	public static String digitoVerificador(String cuenta) throws BaseException {

	Integer cnNumDigitos = 16;

	     try {

	  Integer primo[] = new Integer[cnNumDigitos+1];
		primo[16] =  61;
		primo[15] =  59;
		primo[14] =  57;
		primo[13] =  53;
		primo[12] =  47;
		primo[11] =  43;
		primo[10] =  41;
		primo[9] =  37;
		primo[8] =  31;
		primo[7] =  29;
		primo[6] =  23;
		primo[5] =  19;
		primo[4] =  17;
		primo[3] =  13;
		primo[2] =  11;
		primo[1] =  7;
            return cuenta + digito(cuenta, primo);
		}
	    catch (Exception ex) {
                throw new BaseException("Error al intentar validar digito verificador de cuenta", ex);
             }
	}

	/**
	 * Prints sample results of several helpers to standard output.
	 */
	public static void main(String[] args) throws BaseException{


		System.out.println( SoloNumeroReferencia("0000000000002846", 0));
		String cadena = "15212846";
		System.out.println(cadena.substring(0, cadena.length()));
		System.out.println( SeparaCuenta("411500362226"));
		System.out.println("Cuenta Dolares " + MonedaDeCuenta("4179061218"));
		System.out.println( LimpiaCeros("000004309002752"));



	}

}
