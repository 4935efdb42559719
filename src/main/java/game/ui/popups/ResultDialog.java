/*
 * Builds the end-of-match result screen from the local seat's column in GameTable, reading whether
 * it won and its winnings before any actors are made. The constructor calls init, which lays out
 * the background, a centered content group holding the panel, a wallet bar and a leaderboard, and
 * then buildView adds the title, trophy or defeat emblem, amount label and button row. Each piece
 * branches on won, so a victory and a defeat look different. A rewarded-ad button credits the
 * wallet once, then removes itself and animates coins toward the wallet bar.
 */
package game.ui.popups;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.match.BotRoster;
import app.game.match.GameTable;
import app.ui.dialog.RewardPopup;
import app.ui.dialog.WalletBar;
import app.menu.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardAround;
import core.sdk.platform.PlatformProxy;

/**
 * Screen-sized group; children are positioned by center alignment (Align.center is 1) relative to
 * contentGroup, which sits at Layout.screenCenter.
 */
public class ResultDialog extends Group {
   public Group contentGroup;
   public Group titleGroup;
   public Group effectGroup;
   public Group rewardGroup;
   public Group buttonGroup;
   public Image background;
   public Image panel;
   public GroupLeaderboardAround leaderboard;
   public GameScreen listener;
   public WalletBar walletBar;
   /**
    * Stays null until init sets it to half the panel height, so every layout step that reads it
    * must run after that assignment.
    */
   public Float halfHeight;
   /**
    * Height of the band reserved for the leaderboard at the bottom of the panel; spacing is that
    * band's gap from the panel's bottom edge.
    */
   public Float panelHeight = 211.0F;
   public Float spacing = 60.0F;
   public Double reward;
   public boolean won;

   public ResultDialog(GameScreen listener) {
      this.listener = listener;
      // Both values are read before init because init calls buildView at once, and the title,
      // trophy, label and button steps all branch on won or reward.
      this.won = GameTable.columns[BotRoster.seatOffset].isWinner;
      this.reward = GameTable.columns[BotRoster.seatOffset].winnings;
      this.init();
   }

