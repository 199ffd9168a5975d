// Stand-in for Minecraft 1.20.1's DamageSource (intermediary class_1282): the mod only passes it on.
package net.minecraft;

public class class_1282 {
}
