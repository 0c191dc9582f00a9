/*
 * Draws the scanner overlay: a dimmed mask around the camera framing rect, a border, L-shaped
 * corner marks, a caption below the frame and a laser band that sweeps down through the frame.
 * Each onDraw reads the framing rect from CameraManager, paints these layers, then schedules a
 * redraw of just that rect about 10 ms later, so the band moves 5 px per frame. Points added
 * through addPossibleResultPoint are drawn once as large dots, then on the next frame as small
 * faint dots. While resultBitmap is non-null, the bitmap fills the frame instead and no further
 * redraw is scheduled.
 */
package com.zenrolix.kangwu.ui.scanner.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.ui.scanner.zxing.camera.CameraManager;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * 扫描界面上的视图,辅助实现显示扫描动画和处理结果
 * 可自定义属性:能找到资源则使用，否则使用默认值
 * <attr name="corner_color" format="color"/>
 * <attr name="frame_color" format="color"/>
 * <attr name="laser_color" format="color"/>
 * <attr name="label_text" format="string"/><!--文本-->
 * <attr name="label_text_color" format="color"/><!--文本颜色-->
 * <attr name="label_text_size" format="dimension"/><!--文本大小-->
 * <attr name="mask_color" format="color" /><!--外部图层-->
 * <attr name="result_color" format="color" /><!--扫描结果图层-->
 * <attr name="result_point_color" format="color" /><!--扫描结果的显示点-->
 */
public final class ViewfinderView extends View {

    //扫描条闪烁的点列表
    private static final int[] waveAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Top edge of the laser band. It is static, so every instance shares it and it outlives a
     * single view; zero means not yet placed, and onDraw then seeds it from the frame top.
     */
    public static int laserY = 0;//扫描线条
    /**
     * Largest top edge the band may take before it wraps to the frame top, seeded from the frame
     * bottom.
     */
    public static int laserBottom = 0;
    private final int laserColor;
    private final int cornerColor;
    private final int frameColor;
    private final int resultPointColor;
    private final int maskColor;
    private final int resultColor;
    private final int labelTextColor;
    private final int labelTextSize;
    private final String labelText;
    private final Paint paint;
    private int animationStep;//动画步骤
    private Bitmap resultBitmap;
    /**
     * Points reported since the last frame. onDraw swaps in a fresh set each time it paints them,
     * so the callback keeps adding to the new set.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points painted on the previous frame, redrawn smaller at half alpha; null when that frame
     * had none.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //自定义attribute属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        // Each attribute falls back to its default when absent: green laser and corners, a frame
        // color with zero alpha (so no visible border unless it is set), a translucent black mask,
        // a darker result layer and 12dp label text.
        laserColor = array.getColor(R.styleable.ViewfinderView_laser_color, 0xFF00FF00);//扫描线
        cornerColor = array.getColor(R.styleable.ViewfinderView_corner_color, 0xFF00FF00);//四角线
        frameColor = array.getColor(R.styleable.ViewfinderView_frame_color, 0x00FFFFFF);//边框颜色
        resultPointColor = array.getColor(R.styleable.ViewfinderView_result_point_color, 0xC0FFFF00);//结果显示点
        maskColor = array.getColor(R.styleable.ViewfinderView_mask_color, 0x60000000);//背景色
        resultColor = array.getColor(R.styleable.ViewfinderView_result_color, 0xB0000000);//结果图层
        labelTextColor = array.getColor(R.styleable.ViewfinderView_label_text_color, 0x90FFFFFF);//提示文本
        labelText = array.getString(R.styleable.ViewfinderView_label_text);
        labelTextSize = array.getDimensionPixelSize(R.styleable.ViewfinderView_label_text_size,
                DensityUtil.dpToPx(context, 12));
        paint = new Paint();
        paint.setAntiAlias(true);
        animationStep = 0;
        possibleResultPoints = new HashSet<>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();//获取扫描框
        // Without a framing rect nothing is drawn and no redraw is scheduled, so the loop starts
        // only with a later invalidate.
        if (frame == null) {
            return;
        }
        // Runs only while either value is zero; after that, every later draw reuses the static
        // range.
        if (laserY == 0 || laserBottom == 0) {
            laserY = frame.top;
            laserBottom = frame.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The mask is painted first so the frame contents sit on top of it; drawMask switches to
        // resultColor while a result bitmap is shown.
        drawMask(canvas, frame, width, height);
        if (resultBitmap != null) {//显示结果
            paint.setAlpha(255);
            // The bitmap is drawn at the frame's top-left at full alpha. This branch schedules no
            // redraw, so the laser stops.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);//结果显示在框中
        } else {
            drawFrame(canvas, frame);
            drawCorners(canvas, frame);
            drawLabel(canvas, frame);
            drawLaser(canvas, frame);
            // Both references are read up front because the fields are replaced below; the current
            // set becomes the last set for the next frame.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A new set takes over before painting, so points added from now on belong to the
                // next frame.
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Coordinates are offset by the frame origin: a point at (30, 50) in a frame
                    // whose corner is at (100, 200) is painted at (130, 250).
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            // Request another update, repainting only the framing rect.
            postInvalidateDelayed(10,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }

    //标签
    private void drawLabel(Canvas canvas, Rect rect) {
        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centered horizontally on the frame, with its baseline 40 px below the
        // frame's bottom edge.
        canvas.drawText(labelText, rect.left + rect.width() / 2, rect.bottom + 40, paint);
    }

    /**
     * 在framingRect内的四个角,每角两个矩形，实现四角框框
     */
    private void drawCorners(Canvas canvas, Rect rect) {
        // Each corner is an L made of an 8 by 40 px bar and a 40 by 8 px bar, drawn inside the
        // rect in raw pixels without density scaling.
        paint.setColor(cornerColor);
        //左上角
        canvas.drawRect(rect.left, rect.top, rect.left + 8, rect.top + 40, paint);
        canvas.drawRect(rect.left, rect.top, rect.left + 40, rect.top + 8, paint);
        //右上角
        canvas.drawRect(rect.right - 8, rect.top, rect.right, rect.top + 40, paint);
        canvas.drawRect(rect.right - 40, rect.top, rect.right, rect.top + 8, paint);
        //左下角
        canvas.drawRect(rect.left, rect.bottom - 8, rect.left + 40, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - 40, rect.left + 8, rect.bottom, paint);
        //右下角
        canvas.drawRect(rect.right - 8, rect.bottom - 40, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - 40, rect.bottom - 8, rect.right, rect.bottom, paint);
    }

