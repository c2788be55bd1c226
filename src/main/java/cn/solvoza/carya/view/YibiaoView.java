package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.solvoza.carya.R;

public class YibiaoView extends View{
	private Paint paintRed,paintYellow,paintGreen;
	private Paint paint2,paint3,paint4;
	private Bitmap bm1, bm2,bm3;
	private int DefaultNum = 0;
	private int addValue = 40 ;
	private int Num = 10 ;
	private float ratote = 40.0f;
	private float ratoteDefalut = 0;
	private String sudu = "0.0";
	private String Unit = "Km/h";
	private int radius;
	private double mDushu=270;
	/**
	 * Sweep angle in degrees, from 0 to 324, that SetData derives from the speed through getDushu;
	 * onDraw splits it into coloured sectors.
	 */
	private float process=0;

	public YibiaoView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init(context);		
	}
	public YibiaoView(Context context) {
		this(context, null);
	}

	public YibiaoView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}

	/**
	 * Loads the drawables as bitmaps and sets up the sector fill paints and two white text paints:
	 * large and bold for the number, smaller for the unit.
	 */
	private void init(Context context){
		bm1=((BitmapDrawable)context.getResources().getDrawable(R.drawable.yibiaoview_bg1)).getBitmap();
		bm2 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.yibiaoview_bg3)).getBitmap();
		bm3 = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.carperformance_ic_needle3)).getBitmap();
		paintRed = new Paint();
		paintRed.setStyle(Paint.Style.FILL);
		paintRed.setAntiAlias(true);
		paintRed.setColor(Color.RED);
		
		paintYellow = new Paint();
		paintYellow.setStyle(Paint.Style.FILL);
		paintYellow.setAntiAlias(true);
		paintYellow.setColor(Color.YELLOW);

		paintGreen = new Paint();
		paintGreen.setStyle(Paint.Style.FILL);
		paintGreen.setAntiAlias(true);
		paintGreen.setColor(Color.GREEN);
		
		paint3 = new Paint();
		paint3.setColor(Color.WHITE);
		paint3.setTextSize(140);
		paint3.setFakeBoldText(true);
		paint4 = new Paint();
		paint4.setColor(Color.WHITE);
		paint4.setTextSize(70);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int screenWidth =  this.getWidth();
		int screenHeight = this.getHeight();
		int bm1Width = bm1.getWidth();
		int bm1Height = bm1.getHeight();
		int bm2Width = bm2.getWidth();
		int bm2Height = bm2.getHeight();
		int bm3Width = bm3.getWidth();
		int bm3Height = bm3.getHeight();
		int paintXStart=getWidth()/2;
		int paintYStart=getHeight()/2;
		// Sectors are inset 20 pixels from half the background bitmap's width so they sit inside
		// its rim.
		radius = bm1.getWidth() / 2 - 20 ;
		
		// The background is centred in the view and drawn first so that the sectors and overlay
		// paint on top of it.
		canvas.drawBitmap(bm1, (screenWidth - bm1Width) / 2 , Math.abs((screenHeight - bm1Height) / 2), null);
		canvas.save();
		// Angles start at 90, the bottom of the circle, since Android measures clockwise from
		// three o'clock. Green takes the first 108 degrees, yellow the next 108 from 198, and red
		// the rest from 306. For process 250 that gives green 108, yellow 108 and red 250-216=34
		// degrees. A value of 1 or less draws no sector.
		if (process>1) {
			if (process > 216) {
				RectF rf = new RectF(getWidth() / 2 - radius,getHeight() / 2 - radius, getWidth() / 2 + radius,getHeight() / 2 + radius);
				canvas.drawArc(rf, 90, 108, true, paintGreen);
				canvas.save();
				RectF rf2 = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
				canvas.drawArc(rf2, 198, 108, true, paintYellow);
				canvas.save();
				float process3=process-216;
				RectF rf3 = new RectF(getWidth() / 2 - radius,getHeight() / 2 - radius,getWidth() / 2 + radius,getHeight() / 2 + radius);
				canvas.drawArc(rf3, 306, process3, true, paintRed);
				canvas.save();
			} else {
				// Between 108 and 216 the green band is full and only yellow grows, so process 150
				// gives a yellow sweep of 42 degrees.
				if (process > 108 && process <= 216) {
					RectF rf = new RectF(getWidth() / 2 - radius,getHeight() / 2 - radius, getWidth() / 2 + radius,getHeight() / 2 + radius);
					canvas.drawArc(rf, 90, 108, true, paintGreen);
                    canvas.save();
					float process2=process-108;
					RectF rf2 = new RectF(getWidth() / 2 - radius,getHeight() / 2 - radius, getWidth() / 2 + radius,getHeight() / 2 + radius);
					canvas.drawArc(rf2, 198, process2, true, paintYellow);	
					canvas.save();
            } else {
					// Up to 108 only the green sector is drawn, sweeping process degrees.
					RectF rf = new RectF(getWidth() / 2 - radius,getHeight() / 2 - radius, getWidth() / 2 + radius,getHeight() / 2 + radius);
					canvas.drawArc(rf, 90, process, true, paintGreen);
					canvas.save();
            }
         }
     }
		// The second bitmap is centred the same way and drawn over the sectors, before the text is
		// added on top.
		canvas.drawBitmap(bm2, (screenWidth - bm2Width) / 2 , Math.abs((screenHeight - bm2Height) / 2), null);
		canvas.save();
		// The number and the unit are centred horizontally by subtracting half their measured
		// width; the number sits 50 pixels below centre and the unit 140.
		canvas.drawText(sudu, paintXStart-paint3.measureText(sudu)/2, paintYStart+50, paint3);
		canvas.drawText(Unit, paintXStart-paint4.measureText(Unit)/2, paintYStart+140, paint4);
		canvas.save();
	}

	/** Sets the speed shown on the gauge and redraws it.
	 * @param shudu
	 * */ 
	public void SetData(double shudu) {
		// The angle is set before the text, so the next redraw shows both together.
		process = (float) getDushu(shudu);

		// Speeds below 1 show "0.0"; otherwise the double's own string form is shown, so 60 shows
		// "60.0" and 88.5 shows "88.5".
		if(shudu<1){
			sudu="0.0";
		}else{
			sudu=""+shudu;
		}
		// postInvalidate schedules a redraw and may be called from outside the UI thread.
		postInvalidate();
	}

	/**
	 * Maps speed to sweep at 0.9 degrees per unit: 150 gives 135 and 360 gives 324, anything above
	 * 360 is capped at 324, and negative speeds give 0.
	 */
	private double getDushu(double x) {
		double co;
		if(x>=0&&x<=360){//0.9
			co=0.9*x;
		}else if(x>360){
			co=324;
		}else{
			co=0;
		}
		return co;
	}

}
