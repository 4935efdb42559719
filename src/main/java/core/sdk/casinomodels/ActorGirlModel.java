/*
 * Plays a looping Spine skeleton animation as a scene2d actor. create loads the skeleton from the
 * shared girl-model atlas and a JSON file, then starts track 0 looping. Each draw advances the
 * animation by the frame delta and draws the skeleton with its own design-size camera. It then
 * restores the batch's projection.
 */
package core.sdk.casinomodels;

import app.game.Layout;

import com.esotericsoftware.spine.SkeletonRenderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class ActorGirlModel extends Actor{

	public Skeleton skeleton;
	public AnimationState state;

	public OrthographicCamera camera;
	public SkeletonRenderer renderer;
	public TextureAtlas atlas;
	/** The batch's projection, kept while the skeleton draws with the camera's. */
	public Matrix4 projection = new Matrix4();

	public ActorGirlModel() {
		create();
	}

	public void create() {

		this.camera = new OrthographicCamera();
		// The camera covers the design resolution, so the skeleton's position is in design units
		// whatever the stage's camera is.
		this.camera.setToOrtho(false, Layout.designWidth, Layout.designHeight);
		this.renderer = new SkeletonRenderer();

		atlas = AssetsGirlModel.atlas;

		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(1.1f);

		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("images/casinomodels/model2.json"));

		skeleton = new Skeleton(skeletonData);
		// Horizontally centered, 400 units below the vertical center.
		skeleton.setPosition(Layout.designWidth/2f,Layout.designHeight/2f-400);

		AnimationStateData stateData = new AnimationStateData(skeletonData);

		state = new AnimationState(stateData);
		// Plays the animation 20% faster than authored.
		state.setTimeScale(1.2f);
		state.setAnimation(0, "animtion0", true);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		state.update(Gdx.graphics.getDeltaTime());
		camera.update();
		projection.set(batch.getProjectionMatrix());
		batch.setProjectionMatrix(camera.combined);
		state.apply(skeleton);
		skeleton.updateWorldTransform();
		// The batch passed in must be a PolygonSpriteBatch, or this cast fails.
		renderer.draw((PolygonSpriteBatch) batch, skeleton);
		batch.setProjectionMatrix(projection);
	}

}
