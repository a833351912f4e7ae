package de.TelneVan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.TelneVan.mysql.MySQL;

import java.io.File;
import java.nio.file.Path;
import java.sql.ResultSet;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankUnlimitedTest {

	@Test
	void startKeepsTheConfigConnectsCreatesTablesAndRegistersRang(@TempDir Path dir) throws Exception {
		TestSetup.database();
		// Both tables are dropped so that only the plug-in's start can bring them back.
		MySQL.con.prepareStatement("DROP TABLE ranks, users").executeUpdate();
		File config = TestSetup.config(dir).toFile();

		// A bare "rang" gives the usage line, which shows the command was registered.
		String out = TestSetup.proxy(dir, "rang");

		assertTrue(out.contains("[CONSOLE] " + Var.usage), out);
		for (String table : new String[] { "ranks", "users" }) {
			// The catalog argument limits the search to the rangtest database, so tables elsewhere
			// do not count.
			ResultSet rs = MySQL.con.getMetaData().getTables("rangtest", null, table, null);
			assertTrue(rs.next(), table);
		}
		Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(config);
		assertEquals("rangtest", cfg.getString("MySQL.Database"));
		assertEquals("rang", cfg.getString("MySQL.Username"));
		assertEquals("rang", cfg.getString("MySQL.Password"));
	}

	@Test
	void firstStartWritesTheDefaults(@TempDir Path dir) throws Exception {
		// No config is written first, so the plug-in must create one with its defaults.
		TestSetup.proxy(dir);

		Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(dir.resolve("plugins/RankUnlimited/config.yml").toFile());
		assertEquals("localhost", cfg.getString("MySQL.Host"));
		assertEquals("rangsystem", cfg.getString("MySQL.Database"));
		assertEquals("root", cfg.getString("MySQL.Username"));
		assertEquals("YOUR_PASSWORD", cfg.getString("MySQL.Password"));
		assertEquals("3306", cfg.getString("MySQL.Port"));
	}
}
