/*
 * Builds one page of a pager of editing-tool buttons. onCreate reads the page number from the
 * "current_page" argument, and onCreateView inflates the matching button layout. Every button on
 * every page is wired to the host activity's clickListner, so the activity tells the tools apart
 * by view id. Pages 1 to 4 each have their own layout, and any other number gets the fifth set.
 */
package com.bravevan.photo.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomFragment1 extends Fragment
{
	EditorScreen editor;
	int mCurrentPage;
	public CustomFragment1(EditorScreen editor) {
		this.editor = editor;
	}
	/**
	 * Used when the system restores the page; onCreate then takes editor from the activity.
	 */
	public CustomFragment1() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This replaces any editor passed to the constructor, so the fragment must be attached to
		// an EditorScreen, or the cast throws ClassCastException.
		editor = (EditorScreen) getActivity();
		// Arguments must be set before the fragment is created, because getArguments() is used
		// without a null check. A missing key gives 0, which falls through to the last layout.
		mCurrentPage = getArguments().getInt("current_page", 0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v;
		// Page numbers are 1-based here. Any value other than 1 to 4, such as 0 or 5, builds the
		// sharpeness/whiten/UnWantedErase/saturation set.
		if(mCurrentPage ==1){
			v = inflater.inflate(R.layout.buttonset1, container, false);
			v.findViewById(R.id.light).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.frames).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.sticker).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.crop).setOnClickListener(editor.clickListner);
		}else if(mCurrentPage==2){
			v =inflater.inflate(R.layout.buttonsets2, container, false);
			v.findViewById(R.id.orientation).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.text).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.splash).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.draw).setOnClickListener(editor.clickListner);
		}else  if(mCurrentPage==3){
			v = inflater.inflate(R.layout.buttonset5, container, false);
			v.findViewById(R.id.colorBoost).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.shade).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.sketch).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.filter).setOnClickListener(editor.clickListner);
		}else if(mCurrentPage==4){
			v = inflater.inflate(R.layout.buttonset3, container, false);
			v.findViewById(R.id.collage).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.effects).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.contrast).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.Brightness).setOnClickListener(editor.clickListner);
		}else {
			v = inflater.inflate(R.layout.buttonset4, container, false);
			v.findViewById(R.id.sharpeness).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.whiten).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.UnWantedErase).setOnClickListener(editor.clickListner);
			v.findViewById(R.id.saturation).setOnClickListener(editor.clickListner);
		}
		return v;
	}
}
