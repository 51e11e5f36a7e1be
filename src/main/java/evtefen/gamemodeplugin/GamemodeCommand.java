/*
 * Switches the game mode of the sender or of a named online player between survival, creative,
 * adventure and spectator. When an instance is built, it reads notification texts from the plugin
 * configuration and turns them into color-translated strings. onCommand runs a fixed order of
 * checks: the sender must be a player and hold a base permission, then the argument count chooses
 * between the usage text, a change to oneself or a change to another player. Each mode branch
 * checks its own permission before it acts. Every reply is built as prefix, then an info or error
 * part, then a body. The field strings are fixed for each instance, while the messages that name
 * another player are read from the configuration on every call.
 */
package evtefen.gamemodeplugin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * All notification fields below are computed by field initializers in declaration order when an
 * instance is constructed, so each instance captures the configuration as it was at that moment.
 */
public class GamemodeCommand implements CommandExecutor, Listener {
	private static final Player Player = null;
	/**
	 * This must stay above every message field, because the initializers run top to bottom and
	 * each of them calls plugin.getConfig(); declared lower, plugin would still be null when those
	 * initializers run.
	 */
	private MainClass plugin = MainClass.getPlugin(MainClass.class);

	Player player = GamemodeCommand.Player;

	// Notifications_Prefix

