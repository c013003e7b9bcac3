/*
 * Pager adapter that shows one ImageView per BookIdsBean. Each cover is downloaded on a background
 * thread and set on the UI thread. Because getItemPosition answers POSITION_NONE,
 * notifyDataSetChanged destroys and rebuilds every page the pager holds, so setBookInfoCover
 * reloads each one with whatever cover its bean now has.
 */
package com.mmlook.comic.ui.adapter;

import android.app.Activity;
import android.graphics.*;
import android.text.TextUtils;
import android.view.*;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mmlook.comic.model.BookIdsBean;
import com.mmlook.comic.ui.utils.MyToash;

import java.io.*;
import java.net.URL;
import java.util.List;

public class TestAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<BookIdsBean> list;

    public TestAdapter(Activity activity, List<BookIdsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView cover = new ImageView(activity);
        String url = list.get(position).getCover();
        // A null or empty cover leaves the image blank, but the view is still added so the page
        // exists.
        if (!TextUtils.isEmpty(url)) {
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for undecodable data, which just leaves the image
                    // cleared.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    activity.runOnUiThread(() -> cover.setImageBitmap(bitmap));
                } catch (IOException e) {
                    // A failed download is only logged.
                    MyToash.Log(url + ": " + e);
                }
            }).start();
        }
        container.addView(cover);
        return cover;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as gone, so each one is recreated on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setBookInfoCover(String cover) {
        notifyDataSetChanged();
    }
}
