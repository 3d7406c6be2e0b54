/*
 * A tool bar with three buttons, move, add-to and delete, that reports each tap to one listener as
 * an Op value. Both constructors inflate the layout and register this view as the click handler of
 * all three buttons. Taps made before a listener is set are dropped.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talverio.android.teachcenter.R;

public class AlbumToolsView extends RelativeLayout implements View.OnClickListener {
    private TextView moveView;
    private TextView addToView;
    private TextView deleteView;

    private OnOperateClickListener listener;

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    public AlbumToolsView(Context context) {
        this(context, null);
    }

    public AlbumToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        // For any view other than the three buttons, op stays null and the listener is still
        // called.
        Op op = null;
        if (view.getId() == R.id.tv_move) {
            op = Op.Move;
        } else if (view.getId() == R.id.tv_add_to) {
            op = Op.AddTo;
        } else if (view.getId() == R.id.tv_delete) {
            op = Op.Delete;
        }
        listener.onOperate(view, op);
    }

    public enum Op {
        Move, AddTo, Delete
    }

    public void initView() {
        // Inflates into this layout itself, so the three text views are looked up directly on this
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.tc_layout_album_tools, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.buttonBackgroundColor));

        moveView = (TextView) findViewById(R.id.tv_move);
        addToView = (TextView) findViewById(R.id.tv_add_to);
        deleteView = (TextView) findViewById(R.id.tv_delete);

        moveView.setOnClickListener(this);
        addToView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    public interface OnOperateClickListener {
        void onOperate(View view, Op op);
    }
}
