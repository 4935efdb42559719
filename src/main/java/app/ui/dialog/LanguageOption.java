/*
 * One row of the language picker: a tag image, the language name, and two rings at the same spot,
 * with the blue selected ring added over the white one. On creation it shows the blue ring if its
 * code matches the code saved in GameData. A tap saves its code, asks the owner to clear every
 * ring, then shows its own.
 */
package app.ui.dialog;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;

public class LanguageOption extends Group {

    public Group container;
    public Image tagImage;

    public Image whiteRing;
    public Image selectedRing;

    public Label labelName;

    public boolean highlighted = false;

    public String languageCode;
    public String languageName;

    public RewardCallback owner;

    public LanguageOption(RewardCallback callback,String name, String code) {
        super();
        languageName = name;
        languageCode = code;
        owner = callback;
        init();
    }

    public void refreshSelection(){
        // Compares the saved code with this option's code; the blue ring shows only on a match.
        if(GameData.getInstance().languageData.selectedLanguageCode.equals(languageCode))
            showSelected();
        else hideSelected();
    }

    public void showSelected(){
        selectedRing.setVisible(true);
    }
    public void hideSelected(){
        selectedRing.setVisible(false);
    }

    public void init() {
        initElements();
        // Must follow initElements, which creates selectedRing.
        refreshSelection();
        initEvents();
    }

    public void initElements() {

        container = new Group();

        tagImage = new Image(Assets.settingAtlas.findRegion("shorttag"));
        tagImage.setPosition(0, 0, Align.center);

        labelName = GUI.createLabel(Assets.font, languageName, Layout.greenTint, 0.4f);
        labelName.setPosition(-20, 0, Align.center);

        whiteRing = new Image(Assets.settingAtlas.findRegion("whiteellipse"));
        whiteRing.setPosition(tagImage.getWidth() / 2 - 30f, 0, Align.center);
        whiteRing.setVisible(true);

        selectedRing = new Image(Assets.settingAtlas.findRegion("blueellipse"));
        selectedRing.setPosition(tagImage.getWidth() / 2 - 30f, 0, Align.center);
        selectedRing.setVisible(false);

        container.addActor(tagImage);
        container.addActor(labelName);
        container.addActor(whiteRing);
        container.addActor(selectedRing);

        addActor(container);
    }

    public void initEvents() {
        // The listener sits on the whole row, so tapping the tag, the label or a ring selects it.
        ButtonSounds.addClickEffect(this, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().languageData.setSelectedLanguageCode(languageCode);
                // Order matters: owner.onComplete hides the ring on every option, this one
                // included, so showSelected must come after it.
                owner.onComplete();
                showSelected();
            }
        });
    }
}
