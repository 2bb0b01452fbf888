/*
 * Robolectric tests that pin the exact pixel arithmetic of SketchClass, BlendingMode and
 * EffectClass by building small ARGB_8888 bitmaps, running one operation and reading back chosen
 * pixels. The pixel and blend helpers wrap one color into a 1x1 bitmap and read its single pixel,
 * so each blend rule is checked on one base/blend pair. Each test builds its own bitmaps and none
 * share state.
 */
package com.quavavia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner lets android.graphics.Bitmap and Color compute real pixel values on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SketchClassTest {

    /**
     * Builds a 1x1 bitmap from a one-element color array, so an effect sees exactly that color as
     * input.
     */
    static Bitmap pixel(int color) {
        return Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reads the only pixel, which holds the whole result for a 1x1 input.
     */
    static int blend(Bitmap result) {
        return result.getPixel(0, 0);
    }

    @Test
    public void sketchWhitensFlatAreasAndKeepsEdgesDark() {
        // A 40x20 flat gray picture with a black vertical line at x=20; x=5 lies in the flat area
        // away from the line.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(100, 100, 100));
        for (int y = 0; y < 20; y++) {
            picture.setPixel(20, y, Color.BLACK);
        }
        Bitmap sketch = SketchClass.sketch(picture);
        // Flat gray must come out nearly white (red 252), while the line itself stays black.
        assertEquals(252, Color.red(sketch.getPixel(5, 10)));
        assertEquals(0, Color.red(sketch.getPixel(20, 10)));
        // Confirms the sketch leaves its input untouched; for the charcoal check that follows,
        // 255*64/192 gives 85.
        assertEquals(Color.rgb(100, 100, 100), picture.getPixel(5, 10));
        // 255*g/(256-g)
        assertEquals(85, Color.red(SketchClass.charcoal_sketch(pixel(Color.rgb(64, 64, 64))).getPixel(0, 0)));
    }

    @Test
    public void blendRules() {
        // dodge 255*base/(256-blend), the alpha of the blend layer kept
        assertEquals(Color.rgb(255, 99, 0), blend(BlendingMode.blendDodgeEffect(
                pixel(Color.rgb(128, 100, 0)), pixel(Color.rgb(128, 0, 255)))));
        // A black base with a blend pixel of alpha 100 must yield alpha 100.
        assertEquals(100, Color.alpha(blend(BlendingMode.blendDodgeEffect(pixel(Color.BLACK), pixel(Color.argb(100, 0, 0, 0))))));
        // overlay: base at or below 127 scales, above it screens
        assertEquals(Color.rgb(100, 188, 0), blend(BlendingMode.overlayEffect(
                pixel(Color.rgb(64, 200, 0)), pixel(Color.rgb(200, 100, 0)))));
        // Multiply works as base*blend/255: 128*128/255 = 64.25 gives 64, and 255*255/255 gives
        // 255.
        assertEquals(Color.rgb(64, 0, 255), blend(BlendingMode.multiplyEffect(
                pixel(Color.rgb(128, 0, 255)), pixel(Color.rgb(128, 255, 255)))));
        // subtract clamps at 0
        assertEquals(Color.rgb(0, 50, 0), blend(BlendingMode.subtractEffect(
                pixel(Color.rgb(100, 150, 0)), pixel(Color.rgb(150, 100, 0)))));
        // divide 255*base/blend; a zero divisor counts as 1, and the result is clamped to 255
        assertEquals(Color.rgb(255, 127, 0), blend(BlendingMode.divideEffect(
                pixel(Color.rgb(3, 100, 0)), pixel(Color.rgb(0, 200, 0)))));
        // soft light keeps mid gray on mid gray
        assertEquals(Color.rgb(128, 128, 128), blend(BlendingMode.softLightBlendingIE(
                pixel(Color.rgb(128, 128, 128)), pixel(Color.rgb(128, 128, 128)))));
        // Clamp bounds a channel to 0..255 on both sides.
        assertEquals(255, BlendingMode.clamp(300));
        assertEquals(0, BlendingMode.clamp(-5));
    }

    @Test
    public void hslRules() {
        // saturation blend: the base's hue and lightness, the blend layer's saturation
        assertEquals(Color.rgb(153, 0, 0), blend(BlendingMode.saturationEffect(pixel(Color.RED), pixel(Color.BLUE))));
        // A gray blend layer has no saturation, so the red base must come out as a gray with equal
        // channels.
        assertEquals(Color.rgb(76, 76, 76), blend(BlendingMode.saturationEffect(pixel(Color.RED), pixel(Color.GRAY))));
        // Hue is a fraction of a full turn: 0.5 is cyan and 1/12 is orange, compared within 0.001.
        assertArrayEquals(new float[]{0, 1, 1}, BlendingMode.hslToRGB(0.5f, 1, 0.5f), 0.001f);
        assertArrayEquals(new float[]{1, 0.5f, 0}, BlendingMode.hslToRGB(1 / 12f, 1, 0.5f), 0.001f);
    }

    @Test
    public void filterRules() {
        // A 300x200 flat picture; the corner reads check that edge handling adds no dark border.
        Bitmap flat = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(10, 120, 200));
        // blurs of a flat picture stay flat, edges included, at any radius
        assertEquals(Color.rgb(10, 120, 200), EffectClass.applyGaussianBlur(flat, 150).getPixel(299, 0));
        assertEquals(Color.rgb(10, 120, 200), EffectClass.applyGaussianBlur(flat).getPixel(0, 199));
        assertEquals(Color.BLACK, EffectClass.edgeFilter(flat).getPixel(150, 100));
        // Invert subtracts each channel from 255: 255-10, 255-120 and 255-200.
        assertEquals(Color.rgb(245, 135, 55), EffectClass.invert(flat).getPixel(0, 0));
        // luminance 0.30 R + 0.59 G + 0.11 B
        assertEquals(Color.rgb(96, 96, 96), EffectClass.toGrayscale(flat).getPixel(0, 0));
        // flat areas are lit by sin(elevation)
        assertEquals(Color.rgb(135, 135, 135), EffectClass.embose(flat, 6.08, 0.56, 0.97).getPixel(0, 0));
        // Opacity 127 becomes the alpha byte 0x7f.
        assertEquals(0x7f, Color.alpha(EffectClass.opacity(flat, 127).getPixel(0, 0)));
        // threshold: black at or below low, white at or above high, stretched between
        assertEquals(Color.BLACK, EffectClass.threshold(pixel(Color.rgb(62, 62, 62)), 62, 120).getPixel(0, 0));
        assertEquals(Color.WHITE, EffectClass.threshold(pixel(Color.rgb(120, 120, 120)), 62, 120).getPixel(0, 0));
        // 91 lies halfway between 62 and 120, so (91-62)/(120-62)*255 = 127.5 gives 127.
        assertEquals(Color.rgb(127, 127, 127), EffectClass.threshold(pixel(Color.rgb(91, 91, 91)), 62, 120).getPixel(0, 0));

        // a step blurs across both sides and is symmetric
        Bitmap step = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
        // A 9-pixel black row with one white pixel at x=4.
        step.eraseColor(Color.BLACK);
        step.setPixel(4, 0, Color.WHITE);
        Bitmap blurred = EffectClass.applyGaussianBlur(step);
        // These values mean about half of the white spike stays at its center (128) and a quarter
        // spreads to each neighbor (64).
        assertEquals(Color.rgb(128, 128, 128), blurred.getPixel(4, 0));
        assertEquals(Color.rgb(64, 64, 64), blurred.getPixel(3, 0));
        assertEquals(Color.rgb(64, 64, 64), blurred.getPixel(5, 0));
        Bitmap edges = EffectClass.edgeFilter(step);
        // The pixel beside the spike shows a strong edge, while x=0, far from the spike, stays
        // black.
        assertTrue(Color.red(edges.getPixel(3, 0)) > 200);
        assertEquals(Color.BLACK, edges.getPixel(0, 0));
    }
}
