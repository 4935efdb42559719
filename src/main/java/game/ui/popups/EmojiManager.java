/*
 * Keeps one emoji bubble container per seat of GameTable.columns, each in its own Group placed
 * near that seat inside parentGroup, and shows emojis in them by list index. The constructor
 * builds the list at once, so the seats must exist before an EmojiManager is created. The random
 * and angry methods pass a chance gate and skip the seat whose seatIndex equals
 * BotRoster.seatOffset; showStateEmoji picks an emoji from the seat's isWinner flag.
 */
package game.ui.popups;

import app.game.match.BotRoster;
import app.game.match.GameTable;
import app.game.match.MatchScreen;
import app.game.match.SeatActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import core.classes.Util;
import core.sdk.emoji.ActorEmoji;
import core.sdk.emoji.GroupEmojiContainer;

import java.util.ArrayList;

public class EmojiManager {
    public ArrayList<GroupEmojiContainer> emojiContainers;
    public GameTable stage;
    public Group parentGroup;

    public EmojiManager(MatchScreen stage, Group parentGroup) {
        this.stage = stage;
        this.parentGroup = parentGroup;
        buildEmojis();
    }

    public void buildEmojis() {
        // Both branches add a container, so every seat gets one, in column order: container i
        // belongs to columns[i].
        emojiContainers = new ArrayList<>();
        int length = GameTable.columns.length;

        for (int i = 0; i < length; i++) {
            SeatActor seat = GameTable.columns[i];

            if (seat.seatIndex == BotRoster.seatOffset) {
                addEmojiContainer(seat);
            } else {
                addEmojiContainer(seat);
            }
        }
    }

    public void addEmojiContainer(SeatActor seat) {
        Group group = new Group();
        // The seat group's position on the stage is the anchor for the bubble.
        Vector2 vec = Util.getActorPositionOnStage(seat.seatGroup);
        // Centers the bubble 50 units left of and below the seat's seatGroup, in stage coordinates.
        group.setPosition(vec.x - 50, vec.y - 50, Align.center);
        parentGroup.addActor(group);
        GroupEmojiContainer emojiContainer = new GroupEmojiContainer(group, false);
        emojiContainers.add(emojiContainer);
    }
    public boolean isCharacterType(SeatActor seat){
        return seat != null && seat.seatIndex == BotRoster.seatOffset;
    }
    public void showEmoji(int index, String emoji) {
        // Indexes outside the list are ignored without error.
        if(index >= 0 && index < emojiContainers.size()){
            emojiContainers.get(index).showEmoji(emoji);
        }
    }

    public void maybeShowRandomEmoji(int seatIndex){
        // columns is read before showEmoji's bounds check, so seatIndex must be a valid columns
        // index or this throws. The emoji appears only when the draw from 0 to 5 gives 0.
        if(!isCharacterType(GameTable.columns[seatIndex])){
            if(Util.getRandomNumberInRange(0, 5) == 0) {
                showEmoji(seatIndex, ActorEmoji.EmojiRandom);
            }
        }
    }


    public void maybeShowAngryEmoji(int seatIndex){
        if(!isCharacterType(GameTable.columns[seatIndex])){
            if(Util.getRandomNumberInRange(0, 5) == 0) {
                // After the same chance gate, a second draw from 0 to 1 picks crying on 0 and
                // angry otherwise.
                if(Util.getRandomNumberInRange(0, 1) == 0) {
                    showEmoji(seatIndex, ActorEmoji.EmojiCry);
                }else{
                    showEmoji(seatIndex, ActorEmoji.EmojiAngry);
                }
            }
        }
    }

    public void showStateEmoji(int seatIndex){
        if(GameTable.columns[seatIndex].isWinner){
            showEmoji(seatIndex, ActorEmoji.EmojiBossMask);
        }else{
            showEmoji(seatIndex, ActorEmoji.EmojiCry);
        }
    }

    public void refreshEmojis(){
        for(SeatActor seat : GameTable.columns) {
            // Uses each seat's own seatIndex, not its loop position, as the index into both
            // columns and the containers.
            showStateEmoji(seat.seatIndex);
        }
    }
}
