package de.TelneVan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.TelneVan.mysql.RankAPI;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CMD_RangTest {

	@Test
	void console(@TempDir Path dir) throws Exception {
		// Two names, YouTuber and yt, share ID 2, so either name sets the same rank.
		TestSetup.database("Spieler", 0, "YouTuber", 2, "yt", 2, "Nix", 3);
		TestSetup.config(dir);

		// The later commands fail, so Bob keeps ID 2 from the first one.
		String out = TestSetup.proxy(dir, "rang Bob yt", "rang Bob", "rang Bob Gibts", "rang Bob Nix");

		assertEquals(2, RankAPI.getRankIDByPlayer("Bob"));
		// A rank name given as an argument must never be created as a player row.
		assertFalse(RankAPI.playerExists("YouTuber") || RankAPI.playerExists("yt"));
		assertTrue(out.contains("[CONSOLE] " + Var.pr + "§7Der Spieler hat nun den Rang §5YouTuber§7!"), out);
		assertTrue(out.contains("[CONSOLE] " + Var.usage), out);
		// split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
		// hits. The message must appear exactly twice, once for Gibts and once for Nix.
		assertEquals(2, out.split(Pattern.quote(Var.rankDoesNotExist), -1).length - 1, out);
	}

	@Test
	void player(@TempDir Path dir) throws Exception {
		TestSetup.database("Spieler", 0, "Dev", 9, "SrDev", 10, "Admin", 11);
		// End -1 makes these ranks permanent; Low, Ten and Olli hold IDs 9, 10 and 11.
		RankAPI.setRankTimed("Low", 9, -1);
		RankAPI.setRankTimed("Ten", 10, -1);
		RankAPI.setRankTimed("Olli", 11, -1);
		TestSetup.config(dir);

		// Low (9) may not grant Dev (9). Ten (10) may grant Dev but not Admin (11), and may not
		// change Olli (11). Only Bob connected, so only he receives a rank message.
		String out = TestSetup.proxy(dir, "Bob: connect", "Low: /rang Carl Dev", "Ten: /rang Carl Admin", "Ten: /rang Carl Dev", "Olli: /rang Bob Admin", "Ten: /rang Olli Spieler");

		assertTrue(out.contains("[Low] " + Var.noperm), out);
		assertEquals(2, out.split(Pattern.quote("[Ten] " + Var.noperm), -1).length - 1, out);
		assertEquals(11, RankAPI.getRankIDByPlayer("Olli"));
		assertEquals(9, RankAPI.getRankIDByPlayer("Carl"));
		assertEquals(11, RankAPI.getRankIDByPlayer("Bob"));
		assertTrue(out.contains("[Bob] " + Var.pr + "§7Du hast nun den Rang §4Administrator§7!"), out);
	}
}
