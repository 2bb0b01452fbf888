/*
 * Combines two ARGB bitmaps pixel by pixel with per-channel blend formulas and returns a new
 * ARGB_8888 bitmap the size of the first. Each blend reads both bitmaps into int arrays with
 * getPixels and unpacks alpha, red, green and blue by shifting and masking. It then computes each
 * output channel, keeps it in 0..255 with clamp, and repacks it. Pixels are paired by flat
 * row-major index, so the second bitmap needs at least as many pixels as the first, and rows line
 * up only when the widths match. Which alpha the result keeps differs from method to method.
 */
package com.quavavia.util;

import android.graphics.Bitmap;

public class BlendingMode {

	/**
	 * Overlays the EffectClass.embose result, as base, with a thresholded copy of the same input;
	 * SketchClass.charcoal makes the same calls with the same arguments.
	 */
	public static Bitmap effect2(Bitmap image)
	{
		Bitmap embose=EffectClass.embose(image,6.08,0.56,0.97);
		Bitmap temp=EffectClass.threshold(image, 62, 120);
		return overlayEffect(embose,temp);
		
	}

	/**
	 * Color dodge with bit1 as base: each channel is 255*base/(256-blend), so a light blend pushes
	 * the base toward white, and using 256 keeps the divisor at least 1. Example: base 100 with
	 * blend 155 gives 25500/101 = 252, and with blend 0 gives 99.
	 */
	public static Bitmap blendDodgeEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			int dor=clamp(255*(r1)/(256-r2));
			int dog=clamp(255*(g1)/(256-g2));
			int dob=clamp(255*(b1)/(256-b2));
					
	
			// the alpha of the second bitmap is kept as is
			pixel3[i]=((a2<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap( pixel3,bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	/**
	 * Overlay in which the bit1 channel picks the branch, and alpha is blended too: above 127 the
	 * result is 2*c1 + c2*(255-c1)/127.5 - 255, otherwise c2*c1/127.5, truncated before clamp.
	 * Example: c1 200 with c2 100 gives 188; c1 100 with c2 200 gives 156.
	 */
	public static Bitmap overlayEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			int doa,dor,dog,dob;
			if(a1>127)
			{
				doa=(int)((2*a1)+(a2*((255-a1)/127.5f))-255);
				doa=clamp(doa);
				
			}
			else 
			{
				doa=(int)(a2*(a1/(127.5f)));
				doa=clamp(doa);
				
			}
			
			if(r1>127)
			{
				dor=(int)(((2*r1)+(r2*((255-r1)/127.5f)))-255);
				dor=clamp(dor);
				
			}
			else 
			{
				dor=(int)(r2*(r1/(127.5f)));
				dor=clamp(dor);
				
			}
			if(g1>127)
			{
				dog=(int)((2*g1)+(g2*((255-g1)/127.5f))-255);
				dog=clamp(dog);
				
			}
			else 
			{
				dog=(int)(g2*(g1/(127.5f)));
				dog=clamp(dog);
				
			}
			if(b1>127)
			{
				dob=(int)((2*b1)+(b2*((255-b1)/127.5f))-255);
				dob=clamp(dob);
				
			}
			else 
			{
				dob=(int)(b2*(b1/(127.5f)));
				dob=clamp(dob);
				
			}
			
	
			pixel3[i]=((doa<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap( pixel3,bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	/**
	 * Multiply on every channel, alpha included, using integer division: 200 and 128 give 100, and
	 * 255 leaves the other value unchanged.
	 */
	public static Bitmap multiplyEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			int doa=clamp((a1*a2)/255);
			int dor=clamp((r1*r2)/255);
			int dog=clamp((g1*g2)/255);
			int dob=clamp((b1*b2)/255);
					
	
			// The result goes back into pixels1 at the index just read, so no third array is
			// needed.
			pixels1[i]=((doa<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixels1, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	/**
	 * Divide on every channel, alpha included: c1*255/c2, so a darker bit2 brightens bit1; 100
	 * over 200 gives 127.
	 */
	public static Bitmap divideEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			// A zero divisor becomes 1 to avoid an ArithmeticException, so any nonzero numerator
			// clamps to 255 and a zero numerator stays 0.
			if(a2==0)
			{
				a2=1;
			}
			int doa=clamp(a1*255/a2);
			if(r2==0)
			{
				r2=1;
			}
			int dor=clamp(r1*255/r2);
			if(g2==0)
			{
				g2=1;
			}
			int dog=clamp(g1*255/g2);
			if(b2==0)
			{
				b2=1;
			}
			int dob=clamp(b1*255/b2);
					
	
			pixel3[i]=((doa<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixel3, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	/**
	 * Channels are c1-c2 floored at 0 by clamp, so 120 minus 200 gives 0; alpha comes from bit1
	 * unchanged.
	 */
	public static Bitmap subtractEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			
			int doa=clamp(a1);
			int dor=clamp(r1-r2);
			int dog=clamp(g1-g2);
			int dob=clamp(b1-b2);
					
	
			pixel3[i]=((doa<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixel3, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	public static Bitmap mergingEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			int temp;
		temp=(r1*r2)+128;
		// Shift binds looser than plus, so this is ((temp>>8)+temp)>>8, an integer approximation
		// of c1*c2/255 with rounding. Example: 255 and 255 give temp 65153, then (254+65153)>>8 =
		// 255; 128 and 128 give 64. Alpha comes from bit1.
		int dor=clamp((temp>>8)+temp>>8);
		temp=(g1*g2)+128;
		int dog=clamp((temp>>8)+temp>>8);
		temp=(b1*b2)+128;
		int dob=clamp((temp>>8)+temp>>8);
					
	
			pixel3[i]=((a1<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixel3, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	/**
	 * Soft light on every channel, alpha included: the product c1*c2 is weighted by 255-c1 and the
	 * screen value scr by c1, and the sum is divided by 255*255. Intermediates stay under about
	 * 3.3e7, inside int range. Example: 128 and 128 give scr 192 and (2080768 + 6266880)/65025 =
	 * 128.
	 */
	public static Bitmap softLightBlendingIE(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			int doa,dor,dog,dob;
			
			int scr=clamp(255-((255-a1)*(255-a2))/255);
			doa=clamp(( (255-a1) * a1 * a2 + a1 * 255 * scr ) /(255*255) );
			scr=clamp(255-((255-r1)*(255-r2))/255);
			dor=clamp(( (255-r1) * r1 * r2 + r1 * 255 * scr ) /(255*255) );
			scr=clamp(255-((255-g1)*(255-g2))/255);
			dog=clamp(( (255-g1) * g1 * g2 + g1 * 255 * scr ) /(255*255) );
			scr=clamp(255-((255-b1)*(255-b2))/255);
			dob=clamp(( (255-b1) * b1 * b2 + b1 * 255 * scr ) /(255*255) );
		
					
	
			pixel3[i]=((doa<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixel3, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	
	
	// clamps a channel value to 0..255
	static int clamp(int a)
	{
		if(a>255)
		{
			a=255;
		}
		else if(a<0)
		{
			a=0;
		}
		return a;
	}
	
	
	/**
	 * Keeps the hue, luma and alpha of bit1, takes the max-minus-min range of bit2 as saturation,
	 * and rebuilds RGB.
	 */
	public static Bitmap saturationEffect(Bitmap bit1,Bitmap bit2)
	{
		Bitmap bit3;
		int [] pixels1=new int[bit1.getHeight()*bit1.getWidth()];
		bit1.getPixels(pixels1, 0,bit1.getWidth(), 0, 0,bit1.getWidth(), bit1.getHeight());
		
		int [] pixels2=new int[bit2.getHeight()*bit2.getWidth()];
		bit2.getPixels(pixels2, 0,bit2.getWidth(), 0, 0,bit2.getWidth(), bit2.getHeight());
		
		int [] pixel3=new int[bit1.getWidth()*bit1.getHeight()];
		int i;
		for(i=0;i<bit1.getHeight()*bit1.getWidth();i++)
		{
			int c1=pixels1[i];
			int a1,r1,g1,b1;
			a1=(c1>>24) & 0xff;
			r1=(c1>>16) & 0xff;
			g1=(c1>>8) & 0xff;
			b1=(c1) & 0xff;
			c1=pixels2[i];
			int a2,r2,g2,b2;
			a2=(c1>>24) & 0xff;
			r2=(c1>>16) & 0xff;
			g2=(c1>>8) & 0xff;
			b2=(c1) & 0xff;
			float[] hslfrom=rgbToHSL(r1,g1,b1);
			
			float[] hslto=rgbToHSL(r2,g2,b2);
			// rgbToHSL returns {luma, range, hue sector}, so index 2 over 6 gives hue in turns,
			// index 1 over 255 gives saturation and index 0 over 255 gives lightness, in the order
			// hslToRGB expects.
			float[] rgbf=hslToRGB(hslfrom[2]/6f, hslto[1]/255f, hslfrom[0]/255f);
			int dor=clamp((int)(rgbf[0]*255));
			int dog=clamp((int)(rgbf[1]*255));
			int dob=clamp((int)(rgbf[2]*255));
					
	
			pixel3[i]=((a1<<24)&0xff000000)|((dor<<16)&0xff0000)|((dog<<8)&0xff00)|((dob)&0xff);
		}
		bit3=Bitmap.createBitmap(pixel3, bit1.getWidth(), bit1.getHeight(), Bitmap.Config.ARGB_8888);
		return bit3;
	}
	/**
	 * Returns {l, s, h} in that order. l is a luma weighted 0.30, 0.59, 0.11; s is max minus min
	 * in the input's units; h is a sector value from -1 to 5 (red near 0, green near 2, blue near
	 * 4). Example: (255, 0, 0) gives l 76.5, s 255, h 0.
	 */
	public static float[] rgbToHSL(float r, float g, float b)
    {
    	float min=Math.min(r,Math.min(g,b));
    	float max=Math.max(r, Math.max(g, b));
    	float kR=0.30f;
    	float kG=0.59f;
    	float kB=0.11f;
    	float s,h,l;
    	float[] hslfinal;
    	l=(kR*r)+(kG*g)+(kB*b);
    	s=max-min;
    	// A zero range is a gray with no hue, so hue is set to 0.
    	if(s!=0)
    	{
    		
    		if(r>g && r>b)
    		{
    			h=(1.0f)*((g-b)/s);
    		}
    		else if(g>r && g>b)
    		{
    			h=(2.0f)+((1.0f)*((b-r)/s));
    		}
    		else 
    		{
    			h=(4.0f)+(1.0f)*((r-g)/s);
    		}
    		 hslfinal=new float[]{l,s,h};
    	}
    	else
    	{
    		 hslfinal=new float[]{l,s,0};
    	}
    	return hslfinal;
    }

	/**
	 * h is in turns and s and l are in 0..1, and so are the results. q and p bound the channel,
	 * and each channel samples hue2rgb a third of a turn apart. Example: l 0.5, s 1, h 0 give q 1,
	 * p 0 and RGB (1, 0, 0).
	 */
	public static float[] hslToRGB(float h, float s, float l){
	    float r, g, b;

	    if (s == 0f) {
	      r = g = b = l; // achromatic
	    } else {
	      float q = l < 0.5 ? l * (1 + s) : l + s - l * s;
	      float p = 2 * l - q;
	      r = hue2rgb(p, q, h + 1f/3f);
	      g = hue2rgb(p, q, h);
	      b = hue2rgb(p, q, h - 1f/3f);
	    }

	    float[] rgb={r,g,b};
	    return rgb;
	    
	  }

	  /**
	   * Wraps t once toward 0..1, ramps from p up to q over the first sixth, holds q until one
	   * half, ramps back to p by two thirds, and then returns p.
	   */
	  static float hue2rgb(float p, float q, float t){
	    if(t < 0f)
	      t += 1f;
	    if(t > 1f)
	      t -= 1f;
	    if(t < 1f/6f)
	      return p + (q - p) * 6f * t;
	    if(t < 1f/2f)
	      return q;
	    if(t < 2f/3f)
	      return p + (q - p) * (2f/3f - t) * 6f;
	    return p;
	  }
	
}
