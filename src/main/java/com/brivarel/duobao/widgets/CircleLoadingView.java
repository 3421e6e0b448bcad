/*
 * Draws an orange stroked arc that spins and pulses inside a fixed-size view to show loading. The
 * constructors read width and height attributes and derive two radii from them. init then builds
 * the paint and the arc's bounding oval from those radii. start launches a Timer task that
 * advances the start angle every 20 ms, grows or shrinks the sweep, and requests a redraw; onDraw
 * paints the current arc. stop cancels the timer and resets the start angle.
 */
package com.brivarel.duobao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivarel.duobao.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleLoadingView  extends ImageView {

	private Timer timer;
	Paint paint;
	private int VIEW_WIDTH;
	private int VIEW_HEIGHT;
	
	private RectF oval;
	private int sweepAngle = 0;
	private int startAngle = 0 ;
	boolean reduce = false;
	private int color;
	
	private static final int EACH_FRAME_TIME = 20;
	private static final int ROTATION_ANGLE = 4;
	/**
	 * 是否允许转动的变量
	 */
	private boolean isRunning;

	private int RADIUS_L;
	// 中圆半径
	private int RADIUS_M;
	

	public CircleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
	    try {
	    	//加载自定义属性.
	    	VIEW_WIDTH = a.getDimensionPixelOffset(R.styleable.LoadingView_width, 0);
	    	VIEW_HEIGHT = a.getDimensionPixelOffset(R.styleable.LoadingView_height, 0);
	    	
	    	// For a 200 px width, RADIUS_L is 100 and RADIUS_M is 75, so init insets the oval by
	    	// 25 px on each side.
	    	RADIUS_L = VIEW_WIDTH / 2;
	    	RADIUS_M = RADIUS_L*3/4;
	    } finally {
	        a.recycle();
	    }
	    init(context);
	}

	public CircleLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyle, 0);
		VIEW_WIDTH = a.getDimensionPixelOffset(R.styleable.LoadingView_width, 0);
		VIEW_HEIGHT = a.getDimensionPixelOffset(R.styleable.LoadingView_height, 0);
		RADIUS_L = VIEW_WIDTH / 2;
		RADIUS_M = RADIUS_L*3/4;
		a.recycle();
		init(context);
	}

	public CircleLoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		paint = new Paint();
		paint.setAntiAlias(true);// 定义画笔平滑
		paint.setColor(context.getResources().getColor(R.color.loading_orange));
		paint.setStrokeWidth(22.5F);

		paint.setStyle(Paint.Style.STROKE);  //描边
		color = context.getResources().getColor(R.color.transparent);
	
		oval = new RectF();// RectF对象
		// Needs the radii to be set first; with the one-argument constructor they stay 0, so the
		// oval is empty.
		oval = new RectF(RADIUS_L - RADIUS_M, RADIUS_L - RADIUS_M , VIEW_WIDTH - (RADIUS_L - RADIUS_M), VIEW_HEIGHT - (RADIUS_L - RADIUS_M));
	}

	public void stop(){
		isRunning = false;
		if (null != timer) {
			// 取消掉任务
			timer.cancel();
			timer = null;
		}
		// Only the start angle is reset; the sweep and the grow/shrink direction carry over to the
		// next start.
		startAngle = 0;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Ignores the parent's constraints and takes its size only from the layout attributes,
        // which gives 0 by 0 when built without attributes.
        setMeasuredDimension(VIEW_WIDTH, VIEW_HEIGHT); 
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(color);
		canvas.drawArc(oval, startAngle, sweepAngle, false, paint);// 小弧形
	}

	/**
	 * 开启转动动画
	 */
	public void start(){

		isRunning = true;
		// Cancelling any earlier timer keeps repeated start calls from running several tasks at
		// once.
		if (null != timer) {
			// 取消掉任务
			timer.cancel();
			timer = null;
		}
		
		startAngle = 0;
		// timer为空时初始化timer并且启动定时任务
		if (null == timer) {
			timer = new Timer();
			TimerTask timerTastk = new TimerTask() {
				@Override
				public void run() {
					startAngle = startAngle + ROTATION_ANGLE * 2 ;
					if(startAngle>360){
						startAngle = startAngle % 360;
					}
					if(!reduce){
						sweepAngle += ROTATION_ANGLE * 2;
					}
					// The sweep grows 8 per tick until it passes 300 (304), then falls 8 per tick
					// while the start moves 10 per tick, so the tail catches up.
					if (sweepAngle > 300)  
		            {  
						reduce = true;
		            }  
					if(reduce){
						sweepAngle -= ROTATION_ANGLE * 2; 
						startAngle += ROTATION_ANGLE / 2.0;
					}
					
					// When the sweep drops to 32 it is raised back to 40 and growth resumes, so
					// after the first cycle the arc stays between 40 and 304 degrees.
					if (sweepAngle < 40)  
		            {  
						reduce = false;
						sweepAngle += ROTATION_ANGLE * 2;
		            }  
					
		            // The task runs on the Timer's own thread, so the redraw is posted instead of
		            // calling invalidate directly.
		            postInvalidate();
				}
			};
			timer.schedule(timerTastk, 0, EACH_FRAME_TIME);
		}
	}

	/**
	 * 获取是否正在转动
	 */
	public boolean isRunning() {
		return isRunning;
	}
}
