/*
 * Holds shared chat messages, each starting with the pr prefix; the § codes set Minecraft text
 * colours.
 */
package de.TelneVan;

public class Var {

	public static String pr = "§8| §9RankSystem §8• ";
	
	public static String noperm = pr + "§cDazu hast du keine Rechte!";
	
	public static String rankDoesNotExist = pr + "§cDieser Rang existiert nicht!";
	
	public static String usage = pr + "§7Benutze: §e/rang <Spieler> <Rang>";
}
