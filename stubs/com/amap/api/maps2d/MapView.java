// Stand-in for the AMap 2D map SDK's MapView: a plain view with no map tiles. It draws a grid,
// the markers its map (maps2d.a_2, from getMap()) keeps at the map's camera, and the info window
// of a tapped marker; a tap near a marker goes to the map's marker-click listener. The lifecycle
// calls keep their obfuscated names: a(Bundle) onCreate, a() onResume, b() onPause, c()
// onDestroy, b(Bundle) onSaveInstanceState (the camera is saved and restored).
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.d;

public class MapView extends View {
    private static final String KEY_LAT = "mapview.camera.lat";
    private static final String KEY_LON = "mapview.camera.lon";
    private static final String KEY_ZOOM = "mapview.camera.zoom";

    private final a_2 map = new a_2(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public a_2 getMap() {
        return map;
    }

    public void a(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.moveCamera(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LON)), savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    public void a() {
        invalidate();
    }

    public void b() {
        // Nothing runs in the background to pause: there are no tiles to load.
    }

    public void c() {
        map.e();
    }

    public void b(Bundle outState) {
        LatLng target = map.getCameraTarget();
        outState.putDouble(KEY_LAT, target.latitude);
        outState.putDouble(KEY_LON, target.longitude);
        outState.putFloat(KEY_ZOOM, map.getCameraZoom());
    }

    /** Pixels per degree at the camera's zoom (256 px tiles cover 360 degrees at zoom 0). */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraZoom()) / 360.0;
    }

    /**
     * Latitude is scaled by the same linear factor as longitude, unlike the library's Web Mercator
     * map, so markers far from the camera's latitude are drawn away from where the library would
     * place them.
     */
    private PointF toScreen(LatLng p) {
        LatLng target = map.getCameraTarget();
        double ppd = pixelsPerDegree();
        return new PointF((float) ((p.longitude - target.longitude) * ppd + getWidth() / 2f),
                (float) ((target.latitude - p.latitude) * ppd + getHeight() / 2f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCF));
        float step = 48 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        float radius = 7 * density;
        for (d marker : map.n()) {
            PointF p = toScreen(marker.a());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
        if (map.infoWindowMarker != null) {
            drawInfoWindow(canvas, map.infoWindowMarker, radius);
        }
    }

    private void drawInfoWindow(Canvas canvas, d marker, float radius) {
        PointF p = toScreen(marker.a());
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.a(marker);
            if (window == null) {
                window = map.infoWindowAdapter.b(marker);
            }
        }
        if (window != null) {
            window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            canvas.translate(p.x - window.getMeasuredWidth() / 2f,
                    p.y - radius - window.getMeasuredHeight());
            window.draw(canvas);
            canvas.restore();
            return;
        }
        String title = marker.getTitle() == null ? "" : marker.getTitle();
        String snippet = marker.getSnippet() == null ? "" : marker.getSnippet();
        paint.setTextSize(14 * density);
        float pad = 8 * density;
        float line = 18 * density;
        float w = Math.max(paint.measureText(title), paint.measureText(snippet)) + 2 * pad;
        float h = (snippet.length() > 0 ? 2 * line : line) + 2 * pad;
        RectF box = new RectF(p.x - w / 2, p.y - radius - h, p.x + w / 2, p.y - radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, 4 * density, 4 * density, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(title, box.left + pad, box.top + pad + line * 0.8f, paint);
        if (snippet.length() > 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(snippet, box.left + pad, box.top + pad + line * 1.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            d hit = null;
            float best = 24 * density;
            for (d marker : map.n()) {
                PointF p = toScreen(marker.a());
                float dist = (float) Math.hypot(p.x - event.getX(), p.y - event.getY());
                if (dist <= best) {
                    best = dist;
                    hit = marker;
                }
            }
            boolean handled = hit != null && map.markerClickListener != null
                    && map.markerClickListener.c(hit);
            map.infoWindowMarker = handled ? null : hit;
            invalidate();
        }
        return true;
    }
}
