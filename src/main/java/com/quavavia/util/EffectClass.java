package com.quavavia.util;

import android.graphics.Bitmap;

/**
 * Static single-bitmap filters for SketchClass. Each returns a new ARGB bitmap of the input's size
 * and leaves the input as it was. Neighbours past the edge repeat the edge pixel.
 */
public class EffectClass {

	public static Bitmap toGrayscale(Bitmap image)
	{
		int [] pixels=getPixels(image);
		for(int i=0;i<pixels.length;i++)
		{
			pixels[i]=gray(pixels[i]&0xff000000,luminance(pixels[i]));
		}
		return toBitmap(pixels,image);
	}

	public static Bitmap invert(Bitmap image)
	{
		int [] pixels=getPixels(image);
		for(int i=0;i<pixels.length;i++)
		{
			pixels[i]=pixels[i]^0x00ffffff;
		}
		return toBitmap(pixels,image);
	}

	/**
	 * 3x3 Gaussian kernel 1 2 1 / 2 4 2 / 1 2 1 over 16.
	 */
	public static Bitmap applyGaussianBlur(Bitmap image)
	{
		return convolve(image,new int[]{1,2,1,2,4,2,1,2,1},null,16);
	}

	/**
	 * Three running-sum box blurs of half-width radius/3, about a Gaussian that reaches radius
	 * pixels. The cost does not grow with the radius.
	 */
	public static Bitmap applyGaussianBlur(Bitmap image,float radius)
	{
		int w=image.getWidth(),h=image.getHeight();
		int r=Math.max(1,Math.round(radius/3));
		int [] pixels=getPixels(image);
		int [] temp=new int[pixels.length];
		for(int pass=0;pass<3;pass++)
		{
			boxBlur(pixels,temp,h,w,w,1,r);
			boxBlur(temp,pixels,w,h,1,w,r);
		}
		return toBitmap(pixels,image);
	}

	/**
	 * Gray shading of the luminance surface lit from azimuth and elevation (radians). Flat areas
	 * give 255*sin(elevation).
	 */
	public static Bitmap embose(Bitmap image,double azimuth,double elevation,double depth)
	{
		int w=image.getWidth(),h=image.getHeight();
		int [] pixels=getPixels(image);
		int [] lum=new int[pixels.length];
		for(int i=0;i<pixels.length;i++)
		{
			lum[i]=luminance(pixels[i]);
		}
		int [] out=new int[pixels.length];
		double lx=Math.cos(azimuth)*Math.cos(elevation);
		double ly=Math.sin(azimuth)*Math.cos(elevation);
		double lz=Math.sin(elevation);
		for(int y=0;y<h;y++)
		{
			for(int x=0;x<w;x++)
			{
				double dx=(pixel(lum,w,h,x+1,y)-pixel(lum,w,h,x-1,y))/255.0;
				double dy=(pixel(lum,w,h,x,y+1)-pixel(lum,w,h,x,y-1))/255.0;
				double nx=-depth*dx,ny=-depth*dy;
				double shade=(nx*lx+ny*ly+lz)/Math.sqrt(nx*nx+ny*ny+1);
				int i=y*w+x;
				out[i]=gray(pixels[i]&0xff000000,(int)Math.round(255*Math.max(0,shade)));
			}
		}
		return toBitmap(out,image);
	}

	/**
	 * Gray: luminance at or below low is black, at or above high white, stretched between.
	 */
	public static Bitmap threshold(Bitmap image,int low,int high)
	{
		int [] pixels=getPixels(image);
		for(int i=0;i<pixels.length;i++)
		{
			int l=luminance(pixels[i]);
			int v=l<=low?0:l>=high?255:(l-low)*255/(high-low);
			pixels[i]=gray(pixels[i]&0xff000000,v);
		}
		return toBitmap(pixels,image);
	}

