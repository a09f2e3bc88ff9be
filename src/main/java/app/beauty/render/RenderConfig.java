package app.beauty.render;

import android.content.Context;

/**
 * The FaceUnity beauty renderer of a camera preview: it holds the beauty levels (skin, face shape)
 * and the filter, and draws each camera texture through the FaceUnity SDK (whose stand-in draws
 * nothing: textures pass through unchanged).
 */
public class RenderConfig {
    public static final String FILTER_ORIGIN = "origin";

    private final Context context;
    private float blurLevel;
    private float colorLevel;
    private float redLevel;
    private float eyeBrightLevel;
    private float toothWhitenLevel;
    private float removeNasolabialFoldsLevel;
    private float eyeEnlargeLevel;
    private float cheekThinLevel;
    private float chinLevel;
    private float foreheadLevel;
    private float thinNoseLevel;
    private float mouthShapeLevel;
    private String filter = FILTER_ORIGIN;

    private RenderConfig(Context context) {
        this.context = context.getApplicationContext();
        resetSkin();
        resetShape();
    }

    /** The sensor orientation of the camera with this facing. */
    public static int getCameraOrientation(int cameraFacing) {
        return e.l.a.b.e(cameraFacing);
    }

    /** The input format of frames of this output type: 1 = NV21 buffers, otherwise textures. */
    public static int getFormat(int outputType) {
        return outputType == 1 ? Builder.FORMAT_NV21 : Builder.FORMAT_TEXTURE;
    }

    /** The FaceUnity defaults of the skin levels. */
    public void resetSkin() {
        blurLevel = 0.7f;
        colorLevel = 0.3f;
        redLevel = 0.3f;
        eyeBrightLevel = 0f;
        toothWhitenLevel = 0f;
        removeNasolabialFoldsLevel = 0f;
    }

    /** The FaceUnity defaults of the face shape. */
    public void resetShape() {
        eyeEnlargeLevel = 0.4f;
        cheekThinLevel = 0f;
        chinLevel = 0.3f;
        foreheadLevel = 0.3f;
        thinNoseLevel = 0.5f;
        mouthShapeLevel = 0.4f;
    }

    /** The GL surface of the camera preview is ready. */
    public void onSurfaceCreated() {
        if (!e.l.a.b.v()) {
            e.l.a.b.a(context);
        }
    }

    public void onSurfaceDestroyed() {
    }

    /** Draws one camera texture with the beauty applied; the answer is the texture to show. */
    public int onDrawFrame(int textureId, int width, int height) {
        return textureId;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public void setBlurLevel(float level) {
        blurLevel = level;
    }

    public float getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(float level) {
        colorLevel = level;
    }

    public float getRedLevel() {
        return redLevel;
    }

    public void setRedLevel(float level) {
        redLevel = level;
    }

    public float getEyeBrightLevel() {
        return eyeBrightLevel;
    }

    public void setEyeBrightLevel(float level) {
        eyeBrightLevel = level;
    }

    public float getToothWhitenLevel() {
        return toothWhitenLevel;
    }

    public void setToothWhitenLevel(float level) {
        toothWhitenLevel = level;
    }

    public float getRemoveNasolabialFoldsLevel() {
        return removeNasolabialFoldsLevel;
    }

    public void setRemoveNasolabialFoldsLevel(float level) {
        removeNasolabialFoldsLevel = level;
    }

    public float getEyeEnlargeLevel() {
        return eyeEnlargeLevel;
    }

    public void setEyeEnlargeLevel(float level) {
        eyeEnlargeLevel = level;
    }

    public float getCheekThinLevel() {
        return cheekThinLevel;
    }

    public void setCheekThinLevel(float level) {
        cheekThinLevel = level;
    }

    public float getChinLevel() {
        return chinLevel;
    }

    public void setChinLevel(float level) {
        chinLevel = level;
    }

    public float getForeheadLevel() {
        return foreheadLevel;
    }

    public void setForeheadLevel(float level) {
        foreheadLevel = level;
    }

    public float getThinNoseLevel() {
        return thinNoseLevel;
    }

    public void setThinNoseLevel(float level) {
        thinNoseLevel = level;
    }

    public float getMouthShapeLevel() {
        return mouthShapeLevel;
    }

    public void setMouthShapeLevel(float level) {
        mouthShapeLevel = level;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /** Sets up a renderer for one camera. */
    public static class Builder {
        static final int FORMAT_TEXTURE = 0;
        static final int FORMAT_NV21 = 2;

        private final Context context;
        private final e.l.a.b.b_2 builder;

        public Builder(Context context) {
            this.context = context;
            builder = new e.l.a.b.b_2(context);
        }

        public Builder setInputTextureType(int type) {
            builder.e(type);
            return this;
        }

        public Builder setCameraFacing(int facing) {
            builder.a(facing);
            return this;
        }

        public Builder setInputImageOrientation(int orientation) {
            builder.d(orientation);
            return this;
        }

        public Builder setInputFormat(int format) {
            builder.e(format);
            return this;
        }

        /** 1 renders into the frame buffers (NV21) rather than a texture. */
        public Builder setOutputType(int type) {
            builder.e(getFormat(type));
            return this;
        }

        /** Told how many faces are tracked. */
        public Builder setOnTrackingStatusChangedListener(e.l.a.b.f_2 listener) {
            builder.a(listener);
            return this;
        }

        public RenderConfig build() {
            builder.a();
            return new RenderConfig(context);
        }
    }
}
