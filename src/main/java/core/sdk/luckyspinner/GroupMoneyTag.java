/*
 * Draws one prize marker on the wheel: a short money label and a gold image for its slot, placed
 * along a radius and turned 45 degrees per slot. The constructor stores the money and slot, then
 * init builds the elements, while the data and event steps do nothing.
 */
package core.sdk.luckyspinner;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.Assets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;

public class GroupMoneyTag extends Group implements IGroupCommon {


    // region properties
    public Image image;
    public Label label;
    public int position;
    public int money;

    // end region

    // region contructor
    public GroupMoneyTag(int money, int position) {
        this.money = money;
        this.position = position;
        init();
    }
    // end region

    // region life cycle
    @Override
    public void init() {
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initElements() {
        // The money is shown through the shared short-string converter, at half font size.
        label = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(money));
        label.setFontScale(0.5f);
        label.setOrigin(1);
        label.setPosition(0, 120, 1);
        addActor(label);


        // Each slot uses its own region, for example gold3 for slot 3, so the atlas needs one
        // region per slot index.
        image = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("gold" + String.valueOf(position)));
        image.setPosition(0, 180, 1);
        addActor(image);

        // Zero size with a centred origin at (0, 0), so the rotation pivots on the wheel centre.
        // The label at 120 and the image at 180 then lie along the slice's radius.
        setPosition(0, 0, 1);
        setOrigin(1);
        // each tag sits in its own 45 degree slice of the wheel
        setRotation(-45 * position);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }
    // end region
}
