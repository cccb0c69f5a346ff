/*
 * Runs one set of parameterized tests against DefaultAnimalRenderer and
 * DefaultTamableAnimalRenderer. Each renderer takes its textures, sizes and animation speed from
 * the Settings defaults. Each Case pairs a renderer with a client-side mob of the matching class
 * and forwards to fields that Plain and Tame hold separately, so each test body is written once.
 * Tests extract a ModMobRenderState from the mob and then check the texture, the scale and the
 * walk-animation fields. They also check the run and walk blends the mob holds and the passes the
 * eye layer submits.
 */
package renmevia.libs.entity.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import renmevia.libs.entity.interfaces.IAnimal;
import renmevia.libs.entity.layers.ModEyeLayer;
import renmevia.libs.entity.renderer.interfaces.IMobRenderer;
import renmevia.libs.entity.renderer.model.DefaultAnimatedModel;
import renmevia.libs.helper.ModMobRenderState;
import renmevia.libs.helper.ModResourceLocation;
import renmevia.libs.testsupport.TestMobs;
import renmevia.libs.testsupport.TestMobs.Plain;
import renmevia.libs.testsupport.TestMobs.Tame;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.stream.Stream;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.ModelPass;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AgeableMob;

class RendererTest {
    // The mod's part: a model and the renderers' settings.
    static final DefaultAnimatedModel MODEL = new DefaultAnimatedModel(new ModelPart()) {
        @Override
        public void setupAnim(ModMobRenderState state) {
        }
    };

    /**
     * The two renderers pick up these defaults by implementing the interface; the eye textures
     * depend on the mob's current eye variants through eye().
     */
    interface Settings<T extends IAnimal> extends IMobRenderer<T> {
        default ModResourceLocation getModTextureLocation(T mob) { return new ModResourceLocation("test", "textures/body.png"); }
        default ModResourceLocation getLeftEyeTextureLocation(T mob) { return eye("left", mob.getLeftEyeVariant()); }
        default ModResourceLocation getRightEyeTextureLocation(T mob) { return eye("right", mob.getRightEyeVariant()); }
        /**
         * scaleIsBabyThenFemaleThenMaleSize expects 1.5 for genders 0 and 2, 1.25 for gender 1,
         * and 0.5 for any baby.
         */
        default float maleSize() { return 1.5F; }
        default float femaleSize() { return 1.25F; }
        default float babySize() { return 0.5F; }
        /**
         * The blend test's expected values follow from this 0.5: each extract moves a blend half
         * way toward its target.
         */
        default float animationSpeed() { return 0.5F; }
    }

    /** Eye variant 9 has no texture. */
    static ModResourceLocation eye(String side, int variant) {
        // Any other variant maps to a path built from side and number, e.g. "left" and 1 give
        // textures/left1.png.
        return variant == 9 ? null : new ModResourceLocation("test", "textures/" + side + variant + ".png");
    }

    static class PlainRenderer extends DefaultAnimalRenderer<Plain> implements Settings<Plain> {
        /**
         * Starts true; tests change it through Case.pushedWhileSitting.
         */
        boolean pushedWhileSitting = true;
        PlainRenderer() { super(new EntityRendererProvider.Context(), MODEL, 0.5F); }
        @Override public boolean canBePushedWhileSitting() { return pushedWhileSitting; }
    }

    static class TameRenderer extends DefaultTamableAnimalRenderer<Tame> implements Settings<Tame> {
        boolean pushedWhileSitting = true;
        TameRenderer() { super(new EntityRendererProvider.Context(), MODEL, 0.5F); }
        @Override public boolean canBePushedWhileSitting() { return pushedWhileSitting; }
    }

    /** A renderer with a mob of its kind; the two mob classes hold the same fields apart. */
    abstract static class Case<T extends AgeableMob & IAnimal, R extends MobRenderer<T, ModMobRenderState, DefaultAnimatedModel>> {
        final T mob;
        final R renderer;
        Case(T mob, R renderer) { this.mob = mob; this.renderer = renderer; }
        /**
         * Sets gender and both eye variants in one call; the texture and scale tests call it
         * before extracting so the state reflects the new values.
         */
        abstract void variants(int gender, int leftEye, int rightEye);
        abstract float run();
        abstract float walk();
        abstract void scale(ModMobRenderState state, PoseStack poseStack);
        abstract void pushedWhileSitting(boolean value);

        /**
         * A new state is created for every call, so no values carry over from an earlier
         * extraction.
         */
        ModMobRenderState extract(float partialTick) {
            ModMobRenderState state = renderer.createRenderState();
            renderer.extractRenderState(mob, state, partialTick);
            return state;
        }

