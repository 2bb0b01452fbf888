/*
 * Builds sketch, cartoon and paper-texture looks by chaining EffectClass filters with BlendingMode
 * blends. Several methods build on one another: darkpencil, colorpaper, iron_sketch and
 * color_sketch start from effect4, cartoon_color and cartoon2 start from cartoon, and old_pic and
 * color_pencil start from dark_sketch. Methods taking a Context decode a drawable and scale it to
 * the input's size, so the index-paired blends line up. Texture arguments passed in are used at
 * their own size.
 */
package com.quavavia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravevan.photo.editor.R;

public class SketchClass {
	
	public static final int EFFECT_SKETCH=0;
	public static final int EFFECT_OIL_PAINT=1;
	
	
	
	
	/**
	 * Dodges the gray copy with its blurred inverse, which turns flat areas almost white and
	 * leaves edges dark. Example: gray 100 with an inverse of 155 gives 25500/101 = 252.
	 */
	public static Bitmap sketch(Bitmap image)
	{
		Bitmap temp;
		temp=EffectClass.toGrayscale(image);
		image=temp;
		
		image=EffectClass.invert(image);
		image=EffectClass.applyGaussianBlur(image);
		return BlendingMode.blendDodgeEffect(temp,image);

	}
	
	/**
	 * Dodge with the embossed copy as base and the original as blend, so alpha comes from the
	 * original.
	 */
	public static Bitmap effect1(Bitmap image)
	{
		Bitmap embose=EffectClass.embose(image,6.08,0.56,0.97);
		return BlendingMode.blendDodgeEffect(embose,image);
		
	}

	public static Bitmap charcoal(Bitmap image)
	{
		Bitmap embose=EffectClass.embose(image,6.08,0.56,0.97);
		Bitmap temp=EffectClass.threshold(image, 62, 120);
		return BlendingMode.overlayEffect(embose,temp);
		
	}
	
	public static Bitmap effect4(Bitmap image)
	{
		
		Bitmap toGrey=EffectClass.toGrayscale(image);
		Bitmap multiply=BlendingMode.multiplyEffect(image, toGrey);
		// toGrey is recycled right after the multiply because nothing later reads it.
		toGrey.recycle();
		System.gc();
		Bitmap edgeFilter=EffectClass.edgeFilter(image);
		Bitmap invertEdge=EffectClass.opacity(edgeFilter, 127);
		// Divides the multiplied image by the edge map at opacity 127; zero divisor channels act
		// as 1.
		return BlendingMode.divideEffect(multiply, invertEdge);
		
	}
	public static Bitmap cartoon(Bitmap image)
	{
		Bitmap edgeFilter=EffectClass.edgeFilter(image);
		
		// Subtracts the edge map from the image, floored at 0, and keeps the image's alpha.
		image=BlendingMode.subtractEffect(image, edgeFilter);
		return image;
		
	}

	public static Bitmap darkpencil(Bitmap image)
	{
		image=effect4(image);
		image=EffectClass.toGrayscale(image);
		return image;
		
	}
	
	public static Bitmap colorpaper(Bitmap image,Bitmap texture)
	{
		Bitmap temp=effect4(image);
		temp=BlendingMode.multiplyEffect(temp, texture);
		return temp;
		
	}
	public static Bitmap cartoon_color(Bitmap image,Bitmap overlayBitmap){
		image=cartoon(image);
		return BlendingMode.overlayEffect(image, overlayBitmap);
	}	
	public static Bitmap iron_sketch(Bitmap image,Bitmap texture)
	{
		image=effect4(image);
		return BlendingMode.multiplyEffect(image, texture);
	}
	
	public static Bitmap charcoal_sketch(Bitmap image)
	{
		image=EffectClass.toGrayscale(image);
		// A gray dodged with itself gives 255*g/(256-g): 128 becomes 255 and 64 becomes 85.
		image=BlendingMode.blendDodgeEffect(image, image);
		return image;
	}
	
	public static Bitmap fine_sketch(Bitmap image)
	{
		Bitmap grayBit=EffectClass.toGrayscale(image);//greyscale
		Bitmap finalSketch=EffectClass.invert(grayBit);//invert image
		finalSketch=EffectClass.applyGaussianBlur(finalSketch, 7.5f);//blur grey invert
		finalSketch=BlendingMode.blendDodgeEffect(grayBit,finalSketch);//blend
		finalSketch=EffectClass.toGrayscale(finalSketch);//again grey
		
		return finalSketch;
	}
	
	public static Bitmap dark_sketch(Bitmap image)
	{
		Bitmap grayBit=EffectClass.toGrayscale(image);//greyscale
		Bitmap finalSketch=EffectClass.invert(grayBit);//invert image
		// Same steps as fine_sketch except for the blur argument, 150.0f here against 7.5f.
		finalSketch=EffectClass.applyGaussianBlur(finalSketch, 150.0f);//blur grey invert
		finalSketch=BlendingMode.blendDodgeEffect(grayBit,finalSketch);//blend
		finalSketch=EffectClass.toGrayscale(finalSketch);//again grey
		return finalSketch;
	}

	public static Bitmap old_pic(Context context,Bitmap image)
	{
		Bitmap grayBit=dark_sketch(image);
		
		// The last argument false scales without filtering, unlike the true used by cartoon2 and
		// color_pencil.
		Bitmap olderTexture=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.txt6),image.getWidth(),image.getHeight(),false);
		grayBit=BlendingMode.multiplyEffect(grayBit,olderTexture);
		return grayBit;
	}
	
	public static Bitmap color_sketch(Bitmap image,Bitmap texture)
	{
		// The texture is passed through opacity 127 before the soft light blend with effect4's
		// result.
		texture=EffectClass.opacity(texture,127);
		image=BlendingMode.softLightBlendingIE(effect4(image),texture);
		return image;
	}
	public static Bitmap color_line(Bitmap image)
	{
		Bitmap temp=EffectClass.edgeFilter(image);
		return EffectClass.toGrayscale(EffectClass.invert(temp));
	}
	
	public static Bitmap cartoon2(Context context,Bitmap image)
	{
		Bitmap texture=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.texture_22), image.getWidth(), image.getHeight(),true);
		return BlendingMode.softLightBlendingIE(cartoon(image), texture);
	}
	public static Bitmap color_pencil(Context context,Bitmap image)
	{
		Bitmap texture=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.texture_15), image.getWidth(), image.getHeight(),true);
		Bitmap blended=dark_sketch(image);
		return BlendingMode.overlayEffect(blended, texture);
	}
}
