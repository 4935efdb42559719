/*
 * Builds emoji images from one shared atlas. create turns the random name into one of the six
 * pictures, and the constructor then looks the name up in the atlas.
 */
package core.sdk.emoji;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.Util;

import java.util.Arrays;
import java.util.List;

/**
 * One emoji picture, named by one of the constants below; its region in images/sdk/emoji/emoji.atlas
 * has the same name.
 */
public class ActorEmoji extends Image {

	public static String EmojiAngry = "angry";
	public static String EmojiBossMask = "bossmask";
	public static String EmojiBrain = "brain";
	public static String EmojiCry = "cry";
	public static String EmojiLikeit = "likeit";
	public static String EmojiShit = "shit";
	/** Not a picture: create picks one of the six at random for it. */
	public static String EmojiRandom = "random";

	/**
	 * Loaded when the class is first used, so the graphics context must already exist by then.
	 */
	static public TextureAtlas emojiAtlas = new TextureAtlas("images/sdk/emoji/emoji.atlas");

	public ActorEmoji(String emojiName) {
		// findRegion gives null for a name the atlas lacks, so the name must match a region.
		super(emojiAtlas.findRegion(emojiName));
	}

	public static ActorEmoji create(String emojiName) {
		// A null name throws here.
		if (emojiName.equals(EmojiRandom)) {
			List<String> emojis = Arrays.asList(EmojiAngry, EmojiBossMask, EmojiBrain, EmojiCry, EmojiLikeit, EmojiShit);
			// Draws an index with 0 and 5 as its bounds for the list of six names.
			emojiName = emojis.get(Util.getRandomNumberInRange(0, emojis.size() - 1));
		}
		return new ActorEmoji(emojiName);
	}
}
