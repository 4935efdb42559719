/*
 * Language picker dialog: a light dim layer and a panel that slides down to the screen center,
 * with one LanguageOption per entry of languageNames. Tapping an option saves its code in GameData
 * and, through onComplete, clears the ring on every option before the tapped one shows its own.
 * The close icon and the close button run onClose if it is set. Otherwise they call hide, which
 * slides the panel out, reloads the language and returns to the home screen.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;
import app.game.MainGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageDialog extends Group implements IGroupCommon, RewardCallback {

    public ActorBackgroundOpacity dim;
    public Group panel, optionsGroup, closeGroup;

    public Image frame;

    public Image closeIcon;

    public Image titleBar;
    public Label titleLabel;

    // Use onClose to change event
    public Runnable onClose = null;

    /**
     * Parallel to languageCodes: buildOptions pairs the two lists by index, so both need the same
     * length and order.
     */
    public static ArrayList<String> languageNames = new ArrayList<String>(
            Arrays.asList("Deutsch","English", "Español", "Français", "Português","Tiếng Việt")
    );

    public static ArrayList<String> languageCodes = new ArrayList<String>(
            Arrays.asList("de","en", "es", "fr", "pt","vi")
    );

    public LanguageDialog(){
        super();
        init();
    }

    public LanguageDialog(Runnable onClose){
        super();
        this.onClose = onClose;
        init();
    }

    /**
     * Called by a LanguageOption after it saves its code; hides the selected ring on every option,
     * and the option then shows its own. Each child of optionsGroup is cast to LanguageOption, so
     * only options may be added there.
     */
    @Override
    public void onComplete(){
        for(Actor actor : optionsGroup.getChildren()){
            ((LanguageOption)actor).hideSelected();
        }
    }

    public void initData() {

    }

    public void bindClose(Actor btn) {
        ButtonSounds.addClickEffect(btn, new RunnableAction() {
            @Override
            public void run() {
                // A set onClose fully replaces hide, so that runnable is responsible for closing
                // the dialog.
                if (onClose != null)
                    onClose.run();
                else hide();
            }
        });
    }

    public void buildPanel() {
        frame = GUI.createImage(Assets.dialogSettingTexture);
        frame.setPosition(0, 0, Align.center);
        frame.setOrigin(Align.center);
        // Stretches the frame to 1.2 times its height about its center. The title, close icon and
        // close button positions multiply the height by 1.2 to reach the stretched edges.
        frame.setScaleY(1.2f);
        panel.addActor(frame);

        titleBar = GUI.createImage(Assets.commonAtlas.findRegion("dialogtitle"));
        titleBar.setPosition(0, frame.getHeight() * 1.2f / 2, Align.center);
        panel.addActor(titleBar);

        titleLabel = GUI.createLabel(Assets.font, Util.getTextLocale("language"), Layout.whiteColor, 0.5f);
        titleLabel.setPosition(0, (frame.getHeight()) * 1.2f / 2, Align.center);
        panel.addActor(titleLabel);

        closeIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnClose"));
        closeIcon.setPosition(frame.getWidth() / 2 - 10, (frame.getHeight() * 1.2f / 2 - 10), Align.center);
        panel.addActor(closeIcon);

        buildOptions();

        closeGroup = GUI.createButton(Assets.settingAtlas.findRegion("btnorange"), Util.locale.get("close"), Layout.wideButtonSize.x, Layout.wideButtonSize.y, Assets.font, 0.4f);
        closeGroup.setPosition(0, -frame.getHeight() * 1.2f / 2, Align.center);
        panel.addActor(closeGroup);
    }

    public void buildOptions() {
        optionsGroup = new Group();
        optionsGroup.setPosition(0, 0, Align.center);
        panel.addActor(optionsGroup);

        int half = languageNames.size() / 2;

        for (int i = 0; i < languageNames.size(); i++) {
            String lName = languageNames.get(i);
            String lCode = languageCodes.get(i);
            Actor option = new LanguageOption(LanguageDialog.this,lName,lCode);
            // Spaces rows 60 units apart around the center: with six languages half is 3, so y
            // goes from 150 for i = 0 down to -150 for i = 5.
            option.setPosition(0,(half - i) * 60 - 30, Align.center);
            optionsGroup.addActor(option);
        }
    }

    /**
     * The fade and slide run over 0.3 seconds and end with the dialog invisible, but loadLanguage
     * and goHomeScreen run right away without waiting for the animation.
     */
    public void hide() {
        dim.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.sequence(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }
        ));
        Util.loadLanguage();
        MainGame.getInstance().goHomeScreen();
    }

    public void init() {
        initElements();
        // Events are bound after elements because bindClose needs closeIcon and closeGroup to
        // exist.
        initEvents();
        initData();
        setVisible(false);
    }

    public void initElements() {
        dim = new ActorBackgroundOpacity(Layout.designWidth, Layout.designHeight, new Color(0, 0, 0, 1f / 10));
        addActor(dim);

        panel = new Group();
        // Starts 300 units above center, the same place hide sends it. show slides it down into
        // view and hide returns it here.
        panel.setPosition(Layout.screenCenter.x, Layout.screenCenter.y + 300, Align.center);
        addActor(panel);

        buildPanel();
    }

    public void initEvents() {
        bindClose(closeIcon);
        bindClose(closeGroup);
    }

    public void show() {
        setVisible(true);
        dim.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        panel.addAction(Actions.moveToAligned(Layout.screenCenter.x, Layout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));
    }
}