	/**
	 * Sobel gradient magnitude per channel: edges light on dark.
	 */
	public static Bitmap edgeFilter(Bitmap image)
	{
		return convolve(image,new int[]{-1,0,1,-2,0,2,-1,0,1},new int[]{-1,-2,-1,0,0,0,1,2,1},1);
	}

	public static Bitmap opacity(Bitmap image,int alpha)
	{
		int [] pixels=getPixels(image);
		for(int i=0;i<pixels.length;i++)
		{
			pixels[i]=(alpha<<24)|(pixels[i]&0x00ffffff);
		}
		return toBitmap(pixels,image);
	}

	/**
	 * 3x3 convolution of each color channel by kernel over divisor. With a second kernel the
	 * channel is the magnitude of the two results.
	 */
	private static Bitmap convolve(Bitmap image,int[] kernel,int[] kernel2,int divisor)
	{
		int w=image.getWidth(),h=image.getHeight();
		int [] pixels=getPixels(image);
		int [] out=new int[pixels.length];
		for(int y=0;y<h;y++)
		{
			for(int x=0;x<w;x++)
			{
				int c=pixels[y*w+x]&0xff000000;
				for(int shift=16;shift>=0;shift-=8)
				{
					double s1=0,s2=0;
					for(int k=0;k<9;k++)
					{
						int v=(pixel(pixels,w,h,x+k%3-1,y+k/3-1)>>shift)&0xff;
						s1+=kernel[k]*v;
						if(kernel2!=null)
						{
							s2+=kernel2[k]*v;
						}
					}
					int v=(int)Math.round(Math.sqrt(s1*s1+s2*s2)/divisor);
					c|=BlendingMode.clamp(v)<<shift;
				}
				out[y*w+x]=c;
			}
		}
		return toBitmap(out,image);
	}

	/**
	 * One running-sum box blur of half-width r along each of count lines of length len. A line
	 * starts at index line*lineStep and moves step per pixel.
	 */
	private static void boxBlur(int[] in,int[] out,int count,int len,int lineStep,int step,int r)
	{
		int div=2*r+1;
		for(int line=0;line<count;line++)
		{
			int start=line*lineStep;
			int sr=0,sg=0,sb=0;
			for(int k=-r;k<=r;k++)
			{
				int c=in[start+clamp(k,len)*step];
				sr+=(c>>16)&0xff;
				sg+=(c>>8)&0xff;
				sb+=c&0xff;
			}
			for(int k=0;k<len;k++)
			{
				int i=start+k*step;
				out[i]=(in[i]&0xff000000)|((sr/div)<<16)|((sg/div)<<8)|(sb/div);
				int add=in[start+clamp(k+r+1,len)*step];
				int sub=in[start+clamp(k-r,len)*step];
				sr+=((add>>16)&0xff)-((sub>>16)&0xff);
				sg+=((add>>8)&0xff)-((sub>>8)&0xff);
				sb+=(add&0xff)-(sub&0xff);
			}
		}
	}

	// luminance with the weights of BlendingMode.rgbToHSL
	static int luminance(int c)
	{
		return Math.round(BlendingMode.rgbToHSL((c>>16)&0xff,(c>>8)&0xff,c&0xff)[0]);
	}

	private static int gray(int alpha,int v)
	{
		return alpha|(v<<16)|(v<<8)|v;
	}

	private static int pixel(int[] pixels,int w,int h,int x,int y)
	{
		return pixels[clamp(y,h)*w+clamp(x,w)];
	}

	private static int clamp(int i,int len)
	{
		return Math.min(len-1,Math.max(0,i));
	}

	private static int[] getPixels(Bitmap image)
	{
		int [] pixels=new int[image.getWidth()*image.getHeight()];
		image.getPixels(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		return pixels;
	}

	private static Bitmap toBitmap(int[] pixels,Bitmap image)
	{
		return Bitmap.createBitmap(pixels,image.getWidth(),image.getHeight(),Bitmap.Config.ARGB_8888);
	}
}
