/*
 * Draws a pie chart of wedges sized from percents on a 0–100 scale, centred horizontally on the
 * screen, with an optional white centre disc, centre dot and per-wedge leader lines with text.
 * setData stores the colour resource ids, percents and flags, and initView fixes both drawing
 * rectangles from the screen width once at construction. onDraw resets the running start angle to
 * 12 o'clock and calls drawSection for each colour. drawSection sweeps its wedge and, when labels
 * are on, calls drawLabel before advancing the angle, so each label sees its own wedge's start and
 * sweep.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.shebao.dingdang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形图:按百分比绘制各分区,可选显示中心圆、中心红点和分区标签
 */
public class RingView extends View {
	// 画笔
	private Paint paint;
	private Resources resources;
	private Context context;
	// 设备像素密度
	private DisplayMetrics displayMetrics;

	/**
	 * Extra padding in dp added in every position calculation; at 0 it has no effect.
	 */
	private int offset = 0;
	private int topOffset = 50;
	/**
	 * Recomputed in initView to centre the chart, so this starting value is replaced.
	 */
	private int leftOffset = 30;
	private int labelTextSize = 10;

	/**
	 * Together with ringHeight this puts the drawn centre at (leftOffset + ringWidth, topOffset +
	 * ringHeight) dp, which matches the rectangle centres only while ringWidth, ringHeight and
	 * ringRadius are equal.
	 */
	private int ringWidth = 66;
	private int ringHeight = 66;
	private int ringRadius = 66;
	private int innerRadius = 33;
	/**
	 * Radius in dp of the circle the label anchor points sit on; being larger than ringRadius, the
	 * anchors lie just outside the wedges.
	 */
	private int labelRadius = 80;
	private float zoomRatio = 0.5F;
	private float labelOffset = 10F;

	private RectF outerRect;
	/**
	 * Concentric with outerRect but with radius labelRadius; it is used only to locate label
	 * anchor points.
	 */
	private RectF innerRect;

	/**
	 * Colour resource ids, one per wedge, resolved with Resources.getColor at draw time; the wedge
	 * count is the size of this list.
	 */
	private List<Integer> colors;
	/**
	 * Wedge sizes in percent, indexed like colors, so it needs at least as many entries as colors.
	 */
	private List<Float> percents;
	/**
	 * Texts matched to wedges by index; with five entries, drawing labels needs at most five
	 * wedges.
	 */
	List<String> labels = new ArrayList<String>();

	// 最后的绘制的百分比
	private float lastPercent;
	List<Point> cachedPoints = new ArrayList<Point>();

	/**
	 * Label anchors: one is appended per labelled wedge after onDraw clears the list, so index
	 * position is the wedge just drawn.
	 */
	List<Point> arcPoints = new ArrayList<Point>();

	/**
	 * Canvas angles run clockwise from 3 o'clock, so -90 starts the first wedge at 12 o'clock.
	 */
	private float startAngle = -90;
	private float sweepAngle = -90;

	// 是否显示中心圆
	private boolean showCenterCircle;
	// 是否显示中心红点
	private boolean showCenterDot;

