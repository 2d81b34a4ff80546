/*
 * Feeds a grid with one square ImageView per drawable resource id in stickerIds, each scaled to
 * fit its cell. getItem returns the boxed resource id at a position, and getItemId returns the
 * position itself.
 */
package com.lordevan.selfiecity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A grid cell for each sticker drawable.
 */
public class StickerAdapter extends BaseAdapter {
    /**
     * Width and height of each cell in pixels, the unit GridView.LayoutParams takes.
     */
    private static final int CELL_SIZE = 96;
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        // Size and scale type are set only when a cell is first made, because recycled cells keep
        // them.
        if (cell == null) {
            cell = new ImageView(context);
            cell.setLayoutParams(new GridView.LayoutParams(CELL_SIZE, CELL_SIZE));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call because a recycled cell still shows the sticker of its previous
        // position.
        cell.setImageResource(stickerIds.get(position));
        return cell;
    }
}
