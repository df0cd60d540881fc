/*
 * Records this plugin in a static field on enable, writes config.yml if absent, loads the messages
 * and registers two listeners; clearing the field on disable makes getInstance give null outside
 * that span.
 */
package me.yourname.dragonbuff;

import me.yourname.dragonbuff.listeners.DragonPhaseListener;
import me.yourname.dragonbuff.listeners.WitherDeathListener;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class DragonBuffPlugin extends JavaPlugin {
    private static DragonBuffPlugin instance;
    private MessageManager messageManager;

    @Override
    public void onEnable() {
        // Set first, so any getInstance call made while the lines below run already sees this
        // plugin.
        instance = this;
        saveDefaultConfig();
        messageManager = new MessageManager(this);
        Bukkit.getPluginManager().registerEvents(new DragonPhaseListener(), this);
        Bukkit.getPluginManager().registerEvents(new WitherDeathListener(), this);
    }

    @Override
    public void onDisable() {
        instance = null;
    }

    public static DragonBuffPlugin getInstance() {
        return instance;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }
}
