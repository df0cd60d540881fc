// Stand-in host: starts DragonBuff from plugin.yml as a server would, plays a dragon fight, then two wither deaths.
import java.io.File;
import java.util.*;
import me.yourname.dragonbuff.items.DragonItems;
import org.bukkit.*;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.*;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {
    public static void main(String[] args) {
        JavaPlugin plugin = JavaPlugin.enable(new File("target/example-server"));
        World end = new World("the_end", World.Environment.THE_END);
        for (int x : new int[] {10, 14}) {
            Player player = end.spawn(new Location(end, x, 64, 10), Player.class);
            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(500);
            player.setHealth(500);
        }
        EnderDragon dragon = end.spawn(new Location(end, 0, 70, 0), EnderDragon.class);
        for (double hit : new double[] {250, 0, 2000, 0, 500, 0, 100, 0, 100, 0, 300}) {
            if (hit == 0) {
                for (int i = 0; i < 200; i++) Bukkit.getScheduler().tick();
                System.out.println(">>> 200 ticks later, crystals: " + end.getEntitiesByClass(EnderCrystal.class).size());
                for (Player p : end.getPlayers()) System.out.println(">>> " + p.getName() + ": health " + p.getHealth() + ", items " + Arrays.toString(p.getInventory().getContents()));
                continue;
            }
            System.out.println("\n>>> the dragon takes " + hit);
            dragon.damage(hit, null);
            Bukkit.getScheduler().tick();
            System.out.println(">>> " + ChatColor.stripColor(dragon.getCustomName())
                    + ": " + dragon.getHealth() + " / " + dragon.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        }
        System.out.println("\n>>> two withers holding 5 void ingots die; the first is marked dragon_wither");
        for (boolean marked : new boolean[] {true, false}) {
            Wither wither = end.spawn(new Location(end, 0, 64, 0), Wither.class);
            if (marked) wither.setMetadata("dragon_wither", new FixedMetadataValue(plugin, true));
            wither.drops.add(DragonItems.createVoidIngot());
            wither.drops.get(0).setAmount(5);
            wither.damage(1000, null);
        }
    }
}
