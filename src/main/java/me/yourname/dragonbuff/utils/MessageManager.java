/*
 * Loads messages.yml from the data folder once, copying the bundled file out first if it is
 * absent, and serves its texts with & colour codes translated to broadcasts, titles and action
 * bars, each of which looks its keys up through getMessage.
 */
package me.yourname.dragonbuff.utils;

import java.io.File;

import me.yourname.dragonbuff.DragonBuffPlugin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MessageManager {
    private final YamlConfiguration messages;

    public MessageManager(DragonBuffPlugin plugin) {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        if (!file.exists()) {
            // false means never overwrite, though this only runs when the file is missing.
            plugin.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }

    // A missing key comes back as the key itself.
    public String getMessage(String key) {
        return ChatColor.translateAlternateColorCodes('&', messages.getString(key, key));
    }

    public void broadcastMessage(String key) {
        Bukkit.broadcastMessage(getMessage(key));
    }

    public void sendTitle(Player player, String titleKey, String subtitleKey, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(getMessage(titleKey), getMessage(subtitleKey), fadeIn, stay, fadeOut);
    }

    public void sendActionBar(Player player, String key) {
        // The action bar takes components, so the translated legacy text is converted into them.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(getMessage(key)));
    }
}
