/*
 * Renders text as a QR code bitmap with ZXing. Both public methods encode the text into a
 * BitMatrix of the requested size, turn each module into a black or white pixel in an int array
 * and copy that array into a Bitmap. createQrBitmapWithLogo also asks for high error correction
 * and a one-module margin. It then hands the result to overlayBitmap, which draws the given logo
 * scaled down at the center. A WriterException is printed and gives null.
 */
package com.telmevia.dn.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 不带LOGO的二维码
     */
    public static Bitmap createQrBitmap(String text, int w, int h) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            if (text==null||"".equals(text) || text.length() < 1) {
                return null;
            }
            writer.encode(text, BarcodeFormat.QR_CODE, w, h);
            // The UTF-8 character-set hint lets non-ASCII text be encoded into the code.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, w, h, hints);
            int width = w;
            int height = h;

            // Pixels are stored row by row: the module at column x, row y lands at index y * width
            // + x, so in a 300-wide bitmap the point (5, 2) is index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 carries no alpha channel, which is enough for an opaque black-and-white
            // image.
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }



    public static Bitmap createQrBitmapWithLogo(String text, int w, int h, Bitmap bitmap){
        Bitmap dstBitmap = null;
        try {
            if(text==null||"".equals(text)){
                return null;
            }

            Map<EncodeHintType, Object> hstMap = new HashMap<>();
            hstMap.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // Level H keeps the code readable with part of it covered, which leaves room for the
            // logo drawn over the center.
            hstMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错级别
            hstMap.put(EncodeHintType.MARGIN, 1); // 设置空白边距的宽度
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hstMap);
            int width = w;
            int height = h;

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            dstBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if(bitmap!=null){
                dstBitmap = overlayBitmap(dstBitmap,bitmap);
            }
        } catch (WriterException e) {

            e.printStackTrace();
            dstBitmap = null;
        }

        return dstBitmap;
    }

    private static Bitmap overlayBitmap(Bitmap dstBitmap, Bitmap bitmap) {
        Bitmap result = null;
        // A null or zero-sized QR bitmap yields null; a null or zero-sized logo returns the QR
        // bitmap unchanged.
        if(dstBitmap==null){
            return null;
        }
        if(bitmap==null){
            return dstBitmap;
        }
        int dstWidth = dstBitmap.getWidth();
        int dstHeight = dstBitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if(dstWidth ==0||dstHeight==0){
            return null;
        }
        if(bitmapWidth ==0||bitmapHeight==0){
            return dstBitmap;
        }
        // The logo is scaled so its width becomes a quarter of the QR width: a 400-pixel code with
        // a 200-pixel logo gives 400 / 4 / 200 = 0.5, so the logo is drawn 100 pixels wide.
        float scallcedSize = dstWidth*1.0f/4/bitmapWidth;
        result = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        try {
            canvas = new Canvas(result);
            canvas.drawBitmap(dstBitmap, 0, 0, null);
            // Scaling about the bitmap center keeps the logo centered: it is drawn at the centered
            // offset at full size, and its center coincides with the pivot, so the scale shrinks
            // it in place.
            canvas.scale(scallcedSize,scallcedSize,dstWidth/2,dstHeight/2);
            canvas.drawBitmap(bitmap, (dstWidth-bitmapWidth)/2, (dstHeight-bitmapHeight)/2, // 把icon画在中间
                    null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            result = null;
            e.getStackTrace();
        }
        return result;
    }


}
