/*
 * Holds the shop's wallet bar in a root group at the top of the screen and passes the dialog's
 * refresh calls through to it.
 */
package app.shop.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.Layout;
import app.ui.dialog.WalletBar;

public class CharacterPanel extends Group {

    public Group root;
    public ShopDialog dialog;
    public WalletBar walletBar;

    public CharacterPanel(ShopDialog dialog) {
        this.dialog = dialog;
        init();
    }

    public void addWalletBar() {
        walletBar = new WalletBar();
        // Centre-aligned at y = designHeight minus half the bar's height, so the bar's top edge
        // meets the top of the design area.
        walletBar.setPosition(WalletBar.PANEL_SIZE.x + 10 , Layout.designHeight - (WalletBar.PANEL_SIZE.y/2),1);
        root.addActor(walletBar);
    }

    public void refreshValues() {
        walletBar.refreshValues();
    }

    public void refreshDiamonds() {
        walletBar.refreshDiamonds();
    }

    public void refreshWallet() {
        walletBar.refreshWallet();
    }

    public void init() {
        root = new Group();
        root.setPosition(0, 0);
        addActor(root);
        // root must exist before addWalletBar attaches the wallet bar.
        addWalletBar();
    }
}
