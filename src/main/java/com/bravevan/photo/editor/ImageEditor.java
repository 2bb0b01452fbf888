/*
 * Draws the picture held by an ImageProperty with the stickers over it, and routes drags to one or
 * the other. Each size change builds a new ImageProperty from the static origanalImage field,
 * centered in the view and scaled to fit. Stickers are drawn in the order they were added and
 * hit-tested in reverse, so a touch picks the one drawn last. Sticker places are kept in picture
 * pixels and mapped to the screen through the picture's center and scale.
 */
package com.bravevan.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The editing canvas: origanalImage as an ImageProperty fitted into the view, with stickers on top.
 * A touch drags the topmost sticker it hits, else the picture.
 */
public class ImageEditor extends View {
    static Bitmap origanalImage;
    ImageProperty imageProperty;
    ArrayList<StickerClass> stickers = new ArrayList<StickerClass>();
    StickerClass touchedSticker;
    boolean imageTouched;
    private final Paint paint = new Paint();
    private final RectF stickerBounds = new RectF();

    public ImageEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        imageProperty = new ImageProperty(origanalImage, w * 0.5f, h * 0.5f);
        // The picture fits without cropping: a 1080 by 1500 view and a 100 by 50 picture give
        // ratios of 10.8 and 30, and the smaller, 10.8, makes the width fill the view with room
        // left above and below.
        imageProperty.setScaleFactor(Math.min((float) w / origanalImage.getWidth(), (float) h / origanalImage.getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        imageProperty.onDraw(canvas);
        float scale = imageProperty.getScaleFactor();
        for (StickerClass sticker : stickers) {
            // Placement uses only the picture's center and scale, turning the picture-pixel offset
            // into screen pixels.
            float left = imageProperty.getCenterX() - faceX(sticker) * scale;
            float top = imageProperty.getCenterY() - faceY(sticker) * scale;
            paint.setAlpha(sticker.getOpacity());
            stickerBounds.set(left, top, left + sticker.getFaceWidth() * sticker.getFaceScale() * scale,
                    top + sticker.getFaceHeight() * sticker.getFaceScale() * scale);
            canvas.drawBitmap(sticker.getImage(), null, stickerBounds, paint);
        }
    }

    void addSticker(Bitmap bitmap) {
        StickerClass sticker = new StickerClass(bitmap, this, imageProperty);
        sticker.setIndex(stickers.size());
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchedSticker = null;
            // The walk starts at the last added sticker and stops at the first hit.
            for (int i = stickers.size() - 1; i >= 0 && touchedSticker == null; i--) {
                if (stickers.get(i).isFaceTouch(x, y)) {
                    touchedSticker = stickers.get(i);
                }
            }
            // The picture takes the drag only when no sticker was hit and the touch falls on the
            // picture.
            imageTouched = touchedSticker == null && imageProperty.isTouch(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchedSticker != null) {
                touchedSticker.positionXchange(event);
                touchedSticker.positionYchange(event);
                touchedSticker.setFacex(faceX(touchedSticker));
                touchedSticker.setFacey(faceY(touchedSticker));
            } else if (imageTouched) {
                imageProperty.positionXY(event);
            }
            break;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the MOVE events of the
        // same gesture.
        return true;
    }

    // Distance from the image center to the sticker's left and top edges, as StickerClass computes it.
    private float faceX(StickerClass sticker) {
        // For a picture 100 wide, a sticker center at 50 and a face width of 20, this gives 50 -
        // (50 - 10) = 10, so the left edge is drawn 10 picture pixels, times the scale, left of
        // the center.
        return imageProperty.getImage().getWidth() * 0.5f - (sticker.getCoordX() - sticker.getFaceWidth() * 0.5f);
    }

    private float faceY(StickerClass sticker) {
        return imageProperty.getImage().getHeight() * 0.5f - (sticker.getCoordY() - sticker.getFaceHeight() * 0.5f);
    }

    /**
     * What the view shows, the picture with its place, turn and stickers, as a new bitmap.
     */
    Bitmap getRenderedImage() {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
