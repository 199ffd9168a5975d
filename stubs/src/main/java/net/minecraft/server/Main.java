// Stand-in for Minecraft 1.20.1's dedicated server: runs the mods' main entrypoints, then a console
// that applies armour, absorption, health, healing and damage to one entity and one player.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class Main {

    /**
     * Unlike the game's server Main, no world or server starts: after the main entrypoints, stdin
     * lines act at once on two fixed targets, and a malformed line prints usage.
     */
    public static void main(String[] args) throws IOException {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Map<String, class_1309> targets = Map.of("entity", new class_1309(), "player", new class_1657());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            class_1309 target = targets.get(words[0]);
            try {
                switch (words[1]) {
                    case "armor" -> {
                        target.armor = Float.parseFloat(words[2]);
                        target.toughness = Float.parseFloat(words[3]);
                        target.protection = Float.parseFloat(words[4]);
                    }
                    case "absorption" -> target.method_6073(Float.parseFloat(words[2]));
                    case "health" -> target.method_6033(Float.parseFloat(words[2]));
                    case "heal" -> target.method_6025(Float.parseFloat(words[2]));
                    case "damage" -> System.out.println("damage: " + target.method_5643(new class_1282(), Float.parseFloat(words[2])));
                    default -> throw new IllegalArgumentException(words[1]);
                }
                System.out.println(words[0] + ": health=" + target.method_6032() + " absorption=" + target.method_6067());
            } catch (RuntimeException e) {
                System.out.println("Usage: <entity|player> armor <armor> <toughness> <protection> | absorption|health|heal|damage <x>");
            }
        }
    }
}
