/*
 * A static map shared by the whole app, empty until GameData.load() puts the textures in.
 */
package com.game.data;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

/**
 * The background textures by ID ("bg1" to "bg11"), filled by GameData.load().
 */
public class BackgroundData {
    public static Map<String, Texture> backgrounds = new HashMap<>();
}
