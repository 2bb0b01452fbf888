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
	 * Only action PICK_FROM_GALLERY opens the gallery picker, and any other value does nothing. The
	 * result comes back through the activity with request code PICK_FROM_GALLERY.
	 */
	void actionChooser(int action){
		switch (action) {
		case PICK_FROM_GALLERY:
			Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			context.startActivityForResult(i, PICK_FROM_GALLERY);
			break;
		default:
			break;
		}
	}
	
}
