/*
 * Captures a touch as a list of points with an action code. It is built either from an Android
 * MotionEvent, one point per pointer, or from a stored SccStroke, one point per track entry. getX
 * and getY read the first point, which is the primary pointer in the event case.
 */
package tb.selmelix.annotation.component.editor;

import android.view.MotionEvent;

import java.util.ArrayList;

import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

public final class TouchGesture
{
    public int    pointerCount = 0;
    public int    action       = -1;
    public ArrayList<Vector2> points = new ArrayList<>();
    public boolean  fromStroke;
    public SccStroke stroke;

    public TouchGesture(MotionEvent event)
    {
        // getAction keeps the pointer-index bits for pointer-down and pointer-up events.
        this.action = event.getAction();
        this.pointerCount = event.getPointerCount();
        for (int n = 0; n < this.pointerCount; ++n)
        {
            this.points.add(new Vector2(event.getX(n),event.getY(n)));
        }
    }

    /**
     * Uses the given list itself as points, so later changes to it show up here.
     */
    private TouchGesture(int action, int count, ArrayList<Vector2> list) {
        this.action = action;
        this.pointerCount = count;
        this.points = list;
    }
    private TouchGesture(int action, boolean fresh, SccStroke strokeData)
    {
        this.action = action;
        this.fromStroke = fresh;
        this.stroke = strokeData;

        // The points list already exists from its field initializer, which runs before this body.
        for (SccPointTrack track : strokeData.points)
        {
            this.points.add(new Vector2(track.x,track.y));
        }
        // Here pointerCount means the number of stroke points, not fingers.
        this.pointerCount = this.points.size();
    }

    public final float getX()
    {
        if(this.points.size() > 0)
        {
            return this.points.get(0).x;
        }
        else
        {
            // -1 signals an empty list, which cannot be told apart from a real coordinate of -1.
            return -1;
        }
    }
    public final float getY()
    {
        if(this.points.size() > 0)
        {
            return this.points.get(0).y;
        }
        else
        {
            return -1;
        }
    }
    private float getX(int index) {
        return this.points.get(index).x;
    }
    private float getY(int index) {
        return this.points.get(index).y;
    }
    private ArrayList<Vector2> getPoints() {
        return (this.points);
    }
    private int getAction() {
        return (this.action);
    }
    private int getPointerCount() {
        return (this.pointerCount);
    }
    private boolean isFromStroke() {
        return (this.fromStroke);
    }
    private SccStroke getStroke() {
        return (this.stroke);
    }
    private boolean hasStrokePoints() {
        return (this.stroke != null && this.stroke.points.size() > 0);
    }
    private void setFromStroke(boolean flag) {
        this.fromStroke = flag;
    }
    private void setStroke(SccStroke data) {
        this.stroke = data;
    }
    private void setAction(int action) {
        this.action = action;
    }
    private void setPointerCount(int count) {
        this.pointerCount = count;
    }
}
