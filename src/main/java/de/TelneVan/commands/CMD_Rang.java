/*
 * Handles a proxy command that uses RankAPI to store a rank for the player named in the first
 * argument, with the rank chosen by an alias typed as the second argument. Player senders are
 * gated by their own numeric rank from RankAPI.getRank, first for the command as a whole and then
 * for each target rank. Any other sender, such as the console, runs the same alias table with no
 * rank checks. Each successful write is confirmed to the sender with two messages, and the target
 * is told as well when online on the proxy. Every other outcome ends in one of the Var messages
 * for usage, no permission or unknown rank.
 */
package de.TelneVan.commands;

import de.TelneVan.Var;
import de.TelneVan.mysql.RankAPI;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Holds no fields, so each call of execute works only from its sender and arguments.
 */
public class CMD_Rang extends Command {

	/**
	 * The name is passed unchanged to Command as the name of this command.
	 */
	public CMD_Rang(String name) {
		super(name);
	}

	/**
	 * Branches first on whether the sender is a ProxiedPlayer. The player branch reads the
	 * sender's rank again from RankAPI for each check rather than keeping it, and the other branch
	 * has no rank checks at all.
	 */
	public void execute(CommandSender cs, String[] args) {
		if (cs instanceof ProxiedPlayer) {
			// The single | operators in the conditions below evaluate both operands, so each such
			// check calls RankAPI.getRank twice for the sender.
			ProxiedPlayer p = (ProxiedPlayer)cs;
			// Rank 8 or any rank from 10 upwards may use this command
			if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
				// Exactly two arguments are required, the target name and then the rank alias; any
				// other count ends in Var.usage.
				if(args.length == 2) {
					// The alias is kept as typed for the checks; only the value passed to
					// setRankToPlayer is normalised to one stored name.
					String r = args[1];
					// Looks up the target among players connected to the proxy. It is null when
					// that player is offline, which only skips the notice to the target, because
					// the rank is still written under args[0].
					ProxiedPlayer t = BungeeCord.getInstance().getPlayer(args[0]);
					// The typed alias must pass RankAPI.rankExists and also match one of the alias
					// groups below; failing either gives Var.rankDoesNotExist.
					if(RankAPI.rankExists(r)) {
						// Matching ignores case, and each group of aliases collapses to one fixed
						// rank name given to the player named first. For example, "yt", "YT" and
						// "YouTuber" all pass "YouTuber".
						if(r.equalsIgnoreCase("Admin") | r.equalsIgnoreCase("Administrator")) {
							// Greater than 10 means rank 11 or more, so a sender of rank 8 or 10
							// who passed the outer gate still gets Var.noperm here. Unlike the
							// other branches, the target is told before the rank is written.
							if(RankAPI.getRank(p.getName()) > 10) {
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a74Administrator\u00a77!"));
								}
								// The rank is stored under the name as typed in args[0], not under
								// the online player's own name, so an offline player can be given
								// a rank too.
								RankAPI.setRankToPlayer(args[0], "Admin");
								// Every successful write in both branches ends with these two
								// sender messages, the new rank and then PERMANENT.
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a74Administrator\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("SrDev") | r.equalsIgnoreCase("SeniorDev") | r.equalsIgnoreCase("SeniorDeveloper")) {
							// SrDev and SrMod share this threshold of 11, which is the same
							// cut-off as Admin, written as >= rather than >.
							if(RankAPI.getRank(p.getName()) >= 11) {
								RankAPI.setRankToPlayer(args[0], "SrDev");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7bSrDeveloper\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bSrDeveloper\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Dev") | r.equalsIgnoreCase("Developer")) {
							// More than 9 means rank 10 or more, so the rank 8 let in by the outer
							// gate cannot give Dev. For example, a sender of rank 10 passes and a
							// sender of rank 8 gets Var.noperm.
							if(RankAPI.getRank(p.getName()) > 9) {
								RankAPI.setRankToPlayer(args[0], "Dev");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7bDeveloper\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bDeveloper\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Content")) {
							// This repeats the outer gate exactly, so any sender who reaches it
							// passes. The same holds for the Mod, Sup, SrBuild, Build, YouTuber,
							// Spieler and VIP branches.
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "Content");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7bContent\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bContent\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("SrMod") | r.equalsIgnoreCase("SeniorMod") | r.equalsIgnoreCase("SeniorModerator")) {
							if(RankAPI.getRank(p.getName()) >= 11) {
								RankAPI.setRankToPlayer(args[0], "SrMod");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7cSrModerator\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7cSrModerator\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77."));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Mod") | r.equalsIgnoreCase("Moderator")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "Mod");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7cModerator\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7cModerator\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Sup") | r.equalsIgnoreCase("Supp") | r.equalsIgnoreCase("Supporter")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "Sup");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a73Supporter\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a73Supporter\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("SrBuild") | r.equalsIgnoreCase("SrBuilder") | r.equalsIgnoreCase("SeniorBuild") | r.equalsIgnoreCase("SeniorBuilder")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "SrBuild");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a72SrBuilder\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a72SrBuilder\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Build") | r.equalsIgnoreCase("Builder")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "Build");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a72Builder\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a72Builder\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("YouTuber") | r.equalsIgnoreCase("YT")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "YouTuber");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a75YouTuber\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a75YouTuber\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("Spieler") | r.equalsIgnoreCase("default")) {
							// As above, this repeats the outer gate, so the only real limit on a
							// reset is the target's rank checked next.
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								// This extra check looks up the target's rank, so a target of
								// rank 11 or more is not reset and the sender gets the
								// no-permission message.
								if(RankAPI.getRank(args[0]) < 11) {
									// Both aliases, Spieler and default, store the same name,
									// Spieler.
									RankAPI.setRankToPlayer(args[0], "Spieler");
									if(t != null) {
										t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang Spieler\u00a77!"));
									}
									p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a77Spieler\u00a77!"));
									p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
								} else {
									p.sendMessage(new TextComponent(Var.noperm));
								}
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else if(r.equalsIgnoreCase("VIP") | r.equalsIgnoreCase("Premium")) {
							if(RankAPI.getRank(p.getName()) == 8 | RankAPI.getRank(p.getName()) >= 10) {
								RankAPI.setRankToPlayer(args[0], "VIP");
								if(t != null) {
									t.sendMessage(new TextComponent(Var.pr + "\u00a77Du hast nun den Rang \u00a7aVIP\u00a77!"));
								}
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7aVIP\u00a77!"));
								p.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
							} else {
								p.sendMessage(new TextComponent(Var.noperm));
							}
						} else {
							// Reached when rankExists accepts the alias but it is in none of the
							// groups above, so the sender gets the same message as for an unknown
							// rank.
							p.sendMessage(new TextComponent(Var.rankDoesNotExist));
						}
					} else {
						p.sendMessage(new TextComponent(Var.rankDoesNotExist));
					}
				} else {
					p.sendMessage(new TextComponent(Var.usage));
				}
			} else {
				// A sender whose rank is neither 8 nor 10 or more stops here before the arguments
				// are looked at, so even a malformed command gives Var.noperm.
				p.sendMessage(new TextComponent(Var.noperm));
			}
		} else {
			// Any sender that is not a player reaches this branch. The argument and alias checks
			// match the player branch, but the target is never looked up or told, and no rank
			// limits apply.
			if(args.length == 2) {
				String r = args[1];
				if(RankAPI.rankExists(r)) {
					// Admin, SrDev and SrMod are given here without the rank-11 check that the
					// player branch requires.
					if(r.equalsIgnoreCase("Admin") | r.equalsIgnoreCase("Administrator")) {
						RankAPI.setRankToPlayer(args[0], "Admin");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a74Administrator\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("SrDev") | r.equalsIgnoreCase("SeniorDev") | r.equalsIgnoreCase("SeniorDeveloper")) {
						RankAPI.setRankToPlayer(args[0], "SrDev");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bSrDeveloper\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("Dev") | r.equalsIgnoreCase("Developer")) {
						RankAPI.setRankToPlayer(args[0], "Dev");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bDeveloper\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("Content")) {
						RankAPI.setRankToPlayer(args[0], "Content");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7bContent\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("SrMod") | r.equalsIgnoreCase("SeniorMod") | r.equalsIgnoreCase("SeniorModerator")) {
						RankAPI.setRankToPlayer(args[0], "SrMod");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7cSrModerator\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("Mod") | r.equalsIgnoreCase("Moderator")) {
						RankAPI.setRankToPlayer(args[0], "Mod");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7cModerator\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("Sup") | r.equalsIgnoreCase("Supp") | r.equalsIgnoreCase("Supporter")) {
						RankAPI.setRankToPlayer(args[0], "Sup");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a73Supporter\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("SrBuild") | r.equalsIgnoreCase("SeniorBuild") | r.equalsIgnoreCase("SrBuilder") | r.equalsIgnoreCase("SeniorBuilder")) {
						RankAPI.setRankToPlayer(args[0], "SrBuild");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a72SrBuilder\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("Builder") | r.equalsIgnoreCase("Build")) {
						RankAPI.setRankToPlayer(args[0], "Build");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a72Builder\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("YouTuber") | r.equalsIgnoreCase("YT")) {
						RankAPI.setRankToPlayer(args[0], "YouTuber");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a75YouTuber\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else if(r.equalsIgnoreCase("VIP") | r.equalsIgnoreCase("Premium")){
						RankAPI.setRankToPlayer(args[0], "VIP");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a7aVIP\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else  if(r.equalsIgnoreCase("Spieler") | r.equalsIgnoreCase("default")) {
						// Unlike the player branch, this reset does not read the target's current
						// rank, so a target of any rank can be set back to Spieler.
						RankAPI.setRankToPlayer(args[0], "Spieler");
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Spieler hat nun den Rang \u00a77Spieler\u00a77!"));
						cs.sendMessage(new TextComponent(Var.pr + "\u00a77Der Rang ist \u00a74PERMANENT\u00a77!"));
					} else {
						// As in the player branch, an alias that rankExists accepts but no group
						// matches is reported as an unknown rank.
						cs.sendMessage(new TextComponent(Var.rankDoesNotExist));
					}
				} else {
					cs.sendMessage(new TextComponent(Var.rankDoesNotExist));
				}
			} else {
				// With no permission gate in this branch, a wrong argument count goes straight to
				// the usage message.
				cs.sendMessage(new TextComponent(Var.usage));
			}
		}
	}
}