	public String prefix = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Prefix.prefix").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Prefix.prefix_placeholder")
    		+ ChatColor.WHITE
    		+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Prefix.prefix_separator").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Prefix.prefix_separator_placeholder");
	
	/**
	 * Built with the same layout as prefix above. It starts with white, then the text with each
	 * literal "/n" turned into a line break and each & code translated, then the placeholder value
	 * appended untranslated, then white, the translated separator and its untranslated
	 * placeholder. For example, an info text "&aInfo" with separator "&7 > " gives white, green
	 * "Info", the placeholder, white, gray " > ", the placeholder. If getString yields null for a
	 * translated key, replaceAll throws and construction fails; a null placeholder is simply
	 * concatenated as the text "null".
	 */
	public String info = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Info.info").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Info.info_placeholder")
    		+ ChatColor.WHITE
    		+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Info.info_separator").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Info.info_separator_placeholder");
	
	/**
	 * The error part has the same layout as info and takes info's place in every refusal message
	 * sent by onCommand.
	 */
	public String error = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Error.error").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Error.error_placeholder")
    		+ ChatColor.WHITE
    		+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Error.error_separator").replaceAll("/n", "\n") )
    		+ plugin.getConfig().getString("Notifications_Error.error_separator_placeholder");
	
	// Notifications_Rights

	public String rights_general = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_general").replaceAll("/n", "\n") );
	
	/**
	 * There is one refusal text for each mode index 0 to 3. It is sent when the sender lacks
	 * gm.self.N, gm.self and gm.*, with N being the requested mode.
	 */
	public String rights_self_0 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_self_0").replaceAll("/n", "\n") );
	public String rights_self_1 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_self_1").replaceAll("/n", "\n") );
	public String rights_self_2 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_self_2").replaceAll("/n", "\n") );
	public String rights_self_3 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_self_3").replaceAll("/n", "\n") );
	
	/**
	 * These are the refusal texts for changing another player, chosen by mode index 0 to 3. They
	 * are sent when the sender lacks gm.others.N, gm.others and gm.*.
	 */
	public String rights_others_0 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_others_0").replaceAll("/n", "\n") );
	public String rights_others_1 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_others_1").replaceAll("/n", "\n") );
	public String rights_others_2 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_others_2").replaceAll("/n", "\n") );
	public String rights_others_3 = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Rights.rights_others_3").replaceAll("/n", "\n") );
	
	// Notifications_General
	
	public String usage = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_General.usage").replaceAll("/n", "\n") );
	/**
	 * cmdmsg is sent only to the server console, from the catch block in onCommand, and never to a
	 * player.
	 */
	public String cmdmsg = ChatColor.WHITE
    		+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_General.cmdmsg").replaceAll("/n", "\n") );
	
	// Notifications_Survival
	
	public String survival = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Survial.survival").replaceAll("/n", "\n") );
	
	// Notifications_Creative
	
	public String creative = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Creative.creative").replaceAll("/n", "\n") );
	
	// Notifications_Adventure
	
	public String adventure = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Adventure.adventure").replaceAll("/n", "\n") );
	
	// Notifications_Spectator
	
	public String spectator = ChatColor.WHITE 
			+ ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Spectator.spectator").replaceAll("/n", "\n") );
	

	/**
	 * Every path that finishes normally returns true. False is returned only after an exception
	 * has been caught.
	 */
	@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// The try covers the whole command. Any exception inside it, whether from the cast below
		// or from a configuration string that yields null, ends in the catch at the bottom.
		try {
	        // A console or other non-player sender is not a Player, so this cast throws
	        // ClassCastException. Control then jumps to the catch, which sends cmdmsg to the
	        // console and returns false.
	        Player player = (Player) sender;
	        
	        if (player instanceof Player) {   		
	        	// This is the entry gate: any self permission or gm.* lets the sender through. The
	        	// two-argument form also sits behind this gate, so a sender who holds only
	        	// gm.others or gm.others.N permissions gets rights_general here and cannot change
	        	// anyone.
	        	if (player.hasPermission("gm.self") || player.hasPermission("gm.self.0") || player.hasPermission("gm.self.1") || player.hasPermission("gm.self.2") || player.hasPermission("gm.self.3") || player.hasPermission("gm.*")) {
	            	
	            		// With no arguments the sender only gets the usage text, and no game mode
	            		// changes.
	            		if (args.length == 0) {
	            			
	            				player.sendMessage(prefix + info + usage);
			                
			                return true;
			                
	            			} else {
	            				
	            					if (args.length == 1) {
	            						
	            							// The mode is matched case-insensitively by number or
	            							// by name, so "0", "survival" and "SURVIVAL" all
	            							// choose survival. The same pairing of 0, 1, 2 and 3
	            							// with survival, creative, adventure and spectator is
	            							// used in every branch below.
	            							if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("survival")) {
	            								
										            // Each mode accepts its own numbered permission, the
										            // general gm.self, or gm.*. For example, a sender
										            // holding only gm.self.1 passes the entry gate and
										            // can use argument "1", but argument "0" leads to
										            // rights_self_0 here.
										            if (player.hasPermission("gm.self.0") || player.hasPermission("gm.self") || player.hasPermission("gm.*")) {
										
										                    // The mode is set before the confirmation, so the
										                    // message is sent only after the change has been
										                    // applied.
										                    player.setGameMode(GameMode.SURVIVAL);
								        			    player.sendMessage(prefix + info + survival);
										                    
										                return true;
										            } else {
										
										            		player.sendMessage(prefix + error + rights_self_0);
										                
										                return true;
										            }
	            								
	            							} else if (args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("creative")) {
	            								
	            								if (player.hasPermission("gm.self.1") || player.hasPermission("gm.self") || player.hasPermission("gm.*")) {
	            								
	            										player.setGameMode(GameMode.CREATIVE);
	            										player.sendMessage(prefix + info + creative);
    								                    
    								                return true;
    								            } else {
    								
    								            		player.sendMessage(prefix + error + rights_self_1);
    								                
    								                return true;
    								            }
	            								
	            							} else if (args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("adventure")) {
										            
	            								if (player.hasPermission("gm.self.2") || player.hasPermission("gm.self") || player.hasPermission("gm.*")) {
	            								
	                	        		             
	                	        		             player.setGameMode(GameMode.ADVENTURE);
	        								                player.sendMessage(prefix + info + adventure);
	        						                    
	        						                return true;
	        						            } else {
	        						
	        						            		player.sendMessage(prefix + error + rights_self_2);
	        						                
	        						                return true;
	        						            }
										            
	            							} else if (args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator")) {
										            
	            								if (player.hasPermission("gm.self.3") || player.hasPermission("gm.self") || player.hasPermission("gm.*")) {
	            								
	                	        							          		                     
	                	        							          		player.setGameMode(GameMode.SPECTATOR);
	                	        							          		player.sendMessage(prefix + info + spectator);
								                
								                return true;
								            } else {
								
								            		player.sendMessage(prefix + error + rights_self_3);
								                
								                return true;
								            }
	            								
	            							} else {
	            								
	            									// An unrecognised single argument such as "5" or
	            									// "hardcore" falls back to the usage text and
	            									// changes nothing.
	            									player.sendMessage(prefix + info + usage);
	            									
									                return true;
	            								
	            							}
		            						
	            							
	            					} else {
	            						
	            							// Two arguments are read as the mode followed by the
	            							// target's name, for example "creative Alex". Three or
	            							// more arguments return without any message.
	            							if (args.length == 2) {
	            								
	            									// The lookup searches only online players and
	            									// returns null when none matches, which leads to the
	            									// not-online message further down.
	            									Player targetplayer = Bukkit.getPlayer(args[1]);
									
									            		if (targetplayer != null) {
									            				
									            				// Modes are matched exactly as in the
									            				// single-argument form. The permissions checked here
									            				// are gm.others.N, gm.others and gm.*, not the self
									            				// permissions.
									            				if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("survival")) {
		        		        							          // Survival Mode 
									            					
		        		        						            	if (player.hasPermission("gm.others.0") || player.hasPermission("gm.others") || player.hasPermission("gm.*")) {
		        		        						            		
		        		        						            		// This is a reference comparison. When the lookup
		        		        						            		// returns the sender's own Player object, the else
		        		        						            		// branch runs: the sender's mode changes and they
		        		        						            		// get the plain survival text, still under the
		        		        						            		// others permissions checked above.
		        		        						            		if (targetplayer != player) {
									        												
		        		        						            			// The target is told first, with [PlayerSelf]
		        		        						            			// replaced by the sender's display name. The text is
		        		        						            			// read on each call from the section
		        		        						            			// Notifications_Survial, spelled exactly as written
		        		        						            			// here, so the configuration has to use that section
		        		        						            			// name. If this key yields null, the exception is
		        		        						            			// thrown before the mode changes, so the target's
		        		        						            			// mode stays as it was.
		        		        						            			targetplayer.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Survial.survivalothers").replace("[PlayerSelf]", player.getDisplayName()).replaceAll("/n", "\n")));
		        		        						            			targetplayer.setGameMode(GameMode.SURVIVAL);
		        		        						            			// The sender's confirmation replaces [PlayerTarget]
		        		        						            			// with the target's display name. For example, "Set
		        		        						            			// [PlayerTarget] to survival" becomes "Set Alex to
		        		        						            			// survival". If this key yields null, the target has
		        		        						            			// already been switched, but the sender gets no
		        		        						            			// confirmation and the catch block sends cmdmsg to
		        		        						            			// the console instead.
		        		        						            			player.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Survial.survivalothersself").replace("[PlayerTarget]", targetplayer.getDisplayName()).replaceAll("/n", "\n")));
		        		        						            			
		        		        						            			return true;
		        		        						            		} else {
		        		        						            			
		        		        						            			player.setGameMode(GameMode.SURVIVAL);
		        		        						            			player.sendMessage(prefix + info + survival);
		        		        						            			
									        												return true;
		        		        						            		}
		        		        							        } else {
		        		        							        	
		        		        							        	player.sendMessage(prefix + error + rights_others_0);
		        		        							        	
		        		        							        	return true;
		        		        							        }
		        		        							        
									            					
									            				} else if (args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("creative")) {
		        		        							          // Creative Mode
									            					
		        		        							          if (player.hasPermission("gm.others.1") || player.hasPermission("gm.others") || player.hasPermission("gm.*")) {
		        		        							          		
		        		        							          		if (targetplayer != player) {
									        								
		        		        							          			// This follows the survival pattern using
		        		        							          			// creativeothers and creativeothersself: notify the
		        		        							          			// target, change the mode, then confirm to the
		        		        							          			// sender.
		        		        							          			targetplayer.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Creative.creativeothers").replace("[PlayerSelf]", player.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          			targetplayer.setGameMode(GameMode.CREATIVE);
		        		        							          			// A null result for creativeothersself throws only
		        		        							          			// after the target's mode has been set to creative,
		        		        							          			// so the change remains in effect.
		        		        							          			player.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Creative.creativeothersself").replace("[PlayerTarget]", targetplayer.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          			
		        		        							          			return true;
		        		        							          		} else {
		        		        							          			
		        		        							          			player.setGameMode(GameMode.CREATIVE);
		        		        							          			player.sendMessage(prefix + info + creative);
		        		        							          			
									        								return true;
		        		        							          		}	        		        							          	
		        		        							          } else {
		        		        							          	
		        		        							          	player.sendMessage(prefix + error + rights_others_1);
		        		        							          	
		        		        							          	return true;
		        		        							          }
		        		        							          
									            					
									            				} else if (args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("adventure")) {
		        		        							          // Adventure Mode
									            					
		        		        							          if (player.hasPermission("gm.others.2") || player.hasPermission("gm.others") || player.hasPermission("gm.*")) {
		        		        							          	
		        		        							          	if (targetplayer != player) {
									        								
		        		        							          		// This follows the same pattern for adventure, using
		        		        							          		// adventureothers for the target and
		        		        							          		// adventureothersself for the sender.
		        		        							          		targetplayer.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Adventure.adventureothers").replace("[PlayerSelf]", player.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          		targetplayer.setGameMode(GameMode.ADVENTURE);
		        		        							          		player.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Adventure.adventureothersself").replace("[PlayerTarget]", targetplayer.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          		
		        		        							          		return true;
		        		        							          	} else {
		        		        							          		
		        		        							          		player.setGameMode(GameMode.ADVENTURE);
		        		        							          		player.sendMessage(prefix + info + adventure);
		        		        							          		
									        								return true;
		        		        							          	}
		        		        							          		        		        							          		        		        							          	
		        		        							          } else {
		        		        							          	
		        		        							          	player.sendMessage(prefix + error + rights_others_2);
		        		        							          	
		        		        							          	return true;
		        		        							          }
		        		        							          
									            					
									            				} else if (args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("spectator")) {
		        		        							          // Spectator Mode
									            					
		        		        							          if (player.hasPermission("gm.others.3") || player.hasPermission("gm.others") || player.hasPermission("gm.*")) {
		        		        							          	
		        		        							          	if (targetplayer != player) {
									        								
		        		        							          		// This follows the same pattern for spectator, using
		        		        							          		// spectatorothers for the target and
		        		        							          		// spectatorothersself for the sender.
		        		        							          		targetplayer.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Spectator.spectatorothers").replace("[PlayerSelf]", player.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          		targetplayer.setGameMode(GameMode.SPECTATOR);
		        		        							          		player.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_Spectator.spectatorothersself").replace("[PlayerTarget]", targetplayer.getDisplayName()).replaceAll("/n", "\n")));
		        		        							          		
		        		        							          		return true;
		        		        							          	} else {
		        		        							          		
		        		        							          		player.setGameMode(GameMode.SPECTATOR);
		        		        							          		player.sendMessage(prefix + info + spectator);
		        		        							          		
									        								return true;
		        		        							          	}
		        		        							          		        		        							          		        		        							          	
		        		        							          } else {
		        		        							          	
		        		        							          	player.sendMessage(prefix + error + rights_others_3);
		        		        							          	
		        		        							          	return true;
		        		        							          }
		        		        							          
									            					
									            				} else {
		        		        							          // Unknown argument
		        		        							          
		        		        							          return true;
		        		        							          
									            				}
		        		        							        
									            		} else {
									            				// Target player is not online
					        								
				        								player.sendMessage(prefix + info + ChatColor.WHITE + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Notifications_General.online").replace("[PlayerOnline]", args[1])).replaceAll("/n", "\n"));
				        								
							            				// The not-online message above puts the typed name
							            				// in place of [PlayerOnline]; typing "Alex" while no
							            				// matching player is online inserts "Alex". It uses
							            				// the info part, not the error part, and here the
							            				// "/n" replacement runs after the color translation.
							            				return true;
				        								
									            }
									              
	            							} else {
	            								
	            									// Too many arguments
	            									
	            									return true;
	            								
	            							}	            							
	            						
	            					}
	            					
	            			}
			                
			        } else {
			        		
			        		// Error_Message
			        	
			        		player.sendMessage(prefix + error + rights_general);
			        		
			        		// A sender without any self permission or gm.* is refused here,
			        		// whatever arguments they gave.
			        		return true;
	        }
	        
	        } else {
	        	
	        		// Sender is not a player
			
        			return true;
	        	
	      }
	      
		} catch (Exception e) 
	    {
	        // Any exception from the try ends here, such as a non-player sender or a configuration
	        // string that yields null. The console receives cmdmsg and the player gets no reply
	        // from this block.
	        Bukkit.getConsoleSender().sendMessage( cmdmsg );
	    }
	    // This line is reached only after the catch, because every path inside the try returns
	    // true. Returning false makes Bukkit show the command's usage text from the plugin
	    // description to the sender.
	    return false;
	}

}
