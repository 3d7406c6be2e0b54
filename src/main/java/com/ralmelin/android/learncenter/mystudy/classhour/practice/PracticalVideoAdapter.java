/*
 * Binds each VideoMaterial to a lazily set-up CoverPlayer row with its cover image, its index as
 * play position and the shared "-+-" play tag. The activity matches that tag and position against
 * GSYVideoManager. Every bound player is also appended to a list that the activity indexes by play
 * position on rotation.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.ArrayList;
import java.util.List;

class PracticalVideoAdapter extends
        RecyclerView.Adapter<PracticalVideoAdapter.PlayerHolder> {
    private List<GSYBaseVideoPlayer> players = new ArrayList<>();
    private List<VideoMaterial> materials;
    private Context context;

    PracticalVideoAdapter(List<VideoMaterial> materials) {
        this.materials = materials;
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, final int position) {
        final CoverPlayer videoPlayer = holder.coverPlayer;
        VideoMaterial material = materials.get(position);
        // Appends on every bind, including rebinds, so the list grows in bind order.
        players.add(videoPlayer);
        videoPlayer.loadCover(material.getPicUrl(), R.drawable.image_default_train);
        // Lazy setup defers preparing the URL until the row is played.
        videoPlayer.setUpLazy(material.getUrl(), false, null, null, "");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setPlayTag("-+-");
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setPlayPosition(position);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        ViewExtKt.setOnSingleClickListener(videoPlayer.getFullscreenButton(), view -> {
            videoPlayer.startWindowFullscreen(context, true, true);
            return null;
        });
    }

    List<GSYBaseVideoPlayer> getPlayers() {
        return players;
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the fullscreen call in onBindViewHolder, since no context
        // is passed to the constructor.
        context = parent.getContext();
        return new PlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_item_practical_video, parent, false));
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        CoverPlayer coverPlayer;

        PlayerHolder(View itemView) {
            super(itemView);
            coverPlayer = itemView.findViewById(R.id.player);
        }
    }
}
