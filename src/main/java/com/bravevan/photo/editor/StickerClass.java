/*
 * A sticker placed on an ImageProperty, kept in that image's unscaled coordinates so it follows
 * the image's scale. coordX/coordY start at the image's center, and facex/facey hold the distance
 * from the image center back to the sticker's top-left corner. isFaceTouch maps that box onto the
 * screen using the image's center and scale, and it stores the touch as the drag origin.
 * positionXchange and positionYchange then move coordX/coordY by the screen change divided by the
 * image scale, so a hit test has to come before dragging.
 */
package com.bravevan.photo.editor;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class StickerClass{
    Bitmap image;
     private float angle = 0;
     /**
      * faceWidth and faceHeight start as the sticker bitmap's size, and faceScale multiplies them
      * only in the hit test here.
      */
     private float faceWidth,faceHeight,coordX,coordY,facex,facey,eye_distance;
     private float faceScale = 1;
     float diffx = 0,diffy = 0;
     /**
      * Set only by a successful isFaceTouch and then by each drag step. They are the screen point
      * each change is measured from.
      */
     private float fprevx,fprevy;
     ImageProperty  imagePro;
     ImageEditor imageEditor;
     private int index;
     /**
      * Defaults to 255 and is only stored and returned here.
      */
     int opacity =255;
    public StickerClass(Bitmap bitmap,ImageEditor imageEditor,ImageProperty imgPro){
    	this.image = bitmap;
    	this.imageEditor = imageEditor;
    	this.faceWidth = image.getWidth();
    	this.faceHeight = image.getHeight();
    	this.coordX =  imgPro.getWidth() * 0.5f;
        this.coordY =     imgPro.getHeight() * 0.5f;
        // For example, a 400-wide image with a 100-wide sticker gives coordX 200 and facex = 200 -
        // (200 - 50) = 50. That is half the sticker width, so the sticker starts centered on the
        // image.
        this.facex = imgPro.getImage().getWidth() * 0.5f - (coordX - faceWidth * 0.5f);
        this.facey = imgPro.getImage().getHeight()*0.5f -(coordY - faceHeight* 0.5f);
    	this.imagePro = imgPro;
    }
    
    public Boolean isFaceTouch(float x,float y){
    	
    	// Continuing the example with centerX 300 and scale 2, leftx = 300 - 50 * 2 = 200 and
    	// facew = 100 * 1 * 2 = 200, so x from 200 to 400 hits. This is an axis-aligned box, and
    	// neither angle is applied.
    	float leftx = imagePro.getCenterX() -(facex*imagePro.getScaleFactor());
    	float topy = imagePro.getCenterY()-(facey*imagePro.getScaleFactor());
    	float facew =faceWidth*faceScale*imagePro.getScaleFactor();
    	float faceh =faceHeight*faceScale*imagePro.getScaleFactor();
    	if(x >= leftx && x <=leftx+facew && y>=topy && y<=topy+faceh){
    		fprevx = x;
    		fprevy = y;
    		return true;
    	}
    	return false;
    	
    }
    
    void setFaceScale(float scale){
    	
    	this.faceScale = scale;
    }
    public float getFaceScale(){
    	return faceScale;
    }
    public void  setFaceHeight(float faceHeight){
    	this.faceHeight = faceHeight;
    }
    public void setFaceWidth(float faceWidth){
    this.faceWidth = faceWidth;
    }
    public float getFaceWidth(){
    	return faceWidth;
    }
  public float getFaceHeight(){
    	return faceHeight;
    }
  public void setFacex(float facex){
	  this.facex = facex;
  }
  public void setFacey(float facey){
	  this.facey = facey;
  }
  public void setDiffx(float diffx){
	  this.diffx =diffx;
  }
  public void setDiffy(float diffy){
	  this.diffy = diffy;
  }
  public void positionXchange(MotionEvent event){
      float x = event.getX();
      float differenceX = fprevx - x;
      // The screen change is divided by the image's scale. At scale 2, moving the finger 30 pixels
      // right adds 15 to coordX.
      coordX += -1 * (differenceX/imagePro.getScaleFactor());
      // A move that would put coordX at or outside 0 and the image width is undone, but fprevx
      // still moves to the new touch. isFaceTouch reads facex, not coordX, so these moves change
      // its box only when the caller updates facex through setFacex.
      coordX =(coordX < imagePro.getWidth() && coordX > 0)?coordX:coordX+differenceX/imagePro.getScaleFactor();
      fprevx = x;
  }
  public void positionYchange(MotionEvent event){
      float y = event.getY();
      float differenceY = fprevy - y;
      coordY += -1 * (differenceY/imagePro.getScaleFactor());
      coordY =(coordY < imagePro.getHeight() && coordY > 0)?coordY:coordY+differenceY/imagePro.getScaleFactor();
      fprevy = y;
  }
  public float getCoordX(){
	  return coordX;
  }
  public void setEye_distance(float eye_distance){
	  this.eye_distance = eye_distance;
  }
  public float getEye_distance(){
	  return eye_distance;
  }
  public float getCoordY(){
	  return coordY;
  }
  public void setCoordX(float coordX){
	  this.coordX = coordX;
  }
  public void  setCoordY(float coordY){
	  this.coordY = coordY;
  }
  public void setImage(Bitmap b){
	  this.image = b;
  }
  public Bitmap getImage(){
	  return this.image;
  }
  public float getAngle(){
      return this.angle;
  }
  /**
   * Adds the change to the current angle rather than replacing it, so callers pass deltas.
   */
  public void setAngle(float dA){
      this.angle += dA;
  }
  void setIndex(int index){
      this.index =index;
  }
  public int  getIndex(){
      return index;
  }

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
	public int getOpacity(){
		return opacity;
	}
  
}
