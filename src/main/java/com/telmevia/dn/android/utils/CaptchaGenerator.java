/*
 * Draws a 300×100 bitmap holding a random four-digit code crossed by three noise lines, and keeps
 * that code so input can be checked against getCode. createImage resets the cursor, generates the
 * code, and gives each digit a random color, bold and skew while moving the cursor right.
 * generateCode and randomColor share one StringBuilder, so the code is taken from the String
 * returned, never from the builder.
 */
package com.telmevia.dn.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

	/**
	 * Created lazily without locking; the constructor is public too, so separate instances can
	 * also exist.
	 */
	private static CaptchaGenerator instance;
	private Random random;
	/**
	 * Only createImage stores the code here; calling generateCode on its own returns a code
	 * without storing it.
	 */
	private String code;

	public String getCode() {
		return code;
	}

	private static final int CODE_LENGTH = 4;// code的数目
	private static final int TEXT_SIZE = 60;// 字体的大小
	private static final int LINE_COUNT = 3;// 线条的数目
	private static final int X_STEP_SHIFT = 20;// x轴滑动的大小的基础
	private static final int X_STEP_RANDOM = 30;// x轴滑动的距离的随机大小
	private static final int Y_SHIFT = 70;// y轴的基础大小
	private static final int Y_RANDOM = 15;// y轴的随机大小
	private static final int WIDTH = 300;// 宽度
	private static final int HEIGHT = 100;// 整个图片的高度
	private static final int GRAY = 223;// 背景颜色的rgb值
	/**
	 * Digits only, so codes range from 0000 to 9999.
	 */
	private final static char[] codeSequence = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

	private StringBuilder builder;
	private int x;
	private int y;

	public static CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	public CaptchaGenerator() {
		builder = new StringBuilder();
		random = new Random();
	}

	/**
	 * create CaptchaImage
	 * 
	 * @return captcha bitmap
	 */
	public Bitmap createImage() {
		x = 0;
		y = 0;
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		code = generateCode();
		canvas.drawColor(Color.rgb(GRAY, GRAY, GRAY));
		Paint paint = new Paint();
		paint.setTextSize(TEXT_SIZE);
		for (int i = 0; i < code.length(); i++) {
			applyRandomStyle(paint);
			// The cursor moves before drawing, so the first digit's x is 20 to 49, and the
			// baseline y is 70 to 84 for each digit.
			moveCursor();
			canvas.drawText("" + code.charAt(i), x, y, paint);
		}
		for (int i = 0; i < LINE_COUNT; i++) {
			// Lines are drawn after the digits so they cross over them, each with a new random
			// color and a 1-pixel stroke.
			drawNoiseLine(canvas, paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	/**
	 * generate Code
	 * 
	 * @return captcha code
	 */
	public String generateCode() {
		// Clears the builder shared with randomColor before appending four random digits.
		builder.delete(0, builder.length());
		for (int i = 0; i < CODE_LENGTH; i++) {
			builder.append(codeSequence[random.nextInt(codeSequence.length)]);
		}
		return builder.toString();
	}

	/**
	 * draw noise line
	 */
	private void drawNoiseLine(Canvas canvas, Paint paint) {
		int color = randomColor();
		int startX = random.nextInt(WIDTH);
		int startY = random.nextInt(HEIGHT);
		int stopX = random.nextInt(WIDTH);
		int stopY = random.nextInt(HEIGHT);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**
	 * get random color
	 * 
	 * @return random color
	 */
	private int randomColor() {
		builder.delete(0, builder.length());
		for (int i = 0; i < 3; i++) {
			// Each channel is 0 to 254 and padded to two hex digits, e.g. 10 becomes "a" and then
			// "0a"; the three channels form "#rrggbb", which parses to an opaque color.
			String color = Integer.toHexString(random.nextInt(255));
			if (color.length() == 1) {
				color = "0" + color;
			}
			builder.append(color);
		}
		return Color.parseColor("#" + builder.toString());
	}

	/**
	 * Change the style of code randomly
	 */
	private void applyRandomStyle(Paint paint) {
		paint.setColor(randomColor());
		paint.setFakeBoldText(random.nextBoolean());
		// The skew is 0.0 to 1.0 in steps of 0.1, with a random sign.
		float skewX = random.nextInt(11) / 10f;
		skewX = random.nextBoolean() ? skewX : -skewX;
		paint.setTextSkewX(skewX);
	}

	/**
	 * move the cursor
	 */
	private void moveCursor() {
		x += (X_STEP_SHIFT + random.nextInt(X_STEP_RANDOM));
		// x accumulates across digits, while y is drawn fresh each time; with four digits the last
		// x is at most 196.
		y = Y_SHIFT + random.nextInt(Y_RANDOM);
	}
}