        /**
         * Sets age and gender with both eyes at 0, extracts at partial tick 0 and applies the
         * renderer's scale to a fresh PoseStack. A negative age gives a baby, as the extract test
         * shows.
         */
        float scaleFor(int age, int gender) {
            mob.setAge(age);
            variants(gender, 0, 0);
            PoseStack poseStack = new PoseStack();
            scale(extract(0.0F), poseStack);
            // Only the y component is read; the tests expect it to equal the chosen size, e.g.
            // 1.25 for a grown gender-1 mob.
            return poseStack.pose.getScale(new Vector3f()).y;
        }

        /**
         * Gives each parameterized run the renderer's class name as its display name.
         */
        @Override public String toString() { return renderer.getClass().getSimpleName(); }
    }

    /**
     * Each call builds new mobs and renderers, so changes one test makes to a case never reach the
     * next test.
     */
    static Stream<Case<?, ?>> cases() {
        return Stream.of(
                new Case<Plain, PlainRenderer>(TestMobs.spawn(TestMobs.PLAIN, new ClientLevel(), 0, 0, 0), new PlainRenderer()) {
                    void variants(int g, int l, int r) { mob.setGenderVariant(g); mob.setLeftEyeVariant(l); mob.setRightEyeVariant(r); }
                    float run() { return mob.runSpeedLerp; }
                    float walk() { return mob.walkSpeedLerp; }
                    void scale(ModMobRenderState state, PoseStack poseStack) { renderer.scale(state, poseStack); }
                    void pushedWhileSitting(boolean value) { renderer.pushedWhileSitting = value; }
                },
                new Case<Tame, TameRenderer>(TestMobs.spawn(TestMobs.TAME, new ClientLevel(), 0, 0, 0), new TameRenderer()) {
                    void variants(int g, int l, int r) { mob.setGenderVariant(g); mob.setLeftEyeVariant(l); mob.setRightEyeVariant(r); }
                    float run() { return mob.runSpeedLerp; }
                    float walk() { return mob.walkSpeedLerp; }
                    void scale(ModMobRenderState state, PoseStack poseStack) { renderer.scale(state, poseStack); }
                    void pushedWhileSitting(boolean value) { renderer.pushedWhileSitting = value; }
                });
    }

    @ParameterizedTest
    @MethodSource("cases")
    void rendererHasTheEyeLayerAndTheModTexture(Case<?, ?> c) {
        // The renderer must hold exactly one layer, and that layer must be the eye layer.
        assertInstanceOf(ModEyeLayer.class, c.renderer.layers.get(0));
        assertEquals(1, c.renderer.layers.size());
        // The Settings location ("test", "textures/body.png") must come back as the identifier
        // test:textures/body.png.
        assertEquals(Identifier.parse("test:textures/body.png"), c.renderer.getTextureLocation(c.extract(0.0F)));
    }

    @ParameterizedTest
    @MethodSource("cases")
    void scaleIsBabyThenFemaleThenMaleSize(Case<?, ?> c) {
        // Age 0 is grown: gender 0 and 2 give male size 1.5, gender 1 female size 1.25; age -1 is
        // a baby and gives 0.5 whatever the gender.
        assertEquals(1.5F, c.scaleFor(0, 0), 1e-6F);
        assertEquals(1.25F, c.scaleFor(0, 1), 1e-6F);
        assertEquals(1.5F, c.scaleFor(0, 2), 1e-6F);
        assertEquals(0.5F, c.scaleFor(-1, 1), 1e-6F);
    }

    @ParameterizedTest
    @MethodSource("cases")
    void extractFillsTheStateAndStillsRidingOrDeadLegs(Case<?, ?> c) {
        c.mob.tickCount = 7;
        // Setting speed and position twice leaves different old and new values. At partial tick
        // 0.5 the state expects their midpoints: speed (0.2 + 0.4) / 2 = 0.3 and position (1 + 3)
        // / 2 = 2, and ageInTicks 7 + 0.5 = 7.5.
        c.mob.walkAnimation.setSpeed(0.2F);
        c.mob.walkAnimation.setSpeed(0.4F);
        c.mob.walkAnimation.setPosition(1.0F);
        c.mob.walkAnimation.setPosition(3.0F);
        ModMobRenderState state = c.extract(0.5F);
        assertSame(c.mob, state.entity);
        assertEquals(7.5F, state.ageInTicks, 1e-6F);
        assertEquals(2.0F, state.walkAnimationPos, 1e-6F);
        assertEquals(0.3F, state.walkAnimationSpeed, 1e-6F);
        assertEquals(false, state.isBaby);

        c.mob.setAge(-1);
        assertTrue(c.extract(0.5F).isBaby);

        // While the mob rides another Plain mob, both walk fields must be 0 even though
        // walkAnimation still has speed and position.
        c.mob.startRiding(TestMobs.spawn(TestMobs.PLAIN, new ClientLevel(), 0, 0, 0));
        state = c.extract(0.5F);
        assertEquals(0.0F, state.walkAnimationPos);
        assertEquals(0.0F, state.walkAnimationSpeed);
    }

