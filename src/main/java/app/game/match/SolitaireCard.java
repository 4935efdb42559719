/*
 * A scene2d card actor that stores a resting position, rotation and scale, and its animations move
 * the actor toward them. A drag listener on the face image sends touches to onTouchDown, onDragged
 * and onTouchUp. These check GameTable's board and the current column's nameBox, then either hand
 * the card to GameTable.dropOnPile or moveToColumn or send it back. Pile membership is set through
 * setPile and leavePile, which work with CardPile's add and remove methods.
 */
package app.game.match;

import app.game.Assets;
import app.game.ButtonSounds;
import app.game.Layout;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

/**
 * backImage holds the equipped card back and faceImage holds the rank texture, and show() swaps to
 * the rank image. States in use are 0 after dealing, 1 after placeAt, 3 once settled and 4 while
 * held.
 */
public class SolitaireCard extends Group
{
    /**
     * highlightImage is attached from the start but hidden, while faceImage is created without
     * being attached until show() or flipFace() adds it.
     */
    public Image faceImage, backImage, highlightImage;

    public Integer state = 0;

    public String label;
    public Integer rank, pileType;

    public Boolean dragEnabled, king, selected;
    public CardPile pile;

    /**
     * These are the resting scale and rotation that slideTo, returnToPile and returnToOrigin
     * restore. Setting the actor's own rotation, as onTouchDown does, leaves them unchanged.
     */
    public Float baseScale = 1f, rotation = 0f;

    /**
     * This is the resting centre, not the actor's current spot: dragging moves the actor but not
     * this vector, so a failed drop returns here.
     */
    public Vector2 position;


    /**
     * This constructor builds only backImage, with no highlight, rank image or listener, so
     * methods that touch those need the rank constructor.
     */
    public SolitaireCard()
    {
        // The offscreen components are copied instead of sharing Layout's vector, because later
        // code writes position.x and position.y in place.
        position = new Vector2(Layout.offscreenPosition.x, Layout.offscreenPosition.y);
        selected = dragEnabled = false;
        setPosition(position.x, position.y, Align.center);

        createBack();
    }

    public SolitaireCard(int rank)
    {
        this.rank = rank;
        // king is true only for rank 13, and setRank keeps it in step when the rank changes.
        this.king = rank == 13;

        position = new Vector2(Layout.offscreenPosition.x, Layout.offscreenPosition.y);
        selected = dragEnabled = false;
        setPosition(position.x, position.y, Align.center);

        createImages();
        addInputListener();
    }

    public void showHighlight()
    {
        highlightImage.setVisible(true);
    }

    /**
     * Records the target and shows the back. After the delay it snaps scale and rotation, then
     * moves over 0.25s. When the move ends, the sound plays only if state was still 0, and state
     * then becomes 3.
     */
    public void slideTo(float x, float y, float rotation, float duration)
    {
        this.rotation = rotation;
        position.x = x;
        position.y = y;

        if (faceImage.hasParent()) removeActor(faceImage);
        if (!backImage.hasParent()) addActor(backImage);

        toFront();
        addAction(Actions.sequence(Actions.delay(duration), Actions.scaleTo(baseScale, baseScale), Actions.rotateTo(rotation), Actions.moveToAligned(x, y, Align.center, 0.25f, Interpolation.fastSlow), new RunnableAction() { @Override public void run() { if (state == 0) { ButtonSounds.playEffect(Assets.cardOpenPackage2Sound); } state = 3; } } ));
    }


    public void onTouchDown(InputEvent event, float x, float y, int pointer)
    {
        // While state is 4 the card is held; the actor is turned upright, but the rotation field
        // keeps the angle to return to.
        state = 4;
        selected = true;
        showHighlight();
        setRotation(0f);
        toFront();
    }

    public void onTouchUp(InputEvent event, float x, float y, int pointer)
    {
        selected = false;

        // Cancels any scale actions left over from onDragged before the drop is decided.
        clearActions();
        hideHighlight();

        float absX = event.getStageX();
        float absY = event.getStageY();

        // A board hit takes priority. The nameBox is checked only on a miss, and it accepts only
        // cards whose pile is TYPE_PLAY. This path and resetPosition both read pile.pileType, so
        // the card must still be in a pile.
        if (GameTable.board.selectAt(absX, absY))
        {
            if (GameTable.board.canPlaceCard(this)) GameTable.dropOnPile(this);
            else
            {
                // Hides the slot border that onDragged showed, because the slot refused the card.
                GameTable.board.getSelectedSlot().hideBorder();
                resetPosition();
            }
        }
        else if (GameTable.columns[GameTable.currentColumn].nameBox.selectAt(absX, absY) && this.pile.pileType == GameTable.TYPE_PLAY) GameTable.moveToColumn(this);
        else resetPosition();
    }

