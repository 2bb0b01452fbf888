package com.bravevan.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

public class ImageSelector {
	Uri mImageUri;
	Activity context;
	static final int PICK_FROM_GALLERY = 1;
	ImageSelector(Activity context){
		this.context = context;
	}
	Button gallery_btn,camera_btn;
	/**
	 * Only action 1 opens the gallery picker, and any other value does nothing. The result comes
	 * back through the activity with request code PICK_FROM_GALLERY.
	 */
	void actionChooser(int a){
		switch (a) {
		case 1:
			Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			context.startActivityForResult(i, PICK_FROM_GALLERY);
			break;
		default:
			break;
		}
	}
	
}
