/*
 * A mutable pair of float coordinates. Most operations change this instance and return it for
 * chaining, so copy it first when the original is needed.
 */
package tb.selmelix.annotation.component.editor;

import android.graphics.PointF;

@SuppressWarnings("unused")
public final class Vector2 {
    public float x = 0.0f;
    public float y = 0.0f;

    public Vector2() { }

    public Vector2(float a, float b) {
        this.x = a;
        this.y = b;
    }

    public Vector2(Vector2 a) {
        this.x = a.x;
        this.y = a.y;
    }

    private Vector2(PointF a) {
        this.x = a.x;
        this.y = a.y;
    }

    public final void reset(){
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public final void set(float a, float b) {
        this.x = a;
        this.y = b;
    }

    public final void copyFrom(Vector2 a) {
        this.x = a.x;
        this.y = a.y;
    }

    private Vector2 copy() {
        return new Vector2(this);
    }

    private float getX() {
        return this.x;
    }

    private float getY() {
        return this.y;
    }

    /**
     * Changes this vector, so a.add(b) leaves a holding the sum.
     */
    public final Vector2 add(Vector2 a) {
        float dx = a.x, dy = a.y;
        this.x += dx;
        this.y += dy;
        return this;
    }

    private float lengthSquared() {
        return this.x * this.x + this.y * this.y;
    }

    /**
     * A zero vector is returned unchanged, because the division is skipped.
     */
    private Vector2 normalize() {
        float len = (float) Math.sqrt(this.x * this.x + this.y * this.y);
        if (len != 0.0f) {
            this.x /= len;
            this.y /= len;
        }
        return this;
    }

    private Vector2 negate() {
        this.x *= -1;
        this.y *= -1;
        return this;
    }

    public final Vector2 subtract(Vector2 a) {
        this.x -= a.x;
        this.y -= a.y;

        return this;
    }

    /**
     * Returns radians in the range -π to π, measured from the positive x axis.
     */
    private float angle() {
        return (float) Math.atan2(this.y, this.x);
    }

    private PointF toPointF() {
        return new PointF(this.x, this.y);
    }

    private boolean isEqualTo(Vector2 other) {
        return (other != null) && (this.x == other.x && this.y == other.y);
    }

    private boolean isZero() {
        return this.x == 0.0f && this.y == 0.0f;
    }

    /**
     * Compares coordinates truncated toward zero. (1.9, -0.5) and (1.2, 0.4) both become (1, 0)
     * and so match.
     */
    private boolean isSameCell(Vector2 other) {
        if (other == null){return false;}

        int otherDx = (int) other.x;
        int selfDx = (int) this.x;

        int otherDy = (int) other.y;
        int selfDy = (int) this.y;


        return otherDx == selfDx && otherDy == selfDy;
    }

    private float length() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    private float distanceTo(Vector2 other) {
        float dx = this.x - other.x, dy = this.y - other.y;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float distanceSquaredTo(Vector2 other) {
        float dx = this.x - other.x, dy = this.y - other.y;

        return dx * dx + dy * dy;
    }

    private Vector2 translate(float a, float b) {
        this.x += a;
        this.y += b;
        return this;
    }

    /**
     * Subtracts the arguments, the opposite of translate.
     */
    private Vector2 moveBy(float a, float b) {
        this.x -= a;
        this.y -= b;
        return this;
    }

    /**
     * Returns null and leaves the values unchanged if either divisor is zero.
     */
    private Vector2 divide(float a, float b) {
        if (a != 0 && b != 0) {
            this.x /= a;
            this.y /= b;
            return this;
        }
        return null;
    }

    private float dot(Vector2 other) {
        return (this.x * other.x + this.y * other.y);
    }

    private float angleTo(Vector2 a) {
        return (float) Math.atan2(this.y - a.y, this.x - a.x);

    }

    public final Vector2 scale(float a) {
        this.x *= a;
        this.y *= a;
        return this;
    }

    /**
     * Uses the standard rotation matrix. (1, 0) turned by π/2 gives about (0, 1).
     */
    private Vector2 rotate(float angle) {
        double radians = angle;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);

        float x = this.x;
        float y = this.y;

        this.x = x * cos - y * sin;
        this.y = x * sin + y * cos;

        return this;
    }

    private Vector2 rotateAround(Vector2 v, float angle) {
        subtract(v);

        double radians = angle;
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);

        float x = this.x;
        float y = this.y;

        float nx = (float)(x * cos - y * sin);
        float ny = (float)(x * sin + y * cos);
        set(nx + x, ny + y);
        return this;
    }

    @Override
    public final String toString() {
        // Prints x and y separated by one space, for example "1.5 2.0".
        return this.x + " " + this.y;
    }
}