    public void setRank(int rank)
    {
        this.rank = rank;
        this.king = rank == 13;

        // Only the rank image is retextured; backImage keeps the equipped back.
        faceImage.setDrawable(new TextureRegionDrawable(Assets.cardAtlas.findRegion(String.valueOf(rank))));
    }

    public void flyToPile(float x, float y, float scale, Runnable callback)
    {
        position.x = x;
        position.y = y;
        this.rotation = 0f;
        this.baseScale = scale;
        dragEnabled = false;

        show();
        toFront();
        // The 0.2s move ends 5 left and 5 up from the target, then a 0.05s move settles it. For
        // example, a target of (100, 200) passes through (95, 205). The scale and rotation changes
        // have no duration and so apply at once.
        addAction(Actions.sequence(Actions.scaleTo(scale, scale), Actions.rotateTo(rotation), Actions.moveToAligned(x-5f, y+5f, Align.center, 0.2f), Actions.moveToAligned(x, y, Align.center, 0.05f), Actions.run(new Runnable() { public void run() { ButtonSounds.playEffect(Assets.cardPlace2Sound); } }), Actions.run(callback)));
    }

    public void flyToPileWithBorder(float x, float y, float scale, Runnable callback)
    {
        position.x = x;
        position.y = y;
        this.rotation = 0f;
        this.baseScale = scale;
        dragEnabled = false;

        show();
        toFront();
        // Like flyToPile, with a border pulse at landing: the border is 20 larger than the card
        // and grows to 1.25 while fading over 0.2s, then removes itself. The callback does not
        // wait for the pulse, because the pulse runs on borderImage's own actions.
        addAction(Actions.sequence(Actions.scaleTo(scale, scale), Actions.rotateTo(rotation), Actions.moveToAligned(x-5f, y+5f, Align.center, 0.2f, Interpolation.sineOut), Actions.moveToAligned(x, y, Align.center, 0.05f), Actions.run(new Runnable() { public void run() { ButtonSounds.playEffect(Assets.cardPlace1Sound); Image borderImage = GUI.createImage(Assets.cardAtlas.findRegion("border1"), Layout.cardSize.x+20f, Layout.cardSize.y+20f); borderImage.toBack(); borderImage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.25f, 1.25f, 0.2f), Actions.alpha(0f, 0.2f)), Actions.run(new Runnable() { public void run() { borderImage.remove(); } }))); addActor(borderImage); } }), Actions.run(callback)));
    }

    public void lockAfterFlip()
    {
        // state becomes 3 only through the flip's callback.
        flipFace(new Runnable() { public void run() { state = 3; }});
    }

    public void flipFace(Runnable callback)
    {
        // When backImage is not attached, nothing happens and the callback is never run.
        if (backImage.hasParent())
        {
            // The face image is attached only after backImage is detached, and the callback runs
            // at the end of the face image's action.
            backImage.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.15f), new RunnableAction() { public void run() { removeActor(backImage); backImage.addAction(Actions.scaleTo(1f, 1f)); faceImage.addAction(Actions.scaleTo(0f, 1f)); addActor(faceImage); faceImage.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.15f), Actions.run(callback))); }}));
        }
    }

    public void returnToPile(float waitTime)
    {
        // The delay is skipped when state is 1. After the 0.25s move, state 0 plays a sound and
        // the border effect, and state 1 waits waitTime, then rises 30px and drops back over 0.2s
        // before the effect; playBorderEffect sets state to 3 itself. Any other state becomes 3 at
        // once. For example, state 1 with waitTime 0.5 moves at once, pauses 0.5s, then bounces.
        addAction(Actions.sequence(Actions.delay((state == 1 ? 0f : waitTime)), Actions.scaleTo(baseScale, baseScale), Actions.rotateTo(rotation), Actions.moveToAligned(position.x, position.y, Align.center, 0.25f, Interpolation.fastSlow), Actions.run(new Runnable() { public void run()  { if (state == 0) { ButtonSounds.playEffect(Assets.cardOpenPackage2Sound); playBorderEffect(); } else if (state == 1) addAction(Actions.sequence(Actions.delay(waitTime), Actions.moveToAligned(position.x, position.y+30f, Align.center, 0.1f, Interpolation.fastSlow), Actions.moveToAligned(position.x, position.y, Align.center, 0.1f, Interpolation.fastSlow), Actions.run(new Runnable() { public void run() { playBorderEffect(); } }))); else state = 3; } })));
    }

    public void playDealAnimation(float waitTime)
    {
        // Moves the card over 0.5s to the offscreen x, with y raised by a random step times 20,
        // then jumps instantly to the offscreen point. At the end, state 0 is set, the face is
        // retextured from rank and the back is shown.
        addAction(Actions.sequence(Actions.delay(waitTime), Actions.run(new Runnable() { public void run() { ButtonSounds.playEffect(Assets.cardFlipSound); } }), Actions.scaleTo(1f, 1f), Actions.rotateTo(0f), Actions.moveToAligned(Layout.offscreenPosition.x, Layout.offscreenPosition.y+(Util.getRandomNumberInRange(0, 10)*20), Align.center, 0.5f), Actions.moveToAligned(Layout.offscreenPosition.x, Layout.offscreenPosition.y, Align.center), Actions.run(new Runnable() { public void run() { state = 0; faceImage.setDrawable(new TextureRegionDrawable(Assets.cardAtlas.findRegion(String.valueOf(rank)))); removeActor(faceImage); addActor(backImage); } } )));
    }

    public void returnToOrigin()
    {
        // A quicker 0.1s return, used by resetPosition for cards outside play piles.
        addAction(Actions.sequence(Actions.scaleTo(baseScale, baseScale), Actions.rotateTo(rotation), Actions.moveToAligned(position.x, position.y, Align.center, 0.1f), new RunnableAction() { public void run()  { state = 3; } }));
    }

    public void disableDrag()
    {
        dragEnabled = false;
    }

    public void placeAt(float x, float y)
    {
        // Places the card instantly with state 1. Because position is updated too, later returns
        // come back here.
        state = 1;
        position.x = x;
        position.y = y;
        setScale(baseScale, baseScale);
        setPosition(x, y, Align.center);
        toFront();
    }

    public void placeAtWithDepth(float x, float y, boolean enforceDepth)
    {
        placeAt(x, y);
        // toBack runs after placeAt's toFront, so enforceDepth puts the card behind its siblings.
        if (enforceDepth) toBack();
    }

    public void onDragged(InputEvent event, float x, float y, int pointer)
    {
        // x and y are local to faceImage, so subtracting half the face size keeps the touch point
        // at the face's centre. For a 100x140 face touched at (70, 90), the card moves by (20,
        // 20).
        moveBy(x-(faceImage.getWidth()/2f), y-(faceImage.getHeight()/2f));
        float absX = event.getStageX();
        float absY = event.getStageY();
        if (GameTable.board.selectAt(absX, absY))
        {
            GameTable.board.getSelectedSlot().showBorder();
            // The scale gives a hint of the target: 1.05 over a board slot, 0.85 over the column
            // nameBox for play-pile cards, and 1 elsewhere.
            addAction(Actions.scaleTo(1.05f, 1.05f, 0.1f));
        }
        else if (GameTable.columns[GameTable.currentColumn].nameBox.selectAt(absX, absY) && this.pile.pileType == GameTable.TYPE_PLAY)
        {
            GameTable.columns[GameTable.currentColumn].nameBox.getSelectedCard().showBorder();
            addAction(Actions.scaleTo(0.85f, 0.85f, 0.1f));
        }
        else addAction(Actions.scaleTo(1f, 1f, 0.1f));
    }

    public void playBorderEffect()
    {
        float stretch = 1.15f;
        // The border is as wide as the card and 15% taller; it grows to 1.25 and fades over 0.5s,
        // and it sets state to 3 only when it is removed.
        Image borderImage = GUI.createImage(Assets.cardAtlas.findRegion("border2"), Layout.cardSize.x*1f, Layout.cardSize.y*1f*stretch);
        borderImage.toBack();
        borderImage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.25f, 1.25f, 0.5f, Interpolation.fastSlow), Actions.alpha(0f, 0.5f, Interpolation.fastSlow)), Actions.run(new Runnable() { public void run() { state = 3; borderImage.remove();} } ) ));
        addActor(borderImage);
    }

    public void enableDrag()
    {
        dragEnabled = true;
    }



    public void hideHighlight()
    {
        highlightImage.setVisible(false);
    }

    public void createHighlight()
    {
        highlightImage = GUI.createImage(Assets.cardAtlas.findRegion("border1"), Layout.cardSize.x*1f, Layout.cardSize.y*1f);
        highlightImage.setVisible(false);
        this.addActor(highlightImage);
    }

    public void createBack()
    {
        // The back texture is chosen by the name of the back the user has equipped, read from
        // GameData.
        backImage = GUI.createImage(Assets.backCardAtlas.findRegion(GameData.getInstance().userItemsData.backCardEquipped), Layout.cardSize.x*1f, Layout.cardSize.y*1f);
        this.addActor(backImage);
    }

    public void createFaceUp()
    {
        faceImage = GUI.createImage(Assets.cardAtlas.findRegion(String.valueOf(rank)), Layout.cardSize.x*1f, Layout.cardSize.y*1f);
    }

    public void addInputListener()
    {
        // The listener sits on faceImage, so only cards with the rank image attached receive
        // input. Every handler accepts pointer 0 only.
        faceImage.addListener(new DragListener()
        {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer)
            {
                if (dragEnabled && pointer == 0) onTouchDown(event, x, y, pointer);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer)
            {
                // selected is set only in onTouchDown, so drag and dragStop are ignored unless
                // dragStart went through while dragging was enabled.
                if (dragEnabled && selected && pointer == 0) onDragged(event, x, y, pointer);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer)
            {
                if (dragEnabled && selected && pointer == 0) onTouchUp(event, x, y, pointer);
            }
        });
    }

    public void show()
    {
        removeActor(backImage);
        addActor(faceImage);
    }

    public void createImages()
    {
        // The face is created but not attached, so a new card shows its back until show() or a
        // flip.
        createHighlight();
        createBack();
        createFaceUp();
    }

    public void moveTo(float x, float y, float rotation, float waitTime)
    {
        this.rotation = rotation;
        position.x = x;
        position.y = y;

        // Pushed behind its siblings while it travels. State 1 cards flip before returning, while
        // others switch to the face at once.
        toBack();

        if (state == 1) flipFace(new Runnable() { public void run() { returnToPile(waitTime); } });
        else
        {
            show();
            returnToPile(waitTime);
        }
    }

    public void showFaceWithEffect(int rank)
    {
        // Only the texture changes; the rank and king fields stay as they were. Each call adds
        // another particle actor.
        faceImage.setDrawable(new TextureRegionDrawable(Assets.cardAtlas.findRegion(String.valueOf(rank))));
        addActor(new ActorParticleEffect(Assets.winxParticle, false));
    }

    public void restoreState(CardState cardState)
    {
        this.rank = cardState.rank;
        this.pileType = cardState.pileType;
        this.king = cardState.king;
        this.dragEnabled = cardState.dragEnabled;
        this.state = cardState.state;
        this.rotation = cardState.rotation;
        this.baseScale = cardState.baseScale;
        this.label = cardState.label;
        // Takes the snapshot's own Vector2, so afterwards the card and cardState share one
        // position object. The pile field is set, but no pile's list is changed and the actor is
        // not moved.
        this.position = cardState.position;
        this.pile = cardState.pile;
        faceImage.setDrawable(new TextureRegionDrawable(Assets.cardAtlas.findRegion(String.valueOf(rank))));
    }

    public void resetPosition()
    {
        // Play-pile cards are not animated back by themselves; the current column lays out its
        // seats again instead.
        if (pile.pileType == GameTable.TYPE_PLAY) GameTable.columns[GameTable.currentColumn].layoutSeats();
        else returnToOrigin();
    }

    public void leavePile()
    {
        // Does nothing when the card has no pile; otherwise removeCard also clears the card's pile
        // field.
        if (pile != null) pile.removeCard(this);
    }

    public void setPile(CardPile pile)
    {
        // Only the field is set; CardPile.addCard is what also puts the card in the list.
        this.pile = pile;
    }

}
