/*
 * Shows a full-screen, swipeable preview of images in which the user ticks or unticks pictures up
 * to a limit, and reports whether the selection was confirmed. Callers open it through start2.
 * start2 hands over the image list and the selection list through static fields and puts the type,
 * start index and maximum count in the intent. initViews takes both lists and clears the static
 * fields, so each hand-off is read once. Ticking changes the caller's own selection list in place.
 * The result intent carries only "preview_confirm": true from the next-step button, false from
 * back.
 */
package com.meldatra.flower.ui.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.MediaInfo;

import app.client.core.ui.tools.ImagePagerAdapter;
import com.meldatra.flower.utils.ToastUtils;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity {



    @BindView(com.funnychat.mask.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.funnychat.mask.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.funnychat.mask.R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.cb_selected)
    CheckBox cbSelected;
    @BindView(R.id.fl_selected)
    FrameLayout flSelected;

    /**
     * Written by start2 and cleared by the next initViews; being static, the lists reach the new
     * activity by reference.
     */
    private static ArrayList<MediaInfo> pendingImages;
    private static ArrayList<MediaInfo> pendingSelectedImages;

    private ImagePagerAdapter pagerAdapter;

    private String galleryType;
    private int maxCount;
    private ArrayList<MediaInfo> images;
    private ArrayList<MediaInfo> selectedImages;
    private ArrayList<MediaInfo> previewImages;
    /**
     * Holds the preselected count at open time only; later updates pass selectedImages.size()
     * directly.
     */
    int selectedCount;
    /**
     * Index of the page shown, which fl_selected uses to choose the image to tick or untick.
     */
    int currentIndex;
    boolean pageChanged;
    private int startIndex;

    private void finishWithResult(boolean commitSelection) {
        Intent data = new Intent();
        data.putExtra("preview_confirm", commitSelection);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * For example, 3 selected gives an enabled "下一步(3)"; 0 gives a disabled plain "下一步".
     */
    private void updateNextStepButton(int selectedCount) {
        if (selectedCount > 0) {
            tvNextStep.setEnabled(true);
            tvNextStep.setText("下一步(" + selectedCount + ")");
        } else {
            tvNextStep.setEnabled(false);
            tvNextStep.setText("下一步");
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the full-screen window flag here, inside getLayoutId, before the layout id is
        // returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//实现全屏
        return R.layout.activity_image_gallery;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        Intent intent = getIntent();
        galleryType = intent.getStringExtra("gallerytype");
        // -1 means no start page was given; max_count defaults to 9 when it is absent.
        startIndex = intent.getIntExtra("galleryindex", -1);
        maxCount = intent.getIntExtra("max_count", 9);
        images = pendingImages;
        pendingImages = null;
        selectedImages = pendingSelectedImages;
        pendingSelectedImages = null;
        // A missing or empty image list shows an error toast and closes the screen before any view
        // setup.
        if (images == null || images.isEmpty()) {
            ToastUtils.getInstance().show("数据错误，请重试");
            finish();
            return;
        }
        // The "publish" type hides the next-step button; any other type shows it, labelled with
        // the preselected count.
        if (TextUtils.equals("publish", galleryType)) {
            tvNextStep.setVisibility(View.GONE);
        } else {
            tvNextStep.setVisibility(View.VISIBLE);
            if (null != selectedImages && !selectedImages.isEmpty()) {
                selectedCount = selectedImages.size();
            }
            updateNextStepButton(selectedCount);
        }
        pagerAdapter = new ImagePagerAdapter(this,images);
        vpImage.setAdapter(pagerAdapter);
        // For example, a start index of 2 with 5 images shows page 3 and the title "3/5", and
        // ticks the box if that image is in the selection.
        if (startIndex != -1) {
            currentIndex = startIndex;
            vpImage.setCurrentItem(startIndex);
            tvTitle.setText((startIndex+1)+"/"+images.size());
            cbSelected.setChecked(selectedImages.contains(images.get(startIndex)));
        } else if (selectedImages != null) {
            cbSelected.setChecked(selectedImages.contains(images.get(0)));
        }
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title, currentIndex and checkbox in line with the page the user swiped
                // to.
                tvTitle.setText((position+1)+"/"+ images.size());
                currentIndex = position;
                pageChanged = true;
                cbSelected.setChecked(selectedImages.contains(images.get(position)));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the back icon and reports that nothing was confirmed.
        finishWithResult(false);
    }

    @OnClick({com.funnychat.mask.R.id.iv_back, com.funnychat.mask.R.id.tv_next_step, R.id.fl_selected})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case com.funnychat.mask.R.id.iv_back:
                finishWithResult(false);
                break;
            case com.funnychat.mask.R.id.tv_next_step:
                finishWithResult(true);
                break;
            case R.id.fl_selected:
                // Unticking is always allowed; ticking is allowed only while fewer than maxCount
                // are selected. With maxCount 9 and 9 selected, ticking shows "最多选取9张图片！" instead.
                // contains and remove rely on MediaInfo's equals.
                if (cbSelected.isChecked() || selectedImages.size() < maxCount) {
                    if (cbSelected.isChecked()) {
                        selectedImages.remove(images.get(currentIndex));
                        cbSelected.setChecked(false);
                    } else {
                        selectedImages.add(images.get(currentIndex));
                        cbSelected.setChecked(true);
                    }
                    updateNextStepButton(selectedImages.size());
                } else {
                    ToastUtils.getInstance().show("最多选取" + maxCount + "张图片！");
                }
                break;
        }
    }




    /**
     * Each call overwrites the static hand-off fields, and req comes back with the result in the
     * caller's onActivityResult.
     */
    public static void start2(Activity activity, ArrayList<MediaInfo> img,ArrayList<MediaInfo> selected,
                              String galleryType, int maxCount, int index, int req) {
        pendingImages = img;
        pendingSelectedImages = selected;
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putExtra("gallerytype", galleryType);
        intent.putExtra("galleryindex", index);
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, req);
    }

}
