/*
 * Resets a player's rank to the rank named "Spieler" once a timed rank has expired, and tells the
 * player. The check runs both when the proxy connects a player to a server and after a server
 * switch. Each handler first makes sure a users row exists, then compares the stored end time with
 * the current time.
 */
package de.TelneVan.listeners;

import de.TelneVan.Var;
import de.TelneVan.mysql.RankAPI;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class LISTENER_Serverswitch implements Listener{

	  @EventHandler
	  public void onSwitch(ServerSwitchEvent e) {
	    ProxiedPlayer p = e.getPlayer();

	    // A new player gets rank ID 0 with Ende -1, so a freshly created row is never reset here.
	    if (!RankAPI.playerExists(p.getName())) {
	      RankAPI.createPlayer(p.getName(), 0);
	    }

	    long current = System.currentTimeMillis();
	    // Ende is a millisecond timestamp in the same scale as currentTimeMillis. It is null when
	    // createPlayer inserted nothing because no rank has ID 0.
	    Long end = RankAPI.getEnd(p.getName());

	    // an end of -1 marks a permanent rank
	    if ((end != null) && (current >= end) && (end != -1L)) {
	      // setRankToPlayer writes Ende -1, so the reset happens only once. The next event sees -1
	      // and skips. Example: Ende 1000 and current 1500 gives a reset.
	      RankAPI.setRankToPlayer(p.getName(), "Spieler");
	      p.sendMessage(new TextComponent(Var.pr + "§7Dein Rang wurde nun zurückgesetzt!"));
	    }
	  }

	  /**
	   * Does the same expiry check as onSwitch, for ServerConnectEvent, which the proxy raises
	   * before it connects the player to a server.
	   */
	  @EventHandler
	  public void onConnect(ServerConnectEvent e) {
	    ProxiedPlayer p = e.getPlayer();

	    if (!RankAPI.playerExists(p.getName())) {
	      RankAPI.createPlayer(p.getName(), 0);
	    }

	    long current = System.currentTimeMillis();
	    Long end = RankAPI.getEnd(p.getName());

	    if ((end != null) && (current >= end) && (end != -1L)) {
	      RankAPI.setRankToPlayer(p.getName(), "Spieler");
	      p.sendMessage(new TextComponent(Var.pr + "§7Dein Rang wurde nun zurückgesetzt!"));
	    }
	  }
	
}
