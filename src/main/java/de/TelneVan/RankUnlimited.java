/*
 * Sets up a BungeeCord plugin that keeps MySQL settings in config.yml, writing defaults for
 * missing keys, and builds a MySQL object from them at load time. On enable it registers the rang
 * command and the server-switch listener, then loads the config again.
 */
package de.TelneVan;

import de.TelneVan.commands.CMD_Rang;
import de.TelneVan.listeners.LISTENER_Serverswitch;
import de.TelneVan.mysql.MySQL;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class RankUnlimited extends Plugin {

	Configuration cfg = null;

	@Override
	public void onEnable() {
		registerEvents();
		registerCommands();
		loadConfig();

	}

	@Override
	public void onLoad() {
		// onLoad runs before onEnable, so the config may not be loaded yet
		if (cfg == null)
			loadConfig();

		// Every value is read as a string, including the port.
		String host = cfg.getString("MySQL.Host");
		String user = cfg.getString("MySQL.Username");
		String pass = cfg.getString("MySQL.Password");
		String data = cfg.getString("MySQL.Database");
		String port = cfg.getString("MySQL.Port");
		
		// The new instance is not stored here.
		new MySQL(host, user, pass, data, port);
	}

	private void registerCommands() {
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_Rang("rang"));
	}

	private void registerEvents() {
		BungeeCord.getInstance().getPluginManager().registerListener(this, new LISTENER_Serverswitch());
	}

	private void loadConfig() {

		try {
			if (!getDataFolder().exists())
				getDataFolder().mkdir();

			File file = new File(getDataFolder().getPath(), "config.yml");

			if (!file.exists())
				file.createNewFile();

			cfg = YamlConfiguration.getProvider(YamlConfiguration.class).load(file);

			ConfigurationProvider provider = ConfigurationProvider.getProvider(YamlConfiguration.class);

			// cfg.get with a default returns the stored value when one exists, so existing entries
			// are rewritten unchanged and only missing keys are added; an empty new file gains all
			// five defaults.
			cfg.set("MySQL.Host", cfg.get("MySQL.Host", "localhost"));
			cfg.set("MySQL.Database", cfg.get("MySQL.Database", "rangsystem"));
			cfg.set("MySQL.Username", cfg.get("MySQL.Username", "root"));
			cfg.set("MySQL.Password", cfg.get("MySQL.Password", "YOUR_PASSWORD"));
			cfg.set("MySQL.Port", cfg.get("MySQL.Port", "3306"));

			provider.save(cfg, file);

		} catch (IOException e) {

			// The error is only printed, so cfg keeps its previous value.
			e.printStackTrace();

		}
	}
}
