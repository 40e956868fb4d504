package cn.meldator.onelion.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import cn.meldator.onelion.base.BaseActivity;
import cn.meldator.onelion.databinding.MsgActivityPicPreviewBinding;
import cn.meldator.onelion.model.AppViewModel;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import res.LayoutIds;

import org.jetbrains.annotations.NotNull;

/**
 * Image preview screen opened through start(); tapping binding.picPreviewImageViewBack closes it.
 */
public class MsgPicPreviewActivity extends BaseActivity<MsgActivityPicPreviewBinding, AppViewModel> {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    private String mPath;

    @NonNull
    @Override
    public MsgActivityPicPreviewBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return MsgActivityPicPreviewBinding.inflate(layoutInflater);
    }

    /**
     * 使用 Glide 加载显示图片
     */
    private void displaySimpleImage() {
        // A null or empty path skips loading, so the image view stays blank.
        if (!TextUtils.isEmpty(mPath)) {
            Glide.with(this).load(mPath).into(binding.picPreviewImageView);
        }
    }

    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * 加载图片并显示
     */
    private void loadMsgAndDisplay() {
        displaySimpleImage();
    }

    /**
     * The path travels as a String extra under INTENT_EXTRA_IMAGE, which initData reads back.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, path);
        intent.setClass(context, MsgPicPreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.msg_activity_pic_preview;
    }

    @Override
    public void initData() {
        // A missing extra yields null, which displaySimpleImage skips.
        mPath = (String) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        loadMsgAndDisplay();
    }


    @Override
    public void initListener() {
        // Finishes on a tap of the backdrop; the picture is loaded into picPreviewImageView.
        binding.picPreviewImageViewBack.setOnClickListener(v -> finish());
    }



    @Override
    protected void initView() {



    }

    @Override
    public void initViewModel() {

    }

    /**
     * Reports Activity.isDestroyed() through the private helper.
     */
    public boolean isDestroyedCompatible() {
        return isDestroyedCompatible17();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; statusBarDarkFont(false) gives light status bar text over the
        // preview.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onImageViewTouched() {
        this.finish();
    }


    @Override
    protected void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    @Override
    public void requestData() {

    }

    @Override
    public boolean showNetErrorView() {
        // This screen shows no network error view and no toolbar.
        return false;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }
}
