/*
 * Declares the drawing operations a canvas-like backend must accept: clipping, paths, shapes,
 * text, glyphs, images and points, plus transform steps (translate, rotate, concatMatrix) and
 * state and lifecycle calls (save, restore, reset, finish, flush). Several methods take positions
 * or corner values as single long arguments rather than float pairs, so callers and
 * implementations must agree on how those longs are built and read.
 */
package drawing;

import geometry.Area;

import java.util.ArrayList;

public interface DrawCommands {

    void clipPath(DrawPath path, int clipOp);

    void drawPath(DrawSource rect, long position, DrawPaint paint);

    void drawPathWithPaint(DrawPath path, DrawPaint paint);

    void drawGlyphs(Area glyphs, DrawPaint paint);

    void drawRect(float left, float top, float right, float bottom, int color);

    void drawText(Area text, TextDrawPaint paint);

    void drawLine(long start, long end, DrawPaint paint);

    void save();

    void translate(float dx, float dy);

    void concatMatrix(float[] matrix);

    void rotate(float degrees);

    void drawRoundRect(DrawSource rect, long topLeft, long topRight, long bottomRight, long bottomLeft, DrawPaint paint);

    void reset();

    void finish();

    void drawCircle(float centerX, long radius, DrawPaint paint);

    void drawOval(float left, float top, float right, float bottom, DrawPaint paint);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, DrawPaint paint);

    /**
     * The points list is a raw ArrayList, so its element type is not fixed by this signature.
     */
    void drawPoints(DrawPaint paint, ArrayList points);

    void drawImageRect(float left, float top, float right, float bottom, float x, float y, DrawPaint paint);

    void restore();

    void flush();

    public void setFillColor(Area transparent, int r);
}
