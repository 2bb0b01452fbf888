/*
 * Holds one bitmap placed on a canvas by its center point, with a rotation angle in degrees and a
 * uniform scale. onDraw records the canvas size and draws the bitmap rotated and scaled about its
 * center. isTouch hit-tests a point against the rotated, scaled box and stores it as the drag
 * origin. positionXY then moves the center by the finger's change from that origin, keeping the
 * center inside the canvas. onDraw has to run before dragging, because the canvas size it records
 * bounds both methods.
 */
package com.bravevan.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class ImageProperty {
    Bitmap image;
    /**
     * width and height are the unscaled bitmap size. Scale and angle are applied only when drawing
     * and hit-testing.
     */
    private float centerX,centerY,width,height;
    private float angle = 0;
    private float scalefactor=1;
    float prevX=0,prevY=0;
    /**
     * Keeps the center given to the constructor. No method here changes or reads it.
     */
    float mainCenterX,mainCenterY;
    /**
     * Both are set only by onDraw and stay 0 until the first draw. Until then positionXY reverts
     * every move, and isTouch accepts only touches with y at or below 0.
     */
    float canvasHeight,canvasWidth;
    public ImageProperty(Bitmap bitmap,float centerx,float centery){
        this.image = Bitmap.createBitmap(bitmap);
        this.centerX = centerx;
        this.centerY = centery;
        this.mainCenterX = centerx;
        this.mainCenterY = centery;
        this.width = bitmap.getWidth();
        this.height= bitmap.getHeight();
    }
    void onDraw(Canvas canvas){
        canvasWidth =canvas.getWidth();
        canvasHeight = canvas.getHeight();
        // save and restore keep this rotation and scale from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.rotate(angle,centerX,centerY);
        canvas.scale(scalefactor, scalefactor, centerX, centerY);
        // Top-left of the unscaled bitmap. For example, width 200 centered at 300 gives x = 200.
        float x = centerX - (image.getWidth() * 0.5f);
        float y = centerY - (image.getHeight() * 0.5f);
        if(image != null){
            canvas.drawBitmap(image,x, y, null);
        }
        canvas.restore();
    }
    
    public boolean isTouch(float x ,float y){
      // The touch point is rotated by -angle about the center into the image's unrotated frame,
      // then tested against the scaled box. For example, width 100, scale 2 and centerX 300 span
      // 200 to 400.
      double rCosAngle = Math.cos(-angle * Math.PI/180);  
      double rSinAngle = Math.sin(-angle * Math.PI/180); 
      double left_X =centerX - (image.getWidth() * scalefactor) / 2;
      double right_X =centerX + (image.getWidth() * scalefactor) / 2;
      double up_Y = centerY - (image.getHeight() * scalefactor) / 2;
      double down_Y = centerY + (image.getHeight() * scalefactor) / 2;
      double rotate_X = centerX + (x - centerX) * rCosAngle - (y - centerY) * rSinAngle;
      double rotate_Y = centerY + (x - centerX) * rSinAngle + (y - centerY) * rCosAngle;
      // Besides the box test, the raw, unrotated y must not be below the last drawn canvas height.
      if((left_X <= rotate_X && rotate_X <= right_X) && (up_Y <= rotate_Y && rotate_Y <= down_Y) && y <= canvasHeight) {
          // A hit becomes the drag origin, so positionXY measures its first step from here.
          prevX=x;
          prevY= y;
          return true;
      }
      return false;
  }
    void setPreXY(float x,float y){
    	prevX =x;
    	prevY =y;
    }
    public Bitmap getImage() {
        return image;
    }
    /**
     * The center is kept, so a replacement bitmap of another size stays centered on the same
     * point.
     */
    public void setImage(Bitmap img) {
        this.image = img;
        this.width = img.getWidth();
        this.height = img.getHeight();
        System.gc();
    }
    public void positionXY(MotionEvent event) {
          float x = event.getX();
          // The move is the finger's change from the previous point. For example, prevX 100 and x
          // 130 give differenceX -30, so centerX grows by 30.
          float differenceX =prevX  - x;
          float y = event.getY();
          float differenceY =prevY  - y;
          centerX -= differenceX;
          centerY  -= differenceY;
          // undo the move if the center would leave the canvas
          centerX =(centerX > 0 && centerX < canvasWidth)?centerX:centerX+differenceX;
          centerY =(centerY > 0 && centerY < canvasHeight)?centerY:centerY+differenceY;
          prevX =x;
          prevY =y;
    }
    public void setAngle(float angle) {
        this.angle = angle;
    }
    public float getAngle() {
        return angle;
    }
    public float getScaleFactor(){
    	return scalefactor;
    }
    public void setScaleFactor(float scalefactor){
    	this.scalefactor = scalefactor;
    }
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}
	/**
	 * setWidth and setHeight re-read the size from the current bitmap rather than taking a value.
	 */
	public void setWidth(){
		this.width=image.getWidth();
	}
	
	public float getWidth(){
		return width ;
	}
	public void setHeight(){
		this.height =image.getHeight();
	}
	public float getHeight(){
		return height;
	}
	public float getCenterX(){
		return centerX;
	}
	public float getCenterY(){
		return centerY;
	}
	
}
