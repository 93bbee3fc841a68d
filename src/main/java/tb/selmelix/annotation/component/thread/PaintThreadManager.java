/*
 * Runs canvas drawing on one background thread and hands each draw cycle to the current
 * PaintCallback. UI code calls startDrawing to set the mode, the draw type and the draw, update
 * and pause flags, then wakes the paused thread or starts a new PaintLoop. The loop calls tryDraw
 * and runDrawCycle. runDrawCycle paints by mode, copies pendingList into renderList when
 * dataChanged is set, renders, and then may wait on lock. The flags are volatile because the
 * caller writes them and the loop reads them. threadState is changed under lock, so a wake-up
 * arriving mid-cycle cancels the next pause.
 */
package tb.selmelix.annotation.component.thread;

import android.os.Looper;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;

/**
 * 线程管理，用于画布绘制
 */
public class PaintThreadManager {
    /**
     * 日志标签
     */
    private static final String TAG = "a";
    /**
     * 绘制回调
     */
    public PaintCallback callback;
    /**
     * 画布绘制线程
     */
    private Thread drawingThread;
    /**
     * 绘制任务，循环在{@link PaintLoop#run()}
     */
    Runnable drawTask;

    /**
     * lock同步线程切换时的操作
     */
    final Object lock = new Object();
    /**
     * 待绘制数据是否已更新
     */
    public boolean dataChanged;
    /**
     * 绘制类型
     */
    public int drawType = RedrawFlag.REDRAW;

    /**
     * Created lazily by getInstance and shared by every caller. There is one callback slot, so the
     * last view to set it receives all cycles.
     */
    private static PaintThreadManager instance;
    /**
     * 绘图线程的运行状态，取值见{@link ThreadState}
     */
    int threadState = ThreadState.STATE_RUNNING;
    /**
     * 绘制模式
     */
    EditMode mode;
    /**
     * Set by startDrawing and cleared by the loop when it begins a cycle, so a request made during
     * a cycle starts another one.
     */
    volatile boolean drawRequested;
    volatile boolean updateRequested;
    volatile boolean exitRequested;
    volatile boolean pauseRequested;

    /**
     * 绘制时使用的数据
     */
    ArrayList<EditTarget> renderList = new ArrayList<>();
    /**
     * 待同步的绘制数据
     */
    public ArrayList<EditTarget> pendingList = new ArrayList<>();

    private PaintThreadManager() {
    }

    /**
     * 获取单例对象
     *
     * @return 绘图实例
     */
    public static PaintThreadManager getInstance() {
        if (instance == null) {
            instance = new PaintThreadManager();
        }
        return instance;
    }

    /**
     * 结束单例的绘图线程
     */
    public static void shutdown() {
        if (instance == null) {
            return;
        }
        PaintThreadManager.instance.exit();

    }

    private int getDrawType() {
        return this.drawType;
    }

    private int getThreadState() {
        return this.threadState;
    }

    private boolean isDataChanged() {
        return this.dataChanged;
    }

    void runDrawCycle() {
        synchronized (this.lock) {
            // Marking RUNNING at the start means only a startDrawing during this cycle, which sets
            // RESUME, can stop the pause at the end.
            this.threadState = ThreadState.STATE_RUNNING;
        }
        // A FORCE draw type skips the mode paint and goes only through the render step.
        if (this.drawType == RedrawFlag.REDRAW) {
            switch (this.mode) {
                case MODE_DRAGGING_ELEMENT:
                    callback.onPaint(this.mode, this.renderList);
                    break;
                case MODE_TRANSFORM_ELEMENT:
                case MODE_PAINT:
                case MODE_INSERT_BITMAP:
                case MODE_MOVE_CANVAS:
                    callback.onCanvasIdle(this.mode);
                    break;

                default:
                    break;
            }
        }
        // Loops so that an update requested while onRender runs is rendered again before pausing.
        // For example, a call with updateFlag arriving during the first onRender gives a second
        // one, and several such calls still give just one more.
        while (this.updateRequested) {
            this.updateRequested = false;
            if (this.dataChanged) {
                this.dataChanged = false;
                this.renderList.clear();
                // pendingList is copied element by element, so later in-place changes to it do not
                // reach renderList until dataChanged is set again.
                this.renderList.addAll(this.pendingList);
            }
            callback.onRender(this.mode, this.renderList);
        }
        if (this.pauseRequested) {
            this.pauseRequested = false;
            pauseThread();
        }
    }

    void syncData() {
        if (!this.dataChanged) {
            return;
        }
        this.dataChanged = false;
        this.renderList.clear();
        this.renderList.addAll(this.pendingList);
    }

