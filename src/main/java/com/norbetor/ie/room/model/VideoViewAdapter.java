/*
 * Lays out call videos in a RecyclerView, one FrameLayout tile per entry in mUsers, each sized
 * mItemWidth by mItemHeight. Subclasses fill mUsers and the item size in customizedInit, which the
 * constructor calls, and refresh them through notifyUiChanged. Binding moves the entry's
 * SurfaceView out of any previous parent into the tile and hooks a double tap that reports the
 * tile and its VideoStatusData to the listener.
 */
package com.norbetor.ie.room.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norbetor.ie.listener.OnDoubleClickListener;
import com.norbetor.ie.listener.VideoViewEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the videos of a call, one tile per user but the excepted one; a double tap on a tile
 * reaches the listener with that user's data.
 */
public abstract class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.TileHolder> {

    /**
     * Wraps a bare FrameLayout; no child views are cached because each bind replaces the tile's
     * content.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        TileHolder(FrameLayout tile) {
            super(tile);
        }
    }

    protected final Context mContext;
    protected final int exceptedUid;
    protected final List<VideoStatusData> mUsers = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    private final VideoViewEventListener listener;

    public VideoViewAdapter(Context context, int exceptedUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        mContext = context;
        this.exceptedUid = exceptedUid;
        this.listener = listener;
        // Runs before the subclass constructor body, so fields the subclass assigns there are
        // still unset when customizedInit reads them.
        customizedInit(uids, false);
    }

    protected abstract void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force);

    public abstract void notifyUiChanged(HashMap<Integer, SurfaceView> uids, int exceptedUid, HashMap<Integer, Integer> status, HashMap<Integer, Integer> dimensions);

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(mContext);
        // The size is read only when a tile is created, so later changes to mItemWidth or
        // mItemHeight do not resize existing tiles.
        tile.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        final VideoStatusData user = mUsers.get(position);
        FrameLayout tile = (FrameLayout) holder.itemView;
        tile.removeAllViews();
        // A View can have only one parent and adding it while attached elsewhere throws, so it is
        // detached from its old tile first.
        if (user.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) user.mView.getParent()).removeView(user.mView);
        }
        tile.addView(user.mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tile.setOnTouchListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (listener != null) {
                    listener.onItemDoubleClick(holder.itemView, user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
