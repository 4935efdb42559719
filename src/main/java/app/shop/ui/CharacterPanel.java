package app.shop.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.Layout;
import app.ui.dialog.WalletBar;

public class CharacterPanel extends Group {

    public Group root;
    public ShopDialog dialog;
    public WalletBar characterActor;

    public CharacterPanel(ShopDialog dialog) {
        this.dialog = dialog;
        init();
    }

    public void addCharacter() {
        characterActor = new WalletBar();
        // Placed one panel width plus 10 from the left, with its center half a panel height below
        // the design top.
        characterActor.setPosition(WalletBar.PANEL_SIZE.x + 10 , Layout.designHeight - (WalletBar.PANEL_SIZE.y/2),1);
        root.addActor(characterActor);
    }

    public void playIdle() {
        characterActor.refreshValues();
    }

    public void playWin() {
        characterActor.refreshDiamonds();
    }

    public void playLose() {
        characterActor.refreshWallet();
    }

    public void init() {
        root = new Group();
        root.setPosition(0, 0);
        addActor(root);
        // root must exist before addCharacter attaches the wallet bar.
        addCharacter();
    }
}