    /**
     * 启动绘图线程
     */
    private void startThread() {
        this.drawTask = new PaintLoop(this);
        this.exitRequested = false;
        this.drawingThread = new Thread(this.drawTask);
        this.drawingThread.start();
    }

    /**
     * 恢复绘图，如果线程已经销毁了，则启动线程
     */
    private void resumeThread() {
        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> resumeCanvasThread() 唤醒线程继续绘制新内容.[mDrawingThread = " + this.drawingThread + "]");
        // 绘图线程未死，则恢复工作
        if (null != this.drawingThread && this.drawingThread.isAlive()) {
            synchronized (this.lock) {
                if (this.threadState != ThreadState.STATE_RESUME) {
                    this.threadState = ThreadState.STATE_RESUME;
                    this.lock.notifyAll();
                }
            }
        } else if (this.drawingThread == null || !this.drawingThread.isAlive()) {
            // 绘图线程未创建或已死，则重新创建线程
            this.drawTask = new PaintLoop(this);
            this.exitRequested = false;
            this.drawingThread = new Thread(this.drawTask);
            this.drawingThread.start();
        }
    }

    /**
     * 挂起绘图线程
     */
    private void pauseThread() {
        synchronized (this.lock) {
            try {
                // 如果当前是主线程，则抛出异常
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("you can't do this operation --> pauseCanvasThread()) in UI thread! pauseCanvasThread was a custom thread");
                } else {
                    // 如果本轮绘制期间没有新的唤醒请求，则进入暂停
                    if (this.threadState == ThreadState.STATE_RUNNING) {
                        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> pauseCanvasThread() 暂停线程.");
                        this.threadState = ThreadState.STATE_PAUSE;
                        // 暂停线程
                        this.lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from exit ends the wait here, and the loop then sees exitRequested
                // and stops.
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束绘图线程
     */
    private void exit() {
        synchronized (this.lock) {
            // 如果后台线程没有创建或者已经退出了绘图，则直接返回
            if (this.drawingThread == null || !this.drawingThread.isAlive()) {
                SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 线程未启动或者已经停止.");
            } else {
                SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 结束线程.");
                if (ThreadState.STATE_EXIT == this.threadState) {
                    return;
                }
                //退出标识置为true,同时唤醒线程,彻底退出
                this.exitRequested = true;
                // The interrupt wakes a thread blocked in pauseThread's wait. A thread spinning in
                // PaintLoop stops at its next check of exitRequested.
                this.drawingThread.interrupt();
                this.drawingThread = null;
                this.threadState = ThreadState.STATE_EXIT;
            }
        }
    }

    private void setPendingList(ArrayList<EditTarget> pendingList) {
        if (null == pendingList) {
            return;
        }
        // The list is held by reference, not copied, until the next cycle copies it into
        // renderList.
        this.pendingList = pendingList;
        this.dataChanged = true;
    }

    private void setCallback(PaintCallback callback) {
        this.callback = callback;
    }

    /**
     * 修改画板相关状态并唤醒或启动绘图线程
     *
     * @param mode        绘制模式
     * @param drawType    绘制类型
     * @param pauseFlag   绘制后是否挂起
     * @param updateFlag  是否是更新操作
     */
    public final void startDrawing(EditMode mode, int drawType, boolean pauseFlag, boolean updateFlag) {
        if (updateFlag || drawType == RedrawFlag.FORCE) {
            this.updateRequested = true;
        }
        // The flags are set before the thread is woken, so the loop sees the new request when it
        // runs.
        this.drawRequested = true;
        this.mode = mode;
        this.drawType = drawType;
        this.pauseRequested = pauseFlag;
        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> resumeCanvasThread() 唤醒线程继续绘制新内容.[mDrawingThread = " + this.drawingThread + "]");
        // 绘图线程未死，则恢复工作
        if (null != this.drawingThread && this.drawingThread.isAlive()) {
            synchronized (this.lock) {
                // notifyAll wakes a thread waiting in pauseThread. When the state is already
                // RESUME, an earlier call has done this, and this request is picked up through the
                // flags.
                if (this.threadState != ThreadState.STATE_RESUME) {
                    this.threadState = ThreadState.STATE_RESUME;
                    this.lock.notifyAll();
                }
            }
        } else if (this.drawingThread == null || !this.drawingThread.isAlive()) {
            // 绘图线程未创建或已死，则重新创建线程
            this.drawTask = new PaintLoop(this);
            this.exitRequested = false;
            // Resetting to RUNNING drops an EXIT state left by exit, so later exit calls act on
            // the new thread instead of returning early.
            this.threadState = ThreadState.STATE_RUNNING;
            this.drawingThread = new Thread(this.drawTask);
            this.drawingThread.start();
        }
    }
}
