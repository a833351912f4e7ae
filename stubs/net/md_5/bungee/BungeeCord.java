/*
 * Stand-in for the BungeeCord proxy, which no registry serves. It loads the plug-in jars in
 * ./plugins through the API's own PluginManager, then reads standard input line by line:
 * "rang Bob VIP" runs a console command, "Bob: connect" and "Bob: switch" call the server events
 * for player Bob, "Bob: /rang Alice VIP" is a command typed by Bob. Every message sent to the
 * console or a player is printed as "[NAME] text". Members nobody calls throw.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, ProxiedPlayer> online = new HashMap<>();
	private final CommandSender console = sender(CommandSender.class, "CONSOLE");

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BungeeCord proxy = new BungeeCord();
		ProxyServer.setInstance(proxy);
		proxy.getPluginsFolder().mkdirs();
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			int colon = line.indexOf(": ");
			if (colon < 0) {
				proxy.pluginManager.dispatchCommand(proxy.console, line);
				continue;
			}
			String name = line.substring(0, colon);
			String action = line.substring(colon + 2);
			ProxiedPlayer p = proxy.online.containsKey(name) ? proxy.online.get(name) : sender(ProxiedPlayer.class, name);
			if (action.equals("connect")) {
				proxy.online.put(name, p);
				proxy.pluginManager.callEvent(new ServerConnectEvent(p, null));
			} else if (action.equals("switch")) {
				proxy.pluginManager.callEvent(new ServerSwitchEvent(p, null));
			} else if (action.startsWith("/")) {
				proxy.pluginManager.dispatchCommand(p, action.substring(1));
			}
		}
	}

	/** A console or player: it has a name and prints what it is sent. */
	private static <T> T sender(Class<T> type, String name) {
		// Only sendMessage prints, and getName and toString give the name. Every other method
		// returns null, so one with a primitive return type, such as hasPermission, throws
		// NullPointerException, where a real player answers.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("sendMessage")) {
				Object message = args[0];
				System.out.println("[" + name + "] " + (message instanceof BaseComponent ? ((BaseComponent) message).toPlainText() : message));
			}
			return method.getName().equals("getName") || method.getName().equals("toString") ? name : null;
		}));
	}

	private static <T> T no() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return online.get(name);
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public Collection<String> getDisabledCommands() {
		// Always empty here, whereas the real proxy returns the commands disabled in its own
		// config.
		return Collections.emptyList();
	}

	@Override
	public ProxyConfig getConfig() {
		// Only isLogCommands is asked for: no command is logged.
		return (ProxyConfig) Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(), new Class<?>[] { ProxyConfig.class }, (proxy, method, args) -> false);
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override public String getName() { return no(); }
	@Override public String getVersion() { return no(); }
	@Override public String getTranslation(String name, Object... args) { return no(); }
	/**
	 * Throws, unlike the real proxy, which returns the connected players.
	 */
	@Override public Collection<ProxiedPlayer> getPlayers() { return no(); }
	@Override public ProxiedPlayer getPlayer(UUID uuid) { return no(); }
	@Override public Map<String, ServerInfo> getServers() { return no(); }
	@Override public ServerInfo getServerInfo(String name) { return no(); }
	@Override public ConfigurationAdapter getConfigurationAdapter() { return no(); }
	@Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { no(); }
	@Override public ReconnectHandler getReconnectHandler() { return no(); }
	@Override public void setReconnectHandler(ReconnectHandler handler) { no(); }
	@Override public void stop() { no(); }
	@Override public void stop(String reason) { no(); }
	@Override public void registerChannel(String channel) { no(); }
	@Override public void unregisterChannel(String channel) { no(); }
	@Override public Collection<String> getChannels() { return no(); }
	@Override public String getGameVersion() { return no(); }
	@Override public int getProtocolVersion() { return no(); }
	@Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return no(); }
	@Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return no(); }
	/**
	 * Throws, so any plug-in code that schedules tasks fails here, while the real proxy supplies a
	 * scheduler.
	 */
	@Override public TaskScheduler getScheduler() { return no(); }
	/**
	 * Throws, unlike the real proxy, which returns the number of players online.
	 */
	@Override public int getOnlineCount() { return no(); }
	@Override public void broadcast(String message) { no(); }
	@Override public void broadcast(BaseComponent... message) { no(); }
	@Override public void broadcast(BaseComponent message) { no(); }
	@Override public Collection<ProxiedPlayer> matchPlayer(String match) { return no(); }
	@Override public Title createTitle() { return no(); }
	@Override public Unsafe unsafe() { return no(); }
}
