/*
 * Lists video materials, one CoverPlayer per row. Each bind loads the material's cover image, then
 * sets up the video URL lazily with the title bar and back button hidden. It also gives the
 * fullscreen button a handler that opens the player full-screen using the context captured when
 * holders are created. Every bound player is appended to a list exposed by getPlayers(), so
 * callers can reach the players the adapter has handed out.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.VideoMaterial;
import com.ralmelin.android.learncenter.common.widget.CoverPlayer;

import java.util.ArrayList;
import java.util.List;

public class PracticalVideoAdpater extends RecyclerView.Adapter<PracticalVideoAdpater.PracticalVideoHolder> {

    private Context context;
    class PracticalVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player)
        CoverPlayer mStandardGSYVideoPlayer;

        PracticalVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<VideoMaterial> materials;
    private List<GSYBaseVideoPlayer> players = new ArrayList<>();

    public PracticalVideoAdpater(List<VideoMaterial> materials) {
        this.materials = materials;
    }

    @NonNull
    @Override
    public PracticalVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored so the fullscreen click handler can pass it to startWindowFullscreen; a holder
        // created by this adapter is bound only after this has been set.
        context = parent.getContext();
        return new PracticalVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_practical_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PracticalVideoHolder holder, int position) {
        bindPlayer(holder, position);
    }

    public void bindPlayer(@NonNull PracticalVideoHolder holder, int position) {
        CoverPlayer player = holder.mStandardGSYVideoPlayer;
        VideoMaterial material = materials.get(position);
        // Appended on every bind, including rebinds of a recycled holder, so the list can contain
        // the same player more than once and is never trimmed here.
        players.add(player);
        player.loadCover(material.getPicUrl(), R.drawable.image_default_train);
        player.setUpLazy(material.getUrl(), false, null, null, "");

        //隐藏TitleBar
        player.getTitleTextView().setVisibility(View.GONE);

        //关闭开全屏动画
        player.setShowFullAnimation(false);

        player.setPlayTag("-+-");
        player.setAutoFullWithSize(true);
        player.setPlayPosition(position);
        player.getBackButton().setVisibility(View.GONE);

        // The listener replaces the player's own fullscreen handling and reads the adapter-wide
        // context field at click time.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, true, true);
            }
        });

    }

    public List<GSYBaseVideoPlayer> getPlayers() {
        return players;
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }
}
