package app.shop.ui;

import app.game.Assets;
import app.game.Layout;

import c.b.a.v.m;
import c.b.a.x.a.e_2;
import c.b.a.x.a.k.o;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

/**
 * Price label with a currency icon. Any currency string except "DIAMOND" shows the coin icon.
 */
public class PriceTag extends e_2 {
    public static m tagSize = new m(135, 45);
    public Image tagImage;
    public Label priceLabel;
    public Image currencyIcon;

    public PriceTag(String currency, Double price) {
        super();

        tagImage = GUI.createImage(Assets.shopAtlas.m("pricetag"), tagSize.s, tagSize.t);
        addActor(tagImage);

        currencyIcon = GUI.createImage(Assets.commonAtlas.m("coin"), 30, 30);
        if(currency.equals("DIAMOND")) {
            currencyIcon.setDrawable(new o(Assets.commonAtlas.m("diamond")));
        }
        // With a 135-wide tag the icon is centred at x = -45 and the label's right edge is at
        // 52.5.
        currencyIcon.setPosition(-tagSize.s / 3, 0, 1);
        addActor(currencyIcon);

        priceLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(price), Layout.purpleTint, .35f);
        priceLabel.setPosition(tagSize.s / 2 - 15, 0, 16);
        priceLabel.setAlignment(16);
        addActor(priceLabel);
    }

}
