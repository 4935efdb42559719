/*
 * Draws a price tag with a tag background, a currency icon and the shortened price, laid out
 * around the group's origin. Its fixed 135x45 size is also used by FrameShop for its Use and In
 * Use buttons.
 */
package app.shop.ui;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

public class PriceTag extends Group {
    public static Vector2 tagSize = new Vector2(135, 45);
    public Image tagImage;
    public Label priceLabel;
    public Image currencyIcon;

    public PriceTag(String currency, Double price) {
        super();

        tagImage = GUI.createImage(Assets.shopAtlas.findRegion("pricetag"), tagSize.x, tagSize.y);
        addActor(tagImage);

        currencyIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 30, 30);
        // Any currency other than "DIAMOND" shows a coin.
        if(currency.equals("DIAMOND")) {
            currencyIcon.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("diamond")));
        }
        // The icon is centered 45 units left of center (135 / 3). The label's right edge sits at
        // 52.5 (135 / 2 - 15).
        currencyIcon.setPosition(-tagSize.x / 3, 0, 1);
        addActor(currencyIcon);

        priceLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(price), Layout.purpleTint, .35f);
        priceLabel.setPosition(tagSize.x / 2 - 15, 0, 16);
        priceLabel.setAlignment(16);
        addActor(priceLabel);
    }

}
