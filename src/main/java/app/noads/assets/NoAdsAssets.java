/*
 * Holds the no-ads feature's assets in statics. Six fields copy references from Assets when this
 * class is first initialized, so Assets must be loaded before that happens. atlas, smallFlicker
 * and largeFlicker stay null until loadAssets runs.
 */
package app.noads.assets;

import app.game.Assets;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import core.classes.Util;

public class NoAdsAssets {

    public static TextureAtlas atlas;
    /**
     * Evaluated once, at class initialization; a later reload of Assets does not update these
     * references.
     */
    public static TextureAtlas.AtlasRegion sunshineRegion = Assets.commonAtlas.findRegion("sunshine");
    public static Texture panelTexture = Assets.dialogTexture;
    public static Texture dialogShortTexture = Assets.dialogShortTexture;
    public static Sound openRewardSound = Assets.openRewardSound;
    public static BitmapFont font = Assets.font;
    public static ParticleEffect sparkleEffect = Assets.effectClaimRewardParticle;
    public static ParticleEffect smallFlicker;
    public static ParticleEffect largeFlicker;

    /**
     * Loads the feature's own atlas and two particle effects from internal files; every call
     * creates new objects.
     */
    public static void loadAssets(){

        atlas = new TextureAtlas("images/iap.atlas");
        largeFlicker = Util.getParticleFromInternal("particles/iap/large_flicker.p","particles/iap" );
        smallFlicker = Util.getParticleFromInternal( "particles/iap/small_flicker.p","particles/iap" );

    }
}
