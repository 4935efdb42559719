/*
 * Shows an avatar image with a frame image added over it, the frame 1.25 times the avatar's side;
 * both are sized from size and looked up by region name in their atlases.
 */
package app.ui.dialog;

import app.game.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.GameData;

import core.classes.GUI;

public class AvatarView extends Group {

    public Image avatarImage, frameImage;
    public Float size = 80f;

    public AvatarView(){
        // Uses the equipped avatar, turned into a region name string, and the equipped frame from
        // GameData.
        this(String.valueOf(GameData.getInstance().userItemsData.avatarEquipped),GameData.getInstance().userItemsData.frameEquipped);
    }

    public void setAvatar(String avName){
        avatarImage.setDrawable(new TextureRegionDrawable(Assets.avatarAtlas.findRegion(avName)));
    }

    public void setFrame(String frName){
        frameImage.setDrawable(new TextureRegionDrawable(Assets.frameAtlas.findRegion(frName)));
    }

    /**
     * Resizes by scaling the whole group, not the images: scale is the new size over the stored
     * one, so 80 to 40 gives 0.5, and then the stored size is replaced.
     */
    public void setSize(Float size){
        setScale(size/this.size);
        this.size = size;
    }

    public AvatarView(String avName,String frName){
        avatarImage = GUI.createImage(Assets.avatarAtlas.findRegion(avName),size,size);
        addActor(avatarImage);

        frameImage = GUI.createImage(Assets.frameAtlas.findRegion(frName),size * 1.25f, size * 1.25f);
        addActor(frameImage);
    }
}