    @ParameterizedTest
    @MethodSource("cases")
    void deadMobHasStillLegs(Case<?, ?> c) {
        c.mob.walkAnimation.setSpeed(0.4F);
        c.mob.walkAnimation.setPosition(3.0F);
        // Health 0 alone must zero both walk fields, with speed 0.4 and position 3 still set.
        c.mob.setHealth(0.0F);
        ModMobRenderState state = c.extract(1.0F);
        assertEquals(0.0F, state.walkAnimationPos);
        assertEquals(0.0F, state.walkAnimationSpeed);
    }

    @ParameterizedTest
    @MethodSource("cases")
    void blendsFollowRunStartSpeedAndRestStillsThem(Case<?, ?> c) {
        // animationSpeed 0.5; runStartSpeed 0.5
        c.mob.walkAnimation.setSpeed(1.0F);
        // Both blends start at 0. At speed 1.0 run heads for 1 and walk for 0, giving 0.5 and 0.
        c.extract(0.0F);
        assertEquals(0.5F, c.run(), 1e-6F);
        assertEquals(0.0F, c.walk(), 1e-6F);
        c.mob.walkAnimation.setSpeed(0.5F);
        // At speed 0.5 run heads for 0 and walk for 0.5, giving 0.25 and 0.25.
        c.extract(0.0F);
        assertEquals(0.25F, c.run(), 1e-6F);
        assertEquals(0.25F, c.walk(), 1e-6F);

        // Resting (behaviour type 4) with pushing off sends both blends to 0 even at speed 1.0:
        // 0.25 becomes 0.125 for each.
        c.mob.setBehaviorType(4);
        c.pushedWhileSitting(false);
        c.mob.walkAnimation.setSpeed(1.0F);
        c.extract(0.0F);
        assertEquals(0.125F, c.run(), 1e-6F);
        assertEquals(0.125F, c.walk(), 1e-6F);

        // With pushing allowed the resting mob blends like a runner: run 0.125 + (1 - 0.125) / 2 =
        // 0.5625 and walk 0.125 / 2 = 0.0625.
        c.pushedWhileSitting(true);
        c.extract(0.0F);
        assertEquals(0.5625F, c.run(), 1e-6F);
        assertEquals(0.0625F, c.walk(), 1e-6F);
    }

    @Test
    void eyeLayerSubmitsOneCutoutPassPerShownEye() {
        // Uses the Plain case only.
        Case<?, ?> c = cases().findFirst().orElseThrow();
        ModEyeLayer layer = (ModEyeLayer) c.renderer.layers.get(0);
        // Eyes 1 and 2 map to left1.png and right2.png.
        c.variants(0, 1, 2);
        ModMobRenderState state = c.extract(0.0F);
        // A distinctive outline colour, so the assertion can check that each pass carries the
        // state's value.
        state.outlineColor = 0xFF00FF;
        SubmitNodeCollector collector = new SubmitNodeCollector();
        layer.submit(new PoseStack(), collector, 15, state, 0.0F, 0.0F);
        // One pass per eye, left then right, each using the entity_cutout render type of that
        // eye's texture, light 15 and the state's outline colour.
        assertEquals(List.of(
                new ModelPass(1, MODEL, state, new RenderType(Identifier.parse("test:textures/left1.png"), "entity_cutout"), 15, 0, -1, 0xFF00FF),
                new ModelPass(1, MODEL, state, new RenderType(Identifier.parse("test:textures/right2.png"), "entity_cutout"), 15, 0, -1, 0xFF00FF)),
                collector.passes);

        // variant 0 on one side and no texture (9) on the other, both ways round
        for (int[] eyes : new int[][] {{0, 9}, {9, 0}}) {
            c.variants(0, eyes[0], eyes[1]);
            collector = new SubmitNodeCollector();
            layer.submit(new PoseStack(), collector, 15, c.extract(0.0F), 0.0F, 0.0F);
            // Either pairing of a variant 0 eye with an eye that has no texture must submit
            // nothing at all, not even the other eye.
            assertTrue(collector.passes.isEmpty());
        }

        c.variants(0, 1, 2);
        // With both eyes textured again, an invisible mob must still submit nothing.
        c.mob.setInvisible(true);
        collector = new SubmitNodeCollector();
        layer.submit(new PoseStack(), collector, 15, c.extract(0.0F), 0.0F, 0.0F);
        assertTrue(collector.passes.isEmpty());
    }
}
