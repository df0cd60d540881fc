// Bukkit API stand-in: what the player sees is printed.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity {
    private static int count;
    private final String name = "Player" + ++count;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... text) { System.out.println("[" + name + " " + type + "] " + BaseComponent.toPlainText(text)); }
    }

    public Player() { super(20); }
    public String getName() { return name; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public PlayerInventory getInventory() { return inventory; }
    public Spigot spigot() { return new Spigot(); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { }
    /**
     * Prints and ignores the fade times; Bukkit shows the title on screen using them.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("[" + name + " TITLE] " + ChatColor.stripColor(title) + " / " + ChatColor.stripColor(subtitle));
    }
}
