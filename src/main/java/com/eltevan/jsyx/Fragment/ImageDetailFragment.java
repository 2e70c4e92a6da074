/*
 * One page of a full-size image viewer. newInstance stores the image URL in the fragment
 * arguments, and onCreateView builds a zoomable PhotoView on a black background and has Glide load
 * that URL into it.
 */
package com.eltevan.jsyx.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.photoview.PhotoView;

/**
 * 大图浏览的一页：整页显示一张可缩放的图片。
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Arguments survive the system recreating the fragment, so the URL is still available in
     * onCreateView after a restore.
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView pvImage = new PhotoView(getActivity());
        pvImage.setBackgroundColor(Color.BLACK);
        // support-v4 r7 没有子 FragmentManager，所以按 Activity 加载
        Glide.with(getActivity()).load(getArguments().getString("url")).into(pvImage);
        return pvImage;
    }
}