    //扫描线
    private void drawLaser(Canvas canvas, Rect rect) {
        //线性渐变
        paint.setColor(laserColor);
        // The gradients all use the laser color, running between its 0x20-alpha form from
        // toTranslucentColor and the full color.
        LinearGradient linearGradient = new LinearGradient(rect.left,
                laserY,
                rect.left,
                laserY + 10,
                //包含对颜色透明通道的透明度的处理
                toTranslucentColor(laserColor),
                laserColor,
                Shader.TileMode.MIRROR
        );
        //环形渐变
        RadialGradient radialGradient = new RadialGradient(
                rect.left + rect.width() / 2,//y值不变,x中点值
                laserY + 5,//中心
                360,//半径
                laserColor,
                toTranslucentColor(laserColor),
                Shader.TileMode.MIRROR
        );
        //梯度闪烁
        SweepGradient sweepGradient = new SweepGradient(
                rect.left + rect.width() / 2, laserY + 10,
                toTranslucentColor(laserColor), laserColor
        );
        //合成器
        ComposeShader composeShader = new ComposeShader(radialGradient,//辐射线残影
                linearGradient,//线性渐变
                PorterDuff.Mode.ADD);
        // The oval is filled from this radial gradient: full laser color at the band's center,
        // fading to the translucent form over a 360 px radius.
        paint.setShader(radialGradient);
        //画扫描光线
        if (laserY <= laserBottom) {
            // The band is an oval inset 20 px from each side and 10 px tall. Moving 5 px per draw,
            // it advances half its height each frame.
            RectF rectF = new RectF(rect.left + 20, laserY, rect.right - 20, laserY + 10);
            canvas.drawOval(rectF, paint);
            laserY += 5;
        } else {
            // Past laserBottom the band skips one frame and restarts at the frame top. Because the
            // check uses <=, the last band can start at laserBottom and reach 10 px below it.
            laserY = rect.top;
        }
        // The shader is cleared because the same paint is used by every other draw step.
        paint.setShader(null);
    }

    /**
     * 将颜色的透明度替换为0x20
     */
    public int toTranslucentColor(int color) {
        // Replaces the top two hex digits, the alpha, with 20. The default 0xFF00FF00 gives
        // "ff00ff00", then "00ff00", then "2000ff00", which is 0x2000FF00.
        return Integer.valueOf("20" + Integer.toHexString(color).substring(2), 16);
    }

    //四边框
    private void drawFrame(Canvas canvas, Rect rect) {
        // The top and left edges are 2 px thick. The right and bottom edges are 2 px bars that
        // straddle right and bottom, reaching right+1 and bottom+1.
        paint.setColor(frameColor);
        canvas.drawRect(rect.left, rect.top, rect.right + 1, rect.top + 2, paint);
        canvas.drawRect(rect.left, rect.top + 2, rect.left + 2, rect.bottom - 1, paint);
        canvas.drawRect(rect.right - 1, rect.top, rect.right + 1, rect.bottom - 1, paint);
        canvas.drawRect(rect.left, rect.bottom - 1, rect.right + 1, rect.bottom + 1, paint);
    }

    //外部图层
    private void drawMask(Canvas canvas, Rect rect, int width, int height) {
        // The four strips cover everything outside the frame. The right and bottom strips start
        // one pixel past right and bottom, so the uncovered area includes the frame's right column
        // and bottom row.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, paint);
        canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, paint);
        canvas.drawRect(0, rect.bottom + 1, width, height, paint);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        // invalidate repaints the whole view, which restores the normal mask color and restarts
        // the redraw loop in onDraw.
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Called through ViewfinderResultCallback. The point waits in the set until the next
        // onDraw paints it.
        possibleResultPoints.add(point);
    }

}
