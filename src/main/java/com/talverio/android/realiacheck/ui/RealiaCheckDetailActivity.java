/*
 * Shows one realia check, loaded by id, as a list of items, and in status 103 lets the user enter
 * a remark and attach up to three photos per item before submitting. initData loads the check
 * through RCRemote and picks the row adapter by status. CheckAdapter binds each item and nests an
 * ImageAdapter for that item's photos. A tap on an add tile records a Position, runs the camera
 * permission flow in the dispatcher, and onImageReady uploads the photo and writes its URL into
 * that item. realiaCheck and clickedPosition are the state these callbacks share.
 */
package com.talverio.android.realiacheck.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.frame.ui.TakeImageActivity;
import com.talverio.android.realiacheck.Event;
import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.R2;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;
import com.talverio.android.realiacheck.net.RCRemote;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class RealiaCheckDetailActivity extends TakeImageActivity
        implements View.OnClickListener {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.next)
    Button mButton;

    /**
     * Null until the load in initData succeeds; the adapters, isAllFilled and the upload callback
     * all read it after that load.
     */
    private RealiaCheck realiaCheck;
    /**
     * Set only when the loaded status is not 105; the upload callback calls notifyItemChanged on
     * it.
     */
    private CheckAdapter checkAdapter;
    /**
     * Written by onClick from the tapped tile's tag and read when the upload completes, so it
     * always reflects the most recent tap.
     */
    private Position clickedPosition;
    /**
     * Resolved once in initData and reused by submitCheck.
     */
    private long checkId;

    @Override
    protected int getLayoutId() {
        return R.layout.rc_activity_realia_check_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("教具检查");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Adds 25 px above every row, including the first.
                outRect.set(0, 25, 0, 0);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only status 103 gets special handling: back either asks before discarding input or just
        // finishes, and every other status falls through to the default behavior.
        if (realiaCheck != null && realiaCheck.getStatus() == 103) {
            // 提示有内容输入
            boolean filled = false;
            List<RealiaCheckItem> ls = realiaCheck.getSpotCheckRealiaList();
            for (RealiaCheckItem item : ls) {
                // An item counts as filled when it has a non-empty remark or at least one image,
                // and a single filled item is enough to ask.
                if (!(TextUtils.isEmpty(item.getRemark()) && item.getImage().isEmpty())) {
                    filled = true;
                    break;
                }
            }
            if (filled) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("退出将清空您填写的所有内容")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create()
                        .show();
                return;
            }
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
        super.initData();

        // A missing long extra, or a value of 0, falls back to the string extra spotCheckId, which
        // must then be a decimal number because Long.parseLong throws otherwise.
        checkId = getIntent().getLongExtra("id", 0);
        if (checkId == 0) {
            checkId = Long.parseLong(getIntent().getStringExtra("spotCheckId"));
        }
        RCRemote.loadInfo(getActivity(), checkId, new INetCallBack<RealiaCheck>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable RealiaCheck data) {
                // A failed response leaves realiaCheck as it was, while success with null data
                // sets it to null and stops before any adapter is set.
                if (responseData.isSuccess()) {
                    realiaCheck = data;
                    if (realiaCheck == null) {
                        return;
                    }
                    //待反馈状态，显示”提交“按钮
                    if (realiaCheck.getStatus() == 103) {
                        mButton.setVisibility(View.VISIBLE);
                    }
                    if (data.getSpotCheckRealiaList() != null) {
                        // Status 105 uses RealiaCheckUnDoAdapter and leaves checkAdapter null; any
                        // other status, including 100, 103 and 104, uses CheckAdapter.
                        if (data.getStatus() == 105) {
                            mRecyclerView.setAdapter(new RealiaCheckUnDoAdapter(
                                    realiaCheck.getSpotCheckRealiaList()));
                        } else {
                            mRecyclerView.setAdapter(checkAdapter
                                    = new CheckAdapter(data.getSpotCheckRealiaList()));
                        }
                    }
                }
            }
        });
    }

    //获取上传参考图片的位置
    @Override
    public void onClick(View v) {
        // The tag is the Position that ImageAdapter sets on the add tile, and the cast requires
        // every view using this listener to carry one.
        clickedPosition = (Position) v.getTag();
        // If the camera permission is held, openCamera runs at once; otherwise openCamera runs
        // later from the permission result.
        RealiaCheckDetailActivityPermissionsDispatcher.checkCameraPermissionWithPermissionCheck(this);
    }

    @OnClick(R2.id.next)
    void next() {
        // Submission happens only after the user confirms; cancelling the dialog leaves all input
        // in place.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定提交教具检查反馈么？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitCheck();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    //检查每一个
    private boolean isAllFilled() {
        // Returns false at the first item with neither a remark nor an image, and an empty list
        // yields true. Example: items ("ok", no images) and ("", one image) give true, and adding
        // ("", no images) gives false.
        List<RealiaCheckItem> ls = realiaCheck.getSpotCheckRealiaList();
        for (RealiaCheckItem item : ls) {
            if (TextUtils.isEmpty(item.getRemark()) && item.getImage().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void submitCheck() {
        // Sends the item list as edited in memory, with remarks set by the watchers and image URLs
        // set by the upload callback.
        RCRemote.submitFeedback(getActivity(), checkId, realiaCheck.getSpotCheckRealiaList(),
                new INetCallBack<Object>() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object data) {
                        if (responseData.isSuccess()) {
                            // On success the screen closes and an Event is posted on the default
                            // EventBus; on failure nothing happens and the form stays open.
                            finish();
                            EventBus.getDefault().post(new Event());
                        }
                    }
                });
    }

    /**
     * Called by the dispatcher when a rationale is due. Allow resumes the system request through
     * request.proceed, and Deny calls request.cancel, which leads to onCameraDenied. The dialog is
     * not cancelable, so one of the two buttons must be chosen.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    //权限被拒绝,显示取消和去设置,取消退出,去设置后,再次进入界面重新判断权限
    void onCameraDenied() {
        // Both denial paths end in the same settings dialog.
        showPermissionSettingsDialog();
    }

    //权限被永久拒绝，显示取消和去设置,取消退出,去设置后,再次进入界面重新判断权限
    void onCameraNeverAskAgain() {
        showPermissionSettingsDialog();
    }

    //权限被永久拒绝，显示取消和去设置,取消退出,去设置后,再次进入界面重新判断权限
    void showPermissionSettingsDialog() {
        // Either button finishes the activity, so the screen is left whether or not the user goes
        // on to settings; the intent opens this app's details page, identified by package name.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onCancel() {

    }

    //权限通过,可以拍照
    void openCamera() {
        // Gives the inherited imagePath a name that changes every millisecond, e.g.
        // photo_123456.jpg, and then calls takePhoto.
        imagePath = "photo_" + System.currentTimeMillis() + ".jpg";
        takePhoto();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher handles only request code 0 and turns its result into openCamera or one
        // of the denial callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RealiaCheckDetailActivityPermissionsDispatcher
                .handleCameraPermissionResult(this, requestCode, grantResults);
    }

    //onImageReady : 图片成功回调
    @Override
    public void onImageReady(final String path) {
        // Dismissed in the upload's onComplete, or when the token request yields no token.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();

        // A fresh upload token is fetched for each photo, and the upload starts only after a
        // successful response that carries a token.
        XZNetClient.getInstance().getQiniuToken(getActivity(), new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable QiniuToken data) {

                if (responseData.isSuccess() && data != null) {
                    // The object key is the MD5 of "userId_currentMillis" plus ".jpg"; e.g. user
                    // 42 at 123456 ms hashes "42_123456". The string is formatted with the default
                    // locale.
                    final String fileName = MD5.hash(String.format(Locale.getDefault(),
                            "%d_%d",
                            GlobalInfo.getInstance().getUser().getId(), System.currentTimeMillis()));
                    QiniuUploader.INSTANCE.upload(new File(path),
                            String.format(Locale.getDefault(), "%s.jpg", fileName),
                            data.getUptoken(),
                            new QiniuUploader.UpCompletionHandler() {

                                @Override
                                public void onComplete(String key) {
                                    //通信成功的回调,将key(图片的id)保存到实体类CheckItem中进行保存

                                    String url = String.format("%s/%s", "https://storage.example", key);
                                    // Builds the stored URL from a fixed base and the returned
                                    // key, then writes it into the item and slot from
                                    // clickedPosition. That position is read when the upload
                                    // completes, not when it started.
                                    List<String> image = realiaCheck.getSpotCheckRealiaList()
                                            .get(clickedPosition.itemIndex).getImage();
                                    // A tapped add tile's index equals the list size, so the URL
                                    // is normally appended, while an index inside the list
                                    // replaces that image. Example: with two images the tile is
                                    // slot 2, 2 > 2 is false, the URL is added, the size becomes 3
                                    // and the tile disappears on rebind.
                                    if (image.size() > clickedPosition.imageIndex) {
                                        image.set(clickedPosition.imageIndex, url);
                                    } else {
                                        image.add(url);
                                    }

                                    // Rebinding the row builds a new ImageAdapter from the updated
                                    // list, and the submit button is then enabled only if every
                                    // item is filled.
                                    checkAdapter.notifyItemChanged(clickedPosition.itemIndex);
                                    mButton.setEnabled(isAllFilled());
                                    dialog.dismiss();
                                }

                            });
                } else {
                    // A failed response or a missing token closes the dialog without uploading.
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Identifies a photo slot: itemIndex is the row in the check's item list, and imageIndex is
     * the slot inside that row's image list.
     */
    class Position {
        int itemIndex;
        int imageIndex;

        public Position(int itemIndex, int imageIndex) {
            this.itemIndex = itemIndex;
            this.imageIndex = imageIndex;
        }
    }

    //检查项的Adapter
    class CheckAdapter extends RecyclerView.Adapter<CheckHolder> {
        private List<RealiaCheckItem> items;
        /**
         * Maps a row position to the watcher last attached for it, and each bind in status 103
         * replaces that entry.
         */
        private SparseArray<TextWatcher> textWatchers = new SparseArray<>();

        @NonNull
        @Override
        public CheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CheckHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rc_layout_item_realia_check_detail,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CheckHolder holder, int position) {
            final RealiaCheckItem item = items.get(position);
            //设置教具名称、教具位置
            holder.mName.setText(item.getRealiaName());
            holder.mPostion.setText(item.getRealiaLocation());

            // Photo slots, including the add tile, are editable only in status 103.
            boolean editable = realiaCheck.getStatus() == 103;

            int status = realiaCheck.getStatus();
            switch (status) {
                //看不到反馈状态,不可修改反馈内容
                case 100:
                    // Read-only mode: the remark field is disabled, and the remark and photo list
                    // are hidden when empty.
                    holder.remark.setEnabled(false);
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                        holder.remark.setVisibility(View.GONE);
                    } else {
                        holder.remark.setText(item.getRemark());
                        holder.remark.setVisibility(View.VISIBLE);
                    }
                    if (item.getImage().isEmpty()) {
                        holder.mRecyclerViewImage.setVisibility(View.GONE);
                    } else {
                        holder.mRecyclerViewImage.setVisibility(View.VISIBLE);
                    }
                    break;
                //填写反馈
                case 103:
                    // Drops the watcher recorded for this position; a new one is stored at the end
                    // of this case.
                    if (textWatchers.get(position) != null) {
                        textWatchers.remove(position);
                    }
                    // 复用的输入框先移除之前绑定的监听，避免改写其他条目的备注
                    if (holder.remark.getTag() instanceof TextWatcher) {
                        holder.remark.removeTextChangedListener((TextWatcher) holder.remark.getTag());
                    }

                    holder.remark.setEnabled(true);
                    // setText runs before the new watcher is attached, so filling the field
                    // neither writes back into the item nor re-evaluates the submit button.
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                    } else {
                        holder.remark.setText(item.getRemark());
                    }
                    TextWatcher w = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Input is trimmed, and blank text stores an empty remark rather than
                            // null. Each change recomputes whether submit is allowed.
                            String text = s.toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                item.setRemark(text);
                            } else {
                                item.setRemark("");
                            }
                            mButton.setEnabled(
                                    isAllFilled()
                            );
                        }
                    };
                    textWatchers.put(position, w);
                    holder.remark.setTag(w);
                    holder.remark.addTextChangedListener(w);
                    break;
                //显示反馈结果
                case 104:
                    // Result mode: the remark and photos are shown read-only when present, and the
                    // feedback block is shown. The standard link is tagged with this item and
                    // enabled. The feedback text appears only when non-empty.
                    if (TextUtils.isEmpty(item.getRemark())) {
                        holder.remark.setText(null);
                        holder.remark.setVisibility(View.GONE);
                    } else {
                        holder.remark.setText(item.getRemark());
                        holder.remark.setVisibility(View.VISIBLE);
                    }
                    if (item.getImage().isEmpty()) {
                        holder.mRecyclerViewImage.setVisibility(View.GONE);
                    } else {
                        holder.mRecyclerViewImage.setVisibility(View.VISIBLE);
                    }
                    holder.mLLFeedback.setVisibility(View.VISIBLE);
                    holder.mStandard.setTag(item);
                    holder.mStandard.setEnabled(true);
                    if (TextUtils.isEmpty(item.getFeedback())) {
                        holder.mFeedback.setVisibility(View.GONE);
                    } else {
                        holder.mFeedback.setVisibility(View.VISIBLE);
                        holder.mFeedback.setText("反馈说明：" + item.getFeedback());
                    }
                    holder.remark.setEnabled(false);
                    holder.mImageViewFeedback.setVisibility(View.VISIBLE);
                    // Item status 100 shows the pass image, and any other item status shows the
                    // reject image.
                    if (item.getStatus() == 100) {
                        holder.mImageViewFeedback.setImageResource(R.drawable.image_status_realia_check_pass);
                    } else {
                        holder.mImageViewFeedback.setImageResource(R.drawable.image_status_realia_check_reject);
                    }
                    break;
            }

            // A new layout manager and adapter are set on every bind, so a recycled row never
            // keeps another item's photos.
            holder.mRecyclerViewImage.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));  //教具图片
            // Each bind adds a decoration, so the old ones are removed first; otherwise offsets
            // would pile up on reused rows.
            while (holder.mRecyclerViewImage.getItemDecorationCount() > 0) {
                holder.mRecyclerViewImage.removeItemDecorationAt(0);
            }
            holder.mRecyclerViewImage.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    // Only slot 1 gets 45 px on both sides, which spaces three slots evenly: slot
                    // 0, a 45 px gap, slot 1, a 45 px gap, slot 2.
                    if (itemPosition == 1) {
                        outRect.set(45, 0, 45, 0);  //移动图片的位置，设置图片之间的间隔
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            // The row position is passed in so an add tile can tag itself with Position(row,
            // slot).
            holder.mRecyclerViewImage.setAdapter(new ImageAdapter(item.getImage(), position, editable));   //设置教具的图片，显示教具的图片
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public CheckAdapter(List<RealiaCheckItem> items) {
            this.items = items;
        }

    }

    class CheckHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView mName;   //教具的名字
        @BindView(R2.id.tv_position)
        TextView mPostion; //教具放置的位置
        @BindView(R2.id.recycler_view_image)
        RecyclerView mRecyclerViewImage; //教具的图片
        @BindView(R2.id.et_remark)
        EditText remark; //备注
        @BindView(R2.id.image_feedback_status)
        ImageView mImageViewFeedback;
        @BindView(R2.id.tv_standard)
        TextView mStandard;
        @BindView(R2.id.tv_feedback)
        TextView mFeedback;
        @BindView(R2.id.ll_feedback)
        View mLLFeedback;

        public CheckHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through this holder's binding class, which also wires the
            // standard click.
            ButterKnife.bind(this, itemView);
        }

        //看标准
        @OnClick(R2.id.tv_standard)
        void standard(View view) {
            // The item comes from the tag set during a status 104 bind, the status in which this
            // view is enabled.
            RealiaCheckItem item = (RealiaCheckItem) view.getTag();
            StandardDialog d = new StandardDialog(view.getContext());
            // Only the first reference image is shown, and only when the list is non-empty.
            if (item.getRealiaImage() != null && item.getRealiaImage().size() > 0) {
                d.setImageUrl(item.getRealiaImage().get(0));  //图片
            }
            d.setConstitutes(item.getRealiaGoodsKindList());  //基本信息
            d.show();
        }
    }

    //图片的Adapter
    class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        private List<String> images;
        /**
         * True only in status 103; while there are fewer than three images, it adds a trailing add
         * tile.
         */
        private boolean editable;
        /**
         * The row index in the check list, copied into each add tile's Position.
         */
        private int itemPosition;

        public ImageAdapter(List<String> images, int position, boolean editable) {
            this.images = images;
            this.itemPosition = position;
            this.editable = editable;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rc_layout_item_realia_check_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            // With fewer than three images, the last slot is the add tile. E.g. one image gives a
            // count of 2: slot 0 loads the image and slot 1 shows the take-image drawable.
            if (editable && images.size() < 3) {
                if (position == getItemCount() - 1) {
                    holder.mImageView.setImageResource(R.drawable.drawable_take_image);
                    //点击时调用父控件RealiaCheckDetailActivity的onClick()方法，获取拍照后上传的图片
                    holder.mImageView.setOnClickListener(RealiaCheckDetailActivity.this);
                    //点击时记录所拍照片要存放的位置
                    holder.mImageView.setTag(new Position(itemPosition, position));
                    return;
                }
            }

            // Every other slot loads the stored image URL into the view.
            ImageLoader.load(getActivity(), images.get(position), holder.mImageView);
        }

        @Override
        public int getItemCount() {
            // Caps each item at three photos, since the add tile disappears once three are
            // present.
            if (editable && images.size() < 3) {
                return images.size() + 1;
            }
            return images.size();
        }
    }

    //存放图片的ViewHolder
    class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.image_image)
        ImageView mImageView;

        public ImageHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
