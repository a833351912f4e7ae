package de.TelneVan;

public class Var {

	public static String pr = "";
	
	/**
	 * These copy pr once at class load; reassigning pr later leaves them unchanged.
	 */
	public static String noperm = pr;
	
	public static String rankDoesNotExist = pr;
	
	public static String usage = pr;
}
