/*
 * Lays out a post's images either as one picture sized from its stated width and height or as rows
 * of square thumbnails, three per row. setList stores the list and, on first use, derives the
 * usable width from the screen, then the thumbnail size and the shared layout params. layoutImages
 * then rebuilds every child view and sets this view's own height through its FrameLayout params.
 * Each image view is loaded with Glide and reports clicks with its index through the optional
 * OnItemClickListener. onMeasure adopts a measured width when none is set yet.
 */
package com.beltetix.quyouchat.sweetcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.beltetix.quyouchat.base.ui.view.SquareColorImageView;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleImg;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class MultiImageView extends LinearLayout {

    /**
     * Width available for images in pixels; 0 means it is not known yet.
     */
    public int viewWidth = 0; //使用外部设置的宽度
    /**
     * Side of each square thumbnail: a third of viewWidth after two gaps are taken out.
     */
    private int imageSize = 0;//图片宽度
    private int imageSpacing = ScreenUtil.dip2px(5);//图片间距
    private int columnCount = 3;//每行显示个数
    /**
     * Height cap for a single portrait image, 150 dp scaled by 16/9.
     */
    private int maxImageHeight;

    private LinearLayout.LayoutParams singleImageParams;//单张图片的尺寸参数
    private LinearLayout.LayoutParams multiImageParams; //多张图片时单张的尺寸参数
    /**
     * Has no left margin, so three thumbnails and two gaps fill one row.
     */
    private LinearLayout.LayoutParams firstColumnParams; //每行第一列的尺寸参数
    private LinearLayout.LayoutParams rowParams;//行的尺寸参数
    /**
     * This view's own params as given by its parent; heights written here resize the whole block.
     */
    private FrameLayout.LayoutParams containerParams;

    private List<SweetCircleImg> imageList; //当前显示的数据
    private OnItemClickListener itemClickListener;


    private class ImageClickListener implements OnClickListener {

        /**
         * Index into imageList that is passed back to the click listener.
         */
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private ImageView createImageView(int position, boolean multiImage) {
        SweetCircleImg image = imageList.get(position);
        ImageView imageView = new SquareColorImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (multiImage) {
            // Positions 0, 3, 6 and so on start a row and get no left margin; the others get
            // imageSpacing on the left.
            if (position % columnCount == 0) {
                imageView.setLayoutParams(firstColumnParams);
            } else {
                imageView.setLayoutParams(multiImageParams);
            }
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setMaxWidth(viewWidth);
            imageView.setMaxHeight(maxImageHeight);

            int width = image.getWidth();
            int height = image.getHeight();
            // With a known size, the short side is set to 150 dp and the long side scaled by the
            // aspect ratio. Example with 150 dp = 450 px: 1600×900 gives 450 high and 800 wide,
            // and MATCH_PARENT if 800 ≥ viewWidth; 900×1600 gives 450 wide and 800 high, capped at
            // maxImageHeight.
            if(width != 0 && height != 0){
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                int imageW = 0;
                int imageH = 0;
                if (width > height) {
                    imageH = ScreenUtil.dip2px(150);
                    imageW = (int) (imageH * ((float) width / height));
                    if(imageW >= viewWidth){
                        imageW = LayoutParams.MATCH_PARENT;
                    }
                } else if (width < height) {
                    imageW = ScreenUtil.dip2px(150);
                    imageH = (int) (imageW * ((float) height / width));
                    if(imageH >= maxImageHeight){
                        imageH = maxImageHeight;
                    }
                } else {
                    imageW = imageH = ScreenUtil.dip2px(150);
                }
                // The container takes the image's height, so the block is exactly as tall as the
                // picture.
                containerParams.height = imageH;
                this.setLayoutParams(containerParams);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageW,imageH));
            }else {
                // With no stated size the image wraps its content, and the container gets the same
                // WRAP_CONTENT height.
                containerParams.height = singleImageParams.height;
                this.setLayoutParams(containerParams);
                imageView.setLayoutParams(singleImageParams);
            }
        }

        // View id comes from the URL's hashCode.
        imageView.setId(image.getUrl().hashCode());

        imageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new ImageClickListener(position)));
        // 使用Glide加载图片
        Glide.with(AppContextHolder.getContext()).load(image.getUrl())
                .apply(new RequestOptions().error(DrawableRes.default_img_bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
        return imageView;
    }

    private void initLayoutParams(){
        // Needs a FrameLayout parent whose params are already set: other param types fail this
        // cast, and null breaks the later height writes.
        containerParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        singleImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        firstColumnParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        multiImageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        multiImageParams.setMargins(imageSpacing, 0, 0, 0);

        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    //根据imageView的数量初始化不同的View布局,还要为每一个View作点击效果
    private void layoutImages() {
        this.setOrientation(VERTICAL);
        // Clears all children so every call rebuilds the views from imageList.
        removeAllViews();

        if (viewWidth == 0) {
            // With no width, a bare placeholder View is added instead of the images.
            View view = new View(getContext());
            this.addView(view);
            return;
        }

        if (imageList == null || imageList.size() == 0) {
            return;
        }

        if (imageList.size() == 1) {
            this.addView(createImageView(0, false));
        } else {

            int allCount = imageList.size();

            // Ceiling division: 5 images give 1 + 1 = 2 rows, and 6 images give 2 rows.
            int rowCount = allCount / columnCount + (allCount % columnCount > 0 ? 1 : 0);

            // Rows plus the gaps between them; for 5 images, 2 × imageSize + one imageSpacing.
            containerParams.height = (rowCount * multiImageParams.height) + (imageSpacing * (rowCount - 1));//加上行间间距
            this.setLayoutParams(containerParams);

            for (int rowPosition = 0; rowPosition < rowCount; rowPosition++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);
                if (rowPosition != 0) {
                    rowLayout.setPadding(0, imageSpacing, 0, 0);//处理行间间距
                }
                int columnCount = this.columnCount;//això lo fique com variable per l'ultima fila
                if (rowPosition == rowCount - 1) {//最后一行只显示剩余的图片
                    // The last row holds only the remainder: 5 images leave 2 columns, and 6 leave
                    // a full 3.
                    columnCount = allCount % columnCount == 0 ? columnCount : allCount % columnCount;
                }
                this.addView(rowLayout);

                // Uses the full column count so the short last row still maps to positions 3 and 4
                // for 5 images.
                int rowOffset = rowPosition * this.columnCount;//行偏移
                for (int columnPosition = 0; columnPosition < columnCount; columnPosition++) {
                    int position = columnPosition + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }
            }
        }

    }


    private int measureSpecSize(int measureSpec) {
        int size = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST: {
                // AT_MOST yields min(size, 0), which is never positive, so only an EXACTLY spec
                // gives a usable width; other modes give 0.
                size = Math.min(size, 0);
                break;
            }
            case MeasureSpec.EXACTLY:
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 首次拿到宽度后按该宽度重新布局
        if (viewWidth == 0) {
            int width = measureSpecSize(widthMeasureSpec);
            if (width > 0) {
                viewWidth = width;
                // Lays out an already-set list again at the newly measured width.
                if (imageList != null && imageList.size() > 0) {
                    setList(imageList);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setList(List<SweetCircleImg> datas) throws IllegalArgumentException {
        // Null is rejected; an empty list only clears the children.
        if (datas == null)
            throw new IllegalArgumentException("imageList is null...");

        imageList = datas;

        if (viewWidth == 0) {
            // 宽度都没有时的padding值
            int backGroundPadding = ScreenUtil.dip2px(80);
            // Fallback width of the screen width less 80 dp, computed once because later calls
            // find viewWidth already set.
            viewWidth = ScreenSize.screenWidth - backGroundPadding;
            imageSize = (viewWidth  - imageSpacing * 2) / 3;
            // Example: if 150 dp is 450 px, the cap is 450 × 16 / 9 = 800 px.
            maxImageHeight = ScreenUtil.dip2px(150) * 16 / 9; // 图片最大高度按照16比9的比例
            // Must come after imageSize is set, since the thumbnail params are built from it.
            initLayoutParams();
        }

        layoutImages();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
