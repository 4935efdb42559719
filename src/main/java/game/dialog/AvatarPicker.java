/*
 * Shows a horizontally scrolling row of avatar buttons, one per entry of Layout.numberLabels15,
 * and lets the player equip one of them. The constructor calls init, which runs buildLayout: it
 * creates the single shared check image first, then builds each button through createAvatarButton,
 * which puts that check on the button whose label matches the equipped avatar. Tapping an avatar
 * calls equipAvatar, which stores the choice in GameData, asks the owning ResultScreen to refresh,
 * and moves the check image onto the tapped button.
 */
package game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.ButtonSounds;
import app.game.Assets;
import app.game.Layout;
import app.menu.ResultScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;

import java.util.ArrayList;

public class AvatarPicker extends Group {
    public Table table;
    public ScrollPane scroll;
    public Image check;
    public ArrayList<Group> avatarButtons;
    public int selected = 1;
    public ResultScreen owner;
    public AvatarPicker(ResultScreen owner) {
        this.owner = owner;
        init();
    }

    /**
     * The index points into both Layout.numberLabels15 and avatarButtons; the two line up because
     * buildLayout adds buttons in the same loop order.
     */
    public void equipAvatar(int index) {
        GameData.getInstance().userItemsData.equipAvatar(Layout.numberLabels15.get(index));
        owner.updateAvatar();
        check.remove();
        avatarButtons.get(index).addActor(check);
    }

    public Group createAvatarButton(int index) {
        Group button = new Group();
        Actor avatarImage = GUI.createImage(
                Assets.avatarAtlas.findRegion(Layout.numberLabels15.get(index)),
                110,
                110
        );
        // Centers the 110x110 image in the 130x130 button, so 10 px of margin is left on each
        // side.
        avatarImage.setPosition(65, 65, Align.center);
        avatarImage.setOrigin(Align.center);
        button.addActor(avatarImage);
        ButtonSounds.addClickEffect(avatarImage, new RunnableAction() {
            public void run() {
                equipAvatar(index);
            }
        });
        button.setSize(130, 130);
        // This relies on check already existing; buildLayout creates it before the loop that calls
        // this method.
        if (Layout.numberLabels15.get(index).equals(GameData.getInstance().userItemsData.avatarEquipped)) {
            button.addActor(check);
        }
        return button;
    }
    public void buildLayout() {
        table = new Table();
        check = GUI.createImage(
                Assets.commonAtlas.findRegion("check"),
                45,
                55
        );
        // Puts the mark near the lower right of a button, in that button's local coordinates.
        check.setPosition(110, 30, Align.center);
        avatarButtons = new ArrayList<Group>();
        for (int i = 0; i<Layout.numberLabels15.size();i++) {
            Group b = createAvatarButton(i);
            avatarButtons.add(b);
            table.add(b);
        }
        scroll = new ScrollPane(table);
        scroll.setForceScroll(true, false); // force horizontal scrolling
        scroll.setFlickScroll(true);
        scroll.setOverscroll(true, false);

        Table outer = new Table();
        outer.add(scroll);
        outer.setSize(550, 130);
        // The 550x130 strip is centered on the picker's own origin.
        outer.setPosition(0, 0, Align.center);
        addActor(outer);
    }
    public void init() {
        buildLayout();
    }
}