   /**
    * Runs once from init, after the panel, halfHeight, wallet bar and leaderboard exist, since the
    * steps below read those fields.
    */
   public void buildView() {
      this.addTitle();
      this.addTrophySection();
      this.addRewardLabel();
      this.addButtons();
      // The rating prompt appears one second after the screen is built, and only after a win.
      this.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new Runnable() {
         public void run() {
            if (ResultDialog.this.won) {
               ResultDialog.this.listener.showRatingDialog();
            }

         }
      })));
   }

   public void addDefeatEmblem() {
      Actor emblem = GUI.createImage(Assets.summaryAtlas.findRegion("defeat"));
      emblem.setOrigin(1);
      emblem.setScale(0.8F);
      this.effectGroup.addActor(emblem);
   }

   public void addButtons() {
      this.buttonGroup = new Group();
      // The row sits above the leaderboard band: with a panel 800 tall, halfHeight is 400, so y =
      // -400 + 211 + 60 + 20 = -109.
      this.buttonGroup.setPosition(0.0F, -this.halfHeight.floatValue() + this.panelHeight.floatValue() + this.spacing.floatValue() + 20.0F, 1);
      this.contentGroup.addActor(this.buttonGroup);
      // The ad reward is the full win, or half of the amount lost
      double rewardAmount;
      if(this.won) {
         rewardAmount = this.reward.doubleValue();
      } else {
         // The absolute value keeps the offer positive on a loss, for example winnings of -3000
         // give 1500.
         rewardAmount = Math.abs(this.reward.doubleValue() / 2.0D);
      }

      Group adButton = GUI.createButton(Assets.commonAtlas.findRegion("btnAds"), String.format("+%s", Util.convertMoneyToShortString(rewardAmount)), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.5F);
      adButton.setPosition(0.0F, 110.0F, 1);
      this.buttonGroup.addActor(adButton);
      GUI.updateGroupAdsRewardStatus(adButton);
      // The action keeps both the amount and this button so that, once the ad is granted, it can
      // credit that exact sum and remove the button.
      ButtonSounds.addClickEffect(adButton, new ResultDialog.RewardAdAction(rewardAmount, adButton));
      Actor homeButton = GUI.createImage(Assets.summaryAtlas.findRegion("btnHome"));
      homeButton.setPosition(-180.0F, 0.0F, 1);
      this.buttonGroup.addActor(homeButton);
      ButtonSounds.addClickEffect(homeButton, new RunnableAction() {
         public void run() {
            ResultDialog.this.listener.quitToHome();
         }
      });
      Actor shopButton = GUI.createImage(Assets.summaryAtlas.findRegion("shop"));
      shopButton.setPosition(-60.0F, 0.0F, 1);
      this.buttonGroup.addActor(shopButton);
      ButtonSounds.addClickEffect(shopButton, new RunnableAction() {
         public void run() {
            ResultDialog.this.listener.showShop();
         }
      });
      Actor menuButton = GUI.createImage(Assets.summaryAtlas.findRegion("menu"));
      menuButton.setPosition(60.0F, 0.0F, 1);
      this.buttonGroup.addActor(menuButton);
      ButtonSounds.addClickEffect(menuButton, new RunnableAction() {
         public void run() {
            ResultDialog.this.listener.quitToSelectMode();
         }
      });
      Actor replayButton = GUI.createImage(Assets.summaryAtlas.findRegion("replay"));
      replayButton.setPosition(180.0F, 0.0F, 1);
      this.buttonGroup.addActor(replayButton);
      ButtonSounds.addClickEffect(replayButton, new RunnableAction() {
         public void run() {
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("start_game_" + GameData.getInstance().userData.gamePlayed);
            ResultDialog.this.listener.onStartGame();
         }
      });
      Tweens.fadeIn(this.buttonGroup, 2, 1.25F);
   }

   public void addTrophySection() {
      this.effectGroup = new Group();
      // The trophy or emblem is centered a sixth of the panel height above the panel's center.
      this.effectGroup.setPosition(0.0F, this.panel.getHeight() / 6.0F, 1);
      this.contentGroup.addActor(this.effectGroup);
      if(this.won) {
         ButtonSounds.playEffect(Assets.openRewardSound);
         this.addSpotlights();
      } else {
         this.addDefeatEmblem();
      }

   }

   public void addTitle() {
      this.titleGroup = new Group();
      this.titleGroup.setPosition(0.0F, this.halfHeight.floatValue() - 100.0F, 1);
      this.contentGroup.addActor(this.titleGroup);
      Image title = GUI.createImage(Assets.commonAtlas.findRegion(this.won?"dialogtitle":"defeatdialogtitle"));
      this.titleGroup.addActor(title);
      Actor titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale(this.won?"victory":"defeat"), 0.6F);
      titleLabel.setPosition(0.0F, 0.0F, 1);
      this.titleGroup.addActor(titleLabel);
   }

   public void addWalletBar() {
      this.walletBar = new WalletBar();
      // The position is relative to contentGroup: x is measured from the left edge of the design
      // width, and y is 25 below half a bar's height from the top edge.
      this.walletBar.setPosition(-Layout.designWidth / 2.0F + WalletBar.PANEL_SIZE.x, Layout.designHeight / 2.0F - WalletBar.PANEL_SIZE.y / 2.0F - 25.0F, 1);
      this.contentGroup.addActor(this.walletBar);
   }

   public void addRewardLabel() {
      this.rewardGroup = new Group();
      this.rewardGroup.setPosition(0.0F, -this.panel.getHeight() / 10.0F, 1);
      this.contentGroup.addActor(this.rewardGroup);
      // Only a win gets an explicit plus sign; a loss shows whatever convertMoneyToShortString
      // gives for the raw value.
      String sign = this.won?"+":"";
      Color color = this.won?Layout.orangeDark:Layout.blueTint;
      Actor amountLabel = GUI.createLabel(Assets.font, sign + Util.convertMoneyToShortString(this.reward), color, 0.7F);
      amountLabel.setPosition(150.0F, 220.0F, 1);
      this.rewardGroup.addActor(amountLabel);
      Actor coin = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 60.0F, 60.0F);
      coin.setPosition(250.0F, 220.0F, 1);
      this.rewardGroup.addActor(coin);
      Tweens.fadeIn(this.rewardGroup, 2, 1.0F);
   }

   public void addLightParticle() {
      Actor particle = GUI.createImage(Assets.summaryAtlas.findRegion("lighteffect"));
      // Each sparkle starts at a random point in a box from x -100 to 100 and y -70 to 150 around
      // the effect group.
      particle.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), 1);
      this.effectGroup.addActor(particle);
      this.animateParticle(particle);
   }

   public void init() {
      this.background = GUI.createImage(Assets.background1Texture, Layout.designWidth, Layout.designHeight);
      this.background.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
      this.addActor(this.background);
      this.contentGroup = new Group();
      this.contentGroup.setPosition(Layout.screenCenter.x, Layout.screenCenter.y, 1);
      this.addActor(this.contentGroup);
      this.panel = GUI.createImage(Assets.dialogTexture);
      this.panel.setPosition(0.0F, 0.0F, 1);
      this.contentGroup.addActor(this.panel);
      // Set right after the panel exists, because addWalletBar, the leaderboard position and
      // buildView all use it.
      this.halfHeight = Float.valueOf(this.panel.getHeight() / 2.0F);
      this.addWalletBar();
      this.leaderboard = new GroupLeaderboardAround();
      // The leaderboard's center sits half a band plus the spacing above the panel bottom: with
      // halfHeight 400, -400 + 105.5 + 60 = -234.5.
      this.leaderboard.setPosition(0.0F, -this.halfHeight.floatValue() + this.panelHeight.floatValue() / 2.0F + this.spacing.floatValue(), 1);
      this.contentGroup.addActor(this.leaderboard);
      this.buildView();
   }

   public void addSpotlights() {
      Actor yellowLight = GUI.createImage(Assets.summaryAtlas.findRegion("yellowlight"));
      yellowLight.setPosition(0.0F, 70.0F, 1);
      this.effectGroup.addActor(yellowLight);
      // The two lights share a center and turn opposite ways, one full turn every 8 seconds.
      yellowLight.addAction(Actions.forever(Actions.rotateBy(360.0F, 8.0F)));
      Actor redLight = GUI.createImage(Assets.summaryAtlas.findRegion("redlight"));
      redLight.setPosition(0.0F, 70.0F, 1);
      this.effectGroup.addActor(redLight);
      redLight.addAction(Actions.forever(Actions.rotateBy(-360.0F, 8.0F)));
      Actor trophy = GUI.createImage(Assets.summaryAtlas.findRegion("trophy"));
      trophy.setOrigin(1);
      trophy.setScale(0.8F);
      this.effectGroup.addActor(trophy);
      // The scaleTo(0, 0) step overrides the 0.8 scale set above, so the trophy pops from nothing
      // up to full size over half a second.
      trophy.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F), Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.swingOut)));

      // Five sparkles share effectGroup; each runs its own endless loop.
      for(int index = 0; index < 5; ++index) {
         this.addLightParticle();
      }

   }

   public void animateParticle(final Actor particle) {
      Float minScale = Float.valueOf(0.5F);
      Float maxScale = Float.valueOf(1.5F);
      float scaleX = Util.getRandomFloatNumberInRange(minScale.floatValue(), maxScale.floatValue());
      float scaleY = Util.getRandomFloatNumberInRange(minScale.floatValue(), maxScale.floatValue());
      Float maxDuration = Float.valueOf(1.0F);
      // Scale targets and both durations are drawn once when the sequence is built, so each cycle
      // repeats them; only the position changes per cycle. The durations reuse minScale as their
      // lower bound, giving 0.5 to 1 second.
      particle.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(scaleX, scaleY, Util.getRandomFloatNumberInRange(minScale.floatValue(), maxDuration.floatValue())), Actions.scaleTo(0.0F, 0.0F, Util.getRandomFloatNumberInRange(minScale.floatValue(), maxDuration.floatValue())), Actions.run(new Runnable() {
         public void run() {
            particle.setPosition(Util.getRandomNumberInRange(-100, 100), Util.getRandomNumberInRange(-70, 150), 1);
         }
      }))));
   }

   public void showRewardPopup(double amount) {
      // The target point is near the wallet bar at the top-left, so the coins fly to where the
      // balance is shown.
      RewardPopup popup = new RewardPopup(amount, new Vector2(WalletBar.PANEL_SIZE.x - 120.0F, Layout.designHeight - WalletBar.PANEL_SIZE.y / 2.0F + 20.0F), new RunnableAction() {
         public void run() {
            ButtonSounds.playEffect(Assets.coinStopChangeSound);
            ResultDialog.this.walletBar.refreshWallet();
         }
      });
      // The popup is added to the screen's contentLayer rather than this dialog.
      this.listener.contentLayer.addActor(popup);
   }

   public class RewardAdAction extends RunnableAction {
      public final double amount;
      public final Group button;

      public RewardAdAction(double amount, Group button) {
         this.amount = amount;
         this.button = button;
      }

      public void run() {
         try {
            // Exactly one of the two callbacks below decides the outcome; nothing changes here
            // when the call returns.
            PlatformProxy.getInstance().adsController.showRewardedAds(new ResultDialog.RewardAdAction.RewardGrantedRunnable(), new ResultDialog.RewardAdAction.AdFailedRunnable());
         } catch (Exception exception) {
            ResultDialog.this.listener.showFloatingMessage(Util.locale.get("adCanNotLoadMessage"));
         }

      }

      public class AdFailedRunnable implements Runnable {
         public AdFailedRunnable() {
         }

         public void run() {
            ResultDialog.this.listener.showFloatingMessage(Util.locale.get("adFailMessage"));
         }
      }

      public class RewardGrantedRunnable implements Runnable {
         public RewardGrantedRunnable() {
         }

         public void run() {
            PlatformProxy.getInstance().analyticsController.trackCustomEvent("viewed_x2_sumary");
            // The wallet is credited before the popup runs; the popup's end callback only
            // refreshes the bar's display.
            GameData.getInstance().userData.changeWallet(RewardAdAction.this.amount);
            ResultDialog.this.showRewardPopup(RewardAdAction.this.amount);
            // Removing the button prevents a second claim from this dialog.
            ResultDialog.this.buttonGroup.removeActor(RewardAdAction.this.button);
            ResultDialog.this.listener.adsDisabled = true;
         }
      }
   }
}
