/*
 * Builds a rewarded-ad button with a background image, a "+amount" label and a currency icon. All
 * three are placed around the group's origin, so the caller positions the whole button by moving
 * the group.
 */
package app.shop.ui;

import app.game.Assets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

public class AdsRewardButton extends Group {
    public static Vector2 adSize = new Vector2(210, 85);
    public Image adBackground;
    public Label rewardLabel;
    public Image rewardIcon;

    public AdsRewardButton(String rewardCurrency, Double rewardValue) {
        super();

        adBackground = GUI.createImage(Assets.commonAtlas.findRegion("btnAds"));
        adBackground.setPosition(0, 90, 1);
        addActor(adBackground);

        rewardLabel = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToShortString(rewardValue)), .5f);
        rewardLabel.setPosition(20, 85, 1);
        rewardLabel.setAlignment(1);
        addActor(rewardLabel);

        rewardIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 45, 45);
        // The icon starts as a coin. "DIAMOND" and "TICKET" swap its picture, and any other
        // currency keeps the coin. rewardCurrency must not be null, since equals is called on it.
        if(rewardCurrency.equals("DIAMOND")) {
            rewardIcon.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("diamond")));
        }
        else if (rewardCurrency.equals("TICKET")) {
            rewardIcon.setDrawable(new TextureRegionDrawable(Assets.shopAtlas.findRegion("piece")));
            rewardIcon.setSize(45, 45);
        }
        // Alignment 8 is left, so the icon's left edge sits 20 units in from the background's left
        // edge.
        rewardIcon.setPosition(-adBackground.getWidth() / 2 + 20, 85, 8);
        addActor(rewardIcon);
    }
}