	private boolean showLabels;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initView();

	}

	/**
	 * Each overload defaults the omitted flags to false; none calls invalidate, so the new data
	 * appears on the next redraw.
	 */
	public void setData(List<Integer> colors, List<Float> percents) {
		setData(colors, percents, false);
	}

	public void setData(List<Integer> colors, List<Float> percents,
			boolean showCenterCircle) {
		setData(colors, percents, showCenterCircle, false);
	}

	public void setData(List<Integer> colors, List<Float> percents,
			boolean showCenterCircle, boolean showLabels) {
		setData(colors, percents, showCenterCircle, showLabels, false);
	}

	public void setData(List<Integer> colors, List<Float> percents,
			boolean showCenterCircle, boolean showLabels, boolean showCenterDot) {
		// The lists are kept by reference, so later changes to them show up on the next draw.
		this.colors = colors;
		this.percents = percents;
		this.showCenterCircle = showCenterCircle;
		this.showLabels = showLabels;
		this.showCenterDot = showCenterDot;
	}

	private void initView() {
		resources = this.context.getResources();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// 各分区的标签,与分区按顺序对应
		labels.add("生育");
		labels.add("医保");
		labels.add("失业");
		labels.add("养老");
		labels.add("工伤");

		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The density must be loaded before any px2dp or dp2px call. leftOffset then centres a box
		// 2*ringWidth dp wide: a 1080 px screen at density 3 is 360 dp, giving (360 - 132) / 2 =
		// 114 dp.
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// 水平居中
		leftOffset = (px2dp(windowManager.getDefaultDisplay().getWidth()) - (ringWidth * 2 + 0)) / 2;

		paint.setColor(getResources().getColor(R.color.red));

		paint.setStrokeWidth(dp2px(offset));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		outerRect = new RectF(dp2px(offset + leftOffset), dp2px(offset + topOffset), dp2px(ringWidth
				+ ringRadius + 2 * offset + leftOffset), dp2px(ringHeight
				+ ringRadius + 2 * offset + topOffset));

		// The left and top edges move out by labelRadius - ringRadius = 14 dp and the right and
		// bottom edges by the same amount, giving a 160 dp square around the same centre.
		innerRect = new RectF(dp2px(offset + leftOffset + (ringRadius - labelRadius)),
				dp2px(offset + topOffset + (ringRadius - labelRadius))
				, dp2px(ringWidth + labelRadius + 2 * offset + leftOffset),
				dp2px(ringHeight + labelRadius + 2 * offset + topOffset));

		Log.e("矩形点:", dp2px(ringWidth + ringRadius + 2 * offset) + " --- " + dp2px(ringHeight + ringRadius + 2 * offset));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Without this clear, arcPoints.get(position) would return anchors from an earlier pass.
		cachedPoints.clear();
		arcPoints.clear();
		startAngle = -90;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(resources.getColor(R.color.parting_line));
		paint.setStrokeWidth(1);

		// Outline circle around the chart; its radius is dp2px(ringRadius) plus 20 raw px.
		canvas.drawCircle(dp2px(ringWidth + 2 * offset + leftOffset), dp2px(ringHeight + 2 * offset + topOffset),
				dp2px(ringRadius) + 20, paint);

		// Each wedge switches the paint back to FILL because drawLabel leaves it in STROKE.
		if (colors != null) {
			for (int i = 0; i < colors.size(); i++) {
				paint.setColor(resources.getColor(colors.get(i)));
				paint.setStyle(Paint.Style.FILL);
				drawSection(canvas, i);
			}

		}

		paint.setStyle(Paint.Style.FILL);

		// Drawn after the wedges so the disc covers their centres and turns the pie into a ring.
		if (showCenterCircle) {
			drawCenterCircle(canvas);
		}

		if (showCenterDot) {
			drawCenterDot(canvas);
		}

	}

	private void drawCenterDot(Canvas canvas) {
		paint.setColor(resources.getColor(R.color.red));
		canvas.drawCircle(dp2px(ringWidth + 2 * offset + leftOffset), dp2px(ringHeight + 2 * offset + topOffset),
				dp2px(1),
				paint);
	}

	/**
	 * 画出环形中心的背景色和分隔线
	 *
	 * @param canvas
	 */
	private void drawCenterCircle(Canvas canvas) {
		paint.setColor(resources.getColor(R.color.white));
		canvas.drawCircle(dp2px(ringWidth + 2 * offset + leftOffset),
				dp2px(ringHeight + 2 * offset + topOffset), dp2px(innerRadius),
				paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(resources.getColor(R.color.parting_line));
		paint.setStrokeWidth(1);
		// Separator circle 20 px inside the edge of the white disc.
		canvas.drawCircle(dp2px(ringWidth + 2 * offset + leftOffset),
				dp2px(ringHeight + 2 * offset + topOffset), dp2px(innerRadius) - 20,
				paint);
	}

	/**
	 * 画分区的指示线和标签
	 * 
	 * @param canvas
	 * @param position
	 */
	private void drawLabel(Canvas canvas, int position) {

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(resources.getColor(R.color.transparent));
		paint.setStrokeWidth(dp2px(1));

		canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, paint);

		// Ending the arc halfway through the wedge puts the anchor on its bisector: a wedge
		// starting at -90 that spans 90 degrees gets its anchor at -45, up and right of centre.
		addArcPoint(innerRect, startAngle, sweepAngle / 2, arcPoints);

		// 内环弧上的中心点
		Point point = arcPoints.get(position);

		// The paint is still in STROKE, so this draws an outlined 2 dp circle.
		paint.setColor(resources.getColor(R.color.white));
		// 中心点圆
		canvas.drawCircle(point.x, point.y, dp2px(2), paint);

		float percent = lastPercent / 2 + percents.get(position) / 2;

		if (percent < 5) {
			labelOffset += 20;
			zoomRatio -= 0.05F;
		} else {
			labelOffset = 20;
			zoomRatio = 0.4F;
		}

		float offsetX = ((point.x - dp2px(leftOffset + ringRadius)) * (zoomRatio + 1));// 拉大距离
		float offsetY = ((point.y - dp2px(topOffset + ringRadius)) * (zoomRatio + 1));

		float[] lines = new float[]{point.x, point.y, point.x + 200, point.y};

		float centerX ;
		float centerY ;

		// 轴心点在内环中心点的左侧,样式可以自定义
		if (point.x >= dp2px(leftOffset + ringRadius)) {
			// Anchors at or right of the centre line get left-aligned text and a leader running
			// right.
			paint.setTextAlign(Paint.Align.LEFT);

			lines[0] = point.x - dp2px(7);
			lines[1] = point.y - dp2px(3);
			lines[2] = point.x + dp2px(40);
			lines[3] = point.y - dp2px(3);

			centerX = point.x - dp2px(7);
			centerY = point.y - dp2px(3);

			// The leader drops 7 dp below the anchor when point.y is less than dp2px(ringRadius)
			// px from the view top.
			if (point.y < dp2px(ringRadius)) {
				lines[0] = point.x - dp2px(3);
				lines[1] = point.y + dp2px(7);
				lines[2] = point.x + dp2px(40);
				lines[3] = point.y + dp2px(7);

				centerX = point.x - dp2px(3);
				centerY = point.y + dp2px(7);
			}

		} else {
			// 轴心点在内环中心点的右侧,样式可以自定义
			paint.setTextAlign(Paint.Align.RIGHT);
			// Anchors left of centre get right-aligned text and a leader running left.
			lines[0] = point.x + dp2px(1);
			lines[1] = point.y + dp2px(7);
			lines[2] = point.x - dp2px(35);
			lines[3] = point.y + dp2px(7);

			centerX = point.x + dp2px(1);
			centerY = point.y + dp2px(7);

			if (point.y >= dp2px(leftOffset)) {
				lines[0] = point.x + dp2px(5);
				lines[1] = point.y - dp2px(7);
				lines[2] = point.x - dp2px(40);
				lines[3] = point.y - dp2px(7);

				centerX = point.x + dp2px(5);
				centerY = point.y - dp2px(7);
			}

		}

		paint.setColor(resources.getColor(colors.get(position)));

		canvas.drawLines(lines, paint);

		lastPercent = percents.get(position);

		paint.setStyle(Paint.Style.FILL);
		// 线端的小圆点
		float radius = 10;
		// Dot of 10 raw px at the leader start chosen in the branch above.
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setColor(resources.getColor(colors.get(position)));
		paint.setTextSize(dp2px(labelTextSize));
		paint.setStyle(Paint.Style.STROKE);

		// Text x is 35 dp from the anchor minus 2.2 text sizes. At density 3 that is 105 - 66 = 39
		// px right or left, and the alignment makes the text grow away from the chart.
		float textX = point.x >= dp2px(leftOffset + ringRadius) ? (float) (point.x + dp2px(35) - (dp2px(labelTextSize)) * 2.2) : (float) (point.x - dp2px(35)
				+ (dp2px(labelTextSize)) * 2.2);

		// The baseline sits above the leader by the text size minus a third of it, 30 - 10 = 20 px
		// at density 3; the STROKE style draws the glyphs outlined.
		canvas.drawText(labels.get(position), textX,
				lines[3] - dp2px(labelTextSize) + dp2px(labelTextSize) / 3, paint);

	}

	/**
	 * 添加扇形弧的终点,用作画指示线用
	 *
	 * @param rect
	 * @param sa
	 * @param sweep
	 * @param arcPoints
	 */
	private void addArcPoint(RectF rect, float sa, float sweep,
			List<Point> arcPoints) {
		// Measures the arc as a path and reads the position at its full length, which is the arc's
		// end point, rounded to whole pixels.
		Path path = new Path();
		path.addArc(rect, sa, sweep);
		PathMeasure pMeasure = new PathMeasure(path, false);
		Log.e("路径的测量长度:", pMeasure.getLength() + "");
		float[] coords = {0, 0};
		pMeasure.getPosTan(pMeasure.getLength() / 1, coords, null);
		Log.e("coords:", "x轴:" + coords[0] + " -- y轴:" + coords[1]);

		float x = coords[0];
		float y = coords[1];

		arcPoints.add(new Point(Math.round(x), Math.round(y)));
	}

	/**
	 * 画一个分区
	 * 
	 * @param canvas
	 * @param position
	 */
	private void drawSection(Canvas canvas, int position) {

		if (percents != null) {
			sweepAngle = percentToAngle(percents.get(position));
		}

		// useCenter true closes the arc to the centre, giving a filled wedge.
		canvas.drawArc(
				outerRect,
				startAngle,
				sweepAngle, true, paint);

		if (showLabels) {
			drawLabel(canvas, position);
		}

		startAngle += sweepAngle;

	}

	private float percentToAngle(float percent) {

		// 25 percent becomes 90 degrees, and 100 becomes a full circle.
		return 3.6f * percent;
	}

	/**
	 * 转换dip为px
	 * 
	 * @param dp
	 * @return
	 */
	public int dp2px(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 66 dp at density 2.75 is
		// 181.5, returned as 182.
		return (int) (displayMetrics.density * dp + 0.5f);
	}

	public int px2dp(float px) {
		return (int) (px / displayMetrics.density + 0.5f);
	}
}
