/*
 * Builds a heads-up overlay with a wallet readout at the top-left and a settings button at the
 * top-right that opens the pause menu. init creates a root group and then adds both parts to it,
 * and the settings button keeps a reference to the GameScreen so it can call back. The readout's
 * text is BotRoster.betBase, formatted with convertMoneyToShortString.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;
import app.menu.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.classes.GUI;
import core.classes.Util;

public class WalletPanel extends Group {
   public Group root;
   public Group walletGroup;
   public Image coinIcon;
   public Image settingsButton;
   public Label amountLabel;
   public GameScreen listener;

   public WalletPanel(GameScreen listener) {
      this.listener = listener;
      this.init();
   }

   public void buildWallet() {
      this.walletGroup = new Group();
      this.root.addActor(this.walletGroup);
      Actor walletFrame = GUI.createImage(Assets.homeAtlas.findRegion("rectanglewallet"));
      walletFrame.setOrigin(1);
      // Scaling happens about the center origin, so the frame grows evenly on both sides of its
      // center point at 0,0.
      walletFrame.setScale(1.5F, 1.2F);
      walletFrame.setPosition(0.0F, 0.0F, 1);
      this.coinIcon = GUI.createImage(Assets.homeAtlas.findRegion("coin"));
      // The coin is centered on the frame's right edge after scaling: half the unscaled width
      // times the 1.5 horizontal scale.
      this.coinIcon.setPosition(walletFrame.getWidth() / 2.0F * 1.5F, 0.0F, 1);
      this.amountLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(BotRoster.betBase), Layout.whiteColor, 0.35F);
      this.amountLabel.setPosition(0.0F, 0.0F, 1);
      this.amountLabel.setAlignment(1);
      this.walletGroup.addActor(walletFrame);
      this.walletGroup.addActor(this.coinIcon);
      this.walletGroup.addActor(this.amountLabel);
      // x uses the unscaled half-width plus 50, and y is 30 below the top of the design height.
      this.walletGroup.setPosition(walletFrame.getWidth() / 2.0F + 50.0F, Layout.designHeight - 30.0F, 1);
   }

   public void addSettingsButton() {
      this.settingsButton = GUI.createImage(Assets.commonAtlas.findRegion("btnSetting"), 0.7F);
      // The button's center is inset half a small-button size from the top-right corner of the
      // design area.
      this.settingsButton.setPosition(Layout.designWidth - Layout.smallButtonSize.x / 2.0F, Layout.designHeight - Layout.smallButtonSize.y / 2.0F, 1);
      this.root.addActor(this.settingsButton);
      ButtonSounds.addClickEffect(this.settingsButton, new RunnableAction() {
         public void run() {
            WalletPanel.this.listener.showPauseMenu();
         }
      });
   }

   /**
    * root is created and attached first, because buildWallet and addSettingsButton add their
    * actors to it.
    */
   public void init() {
      this.root = new Group();
      this.root.setPosition(0.0F, 0.0F);
      this.addActor(this.root);
      this.buildWallet();
      this.addSettingsButton();
   }
}
