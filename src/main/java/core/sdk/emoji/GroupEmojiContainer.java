/*
 * Shows a row of six clickable emoji and pops the chosen one up in a separate display group. A
 * click runs the onEmojiSelected callback, shows the emoji and sends an analytics event named
 * after it. The display group can be passed in so that several containers share one. If none is
 * given, init creates one 200 units above the center. showEmoji removes the display group's first
 * child before adding the new emoji.
 */
package core.sdk.emoji;

import app.game.ButtonSounds;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupEmojiContainer extends Group {


	public Group groupActorEmojiContainer, groupActorEmojiShow;
	public boolean isShowListEmoji = true;
	public static float SIZE = 100.0f;
	public Runnable onEmojiSelected; 

	public void init(){
		initGroups();
		if(isShowListEmoji) {
			initListEmoji();
		}
	}

	public void initGroups(){
		if(groupActorEmojiShow == null) {
			groupActorEmojiShow = new Group();
			groupActorEmojiShow.setPosition(0, 200, Align.center);
			addActor(groupActorEmojiShow);
		}
		// A new list group is created on every init call, even when the display group was passed
		// in.
		groupActorEmojiContainer = new Group();
		
		groupActorEmojiContainer.setPosition(0, 0, Align.center);
		addActor(groupActorEmojiContainer);
	}

	public void initListEmoji(){



		List<String> emojis = Arrays.asList(ActorEmoji.EmojiAngry,ActorEmoji.EmojiBossMask,ActorEmoji.EmojiBrain,ActorEmoji.EmojiCry,ActorEmoji.EmojiLikeit,ActorEmoji.EmojiShit);

		emojis = new ArrayList<String>(emojis);



		for (int i = 0; i < emojis.size(); i++) {
			final String emojiName = emojis.get(i);
			Actor emojiActor = ActorEmoji.create(emojiName);
			float offset = SIZE * 0.72f;
			// Emoji are spaced 72 units apart starting at x 50, so the third sits at 194. Being 90
			// units wide, neighbours overlap by 18.
			emojiActor.setPosition((offset * i) + 50, 0);
			emojiActor.setSize(SIZE * 0.9f,SIZE * 0.9f);

			ButtonSounds.addClickSoundListener(emojiActor, new RunnableAction() {

				@Override
				public void run() {

					if (onEmojiSelected != null) {
						onEmojiSelected.run();
					}
					showEmoji(emojiName);
					
					PlatformProxy.getInstance().analyticsController.trackCustomEvent("emoji_type_" + emojiName);
				}
			});

			groupActorEmojiContainer.addActor(emojiActor);
		}

	}

	public void showEmoji(final String emojiName){

		// Clearing the old emoji's actions stops its animation before it is taken off.
		if(groupActorEmojiShow.hasChildren()) {
			groupActorEmojiShow.getChild(0).clearActions();
			groupActorEmojiShow.getChild(0).remove();
		}

		final ActorEmoji emoji = ActorEmoji.create(emojiName);
		emoji.setSize(SIZE,SIZE);
		emoji.setOrigin(Align.center);
		emoji.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.scaleTo(1,1,0.2f,Interpolation.swingOut)));
		// The 3-second delay runs on the display group, not on the emoji. After it, the emoji
		// shrinks to nothing over 0.2 seconds and removes itself.
		groupActorEmojiShow.addAction(Actions.delay(3,Actions.run(new Runnable() {

			@Override
			public void run() {
				emoji.addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.scaleTo(0,0,0.2f,Interpolation.swingIn),Actions.run(new Runnable() {

					@Override
					public void run() {
						emoji.remove();

					}
				})));

			}
		})));


		groupActorEmojiShow.addActor(emoji);
	}


	public GroupEmojiContainer(){
		init();
	}
	
	public GroupEmojiContainer(final Group groupActorEmojiShow,boolean isShowListEmoji){
		this.groupActorEmojiShow = groupActorEmojiShow;
		this.isShowListEmoji = isShowListEmoji;
		// Starts with a no-op callback that callers can replace.
		onEmojiSelected = new Runnable() {
			
			@Override
			public void run() {
			}
		};
		init();
	}
}
