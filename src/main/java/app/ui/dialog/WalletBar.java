/*
 * Header bar showing the player's avatar and short name on the left and diamond and coin counters
 * on the right, all read from GameData. Positions are offsets from the bar's own origin, using
 * half the design width to reach either side. When balances change, a caller refreshes the labels
 * with refreshWallet or refreshDiamonds, which also bounce the bar. refreshValues updates both
 * labels and the avatar frame without bouncing.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.Layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class WalletBar extends Group {

    /**
     * Only its width is used in this class: the avatar and name sit a fifth of it, 70 units, in
     * from the left offset.
     */
    public static Vector2 PANEL_SIZE = new Vector2(350, 160);

    public Group walletGroup, diamondGroup;

    public Image coinIcon, diamondIcon;
    public Label walletLabel, diamondLabel;

    public String playerName;
    public AvatarView avatar;
    public Label nameLabel;

    public float padding = 30;

    public WalletBar() {
        super();

        // Must run before nameLabel is built, since it fills playerName.
        trimName();

        avatar = new AvatarView();
        avatar.setPosition(-Layout.designWidth / 2 + PANEL_SIZE.x / 5, 20, Align.center);
        avatar.setSize(80f);
        addActor(avatar);

        nameLabel = GUI.createLabel(Assets.font, playerName, Layout.whiteColor, 0.4f);
        // Puts the name half the avatar size, 40 units, below the avatar's center.
        nameLabel.setPosition(-Layout.designWidth / 2 + PANEL_SIZE.x / 5, -avatar.size / 2, Align.center);
        nameLabel.setAlignment(Align.center);
        addActor(nameLabel);

        buildDiamonds();
        buildWallet();
    }

    public void bounce() {

        // Grows to 110% over 0.1 seconds and back over 0.1 seconds, drawing attention to a
        // refreshed value.
        addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
    }

    public void trimName() {
        playerName = GameData.getInstance().userData.name;

        // Both branches cut names longer than six characters to their first six, so Alexander
        // becomes Alexan; the name You is also passed to updateName.
        if (playerName.equals("You")) {
            GameData.getInstance().userData.updateName(playerName);

            if(playerName.length() > 6) playerName = playerName.substring(0,6);
        }else if(playerName.length() > 6) {
            playerName = playerName.substring(0,6);
        }
    }

    public void buildWallet() {
        walletGroup = new Group();
        addActor(walletGroup);

        Image back = GUI.createImage(Assets.homeAtlas.findRegion("rectanglewallet"));
        back.setOrigin(Align.center);
        back.setScale(1.5f, 1.2f);
        back.setPosition(0, 0, Align.center);

        coinIcon = GUI.createImage(Assets.homeAtlas.findRegion("coin"));
        // Centers the icon on the right edge of the background, whose width grew 1.5 times about
        // its center: for a 100-wide image that edge sits at 75.
        coinIcon.setPosition(back.getWidth() / 2 * 1.5f, 0, Align.center);

        walletLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(GameData.getInstance().userData.wallet), Layout.whiteColor, 0.35f);
        walletLabel.setPosition(0, 0, Align.center);
        walletLabel.setAlignment(Align.center);

        walletGroup.addActor(back);
        walletGroup.addActor(coinIcon);
        walletGroup.addActor(walletLabel);

        // The wallet sits further left than the diamond counter. That counter is placed at half
        // the design width minus its background's half width, the icon width and the padding.
        walletGroup.setPosition(Layout.designWidth / 2 - back.getWidth() * 2.4f - padding * 2, 30, Align.center);
    }

    public void buildDiamonds() {
        diamondGroup = new Group();
        addActor(diamondGroup);

        Image back = GUI.createImage(Assets.homeAtlas.findRegion("rectanglewallet"));
        back.setOrigin(Align.center);
        back.setScale(1.5f, 1.2f);
        back.setPosition(0, 0, Align.center);

        diamondIcon = GUI.createImage(Assets.homeAtlas.findRegion("diamond"));
        diamondIcon.setPosition(back.getWidth() / 2 * 1.5f, 0, Align.center);

        diamondLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.intValue()), Layout.whiteColor, 0.35f);
        diamondLabel.setPosition(0, 0, Align.center);
        diamondLabel.setAlignment(Align.center);

        diamondGroup.addActor(back);
        diamondGroup.addActor(diamondIcon);
        diamondGroup.addActor(diamondLabel);

        diamondGroup.setPosition(Layout.designWidth / 2 - back.getWidth() / 2 - diamondIcon.getWidth() - padding, 30, Align.center);
    }

    public void refreshValues() {
        walletLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        diamondLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.doubleValue()));
        avatar.setFrame(GameData.getInstance().userItemsData.frameEquipped);
    }

    public void refreshDiamonds() {
        diamondLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.diamonds.doubleValue()));
        bounce();
    }

    public void refreshWallet() {
        walletLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
        bounce();
    }
}
